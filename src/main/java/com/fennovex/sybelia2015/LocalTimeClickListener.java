/*
 * Switches the Grand Prix schedule to the device's default time zone. It applies the zone to
 * sessionAdapter and weekdayFormat before refreshSchedule redraws, so the new times appear. It
 * then marks this toggle checked and race_time unchecked.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.ToggleButton;

import com.flurry.android.FlurryAgent;

import java.util.TimeZone;

class LocalTimeClickListener implements View.OnClickListener
{
	final GrandPrixPageFragment fragment;
	
	LocalTimeClickListener(GrandPrixPageFragment fragment) 
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		FlurryAgent.logEvent("GP/Event/LocalTime");

		fragment.sessionAdapter.setTimeZone(TimeZone.getDefault());
		fragment.weekdayFormat.setTimeZone(TimeZone.getDefault());
		((ToggleButton)view).setChecked(true);
		((ToggleButton)fragment.rootView.findViewById(R.id.race_time)).setChecked(false);
		fragment.refreshSchedule();
	}
}
