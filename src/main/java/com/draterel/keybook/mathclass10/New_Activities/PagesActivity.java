/*
 * Shows a textbook chapter as swipeable page images and joins the neighbouring chapter's pages in
 * front or behind once that chapter's folder exists on disk. onCreate reads the chapter and page
 * from the Intent, builds the page list and PageAdapter and picks the starting item.
 * onPageSelected then maps each pager index to a chapter and a page label through isPrependedBook
 * and isAppendedBook, and saveCurrentPosition and openKeyBook reuse the same index ranges. In Urdu
 * mode the pager runs from the last index down. Ads load unless ParentActivity reports a purchase,
 * and interstitials are held in ChapterActivity's instance so both screens share them.
 */
package com.draterel.keybook.mathclass10.New_Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.draterel.keybook.mathclass10.R;
import com.draterel.keybook.mathclass10.util.ApplicationClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;


import app.adapters.PageAdapter;

import app.chapters.ChapterIndex;
import app.chapters.UrduChapterIndex;
import app.chapters.PurchaseDialog;
import app.chapters.TextHolder;

import app.textbook.BookFolderLoader;
import app.textbook.CallbackListener;
import app.textbook.PrefsStore;

import app.dialogs.AlertHelper;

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


/**
 * Receives page path updates through onEvent as a CallbackListener. Each new instance starts with
 * no neighbouring chapter joined, because the join flags begin false.
 */
public class PagesActivity extends AppCompatActivity implements CallbackListener {

    /**
     * Points at the live instance from onCreate until onDestroy, so code outside the activity can
     * reach onEvent. onDestroy clears it only if no newer instance has replaced it.
     */
    public static CallbackListener activePagesActivity;
    SharedPreferences mainPrefs;
    SharedPreferences adPrefs;
    /**
     * Which key book press this is. 1 tries a rewarded ad, an interstitial or the purchase dialog;
     * 2 opens the key book with no ad; any later press shows the start interstitial if one is
     * loaded. It moves from 1 to 2 to 3 and then stays at 3, and each press writes it to
     * "adCount".
     */
    int adStep = 1;
    public PrefsStore bookPrefs;
    private RewardedAd rewardedAd;
    /**
     * Page entries for the chapter from ChapterIndex.getSections, handed to PageAdapter. onEvent
     * replaces an entry's text with a file path, and the share-image button reads that text as the
     * image path.
     */
    private ArrayList<TextHolder> pages;
    ArrayList<TextHolder> pagesCopy;
    PageAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Pager index of the page in view, set by onPageScrolled and by the prepend step. The
     * share-image button uses it to index pages when it builds its file path.
     */
    int currentPage;
    private String chapterName = "";
    SharedPreferences settingsPrefs;
    /**
     * True when the launching Intent asks to reopen a saved page. In that case pageNumber is used
     * as the start index instead of the chapter's first item.
     */
    private boolean isResume = false;
    private TextView keyBookButton, pageNumberView, subjectNameView, shareButton, shareImageButton;
    private Bundle intentBundle = null;
    private int chapterNumber = 0, pageNumber = 0;
    private String pageTitle = "";
    String rewardedVideoTag = "rewardedVideo";
    File bookDirectory;
    int chapterPageCount;
    Context context;
    public FrameLayout adContainer;
    String appLanguage;
    /**
     * Holds the position last reported by onPageScrolled, not a scroll state;
     * onPageScrollStateChanged compares it with 0.
     */
    int lastScrollState;
    /**
     * Counts drags that begin while position 0 is showing; a drag from any later position resets
     * it to 0.
     */
    int swipeCount;
    ImageView backButton;

    /**
     * Reads the page list of the chapter folder named dirName through
     * BookFolderLoader.loadSubjectFolder; the empty list made first is replaced by that result.
     */
    private ArrayList<TextHolder> loadNextChapterPages(String dirName) {
        ArrayList<TextHolder> localImages = new ArrayList<>();
        BookFolderLoader book = new BookFolderLoader(this);
        localImages = book.loadSubjectFolder(dirName);
        return localImages;
    }

    /**
     * Same loading as loadNextChapterPages; callers pass the key of the chapter that goes in
     * front.
     */
    private ArrayList<TextHolder> loadPreviousChapterPages(String dirName) {
        ArrayList<TextHolder> localImages = new ArrayList<>();
        BookFolderLoader book = new BookFolderLoader(this);
        localImages = book.loadSubjectFolder(dirName);
        return localImages;
    }

    /**
     * Same loading again, for the chapter that was opened. onPageScrolled calls it on every scroll
     * callback, so the folder is read that often.
     */
    private ArrayList<TextHolder> loadCurrentChapterPages(String dirName) {
        ArrayList<TextHolder> localImages = new ArrayList<>();
        BookFolderLoader book = new BookFolderLoader(this);
        localImages = book.loadSubjectFolder(dirName);
        return localImages;
    }

    /**
     * Hides ads for a buyer. clearAds is posted to the UI thread because it changes a view's
     * visibility.
     */
    private void hidePurchasedAds() {
        runOnUiThread(this::clearAds);
        Log.d("testing in-app", "hide content item purchased");
    }

    /**
     * Loads the interstitial used by the key book button into ChapterActivity's instance, so a
     * load started here is also seen by that screen. A failed load leaves the slot null, and the
     * button then falls through to its next choice.
     */
    private void loadStartInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.admob_int_start_m), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        ChapterActivity.getInstance().startInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        ChapterActivity.getInstance().startInterstitialAd = interstitialAd;
                        Log.i("book", "onAdLoaded");
                    }
                });
    }

    /**
     * Loads the interstitial that returnToChapters shows on leaving, again into ChapterActivity's
     * shared slot. returnToChapters calls this after each dismissal so a fresh ad can be ready for
     * the next exit.
     */
    private void loadBackPressInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.admob_int_backpress), adRequest,
                new InterstitialAdLoadCallback() {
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

    /**
     * Drops every ad: it hides the banner container and clears both shared interstitial slots and
     * the rewarded ad, so the key book button and returnToChapters find nothing to show.
     */
    private void clearAds() {
        adContainer.setVisibility(View.GONE);
        ChapterActivity.getInstance().startInterstitialAd = null;
        ChapterActivity.getInstance().backPressInterstitialAd = null;
        rewardedAd = null;
    }

    /**
     * Sets up ads, reads the chapter and page from the Intent, builds the page list and adapter
     * for the app language, and wires the pager listener and the buttons. chapterNumber indexes
     * the ChapterIndex or UrduChapterIndex arrays, so it must be in range for them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_viewpager_activity);
        adContainer = findViewById(R.id.adView1);
        this.context = this;
        shareImageButton = findViewById(R.id.share_image);
        bookPrefs = new PrefsStore(PagesActivity.this);
        settingsPrefs = context.getSharedPreferences("Settings", MODE_PRIVATE);
        appLanguage = settingsPrefs.getString("app_lang", "");
        mainPrefs = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mainPrefs.edit();
        // Ads load only without a purchase. Each interstitial loads only when its shared slot is
        // empty, which keeps an ad that ChapterActivity already loaded.
        if (!ParentActivity.getInstance().isPurchased()) {
            loadRewardedAd();
            loadBannerAd();
            if (ChapterActivity.getInstance().startInterstitialAd == null) {
                loadStartInterstitial();
            }
            if (ChapterActivity.getInstance().backPressInterstitialAd == null) {
                loadBackPressInterstitial();
            }
        } else {
            hidePurchasedAds();
        }

        // Receives "adCount" from the key book button; both editors made here are captured by that
        // listener.
        adPrefs = getSharedPreferences("AdCounterPrefs", MODE_PRIVATE);
        SharedPreferences.Editor adEditor = adPrefs.edit();

        Intent intent = getIntent();
        // Missing extras keep the defaults: chapterName gets null from getStringExtra, isResume
        // stays false and the bundle stays null.
        if (intent != null) {
            chapterName = intent.getStringExtra("name");
            isResume = intent.getBooleanExtra("isresume", false);
            intentBundle = intent.getBundleExtra("bundle");
        }

        Log.d("book", "onCreate: OnResume value -> " + isResume);

        if (intentBundle != null) {
            // A bundle without "chapNum" gives 0, so index 0 of the chapter arrays is used.
            chapterNumber = intentBundle.getInt("chapNum");
            Log.d("book", "onCreate: chap number in fragment -> " + chapterNumber);
        }

        // A negative "pageNum", or no bundle, means no saved page, so the chapter's start page is
        // used instead. For a language other than "" or "ur", pageNumber stays 0.
        if (intentBundle != null && intentBundle.getInt("pageNum") >= 0) {
            pageNumber = intentBundle.getInt("pageNum");
            Log.d("book", "onCreate: page number in fragment -> " + pageNumber);
        } else {
            SharedPreferences pref = this.getSharedPreferences("Settings", MODE_PRIVATE);
            String lang = pref.getString("app_lang", "");
            if (lang.equals("")) {
                pageNumber = ChapterIndex.getChapterStartPageAt(chapterNumber);
            } else if (lang.equals("ur")) {
                pageNumber = UrduChapterIndex.getChapterStartPage(chapterNumber);
            }
            pageTitle = chapterName;
        }

        Log.d("book", "onCreate: Fragment page and chap number outer side -> " + pageTitle + " AND " + pageNumber);
        Log.d("book", "onCreate: IsResume Value is -> " + isResume);

        activePagesActivity = this;
        shareButton = findViewById(R.id.paint2);
        subjectNameView = findViewById(R.id.subjectName);
        pageNumberView = findViewById(R.id.page_number);
        backButton = findViewById(R.id.btnback);
        keyBookButton = findViewById(R.id.keyBook);

        String lang = this.getSharedPreferences("Settings", MODE_PRIVATE).getString("app_lang", "");

        // Only an empty language setting and "ur" fill pages, bookDirectory and the label. They
        // differ in the root folder under the app's external Downloads directory, and the last
        // folder in the path is named by chapterName.
        if (lang.equals("")) {
            pageTitle = ChapterIndex.chapterTitles[chapterNumber];
            pages = new ArrayList<>();
            pages = ChapterIndex.getSections(chapterName);
            pagesCopy = ChapterIndex.getSections(chapterName);
            bookDirectory = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File.separator + "PakStudy_English" + File.separator + "Book" + File.separator + chapterName);
            // The label starts at the chapter's first printed page, and chapterPageCount keeps
            // that same number.
            pageNumberView.setText("" + ChapterIndex.chapterStartPages[chapterNumber]);
            chapterPageCount = ChapterIndex.chapterStartPages[chapterNumber];
        } else if (lang.equals("ur")) {
            pageTitle = UrduChapterIndex.chapterTitles[chapterNumber];
            pages = new ArrayList<>();
            pages = ChapterIndex.getSections(chapterName);
            pagesCopy = ChapterIndex.getSections(chapterName);
            bookDirectory = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File.separator + "PakStudy_Urdu" + File.separator + "Book" + File.separator + chapterName);
            pageNumberView.setText("" + UrduChapterIndex.chapterStartPages[chapterNumber]);
            chapterPageCount = UrduChapterIndex.chapterStartPages[chapterNumber];
        }

        setSubjectName(pageTitle);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Makes the chapter folder, with any missing parents, so PageAdapter is given a directory
        // that exists even before any page is downloaded.
        if (!bookDirectory.exists()) {
            bookDirectory.mkdirs();
        }

        // Built with the page layout, the page list, the chapter folder and its name.
        // onPageSelected later grows it with prependPages and appendPages.
        pagerAdapter = new PageAdapter(PagesActivity.this, R.layout.fragment_image_view, pages, bookDirectory, chapterName);
        viewPager = findViewById(R.id.viewPager);

        if (getSharedPreferences("Settings", MODE_PRIVATE).getString("app_lang", "").equals("ur")) {
            viewPager.setCurrentItem(pages.size() - 1);
        }

        // A failure while setting the adapter or the start item is only printed, and the activity
        // stays open in whatever state it reached.
        try {
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            currentPage = pageNumber;
            Log.d("book", "  current page -> " + pageNumber);
            if (isResume) {
                // On resume the label shows the start page plus the saved offset: start 40 and
                // offset 3 show 43. Urdu counts the offset back from the last index, as c() does.
                pageNumberView.setText("" + (lang.equals("ur") ? UrduChapterIndex.chapterStartPages[chapterNumber] + pages.size() - (pageNumber + 1) : ChapterIndex.chapterStartPages[chapterNumber] + pageNumber));
                // pageNumber is the pager index to restore, so with 10 pages a saved 3 opens the
                // fourth item, with animation.
                viewPager.setCurrentItem(pageNumber, true);
            } else {
                // A fresh open starts at the chapter's first page. That is index 0 in English, but
                // the last index in Urdu, where page order runs backwards through the list.
                if (lang.equals("ur")) {
                    viewPager.setCurrentItem(pages.size() - 1);
                } else {
                    viewPager.setCurrentItem(0, true);
                }
            }
            Log.d("book", "onCreateView: Set ViewPager on Adapter page TRUE");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Index ranges used below, with P pages of the chapter in front, C of this chapter and N
        // of the chapter behind: 0 to P-1 is the front chapter, P to P+C-1 is this one, and from
        // P+C on is the chapter behind. With nothing joined in front, this chapter starts at 0.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Runs on every scroll frame: it reloads the chapter folder, refreshes pageTitle for
            // the language read in onCreate, and records the position. When nothing is joined and
            // the adapter count differs from the folder's page count, it swaps the fresh list into
            // the adapter, except at position 0 and on the folder's last index.
            @Override
            public void onPageScrolled(int point, float positionOffset, int positionOffsetPixels) {
                ArrayList<TextHolder> currentChapterPages = loadCurrentChapterPages(chapterName);
                pageTitle = (appLanguage.equals("ur") ? UrduChapterIndex.chapterTitles : ChapterIndex.chapterTitles)[chapterNumber];
                currentPage = point;
                lastScrollState = point;

                Log.d("book", " point -> " + String.valueOf(intent));
                if (point != 0 && pagerAdapter.getCount() != currentChapterPages.size() && point + 1 < currentChapterPages.size()) {
                    if (!isPrependedBook && !isAppendedBook) {
                        pagerAdapter.setCurrentPages(loadCurrentChapterPages(chapterName));
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            }

            // State 1 is ViewPager's dragging state; seeing it after position 0 counts as a swipe
            // started from the first index. Any position above 0 clears the count, while other
            // states at position 0 leave it unchanged.
            @Override
            public void onPageScrollStateChanged(int point) {
                Log.d("CheckState", "" + point);

                if (lastScrollState == 0 && point == 1) {
                    swipeCount++;
                } else if (lastScrollState > 0) {
                    swipeCount = 0;
                }
            }

            // Handles each settled page in four steps. It joins the front chapter when index 0 is
            // reached, loads the three page lists, and sets the title and page label for the range
            // the index falls in. Last, it joins the chapter behind on the last index, or warns at
            // either end when the neighbour is not downloaded.
            @Override
            public void onPageSelected(int point) {
                ArrayList<TextHolder> previousChapterCatalogText = null;
                ArrayList<TextHolder> currentChapterCatalogText = null;
                ArrayList<TextHolder> nextChapterCatalogText = null;

                // On the first page, put the previous chapter in front if it has been downloaded
                if (point == 0) {
                    // Joins the front chapter only once per activity, because isPrependedBook
                    // stays true afterwards. When the folder is missing nothing changes, and the
                    // prompt further down appears instead.
                    if (!isPrependedBook) {
                        SharedPreferences sharedPreferences = PagesActivity.this.getSharedPreferences("Settings", MODE_PRIVATE);
                        String lang = sharedPreferences.getString("app_lang", "");
                        if (lang.equals("")) {
                            File folder = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File.separator + "PakStudy_English" + File.separator + "Book" + File.separator + ChapterIndex.previousSectionKey(chapterName));
                            if (folder.exists()) {
                                previousChapterCatalogText = loadPreviousChapterPages(ChapterIndex.previousSectionKey(chapterName));

                                // After P pages are prepended, the page that was index 0 sits at
                                // index P, so point, currentPage and the pager all move there.
                                // With P = 6 the view stays on the same page, now index 6, and the
                                // range checks below treat it as the first page of this chapter.
                                point = previousChapterCatalogText.size();
                                currentPage = point;
                                pagerAdapter.prependPages(previousChapterCatalogText);
                                pagerAdapter.notifyDataSetChanged();

                                pagerAdapter.getCount();
                                viewPager.setCurrentItem(point);

                                // The label goes back to this chapter's first page, which is still
                                // the page in view.
                                pageNumberView.setText("" + ChapterIndex.chapterStartPages[chapterNumber]);

                                prependedShown = true;
                                isPrependedBook = true;
                            }
                        } else if (lang.equals("ur")) {
                            // In Urdu the chapter put in front is UrduChapterIndex.getNextChapter,
                            // matching the reversed reading order.
                            File folder = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File.separator + "PakStudy_Urdu" + File.separator + "Book" + File.separator + UrduChapterIndex.getNextChapter(chapterName));
                            if (folder.exists()) {
                                previousChapterCatalogText = loadPreviousChapterPages(UrduChapterIndex.getNextChapter(chapterName));

                                point = previousChapterCatalogText.size();
                                currentPage = point;
                                pagerAdapter.prependPages(previousChapterCatalogText);
                                pagerAdapter.notifyDataSetChanged();

                                pagerAdapter.getCount();
                                viewPager.setCurrentItem(point);

                                pageNumberView.setText("" + UrduChapterIndex.chapterStartPages[chapterNumber]);

                                prependedShown = true;
                                isPrependedBook = true;
                            }
                        }
                    }
                }

                // The three lists are reloaded from disk on each selection so that their sizes
                // give the range bounds. The front list is loaded even when it is not joined, but
                // its size only decides branches that also require isPrependedBook.
                String lang = PagesActivity.this.getSharedPreferences("Settings", MODE_PRIVATE).getString("app_lang", "");
                if (lang.equals("")) {
                    currentChapterCatalogText = loadCurrentChapterPages(chapterName);
                    previousChapterCatalogText = loadPreviousChapterPages(ChapterIndex.previousSectionKey(chapterName));
                    nextChapterCatalogText = loadNextChapterPages(ChapterIndex.nextSectionKey(chapterName));
                } else if (lang.equals("ur")) {
                    currentChapterCatalogText = loadCurrentChapterPages(chapterName);
                    previousChapterCatalogText = loadPreviousChapterPages(UrduChapterIndex.getNextChapter(chapterName));
                    nextChapterCatalogText = loadNextChapterPages(UrduChapterIndex.getPreviousChapter(chapterName));
                } else {
                    previousChapterCatalogText = null;
                }
                // Update the title and page number for the chapter the page belongs to
                if (point < previousChapterCatalogText.size() && isPrependedBook) {
                    SharedPreferences pref = getSharedPreferences("Settings", MODE_PRIVATE);
                    lang = pref.getString("app_lang", "");
                    if (lang.equals("")) {
                        // In English the chapter in front is chapterNumber - 1, and its pages
                        // count back from this chapter's start. With P = 6 and a start of 40,
                        // index 4 is 2 pages back and shows 38, and index 5 shows 39.
                        pageTitle = ChapterIndex.chapterTitles[chapterNumber - 1];
                        setSubjectName(pageTitle);

                        int eachPageNumber = previousChapterCatalogText.size() - point;
                        pageNumberView.setText("" + (ChapterIndex.chapterStartPages[chapterNumber] - eachPageNumber));

                    } else if (lang.equals("ur")) {
                        // In Urdu the front chapter is chapterNumber + 1, and its indexes run
                        // backwards from its own start page. With P = 6 and a start of 60, index 0
                        // shows 65 and index 5 shows 60.
                        pageTitle = UrduChapterIndex.chapterTitles[chapterNumber + 1];
                        setSubjectName(pageTitle);

                        int eachPageNumber = previousChapterCatalogText.size() - (point + 1);
                        pageNumberView.setText("" + (UrduChapterIndex.chapterStartPages[chapterNumber + 1] + eachPageNumber));
                    }

                } else if (point < currentChapterCatalogText.size() && !isPrependedBook) {
                    SharedPreferences pref = getSharedPreferences("Settings", MODE_PRIVATE);
                    lang = pref.getString("app_lang", "");
                    if (lang.equals("")) {
                        pageTitle = ChapterIndex.chapterTitles[chapterNumber];
                        setSubjectName(pageTitle);
                        chapterNumber = chapterNumber;

                        // With nothing joined in front, the index is the offset from the start
                        // page: a start of 40 and index 3 show 43.
                        pageNumberView.setText("" + (ChapterIndex.chapterStartPages[chapterNumber] + point));
                    } else if (lang.equals("ur")) {
                        pageTitle = UrduChapterIndex.chapterTitles[chapterNumber];
                        setSubjectName(pageTitle);
                        chapterNumber = chapterNumber;

                        // Urdu counts from the last index: with 10 pages and a start of 40, index
                        // 9 shows 40 and index 0 shows 49.
                        pageNumberView.setText("" + (UrduChapterIndex.chapterStartPages[chapterNumber] + currentChapterCatalogText.size() - (point + 1)));
                    }

                } else if (point >= previousChapterCatalogText.size() && isPrependedBook && !isAppendedBook) {
                    SharedPreferences pref = getSharedPreferences("Settings", MODE_PRIVATE);
                    lang = pref.getString("app_lang", "");
                    if (lang.equals("")) {
                        pageTitle = ChapterIndex.chapterTitles[chapterNumber];
                        // Subtracting P gives the offset in this chapter: with P = 6, index 8 is
                        // offset 2, so a start of 40 shows 42.
                        int eachPageNumber = point - previousChapterCatalogText.size();
                        pageNumberView.setText("" + (ChapterIndex.chapterStartPages[chapterNumber] + eachPageNumber));
                        setSubjectName(pageTitle);
                        chapterNumber = chapterNumber;
                    } else if (lang.equals("ur")) {
                        pageTitle = UrduChapterIndex.chapterTitles[chapterNumber];
                        int eachPageNumber = point - previousChapterCatalogText.size();
                        // Same offset, reversed for Urdu: with C = 10, offset 2 shows the start
                        // plus 7.
                        pageNumberView.setText("" + (UrduChapterIndex.chapterStartPages[chapterNumber] + currentChapterCatalogText.size() - (eachPageNumber + 1)));
                        setSubjectName(pageTitle);
                        chapterNumber = chapterNumber;
                    }
                } else if (point >= previousChapterCatalogText.size() && point + 1 <= previousChapterCatalogText.size() + currentChapterCatalogText.size() &&
                        isPrependedBook && isAppendedBook) {
                    SharedPreferences pref = getSharedPreferences("Settings", MODE_PRIVATE);
                    lang = pref.getString("app_lang", "");
                    if (lang.equals("")) {
                        pageTitle = ChapterIndex.chapterTitles[chapterNumber];
                        setSubjectName(pageTitle);
                        chapterNumber = chapterNumber;
                        // Both neighbours are joined and the index is inside this chapter's range;
                        // the same offset rule applies, so with P = 6 index 6 shows the start
                        // page.
                        pageNumberView.setText("" + (ChapterIndex.chapterStartPages[chapterNumber] + point - previousChapterCatalogText.size()));
                    } else if (lang.equals("ur")) {
                        pageTitle = UrduChapterIndex.chapterTitles[chapterNumber];
                        setSubjectName(pageTitle);
                        chapterNumber = chapterNumber;
                        // Urdu version of the same range: with P = 6 and C = 10, index 6 shows the
                        // start plus 9 and index 15 shows the start page.
                        pageNumberView.setText("" + (UrduChapterIndex.chapterStartPages[chapterNumber] + currentChapterCatalogText.size() - (point - previousChapterCatalogText.size() + 1)));
                    }
                } else if (point > previousChapterCatalogText.size() + currentChapterCatalogText.size() - 1 && isPrependedBook && isAppendedBook) {
                    // As with the next chapter joined alone, counted from the current chapter's
                    // first index.
                    int eachPageNumber = point - previousChapterCatalogText.size();
                    if (lang.equals("")) {
                        pageTitle = ChapterIndex.chapterTitles[chapterNumber + 1];
                        setSubjectName(pageTitle);
                        pageNumberView.setText("" + (ChapterIndex.chapterStartPages[chapterNumber] + eachPageNumber));
                    } else if (lang.equals("ur")) {
                        // Urdu names chapterNumber - 1 for the chapter behind and works the label
                        // as in the current range, so it falls below this chapter's start: index P
                        // + C shows the start minus 1.
                        setSubjectName(UrduChapterIndex.chapterTitles[chapterNumber - 1]);
                        pageNumberView.setText("" + (UrduChapterIndex.chapterStartPages[chapterNumber] + currentChapterCatalogText.size() - (eachPageNumber + 1)));
                    }
                } else if (point + 1 > currentChapterCatalogText.size() && !isPrependedBook && isAppendedBook) {
                    SharedPreferences pref = getSharedPreferences("Settings", MODE_PRIVATE);
                    lang = pref.getString("app_lang", "");
                    if (lang.equals("")) {
                        // Only the chapter behind is joined, so its pages follow from index C.
                        // English labels keep counting from this chapter's start, so with C = 10
                        // and a start of 40, index 10 shows 50.
                        pageTitle = ChapterIndex.chapterTitles[chapterNumber + 1];
                        setSubjectName(pageTitle);
                        chapterNumber = chapterNumber;

                        pageNumberView.setText("" + (ChapterIndex.chapterStartPages[chapterNumber] + point));
                    } else if (lang.equals("ur")) {
                        setSubjectName(UrduChapterIndex.chapterTitles[chapterNumber - 1]);
                        chapterNumber = chapterNumber;

                        // Urdu labels here fall below this chapter's start: with C = 10 and a
                        // start of 40, index 10 shows 39.
                        pageNumberView.setText("" + (UrduChapterIndex.chapterStartPages[chapterNumber] + currentChapterCatalogText.size() - (point + 1)));
                    }
                }
                // On the last page, append the next chapter if it has been downloaded
                String lan = PagesActivity.this.getSharedPreferences("Settings", MODE_PRIVATE).getString("app_lang", "");
                if (lan.equals("")) {
                    File directory = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                            File.separator + "PakStudy_English" + File.separator + "Book" +
                            File.separator + ChapterIndex.nextSectionKey(chapterName));
                    // Joins the chapter behind when the last adapter index is selected, only once
                    // and only if its folder exists. The list loaded above is passed in; in Urdu
                    // it comes from getPreviousChapter.
                    if (point >= pagerAdapter.getCount() - 1 && !isAppendedBook && directory.exists()) {
                        pagerAdapter.appendPages(nextChapterCatalogText);
                        appendedShown = true;
                        isAppendedBook = true;
                    }
                } else if (lan.equals("ur")) {
                    File directory = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                            File.separator + "PakStudy_Urdu" + File.separator + "Book" +
                            File.separator + UrduChapterIndex.getPreviousChapter(chapterName));
                    if (point >= pagerAdapter.getCount() - 1 && !isAppendedBook && directory.exists()) {
                        pagerAdapter.appendPages(nextChapterCatalogText);
                        appendedShown = true;
                        isAppendedBook = true;
                    }
                }
                String lanM = PagesActivity.this.getSharedPreferences("Settings", MODE_PRIVATE).getString("app_lang", "");
                if (lanM.equals("")) {
                    // A front chapter that is listed (its key is not "none") but not joined makes
                    // index 0 prompt: Yes opens ChapterActivity and No closes the prompt. The same
                    // happens on the last index for a chapter behind that was not joined.
                    if (!ChapterIndex.previousSectionKey(chapterName).equals("none") && point == 0 && !isPrependedBook) {
                        AlertHelper sNack = new AlertHelper(PagesActivity.this, AlertHelper.Orientation.HORIZONTAL);
                        sNack.setPrimaryColor(R.color.colorPrimary)
                                .setBackgroundColor(Color.BLACK)
                                .setTitleColor(Color.WHITE)
                                .setTitle("First Page Alert!")
                                .setMessage("This is the first page of the chapter. To go back further download the last chapter from the chapter list.")
                                .setCancelable(false)
                                .setPositiveButton("Yes", v -> startActivity(new Intent(PagesActivity.this, ChapterActivity.class)))
                                .setNegativeButton("No", v -> sNack.dismiss());
                        sNack.show();
                    } else if (!ChapterIndex.nextSectionKey(chapterName).equals("none") && point >= pagerAdapter.getCount() - 1 && !isAppendedBook) {
                        AlertHelper sNack = new AlertHelper(PagesActivity.this, AlertHelper.Orientation.HORIZONTAL);
                        sNack.setPrimaryColor(R.color.colorPrimary)
                                .setBackgroundColor(Color.BLACK)
                                .setTitleColor(Color.WHITE)
                                .setTitle("Last Page Alert!")
                                .setMessage("This is the last page of the chapter. To go further download the next chapter from the chapter list.")
                                .setCancelable(false)
                                .setPositiveButton("Yes", v -> startActivity(new Intent(PagesActivity.this, ChapterActivity.class)))
                                .setNegativeButton("No", v -> sNack.dismiss());
                        sNack.show();
                    }

                } else if (lanM.equals("ur")) {
                    // Urdu swaps the titles: index 0 is the chapter's end in reading order, so it
                    // shows the last-page prompt, and the last index shows the first-page prompt.
                    if (!UrduChapterIndex.getNextChapter(chapterName).equals("none") && point == 0 && !isPrependedBook) {
                        AlertHelper sNack = new AlertHelper(PagesActivity.this, AlertHelper.Orientation.HORIZONTAL);
                        sNack.setPrimaryColor(R.color.colorPrimary)
                                .setBackgroundColor(Color.BLACK)
                                .setTitleColor(Color.WHITE)
                                .setTitle("Last Page Alert!")
                                .setMessage("This is the last page of the chapter. To go further download the next chapter from the chapter list.")
                                .setCancelable(false)
                                .setPositiveButton("Yes", v -> startActivity(new Intent(PagesActivity.this, ChapterActivity.class)))
                                .setNegativeButton("No", v -> sNack.dismiss());
                        sNack.show();
                    } else if (!UrduChapterIndex.getPreviousChapter(chapterName).equals("none") && point >= pagerAdapter.getCount() - 1 && !isAppendedBook) {
                        AlertHelper sNack = new AlertHelper(PagesActivity.this, AlertHelper.Orientation.HORIZONTAL);
                        sNack.setPrimaryColor(R.color.colorPrimary)
                                .setBackgroundColor(Color.BLACK)
                                .setTitleColor(Color.WHITE)
                                .setTitle("First Page Alert!")
                                .setMessage("This is the first page of the chapter. To go back further download the last chapter from the chapter list.")
                                .setCancelable(false)
                                .setPositiveButton("Yes", v -> startActivity(new Intent(PagesActivity.this, ChapterActivity.class)))
                                .setNegativeButton("No", v -> sNack.dismiss());
                        sNack.show();
                    }
                }
            }
        });

        shareImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File.separator + chapterName);

                    // The entry's text is taken as the image path. getBitmap below throws if the
                    // file cannot be read, and the empty catch then drops the press with no
                    // message, so PaintWorkActivity opens only on a readable image.
                    String filePath = pages.get(currentPage).getText();
                    File shareFile = new File(filePath);
                    Log.d("book", "onOptionsItemSelected: File Path chapter name -> " + filePath);

                    Uri uri = Uri.fromFile(shareFile);
                    MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                    // PaintWorkActivity receives the file Uri, the pager index, the raw path and
                    // the chapter name.
                    Intent paintIntent = new Intent(PagesActivity.this, PaintWorkActivity.class);
                    paintIntent.putExtra("uri", uri);
                    paintIntent.putExtra("page", currentPage);
                    paintIntent.putExtra("filePath", filePath);
                    paintIntent.putExtra("name", chapterName);
                    startActivity(paintIntent);


                } catch (Exception ignored) {

                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareScreenshot();
            }
        });

        keyBookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records this screen under "Class" in MySharedPref before any branch runs, using
                // the editor created in onCreate.
                editor.putString("Class", "PagesActivity");
                editor.apply();
                if (adStep == 1) {
                    adEditor.putInt("adCount", adStep);
                    adEditor.apply();
                    try {
                        // The first press tries, in order: the rewarded ad, the start
                        // interstitial, the purchase dialog for a non-buyer, and the key book
                        // itself for a buyer. Any exception is printed, and adStep still moves to
                        // 2.
                        if (rewardedAd != null) {
                            rewardedAd.show(PagesActivity.this, null);
                        } else if (ChapterActivity.getInstance().startInterstitialAd != null) {
                            ChapterActivity.getInstance().startInterstitialAd.show(PagesActivity.this);
                            ApplicationClass.isAdShowing = true;
                            // After the interstitial closes, a non-buyer gets a fresh interstitial
                            // load and the purchase dialog rather than the key book, while a buyer
                            // gets the key book.
                            ChapterActivity.getInstance().startInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "The ad was dismissed.");
                                    ApplicationClass.isAdShowing = false;
                                    if (!ParentActivity.getInstance().isPurchased()) {
                                        loadStartInterstitial();
                                        PurchaseDialog purchaseDialog = new PurchaseDialog(PagesActivity.this);
                                        purchaseDialog.show();
                                    } else {
                                        openKeyBook();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    // A failed show clears the slot and runs the dismissal path,
                                    // so the user still reaches the dialog or the key book.
                                    ChapterActivity.getInstance().startInterstitialAd = null;
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    ChapterActivity.getInstance().startInterstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        } else if (!ParentActivity.getInstance().isPurchased()) {
                            PurchaseDialog purchaseDialog = new PurchaseDialog(PagesActivity.this);
                            purchaseDialog.show();
                        } else {
                            openKeyBook();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adStep = 2;
                } else if (adStep == 2) {
                    // The second press opens the key book with no ad.
                    openKeyBook();
                    adEditor.putInt("adCount", adStep);
                    adEditor.apply();
                    adStep = 3;
                } else {
                    // Third and later presses show the start interstitial if one is loaded, open
                    // the key book when it closes, and load a replacement. With no ad loaded, the
                    // key book opens at once.
                    adEditor.putInt("adCount", adStep);
                    adEditor.apply();
                    if (ChapterActivity.getInstance().startInterstitialAd != null) {
                        ChapterActivity.getInstance().startInterstitialAd.show(PagesActivity.this);
                        ApplicationClass.isAdShowing = true;
                        ChapterActivity.getInstance().startInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                                ApplicationClass.isAdShowing = false;
                                openKeyBook();
                                loadStartInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                super.onAdFailedToShowFullScreenContent(adError);
                                ChapterActivity.getInstance().startInterstitialAd = null;
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                ChapterActivity.getInstance().startInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        openKeyBook();
                    }
                }
            }
        });
    }

    /**
     * Stores the position before leaving; returnToChapters may first show the back-press
     * interstitial.
     */
    @Override
    public void onBackPressed() {
        saveCurrentPosition();
        returnToChapters();
    }

    @Override
    protected void onDestroy() {
        // Saves again here so the position is stored even when the activity ends without the back
        // button; a failure is only printed.
        try {
            saveCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activePagesActivity == this) {
            activePagesActivity = null;
        }
        super.onDestroy();
    }

    boolean appendedShown = false, prependedShown = false, pendingFlag = false;
    int pendingCount = 0;
    /**
     * Whether the front chapter's pages have been put before this chapter in the adapter. It is
     * set once in onPageSelected and never cleared, which fixes the index ranges for the rest of
     * the activity.
     */
    boolean isPrependedBook = false;
    /**
     * Whether the pages of the chapter behind have been added after this chapter; like the front
     * flag, it is set once and kept.
     */
    boolean isAppendedBook = false;

    /**
     * Works out which chapter the selected index belongs to and the page offset within it, using
     * the same ranges as onPageSelected, and stores them as "pageNumber" and "chapNumber" in
     * PrefsStore. Any exception skips the write; when no range matches, 0 and 0 are stored.
     */
    private void saveCurrentPosition() {
        try {
            PrefsStore prefs = new PrefsStore(PagesActivity.this);
            int point = viewPager.getCurrentItem();
            int page = 0;
            int chapNum = 0;
            ArrayList<TextHolder> currentChapterCatalogText = loadCurrentChapterPages(chapterName);
            // In Urdu the pager runs backwards, as in c(): the chapter in front is the next one.
            boolean urdu = appLanguage.equals("ur");
            // direction turns front and behind into chapter numbers: in English the front chapter
            // is chapterNumber - 1, and in Urdu it is chapterNumber + 1.
            int direction = urdu ? -1 : 1;
            ArrayList<TextHolder> previousChapterCatalogText = loadPreviousChapterPages(urdu ? UrduChapterIndex.getNextChapter(chapterName) : ChapterIndex.previousSectionKey(chapterName));
            ArrayList<TextHolder> nextChapterCatalogText = loadNextChapterPages(urdu ? UrduChapterIndex.getPreviousChapter(chapterName) : ChapterIndex.nextSectionKey(chapterName));
            if (point < previousChapterCatalogText.size() && isPrependedBook) {
                // In the front chapter the offset is the index itself, except that the front
                // chapter's last index is saved one earlier. With P = 6, index 5 saves 4 and index
                // 3 saves 3.
                if (point == previousChapterCatalogText.size() - 1) {
                    page = point - 1;
                    chapNum = chapterNumber - direction;

                } else {
                    page = point;
                    chapNum = chapterNumber - direction;
                }

            } else if (point < currentChapterCatalogText.size() && !isPrependedBook) {
                // With nothing in front, the offset equals the index, but the chapter's last index
                // is saved one earlier. With C = 10, index 9 saves 8 and index 5 saves 5.
                if (point == currentChapterCatalogText.size() - 1) {
                    int eachPageNumber = point - 1;
                    page = eachPageNumber;
                    chapNum = chapterNumber;
                } else if (point == 0) {
                    int eachPageNumber = 0;
                    page = eachPageNumber;
                    chapNum = chapterNumber;
                } else {
                    int eachPageNumber = point;
                    page = eachPageNumber;
                    chapNum = chapterNumber;

                }
            } else if (point >= previousChapterCatalogText.size() && isPrependedBook && !isAppendedBook) {
                // P is subtracted, so with P = 6, index 8 saves offset 2 of this chapter.
                if (point >= previousChapterCatalogText.size()) {
                    int eachPageNumber = point - previousChapterCatalogText.size();
                    page = eachPageNumber;
                    chapNum = chapterNumber;

                } else {
                    page = point;
                    chapNum = chapterNumber;

                }
            } else if (point >= previousChapterCatalogText.size() && point + 1 <= previousChapterCatalogText.size() + currentChapterCatalogText.size() &&
                    isPrependedBook && isAppendedBook) {
                if (point >= previousChapterCatalogText.size()) {
                    int eachPageNumber = point - previousChapterCatalogText.size();
                    page = eachPageNumber;
                    chapNum = chapterNumber;
                } else {
                    int eachPageNumber = point;
                    page = eachPageNumber;
                    chapNum = chapterNumber;
                }
            } else if (point > previousChapterCatalogText.size() + currentChapterCatalogText.size() - 1 && isPrependedBook && isAppendedBook) {
                // Past this chapter with both neighbours joined, the offset counts from the start
                // of the chapter behind: with P = 6 and C = 10, index 18 saves 2.
                if (point > previousChapterCatalogText.size() + currentChapterCatalogText.size() + 1) {
                    int eachPageNumber = point - (previousChapterCatalogText.size() + currentChapterCatalogText.size());
                    page = eachPageNumber;
                    chapNum = chapterNumber + direction;

                } else {
                    int eachPageNumber = point - (previousChapterCatalogText.size() + currentChapterCatalogText.size());
                    page = eachPageNumber;
                    chapNum = chapterNumber + direction;
                }
            } else if (point + 1 > currentChapterCatalogText.size() && !isPrependedBook && isAppendedBook) {
                // With only the chapter behind joined, its pages start at index C, and its last
                // index is saved one earlier. With C = 10 and N = 8, index 17 saves 6 and index 12
                // saves 2.
                if (point == currentChapterCatalogText.size() + nextChapterCatalogText.size() - 1) {
                    int eachPageNumber = point - (currentChapterCatalogText.size() + 1);
                    page = eachPageNumber;
                    chapNum = chapterNumber + direction;
                } else {
                    int eachPageNumber = point - currentChapterCatalogText.size();
                    page = eachPageNumber;
                    chapNum = chapterNumber + direction;
                }
            }
            prefs.putInt("pageNumber", page);
            prefs.putInt("chapNumber", chapNum);
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Leaves for ChapterActivity and finishes this activity, showing the back-press interstitial
     * first when one is loaded. Navigation then happens on dismissal, or right away when the show
     * fails, because failure clears the slot and reuses the dismissal path.
     */
    public void returnToChapters() {
        if (ChapterActivity.getInstance().backPressInterstitialAd != null) {
            ChapterActivity.getInstance().backPressInterstitialAd.show(PagesActivity.this);
            ApplicationClass.isAdShowing = true;
            ChapterActivity.getInstance().backPressInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                    ApplicationClass.isAdShowing = false;
                    Intent intent = new Intent(PagesActivity.this, ChapterActivity.class);
                    startActivity(intent);
                    finish();
                    // The replacement is requested after finish and loads into ChapterActivity's
                    // shared slot for the next exit.
                    loadBackPressInterstitial();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                    ChapterActivity.getInstance().backPressInterstitialAd = null;
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the slot once the ad is shown keeps the same ad from being shown
                    // twice.
                    ChapterActivity.getInstance().backPressInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
        } else {
            startActivity(new Intent(PagesActivity.this, ChapterActivity.class));
            finish();
        }
    }


    /**
     * Opens KeyBookActivity for the chapter that the selected index belongs to, using the ranges
     * of saveCurrentPosition: the front chapter's key and number, this chapter, or the chapter
     * behind. If no range matches, chapterName is sent with chapter number 0.
     */
    public void openKeyBook() {
        int chapNum = 0;
        Intent intent1 = new Intent(PagesActivity.this, KeyBookActivity.class);
        int point = viewPager.getCurrentItem();
        String valueChap = chapterName;
        ArrayList<TextHolder> currentChapterCatalogText = loadCurrentChapterPages(valueChap);
        // In Urdu the chapter in front is the next one and the chapter appended the previous one.
        boolean urdu = appLanguage.equals("ur");
        int direction = urdu ? -1 : 1;
        String frontChap = urdu ? UrduChapterIndex.getNextChapter(chapterName) : ChapterIndex.previousSectionKey(chapterName);
        String endChap = urdu ? UrduChapterIndex.getPreviousChapter(chapterName) : ChapterIndex.nextSectionKey(chapterName);
        ArrayList<TextHolder> previousChapterCatalogText = loadPreviousChapterPages(frontChap);
        if (point < previousChapterCatalogText.size() && isPrependedBook) {
            valueChap = frontChap;
            chapNum = chapterNumber - direction;
        } else if (point < currentChapterCatalogText.size() && !isPrependedBook) {
            valueChap = chapterName;
            chapNum = chapterNumber;
        } else if (point >= previousChapterCatalogText.size() && isPrependedBook && !isAppendedBook) {
            valueChap = chapterName;
            chapNum = chapterNumber;
        } else if (point >= previousChapterCatalogText.size() && point + 1 <= previousChapterCatalogText.size() + currentChapterCatalogText.size() &&
                isPrependedBook && isAppendedBook) {
            valueChap = chapterName;
            chapNum = chapterNumber;
        } else if (point > previousChapterCatalogText.size() + currentChapterCatalogText.size() - 1 && isPrependedBook && isAppendedBook) {
            valueChap = endChap;
            chapNum = chapterNumber + direction;
        } else if (point + 1 > currentChapterCatalogText.size() && !isPrependedBook && isAppendedBook) {
            valueChap = endChap;
            chapNum = chapterNumber + direction;
        }
        intent1.putExtra("name", valueChap);
        intent1.putExtra("chap_Number", chapNum);
        PrefsStore prefStore = new PrefsStore(PagesActivity.this);
        // The key book page and chapter stored in PrefsStore are passed along with the chapter.
        intent1.putExtra("keybookpageNumber", prefStore.getInt("keybookpageNumber"));
        intent1.putExtra("keybookchapter", prefStore.getString("keybookchapter"));
        // The English textbook's Chap_14, Chap_15 and Chap_16 have no key book, so a toast is
        // shown instead of opening it.
        if (!urdu && (valueChap.equals("Chap_14") || valueChap.equals("Chap_15") || valueChap.equals("Chap_16"))) {
            Toast.makeText(PagesActivity.this, "KeyBook of this Chapter is not Available!!!", Toast.LENGTH_SHORT).show();
        } else {
            startActivity(intent1);
        }
    }


    /**
     * Converts the screen width to density-independent pixels for an anchored adaptive banner:
     * 1080 pixels at density 2.75 give 392.
     */
    private AdSize getBannerAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Adds a new AdView to adContainer, sizes it from getBannerAdSize and starts loading. The
     * listener only logs, so a failed load changes nothing else.
     */
    private void loadBannerAd() {
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_pages_m));
        adView.setAdListener(new AdListener() {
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
                // Code to be executed when an ad finishes loading.
                Log.e("admobAd", "onAdLoaded: ");

            }
        });
        adContainer.addView(adView);
        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(getBannerAdSize());
        adView.loadAd(adRequest);

    }

    /**
     * Loads a rewarded ad into rewardedAd for the key book button's first press. When the ad
     * closes, the field is cleared and the purchase dialog is shown; a failed load or show also
     * clears it. The press passes no reward listener.
     */
    public void loadRewardedAd() {
        RewardedAd.load(this, getResources().getString(R.string.rewarded_ad),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("book", "Rewarded Ad failed to load" + loadAdError);
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        Log.d("book", "Rewarded Ad was loaded.");
                        rewardedAd = ad;
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                Log.d("book", "Rewarded Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                Log.d("book", "Rewarded Ad dismissed fullscreen content.");
                                rewardedAd = null;
                                PurchaseDialog purchaseDialog = new PurchaseDialog(PagesActivity.this);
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

    /**
     * Draws v into a new ARGB_8888 bitmap of its current size: its background first, or plain
     * white when it has none, then the view. A view that has not been laid out has zero size,
     * which createBitmap rejects with an exception.
     */
    Bitmap captureView(View v) {
        Bitmap screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(screenshot);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) bgDrawable.draw(canvas);
        else canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        return screenshot;
    }

    /**
     * Captures the constScreenShotShare layout, saves it to the MediaStore images collection and
     * sends it with ACTION_SEND, granting read permission on the Uri. Any failure shows a toast
     * with the exception text. The button is disabled during the attempt and re-enabled 2000 ms
     * later by a Handler on this thread's looper, which blocks repeat presses in that window.
     */
    private void shareScreenshot() {
        shareButton.setEnabled(false);
        try {
            ConstraintLayout imageLayout = findViewById(R.id.constScreenShotShare);
            Bitmap myBitmap = captureView(imageLayout);
            Uri myImageFileUri = saveBitmapToUri(PagesActivity.this, myBitmap);

            Intent myShareIntent = new Intent();
            // set the action to send the file via Intent

            myShareIntent.setAction(Intent.ACTION_SEND);
            myShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "This Document has been created by: \nhttps://play.google.com/store/apps/details?id=com.draterel.keybook.mathclass10");
            // add the Uri of the file that we want to share
            myShareIntent.putExtra(Intent.EXTRA_STREAM, myImageFileUri);
            myShareIntent.setType("image/*");
            // Set the desired permission for the chosen target app
            myShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // start a new activity
            startActivity(myShareIntent);
        } catch (NullPointerException e) {
            Toast.makeText(this, "Your device is not compatible with this function " + e.toString(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "Your device is not compatible with this function " + e.toString(), Toast.LENGTH_SHORT).show();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shareButton.setEnabled(true);
            }
        }, 2000);
    }

    public static Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Inserts the bitmap into the MediaStore with a title of "IMG_" plus the current
        // milliseconds and no description. The returned string is parsed back into the content Uri
        // that gets shared.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "IMG_" + System.currentTimeMillis(), null);
        return Uri.parse(path);
    }

    public void setSubjectName(String subName) {
        subjectNameView.setText(subName);
    }

    /**
     * CallbackListener hook: replaces the text of the entry at position with path and has the
     * adapter redraw. An index outside pages makes get throw.
     */
    @Override
    public void onEvent(int position, String path) {
        Log.d("book", "path in interface => Position -> " + position + " Path -> " + path);
        TextHolder un = pages.get(position);
        un.setText(path);
        pages.set(position, un);
        pagerAdapter.notifyDataSetChanged();
    }
}
