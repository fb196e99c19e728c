/*
 * Receives the result of DataManager.requestStreaming for a live-commentary tap and, on success,
 * starts MediaPlayerService with the server address taken from DataManager's getWeatherSummary
 * value and the stream id held by the tapping listener. It reaches the activity through that
 * listener's view holder and adapter. A false result starts nothing, and error and response are
 * not read.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;

import com.fenlenex.net.GenericCallback;

class LiveCommentaryCallback implements GenericCallback {
    final LiveCommentaryClickListener holder;

    LiveCommentaryCallback(LiveCommentaryClickListener liveCommentaryClickListener) {
        holder = liveCommentaryClickListener;
    }

    @Override
    public void onResult(boolean result, Throwable error, Object response) {
        if (result) {
            String streamingServer = DataManager.getInstance().getWeatherSummary();
            Intent serviceIntent = new Intent(holder.holder.callbacks.getActivity(), MediaPlayerService.class);

            serviceIntent.putExtra(holder.holder.callbacks.getActivity().getString(R.string.com_fennovex_sybelia_data_url),
                    streamingServer);
            serviceIntent.putExtra(holder.holder.callbacks.getActivity().getString(R.string.com_fennovex_sybelia_category),
                    holder.streamId);
            holder.holder.callbacks.getActivity().startService(serviceIntent);
        }
    }
}
