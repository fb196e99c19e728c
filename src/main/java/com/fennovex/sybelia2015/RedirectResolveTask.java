/*
 * Finds the target of one HTTP redirect off the main thread, then plays it in the activity's video
 * view. doInBackground requests sourceUrl without following redirects and keeps the Location
 * header as resolvedUrl. onPostExecute, back on the UI thread, attaches the playback listeners and
 * starts the video only if a URL was found. A failure is printed and leaves nothing to play.
 */
package com.fennovex.sybelia2015;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.MediaController;

import com.sybelia.control.PlaybackEventsVideoView;

import java.net.HttpURLConnection;
import java.net.URL;

class RedirectResolveTask extends AsyncTask<Void, Void, Void>	
{
	/**
	 * Set in the background step and read in onPostExecute; it stays null when the lookup fails.
	 */
	private String resolvedUrl;

	final VideoPlayerActivity activity;

	private final String sourceUrl;
	
	/**
	 * An AsyncTask instance can be executed only once, so each playback attempt needs a new task.
	 */
	public RedirectResolveTask(VideoPlayerActivity activity, String url)
	{
		this.activity = activity;
		this.sourceUrl = url;
	}

    protected Void resolveRedirect(Void... params)
    {
    	HttpURLConnection conn = null;
    	try {
    	    conn = (HttpURLConnection) new URL(sourceUrl).openConnection();
    	    // If redirects were followed, the headers read below would come from the final
    	    // response instead of the redirect, and the Location header would be lost.
    	    conn.setInstanceFollowRedirects(false);

            // Reading a header sends the request. A missing Location header passes null to the URL
            // constructor, and a relative Location has no protocol; both throw, and the catch
            // leaves resolvedUrl null.
            resolvedUrl = new URL(conn.getHeaderField("Location")).toString();
    	}
    	catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	finally {
    		if (conn != null) {
    			// Runs on both the success and failure paths, so the connection is released either
    			// way.
    			conn.disconnect();
    		}
    	}
    	
    	return null;
    }

	protected void startPlayback(Void ignore)
	{
    	// Playback is skipped without any message when the redirect could not be resolved.
    	if (resolvedUrl != null)
    	{
    		PlaybackEventsVideoView videoView = (PlaybackEventsVideoView) activity.findViewById(R.id.playback_window);
    		videoView.setVideoURI(Uri.parse(resolvedUrl));
    		videoView.setMediaController(new MediaController(activity));
    		// The listeners are attached before start so that the prepared and show callbacks can
    		// open the tracking event for this playback.
    		videoView.setPlayPauseListener(new PlaybackTrackingListener(activity));
    		videoView.setOnPreparedListener(new PlaybackPreparedListener(activity));
    		videoView.setOnCompletionListener(new PlaybackCompletionListener(activity));
    		videoView.requestFocus();
    		videoView.start();
    	}
    }

	@Override
	protected Void doInBackground(Void... params)
	{
		// Runs on a worker thread, so the network call stays off the UI thread.
		return resolveRedirect(params);
	}

	@Override
	protected void onPostExecute(Void result)
	{
		// Runs on the UI thread after doInBackground, which is where the video view can be
		// touched.
		startPlayback(result);
	}
}
