package com.draterel.keybook.mathclass10.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The app's Application. The screens set isAdShowing while a full-screen ad is on screen.
 * resumedActivity is the screen last resumed: while a new screen is created, the one that opened it.
 */
public class ApplicationClass extends Application {
    public static boolean isAdShowing = false;
    public static Activity resumedActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity activity) { resumedActivity = activity; }
            @Override public void onActivityDestroyed(Activity activity) { if (resumedActivity == activity) resumedActivity = null; }
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        });
    }
}
