package oracle.sysman.db.adm.inst.undo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.UndoMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.adm.instance.undo.UndoAdvisoryBean;

import org.apache.log4j.Category;

/**
 * Data source behind the 10g undo management and undo advisor pages, cached by
 * UndoAdvisoryController under "undoBean".
 * <p>
 * The graph, the retention in the chosen unit and apply/revert come from UndoDataSource. The
 * analysis for a time interval (undo health, recommended retention, no-data flag, auto tuning)
 * is delegated to an {@link UndoAdvisoryBean}, built by {@link #initialize}. The page also keeps
 * the chosen analysis interval (one of the preset choices or a remembered customized period,
 * picked by its index), the show/hide state of the graphs and the list of undo tablespaces for
 * the "change tablespace" page.
 */
public class UndoAdvisoryDataSource extends UndoDataSource
{
  /** Interval choices, also the UndoMsg keys of their labels. */
  public static final String LAST_ONE_HOUR      = "LAST_ONE_HOUR";
  public static final String LAST_ONE_DAY       = "LAST_ONE_DAY";
  public static final String LAST_SEVEN_DAY     = "LAST_SEVEN_DAYS";
  public static final String CUSTOMIZE_INTERVAL = "CUSTOMIZE_INTERVAL";

  /** Prefix of the choice values naming a remembered customized period; the suffix is its index. */
  public static final String CUSTOMIZED_PERIOD_PREFIX = "CUSTOMIZED_";

  /** How many customized periods are remembered; the oldest is dropped first. */
  public static final int MAX_CUSTOMIZED_PERIODS = 5;

  private static final String SERVER_MANAGEMENT_SQL =
    "SELECT count(*) FROM all_objects WHERE owner = 'SYS' AND object_name = 'DBMS_UNDO_ADV'";

  private static final String UNDO_TABLESPACES_SQL =
    "SELECT t.tablespace_name, t.status, "
    + "NVL(SUM(f.bytes), 0)/1024/1024 size_mb "
    + "FROM dba_tablespaces t, dba_data_files f "
    + "WHERE t.contents = 'UNDO' AND t.tablespace_name = f.tablespace_name(+) "
    + "AND t.tablespace_name LIKE ? "
    + "GROUP BY t.tablespace_name, t.status ORDER BY 1";

  private static final Category m_logger =
    Category.getInstance(UndoAdvisoryDataSource.class.getName());

  private Locale           m_locale = Locale.getDefault();
  private String           m_contextPath;
  private String           m_target;
  private String           m_type;
  private EMConnection     m_conn;
  private UndoAdvisoryBean m_advisor;

  private boolean          m_targetCDB;
  private boolean          m_targetPDB;
  private boolean          m_targetRoot;

  /** True when the user changed the retention by hand instead of taking the recommendation. */
  private boolean          m_manually = false;
  private boolean          m_showGraph = true;
  private boolean          m_showGraphSysActivity = true;

  /** The retention text last sent to the advisor graph, in the current unit. */
  private String           m_undoRetentionForAdvisor;
  /** The retention string and unit before the last edit, for revert. */
  private String           m_savedRetentionString;
  private String           m_savedUnit;
  private int              m_savedRetentionSeconds = -1;

  private String           m_intervalChoice = LAST_SEVEN_DAY;
  private String           m_previousIntervalChoice = LAST_SEVEN_DAY;
  private TimeInterval     m_previousInterval;
  private final ArrayList<TimeInterval> m_customizedPeriods = new ArrayList<TimeInterval>();

  /** Undo tablespaces for the switch page: rows of {name, status, size in MB}. */
  private ArrayList<String[]> m_undoTablespaceRows = new ArrayList<String[]>();
  private String           m_searchName;
  private int              m_selectedIndex = -1;

  public UndoAdvisoryDataSource()
  {
    this(Locale.getDefault(), null, null, null);
  }

  public UndoAdvisoryDataSource(Locale locale, String contextPath, String target, String type)
  {
    super(locale);
    m_locale = locale;
    m_contextPath = contextPath;
    m_target = target;
    m_type = type;
  }

  // ------------------------------------------------------------------
  //  set up
  // ------------------------------------------------------------------

  /**
   * True when the database offers the server-managed undo advisor (10g and later with the
   * DBMS_UNDO_ADV package).
   */
  public static boolean is10iSVRMGMTdb(EMConnection conn) throws SQLException
  {
    if (conn == null || !conn.isVersionEqualOrHigher("10.1"))
      return false;

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(SERVER_MANAGEMENT_SQL);
      rs = stmt.executeQuery();
      return rs.next() && rs.getInt(1) > 0;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** True when the user holds the DBA role (PDB_DBA on autonomous databases). */
  public boolean hasDBARole(EMConnection conn, String user) throws SQLException
  {
    UndoAdvisoryBean bean = (m_advisor != null) ? m_advisor : new UndoAdvisoryBean(conn);
    bean.setEMConnection(conn);
    return bean.hasDBARole(user);
  }

  /**
   * Binds the data source to the connection and request. The advisor starts on the last seven
   * days.
   */
  public void initialize(EMConnection conn, Locale locale, String contextPath,
                         String target, String type)
  {
    m_conn = conn;
    m_locale = locale;
    m_contextPath = contextPath;
    m_target = target;
    m_type = type;
    m_advisor = new UndoAdvisoryBean(conn, locale);
    m_intervalChoice = LAST_SEVEN_DAY;
    m_previousIntervalChoice = LAST_SEVEN_DAY;
    if (contextPath != null)
    {
      setUndoGraphURL(contextPath + "/console/database/instance/undoAdvisor?event=graph"
                      + "&target=" + target + "&type=" + type);
    }
  }

  public void setLocale(Locale locale)
  {
    if (locale != null)
      m_locale = locale;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public String getTarget()      { return m_target; }
  public String getType()        { return m_type; }
  public String getContextPath() { return m_contextPath; }

  public UndoAdvisoryBean getAdvisor()
  {
    return m_advisor;
  }

  public void setTargetCDB(boolean b)
  {
    m_targetCDB = b;
    if (m_advisor != null) m_advisor.setTargetCDB(b);
  }

  public void setTargetPDB(boolean b)
  {
    m_targetPDB = b;
    if (m_advisor != null) m_advisor.setTargetPDB(b);
  }

  public void setTargetRoot(boolean b)
  {
    m_targetRoot = b;
    if (m_advisor != null) m_advisor.setTargetRoot(b);
  }

  public boolean isTargetCDB()  { return m_targetCDB; }
  public boolean isTargetPDB()  { return m_targetPDB; }
  public boolean isTargetRoot() { return m_targetRoot; }

  // ------------------------------------------------------------------
  //  population
  // ------------------------------------------------------------------

  /**
   * Reads the undo management information and runs the analysis for the current interval. A
   * failure is recorded in the error hash.
   */
  public void populateManagement(EMConnection conn)
  {
    m_conn = conn;
    advisor(conn);
    try
    {
      m_advisor.initUndoManagement(conn.getInstanceNumber(), conn.getDBID());
    }
    catch (SQLException e)
    {
      recordError(e);
    }
  }

  /** Reads the retention and graph data, then refreshes the analysis for the interval. */
  @Override
  public void populate(EMConnection conn)
  {
    m_conn = conn;
    super.populate(conn);
    m_undoRetentionForAdvisor = String.valueOf(getCurrentUndoRetention());
    m_savedRetentionString = null;
    m_savedUnit = null;
    m_savedRetentionSeconds = -1;
    advisor(conn);
    try
    {
      m_advisor.initAnalysis();
    }
    catch (SQLException e)
    {
      recordError(e);
    }
  }

  private UndoAdvisoryBean advisor(EMConnection conn)
  {
    if (m_advisor == null)
    {
      m_advisor = new UndoAdvisoryBean(conn, m_locale);
      m_advisor.setTargetCDB(m_targetCDB);
      m_advisor.setTargetPDB(m_targetPDB);
      m_advisor.setTargetRoot(m_targetRoot);
    }
    else if (conn != null)
    {
      m_advisor.setEMConnection(conn);
    }
    return m_advisor;
  }

  private void recordError(Exception e)
  {
    m_logger.error("UndoAdvisoryDataSource: " + e);
    m_pendingError = e.getMessage();
  }

  private String m_pendingError;

  @Override
  public Hashtable getErrorHash()
  {
    Hashtable errors = super.getErrorHash();
    if (m_pendingError != null && errors.isEmpty())
    {
      ResourceBundle rb = bundle();
      errors.put("titleText", rb.getString("UNDO_ERROR"));
      errors.put("mainText", m_pendingError);
    }
    return errors;
  }

  @Override
  public void resetErrorHash()
  {
    super.resetErrorHash();
    m_pendingError = null;
  }

  private ResourceBundle bundle()
  {
    return ResourceBundle.getBundle(UndoMsg.class.getName(), m_locale);
  }

  // ------------------------------------------------------------------
  //  analysis results
  // ------------------------------------------------------------------

  public boolean getNoDataAvailable()
  {
    return m_advisor != null && m_advisor.getNoDataAvailable();
  }

  /** The advisor's health indicator; 4 means the undo tablespace is missing. */
  public int getHealthIndicator()
  {
    return (m_advisor != null) ? m_advisor.getHealthIndicator() : 0;
  }

  public boolean isHealthy()
  {
    return m_advisor == null || m_advisor.isHealthy();
  }

  public String getProblem()        { return (m_advisor != null) ? m_advisor.getProblem() : null; }
  public String getRecommendation() { return (m_advisor != null) ? m_advisor.getRecommendation() : null; }
  public String getRationale()      { return (m_advisor != null) ? m_advisor.getRationale() : null; }

  /** The advisor's recommended retention in seconds, 0 when there is none. */
  public long getRecommendedRetentionForApply()
  {
    if (m_advisor == null)
      return 0;
    long r = m_advisor.getRecommendedRetention();
    return (r > 0) ? r : 0;
  }

  public long getRecommendedTbsSize()
  {
    return (m_advisor != null) ? m_advisor.getRecommendedTbsSize() : 0;
  }

  public long getLongestQuery()
  {
    return (m_advisor != null) ? m_advisor.getLongestQuery() : 0;
  }

  public boolean isAutoTuneRetention()
  {
    return m_advisor != null && m_advisor.isAutoTuneRetention();
  }

  public String getUndoTableSpace()
  {
    String tbs = (m_advisor != null) ? m_advisor.getUndoTableSpace() : null;
    return (tbs != null) ? tbs : getCurrUndoTbs();
  }

  public boolean isUndoModeLocal()
  {
    return m_advisor != null && m_advisor.isUndoModeLocal();
  }

  public boolean getIsSupportUndoLocal()
  {
    return m_advisor != null && m_advisor.isSupportUndoLocal();
  }

  public String getUndoRetentionForAdvisor()
  {
    return (m_undoRetentionForAdvisor != null)
      ? m_undoRetentionForAdvisor : String.valueOf(getCurrentUndoRetention());
  }

  /** Sets UNDO_RETENTION to 0 so the database tunes the retention itself. */
  public void turnOnAutoTune() throws SQLException
  {
    advisor(m_conn).turnOnAutoTune();
  }

  // ------------------------------------------------------------------
  //  retention editing
  // ------------------------------------------------------------------

  /**
   * Takes the retention text typed in the current unit. With {@code updateGraph} the advisor
   * graph follows the new value; errors go to {@code error} (page) and {@code retError} (field).
   */
  public void setCurrentUndoRetentionString(String retentionString, boolean updateGraph,
                                            Hashtable error, Hashtable retError)
  {
    if (m_savedRetentionSeconds < 0)
    {
      m_savedRetentionSeconds = currentRetentionSeconds;
      m_savedRetentionString = getCurrentUndoRetentionString();
      m_savedUnit = getCurrentUnit();
    }
    setCurrentUndoRetentionString(retentionString, error, retError);
    if (updateGraph && error.isEmpty() && retError.isEmpty())
    {
      m_undoRetentionForAdvisor = retentionString;
    }
  }

  /** Sets the retention in the current unit. */
  public void setCurrentUndoRetention(long retention)
  {
    setCurrentUndoRetention((int) Math.min(retention, Integer.MAX_VALUE));
  }

  /** Goes back to the retention and unit before the last edit. */
  public void revertCurrentUndoRetentionString()
  {
    if (m_savedRetentionSeconds >= 0)
    {
      if (m_savedUnit != null)
        setCurrentUnit(m_savedUnit);
      currentRetentionSeconds = m_savedRetentionSeconds;
      setCurrentUndoRetentionString(m_savedRetentionString, new Hashtable(), new Hashtable());
      m_undoRetentionForAdvisor = m_savedRetentionString;
    }
    else
    {
      revert();
    }
    m_savedRetentionSeconds = -1;
    m_savedRetentionString = null;
    m_savedUnit = null;
    m_manually = false;
  }

  /**
   * A click on the advisor graph: {@code index} is "curve:point" (or only the point, on the high
   * curve). The retention moves to that point.
   */
  public void setClickingPoint(String index, Hashtable error, Hashtable retError)
  {
    int curve = HIGH_CURVE;
    int point;
    try
    {
      String s = index.trim();
      int sep = s.indexOf(':');
      if (sep < 0) sep = s.indexOf('_');
      if (sep >= 0)
      {
        curve = Integer.parseInt(s.substring(0, sep).trim());
        point = Integer.parseInt(s.substring(sep + 1).trim());
      }
      else
      {
        point = Integer.parseInt(s);
      }
    }
    catch (NumberFormatException e)
    {
      ResourceBundle rb = bundle();
      error.put("titleText", rb.getString("UNDO_ERROR"));
      error.put("mainText", e.getMessage());
      return;
    }
    if (curve < 0 || curve >= getCurveCount() || point < 0 || point >= getPointCount(curve))
    {
      ResourceBundle rb = bundle();
      error.put("titleText", rb.getString("UNDO_ERROR"));
      error.put("mainText", MessageFormat.format("{0}", index));
      return;
    }
    if (m_savedRetentionSeconds < 0)
    {
      m_savedRetentionSeconds = currentRetentionSeconds;
      m_savedRetentionString = getCurrentUndoRetentionString();
      m_savedUnit = getCurrentUnit();
    }
    setHitPointonCurve(curve);
    setHighlightPoint(getCurveX(curve, point), getCurveY(curve, point));
    String retention = String.valueOf(getCurrentUndoRetention());
    setCurrentUndoRetentionString(retention, error, retError);
    m_undoRetentionForAdvisor = retention;
    m_manually = true;
  }

  public void setManually(boolean manually)
  {
    m_manually = manually;
  }

  public boolean getManually()
  {
    return m_manually;
  }

  /** True when the retention follows the advisor (not changed by hand). */
  public boolean getAutomatically()
  {
    return !m_manually;
  }

  public void setShowGraph(boolean b)            { m_showGraph = b; }
  public boolean getShowGraph()                  { return m_showGraph; }
  public void setShowGraphSysActivity(boolean b) { m_showGraphSysActivity = b; }
  public boolean getShowGraphSysActivity()       { return m_showGraphSysActivity; }

  // ------------------------------------------------------------------
  //  analysis interval
  // ------------------------------------------------------------------

  public TimeInterval getTimeInterval()
  {
    return (m_advisor != null) ? m_advisor.getTimeInterval() : null;
  }

  /** Moves the analysis to the interval and reruns it. */
  public void setTimeInterval(TimeInterval interval) throws SQLException
  {
    UndoAdvisoryBean adv = advisor(m_conn);
    TimeInterval old = adv.getTimeInterval();
    if (old != null && old != interval)
      m_previousInterval = old;
    adv.setTimeInterval(interval, m_locale);
    adv.initAnalysis();
  }

  public String getIntervalChoiceOption()
  {
    return m_intervalChoice;
  }

  public void setIntervalChoiceOption(String choice)
  {
    if (choice != null && !choice.equals(m_intervalChoice))
      m_previousIntervalChoice = m_intervalChoice;
    m_intervalChoice = choice;
  }

  /** Remembers a customized period so it can be chosen again from the interval list. */
  public void setCustomizeAnalysisTimePeriod(TimeInterval interval)
  {
    if (interval == null)
      return;
    m_customizedPeriods.add(0, interval);
    while (m_customizedPeriods.size() > MAX_CUSTOMIZED_PERIODS)
      m_customizedPeriods.remove(m_customizedPeriods.size() - 1);
    setIntervalChoiceOption(CUSTOMIZED_PERIOD_PREFIX + "0");
  }

  /** The remembered customized periods, most recent first. */
  public ArrayList<TimeInterval> getCustomizeAnalysisTimePeriods()
  {
    return new ArrayList<TimeInterval>(m_customizedPeriods);
  }

  /** True when {@code choice} names a remembered customized period. */
  public boolean isValidCustomizeAnalysisTimePeriod(String choice)
  {
    return customizedIndex(choice) >= 0;
  }

  /** The remembered period named by {@code choice}. */
  public TimeInterval getCustomizeAnalysisTimePeriod(String choice)
    throws NumberFormatException
  {
    int i = customizedIndex(choice);
    if (i < 0)
      throw new NumberFormatException(String.valueOf(choice));
    return m_customizedPeriods.get(i);
  }

  private int customizedIndex(String choice)
  {
    if (choice == null)
      return -1;
    String s = choice.startsWith(CUSTOMIZED_PERIOD_PREFIX)
      ? choice.substring(CUSTOMIZED_PERIOD_PREFIX.length()) : choice;
    try
    {
      int i = Integer.parseInt(s.trim());
      return (i >= 0 && i < m_customizedPeriods.size()) ? i : -1;
    }
    catch (NumberFormatException e)
    {
      return -1;
    }
  }

  /** True when a start or end field of the interval is blank. */
  public boolean startEndTimeEmpty(TimeInterval interval)
  {
    return blank(interval.getStartDate()) || blank(interval.getStartTime())
        || blank(interval.getEndDate()) || blank(interval.getEndTime());
  }

  private static boolean blank(String s)
  {
    return s == null || s.trim().length() == 0;
  }

  /** True when the interval's start is before its end (checked by the database). */
  public boolean timeIntervalValidated(TimeInterval interval) throws SQLException
  {
    if (interval.getBeginInterval() == null || interval.getEndInterval() == null)
      return false;
    return advisor(m_conn).isIntervalValid(interval);
  }

  /** The customized-interval page was cancelled: the earlier choice and interval come back. */
  public void cancelCustomizeInterval()
  {
    if (CUSTOMIZE_INTERVAL.equals(m_intervalChoice))
      m_intervalChoice = m_previousIntervalChoice;
    if (m_previousInterval != null && m_advisor != null
        && m_advisor.getTimeInterval() != m_previousInterval
        && CUSTOMIZE_INTERVAL.equals(m_previousIntervalChoice))
    {
      try
      {
        setTimeInterval(m_previousInterval);
      }
      catch (SQLException e)
      {
        recordError(e);
      }
    }
  }

  // ------------------------------------------------------------------
  //  switching the undo tablespace
  // ------------------------------------------------------------------

  public void setSearchName(String name)
  {
    m_searchName = name;
  }

  public String getSearchName()
  {
    return m_searchName;
  }

  /** Reads the undo tablespaces matching the search name. */
  public void populateUndoTablespaces(EMConnection conn)
  {
    m_conn = conn;
    ArrayList<String[]> rows = new ArrayList<String[]>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(UNDO_TABLESPACES_SQL);
      String pattern = blank(m_searchName) ? "%" : m_searchName.trim().toUpperCase() + "%";
      stmt.setString(1, pattern);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        rows.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3) });
      }
    }
    catch (SQLException e)
    {
      recordError(e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    m_undoTablespaceRows = rows;
    m_selectedIndex = -1;
  }

  /** Rows of {name, status, size in MB}. */
  public ArrayList<String[]> getUndoTablespaceRows()
  {
    return m_undoTablespaceRows;
  }

  public void setSelectedIndex(int index)
  {
    m_selectedIndex = index;
  }

  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }

  /**
   * Makes the selected undo tablespace the instance's undo tablespace. Returns the information
   * message (titleText, mainText) for the page.
   */
  public Hashtable switchUndoTablespace(EMConnection conn) throws AdminObjectException
  {
    ResourceBundle rb = bundle();
    ResourceBundle objRb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);
    Hashtable info = new Hashtable();
    String oldTbs = getCurrUndoTbs();

    if (m_selectedIndex < 0 || m_selectedIndex >= m_undoTablespaceRows.size())
    {
      info.put("titleText", objRb.getString("INFORMATION"));
      info.put("mainText", MessageFormat.format(rb.getString("TABLESPACE_NOT_SWITCHED"),
                                                new Object[] { oldTbs }));
      return info;
    }

    String newTbs = m_undoTablespaceRows.get(m_selectedIndex)[0];
    if (newTbs == null || newTbs.equalsIgnoreCase(oldTbs))
    {
      info.put("titleText", objRb.getString("INFORMATION"));
      info.put("mainText", MessageFormat.format(rb.getString("TABLESPACE_NOT_SWITCHED"),
                                                new Object[] { oldTbs }));
      return info;
    }

    String sql = "ALTER SYSTEM SET UNDO_TABLESPACE = \"" + newTbs.replace("\"", "\"\"") + "\"";
    if (isRAC())
      sql += " SID = '" + getInstanceName() + "'";
    try
    {
      conn.executeDDL(sql);
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }

    currentUndoTablespace = newTbs;
    info.put("titleText", objRb.getString("INFORMATION"));
    info.put("mainText", MessageFormat.format(rb.getString("TABLESPACE_SWITCHED"),
                                              new Object[] { oldTbs, newTbs }));
    return info;
  }
}
