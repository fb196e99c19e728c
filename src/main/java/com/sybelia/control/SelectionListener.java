/*
 * Callback that receives the index of a new selection.
 */
package com.sybelia.control;

public interface SelectionListener {
	void onSelected(int index);
}
