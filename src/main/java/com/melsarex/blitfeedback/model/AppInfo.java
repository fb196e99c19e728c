/*
 * Holds the host application's name, package, version, SDK level and permission list, filled
 * through setters and turned into JSON by toJson at call time.
 */
package com.melsarex.blitfeedback.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
	
	private String name;
	private String packageName;
	private int versionCode;
	private String versionName;
	private int sdkVersion;
	private ArrayList<String> permissions;
		
	public AppInfo (){
		// Starts with an empty list, so toJson writes an empty permissions array instead of
		// leaving the key out.
		permissions = new ArrayList<String>();
	}
	
	public String getName() {
		return name;
	}
	
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPermissions(ArrayList<String> permissions) {
		this.permissions = permissions;
	}
	
	public String getPackageName() {
		return packageName;
	}
	
	public void setSdkVersion(int sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public String getVersionName() {
		return versionName;
	}
	
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
	public ArrayList<String> getPermissions() {
		return permissions;
	}
	
	public int getSdkVersion() {
		return sdkVersion;
	}
	
	/**
	 * Null string fields are left out, since org.json removes a key put with null; a null
	 * permission list also omits its key. Any JSONException makes the whole result null.
	 */
	public JSONObject toJson() {
		JSONObject rv = new JSONObject();

		try {
			rv.put("name", name);
			rv.put("package", packageName);
			rv.put("version_code", versionCode);
			rv.put("version_name", versionName);
			if (permissions != null){
				JSONArray jPermissions = new JSONArray();
				for (Iterator<String> iterator = permissions.iterator(); iterator.hasNext();) {
					jPermissions.put(iterator.next());
				}
				rv.put("permissions", jPermissions);
			}
			rv.put("sdk_version", sdkVersion);
			
		} catch (JSONException e) {
			rv = null;
		}
		
		return rv;
	}
}
