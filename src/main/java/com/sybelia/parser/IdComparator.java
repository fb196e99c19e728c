/*
 * Orders Results ascending by getPosition, where EventListParser stores event ids, keeping its
 * list sorted for Collections.binarySearch.
 */
package com.sybelia.parser;

import com.sybelia.model.Results;

import java.util.Comparator;

class IdComparator implements Comparator<Results> {

    final EventListParser owner;

    IdComparator(EventListParser owner) {
        this.owner = owner;
    }

    public int compareById(Results sa1, Results sa2) {
        return sa1.getPosition() - sa2.getPosition();
    }

    @Override
    public int compare(Results o, Results t1) {
        return compareById((Results) o, (Results) t1);
    }
}
