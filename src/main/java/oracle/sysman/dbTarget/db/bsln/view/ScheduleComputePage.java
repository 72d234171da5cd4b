/*
 * Backs the page that schedules a statistics compute task for a baseline. The constructor fixes a
 * start time ten minutes after construction in the page locale's calendar. The date, zone, hour,
 * minute and AM/PM getters render that instant through inherited formatters. setInstanceTimeZone
 * should be called before those getters to show the instance's zone. attachBaseline must precede
 * getTitle and getDefaultTaskDescription, which dereference the baseline.
 */
package oracle.sysman.dbTarget.db.bsln.view;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import oracle.sysman.dbTarget.db.bsln.model.Baseline;

public class ScheduleComputePage extends BaselinePage
{
  public ScheduleComputePage(String target, String type, BaselinePageState pageState, Locale pageLocale)
  {
    super(target, type, pageState, pageLocale);
    // The calendar starts in the default time zone until setInstanceTimeZone replaces it.
    m_now = Calendar.getInstance(pageLocale); 
    m_now.add(Calendar.MINUTE, _MINUTE_INCR);
  }

  public String getHelpTopic()
  {
    return "oemdba_consens_schedule_compute_page";
  }

  public String getTitle()
  {
    return MessageFormat.format(getString("TITLE_PAGE_SCHEDULECOMPUTE"), getCurrentBaseline().getName());
  }

  /**
   * Uses seconds since the epoch, trimmed to at most its last 16 digits. For example, suffix
   * "123456789" gives "BSLNSTATS_123456789". The suffix is passed as a String, so MessageFormat
   * inserts no grouping separators.
   */
  public String getDefaultTaskName()
  {
    String suffix = Long.toString(System.currentTimeMillis() / 1000);
    return 
      MessageFormat.format(
        _DEFAULT_TASK_PATTERN, 
        suffix.substring(Math.max(0, suffix.length() - _TASK_SUFFIX_DIGITS)));
  }

  public String getDefaultTaskDescription()
  {
    // {0} is the baseline name, {1} its id (an Integer, so number-formatted) and {2} the instance
    // name.
    return 
      MessageFormat.format(
        getString("DESC_TASK_COMPUTESTATS"), 
        getCurrentBaseline().getName(), 
        new Integer(getCurrentBaseline().getId()), 
        getInstanceName());
  }
    
  public String getCurrentDate()
  {
    return format(m_now.getTime());
  }
  
  public String getTimeZone()
  {
    return format(m_now.getTimeZone());
  }

  public String getCurrentHour()
  {
    return hourString(m_now);
  }

  public String getCurrentMinute()
  {
    return minuteString(m_now, _MINUTE_INCR);
  }

  public String getCurrentAmPm()
  {
    return amPmString(m_now);
  }

  public Baseline getCurrentBaseline()
  {
    return m_baseline;
  }
  
  public void attachBaseline(Baseline baseline)
  {
    m_baseline = baseline;
  }

  public String getInstanceName()
  {
    return m_instanceName;
  }

  public void setInstanceName(String instanceName)
  {
    m_instanceName = instanceName;
  }

  /**
   * Changing the zone keeps the same instant, so the hour, minute and AM/PM fields are recomputed
   * for the new zone.
   */
  public void setInstanceTimeZone(TimeZone tz)
  {
    m_now.setTimeZone(tz);
  }

  private static final String _PAGENAME = "/scheduleCompute";
  public static final String JSP_PATH = "database/baselines/scheduleCompute"; 
  public static final String URL_PATH = "database/awrbaselines/scheduleCompute";

  private static final short  _TASK_SUFFIX_DIGITS = 16;
  private static final String _DEFAULT_TASK_PATTERN = "BSLNSTATS_{0}";
  /**
   * The minute offset added to the start time, also passed to minuteString.
   */
  private static final int    _MINUTE_INCR      = 10;

  private Baseline m_baseline; 
  private String   m_instanceName;
  private Calendar m_now;
} // ScheduleComputePage
