package com.fennovex.sybelia2015;

/**
 * Use to keep selection synchronized.
 */
public interface SelectionListener {
	/**
	 * Receives the new selected index, or -1 when the selection is cleared.
	 */
	public void onSelectionChanged(int id);
}
