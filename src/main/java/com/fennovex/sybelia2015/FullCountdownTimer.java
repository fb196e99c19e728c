/*
 * Drives the full countdown of a GrandPrixPageFragment. Each tick writes days, hours, minutes and
 * seconds into four text views. On finish it switches the fragment to its finished state and then
 * refreshes the view state, in that order.
 */
package com.fennovex.sybelia2015;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

class FullCountdownTimer extends CountDownTimer
{
	final GrandPrixPageFragment fragment;
	
	public FullCountdownTimer(GrandPrixPageFragment fragment, long millisInFuture, long countDownInterval) 
	{
		super(millisInFuture, countDownInterval);
		
		this.fragment = fragment;
	}

	@Override
	public void onFinish()
	{
		// getView() returns null once the fragment's view is gone, and the timer can outlive it,
		// so nothing is touched then.
		View rootView = fragment.getView();
		
		if (rootView != null)
		{
			fragment.showFinishedState(rootView);
			fragment.refreshViewState(rootView);
		}
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		View rootView = fragment.getView();
		
		if (rootView != null)
		{
			TextView tempView = (TextView)rootView.findViewById(R.id.txt_count_days);
			
			// Only the days view is checked. When it exists, the hours, minutes and seconds views
			// are expected to exist too.
			if (tempView != null)
			{
				// %03d pads to at least three digits: 7 days prints as 007. Hours, minutes and
				// seconds use %02d, so 5 becomes 05.
				tempView.setText(String.format("%03d", DeviceUtils.millisToDays(millisUntilFinished)));
				tempView = (TextView)rootView.findViewById(R.id.txt_count_hours);
				tempView.setText(String.format("%02d", DeviceUtils.millisToHourOfDay(millisUntilFinished)));
				tempView = (TextView)rootView.findViewById(R.id.txt_count_minutes);
				tempView.setText(String.format("%02d", DeviceUtils.millisToMinuteOfHour(millisUntilFinished)));
				tempView = (TextView)rootView.findViewById(R.id.txt_count_secods);
				tempView.setText(String.format("%02d", DeviceUtils.millisToSecondOfMinute(millisUntilFinished)));
			}
		}	
	}
}
