package com.fennovex.sybelia2015;

import android.view.View;

/**
 * Click listener for 'Dismiss' button on 'No Like' Dialog
 */
class NoLikeDismissClickListener implements View.OnClickListener {
    final MainMenuActivity.NoLikeDialogMainFragment fragment;

    NoLikeDismissClickListener(MainMenuActivity.NoLikeDialogMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes the 'No Like' dialog and sends no feedback.
     */
    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
