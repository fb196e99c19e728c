/*
 * Holds the name and package of one running application, serialized as an element of the
 * running_apps array in DeviceInfo.
 */
package com.melsarex.blitfeedback.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RunningApp {
	
	private String name;
	private String packageName;
		
	public RunningApp (){	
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
	 * Null fields drop their keys. A JSONException yields null, which DeviceInfo skips.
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
