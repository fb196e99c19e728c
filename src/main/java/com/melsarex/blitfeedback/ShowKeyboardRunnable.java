/*
 * A posted task that focuses an edit field and asks the input method manager to show the soft
 * keyboard for it.
 */
package com.melsarex.blitfeedback;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardRunnable implements Runnable {
    final SendFeedbackActivity activity;
    private final EditText editText;

    ShowKeyboardRunnable(SendFeedbackActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        // Focus comes first because showSoftInput acts on the focused view.
        this.editText.requestFocus();
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
