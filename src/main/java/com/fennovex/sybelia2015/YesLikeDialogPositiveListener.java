package com.fennovex.sybelia2015;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click listener for 'Rate now' button on 'Yes Like' Dialog
 */
class YesLikeDialogPositiveListener implements View.OnClickListener {
    final MainMenuActivity.YesLikeDialogMainFragment fragment;

    YesLikeDialogPositiveListener(MainMenuActivity.YesLikeDialogMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the app's store page to rate it
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fragment.getActivity().getPackageName())));
        fragment.dismiss();
    }
}
