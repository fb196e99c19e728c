/*
 * Relays each selection change to the wrapped list adapter by passing the new selection value to
 * setDisplayMode.
 */
package com.fennovex.sybelia2015;

public class AdapterForwarder implements SelectionListener
{
   final AbstractListAdapter adapter;

   public AdapterForwarder(final AbstractListAdapter adapter)
   {
      this.adapter = adapter;
   }

   @Override
   public void onSelectionChanged(final int newSelectiion)
   {
      adapter.setDisplayMode(newSelectiion);
   }
}
