package com.sybelia.data;

import android.os.SystemClock;

import java.util.ArrayList;

/**
 * A rider marker moving along the shared path. Progress is in laps: the integer part counts laps
 * and the fraction maps to path distance over loopLength.
 */
public class Rider2 implements Comparable {
	/** Parent manager */
	final RiderManager manager;

	/** Rider info */
	private Rider info;

	/** List of path points for rider to follow */
	private ArrayList path;

	/** Distance of the last path point */
	private float loopLength;

	/** Speed */
	private float speed;

	/** Position was set directly, skip interpolation */
	private boolean restart;

	/** Recalculate interpolation values */
	private boolean needsResync;

	/** Current size */
	private float size;

	/** Remaining hold time */
	private long holdTime;

	/** Last SystemClock time update */
	long lastUpdate;

	/** Stats from last update */
	private double prevProgress, prevTime;

	/** Current drawing x position */
	private float posX;

	/** Current drawing y position */
	private float posY;

	/** Last interpolated position */
	private float lastX, lastY;

	/**
	 * Current segment index. This is where we start checking for segment -- 
	 * it is usually the previous segment index unless we just set it
	 */
	private int segmentIndex;

	/** Current lap count */
	private float lapCount;

	/** Current lap progress */
	private double progress;

	/** Velocity towards target */
	private double velocity;

	/** Target velocity */
	private double targetVelocity;

	/** Target progress */
	private double targetProgress;

	/** Time of last input update */
	private double lastInputTime;

	/** Rider is active (avatar) */
	private boolean active;

	/** Direction of hold timer */
	private int timerDirection;

	/** Sort key */
	private float sortKey;

	/**
	 * Create new rider
	 */
	public Rider2(RiderManager m, float speed, ArrayList path) {
		this.manager = m;
		this.path = path;
		this.speed = speed;
		this.needsResync = true;

		this.setSize(1.0F);
		this.holdTime = 4000;
		// An empty path gives loopLength 0. Then advance returns at once and step skips
		// positioning.
		if (this.path.size() == 0) {
			this.loopLength = 0;
		} else {
			// loopLength is the last point's distance. Dividing any point's distance by it gives
			// that point's lap fraction.
			this.loopLength = (float) ((TrackPoint) this.path.get(this.path
					.size() - 1)).distance;
		}
		this.lastUpdate = SystemClock.elapsedRealtime();
	}

	/**
	 * Create new rider as a copy of another rider
	 */
	public Rider2(RiderManager m, Rider2 r) {
		this.manager = m;

		this.info = new Rider(r.info);
		this.path = r.path;
		this.loopLength = r.loopLength;
		this.speed = r.speed;
		this.restart = r.restart;
		this.needsResync = r.needsResync;
		this.size = r.size;
		this.lapCount = r.lapCount;
		this.holdTime = r.holdTime;
		this.active = r.active;
		this.segmentIndex = r.segmentIndex;
		this.timerDirection = r.timerDirection;
		this.posX = r.posX;
		this.posY = r.posY;
		this.lastX = r.lastX;
		this.lastY = r.lastY;
		this.prevProgress = r.prevProgress;
		this.prevTime = r.prevTime;
		this.progress = r.progress;
		this.velocity = r.velocity;
		this.targetVelocity = r.targetVelocity;
		this.targetProgress = r.targetProgress;
		this.lastInputTime = r.lastInputTime;
		this.sortKey = r.sortKey;
		this.lastUpdate = r.lastUpdate;
	}

	/**
	 * Wrap value into normal progress range
	 */
	public double wrapFraction(double val) {
		// Java % keeps the sign: 1.25 gives 0.25, but -0.25 stays -0.25.
		return val % 1.0;
	}

	/**
	 * Find next path index, wrapping around
	 */
	public int nextIndex(int i) {
		// Wraps only once, so this holds for i within 0..size-1.
		i++;
		if (i >= this.path.size()) {
			i -= this.path.size();
		}
		return i;
	}

	/**
	 * Compare to rider by sort key
	 */
	public int compareByKey(Rider2 r) {
		// Float.compareTo orders NaN after every number and -0.0 before 0.0.
		Float oagCompare = Float.valueOf(sortKey);
		return oagCompare.compareTo(r.getSortKey());
	}

	/**
	 * Return information associated with this rider
	 */
	public Rider getInfo() {
		return info;
	}

	/**
	 * Set advance based on lap position and input time.
	 * 
	 * @param mapLap lap position
	 * @param inputTime time of the input update
	 * @param mapLength length of map in path points
	 */
	public void advance(double mapLap, float inputTime, int mapLength) {
		if (loopLength == 0) {
			return;
		}
		
		// Adjust progress by length of lap periods
		double lapProgress = mapLap;
		// Adds 0.045 lap and subtracts 1 once if the result reaches 1. For example, 0.98 becomes
		// 0.025.
		lapProgress += 0.045F;
		if (lapProgress >= 1.0) {
			lapProgress -= 1.0;
		}

		// Recalculate values and attempt to resync, 
		// but only if we have progress to do so
		if (needsResync) {
			// Velocities and history are zeroed on every call until a nonzero lapProgress arrives.
			velocity = 0;
			targetVelocity = 0;
			prevTime = 0;
			prevProgress = 0;
			
			if (lapProgress != 0) {
				needsResync = false;

				// Get start point
				if (restart) {
					restart = false;
					targetProgress = lapProgress;
					progress = 0;
				} else {
					targetProgress = lapCount + lapProgress;
					progress = lapCount + lapProgress;
					
					// Set position directly
					segmentIndex = findSegment();
					TrackPoint tp = (TrackPoint) path.get(segmentIndex);
					posX = (float) tp.x;
					posY = (float) tp.y;
				}
			}
		}

		// Only a strictly later inputTime counts as an update. Equal or earlier times leave the
		// target unchanged.
		if (inputTime - lastInputTime > 0.0) {
			// An update was received, so we are not in a restart
			restart = false;

			prevProgress = targetProgress;
			prevTime = lastInputTime;
			
			// Moving from above 0.5 to below 0.5 counts as crossing the line. For example, target
			// 0.95 followed by 0.02 adds a lap.
			if (wrapFraction(lapProgress) < 0.5
					&& wrapFraction(targetProgress) > 0.5) {
				lapCount += 1.0F;
			}

			double virtualLapCount = lapCount;
			virtualLapCount += lapProgress;
			
			// Make sure we aren't jumping too far forward
			while (virtualLapCount - targetProgress > 1.0) {
				lapCount -= 1.0F;
				virtualLapCount -= 1.0;
			}

			targetProgress = virtualLapCount;
			lastInputTime = inputTime;
		}
	}

	/**
	 * Set rider size
	 */
	public void setSize(float size) {
		this.size = size;
	}

	/**
	 * Set rider position.
	 */
	public void setPosition(float x, float y) {
		posX = x;
		posY = y;
		// Forces the next advance to resync via restart. Until then, step leaves this position
		// alone.
		needsResync = true;
		restart = true;
	}

	/**
	 * Set rider info
	 * @param info rider info
	 */
	public void setInfo(Rider info) {
		this.info = info;
	}

	/**
	 * Set rider to active (avatar) or not active.
	 * @param active yes/no
	 */
	public void setActive(boolean active) {
		this.active = active;
		if (this.active) {
			// Active riders count holdTime down to 0 and then shrink to size 0. Inactive riders
			// reset to 4000 at full size with the timer stopped.
			timerDirection = -1;
		} else {
			this.holdTime = 4000;
			timerDirection = 0;
			this.setSize(1.0F);
		}
	}

	/** 
	 * Get (race) rider ID
	 */
	public int getId() {
		return info.getId();
	}

	/** 
	 * Set current sort key for map
	 */
	public void setSortKey(float sortKey) {
		this.sortKey = sortKey;
	}

	/** 
	 * Get current size
	 */
	public float getSize() {
		return size;
	}

	@Override
	public int compareTo(Object o) {
		return compareByKey((Rider2) o);
	}

	/** 
	 * Reset clock
	 */
	public void resetClock() {
		this.lastUpdate = SystemClock.elapsedRealtime();
	}

	/**
	 * Step simulation one frame
	 */
	public void step() {
		long now = SystemClock.elapsedRealtime();
		// Milliseconds since the last step or resetClock. resume resets the clock so a pause does
		// not become one huge step.
		long timeDelta = now - lastUpdate;
		lastUpdate = now;

		// Once holdTime hits 0 it stays there, because the timer runs only while it is positive.
		if (holdTime > 0) {
			holdTime += this.timerDirection * timeDelta;
			if (holdTime < 0) {
				holdTime = 0;
				this.setSize(0.0F);
			}
		}

		// Velocity is in laps per 16.67 ms reference frame, so a 33 ms step moves two frames'
		// worth.
		progress += velocity * timeDelta / 16.66666603088379;

		// Ease velocity toward target velocity
		velocity += (timeDelta * (0.05000000074505806
				* (targetVelocity - velocity)) / 16.66666603088379);

		if (targetProgress > progress) {
			// More than half a lap behind makes the next advance resync, which jumps the position.
			if (targetProgress - progress > 0.5) {
				// We are too far behind - update on next frame
				needsResync = true;
			}

			// The gap is capped at 0.1 lap and spread over 240 frames, then scaled by 0.9. A 0.05
			// gap gives about 0.000188 laps per frame.
			float maxProgressStep = 0.1F;
			float progressStep = (float) (targetProgress - progress);
			if (progressStep > maxProgressStep) {
				progressStep = maxProgressStep;
			}

			targetVelocity = progressStep / 240.0F;
			double br = 0.9F;

			targetVelocity *= br;
		} else {
			// Decay target velocity when we are there
			targetVelocity *= 0.98F;
		}

		// While restart is set, the position stays where setPosition put it.
		if (loopLength == 0 || this.restart) {
			// Do nothing
		} else {
			int p0i = findSegment();
			segmentIndex = p0i;

			int p1i = nextIndex(p0i);

			TrackPoint p0 = (TrackPoint) path.get(p0i);
			TrackPoint p1 = (TrackPoint) path.get(p1i);
			// Bounds are lap fractions. If the next point's fraction lies below the current
			// fraction, as when wrapping past the last point, ub is moved up one lap.
			double lb = p0.distance / loopLength;
			double ub = p1.distance / loopLength;
			if(ub < wrapFraction(progress)) {
				ub += 1.0;
			}

			// Interpolate position
			double alpha = (wrapFraction(progress) - lb)
					/ (ub - lb);
			// A negative alpha means progress lies before p0, so the last interpolated position is
			// reused.
			if (alpha >= 0.0) {
				posX = (float) (p0.x + (p1.x - p0.x) * alpha);
				posY = (float) (p0.y + (p1.y - p0.y) * alpha);

				lastX = posX;
				lastY = posY;
			} else {
				// Rider is holding - use last known good position
				posX = lastX;
				posY = lastY;
			}
		}
	}

	/** 
	 * Get marker location point
	 */
	public TrackPoint getMarkerPoint() {
		// Offset by 0.006 on both axes from the drawing position.
		return new TrackPoint(posX + 0.006, posY + 0.006, 0);
	}

	/** 
	 * Find current segment based on progress
	 */
	public int findSegment() {
		// Scans forward only, from the cached segmentIndex, and returns the point just before the
		// first one whose lap-adjusted fraction exceeds progress. Needs a non-empty path. Each
		// wrap adds a lap, so the scan ends.
		int i = segmentIndex;
		boolean done = false;
		int lap = (int) (progress - 1);
		if (lap < 0) {
			lap = 0;
		}

		while (!done) {
			TrackPoint p0 = (TrackPoint) path.get(i);
			double lb = p0.distance / loopLength;

			if (lb + lap > progress) {
				done = true;
			} else {
				i++;
				if (i >= path.size()) {
					i -= path.size();
					lap++;
				}
			}
		}

		i--;
		if (i < 0) {
			i += path.size();
		}

		return i;
	}

	/**
	 * Get sort key
	 * @return sort key
	 */
	public float getSortKey() {
		return this.sortKey;
	}
}
