/*
 * Each click forwards to the owning EditActivity's editView and calls undo; the listener keeps no
 * state of its own.
 */
package com.melsarex.blitfeedback;

import android.view.View;

/**
 * Undo button of the editor.
 */
class EditActionClickListener2 implements View.OnClickListener {
    final EditActivity activity;

    EditActionClickListener2(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.editView.undo();
    }
}
