package com.draterel.keybook.mathclass10;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import booksserver.BooksServer;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.draterel.keybook.mathclass10.New_Activities.ChapterActivity;
import com.draterel.keybook.mathclass10.New_Activities.ParentActivity;

/**
 * What the tests share: the stand-in books server on the port that books.host names (one per JVM,
 * serving target/books), pages made as small JPEGs, the device's network state, and waiting for
 * the app's background work.
 */
public final class TestSupport {
    public static final File BOOKS = new File("target/books").getAbsoluteFile();

    private TestSupport() {
    }

    /** Starts the books server once; a server that a former sandbox started already serves BOOKS. */
    public static void startServer() throws Exception {
        try {
            BooksServer.start(BOOKS, Integer.getInteger("books.port"), new File(System.getProperty("books.keystore")), "changeit".toCharArray());
        } catch (BindException alreadyRunning) {
            // started by an earlier test class in this JVM
        }
    }

    /** Writes count pages of one colour each, named page_01.jpg on, into dir. */
    public static void makePages(File dir, int count) throws IOException {
        assertTrue(dir.isDirectory() || dir.mkdirs());
        for (int i = 1; i <= count; i++) {
            Bitmap page = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
            page.eraseColor(Color.rgb(40 * i % 256, 90, 160));
            try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("page_%02d.jpg", i)))) {
                page.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    /** Plays the device's part: the network is up or down. */
    public static void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper until the condition holds, while the app's threads do their work. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Starts, as the system would, the next activity that the app asked for. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Puts count pages, numbered from first as the download threads name them, in the app's folder (as "PakStudy_English/Book/Chap_1"). */
    public static File putPages(String folder, int first, int count) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), folder);
        makePages(dir, count);
        for (int i = 1; i <= count; i++) {
            assertTrue(new File(dir, String.format("page_%02d.jpg", i)).renameTo(new File(dir, String.format("Textbook_math10_page_%03d.jpg", first + i - 1))));
        }
        return dir;
    }

    /** Starts the launcher and picks the language ("" English, "ur" Urdu), as the user does. */
    public static ChapterActivity openChapters(String language) {
        ParentActivity parent = Robolectric.buildActivity(ParentActivity.class).setup().get();
        parent.findViewById(language.equals("ur") ? R.id.btnUrdu : R.id.btnEnglish).performClick();
        return startNext(ChapterActivity.class);
    }

    /** Buys the key book through the app's purchase flow, the test's call to the billing stand-in playing the store. */
    public static void buy() {
        ParentActivity parent = Robolectric.buildActivity(ParentActivity.class).setup().get();
        parent.launchPurchaseFlow();
        shadowOf(Looper.getMainLooper()).idle();
        BillingClient.deliverPurchase(new Purchase(parent.getString(R.string.PRODUCT_ID_INAPP), 1, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(parent.isPurchased());
    }
}
