/*
 * Checks the order in which the chapter list's key-book button leads a user who has not bought
 * through an ad, the purchase dialog, then a promotion dialog, and only on a later tap to the
 * key-book screen, and that a buyer goes straight to the key book with no ads. Each tap idles the
 * main looper, so dialogs and started activities are visible to ShadowDialog and the shadow
 * application before the checks.
 */
package com.draterel.keybook.mathclass10.New_Activities;

import static com.draterel.keybook.mathclass10.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.draterel.keybook.mathclass10.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.chapters.PromotionDialog;
import app.chapters.PurchaseDialog;

/** The key book button of the chapter list. */
@RunWith(RobolectricTestRunner.class)
public class KeybookButtonTest {

    /**
     * Clicks the key-book button, then runs the main looper so the dialogs or activity starts
     * posted by the click are done before the caller checks them.
     */
    private static void tap(ChapterActivity chapters) {
        chapters.findViewById(R.id.btnKeybook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adThenPurchaseDialogThenPromotionThenKeyBook() {
        ChapterActivity chapters = openChapters("");
        tap(chapters);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The first tap starts no activity; only the dialog is in front of the user.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        tap(chapters);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromotionDialog);
        tap(chapters);
        // By the third tap the interstitial field is null, which the test takes as the ad having
        // been shown and used up before the key book starts.
        assertNull("the interstitial was shown first", chapters.chapterListInterstitial);
        startNext(KeybookMainActivity.class);
    }

    @Test
    public void withoutRewardedAdTheInterstitialComesBeforeThePurchaseDialog() throws Exception {
        ChapterActivity chapters = openChapters("");
        // Clears the private rewardedAd by reflection, so the tap has to take the interstitial
        // path instead.
        java.lang.reflect.Field rewarded = ChapterActivity.class.getDeclaredField("rewardedAd");
        rewarded.setAccessible(true);
        rewarded.set(chapters, null);
        InterstitialAd shown = chapters.chapterListInterstitial;
        tap(chapters);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseDialog);
        // After the tap the field holds a non-null ad that differs from the one captured before,
        // so the old one was used and a new one loaded.
        assertTrue("a new interstitial is loaded", chapters.chapterListInterstitial != null && chapters.chapterListInterstitial != shown);
    }

    @Test
    public void boughtOpensTheKeyBookAtOnceWithoutAds() {
        // buy() runs before the chapter list is created, so the list is built already bought: its
        // ad container is hidden and empty.
        buy();
        ChapterActivity chapters = openChapters("");
        assertEquals(View.GONE, chapters.adContainer.getVisibility());
        assertEquals(0, chapters.adContainer.getChildCount());
        tap(chapters);
        assertNull(ShadowDialog.getLatestDialog());
        startNext(KeybookMainActivity.class);
    }
}
