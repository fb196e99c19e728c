/*
 * Edits the text note of one ReportItem, picked by the noteIndex extra from the current session's
 * report; without the extra the activity finishes at once. onCreate fills the EditText with any
 * existing note. Back writes the field's text to the item and marks the session active before
 * closing.
 */
package com.melsarex.blitfeedback;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.melsarex.blitfeedback.model.FeedbackSession;
import com.melsarex.blitfeedback.model.ReportItem;

public class TextEditorActivity extends Activity {
    private ReportItem note;

    @Override
    public void onBackPressed() {
        // The text is saved on every back press, even when it is unchanged.
        this.note.setTextNote(((EditText) findViewById(R.id.editor_edit_text)).getText().toString());
        FeedbackSession.getInstance().setActive(true);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.remote_feedback_activity_text_editor);
        getActionBar().setDisplayShowHomeEnabled(false);
        int intExtra = getIntent().getIntExtra("com.melsarex.blitfeedback.noteIndex", -1);
        if (intExtra == -1) {
            finish();
            return;
        }
        this.note = (ReportItem) FeedbackSession.getInstance().getReport().getItems().get(intExtra);
        EditText editText = (EditText) findViewById(R.id.editor_edit_text);
        if (this.note.getTextNote() != null) {
            editText.setText(this.note.getTextNote());
        }
    }
}
