/*
 * Models a request to move a database target between the shutdown, started (nomount), mounted and
 * open states, and carries it out on the host through the agent. UI code fills it through setters
 * and the session-backed credential beans. getDBState then reads the current state and the standby
 * flags, and initializeToState picks a default end state. getSqlDS turns the current and requested
 * states plus any advanced options into lists of SQL statements. createSQLPlusScript wraps these
 * in a generated Perl script that requires db/db_instance.pl and calls named routines such as
 * change_db_state. handleChangeState runs that script on a background ActivityThread, which
 * publishes an HA event and sets the volatile flags that callers poll through processingDone and
 * isError.
 */
package oracle.sysman.emo.adm.instance.changeState;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.conn.DBMetaConnectionPool;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.ChangeStateMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.ha.HAEvent;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants;
import oracle.sysman.emo.util.ha.HAEventAttributes;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * The fields read by the generated script are set on the request thread before handleChangeState
 * and are read again on the worker thread; only the three progress flags are declared volatile.
 */
public class ChangeStateObject {

  /**
   * Requested end state, one of "", "start", "mount", "open" or "shutdown". The to... tests
   * compare it ignoring case, and the empty string tells initializeToState that no choice has been
   * made yet.
   */
  private String               m_toState                          = "";
  /**
   * Appended after "SHUTDOWN " in every generated shutdown statement, so "immediate" yields
   * "SHUTDOWN immediate"; resetAttributes restores this default.
   */
  private String               m_shutdownMode                     = "immediate";
  /**
   * Default end state for a non-standby database that is not open; when it is empty,
   * initializeToState falls back to "open".
   */
  private String               m_defaultStartupMode               = "";

  /**
   * When this is false and m_pfile is non-null, the startup statements built by getSqlDS gain a "
   * PFILE=<path>" clause.
   */
  private boolean         m_bUseDefaultConfiguration        = true;
  /**
   * m_pfile keeps the path as entered and is used in the SQL and the description text;
   * m_convertedPfile holds the same path with each backslash doubled by convertFullPathName.
   */
  private String               m_pfile                            = "";
  private String               m_convertedPfile                   = "";

  /**
   * Startup modifiers. RESTRICT and FORCE are appended only to the single-statement startup cases
   * in getSqlDS. Read only also affects ALTER DATABASE open, and isReadOnly reports it only when
   * the end state is open.
   */
  private boolean         m_bRestricted;
  private boolean         m_bForce;
  private boolean         m_bReadOnly;

  /**
   * Host OS login, passed directly to EMDClient.remoteOperation by the paths that do not use
   * m_hostCredRef.
   */
  private String               m_osUserName                       = "";
  private String               m_osUserPassword                   = "";

  /**
   * Database login copied from the DB credential reference by setCredentials and written into the
   * Perl preamble by createCommonSQLPlusScript, where an empty or "normal" role becomes sysdba.
   */
  private String               m_dbUserName                       = "";
  private String               m_dbUserPassword                   = "";
  private String               m_dbUserRole                       = "";

  /**
   * Archive log mode keyword appended after "ALTER DATABASE ". Null means the mode is not being
   * changed; a non-null value ranks the operation as a restart in the description methods.
   */
  private String               m_newArchiveLogMode                = null;

  /**
   * Stored with one trailing slash or backslash removed and every backslash doubled, so "C:\ora\"
   * becomes "C:\\ora". It is then placed in a single-quoted Perl literal, where Perl reads each
   * doubled backslash as one.
   */
  protected String               m_oracleHome;
  private String               m_sid;
  private String               m_oracleBase;

  /**
   * Agent URL; every remote call builds its EMDClient from it. A null value makes isManagedByHas,
   * getDBState and getDBOpenResetlogsOption return false early with the EMDCLIENT_NA message.
   */
  private String               m_EMDUrl                           = null;
  /**
   * Text for the user after a remote call: the script output on success, or the exception message
   * on failure.
   */
  private String               m_resultStr                        = "";

  /**
   * Current state as set by getDBState ("open", "shutdown", "started", "mounted" or "unknown") or
   * by setCurrentStatus; the is...State tests compare it ignoring case.
   */
  private String               m_currentStatus;
  private String               m_currentStateStr;
  private String               m_targetName;
  private String               m_targetType;

  /**
   * Status recorded in the repository: "1" for open, "0" for shutdown, or empty when not known.
   * isSameStateAsInRepository parses it as an integer.
   */
  private String               m_currStatusInRepository           = "";

  /**
   * Holds REQUIRED, ALLOWED, NOT_ALLOWED or UNKNOWN after getDBOpenResetlogsOption. It stays empty
   * until then, which makes isOpenResetlogsRequired return false.
   */
  private String               m_openResetlogsOption              = "";

  // for physical standby
  private boolean               m_isPhysicalStandby                = false;
  /**
   * Broker and apply flags are set from the ",<broker>,<apply>" suffix that getDBState parses; a
   * token of 1 or more counts as true.
   */
  private boolean               m_isBrokerManaged                  = false;
  private boolean               m_isApplyOn                        = false;
  /**
   * When true for a standby that is not broker managed, createSQLPlusScript adds a stopRedoApply
   * call and appends the content of the file at m_dbSatePerlPath.
   */
  private boolean               m_toStopApply                      = false;
  /**
   * Set by setOracleHomeAndSID when the DBVersion property compares at or above 11.1; it only
   * chooses which info message initializeToState shows.
   */
  private boolean               m_isDB111OrHigher                  = false;

  /**
   * Full server-side path to ha_dbstate_o.pl, set by setOMSPerlPath. Null or empty means
   * createSQLPlusSCriptForDG returns an empty script.
   */
  private String               m_dbSatePerlPath                   = null;
  /**
   * True only for a broker-managed standby with apply running; isProceedDG also requires the end
   * state to be open.
   */
  private boolean               m_proceedDG                        = false;
  //info message to describe the downtime and action to be taken
  private String               m_dgInfoMsg                        = "";
  private Locale                     m_locale   = Locale.getDefault();

  /**
   * True when the user asked to restart into the current state. getDBState then fills
   * m_startupMode and m_toState from the state it finds, and isImplicitShutdown makes getSqlDS put
   * a shutdown first.
   */
  private boolean         m_bToSameState;
  private boolean         m_bRestartDBWithInitParameters;
  /**
   * Escaped copy of the init parameters for a double-quoted Perl string, produced by
   * setInitParametersForStartup; the Orig field keeps the text as entered and is what getSqlList
   * shows.
   */
  private String               m_initParametersForStartup         = null;
  private String               m_initParametersForStartupOrig     = null;
  private boolean         m_bRestartDB;

  /**
   * Extra statements to run while the database is mounted. When non-null, they take priority over
   * every other plan in createSQLPlusScript, getSqlDS and getSqlList.
   */
  private String[]             m_mountStateSqls;
  /**
   * Startup keyword used by the restart paths; getDBState fills it for same-state restarts with
   * "nomount", "mount" or "" for a plain STARTUP.
   */
  private String               m_startupMode;
  private boolean         m_bIsRepDown;
  /**
   * Set by setStartupType only when the chosen type is exactly "wholeStack".
   */
  private boolean                    m_startWholeStack = false;

  /**
   * Each statement ends in a space so getSqlDS can append clauses such as " RESTRICT " or "
   * PFILE=..." directly.
   */
  private static final String  startupSql                         = "STARTUP nomount ";
  private static final String  startupMountSql                    = "STARTUP mount ";
  private static final String  startupDefaultSql                  = "STARTUP ";
  private static final String  mountSql                           = "ALTER DATABASE mount ";
  private static final String  openSql                            = "ALTER DATABASE open ";
  private static final String  alterDBSql                         = "ALTER DATABASE ";

  private static final String  m_defaultShutdownMode              = "immediate";


  /**
   * Markers searched for in the output of get_db_open_resetlogs_option; see
   * getDBOpenResetlogsOption for why NOT_ALLOWED is tested before ALLOWED.
   */
  private static final String  REQUIRED                           = "REQUIRED";

   private static final String  ALLOWED                            = "ALLOWED";

   private static final String  NOT_ALLOWED                        = "NOT ALLOWED";

   private static final String  UNKNOWN                            = "UNKNOWN";

  // other attributes
  private String               m_cancelUrl                        = "";
  private String               m_currentHeader                    = "";
  /**
   * m_bToOpen adds a final open statement after the mount-state SQLs, and m_openSql replaces the
   * default "ALTER DATABASE open " there. m_startupFlag replaces m_startupMode in the
   * init-parameter restart. Both strings are set only to non-empty values and are cleared by
   * resetAttributes.
   */
  private boolean              m_bToOpen                          = true;
  private String               m_openSql                          = null;
  private String               m_startupFlag                      = null;


  private static final Category m_logger                           = Category.getInstance("em.db.adm.startup");

  /**
   * m_bIsOsmSet records that setIsOsmInstance has been called at least once, so an explicit false
   * can be told apart from the default.
   */
  protected boolean               m_bIsOsmInstance                = false;
  protected boolean               m_bIsOsmSet                     = false;

  /**
   * When true, setCredentials does not read the database credential at all.
   */
  protected boolean                m_bIsClusterAsm                 = false;


  /**
   * Progress flags written by the ActivityThread and read by the request thread through
   * processingDone and isError, hence volatile.
   */
  private volatile boolean  m_processingDone      = false;
  private volatile boolean  m_changeStateStarted  = false;
  private volatile boolean  m_bError              = false;
  private Thread   m_activityThread      = null;
  private String   m_processId           = null;

  private String   m_repConnectionError = null;


  private String   m_agentVersion = null;
  private boolean m_b102 = false;

  private boolean m_isPromptSid = false;

  private String sidNameError;

  /**
   * One HAEvent service instance, obtained when the class loads and shared by all objects,
   * publishes the startup and shutdown events.
   */
  private static HAEvent m_evtService= HAEvent.getInstance();

  private ConnectionService m_connSrv = null;

  /**
   * Credential UI beans, cached both in these fields and in the HTTP session under the two session
   * keys, so a later request in the same session finds the same bean.
   */
  protected EMCredsSegmentBean        m_hostCredsBean                       = null;
  protected EMCredsSegmentBean        m_dbCredsBean                         = null;
  public static final String          credsHostSegSessionKey = "ChangeStateCredHostSegBean";
  public static final String          HOST_CREDS_REF = "changeStateHostCreds";
  public static final String          credsDbSegSessionKey = "ChangeStateCredDbSegBean";
  public static final String          DB_CREDS_REF = "changeStateDbCreds";
  /**
   * Host credential resolved by setCredentials; RemoteCtrl uses it to run the change-state and
   * get-state scripts.
   */
  private EMCredentialReference m_hostCredRef = null;

  /**
   * Security context of the thread that called handleChangeState; ActivityThread installs it on
   * the worker thread so the work runs under the caller's context.
   */
  private EMSecurityContext     oldEMSecCtx = null;

  /**
   * ChangeStateObject Constructor.
   */
  public ChangeStateObject()
  {
    super();
    // The construction time in milliseconds serves as the id returned by getProcessId.
    m_processId = String.valueOf(System.currentTimeMillis());
  }


  /**
   * This method gets the host EMCredsSegmentBean bean
   */
    public EMCredsSegmentBean getHostCredsBean(HttpServletRequest request) throws EMCredentialException
    {
        // Lookup order is this field, then the session attribute, then a new bean. Only the last
        // two paths reach the refresh below, so a bean already held in the field is returned
        // without its target or activity being updated.
        HttpSession session = request.getSession();
        // passing in initial values to the child bean...
        if (m_hostCredsBean != null)
        {
            // if we already have input as a bean, just return it again
            return m_hostCredsBean;
        }
        if (m_hostCredsBean == null)  {
          // A bean stored in the session by an earlier request is reused here.
          m_hostCredsBean = (EMCredsSegmentBean)session.getAttribute(credsHostSegSessionKey);
          // A new bean searches by credential set and by name, allows new credentials and
          // authenticates against the host target type.
          if (m_hostCredsBean == null) {
            // first time over
            String targetName = (getTargetName() == null) ? request.getParameter("target")
                    : getTargetName();
            // The target comes from this object when set, otherwise from the "target" and "type"
            // request parameters.
            String targetType = (getTargetType() == null) ? request.getParameter("type") : getTargetType();
            m_hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean(HOST_CREDS_REF);
            m_hostCredsBean.setTarget(targetName, targetType);
            m_hostCredsBean.setStripeName("TARGETS");
            m_hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            m_hostCredsBean.setSearchByCredSet(true);
            m_hostCredsBean.setSearchByCredName(true);
            m_hostCredsBean.setNewCredAllowed(true);
            // This bean requires the Host credential
            m_hostCredsBean.setAuthenticatingTargetType("host");
          }
        }
        // Each pass that loads or creates the bean re-targets it, gives it a fresh default
        // activity, applies its input settings and stores it back in the session.
        if (m_hostCredsBean != null) {
          if (m_targetName != null && m_targetType != null) {
              m_hostCredsBean.setTarget(m_targetName, m_targetType);
          }
          // refresh
          EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
          m_hostCredsBean.setActivity(activity);
          m_hostCredsBean.applyInputSettings();

          session.setAttribute(credsHostSegSessionKey, m_hostCredsBean);
        }
        return m_hostCredsBean;
      }


    /**
     * This method gets the database EMCredsSegmentBean bean
     */
      public EMCredsSegmentBean getDbCredsBean(HttpServletRequest request) throws EMCredentialException
      {
          // Same three-step lookup as getHostCredsBean, under credsDbSegSessionKey.
          HttpSession session = request.getSession();
          // passing in initial values to the child bean...
          if (m_dbCredsBean != null)
          {
              // if we already have input as a bean, just return it again
              return m_dbCredsBean;
          }
          if (m_dbCredsBean == null)  {
            m_dbCredsBean = (EMCredsSegmentBean)session.getAttribute(credsDbSegSessionKey);
            if (m_dbCredsBean == null) {
              // first time over
              String targetName = (getTargetName() == null) ? request.getParameter("target")
                      : getTargetName();
              String targetType = (getTargetType() == null) ? request.getParameter("type") : getTargetType();
              m_dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean(DB_CREDS_REF);
              m_dbCredsBean.setTarget(targetName, targetType);
              m_dbCredsBean.setStripeName("TARGETS");
              m_dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
              m_dbCredsBean.setSearchByCredSet(true);
              m_dbCredsBean.setSearchByCredName(true);
              m_dbCredsBean.setNewCredAllowed(true);
              // This bean requires the DB credential, with the SYSDBA role forced
              m_dbCredsBean.setAuthenticatingTargetType("oracle_database");
              // Limits the bean to the DBCreds credential type and forces the SYSDBA role through
              // the config option.
              m_dbCredsBean.setSupportedCredTypes(new String[]{"DBCreds"});
              m_dbCredsBean.addConfigOption("dbcreds.force_sysdba_role","true");
            }
          }
          if (m_dbCredsBean != null) {
            if (m_targetName != null && m_targetType != null) {
                m_dbCredsBean.setTarget(m_targetName, m_targetType);
            }
            // refresh
            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
            m_dbCredsBean.setActivity(activity);
            m_dbCredsBean.applyInputSettings();

            session.setAttribute(credsDbSegSessionKey, m_dbCredsBean);
          }
          return m_dbCredsBean;
        }

  public String getToState() {
    return m_toState;
  }

  public void setToState(String toState) {

    m_toState = toState;
  }

  public boolean isUseDefaultConfiguration() {
    return m_bUseDefaultConfiguration;
  }

  public void setUseDefaultConfiguration(boolean useDefaultConfiguration) {
    m_bUseDefaultConfiguration = useDefaultConfiguration;
  }

  /**
   * Inverse view of the same flag; setting either accessor updates m_bUseDefaultConfiguration.
   */
  public boolean isDonotUseDefaultConfiguration() {
    return !m_bUseDefaultConfiguration;
  }

  public void setDonotUseDefaultConfiguration(boolean donotUseDefaultConfiguration) {
    m_bUseDefaultConfiguration = !donotUseDefaultConfiguration;
  }

  public String getPfile() {
    return m_pfile;
  }

  /**
   * Both forms are updated together. convertFullPathName needs a non-null argument, so passing
   * null throws NullPointerException.
   */
  public void setPfile(String pfile) {
    m_pfile = pfile;
    m_convertedPfile = convertFullPathName(pfile);
  }

  public boolean isRestricted() {
    return m_bRestricted;
  }

  public void setRestricted(boolean restricted) {

    m_bRestricted = restricted;
  }

  public boolean isForce() {
    return m_bForce;
  }

  public void setForce(boolean force) {
    m_bForce = force;
  }

  public boolean isReadOnly() {
    // Read only is reported only when the end state is open, even if the flag itself was left set.
    return (m_bReadOnly && toOpen());
  }

  public void setReadOnly(boolean readOnly) {
    m_bReadOnly = readOnly;
  }

  public String getOsUserName() {
    return m_osUserName;
  }

  public String getOsUserPassword()
  {
     // Never returns null: null and empty both come back as "".
     if(m_osUserPassword !=null && !m_osUserPassword.equals(""))
    {
      return m_osUserPassword;

    }
    return "";

  }

  public String getDbUserName() {
    return m_dbUserName;
  }

  /**
   * Returns the mask "******" for any non-empty password, "" for empty and null for null.
   * createCommonSQLPlusScript reads the real value from the field directly.
   */
  public String getDbUserPassword()
  {

    if (m_dbUserPassword!=null && !m_dbUserPassword.equals("")){
      return "******";
    }

    return m_dbUserPassword;
  }

  public String getDbUserRole() {
    return m_dbUserRole;
  }

  /**
   * Maps the role to a selection index: "sysasm" gives "1", while "sysoper", any other role or
   * null give "0".
   */
  public String getSelectedRole() {
    if ("sysoper".equals(m_dbUserRole)) {
      return "0";
    } else if ("sysasm".equals(m_dbUserRole)) {
      return "1";
    } else {
      return "0";
    }
  }

  public String getShutdownMode() {
    return m_shutdownMode;
  }

  public void setShutdownMode(String mode) {
    m_shutdownMode = mode;
  }

  public String getDefaultStartupMode() {
    return m_defaultStartupMode;
  }

  public void setDefaultStartupMode(String defaultStartupMode) {
    m_defaultStartupMode = defaultStartupMode;
  }

  public void setIsRepDown(boolean isRepDown) {
    m_bIsRepDown = isRepDown;
  }

  public boolean isRepDown() {
    return m_bIsRepDown;
  }

  public String getCurrStatusInRepository() {
    return m_currStatusInRepository;
  }

  public void setCurrStatusInRepository(String currStatusInRepository) {
    m_currStatusInRepository = currStatusInRepository;
  }

  public void setLocale(Locale locale)
  {
      m_locale = locale;
  }

  public Locale getLocale()
  {
      return m_locale;
  }

  public void setCurrentStatus(String currentStatus) {
    m_currentStatus = currentStatus;
  }

  public String getCurrentStatus() {
    return m_currentStatus;
  }

  public String getCurrentStatusStr() {
    // Returns null when the status is null. Any other status outside the four known ones,
    // including "unknown", maps to UNKNOWN_STATE_STR.
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    if (m_currentStatus == null) {
      return m_currentStatus;
    }
    if (isOpenState()) {
      return rb.getString("OPEN_STATE_STR");
    } else if (isShutdownState()) {
      return rb.getString("SHUTDOWN_STATE_STR");
    } else if (isStartedState()) {
      return rb.getString("STARTED_STATE_STR");
    } else if (isMountedState()) {
      return rb.getString("MOUNTED_STATE_STR");
    } else {
      return rb.getString("UNKNOWN_STATE_STR");
    }
  }

  public String getCancelUrl() {
    return m_cancelUrl;
  }

  public void setCancelUrl(String cancelUrl) {
    m_cancelUrl = cancelUrl;
  }

  public String getCurrentStateStr()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());

    // A SYSOPER user gets a fixed description instead of the current status.
    if (isSYSOPER()) {
      return rb.getString("SYSOPER_OPERATION_DESC");
    }
    Object args[] = null;
    args = new Object[1];
    args[0] = m_currentStatus;
    MessageFormat msgFmt = new MessageFormat(rb.getString("CURRENT_STATE_INFO"));
    return msgFmt.format(args);

  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getCredTarget()
  {
      return m_targetName;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public boolean isToSameState() {
    return m_bToSameState;
  }

  public void setToSameState(boolean bToSameState) {
    m_bToSameState = bToSameState;
  }

  /**
   * Turns the verb into the participle used in messages: "start" gives "started", "mount" gives
   * "mounted", and "open" or "shutdown" pass through unchanged.
   */
  public String getToStateStr() {
    if (m_toState.equalsIgnoreCase("start")) {
      return "started";
    } else if (m_toState.equalsIgnoreCase("mount")) {
      return "mounted";
    } else {
      return m_toState;
    }
  }

  public void setRestartDBWithInitParameters(boolean bRestartDBWithInitParameters) {
    m_bRestartDBWithInitParameters = bRestartDBWithInitParameters;
  }

  public boolean isRestartDBWithInitParameters() {
    return m_bRestartDBWithInitParameters;
  }

  // Sets the init parameters used to start up the instance
  // after it has been shut down. The original string is kept;
  // the copy used in the generated script has its backslashes
  // doubled and its double quotes, $ and @ characters escaped.
  public void setInitParametersForStartup(String initParameters) {
    // keep the original one
    m_initParametersForStartupOrig = initParameters;

    // path names need to be converted from 'C:\temp' to 'C:\\temp'
    if (initParameters==null) {
      m_initParametersForStartup = initParameters;
      return;
    }

    // Backslashes are doubled first, so the backslashes added before quotes below are not doubled
    // again.
    initParameters = convertFullPathName(initParameters);

    int indexOfDoubleQuote = -2;
    String constructedStr = "";

    // Splits the text at each double quote and puts a backslash before it; for example a="b"
    // becomes a=\"b\". The starting value -2 only forces the first pass.
    while (indexOfDoubleQuote != -1) {
      indexOfDoubleQuote = initParameters.indexOf("\"");
      if (indexOfDoubleQuote == -1) {
        constructedStr = constructedStr + initParameters;
      } else {
        constructedStr = constructedStr +
                         initParameters.substring(0, indexOfDoubleQuote);
        initParameters = initParameters.substring(indexOfDoubleQuote + 1);
        constructedStr = constructedStr + "\\\"";
      }
    }
    // Escapes $ and @ so Perl does not interpolate them inside the double-quoted $initParameters
    // literal; for example x=$y@z becomes x=\$y\@z.
    m_initParametersForStartup = constructedStr.replace("$", "\\$").replace("@", "\\@");
  }

  public String getNewInitOraContents() {
    return m_initParametersForStartupOrig;
  }

  /**
   * A non-null original, even an empty string, counts as using temporary init parameters.
   */
  public boolean isUsingTempInitOra() {
    if (m_initParametersForStartupOrig == null) {
      return false;
    } else {
      return true;
    }
  }

  public void setStopApply(boolean stopApply) {
    m_toStopApply = stopApply;
  }

  public boolean isStopApply() {
    return m_toStopApply;
  }

  public void setRestartDB(boolean bRestartDB) {
    m_bRestartDB = bRestartDB;
  }

  public boolean isRestartDB() {
    return m_bRestartDB;
  }

  public void setNewArchiveLogMode(String archivelogMode) {
    m_newArchiveLogMode = archivelogMode;
  }

  public String getNewArchiveLogMode() {
    return m_newArchiveLogMode;
  }

  public void setMountStateSqls(String[] sqls) {
    m_mountStateSqls = sqls;
  }

  public String[] getMountStateSqls() {
    return m_mountStateSqls;
  }

  public String getResult() {
    return m_resultStr;
  }

  public boolean isShutdownState() {
    return "Shutdown".equalsIgnoreCase(m_currentStatus);
  }

  public boolean isStartedState() {
    return "Started".equalsIgnoreCase(m_currentStatus);
  }

  public boolean isMountedState() {
    return "Mounted".equalsIgnoreCase(m_currentStatus);
  }

  public boolean isOpenState() {
    return "Open".equalsIgnoreCase(m_currentStatus);
  }

  public boolean isOpenReadOnly() {
    // True only for a standby whose end state is open with the read-only flag set; unlike
    // isReadOnly, this also requires m_isPhysicalStandby.
    return m_isPhysicalStandby && "open".equalsIgnoreCase(m_toState) && m_bReadOnly;
  }

  public boolean isUnknownState() {
    return "Unknown".equalsIgnoreCase(m_currentStatus);
  }

  public boolean toShutdown() {
    return "shutdown".equalsIgnoreCase(m_toState);
  }

  public boolean toStart() {
    return "start".equalsIgnoreCase(m_toState);
  }

  public boolean toMount() {
    return "mount".equalsIgnoreCase(m_toState);
  }

  public boolean toOpen() {
    return "open".equalsIgnoreCase(m_toState);
  }

  //only when going to open may the Data Guard state change proceed
  public boolean isProceedDG()
  {
      return m_proceedDG && "open".equalsIgnoreCase(getToState());
  }

  public String getDGInfoMessage()
  {
      return m_dgInfoMsg;
  }

  /**
   * Acts only when the state is known and no end state has been chosen, so a later call keeps the
   * user's choice.
   */
  public void initializeToState() {
    // initialize toState if it is not set yet
    if (!isUnknownState()  && m_toState.equals("")) {
      ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());

      // Cleared on every run and set again only in the broker-managed, apply-on branch.
      m_proceedDG = false;
      if (m_isPhysicalStandby)
      {
          // An open standby defaults to shutdown and a shut-down standby to mount; both return
          // before the broker checks. A mounted standby starts at shutdown, which the branches
          // below may replace with open.
          if (isOpenState())
          {
              m_toState = "shutdown";
              return;
          }
          else if (isShutdownState())
          {
              m_toState = "mount";
              return;
          } else if (isMountedState())
          {
              m_toState = "shutdown";
          }

          // For a mounted, broker-managed standby with apply running, m_toState stays shutdown,
          // m_proceedDG becomes true and the message depends on the 11.1 flag. With apply off, the
          // end state becomes open read only instead.
          if (m_isBrokerManaged)
          {
              if (m_isApplyOn)
              {
                  m_proceedDG = true;
                  if (m_isDB111OrHigher)
                      m_dgInfoMsg = rb.getString("StartupDB_useDGRTQInfo");
                  else
                      m_dgInfoMsg = rb.getString("StartupDB_useDGInfo");
              }
              else
              {
                  m_dgInfoMsg = rb.getString("StartupDB_readOnlyInfo");
                  m_toState = "open";
                  m_bReadOnly = true;
              }
          }
          else
          {
              // Without a broker, the default is always open read only. If apply is running,
              // m_toStopApply makes createSQLPlusScript add the stop-apply steps.
              if (m_isApplyOn)
              {
                  m_dgInfoMsg = rb.getString("StartupDB_applyOffReadOnlyMsg");
                  m_toStopApply = true;
              }
              else
              {
                  m_dgInfoMsg = rb.getString("StartupDB_readOnlyInfo");
              }
              m_toState = "open";
              m_bReadOnly = true;
          }
      }
      //non physical standby
      else
      {
          // A regular database that is not open defaults to the configured startup mode, or to
          // open when none is set; an open one defaults to shutdown.
          if (!isOpenState())
          {
              String defaultStartupMode = getDefaultStartupMode();
              if (defaultStartupMode != null && !defaultStartupMode.equals(""))
              {
                  m_toState = defaultStartupMode;
              }
              else
              {
                  m_toState = "open";
              }
          }
          else
          {
              m_toState = "shutdown";
          }
      }
    }
  }

  /**
   * A bounce, meaning a shutdown before the startup, is needed exactly when the end state equals
   * the current state.
   */
  public boolean isBounceNeeded() {
    if (isImplicitShutdown()) {
      return true;
    }
    return false;
  }

  public boolean isImplicitShutdown() {
    if (m_bToSameState) {
      // same state
      return true;
    }
    return false;
  }

  /**
   * SYSOPER is treated like a shut-down instance, so these three tests choose a full STARTUP path
   * whatever the current state is.
   */
  public boolean isToStartupNomount() {
    if (toStart() && (isShutdownState() || isSYSOPER())) {
      return true;
    }
    return false;
  }

  public boolean isToStartupMount() {
    if (toMount() && (isShutdownState() || isSYSOPER())) {
      return true;
    }
    return false;
  }

  public boolean isToStartupOpen() {
    if (toOpen() && (isShutdownState() || isSYSOPER())) {
      return true;
    }
    return false;
  }

  public boolean isToSimplyMount() {
    if (toMount() && isStartedState()) {
      return true;
    }
    return false;
  }

  public boolean isToSimplyOpen() {
    if (toOpen() && isMountedState()) {
      return true;
    }
    return false;
  }

  public boolean isToSimplyMountAndOpen() {
    if (toOpen() && isStartedState()) {
      return true;
    }
    return false;
  }

  public boolean isToStartup() {
    return (isToStartupNomount() || isToStartupMount() || isToStartupOpen());
  }

  public boolean isSYSOPER() {
    return (m_dbUserRole != null && m_dbUserRole.equalsIgnoreCase("SYSOPER"));
  }

  /**
   * Advanced options are hidden for a plain mount of a started instance unless it is a same-state
   * restart, and for a standby going from mounted to open.
   */
  public boolean isAdvancedOptionsAvailable() {
     return (!isToSimplyMount() || isToSameState()) &&
            (!isPhysicalStandby() || !isToSimplyOpen());
  }

  /**
   * For example, a mounted instance going to open is two-step, as is any SYSOPER request; a
   * shut-down instance under a SYSDBA user is not.
   */
  public boolean isTwoStep() {
    // two-step startup if one of the following:
    // 1. isStartedState
    // 2. isMountedState
    // 3. SYSOPER
    return (isStartedState() || isMountedState() || isSYSOPER());
  }

  /**
   * A null or empty repository status counts as matching. For example, "1" with current state
   * "open" gives true, and "0" with "open" gives false. A value that is not an integer throws
   * NumberFormatException from Integer.valueOf.
   */
  public boolean isSameStateAsInRepository() {
    if (m_currStatusInRepository == null || m_currStatusInRepository.equals("")) {
      return true;
    }
    // 1 = open, 0 = shutdown
    int stateInRepository = Integer.valueOf(m_currStatusInRepository).intValue();
    if (stateInRepository == 1 && isOpenState()) {
      return true;
    } else if (stateInRepository == 0 && isShutdownState()) {
      return true;
    }

    return false;
  }

  /**
   * Order of precedence: any advanced option yields the restart text; then a full startup; then
   * shutdown, mount and open, mount only, and open only. If none applies, the result is empty.
   */
  public String getCurrentOperationStr() {
    String currentOperationStr = "";
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());

    // advanced options have top priority
    if (isRestartDB() || isRestartDBWithInitParameters() ||
        getNewArchiveLogMode() != null ||
        getMountStateSqls() != null) {
      return (getToRestartDBStr(rb));
    }

    if (isToStartupNomount() || isToStartupMount() || isToStartupOpen()) {
      currentOperationStr += getToStartupStr(rb);
    } else {
      if (toShutdown()) {
        currentOperationStr += getToShutdownStateStr(rb);
      } else if (isToSimplyMountAndOpen()) {
        currentOperationStr += rb.getString("MOUNT_AND_OPEN_DESC");
      } else if (isToSimplyMount()) {
        currentOperationStr += rb.getString("MOUNT_ONLY_DESC");
      } else if (isToSimplyOpen()) {
        currentOperationStr += getToOpenStateStr(rb);
      }
    }

    return currentOperationStr;
  }

  // Returns the progress description of the current operation,
  // the activity name wrapped in the LONG_OPERATION_DESC message.
  public String getProgressDescription() {
    String currentOperationStr = "";
    Object args[] = null;
    args = new Object[1];
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    // The same precedence as getCurrentOperationStr picks the activity name; the empty string is
    // returned when nothing applies.
    MessageFormat msgFmt = new MessageFormat(rb.getString("LONG_OPERATION_DESC"));

    // advanced options have top priority
    if (isRestartDB() || isRestartDBWithInitParameters() ||
         getNewArchiveLogMode() != null ||
         getMountStateSqls() != null) {
      args[0] = rb.getString("BOUNCING_ACTIVITY") ;
      return msgFmt.format(args);
    }

    if (isToStartupNomount() || isToStartupMount() || isToStartupOpen()) {
      args[0] = rb.getString("STARTUP_ACTIVITY") ;
      return msgFmt.format(args);
    }


      if (toShutdown()) {
         args[0] = rb.getString("SHUTDOWN_ACTIVITY") ;
         return msgFmt.format(args);
      } else if (isToSimplyMountAndOpen()) {
         args[0] = rb.getString("MOUNT_OPEN_ACTIVITY") ;
         return msgFmt.format(args);
      } else if (isToSimplyMount()) {
         args[0] = rb.getString("MOUNT_ACTIVITY") ;
         return msgFmt.format(args);
      } else if (isToSimplyOpen()) {
         args[0] = rb.getString("OPEN_ACTIVITY") ;
         return msgFmt.format(args);
      }


    return currentOperationStr;
  }

  private String getToRestartDBStr(ResourceBundle rb)
  {
      Object args[] = null;
      args = new Object[1];
      // The restart text reuses the shutdown mode label; for example "abort" gives
      // SHUTDOWN_MODE_ABORT.
      args[0] = getShutdownModeStr(rb, m_shutdownMode);
      MessageFormat msgFmt =	new MessageFormat(rb.getString("RESTART_DESC"));

      return msgFmt.format(args);
  }

  private String getToShutdownStateStr(ResourceBundle rb)
  {
      Object args[] = null;
      args = new Object[1];
      args[0] = getShutdownModeStr(rb, m_shutdownMode);
      MessageFormat msgFmt =	new MessageFormat(rb.getString("SHUTDOWN_DESC"));

      return msgFmt.format(args);
  }

  private String getShutdownModeStr(ResourceBundle rb, String shutdownMode)
  {
    // Matching ignores case; null and any unrecognised mode fall back to the immediate label.
    if(shutdownMode == null || shutdownMode.equalsIgnoreCase("Immediate"))
    {
      return rb.getString("SHUTDOWN_MODE_IMMEDIATE");
    } else if (shutdownMode.equalsIgnoreCase("Abort"))
    {
      return rb.getString("SHUTDOWN_MODE_ABORT");
    } else if (shutdownMode.equalsIgnoreCase("Transactional"))
    {
      return rb.getString("SHUTDOWN_MODE_TRANSACTIONAL");
    } else if (shutdownMode.equalsIgnoreCase("Normal"))
    {
      return rb.getString("SHUTDOWN_MODE_NORMAL");
    }
    else
    {
      return rb.getString("SHUTDOWN_MODE_IMMEDIATE");
    }
  }

  private String getToStartupStr(ResourceBundle rb) {
    String currentOperationStr = "";
    Object args[] = null;
    args = new Object[1];
    // The participle from getToStateStr fills STARTUP_DESC, for example "mounted" for a mount.
    args[0] = getToStateStr();
    MessageFormat msgFmt =	new MessageFormat(rb.getString("STARTUP_DESC"));

    currentOperationStr += msgFmt.format(args);
    return currentOperationStr;
  }

  private String getToOpenStateStr(ResourceBundle rb) {
    String currentOperationStr = "";
      currentOperationStr += rb.getString("OPEN_ONLY_DESC");
    return currentOperationStr;
  }


  public String getInitializationParameterOption() {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    // With a custom configuration the pfile description is returned. m_pfile is "" after
    // resetAttributes, not null, so the message is then built with an empty path.
    if (isUseDefaultConfiguration()) {
      return rb.getString("DEFAULT_INITPARAM_DESC");
    } else {
      if (getPfile() != null) {
        Object args[] = null;
        args = new Object[1];
        args[0] = getPfile();
        MessageFormat msgFmt =	new MessageFormat(rb.getString("PFILE_SPECIFIED_DESC"));

        return msgFmt.format(args);
      }
    }
    return "";
  }

  public boolean handleChangeState()
  {
    // Flags are reset before the thread starts, so a poller never sees the previous run's done
    // flag together with the new start flag.
    m_processingDone = false;
    m_bError = false;
    m_changeStateStarted = true;
    // Captures the caller's security context for ActivityThread.run to install on the new thread.
    oldEMSecCtx = EMSecurityContext.getSecurityContext();

    m_activityThread     = new Thread(new ActivityThread());
    m_activityThread.start();

    // Returns true as soon as the thread is started; the outcome is read later through
    // processingDone, isError and getResult.
    return true;

  }

  public boolean isError()
  {
    return m_bError;
  }

  public boolean processingDone()
  {
    return m_processingDone;
  }

  public boolean changeStateStarted()
  {
    return m_changeStateStarted;
  }

  public void setChangeStateStarted(boolean changeStateStarted)
  {
    m_changeStateStarted = changeStateStarted;
  }

  public String getProcessId()
  {
    return m_processId;
  }
  /**
   @param pageInfo PageInfo
   */
  public void setCredentials(PageInfo pageInfo) throws EMCredentialException {
    // Relies on the credential beans having been stored in the session earlier, as
    // getHostCredsBean and getDbCredsBean do; beans already held in the fields are kept.
    HttpServletRequest req = pageInfo.getServletRequest();

    HttpSession session = req.getSession();
    /// Setup for Host
    if (m_hostCredsBean == null) {
      m_hostCredsBean =
          (EMCredsSegmentBean)session.getAttribute(credsHostSegSessionKey);
    }

    if (m_dbCredsBean == null) {
      m_dbCredsBean =
          (EMCredsSegmentBean)session.getAttribute(credsDbSegSessionKey);
    }

    try {
      // A failure to resolve the host credential is logged and rethrown, while a database
      // credential failure below is only logged.
      m_hostCredRef = m_hostCredsBean.getCredentialReference();
    } catch (EMCredentialException e) {
      m_logger.error("ChangeStateObject setCredentials(): " + e);
      throw e;
    }

    // setup for Database User Credentials
    if (!m_bIsClusterAsm) {
      // Skipped when m_bIsClusterAsm is set, which leaves the database name, password and role as
      // they were.
      try {
        EMCredentialReference dbCredRef = m_dbCredsBean.getCredentialReference();
        if (dbCredRef != null) {
          EMCredential emCred = dbCredRef.getCredential();
          if (emCred != null) {
            // Copies the three attribute values into new Strings. If the reference or the
            // credential is null, the previous values stay.
            m_dbUserRole = new String(emCred.getAttributeValue("DBRole"));
            m_dbUserName = new String(emCred.getAttributeValue("DBUserName"));
            m_dbUserPassword = new String(emCred.getAttributeValue("DBPassword"));
          }
        }
      } catch (EMCredentialException e) {
        m_logger.error("ChangeStateObject setCredentials(): " + e);
      }
    }
    return;
  }




  // Runs the change state script through the agent for EM2GO
  // and returns whether the agent completed it successfully.
  public boolean handleEm2GoChangeState()
  {
    String remoteOperRetStr = "";
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    String msgArgs[] = new String[1];

    m_resultStr = "";

    // Unlike handleChangeStateInternal, this path returns false at once when no client can be
    // built.
    EMDClient emdClient = EMDClient.createRemoteEMDClient(m_EMDUrl);

    if(emdClient == null)
    {
      msgArgs[0] = m_EMDUrl;
      MessageFormat msgFmt =	new MessageFormat(rb.getString("EMDCLIENT_NA"));
      m_resultStr = msgFmt.format(msgArgs);
      return false;
    }
    String command = "%perlbin%/perl";
    String input = "";
    int exitCode = -1;

    String[] args = {};

    // The logged copy passes true, so the password appears as ******.
    if (m_logger.isEnabledFor(Priority.DEBUG))
    {
      m_logger.debug("ChangeStateObject.handleChangeState createSQLPlusScript:" +
                     createSQLPlusScript(true));
    }
    try
    {
      // The full script, with the real password, is encoded as UTF-8 and sent as standard input of
      // %perlbin%/perl under the OS user name and password.
      ByteArrayInputStream istream = new ByteArrayInputStream(createSQLPlusScript().getBytes("UTF-8"));
      RemoteOperationInputStream resultStream = emdClient.remoteOperation(m_osUserName,
                                                                          m_osUserPassword,
                                                                          "oracle.sysman.db",
                                                                          command,
                                                                          args,
                                                                          istream,
                                                                          true, true);

      byte[] buffer = new byte[1024];
      String outputStr = "";
      String tmpStr = "";
      int nread = 0;
      if (resultStream != null)
      {
        // Reads the output in 1024-byte chunks until read returns 0 or less, then takes the exit
        // value from the stream.
        while ((nread = resultStream.read(buffer, 0, buffer.length)) > 0)
        {
          tmpStr = new String(buffer, 0, nread, "UTF-8");
          outputStr += tmpStr;
        }
        exitCode = resultStream.getExitVal();
      }

      m_resultStr = outputStr;
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug(
            "ChangeStateObject.handleChangeState m_resultStr:" + m_resultStr);

      }
    } catch (RemoteOperationException e)
    {
      // Every failure branch sets exit code 1 and keeps only the error text; the remote operation
      // error is trimmed first.
      String errMsg = e.getErrMsg();
      errMsg = errMsg.trim();
      exitCode = 1;
      m_resultStr = errMsg;
    } catch (CommException e)
    {
      exitCode = 1;
      m_resultStr = e.getMessage();
    } catch (IOException e)
    {
      exitCode = 1;
      m_resultStr = e.getMessage();
    } catch (Exception e)
    {
      exitCode = 1;
      m_resultStr = e.getMessage();
    }
    catch (IllegalAccessError e)
    {
      // An IllegalAccessError also gets the CHECK_AGENT_RUNNING hint appended to its message.
      exitCode = 1;
      m_resultStr = e.getMessage();
      m_resultStr += " " + rb.getString("CHECK_AGENT_RUNNING");
    }

    if (m_logger.isEnabledFor(Priority.DEBUG))
    {
      m_logger.debug(
          "ChangeStateObject.handleChangeState exitCode =" + exitCode);

    }

    // After the change, asks the agent to collect the Response metric for the target. Failures
    // here are only logged at debug level and do not affect the returned result.
    try
    {
      MetricQuery responseMetric = new MetricQuery(getTargetType(),
          getTargetName(), "Response");
      Vector mQueries = new Vector();
      mQueries.addElement(responseMetric);

      MetricResultSet metricResultSet = emdClient.collectDefinedColls(
          mQueries);
      if (m_logger.isEnabledFor(Priority.DEBUG) && metricResultSet == null)
      {
        m_logger.debug(
            "ChangeStateObject.handleChangeState metricResultSet is NULL");

      }
    } catch (CommException e)
    {
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug(
            "ChangeStateObject.handleChangeState CommException:" +
            e.getMessage());
      }
    } catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug(
            "ChangeStateObject.handleChangeState Exception:" + e.getMessage());
      }
    }

    // True only for exit code 0; a null result stream leaves the code at -1, which counts as
    // failure.
    return (exitCode == 0 ? true : false);
  }


  /**
   * Body of the worker thread. It runs the script through RemoteCtrl with the host credential
   * reference, publishes a completed or failed HA event, requests a Response collection and stores
   * the outcome in m_resultStr and m_bError.
   */
  public void handleChangeStateInternal()
  {
    String remoteOperRetStr = "";
    boolean                      operationSuccess = false;
    HAEventAttributeConstants.Operation operation = null;
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    String msgArgs[] = new String[1];

    m_resultStr = "";

    EMDClient emdClient = EMDClient.createRemoteEMDClient(m_EMDUrl);

    // A missing client only sets the error message and flag here; execution continues to the
    // remote call.
    if(emdClient == null)
    {
      msgArgs[0] = m_EMDUrl;
      MessageFormat msgFmt =	new MessageFormat(rb.getString("EMDCLIENT_NA"));
      m_resultStr = msgFmt.format(msgArgs);
      m_bError = true;
    }
    String command = "%perlbin%/perl";
    String input = "";
    int exitCode = -1;

    String[] args = {};

    String targetType =  getTargetType();

    if (m_logger.isEnabledFor(Priority.DEBUG))
    {
      m_logger.debug("ChangeStateObject.handleChangeState createSQLPlusScript:" +
                     createSQLPlusScript(true));
    }
    try
    {
        // Picks the HA operation. Start or open maps to startup and shutdown to shutdown, for the
        // oracle_database, rac_database and osm_instance types. A mount leaves the operation null,
        // so no event is published.
        if ( toStart() || toOpen())
        {
            if (targetType.equals("oracle_database") || targetType.equals("rac_database") )
            {
                operation = HAEventAttributeConstants.Operation.DATABASE_STARTUP;
            }
            else if (targetType.equals("osm_instance"))
            {
                operation = HAEventAttributeConstants.Operation.ASM_STARTUP;
            }
        }
        else if (toShutdown())
        {
            if (targetType.equals("oracle_database") || getTargetType().equals("rac_database") )
            {
                operation = HAEventAttributeConstants.Operation.DATABASE_SHUTDOWN;
            }
            else if (targetType.equals("osm_instance"))
            {
                operation = HAEventAttributeConstants.Operation.ASM_SHUTDOWN;
            }
        }

      ByteArrayInputStream istream = new ByteArrayInputStream(createSQLPlusScript().getBytes("UTF-8"));
      RemoteCtrl rCtl = new RemoteCtrl(m_targetName, m_targetType);
      // The script text goes to RemoteCtrl together with the host credential reference taken in
      // setCredentials; an exit value of 0 marks success.
      RemoteOperationResult resultRemote =
          rCtl.remoteOperation(m_hostCredRef, "oracle.sysman.db",
                               command, args, createSQLPlusScript(),false);
      String outputStr = null;
      if (resultRemote != null)
      {
        outputStr = resultRemote.getOutput();
        exitCode = resultRemote.getExitVal();
        if (exitCode == 0)
        {
            operationSuccess = true;
        }
      }

      // A null result leaves outputStr null, so m_resultStr becomes null and exitCode stays -1.
      m_resultStr = outputStr;
    } catch (RemoteOperationException e)
    {
      String errMsg = e.getErrMsg();
      errMsg = errMsg.trim();
      exitCode = 1;
      m_resultStr = errMsg;
    } catch (CommException e)
    {
      exitCode = 1;
      m_resultStr = e.getMessage();
    } catch (IOException e)
    {
      exitCode = 1;
      m_resultStr = e.getMessage();
    } catch (Exception e)
    {
      exitCode = 1;
      m_resultStr = e.getMessage();
    }
    catch (IllegalAccessError e)
    {
      exitCode = 1;
      m_resultStr = e.getMessage();
      m_resultStr += " " + rb.getString("CHECK_AGENT_RUNNING");
    }
    finally
    {
        // Publishing in finally means success and caught failures alike produce an event; the
        // repository connection is closed afterwards in every case.
        Connection conn = null;
        try
        {
            if (operation != null)
            {
                conn = EMSecurityContext.getConnection();
                HAEventAttributeConstants.Component component = null;
                if (targetType.equals("oracle_database"))
                {
                    component = HAEventAttributeConstants.Component.DATABASE;
                }
                else if (targetType.equals("rac_database"))
                {
                    component = HAEventAttributeConstants.Component.CLUSTER_DATABASE;
                }
                else if (targetType.equals("osm_instance"))
                {
                    component = HAEventAttributeConstants.Component.ASM;
                }
                // The message key pairs the operation with its outcome; for example a failed
                // DATABASE_SHUTDOWN gives DATABASE_SHUTDOWN_FAILED. The key is looked up in the HA
                // event bundle and sent with informational or critical severity.
                String nlsid = null;
                if (operationSuccess)
                {
                    if (operation.equals(HAEventAttributeConstants.Operation.DATABASE_STARTUP))
                    {
                        nlsid = "DATABASE_START_COMPLETED";
                    }
                    else if (operation.equals(HAEventAttributeConstants.Operation.DATABASE_SHUTDOWN))
                    {
                        nlsid = "DATABASE_SHUTDOWN_COMPLETED";
                    }
                    else if (operation.equals(HAEventAttributeConstants.Operation.ASM_STARTUP))
                    {
                        nlsid = "ASM_START_COMPLETED";
                    }
                    else if (operation.equals(HAEventAttributeConstants.Operation.ASM_SHUTDOWN))
                    {
                        nlsid = "ASM_SHUTDOWN_COMPLETED";
                    }
                }
                else
                {
                    if (operation.equals(HAEventAttributeConstants.Operation.DATABASE_STARTUP))
                    {
                        nlsid = "DATABASE_START_FAILED";
                    }
                    else if (operation.equals(HAEventAttributeConstants.Operation.DATABASE_SHUTDOWN))
                    {
                        nlsid = "DATABASE_SHUTDOWN_FAILED";
                    }
                    else if (operation.equals(HAEventAttributeConstants.Operation.ASM_STARTUP))
                    {
                        nlsid = "ASM_START_FAILED";
                    }
                    else if (operation.equals(HAEventAttributeConstants.Operation.ASM_SHUTDOWN))
                    {
                        nlsid = "ASM_SHUTDOWN_FAILED";
                    }
                }
                HAEventAttributes haEventAttributes = new HAEventAttributes(component, operation, operationSuccess ? HAEventAttributeConstants.OperationStatus.COMPLETED : HAEventAttributeConstants.OperationStatus.FAILED);
                m_evtService.publishHAEvent(haEventAttributes,
                                          HAEvent.getHAEventResourceBundle().getString(nlsid),
                                          nlsid,
                                          "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",
                                          operationSuccess  ? HAEventAttributeConstants.INFORMATIONAL : HAEventAttributeConstants.CRITICAL, null, getTargetName(), getTargetType(), conn);
           }
        }catch (Exception ex) {
        // An error while publishing is logged and does not change the operation result.
        m_logger.error("ChangestateObject.handleChangeStateInternal(), Exception in publishing failed HA Event",ex);
        }
        JDBCUtil.close(conn);
    }

    if (m_logger.isEnabledFor(Priority.DEBUG))
    {
      m_logger.debug(
          "ChangeStateObject.handleChangeState exitCode =" + exitCode);

    }

    try
    {
      MetricQuery responseMetric = new MetricQuery(getTargetType(),
          getTargetName(), "Response");
      Vector mQueries = new Vector();
      mQueries.addElement(responseMetric);

      MetricResultSet metricResultSet = emdClient.collectDefinedColls(
          mQueries);
      if (m_logger.isEnabledFor(Priority.DEBUG) && metricResultSet == null)
      {
        m_logger.debug(
            "ChangeStateObject.handleChangeState metricResultSet is NULL");

      }
    } catch (CommException e)
    {
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug(
            "ChangeStateObject.handleChangeState CommException:" +
            e.getMessage());
      }
    } catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug(
            "ChangeStateObject.handleChangeState Exception:" + e.getMessage());
      }
    }

    // Only exit code 0 clears the error flag; ActivityThread sets processingDone after this
    // returns.
    m_bError = (exitCode == 0 ? false : true) ;
  }

  public void setEMDUrl(String emdUrl)
  {
    m_EMDUrl = emdUrl;
  }

  public String getEMDUrl()
  {
    return m_EMDUrl;
  }

  /**
   * Same-state requests are labelled as a restart and others as a state change; every header
   * getter below starts with this text.
   */
  public String getCommonHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    if (!isToSameState()) {
      return rb.getString("COMMON_HEADER_CHANGE_STATE");
    } else {
      return rb.getString("COMMON_HEADER_RESTART_DB");
    }
  }

  public String getSpecifyCredentialsHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    return getCommonHeader() + rb.getString("CREDENTIALS_HEADER") ;
  }

  public String getSpecifyOperationHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    return getCommonHeader() + rb.getString("OPERATION_HEADER") ;
  }

  public String getStartupTypeHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    return getCommonHeader() + rb.getString("SELECT_STARTUP_TYPE") ;
  }

  public String getCurrentOperationHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    return getCommonHeader() + rb.getString("CURRENT_OPERATION_HEADER") ;
  }

  public String getShutdownOptionsHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    return getCommonHeader() + rb.getString("SHUTDOWN_DATABASE_OPTIONS") ;
  }

  public String getStartupOptionsHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    return getCommonHeader() + rb.getString("STARTUP_DATABASE_OPTIONS") ;
  }

  public String getOpenOptionsHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    return getCommonHeader() + rb.getString("OPEN_OPTIONS_DESC") ;
  }

  /**
   * The SQL label comes from the DBObjectMsg bundle rather than ChangeStateMsg.
   */
  public String getSQLHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
    return getCommonHeader() + rb.getString("SQL") ;
  }

  public String getActivityHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    return getCommonHeader() + rb.getString("ACTIVITY_HEADER") ;
  }

  public void setCurrentHeader(String header)
  {
    m_currentHeader = header;
  }

  public String getCurrentHeader()
  {
    return m_currentHeader;
  }

  public String getSpecifyInstanceCredentialsHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    return rb.getString("SPECIFY_DATABASE_CREDENTIALS") ;
  }

  public String getSysdbaInstanceCredentialsLabel()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    if (!isToSameState())
    {
        return rb.getString("SYSDBA_DATABASE_CREDENTIALS_LABEL");
    } else {
        return rb.getString("SYSDBA_DATABASE_CREDENTIALS_RESTART_LABEL");
    }
  }

  public String getSpecifyCredentialsDescription()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    if (!isToSameState())
    {
        return rb.getString("SPECIFY_CREDENTIALS_DESC");
    }
    else
    {
        return rb.getString("SPECIFY_CREDENTIALS_RESTART_DESC");
    }
  }

  public StringBuffer createCommonSQLPlusScript()
  {
      return createCommonSQLPlusScript(false);
  }

  /**
   * Builds the Perl preamble shared by every generated script. It requires db/db_instance.pl and
   * sets $oracle_home, $oracle_sid, an optional $oracle_base, $username, $password, $role,
   * $target_name and $target_type. Passing true writes ****** in place of the password, for
   * logging.
   */
  public StringBuffer createCommonSQLPlusScript(boolean bOutput)
  {
    StringBuffer script = new StringBuffer();
    script.append("require \"db/db_instance.pl\";\n");
    script.append("\n");

    // Home and base go into single quotes as stored; setOracleHomeAndSID has already doubled the
    // backslashes in the home.
    script.append("$oracle_home = '" + m_oracleHome + "';\n");
    // Values inside double quotes go through escapePerlDoubleQuoted, so quotes, backslashes, $ and
    // @ stay literal.
    script.append("$oracle_sid = \"" + escapePerlDoubleQuoted(m_sid) + "\";\n");
    if (m_oracleBase != null)
    {
      script.append("$oracle_base= '" + m_oracleBase + "';\n");
    }

    script.append("# main procedure\n");
    script.append("$username = \"" + escapePerlDoubleQuoted(m_dbUserName) + "\";\n");
    if (!bOutput)
    {
      // The password uses a single-quoted literal, where only backslash and single quote need
      // escaping.
      script.append("$password = '" + escapePerlSingleQuoted(m_dbUserPassword) + "';\n");
    }
    else
    {
        script.append("$password = '******';\n");
    }

    // An empty, null or "normal" role is written as sysdba; any other role, such as sysoper, is
    // passed through escaped.
    if (m_dbUserRole != null && !m_dbUserRole.equals("") && !m_dbUserRole.equalsIgnoreCase("normal"))
    {
      script.append("$role = \"" + escapePerlDoubleQuoted(m_dbUserRole) + "\";\n");
    } else
    {
      script.append("$role = \"sysdba\";\n");
    }

    script.append("$target_name = \"" + escapePerlDoubleQuoted(getTargetName()) + "\";\n");
    script.append("$target_type = \"" + escapePerlDoubleQuoted(getTargetType()) + "\";\n");
    return script;
  }

  // escapes backslashes, double quotes and interpolation sigils for a perl double-quoted string
  private static String escapePerlDoubleQuoted(String value)
  {
    if (value == null)
    {
      return value;
    }
    // Backslashes are escaped first so that the backslashes added for the other characters are not
    // doubled; for example a"$b becomes a\"\$b. Null is returned as is.
    return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("$", "\\$").replace("@", "\\@");
  }

  // escapes backslashes and single quotes for a perl single-quoted string
  private static String escapePerlSingleQuoted(String value)
  {
    if (value == null)
    {
      return value;
    }
    // For example it's becomes it\'s, and C:\x becomes C:\\x.
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }

  /**
   * Runs createHasadmScript through EMDClient with the OS login. Returns true only when the
   * em_result value reported by the script equals "yes", ignoring case. On any failure,
   * m_resultStr gets the error text and the result is false.
   */
  public boolean isManagedByHas()
  {
    String remoteOperRetStr = "";
    String resultStr = "";
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    String msgArgs[] = new String[1];

    EMDClient emdClient = null;

    if(m_EMDUrl != null)
    {
        emdClient = EMDClient.createRemoteEMDClient(m_EMDUrl);
    }
    if(emdClient == null)
    {
      msgArgs[0] = m_EMDUrl;
      MessageFormat msgFmt =	new MessageFormat(rb.getString("EMDCLIENT_NA"));
      m_resultStr = msgFmt.format(msgArgs);
      return false;
    }
    String command = "%perlbin%/perl";
    String input = "";
    String[] args = {};
    int exitCode = -1;

    try
    {
      String perlScript = createHasadmScript();
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("ChangeStateObject.isManagedByHas:" + perlScript);
      }

      // Unlike the other scripts, this one is encoded and decoded with the platform default
      // charset.
      ByteArrayInputStream istream = new ByteArrayInputStream(perlScript.getBytes());

      RemoteOperationInputStream resultStream = emdClient.remoteOperation(m_osUserName,
                                                                          m_osUserPassword,
                                                                          "oracle.sysman.db",
                                                                          command,
                                                                          args,
                                                                          istream);
      byte[] buffer = new byte[1024];

      StringBuffer outputStr = new StringBuffer("");
      String tmpStr = "";
      int nread = 0;
      if (resultStream != null)
      {
        while ((nread = resultStream.read(buffer, 0, buffer.length)) > 0)
        {
          tmpStr = new String(buffer, 0, nread);
          outputStr.append(tmpStr);
        }
        exitCode = resultStream.getExitVal();
      }

      resultStr = outputStr.toString();
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("ChangeStateObject.isManagedByHas:" + resultStr);
      }
    } catch (RemoteOperationException e)
    {
      String errMsg = e.getErrMsg();
      errMsg = errMsg.trim();
      exitCode = 1;
      m_resultStr = errMsg;
    } catch (CommException e)
    {
      exitCode = 1;
      m_resultStr = e.getMessage();
    } catch (IOException e)
    {
      exitCode = 1;
      m_resultStr = e.getMessage();
    } catch (Exception e)
    {
      exitCode = 1;
      m_resultStr = e.getMessage();
    }
    catch (IllegalAccessError e)
    {
      exitCode = 1;
      m_resultStr = e.getMessage();
      m_resultStr += " " + rb.getString("CHECK_AGENT_RUNNING");
    }

    // Scans every output line. For each line starting with em_result, the text after the first ten
    // characters, that is after "em_result=", becomes the result, so the last such line wins;
    // "em_result=yes" gives "yes".
    String[] rLines = resultStr.split("\n");
    for (int i = 0; i < rLines.length; i++)
    {
      String rLine = rLines[i];
      if (rLine.startsWith("em_result"))
      {
        resultStr = rLine.substring(10, rLine.length());
      }
    }

    return ("yes".equalsIgnoreCase(resultStr));
  }

  /**
   * The generated script reads the user name and password from the standard-input variables, and
   * the address, role and home from EM_TARGET_ environment variables, falling back to the stored
   * home. It prints em_result= followed by the check's value, or N/A when that value is empty or
   * false.
   */
  public String createHasadmScript()
  {

    StringBuffer script = new StringBuffer();
    script.append("#!/usr/local/bin/perl\n");
    script.append("use has::Common;\n");
    script.append("my $oh = '").append(m_oracleHome).append("';\n");
    // The SID is escaped for single quotes, while the home is inserted as stored.
    script.append("my $sid = '").append(escapePerlSingleQuoted(m_sid)).append("';\n");
    script.append("my %stdinArgs;\n");
    script.append("my $password ;\n");
    script.append("my $username ;\n");
    script.append("my $dbOcrType;\n");
    script.append("my $address;\n");
    script.append("my $role;\n");
    script.append("my $dbOracleHome;\n");
    script.append("%stdinArgs = has::Common::get_stdinvars();\n");
    script.append("$password = $stdinArgs{EM_TARGET_PASSWORD} if $stdinArgs{EM_TARGET_PASSWORD};\n");
    script.append("$username = $stdinArgs{EM_TARGET_USERNAME} if $stdinArgs{EM_TARGET_USERNAME};\n");
    script.append("$address = $ENV{EM_TARGET_ADDRESS} if $ENV{EM_TARGET_ADDRESS};\n");
    script.append("$role = $ENV{EM_TARGET_ROLE} if $ENV{EM_TARGET_ROLE};\n");
    script.append("$dbOracleHome = $ENV{EM_TARGET_ORACLE_HOME} if $ENV{EM_TARGET_ORACLE_HOME};\n");
    script.append("$dbOracleHome = $oh if $oh and not $dbOracleHome;\n");
    script.append("$dbOcrType = has::Common::hasIsDBManagedByHas($username,$password,$address,$role,$dbOracleHome,$sid);\n");
    script.append("$dbOcrType = 'N/A' unless $dbOcrType;\n");
    script.append("print \"em_result=$dbOcrType\n\";\n");

    return script.toString();
  }

  public String createSQLPlusScript() {
      return createSQLPlusScript(false);
  }

  /**
   * Assembly order is: the common preamble; a stopRedoApply call for a non-broker standby with
   * m_toStopApply set; then one body. The body is the mount-state SQL path when m_mountStateSqls
   * is set, the plain change-state path when no init-parameter restart is requested, and otherwise
   * the init-parameter restart with or without an archive log mode change.
   */
  public String createSQLPlusScript(boolean bOutput)
  {
    StringBuffer script = createCommonSQLPlusScript(bOutput);

    if (m_isPhysicalStandby && !m_isBrokerManaged && m_toStopApply) {
      script = generateStopApplyScript(script);
    }

    if (m_mountStateSqls != null) {
      script = generateStartupWithMountSql(script);
    } else if (!isRestartDBWithInitParameters()) {
      script = generateChangeStateScript(script);
    } else {
      if (getNewArchiveLogMode() == null) {
        script = generateStartupWithInitParametersScript(script);
      } else {
        script = generateStartupWithInitParametersAndChangeArchiveLogModeScript(script);
      }
    }

   try {
     // In the stop-apply case, the file at m_dbSatePerlPath is appended after the generated calls.
     // If the file cannot be read, the error is logged and the script is returned without it.
     if (m_isPhysicalStandby && !m_isBrokerManaged && m_toStopApply) {
       script.append(DBVerify.getFileContent(m_dbSatePerlPath));
     }

   } catch (IOException e) {
     m_logger.error("IOException: ChangeStateObject.createSQLPlusScript: " + e.getMessage());
   }

   return script.toString();
  }

  private StringBuffer generateChangeStateScript(StringBuffer script) {
    SqlListClass sqlListClass = getSqlDS();

    String[] sqlListParseError = sqlListClass.getSqlListParseError();
    String[] sqlList = sqlListClass.getSqlList();
    String[] sqlListNoError = sqlListClass.getSqlListNoError();
    if (sqlListParseError != null) {
      for (int i = 0; i < sqlListParseError.length; i ++) {
        script.append("$arrayElem = \"" + escapePerlDoubleQuoted(sqlListParseError[i]) +";\n\";\n");
        script.append("@sqlListParseError = (@sqlListParseError,$arrayElem);\n");
      }
    }
    if (sqlList != null) {
      for (int i = 0; i < sqlList.length; i ++) {
        script.append("$arrayElem = \"" + escapePerlDoubleQuoted(sqlList[i]) +";\n\";\n");
        script.append("@sqlList = (@sqlList,$arrayElem);\n");
      }
    }
    if (sqlListNoError != null) {
      for (int i = 0; i < sqlListNoError.length; i ++) {
        script.append("$arrayElem = \"" + escapePerlDoubleQuoted(sqlListNoError[i]) +";\n\";\n");
        script.append("@sqlListNoError = (@sqlListNoError,$arrayElem);\n");
      }
    }
    // after generating {@sqlList, @sqlListParseError} scripts,
    // it is a must for calling the {change_db_state} method
    script.append("change_db_state();\n");
    return script;
  }

  public void setIsPromptSid(boolean isPromptSid)
  {
    m_isPromptSid = isPromptSid;
  }

  public boolean getIsPromptSid()
  {
    return m_isPromptSid;
  }

  public void setSid(String sid) {
    m_sid = sid;
  }

  public String getSid() {
      return m_sid;
  }

 public void setSidNameError(String sidNameError)
  {
    this.sidNameError = sidNameError;
  }

  public String getSidNameError()
  {
    return sidNameError;
  }

  /**
   * Returns "error" whenever an SID name error has been set, otherwise null.
   */
  public String getSidNameErrorType()
  {
    if (sidNameError != null)
    {
      return "error";
    }
    return null;
  }

  /**
   * Holds the three statement lists built by getSqlDS; any of them may be null, which
   * generateChangeStateScript and getSqlList treat as an empty list.
   */
  private class SqlListClass {
    private String[] m_sqlListParseError;
    private String[] m_sqlList;
    private String[] m_sqlListNoError;

    public SqlListClass(String[] sqlListParseError, String[] sqlList) {

      this(sqlListParseError, sqlList, null);
    }

    public SqlListClass(String[] sqlListParseError, String[] sqlList, String[] sqlListNoError) {
      m_sqlListParseError = sqlListParseError;
      m_sqlList = sqlList;
      m_sqlListNoError = sqlListNoError;
    }

    public String[] getSqlListParseError() {
      return m_sqlListParseError;
    }

    public String[] getSqlList() {
      return m_sqlList;
    }

    public String[] getSqlListNoError() {
      return m_sqlListNoError;
    }
  }

  /**
   * Chooses the statements for the requested change. The list names match the Perl arrays they
   * feed. Shutdown and startup statements go into the parse-error list in every branch, while
   * plain ALTER steps on a running instance go into sqlList or, with a 10.2 agent, the no-error
   * list.
   */
  private SqlListClass getSqlDS() {

    String[] sqlListParseError = null;
    String[] sqlList = null;
    String[] sqlListNoError = null;

    // The agent version is fetched once. If the lookup throws CommException, it stays null and is
    // tried again on the next call.
    if (!m_b102 && m_agentVersion == null) {
      // obtain agent version to find out whether it is 10.2 or higher
      try {
        EMDClient emdClient = EMDClient.createRemoteEMDClient(m_EMDUrl);
        m_agentVersion = emdClient.getAgentVersion();
        m_b102 = (VersionUtil.compareVersions(m_agentVersion, "10.2") >= 0);
      } catch (CommException ce) {
        // ignored
      }
    }
    if (m_mountStateSqls != null) {
      // With a 10.2 or newer agent, the mount-state SQLs and the optional open go to the no-error
      // list. For example, two SQLs with m_bToOpen true give three entries with the open statement
      // last. SHUTDOWN and STARTUP mount come before them in the parse-error list unless an
      // init-parameter restart does that step.
      if (m_b102) {
        if (!isRestartDBWithInitParameters()) {
          sqlListParseError = new String[2];
          sqlListParseError[0] = "SHUTDOWN " + m_shutdownMode ;
          sqlListParseError[1] = startupMountSql;
        }
        int numSqls = m_mountStateSqls.length;
        if (m_bToOpen) {
          numSqls ++;
        }
        sqlListNoError = new String[numSqls];
        for (int i = 0; i < m_mountStateSqls.length; i ++) {
          sqlListNoError[i] = m_mountStateSqls[i];
        }
        if (m_bToOpen) {
          if (m_openSql != null) {
            sqlListNoError[numSqls - 1] = m_openSql;
          } else {
            sqlListNoError[numSqls - 1] = openSql;
          }
        }
      } else {
        // With an older agent, everything goes into the parse-error list. For example, two SQLs,
        // m_bToOpen true and no init-parameter restart give five entries: SHUTDOWN, STARTUP mount,
        // the two SQLs from index 2, and the open statement at index 4.
        int numSqls = m_mountStateSqls.length;
        if (m_bToOpen)
          numSqls ++;
        int startIndex = 0;
        if (!isRestartDBWithInitParameters()) {
          numSqls +=2;
        }
        sqlListParseError = new String[numSqls];
        if (!isRestartDBWithInitParameters()) {
          sqlListParseError[0] = "SHUTDOWN " + m_shutdownMode ;
          sqlListParseError[1] = startupMountSql;
          startIndex = 2;
        }
        for (int i = 0; i < m_mountStateSqls.length; i ++) {
          sqlListParseError[startIndex + i] = m_mountStateSqls[i];
        }
        if (m_bToOpen) {
          if (m_openSql != null) {
            sqlListParseError[numSqls - 1] = m_openSql;
          } else {
            sqlListParseError[numSqls - 1] = openSql;
          }
        }
      }
    } else if (m_newArchiveLogMode != null) {
      // An archive log change shuts down, starts mounted and alters the mode with ALTER DATABASE
      // <mode>. It appends ALTER DATABASE open only when the database was open before.
      sqlListParseError = new String[2];
      sqlListParseError[0] = "SHUTDOWN " + m_shutdownMode ;
      sqlListParseError[1] = startupMountSql;
      if (isOpenState())
      {
        sqlList = new String[2];
      } else
      {
        sqlList = new String[1];
      }
      sqlList[0] = alterDBSql + m_newArchiveLogMode;
      if (isOpenState())
      {
        sqlList[1] = openSql;
      }
    } else if (toShutdown()) {
      sqlListParseError = new String[1];
      sqlListParseError[0] = "SHUTDOWN " + m_shutdownMode;
    } else if (toStart()) {
      // A same-state restart into nomount shuts down and starts nomount, adding PFILE when a
      // custom file is chosen; RESTRICT and FORCE are added only in the plain startup below.
      if (isBounceNeeded()) {
        sqlListParseError = new String[2];
        // always shut down before the start
        sqlListParseError[0] = "SHUTDOWN " + m_shutdownMode;
        // then startup pfile
        sqlListParseError[1] = startupSql;
        if (!m_bUseDefaultConfiguration) {
          if (m_pfile != null) {
            sqlListParseError[1] += " PFILE=" + m_pfile;
          }
        }
      } else {
        sqlListParseError = new String[1];
        sqlListParseError[0] = startupSql;
        if (m_bRestricted) {
          sqlListParseError[0] += " RESTRICT ";
        }
        if (m_bForce) {
          sqlListParseError[0] += " FORCE ";
        }

        if (!m_bUseDefaultConfiguration) {
          if (m_pfile != null) {
            sqlListParseError[0] += " PFILE=" + m_pfile;
          }
        }
      }
    } else if (toMount()) {
      // A same-state restart shuts down and starts mounted. From shutdown, or as SYSOPER, STARTUP
      // mount is used with its options. From the started state only the mount step runs, which for
      // an osm_instance target is ALTER DISKGROUP ALL MOUNT instead of ALTER DATABASE mount.
      if (isBounceNeeded()) {
        // same as above
        sqlListParseError = new String[2];
        sqlListParseError[0] = "SHUTDOWN " + m_shutdownMode ;
        sqlListParseError[1] = startupMountSql;
        if (!m_bUseDefaultConfiguration) {
          if (m_pfile != null) {
            sqlListParseError[1] += " PFILE=" + m_pfile;
          }
        }
      } else if (isShutdownState() || isSYSOPER()) {
        sqlListParseError = new String[1];
        sqlListParseError[0] = startupMountSql;
        if (m_bRestricted) {
          sqlListParseError[0] += " RESTRICT ";
        }
        if (m_bForce) {
          sqlListParseError[0] += " FORCE ";
        }
        if (!m_bUseDefaultConfiguration) {
          if (m_pfile != null) {
            sqlListParseError[0] += " PFILE=" + m_pfile;
          }
        }
      } else if (isStartedState()) {
        sqlList = new String[1];
        if (getIsOsmInstance()) {
          sqlList[0] = " ALTER DISKGROUP ALL MOUNT " + " /* EM */";
        } else {
          sqlList[0] = mountSql;
        }
      }
    } else if (toOpen()) {
      // A restart uses the startup keyword set by getDBState; for an open instance restarted to
      // open, that gives a bare "STARTUP ".
      if (isRestartDB())
      {
          sqlListParseError = new String[2];
          sqlListParseError[0] = "SHUTDOWN " + m_shutdownMode ;
          sqlListParseError[1] = "STARTUP " + m_startupMode ;
      }
      else if (isShutdownState() || isSYSOPER()) {
        // A full startup to open is STARTUP plus RESTRICT, FORCE, OPEN READ ONLY and PFILE as
        // selected, in that order.
        sqlListParseError = new String[1];
        sqlListParseError[0] = startupDefaultSql;
        if (m_bRestricted) {
          sqlListParseError[0] += " RESTRICT ";
        }
        if (m_bForce) {
          sqlListParseError[0] += " FORCE ";
        }
        if (m_bReadOnly) {
          sqlListParseError[0] += " OPEN READ ONLY ";
        }
        if (!m_bUseDefaultConfiguration) {
          if (m_pfile != null) {
            sqlListParseError[0] += " PFILE=" + m_pfile;
          }
        }
      } else if (isStartedState()) {
        // From started, the instance is mounted and then opened. From mounted it is only opened,
        // and READ ONLY takes precedence over RESETLOGS when both would apply.
        sqlList = new String[2];
        sqlList[0] = mountSql;
        sqlList[1] = openSql;
        if (m_bReadOnly) {
          sqlList[1] += " READ ONLY ";
        }
      } else if (isMountedState()) {
        sqlList = new String[1];
        sqlList[0] = openSql;
        if (m_bReadOnly) {
          sqlList[0] += " READ ONLY ";
        }
        else if (isOpenResetlogsRequired())
        {
            sqlList[0] += " RESETLOGS ";
        }
      }
    }
    return new SqlListClass(sqlListParseError, sqlList, sqlListNoError);

  }

  /**
   * m_initParametersForStartup is inserted without further escaping because
   * setInitParametersForStartup has already escaped it for a double-quoted literal. A non-null
   * m_startupFlag overrides m_startupMode.
   */
  private StringBuffer generateStartupWithInitParametersScript(StringBuffer script) {
    script.append(
        "$initParameters=\"" + m_initParametersForStartup + "\";\n");
    script.append("$shutdownMode=\"" + escapePerlDoubleQuoted(m_shutdownMode) + "\";\n");
    if (m_startupFlag != null) {
      script.append("$startupMode=\"" + escapePerlDoubleQuoted(m_startupFlag) + "\";\n");
    } else {
      script.append("$startupMode=\"" + escapePerlDoubleQuoted(m_startupMode) + "\";\n");
    }
    script.append("startupWithInitParameters();\n");
    return script;
  }

  private StringBuffer generateStartupWithInitParametersAndChangeArchiveLogModeScript(StringBuffer script) {
    script.append("$initParameters=\"" + m_initParametersForStartup + "\";\n");
    script.append("$shutdownMode=\"" + escapePerlDoubleQuoted(m_shutdownMode) + "\";\n");
    script.append("$archiveLogMode=\"" + escapePerlDoubleQuoted(m_newArchiveLogMode) + "\";\n");
    script.append("startupWithInitParametersAndChangeArchiveLogMode();\n");
    return script;
  }

  private StringBuffer generateStartupWithMountSql(StringBuffer script) {
    if (isRestartDBWithInitParameters()) {
      script.append(
          "$initParameters=\"" + m_initParametersForStartup + "\";\n");
      script.append("$shutdownMode=\"" + escapePerlDoubleQuoted(m_shutdownMode) + "\";\n");
      script.append("$startupMode=\"mount\";\n");
      script.append("startupWithInitParameters();\n");
      script.append("@sqlListParseError = ();\n");
    }
    script = generateChangeStateScript(script);
    return script;
  }

  /**
   * Defines the role constants and calls stopRedoApply with the preamble's variables, so it must
   * follow createCommonSQLPlusScript.
   */
  private StringBuffer generateStopApplyScript(StringBuffer script) {
    script.append("$DBROLE_SYSDBA=\"SYSDBA\";\n");
    script.append("$DBROLE_NORMAL=\"normal\";\n");
    script.append("&stopRedoApply($username, $password, $role, $oracle_home, $oracle_sid);\n");
    return script;
  }

  public void setOMSPerlPath(PageInfo pageInfo)
  {
      String path = DBVerify.getOMSPerlPath(pageInfo, null);
      if (path != null && !path.equals(""))
      {
          // For example, a directory /x gives /x/ha_dbstate_o.pl on a server using "/"; a null or
          // empty directory leaves the path unset.
          m_dbSatePerlPath = path + System.getProperty("file.separator") + "ha_dbstate_o.pl";
      }
  }

  /**
   * Runs get_db_status through RemoteCtrl with the host credential, adding the standby probe for a
   * physical standby, then maps the output to m_currentStatus. Returns true only for exit code 0.
   */
  public boolean getDBState() {
    String remoteOperRetStr = "";
    m_resultStr = "";
    ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
    String msgArgs[] = new String[1];
    EMDClient emdClient = null;

    if(m_EMDUrl != null)
    {
        emdClient = EMDClient.createRemoteEMDClient(m_EMDUrl);
    }
    if (emdClient == null)
    {
      msgArgs[0] = m_EMDUrl;
      MessageFormat msgFmt =	new MessageFormat(rb.getString("EMDCLIENT_NA"));
      m_resultStr = msgFmt.format(msgArgs);
      return false;
    }
    String command = "%perlbin%/perl";
    String input = "";

    String[] args = {};
    int exitCode = -1;

    try {
      if (m_logger.isEnabledFor(Priority.DEBUG)) {
        m_logger.debug(
            "ChangeStateObject.getDBState script:" +
            createSQLPlusScriptForGetDBState(true));
      }
      String dgScript = "";
      if (m_isPhysicalStandby)
      {
          // For a standby, the probe script prints ",<broker>,<apply>" after the state, and that
          // suffix is parsed below.
          dgScript = createSQLPlusSCriptForDG();
      }
      String plSqlScript = createSQLPlusScriptForGetDBState() + dgScript;
      ByteArrayInputStream istream = new ByteArrayInputStream( plSqlScript.getBytes("UTF-8"));
     RemoteCtrl rCtl = new RemoteCtrl(m_targetName, m_targetType);
     RemoteOperationResult resultRemote =
         rCtl.remoteOperation(m_hostCredRef, "oracle.sysman.db",
                              command, args, plSqlScript,false);

     String outputStr = null;
     if (resultRemote != null)
     {
       outputStr = resultRemote.getOutput();
       exitCode = resultRemote.getExitVal();
     }
      if (m_isPhysicalStandby)
      {
          //output format <state>,<isManagedByBroker>,<ApplyOn>
          String result = outputStr;
          String delim = ",";
          int token = -1;
          int index = 0;
          // For example, output "MOUNTED,1,0" gives m_resultStr "MOUNTED", broker managed true and
          // apply off. A missing token leaves its flag unchanged; a non-numeric one throws
          // NumberFormatException, which the generic catch handles.
          StringTokenizer st = new StringTokenizer(result, delim);
          while (st.hasMoreTokens())
          {
              if (index == 0)
                  m_resultStr = st.nextToken().trim();
              else if (index == 1)
              {
                  token = Integer.parseInt(st.nextToken().trim());
                  m_isBrokerManaged = (token >= 1);

              }
              else if (index == 2)
              {
                  token = Integer.parseInt(st.nextToken().trim());
                  m_isApplyOn = (token >= 1);
              }
              index++;
          }
      }
      else
      {
          m_resultStr = outputStr.toString();
      }

      if (m_logger.isEnabledFor(Priority.DEBUG)) {
        m_logger.debug(
            "ChangeStateObject.getDBState current state:" +
            m_resultStr);

      }
      // The substring tests run in this order, so any output containing OPEN counts as open even
      // if another keyword also appears; anything else becomes "unknown".
      if (m_resultStr.indexOf("OPEN") != -1) {
        m_currentStatus = "open";
      } else if (m_resultStr.indexOf("SHUTDOWN") != -1) {
        m_currentStatus = "shutdown";
      } else if (m_resultStr.indexOf("STARTED") != -1) {
        m_currentStatus = "started";
      } else if (m_resultStr.indexOf("MOUNTED") != -1) {
        m_currentStatus = "mounted";
      } else {
        m_currentStatus = "unknown";
      }

      // Exit value 100 puts the full output back into m_resultStr, replacing the first token kept
      // for a standby.
      if (exitCode == 100) {
        // current state is announced in output variable
        m_resultStr = outputStr.toString();
      }
    } catch (RemoteOperationException e) {
      String errMsg = e.getErrMsg();
      errMsg = errMsg.trim();
      exitCode = 1;
      m_resultStr = errMsg;
    } catch (CommException e) {
      exitCode = 1;
      m_resultStr = e.getMessage();
    } catch (IOException e) {
      exitCode = 1;
      m_resultStr = e.getMessage();
    } catch (Exception e) {
      // When the exception carries no message, the localized ERROR_RETRIEVE_DB_STATUS text is used
      // instead.
      exitCode = 1;
      if (e != null && e.getMessage() != null) {
        m_resultStr = e.getMessage();
      } else {
        m_resultStr = rb.getString("ERROR_RETRIEVE_DB_STATUS");
      }
    }
    catch (IllegalAccessError e)
    {
      exitCode = 1;
      m_resultStr = e.getMessage();
      m_resultStr += " "
          + rb.getString("CHECK_AGENT_RUNNING");
    }


    // After a successful read for a same-state restart, the current state fixes both the end state
    // and the startup keyword. Started gives "start" with "nomount", mounted gives "mount" with
    // "mount", and open gives "open" with an empty keyword.
    if (exitCode ==  0      && m_bToSameState)
    {
        if (isStartedState())
        {
          m_startupMode = "nomount";
            m_toState = "start";
        } else if (isMountedState())
        {
            m_startupMode = "mount";
          m_toState = "mount";
        } else if (isOpenState())
        {
            m_startupMode = "";
            m_toState = "open";
        }
    }

    if (m_logger.isEnabledFor(Priority.DEBUG)) {
      m_logger.debug(
          "ChangeStateObject.getDBState exitCode =" + exitCode);

    }

    return (exitCode == 0 ? true : false);
  }

  public boolean isPhysicalStandby()
  {
      return m_isPhysicalStandby;
  }

  public String createSQLPlusScriptForGetDBState() {
      return createSQLPlusScriptForGetDBState(false);
  }
  public String createSQLPlusScriptForGetDBState(boolean bOutput) {
    StringBuffer script = createCommonSQLPlusScript(bOutput);
    script.append("get_db_status();\n");
    return script.toString();
  }

  public String createSQLPlusSCriptForDG()
  {
        // Returns an empty script when no perl file path is set or the file cannot be read.
        if (m_dbSatePerlPath != null && !m_dbSatePerlPath.equals(""))
        {
            StringBuffer script = new StringBuffer();
            try
            {
                script.append("$DBROLE_SYSDBA=\"SYSDBA\";\n");
                script.append("$DBROLE_NORMAL=\"normal\";\n");
                // The broker check is called with an empty role, while the apply check uses $role.
                script.append("my $brokerConfigStatus = &isDGBrokerConfig($username, $password, '', $oracle_home, $oracle_sid);\n");
                script.append("my $applyOnStatus = &isApplyOn($username, $password, $role, $oracle_home, $oracle_sid);\n");
                script.append("EMD_PERL_DEBUG(\"BROKER RESULT: $brokerConfigStatus,$applyOnStatus\");\n");
                // The leading comma makes this output follow the state printed by get_db_status,
                // giving the "<state>,<broker>,<apply>" form that getDBState parses.
                script.append("print \",$brokerConfigStatus,$applyOnStatus\";\n");
                script.append(DBVerify.getFileContent(m_dbSatePerlPath));
            }
            catch (IOException e)
            {
                m_logger.error("ChangeStateObject.createSQLPlusSCriptForDG: Could not locate dbstate perl file");
                return "";
            }
            return script.toString();
        }
        return "";
  }

    /**
     * Reads the OracleHome, SID, DBVersion and DataGuardStatus properties from the repository
     * tables, binding this object's target name and type.
     */
    public void setOracleHomeAndSID(String targetName, EMConnection repositoryConn) {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        int nextID = 0;
        String dbVersion = null;
        String getTargetDBProperties = "select p.property_name, p.property_value, " +
     				        "t.target_guid, t.timezone_region from mgmt_targets t, " +
     				        "mgmt_target_properties p where t.target_guid = p.target_guid and " +
     				        "t.target_name = ? and t.target_type = ? and p.property_name IN ('OracleHome', 'SID', 'DBVersion', 'DataGuardStatus')";
        try {

            stmt = (OraclePreparedStatement) repositoryConn.prepareStatement(getTargetDBProperties);
            stmt.setString(1, getTargetName());
            stmt.setString(2, getTargetType());
            rs = stmt.executeQuery();
            while (rs.next()) {
                String propName = rs.getString(1);
                if (propName.equals("OracleHome")) {
                    m_oracleHome = rs.getString(2);
                } else if (propName.equals("SID")) {
                    m_sid = rs.getString(2);
                } else if (propName.equals("DBVersion")) {
                    dbVersion = rs.getString(2);
                    if (dbVersion != null) {
                        // A version at or above 11.1 sets m_isDB111OrHigher, and the standby flag
                        // is set only for the status PHYSICAL STANDBY, ignoring case. Neither flag
                        // is cleared here.
                        int compareValue = DBParamsObject.compareVersion(dbVersion, "11.1");
                        if (compareValue >= 0) {
                            m_isDB111OrHigher = true;
                        }
                    }
                } else if (propName.equals("DataGuardStatus")) {
                    String dgStatus = rs.getString(2);
                    if (dgStatus != null ) {
                        if (dgStatus.equalsIgnoreCase("PHYSICAL STANDBY"))
                        {
                            m_isPhysicalStandby = true;
                        }
                    }
                }
            }
            stmt.close();
            rs.close();

            // path names need to be converted from 'C:\temp' to 'C:\\temp'
            m_oracleHome = convertFullPathName(preprocessDirName(m_oracleHome));

        } catch (Exception e) {
            // Any exception is caught and only logged, including one raised when no OracleHome row
            // leaves the home null before the path conversion.
            if (m_logger.isEnabledFor(Priority.ERROR)) {
                m_logger.error(
                    "ChangeStateObject.setOracleHomeAndSID Exception getting OracleHome and SID:" +
                    e);
            }
        }
    }

    public void setOracleBase(EMConnection repositoryConn)
    {
        String targetName = getTargetName();
        String targetType = getTargetType();
        // Delegates to DBStateUtil; the value goes into the optional $oracle_base line of the
        // preamble.
        m_oracleBase = DBStateUtil.getOracleBase(targetName, targetType, repositoryConn);
    }

  /**
   * For example, home "C:\ora\" is stored as "C:\\ora"; the SID is kept as given.
   */
  public void setOracleHomeAndSID(String oracleHome, String oracleSID)
  {
    // path names need to be converted from 'C:\temp' to 'C:\\temp'
    m_oracleHome = convertFullPathName(preprocessDirName(oracleHome));
    m_sid   = oracleSID;
  }

  private String preprocessDirName(String dirName) {
    // Removes only one trailing separator: "/u01/app/" becomes "/u01/app", while "/u01/app//"
    // keeps one slash. The argument must not be null.
    if (dirName.endsWith("\\") || dirName.endsWith("/")) {
      dirName = dirName.substring(0, dirName.length() - 1);
    }
    return dirName;
  }

  /**
   * Doubles every backslash by cutting the string at each one; for example C:\a\b becomes
   * C:\\a\\b. A path without backslashes is returned unchanged, and a null argument throws
   * NullPointerException.
   */
  public static String convertFullPathName(String pathName) {
    String convertedPathName = "";
    int index =0;

    do {
      index = pathName.indexOf("\\");
      if (index != -1) {
        convertedPathName += pathName.substring(0, index);
        convertedPathName += "\\\\";
        pathName = pathName.substring(index + 1);
      }
    } while (index != -1);

    convertedPathName += pathName;

    return convertedPathName;
  }

 /**
   * Reset the attributes in ChangeStateObject to the default value
   * after a database is changed
   */
  public void resetAttributes()
  {
     // Clears only the change request itself; target name and type, home, SID, standby flags,
     // credentials and the current status keep their values.
     setToSameState(false);
     setRestartDBWithInitParameters(false);
     setRestartDB(false);
     setNewArchiveLogMode(null);
     setEMDUrl(null);
     setShutdownMode("immediate");

     // these attributes are used for changing database state,
     // so they are reset to their default values
     setToState("");
     setUseDefaultConfiguration(true);
     setPfile("");
     setRestricted(false);
     setReadOnly(false);
     setInitParametersForStartup(null);
     setForce(false);
     setDefaultStartupMode("");
     setIsRepDown(false);
     setMountStateSqls(null);
     setToOpen(true);
     // These two fields are cleared directly because their setters ignore null and empty input.
     m_openSql = null;
     m_startupFlag = null;
  }
  private String m_defaultControllerURL = null;


 public static final int CREDS_LABEL_WIDTH = 10;


 public void setDefaultControllerURL(String defaultControllerURL) {
     m_defaultControllerURL = defaultControllerURL;
 }


 public String getDefaultControllerURL() {
     return m_defaultControllerURL;
 }


public String getUserName() {
    return getDbUserName();
}


public boolean getShowNormal() {
    return true;
}


public boolean getShowSysDba() {
    return true;
}

public boolean getShowSysAsm() {
        return true;
}

public String getSecretPassword() {
    return getDbUserPassword();
}


public String getHostUserName() {
    return getOsUserName();
}


public String getHostSecretPassword() {
    return getOsUserPassword();
}


public String getCredsLabelWidth() {
    // Yields "10%"; the checkbox width is fixed at "25%".
    return Integer.toString(CREDS_LABEL_WIDTH) + "%";
}


public String getCredsCheckboxWidth() {
   return Integer.toString(25) + "%";
}

    public void setRepositoryConnectionService(ConnectionService connSrv) { m_connSrv = connSrv; }
  
  public ConnectionService getRepositoryConnectionService() {

     return m_connSrv;   
  
  }





  /**
   * Builds the statement list shown to the user. With mount-state SQLs, all statements are joined
   * into one newline-separated entry, followed by the init-parameter description and text when
   * that restart applies. With an init-parameter restart, the entries are the shutdown, the
   * startup or archive-mode steps, the description and the parameters. Otherwise the entries come
   * from getSqlDS, parse-error list first.
   */
  public Vector getSqlList() 
  {
      Vector sqlVector = new Vector();
      String explanation = "";
      ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());

      if (m_mountStateSqls != null)
      {
          // For example, mode immediate, one SQL S and m_bToOpen true give "SHUTDOWN
          // immediate\nSTARTUP mount \nS\nALTER DATABASE open \n".
          explanation = "SHUTDOWN " + m_shutdownMode ;
          explanation += "\n";
          explanation += startupMountSql;
          explanation += "\n";

          for (int i = 0; i < m_mountStateSqls.length; i ++)
          {
              explanation += m_mountStateSqls[i];
              explanation += "\n";
          }

          if (m_bToOpen)
          {
              if (m_openSql != null)
              {
                  explanation += m_openSql;
              } else
              {
                  explanation += openSql;
              }
          }
          explanation += "\n";
          sqlVector.addElement(explanation);

          if (isRestartDBWithInitParameters())
          {
              explanation = rb.getString("RESTARTDBWITHINITPARAMETERS_SQL_DESC");
              explanation += "\n";
              sqlVector.addElement(explanation);

              explanation = m_initParametersForStartupOrig;
              explanation += "\n";
              sqlVector.addElement(explanation);
          }

          return sqlVector;
      }


      // restart with init parameters, optionally changing the archive log mode
      if (isRestartDBWithInitParameters())
      {
          explanation = "SHUTDOWN " + m_shutdownMode ;
          explanation += "\n";
          sqlVector.addElement(explanation);

          if (getNewArchiveLogMode() == null)
          {
              if (m_startupFlag != null) {
                  explanation = "STARTUP " + m_startupFlag;
              } else {
                  explanation = "STARTUP " + m_startupMode ;
              }
              explanation += "\n";
              sqlVector.addElement(explanation);
          }
          else
          {
              // With an archive log change, the listed steps are STARTUP mount, the ALTER DATABASE
              // mode change and an open.
              explanation = startupMountSql ;
              explanation += "\n";
              sqlVector.addElement(explanation);

              explanation = alterDBSql + m_newArchiveLogMode;
              explanation += "\n";
              sqlVector.addElement(explanation);

              explanation = openSql;
              explanation += "\n";
              sqlVector.addElement(explanation);
          }


          explanation = rb.getString("RESTARTDBWITHINITPARAMETERS_SQL_DESC");
          explanation += "\n";
          sqlVector.addElement(explanation);

          explanation = m_initParametersForStartupOrig;
          explanation += "\n";
          sqlVector.addElement(explanation);

          return sqlVector;
      }

      SqlListClass sqlListClass = getSqlDS();

      String[] sqlListParseError = sqlListClass.getSqlListParseError();
      String[] sqlList = sqlListClass.getSqlList();
      if (sqlListParseError != null) {
          for (int i = 0; i < sqlListParseError.length; i ++) {
             sqlVector.addElement(sqlListParseError[i]);

          }
      }
      if (sqlList != null) {
          for (int i = 0; i < sqlList.length; i ++) {
             sqlVector.addElement(sqlList[i]);
          }
      }

      // Never returns an empty Vector: when no statement applies, a single empty string is added.
      if (sqlVector.size() == 0)
      {
          sqlVector = new Vector(1);
          sqlVector.addElement("");
      }
        return sqlVector;

  }

   public boolean getIsOsmInstance()
   {
      return m_bIsOsmInstance;
   }

   public void setIsOsmInstance(boolean isOsmInstance)
   {
      m_bIsOsmInstance = isOsmInstance;
      m_bIsOsmSet = true;
   }

  public boolean getIsOsmSet()
  {
     return m_bIsOsmSet;
  }

   public boolean getIsClusterAsm()
   {
      return m_bIsClusterAsm;
   }

    public void setIsClusterAsm(boolean isClusterAsm)
    {
        m_bIsClusterAsm = isClusterAsm;
    }

  public boolean getIsPhysicalStandby() { return m_isPhysicalStandby;
  }


  /**
   * Worker that runs handleChangeStateInternal under the caller's security context. While it runs,
   * the target connection pool is told to bypass its is-alive check for the restart; the finally
   * block turns that off again and clears the thread's security context.
   */
  private class ActivityThread implements Runnable
  {
    public void run()
    {
      DBMetaConnectionPool  connPoolObject=null;
      try
      {
        EMSecurityContext.setSecurityContext(oldEMSecCtx);
        EMTargetLoginService tls = EMSecurityContext.getSecurityContext().getTargetLoginService();
        try
        {
          // If the pool cannot be obtained, the failure is logged and the change still runs,
          // without the bypass.
          connPoolObject =  (DBMetaConnectionPool)tls.getTargetConnectionPool(m_targetName, m_targetType);
          connPoolObject.setByPassIsAliveForDBRestart(true);
        }
        catch(Exception e)
        {
          // the target connection pool may be unavailable; continue without it
          m_logger.error("Exception in getting connection pool in ChangeStateObject.ActivityThread for " + m_targetName + ":" + m_targetType);
        }

        handleChangeStateInternal();
        // Set only after handleChangeStateInternal returns; an exception from it is logged at
        // debug level only.
        m_processingDone = true;
      }
      catch(Exception e)
      {
        if (m_logger.isDebugEnabled())
        {
          m_logger.debug("Exception in ChangeStateObject.ActivityThread ForTarget:" + m_targetName + ",Type:" + m_targetType + e);
        }
      }
      finally
      {
        if(connPoolObject != null)
        {
          connPoolObject.setByPassIsAliveForDBRestart(false);
        }
        EMSecurityContext.clearSecurityContext();
      }
    }
  }

  public void setRepConnectError(String errorString)
  {
    m_repConnectionError = errorString;
  }

  public String getRepConnectError()
  {
    return m_repConnectionError;
  }

  public void setToOpen(boolean val)
  {
      m_bToOpen = val;
  }

  /**
   * Null or empty input leaves the previous value in place, as in setStartupFlag.
   */
  public void setOpenSql(String openSql)
  {
      if (openSql != null && !openSql.equals(""))
      {
          m_openSql = openSql;
      }
  }

 public void setStartupFlag(String startupFlag)
  {
      if (startupFlag != null && !startupFlag.equals(""))
      {
          m_startupFlag = startupFlag;
      }
  }



  /**
   * Runs get_db_open_resetlogs_option through EMDClient with the OS login and stores the option
   * found in the output; returns true only for exit code 0.
   */
  public boolean getDBOpenResetlogsOption() {
      String remoteOperRetStr = "";
      m_resultStr = "";
      ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
      String msgArgs[] = new String[1];
      EMDClient emdClient = null;

      if(m_EMDUrl != null)
      {
          emdClient = EMDClient.createRemoteEMDClient(m_EMDUrl);
      }
      if (emdClient == null)
      {
          msgArgs[0] = m_EMDUrl;
          MessageFormat msgFmt =	new MessageFormat(rb.getString("EMDCLIENT_NA"));
          m_resultStr = msgFmt.format(msgArgs);
          return false;
      }
      String command = "%perlbin%/perl";
      String input = "";

      String[] args = {};
      int exitCode = -1;

      try
      {
          if (m_logger.isEnabledFor(Priority.DEBUG))
          {
              m_logger.debug("ChangeStateObject.getDBOpenResetlogsOption script:" +
                  createSQLPlusScriptForGetDBOpenResetlogsOption(true));
          }
          ByteArrayInputStream istream = new ByteArrayInputStream( createSQLPlusScriptForGetDBOpenResetlogsOption().getBytes("UTF-8"));
          RemoteOperationInputStream resultStream = emdClient.remoteOperation(m_osUserName,
              m_osUserPassword,
              "oracle.sysman.db",
              command,
              args,
              istream,
              true,
              true);

          byte[] buffer = new byte[1024];
          StringBuffer outputStr = new StringBuffer("");
          String tmpStr = "";
          int nread = 0;
          if (resultStream != null)
          {
              while ((nread = resultStream.read(buffer, 0, buffer.length)) > 0)
              {
                  tmpStr = new String(buffer, 0, nread, "UTF-8");
                  outputStr.append(tmpStr);
              }
              exitCode = resultStream.getExitVal();
          }

          m_resultStr = outputStr.toString();
          // NOT ALLOWED is tested before ALLOWED because the text NOT ALLOWED contains ALLOWED and
          // would otherwise be read as ALLOWED. Output with none of the markers gives UNKNOWN.
          if (m_resultStr.indexOf(REQUIRED) != -1)
          {
                m_openResetlogsOption = REQUIRED;
          }
          else if (m_resultStr.indexOf(NOT_ALLOWED) != -1)
          {
                m_openResetlogsOption = NOT_ALLOWED;
          }
          else if (m_resultStr.indexOf(ALLOWED) != -1)
          {
                m_openResetlogsOption = ALLOWED;
          }
          else
          {
              m_openResetlogsOption = UNKNOWN;
          }

          if (m_logger.isEnabledFor(Priority.DEBUG)) {
              m_logger.debug(
                      "ChangeStateObject.getDBOpenResetlogsOption current option:" +
                      m_openResetlogsOption);

          }

          // As in getDBState, exit value 100 keeps the full output in m_resultStr, which already
          // holds it here.
          if (exitCode == 100) {
              // current state is announced in output variable
              m_resultStr = outputStr.toString();
          }

      } catch (RemoteOperationException e)
      {
          String errMsg = e.getErrMsg();
          errMsg = errMsg.trim();
          exitCode = 1;
          m_resultStr = errMsg;
      } catch (CommException e)
      {
          exitCode = 1;
          m_resultStr = e.getMessage();
      } catch (IOException e)
      {
          exitCode = 1;
          m_resultStr = e.getMessage();
      } catch (Exception e)
      {
          exitCode = 1;
          m_resultStr = e.getMessage();
      }

      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
          m_logger.debug(
                  "ChangeStateObject.getDBOpenResetlogsOption exitCode =" + exitCode);

      }

      return (exitCode == 0 ? true : false);
  }

  public String createSQLPlusScriptForGetDBOpenResetlogsOption() {
    return createSQLPlusScriptForGetDBOpenResetlogsOption(false);
  }

  public String createSQLPlusScriptForGetDBOpenResetlogsOption(boolean bOutput)
  {
      StringBuffer script = createCommonSQLPlusScript(bOutput);
      script.append("get_db_open_resetlogs_option();\n");
      return script.toString();
  }

  public boolean isOpenResetlogsRequired()
  {
      if (m_logger.isEnabledFor(Priority.DEBUG)) {
              m_logger.debug(
                      "ChangeStateObject.isOpenResetlogsRequired returns " +
                      (REQUIRED.equals(m_openResetlogsOption) || ALLOWED.equals(m_openResetlogsOption)));


      }
      // Both REQUIRED and ALLOWED count. getSqlDS then appends RESETLOGS when opening a mounted
      // database that is not read only.
      return REQUIRED.equals(m_openResetlogsOption) || ALLOWED.equals(m_openResetlogsOption);
  }

  public boolean getShowOpenResetlogs()
  {
      // Matches "open" case-sensitively, unlike the to... tests.
      return m_toState.equals("open") && isOpenResetlogsRequired();
  }

  protected void setError(boolean error) { m_bError = error; }




public void setStartupType(String startupType) {
  // Only the exact string "wholeStack" enables it; any other value, including null, clears it.
  m_startWholeStack = ("wholeStack".equals(startupType));
}


public boolean isStartWholeStack() {
  return m_startWholeStack;
}

/**
 * Clears the cached host and database credential beans.
 */
public void nullifyCredsBeans(){
	// The next getHostCredsBean or getDbCredsBean call then falls back to the session attribute,
	// which this method does not remove.
	m_dbCredsBean   = null;
	m_hostCredsBean = null;
}

}
