/*
 * Reacts to a race-mode flag change by showing the fragment's primary label and hiding the
 * secondary one in race mode, and the reverse otherwise.
 */
package com.fennovex.sybelia2015;

import android.view.View;

import com.sybelia.data.FlagCallback;

class TimeListToggleListener implements FlagCallback
{
   final TimeListFragment fragment;

   TimeListToggleListener(final TimeListFragment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onFlagChanged(final boolean raceMode)
   {
      if (raceMode)
      {
         // Visibility changes only when the label to show is not already visible, so repeated
         // callbacks with the same flag leave the views untouched.
         if (fragment.primaryLabel.getVisibility() != View.VISIBLE)
         {
            fragment.primaryLabel.setVisibility(View.VISIBLE);
            fragment.secondaryLabel.setVisibility(View.GONE);
         }
      }
      else
      {
         if (fragment.secondaryLabel.getVisibility() != View.VISIBLE)
         {
            fragment.primaryLabel.setVisibility(View.GONE);
            fragment.secondaryLabel.setVisibility(View.VISIBLE);
         }
      }
   }
}
