/*
 * Serves chapter pages from the local books server and checks that tapping a chapter card
 * downloads them into the app's downloads folder, then opens the pages screen with one page per
 * file. A second download after one that lost the network counts progress against its own pages
 * only. The Urdu download reads a different server folder.
 */
package com.draterel.keybook.mathclass10.New_Activities;

import static com.draterel.keybook.mathclass10.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChapterDownloadTest {

    @Before
    public void serve() throws Exception {
        // The server's English textbook Chap_1 holds 3 pages, and the device is online, for every
        // test.
        startServer();
        makePages(new File(BOOKS, "Textbook_Science_EM/Chap_1"), 3);
        setNetwork(true);
    }

    /** Chooses the language, taps the first chapter card and checks the pages saved and shown. */
    private void downloadAndShow(String language, String folder, String... names) throws Exception {
        ChapterActivity chapters = openChapters(language);
        chapters.findViewById(R.id.container).findViewWithTag(0).performClick();
        // The download runs off the main thread, so the test idles until the next activity has
        // been queued.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        // File.list gives no fixed order, so the names are sorted before comparing. Each file is
        // saved as Textbook_math10_page_NNN.jpg, numbered from 001.
        String[] saved = new File(chapters.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), folder).list();
        Arrays.sort(saved);
        assertArrayEquals(names, saved);
        PagesActivity pages = startNext(PagesActivity.class);
        assertEquals(names.length, ((ViewPager) pages.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void englishTextbookChapterIsDownloadedThenShown() throws Exception {
        downloadAndShow("", "PakStudy_English/Book/Chap_1",
                "Textbook_math10_page_001.jpg", "Textbook_math10_page_002.jpg", "Textbook_math10_page_003.jpg");
    }

    @Test
    public void aDownloadAfterOneThatLostTheNetworkCountsItsOwnPages() throws Exception {
        makePages(new File(BOOKS, "Textbook_Science_EM/Chap_2"), 2);
        ChapterActivity chapters = openChapters("");
        chapters.findViewById(R.id.container).findViewWithTag(0).performClick();
        setNetwork(false);
        // The network drops during the first download. The test waits until the executor has
        // finished Chap_1's 3 page tasks.
        idleUntil(() -> chapters.downloadExecutor.getCompletedTaskCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();

        setNetwork(true);
        chapters.findViewById(R.id.container).findViewWithTag(1).performClick();
        ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The count of 5 is the earlier 3 plus Chap_2's 2 tasks. The progress of 50 is 1 × 100 /
        // 2, measured against Chap_2's two pages rather than a total that includes the earlier
        // three.
        idleUntil(() -> chapters.downloadExecutor.getCompletedTaskCount() == 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 of 2 pages before the chapter opened", 50, bar.getProgress());
        assertFalse(bar.isShowing());
    }

    @Test
    public void urduTextbookChapterIsDownloadedThenShown() throws Exception {
        // Urdu chapter 1 is fetched from the server's Textbook_GScience_EM/chap_1 and saved under
        // PakStudy_Urdu/Book/Chap_1.
        makePages(new File(BOOKS, "Textbook_GScience_EM/chap_1"), 2);
        downloadAndShow("ur", "PakStudy_Urdu/Book/Chap_1", "Textbook_math10_page_001.jpg", "Textbook_math10_page_002.jpg");
    }
}
