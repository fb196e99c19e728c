/*
 * Each click forwards to the owning EditActivity's editView and calls redo; the listener keeps no
 * state of its own.
 */
package com.melsarex.blitfeedback;

import android.view.View;

/**
 * Redo button of the editor.
 */
class EditActionClickListener implements View.OnClickListener {
    final EditActivity activity;

    EditActionClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.editView.redo();
    }
}
