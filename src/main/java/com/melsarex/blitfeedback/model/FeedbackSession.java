/*
 * Keeps one process-wide feedback session holding device and app info, the report being built, an
 * active flag and two counters. getInstance creates the object on first call and returns it
 * afterwards. reportId is the next id to hand out: each ReportItem constructor reads it and stores
 * it plus one.
 */
package com.melsarex.blitfeedback.model;

import java.util.ArrayList;

public class FeedbackSession {
	private static FeedbackSession instance = null;
	
	private DeviceInfo deviceInfo;
	private AppInfo appInfo;
	private Report report;
	private boolean active;
	private ArrayList<String> entries;
	private int itemCounter;
	private int reportId;
	
	/**
	 * Private, so getInstance is the only way to get a session; reportId and itemCounter start at
	 * 0.
	 */
	private FeedbackSession (){
		deviceInfo = null;
		appInfo = null;
		report = null;
		entries = new ArrayList<String>();
	}

	public static FeedbackSession getInstance() {
		if (instance == null) {
			instance = new FeedbackSession();
		}
		return instance;
	}
	
	public void setItemCounter(int itemCounter) {
		this.itemCounter = itemCounter;
	}
	
	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}
	
	public void setReport(Report report) {
		this.report = report;
	}
	
	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}
	public Report getReport() {
		return report;
	}
	
	public void setReportId(int reportId) {
		this.reportId = reportId;
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}
	public AppInfo getAppInfo() {
		return appInfo;
	}
	
	public boolean isActive() {
		return active;
	}

	public int getItemCounter() {
		return itemCounter;
	}

	public int getReportId() {
		return reportId;
	}
}
