package com.sybelia.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;

import com.fennovex.sybelia2015.SybeLiaApplication;

import java.io.File;

/**
 * Race event data, preloaded and configured for playback
 */
public class DataLoader {
	/** Single data object for all race information in event */
	private static DataLoader instance;

	/** URL of the data source */
	String dataUrl;

	/** Time when live loading was started, -1 when stopped */
	private long pausedAt = -1;

	/** Indicates if the loading has been started */
	boolean started = false;

	/** Indicates if the loading has been completed */
	boolean loaded = false;

	/** Downloader */
	private ConnectionManager downloader;

	/** Timer thread */
	private TimingThread loaderThread;

	/** Handler for communication with the thread */
	private Handler handler;

	/** Listener for the fully loaded data */
	PlayerListener listener;

	/** Data playback paused */
	private boolean playbackPaused = false;

	/** Offline mode (playback file) */
	private boolean offlineMode;

	/** How far the playback time is currently loaded */
	long loadedTime;

	/** This stops the screen from dimming */
	private PowerManager.WakeLock wakeLock;

	/**
	 * Private constructor, only for singleton implementation
	 */
	private DataLoader() {
		// FULL_WAKE_LOCK keeps the screen on; it is acquired in start and released in stop.
		PowerManager powerManager = (PowerManager) SybeLiaApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");
	}

	/**
	 * @return single point of access to static instance
	 */
	public static DataLoader getInstance() {
		if(instance == null) {
			instance = new DataLoader();
		}

		return instance;
	}
	
	/**
	 * @param dataUrl save data URL to ensure we reload if URL changes
	 * @return success
	 */
	final boolean saveDataUrl(String dataUrl) {
		SharedPreferences pref = SybeLiaApplication.getAppContext().getSharedPreferences("sybelia_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("data_url", dataUrl);
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}
	
	/**
	 * Initialize data loader
	 */
	final void initLoader() {
		// Marked before the thread starts. A later offline start uses this flag to send onResume.
		loaded = true;

		downloader = new ConnectionManager();
		loaderThread = new TimingThread(downloader);
		loaderThread.start();
		
		// Thread init will generate runnable
		while(!loaderThread.isReady()) {
			// Busy wait
		}
		// getHandler is read only after isReady has reported true.
		handler = loaderThread.getHandler();
		
		downloader.start(handler, offlineMode);
		
		// Goes to the listener from the most recent start call.
		listener.onReady();
	}
	
	/**
	 * Get current data URL
	 */
	private String getSavedDataUrl() {
		SharedPreferences pref = SybeLiaApplication.getAppContext().getSharedPreferences("sybelia_settings", Context.MODE_PRIVATE);
		return pref.getString("data_url", "");
	}

	/**
	 * Start data handling, potentially launching a new thread for data loading
	 */
	public void start(boolean offlineMode, String dataUrl, PlayerListener lst) {
		// Later calls before stop only swap the listener; the mode and URL from the first call
		// stay.
		if(!started) {
			this.offlineMode = offlineMode;
			this.dataUrl = dataUrl;
			
			started = true;
			this.listener = lst;

			// Prevent screen from dimming during loading
			wakeLock.acquire();
			
			if (this.offlineMode) {
				// If we already downloaded the data file, it is available on external storage
				if (getSavedDataUrl().equals(this.dataUrl)) {
					String state = Environment.getExternalStorageState();
					// External storage can at least be read
					boolean mExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(state)
							|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
					
					// If storage is unavailable, nothing is loaded or downloaded and no callback
					// is made from here.
					if (mExternalStorageAvailable) {
						String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.fennovex.sybelia/files/data.xml";
						File dataFile = new File(path);
						if (dataFile.exists()) {
							// Load the saved data
							final DataLoadTask dataLoader = new DataLoadTask(this);
							dataLoader.execute((Void) null);
						} else {
							// If it's not there anymore, start the downloader
							final DataDownloadTask dataLoader = new DataDownloadTask(this);
							dataLoader.execute((Void) null);
						}
					}
				} else {
					// Start the downloader
					final DataDownloadTask dataLoader = new DataDownloadTask(this);
					dataLoader.execute((Void) null);
				}
			} else {
				// Live mode records the start time; stop sets it back to -1.
				pausedAt = SystemClock.elapsedRealtime();

				downloader = new ConnectionManager();
				loaderThread = new TimingThread(downloader);
				loaderThread.start();

				// Thread init will generate runnable
				while(!loaderThread.isReady()) {
					// Busy wait
				}

				handler = loaderThread.getHandler();
				
				downloader.start(handler, this.offlineMode);
			}
		} else {
			listener = lst;
			// Offline and already loaded: only onResume is sent and nothing is reloaded.
			if (offlineMode && loaded) {
				// If we're already done loading, just let it resume
				lst.onResume();
			}
		}
	}

	/**
	 * Stop data handling. Does nothing if not started.
	 */
	public void stop() {
		if(started) {
			// Shutting down
			pausedAt = -1;
			if(handler != null) {
				// Message codes 1, 2 and 3 are sent by stop, requestRefresh and requestReload.
				handler.sendEmptyMessage(1);
			}

			if(downloader != null) {
				downloader.stop();
			}
			
			// Released only when started, matching the single acquire in start.
			wakeLock.release();

			started = false;
		}
	}

	/**
	 * Request refresh now
	 */
	public void requestRefresh() {
		// Ignored before start, or while no handler exists yet.
		if(started && handler != null) {
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * Reload data
	 */
	public void requestReload() {
		if(started && handler != null) {
			handler.sendEmptyMessage(3);
		}
	}

	/**
	 * Resume streaming
	 */
	public void resumePlayback() {
		if(started) {
			if(downloader != null) {
				downloader.resume();
			}
			playbackPaused = false;
		}
	}

	/**
	 * Pause streaming
	 */
	public void pausePlayback() {
		if(started) {
			playbackPaused = true;
			if(downloader != null) {
				downloader.pause();
			}
		}
	}

	/**
	 * Get pause playback state
	 */
	public boolean isPlaybackPaused() {
		return playbackPaused;
	}

	/**
	 * Get current loaded time
	 */
	public long getLoadedTime() {
		return loadedTime;
	}

	/**
	 * Get current pause time
	 */
	public long getPausedAt() {
		return pausedAt;
	}
}
