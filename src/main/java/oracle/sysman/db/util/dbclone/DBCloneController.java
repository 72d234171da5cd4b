package oracle.sysman.db.util.dbclone;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.convert.ConvertController;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneAttributes;
import oracle.sysman.emo.util.dbclone.DatabaseFileItem;
import oracle.sysman.emo.util.dbclone.DirObjAttributes;
import oracle.sysman.emo.util.dbclone.TempFileAttributes;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;

import org.apache.log4j.Category;

/**
 * Page controller of the clone database wizard. It keeps the wizard's DBCloneBean in the
 * controller's cache, moves between the wizard pages (next, back, the train), validates the
 * page being left with DBCloneBeanValidator, handles the page events (customize the file
 * locations, ASM instance login, warnings, submission of the clone job), and builds the clone
 * attributes of the job from the bean.
 *
 * The static checks (open mode, repository database, read-only tablespaces, offline datafiles,
 * version and cluster of the source) are shared with the job steps and the EM CLI verbs that
 * fill a DBCloneBean without the wizard.
 *
 * The standby creation wizard extends this controller and overrides the page names.
 */
public class DBCloneController extends ConvertController implements DBCloneConstants
{
  private static final Category m_logger = Category.getInstance(LOG_CATEGORY);

  /** Cache key of the process bean of a clone job being submitted. */
  private static final String PROCESS_BEAN_KEY = "dbCloneProcessBean";
  /** Cache key of the URL of the last page shown. */
  private static final String CURRENT_URL_KEY = "dbCloneCurrentURL";
  private static final String SHOW_EVENT = "show";
  private static final String HIDE_EVENT = "hide";
  private static final String ASM_LOGIN_EVENT = "asmLogin";

  public DBCloneController()
  {
  }

  // =====================================================================
  // Static checks shared with the job steps
  // =====================================================================

  /**
   * The source must be open read write; a read only standby can only be cloned by an RMAN
   * duplicate.
   */
  public static void checkTargetDBOpenMode(DBCloneBean bean, Hashtable errors, ResourceBundle rb)
  {
    OracleConnection conn = bean.getBeanEMConnection();
    if (conn == null)
    {
      errors.put(TITLE_KEY, rb.getString("INTERNAL_ERR"));
      errors.put(MAIN_KEY, rb.getString("INVALID_TGT"));
      return;
    }
    String[] roleAndMode = DBCloneUtil.isSrcStandbyAndIsReadOnly(conn);
    boolean readOnlyStandby = roleAndMode != null &&
                              roleAndMode[0].indexOf("STANDBY") >= 0 &&
                              roleAndMode[1].startsWith("READ ONLY");
    DBCloneUtil.checkTargetDBOpenMode(conn, errors, bean.getBeanLocale() == null ? java.util.Locale.getDefault()
                                                    : bean.getBeanLocale(),
                                      readOnlyStandby, bean.getIsNewBackupDuplicate());
  }

  /**
   * A source in NOARCHIVELOG mode must be restarted for the clone, which is not allowed when it
   * holds the Enterprise Manager repository.
   */
  public static void checkTargetDBisRepositoryDB(HttpServletRequest request, DBCloneBean bean,
                                                 Hashtable errors, ResourceBundle rb)
  {
    try
    {
      OracleConnection repConn = bean.getFreshRepConnection();
      if (repConn == null || bean.getBeanEMConnection() == null)
        return;
      boolean isRepository = TemplateManager.targetDBisRepositoryDB(bean.getBeanEMConnection(), repConn);
      bean.setTargetDBReposDB(isRepository);
      if (isRepository)
      {
        errors.put(TITLE_KEY, rb.getString("ERR_TITLE_TEXT"));
        errors.put(MAIN_KEY, rb.getString("TARGET_IS_REPOSITORY"));
      }
    }
    catch (SQLException e)
    {
      m_logger.error("DBCloneController.checkTargetDBisRepositoryDB(): SQLException: " + e.getMessage());
      errors.put(TITLE_KEY, rb.getString("SQL_EXCEPTION_ERR"));
      errors.put(MAIN_KEY, e.getMessage());
    }
  }

  /** Read only tablespaces must be made online or offline first. */
  public static void checkReadOnlyTbs(DBCloneBean bean, Hashtable errors, ResourceBundle rb)
  {
    if (bean.getBeanEMConnection() == null)
      return;
    try
    {
      if (TemplateManager.targetDBhasReadOnlyTbs(bean.getBeanEMConnection()))
      {
        errors.put(TITLE_KEY, rb.getString("ERR_TITLE_TEXT"));
        errors.put(MAIN_KEY, rb.getString("READONLY_TBS"));
      }
    }
    catch (SQLException e)
    {
      m_logger.error("DBCloneController.checkReadOnlyTbs(): SQLException: " + e.getMessage());
      errors.put(TITLE_KEY, rb.getString("SQL_EXCEPTION_ERR"));
      errors.put(MAIN_KEY, e.getMessage());
    }
  }

  /** Online tablespaces must not hold offline datafiles. */
  public static void checkOfflineDbfOnlineTbs(DBCloneBean bean, Hashtable errors, ResourceBundle rb)
  {
    if (bean.getBeanEMConnection() == null)
      return;
    try
    {
      if (TemplateManager.targetDBhasOfflineDbfInOnlineTbs(bean.getBeanEMConnection()))
      {
        errors.put(TITLE_KEY, rb.getString("ERR_TITLE_TEXT"));
        errors.put(MAIN_KEY, rb.getString("OFFLINE_DATAFILE_ONLINE_TBS"));
      }
    }
    catch (SQLException e)
    {
      m_logger.error("DBCloneController.checkOfflineDbfOnlineTbs(): SQLException: " + e.getMessage());
      errors.put(TITLE_KEY, rb.getString("SQL_EXCEPTION_ERR"));
      errors.put(MAIN_KEY, e.getMessage());
    }
  }

  /**
   * Reads the version and the cluster setting of the source into the bean's flags.
   *
   * @return true when the source is 11g or later and not a cluster database (an RMAN duplicate
   *         can then be used)
   */
  public static boolean _isTargetDb11gNotRac(DBCloneBean bean, EMConnection conn, String targetName,
                                             ResourceBundle rb, Hashtable errors)
  {
    if (bean == null)
      return false;
    if (conn == null)
    {
      if (errors != null)
      {
        errors.put(TITLE_KEY, rb.getString("INTERNAL_ERR"));
        errors.put(MAIN_KEY, rb.getString("INVALID_TGT"));
      }
      return false;
    }
    bean.setVersionFlags(conn.getDBVersion());
    boolean isRac = false;
    try
    {
      String cluster = conn.getDatabaseParameter("cluster_database");
      isRac = cluster != null && cluster.equalsIgnoreCase("TRUE");
    }
    catch (SQLException e)
    {
      m_logger.error("DBCloneController._isTargetDb11gNotRac(" + targetName + "): SQLException: " + e.getMessage());
      if (errors != null)
      {
        errors.put(TITLE_KEY, rb.getString("SQL_EXCEPTION_ERR"));
        errors.put(MAIN_KEY, e.getMessage());
      }
      return false;
    }
    bean.setIsRac(isRac);
    return bean.getIs11gOrHigher() && !isRac;
  }

  /**
   * Version and cluster flags of the bean of the wizard in progress.
   */
  protected boolean _isTargetDb11gNotRac(PageInfo pageInfo)
  {
    DBCloneBean bean = (DBCloneBean) getBean(pageInfo);
    if (bean == null)
      return false;
    OracleConnection conn = bean.getBeanEMConnection();
    return _isTargetDb11gNotRac(bean, conn instanceof EMConnection ? (EMConnection) conn : null,
                                bean.getSrcTargetName(), bean.getCloneBundle(), null);
  }

  // =====================================================================
  // Clone attributes of the job
  // =====================================================================

  /**
   * Fills the clone attributes of the job from the bean.
   *
   * @param bean the wizard's bean
   * @param attributes the attributes to fill (a subclass for the standby creation)
   * @param isCloneJob true for a clone job: the settings of the new database (registration,
   *        configuration, post-clone scripts and masking, Oracle Restart) are added; a standby
   *        creation sets those itself
   */
  public static DBCloneAttributes _getCloneAttributes(DBCloneBean bean, DBCloneAttributes attributes,
                                                      boolean isCloneJob) throws SQLException
  {
    if (bean == null || attributes == null)
      return null;

    EMCredentialReference srcHostCredRef = null;
    EMCredentialReference destHostCredRef = null;
    try
    {
      srcHostCredRef = bean.getSrcHostCredRef();
      destHostCredRef = bean.getDestHostCredRef();
    }
    catch (EMCredentialException e)
    {
      throw new SQLException(e.getMessage());
    }

    attributes.setLocale(bean.getBeanLocale());
    // the process bean gives the bean a repository connection of its own for the submission
    OracleConnection repConn = bean.getRepConnection();
    attributes.setRepConnection(repConn != null ? repConn : bean.getFreshRepConnection());
    attributes.setEMConnection(bean.getBeanEMConnection());
    attributes.setDirToken(bean.getDirToken());
    attributes.setOmsPerlPath(bean.getPerlLocationOnOMS());
    attributes.setClonePurpose(bean.getClonePurpose());
    attributes.setTemplateAttributes(bean.getTemplateAttributes());

    // the unique subdirectories go into the locations set below
    attributes.setUniqueSrcSubDir(bean.getUniqueSrcSubDir());
    attributes.setUniqueDestSubDir(bean.getUniqueDestSubDir());

    String dbName = null, dbUniqueName = null;
    if (bean.getTemplateAttributes() != null && bean.getTemplateAttributes().commAttr != null)
    {
      dbName = bean.getTemplateAttributes().commAttr.dbName;
      dbUniqueName = bean.getTemplateAttributes().commAttr.dbUniqueName;
    }
    String srcTargetType = bean.getType() == null || bean.getType().length() == 0
                           ? ORACLE_DATABASE_TARGET_TYPE : bean.getType();
    attributes.setSrcAttributes(bean.getSrcHostName(), dbName, dbUniqueName, bean.getSrcSID(),
                                bean.getSrcOracleHome(), srcHostCredRef,
                                bean.useExistingBackup() ? null : bean.getNewSrcBsLocation(),
                                bean.getSrcDBCredRef(), bean.getCompatibleDbVersion(),
                                bean.getSrcTargetName(), srcTargetType, bean.getIsSrcROOH(),
                                bean.getSrcOracleBase(), bean.getSrcOracleBaseConfig(),
                                bean.getSrcOracleBaseHome());
    attributes.setSrcSSHTunnelPort(bean.getSrcSSHTunnelPort());
    attributes.setSrcForwarderCredentials(bean.getSrcForwarderCredentials());

    attributes.setDestAttributes(bean.getDestHostName(), bean.getDestGlobalDbName(), bean.getDestSid(),
                                 bean.getDestOracleHome(), destHostCredRef, bean.getWinSvcHostCredRef(),
                                 bean.getIsSameHost() || bean.isNfsMounted() ? null : bean.getDestBsLocation(),
                                 bean.getIsDestROOH(), bean.getDestOracleBase(),
                                 bean.getDestOracleBaseConfig(), bean.getDestOracleBaseHome());
    attributes.setWinSecHome(bean.isWinSecHome());
    attributes.setDestSSHTunnelPort(bean.getDestSSHTunnelPort());
    attributes.setDestForwarderCredentials(bean.getDestForwarderCredentials());
    attributes.setIsOPCConfigSupported(bean.getIsOPCConfigSupported());
    if (!bean.getUseOMFFlag() && !bean.getConvertASMFlag())
      attributes.setDestDirAttributes(bean.getOverrideDfDir(), bean.getOverrideCfDir(), bean.getOverrideLfDir());

    // ---- backup and transfer
    if (bean.getIsSameHost())
      attributes.setSameHostCloning(bean.getNewSrcBsLocation());
    attributes.setFtpForFileTransfer(bean.isFtpUsed());
    attributes.setNFSMount(bean.isNfsMounted());
    attributes.setRetainBackupSet(RETAIN_BS.equals(bean.getBsDelete()));
    if (bean.useExistingBackup())
    {
      attributes.setUseRMANBackup(bean.getIsExistingRMANBackup(),
                                  ARCHIVELOG.equals(bean.getBackupArchivingMode()),
                                  bean.getLevelOneBackupFlag());
      attributes.setUseExistingBackupSet(bean.getExistingSrcBsLocation());
      if (bean.getIsExistingRMANBackup())
        attributes.setRMANBackup(bean.getRmanWorkingLoc(), bean.getControlfileBackupPiece(),
                                 bean.getDatafileBackupPiece(), bean.getRedologBackupPiece(),
                                 bean.getBackupPieces());
      if (bean.getIsSameHost())
        attributes.setDestLocationForExistingBS(bean.getExistingSrcBsLocation());
    }
    else
    {
      attributes.setUseRMANDuplicate(bean.getIsNewBackupDuplicate());
      attributes.setColdCloneMode(NOARCHIVELOG.equals(bean.getArchMode()));
      attributes.setArchDestProperties(bean.getArchDir(),
                                       ARCHIVELOG.equals(bean.getArchMode()) && bean.getIsOriginalNoArchMode());
    }
    attributes.setNoOfAllocatedChannels(bean.getNoOfAllocatedChannels());
    if (!bean.getIsSpfileUsed())
      attributes.setSrcDBPfile(bean.getSrcPfile());

    // ---- storage of the clone
    attributes.setUseFileSystem(!bean.getConvertASMFlag());
    attributes.setUseOmf(bean.getUseOMFFlag());
    attributes.setUseAsm(bean.getConvertASMFlag());
    if (bean.getUseOMFFlag())
    {
      attributes.setDatabaseArea(bean.getDatabaseArea());
      attributes.setUseOMFRecArea(bean.getUseOMFRecArea());
      if (bean.getUseOMFRecArea())
      {
        attributes.setRecoveryArea(bean.getRecoveryArea());
        attributes.setRecoveryAreaSize(bean.getRecoveryAreaSizeOmf());
      }
      attributes.setMultiplexLocs(bean.getMultiplexLocsOmf());
    }
    else if (bean.getConvertASMFlag())
    {
      attributes.setCustomizedAsm(bean.getIsDatafilesCustomized());
      attributes.setDatabaseArea(bean.getDiskGroupForDFForBackend());
      attributes.setUseOMFRecArea(bean.getUseOMFRecArea());
      if (bean.getUseOMFRecArea())
      {
        attributes.setRecoveryArea(bean.getDiskGroupForRFForBackend());
        attributes.setRecoveryAreaSize(bean.getRecoveryAreaSizeForBackend());
      }
      attributes.setMultiplexLocs(bean.getMultiplexLocsForBackend());
      attributes.setAsmSID(bean.getAsmSID());
      attributes.setSpfileName(bean.getUniqueSpfileNameForBackend());
    }

    attributes.setDatabaseFiles(_getDatabaseFiles(bean.getDatafileListTable(), DF_TABLE),
                                _getDatabaseFiles(bean.getControlfileListTable(), CF_TABLE),
                                _getDatabaseFiles(bean.getLogfileListTable(), LF_TABLE),
                                _getDatabaseFiles(bean.getTempfileListTable(), TF_TABLE),
                                _getTempFileAttributes(bean.getTempfileListTable()),
                                _getLogfileSizes(bean.getLogfileListTable()),
                                _getDirObjAttributes(bean.getDirectoryObjListTable(), DO_TABLE),
                                _getDirObjAttributes(bean.getExternalFileListTable(), EF_TABLE),
                                _getDirObjAttributes(bean.getArchivedLogsTable(), ARCHIVED_LOGS_TABLE));
    attributes.setInitParametersAttr(new String[0], new String[0], new String[0],
                                     "init" + bean.getDestSid() + ".ora");

    // ---- network and configuration of the new database
    attributes.setNetConfigFileLocation(bean.getNetConfigFileLocation());
    attributes.setAdminDumpDirs(bean.getAdminDumpDirs());
    attributes.setOracleBase(bean.getOracleBase());
    attributes.setListenerSelection(bean.getListenerSelection());
    if (bean.getListenerName() != null && bean.getListenerName().length() > 0)
    {
      attributes.setListenerName(bean.getListenerName());
      attributes.setListenerPort(bean.getListenerPort());
      attributes.setIsNewListener(false);
    }
    attributes.setListenerHost(bean.getListenerHostName());
    attributes.setListenerOracleHome(bean.getDestOracleHome());
    attributes.setAskForTDEPassword(bean.getAskForTDEPassword());
    attributes.setTdePassword(bean.getTdePassword());
    attributes.setWalletLocation(bean.getWalletLocation());

    if (isCloneJob)
    {
      if (bean.isRegisterDatabase())
        attributes.setRegisterDBName(bean.getRegisterDBName());
      attributes.setConfigureDatabase(bean.getConfigureDatabase(), bean.getSyspassword(),
                                      bean.getSysmanpassword(), bean.getHttpport(),
                                      bean.getAsmOracleHome(), bean.getAsmSID(), bean.getAsmPort(),
                                      bean.getAsmRole(), bean.getAsmUsername(), bean.getSysPassword());
      if (bean.getRunPostCloneScripts())
      {
        if (bean.getIsCustomerScriptFromFile())
          attributes.setCustomerScript(bean.getCustomerSqlScriptFile());
        else
          attributes.setCustomerScript(bean.getCustomerSqlScript());
      }
      attributes.setRunPostCloneMask(bean.getRunPostCloneMask());
      if (bean.getRunPostCloneMask())
      {
        attributes.setMaskScript(bean.getMaskScript());
        attributes.setSeedNumber(bean.getSeedNumber());
      }
      attributes.setRegisterGI(bean.isAddClonedDbToGIConfig());
      if (bean.isAddClonedDbToGIConfig())
      {
        attributes.setGIHome(bean.getGIHome());
        attributes.setGIHomeType(bean.getGIHomeType());
      }
    }

    // ---- job
    attributes.setJobAttributes(bean.getJobName(), bean.getJobDescription(), bean.getScheduleBean());
    return attributes;
  }

  /**
   * Database files of one table, with their new names; datafile and tempfile ids are quoted.
   */
  private static DatabaseFileItem[] _getDatabaseFiles(DBCloneUIDataSource ui, String type)
  {
    if (ui == null)
      return null;
    DBCloneDataSource source = (DBCloneDataSource) ui.getTwoDDataSource();
    int rowCount = source.getRowCount();
    if (rowCount == 0)
      return null;
    DatabaseFileItem[] files = new DatabaseFileItem[rowCount];
    for (int i = 0; i < rowCount; i++)
    {
      DatabaseFileItem item = new DatabaseFileItem();
      if (DF_TABLE.equals(type))
      {
        item.name = (String) source.getDataAt(i, DATAFILE_ORIG_NAME_INDEX);
        item.newName = (String) source.getDataAt(i, DATAFILE_NAME_INDEX);
        item.status = (String) source.getDataAt(i, DATAFILE_STATUS_INDEX);
        item.datafileID = (String) source.getDataAt(i, DATAFILE_ID_INDEX);
      }
      else if (CF_TABLE.equals(type))
      {
        item.name = (String) source.getDataAt(i, CONTROL_FILE_ORIG_NAME_INDEX);
        item.newName = (String) source.getDataAt(i, CONTROL_FILE_NAME_INDEX);
        item.status = (String) source.getDataAt(i, CONTROL_FILE_STATUS_INDEX);
      }
      else if (LF_TABLE.equals(type))
      {
        item.logGroup = (String) source.getDataAt(i, LOG_FILE_ID_INDEX);
        item.name = (String) source.getDataAt(i, LOG_FILE_ORIG_NAME_INDEX);
        item.newName = (String) source.getDataAt(i, LOG_FILE_NAME_INDEX);
        item.status = (String) source.getDataAt(i, LOG_FILE_STATUS_INDEX);
      }
      else if (TF_TABLE.equals(type))
      {
        item.name = (String) source.getDataAt(i, TEMP_FILE_ORIG_NAME_INDEX);
        item.newName = (String) source.getDataAt(i, TEMP_FILE_NAME_INDEX);
        item.status = (String) source.getDataAt(i, TEMP_FILE_STATUS_INDEX);
        item.tempFileID = (String) source.getDataAt(i, TEMP_FILE_ID_INDEX);
      }
      files[i] = item;
    }
    return files;
  }

  private static TempFileAttributes[] _getTempFileAttributes(DBCloneUIDataSource ui)
  {
    if (ui == null)
      return null;
    DBCloneDataSource source = (DBCloneDataSource) ui.getTwoDDataSource();
    int rowCount = source.getRowCount();
    if (rowCount == 0)
      return null;
    TempFileAttributes[] attrs = new TempFileAttributes[rowCount];
    for (int i = 0; i < rowCount; i++)
    {
      TempFileAttributes attr = new TempFileAttributes();
      attr.fileID = (String) source.getDataAt(i, TEMP_FILE_ID_INDEX);
      attr.tableSpace = (String) source.getDataAt(i, TEMP_FILE_TABLESPACE_INDEX);
      attr.size = (String) source.getDataAt(i, TEMP_FILE_SIZE_INDEX);
      attr.autoExtend = (String) source.getDataAt(i, TEMP_FILE_AUTOEXTEND_INDEX);
      attr.nextSize = (String) source.getDataAt(i, TEMP_FILE_NEXTSIZE_INDEX);
      attr.maxSize = (String) source.getDataAt(i, TEMP_FILE_MAXSIZE_INDEX);
      attrs[i] = attr;
    }
    return attrs;
  }

  private static String[] _getLogfileSizes(DBCloneUIDataSource ui)
  {
    if (ui == null)
      return null;
    DBCloneDataSource source = (DBCloneDataSource) ui.getTwoDDataSource();
    String[] sizes = new String[source.getRowCount()];
    for (int i = 0; i < sizes.length; i++)
      sizes[i] = (String) source.getDataAt(i, LOG_FILE_SIZE_INDEX);
    return sizes.length == 0 ? null : sizes;
  }

  /**
   * Directory objects, external files or archived log destinations, with their source and new
   * values.
   */
  private static DirObjAttributes[] _getDirObjAttributes(DBCloneUIDataSource ui, String type)
  {
    if (ui == null)
      return null;
    DBCloneDataSource source = (DBCloneDataSource) ui.getTwoDDataSource();
    int rowCount = source.getRowCount();
    if (rowCount == 0)
      return null;
    DirObjAttributes[] attrs = new DirObjAttributes[rowCount];
    for (int i = 0; i < rowCount; i++)
    {
      DirObjAttributes attr = new DirObjAttributes();
      if (DO_TABLE.equals(type))
      {
        attr.dirName = (String) source.getDataAt(i, DIRECTORY_OBJ_NAME_INDEX);
        attr.dir = (String) source.getDataAt(i, DIRECTORY_OBJ_ORIG_PATH_INDEX);
        attr.newDir = (String) source.getDataAt(i, DIRECTORY_OBJ_PATH_INDEX);
      }
      else if (EF_TABLE.equals(type))
      {
        attr.dirName = (String) source.getDataAt(i, EXTERNAL_FILE_NAME_INDEX);
        attr.dir = (String) source.getDataAt(i, EXTERNAL_FILE_ORIG_DIR_NAME_INDEX);
        attr.newDir = (String) source.getDataAt(i, EXTERNAL_FILE_DIR_NAME_INDEX);
        attr.id = (String) source.getDataAt(i, EXTERNAL_FILE_ID_INDEX);
      }
      else
      {
        attr.dirName = (String) source.getDataAt(i, LOG_ARCHIVE_NAME_INDEX);
        attr.dir = (String) source.getDataAt(i, LOG_ARCHIVE_ORIG_VALUE_INDEX);
        attr.newDir = (String) source.getDataAt(i, LOG_ARCHIVE_VALUE_INDEX);
      }
      attrs[i] = attr;
    }
    return attrs;
  }

  // =====================================================================
  // Bean
  // =====================================================================

  protected Class getBeanClass(PageInfo pageInfo)
  {
    return DBCloneBean.class;
  }

  /**
   * The wizard's bean, from the cache, or a new one for the target of the request.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    DBCloneBean bean = (DBCloneBean) getCachedObject(pageInfo, DBCLONE_BEAN);
    // the session keeps the bean too, so DBCloneBean.clearDBCloneBeanCache starts the wizard over
    if (bean != null && session.getAttribute(DBCloneBean.SESSION_BEAN_KEY) != bean)
    {
      removeCachedObject(pageInfo, DBCLONE_BEAN);
      bean = null;
    }
    if (bean != null)
    {
      bean.setPageInfo(pageInfo);
      return bean;
    }

    try
    {
      bean = (DBCloneBean) getBeanClass(pageInfo).newInstance();
    }
    catch (Exception e)
    {
      m_logger.error("DBCloneController.getBean(): cannot create the bean: " + e);
      bean = new DBCloneBean();
    }
    bean.setPageInfo(pageInfo);
    bean.setURLPrefix(resolveURLPrefix(pageInfo, ""));
    bean.setBeanLocale(NLSUtil.getClientLocale(request, 1) != null ? NLSUtil.getClientLocale(request, 1)
                                                                    : request.getLocale());
    setCachedObject(pageInfo, DBCLONE_BEAN, bean);
    session.setAttribute(DBCloneBean.SESSION_BEAN_KEY, bean);
    return bean;
  }

  protected void resetBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.removeAttribute(DBCLONE_BEAN);
    removeCachedObject(pageInfo, DBCLONE_BEAN);
    removeCachedObject(pageInfo, PROCESS_BEAN_KEY);
    HttpSession session = request.getSession(false);
    if (session != null)
      DBCloneBean.clearDBCloneBeanCache(session);

    DBCloneBean bean = (DBCloneBean) getBean(pageInfo);
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if (bean != null && target != null && type != null)
    {
      bean.setType(type);
      bean.setSrcDbName(target);
    }
  }

  /**
   * Sets the source database of the bean from the request and checks that it can be cloned.
   *
   * @return the page to show an error on, or null
   */
  protected String initializeBean(PageInfo pageInfo, DBCloneBean bean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = bean.getCloneBundle();
    Hashtable errors = new Hashtable();

    bean.setPageInfo(pageInfo);
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if (target != null && target.trim().length() > 0)
    {
      if (type == null || type.trim().length() == 0)
        type = ORACLE_DATABASE_TARGET_TYPE;
      bean.setType(type);
      bean.setSrcDbName(target);
    }
    else
    {
      target = bean.getSrcTargetName();
      type = bean.getType();
    }
    if (target == null || target.length() == 0)
    {
      errors.put(TITLE_KEY, rb.getString("INTERNAL_ERR"));
      errors.put(MAIN_KEY, rb.getString("INVALID_TGT"));
      request.setAttribute("errors", errors);
      return getStartingPageName(request);
    }

    try
    {
      bean.setRepConnection(DBCloneUtil.getRepConnection(pageInfo));
    }
    catch (SQLException e)
    {
      errors.put(TITLE_KEY, rb.getString("SQL_EXCEPTION_ERR"));
      errors.put(MAIN_KEY, e.getMessage());
      request.setAttribute("errors", errors);
      return getStartingPageName(request);
    }
    bean.setConsolePath(DBCloneUtil.getConsolePath(pageInfo));
    bean.setPerlLocationOnOMS(DBVerifyRemoteOp.getOMSPerlPath(pageInfo.getServletContext(), null));
    if (bean.getBeanEMConnection() == null)
      bean.setBeanEMConnection(getEMConnection(pageInfo));
    bean.setSrcDBPort(DBLoginUtil.getConnectString(pageInfo));
    try
    {
      DBMetaConnection metaConn = (DBMetaConnection) EMSecurityContext.getSecurityContext().getTargetConnection(target, type);
      if (metaConn != null && bean.getSrcDBCredRef() == null)
        bean.setSrcDBCredRef(metaConn.getCredentialReference());
    }
    catch (Exception e)
    {
      m_logger.error("DBCloneController.initializeBean(): source credentials: " + e.getMessage());
    }

    OracleConnection conn = bean.getBeanEMConnection();
    _isTargetDb11gNotRac(bean, conn instanceof EMConnection ? (EMConnection) conn : null, target, rb, errors);
    if (errors.isEmpty())
      checkTargetDBOpenMode(bean, errors, rb);
    if (errors.isEmpty())
      checkTargetDBisRepositoryDB(request, bean, errors, rb);
    if (errors.isEmpty())
      checkReadOnlyTbs(bean, errors, rb);
    if (errors.isEmpty())
      checkOfflineDbfOnlineTbs(bean, errors, rb);
    if (!errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return getStartingPageName(request);
    }

    bean.initScheduleBean();
    if (bean.getPageInfo() != null && bean.getSrcHostName().length() == 0)
      bean.setSrcDbHostName(errors);
    bean.initSrcHostCredsBean(target, type);
    if (!errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return getStartingPageName(request);
    }
    return null;
  }

  // =====================================================================
  // Pages
  // =====================================================================

  /** The wizard's pages, in the order of the train. */
  protected String[] getWizardPages(PageInfo pageInfo, DBCloneBean bean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    List pages = new ArrayList();
    pages.add(getStartingPageName(request));
    pages.add(getSourceOptionsPageName(request));
    if (bean != null && bean.getIsOriginalNoArchMode() && !bean.useExistingBackup())
      pages.add(getArchivingModePageName(request));
    pages.add(getSelectDestPageName(request));
    pages.add(getDestPageName(pageInfo));
    pages.add(getDestConfigPageName(request));
    pages.add(getSchedulePageName(request));
    pages.add(getReviewPageName(request));
    return (String[]) pages.toArray(new String[pages.size()]);
  }

  /**
   * The page of the wizard's current step.
   */
  protected String getPage(PageInfo pageInfo)
  {
    DBCloneBean bean = (DBCloneBean) getBean(pageInfo);
    if (bean == null)
      return null;
    String[] pages = getWizardPages(pageInfo, bean);
    int index = bean.getNavValue();
    if (index < 0 || index >= pages.length)
      index = 0;
    return pages[index];
  }

  /**
   * The page to show for a request without an event: the page saved on a warning, the page of
   * the step asked for, or the current page.
   */
  protected String getDefaultPage(PageInfo pageInfo)
  {
    if (pageInfo == null)
      return null;
    HttpServletRequest request = pageInfo.getServletRequest();
    DBCloneBean bean = (DBCloneBean) getBean(pageInfo);
    if (bean == null)
      return null;

    String value = request.getParameter(VALUE_NAME);
    if (value == null || value.trim().length() == 0)
    {
      String warningPage = bean.getCurrentPageOnWarning();
      if (warningPage != null)
      {
        bean.setPageOnWarning(null, null);
        return warningPage;
      }
      return getPage(pageInfo);
    }
    String[] pages = getWizardPages(pageInfo, bean);
    try
    {
      int index = Integer.parseInt(DBCloneUtil.trimReqParam(value)) - 1;
      if (index >= 0 && index < pages.length && index <= bean.getMaxNavValue())
      {
        bean.setNavValueConvert(index);
        return pages[index];
      }
    }
    catch (NumberFormatException e)
    {
      m_logger.error("DBCloneController.getDefaultPage(): bad step " + value);
    }
    return getPage(pageInfo);
  }

  protected String getNewPage(PageInfo pageInfo)
  {
    return getDefaultPage(pageInfo);
  }

  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    return null;
  }

  /** URL of the wizard, for links back into it. */
  public String getDestination()
  {
    return "/console/" + DBCLONE_ROOT + "dBClone";
  }

  /** Keeps the URL of the page shown, so a refresh of the browser comes back to it. */
  protected void saveCurrentURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    StringBuffer url = request.getRequestURL();
    if (url == null)
      return;
    if (request.getQueryString() != null)
      url.append('?').append(request.getQueryString());
    setCachedObject(pageInfo, CURRENT_URL_KEY, url.toString());
  }

  /** The URL saved by saveCurrentURL, or null. */
  protected String getCurrentURL(PageInfo pageInfo)
  {
    return (String) getCachedObject(pageInfo, CURRENT_URL_KEY);
  }

  protected String getStartingPageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, STARTING_PAGE);
  }

  protected String getSourceOptionsPageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, SOURCE_OPTIONS_PAGE);
  }

  protected String getArchivingModePageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, ARCHIVING_MODE_PAGE);
  }

  protected String getSelectDestPageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, SELECT_DEST_PAGE);
  }

  protected String getDestPageName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBCloneBean bean = (DBCloneBean) getBean(pageInfo);
    String helper = "";
    if (bean != null && bean.getConvertASMFlag())
      helper = "ASM";
    else if (bean != null && bean.getUseRawDeviceFlag())
      helper = "RAW";
    if (bean != null && !bean.getIsSameHost())
      return DBCloneUtil.mapHelpPage(request, DEST_OPTIONS_DIF_HOST_PAGE, helper);
    return DBCloneUtil.mapHelpPage(request, DEST_OPTIONS_PAGE, helper);
  }

  protected String getDestConfigPageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, DEST_CONFIG_PAGE);
  }

  protected String getSchedulePageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, SCHEDULE_PAGE);
  }

  protected String getReviewPageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, REVIEW_PAGE);
  }

  protected String getConfirmationPageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, SUBMIT_CONFIRM_PAGE);
  }

  protected String getWarningPageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, WARNING_PAGE);
  }

  protected String getAsmPageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, ASM_INSTANCE_PAGE);
  }

  protected String getAsmLoginPageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, ASM_INSTANCE_LOGIN_PAGE);
  }

  protected String getAdvDestPageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, ADV_DEST_OPTIONS_PAGE);
  }

  protected String getAdvDestAsmPageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, ADV_DEST_OPTIONS_ASM_PAGE);
  }

  protected String getMultiplexPageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, MULTIPLEX_PAGE);
  }

  protected String getMultiplexOmfPageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, MULTIPLEX_OMF_PAGE);
  }

  protected String getRedologPageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, REDOLOGS_CONTROLFILES_PAGE);
  }

  protected String getRedologOmfPageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, REDOLOGS_CONTROLFILES_OMF);
  }

  /** Page shown after the OMF multiplexing locations are applied. */
  protected String getDoneOmfMultiplexPageName(PageInfo pageInfo)
  {
    return getAdvDestPageName(pageInfo.getServletRequest());
  }

  protected String getProcessPageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, PROCESS_PAGE);
  }

  protected String getErrorPageName(HttpServletRequest request)
  {
    return DBCloneUtil.mapHelpPage(request, SUBMIT_ERROR_PAGE);
  }

  // =====================================================================
  // Request attributes and form
  // =====================================================================

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    DBCloneBean bean = (DBCloneBean) getBean(pageInfo);
    if (bean == null)
      return;
    request.setAttribute(DBCLONE_BEAN, bean);
    request.setAttribute("dbCloneBundle", new BundleDataObject(bean.getCloneBundle()));
    request.setAttribute("scheduleBean", bean.getScheduleBean());
    request.setAttribute("mesgType", bean.getMesgType());
  }

  /** Check boxes of each page, set to false when the browser does not post them. */
  protected Vector getCheckBoxes(String pageName)
  {
    Vector ckBox = new Vector();
    if (pageName == null)
      return ckBox;
    if (pageName.indexOf(DEST_CONFIG_PAGE) >= 0)
    {
      ckBox.add("registerDatabase");
      ckBox.add("configureDatabase");
      ckBox.add("runPostCloneScripts");
      ckBox.add("runPostCloneMask");
      ckBox.add("addClonedDbToGIConfig");
    }
    else if (pageName.indexOf(DEST_OPTIONS_PAGE) >= 0 || pageName.indexOf(DEST_OPTIONS_DIF_HOST_PAGE) >= 0)
    {
      ckBox.add("useOMFRecArea");
    }
    return ckBox;
  }

  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    DBCloneBean bean = (DBCloneBean) getBean(pageInfo);
    if (bean == null)
      return null;
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    String pageName = request.getParameter(PAGE_NAME);
    BeanUtils.setPropertiesFromRequest(bean, request, errors, getCheckBoxes(pageName));
    if (pageName != null && pageName.indexOf(SCHEDULE_PAGE) >= 0)
    {
      ScheduleBean schBean = bean.getScheduleBean();
      if (schBean != null)
        BeanUtils.setPropertiesFromRequest(schBean, request, errors);
    }
    String selected = request.getParameter(DEST_SELECTED_NAME);
    if (selected != null && selected.trim().length() > 0)
    {
      try
      {
        bean.setSelectedDestIndex(Integer.parseInt(selected.trim()));
      }
      catch (NumberFormatException e)
      {
        m_logger.error("DBCloneController.onSubmitForm(): bad selection " + selected);
      }
    }
    return errors.isEmpty() ? null : errors;
  }

  /**
   * Validates the page being left when moving forward.
   *
   * @return the page to stay on, or null to go on
   */
  protected String validatePage(PageInfo pageInfo, DBCloneBean bean, String pageName, String nextPage,
                                String wizardIndex)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    Hashtable warnings = new Hashtable();
    Hashtable infos = new Hashtable();
    Hashtable messageTypes = new Hashtable();

    bean.setPageName(pageName);
    bean.validate(errors, warnings, infos, messageTypes);
    if (!messageTypes.isEmpty())
      request.setAttribute("messageTypes", messageTypes);
    if (!errors.isEmpty())
    {
      bean.setMesgType(ERROR);
      request.setAttribute("errors", errors);
      return pageName;
    }
    if (!warnings.isEmpty())
    {
      bean.setMesgType(WARNING);
      request.setAttribute("errors", warnings);
      bean.setPageOnWarning(nextPage, wizardIndex);
      return getWarningPageName(request);
    }
    if (!infos.isEmpty())
    {
      bean.setMesgType(INFO);
      request.setAttribute("errors", infos);
    }
    return null;
  }

  /**
   * Moves between the wizard's steps. Moving forward validates the page left and prepares the
   * next one; moving back only keeps the values entered.
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBCloneBean bean = (DBCloneBean) getBean(pageInfo);
    if (bean == null)
      return null;
    String pageName = request.getParameter(PAGE_NAME);
    Hashtable formErrors = onSubmitForm(pageInfo);

    String source = request.getParameter(SOURCE_NAME);
    if (source != null && (source.equals(DF_TABLE) || source.equals(CF_TABLE) || source.equals(LF_TABLE) ||
                           source.equals(TF_TABLE) || source.equals(DO_TABLE) || source.equals(EF_TABLE) ||
                           source.equals(SELECT_DEST_TABLE) || source.equals(ARCHIVED_LOGS_TABLE)))
    {
      // paging inside a table of the page
      onGoto(pageInfo);
      return pageName;
    }
    if (formErrors != null)
    {
      request.setAttribute("errors", formErrors);
      return pageName;
    }

    String value = request.getParameter(VALUE_NAME);
    String[] pages = getWizardPages(pageInfo, bean);
    int current = bean.getNavValue();
    int next = current;
    try
    {
      if (value != null)
        next = Integer.parseInt(DBCloneUtil.trimReqParam(value)) - 1;
    }
    catch (NumberFormatException e)
    {
      m_logger.error("DBCloneController.handleGoto(): bad step " + value);
    }
    if (next < 0 || next >= pages.length)
      return getPage(pageInfo);

    if (next > current)
    {
      String stay = prepareNextPage(pageInfo, bean, pages[current], pages[next], value);
      if (stay != null)
        return stay;
      pages = getWizardPages(pageInfo, bean);
      if (next >= pages.length)
        next = pages.length - 1;
    }
    bean.setNavValueConvert(next);
    if (bean.getMaxNavValue() < next)
      bean.setMaxNavValueConvert(next);
    return pages[next];
  }

  /**
   * Validates the page left and sets up the data of the next page.
   *
   * @return the page to stay on, or null
   */
  protected String prepareNextPage(PageInfo pageInfo, DBCloneBean bean, String pageLeft, String nextPage,
                                   String wizardIndex)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();

    if (pageLeft.indexOf(STARTING_PAGE) >= 0)
    {
      bean.setDefaultBeanProperties(errors, SOURCE);
    }
    else if (pageLeft.indexOf(SOURCE_OPTIONS_PAGE) >= 0)
    {
      if (useExistingBackupChanged(bean))
        bean.setDefaultBeanProperties(errors, SOURCE);
      if (errors.isEmpty() && bean.getUniqueSequence().length() == 0)
        bean.setUniqueSequence(errors);
    }
    if (!errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return pageLeft;
    }

    String stay = validatePage(pageInfo, bean, pageLeft, nextPage, wizardIndex);
    if (stay != null)
      return stay;

    if (nextPage.indexOf(SELECT_DEST_PAGE) >= 0)
    {
      if (bean.getSelectDestTable() == null)
        bean.initSelectDestTable(errors);
      bean.prefillDestHostOracleHome(false);
      bean.initDestHostCredsBean();
    }
    else if (pageLeft.indexOf(SELECT_DEST_PAGE) >= 0)
    {
      bean.setSelectedHostOracleHome();
      bean.setDefaultBeanProperties(errors, DESTINATION);
      if (errors.isEmpty())
      {
        bean.setDefaultAdminLocation();
        if (bean.getUseOMFFlag())
          bean.initOmfLocations(errors);
        if (bean.getConvertASMFlag() && !bean.getIsAsmConnected())
        {
          String asmPage = initASM(pageInfo, bean, errors, new Hashtable(), new Hashtable(), new Hashtable(),
                                   pageLeft, wizardIndex);
          if (asmPage != null)
            return asmPage;
        }
      }
    }
    else if (nextPage.indexOf(SCHEDULE_PAGE) >= 0)
    {
      if (bean.getJobName() == null || bean.getJobName().length() == 0)
        bean.setUniqueSequence(errors);
    }
    if (!errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return pageLeft;
    }
    return null;
  }

  /** True when the source defaults were read for another kind of backup than the one chosen. */
  private boolean useExistingBackupChanged(DBCloneBean bean)
  {
    return !bean.isDefaultSrcPropSet();
  }

  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    onSort(pageInfo);
    return pageInfo.getServletRequest().getParameter(PAGE_NAME);
  }

  /**
   * The table a paging or sort event is for.
   */
  protected Object getSourceObject(PageInfo pageInfo, String source)
  {
    DBCloneBean bean = (DBCloneBean) getBean(pageInfo);
    if (bean == null || source == null)
      return null;
    if (source.equals(DF_TABLE))
      return bean.getDatafileListTable();
    if (source.equals(CF_TABLE))
      return bean.getControlfileListTable();
    if (source.equals(LF_TABLE))
      return bean.getLogfileListTable();
    if (source.equals(TF_TABLE))
      return bean.getTempfileListTable();
    if (source.equals(DO_TABLE))
      return bean.getDirectoryObjListTable();
    if (source.equals(EF_TABLE))
      return bean.getExternalFileListTable();
    if (source.equals(ARCHIVED_LOGS_TABLE))
      return bean.getArchivedLogsTable();
    if (source.equals(SELECT_DEST_TABLE))
      return bean.getSelectDestTable();
    return null;
  }

  // =====================================================================
  // Events
  // =====================================================================

  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    if (event == null)
      event = "";
    event = DBCloneUtil.trimReqParam(event);

    if (event.equals(RESET_EVENT) || event.equals(RESET_EVENT_ECM) || event.equals(START_WIZ_ECM))
      return _handleReset(pageInfo);

    DBCloneBean bean = (DBCloneBean) getBean(pageInfo);
    if (bean == null)
      return null;

    if (event.equals(GOTO_EVENT))
      return handleGoto(pageInfo);
    if (event.equals(SUBMIT_CLONE_JOB_EVENT))
      return _handleSubmitCloneJob(pageInfo, bean);
    if (event.equals(REFRESH_EVENT))
      return _handleRefresh(pageInfo, bean);
    if (event.equals(WARNING_YES_EVENT))
      return _handleWarningYes(pageInfo);
    if (event.equals(WARNING_NO_EVENT))
      return _handleWarningNo(pageInfo);
    if (event.equals(CUSTOMIZE_EVENT))
    {
      onSubmitForm(pageInfo);
      bean.saveFileTables();
      return bean.getConvertASMFlag() ? getAdvDestAsmPageName(request) : getAdvDestPageName(request);
    }
    if (event.equals(APPLY_CUSTOMIZE_EVENT))
      return _handleApplyCustomize(pageInfo, bean);
    if (event.equals(REVERT_CUSTOMIZE_EVENT))
    {
      bean.revertFileTables();
      return getAdvDestPageName(request);
    }
    if (event.equals(CANCEL_CUSTOMIZE_EVENT))
    {
      bean.restoreFileTables();
      return getDestPageName(pageInfo);
    }
    if (event.equals(POPULATE_DF_DIR_EVENT) || event.equals(POPULATE_CF_DIR_EVENT) ||
        event.equals(POPULATE_LF_DIR_EVENT) || event.equals(POPULATE_TF_DIR_EVENT) ||
        event.equals(POPULATE_DO_DIR_EVENT) || event.equals(POPULATE_EF_DIR_EVENT))
      return _handlePopulateDir(pageInfo, bean, event);
    if (event.equals(ADD_ASM_EVENT))
      return getAsmPageName(request);
    if (event.equals(ASM_LOGIN_EVENT) || event.equals(CONTINUE_EVENT))
      return _handleAsmLogin(pageInfo);
    if (event.equals(SHOW_EVENT))
      return _handleShowEvent(pageInfo);
    if (event.equals(HIDE_EVENT))
      return _handleHideEvent(pageInfo);
    if (event.startsWith("credseg_"))
      return handleCredentialEvent(pageInfo);
    return super.onEvent(event, pageInfo);
  }

  private String _handleReset(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    resetBean(pageInfo);
    DBCloneBean bean = (DBCloneBean) getBean(pageInfo);
    String page = initializeBean(pageInfo, bean);
    populatePageSegmentBeans(request, true);
    if (page != null)
      return page;
    bean.setNavValueConvert(0);
    bean.setMaxNavValueConvert(0);
    return getStartingPageName(request);
  }

  /**
   * Handles an event of a credentials segment: the values of the form are kept and the page is
   * shown again.
   */
  protected String handleCredentialEvent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
      request.setAttribute("errors", errors);
    return request.getParameter(PAGE_NAME);
  }

  private String _handleApplyCustomize(PageInfo pageInfo, DBCloneBean bean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    onSubmitForm(pageInfo);
    String advPage = getAdvDestPageName(request);
    String stay = validatePage(pageInfo, bean, ADV_DEST_OPTIONS_PAGE, getDestPageName(pageInfo), null);
    if (stay != null)
    {
      if (stay.equals(getWarningPageName(request)))
        bean.setPageOnWarning(advPage, null);
      return stay.equals(ADV_DEST_OPTIONS_PAGE) ? advPage : stay;
    }
    bean.setFilenamesCustomized(true);
    return getDestPageName(pageInfo);
  }

  private String _handlePopulateDir(PageInfo pageInfo, DBCloneBean bean, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    onSubmitForm(pageInfo);
    if (event.equals(POPULATE_DF_DIR_EVENT))
      bean.populateFileDir(DF_TABLE, bean.getOverrideDfDir());
    else if (event.equals(POPULATE_CF_DIR_EVENT))
      bean.populateFileDir(CF_TABLE, bean.getOverrideCfDir());
    else if (event.equals(POPULATE_LF_DIR_EVENT))
      bean.populateFileDir(LF_TABLE, bean.getOverrideLfDir());
    else if (event.equals(POPULATE_TF_DIR_EVENT))
      bean.populateFileDir(TF_TABLE, bean.getOverrideTfDir());
    else if (event.equals(POPULATE_DO_DIR_EVENT))
      bean.populateFileDir(DO_TABLE, request.getParameter(ALL_DIR));
    else if (event.equals(POPULATE_EF_DIR_EVENT))
      bean.populateFileDir(EF_TABLE, request.getParameter(ALL_DIR));
    return getAdvDestPageName(request);
  }

  /**
   * Starts the submission of the clone job in a process bean of its own, and shows the
   * processing page until it is done.
   */
  private String _handleSubmitCloneJob(PageInfo pageInfo, DBCloneBean bean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null)
    {
      request.setAttribute("errors", errors);
      return getReviewPageName(request);
    }
    DBCloneProcessBean process = (DBCloneProcessBean) getCachedObject(pageInfo, PROCESS_BEAN_KEY);
    if (process == null || process.isProcessingDone())
    {
      process = new DBCloneProcessBean(bean, bean.getBeanLocale(), getRepositoryConnection(pageInfo),
                                       EMSecurityContext.getSecurityContext());
      setCachedObject(pageInfo, PROCESS_BEAN_KEY, process);
      process.startProcessing();
    }
    request.setAttribute("processId", process.getProcessId());
    return getProcessPageName(request);
  }

  /**
   * Refresh of the processing page: the confirmation or error page once the job is submitted.
   */
  private String _handleRefresh(PageInfo pageInfo, DBCloneBean bean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBCloneProcessBean process = (DBCloneProcessBean) getCachedObject(pageInfo, PROCESS_BEAN_KEY);
    if (process == null)
      return getReviewPageName(request);
    if (!process.isProcessingDone())
    {
      request.setAttribute("processId", process.getProcessId());
      return getProcessPageName(request);
    }
    removeCachedObject(pageInfo, PROCESS_BEAN_KEY);
    String error = process.getProcessingError();
    if (error != null)
    {
      Hashtable errors = new Hashtable();
      errors.put(TITLE_KEY, bean.getCloneBundle().getString("SUBMIT_FAIL"));
      errors.put(MAIN_KEY, error);
      request.setAttribute("errors", errors);
      return getErrorPageName(request);
    }
    Hashtable infos = new Hashtable();
    infos.put(TITLE_KEY, bean.getCloneBundle().getString("SUBMIT_SUC_TITLETEXT"));
    infos.put(MAIN_KEY, bean.getCloneBundle().getString("SUBMIT_SUC_MESSAGE"));
    request.setAttribute("errors", infos);
    bean.setMesgType(INFO);
    return getConfirmationPageName(request);
  }

  /**
   * The user declined a warning: back to the page the warning was raised on.
   */
  public String _handleWarningNo(PageInfo pageInfo)
  {
    DBCloneBean bean = (DBCloneBean) getBean(pageInfo);
    if (bean == null)
      return null;
    bean.setPageOnWarning(null, null);
    String from = pageInfo.getServletRequest().getParameter(PAGE_NAME);
    if (from != null && from.length() > 0 && from.indexOf(WARNING_PAGE) < 0)
      return from;
    return getPage(pageInfo);
  }

  /**
   * The user accepted a warning: on to the page that was asked for.
   */
  public String _handleWarningYes(PageInfo pageInfo)
  {
    DBCloneBean bean = (DBCloneBean) getBean(pageInfo);
    if (bean == null)
      return null;
    String nextPage = bean.getCurrentPageOnWarning();
    String index = bean.getCurrentPageIndexOnWarning();
    bean.setPageOnWarning(null, null);
    if (nextPage == null)
      return getPage(pageInfo);
    if (index != null)
    {
      try
      {
        int next = Integer.parseInt(index) - 1;
        bean.setNavValueConvert(next);
        if (bean.getMaxNavValue() < next)
          bean.setMaxNavValueConvert(next);
      }
      catch (NumberFormatException e)
      {
        m_logger.error("DBCloneController._handleWarningYes(): bad step " + index);
      }
    }
    return nextPage;
  }

  /** Shows the source database files on the review page. */
  public String _handleShowEvent(PageInfo pageInfo)
  {
    DBCloneBean bean = (DBCloneBean) getBean(pageInfo);
    if (bean != null)
      bean.setShowDatabaseFiles(true);
    return getReviewPageName(pageInfo.getServletRequest());
  }

  /** Hides the source database files on the review page. */
  public String _handleHideEvent(PageInfo pageInfo)
  {
    DBCloneBean bean = (DBCloneBean) getBean(pageInfo);
    if (bean != null)
      bean.setShowDatabaseFiles(false);
    return getReviewPageName(pageInfo.getServletRequest());
  }

  // =====================================================================
  // ASM instance of the destination
  // =====================================================================

  /**
   * Sets the bean up for a clone to ASM storage: the ASM instance of the destination host, and
   * a login to it when no connection can be made.
   *
   * @param returnPage page to show the errors on
   * @param wizardIndex step to go on to after a warning on the ASM pages
   * @return the ASM page to show, or null when the ASM instance is connected
   */
  protected String initASM(PageInfo pageInfo, DBCloneBean bean, Hashtable errors, Hashtable warnings,
                           Hashtable infos, Hashtable messageTypes, String returnPage, String wizardIndex)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBCloneCommonMsg.class.getName(), request);

    bean.setIsASMInstanceExist(true);
    bean.setTargetDbName(bean.getSrcTargetName());
    bean.setDefaultBeanProperties((oracle.sysman.emo.util.convert.TargetAttributes) null, errors);
    if (errors.isEmpty())
      bean.setMoreDefaultBeanProperties(errors);
    if (!errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return returnPage;
    }
    bean.setIsDefaultDiskGroupsSet(false);
    bean.setSrcHostCredsRef(_destHostCredRef(bean));

    if (!bean.getIsASMTargetExist())
    {
      Hashtable errUrls = new Hashtable();
      errors.put(TITLE_KEY, rb.getString("ERR_TITLE_TEXT"));
      errors.put(MAIN_KEY, getNoASMTargetMsg(request));
      errors.put(rb.getString("ADD_ASM_INSTANCE_TARGET"), "");
      errUrls.put(rb.getString("ADD_ASM_INSTANCE_TARGET"), getASMAddLink(request));
      request.setAttribute("errors", errors);
      request.setAttribute("msgUrls", errUrls);
      return returnPage;
    }

    bean.setPageOnWarning(returnPage, wizardIndex);
    setupASMLoginPage(pageInfo, bean);
    if (bean.getIsAsmConnected())
    {
      bean.setPageOnWarning(null, null);
      return null;
    }
    return getAsmLoginPageName(request);
  }

  private EMCredentialReference _destHostCredRef(DBCloneBean bean)
  {
    try
    {
      return bean.getDestHostCredRef();
    }
    catch (EMCredentialException e)
    {
      m_logger.error("DBCloneController: destination host credentials: " + e.getMessage());
      return null;
    }
  }

  /**
   * Login to the ASM instance of the destination: checks the ASM settings and goes on to the
   * destination options.
   *
   * @return the next page, or null when there is nothing to log in to
   */
  public String _handleAsmLogin(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBCloneBean bean = (DBCloneBean) getBean(pageInfo);
    if (bean == null)
      return null;
    onSubmitForm(pageInfo);

    Hashtable errors = new Hashtable();
    Hashtable warnings = new Hashtable();
    Hashtable infos = new Hashtable();
    Hashtable messageTypes = new Hashtable();

    String pageName = bean.getPageName();
    bean.setPageName("database/convert/convert_StartingPage");
    bean.validateConvert(errors, warnings, infos, messageTypes);
    bean.setPageName(pageName);
    if (!messageTypes.isEmpty())
      request.setAttribute("messageTypes", messageTypes);
    if (!errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return getAsmLoginPageName(request);
    }
    bean.setAsmConnected(true);
    bean.setDefaultDiskGroupsForLovs(errors);
    if (!errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return getAsmLoginPageName(request);
    }

    String next = bean.getCurrentPageIndexOnWarning();
    bean.setPageOnWarning(null, null);
    if (next == null)
      return null;
    try
    {
      int index = Integer.parseInt(next) - 1;
      bean.setNavValueConvert(index);
      if (bean.getMaxNavValue() < index)
        bean.setMaxNavValueConvert(index);
    }
    catch (NumberFormatException e)
    {
      m_logger.error("DBCloneController._handleAsmLogin(): bad step " + next);
    }
    return getDestPageName(pageInfo);
  }

  protected String getNoASMTargetMsg(HttpServletRequest request)
  {
    ResourceBundle rb = NLSUtil.getBundle(DBCloneCommonMsg.class.getName(), request);
    return rb.getString("ASM_TARGET_NOT_EXIST_ERR");
  }

  /** Link that adds the ASM instance of the destination as a target. */
  protected String getASMAddLink(HttpServletRequest request)
  {
    return "dBClone?" + EVENT_NAME + "=" + ADD_ASM_EVENT + getTargetInfoForLink(request);
  }

  /** The target and type of the request as URL parameters ("&amp;target=...&amp;type=..."). */
  protected String getTargetInfoForLink(HttpServletRequest request)
  {
    StringBuffer buf = new StringBuffer();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    try
    {
      if (target != null)
        buf.append("&target=").append(java.net.URLEncoder.encode(target, "UTF-8"));
      if (type != null)
        buf.append("&type=").append(java.net.URLEncoder.encode(type, "UTF-8"));
    }
    catch (java.io.UnsupportedEncodingException e)
    {
      m_logger.error("DBCloneController.getTargetInfoForLink(): " + e.getMessage());
    }
    return buf.toString();
  }

  // =====================================================================
  // Credentials segments
  // =====================================================================

  /** Instance name of the i-th credentials segment of the wizard, or null past the last one. */
  protected String getCredsSegmentType(int i)
  {
    switch (i)
    {
      case 0:
        return "srcDBHostCreds";
      case 1:
        return "destHostCreds";
      case 2:
        return "winSvcHostCreds";
      case 3:
        return "asmInstCreds";
      case 4:
        return "destGIHostCreds";
      case 5:
        return "destForwarderCreds";
      case 6:
        return "srcForwarderCreds";
      default:
        return null;
    }
  }

  /** Credentials segment bean of the given type, from the cached bean unless a new one is asked for. */
  protected EMCredsSegmentBean getCredsBean(HttpServletRequest request, boolean newBean, String type)
  {
    DBCloneBean bean = newBean ? null : (DBCloneBean) getCachedObject(request, DBCLONE_BEAN);
    return getCredsBean(request, newBean, type, bean);
  }

  protected EMCredsSegmentBean getCredsBean(HttpServletRequest request, boolean newBean, String type,
                                            DBCloneBean bean)
  {
    if (type == null || type.trim().length() == 0)
      return null;
    if (newBean || bean == null)
      return oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory.createCredsSegmentBean(type);

    EMCredsSegmentBean credsBean = null;
    if (type.equals("srcDBHostCreds"))
    {
      credsBean = bean.getSrcHostCredsBean();
      if (credsBean == null)
        credsBean = bean.initSrcHostCredsBean(bean.getSrcTargetName(), bean.getType());
    }
    else if (type.equals("destHostCreds"))
    {
      credsBean = bean.getDestHostCredsBean();
      if (credsBean == null)
        credsBean = bean.initDestHostCredsBean();
    }
    else if (type.equals("winSvcHostCreds"))
    {
      credsBean = bean.getWinSvcHostCredsBean();
      if (credsBean == null)
        credsBean = bean.initWinSvcHostCredsBean();
    }
    else if (type.equals("destGIHostCreds"))
    {
      credsBean = bean.getDestGIHostCredsBean();
      if (credsBean == null)
        credsBean = bean.initDestGIHostCredsBean();
    }
    else if (type.equals("destForwarderCreds"))
    {
      credsBean = bean.getDestForwarderCredsBean();
      if (credsBean == null)
        credsBean = bean.initDestForwarderCredsBean();
    }
    else if (type.equals("srcForwarderCreds"))
    {
      credsBean = bean.getSrcForwarderCredsBean();
      if (credsBean == null)
        credsBean = bean.initSrcForwarderCredsBean();
    }
    return credsBean;
  }

  /** Credentials segment of the ASM instance of the destination. */
  protected EMCredsSegmentBean getLocalAsmCredsBean(HttpServletRequest request, boolean newBean)
  {
    return getAsmCreds(request, newBean, DBCLONE_BEAN);
  }

  /**
   * Puts the credentials segment beans of the bean into the page segments of the page.
   */
  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
  {
    PageSegmentContext[] psc = getPageSegmentContexts(request);
    if (psc == null)
      return;
    boolean newBean = RESET_EVENT.equals(request.getParameter(EVENT_NAME));
    for (int i = 0; i < psc.length; i++)
    {
      String instance = psc[i].getPageSegmentInstanceName();
      if (instance == null)
        continue;
      if ("asmInstCreds".equals(instance))
      {
        psc[i].setPageSegmentBean(getLocalAsmCredsBean(request, newBean));
        continue;
      }
      for (int j = 0; getCredsSegmentType(j) != null; j++)
      {
        if (instance.equals(getCredsSegmentType(j)))
        {
          EMCredsSegmentBean credsBean = getCredsBean(request, newBean, instance);
          if (credsBean != null)
            psc[i].setPageSegmentBean(credsBean);
          break;
        }
      }
    }
  }

  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
  {
    PageForward fwd = super.handleEvent(pageInfo);
    if (fwd == null && pageInfo.getFileName() != null)
      saveCurrentURL(pageInfo);
    return fwd;
  }
}
