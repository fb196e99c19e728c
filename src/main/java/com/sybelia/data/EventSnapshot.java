/*
 * Folds a stream of Message2 packets into one running picture of a timed session, keyed by rider
 * number. Each update call copies single-valued parts of the payload only when present, merges
 * list parts into Hashtables, and then decorates each rider's TimingEntry. The decoration includes
 * playback, sector splits, speed samples, per-sector timings with lap comparisons, and status
 * flags. Each piece it touches ORs a bit into the entry's flags, which were zeroed at the start of
 * the same call, so readers see what the last packet changed. Lookups such as findEntry and the
 * SpeedSample2 matching rely on indexes built earlier in the same update call.
 */
package com.sybelia.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Merges incoming {@link Message2} packets into a consistent, queryable view of the timing feed.
 *
 * <p>Each call to {@link #update(Message2)} selectively applies the fields present in the message
 * (riders, riderTimings, sectorTimings, etc.) to the persistent per-rider {@link TimingEntry} map,
 * and tracks reference sectors ({@code index11/time11}, {@code index12/time12}…) and leader
 * sectors.</p>
 */
public class EventSnapshot {
    /**
     * Snapshot-level flags, replaced by the payload's flags on every update and ORed with
     * 0x10000000 when a reset happens.
     */
    private int flags;

    private Progress progress = null;
    private Clock clock = null;
    private Channel channel = null;
    private Event event = null;
    private SessionInfo session = null;
    private SessionStatus sessionStatus = null;
    private PlaceholderTimer placeholderTimer = null;
    /**
     * When true, the next update runs the reset branch even if the message itself is not a reset.
     */
    private boolean needsReset = false;
    private int currentLap = 0;
    private int totalLaps = 0;
    private boolean initialized = false;

    // Reference values of sectors 11, 12, 13 and 3, taken from timings whose lap is 1
    private int index11 = 0;
    /**
     * The reset branch leaves these reference values and the leader values below untouched, so
     * they persist until a later lap-1 or leader timing overwrites them.
     */
    private long time11 = 0;
    private int index12 = 0;
    private long time12 = 0;
    private int index13 = 0;
    private long time13 = 0;
    private int index3 = 0;
    private long time3 = 0;

    // Same sector values, taken from the leader's own timings
    private int leaderIndex11 = -1;
    private long leaderTime11 = 0;
    private int leaderIndex12 = -1;
    private long leaderTime12 = 0;
    private int leaderIndex13 = -1;
    private long leaderTime13 = 0;
    private int leaderIndex3 = -1;
    private long leaderTime3 = 0;

    /**
     * Rider id taken from the last sector-10 timing whose lap is 1; the leader sector fields below
     * only follow timings whose pitStops value matches it.
     */
    private int leaderId = 0;
    private int leaderValue10 = -1;

    // rider points → rider id, used to match SpeedSample2 records by their count
    private Hashtable idByKey = new Hashtable();

    /**
     * Item id to Item, merged across updates so items absent from a packet keep their last value.
     */
    private Hashtable items = new Hashtable();

    /**
     * Track label index to TrackLabel, merged the same way as items.
     */
    private Hashtable trackLabels = new Hashtable();

    /**
     * Rider number to TimingEntry; entries are created only from the payload's riders list, so
     * every entry has a non-null Rider.
     */
    private Hashtable<Integer, TimingEntry> entries = new Hashtable<Integer, TimingEntry>();

    private Hashtable extras = new Hashtable();

    /**
     * Sector id to a Hashtable of position to rider id, filled from rider timings and read by
     * findEntry.
     */
    private Hashtable keyIndex = new Hashtable();

    /**
     * Track index to a Hashtable of lap number to PlaybackState; a later playback with the same
     * pair replaces the earlier one.
     */
    private Hashtable playbacks = new Hashtable();

    /**
     * Sector index to track id to lap index to SectorTiming, holding only lap indexes 1 to 4.
     */
    private Hashtable sectorTimings = new Hashtable();

    /**
     * Resolves "who holds this position in this sector" through two lookups, position to rider id
     * in keyIndex and then rider id to entry; returns null if either step misses.
     */
    private TimingEntry findEntry(int number, int sector) {
        Hashtable sectorIndex = (Hashtable) keyIndex.get(sector);
        if(sectorIndex != null) {
            Integer riderId = (Integer) sectorIndex.get(number);
            if(riderId != null) {
                return (TimingEntry) entries.get(riderId);
            }
        }

        return null;
    }

    /**
     * Returns the rider timing for that sector from the entry that holds the given position in it.
     * For example, findRiderTiming(1, 3) gives the sector-3 timing of whoever is at position 1.
     */
    private RiderTiming findRiderTiming(int number, int sector) {
        TimingEntry entry = findEntry(number, sector);
        if(entry != null) {
            return (RiderTiming) (((Hashtable) entry.getRiderTimings()).get(sector));
        }
        return null;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Returns the same value as getFlags.
     */
    public int getUpdateFlags() {
        return flags;
    }

    public TimingEntry getEntry(int riderId) {
        return (TimingEntry) entries.get(riderId);
    }

    /**
     * The riderId argument selects the track index map and lap selects within it; returns null
     * when either level is missing.
     */
    public PlaybackState getPlayback(int lap, int riderId) {
        Hashtable laps = (Hashtable) playbacks.get(riderId);
        return laps == null ? null : (PlaybackState) laps.get(lap);
    }

    /**
     * Applies a {@link Message2} to this snapshot. Fields are only overwritten when the message
     * carries them. Aggregated per-rider state lives in {@link TimingEntry} objects looked up by rider id.
     */
    public void update(Message2 message) {
        // The snapshot flags take the payload flags before anything else, so the reset bit added
        // below and the lap check near the end both see this packet's value.
        flags = message.getPayload().getFlags();

        // Reset empties every cache before the packet is applied, so the rest of this call
        // rebuilds state only from this message.
        if(message.isReset() || needsReset) {
            needsReset = false;
            initialized = true;
            clock = null;
            progress = null;
            channel = null;
            event = null;
            session = null;
            sessionStatus = null;
            placeholderTimer = null;
            currentLap = 0;
            totalLaps = 0;
            idByKey.clear();
            items.clear();
            trackLabels.clear();
            entries.clear();
            extras.clear();
            playbacks.clear();
            sectorTimings.clear();
            keyIndex.clear();
            flags |= 0x10000000;
        }

        // Clears every existing entry's change bits so that after this call an entry's flags
        // describe only what this packet touched; after a reset the map is empty and nothing is
        // cleared.
        ArrayList riderIds = Collections.list(entries.keys());
        Collections.sort(riderIds);
        for(Integer id : (ArrayList<Integer>) riderIds) {
            TimingEntry entry = (TimingEntry) entries.get(id);
            if(entry != null) {
                entry.setFlags(0);
            }
        }

        // Each single-valued part is replaced only when the packet carries it; a null keeps the
        // previous value.
        if(message.getPayload().getChannel() != null) {
            channel = message.getPayload().getChannel();
        }

        if(message.getPayload().getEvent() != null) {
            event = message.getPayload().getEvent();
        }

        if(message.getPayload().getSession() != null) {
            session = message.getPayload().getSession();
        }

        if(message.getPayload().getSessionStatus() != null) {
            sessionStatus = message.getPayload().getSessionStatus();
        }

        if(message.getPayload().getPlaceholderTimer() != null) {
            placeholderTimer = message.getPayload().getPlaceholderTimer();
        }

        if(message.getPayload().getProgress() != null) {
            progress = message.getPayload().getProgress();
        }

        if(message.getPayload().getClock() != null) {
            clock = message.getPayload().getClock();
        }

        Iterator i = message.getPayload().getItems().iterator();
        while(i.hasNext()) {
            Item item = (Item) i.next();
            items.put(item.getId(), item);
        }

        i = message.getPayload().getTrackLabels().iterator();
        while(i.hasNext()) {
            TrackLabel trackLabel = (TrackLabel) i.next();
            trackLabels.put(trackLabel.getIndex(), trackLabel);
        }

        // Create or update per-rider TimingEntry entries
        Rider rider;
        // Riders are added before any other per-rider list is applied, because every later loop
        // skips data whose rider has no entry yet.
        i = message.getPayload().getRiders().iterator();
        while(i.hasNext()) {
            rider = (Rider) i.next();
            TimingEntry entry = getEntry(rider.getNumber());
            if(entry == null) {
                entry = new TimingEntry();
                entries.put(rider.getNumber(), entry);
            }
            entry.setRider(rider);
        }

        // Cache playbacks by track index and lap number
        PlaybackState p;
        // A first pass over playbacks only caches them; the second pass below applies them to
        // entries after sector timings have been cached.
        i = message.getPayload().getPlaybacks().iterator();
        while(i.hasNext()) {
            p = (PlaybackState) i.next();

            Hashtable laps = (Hashtable) playbacks.get(p.getTrackIndex());
            if(laps == null) {
                laps = new Hashtable();
                playbacks.put(p.getTrackIndex(), laps);
            }

            laps.put(p.getLapNumber(), p);
        }

        // Cache per-rider sector splits keyed by (sectorIndex → trackId → lapIndex)
        SectorTiming s;
        i = message.getPayload().getSectorTimings().iterator();
        while(i.hasNext()) {
            s = (SectorTiming) i.next();
            // Only lap indexes 1 to 4 are cached; 0 and anything above 4 are dropped.
            if(s.getLapIndex() == 0 || s.getLapIndex() > 4) {
                continue;
            }

            // The sector index is used as the outermost key, the same key the playback pass later
            // looks up by track index.
            int riderId = s.getSectorIndex();
            Hashtable sectors = (Hashtable) sectorTimings.get(riderId);
            if(sectors == null) {
                sectors = new Hashtable();
                sectorTimings.put(riderId, sectors);
            }

            Hashtable trackIds = (Hashtable) sectors.get(s.getTrackId());
            if(trackIds == null) {
                trackIds = new Hashtable();
                sectors.put(s.getTrackId(), trackIds);
            }

            trackIds.put(s.getLapIndex(), s);
        }

        // Apply playbacks to their entries; looping or finished playbacks also load the cached
        // sector timings stored for them.
        i = message.getPayload().getPlaybacks().iterator();
        while(i.hasNext()) {
            p = (PlaybackState) i.next();

            // The playback's track index is used as the rider number.
            TimingEntry entry = getEntry(p.getTrackIndex());
            if(entry == null) {
                continue;
            }

            // Bit 32 is set for every matching playback, even when the stored one is kept.
            entry.addFlags(32);
            // A playback replaces the stored one only if none exists or its lap number is equal or
            // higher. For example, a stored lap 3 is kept when lap 2 arrives but replaced by lap 3
            // or 4.
            if(entry.getPlayback() == null || entry.getPlayback().getLapNumber() <= p.getLapNumber()) {
                entry.setPlayback(p);
                entry.addFlags(32);
            }

            // A looping playback becomes the end playback and reloads the pending sectors from the
            // cache under its track index and lap number, copying lap indexes in ascending order;
            // it also sets bit 8388608.
            if(p.isLooping()) {
                entry.setEndPlayback(p);
                entry.getPendingSectors().clear();

                Hashtable sectors = (Hashtable) sectorTimings.get(p.getTrackIndex());
                if(sectors != null) {
                    Hashtable trackIds = (Hashtable) sectors.get(p.getLapNumber());
                    if(trackIds != null) {
                        ArrayList laps = Collections.list(trackIds.keys());
                        Collections.sort(laps);
                        Iterator j = laps.iterator();
                        while(j.hasNext()) {
                            int trackId = (Integer) j.next();
                            SectorTiming sector = (SectorTiming) trackIds.get(trackId);
                            entry.getPendingSectors().put(trackId, sector);
                        }
                    }
                }

                entry.addFlags(8388608);
            }

            // A finished playback does the same reload and sets bit 1073741824 instead; if a
            // playback is both looping and finished, this second reload runs last and overwrites
            // the first.
            if(p.isFinished()) {
                entry.setEndPlayback(p);
                entry.addFlags(1073741824);
                entry.getPendingSectors().clear();

                Hashtable sectors = (Hashtable) sectorTimings.get(p.getTrackIndex());
                if(sectors != null) {
                    Hashtable trackIds = (Hashtable) sectors.get(p.getLapNumber());
                    if(trackIds != null) {
                        ArrayList laps = Collections.list(trackIds.keys());
                        Collections.sort(laps);
                        Iterator j = laps.iterator();
                        while(j.hasNext()) {
                            int trackId = (Integer) j.next();
                            SectorTiming sector = (SectorTiming) trackIds.get(trackId);
                            entry.getPendingSectors().put(trackId, sector);
                        }
                    }
                }
            }
        }

        // For each lap index 1..4, keep the sector timing unless a stored one has a higher track id
        for(int d = 1; d <= 4; d++) {
            i = message.getPayload().getSectorTimings().iterator();
            while(i.hasNext()) {
                s = (SectorTiming) i.next();
                if(s.getLapIndex() != d) {
                    continue;
                }

                TimingEntry entry = getEntry(s.getSectorIndex());
                if(entry == null) {
                    continue;
                }

                SectorTiming current = (SectorTiming) entry.getSectors().get(d);
                // A stored timing with a higher track id wins; if the lap-index-1 timing is
                // rejected this way, the clear is skipped too.
                if(current != null && current.getTrackId() > s.getTrackId()) {
                    continue;
                }

                if(d == 1) {
                    entry.getSectors().clear();
                }
                entry.getSectors().put(d, s);
                entry.addFlags(256);
            }
        }

        // Attach velocity samples to each rider's entry (only those with state code 0)
        SpeedSample speed;
        i = message.getPayload().getSpeedSamples().iterator();
        while(i.hasNext()) {
            speed = (SpeedSample) i.next();

            // Samples with any nonzero state code are ignored and leave the entry's previous
            // sample in place.
            if(speed.getStateCode() == 0) {
                TimingEntry entry = getEntry(speed.getRiderId());
                if(entry == null) {
                    continue;
                }

                entry.addFlags(128);
                entry.setSpeedSample(speed);
            }
        }

        // Smallest nonzero lap among timings whose lap is lower than the stored one
        int topLap = 10000;
        i = message.getPayload().getRiderTimings().iterator();
        while(i.hasNext()) {
            RiderTiming timing = (RiderTiming) i.next();
            // Rider timings find their entry through getPitStops, which is used as the rider
            // number throughout these loops.
            TimingEntry entry = getEntry(timing.getPitStops());
            if(entry == null) {
                continue;
            }

            int idx = timing.getSector();
            RiderTiming old = (RiderTiming) entry.getRiderTimings().get(idx);
            // Only a nonzero lap that is lower than the stored lap for the same sector counts. For
            // example, stored laps 5 and 4 against new laps 3 and 2 give topLap 2.
            if(old != null && timing.getLap() != 0) {
                if(old.getLap() > timing.getLap() && timing.getLap() < topLap) {
                    topLap = timing.getLap();
                }
            }
        }

        int hasSectorOne = 0;
        int hasSectorTwo = 0;
        int hasTrackId = 0;
        int hasLap = 0;

        i = message.getPayload().getRiderTimings().iterator();
        while(i.hasNext()) {
            RiderTiming timing = (RiderTiming) i.next();
            TimingEntry entry = getEntry(timing.getPitStops());
            if(entry == null) {
                continue;
            }

            entry.addFlags(64);

            // Raise an entry flag per sector index present in the update
            switch(timing.getSector()) {
                case 1:
                    entry.addFlags(1024);
                    break;
                case 2:
                    entry.addFlags(2048);
                    break;
                case 3:
                    entry.addFlags(4096);
                    break;
                case 4:
                    entry.addFlags(8192);
                    break;
                case 5:
                    entry.addFlags(16384);
                    break;
                case 6:
                    entry.addFlags(32768);
                    break;
                case 7:
                    entry.addFlags(65536);
                    break;
                case 8:
                    entry.addFlags(131072);
                    break;
                case 9:
                    entry.addFlags(262144);
                    break;
                case 10:
                    entry.addFlags(524288);
                    break;
                case 11:
                    entry.addFlags(1048576);
                    break;
                case 12:
                    entry.addFlags(2097152);
                    break;
                case 13:
                    entry.addFlags(4194304);
                    break;
            }

            int sectorId = timing.getSector();
            RiderTiming riderTiming = (RiderTiming) entry.getRiderTimings().get(sectorId);
            // Status booleans are set on the incoming timing by comparing it with the one it
            // replaces; a first timing for a sector keeps whatever it arrived with. For example,
            // stored lap 5 and new lap 3 equal to topLap set finished and inPit; stored lap 2 and
            // new lap 3 set retired and clear inPit.
            if(riderTiming != null) {
                if(timing.getLap() != 0) {
                    if(riderTiming.getLap() < timing.getLap()) {
                        timing.setRetired(true);
                        timing.setInPit(false);
                    } else if(riderTiming.getLap() > timing.getLap()) {
                        timing.setFinished(true);

                        if(timing.getLap() == topLap) {
                            timing.setInPit(true);
                        }
                    } else {
                        timing.setFinished(false);
                        timing.setRetired(false);
                        timing.setInPit(false);
                    }
                } else {
                    timing.setFinished(false);
                    timing.setRetired(false);
                    timing.setInPit(false);
                }
            }

            entry.getRiderTimings().put(sectorId, timing);
            // The leader is taken from sector-10 timings as they are met in list order, so a
            // sector-10 timing that comes later in the same packet does not affect leader values
            // already checked for earlier 11, 12, 13 or 3 timings.
            if(sectorId == 10 && timing.getLap() == 1) {
                leaderId = timing.getPitStops();
                leaderValue10 = timing.getGear();
            }

            // For sectors 11, 12, 13 and 3, a lap-1 timing sets the reference gear and timestamp
            // and marks that sector for the packet-wide bits; a timing from the leader sets the
            // leader copies whatever its lap.
            if(sectorId == 11) {
                if(timing.getLap() == 1) {
                    index11 = timing.getGear();
                    time11 = timing.getTimestamp();
                    hasSectorOne = 1;
                }

                if(timing.getPitStops() == leaderId) {
                    leaderIndex11 = timing.getGear();
                    leaderTime11 = timing.getTimestamp();
                }
            }

            if(sectorId == 12) {
                if(timing.getLap() == 1) {
                    index12 = timing.getGear();
                    time12 = timing.getTimestamp();
                    hasSectorTwo = 1;
                }

                if(timing.getPitStops() == leaderId) {
                    leaderIndex12 = timing.getGear();
                    leaderTime12 = timing.getTimestamp();
                }
            }

            if(sectorId == 13) {
                if(timing.getLap() == 1) {
                    index13 = timing.getGear();
                    time13 = timing.getTimestamp();
                    hasTrackId = 1;
                }

                if(timing.getPitStops() == leaderId) {
                    leaderIndex13 = timing.getGear();
                    leaderTime13 = timing.getTimestamp();
                }
            }

            if(sectorId == 3) {
                if(timing.getLap() == 1) {
                    index3 = timing.getGear();
                    time3 = timing.getTimestamp();
                    hasLap = 1;
                }

                if(timing.getPitStops() == leaderId) {
                    leaderIndex3 = timing.getGear();
                    leaderTime3 = timing.getTimestamp();
                }
            }

            // Records which rider holds this position in this sector; a later timing with the same
            // position replaces the earlier rider id.
            Hashtable sectorIndex = (Hashtable) keyIndex.get(sectorId);
            if(sectorIndex == null) {
                sectorIndex = new Hashtable();
                keyIndex.put(sectorId, sectorIndex);
            }

            sectorIndex.put(timing.getPosition(), timing.getPitStops());
            // Maps the rider's points to the rider id so SpeedSample2 records can be matched by
            // count at the end of this call.
            idByKey.put(entry.getRider().getPoints(), timing.getPitStops());
        }

        // Status flags are applied only when the payload flags carry 0x20000000; they look up
        // entries by flag code.
        if((message.getPayload().getFlags() & 0x20000000) != 0) {
            StatusFlag flag;
            i = message.getPayload().getStatusFlags().iterator();
            while(i.hasNext()) {
                flag = (StatusFlag) i.next();
                TimingEntry entry = (TimingEntry) entries.get(flag.getCode());
                if(entry != null) {
                    entry.setStatusFlag(flag);
                    entry.addFlags(536870912);
                }
            }
        }

        // Each lap-1 reference sector seen in this packet adds one bit, and the result goes to
        // every entry. For example, sectors 11 and 3 give 0x2000000 | 0x10000000 = 0x12000000.
        int extraFlags = 0;
        if(hasSectorOne != 0) {
            extraFlags = 33554432;
        }

        if(hasSectorTwo != 0) {
            extraFlags |= 0x4000000;
        }

        if(hasTrackId != 0) {
            extraFlags |= 0x8000000;
        }

        if(hasLap != 0) {
            extraFlags |= 0x10000000;
        }

        riderIds = Collections.list(entries.keys());
        Collections.sort(riderIds);
        Iterator j = riderIds.iterator();
        while(j.hasNext()) {
            Integer k = (Integer) j.next();
            TimingEntry entry = (TimingEntry) entries.get(k);
            entry.addFlags(extraFlags);
        }

        // The lap count is recomputed only when the packet's flags contain 0x80, 0x40, 4 or 0x20;
        // otherwise the previous value stays.
        if((flags & 0x80) != 0 || (flags & 0x40) != 0 || (flags & 4) != 0 || (flags & 0x20) != 0) {
            currentLap = 0;
            // The gear of the sector-3 timing held by position 1, plus one, capped at the
            // session's lap count. For example, gear 7 with 20 laps gives 8, gear 20 gives 21
            // capped to 20, and with no session the cap is 0.
            RiderTiming riderTiming = findRiderTiming(1, 3);
            if(riderTiming != null) {
                currentLap = riderTiming.getGear();
            }

            currentLap++;
            totalLaps = 0;
            if(session != null) {
                totalLaps = session.getNumLaps();
            }

            if(currentLap > totalLaps) {
                currentLap = totalLaps;
            }
        }

        // Link SpeedSample2 to the rider via the idByKey points→riderId map
        SpeedSample2 v;
        // This runs last so the points map already holds this packet's riders; samples whose count
        // matches no points value are skipped.
        i = message.getPayload().getSpeedSamples2().iterator();
        while(i.hasNext()) {
            v = (SpeedSample2) i.next();
            Integer k = (Integer) idByKey.get(v.getCount());
            if(k == null) {
                continue;
            }

            TimingEntry e = getEntry(k);
            if(e != null) {
                e.setSpeedSample2(v);
                e.addFlags(16777216);
            }
        }
    }

    public Item getItem(int id) {
        return (Item) items.get(id);
    }

    public SessionInfo getSession() {
        return session;
    }

    public TrackLabel getTrackLabel(int index) {
        return (TrackLabel) trackLabels.get(index);
    }

    public Event getEvent() {
        return event;
    }

    public SessionStatus getCurrentSession() {
        return sessionStatus;
    }

    /**
     * Returns the live map itself, so a caller's changes alter the snapshot.
     */
    public Hashtable<Integer, TimingEntry> getEntries() {
        return entries;
    }

    public int getIndex11() {
        return index11;
    }

    public int getIndex12() {
        return index12;
    }

    public int getIndex13() {
        return index13;
    }

    public int getIndex3() {
        return index3;
    }

    public long getTime11() {
        return time11;
    }

    public int getLapNumber() {
        return currentLap;
    }

    public Clock getClock() {
        return clock;
    }

    public Progress getProgress() {
        return progress;
    }

    public Channel getInfo() {
        return channel;
    }
}
