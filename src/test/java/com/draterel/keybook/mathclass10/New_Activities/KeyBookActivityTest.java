/*
 * Walks the whole path from the pages screen to the key book and back. The first key-book tap
 * shows an ad and the purchase dialog without opening anything. The second tap opens the
 * three-page key book under the promotion dialog, and the last page raises an alert. Reopening the
 * key book returns to the page left, and the edit button passes that page on to PaintWorkActivity.
 */
package com.draterel.keybook.mathclass10.New_Activities;

import static com.draterel.keybook.mathclass10.New_Activities.PagesActivityTest.alertTitle;
import static com.draterel.keybook.mathclass10.New_Activities.PagesActivityTest.openChapter;
import static com.draterel.keybook.mathclass10.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import app.chapters.PromotionDialog;
import app.chapters.PurchaseDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyBookActivityTest {

    @Before
    public void network() {
        setNetwork(true);
    }

    /**
     * Runs the work posted to the main looper, such as ad callbacks and dialogs.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keyBookOfThePageAfterAnAdAndThePurchaseDialog() throws Exception {
        putPages("PakStudy_English/Book/Chap_1", 1, 2);
        putPages("PakStudy_English/Keybook/Chap_1", 0, 3);
        PagesActivity pages = openChapter("", 0);
        idle();

        pages.findViewById(R.id.keyBook).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseDialog);
        // The first tap opens no activity; it only leads to the purchase dialog.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        pages.findViewById(R.id.keyBook).performClick();
        KeyBookActivity keyBook = startNext(KeyBookActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromotionDialog);
        ViewPager pager = keyBook.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the 3 key pages, so moving there raises the "Last Page Alert"
        // dialog.
        pager.setCurrentItem(2);
        assertEquals("Last Page Alert", alertTitle());
        // The screen is left on page 1 before back finishes it, so the reopened screen can be
        // checked for that page.
        pager.setCurrentItem(1);
        keyBook.findViewById(R.id.btnback).performClick();
        assertTrue(keyBook.isFinishing());

        pages.findViewById(R.id.keyBook).performClick();
        // The third tap starts nothing at once. KeyBookActivity starts only after the main looper
        // idles.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        idle();
        KeyBookActivity again = startNext(KeyBookActivity.class);
        // The reopened key book starts on item 1, where the previous one was left.
        assertEquals(1, ((ViewPager) again.findViewById(R.id.viewPager)).getCurrentItem());
        again.findViewById(R.id.edit_image).performClick();
        // Edit passes the current page, 1, as the "page" extra; the -1 default would show the
        // extra is missing.
        assertEquals(1, startNext(PaintWorkActivity.class).getIntent().getIntExtra("page", -1));
    }
}
