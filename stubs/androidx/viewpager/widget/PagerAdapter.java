// Stand-in for AndroidX's PagerAdapter: supplies the pages of a ViewPager and tells it when they
// change.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    private ViewPager viewPager;

    public abstract int getCount();

    /**
     * Creates the page for position, adds it to container and returns the object that stands for
     * it.
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /**
     * Removes the page that instantiateItem made from container.
     */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * Tells the attached ViewPager to show its current item again.
     */
    public void notifyDataSetChanged() {
        if (viewPager != null) {
            viewPager.dataSetChanged();
        }
    }

    void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
