/*
 * Switches the guide's category tab on a Guide2014Fragment. It unchecks all three tab buttons,
 * then checks the one for position and logs its event. On extra-large screens it also swaps the
 * image. Finally it loads the category page with a device query chosen by screen size.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.ToggleButton;

import com.flurry.android.FlurryAgent;

/**
 * When a category tab is clicked, show the guide page for that category.
 */
class GuideTabListener implements View.OnClickListener
{
	final Guide2014Fragment fragment;

	/**
	 * 1 is Moto3, 2 is Moto2 and 3 is SybeLia.
	 */
	private final int position;

	public GuideTabListener(Guide2014Fragment fragment, int pos)
	{
		super();
		this.fragment = fragment;
		position = pos;
	}

	@Override
	public void onClick(View view)
	{
		// For a position outside 1 to 3 no case matches. All tabs stay unchecked, and only the
		// query string, such as ?device=phone, is loaded.
		String url = "";

		ToggleButton btnToggleMoto3Tab = (ToggleButton)fragment.getView().findViewById(R.id.moto_3_button);
		ToggleButton btnToggleMoto2Tab = (ToggleButton)fragment.getView().findViewById(R.id.moto_2_button);
		ToggleButton btnToggleSybeliaTab = (ToggleButton)fragment.getView().findViewById(R.id.moto_gp_button);
		
		// Clearing all three before checking one leaves exactly one tab checked after a click,
		// even when ToggleButton has flipped the clicked one.
		btnToggleSybeliaTab.setChecked(false);
		btnToggleMoto2Tab.setChecked(false);
		btnToggleMoto3Tab.setChecked(false);
		
		switch (position)
		{
			case 1:
				FlurryAgent.logEvent("Media/Photos/M3");
				
				((ToggleButton)fragment.getView().findViewById(R.id.moto_3_button)).setChecked(true);
				url = "file:///android_res/raw/what_is_moto3.html";
				
				// On smaller screens imageView is left showing whatever it had before.
				if (DeviceUtils.isXLargeScreen(fragment.getActivity()))
				{
					fragment.imageView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.moto3_xlarge));
				}
				
				break;
			case 2:		
				FlurryAgent.logEvent("Media/Photos/M2");
				
				((ToggleButton)fragment.getView().findViewById(R.id.moto_2_button)).setChecked(true);
				url = "file:///android_res/raw/what_is_moto2.html";
				
				if (DeviceUtils.isXLargeScreen(fragment.getActivity()))
				{
					fragment.imageView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.moto2_xlarge));
				}
				
				break;
			case 3:
				FlurryAgent.logEvent("Media/Photos/MGP");
				
				((ToggleButton)fragment.getView().findViewById(R.id.moto_gp_button)).setChecked(true);
				url = "file:///android_res/raw/what_is_moto_gp.html";
				
				if (DeviceUtils.isXLargeScreen(fragment.getActivity()))
				{
					fragment.imageView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.sybelia_xlarge));
				}
				
				break;
		}
		
		if (DeviceUtils.isXLargeScreen(fragment.getActivity()))			
			url += "?device=tablet";
		else
			url += "?device=phone";

		fragment.webView.loadUrl(url);
	}
}
