/*
 * Holds the state of one alert log content search and of its progress display. Date, hour, minute
 * and am/pm strings are stored as entered and only parsed when a caller asks for them, through
 * getCalDate, into a Calendar or a colon-separated filter string. Worker code is expected to set
 * numRemaining and then call the increment methods, while a processing page polls the counters,
 * the list of executing targets and the refresh rate. The counters and cancel flag lock on this
 * object, the executing list locks on itself, and resetExecutingList takes both. Labels come from
 * resource bundles in getLocale's locale.
 */
package oracle.sysman.emo.log;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.db.rsc.inst.AlertLogMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

public class AlertLogContent
{
  /**
   * Used only for debug messages when targets are added to or removed from the executing list.
   */
  private static final Category  s_log             = Category.getInstance("emo.log.alertlog");
  /**
   * Stays null until setLocale is called; the date helpers accept null and use the JVM default
   * locale instead.
   */
  private Locale                 m_locale          = null;

  public static final String     AM_VALUE          = "am";
  public static final String     PM_VALUE          = "pm";
  /**
   * Start fields hold raw form input; m_startTime is compared against PM_VALUE, so any value other
   * than "pm", including null, counts as AM.
   */
  private String                 m_startDate;
  private String                 m_startHour;
  private String                 m_startMin;
  private String                 m_startTime;

  private String                 m_endDate;
  private String                 m_endHour;
  private String                 m_endMin;
  private String                 m_endTime;

  private AlertLogContentTable   m_alertLogContentTable = null;
  /**
   * Progress counters: each increment moves one item out of m_numRemaining, so numRemaining must
   * be set to the total before work starts or it goes below zero.
   */
  private int                    m_numSucceeded         = 0;
  private int                    m_numFailed            = 0;
  private int                    m_numRemaining         = 0;
  /**
   * Kept as a millisecond string, and starts at the quick initial rate.
   */
  private String                 m_refreshRate          = AlertLogConstants.REFRESH_RATE_INITIAL;
  private int                    m_refreshCount         = 0;
  private boolean                m_ADAMode              = false;
  private Date                   m_executeDate          = null;
  /**
   * Target names currently being processed, without duplicates; the list object also serves as the
   * lock for every access to it.
   */
  private ArrayList              m_executingList        = new ArrayList();
  private boolean                m_executingCanceled    = false;

  private WorkProcessingBean     wpb                    = null;
  private String                 m_title                = null;

  // m_isCancel: For Execution phase: True indicates user cancelled an
  // execution
  private boolean                m_isCancel             = false;

  /* Information for Show More... page */
  private String                 m_showMoreExeStatusImage = "";
  private String                 m_showMoreExeStatusText = "";
  private String                 m_showMoreText          = null;
  private String                 m_showMoreExecuteElapsedTime = "";

  public AlertLogContent()
  {

  }

  /**
   * Pushes the locale into the table only if one is already set; a table set afterwards does not
   * receive it from this call.
   */
  public void setLocale(Locale locale)
  {
    m_locale = locale;
    if (m_alertLogContentTable != null)
      m_alertLogContentTable.setLocale(locale);
  }

  public Locale getLocale()
  {
    // Falls back to the JVM default locale when none has been set. The bundle getters below also
    // apply this fallback.
    Locale locale = m_locale;
    if (null == locale)
    {
      locale = Locale.getDefault();
    }

    return locale;
  }

  /**
   * Fills the tip message with today's date in the locale's MEDIUM style, so the user sees the
   * expected input format.
   */
  public String getDateTip()
  {
    Locale locale = getLocale();
    ResourceBundle srb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
    return MessageFormat.format(srb.getString("DATE_INPUT_TIP_CUSTOM"), //$NON-NLS-1$
                                df.format(new Date()));
  }

  protected DateFormat getDateFormat()
  {
    return DateFormat.getDateInstance(DateFormat.MEDIUM, this.getLocale());
  }

  public String getStartDate()
  {
    return m_startDate;
  }

  public void setStartDate(String val)
  {
    m_startDate = val;
  }

  public String getStartHour()
  {
    return m_startHour;
  }

  public void setStartHour(String val)
  {
    m_startHour = val;
  }

  public String getStartMin()
  {
    return m_startMin;
  }

  public void setStartMin(String val)
  {
    m_startMin = val;
  }

  public String getStartTime()
  {
    return m_startTime;
  }

  public void setStartTime(String val)
  {
    m_startTime = val;
  }

  public String getEndDate()
  {
    return m_endDate;
  }

  public void setEndDate(String val)
  {
    m_endDate = val;
  }

  public String getEndHour()
  {
    return m_endHour;
  }

  public void setEndHour(String val)
  {
    m_endHour = val;
  }

  public String getEndMin()
  {
    return m_endMin;
  }

  public void setEndMin(String val)
  {
    m_endMin = val;
  }

  public String getEndTime()
  {
    return m_endTime;
  }

  public void setEndTime(String val)
  {
    m_endTime = val;
  }

  /**
   * Get start date or end date as a Date without the time portion
   * 
   * @param date
   *          the date
   */
  private static Date parseDate(String date, Locale locale) throws ParseException
  {
    // Try the user's locale format first
    try
    {
      // A null locale falls back to the JVM default; if this parse fails, a month-day-year pattern
      // with dashes is tried, and its ParseException reaches the caller if that fails too.
      DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale != null ? locale : Locale.getDefault());
      return df.parse(date);
    }
    catch (ParseException ex)
    {
      // Ignore and continue with English format
    }

    // No luck, try English
    SimpleDateFormat f = new SimpleDateFormat("MM-dd-yyyy");

    return f.parse(date);
  }

  /**
   * Helper routine to get a Calendar date
   */
  private static Calendar getCalDate(String dateString, int hours, int minutes, String ampm, Locale locale)
  {
    Date startTS;
    // Returns null for a missing or unparsable date, so callers receive null rather than an
    // exception.
    if (dateString == null)
    {
      return null;
    }

    // Parse the date
    try
    {
      startTS = parseDate(dateString, locale);
    }
    catch (ParseException ex)
    {
      startTS = null; // invalid date
    }

    if (startTS == null)
    {
      // Ignore invalid date for the time being.
      return null;
    }

    // Now set the time
    Calendar newCal = Calendar.getInstance();
    // The parsed date carries no time of day, so seconds and milliseconds stay zero and only hour,
    // minute and AM_PM are set below.
    newCal.setTime(startTS);
    // Calendar.HOUR runs from 0 to 11, so 12 becomes 0 and AM_PM decides the half: 12 with "pm"
    // gives noon, 12 with "am" gives midnight, and 3 with "pm" gives HOUR_OF_DAY 15.
    if (hours == 12)
    {
      hours = 0;
    }
    newCal.set(Calendar.HOUR, hours);
    newCal.set(Calendar.MINUTE, minutes);

    int ampmVal = Calendar.AM;
    if (PM_VALUE.equals(ampm))
    {
      ampmVal = Calendar.PM;
    }

    newCal.set(Calendar.AM_PM, ampmVal);
    return newCal;
  }

  public Calendar getStartDateCal()
  {
    Calendar startDateCal = null;

    // A blank date gives null; a blank or non-numeric hour or minute silently becomes 0, so "7",
    // "x", "pm" yields 19:00 on the parsed day.
    if (m_startDate != null && m_startDate.trim().length() > 0)
    {
      // Take care of hours
      int hourVal = 0;
      int minVal = 0;
      if (m_startHour != null && m_startHour.trim().length() > 0)
      {
        try
        {
          hourVal = Integer.parseInt(m_startHour);
        }
        catch (Exception ex)
        {
          hourVal = 0;
        }
      }

      // Take care of minutes
      if (m_startMin != null && m_startMin.trim().length() > 0)
      {
        try
        {
          minVal = Integer.parseInt(m_startMin);
        }
        catch (Exception ex)
        {
          minVal = 0;
        }
      }

      startDateCal = AlertLogContent.getCalDate(m_startDate, hourVal, minVal, m_startTime, m_locale);
    }

    return startDateCal;
  }

  public Calendar getEndDateCal()
  {
    Calendar endDateCal = null;
    // Same rules as getStartDateCal, applied to the end fields.
    if (m_endDate != null && m_endDate.trim().length() > 0)
    {
      // Take care of hours
      int minVal = 0;
      int hourVal = 0;
      if (m_endHour != null && m_endHour.trim().length() > 0)
      {
        try
        {
          hourVal = Integer.parseInt(m_endHour);
        }
        catch (Exception ex)
        {
          hourVal = 0;
        }
      }

      // Take care of minutes
      if (m_endMin != null && m_endMin.trim().length() > 0)
      {
        try
        {
          minVal = Integer.parseInt(m_endMin);
        }
        catch (Exception ex)
        {
          minVal = 0;
        }
      }

      endDateCal = AlertLogContent.getCalDate(m_endDate, hourVal, minVal, m_endTime, m_locale);
    }

    return endDateCal;
  }

  /**
   * getDateFilter
   * Builds a filter of the form 0:min:hour:day:month:year, or "0" when there is no valid date
   */
  private String getDateFilter(String date, String hour, String min, String time, Locale locale)
  {
    String dateFilter = "0";
    if (date != null && date.trim().length() > 0)
    {
      // Take care of hours
      int hourVal = 0;
      int minVal = 0;

      if (hour != null && hour.trim().length() > 0)
      {
        try
        {
          hourVal = Integer.parseInt(hour);
        }
        catch (Exception ex)
        {
          hourVal = 0;
        }
      }

      // Take care of minutes
      if (min != null && min.trim().length() > 0)
      {
        try
        {
          minVal = Integer.parseInt(min);
        }
        catch (Exception ex)
        {
          minVal = 0;
        }
      }

      Calendar dateCal = AlertLogContent.getCalDate(date, hourVal, minVal, time, locale);

      if (dateCal != null)
      {
        // Get date fields
        int cmin = dateCal.get(Calendar.MINUTE);
        // HOUR_OF_DAY gives the 24-hour value, and Calendar.MONTH is zero-based, so "3", "5", "pm"
        // on a January day gives "0:5:15:<day>:0:<year>".
        int chour = dateCal.get(Calendar.HOUR_OF_DAY);
        int cday = dateCal.get(Calendar.DAY_OF_MONTH);
        int cmonth = dateCal.get(Calendar.MONTH);
        int cyear = dateCal.get(Calendar.YEAR);

        dateFilter = "0:" + cmin + ":" + chour + ":" + cday + ":" + cmonth + ":" + cyear;
      }
    }
    return dateFilter;
  }

  /**
   * Yields "0" when the start date is blank or cannot be parsed.
   */
  public String getStartDateFilter()
  {
    return getDateFilter(m_startDate, m_startHour, m_startMin, m_startTime, m_locale);
  }

  public String getEndDateFilter()
  {
    return getDateFilter(m_endDate, m_endHour, m_endMin, m_endTime, m_locale);
  }

  // --------------------------------------------------------------------------//

  /**
   * Set the table that stores the data
   * 
   * @param table
   *          the table
   */
  public void setAlertLogContentTable(AlertLogContentTable table)
  {
    m_alertLogContentTable = table;
  }

  /**
   * Get the table that stores the data
   * 
   * @return the table
   */
  public AlertLogContentTable getAlertLogContentTable()
  {
    return m_alertLogContentTable;
  }

  /**
   * Counter accessors lock on this object so the pair of updates in each increment is read as a
   * whole.
   */
  public synchronized int getNumSucceeded()
  {
    return m_numSucceeded;
  }

  public synchronized void setNumSucceeded(int value)
  {
    m_numSucceeded = value;
  }

  public synchronized int getNumFailed()
  {
    return m_numFailed;
  }

  public synchronized void setNumFailed(int value)
  {
    m_numFailed = value;
  }

  public synchronized int getNumRemaining()
  {
    return m_numRemaining;
  }

  public synchronized void setNumRemaining(int value)
  {
    m_numRemaining = value;
  }

  public synchronized void resetNumSucceeded()
  {
    m_numSucceeded = 0;
  }

  public synchronized void resetNumFailed()
  {
    m_numFailed = 0;
  }

  /**
   * Records one failed item: failed goes up by one and remaining goes down by one.
   */
  public synchronized void incrementNumFailed()
  {
    m_numFailed++;
    m_numRemaining--;
  }

  public synchronized void incrementNumSucceeded()
  {
    m_numSucceeded++;
    m_numRemaining--;
  }

  /**
   * Not synchronized, unlike the counters.
   */
  public String getRefreshRate()
  {
    return m_refreshRate;
  }

  public void setRefreshRate(String value)
  {
    m_refreshRate = value;
  }

  public int getRefreshCount()
  {
    return m_refreshCount;
  }

  public void setRefreshCount(int value)
  {
    m_refreshCount = value;
  }

  public boolean isADAMode()
  {
    return m_ADAMode;
  }

  public void setADAMode(boolean value)
  {
    m_ADAMode = value;
  }

  public Date getExecuteDate()
  {
    return m_executeDate;
  }

  public void setExecuteDate(Date value)
  {
    m_executeDate = value;
  }

  /**
   * A name already in the list is ignored, so repeated adds leave one entry.
   */
  public void addTargetToExecutingList(String targetName)
  {
    synchronized (m_executingList)
    {
      if (m_executingList != null)
      {
        if (!m_executingList.contains(targetName))
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug(Thread.currentThread().getName() + " Adding target " + targetName
                                + " to the executingList");
          }

          m_executingList.add(targetName);
        }
      }
    }
  }

  /**
   * Removes the first matching entry; a name not in the list leaves it unchanged.
   */
  public void removeTargetFromExecutingList(String targetName)
  {
    synchronized (m_executingList)
    {
      if (m_executingList != null)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug(Thread.currentThread().getName() + " Removing target " + targetName
                              + " from the executingList");
        }

        m_executingList.remove(targetName);
      }
    }
  }

  /**
   * An index past the end or a null entry returns an empty string, so the fixed page slots render
   * blank.
   */
  public String getTargetFromExecutingListAt(int index)
  {
    synchronized (m_executingList)
    {
      if (index >= m_executingList.size())
        return "";

      if (m_executingList.get(index) == null)
        return "";

      return (String) m_executingList.get(index);
    }
  }

  /**
   * The array is sized to the whole list but only the first five slots are filled; with seven
   * targets, entries 5 and 6 stay null.
   */
  public String[] getExecutingTargetsList()
  {
    synchronized (m_executingList)
    {
      String[] tglist = new String[m_executingList.size()];

      // Limit at max 5 targets
      for (int k = 0; k < m_executingList.size() && k != 5; k++)
      {
        tglist[k] = (String) m_executingList.get(k);
      }

      return tglist;
    }
  }

  /**
   * Locks this object, then the list, and clears the list together with the remaining count.
   */
  public synchronized void resetExecutingList()
  {
    synchronized (m_executingList)
    {
      m_executingList.clear();
      m_numRemaining = 0;
    }
  }

  /**
   * Five fixed slots map list positions 0 to 4 for display.
   */
  public String getExecutionItem0()
  {
    return getTargetFromExecutingListAt(0);
  }

  public String getExecutionItem1()
  {
    return getTargetFromExecutingListAt(1);
  }

  public String getExecutionItem2()
  {
    return getTargetFromExecutingListAt(2);
  }

  public String getExecutionItem3()
  {
    return getTargetFromExecutingListAt(3);
  }

  public String getExecutionItem4()
  {
    return getTargetFromExecutingListAt(4);
  }

  /**
   * Slots 1 to 4 are shown only when their position holds a non-empty name.
   */
  public boolean getExecutionItem1Rendered()
  {
    if (getExecutionItem1() != null && getExecutionItem1().length() > 0)
      return true;
    return false;
  }

  public boolean getExecutionItem2Rendered()
  {
    if (getExecutionItem2() != null && getExecutionItem2().length() > 0)
      return true;
    return false;
  }

  public boolean getExecutionItem3Rendered()
  {
    if (getExecutionItem3() != null && getExecutionItem3().length() > 0)
      return true;
    return false;
  }

  public boolean getExecutionItem4Rendered()
  {
    if (getExecutionItem4() != null && getExecutionItem4().length() > 0)
      return true;
    return false;
  }

  public void setWorkProcessingBean(WorkProcessingBean wpb)
  {
    this.wpb = wpb;
  }

  public WorkProcessingBean getWorkProcessingBean()
  {
    return this.wpb;
  }

  public void setTitle(String value)
  {
    m_title = value;
  }

  public String getTitle()
  {
    return m_title;
  }

  /**
   * Each label getter loads the bundle on every call using getLocale.
   */
  public String getProcPageHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(AlertLogMsg.class.getName(), getLocale());
    return rb.getString("PROCESS_SEARCH_ALERTLOG");
  }

  public String getProcPageInstrWait()
  {
    ResourceBundle rb = ResourceBundle.getBundle(AlertLogMsg.class.getName(), getLocale());
    return rb.getString("PROC_ALERTLOG_WAIT_DATABASES");
  }

  public String getProcPageInstrCancel()
  {
    ResourceBundle rb = ResourceBundle.getBundle(AlertLogMsg.class.getName(), getLocale());
    return rb.getString("PROC_ALERTLOG_CANCEL_DATABASES");
  }

  public String getCurrentlyExecutingPrompt()
  {
    ResourceBundle rb = ResourceBundle.getBundle(AlertLogMsg.class.getName(), getLocale());
    return rb.getString("DATABASES_CURR_EXECUTING");
  }

  /**
   * @return the num remaining for display, for example, "$1 of $2". e.g., "2 of 10".
   */
  public synchronized String getNumRemainingForDisplay()
  {
    // The total is the table's length, or 0 without a table; with 3 remaining and a 10-row table,
    // M_OF_N is formatted with 3 and 10.
    int total = 0;
    if (m_alertLogContentTable != null)
    {
      total = m_alertLogContentTable.getLength();
    }

    // Return "$1 of $2", where $1=numRemaining, $2=total
    ResourceBundle rb = ResourceBundle.getBundle(AlertLogMsg.class.getName(), getLocale());
    MessageFormat messageFormat = new MessageFormat(rb.getString("M_OF_N"));
    Object[] args = { new Integer(m_numRemaining), new Integer(total) };

    return messageFormat.format(args);
  }

  public String getMainPageTitle()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    return rb.getString("ALERT_LOG_CONTENT");
  }

  /**
   * Set the value indicating that the user has cancelled an execution.
   * 
   * @param val
   */
  public synchronized void setIsCancel(boolean val)
  {
    // Locks on this object like the counters.
    m_isCancel = val;
  }

  /**
   * Get the value indicating that the user has cancelled an execution
   */
  public synchronized boolean getIsCancel()
  {
    return m_isCancel;
  }

  /**
   * Get the execution status image for the Show More page.
   */
  public String getShowMoreExeStatusImage()
  {
    return m_showMoreExeStatusImage;
  }

  public void setShowMoreExeStatusImage(String value)
  {
    m_showMoreExeStatusImage = value;
  }

  /**
   * Get the execution status text for the Show More page.
   */
  public String getShowMoreExeStatusText()
  {
    return m_showMoreExeStatusText;
  }

  public void setShowMoreExeStatusText(String value)
  {
    m_showMoreExeStatusText = value;
  }

  /**
   * Get the execution elapsed time for the Show More page.
   */
  public String getShowMoreExecuteElapsedTime()
  {
    return m_showMoreExecuteElapsedTime;
  }

  public void setShowMoreExecuteElapsedTime(String value)
  {
    m_showMoreExecuteElapsedTime = value;
  }

  /**
   * Get the show more text for the Show More page.
   */
  public String getShowMoreText()
  {
    return m_showMoreText;
  }

  public void setShowMoreText(String value)
  {
    m_showMoreText = value;
  }

  /**
   * @return whether the table reports execution results as available; false when there is no table.
   */
  public boolean isExecutionResultsAvailable()
  {
    if (m_alertLogContentTable != null)
    {
      return m_alertLogContentTable.isExecutionResultsAvailable();
    }

    return false;
  }

  public String getFormattedExecuteDate()
  {
    // Passes m_locale directly, so null reaches NLSUtil when no locale was set, and formats in the
    // JVM default time zone.
    return NLSUtil.getFormattedDateWithTZ(m_locale,
                                          m_executeDate,
                                          TimeZone.getDefault().getID());
  }

  public String getResults()
  {
    // Reads row 0, column 8 of the table as a String; a NullPointerException results if no table
    // has been set.
    return ((String) this.m_alertLogContentTable.getDataAt(0, 8));
  }
}
