/*
 * Callback for the circuit track info request. On failure it sends debug info with a message
 * chosen by exception type and shows an error screen. On success it copies DataManager values into
 * the owner, sets up the track, and waits for the owner's surface. It then starts a
 * TrackDownloadTask when the circuit has not been opened before, and finally sets showLogo.
 */
package com.sybelia.data;

import com.fenlenex.net.GenericCallback;
import com.fennovex.sybelia2015.DataManager;
import com.fennovex.sybelia2015.SybeLiaApplication;
import com.fennovex.sybelia2015.R;
import com.sybelia.parser.ParserException;

class TrackInfoCallback implements GenericCallback {

	final MapRenderer owner;
	TrackInfoCallback(MapRenderer owner){
		this.owner = owner;
	}
	
	@Override
	public void onResult(boolean ok, Throwable exception, Object context) {
		if (!ok){
			// A ParserException reports its getError value and shows ok_connection_error_message;
			// any other exception is reported as is and shows connection_error_message.
			if (exception instanceof ParserException) {
				ParserException tmp = (ParserException)exception;
				DataManager.getInstance().sendDebugInfo(
						SybeLiaApplication.getAppContext(), 
						DataManager.exceptionToJson(
								tmp.getError(), 
								"Platform error in circuit_track_info service." , 
								"TrackRenderer"), 
								null);
				owner.host.setScreen(R.string.ok_connection_error_message);
			}  
			else {
				
				DataManager.getInstance().sendDebugInfo(
						SybeLiaApplication.getAppContext(), 
						DataManager.exceptionToJson(exception, 
								"Unknown (probably connection) error in circuit_track_info service.",
								"TrackRenderer"), 
						null);
				owner.host.setScreen(R.string.connection_error_message);
			}
		}
		else {
		    owner.pendingRiders = DataManager.getInstance().getGalleryItems();
		    owner.riderList = DataManager.getInstance().getVideoItems();
		    owner.cameraX = DataManager.getInstance().getBestLapSpeed();
		    owner.cameraY = DataManager.getInstance().getTopSpeed();
		    owner.cameraZ = DataManager.getInstance().getAverageSpeed(); 
		    owner.panOffsetX = DataManager.getInstance().getSpeedLimit(); 
		    
		    // The values just stored on the owner are passed on, with the point lists given to
		    // setTrack through TrackPoint.copyPoints.
		    owner.raceDataManager.setTrack(120000f, 
					TrackPoint.copyPoints(owner.pendingRiders),  
					TrackPoint.copyPoints(owner.riderList), 
					owner.cameraX, 
					owner.cameraY, 
					owner.cameraZ, 
					owner.panOffsetX);

		    
		    // Blocks the calling thread, polling every 100 ms until surfaceReady is true. An
		    // interrupt is printed and polling continues.
		    while (!owner.surfaceReady){
		    	try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		    }
		    // TrackDownloadTask calls saveCircuitOpened on success, so a later result for the same
		    // circuit does not download it again.
		    if (!owner.isCircuitOpened(owner.circuitId)){
				new TrackDownloadTask(owner).execute(new Void[]{null});
			}
			this.owner.showLogo = true;
		}
		
	}

}
