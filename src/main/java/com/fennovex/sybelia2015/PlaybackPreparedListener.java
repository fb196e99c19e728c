/*
 * When the media is prepared, starts a FlurryAgent timed event (the true argument). It does so
 * only if the shared playedVideo flag shows none is open and the prefix is not empty, then sets
 * the flag so that the completion and tracking listeners can end it.
 */
package com.fennovex.sybelia2015;

import android.media.MediaPlayer;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener
{
    final VideoPlayerActivity activity;
    
    PlaybackPreparedListener(final VideoPlayerActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onPrepared(final MediaPlayer mediaPlayer)
    {
        if (!activity.playedVideo && !activity.flurryPrefix.equals(""))
        {
            com.flurry.android.FlurryAgent.logEvent(activity.flurryPrefix + "Video/Play", true);
            activity.playedVideo = true;
        }
    }
}
