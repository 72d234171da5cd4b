package oracle.sysman.emo.perf.bean.spia;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.sqla.SqlAccessMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.util.dbrat.DBSpaUtil;

/**
 *  SQL Performance Analyzer task object class.
 */
public class SpiaTask extends DBMonitoringObject
{
  public void init(EMConnection conn) throws Exception
  {
  }

  /**
   *  Header
   *
   *  @return String
   */
  public String getHeader()
  {
    return "";
  }

  public String getTaskNameForDisplay()
  {
    return getTaskName();
  }

  public String getTaskName()
  {
    return m_taskName;
  }

  public String getTaskNameForSql()
  {
    String name = BeanUtils.prepForSQL(getTaskName());
    return BeanUtils.escapeQuote(name);
  }

  public void setTaskName(String taskName)
  {
    m_taskName = SPIAUtil.stringToUpperStringKeepQuote(taskName);
  }

  public String getTaskOwner()
  {
    return m_taskOwner;
  }

  public String getTaskOwnerForSql()
  {
    return BeanUtils.prepForSQL(getTaskOwner());
  }

  public void setTaskOwner(String taskOwner)
  {
    m_taskOwner = SPIAUtil.stringToUpperStringKeepQuote(taskOwner);
  }

  /**
   * Returns the full task name
   */
  public String getFullTaskNameForDisplay()
  {
    // Only the task name is checked. A set name with a null owner shows as "null.NAME".
    if (m_taskName != null && m_taskName.length() != 0)
    {
      return getTaskOwner() + "." + getTaskName();
    }
    else
    {
      return "";
    }
  }

  /**
   *  Task Description
   *
   *  @return String
   */
  public String getTaskDescription()
  {
    return m_taskDescription;
  }

  public String getTaskDescriptionForSql()
  {
    int maxDescriptionLength = 256;
    // The description is cut to 256 characters, so a 300-character description becomes its first
    // 256. A null description throws here.
    String description = (m_taskDescription.length() > maxDescriptionLength) ? m_taskDescription.substring(0, maxDescriptionLength) : m_taskDescription;
    return BeanUtils.escapeQuote(description);
  }

  public void setTaskDescription(String analysisDescription)
  {
    m_taskDescription = analysisDescription;
  }

  public String getStsName()
  {
    return m_stsName;
  }

  public String getStsNameForSql()
  {
    String name = BeanUtils.prepForSQL(getStsName());
    return BeanUtils.escapeQuote(name);
  }

  public String getStsOwner()
  {
    return m_stsOwner;
  }

  public String getStsOwnerForSql()
  {
    String owner = BeanUtils.prepForSQL(getStsOwner());
    return BeanUtils.escapeQuote(owner);
  }

  public String getTimeLimitPerSQL()
  {
    return m_timeLimitPerSQL;
  }

  public void setTimeLimitPerSQL(String timeLimitPerSQL)
  {
    m_timeLimitPerSQL = timeLimitPerSQL;
  }

  public String getTimeLimitPerSQLUnit()
  {
    return m_timeLimitPerSQLUnit;
  }

  public void setTimeLimitPerSQLUnit(String unit)
  {
    m_timeLimitPerSQLUnit = unit;
  }

  public GenDataObjectList getTimeLimitPerSQLUnitList()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
    m_timeLimitPerSQLUnitList = new GenDataObjectList(false);

    DictionaryData row = new DictionaryData();
    row.put(STEXT, rb.getString("SECOND"));
    row.put(SVAL, "SECOND");
    m_timeLimitPerSQLUnitList.addItem(row);

    row = new DictionaryData();
    row.put(STEXT, rb.getString("MINUTE"));
    row.put(SVAL, "MINUTE");
    m_timeLimitPerSQLUnitList.addItem(row);

    row = new DictionaryData();
    row.put(STEXT, rb.getString("HOUR"));
    row.put(SVAL, "HOUR");
    m_timeLimitPerSQLUnitList.addItem(row);

    return m_timeLimitPerSQLUnitList;
  }

  public String getFullStsName()
  {
    String stsOwner = getStsOwner();
    String stsName = getStsName();
    // Both owner and name must be non-empty, or the result is an empty string rather than a
    // partial "owner." or ".name".
    if (stsOwner != null && stsOwner.length() != 0 && stsName != null && stsName.length() != 0)
    {
      return getStsOwner() + "." + getStsName();
    }
    else
    {
      return "";
    }
  }

  /**
   * Set the STS name with "owner.stsname"
   */
  public void setFullStsName(String s)
  {
    // "owner.name" sets both parts. A bare name takes the connection user as owner. Input with
    // more than two dots uses only the first two tokens. An empty string yields zero tokens, so
    // both fields stay unchanged.
    StringTokenizer st = new StringTokenizer(s, ".");
    if (st.countTokens() == 1)
    {
      setStsOwner(getConnection().getUsername().toUpperCase());
      setStsName(st.nextToken());
    }
    else
    {
      if (st.hasMoreTokens())
      {
        setStsOwner(st.nextToken().trim());
      }
      if (st.hasMoreTokens())
      {
        setStsName(st.nextToken().trim());
      }
    }
  }

  /**
    * Sets the owner of the SQL tuning set. Connection owner (logged in user) for
    * null or empty.
    */
  public void setStsOwner(String s)
  {
    // A null or empty owner falls back to the connection user in upper case. Any other value goes
    // through stringToUpperStringKeepQuote.
    if (s == null || s.length() == 0)
    {
      m_stsOwner = getConnection().getUsername().toUpperCase();
    }
    else
    {
      m_stsOwner = SPIAUtil.stringToUpperStringKeepQuote(s);
    }
  }

  public void setStsName(String s)
  {
    if (s == null || s.length() == 0)
    {
      m_stsName = null;
    }
    else
    {
      m_stsName = SPIAUtil.stringToUpperStringKeepQuote(s);
    }
  }

  public GenDataObjectList getPerSqlTimeLimitList()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
    m_perSqlTimeLimitList = new GenDataObjectList(false);

    DictionaryData row = new DictionaryData();
    row.put(STEXT, rb.getString("FIVEMINS"));
    row.put(SVAL, "FIVEMINS");
    m_perSqlTimeLimitList.addItem(row);

    row = new DictionaryData();
    row.put(STEXT, rb.getString("UNLIMITED"));
    row.put(SVAL, "UNLIMITED");
    m_perSqlTimeLimitList.addItem(row);

    row = new DictionaryData();
    row.put(STEXT, rb.getString("CUSTOMIZE"));
    row.put(SVAL, "CUSTOMIZE");
    m_perSqlTimeLimitList.addItem(row);

    return m_perSqlTimeLimitList;
  }

  public String getPerSqlTimeLimitSelected()
  { return m_perSqlTimeLimitSelected; }

  public void setPerSqlTimeLimitSelected(String value)
  { m_perSqlTimeLimitSelected = value; }

  public GenDataObjectList getCreationMethodList()
  {  return m_creationMethodList; }

  public String getCreationMethodSelected()
  { return m_creationMethodSelected; }

  public void setCreationMethodSelected(String value)
  {
    boolean wasFromSts = "FROM_STS".equals(m_creationMethodSelected);
    m_creationMethodSelected = value;
    // Selecting FROM_STS sets the STS flag and switching away from FROM_STS clears it; a flag set
    // elsewhere (such as the upgrade task's pre-change method) is kept. A null value throws.
    if (wasFromSts || value.equals("FROM_STS"))
    {
      setBuildFromSTSSelected(value.equals("FROM_STS"));
    }
  }

  public void setBuildFromSTSSelected(boolean value)
  {
    m_buildFromSTSSelected = value;
  }

  public String getDbLink()
  { return m_dbLink; }

  public void setDbLink(String link)
  { m_dbLink = link; }

  public boolean getShowTimeLimit()
  {
    // The time limit appears only for execute-type methods. A null method shows nothing.
    return (m_creationMethodSelected != null && (m_creationMethodSelected.equals("EXECUTE_LOCAL") ||
            m_creationMethodSelected.equals("EXECUTE_REMOTE") ||
            m_creationMethodSelected.equals("EXECUTE_ANY"))) ? true : false;
  }

  public boolean getShowDbLink()
  {
    return (m_creationMethodSelected != null && (m_creationMethodSelected.equals("EXECUTE_REMOTE") ||
            m_creationMethodSelected.equals("PLAN_REMOTE"))) ? true : false;
  }

  public GenDataObjectList getComparisonMetricOptions()
  {
    // Each call builds its own list, since the result depends on this instance's connection,
    // target and STS choice. The finished list is also stored in the static field.
    GenDataObjectList options = new GenDataObjectList(false);

    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
    ResourceBundle temprb = ResourceBundle.getBundle(SqlAccessMsg.class.getName(), getLocale());
    String tgtType = this.getTargetType();

    for (int i = 0; i < ALL_COMPARISON_METRIC_ATTR_IDS.length; i++)
    {
      // Index 2 (USER_IO_TIME) and index 6 (IO_INTERCONNECT) are dropped when building from an
      // STS. USER_IO_TIME also needs a connection at 11.2.0.0.0 or higher. IO_INTERCONNECT also
      // needs 11.1.0.7.0 or higher and a target that is not an Autonomous Database. The skip is by
      // position, so reordering ALL_COMPARISON_METRIC_ATTR_IDS changes which metrics are filtered.
      if ((m_buildFromSTSSelected && (i == 2 || i == 6)) ||
          (i == 2 && !(getConnection().isVersionEqualOrHigher("11.2.0.0.0"))) ||
          (i == 6 && ((!(getConnection().isVersionEqualOrHigher("11.1.0.7.0"))) || (DBSpaUtil.isAutonomousDatabase(tgtType)))))
      {
        continue;
      }
      DictionaryData row = new DictionaryData();
      // Only index 1 (CPU_TIME) takes its label from the SqlAccessMsg bundle. Every other label
      // comes from SPIAMsg.
      if (i == 1)
      {
        row.put(STEXT, temprb.getString(ALL_COMPARISON_METRIC_ATTR_IDS[i]));
      }
      else
      {
        row.put(STEXT, rb.getString(ALL_COMPARISON_METRIC_ATTR_IDS[i]));
      }
      row.put(SVAL, ALL_COMPARISON_METRIC_ATTR_VALUES[i]);
      options.addItem(row);
    }
    m_comparisonMetricOptions = options;
    return options;
  }

  public String getSelectedComparisonMetric()
  { return m_selectedComparisonMetric; }

  public void setSelectedComparisonMetric(String comparisonMetric)
  { m_selectedComparisonMetric = comparisonMetric; }

  /**
   * Creation type stored with the task as ORA_EM_PARAM1
   */
  public String getCreationType()
  {  return "WIZARD"; }

  public String getLoggedInUserName()
  { return m_loggedInUserName; }

  public void setLoggedInUserName(String user)
  { m_loggedInUserName = user; }

  /**
   *  Create the analysis task through dbms_sqlpa.
   *
   *  @exception SQLException
   */
  public void createSpiaTask() throws SQLException
  {
    OracleCallableStatement sqlStmt = null;
    // The task is created and then tagged with ORA_EM_PARAM1 inside one anonymous block. Bind 1
    // receives the name returned by create_analysis_task.
    String stmt = "BEGIN  ? := dbms_sqlpa.create_analysis_task(sqlset_name => ?, sqlset_owner => ?, task_name => ?, " +
            "description => ?); dbms_sqlpa.set_analysis_task_parameter(task_name => ?, parameter => 'ORA_EM_PARAM1', " +
            "value => ?); END;";

    try
    {
      EMConnection conn = this.getConnection();
      sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);

      sqlStmt.registerOutParameter(1, Types.VARCHAR);
      sqlStmt.setString(2, getStsNameForSql());
      sqlStmt.setString(3, getStsOwnerForSql());
      sqlStmt.setString(4, getTaskNameForSql());
      // The description is bound here, not getTaskDescriptionForSql, so it is cut to 256
      // characters but quote escaping does not apply.
      sqlStmt.setString(5, (m_taskDescription != null && m_taskDescription.length() > 256) ? m_taskDescription.substring(0, 256) : m_taskDescription);
      // Bind 6 must name the same task as bind 4 so that the parameter lands on the task just
      // created.
      sqlStmt.setString(6, getTaskNameForSql());
      sqlStmt.setString(7, getCreationType());
      sqlStmt.execute();
    }
    finally
    {
      JDBCUtil.close(sqlStmt);
    }
  }

  /**
   *  Check if the database link is already defined
   *
   *  @param  dbLink
   *  @return boolean
   */
  public boolean validateDbLink(String dbLink)
  {
    if (dbLink == null || dbLink.length() == 0)
    {
      return false;
    }
    PreparedStatement stmt = null;
    ResultSet rset = null;
    boolean flag = false;
    try
    {
      // The link is compared exactly, so % and _ match only themselves. An SQL error
      // is logged and reported as false.
      stmt = this.getConnection().prepareStatement("SELECT db_link FROM sys.dba_db_links WHERE db_link = ?");
      stmt.setString(1, dbLink);
      rset = stmt.executeQuery();
      if (rset.next())
      {
        flag = true;
      }
    }
    catch (SQLException e)
    {
      m_log.error("EMSPA:SpiaTask error validating db link: error msg:" + e.getMessage() + ", exception:", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return flag;
  }

  private static Log4jLogger m_log = Log4jLogger.getInstance(SpiaTask.class);

  /**
   *  m_taskName The task name.
   */
  protected String m_taskName;
  /**
   *  m_taskOwner The owner of the task.
   */
  protected String m_taskOwner;
  /**
   *  m_taskDescription A description of the task.
   */
  protected String m_taskDescription = null;
  /**
   *  m_stsName SQL tuning set name
   */
  protected String m_stsName;
  /**
   *  m_stsOwner Owner of SQL tuning set specified by m_stsName
   */
  protected String m_stsOwner;
  /**
   * Time Limit for individual SQL statement
   */
  protected String m_timeLimitPerSQL = "5";
  /**
   * Unit of the time limit for individual SQL statement
   */
  protected String m_timeLimitPerSQLUnit = "MINUTE";
  /**
   * List of units of the time limit for individual SQL statement
   */
  protected GenDataObjectList m_timeLimitPerSQLUnitList = null;
  /**
   * List of per SQL Time Limit
   */
  protected GenDataObjectList m_perSqlTimeLimitList = null;
  /**
   * Per SQL Time Limit selected
   */
  protected String m_perSqlTimeLimitSelected = "FIVEMINS";
  /**
   * List of execution types to create the task
   */
  protected GenDataObjectList m_creationMethodList = null;
  /**
   * Selected of execution types to create the task
   */
  protected String m_creationMethodSelected = "EXECUTE_LOCAL";
  /**
   * Selected metric to compare the performance of SQL performance analyzer run
   */
  protected String m_selectedComparisonMetric = "ELAPSED_TIME";
  /**
   * Database link name
   */
  protected String m_dbLink = "";
  /**
   * Login username
   */
  protected String m_loggedInUserName = null;

  protected static final String STEXT = "stext";
  protected static final String SVAL = "sval";
  protected static GenDataObjectList m_comparisonMetricOptions = null;

  private boolean m_buildFromSTSSelected = false;

  /**
   * This array must stay parallel to ALL_COMPARISON_METRIC_ATTR_VALUES, since entry i of each
   * forms one option. The getComparisonMetricOptions filter also relies on the indexes 1, 2 and 6.
   */
  public static String[] ALL_COMPARISON_METRIC_ATTR_IDS =
          {"ELAP_TIME", "CPU_TIME", "USER_IO_TIME", "BUFFER_GETS", "PHYSICAL_IOS", "OPTIMIZER_COST", "IO_INTERCONNECT"};
  public static String[] ALL_COMPARISON_METRIC_ATTR_VALUES =
          {"ELAPSED_TIME", "CPU_TIME", "USER_IO_TIME", "BUFFER_GETS", "PHYSICAL I/OS", "OPTIMIZER_COST", "IO_INTERCONNECT_BYTES"};

  public static final String SPIA_TASK_TYPE = "SQLPIA";
}
