/*
 * Orders RiderData ascending by getPosition, returning the difference of the two positions, so the
 * lower position sorts first.
 */
package com.sybelia.parser;

import com.sybelia.model.RiderData;

import java.util.Comparator;

class RiderComparator implements Comparator<RiderData> {

    final StandingsParser owner;

    RiderComparator(StandingsParser owner) {
        this.owner = owner;
    }

    public int compareByPosition(RiderData sa1, RiderData sa2) {
        return sa1.getPosition() - sa2.getPosition();
    }

    @Override
    public int compare(RiderData sa1, RiderData sa2) {
        return compareByPosition(sa1, sa2);
    }
}
