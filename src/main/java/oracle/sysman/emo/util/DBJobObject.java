/*
 * Holds the state of a database job that is put together across wizard pages, and submits that job
 * through the repository connection. Initialization reads status, version, log mode and container
 * details from the target connection. It then fills OracleHome, host, SID, port and the connect
 * descriptor from repository target properties, and last it resolves the ROOH configuration, which
 * depends on those values. Pages set the schedule, name, description, page sequence and start time
 * on this object. Credentials come from host and database credential segment beans or from stored
 * references, and a bean takes precedence while it is set. submitJob gathers targets, parameters,
 * schedule and credentials from overridable hooks, submits the job, writes large parameters into
 * CLOBs and commits once, rolling back on failure.
 */
package oracle.sysman.emo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.DBVerifyMsg;
import oracle.sysman.db.rsc.rec.BackupMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.config.util.ConfigUtil;

import org.apache.log4j.Category;

public class DBJobObject
  extends DBParamsObject
{
  /**
   * Shared by all instances and by the static helpers; the constructor gives the superclass a
   * separate EMLogger created with the same name.
   */
  private static final Category m_logger = Category.getInstance("em.util.rec");

  /**
   * These property names and values match the literals that getJobSummary places in its
   * '$'-separated URL.
   */
  public static final String CTX_TYPE_PROPERTY = "ctxType";
  public static final String CTX_TYPE_SUMMARY = "ctxSummary";

  public static final String JOB_EXEC_ID_PAGE_PROPERTY = "execId";
  public static final String JOB_RESULTS_PAGE = "jobs/results";
  
	/**
	 * Created lazily by getJobScheduleBean; submitJob reads it only while no schedule segment bean
	 * exists (see isScheduleBeanInUse).
	 */
	private ScheduleBean m_scheduleBean = null;
	/**
	 * Created on the first call to getScheduleSegmentBean; once it exists, submitJob takes its
	 * schedule from this bean instead of m_scheduleBean.
	 */
	private ScheduleSegmentBean m_scheduleSegmentBean = null;

	/**
	 * Default label for m_jobSchedule.
	 */
	private static String IMMEDIATE = "Immediately";

  /**
   * Sequence value used for the default job name; -1 means none has been fetched yet, so
   * getJobName asks the repository only while the field still holds -1.
   */
  private int m_nextID = -1;
  
  private String m_jobDesc;
	private String m_jobName;
  private String m_jobId;
  private String m_execId;
	/**
	 * Plain schedule label with a getter and a setter; submitJob builds its schedule from the
	 * beans, not from this string.
	 */
	private String m_jobSchedule = IMMEDIATE;
	/**
	 * The constructor replaces this with a calendar set to the moment of construction; the
	 * start-date and start-time accessors read and change its fields in place.
	 */
	private GregorianCalendar m_startTime=null;	
  public ArrayList prevPageIndices;

  /**
   * Target connection that every init and is-query method runs its SQL on; it is set by initialize
   * or setTargetConnection.
   */
  protected EMConnection m_targetConn = null;
  /**
   * Repository connection used for target properties, sequence values, job submission and large
   * parameters; submitJob commits or rolls back on it.
   */
  protected OracleConnection m_repConn = null;
  
  /**
   * One-based index of the current wizard page; getSelectedIndex turns it into a zero-based index.
   */
  int pageSequence = 1;

  /**
   * While a segment bean is set, its credential reference is read on each request. getHostCredRef
   * falls back to the stored host reference only when the host bean is null.
   */
  protected EMCredsSegmentBean m_hostEMCredsSegmentBean = null;
  protected EMCredentialReference m_hostEMCredRef = null;
  protected EMCredsSegmentBean    m_dbEMCredsSegmentBean = null;
  protected EMCredentialReference m_dbCredRef = null;


  /**
   * Passes a logger to the superclass and starts the start time at the current moment; no
   * connection is opened here.
   */
  public DBJobObject()
  {
    super(new EMLogger("em.util.rec"));
    prevPageIndices = new ArrayList();	
    m_startTime = new GregorianCalendar();
  }

  /**
   * Short setup that only stores the target connection and copies status, instance name and
   * version from the first v$instance row; an SQL error is logged and leaves those fields
   * unchanged.
   */
  public void initialize(EMConnection conn)
  {
    m_targetConn = conn;
    
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {    
      stmt = m_targetConn.prepareStatement("select status, instance_name, version from v$instance");
      result = stmt.executeQuery();
      if (result.next())
      {
        m_dbStatus = result.getString(1);
        m_instanceName = result.getString(2);
        m_dbVersion = result.getString(3);
      }
    }
    catch(SQLException e)
    {
      m_logger.error("DBJobObject.initialize() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  public void initDBStatus()
  {
    if (m_targetConn == null)
      return;

    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {  
      if(!m_targetConn.checkSysPrivs())
      {
        // No SYSDBA privilege.  This also need to happen if DB is closed.
        m_dbStatus = "OPEN";
        m_hasSysPriv = false;
        return;
      }
      
      // Evaluated once, so the same answer chooses the SQL and decides whether the extra PDB
      // columns are read below.
      boolean isPDB = isPDB();
      
      String sql = "select status, instance_name, version from v$instance";
      // For a PDB, the instance row is joined with the V$CONTAINERS row whose con_id equals the
      // session's CON_ID, which adds the PDB name and container id as columns 4 and 5.
      if (isPDB)
        sql = "select i.status, i.instance_name, i.version, c.name, c.con_id from v$instance i, V$CONTAINERS c where c.con_id = (SELECT SYS_CONTEXT ('USERENV', 'CON_ID') FROM DUAL)";
      
      stmt = m_targetConn.prepareStatement(sql);
      result = stmt.executeQuery();
      
      if (result.next())
      {
        m_dbStatus = result.getString(1);
        m_instanceName = result.getString(2);
        m_dbVersion = result.getString(3);
        
        if (isPDB)
        {
          String pdbName = result.getString(4);
          setPdbName(pdbName);
          int pdbConId = result.getInt(5);
          setPdbConId(pdbConId);
        }
      }
      
      // Reached only when the status query did not throw, because an SQLException jumps straight
      // to the catch. The early return above also skips it, so m_compatible is not read without
      // system privileges.
      initCompatible();
    }
    catch(SQLException e)
    {
      m_logger.error("DBJobObject.initDBStatus() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }


  /**
   * Reads the compatible initialization parameter into m_compatible; no row or an SQL error leaves
   * the previous value.
   */
  public void initCompatible()
  {
    if (m_targetConn == null)
      return;

    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {    
      stmt = m_targetConn.prepareStatement("select value from v$parameter  where name='compatible'");
      result = stmt.executeQuery();
      if (result.next())
      {
        m_compatible = result.getString(1);
      }
    }
    catch(SQLException e)
    {
      m_logger.error("DBJobObject.initCompatible() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }


  /**
   * Reads archive log mode, dbid and name from v$database, choosing the columns by version, and
   * then fills the CDB cache through isCDB.
   */
  public void initDBMode()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // Version 10 and later also expose flashback_on, db_unique_name and database_role, so those
      // fields are refreshed only on such targets.
      if (isDB10orHigher())
      {
        stmt = m_targetConn.prepareStatement("SELECT log_mode, dbid, name, flashback_on, controlfile_type, db_unique_name, database_role from v$database");
        rs = stmt.executeQuery();
        if (rs.next())
        {
          m_alMode = rs.getString(1);
          m_dbid = rs.getLong(2);
          m_dbName = rs.getString(3);
          // Only the exact string YES counts as on; any other value sets the flag to false.
          m_flashbackOn = rs.getString(4).equals("YES");
          m_controlfileType = rs.getString(5);
          m_dbUniqueName = rs.getString(6);
          m_databaseRole = rs.getString(7);
        }
      }
      else
      {
        stmt = m_targetConn.prepareStatement("SELECT log_mode, dbid, name, controlfile_type from v$database");
        rs = stmt.executeQuery();
        if (rs.next())
        {
          m_alMode = rs.getString(1);
          m_dbid = rs.getLong(2);
          // From 9.0.1 on, the name replaces m_dbName only when it differs ignoring case. A name
          // already read from the repository therefore keeps its spelling when the two match: orcl
          // stays orcl when v$database says ORCL.
          if (isDB901orHigher())
          {
            String name = rs.getString(3);
            if(!(name.equalsIgnoreCase(m_dbName)))
              m_dbName = name;
          }
          else
            m_dbName = rs.getString(3);
          m_controlfileType = rs.getString(4);
        }
      }
    
      stmt.close();
    }
    catch (SQLException e)
    {
      m_logger.error("DBJobObject.initDBMode() SQLException: " + e);
    }
    finally
    {
     JDBCUtil.close(stmt, rs);
    }
    
    // Called for its side effect of caching the CDB flag; the result is ignored, and the call also
    // runs when the query above failed.
    isCDB();
    
  }
  
  
  /**
   * Reads log mode, dbid, name, status and version in a single joined query, with no privilege
   * check and no PDB handling, and takes only the first row.
   */
  public void initDBInfo()
  {
    if (m_targetConn == null)
      return;
    
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      
      stmt = m_targetConn.prepareStatement("select d.log_mode, d.dbid, d.name, i.status, i.version from v$database d, v$instance i");
      result = stmt.executeQuery();
      
      if (result.next())
      {
        m_alMode = result.getString(1);
        m_dbid = result.getLong(2);
        m_dbName = result.getString(3);
        m_dbStatus = result.getString(4);
        m_dbVersion = result.getString(5);
      }
    }
    catch(SQLException e) 
    {
      m_logger.error("DBJobObject.initDBInfo() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  
  /**
   * Full setup: instance data comes from the target first, then repository properties, then the
   * ROOH configuration. setRoohConfig's host-command fallback uses the host target name and
   * OracleHome that setOracleHome fills in, so this order matters.
   */
  public void initialize(EMConnection conn,
                         EMConnection repConn,
                         String targetName,
                         String targetType)
  {
    m_targetConn = conn;

    m_repConn = repConn;

    m_targetName = targetName;
    m_targetType = targetType;
    
    initDBStatus();

    // Without a repository connection, the target properties, the connect descriptor and the ROOH
    // configuration stay unset.
    if (m_repConn != null) 
    {
      setOracleHome(m_targetName, m_targetType);
      setRoohConfig();
    }
  }

  /**
   * getRepositoryConnection and getRepConnection return this same field; the two setters differ
   * only in the declared parameter type.
   */
  public void setRepositoryConnection(EMConnection repConn)
  {
    m_repConn = repConn;
  }
  
  
  public OracleConnection getRepositoryConnection()
  {
    return m_repConn;
  }


  public void setTargetConnection(EMConnection targetConn)
  {
    m_targetConn = targetConn;
  }

    
  public EMConnection getTargetConnection()
  {
    return m_targetConn;
  }


  public OracleConnection getRepConnection()
  {
    return m_repConn;
  }
  
  public void setRepConnection(OracleConnection conn)
  {
    m_repConn = conn;
  }

  /**
   * Failures are logged and not rethrown. When no repository connection is set, the resulting
   * NullPointerException lands in the generic catch.
   */
  public void closeRepConnection()
  {
    try
    {
      m_repConn.close();
    }
    catch(SQLException e)
    {
      m_logger.error("DBJobObject.closeRepConnection() SQLException: " + e);
    }
    catch(Exception e)
    {
      m_logger.error("DBJobObject.closeRepConnection() Exception: " + e);
    }
  }
  
  /**
   * Uses the target type stored by initialize, so a call made before that passes a null type.
   */
  public void setOracleHome(String targetName)
  {
    setOracleHome(targetName, m_targetType);
  }

  /**
   * Loads the repository properties of the named target into fields, one property per result row,
   * and then derives the connect descriptor. Any exception, including one from
   * getConnectDescriptor, is logged and swallowed, and the fields keep whatever was filled before
   * it.
   */
  public void setOracleHome(String targetName, String targetType)
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {      
      //only try to setOracleHome if we have a repository connection in the object
      if (m_repConn != null)
      {
        stmt = (OraclePreparedStatement) m_repConn.prepareStatement(
          "select p.property_name, p.property_value, t.target_guid, t.timezone_region, " +
          "t.host_name from mgmt_targets t, mgmt_target_properties p " +
          "where t.target_guid = p.target_guid and t.target_name = ? and t.target_type = ? " +
          "and p.property_name IN ('OracleHome', 'Name','MachineName', 'SID', 'Port', " +
          "'DBVersion', 'DBName', 'VersionBanner', 'InstanceName','ServiceName','IS_ROOT','Protocol','PreferredConnectString','orcl_gtp_os')");
        
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);

        rs = stmt.executeQuery();

        // Every row repeats the target columns, so m_hostTargetName is rewritten for each row,
        // while the GUID and timezone are taken only from the OracleHome row.
        while(rs.next())
        {
          String propName = rs.getString(1);
          m_hostTargetName = rs.getString(5);
          if (propName.equals("OracleHome"))
          {
            m_oracleHome = rs.getString(2);
            m_targetGUID = rs.getString(3);
            m_timezoneRegion = rs.getString(4);
          }
          else if (propName.equals("MachineName"))
            m_host = rs.getString(2);
          else if (propName.equals("InstanceName"))
            m_sid = rs.getString(2);
          else if (propName.equals("SID") && targetType.equals("oracle_pdb"))
            m_sid = rs.getString(2);
          else if (propName.equals("ServiceName"))
            m_serviceName = rs.getString(2);
          else if (propName.equals("Port"))
            m_port = rs.getString(2);
          else if ((m_dbVersion == null) && propName.equals("DBVersion"))   // m_dbVersion may have been set from initialize().
            m_dbVersion = rs.getString(2);
          else if (propName.equals("DBName"))
          {
            // The unique name is copied from DBName here; on version 10 and later initDBMode
            // overwrites it with db_unique_name.
            m_dbName = rs.getString(2);
            m_dbUniqueName = m_dbName;
          }
          else if (propName.equals("VersionBanner"))
            m_versionBanner = rs.getString(2);
          else if (propName.equals("Name"))
            m_name = rs.getString(2);
          else if (propName.equals("IS_ROOT"))
          {
            if (rs.getString(2).equalsIgnoreCase("Yes"))
              m_isRoot = true;
          }
          else if (propName.equals("orcl_gtp_os"))
          {
            m_osName = rs.getString(2);
          }
        }
      
        stmt.close();
        
        // must come after all the target properties are fetched
        m_tnsDescriptor = getConnectDescriptor(targetName, targetType, m_repConn);
      }
    }
    catch (Exception e)
    {
      m_logger.error("DBJobObject.setOracleHome SQLException:" + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }


  /**
   * Opens a new target connection from the descriptor that setOracleHome found. The user, password
   * and role come from the overridden getters below, which prefer the database credential
   * reference. The caller owns the returned connection.
   */
  public EMConnection  createTargetConnection() throws SQLException
  {
    String connectString = getTNSDescriptor();
    return createConnection(connectString, 
                                               getTargetUserName(), 
                                               getTargetPassword(), 
                                               getTargetRole());
  }
  
  //----------------------------------------------
  public ScheduleBean getJobScheduleBean()
  {
    // The default is a one-time schedule that starts now, set to five-minute accuracy; it is built
    // once, and the same bean is returned afterwards.
    if(m_scheduleBean == null)
    {
      m_scheduleBean = new ScheduleBean();

      // create a schedule for Immediately
      m_scheduleBean.init( "now", "oneTimeOnly",
                "indefinite", -1, null, null,
                          0, 0,
                          true);
    
      m_scheduleBean.set5MinuteAccuracy();
    }
    return m_scheduleBean;
  }

  public ScheduleSegmentBean getScheduleSegmentBean()
  {
    // Even a read-only call creates the segment bean, and from then on submitJob ignores
    // m_scheduleBean.
    if(m_scheduleSegmentBean == null) 
      m_scheduleSegmentBean = new ScheduleSegmentBean();
    return m_scheduleSegmentBean;
  }

  public boolean  isScheduleBeanInUse()
  {
    // True only when the schedule bean was created and the segment bean never was. When neither
    // exists, submitJob takes the segment-bean branch and passes null.
    return m_scheduleSegmentBean == null && m_scheduleBean != null;
  }
  
  public int getPageSequence()
  {
  	return (this.pageSequence);
  }
  
  public void setPageSequence(int pageSeq)
  {
  	this.pageSequence = pageSeq;
  }  
  
  
  /**
   * Zero-based form of pageSequence; page sequence 3 gives index 2.
   */
  public int getSelectedIndex()
  {
  	return ((this.pageSequence)-1);
  } 
  
  /**
   * Ignores the index; the selected index is derived only from pageSequence.
   */
  public void setSelectedIndex(int index)
  {  }
  
  
  /**
   * Returns the current sequence, so the highest page reached is not kept separately.
   */
  public int getMaxPageSequence()
  {
  	return (this.pageSequence);
  }

  /**
   * Builds prefix_target_id with the id zero-padded to six digits. It then trims the end of the
   * target name so that the whole name stays within 64 characters. Example: prefix SQLScript,
   * target orcl and id 42 give SQLScript_orcl_000042. A 50-character target makes the name 67
   * long, so 3 characters are cut and the result is exactly 64.
   */
  protected String getUniqueJobName(String prefix, int id)
  {
    String idStr = ""+id;
    String jobID = "000000";
    // Zero-pad the id to six digits; longer ids are used as they are
    if (idStr.length() < 6)
      jobID = jobID.substring(0, 6-idStr.length())+idStr;
    else
      jobID = idStr;
    String jobName = prefix+"_"+m_targetName+"_"+jobID;
    int maxJobName = 64;
    if (jobName.length() > maxJobName)
    {
      // Target name too long, need to shorten it
      int xtraChars = jobName.length()-maxJobName;
      // The target is trimmed only if it is longer than the excess; otherwise the name is returned
      // longer than 64.
      if (m_targetName.length() > xtraChars)
        jobName = prefix+"_"+m_targetName.substring(0,m_targetName.length()-xtraChars)+"_"+jobID;
    }
    return jobName;
  }

  public void setJobDescription(String desc)
  {
    m_jobDesc = desc;
  }

  public String getJobDescription()
  {
    return m_jobDesc;
  }

  public void setJobName(String jobName)
  {
    m_jobName = jobName;
  }

  /**
   * Generates and caches a name only when none is set or the name is blank, so later calls return
   * the same name. With job type SQLScript, target orcl and sequence value 42 the result is
   * SQLSCRIPT_ORCL_000042, uppercased after the length trim.
   */
  public String getJobName()
  {
    // If job name is null, create a default one and use it from now on.
    if(m_jobName == null || m_jobName.trim().length() == 0)
      {
        if(m_nextID == -1)
        {
         m_nextID = getNextID();
        }    
      m_jobName = getUniqueJobName(getJobType(), m_nextID).toUpperCase();
      }
    return m_jobName;
  }

  /**
   * Same field as setJobName and getJobName, but getDBJobName returns the raw value and never
   * generates a default.
   */
  public void setDBJobName(String jobName)
  {
    m_jobName = jobName;
  }

  public String getDBJobName()
  {
    return m_jobName;
  }

  public void setJobId(String jobId) 
  {
    this.m_jobId = jobId;
  }

  public String getJobId() 
  {
    return this.m_jobId;
  }

  public void setExecId(String execId) 
  {
    this.m_execId = execId;
  }

  public String getExecId() 
  {    
   return this.m_execId;
  }

	public void setJobSchedule(String schedule)
	{
		m_jobSchedule = schedule;
	}

	public String getJobSchedule()
	{
		return m_jobSchedule;
	}

	/**
	 * Parses value as a medium-style date in the object's locale and copies only year, month and
	 * day into calendar, so hour, minute and AM/PM stay as they are. A parse failure is logged and
	 * leaves calendar untouched.
	 */
	protected void setDate(String value, GregorianCalendar calendar)
	{
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());

		try
		{
			Date date = df.parse(value);
			GregorianCalendar c = new GregorianCalendar();
			c.setTime(date);
			
			calendar.set(GregorianCalendar.YEAR, c.get(GregorianCalendar.YEAR));
			calendar.set(GregorianCalendar.MONTH, c.get(GregorianCalendar.MONTH));
			calendar.set(GregorianCalendar.DAY_OF_MONTH, c.get(GregorianCalendar.DAY_OF_MONTH));
			if (m_logger.isDebugEnabled() )
		    m_logger.debug("DEV_TEST:date finished setStartDate");
		}
		catch(ParseException e)
		{
			m_logger.error("Parse exception in DBJobObject: " + e);
		}
	}

	protected String getDate(GregorianCalendar calendar)
	{
			Date date = calendar.getTime();
			
      DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());

			return df.format(date);
	}

	/**
	 * Formats only the time part, in the long time style of the object's locale.
	 */
	protected String getTime(GregorianCalendar calendar)
	{
			Date date = calendar.getTime();
      DateFormat df = DateFormat.getTimeInstance(DateFormat.LONG, getLocale());

			return df.format(date);
	}

	public void setStartDate(String value)
	{
	  setDate(value, m_startTime);
	}

	public String getStartDate()
	{
	  return getDate(m_startTime);
	}

	/**
	 * Sets the 12-hour HOUR field, which works together with setStartTimeAmPm; a non-numeric value
	 * throws NumberFormatException.
	 */
	public void setStartTimeHour(String value)
	{
	  m_startTime.set(GregorianCalendar.HOUR, Integer.parseInt(value));
	}

	/**
	 * Two-digit form of the 12-hour field, whose range is 0 to 11: 3 gives 03, and noon gives 00
	 * together with pm.
	 */
	public String getStartTimeHour()
	{
		String value = Integer.toString(m_startTime.get(GregorianCalendar.HOUR));

		if(value.length() == 1)
			{
				value = "0" + value;
			}

		return value;
	}

	public void setStartTimeMinute(String value)
	{
		m_startTime.set(GregorianCalendar.MINUTE, Integer.parseInt(value));
	}


	/**
	 * Two-digit minute; 5 gives 05.
	 */
	public String getStartTimeMinute()
	{
		String value = Integer.toString(m_startTime.get(GregorianCalendar.MINUTE));

		if(value.length() == 1)
			{
				value = "0" + value;
			}

		return value;
	}

	/**
	 * Only the exact lowercase pm selects PM; any other value, including PM, selects AM.
	 */
	public void setStartTimeAmPm(String value)
	{
		if(value.equals("pm"))
			m_startTime.set(GregorianCalendar.AM_PM, GregorianCalendar.PM);
		else
			m_startTime.set(GregorianCalendar.AM_PM, GregorianCalendar.AM);
	}

	public String getStartTimeAmPm()
	{
		if(m_startTime.get(GregorianCalendar.AM_PM) == GregorianCalendar.PM)
			return "pm";
		else
			return "am";
	}

  public void setStartTime(GregorianCalendar st)
  {
    m_startTime = st;
  }

  public GregorianCalendar getStartTime()
  {
  	return m_startTime;
  }    
  
  /**
   * Builds a fixed script that sets two variables, fetches the database status and prints it; the
   * text does not depend on any field of the object.
   */
  public String getJobPerlScript() throws Exception
  {
    StringBuffer script = new StringBuffer();

    script.append("# main procedure for DBJob testing\n");
    
    // default: target connect information
    script.append("$username = \"system\";\n");
    script.append("$password = \"manager\";\n");
    script.append("$db_status = get_db_status();\n");
    script.append("print \"Database is $db_status\n\";\n");

    return script.toString();
  }
  
  /**
   * Default parameter list, holding one is_rac variable set to false. If an override returns null,
   * submitJob logs an error and returns an empty string without submitting.
   */
  public Parameter[] getJobParameters() throws Exception
  {
    //init Parameter
    Parameter params[] = new Parameter[1];
    params[0] = new Parameter("is_rac","false");
 
    return params;
  }


  /**
   * Both single hooks return null by default, so the one-element arrays built below hold null, and
   * submitJob only logs a warning for that pair.
   */
  protected String getLargeJobParameterName()
  {
    return null;
  }


  protected String getLargeJobParameterValue()
  {
    return null;
  }


  /**
   * Wraps the single-name hook in a one-element array. An override can supply several names, which
   * submitJob pairs by index with getLargeJobParameterValues, so the values array must be at least
   * as long.
   */
  protected String[] getLargeJobParameterNames()
  {
    String [] name = new String[1];
    name[0] = getLargeJobParameterName();
    return name;
  }


  protected String[] getLargeJobParameterValues()
  {
    String [] value = new String[1];
    value[0] = getLargeJobParameterValue();
    return value;
  }


  /**
   * Null means the job gets no overriding credentials from this hook.
   */
  protected JobCredRecord[] getJobOverridenCredentials() throws SQLException
  {
    return null;  //no cred info for the target
  }
  
  /**
   * Used as the job type, as the default name prefix and in the default description.
   */
  public String getJobType()
  {
    return "SQLScript";
  }

  public String getJobName(String jobType, int nextID)
  {
    return getUniqueJobName(jobType, nextID);
  }
  
  //default method to assign nextID from sequence
  public int getNextID()
  {
   return getNextID (m_repConn, getJobType());
  }
  
   /**
    * Returns the next value of db_job_sequence, or -1 when repConn is null, no row comes back or
    * the query fails; failures are logged, not thrown.
    */
   public static int getNextID(OracleConnection repConn, String jobType) 
  {
   OraclePreparedStatement stmt = null;
   ResultSet rs = null;
   
   int nextID = -1;
   try
    {    
      if (repConn != null) 
      {
        stmt = (OraclePreparedStatement) repConn.prepareStatement("select db_job_sequence.nextval from dual");
  
        rs = stmt.executeQuery();
        
        if(rs.next())
        {
          nextID = rs.getInt(1);
        }    
      }
    }
    catch(SQLException e)
    {
      m_logger.error("DBJobObject getNextID SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return nextID;
  }
  /**
   * Builds and submits the job in one repository transaction. It returns null without a repository
   * connection, an empty string when getJobParameters gives null, and otherwise the new job id
   * after the commit. Any exception is logged and rethrown, and the finally block rolls back
   * whatever was not committed.
   */
  public String submitJob() throws Exception
  {
    int result = -1;

    if (m_repConn == null)
    {
      m_logger.error("DBJobObject.submitJob: repository connection failure");
      return null;
    }
    
    boolean isCommitted = false;
    boolean emptyLargeParamError = false;
    
    try
    {
      // targets[0] is read for logging, so getTargets must return at least one target.
      Target[] targets = getTargets();
      m_logger.debug("Target against which job is submitted:" +
      	targets[0].getName() + "::" + targets[0].getType() );
      String jobType = getJobType();
      Parameter[] params = getJobParameters();

      if(params ==null)
      {
        m_logger.error("DBJobObject.submitJob: Null Parameters");
        return "";
      }

      // debug logger
      logMsgStart(m_logger);

      // write the input parameter names into logger file
      for (int i = 0; i < params.length; i++)
      {
        Parameter param = params[i];
        String paramName =  param.getName();
        if ("rman_perl_script".equals(paramName) || "modified_rman_perl_script".equals(paramName))
        {
          logMsg("DBJobObject.submitJob params["+i+"]: name = "+paramName);
          if (m_logger.isDebugEnabled())
          	m_logger.debug("DBJobObject.submitJob params["+i+"]: name = "+paramName);
        }
      }
      
      // If job description is null, create a default one.
      if(m_jobDesc == null)
        m_jobDesc= jobType + " Job: ";

      // Called for its side effect of storing a generated default in m_jobName, because
      // Job.createForNew below reads the field directly.
      if(getDBJobName() == null || getDBJobName().trim().equals(""))
        getJobName();

      Schedule schedule = null;

      if(isScheduleBeanInUse())
      {
        m_logger.info("DBJobObject submitJob use ScheduleBean");
        ScheduleData schData = new ScheduleData(m_scheduleBean);
        schedule = schData.getSchedule();
      }
      else
      {
        m_logger.info("DBJobObject submitJob use ScheduleSegmentBean");
        schedule = JobUIUtil.getSchedule(m_scheduleSegmentBean);
      }

      Job job = Job.createForNew(m_jobName, getJobType(), m_jobDesc);

      //no target type needed, since we use target list here
      job.setJobTargetType(null); 
      job.setSchedule(schedule);
      Set<Status> notifyStates = null;
      job.setNotifyStates(notifyStates); 
      job.setSystemJobType(Job.SystemJobType.NONE);
      job.addTargets(targets);
      job.addVariables((Variable[]) (Object) params);

      //add job with credentials (DB or Host )
      if (useHostCredRef())
      {
        saveCredentials();
        addJobCredentials(targets, job); 
      }
      
      JobManager.instance().submitJob(m_repConn, job);
      
      // Get job/execution ID information back
      m_jobId = job.getJobId();
      m_execId = job.getExecutionId();

        if (m_logger.isDebugEnabled())
        {
          m_logger.debug("DBJobObject.submitJob jobName: "+m_jobName);
          m_logger.debug("DBJobObject.submitJob jobDesc: "+getJobDescription());
          m_logger.debug("DBJobObject.submitJob jobType: "+getJobType());
          m_logger.debug("DBJobObject.submitJob jobId: "+m_jobId);
          m_logger.debug("DBJobObject.submitJob execId: "+m_execId);
        }

      // debug logger
      logMsg("DBJobObject.submitJob jobName: "+m_jobName);
      logMsg("DBJobObject.submitJob jobDesc: "+getJobDescription());
      logMsg("DBJobObject.submitJob jobType: "+getJobType());
      logMsg("DBJobObject.submitJob jobId: "+m_jobId);
      logMsg("DBJobObject.submitJob execId: "+m_execId);


        // insert large parameter in the command_args field of the  job
        
        String[] largeParamNames = getLargeJobParameterNames();
        String[] largeParamValues   = getLargeJobParameterValues();

      // debug logger
      logMsg("DBJobObject.submitJob: largeParamNames length = "+largeParamNames.length);
      if (m_logger.isDebugEnabled())
        m_logger.debug("DBJobObject.submitJob: largeParamNames length = "+largeParamNames.length);

        for (int i = 0; i< largeParamNames.length; i++)
        {
          String largeParamName = largeParamNames[i];
          String largeParamValue = largeParamValues[i];

          logMsg("DBJobObject.submitJob: largeParamName = "+largeParamName+", largeParamValue = "+largeParamValue);
          if (m_logger.isDebugEnabled())
            m_logger.debug("DBJobObject.submitJob: largeParamName = "+largeParamName+", largeParamValue = "+largeParamValue);
    
          // Each non-null name/value pair is written, starting at position 1, into the CLOB that
          // the job system returns for update.
          if(largeParamName != null && largeParamValue != null) {
          CLOB largeParam = JobManager.instance().getLargeParameterForUpdate(m_repConn, m_jobId, m_execId, largeParamName);
    
          if (largeParam != null)
          {
            // debug logger
            logMsg("DBJobObject.submitJob: largeParameterValue="+largeParamValue);
            logMsg("DBJobObject.submitJob: ## Completed");
            if (m_logger.isDebugEnabled())
            {
              m_logger.debug("DBJobObject.submitJob: largeParameterValue="+largeParamValue);
              m_logger.debug("DBJobObject.submitJob: ## Completed");
            }

            largeParam.putString(1L, largeParamValue);
          }
          else
          {
            m_logger.error("DBJobObject.submitJob: the large input parameter: "+largeParamName+" is not in the param list");
          }
          
          // rman_perl_script must have content: if its CLOB was not found or its value is empty,
          // the job is deleted and the flag makes the finally block throw a localized
          // NO_JOB_SCRIPT_ERROR. That exception replaces the job id the try block returns, and the
          // deletion is committed first.
          if ("rman_perl_script".equals(largeParamName) && (largeParam == null || largeParamValue.isEmpty()))
          {
            emptyLargeParamError = true;
            JobManager.instance().deleteJob(m_repConn, m_jobId, true);
          }

        }
          else
          {
           m_logger.warn("largeParamName == null || largeParamValue == null");
           // debug logger
           logMsg("largeParamName == null || largeParamValue == null");
          }
        }

      logMsgStop(emptyLargeParamError, m_logger);

      // The commit comes after the large-parameter writes, so any failure before this point leaves
      // isCommitted false and the finally block rolls back.
      m_repConn.commit();
      isCommitted = true;
      return m_jobId;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      m_logger.error("DBJobObject submitJob Exception: " + e);
      throw(e);
    }
    finally
    {
      // rollback if not COMMIT successful
      if(!isCommitted)
        JDBCUtil.forceTransactionRollback(m_repConn);

      if (emptyLargeParamError)
      {
        ResourceBundle bundle = ResourceBundle.getBundle( BackupMsg.class.getName(), getLocale() );
        String error = bundle.getString("NO_JOB_SCRIPT_ERROR");
        Exception e = new Exception(error);
        throw e;
      }
    }
  }

  /**
   * Stores the Perl path found from the page info; setRoohConfig passes it on in its host-command
   * fallback.
   */
  public void setOMSPerlPath(PageInfo pageInfo) 
  {
    setOMSPerlPath(DBVerifyRemoteOp.getOMSPerlPath(pageInfo, null)); 
  }
  
  /**
   * @return Returns URL to display result of job. URL uses '$' to separate parameters. 
   * Deprecated, please use #getJobResultsURL(PageInfo pageInfo)
   * @see #getJobResultsURL(PageInfo pageInfo)
   */  
  @Deprecated
  public String getJobSummary()
  {
    return "/console/jobs/results" +
            "$ctxType=ctxSummary" +
            "$execId=" + getExecId();
  }

  /**
   * Replacement for #getJobSummary(), returns URL to display result of job.
   */   
  public String getJobResultsURL(PageInfo pageInfo)
  {
    String executionId = getExecId();
    return getJobResultsURL(pageInfo, executionId);
  }

  /**
   * Returns null when either argument is null. Without non-blank cmeTarget and cmeType request
   * parameters the URL comes from JobResultsURLCreator; otherwise it points at the execution
   * details page, with execId, type and target as query properties.
   */
  public static String getJobResultsURL(PageInfo pageInfo, String executionId)
  {
    if (pageInfo == null || executionId == null) 
      return null;
    ServletContext servletContext = pageInfo.getServletContext();
    HttpServletRequest servletRequest = pageInfo.getServletRequest();
    // With a cmeTarget/cmeType request the execution details page is addressed directly
    String cmeTargetName = servletRequest.getParameter("cmeTarget");
    String cmeTargetType = servletRequest.getParameter("cmeType");
    String jobURL = null;
    if ((null == cmeTargetName) || (null == cmeTargetType) || (cmeTargetName.trim().length() <= 0) || (cmeTargetType.trim().length() <= 0))
    {
      JobResultsURLCreator jobresultURL = new JobResultsURLCreator(executionId);
      jobURL = jobresultURL.createJobsRunPageURL(servletContext, servletRequest);
    }
    else
    {
      String page = EMServletUtil.getFacesContextUrl(servletContext).concat("/core-jobs-results-executionDetails");
      Map<String, String> properties = new HashMap<String, String>();
      properties.put("execId", executionId);
      properties.put("type", cmeTargetType);
      properties.put("target", cmeTargetName);
      jobURL = URLUtil.getURL(page, properties, null);
    }
    
    return jobURL;
  }

	/**
	 * Compares uppercased names on both sides, so the check ignores case, and treats a null name
	 * as empty. It returns true only when the count is 0, and rethrows SQL errors after logging
	 * them.
	 */
	public static boolean isJobNameUnique(OracleConnection repConn, String jobName) throws SQLException
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    if (jobName == null)
      jobName = "";
    try
    {
      try
      {
        stmt = (OraclePreparedStatement) repConn.prepareStatement("SELECT count(*) FROM mgmt$jobs " + 
                                                           "WHERE upper(job_name) = ?");
        stmt.setString(1, jobName.toUpperCase());
        rs = stmt.executeQuery();
        // A count query yields one row, so the loop body runs once.
        while(rs.next())
        {
          if (rs.getInt(1) == 0)
            return true;
        }
      }
      catch (SQLException e)
      {
        m_logger.error("DBJobObject.isJobNameUnique():" + e);
        throw(e);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return false;
	}


  /**
   * Opens a connection from a descriptor and explicit credentials, passing the final false
   * argument to DBConnectionUtil unchanged. An InvalidArgumentException is wrapped in an
   * SQLException, and because the result is cast, a connection of another class throws
   * ClassCastException.
   */
  public static  EMConnection createConnection(String connStr, 
                                               String user, 
                                               String password, 
                                               String role) throws SQLException
  {
    Connection conn = null;
    try 
    {
      conn = DBConnectionUtil.getConnection(connStr,user,password, role, false);
    } 
    catch (InvalidArgumentException e) 
    {
      throw new SQLException(e);
    }
    return (EMConnection)conn;  
  }


  public static  EMConnection createConnection(String connStr, EMCredential cred) 
    throws SQLException
  {
    Connection conn = null;
    try 
    {
      conn = DBConnectionUtil.getConnection(connStr, cred, false);
    } 
    catch (InvalidArgumentException e) 
    {
      throw new SQLException(e);
    }
    return (EMConnection)conn;  
  }  


  /**
   * Gets a repository connection from DBConnectionUtil and resolves the target through it.
   */
  public static EMConnection createConnection(String targetName, String targetType, EMCredential cred) 
    throws SQLException 
  {
    Connection repConn = DBConnectionUtil.getReposConnection();
    return createConnection(targetName, targetType, cred, repConn);
  }

  /**
   * If DBConnectionUtil rejects the arguments, the shared DBConnectionFactory creates the
   * connection from target name, type and credential, without the repository connection.
   */
  public static EMConnection createConnection(String targetName,
                                              String targetType,
                                              EMCredential cred, 
                                              Connection repConn) 
    throws SQLException 
  {
    Connection conn = null;
    try 
    {
      conn =  DBConnectionUtil.getConnection(targetName, targetType, cred, repConn);
    } 
    catch (InvalidArgumentException e) 
    {
      DBConnectionFactory connFactory = (DBConnectionFactory)DBConnectionFactory.getSharedFactory();
      conn = connFactory.createConnection(targetName, targetType, cred);
    }
    return (EMConnection)conn;  
  }  
  
  /**
   * Wraps InvalidArgumentException in SQLException; the two null arguments are passed through as
   * they are.
   */
  public static String getConnectDescriptor(String targetName, String targetType, Connection repConn) 
    throws SQLException 
  {
    String connectDescriptor = null; 
    try 
    {
      connectDescriptor = DBConnectionUtil.getConnectDescriptor(targetName, targetType, null, null, repConn);
    } 
    catch (InvalidArgumentException e) 
    {
      throw new SQLException(e);
    }
    return connectDescriptor;
  }  

  public static String getRacConnectDescriptor(String targetName, Connection repConn, String version)
    throws SQLException
  {
    String connectDescriptor = null;
    try
    {
      connectDescriptor = DBConnectionUtil.getRacConnectDescriptor(targetName, null, null, repConn, version);
    }
    catch (InvalidArgumentException e)
    {
      throw new SQLException(e);
    }
    return connectDescriptor;
  }

  
  /**
   * Splits on parentheses and equals signs and returns the token that follows the first PROTOCOL
   * key, matched ignoring case: (ADDRESS=(PROTOCOL=tcps)(HOST=h)) gives tcps. Null input, or input
   * with no PROTOCOL key, gives TCP.
   */
  public static String getProtocol(String connStr)
  {
      String token;
      
      if (connStr != null)
      {
          StringTokenizer st = new StringTokenizer(connStr, "()=");
          
          // DESCRIPTION
          while (st.hasMoreTokens())
          {
              token = st.nextToken();
              if (token.trim().equalsIgnoreCase("PROTOCOL"))
                  return st.nextToken().trim();
          }
      }
      
      return "TCP";
  }

  public EMCredsSegmentBean  getHostCredsSegmentBean()
  {
    return m_hostEMCredsSegmentBean;
  }

  public void setHostCredsSegmentBean(EMCredsSegmentBean hostHostCredsSegmentBean)
  {
    m_hostEMCredsSegmentBean = hostHostCredsSegmentBean;
  }

  public EMCredsSegmentBean  getDBCredsSegmentBean()
  {
    return m_dbEMCredsSegmentBean;
  }
  
  public void setDBCredsSegmentBean(EMCredsSegmentBean dbCredsSegmentBean)
  {
    m_dbEMCredsSegmentBean = dbCredsSegmentBean;
  }

  // Override DBParamsObject's getTargetUserName().
  @Override
  public String getTargetUserName()
  {
    // First get the credential reference for database creds - if any.
    EMCredentialReference dbCredRef = getDBCredRef();
    // Refreshes the superclass user name from the database credential reference on every call and
    // then returns the superclass value. With no reference, or when reading it fails, the value
    // set earlier is returned; a missing preferred credential is logged only at debug level.
    if (dbCredRef != null)
    {
      try
      {
        String targetUserName = getDBUserName(dbCredRef);
        super.setTargetUserName(targetUserName);
      }
      catch (EMCredentialException e)
      {
        EMCredentialException.ErrorCode errorCode = e.getErrorCode();
        if (errorCode == EMCredentialException.ErrorCode.PrefCredNoSet)
          m_logger.debug("DBJobObject getTargetUserName(): " + e);
        else
          m_logger.error("DBJobObject getTargetUserName(): " + e);
      }
      catch (Exception ex)
      {
        m_logger.error("DBJobObject getTargetUserName(): " + ex);
      }
    }

    return super.getTargetUserName();
  }

  /**
   * Reads the DBUserName attribute; the result is null when the reference holds no credential.
   */
  public static String getDBUserName(EMCredentialReference credRef)
    throws EMCredentialException
  {
    String userName = null;
    EMCredential emCred   = credRef.getCredential();
    if (emCred != null)
      userName = new String(emCred.getAttributeValue("DBUserName"));
    return userName;
  }

  // Override DBParamsObject's getTargetPassword().
  @Override
  public String getTargetPassword()
  {
    // First get the credential reference for database creds - if any.
    EMCredentialReference dbCredRef = getDBCredRef();
    // Same refresh-then-return pattern as getTargetUserName, using the DBPassword attribute.
    if (dbCredRef != null)
    {
      try
      {
        String targetPassword = getDBPassword(dbCredRef);
        super.setTargetPassword(targetPassword);
      }
      catch (EMCredentialException e)
      {
        EMCredentialException.ErrorCode errorCode = e.getErrorCode();
        if (errorCode == EMCredentialException.ErrorCode.PrefCredNoSet)
          m_logger.debug("DBJobObject getTargetPassword(): " + e);
        else
          m_logger.error("DBJobObject getTargetPassword(): " + e);
      }
      catch (Exception ex)
      {
        m_logger.error("DBJobObject getTargetPassword(): " + ex);
      }
    }

    return super.getTargetPassword();
  }

  public static String getDBPassword(EMCredentialReference credRef)
    throws EMCredentialException
  {
    String password = null;
    EMCredential emCred   = credRef.getCredential();
    if (emCred != null)
      password = new String(emCred.getAttributeValue("DBPassword"));
    return password;
  }

  // Override DBParamsObject's getTargetRole().
  @Override
  public String getTargetRole()
  {
    // First get the credential reference for database creds - if any.
    EMCredentialReference dbCredRef = getDBCredRef();
    // Same refresh-then-return pattern, using the DBRole attribute; isTargetRoleHAPrived and
    // createTargetConnection depend on this value.
    if (dbCredRef != null)
    {
      try
      {
        String targetRole = getDBRole(dbCredRef);
        super.setTargetRole(targetRole);
      }
      catch (EMCredentialException e)
      {
        EMCredentialException.ErrorCode errorCode = e.getErrorCode();
        if (errorCode == EMCredentialException.ErrorCode.PrefCredNoSet)
          m_logger.debug("DBJobObject getTargetRole(): " + e);
        else
          m_logger.error("DBJobObject getTargetRole(): " + e);
      }
      catch (Exception ex)
      {
        m_logger.error("DBJobObject getTargetRole(): " + ex);
      }
    }

    return super.getTargetRole();
  }

  public static String getDBRole(EMCredentialReference credRef)
    throws EMCredentialException
  {
    String role = null;
    EMCredential emCred   = credRef.getCredential();
    if (emCred != null)
      role = new String(emCred.getAttributeValue("DBRole"));

    return role;
  }

  /**
   * While the bean is set, m_dbCredRef is refreshed from it on each call; if the bean throws, null
   * is returned without trying the stored reference. When the result is still null, setDBCredRef
   * looks up the target's preferred credential.
   */
  public EMCredentialReference getDBCredRef()
  {
    if (m_dbEMCredsSegmentBean != null)
    {
      try
      {
        m_dbCredRef = m_dbEMCredsSegmentBean.getCredentialReference();
      }
      catch (EMCredentialException e)
      {
        m_logger.warn("DBJobObject.getDBCredRef() EMCredentialException: " + e);
        return null;
      }
    }

    if (m_dbCredRef == null)
      setDBCredRef();

    return m_dbCredRef;
  }

  public void setDBCredRef(EMCredentialReference dbCredRef)
  {
    m_dbCredRef = dbCredRef;
  }

  /**
   * Takes the credential reference from the target connection in the current security context. It
   * returns quietly when there is no context or no connection, and logs any other failure,
   * including a ClassCastException from the cast below.
   */
  public void setDBCredRef()
  {
    String targetName = getTargetName();
    String targetType = getTargetType();

    try
    {
      // Get the saved preferred credential from Repository.
      EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
      if (secContext == null)
        return;
      
      EMTargetConnection targetConn = secContext.getTargetConnection(targetName, targetType);
      
      // TODO: if target is custom metric target - we may not be able to find the target,
      //       need another way of connection creation
      if (targetConn == null)
        return;
      
      DBMetaConnection metaConn = (DBMetaConnection)targetConn;
      m_dbCredRef = metaConn.getCredentialReference();

      if (m_dbCredRef instanceof EMCredentialReferenceForCredSet)
      {
        EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)m_dbCredRef;
        // Need to set target info since it was not available during the retrieval of credRef.
        refset.setTargetName(targetName, targetType);
      }
    }
    catch (Exception e)
    {
      m_logger.error("DBJobObject setDBCredRef(): " + e);
    }

  }

  public boolean useHostCredRef()
  {
    return getHostCredRef() != null;
  }

  /**
   * Validates the credential name, if any,  for saving.
   *
   * @param credsSegmentBean  The credential segment bean containing the credentials
   *
   * @return A string with error message, if any; null otherwise.
   */
  public static String validateCredential( EMCredsSegmentBean credsSegmentBean, Locale locale )
  {
    String error = null;
    try
    {
      if (credsSegmentBean == null)
      {
        ResourceBundle bundle = ResourceBundle.getBundle( DBVerifyMsg.class.getName(), locale );

        return bundle.getString("ERR_NOCREDENTIALS");
      }

      EMCredentialReference credRef = credsSegmentBean.getCredentialReference();

      if (!credsSegmentBean.isSaveCredSelected())
        return null;

      error = validateCredentialName(credRef, locale);
    }
    catch(Exception e)
    {
      // really shouldn't be too worried about this...
      m_logger.debug ("DBJobObject.validateCredential() Exception: " + e);
      error = e.getMessage();
      if (error == null)
        error = e.toString();
    }

    return error;
  }

  /**
   * Validate if the credential name, if any,  for saving is valid.
   *
   * @param credsSegmentBean  The credential segment bean containing the credentials
   * @param locale            The locale used
   *
   * @return A string with error message, if any; null if OK.
   */
  public static String validateCredentialName( EMCredsSegmentBean credsSegmentBean, Locale locale )
  {
    String error = null;
    try
    {
      // no credential segment bean: nothing to validate
      if (credsSegmentBean == null)
        return null;

      if (!credsSegmentBean.isSaveCredSelected())
        return null;

      EMCredentialReference credRef = credsSegmentBean.getCredentialReference();
      error = validateCredentialName(credRef, locale);
    }
    catch(Exception e)
    {
      m_logger.error ("DBJobObject.validateCredentialName() Exception: " + e);
      error = e.getMessage();
      if (error == null)
        error = e.toString();
    }

    return error;
  }

  /**
   * Checks only references to a new credential: a name that DBVerifyRemoteOp reports as existing
   * yields NAMED_CRED_EXISTS_ERROR with the name filled in. Credential exceptions are mapped to
   * messages by error code, and any other code falls back to the exception message or its string
   * form.
   */
  private static String validateCredentialName(EMCredentialReference credRef, Locale locale)
  {
    if (credRef == null)
      return null;
    
    String error = null;

    try
    {
      if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
      {
        EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred)credRef;
        String credName = newCredRef.getCredentialInfo().getCredName();
        
        if (DBVerifyRemoteOp.checkNameCredExist(credName))
        {
          ResourceBundle bundle = ResourceBundle.getBundle( CommonMsg.class.getName(), locale );
          MessageFormat msgFmt = new MessageFormat(bundle.getString("NAMED_CRED_EXISTS_ERROR"));
          Object args[] = { credName };
          error = msgFmt.format(args);
        }
      }
    }
    catch(EMCredentialException e)
    {
      EMCredentialException.ErrorCode errorCode = e.getErrorCode();
      ResourceBundle bundle = ResourceBundle.getBundle( CommonMsg.class.getName(), locale );
      if (errorCode == EMCredentialException.ErrorCode.CredNameExists)
        error = bundle.getString("NAMED_CRED_EXISTS_ERROR2");
      else if (errorCode == EMCredentialException.ErrorCode.InvalidCredTypeColumn)
        error = bundle.getString("INCORRECT_PASSWORD_ERROR");
      else
      {
        m_logger.error ("DBJobObject.validateCredentialName() EMCredentialException: " + e);
        error = e.getMessage();
        if (error == null)
          error = e.toString();
      }
    }
    return error;
  }


  /**
   * The host segment bean wins while it is set; the stored m_hostEMCredRef is used only when the
   * bean is null, and an error from the bean gives null.
   */
  public EMCredentialReference  getHostCredRef()
  {
    EMCredentialReference emCredRef = null;

    try
    {
      if (m_hostEMCredsSegmentBean != null)
        emCredRef = m_hostEMCredsSegmentBean.getCredentialReference();
      else
        emCredRef = m_hostEMCredRef;
      return emCredRef;
    }
    catch (EMCredentialException e)
    {
      m_logger.warn("DBJobObject.getHostCredRef() EMCredentialException: " + e);
      return null;
    }
  }

  public void  setHostCredRef(EMCredentialReference credentialReference)
  {
    m_hostEMCredRef = credentialReference;
  }

  /**
   * Returns null on any failure; a missing preferred credential is logged only at debug level.
   */
  public  String _getHostUserName()
  {
    try
    {
      EMCredentialReference credentialReference = getHostCredRef();
      return getHostUserName(credentialReference);
    }
    catch (EMCredentialException e)
    {
      EMCredentialException.ErrorCode errorCode = e.getErrorCode();

      if (errorCode == EMCredentialException.ErrorCode.PrefCredNoSet)
        m_logger.debug("DBJobObject _getHostUserName(): " + e);
      else
        m_logger.error("DBJobObject _getHostUserName(): " + e);
    }
    catch (Exception ex)
    {
      m_logger.error("DBJobObject _getHostUserName(): " + ex);
    }

    return null;
  }

  /**
   * The user name comes from the credential's target user name, while getHostPassword reads the
   * HostPassword attribute.
   */
  public static String getHostUserName(EMCredentialReference credentialReference)
    throws EMCredentialException
  {
    if (credentialReference != null)
    {
      EMCredential emCred   = credentialReference.getCredential();
      if (emCred != null)
      {
        return emCred.getTargetUsername();
      }
    }
    return null;
  }


  public String _getHostPassword()
  {
    try
    {
      EMCredentialReference credentialReference = getHostCredRef();
      return getHostPassword(credentialReference);
    }
    catch (EMCredentialException e)
    {
      EMCredentialException.ErrorCode errorCode = e.getErrorCode();

      if (errorCode == EMCredentialException.ErrorCode.PrefCredNoSet)
        m_logger.debug("DBJobObject _getHostPassword(): " + e);
      else
        m_logger.error("DBJobObject _getHostPassword(): " + e);
    }
    catch (Exception ex)
    {
      m_logger.error("DBJobObject _getHostPassword(): " + ex);
    }

    return null;
  }


  public static String getHostPassword(EMCredentialReference credentialReference)
    throws EMCredentialException
  {
    if (credentialReference != null)
    {
      EMCredential emCred   = credentialReference.getCredential();
      if (emCred != null)
      {
        return new String(emCred.getAttributeValue("HostPassword"));
      }
    }
    return null;
  }
  
  /**
   * Same field as getHostCredsSegmentBean and setHostCredsSegmentBean, so the two pairs of
   * accessors are interchangeable.
   */
  public  EMCredsSegmentBean  getEMCredsSegmentBean()
  {
    return m_hostEMCredsSegmentBean;
  }

  public void  setEMCredsSegmentBean(EMCredsSegmentBean credsSegmentBean)
  {
    m_hostEMCredsSegmentBean = credsSegmentBean;
  }

  public String initEMCredsSegmentBean(EMConnection repConn)
  {
    return initEMCredsSegmentBean(repConn, true);
  }

  /**
   * Creates the host credentials bean only once, with localized title and instruction texts, and
   * then calls initEmdUrl, also when the bean already existed. When creation fails it returns the
   * error message and skips initEmdUrl; otherwise it returns null.
   */
  public String initEMCredsSegmentBean(EMConnection repConn, boolean  saveNewCred)
  {
    if (m_hostEMCredsSegmentBean == null)
    {
      try
      {
        ResourceBundle bundle = ResourceBundle.getBundle( CommonMsg.class.getName(), getLocale() );
        
        String titleText  = bundle.getString("HOST_CREDENTIALS");
        String instructionText = bundle.getString("HOST_CREDS_INSTR");
        
        m_hostEMCredsSegmentBean = initEMCredsSegmentBean("haDBHostCreds", "host", getTargetName(), getTargetType(), titleText, instructionText, saveNewCred);
      }
      catch (EMCredentialException e)
      {
        m_logger.error("DBJobObject initEMCredsSegmentBean(): " + e);
        return e.getMessage();
      }
      catch (Exception ex)
      {
        m_logger.error("DBJobObject initEMCredsSegmentBean(): " + ex);
        return ex.getMessage();
      }
    }

    initEmdUrl(repConn);
    
    return null;
  }

  public static EMCredsSegmentBean initEMCredsSegmentBean(EMConnection repConn, 
                                                          String credsName, 
                                                          String credsType,
                                                          String targetName, 
                                                          String targetType, 
                                                          String titleText, 
                                                          String instructionText)
    throws EMCredentialException, Exception
  {
    // Delegates with saveNewCred set to true.
    return initEMCredsSegmentBean(credsName, credsType, targetName,
                                  targetType, titleText, instructionText);
    
  }

  public static EMCredsSegmentBean initEMCredsSegmentBean(String credsName, 
                                                          String credsType, 
                                                          String targetName,
                                                          String targetType, 
                                                          String titleText, 
                                                          String instructionText)
    throws EMCredentialException, Exception
  {
    return initEMCredsSegmentBean(credsName, credsType, targetName,
                                  targetType, titleText, instructionText, true);
    
  }  
  
  
  public static EMCredsSegmentBean initEMCredsSegmentBean(String credsName, 
                                                             String credsType, 
                                                             String targetName,
                                                             String targetType, 
                                                             String titleText, 
                                                             String instructionText,
                                                             boolean saveNewCred)
    throws EMCredentialException, Exception
  {
    // Delegates with displaySYSDBA set to true, so database types offer both the normal and the
    // SYSDBA credential sets.
    return initEMCredsSegmentBean(credsName, credsType, targetName,
                                  targetType, titleText, instructionText, saveNewCred, true); 
  }
  
  /**
   * Builds an edit-mode credentials bean for one target in the TARGETS stripe. Host types offer
   * the DBHostCreds set. Database types offer DBCreds with both sets, or, without displaySYSDBA,
   * only the normal set plus a filter that keeps credentials whose DBRole is normal. Any other
   * type gets neither sets nor types.
   */
  public static EMCredsSegmentBean initEMCredsSegmentBean(String credsName, 
                                                             String credsType, 
                                                             String targetName,
                                                             String targetType, 
                                                             String titleText, 
                                                             String instructionText,
                                                             boolean saveNewCred, 
                                                             boolean displaySYSDBA)
    throws EMCredentialException, Exception
  {
    // A null name becomes empty so that setTarget and the preferred-credential checks receive a
    // string.
    if (targetName == null)
      targetName = "";
    
    EMCredsSegmentBean emCredsSegmentBean = null;

    emCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(credsName);
  
    emCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE); 
  
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
    emCredsSegmentBean.setActivity(activity);
    
    //set the stripe name
    emCredsSegmentBean.setStripeName("TARGETS");

    //Set Target and authentication target type
    emCredsSegmentBean.setTarget(targetName, targetType);
    emCredsSegmentBean.setAuthenticatingTargetType(credsType);

    //set the label and instruction texts
    emCredsSegmentBean.setTitle(titleText); 
    emCredsSegmentBean.setInstruction(instructionText);
  
    // ********* this is an optional parameter
    emCredsSegmentBean.setPasswordVerificationAllowed(true);
  
    //****** set the credential selection
    // constants are defined in EMCredsSegmentBean

    // whether a new credential is always saved
    emCredsSegmentBean.setAlwaysSaveNewCred(saveNewCred);
  
    boolean showPreferredCreds = false;

    if ("host".equals(credsType))
    {
      showPreferredCreds = CredsUtil.isPrefCredsSet("DBHostCreds", targetName, targetType);
      emCredsSegmentBean.setSupportedCredSets(new String[]{"DBHostCreds"} );
    }
    else if ("oracle_database".equals(credsType) || "rac_database".equals(credsType))
    {
      showPreferredCreds = CredsUtil.isPrefCredsSet("DBCredsNormal", targetName, targetType) ||
        CredsUtil.isPrefCredsSet("DBCredsSYSDBA", targetName, targetType);

      emCredsSegmentBean.setSupportedCredTypes(new String[] { "DBCreds" });

      if (displaySYSDBA)
        emCredsSegmentBean.setSupportedCredSets(new String[] { "DBCredsNormal", "DBCredsSYSDBA" });
      else
      {
        // Not using the EMCredsSegmentBean config option other than for credential filtering purpose. 
        emCredsSegmentBean.setSupportedCredSets(new String[] { "DBCredsNormal" });

        EMCredFilterCriteria filterCriteria = EMCredentialObjectFactory.createFilterCriteria();

        String credType = "DBCreds";
        String credColumn = "DBRole";
        List<String> allowedValues = new Vector();
        allowedValues.add("normal");

        filterCriteria.setCriteria(credType, credColumn, allowedValues,
                                   EMCredFilterCriteria.FilterOption.INCLUDE_CRED);

        emCredsSegmentBean.setFilterCriteria(filterCriteria);

        emCredsSegmentBean.addConfigOption("dbcreds.force_normal_role", "true");
        emCredsSegmentBean.addConfigOption("dbcreds.force_sysdba_role", "false");

      }
    }

    // Search by credential set, with preferred usage, is enabled only when such credentials exist
    // for the target; applyInputSettings runs last so that it sees every setting made above.
    emCredsSegmentBean.setSearchByCredSet(showPreferredCreds);
    if (showPreferredCreds)
      emCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);

    emCredsSegmentBean.applyInputSettings();
    
    return emCredsSegmentBean;
  }
 
  public void saveCredentials()
    throws EMCredentialException, SQLException
  {
    EMCredsSegmentBean hostCredsSegmentBean  = getHostCredsSegmentBean();
    EMCredsSegmentBean dbCredsSegmentBean     = getDBCredsSegmentBean();

    // A missing bean counts as save selected, so a reference set directly through setHostCredRef
    // or setDBCredRef is also saved when it is new.
    boolean saveHost = (hostCredsSegmentBean == null) ? true : hostCredsSegmentBean.isSaveCredSelected();
    boolean saveDB  = (dbCredsSegmentBean    == null) ? true : dbCredsSegmentBean.isSaveCredSelected();

    EMCredentialReference hostCredRef = getHostCredRef();
    EMCredentialReference dbCredRef   = getDBCredRef();
    
    saveCredentials(saveHost ? hostCredRef : null,
                    saveDB   ? dbCredRef   : null,
                    this);
  }

  /**
   * Saves only references that have no reference GUID yet, then commits once on the
   * security-context connection, which is closed in the finally block. After a save, obj receives
   * the reference and its bean is cleared, so later getHostCredRef and getDBCredRef calls return
   * that reference instead of re-reading the bean.
   */
  public static void saveCredentials(EMCredentialReference hostCredRef,
                                     EMCredentialReference dbCredRef,
                                     DBJobObject obj) 
    throws EMCredentialException, SQLException
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    Connection conn      = null;

    // Without a security context or a credential service nothing is saved and no error is raised.
    if (sc == null)
      return;

    try
    {
      conn = EMSecurityContext.getConnection();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      
      if (cs == null)
        return;

      if (hostCredRef != null && hostCredRef.getReferenceGuid() == null)
      {
        cs.saveCredentialReference(conn, hostCredRef);
        if (obj != null) {
          obj.setHostCredRef(hostCredRef);
          obj.setHostCredsSegmentBean(null); 
        }  
      }
      
      if (dbCredRef != null && dbCredRef.getReferenceGuid() == null)
      {
        cs.saveCredentialReference(conn, dbCredRef);
        if (obj != null) {
          obj.setDBCredRef(dbCredRef);
          obj.setDBCredsSegmentBean(null); 
        }
      }
      
      conn.commit();
     
    }    
    finally 
    {
      JDBCUtil.close(conn);
    }
  }  

  @Deprecated
  public void handleCredsBeanSelection()
    throws EMCredentialException, SQLException
  {
    EMCredsSegmentBean credsSegmentBean  = getEMCredsSegmentBean();
    if (credsSegmentBean == null)
      return;
    
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();

    if (sc == null)
      return;

    Connection conn = EMSecurityContext.getConnection();
    JDBCUtil.close(conn);

    // Copies the host bean's current reference into m_hostEMCredRef; nothing happens without a
    // bean or a security context.
    m_hostEMCredRef = credsSegmentBean.getCredentialReference();     
  }
 
  /**
   * Adds the host and database references under hostCreds and dbCreds to every target; either
   * reference may be null if none was found.
   */
  protected void addJobCredentials(Target[] targets,Job job)
  {
    for (int i = 0; i < targets.length; i++)
    {
      Target   target   = targets[i];
        job.addJobCredential(target, "hostCreds",  getHostCredRef());
        job.addJobCredential(target, "dbCreds",    getDBCredRef());
    }
  }
  
  /**
   * Does nothing in this class; because it is protected, subclasses can act here after the host
   * credentials bean is set up.
   */
  protected void initEmdUrl(EMConnection repConn)
  {
  }

  /**
   * Answers from the cache once it is initialized. A PDB or a missing target connection gives
   * false without caching. Versions before 12.1 cache false without a query, and otherwise the CDB
   * column of v$database decides; an SQL error caches false.
   */
  public boolean isCDB()
  {
    if (isPDB())
      return false;
    
    if(isCdbInitialized())
      return getIsCDB();
    
    EMConnection targetConnection = getTargetConnection();
    if (targetConnection == null)
      return false;

    if(!isDB121orHigher())
    {
      if (m_logger.isDebugEnabled())
        m_logger.debug("DBJobObject.isCDB(): isDB121orHigher() == false; isCDB == false");
      setIsCDB(false);
      return getIsCDB();
    }

    boolean isCdb = false;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConnection.prepareStatement("select CDB from V$DATABASE");
      rs = stmt.executeQuery();
      if (rs.next())
      {
        String inUse = rs.getString(1);
        if (m_logger.isDebugEnabled())
          m_logger.debug("DBJobObject.isCDB(): inUse == "+ inUse);
        
        isCdb = ("YES".equalsIgnoreCase(inUse));
      }
    }
    catch(SQLException e) 
    {
      m_logger.error("DBJobObject.isCDB() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    setIsCDB(isCdb);
    return getIsCDB();
  }
  
  public boolean getDisableFlashback()
  {
    return !getEnableFlashback();
  }
  
  /**
   * Non-PDB targets always report flashback as enabled; for a PDB the answer comes from
   * isPDBFlashback.
   */
  public boolean getEnableFlashback()
  {
    if (isPDB())
      return isPDBFlashback();
    return true;
  }
  
  /**
   * Cached answer for PDB flashback; null means it has not been computed yet.
   */
  private Boolean m_pdbFlashback = null;
  public boolean isPDBFlashback()
  {
    if(m_pdbFlashback != null)
      return m_pdbFlashback.booleanValue();
    
    boolean retVal = false;
    
    // TODO: we still don't know how to figure out the flashback state for pdb
    // only the repository can figure it out so for now just return false
    
    if (m_logger.isDebugEnabled())
      m_logger.debug("DBJobObject.isPDBFlashback(): retVal == " + retVal);
    
    // Cached so that later calls return at once without logging again.
    m_pdbFlashback = new Boolean(retVal);
    
    return retVal;
  }
  
  public boolean isTargetRoleHAPrived()
  {
    // Uses getTargetRole, so the role is first refreshed from the database credential reference.
    String targetRole = getTargetRole();
    return isTargetRoleHAPrived(targetRole);
  }
  
  /**
   * Case-insensitive; true only for SYSDBA or SYSBACKUP. sysdba gives true, while SYSOPER and null
   * give false.
   */
  public static boolean isTargetRoleHAPrived(String targetRole)
  {
    if (targetRole == null)
      return false;

    targetRole = targetRole.toUpperCase();
    return ((targetRole.equals("SYSDBA")) || (targetRole.equals("SYSBACKUP")));
  }
  
  /**
   * Returns TCPS for a target that DBConnectionUtil reports as secure, and TCP otherwise or on an
   * SQL error.
   */
  public String getTargetProtocol(String targetName, String targetType)
  {
    try
    {
      if (!DBConnectionUtil.isSecureTarget(targetName, targetType, m_repConn))
        return "TCP";
      else
        return "TCPS";
    }
    catch (SQLException e)
    {
      m_logger.error("DBJobObject.getTargetProtocol() SQLException: " + e);
    }
    
    return "TCP";
  }  

  /**
   * This and the four PDB accessors below only call the superclass.
   */
  @Override
  public void cdbTargetSwitch(String targetName, String targetType)
  {
    super.cdbTargetSwitch(targetName, targetType);
  }
  
  @Override
  public String getPdbName()
  {    
    return super.getPdbName();
  }  
  
  @Override
  public void setPdbName(String pdbName)
  {    
    super.setPdbName(pdbName);
  }  
  
  @Override
  public int getPdbConId()
  {    
    return super.getPdbConId();
  }  
  
  @Override
  public void setPdbConId(int pdbConId)
  {    
    super.setPdbConId(pdbConId);
  }  
  
  /**
   * True only when database_properties holds LOCAL_UNDO_ENABLED with the value TRUE, ignoring
   * case; a missing row or an SQL error gives false. Uses the connection passed in, not
   * m_targetConn.
   */
  protected boolean isLocalUndoEnabled(EMConnection targetConnection)
  {    
    boolean retVal = false;

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConnection.prepareStatement("SELECT property_value FROM database_properties WHERE property_name = 'LOCAL_UNDO_ENABLED'");
      rs = stmt.executeQuery();
      if (rs.next())
      {
        String localUndo = rs.getString(1);
        retVal = "TRUE".equalsIgnoreCase(localUndo);
        if (m_logger.isDebugEnabled())
          m_logger.debug("DBJobObject.isLocalUndoEnabled() retVal: " + retVal);
      }
    }
    catch(SQLException e)
    {
      m_logger.error("DBJobObject.isLocalUndoEnabled() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    if (m_logger.isDebugEnabled())
      m_logger.debug("DBJobObject.isLocalUndoEnabled(): retVal == " + retVal);
    
    return retVal;
  }


  /**********************************************************************
   *  Methods added for ROOH
   ***********************************************************************/
  public boolean validateROOHCompliance(String name)
  {
    // Getting the configuration may run the lookups in setRoohConfig; the possibly null result is
    // passed to ConfigUtil together with the name to check.
    ROOHConfig roohConfig = getROOHConfig();
    return ConfigUtil.validateROOHCompliance(roohConfig, name);
  }


  public boolean isROOHIssueAnError()
  {
    ROOHConfig roohConfig = getROOHConfig();
    // getROOHConfig() may return null, in which case false is returned.
    return roohConfig != null && roohConfig.isROOHIssueAnError();
  }


  /**
   * Runs only while m_roohConfig is null. It tries the repository lookup first, and then, if that
   * gave nothing and a host reference exists, a host command using the host target name, Perl path
   * and OracleHome. A null result leaves the field null, so the next getROOHConfig call repeats
   * both lookups.
   */
  private void setRoohConfig()
  {
    if (m_roohConfig == null) {
      String targetName = getTargetName();
      String targetType = getTargetType();

      if (m_logger.isDebugEnabled())
        m_logger.debug("DBJobObject: setRoohConfig(): targetName: " + targetName + ", targetType: " + targetType);

      EMConnection repConn = (EMConnection)getRepConnection();
      m_roohConfig = initRoohConfig(repConn, targetName, targetType);

      if (m_logger.isDebugEnabled())
        m_logger.debug("DBJobObject: setRoohConfig(): roohConfig = " + m_roohConfig);

      // If failed, try setting ROOH with HostCommand
      if (m_roohConfig == null) {
        EMCredentialReference hostCredRef = getHostCredRef();
        if (hostCredRef != null) {
          try {
            m_roohConfig = ConfigUtil.getROOHConfig(repConn, getHostTargetName(), 
                                                    hostCredRef, getOMSPerlPath(), getOracleHome()); 
            if (m_logger.isDebugEnabled())
              m_logger.debug("DBJobObject: setRoohConfig(): roohConfig = " + m_roohConfig);
          } catch (Exception e) {
            m_logger.error("DBJobObject: setRoohConfig(): Exception: " + e.toString());
          }
        }
      }
    }
  }


  @Override
  public ROOHConfig getROOHConfig()
  {
    if (m_roohConfig == null) {
      setRoohConfig();
    }

    return m_roohConfig;
  }


  /**
   * Needs all three arguments to be non-null, and otherwise returns null at once; lookup
   * exceptions are logged and also give null.
   */
  public static ROOHConfig initRoohConfig(EMConnection repConn, String targetName, String targetType)
  {
    if (m_logger.isDebugEnabled())
      m_logger.debug("DBJobObject: initRoohConfig(): targetName: " + targetName +
                     " targetType: " + targetType +
                     " repConn: " + (repConn == null ? "null" : repConn.toString()));

    if (targetName != null && targetType != null && repConn != null) {
      ROOHConfig roohConfig = null;

      try {
        roohConfig = ConfigUtil.getROOHConfigFromReposForDB(repConn, targetName, targetType);
        if (m_logger.isDebugEnabled())
          m_logger.debug("DBJobObject: initRoohConfig(): roohConfig: " + 
                       (roohConfig == null ? "null" : roohConfig.toString()));
      } catch (Exception e) {
        m_logger.error("DBJobObject: initRoohConfig(): Exception: " + e.toString());
      }

      return roohConfig;
    } else {
      if (m_logger.isDebugEnabled())
        m_logger.debug("DBJobObject: initRoohConfig(): null error, return null");

      return null;
    }
  }

  /***************************************************************
   *   end of ROOH added methods
   ****************************************************************/


  // For logger
  private void logMsg(String msg)
  {
    // Each message gets the job name as prefix. getJobName creates a default name when none is
    // set, so logging before a name exists fixes the generated name for this job.
    String jobName = getJobName();
    logMsg(jobName+": "+msg, m_logger);
  }

}
