package oracle.sysman.emo.adm.instance.sqlset;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.ServletRequestCache;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.perf.bean.BaseSQLSQLGenerator;
import oracle.sysman.emo.perf.bean.ScheduleBean;

/**
 * Base bean for the wizard that creates a SQL Tuning Set and loads it. Subclasses supply the job
 * name prefix and may override getCreateStsCommand, isCreateEmptySts and createEmptySTS. The data
 * source, filter condition and schedule helpers are created lazily on first use and then reused
 * for the life of the bean.
 */
public abstract class StsCreateLoadBean extends DBHistoricalObject
{
  // UI controls
  protected String m_stsName = null;
  private String m_owner = null;
  private String m_description = null;
  private String m_loggedInUserName = null;
  private boolean m_isRac = false;
  /**
   * Once a lookup finds an id it is cached and never queried again; a failed lookup leaves it at
   * -1, so the next call tries again.
   */
  private int m_instanceId = -1; // -1 until looked up in gv$instance
  private boolean m_isShowSql = false;
  private StsDataSources m_dataSource = null;
  private ScheduleBean m_schedule = null;
  // Advanced Filter Condition value holder
  StsFilterCondition m_condition = null;

  // const variables
  private static final int MAX_JOB_NAME_LEN_BYTES = 30;
  
  /**
   * Returns the name for the SQL Tuning Set that is being created.
   * 
   * @return the name the user used to create an STS in the UI
   */
  public String getStsName()
  {
     return m_stsName;
  }

  /**
   * Sets the name that the user entered for the STS being created.
   * 
   * @param name
   */
  public void setStsName(String name)
  {
     m_stsName = name;
  }

  /**
   * Returns the name for the SQL Tuning Set that is being created. The name
   * will have any single quotes properly escaped.
   * 
   * @return the name the user used to create an STS in the UI
   */
  public String getStsNameForSql()
  {
     return BeanUtils.prepForSQL(getStsName()); 
  }

  /**
   * Returns the owner of the SQL Tuning Set being created.
   * 
   * @return owner, the owner of the SQL Tuning Set. 
   */
  public String getOwner()
  {
     return m_owner;
  }

  /**
   * Sets the owner of the SQL Tuning Set being created.
   * 
   * @param owner The owner of the SQL Tuning Set.
   */
  public void setOwner(String owner)
  {
     m_owner = owner;
  }

  /**
   * Returns the owner of the SQL Tuning Set being created. Single quotes in
   * the owner name are properly escaped so that it can be used in SQL
   * statements.
   * 
   * @return owner The owner of the SQL Tuning Set
   */
  public String getOwnerForSql()
  {
     return BeanUtils.prepForSQL(getOwner()); 
  }
  
  /**
   * Returns the user's description of the SQL Tuning Set being created.
   * 
   * @return description The SQL Tuning Set description.
   */
  public String getDescription()
  {
    return m_description;
  }

  /**
   * Set the user's description of the SQL Tuning set being created.
   * 
   * @param desc The SQL Tuning Set description.
   */
  public void setDescription(String desc)
  {
    m_description = desc;
  }

  /**
   * Get the logged in user name that was used to log in to EM.
   * 
   * @return user The logged in user name.
   */
  public String getLoggedInUserName()
  {
    return m_loggedInUserName;
  }

  /**
   * Set the logged in user name that was used to log in to EM.
   * 
   * @param user The logged in user name.
   */
  public void setLoggedInUserName(String user)
  {
    m_loggedInUserName = user;
  }

  /**
   * This method obtains the DBID of the target DB where the SQL Tuning Set is
   * being created.
   * 
   * @return The DBID of the target DB.
   */
  public String getDbid()
  {
    EMConnection con = getConnection();
    
    // Stays -1 when getDBID throws, so callers get the string "-1" rather than an exception.
    long dbid = -1;
    
    try
    {
      dbid = con.getDBID();
    }
    catch (SQLException e)
    {
      s_log.error(e, e);
    }
    
    return("" + dbid);
  }
  
  @Override
  public void doGetData() throws Exception
  {
    return;
  }

  /**
   * Returns the StsDataSources object used to mantain the UI control values
   * related to loading the SQL Tuning Set with SQL statements.
   * 
   * @return This object gives information to all UI controls related to loading
   * the SQL Tuning Set with a NEW SQL reference or refresh INFO FOR A EXISTING
   * SQL reference. 
   */
  public StsDataSources getStsDataSources()
  {
    if (m_dataSource == null)
    {
      // Built once per bean. If initialize fails, the error is only logged and the
      // half-initialized object is still cached and returned on later calls.
      m_dataSource = new StsDataSources(getLocale(),
                                        getTargetName(),
                                        getTargetType(),
                                        getConnection(),
                                        getInstance());
      try
      {
        m_dataSource.initialize();
      } 
      catch (SQLException e)
      {
        s_log.error(e, e);
      }
    }
    
    return(m_dataSource);
  }
  
  /**
   * Returns the FilterConditions object used to mantain the UI control values
   * related to the Advanced Filter Conditions that can be used to filter out
   * and IGNORE SQL statements that satisfy a specific criteria from being 
   * considered for loading or refreshing the SQL Tuning Set.
   * 
   * @return the FilterConditions object used to mantain the UI control values
   */
  public StsFilterCondition getFilterCondition()
  {
    if (m_condition == null)
    {
      m_condition = new StsFilterCondition(getLocale(),
                                           getTargetName(),
                                           getTargetType(),
                                           getConnection());
      m_condition.initialize();
    }
    
    return(m_condition);
  }

  /**
   * Returns the ScheduleBean object used to mantain the UI control values related
   * to the UI controls related to scheduling jobs and loading the SQL Tuning Set
   * with SQL statements.
   * 
   * @return the ScheduleBean object used to mantain the UI control values related
   * to the UI controls related to scheduling jobs and loading the SQL Tuning Set
   * with SQL statements.
   */
  public ScheduleBean getScheduleBean()
  {
    if (m_schedule == null)
    {
      m_schedule = new ScheduleBean();
      m_schedule.setLocale(getLocale());
      m_schedule.setUseLocaleDateFormat(true);
      // Defaults to one run that starts now and has no end. The -1 values and the two fresh
      // calendars set the start and end to the current moment.
      m_schedule.init("now",
                      "oneTimeOnly",
                      "indefinite",
                      -1,
                      new GregorianCalendar(),
                      new GregorianCalendar(),
                      -1,
                      -1,
                      true);
      m_schedule.setConnection(getConnection());
      // The prefix comes from the subclass, so jobs from different wizards get different name
      // prefixes.
      m_schedule.setJobNamePrefix(getJobNamePrefix());
    }
    
    return(m_schedule);
  }
  
  /**
   * This method returns job name prefix.
   * @return Job name prefix
   */
  protected abstract String getJobNamePrefix();

  /**
   * This method returns the SQL snippet to load a SQL Tuning Set
   * with the info from the specified source. This information is
   * obtained from StsDataSources, FilterCondition and advanced setings
   * for the particular source.
   * @return The SQL snippet for job execution
   * @throws SQLException Always throws in the case of an SQL error
   */
  protected Vector getLoadStsSqlList() throws SQLException
  {
    Vector sqlList = new Vector();
    
    // Only the first matching source is used, in this order. The four single-capture sources
    // require capture once, and incremental capture is the reverse of capture once. So exactly one
    // branch runs when the data source value is known. With capture once and an unknown data
    // source, the list stays empty.
    if (getStsDataSources().getSearchCursorCache())
    {
      sqlList.addAll(BaseSQLSQLGenerator.getCursorCacheLoadSTSSQLs (getStsNameForSql(), 
                                                                      getOwnerForSql(), 
                                                                      getStsDataSources(), 
                                                                      getFilterCondition()));
    }
    else if (getStsDataSources().getSearchAWRSnapshots())
    {
      sqlList.addAll(BaseSQLSQLGenerator.getAWRSnapshotsLoadSTSSQLs (getStsNameForSql(), 
                                                                   getOwnerForSql(),
                                                                   getStsDataSources(), 
                                                                   getFilterCondition()));
    }
    else if (getStsDataSources().getSearchAWRBaseline())
    {
      // The baseline name is escaped here because it is spliced into generated SQL, as the STS
      // name and owner are.
      sqlList.addAll(BaseSQLSQLGenerator.getAWRBaselineLoadSTSSQLs (BeanUtils.prepForSQL(
                                                                      getStsDataSources().getAwrBaseline()),
                                                                    getStsNameForSql(), 
                                                                    getOwnerForSql(), 
                                                                    getStsDataSources(), 
                                                                    getFilterCondition()));
    }

    else if (getStsDataSources().getSearchUserWorkload())
    {
      sqlList.addAll(BaseSQLSQLGenerator.getUserWorkloadLoadSTSSQLs (getStsNameForSql(), 
                                                                    getOwnerForSql(), 
                                                                    getStsDataSources(), 
                                                                    getFilterCondition()));
    }
    else if (getStsDataSources().isIncrementalCapture())
    {
      sqlList.addAll(getIncrementalCapture(getStsNameForSql(),
                                           getOwnerForSql(),
                                           getStsDataSources(),
                                           getFilterCondition()));
    }
    return (sqlList);
  }

  /**
   * Returns the SQL statement listing 
   * to create a SQL Tuning Set.
   * @return The SQL Statement listing to create a SQL Tuning Set.
   * @throws SQLException If an SQL error occurs, this exception is thrown
   */
  @Override
  public Vector getSqlList() throws SQLException
  {
    // The list is rebuilt on every call, unlike getShowSqlList, which returns one shared list that
    // getSqlResult refills.
    Vector sqlList = new Vector();
    String createStsSql = getCreateStsCommand();
    if ( createStsSql != null )
    {
      sqlList.add( createStsSql );
    }

    // if it is create empty STS, no need to create a job to load SQL
    if (!isCreateEmptySts())
    {
      sqlList.add( getScheduleLoadStsJobSql() );
    }
      
    return sqlList;
  }

  /**
   * Every call to getSqlResult clears this field and adds its statements again, so it holds the
   * statements from the latest call only.
   */
  private Vector sqlList = new Vector();
  public Vector getShowSqlList()
  {
    return sqlList;
  }
  
  
  /**
   * Collects the SQL statements that create the SQL Tuning Set and schedule
   * the job loading it into the list returned by getShowSqlList. On an SQL
   * error, the error is stored in the request.
   * 
   * @return result "SUCCESS" if the statements were collected, "ERROR" if an
   * SQL error occurred.
   */
  public String getSqlResult()
  {
    String result = "SUCCESS";
  
    try
    {
      sqlList.clear();
      String createStsSql = getCreateStsCommand();
      if ( createStsSql != null )
      {
        sqlList.add(createStsSql);
      }

      // if it is create empty STS, no need to create job for load SQL
      if (!isCreateEmptySts())
      {
        sqlList.add(getScheduleLoadStsJobSql());
      }
    }
    catch (SQLException e)
    {
      // Stores the error in the current servlet request under "errors", using the titleText and
      // mainText keys, so the page can display it. This assumes a request is cached for this
      // thread.
      HttpServletRequest request = ServletRequestCache.getInstance().getServletRequest();
      Hashtable errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText",
                 rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors",
                           errors); 
      s_log.error("An SQL exception has occurred: ", e);
      result = "ERROR";
    }
    
    return(result);
  }

/**
 * Creates empty SQL Tuning Set. Do nothing for default
 * @param con
 * @throws SQLException Exception
 */
protected void createEmptySTS(EMConnection con) throws SQLException{
  // default implementnation is blank 
}

  /**
   * Retrieves the job action to refresh a SQL Tuning Set.
   * 
   * @return The SQL snippet for job execution
   * 
   * @throws SQLException General SQL Exception
   */
  protected String getScheduleLoadStsJobAction() throws SQLException
  {
    // Only the first generated statement becomes the job action; any later entries are dropped. An
    // empty list gives an empty action string.
    Vector sqlList = getLoadStsSqlList();
    String sql = "";
    if ( sqlList.size()>0 )
    {
      sql = (String)sqlList.get( 0 );
    }

    return sql;
  }

  /**
   * Whether an empty STS is to be created instead of one loaded by a job.
   * @return false by default
   */
  protected boolean isCreateEmptySts(){
    return false;
  }
  
  /**
   * @return the isRac
   */
  public boolean getIsRac()
  {
    return m_isRac;
  }

  /**
   * @param isRac the isRac to set
   */
  public void setIsRac(boolean isRac)
  {
    this.m_isRac = isRac;
  }

  public int getInstanceId()
  {
    // -1 means not yet looked up. The query runs on every call until it finds a row.
    if ( m_instanceId == -1 ){
      ResultSet resultSet = null;
      PreparedStatement stmt = null;
      EMConnection conn = getConnection();
      try{
        
        String instanceName = conn.getInstanceName();
        stmt = conn.prepareStatement("select inst_id from gv$instance where instance_name = ? ");
        stmt.setString(1, instanceName);
        resultSet= stmt.executeQuery();
        // If several rows match, the last one wins. If none match, the id stays -1.
        while (resultSet.next()) {
          m_instanceId = resultSet.getInt(1);
        }
      }catch(SQLException e){
        s_log.error(e, e);
  
      }finally{
        JDBCUtil.close(stmt, resultSet);
      }
    }
    return m_instanceId;
  }
  
  /**
   * Returns the job definition SQL that schedules the job loading the
   * SQL Tuning Set.
   * 
   * @return the job definition SQL, or null for an empty STS.
   * @throws SQLException If an SQL error occurs this exception is thrown.
   */
  protected String getScheduleLoadStsJobSql() throws SQLException
  {
    String sql = null;
    if (!isCreateEmptySts())
    {
      ScheduleBean schedule = getScheduleBean();
      
      String jobAction = getScheduleLoadStsJobAction();
      sql = schedule.getJobDefinition(jobAction);
    }
      
    return sql;
  }
  
    /**
   * Schedules an SQL tuning set job. The job definition SQL comes from the
   * ScheduleBean; its first place holder is bound to the quoted job name and
   * the second one to the job action.
   * 
   * @return the name of the job that was scheduled.
   * @throws SQLException If an SQL error occurs this exception is thrown.
   */
  protected String scheduleLoadStsJob() throws SQLException
  {
    // For an empty STS, no job is scheduled; the subclass hook creates the set instead.
    if (isCreateEmptySts())
    {
      createEmptySTS(getConnection());
      
      // no job is scheduled for an empty STS
      return null;
    }
    
    ScheduleBean schedule = getScheduleBean();
    
    // The action and job SQL are built before createEmptySTS runs. A failure here then leaves no
    // half-created set.
    String jobAction = getScheduleLoadStsJobAction();
    
    String sql = schedule.getJobDefSql();
    
    // The set must exist before the job that loads it is submitted.
    createEmptySTS(getConnection());
    
    PreparedStatement stmt = null;
    
    try
    {
      stmt = getConnection().prepareStatement(sql);
      // The job name is wrapped in double quotes, so the database keeps its case and characters as
      // given.
      stmt.setString(1, "\"" + schedule.getJobName() + "\"");
      stmt.setString(2, jobAction);
      // If execute fails, the set created above remains in place without a job.
      stmt.execute();
    } 
    finally
    {
      JDBCUtil.close(stmt);
    }        
    
    return(getScheduleBean().getJobName());
  }

  /**
   * Schedules an SQL tuning set job. The job should be scheduled on the local Inst.
   * 
   * @return the name of the job that was scheduled.
   * @throws SQLException If an SQL error occurs this exception is thrown.
   */
  protected String scheduleLoadStsJob11Rac() throws SQLException
  {
    
    if (isCreateEmptySts())
    {
      createEmptySTS(getConnection());
      
      // no job is scheduled for an empty STS
      return null;
    }
  
    // fall back to the plain job when the instance id is unknown
    if ( getInstanceId() == -1 )
    {
      return scheduleLoadStsJob();
    }
    
    ScheduleBean schedule = getScheduleBean();
    
    String jobAction = getScheduleLoadStsJobAction();
    
    String sql = schedule.getJobDefSql11Rac();
    
    createEmptySTS(getConnection());
    
    PreparedStatement stmt = null;
    try
    {
      stmt = getConnection().prepareStatement(sql);
      // The job SQL has five placeholders. The quoted job name fills placeholders 1, 3 and 5, the
      // action fills 2 and the instance id fills 4. This order must match getJobDefSql11Rac.
      stmt.setString(1, "\"" + schedule.getJobName() + "\"");
      stmt.setString(2, jobAction);
      stmt.setString(3, "\"" + schedule.getJobName() + "\"");
      stmt.setInt   (4, getInstanceId());
      stmt.setString(5, "\"" + schedule.getJobName() + "\"");
      
      stmt.execute();
    } finally
    {
      JDBCUtil.close(stmt);
    }
    
    return(getScheduleBean().getJobName());
  }
  
  /**
   * Executes and Schedule job based on the effective target
   * @return Job name returned
   * @throws SQLException 
   */
  public String executeAndScheduleJob() throws SQLException
  {
    EMConnection conn = getConnection();
    // The instance-bound job is used only on version 11 or higher with RAC. Every other case uses
    // the plain job.
    if (conn.isVersionEqualOrHigher("11") && getIsRac())
    {
     return (scheduleLoadStsJob11Rac());
    }

    return (scheduleLoadStsJob());
  }
  
  /**
   * Asks the database for the byte length of the job name and reports an error if it is over 30
   * bytes. The limit is in bytes, not characters, so multibyte names can fail at fewer than 30
   * characters.
   */
  public void validateJobNameLenOnDB(Hashtable errors)
  {
    ScheduleBean schedule = getScheduleBean();
    
    String sql = schedule.getValidateJobNameLenDB();
    
    OracleCallableStatement stmt = null;
    
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    
    try
    {
      stmt = (OracleCallableStatement)getConnection().prepareCall(sql);
      // Parameter 1 is the job name and parameter 2 is the returned byte length. This must match
      // getValidateJobNameLenDB.
      stmt.registerOutParameter(2,Types.INTEGER);            
      stmt.setString(1,schedule.getJobName());
      stmt.execute();
      int jobNameLenBytes = stmt.getInt(2);
      
      if ( jobNameLenBytes > MAX_JOB_NAME_LEN_BYTES )
      {
        errors.put(rb.getString("JOB_NAME"), rb.getString("JOB_NAME_TOO_LONG"));
      }
    }
    catch (SQLException e)
    {
      // Any SQL failure during the check is reported as a job name that is too long.
      errors.put(rb.getString("JOB_NAME"), rb.getString("JOB_NAME_TOO_LONG"));      
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Should the sorted by option be shown or not.
   * 
   * @return true if the sorted by option should be shown, false if not.
   */
  public boolean getShowSortedBy()
  {
    //Only enable for capture once with a top N filter.
    return (getStsDataSources().isCaptureOnce() && getFilterCondition().getIsTopNSet());
  }
  
  public boolean getIsShowSql()
  {
   return m_isShowSql;
  }
  public void setIsShowSql(boolean val)
  {
    m_isShowSql = val;
  }
 
  /**
   * Returns the SQL that creates the SQL tuning set being created.
   * 
   * @return createSts The create SQL commands, null by default
   */
  protected String getCreateStsCommand() 
  {
    return null;
  }
  
  /**
   * Upper-cases the schema and object parts of a name unless the part is
   * enclosed in double quotes.
   * 
   * @return the converted name, or "" for null
   */
  protected String stringToUpperStringKeepQuote(String sValue)
  {
    // Null or blank input gives "". Leading and trailing spaces are removed before any other
    // check.
    String sResult = (sValue != null ? sValue.trim() : "");
    if (sResult.length() > 0)
    {
      String schema = null;
      String obj = sResult;
      int dotPos = sResult.indexOf(".");
      // Only the first dot splits schema from object, and a leading dot does not count. For
      // example, "a.b.c" gives schema "a" and object "b.c". The object "b.c" is upper-cased as one
      // part.
      if (dotPos > 0)
      {
        schema = sResult.substring(0, dotPos);
        obj = sResult.substring(dotPos + 1);
      }
      
      // OBJECT part
      if (obj.indexOf("\"") != 0 || 
          obj.lastIndexOf("\"") != obj.length() - 1)
      {
        obj = obj.toUpperCase();
      }
      
      // SCHEMA part
      if (schema != null &&
          (schema.indexOf("\"") != 0 || 
          schema.lastIndexOf("\"") != schema.length() - 1))
      {
        schema = schema.toUpperCase();
      }
      
      sResult = (schema != null ? (schema + "." + obj) : obj);
    }
  
    return sResult;
  }
  
  
  // Builds the incremental capture block:
  // [DECLARE bf VARCHAR2(n);] BEGIN [bf := q'#...#';]
  // dbms_sqltune.capture_cursor_cache_sqlset(sqlset_name=>..., ...); END;
  private  Vector<String> getIncrementalCapture( String stsName, String stsOwner, StsDataSources source,
  		     StsFilterCondition condition) throws SQLException
  {
    Vector<String> v = new Vector<String>();
    
    if (source.isIncrementalCapture())
    {
      // The filter is wrapped in an alternative-quote literal q'#...#', so single quotes inside it
      // need no escaping. The wrapper alone, with its trailing space, is 6 characters long.
      String basicFilter = "q'#" + 
                           BaseSQLSQLGenerator.getWhereConditions(condition , 4, true, false) +
                           " #'"; 
      String sql = new String();
      // A length over 6 means the filter has real text. Only then is bf declared, with a size
      // equal to the full literal length, which is always at least as large as the text it holds.
      if (basicFilter.length() > 6)
      {
        sql += "DECLARE bf VARCHAR2(" + basicFilter.length() + " CHAR); ";
      }
      
      sql += "BEGIN ";
      
      if (basicFilter.length() > 6)
      {
        sql += "bf := " + basicFilter + "; ";
      }
      
      sql += "dbms_sqltune.capture_cursor_cache_sqlset(";
      
      sql += " sqlset_name=>'" + getStsNameForSql() + "'";
      
      // Both values are sent as quoted strings, and zero or negative values are left out. With the
      // defaults, the time limit is 24 hours, or 86400 seconds, and the repeat interval is 5
      // minutes, or 300 seconds.
      if (source.getTimeLimitInSeconds() > 0)
      {
        sql += ", time_limit=>'" + source.getTimeLimitInSeconds() + "'";
      }
      
      if (source.getCollectionFrequencyInSeconds()>0)
      {
        sql += ", repeat_interval=>'" + source.getCollectionFrequencyInSeconds() + "'";
      }
      
      if (basicFilter.length() > 6)
      {
        sql += ", basic_filter=>bf";
      }
      
      // The owner parameter is added only when an owner is set; otherwise the database chooses the
      // default owner.
      if (getOwner() != null)
      {
        sql += ", sqlset_owner=>'" + getOwnerForSql() + "'";
      }
      
      sql += "); END;";
      
      v.add(sql);
    }
    
    return(v);
  }
  

  
  
  /**
   * Logging object used to view log messages.
   * 
   */
  private static Log4jLogger  s_log = Log4jLogger.getInstance("em.database.instance.sqlset");
}
