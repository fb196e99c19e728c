/*
 * Drives the short countdown of a GrandPrixPageFragment. Each tick writes total hours, minutes and
 * seconds into the second set of count views. On finish it refreshes only the view state, with no
 * separate finished state.
 */
package com.fennovex.sybelia2015;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

class SimpleCountdownTimer extends CountDownTimer
{
	final GrandPrixPageFragment fragment;
	
	public SimpleCountdownTimer(GrandPrixPageFragment fragment, long millisInFuture, long countDownInterval) 
	{
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}

	@Override
	public void onFinish()
	{
		// The fragment's view may be gone by the time the timer ends, so refreshViewState runs
		// only while it exists.
		View rootView = fragment.getView();
		
		if (rootView != null)
			fragment.refreshViewState(rootView);
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		View rootView = fragment.getView();
		
		if (rootView != null)
		{
			TextView tempView = (TextView)rootView.findViewById(R.id.txt_count_hours2);
			// Hours are a total, not an hour of day, and %02d only sets a minimum width. For
			// example, 100 hours prints as 100.
			tempView.setText(String.format("%02d", DeviceUtils.millisToTotalHours(millisUntilFinished)));
			tempView = (TextView)rootView.findViewById(R.id.txt_count_minutes2);
			tempView.setText(String.format("%02d", DeviceUtils.millisToMinuteOfHour(millisUntilFinished)));
			tempView = (TextView)rootView.findViewById(R.id.txt_count_secods2);
			tempView.setText(String.format("%02d", DeviceUtils.millisToSecondOfMinute(millisUntilFinished)));	
		}
	}
}
