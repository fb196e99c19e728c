/*
 * Holds one rider's display state for a list row as plain fields, filled by the adapters'
 * refreshItems and read back in getView. Most members are simple setters and getters; the only
 * logic is the arrow hold. setPendingArrow records the wanted arrow and shows a non-zero one at
 * once. applyPendingArrow, called after it on each refresh, lets the pending value take over once
 * the hold time has passed. Because the hold lives in the row, it applies to the right rider only
 * while the row stays with that rider across refreshes.
 */
package com.fennovex.sybelia2015;

import android.os.SystemClock;

public class TimeEntryRow
{
   private int     position;
   private String  name;
   private String  bestLapText;
   /**
    * bestLapTime is filled by the time list adapter and bestLapTimeMs by the race page adapter;
    * each view reads its own one.
    */
   private long    bestLapTime;
   private long    bestLapTimeMs;
   private int     bestLapNumber;
   private int     lastLapNumber;
   private long    lastLapTime;
   private int     riderNumber;
   private String  teamAbbreviation;
   private String  teamName;
   private long    gap;
   /**
    * The race page adapter passes the session's track length here.
    */
   private double  percentage;
   private long    diff;
   /**
    * The arrow wanted by the latest refresh. It reaches arrowType at once if non-zero, otherwise
    * only when the hold ends.
    */
   private int     pendingArrow;
   /**
    * The arrow actually shown, as read by getView.
    */
   private int     arrowType;
   /**
    * The elapsedRealtime in milliseconds until which arrowType is held. It is -1 once the hold has
    * been applied, and 0 on a new row, which counts as already expired.
    */
   private long    pendingUntil;
   private int     gapPreviousLaps;
   private long    gapToPrev;
   private boolean isOut;
   private boolean isInPit;
   private boolean isFinished;
   private boolean isInPitTraining;
   private boolean isOutFromPitTraining;
   /**
    * The time list and full-screen adapters set this from the session's replay flag, inverted.
    */
   private boolean isNC;
   private long    gapToBest;
   /**
    * The time list adapter sets 1, 2 or 3; a new row keeps 0 until one of its cases applies.
    */
   private int     type;
   /**
    * The I1, I2, I3 and FL pairs each hold a time value and a type code from 1 to 3, set by the
    * race page adapter.
    */
   private long    i1Time;
   private int     i1Type;
   private long    i2Time;
   private int     i2Type;
   private long    i3Time;
   private int     i3Type;
   private long    flTime;
   private int     flType;
   private long    prevGap;
   private boolean isLapValid;
   private double  speed;
   private String  statusText;
   private String  shortName;
   private String  constructor;

   public void setPercentage(final double percentage)
   {
      this.percentage = percentage;
   }

   public void setPosition(final int position)
   {
      this.position = position;
   }

   public void setGapToPrev(final long gapToPrev)
   {
      this.gapToPrev = gapToPrev;
   }

   public void setStatusText(final String statusText)
   {
      this.statusText = statusText;
   }

   public void setOut(final boolean out)
   {
      isOut = out;
   }

   public void setSpeed(final double speed)
   {
      this.speed = speed;
   }

   public void setRiderNumber(final int riderNumber)
   {
      this.riderNumber = riderNumber;
   }

   public void setDiff(final long diff)
   {
      this.diff = diff;
   }

   public void setName(final String name)
   {
      this.name = name;
   }

   public void setFinished(final boolean finished)
   {
      isFinished = finished;
   }

   public boolean isOut()
   {
      return isOut;
   }

   public boolean isFinished()
   {
      return isFinished;
   }

   public void setTeamAbbreviation(final String teamAbbreviation)
   {
      this.teamAbbreviation = teamAbbreviation;
   }

   public void setInPit(final boolean inPit)
   {
      isInPit = inPit;
   }

   public void setType(final int type)
   {
      this.type = type;
   }

   public void setI1Time(final long i1Time)
   {
      this.i1Time = i1Time;
   }

   public String getName()
   {
      return this.name;
   }

   public void setTeamName(final String teamName)
   {
      this.teamName = teamName;
   }

   public void setGapPreviousLaps(final int gapPreviousLaps)
   {
      this.gapPreviousLaps = gapPreviousLaps;
   }

   public void setI2Time(final long i2Time)
   {
      this.i2Time = i2Time;
   }

   public void setLapValid(final boolean lapValid)
   {
      isLapValid = lapValid;
   }

   /**
    * The adapters compare this with the session count to decide whether a cached row can be
    * reused.
    */
   public int getRiderNumber()
   {
      return riderNumber;
   }

   /**
    * A zero never clears a shown arrow here; it is only stored for applyPendingArrow. Repeated
    * non-zero calls push the end of the hold forward each time.
    */
   public void setPendingArrow(final int arrowType)
   {
      this.pendingArrow = arrowType;
      // a non-zero arrow is shown at once and kept for at least ten seconds
      if (pendingArrow != 0)
      {
         this.arrowType = pendingArrow;
         // elapsedRealtime counts from boot, so changes to the wall clock neither shorten nor
         // stretch the hold.
         this.pendingUntil = SystemClock.elapsedRealtime() + 10000;
      }
   }

   public void setI3Time(final long i3Time)
   {
      this.i3Time = i3Time;
   }

   public void setBestLapText(final String bestLapText)
   {
      this.bestLapText = bestLapText;
   }

   public void setNC(final boolean nc)
   {
      isNC = nc;
   }

   public long getLastLapTime()
   {
      return lastLapTime;
   }

   public int getBestLapNumber()
   {
      return bestLapNumber;
   }

   public String getTeamAbbreviation()
   {
      return teamAbbreviation;
   }

   public String getTeamName()
   {
      return teamName;
   }

   public long getGap()
   {
      return gap;
   }

   public boolean isNC()
   {
      return isNC;
   }

   public boolean isInPitTraining()
   {
      return isInPitTraining;
   }

   public boolean isOutFromPitTraining()
   {
      return isOutFromPitTraining;
   }

   public String getBestLapText()
   {
      return bestLapText;
   }

   public long getGapToBest()
   {
      return gapToBest;
   }

   public long getBestLapTime()
   {
      return bestLapTime;
   }

   public int getPosition()
   {
      return position;
   }

   public int getType()
   {
      return this.type;
   }

   public void setI1Type(final int i1Type)
   {
      this.i1Type = i1Type;
   }

   public void setFlTime(final long flTime)
   {
      this.flTime = flTime;
   }

   public void setInPitTraining(final boolean inPitTraining)
   {
      isInPitTraining = inPitTraining;
   }

   public long getGapToPrev()
   {
      return this.gapToPrev;
   }

   public void setI2Type(final int i2Type)
   {
      this.i2Type = i2Type;
   }

   public void setPrevGap(final long prevGap)
   {
      this.prevGap = prevGap;
   }

   public void setOutFromPitTraining(final boolean outFromPitTraining)
   {
      isOutFromPitTraining = outFromPitTraining;
   }

   public void setI3Type(final int i3Type)
   {
      this.i3Type = i3Type;
   }

   public void setBestLapTimeMs(final long bestLapTimeMs)
   {
      this.bestLapTimeMs = bestLapTimeMs;
   }

   public boolean isInPit()
   {
      return isInPit;
   }

   public int getGapPreviousLaps()
   {
      return this.gapPreviousLaps;
   }

   public void setFlType(final int flType)
   {
      this.flType = flType;
   }

   public void setLastLapTime(final long lastLapTime)
   {
      this.lastLapTime = lastLapTime;
   }

   public void applyPendingArrow()
   {
      // For example, warmup at 100000 ms sets arrow 1 until 110000. A refresh at 105000 asking for
      // 0 leaves 1 shown; one at 111000 switches to 0 and sets pendingUntil to -1. After that, a
      // zero pending arrow changes nothing until a non-zero one starts a new hold.
      if (pendingUntil != -1 && pendingUntil < SystemClock.elapsedRealtime())
      {
         this.arrowType = pendingArrow;
         pendingUntil = -1;
      }
   }

   public void setLastLapNumber(final int lastLapNumber)
   {
      this.lastLapNumber = lastLapNumber;
   }

   public void setGap(final long gap)
   {
      this.gap = gap;
   }

   public int getArrowType()
   {
      return arrowType;
   }

   public void setBestLapNumber(final int bestLapNumber)
   {
      this.bestLapNumber = bestLapNumber;
   }

   public void setGapToBest(final long gapToBest)
   {
      this.gapToBest = gapToBest;
   }

   public double getPercentage()
   {
      return percentage;
   }

   public void setBestLapTime(final long bestLapTime)
   {
      this.bestLapTime = bestLapTime;
   }

   public long getDiff()
   {
      return diff;
   }

   public long getI1Time()
   {
      return i1Time;
   }

   public int getI1Type()
   {
      return this.i1Type;
   }

   public long getI2Time()
   {
      return i2Time;
   }

   public int getI2Type()
   {
      return this.i2Type;
   }

   public long getI3Time()
   {
      return this.i3Time;
   }

   public int getI3Type()
   {
      return i3Type;
   }

   public long getFlTime()
   {
      return flTime;
   }

   public int getFlType()
   {
      return flType;
   }

   public long getPrevGap()
   {
      return prevGap;
   }

   public boolean isLapValid()
   {
      return isLapValid;
   }

   public double getSpeed()
   {
      return speed;
   }

   public long getBestLapTimeMs()
   {
      return bestLapTimeMs;
   }

   public int getLastLapNumber()
   {
      return lastLapNumber;
   }

   public void setShortName(final String shortName)
   {
      this.shortName = shortName;
   }

   public void setConstructor(final String constructor)
   {
      this.constructor = constructor;
   }

   public String getConstructor()
   {
      return constructor;
   }

   public String getStatusText()
   {
      return statusText;
   }
}
