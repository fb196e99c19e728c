/*
 * Forwards every click to Guide2014Fragment.toggleOverlay, whatever view was clicked.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class GuideActionListener implements View.OnClickListener
{
	final Guide2014Fragment fragment;
	
	GuideActionListener(Guide2014Fragment fragment) 
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		fragment.toggleOverlay();
	}
}
