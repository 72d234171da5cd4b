/*
 * Holds the state of one RMAN backup or recovery session for a database target and runs its RMAN
 * work on the target host. initialize reads the target and repository connections: database mode,
 * dbid, cluster GUID, recovery catalog settings, recovery area, Availability Machine connect
 * string, and counts of datafiles needing recovery. Three BackupConfig snapshots are kept:
 * m_origConfig is the baseline, m_currentConfig is edited, and m_tempConfig backs override mode;
 * saving sends the differences through an RMAN script, the repository, block change tracking and
 * the Availability Machine, stopping at the first failure. Remote steps build a Perl program from
 * OMS-side Perl libraries plus generated variable assignments, run it through the agent with host
 * credentials, and return an exit code string and a message. Catalog, scope and encryption
 * accessors delegate to the CatalogInfo, ScopeObject and RmanEncryption objects made in the
 * constructor.
 */
package oracle.sysman.emo.util.rec;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.SrvctlDatabaseInfo;
import oracle.sysman.db.rsc.rec.BackupMsg;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.rec.ConfigMsg;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBStateResult;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;

import org.apache.log4j.Category;

public class RmanObject
  extends DBJobObject
  implements RmanConstants, CacheBindingListener
{
  /**
   * Shared by every instance; most debug output, and the instance id counter in the constructor,
   * run only when debug is enabled on this category.
   */
  private static final Category m_logger = Category.getInstance("em.util.rec");
  /**
   * Passed to the static AmObject.getAMRcConnStr helper so its messages go to this class's log.
   */
  private static final EMLogger m_emLogger = new EMLogger(RmanObject.class);
  /**
   * The same file name is written as a literal when getOMSRMANPerlPath builds the path to the
   * library prepended to remote Perl programs.
   */
  private static final String RMAN_PL = "rman_o.pl";
  /**
   * Baseline config that the RMAN, MMV and repository save steps diff m_currentConfig against; it
   * is null until getBackupConfiguration or updateOrigWithCurr fills it.
   */
  private BackupConfig m_origConfig;
  /**
   * The config the UI edits and the save steps write out; it also holds the dbid returned by
   * getDbid.
   */
  private BackupConfig m_currentConfig;
  /**
   * Working copy returned by getBackupConfiguration in override mode; updateCurrWithTemp copies it
   * back into m_currentConfig.
   */
  private BackupConfig m_tempConfig;
  /**
   * Tablespace, PDB and datafile lists, loaded lazily by the getters below.
   */
  public ScopeObject m_scopeObject;
  /**
   * Cluster database name and GUID; an empty GUID means isRacTarget is false and getTargetGUID
   * falls back to m_targetGUID.
   */
  private String m_racDatabaseName = "";
  private String m_racDbGUID = "";
  /**
   * Only checkOngoingBackups sets this, and only to true.
   */
  private boolean hasOngoingBackups = false;
  /**
   * Only checkBackupJobs sets this, and only to true.
   */
  private boolean m_hasBackupJobs = false;
  public CatalogInfo m_catalogInfo;
  private int exitVal;
  /**
   * Error title and message copied from CatalogInfo after catalog lookups and verify calls, read
   * through getErrTitle and getErrMsg.
   */
  private String errTitle = "";
  private String errMsg = "";
  /**
   * True until the first successful repository save; initBackupConfiguration replaces it with the
   * value BackupConfig reports.
   */
  private boolean m_bNewConfig = true;
  /**
   * With m_bConfigReadOnly, this picks which snapshot getBackupConfiguration returns; read-only
   * takes precedence.
   */
  private boolean m_bOverrideConfig = false;
  private boolean m_bConfigReadOnly = false;
  /**
   * rmanScript is the script submitted as a job; rmanScriptCopy is the editable text; bModified
   * records that the copy diverged.
   */
  private String rmanScript = "";
  private String rmanScriptCopy = "";
  private boolean bModified = false;
  /**
   * Loaded on first use by getCommonMsgBundle with the locale at that moment.
   */
  private ResourceBundle commonBundle;
  private String m_emdUrl = "";
  /**
   * In embedded DB Console mode removeRCInfo treats the catalog as not discovered, remoteHostOp
   * skips the agent version check, and scope selection is told about the mode.
   */
  private boolean bEmbeddedDBConsoleMode = false;
  /**
   * Counts filled by initialize when the target is mounted or open; they stay 0 when those queries
   * are skipped or fail.
   */
  private int numDFNeedRecovery = 0;
  private int numDFWithError = 0;
  private int numOfflineTS = 0;
  private int numDFCorrupted = 0;
  /**
   * Last exit code string and message list from a test, bounce, start, open or save; callers read
   * it through getRemoteOpResult.
   */
  private ArrayList m_remoteOpResult = null;
  /**
   * Replaced by getDbLogAndCFTypeRemoteOp from v$database output.
   */
  private String m_openResetlogs = "NOT ALLOWED";
  public RmanEncryption m_rmanEncryption;
  /**
   * Counter used only to number instances in debug output; m_id stays 0 when debug is off.
   */
  private static int m_globalNumber = 0;
  private int m_id = 0;
  /**
   * Held only for callers through the getter and setter; remote operations in this class use
   * getOMSPerlPath instead.
   */
  private String m_omsPerlPathForHostCredsValidation = "";
  /**
   * m_honorSharedRCSettings and m_honorLocalRCSettings steer which repository catalog row
   * initRcvcatCred reads; the two access flags record whether the EM user may view the shared
   * catalog target and its credential.
   */
  private boolean m_honorSharedRCSettings = false;
  private boolean m_honorLocalRCSettings = false;
  private boolean m_havingRecCatCredAccess = false;
  private boolean m_havingRecCatTargetAccess = false;
  public AmObject m_amObject;
  
  /**
   * m_origConfig and m_tempConfig are not created here; they are filled lazily by
   * getBackupConfiguration or explicitly by the update methods.
   */
  public RmanObject()
  {
    if (m_logger.isDebugEnabled())
    {
      this.m_id = (m_globalNumber++);
      m_logger.debug("construct new rmanobject: id=" + this.m_id);
    }
    // Each helper gets its own logger; CatalogInfo and AmObject also get this object so they can
    // call back into it.
    this.m_currentConfig = new BackupConfig(new EMLogger(BackupConfig.class));
    this.m_rmanEncryption = new RmanEncryption(new EMLogger(RmanEncryption.class));
    this.m_catalogInfo = new CatalogInfo(this, new EMLogger(CatalogInfo.class));
    this.m_scopeObject = new ScopeObject(new EMLogger(ScopeObject.class));
    this.m_amObject = new AmObject(this, new EMLogger(AmObject.class));
  }
  
  /**
   * Order matters: the session is refreshed first, base fields are set, then RAC GUID, catalog
   * credentials, recovery area and Availability Machine settings are read, and last the
   * target-side counts.
   */
  public void initialize(EMConnection conn, EMConnection repConn, String targetName, String targetType)
  {
    // A stale target session is dropped rather than failing, so initialization goes on with
    // repository-only data and the target-side counts below are skipped.
    try
    {
      if (conn != null) {
        conn.refresh();
      }
    }
    catch (SQLException e)
    {
      if (m_logger.isDebugEnabled()) {
        m_logger.error("RmanObject.initialize(): Session no longer valid." + e);
      }
      conn = null;
      setTargetConnection(conn);
    }
    // Must run before initRacDbGUID and the catalog lookup, which read the target name, type and
    // GUID fields.
    super.initialize(conn, repConn, targetName, targetType);
    if (conn != null)
    {
      initDBMode();
      // A zero dbid is not copied, so the current config keeps whatever dbid it already holds.
      if (this.m_dbid != 0L) {
        setDbid(this.m_dbid);
      }
    }
    if (repConn != null)
    {
      // The RAC GUID is set before the catalog lookup because getTargetGUID returns it once set,
      // so catalog settings are read for the cluster database rather than the instance.
      initRacDbGUID(repConn);
      prepareAndCall_InitRcvcatCred(repConn);
    }
    // This runs even when conn was set to null above, so initRecoveryArea receives a null target
    // connection in that case.
    if (isDB10orHigher()) {
      this.m_currentConfig.initRecoveryArea(conn, repConn, this.m_targetGUID);
    }
    // BackupObject and RecoverObject subclasses skip this here and call initAMRcConnStr themselves
    // when they need it.
    if ((!(this instanceof BackupObject)) && (!(this instanceof RecoverObject)))
    {
      if (m_logger.isDebugEnabled()) {
        m_logger.debug("RmanObject.initialize: not a BackupObject or RecoverObject: call initAMRcConnStr()");
      }
      initAMRcConnStr(conn, repConn);
    }
    // Data file and tablespace counts need SYS privileges and a mounted or open database;
    // otherwise they keep their last values (0 on a new object).
    if ((conn != null) && (this.m_hasSysPriv))
    {
      if ((getDbStatus().equals("OPEN")) || (getDbStatus().equals("MOUNTED")))
      {
        initializeNumDFNeedRecovery();
        initializeNumDFWithError();
        // Block corruption counts are read only on 9.2 and later databases.
        if (isDB92orHigher()) {
          initializeNumDFCorrupted();
        }
      }
      if (getDbStatus().equals("OPEN"))
      {
        initializeNumOfflineTS();
        checkOngoingBackups();
      }
    }
  }
  
  /**
   * With bSkip true only the base initialize runs: RAC GUID, catalog settings, recovery area and
   * datafile counts stay unset, so isRacTarget is false.
   */
  public void initialize(EMConnection conn, EMConnection repConn, String targetName, String targetType, boolean bSkip)
  {
    if (bSkip) {
      super.initialize(conn, repConn, targetName, targetType);
    } else {
      initialize(conn, repConn, targetName, targetType);
    }
  }
  
  /**
   * Passes doDbDown false, so a CLOSED or DOWN database leaves the preferred connect string unset.
   */
  public void initAMRcConnStr(EMConnection conn, EMConnection repConn)
  {
    _initAMRcConnStr(conn, repConn, false);
  }
  
  /**
   * Callers pass doDbDown true to fill the connect string even when the database is down, using
   * the config already held.
   */
  public void initAMRcConnStr(EMConnection conn, EMConnection repConn, boolean doDbDown)
  {
    _initAMRcConnStr(conn, repConn, doDbDown);
  }
  
  /**
   * Fills in the preferred catalog connect string for an Availability Machine only once: it
   * returns early without a repository, before 10.2, without a catalog, or when a string is
   * already set.
   */
  private void _initAMRcConnStr(EMConnection conn, EMConnection repConn, boolean doDbDown)
  {
    boolean doInit;
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("RmanObject.initAMRcConnStr");
    }
    if (repConn == null) {
      return;
    }
    if (!isDB102orHigher()) {
      return;
    }
    if (!getUseRC()) {
      return;
    }
    CatalogInfo catalogInfo = getCatalogInfo();
    boolean preferredRcConnStr = catalogInfo.isPreferredRcConnStr();
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("RmanObject.initAMRcConnStr preferredRcConnStr: " + preferredRcConnStr);
    }
    if (preferredRcConnStr) {
      return;
    }
    String dbStatus = getDbStatus();
    boolean dbDown = (dbStatus.equals("CLOSED")) || (dbStatus.equals("DOWN"));
    // A down database is handled only when the caller asks for it with doDbDown; then the RMAN
    // configuration is not re-read from the target.
    if ((dbDown) && (!doDbDown)) {
      return;
    }
    // For BackupObject and RecoverObject the RMAN configuration is not re-read here, since doInit
    // is false for them.
    if (!dbDown)
    {
      doInit = (!(this instanceof BackupObject)) && (!(this instanceof RecoverObject));
      if ((doInit) && (conn != null))
      {
        this.m_currentConfig.initRmanConfiguration(conn);
        if (m_logger.isDebugEnabled()) {
          m_logger.debug("RmanObject.initAMRcConnStr initRmanConfiguration()");
        }
      }
    }
    // doInit is recomputed: a RecoverObject now passes true to getAMRcConnStr while a BackupObject
    // passes false, unlike the check above which excluded both.
    doInit = !(this instanceof BackupObject);
    String rcConnStr = AmObject.getAMRcConnStr(repConn, getUseRC(), this.m_currentConfig, catalogInfo, doInit, m_emLogger);
    // An empty or null result leaves any existing preferred connect string unchanged.
    if ((rcConnStr != null) && (!rcConnStr.isEmpty())) {
      catalogInfo.setPreferredRcConnStr(rcConnStr);
    }
  }
  
  /**
   * Must run after the base initialize, since it reads m_targetType, m_targetName and
   * m_targetGUID.
   */
  protected void initRacDbGUID(EMConnection repConn)
  {
    // For an instance of a cluster database the cluster database name and GUID replace the
    // target's own, so getTargetGUID returns the cluster GUID.
    if (this.m_targetType.equals("rac_database"))
    {
      this.m_racDbGUID = this.m_targetGUID;
      this.m_racDatabaseName = this.m_targetName;
    }
    else
    {
      // Index 0 holds the cluster database name and index 1 its GUID; their contents decide
      // whether isRacTarget becomes true.
      String[] racInfo = RacTargetUtil.getRacOrClusterInfo(repConn, this.m_targetName, this.m_targetType);
      this.m_racDatabaseName = racInfo[0];
      this.m_racDbGUID = racInfo[1];
    }
  }
  
  /**
   * Loads catalog settings into m_catalogInfo; for a standby controlfile it also looks up the
   * primary and records whether the standby shows Availability Machine settings.
   */
  protected void prepareAndCall_InitRcvcatCred(EMConnection repConn)
  {
    if (repConn != null)
    {
      CallableStatement cstmt = null;
      try
      {
        // For a standby controlfile the primary's GUID is looked up so the primary's catalog can
        // decide whether the standby shows Availability Machine settings.
        if (isStandbyControlfile())
        {
          if (m_logger.isDebugEnabled()) {
            m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() isStandbyControlfile()=true");
          }
          String primaryTargetGUID = null;
          // The call takes the standby GUID and the EM user name and returns the primary's target
          // GUID as output parameter 3, registered as type 12, which is java.sql.Types.VARCHAR.
          cstmt = repConn.prepareCall(BackupSQLList.getPrmyDetails);
          cstmt.clearParameters();
          cstmt.setString(1, getTargetGUID());
          cstmt.setString(2, getEMUserName());
          if (m_logger.isDebugEnabled())
          {
            m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() standbyGUID=" + getTargetGUID());
            m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() EMUserName=" + getEMUserName());
          }
          cstmt.registerOutParameter(3, 12);
          cstmt.execute();
          primaryTargetGUID = cstmt.getString(3);
          if (m_logger.isDebugEnabled()) {
            m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() primaryGUID=" + primaryTargetGUID);
          }
          // The standby's own catalog settings are loaded first, so getUseRC below reflects the
          // standby before the primary is considered.
          initRcvcatCred(repConn);
          
          boolean useRC = getUseRC();
          if (m_logger.isDebugEnabled()) {
            m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() useRC=" + useRC);
          }
          // An empty or null primary GUID skips the primary lookup, leaving useRC as the standby's
          // own value.
          if ((primaryTargetGUID != null) && (primaryTargetGUID.length() > 0))
          {
            boolean primaryConfiguredForAvM = false;
            CatalogInfo catalogInfo = getCatalogInfo();
            // When the standby has its own catalog, a separate CatalogInfo is filled for the
            // primary so the standby's settings are not overwritten.
            if (useRC) {
              catalogInfo = new CatalogInfo(this, new EMLogger(CatalogInfo.class));
            }
            initRcvcatCred(repConn, catalogInfo, true, primaryTargetGUID);
            String primaryRcGUID = catalogInfo.getRcTargetGUID();
            primaryConfiguredForAvM = getConfiguredForAvM(repConn, primaryRcGUID);
            if (m_logger.isDebugEnabled()) {
              m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() primaryConfiguredForAvM=" + primaryConfiguredForAvM);
            }
            if (primaryConfiguredForAvM)
            {
              setPrimaryCatalogInfoAvM(catalogInfo);
              // Without its own catalog the standby takes the primary's use-catalog flag and
              // clears its catalog info; the primary's username and target GUID are kept in
              // m_primaryCatalogInfoAvM.
              if (!useRC)
              {
                useRC = catalogInfo.getUseRC();
                if (m_logger.isDebugEnabled()) {
                  m_logger.debug("RmanObject.prepareAndCall_InitRcvcatCred() primary useRC=" + useRC);
                }
                removeRCInfo();
              }
            }
          }
          // Shows standby Availability Machine settings when either the standby uses a catalog or
          // it took the primary's use-catalog flag above.
          setShowPhyStandbyAvM(useRC);
        }
        else
        {
          initRcvcatCred(repConn);
        }
        // After the standby branch finishes, return skips the catch fallback; only an SQLException
        // re-runs the plain catalog lookup.
        return;
      }
      catch (SQLException e)
      {
        m_logger.error("RmanObject.prepareAndCall_InitRcvcatCred() Exception occurred while getting details about Primary for a physical standby \n" + e);
        initRcvcatCred(repConn);
      }
      finally
      {
        // In the non-standby branch cstmt stays null, so this close has nothing to release.
        JDBCUtil.close(cstmt);
      }
    }
  }
  
  public CatalogInfo getCatalogInfo()
  {
    return this.m_catalogInfo;
  }
  
  private void initRcvcatCred(EMConnection repConn)
  {
    initRcvcatCred(repConn, getCatalogInfo(), false, null);
  }
  
  /**
   * Resolves which catalog settings apply: with a Recovery Appliance local settings win;
   * otherwise, when shared settings are honored, user-specific settings are used if present, else
   * the shared "*" row.
   */
  private void initRcvcatCred(EMConnection repConn, CatalogInfo catalogInfo, boolean bUseSuppliedTGUID, String strSuppliedTGUID)
  {
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("RmanObject.initRcvcatCred");
    }
    String emUserName = getEMUserName();
    String targetGUId = null;
    boolean isUserRCSPresent = false;
    boolean isRAConfigured = false;
    try
    {
      // A failure reading the MMV parameter counts as no Recovery Appliance, so the supplied
      // primary GUID may still be used.
      String mmvParameter = new BackupConfig(new EMLogger(BackupConfig.class)).getMMVParameter(getTargetConnection());
      isRAConfigured = RecUtils.isRAConfigured(mmvParameter);
      m_logger.debug("RmanObject.initRcvcatCred -  RA configured : " + isRAConfigured);
      if (isRAConfigured) {
        setHonorLocalRCSettings(true);
      }
    }
    catch (SQLException e)
    {
      m_logger.error("SQL Exception occurred while calling method isRAConfigured() ");
    }
    // Example: no Recovery Appliance and a supplied primary GUID means the primary's GUID is used
    // and shared settings are honored; with a Recovery Appliance the standby's own GUID is used
    // even when a primary GUID is supplied.
    if ((!isRAConfigured) && (bUseSuppliedTGUID))
    {
      targetGUId = strSuppliedTGUID;
      setHonorSharedRCSettings(true);
      m_logger.debug("RmanObject.initRcvcatCred -  using strSuppliedTGUID for stand by : " + strSuppliedTGUID);
    }
    else
    {
      targetGUId = getTargetGUID();
    }
    // User-specific settings are looked up only when shared settings are honored and an EM user
    // name is known.
    if ((!isRAConfigured) && (isHonorSharedRCSettings()) && (emUserName != null) && (emUserName.length() > 0))
    {
      isUserRCSPresent = catalogInfo.isUserRecoveryCatalogSettingsPresent(repConn, targetGUId, emUserName);
      // With no target GUID there is no fallback to the shared row; the user name is kept and
      // local settings follow whether user settings were found.
      if ((isUserRCSPresent) || (targetGUId == null) || (targetGUId.length() <= 0))
      {
        setHonorLocalRCSettings(isUserRCSPresent);
        m_logger.debug("RmanObject.initRcvcatCred -  using user specifc RCS for user : " + emUserName);
      }
      else
      {
        // "*" as the EM user name makes CatalogInfo read the shared settings row instead of the
        // user's row.
        emUserName = "*";
        m_logger.debug("RmanObject.initRcvcatCred -  using shared RCS ");
      }
    }
    m_logger.debug("RmanObject.initRcvcatCred - Before calling catalogInfo.initRcvcatCred - useRC : " + getUseRC());
    // When fetchStandbyrcvcatDetails is set the supplied GUID is ignored and the catalog is read
    // for this target.
    catalogInfo.initRcvcatCred(repConn, isFetchStandbyrcvcatDetails() ? false : bUseSuppliedTGUID, strSuppliedTGUID, getTargetGUID(), getCommonMsgBundle(), emUserName);
    m_logger.debug("RmanObject.initRcvcatCred - After calling catalogInfo.initRcvcatCred - useRC : " + getUseRC());
    // The same test is repeated after CatalogInfo has loaded, so the access checks below see the
    // loaded catalog database and credential GUID.
    if ((!isRAConfigured) && (isHonorSharedRCSettings()) && (emUserName != null) && (emUserName.length() > 0)) {
      if ((isUserRCSPresent) || (targetGUId == null) || (targetGUId.length() <= 0))
      {
        setHonorLocalRCSettings(isUserRCSPresent);
        m_logger.debug("Honoring local settings for user :  " + getEMUserName());
      }
      else
      {
        // Catalog names containing ":" are not EM-discovered targets, so no target permission
        // check is made for them.
        if ((catalogInfo != null) && (catalogInfo.getRcDiscovered()) && (!catalogInfo.getRcDatabase().contains(":"))) {
          try
          {
            boolean hasRCTargetViewPrivilege = EMAuthzService.checkEMTargetPermission("VIEW_TARGET", catalogInfo.getRcDatabaseWithoutType(), catalogInfo.getRcvcatTargetType());
            setHavingRecCatTargetAccess(hasRCTargetViewPrivilege);
            m_logger.debug("RmanObject.initRcvcatCred - hasRCTargetViewPrivilege : " + hasRCTargetViewPrivilege);
          }
          catch (Exception ex)
          {
            // Missing view access to the shared catalog target turns catalog use off for this
            // object.
            setHavingRecCatTargetAccess(false);
            setUseRC(false);
            m_logger.debug(getEMUserName() + " doesn't have shared recovery catalog target access");
            StringWriter stack = new StringWriter(1000);
            ex.printStackTrace(new PrintWriter(stack));
            m_logger.error(stack);
          }
        }
        String rcCredsGUID = catalogInfo.getRcCredsGUID();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        // A blank credential GUID skips the check and leaves m_havingRecCatCredAccess at its
        // previous value.
        if ((rcCredsGUID != null) && (rcCredsGUID.trim().length() > 0)) {
          try
          {
            EMCredentialReference rcCredsRef = cs.getCredentialReference(rcCredsGUID);
            if (rcCredsRef != null) {
              setHavingRecCatCredAccess(true);
            }
            m_logger.debug("RmanObject.initRcvcatCred - hasRCTargetViewPrivilege : " + (rcCredsRef != null));
          }
          catch (EMCredentialException ex)
          {
            setHavingRecCatCredAccess(false);
            // A credential that cannot be read also turns catalog use off; a null reference
            // without an exception leaves the access flag unchanged.
            setUseRC(false);
            m_logger.debug(getEMUserName() + " doesn't have access to the Recovery Catalog Credential");
            StringWriter stack = new StringWriter(1000);
            ex.printStackTrace(new PrintWriter(stack));
            m_logger.error(stack);
          }
        }
      }
    }
    m_logger.debug("RmanObject.initRcvcatCred - Params -  userRC : " + getUseRC() + ", emUserName :" + emUserName + ", isRAConfigured :" + isRAConfigured + ", isUserRCSPresent : " + isUserRCSPresent + ", bUseSuppliedTGUID :" + bUseSuppliedTGUID + ", strSuppliedTGUID: " + strSuppliedTGUID + ", rc connect string : " + getRcConnStr());
    
    // Copied whether or not the lookup succeeded, so an earlier error is replaced by whatever
    // CatalogInfo now holds.
    setErrTitle(catalogInfo.getErrTitle());
    setErrMsg(catalogInfo.getErrMsg());
  }
  
  /**
   * When set, initRcvcatCred reads catalog details for this target even if a primary GUID was
   * supplied.
   */
  private boolean fetchStandbyrcvcatDetails = false;
  /**
   * The same query text is written inline in setDbStatusForRac.
   */
  private static final String GET_RAC_TARGET_STATUS = "select count(*) from gv$instance where STATUS = ?";
  
  public void setFetchStandbyrcvcatDetails(boolean fetchStandbyrcvcatDetails)
  {
    this.fetchStandbyrcvcatDetails = fetchStandbyrcvcatDetails;
  }
  
  public boolean isFetchStandbyrcvcatDetails()
  {
    return this.fetchStandbyrcvcatDetails;
  }
  
  /**
   * Because initRacDbGUID copies the target GUID for rac_database targets, this is true for
   * cluster databases and for instances that RacTargetUtil maps to a cluster.
   */
  public boolean isRacTarget()
  {
    return (this.m_racDbGUID != null) && (this.m_racDbGUID.length() > 0);
  }
  
  public String getRacDatabaseName()
  {
    return this.m_racDatabaseName;
  }
  
  public void populateDiscoveredDatabases(EMConnection repConn)
  {
    getCatalogInfo().populateDiscoveredDatabases(repConn);
  }
  
  /**
   * Like the other verify methods below, the catalog's error title and message are copied after
   * the call, so getErrTitle and getErrMsg describe this verification whether it passed or failed.
   */
  public boolean verifyRcvcatSchema(EMConnection repConn)
  {
    boolean verify = false;
    verify = getCatalogInfo().verifyRcvcatSchema(repConn, getCommonMsgBundle(), this);
    
    setErrTitle(getCatalogInfo().getErrTitle());
    setErrMsg(getCatalogInfo().getErrMsg());
    
    return verify;
  }
  
  public boolean verifyTargetInRC(EMConnection repConn)
  {
    boolean verify = false;
    verify = getCatalogInfo().verifyTargetInRC(repConn, this.m_targetConn, isDB10orHigher(), getDbStatus(), getDbName(), getDbid(), getCommonMsgBundle());
    
    setErrTitle(getCatalogInfo().getErrTitle());
    setErrMsg(getCatalogInfo().getErrMsg());
    
    return verify;
  }
  
  public boolean verifyPre10NomountTargetInRC()
  {
    boolean verify = false;
    verify = getCatalogInfo().verifyPre10NomountTargetInRC(getDbName(), getCommonMsgBundle());
    
    setErrTitle(getCatalogInfo().getErrTitle());
    setErrMsg(getCatalogInfo().getErrMsg());
    
    return verify;
  }
  
  /**
   * The overload with p_rcCredGUID also records the catalog credential GUID; the other leaves it
   * to CatalogInfo.
   */
  public void initRCInfo(boolean p_userRC, String p_rcUsername, String p_rcPassword, String p_rcConnStr, String p_rcGUID, String p_rcTargetGUID, String p_targetName, String p_targetType, String p_targetTypeDisplayName, String p_rcCredGUID)
  {
    getCatalogInfo().initRCInfo(p_userRC, p_rcUsername, p_rcPassword, p_rcConnStr, p_rcGUID, p_rcTargetGUID, p_targetName, p_targetType, p_targetTypeDisplayName, p_rcCredGUID, getCommonMsgBundle());
  }
  
  public void initRCInfo(boolean p_userRC, String p_rcUsername, String p_rcPassword, String p_rcConnStr, String p_rcGUID, String p_rcTargetGUID, String p_targetName, String p_targetType, String p_targetTypeDisplayName)
  {
    getCatalogInfo().initRCInfo(p_userRC, p_rcUsername, p_rcPassword, p_rcConnStr, p_rcGUID, p_rcTargetGUID, p_targetName, p_targetType, p_targetTypeDisplayName, getCommonMsgBundle());
  }
  
  public void saveOrigRCInfo()
  {
    getCatalogInfo().saveOrigRCInfo();
  }
  
  public void revertToOrigRCInfo()
  {
    getCatalogInfo().revertToOrigRCInfo();
  }
  
  public void removeRCInfo()
  {
    // In embedded DB Console mode the catalog is removed as not discovered.
    boolean rcvcatDiscovered = !getEmbeddedDBConsoleMode();
    getCatalogInfo().removeRCInfo(rcvcatDiscovered);
  }
  
  public void initBackupConfiguration(EMConnection repConn)
  {
    // The returned flag decides whether the first repository save inserts or updates.
    this.m_bNewConfig = this.m_currentConfig.initBackupConfiguration(repConn, getTargetGUID());
  }
  
  protected void initRmanConfiguration()
  {
    // Before 9.0.1 the RMAN configuration is not read at all and the scope lists stay unloaded.
    if (!isDB901orHigher()) {
      return;
    }
    this.m_currentConfig.initRmanConfiguration(this.m_targetConn);
    // Tablespaces are loaded before the excluded list is read, since that list comes from the
    // scope's tablespace items.
    if (getScopeObject().getTablespaces() == null) {
      initializeTablespaces();
    }
    String excludedTS = getScopeObject().getExcludedTablespaces();
    this.m_currentConfig.setExcludedTSList(excludedTS);
    if (getScopeObject().getPdbs() == null) {
      initializePdbs();
    }
  }
  
  public ScopeObject getScopeObject()
  {
    return this.m_scopeObject;
  }
  
  private void initializeTablespaces()
  {
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("RmanObject.initializeTablespaces()");
    }
    // Dropped tablespaces come from the recovery catalog connection; otherwise the scope reads
    // tablespaces through this object.
    if (queryDroppedTS()) {
      try
      {
        EMConnection rcConn = getRcConnection();
        ResourceBundle recoveryBundle = ResourceBundle.getBundle(RecoveryMsg.class.getName(), getLocale());
        getScopeObject().initializeTablespaces(this, rcConn, getDbid(), recoveryBundle);
      }
      catch (Exception e)
      {
        // A failure is logged and the tablespace list stays as ScopeObject left it, so callers may
        // see null.
        m_logger.error("RmanObject.initializeTablespaces() Exception: " + e);
      }
    } else {
      getScopeObject().initializeTablespaces(this);
    }
  }
  
  private void initializePdbs()
  {
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("RmanObject.initializePdbs()");
    }
    getScopeObject().initializePdbs(this);
  }
  
  private void initializeDatafiles()
  {
    getScopeObject().initializeDatafiles(this);
  }
  
  /**
   * Each count method reads one row; a query failure is logged and leaves the previous count.
   */
  private void initializeNumDFNeedRecovery()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // Counts datafile headers whose recover column is YES.
      stmt = getTargetConnection().prepareStatement("SELECT count(h.file#) from v$datafile_header h where h.recover = 'YES'");
      
      rs = stmt.executeQuery();
      if (rs.next()) {
        this.numDFNeedRecovery = rs.getInt(1);
      }
    }
    catch (SQLException e)
    {
      m_logger.error("RmanObject.initializeNumDFNeedRecovery() SQLException: " + e);
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  private void initializeNumDFWithError()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // Counts datafile headers that report any error.
      stmt = getTargetConnection().prepareStatement("SELECT count(h.file#) from v$datafile_header h where h.error is not null");
      
      rs = stmt.executeQuery();
      if (rs.next()) {
        this.numDFWithError = rs.getInt(1);
      }
    }
    catch (SQLException e)
    {
      m_logger.error("RmanObject.initializeNumDFWithError() SQLException: " + e);
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  private void initializeNumOfflineTS()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Temporary tablespaces that are locally managed are left out of the offline count.
    String query = "SELECT count(tablespace_name) from dba_tablespaces where status = 'OFFLINE' and not (contents = 'TEMPORARY' and extent_management = 'LOCAL')";
    try
    {
      stmt = getTargetConnection().prepareStatement(query);
      rs = stmt.executeQuery();
      if (rs.next()) {
        this.numOfflineTS = rs.getInt(1);
      }
    }
    catch (SQLException e)
    {
      m_logger.error("RmanObject.initializeNumOfflineTS() SQLException: " + e);
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  public void initializeNumDFCorrupted()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // For a PDB, rows of v$database_block_corruption in that PDB are counted; otherwise distinct
      // file numbers are counted. Example: two corrupt blocks in one file count 2 for a PDB and 1
      // otherwise.
      if (isPDB())
      {
        stmt = getTargetConnection().prepareStatement("select count(*) from v$database_block_corruption c, v$datafile d, v$pdbs p where c.file# = d.file# and d.con_id = p.con_id and p.name = ?");
        
        stmt.setString(1, getPdbName());
      }
      else
      {
        stmt = getTargetConnection().prepareStatement("SELECT count(unique(file#)) FROM v$database_block_corruption");
      }
      rs = stmt.executeQuery();
      if (rs.next()) {
        this.numDFCorrupted = rs.getInt(1);
      }
    }
    catch (SQLException e)
    {
      m_logger.error("RmanObject.initializeNumDFCorrupted() SQLException: " + e);
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  public boolean isBlockIdSpecified()
  {
    return getScopeObject().isBlockIdSpecified();
  }
  
  public boolean isDbaSpecified()
  {
    return getScopeObject().isDbaSpecified();
  }
  
  /**
   * Needs an open database; initialize calls it only then.
   */
  private void checkOngoingBackups()
  {
    PreparedStatement stmt = null;
    Vector v = new Vector();
    ResultSet rs = null;
    try
    {
      // Any single ACTIVE row in v$backup is enough; the rows are not read further.
      stmt = getTargetConnection().prepareStatement("SELECT file# from v$backup where status = 'ACTIVE'");
      rs = stmt.executeQuery();
      if (rs.next()) {
        this.hasOngoingBackups = true;
      }
    }
    catch (SQLException e)
    {
      m_logger.error("RmanObject.checkOngoingBackups() SQLException: " + e);
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  /**
   * Counts this EM user's Backup jobs on this target whose internal status is in the listed set,
   * and sets the flag when there is at least one.
   */
  public void checkBackupJobs(EMConnection repConn)
  {
    PreparedStatement stmt = null;
    Vector v = new Vector();
    ResultSet rs = null;
    try
    {
      if ((getEMUserName() == null) || (this.m_targetGUID == null)) {
        return;
      }
      stmt = repConn.prepareStatement("select count(*) from mgmt$jobs j, mgmt$job_execution_history s where j.job_id=s.job_id and j.job_owner=? and j.job_type='Backup' and s.status_internal IN (1,2,6,7,11) and s.target_guid=HEXTORAW(?)");
      
      stmt.setString(1, getEMUserName());
      // m_targetGUID is used directly, so for a cluster instance the instance's own GUID is
      // matched rather than the cluster GUID.
      stmt.setString(2, this.m_targetGUID);
      rs = stmt.executeQuery();
      if ((rs.next()) && (rs.getInt(1) > 0)) {
        this.m_hasBackupJobs = true;
      }
    }
    catch (SQLException e)
    {
      m_logger.error("RmanObject.checkBackupJobs() SQLException: " + e);
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  public void revertCurrToOrig()
  {
    if (m_logger.isDebugEnabled())
    {
      if (this.m_currentConfig != null) {
        m_logger.debug("m_currentConfig: " + this.m_currentConfig.getExcludedTSList());
      }
      if (this.m_origConfig != null) {
        m_logger.debug("m_origConfig: " + this.m_origConfig.getExcludedTSList());
      }
    }
    // The current config becomes a clone so later edits do not change m_origConfig; this throws if
    // no original was captured yet.
    this.m_currentConfig = ((BackupConfig)this.m_origConfig.clone());
    // The scope's tablespace exclusion marks are reset from the original config so the UI matches
    // the reverted settings.
    resetExcludedInTablespaces(this.m_origConfig);
  }
  
  /**
   * m_tempConfig becomes a clone of the current config, discarding earlier edits made in override
   * mode.
   */
  public void revertTempToCurr()
  {
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("called");
    }
    this.m_tempConfig = ((BackupConfig)this.m_currentConfig.clone());
  }
  
  /**
   * Makes the current settings the new baseline, so later diff scripts only carry changes made
   * after this call.
   */
  public void updateOrigWithCurr()
  {
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("called");
    }
    this.m_origConfig = ((BackupConfig)this.m_currentConfig.clone());
  }
  
  public void updateCurrWithTemp()
  {
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("called");
    }
    // Throws if m_tempConfig was never filled by getBackupConfiguration or revertTempToCurr.
    this.m_currentConfig = ((BackupConfig)this.m_tempConfig.clone());
  }
  
  public void resetExcludedTSList()
  {
    // Writes the scope's excluded tablespace marks into the current config's excluded list.
    getScopeObject().resetExcludedTSList(this.m_currentConfig, isDB901orHigher());
  }
  
  public void resetExcludedInTablespaces(BackupConfig config)
  {
    getScopeObject().resetExcludedInTablespaces(config, isDB901orHigher());
  }
  
  /**
   * The Oracle home and SID set here are the arguments remoteOp passes to the remote Perl program.
   */
  public void setOracleHomeSidUrl(String home, String sid, String url)
  {
    this.m_oracleHome = home;
    this.m_sid = sid;
    this.m_emdUrl = url;
  }
  
  public void setEmdUrl(String url)
  {
    this.m_emdUrl = url;
  }
  
  public String getEmdUrl()
  {
    return this.m_emdUrl;
  }
  
  public void revertMMVParms()
  {
    // Only the tape parameters go back to their original values; the rest of the current config
    // keeps its edits.
    this.m_currentConfig.setTapeParms(this.m_origConfig.getTapeParms());
  }
  
  /**
   * Takes lazy snapshots of the original and temp configs on first call; the read-only flag wins
   * over override, which wins over the current config.
   */
  public BackupConfig getBackupConfiguration()
  {
    // Example: with read-only false and override true the first call clones the current config
    // into both snapshots and returns m_tempConfig.
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("clone m_orgConfig and m_tempConfig from m_currentConfig");
    }
    if (this.m_origConfig == null) {
      this.m_origConfig = ((BackupConfig)this.m_currentConfig.clone());
    }
    if (this.m_tempConfig == null) {
      this.m_tempConfig = ((BackupConfig)this.m_currentConfig.clone());
    }
    if (getConfigReadOnly()) {
      return this.m_origConfig;
    }
    if (getOverrideConfig()) {
      return this.m_tempConfig;
    }
    return this.m_currentConfig;
  }
  
  /**
   * Returns the cluster GUID once initRacDbGUID has set one, so catalog and repository lookups use
   * the cluster database for instances.
   */
  public String getTargetGUID()
  {
    if ((this.m_racDbGUID != null) && (this.m_racDbGUID.length() > 0)) {
      return this.m_racDbGUID;
    }
    return this.m_targetGUID;
  }
  
  public long getDbid()
  {
    // The dbid lives in the current config, so replacing that config through setCurrentConfig or
    // revertCurrToOrig changes the value returned here.
    return getCurrentConfig().getdbid();
  }
  
  public void setDbid(long id)
  {
    getCurrentConfig().setdbid(id);
  }
  
  public boolean getUseRecoveryArea()
  {
    return this.m_currentConfig.getUseRecoveryArea();
  }
  
  public String getRecoveryArea()
  {
    return this.m_currentConfig.getRecoveryArea();
  }
  
  public void setRecoveryArea(String ra)
  {
    this.m_currentConfig.setRecoveryArea(ra);
  }
  
  public boolean getUseOmf()
  {
    return this.m_currentConfig.getUseOmf();
  }
  
  public String getOmfLocation()
  {
    return this.m_currentConfig.getOmfLocation();
  }
  
  public void setEmbeddedDBConsoleMode(boolean isEmbedded)
  {
    this.bEmbeddedDBConsoleMode = isEmbedded;
  }
  
  public boolean getEmbeddedDBConsoleMode()
  {
    return this.bEmbeddedDBConsoleMode;
  }
  
  /**
   * Returns ["0", ""] without running RMAN before 9.0.1 or when nothing differs from the original.
   */
  protected ArrayList saveMMVParms()
  {
    // Starts as ["0", ""], the success result returned when nothing is run.
    ArrayList result = new ArrayList();
    result.add("0");
    result.add("");
    if (!isDB901orHigher()) {
      return result;
    }
    // The script holds only media management settings that differ from m_origConfig.
    String rmanScript = this.m_currentConfig.getRmanSaveMMVScript(this.m_origConfig);
    if (rmanScript.length() == 0) {
      return result;
    }
    result.clear();
    return rmanScriptRemoteOp(rmanScript);
  }
  
  /**
   * Validation errors are stored as the result and stop the save; the repository connection is
   * closed either way.
   */
  public void saveConfiguration()
  {
    // The connection comes from the base object and is closed in the finally block below, so
    // callers must not reuse it.
    EMConnection repConn = (EMConnection)getRepositoryConnection();
    try
    {
      ArrayList result = verifyBackupSettings(repConn);
      if (!result.isEmpty())
      {
        setRemoteOpResult(result);
        return;
      }
      // Only reached when every validation passed.
      setRemoteOpResult(saveConfiguration(repConn));
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }
  
  public ArrayList saveConfiguration(EMConnection repConn)
  {
    return saveConfiguration(repConn, true);
  }
  
  /**
   * Returns a list of exit code string and message; saving stops at the first step with a non-zero
   * code, so later steps run only after RMAN, repository and block change tracking all succeed.
   */
  public ArrayList saveConfiguration(EMConnection repConn, boolean useDefaultRCSetting)
  {
    // The connection is stored on the object before the remote RMAN call and the repository save.
    setRepositoryConnection(repConn);
    // Turning off redo transport to the only remote destination also sets the archive log deletion
    // policy to none.
    if ((this.m_amObject.isDeconfigureSendRedo(this.m_currentConfig, this.m_origConfig)) && (this.m_currentConfig.getRemoteDestCount() == 1)) {
      this.m_currentConfig.setArchiveLogPolicyForNone(true);
    }
    // Step 1: RMAN CONFIGURE commands for settings that differ from the original, run on the host.
    ArrayList result = saveRmanConfiguration(repConn, useDefaultRCSetting);
    String exitVal = (String)result.get(0);
    int errCode = Integer.parseInt(exitVal);
    if (errCode != 0) {
      return result;
    }
    // Step 2: repository copy of the backup settings, inserted on the first save and updated
    // afterwards.
    result = this.m_currentConfig.saveBackupConfiguration(repConn, this.m_bNewConfig, this.m_origConfig, getTargetGUID());
    exitVal = (String)result.get(0);
    errCode = Integer.parseInt(exitVal);
    if (errCode != 0) {
      return result;
    }
    // After the first successful repository save, later saves update instead of insert.
    if (this.m_bNewConfig) {
      this.m_bNewConfig = false;
    }
    // Step 3: block change tracking changes applied over the target connection.
    result = this.m_currentConfig.saveBlockChangeTracking(this.m_targetConn, this.m_origConfig);
    exitVal = (String)result.get(0);
    errCode = Integer.parseInt(exitVal);
    if (errCode != 0) {
      return result;
    }
    try
    {
      EMCredentialReference dbCredRef = null;
      EMCredentialReference dbHostCredRef = null;
      // When host credential references are in use they are saved first so the Availability
      // Machine step receives references with stored GUIDs; otherwise both stay null.
      if (useHostCredRef())
      {
        super.saveCredentials();
        dbHostCredRef = getHostCredRef();
        dbCredRef = getDBCredRef();
      }
      result = this.m_amObject.saveAvailabilityMachine(repConn, this.m_targetConn, this.m_currentConfig, this.m_origConfig, getLocale(), getTargetName(), getTargetType(), getTargetGUID(), getUseRC(), dbCredRef, dbHostCredRef);
      
      exitVal = (String)result.get(0);
      errCode = Integer.parseInt(exitVal);
      if (errCode != 0) {
        return result;
      }
    }
    catch (SQLException ex)
    {
      // The list from the last step is cleared and reused for the failure result.
      result.clear();
      result.add("1");
      result.add(ex.getMessage());
      return result;
    }
    catch (EMCredentialException ex)
    {
      result.clear();
      result.add("1");
      result.add(ex.getMessage());
      return result;
    }
    // Here result is the Availability Machine step's result with code 0.
    return result;
  }
  
  public boolean getConfiguredForAM()
  {
    // Depends on both the catalog flag and the current config, so it changes when either is
    // edited.
    return AmObject.getConfiguredForAM(getUseRC(), this.m_currentConfig);
  }
  
  /**
   * Returns an empty list when everything passes; otherwise the first element is
   * ERROR_VALIDATION_TITLE followed by message keys, some with a label argument after them.
   */
  private ArrayList verifyBackupSettings(EMConnection repConn)
  {
    // Example: a missing disk location and a non-compliant snapshot controlfile give
    // ["ERROR_VALIDATION_TITLE", "DISK_BKP_LOC_ERR", "ROOH_ERROR", <snapshot controlfile label>].
    String autoBkpLoc = this.m_currentConfig.getDiskAutoBackupLoc();
    boolean isautoBkpLoc = true;
    ArrayList result = new ArrayList();
    // Called for its side effect of loading the cached common bundle; the return value is not
    // used.
    getCommonMsgBundle();
    ResourceBundle configBundle = ResourceBundle.getBundle(ConfigMsg.class.getName(), getLocale());
    
    // Disk location messages come first, right after the title, because this check runs before the
    // others.
    verifyBackupLocation(repConn, result);
    
    String snapshotControlfile = this.m_currentConfig.getSnapshotControlfile();
    
    boolean roohCompliance = validateROOHCompliance(snapshotControlfile);
    // The compliance checks add messages only when ROOH issues count as errors.
    boolean isROOHIssueAnError = isROOHIssueAnError();
    String roohMsgID = "ROOH_ERROR";
    if ((!roohCompliance) && (isROOHIssueAnError))
    {
      if (result.isEmpty()) {
        result.add("ERROR_VALIDATION_TITLE");
      }
      result.add(roohMsgID);
      result.add(configBundle.getString("SNAPSHOT_CONTROLFILE_LABEL"));
    }
    String blockChangeTrackingFile = this.m_currentConfig.getBlockChangeTrackingFile();
    roohCompliance = validateROOHCompliance(blockChangeTrackingFile);
    if ((!roohCompliance) && (isROOHIssueAnError))
    {
      if (result.isEmpty()) {
        result.add("ERROR_VALIDATION_TITLE");
      }
      result.add(roohMsgID);
      result.add(configBundle.getString("BLOCK_CHANGE_FILE"));
    }
    // ASM locations, which start with "+", and empty locations are not checked on the host.
    if ((!"".equals(autoBkpLoc)) && (!autoBkpLoc.startsWith("+")))
    {
      // isDirExists fills this table only when the remote check itself fails.
      Hashtable existTable = new Hashtable();
      isautoBkpLoc = isDirExists(repConn, getTargetName(), getTargetType(), autoBkpLoc, existTable);
      // A non-empty table means the remote check itself failed, which is reported as
      // REMOTE_OP_ERROR rather than a missing directory.
      if (existTable.isEmpty()) {
        if (!isautoBkpLoc)
        {
          if (result.isEmpty()) {
            result.add("ERROR_VALIDATION_TITLE");
          }
          result.add("AUTO_BKP_LOC_ERR");
        }
        else
        {
          roohCompliance = validateROOHCompliance(autoBkpLoc);
          if ((!roohCompliance) && (isROOHIssueAnError))
          {
            if (result.isEmpty()) {
              result.add("ERROR_VALIDATION_TITLE");
            }
            result.add(roohMsgID);
            result.add(configBundle.getString("AUTOBACKUP_LOCATION"));
          }
        }
      }
      else
      {
        if (result.isEmpty()) {
          result.add("ERROR_VALIDATION_TITLE");
        }
        result.add("REMOTE_OP_ERROR");
      }
    }
    return result;
  }
  
  public boolean verifyBackupLocation(EMConnection repConn, ArrayList result)
  {
    // Runs before the remote test in testDiskConnection and inside verifyBackupSettings; messages
    // are appended to the caller's list.
    String diskBkpLoc = this.m_currentConfig.getDiskLocation();
    boolean isCheckDiskLoc = true;
    
    getCommonMsgBundle();
    // An empty location skips both the format stripping and the host check.
    if (!"".equals(diskBkpLoc)) {
      // A format such as "/u01/bk/%U" is checked as "/u01/bk".
      if (diskBkpLoc.indexOf("%") != -1) {
        diskBkpLoc = stripFormatSpecs(diskBkpLoc);
      }
    }
    if ((!"".equals(diskBkpLoc)) && (!diskBkpLoc.startsWith("+")))
    {
      Hashtable existTable = new Hashtable();
      isCheckDiskLoc = isDirExists(repConn, getTargetName(), getTargetType(), diskBkpLoc, existTable);
      
      if (existTable.isEmpty()) {
        if (!isCheckDiskLoc)
        {
          if (result.isEmpty()) {
            result.add("ERROR_VALIDATION_TITLE");
          }
          result.add("DISK_BKP_LOC_ERR");
        }
        else
        {
          boolean roohCompliance = validateROOHCompliance(diskBkpLoc);
          boolean isROOHIssueAnError = isROOHIssueAnError();
          if ((!roohCompliance) && (isROOHIssueAnError))
          {
            ResourceBundle backupBundle = ResourceBundle.getBundle(BackupMsg.class.getName(), getLocale());
            if (result.isEmpty()) {
              result.add("ERROR_VALIDATION_TITLE");
            }
            result.add("ROOH_ERROR");
            result.add(backupBundle.getString("DISK_LOCATION"));
            // A ROOH failure makes the method return false even though the directory exists.
            isCheckDiskLoc = false;
          }
        }
      }
      else
      {
        if (result.isEmpty()) {
          result.add("ERROR_VALIDATION_TITLE");
        }
        result.add("REMOTE_OP_ERROR");
      }
    }
    // True when the location is empty, on ASM, or exists and passes the ROOH check; also true when
    // the remote check failed, with the error only added to result.
    return isCheckDiskLoc;
  }
  
  /**
   * Returns ["0", ""] without running RMAN before 9.0.1 or when no RMAN setting changed.
   */
  private ArrayList saveRmanConfiguration(EMConnection repConn, boolean useDefaultRCSetting)
  {
    ArrayList result = new ArrayList();
    result.add("0");
    result.add("");
    if (!isDB901orHigher()) {
      return result;
    }
    // The diff script holds only settings that differ from m_origConfig, so an unchanged config
    // produces an empty script.
    String rmanScript = this.m_currentConfig.getRmanDiffScript(this.m_origConfig);
    if (rmanScript.length() == 0) {
      return result;
    }
    result.clear();
    setRepositoryConnection(repConn);
    // When useDefaultRCSetting is false the script runs without the catalog even if one is
    // configured.
    return rmanScriptRemoteOp(rmanScript, useDefaultRCSetting);
  }
  
  public boolean getOverrideConfig()
  {
    return this.m_bOverrideConfig;
  }
  
  public void setOverrideConfig(boolean value)
  {
    this.m_bOverrideConfig = value;
  }
  
  public boolean getConfigReadOnly()
  {
    return this.m_bConfigReadOnly;
  }
  
  public void setConfigReadOnly(boolean value)
  {
    this.m_bConfigReadOnly = value;
  }
  
  public boolean getNewConfig()
  {
    return this.m_bNewConfig;
  }
  
  public boolean getUseRC()
  {
    return getCatalogInfo().getUseRC();
  }
  
  public void setUseRC(boolean use)
  {
    getCatalogInfo().setUseRC(use);
  }
  
  public String getRcGUID()
  {
    return getCatalogInfo().getRcGUID();
  }
  
  public void setRcGUID(String guid)
  {
    getCatalogInfo().setRcGUID(guid);
  }
  
  public String getRcTargetGUID()
  {
    return getCatalogInfo().getRcTargetGUID();
  }
  
  public void setRcTargetGUID(String guid)
  {
    getCatalogInfo().setRcTargetGUID(guid);
  }
  
  public String getSearchFilter()
  {
    return getScopeObject().getSearchFilter();
  }
  
  public void setSearchFilter(String filter)
  {
    getScopeObject().setSearchFilter(filter);
  }
  
  public void clearSearchFilter()
  {
    getScopeObject().clearSearchFilter();
  }
  
  /**
   * The list is loaded on first use and reused until resetTablespaces clears it.
   */
  public TablespaceItem[] getTablespaces()
  {
    if (getScopeObject().getTablespaces() == null) {
      initializeTablespaces();
    }
    return getScopeObject().getTablespaces();
  }
  
  public ArrayList getSelectedTablespaces(String type)
  {
    // Both tablespaces and datafiles are loaded because selection by tablespace needs the datafile
    // list.
    if (getScopeObject().getTablespaces() == null) {
      initializeTablespaces();
    }
    if (getScopeObject().getDatafiles() == null) {
      initializeDatafiles();
    }
    return getScopeObject().getSelectedTablespaces(type, this, getEmbeddedDBConsoleMode(), getDbStatus());
  }
  
  public ArrayList getAvailableTablespaces()
  {
    return getScopeObject().getAvailableTablespaces();
  }
  
  public void setTablespaceItemSelection(TablespaceItem item, boolean selected)
  {
    // Passes isCDB so the scope can handle container and PDB tablespaces with the same name.
    getScopeObject().setTablespaceItemSelection(item, selected, isCDB());
  }
  
  public ArrayList getExcludedTablespaces()
  {
    if (getScopeObject().getTablespaces() == null) {
      initializeTablespaces();
    }
    return getScopeObject().getExcludedTablespaces(getDbStatus());
  }
  
  public void setTablespaceItemExclusion(TablespaceItem item, boolean excluded)
  {
    getScopeObject().setTablespaceItemExclusion(item, excluded, isCDB());
  }
  
  public PdbItem[] getPdbs()
  {
    if (getScopeObject().getPdbs() == null) {
      initializePdbs();
    }
    return getScopeObject().getPdbs();
  }
  
  public ArrayList getSelectedPdbs(String type)
  {
    if (getScopeObject().getPdbs() == null) {
      initializePdbs();
    }
    return getScopeObject().getSelectedPdbs(type, getDbStatus());
  }
  
  public ArrayList getAvailablePdbs()
  {
    return getScopeObject().getAvailablePdbs();
  }
  
  public void setPdbItemSelection(PdbItem item, boolean selected)
  {
    getScopeObject().setPdbItemSelection(item, selected);
  }
  
  public DatafileItem[] getDatafiles()
  {
    if (getScopeObject().getDatafiles() == null) {
      initializeDatafiles();
    }
    return getScopeObject().getDatafiles();
  }
  
  public ArrayList getSelectedDatafiles(String type, boolean init)
  {
    // Loads datafiles and, in embedded mode, tablespaces so getSelectedDatafiles has both lists.
    getDatafiles();
    if (getEmbeddedDBConsoleMode()) {
      getTablespaces();
    }
    return getScopeObject().getSelectedDatafiles(this, type, init, getEmbeddedDBConsoleMode(), getDbStatus());
  }
  
  public ArrayList getAvailableDatafiles()
  {
    return getScopeObject().getAvailableDatafiles();
  }
  
  public void setDatafileItemSelection(DatafileItem item, boolean selected)
  {
    getScopeObject().setDatafileItemSelection(item, selected);
  }
  
  public BackupConfig getCurrentConfig()
  {
    return this.m_currentConfig;
  }
  
  public void setCurrentConfig(BackupConfig backupConfig)
  {
    // A null config is ignored and the current one kept.
    if (backupConfig != null) {
      this.m_currentConfig = backupConfig;
    }
  }
  
  public Parameter[] getJobParameters()
    throws Exception
  {
    // The password is placed into the job parameters in clear text when a catalog is used.
    Vector paramVector = new Vector();
    
    // Uses rmanScript, which submitJob replaces with the edited copy before the base submitJob
    // runs.
    paramVector.add(new Parameter("rman_script", RecUtils.getEscapedOutputForPerl(getRmanScript())));
    paramVector.add(new Parameter("db_connect_string", getTNSDescriptor()));
    if (getUseRC())
    {
      paramVector.add(new Parameter("use_rcvcat", "YES"));
      paramVector.add(new Parameter("rcvcat_username", getRcUsername()));
      paramVector.add(new Parameter("rcvcat_password", getRcPassword()));
      paramVector.add(new Parameter("rcvcat_connect_string", getRcConnStr()));
    }
    else
    {
      paramVector.add(new Parameter("use_rcvcat", "NO"));
    }
    Parameter[] params = new Parameter[paramVector.size()];
    paramVector.copyInto(params);
    return params;
  }
  
  public String getScriptName()
  {
    return "rman_script";
  }
  
  public String getJobType()
  {
    return "Rman";
  }
  
  public String getRcUsername()
  {
    // Refreshes the cached username from the catalog credential when a reference is set, then
    // returns the cached value.
    _getRcUsername();
    return getCatalogInfo().getRcUsername();
  }
  
  public void setRcUsername(String username)
  {
    getCatalogInfo().setRcUsername(username);
  }
  
  public String getRcSelectedUsername()
  {
    return getCatalogInfo().getRcSelectedUsername();
  }
  
  public void setRcSelectedUsername(String username)
  {
    getCatalogInfo().setRcSelectedUsername(username);
  }
  
  /**
   * Refreshes the cached password from the credential store when a reference is set; on failure
   * the previously stored password is returned.
   */
  public String getRcPassword()
  {
    try
    {
      EMCredentialReference rcCredRef = getRCCredRef();
      if (rcCredRef != null)
      {
        String password = _getPassword(rcCredRef);
        setRcPassword(password);
      }
    }
    catch (EMCredentialException e)
    {
      m_logger.error("RmanObject EMCredentialException: getRcPassword(): " + e);
    }
    catch (Exception ex)
    {
      m_logger.error("RmanObject Exception: getRcPassword(): " + ex);
    }
    return getCatalogInfo().getRcPassword();
  }
  
  public void setRcPassword(String password)
  {
    getCatalogInfo().setRcPassword(password);
  }
  
  public String getRcSecretPassword()
  {
    return getCatalogInfo().getRcSecretPassword();
  }
  
  /**
   * Returns null without a credential reference, when the credential is missing, or when reading
   * it fails.
   */
  public String getRcRole()
  {
    String role = null;
    
    EMCredentialReference rcCredRef = getRCCredRef();
    if (rcCredRef != null) {
      try
      {
        EMCredential emCred = rcCredRef.getCredential();
        if (emCred == null) {
          return role;
        }
        // Role comes from the credential's DBRole attribute.
        role = new String(emCred.getAttributeValue("DBRole"));
      }
      catch (EMCredentialException e)
      {
        m_logger.error("RmanObject getRcRole(): " + e);
      }
      catch (Exception ex)
      {
        m_logger.error("RmanObject getRcRole(): " + ex);
      }
    }
    return role;
  }
  
  public void setRcSecretPassword(String password)
  {
    getCatalogInfo().setRcSecretPassword(password);
  }
  
  public String getRcConnStr()
  {
    return getCatalogInfo().getRcConnStr();
  }
  
  public String getRcHost()
  {
    return getCatalogInfo().getRcHost();
  }
  
  public void setRcHost(String host)
  {
    getCatalogInfo().setRcHost(host);
  }
  
  public String getRcPort()
  {
    return getCatalogInfo().getRcPort();
  }
  
  public void setRcPort(String port)
  {
    getCatalogInfo().setRcPort(port);
  }
  
  public String getRcSID()
  {
    return getCatalogInfo().getRcSID();
  }
  
  public void setRcSID(String sid)
  {
    getCatalogInfo().setRcSID(sid);
  }
  
  public String getRcConnectType()
  {
    return getCatalogInfo().getRcConnectType();
  }
  
  public void setRcConnectType(String connectType)
  {
    getCatalogInfo().setRcConnectType(connectType);
  }
  
  public String getRcProtocol()
  {
    return getCatalogInfo().getRcProtocol();
  }
  
  public void setRcProtocol(String protocol)
  {
    getCatalogInfo().setRcProtocol(protocol);
  }
  
  public boolean getRcDiscovered()
  {
    return getCatalogInfo().getRcDiscovered();
  }
  
  public void setRcDiscovered(boolean discovered)
  {
    getCatalogInfo().setRcDiscovered(discovered);
  }
  
  public void setTargetRegistered(boolean registered)
  {
    getCatalogInfo().setTargetRegistered(registered);
  }
  
  public boolean getTargetRegistered()
  {
    return getCatalogInfo().getTargetRegistered();
  }
  
  public boolean getTargetUnregistered()
  {
    return getCatalogInfo().getTargetUnregistered();
  }
  
  public void setTargetConfigured(boolean configured)
  {
    getCatalogInfo().setTargetConfigured(configured);
  }
  
  public boolean getTargetConfigured()
  {
    return getCatalogInfo().getTargetConfigured();
  }
  
  public String[] getDiscoveredDatabases()
  {
    return getCatalogInfo().getDiscoveredDatabases();
  }
  
  public String getSelectedDatabaseWithoutType()
  {
    return getCatalogInfo().getSelectedDatabaseWithoutType();
  }
  
  public String getSelectedDatabaseType()
  {
    return getCatalogInfo().getSelectedDatabaseType();
  }
  
  public String getSelectedDatabase()
  {
    return getCatalogInfo().getSelectedDatabase();
  }
  
  public void setSelectedDatabase(String database)
  {
    getCatalogInfo().setSelectedDatabase(database);
  }
  
  public void setSelectedDbIndex(int index)
  {
    getCatalogInfo().setSelectedIndex(index);
  }
  
  public int getSelectedDbIndex()
  {
    return getCatalogInfo().getSelectedIndex();
  }
  
  public String getSelectedGUID()
  {
    return getCatalogInfo().getSelectedGUID();
  }
  
  public String getRcDatabase()
  {
    return getCatalogInfo().getRcDatabase();
  }
  
  public String getRcDatabaseWithoutType()
  {
    return getCatalogInfo().getRcDatabaseWithoutType();
  }
  
  public String getErrTitle()
  {
    return this.errTitle;
  }
  
  public void setErrTitle(String title)
  {
    this.errTitle = title;
  }
  
  public String getErrMsg()
  {
    return this.errMsg;
  }
  
  public void setErrMsg(String msg)
  {
    this.errMsg = msg;
  }
  
  public int getExitVal()
  {
    return this.exitVal;
  }
  
  public int getNumDFNeedRecovery()
  {
    return this.numDFNeedRecovery;
  }
  
  public int getNumDFWithError()
  {
    return this.numDFWithError;
  }
  
  public int getNumDFCorrupted()
  {
    return this.numDFCorrupted;
  }
  
  public void setNumDFCorrupted(int num)
  {
    this.numDFCorrupted = num;
  }
  
  public String getOpenResetlogs()
  {
    return this.m_openResetlogs;
  }
  
  public void setOpenResetlogs(String allowed)
  {
    this.m_openResetlogs = allowed;
  }
  
  public int getNumOfflineTS()
  {
    return this.numOfflineTS;
  }
  
  public boolean getOngoingBackups()
  {
    return this.hasOngoingBackups;
  }
  
  public boolean getBackupJobs()
  {
    return this.m_hasBackupJobs;
  }
  
  /**
   * An empty script is logged at warn level, any other at debug level.
   */
  public String getRmanScript()
  {
    String msg = "RmanObject.getRmanScript: rmanScript = " + this.rmanScript;
    if ((this.rmanScript == null) || (this.rmanScript.isEmpty())) {
      m_logger.warn(msg);
    } else {
      m_logger.debug(msg);
    }
    return this.rmanScript;
  }
  
  public void setRmanScript(String script)
  {
    String msg = "RmanObject.setRmanScript: script = " + script;
    // This tests the old script, not the new one, so the warning level reflects the value being
    // replaced.
    if ((this.rmanScript == null) || (this.rmanScript.isEmpty())) {
      m_logger.warn(msg);
    } else {
      m_logger.debug(msg);
    }
    // The message is also passed to logMsg with this category, so it is logged a second time.
    logMsg(msg, m_logger);
    
    this.rmanScript = script;
    // Setting the script also resets the editable copy; setRmanScriptCopy marks the object
    // modified when the two differ.
    this.rmanScriptCopy = script;
  }
  
  public String getRmanScriptCopy()
  {
    String msg = "RmanObject.getRmanScriptCopy: rmanScriptCopy = " + this.rmanScriptCopy;
    if ((this.rmanScriptCopy == null) || (this.rmanScriptCopy.isEmpty())) {
      m_logger.warn(msg);
    } else {
      m_logger.debug(msg);
    }
    return this.rmanScriptCopy;
  }
  
  public void setRmanScriptCopy(String copy)
  {
    String msg = "RmanObject.setRmanScriptCopy: copy = " + copy;
    if ((copy == null) || (copy.isEmpty())) {
      m_logger.warn(msg);
    } else {
      m_logger.debug(msg);
    }
    this.rmanScriptCopy = copy;
    // The modified flag is only ever set here, never cleared; revertRmanScript clears it.
    if ((!getModified()) && (!this.rmanScript.equals(this.rmanScriptCopy))) {
      setModified(true);
    }
  }
  
  /**
   * Discards edits: the copy goes back to the submitted script and the modified flag is cleared.
   */
  public void revertRmanScript()
  {
    String msg = "RmanObject.revertRmanScript: rmanScript = " + this.rmanScript;
    if ((this.rmanScript == null) || (this.rmanScript.isEmpty())) {
      m_logger.warn(msg);
    } else {
      m_logger.debug(msg);
    }
    this.rmanScriptCopy = this.rmanScript;
    setModified(false);
  }
  
  public boolean getModified()
  {
    return this.bModified;
  }
  
  public void setModified(boolean modified)
  {
    this.bModified = modified;
  }
  
  /**
   * Builds a quoted to_date expression for RMAN, for example "to_date('2020-01-31 13:05:00',
   * 'YYYY-MM-DD HH24:MI:SS')", using the JVM default time zone.
   */
  protected String getDateTimeStr(GregorianCalendar cal)
  {
    StringBuffer dtStr = new StringBuffer();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    Date date = cal.getTime();
    dtStr.append("\"to_date('").append(formatter.format(date)).append("', 'YYYY-MM-DD HH24:MI:SS')\"");
    return dtStr.toString();
  }
  
  /**
   * Same form as getDateTimeStr but with the date only, so the time of day is dropped.
   */
  protected String getDateStr(GregorianCalendar cal)
  {
    StringBuffer dtStr = new StringBuffer();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    
    Date date = cal.getTime();
    dtStr.append("\"to_date('").append(formatter.format(date)).append("', 'YYYY-MM-DD')\"");
    return dtStr.toString();
  }
  
  /**
   * False when there is no target connection.
   */
  public boolean isStandardEdition()
  {
    EMConnection conn = getTargetConnection();
    if (conn != null) {
      return conn.isStandardEdition();
    }
    return false;
  }
  
  /**
   * The bundle is cached with the first locale seen, so a later locale change does not reload it.
   */
  public ResourceBundle getCommonMsgBundle()
  {
    if (this.commonBundle == null) {
      this.commonBundle = ResourceBundle.getBundle(CommonMsg.class.getName(), getLocale());
    }
    return this.commonBundle;
  }
  
  public String submitJob()
    throws Exception
  {
    // The edited copy becomes the script that is submitted.
    this.rmanScript = this.rmanScriptCopy;
    return super.submitJob();
  }
  
  /**
   * The controlfile type is compared case-insensitively; getDbLogAndCFTypeRemoteOp sets it from
   * v$database.
   */
  protected boolean isStandbyControlfile()
  {
    return getControlfileType().equalsIgnoreCase("standby");
  }
  
  public void testDiskConnection()
  {
    // The result list is filled only by verifyBackupLocation; the remote test replaces it below.
    ArrayList result = new ArrayList();
    getCommonMsgBundle();
    EMConnection repConn = (EMConnection)getRepConnection();
    // The remote disk test runs only when the location check passes or has produced no messages.
    if (!verifyBackupLocation(repConn, result))
    {
      setRemoteOpResult(result);
      if (!result.isEmpty())
      {
        closeRepConnection();
        return;
      }
    }
    // Clears any earlier result before the remote test runs.
    setRemoteOpResult(null);
    // The disk test script depends on the database version and whether the controlfile is a
    // standby one.
    String rmanScript = this.m_currentConfig.getDiskTestScript(isDB10orHigher(), isDB901orHigher(), isStandbyControlfile());
    
    setRemoteOpResult(rmanScriptRemoteOp(rmanScript));
    closeRepConnection();
  }
  
  public void testAMConnection()
  {
    String rcConnectStr = null;
    String preferredConnectStr = this.m_currentConfig.getPreferredAvMRCConnectStr();
    boolean usePreferred = (preferredConnectStr != null) && (!preferredConnectStr.isEmpty());
    // The preferred Availability Machine connect string replaces the catalog connect string only
    // for this test and is restored afterwards, but not if the remote op throws.
    if (usePreferred)
    {
      rcConnectStr = getRcConnStr();
      setRcConnStr(preferredConnectStr);
      m_logger.debug("RmanObject.testAMConnection preferredConnectStr: " + preferredConnectStr);
    }
    String rmanScript = this.m_currentConfig.getTapeTestScript(isDB10orHigher(), isDB901orHigher(), isStandbyControlfile());
    
    setRemoteOpResult(rmanScriptRemoteOp(rmanScript));
    if (usePreferred) {
      setRcConnStr(rcConnectStr);
    }
    closeRepConnection();
  }
  
  public void testTapeConnection()
  {
    // Unlike testAMConnection, this uses the catalog connect string as it is.
    String rmanScript = this.m_currentConfig.getTapeTestScript(isDB10orHigher(), isDB901orHigher(), isStandbyControlfile());
    
    setRemoteOpResult(rmanScriptRemoteOp(rmanScript));
    closeRepConnection();
  }
  
  /**
   * Runs Perl on the target's agent with the given program on stdin and returns [exit code string,
   * trimmed output].
   */
  public ArrayList remoteOp(String stdin)
  {
    ArrayList opResults = new ArrayList();
    String command = null;
    String[] args = null;
    int exitVal = 0;
    String errMsg = "";
    
    // "%perlbin%" is a placeholder in the command that is expanded on the agent side before perl
    // is started.
    command = "%perlbin%/perl";
    // "-" makes perl read its program from stdin, so the Oracle home and SID become $ARGV[0] and
    // $ARGV[1].
    args = new String[] { "-", this.m_oracleHome, this.m_sid };
    try
    {
      // The OMS-side rman_o.pl and the DB state Perl script are prepended to stdin so the br_*
      // subroutines called by the generated code are defined in the same Perl run.
      stdin = prependOMSPerlScript(stdin);
      
      String targetName = getTargetName();
      String targetType = getTargetType();
      
      // The remote client is built for the database target through the repository connection.
      RemoteCtrl remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(this.m_repConn, targetName, targetType);
      
      RemoteOperationResult result = DBVerifyRemoteOp.remoteOp(remoteCtrl, getHostCredRef(), command, args, stdin, getLocale(), true);
      
      String outputStr = "";
      if (result != null)
      {
        BufferedReader reader = new BufferedReader(new StringReader(result.getOutput()));
        String line;
        // Each output line is trimmed and ended with "\n", so leading indentation from the remote
        // command is lost and the result always ends with a newline when there is any output.
        while ((line = reader.readLine()) != null) {
          outputStr = outputStr + line.trim() + "\n";
        }
        // With a null result the exit value stays 0 and the message is empty.
        exitVal = result.getExitVal();
      }
      errMsg = outputStr;
    }
    catch (Exception e)
    {
      // Any failure, including agent connection errors, is reported as exit value 1 with the
      // exception message, so callers always get a two-element list of exit code string and
      // message.
      exitVal = 1;
      errMsg = e.getMessage();
    }
    opResults.add(new Integer(exitVal).toString());
    opResults.add(errMsg);
    return opResults;
  }
  
  public ArrayList rmanScriptRemoteOp(String rmanScript)
  {
    return rmanScriptRemoteOp(rmanScript, true);
  }
  
  public ArrayList rmanScriptRemoteOp(String rmanScript, boolean useDefaultRCSetting)
  {
    return rmanScriptRemoteOp(rmanScript, useDefaultRCSetting, true);
  }
  
  /**
   * Builds a Perl program that sets target, catalog and script variables and calls br_rman, then
   * runs it through remoteOp.
   */
  public ArrayList rmanScriptRemoteOp(String rmanScript, boolean useDefaultRCSetting, boolean targetConnect)
  {
    StringBuffer stdin = new StringBuffer();
    
    // The Perl program fed on stdin reads the Oracle home and SID from ARGV[0] and ARGV[1], which
    // remoteOp passes after "-"; the rcvcat credentials and connect string are always written,
    // even when $use_rcvcat is 'NO'.
    stdin.append("$target_home = $ARGV[0]; \n").append("$target_sid = $ARGV[1]; \n").append("$db_name = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getDbUniqueName())).append("'; \n").append("&br_set_target_env(); \n")
      
      .append("$db_username = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getTargetUserName())).append("'; \n")
      .append("$db_password = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getTargetPassword())).append("'; \n")
      .append("$db_role = q'").append(getTargetRole().toUpperCase()).append("'; \n");
    // When targetConnect is false, br_rman is told not to connect to the target database.
    if (!targetConnect) {
      stdin.append("$do_target_connect = 'NO';\n");
    }
    // The TNS descriptor is written only when both host and port are known; otherwise an empty
    // connect string is passed.
    if ((this.m_host != null) && (this.m_port != null)) {
      stdin.append("$db_connect_string = q'").append(getTNSDescriptor()).append("'; \n");
    } else {
      stdin.append("$db_connect_string = '';\n");
    }
    // useDefaultRCSetting false forces $use_rcvcat to 'NO' even when a catalog is configured.
    if (useDefaultRCSetting)
    {
      if (getUseRC()) {
        stdin.append("$use_rcvcat = 'YES';\n");
      } else {
        stdin.append("$use_rcvcat = 'NO';\n");
      }
    }
    else {
      stdin.append("$use_rcvcat = 'NO';\n");
    }
    String targetName = getTargetName();
    String targetType = getTargetType();
    stdin.append("$targetName = q'").append(targetName).append("'; \n");
    stdin.append("$targetType = q'").append(targetType).append("'; \n");
    // The encryption password line is written only when one was entered.
    if ((getRmanEncryption().getEncryptedPassword() != null) && (getRmanEncryption().getEncryptedPassword().length() > 0)) {
      stdin.append("$encrypt_passwords = q'")
        .append(getRmanEncryption().getEncryptedPasswordWithQuotes())
        .append("'; \n");
    }
    // getRcPassword refreshes the password from the credential store before it is written.
    stdin.append("$rcvcat_username = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getRcUsername())).append("'; \n")
      .append("$rcvcat_password = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getRcPassword())).append("'; \n")
      .append("$rcvcat_connect_string = q'").append(getRcConnStr()).append("'; \n")
      .append("$rman_script=\"").append(RecUtils.getEscapedOutputForPerl(rmanScript)).append("\";\n");
    
    // br_rman's return code becomes the process exit code, which remoteOp returns as the first
    // element.
    stdin.append("my $code = &br_rman($use_rcvcat, $db_connect_string);\n").append("exit($code);\n");
    
    ArrayList result = remoteOp(stdin.toString());
    String exitVal = (String)result.get(0);
    int errCode = Integer.parseInt(exitVal);
    // An exit code of 4 is mapped to 0 and 5 to -1 before returning, so callers that test only for
    // zero treat code 4 as success; the message text is left unchanged.
    if (errCode == 4) {
      result.set(0, new Integer(0).toString());
    }
    if (errCode == 5) {
      result.set(0, new Integer(-1).toString());
    }
    return result;
  }
  
  /**
   * Takes the database to toState ("nomount" or "mount" from the callers below) and returns [exit
   * code string, output].
   */
  public ArrayList bounceDb(String toState)
  {
    m_logger.debug("RmanObject.bounceDb toState: " + toState);
    // RAC targets are bounced by the Perl br_bounce_db routine with a rac_database blackout;
    // single-instance targets go through DBStateUtil with a shutdown immediate that restores the
    // prior state.
    if (isRacTarget())
    {
      String blackoutTargetType = "rac_database";
      
      StringBuffer stdin = new StringBuffer();
      
      // br_save_agent_env runs before br_set_target_env, which switches to the target home and
      // SID.
      stdin.append("&br_save_agent_env();\n").append("$target_home = $ARGV[0]; \n").append("$target_sid = $ARGV[1]; \n").append("&br_set_target_env(); \n").append("$db_name = q'").append(getDatabaseName()).append("'; \n")
        .append("$db_username = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getTargetUserName())).append("'; \n")
        .append("$db_password = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getTargetPassword())).append("'; \n")
        .append("$db_role = q'").append(getTargetRole().toUpperCase()).append("'; \n");
      if ((this.m_host != null) && (this.m_port != null)) {
        stdin.append("$db_connect_string = q'").append(getTNSDescriptor()).append("'; \n");
      } else {
        stdin.append("$db_connect_string = '';\n");
      }
      stdin.append("$blackout_target_type = q'").append(blackoutTargetType).append("'; \n")
        .append("$to_state = q'").append(toState).append("';\n")
        .append("my $status = &br_bounce_db();\n").append("exit($status);\n");
      
      return remoteOp(stdin.toString());
    }
    ArrayList opResults = new ArrayList();
    int exitVal = 0;
    String errMsg = "";
    
    String tns = null;
    String instanceList = null;
    String[] preShutdownSQL = null;
    String[] postStartupSQL = null;
    
    String sqlRunState = null;
    
    // With restoreDBState true the database is taken back to its prior state after the restart.
    boolean restoreDBState = true;
    boolean bounceAfterPostSQL = false;
    boolean ignoreSQLShutdownError = true;
    
    // The role is upper-cased before the SYSDBA comparison, so "sysdba" counts as SYSDBA.
    String dbUserName = getTargetUserName();
    String dbPassword = getTargetPassword();
    String dbRole = getTargetRole().toUpperCase();
    // A non-SYSDBA role is replaced by an empty user and password with the SYSDBA role, which
    // leaves the restart to rely on host credentials.
    if (!dbRole.equals("SYSDBA"))
    {
      dbUserName = "";
      dbPassword = "";
      dbRole = "SYSDBA";
    }
    // For a PDB with a database user set, the restart goes through the TNS descriptor rather than
    // the local instance.
    if ((isPDB()) && (dbUserName != null) && (!dbUserName.isEmpty())) {
      tns = getTNSDescriptor();
    }
    // The shutdown mode passed is "immediate"; no instance list or extra SQL is given.
    DBStateResult result = DBStateUtil.doDatabaseRestart(getOMSPerlPath(), getTargetName(), getTargetType(), null, this.m_oracleHome, this.m_sid, getDatabaseName(), dbUserName, dbPassword, dbRole, tns, getHostCredRef(), instanceList, isDB10orHigher(), "immediate", preShutdownSQL, toState, postStartupSQL, sqlRunState, restoreDBState, bounceAfterPostSQL, ignoreSQLShutdownError, getLocale(), getEMUserName());
    opResults.add(new Integer(result.getExitVal()).toString());
    opResults.add(result.getOutput());
    
    m_logger.debug("RmanObject.bounceDb exit val: " + result.getExitVal());
    m_logger.debug("RmanObject.bounceDb output: " + result.getOutput());
    return opResults;
  }
  
  public void bounceDbToNomountRemoteOp()
  {
    bounceDbToNomountRemoteOp(true);
  }
  
  /**
   * Pass false to keep the repository connection open for a later step.
   */
  public void bounceDbToNomountRemoteOp(boolean closeRepConn)
  {
    setRemoteOpResult(bounceDb("nomount"));
    if (closeRepConn) {
      closeRepConnection();
    }
  }
  
  public void bounceDbToMountRemoteOp()
  {
    // Unlike the nomount variant, the repository connection is left open.
    setRemoteOpResult(bounceDb("mount"));
  }
  
  /**
   * Returns the state query's [exit code string, output] and updates the database status from the
   * output.
   */
  public ArrayList getDbStatusRemoteOp()
  {
    ArrayList opResults = new ArrayList();
    int exitVal = 0;
    String errMsg = "";
    String tns = null;
    String instanceList = null;
    String targetName = getTargetName();
    String targetType = getTargetType();
    String databaseName = getDatabaseName();
    // A PDB without a database user is checked through its container database; for a RAC container
    // the database name is looked up in the repository, and on failure the PDB's own unique name
    // is kept.
    if (isPDB())
    {
      String targetUserName = getTargetUserName();
      if ((targetUserName != null) && (!targetUserName.isEmpty()))
      {
        tns = getTNSDescriptor();
      }
      else
      {
        targetName = getCdbTargetName();
        targetType = getCdbTargetType();
        if ((targetType != null) && (targetType.equals("rac_database"))) {
          try
          {
            EMConnection repConn = (EMConnection)getRepositoryConnection();
            databaseName = RecUtils.getTargetDbName(repConn, targetName, targetType);
            m_logger.debug("RmanObject.getDbStatusRemoteOp() databaseName = " + databaseName);
          }
          catch (SQLException e)
          {
            m_logger.error("RmanObject.getDbStatusRemoteOp() SQLException: " + e);
          }
        }
      }
    }
    // Credentials are still those of this target even when the name and type were switched to the
    // container database.
    DBStateResult result = DBStateUtil.getDatabaseState(getOMSPerlPath(), targetName, targetType, null, this.m_oracleHome, this.m_sid, databaseName, getTargetUserName(), getTargetPassword(), getTargetRole().toUpperCase(), tns, getHostCredRef(), instanceList, isDB10orHigher(), null, getLocale());
    
    opResults.add(new Integer(result.getExitVal()).toString());
    opResults.add(result.getOutput());
    
    String exitStrVal = (String)opResults.get(0);
    errMsg = (String)opResults.get(1);
    int errCode = Integer.parseInt(exitStrVal);
    // The status is taken from the first keyword found in the output, checked in the order OPEN,
    // MOUNTED, STARTED; anything else counts as CLOSED, and nothing is set when the exit code is
    // non-zero.
    if (errCode == 0)
    {
      // Example: output containing both MOUNTED and OPEN gives OPEN, because OPEN is checked
      // first.
      if (errMsg.indexOf("OPEN") != -1) {
        setDbStatus("OPEN");
      } else if (errMsg.indexOf("MOUNTED") != -1) {
        setDbStatus("MOUNTED");
      } else if (errMsg.indexOf("STARTED") != -1) {
        setDbStatus("STARTED");
      } else {
        setDbStatus("CLOSED");
      }
      // Uses getTargetType rather than the local targetType, so the RAC refinement depends on this
      // target's own type.
      if (getTargetType().equals("rac_database")) {
        setDbStatusForRac();
      }
    }
    return opResults;
  }
  
  private void setDbStatusForRac()
  {
    // Only a CLOSED result is refined for a RAC database: if any instance in gv$instance is OPEN
    // the status becomes OPEN, otherwise MOUNTED if any is mounted, otherwise STARTED.
    if (!getDbStatus().equals("CLOSED")) {
      return;
    }
    EMConnection conn = getTargetConnection();
    if (conn != null)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        // Counts instances across the cluster with the given status, bound as a parameter.
        stmt = conn.prepareStatement("select count(*) from gv$instance where STATUS = ?");
        
        stmt.setString(1, "OPEN");
        rs = stmt.executeQuery();
        if (rs.next())
        {
          // The count is read as a string and parsed; a null or empty value skips the branch.
          String numInst = rs.getString(1);
          if ((numInst != null) && (!numInst.equals("")))
          {
            int openInst = Integer.parseInt(numInst);
            if (openInst > 0)
            {
              setDbStatus("OPEN");
              return;
            }
          }
        }
        // The first statement is closed before it is reused; the finally block closes only the
        // second pair.
        JDBCUtil.close(stmt, rs);
        stmt = conn.prepareStatement("select count(*) from gv$instance where STATUS = ?");
        
        stmt.setString(1, "MOUNTED");
        rs = stmt.executeQuery();
        if (rs.next())
        {
          String numInst = rs.getString(1);
          if ((numInst != null) && (!numInst.equals("")))
          {
            int openInst = Integer.parseInt(numInst);
            if (openInst > 0)
            {
              setDbStatus("MOUNTED");
              return;
            }
          }
        }
        // Reached also when no instance is open or mounted, for example zero rows of either
        // status.
        setDbStatus("STARTED");
      }
      catch (SQLException e)
      {
        m_logger.error("RmanObject.setDbStatusForRac() SQLException: " + e);
        return;
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    else
    {
      // Without a target connection, srvctl on the host decides: STARTED if any instance is
      // started, otherwise CLOSED.
      OracleConnection repConn = getRepConnection();
      // Without a target connection the state comes from srvctl through isStartedInstance.
      if (isStartedInstance(repConn)) {
        setDbStatus("STARTED");
      } else {
        setDbStatus("CLOSED");
      }
    }
  }
  
  public ArrayList getRemoteOpResult()
  {
    return this.m_remoteOpResult;
  }
  
  public void setRemoteOpResult(ArrayList result)
  {
    this.m_remoteOpResult = result;
  }
  
  /**
   * Runs the SQL statements on the target through DBStateUtil and returns [exit code string,
   * output].
   */
  public ArrayList sqlScriptRemoteOp(String[] sqlScript)
  {
    ArrayList opResults = new ArrayList();
    
    String tns = null;
    DBStateResult result = null;
    OracleConnection repConn = getRepConnection();
    // Without a repository connection the Oracle home and SID path is used; otherwise the
    // repository-based overload finds the target.
    if (repConn == null) {
      result = DBStateUtil.executeDatabaseSQL(getOMSPerlPath(), this.m_targetName, this.m_targetType, null, this.m_oracleHome, this.m_sid, getTargetUserName(), getTargetPassword(), getTargetRole().toUpperCase(), tns, getHostCredRef(), isDB10orHigher(), sqlScript, getLocale(), null);
    } else {
      result = DBStateUtil.executeDatabaseSQL(repConn, getOMSPerlPath(), this.m_targetName, this.m_targetType, getTargetUserName(), getTargetPassword(), getTargetRole().toUpperCase(), getHostCredRef(), isDB10orHigher(), sqlScript, getLocale(), null, false);
    }
    opResults.add(new Integer(result.getExitVal()).toString());
    opResults.add(result.getOutput());
    
    return opResults;
  }
  
  public void getDbLogAndCFTypeRemoteOp()
  {
    String[] sqls = { "SELECT log_mode, controlfile_type, open_resetlogs FROM v$database" };
    ArrayList result = sqlScriptRemoteOp(sqls);
    
    String exitVal = (String)result.get(0);
    String errMsg = (String)result.get(1);
    int errCode = Integer.parseInt(exitVal);
    if (errCode == 0)
    {
      m_logger.info("RmanObject.getDbLogAndCFTypeRemoteOp output: " + errMsg);
      
      // The SQL output is tokenized on spaces, dashes, tabs and newlines, so header underlines are
      // skipped and the first token containing ARCHIVELOG (ARCHIVELOG or NOARCHIVELOG) is taken as
      // the log mode.
      StringTokenizer st = new StringTokenizer(errMsg, " -\n\t");
      // Example: output with a header row, a dashed underline and "ARCHIVELOG CURRENT NOT ALLOWED"
      // gives log mode ARCHIVELOG, controlfile type CURRENT and open resetlogs "NOT ALLOWED".
      String token = "";
      while (st.hasMoreTokens())
      {
        token = st.nextToken();
        if (token.indexOf("ARCHIVELOG") != -1) {
          break;
        }
      }
      // If no token contains ARCHIVELOG the loop ends on the last token and the log mode is left
      // unchanged, and the next two reads find no tokens.
      if (token.indexOf("ARCHIVELOG") != -1)
      {
        setAlMode(token);
        m_logger.info("RmanObject.getDbLogAndCFTypeRemoteOp Database Log Mode: " + token);
      }
      // The next two tokens are assumed to be the controlfile type and open_resetlogs in column
      // order; any value containing NOT is stored as "NOT ALLOWED", since that value would
      // otherwise split into two tokens.
      if (st.hasMoreTokens())
      {
        token = st.nextToken();
        setControlfileType(token);
        m_logger.info("RmanObject.getDbLogAndCFTypeRemoteOp Database Control File Type: " + token);
      }
      if (st.hasMoreTokens())
      {
        token = st.nextToken();
        m_logger.info("RmanObject.getDbLogAndCFTypeRemoteOp Database token : " + token);
        if (token.indexOf("NOT") != -1) {
          setOpenResetlogs("NOT ALLOWED");
        } else {
          setOpenResetlogs(token);
        }
        m_logger.info("RmanObject.getDbLogAndCFTypeRemoteOp Database Open Resetlogs: " + getOpenResetlogs());
      }
    }
  }
  
  public void startDbToMount()
  {
    startDb("mount");
  }
  
  public void startDb()
  {
    startDb("open");
  }
  
  /**
   * Starts the database to startupState, re-queries its state and stores a result list in
   * m_remoteOpResult.
   */
  public void startDb(String startupState)
  {
    ArrayList opResults = new ArrayList();
    int exitVal = 0;
    String errMsg = "";
    String tns = null;
    String instanceList = null;
    boolean isDB10i = false;
    String[] postStartupSQL = null;
    String sqlRunState = null;
    // The startup does not restore a previous state, unlike bounceDb's restart.
    boolean restoreDBState = false;
    boolean bounceAfterPostSQL = false;
    DBStateResult result = DBStateUtil.doDatabaseStartup(getOMSPerlPath(), getTargetName(), getTargetType(), null, this.m_oracleHome, this.m_sid, getDatabaseName(), getTargetUserName(), getTargetPassword(), getTargetRole().toUpperCase(), tns, getHostCredRef(), instanceList, isDB10orHigher(), startupState, postStartupSQL, sqlRunState, restoreDBState, bounceAfterPostSQL, getLocale(), getEMUserName());
    
    // The state query updates getDbStatus, which decides the result below.
    ArrayList opResults2 = getDbStatusRemoteOp();
    String dbStatus = getDbStatus();
    // Any state from STARTED upward after the startup call counts as success with exit 0, even if
    // the startup call itself reported an error; only when the database is still down is the
    // startup error or status query result returned.
    if ((dbStatus.equals("STARTED")) || (dbStatus.equals("MOUNTED")) || (dbStatus.equals("OPEN")))
    {
      opResults.add(new Integer(0).toString());
      opResults.add(result.getOutput());
    }
    else if (result.hasErr())
    {
      opResults.add(new Integer(result.getExitVal()).toString());
      opResults.add(result.getOutput());
    }
    else
    {
      opResults.add(opResults2.get(0));
      opResults.add(opResults2.get(1));
    }
    this.m_remoteOpResult = opResults;
  }
  
  public void setRcConnection(EMConnection conn)
  {
    getCatalogInfo().setRcConnection(conn);
  }
  
  public EMConnection getRcConnection()
    throws SQLException
  {
    return (EMConnection)getCatalogInfo().getRcConnection();
  }
  
  public EMConnection getRcConnection(boolean recreate)
    throws SQLException
  {
    return (EMConnection)getCatalogInfo().getRcConnection(recreate);
  }
  
  public ConnectionPoolForRCConnectionsImpl getRcConnectionPool()
    throws SQLException
  {
    return getCatalogInfo().getRcConnectionPool();
  }
  
  public void initBlockChangeTracking()
  {
    // Block change tracking is read only on 10g and later databases.
    if (!isDB10orHigher()) {
      return;
    }
    this.m_currentConfig.initBlockChangeTracking(this.m_targetConn);
  }
  
  public void setALPolicyConfig()
  {
    // Three cases: before 10g the archive log policy is disabled; from 10g to before 11.1 the
    // older policy read is used; 11.1 and later use the newer one.
    if (!isDB10orHigher())
    {
      this.m_currentConfig.setArchiveLogPolicyDisable(true);
      return;
    }
    if (!isDB111orHigher()) {
      this.m_currentConfig.setALPolicyConfig(this.m_targetConn);
    } else if (isDB111orHigher()) {
      this.m_currentConfig.setALPolicyConfigFor11orHigher(this.m_targetConn);
    }
  }
  
  public void initOracleBackup()
  {
    // Read only on 10.2 and later databases.
    if (!isDB102orHigher()) {
      return;
    }
    this.m_currentConfig.initOracleBackup(this.m_targetConn);
  }
  
  public void initializeCompressionAlgorithms()
  {
    // Compression algorithms are read only on 11.1 and later databases.
    if (!isDB111orHigher()) {
      return;
    }
    this.m_currentConfig.initializeCompressionAlgorithms(this.m_targetConn);
  }
  
  /**
   * Example: a device check failure returns at once, so backup set and policy checks are not run.
   */
  public ArrayList validateBackupSettings(EMConnection repConn, boolean launchedFromWizard)
  {
    ArrayList result = null;
    
    // Runs device, backup set and policy checks in order and returns the first result with a
    // non-zero code.
    result = validateDeviceSettings("both");
    String exitVal = (String)result.get(0);
    int errCode = Integer.parseInt(exitVal);
    if (errCode != 0) {
      return result;
    }
    result = validateBackupSetSettings(repConn, launchedFromWizard);
    exitVal = (String)result.get(0);
    errCode = Integer.parseInt(exitVal);
    if (errCode != 0) {
      return result;
    }
    result = validatePolicySettings();
    exitVal = (String)result.get(0);
    errCode = Integer.parseInt(exitVal);
    if (errCode != 0) {
      return result;
    }
    return result;
  }
  
  public ArrayList validateDeviceSettings(String deviceType)
  {
    return this.m_currentConfig.validateDeviceSettings(getTargetConnection(), getCommonMsgBundle(), deviceType);
  }
  
  private ArrayList validateBackupSetSettings(EMConnection repConn, boolean launchedFromWizard)
  {
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("RmanObject.validateBackupSetSettings launchedFromWizard:" + launchedFromWizard);
    }
    // Host checks on the snapshot controlfile run only outside the wizard; the config-level checks
    // at the end run in both cases.
    if (!launchedFromWizard)
    {
      String snapshotControlfile = this.m_currentConfig.getSnapshotControlfile();
      if (m_logger.isDebugEnabled()) {
        m_logger.debug("RmanObject.validateBackupSetSettings snapshotControlfile:" + snapshotControlfile);
      }
      // A changed snapshot controlfile is checked on the host unless it is on ASM; an existing
      // directory at that path is an error.
      if ((snapshotControlfile != null) && (!snapshotControlfile.isEmpty()) && (!snapshotControlfile.equals(this.m_origConfig.getSnapshotControlfile())))
      {
        ResourceBundle configBundle = ResourceBundle.getBundle(ConfigMsg.class.getName(), getLocale());
        
        ArrayList result = new ArrayList();
        result.add("1");
        
        boolean doValidation = false;
        try
        {
          EMConnection conn = getTargetConnection();
          // Validation runs unless the target uses ASM and the path starts with '+'; if the ASM
          // check throws, validation is skipped.
          if ((!StandbyUtil.checkASM(conn)) || (snapshotControlfile.charAt(0) != '+')) {
            doValidation = true;
          }
        }
        catch (SQLException e)
        {
          m_logger.error("RmanObject.validateBackupSetSettings SQLException: " + e);
        }
        if (doValidation)
        {
          String targetName = getTargetName();
          String targetType = getTargetType();
          // The returned list holds an error message at index 2 and a result at index 3; "OK"
          // there means a directory exists at that path.
          ArrayList params = DBVerifyRemoteOp.dirExists(repConn, targetName, targetType, getHostCredRef(), snapshotControlfile, getLocale());
          
          String errMsg = (String)params.get(2);
          String retVal = (String)params.get(3);
          if (retVal.equals("OK"))
          {
            if (m_logger.isDebugEnabled()) {
              m_logger.debug("RmanObject.validateBackupSetSettings DBVerifyRemoteOp.dirExists() error: snapshot controlfile is a directory");
            }
            String error = null;
            if (isRacTarget()) {
              error = configBundle.getString("RAC_SNAPSHOT_CONTROLFILE_DIR_ERR");
            } else {
              error = configBundle.getString("SNAPSHOT_CONTROLFILE_DIR_ERR");
            }
            result.add(error);
            return result;
          }
          // A remote error is only logged; the snapshot controlfile is not rejected for it.
          if (errMsg.length() != 0) {
            m_logger.error("RmanObject.validateBackupSetSettings DBVerifyRemoteOp.dirExists() errMsg: " + errMsg);
          }
          // For RAC the parent directory must be shared across instances; a warning from the check
          // counts as not shared.
          if (isRacTarget())
          {
            boolean isSharedLocationExists = false;
            // The parent directory is checked, since the file itself need not exist yet.
            File file = new File(snapshotControlfile);
            String parent = file.getParent();
            if (m_logger.isDebugEnabled()) {
              m_logger.debug("RmanObject.validateBackupSetSettings parent: " + parent + ", targetName: " + targetName + ", targetType: " + targetType);
            }
            Map slResult = StandbyUtil.isSharedLocationAcrossInstances(parent, targetName, getHostCredRef(), repConn, getLocale(), targetName, targetType);
            // A null map, or neither key set to true, also counts as not shared.
            if ((slResult != null) && (slResult.get("Warn") != null) && (((Boolean)slResult.get("Warn")).booleanValue()))
            {
              if (m_logger.isDebugEnabled()) {
                m_logger.debug("RmanObject.validateBackupSetSettings: Warning StandbyUtil.isSharedLocationAcrossInstances :" + slResult.size() + "::" + slResult.toString());
              }
              isSharedLocationExists = false;
            }
            else if ((slResult != null) && (slResult.get("Result") != null) && (((Boolean)slResult.get("Result")).booleanValue()))
            {
              if (m_logger.isDebugEnabled()) {
                m_logger.debug("RmanObject.validateBackupSetSettings: Result StandbyUtil.isSharedLocationAcrossInstances :" + slResult.size() + "::" + slResult.toString());
              }
              isSharedLocationExists = true;
            }
            if (m_logger.isDebugEnabled()) {
              m_logger.debug("RmanObject.validateBackupSetSettings isSharedLocationExists: " + isSharedLocationExists);
            }
            if (!isSharedLocationExists)
            {
              String error = configBundle.getString("SNAPSHOT_CONTROLFILE_NOT_SHARED_ERR");
              result.add(error);
              return result;
            }
          }
        }
      }
    }
    // The config-level backup set checks compare the current settings with the original.
    return this.m_currentConfig.validateBackupSetSettings(getCommonMsgBundle(), this.m_origConfig);
  }
  
  public ArrayList validatePolicySettings()
  {
    return this.m_currentConfig.validatePolicySettings(getCommonMsgBundle(), this.m_origConfig);
  }
  
  public ArrayList validateAMSettings(Connection repConn)
  {
    return this.m_amObject.validateAvailabilityMachine(repConn, this.m_currentConfig, this.m_origConfig, getLocale());
  }
  
  public boolean isConfigureSendRedo()
  {
    return this.m_amObject.isConfigureSendRedo(this.m_currentConfig, this.m_origConfig);
  }
  
  public boolean getSubmitProcedure()
  {
    return this.m_amObject.getSubmitProcedure();
  }
  
  public String getExecutionID()
  {
    return this.m_amObject.getExecutionID();
  }
  
  public String getSubmissionName()
  {
    return this.m_amObject.getSubmissionName();
  }
  
  public String getAMLibrary()
  {
    AmObject localAmObject = this.m_amObject;
    // Depends only on the Oracle home and operating system name.
    return AmObject.getAMLibrary(getOracleHome(), getOSName());
  }
  
  public String getHostUserName()
  {
    // With host credential references the user name comes from the reference; otherwise from the
    // base object.
    if (useHostCredRef()) {
      return _getHostUserName();
    }
    return super.getHostUserName();
  }
  
  public void setHostUserName(String username)
  {
    super.setHostUserName(username);
  }
  
  public boolean verifyRcvcatTargetConnection(EMConnection repConn, String username, String password, String role)
  {
    boolean verify = false;
    verify = getCatalogInfo().verifyRcvcatTargetConnection(repConn, username, password, role, getCommonMsgBundle(), this);
    
    setErrTitle(getCatalogInfo().getErrTitle());
    setErrMsg(getCatalogInfo().getErrMsg());
    
    return verify;
  }
  
  public String getRcvcatTargetHost(EMConnection repConn)
  {
    return getCatalogInfo().getRcvcatTargetHost(repConn);
  }
  
  public String getRcvcatTargetHost2(EMConnection repConn, String targetName, String targetType)
  {
    return getCatalogInfo().getRcvcatTargetHost2(repConn, targetName, targetType);
  }
  
  public String getRcvcatTargetType()
  {
    return getCatalogInfo().getRcvcatTargetType();
  }
  
  public String getHost()
  {
    return this.m_host;
  }
  
  public void setHost(String hostname)
  {
    this.m_host = hostname;
  }
  
  public EMConnection getRcTargetConnection()
  {
    return (EMConnection)getCatalogInfo().getRcTargetConnection();
  }
  
  public void setRcTargetConnection(EMConnection targetConn)
  {
    getCatalogInfo().setRcTargetConnection(targetConn);
  }
  
  public boolean verifyRcvcatUserConnection(EMConnection repConn, boolean validateRoleAndPriv)
  {
    boolean verify = false;
    verify = getCatalogInfo().verifyRcvcatUserConnection(repConn, validateRoleAndPriv, isDB10orHigher());
    
    setErrTitle(getCatalogInfo().getErrTitle());
    setErrMsg(getCatalogInfo().getErrMsg());
    
    return verify;
  }
  
  public boolean verifyRcvcatUpgradePrivs(EMConnection repConn)
  {
    boolean verify = false;
    verify = getCatalogInfo().verifyRcvcatUpgradePrivs(repConn);
    
    setErrTitle(getCatalogInfo().getErrTitle());
    setErrMsg(getCatalogInfo().getErrMsg());
    
    return verify;
  }
  
  public boolean verifyRcvcatUserAlreadyExists(EMConnection repConn, String username, String password, String role)
  {
    boolean verify = false;
    verify = getCatalogInfo().verifyRcvcatUserAlreadyExists(repConn, username, password, role, getCommonMsgBundle(), this);
    
    setErrTitle(getCatalogInfo().getErrTitle());
    setErrMsg(getCatalogInfo().getErrMsg());
    
    return verify;
  }
  
  public boolean verifyRcvcatAlreadyConfigured(EMConnection repConn)
  {
    boolean verify = false;
    verify = getCatalogInfo().verifyRcvcatAlreadyConfigured(repConn, getCommonMsgBundle());
    
    setErrTitle(getCatalogInfo().getErrTitle());
    setErrMsg(getCatalogInfo().getErrMsg());
    
    return verify;
  }
  
  public boolean getNeedRmanRole()
  {
    return getCatalogInfo().getNeedRmanRole();
  }
  
  public boolean getNeedRmanPriv()
  {
    return getCatalogInfo().getNeedRmanPriv();
  }
  
  public void setRcConnStr(String connStr)
  {
    getCatalogInfo().setRcConnStr(connStr);
  }
  
  /**
   * Runs an RMAN script on the host without a target database connection and maps exit codes 4 and
   * 5 as rmanScriptRemoteOp does.
   */
  public ArrayList rmanScriptRemoteHostOp(String rmanScript, boolean useAgentEnv)
  {
    StringBuffer stdin = new StringBuffer();
    
    stdin.append("$target_home = $ARGV[0]; \n").append("$target_sid = $ARGV[1]; \n")
    
      .append("$do_target_connect = 'NO';\n");
    // With the agent environment, br_save_agent_env keeps the agent's settings; otherwise
    // br_set_target_env switches to the target home and SID.
    if (useAgentEnv) {
      stdin.append("$use_agent_env = 'YES';\n").append("&br_save_agent_env(); \n");
    } else {
      stdin.append("$use_agent_env = 'NO';\n").append("&br_set_target_env(); \n");
    }
    if (getUseRC()) {
      stdin.append("$use_rcvcat = 'YES';\n");
    } else {
      stdin.append("$use_rcvcat = 'NO';\n");
    }
    String targetName = getTargetName();
    String targetType = getTargetType();
    stdin.append("$targetName = q'").append(targetName).append("'; \n");
    stdin.append("$targetType = q'").append(targetType).append("'; \n");
    
    stdin.append("$rcvcat_username = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getRcUsername())).append("'; \n").append("$rcvcat_password = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getRcPassword())).append("'; \n").append("$rcvcat_connect_string = q'").append(getRcConnStr()).append("'; \n").append("$rman_script=\"")
      .append(RecUtils.getEscapedOutputForPerl(rmanScript)).append("\";\n");
    
    stdin.append("my $code = &br_rman($use_rcvcat, $db_connect_string);\n").append("exit($code);\n");
    
    // The script is sent to the host target named by getHost rather than the database target.
    ArrayList result = remoteHostOp(stdin.toString(), useAgentEnv);
    String exitVal = (String)result.get(0);
    int errCode = Integer.parseInt(exitVal);
    if (errCode == 4) {
      result.set(0, new Integer(0).toString());
    }
    if (errCode == 5) {
      result.set(0, new Integer(-1).toString());
    }
    return result;
  }
  
  public ArrayList remoteHostOp(String stdin, boolean useAgentEnv)
  {
    ArrayList opResults = new ArrayList();
    String command = null;
    String[] args = null;
    int exitVal = 0;
    String errMsg = "";
    
    command = "%perlbin%/perl";
    
    // The host name set on this object is used as the target name with type "host".
    String targetName = getHost();
    String targetType = "host";
    // In embedded DB Console mode the agent version check is skipped; otherwise agents older than
    // 10.2 get exit value -1 and the AGENT_VER_102_ERR message without any remote call.
    if (!getEmbeddedDBConsoleMode()) {
      try
      {
        // A failure to reach the agent returns exit value 1 with the exception message and runs
        // nothing.
        TMClient tmClient = DBVerifyRemoteOp.getTMClient(targetName, targetType);
        String agtVersion = tmClient.getClientTerminus().getAgentVersion();
        // A null agent version skips the check and the script runs.
        if ((agtVersion != null) && (VersionUtil.compareVersions(agtVersion, "10.2") < 0))
        {
          errMsg = getCommonMsgBundle().getString("AGENT_VER_102_ERR");
          
          opResults.add(new Integer(-1).toString());
          opResults.add(errMsg);
          if (m_logger.isDebugEnabled()) {
            m_logger.debug("RmanObject.remoteHostOp error message:" + errMsg);
          }
          return opResults;
        }
      }
      catch (Exception e)
      {
        exitVal = 1;
        errMsg = e.getMessage();
        
        opResults.add(new Integer(exitVal).toString());
        opResults.add(errMsg);
        return opResults;
      }
    }
    // With the agent environment the script takes no Oracle home or SID arguments, so $ARGV[0] and
    // $ARGV[1] are empty in the generated code.
    if (useAgentEnv) {
      args = new String[] { "" };
    } else {
      args = new String[] { "-", this.m_oracleHome, this.m_sid };
    }
    try
    {
      stdin = prependOMSPerlScript(stdin);
      RemoteCtrl remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(this.m_repConn, targetName, targetType);
      
      RemoteOperationResult result = DBVerifyRemoteOp.remoteOp(remoteCtrl, getHostCredRef(), command, args, stdin, getLocale(), true);
      
      String outputStr = "";
      if (result != null)
      {
        BufferedReader reader = new BufferedReader(new StringReader(result.getOutput()));
        String line;
        while ((line = reader.readLine()) != null) {
          outputStr = outputStr + line.trim() + "\n";
        }
        exitVal = result.getExitVal();
      }
      errMsg = outputStr;
    }
    catch (Exception e)
    {
      exitVal = 1;
      errMsg = e.getMessage();
    }
    opResults.add(new Integer(exitVal).toString());
    opResults.add(errMsg);
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("RmanObject.remoteHostOp error message:" + errMsg);
    }
    return opResults;
  }
  
  public String getRcvcatVersion(EMConnection repConn)
  {
    String version = getCatalogInfo().getRcvcatVersion(repConn, getCommonMsgBundle());
    
    setErrTitle(getCatalogInfo().getErrTitle());
    setErrMsg(getCatalogInfo().getErrMsg());
    
    return version;
  }
  
  /**
   * Example: "/oms/perl" on a system with "/" as separator gives "/oms/perl/db/rman/rman_o.pl".
   */
  public static String getOMSRMANPerlPath(String omsPerlPath)
  {
    if (omsPerlPath == null) {
      return "";
    }
    // Builds <omsPerlPath>/db/rman/rman_o.pl with the platform separator; null input yields "".
    String rman_pl_path = omsPerlPath + System.getProperty("file.separator") + "db" + System.getProperty("file.separator") + "rman" + System.getProperty("file.separator") + "rman_o.pl";
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("RMANObject.getOMSPerlRMANPath() rman_pl_path = " + rman_pl_path);
    }
    return rman_pl_path;
  }
  
  /**
   * Builds the stdin program: rman_o.pl text, then the DB state Perl text, then the generated
   * input; a null file content is left out.
   */
  private String prependOMSPerlScript(String input)
    throws IOException
  {
    StringBuffer inputBuffer = new StringBuffer("");
    
    String omsPerlPath = getOMSPerlPath();
    if (omsPerlPath != null)
    {
      String omsRmanPerlPath = getOMSRMANPerlPath(omsPerlPath);
      if (omsRmanPerlPath != null)
      {
        // Reading the file can throw IOException, which remoteOp and remoteHostOp report as exit
        // value 1.
        String rman_pl = DBVerifyRemoteOp.getFileContent(omsRmanPerlPath);
        if (rman_pl != null) {
          inputBuffer.append(rman_pl);
        }
      }
      String omsDBStatePerlPath = DBStateUtil.getOMSDBStatePerlPath(omsPerlPath);
      if (omsDBStatePerlPath != null)
      {
        String dbstate_pl = DBVerifyRemoteOp.getFileContent(omsDBStatePerlPath);
        if (dbstate_pl != null) {
          inputBuffer.append(dbstate_pl);
        }
      }
    }
    if (input != null) {
      inputBuffer.append(input);
    }
    return inputBuffer.toString();
  }
  
  public String getDatabaseName()
  {
    // Always the unique name, which the Perl programs receive as $db_name.
    return getDbUniqueName();
  }
  
  public String getDatabaseNameForPwdFile()
  {
    String dbName;
    // A set SID is preferred, then the database name, then the unique name.
    if ((this.m_sid != null) && (this.m_sid.length() > 0))
    {
      dbName = this.m_sid;
    }
    else
    {
      dbName = getDbName();
      if ((dbName == null) || (dbName.length() == 0)) {
        dbName = getDbUniqueName();
      }
    }
    return dbName;
  }
  
  /**
   * Opens the database with or without resetlogs through br_open_db and stores the result list as
   * well as returning whether it succeeded.
   */
  public boolean openDb(boolean resetLogs, boolean isRAC)
  {
    m_logger.debug("RmanObject.openDb resetlogs:" + resetLogs);
    ArrayList result = null;
    
    String openOption = "open";
    if (resetLogs) {
      // The option is passed to br_open_db inside Perl backtick q quoting.
      openOption = "open resetlogs";
    }
    StringBuffer stdin = new StringBuffer();
    
    stdin.append("&br_save_agent_env();\n").append("$target_home = $ARGV[0]; \n").append("$target_sid = $ARGV[1]; \n").append("&br_set_target_env(); \n").append("$db_name = q'").append(getDatabaseName()).append("'; \n")
      .append("$db_username = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getTargetUserName())).append("'; \n")
      .append("$db_password = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getTargetPassword())).append("'; \n")
      .append("$db_role = q'").append(getTargetRole().toUpperCase()).append("'; \n");
    if ((this.m_host != null) && (this.m_port != null)) {
      stdin.append("$db_connect_string = q'").append(getTNSDescriptor()).append("'; \n");
    } else {
      stdin.append("$db_connect_string = '';\n");
    }
    if (getUseRC()) {
      stdin.append("$use_rcvcat = 'YES';\n");
    } else {
      stdin.append("$use_rcvcat = 'NO';\n");
    }
    stdin.append("$rcvcat_username = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getRcUsername())).append("'; \n").append("$rcvcat_password = q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getRcPassword())).append("'; \n").append("$rcvcat_connect_string = q'").append(getRcConnStr()).append("'; \n");
    // A cluster blackout type is used when either this target is a cluster target or the caller
    // passes isRAC.
    if ((!isRacTarget()) && (!isRAC)) {
      stdin.append("$blackout_target_type = q'").append("oracle_database").append("'; \n");
    } else {
      stdin.append("$blackout_target_type = q'").append("rac_database").append("'; \n");
    }
    String targetName = getTargetName();
    String targetType = getTargetType();
    stdin.append("$targetName = q'").append(targetName).append("'; \n");
    stdin.append("$targetType = q'").append(targetType).append("'; \n");
    
    stdin.append("my $status = &br_open_db(q`").append(openOption).append("`);\n")
      .append("exit($status);\n");
    
    result = remoteOp(stdin.toString());
    String exitVal = (String)result.get(0);
    int errCode = Integer.parseInt(exitVal);
    // Unlike rmanScriptRemoteOp, errCode is also reset to 0 here, so openDb returns true for exit
    // codes 4 and 5 even though code 5 is stored as -1 in the result list.
    if (errCode == 4)
    {
      result.set(0, new Integer(0).toString());
      errCode = 0;
    }
    if (errCode == 5)
    {
      result.set(0, new Integer(-1).toString());
      errCode = 0;
    }
    setRemoteOpResult(result);
    // True for exit codes 0, 4 and 5; any other code gives false.
    return errCode == 0;
  }
  
  public void cacheAdded(CacheBindingEvent event)
  {
    if (m_logger.isDebugEnabled()) {
      // Logged at info level but only when debug is enabled.
      m_logger.info("An RmanObject is added to cached identified by key " + event.getName());
    }
  }
  
  public void cacheRemoved(CacheBindingEvent event)
  {
    if (m_logger.isDebugEnabled()) {
      m_logger.info("The RmanObject identified by key " + event.getName() + " is removed from the cache.");
    }
    try
    {
      // Catalog connections are closed on a separate thread so cache removal does not wait on
      // JDBC.
      new Thread(new Runnable()
      {
        public void run()
        {
          try
          {
            JDBCUtil.close(RmanObject.this.getCatalogInfo().getRcConnection());
            JDBCUtil.close(RmanObject.this.getCatalogInfo().getRcTargetConnection());
          }
          catch (Exception ex)
          {
            RmanObject.m_logger.error("RmanObject.cacheRemoved(): Error: " + ex);
            ex.printStackTrace();
          }
        }
      }).start();
    }
    catch (Exception ex)
    {
      m_logger.error("RmanObject.cacheRemoved(): Error: " + ex);
      ex.printStackTrace();
    }
  }
  
  public RmanEncryption getRmanEncryption()
  {
    return this.m_rmanEncryption;
  }
  
  public String getEncryptedPassword()
  {
    return getRmanEncryption().getEncryptedPassword();
  }
  
  public String getConfirmEncryptedPassword()
  {
    return getRmanEncryption().getConfirmEncryptedPassword();
  }
  
  public void setSecretEncryptedPassword(String password)
  {
    getRmanEncryption().setSecretEncryptedPassword(password);
  }
  
  public String getSecretEncryptedPassword()
  {
    return getRmanEncryption().getSecretEncryptedPassword();
  }
  
  public void setSecretConfirmEncryptedPassword(String password)
  {
    getRmanEncryption().setSecretConfirmEncryptedPassword(password);
  }
  
  public String getSecretConfirmEncryptedPassword()
  {
    return getRmanEncryption().getSecretConfirmEncryptedPassword();
  }
  
  /**
   * Copies each item's excluded flag to the matching tablespace in the scope; only differing flags
   * are written.
   */
  public void updateTablespaceExcluded(ArrayList tbs)
  {
    if (m_logger.isDebugEnabled()) {
      printTablespacesForDebug();
    }
    Iterator it = tbs.iterator();
    
    while (it.hasNext())
    {
      TablespaceItem item = (TablespaceItem)it.next();
      // Matching uses isCDB, so a container's tablespaces can be told apart from a PDB's.
      TablespaceItem objItem = findTablespace(item, isCDB());
      if (objItem != null)
      {
        boolean excluded = item.getExcluded();
        if (objItem.getExcluded() != excluded)
        {
          objItem.setExcluded(excluded);
          if (m_logger.isDebugEnabled()) {
            m_logger.debug("update: " + item.getName() + ", set excluded=" + excluded);
          }
        }
      }
      else
      {
        m_logger.error("cannot find the tablespace:" + item.getName());
      }
    }
  }
  
  private TablespaceItem findTablespace(TablespaceItem item, boolean isCDB)
  {
    return getScopeObject().findTablespace(item, isCDB);
  }
  
  public void printTablespacesForDebug()
  {
    getScopeObject().printTablespacesForDebug(this.m_id);
  }
  
  public PdbItem findPdb(String name)
  {
    return getScopeObject().findPdb(name);
  }
  
  public void printPdbsForDebug()
  {
    getScopeObject().printPdbsForDebug(this.m_id);
  }
  
  /**
   * True if any character is not an ASCII letter or digit; an empty string gives false.
   */
  public static boolean isSpecialChar(String rpName)
  {
    // Example: "rp_1" is special because '_' fails the pattern; "rp1" is not.
    char[] chars = rpName.toCharArray();
    int len = chars.length;
    boolean isSpecial = false;
    for (int i = 0; i < len; i++)
    {
      String temp = Character.toString(chars[i]);
      boolean isMatch = Pattern.matches("[a-zA-Z0-9]", temp);
      if (!isMatch)
      {
        isSpecial = true;
        break;
      }
    }
    return isSpecial;
  }
  
  /**
   * Strips a leading and/or trailing double quote independently; a lone "\"" becomes "".
   */
  public static String remStartEndDoubleQuotes(String s)
  {
    // Example: "\"abc\"" gives "abc", "\"abc" gives "abc" and "abc\"" gives "abc".
    String result = s;
    if ((s.length() > 1) && (s.startsWith("\"")) && (s.endsWith("\""))) {
      result = s.substring(1, s.length() - 1);
    } else if (s.startsWith("\"")) {
      result = s.substring(1, s.length());
    } else if (s.endsWith("\"")) {
      result = s.substring(0, s.length() - 1);
    }
    return result;
  }
  
  public String getDbConnectString()
  {
    // The same TNS descriptor is used for the job's db_connect_string parameter.
    return getTNSDescriptor();
  }
  
  public String getOMSPerlPathForHostCredsValidation()
  {
    return this.m_omsPerlPathForHostCredsValidation;
  }
  
  public void setOMSPerlPathForHostCredsValidation(String omsPerlPathForHostCredsValidation)
  {
    this.m_omsPerlPathForHostCredsValidation = omsPerlPathForHostCredsValidation;
  }
  
  /**
   * Returns false both when the directory is missing and when the remote check fails; callers tell
   * them apart by whether errors got an entry.
   */
  public boolean isDirExists(OracleConnection repConn, String target, String targetType, String dirName, Hashtable errors)
  {
    ArrayList params = DBVerifyRemoteOp.dirExists(repConn, target, targetType, getHostCredRef(), dirName, getLocale());
    
    String errMsg = (String)params.get(2);
    // Any non-empty error text counts as a failed check, regardless of the result at index 3.
    if (errMsg.length() != 0)
    {
      if (m_logger.isDebugEnabled()) {
        m_logger.error("RmanObject.isDirExists(): Error: " + errMsg);
      }
      // The error is keyed by the localized REMOTE_OP_ERROR text.
      errors.put(getCommonMsgBundle().getString("REMOTE_OP_ERROR"), errMsg);
      return false;
    }
    String retVal = (String)params.get(3);
    if (retVal.equals("OK"))
    {
      if (m_logger.isDebugEnabled()) {
        m_logger.debug("RmanObject.isDirExists(): " + dirName + " exists ");
      }
      return true;
    }
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("RmanObject.isDirExists(): " + dirName + " does Not exist ");
    }
    return false;
  }
  
  /**
   * Like isDirExists, but a failure to create the remote client is also recorded in errors.
   */
  private boolean isFileExists(EMConnection repConn, String targetName, String targetType, String fileName, Hashtable errors)
  {
    RemoteCtrl remoteCtrl = null;
    try
    {
      remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(repConn, targetName, targetType);
    }
    catch (Exception e)
    {
      String err = e.getMessage();
      m_logger.error("RmanObject.isFileExists(): Error: " + err);
      errors.put(getCommonMsgBundle().getString("REMOTE_OP_ERROR"), err);
      return false;
    }
    ArrayList params = DBVerifyRemoteOp.fileExists(remoteCtrl, getHostCredRef(), fileName, getLocale());
    
    String errMsg = (String)params.get(2);
    if (errMsg.length() != 0)
    {
      m_logger.error("RmanObject.isFileExists(): Error: " + errMsg);
      errors.put(getCommonMsgBundle().getString("REMOTE_OP_ERROR"), errMsg);
      return false;
    }
    String retVal = (String)params.get(3);
    if (retVal.equals("OK"))
    {
      m_logger.debug("RmanObject.isFileExists(): " + fileName + " exists ");
      return true;
    }
    m_logger.debug("RmanObject.isFileExists(): " + fileName + " does Not exist ");
    return false;
  }
  
  public ArrayList rmanScriptRemoteHostOp(String rmanScript)
  {
    return rmanScriptRemoteHostOp(rmanScript, true);
  }
  
  /**
   * True when srvctl on the host reports any started instance; any failure along the way gives
   * false.
   */
  private boolean isStartedInstance(OracleConnection repConn)
  {
    String emdUrl = null;
    // With no repository connection the agent URL comes from the configuration's EMD_URL property;
    // otherwise it stays null.
    if (repConn == null)
    {
      ConfigManager mgr = ConfigManager.getInstance();
      emdUrl = mgr.getProperty("EMD_URL");
    }
    String omsPerlPath = getOMSPerlPath();
    // The srvctl version is read first, since the state query needs it.
    DBStateResult versResult = DBStateUtil.getSRVCTLVersion(omsPerlPath, emdUrl, getTargetName(), getTargetType(), getOracleHome(), getHostCredRef(), getLocale());
    if ((versResult == null) || (versResult.hasErr())) {
      return false;
    }
    String srvctlVers = versResult.getSRVCTLVersion();
    if (srvctlVers == null) {
      return false;
    }
    // The state query runs with an empty user and password and the SYSDBA role, relying on host
    // credentials.
    DBStateResult statusResult = DBStateUtil.getDatabaseState(omsPerlPath, getTargetName(), getTargetType(), emdUrl, getOracleHome(), getSid(), getDatabaseName(), "", "", "SYSDBA", null, getHostCredRef(), null, isDB10orHigher(), srvctlVers, getLocale());
    if ((statusResult == null) || (statusResult.hasErr())) {
      return false;
    }
    SrvctlDatabaseInfo dbInfo = statusResult.getDBInfo();
    if (dbInfo == null) {
      return false;
    }
    int numInstances = dbInfo.getNumInstances();
    for (int instIndex = 0; instIndex < numInstances; instIndex++)
    {
      boolean instStarted = dbInfo.isInstStarted(instIndex);
      if (instStarted) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Fills m_emdUrl once: a non-empty value is kept, and a failed or empty lookup leaves it
   * unchanged.
   */
  protected void initEmdUrl(EMConnection repConn)
  {
    if ((this.m_emdUrl != null) && (!this.m_emdUrl.equals(""))) {
      return;
    }
    String emdUrl = null;
    if (repConn != null)
    {
      try
      {
        emdUrl = DBVerifyRemoteOp.getEmdURL(repConn, getTargetName(), getTargetType());
      }
      catch (Exception e)
      {
        m_logger.error("RmanObject.initEmdUrl() Exception: " + e);
        emdUrl = null;
      }
    }
    else
    {
      ConfigManager mgr = ConfigManager.getInstance();
      emdUrl = mgr.getProperty("EMD_URL");
    }
    if ((emdUrl != null) && (!emdUrl.equals(""))) {
      this.m_emdUrl = emdUrl;
    }
  }
  
  private EMCredentialReference m_rcCredRef = null;
  
  /**
   * Returns null on success or a localized error message; the credential username and password are
   * copied into the catalog info.
   */
  public String initRCCredRef()
  {
    return initRCCredRef(null, null);
  }
  
  /**
   * Loads the catalog credential reference and copies its username and password into the catalog
   * info; returns null or a localized error.
   */
  public String initRCCredRef(String rcTargetName, String rcTargetType)
  {
    String error = null;
    try
    {
      String rcCredsGUID = getRcCredsGUID();
      // A missing credential GUID returns WRONG_RC_ERROR before the credential store is touched.
      if ((rcCredsGUID == null) || (rcCredsGUID.equals("")))
      {
        error = getCommonMsgBundle().getString("WRONG_RC_ERROR");
        return error;
      }
      // Without an explicit catalog target, the selected discovered database is used for a
      // credential set.
      if ((rcTargetName == null) && (getRcDiscovered()))
      {
        rcTargetName = getSelectedDatabaseWithoutType();
        rcTargetType = getSelectedDatabaseType();
      }
      this.m_rcCredRef = getCredRef(rcCredsGUID);
      // For a credential set the reference is bound to the catalog target before the credential is
      // read.
      updateCredRef(this.m_rcCredRef, rcTargetName, rcTargetType);
      
      EMCredential emCred = this.m_rcCredRef.getCredential();
      
      String rcUsername = new String(emCred.getAttributeValue("DBUserName"));
      setRcUsername(rcUsername);
      String rcPassword = new String(emCred.getAttributeValue("DBPassword"));
      setRcPassword(rcPassword);
    }
    catch (EMCredentialException e)
    {
      m_logger.error("RmanObject initRCCredRef() EMCredentialException: " + e);
      ResourceBundle catalogBundle = ResourceBundle.getBundle(CatalogMsg.class.getName(), getLocale());
      EMCredentialException.ErrorCode errorCode = e.getErrorCode();
      // Missing reference or credential map to RC_CREDS_ERROR and insufficient privilege to
      // RC_CREDS_OWNER_ERROR; other codes put the exception text into RC_CREDS_INIT_ERROR.
      if ((errorCode == EMCredentialException.ErrorCode.ReferenceNotFound) || (errorCode == EMCredentialException.ErrorCode.CredentialNotFound))
      {
        error = catalogBundle.getString("RC_CREDS_ERROR");
      }
      else if (errorCode == EMCredentialException.ErrorCode.InsufficientPrivilege)
      {
        error = catalogBundle.getString("RC_CREDS_OWNER_ERROR");
      }
      else
      {
        error = e.getMessage();
        if ((error == null) || (error.equals(""))) {
          error = e.toString();
        }
        if ((error != null) && (!error.equals("")))
        {
          String msg = catalogBundle.getString("RC_CREDS_INIT_ERROR");
          
          MessageFormat msgFmt = new MessageFormat(msg);
          Object[] args = { error };
          error = msgFmt.format(args);
        }
      }
    }
    catch (Exception ex)
    {
      m_logger.error("RmanObject initRCCredRef(): " + ex);
      error = ex.getMessage();
      if (error == null) {
        error = ex.toString();
      }
    }
    return error;
  }
  
  public EMCredentialReference getRCCredRef()
  {
    return this.m_rcCredRef;
  }
  
  public void setRCCredRef(EMCredentialReference rcCredRef)
  {
    this.m_rcCredRef = rcCredRef;
  }
  
  /**
   * Returns "" without a reference or when the credential is missing or unreadable; only a
   * successful read updates the catalog info.
   */
  private String _getRcUsername()
  {
    String username = "";
    EMCredentialReference rcCredRef = getRCCredRef();
    if (rcCredRef != null) {
      try
      {
        EMCredential emCred = rcCredRef.getCredential();
        if (emCred == null) {
          return username;
        }
        username = new String(emCred.getAttributeValue("DBUserName"));
        setRcUsername(username);
      }
      catch (EMCredentialException e)
      {
        m_logger.error("RmanObject _getRcUsername(): " + e);
      }
      catch (Exception ex)
      {
        m_logger.error("RmanObject _getRcUsername(): " + ex);
      }
    }
    return username;
  }
  
  /**
   * Looks up the reference, binds a credential set to the given target and returns its DBPassword
   * attribute, or "" when the credential is missing.
   */
  public static String getPassword(String credsGUID, String targetName, String targetType)
    throws EMCredentialException
  {
    String password = "";
    EMCredentialReference credRef = getCredRef(credsGUID);
    updateCredRef(credRef, targetName, targetType);
    password = _getPassword(credRef);
    return password;
  }
  
  private static String _getPassword(EMCredentialReference credRef)
    throws EMCredentialException
  {
    String password = "";
    if (credRef != null)
    {
      EMCredential emCred = credRef.getCredential();
      if (emCred == null) {
        return password;
      }
      password = new String(emCred.getAttributeValue("DBPassword"));
    }
    return password;
  }
  
  /**
   * The catalog credential is stored before the base credentials, so the catalog info holds the
   * credential GUID by then.
   */
  public void saveCredentials()
    throws EMCredentialException, SQLException
  {
    EMCredentialReference rcCredRef = getRCCredRef();
    if (rcCredRef != null)
    {
      String rcCredsGUID = rcCredRef.getReferenceGuid();
      // A reference without a GUID is saved and committed first, so its new GUID can be stored in
      // the catalog info.
      if (rcCredsGUID == null)
      {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        if (sc == null) {
          // Without a security context or credential service the method returns early and the base
          // credentials are not saved.
          return;
        }
        Connection conn = EMSecurityContext.getConnection();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        if (cs == null) {
          return;
        }
        cs.saveCredentialReference(conn, rcCredRef);
        conn.commit();
        rcCredsGUID = rcCredRef.getReferenceGuid();
      }
      setRcCredsGUID(rcCredsGUID);
    }
    super.saveCredentials();
  }
  
  public boolean isRcObsolete()
  {
    return getCatalogInfo().isRcObsolete();
  }
  
  public boolean isRcCredsBad()
  {
    return getCatalogInfo().isRcCredsBad();
  }
  
  public String getRcCredsGUID()
  {
    return getCatalogInfo().getRcCredsGUID();
  }
  
  public void setRcCredsGUID(String rcCredsGUID)
  {
    getCatalogInfo().setRcCredsGUID(rcCredsGUID);
  }
  
  /**
   * Exceptions from the credential service reach the caller.
   */
  public static EMCredentialReference getCredRef(String credsGUID)
    throws EMCredentialException
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    return cs.getCredentialReference(credsGUID);
  }
  
  public static void updateCredRef(EMCredentialReference credRef, String targetName, String targetType)
    throws EMCredentialException
  {
    // Only credential-set references carry a target; other reference types are left unchanged.
    if ((credRef != null) && (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET))
    {
      EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)credRef;
      
      credRefSet.setTargetName(targetName, targetType);
    }
  }
  
  /**
   * For example, database "rcdb", user "rco", virtual and obsolete gives "rcdb-rco (virtual
   * catalog) (obsolete)".
   */
  public static String getRcFormattedName(String rcDatabase, String rcUser, boolean isVpc, boolean rcIsObsolete)
  {
    StringBuffer buff = new StringBuffer(rcDatabase);
    buff.append("-");
    buff.append(rcUser);
    if (isVpc)
    {
      buff.append(" ");
      buff.append("(virtual catalog)");
    }
    if (rcIsObsolete) {
      buff.append(" (obsolete)");
    }
    return buff.toString();
  }
  
  /**
   * Uses the catalog database without its type and the current catalog username, with neither
   * suffix.
   */
  public String getRcFormattedName()
  {
    return getRcFormattedName(getRcDatabaseWithoutType(), getRcUsername(), false, false);
  }
  
  /**
   * Example: "C:\bk\%U" gives "C:\bk", and a location ending in "]%U" keeps the text before that
   * ']'.
   */
  public static String stripFormatSpecs(String loc)
  {
    // Cuts at the last '/', '\' or ']' and drops that separator; with none the input comes back
    // unchanged.
    int slash = loc.lastIndexOf('/');
    int backslash = loc.lastIndexOf('\\');
    int bracket = loc.lastIndexOf(']');
    int index = Math.max(Math.max(slash, backslash), bracket);
    if ((index >= 0) && (index <= loc.length())) {
      return loc.substring(0, index);
    }
    return loc;
  }
  
  private boolean m_showPhyStandbyAvM = false;
  
  public boolean isShowPhyStandbyAvM()
  {
    return this.m_showPhyStandbyAvM;
  }
  
  public void setShowPhyStandbyAvM(boolean showPhyStandbyAvM)
  {
    this.m_showPhyStandbyAvM = showPhyStandbyAvM;
  }
  
  public boolean getUseAvM()
  {
    // Always returns true; the result of the call is ignored.
    this.m_currentConfig.getTapeParmsConfiguredForAM();
    
    return true;
  }
  
  private CatalogInfo m_primaryCatalogInfoAvM = null;
  
  public CatalogInfo getPrimaryCatalogInfoAvM()
  {
    return this.m_primaryCatalogInfoAvM;
  }
  
  /**
   * Only the username and catalog target GUID are copied into a new CatalogInfo; the argument
   * itself is not kept.
   */
  public void setPrimaryCatalogInfoAvM(CatalogInfo primaryCatalogInfoAvM)
  {
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("RmanObject.setPrimaryCatalogInfoAvM()");
    }
    this.m_primaryCatalogInfoAvM = new CatalogInfo(this, new EMLogger(CatalogInfo.class));
    
    this.m_primaryCatalogInfoAvM.setRcUsername(primaryCatalogInfoAvM.getRcUsername());
    this.m_primaryCatalogInfoAvM.setRcTargetGUID(primaryCatalogInfoAvM.getRcTargetGUID());
  }
  
  /**
   * True when an Availability Machine target name is found for the given catalog target GUID.
   */
  private boolean getConfiguredForAvM(EMConnection repConn, String rcTargetGUID)
  {
    BackupConfig backupConfig = getCurrentConfig();
    
    String amTargetName = AmObject.getAMTargetName(repConn, backupConfig, rcTargetGUID);
    return amTargetName != null;
  }
  
  /**
   * Calls getBackupConfiguration, so the first call also creates the original and temp snapshots;
   * the default is true when no config is returned.
   */
  public boolean getHasRecoveryAppliancePriv()
  {
    boolean hasRAPriv = true;
    BackupConfig backupConfig = getBackupConfiguration();
    if (backupConfig != null) {
      hasRAPriv = backupConfig.getHasRecoveryAppliancePriv();
    }
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("RmanObject.getHasRecoveryAppliancePriv(): hasRAPriv = " + hasRAPriv);
    }
    return hasRAPriv;
  }
  
  /**
   * Delegates to the static AmObject helper with the given connection, GUIDs and logger.
   */
  public AmObject.ZdlraRcType isZdlraRc(EMConnection repConn, String rcTargetGUID, String targetGUID, Category logger)
  {
    AmObject localAmObject = this.m_amObject;
    return AmObject.isZdlraRc(repConn, rcTargetGUID, targetGUID, logger);
  }
  
  private boolean m_restoreDroppedTS = false;
  
  public boolean getRestoreDroppedTS()
  {
    return this.m_restoreDroppedTS;
  }
  
  /**
   * Changing dropped-tablespace restore or PITR mode clears the cached tablespace list, since
   * queryDroppedTS then picks a different source.
   */
  public void setRestoreDroppedTS(boolean restoreDroppedTS)
  {
    if (this.m_restoreDroppedTS != restoreDroppedTS) {
      getScopeObject().resetTablespaces();
    }
    this.m_restoreDroppedTS = restoreDroppedTS;
  }
  
  public void resetTablespaces()
  {
    getScopeObject().resetTablespaces();
  }
  
  private boolean m_isPitr = false;
  
  /**
   * Switching PITR mode clears the cached tablespace list, like setRestoreDroppedTS.
   */
  public void setIsPitr(boolean isPitr)
  {
    if (this.m_isPitr != isPitr) {
      getScopeObject().resetTablespaces();
    }
    this.m_isPitr = isPitr;
  }
  
  private boolean queryDroppedTS()
  {
    // Dropped tablespaces are read from the recovery catalog only for PITR with a catalog and
    // restore of dropped tablespaces enabled.
    return (getUseRC()) && (this.m_isPitr) && (this.m_restoreDroppedTS);
  }
  
  public void setHonorSharedRCSettings(boolean m_honorSharedRCSettings)
  {
    this.m_honorSharedRCSettings = m_honorSharedRCSettings;
  }
  
  public boolean isHonorSharedRCSettings()
  {
    return this.m_honorSharedRCSettings;
  }
  
  public void setHavingRecCatCredAccess(boolean m_havingRecCatCredAccess)
  {
    this.m_havingRecCatCredAccess = m_havingRecCatCredAccess;
  }
  
  public boolean isHavingRecCatCredAccess()
  {
    return this.m_havingRecCatCredAccess;
  }
  
  public void setHavingRecCatTargetAccess(boolean m_havingRecCatTargetAccess)
  {
    this.m_havingRecCatTargetAccess = m_havingRecCatTargetAccess;
  }
  
  public boolean isHavingRecCatTargetAccess()
  {
    return this.m_havingRecCatTargetAccess;
  }
  
  public void setHonorLocalRCSettings(boolean m_honorLocalRCSettings)
  {
    this.m_honorLocalRCSettings = m_honorLocalRCSettings;
  }
  
  public boolean isHonorLocalRCSettings()
  {
    return this.m_honorLocalRCSettings;
  }
  
  /**
   * Uses getTargetGUID, so for a cluster instance the cluster's rows are counted; any SQL error
   * gives false.
   */
  public boolean isUserSettingsPresent(EMConnection repConn)
  {
    String targetGUID = getTargetGUID();
    String emUser = getEMUserName();
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("BackupObject.isUserSettingsPresent() targetGUID=" + targetGUID + ", emUser=" + emUser);
    }
    // Counts only user-specific rows; the shared "*" row does not count.
    if ((repConn == null) || (emUser == null) || (targetGUID == null)) {
      return false;
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean userSettingPresent = false;
    try
    {
      stmt = repConn.prepareStatement("select count(*) as count from MGMT_RCVCAT_REPOS where EM_USER != '*' and TARGET_GUID= ?");
      
      stmt.setString(1, targetGUID);
      rs = stmt.executeQuery();
      
      int count = 0;
      if (rs.next())
      {
        // The count is read by the column alias "count" set in the query.
        count = rs.getInt("count");
        if (count > 0) {
          userSettingPresent = true;
        }
      }
      return userSettingPresent;
    }
    catch (SQLException e)
    {
      m_logger.error("BackupObject.validateAvailMachineState() SQLException: " + e);
      return userSettingPresent;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
