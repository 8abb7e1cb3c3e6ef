/*
 * Drives the purchase dialog that the first key-book tap on the chapter list shows. A purchase tap
 * dismisses the dialog and starts billing. A canceled flow leaves the app not bought, while a
 * delivered purchase is stored with a thank-you toast. Continue opens the key book only when the
 * stored "Class" is the chapter list.
 */
package app.chapters;

import static com.draterel.keybook.mathclass10.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.draterel.keybook.mathclass10.New_Activities.ChapterActivity;
import com.draterel.keybook.mathclass10.New_Activities.KeybookMainActivity;
import com.draterel.keybook.mathclass10.New_Activities.ParentActivity;
import com.draterel.keybook.mathclass10.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseDialogTest {

    /** The chapter list's first key book tap, after its rewarded ad. */
    private static Dialog purchaseDialog(ChapterActivity chapters) {
        chapters.findViewById(R.id.btnKeybook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PurchaseDialog);
        return dialog;
    }

    @Test
    public void purchaseStartsTheFlowClosesAndSaysNotBought() {
        Dialog dialog = purchaseDialog(openChapters(""));
        // The purchase tap dismisses the dialog at once. The billing result only arrives after the
        // main looper idles, and here it reports a cancel: a toast, and isPurchased stays false.
        dialog.findViewById(R.id.btnPurchase).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Purchase canceled.", ShadowToast.getTextOfLatestToast());
        assertFalse(ParentActivity.getInstance().isPurchased());
    }

    @Test
    public void aBoughtPurchaseIsAcknowledgedAndStored() {
        purchaseDialog(openChapters("")).findViewById(R.id.btnPurchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A purchase of "keybook_full_access" is delivered through the billing client after the
        // flow has started. After an idle, the app is expected to record it as purchased and show
        // the thank-you toast.
        Purchase bought = new Purchase("keybook_full_access", 1, false);
        BillingClient.deliverPurchase(bought);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bought.f());
        assertTrue(ParentActivity.getInstance().isPurchased());
        assertEquals("Purchase complete. Thank you!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void continueFromTheChapterListOpensTheKeyBook() {
        Dialog dialog = purchaseDialog(openChapters(""));
        // With the default preferences, Continue both dismisses the dialog and starts
        // KeybookMainActivity.
        dialog.findViewById(R.id.btnContinue).performClick();
        assertFalse(dialog.isShowing());
        startNext(KeybookMainActivity.class);
    }

    @Test
    public void continueFromElsewhereOnlyCloses() {
        Dialog dialog = purchaseDialog(openChapters(""));
        // Storing "PagesActivity" under "Class" in MySharedPref makes Continue dismiss the dialog
        // without starting any activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit().putString("Class", "PagesActivity").commit();
        dialog.findViewById(R.id.btnContinue).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
