package com.sybelia.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Rider manager
 */
public class RiderManager {
	/** List of track points */
	private ArrayList trackPoints = new ArrayList();

	/** Hashtable of riders */
	private Hashtable riders = new Hashtable();

	/** Track scale */
	private float scale;

	/** Marker points */
	private ArrayList markerPoints = new ArrayList();

	/** Texture cache */
	private TextAtlas cache;

	/**
	 * Created on the first getInstance call and kept in a static field from then on.
	 */
	private static RiderManager instance = null;

	private boolean dirty = false;

	/** Do not step while paused */
	private Boolean paused = false;

	/**
	 * Singleton pattern get instance
	 */
	public static RiderManager getInstance() {
		if(instance == null) {
			instance = new RiderManager();
		}

		return instance;
	}

	/**
	 * Singleton pattern constructor
	 */
	protected RiderManager() {
	}

	/** Bitmap cache for racer icons */
	private synchronized void rebuildCache() {
		try {
			// Sized to the rider count; entries follow the Hashtable's value iteration order.
			String[] paths = new String[riders.size()];
			int i = 0;
			Iterator it = riders.values().iterator();
			while(it.hasNext()) {
				Rider2 r = (Rider2) it.next();
				paths[i++] = r.getInfo().getTextureName();
			}

			cache = TextAtlas.create(256, 256, 24, paths);
		}
		catch(ConcurrentModificationException e) {
			rebuildCache();
		}
	}

	/**
	 * Update rider based on new position data
	 */
	public synchronized void updateRider(double mapLap, float now, Rider r, int mapLength) {
		int id = r.getId();
		// Riders are keyed by id. The first sighting creates a Rider2 that uses the track scale as
		// its speed and shares the track points.
		Rider2 r2 = (Rider2) riders.get(id);
		if(r2 == null) {
			r2 = new Rider2(this, scale, trackPoints);
			r2.setInfo(r);
			riders.put(id, r2);

			// A new rider whose texture is missing from the atlas drops the cache, so the next
			// getCache call rebuilds it with every rider's texture.
			if(cache != null && cache.getEntry(r.getTextureName()) == null) {
				cache = null;
			}
		}

		r2.advance(mapLap, now, mapLength);
	}

	/**
	 * Set current track
	 */
	public synchronized void setTrack(float scale, ArrayList trackPoints, ArrayList markerPoints, float deltaX, float deltaY, float scaleX, float scaleY) {
		this.trackPoints = trackPoints;
		this.markerPoints = markerPoints;
		this.scale = scale;
		// A new track discards all riders, since each Rider2 holds the old path and loop length.
		this.riders = new Hashtable();
		this.dirty = false;

		// Scale and offset track points
		Iterator it = trackPoints.iterator();
		TrackPoint tp;
		while(it.hasNext()) {
			tp = (TrackPoint) it.next();
			// Points are changed in place and the lists are not copied, so passing the same list
			// twice scales it twice. For example, x = 1, scaleX = 2 and deltaX = 0.5 give 1*2*1.5
			// + 2*0.5*1.5 = 4.5.
			tp.x = tp.x * scaleX * 1.5 + 2.0F * deltaX * 1.5;
			tp.y = tp.y * scaleY * 1.5 + 2.0F * deltaY * 1.5;
		}

		// Scale and offset marker points
		it = markerPoints.iterator();
		while(it.hasNext()) {
			tp = (TrackPoint) it.next();
			tp.x = tp.x * scaleX * 1.5 + 2.0F * deltaX * 1.5;
			tp.y = tp.y * scaleY * 1.5 + 2.0F * deltaY * 1.5;
		}
	}

	/**
	 * Place rider based on position
	 */
	public synchronized void placeRider(int position, Rider r) {
		int id = r.getId();
		Rider2 r2 = (Rider2) riders.get(id);
		if(r2 == null) {
			r2 = new Rider2(this, scale, trackPoints);
			r2.setInfo(r);
			riders.put(id, r2);
			
			if(cache != null && cache.getEntry(r.getTextureName()) == null) {
				cache = null;
			}
		}

		// position is 1-based: position 1 takes marker 0. Positions past the marker count are
		// ignored. Position 0 or less makes get throw.
		if(position - 1 < markerPoints.size()) {
			TrackPoint tp = (TrackPoint) markerPoints.get(position - 1);
			r2.setPosition((float) tp.x, (float) tp.y);
		}
	}

	/**
	 * Set rider active/avatar
	 */
	public synchronized void setRiderActive(boolean active, int id) {
		Rider2 r = (Rider2) riders.get(id);
		if(r != null) {
			r.setActive(active);
		}
	}

	/** Pause riders */
	public void pause() {
		synchronized(this) {
			paused = true;
		}
	}
	
	/** Resume riders */
	public void resume() {
		synchronized(this) {
			paused = false;
			
			// Reset clocks so rider does not jump
			Iterator<Integer> e = Collections.list(riders.keys()).iterator();
			while(e.hasNext()) {
				int id = e.next();
				((Rider2)riders.get(id)).resetClock();
			}
		}
	}

	/**
	 * Clear riders in track
	 */
	public synchronized void clearRiders() {
		riders.clear();
	}

	/**
	 * Advance all riders
	 */
	public synchronized void advanceRiders() {
		boolean p;

		synchronized(paused) {
			p = paused;
		}

		if(!p) {
			// The paused flag is read under its own lock, then riders are stepped outside it.
			Iterator<Integer> e = Collections.list(riders.keys()).iterator();
			while(e.hasNext()) {
				int id = e.next();
				((Rider2)riders.get(id)).step();
			}
		}
	}

	/**
	 * Create a complete copy of rider list
	 */
	public synchronized Hashtable copyRiders() {
		Hashtable copy = new Hashtable();
		Iterator<Integer> e = Collections.list(riders.keys()).iterator();
		while(e.hasNext()) {
			int id = e.next();
			Rider2 r = (Rider2) riders.get(id);
			// Each copy gets a new Rider built from the original's info but shares the original's
			// path list.
			Rider2 cr = new Rider2(this, r);
			copy.put(id, cr);
		}
		
		return copy;
	}

	/**
	 * Get texture/bitmap cache
	 */
	public synchronized TextAtlas getCache() {
		// Built lazily; also rebuilt after updateRider or placeRider clears it for a new texture.
		if(cache == null) {
			rebuildCache();
		}

		return cache;
	}
}
