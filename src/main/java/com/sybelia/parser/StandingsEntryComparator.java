package com.sybelia.parser;

import com.sybelia.model.StandingsEntry;

import java.util.Comparator;

class StandingsEntryComparator implements Comparator<StandingsEntry> {

    final StandingsParser owner;

    StandingsEntryComparator(StandingsParser owner) {
        this.owner = owner;
    }

    public int compareByPosition(StandingsEntry sa1, StandingsEntry sa2) {
        return sa1.getPosition() - sa2.getPosition();
    }

    @Override
    public int compare(StandingsEntry sa1, StandingsEntry sa2) {
        return compareByPosition(sa1, sa2);
    }
}
