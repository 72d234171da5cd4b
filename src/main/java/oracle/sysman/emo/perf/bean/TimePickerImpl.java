/*
 * Backs a page where the user picks a start and end time from database snapshot times, keeping
 * both as Calendar values and exposing them as locale-formatted strings. When neither time is set,
 * any getter falls back to setDefaultTime, which sets both from the last two snapshot timestamps.
 * String setters parse the text, ask the attached TimePickerWaitsBean for snapshot times near it,
 * and keep the snapshot whose formatted text matches exactly. The waits bean must be attached
 * before setLocale, init or the string setters run, because they call it without a null check.
 */
package oracle.sysman.emo.perf.bean;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

/**
 * This class provides the SDK implementation of TimePicker interface
 * @see TimePicker
 */

public class TimePickerImpl extends DBHistoricalObject implements TimePicker
{
  
  // For start and end time in the page, List of hours, minutes
  private static final String[] s_hours  = new String[12];
  private static final String[] s_0_60;

  private boolean m_showChartTimePeriodSection = false;
  private java.lang.String m_chartStartDateString;
  private java.lang.String m_chartEndDateString;
  private Calendar m_startTime;
  private Calendar m_endTime;

  private String m_whichDate = "startDate";

  private TimePickerWaitsBean m_waitsBean = null;
  private ErrorBean m_errors = null;

  /**
   * Builds the dropdown lists once per class: hours run "12", "1" … "11" for a 12-hour clock, and
   * minutes run "00" … "59" with one-digit values padded by a leading zero.
   */
  static
  {
    // setting the list of hours in string array
    for(int i = 1; i < 12; i ++)
    {
      s_hours[i] = (new Integer(i)).toString();
    }
    s_hours[0] = "12";

    // setting the list of minutes in string array
    s_0_60 = new String[60];
    for(int i = 0; i < 60; i ++)
    {
      s_0_60[i] = (new Integer(i)).toString();

      if (i < 10)
      {
        s_0_60[i] = "0" + s_0_60[i];
      }
    } // end for
  }

  private static Log4jLogger s_log = Log4jLogger.getInstance(TimePickerImpl.class);

  public String[] getHours()
  {
    return s_hours;
  }

  public String[] getMinutes()
  {
    return s_0_60;
  }

  public Calendar getStartTime()
  {
    if (m_startTime == null)
    {
      // setDefaultTime fills both start and end, so a later getEndTime call will not reset them.
      setDefaultTime();
    }
    return m_startTime;
  }

  public void setStartTime(Calendar cal)
  {
    m_startTime = cal;
  }

  public String getStartTimeString()
  {
    if (m_startTime == null)
    {
      setDefaultTime();
    }

    // Medium date with full time style; parseDate and both string setters use this same pattern,
    // so a string returned here can be matched again on the way back in.
    DateFormat dtf = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL,
                                                    getLocale());

    return dtf.format(m_startTime.getTime());
  }

  public void setStartTimeString(String startTime)
      throws Exception,
             SQLException,
             ParseException,
             InvalidIntervalException,
             NoSuchInstanceException
  {
    // Given start date string, we first need to get the snapshots close to this date
    Date startDate = parseDate(startTime);
    // If the text does not parse, parseDate yields null and that null is passed on here.
    ArrayList snapshots = m_waitsBean.getCloseSnapshotTimes(startDate);

    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL,
                                                          getLocale());
    String curDateString;

    // Once we get all snapshot available here, then we need to check if there's a match
    // to the date string that we are given
    for(int i = 0; i < snapshots.size(); i ++)
    {
      curDateString = formatter.format((Date)snapshots.get(i));

      // Only an exact text match changes the start time; if none matches, the previous value
      // stays, and if several match, the last one wins.
      if (curDateString.equals(startTime))
      {
        // Then update the start time here correspondingly
        Calendar cal = Calendar.getInstance();
        cal.setTime((Date)snapshots.get(i));
        m_startTime = cal;
      }
    }
  }

  public String[] getStartTimeChoices()
      throws Exception,
             SQLException,
             ParseException,
             InvalidIntervalException,
             NoSuchInstanceException
  {
    // Unlike getStartTime, this does not apply the default, so m_startTime must already be set.
    return m_waitsBean.getCloseSnapshotTimeStrings(m_startTime.getTime());
  }

  public Calendar getEndTime()
  {
    if (m_endTime == null)
    {
      setDefaultTime();
    }
    return m_endTime;
  }

  public void setEndTime(Calendar cal)
  {
    m_endTime = cal;
  }

  public String getEndTimeString()
  {
    if (m_endTime == null)
    {
      setDefaultTime();
    }

    DateFormat dtf = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL,
                                                    getLocale());
    return dtf.format(m_endTime.getTime());
  }

  public void setEndTimeString(String endTime)
      throws Exception,
             SQLException,
             ParseException,
             InvalidIntervalException,
             NoSuchInstanceException
  {
    Date endDate = parseDate(endTime);
    ArrayList snapshots = m_waitsBean.getCloseSnapshotTimes(endDate);

    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL,
                                                          getLocale());
    String curDateString;

    for(int i = 0; i < snapshots.size(); i ++)
    {
      curDateString = formatter.format((Date)snapshots.get(i));
      // Same exact-match rule as setStartTimeString: no match leaves m_endTime unchanged.
      if (curDateString.equals(endTime))
      {
        Calendar cal = Calendar.getInstance();
        cal.setTime((Date)snapshots.get(i));
        m_endTime = cal;
      }
    }
  }

  public String[] getEndTimeChoices()
      throws Exception,
             SQLException,
             ParseException,
             InvalidIntervalException,
             NoSuchInstanceException
  {
    return m_waitsBean.getCloseSnapshotTimeStrings(m_endTime.getTime());
  }

  public void resetStartAndEndTime()
  {
    m_startTime = null;
    m_endTime = null;
    // Recomputes both times from the latest snapshots and sends the page focus back to the start
    // date.
    setDefaultTime();
    setWhichDate("startDate");
  }

  public String getWhichDate()
  {
    return m_whichDate;
  }

  public void setWhichDate(String whichDate)
  {
    m_whichDate = whichDate;
  }

  public boolean validateDuration()
  {
    long startTimeInMilliSec = m_startTime.getTime().getTime();
    long endTimeInMilliSec = m_endTime.getTime().getTime();
    // Strict comparison, so equal start and end times fail; both times must already be non-null.
    return (startTimeInMilliSec < endTimeInMilliSec);
  }

  public boolean isMoreThanOneChoicesForStartTime()
      throws Exception,
             SQLException,
             ParseException,
             InvalidIntervalException,
             NoSuchInstanceException
  {
    // Returns false instead of querying when either the waits bean or the start time is missing,
    // and true only when at least two nearby snapshot strings exist.
    return ((m_waitsBean != null) && (m_startTime != null)) ?
      m_waitsBean.getCloseSnapshotTimeStrings(m_startTime.getTime()).length > 1 : false;
  }

  public boolean isMoreThanOneChoicesForEndTime()
      throws Exception,
             SQLException,
             ParseException,
             InvalidIntervalException,
             NoSuchInstanceException
  {
    return ((m_waitsBean != null) && (m_endTime != null)) ?
      m_waitsBean.getCloseSnapshotTimeStrings(m_endTime.getTime()).length > 1 : false;
  }

  /**
   * Used to get the underlying instance, baseline and snapshots information
   */
  public TimePickerWaitsBean getWaitsBean()
  {
    return m_waitsBean;
  }

  public void setWaitsBean(TimePickerWaitsBean waitsBean)
  {
    m_waitsBean = waitsBean;
  }

  public boolean getShowChartTimePeriodSection()
  {
    return m_showChartTimePeriodSection;
  }

  public void setShowChartTimePeriodSection(boolean show)
  {
    m_showChartTimePeriodSection = show;
  }

  public String getChartStartDateString() throws ParseException
  {
    if (m_chartStartDateString == null)
    {
      // Read once from the waits bean's interval and then cached, so later changes to that
      // interval do not show until a setter replaces the value.
      TimeInterval timeInterval = getWaitsBean().getTimeInterval();
      m_chartStartDateString = timeInterval.getStartDate();
    }
    return m_chartStartDateString;
  }

  public void setChartStartDateString(String date) throws ParseException
  {
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
    // Parses with the locale's short date style only to validate the text; the original string,
    // not the parsed Date, is what gets stored.
    df.parse(date); // will throw ParseException if the date is not in valid format
    m_chartStartDateString = date;
  }

  public String getChartEndDateString() throws ParseException
  {
    if (m_chartEndDateString == null)
    {
      TimeInterval timeInterval = getWaitsBean().getTimeInterval();
      m_chartEndDateString = timeInterval.getEndDate();
    }
    return m_chartEndDateString;
  }

  public void setChartEndDateString(String date) throws ParseException
  {
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
    df.parse(date);
    m_chartEndDateString = date;
  }
  
  public ErrorBean getErrors()
  {
    return m_errors;
  }

  public void setErrors(ErrorBean errors)
  {
    m_errors = errors;
  }

  public void setLocale(Locale locale)
  {
    // Passes the locale on to the waits bean first, which throws if no waits bean has been set.
    m_waitsBean.setLocale(locale);

    super.setLocale(locale);
  }

  public void init(EMConnection conn) throws SQLException
  {
    // The waits bean gets the same connection before the base class sets itself up.
    m_waitsBean.init(conn);

    super.init(conn);
  }

  public void doGetData()
  {
  }

  public String getHeader()
  {
    return new String();
  }

  // Protected Methods:
  protected void setDefaultTime()
  {
    try
    {
      // Reads the snapshot timestamps in their stored order; the last one becomes the end time and
      // the one before it becomes the start time.
      Timestamp[] allTimestamps = m_oraInstance.getSnapshotTimestamps();
      int size = allTimestamps.length;
      Calendar cal = GregorianCalendar.getInstance();
      cal.setTime(allTimestamps[size - 1]);
      // Cloned so start and end are separate Calendar objects and later changes to one do not
      // affect the other.
      setEndTime((Calendar)cal.clone());
      // With fewer than two snapshots this index is out of range; the exception is caught below
      // and the fallback is used.
      cal.setTime(allTimestamps[size - 2]);
      setStartTime((Calendar)cal.clone());
    }
    catch (Exception e)
    {
      // Fall back to the last ten minutes up to now
      Calendar cal = GregorianCalendar.getInstance();
      setEndTime(cal);
      // The lenient calendar normalizes a negative minute, e.g. at 09:05:40 the minute becomes -5
      // and the start resolves to 08:55:00. Seconds are zeroed, so the window can be up to a
      // minute longer than ten minutes.
      setStartTime(new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                                         cal.get(Calendar.DATE), cal.get(Calendar.HOUR_OF_DAY),
                                         cal.get(Calendar.MINUTE) - 10, 0));
    }
  }

  private Date parseDate(String date)
  {
    try
    {
      DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL,
                                                     getLocale());
      // Uses the same format that the getters produce; on failure the exception is ignored and the
      // method returns null.
      return df.parse(date);
    }
    catch(ParseException e)
    {
    }

    return null;
  }
}
