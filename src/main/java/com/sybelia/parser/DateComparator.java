/*
 * Orders Results chronologically by getBaseDate using Date.compareTo; EventListParser uses it for
 * the final order of its event list.
 */
package com.sybelia.parser;

import com.sybelia.model.Results;

import java.util.Comparator;

class DateComparator implements Comparator<Results> {

    final EventListParser owner;

    DateComparator(EventListParser owner) {
        this.owner = owner;
    }

    public int compareByDate(Results sa1, Results sa2) {
        return sa1.getBaseDate().compareTo(sa2.getBaseDate());
    }

    @Override
    public int compare(Results o, Results t1) {
        return compareByDate((Results) o, (Results) t1);
    }
}
