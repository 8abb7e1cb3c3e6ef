/*
 * Downloads one key book page image, stores it as a JPEG and reports back through a Handler. run
 * encodes spaces in the URL, and downloadBitmap fetches and decodes the image. saveBitmap writes
 * it under Keybook/<categoryName> in the language folder that BookFolderLoader later lists.
 * sendMessage then posts a message whose what is the page index and whose obj is the category
 * name. Each instance handles a single page, and its constructor sets all of its state.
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

public class KeyBookDownloadThread implements Runnable
{
    int pageIndex;
    Handler handler;
    String imageUrl;
    String categoryName;
    Context context;

    /**
     * index is both the page number in the saved file name and the what value of the completion
     * message, so the receiving Handler can tell pages apart.
     */
    public KeyBookDownloadThread(int index, String _imageUrl, Handler _handler, String _categoryName,Context _context)
    {
        this.pageIndex = index;
        this.handler = _handler;
        this.imageUrl = _imageUrl;
        this.categoryName = _categoryName;
        this.context = _context;
        Log.d("book111111","LongThread: Category Name -> "+categoryName);
        Log.d("book111111","LongThread: Image URL Name -> "+imageUrl);
    }

    private Bitmap downloadBitmap(String url) throws IOException {

        Bitmap icon = null;
        try {

            // decodeStream returns null for data it cannot decode, and such a page is not saved. An
            // exception that saveBitmap raises is logged below and not rethrown.
            InputStream in = new URL(url).openStream();
            icon = BitmapFactory.decodeStream(in);
            in.close();

            if (icon != null) {
                saveBitmap(icon,pageIndex);
            }

        } catch (Exception e) {
            Log.d("book111111","Error/getBitmap"+e.getMessage());
            e.printStackTrace();
        }
        return icon;
    }
    /**
     * Returns a Uri of the written path, which downloadBitmap ignores. For example, count 7 gives
     * Textbook_math10_page_007.jpg, 42 gives ..._page_042.jpg and 123 gives ..._page_123.jpg, and
     * a count of 1000 or more is written with all its digits.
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


        // Same language rule as BookFolderLoader, so pages land in the folder its key book loaders
        // read.
        if (language.equals("")) {
            winPath = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File.separator + "PakStudy_English" + File.separator + "Keybook" + File.separator + categoryName);
        } else if (language.equals("ur")) {
            winPath = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File.separator + "PakStudy_Urdu" + File.separator + "Keybook" + File.separator + categoryName);
        }

        Log.d("check1", " file path " + categoryName);
        // mkdirs also creates the missing PakStudy_* and Keybook parent folders on the first save.
        if (!winPath.exists()) {
            winPath.mkdirs();
        }
        File file = new File(winPath, extension);

        Log.d("book", " file path " + file.getAbsolutePath());

        try {
            // FileOutputStream replaces any file of the same name, so downloading a page again
            // overwrites the earlier image.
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
     * obtainMessage sets obj to the obj argument first, and the next line replaces it with
     * pdfName, so the Handler receives the category name rather than the "Thread Completed" text.
     */
    public void sendMessage(int what,String obj, String pdfName)
    {

        Message message = handler.obtainMessage(what,obj);
        message.obj = pdfName;
        message.sendToTarget();

    }


    @Override
    public void run() {
        Log.d("book111111","Starting Thread : "+pageIndex);
        try {
            // replaceAll takes a regex, but a single space matches literally, so "chap 1" becomes
            // "chap%201"; no other characters are encoded.
            downloadBitmap(imageUrl.replaceAll(" ", "%20"));
            // Sent even when the download or save failed, because downloadBitmap swallows
            // exceptions. After an OutOfMemoryError, run sends it in the catch below.
            sendMessage(pageIndex,"Thread Completed",categoryName);
            Log.d("book111111","Thread Completed "+pageIndex);
        }
        catch (OutOfMemoryError | Exception e) {

            sendMessage(pageIndex,"Thread Completed",categoryName);
        }
    }

}
