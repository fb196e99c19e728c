/*
 * Selects one drawing tool on click. The tool is stored as the activity's edit mode and passed to
 * the edit view, and its icon is shown on the checked tools button. showToolbar then gets 0 where
 * the toggle listeners pass a toolbar id.
 */
package com.melsarex.blitfeedback;

import android.view.View;
import android.widget.ToggleButton;

import com.melsarex.views.DrawTool;

class SetEditModeClickListener implements View.OnClickListener {
    final EditActivity activity;
    private final DrawTool tool;
    private final int drawableRes;

    SetEditModeClickListener(EditActivity activity, DrawTool tool, int drawableRes) {
        this.activity = activity;
        this.tool = tool;
        this.drawableRes = drawableRes;
    }

    @Override
    public void onClick(View v) {
        // editMode is set as well as the view, because ToggleToolsToolbarListener reads it to
        // decide the tools toggle's state.
        this.activity.editMode = this.tool;
        this.activity.editView.setEditMode(this.tool);
        ToggleButton toolsButton = (ToggleButton) this.activity.findViewById(R.id.tools_toolbar_button);
        toolsButton.setCompoundDrawablesWithIntrinsicBounds(this.drawableRes, 0, 0, 0);
        toolsButton.setChecked(true);
        MoveToolClickListener.showToolbar(this.activity, 0);
    }
}
