/*
 * Handles a dialog click, whichever button was pressed, by finishing the main activity and
 * reopening the menu activity with CLEAR_TOP so activities above it close.
 */
package com.fennovex.sybelia2015;

import android.content.DialogInterface;
import android.content.Intent;

class ExitDialogListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	ExitDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface d, int buttonIndex) {
		activity.finish();
		activity.startActivity(new Intent().setClass(activity, MainMenuActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

}
