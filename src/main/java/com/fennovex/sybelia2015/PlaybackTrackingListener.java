/*
 * Applies the same tracking to the video view's onShow and onHide callbacks. Through the
 * activity's playedVideo flag, onShow opens the timed event only if none is open, and onHide ends
 * it only if one is open. Repeated callbacks therefore neither start a second event nor end a
 * missing one. An empty flurryPrefix turns both off.
 */
package com.fennovex.sybelia2015;

import com.sybelia.control.Callbacks;

class PlaybackTrackingListener implements Callbacks
{
    final VideoPlayerActivity activity;
    
    PlaybackTrackingListener(final VideoPlayerActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onHide()
    {
        if (activity.playedVideo && !activity.flurryPrefix.equals(""))
        {
            com.flurry.android.FlurryAgent.endTimedEvent(activity.flurryPrefix + "Video/Play");
            activity.playedVideo = false;
        }
    }

    @Override
    public void onShow()
    {
        if (!activity.playedVideo && !activity.flurryPrefix.equals(""))
        {
            com.flurry.android.FlurryAgent.logEvent(activity.flurryPrefix + "Video/Play", true);
            activity.playedVideo = true;
        }
    }
}
