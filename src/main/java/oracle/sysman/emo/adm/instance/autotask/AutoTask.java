/*
 * Builds the page model for a database's automated maintenance tasks: a status timeline per task
 * client over a chosen 24-hour, 7-day or 31-day span, a window configuration table, and a
 * scheduler table of jobs drawn from several sources. For the status tab, initStatus loads
 * attributes through the initializer and reads the database clock into m_compareCurrentTime and
 * m_timeZone. populateStatus then picks history, active-window and scheduled queries by where that
 * clock falls in the span, filling one list of WindowData boundaries per client that getChartData
 * turns into pixel-width chart segments. The span start lives in four string fields that
 * getStartDateCal re-parses on every use. For the scheduler tab, initScheduler rebuilds m_jobList
 * by m_schedulerType before handleSort and handleNavigation act on it, and failures on both paths
 * are put on the request as an "errors" map rather than thrown.
 */
package oracle.sysman.emo.adm.instance.autotask;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.INTERVALDS;
import oracle.sql.STRUCT;
import oracle.sysman.db.adm.inst.AutoSqlTuneConfigController;
import oracle.sysman.db.adm.inst.AutoTaskController;
import oracle.sysman.db.adm.util.NamedStringComparator;
import oracle.sysman.db.rsc.inst.AutoTaskMsg;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.chart.ChartRenderer;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.perf.bean.autosta.AutoSqlTuneBean;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * Keeps editable settings in AutoTaskAttributes objects held by DBObject as a current and an
 * original copy, while the display state for the status and scheduler tabs lives in the fields
 * below.
 */
public class AutoTask extends DBObject
{
  private static final Log4jLogger    m_log = Log4jLogger.getInstance("em.db.adm.autotask");

  /**
   * Status-tab rows, one per task client. populateStatus replaces this list wholesale, so the
   * constructor's empty list only serves callers that read it before initStatus has run.
   */
  private GenDataObjectList m_autoTaskList = null;
  /**
   * Filled lazily by getSQLGenerator on first request.
   */
  private AutoTaskSQLGenerator m_autoTaskSQLGenerator = null;

  /**
   * Segment colors handed to the chart as strings: EXEC marks time inside a window that is not
   * covered by a job run, SCHED marks future scheduled windows, GRAY marks time with no window,
   * and OK/ERR close a job run by its outcome. Some are image paths and some are chips built by
   * ChartRenderer.
   */
  private String EXEC_COLOR;
  private String SCHED_COLOR;
  private String GRAY_COLOR;
  private String ERR_COLOR;
  private String OK_COLOR;
  /**
   * Values of m_startTime; getCalDate treats anything other than PM_VALUE as morning.
   */
  public static final String AM_VALUE = "am";
  public static final String PM_VALUE = "pm";

  /**
   * Span selector as a string: "7" and "31" mean days, and any other value, including null, is
   * treated as 24 hours by getIntervalMS and as one day by populateStatus.
   */
  private String m_interval = "24";
  private boolean m_rootPDB = false;

  /**
   * Database offset in 'TZH:TZM' form read by initCurrentDBTime; it is appended to the bind
   * strings for to_timestamp_tz, and when empty both the value and the format mask leave out the
   * zone.
   */
  private String m_timeZone;

  // Autotask status tab
  private String m_startDate;
  /**
   * Span start as 12-hour fields; the defaults "12", "00", "am" mean midnight because getCalDate
   * maps hour 12 to 0.
   */
  private String m_startHour = "12";
  private String m_startMin  = "00";
  private String m_startTime = "am";

  /**
   * Database time for display; the getter falls back to the JVM clock when the database time was
   * never read.
   */
  private Date   m_displayCurrentTime = null;
  private String m_displayCurrentTimeStr = "";
  /**
   * Set only when initCurrentDBTime reads a non-null timestamp; while it is null, queryHistory,
   * queryBoth and querySched all return false, so the status chart shows no window data.
   */
  private Date   m_compareCurrentTime = null;

  /**
   * Only stored and returned here; getOptionsText picks its label from it.
   */
  private boolean m_isHideOptions = false;

  // Autotask scheduler tab
  // 0 - ALL, 1 - Autotask, 2 = Oracle Scheduler, 3 - Jobs
  private String m_schedulerType = "0";
  /**
   * Stays null until initScheduler runs, so the job getters, getJobColHeader and handleNavigation
   * depend on that call having happened first.
   */
  private GenDataObjectList     m_jobList = null;
  /**
   * One-based start row of the visible job page; handleNavigation updates it and initScheduler
   * reapplies it after each rebuild.
   */
  private int                   m_jobVal = 1;

  /**
   * Name of the collection type registered as the OUT parameter in getSchedWindow.
   */
  private static final String WINDOW_LIST = "SYS.KET$_WINDOW_LIST";
  /**
   * Cached result of getMaxWinDuration in milliseconds; -1 means not loaded yet.
   */
  private long m_maxWinDuration = -1;

  /**
   * Only stored and returned in this class.
   */
  private boolean m_reset = false;

  /**
   * Fresh current and original attribute objects are installed first, because nearly every
   * accessor casts getCurrentAttributes() to AutoTaskAttributes.
   */
  public AutoTask()
  {
    super();
    setCurrentAttributes(new AutoTaskAttributes());
    setOriginalAttributes(new AutoTaskAttributes());

    m_autoTaskList = new GenDataObjectList();

    // A failure while building the color chips is swallowed, leaving the remaining color fields
    // unassigned (null).
    try
    {
      EXEC_COLOR = "/em/images/database/autotask/executed.gif";
      SCHED_COLOR = ChartRenderer.getColorChip(new Color(1,154,255));
      GRAY_COLOR = ChartRenderer.getColorChip(new Color(220,220,220));
      ERR_COLOR = "/em/images/database/autotask/ok.gif";
      OK_COLOR = "/em/images/database/autotask/ok.gif";
    }
    catch (Exception e)
    {
    }
  }

  /**
   * The generator is fetched once and reused for the life of this object.
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
    if (m_autoTaskSQLGenerator == null)
      m_autoTaskSQLGenerator = AutoTaskSQLGenerator.getSQLGenerator();

    return m_autoTaskSQLGenerator;
  }

  /**
   * Only initialization type 0 has an initializer; initStatus casts the result to
   * AutoTaskInitializer and calls it, so it relies on type 0.
   */
  public EMObjectInitializer getInitializer()
  {
    int iniType = getInitializationType();
    if (iniType == 0)
    {
     return AutoTaskInitializer.getInstance();
    }
    else
    {
      return null;
    }
  }

  /**
   * When the object is being created there is nothing in the database to load, so initialization
   * is skipped.
   */
  public void initializeAll() throws AdminObjectException
  {
    if (!isCreating())
    {
      initialize();
    }
  }

  /**
   * The order matters: attributes must be loaded before the enabled flags are read, and the
   * database clock must be read before populateStatus classifies the span.
   */
  public void initStatus(PageInfo pageInfo)
  {
    try
    {
      AutoTaskInitializer autotask = (AutoTaskInitializer)getInitializer();
      autotask.initializeStatus(getCurrentAttributes(), getEMConnection());

      initCurrentDBTime(pageInfo);
      populateStatus(pageInfo);
    }
    catch(Exception e)
    {
      // Any failure on this path, SQL or not, ends here and is shown through the "errors" request
      // attribute with "titleText" and "mainText" entries; nothing is rethrown.
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle bundle = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", bundle.getString("ERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors);
    }
  }

  /**
   * Reads systimestamp and its offset in one query so the displayed time and the zone used later
   * in bind strings come from the same instant.
   */
  private void initCurrentDBTime(PageInfo pageInfo) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle bundle = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);

    try
    {
      EMConnection conn = getEMConnection();
      // Without a connection the previous time fields are kept, which, on a first call, leaves
      // m_compareCurrentTime null and the chart without window data.
      if (conn == null)
      {
        return;
      }

      stmt = conn.prepareStatement("SELECT systimestamp, to_char(systimestamp, 'TZH:TZM') FROM dual ");

      rs = stmt.executeQuery();
      if(rs != null && rs.next())
      {
        int i=1;
        Timestamp nDate = DBSQLUtil.getTimestamp(rs, i);
        i++;

        String ntimezone = rs.getString(i++);
        // A null offset becomes empty so constructTimestampPattern and constructTimestampTZ both
        // drop the zone part consistently.
        ntimezone = (ntimezone == null) ? "" : ntimezone;

        // m_timeZone is set even when the timestamp is null, but the compare time is set only with
        // a real timestamp.
        m_timeZone = ntimezone;
        m_displayCurrentTimeStr = "";
        if (nDate != null)
        {
          m_compareCurrentTime = nDate;
          m_displayCurrentTimeStr = NLSUtil.getFormattedDateWithTZ(getLocale(), nDate, ntimezone);
          m_displayCurrentTime = nDate;
        }
      }
    }
    catch (SQLException e)
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", bundle.getString("ERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors);
    }
    finally
      {
        JDBCUtil.close(stmt, rs);
      }
  }

  /**
   * Only the exact string "TRUE" counts as enabled; null, "FALSE" or any other value shows as
   * disabled.
   */
  public String getStatus()
  {
    ResourceBundle rb = ResourceBundle.getBundle(AutoTaskMsg.class.getName(), getLocale());

    AutoTaskAttributes current = (AutoTaskAttributes)getCurrentAttributes();
    if ("TRUE".equals(current.m_enabled))
    {
      return rb.getString("ENABLED");
    }
    else
    {
      return rb.getString("DISABLED");
    }
  }

  public String getCurrentDate(Date date, int format, boolean time)
  {
    Locale locale = getLocale();
    DateFormat df = null;
    if (time)
    {
      // The format argument styles only the date part; when time is requested the time part is
      // always MEDIUM.
      df = DateFormat.getDateTimeInstance(format, DateFormat.MEDIUM, locale);
    }
    else
    {
      df = DateFormat.getDateInstance(format, locale);
    }
    return df.format(date);
  }

  /**
   * Fills the custom date-input tip with today's date as formatted from the display time, so the
   * example follows the page locale.
   */
  public String getDateTip()
  {
    Locale locale = getLocale();
    ResourceBundle srb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
    return MessageFormat.format(srb.getString("DATE_INPUT_TIP_CUSTOM"),
                                new Object[]{getCurrentDate(getDisplayCurrentTime(), DateFormat.MEDIUM, false)});
  }

  /**
   * Only the task-name column gets a comparator, keyed on the "task_name" entry; the time column
   * has none and so carries no comparator for handleSort.
   */
  public void setStatusColumnInfo()
  {
    ResourceBundle rb = ResourceBundle.getBundle(AutoTaskMsg.class.getName(), getLocale());
    ColumnInfo[] columnInfoArray = new ColumnInfo[2];
    columnInfoArray[0] = new ColumnInfo(rb.getString("TASK_NAME"), new NamedStringComparator("task_name"), true);
    columnInfoArray[1] = new ColumnInfo(rb.getString("TIME"), null, true);
    m_autoTaskList.setColumnInfo(columnInfoArray);
  }

  public DataObjectList getAutoTaskList()
  {
    return m_autoTaskList;
  }

  /**
   * Entries line up with setStatusColumnInfo's columns: a 200-wide text column, then a 700-wide
   * icon-button column for the chart.
   */
  public DataObjectList getAutoTaskColFormats()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "200");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    column.put("width", "700");
    list.addItem(column);
    return list;
  }

  public DataObjectList getAutoTaskColHeader()
  {
    return m_autoTaskList.getColumnData();
  }

  /**
   * Sorts the list named by pname ("config" for the window list, "scheduler" for the job list,
   * anything else for the status list) on the column given by the "value" request parameter.
   */
  public void handleSort(PageInfo pageInfo, String pname)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String sortValue = request.getParameter("value");
    String sortState = request.getParameter("state");
    // The job list is null before initScheduler, in which case the method returns without sorting.
    GenDataObjectList list = m_autoTaskList;
    if ("config".equals(pname))
    {
      list = (GenDataObjectList)getWindowList();
    }
    else if ("scheduler".equals(pname))
    {
      list = m_jobList;
    }

    if (list == null)
    {
      return;
    }

    // A missing or unparsable column parameter sorts column 0.
    if (sortValue == null)
    {
      sortValue = "0";
    }

    int columnIndex = 0;
    if (sortValue != null)
    {
      try
      {
        columnIndex = Integer.parseInt(sortValue);
      }
      catch (NumberFormatException e)
      {
      }
      // The incoming state is inverted before being passed to sort and setSortState, so a column
      // reported as "ascending" is re-sorted with the flag false; with no state the
      // single-argument sort is used and the state is recorded as true.
      if (sortState != null && !sortState.trim().equals(""))
      {
        boolean ascending = false;
        if (sortState.equals("ascending"))
        {
          ascending = true;
        }
        list.sort(columnIndex, !ascending);
        list.setSortState(columnIndex, !ascending);
      }
      else
      {
        list.sort(columnIndex);
        list.setSortState(columnIndex, true);
      }
    }
  }

  private long getIntervalMillis()
  {
    return getIntervalMS(true);
  }

  /**
   * Returns the span length in milliseconds when isms is true, otherwise in seconds. Example: "7"
   * gives 24*60*60*1000*7 = 604,800,000 ms, or 604,800 s.
   */
  private long getIntervalMS(boolean isms)
  {
    long constms = 1;
    if (isms)
      constms = 1000;

    long ms24hr =  24 * 60 * 60 * constms;
    long ms7day = ms24hr * 7;
    long ms31day = ms24hr * 31;
    long ms = 0;
    if ("7".equals(m_interval))
    {
      ms = ms7day;
    }
    else if ("31".equals(m_interval))
    {
      ms = ms31day;
    }
    else // for 24 or any other value
    {
      ms = ms24hr;
    }
    return ms;
  }

  /**
   * Moves the span start back or forward by a third of the span and writes the result back into
   * the four start fields. Example: with the 24-hour span and a start of 10:00 pm, next gives 6:00
   * am the following day ("6", "00", "am").
   */
  public void handleTimeNavigation(PageInfo pageInfo, boolean isPrev)
  {
    Calendar startCal = getStartDateCal();
    long startime = startCal.getTimeInMillis();
    // A third of the span: 8 hours for "24", 56 hours for "7", 248 hours for "31".
    long interval = getIntervalMillis()/3;

    long newstartime = 0;
    if (isPrev)
    {
      newstartime = startime - interval;
    }
    else
    {
      newstartime = startime + interval;
    }

    Calendar newCal = Calendar.getInstance();
    newCal.setTimeInMillis(newstartime);

    int hours = newCal.get(Calendar.HOUR);
    // Calendar.HOUR reports 12 o'clock as 0, so it is turned back into 12 to match the 1–12 fields
    // that getCalDate maps back to 0.
    if (hours == 0) hours = 12;
    m_startHour = hours + "";
    int minutes = newCal.get(Calendar.MINUTE);
    // Minutes are padded to two digits, e.g. 5 becomes "05".
    if (minutes < 10)
    {
      m_startMin = "0" + minutes;
    }
    else
    {
      m_startMin = minutes + "";
    }
    int ampmVal = newCal.get(Calendar.AM_PM);
    if (ampmVal == Calendar.AM)
    {
      m_startTime = AM_VALUE;
    }
    else // pm
    {
      m_startTime = PM_VALUE;
    }
    // Written in the locale's MEDIUM date form, the first form parseDate tries when
    // getStartDateCal reads it back.
    m_startDate = getCurrentDate(newCal.getTime(), DateFormat.MEDIUM, false);
  }

  /**
   * The target, type, cmeTarget and cmeType request parameters are carried onto every URL built in
   * this class so the next page stays on the same target.
   */
  public static String getAutoTaskURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap(1);
    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "database/instance/autoTask", props, null, true);
    return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
  }

  /**
   * Returns to the auto task page with the doConfig event, for use as a cancel destination.
   */
  public static String getOptConfigCancelURL(PageInfo pageInfo)
  {
    HashMap props = new HashMap(2);
    props.put("pageName", "autotask");
    props.put("event", "doConfig");
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "database/instance/autoTask", props, null, true);
    return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
  }

  /**
   * Unlike the cancel URL, this one also names the config page path as pageName.
   */
  public static String getDoConfigURL(PageInfo pageInfo)
  {
    HashMap props = new HashMap(2);
    props.put("pageName", "/database/instance/autotask/config");
    props.put("event", "doConfig");
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "database/instance/autoTask", props, null, true);
    return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
  }

  /**
   * A configuration link differs from a report link only for AUTO_SQL_TUNING; see getLink.
   */
  public static String getConfigLink(PageInfo pageInfo, String task)
  {
    return getLink(pageInfo, task, null, null, true);
  }

  public static String getReportLink(PageInfo pageInfo, String task)
  {
    return getLink(pageInfo, task, null, null, false);
  }

  /**
   * Returns the stats detail link for the first optimizer operation, in list order, that started
   * strictly between the window start and start plus winDuration (milliseconds). Returns null when
   * no operation falls inside, including for an empty list.
   */
  public static String getOptDetailLink(PageInfo pageInfo, ArrayList<OptJob> optJobs, Timestamp winStartTime, long winDuration)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    HashMap props = new HashMap();
    for (OptJob job : optJobs)
    {
      // Both bounds are strict, so an operation starting exactly at the window opening does not
      // match.
      if ((job.m_start.getTime() > winStartTime.getTime()) &&
          (job.m_start.getTime() < (winStartTime.getTime() + winDuration)))
      {
        props.put("event", "jobDetailReport");
        props.put("id", job.m_id+"");
        String url = URLUtil.getURL("/em/console/database/stats/stats", props, null, true);
        return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
      }
    }

    return null;
  }

  /**
   * Picks the destination by task name. beginTime and endTime are used only for the
   * AUTO_SQL_TUNING report, where callers pass them as millisecond strings.
   */
  public static String getLink(PageInfo pageInfo, String task, String beginTime, String endTime, boolean isConfig)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap(2);
    if ("OPT_STATS_GATHER".equals(task))
    {
      props.put("event", "start");
      String url = URLUtil.getURL("/em/faces/db-optstats-console", props, null, true);
      return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
    }
    else if ("HEALTH_MONITOR".equals(task))
    {
      // HEALTH_MONITOR and unknown names yield an empty string rather than null.
      return "";
    }
    else if ("SEGMENT_ADVISOR".equals(task))
    {
      props.put("event", "doLoad");
      String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "database/shrinkAdv/shrinkAdv", props, null, true);
      return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
    }
    else if ("AUTO_SQL_TUNING".equals(task))
    {
      if (isConfig)
      {
        return AutoSqlTuneConfigController.getDefaultURL(pageInfo);
      }
      else
      {
        return AutoSqlTuneBean.getAutoSqlTuneLink(pageInfo, beginTime, endTime);
      }
    }
    else
    {
      return "";
    }
  }

  /**
   * Builds a three-line tooltip of window name, opening time (FULL date, MEDIUM time) and duration
   * in minutes with at most one fraction digit, so 90.0 prints as "90" and 240.5 as "240.5".
   */
  private String getToolTip(PageInfo pageInfo, String window, Date openDate, double min)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle bundle = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);

    StringBuffer sb = new StringBuffer();
    sb.append(bundle.getString("WINDOW_NAME"));
    sb.append(window);
    sb.append("\n");
    sb.append(bundle.getString("OPEN_AT"));
    sb.append(getCurrentDate(openDate, DateFormat.FULL, true));
    sb.append("\n");
    sb.append(bundle.getString("DURATION"));
    NumberFormat nf = NumberFormat.getInstance(getLocale());
    nf.setMaximumFractionDigits(1);
    sb.append(nf.format(min));

    return sb.toString();
  }

  /**
   * getJobHist and getHistWindow must build this key identically to match a history window to its
   * job runs: client name, window name and window start in milliseconds joined with dots.
   */
  private String getJobStatusKey(String clientName, String winName, long wTime)
  {
    return clientName+"."+winName+"."+wTime;
  }

  /**
   * Collects completed automatic optimizer statistics operations that started strictly inside the
   * span, for getOptDetailLink. Without a connection the list stays empty; SQL errors propagate to
   * getHistWindow.
   */
  private void getOptimizerJobs(ArrayList optJobs, Date startTime, Date endTime) throws SQLException
  {
    StringBuffer sql = new StringBuffer("select id, session_id, status, start_time, end_time from SYS.DBA_OPTSTAT_OPERATIONS where ");
    sql.append("start_time > to_timestamp_tz(?,?) ");
    sql.append(" AND start_time < to_timestamp_tz(?,?)");
    sql.append(" AND status='COMPLETED'");
    sql.append(" AND operation like '%auto%' ");

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      EMConnection conn = getEMConnection();
      if (conn == null)
      {
        return;
      }

      stmt = conn.prepareStatement(sql.toString());

      // Dates are bound as text with a matching format mask so the database parses them in the
      // offset read from the database clock; mask and value include TZH:TZM only together.
      String tzPattern = constructTimestampPattern(m_timeZone);
      stmt.setString(1, constructTimestampTZ(startTime, m_timeZone));
      stmt.setString(2, tzPattern);
      stmt.setString(3, constructTimestampTZ(endTime, m_timeZone));
      stmt.setString(4, tzPattern);

      rs = stmt.executeQuery();
      while (rs != null && rs.next())
      {
        int i=1;

        int id = rs.getInt(i++);
        int session_id = rs.getInt(i++);
        String status = rs.getString(i++);
        Timestamp jobStartTime = rs.getTimestamp(i++);
        Timestamp jobEndTime = rs.getTimestamp(i++);

        OptJob job = new OptJob(jobStartTime, jobEndTime, id, session_id, status);
        optJobs.add(job);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Merges job history rows into statusMap, one JobStatus per client, window and window start. A
   * failed status is sticky: once any run for a key is not SUCCEEDED or COMPLETED, the key stays
   * failed. Example: runs 01:00–01:20 succeeded and 01:05–01:40 failed give start 01:00, end
   * 01:40, status 1.
   */
  private void getJobHist(HashMap statusMap, Date startTime, Date endTime) throws SQLException
  {
    StringBuffer sql = new StringBuffer("SELECT client_name, window_name, window_start_time, job_start_time, job_start_time+job_duration, job_status");
    sql.append(" FROM sys.dba_autotask_job_history ");
    // Overlap test: the window opened before the span end and closed after the span start, so
    // windows straddling either edge are included.
    sql.append(" WHERE (window_start_time < to_timestamp_tz(?, ? ) "); // endtime
    sql.append(" AND window_start_time+window_duration > to_timestamp_tz(?, ? ) ) "); // startime
    sql.append(" ORDER BY window_start_time, window_name, client_name ");

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      EMConnection conn = getEMConnection();
      if (conn == null)
      {
        return;
      }

      stmt = conn.prepareStatement(sql.toString());

      String tzPattern = constructTimestampPattern(m_timeZone);
      stmt.setString(1, constructTimestampTZ(endTime, m_timeZone));
      stmt.setString(2, tzPattern);
      stmt.setString(3, constructTimestampTZ(startTime, m_timeZone));
      stmt.setString(4, tzPattern);

      rs = stmt.executeQuery();
      while (rs != null && rs.next())
      {
        int i=1;

        String clientName = rs.getString(i++); // client_name
        String winName = rs.getString(i++); // window_name

        Timestamp winStartTime = DBSQLUtil.getTimestamp(rs, i);
        i++; // window_start_time
        if (winStartTime == null)
        {
          continue;
        }

        Timestamp jobStartTime = DBSQLUtil.getTimestamp(rs, i);
        i++; // job_start_time
        if (jobStartTime == null)
        {
          continue;
        }

        Timestamp jobEndTime = DBSQLUtil.getTimestamp(rs, i);
        i++; // job_start_time+job_duration
        if (jobEndTime == null)
        {
          continue;
        }

        String status = rs.getString(i++); // job_status
        // 0 means success and 1 failure; only these two values are used.
        int jobStatus = 1;
        if ("SUCCEEDED".equals(status) || "COMPLETED".equals(status))
          jobStatus = 0;

        // For each job execution find the earliest start time and latest end time
        long wTime = winStartTime.getTime();
        long jStartTime = jobStartTime.getTime();
        long jEndTime = jobEndTime.getTime();

        // Rows with any null time were skipped above, so every stored JobStatus has real start and
        // end times.
        String key = getJobStatusKey(clientName, winName, wTime);
        JobStatus job = (JobStatus)statusMap.get(key);
        if (job == null)
        {
          job = new JobStatus(jStartTime, jEndTime, jobStatus);
          statusMap.put(key, job);
        }
        else
        {
          if (jStartTime < job.m_start)
          {
            job.m_start = jStartTime;
          }
          if (jEndTime > job.m_end)
          {
            job.m_end = jEndTime;
          }
          // Success never overwrites an earlier failure for the same key.
          if (jobStatus == 1)
          {
            job.m_status = jobStatus;
          }
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Fills the three client lists with boundaries for past windows. Each WindowData marks where a
   * colored span ends; the span begins at the previous boundary, and getChartData measures widths
   * the same way. Per window a client gets gray up to the opening, EXEC until its job starts, OK
   * or ERR until the job ends, then EXEC until the window closes. When both is true the trailing
   * gray fill is skipped because getActiveWindow and getSchedWindow append after this.
   */
  private void getHistWindow(PageInfo pageInfo, HashMap clientMap, Date startTime, Date endTime, boolean both) throws SQLException
  {
    HashMap statusMap = new HashMap();
    ArrayList<OptJob> optJobs = new ArrayList<OptJob>();

    EMConnection conn = getEMConnection();

    // Get Optimizer job execution for drilldown.
    if ((conn != null) && (conn.isVersionEqualOrHigher("12.0")))
    {
      getOptimizerJobs(optJobs, startTime, endTime);
    }

    getJobHist(statusMap, startTime, endTime);

    StringBuffer sql = new StringBuffer("SELECT h.client_name, h.window_start_time, h.window_name, ");
    // Both durations are converted to seconds in SQL: first the recorded window duration, then the
    // configured one, each with -1 when null.
    sql.append("NVL(EXTRACT(DAY FROM h.window_duration)*24*60*60+EXTRACT(HOUR FROM h.window_duration)*60*60+EXTRACT(MINUTE FROM h.window_duration)*60+EXTRACT(SECOND FROM h.window_duration),-1), ");
    sql.append("NVL(EXTRACT(DAY FROM w.duration)*24*60*60+EXTRACT(HOUR FROM w.duration)*60*60+EXTRACT(MINUTE FROM w.duration)*60+EXTRACT(SECOND FROM w.duration),-1) FROM ");
    sql.append("dba_autotask_client_history h, dba_scheduler_windows w WHERE h.window_name = w.window_name AND jobs_created <> 0 ");
    sql.append(" AND (h.window_start_time < to_timestamp_tz(?, ? ) "); // endtime
    sql.append(" AND h.window_start_time + h.window_duration > to_timestamp_tz(?, ? ) ) "); // startime
    sql.append(" ORDER BY h.window_start_time ");

    long endlong = endTime.getTime();
    long optStartTimeLong = startTime.getTime();

    // Each client has its own cursor marking how far its list has been drawn; all start at the
    // span start.
    long healthTime = optStartTimeLong;
    long segTime = optStartTimeLong;
    long sqlTime = optStartTimeLong;
    ArrayList optList = (ArrayList)clientMap.get("auto optimizer stats collection");
    ArrayList segList = (ArrayList)clientMap.get("auto space advisor");
    ArrayList sqlList = (ArrayList)clientMap.get("sql tuning advisor");

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);
    String noWindow = rb.getString("NO_WINDOW");
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // Without a connection each list gets one gray span to the end unless both is set, in which
      // case later phases add the segments.
      if (conn == null)
      {
        if (!both)
        {
          optList.add(new WindowData(endlong, GRAY_COLOR, noWindow));
          segList.add(new WindowData(endlong, GRAY_COLOR, noWindow));
          sqlList.add(new WindowData(endlong, GRAY_COLOR, noWindow));
        }
        return;
      }

      stmt = conn.prepareStatement(sql.toString());

      String tzPattern = constructTimestampPattern(m_timeZone);
      stmt.setString(1, constructTimestampTZ(endTime, m_timeZone));
      stmt.setString(2, tzPattern);
      stmt.setString(3, constructTimestampTZ(startTime, m_timeZone));
      stmt.setString(4, tzPattern);

      rs = stmt.executeQuery();
      String optLink = null;
      String healthLink = null;
      String segLink = null;
      String sqlLink = null;
      while(rs!=null && rs.next())
      {
        int i=1;
        String clientName = rs.getString(i++);

        Timestamp winStartTime = DBSQLUtil.getTimestamp(rs, i);
        i++; // window_start_time
        if (winStartTime == null)
        {
          continue;
        }
        long winStartTimeLong =  winStartTime.getTime();

        String winName = rs.getString(i++); // window_name
        long duration = rs.getLong(i++);
        long winDuration = rs.getLong(i++);

        // Falls back from the recorded duration to the configured one, then to 0, and caps a
        // recorded duration at a positive configured one. Example: recorded 5 h against a
        // configured 4 h gives 14,400 s, a tooltip of 240 minutes and 14,400,000 ms.
        if (duration == -1)
        {
          duration = winDuration;
        }
        if (duration == -1)
        {
          duration = 0;
        }
        if (duration > winDuration && winDuration > 0)
        {
          duration = winDuration;
        }


        // Minutes for the tooltip are taken before duration is switched from seconds to
        // milliseconds.
        double min = duration / 60.0;
        duration = duration * 1000;


        String key = getJobStatusKey(clientName, winName, winStartTimeLong);
        JobStatus job = (JobStatus)statusMap.get(key);
        String toolTip = getToolTip(pageInfo, winName, winStartTime, min);
        if ("auto optimizer stats collection".equals(clientName))
        {
          // A gray gap is added only when the window opens after the cursor; a window that
          // overlaps what is already drawn gets none.
          if (winStartTimeLong > optStartTimeLong)
          {
            optList.add(new WindowData(winStartTimeLong, GRAY_COLOR, noWindow));
          }
          long jobEnd = -1;
          if (job != null)
          {
            // The job start is clamped to the cursor, changing the shared JobStatus in place, so
            // no segment reaches back before drawn time.
            if (job.m_start < optStartTimeLong)
            {
              job.m_start = optStartTimeLong;
            }

            // The EXEC waiting span is added only when the job started after the window opened.
            if (winStartTimeLong < job.m_start)
            {
              WindowData w1Data = new WindowData(job.m_start, EXEC_COLOR);
              w1Data.setToolTip(toolTip);
              // The link is looked up until a non-null one is found, then reused for every later
              // optimizer segment in this call, including those of other windows.
              if (optLink == null)
              {
                optLink = getOptDetailLink(pageInfo, optJobs, winStartTime, duration);
              }
              w1Data.setLink(optLink);
              optList.add(w1Data);
            }

            WindowData w2Data = null;
            jobEnd = job.m_end;
            // The job end is clamped to the span end so the segment cannot run past the chart.
            if (jobEnd > endlong)
            {
              jobEnd = endlong;
            }
            if (job.m_status == 1)
            {
              w2Data = new WindowData(jobEnd, ERR_COLOR);
            }
            else
            {
              w2Data = new WindowData(jobEnd, OK_COLOR);
            }

            w2Data.setToolTip(toolTip);
            if (optLink == null)
            {
              optLink = getOptDetailLink(pageInfo, optJobs, winStartTime, duration);
            }
            w2Data.setLink(optLink);
            optList.add(w2Data);
          }

          // The cursor moves to the window close; if that lies past the job end (or jobEnd is -1
          // because no job ran), an EXEC span closes the window. Example: window 22:00 for 4 h,
          // job 22:05–23:10 gives gray to 22:00, EXEC to 22:05, OK to 23:10, EXEC to 02:00.
          optStartTimeLong = winStartTimeLong + duration;
          if (optStartTimeLong > jobEnd)
          {
            if (optStartTimeLong > endlong)
            {
              optStartTimeLong = endlong;
            }
            WindowData winData = new WindowData(optStartTimeLong, EXEC_COLOR);
            winData.setToolTip(toolTip);
            if (optLink == null)
            {
              optLink = getOptDetailLink(pageInfo, optJobs, winStartTime, duration);
            }
            winData.setLink(optLink);
            optList.add(winData);
          }
        }
        else if ("auto space advisor".equals(clientName))
        {
          if (winStartTimeLong > segTime)
          {
            segList.add(new WindowData(winStartTimeLong, GRAY_COLOR, noWindow));
          }
          long jobEnd = -1;
          if (job != null)
          {
            if (job.m_start < segTime)
            {
              job.m_start = segTime;
            }

            if (winStartTimeLong < job.m_start)
            {
              WindowData w1Data = new WindowData(job.m_start, EXEC_COLOR);
              w1Data.setToolTip(toolTip);
              if (segLink == null)
              {
                segLink = getReportLink(pageInfo, "SEGMENT_ADVISOR");
              }
              w1Data.setLink(segLink);
              segList.add(w1Data);
            }

            WindowData w2Data = null;
            jobEnd = job.m_end;
            if (jobEnd > endlong)
            {
              jobEnd = endlong;
            }
            if (job.m_status == 1)
            {
              w2Data = new WindowData(jobEnd, ERR_COLOR);
            }
            else
            {
              w2Data = new WindowData(jobEnd, OK_COLOR);
            }

            w2Data.setToolTip(toolTip);
            if (segLink == null)
            {
              segLink = getReportLink(pageInfo, "SEGMENT_ADVISOR");
            }
            w2Data.setLink(segLink);
            segList.add(w2Data);
          }

          segTime = winStartTimeLong + duration;
          if (segTime > jobEnd)
          {
            if (segTime > endlong)
            {
              segTime = endlong;
            }
            WindowData winData = new WindowData(segTime, EXEC_COLOR);
            winData.setToolTip(toolTip);
            if (segLink == null)
            {
              segLink = getReportLink(pageInfo, "SEGMENT_ADVISOR");
            }
            winData.setLink(segLink);
            segList.add(winData);
          }
        }
        else if ("sql tuning advisor".equals(clientName))
        {
          // The tuning report link is rebuilt per window with that window's start and its end
          // clamped to the span, so each segment drills into its own window.
          long firstTime = winStartTimeLong;
          long secondTime = winStartTimeLong + duration;
          if (secondTime > endlong)
          {
            secondTime = endlong;
          }
          sqlLink = getLink(pageInfo, "AUTO_SQL_TUNING", firstTime+"", secondTime+"", false);
          if (winStartTimeLong > sqlTime)
          {
            sqlList.add(new WindowData(winStartTimeLong, GRAY_COLOR, noWindow));
          }
          long jobEnd = -1;
          if (job != null)
          {
            if (job.m_start < sqlTime)
            {
              job.m_start = sqlTime;
            }

            if (winStartTimeLong < job.m_start)
            {
              WindowData w1Data = new WindowData(job.m_start, EXEC_COLOR);
              w1Data.setToolTip(toolTip);
              w1Data.setLink(sqlLink);
              sqlList.add(w1Data);
            }

            WindowData w2Data = null;
            jobEnd = job.m_end;
            if (jobEnd > endlong)
            {
              jobEnd = endlong;
            }
            if (job.m_status == 1)
            {
              w2Data = new WindowData(jobEnd, ERR_COLOR);
            }
            else
            {
              w2Data = new WindowData(jobEnd, OK_COLOR);
            }

            w2Data.setToolTip(toolTip);
            w2Data.setLink(sqlLink);
            sqlList.add(w2Data);
          }

          sqlTime = winStartTimeLong + duration;
          if (sqlTime > jobEnd)
          {
            if (sqlTime > endlong)
            {
              sqlTime = endlong;
            }
            WindowData winData = new WindowData(sqlTime, EXEC_COLOR);
            winData.setToolTip(toolTip);
            winData.setLink(sqlLink);
            sqlList.add(winData);
          }
        }
      }

      // Closes each list with gray to the span end; getChartData drops it when the list already
      // reached the end.
      if (!both)
      {
        optList.add(new WindowData(endlong, GRAY_COLOR, noWindow));
        segList.add(new WindowData(endlong, GRAY_COLOR, noWindow));
        sqlList.add(new WindowData(endlong, GRAY_COLOR, noWindow));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Turns a day-to-second interval string such as "1 02:03:04.500000" into whole seconds: 86,400 +
   * 7,200 + 180 + 4 = 93,784. Null gives 0.
   */
  private long convertIntervalDS(String intervalDS)
  {
    if (intervalDS == null)
    {
      return 0;
    }
    // Without a space the whole string is read as the hour:minute:second part.
    int space = intervalDS.indexOf(" ");
    long second = 0;
    String intervalStr = intervalDS;
    if (space != -1)
    {
      String dayStr = intervalDS.substring(0, space);
      try
      {
        int day = Integer.parseInt(dayStr);
        // Only positive components are added, so a zero or negative part, or one that fails to
        // parse, contributes nothing.
        if (day > 0)
        {
          second = second + day * 24 * 60 * 60;
        }
        intervalStr = intervalDS.substring(space+1);
      }
      catch (Exception e)
      {
      }
    }

    // Tokens are read in order as hours, minutes and seconds; missing trailing tokens count as
    // zero.
    StringTokenizer st = new StringTokenizer(intervalStr, ":");
    if (st.hasMoreTokens())
    {
      String hourStr = st.nextToken();
      try
      {
        int hour = Integer.parseInt(hourStr);
        if (hour > 0)
        {
          second = second + hour * 60 * 60;
        }
      }
      catch (Exception e)
      {
      }
    }

    if (st.hasMoreTokens())
    {
      String minStr = st.nextToken();
      try
      {
        int min = Integer.parseInt(minStr);
        if (min > 0)
        {
          second = second + min * 60;
        }
      }
      catch (Exception e)
      {
      }
    }

    if (st.hasMoreTokens())
    {
      String secStr = st.nextToken();
      try
      {
        // Only the digits before the '.' are kept, so fractional seconds are dropped.
        int index = secStr.indexOf(".");
        secStr = secStr.substring(0, index);
        int sec = Integer.parseInt(secStr);
        if (sec > 0)
        {
          second = second + sec;
        }
      }
      catch (Exception e)
      {
      }
    }

    return second;
  }

  /**
   * Enables the sql tuning advisor client for all operations and windows by passing NULL for both.
   * No connection means no call; SQL errors propagate to the caller.
   */
  public void enableAutoSqlTune(PageInfo pinfo) throws SQLException
  {
    OracleCallableStatement stmt = null;
    try
    {
      EMConnection conn = getEMConnection();
      if (conn == null)
      {
        return;
      }

      stmt = (OracleCallableStatement)conn.prepareCall("BEGIN dbms_auto_task_admin.enable(client_name => 'sql tuning advisor', " +
                                                       "operation => NULL, window_name => NULL); " +
                                                       " END;");

      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Returns the largest configured duration, in milliseconds, among windows that appear in client
   * history, computed once and cached. Without a connection it returns 0 and does not cache.
   */
  private long getMaxWinDuration() throws SQLException
  {
    if (m_maxWinDuration != -1)
    {
      return m_maxWinDuration;
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      EMConnection conn = getEMConnection();
      if (conn == null)
      {
        return 0;
      }

      stmt = conn.prepareStatement("SELECT MAX(NVL(EXTRACT(DAY FROM w.duration)*24*60*60+EXTRACT(HOUR FROM w.duration)*60*60+EXTRACT(MINUTE FROM w.duration)*60+EXTRACT(SECOND FROM w.duration),0)) FROM dba_autotask_client_history h, dba_scheduler_windows w WHERE h.window_name = w.window_name ");

      rs = stmt.executeQuery();
      if (rs!= null && rs.next())
      {
        // MAX returns one row even with no history; getLong reads a null maximum as 0.
        long duration = rs.getLong(1);
        m_maxWinDuration = duration*1000;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return m_maxWinDuration;
  }

  /**
   * Asks the database for the windows scheduled for one client between startTime and endTime and
   * appends gray and SCHED boundaries for them, ending at endTime. A null or empty result gives a
   * single gray span to the end.
   */
  private void getSchedWindow(PageInfo pageInfo, ArrayList clientList, String clientName, Date startTime, Date endTime) throws SQLException
  {
    long endlong = endTime.getTime();
    long startlong = startTime.getTime();

    OracleCallableStatement stmt = null;

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);
    String noWindow = rb.getString("NO_WINDOW");


    try
    {
      EMConnection conn = getEMConnection();
      if (conn == null)
      {
        clientList.add(new WindowData(endlong, GRAY_COLOR, noWindow));
        return;
      }
      // The range is bound as local-time-zone timestamps and the fourth parameter receives the
      // window collection.
      stmt = (OracleCallableStatement)conn.prepareCall(
      "declare \n task_name VARCHAR2(64) := ?; \n"+
      " start_date timestamp with local time zone := ?; \n"+
      " end_date timestamp with local time zone := ?; \n"+
      " begin \n"+
      "    dbms_auto_task.get_schedule_date(task_name, start_date, end_date, ?); \n"+
      " end; \n");

      stmt.setString(1, clientName);
      stmt.setTimestamp(2, new Timestamp(startlong));
      stmt.setTimestamp(3, new Timestamp(endlong));
      stmt.registerOutParameter(4, OracleTypes.ARRAY, WINDOW_LIST);
      stmt.execute();

      // getARRAY is read a second time below; a null array here means no schedule was returned.
      if (stmt.getARRAY(4) == null)
      {
        clientList.add(new WindowData(endlong, GRAY_COLOR, noWindow));
        return;
      }

      Object[] winArray = (Object[])stmt.getARRAY(4).getArray();

      if (winArray == null || winArray.length == 0)
      {
        clientList.add(new WindowData(endlong, GRAY_COLOR, noWindow));
        return;
      }

      int length = winArray.length;

      ArrayList winDurList = new ArrayList();

      for (int i = 0; i < length; i++)
      {
        // Each element's attributes are read in the order window name, start time, duration.
        Object[] attr = ((STRUCT)winArray[i]).getAttributes();
        int k = 0;
        String window_name = (String)attr[k++];


        Timestamp start_time = null;
        // Depending on the driver's type mapping the start arrives as an OffsetDateTime or a
        // Timestamp; the OffsetDateTime is converted from its local date-time, so its offset is
        // not applied.
        if (attr[k] instanceof OffsetDateTime)
        {
          OffsetDateTime t = (OffsetDateTime)attr[k++];
          start_time = Timestamp.valueOf(t.toLocalDateTime());
        }
        else
        {
          start_time = (Timestamp)attr[k++];
        }

        long stime = start_time.getTime();

        // Windows starting after the span end are ignored.
        if (stime <= endlong)
        {
          String duration = "";

          // The duration arrives either as INTERVALDS or as a String
          if (attr[k] instanceof INTERVALDS)
          {
            duration = ((INTERVALDS)attr[k++]).stringValue();
          }
          else
          {
            duration = (String)attr[k++];
          }
          // The window end is start plus duration, clamped to the span end. Example: start 22:00
          // with "0 04:00:00.000000" gives 14,400 s, 240 minutes and an end of 02:00 unless the
          // span ends sooner.
          long dur = convertIntervalDS(duration);
          double min = dur/60.0;
          dur *= 1000;

          long clientTime = stime;

          clientTime = clientTime+dur;

          if (clientTime > endlong)
          {
            clientTime = endlong;
          }

          WindowDuration winDur = new WindowDuration(stime, clientTime, window_name, min);

          boolean isAdd = false;
          int size = winDurList.size();
          for (int z = 0; z < size; z++)
          {
            WindowDuration item = (WindowDuration)winDurList.get(z);
            if (item.m_start > stime)
            {
              winDurList.add(z, winDur);
              isAdd = true;
            }
          }
          if (!isAdd)
          {
            winDurList.add(winDur);
          }
        }
      }

      // The cursor starts at 0, so the first window always gets a gray boundary at its start.
      // Overlapping windows merge because a SCHED boundary is added only when a window end passes
      // the cursor. Example: 22:00–02:00 and 01:00–03:00 give gray to 22:00, SCHED to 02:00, then
      // SCHED to 03:00.
      int size = winDurList.size();
      long clong = 0;
      String configLink = null;

      for (int k = 0; k < size; k++)
      {
        WindowDuration winDur = (WindowDuration)winDurList.get(k);

        // Gray gaps appear only between windows that do not touch.
        if (winDur.m_start > clong)
        {
          clientList.add(new WindowData(winDur.m_start, GRAY_COLOR, noWindow));
          clong = winDur.m_start;
        }
        // Tooltips use the start and minutes of the window whose end extends the cursor.
        if (winDur.m_end > clong)
        {
          WindowData winData = new WindowData(winDur.m_end, SCHED_COLOR);
          String toolTip = getToolTip(pageInfo, winDur.m_window, new Date(winDur.m_start), winDur.m_min);
          winData.setToolTip(toolTip);

          clientList.add(winData);
          clong = winDur.m_end;
        }
      }

      // Adds a closing gray span unless the last window already ends at the span end.
      if (clong != endlong)
      {
        clientList.add(new WindowData(endlong, GRAY_COLOR, noWindow));
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Turns a boundary list into one chart row of widths, colors and image-map items. A boundary
   * whose time is not after the running time is skipped and does not advance it. Example: a
   * scheduled window opening before startDateTime and closing inside the span loses its gray
   * boundary but keeps its SCHED span from the chart start.
   */
  private void getChartData(PageInfo pageInfo, ArrayList clientList, long startDateTime, long interval, ArrayList dataList, ArrayList colorChipList, ArrayList descriptorList, String noWindowTooltip)
  {
    ArrayList cigarList = new ArrayList();
    ArrayList cList = new ArrayList();
    ArrayList dList = new ArrayList();
    int size = clientList.size();
    long sum = 0;
    long stime = startDateTime;

    // A null noWindowTooltip defaults to the NO_WINDOW text for the final filler segment.
    if (noWindowTooltip == null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);
      noWindowTooltip = rb.getString("NO_WINDOW");
    }

    for (int i = 0; i < size; i++)
    {
      WindowData winData = (WindowData)clientList.get(i);

      // Segment length is the distance from the previous kept boundary, starting at startDateTime.
      long diff = winData.m_time - stime;
      if (diff > 0)
      {
        cList.add(winData.m_color);
        cigarList.add(new Long(diff));
        stime = winData.m_time;
        sum = sum + diff;

        EmChartImageMapItem map = null;
        if (winData.m_toolTip == null)
        {
          dList.add(new EmChartImageMapItem(null));
        }
        else
        {
          dList.add(new EmChartImageMapItem(winData.m_toolTip, winData.m_link));
        }
      }
    }

    // Any uncovered remainder of the span becomes one gray segment, so an empty list draws a fully
    // gray bar.
    if (sum < interval)
    {
      cList.add(GRAY_COLOR);
      cigarList.add(new Long(interval-sum));
      dList.add(new EmChartImageMapItem(noWindowTooltip, null));
    }

    int csize = cigarList.size();
    double[] times = new double[csize];
    String[] colorList = new String[csize];
    EmChartImageMapItem[][] cigarDescriptor = new EmChartImageMapItem[1][csize];
    for (int j = 0; j < csize; j++)
    {
      Long item = (Long)cigarList.get(j);
      // Widths are scaled to the 680-pixel column: a 6-hour segment in a 24-hour span gets
      // 6/24*680 = 170.
      times[j] = (item.doubleValue()/(interval*1.0)*680);
      colorList[j] = (String)cList.get(j);
      cigarDescriptor[0][j] = (EmChartImageMapItem)dList.get(j);
    }
    dataList.add(times);
    colorChipList.add(colorList);
    descriptorList.add(cigarDescriptor);
  }

  /**
   * Wraps the single row from getChartData in a StackedCigar 680 wide and returns the rendered row
   * 0; the empty column list and placeholder legend label are required by the chart calls but are
   * not shown as data here.
   */
  private Object getTimeData(PageInfo pageInfo, ArrayList clientList, long startDateTime, long interval, String noWindowTooltip)
  {
    ArrayList dataList = new ArrayList();
    ArrayList colorChipList = new ArrayList();
    ArrayList descriptorList = new ArrayList();

    getChartData(pageInfo, clientList, startDateTime, interval, dataList, colorChipList, descriptorList, noWindowTooltip);

    double[] cigarRow = (double[])dataList.get(0);
    String[] colorChips = (String[])colorChipList.get(0);
    EmChartImageMapItem[][] descriptors = (EmChartImageMapItem[][])descriptorList.get(0);

    ArrayList cigarData = new ArrayList(1);
    cigarData.add(cigarRow);
    StackedCigar cigar = new StackedCigar(cigarData);
    ArrayList colList = new ArrayList();
    cigar.setColumns(colList);
    cigar.setSegmentDescriptors(descriptors);
    cigar.setColumnWidth(680);
    cigar.setLegendLabel("dummy");
    cigar.setSegmentColorChips(colorChips);
    return cigar.getCigar(0);
  }

  /**
   * True when the span starts before the database clock, meaning part of it is history; false when
   * the clock was never read.
   */
  private boolean queryHistory()
  {
    Date startTime = getStartDateCal().getTime();

    if ((m_compareCurrentTime != null) && (startTime != null))
    {
      return startTime.before(m_compareCurrentTime);
    }
    return false;
  }

  /**
   * True only when the database clock lies strictly inside the span, the case where history, the
   * active window and future schedules all share one bar.
   */
  private boolean queryBoth()
  {
    Date startTime = getStartDateCal().getTime();
    Date endTime = getEndDate(startTime);

    if ((m_compareCurrentTime != null) && (startTime != null) && (endTime != null))
    {
      return (startTime.before(m_compareCurrentTime) && m_compareCurrentTime.before(endTime));
    }
    else
    {
      return false;
    }
  }

  // current time before the end of the interval
  private boolean querySched()
  {
    // An explicit "FALSE" skips scheduled windows entirely; null or any other value lets the check
    // continue.
    AutoTaskAttributes current = (AutoTaskAttributes)getCurrentAttributes();
    if ("FALSE".equals(current.m_enabled))
    {
      return false;
    }
    // Passing null makes getEndDate rebuild the start from the fields.
    Date endTime = getEndDate(null);

    if ((m_compareCurrentTime != null) && (endTime != null))
    {
      return m_compareCurrentTime.before(endTime);
    }
    else
    {
      return false;
    }
  }


  /**
   * Formats the date as "yyyy-MM-dd HH:mm" in the JVM's default zone and appends the database
   * offset when one is known; an empty string is returned for null.
   */
  private String constructTimestampTZ(Date date, String timeZone)
  {
    if (date == null)
    {
      return "";
    }
    StringBuffer timestamp = new StringBuffer();

    // Locale.US keeps ASCII digits and a fixed layout whatever the page locale, since the database
    // parses this text with a fixed mask.
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    timestamp.append(f.format(date));
    if (timeZone !=null && !timeZone.equals(""))
    {
      timestamp.append(" " +timeZone);
    }
    return timestamp.toString();
  }

  /**
   * Must stay in step with constructTimestampTZ: the TZH:TZM part appears only when the offset is
   * non-empty.
   */
  private String constructTimestampPattern(String timeZone)
  {
    return (timeZone != null && !timeZone.equals(""))? "YYYY-MM-DD HH24:MI TZH:TZM" : "YYYY-MM-DD HH24:MI";
  }

  // end of the displayed interval beginning at startDate
  public Date getEndDate(Date startDate)
  {
    // The end is the start plus the span length, e.g. "7" adds 604,800,000 ms.
    Date sDate = startDate;
    if (startDate == null)
    {
      Calendar startCal = getStartDateCal();
      sDate = startCal.getTime();
    }

    if (sDate == null)
    {
      return null;
    }
    long startTime = sDate.getTime();
    long endTime = startTime + getIntervalMillis();
    return new Date(endTime);
  }

  /**
   * Draws the currently open window for each client enabled in it: gray until the window's start,
   * EXEC until the database clock, then SCHED until the window closes, clamped to the span end.
   * Only the first active window returned is used. Needs m_compareCurrentTime, which is set
   * whenever queryBoth allowed this call.
   */
  private void getActiveWindow(PageInfo pageInfo, ArrayList optList, ArrayList segList, ArrayList sqlList, Date endTime) throws SQLException
  {
    long endlong = endTime.getTime();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      EMConnection conn = getEMConnection();
      if (conn == null)
      {
        return;
      }
      // window_next_time of an active window is used as its start; a null value becomes 0, and
      // getChartData then drops that gray boundary because it lies before the span.
      stmt = conn.prepareStatement("select a.window_name, CAST(a.window_next_time AS TIMESTAMP), NVL(EXTRACT(DAY FROM w.duration)*24*60*60+EXTRACT(HOUR FROM w.duration)*60*60+EXTRACT(MINUTE FROM w.duration)*60+EXTRACT(SECOND FROM w.duration),-1), a.optimizer_stats, a.segment_advisor, a.sql_tune_advisor, 'DISABLED' as health_monitor from dba_autotask_window_clients a, dba_scheduler_windows w where a.window_active = 'TRUE'  AND w.window_name = a.window_name");

      rs = stmt.executeQuery();
      String optLink = null;
      String healthLink = null;
      String segLink = null;
      String sqlLink = null;
      // Only the first active row is read.
      if (rs != null && rs.next())
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);
        String noWindow = rb.getString("NO_WINDOW");

        int i=1;
        String winName = rs.getString(i++);

        Timestamp winStartTime = DBSQLUtil.getTimestamp(rs, i);
        i++; // window_next_time
        long wTime = 0;
        if (winStartTime != null)
        {
          wTime = winStartTime.getTime();
        }
        long duration = rs.getLong(i++);
        String opt = rs.getString(i++);
        String seg = rs.getString(i++);
        String sql = rs.getString(i++);
        rs.getString(i++); // health_monitor

        double min = duration / 60.0;
        duration = duration * 1000;

        String toolTip = getToolTip(pageInfo, winName, winStartTime, min);
        WindowData winData;
        long ttime = 0;
        // All three clients share the same "now" boundary, so their executing spans end at the
        // same point.
        long curTime = m_compareCurrentTime.getTime();

        if ("ENABLED".equals(opt))
        {
          // Each enabled client gets up to three boundaries; the SCHED part is added only when the
          // window is still open after now.
          optList.add(new WindowData(wTime, GRAY_COLOR, noWindow));
          winData = new WindowData(curTime, EXEC_COLOR);
          winData.setToolTip(toolTip);
          optList.add(winData);
          ttime = wTime + duration;
          if (ttime > endlong)
          {
            ttime = endlong;
          }
          if (ttime > curTime)
          {
            winData = new WindowData(ttime, SCHED_COLOR);
            winData.setToolTip(toolTip);
            optList.add(winData);
          }
        }

        if ("ENABLED".equals(seg))
        {
          if (segLink == null)
          {
            segLink = getReportLink(pageInfo, "SEGMENT_ADVISOR");
          }
          segList.add(new WindowData(wTime, GRAY_COLOR, noWindow));
          winData = new WindowData(curTime, EXEC_COLOR);
          winData.setToolTip(toolTip);
          winData.setLink(segLink);
          segList.add(winData);
          ttime = wTime + duration;
          if (ttime > endlong)
          {
            ttime = endlong;
          }
          if (ttime > curTime)
          {
            winData = new WindowData(ttime, SCHED_COLOR);
            winData.setToolTip(toolTip);
            segList.add(winData);
          }
        }

        if ("ENABLED".equals(sql))
        {
          if (sqlLink == null)
          {
            sqlLink = getReportLink(pageInfo, "AUTO_SQL_TUNING");
          }
          sqlList.add(new WindowData(wTime, GRAY_COLOR, noWindow));
          winData = new WindowData(curTime, EXEC_COLOR);
          winData.setToolTip(toolTip);
          // The executing span links to the tuning report from window start to now, both in
          // milliseconds.
          winData.setLink(getLink(pageInfo, "AUTO_SQL_TUNING", wTime+"", curTime+"" , false));
          sqlList.add(winData);
          ttime = wTime + duration;
          if (ttime > endlong)
          {
            ttime = endlong;
          }
          if (ttime > curTime)
          {
            winData = new WindowData(ttime, SCHED_COLOR);
            winData.setToolTip(toolTip);
            sqlList.add(winData);
          }
        }
      }
    }
    catch(SQLException e)
    {
      m_log.error(e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Classifies the span against the database clock and fills the three client lists. An entirely
   * past span uses history only; one containing now uses history, the active window and schedules
   * from now; an entirely future span uses schedules only. The lists are then turned into the
   * three rows of m_autoTaskList.
   */
  private void populateStatus(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle bundle = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);

    // The three checks are computed once here, before any query changes state.
    boolean isBoth = queryBoth();
    boolean isHistory = queryHistory();
    boolean isSched = querySched();

    HashMap clientMap = new HashMap(4);
    ArrayList optList = new ArrayList();
    ArrayList segList = new ArrayList();
    ArrayList sqlList = new ArrayList();
    clientMap.put("auto optimizer stats collection", optList);
    clientMap.put("auto space advisor", segList);
    clientMap.put("sql tuning advisor", sqlList);

    Date startDate = null;
    Calendar cal = getStartDateCal();
    if (cal != null)
    {
      startDate = cal.getTime();
    }
    Date endDate = getEndDate(startDate);


    // Each phase reports its own SQL error on the request and the remaining phases still run, so a
    // partial chart can still be drawn.
    if (isHistory && startDate != null && endDate != null)
    {
      try
      {
        getHistWindow(pageInfo, clientMap, startDate, endDate, isBoth);
      }
      catch(SQLException e)
      {
        Hashtable errors = new Hashtable();
        errors.put("titleText", bundle.getString("ERROR"));
        errors.put("mainText", e.toString());
        request.setAttribute("errors", errors);
      }
    }

    // Active-window boundaries must follow the history boundaries in each list, so this runs after
    // getHistWindow.
    if (isBoth)
    {
      try
      {
        getActiveWindow(pageInfo, optList, segList, sqlList, endDate);
      }
      catch(SQLException e)
      {
        Hashtable errors = new Hashtable();
        errors.put("titleText", bundle.getString("ERROR"));
        errors.put("mainText", e.toString());
        request.setAttribute("errors", errors);
      }
    }

    if (isSched)
    {
      // When the span contains now, scheduled windows are requested from now so they follow the
      // active segment.
      Date currentDate = m_compareCurrentTime;
      try
      {
        if (!isBoth)
        {
          currentDate = startDate;
          // For a future span the query start is moved back by the longest window, so a window
          // already open at the span start still shows its remaining part once getChartData drops
          // the boundaries before the start.
          long maxWin = getMaxWinDuration();
          // make space for at least one window for End date
          currentDate = new Date(currentDate.getTime() - maxWin);
        }
        AutoTaskAttributes current = (AutoTaskAttributes)getCurrentAttributes();

        if ("TRUE".equals(current.m_optEnabled))
        {
          getSchedWindow(pageInfo, optList, "auto optimizer stats collection", currentDate, endDate);
        }
        if ("TRUE".equals(current.m_segEnabled))
        {
          getSchedWindow(pageInfo, segList, "auto space advisor", currentDate, endDate);
        }
        if ("TRUE".equals(current.m_sqlEnabled))
        {
          getSchedWindow(pageInfo, sqlList, "sql tuning advisor", currentDate, endDate);
        }
      }
      catch(SQLException e)
      {
        Hashtable errors = new Hashtable();
        errors.put("titleText", bundle.getString("ERROR"));
        errors.put("mainText", e.toString());
        request.setAttribute("errors", errors);
      }
    }

    // Mirrors getIntervalMS; unknown values fall back to one day.
    long numDays = 1; // default is 1day
    if ("24".equals(m_interval))
    {
      numDays = 1;
    }
    else if ("7".equals(m_interval))
    {
      numDays = 7;
    }
    else if ("31".equals(m_interval))
    {
      numDays = 31;
    }

    // Despite the name this holds milliseconds, e.g. 7 days gives 604,800,000.
    long seconds = numDays * 24 * 60 * 60 * 1000;
    long startDateTime = startDate.getTime();
    AutoTaskAttributes current = (AutoTaskAttributes)getCurrentAttributes();

    // The list is rebuilt on every call, dropping column info set earlier, so setStatusColumnInfo
    // has to run after this.
    m_autoTaskList = new GenDataObjectList();
    ResourceBundle rb = ResourceBundle.getBundle(AutoTaskMsg.class.getName(), getLocale());

    DictionaryData oneRow = new DictionaryData();
    oneRow.put("task_name", rb.getString("OPT_STATS_GATHER"));
    oneRow.put("taskDest", getReportLink(pageInfo, "OPT_STATS_GATHER"));
    oneRow.put("time", getTimeData(pageInfo, optList, startDateTime, seconds, null));
    oneRow.put("showLink", Boolean.TRUE);

    if ("FALSE".equals(current.m_optEnabled))
    {
      oneRow.put("showDisabled", Boolean.TRUE);
    }
    else
    {
      oneRow.put("showDisabled", Boolean.FALSE);
    }

    m_autoTaskList.addItem(oneRow);

    oneRow = new DictionaryData();
    oneRow.put("task_name", rb.getString("SEGMENT_ADVISOR"));
    oneRow.put("taskDest", getReportLink(pageInfo, "SEGMENT_ADVISOR"));
    oneRow.put("time", getTimeData(pageInfo, segList, startDateTime, seconds, null));
    oneRow.put("showLink", Boolean.TRUE);

    if ("FALSE".equals(current.m_segEnabled))
    {
      oneRow.put("showDisabled", Boolean.TRUE);
    }
    else
    {
      oneRow.put("showDisabled", Boolean.FALSE);
    }
    m_autoTaskList.addItem(oneRow);

    oneRow = new DictionaryData();
    oneRow.put("task_name", rb.getString("AUTO_SQL_TUNING"));
    oneRow.put("taskDest", getReportLink(pageInfo, "AUTO_SQL_TUNING"));

    if ("FALSE".equals(current.m_sqlEnabled))
    {
      oneRow.put("showDisabled", Boolean.TRUE);
    }
    else
    {
      oneRow.put("showDisabled", Boolean.FALSE);
    }

    // On version 12.0 or higher in a container or pluggable database, only the root shows the
    // tuning link, the disabled flag and its own tooltips. Elsewhere every segment, including the
    // gray filler, carries the root-only message and no link is shown.
    EMConnection conn = getEMConnection();
    if (conn != null && conn.isVersionEqualOrHigher("12.0") && (isPDB() || isCDB()))
    {
      oneRow.put("showLink", Boolean.FALSE);
      oneRow.put("showDisabled", Boolean.FALSE);
      if (isRootPDB(pageInfo))
      {
        oneRow.put("showLink", Boolean.TRUE);
        if ("FALSE".equals(current.m_sqlEnabled))
        {
          oneRow.put("showDisabled", Boolean.TRUE);
        }
        oneRow.put("time", getTimeData(pageInfo, sqlList, startDateTime, seconds, null));
      }
      else
      {
        // outside the root every segment shows the root-only tooltip
        for (Object o3 : sqlList)
        {
          if ((o3 != null) && (o3 instanceof WindowData))
          {
             ((WindowData)o3).m_toolTip = rb.getString("AUTO_SQL_TUNE_ROOT");
          }
        }
        oneRow.put("time", getTimeData(pageInfo, sqlList, startDateTime, seconds, rb.getString("AUTO_SQL_TUNE_ROOT")));
      }
    }
    else
    {
      oneRow.put("showLink", Boolean.TRUE);
      oneRow.put("time", getTimeData(pageInfo, sqlList, startDateTime, seconds, null));
    }
    m_autoTaskList.addItem(oneRow);
  }

  /**
   * Reads the target and type request parameters and asks the session's container cache whether
   * that container is the root; creates the session if needed. Any exception is logged and
   * reported as false.
   */
  public static boolean isRootPDB(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");

    try
    {
      // getSession(true) creates a session when none exists, so this lookup always has one.
      PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(request.getSession(true));
      PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
      if (curPDB != null && curPDB.isRoot())
        return true;
      else
        return false;
    }
    catch(Exception e)
    {
      m_log.error(e);
    }
    return false;
  }

  /**
   * Lazily defaults to the display time's date in MEDIUM form; once set, the value persists until
   * setStartDate or handleTimeNavigation replaces it.
   */
  public String getStartDate()
  {
    if (m_startDate == null)
    {
      m_startDate = getCurrentDate(getDisplayCurrentTime(), DateFormat.MEDIUM, false);
    }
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

  public String getInterval()
  {
    return m_interval;
  }

  public void setInterval(String val)
  {
    m_interval = val;
  }

  /**
   * A stored flag, separate from the static request-based isRootPDB(PageInfo).
   */
  public boolean isRootPDB()
  {
    return m_rootPDB;
  }

  public void setRootPDB(boolean val)
  {
    m_rootPDB = val;
  }

  /**
   * SQL tuning is offered outside pluggable databases, or inside one only when the root flag was
   * set.
   */
  public boolean getSQLTunningEnabled()
  {
    return !isPDB() || isRootPDB();
  }

  /**
   * Falls back to the JVM clock and keeps that value, so later calls return the same instant.
   */
  public Date getDisplayCurrentTime()
  {
    if (m_displayCurrentTime == null)
    {
      m_displayCurrentTime = new Date();
    }
    return m_displayCurrentTime;
  }

  public void setDisplayCurrentTime(Date date)
  {
    m_displayCurrentTime = date;
  }

  public String getDisplayCurrentTimeStr()
  {
    return m_displayCurrentTimeStr;
  }

  /**
   * Returns the pixel position of the current-time marker as 680 * (1 - elapsed / span) - 2, or -1
   * when now lies outside the span or the start cannot be parsed. Example: 6 hours into a 24-hour
   * span gives 680 * 0.75 - 2 = 508.
   */
  public int getDisplayCurrentTimePos()
  {
    long curtime = getDisplayCurrentTime().getTime();
    String startTime = getSimpleStartDate();
    Date startDate = null;
    // This pattern reads the "d-M-y H:m:s" text produced by getSimpleDate; the "0" that
    // getSimpleDate returns for a missing start fails to parse and is logged.
    SimpleDateFormat sdf = new SimpleDateFormat("d-M-y H:m:s");
    try
    {
      startDate = sdf.parse(startTime);
    }
    catch (Exception e)
    {
      m_log.error(e);
    }

    if (startDate == null)
      return -1;

    long startime = startDate.getTime();
    long ms = getIntervalMillis();

    // Both ends are inclusive, giving 678 at the span start and -2 at the span end.
    if ((curtime >= startime) && (curtime <= (startime+ms)))
    {
      double pct = 1 - ((curtime - startime)*1.0/ms);
      return (int)(680.0*pct) - 2;
    }
    return -1; // not in range specified
  }

  /**
   * Tries the locale's MEDIUM date form first and falls back to "MM-dd-yyyy"; a failure of the
   * fallback is thrown to the caller.
   */
  private static Date parseDate(String date, Locale locale) throws ParseException
  {
    try
    {
      DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
      return df.parse(date);
    }
    catch(ParseException e)
    {
      SimpleDateFormat f = new SimpleDateFormat("MM-dd-yyyy");
      return f.parse(date);
    }
  }

  /**
   * Combines a date string with 12-hour fields into a Calendar in the JVM's default zone. Returns
   * null for a null or unparsable date. Example: "3", 0 and "pm" set HOUR 3 and AM_PM 1, giving
   * 15:00.
   */
  private static Calendar getCalDate(String dateString,
                             int hours,
                             int minutes,
                             String ampm,
                             Locale locale)
  {
    if (dateString == null)
      return null;

    Date startTS = null;
    try
    {
      startTS = parseDate(dateString, locale);
    }
    catch(ParseException e)
    {
      startTS = null;
    }

    if (startTS == null)
      return null;

    Calendar newCal = Calendar.getInstance();
    newCal.setTime(startTS);

    // Calendar.HOUR runs 0–11, so 12 becomes 0: "12 am" is midnight and "12 pm" is noon.
    if (hours == 12)
    {
      hours = 0;
    }

    newCal.set(Calendar.HOUR, hours);
    newCal.set(Calendar.MINUTE, minutes);

    int ampmVal = 0;
    // Any value other than PM_VALUE, including null, means morning.
    if (PM_VALUE.equals(ampm))
    {
      ampmVal = 1;
    }
    newCal.set(Calendar.AM_PM, ampmVal);

    return newCal;
  }

  /**
   * Builds the span start from the four start fields; blank or unparsable hour and minute become
   * 0, and a blank date gives null.
   */
  public Calendar getStartDateCal()
  {
    Calendar startDateCal = null;
    String startDate = getStartDate();
    if (startDate != null && startDate.trim().length() > 0)
    {
      int hourVal = 0;
      int minVal = 0;

      if (m_startHour.trim().length() > 0)
      {
        try
        {
          hourVal = Integer.parseInt(m_startHour);
        }
        catch (Exception e)
        {
          hourVal = 0;
        }
      }

      if (m_startMin.trim().length() > 0)
      {
        try
        {
          minVal = Integer.parseInt(m_startMin);
        }
        catch (Exception e)
        {
          minVal = 0;
        }
      }

      // getCalDate returns null for an unparsable date, which callers of this method then receive.
      startDateCal = getCalDate(startDate, hourVal, minVal, m_startTime, getLocale());
    }
    return startDateCal;
  }


  /**
   * Renders a date plus 12-hour fields as unpadded "d-M-y H:m:00" text in 24-hour form, e.g. 3:05
   * pm gives "...15:5:00". Returns "0" when the date is blank or unparsable.
   */
  private String getSimpleDate(String date, String hour, String min, String time, Locale locale)
  {
    String dateFilter = "0";
    if (date != null && date.trim().length() > 0)
    {
      Calendar dateCal;
      int hourVal = 0;
      int minVal = 0;

      if (hour != null && hour.trim().length() > 0)
      {
        try
        {
          hourVal = Integer.parseInt(hour);
        }
        catch (Exception e)
        {
          hourVal = 0;
        }
      }

      if (min != null && min.trim().length() > 0)
      {
        try
        {
          minVal = Integer.parseInt(min);
        }
        catch (Exception e)
        {
          minVal = 0;
        }
      }

      dateCal = getCalDate(date, hourVal, minVal, time, locale);

      if (dateCal != null)
      {
        int cmin = dateCal.get(Calendar.MINUTE);
        int chour = dateCal.get(Calendar.HOUR_OF_DAY);
        int cday = dateCal.get(Calendar.DAY_OF_MONTH);
        int cmonth = dateCal.get(Calendar.MONTH);
        int cyear = dateCal.get(Calendar.YEAR);

        // Calendar months are zero-based, hence the +1.
        dateFilter = cday+"-"+(cmonth+1)+"-"+cyear+" "+chour+":"+cmin+":00";
      }
    }
    return dateFilter;
  }

  public String getSimpleStartDate()
  {
    return getSimpleDate(getStartDate(), m_startHour, m_startMin, m_startTime, getLocale());
  }

  /**
   * The enabled flags are kept as strings on the current attributes; callers compare them against
   * the exact values "TRUE" and "FALSE".
   */
  public void setEnabled(String enabled)
  {
    AutoTaskAttributes current = (AutoTaskAttributes)getCurrentAttributes();
    current.m_enabled = enabled;
  }

  public String getEnabled()
  {
    AutoTaskAttributes current = (AutoTaskAttributes)getCurrentAttributes();
    return current.m_enabled;
  }

  public void setOptEnabled(String enabled)
  {
    AutoTaskAttributes current = (AutoTaskAttributes)getCurrentAttributes();
    current.m_optEnabled = enabled;
  }

  public String getOptEnabled()
  {
    AutoTaskAttributes current = (AutoTaskAttributes)getCurrentAttributes();
    return current.m_optEnabled;
  }

  public void setHealthEnabled(String enabled)
  {
    AutoTaskAttributes current = (AutoTaskAttributes)getCurrentAttributes();
    current.m_healthEnabled = enabled;
  }

  public String getHealthEnabled()
  {
    AutoTaskAttributes current = (AutoTaskAttributes)getCurrentAttributes();
    return current.m_healthEnabled;
  }

  public void setSegEnabled(String enabled)
  {
    AutoTaskAttributes current = (AutoTaskAttributes)getCurrentAttributes();
    current.m_segEnabled = enabled;
  }

  public String getSegEnabled()
  {
    AutoTaskAttributes current = (AutoTaskAttributes)getCurrentAttributes();
    return current.m_segEnabled;
  }

  public void setSqlEnabled(String enabled)
  {
    AutoTaskAttributes current = (AutoTaskAttributes)getCurrentAttributes();
    current.m_sqlEnabled = enabled;
  }

  public String getSqlEnabled()
  {
    AutoTaskAttributes current = (AutoTaskAttributes)getCurrentAttributes();
    return current.m_sqlEnabled;
  }

  /**
   * Window table headers: window name, then one column per task client, none with a comparator.
   */
  public void setWindowColumnInfo()
  {
    ResourceBundle rb = ResourceBundle.getBundle(AutoTaskMsg.class.getName(), getLocale());
    ColumnInfo[] columnInfoArray = new ColumnInfo[4];
    columnInfoArray[0] = new ColumnInfo(rb.getString("WINDOW"), null, true);
    columnInfoArray[1] = new ColumnInfo(rb.getString("OPT_STATS_GATHER"), null, true);
    columnInfoArray[2] = new ColumnInfo(rb.getString("SEGMENT_ADVISOR"), null, true);
    columnInfoArray[3] = new ColumnInfo(rb.getString("AUTO_SQL_TUNING"), null, true);
    GenDataObjectList list = (GenDataObjectList)getWindowList();
    list.setColumnInfo(columnInfoArray);
  }

  /**
   * Current and original window lists are separate objects kept in step by setWindowsURL.
   */
  public DataObjectList getWindowList()
  {
    AutoTaskAttributes current = (AutoTaskAttributes)getCurrentAttributes();
    return current.m_windowList;
  }

  public DataObjectList getOrigWindowList()
  {
    AutoTaskAttributes orig = (AutoTaskAttributes)getOriginalAttributes();
    return orig.m_windowList;
  }

  /**
   * A 100-wide text column for the window name, then 150-wide icon-button columns.
   */
  public DataObjectList getWindowColFormats()
  {
    GenDataObjectList list = new GenDataObjectList(false);

    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "100");
    list.addItem(column);

    for (int i = 0; i < 4; i++)
    {
      column = new DictionaryData();
      column.put("columnDataFormat", "iconButtonFormat");
      column.put("width", "150");
      list.addItem(column);
    }
    return list;
  }

  public DataObjectList getWindowColHeader()
  {
    GenDataObjectList list = (GenDataObjectList)getWindowList();
    return list.getColumnData();
  }

  public void setHideOptions(boolean val)
  {
    m_isHideOptions = val;
  }

  public boolean getHideOptions()
  {
    return m_isHideOptions;
  }

  public String getOptionsText()
  {
    ResourceBundle rb = ResourceBundle.getBundle(AutoTaskMsg.class.getName(), getLocale());
    if (getHideOptions())
    {
      return rb.getString("HIDE_ADV_OPTS");
    }
    else
    {
      return rb.getString("SHOW_ADV_OPTS");
    }
  }

  public DataObjectList getOptionList()
  {
    AutoTaskAttributes current = (AutoTaskAttributes)getCurrentAttributes();
    return current.m_optionList;
  }

  public void setSchedulerType(String val)
  {
    m_schedulerType = val;
  }

  public String getSchedulerType()
  {
    return m_schedulerType;
  }

  /**
   * Option values are the m_schedulerType codes; the options are listed as all, scheduler jobs
   * (2), jobs (3), autotask (1), which is not numeric order.
   */
  public GenDataObjectList getSchedulerList()
  {
    ResourceBundle rb = ResourceBundle.getBundle(AutoTaskMsg.class.getName(), getLocale());

    GenDataObjectList schedulerList = new GenDataObjectList(false);
    DictionaryData row = new DictionaryData();

    row.put("stext", rb.getString("ALL"));
    row.put("sval", "0");
    schedulerList.addItem(row);

    row = new DictionaryData();
    row.put("stext", rb.getString("ORACLE_SCHEDULER"));
    row.put("sval", "2");
    schedulerList.addItem(row);

    row = new DictionaryData();
    row.put("stext", rb.getString("JOBS"));
    row.put("sval", "3");
    schedulerList.addItem(row);

    row = new DictionaryData();
    row.put("stext", rb.getString("AUTOTASK"));
    row.put("sval", "1");
    schedulerList.addItem(row);

    return schedulerList;
  }

  /**
   * These job getters require initScheduler to have created m_jobList.
   */
  public int getJobBlockSize()
  {
    return m_jobList.getBlockSize();
  }

  public int getJobValue()
  {
    return m_jobVal;
  }

  public int getJobMinValue()
  {
    return 1;
  }

  public int getJobMaxValue()
  {
    return m_jobList.getMax();
  }

  public DataObjectList getJobList()
  {
    return m_jobList;
  }

  /**
   * Type "0" has five columns including the type name; any other type has four, matching the
   * column info built in initScheduler.
   */
  public DataObjectList getJobColFormats()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    if ("0".equals(m_schedulerType))
    {
      DictionaryData column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "15%");
      list.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "15%");
      list.addItem(column);


      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "25%");
      list.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "15%");
      list.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "30%");
      list.addItem(column);
    }
    else // windows and jobs
    {
      // no type names - and different width
      DictionaryData column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "30%");
      list.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "15%");
      list.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "15%");
      list.addItem(column);


      column = new DictionaryData();
      column.put("columnDataFormat", "textFormat");
      column.put("width", "40%");
      list.addItem(column);
    }
    return list;
  }

  public DataObjectList getJobColHeader()
  {
    return m_jobList.getColumnData();
  }

  /**
   * Links to the scheduler job view for the owner (sname) and job name (oname).
   */
  public String getSchedulerViewURL(PageInfo pageInfo, String sname, String oname)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap(3);
    props.put("event", "view");
    props.put("sname", sname);
    props.put("oname", oname);
    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "database/instance/schr/job", props, null, true);
    return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
  }

  /**
   * Links to the run details of one execution, identified by job name and execution id.
   */
  public String getEMJobURL(PageInfo pageInfo, String name, String id)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    HashMap props = new HashMap(3);
    props.put("runsOrExecutionsChoice", "run");
    props.put("execId", id);
    props.put("jobName", name);

    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "jobs/runDetails", props, null, true);
    return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
  }

  /**
   * Only stored and returned here.
   */
  public void setReset(boolean reset)
  {
    m_reset = reset;
  }

  public boolean isReset()
  {
    return m_reset;
  }


  /**
   * Adds at most one row per task client, taking the next run from the first upcoming inactive
   * window row that has that client enabled. The query has no ORDER BY, so "first" is whatever
   * order the database returns; the loop stops once every client has a row.
   */
  private void initAutoTask(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle bundle = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      EMConnection conn = getEMConnection();
      if (conn == null)
      {
        return;
      }

      // Only windows not currently open and with a future next time are listed; an open window is
      // shown by the status chart instead.
      stmt = conn.prepareStatement("SELECT window_name, CAST(window_next_time AS TIMESTAMP), to_char(window_next_time, 'TZH:TZM'), optimizer_stats, segment_advisor, sql_tune_advisor, 'DISABLED' as health_monitor FROM dba_autotask_window_clients WHERE window_active = 'FALSE' AND window_next_time > SYSDATE");
      rs = stmt.executeQuery();

      boolean optAdd = false;
      boolean healthAdd = false;
      boolean segAdd = false;
      boolean sqlAdd = false;
      while(rs != null && rs.next())
      {
        int i=1;
        rs.getString(i++); // window_name
        // Every row here is reported with owner SYS.
        String owner = "SYS";  // always SYS

        Timestamp nDate = DBSQLUtil.getTimestamp(rs, i);
        i++; // next_run_date

        String ntimezone = rs.getString(i++);
        ntimezone = (ntimezone == null) ? "" : ntimezone;
        String nexpr = "";
        Date nextRunDate = null;
        if (nDate != null)
        {
          nexpr = NLSUtil.getFormattedDateWithTZ(getLocale(), nDate, ntimezone);
          // A Date goes into scheduledDateTS for sorting, while nexpr holds the formatted text
          // shown to the user.
          nextRunDate = JobUtil.getOmsDate(nDate, "GMT"+ntimezone);
        }

        String opt = rs.getString(i++);
        String seg = rs.getString(i++);
        String sql = rs.getString(i++);
        String health = rs.getString(i++);

        if ("ENABLED".equals(opt) && !optAdd)
        {
          DictionaryData oneRow = new DictionaryData();
          oneRow.put("name", bundle.getString("OPT_STATS_GATHER"));
          oneRow.put("owner", owner);
          if (nextRunDate != null)
          {
            oneRow.put("scheduledDateTS", nextRunDate);
          }
          else
          {
            // A single space marks a missing date; DateStringComparator sorts such strings below
            // real dates.
            oneRow.put("scheduledDateTS", " ");
          }

          oneRow.put("jobDest", AutoTask.getReportLink(pageInfo, "OPT_STATS_GATHER"));
          oneRow.put("state", bundle.getString("SCHEDULED"));
          oneRow.put("scheduledDate", nexpr);
          oneRow.put("type", bundle.getString("AUTOTASK"));
          oneRow.put("showLink", Boolean.FALSE);
          m_jobList.addItem(oneRow);
          optAdd = true;
        }

        if ("ENABLED".equals(seg) && !segAdd)
        {
          DictionaryData oneRow = new DictionaryData();
          oneRow.put("name", bundle.getString("SEGMENT_ADVISOR"));
          oneRow.put("owner", owner);
          if (nextRunDate != null)
          {
            oneRow.put("scheduledDateTS", nextRunDate);
          }
          else
          {
            oneRow.put("scheduledDateTS", " ");
          }

          oneRow.put("jobDest", AutoTask.getReportLink(pageInfo, "SEGMENT_ADVISOR"));
          oneRow.put("state", bundle.getString("SCHEDULED"));
          oneRow.put("scheduledDate", nexpr);
          oneRow.put("type", bundle.getString("AUTOTASK"));
          oneRow.put("showLink", Boolean.TRUE);
          m_jobList.addItem(oneRow);

          segAdd = true;
        }

        if ("ENABLED".equals(sql) && !sqlAdd)
        {
          DictionaryData oneRow = new DictionaryData();
          oneRow.put("name", bundle.getString("AUTO_SQL_TUNING"));
          oneRow.put("owner", owner);
          if (nextRunDate != null)
          {
            oneRow.put("scheduledDateTS", nextRunDate);
          }
          else
          {
            oneRow.put("scheduledDateTS", " ");
          }

          oneRow.put("jobDest", AutoTask.getReportLink(pageInfo, "AUTO_SQL_TUNING"));
          oneRow.put("state", bundle.getString("SCHEDULED"));
          oneRow.put("scheduledDate", nexpr);
          oneRow.put("type", bundle.getString("AUTOTASK"));
          oneRow.put("showLink", Boolean.TRUE);
          m_jobList.addItem(oneRow);

          sqlAdd = true;
        }

        if ("ENABLED".equals(health) && !healthAdd)
        {
          DictionaryData oneRow = new DictionaryData();
          oneRow.put("name", bundle.getString("HEALTH_MONITOR"));
          oneRow.put("owner", owner);
          if (nextRunDate != null)
          {
            oneRow.put("scheduledDateTS", nextRunDate);
          }
          else
          {
            oneRow.put("scheduledDateTS", " ");
          }
          oneRow.put("jobDest", AutoTask.getReportLink(pageInfo, "HEALTH_MONITOR"));
          oneRow.put("state", bundle.getString("SCHEDULED"));
          oneRow.put("scheduledDate", nexpr);
          oneRow.put("type", bundle.getString("AUTOTASK"));
          m_jobList.addItem(oneRow);
          healthAdd = true;
        }
        if (optAdd && healthAdd && segAdd && sqlAdd)
        {
          break;
        }
      }
    }
    catch (SQLException e)
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", bundle.getString("ERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }


  /**
   * Lists scheduler jobs: scheduled ones with their next run date (flag 1), unioned with running
   * or chain-stalled top-level jobs dated by their last start (flag 2).
   */
  private void initOraScheduler(PageInfo pageInfo)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle bundle = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);

    try
    {
      EMConnection conn = getEMConnection();
      if (conn == null)
      {
        return;
      }

      // The outer join keeps a running job even without a matching running-jobs row; the literal
      // 'NULL' strings fill the schedule columns for the running half.
      stmt = conn.prepareStatement("SELECT job_name, owner, CAST(next_run_date AS TIMESTAMP), to_char(next_run_date, 'TZH:TZM'), schedule_name, schedule_type, 1 FROM dba_scheduler_jobs where state='SCHEDULED' UNION SELECT j.job_name, j.owner, CAST(j.last_start_date AS TIMESTAMP), to_char(last_start_date, 'TZH:TZM'),  'NULL', 'NULL', 2 FROM all_scheduler_jobs j, all_scheduler_running_jobs r WHERE (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') AND j.job_subname is NULL AND r.job_subname is NULL AND j.job_name = r.job_name(+) AND j.owner = r.owner(+) ");

      rs = stmt.executeQuery();
      while(rs != null && rs.next())
      {
        int i=1;
        String name = rs.getString(i++);
        String owner = rs.getString(i++);

        name = (name == null) ? "" : name;
        owner = (owner == null) ? "" : owner;

        Timestamp nDate = DBSQLUtil.getTimestamp(rs, i);
        i++; // next_run_date

        String ntimezone = rs.getString(i++);
        ntimezone = (ntimezone == null) ? "" : ntimezone;
        String nexpr = "";
        Date nextRunDate = null;
        if (nDate != null)
        {
          nexpr = NLSUtil.getFormattedDateWithTZ(getLocale(), nDate, ntimezone);
          nextRunDate = JobUtil.getOmsDate(nDate, "GMT"+ntimezone);
        }


        String sname = rs.getString(i++);
        String schtype = rs.getString(i++);
        int state = rs.getInt(i++);

        DictionaryData oneRow = new DictionaryData();
        oneRow.put("name", name);
        oneRow.put("owner", owner);

        String viewUrl = getSchedulerViewURL(pageInfo, owner, name);

        // With no date, a real schedule name becomes the sort value, and 'NULL' or null becomes
        // the space placeholder.
        if (nextRunDate == null)
        {
          if (sname == null || "NULL".equals(sname))
          {
            oneRow.put("scheduledDateTS", " ");
          }
          else
          {
            oneRow.put("scheduledDateTS", sname);
          }
        }
        else
        {
          oneRow.put("scheduledDateTS", nextRunDate);
        }
        oneRow.put("scheduledDate", nexpr);

        String wlink = "";
        // For window or window-group schedules the display text becomes the window name and a link
        // to its edit page is added; scheduledDate is written again below, so the name replaces
        // the formatted date.
        if ("WINDOW".equals(schtype))
        {
          nexpr = sname;
          HashMap props = new HashMap();
          props.put("event", "edit");
          props.put("oname", sname);
          String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "database/instance/schr/window", props, null, true);
          wlink = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
        }
        else if ("WINDOW_GROUP".equals(schtype))
        {
          nexpr = sname;
          HashMap props = new HashMap();
          props.put("event", "edit");
          props.put("oname", sname);
          String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "database/instance/schr/windowGroup", props, null, true);
          wlink = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
        }

        // The flag comes from the union above: 1 for scheduled, anything else shown as running.
        if (state == 1)
        {
          oneRow.put("state", bundle.getString("SCHEDULED"));
        }
        else
        {
          oneRow.put("state", bundle.getString("RUNNING"));
        }
        oneRow.put("winLink", wlink);

        oneRow.put("jobDest", viewUrl);
        oneRow.put("scheduledDate", nexpr);
        oneRow.put("type", bundle.getString("ORACLE_SCHEDULER"));
        m_jobList.addItem(oneRow);
      }
    }
    catch (SQLException e)
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", bundle.getString("ERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }


  /**
   * Lists job executions with internal status 1 or 2 for the target named in the request, using a
   * repository connection from ConnectionService rather than the target's own connection. Missing
   * target or type parameters, or no connection, add nothing.
   */
  private void initEMJob(PageInfo pageInfo)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle bundle = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);


    String target = request.getParameter("target");
    if (target == null)
    {
      return;
    }
    String type = request.getParameter("type");
    if (type == null)
    {
      return;
    }

    try
    {
      // ConnectionService is looked up from the servlet context on each call.
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
      OracleConnection conn = null;
      conn = (OracleConnection)connSrv.getConnection(request);

      pageInfo.getServletContext();

      if (conn == null)
      {
        return;
      }

      // The target's GUID is resolved from mgmt_targets by name and type in a subquery.
      stmt = conn.prepareStatement("SELECT DISTINCT e.job_name, e.job_owner, e.scheduled_time, e.timezone_region, e.execution_id, e.status_internal FROM    MGMT$JOB_EXECUTION_HISTORY e WHERE   e.status_internal IN (1,2)" +
                                   " AND e.target_guid = " +
                                   " ( " +
                                   " SELECT  target_guid " +
                                   " FROM    mgmt_targets " +
                                   " WHERE   target_name =? " +
                                   " AND target_type =? " +
                                   " )");


      stmt.setString(1, target);
      stmt.setString(2, type);
      rs = stmt.executeQuery();
      while(rs != null && rs.next())
      {
        int i=1;
        String name = rs.getString(i++);
        String owner = rs.getString(i++);

        name = (name == null) ? "" : name;
        owner = (owner == null) ? "" : owner;

        Timestamp nDate = DBSQLUtil.getTimestamp(rs, i);
        i++; // scheduled_time

        String ntimezone = rs.getString(i++);
        ntimezone = (ntimezone == null) ? "" : ntimezone;
        String nexpr = "";
        Date nextRunDate = null;
        if (nDate != null)
        {
          nexpr = NLSUtil.getFormattedDateWithTZ(getLocale(), nDate, ntimezone);
          // timezone_region is passed to getOmsDate as it is, while the other callers prefix the
          // offset with "GMT".
          nextRunDate = JobUtil.getOmsDate(nDate, ntimezone);
        }

        String execID = rs.getString(i++);
        int state = rs.getInt(i++);

      // not necessarily a user added job
        DictionaryData oneRow = new DictionaryData();
        oneRow.put("name", name);
        oneRow.put("owner", owner);

        String viewUrl = getEMJobURL(pageInfo, name, execID);

        if (nextRunDate == null)
        {
          oneRow.put("scheduledDateTS", " ");
        }
        else
        {
          oneRow.put("scheduledDateTS", nextRunDate);
        }

        oneRow.put("scheduledDate", nexpr);
        if (state == 1)
        {
          oneRow.put("state", bundle.getString("SCHEDULED"));
        }
        else
        {
          oneRow.put("state", bundle.getString("RUNNING"));
        }
        oneRow.put("jobDest", viewUrl);
        oneRow.put("scheduledDate", nexpr);

        oneRow.put("type", bundle.getString("JOBS"));
        m_jobList.addItem(oneRow);
      }
    }
    catch (SQLException e)
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", bundle.getString("ERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Rebuilds the job list from the sources selected by m_schedulerType; an unrecognised code
   * leaves it empty with the four-column layout. Pages hold 25 rows, and m_jobVal is reapplied so
   * the user stays on the same page after a rebuild.
   */
  public void initScheduler(PageInfo pageInfo)
  {
    m_jobList = new GenDataObjectList();
    if ("0".equals(m_schedulerType))
    {
      initAutoTask(pageInfo);
      initOraScheduler(pageInfo);
      initEMJob(pageInfo);
    }
    else if ("2".equals(m_schedulerType))
    {
      initOraScheduler(pageInfo);
    }
    else if ("3".equals(m_schedulerType))
    {
      initEMJob(pageInfo);
    }
    else if ("1".equals(m_schedulerType))
    {
      initAutoTask(pageInfo);
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle bundle = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);

    ColumnInfo[] columnInfoArray = null;
    if ("0".equals(m_schedulerType))
    {
      columnInfoArray = new ColumnInfo[5];
      columnInfoArray[0] = new ColumnInfo(bundle.getString("NAME"), new NamedStringComparator("name"), true);
      columnInfoArray[1] = new ColumnInfo(bundle.getString("SCHEMA"), new NamedStringComparator("owner"), true);
      columnInfoArray[2] = new ColumnInfo(bundle.getString("TYPE"), new NamedStringComparator("type"), true);
      columnInfoArray[3] = new ColumnInfo(bundle.getString("STATUS"), new NamedStringComparator("state"), true);
      columnInfoArray[4] = new ColumnInfo(bundle.getString("SCHEDULED"), new DateStringComparator("scheduledDateTS"), true);
    }
    else
    {
      columnInfoArray = new ColumnInfo[4];
      columnInfoArray[0] = new ColumnInfo(bundle.getString("NAME"), new NamedStringComparator("name"), true);
      columnInfoArray[1] = new ColumnInfo(bundle.getString("SCHEMA"), new NamedStringComparator("owner"), true);
      columnInfoArray[2] = new ColumnInfo(bundle.getString("STATUS"), new NamedStringComparator("state"), true);
      columnInfoArray[3] = new ColumnInfo(bundle.getString("SCHEDULED"), new DateStringComparator("scheduledDateTS"), true);
    }

    m_jobList.setColumnInfo(columnInfoArray);
    // The block size must be set before setStart so the stored one-based position maps onto 25-row
    // pages.
    m_jobList.setBlockSize(25);
    m_jobList.setStart(m_jobVal-1);
  }

  /**
   * Orders rows on a key that holds either a Date or a placeholder string: null sorts lowest, any
   * Date is greater than any String, two Dates compare by time and two Strings compare
   * case-insensitively. So in ascending order placeholders come before real dates.
   */
  private class DateStringComparator implements Comparator
  {
    private static final int COLUMN1_GREATER = 1;
    private static final int COLUMN2_GREATER = -1;
    private final String m_key;

    public DateStringComparator(String key)
    {
      m_key = key;
    }

    /**
     * Values are read with a null context by m_key.
     */
    public int compare(Object o1, Object o2)
    {
      DataObject obj1 = (DataObject)o1;
      DataObject obj2 = (DataObject)o2;
      Date value1 = null;
      Date value2 = null;
      String strVal1 = null;
      String strVal2 = null;

      Object x1 = obj1.selectValue(null, m_key);
      Object x2 = obj2.selectValue(null, m_key);

      // When both values are null this still returns -1.
      if (x1 == null)
      {
        return COLUMN2_GREATER;
      }
      if (x2 == null)
      {
        return COLUMN1_GREATER;
      }

      if (x1 instanceof Date)
      {
        value1 = (Date)x1;
      }
      if (x2 instanceof Date)
      {
        value2 = (Date)x2;
      }
      if (x1 instanceof String)
      {
        strVal1 = (String)x1;
      }
      if (x2 instanceof String)
      {
        strVal2 = (String)x2;
      }

      // Mixed types are settled before any value comparison.
      if (x1 instanceof Date && x2 instanceof String)
      {
        return COLUMN1_GREATER;
      }
      else if (x1 instanceof String && x2 instanceof Date)
      {
        return COLUMN2_GREATER;
      }

      // Reaching the string comparison means neither value was a Date.
      if ((value1 != null) && (value2 != null))
      {
        return value1.compareTo(value2);
      }
      else
      {
        return String.CASE_INSENSITIVE_ORDER.compare(strVal1, strVal2);
      }
    }
  }

  /**
   * The view link carries the config page as cancelURL so leaving the window view returns to the
   * configuration tab.
   */
  private String getWindowURL(PageInfo pageInfo, String window)
  {
    pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap(3);

    props.put("event", "view");
    props.put("cancelURL", AutoTaskController.getConfigURL(pageInfo));

    props.put("oname", window);

    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "database/instance/schr/window", props, null, true);
    return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
  }

  /**
   * Stores the same windowDest in both lists so they stay equal on that key. The lists are matched
   * by index, so the original list must have at least as many rows as the current one, in the same
   * order.
   */
  public void setWindowsURL(PageInfo pageInfo)
  {
    GenDataObjectList winList = (GenDataObjectList)getWindowList();
    GenDataObjectList owinList = (GenDataObjectList)getOrigWindowList();

    if (winList != null && owinList != null)
    {
      int size = winList.getMax();
      for (int i = 0; i < size; i++)
      {
        DictionaryData clist = (DictionaryData)winList.getItem(i);
        DictionaryData olist = (DictionaryData)owinList.getItem(i);

        String window = (String)clist.selectValue(null, "window");
        clist.put("windowDest", getWindowURL(pageInfo, window));
        olist.put("windowDest", getWindowURL(pageInfo, window));

      }
    }
  }

  /**
   * Moves the job list to the one-based row in the "value" parameter, defaulting to 1; an
   * unparsable value also gives 1. Paging happens only when there are more rows than one block,
   * and the position is remembered in m_jobVal for the next rebuild.
   */
  public void handleNavigation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // handle navigation
    GenDataObjectList list = m_jobList;
    String value = request.getParameter("value");

    if (value == null)
    {
      value = "1";
    }

    int blocksize = list.getBlockSize();
    // With one page or fewer, the request is ignored and m_jobVal keeps its old value.
    if (list.getMax() > blocksize)
    {
      int start = 1;
      if (value != null)
      {
        try
        {
          start = Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
          // ignore
        }
      }

      list.setStart(start-1);
      m_jobVal = start;
    }
  }
  
  /**
   * If super.commit throws, reinitialize is not reached and the display attributes keep their
   * pre-commit values.
   */
  @Override
  public void commit() throws AdminObjectException
  {
    super.commit();
    
    // Reinitialize display attributes to their current attributes 
    // after object attributes have been committed.
    reinitialize();
  }

  /**
   * One boundary on a client timeline: m_color fills the span that ends at m_time and begins at
   * the previous kept boundary. m_toolTip and m_link feed the chart's image map, and
   * populateStatus may overwrite m_toolTip directly.
   */
  private class WindowData
  {
    private long m_time = 0;
    private String m_color;
    private String m_toolTip = null;
    private String m_link = null;

    public WindowData(long time, String color)
    {
      m_color = GRAY_COLOR;
      m_time = time;
      m_color = color;
    }

    public WindowData(long time, String color, String toolTip)
    {
      m_color = GRAY_COLOR;
      m_time = time;
      m_color = color;
      m_toolTip = toolTip;
    }

    public void setToolTip(String val)
    {
      m_toolTip = val;
    }

    public void setLink(String val)
    {
      m_link = val;
    }

    public void setColor(String color)
    {
      m_color = color;
    }
  }

  /**
   * A scheduled window in milliseconds, with the end already clamped to the span, plus its name
   * and minutes for the tooltip.
   */
  private class WindowDuration
  {
    private long m_start = 0;
    private long m_end = 0;

    private String m_window = "";
    private double m_min = 0;

    public WindowDuration(long start, long end, String win, double min)
    {
      m_start = start;
      m_end = end;

      m_window = win;
      m_min = min;
    }
  }

  /**
   * Merged run times for one client, window and window start, with status 0 for success and 1 for
   * failure. getHistWindow clamps m_start in place, so the map entries change as windows are
   * drawn.
   */
  private class JobStatus
  {
    long m_start = 0;
    long m_end = 0;
    int m_id = 0;
    int m_status = 0;

    public JobStatus(long start, long end, int status)
    {
      m_start = start;
      m_end = end;

      m_status = status;
    }
  }

  /**
   * One completed automatic optimizer operation; only the start time and id are read here, by
   * getOptDetailLink.
   */
  private class OptJob
  {
    Timestamp m_start;
    Timestamp m_end;
    int m_id;
    int m_session_id;
    String m_status;

    public OptJob(Timestamp start, Timestamp end, int id, int session_id, String status)
    {
      m_start = start;
      m_end = end;

      m_status = status;
      m_id = id;
      m_session_id = session_id;
    }
  }
}
