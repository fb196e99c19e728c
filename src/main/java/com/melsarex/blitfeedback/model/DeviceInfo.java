/*
 * Describes the device: model, OS, locale, CPU, screen, connection, location, storage volumes,
 * running apps and services. toJson writes the scalars and gathers the nested StorageInfo,
 * RunningApp and RunningService objects into arrays. Integer codes such as osType, connectionType
 * and geolocationProvider are written unchanged, so their meaning comes from whoever fills them.
 */
package com.melsarex.blitfeedback.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

	private String deviceModel;
	private String osVersion;
	private String screenSize;
	private String language;
	private String timeZone;
	private String geolocation;
	private ArrayList<StorageInfo> storages;
	private ArrayList<RunningApp> runningApps;
	private ArrayList<RunningService> runningServices;
	private int osType;
	private int geolocationProvider;
	private int cpuSpeed;
	private int cpuCores;
	private int connectionType;	
	/**
	 * Written to JSON as a double. A NaN or infinite value makes put throw, and toJson then
	 * returns null for the whole device.
	 */
	private float screenDensity;
	
	/**
	 * The three lists start empty, so a fresh object serializes them as empty arrays. Setting one
	 * to null drops that key from the JSON.
	 */
	public DeviceInfo(){
		storages = new ArrayList<StorageInfo>();
		runningApps = new ArrayList<RunningApp>();
		runningServices = new ArrayList<RunningService>();
	}
	
	public String getDeviceModel() {
		return deviceModel;
	}

	public void setScreenDensity(float screenDensity) {
		this.screenDensity = screenDensity;
	}

	public void setOsType(int osType) {
		this.osType = osType;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setStorages(ArrayList<StorageInfo> storages) {
		this.storages = storages;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setCpuSpeed(int cpuSpeed) {
		this.cpuSpeed = cpuSpeed;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setRunningApps(ArrayList<RunningApp> runningApps) {
		this.runningApps = runningApps;
	}

	public String getLanguage() {
		return language;
	}

	public void setCpuCores(int cpuCores) {
		this.cpuCores = cpuCores;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setRunningServices(ArrayList<RunningService> runningServices) {
		this.runningServices = runningServices;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setConnectionType(int connectionType) {
		this.connectionType = connectionType;
	}
	
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public int getCpuSpeed() {
		return cpuSpeed;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	public String getScreenSize() {
		return screenSize;
	}

	public float getScreenDensity() {
		return screenDensity;
	}

	public int getConnectionType() {
		return connectionType;
	}

	public String getGeolocation() {
		return geolocation;
	}

	public ArrayList<StorageInfo> getStorages() {
		return storages;
	}

	public ArrayList<RunningApp> getRunningApps() {
		return runningApps;
	}

	public ArrayList<RunningService> getRunningServices() {
		return runningServices;
	}

	/**
	 * Scalar fields go first; null strings are left out because org.json removes a key put with
	 * null. Any JSONException discards what was built so far and returns null.
	 */
	public JSONObject toJson() {
		JSONObject rv = new JSONObject();

		try {
			rv.put("device_model", deviceModel);
			rv.put("os", osType);
			rv.put("os_version", osVersion);
			rv.put("language", language);
			rv.put("time_zone", timeZone);
			rv.put("cpu_speed", cpuSpeed);
			rv.put("cpu_cores", cpuCores);
			rv.put("screen_size", screenSize);
			rv.put("screen_density", screenDensity);
			rv.put("connection_type", connectionType);
			rv.put("geolocation", geolocation);	
			rv.put("geolocation_provider", geolocationProvider);
			// Children whose own toJson returned null are skipped, so the storages array can be
			// shorter than the list.
			if (storages != null){
				JSONArray jStorages = new JSONArray();
				for (Iterator<StorageInfo> iterator = storages.iterator(); iterator.hasNext();) {
					StorageInfo storageInfo = iterator.next();
					JSONObject jStorageInfo = storageInfo.toJson();
					if (jStorageInfo != null){
						jStorages.put(jStorageInfo);
					}
				}
				rv.put("storages", jStorages);
			}
			// Same filtering as storages: a RunningApp that fails to serialize is dropped and does
			// not fail the device object.
			if (runningApps != null){
				JSONArray jRunningApps = new JSONArray();
				for (Iterator<RunningApp> iterator = runningApps.iterator(); iterator.hasNext();) {
					RunningApp runningApp = iterator.next();
					JSONObject jRunningApp = runningApp.toJson();
					if (jRunningApp != null){
						jRunningApps.put(jRunningApp);
					}
				}
				rv.put("running_apps", jRunningApps);
			}
			// Running services follow the same pattern: a null list omits the key, while an empty
			// list gives [].
			if (runningServices != null){
				JSONArray jRunningServices = new JSONArray();
				for (Iterator<RunningService> iterator = runningServices.iterator(); iterator.hasNext();) {
					RunningService runningService = iterator.next();
					JSONObject jRunningService = runningService.toJson();
					if (jRunningService != null){
						jRunningServices.put(jRunningService);
					}
				}
				rv.put("running_services", jRunningServices);
			}
			
		} catch (JSONException e) {
			rv = null;
		}
		
		return rv;
	}
}
