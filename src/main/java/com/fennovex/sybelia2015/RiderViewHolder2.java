/*
 * Holds the views of one rider row, so RiderListAdapter2.getView looks them up only when the row
 * is inflated; the adapter fills every field and stores the holder as the row's tag.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;

class RiderViewHolder2 {

	final RiderListAdapter2 adapter;
	
	RiderViewHolder2(RiderListAdapter2 adapter) {
		this.adapter = adapter;
	}
	
	public TextView nameView;
	
	public AsyncImageView photoView;
	
	public ProgressBar progressBar;
	
	public ImageView flagIcon;
	
	public ImageView categoryIcon;
	
	public AsyncImageView numberView;
	
	public TextView firstNameView;
	
	public TextView lastNameView;
	
	public TextView teamNameView;
	
	public View rowView;
	
	public View teamRow;
	
	public ImageView infoIcon;
	
	public View colorBar;
}
