package com.fennovex.sybelia2015;

import android.view.View;

/**
 * Click listener for 'Dismiss' button on 'Yes Like' Dialog
 */
class YesLikeDismissClickListener implements View.OnClickListener {
    final MainMenuActivity.YesLikeDialogMainFragment fragment;

    YesLikeDismissClickListener(MainMenuActivity.YesLikeDialogMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes the 'Yes Like' follow-up dialog and takes no other action.
     */
    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
