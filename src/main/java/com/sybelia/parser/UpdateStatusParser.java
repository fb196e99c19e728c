/*
 * Reads the update element of an XML status response into a map of update, trial and feature
 * flags. The constructor decides once whether the device's Android ID equals a fixed string, and
 * parseResponse then reports the trial as not expired for that device. needed, recomended and
 * block_worldstanding are required attributes, and so is trial_expired except on the matching
 * device. sid_worldstanding and show_riders fall back to -1 and an empty string. Any other failure
 * is rethrown as a ParserException.
 */
package com.sybelia.parser;

import android.content.Context;

import com.fenlenex.http.ResponseParser;
import com.fennovex.sybelia2015.DeviceInfo;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.Header;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class UpdateStatusParser extends ResponseParser {
	
	/**
	 * Set once by the constructor; true only when the Android ID equals the fixed string.
	 */
	private boolean isTestDevice;
	
	public UpdateStatusParser(Context context) {
		this.isTestDevice = DeviceInfo.getAndroidId(context).equals("9774d56d682e549c");
	}
	
	@Override
	public Object parseResponse(int statusCode, Header[] headers, String response) {
		
		boolean isUpdateNeeded;
		boolean isUpdateRecommended;
		boolean isTrialExpired;
		int showWorldStandings;
		String showRiders;
		
		try {
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(new StringReader(response)));	
		            
            doc.getDocumentElement().normalize();	           
			
            NodeList nUpdateList = doc.getElementsByTagName("update");
            NamedNodeMap nUpdateNodeMap = nUpdateList.item(0).getAttributes();
            
		            // LEGGO LE INFORMAZIONI            
            if (nUpdateNodeMap != null) {	         
		         	
            	// Any non-zero number means true, e.g. 2 gives true; a missing or non-numeric
            	// value throws.
            	isUpdateNeeded = Integer.valueOf(nUpdateNodeMap.getNamedItem("needed").getNodeValue()) != 0;	
            	isUpdateRecommended = Integer.valueOf(nUpdateNodeMap.getNamedItem("recomended").getNodeValue()) != 0;
            	// On the matching device trial_expired is never read, so it may be absent there.
            	isTrialExpired = isTestDevice ? false : Integer.valueOf(nUpdateNodeMap.getNamedItem("trial_expired").getNodeValue()) != 0;
		         
            	//RECUPERO L'ATTRIBUTO BLOCK_WORLDSTANDING PER VERIFICARE SE BLOCCARE LA FUNZIONALITA'
            	showWorldStandings = -1;
            	
            	// sid_worldstanding is read only when block_worldstanding equals worldstanding.
            	// Otherwise, or when that value isn't numeric, -1 is reported.
            	if (nUpdateNodeMap.getNamedItem("block_worldstanding").getNodeValue().equals("worldstanding")) {
            		try {
            			showWorldStandings = Integer.valueOf(nUpdateNodeMap.getNamedItem("sid_worldstanding").getNodeValue());
            		} catch (NumberFormatException nfe) {
            			//Non e' possibile verificare il valore
            		}
            	}
            	
            	// A missing show_riders attribute makes getNamedItem return null; the resulting
            	// exception is caught and reported as an empty string.
            	try {
            		showRiders = nUpdateNodeMap.getNamedItem("show_riders").getNodeValue(); 
            	} catch(Exception e) {
            		showRiders = "";
            	}
            	
            } else {
		         	
            	// Fallback values used when the update node has no attribute map.
            	isUpdateNeeded = false;
            	isUpdateRecommended = false;
            	isTrialExpired = false;
            	showWorldStandings = -1;
            	showRiders = "";
		         
            }	            
		        
		
		} catch (Exception e) {
            ParserException pe = new ParserException();
            pe.setError(e);
            throw pe;
        }
        
        Map<String, Object> response2 = new HashMap<String, Object>();
        response2.put("isUpdateNeeded", isUpdateNeeded);	
	    response2.put("isUpdateRecommended", isUpdateRecommended);
	    response2.put("trialExpired", isTrialExpired);
	    response2.put("showWorldStandings", showWorldStandings);
	    response2.put("showRiders", showRiders);        
        return response2;
        
	}
}
