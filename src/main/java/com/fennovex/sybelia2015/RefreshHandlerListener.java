/*
 * Acts as a Startable whose start posts an empty message with code 0 to the adapter's handler, and
 * which always reports itself as running.
 */
package com.fennovex.sybelia2015;

import com.sybelia.data.Startable;

public class RefreshHandlerListener implements Startable
{
   final AbstractListAdapter adapter;

   protected RefreshHandlerListener(final AbstractListAdapter adapter)
   {
      this.adapter = adapter;
   }

   @Override
   public void start()
   {
      adapter.handler.sendEmptyMessage(0);
   }

   @Override
   public boolean isRunning()
   {
      return true;
   }
}
