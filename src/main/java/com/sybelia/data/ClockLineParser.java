/*
 * Parses text lines and, when the first space-separated word is clk, gathers the name='value'
 * pairs after it into a SAX AttributesImpl. It then divides the s attribute by ten and passes the
 * result to the TimeCallback. Lines with no space, or with another first word, are ignored.
 */
package com.sybelia.data;

import org.xml.sax.helpers.AttributesImpl;

public class ClockLineParser implements LineListener {
	
	TimeCallback sink;
	
	public ClockLineParser(TimeCallback sink){
		this.sink = sink;
	}
	
	@Override
	public void onLine(String line) {
		int pos = line.indexOf(' ');
		if (pos != -1){
			String type = line.substring(0, pos);
			if (type.equals("clk")){
				int pos1;
				int pos2;
				AttributesImpl attrs = new AttributesImpl();
				// attributes follow the line type as name='value' pairs
				while (pos < line.length()){
					// Incrementing pos skips one separator character: first the space after clk,
					// then the character after each closing quote. If the line ends there, the
					// loop stops.
					if (++pos < line.length()){
						pos1 = line.indexOf('\'', pos);
						if (pos1 != -1){
							pos2 = line.indexOf('\'', pos1 + 1);
							if (pos2 != -1){
								// The name ends at pos1 - 1, so the '=' just before the opening
								// quote is dropped and trim removes any spaces.
								String attrName = line.substring(pos, pos1 - 1).trim();
								String attrValue = line.substring(pos1 + 1, pos2); 
								attrs.addAttribute("", "", attrName, "",attrValue);
								pos = pos2 + 1;
							}
							else{
								break; 
							}
						}
						else{
							break;
						}
					}
					else{
						break;
					}
				}
				// For the line clk s='1234' the loop yields the attribute s = 1234, and integer
				// division gives 123. A clk line without an s attribute makes parseLong throw
				// NumberFormatException.
				long seconds = Long.parseLong(attrs.getValue("s")) / 10;
				this.sink.onTimeUpdate(seconds);
			}
		}
	}

}
