package app.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.draterel.keybook.mathclass10.R;

import java.io.File;
import java.util.ArrayList;

import app.chapters.TextHolder;

/**
 * The pages of a chapter for the pager: each page shows the image its TextHolder names. The
 * adapter works on the list it was given, so the screen's list and the pager stay one list.
 */
public class PageAdapter extends PagerAdapter {
    private final Context context;
    private final int layoutRes;
    private final ArrayList<TextHolder> pages;
    private final File dir;

    /**
     * chapterName is not needed to find the images: dir is already the chapter's folder.
     */
    public PageAdapter(Context context, int layoutRes, ArrayList<TextHolder> pages, File dir, String chapterName) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.pages = pages;
        this.dir = dir;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * A text starting with the separator is a full path (loadSubjectFolder,
     * loadSubjectKeyBookFolder); any other is a name in dir without its ".jpg" (loadKeyBookFolder).
     */
    private File imageFile(TextHolder page) {
        String text = page.getText();
        if (text.startsWith(File.separator)) {
            return new File(text);
        }
        return new File(dir, text + ".jpg");
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(layoutRes, container, false);
        ImageView image = page.findViewById(R.id.page_image);
        image.setImageBitmap(BitmapFactory.decodeFile(imageFile(pages.get(position)).getPath()));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Replaces the pages with the given ones.
     */
    public void setCurrentPages(ArrayList<TextHolder> newPages) {
        pages.clear();
        pages.addAll(newPages);
    }

    /**
     * Puts the given pages before the current ones.
     */
    public void prependPages(ArrayList<TextHolder> newPages) {
        pages.addAll(0, newPages);
    }

    /**
     * Puts the given pages after the current ones.
     */
    public void appendPages(ArrayList<TextHolder> newPages) {
        pages.addAll(newPages);
    }
}
