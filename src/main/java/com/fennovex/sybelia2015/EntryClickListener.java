/*
 * Turns a tap on a list row into a selection broadcast: the tapped position indexes the adapter's
 * allItems list, and that session's count value is passed to SelectionBroadcaster.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.AdapterView;

import com.sybelia.data.SessionState;

public class EntryClickListener implements AdapterView.OnItemClickListener
{
   final AbstractListAdapter adapter;

   public EntryClickListener(final AbstractListAdapter adapter)
   {
      this.adapter = adapter;
   }

   @Override
   public void onItemClick(final AdapterView parent,
                           final View         view,
                           final int          position,
                           final long         id)
   {
      // This works because refreshItems fills allItems and items at matching indices.
      final SessionState session = this.adapter.allItems.get(position);
      SelectionBroadcaster.selectIndex(session.getCount());
   }
}
