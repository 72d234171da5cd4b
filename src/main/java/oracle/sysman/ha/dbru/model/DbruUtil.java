/*
 * Static helpers for a database upgrade flow that spans a primary and its standbys. They build
 * validation steps for the pre-upgrade checks, query the management repository and individual
 * databases over JDBC, change database state (open read-only, mount, start or stop managed
 * recovery) and run Perl scripts on target hosts. fetchDatabases assembles DBInfo objects for a
 * configuration from repository views. checkDGConfiguration turns those objects and their property
 * maps into error and warning messages, which displayMessages shows to the user. Every
 * create...Step method derives its DatabaseInfo from one DBInfo and uses the step type
 * RConfigValidation and the localized bundle from getMsgBundle.
 */
package oracle.sysman.ha.dbru.model;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.info.IInformationHandler;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.config.util.validation.OracleHomeValidator;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBStateResult;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbcreate.CustomStorageOptions;
import oracle.sysman.emo.util.dbupgrade.InitParamInfo;
import oracle.sysman.emo.util.rconfig.Credentials;

// Utility class for RCONFIG usage
public final class DbruUtil {

  /**
   * Private because the class holds only static helpers and a static nested class, so it is never
   * instantiated.
   */
  private DbruUtil() {

  }

  /**
   * Class-wide logger for debug traces and for the errors that several methods log before
   * rethrowing or swallowing them.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(DbruUtil.class);

  /**
   * Puts the target, credentials, home, OMS Perl path and comparison version into a validation
   * context and runs OracleHomeValidator on it. The version is read back from the validator only
   * after validate returns, so a failing check throws ValidationException before any version is
   * returned.
   */
  public static String getOracleHomeVersion(String targetName, String targetType, String oracleHome, String omsPerlPath,
      String versionToCompareWith, EMCredentialReference hostCredRef, Locale locale) throws ValidationException {
    String retVal = null;
    ValidationContext context = new ValidationContext();
    context.put("TARGET_NAME", targetName);
    context.put("TARGET_TYPE", targetType);
    context.put("EM_CRED_REF", hostCredRef);
    context.put("ORACLE_HOME", oracleHome);
    context.put("OMS_PERL_PATH", omsPerlPath);
    context.put("VERSION_TO_COMPARE_WITH", versionToCompareWith);

    OracleHomeValidator oracleHomeValidator = new OracleHomeValidator(locale);
    oracleHomeValidator.validate(context);

    retVal = oracleHomeValidator.getOracleVersionOnHost();
    return retVal;
  }

  /**
   * Passes both versions to a DbruVersionSupportCheck under the keys sourceVersion and
   * destVersion. The method returns nothing, so an unsupported pair is reported only through the
   * ValidationException the check throws.
   */
  public static void performVersionCheck(String srcVer, String destVer) throws ValidationException {
    // create the validation context
    ValidationContext context = new ValidationContext();
    context.put("sourceVersion", srcVer);
    context.put("destVersion", destVer);
    // create the dbru version check object
    IValidator versionChecker = (IValidator) (new DbruVersionSupportCheck());
    versionChecker.validate(context);
  }

  /**
   * Builds one validation step of the given type and copies only the optional arguments that are
   * non-null, so a null leaves the step's own default in place. The fixup flag is written last, so
   * the value passed in is the one the step keeps.
   */
  public static ValidationStep createValidationStep(String type, String stepName, String groupClass,
      @SuppressWarnings("rawtypes") ArrayList taskIds, @SuppressWarnings("rawtypes") ArrayList infoIds,
      DatabaseInfo src, DatabaseInfo dest, boolean fixup,
      @SuppressWarnings("rawtypes") Hashtable<String, IInformationHandler> infoHandlerMap) {
    ValidationStep step = null;

    step = new ValidationStep(type);
    step.setValidationName(stepName);
    if (groupClass != null) {
      step.setValidationGroupClass(groupClass);
    }

    if (taskIds != null) {
      step.setValidationTaskIds(taskIds);
    }

    if (infoIds != null) {
      step.setInfoIds(infoIds);
    }

    step.setFixup(false);
    if (src != null) {
      step.setSourceDbInfo(src);
    }

    if (dest != null) {
      step.setTargetDbInfo(dest);
    }

    step.setFixup(fixup);
    if (infoHandlerMap != null) {
      step.setInfoHandlerMap(infoHandlerMap);
    }

    return step;
  }

  /**
   * Returns null when ref is null. Otherwise it copies the user name, password and role out of the
   * credential reference into a Credentials object and leaves the last three fields null. An
   * EMCredentialException from reading the reference propagates to the caller.
   */
  public static Credentials createCredentials(EMCredentialReference ref) throws EMCredentialException {
    Credentials creds = null;
    if (ref != null) {
      creds = new Credentials(ConfigUtil.getDBUsername(ref), ConfigUtil.getDBPassword(ref),
          ConfigUtil.getDBRole(ref), null, null, null);
    }
    return creds;
  }

  /**
   * Common base for source and destination DatabaseInfo. It starts from an instance with an empty
   * name, sets info type 1 when the storage is ASM and database type 1 for a cluster, and attaches
   * creds when they are given. Callers then add the home and version for their own side.
   */
  private static DatabaseInfo createDatabaseInfo(DBInfo info, Credentials creds) {
    DatabaseInfo di = new DatabaseInfo("");
    if (info.isAsmStorage()) {
      di.setInfoType(1);
    }

    if (info.isCluster()) {
      di.setDbType(1);
    }

    if (creds != null) {
      di.setCreds(creds);
    }

    return di;
  }

  /**
   * Source side: adds the source home and version and the SID. The database unique name is used
   * both as the unique name and as the global name.
   */
  public static DatabaseInfo createSrcDatabaseInfo(DBInfo info, Credentials creds) {
    DatabaseInfo di = createDatabaseInfo(info, creds);
    di.setDbHome(info.getSrcOracleHome());
    di.setVersion(info.getSrcVersion());
    di.setDbUniqueName(info.getDbUniqueName());
    di.setGdbName(info.getDbUniqueName());
    di.setDbSid(info.getSid());
    return di;
  }

  /**
   * The destination side adds only the destination home and version to the common fields; it sets
   * no name and no SID.
   */
  public static DatabaseInfo createDestDatabaseInfo(DBInfo info, Credentials creds) {
    DatabaseInfo di = createDatabaseInfo(info, creds);
    di.setDbHome(info.getDestOracleHome());
    di.setVersion(info.getDestVersion());

    return di;
  }

  /**
   * Runs the single upgradable-status task against the source database only. The step gets no
   * destination info and no info handlers.
   */
  public static ValidationStep createSourceDBCheckStep(DBInfo info, Credentials creds) {
    @SuppressWarnings("rawtypes")
    ArrayList taskIds = new ArrayList();
    taskIds.add("oracle.sysman.assistants.dbma.dbux.validation.DBUpgradableStatusCheck");
    // The step name is a localized bundle text, so it follows the client locale at the time the
    // step is built.
    String stepName = getMsgBundle().getString("DB_SOURCE_CHECK_GROUP");
    return createValidationStep("RConfigValidation", stepName, null, taskIds, null, createSrcDatabaseInfo(info,
        creds), null, false, null);
  }

  /**
   * Uses a group class instead of task ids, so the tasks come from that group. Both source and
   * destination info are attached, and info results go to infoHandlerMap.
   */
  public static ValidationStep createRDBMSToolCheckStep(DBInfo info,
      @SuppressWarnings("rawtypes") Hashtable<String, IInformationHandler> infoHandlerMap, Credentials creds) {
    String stepName = getMsgBundle().getString("RDBMS_TOOL_CHECK_GROUP");
    return createValidationStep("RConfigValidation", stepName,
        "oracle.sysman.assistants.dbma.dbux.validation.PreUpgradeToolGroup", null, null,
        createSrcDatabaseInfo(info, creds), createDestDatabaseInfo(info, creds), false, infoHandlerMap);
  }

  public static ValidationStep createOptionsPermCheckStep(DBInfo info,
      @SuppressWarnings("rawtypes") Hashtable<String, IInformationHandler> infoHandlerMap, Credentials creds) {
    String stepName = getMsgBundle().getString("OPTIONS_PERMS_GROUP");
    @SuppressWarnings("rawtypes")
    ArrayList taskIds = new ArrayList();
    taskIds.add("oracle.sysman.assistants.dbma.dbux.validation.DatabaseOptionsCheck");
    taskIds.add("oracle.sysman.assistants.common.validation.OratabCheck");
    @SuppressWarnings("rawtypes")
    ArrayList infoIds = new ArrayList();
    if (VersionUtil.compareVersion(info.getDestVersion(), "12.1") >= 0) {
      infoIds.add("oracle.sysman.assistants.dbma.dbux.validation.NewOracleHomeInfoTask");
    } else {
      infoIds.add("oracle.sysman.assistants.dbma.dbux.validation.UpgradeStorageInfoTask");
    }

    return createValidationStep("RConfigValidation", stepName, null, taskIds, infoIds,
        createSrcDatabaseInfo(info, creds), createDestDatabaseInfo(info, creds), false, infoHandlerMap);
  }

  /**
   * Passes an empty but non-null task list, so the step's task ids are set to an empty list and
   * only the new-home info task is requested.
   */
  public static ValidationStep createSecureOracleCheckStep(DBInfo info,
      @SuppressWarnings("rawtypes") Hashtable<String, IInformationHandler> infoHandlerMap, Credentials creds) {
    String stepName = getMsgBundle().getString("SECURE_ORACLE_HOME_CHECK");
    @SuppressWarnings("rawtypes")
    ArrayList taskIds = new ArrayList();

    @SuppressWarnings("rawtypes")
    ArrayList infoIds = new ArrayList();
    infoIds.add("oracle.sysman.assistants.dbma.dbux.validation.NewOracleHomeInfoTask");
    return createValidationStep("RConfigValidation", stepName, null, taskIds, infoIds,
        createSrcDatabaseInfo(info, creds), createDestDatabaseInfo(info, creds), false, infoHandlerMap);

  }

  /**
   * Feasibility check for ASM with source and destination info attached and no info handlers.
   */
  public static ValidationStep createASMUpgradeFeasibleCheckStep(DBInfo info, Credentials creds) {
    String stepName = getMsgBundle().getString("ASM_UPGRADE_FEASIBLE_CHECK_GROUP");
    @SuppressWarnings("rawtypes")
    ArrayList taskIds = new ArrayList();
    taskIds.add("oracle.sysman.assistants.dbma.dbux.validation.ASMUpgradeFeasibleCheck");
    return createValidationStep("RConfigValidation", stepName, null, taskIds, null,
        createSrcDatabaseInfo(info, creds), createDestDatabaseInfo(info, creds), false, null);
  }

  public static ValidationStep createASMStorageCheckStep(DBInfo info, Credentials creds) {
    String stepName = getMsgBundle().getString("ASM_STORAGE_SPACE_CHECK_GROUP");
    @SuppressWarnings("rawtypes")
    ArrayList taskIds = new ArrayList();
    taskIds.add("oracle.sysman.assistants.common.validation.ASMCheck");

    return createValidationStep("RConfigValidation", stepName, null, taskIds, null,
        createSrcDatabaseInfo(info, creds), createDestDatabaseInfo(info, creds), false, null);
  }

  public static ValidationStep createHAServicesCheckStep(DBInfo info, Credentials creds) {
    String stepName = getMsgBundle().getString("HA_SERVICES_CHECK_GROUP");
    @SuppressWarnings("rawtypes")
    ArrayList taskIds = new ArrayList();
    // A cluster database gets three cluster checks, a single instance registered with HA gets one
    // check, and any other database gets no step at all. Callers must therefore handle a null
    // return.
    if (info.isCluster()) {
      taskIds.add("oracle.sysman.assistants.common.validation.RACHomeCheck");
      taskIds.add("oracle.sysman.assistants.common.validation.RACListenerCheck");
      taskIds.add("oracle.sysman.assistants.dbma.dbux.validation.RACUpgradeCheck");
    } else if (info.isRegisteredWithHA()) {
      taskIds.add("oracle.sysman.assistants.common.validation.SIHACheck");
    } else {
      return null;
    }

    return createValidationStep("RConfigValidation", stepName, null, taskIds, null,
        createSrcDatabaseInfo(info, creds), createDestDatabaseInfo(info, creds), false, null);
  }

  /**
   * Single listener selection task; infoHandlerMap is passed to the step together with both sides'
   * database info.
   */
  public static ValidationStep createListenerCheckStep(DBInfo info, Credentials creds,
      @SuppressWarnings("rawtypes") Hashtable<String, IInformationHandler> infoHandlerMap) {
    String stepName = getMsgBundle().getString("LISTENER_CHECK_GROUP");
    @SuppressWarnings("rawtypes")
    ArrayList taskIds = new ArrayList();
    taskIds.add("oracle.net.ca.cx.ListenerSelectionCheck");

    return createValidationStep("RConfigValidation", stepName, null, taskIds, null,
        createSrcDatabaseInfo(info, creds), createDestDatabaseInfo(info, creds), false, infoHandlerMap);
  }

  public static ValidationStep createListenerInfoStep(DBInfo info, Credentials creds,
      @SuppressWarnings("rawtypes") Hashtable<String, IInformationHandler> infoHandlerMap) {
    // Returns null for a database registered with a GI listener. Otherwise it builds the step by
    // hand with only source info and the GetListenerInfo info task, and it sets infoHandlerMap
    // even when that map is null.
    if (info.isRegisteredWithGILsnr()) {
      return null;
    }

    ValidationStep step = null;
    String stepName = getMsgBundle().getString("LISTENER_INFO");
    step = new ValidationStep("RConfigValidation");
    step.setValidationName(stepName);

    @SuppressWarnings("rawtypes")
    ArrayList infoTaskIds = new ArrayList();
    infoTaskIds.add("oracle.net.ca.cx.GetListenerInfo");
    step.setInfoIds(infoTaskIds);
    step.setInfoHandlerMap(infoHandlerMap);
    step.setSourceDbInfo(createSrcDatabaseInfo(info, creds));
    return step;
  }

  @SuppressWarnings("resource")
  public static String getRDBMSStatus(String dbTargetName, String dbTargetType, EMCredentialReference credRef)
      throws SQLException {
    // Each call builds its own DBTarget from name, type and credential reference and takes its
    // connection from there.
    DBTarget sbyDBTarget = new DBTarget(dbTargetName, dbTargetType);
    sbyDBTarget.setCredRef(credRef);
    EMConnection conn = null;
    Statement stmt = null;
    ResultSet rset = null;
    String status = null;
    try {
      conn = sbyDBTarget.getConnection();
      stmt = conn.createStatement();
      rset = stmt.executeQuery("SELECT status FROM v$instance");
      // With several rows, the value of the last row wins. Null is returned when no row comes
      // back, and a non-null value is trimmed.
      while (rset.next()) {
        status = rset.getString("status");
        if (status != null) {
          status = status.trim();
        }
      }
    } finally {
      JDBCUtil.close(stmt, rset);
    }
    return status;
  }

  public static void openRDBMS(String dbTargetName, String dbTargetType, EMCredentialReference credRef)
      throws SQLException {
    DBTarget sbyDBTarget = new DBTarget(dbTargetName, dbTargetType);
    sbyDBTarget.setCredRef(credRef);
    EMConnection conn = null;
    Statement stmt = null;
    try {
      conn = sbyDBTarget.getConnection();
      stmt = conn.createStatement();
      // Issued on a fresh DBTarget connection; only the statement is handed to JDBCUtil.close
      // afterwards.
      stmt.execute("ALTER DATABASE OPEN READ ONLY");
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  public static void mountRDBMS(String dbTargetName, String dbTargetType, String dbOracleHome, String dbSid,
      String dbUniqueName, EMCredentialReference dbCredRef, EMCredentialReference hostCredRef, String omsPerlPath,
      EMConnection reposConn, String instance_list) throws EMCredentialException, SQLException {

    // Delegates to DBStateUtil.doDatabaseRestart with the mode immediate, the state mount and a
    // one-element array holding alter system register. The database user, password and role are
    // read from dbCredRef, and the client locale and the current EM user are passed along. The
    // positional literals must stay in the order doDatabaseRestart expects.
    DBStateUtil.doDatabaseRestart(omsPerlPath, dbTargetName, dbTargetType, null, dbOracleHome, dbSid, dbUniqueName,
        ConfigUtil.getDBUsername(dbCredRef), ConfigUtil.getDBPassword(dbCredRef), ConfigUtil.getDBRole(dbCredRef), null,
        hostCredRef, instance_list, true, "immediate", null, "mount", new String[] { "alter system register", }, "mount", false,
        false, true, NLSUtil.getClientLocale(), EMSecurityContext.getSecurityContext().getEMUser());
  }

  public static boolean isFlashbackEnabled(String dbTargetName, String dbTargetType, EMCredentialReference credRef)
      throws SQLException {
    EMConnection conn = null;
    Statement stmt = null;
    ResultSet res = null;
    boolean fbEnabled = false;
    DBTarget db = new DBTarget(dbTargetName, dbTargetType);
    db.setCredRef(credRef);
    try {
      conn = db.getConnection();
      stmt = conn.createStatement();
      res = stmt.executeQuery("select flashback_on from v$database");
      if (res.next()) {
        String fbOn = res.getString("flashback_on");
        // Both YES and RESTORE POINT ONLY count as enabled, compared ignoring case. Any other
        // value, a null column or an empty result leaves the result false.
        if ("YES".equalsIgnoreCase(fbOn) || "RESTORE POINT ONLY".equalsIgnoreCase(fbOn)) {
          fbEnabled = true;
        }
      }
    } finally {
      JDBCUtil.close(stmt, res);
    }

    return fbEnabled;
  }

  /**
   * Provision context backed by a connection the caller supplies. The constructor turns
   * auto-commit off on that connection, so the caller's connection stays in manual-commit mode
   * afterwards and its owner must commit or roll back.
   */
  public static class SwlibProvisionContext implements ProvisionContext {
    private Connection _conn;
    /**
     * Set from the execution context when the object is created. Field initializers run before the
     * constructor body, so the constructor can hand this value to setCallerUsername.
     */
    private String _user = EMExecutionContext.getExecutionContext().getEMUser();
    /**
     * The name that getCallerUsername actually returns; _user only seeds it.
     */
    private String m_user;

    public SwlibProvisionContext(Connection conn) throws Exception {
      setCallerUsername(_user);
      _conn = conn;
      _conn.setAutoCommit(false);
    }

    public Connection getRepositoryConnection() throws ProvisionContextException {
      return _conn;
    }

    public String getCallerUsername() {
      return m_user;
    }

    public void setCallerUsername(String user) {
      m_user = user;
    }

    public void setRollbackOnly() {
    }
  }

  // Stop managed recovery process on a target
  public static void stopMRP(String targetName, String targetType, EMCredentialReference credRef) throws SQLException {
    EMConnection conn = null;
    Statement stmt = null;
    DBTarget db = new DBTarget(targetName, targetType);
    db.setCredRef(credRef);
    try {
      conn = db.getConnection();
      stmt = conn.createStatement();
      // Cancels managed recovery directly over SQL on the target's own connection; stopBrokerMRP
      // is the variant that goes through the remote Perl script.
      stmt.execute("ALTER DATABASE RECOVER MANAGED STANDBY DATABASE CANCEL");

    } finally {
      JDBCUtil.close(stmt);
    }
  }

  // Start MRP on database target with broker
  public static boolean startBrokerMRP(Connection repConn, String targetName, String targetType, String oracleHome,
      String tns, String dbUniqueName, String hostName, String omsPerlPath, EMCredentialReference hostCredRef,
      EMCredentialReference dbCredRef) throws SQLException, IOException, EMCredentialException {

    // Runs the remote MRP script with the operation START. Exit value 0 means success; any other
    // exit value is logged with the script output and reported as false.
    DBStateResult result = executeRemoteOpMRPScript(repConn, targetName, targetType, oracleHome, tns, omsPerlPath, dbCredRef,
        hostCredRef, "START", dbUniqueName);

    if (result.getExitVal() == 0) {
      return true;
    } else {
      s_log.error("DbruUtil.startBrokerMRP: Remote op to start MRP failed wih output: "
          + result.getOutput());
      return false;
    }

  }

  // Stop MRP on database target with broker
  public static boolean stopBrokerMRP(Connection repConn, String targetName, String targetType, String oracleHome,
      String tns, String dbUniqueName, String hostName, String omsPerlPath, EMCredentialReference hostCredRef,
      EMCredentialReference dbCredRef) throws SQLException, IOException, EMCredentialException {

    // Same flow as startBrokerMRP with the operation STOP.
    DBStateResult result = executeRemoteOpMRPScript(repConn, targetName, targetType, oracleHome, tns, omsPerlPath, dbCredRef,
        hostCredRef, "STOP", dbUniqueName);

    if (result.getExitVal() == 0) {
      return true;
    } else {
      s_log.error("DbruUtil.stopBrokerMRP: Remote op to stop MRP failed wih output: "
          + result.getOutput());
      return false;
    }

  }

  public static String getTnsAdmin(String targetName, String targetType, EMCredentialReference credRef)
      throws Exception {
    String tnsAdmin = null;
    RemoteOperationResult res = null;
    // Runs a one-line Perl program on the target host that prints the TNS_ADMIN environment
    // variable. Null or blank output yields null; otherwise the trimmed output is returned.
    res = ConfigUtil.executePerlScript(targetName, targetType, credRef, "print $ENV{\"TNS_ADMIN\"};", null);

    if (res != null && res.getOutput() != null && res.getOutput().trim().length() > 0) {
      tnsAdmin = res.getOutput().trim();
    }

    return tnsAdmin;
  }

  // Get list of listeners running from a given oracle home.
  public static List<String> getListenersInOracleHome(String hostName, String oracleHome, String hostOS,
      EMConnection reposConn) throws SQLException {
    // On Windows, both sides are compared after turning '/' into '\', stripping trailing
    // backslashes and lowercasing, and the host match ignores case. Example: stored 'C:/app/db/'
    // and given 'c:\app\db' both become 'c:\app\db'. On other systems the host must match exactly
    // and only trailing '/' is stripped from the stored home. hostOS must not be null. Both
    // queries bind the host first and the home second, as getListeners requires.
    return getListeners(hostName, oracleHome, (hostOS.equalsIgnoreCase("Windows"))
        ? "SELECT distinct tgt.target_name name FROM mgmt_target_properties mtp, mgmt_targets tgt, GC_TARGET_PROP_DEFS defs WHERE  tgt.target_type = 'oracle_listener' AND  lower(tgt.host_name) = lower(?) AND  tgt.target_guid = mtp.target_guid AND  tgt.target_type = defs.target_type AND  tgt.type_meta_ver = defs.type_meta_ver AND  mtp.property_name ='OracleHome' AND  lower(rtrim(replace(mtp.property_value, '/', '\\'), '\\')) = lower(rtrim(replace(?, '/', '\\'), '\\'))"
        : "SELECT distinct tgt.target_name name FROM mgmt_target_properties mtp, mgmt_targets tgt, GC_TARGET_PROP_DEFS defs WHERE  tgt.target_type = 'oracle_listener' AND  tgt.host_name = ? AND  tgt.target_guid = mtp.target_guid AND  tgt.target_type = defs.target_type AND  tgt.type_meta_ver = defs.type_meta_ver AND  mtp.property_name ='OracleHome' AND  rtrim(mtp.property_value, '/') = ?",
        reposConn);

  }

  // Get list of listeners configured in a given listener.ora directory.
  public static List<String> getListenersFromListenerOraDir(String hostName, String listenerOradir, EMConnection reposConn)
      throws SQLException {
    // Matches listeners on exactly this host name whose ListenerOraDir property, with trailing '/'
    // removed, equals listenerOradir.
    return getListeners(hostName, listenerOradir,
        "SELECT distinct tgt.target_name name FROM mgmt_targets tgt, mgmt_target_properties mtp, GC_TARGET_PROP_DEFS defs WHERE tgt.target_type = 'oracle_listener' AND tgt.host_name = ? AND mtp.target_guid = tgt.target_guid AND tgt.target_type = defs.target_type AND tgt.type_meta_ver = defs.type_meta_ver AND mtp.property_name = 'ListenerOraDir' AND rtrim(mtp.property_value, '/') = ?",
        reposConn);

  }

  /**
   * Shared runner for the listener queries. It binds hostName to the first placeholder and param
   * to the second, then collects the name column of every row. The queries use DISTINCT, so names
   * are unique, and no match gives an empty list.
   */
  private static List<String> getListeners(String hostName, String param, String query, EMConnection reposConn)
      throws SQLException {

    List<String> lsnrList = new ArrayList<String>();
    PreparedStatement statement = null;
    ResultSet rs = null;
    try {
      statement = reposConn.prepareStatement(query);
      statement.setString(1, hostName);
      statement.setString(2, param);
      rs = statement.executeQuery();
      while (rs.next()) {
        lsnrList.add(rs.getString("name"));
      }
    } finally {
      JDBCUtil.close(statement, rs);
    }

    return lsnrList;
  }

  public static boolean getListenerTargetStatus(String name, EMConnection repos) throws SQLException {
    boolean res = false;
    // Returns true only when TargetUtil.getStatus reports exactly 1 for the listener target; any
    // other value gives false.
    int status = TargetUtil.getStatus(repos, name, "oracle_listener");
    if (status == 1) {
      res = true;
    }
    return res;
  }

  /**
   * Destinations below 12.1 get the storage space check plus a recovery area read live from the
   * database. Destinations at 12.1 and above are handed to createUpgradeStorageCheckStep.
   */
  public static ValidationStep createStorageCheckStep(DBInfo info,
      @SuppressWarnings("rawtypes") Hashtable<String, IInformationHandler> infoHandlerMap, Credentials creds,
      EMCredentialReference credRef) throws SQLException {

    // DB 12.1 upgrade changes
    if (!isTargetVersion12andAbove(info.getDestVersion())) {
      String stepName = getMsgBundle().getString("STORAGE_SPACE_CHECK_GROUP");
      @SuppressWarnings("rawtypes")
      ArrayList taskIds = new ArrayList();
      taskIds.add("oracle.sysman.assistants.common.validation.StorageSpaceCheck");
      @SuppressWarnings("rawtypes")
      ArrayList infoIds = new ArrayList();
      // GetListenerInfo is requested only when the database is not registered with a GI listener,
      // the same condition createListenerInfoStep uses.
      if (!info.isRegisteredWithGILsnr()) {
        infoIds.add("oracle.net.ca.cx.GetListenerInfo");
      }
  
      ValidationStep storageCheckStep = createValidationStep("RConfigValidation", stepName, null, taskIds, infoIds,
          createSrcDatabaseInfo(info, creds), createDestDatabaseInfo(info, creds), false, infoHandlerMap);
  
      // create the custom step options object and attach it to this step
      CustomStorageOptions storageOptions = new CustomStorageOptions();
  
      // create a connection
      DBTarget db = new DBTarget(info.getTargetName(), info.getTargetType());
      // A cluster database is reached through its master instance, which is addressed as an
      // oracle_database target.
      if (info.isCluster()) {
        db.setName(CreateDBUtil.getMasterInstanceForRACDatabase(info.getTargetName()));
        db.setType("oracle_database");
      }
      db.setCredRef(credRef);
  
      // Fills the options object in place and returns it. When the database reports no recovery
      // area, the options keep their defaults.
      storageOptions = setRecoveryAreaAndSize(db, storageOptions);
  
      storageCheckStep.setCustomOptions(storageOptions);
      return storageCheckStep;
    } else {
      return createUpgradeStorageCheckStep(info, infoHandlerMap, creds, credRef);
    }
  }

  /**
   * Step for destinations at 12.1 and above, with the single upgrade storage task and no info ids.
   */
  public static ValidationStep createUpgradeStorageCheckStep(DBInfo info,
      @SuppressWarnings("rawtypes") Hashtable<String, IInformationHandler> infoHandlerMap, Credentials creds,
      EMCredentialReference credRef) {
    String stepName = getMsgBundle().getString("UPGRADE_STORAGE_SPACE_CHECK_GROUP");
    ArrayList<String> taskIds = new ArrayList<String>();
    taskIds.add("oracle.sysman.assistants.dbma.dbux.validation.UpgradeStorageCheck");
    return createValidationStep("RConfigValidation", stepName, null, taskIds,
        null, createSrcDatabaseInfo(info, creds), createDestDatabaseInfo(info, creds), false, infoHandlerMap);
  }
  /**
   * Copies name and space_limit from the first row of v$recovery_file_dest into the options;
   * space_limit is stored in its string form. Without a row, the options are returned unchanged.
   */
  private static CustomStorageOptions setRecoveryAreaAndSize(DBTarget db, CustomStorageOptions storageOptions)

  throws SQLException {
    EMConnection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try {
      conn = db.getConnection();
      pstmt = conn.prepareStatement("select name,space_limit from v$recovery_file_dest");
      rset = pstmt.executeQuery();
      if (rset.next()) {
        storageOptions.setRecoveryArea(rset.getString("name"));
        storageOptions.setRecoveryAreaSize(rset.getString("space_limit"));
      }
    } finally {
      JDBCUtil.close(pstmt, rset);
    }
    return storageOptions;
  }

  public static boolean isEmpty(String val) {
    // Null, empty and all-whitespace strings count as empty; a string such as ' a ' does not.
    return null == val || val.trim().length() == 0;
  }

  // Given an arraylist of targets , display proper label. If there are only
  // hosts, label will be "HOST". If there are only clusters, label will be
  // "CLUSTER". Else, label will be "HOST_CLUSTER".
  public static <T extends DBInfo> String createDBTypeLabel(List<T> list) {

    // Walks the list while tracking the label so far; once both kinds have appeared, the label
    // becomes HOST_CLUSTER and stays there. Example: [single, cluster] gives HOST, then
    // HOST_CLUSTER because seen_host is set. [cluster, single] gives CLUSTER, then HOST_CLUSTER.
    // An empty list keeps HOST. The label is a key into the message bundle, so the returned text
    // is localized.
    String label = "HOST";
    boolean seen_host = false;
    for (DBInfo db : list) {
      if (db.isCluster()) {
        label = ("HOST_CLUSTER".equals(label) || seen_host) ? "HOST_CLUSTER" : "CLUSTER";
      } else {
        label = ("HOST_CLUSTER".equals(label) || "CLUSTER".equals(label) ? "HOST_CLUSTER"
            : "HOST");
        seen_host = true;
      }
    }

    return getMsgBundle().getString(label);
  }

  // Given the diagnostic and ORACLE_BASE location, and remove and set
  // parameters, this method builds SQL string accordingly.
  public static String[] buildInitParamSQLString(String diagDest, String oraBase,
      ArrayList<InitParamInfo> initParamList, List<String> initParamsOfStringType) {
    // Returns two PL/SQL blocks. Element 0 sets parameters and diagnostic_dest when one is given;
    // element 1 resets the parameters whose action is remove. Either element may be an empty
    // string. Names and values pass through doubleQuotes so that a single quote inside them cannot
    // end the EXECUTE IMMEDIATE literal.
    s_log.debug("Entered DbruUtil.buildInitParamSQLString method ");
    StringBuilder initParamSQLString = new StringBuilder();

    StringBuilder removeParamSQLString = new StringBuilder();
    String removeActionString = "";

    // The outer BEGIN is opened only when there are parameters. With an empty list and a
    // diagnostic destination, element 0 is just the nested diagnostic block.
    if (initParamList.size() > 0) {
      initParamSQLString.append("BEGIN \n");
    }

    // quotes in names and values are doubled so each stays inside its SQL literal
    if (diagDest != null) {
      // Nested block, so a failure to set the requested diagnostic_dest is caught by WHEN OTHERS,
      // which prints a message and falls back to oraBase. The path sits in double quotes inside
      // the single-quoted dynamic statement. This part uses SCOPE=BOTH, while the parameters below
      // use SCOPE=SPFILE.
      initParamSQLString.append("BEGIN \n").append(" EXECUTE IMMEDIATE 'alter system set diagnostic_dest=\"")
          .append(doubleQuotes(diagDest)).append("\" SCOPE=BOTH'; \n").append(" EXCEPTION \n").append(" WHEN OTHERS THEN \n")
          .append("    dbms_output.put_line('User provided diagnostic destination location does not exist on the host. Setting diagnostic destination to ORACLE_BASE  ")
          .append(doubleQuotes(oraBase)).append("'); \n").append(" EXECUTE IMMEDIATE 'alter system set diagnostic_dest=\"")
          .append(doubleQuotes(oraBase)).append("\" SCOPE=BOTH'; \n").append("END; \n");
    }
    for (InitParamInfo info : initParamList) {
      s_log.debug("DbruUtil.buildInitParamSQLString: InitParamInfo name : " + info.getName() + " action : "
          + info.getAction());
      // The action comparison ignores case, and every action other than remove is treated as a
      // set. getAction must not return null.
      if (info.getAction().equalsIgnoreCase("remove")) {
        s_log.debug("Entered Remove param SQL string");
        removeParamSQLString.append("EXECUTE IMMEDIATE 'ALTER SYSTEM RESET ").append(doubleQuotes(info.getName()))
            .append(" SCOPE=SPFILE'; \n");
      } else {
        initParamSQLString.append("EXECUTE IMMEDIATE 'ALTER SYSTEM SET ");

        String paramValue = "";
        if (info.getValue() != null) {
          paramValue = info.getValue();
          // A value such as atleast300 loses its 7-character prefix and is written as 300. A null
          // value becomes an empty string.
          if (paramValue.startsWith("atleast")) {
            paramValue = paramValue.substring(7);
          }
        }

        // for string value , we should wrap around in " " similar to
        // diagnostic_dest above.
        if (initParamsOfStringType != null && initParamsOfStringType.contains(info.getName())) {
          // Names listed in initParamsOfStringType get their value in double quotes, as in name =
          // "value". Other values are written bare, for example processes = 300.
          initParamSQLString.append(doubleQuotes(info.getName())).append(" = \"").append(doubleQuotes(paramValue))
              .append("\" SCOPE=SPFILE'; \n");
        } else {
          initParamSQLString.append(doubleQuotes(info.getName())).append(" = ").append(doubleQuotes(paramValue))
              .append(" SCOPE=SPFILE'; \n");
        }

      }
    }

    // If no set statement was added, the buffer holds only the opening BEGIN and is cleared, so no
    // empty block is returned; otherwise the block is closed. Example: a list with only remove
    // actions and no diagnostic destination gives an empty element 0, and element 1 holds the
    // RESET statements wrapped in BEGIN and END.
    if (initParamList.size() > 0 && initParamSQLString.toString().equals("BEGIN \n")) {
      initParamSQLString.setLength(0);
    } else if (initParamList.size() > 0) {
      initParamSQLString.append("END; \n");
    }

    if (removeParamSQLString.length() > 0) {
      removeActionString = "BEGIN \n" + removeParamSQLString.toString() + "END; \n";
    }
    s_log.debug("DbruUtil.buildInitParamSQLString: InitParamSQLString : " + initParamSQLString.toString()
        + " removeActionString : " + removeActionString);
    return new String[] { initParamSQLString.toString(), removeActionString };
  }

  /**
   * Doubles each single quote so the text can sit inside a SQL string literal: O'Brien becomes
   * O''Brien. Null stays null.
   */
  private static String doubleQuotes(String text) {
    return text == null ? null : text.replace("'", "''");
  }

  // Escape text for use inside a single-quoted Perl string literal.
  private static String escapePerlLiteral(String text) {
    // Backslashes are escaped before quotes, because the reverse order would double the backslash
    // just added for each quote. Example: a'b\c becomes a\'b\\c.
    return text == null ? null : text.replace("\\", "\\\\").replace("'", "\\'");
  }

  // Update pre upgrade directory.
  @SuppressWarnings("resource")
  public static void updatePreUpgDir(DBInfo primaryInfo, EMCredentialReference credRef, String preUpgDir)
      throws SQLException {

    // The directory object name depends on the destination version, checked with
    // isTargetVersion122andAbove: PREUPGRADE_DIR at 12.2 and above, PREUPG_OUTPUT_DIR below. The
    // directory is created or replaced first, and then a log switch is issued on the same
    // connection.
    DBTarget primaryDBTarget = new DBTarget(primaryInfo.getTargetName(), primaryInfo.getTargetType());
    primaryDBTarget.setCredRef(credRef);
    EMConnection conn = null;
    Statement stmt = null;
    PreparedStatement pstmt = null;
    try {

      conn = primaryDBTarget.getConnection();
      // quotes in the path are doubled so it stays one SQL literal
      String sqlQuery = new StringBuilder(isTargetVersion122andAbove(primaryInfo.getDestVersion())
          ? "CREATE OR REPLACE DIRECTORY PREUPGRADE_DIR AS "
          : "CREATE OR REPLACE DIRECTORY PREUPG_OUTPUT_DIR AS ").append("'")
          .append(preUpgDir == null ? null : preUpgDir.replace("'", "''")).append("'").toString();
      stmt = conn.createStatement();
      stmt.executeUpdate(sqlQuery);
      pstmt = conn.prepareStatement("alter system switch logfile");
      pstmt.executeUpdate();

    } finally {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(stmt);
    }
  }

  // Update pre upgrade directory.
  @SuppressWarnings("resource")
  public static void updatePreUpgDir(String targetName, String targetType, EMCredentialReference credRef,
      String preUpgDir,boolean isDest122above) throws SQLException {

    // Same steps as the DBInfo variant, but the caller chooses the directory name through
    // isDest122above instead of passing a destination version.
    DBTarget primaryDBTarget = new DBTarget(targetName, targetType);
    primaryDBTarget.setCredRef(credRef);
    EMConnection conn = null;
    Statement stmt = null;
    PreparedStatement pstmt = null;
    try {

      conn = primaryDBTarget.getConnection();
      // quotes in the path are doubled so it stays one SQL literal
      String sqlQuery = new StringBuilder(isDest122above ? "CREATE OR REPLACE DIRECTORY PREUPGRADE_DIR AS "
          : "CREATE OR REPLACE DIRECTORY PREUPG_OUTPUT_DIR AS ").append("'")
          .append(preUpgDir == null ? null : preUpgDir.replace("'", "''")).append("'").toString();
      stmt = conn.createStatement();
      stmt.executeUpdate(sqlQuery);
      pstmt = conn.prepareStatement("alter system switch logfile");
      pstmt.executeUpdate();

    } finally {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Returns the diagnostic_dest value from v$parameter on the connected instance, or null when no
   * row comes back.
   */
  public static String fetchDiagDestofDatabase(DBInfo info, EMCredentialReference credRef) throws SQLException {
    String diagDest = null;

    DBTarget dbTarget = new DBTarget(info.getTargetName(), info.getTargetType());
    dbTarget.setCredRef(credRef);
    EMConnection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try {
      conn = dbTarget.getConnection();
      pstmt = conn.prepareStatement("select value from v$parameter where name='diagnostic_dest'");
      rset = pstmt.executeQuery();
      if (rset.next()) {
        diagDest = rset.getString("value");
      }

    } finally {
      JDBCUtil.close(pstmt, rset);
    }
    return diagDest;
  }

  /**
   * Variant of the DBInfo overload that takes the name and type directly; the query and the result
   * are the same.
   */
  public static String fetchDiagDestofDatabase(String targetName, String targetType, EMCredentialReference credRef)
      throws SQLException {
    String diagDest = null;

    DBTarget dbTarget = new DBTarget(targetName, targetType);
    dbTarget.setCredRef(credRef);
    EMConnection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try {
      conn = dbTarget.getConnection();
      pstmt = conn.prepareStatement("select value from v$parameter where name='diagnostic_dest'");
      rset = pstmt.executeQuery();
      if (rset.next()) {
        diagDest = rset.getString("value");
      }

    } finally {
      JDBCUtil.close(pstmt, rset);
    }
    return diagDest;
  }

  /**
   * Looks up the path of the PREUPG_OUTPUT_DIR directory object in dba_directories; the result is
   * null when that object does not exist.
   */
  public static String fetchPreUpgDir(DBInfo info, EMCredentialReference credRef) throws SQLException {
    String preUpgOutPutDir = null;

    DBTarget dbTarget = new DBTarget(info.getTargetName(), info.getTargetType());
    dbTarget.setCredRef(credRef);
    EMConnection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try {
      conn = dbTarget.getConnection();
      pstmt = conn.prepareStatement("select directory_path from dba_directories where directory_name = 'PREUPG_OUTPUT_DIR'");
      rset = pstmt.executeQuery();
      if (rset.next()) {
        preUpgOutPutDir = rset.getString("directory_path");
      }
    } finally {
      JDBCUtil.close(pstmt, rset);
    }
    return preUpgOutPutDir;
  }

  /**
   * Variant of the DBInfo overload that takes the name and type directly; it looks up the same
   * PREUPG_OUTPUT_DIR object.
   */
  public static String fetchPreUpgDir(String targetName, String targetType, EMCredentialReference credRef)
      throws SQLException {
    String preUpgOutPutDir = null;

    DBTarget dbTarget = new DBTarget(targetName, targetType);
    dbTarget.setCredRef(credRef);
    EMConnection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try {
      conn = dbTarget.getConnection();
      pstmt = conn.prepareStatement("select directory_path from dba_directories where directory_name = 'PREUPG_OUTPUT_DIR'");
      rset = pstmt.executeQuery();
      if (rset.next()) {
        preUpgOutPutDir = rset.getString("directory_path");
      }
    } finally {
      JDBCUtil.close(pstmt, rset);
    }
    return preUpgOutPutDir;
  }

  public static String getApplyInstanceSid(String targetName, String targetType, EMCredentialReference credRef)
      throws SQLException {

    EMConnection conn = null;
    Statement stmt = null;
    ResultSet res = null;
    String apply_instance_sid = null;
    DBTarget db = new DBTarget(targetName, targetType);
    db.setCredRef(credRef);
    try {
      conn = db.getConnection();
      stmt = conn.createStatement();

      // The subquery picks the highest instance number running MRP0, or 0 when no instance runs
      // it. Instance number 0 matches no gv$instance row, so in that case no row comes back and
      // null is returned.
      res = stmt
          .executeQuery("SELECT instance_name as DB_SID FROM gv$instance WHERE inst_id = (SELECT nvl(MAX(inst_id),0) as val FROM gv$managed_standby WHERE process='MRP0')");
      if (res.next()) {
        apply_instance_sid = res.getString("DB_SID");
      }

    } finally {
      JDBCUtil.close(stmt, res);
    }

    return apply_instance_sid;
  }

  /**
   * Returns 0 for a null connection. MIN over no matching rows still yields one row holding SQL
   * NULL, and getInt maps NULL to 0, so 0 also means that no INACTIVE destination exists.
   */
  public static int getInactiveDestID(EMConnection conn) throws SQLException {
    if (null == conn) {
      return 0;
    }
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int inactiveDestID = 0;
    try {
      pstmt = conn.prepareStatement("select min(dest_id) from v$archive_dest where status = ?");
      pstmt.setString(1, "INACTIVE");
      rs = pstmt.executeQuery();

      if (rs.next()) {
        inactiveDestID = rs.getInt(1);
      }
    } finally {
      JDBCUtil.close(pstmt, rs);
    }

    return inactiveDestID;
  }

  public static int getDestID(EMConnection conn, String dbUniqueName) throws SQLException {
    // Shortcut for the three-argument overload with exact matching.
    return getDestID(conn, dbUniqueName, true);
  }

  public static int getDestID(EMConnection conn, String dbUniqueName, boolean isDestExactMatch) throws SQLException {
    // Delegates to StandbyUtil.getDestID with the given matching mode.
    return StandbyUtil.getDestID(conn, dbUniqueName, isDestExactMatch);
  }

  @SuppressWarnings({ "unused","unchecked" })
  public static List<Target> getTargetList(Object arg, EMLogger logger, ResourceBundle resourceBundle)
      throws ProcedureException {
    List<Target> targetList = null;

    // Returns arg cast to a list of targets when it is a non-null List. The element type is not
    // checked, so a wrong element fails only when it is used. Anything else is logged and raised
    // as a ProcedureException with the localized insufficient-arguments message.
    if (null != arg && arg instanceof List) {
      targetList = (List<Target>) arg;
    }else{
      logger.error("Insufficient number of arguments or invalid arguments passed. arg is not an instance of list of targets.");
      throw new ProcedureException(resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
    }
    
    return targetList;
  }

  public static EMCredentialReference getTargetHostCredRefFromCredMap(Target target) {

    // Host credentials are kept under the key hostcreds in the target's credential map, and the
    // lookup ignores case, as do the sysdba and Windows service variants below.
    return getCredRefFromCredMap(target, "hostcreds");

  }

  public static EMCredentialReference getTargetSysdbaCredRefFromCredMap(Target target) {
    return getCredRefFromCredMap(target, "sysdbacreds");
  }

  public static EMCredentialReference getTargetWindowsSecureCredsCredRefFromCredMap(Target target) {
    return getCredRefFromCredMap(target, "windowssvccreds");
  }

  /**
   * Returns the reference stored under the first map key that equals credKey ignoring case. A null
   * map, a blank credKey or no matching key gives null. For a credential-set reference, the target
   * name and type are bound onto it before it is returned. Any exception while doing so is logged,
   * and the reference is returned anyway.
   */
  public static EMCredentialReference getCredRefFromCredMap(Target target, String credKey) {
    Map<String, EMCredentialReference> credMap = target.getCredentials();

    String key;
    if (null == credMap) {
      return null;
    } else if (isEmpty(credKey)) {
      return null;
    } else {
      String hostCredKey = null;
      for (Iterator<String> iter = credMap.keySet().iterator(); iter.hasNext();) {
        key = iter.next();

        if (key.toLowerCase(Locale.US).equalsIgnoreCase(credKey)) {
          hostCredKey = key;
          break;
        }
      }
      if (isEmpty(hostCredKey)) {
        return null;
      } else {
        EMCredentialReference targetCredsRef = (EMCredentialReference) credMap.get(hostCredKey);
        EMCredentialReferenceForCredSet targetCredSet = null;

        // inject target name to the cred ref
        try {
          if (null != targetCredsRef
              && targetCredsRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)) {
            targetCredSet = (EMCredentialReferenceForCredSet) targetCredsRef;
            targetCredSet.setTargetName(target.getName(), target.getType());
            targetCredsRef = targetCredSet;
          }
        } catch (Exception e) {
          // ignore
          s_log.error("Exception caught while setting target name to the cred ref. ", e);
        }

        return targetCredsRef;
      }
    }
  }

  // Return those init params whose values are of string type.
  @SuppressWarnings("resource")
  public static List<String> getInitParamsOfStringType(String targetName, String targetType,
      EMCredentialReference sysDbaTargetCredRef, ArrayList<InitParamInfo> initParams) throws SQLException {
    List<String> stringTypeInitParams = new ArrayList<String>();

    // Returns an empty list without connecting when initParams is empty.
    if (initParams.size() < 1) {
      return stringTypeInitParams;
    }

    DBTarget dbTarget = new DBTarget(targetName, targetType);
    dbTarget.setCredRef(sysDbaTargetCredRef);
    EMConnection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try {
      conn = dbTarget.getConnection();
      StringBuilder query = new StringBuilder("select name from v$parameter where name in (");
      // Builds one placeholder per parameter: three names give 'in (?,?,? ) and type=2'. Only
      // names whose v$parameter type column equals 2 come back, in the order the database returns
      // them.
      for (int i = 0; i < initParams.size() - 1; i++) {
        query.append("?,");
      }
      query.append("? ) and type=2");

      pstmt = conn.prepareStatement(query.toString());
      // Placeholders are numbered from 1 in list order, matching the loop that wrote them.
      int j = 1;
      for (InitParamInfo info : initParams) {
        pstmt.setString(j++, info.getName());
      }
      rset = pstmt.executeQuery();
      while (rset.next()) {
        stringTypeInitParams.add(rset.getString(1));
      }
    } finally {
      JDBCUtil.close(pstmt, rset);
    }
    return stringTypeInitParams;
  }

  // Alter a string type init parameter
  @SuppressWarnings("resource")
  public static void alterParameterString(String targetName, String targetType, String parameterName,
      String parameterValue, String scope, EMCredentialReference dbCredRef) throws SQLException {

    DBTarget target = new DBTarget(targetName, targetType);
    target.setCredRef(dbCredRef);

    Connection conn = null;
    Statement stmt = null;
    try {
      conn = target.getConnection();
      stmt = conn.createStatement();
      // Only the value is quoted and has its quotes doubled. parameterName and scope go into the
      // statement as given, so they must already be valid SQL words, for example SPFILE or BOTH.
      StringBuilder builder = new StringBuilder("ALTER SYSTEM SET ");
      // quotes in the value are doubled so it stays one SQL literal
      builder.append(parameterName).append(" = ").append("'")
          .append(parameterValue == null ? null : parameterValue.replace("'", "''")).append("'").append(" SCOPE=")
          .append(scope);
      stmt.execute(builder.toString());
    } finally {
      JDBCUtil.close(stmt);
    }

  }

  @SuppressWarnings("resource")
  public static Map<String, String> getDBParameters(String targetName, String targetType, EMCredentialReference dbCredRef)
      throws SQLException {

    DBTarget target = new DBTarget(targetName, targetType);
    target.setCredRef(dbCredRef);

    Connection conn = null;
    Statement stmt = null;
    ResultSet set = null;
    Map<String, String> map = new HashMap<String, String>();
    try {
      conn = target.getConnection();
      stmt = conn.createStatement();
      // Reads the two file-destination parameters and the two broker config file parameters that
      // have a value. The map is keyed by name with trimmed values, so a parameter without a value
      // is absent rather than mapped to null.
      set = stmt.executeQuery("SELECT NAME, VALUE FROM V$PARAMETER WHERE NAME IN ('db_create_file_dest', 'db_recovery_file_dest', 'dg_broker_config_file1', 'dg_broker_config_file2') AND VALUE IS NOT NULL ORDER BY NAME");

      while (set.next()) {
        map.put(set.getString("NAME"), set.getString("VALUE").trim());
      }

    } finally {
      JDBCUtil.close(stmt, set);
    }
    return map;
  }

  /**
   * Builds a Perl program from the dgutil_o.pl library under omsPerlPath, followed by one
   * toggleBrokerMRP call. It runs the program on the target host with hostCredRef through
   * DBVerify.remoteOp and wraps the output and exit value in a DBStateResult.
   */
  private static DBStateResult executeRemoteOpMRPScript(Connection repConn, String targetName, String targetType,
      String oracleHome, String tns, String omsPerlPath, EMCredentialReference dbCredRef,
      EMCredentialReference hostCredRef, String op, String dbUniqueName) throws IOException, EMCredentialException,
      SQLException {

    StringBuilder script = new StringBuilder();

    // File.separator is used only in embedded console mode; otherwise the path is built with '/'.
    String fileSeparator = EMServletUtil.isEmbeddedDBConsoleMode() ? File.separator : "/";
    script.append(DBVerifyRemoteOp.getFileContent(omsPerlPath + fileSeparator + "db" + fileSeparator + "dg"
        + fileSeparator + "dgutil_o.pl"));

    String userName = ConfigUtil.getDBUsername(dbCredRef);
    String password = ConfigUtil.getDBPassword(dbCredRef);
    // The user name and password pass through escapePerlLiteral, so a quote or backslash in them
    // stays inside its single-quoted Perl argument. The call arguments are op, unique name, user,
    // password and tns, in that order.
    script.append("toggleBrokerMRP(").append("'").append(op).append("', '").append(dbUniqueName).append("', '")
        .append(escapePerlLiteral(userName)).append("', '").append(escapePerlLiteral(password)).append("', '").append(tns).append("');\n");

    RemoteOperationResult result = DBVerify.remoteOp(targetName, targetType, hostCredRef, "%perlbin%/perl", null,
        script.toString(), true, null);

    return new DBStateResult(result.getOutput(), result.getExitVal());
  }

  // Check if primary and standby are in sync.
  @SuppressWarnings("resource")
  public static boolean isStandbyInSync(String targetName, String targetType, EMCredentialReference credRef)
      throws SQLException {

    DBTarget db = new DBTarget(targetName, targetType);
    db.setCredRef(credRef);
    EMConnection conn = null;
    Statement stmt = null;
    ResultSet set = null;
    try {
      conn = db.getConnection();
      stmt = conn.createStatement();
      // For each thread, compares the newest archived log with the newest log-history entry. It
      // counts the pairs where the archived sequence is higher while both share the same
      // NEXT_CHANGE#. The database is reported in sync only when that count is 0.
      set = stmt.executeQuery("SELECT count(1) AS STATUS FROM (SELECT THREAD# ,SEQUENCE# ,NEXT_CHANGE# FROM V$ARCHIVED_LOG WHERE (THREAD#,FIRST_TIME ) IN (SELECT THREAD#,MAX(FIRST_TIME) FROM V$ARCHIVED_LOG GROUP BY THREAD#)) ARCH, (SELECT THREAD# ,SEQUENCE#, NEXT_CHANGE# FROM V$LOG_HISTORY WHERE (THREAD#,FIRST_TIME ) IN (SELECT THREAD#,MAX(FIRST_TIME) FROM V$LOG_HISTORY GROUP BY THREAD#)) APPL WHERE ARCH.THREAD# = APPL.THREAD# and ARCH.SEQUENCE# > APPL.SEQUENCE# AND ARCH.NEXT_CHANGE# = APPL.NEXT_CHANGE#");
      if (set.next()) {
        return (set.getInt("STATUS") == 0);
      } else {
        return false;
      }
    } finally {
      JDBCUtil.close(stmt, set);
    }
  }

  // Check if standby creation job has been submitted for the primary database.
  public static boolean isStandbyCreationSubmitted(EMConnection conn, String targetName, String targetType)
      throws SQLException {

    PreparedStatement stmt = null;
    ResultSet set = null;

    try {
      // Counts DGCreateStandby jobs for this target whose internal status is in the listed set;
      // any non-zero count gives true. The backup and upgrade checks below use the same set plus
      // status 1.
      stmt = conn.prepareStatement("select count(1) as RUNNING from mgmt$job_execution_history where job_type = 'DGCreateStandby' and status_internal IN (2,6,7,9,10,11,12,13,17,21,22,26) and target_name = ? and target_type = ?");
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      set = stmt.executeQuery();
      if (set.next()) {
        return (set.getInt("RUNNING") != 0);
      } else {
        return false;
      }
    } finally {
      JDBCUtil.close(stmt, set);
    }
  }

  // Check if Backup Job has been submitted for the database.
  public static boolean isBackupJobSubmitted(EMConnection conn, String targetName, String targetType)
      throws SQLException {
    PreparedStatement stmt = null;
    ResultSet set = null;

    try {
      // Same pattern as isStandbyCreationSubmitted, for Backup jobs and with status 1 added to the
      // set.
      stmt = conn.prepareStatement("select count(1) as RUNNING from mgmt$job_execution_history where job_type = 'Backup' and status_internal IN (1,2,6,7,9,10,11,12,13,17,21,22,26) and target_name = ? and target_type = ?");
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      set = stmt.executeQuery();
      if (set.next()) {
        return (set.getInt("RUNNING") != 0);
      } else {
        return false;
      }
    } finally {
      JDBCUtil.close(stmt, set);
    }
  }

  // Check if Upgrade Job has been submitted for the upgrading database
  public static boolean isUpgradeJobRunning(EMConnection conn, String targetName, String targetType)
      throws SQLException {
    PreparedStatement stmt = null;
    ResultSet set = null;

    try {
      // Counts the CONFIG_TYPE_DBUPGRADE parameter values that belong to Config jobs of this
      // target in the listed statuses. Any such value means an upgrade job is treated as running.
      stmt = conn.prepareStatement("SELECT COUNT(1) as RUNNING FROM GC$JOB_EXECUTION_PARAMETERS mjp WHERE mjp.job_id IN (SELECT job_id  FROM mgmt$job_execution_history  WHERE job_type       = 'Config'  AND target_name      = ?  AND target_type      = ?   AND status_internal IN (1,2,6,7,9,10,11,12,13,17,21,22,26) ) AND mjp.scalar_value  = 'CONFIG_TYPE_DBUPGRADE' AND mjp.execution_id != '0000000000000000'");
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      set = stmt.executeQuery();
      if (set.next()) {
        return (set.getInt("RUNNING") != 0);
      } else {
        return false;
      }
    } finally {
      JDBCUtil.close(stmt, set);
    }
  }

  public static List<String> executeQueryOnDb(Connection connection, String query) throws SQLException,
      EMCredentialException {

    PreparedStatement pstmt = null;
    ResultSet rset = null;
    List<String> results = new ArrayList<String>();
    try {
      // A null connection skips the query and yields an empty list; checkDGConfiguration passes a
      // null connection when no credential is given. Otherwise column 1 of every row is returned
      // as a string.
      if (connection != null) {
        pstmt = connection.prepareStatement(query);
        rset = pstmt.executeQuery();
        while (rset.next()) {
          results.add(rset.getString(1));
        }
      }

    } finally {
      JDBCUtil.close(pstmt, rset);
    }

    return results;
  }

  /**
   * Builds one T per database in the configuration of the given target from repository views.
   * Primaries come first in the returned list, followed by one entry per standby unique name. The
   * conn passed in is handed to JDBCUtil.close, together with the statement and result set, when
   * the method ends.
   */
  @SuppressWarnings("resource")
  public static <T extends DBInfo> List<T> fetchDatabases(EMConnection conn, String targetName, String targetType, Class<T> c) throws SQLException, InstantiationException, IllegalAccessException {

    List<T> dbsInDGConfig = new LinkedList<T>();
   
    HashMap<String,T> stbyHash = new HashMap<String,T>();

    PreparedStatement pstmt = null;
    ResultSet rset = null;
    GIManager giManager = null;
    List <GISubscriptionObject> subscriptionList = null;
    try {
      giManager = new GIManager(conn);
      // The standby list column is a comma-separated string. The xmltable construct turns it into
      // quoted items so that each name becomes a row, for example a,b becomes rows a and b. Those
      // names and the target's own unique name, all lowercased, select the summary rows. Version,
      // OracleHome, Port, SID, orcl_gtp_os and CDB are inner-joined, so a database lacking any of
      // them is left out. ClusterName and Protocol are outer-joined and may be null.
      pstmt = conn.prepareStatement(" WITH data AS (      SELECT          stby_list str      FROM          mgmt$ha_dg_target_summary      WHERE          target_guid = (SELECT target_guid FROM mgmt_targets      WHERE target_name=  ?      AND target_type  = ?          )  ),  stbys as  (  SELECT distinct lower(TRIM(column_value)) as stby  FROM data, xmltable ( ( '\"'  || replace(str, ',', '\",\"')  || '\"' ) )   UNION   SELECT lower(db_unique_name) as stby   FROM mgmt$ha_dg_target_summary   WHERE target_guid=     (SELECT target_guid     FROM mgmt_targets     WHERE target_name= ?     AND target_type  = ?     )  ),  target_properties as  (  select p.target_guid, p.property_name, p.property_value  from mgmt$target_properties p  where  (p.target_type = 'oracle_database' or p.target_type = 'rac_database'  or p.target_type = 'oracle_farsync')  and p.property_name in ('ClusterName', 'Protocol', 'Version', 'OracleHome', 'Port', 'SID', 'orcl_gtp_os', 'CDB')  )  SELECT mt.target_name  AS name,    mt.target_type       AS type,    (case when (mt.target_type = 'rac_database') then concat(hdts.role,' CLUSTER DATABASE')          else hdts.role     end) as role,    mtp1.property_value  AS version,    mtp2.property_value  AS oracle_home,    mtp3.property_value  AS port,    mtp4.property_value AS sid,    mtp7.property_value AS protocol,    mtp6.property_value AS os_type,    mtp8.property_value AS CDB,    (case when (mt.target_type = 'rac_database') then mtp5.property_value          else mt.host_name     end) as host,    hdts.status          AS status,    hdts.protection_mode AS protection_mode,    hdts.fsfo_status     AS fsfo_status,    hdts.using_broker     AS using_broker,    hdts.db_unique_name  AS db_unique_name,    mt.target_guid       AS target_guid  FROM mgmt$ha_dg_target_summary hdts,     stbys stb,    target_properties mtp1,    target_properties mtp2,    target_properties mtp3,    target_properties mtp4,    target_properties mtp6,    target_properties mtp8,    mgmt_targets mt    left outer join    target_properties mtp5    on mtp5.property_name = 'ClusterName' and mtp5.target_guid = mt.target_guid    left outer join    target_properties mtp7    on mtp7.property_name = 'Protocol' and mtp7.target_guid = mt.target_guid  WHERE lower(hdts.db_unique_name) = stb.stby  AND mt.target_guid     = hdts.target_guid  AND mtp1.target_guid   = hdts.target_guid  AND mtp1.property_name = 'Version'  AND mtp2.target_guid   = hdts.target_guid  AND mtp2.property_name = 'OracleHome'  AND mtp3.target_guid   = hdts.target_guid  AND mtp3.property_name = 'Port'  AND mtp4.target_guid   = hdts.target_guid  AND mtp4.property_name = 'SID'  AND mtp6.target_guid   = hdts.target_guid  AND mtp6.property_name = 'orcl_gtp_os'  AND mtp8.target_guid   = hdts.target_guid  AND mtp8.property_name = 'CDB' ");


      // The target name and type are bound twice: once for the standby-list subquery and once for
      // the subquery that reads the target's own unique name.
      pstmt.setString(1, targetName);
      pstmt.setString(2, targetType);
      pstmt.setString(3, targetName);
      pstmt.setString(4, targetType);

      rset = pstmt.executeQuery();
      while (rset.next()) {
        // newInstance needs an accessible no-argument constructor on c; its failures surface as
        // InstantiationException or IllegalAccessException.
        T db = (c.newInstance());
        db.setTargetName(rset.getString("name"));
        db.setTargetType(rset.getString("type"));

        // For cluster databases, the query appends ' CLUSTER DATABASE' to the role, and the host
        // column holds the cluster name rather than a host name.
        db.setRole(rset.getString("role"));
        db.setSrcVersion(rset.getString("version"));
        db.setSrcOracleHome(rset.getString("oracle_home"));
        db.setHost(rset.getString("host"));
        db.setProtocol(rset.getString("protocol"));

        String dgStatus = rset.getString("status");
        // A status of normal is replaced by the localized DG_STATUS_NORMAL text.
        // checkDGConfiguration compares against the same bundle text, so both sides must use the
        // same bundle. Other statuses, including null, are kept as returned.
        db.setDgStatus(!isEmpty(dgStatus) && dgStatus.trim().equalsIgnoreCase("normal") ? getMsgBundle().getString(
            "DG_STATUS_NORMAL") : rset.getString("status"));

        db.setProtectionMode(rset.getString("protection_mode"));
        db.setFsfoStatus(rset.getString("fsfo_status"));
        db.setListenerPort(rset.getString("port"));
        db.setDbUniqueName(rset.getString("db_unique_name"));

        db.setSid(rset.getString("sid"));
        // Cluster databases are taken as registered with HA and with the GI listener without a
        // repository lookup; single instances are looked up by SID, port and host.
        db.setRegisteredWithHA(db.isCluster() ? true : TargetUtil.isRegisteredWithHA(conn, db.getTargetName(),
            db.getTargetType()));
        // Check if registered with GI listener
        db.setRegisteredWithGILsnr(db.isCluster() ? true : isDBRegisteredWithGILsnrs(
            conn, db.getSid(), db.getListenerPort(), db.getHost()));

        // using_broker and CDB must be non-null here, since equalsIgnoreCase is called on the
        // returned value.
        db.setUsingBroker(rset.getString("using_broker").equalsIgnoreCase("yes"));
        db.setOsType(rset.getString("os_type"));
        
        db.setCDB(rset.getString("CDB").equalsIgnoreCase("yes"));
        
        db.setTargetGuid(rset.getString("target_guid"));

        subscriptionList = giManager.getTargetSubscriptions(rset.getString("target_guid"), rset.getString("type"));

        // for racdb , look for sidb subscription and append those
        if ("rac_database".equalsIgnoreCase(rset.getString("type"))) {
          List <GISubscriptionObject> existingSISubscriptions = giManager.getTargetSubscriptions(
            rset.getString("target_guid"), "oracle_database");
          // look for existing SI subscriptions
          if (existingSISubscriptions != null) {
            if (subscriptionList != null) {
              subscriptionList.addAll(existingSISubscriptions);
            } else {
              subscriptionList = existingSISubscriptions;
            }
          }
        } else if ("oracle_database".equalsIgnoreCase(rset.getString("type"))) {
          // for sidb , look for racdb subscription and append those
          List <GISubscriptionObject> existingRACSubscriptions = giManager
              .getTargetSubscriptions(rset.getString("target_guid"), "rac_database");
          if (existingRACSubscriptions != null) {
            if (subscriptionList != null) {
              subscriptionList.addAll(existingRACSubscriptions);
            } else {
              subscriptionList = existingRACSubscriptions;
            }
          }
        }

        if (subscriptionList == null || subscriptionList.size() == 0) {
          db.setTargetImageSubscribed(false);
        } else {
          db.setTargetImageSubscribed(true);
          db.setImageId(subscriptionList.get(0).getmImageId());
          db.setVersionId(subscriptionList.get(0).getmVersionId());
          db.setParentId(subscriptionList.get(0).getmParentGuid());
        }

        s_log.debug("Database found- " + db.toString());

        // A cluster row gets the cluster display name as its host target and its master instance
        // as its check target. A failed lookup of the master instance's host is logged and leaves
        // the instance host unset.
        if (db.isCluster()) {
          db.setHostTargetName(getClusterDisplayName(conn, db.getHost()));
          db.setCheckTarget(CreateDBUtil.getMasterInstanceForRACDatabase(db.getTargetName()));

          // try to get an instance host name to be used to get an agent
          // to execute perl script there.
          String instanceHost;
          try {
            instanceHost = TargetManager.getInstance()
                .getHostForTarget(db.getCheckTarget(), "oracle_database").getName();
            s_log.debug("Setting the cluster instance host to " + instanceHost);
            db.setInstanceHost(instanceHost);
          } catch (TargetException e) {
            // Ignore , something went wrong
            s_log.error("DbruUtil.fetchDatabases: Exception caught. ignored however", e);
          }
        } else {
          db.setHostTargetName(db.getHost());
          db.setCheckTarget(db.getTargetName());
          db.setInstanceHost(db.getHost());
        }

        // Standbys are de-duplicated by unique name. The stored entry is replaced only when it is
        // not a cluster. Example: rows for one name as oracle_database and then rac_database keep
        // the rac_database entry, and the reverse order keeps it as well.
        if(!db.isPrimary()) {
          if(!stbyHash.containsKey(db.getDbUniqueName())) {
            stbyHash.put(db.getDbUniqueName(), db); 
          } else {
            if(!stbyHash.get(db.getDbUniqueName()).isCluster()) {
              stbyHash.put(db.getDbUniqueName(), db); 
            }
          }
        } else {
          dbsInDGConfig.add(db);
        }       
      }

      // Standbys are appended after all primaries, in HashMap iteration order, which is
      // unspecified.
      dbsInDGConfig.addAll(stbyHash.values());

    } finally {
      JDBCUtil.close(conn, pstmt, rset);
    }

    return dbsInDGConfig;
  }

  /**
   * Runs the pre-upgrade configuration checks on each database and collects messages instead of
   * stopping at the first failure. Most checks read DBInfo fields and its property map. The
   * primary also gets two live queries over a per-database connection opened with dbCredRef's
   * credential. A null or empty list gives an empty result.
   */
  public static List<DbruValidationMessage> checkDGConfiguration(EMConnection repConn, List <DBInfo> dbsInDGConfig, EMCredentialReference dbCredRef) throws SQLException, EMCredentialException 
  {
    s_log.debug("DbruUtil.checkDGConfiguration: Entered.");
    ResourceBundle m_msgBundle = getMsgBundle();
    ArrayList <DbruValidationMessage> validationErrorList = new ArrayList <DbruValidationMessage> ();
    if (dbsInDGConfig != null && dbsInDGConfig.size() > 0) {
      // Maps each unique name to its target name, so that standby names returned by the primary's
      // queries can be reported by target name. Names outside the configuration are skipped below,
      // and the match is case-sensitive.
      Map <String , String>dbnameTargetNameMap = new HashMap<String, String>();
      for(DBInfo info : dbsInDGConfig) {
       dbnameTargetNameMap.put(info.getDbUniqueName(), info.getTargetName()); 
      }
      // get the current primary
      DBInfo primary = null;
      // The first primary in the list is the one used for the logical standby version checks.
      for (DBInfo db : dbsInDGConfig) {
        if (db.isPrimary()) {
          primary = db;
          break;
        }
      }    
      // Version of the first logical standby seen; each later logical standby must compare equal
      // to it.
      String srcVersionOfLogicalDbs = null;

      for(DBInfo dbInfo : dbsInDGConfig) {     
        Connection connection = null;
        try {
          // Without credentials or a target identity, no connection is opened. executeQueryOnDb
          // then returns empty lists, so the live primary checks report nothing.
          if (dbInfo != null && dbInfo.getTargetName() != null && dbInfo.getTargetType() != null && dbCredRef != null) {
           connection = DBJobObject.createConnection(dbInfo.getTargetName(), dbInfo.getTargetType(), dbCredRef.getCredential());
          }

          Map<String,String> dbPropertiesMap = dbInfo.getDbPropertiesMap();

          
          //Check if DataVault is enabled on database
          if (isDataVaultEnabledOnTarget(repConn, dbInfo.getTargetName(), dbInfo.getTargetType())) {
            // Checked from the repository snapshot for every database, not over the database
            // connection.
            validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR,
                MessageFormat.format(m_msgBundle.getString("DATA_VAULT_IS_ENABLED_ON_DATABASE_ERROR"), dbInfo.getTargetName())));
          }
          
          // Check if log archive param is set correctly
          String logArchConfOnDatabase = dbPropertiesMap.get("log_archive_config");
          // A missing log_archive_config and one that fails isLogArchiveConfValid produce
          // different messages.
          if(logArchConfOnDatabase == null || !isLogArchiveConfValid(logArchConfOnDatabase, dbsInDGConfig)) {
            String errorMsg = logArchConfOnDatabase == null ?
                MessageFormat.format(m_msgBundle.getString("LOG_ARCHIVE_CONFIG_NOT_SET_ON_DATABASE_ERROR"), dbInfo.getTargetName())  
                : MessageFormat.format(m_msgBundle.getString("LOG_ARCHIVE_CONFIG_NOT_VALID_ON_DATABASE_ERROR"), dbInfo.getTargetName());
                validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, errorMsg));    
          }
          
          //Check if DB compatible parameter is set to correct value.
          if((dbInfo.getCompatibleParam()!=null)&&(VersionUtil.compareVersion(dbInfo.getCompatibleParam(),dbInfo.getSrcVersion())>0)){
            // Flags a compatible setting that VersionUtil compares as greater than the database's
            // source version.
            String errorMsg = MessageFormat.format(m_msgBundle.getString("DB_COMPATIBLE_PARAMETER_INVALID_ERROR"), dbInfo.getTargetName(),dbInfo.getCompatibleParam());
            validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, errorMsg));
          }
          
          // Chcek if dg status is normal.
          if(!dbInfo.isLogical()) {
            // Non-logical databases must report exactly the localized normal status text, compared
            // ignoring case; getDgStatus must be non-null here.
            if(!dbInfo.getDgStatus().equalsIgnoreCase(m_msgBundle.getString("DG_STATUS_NORMAL"))) {
              validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, MessageFormat.format(m_msgBundle.getString("DG_STATUS_ERROR"), dbInfo.getTargetName())));
            }
          } else {
           // Logical standby may report one of these errors as its status
           String dgStatusOfLogical = dbInfo.getDgStatus();
            // For a logical standby, a null status passes, as does a status containing ORA-16795,
            // ORA-16624 or ORA-16631. Any other text that is not the normal status is an error.
            if((dgStatusOfLogical != null) && !dgStatusOfLogical.equalsIgnoreCase(m_msgBundle.getString("DG_STATUS_NORMAL"))
                && dgStatusOfLogical.indexOf("ORA-16795") <= -1 && dgStatusOfLogical.indexOf("ORA-16624") <= -1
                && dgStatusOfLogical.indexOf("ORA-16631") <= -1) {
              validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, MessageFormat.format(m_msgBundle.getString("DG_STATUS_ERROR"), dbInfo.getTargetName())));
            }
          }
          
          // Check if fal_server param is set on standby.
          if(!dbInfo.isPrimary()){
            // Every non-primary database, including logical and snapshot standbys, needs
            // fal_server set.
            String falServerParamOnDatabase = dbPropertiesMap.get("fal_server");
            if(falServerParamOnDatabase == null) {              
              validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, MessageFormat.format(m_msgBundle.getString("FAL_SERVER_PARAM_NOT_SET_ERROR"), dbInfo.getTargetName())));              
            }
          }
          
          // Check if standby_file_management is set to AUTO
          if(!dbInfo.isLogical()) {          
            // standby_file_management must be AUTO on the primary and on physical and snapshot
            // standbys; logical standbys are exempt.
            String stbyFileMgmt = dbPropertiesMap.get("standby_file_management");
            if(stbyFileMgmt == null || !stbyFileMgmt.equalsIgnoreCase("auto")) {             
              validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, MessageFormat.format(m_msgBundle.getString("STANDBY_FILE_MANAGEMENT_NOT_SET_TO_AUTO_ERROR"), dbInfo.getTargetName())));
            }
          }
          
          // Check if FRA is set
          if(!dbInfo.isFRASet()) {
            // Applies to every database, primary or standby.
            validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, MessageFormat.format(m_msgBundle.getString("FRA_NOT_SET"), dbInfo.getTargetName())));
          }
         
          if(dbInfo.isPrimary()) {          
            // Check if is_adg_enabled is set to false
            String isPrimaryADGEnabled = null;          
            // Only an explicit false from the option row is an error; a missing key passes.
            isPrimaryADGEnabled = dbPropertiesMap.get("is_adg_enabled");
            if(isPrimaryADGEnabled != null && isPrimaryADGEnabled.equalsIgnoreCase("false")) {              
              validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, MessageFormat.format(m_msgBundle.getString("PRIMARY_NOT_ADG_ENABLED_ERROR"), dbInfo.getTargetName())));
            }
            
            // Check if non zero delay has been set on any standby
            List <String> stbysWithDelaySet = executeQueryOnDb(connection, "select db_unique_name  from v$archive_dest where target='STANDBY' and schedule='ACTIVE' and delay_mins > 0");
            if(stbysWithDelaySet != null && stbysWithDelaySet.size() > 0) {
              for(String stby : stbysWithDelaySet)
              {   
                if(dbnameTargetNameMap.containsKey(stby)) {
                validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, MessageFormat.format(m_msgBundle.getString("DELAY_PARAMETER_SETTO_NONZERO_ERROR"), dbnameTargetNameMap.get(stby))));
              }}
            }
          
            // Check if LAD status is not VALID on standby.
            List <String> stbysWithInvalidLad = executeQueryOnDb(connection, "select distinct (vad.db_unique_name) from v$archive_dest vad, v$archive_dest_status vads where vad.dest_id = vads.dest_id and upper(vad.status)=upper(vads.status) and upper(vad.target) in ('REMOTE','STANDBY') and upper(vads.type) in ('LOGICAL') and upper(vad.status) not in ('VALID','DEFERRED') union select distinct (vad.db_unique_name) from v$archive_dest vad, v$archive_dest_status vads where vad.dest_id = vads.dest_id and upper(vad.status)=upper(vads.status) and upper(vad.target) in ('REMOTE','STANDBY') and upper(vads.type) in ('PHYSICAL') and upper(vad.status) not in ('VALID')");
            if(stbysWithInvalidLad != null && stbysWithInvalidLad.size() > 0) {
              for(String stby : stbysWithInvalidLad)
              {                
                if(dbnameTargetNameMap.containsKey(stby)) {
                validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, MessageFormat.format(m_msgBundle.getString("LAD_STATUS_INVALID_ON_STANDBY_DATABASE_ERROR"), dbnameTargetNameMap.get(stby))));
              }}
            }
          
            // Check if primary is in maximum protection mode
            String protectionMode = dbInfo.getProtectionMode();          
            // Maximum protection mode on the primary is an error; the comparison ignores case, and
            // a null mode passes.
            if(protectionMode !=null && protectionMode.equalsIgnoreCase("MAXIMUM PROTECTION")) {            
              validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, MessageFormat.format(m_msgBundle.getString("PRIMARY_PROTECTION_MODE_MAX_PROTECTION_ERROR"), dbInfo.getTargetName())));
            }

            // Check if FSFO is enabled
            if(dbInfo.getFsfoStatus() != null && !dbInfo.getFsfoStatus().equalsIgnoreCase("DISABLED")) {            
              // Any fast-start failover status other than DISABLED, compared ignoring case, is an
              // error; null passes.
              validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, MessageFormat.format(m_msgBundle.getString("PRIMARY_FSFO_ENABLED_ERROR"), dbInfo.getTargetName())));
            }

            // Check if standby redo logs have been created.
            if(!dbInfo.isStbyRedoLogCreated()) {
              validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, MessageFormat.format(m_msgBundle.getString("STANDBY_REDO_LOG_NOT_CREATED_ERROR"), dbInfo.getTargetName())));
            }

          } else if(dbInfo.isLogical()) {
            // Runs when either version is known. It flags a logical standby whose version does not
            // compare as exactly 1 against the primary's, as an error under the broker and as a
            // warning without it. A primary must be in the list when a logical standby is present.
            if(dbInfo.getSrcVersion() != null || primary.getSrcVersion() != null) {
              if(VersionUtil.compareVersion(dbInfo.getSrcVersion(), primary.getSrcVersion()) != 1){            
                if(dbInfo.isUsingBroker()) {
                  validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, 
                      MessageFormat.format(m_msgBundle.getString("LOGICAL_STANDBY_OH_VERSION_ERROR"), dbInfo.getTargetName(), primary.getTargetName())));          
                }
                else {
                  validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.WARNING, 
                      MessageFormat.format(m_msgBundle.getString("LOGICAL_STANDBY_OH_VERSION_ERROR"), dbInfo.getTargetName(), primary.getTargetName())));
                }
              }
            
            // The first logical standby sets the reference version. Each later one that compares
            // unequal gets the not-same message, again as an error with the broker and a warning
            // without.
            if(srcVersionOfLogicalDbs == null) {
              srcVersionOfLogicalDbs = dbInfo.getSrcVersion();
            } else if (VersionUtil.compareVersion(dbInfo.getSrcVersion(), srcVersionOfLogicalDbs) != 0) {
              if(dbInfo.isUsingBroker()) {
                validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, 
                    MessageFormat.format(m_msgBundle.getString("LOGICAL_STANDBY_OH_VERSION_NOT_SAME_ERROR"), dbInfo.getTargetName())));
              }
              else {
                validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.WARNING, 
                    MessageFormat.format(m_msgBundle.getString("LOGICAL_STANDBY_OH_VERSION_NOT_SAME_ERROR"), dbInfo.getTargetName())));
              }
            }
          }
            // Check if SQL apply is running
          String logicalApplyStatus = dbPropertiesMap.get("is_logical_apply_running");
          // Logical standbys only: an explicit false for is_logical_apply_running is an error.
          if(logicalApplyStatus != null && logicalApplyStatus.equalsIgnoreCase("false")) {
            validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, 
                MessageFormat.format(m_msgBundle.getString("LOGICAL_STANDBY_APPLY_NOT_RUNNING_ON_DATABASE_ERROR"), dbInfo.getTargetName())));
          }
          
        } else if(dbInfo.isSnapshot()){            
            // A snapshot standby is reported as needing conversion, as an error under the broker
            // and as a warning otherwise.
            if(dbInfo.isUsingBroker()) {
              validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, 
                  MessageFormat.format(m_msgBundle.getString("SNAPSHOT_STANDBY_CONVERT_TO_PHYSICAL_ERROR"), dbInfo.getTargetName())));
            }
            else {
                validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.WARNING, 
                    MessageFormat.format(m_msgBundle.getString("SNAPSHOT_STANDBY_CONVERT_TO_PHYSICAL_ERROR"), dbInfo.getTargetName())));
            }
          }
          else if(dbInfo.isPhysical()) {          
            // Check if MRP is running on standby
            if(!dbInfo.isMRPRunning())        
            {
              // Physical standbys need MRP running and standby redo logs created.
              validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, 
                  MessageFormat.format(m_msgBundle.getString("STANDBY_MRP_NOT_RUNNING_ERROR"), dbInfo.getTargetName())));
            } 

            // Check if standby redo logs have been created.
            if(!dbInfo.isStbyRedoLogCreated()) {
              validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, 
                  MessageFormat.format(m_msgBundle.getString("STANDBY_REDO_LOG_NOT_CREATED_ERROR"), dbInfo.getTargetName())));
            }        
          }

          // if database is not using broker
          if(!dbInfo.isUsingBroker()) {
            // Without the broker, dg_broker_start set to true is an error; other values and a
            // missing key pass.
            String dgBrokerStartParamValue = dbPropertiesMap.get("dg_broker_start");
            if(dgBrokerStartParamValue != null && dgBrokerStartParamValue.equalsIgnoreCase("true")) {
              validationErrorList.add(new DbruValidationMessage(DbruValidationMessage.MessageType.ERROR, MessageFormat.format(m_msgBundle.getString("DG_BROKER_START_NOT_FALSE_IN_NON_BROKER_CONFIG_ERROR"), dbInfo.getTargetName())));
            }
          }        
        } finally {
          // The per-database connection is closed even when a check throws, before the next
          // database is processed.
          JDBCUtil.close(connection);
        }       
      }      
    }
    s_log.debug("DbruUtil.checkDGConfiguration: Leaving");
    return validationErrorList;    
  }

  /**
   * Lowercases the setting, requires it to start with dg_config and requires every unique name in
   * the configuration to appear in it as a substring. Example: 'DG_CONFIG=(PRIM,STBY)' passes for
   * prim and stby but fails when a third database stby2 is configured. Each getDbUniqueName must
   * be non-null.
   */
  private static boolean isLogArchiveConfValid(String logArchConfig, List <DBInfo> dbsInDgConfig)
  {
    logArchConfig = logArchConfig.toLowerCase(Locale.US);
    if(!logArchConfig.startsWith("dg_config")) {
      return false;
    }

    for(DBInfo db : dbsInDgConfig)
    {
      if(!logArchConfig.contains(db.getDbUniqueName().toLowerCase(Locale.US))) {
        return false;
      }
    }    
    return true;
  }

  public static String getMasterInstanceHost(EMConnection repConn, String targetName) throws SQLException {
    String masterInstanceHost = null;
    PreparedStatement statement = null;
    ResultSet rs = null;
    try {
      // Returns host_name of the rac_database target with this name, or null when no such target
      // exists.
      statement = repConn.prepareStatement("select host_name from mgmt_targets where target_name = ? and target_type = 'rac_database'");
      statement.setString(1, targetName);
      rs = statement.executeQuery();
      if (rs.next()) {
        masterInstanceHost = rs.getString("host_name");
      }
    } finally {
      JDBCUtil.close(statement, rs);
    }

    return masterInstanceHost;
  }

  // Verifies if target version is 12.1 or above
  public static boolean isTargetVersion12andAbove(String destVersion) {
    if (destVersion != null && destVersion.compareTo("12.1") >= 0) {
      return true;
    }
    return false;
  }

 // Verifies if target version is 12.2 or above
  public static boolean isTargetVersion122andAbove(String destVersion) {
    if (destVersion != null && destVersion.compareTo("12.2") >= 0) {
      return true;
    }
    return false;
  }
  
  // Verifies if target version is equal to 12.1.0.2
  public static boolean isVersionEquals12102(String version) {
    if (version != null && version.startsWith("12.1.0.2.")) {
      return true;
    }
    return false;
  }
  // Verifies if target version is above 12102
  public static boolean isVersionAbove12102(String version) {
    if (version != null && version.compareTo("12.1.0.3") >= 0) {
      return true;
    }
    return false;
  }
  // Verifies if target version is below 12102
  public static boolean isVersionBelow12102(String version) {
    // 12.1.0.1.0 sorts before 12.1.0.2.0 and returns true; 12.1.0.2.3 returns false.
    if (version != null && version.compareTo("12.1.0.2.0") < 0) {
      return true;
    }
    return false;
  }
  
  // Verifies if target version is 21 and above
  public static boolean isTargetVersion21andAbove(String destVersion) {
    // 21.3.0.0.0 passes, while 19.3.0.0.0 falls below at the first character and fails.
    if (destVersion != null && destVersion.compareTo("21.0.0.0.0") >= 0) {
      return true;
    }
    return false;
  }

  private static ResourceBundle getMsgBundle()
  {    
    // Loaded on every call with NLSUtil's client locale, so texts and the DG_STATUS_NORMAL
    // comparison follow that locale.
    return ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HaDbruUiMsg", NLSUtil.getClientLocale());
  }

  public static void displayMessages(List<DbruValidationMessage> list) {
    // A null or empty list shows nothing. A single message is shown with its own type, and several
    // messages are joined into one HTML dialog whose type is the most severe one present.
    if(list==null || list.isEmpty()) {
      return;
    }
    else if(list.size() == 1) {
      DbruValidationMessage message = list.get(0);
      AdfUtil.showMessageDialog(message.getMessageType(), message.getValidationMessage(), message.getValidationMessage(), true);
      return;
    }
    else {
      String br = "<br>";
      String startHtmlTag = "<html><body>";
      String endHtmlTag = "</body></html>";
      StringBuilder finalString = new StringBuilder(startHtmlTag);
      boolean isError = false;
      boolean isWarning = false;
      for(DbruValidationMessage message: list)
      {
        // The loop stops at the first error, so a warning seen earlier matters only when no error
        // follows. Example: [info, warning] gives WARNING, [warning, error] gives ERROR, and all
        // info gives INFORMATION.
        if(!isError && message.getMessageType() == AdfUtil.MESSAGE_TYPE.ERROR) {
          isError = true;
          break;
        }
        else if((!isError && !isWarning && message.getMessageType() == AdfUtil.MESSAGE_TYPE.WARNING)) {
          isWarning = true;
        }
      }

      AdfUtil.MESSAGE_TYPE finalMessageType = isError ? AdfUtil.MESSAGE_TYPE.ERROR : 
          (isWarning ? AdfUtil.MESSAGE_TYPE.WARNING : AdfUtil.MESSAGE_TYPE.INFORMATION);


      for(DbruValidationMessage message: list) {
        finalString.append(message.getValidationMessage()).append(br);
      }

      // The trailing <br> is cut before the closing tags: messages A and B give
      // <html><body>A<br>B</body></html>.
      AdfUtil.showMessageDialog(finalMessageType, "", finalString.substring(0, finalString.lastIndexOf(br)) + endHtmlTag, true);      
    }
  }

  public static Map<String, String> fetchDbProperties(Connection connection) throws SQLException {
    Map <String,String> dbPropsMap = new HashMap <String, String> ();
    PreparedStatement pstmt  = null;
    ResultSet rs = null;
    try {
      // Gathers many settings in one UNION query into a map from name to value. Plain parameters
      // from gv$parameter keep their own names. Derived true or false flags are added under keys
      // such as is_adg_enabled, is_srl_exist, is_fra_set, is_mrp_running and
      // is_logical_apply_running, and open_mode is OPEN or MOUNT. Because gv$ views span
      // instances, a parameter with different values per instance yields several rows, and the
      // last row read wins. SQL errors are logged and rethrown.
      pstmt = connection.prepareStatement(" select name, value from gv$parameter where lower(name)=('diagnostic_dest')\n union select name, value from gv$parameter where lower(name)=('db_recovery_file_dest')\n union select name, value from gv$parameter where lower(name)=('db_recovery_file_dest_size')\n union select name, value from gv$parameter where lower(name)= ('cpu_count')\n union select name, value from gv$parameter where lower(name)= ('db_unique_name')\n union select name, value from gv$parameter where lower(name)= ('db_name')\n union select name, value from gv$parameter where lower(name)=('log_archive_config')\n union select name, value from gv$parameter where lower(name)= ('fal_server')\n union select name, value from gv$parameter where lower(name)= ('dg_broker_start')\n union select name, value from gv$parameter where lower(name)= ('standby_file_management')\n union select name, value from gv$parameter where lower(name)= ('compatible')\n union select 'is_adg_enabled' as name, value from gv$option where parameter ='Active Data Guard' union select 'is_srl_exist' as name, case  when  count(1) <= 0 then 'false' when  count(1) > 0 then 'true' end as value from gv$logfile where type='STANDBY' union select 'is_using_asm' as name, case  when  count(1) <= 0 then 'false' when  count(1) > 0 then 'true' end as value from gv$controlfile where name like '+%' union select 'is_fra_set' as name, case  when  count(1) <= 0 then 'false' when  count(1) > 0 then 'true' end as value from v$recovery_file_dest where name is not null union select 'is_mrp_running' as name, case  when  nvl(max(inst_id),0) <= 0 then 'false' when  nvl(max(inst_id),0) > 0 then 'true' end as value from gv$managed_standby where process='MRP0' union select 'open_mode' as name, case when exists(select 1 from gv$instance where status = 'OPEN') then  'OPEN' else 'MOUNT' end as value from dual union select 'is_logical_apply_running' as name, case  when  count(1) <= 0 then 'false' when  count(1) > 0 then 'true' end as value from gv$logstdby_state gvls, v$database vd where gvls.state != 'SQL APPLY NOT ON' and upper(vd.database_role) = 'LOGICAL STANDBY'");
      rs = pstmt.executeQuery();
      while (rs.next()) {
        dbPropsMap.put(rs.getString("name"), rs.getString("value"));
      }
    }
    catch(SQLException se) {
      s_log.error("SQLException in fetchDbProperties : " + se);
      throw se;
    }
    finally {
      JDBCUtil.close(pstmt, rs);
    } 
    return dbPropsMap;
  }

  public static List<String> getUnsupportDataTypeTables(Connection connection) throws SQLException
  {
    PreparedStatement pstmt  = null;
    ResultSet rset = null;
    List<String> unsupportedDatatypeTables = new ArrayList<String>();       
    try {      
      // Returns owner.table names from dba_logstdby_unsupported_table; SQL errors are logged and
      // rethrown.
      pstmt = connection.prepareStatement("select owner||'.'||table_name as FULL_TAB_NAME from dba_logstdby_unsupported_table");
      rset = pstmt.executeQuery();      
      
      while (rset.next()) {
        unsupportedDatatypeTables.add(rset.getString("FULL_TAB_NAME"));        
      }
    } catch(SQLException se) {
     s_log.error("SQLException in getUnsupportDataTypeTables : " + se);
     throw se; 
    } finally {
      JDBCUtil.close(pstmt,rset);
    }
    return unsupportedDatatypeTables;    
  }

  public static String getClusterDisplayName(EMConnection repConn, String discoveredName) throws SQLException {
    String clusterDisplayName = null;
    PreparedStatement statement = null;
    ResultSet rs = null;
    try {
      // Finds a cluster target whose ClusterName property equals discoveredName and returns its
      // display name. The first row wins, and null means no match.
      statement = repConn.prepareStatement("SELECT mt.display_name FROM mgmt_target_properties mtp, mgmt_targets mt WHERE mtp.target_guid = mt.target_guid and mt.target_type = 'cluster' and property_name = 'ClusterName' AND property_value = ?");
      statement.setString(1, discoveredName);
      rs = statement.executeQuery();
      if (rs.next()) {
        clusterDisplayName = rs.getString("display_name");
      }
    } finally {
      JDBCUtil.close(statement, rs);
    }

    return (clusterDisplayName);
  }

  public static <T extends DBInfo> List<String> getUndiscoveredStandbys(EMConnection repConn, List <T> discoveredDbs) throws SQLException {

    // Reports the standby names in the primary's standby list that are not in discoveredDbs and
    // for which StandbyUtil.getDBLRA returns a value that StandbyUtil.checkEmpty treats as empty.
    // Names are compared lowercased on both sides. discoveredDbs must contain a primary; if
    // several are present, the last one is used.
    List <String> undiscoveredStbys = new ArrayList<String>();
    List <String> discoveredDbNames = new ArrayList<String>();
    DBInfo primary = null;
    for(DBInfo info : discoveredDbs) {
      discoveredDbNames.add(info.getDbUniqueName().toLowerCase(Locale.US));
      if(info.isPrimary()) {
        primary = info;
      }
    }

    PreparedStatement statement = null;
    ResultSet rset = null;
    try {
      statement = repConn.prepareStatement(" WITH data AS (      SELECT          stby_list str      FROM          mgmt$ha_dg_target_summary      WHERE          target_guid = (SELECT target_guid FROM mgmt_targets      WHERE target_name=  ?      AND target_type  = ?          )  )  SELECT distinct lower(TRIM(column_value)) as stby_name  FROM data, xmltable ( ( '\"'  || replace(str, ',', '\",\"')  || '\"' ) ) ");
      statement.setString(1, primary.getTargetName());
      statement.setString(2, primary.getTargetType());
      rset = statement.executeQuery();
      while(rset.next()) {
        String dbUniqName = rset.getString("stby_name");
        if(!discoveredDbNames.contains(dbUniqName)) {
          String dblraTgt = StandbyUtil.getDBLRA(dbUniqName);
          if(StandbyUtil.checkEmpty(dblraTgt)) {
            undiscoveredStbys.add(dbUniqName);
          }
        }
      }
    } finally {
      JDBCUtil.close(statement, rset);
    }

    return undiscoveredStbys;
  }
  
  
  // Check is DataVault is enabled on Database
  public static boolean isDataVaultEnabledOnTarget(EMConnection repConn, String targetName, String targetType) throws SQLException {
	  // Reads the status code from the target's current configuration snapshot and returns true
	  // only for a code above 0. No snapshot row gives false.
	  int dvStatusCode = 0;
	  PreparedStatement statement = null;
	  ResultSet rs = null;
	  try {
		  statement = repConn.prepareStatement("select ECM.DV_STATUS_CODE from MGMT_DB_DBNINSTANCEINFO_ECM ECM, MGMT$ECM_CURRENT_SNAPSHOTS ECMS where ECM.ECM_SNAPSHOT_ID = ECMS.ECM_SNAPSHOT_ID and ECMS.TARGET_NAME = ? AND ecms.target_type = ? ");
		  statement.setString(1, targetName);
		  statement.setString(2, targetType);
		  rs = statement.executeQuery();
		  if (rs.next()) {
			  dvStatusCode = rs.getInt("dv_status_code");
		  }
	  } finally {
	      JDBCUtil.close(statement, rs);
	  }
	  if(dvStatusCode>0){
		  return true;
	  }
	     
	  return false;
  }
  
  //remove trailing /|\ from oracle homes
  public static String fixOH(StringBuffer oracleHome) {
    
    // Strips every trailing '/' or '\' by recursing one character at a time, and it edits the
    // buffer passed in. Example: u01/db// becomes u01/db, a lone '/' becomes an empty string, and
    // null stays null.
    if (null == oracleHome) {
      return null;
    }
    
    if (oracleHome.length() == 0) {
      return oracleHome.toString();
    }
    
    char lastChar = oracleHome.charAt(oracleHome.length() - 1);
    
    //call recursively to remove additional / or \ remaining
    if (lastChar == '\\' || lastChar == '/') {
      return fixOH(oracleHome.deleteCharAt(oracleHome.length() - 1));
    } else {
      return oracleHome.toString();
    }

  }
  
  // Checks if the database is registered with GI listener endpoints.
  public static boolean isDBRegisteredWithGILsnrs(Connection conn, String dbSid, String lsnrPort, String hostName)
      throws SQLException {
    PreparedStatement statement  = null;
    ResultSet rs = null;  
    try
    {
      // Counts SID-type service entries named dbSid on port lsnrPort whose listener is installed
      // in the home flagged is_crs = '1' on hostName. A count of one or more means registered.
      statement = conn.prepareStatement("SELECT count(1)\nFROM cm$mgmt_listener_services_ecm mlse,\n  cm$mgmt_listener_ports_ecm mlpe,\n  mgmt$oh_installed_targets moit\nWHERE mlse.cm_target_guid = mlpe.cm_target_guid\nAND mlse.machine_name = mlpe.machine_name\nAND mlse.cm_target_name = moit.inst_target_name\nAND mlse.cm_target_type = moit.inst_target_type\nAND mlse.is_sid = 'Y'\nAND mlse.listener_service_name = ?\nAND mlpe.listener_port= ?\nAND moit.home_location = (SELECT home_location\n  FROM mgmt$oh_home_info\n  WHERE is_crs ='1'\n  AND host_name = ? \n  )");
      statement.setString(1, dbSid);      
      statement.setString(2, lsnrPort);
      statement.setString(3, hostName);
      rs = statement.executeQuery();
      if(rs.next()) {
        return (rs.getInt(1) >= 1);
      }
      else return false;
      
    } finally {
      JDBCUtil.close(statement, rs);
    }               
  }
  
  // Get the database target role from HDTS reposiotry view.
  public static String getDatabaseRoleFromHDTS(Connection repConn, String targetName, String targetType) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet set = null;
    String role = null;
    try {
      // Reads the role from the repository summary view rather than from the database; the result
      // is null when the target has no summary row.
      stmt = repConn.prepareStatement("select hdts.role as role from mgmt$ha_dg_target_summary hdts, mgmt_targets mt\nwhere hdts.target_guid = mt.target_guid\nand mt.target_name = ?\nand mt.target_type = ?");       
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      set = stmt.executeQuery();
      
      if(set.next()) {
        role = set.getString("role");
      }
      return role;
    } finally {
      JDBCUtil.close(stmt, set);
    }    
  }
  
// Get DataGuar status from repository
  public static String getDataGuarStatusPropertyValue(Connection repConn, String targetName, String targetType) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet set = null;
    String role = null;
    try {
      // Returns the target's DataGuardStatus property value, under the column alias role. Null
      // means the property is absent.
      stmt = repConn.prepareStatement("select mtp.property_value as role,\nmtp.target_guid as guid\nfrom mgmt_target_properties mtp,\nmgmt_targets mt\nwhere property_name ='DataGuardStatus'\nand mtp.target_guid = mt.target_guid\nand mt.target_name = ?\nand mt.target_type = ?");       
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      set = stmt.executeQuery();
      
      if(set.next()) {
        role = set.getString("role");
      }
      return role;
    } finally {
      JDBCUtil.close(stmt, set);
    }    
  }
  
// Get database current role by connecting to the database
  @SuppressWarnings("resource")
  public static String getDatabaseRole(String targetName, String targetType, EMCredentialReference credRef) throws SQLException {
    DBTarget db = new DBTarget(targetName, targetType);    
    db.setCredRef(credRef);
    Statement stmt = null;
    ResultSet set = null;
    String role = null;
    EMConnection conn = null;
    try {
      conn = db.getConnection();
      stmt = conn.createStatement();
      // Connects to the database itself and reads database_role from v$database, rather than using
      // the repository summary that getDatabaseRoleFromHDTS reads.
      set = stmt.executeQuery("select database_role as role from v$database");
      if(set.next()) {
        role = set.getString("role");
      }
      return role;
    } finally {
      JDBCUtil.close(stmt, set);
    }    
  }
  
  
	/**
	 * Decides, by checking on the target host, whether tnsnames.ora exists under both the source
	 * and the destination network admin directories. It returns false without a remote check when
	 * TNS_ADMIN is set. Any failure also gives false: a non-zero script exit, empty or non-numeric
	 * output, or an exception.
	 */
	@SuppressWarnings("resource")
	public static boolean isTnsnamesOraPresentInBothLocation(DBInfo db, String omsPerlPath) {
		s_log.debug("DbruUtil.isTnsnamesOraPresentInBothLocation:Target Name: " + db.getTargetName() + " : "
				+ db.getTargetType());
		String tnsAdmin = null;
		String tnsname = "tnsnames.ora";

		try {

			// get tns_admin value and check whether tnsnames.ora is present in
			// old or new location only once
			// as both oracle homes will point to same loc
			tnsAdmin = getTnsAdmin(db.getTargetName(), db.getTargetType(), db.getHostCredRef());

			if (tnsAdmin != null && !tnsAdmin.isEmpty()) {
				s_log.debug("DbruUtil.isTnsnamesOraPresentInBothLocation: TNS_ADMIN from agent : " + tnsAdmin);
				s_log.debug(
						"DbruUtil.isTnsnamesOraPresentInBothLocation: Since TNS_ADMIN is set on agent, source OH and dest OH will point to same location , so no need to copy tnsname.ora");
				return false;
			}
			StringBuffer srcTnsnamesPath = new StringBuffer();
			// for shared home or non rooh ,its old path , otherwise its new
			// path
			if (!db.getSrcRoohConfig().isROOH()) {
				// A home whose configuration is not ROOH uses its own network/admin directory;
				// otherwise the path is built under the configured Oracle base home.
				srcTnsnamesPath.append(getDefaultNetworkFilePath(db.getSrcOracleHome(), tnsname));
			} else {
				srcTnsnamesPath
						.append(getDefaultNetworkFilePath(db.getSrcRoohConfig().getOracleBaseHome(), tnsname));
			}

			s_log.debug("DbruUtil.isTnsnamesOraPresentInBothLocation: Old tnsnames.ora path : " + srcTnsnamesPath);

			StringBuffer destTnsnamesPath = new StringBuffer();

			if (!db.getDestRoohConfig().isROOH()) {
				destTnsnamesPath.append(getDefaultNetworkFilePath(db.getDestOracleHome(), tnsname));

			} else {

				destTnsnamesPath
						.append(getDefaultNetworkFilePath(db.getDestRoohConfig().getOracleBaseHome(), tnsname));
			}
			s_log.debug("DbruUtil.isTnsnamesOraPresentInBothLocation: New tnsnames.ora path : " + destTnsnamesPath);

			StringBuffer script = new StringBuffer();
			String fileSeparator = EMServletUtil.isEmbeddedDBConsoleMode() ? File.separator : "/";
			script.append(DBVerifyRemoteOp.getFileContent(

					omsPerlPath + fileSeparator + "db" + fileSeparator + "dg" + fileSeparator + "dgutil_o.pl"));

			// Both paths are passed to checkFileInLoc1AndInLoc2, which comes from the same Perl
			// library that the MRP helpers load.
			script.append("checkFileInLoc1AndInLoc2(").append("'").append(srcTnsnamesPath).append("', '")
					.append(destTnsnamesPath).append("');\n");

			RemoteOperationResult result = DBVerify.remoteOp(db.getTargetName(), db.getTargetType(),
					db.getHostCredRef(), "%perlbin%/perl", null, script.toString(), true, null);

			if (result.getExitVal() != 0) {
				s_log.debug("DbruUtil.isTnsnamesOraPresentInBothLocation: result.getExitVal()"
						+ result.getExitVal());
				return false;
			}
			s_log.debug("DbruUtil.isTnsnamesOraPresentInBothLocation: result exit 0");

			String out = result.getOutput();
			s_log.debug("DbruUtil.isTnsnamesOraPresentInBothLocation: output :" + out);

			if (out == null || out.isEmpty()) {
				s_log.debug(
						"DbruUtil.isTnsnamesOraPresentInBothLocation:remote operation did not return proper result.");
				return false;
			}

			// output is 0 in case tns found in both locations.

			int output = Integer.parseInt(out);
			// An output of 0 means the file was found in both places. Integer.parseInt throws on
			// output with any extra text, and the catch below turns that into false.
			if (output == 0) {
				s_log.debug(
						"DbruUtil.isTnsnamesOraPresentInBothLocation:Tnsnames.ora is present in old and new oracle home for target :"
								+ db.getTargetName());
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {

			s_log.error("DbruUtil.isTnsnamesOraPresentInBothLocation: Exception", e);

			return false;
		}
	}
  
	/**
	 * Picks the separator style from whichever of '/' and '\' occurs last in oracleHome. Example:
	 * /u01/db gives /u01/db/network/admin/tnsnames.ora, and C:\app\db gives
	 * C:\app\db\network\admin\tnsnames.ora. A home containing neither gives null. oracleHome must
	 * not be null.
	 */
	public static String getDefaultNetworkFilePath(String oracleHome, String name) {
		int slash = 0;
		int backslash = 0;

		slash = oracleHome.lastIndexOf('/');
		backslash = oracleHome.lastIndexOf('\\');

		if (slash > backslash) {
			return oracleHome + "/network/admin/" + name;
		} else if (backslash > slash) {
			return oracleHome + "\\network\\admin\\" + name;
		} else {
			return null;
		}
	}
	
	/**
	 * Runs a caller-supplied query with one placeholder bound to guid and returns column 1 of the
	 * first row. A null or empty guid returns null without querying; setFleetParameters uses it
	 * with two different queries.
	 */
	public static String getOracleHome(Connection conn, String guid, String query) throws SQLException {
		if (null == guid || guid.isEmpty()) {
			return null;
		}
		String oh = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(query);
			stmt.clearParameters();
			stmt.setString(1, guid);
			rs = stmt.executeQuery();

			if (rs.next()) {
				oh = rs.getString(1);
			}
		} catch (SQLException se) {
			s_log.error("Exception : " + se.getMessage());
			throw se;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return oh;
	}
	//setting up the parameters required for fleet deployed case.
	public static void setFleetParameters(DBInfo db, GIManager giManager , EMConnection conn , List list , String dbRole) throws SQLException {
		// Fills in fleet deployment details for a subscribed database in three stages. A missing
		// version id is taken from the first CURRENT version of its image. Then the home the
		// database is installed in is resolved, and then the image version deployed for that home,
		// whose install location becomes the destination home. SQL errors are logged and rethrown
		// at each stage.
		if (db.getVersionId() == null || "".equals(db.getVersionId().trim())) {
			List<GIVersionObject> versions = null;
			try {
				versions = giManager.getVersions(db.getImageId(), GIVersionObject.CURRENT);
			} catch (SQLException e) {
				s_log.error("Exception caught.", e);
				throw e;
			}
			if (versions != null && versions.size() > 0) {
				db.setVersionId(versions.get(0).getmVersionId());
			}
		}
		String ohGuid = "";
		String destOhguid ="";
		try {
			ohGuid = getOracleHome(conn, db.getTargetGuid(),
					"select dest_me_guid from gc$assoc_instances where source_me_guid = ? and assoc_type = 'installed_at'");
		} catch (SQLException e) {
			s_log.error("Exception caught.", e);
			throw e;
		}
		try {
			if (ohGuid != null && !ohGuid.isEmpty()) {
				// Looked up only when the database's home guid is known; otherwise destOhguid
				// stays empty and the not-deployed branch below runs.
				destOhguid = giManager.checkIfVersionIsDeployed(ohGuid, db.getVersionId());
			} else {
				s_log.debug("OH guid is empty for the fleet subscribed target : " + db.getTargetName()
						+ " target type : " + db.getTargetType());
			}
		} catch (SQLException e) {
			s_log.error("Exception caught.", e);
			throw e;
		}
		String fleetwarnMsg = null;
		try {
			if (destOhguid != null && !destOhguid.isEmpty()) {
				String destOh = getOracleHome(conn, destOhguid,
						"select property_value from mgmt$target_properties where target_guid= ? and property_name='INSTALL_LOCATION'");

				// A deployed home without an install location only clears the subscription flag
				// and adds no warning message.
				if (destOh != null && !destOh.isEmpty()) {
					db.setDestOracleHome(destOh);
					db.setFleetDeployedOracleHome(destOh);
				} else {
					db.setTargetImageSubscribed(false);
					s_log.debug("Fleet deployed dest Oracle Home location is empty for the target "
							+ db.getTargetName() + " target type : " + db.getTargetType());
				}
 
			} else {
				// With no deployed version, the database is marked as not subscribed and a warning
				// naming dbRole is added to list, which must accept DbruValidationMessage entries.
				db.setTargetImageSubscribed(false);
				fleetwarnMsg = MessageFormat.format(getMsgBundle().getString("DBRU_FLEET_NOT_DEPLOYED"),
						dbRole);
				list.add(new DbruValidationMessage(DbruValidationMessage.MessageType.WARNING, fleetwarnMsg));

				s_log.debug("dest OH guid is empty for the fleet subscribed target " + db.getTargetName()
						+ " target type : " + db.getTargetType());
			}
		} catch (SQLException e) {
			s_log.error("Exception caught.", e);
			throw e;
		}
	}
}
