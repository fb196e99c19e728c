/*
 * Sorts classification entries in ascending order of their ordering value by subtracting the
 * second from the first. compare delegates to compareByPosition, and the championship results
 * parser sorts with it.
 */
package com.sybelia.parser;

import com.sybelia.model.ClassificationEntry;

import java.util.Comparator;

class RiderPositionComparator implements Comparator<ClassificationEntry> {

	public int compareByPosition(ClassificationEntry riderData1,ClassificationEntry riderData2) {		
				
        return riderData1.getOrdering() - riderData2.getOrdering();
    }

	@Override
	public int compare(ClassificationEntry riderData1, ClassificationEntry riderData2) {
						
		return compareByPosition(riderData1, riderData2);
	}
}
