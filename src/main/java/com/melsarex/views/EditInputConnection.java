/*
 * Connects the soft keyboard to an EditView. It gives the input method an EditableText, which is
 * created on first request and then reused, and whose edits pass typed text to the view.
 */
package com.melsarex.views;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

class EditInputConnection extends BaseInputConnection {
    final EditView editView;
    private SpannableStringBuilder editable;

    public EditInputConnection(EditView view, View targetView, boolean fullEditor) {
        super(targetView, fullEditor);
        editView = view;
    }

    @Override
    public Editable getEditable() {
        if (editable == null) {
            editable = new EditableText(editView);
        }
        return editable;
    }
}
