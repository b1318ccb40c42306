/*
 * Supplies the register screen's intro pages: the item count comes from the list passed in, and
 * each page is inflated from one layout whose three text lines are filled by position. Pages are
 * added to and removed from the pager container directly, and each page's view also serves as its
 * key object.
 */
package com.privovan.revise;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctet.revise.R;

import java.util.ArrayList;

public final class IntroPagerAdapter extends android.support.v4.view.PagerAdapter {
    private LayoutInflater inflater;
    final RWHomeRegister register;
    private ArrayList items;

    public IntroPagerAdapter(RWHomeRegister registerScreen,
            ArrayList list) {
        super();
        this.register = registerScreen;
        this.items = list;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container,
            int position) {
        inflater = (LayoutInflater) this.register.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_pager_item,
                container, false);
        TextView firstLine = (TextView) view
                .findViewById(R.id.text);
        TextView secondLine = (TextView) view
                .findViewById(R.id.text2);
        TextView thirdLine = (TextView) view
                .findViewById(R.id.text3);
        // Stores the position just built as the screen's current page, which AutoSlideRunnable
        // reads; the pager can also build adjacent pages, so this holds the last page built.
        this.register.currentPage = position;
        switch (position) {
        case 0:
            firstLine.setText("FREE Last 5 Year Papers");
            secondLine.setText("with");
            thirdLine.setText("Answers");
            break;
        case 1:
            firstLine.setText("Content for Paper 1 and Paper 2");
            secondLine.setText("both in");
            thirdLine.setText("English and Hindi");
            break;
        case 2:
            firstLine.setText("Theory and Sufficient");
            secondLine.setText("questions for");
            thirdLine.setText("Child Development and Pedagogy");
            break;
        // Positions 3 and above keep whatever text the layout defines.
        default:
        }
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container,
            Object object) {
        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }

    @Override
    public final boolean isViewFromObject(View view,
            Object object) {
        // This works because instantiateItem returns the inflated view itself as the key.
        return view == (View) object;
    }
}
