/*
 * Runnable that switches the owner's host to the ok_connection_error_message screen when it runs.
 */
package com.sybelia.data;

import com.fennovex.sybelia2015.R;

class ErrorNotifier implements Runnable {

	final MapRenderer owner;
	
	ErrorNotifier(MapRenderer owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.host.setScreen(R.string.ok_connection_error_message);
	}

}
