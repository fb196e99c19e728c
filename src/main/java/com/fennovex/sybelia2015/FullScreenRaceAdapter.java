/*
 * Builds the rows of the full-screen race list from the current timing update and binds them to
 * FullScreenEntryRaceView cells. refreshItems collects one SessionState per timing entry, drops
 * those whose maximum lap count is zero, sorts the rest with RiderPositionComparator and copies
 * their fields into TimeEntryRow objects held in items at the same index. getView then reads only
 * those rows. The cached rows outlive a refresh unless the timing update's flags ask for a reset.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sybelia.control.FullScreenEntryRaceView;
import com.sybelia.data.SessionManager;
import com.sybelia.data.SessionState;
import com.sybelia.data.TimingEntry;
import com.sybelia.data.TimingRegistry;
import com.sybelia.data.TimingThread;

import java.util.ArrayList;
import java.util.Collections;

public class FullScreenRaceAdapter extends AbstractListAdapter
{
   public FullScreenRaceAdapter(final Context context)
   {
      super(context);
   }

   @Override
   protected void refreshItems()
   {
      allItems.clear();
      final SessionManager registry = SessionManager.getInstance();
      // The keys are copied into a list so they can be sorted, which fixes the gathering order
      // before the position sort.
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
         // Sessions with a zero maximum lap count get no row.
         if (session.getMaxLaps() != 0)
         {
            this.allItems.add(session);
         }
      }
      Collections.sort(this.allItems, new RiderPositionComparator());
      for (int i = 0; i < allItems.size(); ++i)
      {
         TimeEntryRow row = null;
         // A row already at this index is reused whatever rider it held, because every field that
         // getView reads is overwritten below.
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
         if (row == null)
         {
            row = new TimeEntryRow();
            items.set(i, row);
         }
         final SessionState session = allItems.get(i);
         row.setStatusText(session.getDescription());
         row.setPosition(session.getPriority());
         row.setName(session.getDescription());
         row.setOut(session.isLive());
         row.setFinished(session.isInPit());
         row.setInPit(session.isPitLane());
         row.setRiderNumber(session.getCount());
         // While TimingThread is enabled no row is marked NC; otherwise NC is the inverse of the
         // session's replay flag.
         if (TimingThread.isEnabled())
         {
            row.setNC(false);
         }
         else
         {
            row.setNC(false == session.isReplay());
         }
      }
      notifyDataSetChanged();
   }

   @Override
   public long getItemId(final int i)
   {
      // The id is just the position, so ids do not stay with a rider when the order changes.
      return i;
   }

   @Override
   public View getView(final int position, View convertView, final ViewGroup parent)
   {
      if (convertView == null)
      {
         convertView = new FullScreenEntryRaceView(this.context);
      }
      final FullScreenEntryRaceView view = (FullScreenEntryRaceView) convertView;
      final TimeEntryRow item = items.get(position);
      view.setPosition(item.getPosition());
      view.setName(item.getName());
      view.setIsInPit(item.isInPit());
      view.setIsOut(item.isOut());
      view.setIsNC(item.isNC());
      view.setIsFinished(item.isFinished());
      // Highlights the row whose rider number equals the adapter's selectedId.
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
