/*
 * Lets the user pick a textbook chapter, downloads its page files the first time, then hands off
 * to KeybookPagesActivity, while also showing banner and interstitial ads and running an in-app
 * purchase. A card tap turns its tag into a "Chap_N" key and a starting page number. selectChapter
 * or selectUrduChapter then reads local files through BookFolderLoader and either opens the pages
 * at once or fetches a JSON page list with Volley, queuing one KeyBookDownloadThread per page on
 * downloadExecutor. Each finished page reaches handleMessage, which moves the progress bar and,
 * after the last page, opens the chapter, possibly behind an interstitial. Billing setup queries
 * product details, and purchase results pass through handlePurchases into savePurchaseState, which
 * hides or loads ads and stores the flag. Interstitials are kept in fields on ChapterActivity's
 * instance rather than here, so they are nulled once shown or once bought.
 */
package com.draterel.keybook.mathclass10.New_Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import c2.g_2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.draterel.keybook.mathclass10.R;
import com.draterel.keybook.mathclass10.util.ApplicationClass;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.common.collect.ImmutableList;

import app.chapters.ChapterIndex;
import app.chapters.ChapterItem;
import app.chapters.TextHolder;
import app.fragments.EnglishChapterFragment;
import app.fragments.UrduChapterFragment;
import app.textbook.BookFolderLoader;
import app.textbook.BookUrls;
import app.textbook.KeyBookDownloadThread;
import app.textbook.PrefsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Implements Handler.Callback so the Handler given to each download thread delivers to
 * handleMessage. It also implements c2.b_2, whose method x is shown below and is passed to
 * billingClient.a when acknowledging. Many fields are shared by the click handlers, the Volley
 * callback and handleMessage, so the order of writes matters. chapterKey and chapterPageCount must
 * be set before fetchChapterPages runs, and totalCount before the first page message arrives.
 */
public class KeybookMainActivity extends AppCompatActivity implements Handler.Callback, c2.b_2 {
    /**
     * Hold whichever chapter list onCreate placed in R.id.container; at most one of the two is
     * created per launch.
     */
    EnglishChapterFragment englishFragment;
    UrduChapterFragment urduFragment;
    /**
     * totalCount is the number of page paths queued in the latest download, and currentCount is
     * how many page messages have come back for it. handleMessage resets currentCount to 0 when a
     * download ends or is given up.
     */
    int totalCount = 0;
    int currentCount = 0;
    public FrameLayout adContainer;
    public PrefsStore prefsStore;
    /**
     * Holds the chapter's sections as loaded by BookFolderLoader. An empty list is what makes
     * selectChapter start a download. It is replaced, not cleared, on each load.
     */
    public ArrayList<TextHolder> downloadItems;
    public int selectedPosition = 0;
    /**
     * Holds "Chap_1" to "Chap_26", set by the card handlers and openResumedChapter. It is also
     * handed to every KeyBookDownloadThread, so it must name the chapter being downloaded when
     * fetchChapterPages queues its pages.
     */
    public String chapterKey = "";
    boolean downloading = false;
    ArrayList<ChapterItem> chapterList;
    /**
     * Replaced by showDownloadDialog before each download, and read by handleMessage, the Volley
     * listeners and onPause.
     */
    private ProgressDialog progressDialog;
    Context context;
    BookFolderLoader bookFolderLoader;
    Intent pagesIntent;
    /**
     * Starts at ChapterIndex.getChapterStartPage for the chosen chapter and goes up by one per
     * queued page, so each download thread gets its own consecutive number.
     */
    int chapterPageCount = 0;
    /**
     * Built in onCreate. The page downloads run on this pool, not on the AsyncTask thread.
     */
    ThreadPoolExecutor downloadExecutor;
    private ImageView backButton;
    private Dialog loadingDialog;
    private TextView resumeButton, keybookButton;
    /**
     * Points to the "notfirsttimeformainkeybook" file. prefsEditor writes the flag that decides
     * whether the chapter interstitial may show.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private BillingClient billingClient;
    /**
     * Stays null until the query in queryProductDetails returns at least one product; makePurchase
     * passes whatever it holds.
     */
    private ProductDetails productDetails;
    /**
     * The last Purchase walked by handlePurchases, and the one consumePurchase acts on.
     */
    private Purchase purchase;
    private ArrayList<String> pageUrls;
    /**
     * Stays null until a card tap or openResumedChapter creates it; startPagesActivity forwards
     * whatever it holds as the "bundle" extra.
     */
    private Bundle bundle = null;
    int retryCount = 0;
    int selectedIndex=0;
    /**
     * Listener given to the billing client builder in setupBillingClient. Its method a passes the
     * list to handlePurchases only when b() equals BillingResponseCode.OK and the list is
     * non-null. USER_CANCELED shows the cancel toast through d, and any other value shows the
     * error toast through e. Both toasts are posted with runOnUiThread.
     */
    private final g_2 purchasesListener = new g_2() {
        @Override
        public void a(BillingResult billingResult,
                                       List<Purchase> list) {
            Log.d("testing in-app", "onPurchasesUpdated");
            int responseCode = billingResult.b();
            if (responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                // Handle successful purchase
                Log.d("testing in-app", "purchase done handle it");
                handlePurchases(list);

            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle user cancellation
                runOnUiThread(this::d);


            } else {
                // Handle errors
                runOnUiThread(()->e(billingResult));
            }
        }

        private void d() {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.in_app_canceled), Toast.LENGTH_SHORT).show();

        }

        private void e(BillingResult billingResult) {
            // The in_app_error string is followed directly by a() of the result, with no
            // separator.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.in_app_error) + billingResult.a(), Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Builds a ProgressDialog without showing it, using msg plus a fixed suffix; "Loading" gives
     * "Loading Please wait.. \nChecking for available files". onCreate keeps it as loadingDialog,
     * and onPause dismisses it if it is showing.
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setMessage(msg + " Please wait.. \nChecking for available files");

        return dialog;
    }

    /**
     * Overwritten by each item parsed in fetchChapterPages, so it ends up holding the last item's
     * value; onChapterDownloaded uses its own parameter of the same name instead.
     */
    public String category = "";

    /**
     * Goes through removeAds on the UI thread, so the banner container is hidden and both shared
     * interstitial slots are cleared.
     */
    private void hidePurchasedContent() {

        runOnUiThread(this::removeAds);

        Log.d("testing in-app", "hide content item purchased");

    }

    /**
     * Loads the chapter-list interstitial into ChapterActivity's shared slot. A failed load leaves
     * the slot null, and callers that test for null then skip the ad and go straight on.
     */
    private void loadChapterInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.admob_int_chapList_m), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("parent INTii", loadAdError.getMessage());
                ChapterActivity.getInstance().chapterListInterstitial = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                ChapterActivity.getInstance().chapterListInterstitial = interstitialAd;
                Log.i("book", "onAdLoaded");
            }
        });
    }

    /**
     * Same pattern as loadChapterInterstitial, but fills the slot that onBackPressed reads.
     * onCreate calls it when the slot is empty, and onBackPressed calls it again after each
     * back-press ad closes.
     */
    private void loadBackPressInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.admob_int_backpress), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("parent INTii", loadAdError.getMessage());
                ChapterActivity.getInstance().backPressInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                ChapterActivity.getInstance().backPressInterstitialAd = interstitialAd;
                Log.i("book", "onAdLoaded");
            }
        });
    }

    private void showPurchasedToast() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.in_app_item_purchased), Toast.LENGTH_SHORT).show();

    }

    /**
     * Shows a toast telling the user that the payment is pending.
     */
    private void showPendingToast() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.in_app_purchased_pending), Toast.LENGTH_SHORT).show();

    }

    /**
     * Nulling both slots sends the later null checks in selectChapter, onChapterDownloaded and
     * onBackPressed to their no-ad branches. adContainer must already be bound, which onCreate
     * does before any call here.
     */
    private void removeAds() {
        adContainer.setVisibility(View.GONE);
        ChapterActivity.getInstance().chapterListInterstitial = null;
        ChapterActivity.getInstance().backPressInterstitialAd = null;

    }

    private void showAcknowledgedToast() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.in_app_item_purchased), Toast.LENGTH_SHORT).show();

    }

    /**
     * Called when savePurchaseState gets false. It loads the chapter interstitial and a banner,
     * but not the back-press interstitial.
     */
    private void loadAds() {
        loadChapterInterstitial();
        loadBannerAd();
    }

    /**
     * Builds a new AdView on each call and adds it to adContainer, so each call adds one more view
     * there. The size from buildBannerSize is set before loadAd, which the ads library requires
     * for a banner.
     */
    private void loadBannerAd() {
        BaseAdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.admob_banner_pages_m));
        // Load success and failure are only logged; clicks and impressions just call through to
        // AdListener.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("admobAd", "onAdFailedToLoad: " + loadAdError.getMessage());
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("admobAd", "onAdLoaded: ");

            }
        });
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdSize(buildBannerSize());
        mAdView.loadAd(adRequest);
    }

    /**
     * Asks the billing client for details of a single INAPP product whose id comes from
     * R.string.PRODUCT_ID_INAPP. It is reached only from the setup callback, after b() on the
     * setup result is 0.
     */
    private void queryProductDetails() {
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.a()
                        .b(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.a()
                                                .b(getResources().getString(R.string.PRODUCT_ID_INAPP))
                                                .c(BillingClient.ProductType.INAPP)
                                                .a()))

                        .a();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new c2.f_2() {
                    @Override
                    public void a(
                            BillingResult billingResult,
                            List<ProductDetails> productDetailsList) {
                        // Only the first entry is kept because the query names one product. An
                        // empty list leaves productDetails as it was.
                        if (!productDetailsList.isEmpty()) {
                            productDetails = productDetailsList.get(0);
                            runOnUiThread(() -> onProductLoaded());

                        } else {
                            Log.i("book", "onProductDetailsResponse: No products");

                        }
                    }

                    // Empty hook, run on the UI thread once productDetails is stored.
                    private static void onProductLoaded() {

                    }
                }
        );
    }

    /**
     * Rebuilds chapterKey from a zero-based chapter number and opens that chapter's local pages.
     * chapNum and pageNum go into bundle so the pages screen gets them. Any exception is printed
     * and swallowed, which leaves the user on this screen.
     */
    private void openResumedChapter(int chapNumber, int pageNumber, boolean isresume) {
        try {
            Log.d("book", "Chap Number in on resume -> " + chapNumber + "  Page number -> " + pageNumber);
            bundle = new Bundle();
            bundle.putInt("chapNum", chapNumber);
            bundle.putInt("pageNum", pageNumber);
            // Maps n to "Chap_(n+1)", so 4 gives "Chap_5". A number outside 0 to 25 matches no
            // branch and leaves chapterKey as it was, which is "" if nothing has been picked yet.
            if (chapNumber == 0)
                chapterKey = "Chap_1";
            else if (chapNumber == 1)
                chapterKey = "Chap_2";
            else if (chapNumber == 2)
                chapterKey = "Chap_3";
            else if (chapNumber == 3)
                chapterKey = "Chap_4";
            else if (chapNumber == 4)
                chapterKey = "Chap_5";
            else if (chapNumber == 5)
                chapterKey = "Chap_6";
            else if (chapNumber == 6)
                chapterKey = "Chap_7";
            else if (chapNumber == 7)
                chapterKey = "Chap_8";
            else if (chapNumber == 8)
                chapterKey = "Chap_9";
            else if (chapNumber == 9)
                chapterKey = "Chap_10";
            else if (chapNumber == 10)
                chapterKey = "Chap_11";
            else if (chapNumber == 11)
                chapterKey = "Chap_12";
            else if (chapNumber == 12)
                chapterKey = "Chap_13";
            else if (chapNumber == 13)
                chapterKey = "Chap_14";
            else if (chapNumber == 14)
                chapterKey = "Chap_15";
            else if (chapNumber == 15)
                chapterKey = "Chap_16";
            else if (chapNumber == 16)
                chapterKey = "Chap_17";
            else if (chapNumber == 17)
                chapterKey = "Chap_18";
            else if (chapNumber == 18)
                chapterKey = "Chap_19";
            else if (chapNumber == 19)
                chapterKey = "Chap_20";
            else if (chapNumber == 20)
                chapterKey = "Chap_21";
            else if (chapNumber == 21)
                chapterKey = "Chap_22";
            else if (chapNumber == 22)
                chapterKey = "Chap_23";
            else if (chapNumber == 23)
                chapterKey = "Chap_24";
            else if (chapNumber == 24)
                chapterKey = "Chap_25";
            else if (chapNumber == 25)
                chapterKey = "Chap_26";


            openChapterPages(chapterKey, isresume);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true hides ads at once; false loads ads on the UI thread. Either way the value is then
     * stored under "purchase" in prefsStore. Each non-purchased case in handlePurchases calls this
     * with false, so ads are loaded again on every such callback.
     */
    private void savePurchaseState(boolean state) {
        Log.d("testing in-app", "preference value->" + state);
        if (state) {
            hidePurchasedContent();
        } else {
            runOnUiThread(this::loadAds);
        }
        prefsStore.putBoolean("purchase", state);
    }

    /**
     * Opens a chapter only from files already on the device. An empty load shows a toast and stays
     * here; otherwise ChapterIndex gets the sections and chapterList before the pages screen
     * starts. The resume path uses this, so resuming never downloads.
     */
    private void openChapterPages(String chapterKey, boolean isresume) {
        BookFolderLoader bookFolderLoader = new BookFolderLoader(KeybookMainActivity.this);
        downloadItems = new ArrayList<>();
        downloadItems = bookFolderLoader.loadSubjectKeyBookFolder(chapterKey);
        if (downloadItems.size() == 0) {
            Toast.makeText(KeybookMainActivity.this, "No Download item available!!!", Toast.LENGTH_SHORT).show();

        } else {
            Log.d("book", "resumeState: size in Resume list -> " + downloadItems.size());
            ChapterIndex.setSections(downloadItems, chapterKey);
            ChapterIndex.setChapterList(chapterList);
            startPagesActivity(bundle, chapterKey, isresume);

        }
    }

    /**
     * Starts KeybookPagesActivity with the chapter key, the resume flag and bundle, then finishes
     * this activity so it leaves the back stack. Code after a call still runs; in selectChapter,
     * for example, the first-time flag is written after this returns.
     */
    private void startPagesActivity(Bundle bundle, String chapterKey, boolean isresume) {
        {

            Log.d("book", "setViewPagerFragment: run viewpager");
            pagesIntent = new Intent(this, KeybookPagesActivity.class);
            pagesIntent.putExtra("name", chapterKey);
            pagesIntent.putExtra("isresume", isresume);
            pagesIntent.putExtra("bundle", bundle);
            startActivity(pagesIntent);
            finish();
        }
    }

    /**
     * Replaces progressDialog with a determinate bar from 0 to 100 and shows it. It cannot be
     * cancelled, so it closes only through handleMessage, an empty or unparsable page list, the
     * Volley error listener, or onPause.
     */
    private void showDownloadDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Download in progress!");
        progressDialog.setMessage("KeyBook data is downloading for the first time only.");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.show();
    }

    /**
     * Runs after the last page of a download. It reloads the chapter's files under the key taken
     * from msg.obj, registers the sections, then opens the pages, showing the chapter-list
     * interstitial first if one is loaded. handleMessage ignores the returned list.
     */
    private ArrayList<TextHolder> onChapterDownloaded(String category) {
        downloadItems = new ArrayList<>();
        BookFolderLoader bookFolderLoader = new BookFolderLoader(KeybookMainActivity.this);
        downloadItems = bookFolderLoader.loadSubjectKeyBookFolder(category);
        ChapterIndex.setSections(downloadItems, category);
        Log.d("book", "handle Message: Viewpager start after downlaoding chapter 1");

        // With an ad loaded, the pages screen starts from the ad callback once the user closes the
        // ad; without one it starts at once.
        if (ChapterActivity.getInstance().chapterListInterstitial != null) {
            ChapterActivity.getInstance().chapterListInterstitial.show(KeybookMainActivity.this);
            ApplicationClass.isAdShowing = true;
            ChapterActivity.getInstance().chapterListInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                    ApplicationClass.isAdShowing = false;


                    startPagesActivity(bundle, category, false);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show clears the slot and reuses the dismiss path, so the chapter
                    // still opens.
                    super.onAdFailedToShowFullScreenContent(adError);
                    ChapterActivity.getInstance().chapterListInterstitial = null;
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Nulling on show keeps the same ad object from being shown a second time.
                    ChapterActivity.getInstance().chapterListInterstitial = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
        } else {
            startPagesActivity(bundle, category, false);
        }

        return downloadItems;
    }

    /**
     * Builds the billing client with purchasesListener and starts its connection through f.
     * Product details are queried only when the setup result's b() is 0. A lost connection is only
     * logged, so no new query runs until setup happens again, for example when onCreate runs after
     * recreate.
     */
    private void setupBillingClient() {
        billingClient = BillingClient.newBuilder(KeybookMainActivity.this)
                .c(purchasesListener)
                .b()
                .a();

        // Establish BillingClient Connection
        billingClient.f(new c2.c_2() {
            @Override
            public void a(BillingResult billingResult) {
                if (billingResult.b() == 0) {
                    Log.i("book", "OnBillingSetupFinish connected");
                    queryProductDetails();
                } else {
                    Log.i("book", "OnBillingSetupFinish failed");
                }
            }

            @Override
            public void b() {
                Log.i("book", "OnBillingSetupFinish connection lost");
            }
        });

    }

    /**
     * Walks every purchase, so this.purchase ends up as the last one. A purchase whose c()
     * contains the PRODUCT_ID_INAPP string is sorted by b(). 1 leads to acknowledging when f() is
     * false, or to savePurchaseState(true) when f() is true. 2 shows the pending toast and stores
     * false, and 0 stores false. Every other purchase also stores false, so with several purchases
     * the last one processed decides the stored flag, unless an acknowledgment finishes later
     * through x.
     */
    private void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            this.purchase = purchase;
            Log.d("testing in-app", "item in for" + purchase.f() + "--" + purchase.b() + "--" + getResources().getString(R.string.PRODUCT_ID_INAPP) + "--" + purchase.e());


            if (purchase.c().contains(getResources().getString(R.string.PRODUCT_ID_INAPP))
                    && purchase.b() == 1) {
                Log.d("testing in-app", "product id matched and purchased state is PURCHASED");
                if (!purchase.f()) {
                    Log.d("testing in-app", "item purchased but not acknowledged");

                    // Acknowledging is asynchronous. x receives the result and only then stores
                    // true and recreates the activity.
                    c2.a_2 acknowledgePurchaseParams =
                            c2.a_2.b()
                                    .b(purchase.c())
                                    .a();
                    billingClient.a(acknowledgePurchaseParams, this::x);
                } else {
                    Log.d("testing in-app", "item purchased checking value in pref");
                    savePurchaseState(true);
                    runOnUiThread(this::showPurchasedToast);
                }

            } else if (purchase.c().contains(getResources().getString(R.string.PRODUCT_ID_INAPP))
                    && purchase.b() == 2) {
                runOnUiThread(this::showPendingToast);
                Log.d("testing in-app", "product id matched and purchased state is PENDING");
                savePurchaseState(false);

            } else if (purchase.c().contains(getResources().getString(R.string.PRODUCT_ID_INAPP))
                    && purchase.b() == 0) {
                Log.d("testing in-app", "product id matched and purchased state is UNSPECIFIED_STATE");
                savePurchaseState(false);

            } else {
                Log.d("testing in-app", "product id matched and there is unknown error");
                savePurchaseState(false);

            }


        }
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 2.75 is 392.7, which the int cast cuts to 392.
     */
    private AdSize buildBannerSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Reads the last chapter and page that PrefsStore holds under "chapNumber" and "pageNumber",
     * and reopens them with isresume true.
     */
    private void resumeFromPrefs() {
        PrefsStore prefsStore = new PrefsStore(KeybookMainActivity.this);
        Integer chapterNumber = prefsStore.getInt("chapNumber");
        Integer pageNumber = prefsStore.getInt("pageNumber");

        Log.d("book", "getPrefsData: Page and Chap Number -> " + pageNumber + " - " + chapterNumber);
        openResumedChapter(chapterNumber, pageNumber, true);

    }

    /**
     * Uses the context field, so it works only after onCreate has set it. setCancelable(false)
     * means the back key does not close it; only the Close button does.
     */
    public void showNoInternetDialog() {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Internet Connection Error")
                .setMessage("Please Check Your Internet Connection\n" +
                        "  .Turn On WIFI\n" +
                        "  .Turn On Mobile Data\n" +
                        "  .Try Again Later")
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();

                    }
                })
                .show();


    }

    /**
     * super.onBackPressed here calls AppCompatActivity's version, not the override below, so
     * calling this from the back-press ad callback cannot loop back into the ad check.
     */
    public void finishActivity(){
        super.onBackPressed();
        finish();
    }
    /**
     * Opens an English chapter by key, choosing between a download, the no-internet dialog, a
     * direct open and an ad-first open. With a network and no local files, it shows the download
     * dialog and starts ChapterPageTask on the science chapter URL for selectedIndex. Without a
     * network, it shows the no-internet dialog or opens the local files directly. The purchase
     * flag does not change these outcomes; it only splits the same checks into two branches.
     * Control reaches the first-time and interstitial logic below only when local files exist and
     * a network is present.
     */
    public void selectChapter(String name) {
        downloadItems = new ArrayList<>();
        bookFolderLoader = new BookFolderLoader(KeybookMainActivity.this);
        downloadItems = bookFolderLoader.loadSubjectKeyBookFolder(name);
        Log.d("book", "Count:" + downloadItems.size());


        // isNetworkAvailable is queried afresh in each test. The inner no-network branches under a
        // network check run only if the connection drops between two of these calls.
        if (!(ParentActivity.getInstance().isPurchased()) && isNetworkAvailable()) {
            if (isNetworkAvailable() && downloadItems.size() == 0) {

                showDownloadDialog();
                // The card handler must already have set selectedIndex, chapterKey and
                // chapterPageCount, since this URL and the download threads queued later by
                // fetchChapterPages read them.
                new ChapterPageTask().execute(BookUrls.getKeybookScienceChapterUrl(selectedIndex));
                return;

            } else if (!isNetworkAvailable() && downloadItems.size() == 0) {

                showNoInternetDialog();
                return;

            }

        } else if (ParentActivity.getInstance().isPurchased() && isNetworkAvailable()) {
            if (isNetworkAvailable() && downloadItems.size() == 0) {

                showDownloadDialog();
                new ChapterPageTask().execute(BookUrls.getKeybookScienceChapterUrl(selectedIndex));
                return;

            } else if (!isNetworkAvailable() && downloadItems.size() == 0) {

                showNoInternetDialog();
                return;

            }
        } else if (ParentActivity.getInstance().isPurchased() && !isNetworkAvailable()) {

            if (downloadItems.size() == 0) {
                showNoInternetDialog();
                return;


            } else {

                ChapterIndex.setSections(downloadItems, name);
                ChapterIndex.setChapterList(chapterList);
                startPagesActivity(bundle, name, false);
                return;

            }

        } else if (!(ParentActivity.getInstance().isPurchased()) && !isNetworkAvailable()) {

            if (downloadItems.size() == 0) {

                showNoInternetDialog();
                return;

            } else {

                ChapterIndex.setSections(downloadItems, name);
                ChapterIndex.setChapterList(chapterList);
                startPagesActivity(bundle, name, false);
                return;

            }

        }

        // The flag starts false, so the first chapter opened with local files and a network skips
        // the ad. It is set true after that open, so later opens show the interstitial when one is
        // loaded. The download and offline paths return before reaching the write.
        if (prefs.getBoolean("isnotfirsttimeformainkb", false)) {

            if (ChapterActivity.getInstance().chapterListInterstitial != null) {
                ChapterActivity.getInstance().chapterListInterstitial.show(KeybookMainActivity.this);
                ApplicationClass.isAdShowing = true;
                ChapterActivity.getInstance().chapterListInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                        ApplicationClass.isAdShowing = false;
                        // A fresh chapter-list ad is requested after each dismissal, so the next
                        // chapter open can show one.
                        loadChapterInterstitial();

                        ChapterIndex.setSections(downloadItems, name);
                        ChapterIndex.setChapterList(chapterList);
                        startPagesActivity(bundle, name, false);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        ChapterActivity.getInstance().chapterListInterstitial = null;
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        ChapterActivity.getInstance().chapterListInterstitial = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            } else {

                ChapterIndex.setSections(downloadItems, name);
                ChapterIndex.setChapterList(chapterList);
                startPagesActivity(bundle, name, false);
            }

        } else {

            ChapterIndex.setSections(downloadItems, name);
            ChapterIndex.setChapterList(chapterList);
            startPagesActivity(bundle, name, false);

        }
        // In the direct branches this runs after startPagesActivity has already called finish,
        // which does not stop this method, so the flag is still saved.
        prefsEditor.putBoolean("isnotfirsttimeformainkb", true);
        prefsEditor.apply();

    }

    /**
     * Same decision tree as selectChapter; the only difference is that downloads use
     * BookUrls.getKeybookGScienceChapterUrl. It reads and writes the same first-time flag, so an
     * open in either language counts toward it.
     */
    public void selectUrduChapter(String name) {
        downloadItems = new ArrayList<>();
        bookFolderLoader = new BookFolderLoader(KeybookMainActivity.this);
        downloadItems = bookFolderLoader.loadSubjectKeyBookFolder(name);
        Log.d("book", "Count:" + downloadItems.size());


        if (!(ParentActivity.getInstance().isPurchased()) && isNetworkAvailable()) {
            if (isNetworkAvailable() && downloadItems.size() == 0) {

                showDownloadDialog();
                new ChapterPageTask().execute(BookUrls.getKeybookGScienceChapterUrl(selectedIndex));
                return;

            } else if (!isNetworkAvailable() && downloadItems.size() == 0) {

                showNoInternetDialog();
                return;

            }

        } else if (ParentActivity.getInstance().isPurchased() && isNetworkAvailable()) {
            if (isNetworkAvailable() && downloadItems.size() == 0) {

                showDownloadDialog();
                new ChapterPageTask().execute(BookUrls.getKeybookGScienceChapterUrl(selectedIndex));
                return;

            } else if (!isNetworkAvailable() && downloadItems.size() == 0) {

                showNoInternetDialog();
                return;

            }
        } else if (ParentActivity.getInstance().isPurchased() && !isNetworkAvailable()) {

            if (downloadItems.size() == 0) {
                showNoInternetDialog();
                return;


            } else {

                ChapterIndex.setSections(downloadItems, name);
                ChapterIndex.setChapterList(chapterList);
                startPagesActivity(bundle, name, false);
                return;

            }

        } else if (!(ParentActivity.getInstance().isPurchased()) && !isNetworkAvailable()) {

            if (downloadItems.size() == 0) {

                showNoInternetDialog();
                return;

            } else {

                ChapterIndex.setSections(downloadItems, name);
                ChapterIndex.setChapterList(chapterList);
                startPagesActivity(bundle, name, false);
                return;
            }

        }

        if (prefs.getBoolean("isnotfirsttimeformainkb", false)) {

            if (ChapterActivity.getInstance().chapterListInterstitial != null) {
                ChapterActivity.getInstance().chapterListInterstitial.show(KeybookMainActivity.this);
                ApplicationClass.isAdShowing = true;
                ChapterActivity.getInstance().chapterListInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                        ApplicationClass.isAdShowing = false;
                        loadChapterInterstitial();

                        ChapterIndex.setSections(downloadItems, name);
                        ChapterIndex.setChapterList(chapterList);
                        startPagesActivity(bundle, name, false);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        ChapterActivity.getInstance().chapterListInterstitial = null;
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        ChapterActivity.getInstance().chapterListInterstitial = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            } else {

                ChapterIndex.setSections(downloadItems, name);
                ChapterIndex.setChapterList(chapterList);
                startPagesActivity(bundle, name, false);
            }

        } else {

            ChapterIndex.setSections(downloadItems, name);
            ChapterIndex.setChapterList(chapterList);
            startPagesActivity(bundle, name, false);

        }
        prefsEditor.putBoolean("isnotfirsttimeformainkb", true);
        prefsEditor.apply();

    }

    /**
     * Consumes the purchase held in the purchase field, so handlePurchases must have run first;
     * the parameters carry purchase.c(). An OK result runs the empty onConsumed hook on the UI
     * thread, and any other result is ignored.
     */
    public void consumePurchase(View view) {
        c2.d_2 consumeParams =
                c2.d_2.b()
                        .b(purchase.c())
                        .a();
        c2.e_2 listener = new c2.e_2() {
            @Override
            public void a(BillingResult billingResult,
                                                    String purchaseToken) {
                if (billingResult.b() == BillingClient.BillingResponseCode.OK) {
                    // Handle the success of the consume operation.
                    runOnUiThread(() -> onConsumed());

                }
            }

            private static void onConsumed() {


            }
        };

        billingClient.b(consumeParams, listener);
    }

    /**
     * msg.obj is read as the chapter key: the final branch casts it to String and passes it to
     * onChapterDownloaded.
     */
    @Override
    public boolean handleMessage(Message msg) {// called once per downloaded page; updates progress and opens the chapter when all are done
        Log.d("book", "handleMessage: Enter in handle massage category -> " + msg.obj);
        Log.d("book", "handleMessage: total count inhandle message -> " + totalCount);

        Log.d("book", "handleMessage: currCount -> " + currentCount);
        currentCount++;
        // The test relies on integer division. With totalCount 4, currentCount 1 to 3 gives a
        // quotient of 0, so the bar moves to 25, 50 and 75. At 4 the quotient is 1, which gives
        // 100; that fails the test, so the success branch runs.
        if (currentCount / totalCount * 100 < 100 && isNetworkAvailable()) {
            progressDialog.setProgress((int) (currentCount * 100) / totalCount);

        } else if (!isNetworkAvailable()) {

            // This download is given up, so the next one counts from zero.
            currentCount = 0;
            // If the dialog is already gone, for example after onPause, the method falls through
            // and returns true without showing the no-internet dialog.
            if (progressDialog.isShowing()) {

                progressDialog.dismiss();
                showNoInternetDialog();
                return true;

            }
        } else {

            currentCount = 0;

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.d("book", "handleMessage: how much time its run ");
            Toast.makeText(this, "KeyBook data downloaded successfully", Toast.LENGTH_LONG).show();
            // The key comes from msg.obj, not from chapterKey, so a message whose obj is not a
            // String would fail at this cast.
            onChapterDownloaded((String) msg.obj);
        }

        return true;
    }

    /**
     * Starts the billing flow over this activity for a list holding exactly the one product in
     * productDetails.
     */
    public void makePurchase(View view) {
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.a()
                                // "productDetails" is filled in by queryProductDetails()
                                .b(productDetails)
                                .a()
                );
        BillingFlowParams billingFlowParams = BillingFlowParams.a()
                .b(productDetailsParamsList)
                .a();
        billingClient.launchBillingFlow(KeybookMainActivity.this, billingFlowParams);
    }


    /**
     * With a back-press ad loaded, shows it and leaves only once the ad is dismissed or fails to
     * show. With no ad loaded, it leaves at once through finishActivity.
     */
    @Override
    public void onBackPressed() {
        if (ChapterActivity.getInstance().backPressInterstitialAd != null) {
            ChapterActivity.getInstance().backPressInterstitialAd.show(KeybookMainActivity.this);
            ApplicationClass.isAdShowing = true;
            ChapterActivity.getInstance().backPressInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                    ApplicationClass.isAdShowing = false;
                    finishActivity();
                    // Requested after finishActivity. The load callback stores the ad on
                    // ChapterActivity's instance, not on this finished activity.
                    loadBackPressInterstitial();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    ChapterActivity.getInstance().backPressInterstitialAd = null;
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    ChapterActivity.getInstance().backPressInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
        } else {

            finishActivity();
        }

    }

    /**
     * Handles a tap on an English chapter card; the view's tag must be an Integer chapter index.
     * From it the method sets the key, the text color and the starting page number, then calls
     * selectChapter. A tag of 2 gives "Chap_3" and a chapterPageCount of
     * ChapterIndex.getChapterStartPage("Chap_3"). An index outside 0 to 25 leaves chapterKey and
     * chapterPageCount from the previous tap.
     */
    public void onClickKBEnglishCardView(View v) {
        selectedIndex = (Integer) v.getTag();
        Log.d("book", "onClickCardView: Clickesd Postion is -> " + selectedIndex);
        Log.d("book", "onClickCardView: ");
        // bundle carries only "chapNum" here; the resume path also adds "pageNum".
        bundle = new Bundle();
        bundle.putInt("chapNum", selectedIndex);

        // The card must contain a unit_name TextView, which is recolored with colorPrimary. The
        // color lookup uses the context field set in onCreate.
        TextView unit_name = v.findViewById(R.id.unit_name);

        if (selectedIndex == 0) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_1";
            selectedPosition = 0;


            // This becomes the number given to the first downloaded page; fetchChapterPages counts
            // up from it.
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_1");

        } else if (selectedIndex == 1) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_2";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_2");

        } else if (selectedIndex == 2) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_3";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_3");

        } else if (selectedIndex == 3) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_4";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_4");

        } else if (selectedIndex == 4) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_5";
            selectedPosition = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_5");

        } else if (selectedIndex == 5) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_6";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_6");

        } else if (selectedIndex == 6) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_7";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_7");

        } else if (selectedIndex == 7) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_8";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_8");

        } else if (selectedIndex == 8) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_9";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_9");

        } else if (selectedIndex == 9) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_10";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_10");


        } else if (selectedIndex == 10) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_11";

            selectedPosition = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_11");

        } else if (selectedIndex == 11) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_12";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_12");


        } else if (selectedIndex == 12) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_13";
            selectedPosition = 0;


            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_13");

        } else if (selectedIndex == 13) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_14";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_14");

        } else if (selectedIndex == 14) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_15";
            selectedPosition = 0;


            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_15");


        } else if (selectedIndex == 15) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_16";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_16");

        } else if (selectedIndex == 16) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_17";
            selectedPosition = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_17");

        } else if (selectedIndex == 17) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_18";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_18");

        } else if (selectedIndex == 18) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_19";
            selectedPosition = 0;


            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_19");

        } else if (selectedIndex == 19) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_20";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_20");


        } else if (selectedIndex == 20) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_21";
            selectedPosition = 0;


            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_21");

        } else if (selectedIndex == 21) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_22";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_22");


        } else if (selectedIndex == 22) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_23";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_23");


        } else if (selectedIndex == 23) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_24";
            selectedPosition = 0;


            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_24");

        } else if (selectedIndex == 24) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_25";
            selectedPosition = 0;


            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_25");

        } else if (selectedIndex == 25) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_26";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_26");

        }

        selectChapter(chapterKey);
    }
    /**
     * Same index-to-key mapping as onClickKBEnglishCardView, but it ends in selectUrduChapter, so
     * downloads use getKeybookGScienceChapterUrl.
     */
    public void onClickKBUrduCardView(View v) {
        selectedIndex = (Integer) v.getTag();
        Log.d("book", "onClickCardView: Clickesd Postion is -> " + selectedIndex);
        Log.d("book", "onClickCardView: ");
        bundle = new Bundle();
        bundle.putInt("chapNum", selectedIndex);

        TextView unit_name = v.findViewById(R.id.unit_name);

        if (selectedIndex == 0) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_1";
            selectedPosition = 0;


            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_1");

        } else if (selectedIndex == 1) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_2";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_2");

        } else if (selectedIndex == 2) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_3";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_3");

        } else if (selectedIndex == 3) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_4";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_4");

        } else if (selectedIndex == 4) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_5";
            selectedPosition = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_5");

        } else if (selectedIndex == 5) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_6";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_6");

        } else if (selectedIndex == 6) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_7";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_7");

        } else if (selectedIndex == 7) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_8";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_8");

        } else if (selectedIndex == 8) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_9";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_9");

        } else if (selectedIndex == 9) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_10";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_10");


        } else if (selectedIndex == 10) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_11";

            selectedPosition = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_11");

        } else if (selectedIndex == 11) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_12";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_12");


        } else if (selectedIndex == 12) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_13";
            selectedPosition = 0;


            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_13");

        } else if (selectedIndex == 13) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_14";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_14");

        } else if (selectedIndex == 14) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_15";
            selectedPosition = 0;


            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_15");


        } else if (selectedIndex == 15) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_16";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_16");

        } else if (selectedIndex == 16) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_17";
            selectedPosition = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_17");

        } else if (selectedIndex == 17) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_18";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_18");

        } else if (selectedIndex == 18) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_19";
            selectedPosition = 0;


            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_19");

        } else if (selectedIndex == 19) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_20";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_20");


        } else if (selectedIndex == 20) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_21";
            selectedPosition = 0;


            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_21");

        } else if (selectedIndex == 21) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_22";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_22");


        } else if (selectedIndex == 22) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_23";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_23");


        } else if (selectedIndex == 23) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_24";
            selectedPosition = 0;


            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_24");

        } else if (selectedIndex == 24) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_25";
            selectedPosition = 0;


            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_25");

        } else if (selectedIndex == 25) {
            unit_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_26";
            selectedPosition = 0;

            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_26");

        }

        selectUrduChapter(chapterKey);
    }



    /**
     * Order matters here. context, adContainer and prefsStore are set before the ad and purchase
     * calls that use them. The two dialogs, the executor and the prefs are created before any
     * click can reach selectChapter or the activity can pause.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_keybook_main);

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.hide();
        Log.d("book", "onCreate: Value of name - > " + chapterKey);
        this.context = this;
        adContainer = findViewById(R.id.adView2);
        prefsStore = new PrefsStore(this);
        // Users without a purchase get a banner plus any missing interstitial; slots already
        // filled on ChapterActivity are reused, not reloaded.
        if (!ParentActivity.getInstance().isPurchased()) {
            loadBannerAd();

            if (ChapterActivity.getInstance().chapterListInterstitial == null) {
                loadChapterInterstitial();
            }
            if (ChapterActivity.getInstance().backPressInterstitialAd == null) {
                loadBackPressInterstitial();
            }
        } else {

            hidePurchasedContent();

        }
        // Billing starts on every create, so each recreate after an acknowledgment connects again
        // and queries product details again.
        setupBillingClient();
        backButton = findViewById(R.id.btnback1);
        resumeButton = findViewById(R.id.resumee);
        keybookButton = findViewById(R.id.btnKeybook);
        loadingDialog = createLoadingDialog(context, "Loading", false);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Routes through onBackPressed, so the on-screen back button also goes through the
                // back-press interstitial.
                onBackPressed();
            }
        });

        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resumes from the stored positions with no network or ad checks.
                resumeFromPrefs();

            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        chapterList = new ArrayList<>();
        Log.i("valuecreate", "hhhh");

        // Not shown here. It keeps progressDialog non-null for onPause, and showDownloadDialog
        // replaces it before any download.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Download in progress!");
        progressDialog.setMessage("KeyBook data is downloading for the first time only.");
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);

        // Core and maximum size are both twice the core count, and the queue is unbounded, so at
        // most that many pages download at once while the rest wait. With 4 cores, 30 pages run 8
        // at a time with 22 queued. allowCoreThreadTimeOut lets idle threads end after 60 seconds.
        int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
        // KEEP_ALIVE_TIME > 0
        int KEEP_ALIVE_TIME = 60;
        TimeUnit keepAliveTimeUnit = TimeUnit.SECONDS;
        downloadExecutor = new ThreadPoolExecutor(NUMBER_OF_CORES * 2, NUMBER_OF_CORES * 2,
                KEEP_ALIVE_TIME, keepAliveTimeUnit,
                new LinkedBlockingQueue<Runnable>());
        downloadExecutor.allowCoreThreadTimeOut(true);

        prefs = getSharedPreferences(
                "notfirsttimeformainkeybook", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        SharedPreferences sharedPrefs = getSharedPreferences(
                "Settings", Context.MODE_PRIVATE);

        // An empty app_lang, which is also the default, loads the English list, and "ur" loads the
        // Urdu one. Any other value leaves the container empty.
        String lang = sharedPrefs.getString("app_lang", "");

        if(lang.equals("")){
            //english
            {
                englishFragment = new EnglishChapterFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, englishFragment);
                fragmentTransaction.commit();
            }
        }else if (lang.equals("ur")) {
            //urdu
            {

                urduFragment = new UrduChapterFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, urduFragment);
                fragmentTransaction.commit();
            }
        }

    }


    @Override
    protected void onPause() {
        // Both dialogs were created in onCreate, so these isShowing checks never see null.
        if (progressDialog.isShowing()) {

            progressDialog.dismiss();

        }
        if (loadingDialog.isShowing()) {

            loadingDialog.dismiss();


        }

        super.onPause();

    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A failed fetch
     * despite this is handled by the Volley error listener.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Callback passed to billingClient.a in handlePurchases. When b() on the result is 0, it
     * stores true, shows the toast and calls recreate, so onCreate runs again. Any other value is
     * ignored.
     */
    @Override
    public void x(BillingResult billingResult) {
        if (billingResult.b() == 0) {
            Log.d("testing in-app", "item purchased and acknowledged");
            savePurchaseState(true);
            runOnUiThread(this::showAcknowledgedToast);
            recreate();
        }
    }

    /**
     * Runs fetchChapterPages off the main thread on the first URL. The page downloads and progress
     * are driven by the Volley callback and handleMessage, so onPostExecute does nothing with the
     * result.
     */
    public class ChapterPageTask extends AsyncTask<String, Void, List<String>[]> {
        @Override
        protected List<String>[] doInBackground(String... urls) {
            // Java cannot create a generic array directly, so a raw List array of length one holds
            // the single result.
            List<String>[] result = new List[1];
            result[0] = fetchChapterPages(urls[0]);
            Log.d("book", "doInBackground: " + urls[0]);
            Log.d("book", "doInBackground: " + urls[0]);
            Log.d("book", "doInBackground: " + urls[0]);
            Log.d("book", "doInBackground: " + urls[0]);
            return result;
        }

        @Override
        protected void onPostExecute(List<String>[] result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Executed before data loading
            super.onPreExecute();
        }
    }

    /**
     * Queues a Volley GET for a JSON array that describes one chapter's pages and returns once the
     * request is queued. chapterPages and pageUrls are filled later inside onResponse. Each
     * element must have the string fields category, page_file_path and name, or getString throws.
     * After parsing, one KeyBookDownloadThread per page path is queued on downloadExecutor with
     * its own page number, chapterKey and a Handler whose callback is this activity.
     */
    public ArrayList<String> fetchChapterPages(String fileUrl) {

        ArrayList<String> chapterPages = new ArrayList<>();

        pageUrls = new ArrayList<>();


        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(fileUrl, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                Log.d("book", "MAIN  Response " + response.toString());
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jb = (JSONObject) response.get(i);
                        Log.d("book", "JsonObject" + jb.toString());


                        category = jb.getString("category");

                        String page_file = jb.getString("page_file_path");
                        String  replacefil= page_file;
                        String name = jb.getString("name");
                        Log.i("JsonResponse", replacefil);

                        // Both lists get the same path; chapterPages is the list this method
                        // returns, and pageUrls drives the downloads.
                        chapterPages.add(replacefil);


                        name.replaceAll(" ", "%20");


                        Log.d("book", "onResponse: Category Name: " + category +
                                " Full Dress Image: " + page_file + "Name : " + name);

                        pageUrls.add(page_file); //New entry for download items


                    }


                    Log.d("book", "onResponse: Item size list -> " + chapterPages.size());


                    // Threads are queued only after the whole array has parsed, so a JSONException
                    // on any item leaves nothing queued, and the catch below closes the dialog.
                    if (chapterPages.size() > 0) {


                        // Set before any thread is queued, so handleMessage divides by this
                        // download's page count. For example, 12 items set totalCount to 12 and,
                        // with chapterPageCount 100, queue pages numbered 100 to 111.
                        totalCount = pageUrls.size();
                        Log.d("book", "onResponse: Total COunt -> " + totalCount);

                        for (int i = 0; i < pageUrls.size(); i++) {

                            // A new Handler is made per page with this activity as its callback.
                            // It binds to the current thread's looper, which is the main thread
                            // because Volley delivers responses there by default. handleMessage
                            // therefore runs on the main thread and can update the dialog.
                            downloadExecutor.execute(new KeyBookDownloadThread(chapterPageCount, pageUrls.get(i), new Handler(KeybookMainActivity.this), chapterKey, context));
                            Log.d("Downloading", "" + i);

                            chapterPageCount++;

                        }
                    } else {
                        // No page is queued, so no message will close the dialog.
                        progressDialog.dismiss();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("json exception on load","exception top");
                    progressDialog.dismiss();

                }catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                    Log.i("BadTokenException","exception top");

                }catch (OutOfMemoryError e) {
                    Log.i("BadTokenException","exception top");

                }
                catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception","exception top");

                }
            }
        }, new Response.ErrorListener() {
            // A network or HTTP failure closes the dialog and shows a toast. Nothing is queued, so
            // handleMessage never runs for this download.
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("book", "json api exceptionError: " + error.getMessage());
                progressDialog.dismiss();
                Toast.makeText(KeybookMainActivity.this, "Internet Connection is week. Please retry again.", Toast.LENGTH_LONG).show();


            }
        });

        // A new request queue is created for every fetch, and this request is added to it.
        Volley.newRequestQueue(KeybookMainActivity.this).add(jsonArrayRequest);

        Log.d("book", "json loaded list" + String.valueOf(chapterPages.size()));

        return chapterPages;


    }

}
