/*
 * Runnable that calls crossfadeBackground on its GrandPrixFragment each time it is run.
 */
package com.fennovex.sybelia2015;

class GrandPrixUpdateRunnable implements Runnable {
	final GrandPrixFragment fragment;
	GrandPrixUpdateRunnable(GrandPrixFragment fragment)
    {
        this.fragment = fragment;
    }
    
	public void run() {
		fragment.crossfadeBackground();
	}
}
