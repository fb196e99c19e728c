/*
 * Stops and resets the service's media player on a background thread. It holds the player's lock
 * so it cannot overlap the prepare task's setup, which locks the same object. After reset the
 * player is idle and can take a new data source.
 */
package com.fennovex.sybelia2015;

import android.os.AsyncTask;

/**
 * Stops and resets MediaPlayer.
 * 
 */
class MediaPlayerResetTask extends AsyncTask<Void, Void, Void> {

    final MediaPlayerService service;

    MediaPlayerResetTask(MediaPlayerService service) {
        this.service = service;
    }

    protected Void stopAndReset(Void... params) {
        synchronized (service.mediaPlayer) {
            // Stop streaming
            service.mediaPlayer.stop();
            // Reset the player
            service.mediaPlayer.reset();
        }
        // Done
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return stopAndReset(params);
    }

}
