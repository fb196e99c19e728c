/*
 * Switches the Grand Prix page back from circuit data to the session schedule. It shows the
 * upcoming-sessions block, the collapse bar and the circuit full name, and hides the header image
 * and the data block. It also narrows the circuit image, restores the time toggles and reattaches
 * fragment.sessionAdapter to the session list. Every view it touches is also set by
 * CircuitInfoCollapseListener, so the two must stay in step.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.sybelia.control.HotFixRecyclerView;

class CircuitInfoExpandListener implements View.OnClickListener 
{
	final GrandPrixPageFragment fragment;
	
	CircuitInfoExpandListener(GrandPrixPageFragment fragment) 
	{
		super();
		this.fragment = fragment;
	}

	/**
	 * Suppresses warnings for the deprecated Display.getWidth and setTextAppearance(Context, int)
	 * calls.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view)
	{
		((LinearLayout)fragment.rootView.findViewById(R.id.lni_upcoming_sessions)).setVisibility(LinearLayout.VISIBLE);
		((LinearLayout)fragment.rootView.findViewById(R.id.lni_collapse_circuit)).setVisibility(LinearLayout.VISIBLE);

		fragment.rootView.findViewById(R.id.img_header).setVisibility(LinearLayout.GONE);
		((LinearLayout)fragment.rootView.findViewById(R.id.lni_circuit_data)).setVisibility(LinearLayout.GONE);
		
		((TextView)fragment.rootView.findViewById(R.id.txt_circuit_fullname)).setVisibility(LinearLayout.VISIBLE);
		ImageView imgCircuit = (ImageView)fragment.rootView.findViewById(R.id.img_circuit); 
		LayoutParams params = (LayoutParams)imgCircuit.getLayoutParams();
		// Extra-large screens get a fixed 20 dp. Other screens get a quarter of the display width
		// less 16 dp and 41 dp. For example, a 1080-pixel display gives 270 pixels before those
		// two amounts are subtracted.
		if (DeviceUtils.isXLargeScreen(fragment.getActivity()))
			params.width = (int)DeviceUtils.dipToPixels(20, fragment.getActivity()); 
		else
			params.width = (int)(((fragment.getActivity().getWindowManager().getDefaultDisplay().getWidth()) / 4) -
			DeviceUtils.dipToPixels(16, fragment.getActivity()) -
			DeviceUtils.dipToPixels(41, fragment.getActivity()));
		imgCircuit.setLayoutParams(params);
		
		// Each pair here is the reverse of the collapse listener's, so the highlighted button
		// follows the visible view.
		if (DeviceUtils.isXLargeScreen(fragment.getActivity())) {
			((Button)fragment.rootView.findViewById(R.id.circuit_info)).setTextAppearance(fragment.getActivity(), R.style.ButtonStyle1);
			((Button)fragment.rootView.findViewById(R.id.nsession)).setTextAppearance(fragment.getActivity(), R.style.ButtonStyle4);
		} else if (DeviceUtils.isLargeScreen(fragment.getActivity())) {
			((Button)fragment.rootView.findViewById(R.id.circuit_info)).setTextAppearance(fragment.getActivity(), R.style.ButtonStyle6);
			((Button)fragment.rootView.findViewById(R.id.nsession)).setTextAppearance(fragment.getActivity(), R.style.ButtonStyle5);
		}
		else {
			((Button)fragment.rootView.findViewById(R.id.circuit_info)).setTextAppearance(fragment.getActivity(), R.style.ButtonStyle3);
			((Button)fragment.rootView.findViewById(R.id.nsession)).setTextAppearance(fragment.getActivity(), R.style.ButtonStyle2);
		}

		// Reattaching sessionAdapter repopulates the list that the collapse listener emptied by
		// setting a null adapter.
		fragment.rootView.findViewById(R.id.race_time).setVisibility(LinearLayout.VISIBLE);
		fragment.rootView.findViewById(R.id.local_time).setVisibility(LinearLayout.VISIBLE);
		((HotFixRecyclerView)fragment.rootView.findViewById(R.id.session_list)).setAdapter(fragment.sessionAdapter);
	}
}
