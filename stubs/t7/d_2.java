// Stand-in for Firebase's data collection settings as AnalyticsBridge reads them.
package t7;

public class d_2 {

    private final boolean hasDefault;
    private final boolean defaultEnabled;

    public d_2(boolean hasDefault, boolean defaultEnabled) {
        this.hasDefault = hasDefault;
        this.defaultEnabled = defaultEnabled;
    }

    // Whether the app sets a default for data collection.
    public boolean t() {
        return hasDefault;
    }

    // That default: whether data collection is enabled.
    public boolean s() {
        return defaultEnabled;
    }
}
