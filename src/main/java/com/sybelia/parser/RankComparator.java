/*
 * Orders Results objects by ascending getNumber, by subtraction, so 3 comes before 7. Any other
 * type throws ClassCastException.
 */
package com.sybelia.parser;

import java.util.Comparator;

import com.sybelia.model.Results;

class RankComparator implements Comparator {
	final EventListParser	owner;

	RankComparator(EventListParser owner) {
		this.owner = owner;
	}

	public int compareByRank(Results r1, Results r2) {
		return r1.getNumber() - r2.getNumber();
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByRank((Results) o1, (Results) o2);
	}

}
