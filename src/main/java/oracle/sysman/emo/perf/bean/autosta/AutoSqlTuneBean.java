/*
 * Backs the console pages that show SQL Tuning Advisor results, both for the SYS automatic tuning
 * task and for manual tuning tasks. It reads advisor reports and dictionary views over an
 * EMConnection and turns them into chart data sources, image maps and a paged details table. It
 * also writes PL/SQL text for accepting SQL profiles, gathering table statistics and creating
 * invisible indexes. A page sets the connection and locale, then calls initSummary (task ID,
 * status, time window, then initCharts) or a details initializer, and later calls the sort,
 * navigation or implementation handlers on the same instance, which read the window, task and
 * summary fields those earlier calls filled. At 11.2 or higher the reports come from dbms_report
 * and carry drill-down links built by getDestinationURL; older databases go through ReportHandler
 * and direct view queries without links.
 */
package oracle.sysman.emo.perf.bean.autosta;

import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.CharacterIterator;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.i18n.text.OraDateFormat;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.inst.AdvisorTasksController;
import oracle.sysman.db.adm.util.DoubleComparator;
import oracle.sysman.db.adm.util.NamedStringComparator;
import oracle.sysman.db.adm.util.TimestampComparator;
import oracle.sysman.db.rsc.inst.AutoSqlTuneMsg;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.autosta.xml.ReportHandler;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.util.stats.StatsBean;
import oracle.sysman.emo.util.stats.StatsGatherOptions;

/**
 * Holds mutable state between calls: the initializers fill fields that getters and handlers read
 * later, and no method synchronizes access, so one instance should serve one page flow at a time.
 */
public class AutoSqlTuneBean {

  public static final int SQL_SCRIPT_SIZE = 4000;

  // Log4j logger for logging exception stack traces
  private static final Log4jLogger m_log = Log4jLogger.getInstance(
      "em.db.adm.autosta");

  /**
   * Shared by every query in the class. Most query methods return early when it is null, but
   * initCharts, handleSort, handleNavigation, getDestinationURL and getShowStats call it directly,
   * so setEMConnection must come before them.
   */
  private EMConnection m_conn = null;

  /**
   * Drives every resource bundle lookup and most date and number formatting; setLocale turns null
   * into the JVM default, so this field is never null.
   */
  private Locale m_locale = Locale.getDefault();

  /**
   * Written by initStatus from the automatic task client status; only the exact text "ENABLED"
   * makes it true, and getStatus turns it into a localized label.
   */
  private boolean m_bEnabled = true;

  /**
   * Written by initStatus from the ACCEPT_SQL_PROFILES task parameter; any value other than the
   * exact text "FALSE" counts as enabled. getShowEnableAuto hides the enable action while this is
   * true.
   */
  private boolean m_bProfileEnabled = true;

  // time parameters
  private String m_timePeriod = "all";

  /**
   * Start of the selected window. queryReport, initAllProfilesObjects and getSQLResult return
   * early while it or m_endDate is null, and the "cust" branch of initExecID reads it directly.
   */
  private Date m_startDate = null;

  /**
   * End of the selected window; initTimeZone sets it to the database's current time the first time
   * it runs, and later setters overwrite it.
   */
  private Date m_endDate = null;

  /**
   * Epoch milliseconds mirroring m_startDate. getDestinationURL sends it in links as
   * startDateLong, setLongDatesFromUrl rebuilds the Date from it, and initDetails binds it
   * directly.
   */
  private long m_startDateLong = 0;

  /**
   * Epoch milliseconds mirroring m_endDate, sent and read back the same way as the start value.
   */
  private long m_endDateLong = 0;

  /**
   * Start of the window formatted for display in the current locale together with m_timeZone;
   * empty while no start is known.
   */
  private String m_startStr ="";

  private String m_endStr="";

  /**
   * Advisor task ID bound into most queries. It starts at 1 and is overwritten by whichever of
   * initAutoTaskID, queryReport, getExecID, getSQLCount, initTaskParams or the details
   * initializers ran last; the details table treats 1 like the automatic task when choosing a
   * column heading.
   */
  private long m_taskID = 1;

  /**
   * Set by initAutoTaskID after it finds the automatic task and by initTaskParams. While true,
   * initAutoTaskID skips its lookup when the request has no task_id. getIsAuto does not read it;
   * it compares the task name instead.
   */
  private boolean isAuto = false;

  /**
   * Default task name; setTaskName and getSQLCount put it back whenever they are given null or an
   * empty name.
   */
  private String m_taskName = "SYS_AUTO_SQL_TUNING_TASK";

  /**
   * Default task owner; setTaskOwner puts it back for null or empty input.
   */
  private String m_taskOwner = "SYS";

  // tuned vs total SQLs
  private long m_tunedSQLs = 0;

  private long m_totalSQLs = 0;

  /**
   * Rows of the details table, one DictionaryData per statement and execution time. Each details
   * initializer replaces it with a new list, and the paging, sorting and description methods read
   * it.
   */
  private GenDataObjectList m_sqlList = null;

  // Current SQL in view
  private int m_sqlVal = 1;

  /**
   * Upper bound for the row navigator. For profile filters it comes from findingTableSize;
   * otherwise it comes from the SQL count in the details report, and 0 when that count is not a
   * number.
   */
  private int m_maxSqlVal = 1;

  private int m_selectedIndex = 0;

  /**
   * Time zone offset of the database in the 'TZH:TZM' format. initTimeZone only queries while it
   * is null or empty, and initTimePeriod overwrites it on each run.
   */
  private String m_timeZone = "";

  /**
   * True only while the details page was opened with the "KEY_PROFILES" finding filter.
   */
  private boolean m_isKeySqlProfile = false;

  // Constants to match the AM-PM items in GregorianCalendar class
  public static final String AM_VALUE = "am";

  public static final String PM_VALUE = "pm";

  /**
   * Text date from the custom range form, parsed by parseDate; a null or blank value makes
   * getDateCal return null, which clears that end of the window in setCustomDates.
   */
  private String m_beginDay;

  /**
   * Hour field of the custom range on a 12-hour clock; with the am marker, the default "12" means
   * midnight (see getCalDate).
   */
  private String m_beginHour = "12";

  private String m_beginMin = "00";

  private String m_beginTime = AM_VALUE;

  private String m_endDay;

  private String m_endHour = "12";

  private String m_endMin = "00";

  private String m_endTime = AM_VALUE;

  /**
   * Pie chart of statements with findings, without findings and with errors, built by setStats.
   */
  private SimpleChartDataSource m_sqlStatusChart = null;

  /**
   * Chart data from the first element of the list initCharts gets from the report parser.
   */
  private SimpleChartDataSource m_sqlChart = null;

  /**
   * Chart data from the second element of the list initCharts gets from the report parser.
   */
  private SimpleChartDataSource m_improveChart = null;

  /**
   * Findings bar chart; getFindingData supplies its rows.
   */
  private SimpleChartDataSource m_findingChart = null;

  /**
   * DB time before and after chart; getDbTimeData supplies its rows.
   */
  private SimpleChartDataSource m_dbTimeChart = null;

  /**
   * Image map over the status pie; setStats only builds it at 11.2 or higher, so on older
   * databases it keeps whatever value it had before.
   */
  private EmChartImageMapDataSource m_sqlImageMapDS = null;

  private EmChartImageMapDataSource m_improveImageMapDS = null;

  /**
   * Image map over the findings bar chart; links exist only at 11.2 or higher.
   */
  private EmChartImageMapDataSource m_findingImageMapDS = null;

  private EmChartImageMapDataSource m_dbTimeImageMapDS = null;

  /**
   * Counts copied from the report's summary map by setStats. Each one is text and is left empty
   * when the report lacks the key, and getSQLCountsForTimePeriod converts them to Long.
   */
  private String m_executions = "";

  private String m_sqls = "";

  private String m_tunedSql = "";

  private String m_distinctSql = "";

  private String m_findingSql = "";

  private String m_errorSql = "";

  private String m_timeoutsSql = "";

  /**
   * Database time difference before and after implemented profiles, truncated to whole units by
   * getDbTimeData.
   */
  private String m_implemented = "";

  /**
   * Database time difference before and after the still recommended profiles, computed the same
   * way.
   */
  private String m_potential = "";

  // implement profiles
  private boolean m_forceMatch = false;

  /**
   * Long object IDs appended in query order by initAllProfilesObjects; implementAllProfiles and
   * validateSpaAllProfiles walk it when they are not limited to recommended objects.
   */
  private Vector m_allObjects = new Vector();

  /**
   * Fourth element of the list initCharts gets from the report parser, holding the recommended
   * objects. It is null until initCharts runs, and getHasKeyProfile and the recommended variants
   * of the profile methods call size() on it.
   */
  private Vector m_allRecommObjects = null;

  /**
   * Text and int forms of the recommended object count, kept in step by setRecommProfilesNumber.
   */
  private String m_recommProfiles = "";

  private int m_recommProfilesNum = 0;

  // detail page
  private boolean m_isDetailsInitialized = false;

  /**
   * Statement details filled by setIDText for one advisor object; empty or null until that method
   * finds a row.
   */
  private String m_sqlId = "";

  private Clob m_sqltextLob = null;

  private String m_sqlText = "";

  private Timestamp m_sDate = null;

  /**
   * Whether the target is a container database, as decided by CDBUtil in initDetails112OrHigher.
   * handleSort uses it to map column indices, and getShowStats uses it to hide statistics.
   */
  private boolean m_isCdb = false;

  /**
   * Maps the finding filter keys "RECOMENDED_PROFILES" and "IMPLEMENTED_PROFILES" to their counts
   * as text. getFindingData fills it at 11.2 or higher and initDetails112OrHigher reads it, so the
   * summary chart must be built in this instance before a profile-filtered details page can get a
   * row count.
   */
  private HashMap findingTableSize = new HashMap();

  // Visibility value of an index that exists but is invisible
  private static final String INDEX_INVISIBLE = "INVISIBLE";

  // PL/SQL used to invisibly index
  private static final String SPA_INDEX_SQL = new StringBuffer(
      "for i in 1..v_spaIndexes.count loop\n").append(
      "  v_spaIndexes(i).index_name := v_spaIndexNames(i);\n").append(
      "  v_spaIndexes(i).index_tableName := v_spaIndexTables(i);\n").append(
      "  v_spaIndexes(i).index_columns := v_spaIndexColumns(i);\n").append(
      "end loop;\n").append(
      "for i in 1..v_spaIndexes.count loop\n").append(
      "  EXECUTE IMMEDIATE 'create index ' || v_spaIndexes(i).index_name || ' on ' || v_spaIndexes(i).index_tableName || '(' || v_spaIndexes(i).index_columns || ') invisible';\n").append(
      "end loop;\n").toString();

  /**
   * Comma-separated index names that generateIndexSql describes, both new indexes and existing
   * invisible ones; only updated when that method finds work.
   */
  private String m_spaIndexDesc = "";

  /**
   * Comma-separated schema.table names that generateTableGatherStatsSql will gather statistics
   * for.
   */
  private String m_spaStatsDesc = "";

  public void setLocale(Locale locale) {
    if (locale == null) {
      locale = Locale.getDefault();
    }
    m_locale = locale;
  }

  public Locale getLocale() {
    return m_locale;
  }

  public void setEMConnection(EMConnection conn) {
    m_conn = conn;
  }

  public EMConnection getEMConnection() {
    return m_conn;
  }

  public void setTimePeriod(String val) {
    m_timePeriod = val;
  }

  public String getTimePeriod() {
    return m_timePeriod;
  }

  public String getBeginDay() {
    return m_beginDay;
  }

  public void setBeginDay(String val) {
    m_beginDay = val;
  }

  public String getBeginHour() {
    return m_beginHour;
  }

  public void setBeginHour(String val) {
    m_beginHour = val;
  }

  public String getBeginMin() {
    return m_beginMin;
  }

  public void setBeginMin(String val) {
    m_beginMin = val;
  }

  public String getBeginTime() {
    return m_beginTime;
  }

  public void setBeginTime(String val) {
    m_beginTime = val;
  }

  public String getEndDay() {
    return m_endDay;
  }

  public void setEndDay(String val) {
    m_endDay = val;
  }

  public String getEndHour() {
    return m_endHour;
  }

  public void setEndHour(String val) {
    m_endHour = val;
  }

  public String getEndMin() {
    return m_endMin;
  }

  public void setEndMin(String val) {
    m_endMin = val;
  }

  public String getEndTime() {
    return m_endTime;
  }

  public void setEndTime(String val) {
    m_endTime = val;
  }

  public void setStartStr(String val){
    m_startStr =val;
  }

  public String getStartStr(){
    return m_startStr;
  }

  public void setEndStr(String val){
    m_endStr =val;
  }

  public String getEndStr(){
    return m_endStr;
  }

  public void setIsKeySqlProfile(boolean isKey){
    m_isKeySqlProfile = isKey;
  }

  public boolean getIsKeySqlProfile(){
    return m_isKeySqlProfile;
  }

  public void setStartDateLong(long val) {
    m_startDateLong = val;
  }

  public long getStartDateLong() {
    return m_startDateLong;
  }

  public void setEndDateLong(long val) {
    m_endDateLong = val;
  }

  public long getEndDateLong() {
    return m_endDateLong;
  }

  public SimpleChartDataSource getSqlStatusDataSource() {
    return m_sqlStatusChart;
  }

  public SimpleChartDataSource getSqlDataSource() {
    return m_sqlChart;
  }

  public SimpleChartDataSource getImproveDataSource() {
    return m_improveChart;
  }

  public SimpleChartDataSource getFindingDataSource() {
    return m_findingChart;
  }

  public SimpleChartDataSource getDbTimeDataSource() {
    return m_dbTimeChart;
  }

  public EmChartImageMapDataSource getSqlImageMap() {
    return m_sqlImageMapDS;
  }

  public EmChartImageMapDataSource getImproveImageMap() {
    return m_improveImageMapDS;
  }

  public EmChartImageMapDataSource getFindingImageMap() {
    return m_findingImageMapDS;
  }

  public EmChartImageMapDataSource getDbTimeImageMap() {
    return m_dbTimeImageMapDS;
  }

  public String getExecutions() {
    return m_executions;
  }

  public String getSqls() {
    return m_sqls;
  }

  public String getTunedSql() {
    return m_tunedSql;
  }

  public String getDistinctSql() {
    return m_distinctSql;
  }

  public String getFindingSql() {
    return m_findingSql;
  }

  public String getErrorSql() {
    return m_errorSql;
  }

  public String getImplemented() {
    return m_implemented;
  }

  public String getPotential() {
    return m_potential;
  }

  /**
   * Tries the locale's MEDIUM date style first, so dates typed in the console's own format parse,
   * and falls back to the fixed MM-dd-yyyy pattern. Only the fallback's ParseException reaches the
   * caller.
   */
  private static Date parseDate(String date, Locale locale)
      throws ParseException {
    try {
      DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
      return df.parse(date);
    } catch (ParseException e) {
      SimpleDateFormat f = new SimpleDateFormat("MM-dd-yyyy");
      return f.parse(date);
    }
  }

  /**
   * Returns null when the text is null or parses under neither pattern. Calendar.HOUR runs 0 to
   * 11, so 12 is mapped to 0 and AM_PM picks the half of the day: 12 am gives 00:00, 12 pm gives
   * 12:00 and 3 pm gives 15:00. Any marker other than "pm" counts as am.
   */
  private static Calendar getCalDate(String dateString, int hours, int minutes,
                                     String ampm, Locale locale) {
    if (dateString == null) {
      return null;
    }

    Date startTS = null;
    try {
      startTS = parseDate(dateString, locale);
    } catch (ParseException e) {
      startTS = null;
    }
    if (startTS == null) {
      return null;
    }

    // convert it
    Calendar newCal = Calendar.getInstance();
    newCal.setTime(startTS);
    if (hours == 12) {
      hours = 0;
    }
    newCal.set(Calendar.HOUR, hours);
    newCal.set(Calendar.MINUTE, minutes);
    int ampmVal = 0;
    if(PM_VALUE.equals(ampm)) {
      ampmVal = 1;
    }
    newCal.set(Calendar.AM_PM, ampmVal);
    return newCal;
  }

  /**
   * A null or blank date gives null. Hour and minute text that does not parse becomes 0, so "abc"
   * for the hour with am yields midnight. The minute string is trimmed before parsing, so it must
   * not be null.
   */
  public Calendar getDateCal(String date, String hour, String min,
                             String time) {
    Calendar dateCal = null;
    if (date != null && date.trim().length() > 0) {
      int hourVal = 0;
      int minVal = 0;

      if (date.trim().length() > 0) {
        try {
          hourVal = Integer.parseInt(hour);
        } catch (Exception e) {
          hourVal = 0;
        }
      }
      if (min.trim().length() > 0) {
        try {
          minVal = Integer.parseInt(min);
        } catch (Exception e) {
          minVal = 0;
        }
      }
      dateCal = getCalDate(date, hourVal, minVal, time, getLocale());
    }
    return dateCal;
  }

  public Calendar getBeginDateCal() {
    return getDateCal(m_beginDay, m_beginHour, m_beginMin, m_beginTime);
  }

  public Calendar getEndDateCal() {
    return getDateCal(m_endDay, m_endHour, m_endMin, m_endTime);
  }

  /**
   * <pre>
   * Initializes the time zone information if it is not known yet:
   *   m_timeZone
   *   m_endDate
   *   m_endStr
   * </pre>
   */
  private void initTimeZone(PageInfo pageInfo) {
    if (m_timeZone == null || "".equals(m_timeZone)) {
      if (m_conn == null) {
        return;
      }

      PreparedStatement stmt = null;
      OracleResultSet result = null;
      try {
        stmt
            = m_conn.prepareStatement(
                "SELECT to_char(systimestamp, 'TZH:TZM'), systimestamp FROM dual ");
        result = (OracleResultSet)stmt.executeQuery();
        if (result != null && result.next()) {
          int j = 1;
          String ntimezone = result.getString(j++);
          ntimezone = ntimezone == null ? "" : ntimezone;
          m_timeZone = ntimezone;
          // Date displayed in console localized, but stored without localized.
          Timestamp endDate = result.getTimestamp(j++);
          if (endDate != null) {
            m_endDate = endDate;
            m_endStr  = NLSUtil.getFormattedDateWithTZ(getLocale(), endDate, ntimezone);
          }
        }
      } catch (SQLException e) {//SQL EXCEPTION
        setError(e.toString(), pageInfo);
      } finally {
        JDBCUtil.close(stmt, result);
      }
    }
  }

  /**
   * Leaves the window alone for the "all" period; otherwise it rebuilds the Date fields and
   * display strings from the millisecond values a drill-down link carried.
   */
  public void setLongDatesFromUrl(PageInfo pageInfo) {
    if(m_timePeriod !=null && "all".equalsIgnoreCase(m_timePeriod)){
      return;
    }
    setDatesFromUrl(pageInfo, m_startDateLong + "", m_endDateLong + "");
  }

  /**
   * A null begin time changes nothing. A null period becomes "cust", because explicit times mean a
   * custom window. If the begin value parses but the end does not, the start is updated and the
   * end keeps its earlier value, since the NumberFormatException is swallowed after the start
   * fields are set.
   */
  public void setDatesFromUrl(PageInfo pageInfo, String beginTime,
                              String endTime) {
    if (beginTime == null) {
      return;
    }
    initTimeZone(pageInfo);
    if (m_timePeriod == null) {
      m_timePeriod = "cust";
    }
    try {
      m_startDateLong = Long.parseLong(beginTime);
      m_startDate = new Date(m_startDateLong);
      m_startStr = NLSUtil.getFormattedDateWithTZ(getLocale(), m_startDate, m_timeZone);
      if (endTime != null) {
        m_endDateLong = Long.parseLong(endTime);
        m_endDate = new Date(m_endDateLong);
        m_endStr = NLSUtil.getFormattedDateWithTZ(getLocale(), m_endDate, m_timeZone);
      }
    } catch (NumberFormatException e) {

    }
  }

  /**
   * Same as setDatesFromUrl, then rebuilds every chart for the new window.
   */
  public void setCustomDatesFromUrl(PageInfo pageInfo, String beginTime,
                                    String endTime) {
    if (beginTime == null) {
      return;
    }
    setDatesFromUrl(pageInfo, beginTime, endTime);
    initCharts(pageInfo);
  }

  /**
   * Applies the custom begin and end date fields and refreshes the charts.
   * @param pageInfo
   */
  public void setCustomDates(PageInfo pageInfo) {
    initTimeZone(pageInfo);
    Calendar beginCal = getBeginDateCal();
    Calendar endCal = getEndDateCal();

    if (beginCal != null) {
      m_startDateLong = beginCal.getTimeInMillis();
      m_startDate = beginCal.getTime();
      m_startStr = NLSUtil.getFormattedDateWithTZ(getLocale(), m_startDate, m_timeZone);
    } else {
      m_startDateLong = 0L;
      m_startDate = null;
      m_startStr = "";
    }

    if (endCal != null) {
      m_endDateLong = endCal.getTimeInMillis();
      m_endDate = endCal.getTime();
      m_endStr = NLSUtil.getFormattedDateWithTZ(getLocale(), m_endDate, m_timeZone);
    } else {
      m_endDateLong = 0L;
      m_endDate = null;
      m_endStr = "";
    }

    initCharts(pageInfo);
  }

  /**
   * Fills the tip message with today's date in the locale's MEDIUM style, which is the first
   * format parseDate tries, so the example shows users a format that will be accepted.
   */
  public String getDateTip() {
    Locale locale = getLocale();
    ResourceBundle srb = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
        locale);
    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
    return MessageFormat.format(srb.getString("DATE_INPUT_TIP_CUSTOM"),
        df.format(new Date()));
  }

  /**
   * Builds the findings bar chart data and its image map.
   * @param dataMap
   * @return
   */
  private Object[][] getFindingData(HashMap dataMap, PageInfo pageInfo) {
    ResourceBundle rb = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(),
        getLocale());

    Object[][] data = new Object[5][4];
    EmChartImageMapItem[][] barImageMap = new EmChartImageMapItem[5][3];
    EmChartImageMapItem[] barAxisMap = new EmChartImageMapItem[5];
    EmChartImageMapItem zeroImage = new EmChartImageMapItem("0", null);
    SqlTableAttributes attr = null;
    data[0][0] = rb.getString("SQL_PROFILE");
    Double zero = new Double(0.0d);
    Double val = null;
    String num = (String)dataMap.get("sql_profile_not_implemented");
    if (num != null) {
      val = new Double(num);
    } else {
      num = "0";
      val = zero;
    }
    data[0][1] = val;
    // At 11.2 or higher the not-yet-implemented profile count is also remembered under
    // "RECOMENDED_PROFILES", so a details page opened through this link knows how many rows to
    // page through.
    if (getEMConnection().isVersionEqualOrHigher("11.2")) {
      attr = new SqlTableAttributes();
      attr.setTableProperty("finding_filter", "RECOMENDED_PROFILES");
      barImageMap[0][0] = new EmChartImageMapItem(num, getDestinationURL(pageInfo,
          attr));
      findingTableSize.put("RECOMENDED_PROFILES", num);
      /*
       * Create destination url for xAxisMap;
       */
      attr = new SqlTableAttributes();
      attr.setTableProperty("finding_filter", "PROFILES");
      // An axis label only gets a link when its bar is nonzero, so empty categories are not
      // clickable. The label links to the combined "PROFILES" filter, while each bar links to its
      // own sub-filter.
      if (Double.compare(val.doubleValue(), zero.doubleValue()) == 0) {
        barAxisMap[0] = new EmChartImageMapItem(rb.getString("SQL_PROFILE"),
                                                null);
      } else {
        barAxisMap[0] = new EmChartImageMapItem(rb.getString("SQL_PROFILE"),
            getDestinationURL(pageInfo, attr));
      }
    } else {
      barImageMap[0][0] = new EmChartImageMapItem(num, null);
    }
    num = (String)dataMap.get("sql_profile_beneficial");
    if (num != null) {
      val = new Double(num);
    } else {
      num = "0";
      val = zero;
    }
    data[0][2] = val;
    if (getEMConnection().isVersionEqualOrHigher("11.2")) {
      attr = new SqlTableAttributes();
      attr.setTableProperty("finding_filter", "IMPLEMENTED_PROFILES");
      barImageMap[0][1] = new EmChartImageMapItem(num, getDestinationURL(pageInfo,
          attr));
      findingTableSize.put("IMPLEMENTED_PROFILES", num);
    } else {
      barImageMap[0][1] = new EmChartImageMapItem(num, null);
    }
    data[0][3] = zero;
    barImageMap[0][2] = zeroImage;
    data[1][0] = rb.getString("INDEX");
    num = (String)dataMap.get("index");
    if (num != null) {
      val = new Double(num);
    } else {
      num = "0";
      val = zero;
    }
    data[1][1] = val;
    if (getEMConnection().isVersionEqualOrHigher("11.2")) {
      attr = new SqlTableAttributes();
      attr.setTableProperty("finding_filter", "INDICES");
      barImageMap[1][0] = new EmChartImageMapItem(num, getDestinationURL(pageInfo,
          attr));
      if (Double.compare(val.doubleValue(), zero.doubleValue()) == 0) {
        barAxisMap[1] = new EmChartImageMapItem(rb.getString("INDEX"), null);
      } else {
        barAxisMap[1] = new EmChartImageMapItem(rb.getString("INDEX"),
            getDestinationURL(pageInfo, attr));
      }
    } else {
      barImageMap[1][0] = new EmChartImageMapItem(num, null);
    }
    data[1][2] = zero;
    barImageMap[1][1] = zeroImage;
    data[1][3] = zero;
    barImageMap[1][2] = zeroImage;
    data[2][0] = rb.getString("STATISTICS");
    num = (String)dataMap.get("statistics");
    if (num != null) {
      val = new Double(num);
    } else {
      num = "0";
      val = zero;
    }
    data[2][1] = val;
    if (getEMConnection().isVersionEqualOrHigher("11.2")) {
      attr = new SqlTableAttributes();
      attr.setTableProperty("finding_filter", "STATS");
      barImageMap[2][0] = new EmChartImageMapItem(num, getDestinationURL(pageInfo,
          attr));
      if (Double.compare(val.doubleValue(), zero.doubleValue()) == 0) {
        barAxisMap[2] = new EmChartImageMapItem(rb.getString("STATISTICS"), null);
      } else {
        barAxisMap[2] = new EmChartImageMapItem(rb.getString("STATISTICS"),
          getDestinationURL(pageInfo, attr));
      }
    } else {
      barImageMap[2][0] = new EmChartImageMapItem(num, null);
    }
    data[2][2] = zero;
    barImageMap[2][1] = zeroImage;
    data[2][3] = zero;
    barImageMap[2][2] = zeroImage;
    data[3][0] = rb.getString("RESTRUCTURE_SQL");
    num = (String)dataMap.get("restructure");
    if (num != null) {
      val = new Double(num);
    } else {
      num = "0";
      val = zero;
    }
    data[3][1] = val;
    if (getEMConnection().isVersionEqualOrHigher("11.2")) {
      attr = new SqlTableAttributes();
      attr.setTableProperty("finding_filter", "RESTRUCTURE");
      barImageMap[3][0] = new EmChartImageMapItem(num, getDestinationURL(pageInfo,
          attr));
      if (Double.compare(val.doubleValue(), zero.doubleValue()) == 0) {
        barAxisMap[3] = new EmChartImageMapItem(rb.getString("RESTRUCTURE_SQL"), null);
      } else {
        barAxisMap[3] = new EmChartImageMapItem(rb.getString("RESTRUCTURE_SQL"),
            getDestinationURL(pageInfo, attr));
      }
    } else {
      barImageMap[3][0] = new EmChartImageMapItem(num, null);
    }
    data[3][2] = zero;
    barImageMap[3][1] = zeroImage;
    data[3][3] = zero;
    barImageMap[3][2] = zeroImage;
    // The alternative plan row exists only at 11.2 or higher; older databases get a blank label
    // with zero bars so the table keeps its five rows.
    if (getEMConnection().isVersionEqualOrHigher("11.2")) {
      data[4][0] = rb.getString("ALTERNATIVE_PLAN");
      num = (String)dataMap.get("alternate_plan");
      if (num != null) {
        val = new Double(num);
      } else {
        num = "0";
        val = zero;
      }
      data[4][1] = val;
      attr = new SqlTableAttributes();
      attr.setTableProperty("finding_filter", "ALTERNATIVE");
      barImageMap[4][0] = new EmChartImageMapItem(num, getDestinationURL(pageInfo,
          attr));
      if (Double.compare(val.doubleValue(), zero.doubleValue()) == 0) {
        barAxisMap[4] = new EmChartImageMapItem(rb.getString("ALTERNATIVE_PLAN"),
                                                null);
      } else {
        barAxisMap[4] = new EmChartImageMapItem(rb.getString("ALTERNATIVE_PLAN"),
            getDestinationURL(pageInfo, attr));
      }
    } else {
      data[4][0] = "";
      data[4][1] = zero;
      barImageMap[4][0] = new EmChartImageMapItem("0", null);
    }
    data[4][2] = zero;
    barImageMap[4][1] = zeroImage;
    data[4][3] = zero;
    barImageMap[4][2] = zeroImage;
    // At 11.2 or higher the image map also carries the axis label links built above; the empty
    // array stands for the second map argument.
    if (getEMConnection().isVersionEqualOrHigher("11.2")) {
      m_findingImageMapDS = new EmChartImageMapDataSource(barImageMap, new EmChartImageMapItem[0], barAxisMap);
    } else {
      m_findingImageMapDS = new EmChartImageMapDataSource(barImageMap);
    }
    return data;
  }

  /**
   * Builds the DB time bar chart data and its image map.
   * @param dataMap
   * @return
   */
  private Object[][] getDbTimeData(HashMap dataMap, PageInfo pageInfo) {
    ResourceBundle rb = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(),
        getLocale());

    // Manual tuning SQL advisor may not have the implemented dataset
    Object[][] data = null;
    int beforeImpl = 0;
    int afterImpl = 0;
    int beforeRec = 0;
    int afterRec = 0;
    int autoIndex = 0;
    EmChartImageMapItem[][] barImageMap = null;
    Double zero = new Double(0.0d);
    Double val = null;
    String num = null;
    SqlTableAttributes attr = null;

    // autoIndex moves the recommended row to index 1 when the implemented row is present, and
    // leaves it at 0 for manual tasks.
    if ("SYS_AUTO_SQL_TUNING_TASK".equalsIgnoreCase(getTaskName())
        && "SYS".equalsIgnoreCase(getTaskOwner())) {
      data = new Object[2][3];
      barImageMap = new EmChartImageMapItem[2][2];
      new EmChartImageMapItem("0", null);
      data[autoIndex][0] = rb.getString("IMPLEMENTED");
      num = (String)dataMap.get("dbtime_before_implemented");
      if (num != null && !"".equals(num.trim())) {
        val = new Double(num);
        beforeImpl = val.intValue();
      } else {
        num = "0";
        val = zero;
      }
      data[autoIndex][1] = val;
      if (getEMConnection().isVersionEqualOrHigher("11.2")) {
        attr = new SqlTableAttributes();
        attr.setTableProperty("finding_filter", "AUTO_PROFILES");
        barImageMap[autoIndex][0] = new EmChartImageMapItem(num, getDestinationURL(
            pageInfo, attr));
      } else {
        barImageMap[autoIndex][0] = new EmChartImageMapItem(num, null);
      }
      num = (String)dataMap.get("dbtime_after_implemented");
      if (num != null && !"".equals(num.trim())) {
        val = new Double(num);
        afterImpl = val.intValue();
      } else {
        num = "0";
        val = zero;
      }
      data[autoIndex][2] = val;
      if (getEMConnection().isVersionEqualOrHigher("11.2")) {
        barImageMap[autoIndex][1] = new EmChartImageMapItem(num, getDestinationURL(
          pageInfo, attr));
      } else {
        barImageMap[0][1] = new EmChartImageMapItem(num, null);
      }
      autoIndex ++;
    }
    else {
      data = new Object[1][3];
      barImageMap = new EmChartImageMapItem[1][2];
    }

    data[autoIndex][0] = rb.getString("RECOMMENDED");
    num = (String)dataMap.get("dbtime_before_recommended");
    if (num != null && !"".equals(num.trim())) {
      val = new Double(num);
      beforeRec = val.intValue();
    } else {
      num = "0";
      val = zero;
    }
    data[autoIndex][1] = val;
    if (getEMConnection().isVersionEqualOrHigher("11.2")) {
      attr = new SqlTableAttributes();
      // Find out whether the task is the auto task
      if ("SYS_AUTO_SQL_TUNING_TASK".equalsIgnoreCase(getTaskName())) {
        attr.setTableProperty("finding_filter", "OTHER_PROFILES");
      } else {
        attr.setTableProperty("finding_filter", "PROFILES");
      }
      barImageMap[autoIndex][0] = new EmChartImageMapItem(num, getDestinationURL(pageInfo,
          attr));
    } else {
      barImageMap[autoIndex][0] = new EmChartImageMapItem(num, null);
    }
    num = (String)dataMap.get("dbtime_after_recommended");
    if (num != null && !"".equals(num.trim())) {
      val = new Double(num);
      afterRec = val.intValue();
    } else {
      num = "0";
      val = zero;
    }
    data[autoIndex][2] = val;
    if (getEMConnection().isVersionEqualOrHigher("11.2")) {
      barImageMap[autoIndex][1] = new EmChartImageMapItem(num, getDestinationURL(pageInfo,
          attr));
    } else {
      barImageMap[autoIndex][1] = new EmChartImageMapItem(num, null);
    }
    m_dbTimeImageMapDS = new EmChartImageMapDataSource(barImageMap);
    int diff = beforeImpl - afterImpl;
    m_implemented = diff + "";
    diff = beforeRec - afterRec;
    m_potential = diff + "";
    return data;
  }

  /*
   * Get formatted date value according to locale object
   */
  public static final String getFormattedDate(Locale locale, Date dateObj,
          int style) {
    if (dateObj == null) {
      return "";
    }
    if (style != DateFormat.SHORT && style != DateFormat.LONG && style != DateFormat.MEDIUM) {
      style = DateFormat.MEDIUM;
    }
    try {
      DateFormat formatter = DateFormat.getDateInstance(style, locale);
      return formatter.format(dateObj);
    } catch (Exception e) {
    }

    return "";
  }

  /**
   * Sets the SQL counts and, unless only counts are wanted, the SQL status chart.
   * @param dataMap
   */
  private void setStats(HashMap dataMap, PageInfo pageInfo,
      boolean sqlCountsOnly) {
    String val = (String)dataMap.get("executions");
    if (val != null) {
      m_executions = val;
    } else {
      m_executions = "";
    }
    val = (String)dataMap.get("candidates_total_sql");
    if (val != null) {
      m_sqls = val;
    } else {
      m_sqls = "";
    }
    val = (String)dataMap.get("tuned_total_sql");
    if (val != null) {
      m_tunedSql = val;
    } else {
      m_tunedSql = "";
    }
    val = (String)dataMap.get("tuned_distinct_sql");
    if (val != null) {
      m_distinctSql = val;
    } else if (m_tunedSql != null) {
      // Fall back to the total tuned count
      m_distinctSql = m_tunedSql;
    } else {
      m_distinctSql = "";
    }
    val = (String)dataMap.get("tuned_with_findings");
    if (val != null) {
      m_findingSql = val;
    } else {
      m_findingSql = "";
    }
    val = (String)dataMap.get("tuned_with_errors");
    if (val != null) {
      m_errorSql = val;
    } else {
      m_errorSql = "";
    }
    if (sqlCountsOnly) {
      return;
    }

    ResourceBundle rb = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(),
        getLocale());
    // create the data source
    int noerror = 0;
    int distinctSql = 0;
    int findingSql = 0;
    int errorSql = 0;
    try {
      distinctSql = Integer.parseInt(m_distinctSql);
      findingSql = Integer.parseInt(m_findingSql);
      errorSql = Integer.parseInt(m_errorSql);
      noerror = distinctSql - findingSql - errorSql;
      if (noerror < 0) {
        noerror = 0;
      }
    } catch (NumberFormatException e) {
    }
    Object[][] pie = {
        {rb.getString("FINDING_SQL"), new Double((double)findingSql)},
        {rb.getString("NO_FINDING_SQL"), new Double((double)noerror)},
        {rb.getString("ERROR_SQL"), new Double((double)errorSql)}
    };
    m_sqlStatusChart = new SimpleChartDataSource(pie);

    // create the image map data source
    EmChartImageMapItem[][] mapItems = new EmChartImageMapItem[1][3];
    if(!getEMConnection().isVersionEqualOrHigher("11.2")){
      return;
    }
    SqlTableAttributes attr = null;

    // finding sql
    if (findingSql == 0) {
      mapItems[0][0] = new EmChartImageMapItem(rb.getString("FINDING_SQL"),
                                               null);
    } else {
      attr = new SqlTableAttributes();
      attr.setTableProperty("finding_filter", "FINDINGS");
      mapItems[0][0] = new EmChartImageMapItem(rb.getString("FINDING_SQL"),
          getDestinationURL(pageInfo, attr));
    }
    // error sql
    if (errorSql == 0) {
      mapItems[0][2] = new EmChartImageMapItem(rb.getString("ERROR_SQL"),
                                               null);
    } else {
      attr = new SqlTableAttributes();
      attr.setTableProperty("finding_filter", "ERRORS");
      mapItems[0][2] = new EmChartImageMapItem(rb.getString("ERROR_SQL"),
          getDestinationURL(pageInfo, attr));
    }

    // other sql
    if (noerror == 0) {
      mapItems[0][1] = new EmChartImageMapItem(rb.getString(
          "NO_FINDING_SQL"), null);
    } else {
      attr = new SqlTableAttributes();
      attr.setTableProperty("finding_filter", "NOFINDINGS");
      mapItems[0][1] = new EmChartImageMapItem(rb.getString(
          "NO_FINDING_SQL"), getDestinationURL(pageInfo, attr));
    }

    m_sqlImageMapDS = new EmChartImageMapDataSource(mapItems, null , null);
  }

  /**
   * True when the last queryReport found at least one execution in the window; getHasResult
   * exposes it so a page can tell "no data" apart from an empty report.
   */
  private boolean isResult = false;

  public boolean getHasResult() {
    return isResult;
  }

  /**
   * Fetches the auto summary report for the executions in the selected period.
   * @param pageInfo
   * @return the report, or null if there is none
   */
  private Clob queryReport(PageInfo pageInfo) {
    long beginExec = 0;
    long endExec = 0;
    Clob xml = null;
    isResult = false;
    if (m_conn == null) {
      return xml;
    }

    PreparedStatement stmt = null;
    OracleResultSet result = null;
    if (pageInfo != null) {
      HttpServletRequest request = pageInfo.getServletRequest();
      try {
        m_taskID = Long.parseLong(request.getParameter("task_id"));
      } catch (NumberFormatException nfe) {
        try {
          m_taskID = getID(pageInfo, "SELECT task_id FROM dba_advisor_tasks WHERE task_name='SYS_AUTO_SQL_TUNING_TASK'");
        } catch (SQLException sqle) {
          logStackTrace(sqle);
        }
      }
    }
    try {
      if (m_startDate == null || m_endDate == null) {
        return xml;
      }
      // The WITH clause keeps the qualifying executions, and the outer query returns the
      // executions whose start equals the earliest or the latest start, ordered by start time. The
      // first row is the begin execution and the second, if any, the end; with a single execution
      // both IDs are the same, and the report then covers just that run.
      stmt
          = m_conn.prepareStatement(
              "with t as (SELECT "
              + " e.execution_start, e.execution_id FROM dba_advisor_executions e WHERE e.task_id=? AND e.task_name='SYS_AUTO_SQL_TUNING_TASK' AND e.status IN ('COMPLETED', 'INTERRUPTED') AND e.execution_start >= ? " + " AND e.execution_start <= ?"+
               ") SELECT execution_id FROM t e, "+
               " (select max(execution_start) a, min(execution_start) bb from t) b" + 
               " where e.execution_start = b.a or e.execution_start = b.bb order by e.execution_start ");
      stmt.setLong(1, m_taskID);
      stmt.setTimestamp(2, new Timestamp(m_startDate.getTime()));
      stmt.setTimestamp(3, new Timestamp(m_endDate.getTime()));
      result = (OracleResultSet)stmt.executeQuery();
      if (result != null && result.next()) {
        beginExec = result.getLong(1);
        if (result.next()) {
          endExec = result.getLong(1);
        } else {
          endExec = beginExec;
        }
        isResult = true;
      }
    } catch (SQLException e) {
      if (pageInfo != null) {
        setError(e.toString(), pageInfo);
      }
    } catch (Exception e) {
      if (pageInfo != null) {
        setError(e.toString(), pageInfo);
      }
    } finally {
      JDBCUtil.close(stmt, result);
    }
    OracleCallableStatement cstmt = null;

    if (isResult) {
      try {
        // The report reference is built and read in one anonymous block, and the CLOB comes back
        // through OUT parameter 3.
        cstmt
            = (OracleCallableStatement)m_conn.prepareCall(
                "declare\n rref VARCHAR2(4000); \n" + "begin \n" +
                "  rref := dbms_report.build_report_reference_varg(          'sqltune', 'auto_summary', " +
                "          'begin_exec_id', ?, " +
                "           'end_exec_id', ?); \n     ? := dbms_report.get_report(rref); \n" +
                "end;\n" );
        cstmt.setLong(1, beginExec);
        cstmt.setLong(2, endExec);
        cstmt.registerOutParameter(3, Types.CLOB);
        System.currentTimeMillis();
        cstmt.execute();
        xml = cstmt.getClob(3);
      } catch (SQLException e) {
        if (pageInfo != null) {
          setError(e.toString(), pageInfo);
        }
      } finally {
        JDBCUtil.close(cstmt);
      }
    }
    return xml;
  }

  /**
   * Fetches the plain summary report for the task named by the request's task_id. A missing or
   * non-numeric task_id yields null without an error message, while a SQL failure is recorded with
   * setError and also yields null. Unlike queryReport it needs a non-null pageInfo.
   */
  private Clob queryReportManualTune(PageInfo pageInfo) {
    OracleCallableStatement cstmt = null;

    HttpServletRequest request = pageInfo.getServletRequest();
    String taskID = request.getParameter("task_id");

    Clob xml = null;

    try {
      try {
        cstmt
            = (OracleCallableStatement)m_conn.prepareCall(
                "declare\n rref VARCHAR2(4000); \n" + "begin \n" +
                "  rref := dbms_report.build_report_reference_varg(          'sqltune', 'summary', " +
                "          'task_id', ?); \n    ? := dbms_report.get_report(rref); \n" +
                "end;\n");
        cstmt.setLong(1, Long.parseLong(taskID));
        cstmt.registerOutParameter(2, Types.CLOB);
        System.currentTimeMillis();
        cstmt.execute();
        xml = cstmt.getClob(2);
        return xml;
      } catch (NumberFormatException ne) {

      } catch (SQLException e) {
        setError(e.toString(), pageInfo);
        return xml;

      }
    } finally {
      JDBCUtil.close(cstmt);

    }
    return xml;
  }

  /**
   * Fetch current execution ID
   * @param pageInfo
   *         SDK page info
   * @return
   *         execID if found, 0 if not
   */
  public long getExecID(PageInfo pageInfo) {
    if (m_conn == null) {
      return 0;
    }
    PreparedStatement stmt = null;
    OracleResultSet result = null;
    pageInfo.getServletRequest();
    try {
      stmt
          = m_conn.prepareStatement(
              "select task_id,EXECUTION_ID from dba_advisor_executions where task_name=? and owner=?");
      stmt.setString(1, getTaskName());
      stmt.setString(2, getTaskOwner());
      result = (OracleResultSet)stmt.executeQuery();
      if (result != null && result.next()) {
         m_taskID = result.getLong(1);
        return result.getLong(2);
      }
    } catch (SQLException e) {
      setError(e.toString(), pageInfo);
    } catch (Exception e) {

    } finally {
      JDBCUtil.close(stmt, result);
    }
    return 0;
  }


  /**
   * Initialize the task ID from the request, or from the auto tuning task.
   * @param pageInfo
   */
  public void initAutoTaskID(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    long tid;
    try {
      tid = Long.parseLong(request.getParameter("task_id"));
      m_taskID = tid;
    } catch (NumberFormatException e) {
      if (isAuto) {
        return;
      } else if (m_conn == null) {
        return;
      }
      PreparedStatement stmt = null;
      OracleResultSet result = null;
      try {
        stmt
            = m_conn.prepareStatement(
                "select task_id from dba_advisor_executions where task_name='SYS_AUTO_SQL_TUNING_TASK'" +
                " AND owner='SYS'");
        result = (OracleResultSet)stmt.executeQuery();
        if (result != null && result.next()) {
          m_taskID = result.getLong(1);
          isAuto = true;
        }
      } catch (SQLException e1) {
        ResourceBundle rb
            = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(),
                                       getLocale());
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("ERROR"));
        errors.put("mainText", e1.toString());
        request.setAttribute("errors", errors);
      } catch (Exception e1) {

      } finally {
        JDBCUtil.close(stmt, result);
      }
      return;

    }
  }

  /**
   * Full text of the last summary report, set only by initCharts at 11.2 or higher when a report
   * came back; getSummaryXML needs it to be non-null.
   */
  private String m_summaryXML = null;

  public String getSummaryXML() {
    return traverseForward(new StringCharacterIterator(m_summaryXML));
  }

  public void initCharts(PageInfo pageInfo) {
    initCharts(pageInfo, false);
  }

  /**
   * <pre>
   * @param pageInfo  - SDK page info
   * @param sqlCountsOnly - if this is true, only the sql counts will be set
   * </pre>
   */
  public void initCharts(PageInfo pageInfo, boolean sqlCountsOnly) {
    Reader reader = null;
    Clob xmlText = null;
    ArrayList charts = null;
    AutoSTASummary autosta = null;
    if (!m_conn.isVersionEqualOrHigher("11.2")) {
      xmlText = queryReport(pageInfo);
      try {
        if (xmlText != null) {
          reader = xmlText.getCharacterStream();
        }
      } catch(java.lang.Exception e) {
      }
      charts = ReportHandler.getChartData(reader);
    } else {
      if ("SYS_AUTO_SQL_TUNING_TASK".equalsIgnoreCase(getTaskName()) && "SYS".equalsIgnoreCase(getTaskOwner())) {
        xmlText = queryReport(pageInfo);
      } else {
        xmlText = queryReportManualTune(pageInfo);
      }
      try {
        if (xmlText != null) {
          reader = xmlText.getCharacterStream();
          // Keeps the whole report text for getSummaryXML; CLOB positions start at 1, and the
          // length is cast to int.
          m_summaryXML = xmlText.getSubString(1, (int)xmlText.length());
        }
      } catch(java.lang.Exception e) {
        logStackTrace(e);
      }
      if (reader != null) {
        autosta = new AutoSTASummary(reader);
        charts = autosta.getChartData();
      } else {
        // With no report, this placeholder keeps the fixed layout, so the code below finds empty
        // tables, an empty count map (all counts read as 0 or "") and no recommended objects,
        // instead of failing.
        charts = new ArrayList();
        charts.add(new Object[1][1]);
        charts.add(new Object[1][1]);
        charts.add(new HashMap());
        charts.add(new Vector());
      }
    }
    // In counts-only mode no chart, image map or summary is touched, and pageInfo may be null.
    if(sqlCountsOnly) {
      HashMap dataMap = (HashMap)charts.get(2);
      setStats(dataMap, null, true);
      return;
    }

    // sql chart
    m_sqlChart = new SimpleChartDataSource((Object[][])charts.get(0));
    // improve chart
    m_improveChart = new SimpleChartDataSource((Object[][])charts.get(1));
    HashMap dataMap = (HashMap)charts.get(2);
    // finding chart
    m_findingChart = new SimpleChartDataSource(getFindingData(dataMap, pageInfo));
    // DB time chart
    m_dbTimeChart = new SimpleChartDataSource(getDbTimeData(dataMap, pageInfo));
    setStats(dataMap, pageInfo, false);
    m_allRecommObjects = (Vector)charts.get(3);
    setRecommProfilesNumber();

    if (m_conn.isVersionEqualOrHigher("11.2")) {
      if (reader != null) {
        createStatFindingSummary(pageInfo, autosta);
        createIndexFindingSummary(pageInfo, autosta);
        // Manual task attributes are only collected for tasks other than the SYS automatic task;
        // implementAllProfiles and validateSpaAllProfiles read the owner from them when the task
        // owner is empty.
        if (!("SYS_AUTO_SQL_TUNING_TASK".equalsIgnoreCase(getTaskName()) && "SYS".equalsIgnoreCase(getTaskOwner()))) {
          createManualTaskAttributes(autosta);
        }
      } else {
        // At 11.2 or higher without a report, the summaries become empty lists so the generators
        // and getters that iterate them find zero rows.
        m_statFindingSummary = new GenDataObjectList();
        m_indexFindingSummary = new GenDataObjectList();
      }
    }
  }

  /**
   * A null recommended list counts as zero; both the text and the int forms are refreshed
   * together.
   */
  public void setRecommProfilesNumber() {
    int number = 0;
    if (m_allRecommObjects != null) {
      number = m_allRecommObjects.size();
    }
    m_recommProfilesNum = number;
    m_recommProfiles = Integer.toString(number);
  }

  public String getRecommProfilesNumber() {
    return m_recommProfiles;
  }
  /**
   * Get number of recommendations profiles - number format
   * @return
   */
  public int getRecommProfilesNumberFormat() {
    return m_recommProfilesNum;
  }

  public boolean getHasRecommProfile() {
    return m_allRecommObjects != null && m_allRecommObjects.size() > 0;
  }

  /**
   * The SQL Profile link is shown when there are recommended profiles and
   * the database is 11.2 or higher.
   * @return
   */
  public boolean getShowProfileLink() {
    return getHasRecommProfile() && getEMConnection().isVersionEqualOrHigher("11.2");
  }

  /*****
   * Initialize the auto task status and the profile auto-accept status
   */
  public void initStatus(PageInfo pageInfo) {
    if (m_conn == null) {
      return;
    }
    PreparedStatement stmt = null;
    OracleResultSet result = null;
    try {
      stmt
          = m_conn.prepareStatement(
              "SELECT status FROM dba_autotask_client WHERE client_name=?");
      stmt.setString(1, "sql tuning advisor");
      result = (OracleResultSet)stmt.executeQuery();
      if (result != null && result.next()) {
        int i = 1;
        String enabled = result.getString(i++);
        if ("ENABLED".equals(enabled)) {
          m_bEnabled = true;
        } else {
          m_bEnabled = false;
        }
      }
      JDBCUtil.close(stmt, result);
      stmt
          = m_conn.prepareStatement(
              "SELECT parameter_value  FROM dba_advisor_parameters WHERE task_name='SYS_AUTO_SQL_TUNING_TASK' AND parameter_name ='ACCEPT_SQL_PROFILES'");
      result = (OracleResultSet)stmt.executeQuery();
      if (result != null && result.next()) {
        int i = 1;
        String enabled = result.getString(i++);
        if ("FALSE".equals(enabled)) {
          m_bProfileEnabled = false;
        } else {
          m_bProfileEnabled = true;
        }
      }
    } catch (SQLException e) {//SQL EXCEPTION
      setError(e.toString(), pageInfo);
    } finally {
      JDBCUtil.close(stmt, result);
    }
    return;
  }

  /**
   * Forces a seven-day window before loading details, then picks the report-based or the
   * view-based details loader by database version.
   */
  public void initDetailsWithTime(PageInfo pageInfo) {
    try {
      m_timePeriod = "7";
      initTimePeriod(pageInfo);
      if (m_conn.isVersionEqualOrHigher("11.2")) {
        initDetails112OrHigher(pageInfo);
      } else {
        initDetails(pageInfo);
      }
    } catch (SQLException e) {
      setError(e.toString(), pageInfo);
    }
  }

  /**
   * Task execution ID begin and end
   */
  private long m_beginExecID = 0;

  private long m_endExecID = 0;

  /**
   * Looks up the first and last execution IDs for the selected time period.
   * @param pageInfo
   */
  private void initExecID(PageInfo pageInfo) throws SQLException {
    if (m_conn == null) {
      return;
    }
    PreparedStatement stmt = null;
    OracleResultSet result = null;
    try {
      String sql = "";
      Object[] args = null;
      if ("1".equalsIgnoreCase(m_timePeriod)
          || "7".equalsIgnoreCase(m_timePeriod)
          || "31".equalsIgnoreCase(m_timePeriod)) {
        sql
            = "SELECT min(execution_id),max(execution_id)  FROM dba_advisor_executions WHERE task_id=? and execution_start>=SYSDATE-?";
        stmt = m_conn.prepareStatement(sql);
        stmt.setLong(1, m_taskID);
        stmt.setLong(2, Long.parseLong(m_timePeriod));
      } else if ("last".equalsIgnoreCase(m_timePeriod)) {
        sql
            = "SELECT min(execution_id),max(execution_id)  FROM dba_advisor_tasks t, dba_advisor_executions e WHERE e.task_id=? AND e.status IN ('COMPLETED', 'INTERRUPTED') AND t.last_execution = e.execution_name AND e.task_id=t.task_id";
        stmt = m_conn.prepareStatement(sql);
        stmt.setLong(1, m_taskID);
      }
      else if ("all".equalsIgnoreCase(m_timePeriod)) {
        sql
            = "SELECT min(execution_id),max(execution_id)  FROM dba_advisor_tasks t, dba_advisor_executions e WHERE e.task_id=? AND e.status IN ('COMPLETED', 'INTERRUPTED') AND e.task_id=t.task_id";
        stmt = m_conn.prepareStatement(sql);
        stmt.setLong(1, m_taskID);
      }else if ("cust".equalsIgnoreCase(m_timePeriod)) {
        sql
            = "SELECT min(execution_id),max(execution_id)  FROM dba_advisor_tasks t, dba_advisor_executions e WHERE e.task_id=? AND e.status IN ('COMPLETED', 'INTERRUPTED') AND e.task_id=t.task_id and e.execution_start between ? and ?";
        stmt = m_conn.prepareStatement(sql);
        stmt.setLong(1, m_taskID);
        stmt.setTimestamp(2, new Timestamp(m_startDate.getTime()));
        stmt.setTimestamp(3, new Timestamp(m_endDate.getTime()));
      }

      if (sql == null || "".equals(sql)) {

      } else {
        result = (OracleResultSet)stmt.executeQuery();
        if (result != null && result.next()) {
          m_beginExecID = result.getLong(1);
          m_endExecID = result.getLong(2);
        }
      }
    } finally {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Fills the window and time zone fields from the database clock for the current period; a null
   * period becomes "all". For "7" the template below becomes "SELECT systimestamp-7, systimestamp,
   * ..." through doSubs, so the database does the date arithmetic in its own time zone. "last"
   * starts at the last completed or interrupted execution of the automatic task, and "all" or any
   * other value starts at that task's first execution, or at the current time when it has none.
   */
  private void initTimePeriod(PageInfo pageInfo) throws SQLException {
    if (m_conn == null) {
      return;
    }
    PreparedStatement stmt = null;
    OracleResultSet result = null;

    try {
      String sql = "";
      if (m_timePeriod == null) {
        m_timePeriod = "all";
      }
      if ("1".equalsIgnoreCase(m_timePeriod)
          || "7".equalsIgnoreCase(m_timePeriod)
          || "31".equalsIgnoreCase(m_timePeriod)) {
        sql
            = "SELECT systimestamp-%s, systimestamp, to_char(systimestamp, 'TZH:TZM') FROM dual ";
        // The period text is parsed to an int before it goes into the SQL text, so only a number
        // can be spliced in; if parsing fails, period stays empty.
        String period = "";
        if (m_timePeriod != null) {
          int periodInt = 1;
          try {
            periodInt = Integer.parseInt(m_timePeriod);
            period = periodInt + "";
          } catch (Exception e) {

          }
        }
        String[] args = {period};
        sql = doSubs(sql, args);

      } else if ("last".equalsIgnoreCase(m_timePeriod)) {

        sql
            = "SELECT e.execution_start, systimestamp, to_char(systimestamp, 'TZH:TZM') FROM dba_advisor_tasks t, dba_advisor_executions e WHERE t.task_name='SYS_AUTO_SQL_TUNING_TASK' AND  " +
                  "e.task_name='SYS_AUTO_SQL_TUNING_TASK' AND e.status IN ('COMPLETED', 'INTERRUPTED') AND t.last_execution = e.execution_name";
      }
      else {
        // Time period "all" and any other value
        sql
            = "SELECT NVL(min(execution_start), systimestamp), systimestamp, to_char(systimestamp, 'TZH:TZM') FROM dba_advisor_executions WHERE task_name='SYS_AUTO_SQL_TUNING_TASK'";
      }
      if (sql == null || "".equals(sql)) {
      } else {
        stmt = m_conn.prepareStatement(sql);
        result = (OracleResultSet)stmt.executeQuery();
        if (result != null && result.next()) {
          int j = 1;
          Timestamp startDate = result.getTimestamp(j++);
          Timestamp endDate = result.getTimestamp(j++);
          String ntimezone = result.getString(j++);
          ntimezone = ntimezone == null ? "" : ntimezone;
          m_timeZone = ntimezone;
          // Date displayed in console localized, but stored without localized.
          if (startDate != null) {
            m_startDate = startDate;
            m_startDateLong = startDate.getTime();
            m_startStr =NLSUtil.getFormattedDateWithTZ(getLocale(), startDate, ntimezone);
          }
          if (endDate != null) {
            m_endDate = endDate;
            m_endDateLong = endDate.getTime();
            m_endStr = NLSUtil.getFormattedDateWithTZ(getLocale(), endDate, ntimezone);
          }
        }
      }
    } finally {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Counts the SQL objects of a task and remembers the task ID.
   */
  public long getSQLCount(String taskName, String taskUser) throws
      SQLException {
    if (m_conn == null) {
      return 0;
    }
    PreparedStatement stmt = null;
    OracleResultSet result = null;
    long id = 0;
    setTaskName(taskName);
    setTaskOwner(taskUser);
    try {
      stmt
          = m_conn.prepareStatement(
              "select count(*),task_id from dba_advisor_objects where task_name=? and owner=? and type='SQL' group by task_id");
      if (taskName == null) {
        stmt.setNull(1, Types.VARCHAR);
        stmt.setNull(2, Types.VARCHAR);
      } else {
        stmt.setString(1, taskName);
        stmt.setString(2, taskUser);
      }
      result = (OracleResultSet)stmt.executeQuery();
      if (result != null && result.next()) {
        int i = 1;
        id = result.getLong(i++);
        m_taskID = result.getInt(2);
      }
    } finally {
      JDBCUtil.close(stmt, result);
    }
    return id;
  }

  /**
   *
   * @param pageInfo
   */
  public void initSummary(PageInfo pageInfo) {
    if (m_conn == null) {
      return;
    }
    PreparedStatement stmt = null;
    OracleResultSet result = null;
    try {
      initAutoTaskID(pageInfo);
      initStatus(pageInfo);
      initTimePeriod(pageInfo);
      if (m_timePeriod == null) {
        m_timePeriod = "all";
      }
    } catch (SQLException e) {//SQL EXCEPTION
      setError(e.toString(), pageInfo);
    } finally {
      JDBCUtil.close(stmt, result);
    }
    initCharts(pageInfo);
  }

  public String getStatus() {
    ResourceBundle rb = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(),
        getLocale());
    if (m_bEnabled) {
      return rb.getString("ENABLED");
    }
    return rb.getString("DISABLED");
  }

  // Checks whether there are key profile recommendations
  public boolean getHasKeyProfile() {
    if(m_log.isDebugEnabled()){
      m_log.debug(" getHasKeyProfile is "+ m_allRecommObjects.size());
    }

    return ( m_allRecommObjects.size() > 0);
  }

  public String getProfileStatus() {
    ResourceBundle rb = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(),
        getLocale());
    if (m_bProfileEnabled) {
      return rb.getString("ENABLED");
    }
    return rb.getString("DISABLED");
  }

  /**
   * Returns the first column of the first row as a long, or 0 when there is no connection or no
   * row; SQL errors propagate to the caller.
   */
  private long getID(PageInfo pageInfo, String sql) throws SQLException {
    if (m_conn == null) {
      return 0;
    }
    PreparedStatement stmt = null;
    OracleResultSet result = null;
    long id = 0;
    try {
      stmt = m_conn.prepareStatement(sql);
      result = (OracleResultSet)stmt.executeQuery();
      if (result != null && result.next()) {
        int i = 1;
        id = result.getLong(i++);
      }
    } finally {
      JDBCUtil.close(stmt, result);
    }
    return id;
  }

  /**
   * The caller's SQL must have exactly three placeholders, bound in order to the task ID, the
   * window start and the window end. It returns 0 without querying while either end of the window
   * is unknown.
   */
  private long getSQLResult(PageInfo pageInfo, String sql) throws SQLException {
    if (m_conn == null) {
      return 0;
    }
    PreparedStatement stmt = null;
    OracleResultSet result = null;
    long id = 0;
    if (m_startDate == null || m_endDate == null) {
      return 0;
    }
    try {
      stmt = m_conn.prepareStatement(sql);
      stmt.setLong(1, m_taskID);
      stmt.setTimestamp(2, new Timestamp(m_startDate.getTime()));
      stmt.setTimestamp(3, new Timestamp(m_endDate.getTime()));
      result = (OracleResultSet)stmt.executeQuery();
      if (result != null && result.next()) {
        int i = 1;
        id = result.getLong(i++);
      }
    } finally {
      JDBCUtil.close(stmt, result);
    }
    return id;
  }

  /**
   * A null value is replaced by the report parameter's default from SqlTableAttributes; if that is
   * also null, the placeholder is bound as a VARCHAR NULL, so the report falls back to its own
   * default.
   */
  private void setDBParam(OracleCallableStatement cstmt, int index, String key,
                          String value) throws SQLException {

    String str = null;
    if (value == null) {
      str = SqlTableAttributes.getDefaultValue(key);
    } else {
      str = value;
    }
    if (str == null) {
      cstmt.setNull(index, Types.VARCHAR);
    } else {
      cstmt.setString(index, str);
    }
  }

  /**
   * Read from the request by initDetails112OrHigher and used by getDetailPageHeader to choose the
   * page title.
   */
  private String m_findingFilter = null;

  /**
   * Hash and readable name of the statistics object that filters the details page; the name is
   * replaced from the report's filter info when the hash is present.
   */
  private String statFilterId = null;

  private String statFilterName = null;

  /**
   * Hash, table name and index columns of the index recommendation that filters the details page;
   * the names are refreshed from the report in the same way.
   */
  private String idxFilterId = null;

  private String idxFilterTabName = null;

  private String idxFilterIdxCols = null;

  public String getFindingFilter() {
    return m_findingFilter;
  }

  /**
   * Raw text of the last details report, also overwritten by getKeySQLProfilesDesc; an empty
   * string when reading the CLOB failed.
   */
  private String detailXML = null;

  /**
   * Wraps the details report in a hidden, absolutely positioned div that hides again when clicked.
   * Every angle bracket is escaped, so the XML shows as text instead of being parsed as markup.
   * detailXML must be non-null.
   */
  public String getDetailXML() {
    StringBuffer sb = new StringBuffer("<div ");
    sb.append("id=\"testLayer1\" ");
    sb.append("onClick=\"document.getElementById('testLayer1').style.visibility='hidden';return false;\" ");
    sb.append("style=\"visibility:hidden;position:absolute;font-size:11px;font-family:Tahoma;background-color:#C4CEE0;border:1px solid #979991;z-index:2;height:300px;width:550px;overflow:auto;top:300px;left:20px\">");
    sb.append(detailXML.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
    sb.append("</div>");
    return sb.toString();
  }

  /**
   * The automatic task gets a fixed title; any other task gets a message with the qualified
   * "owner.name" filled in.
   */
  public String getSummaryPageHeader(){
    String title = null;
    ResourceBundle rb = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(),
        getLocale());
    if (getIsAuto()) {
      title = rb.getString("RESULT_SUMMARY");
    } else {
      MessageFormat msgFmt = new MessageFormat(rb.getString("MANUAL_STA_HEADER"));
      Object[] args = { getTaskOwner() + "."+ getTaskName()};
      title = msgFmt.format(args);
    }
    return title;
  }

  /**
   * The title suffix is chosen in priority order: the finding filter (resource key
   * "<FILTER>_HEADER", or "NONE_HEADER" when that key is missing), then the statistics hash
   * filter, then the index hash filter, then the all-statements header. For example, the filter
   * "index" looks up "INDEX_HEADER".
   */
  public String getDetailPageHeader() {
    ResourceBundle rb = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(),
        getLocale());

    String title = null;
    if (getIsAuto()) {
      title = rb.getString("AUTO_DETAIL_HEADER");
    } else {
      title = rb.getString("MANUAL_DETAIL_HEADER");
    }
    if (m_findingFilter != null && !"".equals(m_findingFilter)) {
      try {
        return title + rb.getString(m_findingFilter.toUpperCase() + "_HEADER");
      } catch (MissingResourceException mre) {
        return title + rb.getString("NONE_HEADER");
      }
    } else {
      MessageFormat msgFmt = null;
      Object[] args = null;
      if (statFilterId != null && !"".equals(statFilterId)) {

        args = new Object[1];
        msgFmt = new MessageFormat(rb.getString("STATS_HASH_FILTER"));
        args[0] = statFilterName;
        return title + msgFmt.format(args);
      } else if (idxFilterId != null && !"".equals(idxFilterId)) {
        msgFmt = new MessageFormat(rb.getString("INDEX_HASH_FILTER"));
        args = new Object[2];
        args[0] = idxFilterTabName;
        args[1] = idxFilterIdxCols;
        return title + msgFmt.format(args);
      } else {
        return title + rb.getString("ALL_SQL_HEADER");
      }
    }
  }

  /**
   * Initializes the details table from the sql_table report (11.2 or higher).
   * @param pageInfo
   */
  public void initDetails112OrHigher(PageInfo pageInfo) {
      ResourceBundle rb = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(), getLocale());

      pageInfo.getServletContext();

      HttpServletRequest request = pageInfo.getServletRequest();

      m_findingFilter = request.getParameter("finding_filter");
      // The two profile views do not exist as report filters: the report is asked for "PROFILES"
      // and the rows are split locally by profile_type further down.
      boolean isRecomendedProfile = "RECOMENDED_PROFILES".equalsIgnoreCase(m_findingFilter);
      boolean isImplementedProfile = "IMPLEMENTED_PROFILES".equalsIgnoreCase(m_findingFilter);
      // true when the "KEY_PROFILES" finding filter is set
      setIsKeySqlProfile("KEY_PROFILES".equalsIgnoreCase(m_findingFilter));
      String orderBy = request.getParameter("order_by");

      String order = request.getParameter("order");
      String startIndex = request.getParameter("value");
      statFilterId = request.getParameter("stats_hash_filter");
      statFilterName = request.getParameter("stats_obj_name_filter");
      idxFilterId = request.getParameter("index_hash_filter");
      idxFilterTabName = request.getParameter("index_tab_name_filter");
      idxFilterIdxCols = request.getParameter("index_idx_cols_filter");
      String event = request.getParameter("event");
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");
      m_isCdb = CDBUtil.isCdb(m_conn, targetName, targetType);

      // Profile views take their row count from the summary chart's count; every other view gets
      // it later from the report's SQL count.
      if (!isRecomendedProfile && !isImplementedProfile){
        m_maxSqlVal = 0;
      }else{

        String maxSql = (String)findingTableSize.get(m_findingFilter);
        if(maxSql == null || "".equals(maxSql)){
          m_maxSqlVal = 0;
        }else{
          m_maxSqlVal =Integer.parseInt(maxSql);
        }

      }

      // Formats DB time savings with two decimals, using the decimal separator of the request's
      // locale rather than m_locale.
      DecimalFormatSymbols dfs = new DecimalFormatSymbols(request.getLocale());

      DecimalFormat df = new DecimalFormat("#0.00", dfs);

      if (startIndex == null || "".equals(startIndex.trim())) {
        startIndex = "1";
      }
      int iStartIndex = Integer.parseInt(startIndex);
      // Only honoured once after handleSort set m_sortDetail, so a later request that happens to
      // carry "sort" does not re-sort. Sorting restarts at row 1. The request carries the column's
      // current state, so the report is asked for the opposite order: "ascending" asks for DESC,
      // any other state for ASC, and no state for DESC.
      if ("sort".equals(event) && m_sortDetail) {
        m_sortDetail = false;
        startIndex = "1";
        iStartIndex = 1;
        String sortValue = request.getParameter("value");
        String sortState = request.getParameter("state");

        if (sortValue == null) {
          sortValue = "0";
        }
        int columnIndex = 0;
        try {
          columnIndex = Integer.parseInt(sortValue);
        } catch (NumberFormatException e) {
        }
        if (sortState == null || sortState.trim().equals("")) {
          order = "DESC";
        } else {
          boolean ascending = false;
          if (sortState.equals("ascending")) {
            order = "DESC";
          } else {
            order = "ASC";
          }
        }
        orderBy = SqlTableAttributes.getColumnName(m_isCdb, columnIndex);
      }

      if (m_conn == null) {
        return;
      }
      OracleCallableStatement cstmt = null;
      m_tunedSQLs = 0;
      m_totalSQLs = 0;
      m_sqlList = new GenDataObjectList();
      /*
       * Retrieve the time period if it isn't known yet
       */
      if (m_startDate == null || m_endDate == null) {
        try {
          initTimePeriod(pageInfo);
        } catch (SQLException sqle) {
          logStackTrace(sqle);
        }
      }
      try {
        try {
          m_taskID = Long.parseLong(request.getParameter("task_id"));
        } catch (NumberFormatException nfe) {
          m_taskID = getID(pageInfo, "SELECT task_id FROM dba_advisor_tasks WHERE task_name='SYS_AUTO_SQL_TUNING_TASK'");
        }
        // The execution ID bounds scope the report to the selected window.
        initExecID(pageInfo);
        // The connection's locale is switched to the client's for the report call and set back
        // afterwards.
        Locale prevLocale = m_conn.getLocale();
        m_conn.setLocale(NLSUtil.getClientLocale(request));

        // Use the date format of the console locale for the report
        String pattern    = OraDateFormat.getDefaultDateTimeFormatPattern(
          DateFormat.SHORT, request.getLocale());
        OraDateFormat sf =  OraDateFormat.getDateTimeInstance(DateFormat.SHORT, request.getLocale());
        cstmt
            = (OracleCallableStatement)m_conn.prepareCall(
                "declare \n rref VARCHAR2(4000); \n" +
                "begin \n" +
                "dbms_session.set_nls('nls_date_format',?); \n" +
                 "  rref := dbms_report.build_report_reference_varg(          'sqltune', 'sql_table', " +
                "          'task_id', ?, " +
                "           'finding_filter', ?, " +
                "           'order_by', ?, " +
                "           'order', ?, " +
                "           'result_limit', ?, " +
                "           'starting_with', ?, " +
                "           'stats_hash_filter',?," +
                "          'index_hash_filter',?," +
                "          'begin_exec_id',?," +
                "          'end_exec_id',?); \n    ? := dbms_report.get_report(rref); \n" +
                "end;\n");
        cstmt.setString(1, "'''"+pattern+"'''");
        cstmt.setLong(2, m_taskID);

        setDBParam(cstmt, 3,
                   "finding_filter",
                   (!isRecomendedProfile && !isImplementedProfile) ? m_findingFilter : "PROFILES");
        setDBParam(cstmt, 4, "order_by", orderBy);
        setDBParam(cstmt, 5, "order", order);
        // A fixed 200-row window per fetch; handleNavigation's cache check assumes this same
        // window size.
        setDBParam(cstmt, 6, "result_limit", Integer.toString(200));
        setDBParam(cstmt, 7, "starting_with", startIndex);
        setDBParam(cstmt, 8, "stats_hash_filter", statFilterId);
        setDBParam(cstmt, 9, "index_hash_filter", idxFilterId);
        cstmt.setLong(10, m_beginExecID);
        cstmt.setLong(11, m_endExecID);
        cstmt.registerOutParameter(12, Types.CLOB);
        System.currentTimeMillis();
        cstmt.execute();

        m_conn.setLocale(prevLocale);

        Clob xmlText = cstmt.getClob(12);

        Reader reader = null;
        try {
          if (xmlText != null) {
            reader = xmlText.getCharacterStream();
            detailXML = xmlText.getSubString(1, (int)xmlText.length());
          }
        } catch (java.lang.Exception e) {
          detailXML = new String();
        }
        AutoSTADetails details = new AutoSTADetails(reader);
        String strSqlCount = details.getSQLCount();
        try{
          if (!isRecomendedProfile && !isImplementedProfile ) {
            m_maxSqlVal = Integer.parseInt(strSqlCount);
          }
        }catch(NumberFormatException nfe){
          m_maxSqlVal = 0;
        }

        ArrayList data = details.getDetails();
        String path = request.getContextPath();
        HashMap sqlMap = new HashMap();

        NumberFormat oneDigit = NumberFormat.getNumberInstance(getLocale());
        oneDigit.setMaximumFractionDigits(1);

        // The report echoes the filtered object, so the header shows "schema.object" for a
        // statistics filter and "schema.table" plus the columns for an index filter.
        if(statFilterId != null && !"".equals(statFilterId)){
          // initiate statFilterName when Stats Hash Filter exists
          HashMap hm = details.getFilterInfo();
          statFilterName = hm.get("object_schema") + "." + hm.get("object_name");
        }else if(idxFilterId != null && !"".equals(idxFilterId)){
          // initiate idxFilterTabName when Index Hash Filter exists
          HashMap hm = details.getFilterInfo();
          idxFilterTabName = hm.get("table_schema") + "." + hm.get("table_name");
          idxFilterIdxCols = (String)hm.get("index_columns");
        }

        // Each table row is keyed by "<sqlId>_<execution millis>", with "_<pdb>" appended when a
        // PDB name exists. Repeated report rows for the same statement and execution add their
        // finding flags to one DictionaryData, and only the first occurrence fills the text, links
        // and benefit columns.
        for (int i = 0; i < data.size(); i++) {
          HashMap columnList = (HashMap)data.get(i);
          String sqlID = (String)columnList.get("sql_simple_info_sql_id");
          String execDate = (String)columnList.get("advfmwk_ids_exec_date");
          // Keeps only the text between the first and the last single quote, which is where the
          // report puts the execution date.
          execDate = execDate.substring(execDate.indexOf("'")+1,execDate.lastIndexOf("'"));
          String benVerified   = (String)columnList.get("profile_benefit_verified");
          Timestamp sDate = null;
          Date dt = null;
          if (execDate != null) {
            dt = sf.parse(execDate);
            sDate = new Timestamp(dt.getTime());
          }
          String sexpr = "";

          if (sDate != null) {
            sexpr = getFormattedDate(getLocale(), sDate, DateFormat.SHORT);
          }
          String type = (String)columnList.get("profile_type");
          String profileType = (String)columnList.get("profile_type");
          String pdbName = (String)columnList.get("sql_simple_info_con_name");
          String key = sqlID + "_" + sDate.getTime();
          //Append pdb name to the row key
          if (pdbName != null) {
            key = key + "_" + pdbName;
          }
          DictionaryData oneRow = (DictionaryData)sqlMap.get(key);
          boolean exist = false;
          if (oneRow != null) {
            exist = true;
          } else {
            oneRow = new DictionaryData();
            sqlMap.put(key, oneRow);
          }
          boolean bIndex = false;
          boolean bProfile = false;
          if (benVerified == null) {
            benVerified = "N";
          }
          oneRow.put("benVerified", benVerified);
          // when column is 'y' apply true.gif
          if ("y".equalsIgnoreCase((String)columnList.get("findings_restructure"))) {
            oneRow.put("restructureIcon", path + "/images/true.gif");
            oneRow.put("restructureDesc", rb.getString("RECOMMENDED"));
          }
          if ("y".equalsIgnoreCase((String)columnList.get("findings_index"))) {
            bIndex = true;
            oneRow.put("indexIcon", path + "/images/true.gif");
            oneRow.put("indexDesc", rb.getString("RECOMMENDED"));
          }
          if ("y".equalsIgnoreCase((String)columnList.get("findings_statistics"))) {
            oneRow.put("statsIcon", path + "/images/true.gif");
            oneRow.put("statsDesc", rb.getString("RECOMMENDED"));
          }
          if ("y".equalsIgnoreCase((String)columnList.get("findings_alt_plans"))) {
            oneRow.put("altIcon", path + "/images/true.gif");
            oneRow.put("altDesc", rb.getString("RECOMMENDED"));
          }
          if ("y".equalsIgnoreCase((String)columnList.get("findings_misc"))) {
            oneRow.put("miscIcon", path + "/images/true.gif");
            oneRow.put("miscDesc", rb.getString("RECOMMENDED"));
          }
          if ("y".equalsIgnoreCase((String)columnList.get("findings_error"))) {
            oneRow.put("errIcon", path + "/images/true.gif");
            oneRow.put("errDesc", rb.getString("RECOMMENDED"));
          }
          if ("y".equalsIgnoreCase((String)columnList.get("findings_timeout"))) {
            oneRow.put("timeOutIcon", path + "/images/true.gif");
            oneRow.put("timeOutDesc", rb.getString("RECOMMENDED"));
          }
          // A profile_type that is non-empty and not "n/a" means the profile is already in place.
          // The recommended-profiles view drops such rows and the implemented-profiles view drops
          // the rest; continue skips everything below, including adding the row to the list.
          if ("y".equalsIgnoreCase((String)columnList.get("findings_profile"))) {
            bProfile = true;
            if (profileType != null && !profileType.equals("") && !profileType.equals("n/a")) {
              // already implemented profiles are skipped in the recommended list
              if (isRecomendedProfile) {
                continue;
              }else {
                oneRow.put("profileIcon", path +
                           "/images/database/autotask/recommended_qualifier.png");
                if ("AUTO".equals(profileType)) {
                  oneRow.put("profileDesc", rb.getString("AUTO_IMPLEMENTED"));
                } else {
                  oneRow.put("profileDesc", rb.getString("MANUAL_IMPLEMENTED"));
                }
              }
            } else {
              // not yet implemented profiles are skipped in the implemented list
              if (isImplementedProfile) {
                continue;
              } else {
                oneRow.put("profileIcon", path + "/images/true.gif");
                oneRow.put("profileDesc", rb.getString("RECOMMENDED"));
              }
            }
          }
           int flags = 0;
           int benefits = 0;
          // The benefit is a whole percentage from the report. Values below 10 show "(<10%)", and
          // 37, for example, shows "(37%)" in the locale's number format with at most one decimal.
          if (bIndex) {
            double bene = Integer.parseInt((String)columnList.get("benefits_index"));
            String bval;
            if (bene < 10) {
              bval = "(<10%)";
            } else{
              bval = "(" + oneDigit.format(bene) + "%)";
            }
            oneRow.put("ibenefitSort", new String(benefits / 100. + ""));
            oneRow.put("ibenefit", bval);
          }
          if (bProfile) {
            double bene = Integer.parseInt((String)columnList.get("benefits_profile"));
            String bval;
            if (bene < 10) {
              bval = "(<10%)";
            } else{
              bval = "(" + oneDigit.format(bene) + "%)";
            }
            oneRow.put("benefitSort", new String(benefits / 100. + ""));
            oneRow.put("benefit", bval);
          }
          if (!exist) {
            // pdb_name only show up on CDB or no info
            if (pdbName != null) {
              oneRow.put("pdb", pdbName);
            }
            String tsqltext = (String)columnList.get("sql_simple_info_sql_text");
            // The statement text is copied into a temporary session CLOB, so the row carries a LOB
            // under "sqlClob" just as the pre-11.2 loader does. Display text is cut to 40
            // characters plus "..." because LOB positions start at 1.
            CLOB newClob = CLOB.createTemporary(m_conn, false, CLOB.DURATION_SESSION);
            newClob.setString(1, tsqltext);
            Clob sqltextLob = newClob;
            long length = sqltextLob.length();
            String sqltext = null;
            if (length > 40) {
              // Oracle use 1 as starting index;
              sqltext = sqltextLob.getSubString(1, 40) + "...";
            } else {
              sqltext = sqltextLob.getSubString(1, (int)length);
            }
            oneRow.put("sqlClob", sqltextLob);
            oneRow.put("sqlText", sqltext);
            String schema = (String)columnList.get("sql_simple_info_parsing_schema");
            oneRow.put("schema", schema);
            oneRow.put("sqlId", sqlID);

            String cumSQLDBTime = (String)columnList.get("benefits_cumul_sql_dbtime_saved");
            double cumTimeInSec = 0;
            try {
              // The report gives microseconds; dividing by 10^6 gives seconds, so 2500000 shows as
              // "2.50". A zero, missing or unparseable value leaves the cell blank.
              cumTimeInSec =
                  Double.parseDouble(getTrimmedValue(cumSQLDBTime)) /
                  Math.pow(10, 6);

            } catch (java.lang.NumberFormatException e) {
            }
            if (cumTimeInSec == 0) {
              oneRow.put("benefits_cumul_sql_dbtime_saved", "");
            } else {
              oneRow.put("benefits_cumul_sql_dbtime_saved",
                         df.format(cumTimeInSec));
            }

            String perExecPercent = (String)columnList.get("benefits_perexec_percentage");
            // A per-execution benefit below 10 percent shows as "<10", matching the benefit labels
            // above.
            if(perExecPercent !=null && !"".equals(perExecPercent)){
              int iperExecPercent = Integer.parseInt(perExecPercent);
              if(iperExecPercent <10){
                perExecPercent = "<10";
              }
            }
            oneRow.put("benefits_perexec_percentage", getTrimmedValue(perExecPercent));

            String benefitProfile = (String)columnList.get("benefits_profile");
            oneRow.put("benefits_profile", getTrimmedValue(benefitProfile));
            String sqlUrl = "";
            // link to SQL Details page in console
            if (sDate != null) {
              sqlUrl =
                  LinkingUtil.getSQLDetailsURL10g(
                      path, targetName, targetType, sqlID, "-1", "HIST_CUST",
                      String.valueOf(sDate.getTime() - 86400000L),
                      String.valueOf(sDate.getTime()), null, null, null, "5", true);

            }
            else {
              sqlUrl =
                  LinkingUtil.getSQLDetailsURL10g(
                      path, targetName, targetType, sqlID, "-1", "HIST_CUST",
                      null, null, null, null, null, "5", true);

            }
            oneRow.put("sqlIdDest", sqlUrl);
            String objId = (String)columnList.get("advfmwk_ids_object_id");
            String execId = (String)columnList.get("advfmwk_ids_exec_id");
            oneRow.put("objId", objId);
            oneRow.put("execID",execId);
            oneRow.put("startDate", execDate);
            m_sqlList.addItem(oneRow);
          }
        }
      } catch (SQLException e) {//SQL EXCEPTION
        logStackTrace(e);
        setError(rb.getString("REPORT_GENERATION_FAIL"), pageInfo);
      } catch (java.lang.Exception e) {
        logStackTrace(e);
        setError(e.toString(), pageInfo);
      } finally {
        JDBCUtil.close(cstmt);
      }

      // set up the table columns now
      // setting the index is mostly arbitrary
      ColumnInfo[] columnInfoArray = null;
      columnInfoArray = new ColumnInfo[15];

      int index = 0;
      columnInfoArray[index++] = new ColumnInfo(rb.getString("SQL_TEXT"),
                                                null,
          true);
      columnInfoArray[index++] = new ColumnInfo(rb.getString("PARSING_SCHEMA"),
          new NamedStringComparator("schema"), true);
      columnInfoArray[index++] = new ColumnInfo(rb.getString("PDB_NAME"),
          new NamedStringComparator("pdb"), true);
      columnInfoArray[index++] = new ColumnInfo(rb.getString("SQL_ID"),
          new NamedStringComparator("sqlId"), true);
      // The automatic task, or the default task ID of 1, gets the automatic heading for cumulative
      // DB time saved; other tasks get the general one.
      if (m_taskID == 1 || ("SYS_AUTO_SQL_TUNING_TASK".equalsIgnoreCase(getTaskName()) && "SYS".equalsIgnoreCase(getTaskOwner()))) {
        columnInfoArray[index++] = new ColumnInfo(rb.getString("AUTO_CUMML_DB_TIME_BENEFIT"),
            new DoubleComparator("benefits_cumul_sql_dbtime_saved"), true);
      }
      else {
        columnInfoArray[index++] = new ColumnInfo(rb.getString("CUMML_DB_TIME_BENEFIT"),
            new DoubleComparator("benefits_cumul_sql_dbtime_saved"), true);
      }
      columnInfoArray[index++] = new ColumnInfo(rb.getString("PER_EXEC_PERCENTAGE_BENEFIT"),
            new DoubleComparator("benefits_perexec_percentage"), true);
      columnInfoArray[index++] = new ColumnInfo(rb.getString("STATISTICS"),
                                                new NamedStringComparator("statsDesc"),
                                                true);
      columnInfoArray[index++] = new ColumnInfo(rb.getString("SQL_PROFILE"),
          new DoubleComparator("benefitSort"), true);
      columnInfoArray[index++] = new ColumnInfo(rb.getString("INDEX"),
          new DoubleComparator("ibenefitSort"), true);
      columnInfoArray[index++] = new ColumnInfo(rb.getString("RESTRUCTURE_SQL"),
          new NamedStringComparator("restructureDesc"), true);
      columnInfoArray[index++] = new ColumnInfo(rb.getString("ALTERNATIVE_PLAN"),
                                                new NamedStringComparator("altDesc"),
                                                true);
      columnInfoArray[index++] = new ColumnInfo(rb.getString("MISC"),
                                                new NamedStringComparator("miscDesc"),
                                                true);
      columnInfoArray[index++] = new ColumnInfo(rb.getString("TIMEDOUT"),
                                                new NamedStringComparator("timeOutDesc"),
                                                true);
      columnInfoArray[index++] = new ColumnInfo(rb.getString("ERROR_TXT"),
                                                new NamedStringComparator("errDesc"),
                                                true);
      columnInfoArray[index++] = new ColumnInfo(rb.getString("DATE"),
          new TimestampComparator("startDateTs"), true);
      // Rows arrive from the report already in the requested order, so nothing is sorted here: the
      // list is reset to its first 25-row block, and column 4 (cumulative DB time benefit) is only
      // marked as the sort column.
      m_sqlList.setColumnInfo(columnInfoArray);
      m_sqlList.setBlockSize(25);

      m_sqlVal = 1;
      m_sqlList.setStart(m_sqlVal - 1);
      m_sqlList.setSortState(4, false);
      initAllProfilesObjects(pageInfo);
      m_isDetailsInitialized = true;
  }

  /**
   * Maps null to an empty string so that missing report values show as blank cells.
   */
  private static String getTrimmedValue(String val) {
    if (val == null) {
      return "";
    }
    return val.trim();
  }

  /**
   * Initializes the details table from the advisor views (before 11.2).
   */
  public void initDetails(PageInfo pageInfo) {
    if (m_conn == null) {
      return;
    }
    PreparedStatement stmt = null;
    OracleResultSet rs = null;
    m_tunedSQLs = 0;
    m_totalSQLs = 0;
    m_sqlList = new GenDataObjectList();
    ResourceBundle rb = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(), getLocale());
    if (m_startDate == null || m_endDate == null) {
      // Rebuilds the Date fields from the millisecond values when they are missing; the query
      // below binds the millisecond fields themselves.
      setLongDatesFromUrl(pageInfo);
    }
    try {
      // The database ID restricts the sqltext history join to this database's own rows.
      long dbId = getID(pageInfo, "SELECT dbid FROM v$database");
      m_taskID = getID(pageInfo, "SELECT task_id FROM dba_advisor_tasks WHERE task_name='SYS_AUTO_SQL_TUNING_TASK'");
      stmt
          =
              m_conn.prepareStatement("SELECT x.attr1, x.execution_start, x.type, p.type, x.flag, x.bene, x.sql_text, x.attr3, x.object_id, x.finding_id FROM (SELECT b.attr1, b.execution_start, NVL(t.type, b.type) type, bitand(t.flags, 1) flag, NVL(t.benefit, -1) bene,  h.sql_text, b.attr3, b.object_id, b.finding_id FROM (SELECT  a.attr1, a.attr3, f.finding_id, a.object_id, a.execution_start, a.execution_name, f.type  FROM (select * from dba_advisor_findings where task_id=?) f, (SELECT object_id, attr1, attr3, "+
                  " e.execution_start, e.execution_name FROM dba_advisor_objects o,  dba_advisor_executions e WHERE o.task_id=? AND o.task_name='SYS_AUTO_SQL_TUNING_TASK' AND o.TYPE='SQL' AND e.task_id=? AND e.task_name='SYS_AUTO_SQL_TUNING_TASK'  AND o.execution_name=e.execution_name AND e.execution_start >= ?  AND e.execution_start <= ? )  a WHERE  f.object_id(+)= a.object_id )   b,  " +
                  "(select * from dba_advisor_recommendations u WHERE u.task_id=? AND u.task_name='SYS_AUTO_SQL_TUNING_TASK' ) t , dba_hist_sqltext h WHERE b.finding_id=t.finding_id(+) AND  h.sql_id=b.attr1 AND h.dbid=?) x, (SELECT * FROM dba_sql_profiles WHERE task_id=?) p WHERE x.finding_id=p.task_fnd_id(+) AND x.object_id=p.task_obj_id(+) ");
      // The task ID is bound at positions 1, 2, 3, 6 and 8, the window at 4 and 5, and the
      // database ID at 7, following the order of the placeholders in the statement.
      stmt.setLong(1, m_taskID);
      stmt.setLong(2, m_taskID);
      stmt.setLong(3, m_taskID);

      stmt.setTimestamp(4, new Timestamp(m_startDateLong));
      stmt.setTimestamp(5, new Timestamp(m_endDateLong));

      stmt.setLong(6, m_taskID);
      stmt.setLong(7, dbId);
      stmt.setLong(8, m_taskID);
      rs = (OracleResultSet)stmt.executeQuery();

      pageInfo.getServletContext();

      HttpServletRequest request = pageInfo.getServletRequest();

      String path = request.getContextPath();
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");
      HashMap sqlMap = new HashMap();

      NumberFormat oneDigit = NumberFormat.getNumberInstance(getLocale());
      oneDigit.setMaximumFractionDigits(1);

      while (rs != null && rs.next()) {
        int i = 1;
        String sqlID = rs.getString(i++);
        Timestamp sDate = rs.getTimestamp(i++);
        String sexpr = "";
        if (sDate != null) {
          sexpr = getFormattedDate(getLocale(), sDate, DateFormat.SHORT);
        }
        // Columns are read strictly in select order: finding or recommendation type, profile type,
        // flag bit, benefit, text, schema, object ID. Duplicate rows stop after the benefit, so
        // their LOB and later columns are never read.
        String type = rs.getString(i++);
        String profileType = rs.getString(i++);
        String key = sqlID + "_" + sDate.getTime();
        DictionaryData oneRow = (DictionaryData)sqlMap.get(key);
        boolean exist = false;
        if (oneRow != null) {
          exist = true;
        } else {
          oneRow = new DictionaryData();
          sqlMap.put(key, oneRow);
        }
        boolean bIndex = false;
        boolean bProfile = false;
        // check if contain Restructure SQL properties
        if ("RESTRUCTURE SQL".equals(type)) {
          //recommended
          oneRow.put("restructureIcon", path + "/images/true.gif");
          oneRow.put("restructureDesc", rb.getString("RECOMMENDED"));
        }
        if ("INDEX".equals(type)) {
          bIndex = true;
          oneRow.put("indexIcon", path + "/images/true.gif");
          oneRow.put("indexDesc", rb.getString("RECOMMENDED"));
        }
        if ("STATISTICS".equals(type)) {
          oneRow.put("statsIcon", path + "/images/true.gif");
          oneRow.put("statsDesc", rb.getString("RECOMMENDED"));
        }
        if ("INFORMATION".equals(type)) {
          oneRow.put("miscIcon", path + "/images/true.gif");
          oneRow.put("miscDesc", rb.getString("RECOMMENDED"));
        }
        if ("ERROR".equals(type)) {
          oneRow.put("errIcon", path + "/images/true.gif");
          oneRow.put("errDesc", rb.getString("RECOMMENDED"));
        }
        if ("SQL PROFILE".equals(type)) {
          bProfile = true;
          if (profileType != null && !profileType.equals("")) {
            oneRow.put("profileIcon",
                       path + "/images/database/autotask/recommended_qualifier.png");
            if ("AUTO".equals(profileType)) {
              oneRow.put("profileDesc", rb.getString("AUTO_IMPLEMENTED"));
            } else {
              oneRow.put("profileDesc", rb.getString("MANUAL_IMPLEMENTED"));
            }
          } else {
            oneRow.put("profileIcon", path + "/images/true.gif");
            oneRow.put("profileDesc", rb.getString("RECOMMENDED"));
          }
        }
        // The benefit is in hundredths of a percent, and NVL turns a missing one into -1: 3750
        // becomes 37.5 and shows "(37.5%)", while -1 becomes -0.01 and shows "(<10%)". The sort
        // key keeps the same division.
        int flags = rs.getInt(i++);
        int benefits = rs.getInt(i++);
        if (bIndex) {
          double bene = benefits / 100.;
          String bval;
          if (bene < 10) {
            bval = "(<10%)";
          } else{
            bval = "(" + oneDigit.format(bene) + "%)";
          }
          oneRow.put("ibenefitSort", new String(benefits / 100. + ""));
          oneRow.put("ibenefit", bval);
        }
        if (bProfile) {
          double bene = benefits / 100.;
          String bval;
          if (bene < 10) {
            bval = "(<10%)";
          }else{
          bval = "(" + oneDigit.format(bene) + "%)";
          }
          oneRow.put("benefitSort", new String(benefits / 100. + ""));
          oneRow.put("benefit", bval);
        }
        if (exist) {
          continue;
        }
        Clob sqltextLob = rs.getClob(i++);
        long length = sqltextLob.length();
        String sqltext;
        if (length > 40) {
          // Oracle use 1 as starting index;
          sqltext = sqltextLob.getSubString(1, 40) + "...";
        } else {
          sqltext = sqltextLob.getSubString(1, (int)length);
        }
        oneRow.put("sqlClob", sqltextLob);
        oneRow.put("sqlText", sqltext);
        String schema = rs.getString(i++);
        oneRow.put("schema", schema);
        oneRow.put("sqlId", sqlID);

        String sqlUrl = "";
        // link to SQL Details page in console
        if (sDate != null) {
          sqlUrl =
              LinkingUtil.getSQLDetailsURL10g(
                  path, targetName, targetType, sqlID, "-1", "HIST_CUST",
                  String.valueOf(sDate.getTime() - 86400000L),
                  String.valueOf(sDate.getTime()), null, null, null, "5", true);

        }
        else {
          sqlUrl =
              LinkingUtil.getSQLDetailsURL10g(
                  path, targetName, targetType, sqlID, "-1", "HIST_CUST",
                  null, null, null, null, null, "5", true);

        }
        oneRow.put("sqlIdDest", sqlUrl);
        String objId = rs.getString(i++);
        oneRow.put("objId", objId);
        oneRow.put("startDate", sexpr);
        oneRow.put("startDateTs", sDate);
        m_sqlList.addItem(oneRow);
      }

    } catch (SQLException e) {
      setError(e.toString(), pageInfo);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    // set up the table columns now
    // setting the index is mostly arbitrary
    ColumnInfo[] columnInfoArray = new ColumnInfo[10];
    columnInfoArray[0] = new ColumnInfo(rb.getString("SQL_TEXT"),
        new NamedStringComparator("sqlText"), true);
    columnInfoArray[1] = new ColumnInfo(rb.getString("PARSING_SCHEMA"),
        new NamedStringComparator("schema"), true);
    columnInfoArray[2] = new ColumnInfo(rb.getString("SQL_ID"),
        new NamedStringComparator("sqlId"), true);

    columnInfoArray[3] = new ColumnInfo(rb.getString("STATISTICS"),
        new NamedStringComparator("statsDesc"), true);
    columnInfoArray[4] = new ColumnInfo(rb.getString("SQL_PROFILE"),
        new DoubleComparator("benefitSort"), true);
    columnInfoArray[5] = new ColumnInfo(rb.getString("INDEX"),
        new DoubleComparator("ibenefitSort"), true);
    columnInfoArray[6] = new ColumnInfo(rb.getString("RESTRUCTURE_SQL"),
        new NamedStringComparator("restructureDesc"), true);
    columnInfoArray[7] = new ColumnInfo(rb.getString("MISC"),
        new NamedStringComparator("miscDesc"), true);
    columnInfoArray[8] = new ColumnInfo(rb.getString("ERROR_TXT"),
        new NamedStringComparator("errDesc"), true);
    columnInfoArray[9] = new ColumnInfo(rb.getString("DATE"),
        new TimestampComparator("startDateTs"), true);
    m_sqlList.setColumnInfo(columnInfoArray);
    m_sqlList.setBlockSize(25);
    m_sqlVal = 1;
    m_sqlList.setStart(m_sqlVal - 1);
    // Unlike the 11.2 loader, rows come unsorted from the query, so the list is sorted here on
    // column 4 (the SQL profile benefit) before the sort state is recorded.
    m_sqlList.sort(4, false);
    m_sqlList.setSortState(4, false);
    initAllProfilesObjects(pageInfo);
    m_isDetailsInitialized = true;
  }

  public boolean isDetailsInitialized() {
    return m_isDetailsInitialized;
  }

  /**
   * Fills the message with the tuned and total statement counts; both fields are only reset to 0
   * by the details loaders in the shown code.
   */
  public String getStatements() {
     ResourceBundle rb = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(),
         getLocale());
       MessageFormat msgFmt = null;
       msgFmt = new MessageFormat(rb.getString("STMT_COUNT"));
       Object[] args = new Object[2];
       args[0] = m_tunedSQLs + "";
       args[1] = m_totalSQLs + "";
       return msgFmt.format(args);
  }

  /**
   *
   * @param force
   */
  public void setForceMatch(boolean force) {
    m_forceMatch = force;
  }

  public boolean getForceMatch() {
    return m_forceMatch;
  }

  /**
   * The action shows only for a SYS login while automatic profile acceptance is off; a failure to
   * read the user name hides it.
   */
  public boolean getShowEnableAuto() {
    try {
      String loginUser = m_conn.getUserName();
      // only SYS can enable auto implementation
      if (!"SYS".equalsIgnoreCase(loginUser) || m_bProfileEnabled) {
        return false;
      }
      return true;
    } catch (SQLException e) {
      return false;
    }
  }

  /**
   * Turns on automatic acceptance of SQL profiles. At 11.2 or higher the automatic-task procedure
   * is used, while older databases name the task explicitly. Failures go to the request through
   * setError.
   */
  public void enableAutoImplement(PageInfo pageInfo) {
    if (m_conn == null) {
      return;
    }
    OracleCallableStatement stmt = null;

    try {
      if (getEMConnection().isVersionEqualOrHigher("11.2")) {
        stmt
            = (OracleCallableStatement)m_conn.prepareCall(
                "BEGIN dbms_sqltune.set_auto_tuning_task_parameter( " +
                "'ACCEPT_SQL_PROFILES', " + "'TRUE'); END;");
      } else {
        stmt
            = (OracleCallableStatement)m_conn.prepareCall(
                "BEGIN dbms_sqltune.set_tuning_task_parameter(" +
                "'SYS_AUTO_SQL_TUNING_TASK', " +
                "'ACCEPT_SQL_PROFILES', " + "'TRUE'); END;");
      }
      stmt.execute();
    } catch (SQLException e) {//SQL EXCEPTION
      setError(e.toString(), pageInfo);
    } finally {
      JDBCUtil.close(stmt);
    }
  }

    /*****
  * Collects the object IDs with SQL profile recommendations in the selected period
  */
 public void initAllProfilesObjects(PageInfo pageInfo) {
   if (m_conn == null) {
     return;
   }
   PreparedStatement stmt = null;
   OracleResultSet rs = null;

   try {
     if (m_startDate == null || m_endDate == null) {
       return;
     }
     stmt = m_conn.prepareStatement(
           "select object_id from dba_advisor_objects o, dba_advisor_executions e "+ 
           "where e.task_name = 'SYS_AUTO_SQL_TUNING_TASK' "+
           "and e.owner = 'SYS' "+
           "and o.task_id = e.task_id and e.execution_start between :1 and :2 "+
           "and o.execution_name = e.execution_name "+
           "and e.status# in (3,4) "+
           "and o.type = 'SQL' "+
           "and exists (select 1 "+
           "from dba_advisor_findings f, dba_advisor_recommendations r "+
           "where f.task_id = o.task_id "+
           "and r.task_id = f.task_id "+
           "and f.execution_name = r.execution_name "+
           "and f.execution_name = o.execution_name "+
           "and r.type = 'SQL PROFILE' "+
           "and f.object_id = o.object_id "+
           "and f.finding_id = r.finding_id)"); 

     stmt.setTimestamp(1, new Timestamp(m_startDate.getTime()));
     stmt.setTimestamp(2, new Timestamp(m_endDate.getTime()));

     rs = (OracleResultSet)stmt.executeQuery();
     while (rs != null && rs.next()) {
       /*
        * Use Vector instead of Hashtable, so things would be in order
        */
       m_allObjects.addElement(new Long(rs.getLong(1)));
     }
   } catch (SQLException e) {//SQL EXCEPTION
     setError(e.toString(), pageInfo);
   } finally {
     JDBCUtil.close(stmt, rs);
   }
 }

  /**
  * Accepts the SQL profiles of all or of the recommended objects.
  * @return the last error message, or null
  */
 public String implementAllProfiles(boolean recomm) {
   OracleCallableStatement sqlStmt = null;
   String error = null;
   String owner = getTaskOwner();
   if (owner == null || "".equals(owner)) {
     owner = (String)getTaskAttributes().get("owner");
   }
   String stmt;
   if (m_forceMatch) {
       stmt
           = "BEGIN ? := dbms_sqltune.accept_sql_profile(task_name => ?," +
             " object_id => ?, task_owner => ?, replace => TRUE, force_match => TRUE); END;";
   } else {
       stmt
           = "BEGIN ? := dbms_sqltune.accept_sql_profile(task_name => ?," +
             " object_id => ?, task_owner => ?, replace => TRUE); END;";
   }
   Vector source = (recomm) ? m_allRecommObjects  : m_allObjects;
   for (int i = 0; i < source.size(); i++) {
       try {
           sqlStmt
               = (OracleCallableStatement)m_conn.prepareCall(stmt);
           sqlStmt.registerOutParameter(1, Types.VARCHAR);
           sqlStmt.setString(2, getTaskName());
           if(m_log.isDebugEnabled()){
            m_log.debug(" source is "+ source+ " source's size is "+ source.size() +"source's element  i is " +source.elementAt(i));
           }
           Object obj = source.elementAt(i);
           if(obj instanceof String){
            sqlStmt.setLong(3, Long.parseLong((String)obj));
           }else if(obj instanceof Long){
            sqlStmt.setLong(3,((Long)obj).longValue());
           }
           sqlStmt.setString(4, owner);
           sqlStmt.execute();
       } catch (SQLException e) {
         error = e.getMessage();
       } finally {
         JDBCUtil.close(sqlStmt);
         sqlStmt = null;
       }
   }
   return error;
 }

 public int getAllObjectsLen() {
   if (m_allObjects != null) {
     return m_allObjects.size();
   }
   return 0;
 }

 public String validateSpaKeyProfiles(){
   return validateSpaAllProfiles(true);
 }

 public String validateSpaAllProfiles(){
   return validateSpaAllProfiles(false);
 }

 /**
  * Method like implementAllProfiles but only returns the validation string
  * @return
  */
 private String  validateSpaAllProfiles(boolean recomm) {
   String owner = getTaskOwner();
   if (owner == null || "".equals(owner)) {
     owner = (String)getTaskAttributes().get("owner");
   }
   Vector source = (recomm) ?  m_allRecommObjects : m_allObjects;
   StringBuffer sql = new StringBuffer("\nbegin\n\n");
   for (int i = 0; i < source.size(); i++) {
     sql.append("dbms_sqltune.accept_sql_profile( \n");
     sql.append("task_owner=> '")
       .append(escapeLiteral(owner))
       .append("', \n");
     sql.append("task_name=> '")
       .append(escapeLiteral(getTaskName()))
       .append("', \n");
     sql.append("object_id=> '")
       .append(escapeLiteral(source.elementAt(i)))
       .append("', \n");
     sql.append("replace=> TRUE");
     sql.append(", \ncategory=> ?");
     sql.append(");\n\n");
   }
   sql.append("\nend;\n\n");
   return sql.toString();
 }

  /**
   * Lists the SQL IDs from the KEY_PROFILES view of the details report, comma-separated, using the
   * current window's execution IDs. It falls back to the localized KEY_SQL_PROFILES text when
   * there is no connection, no row or any error, which is only logged. It also replaces detailXML
   * with this report's text.
   */
  private String getKeySQLProfilesDesc(){
    StringBuilder sbSpaAllProfiles = new StringBuilder();
    if(m_conn != null ) {

      OracleCallableStatement cstmt = null;
      try {
        initExecID(null);
        cstmt =
            (OracleCallableStatement)m_conn.prepareCall("declare \n rref VARCHAR2(4000); \n" +
                "begin \n" +
                "  rref := dbms_report.build_report_reference_varg(          'sqltune', 'sql_table', " +
                "          'task_id', ?, " +
                "           'finding_filter', ?, " +
                "           'order_by', ?, " +
                "           'order', ?, " +
                "           'result_limit', ?, " +
                "           'starting_with', ?, " +
                "           'stats_hash_filter',?," +
                "          'index_hash_filter',?," +
                "          'begin_exec_id',?," +
                "          'end_exec_id',?); \n    ? := dbms_report.get_report(rref); \n" +
                "end;\n");
        cstmt.setLong(1, m_taskID);

        setDBParam(cstmt, 2, "finding_filter", "KEY_PROFILES");
        setDBParam(cstmt, 3, "order_by", null);
        setDBParam(cstmt, 4, "order", null);
        setDBParam(cstmt, 5, "result_limit", Integer.toString(200));
        setDBParam(cstmt, 6, "starting_with", "1");
        setDBParam(cstmt, 7, "stats_hash_filter", null);
        setDBParam(cstmt, 8, "index_hash_filter", null);
        cstmt.setLong(9, m_beginExecID);
        cstmt.setLong(10, m_endExecID);
        cstmt.registerOutParameter(11, Types.CLOB);
        cstmt.execute();

        Clob xmlText = cstmt.getClob(11);

        Reader reader = null;
        try {
          if (xmlText != null) {
            reader = xmlText.getCharacterStream();
            detailXML = xmlText.getSubString(1, (int)xmlText.length());
          }
        } catch (java.lang.Exception e) {
          detailXML = new String();
        }
        AutoSTADetails details = new AutoSTADetails(reader);

        ArrayList data = details.getDetails();
        for (int i = 0; i < data.size(); i++) {
          HashMap columnList = (HashMap)data.get(i);
          String sqlID = (String)columnList.get("sql_simple_info_sql_id");
          if (sbSpaAllProfiles.length() == 0) {
            sbSpaAllProfiles.append(sqlID);
          } else {
            sbSpaAllProfiles.append(", " + sqlID);
          }
        }

      } catch (SQLException e) {
        logStackTrace(e);
      } catch (java.lang.Exception e) {
        logStackTrace(e);
      } finally {
        JDBCUtil.close(cstmt);
      }


    }
    if(sbSpaAllProfiles.length() > 0){
      return sbSpaAllProfiles.toString();
    }
    ResourceBundle rb = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(), getLocale());
    return rb.getString("KEY_SQL_PROFILES");
  }

  /**
   * With recomm, returns the key profile list built from the report. Otherwise it joins the SQL
   * IDs of the rows currently in m_sqlList, which only holds the loaded window, with ", ";
   * m_sqlList must already exist.
   */
  public String getSpaAllProfilesDesc(boolean recomm) {
    StringBuilder sbSpaAllProfiles = new StringBuilder();
    //List all available SQL profiles
    if (recomm) {
      sbSpaAllProfiles.append(getKeySQLProfilesDesc());
    }
    else {
      for (int i = 0; i < m_sqlList.getLength(); ++i) {
        // add a comma and then space as a separator
        if (sbSpaAllProfiles.length() == 0) {
          // first one
          sbSpaAllProfiles.append(getSqlData(i, "sqlId"));
        }
        else {
          sbSpaAllProfiles.append(", " + getSqlData(i, "sqlId"));
        }
      }
    }
    return sbSpaAllProfiles.toString();
  }

  public int getSqlBlockSize() {
    return m_sqlList.getBlockSize();
  }
  public int getSqlValue() {
    return m_sqlVal;
  }
  public int getSqlMinValue() {
    return 1;
  }
  public int getSqlMaxValue() {
    return m_maxSqlVal;
  }
  public DataObjectList getSqlList() {
    return m_sqlList;
  }
  /**
   * Formats the table's columns in order: four text columns, two number columns, seven icon-button
   * columns and one final text column.
   */
  public DataObjectList getSqlColFormats() {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    list.addItem(column);
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);
    return list;
  }
  public DataObjectList getSqlColHeader() {
    return m_sqlList.getColumnData();
  }

  public int getSelectedIndex() {
    return m_selectedIndex;
  }
  public int getTaskId() {
    return (int)m_taskID;
  }

  /**
   * Looks up the automatic task's ID and stores it in m_taskID; returns 1 when the lookup throws
   * and 0 when no task row exists.
   */
  public int getTaskId(PageInfo pageInfo) {
    int taskId = 1;
    try {
        taskId = (int)getID(pageInfo, "SELECT task_id FROM dba_advisor_tasks WHERE task_name='SYS_AUTO_SQL_TUNING_TASK'");
        m_taskID = taskId;
    } catch (SQLException sqle) {
        logStackTrace(sqle);
    }
    return taskId;
  }

  public String getTaskName() {
    return m_taskName;
  }

  /**
   * Null or empty names fall back to the automatic task, so getIsAuto then reports true.
   */
  public void setTaskName(String taskName) {
    if (taskName == null || "".equals(taskName)) {
      m_taskName = "SYS_AUTO_SQL_TUNING_TASK";
    } else {
      m_taskName = taskName;
    }
  }

  public String getTaskOwner() {
    return m_taskOwner;
  }

  public void setTaskOwner(String taskOwner) {
    if (taskOwner == null || "".equals(taskOwner)) {
      m_taskOwner = "SYS";
    } else {
      m_taskOwner = taskOwner;
    }
  }
  /**
   *
   * @param row
   * @param colName
   * @return
   */
  public Object getSqlData(int row, String colName) {
    GenDataObjectList list = m_sqlList;

    if (list == null) {
      return "";
    }
    DictionaryData data = (DictionaryData)list.getItem(row);
    return data.selectValue(null, colName);
  }

  /*
   * Loads the SQL ID, text and execution start of an auto task object.
   */
  public void setIDText(PageInfo pageInfo, int objId) {
    if (m_conn == null) {
      return;
    }
    PreparedStatement stmt = null;
    OracleResultSet rs = null;
    try {
      stmt
          =
              m_conn.prepareStatement("SELECT attr1, sql_text, execution_start FROM dba_advisor_objects o, dba_hist_sqltext h, dba_advisor_executions e"
                  +
                  " WHERE o.object_id = ? AND h.sql_id = o.attr1 AND o.task_name = 'SYS_AUTO_SQL_TUNING_TASK' AND o.owner = 'SYS'"
                  +
                  " AND o.execution_name = e.execution_name AND o.task_id = e.task_id");
      stmt.setLong(1, objId);
      rs = (OracleResultSet)stmt.executeQuery();
      if (rs != null && rs.next()) {
        int i = 1;
        m_sqlId = rs.getString(i++);
        m_sqltextLob = rs.getClob(i++);
        long length = m_sqltextLob.length();
        if (length > 40) {
          m_sqlText = m_sqltextLob.getSubString(1, 40) + "...";
        } else {
          m_sqlText = m_sqltextLob.getSubString(1, (int)length);

        }
        m_sDate = rs.getTimestamp(i++);
      }
    } catch (SQLException e) {
      setError(e.toString(), pageInfo);
    } finally {
      JDBCUtil.close(stmt, rs);
    }

  }

  public String getSqlId() {
    return m_sqlId;
  }

  public Clob getSqltextLob() {
    return m_sqltextLob;
  }

  public java.lang.String getSqlText() {
    return m_sqlText;
  }
  public java.sql.Timestamp getSDate() {
    return m_sDate;
  }

  /**
   * Set by handleSort and consumed once by initDetails112OrHigher when the request's event is
   * "sort".
   */
  private boolean m_sortDetail = false;

  /**
   * At 11.2 or higher the rows are fetched again in the new order, so the list is read only after
   * initDetails112OrHigher has replaced it. Older databases sort the rows already loaded. In the
   * 11.2 column layout index 2 is the PDB column; when it is not shown the page's indices from 2
   * on are one lower, so they are shifted up by one, and page column 3 becomes 4.
   */
  public void handleSort(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String sortValue = request.getParameter("value");
    String sortState = request.getParameter("state");

    m_sortDetail = true;
    if (m_conn.isVersionEqualOrHigher("11.2")) {
      initDetails112OrHigher(pageInfo);
    } 
    GenDataObjectList list = m_sqlList;

    if (sortValue == null) {
      sortValue = "0";
    }
    int columnIndex = 0;
    if (sortValue != null) {

      try {
        columnIndex = Integer.parseInt(sortValue);
      } catch (NumberFormatException e) {
      }
      if (!m_isCdb && columnIndex>=2){
        columnIndex ++;
      }
      if (sortState == null ||
          sortState.trim().equals("")) {
        if (m_conn.isVersionEqualOrHigher("11.2")) {
          list.setSortState(columnIndex, false);
        } else {
          list.sort(columnIndex);
          list.setSortState(columnIndex, true);
        }
      } else {
        boolean ascending = false;
        if (sortState.equals("ascending")) {
          ascending = true;
        }
        if (!m_conn.isVersionEqualOrHigher("11.2")) {
          list.sort(columnIndex, !ascending);
        }
        list.setSortState(columnIndex, !ascending);
      }
    }
  }

  // Start index of the previously shown page
  private int m_prevStartIndex = 0;

  /**
   * Returns the smallest multiple of 200 that is greater than m_prevStartIndex, by trying 200
   * times count with a growing count. For a previous start of 450 it tries 200 and 400, then
   * returns 600; for 0 it returns 200.
   */
  private int getPrevDataRangeMax(int count) {
    int maxVal = 200 * count;
    if (maxVal > m_prevStartIndex) {
      return maxVal;
    } else {
      return getPrevDataRangeMax(count + 1);
    }
  }

  /**
   * Decides whether the requested row lies in the 200-row window fetched around the previous
   * start. Moving forward it must not pass the window's end, and moving back it must not fall
   * below the window's start. Otherwise the details are fetched again. For example, with a
   * previous start of 0 the window ends at 200, so a request for row 26 is served from the list
   * and the list start becomes 26 - 0 - 1 = 25.
   */
  public void handleNavigation(PageInfo pageInfo) {

    HttpServletRequest request = pageInfo.getServletRequest();
    GenDataObjectList list = m_sqlList;
    String value = request.getParameter("value");

    if (value == null) {
      value = "1";
    }
    int nextStartIndex = Integer.parseInt(value);
    boolean hasDataInCache = false;
    int rangeMax = getPrevDataRangeMax(1);
    if (nextStartIndex > m_prevStartIndex) {
      if (nextStartIndex > rangeMax) {
        hasDataInCache = false;
      } else {
        hasDataInCache = true;
      }
    } else {
      if (nextStartIndex < (rangeMax - 200)) {
        hasDataInCache = false;
      } else {
        hasDataInCache = true;
      }
    }

    if (!hasDataInCache) {
      if (m_conn.isVersionEqualOrHigher("11.2")) {
        initDetails112OrHigher(pageInfo);
      } else {
        initDetails(pageInfo);
      }
    }
    m_prevStartIndex = nextStartIndex;
    int blocksize = list.getBlockSize();
    if (list.getMax() > blocksize) {
      int start = 1;
      if (value != null) {
        try {
          start = Integer.parseInt(value);
        } catch (NumberFormatException e) {
        }
      }

      list.setStart(start - (rangeMax - 200) - 1);
      m_sqlVal = start;
    }

  }
  /**
   * Replaces each "%s" in the statement with the next binding.
   * @param sqlStatement
   * @param bindings
   */
  public String doSubs(String sqlStatement, String[] bindings) {
    if (bindings != null) {
      StringBuffer newStr = new StringBuffer();
      String aValue = new String("");
      int startPos = 0;
      int subPos = sqlStatement.indexOf("%s", startPos);
      int whichSub = 0;
      while (subPos != -1) {
        newStr.append(sqlStatement.substring(startPos, subPos));
        if (whichSub < bindings.length) {
          aValue = bindings[whichSub];
          newStr.append(aValue);
        }
        startPos = subPos + 2;
        subPos = sqlStatement.indexOf("%s", startPos);
        whichSub++;
      }
      newStr.append(sqlStatement.substring(startPos));
      sqlStatement = newStr.toString();
    }
    return sqlStatement;
  }

  public static String getAutoSqlTuneLink(PageInfo pageInfo) {
    return getAutoSqlTuneLink(pageInfo, null, null);
  }

  /**
   * Links to the automatic tuning page with a doLoad event and, when given, the begin and end
   * times, and carries the current request's target and type parameters over.
   */
  public static String getAutoSqlTuneLink(PageInfo pageInfo, String beginTime,
                                          String endTime) {
    HashMap props = new HashMap(3);
    props.put("event", "doLoad");
    if (beginTime != null) {
      props.put("beginTime", beginTime);
    }
    if (endTime != null) {
      props.put("endTime", endTime);
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" +
                                "database/instance/autoSqlTune", props, null,
                                true);
    return ParamUtil.appendParams(url, "target,type", request);
  }

  /*
   * Get SQL Tuning advisor page
   */
  public String getDestinationURL(PageInfo pageInfo, SqlTableAttributes attr) {
    if (!m_conn.isVersionEqualOrHigher("11.2")) {
      return null;
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    String url = request.getContextPath() +
        "/console/database/instance/autoSqlTune";
    HashMap props = new HashMap();
    props.put("event", "viewReport");
    props.put("startDateLong", new Long(m_startDateLong));
    props.put("endDateLong", new Long(m_endDateLong));
    props.put("timePeriod", m_timePeriod);
    props.put("task_id", request.getParameter("task_id"));

    props.putAll(attr.getSqlTableParams());

    return ParamUtil.appendParams(URLUtil.getURL(url, props), "target,type,taskName,taskUser",
                               request);

  }

  /**
   * Rows of the statistics findings summary, set by initCharts at 11.2 or higher;
   * generateTableGatherStatsSql iterates them.
   */
  private GenDataObjectList m_statFindingSummary = null;

  /**
   * Adds one row per statistics finding with every key from the report, plus a destURL that opens
   * the details page filtered by the object's hash and name.
   */
  public void createStatFindingSummary(PageInfo pageInfo, AutoSTASummary autoStaSummary) {
    m_statFindingSummary = new GenDataObjectList();
    ArrayList al = autoStaSummary.getStatFindingSummary();
    for (int i = 0; i < al.size(); i++) {
      HashMap hm = (HashMap)al.get(i);
      DictionaryData row = new DictionaryData();
      m_statFindingSummary.addItem(row);
      String objId = (String)hm.get("hash");
      SqlTableAttributes attr = new SqlTableAttributes();
      attr.setTableProperty("stats_hash_filter", objId);
      attr.setTableProperty("stats_obj_name_filter", (String)hm.get("object_name"));
      row.put("destURL", getDestinationURL(pageInfo, attr));
      Iterator itr = hm.keySet().iterator();
      while (itr.hasNext()) {
        Object key = itr.next();
        row.put(key, hm.get(key));
      }
    }
  }

  public GenDataObjectList getStatFindingSummary() {
    return m_statFindingSummary;
  }

  private GenDataObjectList m_indexFindingSummary = null;

  /**
   * Adds one row per index finding with every report key and a destURL filtered by hash, table and
   * columns. It then attaches the command and INDEXTYPE of the matching index action, looked up
   * first by the bare index name and then by "schema.name".
   */
  public void createIndexFindingSummary(PageInfo pageInfo, AutoSTASummary autoStaSummary) {
    m_indexFindingSummary = new GenDataObjectList();
    ArrayList al = autoStaSummary.getIndexFindingSummary();
    HashMap<String, HashMap> indexFindingsExtraInfo = queryIndexRecommendationsProps(pageInfo);
    for (int i = 0; i < al.size(); i++) {
      HashMap hm = (HashMap)al.get(i);
      DictionaryData row = new DictionaryData();
      m_indexFindingSummary.addItem(row);
      String objId = (String)hm.get("hash");

      SqlTableAttributes attr = new SqlTableAttributes();
      attr.setTableProperty("index_hash_filter", objId);
      attr.setTableProperty("index_tab_name_filter",
                            (String)hm.get("table_name"));
      attr.setTableProperty("index_idx_cols_filter", (String)hm.get("columns"));
      row.put("destURL", getDestinationURL(pageInfo, attr));
      Iterator itr = hm.keySet().iterator();
      while (itr.hasNext()) {
        Object key = itr.next();
        row.put(key, hm.get(key));
      }

      // Look up the index action by name, then by schema-qualified name
      String indexName = "";
      if ((String)row.selectValue(null, "index_name") != null) {
        indexName = (String)row.selectValue(null, "index_name");
      }
      HashMap<String, String> indexExtraInfo =
        indexFindingsExtraInfo.get(indexName);
      if (indexExtraInfo == null) {
        String schema = (String)row.selectValue(null, "schema");
        if (schema != null && !schema.equals("")) {
          indexName = schema + "." + indexName;
        }

        indexExtraInfo = indexFindingsExtraInfo.get(indexName);
      }
      if (indexExtraInfo != null) {
        row.put("command", (String)indexExtraInfo.get("command"));
        row.put("INDEXTYPE", (String)indexExtraInfo.get("INDEXTYPE"));
      }
    }
  }

  /**
   * Queries the index actions ("CREATE INDEX" or "REBUILD INDEX") of the task.
   * @return
   *   HashMap of the following model:
   *   <ul>
   *     <li>Key: index name </li>
   *     <li>Value: HashMap with the "command" and "INDEXTYPE" properties </li>
   *   </ul>
   */
  private HashMap<String, HashMap> queryIndexRecommendationsProps(PageInfo pageInfo) {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    HashMap<String, HashMap> indexesActions = null;
    if (m_conn == null) {
      return indexesActions;
    }

    try {
      if (m_conn.isVersionEqualOrHigher("11.2")) {
        indexesActions = new HashMap<String, HashMap>();
        stmt =
            m_conn.prepareStatement("SELECT a.command, a.attr1, a.attr4 " +
                                    "FROM dba_advisor_actions a, dba_advisor_recommendations r, " +
                                    "dba_advisor_findings f " + "WHERE a.task_id = ? " +
                                    "AND a.command IN ('CREATE INDEX', 'REBUILD INDEX') " +
                                    "AND a.task_id = r.task_id " +
                                    "AND a.rec_id = r.rec_id " +
                                    "AND f.task_id = r.task_id " +
                                    "and f.finding_id = r.finding_id " +
                                    "AND f.type = 'PROBLEM' " +

                                    "order by a.command");
        stmt.setLong(1, m_taskID);
        rset = stmt.executeQuery();


        while (rset.next()) {
          int idx = 1;
          // Pull columns from ResultSet
          String command = rset.getString(idx++);
          String indexName = rset.getString(idx++);
          String indexType = rset.getString(idx++);
          // Create value for Key
          HashMap indexRecommInfo = new HashMap();
          indexRecommInfo.put("command", command);
          indexRecommInfo.put("INDEXTYPE", indexType);
          // Add to indexesActions
          if (indexesActions.get(indexName) == null) {
            indexesActions.put(indexName, indexRecommInfo);
          }
        }

      }
    } catch (SQLException e) {
      setError(e.toString(), pageInfo);
      return indexesActions;
    } finally {
      JDBCUtil.close(stmt, rset);
    }
    return indexesActions;
  }

  /*
   * Manual SQL tuning advisor specific
   */
  private HashMap taskAttributes = null;

  /**
   * Keeps the first attribute map from the report, or an empty map when there is none, so later
   * get("owner") calls return null instead of failing.
   */
  public void createManualTaskAttributes(AutoSTASummary autoStaSummary) {
    ArrayList al = autoStaSummary.getManualTaskAttributes();
    if (al == null || al.size() == 0) {
      taskAttributes = new HashMap();
    } else {
      taskAttributes = (HashMap)al.get(0);
    }
  }

  public HashMap getTaskAttributes() {
    return taskAttributes;
  }

  public GenDataObjectList getIndexFindingSummary() {
    return m_indexFindingSummary;
  }

  /*
   * AutoSqlTuneBean may simultaneously use in both auto and manual page, call this
   * method to check if it is manual sql tuning advisor
   */
  public boolean getIsManual() {
    return !getIsAuto();
  }

  /*
   * AutoSqlTuneBean may simultaneously use in both auto and manual page, call this
   * method to check if it is auto sql tuning advisor
   */
  public boolean getIsAuto() {
    return "SYS_AUTO_SQL_TUNING_TASK".equalsIgnoreCase(getTaskName());

  }

  /**
   * Sets the task name and owner directly, without the default substitution of the setters, before
   * looking up the object.
   */
  public String getObjectID(PageInfo pageInfo, String taskName, String taskOwner) {
    m_taskName = taskName;
    m_taskOwner = taskOwner;
    return getObjectID(pageInfo);
  }

  /**
   * Returns the first SQL object ID of the current task name and owner, or null when there is no
   * connection or no match; SQL errors go to the request.
   */
  public String getObjectID(PageInfo pageInfo) {
    pageInfo.getServletRequest();
    String taskName = m_taskName;
    String objectID = null;
    if(m_conn == null) {
      return objectID;
    }
    PreparedStatement stmt = null;
    OracleResultSet result = null;
    try {
      stmt = m_conn.prepareStatement("select object_id FROM dba_advisor_objects where type='SQL' and task_name=? and owner=?");
      stmt.setString(1, m_taskName);
      stmt.setString(2, m_taskOwner);
      result = (OracleResultSet)stmt.executeQuery();
      if (result != null && result.next()) {
        objectID = result.getString(1);
      }
    } catch(SQLException e) {
      setError(e.toString(), pageInfo);
    } finally {
      JDBCUtil.close(stmt, result);
    }
    return objectID;
  }

  public boolean getIsCdb() {
    return m_isCdb;
  }

  public void setIsCdb(boolean isCdb) {
    this.m_isCdb = isCdb;
  }

  // Stats are not shown for container databases
  public boolean getShowStats() {
    if (getIsAuto()) {
      return (m_conn.isVersionEqualOrHigher("11.2") && !m_isCdb);
    }
    else {
      return !m_isCdb;
    }
  }


  /**
   * Pretty-prints report XML as escaped text inside a hidden div. Each '<' starts a new line, and
   * the character after it is peeked (next, then previous) to adjust the depth. A closing tag goes
   * one level out unless it directly follows its own start tag, "<!" goes one level in, and a
   * start tag right after another start tag goes one level in. A "/>" ending marks the element as
   * closed, and each level is indented by four non-breaking spaces.
   */
  public static String traverseForward(CharacterIterator iter) {
    StringBuffer sb = new StringBuffer("<div ");
    sb.append("id=\"testLayer1\" ");
    sb.append("onClick=\"document.getElementById('testLayer1').style.visibility='hidden';return false;\" ");
    sb.append("style=\"visibility:hidden;position:absolute;font-size:11px;font-family:Tahoma;background-color:#C4CEE0;border:1px solid #979991;z-index:2;height:300px;width:460px;overflow:auto;top:700px;left:20px\"");
    int tabIndex = 0;
    boolean isPrevStartTag = false;
    for (char c = iter.first(); c != CharacterIterator.DONE; c = iter.next()) {
      if (c == '<') {
        sb.append("<br>");

        c = iter.next();
        if (c == '/') {
          if (!isPrevStartTag) {
            tabIndex--;
          }
          isPrevStartTag = false;
        } else if (c == '!') {
          tabIndex++;
          isPrevStartTag = false;
        } else {
          if (isPrevStartTag) {
            tabIndex++;
          }
          isPrevStartTag = true;
        }
        c = iter.previous();

        for (int i = 0; i < tabIndex; i++) {
          sb.append("&nbsp;&nbsp;&nbsp;&nbsp;");
        }
      } else if (c == '>') {
        c = iter.previous();
        if (c == '/') {
          isPrevStartTag = false;
        }
        c = iter.next();

      }
      if (c == '<') {
        sb.append("&lt;");
      } else if (c == '>') {
        sb.append("&gt;");
      } else {
        sb.append(c);
      }
    }
    sb.append("\n</div>");
    return sb.toString();
  }

  /**
   * Logs the Throwable stack trace to the log instead of putting it
   * to the client.
   *
   * @param t
   */
  private static final void logStackTrace(Throwable t) {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    ExceptionLogger log = new ExceptionLogger(m_log);
    if (log.isErrorEnabled()) {
      m_log.error(stack.toString());
    }
  }

  /**
   * Sets a generic error message to be displayed for any exceptions. The error
   * is written to the request as "errors".
   *
   * @param emsg error message.
   * @param pageInfo SDK page info.
   */
  public void setError(String emsg, PageInfo pageInfo) {
    ResourceBundle rb = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(),
        getLocale());
    Hashtable errors = new Hashtable();
    errors.put("titleText", rb.getString("ERROR"));
    String errmsg = AdvisorTasksController.enhanceMessage(emsg, pageInfo);
    errors.put("mainText", errmsg);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("errors", errors);
  }

  /**
   * Returns the style for the Y axis tick labels.
   * @return  Format for the Y Axis tick mark labels.
   */
  public NumberFormat getYAxisNumberFormat() {
    return NumberFormat.getIntegerInstance(getLocale());
  }

  /**
   * Initialize Task parameters related to the current SQL Tuning Result
   * @param pageInfo
   */
  public void initTaskParams(PageInfo pageInfo, String p_taskID) {
    if (m_conn == null) {
      return;
    }
    PreparedStatement stmt = null;
    OracleResultSet result = null;
    try {
      if (p_taskID == null || "".equals(p_taskID)) {
        isAuto = true;
        m_taskName = "SYS_AUTO_SQL_TUNING_TASK";
        m_taskOwner = "SYS";

        stmt = m_conn.prepareStatement("select task_id FROM dba_advisor_tasks " +
                                       "where task_name=? and owner=?");
        stmt.setString(1, m_taskName);
        stmt.setString(2, m_taskOwner);
      }
      else {
        isAuto = false;
        m_taskID = Integer.parseInt(p_taskID);
        stmt = m_conn.prepareStatement("select owner,task_name FROM dba_advisor_tasks " +
                                       "where task_id=?");
        stmt.setLong(1, m_taskID);
      }
      result = (OracleResultSet)stmt.executeQuery();
      if (result != null && result.next()) {
        if (p_taskID == null || "".equals(p_taskID)) {
          m_taskID = result.getLong(1);
        }
        else {
          m_taskOwner = result.getString(1);
          m_taskName = result.getString(2);
        }
      }
    } catch (SQLException e) {//SQL EXCEPTION
      setError(e.toString(), pageInfo);
    } finally {
      JDBCUtil.close(stmt, result);
    }
   }

  /**
   * Any failure while checking the version is logged, and the method then reports true.
   */
  public boolean getIfVersion11OrHigher() {
    try {
      EMConnection conn = getEMConnection();

      if (conn.isVersionEqualOrHigher("11.0")) {
        return true;
      }
      return false;
    } catch (Exception e) {
      m_log.error(e.getMessage());
    }
    return true;
  }


  /**
   * Builds one anonymous block with a dbms_stats.gather_table_stats call for each TABLE finding
   * whose problem is STALE or MISSING, with schema and table written as escaped literals.
   * StatsBean supplies the default options and appends the cascade argument. It also records the
   * tables as "schema.table" in m_spaStatsDesc. With no such row the block contains only begin and
   * end. The statistics summary must already exist.
   */
  public String generateTableGatherStatsSql() {
    StringBuffer sql = new StringBuffer("\nbegin");
    String schema;
    String objectName;
    String problem;
    String objectType;
    boolean parameterAdded = false;

    StatsGatherOptions options = new StatsGatherOptions();
    EMConnection conn = this.getEMConnection();
    StringBuilder spaStatsDesc = new StringBuilder();

    StatsBean.initializeDefaults(options, getEMConnection(), getLocale());

    int rowCount = m_statFindingSummary.getLength();
    for (int i = 0; i < rowCount; ++i) {
      DictionaryData row = (DictionaryData)m_statFindingSummary.getItem(i);
      objectType = (String)row.selectValue(null, "object_type");
      problem = (String)row.selectValue(null, "problem");

      if (objectType.equals("TABLE") &&
          (problem.equals("STALE") || problem.equals("MISSING"))) {
        objectName = (String)row.selectValue(null, "object_name");
        schema = (String)row.selectValue(null, "schema");

        sql.append("\n\ndbms_stats.gather_table_stats( \n");
        sql.append("ownname=> '")
          .append(escapeLiteral(schema))
          .append("', \n");
        sql.append("tabname=> '")
          .append(escapeLiteral(objectName))
          .append("' ");
        parameterAdded = true;

        parameterAdded = StatsBean.generateCascadeSql(sql,
                                                      parameterAdded,
                                                      options,
                                                      conn);
        sql.append(");");

        //
        // Store description
        //
        if (spaStatsDesc.length() == 0) {
          spaStatsDesc.append(schema + "." + objectName);
        }
        else {
          spaStatsDesc.append(", " + schema + "." + objectName);
        }
      }
    }
    sql.append("\n\nend;");
    m_spaStatsDesc = spaStatsDesc.toString();

    return sql.toString();
  }


  /**
   * Turns the CREATE INDEX findings into PL/SQL that creates invisible indexes. Each recommended
   * column is checked: an unindexed column goes into the new index's column list, a column found
   * only in an invisible index adds the recommended index name to the description instead, and a
   * column in a visible index is ignored. For example, columns "A, B" where only B is already in a
   * visible index give a new index on "A". Returns "" when nothing needs doing.
   */
  public String generateIndexSql() {
    StringBuffer sql = new StringBuffer();
    boolean submitJob = false;

    int rowCount = m_indexFindingSummary.getLength();
    // relationship is positional across the following lists
    ArrayList indexNames = new ArrayList();
    ArrayList indexTableNames = new ArrayList();
    ArrayList indexColumns = new ArrayList();
    String indexName;
    String command;
    String tableName;
    String schema;
    String columns;

    //
    // Store description
    //
    StringBuilder spaIndexDesc = new StringBuilder();
    for (int i = 0; i < rowCount; i++) {
      DictionaryData row =
          (DictionaryData)m_indexFindingSummary.getItem(i);
      // Rows without a CREATE INDEX command, or with an empty index name, table or column list,
      // are skipped.
      command = (String)row.selectValue(null, "command");
      indexName = (String)row.selectValue(null, "index_name");
      schema = (String)row.selectValue(null, "schema");
      tableName = (String)row.selectValue(null, "table_name");
      columns = (String)row.selectValue(null, "columns");
      if (command != null && command.equals("CREATE INDEX") &&
          indexName != null && !indexName.equals("") && tableName != null &&
          !tableName.equals("") &&
          columns != null && !columns.equals("")) {
        String[] arrColumns = columns.trim().split(",");
        String createIndexCols = "";
        for (String col : arrColumns) {
          col = col.trim();
          String idxVisible = getIndexVisibility(schema, tableName, col);
          if (idxVisible.equals("CREATE INDEX")) {
            submitJob = true;
            // Comma delimit columns inserted into index
            if (createIndexCols.equals("")) {
              createIndexCols += col;
            }
            else {
              createIndexCols += "," + col;
            }
          }
          else if (idxVisible.equals(INDEX_INVISIBLE)) {
            submitJob = true;
            String invIdxName = indexName;
            if(schema != null && !schema.equals("")) {
              invIdxName = schema + "." + indexName;
            }

            // Handle Stored Description
            if (spaIndexDesc.length() == 0) {
              spaIndexDesc.append(invIdxName);
            }
            else {
              spaIndexDesc.append(", ");
              spaIndexDesc.append(invIdxName);
            }
          }
        }

        // submitJob stays true once any row needed work, so a later row is only added when it has
        // unindexed columns of its own.
        if (submitJob && !createIndexCols.equals("")) {
          //
          // Store table, index creation properties
          //
          if(schema != null && !schema.equals("")) {
            indexName = schema + "." + indexName;
            tableName = schema + "." + tableName;
          }
          indexNames.add(indexName);
          indexTableNames.add(tableName);
          indexColumns.add(createIndexCols);

          //
          // Handle Stored Description
          //
          if (spaIndexDesc.length() == 0) {
          }
          else {
            spaIndexDesc.append(", ");
          }
          spaIndexDesc.append(indexName);
        }
      }
    }

    // The three lists are positional, so entry i of each describes the same index. v_spaIndexes
    // gets one null slot per index so that SPA_INDEX_SQL can fill each slot by position.
    if (submitJob) {
      m_spaIndexDesc = spaIndexDesc.toString();
      sql.append("dbms_output.put_line('Index SQL');\n");
      if (indexNames.size() > 0) {
        sql.append("v_spaIndexNames:=SPAIndexNames(");
        sql.append(buildStringIndexData(indexNames));
        sql.append(");\n");

        sql.append("v_spaIndexTables:=SPAIndexTables(");
        sql.append(buildStringIndexData(indexTableNames));
        sql.append(");\n");

        sql.append("v_spaIndexColumns:=SPAIndexColumns(");
        sql.append(buildStringIndexData(indexColumns));
        sql.append(");\n");

        sql.append("v_spaIndexes:=SPAIndexes(");
        for (int i = 0; i < indexNames.size(); i++) {
          if (i == 0) {
            sql.append("null");
          }
          else {
            sql.append(",null");
          }
        }
        sql.append(");\n");
        sql.append(SPA_INDEX_SQL);
      }
      return sql.toString();
    }
    else {
      return "";
    }
  }


  /**
   * Joins the values as escaped, quoted PL/SQL literals: ["X", "Y"] gives "'X','Y'".
   */
  private String buildStringIndexData(ArrayList data) {
    StringBuffer indexDataSQL = new StringBuffer();
    for (int i = 0; i < data.size(); i++) {
      if (i == 0) {
        indexDataSQL.append("'" + escapeLiteral(data.get(i)) + "'");
      }
      else {
        indexDataSQL.append(",'" + escapeLiteral(data.get(i)) + "'");
      }
    }
    return indexDataSQL.toString();
  }

  /**
   * Doubles the single quotes of a value placed inside a PL/SQL string literal.
   */
  private static String escapeLiteral(Object val) {
    return String.valueOf(val).replace("'", "''");
  }


  /**
   * Determine if index on table with specific column is visible.
   * @param owner:       Table owner
   * @param table_name:  Table name
   * @param column_name: Column name
   * @return
   *   Following possible values (not case sensitive):
   *   <ul>
   *    <li>VISIBLE: Column is indexed and in a visible index</li>
   *    <li>INVISIBLE: Column is only in an index that is Invisible</li>
   *    <li>CREATE INDEX: Column is not indexed in any index </li>
   *   </ul>
   */
  private String getIndexVisibility(String owner,
                                    String table_name,
                                    String column_name) {
    if(m_conn == null) {
      return "CREATE INDEX";
    }
    PreparedStatement stmt = null;
    OracleResultSet result = null;
    String visibility = "CREATE INDEX";

    //
    // Query DBA_IND_COLUMNS joined with DBA_INDEXES
    //
    try {
      stmt = m_conn.prepareStatement("select i.visibility " +
                                     "from dba_ind_columns c, dba_indexes i " +
                                     "where i.table_owner = ? and i.table_name = ? and c.column_name = ? " +
                                     "and i.index_name = c.index_name and i.owner = c.indeX_owner " +
                                     "order by i.index_name, c.column_position");
      stmt.setString(1, owner);
      stmt.setString(2, table_name);
      stmt.setString(3, column_name);
      result = (OracleResultSet)stmt.executeQuery();
      if (result != null && result.next()) {
        int i = 1;
        visibility =
  result.getString(i++);
      }
    } catch (SQLException e) {//SQL EXCEPTION
      logStackTrace(e);
      return "CREATE INDEX";
    } finally {
      JDBCUtil.close(stmt, result);
    }
    return visibility;
  }


  public String getSpaIndexDesc() {
    return m_spaIndexDesc;
  }

  public String getSpaStatsDesc() {
    return m_spaStatsDesc;
  }

  /**
   * Get the sql counts for a given time period. This method will return the results
   * in a Map object passed in by the caller.
   * @param sqlCounts The calling method will pass in a Map that will be returned with the
   *                  resulting values in it.
   *
   * @param timePeriod The selected time period
   */
  public void getSQLCountsForTimePeriod(Map<String, Long> sqlCounts, String timePeriod) {
    if (sqlCounts == null) {
      sqlCounts = new HashMap<String, Long> ();
    }
    try {
      m_timePeriod = timePeriod;
      initTimePeriod(null);
      initCharts(null, true);

      sqlCounts.put("total_sql", new Long(m_tunedSql));
      sqlCounts.put("total_distinct_sql", new Long(m_distinctSql));
      sqlCounts.put("total_sql_with_findings", new Long(m_findingSql));
      sqlCounts.put("total_sql_with_errors", new Long(m_errorSql));
    } catch (Exception e) {
      sqlCounts.put("total_sql", new Long(0));
      sqlCounts.put("total_distinct_sql", new Long(0));
      sqlCounts.put("total_sql_with_findings", new Long(0));
      sqlCounts.put("total_sql_with_errors", new Long(0));
    }
  }
}
