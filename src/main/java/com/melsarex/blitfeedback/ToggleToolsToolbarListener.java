package com.melsarex.blitfeedback;

import android.view.View;
import android.widget.ToggleButton;

import com.melsarex.views.DrawTool;

class ToggleToolsToolbarListener implements View.OnClickListener {
    final EditActivity activity;

    ToggleToolsToolbarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The toggle stays on while a drawing tool is chosen; it goes off only with move.
        ((ToggleButton) v).setChecked(this.activity.editMode != DrawTool.MOVE);
        MoveToolClickListener.showToolbar(this.activity, R.id.tools_toolbar);
    }
}
