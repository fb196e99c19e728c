/*
 * Pairs an integer code with an enabled flag; both start at zero and false and change only through
 * the setters.
 */
package com.sybelia.data;

public class StatusFlag {

	public int getCode() {
		return code;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setCode(int code) {
		this.code = code;
	}


	public boolean isEnabled() {
		return enabled;
	}

	private int code;
	private boolean enabled;

}
