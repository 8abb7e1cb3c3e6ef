// Stand-in for AndroidX AppCompat's ActionBar: hands on to the platform android.app.ActionBar.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /**
     * Hides the action bar.
     */
    public void k() {
        bar.hide();
    }

    /**
     * Shows or hides the back arrow (setDisplayHomeAsUpEnabled).
     */
    public void s(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
