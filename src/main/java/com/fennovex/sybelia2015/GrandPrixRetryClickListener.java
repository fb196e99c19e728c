package com.fennovex.sybelia2015;

import android.view.View;

/**
 * The reminder overlay's retry button: closes the overlay, so the session row can be toggled again.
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
