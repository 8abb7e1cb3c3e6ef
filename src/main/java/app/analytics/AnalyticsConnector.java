package app.analytics;

import android.os.Bundle;

/**
 * What the app's analytics bridge offers: log an event and set a user property, each tagged with
 * the origin that sends it.
 */
public interface AnalyticsConnector {
    void logEvent(String origin, String name, Bundle params);

    void setUserProperty(String origin, String name, Object value);
}
