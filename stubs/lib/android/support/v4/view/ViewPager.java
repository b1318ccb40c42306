// Stands in for the support library's android.support.v4.view.ViewPager: a horizontal pager over a
// PagerAdapter, one page per screen width, moved by a swipe or by the app; the current page and its
// neighbours are kept instantiated. b (show a page at once) keeps its obfuscated name: its real
// counterpart is setCurrentItem(item, false), which the one-argument setCurrentItem below already
// takes the name of.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ViewPager extends ViewGroup {

    /** Told about page changes and scrolling. */
    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    private final SparseArray<Object> items = new SparseArray<Object>();
    private final Scroller scroller;
    private final int touchSlop;
    private float downX;
    private int downScrollX;
    private boolean dragging;
    private boolean settling;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the adapter and shows its first page. */
    public void setAdapter(PagerAdapter pagerAdapter) {
        adapter = pagerAdapter;
        current = 0;
        populate();
        requestLayout();
    }

    /** Sets the listener told about page changes and scrolling. */
    public void setOnPageChangeListener(OnPageChangeListener pageListener) {
        listener = pageListener;
    }

    /** Shows the given page at once. */
    public void b(int item) {
        setCurrentItem(item, false);
    }

    /** Moves to the given page with a scroll (at once while the pager has no width yet). */
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    private void setCurrentItem(int item, boolean smooth) {
        if (adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        populate();
        int target = current * getWidth();
        if (smooth && getWidth() > 0) {
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
            settling = true;
            setScrollState(2);
            postInvalidateOnAnimation();
        } else {
            scroller.forceFinished(true);
            scrollTo(target, 0);
        }
        if (changed && listener != null) {
            listener.onPageSelected(current);
        }
        if (!smooth) {
            reportScroll();
        }
    }

    private void setScrollState(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private void reportScroll() {
        if (listener != null && getWidth() > 0) {
            int x = Math.max(0, getScrollX());
            listener.onPageScrolled(x / getWidth(), (x % getWidth()) / (float) getWidth(), x % getWidth());
        }
    }

    /** Keeps the current page and its neighbours, and only them, instantiated. */
    private void populate() {
        // populate only calls instantiateItem and destroyItem; the support ViewPager also wraps
        // these calls in startUpdate/finishUpdate and calls setPrimaryItem, so an adapter gets
        // none of those calls from this stub.
        for (int i = items.size() - 1; i >= 0; i--) {
            int position = items.keyAt(i);
            if (Math.abs(position - current) > 1 || position >= adapter.getCount()) {
                adapter.destroyItem(this, items.valueAt(i));
                items.removeAt(i);
            }
        }
        for (int position = current - 1; position <= current + 1; position++) {
            if (position >= 0 && position < adapter.getCount() && items.get(position) == null) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
    }

    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.valueAt(i))) {
                return items.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every page is exactly one pager width minus padding; the support ViewPager also applies
        // the adapter's getPageWidth and a page margin, and neither has any effect here.
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position < 0) {
                continue;
            }
            int left = position * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (scroller.isFinished() && !dragging) {
            scrollTo(current * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            reportScroll();
            postInvalidateOnAnimation();
        } else if (settling) {
            settling = false;
            setScrollState(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downScrollX = getScrollX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    setScrollState(1);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        int width = getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downScrollX = getScrollX();
                scroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    setScrollState(1);
                }
                if (dragging) {
                    int x = (int) (downScrollX - (event.getX() - downX));
                    scrollTo(Math.max(0, Math.min(x, (adapter.getCount() - 1) * width)), 0);
                    reportScroll();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float dx = event.getX() - downX;
                int target = current;
                // A release moves to the next or previous page only after a drag longer than a
                // quarter of the width (90 px on a 360 px pager). The support ViewPager also
                // weighs fling velocity, so there a quick short swipe can still turn the page,
                // while here it does not.
                if (dragging && dx < -width / 4f) {
                    target = current + 1;
                } else if (dragging && dx > width / 4f) {
                    target = current - 1;
                }
                dragging = false;
                setCurrentItem(target, true);
                return true;
            }
            default:
                return true;
        }
    }
}
