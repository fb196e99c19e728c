/*
 * Empties a ScheduleAdapter's queued close positions when run; toggleExpanded posts it after each
 * toggle.
 */
package com.fennovex.sybelia2015;

class ScheduleAdapterClearRunnable implements Runnable {
	final ScheduleAdapter adapter;
	
	ScheduleAdapterClearRunnable(ScheduleAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void run() {
		adapter.expandedPositions.clear();
	}
}
