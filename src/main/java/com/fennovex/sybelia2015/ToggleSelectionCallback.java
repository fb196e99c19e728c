/*
 * Completes a reminder toggle tap: a chosen time adds the reminder through DataManager and leaves
 * the toggle checked, while cancelling unchecks it so it again matches having no reminder.
 */
package com.fennovex.sybelia2015;

import android.widget.ToggleButton;

class ToggleSelectionCallback implements SelectionCallback {
    final ToggleClickListener holder;
    private ToggleButton toggle;

    public ToggleSelectionCallback(ToggleClickListener toggleClickListener, ToggleButton button) {
        holder = toggleClickListener;
        toggle = button;
    }

    @Override
    public void onCancel() {
        toggle.setChecked(false);
    }

    @Override
    public void onSelect(int timeBefore) {
        DataManager.getInstance().addReminder(holder.activity, holder.session, holder.header,
                timeBefore);
    }
}
