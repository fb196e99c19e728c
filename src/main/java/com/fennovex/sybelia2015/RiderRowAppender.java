/*
 * Fills the rider standings table one row per run. Each call inflates a row for the current
 * RiderData, adds it to the layout, and re-posts this same instance on the fragment's root layout
 * with a 1 ms delay until the list is exhausted. After the last row it sets the fragment's first
 * loaded flag and calls checkAllLoaded. Championship 3 gets a row layout with a helmet image,
 * while every other championship uses a simpler layout.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.model.RiderData;

import java.util.List;

class RiderRowAppender implements Runnable {
	final WorldStandingCategoryFragment fragment;
	final List list;
	final LinearLayout layout;
	private boolean firstRow;
	/**
	 * Position of the next item to add; it carries over between posted runs because the same
	 * instance is re-posted.
	 */
	private int index;

	RiderRowAppender(WorldStandingCategoryFragment fragment, List list,
			LinearLayout layout) {
		this.fragment = fragment;
		this.list = list;
		this.layout = layout;
		this.firstRow = true;
		this.index = 0;
	}

	@Override
	public void run() {
		// The index is read before any size check, so the list must hold at least one item when
		// first run.
		RiderData rd = (RiderData) list.get(index);

		// Championship 3 uses rider_row, which adds a helmet image; any other value uses
		// rider_row_others without one.
		if (fragment.championship == 3) {
			View riderRow = fragment.inflater
					.inflate(R.layout.rider_row, null);
			if (firstRow) {
				firstRow = false;
				riderRow.findViewById(R.id.horizontal_bar).setVisibility(
						View.GONE);
			}
			TextView tvPosition = (TextView) riderRow
					.findViewById(R.id.tvPosition);
			TextView tvName = (TextView) riderRow.findViewById(R.id.tvName);
			TextView tvSurname = (TextView) riderRow
					.findViewById(R.id.tvSurname);
			AsyncImageView riderHelmet = (AsyncImageView) riderRow
					.findViewById(R.id.rider_helmet);
			ImageView ivCountry = (ImageView) riderRow
					.findViewById(R.id.ivCountry);
			TextView tvCountry = (TextView) riderRow
					.findViewById(R.id.tvCountry);
			TextView tvRating = (TextView) riderRow.findViewById(R.id.tvRating);

			tvPosition.setText(rd.getPosition() + "");
			tvName.setText(rd.getName());
			// The surname view is filled with the team, not a surname.
			tvSurname.setText(rd.getTeam());

			StringBuilder sb = new StringBuilder();
			// The image address is a fixed base path with the rider id appended, so rider id 93
			// ends the address with /93.
			sb.append("http://appdata.example/APP_ID/riderhomecomposition/");
			sb.append(rd.getRiderId());

			riderHelmet.setImageUrl(sb.toString());

			// The flag drawable comes from DeviceUtils, keyed by the same country string that is
			// shown as text.
			ivCountry.setImageResource(DeviceUtils.getCountryFlagResource(rd
					.getCountry()));
			tvCountry.setText(rd.getCountry());
			tvRating.setText(rd.getPoints() + "");
			layout.addView(riderRow);
		} else {
			View riderRow = fragment.inflater.inflate(
					R.layout.rider_row_others, null);
			if (firstRow) {
				firstRow = false;
				riderRow.findViewById(R.id.horizontal_bar).setVisibility(
						View.GONE);
			}
			TextView tvPosition = (TextView) riderRow
					.findViewById(R.id.tvPosition);
			TextView tvName = (TextView) riderRow.findViewById(R.id.tvName);
			TextView tvSurname = (TextView) riderRow
					.findViewById(R.id.tvSurname);
			ImageView ivCountry = (ImageView) riderRow
					.findViewById(R.id.ivCountry);
			TextView tvCountry = (TextView) riderRow
					.findViewById(R.id.tvCountry);
			TextView tvRating = (TextView) riderRow.findViewById(R.id.tvRating);
			tvPosition.setText(rd.getPosition() + "");
			tvName.setText(rd.getName());
			tvSurname.setText(rd.getTeam());
			ivCountry.setImageResource(DeviceUtils.getCountryFlagResource(rd
					.getCountry()));
			tvCountry.setText(rd.getCountry());
			tvRating.setText(rd.getPoints() + "");
			layout.addView(riderRow);
		}
		++index;
		// Re-posting this instance keeps index and firstRow, so each row is added in a separate
		// message on the view's queue.
		if (index < list.size()) {
			fragment.rootLayout.postDelayed(this, 1);
		} else {
			fragment.tablesLoaded1 = true;
			fragment.checkAllLoaded();
		}
	}
}
