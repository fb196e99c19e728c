/*
 * Builds the training list itself rather than through collectRaceSessions. It walks the current
 * session's timing entries in ascending key order, looks up each rider's state in TimingRegistry,
 * drops states with status 0 and sorts the rest with RiderPositionComparator. Each state is then
 * copied into the row that rowAt gives for its index and rider number. getView binds the rows to a
 * landscape training view, and the inherited enabled flag decides whether the current lap shows.
 * The list is notified once at the end of each refresh.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sybelia.control.TimeListEntryTrainingNewPageLandscapeView;
import com.sybelia.data.SessionManager;
import com.sybelia.data.SessionState;
import com.sybelia.data.TimingEntry;
import com.sybelia.data.TimingRegistry;

import java.util.ArrayList;
import java.util.Collections;

/**
 * List adapter for the first training page: best lap, gaps, the sectors of the lap under way and,
 * on the detail tab, the last lap.
 */
public class TrainingListAdapter extends AbstractListAdapter {

	public TrainingListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void refreshItems()
	{
		// allItems is rebuilt from scratch on each refresh; without clearing it, every call would
		// list the riders again.
		allItems.clear();
		SessionManager sm = SessionManager.getInstance();
		// keys() returns an Enumeration, and Collections.list copies it into a list that can be
		// sorted.
		ArrayList<Integer> keyList = Collections.list(sm.getCurrentSession().getEntries().keys());
		Collections.sort(keyList);
		// flag bit set: discard the cached rows
		if ((sm.getCurrentSession().getUpdateFlags() & 0x10000000) != 0)
		{
			items.clear();
		}

		for (Integer num : keyList) {
			TimingEntry entry = sm.getCurrentSession().getEntries().get(num);
			// The state is found by the entry's rider id. Its track length, 0.0 when the entry has
			// no track, is stored before the status check, so states skipped below still get it.
			SessionState state = TimingRegistry.getInstance().getState(entry.getRider().getId());
			// the lap fraction feeds the percentage bar, as on the race page
			state.setTrackLength(entry.getTrack() != null ? entry.getTrack().getLength() : 0.0d);
			// entries with a zero status are not listed
			if (state.getStatus() == 0)
				continue;
			allItems.add(state);
		}
		// Sorting after filtering makes the loop index i match the displayed order, and that index
		// is also the one handed to rowAt.
		Collections.sort(allItems, new RiderPositionComparator());

		for (int i = 0; i < allItems.size(); i++)
		{
			SessionState state = allItems.get(i);
			TimeEntryRow row = rowAt(i, state.getRiderNumber());

			row.setPosition(state.getPosition());
			row.setName(state.getName());
			row.setRiderNumber(state.getRiderNumber());
			row.setBestLapTime(state.getBestLapTime());
			row.setGap(state.getEndOffset());
			row.setDiff(state.getStartOffset());
			row.setLastLapNumber(state.getLapNumber());
			row.setLastLapTime(state.getTimestamp());
			row.setSpeed(state.getSpeed());
			row.setStatusText(state.getStatusText());
			row.setPercentage(state.getTrackLength());

			// Only 0 or 1 is set here; unlike the race pages, arrow code 2 is never used.
			if (state.isArrowShown())
			{
				row.setPendingArrow(1);
			}
			else
			{
				row.setPendingArrow(0);
			}

			// Sector type 1 is session best, 2 personal best, 3 neither, as on page 2.
			row.setI1Time(state.getI1Time());
			row.setI1Type(state.isI1SessionBest() ? 1 : state.isI1PersonalBest() ? 2 : 3);
			row.setI2Time(state.getI2Time());
			row.setI2Type(state.isI2SessionBest() ? 1 : state.isI2PersonalBest() ? 2 : 3);
			row.setI3Time(state.getI3Time());
			row.setI3Type(state.isI3SessionBest() ? 1 : state.isI3PersonalBest() ? 2 : 3);
			row.setFlTime(state.getFLTime());
			row.setFlType(state.isFLSessionBest() ? 1 : state.isFLPersonalBest() ? 2 : 3);

			row.setOut(state.isOut());
			row.setFinished(state.isFinished());
			// The row stores not-classified, which is the negation of the state's flag.
			row.setNC(!state.isClassified());
			row.setInPitTraining(state.isInPitTraining());
			row.setOutFromPitTraining(state.isOutFromPitTraining());
			row.applyPendingArrow();
		}

		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null)
		{
			rowView = new TimeListEntryTrainingNewPageLandscapeView(context);
		}
		TimeListEntryTrainingNewPageLandscapeView tler = (TimeListEntryTrainingNewPageLandscapeView) rowView;
		TimeEntryRow row = items.get(position);
		tler.setPosition(row.getPosition());
		tler.setName(row.getName());
		tler.setRiderNumber(row.getRiderNumber());
		tler.setBestLap(row.getBestLapTime());
		// The last lap number is passed twice: here as the lap number and again below as the last
		// lap number.
		tler.setLapNumber(row.getLastLapNumber());
		tler.setGap(row.getGap());
		tler.setDiff(row.getDiff());
		tler.setArrowType(row.getArrowType());
		tler.setI1Type(row.getI1Type());
		tler.setI1Time(row.getI1Time());
		tler.setI2Type(row.getI2Type());
		tler.setI2Time(row.getI2Time());
		tler.setI3Type(row.getI3Type());
		tler.setI3Time(row.getI3Time());
		tler.setFLType(row.getFlType());
		tler.setFLTime(row.getFlTime());
		tler.setPercentage(row.getPercentage());
		tler.setLastLap(row.getLastLapTime());
		tler.setLastLapNumber(row.getLastLapNumber());
		tler.setSpeed(row.getSpeed());
		tler.setQ1Q2(row.getStatusText());
		tler.setIsOut(row.isOut());
		tler.setIsFinished(row.isFinished());
		tler.setIsNC(row.isNC());
		tler.setIsInPitTraining(row.isInPitTraining());
		tler.setOutFromPitTraining(row.isOutFromPitTraining());
		if (row.getRiderNumber() == selectedId)
			tler.setSelectedElement(true);
		else
			tler.setSelectedElement(false);
		// The inherited enabled flag switches the current-lap display for every row alike.
		tler.setShowCurrentLap(enabled);
		return rowView;
	}
}
