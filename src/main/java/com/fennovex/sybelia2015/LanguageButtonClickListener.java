/*
 * On click, asks the activity's playlistAdapter for its selected language and passes that value to
 * playVideo.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class LanguageButtonClickListener implements View.OnClickListener
{
    final VideoPlayerActivity activity;
    
    LanguageButtonClickListener(final VideoPlayerActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View arg0)
    {
        activity.playVideo(activity.playlistAdapter.getSelectedLanguage());
    }
}
