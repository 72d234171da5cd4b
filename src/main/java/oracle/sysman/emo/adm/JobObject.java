/*
 * Describes a database SQL job (name, description, host and target credentials, role) and submits
 * it as a SQLScript job against the target named by the request's target and type parameters. The
 * submit methods build a script from getSqlList through generateSQL, which puts an exit-on-error
 * line first. They reject scripts over 4000 characters and add role and credential parameters for
 * roles other than normal. They then save new credential references held by the host and database
 * segment beans and call runJob, which builds a Job with variables, schedule, targets and
 * credentials and passes it to JobManager on its own repository connection. Job names come from an
 * explicit name, from the job type plus a sequence-based unique id, or from a random number. The
 * validation methods put localized messages into a caller's Hashtable, keyed by header.
 */
package oracle.sysman.emo.adm;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.DBVerifyMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.osm.ofs.util;
import oracle.sysman.emo.util.DBVerify;

/**
 * Abstract base for SQL jobs; all job state lives in instance fields, so one instance describes
 * one job and the credential beans that feed its submission.
 */
public abstract class JobObject extends DBObject {

	private static final Log4jLogger m_logger =
		Log4jLogger.getInstance("em.jobs");
		
	/**
	 * Upper bound, in characters, of a generated script; the submit methods refuse longer scripts
	 * with an error table instead of submitting.
	 */
	public static final int SQL_SCRIPT_SIZE = 4000;	

	//  host and database credentials
	private static final String DB_HOST_CREDS_USER =
		"HostUsername";
	private static final String DB_HOST_CREDS_PASS =
		"HostPassword";
	private static final String DB_CREDS_NORMAL_ROLE =
		"role";

	//  Database credentials for "sysdba"
	private static final String DB_CREDS_PRIV_USER =
		"sysDBAUserName";
	private static final String DB_CREDS_PRIV_PASS =
		"sysDBAPassword";
	private static final String DB_CREDS_PRIV_ROLE =
		"sysDBARole";

	/**
	 * Put first in the statement list by getExitOnErrorSQLsList; the contains check there matches
	 * this exact string, so any other spelling gets the line added again.
	 */
	public static final String EXIT_ON_ERROR_SQL = "WHENEVER SQLERROR EXIT FAILURE;";

	private String m_jobDesc;
	
  /**
   * Explicit job name; when null or blank, getJobName falls back to m_jobUniqueId and then to a
   * freshly generated random id.
   */
  protected String m_jobName;
  /**
   * Suffix joined to the job type by getJobName, e.g. type SQL and id 000042 give SQL_000042.
   */
  protected String m_jobUniqueId;
	/**
	 * Set from the ids that runJob returns after a successful submission.
	 */
	private String m_jobId;
	/**
	 * Execution id of the submitted job, set alongside m_jobId.
	 */
	private String m_execId;
	private String m_hostUserName;
	private String m_hostPassword;
	private String m_targetUserName;
	private String m_targetPassword;
	private String m_targetRole;
	
	// EMCredsSegmentBeans to use for host credentials capture and database credentials capture.
	private EMCredsSegmentBean m_credSegmentBeanHost;
	private EMCredsSegmentBean m_credSegmentBeanDB;

	/**
	 *  constructor
	 */
	public JobObject() {
		super();
	}

  /**
   * Resolves the name in this order: explicit name, then type plus unique id, then a generated
   * random id. The random id is not stored, so repeated calls without a name or id can return
   * different names.
   */
  public String getJobName()
  {
   if (m_jobName == null || m_jobName.trim().length() == 0) {
    if (m_jobUniqueId == null || m_jobUniqueId.trim().length() == 0 ) {
      return generateTaskId();
    } else {
       return getJobType()+"_"+m_jobUniqueId;
     }
   } else {
       return m_jobName;
  }
  
}
  /**
   * Takes one value from the repository sequence and left-pads it to six digits. nextID 42 gives
   * "42", "0000" + "42" = "000042", returned as SQL_000042 for the default type. Each call uses up
   * one sequence value.
   */
  public String getUniqueJobName(PageInfo pageInfo)
  { 
    
     int nextID = getNextID(pageInfo);
     String idStr = ""+nextID;
     String jobID = "000000";
     // Keeps 6 minus the digit count of leading zeros; the number must have at most six characters
     // for the substring end index to stay non-negative.
     jobID = jobID.substring(0, 6-idStr.length())+idStr;
     return getJobType()+"_"+jobID;
}
  /**
   * Same padding as getUniqueJobName without the type prefix, suited to setJobUniqueId so that
   * getJobName later adds the prefix.
   */
  public String getUniqueJobId(PageInfo pageInfo)
  { 
    
     int nextID = getNextID(pageInfo);
     String idStr = ""+nextID;
     String jobID = "000000";
     jobID = jobID.substring(0, 6-idStr.length())+idStr;
     return jobID;
  }
  
  public void setJobUniqueId(String jobId)
  {
    m_jobUniqueId = jobId;
  } 
	
	/**
	 * Opens its own repository connection, reads the next db_job_sequence value, and closes the
	 * statement, result set and connection in finally. Returns -1 when there is no connection or
	 * no row, or when an error was logged.
	 */
	public int getNextID(PageInfo pageInfo) {
	    //A single sequence serves all job types.
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	    String type = getJobType();
	    int nextID = -1;
	    Connection conn = null;
	    try {
	      conn = getRepositoryConnection(pageInfo);
	      if (conn != null) {
	        // dual is a one-row table, so the query yields a single row holding the next sequence
	        // value.
	        stmt = conn.prepareStatement(
	            "select db_job_sequence.nextval from dual");
	        rs = stmt.executeQuery();
	        if (rs.next()) {
	          nextID = rs.getInt(1);
	        }
	      }
	    } catch (AdminObjectException ex) {
	      m_logger.error("JobObject getNextID SQLException: " + ex);
	    } catch (java.sql.SQLException ex) {
	      m_logger.error("JobObject getNextID SQLException: " + ex);
	    } finally {
	      // The statement, the result set and the connection obtained above are closed here.
	      JDBCUtil.close(stmt, rs);
	      JDBCUtil.close(conn);
	    }
	    return nextID;
	  }
	  public void setJobName(String jobName)
	  {
	    m_jobName = jobName;
	  }

  //Generate Job Name
    protected String generateTaskId() {
      try {
        SecureRandom rng = SecureRandom.getInstance("SHA1PRNG");
        String UID = String.valueOf(rng.nextInt(9999999));
  
        return getJobType() + "_" + UID;
      } catch (NoSuchAlgorithmException e) {
        //use system time in milliseconds if there is problem with SecureRandom.
        m_logger.error("JobObject getNextID Random Number Exception: " + e);
        return getJobType() + "_" + (System.currentTimeMillis() % 10000000);
      }
    }

	
	/**
	 * Prefix for every generated job name and unique job name; subclasses can override it because
	 * it is public and not final.
	 */
	public String getJobType() {
		return "SQL";
	}
	
	public void setJobDescription(String desc) {
		m_jobDesc = desc;
	}

	public String getJobDescription() {
		return m_jobDesc;
	}

	public void setTargetUserName(String name) {
		m_targetUserName = name;
	}

	public String getTargetUserName() {
		return m_targetUserName;
	}

	public void setTargetPassword(String pwd) {
		m_targetPassword = pwd;
	}

	public String getTargetPassword() {
		return m_targetPassword;
	}

    /**
     * Display mask: an empty string when no password is set, otherwise six asterisks whatever the
     * real length.
     */
    public String getSecretTargetPassword() {
        if (m_targetPassword == null || m_targetPassword.equals("")) {
            return "";
        } else {
            return "******";
        }
    }
    
    /**
     * Pairs with getSecretTargetPassword. A posted value that is null or equal to the mask leaves
     * the stored password as it is, so a redisplayed form does not replace it with asterisks.
     */
    public void setTargetSecretPassword(String targetPassword) {
        if ((targetPassword == null) || targetPassword.equals("******")) {
            //Do Nothing
        } else {
            setTargetPassword(targetPassword);
        }
    }
    
	public void setTargetRole(String role) {
		m_targetRole = role;
	}

	public String getTargetRole() {
		return m_targetRole;
	}
	
	public void setHostUserName(String userName) {
		m_hostUserName = userName;
	}

	public String getHostUserName() {
		return m_hostUserName;
	}
	
	public void setHostPassword(String password) {
		m_hostPassword = password;
	}

	public String getHostPassword() {
		return m_hostPassword;
	}

    /**
     * Display mask for the host password, with the same empty-or-asterisks rule as the target
     * password.
     */
    public String getSecretHostPassword() {
        if (m_hostPassword == null || m_hostPassword.equals("")) {
            return "";
        } else {
            return "******";
        }
    }
    
    /**
     * Ignores null and the six-asterisk mask so that a resubmitted form keeps the host password
     * already held.
     */
    public void setSecretHostPassword(String hostPassword) {
        if ((hostPassword == null) || hostPassword.equals("******")) {
            //Do Nothing
        } else {
            setHostPassword(hostPassword);
        }
    }
	
	public void setJobId(String jobId) {
		m_jobId = jobId;
	}

	public String getJobId() {
		return m_jobId;
	}
		
	public void setExecId(String execId) {
		m_execId = execId;
	}

	public String getExecId() {
		return m_execId;
	}

	/**
	 * Builds the same parameter layout as the submit methods but with an empty script. It has one
	 * entry normally and four when the role is set and is neither empty nor normal.
	 */
	public Parameter[] getJobParameters() {
		int param_count = 1;

		getTargetUserName();
		getTargetPassword();
		String dbrole = getTargetRole();
		getJobName();

		if (dbrole != null) {
			// e.g. role sysdba gives four parameters, while null, empty or normal keep one.
			if (!dbrole.equals("") && !dbrole.equals("normal"))
				param_count = 4;
		}
		
		// Prepare parameters array
		Parameter[] params = new Parameter[param_count];

		// First parameter - SQL command
		String test_sql = "";
		params[0] = new Parameter("sql_script", test_sql);
		
		// sysdba and role parameters only for non-host roles		
		if (param_count == 4) {
			// With role sysdba the suffix becomes "as sysdba".
			String role = "as " + dbrole;
			params[1] = new Parameter("db_role_suffix", role);
			// Credential parameters
			params[2] = new Parameter("credential_set_name",
								  "DBCredsSYSDBA");
			// Names the user, password and role columns read from the DBCredsSYSDBA credential
			// set.
			String[] cred_columns = new String[] {
				DB_CREDS_PRIV_USER,
				DB_CREDS_PRIV_PASS,
				DB_CREDS_PRIV_ROLE
			};
			params[3] = new Parameter("credential_columns",cred_columns);
		}
		
		return params;
	}


	/**
	 * Finds the ConnectionService through the servlet context and asks it for a connection for
	 * this request. Any failure becomes an AdminObjectException with a fixed message. The caller
	 * owns the returned connection and must close it.
	 */
	protected OracleConnection getRepositoryConnection(PageInfo pageInfo)
		throws AdminObjectException {
		ConnectionService connSrv =
			(ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
				ConnectionService.class.getName());

		EMConnection conn = null;
		try {
			conn = (EMConnection) connSrv.getConnection(pageInfo.getServletRequest());
		} catch (Exception e) {
			throw new AdminObjectException("Cannot get a repository connection");
		}
		return conn;
	}


	/**
	 * @param errors
	 */
	public void validateScheduleOptions(Hashtable errors) {
		ResourceBundle rb = ResourceBundle.getBundle(SchemaMsg.class.getName(), getLocale());
		if (m_jobName == null || m_jobName.equals(""))
			errors.put("jobName", rb.getString("MSG_NO_JOB_NAME"));
		
		ResourceBundle rbMsg = ResourceBundle.getBundle(DBVerifyMsg.class.getName(), getLocale());

		try
		{
			// Null here means either no host bean is set or the bean holds no reference.
			EMCredentialReference credsRef = getEMCredentialReferenceHost();
			if ( credsRef == null )
			{
				errors.put(rb.getString("HOST_CRED_HDR"),
						 rbMsg.getString("ERR_NOCREDENTIALS")); 
			}
		}
		catch(Exception e)
		{
			errors.put(rb.getString("HOST_CRED_HDR"), e.getMessage());
		}

		try
		{
			if ( getCredsSegmentBeanDatabase() != null /*exists for DB job tests only*/)
			{
				EMCredentialReference credsRef = getEMCredentialReferenceDatabase();
				if ( credsRef == null )
				{
					errors.put(rb.getString("DATABASE_CRED_HDR"), 
							rbMsg.getString("ERR_NOCREDENTIALS")); 
				}
			}
		}
		catch(Exception e)
		{
			// Errors from the database check are filed under the database header key.
			errors.put(rb.getString("DATABASE_CRED_HDR"), e.getMessage());
		}
		
	}  

	/**
	 * Returns a <code>boolean</code> indicating if the host credentials are verified
	 * 
	 * @param pageInfo the <code>PageInfo</code> object
	 * @param errors if an error occurs, errors object will have the cause of this error.
	 * @return a <code>boolean</code> indicating if the host credentials are verified
	 */	
	@Deprecated
	public boolean hostCredentialVerified(PageInfo pageInfo, Hashtable errors) throws AdminObjectException {
		
		// Verifies the raw host user name and password against the request's target through
		// DBVerify. The result list holds the exit value, severity and error message at positions
		// 0, 1 and 2, and only the message decides validity.
		boolean valid = false;

		// Open a repository connection
		Connection repConn = getRepositoryConnection(pageInfo);
		

		// Determine target name and type
		HttpServletRequest request = pageInfo.getServletRequest();
		String targetName = request.getParameter("target");
		String targetType = request.getParameter("type");

		
		String username = getHostUserName();
		String password = getHostPassword();

		ArrayList params = new ArrayList();
		params = DBVerify.verifyCredentials(repConn, username, password,
			targetName, targetType, getLocale());
		// Positions 0 and 1 are read but do not affect the outcome.
		String exitVal = (String) params.get(0);
		String severity = (String) params.get(1);
		String errMsg = (String) params.get(2);

		
		// close repository connection
		JDBCUtil.close(repConn);

		// a non-empty error message means the credentials could not be verified
		if (errMsg.length() != 0) {
			ResourceBundle rb =
					ResourceBundle.getBundle(SchemaMsg.class.getName(),
						getLocale());
			errors.put(rb.getString("HOST_CRED_HDR"), errMsg);
		} else {
			valid = true;            
		}
		return valid;
	}
	
	/**
		 * Returns a <code>boolean</code> indicating if the host credentials are verified
		 * 
		 * @param pageInfo the <code>PageInfo</code> object
		 * @param errors if an error occurs, errors object will have the cause of this error.
		 * @return a <code>boolean</code> indicating if the host credentials are verified
		 */	
		public boolean hostEMCredentialVerified(PageInfo pageInfo, Hashtable errors) throws AdminObjectException 
	{
		// Same check as hostCredentialVerified but using the captured host credential reference.
		// When errors is null a local table is used, so the caller then learns only the boolean.
		// Messages use the client locale of the request, while verification uses getLocale.
		boolean bValidHostCreds = false;
		if ( errors == null ) errors = new Hashtable();

		// Determine target name and type
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = ResourceBundle.getBundle(SchemaMsg.class.getName(), NLSUtil.getClientLocale(request));
		try
		{
			String targetName = request.getParameter("target");
			String targetType = request.getParameter("type");

			EMCredentialReference credsRef = getEMCredentialReferenceHost();
			if ( credsRef == null )
			{
				ResourceBundle rbMsg = ResourceBundle.getBundle(DBVerifyMsg.class.getName(), NLSUtil.getClientLocale(request));
				errors.put(rb.getString("HOST_CRED_HDR"), rbMsg.getString("ERR_NOCREDENTIALS")); 
			}
			else
			{
				// Verification runs only when a reference exists; a missing reference is reported
				// without calling DBVerify.
				ArrayList paramsResult = DBVerify.verifyCredentials(targetName, targetType, credsRef, getLocale());
				String exitVal = (String) paramsResult.get(0);
				String severity = (String) paramsResult.get(1);
				String errMsg = (String) paramsResult.get(2);
				// A message accepted by util.isValidString marks the credentials as failed and is
				// stored under the host header.
				bValidHostCreds = !util.isValidString(errMsg);
				if ( !bValidHostCreds )
					errors.put(rb.getString("HOST_CRED_HDR"), errMsg); 
			}
		}
		catch(Exception e)
		{
			errors.put(rb.getString("HOST_CRED_HDR"), e.getMessage());
		}
		
		return bValidHostCreds;
	}

	/**
	 * Builds the script, refuses it above 4000 characters, builds the parameters, converts the
	 * schedule, saves credential references, runs the job, records its ids and commits. Returns an
	 * empty table on success or the titleText/mainText pair when the script is too long.
	 * Credential-service errors are rethrown as AdminObjectException.
	 */
	public Hashtable submitJob(PageInfo pageInfo, ScheduleSegmentBean schedBean) throws SQLException, 
	AdminObjectException
{
	Hashtable errors = new Hashtable();
	boolean success = true;
	
	ServletContext cxt;
	
	OracleConnection repConn = null;
	cxt = pageInfo.getServletContext();
	ConfigManager.getInstance(cxt);

	HttpServletRequest request = pageInfo.getServletRequest();

	// Determine target name and type
	String targetName = getJobName();
	// The request's target name replaces the value read just above; the job name itself reaches
	// runJob through a separate getJobName call.
	targetName = request.getParameter("target");
	String targetType = request.getParameter("type");
	String dbrole = getTargetRole();

  String user =  LoginUtil.getUserName(request);

	try {
		// Loads the JDBC driver class before any repository connection is requested.
		Class.forName ("oracle.jdbc.driver.OracleDriver");
	} catch (ClassNotFoundException e) {
		System.exit(1);
	}
   
	repConn = getRepositoryConnection(pageInfo);
	// Autocommit is off so that this connection commits only after runJob returned; runJob submits
	// on a connection of its own.
	repConn.setAutoCommit(false);
	
	Target[] targets = new Target[1];
	targets[0] = new Target(targetName, targetType);
	
	int param_count = 1;
	
	if(dbrole != null)
	{
		if(!dbrole.equals("") && !dbrole.equals("normal"))
			param_count = 4;
		
	}

	// Prepare parameters array
	Parameter[] params = new Parameter[param_count];
	String test_sql = generateSQL();
	//Add a dot to the end of the END statement in a PL/SQL block
	if (test_sql !=null && test_sql.trim().endsWith("END;")) {
	  // e.g. a script ending in "END;" gets "\n.\n run" added: the lone dot line ends the block
	  // input and run executes it.
	  test_sql = test_sql+"\n.\n run";
	}
  StringBuffer test_sqlStrBuffer = new StringBuffer(test_sql);

	// The length is measured after the block terminator is added; e.g. 4001 characters returns the
	// error table without submitting, and the connection is closed first.
	if (test_sqlStrBuffer.length() > 4000)
	{
		errors = new Hashtable();
		ResourceBundle rb =
				ResourceBundle.getBundle(DBObjectMsg.class.getName(),
					getLocale());
		ResourceBundle rbSchm =
				ResourceBundle.getBundle(SchemaMsg.class.getName(),
					getLocale());

		errors.put("titleText", rb.getString("SQL_ERROR"));
		errors.put("mainText", rbSchm.getString("SQL_SCRIPT_LENGTH"));
		success = false;
		JDBCUtil.close(repConn);
		return errors;
	}
	
	
	// First parameter - SQL command
	
	params[0] = new Parameter("sql_script", test_sql);

  // sysdba and role parameters only for non-host roles		
	if (param_count == 4) 
	{
		String role = "as " + dbrole;
		params[1] = new Parameter("db_role_suffix", role);
		
    // Credential parameters
    params[2] = new Parameter("credential_set_name","DBCredsSYSDBA");
		
    String[] cred_columns = new String[]  { DB_CREDS_PRIV_USER, DB_CREDS_PRIV_PASS, DB_CREDS_PRIV_ROLE};
		params[3] = new Parameter("credential_columns",cred_columns);
	}
	
	// Turns the segment bean's schedule into the job schedule given to runJob.
	Schedule schedule = JobUIUtil.getSchedule(schedBean);				    
	
	try
	{
		// Must come before runJob: it saves new references and puts the stored ones back into the
		// beans, so the host and database references read next come from the updated beans.
		saveCredentialReference(pageInfo);

		// The database reference comes from the database bean or, failing that, from the target
		// connection; SQLScript is the job type given to the job manager.
		String[] id = runJob(pageInfo, 
                            getDatabaseCredentialReference(targetName, targetType), 
                            getEMCredentialReferenceHost(),
						                getJobName(),
						                getJobDescription(), 
						                "SQLScript", 
						                params, 
						                targets, 
						                schedule);
	
		// id[0] is the job id and id[1] the execution id, in the order runJob builds them.
		setJobId(id[0]);
		setExecId(id[1]);
         
		repConn.commit();
	}
	catch( EMCredentialException e )
	{
		throw new AdminObjectException(e.getMessage());
	}
	finally
	{
		JDBCUtil.close(repConn);
	}
		return errors;
}

	/**
	 * Same flow as the ScheduleSegmentBean overload; only the schedule source differs, being built
	 * through ScheduleData from a ScheduleBean.
	 */
	public Hashtable submitJob(PageInfo pageInfo, ScheduleBean schedBean) throws SQLException, 
		AdminObjectException
{
	Hashtable errors = new Hashtable();
	boolean success = true;
	
	ServletContext cxt;
	
	OracleConnection repConn = null;
	cxt = pageInfo.getServletContext();
	ConfigManager.getInstance(cxt);

	HttpServletRequest request = pageInfo.getServletRequest();

	// Determine target name and type
	String targetName = getJobName();
	targetName = request.getParameter("target");
	String targetType = request.getParameter("type");
	String dbrole = getTargetRole();

  String user =  LoginUtil.getUserName(request);

	try {
		Class.forName ("oracle.jdbc.driver.OracleDriver");
	} catch (ClassNotFoundException e) {
		System.exit(1);
	}
   
	repConn = getRepositoryConnection(pageInfo);
	repConn.setAutoCommit(false);
	
	Target[] targets = new Target[1];
	targets[0] = new Target(targetName, targetType);
	
	int param_count = 1;
	
	if(dbrole != null)
	{
		if(!dbrole.equals("") && !dbrole.equals("normal"))
			param_count = 4;
		
	}

	// Prepare parameters array
	Parameter[] params = new Parameter[param_count];
	String test_sql = generateSQL();
	//Add a dot to the end of the END statement in a PL/SQL block
	if (test_sql !=null && test_sql.trim().endsWith("END;")) {
	  test_sql = test_sql+"\n.\n run";
	}
  StringBuffer test_sqlStrBuffer = new StringBuffer(test_sql);

	// Same 4000-character rule as the other overloads, measured after any block terminator was
	// added.
	if (test_sqlStrBuffer.length() > 4000)
	{
		errors = new Hashtable();
		ResourceBundle rb =
				ResourceBundle.getBundle(DBObjectMsg.class.getName(),
					getLocale());
		ResourceBundle rbSchm =
				ResourceBundle.getBundle(SchemaMsg.class.getName(),
					getLocale());

		errors.put("titleText", rb.getString("SQL_ERROR"));
		errors.put("mainText", rbSchm.getString("SQL_SCRIPT_LENGTH"));
		success = false;
		JDBCUtil.close(repConn);
		return errors;
	}
	
	
	// First parameter - SQL command
	
	params[0] = new Parameter("sql_script", test_sql);

  // sysdba and role parameters only for non-host roles		
	if (param_count == 4) 
	{
		String role = "as " + dbrole;
		params[1] = new Parameter("db_role_suffix", role);
		
    // Credential parameters
    params[2] = new Parameter("credential_set_name","DBCredsSYSDBA");
		
    String[] cred_columns = new String[]  { DB_CREDS_PRIV_USER, DB_CREDS_PRIV_PASS, DB_CREDS_PRIV_ROLE};
		params[3] = new Parameter("credential_columns",cred_columns);
	}
	
	// ScheduleData wraps the bean and yields the Schedule passed to runJob.
	ScheduleData schData = new ScheduleData(schedBean);
	Schedule schedule = schData.getSchedule();											    
	
	try
	{
		saveCredentialReference(pageInfo);

		String[] id = runJob(pageInfo, 
                            getDatabaseCredentialReference(targetName, targetType), 
                            getEMCredentialReferenceHost(),
						                getJobName(),
						                getJobDescription(), 
						                "SQLScript", 
						                params, 
						                targets, 
						                schedule);
	
		setJobId(id[0]);
		setExecId(id[1]);
         
		repConn.commit();
	}
	catch( EMCredentialException e )
	{
		throw new AdminObjectException(e.getMessage());
	}
	finally
	{
		JDBCUtil.close(repConn);
	}
		return errors;
}


	/**
	 * Same flow again, with the schedule taken from the db.util ScheduleBean through that
	 * package's own ScheduleData class.
	 */
	public Hashtable onSubmitJob(PageInfo pageInfo, oracle.sysman.db.util.ScheduleBean schedBean) throws SQLException, 
		AdminObjectException
{
	Hashtable errors = new Hashtable();
	boolean success = true;
	
	ServletContext cxt;
	
	OracleConnection repConn = null;
	cxt = pageInfo.getServletContext();
	ConfigManager.getInstance(cxt);

	HttpServletRequest request = pageInfo.getServletRequest();

	// Determine target name and type
	String targetName = getJobName();
	targetName = request.getParameter("target");
	String targetType = request.getParameter("type");
	String dbrole = getTargetRole();

  String user =  LoginUtil.getUserName(request);

	try {
		Class.forName ("oracle.jdbc.driver.OracleDriver");
	} catch (ClassNotFoundException e) {
		System.exit(1);
	}
   
	repConn = getRepositoryConnection(pageInfo);
	repConn.setAutoCommit(false);
	
	Target[] targets = new Target[1];
	targets[0] = new Target(targetName, targetType);
	
	int param_count = 1;
	
	if(dbrole != null)
	{
		if(!dbrole.equals("") && !dbrole.equals("normal"))
			param_count = 4;
		
	}

	// Prepare parameters array
	Parameter[] params = new Parameter[param_count];
	String test_sql = generateSQL();
	//Add a dot to the end of the END statement in a PL/SQL block
	if (test_sql !=null && test_sql.trim().endsWith("END;")) {
	  test_sql = test_sql+"\n.\n run";
	}
  StringBuffer test_sqlStrBuffer = new StringBuffer(test_sql);

	// Oversized scripts end the call here with messages and no submission, as in the other submit
	// methods.
	if (test_sqlStrBuffer.length() > 4000)
	{
		errors = new Hashtable();
		ResourceBundle rb =
				ResourceBundle.getBundle(DBObjectMsg.class.getName(),
					getLocale());
		ResourceBundle rbSchm =
				ResourceBundle.getBundle(SchemaMsg.class.getName(),
					getLocale());

		errors.put("titleText", rb.getString("SQL_ERROR"));
		errors.put("mainText", rbSchm.getString("SQL_SCRIPT_LENGTH"));
		success = false;
		JDBCUtil.close(repConn);
		return errors;
	}
	
	
	// First parameter - SQL command
	
	params[0] = new Parameter("sql_script", test_sql);

  // sysdba and role parameters only for non-host roles		
	if (param_count == 4) 
	{
		String role = "as " + dbrole;
		params[1] = new Parameter("db_role_suffix", role);
		
    // Credential parameters
    params[2] = new Parameter("credential_set_name","DBCredsSYSDBA");
		
    String[] cred_columns = new String[]  { DB_CREDS_PRIV_USER, DB_CREDS_PRIV_PASS, DB_CREDS_PRIV_ROLE};
		params[3] = new Parameter("credential_columns",cred_columns);
	}
	
	// Uses the db.util ScheduleData, which is distinct from the emSDK class of the same simple
	// name used above.
	oracle.sysman.db.util.ScheduleData schData = new oracle.sysman.db.util.ScheduleData(schedBean);
	Schedule schedule = schData.getSchedule();											    
	
	try
	{
		saveCredentialReference(pageInfo);

		String[] id = runJob(pageInfo, 
                            getDatabaseCredentialReference(targetName, targetType), 
                            getEMCredentialReferenceHost(),
						                getJobName(),
						                getJobDescription(), 
						                "SQLScript", 
						                params, 
						                targets, 
						                schedule);
	
		setJobId(id[0]);
		setExecId(id[1]);
         
		repConn.commit();
	}
	catch( EMCredentialException e )
	{
		throw new AdminObjectException(e.getMessage());
	}
	finally
	{
		JDBCUtil.close(repConn);
	}
		return errors;
}

	
	/**
	 * @param pageInfo
	 * @param emCredRefDatabase
	 * @param emCredRefHost
	 * @param sJobName
	 * @param sJobDescription
	 * @param sJobType
	 * @param params
	 * @param targets
	 * @param schedule
	 * @return String[] jobID/execID
	 * @throws SQLException
	 * @throws AdminObjectException
	 * @throws EMCredentialException
	 */
	public String[] runJob(PageInfo pageInfo, 
							EMCredentialReference emCredRefDatabase,
							EMCredentialReference emCredRefHost,
							String sJobName,
							String sJobDescription, 
							String sJobType, 
							Parameter[] params, 
							Target[] targets, 
							Schedule schedule)
			throws SQLException,
			AdminObjectException, 
			EMCredentialException
	{
		// The job's target type comes from the request's type parameter, not from the Target
		// objects passed in.
		HttpServletRequest request = pageInfo.getServletRequest();

		String targetType = request.getParameter("type");

		// Now submit a job
		Job newJob =
			Job.createForNew(sJobName, sJobType, util.stringToString(sJobDescription));

		newJob.setJobTargetType(targetType);

		// Copies the parameter array into a list for addVariables; an empty array adds no
		// variables.
		ArrayList paramsList = new ArrayList();
		for (int i = 0; i < params.length; i++) {
			paramsList.add(params[i]);
		}
		newJob.addVariables(paramsList);

		newJob.setSchedule(schedule); 

	     // One credential set covers all targets: each target gets the database reference under
	     // defaultDBCred and the host reference under defaultHostCred, and either may be null.
	     CredentialData lCredData = new CredentialData();

		for (int i = 0; i < targets.length; i++) {
			newJob.addTarget(targets[i]);
			lCredData.addCredential(targets[i], "defaultDBCred", emCredRefDatabase);
			lCredData.addCredential(targets[i], "defaultHostCred", emCredRefHost);
		}
     newJob.addJobCredentials(lCredData);

		// Submission uses a separate repository connection, closed in finally even when submitJob
		// throws.
		Connection repConn = getRepositoryConnection(pageInfo);
		try {
			JobManager.instance().submitJob(repConn, newJob);
		} finally {
			JDBCUtil.close(repConn);
		}

		// The ids are read from the job after submitJob returned, so they reflect the submitted
		// job.
		String[] saResult = { newJob.getJobId(), newJob.getExecutionId()};
		return saResult;
	}

	/**
	 * For the host bean and then the database bean, it saves a reference that has no guid yet,
	 * reloads it by the new guid and puts it back in the bean in edit mode. Any exception ends the
	 * method without being passed on, so a failure in the host step also skips the database bean.
	 */
	public void saveCredentialReference(PageInfo pageInfo) throws EMCredentialException
	{
		try
		{
			EMSecurityContext.getSecurityContext();
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			
			EMCredsSegmentBean emCredSegBean = getCredsSegmentBeanHost();
			if ( emCredSegBean != null )
			{
				EMCredentialReference emCredRef = getEMCredentialReferenceHost();			
				String sCredentialReference_guid = saveCredentialReference(pageInfo, emCredRef);
				// An empty guid means nothing was saved, because the reference already had a guid
				// or the save failed, so the bean keeps its current reference.
				if ( util.isValidString(sCredentialReference_guid) )
				{
					emCredRef = cs.getCredentialReference(sCredentialReference_guid);
					emCredSegBean.setCredentialReference(emCredRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				}
			}
			
			emCredSegBean = getCredsSegmentBeanDatabase();
			if ( emCredSegBean != null )
			{
				EMCredentialReference emCredRef = getEMCredentialReferenceDatabase();			
				String sCredentialReference_guid = saveCredentialReference(pageInfo, emCredRef);
				if ( util.isValidString(sCredentialReference_guid) )
				{
					emCredRef = cs.getCredentialReference(sCredentialReference_guid);
					emCredSegBean.setCredentialReference(emCredRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				}
			}
		}
		catch(Exception e)
		{
			
		}
	}


	/**
	 * Saves only a reference whose guid util.isValidString does not accept, on its own repository
	 * connection closed in finally. Returns the new guid, or an empty string when skipped or
	 * failed; failures are printed to standard output.
	 */
	public String saveCredentialReference(PageInfo pageInfo, EMCredentialReference emCredRef)
	{
		String sCredentialReference_guid = "";
		try
		{
			if ( emCredRef != null && !util.isValidString(emCredRef.getReferenceGuid()))
			{
				Connection conn = getRepositoryConnection(pageInfo);
				try
				{
				if (emCredRef != null && conn != null) 
				{
					EMSecurityContext.getSecurityContext();
					EMCredentialService cs = EMSecurityContext.getCredentialService();
					sCredentialReference_guid = cs.saveCredentialReference( conn, emCredRef );
				}
				}
				finally
				{
					JDBCUtil.close(conn);
				}
			}
		}
		catch(Exception e)
		{
			System.out.println("EMCredentialReference cannot be saved.");
			e.printStackTrace();
		}
		
		return sCredentialReference_guid;
	}
	

  /**
   * Prefers the database bean's reference and ignores exceptions from it. Otherwise it takes the
   * credential reference of the security context's connection for this target, and the result may
   * still be null.
   */
  private EMCredentialReference getDatabaseCredentialReference(String targetName, String targetType) throws EMCredentialException  
{
  EMCredentialReference credRef = null;
  try {
    credRef = getEMCredentialReferenceDatabase();
  } catch(Exception e){}
  
	if(credRef == null)
  {
  	EMSecurityContext secContext = EMSecurityContext.getSecurityContext();    
  	EMTargetConnection targetConn = secContext.getTargetConnection(targetName, targetType);
  	DBMetaConnection metaConn = (DBMetaConnection)targetConn;
  	if (metaConn != null)
  	{
  		credRef = metaConn.getCredentialReference();
  	}
  }
  
  return credRef;
}
  

	/**
		 * Builds a single script from the SQL list, prefixed with the exit-on-error
		 * statement, terminating each statement with a semicolon.
		 * 
		 * @return SQL script to execute in the target. 
	*/
	private String generateSQL(){
	
	// Statements from getSqlList with the exit-on-error line first. e.g. [a, b;] becomes
	// "\nWHENEVER SQLERROR EXIT FAILURE;\na;\nb;", because each element is put on a new line and
	// gets a semicolon only when it lacks one.
	Vector sqlList = getExitOnErrorSQLsList(getSqlList());
	StringBuffer sqlScript = new StringBuffer();
		
 		Iterator iter= sqlList.iterator(); 
		while (iter.hasNext()) {
		String sql = (String) iter.next();
		  sqlScript.append("\n" + sql);
		  // A null element adds the text "null" through string concatenation and receives no
		  // semicolon.
		  if(sql != null && !(sql.trim().endsWith(";"))) {
		    sqlScript.append(";");
		  }
		}
		return sqlScript.toString();
	}
	
	/**
	 * This method is used to prepend a row to the sqllist vector for the unique error 'expression'.
	 * @param createSQLs
	 * @return
	 */
	public Vector getExitOnErrorSQLsList(Vector createSQLs)
	{
		// The size is read before copying; the loop moves each statement one slot right, e.g. [a,
		// b] becomes [exit line, a, b], and the input vector is left unmodified.
		int sqlVecSize = createSQLs.size();
		Vector exitCreateSQLs = new Vector();

		//If the WHENEVER SQL row already exists then return the same vector unchanged.
		if(createSQLs.contains(EXIT_ON_ERROR_SQL)){
			return createSQLs;
		}
		exitCreateSQLs.add(0, EXIT_ON_ERROR_SQL);
		for(int i=0; i < sqlVecSize; i++) {
			exitCreateSQLs.add(i+1, createSQLs.get(i));
		}
		return exitCreateSQLs;
	}

 // Accessor methods
  public void setCredsSegmentBeanHost(EMCredsSegmentBean emCredsSegmentBean)
  {
  	m_credSegmentBeanHost = emCredsSegmentBean;
  }

	public EMCredsSegmentBean getCredsSegmentBeanHost()
	{
		return m_credSegmentBeanHost;
	}
	
	/**
	 * Null when no host bean is set; otherwise whatever reference the bean holds, which may itself
	 * be null.
	 */
	public EMCredentialReference getEMCredentialReferenceHost() throws EMCredentialException
	{
		return m_credSegmentBeanHost != null ? m_credSegmentBeanHost.getCredentialReference() : null;
	}

  public void setCredsSegmentBeanDatabase(EMCredsSegmentBean emCredsSegmentBean)
  {
  	m_credSegmentBeanDB = emCredsSegmentBean;
  }
  
	public EMCredsSegmentBean getCredsSegmentBeanDatabase()
	{
		return m_credSegmentBeanDB;
	}
	
	/**
	 * Same rule for the database bean: a null bean gives null, and the submit path then falls back
	 * to the target connection's reference.
	 */
	public EMCredentialReference getEMCredentialReferenceDatabase() throws EMCredentialException
	{
		return m_credSegmentBeanDB != null ? m_credSegmentBeanDB.getCredentialReference() : null;
	}
  
}
