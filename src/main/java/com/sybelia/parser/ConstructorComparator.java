/*
 * Orders ConstructorData ascending by getPosition by returning the difference of the positions:
 * positions 2 and 5 give -3, so 2 sorts first.
 */
package com.sybelia.parser;

import com.sybelia.model.ConstructorData;

import java.util.Comparator;

class ConstructorComparator implements Comparator<ConstructorData> {

    final StandingsParser owner;

    ConstructorComparator(StandingsParser owner) {
        this.owner = owner;
    }

    public int compareByPosition(ConstructorData sa1, ConstructorData sa2) {
        return sa1.getPosition() - sa2.getPosition();
    }

    @Override
    public int compare(ConstructorData sa1, ConstructorData sa2) {
        return compareByPosition(sa1, sa2);
    }
}
