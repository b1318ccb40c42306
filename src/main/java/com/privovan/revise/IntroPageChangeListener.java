/*
 * Keeps the intro page indicator dots in step with the pager: on each page selection it resets
 * every dot to white, then colours the selected one.
 */
package com.privovan.revise;

import com.ctet.revise.R;

final class IntroPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final RWHomeRegister register;

    IntroPageChangeListener(RWHomeRegister registerScreen) {
        this.register = registerScreen;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        for (int i = 0; i < this.register.dotCount; i++) {
            this.register.pageDots[i].setTextColor(register
                    .getResources().getColor(android.R.color.white));
        }
        // position indexes pageDots directly, so the array needs an entry for every pager page.
        register.pageDots[position]
                .setTextColor(register.getResources().getColor(
                        R.color.bookers_blue_text));
    }
}
