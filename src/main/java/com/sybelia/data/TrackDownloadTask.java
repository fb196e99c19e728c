/*
 * AsyncTask that, on its background thread, downloads up to four files whose addresses come from
 * DataManager getters. It writes them to external storage as circuitId-index.pkm and stops at the
 * first failure. On the UI thread, onPostExecute then marks the circuit as opened and sets
 * showDefaultTrack if nothing failed, or otherwise shows the screen for the stored error resource.
 */
package com.sybelia.data;

import android.os.AsyncTask;
import android.os.Environment;

import com.fennovex.sybelia2015.DataManager;
import com.fennovex.sybelia2015.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;

class TrackDownloadTask extends AsyncTask
{

	final MapRenderer owner; 
	/**
	 * Set by any failed download; since the chain stops at the first failure, errorResId always
	 * comes from that failure.
	 */
	boolean failed = false;
	private int errorResId; 
	
	TrackDownloadTask(MapRenderer owner){
		this.owner = owner;
	}
	
	
	/**
	 * Returns true when the stream was read without an exception. When storage is not mounted
	 * writable, nothing is written, but the input is still closed and true is returned.
	 */
	private boolean downloadFile(String address, int index){

		boolean result = false; 
		InputStream input = null;
		OutputStream output = null;
		try {
			URL url = new URL(address);
			URLConnection conn = url.openConnection();
			conn.connect();
			int fileLength = conn.getContentLength();
			input = new BufferedInputStream(url.openStream());
			boolean mExternalStorageWriteable = false;
			String state = Environment.getExternalStorageState();

			// Only the state mounted allows writing; mounted_ro and every other state leave
			// writing off.
			if ("mounted".equals(state)) {
			    // We can read and write the media
			    mExternalStorageWriteable = true;
			} else if ("mounted_ro".equals(state)) {
			    // We can only read the media
			    mExternalStorageWriteable = false;
			} else {
			    // We can neither read nor write the media
			    mExternalStorageWriteable = false;
			}
			
			if (mExternalStorageWriteable){
				String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data" + "/com.fennovex.sybelia2014/files";
				File dir = new File(path);
				if (!dir.exists()){
					dir.mkdirs();
				}

				// For example, a circuitId of 7 and index 2 give the file name 7-2.pkm in that
				// directory.
				String outputPath = path + "/" + owner.circuitId + "-" + index + ".pkm";
				output = new FileOutputStream(outputPath);
				byte data[] = new byte[4096];
				long total = 0;
				int count;
				// The stream is copied in 4096-byte chunks until read returns -1 at end of stream.
				while ((count = input.read(data)) != -1){
					total += count; 
					output.write(data, 0, count);
				}
	
				output.flush();
				output.close();
			}		
			
			input.close();
			result = true; 
		} catch (MalformedURLException e) {
			failed = true;
			this.errorResId = R.string.ok_connection_error_message;
		} catch (SocketException e){
			failed = true; 
			this.errorResId = R.string.connection_error_message;
		} catch (IOException e) {
			failed = true; 
			this.errorResId = R.string.ok_connection_error_message;
		} finally {
			// These closes also run when an exception left a stream open; IOExceptions from
			// closing are ignored.
			try { if (output != null) output.close(); } catch (IOException e) { }
			try { if (input != null) input.close(); } catch (IOException e) { }
		}
		return result; 
	}
	
	/**
	 * Each download runs only if the previous one returned true, so indices 1 to 4 are fetched in
	 * order, and a failure leaves the remaining files unrequested.
	 */
	protected Void downloadAll(Void... params) {
		
		if (owner.supportsCompressedTextures){
		
			if (downloadFile(DataManager.getInstance()
					.getSessionStatus(), 1)){
				if (downloadFile(DataManager.getInstance().
						getRaceTitle(), 2)){
					if (downloadFile(DataManager.getInstance().
							getRaceDate(), 3)){
						if (downloadFile(DataManager.getInstance().
								getTrackName(), 4)){
							
						}
					}
				}
			}
		}
		else{
			if (downloadFile(DataManager.getInstance()
					.getSessionStatus(), 1)){
				if (downloadFile(DataManager.getInstance().
						getRaceTitle(), 2)){
					if (downloadFile(DataManager.getInstance().
							getRaceDate(), 3)){
						if (!downloadFile(DataManager.getInstance().
								getTrackName(), 4)){
						}
					}
				}
			}
		}
		return null;
	}
	
	protected void onDownloadFinished(Void result){
		if (!failed){
			owner.saveCircuitOpened(owner.circuitId);
			owner.showDefaultTrack = true; 
		}
		else{
			this.owner.host.setScreen(this.errorResId);
		}
		super.onPostExecute(result);
	}

	/**
	 * The raw AsyncTask hands execute's argument through; callers pass a Void[] array, so the cast
	 * to Void[] holds.
	 */
	@Override
	protected Object doInBackground(Object[] arg0) {
		return downloadAll((Void[])arg0);
	}


	@Override
	protected void onPostExecute(Object result) {
		onDownloadFinished((Void)result);
	}
}
