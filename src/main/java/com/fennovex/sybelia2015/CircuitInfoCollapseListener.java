/*
 * Switches the Grand Prix page into its circuit-data view when clicked. The upcoming-sessions
 * block and the collapse bar are hidden, the header image and the circuit data block are shown,
 * and the circuit image is widened. CircuitInfoExpandListener does the reverse on the same views
 * of fragment.rootView and applies the same button styles swapped, so the two listeners must be
 * changed together. Here the session list loses its adapter, and the other listener gives
 * fragment.sessionAdapter back.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.sybelia.control.HotFixRecyclerView;

class CircuitInfoCollapseListener implements View.OnClickListener
{
	final GrandPrixPageFragment fragment;
	
	CircuitInfoCollapseListener(GrandPrixPageFragment fragment) 
	{
		super();
		this.fragment = fragment;
	}
	
	
	/**
	 * Covers the deprecated Display.getWidth and Button.setTextAppearance(Context, int) calls
	 * below.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) 
	{
		
			// Each click logs two events, one for the circuit section and one for its data view.
			FlurryAgent.logEvent("GP/Event/Circuit");

			FlurryAgent.logEvent("GP/Event/Circuit/Data");
	
			// expand circuit information
			((LinearLayout)fragment.rootView.findViewById(R.id.lni_upcoming_sessions)).setVisibility(LinearLayout.GONE);
			((LinearLayout)fragment.rootView.findViewById(R.id.lni_collapse_circuit)).setVisibility(LinearLayout.GONE);

			fragment.rootView.findViewById(R.id.img_header).setVisibility(LinearLayout.VISIBLE);
			((LinearLayout)fragment.rootView.findViewById(R.id.lni_circuit_data)).setVisibility(LinearLayout.VISIBLE);

			((TextView)fragment.rootView.findViewById(R.id.txt_circuit_fullname)).setVisibility(LinearLayout.GONE);
			ImageView imgCircuit = (ImageView)fragment.rootView.findViewById(R.id.img_circuit);
			LayoutParams params = (LayoutParams)imgCircuit.getLayoutParams();
			// Extra-large screens get a fixed 160 dp. Other screens get three quarters of the
			// display width less 16 dp and 41 dp. For example, a 1080-pixel display gives 1080 * 3
			// / 4 = 810 pixels, and the two dp amounts, converted to pixels, are then taken off.
			if (DeviceUtils.isXLargeScreen(fragment.getActivity()))
				params.width = (int)DeviceUtils.dipToPixels(160, fragment.getActivity()); 
			else
				params.width = (int)(((fragment.getActivity().getWindowManager().getDefaultDisplay().getWidth() * 3) / 4) -
				DeviceUtils.dipToPixels(16, fragment.getActivity()) -
				DeviceUtils.dipToPixels(41, fragment.getActivity()));
			imgCircuit.setLayoutParams(params);
			
			// Style pairs for circuit_info and nsession by screen class are 4/1 on extra-large,
			// 5/6 on large and 2/3 elsewhere. The expand listener applies each pair the other way
			// round.
			if (DeviceUtils.isXLargeScreen(fragment.getActivity())) {
				((Button)fragment.rootView.findViewById(R.id.circuit_info)).setTextAppearance(fragment.getActivity(), R.style.ButtonStyle4);
				((Button)fragment.rootView.findViewById(R.id.nsession)).setTextAppearance(fragment.getActivity(), R.style.ButtonStyle1);
			} else if (DeviceUtils.isLargeScreen(fragment.getActivity())) {
				((Button)fragment.rootView.findViewById(R.id.circuit_info)).setTextAppearance(fragment.getActivity(), R.style.ButtonStyle5);
				((Button)fragment.rootView.findViewById(R.id.nsession)).setTextAppearance(fragment.getActivity(), R.style.ButtonStyle6);
			}
			else {
				((Button)fragment.rootView.findViewById(R.id.circuit_info)).setTextAppearance(fragment.getActivity(), R.style.ButtonStyle2);
				((Button)fragment.rootView.findViewById(R.id.nsession)).setTextAppearance(fragment.getActivity(), R.style.ButtonStyle3);
			}
			// While circuit data is showing, the race-time and local-time toggles are hidden and
			// the session list is emptied by detaching its adapter.
			fragment.rootView.findViewById(R.id.race_time).setVisibility(LinearLayout.GONE);
			fragment.rootView.findViewById(R.id.local_time).setVisibility(LinearLayout.GONE);
			((HotFixRecyclerView)fragment.rootView.findViewById(R.id.session_list)).setAdapter(null);
	}
}
