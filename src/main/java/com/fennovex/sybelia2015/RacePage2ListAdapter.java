/*
 * Copies each race session into its row, turning the cumulative split marks into per-sector times
 * with a type code per sector, then binds the rows to a landscape view of best lap, lap count,
 * sectors and speed. refreshItems needs collectRaceSessions to fill allItems first and notifies
 * the list once after all rows are set. getView sets every displayed field each time.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sybelia.control.TimeListEntryRacePage2LandscapeView;
import com.sybelia.data.SessionState;

/**
 * Second race page: best lap, lap count, the splits of the lap under way and the speed.
 */
public class RacePage2ListAdapter extends AbstractListAdapter
{
   public RacePage2ListAdapter(final Context context)
   {
      super(context);
   }

   @Override
   protected void refreshItems()
   {
      collectRaceSessions();
      for (int i = 0; i < allItems.size(); ++i)
      {
         final SessionState session = this.allItems.get(i);
         final TimeEntryRow row = rowAt(i, session.getCount());
         row.setPosition(session.getPriority());
         row.setName(session.getTitle());
         row.setRiderNumber(session.getCount());
         row.setOut(session.isLive());
         row.setFinished(session.isInPit());
         row.setBestLapTimeMs(session.getStartTime());
         row.setLastLapNumber(session.getLapNumber());
         row.setSpeed(session.getSpeed());
         // Warmup outranks safety car; with neither, 0 is set, so no arrow stays from an earlier
         // refresh.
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
         // The split marks are cumulative in the lap, as on the first race page; a zero mark is
         // not reached yet.
         row.setI1Time(session.getDelay());
         // The flags are tested in order: isEnabled gives 1, else isLoaded gives 2, else 3. The
         // next three sectors follow the same pattern with their own pair of flags.
         row.setI1Type(session.isEnabled() ? 1 : session.isLoaded() ? 2 : 3);
         // Subtracting the previous mark gives the sector's own time: a delay of 31000 and a last
         // ping of 62500 give 31500. A zero last ping stays 0 instead of becoming -31000.
         row.setI2Time((session.getLastPing() == 0L) ? 0L : (session.getLastPing() - session.getDelay()));
         row.setI2Type(session.isReady() ? 1 : session.isDone() ? 2 : 3);
         row.setI3Time((session.getOffset() == 0L) ? 0L : (session.getOffset() - session.getLastPing()));
         row.setI3Type(session.isOpen() ? 1 : session.isPaused() ? 2 : 3);
         row.setFlTime((session.getLastUpdate() == 0L) ? 0L : (session.getLastUpdate() - session.getOffset()));
         row.setFlType(session.isMuted() ? 1 : session.isActive() ? 2 : 3);
         row.applyPendingArrow();
      }
      notifyDataSetChanged();
   }

   @Override
   public View getView(final int position, View convertView, final ViewGroup parent)
   {
      if (convertView == null)
      {
         convertView = new TimeListEntryRacePage2LandscapeView(this.context);
      }
      final TimeListEntryRacePage2LandscapeView view = (TimeListEntryRacePage2LandscapeView) convertView;
      final TimeEntryRow item = this.items.get(position);
      view.setPosition(item.getPosition());
      view.setName(item.getName());
      view.setRiderNumber(item.getRiderNumber());
      view.setBestLap(item.getBestLapTimeMs());
      view.setLapNumber(item.getLastLapNumber());
      view.setArrowType(item.getArrowType());
      view.setI1Type(item.getI1Type());
      view.setI1Time(item.getI1Time());
      view.setI2Type(item.getI2Type());
      view.setI2Time(item.getI2Time());
      view.setI3Type(item.getI3Type());
      view.setI3Time(item.getI3Time());
      view.setFLType(item.getFlType());
      view.setFLTime(item.getFlTime());
      view.setSpeed(item.getSpeed());
      view.setIsOut(item.isOut());
      view.setIsFinished(item.isFinished());
      // Both branches set the flag, so a recycled row view drops a highlight left over from
      // another rider.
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
