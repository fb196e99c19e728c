package com.fennovex.sybelia2015;

/**
 * Timer for the splash: it shows the progress indicator, waits until loading is done, then
 * finishes the splash.
 */
class SplashThread extends Thread {
	final SplashActivity activity;
	
	SplashThread(SplashActivity activity) {
		super();
		
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			int loadingTime = 0;
			// wait up to 1.5 seconds before showing the progress indicator
			while (activity.running && activity.skipAllowed) {
				// Counts in 100 ms steps, so at most 15 sleeps happen before the indicator
				// appears.
				if (loadingTime < 1500) {
					loadingTime += 100;
					sleep(100);
				} else {
					break;
				}
			}
			if (activity.running) {
				activity.runOnUiThread(new SplashShowProgressRunnable(this));
			}
			loadingTime = 0;
			// keep the splash for at least one second and until loading is done
			while (activity.running && (loadingTime < 1000 || !activity.ready)) {
				loadingTime += 100;
				sleep(100);
			}
		} catch (InterruptedException ex) {
		} finally {
			// Runs even after an interrupt, so the splash always ends. SplashFinishRunnable
			// decides whether the menu opens.
			activity.runOnUiThread(new SplashFinishRunnable(this));
		}
	}

}
