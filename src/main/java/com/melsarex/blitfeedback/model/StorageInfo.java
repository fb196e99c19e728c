/*
 * Holds one storage volume's type code, total size and free space, serialized into the storages
 * array in DeviceInfo.
 */
package com.melsarex.blitfeedback.model;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageInfo {
	
	private int type;
	private long size;
	private long free;
		
	public StorageInfo (){		
	}

	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	public void setSize(long size) {
		this.size = size;
	}
	
	public long getSize() {
		return size;
	}
	
	public void setFree(long free) {
		this.free = free;
	}
	
	public long getFree() {
		return free;
	}
	
	/**
	 * All three values are primitives, so every key is always written; the units are whatever the
	 * caller stored.
	 */
	public JSONObject toJson() {
		JSONObject rv = new JSONObject();

		try {
			rv.put("type", type);
			rv.put("size", size);
			rv.put("free", free);
		} catch (JSONException e) {
			rv = null;
		}
		
		return rv;
	}

}
