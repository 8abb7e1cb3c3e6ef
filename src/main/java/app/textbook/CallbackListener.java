/*
 * Declares one callback taking an integer value and an extra string.
 */
package app.textbook;

public interface CallbackListener {
     void onEvent(int value, String extra);
}
