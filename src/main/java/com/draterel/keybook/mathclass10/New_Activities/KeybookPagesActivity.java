/*
 * Shows the pages of one downloaded book chapter in a swipeable pager, with a banner ad unless a
 * purchase is recorded, and lets the user share a screenshot or open the current page for drawing.
 * onCreate reads the chapter name, a resume flag and a bundle with chapter and page numbers from
 * the intent. It then picks English or Urdu catalog data from the "app_lang" setting and hands the
 * chapter's page list and folder to PageAdapter. While swiping, onPageSelected joins the previous
 * or next chapter's pages to the adapter when their folders exist, tracks this in
 * showingPrevChapter and showingNextChapter, and recomputes the title and printed page number.
 * savePageState turns the pager position back into a chapter and page and stores them on back
 * press and on destroy.
 */
package com.draterel.keybook.mathclass10.New_Activities;

import android.content.Context;
import android.content.Intent;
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


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import app.adapters.PageAdapter;
import app.chapters.ChapterCatalog;
import app.chapters.ChapterIndex;
import app.chapters.TextHolder;
import app.chapters.UrduChapterCatalog;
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
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Implements CallbackListener so that onEvent can write a path into a page. onCreate publishes the
 * activity through the static instance field, which is typed as that listener.
 */
public class KeybookPagesActivity extends AppCompatActivity implements CallbackListener {

    /**
     * Set in onCreate. onDestroy clears it only while it still refers to this activity.
     */
    public static CallbackListener instance;
    public InterstitialAd adView;
    ImageView backButton;
    /**
     * Filled by a second getSections call for the same chapter in onCreate and not changed
     * afterwards in this class.
     */
    ArrayList<TextHolder> originalPages;
    Context appContext;
    /**
     * The list handed to PageAdapter. onEvent writes paths into its entries, and the paint button
     * reads the path at currentPosition.
     */
    ArrayList<TextHolder> pages;
    PageAdapter pagerAdapter;
    /**
     * Download folder of the current chapter under the app's external Downloads directory.
     * onCreate creates it if it is missing, before the adapter receives it.
     */
    File chapterDir;
    /**
     * Counts drags that begin while on index 0. It is reset once a later index has been reached.
     */
    int swipeCount;
    /**
     * Set in onCreate to the catalog's start page for the chapter.
     */
    int totalPages;
    PrefsStore prefs;
    private TextView shareButton;
    private TextView shareImageButton;
    private TextView textBookButton;
    private TextView subjectNameView;
    private TextView pageNumberView;
    private ViewPager viewPager;
    private String chapterName = "";
    private boolean isResume = false;
    /**
     * Optional intent bundle carrying "chapNum" and "pageNum". Without it chapterNum stays 0 and
     * the start page comes from the catalog.
     */
    private Bundle pageBundle = null;
    /**
     * Index into the catalogs' chapterTitles and chapterStartPages arrays. The neighbouring
     * chapters' titles are read at chapterNum-1 and chapterNum+1.
     */
    private int chapterNum = 0;
    private int pageNum = 0;
    private String chapterTitle = "";

    String rewardedVideoName = "rewardedVideo";
    public FrameLayout adContainer;
    int unusedCount = 0;

    boolean nextChapterLoaded = false;
    boolean prevChapterLoaded = false;
    boolean unusedFlag = false;

    /**
     * Pager index the paint button uses to pick a page. It starts at pageNum and follows scrolling
     * and prepending.
     */
    int currentPosition;
    int lastPosition;
    /**
     * True once the previous chapter's pages have been prepended. From then on the current chapter
     * starts at the previous chapter's page count in the pager.
     */
    boolean showingPrevChapter = false;
    /**
     * True once the next chapter's pages have been appended after the current chapter.
     */
    boolean showingNextChapter = false;

    /**
     * Builds an adaptive banner, attaches it to adContainer and starts loading. A failed load is
     * only logged.
     */
    private void loadBannerAd() {
        BaseAdView mAdView = new AdView(this);
        mAdView.setAdUnitId(this.getString(R.string.admob_banner_pages_m));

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

        // The view is added before the request is sent, so adContainer must already be found;
        // onCreate does this before calling here.
        adContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // The size comes from the current screen width in dp, computed by getAdSize.
        mAdView.setAdSize(getAdSize());
        mAdView.loadAd(adRequest);
    }

    // Maps the pager position back to a chapter number and a page within that chapter.
    private void savePageState() {
        // A new PrefsStore is built on each call. The three page lists are reloaded from disk, and
        // only their sizes are used to split the pager position.
        try {
            PrefsStore prf = new PrefsStore(this);
            int position = viewPager.getCurrentItem();
            int chapNumber = 0, pageNumber = 0;

            ArrayList<TextHolder> currentChapterPages = getChapterPages(chapterName);
            // Only "ur" selects the Urdu catalog for the neighbour ids; any other code uses
            // ChapterCatalog.
            boolean urdu = getSharedPreferences("Settings", MODE_PRIVATE).getString("app_lang", "").equals("ur");
            ArrayList<TextHolder> prevChapterPages = getPrevChapterPages(urdu ? UrduChapterCatalog.previousChapterId(chapterName) : ChapterCatalog.previousChapterId(chapterName));
            ArrayList<TextHolder> nextChapterPages = getNextChapterPages(urdu ? UrduChapterCatalog.nextChapterId(chapterName) : ChapterCatalog.nextChapterId(chapterName));

            // Position inside the prepended previous chapter: the page is the position and the
            // chapter is chapterNum-1. Its last index is stored as the one before it, so 5
            // previous pages and position 4 store page 3.
            if(position < prevChapterPages.size() && showingPrevChapter){
                if(position == prevChapterPages.size() -1){
                    position = position -1;
                }
                pageNumber = position;
                chapNumber = chapterNum -1;

            }
            else if (position < currentChapterPages.size() && !showingPrevChapter) {

                // No previous chapter joined and position inside the current chapter. The last
                // index is stepped back one, so 8 pages and position 7 store page 6; other
                // positions are stored as they are.
                if (position == currentChapterPages.size() - 1) {
                    position = position - 1;
                } else if (position == 0) {
                    position = 0;
                }

                pageNumber = position;
                chapNumber = chapterNum;
            }
            else if (position >= prevChapterPages.size() && showingPrevChapter && ! showingNextChapter) {
                // Previous chapter joined, next not: the previous chapter's size is subtracted, so
                // 5 previous pages and position 7 store page 2 of chapterNum.
                if (position >= prevChapterPages.size()) {
                    position = position - prevChapterPages.size();
                }
                pageNumber = position;
                chapNumber = chapterNum;
            } else if (position >= prevChapterPages.size() && position+1 <= prevChapterPages.size()+currentChapterPages.size() && showingPrevChapter && showingNextChapter){
                // Both neighbours joined and position inside the current chapter's range. With 5
                // previous and 8 current pages, position 12 stores page 7.
                pageNumber = position - (prevChapterPages.size());
                chapNumber = chapterNum;

            } else if(position >= prevChapterPages.size()+currentChapterPages.size() && showingPrevChapter && showingNextChapter){
                // Both joined and position past the current chapter: the page is counted from the
                // next chapter's first index, and the chapter becomes chapterNum+1. With 5 + 8
                // pages, position 14 stores page 1.
                if(position > prevChapterPages.size()+currentChapterPages.size()+1){
                    pageNumber = position - (prevChapterPages.size()+currentChapterPages.size());
                    chapNumber = chapterNum;
                }else{
                    pageNumber = position - (prevChapterPages.size()+currentChapterPages.size());
                    chapNumber = chapterNum;
                }
                chapNumber = chapNumber +1;

            } else if(position >= currentChapterPages.size() && !showingPrevChapter && showingNextChapter){
                // Only the next chapter joined. Its last index subtracts one more than the current
                // size; other indices subtract the size exactly. With 8 current and 6 next pages,
                // position 13 stores 4 and position 10 stores 2, both under chapterNum+1.
                if(position == (currentChapterPages.size()+nextChapterPages.size())-1){
                    position = position - (currentChapterPages.size()+1);
                    pageNumber = position;
                    chapNumber = chapterNum;
                }else{
                    position = position - (currentChapterPages.size());
                    pageNumber = position;
                    chapNumber = chapterNum;
                }

                chapNumber = chapNumber +1;

            }

            // An exception thrown before these writes leaves both stored values as they were. A
            // position matching no branch stores 0 and 0.
            prf.putInt("pageNumber", pageNumber);
            prf.putInt("chapNumber", chapNumber);
        } catch (Exception e) {

        }
    }

    /**
     * Captures the screenshot layout to a bitmap, inserts it into the device image store and
     * offers it through the system share chooser with a fixed text. The button stays disabled for
     * 2000 ms, so taps in that window do nothing.
     */
    private void shareCurrentPage() {

        shareButton.setEnabled(false);
        try {

            // Any exception from capturing, saving or starting the share, including a
            // NullPointerException, is shown in a toast with the exception text.
            ConstraintLayout v1 = findViewById(R.id.constScreenShotShare);
            Uri bmpUri = saveBitmapToUri(this, captureView(v1));

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, "This Document has been created by: \n" +
                "https://play.google.com/store/apps/details?id=com.draterel.keybook.mathclass10");
            share.putExtra(Intent.EXTRA_STREAM, bmpUri);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            startActivity(share);
        } catch (NullPointerException e) {
            Toast.makeText(this, "Your device is not compatible with this function " + e.toString(), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Toast.makeText(this, "Your device is not compatible with this function " + e.toString(), Toast.LENGTH_SHORT).show();
        }

        // The re-enable is posted whether or not sharing succeeded. Handler() binds to the looper
        // of the main thread, where click handlers run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shareButton.setEnabled(true);
            }
        }, 2000);


    }

    /**
     * Converts the display width from pixels to dp, so 1080 px at density 3.0 gives 360. It then
     * asks for an anchored adaptive banner of that width for the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Inserts the bitmap into the device image store under a title built from the current time in
     * milliseconds. It returns the Uri parsed from the string that insertImage gives back.
     */
    public static Uri saveBitmapToUri(Context context, Bitmap image) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        Uri bitmapPath = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(),
            image, "IMG_" + System.currentTimeMillis(), null));

        return bitmapPath;
    }

    /**
     * Each call builds a new BookFolderLoader and reads the named chapter's folder again from
     * disk. The empty list assigned first is replaced by the loader's result.
     */
    private ArrayList<TextHolder> getNextChapterPages(String chapterName) {
        ArrayList<TextHolder> nextChapterPages = new ArrayList<>();
        nextChapterPages = new BookFolderLoader(this).loadSubjectKeyBookFolder(chapterName);
        return nextChapterPages;
    }

    /**
     * Same loading as getNextChapterPages, called with the previous chapter's id.
     */
    private ArrayList<TextHolder> getPrevChapterPages(String chapterName) {
        ArrayList<TextHolder> prevChapterPages = new ArrayList<>();
        prevChapterPages = new BookFolderLoader(this).loadSubjectKeyBookFolder(chapterName);
        return prevChapterPages;
    }

    /**
     * Same loading again, for the current chapter's name. It is called on every scroll frame and
     * every page selection.
     */
    private ArrayList<TextHolder> getChapterPages(String chapterName) {
        ArrayList<TextHolder> chapterPages = new ArrayList<>();
        chapterPages = new BookFolderLoader(this).loadSubjectKeyBookFolder(chapterName);
        return chapterPages;
    }

    /**
     * runOnUiThread runs the hide at once when already on the main thread, as it is from onCreate,
     * and posts it otherwise.
     */
    private void hideAdsIfPurchased() {
        runOnUiThread(() -> hideAdContainer());
        Log.d("testing in-app", "hide content item purchased");
    }

    /**
     * Removes the banner area from the layout and drops the interstitial reference.
     */
    private void hideAdContainer() {
        adContainer.setVisibility(View.GONE);
        adView = null;

    }

    public void setSubjectName(String subjectName) {
        subjectNameView.setText(subjectName);
    }

    /**
     * Stores the path in the TextHolder at the given pager index and refreshes the adapter so the
     * page redraws. The paint button later reads this text as a file path. An index outside pages
     * throws IndexOutOfBoundsException.
     */
    @Override
    public void onEvent(int position, String path) {
        Log.d("book", "path in interface => Position -> " + position + " Path -> " + path);
        TextHolder holder = pages.get(position);
        holder.setText(path);
        pages.set(position, holder);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Saves the position before finishing. finish() leads on to onDestroy, which saves once more.
     * The user is then returned to KeybookMainActivity.
     */
    @Override
    public void onBackPressed() {
        savePageState();
        Intent intent1 = new Intent(this, KeybookMainActivity.class);
        startActivity(intent1);
        finish();
    }

    /**
     * Order matters here: the layout is set before any findViewById, and adContainer is found
     * before the ad branch. chapterDir and pages are built before the adapter, and the adapter is
     * set before the jump to the saved page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_keybook_pages);
        getSupportActionBar().hide();

        adContainer = findViewById(R.id.adView1);
        appContext = this;
        shareImageButton = findViewById(R.id.share_image);
        prefs = new PrefsStore(this);

        // The purchase flag decides between loading a banner and hiding the ad container.
        if (!ParentActivity.getInstance().isPurchased()){
            loadBannerAd();
        }else{
            hideAdsIfPurchased();
        }

        // Extras read here are "name" for the chapter folder and catalog id, "isresume" (default
        // false) and "bundle".
        Intent intent = getIntent();
        if (intent != null) {
            chapterName = intent.getStringExtra("name");
            isResume = intent.getBooleanExtra("isresume", false);
            pageBundle = intent.getBundleExtra("bundle");
        }

        Log.d("book", "onCreate: OnResume value -> " + isResume);
        // chapNum reads as 0 when the bundle lacks it.
        if (pageBundle != null) {
            chapterNum = pageBundle.getInt("chapNum");
            Log.d("book", "onCreate: chap number in fragment -> " + chapterNum);
        }

        // A negative pageNum in the bundle, or no bundle, means the chapter's start page is taken
        // from the catalog of the current language. A language other than "" or "ur" leaves
        // pageNum at 0.
        if (pageBundle != null && pageBundle.getInt("pageNum") >= 0) {
            pageNum = pageBundle.getInt("pageNum");

            Log.d("book", "onCreate: page number in fragment -> " + pageNum);
        } else {
            String ln_code = getSharedPreferences("Settings", MODE_PRIVATE).getString("app_lang", "");
            if (ln_code.equals("")){
                pageNum = ChapterCatalog.getChapterPage(chapterNum);
            } else if (ln_code.equals("ur")){
                pageNum = UrduChapterCatalog.getChapterPage(chapterNum);
            }

            // The chapter name set here is replaced below by the catalog title when the language
            // is "" or "ur".
            chapterTitle = chapterName;
        }

        Log.d("book", "onCreate: Fragment page and chap number outer side -> " + chapterTitle + " AND " + pageNum);

        Log.d("book", "onCreate: IsResume Value is -> " + isResume);
        // The static field keeps pointing at this activity until it is destroyed or another
        // instance replaces it.
        instance = this;

        shareButton = findViewById(R.id.paint2);
        subjectNameView = findViewById(R.id.subjectName);
        pageNumberView = findViewById(R.id.page_number);
        backButton = findViewById(R.id.btnback);
        textBookButton = findViewById(R.id.textBook);

        // Only "" and "ur" set the title, pages, chapterDir and page label. The two branches
        // differ only in the catalog class and in the folder name under Downloads.
        String ln_code = getSharedPreferences("Settings", MODE_PRIVATE).getString("app_lang", "");
        if (ln_code.equals("")){

            chapterTitle = ChapterCatalog.chapterTitles[chapterNum];

            pages = new ArrayList<>();
            pages = ChapterIndex.getSections(chapterName);
            originalPages = ChapterIndex.getSections(chapterName);

            // Resulting path: <external Downloads>/PakStudy_English/Keybook/<chapterName>.
            // onPageSelected builds the neighbouring chapters' paths the same way.
            chapterDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                File.separator + "PakStudy_English" + File.separator + "Keybook" + File.separator + chapterName);

            // The label starts at the chapter's first printed page. Later updates show start+i for
            // pager index i within the chapter.
            pageNumberView.setText(""+ChapterCatalog.chapterStartPages[chapterNum]);

            totalPages = ChapterCatalog.chapterStartPages[chapterNum];

        } else if (ln_code.equals("ur")) {

            chapterTitle = UrduChapterCatalog.chapterTitles[chapterNum];

            pages = new ArrayList<>();
            pages = ChapterIndex.getSections(chapterName);
            originalPages = ChapterIndex.getSections(chapterName);

            chapterDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                File.separator + "PakStudy_Urdu" + File.separator + "Keybook" + File.separator + chapterName);

            pageNumberView.setText(""+UrduChapterCatalog.chapterStartPages[chapterNum]);

            totalPages = UrduChapterCatalog.chapterStartPages[chapterNum];
        }



        setSubjectName(chapterTitle);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (!chapterDir.exists()) {
            chapterDir.mkdirs();
        }

        pagerAdapter = new PageAdapter(KeybookPagesActivity.this, R.layout.fragment_image_view, pages, chapterDir, chapterName);

        viewPager = findViewById(R.id.viewPagerKBUrdu);
        String ln_code_ = getSharedPreferences("Settings", MODE_PRIVATE).getString("app_lang", "");
         if (ln_code_.equals("ur")){
             viewPager.setCurrentItem(0, true);
         }

        try {


            // The adapter is attached before setCurrentItem so the jump targets real pages. Any
            // exception is printed, and the pager stays where it was.
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            currentPosition = pageNum;
            Log.d("book", "  current page -> " + pageNum);
            if (isResume) {
                // When resuming, the label is start page plus pageNum, so start 20 and pageNum 3
                // show "23", and the pager opens index 3. Otherwise both languages open index 0.
                pageNumberView.setText("" + ((ln_code.equals("ur") ? UrduChapterCatalog.chapterStartPages : ChapterCatalog.chapterStartPages)[chapterNum]+pageNum));
                viewPager.setCurrentItem(pageNum, true);

            } else {
                if (ln_code.equals("ur")){
                    viewPager.setCurrentItem(0, true);
                }else{
                    viewPager.setCurrentItem(0, true);
                }

            }

            Log.d("book", "onCreateView: Set ViewPager on Adapter page TRUE");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Runs on every scroll frame and reloads the chapter folder each time.
                ArrayList<TextHolder> currentChapterPages = getChapterPages(chapterName);

                chapterTitle = UrduChapterCatalog.chapterTitles[chapterNum];

                currentPosition = position;
                lastPosition = position;
                Log.d("book", " point -> "+intent);

                // Resets the adapter to the current chapter alone when its count differs from the
                // chapter size, the position is neither the first nor the last index, and no
                // neighbour has been joined.
                if(position != 0 && pagerAdapter.getCount() != currentChapterPages.size() && position+1 < currentChapterPages.size() ){

                    if(!showingPrevChapter && !showingNextChapter) {

                        pagerAdapter.setCurrentPages(getChapterPages(chapterName));
                        pagerAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("CheckState", ""+state);
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING. A drag that starts on index 0 adds
                // one, and any state change while past index 0 resets the count.
                if (lastPosition == 0 && state == 1){
                    swipeCount++;
                }else{
                    if (lastPosition > 0){
                        swipeCount = 0;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

                // On the first page, prepend the previous chapter if it has been downloaded
                if(position == 0 && !showingPrevChapter){
                    // The previous chapter's pages are joined only when its folder exists on disk.
                    String ln_code = getSharedPreferences("Settings", MODE_PRIVATE).getString("app_lang", "");
                    if (ln_code.equals("")) {
                        File nextChapterBook = new File(KeybookPagesActivity.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                            File.separator + "PakStudy_English" + File.separator + "Keybook" + File.separator + ChapterCatalog.previousChapterId(chapterName));

                        if (nextChapterBook.exists()) {

                            ArrayList<TextHolder> prevChapterPages = getPrevChapterPages(ChapterCatalog.previousChapterId(chapterName));
                            // Prepending shifts every page right by the previous chapter's size,
                            // so the pager moves there to keep the same page visible; 5 previous
                            // pages move index 0 to 5. The local position follows, so the label
                            // and alert checks below use the shifted index.
                            currentPosition = prevChapterPages.size();
                            position = prevChapterPages.size();
                            pagerAdapter.prependPages(prevChapterPages);
                            pagerAdapter.notifyDataSetChanged();
                            pagerAdapter.getCount();
                            viewPager.setCurrentItem(position);

                            //update text view
                            pageNumberView.setText("" + ChapterCatalog.chapterStartPages[chapterNum]);

                            prevChapterLoaded = true;
                            showingPrevChapter = true;
                        }
                    } else if (ln_code.equals("ur")) {
                        File nextChapterBook = new File(KeybookPagesActivity.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                            File.separator + "PakStudy_Urdu" + File.separator + "Keybook" + File.separator + UrduChapterCatalog.previousChapterId(chapterName));

                        if (nextChapterBook.exists()) {

                            ArrayList<TextHolder> prevChapterPages = getPrevChapterPages(UrduChapterCatalog.previousChapterId(chapterName));
                            currentPosition = prevChapterPages.size();
                            position = prevChapterPages.size();
                            pagerAdapter.prependPages(prevChapterPages);
                            pagerAdapter.notifyDataSetChanged();
                            pagerAdapter.getCount();
                            viewPager.setCurrentItem(position);

                            //update text view
                            pageNumberView.setText("" + UrduChapterCatalog.chapterStartPages[chapterNum]);

                            prevChapterLoaded = true;
                            showingPrevChapter = true;
                        }
                    }
                }

                // The three lists are reloaded from disk on every selection and serve only the
                // size arithmetic and the append below.
                String ln_code = getSharedPreferences("Settings", MODE_PRIVATE).getString("app_lang", "");
                ArrayList<TextHolder> currentChapterPages = null;
                ArrayList<TextHolder> prevChapterPages = null;
                ArrayList<TextHolder> nextChapterPages = null;
                if (ln_code.equals("")) {

                    currentChapterPages = getChapterPages(chapterName);
                    prevChapterPages = getPrevChapterPages(ChapterCatalog.previousChapterId(chapterName));
                    nextChapterPages = getNextChapterPages(ChapterCatalog.nextChapterId(chapterName));

                } else if (ln_code.equals("ur")) {
                    currentChapterPages = getChapterPages(chapterName);
                    prevChapterPages = getPrevChapterPages(UrduChapterCatalog.previousChapterId(chapterName));
                    nextChapterPages = getNextChapterPages(UrduChapterCatalog.nextChapterId(chapterName));

                }

                // Inside the previous chapter the title is that of chapterNum-1, and the page is
                // counted back from the current start. With start 20 and 5 previous pages,
                // position 1 shows 16 and position 4 shows 19.
                if(position < prevChapterPages.size() && showingPrevChapter){
                    if(ln_code.equals("")) {
                        chapterTitle = ChapterCatalog.chapterTitles[chapterNum-1];
                        setSubjectName(chapterTitle);
                        int nextPg = prevChapterPages.size() - position;
                        pageNumberView.setText("" + (ChapterCatalog.chapterStartPages[chapterNum]-nextPg));
                    }else if(ln_code.equals("ur")){
                        chapterTitle = UrduChapterCatalog.chapterTitles[chapterNum-1];
                        setSubjectName(chapterTitle);
                        int nextPg = prevChapterPages.size() - position;
                        pageNumberView.setText("" + (UrduChapterCatalog.chapterStartPages[chapterNum]-nextPg));
                    }
                }

                else if (position < currentChapterPages.size() && !showingPrevChapter){

                    // No previous chapter joined: the label is start plus index, so start 20 and
                    // position 3 show 23.
                    if(ln_code.equals("")) {
                        chapterTitle = ChapterCatalog.chapterTitles[chapterNum];
                        setSubjectName(chapterTitle);
                        chapterNum = chapterNum+0;
                        int nextPg = position;
                        pageNumberView.setText("" + (ChapterCatalog.chapterStartPages[chapterNum]+nextPg));
                    }else if(ln_code.equals("ur")){
                        chapterTitle = UrduChapterCatalog.chapterTitles[chapterNum];

                        setSubjectName(chapterTitle);
                        chapterNum = chapterNum+0;
                        int nextPg = position;
                        pageNumberView.setText("" + (UrduChapterCatalog.chapterStartPages[chapterNum]+nextPg));
                    }
                }
                else if (position >= prevChapterPages.size() &&  showingPrevChapter && !showingNextChapter){

                    // Previous chapter joined, next not: the index minus the previous size is
                    // added, so start 20, 5 previous pages and position 7 show 22.
                    if(ln_code.equals("")) {
                        chapterTitle =  ChapterCatalog.chapterTitles[chapterNum];
                        int nextPg =  position - (prevChapterPages.size() );
                        pageNumberView.setText("" + (ChapterCatalog.chapterStartPages[chapterNum] + nextPg));
                        setSubjectName(chapterTitle);
                        chapterNum = chapterNum+0;
                    }else if(ln_code.equals("ur")){
                        chapterTitle = UrduChapterCatalog.chapterTitles[chapterNum];
                        int nextPg = position - (prevChapterPages.size() );
                        pageNumberView.setText("" + (UrduChapterCatalog.chapterStartPages[chapterNum] + nextPg));
                        setSubjectName(chapterTitle);
                        chapterNum = chapterNum+0;
                    }
                }

                else if (position >= prevChapterPages.size() && position+1 <= prevChapterPages.size()+currentChapterPages.size() &&  showingPrevChapter && showingNextChapter){

                    // Both joined and inside the current chapter's range, with the same
                    // subtraction of the previous size.
                    if(ln_code.equals("")) {
                        chapterTitle =  ChapterCatalog.chapterTitles[chapterNum];
                        pageNumberView.setText("" + (ChapterCatalog.chapterStartPages[chapterNum] + position - prevChapterPages.size()));
                        setSubjectName(chapterTitle);
                        chapterNum = chapterNum+0;
                    }else if(ln_code.equals("ur")){
                        chapterTitle = UrduChapterCatalog.chapterTitles[chapterNum];
                        pageNumberView.setText("" + (UrduChapterCatalog.chapterStartPages[chapterNum] + position - prevChapterPages.size()));
                        setSubjectName(chapterTitle);
                        chapterNum = chapterNum+0;
                    }
                }

                else if (position > prevChapterPages.size()+currentChapterPages.size()-1 &&  showingPrevChapter && showingNextChapter){
                    // As with the next chapter joined alone, counted from the current chapter's
                    // first index.
                    int nextPg = position - prevChapterPages.size();
                    // With start 20, 5 previous and 8 current pages, position 14 gives nextPg 9
                    // and shows 29.
                    if(ln_code.equals("")) {
                        chapterTitle =  ChapterCatalog.chapterTitles[chapterNum+1];
                        setSubjectName(chapterTitle);
                        pageNumberView.setText("" + (ChapterCatalog.chapterStartPages[chapterNum] + nextPg));
                    }else if(ln_code.equals("ur")){
                        setSubjectName(UrduChapterCatalog.chapterTitles[chapterNum+1]);
                        pageNumberView.setText("" + (UrduChapterCatalog.chapterStartPages[chapterNum] + nextPg));
                    }
                }else if (position+1 > (currentChapterPages.size()) &&  !showingPrevChapter && showingNextChapter){

                    // Only the next chapter joined: indices past the current size get the next
                    // chapter's title, and the label keeps counting from the current start. With
                    // start 20 and 8 current pages, position 9 shows 29.
                    if(ln_code.equals("")) {
                        chapterTitle =  ChapterCatalog.chapterTitles[chapterNum+1];
                        setSubjectName(chapterTitle);
                        chapterNum = chapterNum+0;
                        int nextPg =  position ;
                        pageNumberView.setText("" + (ChapterCatalog.chapterStartPages[chapterNum] + nextPg));
                    }else if(ln_code.equals("ur")){
                        setSubjectName(UrduChapterCatalog.chapterTitles[chapterNum+1]);
                        chapterNum = chapterNum+0;
                        int nextPg =  position;
                        pageNumberView.setText("" + (UrduChapterCatalog.chapterStartPages[chapterNum] + nextPg));

                    }
                }

                // On the last page, append the next chapter if it has been downloaded
                if (ln_code.equals("")) {
                    // nextChapterPages, loaded above, is reused here. Joining happens only from
                    // the adapter's last index and only once, since showingNextChapter then stays
                    // true.
                    File nextChapterBook = new File(KeybookPagesActivity.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        File.separator + "PakStudy_English" + File.separator + "Keybook" + File.separator + ChapterCatalog.nextChapterId(chapterName));
                    if ((position >= pagerAdapter.getCount() - 1) && !showingNextChapter) {
                        if (nextChapterBook.exists()) {

                            pagerAdapter.appendPages(nextChapterPages);
                            nextChapterLoaded = true;
                            showingNextChapter = true;
                        }
                    }
                }else if (ln_code.equals("ur")) {
                    File nextChapterBook = new File(KeybookPagesActivity.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        File.separator + "PakStudy_Urdu" + File.separator + "Keybook" + File.separator + UrduChapterCatalog.nextChapterId(chapterName));
                    if( (position >= pagerAdapter.getCount() - 1 )  && !showingNextChapter ) {
                        if (nextChapterBook.exists()) {

                            pagerAdapter.appendPages(nextChapterPages);
                            nextChapterLoaded = true;
                            showingNextChapter = true;
                        }
                    }
                }

                ln_code = getSharedPreferences("Settings", MODE_PRIVATE).getString("app_lang", "");
                if (ln_code.equals("")) {
                    // The prepend step above sets showingPrevChapter when the folder exists, so
                    // this alert appears only when the catalog names a previous chapter (not
                    // "none") but its folder is missing.
                    if (!ChapterCatalog.previousChapterId(chapterName).equals("none") && position == 0 && !showingPrevChapter) {
                        // The dialog cannot be cancelled by other means. "Yes" opens
                        // ChapterActivity and "No" dismisses it.
                        AlertHelper dialog = new AlertHelper(KeybookPagesActivity.this, AlertHelper.Orientation.HORIZONTAL);
                        ((AlertHelper) dialog.setPrimaryColor(R.color.colorPrimary).setBackgroundColor(Color.BLACK).setTitleColor(-1).setTitle("First Page Alert!")
                            .setMessage("This is the first page of the chapter. To go back further download the last chapter from the chapter list.")
                            .setCancelable(false)).setPositiveButton("Yes", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(KeybookPagesActivity.this, ChapterActivity.class);
                                startActivity(intent);
                            }
                        }).setNegativeButton("No", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    else if (!ChapterCatalog.nextChapterId(chapterName).equals("none") && position >= pagerAdapter.getCount() - 1 && !showingNextChapter) {
                        // Same rule at the end of the pager: an append sets showingNextChapter, so
                        // this alert shows only when the next chapter exists in the catalog but
                        // its folder is missing.
                        AlertHelper dialog = new AlertHelper(KeybookPagesActivity.this, AlertHelper.Orientation.HORIZONTAL);
                        ((AlertHelper) dialog.setPrimaryColor(R.color.colorPrimary).setBackgroundColor(Color.BLACK).setTitleColor(-1).setTitle("Last Page Alert!")
                            .setMessage("This is the last page of the chapter. To go further download the next chapter from the chapter list.")
                            .setCancelable(false)).setPositiveButton("Yes", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(KeybookPagesActivity.this, ChapterActivity.class);
                                startActivity(intent);
                            }
                        }).setNegativeButton("No", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }else if (ln_code.equals("ur")) {
                    // The Urdu alerts follow the same conditions, using UrduChapterCatalog ids.
                    if (!UrduChapterCatalog.previousChapterId(chapterName).equals("none") && position == 0 && !showingPrevChapter) {
                        AlertHelper dialog = new AlertHelper(KeybookPagesActivity.this, AlertHelper.Orientation.HORIZONTAL);
                        ((AlertHelper) dialog.setPrimaryColor(R.color.colorPrimary).setBackgroundColor(Color.BLACK).setTitleColor(-1).setTitle("First Page Alert!")
                            .setMessage("This is the first page of the chapter. To go back further download the last chapter from the chapter list.")
                            .setCancelable(false)).setPositiveButton("Yes", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(KeybookPagesActivity.this, ChapterActivity.class);
                                startActivity(intent);
                            }
                        }).setNegativeButton("No", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    else if (!UrduChapterCatalog.nextChapterId(chapterName).equals("none") && position >= pagerAdapter.getCount() - 1 && !showingNextChapter) {
                        AlertHelper dialog = new AlertHelper(KeybookPagesActivity.this, AlertHelper.Orientation.HORIZONTAL);
                        ((AlertHelper) dialog.setPrimaryColor(R.color.colorPrimary).setBackgroundColor(Color.BLACK).setTitleColor(-1).setTitle("Last Page Alert!")
                            .setMessage("This is the last page of the chapter. To go further download the next chapter from the chapter list.")
                            .setCancelable(false)).setPositiveButton("Yes", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(KeybookPagesActivity.this, ChapterActivity.class);
                                startActivity(intent);
                            }
                        }).setNegativeButton("No", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }

            }
        });

        shareImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new File(KeybookPagesActivity.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        File.separator + chapterName);

                    // The page's text is taken as an image file path, as written by onEvent, and
                    // currentPosition picks the page.
                    String filePath = pages.get(currentPosition).getText();
                    File file1 = new File(filePath);
                    Log.d("book", "onOptionsItemSelected: File Path chapter name -> " + filePath);
                    Uri uri = Uri.fromFile(file1);
                    Log.i("paint uri", uri.toString());
                    // Decoding the file here makes a missing or unreadable image throw before
                    // PaintWorkActivity starts. The empty catch then ends the click with nothing
                    // shown.
                    MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    // PaintWorkActivity receives the file Uri, the pager index, the raw path and
                    // the chapter name.
                    Intent intent = new Intent(KeybookPagesActivity.this, PaintWorkActivity.class);
                    intent.putExtra("uri", uri);
                    intent.putExtra("page", currentPosition);
                    intent.putExtra("filePath", filePath);
                    intent.putExtra("name", chapterName);
                    startActivity(intent);
                } catch (Exception e) {

                }

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCurrentPage();
            }
        });

        // Opens the chapter list on top of this activity without saving the position first.
        textBookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KeybookPagesActivity.this, ChapterActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Saves the position, then clears instance only if it still points here. A newer instance
     * registered meanwhile keeps its reference.
     */
    @Override
    protected void onDestroy() {
        try {
            savePageState();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the view's current size, 4 bytes per pixel, so
     * 1080×1920 takes about 8.3 MB. A view not yet laid out has width or height 0, and
     * createBitmap then throws.
     */
    Bitmap captureView(View view) {


        Bitmap screenShot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(screenShot);
        Drawable bgDrawable = view.getBackground();

        //has background drawable, then draw it on the canvas
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);

        view.draw(canvas);
        return screenShot;
    }

}
