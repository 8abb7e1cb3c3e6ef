/*
 * Tests the key-book pages screen for a buyer: how its pager grows when the user reaches either
 * end of a chapter and the downloaded neighbouring chapter is joined on, how the page number and
 * chapter title follow the current item, and the last-page alert. Every test buys first and
 * reaches the screen through the chapter list's key-book button and a card on the key-book list.
 * putPages seeds chapter folders on the device before the screens are opened.
 */
package com.draterel.keybook.mathclass10.New_Activities;

import static com.draterel.keybook.mathclass10.New_Activities.PagesActivityTest.alertTitle;
import static com.draterel.keybook.mathclass10.New_Activities.PagesActivityTest.assertPage;
import static com.draterel.keybook.mathclass10.New_Activities.PagesActivityTest.swipe;
import static com.draterel.keybook.mathclass10.New_Activities.PagesActivityTest.text;
import static com.draterel.keybook.mathclass10.TestSupport.*;
import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.draterel.keybook.mathclass10.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.chapters.ChapterCatalog;
import app.chapters.UrduChapterCatalog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeybookPagesActivityTest {

    /**
     * Public, so other test classes can call it on a new instance for the same start: network on
     * and the app bought.
     */
    @Before
    public void bought() {
        setNetwork(true);
        buy();
    }

    /** The key-book chapter list, reached as a buyer does: the chapter list's key-book button. */
    static KeybookMainActivity openKeybooks(String language) {
        // A buyer gets no dialog, so the key-book list is the next started activity straight after
        // the click.
        openChapters(language).findViewById(R.id.btnKeybook).performClick();
        return startNext(KeybookMainActivity.class);
    }

    /**
     * card is the tag of a chapter card on the key-book list; in these tests card n opens
     * Chap_(n+1), for example card 9 opens Chap_10.
     */
    static KeybookPagesActivity openKeybookChapter(String language, int card) {
        openKeybooks(language).findViewById(R.id.container).findViewWithTag(card).performClick();
        return startNext(KeybookPagesActivity.class);
    }

    @Test
    public void keybookPagesFollowTheSwipeAndJoinTheDownloadedNeighbours() throws Exception {
        putPages("PakStudy_English/Keybook/Chap_1", 0, 2);
        putPages("PakStudy_English/Keybook/Chap_2", 0, 3);
        KeybookPagesActivity pages = openKeybookChapter("", 1);
        ViewPager pager = pages.findViewById(R.id.viewPagerKBUrdu);
        // Only Chap_2's three pages at first, opened on item 0, page 52.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("52", text(pages, R.id.page_number));
        assertEquals(ChapterCatalog.chapterTitles[1], text(pages, R.id.subjectName));

        pager.setCurrentItem(1);
        assertEquals("53", text(pages, R.id.page_number));
        // Setting the item the pager already shows fires no page change, so the test steps to item
        // 1 and back; reaching item 0 then puts Chap_1's two pages in front: 3 + 2 = 5 items, and
        // Chap_2's first page moves from item 0 to item 2, still showing 52.
        pager.setCurrentItem(0);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("52", text(pages, R.id.page_number));
        pager.setCurrentItem(1);
        // Item 1 is now Chap_1's last page, one below 52, with Chap_1's title.
        assertEquals("51", text(pages, R.id.page_number));
        assertEquals(ChapterCatalog.chapterTitles[0], text(pages, R.id.subjectName));

        // Item 4 is Chap_2's last page and no Chap_3 is on the device, so the alert shows; its
        // negative button closes it, and textBook then leads back to the chapter list.
        pager.setCurrentItem(4);
        assertEquals("Last Page Alert!", alertTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_negative).performClick();
        assertEquals(null, alertTitle());
        pages.findViewById(R.id.textBook).performClick();
        startNext(ChapterActivity.class);
    }

    @Test
    public void urduKeybookPagesJoinTheDownloadedPreviousChapterInFront() throws Exception {
        putPages("PakStudy_Urdu/Keybook/Chap_1", 0, 4);
        putPages("PakStudy_Urdu/Keybook/Chap_2", 0, 3);
        KeybookPagesActivity pages = openKeybookChapter("ur", 1);
        ViewPager pager = pages.findViewById(R.id.viewPagerKBUrdu);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("35", text(pages, R.id.page_number));
        assertEquals(UrduChapterCatalog.chapterTitles[1], text(pages, R.id.subjectName));

        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        // Chap_1's four pages go in front: 3 + 4 = 7 items, and Chap_2's first page, page 35,
        // moves from item 0 to item 4, so item 1 is page 32.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(4, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals("32", text(pages, R.id.page_number));
        assertEquals(UrduChapterCatalog.chapterTitles[0], text(pages, R.id.subjectName));

        pager.setCurrentItem(6);
        assertEquals("Last Page Alert!", alertTitle());
    }

    @Test
    public void bothJoinsWhenThePreviousChapterIsShorter() throws Exception {
        // Card 9 opens Chap_10 with 27 pages. Reaching item 0 puts Chap_9's 19 in front: 46 items,
        // current 19, page 372. Item 45 is then Chap_10's last page and adds Chap_11's 11: 57
        // items, and item 46 is Chap_11's first page, 399 = 372 + 27. Item 30 is 11 past Chap_10's
        // start, page 383.
        putPages("PakStudy_English/Keybook/Chap_9", 0, 19);
        putPages("PakStudy_English/Keybook/Chap_10", 0, 27);
        putPages("PakStudy_English/Keybook/Chap_11", 0, 11);
        KeybookPagesActivity pages = openKeybookChapter("", 9);
        ViewPager pager = pages.findViewById(R.id.viewPagerKBUrdu);
        swipe(pager, 1);
        swipe(pager, 0);
        assertEquals(46, pager.getAdapter().getCount());
        assertEquals(19, pager.getCurrentItem());
        assertPage(pages, "372", ChapterCatalog.chapterTitles[9]);
        swipe(pager, 45);
        assertEquals(57, pager.getAdapter().getCount());
        swipe(pager, 46);
        assertPage(pages, "399", ChapterCatalog.chapterTitles[10]);
        swipe(pager, 30);
        assertPage(pages, "383", ChapterCatalog.chapterTitles[9]);
    }
}
