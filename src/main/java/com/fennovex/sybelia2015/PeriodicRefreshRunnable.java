/*
 * Requests the latest news into the rider names callback and reposts itself on the activity's
 * handler every 60 seconds.
 */
package com.fennovex.sybelia2015;

class PeriodicRefreshRunnable implements Runnable {

	final MainActivity activity;
	PeriodicRefreshRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		DataManager.getInstance().requestLatestNews(activity, new RiderNamesCallback(activity));
		activity.handler.postDelayed(this, 60000);  // repeat once per minute
	}

}
