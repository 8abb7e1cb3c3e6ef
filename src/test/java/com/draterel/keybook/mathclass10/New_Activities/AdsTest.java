/*
 * Checks ads across the chapter list, the key-book list, the key book and the pages screens.
 * Banners go into each screen's ad container, and the interstitials load. The back-press ad holds
 * off finishing until it is dismissed and is then replaced. Ads that fail to show still let
 * navigation go on, and a bought app loads no ads and hides every container. Native graphics mode
 * is used for the Robolectric rendering.
 */
package com.draterel.keybook.mathclass10.New_Activities;

import static com.draterel.keybook.mathclass10.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.draterel.keybook.mathclass10.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.FailingAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

    private static ViewGroup keyBookAds() {
        setNetwork(false);
        // Builds the key-book screen for Chap_1 offline and returns its ad layout.
        return Robolectric.buildActivity(KeyBookActivity.class, new Intent().putExtra("name", "Chap_1")).setup().get().findViewById(R.id.adlayout_key);
    }

    @Test
    public void bannersAreAddedAndFullScreenAdsLoadShowAndReload() {
        ChapterActivity chapters = openChapters("");
        assertTrue(chapters.adContainer.getChildAt(0) instanceof AdView);
        assertNotNull(chapters.chapterListInterstitial);
        InterstitialAd backPressAd = chapters.backPressInterstitialAd;
        assertNotNull(backPressAd);
        KeybookMainActivity keybook = Robolectric.buildActivity(KeybookMainActivity.class).setup().get();
        assertTrue(keybook.adContainer.getChildAt(0) instanceof AdView);
        assertTrue(keyBookAds().getChildAt(0) instanceof AdView);

        // The back press shows the ad first, so the chapter list finishes only after the main
        // looper idles. A new back-press ad then takes the place of the old one.
        chapters.onBackPressed();
        assertTrue("closes only after the ad", !chapters.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chapters.isFinishing());
        assertNotNull(chapters.backPressInterstitialAd);
        assertNotSame("reloaded", backPressAd, chapters.backPressInterstitialAd);
    }

    @Test
    public void fullScreenAdsThatFailToShowLetTheUserGoOn() throws Exception {
        setNetwork(true);
        ChapterActivity chapters = openChapters("ur");
        // Two Urdu pages are put on the device so the card tap opens the pages screen without a
        // download.
        makePages(new File(chapters.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "PakStudy_Urdu/Book/Chap_1"), 2);
        View card = chapters.findViewById(R.id.container).findViewWithTag(0);
        // The first tap opens the pages screen at once. The second tap, with an interstitial that
        // fails to show, still opens it after an idle.
        card.performClick();
        startNext(PagesActivity.class);
        chapters.chapterListInterstitial = new FailingAd();
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PagesActivity pages = startNext(PagesActivity.class);

        // The failing ad goes into the chapter list's back-press field before each back press.
        // Both the pages screen and the chapter list are still expected to finish after an idle.
        chapters.backPressInterstitialAd = new FailingAd();
        pages.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pages.isFinishing());
        startNext(ChapterActivity.class);
        chapters.backPressInterstitialAd = new FailingAd();
        chapters.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chapters.isFinishing());
    }

    @Test
    public void thePagesScreenHasABannerAndLoadsItsFullScreenAds() throws Exception {
        ChapterActivity chapters = openChapters("");
        makePages(new File(chapters.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "PakStudy_English/Book/Chap_1"), 2);
        chapters.findViewById(R.id.container).findViewWithTag(0).performClick();
        PagesActivity pages = startNext(PagesActivity.class);
        // Idling lets the newly started pages screen add its banner. After that, the chapter
        // list's startInterstitialAd is also expected to be loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pages.adContainer.getChildAt(0) instanceof AdView);
        assertNotNull(chapters.startInterstitialAd);
    }

    @Test
    public void aBoughtAppLoadsNoAdsAndHidesTheContainers() {
        // After buy(), all three ad containers are GONE with no children, and neither chapter-list
        // interstitial is loaded.
        buy();
        ChapterActivity chapters = openChapters("");
        KeybookMainActivity keybook = Robolectric.buildActivity(KeybookMainActivity.class).setup().get();
        ViewGroup keyBookAds = keyBookAds();
        shadowOf(Looper.getMainLooper()).idle();
        for (ViewGroup container : new ViewGroup[]{chapters.adContainer, keybook.adContainer, keyBookAds}) {
            assertEquals(View.GONE, container.getVisibility());
            assertEquals(0, container.getChildCount());
        }
        assertNull(chapters.chapterListInterstitial);
        assertNull(chapters.backPressInterstitialAd);
    }
}
