/*
 * Adapts one measurement SDK object to the AnalyticsConnector interface, created lazily and shared
 * process-wide through getInstance. getInstance builds that object once under the class lock. For
 * the default app it also passes the data collection default in a Bundle and subscribes to later
 * changes of that default. logEvent and setUserProperty run their arguments through static checks
 * on b_2 and forward to the measurement object only when every check passes; a failed check just
 * returns.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.v2_2;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsBridge implements AnalyticsConnector {
    /**
     * Volatile so the unlocked null check in getInstance sees a fully built object published by
     * another thread; it is written only inside the class lock.
     */
    private static volatile AnalyticsConnector instance;
    final AppMeasurementSdk measurement;
    /**
     * Raw-typed map created empty in the constructor; as a ConcurrentHashMap it rejects null keys
     * and values.
     */
    final Map listeners;

    AnalyticsBridge(AppMeasurementSdk measurement) {
        Preconditions.checkNotNull(measurement);
        this.measurement = measurement;
        this.listeners = new ConcurrentHashMap();
    }

    public static AnalyticsConnector getInstance(FirebaseApp app, Context context, Subscriber subscriber) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        // Also rejects a context whose application context is null, although only context itself
        // is passed on below.
        Preconditions.checkNotNull(context.getApplicationContext());
        // Fast path without locking: after the first successful call, every later call returns the
        // same instance, whatever app, context or subscriber it passes.
        if (instance == null) {
            synchronized (AnalyticsBridge.class) {
                // Checked again under the lock because two threads can both pass the first check;
                // only the first thread to enter builds the instance.
                if (instance == null) {
                    // Capacity one because at most one key is put, and only for the default app;
                    // any other app passes an empty Bundle.
                    Bundle bundle = new Bundle(1);
                    if (app.isDefaultApp()) {
                        // Forward later changes of the data collection flag to the measurement instance.
                        subscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                            // Runnable::run as the executor makes this handler run directly on
                            // whichever thread publishes the event.
                            boolean enabled = ((DataCollectionDefaultChange) event.getPayload()).enabled;
                            // Takes the same lock as the creation block, so an event published on
                            // another thread while the instance is being built waits until
                            // instance is assigned instead of finding it null.
                            synchronized (AnalyticsBridge.class) {
                                ((AnalyticsBridge) Preconditions.checkNotNull(instance)).measurement.setMeasurementEnabled(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.isDataCollectionDefaultEnabled());
                    }
                    // Reached once per process, inside the lock after the second null check; the
                    // Bundle is passed whether or not the flag was put into it.
                    instance = new AnalyticsBridge(v2_2.t(context, null, null, null, bundle).q());
                }
            }
        }
        return instance;
    }

    @Override // app.analytics.AnalyticsConnector
    public void logEvent(String origin, String name, Bundle params) {
        // A null params becomes an empty Bundle, so the checks below and the measurement call
        // never receive null.
        if (params == null) {
            params = new Bundle();
        }
        // Each of the three checks must return true, or the event is dropped with no error or log
        // here.
        if (!com.google.firebase.analytics.connector.internal.b_2.d(origin)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.c(name, params)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.b(origin, name, params)) {
            return;
        }
        // Runs on the same params object that is then forwarded, and only after all three checks
        // pass.
        com.google.firebase.analytics.connector.internal.b_2.a(origin, name, params);
        this.measurement.logEvent(origin, name, params);
    }

    @Override // app.analytics.AnalyticsConnector
    public void setUserProperty(String origin, String name, Object value) {
        if (!com.google.firebase.analytics.connector.internal.b_2.d(origin)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.e(origin, name)) {
            return;
        }
        // value is forwarded as given; unlike logEvent, no null replacement is made here.
        this.measurement.setUserProperty(origin, name, value);
    }
}
