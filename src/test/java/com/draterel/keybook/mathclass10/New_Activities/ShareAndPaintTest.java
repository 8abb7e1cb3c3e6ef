/*
 * Tests sharing a page as an image and editing a page in the paint screen. A small content
 * provider under the media authority answers each insert with a fixed item uri and backs every
 * opened file with one cache file, so the share intent can be checked against that uri. The paint
 * tests draw one stroke with touch events and save it, then check that the page file changed and
 * that the pages screen shows the saved bitmap, or that a paint screen opened from KeyBookActivity
 * is finishing after the save.
 */
package com.draterel.keybook.mathclass10.New_Activities;

import static com.draterel.keybook.mathclass10.New_Activities.PagesActivityTest.openChapter;
import static com.draterel.keybook.mathclass10.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.draterel.keybook.mathclass10.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAndPaintTest {

    /** The device's media store: keeps each inserted image in a file. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Each insert returns the given uri with 1 appended, which is why the shared stream ends
         * in /1.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 1; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Every uri opens the same media.jpg in the cache directory in the requested mode, so
         * whatever image is written through the provider lands there.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(RuntimeEnvironment.getApplication().getCacheDir(), "media.jpg"),
                    ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Before
    public void network() {
        setNetwork(true);
    }

    static void assertSharedImage() {
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals("content://media/external/images/media/1", String.valueOf(share.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void shareSendsTheScreenshotFromTheMediaStore() throws Exception {
        // Registers the provider under the media authority before either screen shares a page.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        putPages("PakStudy_English/Book/Chap_1", 1, 2);
        PagesActivity pages = openChapter("", 0);
        pages.findViewById(R.id.paint2).performClick();
        assertSharedImage();

        // Then buys through a new instance of the key-book test and checks that the key-book
        // pages' share button sends the same uri.
        new KeybookPagesActivityTest().bought();
        putPages("PakStudy_English/Keybook/Chap_1", 0, 2);
        KeybookPagesActivity keybookPages = KeybookPagesActivityTest.openKeybookChapter("", 0);
        keybookPages.findViewById(R.id.paint2).performClick();
        assertSharedImage();
    }

    /**
     * Sends a down at the top-left corner and an up at the bottom-right corner to the drawing
     * view, the first child of paint_area, then saves.
     */
    static void drawAndSave(PaintWorkActivity paint) {
        View drawing = ((FrameLayout) paint.findViewById(R.id.paint_area)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, drawing.getWidth(), drawing.getHeight(), 0));
        paint.findViewById(R.id.btnSave).performClick();
    }

    /**
     * Bitmap of the page_image view found under the pager; the cast needs the page to be shown as
     * a BitmapDrawable.
     */
    static Bitmap shownPage(Activity activity, int pagerId) {
        ImageView image = ((ViewGroup) activity.findViewById(pagerId)).findViewById(R.id.page_image);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void paintedPageReplacesThePage() throws Exception {
        // Item 1 is Chap_1's second page, whose file path share_image hands to the paint screen as
        // filePath.
        File dir = putPages("PakStudy_English/Book/Chap_1", 1, 2);
        PagesActivity pages = openChapter("", 0);
        PagesActivityTest.swipe(pages.findViewById(R.id.viewPager), 1);
        pages.findViewById(R.id.share_image).performClick();
        PaintWorkActivity paint = startNext(PaintWorkActivity.class);
        assertEquals(new File(dir, "Textbook_math10_page_002.jpg").getPath(), paint.getIntent().getStringExtra("filePath"));
        drawAndSave(paint);

        // The saved file is decoded again: a strongly red, low-blue pixel at (10, 15) shows the
        // stroke was written into the page file, and the pages screen must show that same pixel.
        Bitmap saved = BitmapFactory.decodeFile(new File(dir, "Textbook_math10_page_002.jpg").getPath());
        assertTrue("the stroke is on the page", Color.red(saved.getPixel(10, 15)) > 200 && Color.blue(saved.getPixel(10, 15)) < 60);
        Bitmap shown = shownPage(pages, R.id.viewPager);
        assertNotNull(shown);
        assertEquals(saved.getPixel(10, 15), shown.getPixel(10, 15));
    }

    @Test
    public void paintFromTheKeyBookTellsNoClosedPagesScreen() throws Exception {
        new KeybookPagesActivityTest().bought();
        putPages("PakStudy_English/Keybook/Chap_1", 0, 2);
        // Key-book Chap_1 is opened and left with back first, so a key-book pages screen has been
        // opened and closed before the textbook Chap_2 screen's keyBook button starts
        // KeyBookActivity.
        KeybookPagesActivityTest.openKeybookChapter("", 0).findViewById(R.id.btnback).performClick();
        putPages("PakStudy_English/Book/Chap_2", 17, 2);
        putPages("PakStudy_English/Keybook/Chap_2", 0, 4);
        openChapter("", 1).findViewById(R.id.keyBook).performClick();
        KeyBookActivity keyBook = startNext(KeyBookActivity.class);
        ((ViewPager) keyBook.findViewById(R.id.viewPager)).setCurrentItem(3);
        keyBook.findViewById(R.id.edit_image).performClick();
        PaintWorkActivity paint = startNext(PaintWorkActivity.class);
        drawAndSave(paint);
        assertTrue(paint.isFinishing());
    }
}
