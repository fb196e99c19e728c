/*
 * Switches the fragment between the time list and qualifying panels on a tab click. The visible
 * flag given at construction goes to the adapter's setEnabled and decides which panel is VISIBLE,
 * while the other becomes GONE.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class TimeListTabClickListener implements View.OnClickListener
{
   private boolean visible;

   final         TimeListFragment fragment;

   public TimeListTabClickListener(final TimeListFragment fragment, final boolean visible)
   {
      this.fragment = fragment;
      this.visible = visible;
   }

   @Override
   public void onClick(final View v)
   {
      fragment.adapter.setEnabled(visible);
      if (visible)
      {
         ((View) fragment.getView().findViewById(R.id.tab_time_list)).setVisibility(View.VISIBLE);
         ((View) fragment.getView().findViewById(R.id.tab_qualifying)).setVisibility(View.GONE);
      }
      else
      {
         ((View) fragment.getView().findViewById(R.id.tab_time_list)).setVisibility(View.GONE);
         ((View) fragment.getView().findViewById(R.id.tab_qualifying)).setVisibility(View.VISIBLE);
      }
   }
}
