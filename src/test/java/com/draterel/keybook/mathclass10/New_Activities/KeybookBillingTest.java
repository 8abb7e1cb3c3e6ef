/*
 * Drives the key-book screen's billing flow through the app's BillingClient: a purchase button tap
 * that ends without buying, purchases handed straight to the client with deliverPurchase, and a
 * consume tap. Each test opens the chapter list first, then builds KeybookMainActivity, and idles
 * the main looper after every delivery or tap so posted callbacks and toasts have run before the
 * checks. Results are read from the latest toast, ParentActivity's purchased flag, the ad
 * container and ChapterActivity's interstitial field, and private fields are reached by
 * reflection.
 */
package com.draterel.keybook.mathclass10.New_Activities;

import static com.draterel.keybook.mathclass10.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.draterel.keybook.mathclass10.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Billing on the key book's chapter list. */
@RunWith(RobolectricTestRunner.class)
public class KeybookBillingTest {

    /**
     * The chapter list is opened before the key-book screen is built, so a ChapterActivity exists
     * when the first test reads ChapterActivity.getInstance(); setup() takes the key-book screen
     * through create, start and resume.
     */
    private static KeybookMainActivity openKeybook() {
        openChapters("");
        return Robolectric.buildActivity(KeybookMainActivity.class).setup().get();
    }

    /**
     * Reads a declared field of any visibility by reflection. type must be the class that declares
     * name, because getDeclaredField does not look at superclasses; owner is null for a static
     * field, as with BillingClient.lastBuilt.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void buyIsNotBoughtThenADeliveredPurchaseIsAcknowledgedAndRemovesTheAds() throws Exception {
        KeybookMainActivity keybook = openKeybook();
        // setup() has returned with the product details already loaded for the full-access
        // product.
        assertEquals("keybook_full_access", ((ProductDetails) field(KeybookMainActivity.class, keybook, "productDetails")).productId);
        keybook.findViewById(R.id.btnMakePurchase).performClick();
        // Idling runs the posted result of the purchase flow; it ends as canceled, so the app must
        // still be unbought.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Purchase canceled.", ShadowToast.getTextOfLatestToast());
        assertFalse(ParentActivity.getInstance().isPurchased());

        // The third argument is false here; after delivery the test expects f() on this object to
        // have turned true.
        Purchase bought = new Purchase("keybook_full_access", 1, false);
        BillingClient.deliverPurchase(bought);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bought.f());
        assertTrue(ParentActivity.getInstance().isPurchased());
        // A completed purchase hides the ad container and clears the chapter list's interstitial,
        // so no ad is left to show.
        assertEquals(View.GONE, keybook.adContainer.getVisibility());
        assertNull(ChapterActivity.getInstance().chapterListInterstitial);
        assertEquals("Purchase complete. Thank you!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAcknowledgedPurchaseIsStoredAndCanBeConsumed() throws Exception {
        KeybookMainActivity keybook = openKeybook();
        BillingClient.deliverPurchase(new Purchase("keybook_full_access", 1, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ParentActivity.getInstance().isPurchased());
        assertEquals("Purchase complete. Thank you!", ShadowToast.getTextOfLatestToast());
        keybook.findViewById(R.id.btnConsumePurchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // lastBuilt is static, hence the null owner; its purchases list must be empty once the
        // consume tap's callback has run.
        Object client = field(BillingClient.class, null, "lastBuilt");
        assertTrue("consumed", ((List<?>) field(BillingClient.class, client, "purchases")).isEmpty());
    }

    @Test
    public void aPendingPurchaseSaysSoAndLeavesTheAppUnbought() {
        openKeybook();
        BillingClient.deliverPurchase(new Purchase("keybook_full_access", 2, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your payment is pending.", ShadowToast.getTextOfLatestToast());
        assertFalse(ParentActivity.getInstance().isPurchased());
    }
}
