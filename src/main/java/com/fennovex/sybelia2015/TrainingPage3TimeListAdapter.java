/*
 * Builds the rows of a landscape timing list that shows gap, constructor, team and a type value.
 * Current-session entries are mapped to TimingRegistry states and zero-status states are skipped.
 * The rest are sorted with RiderPositionComparator and copied into cached TimeEntryRow objects by
 * index. getView reads those cached rows by position, so refreshItems must have run first.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sybelia.control.TimeListEntryTrainingPage3LandscapeView;
import com.sybelia.data.SessionManager;
import com.sybelia.data.SessionState;
import com.sybelia.data.TimingEntry;
import com.sybelia.data.TimingRegistry;

import java.util.ArrayList;
import java.util.Collections;

public class TrainingPage3TimeListAdapter extends AbstractListAdapter {

	public TrainingPage3TimeListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void refreshItems()
	{
		allItems.clear();
		SessionManager sm = SessionManager.getInstance();
		// Ascending key order decides how riders with equal positions come out, because
		// Collections.sort is stable and keeps their input order.
		ArrayList<Integer> keyList = Collections.list(sm.getCurrentSession().getEntries().keys());
		Collections.sort(keyList);
		// flag bit set: discard the cached rows
		if ((sm.getCurrentSession().getUpdateFlags() & 0x10000000) != 0)
		{
			items.clear();
		}
		
		for (Integer num : keyList) {
			TimingEntry entry = (TimingEntry) sm.getCurrentSession().getEntries().get(num);
			SessionState state = TimingRegistry.getInstance().getState(entry.getRider().getId());
			// entries with a zero status are not listed
			if (state.getStatus() == 0)
				continue;
			allItems.add(state);
		}
		// ordering list accordingly to positions
		Collections.sort(allItems, new RiderPositionComparator());
		
		for (int i = 0; i < allItems.size(); i++)
		{
			TimeEntryRow row = null;
			// An existing row at this index is kept only if its rider number matches the state;
			// otherwise the slot, padded with null when it is new, gets a fresh row. Nothing here
			// trims items, so slots past allItems.size() stay as they were.
			if (i < items.size())
			{
				row = (TimeEntryRow) items.get(i);
			}
			else
			{
				while (i >= items.size())
				{
					items.add(null);
				}
			}
			SessionState state = (SessionState) allItems.get(i);
			if (row == null || row.getRiderNumber() != state.getRiderNumber())
			{
				row = new TimeEntryRow();
				items.set(i, row);
			}
			
			row.setPosition(state.getPosition());
			row.setName(state.getName());
			row.setRiderNumber(state.getRiderNumber());
			row.setShortName(state.getShortName());
			// The row's gap-to-best field is filled from the state's gap to the first time.
			row.setGapToBest(state.getGapToFirstTime());
			row.setConstructor(state.getConstructor());
			row.setTeamName(state.getTeamName());
			row.setBestLapTime(state.getBestLapTime());
			row.setInPit(state.isInPit());
			row.setOut(state.isOut());
			row.setFinished(state.isFinished());
			// NC is the inverse of classified, so an unclassified state marks the row NC.
			row.setNC(!state.isClassified());
			row.setInPitTraining(state.isInPitTraining());
			row.setOutFromPitTraining(state.isOutFromPitTraining());
			
			// Type two is tested before one and three, so it wins when several hold. If none
			// holds, setType is not called and the row keeps the type last set for this rider.
			if (state.isTypeTwo())
			{
				row.setType(2);
			}
			else if (state.isTypeOne())
			{
				row.setType(1);
			}
			else if (state.isTypeThree())
			{
				row.setType(3);
			}
			
			if (state.isArrowShown())
			{
				row.setPendingArrow(1);	
			}
			else
			{
				row.setPendingArrow(0);
			}
			// This comes after the pending arrow value is set for this refresh; getView then reads
			// the arrow type from the row.
			row.applyPendingArrow();
		}
		
		this.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// A new view is made only when the list has none to recycle; a recycled view is
		// overwritten field by field below.
		if (rowView == null) {
			rowView = new TimeListEntryTrainingPage3LandscapeView(context);
		}
		
		TimeListEntryTrainingPage3LandscapeView tler = (TimeListEntryTrainingPage3LandscapeView)rowView;
		TimeEntryRow row = (TimeEntryRow) items.get(position);
		
		tler.setPosition(row.getPosition());
		tler.setName(row.getName());
		tler.setRiderNumber(row.getRiderNumber());
		tler.setGapToFirstTime(row.getGapToBest());
		tler.setConstructor(row.getConstructor());
		tler.setTeamName(row.getTeamName());
		tler.setBestLapTime(row.getBestLapTime());
		tler.setIsInPit(row.isInPit());
		tler.setIsOut(row.isOut());
		tler.setIsNC(row.isNC());
		tler.setIsFinished(row.isFinished());
		tler.setIsInPitTraining(row.isInPitTraining());
		tler.setOutFromPitTraining(row.isOutFromPitTraining());
		tler.setType(row.getType());
		tler.setArrowType(row.getArrowType());
		// Selection is set both ways, so a recycled view that was highlighted for another rider is
		// cleared.
		if (row.getRiderNumber() == displayMode)
			tler.setSelectedElement(true);
		else
			tler.setSelectedElement(false);
		
		return rowView;
	}
}
