/*
 * Turns the SAX attributes of a live race feed into model objects and folds them into the Message2
 * held by the parser. A SAX handler calls setRaceData once and then handleElement for each start
 * element. handleElement picks a parse method by element name, stores the result in a single
 * payload field or appends it to a payload list, and ORs a bit into the payload flags to record
 * which kinds of data arrived. Integer attributes fall back to 0 when missing or non-numeric, and
 * fixed-point values are scaled down by division. The static clock value links parseClock to later
 * parseMessage calls, across elements and across all instances.
 */
package com.sybelia.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.xml.sax.Attributes;

/**
 * Element parser for live race data feed.
 *
 */
public class RaceParser {

    /**
     * Last clock value from a clk element, already divided by 10. Being static, it is shared by
     * every RaceParser, and parseMessage reads it to timestamp messages, so a message carries the
     * most recent clock parsed before it. It stays 0 until the first clk element parses.
     */
    static long lastClockMillis = 0;
    /**
     * Target of every handleElement call; it must be set with setRaceData before the first
     * element, because handleElement dereferences it without a check.
     */
    private Message2 raceData;
    
    
    public RaceParser() {
    }

    /**
     * Parses bike data element.
     *
     * @param attrs
     * @return bike data
     */
    public Item parseBike(Attributes attrs) {
        Item item = new Item();
        try {
            // A missing b attribute also gives id 0, since Integer.parseInt throws
            // NumberFormatException for null as well as for non-numeric text.
            item.setId(Integer.parseInt(attrs.getValue("b")));
        } catch (NumberFormatException e) {
            item.setId(0);
        }
        // The n attribute is required here: toUpperCase is called on it directly, so a bik element
        // without n raises an exception out of the parse.
        item.setTitle(attrs.getValue("n").toUpperCase());
        return item;
    }

    public Message2 getRaceData() {
        return raceData;
    }

    public void setRaceData(Message2 raceData) {
        this.raceData = raceData;
    }

    /**
     * Handles a feed element and stores its data in the race data.
     *
     * @param localName
     * @param atts
     */
    public void handleElement(String localName, Attributes atts) {
        // Elements without attributes change nothing, and element names not matched below are
        // ignored as well.
        if (atts != null) {

            // A data element opens a new batch: it sets the payload sequence back to 0, takes the
            // batch-level values from its attributes and clears the payload label.
            if (localName.equals("data")) {
                // Reset payload sequence number
                raceData.getPayload().setSequence(0);

                try {
                    // An inc attribute of "5" gives increment 5; a missing or non-numeric inc
                    // gives 0.
                    raceData.setIncrement(Integer.parseInt(atts.getValue("inc")));
                } catch (NumberFormatException e) {
                    raceData.setIncrement(0);
                }

                try {
                    // Clean is true only when the attribute parses to exactly 1; "0", "2", text or
                    // a missing attribute all give false.
                    raceData.setClean(Integer.parseInt(atts.getValue("clean")) == 1);
                } catch (NumberFormatException e) {
                    raceData.setClean(false);
                }

                // Feed timestamp
                raceData.setTime(atts.getValue("time"));

                // Reset label
                raceData.getPayload().setLabel(null);


            } else if (localName.equals("bik")) {
                // Bike data
                Item item = parseBike(atts);
                // Bikes accumulate, one item per bik element, while flag bit 8 is the same whether
                // one bike or many arrived.
                raceData.getPayload().getItems().add(item);
                raceData.getPayload().orFlags(8);


            } else if (localName.equals("ch")) {
                // Channel data
                Channel channel = parseChannel(atts);
                // Channel, event and session each replace the previous value rather than
                // accumulate; their flag bits are 1, 2 and 4.
                raceData.getPayload().setChannel(channel);
                raceData.getPayload().orFlags(1);


            } else if (localName.equals("evt")) {
                // Event data
                Event event = parseEvent(atts);
                raceData.getPayload().setEvent(event);
                raceData.getPayload().orFlags(2);


            } else if (localName.equals("ses")) {
                // Session data
                SessionInfo sessionData = parseSession(atts);
                raceData.getPayload().setSession(sessionData);
                raceData.getPayload().orFlags(4);


            } else if (localName.equals("tel")) {
                // Telemetry data
                SpeedSample2 telemetry = parseTelemetry(atts);
                // Telemetry samples are appended without setting any flag bit, unlike every other
                // list in this method.
                raceData.getPayload().getSpeedSamples2().add(telemetry);

            } else if (localName.equals("rid")) {
                // Rider data
                Rider rider = parseRider(atts);
                raceData.getPayload().getRiders().add(rider);
                raceData.getPayload().orFlags(16);


            } else if (localName.equals("sst")) {
                // Session status
                SessionStatus status = parseSessionStatus(atts);
                raceData.getPayload().setSessionStatus(status);
                raceData.getPayload().orFlags(64);


            } else if (localName.equals("stn")) {
                // Live ranking information for a rider
                RiderTiming standing = parseStanding(atts);
                // Only a non-null timing is stored and flagged.
                if (standing != null) {
                    raceData.getPayload().getRiderTimings().add(standing);
                    // Set sector flag based on sector number
                    switch (standing.getSector()) {
                        // Sector n sets bit n + 12, so the 13 sectors fill one contiguous block of
                        // bits 13 to 25: sector 1 gives 8192 (1 << 13), sector 7 gives 524288 (1
                        // << 19) and sector 13 gives 33554432 (1 << 25).
                        case 1:
                            raceData.getPayload().orFlags(8192);
                            break;
                        case 2:
                            raceData.getPayload().orFlags(16384);
                            break;
                        case 3:
                            raceData.getPayload().orFlags(32768);
                            break;
                        case 4:
                            raceData.getPayload().orFlags(65536);
                            break;
                        case 5:
                            raceData.getPayload().orFlags(131072);
                            break;
                        case 6:
                            raceData.getPayload().orFlags(262144);
                            break;
                        case 7:
                            raceData.getPayload().orFlags(524288);
                            break;
                        case 8:
                            raceData.getPayload().orFlags(1048576);
                            break;
                        case 9:
                            raceData.getPayload().orFlags(2097152);
                            break;
                        case 10:
                            raceData.getPayload().orFlags(4194304);
                            break;
                        case 11:
                            raceData.getPayload().orFlags(8388608);
                            break;
                        case 12:
                            raceData.getPayload().orFlags(16777216);
                            break;
                        case 13:
                            raceData.getPayload().orFlags(33554432);
                            break;
                        // A sector outside 1 to 13 still leaves the timing in the list but sets no
                        // flag.
                        default:
                            break;
                    }
                }


            } else if (localName.equals("box")) {
                // Box status data
                StatusFlag flag = parseTeamEntry(atts);
                raceData.getPayload().getStatusFlags().add(flag);
                // 536870912 is 1 << 29, well above the sector block.
                raceData.getPayload().orFlags(536870912);


            } else if (localName.equals("tt")) {
                // Timekeeping data
                SectorTiming sectorTime = parseSectorTime(atts);
                // Sector timings and speed samples are lists flagged with 1024 and 512.
                raceData.getPayload().getSectorTimings().add(sectorTime);
                raceData.getPayload().orFlags(1024);


            } else if (localName.equals("spd")) {
                // Speed sampling data
                SpeedSample speedSample = parseSpeedSample(atts);
                raceData.getPayload().getSpeedSamples().add(speedSample);
                raceData.getPayload().orFlags(512);


            } else if (localName.equals("tck")) {
                // Ticker data
                PlaceholderTimer ticker = parseTicker(atts);
                raceData.getPayload().setPlaceholderTimer(ticker);
                raceData.getPayload().orFlags(256);


            } else if (localName.equals("wch")) {
                // Weather changes data
                WeatherChange changes = parseWeatherChange(atts);
                // Weather changes go into the extras list under flag 2048.
                raceData.getPayload().getExtras().add(changes);
                raceData.getPayload().orFlags(2048);


            } else if (localName.equals("lap")) {
                // Lap data
                PlaybackState playback = parseLap(atts);
                // Lap entries go into the playbacks list under flag 32.
                raceData.getPayload().getPlaybacks().add(playback);
                raceData.getPayload().orFlags(32);


            } else if (localName.equals("tea")) {
                // Track label data
                TrackLabel label = parseTeamEntry2(atts);
                // Track labels go into their list under flag 4096; this is separate from the
                // payload label that a data element clears.
                raceData.getPayload().getTrackLabels().add(label);
                raceData.getPayload().orFlags(4096);


            } else if (localName.equals("clk")) {
                // Clock data
                Clock clock = parseClock(atts);
                raceData.getPayload().setClock(clock);
                // 67108864 is 1 << 26; parseClock has also updated the shared clock value by this
                // point.
                raceData.getPayload().orFlags(67108864);


            } else if (localName.equals("msg")) {
                // Message data
                Progress progress = parseMessage(atts);
                if (progress != null) {
                    // The -1 percent that parseMessage sets is replaced here by the message's
                    // current sequence number.
                    progress.setPercent(raceData.getSequence());
                }
                raceData.getPayload().setProgress(progress);
                // 134217728 is 1 << 27.
                raceData.getPayload().orFlags(134217728);


            }
        }
    }

    /**
     * Parses channel data element.
     *
     * @param attrs
     * @return channel data
     */
    public Channel parseChannel(Attributes attrs) {
        Channel channel = new Channel();
        try {
            // The c attribute gives the channel id; n and sn are copied as given.
            channel.setChannelId(Integer.parseInt(attrs.getValue("c")));
        } catch (NumberFormatException e) {
            channel.setChannelId(0);
        }
        channel.setName(attrs.getValue("n"));
        channel.setShortName(attrs.getValue("sn"));
        return channel;
    }

    /**
     * Parses event data element.
     *
     * @param attrs
     * @return event data
     */
    public Event parseEvent(Attributes attrs) {
        Event event = new Event();
        try {
            // The eid attribute gives the event id, falling back to 0.
            event.setEventId(Integer.parseInt(attrs.getValue("eid")));
        } catch (NumberFormatException e) {
            event.setEventId(0);
        }
        event.setName(attrs.getValue("n"));
        event.setShortName(attrs.getValue("sn"));
        return event;
    }

    /**
     * Parses session data element.
     *
     * @param attrs
     * @return session data
     */
    public SessionInfo parseSession(Attributes attrs) {
        SessionInfo session = new SessionInfo();
        try {
            session.setSessionId(Integer.parseInt(attrs.getValue("sid")));
        } catch (NumberFormatException e) {
            session.setSessionId(0);
        }
        try {
            // Feed kinds 2, 4, 64 and 256 map to types 0 to 3. Any other number leaves type at its
            // int default of 0, and a missing or non-numeric k sets 0 explicitly, so both cases
            // share type 0 with kind 2.
            switch (Integer.parseInt(attrs.getValue("k"))) {
                case 2:
                    session.setType(0);
                    break;
                case 4:
                    session.setType(1);
                    break;
                case 64:
                    session.setType(2);
                    break;
                case 256:
                    session.setType(3);
                    break;
            }
        } catch (NumberFormatException e) {
            session.setType(0);
        }
        try {
            session.setPosition(Integer.parseInt(attrs.getValue("p")));
        } catch (NumberFormatException e) {
            session.setPosition(0);
        }
        session.setName(attrs.getValue("n"));
        session.setShortName(attrs.getValue("sn"));
        // Date and time parts are joined with a space to match the pattern "yyyyMMdd HHmm"; an
        // absent part becomes the text "null" through string concatenation, and the parse then
        // fails.
        String strStartDate = attrs.getValue("ds") + " " + attrs.getValue("ts");
        String strEndDate = attrs.getValue("de") + " " + attrs.getValue("te");
        // A fresh formatter is built per call; SimpleDateFormat instances are not thread-safe, so
        // none is shared between calls.
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyyMMdd HHmm");
        try {
            // The text is read in the JVM default time zone, as SimpleDateFormat does unless told
            // otherwise.
            session.setStartTime(formatDate.parse(strStartDate));

        } catch (ParseException e) {
            // An unparsable start falls back to the epoch, as a java.sql.Date, which is a
            // java.util.Date subclass.
            session.setStartTime(new java.sql.Date(0));
        }
        try {
            session.setEndTime(formatDate.parse(strEndDate));
        } catch (ParseException e) {
            session.setEndTime(new java.sql.Date(0));
        }
        try {
            // Duration is whole minutes, truncated: with the same ds and de, ts 1400 and te 1445
            // differ by 2,700,000 ms, which is 2,700 s and 45 minutes. When both dates fall back
            // to the epoch, the duration is 0.
            long diff = session.getEndTime().getTime() - session.getStartTime().getTime();
            session.setDuration((int) (diff / 1000 / 60));
        } catch (NumberFormatException e) {
            session.setDuration(0);
        }
        try {
            session.setNumLaps(Integer.parseInt(attrs.getValue("nl")));
        } catch (NumberFormatException e) {
            session.setNumLaps(0);
        }
        // Finished is true only when l is "true" in any letter case, as Boolean.parseBoolean reads
        // it; a missing l gives false.
        session.setFinished(Boolean.parseBoolean(attrs.getValue("l")));
        return session;
    }

    /**
     * Parses rider data element.
     *
     * @param attrs
     * @return rider data
     */
    public Rider parseRider(Attributes attrs) {
        Rider rider = new Rider();
        try {
            // The rid attribute gives the number, sn the team, shn the bike, a the country and num
            // the points; the numeric fields fall back to 0.
            rider.setNumber(Integer.parseInt(attrs.getValue("rid")));
        } catch (NumberFormatException e) {
            rider.setNumber(0);
        }
        rider.setName(attrs.getValue("n"));
        rider.setTeam(attrs.getValue("sn"));
        rider.setBike(attrs.getValue("shn"));
        rider.setCountry(attrs.getValue("a"));
        try {
            rider.setPoints(Integer.parseInt(attrs.getValue("num")));
        } catch (NumberFormatException e) {
            rider.setPoints(0);
        }

        return rider;
    }

    /**
     * Parses session status change data element.
     *
     * @param attrs
     * @return session status update
     */
    public SessionStatus parseSessionStatus(Attributes attrs) {
        SessionStatus status = new SessionStatus();
        String statusCode = attrs.getValue("s");
        // The s attribute is required, since equals is called on it. Codes N, S, I, U, R, C and F
        // map to 0 to 6, and any other code leaves the status at its int default of 0, the same
        // value as N.
        if (statusCode.equals("N")) status.setStatus(0);
        else if (statusCode.equals("S")) status.setStatus(1);
        else if (statusCode.equals("I")) status.setStatus(2);
        else if (statusCode.equals("U")) status.setStatus(3);
        else if (statusCode.equals("R")) status.setStatus(4);
        else if (statusCode.equals("C")) status.setStatus(5);
        else if (statusCode.equals("F")) status.setStatus(6);
        return status;
    }

    /**
     * Parses weather condition change data element.
     *
     * @param attrs
     * @return weather condition change
     */
    public WeatherChange parseWeatherChange(Attributes attrs) {
        WeatherChange change = new WeatherChange();
        String weatherCode = attrs.getValue("t");
        // The t attribute is required; codes D, C, T, I, R and L map to types 0 to 5, and other
        // codes leave the type unset.
        if (weatherCode.equals("D")) change.setType(0);
        else if (weatherCode.equals("C")) change.setType(1);
        else if (weatherCode.equals("T")) change.setType(2);
        else if (weatherCode.equals("I")) change.setType(3);
        else if (weatherCode.equals("R")) change.setType(4);
        else if (weatherCode.equals("L")) change.setType(5);
        try {
            change.setPosition(Integer.parseInt(attrs.getValue("p")));
        } catch (NumberFormatException e) {
            change.setPosition(0);
        }
        try {
            change.setRiderId(Integer.parseInt(attrs.getValue("rid")));
        } catch (NumberFormatException e) {
            change.setRiderId(0);
        }
        try {
            change.setPitStops(Integer.parseInt(attrs.getValue("pt")));
        } catch (NumberFormatException e) {
            change.setPitStops(0);
        }
        try {
            // Both gaps use integer division by 10, which truncates toward zero: gf "1234" gives
            // 123, and "-15" gives -1.
            change.setGapFirst(Integer.parseInt(attrs.getValue("gf")) / 10);
        } catch (NumberFormatException e) {
            change.setGapFirst(0);
        }
        try {
            change.setGapPrevious(Integer.parseInt(attrs.getValue("gp")) / 10);
        } catch (NumberFormatException e) {
            change.setGapPrevious(0);
        }
        return change;
    }

    /**
     * Parses track label data element.
     *
     * @param attrs
     * @return track label
     */
    public TrackLabel parseTeamEntry2(Attributes attrs) {
        TrackLabel label = new TrackLabel();
        try {
            // The tid attribute gives the index, falling back to 0.
            label.setIndex(Integer.parseInt(attrs.getValue("tid")));
        } catch (NumberFormatException e) {
            label.setIndex(0);
        }
        label.setLabel(attrs.getValue("n"));
        // Decode escaped ampersands
        label.setLabel(label.getLabel().replace("&amp;", "&"));
        String textWeight = attrs.getValue("t");
        if (textWeight.equals("T")) label.setWeight(0);
        else if (textWeight.equals("I")) label.setWeight(1);
        return label;
    }

    /**
     * Parses lap data element.
     *
     * @param attrs
     * @return lap state
     */
    public PlaybackState parseLap(Attributes attrs) {
        PlaybackState playback = new PlaybackState();
        try {
            // The rid attribute gives the track index and n the lap number, each falling back to
            // 0.
            playback.setTrackIndex(Integer.parseInt(attrs.getValue("rid")));
        } catch (NumberFormatException e) {
            playback.setTrackIndex(0);
        }
        try {
            playback.setLapNumber(Integer.parseInt(attrs.getValue("n")));
        } catch (NumberFormatException e) {
            playback.setLapNumber(0);
        }
        try {
            // The sn and p attributes are parsed as long values and divided by 10 with truncation:
            // "12345" gives 1234.
            playback.setStartTime(Long.parseLong(attrs.getValue("sn")) / 10);
        } catch (NumberFormatException e) {
            playback.setStartTime(0);
        }
        try {
            playback.setDuration(Long.parseLong(attrs.getValue("p")) / 10);
        } catch (NumberFormatException e) {
            playback.setDuration(0);
        }
        try {
            // Speed is a float divided by 100, keeping the fraction: "31250" gives 312.5.
            playback.setSpeed(Float.parseFloat(attrs.getValue("s")) / 100);
        } catch (NumberFormatException e) {
            playback.setSpeed(0);
        }
        // Each flag is true only for its exact uppercase letter. The attributes l, b, f, cb and cf
        // must be present, because equals is called on each of them.
        playback.setPlaying(attrs.getValue("l").equals("L"));
        playback.setLooping(attrs.getValue("b").equals("B"));
        playback.setMuted(attrs.getValue("f").equals("F"));
        playback.setFinished(attrs.getValue("cb").equals("B"));
        playback.setBuffering(attrs.getValue("cf").equals("F"));
        // Optional attribute
        if (attrs.getValue("pq") != null) {
            // The pq attribute is optional; when it is absent, seeking keeps its default instead
            // of being forced to false.
            playback.setSeeking(attrs.getValue("pq").equals("P"));
        }
        return playback;
    }

    /**
     * Parses timekeeping data element.
     *
     * @param attrs
     * @return timekeeping information
     */
    public SectorTiming parseSectorTime(Attributes attrs) {
        SectorTiming timing = new SectorTiming();
        try {
            // The nl attribute gives the track id, tn the lap index and rid the sector index; each
            // falls back to 0.
            timing.setTrackId(Integer.parseInt(attrs.getValue("nl")));
        } catch (NumberFormatException e) {
            timing.setTrackId(0);
        }
        try {
            timing.setLapIndex(Integer.parseInt(attrs.getValue("tn")));
        } catch (NumberFormatException e) {
            timing.setLapIndex(0);
        }
        try {
            timing.setSectorIndex(Integer.parseInt(attrs.getValue("rid")));
        } catch (NumberFormatException e) {
            timing.setSectorIndex(0);
        }
        try {
            // Time attributes pt, tt, ttt and gl are each parsed as long values and divided by 10,
            // truncating.
            timing.setStartMillis(Long.parseLong(attrs.getValue("pt"))/10);
        } catch (NumberFormatException e) {
            timing.setStartMillis(0);
        }
        try {
            // The ps attribute is divided by 100 as a float, so "28075" gives 280.75.
            timing.setSpeedKmh(Float.parseFloat(attrs.getValue("ps")) / 100);
        } catch (NumberFormatException e) {
            timing.setSpeedKmh(0);
        }
        try {
            timing.setEndMillis(Long.parseLong(attrs.getValue("tt"))/10);
        } catch (NumberFormatException e) {
            timing.setEndMillis(0);
        }
        try {
            timing.setElapsedMillis(Long.parseLong(attrs.getValue("ttt"))/10);
        } catch (NumberFormatException e) {
            timing.setElapsedMillis(0);
        }
        // These five flags compare exact letters, and their attributes must be present.
        timing.setStarted(attrs.getValue("l").equals("L"));
        timing.setRunning(attrs.getValue("btt").equals("B"));
        timing.setStopped(attrs.getValue("ftt").equals("F"));
        timing.setReset(attrs.getValue("cb").equals("B"));
        timing.setLocked(attrs.getValue("cf").equals("F"));
        try {
            timing.setLastMillis(Long.parseLong(attrs.getValue("gl"))/10);
        } catch (NumberFormatException e) {
            timing.setLastMillis(0);
        }
        return timing;
    }

    /**
     * Parses speed sampling data element.
     *
     * @param attrs
     * @return track speed readings
     */
    public SpeedSample parseSpeedSample(Attributes attrs) {
        SpeedSample sample = new SpeedSample();
        try {
            // The rid attribute gives the rider id and nl the lap number, each falling back to 0.
            sample.setRiderId(Integer.parseInt(attrs.getValue("rid")));
        } catch (NumberFormatException e) {
            sample.setRiderId(0);
        }
        try {
            sample.setLapNumber(Integer.parseInt(attrs.getValue("nl")));
        } catch (NumberFormatException e) {
            sample.setLapNumber(0);
        }
        try {
            // Top speed keeps two decimals of the feed value: "34512" gives 345.12.
            sample.setTopSpeed(Float.parseFloat(attrs.getValue("ts")) / 100);
        } catch (NumberFormatException e) {
            sample.setTopSpeed(0);
        }
        try {
            // Pass time is pt divided by 10 with truncation.
            sample.setPassTime(Long.parseLong(attrs.getValue("pt")) / 10);
        } catch (NumberFormatException e) {
            sample.setPassTime(0);
        }
        // The l, b and f attributes must be present; each flag is true only for its exact letter.
        sample.setLeading(attrs.getValue("l").equals("L"));
        sample.setBestLap(attrs.getValue("b").equals("B"));
        sample.setFastestLap(attrs.getValue("f").equals("F"));
        String stateCode = attrs.getValue("st");
        // The st attribute is required; VM, BS and AS map to 0 to 2, and other codes leave the
        // state unset.
        if (stateCode.equals("VM")) sample.setStateCode(0);
        else if (stateCode.equals("BS")) sample.setStateCode(1);
        else if (stateCode.equals("AS")) sample.setStateCode(2);
        return sample;
    }

    /**
     * Parses clock data element.
     *
     * @param attrs
     * @return clock data
     */
    public Clock parseClock(Attributes attrs) {
        Clock clock = new Clock();
        try {
            // The l attribute is parsed and divided by 10, so "98765" gives 9876.
            clock.setMillis(Long.parseLong(attrs.getValue("l")) / 10);
            // This runs only when the line above succeeded, so a bad l leaves the shared clock
            // value from the previous clk element unchanged.
            lastClockMillis = Long.parseLong(attrs.getValue("l")) / 10;
        } catch (NumberFormatException e) {
            clock.setMillis(0);
        }
        try {
            // Offset and rate both read s: the offset is truncated by 10 while the rate keeps the
            // raw value, so s "255" gives offset 25 and rate 255.0.
            clock.setOffset(Long.parseLong(attrs.getValue("s")) / 10);
        } catch (NumberFormatException e) {
            clock.setOffset(0);
        }

        try {
            clock.setRate(Float.parseFloat(attrs.getValue("s")));
        } catch (NumberFormatException e) {
            clock.setRate(0f);
        }
        return clock;
    }

    /**
     * Parses message data element.
     *
     * @param attrs
     * @return message information
     */
    public Progress parseMessage(Attributes attrs) {
        Progress progress = new Progress();
        // The i attribute is copied as the message text.
        progress.setMessage(attrs.getValue("i"));
        // The v attribute is required: O gives count 0 and F gives count 1.
        if (attrs.getValue("v").equals("O")) progress.setCount(0);
        if (attrs.getValue("v").equals("F")) progress.setCount(1);
        // The timestamp is the last parsed clock value, not a value from the msg element, so clk
        // elements must precede the messages they date.
        progress.setTimestamp(lastClockMillis);
        // A count of 0, as for v of O, marks the message done; a count of 1, as for v of F, leaves
        // it not done.
        if (progress.getCount() == 0) {
            progress.setDone(true);
        } else {
            progress.setDone(false);
        }
        // The -1 percent is provisional; handleElement replaces it with the sequence number.
        progress.setPercent(-1);
        return progress;
    }

    /**
     * Parses live race data element.
     *
     * @param attrs
     * @return rider update
     */
    public RiderTiming parseStanding(Attributes attrs) {

        RiderTiming timing = new RiderTiming();

        // The t attribute is required. The codes map to sectors 1 to 13, which handleElement turns
        // into flag bits 13 to 25. Unlisted codes leave the sector unset.
        String sectorCode = attrs.getValue("t");
        if (sectorCode.equals("E")) timing.setSector(1);
        else if (sectorCode.equals("G")) timing.setSector(2);
        else if (sectorCode.equals("A")) timing.setSector(3);
        else if (sectorCode.equals("B")) timing.setSector(4);
        else if (sectorCode.equals("S")) timing.setSector(5);
        else if (sectorCode.equals("M")) timing.setSector(6);
        else if (sectorCode.equals("L")) timing.setSector(7);
        else if (sectorCode.equals("P")) timing.setSector(8);
        else if (sectorCode.equals("H")) timing.setSector(9);
        else if (sectorCode.equals("T")) timing.setSector(10);
        else if (sectorCode.equals("1")) timing.setSector(11);
        else if (sectorCode.equals("2")) timing.setSector(12);
        else if (sectorCode.equals("3")) timing.setSector(13);

        try {
            // The o attribute gives the lap and p the position, each falling back to 0.
            timing.setLap(Integer.parseInt(attrs.getValue("o")));
        } catch (NumberFormatException e) {
            timing.setLap(0);
        }
        try {
            timing.setPosition(Integer.parseInt(attrs.getValue("p")));
        } catch (NumberFormatException e) {
            timing.setPosition(0);
        }
        try {
            // Fields are filled from the attributes exactly as written here: rid gives pit stops,
            // tid gear and bid best lap.
            timing.setPitStops(Integer.parseInt(attrs.getValue("rid")));
        } catch (NumberFormatException e) {
            timing.setPitStops(0);
        }
        try {
            timing.setGear(Integer.parseInt(attrs.getValue("tid")));
        } catch (NumberFormatException e) {
            timing.setGear(0);
        }
        try {
            timing.setBestLap(Integer.parseInt(attrs.getValue("bid")));
        } catch (NumberFormatException e) {
            timing.setBestLap(0);
        }
        try {
            // The tm attribute is divided by 10 with truncation; "5009" gives 500.
            timing.setTimestamp(Long.parseLong(attrs.getValue("tm")) / 10);
        } catch (NumberFormatException e) {
            timing.setTimestamp(0);
        }
        try {
            timing.setCurrentLap(Integer.parseInt(attrs.getValue("l")));
        } catch (NumberFormatException e) {
            timing.setCurrentLap(0);
        }
        try {
            // The as attribute is divided by 100 as a float, so "12345" gives 123.45.
            timing.setSpeed(Float.parseFloat(attrs.getValue("as")) / 100);
        } catch (NumberFormatException e) {
            timing.setSpeed(0f);
        }

        // The s attribute is required. Its two-letter codes map to setFuel values, the first
        // matching branch decides, and unlisted codes leave the value unset.
        String statusCode = attrs.getValue("s");
        if (statusCode.equals("CL")) timing.setFuel(0);
        else if (statusCode.equals("NC")) timing.setFuel(1);
        else if (statusCode.equals("N1")) timing.setFuel(2);
        else if (statusCode.equals("EX")) timing.setFuel(3);
        else if (statusCode.equals("NS")) timing.setFuel(4);
        else if (statusCode.equals("RS")) timing.setFuel(5);
        else if (statusCode.equals("RT")) timing.setFuel(6);
        else if (statusCode.equals("DC")) timing.setFuel(7);
        else if (statusCode.equals("PR")) timing.setFuel(8);
        else if (statusCode.equals("OU")) timing.setFuel(9);
        else if (statusCode.equals("RS")) timing.setFuel(10);
        else if (statusCode.equals("HL")) timing.setFuel(11);

        statusCode = attrs.getValue("ss");
        // Unlike the other chains here, any present ss code other than the six listed sets tyre
        // wear to 0 explicitly, so the value is always assigned.
        if (statusCode.equals("PT")) timing.setTyreWear(1);
        else if (statusCode.equals("PP")) timing.setTyreWear(2);
        else if (statusCode.equals("OE")) timing.setTyreWear(3);
        else if (statusCode.equals("OQ")) timing.setTyreWear(4);
        else if (statusCode.equals("OI")) timing.setTyreWear(5);
        else if (statusCode.equals("OR")) timing.setTyreWear(6);
        else timing.setTyreWear(0);

        try {
            // The gf and gp attributes become start and end times, each divided by 10 with
            // truncation.
            timing.setStartTime(Long.parseLong(attrs.getValue("gf")) / 10);
        } catch (NumberFormatException e) {
            timing.setStartTime(0);
        }
        try {
            timing.setEndTime(Long.parseLong(attrs.getValue("gp")) / 10);
        } catch (NumberFormatException e) {
            timing.setEndTime(0);
        }
        try {
            // The glf and glp attributes are taken unscaled as penalty and ranking.
            timing.setPenalty(Integer.parseInt(attrs.getValue("glf")));
        } catch (NumberFormatException e) {
            timing.setPenalty(0);
        }
        try {
            timing.setRanking(Integer.parseInt(attrs.getValue("glp")));
        } catch (NumberFormatException e) {
            timing.setRanking(0);
        }
        // The g attribute is required; S, E and ES map to 0 to 2.
        statusCode = attrs.getValue("g");
        if (statusCode.equals("S")) timing.setWarnings(0);
        else if (statusCode.equals("E")) timing.setWarnings(1);
        else if (statusCode.equals("ES")) timing.setWarnings(2);
        // Connected needs f of exactly C and active needs pt of exactly P; both attributes must be
        // present.
        timing.setConnected(attrs.getValue("f").equals("C"));
        timing.setActive(attrs.getValue("pt").equals("P"));
        // The pq attribute is optional, as in parseLap; when it is absent, paused keeps its
        // default.
        if (attrs.getValue("pq") != null) {
            timing.setPaused(attrs.getValue("pq").equals("P"));
        }
        return timing;
    }

    /**
     * Parses ticker data element.
     *
     * @param attrs
     * @return null
     */
    public PlaceholderTimer parseTicker(Attributes attrs) {
        return null;
    }

    /**
     * Parses box data element.
     *
     * @param attrs
     * @return box status
     */
    public StatusFlag parseTeamEntry(Attributes attrs) {
        StatusFlag flag = new StatusFlag();
        try {
            // The rid attribute gives the code, falling back to 0.
            flag.setCode(Integer.parseInt(attrs.getValue("rid")));
        } catch (NumberFormatException e) {
            flag.setCode(0);
        }
        // Enabled is the inverse of a T status, so any other value, including a lowercase "t",
        // counts as enabled; s must be present.
        flag.setEnabled(!attrs.getValue("s").equals("T"));
        return flag;
    }

    /**
     * Parses telemetry data element.
     *
     * @param attrs
     * @return telemetry sample
     */
    public SpeedSample2 parseTelemetry(Attributes attrs) {
        SpeedSample2 telemetry = new SpeedSample2();
        try {
            // The r attribute gives the count, falling back to 0.
            telemetry.setCount(Integer.parseInt(attrs.getValue("r")));
        } catch (NumberFormatException e) {
            telemetry.setCount(0);
        }
        try {
            // The g attribute is divided by one million in double precision: "45123456" gives
            // 45.123456.
            telemetry.setValue(Double.parseDouble(attrs.getValue("g")) / 1E6);
        } catch (NumberFormatException e) {
            telemetry.setValue(0);
        }
        return telemetry;
    }
}
