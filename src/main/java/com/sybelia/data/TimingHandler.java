/*
 * Handler that runs on the TimingThread looper and dispatches on msg.what. Code 0 clears busy and
 * waits until pendingCount drops to zero. It then registers every session entry with
 * TimingRegistry in ascending key order, refreshes the timing data and starts the listeners. Code
 * 1 quits the looper, code 2 sets busy, and code 3 pushes each entry's speed sample to
 * RiderManager.
 */
package com.sybelia.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;

class TimingHandler extends Handler {
	
	
	final TimingThread owner; 
	
	TimingHandler(TimingThread owner){
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg){
		SessionManager manager = SessionManager.getInstance();
		switch (msg.what){
		case 0:
		{
			// wait until every pending listener update has finished
			int pending; 
			// This spins on this thread until every counted listener has called decrementPending.
			// Clearing busy first means addListener only queues new listeners, and notifyListeners
			// below starts them together with the rest.
			do {
				synchronized(TimingThread.busy){
					TimingThread.busy = false;
				}
				synchronized(TimingThread.pendingCount){
					pending = TimingThread.pendingCount;
				}
			}
			while(pending > 0); 
					
			ArrayList<Integer> keys = Collections.list(manager.getSessionData().getEntries().keys());
			
			// Sorting makes registration follow ascending key order rather than the enumeration
			// order of the entries table.
			Collections.sort(keys);
			
	        for (int key : keys){
				TimingEntry entry = manager.getSessionData().getEntries().get(key);
				TimingRegistry.getInstance().registerEntry(entry);
			}

			// refreshTiming runs before notifyListeners so the started listeners see the newly
			// processed message.
			this.owner.refreshTiming();
			this.owner.notifyListeners();
			break;
		}
			
		case 1:
			Looper.myLooper().quit();
			break;
		case 2:
			synchronized(TimingThread.busy){
				TimingThread.busy = true;
			}
			break;

			
		case 3:

			ArrayList<Integer> keys;
			keys = Collections.list(manager.getSessionData().getEntries().keys());
			
			for (int key : keys){
				TimingEntry entry = manager.getSessionData().getEntries().get(key);
				final SpeedSample2 sample = entry.getSpeedSample2();
				final Clock clock = manager.getSessionData().getClock();
				// An entry is skipped when it has no speed sample or the session has no clock.
				if (sample != null && clock != null){
					RiderManager.getInstance().updateRider(
							sample.getValue(), clock.getMillis(), entry.getRider(), manager.getSessionData().getLapNumber());
				}
			}
			break;

		}
	}

}
