/*
 * Animation resource IDs: package byte 0x7f, type byte 0x04, entries 0 to 2.
 */
package com.fennovex.sybelia2015;

public final class R$anim {
	public static final int fadein = 0x7f040000;
	public static final int fadeout = 0x7f040001;
	public static final int rec_animation = 0x7f040002;
}
