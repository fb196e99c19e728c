/*
 * Appends team standings rows to a layout, one item per run. It re-posts itself with a 1 ms delay
 * on the fragment's root layout until every item is added, then sets the third loaded flag and
 * asks the fragment to check all tables.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelia.model.TeamData;

import java.util.List;

class TeamRowAppender implements Runnable {
	final WorldStandingCategoryFragment fragment;
	final List list;
	final LinearLayout layout;
	private boolean firstRow;
	private int index;

	TeamRowAppender(WorldStandingCategoryFragment fragment, List list,
			LinearLayout layout) {
		this.fragment = fragment;
		this.list = list;
		this.layout = layout;
		this.firstRow = true;
		this.index = 0;
	}

	@Override
	public void run() {
		// The index starts at 0 and is read before the size check, so the list must not be empty.
		TeamData td = (TeamData) list.get(index);
		View riderRow = fragment.inflater.inflate(R.layout.team_row, null);
		TextView tvPosition = (TextView) riderRow
				.findViewById(R.id.tvPosition);
		TextView tvTeamName = (TextView) riderRow
				.findViewById(R.id.tvTeamName);
		TextView tvPoints = (TextView) riderRow.findViewById(R.id.tvPoints);
		tvPosition.setText(td.getPosition() + "");
		tvTeamName.setText(td.getName());
		tvPoints.setText(td.getPoints() + "");
		// Only the first row hides its divider bar.
		if (firstRow) {
			firstRow = false;
			riderRow.findViewById(R.id.horizontal_bar)
					.setVisibility(View.GONE);
		}
		layout.addView(riderRow);
		++index;
		if (index < list.size()) {
			fragment.rootLayout.postDelayed(this, 1);
		} else {
			fragment.tablesLoaded3 = true;
			fragment.checkAllLoaded();
		}
	}
}
