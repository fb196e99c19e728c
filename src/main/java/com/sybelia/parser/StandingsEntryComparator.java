/*
 * Orders team standings entries by ascending position by subtracting positions.
 */
package com.sybelia.parser;

import com.sybelia.model.TeamData;

import java.util.Comparator;

class StandingsEntryComparator implements Comparator<TeamData> {

    final StandingsParser owner;

    StandingsEntryComparator(StandingsParser owner) {
        this.owner = owner;
    }

    public int compareByPosition(TeamData sa1, TeamData sa2) {
        // A negative result puts sa1 first; positions 3 and 1 give 2, so the team in position 1
        // sorts ahead.
        return sa1.getPosition() - sa2.getPosition();
    }

    @Override
    public int compare(TeamData sa1, TeamData sa2) {
        return compareByPosition(sa1, sa2);
    }
}
