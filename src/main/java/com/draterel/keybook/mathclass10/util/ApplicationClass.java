package com.draterel.keybook.mathclass10.util;

import android.app.Application;

/**
 * The app's Application. The screens set isAdShowing while a full-screen ad is on screen.
 */
public class ApplicationClass extends Application {
    public static boolean isAdShowing = false;
}
