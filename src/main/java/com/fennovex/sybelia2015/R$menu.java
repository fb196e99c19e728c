/*
 * Menu resource IDs with type byte 0x0b and entries 0 to 4. main here is 0x7f0b0000, which is
 * distinct from the layout called main.
 */
package com.fennovex.sybelia2015;

public final class R$menu {
	public static final int main = 0x7f0b0000;
	public static final int remote_feedback_editor = 0x7f0b0001;
	public static final int remote_feedback_editor_done = 0x7f0b0002;
	public static final int remote_feedback_feedback = 0x7f0b0003;
	public static final int remote_feedback_note_menu = 0x7f0b0004;
}
