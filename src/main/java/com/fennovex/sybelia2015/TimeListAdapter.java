/*
 * Builds the rows of the landscape time list and binds them to
 * TimeListEntryForcedPageLandscapeView cells. refreshItems reads the current timing update in
 * ascending key order and keeps each rider's SessionState whose maximum lap count is non-zero. It
 * sorts them with RiderPositionComparator and fills items index for index with TimeEntryRow
 * objects, and getView copies one row into a recycled cell. Rows are cached across refreshes
 * unless the update's flags request a reset, so per-rider state such as the warmup arrow hold
 * carries over.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sybelia.control.TimeListEntryForcedPageLandscapeView;
import com.sybelia.data.SessionManager;
import com.sybelia.data.SessionState;
import com.sybelia.data.TimingEntry;
import com.sybelia.data.TimingRegistry;

import java.util.ArrayList;
import java.util.Collections;

public class TimeListAdapter extends AbstractListAdapter
{
   public TimeListAdapter(final Context context)
   {
      super(context);
   }

   @Override
   protected void refreshItems()
   {
      allItems.clear();
      final SessionManager registry = SessionManager.getInstance();
      // The keys are listed and sorted so that sessions are gathered in a repeatable order before
      // the position sort.
      final ArrayList<Integer> keys = Collections.list(registry.getTimingUpdate().getEntries().keys());
      Collections.sort(keys);
      // this flag bit drops all cached rows
      if ((registry.getTimingUpdate().getFlags() & 0x10000000) != 0)
      {
         items.clear();
      }
      for (int key : keys)
      {
         final TimingEntry timingEntry = registry.getTimingUpdate().getEntries().get(key);
         final SessionState session = TimingRegistry.getInstance().getSession(timingEntry.getRider().getId());
         // A zero maximum lap count keeps the session out of allItems and so out of items.
         if (session.getMaxLaps() != 0)
         {
            allItems.add(session);
         }
      }
      // After sorting, index i in allItems and index i in items refer to the same rider, which
      // EntryClickListener relies on when it maps a tapped position back to a session.
      Collections.sort(this.allItems, new RiderPositionComparator());
      for (int i = 0; i < allItems.size(); ++i)
      {
         // Rows are reused by index only while the slot holds the same rider; otherwise a new row
         // is created so state such as an arrow hold does not pass to another rider.
         // Missing slots are padded with null and filled below.
         TimeEntryRow row = null;
         if (i < items.size())
         {
            row = items.get(i);
         }
         else
         {
            while (i >= items.size())
            {
               items.add(null);
            }
         }
         final SessionState session = this.allItems.get(i);
         if (row == null || row.getRiderNumber() != session.getCount())
         {
            row = new TimeEntryRow();
            this.items.set(i, row);
         }
         row.setStatusText(session.getDescription());
         row.setPosition(session.getPriority());
         row.setName(session.getTitle());
         row.setRiderNumber(session.getCount());
         row.setTeamName(session.getCategory());
         row.setBestLapTime(session.getStartTime());
         row.setGap(session.getEndOffset());
         row.setDiff(session.getStartOffset());
         row.setLastLapNumber(session.getLapNumber());
         row.setLastLapTime(session.getTimestamp());
         row.setOut(session.isLive());
         row.setFinished(session.isInPit());
         // NC is the inverse of the replay flag here, with no TimingThread override.
         row.setNC(session.isReplay() == false);
         row.setInPitTraining(session.isSessionStarted());
         row.setOutFromPitTraining(session.isSessionEnded());
         // Type 2 for qualifying, 1 for finished, 3 for race mode; otherwise the row keeps the
         // type last set for this rider.
         if (session.isQualifying())
         {
            row.setType(2);
         }
         else if (session.isFinished())
         {
            row.setType(1);
         }
         else if (session.isRaceMode())
         {
            row.setType(3);
         }
         // Only warmup sets arrow 1 here; every other case asks for 0, which applyPendingArrow
         // adopts once the ten-second hold has run out.
         if (session.isWarmup())
         {
            row.setPendingArrow(1);
         }
         else
         {
            row.setPendingArrow(0);
         }
         row.applyPendingArrow();
      }
      // A single notifyDataSetChanged after all rows are updated makes the list redraw once per
      // refresh.
      notifyDataSetChanged();
   }

   @Override
   public View getView(final int position, View convertView, final ViewGroup parent)
   {
      if (convertView == null)
      {
         // A cell is created only when no recycled view is given. A recycled cell has each bound
         // attribute, selection included, reset below.
         convertView = new TimeListEntryForcedPageLandscapeView(context);
      }
      final TimeListEntryForcedPageLandscapeView view = (TimeListEntryForcedPageLandscapeView) convertView;
      final TimeEntryRow item = this.items.get(position);
      view.setPosition(item.getPosition());
      view.setName(item.getName());
      view.setRiderNumber(item.getRiderNumber());
      view.setTeamName(item.getTeamName());
      view.setBestLapTime(item.getBestLapTime());
      view.setGap(item.getGap());
      view.setDiff(item.getDiff());
      view.setLastLapNumber(item.getLastLapNumber());
      view.setLastLapTime(item.getLastLapTime());
      view.setType(item.getType());
      view.setArrowType(item.getArrowType());
      view.setIsOut(item.isOut());
      view.setIsFinished(item.isFinished());
      view.setIsNC(item.isNC());
      view.setIsInPitTraining(item.isInPitTraining());
      view.setOutFromPitTraining(item.isOutFromPitTraining());
      // Selection is matched on rider number against selectedId, so it follows the rider when the
      // order changes.
      if (item.getRiderNumber() == selectedId)
      {
         view.setSelectedElement(true);
      }
      else
      {
         view.setSelectedElement(false);
      }
      return convertView;
   }
}
