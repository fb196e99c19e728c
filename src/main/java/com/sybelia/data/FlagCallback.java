package com.sybelia.data;

/**
 * Notified whenever the flag display state changes, with its new value.
 */
public interface FlagCallback {
	/**
	 * Callback for flag change
	 * @param showingFlag new flag state
	 */
	void onFlagChanged(boolean showingFlag);
}
