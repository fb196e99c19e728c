/*
 * Broadcast receiver that loads the saved reminders, then passes the app's version and installer
 * package name to DataManager.requestUpdateNeeded, with an UpdateCheckCallback that holds this
 * receiver and context.
 */
package com.fennovex.sybelia2015;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AutoStartBroadcastReceiver extends BroadcastReceiver
{
    int attempts;
    
    final void sendInstallInfo(final Context context)
    {
		PackageManager manager = context.getPackageManager();
		String version = "";
		try
		{
		    PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
		    // The version stays an empty string when the package info cannot be found.
		    version = info.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		
		String installerPackageName = manager.getInstallerPackageName("com.fennovex.sybelia2015");
		
		// A null installer name is sent as the text "null".
		if (installerPackageName == null)
			installerPackageName = "null";
		
		DataManager.getInstance().requestUpdateNeeded(context, version, installerPackageName, new UpdateCheckCallback(this, context));
    }
    
	@Override
	public void onReceive(final Context context, final Intent intent)
	{
        // attempts is reset to 5 on every broadcast, before the request that hands this receiver
        // to its callback.
        attempts = 5;
        DataManager.getInstance().loadReminders(context);
		sendInstallInfo(context);
	}
}
