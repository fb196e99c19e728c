/*
 * Shows ranking rows for a list of RiderData, reusing row views through a view holder kept in each
 * row's tag. setRiders swaps the list and refreshes the list view, and with no list the count is
 * zero.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.model.RiderData;

import java.util.List;

public class RiderListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List riders;
	
	public RiderListAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
	}

	public void setRiders(List riders) {
		this.riders = riders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (riders == null ? 0 : riders.size());
	}

	@Override
	public Object getItem(int position) {
		return (riders == null ? null : riders.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RiderViewHolder holder;
		// The list view only asks for positions below getCount, so riders is set whenever this
		// runs.
		RiderData data = (RiderData) riders.get(position);
		// A new row is inflated without attaching, since the list view attaches rows itself, and
		// its child views are cached in a holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ranking_rider_row, parent, false);
			holder = new RiderViewHolder(this);
			holder.photo = (AsyncImageView) convertView.findViewById(R.id.photo);
			holder.riderNumber = (TextView) convertView.findViewById(R.id.rider_number);
			holder.points = (TextView) convertView.findViewById(R.id.points);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.team = (TextView) convertView.findViewById(R.id.team);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
			convertView.setTag(holder);
		} else {
			holder = (RiderViewHolder) convertView.getTag();
		}
		
		holder.riderNumber.setText(String.valueOf(data.getPosition()));
		holder.points.setText(String.valueOf(data.getPoints()));
		holder.name.setText(data.getName());
		holder.team.setText(data.getTeam());
		
		// The progress bar is shown before every image load and handed to the image view for that
		// load.
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.photo.setProgressBar(holder.progressBar);
		// The URL is a fixed prefix plus the rider id; a recycled row replaces the previous
		// rider's URL.
		holder.photo.setImageUrl("http://data.example/APP_KEY/riderhomecomposition/" + String.valueOf(data.getId()));
		
		// Only the last row hides its divider, e.g. position 4 of 5; the else branch matters
		// because a recycled last row would otherwise keep it hidden.
		if (position == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

}
