package com.sybelia.data;

/**
 * Indicates the top speed reached by a rider during a specific lap.
 *
 */
public class SpeedSample {

    private int riderId;
    private int lapNumber;
    /**
     * The raw feed value divided by 100, so 31250 is stored as 312.5.
     */
    private float topSpeed;
    /**
     * The raw feed value divided by 10 with truncation, so 12345 is stored as 1234.
     */
    private long passTime;

    /**
     * Each flag is true only when the feed gives its exact letter code.
     */
    private boolean leading;
    private boolean bestLap;
    private boolean fastestLap;

    /**
     * Holds 0 to 2, mapped from "VM", "BS" and "AS". Since the default is 0, an unrecognised code
     * reads the same as "VM".
     */
    private int stateCode;

    public SpeedSample() {
    }

    /**
     * Gets the rider ID.
     *
     * @return rider ID value
     */
    public int getRiderId() {
        return riderId;
    }

    /**
     * Sets the rider ID.
     *
     * @param riderId rider ID value
     */
    public void setRiderId(int riderId) {
        this.riderId = riderId;
    }

    /**
     * Sets the lap number.
     *
     * @param lapNumber lap count
     */
    public void setLapNumber(int lapNumber) {
        this.lapNumber = lapNumber;
    }

    /**
     * Gets the top speed reached.
     *
     * @return speed value
     */
    public float getTopSpeed() {
        return topSpeed;
    }

    /**
     * Sets the top speed reached.
     *
     * @param topSpeed speed value
     */
    public void setTopSpeed(float topSpeed) {
        this.topSpeed = topSpeed;
    }

    /**
     * Sets the timestamp at which the top speed has been reached.
     *
     * @param passTime time value
     */
    public void setPassTime(long passTime) {
        this.passTime = passTime;
    }

    public void setLeading(boolean leading) {
        this.leading = leading;
    }

    public void setBestLap(boolean bestLap) {
        this.bestLap = bestLap;
    }

    public void setFastestLap(boolean fastestLap) {
        this.fastestLap = fastestLap;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int s) {
        stateCode = s;
    }
}
