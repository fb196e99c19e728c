/*
 * Single-method callback interface for closing a popup through dismiss().
 */
package com.fennovex.sybelia2015;

public interface PopupDismissListener {
	void dismiss();
}
