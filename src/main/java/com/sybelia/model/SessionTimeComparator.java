/*
 * Orders Session3 objects by ascending getStartTime; Results uses it in addSession to sort each
 * day bucket.
 */
package com.sybelia.model;

import java.util.Comparator;

class SessionTimeComparator implements Comparator {

    final Results owner;

    SessionTimeComparator(Results results) {
        owner = results;
    }

    public int compareByTime(Session3 lhs, Session3 rhs) {
        return lhs.getStartTime().compareTo(rhs.getStartTime());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // As a raw Comparator, it throws ClassCastException for elements that are not Session3,
        // and NullPointerException for a null start time.
        return compareByTime((Session3) lhs, (Session3) rhs);
    }
}
