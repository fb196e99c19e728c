/*
 * Holds one snapshot of session and per-entry timing values in private fields reached only through
 * getters and setters. No method computes, converts or checks anything: each setter stores its
 * argument unchanged and each getter returns a field, so a value keeps whatever units the caller
 * used. Several getters near the end read a field that already has a getter under another name, so
 * one setter can change two or three getters at once; for example setRetired feeds isRetired,
 * isLive and isOut. The class declares no constructor.
 */
package com.sybelia.data;

public class SessionState {
    /**
     * Each field keeps its Java default of false, 0, 0.0 or null until its setter is called.
     */
    private boolean qualifying;
    private long elapsedTime;
    private boolean warmup;
    private boolean replay;
    private float speed;
    private int sectorCount;
    private boolean open;
    private long lastLapTime;
    private float value;
    private int maxLaps;
    private boolean started;
    private boolean ended;
    private boolean landscape;
    private long delay;
    private float fuel;
    private boolean right;
    private boolean raceMode;
    private boolean enabled;
    private boolean highlighted;
    private boolean visible;
    private boolean selected;
    private boolean expanded;
    private boolean retired;
    private int lapPosition;
    private int lapNumber;
    private long lapTime;
    private String name;
    /**
     * One personal and one overall best flag for each of the three splits and for the lap; each is
     * also exposed under an I1, I2, I3 or FL getter name.
     */
    private boolean firstSplitPersonalBest;
    private boolean firstSplitOverallBest;
    private boolean secondSplitPersonalBest;
    private boolean secondSplitOverallBest;
    private boolean thirdSplitPersonalBest;
    private boolean thirdSplitOverallBest;
    private boolean lapPersonalBest;
    private boolean lapOverallBest;
    private String url;
    private String hash;
    private String countryName;
    private String trackName;
    private long contentHash;
    private String circuitName;
    private double trackLength;
    /**
     * Each of these sits behind two getters: lapGap behind getEndOffset and getGapToFirstTime,
     * lapDifference behind getLapDifference and getStartOffset.
     */
    private long lapGap;
    private long lapDifference;
    /**
     * Three parallel groups of six values, one group per split, each written by a setter named
     * First, Second or Third followed by the field's suffix.
     */
    private int firstSplitPosition;
    private int firstSplitLap;
    private int firstSplitCount;
    private long firstSplitTime;
    private long firstSplitGap;
    private long firstSplitDifference;
    private int secondSplitPosition;
    private int secondSplitLap;
    private int secondSplitCount;
    private long secondSplitTime;
    private long secondSplitGap;
    private long secondSplitDifference;
    private int thirdSplitPosition;
    private int thirdSplitLap;
    private int thirdSplitCount;
    private long thirdSplitTime;
    private long thirdSplitGap;
    private long thirdSplitDifference;
    private int pitCount;
    private long pitTime;
    private int wins;
    private int podiums;
    private int poles;
    private int points;
    private String title;
    private String text;
    private String category;
    private int type;
    private String description;
    private String statusText;
    private int mode;
    private long sessionId;
    private int count;
    private int width;
    private int level;
    private long startTime;
    private int status;
    private long endTime;
    private int priority;
    private long offset;
    private long timestamp;
    private long lastUpdate;
    private boolean running;
    private boolean loaded;
    private long totalTime;
    private boolean active;
    private boolean finished;
    private long remainingTime;
    private boolean inPit;
    private boolean pitLane;
    private int hostType;
    private int rank;
    private long lastPing;
    private boolean ready;
    private boolean done;
    private boolean paused;
    private boolean muted;
    private boolean safetyCar;
    private String constructor;

    public int getMaxLaps() {
        return this.maxLaps;
    }

    public void setSelected(boolean val) {
        this.selected = val;
    }

    public void setExpanded(boolean val) {
        this.expanded = val;
    }

    public boolean isStarted() {
        return this.started;
    }

    public boolean isEnded() {
        return this.ended;
    }

    public long getDelay() {
        return this.delay;
    }

    public boolean isRight() {
        return this.right;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isHighlighted() {
        return this.highlighted;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isRetired() {
        return this.retired;
    }

    public int getLapPosition() {
        return this.lapPosition;
    }

    /**
     * Returns the same field as getStartOffset, so the two always agree.
     */
    public long getLapDifference() {
        return this.lapDifference;
    }

    public int getFirstSplitLap() {
        return this.firstSplitLap;
    }

    public long getFirstSplitDifference() {
        return this.firstSplitDifference;
    }

    public int getSecondSplitLap() {
        return this.secondSplitLap;
    }

    public long getSecondSplitDifference() {
        return this.secondSplitDifference;
    }

    public int getThirdSplitLap() {
        return this.thirdSplitLap;
    }

    public long getThirdSplitDifference() {
        return this.thirdSplitDifference;
    }

    public boolean isFirstSplitPersonalBest() {
        return this.firstSplitPersonalBest;
    }

    public boolean isFirstSplitOverallBest() {
        return this.firstSplitOverallBest;
    }

    public boolean isSecondSplitPersonalBest() {
        return this.secondSplitPersonalBest;
    }

    public boolean isSecondSplitOverallBest() {
        return this.secondSplitOverallBest;
    }

    public boolean isThirdSplitPersonalBest() {
        return this.thirdSplitPersonalBest;
    }

    public boolean isThirdSplitOverallBest() {
        return this.thirdSplitOverallBest;
    }

    public boolean isLapPersonalBest() {
        return this.lapPersonalBest;
    }

    public boolean isLapOverallBest() {
        return this.lapOverallBest;
    }

    public long getSessionId() {
        return this.sessionId;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * No unit conversion happens here, so getTrackLength returns exactly the number passed in.
     */
    public void setTrackLength(double val) {
        this.trackLength = val;
    }

    /**
     * The float parameter means a double argument must be cast by the caller and keeps only about
     * seven significant digits.
     */
    public void setSpeed(float val) {
        this.speed = val;
    }

    public void setType(int val) {
        this.type = val;
    }

    public void setStartTime(long val) {
        this.startTime = val;
    }

    public void setName(String val) {
        this.name = val;
    }

    public void setRunning(boolean val) {
        this.running = val;
    }

    public boolean isLandscape() {
        return this.landscape;
    }

    public boolean isRaceMode() {
        return this.raceMode;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public int getLapNumber() {
        return this.lapNumber;
    }

    public long getLapTime() {
        return this.lapTime;
    }

    public int getFirstSplitPosition() {
        return this.firstSplitPosition;
    }

    public long getFirstSplitTime() {
        return this.firstSplitTime;
    }

    public int getSecondSplitPosition() {
        return this.secondSplitPosition;
    }

    public long getSecondSplitTime() {
        return this.secondSplitTime;
    }

    public int getThirdSplitPosition() {
        return this.thirdSplitPosition;
    }

    public long getThirdSplitTime() {
        return this.thirdSplitTime;
    }

    public int getPitCount() {
        return this.pitCount;
    }

    public int getWidth() {
        return this.width;
    }

    public double getTrackLength() {
        return this.trackLength;
    }

    public String getCircuitName() {
        return this.circuitName;
    }

    public String getCategory() {
        return this.category;
    }

    /**
     * This offset is its own field and does not feed getStartOffset or getEndOffset, which read
     * lapDifference and lapGap.
     */
    public void setOffset(long val) {
        this.offset = val;
    }

    public void setMode(int val) {
        this.mode = val;
    }

    public void setEndTime(long val) {
        this.endTime = val;
    }

    public void setTitle(String val) {
        this.title = val;
    }

    public void setLoaded(boolean val) {
        this.loaded = val;
    }

    public int getType() {
        return this.type;
    }

    public void setValue(float val) {
        this.value = val;
    }

    public void setCount(int val) {
        this.count = val;
    }

    public void setTimestamp(long val) {
        this.timestamp = val;
    }

    public void setCategory(String val) {
        this.category = val;
    }

    public void setActive(boolean val) {
        this.active = val;
    }

    public String getDescription() {
        return this.description;
    }

    public void setFuel(float val) {
        this.fuel = val;
    }

    public void setLevel(int val) {
        this.level = val;
    }

    public void setLastUpdate(long val) {
        this.lastUpdate = val;
    }

    public void setDescription(String val) {
        this.description = val;
    }

    public void setFinished(boolean val) {
        this.finished = val;
    }

    public String getStatusText() {
        return this.statusText;
    }

    public void setStatus(int val) {
        this.status = val;
    }

    public void setTotalTime(long val) {
        this.totalTime = val;
    }

    public void setStatusText(String val) {
        this.statusText = val;
    }

    public void setInPit(boolean val) {
        this.inPit = val;
    }

    public int getMode() {
        return this.mode;
    }

    public void setPriority(int val) {
        this.priority = val;
    }

    public void setRemainingTime(long val) {
        this.remainingTime = val;
    }

    public void setUrl(String val) {
        this.url = val;
    }

    public void setQualifying(boolean val) {
        this.qualifying = val;
    }

    public int getCount() {
        return this.count;
    }

    public void setSectorCount(int val) {
        this.sectorCount = val;
    }

    public void setElapsedTime(long val) {
        this.elapsedTime = val;
    }

    public void setHash(String val) {
        this.hash = val;
    }

    public void setWarmup(boolean val) {
        this.warmup = val;
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * No range check: setMaxLaps(-1) stores -1 and getMaxLaps then returns -1.
     */
    public void setMaxLaps(int val) {
        this.maxLaps = val;
    }

    public void setLastLapTime(long val) {
        this.lastLapTime = val;
    }

    public void setCountryName(String val) {
        this.countryName = val;
    }

    public void setReplay(boolean val) {
        this.replay = val;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setLapPosition(int val) {
        this.lapPosition = val;
    }

    public void setDelay(long val) {
        this.delay = val;
    }

    public void setTrackName(String val) {
        this.trackName = val;
    }

    public void setOpen(boolean val) {
        this.open = val;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setFirstSplitLap(int val) {
        this.firstSplitLap = val;
    }

    public void setLapDifference(long val) {
        this.lapDifference = val;
    }

    public void setText(String val) {
        this.text = val;
    }

    /**
     * One write changes three getters: isStarted, isSessionStarted and isInPitTraining.
     */
    public void setStarted(boolean val) {
        this.started = val;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setSecondSplitLap(int val) {
        this.secondSplitLap = val;
    }

    public void setFirstSplitDifference(long val) {
        this.firstSplitDifference = val;
    }

    public void setCircuitName(String val) {
        this.circuitName = val;
    }

    /**
     * One write changes isEnded, isSessionEnded and isOutFromPitTraining together.
     */
    public void setEnded(boolean val) {
        this.ended = val;
    }

    public long getLastUpdate() {
        return this.lastUpdate;
    }

    public void setThirdSplitLap(int val) {
        this.thirdSplitLap = val;
    }

    public void setSecondSplitDifference(long val) {
        this.secondSplitDifference = val;
    }

    public void setRight(boolean val) {
        this.right = val;
    }

    public void setLapNumber(int val) {
        this.lapNumber = val;
    }

    public void setThirdSplitDifference(long val) {
        this.thirdSplitDifference = val;
    }

    public void setEnabled(boolean val) {
        this.enabled = val;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void setFirstSplitPosition(int val) {
        this.firstSplitPosition = val;
    }

    public void setPitTime(long val) {
        this.pitTime = val;
    }

    public void setHighlighted(boolean val) {
        this.highlighted = val;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public long getTotalTime() {
        return this.totalTime;
    }

    public void setFirstSplitCount(int val) {
        this.firstSplitCount = val;
    }

    public void setSessionId(long val) {
        this.sessionId = val;
    }

    public void setVisible(boolean val) {
        this.visible = val;
    }

    public void setSecondSplitPosition(int val) {
        this.secondSplitPosition = val;
    }

    public void setLapTime(long val) {
        this.lapTime = val;
    }

    /**
     * setRetired(true) makes isRetired, isLive and isOut all return true; setRetired(false) makes
     * all three false.
     */
    public void setRetired(boolean val) {
        this.retired = val;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setSecondSplitCount(int val) {
        this.secondSplitCount = val;
    }

    /**
     * The only writer of lapGap, so it sets the result of both getEndOffset and getGapToFirstTime.
     */
    public void setLapGap(long val) {
        this.lapGap = val;
    }

    public void setFirstSplitPersonalBest(boolean val) {
        this.firstSplitPersonalBest = val;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public long getRemainingTime() {
        return this.remainingTime;
    }

    public void setThirdSplitPosition(int val) {
        this.thirdSplitPosition = val;
    }

    public void setFirstSplitTime(long val) {
        this.firstSplitTime = val;
    }

    public void setFirstSplitOverallBest(boolean val) {
        this.firstSplitOverallBest = val;
    }

    public void setThirdSplitCount(int val) {
        this.thirdSplitCount = val;
    }

    public void setFirstSplitGap(long val) {
        this.firstSplitGap = val;
    }

    public void setSecondSplitPersonalBest(boolean val) {
        this.secondSplitPersonalBest = val;
    }

    public boolean isInPit() {
        return this.inPit;
    }

    public void setPitCount(int val) {
        this.pitCount = val;
    }

    public void setSecondSplitTime(long val) {
        this.secondSplitTime = val;
    }

    public void setSecondSplitOverallBest(boolean val) {
        this.secondSplitOverallBest = val;
    }

    public boolean isQualifying() {
        return this.qualifying;
    }

    public long getElapsedTime() {
        return this.elapsedTime;
    }

    public void setWins(int val) {
        this.wins = val;
    }

    public void setSecondSplitGap(long val) {
        this.secondSplitGap = val;
    }

    public void setThirdSplitPersonalBest(boolean val) {
        this.thirdSplitPersonalBest = val;
    }

    public void setPodiums(int val) {
        this.podiums = val;
    }

    public void setThirdSplitTime(long val) {
        this.thirdSplitTime = val;
    }

    public void setThirdSplitOverallBest(boolean val) {
        this.thirdSplitOverallBest = val;
    }

    public boolean isWarmup() {
        return this.warmup;
    }

    public void setPoles(int val) {
        this.poles = val;
    }

    public void setThirdSplitGap(long val) {
        this.thirdSplitGap = val;
    }

    public void setLapPersonalBest(boolean val) {
        this.lapPersonalBest = val;
    }

    public boolean isReplay() {
        return this.replay;
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setPoints(int val) {
        this.points = val;
    }

    public void setContentHash(long val) {
        this.contentHash = val;
    }

    public void setLapOverallBest(boolean val) {
        this.lapOverallBest = val;
    }

    public int getSectorCount() {
        return this.sectorCount;
    }

    public void setWidth(int val) {
        this.width = val;
    }

    public void setLandscape(boolean val) {
        this.landscape = val;
    }

    public long getLastLapTime() {
        return this.lastLapTime;
    }

    public void setRaceMode(boolean val) {
        this.raceMode = val;
    }

    public String getName() {
        return this.name;
    }

    public int getStatus() {
        return this.status;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isOpen() {
        return this.open;
    }

    public long getOffset() {
        return this.offset;
    }

    /**
     * Reads lapGap, the field setLapGap writes, so it returns the same value as getGapToFirstTime.
     */
    public long getEndOffset() {
        return this.lapGap;
    }

    /**
     * Reads lapDifference, so it follows setLapDifference and always matches getLapDifference.
     */
    public long getStartOffset() {
        return this.lapDifference;
    }

    /**
     * Reads retired, the flag behind isRetired and isOut as well.
     */
    public boolean isLive() {
        return this.retired;
    }

    /**
     * Uses the same retired field as isLive and isRetired, so the three never differ.
     */
    public boolean isOut() {
        return this.retired;
    }

    /**
     * Backed by started, the flag setStarted writes.
     */
    public boolean isSessionStarted() {
        return this.started;
    }

    /**
     * Also backed by started, so it always equals isStarted and isSessionStarted.
     */
    public boolean isInPitTraining() {
        return this.started;
    }

    /**
     * Backed by ended, the flag setEnded writes.
     */
    public boolean isSessionEnded() {
        return this.ended;
    }

    /**
     * Also reads ended, so it matches isEnded and isSessionEnded.
     */
    public boolean isOutFromPitTraining() {
        return this.ended;
    }

    /**
     * Reads replay, so it follows setReplay and equals isReplay.
     */
    public boolean isClassified() {
        return this.replay;
    }

    /**
     * Reads priority: after setPriority(3), both this and getPriority return 3.
     */
    public int getPosition() {
        return this.priority;
    }

    /**
     * Reads count, so each setCount call changes the value returned here and by getCount.
     */
    public int getRiderNumber() {
        return this.count;
    }

    /**
     * Reads description; setDescription feeds both this and getDescription.
     */
    public String getShortName() {
        return this.description;
    }

    /**
     * Reads startTime, the field behind getStartTime and setStartTime.
     */
    public long getBestLapTime() {
        return this.startTime;
    }

    /**
     * Reads warmup, so it always equals isWarmup.
     */
    public boolean isArrowShown() {
        return this.warmup;
    }

    /**
     * Reads category, the same value getCategory returns.
     */
    public String getTeamName() {
        return this.category;
    }

    /**
     * A second getter on lapGap, identical in result to getEndOffset.
     */
    public long getGapToFirstTime() {
        return this.lapGap;
    }

    /**
     * Same field as getFirstSplitTime; the I2 and I3 getters below map to the second and third
     * split times in the same way.
     */
    public long getI1Time() {
        return this.firstSplitTime;
    }

    public long getI2Time() {
        return this.secondSplitTime;
    }

    public long getI3Time() {
        return this.thirdSplitTime;
    }

    /**
     * Reads lapTime, matching getLapTime.
     */
    public long getFLTime() {
        return this.lapTime;
    }

    /**
     * Reads firstSplitOverallBest, so it equals isFirstSplitOverallBest.
     */
    public boolean isI1SessionBest() {
        return this.firstSplitOverallBest;
    }

    /**
     * Reads firstSplitPersonalBest, so it equals isFirstSplitPersonalBest.
     */
    public boolean isI1PersonalBest() {
        return this.firstSplitPersonalBest;
    }

    /**
     * Reads secondSplitOverallBest, so it equals isSecondSplitOverallBest.
     */
    public boolean isI2SessionBest() {
        return this.secondSplitOverallBest;
    }

    /**
     * Reads secondSplitPersonalBest, so it equals isSecondSplitPersonalBest.
     */
    public boolean isI2PersonalBest() {
        return this.secondSplitPersonalBest;
    }

    /**
     * Reads thirdSplitOverallBest, so it equals isThirdSplitOverallBest.
     */
    public boolean isI3SessionBest() {
        return this.thirdSplitOverallBest;
    }

    /**
     * Reads thirdSplitPersonalBest, so it equals isThirdSplitPersonalBest.
     */
    public boolean isI3PersonalBest() {
        return this.thirdSplitPersonalBest;
    }

    /**
     * Reads lapOverallBest, the flag setLapOverallBest writes.
     */
    public boolean isFLSessionBest() {
        return this.lapOverallBest;
    }

    /**
     * Reads lapPersonalBest, the flag setLapPersonalBest writes.
     */
    public boolean isFLPersonalBest() {
        return this.lapPersonalBest;
    }

    /**
     * Reads qualifying, so it equals isQualifying.
     */
    public boolean isTypeTwo() {
        return this.qualifying;
    }

    /**
     * Reads finished, so it equals isFinished.
     */
    public boolean isTypeOne() {
        return this.finished;
    }

    /**
     * Reads raceMode, so it equals isRaceMode.
     */
    public boolean isTypeThree() {
        return this.raceMode;
    }

    /**
     * From here each getter and setter reads or writes a single field that no other getter shares.
     */
    public boolean isPitLane() {
        return this.pitLane;
    }

    public int getHostType() {
        return this.hostType;
    }

    public int getRank() {
        return this.rank;
    }

    public long getLastPing() {
        return this.lastPing;
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isDone() {
        return this.done;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isMuted() {
        return this.muted;
    }

    public boolean isSafetyCar() {
        return this.safetyCar;
    }

    public String getConstructor() {
        return this.constructor;
    }

    public void setPitLane(boolean val) {
        this.pitLane = val;
    }

    public void setHostType(int val) {
        this.hostType = val;
    }

    public void setRank(int val) {
        this.rank = val;
    }

    public void setLastPing(long val) {
        this.lastPing = val;
    }

    public void setReady(boolean val) {
        this.ready = val;
    }

    public void setDone(boolean val) {
        this.done = val;
    }

    public void setPaused(boolean val) {
        this.paused = val;
    }

    public void setMuted(boolean val) {
        this.muted = val;
    }

    public void setSafetyCar(boolean val) {
        this.safetyCar = val;
    }

    /**
     * The reference is stored as given; null is accepted and later returned by getConstructor.
     */
    public void setConstructor(String val) {
        this.constructor = val;
    }
}
