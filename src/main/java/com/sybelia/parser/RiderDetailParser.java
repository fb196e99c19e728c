/*
 * Parses an XML rider detail response into a Session2 object and returns it in a map together with
 * the rider id given to the constructor. parseResponse fills the object in four passes over one
 * document: rider_info attributes, one Standing per championship under summary, photo URLs chosen
 * by category under media, and a preview image plus one video URL from the first video under
 * media. The device language code from DeviceInfo is stored on the result and also used to pick
 * the video version. The rider_info, summary and media elements must all be present, and any
 * exception is rethrown as a ParserException.
 */
package com.sybelia.parser;

import com.fenlenex.http.ResponseParser;
import com.fennovex.sybelia2015.DeviceInfo;
import com.fennovex.sybelia2015.DeviceUtils;
import com.sybelia.model.Session2;
import com.sybelia.model.Standing;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class RiderDetailParser extends ResponseParser {
	/**
	 * Copied into the result's sequence and echoed back under the riderId key.
	 */
	private int riderId;
		
	public RiderDetailParser(int riderId) {
		this.riderId = riderId;
	}
	
	/**
	 * Swallows ParserConfigurationException, so an unsupported feature never stops the parse; the
	 * parser just keeps its default for it.
	 */
	private static void disableFeature(DocumentBuilderFactory factory, String feature) {
		try {
			factory.setFeature(feature, false);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}
	}
	
	/**
	 * Appends the year without its first two characters when the year has at least four
	 * characters, e.g. name X with year 1234 gives "X 34". A shorter or empty year returns the
	 * name alone, and a null year throws.
	 */
	private static String joinSeasonLabel(String name, String year) {
		if (year.length() >= 4)
			return name + " " + year.substring(2);
		else
			return name;
	}
	
	@Override
	public Object parseResponse(int statusCode, Header[] headers, String response) {
			
        Session2 riderData = new Session2();
        // Read once, then reused for the stored kind and for matching video_version lang values.
        String code = DeviceInfo.getLanguageCode(); 
        
		try {
					
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Together, these three features keep external entities and external DTDs from being
			// loaded while the response string is parsed.
			disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
			disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
			disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(new StringReader(response)));	
		            
            doc.getDocumentElement().normalize();	           
		   
            //Salvataggio delle ridder_info
            NodeList nList = doc.getElementsByTagName("rider_info");
            // item(0) is null when there is no rider_info element; the getAttributes call then
            // throws and fails the whole parse.
            Node node = nList.item(0);
            Node item;
            
            NamedNodeMap riderInfoAttrs = node.getAttributes();
            
            if (riderInfoAttrs != null) {
            
            	// Values go through Session2 setters whose names differ from the attributes, e.g.
            	// surname goes to description, number to end time and team_id to duration. Readers
            	// must use the matching getters.
            	riderData.setSequence(riderId);                            				                                 				                     
            	riderData.setKind(code);
            	riderData.setName(DeviceUtils.getStringAttributeOrEmpty(riderInfoAttrs, "name"));        
				riderData.setDescription(DeviceUtils.getStringAttributeOrEmpty(riderInfoAttrs, "surname"));
				riderData.setEndTime(DeviceUtils.getIntAttribute(riderInfoAttrs, "number"));
				riderData.setDuration(DeviceUtils.getIntAttribute(riderInfoAttrs, "team_id"));
				riderData.setLocation(DeviceUtils.getStringAttributeOrEmpty(riderInfoAttrs, "team"));
				riderData.setCountry(DeviceUtils.getStringAttributeOrEmpty(riderInfoAttrs, "country_shortname"));
				riderData.setCity(DeviceUtils.getStringAttributeOrEmpty(riderInfoAttrs, "country_name"));
				riderData.setCount(DeviceUtils.getIntAttribute(riderInfoAttrs, "moto_id"));
				riderData.setVenue(DeviceUtils.getStringAttributeOrEmpty(riderInfoAttrs, "moto_name"));
				
				// dob is read as seconds and multiplied by 1000 to get Date's milliseconds, e.g.
				// 86400 becomes 86400000. A missing dob leaves the date null, and a non-numeric
				// one throws NumberFormatException.
				item = riderInfoAttrs.getNamedItem("dob");
				riderData.setDate(item != null ? new Date(Long.valueOf(item.getNodeValue())*1000) : null);
				
				riderData.setSourceId(DeviceUtils.getStringAttributeOrEmpty(riderInfoAttrs, "pob"));
				riderData.setSourceUrl(DeviceUtils.getStringAttributeOrEmpty(riderInfoAttrs, "profile"));				
				// The height attribute is stored through setWidth and weight through setHeight;
				// worldchamp_pos and worldchamp_points go to the image and icon URL fields.
				riderData.setWidth(DeviceUtils.getIntAttribute(riderInfoAttrs, "height"));
				riderData.setHeight(DeviceUtils.getIntAttribute(riderInfoAttrs, "weight"));
				riderData.setImageUrl(DeviceUtils.getStringAttributeOrEmpty(riderInfoAttrs, "worldchamp_pos"));
				riderData.setIconUrl(DeviceUtils.getStringAttributeOrEmpty(riderInfoAttrs, "worldchamp_points"));
            }
           
            // A missing summary element makes xmlElement null, and the next call throws. With no
            // championship elements the items list is never set.
            Element xmlElement = (Element) doc.getElementsByTagName("summary").item(0);			
            NodeList nlEvent = xmlElement.getElementsByTagName("championship");
            
            if (nlEvent != null && nlEvent.getLength() != 0) {
            	
            	List<Standing> items = new ArrayList<Standing>();
                        
                for (int i=0;i<nlEvent.getLength();i++) {
                	
                	Node nNode = nlEvent.item(i);                	
                	NamedNodeMap attrs = nNode.getAttributes();
                	
                	if (attrs != null) {
	                	                    		                
	                    Standing standing = new Standing();
	                    standing.setRank(DeviceUtils.getIntAttributeOrDefault(attrs, "champ_id", -1));
	                    standing.setRiderName(DeviceUtils.getStringAttributeOrEmpty(attrs, "champ_name"));
	                    standing.setPoints(DeviceUtils.getIntAttributeOrDefault(attrs, "starts", -1));
	                    standing.setWins(DeviceUtils.getIntAttributeOrDefault(attrs, "fgp_count", -1));
	                    standing.setPodiums(DeviceUtils.getIntAttributeOrDefault(attrs, "pol_count", -1));
	                    standing.setPoles(DeviceUtils.getIntAttributeOrDefault(attrs, "fst_count", -1));                    
	                    // Laps is the value just stored as wins (fgp_count) plus sgp_count and
	                    // tgp_count, e.g. 3, 2 and 1 give 6.
	                    standing.setLaps(standing.getWins() + DeviceUtils.getIntAttribute(attrs, "sgp_count") 
	                    		+ DeviceUtils.getIntAttribute(attrs, "tgp_count"));
	                    standing.setGap(DeviceUtils.getIntAttributeOrDefault(attrs, "best_pos", -1));
	                    standing.setBestLap(DeviceUtils.getIntAttributeOrDefault(attrs, "best_grid", -1));
	    				// Team, bike and nationality each hold a short name with a season suffix
	    				// built by joinSeasonLabel, taken from the fgp, fwi and lwi attribute
	    				// pairs in that order.
	    				standing.setTeam(joinSeasonLabel(DeviceUtils.getStringAttributeOrEmpty(attrs, "fgp_shortname"), DeviceUtils.getStringAttributeOrEmpty(attrs, "fgp_season")));
	    				standing.setBike(joinSeasonLabel(DeviceUtils.getStringAttributeOrEmpty(attrs, "fwi_shortname"), DeviceUtils.getStringAttributeOrEmpty(attrs, "fwi_season")));
	    				standing.setNationality(joinSeasonLabel(DeviceUtils.getStringAttributeOrEmpty(attrs, "lwi_shortname"), DeviceUtils.getStringAttributeOrEmpty(attrs, "lwi_season")));
	    				standing.setNumber(DeviceUtils.getIntAttributeOrDefault(attrs, "wcw_count", -1));
              
	                    items.add(standing);  
	                }
                }
                
                // Set only when at least one championship element exists under summary.
                riderData.setItems(items);
            }
                       
            //Ciclo media riguardante le foto
            xmlElement = (Element) doc.getElementsByTagName("media").item(0);						
			NodeList nlMedia = xmlElement.getElementsByTagName("photo");
			
			if (nlMedia != null && nlMedia.getLength() != 0) {
				
	            for (int i=0;i<nlMedia.getLength();i++) {
	            	
	            	Node currNode = nlMedia.item(i);
	            	NamedNodeMap attrs = currNode.getAttributes();
	            	              
	        		if (attrs != null) {
		        		
	            		String category = DeviceUtils.getStringAttributeOrEmpty(attrs, "category");
	        			
	            		// Each known category sends its href to one setter. An unknown category is
	            		// ignored, and a repeated category overwrites the earlier URL, so the last
	            		// one in document order is kept.
	            		if (category.equals("helmet_thumbnail")) {
	            			riderData.setAuthor(DeviceUtils.getStringAttributeOrEmpty(attrs, "href"));
	            		} else if (category.equals("helmet")) { 
	            			riderData.setCategory(DeviceUtils.getStringAttributeOrEmpty(attrs, "href"));
	            		} else if (category.equals("bike_thumbnail")) {
	            			riderData.setColor(DeviceUtils.getStringAttributeOrEmpty(attrs, "href"));
	            		} else if (category.equals("bike_lateral")) {
	            			riderData.setSource(DeviceUtils.getStringAttributeOrEmpty(attrs, "href"));
	            		} else if (category.equals("rider_portrait_medium")) {
	            			riderData.setExtra(DeviceUtils.getStringAttributeOrEmpty(attrs, "href"));
	            		} else if (category.equals("wide_rider_portrait_medium")) {
	            			riderData.setStatus(DeviceUtils.getStringAttributeOrEmpty(attrs, "href"));
	            		} else if (category.equals("rider_portrait_full")) {
	            			riderData.setCode(DeviceUtils.getStringAttributeOrEmpty(attrs, "href"));
	            		} else if (category.equals("country_flags")) {
	            			riderData.setTag(DeviceUtils.getStringAttributeOrEmpty(attrs, "href"));	            		
	            		} else if (category.equals("rider_profile_thumbnail")) {
	            			riderData.setTitle(DeviceUtils.getStringAttributeOrEmpty(attrs, "href"));
	            		} else if (category.equals("bike_45_thumbnail")) {
	            			riderData.setSubtitle(DeviceUtils.getStringAttributeOrEmpty(attrs, "href"));
	            		} else if (category.equals("bike_45_full")) {
	            			riderData.setDetail(DeviceUtils.getStringAttributeOrEmpty(attrs, "href"));
	            		} else if (category.equals("action_full")) {
	            			riderData.setSummary(DeviceUtils.getStringAttributeOrEmpty(attrs, "href"));
	            		} else if (category.equals("helmet_full")) {
	            			riderData.setFooter(DeviceUtils.getStringAttributeOrEmpty(attrs, "href"));
	            		} 
	        		}
	            }
				
			}		
		
            //Ciclo riguardante il video
            xmlElement = (Element) doc.getElementsByTagName("media").item(0);						
			NodeList nlVideo = xmlElement.getElementsByTagName("video");
			
			if (nlVideo != null && nlVideo.getLength() != 0) {
				
	        	NamedNodeMap videoAttrs = nlVideo.item(0).getAttributes();
	        	
	        	if (videoAttrs != null) {
	        	 
	        		riderData.setLabel(DeviceUtils.getStringAttributeOrEmpty(videoAttrs, "preview_img"));		
	        		
	        		Element xmlVideoVersion = (Element) nlVideo.item(0);
					NodeList nlVideoVersion = xmlVideoVersion.getElementsByTagName("video_version");
					
					String videoUrl = "";
					String defaultVideo = "";
					
					// An exact match with the device language sets the chosen URL, and the last
					// match wins. Otherwise an "other" version becomes the fallback, and an "en"
					// version does so only while the fallback is still empty, so "other" beats
					// "en" in either order. For example, with code fr and versions en then other,
					// the fallback ends up as the other URL.
					for (int i=0;i<nlVideoVersion.getLength();i++) {
		            	
		            	Node currVideo = nlVideoVersion.item(i);
		            	NamedNodeMap attrs = currVideo.getAttributes();
		            	
		        		if (attrs != null) {
		        			// A version without a lang attribute or without text content throws
		        			// and fails the whole parse.
		        			String lang = attrs.getNamedItem("lang").getNodeValue();
		        			
		        			if (lang.equals(code))
		        				videoUrl = nlVideoVersion.item(i).getFirstChild().getNodeValue();
		        			else if (lang.equals("other"))
		        				defaultVideo = nlVideoVersion.item(i).getFirstChild().getNodeValue();
		        			else if (lang.equals("en") && defaultVideo.equals(""))
		        				defaultVideo = nlVideoVersion.item(i).getFirstChild().getNodeValue();		        		
		        		}
		            }
					
					//Video nella lingua del dispositivo, altrimenti quello di default
					riderData.setNote(!videoUrl.equals("") ? videoUrl : defaultVideo);				
					
	            }
	        	
        	}
			
		} catch (Exception e) {
            // Every failure above, including NumberFormatException and null dereferences, reaches
            // the caller wrapped with its cause.
            ParserException pe = new ParserException();
            pe.setError(e);
            throw pe;
        }
		        
        Map<String, Object> response2 = new HashMap<String, Object>();
        response2.put("riderId", riderId);
        response2.put("riderData", riderData);
        return response2;
        
    }
	
}
