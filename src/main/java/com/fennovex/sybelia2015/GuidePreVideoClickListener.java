/*
 * Opens InsideSybeLiaPreVideoActivity on click. It launches through the fragment's startActivity,
 * so the fragment must be attached for getActivity to supply the context.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;

class GuidePreVideoClickListener implements View.OnClickListener
{
	final Guide2014Fragment fragment;
	
	GuidePreVideoClickListener(Guide2014Fragment fragment) 
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		// The explicit intent for InsideSybeLiaPreVideoActivity carries no extras.
		Intent intent = new Intent(fragment.getActivity(), InsideSybeLiaPreVideoActivity.class);
		fragment.startActivity(intent);
	}

}
