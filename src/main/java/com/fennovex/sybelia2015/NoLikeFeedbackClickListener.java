/*
 * Opens a chooser of mail apps with a prefilled recipient and a subject built from the app's
 * menu_app string, the words " Experience Android " and the device model. Then it dismisses the
 * dialog.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click listener for 'Feedback' button on the 'No Like' Dialog
 */
class NoLikeFeedbackClickListener implements View.OnClickListener {
    final MainMenuActivity.NoLikeDialogMainFragment fragment;

    NoLikeFeedbackClickListener(MainMenuActivity.NoLikeDialogMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Send e-mail with experience via Android
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "feedback@app.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.menu_app) + " Experience Android " + DataManager.getInstance().getDeviceModel());
        // ACTION_SENDTO with a mailto URI offers only handlers of that scheme; the dialog is
        // dismissed after the chooser is started.
        fragment.startActivity(Intent.createChooser(intent, "Send email..."));
        fragment.dismiss();
    }
}
