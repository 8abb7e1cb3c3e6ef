/*
 * Lists the chapters of a textbook, downloads a chapter's page files the first time it is opened,
 * and starts PagesActivity to show them, with ads along the way unless ParentActivity reports a
 * purchase. A card click maps its tag to a chapter key and calls selectChapter or
 * selectUrduChapter. These open pages already on disk through BookFolderLoader and ChapterIndex,
 * or, when none are stored and the network is up, run LoadChaptersTask. That task's Volley request
 * lists page URLs and queues one PageDownloadThread per page on a thread pool; each thread reports
 * back through a Handler to handleMessage, which moves the progress bar and, after the last page,
 * calls onChapterDownloaded to open the chapter. The fields chapterKey, bundle, chapterPageCount
 * and the two counters are shared across these steps, and ad callbacks continue the same
 * navigation once an ad closes or fails to show.
 */
package com.draterel.keybook.mathclass10.New_Activities;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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

import androidx.appcompat.app.AppCompatActivity;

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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.chapters.ChapterIndex;
import app.chapters.ChapterItem;
import app.chapters.PromotionDialog;
import app.chapters.PurchaseDialog;
import app.chapters.TextHolder;

import app.fragments.ChapterListFragment;
import app.fragments.UrduChapterListFragment;

import app.textbook.BookFolderLoader;
import app.textbook.BookUrls;
import app.textbook.PageDownloadThread;
import app.textbook.PrefsStore;


/**
 * Implements Handler.Callback so that each Handler built in fetchPages delivers its download
 * messages to handleMessage on the main thread.
 */
public class ChapterActivity extends AppCompatActivity implements Handler.Callback {

    /**
     * Page file URLs from the latest chapter list response; replaced on each fetchPages call and
     * read by the loop that queues downloads.
     */
    private ArrayList<String> pageUrls;
    /**
     * Rewarded ad for the keybook button's first stage; null until loaded, after it is dismissed
     * or fails to show, and after clearAdsAndHide.
     */
    private RewardedAd rewardedAd;
    /**
     * Download progress dialog shared by the Volley listeners, handleMessage and onPause.
     */
    private ProgressDialog progressDialog;
    Context context;
    /**
     * Last intent sent to PagesActivity.
     */
    Intent pagesIntent;
    private FragmentTransaction fragmentTransaction;

    // Downloaded items of the selected chapter
    public ArrayList<TextHolder> downloadItems;

    /**
     * Loader kept from the latest selectChapter or selectUrduChapter call.
     */
    BookFolderLoader downloadHelper;


    // creating object of chapterlist Arraylist to set chapter list in pages activity
    ArrayList<ChapterItem> chapterList;

    public PrefsStore prefsStore;

    /**
     * Most recently created instance, set in onCreate; null until the first onCreate runs.
     */
    public static ChapterActivity instance;
    /**
     * Pool that runs one PageDownloadThread per page URL; it is configured at the end of onCreate.
     */
    ThreadPoolExecutor downloadExecutor;

    /**
     * Preferences file where the keybook button records, under the key Class, which screen started
     * its flow.
     */
    SharedPreferences sharedPrefs;

    /**
     * Holds the isfirsttime flag that gates chapter-open interstitials; it becomes true after
     * onChapterDownloaded runs or after selectUrduChapter reaches its ad step.
     */
    SharedPreferences firstTimePrefs;
    SharedPreferences.Editor firstTimeEditor;


    /**
     * Number of pages queued in the current download; it is set before any download thread is
     * queued, so it is nonzero whenever handleMessage divides by it.
     */
    int totalCount = 0;
    /**
     * Pages reported finished so far; reset to zero when a download completes or is given up.
     */
    int currentCount = 0;
    boolean downloading = false;
    public int pageIndex = 0;
    /**
     * Running page number passed to each PageDownloadThread; a card click seeds it with the
     * chapter's start page from ChapterIndex and each queued page adds one, e.g. a start page of
     * 40 with 3 URLs numbers them 40, 41 and 42.
     */
    int chapterPageCount = 0;
    int retryCount = 0;
    /**
     * Key of the selected chapter, such as Chap_3; passed to every download thread and to
     * PagesActivity.
     */
    public String chapterKey = "";
    /**
     * Keybook button stage: 1 on the first press, 2 on the second, 3 on every press after that.
     */
    int clickState = 1;
    /**
     * Extras for PagesActivity holding chapNum and, on resume, pageNum; null until a card click or
     * a resume sets it.
     */
    private Bundle bundle = null;
    ChapterListFragment firstFragment;
    UrduChapterListFragment urduFragment;
    private ImageView backButton;

    /**
     * Framework fragment manager, used for the default-language ChapterListFragment; the Urdu list
     * goes through the support fragment manager instead.
     */
    private final FragmentManager fragmentManager = getFragmentManager();

    /**
     * Category of the last element in the latest chapter list response, since each element
     * overwrites it.
     */
    public String category = "";
    /**
     * Tag of the last clicked card, zero-based; it picks the chapter URL from BookUrls.
     */
    int selectedPosition = 0;
    private TextView resumeButton;
    private TextView keybookButton;
    /**
     * Dialog built in onCreate by createLoadingDialog; onPause dismisses it if it is showing.
     */
    private Dialog loadingDialog;


    /**
     * Container that receives the banner ad view; hidden when the content is purchased.
     */
    public FrameLayout adContainer;
    /**
     * chapterListInterstitial serves chapter opening and the keybook button and
     * backPressInterstitialAd serves the back press; each is null while unloaded and after it has
     * been shown.
     */
    public InterstitialAd chapterListInterstitial, backPressInterstitialAd, startInterstitialAd;


    /**
     * Runs fetchPages off the main thread for the one URL passed to execute; progress and
     * completion arrive through handleMessage, not through this task's result.
     */
    public class LoadChaptersTask extends AsyncTask<String, Void, List<String>[]> {

        @Override
        protected List<String>[] doInBackground(String... urls) {
            // fetchPages only enqueues a Volley request, and the listener fills the list later on
            // the main thread, so downloads are driven from that listener rather than from this
            // value.
            List<String> listChapter = fetchPages(urls[0]);
            // Wraps the single list in a one-element array to match the task's List array result
            // type; generic array creation needs the raw List type here.
            return new List[]{listChapter};
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Nothing is done with the result; completion is reported page by page through
         * handleMessage instead.
         */
        @Override
        protected void onPostExecute(List<String>[] listChapters) {

            super.onPostExecute(listChapters);

        }
    }

    /**
     * Requests the chapter's page list as a JSON array and, on success, queues one download per
     * page. The request is asynchronous, so the returned list is handed back before the response
     * arrives and is filled afterwards by the listener on the main thread.
     */
    public ArrayList<String> fetchPages(String url) {

        final ArrayList<String> pageList = new ArrayList<>();

// Store requested data in array
        pageUrls = new ArrayList<>();

        // Request a json array response
        JsonArrayRequest jsonObjReq = new JsonArrayRequest(url,
                // Listener called to handle the response when the server returns one.
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("book", "MAIN  Response " + response.toString());

                        // Each element needs category, page_file_path and name; a missing key
                        // throws JSONException before anything is queued, because queueing waits
                        // until the whole array has been read.
                        try {
                            // Loop through the array elements
                            for (int i = 0; i < response.length(); i++) {
                                // Get json object
                                JSONObject currentBook = (JSONObject) response.get(i);
                                Log.d("book", "JsonObject" + currentBook.toString());

                                // Get category name
                                category = currentBook.getString("category");

                                // Get page file path
                                String fullDressImage = currentBook.getString("page_file_path");
                                String pageName = currentBook.getString("name");
                                Log.i("JsonResponse", fullDressImage);
                                // Store into the list of pages

                                pageList.add(fullDressImage);
                                String imagePath = pageName.replaceAll(" ", "%20");
                                Log.d("book", "onResponse: Category Name: " + category + " Full Dress Image: " + fullDressImage + "Name : " + pageName);

                                // pageUrls gets the same URL as pageList; the queueing loop below
                                // reads pageUrls.
                                pageUrls.add(fullDressImage);


                            }
                            Log.d("book", "onResponse: Item size list -> " + pageList.size());
                            // Only a non-empty list starts downloads, and totalCount is set first
                            // so every later message divides by the real page count.
                            if (pageList.size() > 0) {
                                totalCount = pageUrls.size();
                                Log.d("book", "onResponse: Total COunt -> "+totalCount);
                                for (int i = 0; i < pageUrls.size(); i++) {
                                    // Each thread gets its own Handler on this activity, built
                                    // here on the main thread where Volley delivers responses, so
                                    // handleMessage also runs on the main thread.
                                    downloadExecutor.execute(new PageDownloadThread(chapterPageCount, pageUrls.get(i), new Handler(ChapterActivity.this), chapterKey,context));
                                    Log.d("Downloading", i + "");
// Since we need to keep record of each page uniquely, so next page should be numbered with the next number
                                    chapterPageCount++;
                                }
                            } else {
                                // No page is queued, so no message will close the dialog.
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // A parse failure leaves nothing queued, so the non-cancelable dialog
                            // is closed here; no message would ever close it otherwise.
                            e.printStackTrace();
                            Log.i("json exception on load", "exception top");
                            progressDialog.dismiss();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                            Log.i("BadTokenException", "exception top");
                        } catch (OutOfMemoryError e) {
                            Log.i("BadTokenException", "exception top");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("Exception", "exception top");
                        }
                    }
                },
// Error listener for the request
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server failure: nothing was queued, so the dialog is closed
                        // and the user is asked to retry.
                        Log.d("book", "json api exceptionError: " + error.getMessage());
                        progressDialog.dismiss();
                        Toast.makeText(ChapterActivity.this, "Internet Connection is week. Please retry again.", Toast.LENGTH_LONG).show();
                    }
                }
        );

// Add the request to the RequestQueue.

        Volley.newRequestQueue(this).add(jsonObjReq);
        // Logs the size at return time, before the response has been handled.
        Log.d("book", "json loaded list" + String.valueOf(pageList.size()));
        return pageList;
    }

    /**
     * Turns a zero-based chapter number into its key, e.g. 4 becomes Chap_5, stores both numbers
     * in bundle and opens that chapter from disk. A number outside 0 to 25 leaves chapterKey at
     * its previous value, so the previously selected chapter is opened.
     */
    private void resumeChapter(int chapNum, int pageNum, boolean isResume) {

        try {

            Log.d("book", "Chap Number in on resume -> " + chapNum + "  Page number -> " + pageNum);
// Fetching chapter key and creating bundle object to send chap and page number to Pages Activity
            bundle = new Bundle();
            bundle.putInt("chapNum", chapNum);
            bundle.putInt("pageNum", pageNum);

            if (chapNum == 0) {
                chapterKey = "Chap_1";

            } else if (chapNum == 1) {
                chapterKey = "Chap_2";

            } else if (chapNum == 2) {
                chapterKey = "Chap_3";

            } else if (chapNum == 3) {
                chapterKey = "Chap_4";

            } else if (chapNum == 4) {
                chapterKey = "Chap_5";
            } else if (chapNum == 5) {
                chapterKey = "Chap_6";
            } else if (chapNum == 6) {
                chapterKey = "Chap_7";
            } else if (chapNum == 7) {
                chapterKey = "Chap_8";

            } else if (chapNum == 8) {
                chapterKey = "Chap_9";

            } else if (chapNum == 9) {
                chapterKey = "Chap_10";
            } else if (chapNum == 10) {
                chapterKey = "Chap_11";

            } else if (chapNum == 11) {
                chapterKey = "Chap_12";
            } else if (chapNum == 12) {
                chapterKey = "Chap_13";

            } else if (chapNum == 13) {
                chapterKey = "Chap_14";
            } else if (chapNum == 14) {
                chapterKey = "Chap_15";
            } else if (chapNum == 15) {
                chapterKey = "Chap_16";

            } else if (chapNum == 16) {
                chapterKey = "Chap_17";

            } else if (chapNum == 17) {
                chapterKey = "Chap_18";
            } else if (chapNum == 18) {
                chapterKey = "Chap_19";

            } else if (chapNum == 19) {
                chapterKey = "Chap_20";
            } else if (chapNum == 20) {
                chapterKey = "Chap_21";
            } else if (chapNum == 21) {
                chapterKey = "Chap_22";

            } else if (chapNum == 22) {
                chapterKey = "Chap_23";
            } else if (chapNum == 23) {
                chapterKey = "Chap_24";
            } else if (chapNum == 24) {
                chapterKey = "Chap_25";
            } else if (chapNum == 25) {
                chapterKey = "Chap_26";
            }
            // Opens whatever key is now set; an exception from loading or launching is printed and
            // swallowed, leaving the user on this screen.
            openChapter(chapterKey, isResume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a chapter only from files already on disk and never downloads, so an empty folder just
     * shows a toast. isResume is passed on so PagesActivity can use the pageNum stored in bundle.
     */
    private void openChapter(String chapterKey, boolean isResume) {

        BookFolderLoader loader = new BookFolderLoader(ChapterActivity.this);
// Loading downlaoded items from the file system. This has to be for each different chapter list

        downloadItems = new ArrayList<TextHolder>();
        // The loader's list replaces the empty one made on the line above.
        downloadItems = loader.loadSubjectFolder(chapterKey);

// If items are present, set the selected chapter sections and then chapterlist in chapter index class
// and start pages activity passing resume information.
        if (downloadItems.size() == 0) {
            Toast.makeText(this, "No Download item available!!!", Toast.LENGTH_SHORT).show();
        } else {
            Log.d("book", "resumeState: size in Resume list -> " + downloadItems.size());
            // Sections and the chapter list go into ChapterIndex before launch, since
            // PagesActivity is started with only the key, the resume flag and bundle.
            ChapterIndex.setSections(downloadItems, chapterKey);
            ChapterIndex.setChapterList(chapterList);
            launchPagesActivity(bundle, chapterKey, isResume);
        }
    }

    /**
     * Starts PagesActivity with the chapter key, resume flag and bundle as extras, then finishes
     * this activity so it leaves the back stack.
     */
    private void launchPagesActivity(Bundle bundle, final String chapterKey, boolean isResume) {

        Log.d("book", "setViewPagerFragment: run viewpager");
// Calling Page activity
        pagesIntent = new Intent(ChapterActivity.this, PagesActivity.class);
        pagesIntent.putExtra("name", chapterKey);
        pagesIntent.putExtra("isresume", isResume);
        pagesIntent.putExtra("bundle", bundle);

        startActivity(pagesIntent);
        finish();
    }

    /**
     * Replaces progressDialog with a shown, non-cancelable horizontal bar whose maximum is 100, so
     * handleMessage can set percentages directly.
     */
    private void showDownloadProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Download in progress!");
        progressDialog.setMessage("Textbook data is downloading for the first time only.");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.show();
    }

    /**
     * Runs after a chapter's last page arrives: reloads the chapter from disk, stores its sections
     * in ChapterIndex and opens it. An interstitial comes first only when the isfirsttime flag is
     * already set and an ad is loaded. The flag is written after that check, so the first download
     * never shows this ad. Returns the reloaded list.
     */
    private ArrayList<TextHolder> onChapterDownloaded(final String chapterkey) {
        downloadItems = new ArrayList<TextHolder>();
        downloadItems = new BookFolderLoader(this).loadSubjectFolder(chapterkey);
// Setting downloaded list in the selected chapter sections of the ChaptersIndex class
        ChapterIndex.setSections(downloadItems, chapterkey);
        Log.d("book", "handle Message: Viewpager start after downlaoding chapter 1");

        if (firstTimePrefs.getBoolean("isfirsttime", false)) {

            if (chapterListInterstitial != null) {

              chapterListInterstitial.show(this);
                ApplicationClass.isAdShowing = true;
                // Opening the chapter waits for the ad's dismissal, and a failed show takes the
                // same path, so the chapter opens either way.
                chapterListInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                        ApplicationClass.isAdShowing = false;
                        launchPagesActivity(bundle, chapterkey, false);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                        chapterListInterstitial = null;
                        onAdDismissedFullScreenContent();
                    }


                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        // Set the ad reference to null so you don't show the ad a second time.
                        chapterListInterstitial = null;
                        Log.d("TAG", "The ad was shown.");

                    }
                });


            } else {
                launchPagesActivity(bundle, chapterkey, false);
            }

        } else {
            launchPagesActivity(bundle, chapterkey, false);

        }


        // Written after the branch above; apply saves in the background, but later reads in this
        // process see the new value at once.
        firstTimeEditor.putBoolean("isfirsttime", true);
        firstTimeEditor.apply();


        return downloadItems;
    }

    /**
     * Measures the screen width in dp and asks the ads SDK for an anchored adaptive banner of that
     * width in the current orientation; e.g. 1080 pixels at density 3.0 gives a width of 360.
     */
    private AdSize buildBannerSize() {

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ChapterActivity.this, adWidth);
    }




    /**
     * Returns the instance last set in onCreate, or null before any has been created.
     */
    public static ChapterActivity getInstance() {
        return instance;
    }


    /**
     * Builds a progress dialog without showing it; msg gets a fixed suffix, e.g. Loading becomes
     * Loading Please wait.. followed by a new line and Checking for available files.
     */
    public static Dialog createLoadingDialog(Context context, final String msg,

                                             boolean cancelable) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(msg + " Please wait.. \n" + "Checking for available files");
        return progressDialog;
    }

    /**
     * Reads the saved chapNumber and pageNumber from PrefsStore and reopens that chapter with the
     * resume flag set.
     */
    private void resumeSavedState() {

        PrefsStore prefs = new PrefsStore(ChapterActivity.this);
        Integer chapNum = prefs.getInt("chapNumber");
        Integer pageNum = prefs.getInt("pageNumber");
        Log.d("book", "getPrefsData: Page and Chap Number -> " + pageNum + " - " + chapNum);
        resumeChapter(chapNum, pageNum, true);
    }

    /**
     * Purchased path: the ad references are cleared and the banner hidden on the UI thread.
     */
    private void hidePurchaseContent() {

        runOnUiThread(() -> {
            clearAdsAndHide();
        });

        Log.d("testing in-app", "hide content item purchased");


    }


    /**
     * Loads the chapter-list interstitial asynchronously; the field stays null until onAdLoaded
     * runs, so any check made before then skips the ad.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getResources().getString(R.string.admob_int_chapList_m), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The chapterListInterstitial reference will be null until
                        // an ad is loaded.
                        Log.i("parent INTii", loadAdError.getMessage());
                        chapterListInterstitial = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd1) {
                        // This method is called when an interstitial ad loads successfully.
                        chapterListInterstitial = interstitialAd1;
                        Log.i("book", "onAdLoaded");
                    }
                });
    }
    /**
     * Works like loadInterstitialAd, but for the back-press ad unit and its own field.
     */
    private void loadBackPressAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getResources().getString(R.string.admob_int_backpress), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The backPressInterstitialAd reference will be null until
                        // an ad is loaded.
                        Log.i("parent INTii", loadAdError.getMessage());
                        backPressInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd1) {
                        // This method is called when an interstitial ad loads successfully.
                        backPressInterstitialAd = interstitialAd1;
                        Log.i("book", "onAdLoaded");
                    }
                });
    }

    /**
     * Drops the rewarded, chapter-list and back-press ad references so later null checks skip
     * those ads, and hides the banner container; adContainer must already be assigned, as onCreate
     * does before calling this.
     */
    private void clearAdsAndHide() {
        rewardedAd = null;
        adContainer.setVisibility(View.GONE);
        chapterListInterstitial = null;
        backPressInterstitialAd = null;
    }

    /**
     * Creates a banner inside adContainer; the adaptive size is set before loadAd, as the ads SDK
     * requires.
     */
    private void loadBannerAd() {
        // the ad view
        BaseAdView adView2 = new AdView(this);
        adView2.setAdUnitId(getString(R.string.admob_banner_pages_m));
        // set the ad listener
        adView2.setAdListener(new AdListener() {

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

        // add the adview
        adContainer.addView(adView2);

        AdRequest adRequest2 = new AdRequest.Builder()
                .build();

        // calculate the optimal size of the ad
        adView2.setAdSize(buildBannerSize());

        // load the ad
        adView2.loadAd(adRequest2);
    }



    /**
     * Shows a non-cancelable alert whose only button closes it; it is built from context, which
     * onCreate sets.
     */
    public void showNoInternetDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Internet Connection Error")
                .setMessage("Please Check Your Internet Connection" + "\n" + "  " + "." + "Turn On WIFI" + "\n" + "  " + "." + "Turn On Mobile Data" + "\n" + "  " + "." + "Try Again Later")
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();

    }

    /**
     * super.onBackPressed skips this class's override, so leaving does not loop back into the
     * back-press ad; finish then closes the activity.
     */
    public void finishActivity() {
        super.onBackPressed();
        finish();

    }

    /**
     * Opens a chapter picked from the default-language list. Stored pages are loaded first; with a
     * network and none stored, the download starts and the method returns, and with no network it
     * opens stored pages or shows the no-internet dialog. It reaches the ad step at the end when
     * the network is up and pages are stored. This method reads the isfirsttime flag but never
     * sets it.
     */
    public void selectChapter(final String chapterkey) {

        downloadItems = new ArrayList<TextHolder>();
        downloadHelper = new BookFolderLoader(this);
        downloadItems = downloadHelper.loadSubjectFolder(chapterkey);
        Log.d("book", "Count:" + downloadItems.size());

        // The purchased and unpurchased branches do the same thing here. The inner no-network case
        // is reached only when the connection drops between the outer and inner checks, and a
        // non-empty folder falls through to the ad step.
        if (!ParentActivity.getInstance().isPurchased() && isNetworkAvailable()) {
            if (isNetworkAvailable() && downloadItems.size() == 0) {
                showDownloadProgress();
                // The URL comes from selectedPosition, while chapterKey and chapterPageCount come
                // from the click; onChapterDownloaded opens the chapter once every page is in.
                new ChapterActivity.LoadChaptersTask().execute(BookUrls.getTextbookScienceChapterUrl(selectedPosition));
                return;
            } else if (!isNetworkAvailable() && downloadItems.size() == 0) {
                showNoInternetDialog();
                return;
            }
        } else if (ParentActivity.getInstance().isPurchased() && isNetworkAvailable()) {
            if (isNetworkAvailable() && downloadItems.size() == 0) {
                showDownloadProgress();
                new ChapterActivity.LoadChaptersTask().execute(BookUrls.getTextbookScienceChapterUrl(selectedPosition));
                return;
            } else if (!isNetworkAvailable() && downloadItems.size() == 0) {
                showNoInternetDialog();
                return;
            }
        } else if (ParentActivity.getInstance().isPurchased() && !isNetworkAvailable()) {
            Log.d("book", "selectChapter: " + downloadItems.size());
            if (downloadItems.size() == 0) {
                showNoInternetDialog();
                return;
            } else {
                ChapterIndex.setSections(downloadItems, chapterkey);
// Setting downloaded chapter list in chapterIndex class
                ChapterIndex.setChapterList(chapterList);
                launchPagesActivity(bundle, chapterkey, false);
                return;
            }
        } else if (!ParentActivity.getInstance().isPurchased() && !isNetworkAvailable()) {
            Log.d("book", "selectChapter: " + downloadItems.size());
            if (downloadItems.size() == 0) {
                showNoInternetDialog();
                return;
            } else {
                ChapterIndex.setSections(downloadItems, chapterkey);
// Setting downloaded chapter list in chapterIndex class
                ChapterIndex.setChapterList(chapterList);
                launchPagesActivity(bundle, chapterkey, false);
                return;
            }
        }


        // Interstitial ad is shown only after a chapter has been opened before
        if (firstTimePrefs.getBoolean("isfirsttime", false)) {

            // A loaded ad is shown before opening; its callbacks request the next ad and open the
            // chapter on dismissal or on a failed show.
            if (chapterListInterstitial != null) {

              chapterListInterstitial.show(this);
                ApplicationClass.isAdShowing=true;
                chapterListInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                        ApplicationClass.isAdShowing=false;
                        loadInterstitialAd();
                        ChapterIndex.setSections(downloadItems, chapterkey);
// Setting downloaded chapter list in chapterIndex class
                        ChapterIndex.setChapterList(chapterList);
                        launchPagesActivity(bundle, chapterkey, false);
                    }


                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                        chapterListInterstitial = null;
                        // A failed show is treated as a dismissal so the chapter still opens.
                        onAdDismissedFullScreenContent();
                    }


                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        // Set the ad reference to null so you don't show the ad a second time.
                        chapterListInterstitial = null;

                        Log.d("TAG", "The ad was shown.");

                    }
                });


            } else {
                ChapterIndex.setSections(downloadItems, chapterkey);
// Setting downloaded chapter list in chapterIndex class
                ChapterIndex.setChapterList(chapterList);
                launchPagesActivity(bundle, chapterkey, false);
            }

        } else {
            ChapterIndex.setSections(downloadItems, chapterkey);
// Setting downloaded chapter list in chapterIndex class
            ChapterIndex.setChapterList(chapterList);
            launchPagesActivity(bundle, chapterkey, false);
        }

    }

    /**
     * Same flow as selectChapter for the Urdu list, with the URL from
     * getTextbookGScienceChapterUrl. Unlike selectChapter, it sets the isfirsttime flag after the
     * ad step, so later chapter openings here or in onChapterDownloaded may show an ad.
     */
    public void selectUrduChapter(final String chapterkey) {


        downloadItems = new ArrayList<TextHolder>();
        downloadHelper = new BookFolderLoader(this);
        downloadItems = downloadHelper.loadSubjectFolder(chapterkey);
        Log.d("book", "Count:" + downloadItems.size());

        if (!ParentActivity.getInstance().isPurchased() && isNetworkAvailable()) {
            if (isNetworkAvailable() && downloadItems.size() == 0) {
                showDownloadProgress();
                new ChapterActivity.LoadChaptersTask().execute(BookUrls.getTextbookGScienceChapterUrl(selectedPosition));
                return;
            } else if (!isNetworkAvailable() && downloadItems.size() == 0) {
                showNoInternetDialog();
                return;
            }
        } else if (ParentActivity.getInstance().isPurchased() && isNetworkAvailable()) {
            if (isNetworkAvailable() && downloadItems.size() == 0) {
                showDownloadProgress();
                new ChapterActivity.LoadChaptersTask().execute(BookUrls.getTextbookGScienceChapterUrl(selectedPosition));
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
                ChapterIndex.setSections(downloadItems, chapterkey);
// Setting downloaded chapter list in chapterIndex class
                ChapterIndex.setChapterList(chapterList);
                launchPagesActivity(bundle, chapterkey, false);
                return;
            }
        } else if (!ParentActivity.getInstance().isPurchased() && !isNetworkAvailable()) {

            if (downloadItems.size() == 0) {
                showNoInternetDialog();
                return;
            } else {
                ChapterIndex.setSections(downloadItems, chapterkey);
// Setting downloaded chapter list in chapterIndex class
                ChapterIndex.setChapterList(chapterList);
                launchPagesActivity(bundle, chapterkey, false);
                return;
            }
        }


        // Interstitial ad is shown only after a chapter has been opened before
        if (firstTimePrefs.getBoolean("isfirsttime", false)) {

            if (chapterListInterstitial != null) {
              chapterListInterstitial.show(this);

                chapterListInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                        loadInterstitialAd();
                        ChapterIndex.setSections(downloadItems, chapterkey);
// Setting downloaded chapter list in chapterIndex class
                        ChapterIndex.setChapterList(chapterList);
                        launchPagesActivity(bundle, chapterkey, false);
                    }


                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                        chapterListInterstitial = null;
                        onAdDismissedFullScreenContent();
                    }


                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        // Set the ad reference to null so you don't show the ad a second time.
                        chapterListInterstitial = null;

                        Log.d("TAG", "The ad was shown.");

                    }
                });


            } else {
                ChapterIndex.setSections(downloadItems, chapterkey);
// Setting downloaded chapter list in chapterIndex class
                ChapterIndex.setChapterList(chapterList);
                launchPagesActivity(bundle, chapterkey, false);
            }

        } else {
            ChapterIndex.setSections(downloadItems, chapterkey);
// Setting downloaded chapter list in chapterIndex class
            ChapterIndex.setChapterList(chapterList);
            launchPagesActivity(bundle, chapterkey, false);
        }

        // Reached only when no early return above was taken, which happens with a network and
        // stored pages.
        firstTimeEditor.putBoolean("isfirsttime", true);
        firstTimeEditor.apply();

    }

    /**
     * Receives one message per finished page download. With integer division,
     * currentCount/totalCount stays 0 until the last page, so the first branch runs for every page
     * but the last while the network is up. With 8 pages, messages 1 to 7 set the progress to 12,
     * 25, 37 and so on up to 87, and message 8 gives 8/8*100 = 100 and opens the chapter. Returns
     * true so the Handler does no further handling.
     */
    @Override
    public boolean handleMessage(Message message) {
        Log.d("book", "handleMessage: Enter in handle massage category -> " + message.obj);
        Log.d("book", "handleMessage: total count inhandle message -> " + totalCount);
        Log.d("book", "handleMessage: currCount -> " + currentCount);

        currentCount++;
        if((currentCount/totalCount * 100) < 100 && isNetworkAvailable()) {
            // Progress is currentCount*100/totalCount in int arithmetic, e.g. 3 of 8 gives 37.
            progressDialog.setProgress(((int) ((currentCount * 100) / totalCount)));
        } else if (!isNetworkAvailable()) {
            // This download is given up, so the next one counts from zero.
            currentCount = 0;
            // Checking that the dialog is showing means a lost connection raises the alert once,
            // even as later messages keep arriving.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                showNoInternetDialog();
            }
        } else {
            // Every page is counted: the counter resets for the next chapter, and then the chapter
            // opens.
            currentCount = 0;

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

// all task are completed here


            Log.d("book", "handleMessage: how much time its run ");
            Toast.makeText(this, "Textbook data downloaded successfully", Toast.LENGTH_LONG).show();
            // message.obj is cast to String and used as the chapter key for reloading and opening.
            onChapterDownloaded((String) message.obj);


        }

        return true;

    }

    /**
     * True only when there is an active network that reports itself connected; no active network
     * gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows the back-press interstitial if one is loaded and leaves after it closes or fails to
     * show; otherwise leaves at once.
     */
    @Override
    public void onBackPressed() {
        if(backPressInterstitialAd!=null)
        {backPressInterstitialAd.show(this);
            ApplicationClass.isAdShowing=true;
            backPressInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                    ApplicationClass.isAdShowing=false;
                    // A fresh back-press ad is requested before leaving.
                    loadBackPressAd();
                    finishActivity();}


                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                    backPressInterstitialAd = null;
                    onAdDismissedFullScreenContent();
                }


                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    // Set the ad reference to null so you don't show the ad a second time.
                   backPressInterstitialAd = null;

                    Log.d("TAG", "The ad was shown.");

                }
            });
        }
        else {
            finishActivity();
        }


    }

    /**
     * Handles a default-language chapter card: its position picks the key, e.g. tag 4 gives
     * Chap_5, the key's start page from ChapterIndex seeds chapterPageCount, and the card's
     * unit_name text is tinted. Positions outside 0 to 20 keep the previous key and page count.
     */
    public void onClickCardView(View view) {
        // The card's tag must be an Integer; a missing tag or one of another type throws here.
        selectedPosition = (int) view.getTag();

        Log.d("book", "onClickCardView: Clickesd Postion is -> " + selectedPosition);

// creating bundle object to send chap number to Pages Activity

        Log.d("book", "onClickCardView: ");
        bundle = new Bundle();

        // Only chapNum is stored, so PagesActivity gets no pageNum on this path.
        bundle.putInt("chapNum", selectedPosition);

// Now get the key from there to go to that specific section

        TextView sectionName = view.findViewById(R.id.unit_name);


        if (selectedPosition == 0) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_1";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_1");
        } else if (selectedPosition == 1) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_2";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_2");
        } else if (selectedPosition == 2) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_3";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_3");
        } else if (selectedPosition == 3) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_4";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_4");
        } else if (selectedPosition == 4) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_5";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_5");
        } else if (selectedPosition == 5) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_6";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_6");
        } else if (selectedPosition == 6) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_7";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_7");
        } else if (selectedPosition == 7) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_8";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_8");
        } else if (selectedPosition == 8) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_9";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_9");
        } else if (selectedPosition == 9) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_10";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_10");
        } else if (selectedPosition == 10) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_11";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_11");
        } else if (selectedPosition == 11) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_12";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_12");
        } else if (selectedPosition == 12) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_13";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_13");
        } else if (selectedPosition == 13) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_14";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_14");
        } else if (selectedPosition == 14) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_15";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_15");
        } else if (selectedPosition == 15) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_16";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_16");
        } else if (selectedPosition == 16) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_17";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_17");
        } else if (selectedPosition == 17) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_18";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_18");
        } else if (selectedPosition == 18) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_19";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_19");
        } else if (selectedPosition == 19) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_20";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_20");
        } else if (selectedPosition == 20) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_21";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_21");
        }

        // Runs after the key is set, so a download started there uses this chapter's key and start
        // page.
        selectChapter(chapterKey);


    }

    /**
     * Same mapping as onClickCardView for the Urdu list, ending in selectUrduChapter.
     */
    public void onClickUrduCardView(View view) {
        selectedPosition = (int) view.getTag();

        Log.d("book", "onClickCardView: Clickesd Postion is -> " + selectedPosition);

// creating bundle object to send chap number to Pages Activity

        Log.d("book", "onClickCardView: ");
        bundle = new Bundle();

        bundle.putInt("chapNum", selectedPosition);

// Now get the key from there to go to that specific section

        TextView sectionName = view.findViewById(R.id.unit_name);


        if (selectedPosition == 0) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_1";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_1");
        } else if (selectedPosition == 1) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_2";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_2");
        } else if (selectedPosition == 2) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_3";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_3");
        } else if (selectedPosition == 3) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_4";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_4");
        } else if (selectedPosition == 4) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_5";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_5");
        } else if (selectedPosition == 5) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_6";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_6");
        } else if (selectedPosition == 6) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_7";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_7");
        } else if (selectedPosition == 7) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_8";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_8");
        } else if (selectedPosition == 8) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_9";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_9");
        } else if (selectedPosition == 9) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_10";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_10");
        } else if (selectedPosition == 10) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_11";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_11");
        } else if (selectedPosition == 11) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_12";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_12");
        } else if (selectedPosition == 12) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_13";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_13");
        } else if (selectedPosition == 13) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_14";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_14");
        } else if (selectedPosition == 14) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_15";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_15");
        } else if (selectedPosition == 15) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_16";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_16");
        } else if (selectedPosition == 16) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_17";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_17");
        } else if (selectedPosition == 17) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_18";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_18");
        } else if (selectedPosition == 18) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_19";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_19");
        } else if (selectedPosition == 19) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_20";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_20");
        } else if (selectedPosition == 20) {
            sectionName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            chapterKey = "Chap_21";
            pageIndex = 0;
            chapterPageCount = ChapterIndex.getChapterStartPage("Chap_21");
        }

        selectUrduChapter(chapterKey);


    }

    /**
     * Sets up the screen: ads load unless the content is purchased, the buttons get listeners, the
     * saved language picks the chapter list fragment, and the progress dialog and download pool
     * are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
        // Publishes this activity for getInstance before any listener can run.
        instance = this;
        Log.d("book", "onCreate: Value of name - > " + chapterKey);
        context = this;

        // Must come before hidePurchaseContent below, which hides this container.
        adContainer = findViewById(R.id.adView2);

        prefsStore = new PrefsStore(ChapterActivity.this);
// Declaring and initializing buttons and calling its functionality buttons

        sharedPrefs = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // Final so the keybook listener below can use it.
        final SharedPreferences.Editor editor = sharedPrefs.edit();

        firstTimePrefs = getSharedPreferences("notfirsttime", MODE_PRIVATE);
        firstTimeEditor = firstTimePrefs.edit();

        // Requires a live ParentActivity instance, since its purchase state decides whether ads
        // load.
        if (!ParentActivity.getInstance().isPurchased()) {
            loadRewardedAd();
            loadBannerAd();
            loadInterstitialAd();
            loadBackPressAd();
        } else {
            hidePurchaseContent();
        }
        backButton = findViewById(R.id.btnback1);
        resumeButton = findViewById(R.id.resumee);
        keybookButton = findViewById(R.id.btnKeybook);

        // Built once here; onPause dismisses it if it is showing.
        loadingDialog = ChapterActivity.createLoadingDialog(context, "Loading", false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeSavedState();
            }
        });

        // Three-stage listener driven by clickState. Stage 1 shows the rewarded ad if one is
        // loaded, and its dismissal opens PurchaseDialog; otherwise it shows the chapter-list
        // interstitial or goes on directly, after which unpurchased users get PurchaseDialog and
        // purchased users KeybookMainActivity. Stage 2 shows PromotionDialog. Stage 3 and every
        // later press show the interstitial if one is loaded, then open KeybookMainActivity.
        keybookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (clickState == 1) {
                    try {
                        // Stores ChapterActivity under Class in MySharedPref before any ad or
                        // dialog opens.
                        editor.putString("Class", "ChapterActivity");
                        editor.apply();
                        if (rewardedAd != null) {
                            // A null listener means no reward callback; what follows the dismissal
                            // is set in loadRewardedAd's content callback.
                            rewardedAd.show(ChapterActivity.this,null);
                        } else {
                            if (chapterListInterstitial != null) {

                              chapterListInterstitial.show(ChapterActivity.this);
                                ApplicationClass.isAdShowing=true;
                                chapterListInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        Log.d("TAG", "The ad was dismissed.");
                                        ApplicationClass.isAdShowing=false;
                                        // Purchase state is checked again when the ad closes.
                                        if (!ParentActivity.getInstance().isPurchased()) {
                                            loadInterstitialAd();
                                            PurchaseDialog purchaseDialog = new PurchaseDialog(ChapterActivity.this);
                                            purchaseDialog.show();
                                        } else {
                                            Intent intent = new Intent(ChapterActivity.this, KeybookMainActivity.class);
                                            startActivity(intent);
                                        }
                                    }


                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        chapterListInterstitial = null;
                                        onAdDismissedFullScreenContent();
                                    }


                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        // Set the ad reference to null so you don't show the ad a second time.
                                        chapterListInterstitial = null;

                                        Log.d("TAG", "The ad was shown.");

                                    }
                                });


                            } else {
                                if (!ParentActivity.getInstance().isPurchased()) {
                                    PurchaseDialog purchaseDialog = new PurchaseDialog(ChapterActivity.this);
                                    purchaseDialog.show();
                                } else {
                                    Intent intent = new Intent(ChapterActivity.this, KeybookMainActivity.class);
                                    startActivity(intent);
                                }


                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Set after the try block, so stage 1 advances even when showing an ad or
                    // dialog threw.
                    clickState = 2;
                } else if (clickState == 2) {
                    // Advanced before the dialog shows, so no later press returns to stage 1 or 2.
                    clickState = 3;

                    PromotionDialog promotionDialog = new PromotionDialog(ChapterActivity.this);
                    promotionDialog.show();
                    editor.putString("Class", "ChapterActivity");
                    editor.apply();

                } else {

                    // This stage repeats on every later press, since clickState is not changed
                    // here.
                    if (chapterListInterstitial != null) {

                      chapterListInterstitial.show(ChapterActivity.this);
                        ApplicationClass.isAdShowing=true;
                        chapterListInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                ApplicationClass.isAdShowing=false;
                                Intent intent = new Intent(ChapterActivity.this, KeybookMainActivity.class);
                                startActivity(intent);
                            }


                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                super.onAdFailedToShowFullScreenContent(adError);
                                chapterListInterstitial = null;
                                onAdDismissedFullScreenContent();
                            }


                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                // Set the ad reference to null so you don't show the ad a second time.
                                chapterListInterstitial = null;

                                Log.d("TAG", "The ad was shown.");

                            }
                        });


                    } else {
                        Intent intent = new Intent(ChapterActivity.this, KeybookMainActivity.class);
                        startActivity(intent);
                    }

                }
            }
        });


// setting toolbar back arrow
        androidx.appcompat.app.ActionBar actionBar = ChapterActivity.this.getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);


// Creating ArrayList for Chapter list
        chapterList = new ArrayList<ChapterItem>();

        Log.i("valuecreate", "hhhh");

        SharedPreferences mSettings = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // An empty language selects the framework ChapterListFragment, ur selects the
        // support-library Urdu list, and any other value adds no list fragment.
        String language = mSettings.getString("app_lang", "");
        if (language.equals("")) {
            firstFragment = new ChapterListFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, firstFragment);
            // commitAllowingStateLoss does not throw if state was already saved, while the Urdu
            // branch uses a plain commit.
            fragmentTransaction.commitAllowingStateLoss();
        } else if (language.equals("ur")) {
            urduFragment = new UrduChapterListFragment();
            androidx.fragment.app.FragmentTransaction urduTransaction = getSupportFragmentManager().beginTransaction();
            urduTransaction.replace(R.id.container, urduFragment);
            urduTransaction.commit();
        } // Creating progress dialogue
        // Hidden placeholder so progressDialog is set before onPause or a listener reads it;
        // showDownloadProgress replaces it with a shown determinate dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Download in progress!");
        progressDialog.setMessage("Textbook data is downloading for the first time only.");
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
        // Core and maximum size are both twice the number of processors, so 4 cores give 8
        // download threads. The queue is unbounded, so extra pages wait in the queue and are never
        // rejected. Core timeout is enabled, so idle threads end after the 60 second keep-alive.
        downloadExecutor = new ThreadPoolExecutor(NUMBER_OF_CORES * 2, NUMBER_OF_CORES * 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        downloadExecutor.allowCoreThreadTimeOut(true);

    }

    /**
     * Dismisses both dialogs when the activity leaves the foreground; a running download keeps
     * going, and its final message still calls onChapterDownloaded.
     */
    @Override
    protected void onPause() {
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
    protected void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);
    }


    /**
     * Loads the rewarded ad used by the keybook button's first stage. Its dismissal clears the
     * field and shows PurchaseDialog, while a failed show only clears the field.
     */
    public void loadRewardedAd() {
        RewardedAd.load(
                this,
                getResources().getString(R.string.rewarded_ad),
                new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.d("book", "Rewarded Ad failed to load" + adError);

                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        Log.d("book", "Rewarded Ad was loaded.");
                        rewardedAd = ad;


                        // Attached at load time, so the callback is in place before the keybook
                        // button can show this ad.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d("book", "Rewarded Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
// Called when ad is dismissed.
                                Log.d("book", "Rewarded Ad dismissed fullscreen content.");
                                // Cleared so the keybook button will not show a spent ad; no new
                                // rewarded ad is requested here.
                                rewardedAd = null;
                                PurchaseDialog purchaseDialog = new PurchaseDialog(ChapterActivity.this);
                                purchaseDialog.show();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.e("book", "Rewarded Ad failed to show fullscreen content.");
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.

                                Log.d("book", "Rewarded Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("book", "Rewarded Ad showed fullscreen content.");
                            }
                        });
                    }
                });
    }
}
