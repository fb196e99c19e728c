/*
 * Toggles live commentary for a live session row. A tap stops MediaPlayerService when a live
 * stream is marked playing, whichever row started it. Otherwise it asks DataManager for a stream,
 * with LiveCommentaryCallback starting the service once the request succeeds, and records this row
 * as playing in the shared DataManager state.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class LiveCommentaryClickListener implements View.OnClickListener {
    final GrandPrixEventViewHolder holder;
    /**
     * Category name and short name joined by '/', read by LiveCommentaryCallback for the service's
     * category extra.
     */
    String streamId;
    private int categoryId;
    private int circuitId;

    public LiveCommentaryClickListener(GrandPrixEventViewHolder grandPrixEventViewHolder, int index, int sortOrder, String categoryData) {
        holder = grandPrixEventViewHolder;
        this.categoryId = sortOrder;
        this.circuitId = index;
        this.streamId = categoryData;
    }

    @Override
    public void onClick(View view) {
        if (DataManager.getInstance().isStreaming() && DataManager.getInstance().isLiveMode()) {
            Log.i("MediaPlayerService", "STOP SERVICE in GrandPrixEventViewHolder LiveCommentaryClickListener");

            Intent serviceIntent = new Intent(holder.callbacks.getActivity(), MediaPlayerService.class);
            holder.callbacks.getActivity().stopService(serviceIntent);
            DataManager.getInstance().setLiveMode(false);
            holder.callbacks.notifyItemChanged(circuitId);
        } else {
            DataManager.getInstance().requestStreaming(new LiveCommentaryCallback(this));
            DataManager.getInstance().setLiveMode(true);
            // Streaming true marks a live stream; this is what makes the live-commentary button
            // pulse and lets the next tap stop it.
            DataManager.getInstance().setStreaming(true);
            DataManager.getInstance().setSortOrder(categoryId);
            DataManager.getInstance().setUserLanguage(streamId);

            holder.callbacks.notifyItemChanged(DataManager.getInstance().getTimeOffset());
            holder.callbacks.notifyItemChanged(circuitId);
            DataManager.getInstance().setTimeOffset(circuitId);
        }
    }
}
