/*
 * Keeps the application context in a static field for getAppContext and initialises the
 * DataManager singleton when the application is created.
 */
package com.fennovex.sybelia2015;

import android.app.Application;
import android.content.Context;

public class SybeLiaApplication extends Application {
	private static Context app;

	@Override
	public void onCreate() {
		super.onCreate();

		SybeLiaApplication.app = getApplicationContext();

		DataManager.getInstance().init();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public static Context getAppContext() {
		return app;
	}
}
