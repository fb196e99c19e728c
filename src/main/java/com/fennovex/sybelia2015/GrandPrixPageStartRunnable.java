/*
 * Runnable whose only action is calling bindEvent on its GrandPrixPageFragment, so that call can
 * be run later as a task.
 */
package com.fennovex.sybelia2015;

class GrandPrixPageStartRunnable implements Runnable {
	final GrandPrixPageFragment fragment;
	
	GrandPrixPageStartRunnable(GrandPrixPageFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run() {
        fragment.bindEvent();
    }
}
