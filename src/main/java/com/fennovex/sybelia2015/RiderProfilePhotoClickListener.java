/*
 * Click handler that starts PhotoViewerActivity from the profile fragment, passing the URL
 * captured at construction under the URL extra.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;

class RiderProfilePhotoClickListener implements View.OnClickListener {
	final RiderProfileFragment fragment;
	private String url;

	public RiderProfilePhotoClickListener(RiderProfileFragment fragment1, String s) {
		super();
		fragment = fragment1;
		url = s;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), PhotoViewerActivity.class);
		intent.putExtra("URL", url);
		fragment.startActivity(intent);
	}
}
