/*
 * Exercises how tapping a chapter card on the key-book list gets that chapter's pages: downloaded
 * from a local books server into the app's downloads folder and then opened, opened at once when
 * the pages are already on the device, or refused with an alert or a toast. A server is started
 * and the network reported up before each test. makePages seeds the served tree under BOOKS or the
 * device folder, and the tests then wait for an activity start or a toast and inspect the files,
 * the started intents and the pager's page count.
 */
package com.draterel.keybook.mathclass10.New_Activities;

import static com.draterel.keybook.mathclass10.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.draterel.keybook.mathclass10.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/**
 * The key-book chapter list (reached as a user who has not bought: chapter list, key-book button,
 * the purchase dialog's Continue): a chapter's key book downloaded from the books server, and the
 * cases where it is not needed or cannot be made. Chap_10 is a chapter that the server does not
 * hold.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeybookDownloadTest {
    /**
     * Shadow of the application, used to peek at or pop the intents that the activities start.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /**
     * Runs before every test, so each one begins with the server up and the network connected; the
     * offline cases switch it off only after the list is open.
     */
    @Before
    public void serve() throws Exception {
        startServer();
        setNetwork(true);
    }

    /** The launcher, the language, the chapter list's key-book button, then Continue on the purchase dialog. */
    private static KeybookMainActivity openKeybookList(String language) {
        ChapterActivity chapters = openChapters(language);
        chapters.findViewById(R.id.btnKeybook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No buy() is called in this class, so the purchase dialog appears and its Continue is the
        // way on to the key-book list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        return startNext(KeybookMainActivity.class);
    }

    /**
     * Serves two pages of Chap_2 from the given book, taps card 1 and waits for the pages screen,
     * then checks that both files landed under folder/Keybook/Chap_2 in the app's downloads
     * directory and that the pager shows two pages.
     */
    private void downloadFromList(String language, String book, String folder) throws Exception {
        makePages(new File(BOOKS, book + "/Chap_2"), 2);
        KeybookMainActivity list = openKeybookList(language);
        list.findViewById(R.id.container).findViewWithTag(1).performClick();
        // One idle may not finish the download, so the test waits until an activity start has been
        // recorded.
        idleUntil(() -> app.peekNextStartedActivity() != null);

        String[] names = new File(list.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), folder + "/Keybook/Chap_2").list();
        // File.list gives no fixed order, so the names are sorted before they are compared.
        Arrays.sort(names);
        assertArrayEquals(new String[]{"Textbook_math10_page_017.jpg", "Textbook_math10_page_018.jpg"}, names);
        KeybookPagesActivity pages = startNext(KeybookPagesActivity.class);
        assertEquals(2, ((ViewPager) pages.findViewById(R.id.viewPagerKBUrdu)).getAdapter().getCount());
    }

    @Test
    public void englishKeybookChapterIsDownloadedFromTheListThenShown() throws Exception {
        downloadFromList("", "Keybook_Science_EM", "PakStudy_English");
    }

    @Test
    public void urduKeybookChapterIsDownloadedFromTheListThenShown() throws Exception {
        downloadFromList("ur", "Keybook_GScience_EM", "PakStudy_Urdu");
    }

    /**
     * Optionally puts two pages of a chapter in the device's downloads folder, opens the key-book
     * list while online, then sets the network and taps card 9, which these tests expect to open
     * Chap_10.
     */
    private KeybookMainActivity tapKeybookChapter(String pagesOnDevice, boolean network) throws Exception {
        if (pagesOnDevice != null) {
            makePages(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), pagesOnDevice), 2);
        }
        KeybookMainActivity list = openKeybookList("");
        // The network changes only after the list is open, so the list is built online and only
        // the tap sees the chosen state.
        setNetwork(network);
        list.findViewById(R.id.container).findViewWithTag(9).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void keybookChapterOnTheDeviceOpensOnceOffline() throws Exception {
        tapKeybookChapter("PakStudy_English/Keybook/Chap_10", false);
        // Exactly one activity is started, the pages for Chap_10, and the queue is empty after it.
        assertEquals("Chap_10", app.getNextStartedActivity().getStringExtra("name"));
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void offlineWithNoKeybookOnTheDeviceShowsTheConnectionError() throws Exception {
        tapKeybookChapter(null, false);
        assertEquals("Internet Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void keybookChapterTheServerDoesNotHoldEndsInTheRetryToast() throws Exception {
        tapKeybookChapter(null, true);
        // The server has no Chap_10, so the failure arrives later; the test waits for any toast,
        // then checks its text, that the latest dialog is no longer showing and that nothing was
        // started.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Internet Connection is week. Please retry again.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(app.getNextStartedActivity());
    }
}
