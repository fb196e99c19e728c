/*
 * When the video finishes, ends the FlurryAgent timed event named flurryPrefix + "Video/Play". It
 * acts only if the shared playedVideo flag shows that an event was started and the prefix is not
 * empty, then clears the flag.
 */
package com.fennovex.sybelia2015;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
    final VideoPlayerActivity activity;
    
    PlaybackCompletionListener(final VideoPlayerActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onCompletion(final MediaPlayer mediaPlayer)
    {
        if (activity.playedVideo && !activity.flurryPrefix.equals(""))
        {
            com.flurry.android.FlurryAgent.endTimedEvent(activity.flurryPrefix + "Video/Play");
            activity.playedVideo = false;
        }
    }
}
