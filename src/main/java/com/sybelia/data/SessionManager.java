package com.sybelia.data;

/**
 * Holds the snapshot of the live-timing feed: TimingThread applies each message to it and the
 * timing screens read it.
 */
public class SessionManager {
	private static SessionManager instance;

	private final EventSnapshot snapshot = new EventSnapshot();

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public EventSnapshot getSessionData() {
		return snapshot;
	}

	public EventSnapshot getTimingUpdate() {
		return snapshot;
	}

	public EventSnapshot getState() {
		return snapshot;
	}

	public EventSnapshot getCurrentSession() {
		return snapshot;
	}

	public EventSnapshot getSession() {
		return snapshot;
	}
}
