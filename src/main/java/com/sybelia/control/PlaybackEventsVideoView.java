/*
 * A VideoView that tells an optional Callbacks listener about playback: onShow after start and
 * onHide after pause. Both calls come after the superclass call, so playback has already changed,
 * and nothing is called while no listener is set.
 */
package com.sybelia.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class PlaybackEventsVideoView extends VideoView {

	private Callbacks playbackListener;

	public PlaybackEventsVideoView(Context context) {
		super(context);
	}


	public PlaybackEventsVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public PlaybackEventsVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void pause() {
		super.pause();
		if (playbackListener != null) {
			playbackListener.onHide();
		}
	}


	public void setPlayPauseListener(Callbacks listener) {
		this.playbackListener = listener;
	}

	@Override
	public void start() {
		super.start();
		if (playbackListener != null) {
			playbackListener.onShow();
		}
	}


}
