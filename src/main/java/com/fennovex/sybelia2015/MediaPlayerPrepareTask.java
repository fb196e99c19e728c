/*
 * Prepares and starts the service's media player from its streaming URL on a background thread,
 * then reports a failure back on the UI thread. prepareAndStart runs in doInBackground and records
 * an IOException in the failed field. notifyPlaybackFailed runs from onPostExecute, reads that
 * field, clears the service's playing flag and swaps the notification button back to the play
 * icon. The player is locked while it is set up, and the reset task locks the same object, so the
 * two cannot interleave on it.
 */
package com.fennovex.sybelia2015;

import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import java.io.IOException;

/**
 * Prepares and starts the stream.
 * 
 */
class MediaPlayerPrepareTask extends AsyncTask<Void, Void, Void> {

    /**
     * Service that owns the player, the stream URL, the playing flag and the notification this
     * task updates.
     */
    final MediaPlayerService service;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask runs these steps in
     * that order.
     */
    boolean failed;

    MediaPlayerPrepareTask(MediaPlayerService service) {
        this.service = service;
    }

    protected Void prepareAndStart(Void... params) {
        // No error yet...
        failed = false;
        synchronized (service.mediaPlayer) {
            try {
                service.mediaPlayer.setDataSource(service.streamingUrl);
                // prepare() blocks until the stream is ready, which is why this runs in
                // doInBackground and not on the UI thread.
                service.mediaPlayer.prepare();
                service.mediaPlayer.start();
            } catch (IOException error) {
                // Playback failed, will handle it later in onPostExecute()...
                failed = true;
            }
        }
        // Done
        return null;
    }

    protected void notifyPlaybackFailed(Void result) {
        // Playback failed?
        if (failed) {
            // Update local state
            service.playing = false;

            // Update the notification
            if (service.notification != null) {
                // Above SDK level 19 the white play icon is used, otherwise the plain one.
                if (Build.VERSION.SDK_INT > 19) {
                    service.notification.contentView.setImageViewResource(R.id.btnAudio,
                            R.drawable.ic_launcher_play_white);
                } else {
                    service.notification.contentView.setImageViewResource(R.id.btnAudio,
                            R.drawable.ic_launcher_play);
                }
                // Re-posting under the same fixed id replaces the notification already shown
                // instead of adding a second one.
                NotificationManagerCompat.from(service).notify(35353535, service.notification);
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return prepareAndStart(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        notifyPlaybackFailed(result);
    }

}
