/*
 * Opens the image of one ReportItem from the current FeedbackSession report in an EditView for
 * drawing. When the next menu item is chosen, it stores the result on the item and as a PNG beside
 * the original file. The item is chosen by the noteIndex int extra; without it the activity
 * finishes before anything else is set up. onCreate sets the default tool, color and stroke. It
 * also hands this activity to a listener object for each toolbar button, along with that button's
 * size, color or tool value.
 */
package com.melsarex.blitfeedback;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.melsarex.blitfeedback.files.DensityUtils;
import com.melsarex.blitfeedback.model.FeedbackSession;
import com.melsarex.blitfeedback.model.ReportItem;
import com.melsarex.views.DrawTool;
import com.melsarex.views.EditView;
import com.melsarex.views.Sketch;

import java.io.File;
import java.io.IOException;

public class EditActivity extends Activity {
    EditView editView;
    DrawTool editMode;
    private ReportItem note;

    /**
     * Does nothing unless the view reports changes. The new name is the original path cut before
     * its last char 46, followed by _edited, the item id and .png.
     */
    private void saveEditedImage() {
        if (this.editView.isModified()) {
            Sketch sketch = this.editView.getEditedImage();
            // The Sketch goes onto the item before the file is written, so it stays there even
            // when writing fails with one of the caught errors.
            this.note.setEditView(sketch);
            String path = this.note.getFilePath();
            String editedPath = new StringBuilder(String.valueOf(path.substring(0, path.lastIndexOf(46)))).append("_edited").append(this.note.getId()).append(".png").toString();
            File file = new File(editedPath);
            try {
                // createNewFile returns false without error when the file exists, and saveBitmap
                // runs either way.
                file.createNewFile();
                DensityUtils.saveBitmap(this, sketch.loadBitmap(this), file);
                // The session is marked active only after the bitmap is written.
                FeedbackSession.getInstance().setActive(true);
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "Not enought memory available to save the edited image", Toast.LENGTH_LONG).show();
            } catch (IOException e2) {
                Log.e("EditActivity", "Error creating file...");
                Toast.makeText(this, "Could not save the edited image", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves without saving; only menu_next calls saveEditedImage.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The requested orientation is fixed from the configuration at creation: a current value
        // of 1 requests 1, and any other value requests 0.
        if (getResources().getConfiguration().orientation == 1) {
            setRequestedOrientation(1);
        } else {
            setRequestedOrientation(0);
        }
        setContentView(R.layout.remote_feedback_activity_edit);
        getActionBar().setDisplayShowHomeEnabled(false);
        // All three toolbars start with visibility 8; their buttons are wired below.
        findViewById(R.id.color_toolbar).setVisibility(8);
        findViewById(R.id.size_toolbar).setVisibility(8);
        findViewById(R.id.tools_toolbar).setVisibility(8);
        this.editView = (EditView) findViewById(R.id.edit_view);
        int intExtra = getIntent().getIntExtra("com.melsarex.blitfeedback.noteIndex", -1);
        // Without the index there is no item to edit, so the activity closes and onCreate stops
        // here.
        if (intExtra == -1) {
            finish();
            return;
        }
        // The index is used directly on the session's item list and must be in range for it.
        this.note = (ReportItem) FeedbackSession.getInstance().getReport().getItems().get(intExtra);
        String str = this.note.getFilePath();
        Log.e("TEST2", str);
        this.editView.setActivity(this);
        try {
            this.editView.setImageFilename(str);
            // A Sketch stored by an earlier save is handed back to the view.
            if (this.note.getEditView() != null) {
                this.editView.setEditedImage(this.note.getEditView());
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory while loading shows a toast and requests finish.
            Toast.makeText(this, "Not enought memory available to open image editor", Toast.LENGTH_LONG).show();
            finish();
        }
        // The starting tool state is pencil, color -65536, stroke 5, with the tools toggle
        // checked.
        this.editMode = DrawTool.PENCIL;
        this.editView.setCurrentColor(-65536);
        this.editView.setStrokeSize(5.0f);
        this.editView.setEditMode(this.editMode);
        ((ToggleButton) findViewById(R.id.tools_toolbar_button)).setChecked(true);
        findViewById(R.id.move_toolbar_button).setOnClickListener(new MoveToolClickListener(this));
        findViewById(R.id.tools_toolbar_button).setOnClickListener(new ToggleToolsToolbarListener(this));
        findViewById(R.id.undo_toolbar_button).setOnClickListener(new EditActionClickListener2(this));
        findViewById(R.id.redo_toolbar_button).setOnClickListener(new EditActionClickListener(this));
        findViewById(R.id.color_toolbar_button).setOnClickListener(new ToggleColorToolbarListener(this));
        findViewById(R.id.size_toolbar_button).setOnClickListener(new ToggleSizeToolbarListener(this));
        // Each size button gets its number and the drawable for that size. Each color button gets
        // an int color: the black button a literal, the rest from color resources.
        Resources resources = getResources();
        Drawable size5Drawable = resources.getDrawable(R.drawable.remote_feedback_drawing_tool_size_5);
        Drawable size7Drawable = resources.getDrawable(R.drawable.remote_feedback_drawing_tool_size_7);
        Drawable size9Drawable = resources.getDrawable(R.drawable.remote_feedback_drawing_tool_size_9);
        Drawable size11Drawable = resources.getDrawable(R.drawable.remote_feedback_drawing_tool_size_11);
        Drawable size13Drawable = resources.getDrawable(R.drawable.remote_feedback_drawing_tool_size_13);
        Drawable size15Drawable = resources.getDrawable(R.drawable.remote_feedback_drawing_tool_size_15);
        Drawable size17Drawable = resources.getDrawable(R.drawable.remote_feedback_drawing_tool_size_17);
        findViewById(R.id.size_toolbar_button_5).setOnClickListener(new StrokeSizeClickListener(this, 5, size5Drawable));
        findViewById(R.id.size_toolbar_button_7).setOnClickListener(new StrokeSizeClickListener(this, 7, size7Drawable));
        findViewById(R.id.size_toolbar_button_9).setOnClickListener(new StrokeSizeClickListener(this, 9, size9Drawable));
        findViewById(R.id.size_toolbar_button_11).setOnClickListener(new StrokeSizeClickListener(this, 11, size11Drawable));
        findViewById(R.id.size_toolbar_button_13).setOnClickListener(new StrokeSizeClickListener(this, 13, size13Drawable));
        findViewById(R.id.size_toolbar_button_15).setOnClickListener(new StrokeSizeClickListener(this, 15, size15Drawable));
        findViewById(R.id.size_toolbar_button_17).setOnClickListener(new StrokeSizeClickListener(this, 17, size17Drawable));
        findViewById(R.id.color_toolbar_button_black).setOnClickListener(new ColorPickClickListener(this, -16777216));
        findViewById(R.id.color_toolbar_button_blue).setOnClickListener(new ColorPickClickListener(this, resources.getColor(R.color.remote_feedback_toolbar_ao)));
        findViewById(R.id.color_toolbar_button_purple).setOnClickListener(new ColorPickClickListener(this, resources.getColor(R.color.remote_feedback_toolbar_murasaki)));
        findViewById(R.id.color_toolbar_button_red).setOnClickListener(new ColorPickClickListener(this, resources.getColor(R.color.remote_feedback_toolbar_aka)));
        findViewById(R.id.color_toolbar_button_yellow).setOnClickListener(new ColorPickClickListener(this, resources.getColor(R.color.remote_feedback_toolbar_kiiro)));
        findViewById(R.id.color_toolbar_button_green).setOnClickListener(new ColorPickClickListener(this, resources.getColor(R.color.remote_feedback_toolbar_midori)));
        findViewById(R.id.color_toolbar_button_grey).setOnClickListener(new ColorPickClickListener(this, resources.getColor(R.color.remote_feedback_toolbar_haiiro)));
        // Each tool button gets a DrawTool and the resource id of its icon.
        findViewById(R.id.pincel_toolbar_button).setOnClickListener(new SetEditModeClickListener(this, DrawTool.PENCIL, R.drawable.remote_feedback_drawing_tool_pincel));
        findViewById(R.id.square_toolbar_button).setOnClickListener(new SetEditModeClickListener(this, DrawTool.SQUARE, R.drawable.remote_feedback_drawing_tool_square));
        findViewById(R.id.circle_toolbar_button).setOnClickListener(new SetEditModeClickListener(this, DrawTool.CIRCLE, R.drawable.remote_feedback_drawing_tool_circle));
        findViewById(R.id.arrow_toolbar_button).setOnClickListener(new SetEditModeClickListener(this, DrawTool.ARROW, R.drawable.remote_feedback_drawing_tool_arrow));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The nextButton extra picks which of the two menu resources is inflated; returning true
        // makes the menu show.
        if (getIntent().getBooleanExtra("com.melsarex.blitfeedback.nextButton", false)) {
            getMenuInflater().inflate(R.menu.remote_feedback_editor, menu);
        } else {
            getMenuInflater().inflate(R.menu.remote_feedback_editor_done, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only menu_next saves and closes; every item, that one included, still goes on to the
        // default handling.
        if (menuItem.getItemId() == R.id.menu_next) {
            saveEditedImage();
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
