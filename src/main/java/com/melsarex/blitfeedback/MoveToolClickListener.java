package com.melsarex.blitfeedback;

import android.view.View;
import android.widget.ToggleButton;

import com.melsarex.views.DrawTool;

/**
 * Switches the editor to pan and zoom; the tools toggle goes off.
 */
class MoveToolClickListener implements View.OnClickListener {
    final EditActivity activity;

    MoveToolClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.editMode = DrawTool.MOVE;
        this.activity.editView.setEditMode(DrawTool.MOVE);
        ((ToggleButton) this.activity.findViewById(R.id.tools_toolbar_button)).setChecked(false);
        showToolbar(this.activity, 0);
    }

    /**
     * Hides the three pop-up toolbars but the one given, which is switched between shown and
     * hidden (0 hides them all).
     */
    static void showToolbar(EditActivity activity, int toolbarId) {
        int[] toolbars = {R.id.tools_toolbar, R.id.color_toolbar, R.id.size_toolbar};
        for (int id : toolbars) {
            View toolbar = activity.findViewById(id);
            boolean show = id == toolbarId && toolbar.getVisibility() != View.VISIBLE;
            toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
