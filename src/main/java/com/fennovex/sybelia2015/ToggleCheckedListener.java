/*
 * Mirrors a change notification onto the setlist toggle button by setting its checked state.
 */
package com.fennovex.sybelia2015;

import android.widget.ToggleButton;

class ToggleCheckedListener implements OnChangedListener {

	final MainActivity activity;
	ToggleCheckedListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onChanged(boolean enabled) {
		ToggleButton tb = (ToggleButton) activity.findViewById(R.id.setlist_toggle);
		tb.setChecked(enabled);
	}

}
