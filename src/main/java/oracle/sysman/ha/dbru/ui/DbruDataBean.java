package oracle.sysman.ha.dbru.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.db.config.model.common.ScriptsBean;
import oracle.sysman.db.config.ui.validation.ValidationIntgBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emo.config.info.IInformationHandler;
import oracle.sysman.emo.config.info.OracleHomeInfo;
import oracle.sysman.emo.config.netconfig.ListenerInfoList;
import oracle.sysman.emo.util.dbupgrade.DBPreUpgradeInfoHandler;
import oracle.sysman.emo.util.dbupgrade.DBUpgradeOptions;
import oracle.sysman.emo.util.dbupgrade.ListenerTaskInfo;
import oracle.sysman.emo.util.dbupgrade.UpgradeStorageInfoHandler;
import oracle.sysman.emo.util.rconfig.Credentials;
import oracle.sysman.ha.dbru.model.DBInfo;
import oracle.sysman.ha.dbru.model.DbruConstants;
import oracle.sysman.ha.dbru.model.DbruValidationMessage;
import oracle.sysman.ha.dbru.model.RConfigChecker;

/**
 * Session state shared by the rolling upgrade wizard pages: the target the wizard was started on,
 * the databases of its Data Guard configuration and the standby chosen to be upgraded first, the
 * credentials, the upgrade options, the procedure details, and the validation state (the checkers
 * of the primary and of the selected standby, and the information handlers per database).
 */
public class DbruDataBean
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(DbruDataBean.class);

  private static final String PRIMARY_DATABASE          = "PRIMARY_DATABASE";
  private static final String SELECTED_STANDBY_DATABASE = "SELECTED_STANDBY_DATABASE";

  // target the wizard works on (switched to the primary when started on a standby)
  private String m_target = null;
  private String m_type   = null;
  // standby the wizard was started on, if any
  private String m_entryStandbyTarget = null;
  private String m_entryStandbyType   = null;
  private String m_dbInstTargetForOperations = null;

  private EMCredentialReference m_dbCredRef      = null;
  private Credentials           m_dbCredentials  = null;
  private EMCredsSegmentBean    m_primaryHostCredsSegBean = null;
  private String                m_omsPerlPath    = null;

  // databases of the Data Guard configuration
  private DBInfo       m_primaryInfo     = null;
  private DBInfo       m_selectedStandby = null;
  private List<DBInfo> m_standbyList     = new LinkedList<DBInfo>();
  private List<DBInfo> m_phyStandbyList  = new LinkedList<DBInfo>();
  private List<DBInfo> m_logicalBystanderStandbyList = new LinkedList<DBInfo>();
  private List<String> m_unsupportedDatatypeTables   = null;

  private boolean m_allDatabasesRAC                  = false;
  private boolean m_racDatabasePresent               = false;
  private boolean m_allDBsRegisteredWithGILsnrs      = false;
  private boolean m_atleastOneDBRegisteredWithGILsnr = false;

  // upgrade options
  private ListenerTaskInfo m_commonListener       = null;
  private boolean m_stopAfterFirstSO              = false;
  private boolean m_pauseBeforeFirstSO            = false;
  private boolean m_swapMonitoringTemplates       = false;
  private boolean m_swapScheduledJobs             = false;
  private boolean m_recompileInvalidObj           = true;
  private boolean m_upgradeTimezone               = false;
  private boolean m_logDebugMessages              = false;
  private boolean m_usingDBMSRollingPackage       = false;
  private int     m_degreeOfParallelism           = 1;
  private int     m_upgradeParallelism            = 1;
  private ScriptsBean m_preUpScriptsBean          = null;
  private ScriptsBean m_postUpScriptsBean         = null;

  // procedure details
  private String m_procedureName  = null;
  private String m_procedureDesc  = null;
  private String m_blackoutOption = DbruConstants.BLKOUT_OPT_ALL;

  // validation state
  private DbruValidationIntgBean m_validationIntgBean = null;
  private RConfigChecker m_primaryRconfigChecker = null;
  private RConfigChecker m_standbyRconfigChecker = null;
  // information handlers per database, keyed by the database unique name
  private HashMap<String, Hashtable<String, IInformationHandler>> m_infoHandlerMaps =
    new HashMap<String, Hashtable<String, IInformationHandler>>();
  // warnings found by the page checks, shown once before the page is left
  private HashMap<String, DbruValidationMessage> m_warningChecksMap =
    new HashMap<String, DbruValidationMessage>();

  public DbruDataBean()
  {
    m_validationIntgBean = new DbruValidationIntgBean();
    m_preUpScriptsBean   = new ScriptsBean();
    m_postUpScriptsBean  = new ScriptsBean();
  }

  //-------------------------------------------------------------------------
  // target

  public void setTarget(String target)
  {
    m_target = target;
  }

  public String getTarget()
  {
    return m_target;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public String getType()
  {
    return m_type;
  }

  /**
   * Records the standby database the wizard was started on, before it moves to the primary.
   */
  public void setEntryStandby(String target, String type)
  {
    m_entryStandbyTarget = target;
    m_entryStandbyType = type;
  }

  public String getEntryStandbyTarget()
  {
    return m_entryStandbyTarget;
  }

  public String getEntryStandbyType()
  {
    return m_entryStandbyType;
  }

  public void setDbInstTargetForOperations(String dbInstTargetForOperations)
  {
    m_dbInstTargetForOperations = dbInstTargetForOperations;
  }

  public String getDbInstTargetForOperations()
  {
    return m_dbInstTargetForOperations;
  }

  //-------------------------------------------------------------------------
  // credentials

  public void setDbCredRef(EMCredentialReference dbCredRef)
  {
    m_dbCredRef = dbCredRef;
  }

  public EMCredentialReference getDbCredRef()
  {
    return m_dbCredRef;
  }

  public void setDbCredentials(Credentials dbCredentials)
  {
    m_dbCredentials = dbCredentials;
  }

  public Credentials getDbCredentials()
  {
    return m_dbCredentials;
  }

  public void setPrimaryHostCredsSegBean(EMCredsSegmentBean primaryHostCredsSegBean)
  {
    m_primaryHostCredsSegBean = primaryHostCredsSegBean;
  }

  public EMCredsSegmentBean getPrimaryHostCredsSegBean()
  {
    return m_primaryHostCredsSegBean;
  }

  public void setOmsPerlPath(String omsPerlPath)
  {
    m_omsPerlPath = omsPerlPath;
  }

  public String getOmsPerlPath()
  {
    return m_omsPerlPath;
  }

  //-------------------------------------------------------------------------
  // databases

  public void setPrimaryInfo(DBInfo primaryInfo)
  {
    m_primaryInfo = primaryInfo;
  }

  public DBInfo getPrimaryInfo()
  {
    return m_primaryInfo;
  }

  /**
   * Choosing another standby drops the checker of the one chosen before, so its state (the
   * diagnostic destination, the open mode found) is not carried over.
   */
  public void setSelectedStandby(DBInfo selectedStandby)
  {
    if (m_selectedStandby != selectedStandby)
    {
      m_standbyRconfigChecker = null;
    }
    m_selectedStandby = selectedStandby;
  }

  public DBInfo getSelectedStandby()
  {
    return m_selectedStandby;
  }

  /**
   * Every standby of the configuration. The logical bystanders are taken from this list, so a new
   * list drops the ones found before.
   */
  public void setStandbyList(List<DBInfo> standbyList)
  {
    m_standbyList = standbyList;
    m_logicalBystanderStandbyList = new LinkedList<DBInfo>();
  }

  public List<DBInfo> getStandbyList()
  {
    return m_standbyList;
  }

  public void setPhyStandbyList(List<DBInfo> phyStandbyList)
  {
    m_phyStandbyList = phyStandbyList;
  }

  public List<DBInfo> getPhyStandbyList()
  {
    return m_phyStandbyList;
  }

  /**
   * The logical standbys of the configuration; the select standby page fills it.
   */
  public List<DBInfo> getLogicalBystanderStandbyList()
  {
    return m_logicalBystanderStandbyList;
  }

  /**
   * The physical standbys other than the selected one.
   */
  public List<DBInfo> getPhysicalBystanderStandbyList()
  {
    List<DBInfo> list = new ArrayList<DBInfo>();
    if (m_phyStandbyList != null)
    {
      for (DBInfo db : m_phyStandbyList)
      {
        if (db != m_selectedStandby)
        {
          list.add(db);
        }
      }
    }
    return list;
  }

  /**
   * The primary followed by every standby of the configuration.
   */
  public List<DBInfo> getAllDBList()
  {
    List<DBInfo> list = new ArrayList<DBInfo>();
    if (m_primaryInfo != null)
    {
      list.add(m_primaryInfo);
    }
    if (m_standbyList != null)
    {
      list.addAll(m_standbyList);
    }
    return list;
  }

  /**
   * The databases the upgrade runs through: the primary followed by the physical standbys.
   */
  public List<DBInfo> getParticipatingDatabases()
  {
    List<DBInfo> list = new ArrayList<DBInfo>();
    if (m_primaryInfo != null)
    {
      list.add(m_primaryInfo);
    }
    if (m_phyStandbyList != null)
    {
      list.addAll(m_phyStandbyList);
    }
    return list;
  }

  public void setUnsupportedDatatypeTables(List<String> unsupportedDatatypeTables)
  {
    m_unsupportedDatatypeTables = unsupportedDatatypeTables;
  }

  public List<String> getUnsupportedDatatypeTables()
  {
    return m_unsupportedDatatypeTables;
  }

  public void setAllDatabasesRAC(boolean allDatabasesRAC)
  {
    m_allDatabasesRAC = allDatabasesRAC;
  }

  public boolean isAllDatabasesRAC()
  {
    return m_allDatabasesRAC;
  }

  public void setRacDatabasePresent(boolean racDatabasePresent)
  {
    m_racDatabasePresent = racDatabasePresent;
  }

  public boolean isRacDatabasePresent()
  {
    return m_racDatabasePresent;
  }

  public void setAllDBsRegisteredWithGILsnrs(boolean allDBsRegisteredWithGILsnrs)
  {
    m_allDBsRegisteredWithGILsnrs = allDBsRegisteredWithGILsnrs;
  }

  public boolean isAllDBsRegisteredWithGILsnrs()
  {
    return m_allDBsRegisteredWithGILsnrs;
  }

  public void setAtleastOneDBRegisteredWithGILsnr(boolean atleastOneDBRegisteredWithGILsnr)
  {
    m_atleastOneDBRegisteredWithGILsnr = atleastOneDBRegisteredWithGILsnr;
  }

  public boolean isAtleastOneDBRegisteredWithGILsnr()
  {
    return m_atleastOneDBRegisteredWithGILsnr;
  }

  //-------------------------------------------------------------------------
  // upgrade options

  /**
   * The listener that the databases not registered with a Grid Infrastructure listener use after
   * the upgrade: its name, port and the action (create or use an existing one); null when none is
   * chosen.
   */
  public void setCommonListener(ListenerTaskInfo commonListener)
  {
    m_commonListener = commonListener;
  }

  public ListenerTaskInfo getCommonListener()
  {
    return m_commonListener;
  }

  public void setStopAfterFirstSO(boolean stopAfterFirstSO)
  {
    m_stopAfterFirstSO = stopAfterFirstSO;
  }

  public boolean isStopAfterFirstSO()
  {
    return m_stopAfterFirstSO;
  }

  public void setPauseBeforeFirstSO(boolean pauseBeforeFirstSO)
  {
    m_pauseBeforeFirstSO = pauseBeforeFirstSO;
  }

  public boolean isPauseBeforeFirstSO()
  {
    return m_pauseBeforeFirstSO;
  }

  public void setSwapMonitoringTemplates(boolean swapMonitoringTemplates)
  {
    m_swapMonitoringTemplates = swapMonitoringTemplates;
  }

  public boolean isSwapMonitoringTemplates()
  {
    return m_swapMonitoringTemplates;
  }

  public void setSwapScheduledJobs(boolean swapScheduledJobs)
  {
    m_swapScheduledJobs = swapScheduledJobs;
  }

  public boolean isSwapScheduledJobs()
  {
    return m_swapScheduledJobs;
  }

  public void setRecompileInvalidObj(boolean recompileInvalidObj)
  {
    m_recompileInvalidObj = recompileInvalidObj;
  }

  public boolean isRecompileInvalidObj()
  {
    return m_recompileInvalidObj;
  }

  public void setUpgradeTimezone(boolean upgradeTimezone)
  {
    m_upgradeTimezone = upgradeTimezone;
  }

  public boolean isUpgradeTimezone()
  {
    return m_upgradeTimezone;
  }

  public void setLogDebugMessages(boolean logDebugMessages)
  {
    m_logDebugMessages = logDebugMessages;
  }

  public boolean isLogDebugMessages()
  {
    return m_logDebugMessages;
  }

  /**
   * Whether the upgrade runs through the database's rolling upgrade package (the newer
   * procedure) instead of the transient logical standby steps.
   */
  public void setUsingDBMSRollingPackage(boolean usingDBMSRollingPackage)
  {
    m_usingDBMSRollingPackage = usingDBMSRollingPackage;
  }

  public boolean isUsingDBMSRollingPackage()
  {
    return m_usingDBMSRollingPackage;
  }

  public void setDegreeOfParallelism(int degreeOfParallelism)
  {
    m_degreeOfParallelism = degreeOfParallelism;
  }

  public int getDegreeOfParallelism()
  {
    return m_degreeOfParallelism;
  }

  public void setUpgradeParallelism(int upgradeParallelism)
  {
    m_upgradeParallelism = upgradeParallelism;
  }

  public int getUpgradeParallelism()
  {
    return m_upgradeParallelism;
  }

  public void setPreUpScriptsBean(ScriptsBean preUpScriptsBean)
  {
    m_preUpScriptsBean = preUpScriptsBean;
  }

  public ScriptsBean getPreUpScriptsBean()
  {
    return m_preUpScriptsBean;
  }

  public void setPostUpScriptsBean(ScriptsBean postUpScriptsBean)
  {
    m_postUpScriptsBean = postUpScriptsBean;
  }

  public ScriptsBean getPostUpScriptsBean()
  {
    return m_postUpScriptsBean;
  }

  //-------------------------------------------------------------------------
  // procedure details

  public void setProcedureName(String procedureName)
  {
    m_procedureName = procedureName;
  }

  public String getProcedureName()
  {
    return m_procedureName;
  }

  public void setProcedureDesc(String procedureDesc)
  {
    m_procedureDesc = procedureDesc;
  }

  public String getProcedureDesc()
  {
    return m_procedureDesc;
  }

  /**
   * Which databases are blacked out while the procedure runs: BLKOUT_OPT_ALL, BLKOUT_OPT_ALL_STBY
   * or BLKOUT_OPT_NONE.
   */
  public void setBlackoutOption(String blackoutOption)
  {
    m_blackoutOption = blackoutOption;
  }

  public String getBlackoutOption()
  {
    return m_blackoutOption;
  }

  //-------------------------------------------------------------------------
  // validation

  /**
   * The validation bean, refreshed with the OMS Perl path on every call.
   */
  public ValidationIntgBean getValidationIntgBean()
  {
    m_validationIntgBean.setOmsPerlPath(m_omsPerlPath);
    return m_validationIntgBean;
  }

  public HashMap<String, DbruValidationMessage> getWarningChecksMap()
  {
    return m_warningChecksMap;
  }

  /**
   * The checker of the primary database, made on the first call and brought up to date with the
   * wizard's state on each call.
   */
  public RConfigChecker getPrimaryRconfigChecker()
  {
    if (m_primaryRconfigChecker == null)
    {
      m_primaryRconfigChecker = new RConfigChecker();
    }
    configureChecker(m_primaryRconfigChecker, m_primaryInfo, PRIMARY_DATABASE);
    return m_primaryRconfigChecker;
  }

  /**
   * The checker of the selected standby database, made on the first call (and again after another
   * standby is chosen) and brought up to date with the wizard's state on each call.
   */
  public RConfigChecker getStandbyRconfigChecker()
  {
    if (m_standbyRconfigChecker == null)
    {
      m_standbyRconfigChecker = new RConfigChecker();
    }
    configureChecker(m_standbyRconfigChecker, m_selectedStandby, SELECTED_STANDBY_DATABASE);
    return m_standbyRconfigChecker;
  }

  private void configureChecker(RConfigChecker checker, DBInfo db, String role)
  {
    checker.setDBInfo(db);
    checker.setDatabaseRole(role);
    checker.setDbCreds(m_dbCredentials);
    checker.setCredRef(m_dbCredRef);
    checker.setOmsPerlPath(m_omsPerlPath);
    if (db != null)
    {
      if (db.getHostCredRef() != null)
      {
        checker.setHostCredRef(db.getHostCredRef());
      }
      checker.setRconfigInfoHandler(getInfoHandlerMap(db.getDbUniqueName()));
    }
    if (m_primaryInfo != null)
    {
      checker.setPrimaryDBTargetName(m_primaryInfo.getTargetName());
      checker.setPrimaryDBTargetType(m_primaryInfo.getTargetType());
      checker.setPrimaryDBDestOHVersion(m_primaryInfo.getDestVersion());
    }
    if (m_commonListener != null)
    {
      checker.setCommonListenerName(m_commonListener.getName());
      checker.setCommonListenerPort(m_commonListener.getPort());
    }
    else
    {
      checker.setCommonListenerName(null);
      checker.setCommonListenerPort(null);
    }
  }

  /**
   * Gives each database of the configuration a fresh set of information handlers.
   */
  public void initializeAllInfoHandlerMaps()
  {
    for (DBInfo db : getAllDBList())
    {
      initializeInfoHandlerMap(db);
    }
  }

  /**
   * Gives the database a fresh set of information handlers, keyed by the names of the tasks whose
   * output each one takes, so results of an earlier validation are not reused.
   */
  public void initializeInfoHandlerMap(DBInfo db)
  {
    if (db == null)
    {
      return;
    }
    Hashtable<String, IInformationHandler> map = new Hashtable<String, IInformationHandler>();
    map.put("PreUpgradeXml", new DBPreUpgradeInfoHandler());
    ((Hashtable)map).put("DBUpgradeOptions", new DBUpgradeOptions());
    map.put(DbruConstants.INFO_TASK_UPGRADE_STORAGE, new UpgradeStorageInfoHandler());
    map.put(DbruConstants.INFO_TASK_GET_LISTENER_INFO, new ListenerInfoList());
    map.put(DbruConstants.INFO_TASK_NEW_ORACLE_HOME_INFO, new OracleHomeInfo());
    s_log.debug("DbruDataBean.initializeInfoHandlerMap: handlers set for " + db.getDbUniqueName());
    m_infoHandlerMaps.put(db.getDbUniqueName(), map);
  }

  public void setInfoHandlerMap(String dbUniqueName, Hashtable<String, IInformationHandler> infoHandlerMap)
  {
    m_infoHandlerMaps.put(dbUniqueName, infoHandlerMap);
  }

  /**
   * The information handlers of the database; made on the first call when none were set.
   */
  public Hashtable<String, IInformationHandler> getInfoHandlerMap(String dbUniqueName)
  {
    if (!m_infoHandlerMaps.containsKey(dbUniqueName))
    {
      for (DBInfo db : getAllDBList())
      {
        if (dbUniqueName != null && dbUniqueName.equals(db.getDbUniqueName()))
        {
          initializeInfoHandlerMap(db);
          break;
        }
      }
    }
    return m_infoHandlerMaps.get(dbUniqueName);
  }

  /**
   * The pre-upgrade information of the database, or null when it has no handlers.
   */
  public DBPreUpgradeInfoHandler getPreUpgradeInfoHandler(String dbUniqueName)
  {
    Hashtable<String, IInformationHandler> map = getInfoHandlerMap(dbUniqueName);
    return map == null ? null : (DBPreUpgradeInfoHandler)map.get("PreUpgradeXml");
  }

  /**
   * The information on the database's new Oracle home, or null when it has no handlers.
   */
  public OracleHomeInfo getNewOracleHomeInfoHandler(String dbUniqueName)
  {
    Hashtable<String, IInformationHandler> map = getInfoHandlerMap(dbUniqueName);
    return map == null ? null : (OracleHomeInfo)map.get(DbruConstants.INFO_TASK_NEW_ORACLE_HOME_INFO);
  }
}
