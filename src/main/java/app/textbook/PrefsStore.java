/*
 * Wraps the app's default SharedPreferences. Reads fall back to 0 or an empty string. Writes
 * reject a null key, and for strings a null value, with a NullPointerException before anything is
 * stored. This store is separate from the "Settings" file the other classes read app_lang from.
 */
package app.textbook;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsStore {
    private SharedPreferences preferences ;
    private String defaultValue = "";
    public PrefsStore(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void requireKey(String key) {
        if (key == null)
            throw new NullPointerException();
    }

    public void requireValue(String value) {
        if (value == null)
            throw new NullPointerException();
    }

    public int getInt(String s) {
        return preferences.getInt(s, 0);
    }

    public String getString(String keyName) {
        return preferences.getString(keyName, defaultValue);
    }

    public void putBoolean(final String key, final boolean value) {
        requireKey(key);
        // apply writes to disk in the background, but the new value is visible to reads through
        // these preferences at once.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(final String key, final int value) {
        requireKey(key);
        preferences.edit().putInt(key, value).apply();
    }

    public void putString(final String key, final String value) {
        requireKey(key);
        requireValue(value);
        preferences.edit().putString(key, value).apply();
    }
}
