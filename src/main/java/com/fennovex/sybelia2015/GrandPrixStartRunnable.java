/*
 * Runnable that calls refresh on its GrandPrixFragment, so a refresh can be posted as a task.
 */
package com.fennovex.sybelia2015;

class GrandPrixStartRunnable implements Runnable {
	final GrandPrixFragment fragment;
	GrandPrixStartRunnable(GrandPrixFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run() {
        fragment.refresh();
    }
}
