/*
 * Pauses or resumes playback and the rider manager together when the audio toggle changes,
 * resuming both when checked and pausing both when unchecked.
 */
package com.fennovex.sybelia2015;

import android.widget.CompoundButton;

import com.sybelia.data.DataLoader;
import com.sybelia.data.RiderManager;

class ToggleAudioListener implements CompoundButton.OnCheckedChangeListener {
	
	final MainActivity activity;
	ToggleAudioListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean checked) {
		if (checked) {
			DataLoader.getInstance().resumePlayback();
			RiderManager.getInstance().resume();
		} else {
			DataLoader.getInstance().pausePlayback();
			RiderManager.getInstance().pause();
		}
	}

}
