/*
 * Opens the promotion dialog from the chapter list and from the key-book screen, then checks each
 * button. The store button needs a network and, when online, opens the Play Store page and
 * finishes the chapter list. Close on the chapter list opens KeybookMainActivity. No-thanks on the
 * key book only dismisses the dialog. The TestSupport helpers build the screens and switch the
 * network.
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
import android.content.Intent;
import android.os.Looper;

import com.draterel.keybook.mathclass10.New_Activities.ChapterActivity;
import com.draterel.keybook.mathclass10.New_Activities.KeyBookActivity;
import com.draterel.keybook.mathclass10.New_Activities.KeybookMainActivity;
import com.draterel.keybook.mathclass10.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromotionDialogTest {

    /** The chapter list's second key book tap. */
    private static Dialog promotionFromChapters(ChapterActivity chapters) {
        // The main looper is idled after each tap so the work posted by the first tap, which ends
        // in the purchase dialog, runs before the second tap.
        for (int tap = 0; tap < 2; tap++) {
            chapters.findViewById(R.id.btnKeybook).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PromotionDialog);
        return dialog;
    }

    @Test
    public void promotionOpensTheStoreOnlyWhenOnline() {
        ChapterActivity chapters = openChapters("");
        Dialog dialog = promotionFromChapters(chapters);
        // Offline, the store button only shows a toast and leaves the dialog open.
        setNetwork(false);
        dialog.findViewById(R.id.btn_promotion).performClick();
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Started activities are cleared so that the next one read is the store intent from the
        // online tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        setNetwork(true);
        dialog.findViewById(R.id.btn_promotion).performClick();
        // Online, the button sends an ACTION_VIEW intent for a Play Store details URL, dismisses
        // the dialog and finishes the chapter list.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        assertFalse(dialog.isShowing());
        assertTrue(chapters.isFinishing());
    }

    @Test
    public void closeFromTheChapterListOpensTheKeyBook() {
        Dialog dialog = promotionFromChapters(openChapters(""));
        // Earlier starts are cleared so that startNext finds the activity started by the close
        // button.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
        startNext(KeybookMainActivity.class);
    }

    @Test
    public void noThanksInTheKeyBookOnlyCloses() {
        openChapters("");
        // The test stores 2 as "adCount" in AdCounterPrefs before opening the key book. With that
        // count, the dialog that setup shows is expected to be the promotion dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdCounterPrefs", Context.MODE_PRIVATE).edit().putInt("adCount", 2).commit();
        setNetwork(false);
        Robolectric.buildActivity(KeyBookActivity.class, new Intent().putExtra("name", "Chap_1")).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PromotionDialog);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.findViewById(R.id.btn_nothanks).performClick();
        assertFalse(dialog.isShowing());
        // No-thanks starts no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
