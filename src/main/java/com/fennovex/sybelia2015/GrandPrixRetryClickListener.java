package com.fennovex.sybelia2015;

import android.view.View;

/**
 * Retry button handler that calls reload on the fragment.
 */
class GrandPrixRetryClickListener implements View.OnClickListener {
  final GrandPrixFragment fragment;
  GrandPrixRetryClickListener(GrandPrixFragment fragment)
  {
      this.fragment = fragment;
  }

  public void onClick(View v) {
	fragment.hideOverlay();
  }
}
