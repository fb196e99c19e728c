/*
 * Shows a list of riders for one championship, each held as a Session2 model. setRiders supplies
 * the list. getView inflates a row once, caches its views in a RiderViewHolder2 stored as the
 * view's tag, and on every call refills them from the model. Row taps open the rider screen
 * through RiderClickListener; for championship 3, a team row also opens the team screen through
 * TeamClickListener.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.model.Session2;

import java.util.ArrayList;
import java.util.List;

public class RiderListAdapter2 extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ArrayList riders;
	int championshipId;
	
	public RiderListAdapter2(Context context, int championshipId) {
		this.championshipId = championshipId;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * The list must be an ArrayList, because the cast throws ClassCastException for any other
	 * List. The reference is kept as given, and callers must call notifyDataSetChanged themselves.
	 */
	public void setRiders(List riders) {
		this.riders = (ArrayList)riders;
	}
	
	@Override
	public int getCount() {
		return (this.riders == null ? 0 : this.riders.size());
	}

	@Override
	public Object getItem(int position) {
		return (this.riders == null ? null : this.riders.get(position));
	}

	@Override
	public long getItemId(int position) {
		// The id is the model's sequence, the same value used as the rider id in the portrait URL
		// and in the click listener.
		return (this.riders == null ? 0 : ((Session2)this.riders.get(position)).getSequence());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Session2 model = (Session2)this.riders.get(position);
		RiderViewHolder2 holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once. A recycled row gets its holder back from the tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.rider_info_list_item_2, parent, false);
			holder = new RiderViewHolder2(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.title);
			holder.photoView = (AsyncImageView) convertView.findViewById(R.id.photo);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
			holder.flagIcon = (ImageView) convertView.findViewById(R.id.flag_icon);
			holder.categoryIcon = (ImageView) convertView.findViewById(R.id.category_icon);
			holder.numberView = (AsyncImageView) convertView.findViewById(R.id.number);
			holder.firstNameView = (TextView) convertView.findViewById(R.id.first_name);
			holder.lastNameView = (TextView) convertView.findViewById(R.id.last_name);
			holder.teamNameView = (TextView) convertView.findViewById(R.id.team_name);
			holder.rowView = convertView.findViewById(R.id.row);
			holder.teamRow = convertView.findViewById(R.id.team_row);
			holder.infoIcon = (ImageView) convertView.findViewById(R.id.info_icon);
			holder.colorBar = convertView.findViewById(R.id.color_bar);
			convertView.setTag(holder);
		} else {
			holder = (RiderViewHolder2)convertView.getTag();
		}
		
		holder.nameView.setText(model.getLocation());
		holder.photoView.setProgressBar(holder.progressBar);
		Log.d("riderData", "riderId: " + model.getSequence());
		// The portrait URL is built from the sequence plus the density tag from DeviceUtils; the
		// number image URL is built from getStartTime() and the sequence.
		String url = "http://appdata.example/APP_KEY/riderportrait/" + model.getSequence() + "?device=" + DeviceUtils.getDeviceDensityTag(convertView.getContext());
		holder.photoView.setImageUrl(url);
		holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		String numberUrl = "http://appdata.example/APP_KEY/ridernumber/"+model.getStartTime()+"/"+String.valueOf(model.getSequence());
		holder.numberView.setImageUrl(numberUrl);
		holder.flagIcon.setImageResource(DeviceUtils.getCountryFlagResource(model.getCountry()));
		
		holder.firstNameView.setText(model.getName());
		
		holder.lastNameView.setText(model.getDescription());
		
		// The team name is set only on large and extra-large screens.
		if (DeviceUtils.isXLargeScreen(convertView.getContext()) || DeviceUtils.isLargeScreen(convertView.getContext())) {
			holder.teamNameView.setText(model.getVenue());
		}
		// A new listener is made on every bind, so a recycled row always opens the rider it
		// currently shows.
		holder.rowView.setOnClickListener(new RiderClickListener(this, model.getSequence()));
		// Only championship 3 shows the team row, info icon and color bar and uses the light text
		// style; every other id hides them and uses the plain style.
		if (championshipId == 3) {
			holder.categoryIcon.setImageResource(R.drawable.rider_bike_circle);
			holder.teamRow.setVisibility(View.VISIBLE);
			holder.infoIcon.setVisibility(View.VISIBLE);
			// getDuration() is passed as the team id.
			holder.teamRow.setOnClickListener(new TeamClickListener(
					this, model.getDuration()));
			holder.nameView.setTextAppearance(
					convertView.getContext(), R.style.BaseText_Light);
			holder.colorBar.setVisibility(View.VISIBLE);
			// setBackground exists from API 16 on, and older versions use setBackgroundDrawable;
			// either way the bar color is the model's getPriority() value.
			if (Build.VERSION.SDK_INT >= 16) {
				holder.colorBar.setBackground(
						new ColorDrawable(model.getPriority()));
			} else {
				holder.colorBar.setBackgroundDrawable(
						new ColorDrawable(model.getPriority()));
			}
		} else {
			holder.categoryIcon.setImageResource(R.drawable.rider_bike_circle_2);
			holder.teamRow.setVisibility(View.GONE);
			holder.infoIcon.setVisibility(View.GONE);
			holder.nameView.setTextAppearance(
					convertView.getContext(), R.style.BaseText);
			holder.colorBar.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
