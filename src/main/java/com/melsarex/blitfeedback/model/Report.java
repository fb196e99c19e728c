/*
 * A feedback report: a summary plus ordered items, serialized with each item's JSON in list order.
 */
package com.melsarex.blitfeedback.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report {
	
	private String summary;
	private ArrayList<ReportItem> items;
		
	public Report (){
		items = new ArrayList<ReportItem>();
		// The summary starts empty rather than null, so reportSummary is always present in the
		// JSON.
		summary = "";
	}
	
	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public void setItems(ArrayList<ReportItem> items) {
		this.items = items;
	}
	
	public ArrayList<ReportItem> getItems() {
		return items;
	}
	
	/**
	 * Items whose toJson returns null are skipped, which covers every TEXT, VOICE and UNDEFINED
	 * item. A JSONException makes the result null.
	 */
	public JSONObject toJson() {
		JSONObject rv = new JSONObject();

		try {
			rv.put("reportSummary", summary);
			if (items != null){
				JSONArray jReportItems = new JSONArray();
				for (Iterator<ReportItem> iterator = items.iterator(); iterator.hasNext();) {
					ReportItem item = iterator.next();
					JSONObject jReportItem = item.toJson();
					if (jReportItem != null){
						jReportItems.put(jReportItem);
					}
				}
				rv.put("reportItems", jReportItems);
			}
			
		} catch (JSONException e) {
			rv = null;
		}
		
		return rv;
	}

}
