/*
 * Starts or stops playback of a finished session's recorded commentary through MediaPlayerService
 * when the commentary button is tapped. Which row is playing is kept in the DataManager singleton:
 * live mode, the event's sort order, the stream id (stored as the user language) and the row's
 * adapter index (stored as the time offset). updateButtons reads the same values to decide which
 * button pulses.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class CommentaryClickListener implements View.OnClickListener {
    final GrandPrixEventViewHolder holder;
    /**
     * Holds the event position that is compared with DataManager's sort order to tell whether this
     * row is the one playing.
     */
    private int categoryId;
    private int circuitId;
    private String streamId;
    private String soundUrl;

    /**
     * index is the adapter position and sortOrder the event position; they are stored in circuitId
     * and categoryId respectively.
     */
    public CommentaryClickListener(GrandPrixEventViewHolder grandPrixEventViewHolder, int index,
            int sortOrder, String categoryData, String streamUrl) {
        holder = grandPrixEventViewHolder;
        this.categoryId = sortOrder;
        this.circuitId = index;
        this.streamId = categoryData;
        this.soundUrl = streamUrl;
    }

    @Override
    public void onClick(View view) {
        // The row counts as playing only when live mode is on and both the stored sort order and
        // the stored stream id match this listener's; a tap then stops playback instead of
        // starting it.
        if (DataManager.getInstance().isLiveMode()
                && DataManager.getInstance().getSortOrder() == categoryId
                && DataManager.getInstance().getUserLanguage().equals(streamId)) {
            Log.i("MediaPlayerService", "STOP SERVICE in GrandPrixEventViewHolder CommentaryClickListener");

            Intent serviceIntent = new Intent(holder.callbacks.getActivity(), MediaPlayerService.class);
            holder.callbacks.getActivity().stopService(serviceIntent);
            DataManager.getInstance().setLiveMode(false);
            holder.callbacks.notifyItemChanged(circuitId);

        } else {
            Intent serviceIntent =
                    new Intent(holder.callbacks.getActivity(), MediaPlayerService.class);
            serviceIntent.putExtra(holder.callbacks.getActivity().getString(R.string.com_fennovex_sybelia_data_url),
                    soundUrl);
            serviceIntent.putExtra(holder.callbacks.getActivity().getString(R.string.com_fennovex_sybelia_category),
                    streamId);
            holder.callbacks.getActivity().startService(serviceIntent);

            DataManager.getInstance().setLiveMode(true);
            // Streaming false marks this as recorded commentary, so the live-commentary button's
            // pulse check, which needs streaming and live mode both true, does not fire.
            DataManager.getInstance().setStreaming(false);
            DataManager.getInstance().setSortOrder(categoryId);
            DataManager.getInstance().setUserLanguage(streamId);

            // The previously playing row is refreshed before its index is overwritten two lines
            // below, so it rebinds without its pulse; then this row is refreshed so it gains the
            // pulse.
            holder.callbacks.notifyItemChanged(DataManager.getInstance().getTimeOffset());
            holder.callbacks.notifyItemChanged(circuitId);
            DataManager.getInstance().setTimeOffset(circuitId);
        }
    }
}
