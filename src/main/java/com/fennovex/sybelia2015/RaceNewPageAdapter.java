/*
 * Builds rows for the landscape race page, with interval and lap data, and binds them to
 * TimeListEntryRaceNewPageLandscapeView cells. refreshItems walks the timing update's entries in
 * key order and stores each entry's track length on its SessionState. It keeps the sessions with a
 * non-zero maximum lap count, sorts them with RiderPositionComparator and fills one TimeEntryRow
 * per index in items. getView copies the row into the cell and adds the selection highlight and
 * the adapter's enabled flag. Rows persist between refreshes, so an arrow held by setPendingArrow
 * survives until its hold expires.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sybelia.control.TimeListEntryRaceNewPageLandscapeView;
import com.sybelia.data.SessionManager;
import com.sybelia.data.SessionState;
import com.sybelia.data.TimingEntry;
import com.sybelia.data.TimingRegistry;

import java.util.ArrayList;
import java.util.Collections;

public class RaceNewPageAdapter extends AbstractListAdapter
{
   public RaceNewPageAdapter(final Context context)
   {
      super(context);
   }

   @Override
   protected void refreshItems()
   {
      allItems.clear();
      final SessionManager registry = SessionManager.getInstance();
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
         // The track length is written before the lap filter, so every entry's session is updated.
         // An entry without a track resets the length to 0.0.
         if (timingEntry.getTrack() != null)
         {
            session.setTrackLength(timingEntry.getTrack().getLength());
         }
         else
         {
            session.setTrackLength(0.0d);
         }
         if (session.getMaxLaps() != 0)
         {
            this.allItems.add(session);
         }
      }
      Collections.sort(this.allItems, new RiderPositionComparator());
      for (int i = 0; i < allItems.size(); ++i)
      {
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
         // If riders 7 and 12 swap places, both slots get fresh rows, because the rider number
         // stored in each slot no longer matches the session's count.
         if (row == null || row.getRiderNumber() != session.getCount())
         {
            row = new TimeEntryRow();
            items.set(i, row);
         }
         row.setStatusText(session.getDescription());
         row.setPosition(session.getPriority());
         row.setName(session.getTitle());
         row.setRiderNumber(session.getCount());
         row.setGapToPrev(session.getStartOffset());
         row.setGapPreviousLaps(session.getHostType());
         row.setInPit(session.isPitLane());
         row.setOut(session.isLive());
         row.setFinished(session.isInPit());
         row.setDiff(session.getStartOffset());
         row.setLastLapNumber(session.getLapNumber());
         row.setLastLapTime(session.getTimestamp());
         row.setBestLapNumber(session.getRank());
         row.setBestLapTimeMs(session.getStartTime());
         row.setSpeed(session.getSpeed());
         // Warmup takes precedence over safety car: the arrow is 1 for warmup, 2 for safety car
         // and 0 otherwise. A zero only takes effect once any running hold has ended.
         if (session.isWarmup())
         {
            row.setPendingArrow(1);
         }
         else if (session.isSafetyCar())
         {
            row.setPendingArrow(2);
         }
         else
         {
            row.setPendingArrow(0);
         }
         // I1 is taken straight from getDelay, while I2, I3 and FL below are differences between
         // successive cumulative values.
         row.setI1Time(session.getDelay());
         // Each type code is 1 or 2 from the first true flag in a fixed order, and 3 when neither
         // flag is set.
         if (session.isEnabled())
         {
            row.setI1Type(1);
         }
         else if (session.isLoaded())
         {
            row.setI1Type(2);
         }
         else
         {
            row.setI1Type(3);
         }
         // With a delay of 30000 and a last ping of 62000, I2 is 32000. A zero last ping gives 0
         // instead of a negative difference.
         row.setI2Time((session.getLastPing() == 0L) ? 0L : (session.getLastPing() - session.getDelay()));
         if (session.isReady())
         {
            row.setI2Type(1);
         }
         else if (session.isDone())
         {
            row.setI2Type(2);
         }
         else
         {
            row.setI2Type(3);
         }
         // I3 subtracts the last ping from the offset, with the same zero guard on the offset.
         row.setI3Time((session.getOffset() == 0L) ? 0L : (session.getOffset() - session.getLastPing()));
         if (session.isOpen())
         {
            row.setI3Type(1);
         }
         else if (session.isPaused())
         {
            row.setI3Type(2);
         }
         else
         {
            row.setI3Type(3);
         }
         // FL is the last update minus the offset, again 0 while the last update is zero.
         row.setFlTime((session.getLastUpdate() == 0L) ? 0L : (session.getLastUpdate() - session.getOffset()));
         if (session.isMuted())
         {
            row.setFlType(1);
         }
         else if (session.isActive())
         {
            row.setFlType(2);
         }
         else
         {
            row.setFlType(3);
         }
         row.setPercentage(session.getTrackLength());
         // Must follow setPendingArrow, so that a hold that has expired falls back to the pending
         // value on this refresh.
         row.applyPendingArrow();
      }
      notifyDataSetChanged();
   }

   @Override
   public View getView(final int position, View convertView, final ViewGroup parent)
   {
      if (convertView == null)
      {
         convertView = new TimeListEntryRaceNewPageLandscapeView(this.context);
      }
      final TimeListEntryRaceNewPageLandscapeView view = (TimeListEntryRaceNewPageLandscapeView) convertView;
      final TimeEntryRow item = this.items.get(position);
      view.setPosition(item.getPosition());
      view.setName(item.getName());
      view.setRiderNumber(item.getRiderNumber());
      view.setGapToPrev(item.getGapToPrev());
      view.setGapPreviousLaps(item.getGapPreviousLaps());
      view.setDiff(item.getDiff());
      view.setI1Time(item.getI1Time());
      view.setI1Type(item.getI1Type());
      view.setI2Time(item.getI2Time());
      view.setI2Type(item.getI2Type());
      view.setI3Time(item.getI3Time());
      view.setI3Type(item.getI3Type());
      view.setFLTime(item.getFlTime());
      view.setFLType(item.getFlType());
      view.setPercentage(item.getPercentage());
      view.setBestLapTime(item.getBestLapTimeMs());
      view.setBestLapNumber(item.getBestLapNumber());
      view.setLastLapTime(item.getLastLapTime());
      view.setLastLapNumber(item.getLastLapNumber());
      view.setSpeed(item.getSpeed());
      view.setIsInPit(item.isInPit());
      view.setIsOut(item.isOut());
      view.setIsFinished(item.isFinished());
      view.setType(item.getType());
      view.setArrowType(item.getArrowType());
      // The highlight is matched on rider number, not position, so it stays on the rider as rows
      // reorder.
      if (item.getRiderNumber() == selectedId)
      {
         view.setSelectedElement(true);
      }
      else
      {
         view.setSelectedElement(false);
      }
      // The adapter's enabled flag decides whether the current lap is shown.
      view.setShowCurrentLap(enabled);
      return convertView;
   }
}
