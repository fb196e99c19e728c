package com.fennovex.sybelia2015;

import android.view.View;

/**
 * Click listener for 'Yes' button on Like Dialog.
 */
class LikeDialogYesClickListener implements View.OnClickListener {
    final MainMenuActivity.LikeDialogMainFragment fragment;

    LikeDialogYesClickListener(MainMenuActivity.LikeDialogMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Show the follow-up dialog for users who like the app
        new MainMenuActivity.YesLikeDialogMainFragment().show(fragment.getFragmentManager(), "YesLikeDialogMainFragment");
        fragment.dismiss();
    }
}
