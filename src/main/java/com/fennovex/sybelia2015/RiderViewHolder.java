/*
 * Caches the child views of one ranking row so recycled rows skip findViewById; it also keeps the
 * adapter that created it.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;

class RiderViewHolder {
	
	final RiderListAdapter adapter;
	RiderViewHolder(RiderListAdapter riderListAdapter) {
		this.adapter = riderListAdapter;
	}
	
	AsyncImageView photo;
	TextView riderNumber;
	TextView points;
	TextView name;
	TextView team;
	View divider;
	ProgressBar progressBar;
	
}
