/*
 * Selects one of four schedule days on a GrandPrixPageFragment. It unchecks all four day toggles,
 * checks the clicked one and stores its index, 0 to 3, in selectedSessionIndex. It then clears the
 * adapter's expanded state and redraws the schedule.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.ToggleButton;

class TabSelectListener implements View.OnClickListener
{
	final GrandPrixPageFragment fragment;
	
	TabSelectListener(GrandPrixPageFragment fragment) 
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		ToggleButton btnToggleFridaySessions = (ToggleButton)fragment.rootView.findViewById(R.id.session_day0);
		ToggleButton btnToggleSaturdaySessions = (ToggleButton)fragment.rootView.findViewById(R.id.session_day1);
		ToggleButton btnToggleSundaySessions = (ToggleButton)fragment.rootView.findViewById(R.id.session_day2);
		ToggleButton btnToggleMondaySessions = (ToggleButton)fragment.rootView.findViewById(R.id.session_day3);
		
		btnToggleFridaySessions.setChecked(false);
		btnToggleSaturdaySessions.setChecked(false);
		btnToggleSundaySessions.setChecked(false);
		btnToggleMondaySessions.setChecked(false);
		
		// A click from a view other than these four leaves all toggles unchecked and
		// selectedSessionIndex unchanged, but the schedule is still refreshed.
		if (view == btnToggleFridaySessions)
		{
			fragment.selectedSessionIndex = 0;
			btnToggleFridaySessions.setChecked(true);
		}
		else if (view == btnToggleSaturdaySessions)
		{
			fragment.selectedSessionIndex = 1;
			btnToggleSaturdaySessions.setChecked(true);
		}
		else if (view == btnToggleSundaySessions)
		{
			fragment.selectedSessionIndex = 2;
			btnToggleSundaySessions.setChecked(true);
		}
		else if (view == btnToggleMondaySessions)
		{
			fragment.selectedSessionIndex = 3;
			btnToggleMondaySessions.setChecked(true);
		}
		
		// sessionAdapter can be null here. When present, its expanded state is cleared before
		// refreshSchedule redraws the list for the chosen day.
		if (fragment.sessionAdapter != null)
		{
			fragment.sessionAdapter.clearExpanded();
		}
		
		fragment.refreshSchedule();
	}
}
