/*
 * Asks the package manager for MAIN/LAUNCHER activities limited to the app's package, then creates
 * and resumes the one found under Robolectric with that same intent, now made explicit. The
 * window's decor view is measured and laid out at exactly 480 by 800 pixels, the size of the
 * bitmap it is drawn into, so the saved image holds the whole laid-out screen. A recursive walk
 * then gathers the texts, and the test passes only if two of them are exactly English and Urdu.
 */
package com.draterel.keybook.mathclass10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the device would: the manifest's launcher entry, under Robolectric. Writes a
 * PNG of the first screen to target/first-screen.png and prints the texts it shows. The README's
 * start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void launcherShowsTheLanguageChoice() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Any number of launcher entries but one fails here, before found.get(0) is read.
        assertEquals(1, found.size());
        launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        // The class is loaded by its manifest name; asSubclass throws ClassCastException if it is
        // no Activity, and setup runs it through create, start and resume.
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(found.get(0).activityInfo.name).asSubclass(Activity.class), launch).setup().get();

        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("First screen (" + found.get(0).activityInfo.name + ") shows: " + texts);
        assertTrue(texts.contains("English"));
        assertTrue(texts.contains("Urdu"));
    }

    private static void collectTexts(View view, List<String> texts) {
        // A Button is a TextView, so button labels are collected too; only a TextView's own
        // visibility is checked, so a ViewGroup is walked whatever its visibility.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
