/*
 * For every message, whatever its what code, this refreshes the owner's riders and then releases
 * one count of the TimingThread wait.
 */
package com.sybelia.data;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	
	final MapRenderer owner;
	
	UpdateHandler(MapRenderer owner){
		this.owner = owner;
	}
	
	

	@Override
	public void handleMessage(Message msg) {
		
		this.owner.refreshRiders();
		TimingThread.decrementPending();
	}
	
	

}
