/*
 * Holds a code and name with a table of lists keyed by label; putEntry replaces any list under
 * that label, and getEntry returns null for an unknown one.
 */
package com.sybelia.model;

import java.util.Hashtable;
import java.util.List;

public class Groups {

	private final String code;
	private final String name;
	private final Hashtable entries = new Hashtable();

	public Groups(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public List getEntry(String label) {
		return (List) entries.get(label);
	}

	public void putEntry(String label, List entry) {
		entries.put(label, entry);
	}
}
