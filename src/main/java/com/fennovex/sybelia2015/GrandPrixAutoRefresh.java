/*
 * Runs a repeating refresh. While the fragment has a view, it reloads the Grand Prix list with
 * argument false. It then reposts itself after 10000 ms for as long as the fragment's handler is
 * non-null.
 */
package com.fennovex.sybelia2015;

class GrandPrixAutoRefresh implements Runnable {
	final GrandPrixFragment fragment;
	GrandPrixAutoRefresh(GrandPrixFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run() {						    						
    	if (fragment.getView() != null) {
			fragment.loadGrandPrixList(false);
    	}
    	
    	if (fragment.handler != null) {		
    		fragment.handler.postDelayed(this, 10000);
    	}
   }
}
