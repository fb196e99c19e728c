/*
 * Switches the circuit area between its info panel and its records panel. Both toggles are
 * unchecked and both panels hidden first, then the clicked one is shown and recorded in
 * fragment.selectedTab.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

class ModeToggleListener implements View.OnClickListener
{
	final GrandPrixPageFragment fragment;
	
	ModeToggleListener(GrandPrixPageFragment fragment) 
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		@SuppressWarnings("unused")
		long startTime = System.currentTimeMillis();
		
		ToggleButton btnToggleCircuitInfo = (ToggleButton)fragment.rootView.findViewById(R.id.circuit_info_mode);
		ToggleButton btnToggleRecords = (ToggleButton)fragment.rootView.findViewById(R.id.circuit_records);
		LinearLayout circuitInfoPanel = (LinearLayout)fragment.rootView.findViewById(R.id.circuit_info_tab);
		LinearLayout recordsPanel = (LinearLayout)fragment.rootView.findViewById(R.id.circuit_records_tab);
	
		// A click from any other view leaves both toggles unchecked, both panels hidden and
		// selectedTab unchanged.
		btnToggleCircuitInfo.setChecked(false);
		btnToggleRecords.setChecked(false);

		circuitInfoPanel.setVisibility(LinearLayout.GONE);
		recordsPanel.setVisibility(LinearLayout.GONE);
		
		if (view == btnToggleCircuitInfo)
		{
			// The info tab is stored as 0 and the records tab as 2; 1 is never set here.
			fragment.selectedTab = 0;
			btnToggleCircuitInfo.setChecked(true);
			circuitInfoPanel.setVisibility(LinearLayout.VISIBLE);
		}
		else if (view == btnToggleRecords)
		{
			fragment.selectedTab = 2;
			btnToggleRecords.setChecked(true);
			recordsPanel.setVisibility(LinearLayout.VISIBLE);
		}
	}
}
