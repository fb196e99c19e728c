/*
 * Fills a summary table for one rider. On screens that are not extra-large it first fills up to
 * three rival rows. When the standings list is not empty it then shows the time table, with one
 * column per Standing plus an appended total. Each TableRow keeps its first cell as a label and
 * gets one inflated cell per standing, after clearRow removes the cells of any earlier pass, so
 * populateTable can run again with new data. setRiderData and onCreateView both lead into
 * populateTable and swap the progress bar for the content, whichever of the two runs second.
 */
package com.fennovex.sybelia2015;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.sybelia.model.Session2;
import com.sybelia.model.Standing;

import java.util.List;

public class RiderSummaryFragment extends Fragment {
	private Session2 rider;
	/**
	 * Saved in onCreateView for addRow; populateTable only runs once a view exists, so this is set
	 * by then.
	 */
	private LayoutInflater inflater;

	private void populateTable(View view) {
		List<Standing> standings = rider.getItems();

		// On extra-large screens RiderInfoActivity.updateDetails fills rows with these ids
		// instead, so this block is skipped there.
		if (!DeviceUtils.isXLargeScreen(getActivity())) {

			int i;
			// Stops at three entries or at the rank-1001 total; on a second pass the total
			// appended below is already in the list, and this check keeps it out of the rival
			// rows.
			for (i = 0; i < standings.size(); ++i) {
				if (i == 3 || standings.get(i).getRank() == 1001) {
					break;
				}
				if (i == 0) {
					Standing first = standings.get(0);
					TextView nameView = (TextView) view.findViewById(R.id.rider_profile_rider_name1);
					nameView.setText(first.getRiderName());
					TextView rivalNumberView = (TextView) view.findViewById(R.id.rider_profile_rider_rival_number1);
					if (first.getNumber() == 0) {
						rivalNumberView.setText("-");
					} else {
						rivalNumberView.setText(String.valueOf(first.getNumber()));
					}
				} else if (i == 1) {
					Standing second = standings.get(1);
					TextView nameView = (TextView) view.findViewById(R.id.rider_profile_rider_name2);
					nameView.setText(second.getRiderName());
					TextView rivalNumberView = (TextView) view.findViewById(R.id.rider_profile_rider_rival_number2);
					if (second.getNumber() == 0) {
						rivalNumberView.setText("-");
					} else {
						rivalNumberView.setText(String.valueOf(second.getNumber()));
					}
				} else if (i == 2) {
					Standing third = standings.get(2);
					TextView nameView = (TextView) view.findViewById(R.id.rider_profile_rider_name3);
					nameView.setText(third.getRiderName());
					TextView rivalNumberView = (TextView) view.findViewById(R.id.rider_profile_rider_rival_number3);
					if (third.getNumber() == 0) {
						rivalNumberView.setText("-");
					} else {
						rivalNumberView.setText(String.valueOf(third.getNumber()));
					}
				}
			}
			
			// Hide the rows that have no entry
			for (int j = i; j < 3; ++j) {
				// Hides containers from i up to 2, so a single entry hides the second and third.
				if (j == 0) {
					view.findViewById(R.id.rider_profile_rider_1_container).setVisibility(View.GONE);
				} else if (j == 1) {
					view.findViewById(R.id.rider_profile_rider_2_container).setVisibility(View.GONE);
				} else if (j == 2) {
					view.findViewById(R.id.rider_profile_rider_3_container).setVisibility(View.GONE);
				}
			}
		}

		if (!standings.isEmpty()) {

			view.findViewById(R.id.rider_profile_time_table_container).setVisibility(View.VISIBLE);
			// Append a total row unless it has already been added
			if (standings.get(standings.size() - 1).getRank() != 1001) {
				// Rank 1001 marks the total, and checking only the last element stops repeated
				// calls from appending a second one. Each field adds every standing's value,
				// counting -1 as 0, so points of 25, -1 and 10 add 35.
				Standing standing = new Standing();
				standing.setRank(1001);
				standing.setRiderName(getString(R.string.rider_info_standings_total));
				for (Standing s : standings) {
					standing.setPoints(standing.getPoints() + (s.getPoints() != -1 ? s.getPoints() : 0));
					standing.setWins(standing.getWins() + (s.getWins() != -1 ? s.getWins() : 0));
					standing.setPodiums(standing.getPodiums() + (s.getPodiums() != -1 ? s.getPodiums() : 0));
					standing.setPoles(standing.getPoles() + (s.getPoles() != -1 ? s.getPoles() : 0));
					standing.setLaps(standing.getLaps() + (s.getLaps() != -1 ? s.getLaps() : 0));
					standing.setNumber(standing.getNumber() + (s.getNumber() != -1 ? s.getNumber() : 0));
				}
				// The total is appended to the list that getItems returned, and the rival-row loop
				// and later calls then see it.
				standings.add(standing);
			}
							
			// Remove previous table content
			clearRow(view, R.id.rider_profile_time_table_series_row);
			clearRow(view, R.id.rider_profile_time_table_points_row);
			clearRow(view, R.id.rider_profile_time_table_wins_row);
			clearRow(view, R.id.rider_profile_time_table_podiums_row);
			clearRow(view, R.id.rider_profile_time_table_poles_row);
			clearRow(view, R.id.rider_profile_time_table_fast_laps_row);
			clearRow(view, R.id.rider_profile_time_table_gap_row);
			clearRow(view, R.id.rider_profile_time_table_best_time_row);
			clearRow(view, R.id.rider_profile_time_table_team_row);
			clearRow(view, R.id.rider_profile_time_table_bike_row);
			clearRow(view, R.id.rider_profile_time_table_nationality_row);
			clearRow(view, R.id.rider_profile_time_table_rider_rival_number_row);

			// Each standing, with the total last, adds one cell to each of the twelve rows, so
			// every row ends up with the same number of cells.
			for (Standing standing : standings) {
				// Series
				addRow(view, R.id.rider_profile_time_table_series_row, R.layout.rider_profile_entry_row, standing.getRiderName());
				// Points
				addRow(view, R.id.rider_profile_time_table_points_row, R.layout.rider_profile_entry_row_white, DeviceUtils.formatWithDash(standing.getPoints()));
				// Wins
				addRow(view, R.id.rider_profile_time_table_wins_row, R.layout.rider_profile_entry_row_white, DeviceUtils.formatWithDash(standing.getWins()));
				// Podiums
				addRow(view, R.id.rider_profile_time_table_podiums_row, R.layout.rider_profile_entry_row_white, DeviceUtils.formatWithDash(standing.getPodiums()));
				// Poles
				addRow(view, R.id.rider_profile_time_table_poles_row, R.layout.rider_profile_entry_row_white, DeviceUtils.formatWithDash(standing.getPoles()));
				// Laps
				addRow(view, R.id.rider_profile_time_table_fast_laps_row, R.layout.rider_profile_entry_row_white, DeviceUtils.formatWithDash(standing.getLaps()));
				// GAP
				addRow(view, R.id.rider_profile_time_table_gap_row, R.layout.rider_profile_entry_row_white, DeviceUtils.formatOrPlaceholder(standing.getGap(), '\0'));
				// Best Time
				addRow(view, R.id.rider_profile_time_table_best_time_row, R.layout.rider_profile_entry_row_white, DeviceUtils.formatOrPlaceholder(standing.getBestLap(), '\0'));
				// Team
				addRow(view, R.id.rider_profile_time_table_team_row, R.layout.rider_profile_entry_row_white, standing.getTeam());
				// Bike
				addRow(view, R.id.rider_profile_time_table_bike_row, R.layout.rider_profile_entry_row_white, standing.getBike());
				// Nationality
				addRow(view, R.id.rider_profile_time_table_nationality_row, R.layout.rider_profile_entry_row_white, standing.getNationality());
				// Rider Rival Number
				addRow(view, R.id.rider_profile_time_table_rider_rival_number_row, R.layout.rider_profile_entry_row_white, DeviceUtils.formatWithDash(standing.getNumber()));
			}
		}
	}
	
	/**
	 * Removes every cell after index 0, working backwards so the remaining indices stay valid.
	 * With five children it removes 4, 3, 2 and 1, and a row with only one child is left as is.
	 */
	private void clearRow(View view, int id) {
		TableRow row = (TableRow) view.findViewById(id);
		int count = row.getChildCount();
		// Don't remove the first cell
		for (int i = count - 1; i > 0; --i) {
			row.removeViewAt(i);
		}
	}
	
	/**
	 * Inflates a single cell from layout_id with no parent and appends it to the row; inflater
	 * must already be set by onCreateView.
	 */
	private void addRow(View view, int id, int layout_id, String text) {
		TableRow row = (TableRow) view.findViewById(id);
		TextView cellView = (TextView) inflater.inflate(layout_id, null);
		cellView.setText(text);
		row.addView(cellView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a rider the progress bar stays on until setRiderData fills the table and swaps
		// the two views.
		View view = inflater.inflate(R.layout.rider_summary, null);
		this.inflater = inflater;
		Log.d("RiderSummaryFragment", "onCreateView");
		if (rider != null) {
			Log.d("RiderSummaryFragment", "mRiderData != null");
			populateTable(view);
			view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
			view.findViewById(R.id.rider_summary_content).setVisibility(View.VISIBLE);
		} else {
			Log.d("RiderSummaryFragment", "mRiderData == null");
			view.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
			view.findViewById(R.id.rider_summary_content).setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * If the view does not exist yet, only the field is set and onCreateView populates the view
	 * later.
	 */
	public void setRiderData(Session2 rider) {
		this.rider = rider;
		View view = getView();
		Log.d("RiderSummaryFragment", "setRiderData");
		if (view != null) {
			Log.d("RiderSummaryFragment", "view != null");
			populateTable(view);
			view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
			view.findViewById(R.id.rider_summary_content).setVisibility(View.VISIBLE);
		}
	}
}
