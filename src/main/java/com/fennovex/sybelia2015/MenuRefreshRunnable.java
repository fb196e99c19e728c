/*
 * Requests events, weather and streaming data for the menu activity, then reschedules itself on
 * the activity's handler every 60 seconds.
 */
package com.fennovex.sybelia2015;

class MenuRefreshRunnable implements Runnable {

	final MainMenuActivity activity;
	MenuRefreshRunnable(MainMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		DataManager.getInstance().requestEventsList(activity, new MenuDataCallback(activity));
		DataManager.getInstance().requestWeather(activity, new NoopResultCallback(activity));
		DataManager.getInstance().requestStreaming(new MainMenuLoadCallback(activity));
        // Setting the handler to null stops the cycle after the current run.
        if (activity.handler != null) {
            activity.handler.postDelayed(this, 60000);  // repeat once per minute
        }
	}

}
