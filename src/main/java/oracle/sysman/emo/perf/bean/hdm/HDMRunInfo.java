/*
 * Holds one analysis run's id, name, timestamp, link and outcome, plus the date where the run's
 * icon is placed on a time chart. To get that date, the run time is snapped to the nearest
 * multiple of the chart period from BaseWaitsBean.getIconTimePeriodInMin, counted from the
 * interval start. The result is then pushed to the next whole second and clamped between the first
 * and last snapshot times. compareTo orders runs by date, then by task id as a number.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.util.Calendar;
import java.util.Date;

import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;

public class HDMRunInfo {
  /**
   * 1000 × 60 = 60,000 milliseconds.
   */
  private static final long NUMBER_OF_MILLISECOND_IN_A_MIN = (1000L * 60);
  public String taskID;
  public String taskName;
  public Long time;
  public Date date;
  public String url;
  public boolean succeeded;
  public Date iconDate; // date for meter icon
  public Long iconTime;
  public int m_numFindings;
  /**
   * Defaults to 3 until setMeterLevel is called.
   */
  public int m_meterLevel = 3;

  public HDMRunInfo(String taskID, String taskName, Date date, String url, Date firstSnapshotTime,
                    Date lastSnapshotTime, TimeInterval timeInterval) {
    this.taskID = taskID;
    this.taskName = taskName;
    this.date = date;
    // time mirrors date in milliseconds, so date must not be null.
    this.time = new Long(date.getTime());
    this.url = url;
    // This constructor always marks the run as succeeded; the other takes the flag.
    succeeded = true;
    iconDate = getIconDate(date, firstSnapshotTime, lastSnapshotTime, timeInterval);
    iconTime = new Long(iconDate.getTime());
  }

  public HDMRunInfo(String taskID, String taskName, Date date, String url, Date firstSnapshotTime,
                    Date lastSnapshotTime, TimeInterval timeInterval, boolean succeeded) {
    this.taskID = taskID;
    this.taskName = taskName;
    this.date = date;
    this.time = new Long(date.getTime());
    this.url = url;
    this.succeeded = succeeded;
    iconDate = getIconDate(date, firstSnapshotTime, lastSnapshotTime, timeInterval);
    iconTime = new Long(iconDate.getTime());
  }

  public void setNumFindings(int numFindings) {
    m_numFindings = numFindings;
  }

  public void setMeterLevel(int level) {
    m_meterLevel = level;
  }

  /**
   * Works in whole minutes. Adding unit/2 before the modulo makes values that are halfway between
   * ticks round up. Example with the interval start at minute 0 and unit 10: base 13 gives mode
   * (13+5)%10 = 8, and 8 ≥ 5, so the icon goes to 13-3 = 10. Base 15 gives mode 0, which is below
   * 5, so the icon goes to 15+5 = 20. This holds when the base is at or after the interval start.
   */
  static public Date getIconDate(Date baseTime, TimeInterval timeInterval) {
    long timeIntervalStartTimeInMin = timeInterval.getBeginInterval().getTime() /
        NUMBER_OF_MILLISECOND_IN_A_MIN;
    long baseTimeInMin = baseTime.getTime() / NUMBER_OF_MILLISECOND_IN_A_MIN;
    long unit = BaseWaitsBean.getIconTimePeriodInMin(timeInterval);
    // A period of 0 returns the base date untouched, without the modulo and without the second
    // rounding.
    if (unit == 0) {
      return baseTime;
    }
    long mode = (baseTimeInMin - timeIntervalStartTimeInMin + unit / 2) % unit;
    long iconTimeInMin = 0;
    if (mode >= unit / 2) {
      iconTimeInMin = baseTimeInMin - (mode - unit / 2);
    }
    else {
      iconTimeInMin = baseTimeInMin + (unit / 2 - mode);
    }

    // Converting the minutes back to milliseconds drops the base's seconds; roundUpToSecond then
    // adds one, so a minute-aligned 10:10:00.000 becomes 10:10:01.000.
    Date iconTime = new Date(iconTimeInMin * NUMBER_OF_MILLISECOND_IN_A_MIN);
    iconTime = roundUpToSecond(iconTime);
    return iconTime;
  }

  /**
   * If is before firstSnapshot or after last snapshot, put the icon to first
   * or last snapshot
   */
  static public Date getIconDate(Date baseDate, Date firstSnapshotTime, Date lastSnapshotTime,
                                 TimeInterval timeInterval) {
    Calendar iconCal = Calendar.getInstance();
    iconCal.setTime(getIconDate(baseDate, timeInterval));
    // A null bound is skipped. Clamped values also go through roundUpToSecond, so the icon sits
    // just after the snapshot time rather than exactly on it.
    if (firstSnapshotTime != null) {
      if (iconCal.getTime().before(firstSnapshotTime)) {
        iconCal.setTime(roundUpToSecond(firstSnapshotTime));
      }
    }
    if (lastSnapshotTime != null) {
      if (iconCal.getTime().after(lastSnapshotTime)) {
        iconCal.setTime(roundUpToSecond(lastSnapshotTime));
      }
    }
    return iconCal.getTime();
  }

  /**
   * Always moves forward: milliseconds are cut off and one second is added, so 12.345 s becomes
   * 13.000 s and an exact 12.000 s also becomes 13.000 s.
   */
  private static Date roundUpToSecond(Date time)
  {
    long s = time.getTime();
    long m = s%1000;
    return new Date(s-m+1000);
  }

  /**
   * If two tasks run at same time, compare task ID
   */
  public int compareTo(HDMRunInfo another) {
   int value = 0;
   if (date.getTime() == another.date.getTime()) {
     value = 0;
   }
   else if (date.getTime() < another.date.getTime()) {
     value = -1;
   }
   else if (date.getTime() > another.date.getTime()) {
       value = 1;
   }

   // Runs with equal dates are ordered by task id parsed as an int; a non-numeric id throws
   // NumberFormatException.
   if (value == 0) {
     int t1 = new Integer(taskID).intValue();
     int t2 = new Integer(another.taskID).intValue();

     if (t1 < t2) {
       value = -1;
     }
     else if (t1 > t2) {
       value = 1;
     }
     else {
       value = 0;
     }
   }
   return value;
  }
}
