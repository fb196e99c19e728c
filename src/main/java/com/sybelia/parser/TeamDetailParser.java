/*
 * Parses an XML team detail response into a Round object and returns it in a map with the team id,
 * a fixed championship id of 3 and the team data. parseResponse reads, in order, the team colour,
 * the profile text, staff photos, an optional video, staff departments with their members as Group
 * and Sponsor entries, and each rider as a Session holding bike sections and bike photos. The
 * device language code is stored as the note and used to choose the video version. The team,
 * profile and staff elements must be present, and any exception, including a bad colour value, is
 * rethrown as a ParserException.
 */
package com.sybelia.parser;

import android.graphics.Color;

import com.fenlenex.http.ResponseParser;
import com.fennovex.sybelia2015.DeviceInfo;
import com.fennovex.sybelia2015.DeviceUtils;
import com.sybelia.model.Group;
import com.sybelia.model.KeyValue;
import com.sybelia.model.Round;
import com.sybelia.model.Session;
import com.sybelia.model.Sponsor;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.Header;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class TeamDetailParser extends ResponseParser {
	/**
	 * Echoed back under the teamId key; it plays no part in parsing.
	 */
	private int teamId;
		
	public TeamDetailParser(int teamId) {
		this.teamId = teamId;
	}
	
	@Override
	public Object parseResponse(int statusCode, Header[] headers, String response) {
			
        Round result = new Round();
        // Used as the note and to match video_version lang values.
        String code = DeviceInfo.getLanguageCode();
        
		try {
					
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Every external entity, including an external DTD, resolves to empty content, so the
			// parse reads only the response string.
			builder.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document doc = builder.parse(new InputSource(new StringReader(response)));	
		            
            doc.getDocumentElement().normalize();	           
		   
            result.setNote(code);
            // Fixed at 3, the same value that goes under championshipId in the returned map.
            result.setRound(3);            
            
            NodeList nList = doc.getElementsByTagName("team");
            NamedNodeMap nNodeMap = nList.item(0).getAttributes();
            // color_web holds hex digits without the leading #, which is added before
            // Color.parseColor; e.g. FF0000 becomes the int for #FF0000. An unparseable value
            // throws IllegalArgumentException, which is caught below and rethrown as a
            // ParserException.
            result.setLaps(Color.parseColor("#" + nNodeMap.getNamedItem("color_web").getNodeValue()));
            
            nList = doc.getElementsByTagName("profile");
            // A profile element with no child leaves the circuit unset; a missing profile element
            // throws.
            Node node = nList.item(0).getFirstChild();
            
            if (node != null)
            	result.setCircuit(nList.item(0).getFirstChild().getNodeValue());
            
            //Imposto le foto
            NodeList nlProvv = doc.getElementsByTagName("media");
			
			if (nlProvv != null && nlProvv.getLength() != 0) {
				
				NodeList nlPhotos = ((Element)nlProvv.item(0)).getElementsByTagName("photo");
					
	            for (int i=0;i<nlPhotos.getLength();i++) {
	            	
	            	Node nNode = nlPhotos.item(i);
	            	NamedNodeMap nNamedNode = nNode.getAttributes();
	            	
	            	// Photos without a category attribute are skipped. Here the URL is the photo
	            	// element's text content, not an href attribute.
	            	Node categoryNode = nNamedNode.getNamedItem("category");
	            	
	            	//Recupero la categoria della foto
	            	if (categoryNode != null) {
		            	
	            		String category = categoryNode.getNodeValue();
	            		
	            		// team_staff_full goes to the end date and team_staff to the start date. A
	            		// later photo of the same category overwrites the earlier one, and a photo
	            		// element with no text throws.
	            		if (category.equals("team_staff_full")) {
	            			result.setEndDate(nlPhotos.item(i).getFirstChild().getNodeValue());
	            		} else if (category.equals("team_staff")) {
	            			result.setStartDate(nlPhotos.item(i).getFirstChild().getNodeValue());
	            		} 
	            		
	            	}			            
	            }			
			}
			
            
            //Ciclo riguardante il video
            Element xmlElement = (Element) doc.getElementsByTagName("media").item(0);						
			// Unlike the profile and staff reads, a missing media element is tolerated here and
			// just leaves the video fields unset.
			NodeList nlVideo = xmlElement != null ? xmlElement.getElementsByTagName("video") : null;
			
			if (nlVideo != null && nlVideo.getLength() != 0) {
				
	        	NamedNodeMap videoAttrs = nlVideo.item(0).getAttributes();
	        	
	        	if (videoAttrs != null) {
	        	 
	        		result.setUrl(DeviceUtils.getStringAttributeOrEmpty(videoAttrs, "preview_img"));		
	        		
	        		Element xmlVideoVersion = (Element) nlVideo.item(0);
					NodeList nlVideoVersion = xmlVideoVersion.getElementsByTagName("video_version");
					
					String videoUrl = "";
					String defaultVideo = "";
					
					// The chosen URL is an exact match with the device code, or else the last
					// "other" version, or else the first "en" version, or else empty. A version
					// without lang or text throws.
					for (int i=0;i<nlVideoVersion.getLength();i++) {
		            	
		            	Node currVideo = nlVideoVersion.item(i);
		            	NamedNodeMap attrs = currVideo.getAttributes();
		            	
		        		if (attrs != null) {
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
					result.setImageUrl(!videoUrl.equals("") ? videoUrl : defaultVideo);				
					
	            }
	        	
        	}
					
			//Imposto lo staff
            Element xmlElement1 = (Element) doc.getElementsByTagName("staff").item(0);
			
            // A missing staff element makes xmlElement1 null, so this call throws and fails the
            // whole parse.
            NodeList nlDepartments = xmlElement1.getElementsByTagName("department");

            if (nlDepartments != null && nlDepartments.getLength() != 0) {
            	
                for (int j=0;j<nlDepartments.getLength();j++) {
                	
                	NamedNodeMap departmentAttrs = nlDepartments.item(j).getAttributes();
                	
                	if (departmentAttrs != null) {                	
                		                    		                
	                    Group group = new Group();                    	                       
	                    // A department needs a name, and each member needs a name and a role; if
	                    // one is absent, getNamedItem returns null and the read throws. A
	                    // department with no members is still added as an empty group.
	                    group.setName(departmentAttrs.getNamedItem("name").getNodeValue());
	                                               
	                    NodeList members = ((Element) nlDepartments.item(j)).getElementsByTagName("member");
	
	                    if (members != null && members.getLength() != 0) {
	                    	
	                        for (int i=0;i<members.getLength();i++) {
	                        	
	                        	NamedNodeMap memberAttrs = members.item(i).getAttributes();
	                        	
	                        	if (memberAttrs != null) {
		                        	                    		                    		
		                            Sponsor sponsor = new Sponsor();                            		                            
		                            sponsor.setName(memberAttrs.getNamedItem("name").getNodeValue());
		                            // The member's role is stored as the sponsor URL and
		                            // image_file as the logo URL.
		                            sponsor.setUrl(memberAttrs.getNamedItem("role").getNodeValue());
		                            sponsor.setLogoUrl(DeviceUtils.getStringAttributeOrEmpty(memberAttrs, "image_file"));
		                            group.getEntries().add(sponsor);
	                        	}
	                        }                           
	                    }
	                    
	                    result.getResults().add(group);
                	}
                }
            }
                       
            //Imposto le sessioni
            NodeList nlRiders = doc.getElementsByTagName("rider");
            
            if (nlRiders != null && nlRiders.getLength() > 0) {
            	
            	for (int n=0;n<nlRiders.getLength();n++) {
            		
            		Session session = new Session();

                    // rid must be numeric, or Integer.valueOf throws.
                    session.setCount(Integer.valueOf(nlRiders.item(n).getAttributes().getNamedItem("rid").getNodeValue()));                    
                    session.setVenue(nlRiders.item(n).getAttributes().getNamedItem("name").getNodeValue());
                    
                    //Imposto le sezioni all'interno della sessione
                    Element xmlElement2 = (Element) nlRiders.item(n);						
					// Sections are found at any depth under the rider, and each one needs type,
					// title and text content.
					NodeList nlSections = xmlElement2.getElementsByTagName("section");
					
					if (nlSections != null && nlSections.getLength() > 0) {
					
						for (int i=0;i<nlSections.getLength();i++) {
							
							String type = nlSections.item(i).getAttributes().getNamedItem("type").getNodeValue();		
							String title = nlSections.item(i).getAttributes().getNamedItem("title").getNodeValue();
							String value = nlSections.item(i).getFirstChild().getNodeValue();
							
							// Bike Info with title Bike sets the session title, and any other Bike
							// Info title becomes a key-value pair in laps. Suspension goes to
							// sectors and Brakes to flags; other types are dropped.
							if (type.equals("Bike Info")) {
								
								if (title.equals("Bike"))
									session.setTitle(value);
								else 
									session.getLaps().add(new KeyValue(title, value));
								
							} else if (type.equals("Suspension")) {
								
								session.getSectors().add(new KeyValue(title, value));
								
							} else if (type.equals("Brakes")) {
								
								session.getFlags().add(new KeyValue(title, value));
								
							}
							
						}
						
					}					                   		                    
                    
                    //Imposto le istanze riguardanti le varie foto
        			nlProvv = ((Element)nlRiders.item(n)).getElementsByTagName("photo");
        			
        			// nlProvv now holds this rider's photos, and each of them needs a category
        			// attribute.
        			if (nlProvv != null && nlProvv.getLength() > 0) {
        				
        				for (int i=0;i<nlProvv.getLength();i++) {
        					
        					String category = nlProvv.item(i).getAttributes().getNamedItem("category").getNodeValue();
        					
        					if (category.equals("bike_45_full")) {
        						
        						// The full-size bike image text is copied into three fields (code,
        						// date and summary), and the thumbnail below into label, time and
        						// note.
        						session.setCode(nlProvv.item(i).getFirstChild().getNodeValue());
        						session.setDate(nlProvv.item(i).getFirstChild().getNodeValue());
        						session.setSummary(nlProvv.item(i).getFirstChild().getNodeValue());
        						
        					} else if (category.equals("bike_45_thumb")) {
        						
        						session.setLabel(nlProvv.item(i).getFirstChild().getNodeValue());
        						session.setTime(nlProvv.item(i).getFirstChild().getNodeValue());
        						session.setNote(nlProvv.item(i).getFirstChild().getNodeValue());
        						
        					}
        				}
        				           
        			}
            		
        			// Every rider becomes one session, even one without sections or photos.
        			result.getSessions().add(session);
        			
                }            	
            	
            }           				    
		
		} catch (Exception e) {
            ParserException pe = new ParserException();
            pe.setError(e);
            throw pe;
        }
		        
        Map<String, Object> response2 = new HashMap<String, Object>();
        response2.put("teamId", teamId);
        response2.put("championshipId", 3);
        response2.put("teamData", result);
        return response2;
        
    }
	
}
