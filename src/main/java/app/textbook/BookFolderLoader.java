/*
 * Lists the entries of a downloaded book folder as TextHolder items for display. Each load method
 * reads app_lang from the "Settings" preferences and picks a folder under the app's external
 * Downloads directory: PakStudy_English when the setting is empty, PakStudy_Urdu when it is "ur".
 * It then wraps each entry of that folder in a TextHolder and sorts the list by its text. The
 * Keybook and Book subfolders are the ones KeyBookDownloadThread and PageDownloadThread save page
 * images into, so the lists show what those threads have written. Each call replaces the shared
 * categories and files fields, and the list it returns is the object left in categories.
 */
package app.textbook;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import utils.NameUtils;
import app.chapters.TextHolder;

public class BookFolderLoader {

    private Context context;
    /**
     * Replaced by a new list at the start of each load call, so a list returned earlier is not
     * changed by a later call.
     */
    ArrayList<TextHolder> categories;
    ArrayList<String> names;
    /**
     * Holds the listing from the most recent load call that found a directory; a call whose folder
     * is not a directory leaves it as it was.
     */
    File[] files;
    private int counter = 0;

    public BookFolderLoader(Context _context) {
        names = new ArrayList<>();
        this.context = _context;
    }

    /**
     * Returns one item per entry in Keybook/<categoryName>, with its text made by
     * NameUtils.formatFileName from the bare file name; if the folder is not a directory, the list
     * comes back empty.
     */
    public ArrayList<TextHolder> loadKeyBookFolder(String categoryName) {
        Log.d("book", "getFromKBFolder: Fetch Category -> " + categoryName);
        categories = new ArrayList<>();

        SharedPreferences settings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        String language = settings.getString("app_lang", "");

        File pdfFolder = null;
        // An empty setting means English; only "" and "ur" select a folder here.
        if (language.equals("")) {
            pdfFolder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File.separator + "PakStudy_English" + File.separator + "Keybook" + File.separator + categoryName);
        } else if (language.equals("ur")) {
            pdfFolder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File.separator + "PakStudy_Urdu" + File.separator + "Keybook" + File.separator + categoryName);
        }

        Log.d("book", "getFromKBFolder: Full File path name -> " + pdfFolder.getAbsolutePath());
        if (pdfFolder.isDirectory()) {

            files = pdfFolder.listFiles();


            for (int i = 0; i < files.length; i++) {
                TextHolder categoryHolder = new TextHolder();
                Log.d("book", " filepathget +" + files[i].getAbsolutePath());
                categoryHolder.setText(NameUtils.formatFileName(files[i].getName()));
                categories.add(categoryHolder);
                // The list is sorted again after each add, so it is fully in order by the time it
                // is returned.
                Collections.sort(categories, new ItemOrderComparator());
            }

        } else {
            Log.d("book", " directory getFrom not visible");
        }


        return categories;
    }

    /**
     * Lists Book/<subjectName>; unlike loadKeyBookFolder, each item's text is the entry's full
     * path and the list is ordered by ItemNameComparator.
     */
    public ArrayList<TextHolder> loadSubjectFolder(String subjectName) {
        Log.d("book", "getFromSubjectFolder: Fetch Category -> " + subjectName);
        categories = new ArrayList<>();

        SharedPreferences settings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        String language = settings.getString("app_lang", "");

        File pdfFolder = null;
        if (language.equals("")) {
            pdfFolder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File.separator + "PakStudy_English" + File.separator + "Book" + File.separator + subjectName);
        } else if (language.equals("ur")) {
            pdfFolder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File.separator + "PakStudy_Urdu" + File.separator + "Book" + File.separator + subjectName);
        }

        Log.d("book", "getFromSubjectFolder: Full File path name -> " + pdfFolder.getAbsolutePath());
        if (pdfFolder.isDirectory()) {

            files = pdfFolder.listFiles();

            for (int i = 0; i < files.length; i++) {
                TextHolder categoryHolder = new TextHolder();
                Log.d("book", " filepathget +" + files[i]);
                // Concatenating with "" calls File.toString, which gives the folder path joined
                // with the entry name, not the bare name.
                categoryHolder.setText("" + files[i]);
                categories.add(categoryHolder);
                Collections.sort(categories, new ItemNameComparator());
            }

        } else {
            Log.d("book", " directory getFrom not visible");
        }


        return categories;
    }

    /**
     * Reads the same Keybook/<categoryName> folder as loadKeyBookFolder but keeps each entry's
     * full path as the text instead of a formatted name.
     */
    public ArrayList<TextHolder> loadSubjectKeyBookFolder(String categoryName) {
        Log.d("book", "getFromSubjectKeyBookFolder: Fetch Category -> " + categoryName);
        categories = new ArrayList<>();

        SharedPreferences settings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        String language = settings.getString("app_lang", "");

        File pdfFolder = null;
        if (language.equals("")) {
            pdfFolder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File.separator + "PakStudy_English" + File.separator + "Keybook" + File.separator + categoryName);
        } else if (language.equals("ur")) {
            pdfFolder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File.separator + "PakStudy_Urdu" + File.separator + "Keybook" + File.separator + categoryName);
        }

        Log.d("book", "getFromSubjectKeyBookFolder: Full File path name -> " + pdfFolder.getAbsolutePath());
        if (pdfFolder.isDirectory()) {

            files = pdfFolder.listFiles();


            for (int i = 0; i < files.length; i++) {
                TextHolder categoryHolder = new TextHolder();
                Log.d("book", " filepathget +" + files[i].getAbsolutePath());
                categoryHolder.setText("" + files[i]);
                categories.add(categoryHolder);
                Collections.sort(categories, new ItemOrderComparator());
            }

        } else {
            Log.d("book", " directory getFrom not visible");
        }


        return categories;
    }


    /**
     * Orders items by String.compareTo on their text, which compares UTF-16 code units one by one
     * and is case-sensitive. With the three-digit padding the download threads use,
     * "..._page_009.jpg" sorts before "..._page_010.jpg" because '0' < '1' at the first differing
     * digit, whereas unpadded "10" would sort before "9".
     */
    public class ItemNameComparator implements Comparator<TextHolder> {
        @Override
        public int compare(TextHolder o1, TextHolder o2) {
            Log.d("book", "compare: o1 get data -> " + o1.getText() + "o2 get data -> " + o2.getText());
            Log.d("book", "compare: o1 data number -> " + o1.getText().substring(21) + "o2  data number  -> " + o2.getText().substring(21));
            int retval = o1.getText().compareTo(o2.getText());
            return retval;
        }
    }

    /**
     * Uses the same comparison as ItemNameComparator, so both give the same order.
     */
    public class ItemOrderComparator implements Comparator<TextHolder> {
        @Override
        public int compare(TextHolder o1, TextHolder o2) {
            Log.d("book", "compare: o1 get data -> " + o1.getText() + "o2 get data -> " + o2.getText());
            Log.d("book", "compare: o1 data number -> " + o1.getText().substring(21) + "o2  data number  -> " + o2.getText().substring(21));
            int retval = o1.getText().compareTo(o2.getText());
            return retval;
        }
    }
}
