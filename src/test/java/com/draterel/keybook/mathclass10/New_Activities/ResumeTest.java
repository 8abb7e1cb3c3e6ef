/*
 * Tests that leaving a pages screen with its back button saves where the user was, so that Resume
 * on the list reopens the same chapter at the same pager item and page number. It covers textbook
 * and key-book pages, English and Urdu, and positions inside a chapter that was joined onto the
 * pager. Textbook pages go back to the chapter list and key-book pages to the key-book list, and
 * startNext picks up each screen the taps start.
 */
package com.draterel.keybook.mathclass10.New_Activities;

import static com.draterel.keybook.mathclass10.New_Activities.PagesActivityTest.openChapter;
import static com.draterel.keybook.mathclass10.New_Activities.PagesActivityTest.text;
import static com.draterel.keybook.mathclass10.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.draterel.keybook.mathclass10.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResumeTest {

    @Before
    public void network() {
        setNetwork(true);
    }

    @Test
    public void backFromPagesThenResumeReopensThatPage() throws Exception {
        putPages("PakStudy_English/Book/Chap_2", 17, 3);
        PagesActivity pages = openChapter("", 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) pages.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Item 1 of Chap_2 is page 18; the resumed screen must show both again.
        PagesActivity resumed = backAndResume(pages);
        assertEquals(1, ((ViewPager) resumed.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("18", text(resumed, R.id.page_number));
    }

    @Test
    public void backFromKeybookPagesThenResumeReopensThatPage() throws Exception {
        // Uses the key-book test's setup on a new instance: network on and the app bought, which
        // the key-book screens need.
        new KeybookPagesActivityTest().bought();
        putPages("PakStudy_English/Keybook/Chap_2", 0, 3);
        KeybookPagesActivity pages = KeybookPagesActivityTest.openKeybookChapter("", 1);
        ((ViewPager) pages.findViewById(R.id.viewPagerKBUrdu)).setCurrentItem(1);
        // Back from key-book pages lands on the key-book list, whose Resume reopens the key-book
        // pages.
        pages.findViewById(R.id.btnback).performClick();

        KeybookMainActivity keybooks = startNext(KeybookMainActivity.class);
        keybooks.findViewById(R.id.resumee).performClick();
        KeybookPagesActivity resumed = startNext(KeybookPagesActivity.class);
        assertEquals(1, ((ViewPager) resumed.findViewById(R.id.viewPagerKBUrdu)).getCurrentItem());
        assertEquals("53", text(resumed, R.id.page_number));
    }

    @Test
    public void resumeWithNothingDownloadedSaysSo() {
        // Resume on a fresh chapter list, with nothing saved, answers with this toast.
        openChapters("").findViewById(R.id.resumee).performClick();
        assertEquals("No Download item available!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void urduResumeCountsTheSavedPageBack() throws Exception {
        // Chap_10 has eight Urdu pages at items 0 to 7, with its first page 79 at item 7, so item
        // 5 is two items down, page 81.
        putPages("PakStudy_Urdu/Book/Chap_10", 79, 8);
        PagesActivity pages = openChapter("ur", 9);
        PagesActivityTest.swipe(pages.findViewById(R.id.viewPager), 5);
        assertEquals("81", text(backAndResume(pages), R.id.page_number));
    }

    @Test
    public void urduBackFromAJoinedChapterSavesThatChapter() throws Exception {
        // Card 13 opens Chap_14. Item 0 puts Chap_15's 6 pages in front (Chap_14 at 6 to 9), and
        // item 9 adds Chap_13's 5 at 10 to 14, so item 13 is item 3 of Chap_13. Resume must reopen
        // Chap_13 alone at item 3, saving the chapter under the item rather than the one first
        // opened.
        putPages("PakStudy_Urdu/Book/Chap_13", 106, 5);
        putPages("PakStudy_Urdu/Book/Chap_14", 111, 4);
        putPages("PakStudy_Urdu/Book/Chap_15", 115, 6);
        PagesActivity pages = openChapter("ur", 13);
        ViewPager pager = pages.findViewById(R.id.viewPager);
        PagesActivityTest.swipe(pager, 0);
        PagesActivityTest.swipe(pager, 9);
        PagesActivityTest.swipe(pager, 13);
        PagesActivity resumed = backAndResume(pages);
        assertEquals(app.chapters.UrduChapterIndex.chapterTitles[12], text(resumed, R.id.subjectName));
        assertEquals(3, ((ViewPager) resumed.findViewById(R.id.viewPager)).getCurrentItem());

        pager = resumed.findViewById(R.id.viewPager);
        // In the resumed Chap_13, item 0 is its last page and puts Chap_14's 4 pages in front, so
        // item 2 is item 2 of Chap_14.
        PagesActivityTest.swipe(pager, 0);
        PagesActivityTest.swipe(pager, 2);
        resumed = backAndResume(resumed);
        assertEquals(app.chapters.UrduChapterIndex.chapterTitles[13], text(resumed, R.id.subjectName));
        assertEquals(2, ((ViewPager) resumed.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** Goes back from the pages, as the user does, and taps Resume on the chapter list. */
    private static PagesActivity backAndResume(PagesActivity pages) {
        pages.findViewById(R.id.btnback).performClick();
        // Runs the work the back click posted before the chapter list is taken from the started
        // intents.
        shadowOf(Looper.getMainLooper()).idle();
        startNext(ChapterActivity.class).findViewById(R.id.resumee).performClick();
        return startNext(PagesActivity.class);
    }

    @Test
    public void urduKeybookBackFromTheJoinedChapterSavesItsPage() throws Exception {
        // Card 19 opens Chap_20. Reaching item 0 puts Chap_19's 14 pages in front, so item 5 lies
        // in Chap_19; resume must reopen that chapter at its own item 5, page 385.
        new KeybookPagesActivityTest().bought();
        putPages("PakStudy_Urdu/Keybook/Chap_19", 0, 14);
        putPages("PakStudy_Urdu/Keybook/Chap_20", 0, 14);
        KeybookPagesActivity pages = KeybookPagesActivityTest.openKeybookChapter("ur", 19);
        ViewPager pager = pages.findViewById(R.id.viewPagerKBUrdu);
        PagesActivityTest.swipe(pager, 1);
        PagesActivityTest.swipe(pager, 0);
        PagesActivityTest.swipe(pager, 5);
        pages.findViewById(R.id.btnback).performClick();
        startNext(KeybookMainActivity.class).findViewById(R.id.resumee).performClick();
        KeybookPagesActivity resumed = startNext(KeybookPagesActivity.class);
        assertEquals(5, ((ViewPager) resumed.findViewById(R.id.viewPagerKBUrdu)).getCurrentItem());
        assertEquals("385", text(resumed, R.id.page_number));
    }
}
