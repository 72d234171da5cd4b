package oracle.sysman.db.pa.bean;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * When a capture job is to run: the chosen day, the hour (0 to 23), minutes and seconds as the
 * schedule popup shows them, and the time zone label ("UTC +H:MM"). It keeps the target
 * database's time at which the popup was opened, so a time before it can be refused.
 */
public class ScheduleInfo implements Serializable
{
  private static final long serialVersionUID = 1L;

  private Date targetDate;
  private Date selectedDate;
  private String selectedHrs;
  private String selectedMins;
  private String selectedSecs;
  private String amPM;
  private String timeZoneID;

  /**
   * @param targetDate the target database's current time; the schedule starts at it
   */
  public ScheduleInfo(Date targetDate)
  {
    this.targetDate = targetDate;
    Calendar cal = Calendar.getInstance();
    if (targetDate != null)
    {
      cal.setTime(targetDate);
    }
    selectedDate = cal.getTime();
    selectedHrs = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
    selectedMins = twoDigits(cal.get(Calendar.MINUTE));
    selectedSecs = twoDigits(cal.get(Calendar.SECOND));
    amPM = cal.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
  }

  private static String twoDigits(int n)
  {
    return n < 10 ? "0" + n : String.valueOf(n);
  }

  private static int parse(String s, int max)
  {
    try
    {
      int n = Integer.parseInt(s.trim());
      return (n < 0 || n > max) ? -1 : n;
    }
    catch (RuntimeException e)
    {
      return -1;
    }
  }

  /**
   * The chosen day and time as one instant, or null when a part is missing or out of range.
   */
  public Date getScheduledTime()
  {
    if (selectedDate == null || selectedHrs == null || selectedMins == null || selectedSecs == null)
    {
      return null;
    }
    int hrs = parse(selectedHrs, 23);
    int mins = parse(selectedMins, 59);
    int secs = parse(selectedSecs, 59);
    if (hrs < 0 || mins < 0 || secs < 0)
    {
      return null;
    }
    Calendar cal = Calendar.getInstance();
    cal.setTime(selectedDate);
    cal.set(Calendar.HOUR_OF_DAY, hrs);
    cal.set(Calendar.MINUTE, mins);
    cal.set(Calendar.SECOND, secs);
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTime();
  }

  /**
   * Whether the schedule can be used: every part is given and in range, and the time is not
   * before the target database's time the schedule started from (same minute allowed).
   */
  public boolean isValid()
  {
    Date when = getScheduledTime();
    if (when == null)
    {
      return false;
    }
    if (targetDate == null)
    {
      return true;
    }
    return when.getTime() >= targetDate.getTime() - 60 * 1000L;
  }

  public Date getTargetDate()
  {
    return targetDate;
  }

  public void setTargetDate(Date targetDate)
  {
    this.targetDate = targetDate;
  }

  public Date getSelectedDate()
  {
    return selectedDate;
  }

  public void setSelectedDate(Date selectedDate)
  {
    this.selectedDate = selectedDate;
  }

  public String getSelectedHrs()
  {
    return selectedHrs;
  }

  public void setSelectedHrs(String selectedHrs)
  {
    this.selectedHrs = selectedHrs;
  }

  public String getSelectedMins()
  {
    return selectedMins;
  }

  public void setSelectedMins(String selectedMins)
  {
    this.selectedMins = selectedMins;
  }

  public String getSelectedSecs()
  {
    return selectedSecs;
  }

  public void setSelectedSecs(String selectedSecs)
  {
    this.selectedSecs = selectedSecs;
  }

  public String getAmPM()
  {
    return amPM;
  }

  public void setAmPM(String amPM)
  {
    this.amPM = amPM;
  }

  public String getTimeZoneID()
  {
    return timeZoneID;
  }

  public void setTimeZoneID(String timeZoneID)
  {
    this.timeZoneID = timeZoneID;
  }
}
