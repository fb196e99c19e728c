/*
 * Holds one language row's toggle button and sends its taps to LanguageItemClickListener. bind
 * sets the label and checked state and records the row position that the listener reads, so a
 * recycled holder reports its latest row.
 */
package com.fennovex.sybelia2015;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ToggleButton;

public class LanguageViewHolder extends RecyclerView.ViewHolder
{
    LanguageAdapter adapter;

    final VideoPlayerActivity activity;

    private ToggleButton toggleButton;

    int position;
    
    public LanguageViewHolder(final VideoPlayerActivity activity, final View view, final LanguageAdapter adapter)
    {
        super(view);
        this.activity = activity;
        this.adapter = adapter;
        this.toggleButton = (ToggleButton)view.findViewById(R.id.toggle_button_cell_category_item);
        this.toggleButton.setOnClickListener(new LanguageItemClickListener(this));
    }
    
    public void bind(final String labelItem, final int i, final boolean checked)
    {
        // The same text is set for on and off, so a tap changes only the checked state, not the
        // label.
        toggleButton.setTextOn(labelItem);
        toggleButton.setTextOff(labelItem);
        toggleButton.setChecked(checked);
        this.position = i;
    }
}
