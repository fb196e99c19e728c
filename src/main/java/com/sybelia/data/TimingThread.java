/*
 * Thread that owns a Looper and a TimingHandler. After message 0 is handled, refreshTiming polls
 * the ConnectionManager for one Message2, applies it to the SessionManager session data, and lets
 * processState run either updateFromState or updateSnapshot, depending on the static enabled flag.
 * Startable listeners are kept in a static list shared by every instance. Each time they are
 * started, those reporting isRunning are counted in pendingCount, and the next message 0 waits
 * until decrementPending has brought the count back to zero. Callers start the thread, wait for
 * isReady, and only then use getHandler.
 */
package com.sybelia.data;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimingThread extends Thread {

	/**
	 * Static and reset to 0 by each constructor. Until a TimingThread is built it is null, and
	 * changing it in addListener or decrementPending throws.
	 */
	static Integer pendingCount; 
	/**
	 * Lock held while addListener, decrementPending and notifyListeners change pendingCount.
	 */
	static final Object pendingLock = new Object();
	
	private Handler handler;
	/**
	 * Static, so it is shared by all instances; true selects updateFromState and false selects
	 * updateSnapshot in processState.
	 */
	private static Boolean enabled = true;
	/**
	 * Set to true in run only after the handler exists.
	 */
	private Boolean ready;
	private ConnectionManager engine; 
	/**
	 * Message 2 sets this to true and the start of message 0 sets it to false; while it is true,
	 * addListener starts a new listener immediately.
	 */
	static Boolean busy = false;
	private static List<Startable> listeners = new ArrayList<Startable>();
	/**
	 * Starts at 7; updateFromState overwrites it with the current session type whenever session
	 * flag 0x40 is set.
	 */
	private int mode; 
	
	
	public static Boolean isEnabled(){
		synchronized(TimingThread.enabled){
			return TimingThread.enabled;
		}
	}
	
	/**
	 * busy is read once before the add. When busy is set, the new listener is counted and started
	 * at once so it joins the current cycle. The count is raised before start, so a decrement
	 * caused by that start follows its increment.
	 */
	public static void addListener(Startable listener){
		boolean isBusy; 
		synchronized(TimingThread.busy){
			isBusy = TimingThread.busy;
		}
		synchronized(TimingThread.listeners){
			TimingThread.listeners.add(listener);
		}
		if (isBusy){
			if (listener.isRunning()){
				synchronized(TimingThread.pendingLock){
					TimingThread.pendingCount++;
				}
			}
			listener.start();
		}
	}
	
	/**
	 * Called once for each counted start, as UpdateHandler does after refreshRiders, to release
	 * part of the wait in TimingHandler message 0.
	 */
	public static void decrementPending(){
		synchronized(TimingThread.pendingLock){
			TimingThread.pendingCount--;	
		}
		
	}
	
	/**
	 * Removal leaves pendingCount unchanged, so a removed listener that was already counted must
	 * still call decrementPending for the wait to end.
	 */
	public static void removeListener(Startable listener){
		synchronized(TimingThread.listeners){
			TimingThread.listeners.remove(listener);
		}
	}
	
	/**
	 * Resets the static pendingCount to 0, which affects every instance and any listener count
	 * still outstanding.
	 */
	public TimingThread(ConnectionManager engine){
		this.engine = engine; 
		this.ready = false; 
		TimingThread.pendingCount = 0;
		this.mode = 7; 
	}
	
	/**
	 * Runs when enabled is true. For each entry with nonzero flags, it updates the registry and
	 * marks the rider active if the state is live, in the pit or in the pit lane. It then places
	 * riders from timing id 2 laps and pushes speed samples for entries with flag 0x1000000.
	 */
	private void updateFromState(){
		SessionManager manager = SessionManager.getInstance();

		if ((manager.getSessionData().getFlags() & 0x40) != 0){
			if ( (manager.getSessionData().getCurrentSession().getType() != 1 &&
					manager.getSessionData().getCurrentSession().getType() != 4) || (this.mode != 1)){
			}
			this.mode = manager.getSessionData().getCurrentSession().getType();
		}
		
		ArrayList<Integer> keys;
		keys = Collections.list(manager.getSessionData().getEntries().keys());
		
		for (int key : keys){
			TimingEntry entry = manager.getSessionData().getEntries().get(key);
			SessionState state = TimingRegistry.getInstance().getStateFor(entry.getRider().getId());
			if (entry.getFlags() != 0){
				TimingRegistry.getInstance().updateEntry(entry);
				boolean active = state.isLive(); 
				active |= state.isInPit();
				active |= state.isPitLane();
				RiderManager.getInstance().setRiderActive(active, entry.getRider().getId());
			}
		}
		
		if (manager.getSessionData().getCurrentSession() != null){
			ArrayList<Integer> tmpList = TimingRegistry.getInstance().getRiderIdsFor(
					manager.getSessionData().getCurrentSession().getType());
			
			// There are three passes, handling timing id 2, then 10, then 5. For example, with ids
			// [5, 2] every entry's id 2 record is handled before any id 5 record. Only an id 2
			// record with a lap above zero calls placeRider with that lap.
			for (int i=0;i<3;++i){
				for (int key : keys){
					TimingEntry entry = manager.getSessionData().getEntries().get(key);
					if (entry.getFlags() != 0){
						for (Integer timingId : tmpList){
							if (((i == 0 && timingId == 2)||
								(i == 1 && timingId == 10) || 
								(i == 2 && timingId == 5))){
								// hasData guards the lookup, so only timing records the registry
								// reports as present are read.
								if (TimingRegistry.getInstance().hasData(timingId, entry)){
									RiderTiming timing = entry.getRiderTimings().get(timingId);
									if (timingId == 2 && timing.getLap() > 0){
										RiderManager.getInstance().placeRider(timing.getLap(), entry.getRider());
									}	
								}
							}
						}
					}
					
				}
			}
			
			for (int key : keys){
				TimingEntry entry = manager.getSessionData().getEntries().get(key);
				if (entry.getFlags() != 0){
					for (Integer timingId : tmpList){
						if (TimingRegistry.getInstance().hasData(timingId, entry)){
							RiderTiming timing = entry.getRiderTimings().get(timingId);
							if ((timingId == 11 ||
									(timingId == 12) || 
									(timingId == 13) || 
									(timingId == 3)) && 
									(timing.getGear() == 0)){
							}	
						}
					}
					// Speed updates need entry flag 0x1000000, a session type of 1, 2, 4 or 5, and
					// both a speed sample and a clock.
					if ((entry.getFlags() & 0x1000000) != 0){
						if ((manager.getSessionData().getCurrentSession().getType() == 1 ||
								manager.getSessionData().getCurrentSession().getType() == 4 ||
								manager.getSessionData().getCurrentSession().getType() == 5 ||
								manager.getSessionData().getCurrentSession().getType() == 2)){
							final SpeedSample2 sample = entry.getSpeedSample2();
							final Clock clock = manager.getSessionData().getClock();
							if (sample != null && clock != null){
								RiderManager.getInstance().updateRider(
										sample.getValue(), clock.getMillis(), entry.getRider(), manager.getSessionData().getLapNumber());
							}
						}
					}
				}
				
			}
		}
		for (int key : keys){
			TimingEntry entry = manager.getSessionData().getEntries().get(key);
			
			if ((entry.getFlags() & 0xe18fefff) != 0){
			}
			if ((entry.getFlags() & 0x2100000) != 0){
			}
			if ((entry.getFlags() & 0x6200000) != 0){
			}
			if ((entry.getFlags() & 0xa400000) != 0){
			}
			if ((entry.getFlags() & 0x12001000) != 0){
			}
		}
		
		//session state 

		
		if ((manager.getSessionData().getFlags() & 0x80) != 0 ||
			(manager.getSessionData().getFlags() & 0x40) != 0 ||
			(manager.getSessionData().getFlags() & 4) != 0){
			if ( (manager.getSessionData().getCurrentSession().getType() == 1 ||
					manager.getSessionData().getCurrentSession().getType() == 4 ||
					manager.getSessionData().getCurrentSession().getType() == 5) ){
				if (manager.getSessionData().getLapNumber() != 0){
				}
			}
			else if (manager.getSessionData().getCurrentSession().getType() == 0 ||
					manager.getSessionData().getCurrentSession().getType() == 2 ||
					manager.getSessionData().getCurrentSession().getType() == 3 ||
					manager.getSessionData().getCurrentSession().getType() == 6){
			}
			else if (manager.getSessionData().getCurrentSession().getType() == 5){
			}
		}
		
		if ((manager.getSessionData().getFlags() & 0x40) != 0){
			switch (manager.getSessionData().getCurrentSession().getType()){
			default:
				if (manager.getSessionData().getCurrentSession().getType() == 0){
				}
				break;
			}
		}
	}

	/**
	 * Runs when enabled is false. For each entry with nonzero flags, it refreshes the registry and
	 * marks the rider active when the state is in the pit or the session has started. This is a
	 * different rule from updateFromState, and this method takes timing ids from getTimingIdsFor
	 * instead of getRiderIdsFor.
	 */
	private void updateSnapshot(){
		SessionManager manager = SessionManager.getInstance();
		
		ArrayList<Integer> keys;
		keys = Collections.list(manager.getSessionData().getEntries().keys());
		
		for (int key : keys){
			TimingEntry entry = manager.getSessionData().getEntries().get(key);
			if (entry.getFlags() != 0){
				
				SessionState state = TimingRegistry.getInstance().getStateFor(entry.getRider().getId());
				
				TimingRegistry.getInstance().refreshEntry(entry);
				
				boolean active = state.isInPit();
				active |= state.isSessionStarted();
				RiderManager.getInstance().setRiderActive(active, entry.getRider().getId());
			}
		}
		
		ArrayList<Integer> tmpList = TimingRegistry.getInstance().getTimingIdsFor(
				manager.getSessionData().getCurrentSession().getType());
		
		for (int key : keys){
			TimingEntry entry = manager.getSessionData().getEntries().get(key);
			if (entry.getFlags() != 0){
				for (Integer timingId : tmpList){
					if (TimingRegistry.getInstance().hasData(timingId, entry)){
						RiderTiming timing = entry.getRiderTimings().get(timingId);
					}
				}
			}
		}
		
		for (int key : keys){
			TimingEntry entry = manager.getSessionData().getEntries().get(key);
			if (entry.getFlags() != 0){
				for (Integer timingId : tmpList){
					if (TimingRegistry.getInstance().hasData(timingId, entry)){
						RiderTiming timing = entry.getRiderTimings().get(timingId);
					}
				}
				
				// The same speed update rule as updateFromState: entry flag 0x1000000, session
				// type 1, 2, 4 or 5, and a non-null sample and clock.
				if ((entry.getFlags() & 0x1000000) != 0){
					if ((manager.getSessionData().getCurrentSession().getType() == 1 ||
							manager.getSessionData().getCurrentSession().getType() == 4 ||
							manager.getSessionData().getCurrentSession().getType() == 5 ||
							manager.getSessionData().getCurrentSession().getType() == 2)){
						final SpeedSample2 sample = entry.getSpeedSample2();
						final Clock clock = manager.getSessionData().getClock();
						if (sample != null && clock != null){
							RiderManager.getInstance().updateRider(
									sample.getValue(), clock.getMillis(), entry.getRider(), manager.getSessionData().getLapNumber());
						}
					}
				}
			}
		}
		for (int key : keys){
			TimingEntry entry = manager.getSessionData().getEntries().get(key);
			
			if (entry.getFlags() != 0){
			}
			
		}
		
		//session state 

		if ((manager.getSessionData().getFlags() & 0x40) != 0){
			switch (manager.getSessionData().getCurrentSession().getType()){
			default:
				if (manager.getSessionData().getCurrentSession().getType() == 0){
				}
				break;
			}
		}
		

		if (manager.getSessionData().getCurrentSession().getType() == 1 ||
				manager.getSessionData().getCurrentSession().getType() == 4||
				manager.getSessionData().getCurrentSession().getType() == 5){
			if ((manager.getSessionData().getFlags() & 0x4000000) != 0 &&
					manager.getSessionData().getSession().getDuration() > 0){
				long millis = manager.getSessionData().getSession().getDuration() * 60 * 1000
						- manager.getSessionData().getClock().getMillis(); 
				if (millis >= 0){
				}
			}
		}
		else if (manager.getSessionData().getCurrentSession().getType() == 0 ||
				manager.getSessionData().getCurrentSession().getType() == 2 ||
				manager.getSessionData().getCurrentSession().getType() == 3 ||
				manager.getSessionData().getCurrentSession().getType() == 6){
		}
		else if (manager.getSessionData().getCurrentSession().getType() == 5){
		}
	}
	
	
	/**
	 * Returns null until run has created the handler, so callers should check isReady first.
	 */
	public Handler getHandler() {
		return this.handler;
	}

	public boolean isReady(){
		synchronized(this.ready){
			return this.ready;
		}
	}
	/**
	 * Instance methods that write the static enabled flag, so the change applies to every
	 * TimingThread.
	 */
	private void disable(){
		synchronized(this.enabled){
			this.enabled = false; 
		}
	}
	
	private void enable(){
		synchronized(this.enabled){
			this.enabled = true; 
		}
	}
	
	/**
	 * Flag 0x10000000 clears the registry and the riders before any update, so the update below
	 * starts from empty state. When flag 4 is set and a session exists, session type 2 enables the
	 * thread and any other type disables it. For example, flag 4 with type 3 disables it and leads
	 * to updateSnapshot.
	 */
	private void processState(){
		
		SessionManager manager = SessionManager.getInstance();

		if ((manager.getSessionData().getFlags() & 0x10000000) != 0){
			TimingRegistry.getInstance().clearAll();
			RiderManager.getInstance().clearRiders();
		}
		
		if ((manager.getSessionData().getFlags() & 4) !=0){
			if (manager.getSessionData().getSession() != null){
				if (manager.getSessionData().getSession().getType() == 2){
					if (!TimingThread.enabled){
						enable();
					}
				}
				else if (manager.getSessionData().getSession().getType() != 2){
					if (TimingThread.enabled){
						disable();
					}
				}
			}
		}
		
		
		// The flag is read once under its lock so a single path is chosen for this message.
		boolean isEnabled; 
		synchronized(enabled){
			isEnabled = enabled;
		}
		
		if (isEnabled) updateFromState();
		else{
			updateSnapshot();
		}
	}
	
	/**
	 * Runs under the list lock. Each running listener is counted before it is started; a listener
	 * reporting not running is still started but is not waited for.
	 */
	final void notifyListeners(){
		synchronized(TimingThread.listeners){
			for (Startable listener : TimingThread.listeners){
				if (listener.isRunning()){
					synchronized(TimingThread.pendingLock){
						TimingThread.pendingCount++;
					}
				}
				listener.start();
			}
		}
	}
	
	
	/**
	 * When poll returns null the session data is not updated and processState is skipped, though
	 * TimingHandler still calls notifyListeners afterwards.
	 */
	final void refreshTiming(){
		Message2 timingMessage = engine.poll();
		if (timingMessage == null){
			return;
		}
		
		SessionManager.getInstance().getSessionData().update(timingMessage);
		processState();
	}
	
	
	/**
	 * Looper.prepare must come before creating the handler, which binds to this thread's looper.
	 * ready is set only after handler is assigned, and loop blocks until message 1 quits it.
	 */
	@Override
	public void run(){
		Looper.prepare();
		handler = new TimingHandler(this);
		synchronized(this.ready){
			this.ready = true;
		}
	    Looper.loop();
	}
}
