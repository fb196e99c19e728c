package com.sybelia.data;

/**
 * Stores each time update in EventData.loadedTime, which getLoadedTime returns.
 */
class LoaderTimeListener implements TimeCallback {
	/** Reference to enclosing loader */
	final DataLoader loader;
	
	/**
	 * Create timer listener associated with enclosing event data object
	 * @param loader event data to update
	 */
	LoaderTimeListener(DataLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void onTimeUpdate(long time) {
		loader.loadedTime = time;
	}
}
