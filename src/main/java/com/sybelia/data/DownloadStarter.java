/*
 * Runnable that starts a new TrackDownloadTask for its MapRenderer each time it runs.
 */
package com.sybelia.data;

class DownloadStarter implements Runnable {

	final MapRenderer owner;
	
	DownloadStarter(MapRenderer owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		new TrackDownloadTask(this.owner).execute(new Void[]{null});
	}

}
