/*
 * Shows the schedule in the race's own time zone instead of the device's. The zone is built as a
 * whole-hour GMT offset from the event's getKind value and applied to sessionAdapter and
 * weekdayFormat. This toggle is checked, local_time is unchecked, and the schedule is redrawn.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.ToggleButton;

import com.flurry.android.FlurryAgent;

import java.util.Locale;
import java.util.TimeZone;

class RaceTimeClickListener implements View.OnClickListener
{
	final GrandPrixPageFragment fragment;
	
	RaceTimeClickListener(GrandPrixPageFragment fragment) 
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		FlurryAgent.logEvent("GP/Event/RaceTime");

		int hours = 0;
		
		try
		{
			// A non-numeric or null value throws NumberFormatException, and hours stays 0, which
			// gives GMT+00:00.
			hours = Integer.valueOf(fragment.event.getKind());	
		}
		catch (NumberFormatException ex)
		{
			
		}
		
		// For example, "-5" gives GMT-05:00 and "3" gives GMT+03:00. Locale.US keeps the digits
		// ASCII so that TimeZone can parse the id.
		String timeZoneId = "GMT" + ((hours < 0) ? "-" : "+") + String.format(Locale.US, "%02d", Math.abs(hours)) + ":00";
		
		fragment.sessionAdapter.setTimeZone(TimeZone.getTimeZone(timeZoneId));
		fragment.weekdayFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
		((ToggleButton)view).setChecked(true);
		((ToggleButton)fragment.rootView.findViewById(R.id.local_time)).setChecked(false);
		fragment.refreshSchedule();
	}
}
