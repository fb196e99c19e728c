/*
 * Click handler that shows the menu activity's like dialog fragment through its support fragment
 * manager, under a tag the manager can find it by.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class LikeDialogClickListener implements View.OnClickListener {

	final MainMenuActivity activity;
	LikeDialogClickListener(MainMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MainMenuActivity.LikeDialogMainFragment likeDialog = new MainMenuActivity.LikeDialogMainFragment();
		likeDialog.show(activity.getSupportFragmentManager(), "LikeDialogMainFragment");
	}

}
