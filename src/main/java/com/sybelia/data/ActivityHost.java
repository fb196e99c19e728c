package com.sybelia.data;

import android.app.Activity;

/**
 * Gives access to the enclosing Activity and switches screens by integer id.
 */
public interface ActivityHost {
	/** @return reference to enclosing Activity */
	Activity getActivity();
	
	void setScreen(int screen);
}
