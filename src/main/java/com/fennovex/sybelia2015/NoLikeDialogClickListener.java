/*
 * From inside the like dialog, opens the no-like dialog on the same fragment manager, then
 * dismisses the like dialog.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class NoLikeDialogClickListener implements View.OnClickListener {

	final MainMenuActivity.LikeDialogMainFragment fragment;
	NoLikeDialogClickListener(MainMenuActivity.LikeDialogMainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		MainMenuActivity.NoLikeDialogMainFragment likeDialog = new MainMenuActivity.NoLikeDialogMainFragment();
		// The manager is read before dismiss, while the like fragment is still attached.
		likeDialog.show(fragment.getFragmentManager(), "NoLikeDialogMainFragment");
		fragment.dismiss();
	}
}
