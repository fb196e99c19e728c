/*
 * Switches the fragment between two panels when a tab is clicked. The visible flag is fixed at
 * construction. It is passed to the adapter's setEnabled and decides which of the two views is
 * shown, while the other is set GONE.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class FullScreenTabClickListener implements View.OnClickListener
{
   private boolean visible;

   final         TimeListFragment fragment;

   public FullScreenTabClickListener(final TimeListFragment fragment, final boolean visible)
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
         ((View)fragment.getView().findViewById(2131231416)).setVisibility(View.VISIBLE);
         ((View)fragment.getView().findViewById(2131231419)).setVisibility(View.GONE);
      }
      else
      {
         ((View)fragment.getView().findViewById(2131231416)).setVisibility(View.GONE);
         ((View)fragment.getView().findViewById(2131231419)).setVisibility(View.VISIBLE);
      }
   }
}
