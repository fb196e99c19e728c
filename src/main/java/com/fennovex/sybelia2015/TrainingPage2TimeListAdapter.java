/*
 * Builds the rows of a timing list from the current session and binds them to landscape row views.
 * refreshItems reads each entry of the current session and looks up its state in the
 * TimingRegistry singleton. It drops states with a zero status, sorts the rest with
 * RiderPositionComparator, copies each into a cached TimeEntryRow at the same index, and then
 * notifies the list. getView reads those cached rows by position, so it relies on refreshItems
 * having filled items first.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sybelia.control.TimeListEntryTrainingPage2LandscapeView;
import com.sybelia.data.SessionManager;
import com.sybelia.data.SessionState;
import com.sybelia.data.TimingEntry;
import com.sybelia.data.TimingRegistry;

import java.util.ArrayList;
import java.util.Collections;

public class TrainingPage2TimeListAdapter extends AbstractListAdapter  {
	public TrainingPage2TimeListAdapter(Context context) {
		super(context);
	}
	
	@Override
	protected void refreshItems()
	{
		allItems.clear();
		SessionManager sm = SessionManager.getInstance();
		// Keys are sorted ascending before the lookup, and Collections.sort is stable, so riders
		// that the position comparator ranks equal keep this key order; for example, keys 12, 3
		// and 7 are visited as 3, 7, 12.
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
			// Rows are reused by index while the slot holds the same rider. items is only cleared when the flag bit is set, so
			// otherwise it never shrinks here.
			if (i < items.size())
			{
				row = (TimeEntryRow) items.get(i);
			}
			else
			{
				// This loop runs only when i equals items.size(), because items grows in step with
				// i, so it appends exactly one null slot, which is filled just below; with 2
				// cached rows and 4 states, indexes 2 and 3 each add one slot.
				while (i >= items.size())
				{
					items.add(null);
				}
			}
			SessionState state = (SessionState) allItems.get(i);
			// When a different rider lands in this slot it gets a fresh row, so values held by the
			// old row do not carry over to another rider.
			if (row == null || row.getRiderNumber() != state.getRiderNumber())
			{
				row = new TimeEntryRow();
				items.set(i, row);
			}
			
			row.setPosition(state.getPosition());
			row.setName(state.getName());
			row.setRiderNumber(state.getRiderNumber());
			row.setShortName(state.getShortName());
			row.setBestLapTime(state.getBestLapTime());
			row.setLastLapNumber(state.getLapNumber());
			
			if (state.isArrowShown())
			{
				row.setPendingArrow(1);	
			}
			else
			{
				row.setPendingArrow(0);
			}
			
			row.setI1Time(state.getI1Time());
			
			// Session best is tested before personal best, so a time that is both gets type 1, and
			// a time that is neither gets 3; the same mapping repeats for I2, I3 and FL.
			if (state.isI1SessionBest())
			{
				row.setI1Type(1);
			}
			else if (state.isI1PersonalBest())
			{
				row.setI1Type(2);
			}
			else
			{
				row.setI1Type(3);
			}
			row.setI2Time(state.getI2Time());
			
			if (state.isI2SessionBest())
			{
				row.setI2Type(1);
			}
			else if (state.isI2PersonalBest())
			{
				row.setI2Type(2);
			}
			else
			{
				row.setI2Type(3);
			}
			row.setI3Time(state.getI3Time());
			
			if (state.isI3SessionBest())
			{
				row.setI3Type(1);
			}
			else if (state.isI3PersonalBest())
			{
				row.setI3Type(2);
			}
			else
			{
				row.setI3Type(3);
			}
			row.setFlTime(state.getFLTime());
			
			if (state.isFLSessionBest())
			{
				row.setFlType(1);
			}
			else if (state.isFLPersonalBest())
			{
				row.setFlType(2);
			}
			else
			{
				row.setFlType(3);
			}	
			
			row.setSpeed(state.getSpeed());
			row.setOut(state.isOut());
			row.setFinished(state.isFinished());
			row.setNC(!state.isClassified());
			row.setInPitTraining(state.isInPitTraining());
			row.setOutFromPitTraining(state.isOutFromPitTraining());
			// This runs last, after setPendingArrow has been given this refresh's value, and
			// getView later reads the arrow type from the row.
			row.applyPendingArrow();
		}
		
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view still shows its previous row, so every field is set below, including
		// both outcomes of the selection test.
		View rowView = convertView;
		if (rowView == null)
		{
			rowView = new TimeListEntryTrainingPage2LandscapeView(context);
		}
		TimeListEntryTrainingPage2LandscapeView tler = (TimeListEntryTrainingPage2LandscapeView)rowView;
		TimeEntryRow row = (TimeEntryRow) items.get(position); 
		tler.setPosition(row.getPosition());
		tler.setName(row.getName());
		tler.setRiderNumber(row.getRiderNumber());	
		tler.setBestLap(row.getBestLapTime());
		tler.setLapNumber(row.getLastLapNumber());
		tler.setArrowType(row.getArrowType());
		tler.setI1Time(row.getI1Time());
		tler.setI1Type(row.getI1Type());
		tler.setI2Time(row.getI2Time());
		tler.setI2Type(row.getI2Type());
		tler.setI3Time(row.getI3Time());
		tler.setI3Type(row.getI3Type());
		tler.setFLTime(row.getFlTime());
		tler.setFLType(row.getFlType());
		tler.setSpeed(row.getSpeed());
		tler.setIsOut(row.isOut());
		tler.setIsFinished(row.isFinished());
		tler.setIsNC(row.isNC());
		tler.setIsInPitTraining(row.isInPitTraining());
		tler.setOutFromPitTraining(row.isOutFromPitTraining());
		// The row whose rider number equals displayMode is highlighted, and every other row is
		// explicitly unselected.
		if (row.getRiderNumber() == displayMode)
		{
			tler.setSelectedElement(true);
		}
		else
		{
			tler.setSelectedElement(false);
		}
		return rowView;
	}
}
