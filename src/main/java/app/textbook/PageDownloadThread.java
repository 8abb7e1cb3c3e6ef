/*
 * Fetches one textbook page image, writes it as a JPEG under Book/<categoryName> in the current
 * language folder, and then notifies a Handler. In run, spaces in the URL are encoded, and
 * downloadBitmap reads and decodes the stream and passes a decoded image to saveBitmap.
 * sendMessage then posts what = page index and obj = category name. The folder is the one
 * BookFolderLoader.loadSubjectFolder lists, and the file names follow the same
 * Textbook_math10_page_NNN.jpg pattern as the key book thread.
 */
package app.textbook;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class PageDownloadThread implements Runnable
{
    int pageIndex;
    Handler handler;
    String imageUrl;
    String categoryName;
    Context context;

    public PageDownloadThread(int index,String _imageUrl, Handler _handler,String _categoryName,Context _context)
    {
        this.pageIndex = index;
        this.handler = _handler;
        this.imageUrl = _imageUrl;
        this.categoryName = _categoryName;
        this.context = _context;
        Log.d("book","LongThread: Category Name -> "+categoryName);
        Log.d("book","LongThread: Image URL Name -> "+imageUrl);
    }

    /**
     * Returns the decoded image, or null when opening, reading or decoding fails; run does not use
     * the return value.
     */
    private Bitmap downloadBitmap(String url) {

        Bitmap icon = null;
        try {

            // BitmapFactory.decodeStream returns null for data it cannot decode, and such a page is
            // not saved. Any exception raised by the save is caught below.
            InputStream in = new URL(url).openStream();
            icon = BitmapFactory.decodeStream(in);
            in.close();

            if (icon != null) {
                saveBitmap(icon,pageIndex);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return icon;
    }
    /**
     * Builds the name from count, so 5 becomes _page_005, 58 becomes _page_058 and 230 stays
     * _page_230. It then writes the JPEG at quality 100 and returns a Uri of the path.
     */
    protected Uri saveBitmap(Bitmap bitmap, int count) {

        // page number is zero-padded to three digits
        String extension = "";
        if (count < 10) {
            extension = BookUrls.bookId + "_page_" + "00" + count + ".jpg";
        } else if (count < 100)
            extension = BookUrls.bookId + "_page_" + "0" + count + ".jpg";
        else {
            extension = BookUrls.bookId + "_page_" + count + ".jpg";
        }
        File winPath = null;

        SharedPreferences settings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        String language = settings.getString("app_lang", "");


        // An empty app_lang selects English and "ur" selects Urdu, matching the paths
        // BookFolderLoader reads.
        if (language.equals("")) {
            winPath = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File.separator + "PakStudy_English" + File.separator + "Book" + File.separator + categoryName);
        } else if (language.equals("ur")) {
            winPath = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File.separator + "PakStudy_Urdu" + File.separator + "Book" + File.separator + categoryName);
        }


        Log.d("check1", " file path " + categoryName);
        // Creates every missing folder on the path, so the first page of a new subject can be
        // written.
        if (!winPath.exists()) {
            winPath.mkdirs();
        }
        File file = new File(winPath, extension);

        Log.d("book", " file path " + file.getAbsolutePath());

        try {
            OutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.parse(file.getAbsolutePath());
    }

    /**
     * The obj argument is replaced by pdfName before sending, so receivers read the category name
     * from msg.obj and the page index from msg.what.
     */
    public void sendMessage(int what,String obj, String pdfName)
    {

        Message message = handler.obtainMessage(what,obj);
        message.obj = pdfName;
        message.sendToTarget();

    }

    @Override
    public void run() {
        Log.d("book","Starting Thread : "+pageIndex);
        try {
            // Only spaces are turned into %20 before the URL is opened.
            downloadBitmap(imageUrl.replaceAll(" ", "%20"));
            // downloadBitmap catches its own exceptions, so this message is sent whether or not
            // the page was saved. After an OutOfMemoryError it is sent below.
            sendMessage(pageIndex,"Thread Completed",categoryName);
            Log.d("book","Thread Completed "+pageIndex);
        }
        catch (OutOfMemoryError | Exception e) {

            sendMessage(pageIndex,"Thread Completed",categoryName);
        }
    }

}
