/*
 * Collects every regex match in a string as a list of its capture groups, with optional
 * de-duplication of whole matches.
 */
package com.melsarex.blitfeedback.files;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {
	
	/**
	 * Each inner list holds group 0, then groups 1 to groupCount, with null for groups that did
	 * not take part. Null input gives an empty list. With distinct, a match equal to an earlier
	 * stored group 0 is dropped, so "ab ab" with pattern ab keeps one entry.
	 */
	public static ArrayList<ArrayList<String>> findAllGroups (String input, String patternString, boolean distinct){
		ArrayList<ArrayList<String>> rv = new ArrayList<ArrayList<String>>();

		Pattern pattern = Pattern.compile(patternString);
		if (input != null){
			Matcher matcher = pattern.matcher(input);
			
			if (matcher.find()){
				
				do {							
					String matchStr = matcher.group(0);
					
					boolean store = true;
					if (distinct){
						for (int i = 0; i < rv.size(); i++) {
							ArrayList<String> strs = rv.get(i);
							if (matchStr.compareTo(strs.get(0)) == 0){
								store = false;
								break;
							}
						}
					}
		
					if (store){
						rv.add(new ArrayList<String>());

						for (int i = 0; i <= matcher.groupCount(); i++) {
							rv.get(rv.size() - 1).add(matcher.group(i));
						}
					}
				}
				while (matcher.find());
			}
		}
		
		return rv;
	}
}
