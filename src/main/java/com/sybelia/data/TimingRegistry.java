package com.sybelia.data;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * One SessionState per rider id, computed from the rider's TimingEntry: what the time lists show.
 * The classification row of a rider is its timing of sector 10 ('T'): o/p position, tid team, bid
 * bike, l laps, tm best lap (practice), gf/gp gaps in time, glp gap in laps, as speed, s status
 * (CL classified, RT retired), ss pit state (PT in pit, OE out of pit), f 'C' chequered flag.
 * Split marks of the current lap come from tt (tn 1 to 4, ttt elapsed in the lap, btt 'B' personal
 * and ftt 'F' session best), the last and the best lap from lap.
 */
public class TimingRegistry {
	private static TimingRegistry instance;

	private final Hashtable<Integer, SessionState> states = new Hashtable<Integer, SessionState>();

	public static synchronized TimingRegistry getInstance() {
		if (instance == null) {
			instance = new TimingRegistry();
		}
		return instance;
	}

	public synchronized SessionState getState(int id) {
		SessionState state = states.get(id);
		if (state == null) {
			state = new SessionState();
			states.put(id, state);
		}
		return state;
	}

	public SessionState getStateFor(int id) {
		return getState(id);
	}

	public SessionState getSession(int id) {
		return getState(id);
	}

	public synchronized void clearAll() {
		states.clear();
	}

	/**
	 * Sector tables a race uses in the given session status: the grid (2) only before the start.
	 */
	public ArrayList<Integer> getRiderIdsFor(int status) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		if (status == 0 || status == 3) {
			ids.add(2);
		}
		ids.add(10);
		ids.add(3);
		return ids;
	}

	public ArrayList<Integer> getTimingIdsFor(int status) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ids.add(10);
		return ids;
	}

	public boolean hasData(int id, TimingEntry entry) {
		return entry.getRiderTimings().get(id) != null;
	}

	/**
	 * Names and number of the rider.
	 */
	public void registerEntry(TimingEntry entry) {
		Rider rider = entry.getRider();
		if (rider == null) {
			return;
		}
		SessionState state = getState(rider.getId());
		state.setName(rider.getName() + " " + rider.getTeam());
		state.setTitle(rider.getName() + " " + rider.getTeam());
		state.setDescription(rider.getTextureName());
		state.setCount(rider.getListIndex());
	}

	/**
	 * Race: position, laps, gaps, last and best lap, the split marks of the lap under way.
	 */
	public void updateEntry(TimingEntry entry) {
		SessionState state = classify(entry);
		RiderTiming row = entry.getRiderTimings().get(10);
		if (state == null || row == null) {
			return;
		}
		state.setRaceMode(true);
		state.setInPit(row.isConnected());
		state.setPitLane(row.getTyreWear() == 1);
		state.setSafetyCar(row.isRetired());
		state.setHostType(row.getRanking());
		if (entry.getPlayback() != null) {
			state.setTimestamp(entry.getPlayback().getStartTime());
		}
		if (entry.getEndPlayback() != null) {
			state.setRank(entry.getEndPlayback().getLapNumber());
		}
		SectorTiming s1 = (SectorTiming) entry.getSectors().get(1);
		SectorTiming s2 = (SectorTiming) entry.getSectors().get(2);
		SectorTiming s3 = (SectorTiming) entry.getSectors().get(3);
		SectorTiming s4 = (SectorTiming) entry.getSectors().get(4);
		state.setDelay(s1 == null ? 0 : s1.getElapsedMillis());
		state.setEnabled(s1 != null && s1.isStopped());
		state.setLoaded(s1 != null && s1.isRunning());
		state.setLastPing(s2 == null ? 0 : s2.getElapsedMillis());
		state.setReady(s2 != null && s2.isStopped());
		state.setDone(s2 != null && s2.isRunning());
		state.setOffset(s3 == null ? 0 : s3.getElapsedMillis());
		state.setOpen(s3 != null && s3.isStopped());
		state.setPaused(s3 != null && s3.isRunning());
		state.setLastUpdate(s4 == null ? 0 : s4.getElapsedMillis());
		state.setMuted(s4 != null && s4.isStopped());
		state.setActive(s4 != null && s4.isRunning());
	}

	/**
	 * Practice: position, best lap, gaps, pit state and the sector times of the last lap.
	 */
	public void refreshEntry(TimingEntry entry) {
		SessionState state = classify(entry);
		RiderTiming row = entry.getRiderTimings().get(10);
		if (state == null || row == null) {
			return;
		}
		state.setRaceMode(false);
		state.setStarted(row.getTyreWear() == 1);
		state.setInPit(row.getTyreWear() == 1);
		state.setEnded(row.getTyreWear() == 3);
		state.setFinished(row.isConnected());
		state.setStartTime(row.getTimestamp());
		// pq 'P': the rider goes straight to Q2
		state.setStatusText(row.isPaused() ? "Q2" : "Q1");
		long previous = 0;
		for (int tn = 1; tn <= 4; tn++) {
			SectorTiming s = (SectorTiming) entry.getSectors().get(tn);
			long time = s == null || s.getElapsedMillis() == 0 ? 0 : s.getElapsedMillis() - previous;
			boolean sessionBest = s != null && s.isStopped();
			boolean personalBest = s != null && s.isRunning();
			if (s != null) {
				previous = s.getElapsedMillis();
			}
			if (tn == 1) {
				state.setFirstSplitTime(time);
				state.setFirstSplitOverallBest(sessionBest);
				state.setFirstSplitPersonalBest(personalBest);
			} else if (tn == 2) {
				state.setSecondSplitTime(time);
				state.setSecondSplitOverallBest(sessionBest);
				state.setSecondSplitPersonalBest(personalBest);
			} else if (tn == 3) {
				state.setThirdSplitTime(time);
				state.setThirdSplitOverallBest(sessionBest);
				state.setThirdSplitPersonalBest(personalBest);
			} else {
				state.setLapTime(time);
				state.setLapOverallBest(sessionBest);
				state.setLapPersonalBest(personalBest);
			}
		}
	}

	/**
	 * What both lists show from the classification row; null without a rider.
	 */
	private SessionState classify(TimingEntry entry) {
		registerEntry(entry);
		if (entry.getRider() == null) {
			return null;
		}
		SessionState state = getState(entry.getRider().getId());
		RiderTiming row = entry.getRiderTimings().get(10);
		if (row == null) {
			return state;
		}
		EventSnapshot snapshot = SessionManager.getInstance().getSessionData();
		state.setMaxLaps(row.getPosition());
		state.setStatus(row.getPosition());
		state.setPriority(row.getPosition());
		state.setLapNumber(row.getCurrentLap());
		state.setLapGap(row.getStartTime());
		state.setLapDifference(row.getEndTime());
		state.setSpeed(row.getSpeed());
		state.setReplay(row.getFuel() == 0);
		state.setRetired(row.getFuel() == 6);
		state.setWarmup(row.isFinished());
		TrackLabel team = snapshot.getTrackLabel(row.getGear());
		state.setCategory(team == null ? null : team.getLabel());
		Item bike = snapshot.getItem(row.getBestLap());
		state.setConstructor(bike == null ? null : bike.getTitle());
		if (entry.getEndPlayback() != null) {
			state.setStartTime(entry.getEndPlayback().getStartTime());
		}
		return state;
	}
}
