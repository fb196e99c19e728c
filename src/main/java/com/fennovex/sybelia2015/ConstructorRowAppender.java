/*
 * Appends constructor standings rows to a layout, one item per run. It re-posts itself on the
 * fragment's root layout with a 1 ms delay until the list is used up, then sets the second loaded
 * flag and asks the fragment to check whether all tables are done.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelia.model.ConstructorData;

import java.util.List;

class ConstructorRowAppender implements Runnable {
	final WorldStandingCategoryFragment fragment;
	final List list;
	final LinearLayout layout;
	private boolean firstRow;
	private int index;

	ConstructorRowAppender(WorldStandingCategoryFragment fragment, List list,
			LinearLayout layout) {
		this.fragment = fragment;
		this.list = list;
		this.layout = layout;
		this.firstRow = true;
		this.index = 0;
	}

	@Override
	public void run() {
		// Index 0 is read before any size check, so the list must hold at least one
		// ConstructorData when first run.
		ConstructorData cd = (ConstructorData) list.get(index);
		View riderRow = fragment.inflater.inflate(
				R.layout.constructor_row, null);
		TextView tvPosition = (TextView) riderRow
				.findViewById(R.id.tvPosition);
		TextView tvConstructorName = (TextView) riderRow
				.findViewById(R.id.tvConstructorName);
		TextView tvPoints = (TextView) riderRow.findViewById(R.id.tvPoints);
		tvPosition.setText(cd.getPosition() + "");
		tvConstructorName.setText(cd.getName());
		tvPoints.setText(cd.getPoints() + "");
		// Only the first row added hides its divider bar, so the table does not open with a
		// separator.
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
			fragment.tablesLoaded2 = true;
			fragment.checkAllLoaded();
		}
	}
}
