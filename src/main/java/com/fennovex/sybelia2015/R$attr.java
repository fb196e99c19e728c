/*
 * Attribute resource IDs packed as the 0x7f package byte, type byte 0x01 and a 16-bit entry index,
 * with eleven distinct entries 0x00 to 0x0a.
 */
package com.fennovex.sybelia2015;

public final class R$attr {
	public static final int Items = 0x7f010001;
	public static final int Names = 0x7f010006;
	public static final int SelectedItem = 0x7f010002;
	/**
	 * Fields are listed by name, not by value; this one holds entry 0.
	 */
	public static final int UseReflection = 0x7f010000;
	public static final int itemBackgroundChecked = 0x7f010009;
	public static final int itemBackgroundUnchecked = 0x7f01000a;
	public static final int itemCount = 0x7f010008;
	public static final int itemSeparation = 0x7f010007;
	public static final int maxQuantity = 0x7f010005;
	public static final int maxTheta = 0x7f010003;
	public static final int minQuantity = 0x7f010004;
}
