// Stand-in for AndroidX AppCompat's AppCompatActivity: a plain android.app.Activity whose action
// bar and fragment manager are the platform's, wrapped.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {

    /**
     * The platform action bar, wrapped; null when the window has none.
     */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    /**
     * The platform fragment manager, wrapped.
     */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
