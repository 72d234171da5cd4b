package oracle.sysman.db.util.dbclone;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.db.util.convert.ConvertBean;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.config.netconfig.ListenersBean;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.dbclone.DBCloneAttributes;
import oracle.sysman.emo.util.dbclone.DBCloneObject;
import oracle.sysman.emo.util.dbclone.InitParamAttributes;
import oracle.sysman.emo.util.dbclone.xml.TemplateAttributes;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;

import org.apache.log4j.Category;

/**
 * Backing bean of the clone database wizard. It holds the values of the wizard's pages: the
 * source database and its backup options, the credentials of the source and destination hosts,
 * the destination Oracle home, SID and global name, the destination database files, the
 * network and post-clone configuration, and the job name and schedule.
 *
 * The bean extends the convert bean, which carries the ASM part of the wizard (the ASM instance
 * on the destination host, its disk groups and the recovery area on ASM). The tables of the
 * source database files are built from the template attributes read from the source database
 * (or from the template of an existing backup) and are kept as DBCloneUIDataSource objects.
 *
 * Subclasses (the standby creation wizard) override the hooks (getLogFileListTable,
 * getUseOmfString, _setJobName, _setSrcSID, getExistingBuHost ...) to change the defaults.
 */
public class DBCloneBean extends ConvertBean implements DBCloneConstants
{
  private static final Category m_logger = Category.getInstance(LOG_CATEGORY);

  /** Session attribute under which the clone wizard keeps its bean. */
  public static final String SESSION_BEAN_KEY = DBCLONE_BEAN;

  /** Name of the subdirectory created under the staging areas, followed by the job sequence. */
  private static final String UNIQUE_SUB_DIR_PREFIX = "EMDBCLONE_";

  /** Value of getUseOmfString() : the marker used for file names managed by OMF. */
  private static final String OMF_STRING = "OMF";

  // ======================= context ======================= //
  /** True in the clone wizard; subclasses that reuse the bean for another wizard clear it. */
  protected boolean m_cloneContext = true;
  /** True when the bean is filled by an EM CLI verb rather than by the wizard pages. */
  protected boolean m_isEMCLIJobStep = false;
  private boolean m_isOPCConfigSupported = false;
  private boolean m_opcOptions = false;
  private String m_perlLocationOnOMS = null;

  private ResourceBundle m_cloneBundle = null;
  private ResourceBundle m_dataMaskingBundle = null;

  // ======================= version flags of the source ======================= //
  private boolean m_is10gOrHigher = false;
  private boolean m_is11gOrHigher = false;
  private boolean m_is112OrHigher = false;
  private boolean m_is121OrHigher = false;
  private boolean m_isRac = false;

  // ======================= source database ======================= //
  protected String m_srcDbName = "";          // EM target name of the source database
  protected String m_racTarget = null;        // EM target name of the cluster database, if any
  private String m_srcSID = "";
  private String m_srcHostName = "";
  private String m_srcOracleHome = "";
  private String m_srcDatabaseName = "";      // db_name
  private String m_srcDbUniqueName = "";
  private String m_hostName = "";             // host of the host and Oracle home pair
  private TemplateAttributes m_templateAttr = null;

  protected boolean m_isDefaultSrcPropSet = false;
  private boolean m_isDefaultDestPropSet = false;

  private String m_compatibleDbVersion = "";
  private String m_compatibleOSType = "";
  private String m_compatibleOSVersion = "";
  private String m_compatiblePlatform = "";
  private String m_lovDatabaseVersion = "";
  private String m_searchName = "";
  private boolean m_cloneTest = false;

  private String m_archMode = "";
  private boolean m_isOriginalNoArchMode = false;
  private String m_archDir = "";
  private String m_srcPfile = "";
  private boolean m_isSpfileUsed = false;
  private String m_srcTmpDiskSpace = "";
  private String m_srcTmpTotDiskSpace = "";

  private Boolean m_isSrcROOH = Boolean.FALSE;
  private String m_srcOracleBase = "";
  private String m_srcOracleBaseConfig = "";
  private String m_srcOracleBaseHome = "";
  private boolean m_srcROOHConfigInitialized = false;
  private Boolean m_treatROOHIssuesAsErrors = null;

  private String m_srcSSHTunnelPort = null;
  private String m_destSSHTunnelPort = null;
  private String m_srcForwarderCredentials = null;
  private String m_destForwarderCredentials = null;

  // ======================= backup options ======================= //
  private String m_bsUsage = NEW_BS;
  private String m_backupType = BS_RMAN;
  private String m_newCloneType = NETWORK_DUPLICATE;
  private String m_bsDelete = DELETE_BS;
  private String m_newSrcBsLocation = "";
  private String m_existingSrcBsLocation = "";
  private String m_rmanWorkingLoc = "";
  private String m_noOfAllocatedChannels = "3";
  private String m_controlfileBackupPiece = "";
  private String[] m_datafileBackupPieces = null;
  private String m_redologBackupPiece = "";
  private String[] m_backupPieces = null;
  private String m_levelOneBackupFlag = "N";
  private String m_backupArchivingMode = NOARCHIVELOG;
  private String m_srcExistingParentWorkingDir = null;
  private String m_destExistingParentWorkingDir = null;
  private String m_uniqueSequence = "";
  private String m_uniqueSrcSubDirSuffix = "";
  private String m_uniqueDestSubDirSuffix = "";

  // ======================= destination ======================= //
  protected String m_destHostName = "";
  protected String m_destOracleHome = "";
  protected String m_destSid = "";
  protected boolean m_isSameHost = true;
  protected boolean m_isDestROOH = false;
  private String m_selectedHost = "";
  private String m_selectedOracleHome = "";
  private String m_prevDestHostName = null;
  private String m_prevDestOracleHome = null;
  private String m_destGlobalDbName = "";
  private String m_destDbName = "";
  private String m_destHomeVersion = "";
  private String m_destOSType = "";
  private String m_destOracleBase = "";
  private String m_destOracleBaseConfig = "";
  private String m_destOracleBaseHome = "";
  private String m_destBsLocation = "";
  private String m_destBsLocationNfs = "";
  private String m_fileTransferOrShare = TRANSFER;
  private String m_tnsAdmin = "";
  private String m_sharedMemorySize = null;
  private String m_winSecUser = null;
  private DBCloneUIDataSource m_selectDestTable = null;

  // ======================= destination files ======================= //
  protected String m_allDir = KEEP_SOURCE_DIR;
  private String m_oldAllDir = null;
  private String m_storageType = FILE_SYSTEM;
  private String m_overrideDfDir = "";
  private String m_overrideCfDir = "";
  private String m_overrideLfDir = "";
  private String m_overrideTfDir = "";
  private boolean m_reinitTables = false;
  private DBCloneUIDataSource m_datafileListTable = null;
  private DBCloneUIDataSource m_controlfileListTable = null;
  private DBCloneUIDataSource m_logfileListTable = null;
  private DBCloneUIDataSource m_tempfileListTable = null;
  protected DBCloneUIDataSource m_directoryObjListTable = null;
  private DBCloneUIDataSource m_externalFileListTable = null;
  private DBCloneUIDataSource m_archivedLogsTable = null;
  protected Hashtable m_warnedFileNames = new Hashtable();

  // ======================= OMF / recovery area ======================= //
  private String m_databaseArea = "";
  private String m_recoveryArea = "";
  private String m_recoveryAreaSizeOmf = "";
  private boolean m_useOMFRecArea = true;
  private boolean m_defaultRecoveryAreaSizeSetOmf = false;
  private boolean m_recSizeCheckedOmf = false;
  private String[] m_locationsOmf = {"", "", "", "", ""};
  protected boolean m_isDBRecoveryLocsValidationRequired = true;

  // ======================= network / configuration ======================= //
  private String m_listenerSelection = DEST_DB_HOME;
  private String m_listenerName = "";
  private String m_listenerPort = "";
  private String m_listenerHostName = null;
  private ListenersBean m_listenersBean = null;
  private String m_netConfigFileLocation = "";
  protected boolean m_showNetConfig = true;
  private String m_oracleBase = null;
  private String m_adminLocation = null;
  private String m_giHome = null;
  private String m_giHomeType = "";
  private boolean m_addClonedDbToGIConfig = false;
  private boolean m_registerDatabase = true;
  private String m_registerDBName = "";
  private boolean m_skipAddDestTargetCheck = false;
  private boolean m_configureDatabase = false;
  private String m_syspassword = "";
  private String m_repeatSyspassword = "";
  private String m_sysmanpassword = "";
  private String m_repeatSysmanpassword = "";
  private String m_httpport = "";

  // ======================= TDE ======================= //
  private String m_tdePassword = "";
  private String m_walletLocation = "";
  private boolean m_disableWalletLocation = false;
  private String m_tdeLocationPrompt = null;
  private Boolean m_askForTDEPassword = null;

  // ======================= post clone ======================= //
  private boolean m_runPostCloneScripts = false;
  private String m_customerScriptSource = SCRIPT_ENTERED;
  private String m_customerSqlScript = "";
  private String m_customerSqlScriptFile = "";
  private boolean m_runPostCloneMask = false;
  private ListDataObjectList m_selectedMask = new ListDataObjectList();
  private String m_seed = "";
  private String m_confirmSeed = "";
  private String m_seedNumber = "-1";

  // ======================= job ======================= //
  protected String m_jobName = "";
  private String m_jobDescription = "";

  // ======================= credentials ======================= //
  private EMCredentialReference m_srcHostCredRef = null;
  private EMCredentialReference m_srcDBCredRef = null;
  private EMCredentialReference m_destHostCredRef = null;
  private EMCredentialReference m_winSvcHostCredRef = null;
  private EMCredsSegmentBean m_srcHostCredsBean = null;
  private EMCredsSegmentBean m_destHostCredsBean = null;
  private EMCredsSegmentBean m_winSvcHostCredsBean = null;
  private EMCredsSegmentBean m_destGIHostCredsBean = null;
  private EMCredsSegmentBean m_srcForwarderCredsBean = null;
  private EMCredsSegmentBean m_destForwarderCredsBean = null;
  /** Credentials segment of a standby database, for subclasses that create one. */
  protected EMCredsSegmentBean m_stbyDBCredsBean = null;

  public DBCloneBean()
  {
    super();
  }

  // =====================================================================
  // Context, connections and bundles
  // =====================================================================

  /**
   * Removes the clone bean kept in the session, so a wizard started again from the clone link
   * gets a new bean.
   */
  public static void clearDBCloneBeanCache(HttpSession session)
  {
    if (session == null)
      return;
    session.removeAttribute(SESSION_BEAN_KEY);
    if (m_logger.isDebugEnabled())
      m_logger.debug("DBCloneBean.clearDBCloneBeanCache(): clone bean removed from the session.");
  }

  public boolean getCloneContext()
  {
    return m_cloneContext;
  }

  public boolean getConvertContext()
  {
    return false;
  }

  public boolean isEMCLIJobStep()
  {
    return m_isEMCLIJobStep;
  }

  public void setIsOPCConfigSupported(boolean supported)
  {
    m_isOPCConfigSupported = supported;
  }

  public boolean getIsOPCConfigSupported()
  {
    return m_isOPCConfigSupported;
  }

  public void setOpcOptions(boolean show)
  {
    m_opcOptions = show;
  }

  public boolean getOpcOptions()
  {
    return m_opcOptions;
  }

  public void initBundle()
  {
    super.initBundle();
    m_cloneBundle = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), getLocaleOrDefault());
    m_dataMaskingBundle = null;
  }

  private Locale getLocaleOrDefault()
  {
    Locale locale = getBeanLocale();
    return locale == null ? Locale.getDefault() : locale;
  }

  public ResourceBundle getCloneBundle()
  {
    if (m_cloneBundle == null)
      initBundle();
    return m_cloneBundle;
  }

  /** Bundle holding the texts of the checks of DBCloneBeanValidator. */
  public ResourceBundle getValidationBundle()
  {
    return getCloneBundle();
  }

  public ResourceBundle getDataMaskingBundle()
  {
    if (m_dataMaskingBundle == null)
      m_dataMaskingBundle = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), getLocaleOrDefault());
    return m_dataMaskingBundle;
  }

  /**
   * Gives a repository connection of its own to the caller (the thread submitting the job),
   * recording an error in errors when none can be had.
   */
  public OracleConnection getPrivateRepConn(PageInfo pageInfo, Hashtable errors, Locale locale)
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                                                 locale == null ? Locale.getDefault() : locale);
    try
    {
      OracleConnection conn = null;
      if (pageInfo != null)
        conn = DBCloneUtil.getPrivateRepConnection(pageInfo);
      if (conn == null)
        conn = getRepConnection();
      if (conn == null)
      {
        errors.put(TITLE_KEY, rb.getString("INTERNAL_ERR"));
        errors.put(MAIN_KEY, rb.getString("INVALID_REP"));
      }
      return conn;
    }
    catch (SQLException e)
    {
      m_logger.error("DBCloneBean.getPrivateRepConn(): SQLException: " + e.getMessage());
      errors.put(TITLE_KEY, rb.getString("SQL_EXCEPTION_ERR"));
      errors.put(MAIN_KEY, e.getMessage());
      return null;
    }
  }

  /** Repository connection for the bean's queries: a fresh one when a page is known. */
  private OracleConnection _getRepConnForQuery()
  {
    try
    {
      OracleConnection conn = getFreshRepConnection();
      if (conn != null)
        return conn;
    }
    catch (SQLException e)
    {
      m_logger.error("DBCloneBean._getRepConnForQuery(): SQLException: " + e.getMessage());
    }
    return getRepConnection();
  }

  public String getConsolePath()
  {
    if (m_pageInfo != null)
      return DBCloneUtil.getConsolePath(m_pageInfo);
    return super.getConsolePath();
  }

  public String getFormDestination()
  {
    return getConsolePath() + "/" + DBCLONE_ROOT + "dBClone";
  }

  public String getDestination()
  {
    return getFormDestination();
  }

  public void setPerlLocationOnOMS(String location)
  {
    m_perlLocationOnOMS = location;
  }

  public String getPerlLocationOnOMS()
  {
    if (m_perlLocationOnOMS != null && m_perlLocationOnOMS.length() > 0)
      return m_perlLocationOnOMS;
    if (m_pageInfo != null)
      return super.getPerlLocationOnOMS();
    return m_perlLocationOnOMS;
  }

  // =====================================================================
  // Version flags
  // =====================================================================

  public boolean getIs10gOrHigher()
  {
    return m_is10gOrHigher;
  }

  public void setIs10gOrHigher(boolean flag)
  {
    m_is10gOrHigher = flag;
  }

  public boolean getIs11gOrHigher()
  {
    return m_is11gOrHigher;
  }

  public void setIs11gOrHigher(boolean flag)
  {
    m_is11gOrHigher = flag;
    if (flag)
      m_is10gOrHigher = true;
  }

  public boolean getIs112OrHigher()
  {
    return m_is112OrHigher;
  }

  public void setIs112OrHigher(boolean flag)
  {
    m_is112OrHigher = flag;
  }

  public boolean getIs121OrHigher()
  {
    return m_is121OrHigher;
  }

  public void setIs121OrHigher(boolean flag)
  {
    m_is121OrHigher = flag;
  }

  public boolean getIsRac()
  {
    return m_isRac;
  }

  public void setIsRac(boolean flag)
  {
    m_isRac = flag;
  }

  /**
   * Sets every version flag from a database version string, e.g. "11.2.0.4.0".
   */
  public void setVersionFlags(String version)
  {
    if (version == null || version.length() == 0)
      return;
    m_is10gOrHigher = TemplateManager.compareVersion(version, "10.0.0.0.0") >= 0;
    m_is11gOrHigher = TemplateManager.compareVersion(version, "11.0.0.0.0") >= 0;
    m_is112OrHigher = TemplateManager.compareVersion(version, "11.2.0.0.0") >= 0;
    m_is121OrHigher = TemplateManager.compareVersion(version, "12.1.0.0.0") >= 0;
  }

  // =====================================================================
  // Source database
  // =====================================================================

  public String getSrcDbName()
  {
    return m_srcDbName;
  }

  /** Sets the EM target name of the source database; the target type comes from setType. */
  public void setSrcDbName(String dbName)
  {
    if (dbName == null)
      return;
    dbName = DBCloneUtil.trimReqParam(dbName);
    if (!dbName.equals(m_srcDbName))
    {
      m_srcDbName = dbName;
      m_isDefaultSrcPropSet = false;
    }
    setTargetDbName(dbName);
  }

  /** Name of the source database as shown on the pages: the cluster target for a RAC source. */
  public String getSourceDBName()
  {
    if (m_racTarget != null && m_racTarget.length() > 0)
      return m_racTarget;
    return m_srcDbName;
  }

  /**
   * EM target of the source as its type names it: the cluster database target for a
   * rac_database type, otherwise the database instance target.
   */
  public String getSrcTargetName()
  {
    if (m_racTarget != null && m_racTarget.length() > 0 && !ORACLE_DATABASE_TARGET_TYPE.equals(getSrcTargetType()))
      return m_racTarget;
    return m_srcDbName;
  }

  public void setRacTargetName(String target)
  {
    m_racTarget = target;
    super.setRacTargetName(target);
  }

  public String getSrcSID()
  {
    return m_srcSID;
  }

  /** Sets the source SID; the destination SID follows it in subclasses that need that. */
  protected void _setSrcSID(String sid)
  {
    if (sid != null)
      m_srcSID = sid;
  }

  public String getSrcHostName()
  {
    return m_srcHostName;
  }

  /** Host of the host and Oracle home pair; it is the source host until the source defaults are read. */
  public void setHostName(String hostName)
  {
    if (hostName == null)
      return;
    m_hostName = DBCloneUtil.trimReqParam(hostName);
    if (m_srcHostName == null || m_srcHostName.length() == 0)
      m_srcHostName = m_hostName;
  }

  /**
   * Looks up the host of the source database target in the repository.
   */
  public void setSrcDbHostName(Hashtable errors)
  {
    String targetType = getType();
    if (targetType == null || targetType.length() == 0)
      targetType = ORACLE_DATABASE_TARGET_TYPE;
    String targetName = (m_racTarget != null && m_racTarget.length() > 0 &&
                         !ORACLE_DATABASE_TARGET_TYPE.equals(targetType)) ? m_racTarget : m_srcDbName;
    try
    {
      String host = DBCloneUtil.getHostName(_getRepConnForQuery(), targetType, targetName);
      if (host == null && !ORACLE_DATABASE_TARGET_TYPE.equals(targetType))
        host = DBCloneUtil.getHostName(_getRepConnForQuery(), ORACLE_DATABASE_TARGET_TYPE, m_srcDbName);
      if (host != null)
        m_srcHostName = host;
    }
    catch (SQLException e)
    {
      m_logger.error("DBCloneBean.setSrcDbHostName(): SQLException: " + e.getMessage());
      if (errors != null)
      {
        errors.put(TITLE_KEY, getCloneBundle().getString("SQL_EXCEPTION_ERR"));
        errors.put(MAIN_KEY, e.getMessage());
      }
    }
  }

  public String getSrcOracleHome()
  {
    return m_srcOracleHome;
  }

  public TemplateAttributes getTemplateAttributes()
  {
    return m_templateAttr;
  }

  public String getCompatibleDbVersion()
  {
    return m_compatibleDbVersion;
  }

  public String getCompatibleOS()
  {
    return m_compatibleOSType;
  }

  public String getCompatibleOSType()
  {
    return m_compatibleOSType;
  }

  public String getCompatibleOSVersion()
  {
    return m_compatibleOSVersion;
  }

  public String getCompatiblePlatform()
  {
    return m_compatiblePlatform;
  }

  /** Database version shown in the list of values of the destination Oracle homes. */
  public String getLovDatabaseVersion()
  {
    if (m_lovDatabaseVersion != null && m_lovDatabaseVersion.length() > 0)
      return m_lovDatabaseVersion;
    return DBCloneUtil.getDbVersionUptoFourDigit(m_compatibleDbVersion);
  }

  public void setLovDatabaseVersion(String version)
  {
    m_lovDatabaseVersion = version;
  }

  public String getSearchName()
  {
    return m_searchName;
  }

  public void setSearchName(String name)
  {
    m_searchName = name == null ? "" : DBCloneUtil.trimReqParam(name);
  }

  /** True when the clone is a test clone, whose destination may be the source host itself. */
  public boolean getCloneTest()
  {
    return m_cloneTest;
  }

  public void setCloneTest(boolean flag)
  {
    m_cloneTest = flag;
  }

  public String getArchMode()
  {
    return m_archMode;
  }

  public void setArchMode(String mode)
  {
    if (mode != null)
      m_archMode = mode;
  }

  /** True when the source ran in NOARCHIVELOG mode when the wizard read it. */
  public boolean getIsOriginalNoArchMode()
  {
    return m_isOriginalNoArchMode;
  }

  public String getArchDir()
  {
    return m_archDir;
  }

  public void setArchDir(String dir)
  {
    if (dir != null)
      m_archDir = DBCloneUtil.trimReqParam(dir);
  }

  public String getSrcPfile()
  {
    return m_srcPfile;
  }

  public void setSrcPfile(String pfile)
  {
    if (pfile != null)
      m_srcPfile = DBCloneUtil.trimReqParam(pfile);
  }

  public boolean getIsSpfileUsed()
  {
    return m_isSpfileUsed;
  }

  public String getSrcTmpDiskSpace()
  {
    return m_srcTmpDiskSpace;
  }

  public String getSrcTmpTotDiskSpace()
  {
    return m_srcTmpTotDiskSpace;
  }

  /** Space (KB) the backup of the source needs in the destination staging area. */
  public String getDestTmpDiskSpace()
  {
    return m_srcTmpDiskSpace;
  }

  public void setSrcSSHTunnelPort(String port)
  {
    m_srcSSHTunnelPort = port;
  }

  public String getSrcSSHTunnelPort()
  {
    return m_srcSSHTunnelPort;
  }

  public void setDestSSHTunnelPort(String port)
  {
    m_destSSHTunnelPort = port;
  }

  public String getDestSSHTunnelPort()
  {
    return m_destSSHTunnelPort;
  }

  public void setSrcForwarderCredentials(String creds)
  {
    m_srcForwarderCredentials = creds;
  }

  public String getSrcForwarderCredentials()
  {
    return m_srcForwarderCredentials;
  }

  public void setDestForwarderCredentials(String creds)
  {
    m_destForwarderCredentials = creds;
  }

  public String getDestForwarderCredentials()
  {
    return m_destForwarderCredentials;
  }

  /** True when the source database is an Oracle Public Cloud target. */
  public boolean getIsSrcOPC()
  {
    return _isTargetOPC(getSrcTargetName(), getSrcTargetType());
  }

  /** True when the destination host is an Oracle Public Cloud host. */
  public boolean getIsDestOPC()
  {
    return _isTargetOPC(m_destHostName, HOST_TARGET_TYPE);
  }

  private boolean _isTargetOPC(String targetName, String targetType)
  {
    if (targetName == null || targetName.length() == 0)
      return false;
    try
    {
      return oracle.sysman.emo.util.dbclone.DBCloneUtil.isTargetOPC(_getRepConnForQuery(), targetName, targetType);
    }
    catch (Exception e)
    {
      m_logger.error("DBCloneBean._isTargetOPC(): " + targetName + ": " + e.getMessage());
      return false;
    }
  }

  private String getSrcTargetType()
  {
    String type = getType();
    if (type == null || type.length() == 0)
      return ORACLE_DATABASE_TARGET_TYPE;
    return type;
  }

  // ------------------------- source read-only Oracle home ------------------------- //

  public Boolean getIsSrcROOH()
  {
    return m_isSrcROOH;
  }

  public boolean isSrcROOHConfigInitialized()
  {
    return m_srcROOHConfigInitialized;
  }

  /**
   * Reads the read-only Oracle home configuration of the source Oracle home.
   */
  public void _setSrcROOHConfig(Hashtable errors)
  {
    ROOHConfig config = _getROOHConfig(getSrcHostName(), _srcHostCredRefOrNull(), getSrcOracleHome());
    if (config != null)
    {
      m_isSrcROOH = Boolean.valueOf(config.isROOH());
      m_srcOracleBase = _nvl(config.getOracleBase());
      m_srcOracleBaseConfig = _nvl(config.getOracleBaseConfig());
      m_srcOracleBaseHome = _nvl(config.getOracleBaseHome());
      m_srcROOHConfigInitialized = true;
    }
    else
    {
      m_isSrcROOH = Boolean.FALSE;
      m_srcOracleBaseConfig = getSrcOracleHome();
      m_srcOracleBaseHome = getSrcOracleHome();
    }
  }

  public String getSrcOracleBase()
  {
    return m_srcOracleBase;
  }

  public String getSrcOracleBaseConfig()
  {
    return m_srcOracleBaseConfig;
  }

  public String getSrcOracleBaseHome()
  {
    return m_srcOracleBaseHome;
  }

  /**
   * Default staging area of the source: the dbs directory under the Oracle base configuration
   * directory of the source home.
   */
  public void _setSrcBsLocation(Hashtable errors)
  {
    if (m_newSrcBsLocation == null || m_newSrcBsLocation.length() == 0)
    {
      String base = m_srcOracleBaseConfig;
      if (base == null || base.length() == 0)
        base = getSrcOracleHome();
      if (base != null && base.length() > 0)
        m_newSrcBsLocation = _path(base, isNT() ? DBS_NT : DBS);
    }
  }

  /**
   * Default location of the source init file: init&lt;SID&gt;.ora in the dbs directory of the
   * Oracle base configuration directory, when the source runs without an spfile.
   */
  public void _setSrcInitFileDefaultLocation(Hashtable errors)
  {
    if (m_srcPfile != null && m_srcPfile.length() > 0)
      return;
    String base = m_srcOracleBaseConfig;
    if (base == null || base.length() == 0)
      base = getSrcOracleHome();
    if (base == null || base.length() == 0)
      return;
    m_srcPfile = _path(_path(base, isNT() ? DBS_NT : DBS), "init" + getSrcSID() + ".ora");
  }

  /** True when a read-only Oracle home problem stops the wizard instead of warning. */
  public boolean treatROOHIssuesAsErrors()
  {
    if (m_treatROOHIssuesAsErrors == null)
    {
      try
      {
        m_treatROOHIssuesAsErrors = new ROOHConfig(getSrcOracleHome()).isROOHIssueAnError();
      }
      catch (Exception e)
      {
        m_logger.error("DBCloneBean.treatROOHIssuesAsErrors(): " + e.getMessage());
        m_treatROOHIssuesAsErrors = Boolean.TRUE;
      }
    }
    return m_treatROOHIssuesAsErrors.booleanValue();
  }

  // ------------------------- source defaults ------------------------- //

  /**
   * Reads the defaults of one side of the clone.
   * For "source": the template attributes of the source database (or of the existing backup),
   * the source host, home, SID, version, OS, archiving mode, spfile and the space needed.
   * For "destination": the destination host and Oracle home chosen, the home version and OS,
   * the read-only home configuration and the default locations on the destination.
   */
  public void setDefaultBeanProperties(Hashtable errors, String type)
  {
    if (errors == null)
      errors = new Hashtable();
    if (SOURCE.equals(type))
      _setDefaultSourceProperties(errors);
    else if (DESTINATION.equals(type))
      _setDefaultDestinationProperties(errors);
    else
      m_logger.error("DBCloneBean.setDefaultBeanProperties(): unknown type " + type);
  }

  private void _setDefaultSourceProperties(Hashtable errors)
  {
    if (m_isDefaultSrcPropSet)
      return;

    ResourceBundle rb = getCloneBundle();
    try
    {
      if (getIsExistingSavedBackup() && m_existingSrcBsLocation != null &&
          m_existingSrcBsLocation.length() > 0)
      {
        // the template was saved with the backup
        String file = TemplateManager.getFileFromEMD(_getRepConnForQuery(), getExistingBuHost(), HOST_TARGET_TYPE,
                                                     getExistingBuCredRef(), m_existingSrcBsLocation,
                                                     null, null);
        m_templateAttr = TemplateManager.parseTemplate(file);
      }
      else
      {
        m_templateAttr = TemplateManager.getTemplateAttributes(_getRepConnForQuery(), getBeanEMConnection(),
                                                               m_srcDbName, false);
      }
    }
    catch (Exception e)
    {
      m_logger.error("DBCloneBean.setDefaultBeanProperties(source): " + e);
      errors.put(TITLE_KEY, rb.getString("EXCEPTION"));
      errors.put(MAIN_KEY, e.getMessage() != null ? e.getMessage() : e.toString());
      return;
    }

    if (m_templateAttr == null || m_templateAttr.commAttr == null)
    {
      errors.put(TITLE_KEY, rb.getString("INTERNAL_ERR"));
      errors.put(MAIN_KEY, rb.getString("INVALID_REP"));
      return;
    }

    oracle.sysman.emo.util.dbclone.xml.CommonAttributes comm = m_templateAttr.commAttr;
    if (comm.hostName != null && comm.hostName.length() > 0)
      m_srcHostName = comm.hostName;
    else if (m_srcHostName == null || m_srcHostName.length() == 0)
      setSrcDbHostName(errors);
    m_srcOracleHome = _nvl(comm.oracleHome);
    _setSrcSID(_nvl(comm.oracleSid));
    m_srcDatabaseName = _nvl(comm.dbName);
    m_srcDbUniqueName = _nvl(comm.dbUniqueName);
    m_compatibleDbVersion = _nvl(comm.dbVersion);
    m_compatibleOSType = _nvl(comm.osName);
    m_compatibleOSVersion = _nvl(comm.osVersion);
    setVersionFlags(m_compatibleDbVersion);

    m_archMode = _nvl(comm.archLogMode).toUpperCase();
    m_isOriginalNoArchMode = NOARCHIVELOG.equals(m_archMode);
    m_isSpfileUsed = comm.spFile != null && comm.spFile.trim().length() > 0;
    if (!m_isSpfileUsed && comm.initFile != null && comm.initFile.length() > 0)
      m_srcPfile = comm.initFile;
    m_srcTmpDiskSpace = _nvl(comm.tempSpace);
    m_srcTmpTotDiskSpace = _nvl(comm.totalSpace);

    // platform of the source host, compared with the destination's
    try
    {
      m_compatiblePlatform = _nvl(oracle.sysman.emo.config.util.TargetUtil.getTargetProperty(m_srcHostName, HOST_TARGET_TYPE, "ARUID"));
    }
    catch (Exception e)
    {
      m_logger.error("DBCloneBean.setDefaultBeanProperties(source): ARUID: " + e.getMessage());
    }

    if (!m_srcROOHConfigInitialized)
      _setSrcROOHConfig(errors);
    _setSrcBsLocation(errors);
    _setSrcInitFileDefaultLocation(errors);
    if (m_archDir == null || m_archDir.length() == 0)
      m_archDir = _path(m_srcOracleBase != null && m_srcOracleBase.length() > 0 ? m_srcOracleBase
                        : m_srcOracleHome, ARCH);

    setUpTableInitialSettings(errors);
    if (errors.isEmpty())
      m_isDefaultSrcPropSet = true;
  }

  /** True once the defaults of the source have been read. */
  public boolean isDefaultSrcPropSet()
  {
    return m_isDefaultSrcPropSet;
  }

  // =====================================================================
  // Backup options
  // =====================================================================

  public String getBsUsage()
  {
    return m_bsUsage;
  }

  public void setBsUsage(String bsUsage)
  {
    if (bsUsage != null)
      m_bsUsage = DBCloneUtil.trimReqParam(bsUsage);
  }

  public String getBackupType()
  {
    return m_backupType;
  }

  public void setBackupType(String backupType)
  {
    if (backupType != null)
      m_backupType = backupType;
  }

  /** "DUPLICATE" for an RMAN duplicate over the network, "STAGING" for a backup in a staging area. */
  public String getNewCloneType()
  {
    return m_newCloneType;
  }

  public void setNewCloneType(String type)
  {
    if (type != null)
      m_newCloneType = type;
  }

  public String getBsDelete()
  {
    return m_bsDelete;
  }

  public void setBsDelete(String delete)
  {
    if (delete != null)
      m_bsDelete = delete;
  }

  public boolean getIsNewBackupSet()
  {
    return NEW_BS.equals(m_bsUsage);
  }

  public boolean getIsNewBackupDuplicate()
  {
    return getIsNewBackupSet() && NETWORK_DUPLICATE.equals(m_newCloneType);
  }

  public boolean getIsNewBackupStaging()
  {
    return getIsNewBackupSet() && !NETWORK_DUPLICATE.equals(m_newCloneType);
  }

  public boolean useExistingBackup()
  {
    return EXISTING_BS.equals(m_bsUsage);
  }

  public boolean getIsExistingRMANBackup()
  {
    return useExistingBackup() && BS_RMAN.equals(m_backupType);
  }

  public boolean getIsExistingSavedBackup()
  {
    return useExistingBackup() && BS_SAVED.equals(m_backupType);
  }

  /** True when the location of an existing backup is asked for on the source options page. */
  public boolean getShowExBkpLocOnSrc()
  {
    return useExistingBackup();
  }

  /** Host holding the existing backup. */
  protected String getExistingBuHost()
  {
    return getSrcHostName();
  }

  /** Credentials of the host holding the existing backup. */
  protected EMCredentialReference getExistingBuCredRef() throws EMCredentialException
  {
    return getSrcHostCredRef();
  }

  /** Staging area of the source, for a new backup or the location of an existing one. */
  public String getSrcBsLocation()
  {
    if (useExistingBackup())
      return m_existingSrcBsLocation;
    return m_newSrcBsLocation;
  }

  public void setSrcBsLocation(String location)
  {
    if (location == null)
      return;
    location = DBCloneUtil.trimReqParam(location);
    if (useExistingBackup())
    {
      if (!location.equals(m_existingSrcBsLocation))
        m_isDefaultSrcPropSet = false;
      m_existingSrcBsLocation = location;
    }
    else
      m_newSrcBsLocation = location;
  }

  public String getNewSrcBsLocation()
  {
    return m_newSrcBsLocation;
  }

  public void setNewSrcBsLocation(String location)
  {
    if (location != null)
      m_newSrcBsLocation = DBCloneUtil.trimReqParam(location);
  }

  public String getExistingSrcBsLocation()
  {
    return m_existingSrcBsLocation;
  }

  public void setExistingSrcBsLocation(String location)
  {
    if (location != null)
      m_existingSrcBsLocation = DBCloneUtil.trimReqParam(location);
  }

  /** Working directory of an existing RMAN backup on the source. */
  public String getRmanWorkingLoc()
  {
    return m_rmanWorkingLoc;
  }

  public void setRmanWorkingLoc(String location)
  {
    if (location != null)
      m_rmanWorkingLoc = DBCloneUtil.trimReqParam(location);
  }

  public String getNoOfAllocatedChannels()
  {
    return m_noOfAllocatedChannels;
  }

  public void setNoOfAllocatedChannels(String channels)
  {
    if (channels != null)
      m_noOfAllocatedChannels = channels.trim();
  }

  public String getControlfileBackupPiece()
  {
    return m_controlfileBackupPiece;
  }

  public void setControlfileBackupPiece(String piece)
  {
    m_controlfileBackupPiece = piece;
  }

  public String[] getDatafileBackupPiece()
  {
    return m_datafileBackupPieces;
  }

  public void setDatafileBackupPiece(String[] pieces)
  {
    m_datafileBackupPieces = pieces;
  }

  public String getRedologBackupPiece()
  {
    return m_redologBackupPiece;
  }

  public void setRedologBackupPiece(String piece)
  {
    m_redologBackupPiece = piece;
  }

  public String[] getBackupPieces()
  {
    return m_backupPieces;
  }

  public void setBackupPieces(String[] pieces)
  {
    m_backupPieces = pieces;
  }

  public String getLevelOneBackupFlag()
  {
    return m_levelOneBackupFlag;
  }

  public void setLevelOneBackupFlag(String flag)
  {
    m_levelOneBackupFlag = flag;
  }

  /** Archiving mode the existing RMAN backup was taken in. */
  public String getBackupArchivingMode()
  {
    return m_backupArchivingMode;
  }

  public void setBackupArchivingMode(String mode)
  {
    m_backupArchivingMode = mode;
  }

  public String getSrcExistingParentWorkingDir()
  {
    return m_srcExistingParentWorkingDir;
  }

  public void setSrcExistingParentWorkingDir(String dir)
  {
    m_srcExistingParentWorkingDir = dir;
  }

  public String getDestExistingParentWorkingDir()
  {
    return m_destExistingParentWorkingDir;
  }

  public void setDestExistingParentWorkingDir(String dir)
  {
    m_destExistingParentWorkingDir = dir;
  }

  // ------------------------- unique sequence and subdirectories ------------------------- //

  /**
   * Takes a new number of the job sequence, which names the job and the subdirectories created
   * under the staging areas, so two clones never share them.
   */
  public void setUniqueSequence(Hashtable errors)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    OracleConnection conn = _getRepConnForQuery();
    if (conn == null)
    {
      if (errors != null)
      {
        errors.put(TITLE_KEY, getCloneBundle().getString("INTERNAL_ERR"));
        errors.put(MAIN_KEY, getCloneBundle().getString("INVALID_REP"));
      }
      return;
    }
    try
    {
      stmt = conn.prepareStatement(NEXT_JOB_SEQUENCE);
      rs = stmt.executeQuery();
      if (rs.next())
        m_uniqueSequence = rs.getString(1);
      _setJobName(m_uniqueSequence);
    }
    catch (SQLException e)
    {
      m_logger.error("DBCloneBean.setUniqueSequence(): SQLException: " + e.getMessage());
      if (errors != null)
      {
        errors.put(TITLE_KEY, getCloneBundle().getString("SQL_EXCEPTION_ERR"));
        errors.put(MAIN_KEY, e.getMessage());
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public String getUniqueSequence()
  {
    return m_uniqueSequence;
  }

  /** Sets the default job name from the job sequence. */
  protected void _setJobName(String sequence)
  {
    String prefix = getCloneBundle().getString("DEFAULT_JOB_NAME_PREFIX");
    m_jobName = prefix + (sequence == null ? "" : sequence);
  }

  public String getUniqueSrcSubDir()
  {
    return UNIQUE_SUB_DIR_PREFIX + m_uniqueSequence + m_uniqueSrcSubDirSuffix;
  }

  public String getUniqueSrcSubDirSuffix()
  {
    return m_uniqueSrcSubDirSuffix;
  }

  public void setUniqueSrcSubDirSuffix(String suffix)
  {
    m_uniqueSrcSubDirSuffix = suffix == null ? "" : suffix;
  }

  public String getUniqueDestSubDir()
  {
    return UNIQUE_SUB_DIR_PREFIX + m_uniqueSequence + m_uniqueDestSubDirSuffix;
  }

  public String getUniqueDestSubDirSuffix()
  {
    return m_uniqueDestSubDirSuffix;
  }

  public void setUniqueDestSubDirSuffix(String suffix)
  {
    m_uniqueDestSubDirSuffix = suffix == null ? "" : suffix;
  }

  /** Message telling which subdirectory is created under the source staging area. */
  public String getBsLocationNewSrcSubDir()
  {
    return MessageFormat.format(getCloneBundle().getString("BS_LOCATION_SUB_DIR_INVALID"),
                                new Object[] {DBCloneUtil.addSubdir(m_newSrcBsLocation, getUniqueSrcSubDir())});
  }

  /** Message telling which subdirectory is created under the destination staging area. */
  public String getBsLocationDestSubDir()
  {
    return MessageFormat.format(getCloneBundle().getString("BS_LOCATION_SUB_DIR_INVALID"),
                                new Object[] {DBCloneUtil.addSubdir(m_destBsLocation, getUniqueDestSubDir())});
  }

  public String getSrcBsLocationNotExistWarn()
  {
    return getLocationNotExistWarn(m_newSrcBsLocation);
  }

  public String getDestBsLocationNotExistWarn()
  {
    return getLocationNotExistWarn(m_destBsLocation);
  }

  /** Warning that a location does not exist yet and will be created. */
  public String getLocationNotExistWarn(String location)
  {
    return MessageFormat.format(getCloneBundle().getString("BS_LOCATION_NOT_EXIST_WARN"),
                                new Object[] {location == null ? "" : location});
  }

  public String getFtpSetupErrorMesg()
  {
    return getCloneBundle().getString("FTP_SETUP_ERR");
  }

  // =====================================================================
  // Destination host and Oracle home
  // =====================================================================

  /** Host chosen in the destination list. */
  public void setSelectedHostOH(String host)
  {
    if (host != null)
      m_selectedHost = DBCloneUtil.trimReqParam(host);
  }

  public String getSelectedHostOH()
  {
    return m_selectedHost;
  }

  /**
   * Oracle home chosen on the host of the host and home pair. Before any destination host is
   * chosen and while the source home is unknown, it is the home of the source host given by
   * setHostName.
   */
  public void setHostOH(String oracleHome)
  {
    if (oracleHome == null)
      return;
    oracleHome = DBCloneUtil.trimReqParam(oracleHome);
    if ((m_srcOracleHome == null || m_srcOracleHome.length() == 0) &&
        (m_selectedHost == null || m_selectedHost.length() == 0) &&
        m_hostName != null && m_hostName.length() > 0)
      m_srcOracleHome = oracleHome;
    m_selectedOracleHome = oracleHome;
  }

  public String getHostOH()
  {
    return m_selectedOracleHome;
  }

  /**
   * Preselects the source host and Oracle home as destination when none is chosen yet, or in
   * any case when reselect is set.
   */
  public void prefillDestHostOracleHome(boolean reselect)
  {
    if (reselect || m_selectedHost == null || m_selectedHost.length() == 0)
      m_selectedHost = getSrcHostName();
    if (reselect || m_selectedOracleHome == null || m_selectedOracleHome.length() == 0)
      m_selectedOracleHome = getSrcOracleHome();
  }

  /** True when the host chosen differs from the destination host in use. */
  public boolean isReselectHost()
  {
    return m_prevDestHostName == null || !m_prevDestHostName.equalsIgnoreCase(m_selectedHost);
  }

  /** True when the host or Oracle home chosen differs from the destination in use. */
  public boolean isReselectHostOracleHome()
  {
    return isReselectHost() || m_prevDestOracleHome == null ||
           !m_prevDestOracleHome.equals(m_selectedOracleHome);
  }

  /**
   * Makes the host and Oracle home chosen the destination of the clone. The destination
   * defaults are read again when they changed.
   */
  public void setSelectedHostOracleHome()
  {
    if (m_selectedHost == null || m_selectedHost.length() == 0)
      return;
    boolean changed = isReselectHostOracleHome();
    m_prevDestHostName = m_selectedHost;
    m_prevDestOracleHome = m_selectedOracleHome;
    m_destHostName = m_selectedHost;
    m_destOracleHome = m_selectedOracleHome;
    if (changed)
    {
      m_isDefaultDestPropSet = false;
      m_destHomeVersion = "";
      m_tnsAdmin = "";
    }
  }

  /** Table of the Oracle homes that can hold the clone. */
  public void initSelectDestTable(Hashtable errors)
  {
    m_selectDestTable = new DBCloneUIDataSource(new DBCloneDataSource(this, SELECT_DEST_TABLE, errors));
  }

  public DBCloneUIDataSource getSelectDestTable()
  {
    return m_selectDestTable;
  }

  /**
   * Chooses the row at index of the destination table as destination host and Oracle home.
   */
  public void setSelectedDestIndex(int index)
  {
    if (m_selectDestTable == null || index < 0 || index >= m_selectDestTable.getRowCount())
      return;
    setSelectedHostOH((String) m_selectDestTable.getDataAt(index, DEST_HOST_NAME_COLUMN));
    setHostOH((String) m_selectDestTable.getDataAt(index, DEST_HOME_COLUMN));
    String version = (String) m_selectDestTable.getDataAt(index, DEST_HOME_VERSION_COLUMN);
    if (version != null)
      m_destHomeVersion = version;
  }

  private void _setDefaultDestinationProperties(Hashtable errors)
  {
    if (m_destHostName == null || m_destHostName.length() == 0 ||
        !m_destHostName.equals(m_selectedHost) || !m_destOracleHome.equals(m_selectedOracleHome))
      setSelectedHostOracleHome();
    if (m_destHostName == null || m_destHostName.length() == 0)
    {
      errors.put(TITLE_KEY, getCloneBundle().getString("ERR_TITLE_TEXT"));
      errors.put(MAIN_KEY, getCloneBundle().getString("DEST_OH_ERR_MSG"));
      return;
    }

    m_isSameHost = m_destHostName.equalsIgnoreCase(getSrcHostName());

    if (!m_isDefaultDestPropSet)
    {
      _readDestHomeProperties(errors);

      ROOHConfig config = _getROOHConfig(m_destHostName, _destHostCredRefOrNull(), m_destOracleHome);
      if (config != null)
      {
        m_isDestROOH = config.isROOH();
        m_destOracleBase = _nvl(config.getOracleBase());
        m_destOracleBaseConfig = _nvl(config.getOracleBaseConfig());
        m_destOracleBaseHome = _nvl(config.getOracleBaseHome());
      }
      else
      {
        m_isDestROOH = false;
        m_destOracleBase = "";
        m_destOracleBaseConfig = m_destOracleHome;
        m_destOracleBaseHome = m_destOracleHome;
      }
      m_oracleBase = null;
      m_isDefaultDestPropSet = errors.isEmpty();
    }

    if (m_destBsLocation == null || m_destBsLocation.length() == 0)
      m_destBsLocation = m_isSameHost ? m_newSrcBsLocation : getDestDBLocation();
    if (m_destSid == null || m_destSid.length() == 0)
      m_destSid = getSrcSID();
    setDefaultNetConfigFileLocation();
  }

  /** Reads the version and OS of the destination Oracle home from the repository. */
  private void _readDestHomeProperties(Hashtable errors)
  {
    OracleConnection conn = _getRepConnForQuery();
    if (conn == null)
      return;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(OH_LIST_FIRSTCLAUSE + " AND " + OH_LIST_HOSTNAME_CLAUSE +
                                   " = ? AND comp.home_location = ?");
      stmt.setString(1, m_destHostName);
      stmt.setString(2, m_destOracleHome);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        if (m_destHomeVersion == null || m_destHomeVersion.length() == 0)
          m_destHomeVersion = _nvl(rs.getString(DEST_HOME_VERSION_COLUMN + 1));
        m_destOSType = _nvl(rs.getString(DEST_OS_TYPE_COLUMN + 1));
      }
    }
    catch (SQLException e)
    {
      m_logger.error("DBCloneBean._readDestHomeProperties(): SQLException: " + e.getMessage());
      errors.put(TITLE_KEY, getCloneBundle().getString("SQL_EXCEPTION_ERR"));
      errors.put(MAIN_KEY, e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public String getDestHostName()
  {
    return m_destHostName;
  }

  public String getDestOracleHome()
  {
    return m_destOracleHome;
  }

  public String getDestSid()
  {
    return m_destSid;
  }

  public void setDestSid(String sid)
  {
    if (sid != null)
      m_destSid = DBCloneUtil.trimReqParam(sid);
  }

  public String getDestGlobalDbName()
  {
    return m_destGlobalDbName;
  }

  /** Sets the global name (db_name.db_domain) of the clone; the db_name part follows it. */
  public void setDestGlobalDbName(String globalName)
  {
    if (globalName == null)
      return;
    m_destGlobalDbName = DBCloneUtil.trimReqParam(globalName);
    int dot = m_destGlobalDbName.indexOf('.');
    m_destDbName = dot > 0 ? m_destGlobalDbName.substring(0, dot) : m_destGlobalDbName;
  }

  public String getDestDbName()
  {
    return m_destDbName;
  }

  public void setDestDbName(String dbName)
  {
    if (dbName == null)
      return;
    dbName = DBCloneUtil.trimReqParam(dbName);
    int dot = dbName.indexOf('.');
    m_destDbName = dot > 0 ? dbName.substring(0, dot) : dbName;
  }

  public String getDestHomeVersion()
  {
    return m_destHomeVersion;
  }

  public void setDestHomeVersion(String version)
  {
    if (version != null)
      m_destHomeVersion = version;
  }

  public boolean getIsSameHost()
  {
    return m_isSameHost;
  }

  /** True when both hosts belong to one cluster, so the clone files can be shared. */
  public boolean areSrcAndDestHostInSameCluster()
  {
    if (m_destHostName == null || m_destHostName.length() == 0)
      return false;
    return DBCloneUtil.areSrcAndDestHostFromOneCluster(_getRepConnForQuery(), getSrcHostName(),
                                                       m_destHostName).booleanValue();
  }

  public boolean isNT()
  {
    String os = m_compatibleOSType;
    if (os == null || os.length() == 0)
      os = m_destOSType;
    if (os != null && os.length() > 0)
      return os.toUpperCase().indexOf(OS_TYPE_NT.toUpperCase()) >= 0;
    String home = getSrcOracleHome();
    if (home == null || home.length() == 0)
      home = m_destOracleHome;
    return home != null && home.indexOf(':') >= 0;
  }

  public String getDirToken()
  {
    return isNT() ? NT_DIR_TOKEN : DIR_TOKEN;
  }

  public boolean isDestROOH()
  {
    return m_isDestROOH;
  }

  public Boolean getIsDestROOH()
  {
    return Boolean.valueOf(m_isDestROOH);
  }

  public String getDestOracleBase()
  {
    return m_destOracleBase;
  }

  public String getDestOracleBaseConfig()
  {
    return m_destOracleBaseConfig;
  }

  public String getDestOracleBaseHome()
  {
    return m_destOracleBaseHome;
  }

  /** Directory (dbs under the Oracle base configuration directory) of the clone's files. */
  public String getDestDBLocation()
  {
    String base = m_destOracleBaseConfig;
    if (base == null || base.length() == 0)
      base = m_destOracleHome;
    if (base == null || base.length() == 0)
      return "";
    return _path(base, isNT() ? DBS_NT : DBS);
  }

  public String getDestBsLocation()
  {
    return m_destBsLocation;
  }

  public void setDestBsLocation(String location)
  {
    if (location != null)
      m_destBsLocation = DBCloneUtil.trimReqParam(location);
  }

  /** Source staging area as seen from the destination host through an NFS mount. */
  public String getDestBsLocationNfs()
  {
    return m_destBsLocationNfs;
  }

  public void setDestBsLocationNfs(String location)
  {
    if (location != null)
      m_destBsLocationNfs = DBCloneUtil.trimReqParam(location);
  }

  /** How the backup reaches the destination: TRANSFER, FTP or NFS. */
  public String getFileTransferOrShare()
  {
    return m_fileTransferOrShare;
  }

  public void setFileTransferOrShare(String value)
  {
    if (value != null)
      m_fileTransferOrShare = value;
  }

  public boolean isNfsMounted()
  {
    return NFS.equals(m_fileTransferOrShare);
  }

  public boolean isFtpUsed()
  {
    return FTP.equals(m_fileTransferOrShare);
  }

  public void setTnsAdmin(String tnsAdmin)
  {
    m_tnsAdmin = tnsAdmin == null ? "" : tnsAdmin;
  }

  public String getTnsAdmin()
  {
    return m_tnsAdmin;
  }

  /** True when the TNS_ADMIN of the destination lies inside its read-only Oracle home. */
  public boolean isTnsAdminInsideDestROOH()
  {
    if (m_tnsAdmin == null || m_tnsAdmin.trim().length() == 0)
      return false;
    return DBCloneUtil.isFileInDir(m_destOracleHome, m_tnsAdmin);
  }

  // ------------------------- shared memory ------------------------- //

  /** Size (bytes) of the shared memory of the destination host, as the host reported it. */
  public void setSharedMemorySize(String size)
  {
    m_sharedMemorySize = size;
  }

  public String getSharedMemorySize()
  {
    return m_sharedMemorySize;
  }

  /**
   * Checks that the destination host has the shared memory the memory_target of the source
   * needs. A source without memory_target, or a Windows host, always passes.
   */
  public boolean isSharedMemorySizeOK(Hashtable errors, Locale locale)
  {
    long required = _getMemoryTarget();
    if (required <= 0 || isNT())
      return true;
    long available = _toLong(m_sharedMemorySize);
    return available >= required;
  }

  /**
   * Warning that memory_target is left out of the clone because the destination host lacks the
   * shared memory, and which memory parameters the clone uses instead.
   */
  public String getMemoryWarningMessage()
  {
    ResourceBundle rb = getCloneBundle();
    long required = _getMemoryTarget();
    long available = _toLong(m_sharedMemorySize);
    String reason = available <= 0 ? rb.getString("SHM_NOT_ALLOCATED") : rb.getString("SHM_TOO_SMALL");

    String replacement;
    oracle.sysman.emo.util.dbclone.xml.CommonAttributes comm = m_templateAttr == null ? null : m_templateAttr.commAttr;
    long sgaTarget = comm == null ? 0 : _toLong(comm.sga_target);
    long sharedPool = comm == null ? 0 : _toLong(comm.shared_pool_size);
    if (sgaTarget > 0)
      replacement = MessageFormat.format(rb.getString("USE_EXISTING_SGA_TARGET"), new Object[] {String.valueOf(sgaTarget)});
    else if (sharedPool > 0)
      replacement = MessageFormat.format(rb.getString("USE_EXISTING_SHARED_POOL_SIZE"), new Object[] {String.valueOf(sharedPool)});
    else
    {
      // split memory_target between the SGA (60%) and the PGA (40%)
      long sga = required * 6 / 10;
      long pga = required - sga;
      replacement = MessageFormat.format(rb.getString("ADD_SGA_PGA_TARGET"),
                                         new Object[] {"sga_target=" + sga + ", pga_aggregate_target=" + pga});
    }
    return MessageFormat.format(rb.getString("FILTER_MEMORY_TARGET"),
                                new Object[] {reason, String.valueOf(required), String.valueOf(available), replacement});
  }

  private long _getMemoryTarget()
  {
    if (m_templateAttr == null || m_templateAttr.commAttr == null)
      return 0;
    return _toLong(m_templateAttr.commAttr.memory_target);
  }

  public String getSidExistInOratabWarn()
  {
    return MessageFormat.format(getCloneBundle().getString("DEST_SID_ORATAB"), new Object[] {m_destSid});
  }

  public String getSidExistInInitWarn()
  {
    return MessageFormat.format(getCloneBundle().getString("DEST_SID_INIT"),
                                new Object[] {m_destSid, getDestDBLocation()});
  }

  // ------------------------- Windows service user ------------------------- //

  public void setWinSecUser(String user)
  {
    m_winSecUser = user;
  }

  public String getWinSecUser()
  {
    return m_winSecUser;
  }

  /** True when the destination is a Windows home run by a service user of its own. */
  public boolean isWinSecHome()
  {
    return m_winSecUser != null && m_winSecUser.trim().length() > 0;
  }

  // =====================================================================
  // Database files
  // =====================================================================

  /** KEEP_SOURCE_DIR, CONVERT_OFA_DIR or CONVERT_OMF. */
  public String getAllDir()
  {
    return m_allDir;
  }

  public void setAllDir(String allDir)
  {
    if (allDir == null)
      return;
    if (m_oldAllDir == null)
      m_oldAllDir = m_allDir;
    m_allDir = allDir;
  }

  /** Choice of directories before the last change, or null when unchanged since the reset. */
  public String getOldAllDir()
  {
    return m_oldAllDir;
  }

  public void resetOldAllDir()
  {
    m_oldAllDir = null;
  }

  public boolean getUseOMFFlag()
  {
    return CONVERT_OMF.equals(getAllDir()) && FILE_SYSTEM.equals(m_storageType);
  }

  /** The string file names take when their location is left to OMF. */
  protected String getUseOmfString()
  {
    return OMF_STRING;
  }

  public String getStorageType()
  {
    return m_storageType;
  }

  public void setStorageType(String storageType)
  {
    if (storageType != null)
      m_storageType = storageType;
  }

  public boolean getConvertASMFlag()
  {
    return ASM_STORAGE.equals(m_storageType);
  }

  public boolean isConvertASM()
  {
    return getConvertASMFlag();
  }

  public boolean getFileSystemFlag()
  {
    return FILE_SYSTEM.equals(m_storageType);
  }

  public boolean getUseRawDeviceFlag()
  {
    return RAW_DEVICES.equals(m_storageType);
  }

  /** Shows the OMF choices of the standby wizard; the clone wizard has its own pages. */
  public boolean getShowDGOMF()
  {
    return false;
  }

  public String getOverrideDfDir()
  {
    return m_overrideDfDir;
  }

  public void setOverrideDfDir(String dir)
  {
    if (dir != null)
      m_overrideDfDir = DBCloneUtil.trimReqParam(dir);
  }

  public String getOverrideCfDir()
  {
    return m_overrideCfDir;
  }

  public void setOverrideCfDir(String dir)
  {
    if (dir != null)
      m_overrideCfDir = DBCloneUtil.trimReqParam(dir);
  }

  public String getOverrideLfDir()
  {
    return m_overrideLfDir;
  }

  public void setOverrideLfDir(String dir)
  {
    if (dir != null)
      m_overrideLfDir = DBCloneUtil.trimReqParam(dir);
  }

  public String getOverrideTfDir()
  {
    return m_overrideTfDir;
  }

  public void setOverrideTfDir(String dir)
  {
    if (dir != null)
      m_overrideTfDir = DBCloneUtil.trimReqParam(dir);
  }

  public boolean getShowOverrideDirObj()
  {
    return m_directoryObjListTable != null && m_directoryObjListTable.getRowCount() > 0;
  }

  public boolean getShowOverrideEfDir()
  {
    return m_externalFileListTable != null && m_externalFileListTable.getRowCount() > 0;
  }

  public boolean getReinitTables()
  {
    return m_reinitTables;
  }

  /**
   * Builds the tables of the source database files from the template attributes, with the new
   * names set to the source names.
   */
  public void setUpTableInitialSettings(Hashtable errors)
  {
    if (m_templateAttr == null)
      return;
    if (errors == null)
      errors = new Hashtable();
    m_datafileListTable = new DBCloneUIDataSource(new DBCloneDataSource(this, DF_TABLE, m_templateAttr.datafileList, errors));
    m_controlfileListTable = new DBCloneUIDataSource(new DBCloneDataSource(this, CF_TABLE, m_templateAttr.controlFileList, errors));
    _initLogfileListTable(getLogfileList(), errors);
    m_tempfileListTable = new DBCloneUIDataSource(new DBCloneDataSource(this, TF_TABLE, m_templateAttr.tempFileList, errors));
    m_directoryObjListTable = new DBCloneUIDataSource(new DBCloneDataSource(this, DO_TABLE, m_templateAttr.directoryObjList, errors));
    m_externalFileListTable = new DBCloneUIDataSource(new DBCloneDataSource(this, EF_TABLE, m_templateAttr.externalFileList, errors));
    m_archivedLogsTable = new DBCloneUIDataSource(new DBCloneDataSource(this, ARCHIVED_LOGS_TABLE, m_templateAttr.archivedLogDestList, errors));
    m_warnedFileNames.clear();
    m_reinitTables = false;
  }

  /** Rows (in the list layout of the data sources) of the online redo logs of the source. */
  protected ArrayList getLogfileList()
  {
    return m_templateAttr == null ? null : m_templateAttr.logFileList;
  }

  protected void _initLogfileListTable(ArrayList list, Hashtable errors)
  {
    m_logfileListTable = getLogFileListTable(list, errors);
  }

  /** Builds the table of the online redo logs; subclasses give their own data source. */
  protected DBCloneUIDataSource getLogFileListTable(ArrayList list, Hashtable errors)
  {
    return new DBCloneUIDataSource(new DBCloneDataSource(this, LF_TABLE, list, errors));
  }

  /** Reads the tempfiles of the source again, e.g. after the source was reopened. */
  public void reInitTempFiles(Hashtable errors)
  {
    if (m_templateAttr == null || getBeanEMConnection() == null)
      return;
    try
    {
      boolean isNot12 = TemplateManager.compareVersion(m_compatibleDbVersion, "12.0.0") < 0;
      m_templateAttr.tempFileList = TemplateManager.initTempFiles(getBeanEMConnection(), isNot12, false);
      m_tempfileListTable = new DBCloneUIDataSource(new DBCloneDataSource(this, TF_TABLE, m_templateAttr.tempFileList,
                                                                          errors == null ? new Hashtable() : errors));
    }
    catch (SQLException e)
    {
      m_logger.error("DBCloneBean.reInitTempFiles(): SQLException: " + e.getMessage());
      if (errors != null)
      {
        errors.put(TITLE_KEY, getCloneBundle().getString("SQL_EXCEPTION_ERR"));
        errors.put(MAIN_KEY, e.getMessage());
      }
    }
  }

  public DBCloneUIDataSource getDatafileListTable()
  {
    return m_datafileListTable;
  }

  public DBCloneUIDataSource getControlfileListTable()
  {
    return m_controlfileListTable;
  }

  public DBCloneUIDataSource getLogfileListTable()
  {
    return m_logfileListTable;
  }

  public DBCloneUIDataSource getTempfileListTable()
  {
    return m_tempfileListTable;
  }

  public DBCloneUIDataSource getDirectoryObjListTable()
  {
    return m_directoryObjListTable;
  }

  public DBCloneUIDataSource getExternalFileListTable()
  {
    return m_externalFileListTable;
  }

  public DBCloneUIDataSource getArchivedLogsTable()
  {
    return m_archivedLogsTable;
  }

  /**
   * External files with their full paths: each row holds the file name, its directory object,
   * its size, the full path of the file under the path of its (new) directory object, and its id.
   */
  public DBCloneDataSource getCombinedExternalFileListTable()
  {
    if (m_externalFileListTable == null || m_externalFileListTable.getRowCount() == 0)
      return null;
    DBCloneDataSource ef = (DBCloneDataSource) m_externalFileListTable.getTwoDDataSource();
    DBCloneDataSource dirs = m_directoryObjListTable == null ? null
                             : (DBCloneDataSource) m_directoryObjListTable.getTwoDDataSource();

    ArrayList list = new ArrayList();
    list.add(EF_TABLE);
    list.add(ef.getColumnNames().clone());
    list.add(ef.getColumnTypes().clone());
    for (int i = 0; i < ef.getRowCount(); i++)
    {
      String fileName = (String) ef.getDataAt(i, EXTERNAL_FILE_NAME_INDEX);
      String dirObj = (String) ef.getDataAt(i, EXTERNAL_FILE_DIR_NAME_INDEX);
      String dirPath = null;
      for (int j = 0; dirs != null && j < dirs.getRowCount(); j++)
      {
        if (dirObj != null && dirObj.equals(dirs.getDataAt(j, DIRECTORY_OBJ_NAME_INDEX)))
        {
          dirPath = (String) dirs.getDataAt(j, DIRECTORY_OBJ_PATH_INDEX);
          break;
        }
      }
      String[] row = new String[5];
      row[EXTERNAL_FILE_NAME_INDEX] = fileName;
      row[EXTERNAL_FILE_ORIG_DIR_NAME_INDEX] = (String) ef.getDataAt(i, EXTERNAL_FILE_ORIG_DIR_NAME_INDEX);
      row[EXTERNAL_FILE_SIZE_INDEX] = (String) ef.getDataAt(i, EXTERNAL_FILE_SIZE_INDEX);
      row[EXTERNAL_FILE_DIR_NAME_INDEX] = dirPath == null ? fileName : _path(dirPath, fileName);
      row[EXTERNAL_FILE_ID_INDEX] = (String) ef.getDataAt(i, EXTERNAL_FILE_ID_INDEX);
      list.add(row);
    }
    DBCloneDataSource combined = new DBCloneDataSource(this, EF_TABLE, list, new Hashtable());
    // the data source resets column 3 to the source directory object; put the paths back
    for (int i = 0; i < combined.getRowCount(); i++)
      combined.setDataAt(i, EXTERNAL_FILE_DIR_NAME_INDEX, ((String[]) list.get(i + 3))[EXTERNAL_FILE_DIR_NAME_INDEX]);
    return combined;
  }

  /**
   * Records the size and id the source host reported for an external file.
   *
   * @param listIndex index of the file's row in the external file list (rows start at 3)
   * @param sizeColumn column of the size
   * @param size size in KB
   * @param idColumn column of the id
   * @param id number of the file
   */
  public void updateExternalFileSizes(int listIndex, int sizeColumn, String size, int idColumn, int id)
  {
    if (m_templateAttr == null || m_templateAttr.externalFileList == null ||
        listIndex >= m_templateAttr.externalFileList.size() || listIndex < 3)
      return;
    String[] row = (String[]) m_templateAttr.externalFileList.get(listIndex);
    if (sizeColumn < row.length)
      row[sizeColumn] = size;
    if (idColumn < row.length)
      row[idColumn] = String.valueOf(id);
    if (m_externalFileListTable != null)
    {
      DBCloneDataSource ef = (DBCloneDataSource) m_externalFileListTable.getTwoDDataSource();
      int r = listIndex - 3;
      if (r < ef.getRowCount())
      {
        ef.setDataAt(r, sizeColumn, size);
        ef.setDataAt(r, idColumn, String.valueOf(id));
      }
    }
  }

  // ------------------------- customization of the file locations ------------------------- //

  private List[] m_savedFileTables = null;

  private DBCloneUIDataSource[] _fileTables()
  {
    return new DBCloneUIDataSource[] {m_datafileListTable, m_controlfileListTable, m_logfileListTable,
                                      m_tempfileListTable, m_directoryObjListTable, m_externalFileListTable,
                                      m_archivedLogsTable};
  }

  /** Keeps a copy of the file tables before they are customized, for a cancel. */
  public void saveFileTables()
  {
    DBCloneUIDataSource[] tables = _fileTables();
    m_savedFileTables = new List[tables.length];
    for (int i = 0; i < tables.length; i++)
    {
      if (tables[i] != null)
        m_savedFileTables[i] = ((DBCloneDataSource) tables[i].getTwoDDataSource()).getDataCopy();
    }
  }

  /** Puts back the file tables kept by saveFileTables. */
  public void restoreFileTables()
  {
    if (m_savedFileTables == null)
      return;
    DBCloneUIDataSource[] tables = _fileTables();
    for (int i = 0; i < tables.length; i++)
    {
      if (tables[i] != null && m_savedFileTables[i] != null)
        ((DBCloneDataSource) tables[i].getTwoDDataSource()).setData(m_savedFileTables[i]);
    }
    m_savedFileTables = null;
  }

  /** Sets every new file name back to the name of the source file. */
  public void revertFileTables()
  {
    Hashtable errors = new Hashtable();
    setUpTableInitialSettings(errors);
    setFilenamesCustomized(false);
  }

  /**
   * Puts the files of one table into a directory: each new name becomes the directory followed
   * by the file's own name (for directory objects, the last directory of their path).
   */
  public void populateFileDir(String type, String dir)
  {
    if (dir == null || dir.trim().length() == 0)
      return;
    dir = dir.trim();
    DBCloneUIDataSource table = null;
    int origIndex = 0, newIndex = 0;
    if (DF_TABLE.equals(type))
    {
      table = m_datafileListTable; origIndex = DATAFILE_ORIG_NAME_INDEX; newIndex = DATAFILE_NAME_INDEX;
    }
    else if (CF_TABLE.equals(type))
    {
      table = m_controlfileListTable; origIndex = CONTROL_FILE_ORIG_NAME_INDEX; newIndex = CONTROL_FILE_NAME_INDEX;
    }
    else if (LF_TABLE.equals(type))
    {
      table = m_logfileListTable; origIndex = LOG_FILE_ORIG_NAME_INDEX; newIndex = LOG_FILE_NAME_INDEX;
    }
    else if (TF_TABLE.equals(type))
    {
      table = m_tempfileListTable; origIndex = TEMP_FILE_ORIG_NAME_INDEX; newIndex = TEMP_FILE_NAME_INDEX;
    }
    else if (DO_TABLE.equals(type))
    {
      table = m_directoryObjListTable; origIndex = DIRECTORY_OBJ_ORIG_PATH_INDEX; newIndex = DIRECTORY_OBJ_PATH_INDEX;
    }
    if (table == null)
      return;
    DBCloneDataSource source = (DBCloneDataSource) table.getTwoDDataSource();
    for (int i = 0; i < source.getRowCount(); i++)
    {
      String orig = (String) source.getDataAt(i, origIndex);
      if (orig == null)
        continue;
      String leaf = DBCloneUtil.getLeafDir(orig);
      source.setDataAt(i, newIndex, _path(dir, leaf == null ? orig : leaf));
    }
    setFilenamesCustomized(true);
  }

  // =====================================================================
  // OMF / recovery area
  // =====================================================================

  public String getDatabaseArea()
  {
    return m_databaseArea;
  }

  public void setDatabaseArea(String area)
  {
    if (area != null)
      m_databaseArea = DBCloneUtil.trimReqParam(area);
  }

  public String getRecoveryArea()
  {
    return m_recoveryArea;
  }

  public void setRecoveryArea(String area)
  {
    if (area != null)
      m_recoveryArea = DBCloneUtil.trimReqParam(area);
  }

  /** Recovery area shown on the review page; empty when none is used. */
  public String getRecoveryAreaForReview()
  {
    if (getConvertASMFlag())
      return getDiskGroupForRF();
    if (!getUseOMFRecArea())
      return "";
    return m_recoveryArea;
  }

  public String getRecoveryAreaSizeOmf()
  {
    return m_recoveryAreaSizeOmf;
  }

  public void setRecoveryAreaSizeOmf(String size)
  {
    if (size != null)
      m_recoveryAreaSizeOmf = size.trim();
  }

  public boolean getUseOMFRecArea()
  {
    return m_useOMFRecArea;
  }

  public void setUseOMFRecArea(boolean flag)
  {
    m_useOMFRecArea = flag;
  }

  public boolean getDefaultRecoveryAreaSizeSetOmf()
  {
    return m_defaultRecoveryAreaSizeSetOmf;
  }

  public void setDefaultRecoveryAreaSizeSetOmf(boolean set)
  {
    m_defaultRecoveryAreaSizeSetOmf = set;
  }

  public boolean getRecSizeCheckedOmf()
  {
    return m_recSizeCheckedOmf;
  }

  public void setRecSizeCheckedOmf(boolean checked)
  {
    m_recSizeCheckedOmf = checked;
  }

  /**
   * Default size (MB) of the recovery area of the clone: the size the source uses, or twice
   * the size of its datafiles when it has none.
   */
  public String getDefaultRecoveryAreaSize(Hashtable errors)
  {
    if (m_archivedLogsTable != null)
    {
      DBCloneDataSource src = (DBCloneDataSource) m_archivedLogsTable.getTwoDDataSource();
      for (int i = 0; i < src.getRowCount(); i++)
      {
        if ("db_recovery_file_dest_size".equalsIgnoreCase((String) src.getDataAt(i, LOG_ARCHIVE_NAME_INDEX)))
        {
          long bytes = _toLong((String) src.getDataAt(i, LOG_ARCHIVE_ORIG_VALUE_INDEX));
          if (bytes > 0)
            return String.valueOf((bytes + 1024 * 1024 - 1) / (1024 * 1024));
        }
      }
    }
    long kb = 0;
    if (m_templateAttr != null && m_templateAttr.datafileList != null)
    {
      for (int i = 3; i < m_templateAttr.datafileList.size(); i++)
      {
        String[] row = (String[]) m_templateAttr.datafileList.get(i);
        kb += _toLong(row[DATAFILE_SIZE_INDEX]);
      }
    }
    long mb = (kb + 1023) / 1024;
    return String.valueOf(2 * mb);
  }

  /**
   * Default OMF locations: the oradata directory and the fast recovery area under the Oracle
   * base of the destination home.
   */
  public void initOmfLocations(Hashtable errors)
  {
    String base = getOracleBase();
    if (base == null || base.trim().length() == 0)
      base = m_destOracleHome;
    if (base == null || base.length() == 0)
    {
      if (errors != null)
      {
        errors.put(TITLE_KEY, getCloneBundle().getString("ERR_TITLE_TEXT"));
        errors.put(MAIN_KEY, getCloneBundle().getString("DEST_OH_ERR_MSG"));
      }
      return;
    }
    if (m_databaseArea == null || m_databaseArea.length() == 0)
      m_databaseArea = _path(base, ORADATA);
    if (m_recoveryArea == null || m_recoveryArea.length() == 0)
      m_recoveryArea = _path(base, FLASH_RECOVERY_AREA);
    if (!m_defaultRecoveryAreaSizeSetOmf)
    {
      m_recoveryAreaSizeOmf = getDefaultRecoveryAreaSize(errors);
      m_defaultRecoveryAreaSizeSetOmf = true;
    }
  }

  public String getLocationOmf_1()
  {
    return m_locationsOmf[0];
  }

  public void setLocationOmf_1(String loc)
  {
    m_locationsOmf[0] = _nvl(loc).trim();
  }

  public String getLocationOmf_2()
  {
    return m_locationsOmf[1];
  }

  public void setLocationOmf_2(String loc)
  {
    m_locationsOmf[1] = _nvl(loc).trim();
  }

  public String getLocationOmf_3()
  {
    return m_locationsOmf[2];
  }

  public void setLocationOmf_3(String loc)
  {
    m_locationsOmf[2] = _nvl(loc).trim();
  }

  public String getLocationOmf_4()
  {
    return m_locationsOmf[3];
  }

  public void setLocationOmf_4(String loc)
  {
    m_locationsOmf[3] = _nvl(loc).trim();
  }

  public String getLocationOmf_5()
  {
    return m_locationsOmf[4];
  }

  public void setLocationOmf_5(String loc)
  {
    m_locationsOmf[4] = _nvl(loc).trim();
  }

  /** The non-empty multiplexing locations of the OMF page, joined with the parameter delimiter. */
  public String getMultiplexLocsOmf()
  {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < m_locationsOmf.length; i++)
    {
      if (m_locationsOmf[i] != null && m_locationsOmf[i].length() > 0)
        buf.append(m_locationsOmf[i]).append(PARAM_DELIMITER);
    }
    return buf.toString();
  }

  // ------------------------- ASM on the destination ------------------------- //

  /** The ASM instance searched for is the one on the destination host. */
  protected String getHostNameConvert()
  {
    return getDestHostName();
  }

  /**
   * Default ASM target properties: the destination host and Oracle home, and the listener port
   * of the source when the clone stays on the source host.
   */
  protected void setDefaultASMTargetProp()
  {
    String port = "1521";
    if (m_isSameHost && getSrcDBPort() != null && getSrcDBPort().length() > 0)
      port = getSrcDBPort();
    setDefaultASMTargetProp(getDestHostName(), getDestOracleHome(), port);
  }

  // =====================================================================
  // Network and database configuration
  // =====================================================================

  /** GRID_INFRA to use the listener of the grid infrastructure, DEST_DB_HOME for a listener of the destination home. */
  public String getListenerSelection()
  {
    return m_listenerSelection;
  }

  public void setListenerSelection(String selection)
  {
    if (selection != null)
      m_listenerSelection = selection;
  }

  public String getListenerName()
  {
    return m_listenerName;
  }

  public void setListenerName(String name)
  {
    if (name != null)
      m_listenerName = name.trim();
  }

  public String getListenerPort()
  {
    return m_listenerPort;
  }

  public void setListenerPort(String port)
  {
    if (port != null)
      m_listenerPort = port.trim();
  }

  public String getListenerHostName()
  {
    if (m_listenerHostName != null && m_listenerHostName.length() > 0)
      return m_listenerHostName;
    return m_destHostName;
  }

  public void setListenerHostName(String host)
  {
    m_listenerHostName = host;
  }

  /** Listener choices of the destination page. */
  public ListenersBean getListenersBean()
  {
    if (m_listenersBean == null)
      m_listenersBean = new ListenersBean(m_logger, getLocaleOrDefault());
    m_listenersBean.setHost(m_destHostName);
    m_listenersBean.setOracleHome(m_destOracleHome);
    m_listenersBean.setOmsPerlPath(getPerlLocationOnOMS());
    m_listenersBean.setSourceDBPort(getSrcDBPort());
    return m_listenersBean;
  }

  public String getNetConfigFileLocation()
  {
    return m_netConfigFileLocation;
  }

  public void setNetConfigFileLocation(String location)
  {
    if (location != null)
      m_netConfigFileLocation = DBCloneUtil.trimReqParam(location);
  }

  /** network/admin under the Oracle base home (or the TNS_ADMIN) of the destination. */
  public void setDefaultNetConfigFileLocation()
  {
    if (m_tnsAdmin != null && m_tnsAdmin.trim().length() > 0)
    {
      m_netConfigFileLocation = m_tnsAdmin.trim();
      return;
    }
    String home = m_destOracleBaseHome;
    if (home == null || home.length() == 0)
      home = m_destOracleHome;
    if (home == null || home.length() == 0)
      return;
    m_netConfigFileLocation = _path(_path(home, NETWORK), ADMIN);
  }

  /**
   * Oracle base of the destination home: the one set, otherwise the one of its read-only home
   * configuration, otherwise the directory above "product" in an OFA layout, otherwise "".
   */
  public String getOracleBase()
  {
    if (m_oracleBase != null)
      return m_oracleBase;
    if (m_destOracleBase != null && m_destOracleBase.length() > 0)
      return m_destOracleBase;
    String home = m_destOracleHome;
    if (home == null)
      return "";
    String token = home.indexOf('\\') >= 0 ? NT_DIR_TOKEN : DIR_TOKEN;
    int idx = home.indexOf(token + "product" + token);
    return idx > 0 ? home.substring(0, idx) : "";
  }

  public void setOracleBase(String oracleBase)
  {
    m_oracleBase = oracleBase;
  }

  /** Directory (admin/&lt;db_name&gt; under the Oracle base) of the clone's dump directories. */
  public void setAdminLocation(String location)
  {
    m_adminLocation = location;
  }

  public String getAdminLocation()
  {
    return m_adminLocation;
  }

  public void setDefaultAdminLocation()
  {
    String base = getOracleBase();
    if (base == null || base.trim().length() == 0)
      base = m_destOracleHome;
    String name = m_destDbName != null && m_destDbName.length() > 0 ? m_destDbName : m_destSid;
    setAdminLocation(_path(_path(base, ADMIN), name));
  }

  /**
   * Dump directories of the clone under the admin location: adump, bdump, cdump, pfile, udump.
   */
  public String[] getAdminDumpDirs()
  {
    if (m_adminLocation == null)
      setDefaultAdminLocation();
    return new String[] {_path(m_adminLocation, "adump"), _path(m_adminLocation, "bdump"),
                         _path(m_adminLocation, "cdump"), _path(m_adminLocation, "pfile"),
                         _path(m_adminLocation, "udump")};
  }

  /** Grid infrastructure home of the destination host, read from its CRS or Oracle Restart target. */
  public String getGIHome()
  {
    if (m_giHome == null)
    {
      m_giHome = "";
      if (m_destHostName != null && m_destHostName.length() > 0)
      {
        try
        {
          OracleConnection conn = _getRepConnForQuery();
          String target = oracle.sysman.emo.util.dbclone.DBCloneUtil.getGITargetName(conn, m_destHostName);
          if (target != null)
          {
            String home = oracle.sysman.emo.config.util.TargetUtil.getTargetProperty(target,
                              target.equals(oracle.sysman.emo.util.dbclone.DBCloneUtil.getCRSTargetName(conn, m_destHostName))
                              ? "cluster" : "has", "OracleHome");
            m_giHome = _nvl(home);
          }
        }
        catch (Exception e)
        {
          m_logger.error("DBCloneBean.getGIHome(): " + e.getMessage());
        }
      }
    }
    return m_giHome;
  }

  public void setGIHome(String home)
  {
    m_giHome = home;
  }

  public String getGIHomeType()
  {
    return m_giHomeType;
  }

  public void setGIHomeType(String type)
  {
    m_giHomeType = type == null ? "" : type;
  }

  public boolean isAddClonedDbToGIConfig()
  {
    return m_addClonedDbToGIConfig;
  }

  public void setAddClonedDbToGIConfig(boolean flag)
  {
    m_addClonedDbToGIConfig = flag;
  }

  public boolean isRegisterDatabase()
  {
    return m_registerDatabase;
  }

  public void setRegisterDatabase(boolean flag)
  {
    m_registerDatabase = flag;
  }

  public String getRegisterDBName()
  {
    return m_registerDBName;
  }

  public void setRegisterDBName(String name)
  {
    if (name != null)
      m_registerDBName = DBCloneUtil.trimReqParam(name);
  }

  public boolean getSkipAddDestTargetCheck()
  {
    return m_skipAddDestTargetCheck;
  }

  public void setSkipAddDestTargetCheck(boolean skip)
  {
    m_skipAddDestTargetCheck = skip;
  }

  public boolean getConfigureDatabase()
  {
    return m_configureDatabase;
  }

  public void setConfigureDatabase(boolean flag)
  {
    m_configureDatabase = flag;
  }

  public String getSyspassword()
  {
    return m_syspassword;
  }

  public void setSyspassword(String pwd)
  {
    m_syspassword = _nvl(pwd);
  }

  public String getRepeatSyspassword()
  {
    return m_repeatSyspassword;
  }

  public void setRepeatSyspassword(String pwd)
  {
    m_repeatSyspassword = _nvl(pwd);
  }

  public String getSysmanpassword()
  {
    return m_sysmanpassword;
  }

  public void setSysmanpassword(String pwd)
  {
    m_sysmanpassword = _nvl(pwd);
  }

  public String getRepeatSysmanpassword()
  {
    return m_repeatSysmanpassword;
  }

  public void setRepeatSysmanpassword(String pwd)
  {
    m_repeatSysmanpassword = _nvl(pwd);
  }

  public String getHttpport()
  {
    return m_httpport;
  }

  public void setHttpport(String port)
  {
    m_httpport = _nvl(port).trim();
  }

  // ------------------------- TDE ------------------------- //

  public String getTdePassword()
  {
    return m_tdePassword;
  }

  public void setTdePassword(String pwd)
  {
    m_tdePassword = _nvl(pwd);
  }

  public String getWalletLocation()
  {
    return m_walletLocation;
  }

  public void setWalletLocation(String location)
  {
    m_walletLocation = _nvl(location).trim();
  }

  public boolean getDisableWalletLocation()
  {
    return m_disableWalletLocation;
  }

  public void setDisableWalletLocation(boolean flag)
  {
    m_disableWalletLocation = flag;
  }

  public String getTdeLocationPrompt()
  {
    if (m_tdeLocationPrompt == null)
      return getCloneBundle().getString("WALLET_LOCATION_PROMPT1");
    return m_tdeLocationPrompt;
  }

  public void setTdeLocationPrompt(String prompt)
  {
    m_tdeLocationPrompt = prompt;
  }

  /**
   * True when the source uses transparent data encryption on a release that needs the wallet
   * password for the clone (18c and later).
   */
  public boolean getAskForTDEPassword()
  {
    if (m_askForTDEPassword == null)
    {
      OracleConnection conn = getBeanEMConnection();
      boolean ask = false;
      if (conn instanceof EMConnection)
      {
        EMConnection emConn = (EMConnection) conn;
        try
        {
          ask = emConn.isVersionEqualOrHigher("18.0") &&
                oracle.sysman.emo.util.dbclone.DBCloneUtil.isTDEInUse(emConn);
        }
        catch (Exception e)
        {
          m_logger.error("DBCloneBean.getAskForTDEPassword(): " + e.getMessage());
        }
      }
      m_askForTDEPassword = Boolean.valueOf(ask);
    }
    return m_askForTDEPassword.booleanValue();
  }

  // =====================================================================
  // Post clone scripts and masking
  // =====================================================================

  public boolean getRunPostCloneScripts()
  {
    return m_runPostCloneScripts;
  }

  public void setRunPostCloneScripts(boolean flag)
  {
    m_runPostCloneScripts = flag;
  }

  /** SCRIPT_STORED for a script file on the destination host, SCRIPT_ENTERED for a typed script. */
  public String getCustomerScriptSource()
  {
    return m_customerScriptSource;
  }

  public void setCustomerScriptSource(String source)
  {
    if (source != null)
      m_customerScriptSource = source;
  }

  public boolean getIsCustomerScriptFromFile()
  {
    return SCRIPT_STORED.equals(m_customerScriptSource);
  }

  public boolean getIsCustomerScriptUserEntered()
  {
    return SCRIPT_ENTERED.equals(m_customerScriptSource);
  }

  public String getCustomerSqlScript()
  {
    return m_customerSqlScript;
  }

  public void setCustomerSqlScript(String script)
  {
    m_customerSqlScript = _nvl(script);
  }

  public String getCustomerSqlScriptFile()
  {
    return m_customerSqlScriptFile;
  }

  public void setCustomerSqlScriptFile(String file)
  {
    m_customerSqlScriptFile = _nvl(file).trim();
  }

  public boolean getRunPostCloneMask()
  {
    return m_runPostCloneMask;
  }

  public void setRunPostCloneMask(boolean flag)
  {
    m_runPostCloneMask = flag;
  }

  /** Masking definitions chosen to run on the clone; each row holds S_SELECTED_MASK_IDS. */
  public DataObjectList getSelectedMask()
  {
    return m_selectedMask;
  }

  /** Adds a masking definition to the chosen ones, once. */
  public void addSelectedMask(String name, String modifyDate, String hasMaskScript)
  {
    if (name == null)
      return;
    for (int i = 0; i < m_selectedMask.getLength(); i++)
    {
      if (name.equals(m_selectedMask.getItem(i).selectValue(null, S_SELECTED_MASK_IDS[0])))
        return;
    }
    DictionaryData row = new DictionaryData();
    row.put(S_SELECTED_MASK_IDS[0], name);
    row.put(S_SELECTED_MASK_IDS[1], modifyDate);
    row.put(S_SELECTED_MASK_IDS[2], hasMaskScript);
    m_selectedMask.addItem(row);
  }

  public void removeSelectedMask(String name)
  {
    for (int i = m_selectedMask.getLength() - 1; i >= 0; i--)
    {
      if (name != null && name.equals(m_selectedMask.getItem(i).selectValue(null, S_SELECTED_MASK_IDS[0])))
        m_selectedMask.removeItem(i);
    }
  }

  private String[] _getSelectedMaskNames()
  {
    String[] names = new String[m_selectedMask.getLength()];
    for (int i = 0; i < names.length; i++)
      names[i] = (String) m_selectedMask.getItem(i).selectValue(null, S_SELECTED_MASK_IDS[0]);
    return names;
  }

  /**
   * True when a chosen masking definition uses a format (substitute, deterministic or
   * universal) that needs a seed.
   */
  public boolean isRenderSeedField()
  {
    String[] names = _getSelectedMaskNames();
    if (names.length == 0)
      return false;
    OracleConnection conn = _getRepConnForQuery();
    if (conn == null)
      return false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(CHECK_FOR_SUBSTITUTE_FORMAT);
      for (int i = 0; i < names.length; i++)
      {
        stmt.setString(1, names[i]);
        rs = stmt.executeQuery();
        boolean found = rs.next() && rs.getInt(1) > 0;
        rs.close();
        rs = null;
        if (found)
          return true;
      }
    }
    catch (SQLException e)
    {
      m_logger.error("DBCloneBean.isRenderSeedField(): SQLException: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return false;
  }

  /**
   * Masking scripts of the chosen definitions, each between the header and tail lines, or null
   * when none is chosen.
   */
  public String getMaskScript()
  {
    String[] names = _getSelectedMaskNames();
    if (names.length == 0)
      return null;
    OracleConnection conn = _getRepConnForQuery();
    if (conn == null)
      return null;
    StringBuffer script = new StringBuffer();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET_MASK_SCRIPT);
      for (int i = 0; i < names.length; i++)
      {
        stmt.setString(1, names[i]);
        rs = stmt.executeQuery();
        if (rs.next())
        {
          script.append(MASK_HEADER_STRING).append('\n');
          script.append(rs.getString(1)).append('\n');
          script.append(MASK_TAIL_STRING).append('\n');
        }
        rs.close();
        rs = null;
      }
    }
    catch (SQLException e)
    {
      m_logger.error("DBCloneBean.getMaskScript(): SQLException: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return script.toString();
  }

  public String getSeed()
  {
    return m_seed;
  }

  public void setSeed(String seed)
  {
    m_seed = _nvl(seed);
  }

  public String getConfirmSeed()
  {
    return m_confirmSeed;
  }

  public void setConfirmSeed(String seed)
  {
    m_confirmSeed = _nvl(seed);
  }

  public String getSeedNumber()
  {
    return m_seedNumber;
  }

  public void setSeedNumber(String seedNumber)
  {
    m_seedNumber = seedNumber == null ? "-1" : seedNumber;
  }

  // =====================================================================
  // Job
  // =====================================================================

  public String getJobName()
  {
    return m_jobName;
  }

  public void setJobName(String jobName)
  {
    if (jobName != null)
      m_jobName = DBCloneUtil.trimReqParam(jobName);
  }

  public String getJobDescription()
  {
    return m_jobDescription;
  }

  public void setJobDescription(String description)
  {
    m_jobDescription = description == null ? "" : description;
  }

  /** Start of the job as the schedule shows it, or "" when it runs immediately. */
  public String getJobDate()
  {
    try
    {
      String schedule = getJobSchedule();
      return schedule == null ? "" : schedule;
    }
    catch (Exception e)
    {
      return "";
    }
  }

  // =====================================================================
  // Credentials
  // =====================================================================

  /** Creates the credentials segment bean of the given instance name. */
  protected EMCredsSegmentBean createCredsSegmentBean(String instanceName)
  {
    return EMCredentialObjectFactory.createCredsSegmentBean(instanceName);
  }

  /**
   * Settings common to every credentials segment of the wizard: the targets stripe, editable,
   * new credentials allowed and saved, a default activity.
   */
  protected EMCredsSegmentBean initCommonCredsAttributes(EMCredsSegmentBean credsBean) throws EMCredentialException
  {
    if (credsBean == null)
      return null;
    credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    credsBean.setStripeName("TARGETS");
    credsBean.setNewCredAllowed(true);
    credsBean.setSearchByCredName(true);
    credsBean.setAlwaysSaveNewCred(true);
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
    credsBean.setActivity(activity);
    return credsBean;
  }

  /**
   * Host credentials segment of the source (the host of the given database target).
   */
  public EMCredsSegmentBean initSrcHostCredsBean(String targetName, String targetType)
  {
    if (m_srcHostCredsBean == null)
      m_srcHostCredsBean = createCredsSegmentBean("srcDBHostCreds");
    if (m_srcHostCredsBean == null)
      return null;
    try
    {
      initCommonCredsAttributes(m_srcHostCredsBean);
      m_srcHostCredsBean.setTitle(getCloneBundle().getString("CREDENTIAL_PROMPT"));
      m_srcHostCredsBean.setSearchByCredSet(true);
      m_srcHostCredsBean.setSupportedCredTypes(new String[] {CREDS_TYPE_HOST_CREDS});
      m_srcHostCredsBean.setTarget(targetName == null ? "" : targetName,
                                   targetType == null ? ORACLE_DATABASE_TARGET_TYPE : targetType);
      m_srcHostCredsBean.setAuthenticatingTargetType(HOST_TARGET_TYPE);
      m_srcHostCredsBean.applyInputSettings();
    }
    catch (EMCredentialException e)
    {
      m_logger.error("DBCloneBean.initSrcHostCredsBean(): " + e.getMessage());
    }
    return m_srcHostCredsBean;
  }

  public EMCredsSegmentBean getSrcHostCredsBean()
  {
    return m_srcHostCredsBean;
  }

  /** Host credentials segment of the destination host. */
  public EMCredsSegmentBean initDestHostCredsBean()
  {
    m_destHostCredsBean = _initHostCredsBean(m_destHostCredsBean, "destHostCreds", _destHostForCreds());
    return m_destHostCredsBean;
  }

  public EMCredsSegmentBean getDestHostCredsBean()
  {
    return m_destHostCredsBean;
  }

  /** Credentials of the Windows service user of the destination home. */
  public EMCredsSegmentBean initWinSvcHostCredsBean()
  {
    m_winSvcHostCredsBean = _initHostCredsBean(m_winSvcHostCredsBean, "winSvcHostCreds", _destHostForCreds());
    return m_winSvcHostCredsBean;
  }

  public EMCredsSegmentBean getWinSvcHostCredsBean()
  {
    return m_winSvcHostCredsBean;
  }

  /** Host credentials of the grid infrastructure home of the destination host. */
  public EMCredsSegmentBean initDestGIHostCredsBean()
  {
    m_destGIHostCredsBean = _initHostCredsBean(m_destGIHostCredsBean, "destGIHostCreds", _destHostForCreds());
    return m_destGIHostCredsBean;
  }

  public EMCredsSegmentBean getDestGIHostCredsBean()
  {
    return m_destGIHostCredsBean;
  }

  /** Credentials of the forwarder host used to reach the destination through an SSH tunnel. */
  public EMCredsSegmentBean initDestForwarderCredsBean()
  {
    m_destForwarderCredsBean = _initHostCredsBean(m_destForwarderCredsBean, "destForwarderCreds", _destHostForCreds());
    return m_destForwarderCredsBean;
  }

  public EMCredsSegmentBean getDestForwarderCredsBean()
  {
    return m_destForwarderCredsBean;
  }

  /** Credentials of the forwarder host used to reach the source through an SSH tunnel. */
  public EMCredsSegmentBean initSrcForwarderCredsBean()
  {
    m_srcForwarderCredsBean = _initHostCredsBean(m_srcForwarderCredsBean, "srcForwarderCreds", getSrcHostName());
    return m_srcForwarderCredsBean;
  }

  public EMCredsSegmentBean getSrcForwarderCredsBean()
  {
    return m_srcForwarderCredsBean;
  }

  private String _destHostForCreds()
  {
    if (m_selectedHost != null && m_selectedHost.length() > 0)
      return m_selectedHost;
    return m_destHostName;
  }

  private EMCredsSegmentBean _initHostCredsBean(EMCredsSegmentBean credsBean, String instanceName, String host)
  {
    if (credsBean == null)
      credsBean = createCredsSegmentBean(instanceName);
    if (credsBean == null)
      return null;
    try
    {
      initCommonCredsAttributes(credsBean);
      credsBean.setSearchByCredSet(true);
      credsBean.setSupportedCredTypes(new String[] {CREDS_TYPE_HOST_CREDS});
      credsBean.setTarget(host == null ? "" : host, HOST_TARGET_TYPE);
      credsBean.setAuthenticatingTargetType(HOST_TARGET_TYPE);
      credsBean.applyInputSettings();
    }
    catch (EMCredentialException e)
    {
      m_logger.error("DBCloneBean._initHostCredsBean(" + instanceName + "): " + e.getMessage());
    }
    return credsBean;
  }

  /** Credentials of the source host: those of its segment on the page, otherwise the ones set. */
  public EMCredentialReference getSrcHostCredRef() throws EMCredentialException
  {
    if (m_srcHostCredsBean != null)
    {
      EMCredentialReference ref = m_srcHostCredsBean.getCredentialReference();
      if (ref != null)
        return ref;
    }
    return m_srcHostCredRef;
  }

  public void setSrcHostCredRef(EMCredentialReference ref)
  {
    m_srcHostCredRef = ref;
  }

  public EMCredentialReference getSrcDBCredRef()
  {
    return m_srcDBCredRef;
  }

  public void setSrcDBCredRef(EMCredentialReference ref)
  {
    m_srcDBCredRef = ref;
    setSrcDBCredsRef(ref);
  }

  /** Credentials of the destination host: those of its segment on the page, otherwise the ones set. */
  public EMCredentialReference getDestHostCredRef() throws EMCredentialException
  {
    if (m_destHostCredsBean != null)
    {
      EMCredentialReference ref = m_destHostCredsBean.getCredentialReference();
      if (ref != null)
        return ref;
    }
    return m_destHostCredRef;
  }

  public void setDestHostCredRef(EMCredentialReference ref)
  {
    m_destHostCredRef = ref;
  }

  public EMCredentialReference getWinSvcHostCredRef()
  {
    return m_winSvcHostCredRef;
  }

  public void setWinSvcHostCredRef(EMCredentialReference ref)
  {
    m_winSvcHostCredRef = ref;
  }

  private EMCredentialReference _srcHostCredRefOrNull()
  {
    try
    {
      return getSrcHostCredRef();
    }
    catch (EMCredentialException e)
    {
      m_logger.error("DBCloneBean: source host credentials: " + e.getMessage());
      return null;
    }
  }

  private EMCredentialReference _destHostCredRefOrNull()
  {
    try
    {
      return getDestHostCredRef();
    }
    catch (EMCredentialException e)
    {
      m_logger.error("DBCloneBean: destination host credentials: " + e.getMessage());
      return null;
    }
  }

  // =====================================================================
  // Validation, attributes and submission
  // =====================================================================

  /**
   * Checks the values of the current page (the page name) and fills the tables with what is
   * wrong.
   */
  public void validate(Hashtable errors, Hashtable warnings, Hashtable infos, Hashtable messageTypes)
  {
    if (getPageName() == null || getPageName().length() == 0)
      return;
    DBCloneBeanValidator validator = new DBCloneBeanValidator(this);
    validator.validate(errors, warnings, infos, messageTypes);
  }

  /** Clone attributes of the job, built from the bean. */
  public DBCloneAttributes getCloneAttributes() throws SQLException
  {
    return DBCloneController._getCloneAttributes(this, new DBCloneAttributes(), true);
  }

  /** Submits the clone job and returns its execution id. */
  public String submitDBCloneJob() throws Exception
  {
    DBCloneAttributes attributes = getCloneAttributes();
    if (attributes == null)
      throw new Exception(getCloneBundle().getString("INTERNAL_ERR"));
    DBCloneObject cloneObject = new DBCloneObject(attributes);
    String execId = cloneObject.submitDBCloneJob();
    if (m_logger.isDebugEnabled())
      m_logger.debug("DBCloneBean.submitDBCloneJob(): execution id " + execId);
    return execId;
  }

  /** Init parameters left out of the temporary instance that restores an RMAN backup. */
  public String getTempInstanceInitParameters()
  {
    return oracle.sysman.emo.util.dbclone.DBCloneUtil.convertStringArrayToString(
             InitParamAttributes.FILTERED_TEMP_INSTANCE_INIT_PARAMETERS);
  }

  public String getClonePurpose()
  {
    return "NORMAL";
  }

  // =====================================================================
  // helpers
  // =====================================================================

  /** True when the file name is on ASM, i.e. starts with a disk group ("+DATA/..."). */
  public static boolean isASMFile(String fileName)
  {
    return fileName != null && fileName.trim().startsWith("+");
  }

  private ROOHConfig _getROOHConfig(String host, EMCredentialReference credRef, String oracleHome)
  {
    if (host == null || host.length() == 0 || oracleHome == null || oracleHome.length() == 0)
      return null;
    OracleConnection conn = _getRepConnForQuery();
    if (!(conn instanceof EMConnection))
      return null;
    try
    {
      return ConfigUtil.getROOHConfig((EMConnection) conn, host, credRef, getPerlLocationOnOMS(), oracleHome);
    }
    catch (Exception e)
    {
      m_logger.error("DBCloneBean._getROOHConfig(" + host + ", " + oracleHome + "): " + e.getMessage());
      return null;
    }
  }

  private String _path(String dir, String name)
  {
    if (dir == null || dir.length() == 0)
      return name;
    String token = (dir.indexOf('\\') >= 0 || (dir.indexOf('/') < 0 && isNT())) ? NT_DIR_TOKEN : DIR_TOKEN;
    if (dir.endsWith(token))
      return dir + name;
    return dir + token + name;
  }

  private static String _nvl(String value)
  {
    return value == null ? "" : value;
  }

  private static long _toLong(String value)
  {
    if (value == null)
      return 0;
    try
    {
      return new BigDecimal(value.trim()).longValue();
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }
}
