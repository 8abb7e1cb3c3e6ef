/*
 * Shows one chapter of a key book as swipeable page images, downloading the pages first when none
 * are stored locally and the device is online. onCreate reads the chapter name, number and saved
 * page from the launching intent, sets up the banner ad unless the purchase flag is set, and calls
 * selectChapter. selectChapter either builds the pager from local files or requests the chapter's
 * JSON page list. Each page URL then runs as a task on the thread pool with a Handler bound to
 * handleMessage. handleMessage counts the messages it receives and, after the last one, calls
 * setUpScreen to reload the folder and build the pager. closeActivity stores the current page and
 * chapter before finishing.
 */
package com.draterel.keybook.mathclass10.New_Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import androidx.viewpager.widget.ViewPager;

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

import com.draterel.keybook.mathclass10.R;

import app.adapters.PageAdapter;

import app.chapters.ChapterIndex;
import app.chapters.UrduChapterIndex;
import app.chapters.ChapterItem;
import app.chapters.PromotionDialog;
import app.chapters.TextHolder;

import app.dialogs.AlertHelper;

import app.textbook.BookFolderLoader;
import app.textbook.BookUrls;
import app.textbook.KeyBookDownloadThread;
import app.textbook.PrefsStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeyBookActivity extends AppCompatActivity implements
        android.os.Handler.Callback {
    /**
     * Chapter name from the "name" extra. It selects the local folder in selectChapter, is passed
     * to the adapter and to each download task, and is stored by closeActivity.
     */
    String chapterName = "";
    public FrameLayout adLayout;
    Bundle extras = null;
    private ArrayList<TextHolder> keybookItems;
    private int savedPage = 0;
    private boolean isResume = false;
    private int chapNumber = 0;
    private String activityName;
    private String chapterTitle  = "" ;
    Intent intent = null;


    BookFolderLoader keybookRepository;

    int downloadTotal = 0;
    /**
     * Messages handled so far in the current download round. It goes back to 0 once it reaches
     * totalCount.
     */
    int downloadedCount = 0;
    PageAdapter pageAdapter;
    private ViewPager viewPager;
    TextView subjectName, textBook;
    ImageView backButton;
    private TextView shareButton;
    public TextView editButton;
    /**
     * Page file URLs from the last chapter list response, in response order. Index i is passed to
     * the i-th download task.
     */
    private ArrayList<String> pageUrls;
    ArrayList<ChapterItem> chapters;
    private ArrayList<TextHolder> pages;
    Context context;
    /**
     * Pool created in onCreate that runs one KeyBookDownloadThread per page URL.
     */
    ThreadPoolExecutor executor;
    SharedPreferences settings;
    private ProgressDialog downloadDialog;
    PrefsStore prefHelper;
    /**
     * Index of the page on screen. The edit button uses it to pick the image file, and
     * closeActivity stores it.
     */
    int currentPage = 0;
    /**
     * Folder holding this chapter's page images, chosen in setUpViewPager from the app language.
     * The edit button builds file paths under it.
     */
    File pageDir;


    /**
     * Category of the last object in the chapter list response; each pass of the parse loop
     * overwrites it.
     */
    public String category = "";
    /**
     * Number of pages queued for download. handleMessage treats the round as finished once
     * downloadedCount reaches it.
     */
    int totalCount = 0;
    /**
     * Language from the "app_lang" setting. "" selects the English index, folders and URLs, and
     * "ur" selects the Urdu ones.
     */
    String appLang ;

    /**
     * Runs after the last page download. It reloads the chapter folder from storage and publishes
     * it through ChapterIndex. Then it builds the pager, which reads its pages back from
     * ChapterIndex.getSubsectionList.
     */
    private void setUpScreen(String fileName) {
        Log.d("SetUpScreen", "SetUpScreen: name -->" + fileName);
        keybookItems = new ArrayList<TextHolder>();
        BookFolderLoader loader = new BookFolderLoader(this);
        keybookItems = loader.loadKeyBookFolder(fileName);
        Log.d("book", "SetUpScreen: keybook List size -> " +  keybookItems.size());
        ChapterIndex.setSubsectionList(keybookItems);
        ChapterIndex.setChapterList(chapters);
        Log.d("book", "handleMessage: Viewpager start after downlaoding chapter 1");
        setUpViewPager(fileName);


    }

    /**
     * Captures the constScreenShotShare view, adds it to the device gallery and opens the system
     * share sheet with the image and a store link. Any exception ends in a toast instead of a
     * share, including a view of zero size or a failed gallery insert.
     */
    private void shareScreenshot() {
        // The button stays disabled for 2000 ms, so repeated taps cannot start several captures at
        // once; the Handler re-enables it on the main thread.
        shareButton.setEnabled(false);
        try {
            Bitmap bitmap = captureView(this.findViewById(R.id.constScreenShotShare));
            Uri bmpUri = saveBitmapToGallery(this, bitmap);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "This Document has been created by: \n" + "https://play.google.com/store/apps/details?id=com.draterel.keybook.mathclass10");
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.setType("image/*");
            // Grants the receiving app read access to the image's content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(shareIntent);
        } catch (NullPointerException e) {
            Toast.makeText(KeyBookActivity.this, "Your device is not compatible with this function " + e.toString(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(KeyBookActivity.this, "Your device is not compatible with this function " + e.toString(), Toast.LENGTH_SHORT).show();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shareButton.setEnabled(true);
            }
        },2000);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, the unit the adaptive banner size expects. Example: 1080 px at
        // density 2.75 gives 392.7, truncated to 392 dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Inserts the bitmap into MediaStore under a time-stamped title and returns the content URI
     * string that the insert reports, parsed as a Uri.
     */
    public static Uri saveBitmapToGallery(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Each call adds a new gallery entry; the millisecond timestamp keeps the titles of
        // separate calls distinct.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "IMG_" + System.currentTimeMillis(), null);
        return Uri.parse(path);
    }

    /**
     * runOnUiThread runs the hide at once when called from the UI thread, as onCreate does, and
     * posts it otherwise.
     */
    private void hideAdOnUiThread() {
        runOnUiThread(() -> hideAdLayout());
        Log.d("testing in-app", "hide content item purchased");

    }

    private void hideAdLayout() {
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Creates an adaptive banner, adds it to adLayout and requests an ad. onCreate calls this only
     * when the purchase flag is not set.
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
                Log.e("admobAd", "onAdLoaded: ");
            }
        });
        adLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad size must be set before loadAd is called; its width comes from getAdSize.
        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);
    }

    /**
     * Builds the pager over the page list held in ChapterIndex, with images read from pageDir.
     * Offline with an empty list, it shows a toast and closes the activity. Offline with pages, or
     * online in any case, it builds the adapter, opens savedPage and adds the first-page and
     * last-page alerts. The purchased and unpurchased offline branches perform the same steps.
     */
    private void setUpViewPager(String folder) {


        pages = new ArrayList<TextHolder>();
        pages = ChapterIndex.getSubsectionList();

        Log.d("book", "setViewPagerFragment: Keybook Data size -> " +  pages.size());

        // Only the "" and "ur" settings choose a pageDir here. The path sits under the app's
        // external Downloads directory, for example PakStudy_English/Keybook/<folder> for English.
        if (appLang.equals("")){
            pageDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),File.separator + "PakStudy_English" +
                    File.separator + "Keybook" + File.separator + folder);
            Log.d("book", "setViewPagerFragment: " +pageDir);
        }
        else if (appLang.equals("ur")){
            pageDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File.separator + "PakStudy_Urdu" +
                    File.separator + "Keybook" + File.separator + folder);
        }


        Log.d("book", "setViewPagerFragment: " +pageDir);

        if (ParentActivity.getInstance().isPurchased() && !isNetworkAvailable()) {
            if (pages.size() == 0 ) {
                Toast.makeText(this, "Internet is not Available & No item Available", Toast.LENGTH_SHORT).show();
                closeActivity();
            }
            else {
                // Creates the chapter folder when it is absent, before the folder is handed to the
                // adapter.
                if (!pageDir.exists()) {
                    pageDir.mkdirs();
                }
                pageAdapter = new PageAdapter(this, R.layout.fragment_image_view, pages, pageDir, chapterName);
                viewPager = findViewById(R.id.viewPager);
                viewPager.setAdapter(pageAdapter);
                try {
                    Log.d("book", "onCreateView: Set ViewPager on Adapter page TRUE");
                    // Opens on the saved page; Urdu without animation, others scroll smoothly.
                    if (appLang.equals("ur")){
                        viewPager.setCurrentItem(savedPage);
                    }
                    else {
                        viewPager.setCurrentItem(savedPage, true);
                    }
                    // The listener is added after setCurrentItem, so opening on savedPage does not
                    // trigger either alert.
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            currentPage = position;
                            // The last-page check comes first, so a one-page chapter (count 1,
                            // position 0) shows only the last-page alert.
                            if (position == pageAdapter.getCount() - 1) {
                                AlertHelper alert = new AlertHelper(KeyBookActivity.this, AlertHelper.Orientation.HORIZONTAL);
                                alert.setPrimaryColor(R.color.colorPrimary)
                                        .setBackgroundColor(Color.BLACK)
                                        .setTitleColor(Color.WHITE)
                                        .setTitle("Last Page Alert")
                                        .setMessage("This is the Last page of Chapter!")
                                        .setCancelable(false)
                                        .setNegativeButton("Cancel", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                alert.dismiss();
                                            }
                                        });
                                alert.show();
                            } else if (position == 0) {
                                AlertHelper alert1 = new AlertHelper(KeyBookActivity.this, AlertHelper.Orientation.HORIZONTAL);
                                alert1.setPrimaryColor(R.color.colorPrimary)
                                        .setBackgroundColor(Color.BLACK)
                                        .setTitleColor(Color.WHITE)
                                        .setTitle("First Page Alert")
                                        .setMessage("This is the first page of chaper")
                                        .setCancelable(false)
                                        .setNegativeButton("Cancel", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                alert1.dismiss();
                                            }
                                        });
                                alert1.show();
                            }
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        else if (!ParentActivity.getInstance().isPurchased() && !isNetworkAvailable()) {
            if (pages.size() == 0 ) {
                Toast.makeText(this, "Internet is not Available & No item Available", Toast.LENGTH_SHORT).show();
                closeActivity();
            }
            else {
                if (!pageDir.exists()) {
                    pageDir.mkdirs();
                }
                pageAdapter = new PageAdapter(this, R.layout.fragment_image_view, pages, pageDir, chapterName);
                viewPager = findViewById(R.id.viewPager);
                viewPager.setAdapter(pageAdapter);
                try {
                    if (appLang.equals("ur")){
                        viewPager.setCurrentItem(savedPage);
                    }
                    else {
                        viewPager.setCurrentItem(savedPage, true);
                    }
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            currentPage = position;
                            if (position == pageAdapter.getCount() - 1) {
                                AlertHelper alert = new AlertHelper(KeyBookActivity.this, AlertHelper.Orientation.HORIZONTAL);
                                alert.setPrimaryColor(R.color.colorPrimary)
                                        .setBackgroundColor(Color.BLACK)
                                        .setTitleColor(Color.WHITE)
                                        .setTitle("Last Page Alert")
                                        .setMessage("This is the Last page of Chapter!")
                                        .setCancelable(false)
                                        .setNegativeButton("Cancel", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                alert.dismiss();
                                            }
                                        });
                                alert.show();
                            } else if (position == 0) {
                                AlertHelper alert1 = new AlertHelper(KeyBookActivity.this, AlertHelper.Orientation.HORIZONTAL);
                                alert1.setPrimaryColor(R.color.colorPrimary)
                                        .setBackgroundColor(Color.BLACK)
                                        .setTitleColor(Color.WHITE)
                                        .setTitle("First Page Alert")
                                        .setMessage("This is the first page of chaper")
                                        .setCancelable(false)
                                        .setNegativeButton("Cancel", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                alert1.dismiss();
                                            }
                                        });
                                alert1.show();
                            }
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        else {
            if (!pageDir.exists()) {
                pageDir.mkdirs();
            }
            pageAdapter = new PageAdapter(this, R.layout.fragment_image_view, pages, pageDir, chapterName);
            viewPager = findViewById(R.id.viewPager);
            viewPager.setAdapter(pageAdapter);
            try {
                Log.d("book", "onCreateView: Set ViewPager on Adapter page TRUE");
                if (appLang.equals("ur")){
                    viewPager.setCurrentItem(savedPage);
                }
                else {
                    viewPager.setCurrentItem(savedPage, true);
                }
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        currentPage = position;
                        if (position == pageAdapter.getCount() - 1) {
                            AlertHelper alert = new AlertHelper(KeyBookActivity.this, AlertHelper.Orientation.HORIZONTAL);
                            alert.setPrimaryColor(R.color.colorPrimary)
                                    .setBackgroundColor(Color.BLACK)
                                    .setTitleColor(Color.WHITE)
                                    .setTitle("Last Page Alert")
                                    .setMessage("This is the Last page of Chapter!")
                                    .setCancelable(false)
                                    .setNegativeButton("Cancel", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alert.dismiss();
                                        }
                                    });
                            alert.show();
                        } else if (position == 0) {
                            AlertHelper alert1 = new AlertHelper(KeyBookActivity.this, AlertHelper.Orientation.HORIZONTAL);
                            alert1.setPrimaryColor(R.color.colorPrimary)
                                    .setBackgroundColor(Color.BLACK)
                                    .setTitleColor(Color.WHITE)
                                    .setTitle("First Page Alert")
                                    .setMessage("This is the first page of chaper")
                                    .setCancelable(false)
                                    .setNegativeButton("Cancel", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alert1.dismiss();
                                        }
                                    });
                            alert1.show();
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The listeners are added after the pager has moved, so currentPage takes its page here.
        if (viewPager != null) currentPage = viewPager.getCurrentItem();

    }

    /**
     * Shows a non-cancelable bar from 0 to 100 that handleMessage advances. It is dismissed in
     * handleMessage, in onResponse when nothing is queued or parsing fails, and in the error
     * listener.
     */
    private void showDownloadProgress() {
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setTitle("Download in progress!");
        downloadDialog.setMessage("KeyBook data is downloading for the first time only.");
        downloadDialog.setCancelable(false);
        downloadDialog.setIndeterminate(false);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setMax(100);
        downloadDialog.show();
    }

    /**
     * Counts one message from the page tasks per call. Example with totalCount 8: the third
     * message gives 3 × 100 / 8 = 37.5, shown as 37. The eighth gives 100, which is not below 100,
     * so the counter resets, the dialog closes and setUpScreen builds the pager from the folder
     * named by msg.obj.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Log.d("book", "handleMessage: Enter in handle massage category -> " + msg.obj);
        Log.d("book", "handleMessage: total count inhandle message -> " +  totalCount);
        Log.d("book", "handleMessage: currCount -> " + downloadedCount);
        downloadedCount++;
        if (((float)this.downloadedCount / (float) totalCount) * 100.0f < 100) {
            downloadDialog.setProgress((int) ((float)this.downloadedCount * 100.0f / (float) totalCount));
        } else {
            // Resetting lets a later download round count from zero again.
            downloadedCount = 0;
            downloadDialog.dismiss();
            Log.d("book", "handleMessage: how much time its run ");
            Toast.makeText(this, "Keybook data downloaded successfully", Toast.LENGTH_LONG).show();
            Log.d("check2",msg.obj.toString());
            setUpScreen((String)msg.obj);
        }
        return true;
        
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * it returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Draws the view into a new ARGB bitmap of its current size, so the view must already be laid
     * out. A width or height of 0 makes createBitmap throw, which shareScreenshot catches.
     */
    Bitmap captureView(View view) {
        Bitmap screenShot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenShot);
        Drawable background = view.getBackground();
        // A background is painted first, or plain white when there is none, so areas the view
        // leaves undrawn are not transparent in the image that goes to the gallery.
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return screenShot;
    }

    /**
     * Queues a Volley request for the chapter's JSON page list and returns the images list. Volley
     * delivers the response later on the main thread, where images and pageUrls are filled and the
     * page downloads are queued.
     */
    public ArrayList<String> downloadChapterList(
            String downUrl) {
        final ArrayList<String> images = new ArrayList<String>();



            // pageUrls is replaced on each call, so the download loop only sees URLs from this
            // response.
            pageUrls = new ArrayList<String>();
            JsonArrayRequest jsonReq = new JsonArrayRequest(downUrl, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    Log.d("book", "MAIN  Response " + response.toString());
                    try {
                        JSONObject objj = null;
                        String title;
                        String image = "";
                        // Each element must hold "category", "page_file_path" and "name" strings.
                        // getString throws on a missing key, which lands in the catch below and
                        // closes the dialog.
                        for (int i = 0; i < response.length(); i++) {
                            objj = (JSONObject) response.get(i);
                            Log.d("book", "JsonObject" + objj.toString());
                            category = objj.getString("category");
                            image = objj.getString("page_file_path");
                            title = objj.getString("name");

                            Log.i("JsonResponse", image);


                            images.add(image);
                            title.replaceAll(" ", "%20");
                            Log.d("book", "onResponse: Category Name: " +category  +" Full Dress Image: " + image + "Name : "  + title);
                            pageUrls.add(image);

                        }

                        Log.d("book", "onResponse: Item size list -> " + images.size());

                        if (images.size() > 0) {
                            // totalCount is set before any task starts, and handleMessage runs on
                            // this same thread after onResponse returns, so it compares against
                            // this round's count.
                            totalCount = pageUrls.size();
                            Log.d("book", "onResponse: Total COunt -> " + totalCount);

                            for (int i = 0; i < pageUrls.size(); i++) {
                                // Because Volley delivers responses on the main thread, each
                                // Handler made here uses the main looper. handleMessage therefore
                                // runs on the UI thread, where it can update the dialog and build
                                // the pager.
                                executor.execute(new
                                        KeyBookDownloadThread(i, pageUrls.get(i), new android.os.Handler
                                        (KeyBookActivity.this), chapterName, context));
                                Log.d("Downloading", String.valueOf(i));
                            }
                        } else {
                            // No page is queued, so no message will close the dialog.
                            downloadDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("book", "json exception on load  exception top");
                        downloadDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.d("book", "json api exceptionError: " + volleyError.getMessage());
                    if (downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                    Toast.makeText(KeyBookActivity.this, "Internet Connection is weak. Please retry again.", Toast.LENGTH_LONG).show();
                }
            });

        // A new request queue is created for each call.
        Volley.newRequestQueue(KeyBookActivity.this).add(jsonReq);
        Log.d("book", "json loaded list" + String.valueOf(images.size()));

        return images;
    }

    /**
     * Calls downloadChapterList off the main thread with the URL passed to execute. The only work
     * done there is building and queuing the request, and onPostExecute ignores the result.
     */
    public class FetchChapterListTask extends AsyncTask<String, Void, List<String>[]> {
        @Override
        protected List<String>[] doInBackground(String... strings) {
            // Java cannot create a generic array directly, so a raw List array of length 1 wraps
            // the returned list.
            List<String>[] results = new List[1];
            results[0] = downloadChapterList(strings[0]);

            Log.d("book", "doInBackground: " + strings[0]);
            Log.d("book", "doInBackground: " + strings[0]);
            Log.d("book", "doInBackground: " + strings[0]);
            return results;
        }

        @Override
        protected void onPostExecute(List<String>[] strings) {
            super.onPostExecute(strings);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * Reads the launch extras, sets the ad state, wires the buttons, creates the download pool,
     * shows the chapter title and hands off to selectChapter, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_book);
        prefHelper = new PrefsStore(this);
        context = this;
        Intent intent = getIntent();
        // extras is replaced further down by getIntent().getExtras(), and chapterName is read
        // again from the same intent.
        if (intent != null) {

            chapterName = intent.getStringExtra("name");
            isResume = intent.getBooleanExtra("isresume", false);
            extras = intent.getBundleExtra("bundle");

        }
        adLayout = findViewById(R.id.adlayout_key);

        SharedPreferences classpref = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        SharedPreferences.Editor classedit = classpref.edit();
        // Records this screen's name under "Class" in MySharedPref.
        classedit.putString("Class", "KeybookActivity");

        classedit.apply();


        SharedPreferences pref2 = getSharedPreferences("AdCounterPrefs", MODE_PRIVATE);
        int adsCount = pref2.getInt("adCount", 0);
        // The promotion dialog appears only when the stored ad counter is exactly 2; this screen
        // reads the counter but never writes it.
        if (adsCount == 2) {
            new PromotionDialog(KeyBookActivity.this).show();
        }



        // The purchase flag comes from ParentActivity's shared instance; when it is set, the ad
        // container is hidden instead of a banner being loaded.
        if (!ParentActivity.getInstance().isPurchased()) {
            loadBannerAd();

        } else {
            hideAdOnUiThread();
        }

        settings = context.getSharedPreferences("Settings", MODE_PRIVATE);
        appLang = settings.getString("app_lang","");
        extras = getIntent().getExtras();
        this.intent = getIntent();
        subjectName = this.findViewById(R.id.subjectName);
        textBook = this.findViewById(R.id.textBook);
        backButton = this.findViewById(R.id.btnback);
        shareButton = this.findViewById(R.id.sharee);
        editButton = this.findViewById(R.id.edit_image);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareScreenshot();
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Uses the page on screen to build <pageDir>/<page text>.jpg and passes its
                    // Uri, index, path and the chapter name to PaintWorkActivity. If pages is not
                    // loaded yet or the index is out of range, the exception is ignored and the
                    // tap does nothing.
                    TextHolder pageTextHolder = pages.get(currentPage);
                    File complOutFile = new File(pageDir + File.separator + pageTextHolder.getText() + ".jpg");
                    Log.d("book", "compl" + complOutFile);
                    Uri resultUri = Uri.fromFile(new File(complOutFile+""));
                    Intent intent  = new Intent(context, PaintWorkActivity.class);
                    intent.putExtra("uri", resultUri);
                    intent.putExtra("page", currentPage);
                    intent.putExtra("filePath", complOutFile.toString());
                    intent.putExtra("name", chapterName);
                    startActivity(intent);

                } catch (Exception ignored) {
                }

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        if (this.intent != null) {
            chapterName = this.intent.getStringExtra("name");
            chapNumber = this.intent.getIntExtra("chap_Number", 0);
            activityName = this.intent.getStringExtra("activity");
            // The page extra is used only when it was saved for this same chapter; any other
            // chapter opens at page 0.
            if (chapterName.equals(this.intent.getStringExtra("keybookchapter"))) {
                savedPage = this.intent.getIntExtra("keybookpageNumber", 0);
            } else {
                savedPage = 0;

            }
            Log.d("book", "onCreate: Name is -> " + chapterName );
            Log.d("book", "onCreate: Name is -> " + savedPage );
            Log.d("book", "onCreate: chapter number -> " + chapNumber);

        }

        // Fixed pool of two threads per core. Example: 4 cores give 8 concurrent downloads, and
        // the unbounded queue holds the rest, so execute never rejects. Core threads time out too,
        // so idle threads end after the 60-second keep-alive.
        Integer corepoolsize = (Runtime.getRuntime().availableProcessors()) * 2;
        Integer maxpoolSize = corepoolsize;

        executor = new ThreadPoolExecutor(corepoolsize, maxpoolSize,
                60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);

        // chapNumber indexes the title array of the chosen language, so it must lie within that
        // array's bounds. Any other language leaves the title empty.
        if (appLang.equals("")){
            chapterTitle = ChapterIndex.chapterTitles[chapNumber];
        }
        else if (appLang.equals("ur")){
            chapterTitle = UrduChapterIndex.chapterTitles[chapNumber];

        }
        subjectName.setText(chapterTitle );
        Log.d("book", "onCreate: Chap Name -> " +  chapterTitle);
        textBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        selectChapter(chapterName ,chapNumber );


    }


    /**
     * Finishes at once if the pager was never built. Otherwise it first stores the pager's page,
     * the chapter name, currentPage and chapNumber in PrefsStore. On an exception it shows a
     * toast, and the activity stays open.
     */
    public void closeActivity() {
        try {
            if (viewPager == null) {
                this.finish();
            } else {
                PrefsStore prefsStore = new PrefsStore(this);
                prefsStore.putInt("keybookpageNumber", viewPager.getCurrentItem());
                prefsStore.putString("keybookchapter", chapterName);
                prefsStore.putInt("pageNumber", currentPage);
                prefsStore.putInt("chapNumber", chapNumber);
                finish();
            }
        } catch (Exception e) {
            Toast.makeText(context, "No Item Available", Toast.LENGTH_SHORT).show();
            e.printStackTrace();

        }
    }

    /**
     * English looks up the folder through ChapterIndex.getChapterFolder, while Urdu uses the
     * chapter name itself as the folder. A download starts only when the local folder is empty and
     * a network is present. Stored pages are used even when online, and offline with nothing
     * stored, setUpViewPager closes the activity.
     */
    public void selectChapter( String chapName, int chapnumber) {
        Log.d("book", "selectChapter: In Select Chap name is -> " + ChapterIndex.getChapterFolder(chapName));
        keybookItems = new ArrayList<TextHolder>();
        keybookRepository = new BookFolderLoader(this);
        if (appLang.equals("")) {
            keybookItems = keybookRepository.loadKeyBookFolder(ChapterIndex.getChapterFolder(chapName));
        } else if (appLang.equals("ur")) {
            keybookItems = keybookRepository.loadKeyBookFolder(chapName);
        }
        Log.d("book", "Count keybook -> :" + keybookItems.size());
        if (isNetworkAvailable() && keybookItems.size() == 0) {
            showDownloadProgress();
            if (appLang.equals("ur")) {
                // The chapter number selects the list URL, through a different BookUrls method for
                // each language.
                new FetchChapterListTask().execute(BookUrls.getKeybookGScienceChapterUrl(chapnumber));
            } else if (appLang.equals("")) {
                new FetchChapterListTask().execute(BookUrls.getKeybookScienceChapterUrl(chapnumber));
            }
        } else {
            ChapterIndex.setSubsectionList(keybookItems);
            ChapterIndex.setChapterList(chapters);
            if (appLang.equals("")){
                setUpViewPager(ChapterIndex.getChapterFolder(chapName));
            }
            else if (appLang.equals("ur")){
                setUpViewPager(chapName);
            }
        }

    }

}
