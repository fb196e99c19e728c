/*
 * Opens PhotoViewerActivity for a tapped photo, passing the clicked view's tag as the "URL" extra;
 * the tag must be a String or the cast throws ClassCastException.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;

class BikeInfoPhotoClickListener implements View.OnClickListener {
		
	final BikeInfoTeamFragment fragment;
	
	BikeInfoPhotoClickListener(BikeInfoTeamFragment fragment) {
				this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), PhotoViewerActivity.class);
		intent.putExtra("URL", (String)v.getTag());
		fragment.startActivity(intent);
	}

}
