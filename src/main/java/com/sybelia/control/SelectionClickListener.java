/*
 * Handles a toggle button click for one fixed index: a new index becomes the selection, the
 * indicator moves to it, and any registered listener is told.
 */
package com.sybelia.control;

import android.view.View;
import android.widget.ToggleButton;

class SelectionClickListener implements View.OnClickListener {

	private final int index;
	final GrandPrixSelector selector;

	public SelectionClickListener(GrandPrixSelector selector, int index) {
		this.selector = selector;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// Clicking the already selected button only re-checks it, without notifying.
		if (selector.selectedIndex != index) {
			selector.selectedIndex = index;
			selector.moveIndicatorToSelected(true);
			if (selector.gpChangedListener != null)
				selector.gpChangedListener.onSelected(selector.selectedIndex);
		}
		((ToggleButton) v).setChecked(true);
	}
}
