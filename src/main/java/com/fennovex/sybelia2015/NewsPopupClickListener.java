/*
 * Click handler that closes the news popup by calling dismiss() on the host its fragment holds.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class NewsPopupClickListener implements View.OnClickListener {
	final NewsPopupFragment fragment;

	NewsPopupClickListener(NewsPopupFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.host.dismiss();
	}
}
