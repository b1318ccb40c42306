// Stands in for the support library's android.support.v4.view.PagerAdapter: the four members a
// ViewPager asks of its adapter.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    /** Number of pages. */
    public abstract int getCount();

    /** Creates the page at position inside the container and returns the object standing for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page standing for object from the container. */
    public abstract void destroyItem(ViewGroup container, Object object);

    /** Whether view is the page standing for object. */
    public abstract boolean isViewFromObject(View view, Object object);
}
