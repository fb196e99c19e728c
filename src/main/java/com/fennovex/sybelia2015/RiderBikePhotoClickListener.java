/*
 * Click handler that opens PhotoViewerActivity from the fragment, passing the image URL fixed at
 * construction under the URL extra.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;

class RiderBikePhotoClickListener implements View.OnClickListener {
	final RiderBikeFragment fragment;
	private String url;

	public RiderBikePhotoClickListener(RiderBikeFragment fragment1, String s) {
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
