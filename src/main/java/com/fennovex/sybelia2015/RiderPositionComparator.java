/*
 * Comparator ordering SessionState objects by ascending max laps; compare casts both arguments, so
 * any other type throws ClassCastException.
 */
package com.fennovex.sybelia2015;

import com.sybelia.data.SessionState;

import java.util.Comparator;

class RiderPositionComparator implements Comparator {
	public int compareByPosition(SessionState s, SessionState s1) {
	  // Zero sorts last
	  int laps = s.getMaxLaps();
	  int p = laps == 0 ? 100000 : laps;
	  int laps1 = s1.getMaxLaps();
	  int p2 = laps1 == 0 ? 100000 : laps1;
	
	  // For example, 12 against 0 gives 12 - 100000, a negative result, so the entry with 12 laps
	  // comes first.
	  return p - p2;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByPosition((SessionState)arg0, (SessionState)arg1);
	}

}
