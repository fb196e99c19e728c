/*
 * Task that, every 10 seconds while the fragment's handler is set, calls scrollToNextEvent(false)
 * on the home fragment when it still has a view.
 */
package com.fennovex.sybelia2015;

class PeriodicRefresher implements Runnable {
    final HomeFragment fragment;

    PeriodicRefresher(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (fragment.getView() != null) {
            fragment.scrollToNextEvent(false);
        }
        if (fragment.handler!=null) {
            fragment.handler.postDelayed(this, 10000);
        }
    }
}
