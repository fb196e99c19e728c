/*
 * Copies each race session into its row, adding pit state, team, constructor and a session type
 * code, then binds the rows to a landscape view of gap, lap gap and last lap. refreshItems needs
 * collectRaceSessions to fill allItems first and notifies the list once at the end. getView sets
 * every displayed field each time, so a recycled view carries nothing over.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sybelia.control.TimeListEntryRacePage3LandscapeView;
import com.sybelia.data.SessionState;

/**
 * Third race page: gap to the rider ahead, team and constructor, and the last lap.
 */
public class RacePage3ListAdapter extends AbstractListAdapter
{
   public RacePage3ListAdapter(final Context context)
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
         // The session count is both the key for rowAt and the rider number that getView compares
         // with selectedId.
         final TimeEntryRow row = rowAt(i, session.getCount());
         row.setPosition(session.getPriority());
         row.setName(session.getTitle());
         row.setRiderNumber(session.getCount());
         row.setOut(session.isLive());
         row.setFinished(session.isInPit());
         row.setInPit(session.isPitLane());
         row.setGapToPrev(session.getStartOffset());
         row.setGapPreviousLaps(session.getHostType());
         row.setLastLapTime(session.getTimestamp());
         row.setTeamName(session.getCategory());
         row.setConstructor(session.getConstructor());
         // Type 2 for qualifying, 1 for finished, 3 for race mode, as on the time list.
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
            // With none of the three flags set, no setType call is made, so the row keeps whatever
            // type it already held.
            row.setType(3);
         }
         // Warmup outranks safety car; with neither, 0 is set, so no arrow lingers from an earlier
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
         row.applyPendingArrow();
      }
      notifyDataSetChanged();
   }

   @Override
   public View getView(final int position, View convertView, final ViewGroup parent)
   {
      if (convertView == null)
      {
         convertView = new TimeListEntryRacePage3LandscapeView(this.context);
      }
      final TimeListEntryRacePage3LandscapeView view = (TimeListEntryRacePage3LandscapeView) convertView;
      final TimeEntryRow item = this.items.get(position);
      view.setPosition(item.getPosition());
      view.setName(item.getName());
      view.setRiderNumber(item.getRiderNumber());
      view.setGapToPrev(item.getGapToPrev());
      view.setGapPreviousLaps(item.getGapPreviousLaps());
      view.setLastLapTime(item.getLastLapTime());
      view.setTeamName(item.getTeamName());
      view.setConstructor(item.getConstructor());
      view.setIsInPit(item.isInPit());
      view.setIsOut(item.isOut());
      view.setIsFinished(item.isFinished());
      view.setType(item.getType());
      view.setArrowType(item.getArrowType());
      // Both branches set the flag, so a recycled view never keeps another rider's highlight.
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
