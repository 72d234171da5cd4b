/*
 * Holds the database credential choices for the one or two database targets of a change-management
 * job (baseline recapture, comparison or synchronization) as a web UI edits them. One of the
 * initialize overloads fills it, either from an earlier job's repository rows and stored job
 * credentials, or from live EMConnection objects whose login is checked against the target's
 * preferred credential set. Unprefixed accessors go through useFirst() and so reach either
 * first-side or second-side fields, while "Second" accessors touch only the second-side fields.
 * After editing, validated checks the choices, getJobCreds and getCMJobCreds build JobCredRecord
 * arrays for override credentials, and getSrcConnection opens and caches a target connection. The
 * title getters read the stored request's locale, so a request must be set first.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.job.ChangeMgrJob;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.auth.LoginUtil;

import org.apache.log4j.Category;

public class CMCreds
{
  public static final String s_beanKey = "cmCredsBean";

  // db creds
  private String m_firstCredChoice = "OVERRIDE";
  /**
   * Level for the first side, NORMAL or PRIVILEGED. Together with the choice above (OVERRIDE or
   * PREFERRED), it decides whether getCredSetName yields DBCredsNormal or DBCredsSYSDBA.
   */
  private String m_firstCredLevel = "NORMAL";
  /**
   * First-side override login. It is filled from a stored job credential, from an EMConnection, or
   * by the setters, and blanked to empty strings when the connection's login matched the preferred
   * set.
   */
  private String m_firstDbUsername = null;
  private String m_firstDbPassword = null;
  private String m_firstDbRole = null;
  private String m_firstTargetName = null;
  /**
   * Default type, replaced when an initialize overload receives a non-null type or looks one up by
   * target guid.
   */
  private String m_firstTargetType = "oracle_database";
  /**
   * Connection opened by getSrcConnection. Once it is non-null, every later call returns it
   * without reading the credentials again.
   */
  private Connection m_firstSrcConnection  = null;

  /**
   * Second-side counterparts of the first-side fields. Only comparisons and synchronizations read
   * them through the Second accessors.
   */
  private String m_secondCredChoice = "OVERRIDE";
  private String m_secondCredLevel = "NORMAL";
  private String m_secondDbUsername = null;
  private String m_secondDbPassword = null;
  private String m_secondDbRole = null;
  private String m_secondTargetName = null;
  private String m_secondTargetType = "oracle_database";

  private boolean m_isFirstDatabase = true;
  private boolean m_isSecondDatabase = true;

  /**
   * Owner written into each JobCredRecord. It comes from the request's login, or from the baseline
   * owner when the connection-based recapture initialize runs with no user set.
   */
  private String m_emUser = null;
  private String m_jobId = null;
  /**
   * Spec type. It picks the title message keys, the repository query and whether useFirst() forces
   * the first side.
   */
  private SpecType m_specType = SpecType.BASELINES;

  /**
   * Request and context used for the UI locale and for opening repository connections in
   * loggedInWithPref.
   */
  private HttpServletRequest m_request;
  private ServletContext m_context;


  // keys for db creds for job creation
  static final String PARAM_CREDENTIAL_SET_NAME = "credential_set_name";

  private static final String CRED_CHOICE_KEY = "credChoice";
  private static final String CRED_LEVEL_KEY = "credLevel";

  /**
   * Column names for override rows of the DBCredsSYSDBA set. The normal set uses username,
   * password and role instead (see getColumns).
   */
  private static final String DB_CREDS_PRIV_USER = "sysDBAUserName";
  private static final String DB_CREDS_PRIV_PASS = "sysDBAPassword";
  private static final String DB_CREDS_PRIV_ROLE = "sysDBARole";
 
 //for Recapture Baselines
 private static final String s_getReCaptureCredsJobId = "select job_id, source_id, source_name, baseline_owner " +
                                                          "from mgmt_cm_baselines where baseline_guid = hextoraw(?)";
  //for repeat Comparisons
  private static final String s_getRepeatCompCredsJobId = "select job_id, left_id as first_id, right_id as second_id " +
                                                          "from mgmt_cm_comparisons where comparison_guid = hextoraw(?)";
  //for repeat Synchronization
  private static final String s_getRepeatSynchCredsJobId = "select job_id, source_id as first_id, target_id as second_id " +
                                                          "from mgmt_cm_synchronizations where synch_guid = hextoraw(?)";
 /**
  * Constructor
  */
 public CMCreds ()
 {
 }

  /**
   * The no-argument constructor leaves the spec type at BASELINES; this one sets it for
   * comparisons or synchronizations.
   */
  public CMCreds (SpecType specType)
  {
    m_specType = specType;
  }

 /**
  * initialization - obtains creds from previous edit data in the repository
  *
  */
  public void initialize (HttpServletRequest request,
                          ServletContext context,
                          String guid)
          throws SQLException
  {
    // Returns early with no state changed, so every field keeps its default.
    if (request == null || guid == null)
    {
      if(s_log.isDebugEnabled())
      {
        s_log.debug("Invalid request or guid.");
      }
      return;
    }

    m_request = request;
    m_context = context;
    m_emUser = LoginUtil.getUserName(request);

    Connection repConn = null;
    try
    {
      // Opens a repository connection and hands it to the connection overload. It is closed in
      // finally whether loading succeeds or throws, and the catch rethrows the SQLException
      // unchanged.
      repConn = CMDBUtils.getRepConnection(request, context);
      initialize(repConn, guid);
    }
    catch(SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }
  /**
   * Recapture path. It reads the baseline row by guid (hextoraw turns the hex string into a RAW),
   * then loads that row's job and copies the job's "dbCred2" credential for the source target into
   * the first-side username, password and role. The caller owns repConn, and it is not closed
   * here.
   */
  public void initialize (Connection repConn, String guid) throws SQLException
  {
    if (repConn == null || guid == null)
    {
      if(s_log.isDebugEnabled())
      {
        s_log.debug("Invalid repConn or guid.");
      }
      return;
    }

    String targetGuid = null;
    String baselineOwner = null;

    PreparedStatement stmt = null;
    ResultSet result = null;

      // Obtain Job ID from the repository for Recapture Baseline
      // for getting Job credentials from repository.
    try
    {
      stmt = repConn.prepareStatement( s_getReCaptureCredsJobId );
      stmt.setString(1, guid);
      result = stmt.executeQuery();
      // If no row matches, m_jobId and the target name stay as they were before getUserJob is
      // called.
      if (result.next())
      {
        m_jobId = result.getString("job_id");
        m_firstTargetName = result.getString("source_name");
        targetGuid = result.getString("source_id");
        baselineOwner = result.getString("baseline_owner");
        // The owner is used only when no request user was stored, for example when this overload
        // is called directly rather than through the request overload.
        if (m_emUser == null)
        {
          m_emUser = baselineOwner;
        }
      }
      // Closed here so the statement is released before the job and type lookups run on the same
      // connection. The finally block repeats the close for paths that throw earlier.
      JDBCUtil.close(stmt, result);

      Job baselineJob = null;
      try
      {
        // A CredentialException is logged and swallowed. baselineJob then stays null, no
        // credentials are copied and the method returns normally.
        baselineJob = JobManager.instance().getUserJob(repConn, m_jobId);
      }
      catch(CredentialException e)
      {
        s_log.error(e,e);
      }
      if (baselineJob != null)
      {
        CredentialData baselineCredData = baselineJob.getJobCredentials();
       
        // The source type comes from the repository by guid instead of the oracle_database
        // default, and the JobTarget key below is built with that type.
        String baselineSourceTargetType = CMDBUtils.findTargetTypeByGuid(targetGuid, repConn);
        m_firstTargetType = baselineSourceTargetType;

        JobTarget baselineTarget = new JobTarget(m_firstTargetName, baselineSourceTargetType);  
        // Maps each credential usage name to a reference; only the "dbCred2" usage is read.
        Map<String, EMCredentialReference> usageToCredRef = baselineCredData.getTargetCredentials(baselineTarget);
        EMCredentialReference baselineCredRef = usageToCredRef.get("dbCred2");        
        try
        {
          EMCredential baselineCred = getCredential(baselineCredRef, baselineTarget);
          if (baselineCred != null)
          {
            // Each attribute value is copied into a new String. A credential-store failure here is
            // logged and leaves the first-side fields unchanged.
            m_firstDbUsername = new String(baselineCred.getAttributeValue("DBUserName"));
            m_firstDbPassword = new String(baselineCred.getAttributeValue("DBPassword"));
            m_firstDbRole = new String(baselineCred.getAttributeValue("DBRole"));
          }
        }
        catch(EMCredentialException e)
        {
          s_log.error(e,e);
        }
      }
    }
    catch(SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  /**
   * Resolves a reference by its kind. A named reference returns its credential directly, a
   * credential-set reference is resolved for the target's name and type, and any other kind yields
   * null.
   */
  public static EMCredential getCredential(EMCredentialReference cr, Target target) throws EMCredentialException
  {
    EMCredential credential = null;
    if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME == cr.getCredReferenceType()) 
    {
        EMCredentialReferenceForCredName cn = (EMCredentialReferenceForCredName )cr;
        credential = cn.getCredential();    
    } 
    else if(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET == cr.getCredReferenceType()) 
    {
        EMCredentialReferenceForCredSet cs = (EMCredentialReferenceForCredSet)cr;
        credential =  cs.getCredential(target.getName(),target.getType());
    }
    return credential;
  }
 /**
  * initialization - obtains creds from previous edit data in the repository
  *
  */
  public void initialize (HttpServletRequest request,
                          ServletContext context,
                          String guid,
                          boolean isFirstDatabase,
                          String firstTargetName,
                          String firstTargetType,
                          boolean isSecondDatabase,
                          String secondTargetName,
                          String secondTargetType)
          throws SQLException
  {
    // Repeat comparison or synchronization path. It stores the side flags and names, and replaces
    // a side's type only when that side is a database and the type is non-null. It then reads the
    // earlier job id by guid, with the left/right or source/target ids aliased to first_id and
    // second_id.
    if (request == null || guid == null)
    {
      if(s_log.isDebugEnabled())
      {
        s_log.debug("Invalid request or guid.");
      }
      return;
    }

    m_request = request;
    m_context = context;
    m_isFirstDatabase = isFirstDatabase;
    m_isSecondDatabase = isSecondDatabase;
    m_firstTargetName = firstTargetName;
    m_secondTargetName = secondTargetName;
    if (m_isFirstDatabase && firstTargetType != null)
    {
      m_firstTargetType = firstTargetType;
    }
    if (m_isSecondDatabase && secondTargetType != null)
    {
      m_secondTargetType = secondTargetType;
    }
    m_emUser = LoginUtil.getUserName(request);
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    String firstTargetId = null;
    String secondTargetId = null;
    try
    {
      repConn = CMDBUtils.getRepConnection(request, context);
 
      // Obtain Job ID from the repository for repeat comparison or synchronization
      // for getting Job credentials from repository.
      String jobIdSql = null;
      if (SpecType.COMPARISONS.equals(m_specType))
      {
        jobIdSql = s_getRepeatCompCredsJobId;
      }
      else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
      {
        jobIdSql = s_getRepeatSynchCredsJobId;
      }
      stmt = repConn.prepareStatement(jobIdSql);
      stmt.setString(1, guid);
      result = stmt.executeQuery();
      if (result.next())
      {
        m_jobId = result.getString("job_id");
        if (m_isFirstDatabase)
        {
          firstTargetId = result.getString("first_id");
        }
        if (m_isSecondDatabase)
        {
          secondTargetId = result.getString("second_id");
        }
      }
      // The statement and result set are released before the early return. The finally block below
      // closes the connection on every exit, including that return.
      JDBCUtil.close(stmt, result);

      if (m_isFirstDatabase || m_isSecondDatabase)
      {
        return;
      }
    }
    catch(SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(repConn, stmt, result);
    }
  }

 /**
  * initialization - database creds initialized from tgtConn
  *
  */
  public void initialize (HttpServletRequest request,
                          ServletContext context,
                          Connection tgtConn)
  {
    // Single-database path. Credentials come from tgtConn only when it is an EMConnection. The
    // first target name and type must be set beforehand with the setters; with a null name the
    // preferred check returns false and the connection's login stays as an OVERRIDE choice.
    m_request = request;
    m_context = context;

    if (tgtConn != null && tgtConn instanceof EMConnection)
    {
      initFirst(tgtConn);
    }

    m_emUser = LoginUtil.getUserName(request);
    // The flag is set after initFirst. Inside initFirst, setCredChoice routes by useFirst(), which
    // for non-baseline specs reads the flag's earlier value (true by default).
    m_isFirstDatabase = true;
  }

 /**
  * initialization - database creds initialized from firstConn and/or secondConn
  *
  */
  public void initialize (HttpServletRequest request,
                          ServletContext context,
                          Connection firstConn,
                          boolean isFirstDatabase,
                          String firstTargetName,
                          String firstTargetType,
                          Connection secondConn,
                          boolean isSecondDatabase,
                          String secondTargetName,
                          String secondTargetType)
  {
    // Two-side path. Unlike the guid overload, a non-null type is stored whatever the side flag
    // says.
    m_request = request;
    m_context = context;

    m_isFirstDatabase = isFirstDatabase;
    m_isSecondDatabase = isSecondDatabase;
    m_firstTargetName = firstTargetName;
    m_secondTargetName = secondTargetName;
    if (firstTargetType != null)
    {
      m_firstTargetType = firstTargetType;
    }
    if (secondTargetType != null)
    {
      m_secondTargetType = secondTargetType;
    }

    // initFirst casts to EMConnection, so firstConn must be an EMConnection whenever
    // isFirstDatabase is true.
    if (m_isFirstDatabase)
    {
      initFirst(firstConn);
    }

    m_emUser = LoginUtil.getUserName(request);

    // The second side is initialized only from an EMConnection; otherwise its defaults, OVERRIDE
    // and NORMAL with null login values, remain.
    if (m_isSecondDatabase && secondConn != null && secondConn instanceof EMConnection)
    {
      initSecond(secondConn);
    }
  }

 /**
  * Set job preferred choice from second connection
  *
  */
  private void initSecond(Connection secondConn)
  {
    // Copies the login from the connection and upper-cases the role so it compares equal to
    // SYSDBA. For example, role "sysdba" becomes "SYSDBA", so the DBCredsSYSDBA set is checked. If
    // that set's username equals the login ignoring case, the side switches to
    // PREFERRED/PRIVILEGED and the override fields are blanked.
    m_secondDbUsername = ((EMConnection)secondConn).getUsername();
    m_secondDbPassword = ((EMConnection)secondConn).getPassword();
    m_secondDbRole = ((EMConnection)secondConn).getConnectingRole();
    if (m_secondDbRole != null)
    {
      m_secondDbRole = m_secondDbRole.toUpperCase();
    }

    if (loggedInWithPref(m_request,
                         m_context,
                         m_secondTargetName,
                         m_secondTargetType,
                         m_secondDbUsername,
                         m_secondDbRole))
    {
      setSecondCredChoice("PREFERRED");
      setSecondCredLevel("SYSDBA".equalsIgnoreCase(m_secondDbRole) ? "PRIVILEGED" : "NORMAL");
      m_secondDbUsername = "";
      m_secondDbPassword = "";
      m_secondDbRole = "NORMAL";
    }
    else
    {
      setSecondCredChoice("OVERRIDE");
      setSecondCredLevel("NORMAL");
    }
  }

 /**
  * Set job preferred choice from first connection
  *
  */
  private void initFirst(Connection firstConn)
  {

    // Same decision as initSecond, but the choice and level go through setCredChoice and
    // setCredLevel, which write to whichever side useFirst() selects.
    m_firstDbUsername = ((EMConnection)firstConn).getUsername();
    m_firstDbPassword = ((EMConnection)firstConn).getPassword();
    m_firstDbRole = ((EMConnection)firstConn).getConnectingRole();
    if (m_firstDbRole != null)
    {
      m_firstDbRole = m_firstDbRole.toUpperCase();
    }
    if (loggedInWithPref(m_request,
                         m_context,
                         m_firstTargetName,
                         m_firstTargetType,
                         m_firstDbUsername,
                         m_firstDbRole))
    {
      setCredChoice("PREFERRED");
      setCredLevel("SYSDBA".equalsIgnoreCase(m_firstDbRole) ? "PRIVILEGED" : "NORMAL");
      m_firstDbUsername = "";
      m_firstDbPassword = "";
      m_firstDbRole = "NORMAL";
    }
    else
    {
      setCredChoice("OVERRIDE");
      setCredLevel("NORMAL");
    }
  }

 /**
  * Returns whether the user logged in with the preferred creds of the target for the role
  *
  */
  private static boolean loggedInWithPref(HttpServletRequest request,
                                          ServletContext context,
                                          String targetName,
                                          String targetType,
                                          String user,
                                          String role)
  {
    // Any missing input means no match, which the callers turn into an OVERRIDE choice.
    if (request == null || context == null || targetName == null || targetType == null || user == null ||
        role == null)
    {
      return false;
    }

    // An upper-cased SYSDBA role looks in the privileged set; any other role, such as NORMAL or
    // SYSOPER, looks in the normal set.
    String set = "SYSDBA".equalsIgnoreCase(role) ? "DBCredsSYSDBA" : "DBCredsNormal";
    String[] creds = null;
    Connection repConn = null;

    try
    {
      repConn = CMDBUtils.getRepConnection(request, context);

      creds = getPreferredCreds(targetName, targetType, set);

      // Only the username is compared, ignoring case. The password of the live connection is not
      // checked against the preferred one.
      if (validCreds(creds) && user.equalsIgnoreCase(creds[0]))
      {
        return true;
      }
    }
    catch(Throwable e)
    {
      if (s_log.isDebugEnabled())
      {
        e.printStackTrace();
      }
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
    return false;
  }

  /**
   * Replaces the request whose locale the title getters read and which loggedInWithPref uses for
   * repository access.
   */
  public void updateRequest(HttpServletRequest request)
  {
    m_request = request;
  }

  public void updateContext(ServletContext context)
  {
    m_context = context;
  }

  public boolean getBaselineType()
  {
    return SpecType.BASELINES.equals(m_specType);
  }

  /**
   * True only for comparisons and synchronizations where both sides are databases.
   */
  public boolean getBoth()
  {
    return m_specType != SpecType.BASELINES && m_isFirstDatabase && m_isSecondDatabase;
  }

  /**
   * True for baselines or when exactly one side is a database. With neither side a database, both
   * this and getBoth are false.
   */
  public boolean getSingle()
  {
    return SpecType.BASELINES.equals(m_specType) ||
           (m_isFirstDatabase && !m_isSecondDatabase) ||
           (!m_isFirstDatabase && m_isSecondDatabase);
  }

  public boolean isFirstDatabase()
  {
    return m_isFirstDatabase;
  }

  public boolean isSecondDatabase()
  {
    return m_isSecondDatabase;
  }

  /**
   * Central routing. Baselines, or a first side that is a database, send unprefixed accessors to
   * the first-side fields. Otherwise they reach the second-side fields. For example, a comparison
   * with flags (false, true) makes getCredChoice return m_secondCredChoice.
   */
  private boolean useFirst()
  {
    return SpecType.BASELINES.equals(m_specType) || m_isFirstDatabase;
  }

  public String getJobId()
  {
    return m_jobId;
  }

  private boolean isNormal()
  {
    return "NORMAL".equals(getCredLevel());
  }


  private boolean isSecondNormal()
  {
    return "NORMAL".equals(getSecondCredLevel());
  }


  private boolean isPrivileged()
  {
    return "PRIVILEGED".equals(getCredLevel());
  }


  private boolean isSecondPrivileged()
  {
    return "PRIVILEGED".equals(getSecondCredLevel());
  }


  public boolean isPreferred()
  {
    return "PREFERRED".equals(getCredChoice());
  }


  public boolean isSecondPreferred()
  {
    return "PREFERRED".equals(getSecondCredChoice());
  }


  /**
   * This also requires the first side to be a database, unlike isPreferred. When the first side is
   * not a database it is false, even though getCredChoice then reads the second side.
   */
  public boolean isOverride()
  {
    return m_isFirstDatabase && "OVERRIDE".equals(getCredChoice());
  }


  public boolean isSecondOverride()
  {
    return m_isSecondDatabase && "OVERRIDE".equals(getSecondCredChoice());
  }

  /**
   * True for any value other than the six-asterisk mask that getJobDbPassword shows.
   */
  private static boolean isRealPass(String pass)
  {
    return !"******".equals(pass);
  }

  public String getEmUser()
  {
    return m_emUser;
  }

  public void setFirstTargetName(String n)
  {
    m_firstTargetName = n;
  }

  public void setFirstTargetType(String t)
  {
    m_firstTargetType = t;
  }

  public String getTargetName()
  {
    return (useFirst() ? m_firstTargetName : m_secondTargetName);
  }

  public String getTargetType()
  {
    return (useFirst() ? m_firstTargetType : m_secondTargetType);
  }

  /**
   * Picks the message key by spec type and resolves it in ChangeMgrCommonMsg for the request
   * locale. m_request must be non-null.
   */
  public String getFirstDBCredsTitle()
  {
    String id = null;
    if (SpecType.BASELINES.equals(m_specType))
    {
      id = "DATABASE_CREDENTIALS";
    }
    else if (SpecType.COMPARISONS.equals(m_specType))
    {
      id = "LEFT_DB_CREDS";
    }
    else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
    {
      id = "SOURCE_DB_CREDS";
    }

    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_request.getLocale());
    return CMUIUtils.getDisplayString(rb, id);
  }

  /**
   * Keys exist only for comparisons and synchronizations; for baselines the id passed on stays
   * null.
   */
  public String getSecondDBCredsTitle()
  {
    String id = null;
    if (SpecType.COMPARISONS.equals(m_specType))
    {
      id = "RIGHT_DB_CREDS";
    }
    else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
    {
      id = "DESTINATION_DB_CREDS";
    }

    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_request.getLocale());

    return CMUIUtils.getDisplayString(rb, id);
  }

  /**
   * Normal set when PREFERRED with NORMAL level, or when OVERRIDE with a role exactly equal to
   * "NORMAL", matched case-sensitively. For example, an override role of "SYSDBA" or "normal"
   * gives DBCredsSYSDBA. So does the case where the choice is neither, such as a non-database
   * first side.
   */
  public String getCredSetName()
  {
    boolean normal = (isPreferred() && isNormal()) || (isOverride() && "NORMAL".equals(getJobDbRole()));
    return getSetName(normal);
  }

  public String getSecondCredSetName()
  {
    boolean normal = (isSecondPreferred() && isSecondNormal()) ||
                     (isSecondOverride() &&
                      "NORMAL".equals(getSecondJobDbRole()));
    return getSetName(normal);
  }

  private static String getSetName(boolean normal)
  {
    return (normal ? "DBCredsNormal" : "DBCredsSYSDBA");
  }

  /**
   * The column order matches the value order in getCredRecord: login, password, role.
   */
  public String[] getCredColumns()
  {
    return getColumns("DBCredsNormal".equals(getCredSetName()));
  }


  public String[] getSecondCredColumns()
  {
    return getColumns("DBCredsNormal".equals(getSecondCredSetName()));
  }

  private static String[] getColumns(boolean normal)
  {
    if (normal)
    {
      return new String[]{ "username", "password", "role" };
    }
    return new String[]{ DB_CREDS_PRIV_USER, DB_CREDS_PRIV_PASS, DB_CREDS_PRIV_ROLE };
  }

  /**
   * Routed through useFirst(), so for a non-database first side this and getSecondCredChoice read
   * the same field.
   */
  public String getCredChoice()
  {
    return (useFirst() ? m_firstCredChoice : m_secondCredChoice);
  }


  public String getSecondCredChoice()
  {
    return m_secondCredChoice;
  }


  public void setCredChoice(String choice)
  {
    if (useFirst())
    {
      m_firstCredChoice = choice;
    }
    else
    {
      m_secondCredChoice = choice;
    }
  }


  public void setSecondCredChoice(String choice)
  {
    m_secondCredChoice = choice;
  }



  public String getCredLevel()
  {
    return (useFirst() ? m_firstCredLevel : m_secondCredLevel);
  }


  public String getSecondCredLevel()
  {
    return m_secondCredLevel;
  }


  public void setCredLevel(String level)
  {
    if (useFirst())
    {
      m_firstCredLevel = level;
    }
    else
    {
      m_secondCredLevel = level;
    }
  }


  public void setSecondCredLevel(String level)
  {
    m_secondCredLevel = level;
  }

  public String getJobDbLogin()
  {
    return (useFirst() ? m_firstDbUsername : m_secondDbUsername);
  }


  public String getSecondJobDbLogin()
  {
    return m_secondDbUsername;
  }


  public void setJobDbLogin(String user)
  {
    if (useFirst())
    {
      m_firstDbUsername = user;
    }
    else
    {
      m_secondDbUsername = user;
    }
  }


  public void setSecondJobDbLogin(String user)
  {
    m_secondDbUsername = user;
  }

  /**
   * Never returns the real password: it gives the mask when a login is present and "" when the
   * login is null or blank. For example, login "scott" with a null password still yields the mask.
   */
  public String getJobDbPassword()
  {
    return getJobDbLogin() == null || "".equals(getJobDbLogin().trim()) ? "" : "******";
  }

  /**
   * The stored password for the routed side, used for job records, connection checks and
   * getSrcConnection.
   */
  private String getRealPassword()
  {
    return (useFirst() ? m_firstDbPassword : m_secondDbPassword);
  }


  private String getSecondRealPassword()
  {
    return m_secondDbPassword;
  }


  /**
   * Unlike getJobDbPassword, this tests the password itself, not the login.
   */
  public String getSecondJobDbPassword()
  {
    return m_secondDbPassword == null || "".equals(m_secondDbPassword.trim()) ? "" : "******";
  }


  /**
   * A value equal to the mask is ignored, so a form echoing the mask leaves the stored password
   * unchanged. Null and empty values are stored as given.
   */
  public void setJobDbPassword(String password)
  {
    if (!"******".equals(password))
    {
      if (useFirst())
      {
        m_firstDbPassword = password;
      }
      else
      {
        m_secondDbPassword = password;
      }
    }
  }


  public void setSecondJobDbPassword(String password)
  {
    if (!"******".equals(password))
    {
      m_secondDbPassword = password;
    }
  }


  public String getJobDbRole()
  {
    return (useFirst() ? m_firstDbRole : m_secondDbRole);
  }


  public String getSecondJobDbRole()
  {
    return m_secondDbRole;
  }

  public void setJobDbRole(String role)
  {
    if (useFirst())
    {
      m_firstDbRole = role;
    }
    else
    {
      m_secondDbRole = role;
    }
  }


  public void setSecondJobDbRole(String role)
  {
    m_secondDbRole = role;
  }

  /**
   * One record when the routed side is OVERRIDE; null otherwise, including the PREFERRED case.
   */
  public JobCredRecord[] getCMJobCreds()
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug(" *** CredSetName=" + getCredSetName());
    }
    return isOverride() ? new JobCredRecord[]{ getCredRecord() } : null;
  }

  /**
   * Pairs getCredColumns names with login, real password and lowercased role by index;
   * getJobDbRole() must be non-null. For example, OVERRIDE with role "SYSDBA" gives set
   * DBCredsSYSDBA, columns sysDBAUserName, sysDBAPassword, sysDBARole and role value "sysdba".
   */
  private JobCredRecord getCredRecord()
  {
     String [] names  = getCredColumns();
     String [] values =  {getJobDbLogin(), getRealPassword(), getJobDbRole().toLowerCase()};
     CredRowRecord[] row = new CredRowRecord[3];
     boolean debug = s_log.isDebugEnabled();
    
     for(int i = 0; i < row.length; i++)
     {
      row[i] = new CredRowRecord(names[i], values[i]);
     }
      
     if (debug)
     {
      s_log.debug(" *** Override Creds:  target name=" + getTargetName() + ", target type=" + getTargetType());
     } 
     return new JobCredRecord(getTargetName(), getTargetType(), m_emUser, getCredSetName(), row); 
  }
 
  /**
   * Second-side record built the same way from the second-side fields and set name. m_secondDbRole
   * must be non-null.
   */
  public JobCredRecord getSecondCredRecord()
  {
     String [] names  = getSecondCredColumns();
     String [] values =  {getSecondJobDbLogin(), getSecondRealPassword(), getSecondJobDbRole().toLowerCase()};
     CredRowRecord[] row = new CredRowRecord[3];
     boolean debug = s_log.isDebugEnabled();
    
     for(int i = 0; i < row.length; i++)
     {
      row[i] = new CredRowRecord(names[i], values[i]);
     }
       
     if (debug) 
     {
        s_log.debug(" *** Second Override Creds:  target name=" + m_secondTargetName + ", target type=" + m_secondTargetType);
     } 
     return new JobCredRecord(m_secondTargetName, m_secondTargetType, m_emUser, getSecondCredSetName(), row); 
  }

  /**
   * Returns zero to two override records, first side first when both apply. Returns null when
   * neither side is an override.
   */
  public JobCredRecord[] getJobCreds()
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug(" *** CredSetName=" + getCredSetName());
    }
    if (isOverride() && isSecondOverride())
    {
      return new JobCredRecord[]{ getCredRecord(), getSecondCredRecord() };
    }
    else if (isOverride() && !isSecondOverride())
    {
      return new JobCredRecord[]{ getCredRecord() };
    }
    else if (!isOverride() && isSecondOverride())
    {
      return new JobCredRecord[]{ getSecondCredRecord() };
    }
    return null;
  }
  
  /**
   * Checks the first side only when useFirst() holds and then the second side for non-baseline
   * jobs. An override is tested by connecting; a preferred choice only by resolving its set. Each
   * failure adds a message keyed by the localized side title, so msgs can receive up to two
   * entries.
   */
  public boolean validated(Connection repConn, Hashtable msgs, ResourceBundle rb)
  {
    String username = "";
    String password = "";
    String role = "";

    boolean validated = true;
    String id = null;
    if (SpecType.BASELINES.equals(m_specType))
    {
      id = "DATABASE_CREDENTIALS";
    }
    else if (SpecType.COMPARISONS.equals(m_specType))
    {
      id = "LEFT_DB_CREDS";
    }
    else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
    {
      id = "SOURCE_DB_CREDS";
    }

    if (useFirst() && isOverride())
    {
      username = getJobDbLogin();
      password = getRealPassword();
      role = getJobDbRole();
      if (!overrideValidated(repConn, getTargetName(), getTargetType(), username, password, role))
      {
        validated = false;
        msgs.put(CMUIUtils.getDisplayString(rb, id),
                 CMUIUtils.getDisplayString(rb, "ERR_INVALIDCRED"));
      }
    }
    else if (useFirst() && isPreferred())
    {
      // Only confirms that the preferred set resolves to three values for the EM user; no
      // connection is attempted.
      if (!preferredValidated(repConn, getTargetName(), getTargetType(), getCredSetName(), m_emUser))
      {
        validated = false;
        msgs.put(CMUIUtils.getDisplayString(rb, id),
                 CMUIUtils.getDisplayString(rb, "ERR_INVALIDPREFCRED"));
      }
    }

    if ((m_specType != SpecType.BASELINES) && m_isSecondDatabase)
    {
      id = null;
      if (SpecType.COMPARISONS.equals(m_specType))
      {
        id = "RIGHT_DB_CREDS";
      }
      else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
      {
        id = "DESTINATION_DB_CREDS";
      }
      if (isSecondOverride())
      {
        username = getSecondJobDbLogin();
        password = getSecondRealPassword();
        role = getSecondJobDbRole();
        if (!overrideValidated(repConn,
                               m_secondTargetName,
                               m_secondTargetType,
                               username,
                               password,
                               role))
        {
          validated = false;
          msgs.put(CMUIUtils.getDisplayString(rb, id),
                   CMUIUtils.getDisplayString(rb, "ERR_INVALIDCRED"));
        }
      }
      else if (isSecondPreferred())
      {
        if (!preferredValidated(repConn, m_secondTargetName, m_secondTargetType, getSecondCredSetName(), m_emUser))
        {
          validated = false;
          msgs.put(CMUIUtils.getDisplayString(rb, id),
                   CMUIUtils.getDisplayString(rb, "ERR_INVALIDPREFCRED"));
        }
      }
    }
    return validated;
  }

  /**
   * Effective first-side username: the override login, or element 0 of the preferred set. It is
   * null when the first side is not a database, the choice is neither, or the lookup finds
   * nothing.
   */
  public String getFirstDBUser(Connection repConn) throws SQLException
  {
    if (!isFirstDatabase())
    {
      return null;
    }
    if (isOverride())
    {
      return getJobDbLogin();
    }
    else if (isPreferred())
    {
      String[] prefCreds = getPreferredCreds(getTargetName(), getTargetType(), getCredSetName());
      if (prefCreds != null && prefCreds.length > 0)
      {
        return prefCreds[0];
      }
    }
    return null;
  }

  /**
   * Second-side username resolved the same way from the second-side fields and set name.
   */
  public String getSecondDBUser(Connection repConn) throws SQLException
  {
    if (!isSecondDatabase())
    {
      return null;
    }
    if (isSecondOverride())
    {
      return getSecondJobDbLogin();
    }
    else if (isSecondPreferred())
    {
      String[] prefCreds = getPreferredCreds(m_secondTargetName, m_secondTargetType, getSecondCredSetName());
      if (prefCreds != null && prefCreds.length > 0)
      {
        return prefCreds[0];
      }
    }
    return null;
  }

  /**
   * Like getFirstDBUser but returns the real password, element 1 of the preferred array, needing
   * at least two elements.
   */
  public String getFirstDBPassword(Connection repConn) throws SQLException
  {
    if (!isFirstDatabase())
    {
      return null;
    }
    if (isOverride())
    {
      return getRealPassword();
    }
    else if (isPreferred())
    {
      String[] prefCreds = getPreferredCreds(getTargetName(), getTargetType(), getCredSetName());
      if (prefCreds != null && prefCreds.length > 1)
      {
        return prefCreds[1];
      }
    }
    return null;
  }

  public String getSecondDBPassword(Connection repConn) throws SQLException
  {
    if (!isSecondDatabase())
    {
      return null;
    }
    if (isSecondOverride())
    {
      return getSecondRealPassword();
    }
    else if (isSecondPreferred())
    {
      String[] prefCreds = getPreferredCreds(m_secondTargetName, m_secondTargetType, getSecondCredSetName());
      if (prefCreds != null && prefCreds.length > 1)
      {
        return prefCreds[1];
      }
    }
    return null;
  }

  /**
   * Returns the override role or element 2 of the preferred array. An override role is returned as
   * stored, not lowercased.
   */
  public String getFirstDBRole(Connection repConn) throws SQLException
  {
    if (!isFirstDatabase())
    {
      return null;
    }
    if (isOverride())
    {
      return getJobDbRole();
    }
    else if (isPreferred())
    {
      String[] prefCreds = getPreferredCreds(getTargetName(), getTargetType(), getCredSetName());
      if (prefCreds != null && prefCreds.length > 2)
      {
        return prefCreds[2];
      }
    }
    return null;
  }

  public String getSecondDBRole(Connection repConn) throws SQLException
  {
    if (!isSecondDatabase())
    {
      return null;
    }
    if (isSecondOverride())
    {
      return getSecondJobDbRole();
    }
    else if (isSecondPreferred())
    {
      String[] prefCreds = getPreferredCreds(m_secondTargetName, m_secondTargetType, getSecondCredSetName());
      if (prefCreds != null && prefCreds.length > 2)
      {
        return prefCreds[2];
      }
    }
    return null;
  }

  /**
   * Validity means getPreferredCreds returns a three-element array. repConn and emUser appear only
   * in the debug message.
   */
  public static boolean preferredValidated(Connection repConn,
                                           String targetName,
                                           String targetType,
                                           String credSetName,
                                           String emUser)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug(" preferredValidated: targetName=" + targetName + ", targetType=" + targetType +
                  ", credSetName=" + credSetName + ", emUser=" + emUser);
    }
    boolean validated = false;
    String[] preferredCreds = getPreferredCreds(targetName, targetType, credSetName);
    if (validCreds(preferredCreds))
    {
      s_log.debug("Preferred credentials found.");
      return true;
    }
    else
    {
      return false;
    }
  }
  
  /**
   * Builds a set-name reference for the target type with an empty extra-info map and the default
   * activity, then resolves it for the target name. It returns {username, password, role}. It
   * returns null when no credential exists or when an EMCredentialException is caught and logged
   * at debug level.
   */
  public static String[] getPreferredCreds(String targetName, String targetType, String credSetName)
  {
      try
      {
        HashMap<String,String> map = new HashMap<String,String>();
        EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSetName, extraInfo, activity);
        EMCredential cred = ref.getCredential(targetName);
        if (cred == null)
          return null;
        String username = new String(cred.getAttributeValue("DBUserName"));
        String password = new String(cred.getAttributeValue("DBPassword"));
        String role = new String(cred.getAttributeValue("DBRole"));
        return (new String[]
          {username, password, role});
      }
      catch(EMCredentialException e)
      {
        s_log.debug("Exception getting preferred credentials.");
        s_log.debug(e, e);
      }
    return null;
  }

  /**
   * An override is valid only if a connection with the entered values succeeds.
   */
  private static boolean overrideValidated(Connection repConn,
                                           String targetName,
                                           String targetType,
                                           String username,
                                           String password,
                                           String role)
  {
    return connectionValidated(repConn, targetName, targetType, username, password, role);
  }

  /**
   * Unlike preferredValidated, this actually connects using the preferred values. If the lookup
   * fails, nulls reach connectionValidated, which returns false without connecting.
   */
  public boolean preferredConnectionValidated(Connection repConn)
  {
    if (isFirstDatabase() && isPreferred())
    {
      String userName = null;
      String password = null;
      String role = null;
      String[] prefCreds = getPreferredCreds(getTargetName(), getTargetType(), getCredSetName());
      if (prefCreds != null && prefCreds.length == 3)
      {
        userName = prefCreds[0];
        password = prefCreds[1];
        role = prefCreds[2];
      }
      return connectionValidated(repConn,
                                 getTargetName(),
                                 getTargetType(),
                                 userName,
                                 password,
                                 role);
    }
    return false;
  }

  public boolean secondPreferredConnectionValidated(Connection repConn)
  {
    if (isSecondDatabase() && isSecondPreferred())
    {
       String userName = null;
       String password = null;
       String role = null;
       String[] prefCreds = getPreferredCreds(m_secondTargetName, m_secondTargetType, getSecondCredSetName());
       if (prefCreds != null && prefCreds.length == 3)
       {
         userName = prefCreds[0];
         password = prefCreds[1];
         role = prefCreds[2];
       }
       return connectionValidated(repConn,
                                  m_secondTargetName,
                                  m_secondTargetType,
                                  userName,
                                  password,
                                  role);
    }
    return false;
  }

  /**
   * Each value is trimmed, and a blank one fails before any connection attempt. For example,
   * password "  " becomes "" and gives false. canConnect receives the trimmed values.
   */
  private static boolean connectionValidated(Connection repConn,
                                             String targetName,
                                             String targetType,
                                             String username,
                                             String password,
                                             String role)
  {
    if (username == null ||
        (username = username.trim()).equals("") ||
        password == null ||
        (password = password.trim()).equals("") ||
        role == null ||
        (role = role.trim()).equals(""))
    {
      return false;
    }
    return canConnect(repConn, targetName, targetType, username, password, role);
  }

  /**
   * Any Throwable from the connection attempt is logged as a warning and reported as false.
   */
  private static boolean canConnect(Connection repConn,
                                    String n,
                                    String t,
                                    String u,
                                    String p,
                                    String r)
  {
    try
    {
      return CMDBUtils.canConnect(repConn, n, t, u, p, r);
    }
    catch(Throwable e)
    {
      s_log.warn("Unable to connect to target " + n + " of type " + t, e);
      if (s_log.isDebugEnabled())
      {
      }
    }
    return false;
  }

  /**
   * Tries the normal set first, then the SYSDBA set. The level becomes NORMAL or PRIVILEGED for
   * whichever resolves, and the choice becomes PREFERRED if either does. For example, with only
   * the SYSDBA set present the side gets PRIVILEGED and PREFERRED. With neither, the level is left
   * as it was and the choice becomes OVERRIDE. A null repConn changes nothing.
   */
  private void initPrefCreds(Connection repConn, boolean firstSide)
  {
    if (repConn == null)
    {
      return;
    }
    String[] creds = null;
    String normalSetName = getSetName(true);
    String sysSetName = getSetName(false);
    String targetName = firstSide ? getTargetName() : m_secondTargetName;
    String targetType = firstSide ? getTargetType() : m_secondTargetType;

    try
    {
      if (m_request != null)
      {
        creds = getPreferredCreds(targetName, targetType, normalSetName);
      }
      else
      {
        creds = getPreferredCreds(targetName, targetType, normalSetName);
      }
    }
    catch(Exception e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" Exception getting creds: target=" + targetName + ", type=" + targetType +
                    ", trying set=" + normalSetName);
      }
      e.printStackTrace();
    }

    if (validCreds(creds))
    {
      if (firstSide)
      {
        m_firstCredLevel = "NORMAL";
      }
      else
      {
        m_secondCredLevel = "NORMAL";
      }
    }
    else
    {
      try
      {
        creds = getPreferredCreds(targetName, targetType, sysSetName);
      }
      catch(Exception e)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug(" Exception getting sys creds: target=" + targetName + ", type=" +
                      targetType + ", trying set=" + sysSetName);
        }
      }
      if (validCreds(creds))
      {
        if (firstSide)
        {
          m_firstCredLevel = "PRIVILEGED";
        }
        else
        {
          m_secondCredLevel = "PRIVILEGED";
        }
      }
    }

    // creds holds the last lookup: the normal set if it was valid, otherwise the SYSDBA attempt.
    if (validCreds(creds))
    {
      if (firstSide)
      {
        m_firstCredChoice = "PREFERRED";
      }
      else
      {
        m_secondCredChoice = "PREFERRED";
      }
    }
    else
    {
      if (firstSide)
      {
        m_firstCredChoice = "OVERRIDE";
      }
      else
      {
        m_secondCredChoice = "OVERRIDE";
      }
    }
      System.out.println(" init pref creds=" + m_firstCredChoice + ", " + m_secondCredChoice);
  }

  /**
   * Opens the routed side's target connection once and caches it. For PREFERRED, the preferred
   * values are first copied into the override fields, and any missing value returns null. Values
   * copied before that point stay set.
   */
  public Connection getSrcConnection(ChangeMgrJob cmJob,
                                    ServletContext servletContext,
                                    Connection repConn)
    throws SQLException, Exception
  {
    if (m_firstSrcConnection == null)
    {
      if (isPreferred())
      {
        String[] prefCreds = getPreferredCreds(getTargetName(), getTargetType(), getCredSetName());
        if (prefCreds == null)
          return null;
        if (prefCreds.length == 0)
          return null;
        if (prefCreds[0] == null || prefCreds[0].length() == 0)
          return null;
        // These setters write the same fields the override path reads, so afterwards getJobDbLogin
        // reports the preferred username while the choice stays PREFERRED.
        setJobDbLogin(prefCreds[0]);
        if (prefCreds[1] == null || prefCreds[1].length() == 0)
          return null;
        setJobDbPassword(prefCreds[1]);
        if (prefCreds.length != 3 || prefCreds[2] == null || prefCreds[2].length() == 0)
          return null;
        setJobDbRole(prefCreds[2]);
      }

      m_firstSrcConnection = cmJob.getTargetConnection(repConn, servletContext,
                                                   getTargetType(), getTargetName(),
                                                   getJobDbLogin(), getRealPassword(), getJobDbRole());
    }
    return m_firstSrcConnection;
  }

  /**
   * Only the array length is checked; null or empty entries still count as valid.
   */
  private static boolean validCreds(String[] creds)
  {
    return creds != null && creds.length == 3;
  }

 /**
  * Shared logger for the instance and static methods; most messages are guarded by a debug-level
  * check.
  */
 private static final Category s_log = Category.getInstance(CMCreds.class);
}
