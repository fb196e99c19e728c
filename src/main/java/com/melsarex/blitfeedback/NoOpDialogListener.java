package com.melsarex.blitfeedback;

import android.content.DialogInterface;

/**
 * The OK / Cancel button of SendFeedbackActivity's message dialogs: it only closes the dialog.
 */
class NoOpDialogListener implements DialogInterface.OnClickListener {
    final SendFeedbackActivity activity;

    NoOpDialogListener(SendFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
