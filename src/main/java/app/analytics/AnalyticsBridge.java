package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.v2_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import t7.d_2;

import v5.o_2;

public class AnalyticsBridge implements AnalyticsConnector {
    private static volatile AnalyticsConnector instance;
    final n6.a_2 measurement;
    final Map listeners;

    AnalyticsBridge(n6.a_2 measurement) {
        o_2.i(measurement);
        this.measurement = measurement;
        this.listeners = new ConcurrentHashMap();
    }

    public static AnalyticsConnector getInstance(d_2 dataCollectionSettings, Context context, c8.d_2 eventPublisher) {
        o_2.i(dataCollectionSettings);
        o_2.i(context);
        o_2.i(eventPublisher);
        o_2.i(context.getApplicationContext());
        // Double-checked locking. The volatile field makes a fully built instance visible to
        // threads that skip the lock. Only the first successful call's arguments shape the
        // instance; later calls ignore them.
        if (instance == null) {
            synchronized (AnalyticsBridge.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    // The default flag goes into the bundle only when this check passes; otherwise
                    // the bundle stays empty.
                    if (dataCollectionSettings.t()) {
                        // Forward later changes of the data collection flag to the measurement instance.
                        eventPublisher.a(t7.a_2.class, Runnable::run, event -> {
                            boolean enabled = ((t7.a_2) event.a()).a;
                            synchronized (AnalyticsBridge.class) {
                                ((AnalyticsBridge) o_2.i(instance)).measurement.u(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", dataCollectionSettings.s());
                    }
                    instance = new AnalyticsBridge(v2_2.t(context, null, null, null, bundle).q());
                }
            }
        }
        return instance;
    }

    @Override // app.analytics.AnalyticsConnector
    public void logEvent(String origin, String name, Bundle params) {
        // A null params becomes an empty Bundle, so the checks and the measurement call never
        // receive null.
        if (params == null) {
            params = new Bundle();
        }
        // Events that fail any of the three checks are dropped silently. a() runs only after all
        // three pass.
        if (!com.google.firebase.analytics.connector.internal.b_2.d(origin)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.c(name, params)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.b(origin, name, params)) {
            return;
        }
        com.google.firebase.analytics.connector.internal.b_2.a(origin, name, params);
        this.measurement.n(origin, name, params);
    }

    @Override // app.analytics.AnalyticsConnector
    public void setUserProperty(String origin, String name, Object value) {
        // Properties get the same origin check as events, then a name check; failures return
        // without logging.
        if (!com.google.firebase.analytics.connector.internal.b_2.d(origin)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.e(origin, name)) {
            return;
        }
        this.measurement.t(origin, name, value);
    }
}
