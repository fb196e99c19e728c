package com.sybelia.control;

/**
 * TouchMode
 * 
 * @Purpose
 * 	Helper for the ImageTouchListener, stores the current mode.
 */
enum TouchMode {
	/**
	 * No gesture is active between a release and the next touch.
	 */
	NONE,
	DRAG,
	ZOOM;
}
