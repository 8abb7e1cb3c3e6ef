package com.draterel.keybook.mathclass10.New_Activities;

import static com.draterel.keybook.mathclass10.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.draterel.keybook.mathclass10.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The key-book screen, reached from a textbook chapter on the device: the pages screen's key-book
 * button shows an ad and the purchase dialog on the first tap and opens the key book on the
 * second. Keybook_Science_EM/Chap_5 is a chapter that the books server does not hold.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyBookActivityDownloadTest {
    /**
     * The app's downloads folder, where both the textbook pages and the key-book pages are saved.
     */
    private final File downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

    @Before
    public void serve() throws Exception {
        startServer();
    }

    private KeyBookActivity openKeyBook(int chapter, boolean network) throws Exception {
        // Opens the English key book.
        return openKeyBook("", chapter, network);
    }

    private KeyBookActivity openKeyBook(String language, int chapter, boolean network) throws Exception {
        // "ur" picks the Urdu folder and any other language the English one. Two textbook pages
        // are placed so the chapter opens without a download.
        makePages(new File(downloads, (language.equals("ur") ? "PakStudy_Urdu" : "PakStudy_English") + "/Book/Chap_" + chapter), 2);
        setNetwork(network);
        // Card tags start at 0, so chapter 4 is the card tagged 3.
        openChapters(language).findViewById(R.id.container).findViewWithTag(chapter - 1).performClick();
        PagesActivity pages = startNext(PagesActivity.class);
        // The first tap, followed by an idle, goes through the ad and the purchase dialog. The
        // second tap starts KeyBookActivity.
        pages.findViewById(R.id.keyBook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pages.findViewById(R.id.keyBook).performClick();
        return startNext(KeyBookActivity.class);
    }

    @Test
    public void missingKeyBookIsDownloadedThenShown() throws Exception {
        makePages(new File(BOOKS, "Keybook_Science_EM/Chap_4"), 3);
        KeyBookActivity keyBook = openKeyBook(4, true);
        ViewPager pager = keyBook.findViewById(R.id.viewPager);
        // The adapter is only set once the download finishes, so the test waits for it.
        idleUntil(() -> pager.getAdapter() != null);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, new File(downloads, "PakStudy_English/Keybook/Chap_4").list().length);
        // The pager's page_image must show a decoded bitmap, not just an adapter count.
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) pager.findViewById(R.id.page_image)).getDrawable();
        assertNotNull(shown.getBitmap());
    }

    @Test
    public void anEmptyKeyBookChapterClosesTheDownloadDialog() throws Exception {
        // The server chapter holds zero pages. The download dialog must still close, and the
        // screen stays open.
        makePages(new File(BOOKS, "Keybook_Science_EM/Chap_6"), 0);
        KeyBookActivity keyBook = openKeyBook(6, true);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(keyBook.isFinishing());
    }

    @Test
    public void keyBookOnTheDeviceOpensOffline() throws Exception {
        makePages(new File(downloads, "PakStudy_English/Keybook/Chap_5"), 1);
        KeyBookActivity keyBook = openKeyBook(5, false);
        assertEquals(1, ((ViewPager) keyBook.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void urduKeyBookOnTheDeviceOpensOffline() throws Exception {
        // The key book is put only on the device, and the device is offline, so the two pages must
        // come from local files.
        putPages("PakStudy_Urdu/Keybook/Chap_2", 8, 2);
        KeyBookActivity keyBook = openKeyBook("ur", 2, false);
        assertEquals(2, ((ViewPager) keyBook.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void offlineWithNoKeyBookOnTheDeviceCloses() throws Exception {
        KeyBookActivity keyBook = openKeyBook(5, false);
        // With neither the network nor local pages, the screen shows this toast and finishes.
        assertEquals("Internet is not Available & No item Available", ShadowToast.getTextOfLatestToast());
        assertTrue(keyBook.isFinishing());
    }

    @Test
    public void keyBookTheServerDoesNotHoldEndsInTheRetryToast() throws Exception {
        // Chapter 5 is not on the server, so the download fails: the retry toast appears, the
        // dialog closes, and the screen stays open.
        KeyBookActivity keyBook = openKeyBook(5, true);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Internet Connection is weak. Please retry again.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(keyBook.isFinishing());
    }
}
