// Stand-in for AndroidX's ViewPager: a FrameLayout that holds the adapter's page for the current
// item only. A horizontal swipe (a fling, or a drag past a third of its width) moves to the next
// or previous page, without a scrolling animation. A move is told as a laid-out pager's smooth
// scroll tells it: onPageSelected(item) at once, then onPageScrolled and the idle state posted to
// the main looper, as on the frames after it.
package androidx.viewpager.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /**
         * This pager reports only 0 (idle).
         */
        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);
    }

    private PagerAdapter adapter;
    private int currentItem;
    private Object currentObject;
    private int shownPosition;
    // Grows with each change of the current item, so that the scroll of an older move is not told
    // once a newer move has begun.
    private int changeCount;
    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    private final float minSwipeDistance;
    private float downX, downY;
    private float flingVelocityX;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minSwipeDistance = 25 * context.getResources().getDisplayMetrics().density;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flingVelocityX = velocityX;
                return true;
            }
        });
    }

    /**
     * Shows the new adapter's first page, in place of the old adapter's page.
     */
    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            removeShownPage();
            adapter.setViewPager(null);
        }
        adapter = newAdapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.setViewPager(this);
            showCurrentItem();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * Moves to item, kept within the adapter's pages, and tells each listener onPageSelected(item) at
     * once; onPageScrolled(item, 0, 0) and onPageScrollStateChanged(0) follow on the main looper, to
     * the same listeners, unless a newer move has begun by then. Does nothing without pages or when
     * item is already current. smoothScroll is not used: the page changes at once.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        showCurrentItem();
        int change = ++changeCount;
        ArrayList<OnPageChangeListener> told = new ArrayList<>(listeners);
        for (OnPageChangeListener listener : told) {
            listener.onPageSelected(item);
        }
        int position = item;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnPageChangeListener listener : told) {
                if (change != changeCount) return;
                listener.onPageScrolled(position, 0f, 0);
                listener.onPageScrollStateChanged(0);
            }
        });
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Called by the adapter's notifyDataSetChanged: keeps the current item within the pages and
     * makes its page again.
     */
    void dataSetChanged() {
        currentItem = Math.max(0, Math.min(currentItem, adapter.getCount() - 1));
        showCurrentItem();
    }

    private void showCurrentItem() {
        removeShownPage();
        if (adapter != null && adapter.getCount() > 0) {
            shownPosition = currentItem;
            currentObject = adapter.instantiateItem(this, currentItem);
        }
    }

    private void removeShownPage() {
        if (currentObject != null) {
            Object old = currentObject;
            currentObject = null;
            adapter.destroyItem(this, shownPosition, old);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            flingVelocityX = 0;
        }
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes the gesture from the page once it is a horizontal drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            return dx > touchSlop && dx > dy;
        }
        return false;
    }

    /**
     * On release, a horizontal fling of at least 25dp or a drag past a third of the width moves
     * one page: to the next when the finger went left, to the previous when it went right.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dx) > minSwipeDistance && Math.abs(dx) > Math.abs(dy)
                    && (Math.abs(dx) > getWidth() / 3f || flingVelocityX * dx > 0)) {
                setCurrentItem(currentItem + (dx < 0 ? 1 : -1), true);
            }
        }
        return true;
    }
}
