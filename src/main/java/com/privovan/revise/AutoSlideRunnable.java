/*
 * Moves the register screen's intro pager on by one page each time it runs, wrapping back to the
 * first page.
 */
package com.privovan.revise;

class AutoSlideRunnable implements Runnable {
    final RWHomeRegister register;

    AutoSlideRunnable(RWHomeRegister registerScreen) {
        this.register = registerScreen;
    }

    @Override
    public final void run() {
        // wrap around after the last intro page
        if (this.register.currentPage == 3) {
            this.register.currentPage = 0;
        }
        // Postfix increment: the pager shows the stored index, then the counter points at the next
        // page, and 3 is reset to 0 first.
        this.register.viewPager.setCurrentItem(this.register.currentPage++);
    }
}
