/*
 * Serves as the keyboard's edit buffer and copies it into the view's active text element. Every
 * replace sends the whole buffer as composing text, and clear commits the buffer before emptying
 * it. Both methods redraw the view, and they log any exception instead of passing it on.
 */
package com.melsarex.views;

import android.text.SpannableStringBuilder;
import android.util.Log;

class EditableText extends SpannableStringBuilder {
    final EditView editView;

    EditableText(EditView editView) {
        super();
        this.editView = editView;
    }

    @Override
    public void clear() {
        try {
            if (editView.textInput != null) {
                editView.textInput.commit(toString());
            }
            // The commit must come before super.clear; otherwise toString would already return
            // empty text.
            super.clear();
            editView.invalidate();
        } catch (Exception e) {
            Log.e("[EditView][MySpannableStringBuilder]", e.getStackTrace().toString());
        }
    }

    @Override
    public SpannableStringBuilder replace(int arg0, int arg1, CharSequence source, int start, int end) {
        SpannableStringBuilder value = super.replace(arg0, arg1, source, start, end);

        try {
            if (editView.textInput != null) {
                editView.textInput.setComposing(toString());
            }
            editView.invalidate();
        } catch (Exception e) {
            Log.e("[EditView][SpannableStringBuilder]", e.getStackTrace().toString());
        }

        return value;
    }
}
