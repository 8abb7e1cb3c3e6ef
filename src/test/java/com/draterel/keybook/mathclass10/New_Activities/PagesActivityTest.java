/*
 * Tests the textbook pages screen: opening at a chapter's first page, the page number and chapter
 * title that follow the pager's current item, and how reaching either end of a chapter joins the
 * downloaded neighbouring chapter onto the pager or raises the last-page alert. Urdu chapters run
 * the other way, with a chapter's first page at its highest item. The static helpers here are also
 * used by the key-book, resume and paint tests. putPages seeds each chapter folder with a starting
 * number and a page count before the screen opens.
 */
package com.draterel.keybook.mathclass10.New_Activities;

import static com.draterel.keybook.mathclass10.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.draterel.keybook.mathclass10.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesActivityTest {

    @Before
    public void network() {
        setNetwork(true);
    }

    /**
     * Opens the chapter list in the given language, taps the card tagged card and returns the
     * pages screen it starts; in these tests card n opens Chap_(n+1).
     */
    static PagesActivity openChapter(String language, int card) {
        ChapterActivity chapters = openChapters(language);
        chapters.findViewById(R.id.container).findViewWithTag(card).performClick();
        return startNext(PagesActivity.class);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Moves the pager as a swipe does, then lets the frames after it run. */
    static void swipe(ViewPager pager, int item) {
        pager.setCurrentItem(item);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void assertPage(android.app.Activity activity, String number, String title) {
        assertEquals(number, text(activity, R.id.page_number));
        assertEquals(title, text(activity, R.id.subjectName));
    }

    /**
     * Title text of the latest dialog while it is showing, else null, so an alert that was
     * dismissed reads as null.
     */
    static String alertTitle() {
        Dialog alert = ShadowDialog.getLatestDialog();
        return alert != null && alert.isShowing() ? ((TextView) alert.findViewById(R.id.alert_title)).getText().toString() : null;
    }

    /**
     * Both page screens are built from an intent that carries only the chapter name; each must
     * open at page 1 with the first chapter's title.
     */
    @Test
    public void pageScreensStartedWithoutABundleOpenAtTheChapterStart() {
        openChapters("");
        Intent noBundle = new Intent().putExtra("name", "Chap_1");
        assertPage(Robolectric.buildActivity(PagesActivity.class, noBundle).setup().get(), "1", "Quadratic Equations");
        assertPage(Robolectric.buildActivity(KeybookPagesActivity.class, noBundle).setup().get(), "1", "Quadratic Equations");
    }

    @Test
    public void englishPagesFollowTheSwipeAndJoinTheDownloadedNeighbours() throws Exception {
        putPages("PakStudy_English/Book/Chap_1", 1, 2);
        putPages("PakStudy_English/Book/Chap_2", 17, 3);
        PagesActivity pages = openChapter("", 1);
        ViewPager pager = pages.findViewById(R.id.viewPager);
        // Only Chap_2's pages 17 to 19 at first, opened on item 0.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("17", text(pages, R.id.page_number));
        assertEquals("Theory of Quadratic Equations", text(pages, R.id.subjectName));

        pager.setCurrentItem(1);
        assertEquals("18", text(pages, R.id.page_number));
        // From item 1 back to item 0, the chapter start, Chap_1's two pages go in front: 5 items,
        // and page 17 moves to item 2 so the view stays on it.
        pager.setCurrentItem(0);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("17", text(pages, R.id.page_number));
        pager.setCurrentItem(1);
        // Item 1 shows 16, one below Chap_2's first page 17, with Chap_1's title, whatever numbers
        // Chap_1's files were seeded with.
        assertEquals("16", text(pages, R.id.page_number));
        assertEquals("Quadratic Equations", text(pages, R.id.subjectName));

        // Item 4 is page 19, Chap_2's last; no Chap_3 is seeded, so the alert shows, and its
        // positive button goes back to the chapter list.
        pager.setCurrentItem(4);
        assertEquals("19", text(pages, R.id.page_number));
        assertEquals("Last Page Alert!", alertTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        startNext(ChapterActivity.class);
    }

    @Test
    public void urduPagesRunTheOtherWay() throws Exception {
        putPages("PakStudy_Urdu/Book/Chap_1", 1, 2);
        putPages("PakStudy_Urdu/Book/Chap_2", 8, 3);
        PagesActivity pages = openChapter("ur", 1);
        ViewPager pager = pages.findViewById(R.id.viewPager);
        // Chap_2's three pages fill items 0 to 2 with its first page, 8, at item 2, and the
        // numbers rise as the item falls.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("8", text(pages, R.id.page_number));
        assertEquals(app.chapters.UrduChapterIndex.chapterTitles[1], text(pages, R.id.subjectName));

        pager.setCurrentItem(1);
        assertEquals("9", text(pages, R.id.page_number));
        // Item 0 is the last page of an Urdu chapter; with no Chap_3 seeded the count stays 3 and
        // the alert shows instead.
        pager.setCurrentItem(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Last Page Alert!", alertTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_negative).performClick();
        assertEquals(null, alertTitle());

        // Back at item 2, the chapter's first page, Chap_1's two pages are added after it at items
        // 3 and 4; item 3 is page 7, one below 8.
        pager.setCurrentItem(2);
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        assertEquals("7", text(pages, R.id.page_number));
        assertEquals(app.chapters.UrduChapterIndex.chapterTitles[0], text(pages, R.id.subjectName));
    }

    @Test
    public void bothJoinsWhenThePreviousChapterIsShorter() throws Exception {
        // Card 8 opens Chap_9 with 10 pages. Reaching item 0 puts Chap_8's 8 in front: 18 items,
        // current 8, page 179. Item 17 is Chap_9's last page and adds Chap_10's 13: 31 items, and
        // item 18 is page 189. Item 12 is 4 past Chap_9's start at item 8, page 183.
        putPages("PakStudy_English/Book/Chap_8", 171, 8);
        putPages("PakStudy_English/Book/Chap_9", 179, 10);
        putPages("PakStudy_English/Book/Chap_10", 189, 13);
        PagesActivity pages = openChapter("", 8);
        ViewPager pager = pages.findViewById(R.id.viewPager);
        swipe(pager, 1);
        swipe(pager, 0);
        assertEquals(18, pager.getAdapter().getCount());
        assertEquals(8, pager.getCurrentItem());
        assertPage(pages, "179", "Chords of a Circle");
        swipe(pager, 17);
        assertEquals(31, pager.getAdapter().getCount());
        swipe(pager, 18);
        assertPage(pages, "189", "Tangent of a Circle");
        swipe(pager, 12);
        assertPage(pages, "183", "Chords of a Circle");
    }

    @Test
    public void urduBothJoinsCountBackwards() throws Exception {
        // Card 17 opens Chap_18 with 5 pages at items 0 to 4, page 131 at item 4, so item 3 is
        // 132. Item 0, the chapter's last page, puts Chap_19's 5 in front and Chap_18 moves to
        // items 5 to 9, so 135 is now item 5 and item 0 is Chap_19's last page, 140. Item 9,
        // Chap_18's first page, adds Chap_17's 6 after it: 16 items, item 10 is page 130 and item
        // 7 is page 133.
        putPages("PakStudy_Urdu/Book/Chap_17", 125, 6);
        putPages("PakStudy_Urdu/Book/Chap_18", 131, 5);
        putPages("PakStudy_Urdu/Book/Chap_19", 136, 5);
        PagesActivity pages = openChapter("ur", 17);
        ViewPager pager = pages.findViewById(R.id.viewPager);
        String[] titles = app.chapters.UrduChapterIndex.chapterTitles;
        swipe(pager, 3);
        assertPage(pages, "132", titles[17]);
        swipe(pager, 0);
        assertEquals(5, pager.getCurrentItem());
        assertPage(pages, "135", titles[17]);
        swipe(pager, 0);
        assertPage(pages, "140", titles[18]);
        swipe(pager, 9);
        assertEquals(16, pager.getAdapter().getCount());
        swipe(pager, 10);
        assertPage(pages, "130", titles[16]);
        swipe(pager, 7);
        assertPage(pages, "133", titles[17]);
    }

    /**
     * Chap_1 opens on item 6, its first page, so one move to item 0, its last page, is a page
     * change; Chap_2's seven pages go in front and page 7 moves to item 7.
     */
    @Test
    public void urduFirstChapterJoinsTheNextInFront() throws Exception {
        putPages("PakStudy_Urdu/Book/Chap_1", 1, 7);
        putPages("PakStudy_Urdu/Book/Chap_2", 8, 7);
        PagesActivity pages = openChapter("ur", 0);
        ViewPager pager = pages.findViewById(R.id.viewPager);
        swipe(pager, 0);
        assertEquals(7, pager.getCurrentItem());
        assertEquals("7", text(pages, R.id.page_number));
    }

    /**
     * Card 13 opens Chap_14, items 0 to 3, whose key book is Chap_14 with number 13. Item 0 puts
     * Chap_15's 6 pages in front, so item 2 lies in Chap_15. Chap_14 now fills items 6 to 9; item
     * 9, its first page, adds Chap_13's 5 pages at items 10 to 14, so item 13 lies in Chap_13.
     */
    @Test
    public void urduKeyBookFollowsTheJoinedChapters() throws Exception {
        buy();
        putPages("PakStudy_Urdu/Book/Chap_13", 106, 5);
        putPages("PakStudy_Urdu/Book/Chap_14", 111, 4);
        putPages("PakStudy_Urdu/Book/Chap_15", 115, 6);
        PagesActivity pages = openChapter("ur", 13);
        ViewPager pager = pages.findViewById(R.id.viewPager);
        assertKeyBook(pages, "Chap_14", 13);
        swipe(pager, 0);
        swipe(pager, 2);
        assertKeyBook(pages, "Chap_15", 14);
        swipe(pager, 9);
        swipe(pager, 13);
        assertKeyBook(pages, "Chap_13", 12);
    }

    /**
     * Taps the key-book button and checks the next started intent: the chapter under the current
     * item and a chap_Number one below its Chap_ number; the -1 default makes a missing extra
     * fail.
     */
    private static void assertKeyBook(PagesActivity pages, String name, int number) {
        pages.findViewById(R.id.keyBook).performClick();
        android.content.Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(name, opened.getStringExtra("name"));
        assertEquals(number, opened.getIntExtra("chap_Number", -1));
    }

    /**
     * Card 13 opens Chap_14, whose key-book button gives this toast and starts nothing.
     */
    @Test
    public void answersHaveNoKeyBook() throws Exception {
        buy();
        putPages("PakStudy_English/Book/Chap_14", 241, 2);
        openChapter("", 13).findViewById(R.id.keyBook).performClick();
        assertEquals("KeyBook of this Chapter is not Available!!!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
