/*
 * Asks the adapter to toggle the expanded state of the row whose index was captured when the
 * listener was built.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class IndexClickListener implements View.OnClickListener {
    final GrandPrixEventViewHolder holder;
    private final int circuitId;

    public IndexClickListener(GrandPrixEventViewHolder grandPrixEventViewHolder, int index) {
        holder = grandPrixEventViewHolder;
        circuitId = index;
    }

    @Override
    public void onClick(View view) {
        holder.callbacks.toggleExpanded(circuitId);
    }
}
