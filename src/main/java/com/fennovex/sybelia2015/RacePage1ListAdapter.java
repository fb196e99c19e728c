/*
 * Copies each race session into the row object that rowAt gives for its index and rider number,
 * then binds the rows to a landscape view with four passing-point columns. refreshItems needs
 * collectRaceSessions to fill allItems first, and it notifies the list once at the end. getView
 * repeats the name, gap, lap gap and arrow in all four columns; only the pass times differ.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sybelia.control.TimeListEntryRacePage1LandscapeView;
import com.sybelia.data.SessionState;

/**
 * Race page of the passing points: each column shows the rider with his gap to the rider ahead
 * and the mark of split 1, 2, 3 and the finish line; the column of the last point he passed is
 * the active one.
 */
public class RacePage1ListAdapter extends AbstractListAdapter
{
   public RacePage1ListAdapter(final Context context)
   {
      super(context);
   }

   @Override
   protected void refreshItems()
   {
      // Must run first, because the loop below reads only allItems and this inherited call fills
      // it.
      collectRaceSessions();
      for (int i = 0; i < allItems.size(); ++i)
      {
         final SessionState session = this.allItems.get(i);
         // The session count is the key for rowAt here, and it is stored below as the rider number
         // that getView compares with selectedId.
         final TimeEntryRow row = rowAt(i, session.getCount());
         row.setPosition(session.getPriority());
         row.setName(session.getTitle());
         row.setRiderNumber(session.getCount());
         row.setOut(session.isLive());
         row.setFinished(session.isInPit());
         row.setGapToPrev(session.getStartOffset());
         row.setGapPreviousLaps(session.getHostType());
         row.setLastLapTime(session.getTimestamp());
         row.setI1Time(session.getDelay());
         row.setI2Time(session.getLastPing());
         row.setI3Time(session.getOffset());
         row.setFlTime(session.getLastUpdate());
         // Warmup outranks safety car when both are set; with neither, 0 is set, so an arrow from
         // an earlier refresh is overwritten.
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
         convertView = new TimeListEntryRacePage1LandscapeView(this.context);
      }
      final TimeListEntryRacePage1LandscapeView view = (TimeListEntryRacePage1LandscapeView) convertView;
      final TimeEntryRow item = this.items.get(position);
      // The view may be recycled from another position, and no activateRow call is made below when
      // all marks are zero, so reset is called before any setter.
      view.reset();
      view.setPosition(item.getPosition());
      view.setIsOut(item.isOut());
      view.setIsFinished(item.isFinished());
      view.setC1Name(item.getName());
      view.setC2Name(item.getName());
      view.setC3Name(item.getName());
      view.setFLName(item.getName());
      view.setC1Prev(item.getGapToPrev());
      view.setC2Prev(item.getGapToPrev());
      view.setC3Prev(item.getGapToPrev());
      view.setFLPrev(item.getGapToPrev());
      view.setC1LapPrev(item.getGapPreviousLaps());
      view.setC2LapPrev(item.getGapPreviousLaps());
      view.setC3LapPrev(item.getGapPreviousLaps());
      view.setFLLapPrev(item.getGapPreviousLaps());
      view.setArrowType1(item.getArrowType());
      view.setArrowType2(item.getArrowType());
      view.setArrowType3(item.getArrowType());
      view.setArrowType4(item.getArrowType());
      view.setPassTimeAt1(item.getI1Time());
      view.setPassTimeAt2(item.getI2Time());
      view.setPassTimeAt3(item.getI3Time());
      view.setPassTimeAt4(item.getFlTime());
      view.setLapTime(item.getLastLapTime());
      // The marks are checked from the finish line backward, so the furthest nonzero mark wins: I1
      // 31000, I2 62000, I3 0 and FL 0 activate column 2.
      if (item.getFlTime() != 0)
      {
         view.activateRow4();
      }
      else if (item.getI3Time() != 0)
      {
         view.activateRow3();
      }
      else if (item.getI2Time() != 0)
      {
         view.activateRow2();
      }
      else if (item.getI1Time() != 0)
      {
         view.activateRow1();
      }
      // Both branches set the flag, so a recycled view never keeps the highlight of the rider it
      // showed before.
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
