/*
 * Dimension resource IDs with type byte 0x07 and entries 0 and 1.
 */
package com.fennovex.sybelia2015;

public final class R$dimen {
	public static final int feedback_button_text_size = 0x7f070000;
	public static final int live_button_live_text_size = 0x7f070001;
}
