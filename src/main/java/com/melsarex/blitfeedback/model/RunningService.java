/*
 * Holds the name and package of one running service, serialized as an element of the
 * running_services array in DeviceInfo.
 */
package com.melsarex.blitfeedback.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RunningService {
	
	private String name;
	private String packageName;
		
	public RunningService (){	
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getPackageName() {
		return packageName;
	}
	
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	/**
	 * Null fields drop their keys. On a JSONException, null is returned and DeviceInfo leaves the
	 * entry out.
	 */
	public JSONObject toJson() {
		JSONObject rv = new JSONObject();

		try {
			rv.put("name", name);
			rv.put("package_name", packageName);
		} catch (JSONException e) {
			rv = null;
		}
		
		return rv;
	}
}
