/*
 * Backs the pages of a database monitoring-configuration wizard. Nearly every getter and setter
 * hands off to one DBConfigObject, and this layer adds localized text from two resource bundles,
 * masks stored passwords as "******" and reports problems by putting a Hashtable under the request
 * attribute "errors" or "info", usually with "titleText" and "mainText" keys. A wizard run goes
 * through initialize, the validate methods and then commitChanges, which saves the target, builds
 * an HTML progress text and may submit a configuration job. It also builds a metric-threshold tree
 * and a tablespace table. For container databases it keeps a list of PDB UI objects, a selected
 * index, a draft for a new PDB and a cloned working copy; doFinishPDB or doSubmitPDB write the
 * copy back and doCancelPDB drops it.
 */
package oracle.sysman.db.conf;

import HTTPClient.ProtocolNotSuppException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.rac.util.DBConnectDescriptorBuilder;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.rsc.conf.DBConfigSyncMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.KeyColumn;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBVerify;

import org.xml.sax.SAXException;

/**
 * Cloneable so a wizard state can be copied; clone gives the copy its own DBConfigObject, while
 * every other reference field stays shared with the original.
 */
public class DBConfigUI implements Cloneable
{
  /**
   * One logger for all instances; logStackTrace also writes full stack traces here at error level.
   */
  protected static final Log4jLogger m_log = Log4jLogger
      .getLogger("db.conf");

  /**
   * Value of m_level that getMetricsHeader maps to the minimum-metrics header.
   */
  private static final int ROOT_NODE = 0;
  /**
   * Value of m_level that getMetricsHeader maps to the recommended-metrics header; any level other
   * than these two gives the comprehensive-metrics header.
   */
  private static final int METRIC_NODE = 1;

  /**
   * Loaded for the client locale by every constructor except the no-argument one, which leaves
   * both bundles null, so methods that build messages need one of the other constructors.
   */
  protected ResourceBundle m_dbconfigBundle;
  /**
   * Holds the messages of the DBSNMP password synchronize pages, such as the destination names
   * used by AlterDbmPassordInAgent.
   */
  protected ResourceBundle m_dbconfigSyncBundle;
  /**
   * State and logic behind nearly every accessor; clone swaps in a copy and setDBConfigObject
   * replaces it outright.
   */
  protected DBConfigObject m_dbconfigObj;
  /**
   * Built on the first call to getTablespaceUI and reused afterwards, so tablespaces are read from
   * the database only once per instance.
   */
  private TablespaceUI m_tablespaceUI = null;
  /**
   * Link to the job results page; submitJob sets it only for unconfigure jobs and for configure
   * jobs on edit, otherwise it stays empty.
   */
  private String m_jobURL = "";
  /**
   * Root node of the threshold tree, replaced only when getMetricsData finishes building a tree; a
   * failed fetch keeps the earlier tree or null.
   */
  protected DataObject m_metricsData = null;
  private String m_currentHeader = "";
  private String m_returnUrl = "";
  private String m_ctxType = "";
  private Locale m_clientLocale = null;
  /**
   * Row-selection flag for a table that lists several targets.
   */
  private boolean m_isSelected = false;
  /**
   * Monitoring level used to pick the metrics header and the level name in getMetricsDesc.
   */
  protected int m_level = ROOT_NODE;
  /**
   * Set by commitChanges after it submits an install job, and read through hasAddJob.
   */
  private boolean m_isAddJob = false;
  private boolean m_syncEnabled = false;

  /**
   * Error flag for the new DBSNMP password field, set by validateSyncLogin, cleared by
   * initSyncParams and read by getSyncDbmPasswordErrorType.
   */
  private boolean m_hasDbmPassordError = false;
  /**
   * Error flag for the confirmation field, set either way by validateConfirmDbmPassword and
   * cleared by initSyncParams.
   */
  private boolean m_hasConfirmDbmPasswordError = false;

  /**
   * Cached by getRoleList on first use.
   */
  private GenDataObjectList m_roleList = null; //role list for connecting
  /**
   * Cached by getSyncRoleList on first use.
   */
  private GenDataObjectList m_userRoleList = null;

  /**
   * Servlet path of the job results page, set by setJobResultPage from initialize; submitJob
   * builds job links from it, so it must be set before a job is submitted.
   */
  private String m_jobResultPage = null;
  /**
   * Whether the wizard changes have been committed to the database.
   */
  private boolean m_committed = false; //indicate whether the changes have been committed to the DB
  /**
   * Request attributes from the last two-argument commitChanges call ("isJob", "progress"), so the
   * controller can put them back on a later request.
   */
  private Hashtable m_reqAttr = null;

  // change for multi-target wizard start
  // Use member variables to maintain the current pdb list selected
  private PDBTableUIData m_pdbTableUIData;
  /**
   * Draft PDB made by doAddNewPDB; while it is non-null, finish and submit append instead of
   * replacing, and getSelectedPDB returns it.
   */
  private PDBConfigUI newPDB;
  /**
   * Working clone made by getCurrentPDB; edits go to this copy, not to the listed entry, until
   * doFinishPDB or doSubmitPDB store it.
   */
  private PDBConfigUI m_currentPDB;
  /**
   * Index into m_pdbConfigUIList of the PDB being edited; -1 means none.
   */
  protected int m_selectedPDBIndex = -1;
  /**
   * Visibility toggles flipped by doShowHidePDBs and doShowHideCDB.
   */
  protected boolean m_showPDBs = true;
  private boolean m_showCDB = false;
  /**
   * Recomputed on each getShowTest call; keeps its last value when that call fails.
   */
  private boolean m_showTest = false;
  /**
   * One UI wrapper per PDB config object, kept in the same order as the config object's PDB list,
   * since finish and submit replace entries at the same index in both lists.
   */
  private List<PDBConfigUI> m_pdbConfigUIList = new ArrayList<PDBConfigUI>();

  // change for multi-target wizard end

  public String getPdbManageMode()
  {
    return m_dbconfigObj.getPdbManageModeAsString();
  }

  /**
   * Returns the localized label for the AUTO or MANUAL mode, matched without regard to case. A
   * value that fails Utils.isValidStringValue, and any mode other than these two, is returned
   * unchanged.
   */
  public String getNlsPdbManageMode()
  {
    String mode = m_dbconfigObj.getPdbManageModeAsString();
    if (!Utils.isValidStringValue(mode))
    {
      return mode;
    }

    if (DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO.toString()
        .equalsIgnoreCase(mode))
    {
      return m_dbconfigBundle.getString("PDB_MANAGE_MODE_AUTO");
    }

    if (DatabaseDiscoverNSaveUtils.PDBManageMode.MANUAL.toString()
        .equalsIgnoreCase(mode))
    {
      return m_dbconfigBundle.getString("PDB_MANAGE_MODE_MANUAL");
    }

    return mode;
  }

  public void setPdbManageMode(String pdbManageMode)
  {
    m_dbconfigObj.setPdbManageModeAsString(pdbManageMode);
  }

  public DBConfigUI()
  {
  }

  /**
   * Same as the five-argument constructor with no PDB target name and without CDB context.
   */
  public DBConfigUI(String target, String emdURL, PageInfo pageInfo)
  {
    this(target, emdURL, pageInfo, null, false);
  }

  /**
   * The locale is set first because getBundle reads it. The config object must exist before
   * initialize runs, because initialize loads it from the repository; initialize reports a failure
   * only through the request "errors" attribute.
   */
  public DBConfigUI(String target, String emdURL, PageInfo pageInfo,
      String pdbTargetName, boolean showCDBContext)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    setClientLocale(NLSUtil.getClientLocale());
    m_dbconfigBundle = getBundle(DBConfigMsg.class.getName());
    m_dbconfigSyncBundle = getBundle(DBConfigSyncMsg.class.getName());
    m_dbconfigObj = new DBConfigObject(target, emdURL, pdbTargetName, showCDBContext);
    initialize(pageInfo, target);
  }

  /**
   * Builds the UI around an existing target instance without reading the repository, so no PDB UIs
   * are created and the job result page is left unset.
   */
  public DBConfigUI(String emdURL, TargetInstance tgtInst) throws Exception
  {
    setClientLocale(NLSUtil.getClientLocale());
    m_dbconfigBundle = getBundle(DBConfigMsg.class.getName());
    m_dbconfigSyncBundle = getBundle(DBConfigSyncMsg.class.getName());
    m_dbconfigObj = new DBConfigObject(emdURL, tgtInst);
  }

  /**
   * Like the two-argument form, but also passes the target properties and monitoring levels to the
   * config object.
   */
  public DBConfigUI(String emdURL, TargetInstance tgtInst, Vector propVector,
      ArrayList monLevels) throws Exception
  {
    setClientLocale(NLSUtil.getClientLocale());
    m_dbconfigBundle = getBundle(DBConfigMsg.class.getName());
    m_dbconfigSyncBundle = getBundle(DBConfigSyncMsg.class.getName());
    m_dbconfigObj = new DBConfigObject(emdURL, tgtInst, propVector, monLevels);
  }

  /**
   * Starts from an agent URL alone, again without repository initialization.
   */
  public DBConfigUI(String emdURL) throws Exception
  {
    setClientLocale(NLSUtil.getClientLocale());
    m_dbconfigBundle = getBundle(DBConfigMsg.class.getName());
    m_dbconfigSyncBundle = getBundle(DBConfigSyncMsg.class.getName());
    m_dbconfigObj = new DBConfigObject(emdURL);
  }

  /**
   * super.clone copies fields shallowly, so the PDB list, tablespace UI and role lists are shared
   * between both objects; only the config object is deep-copied. Any failure, including in the
   * config object's clone, returns null.
   */
  public Object clone()
  {
    DBConfigUI obj = null;

    try
    {
      obj = (DBConfigUI) (super.clone());
      obj.setDBConfigObject((DBConfigObject) m_dbconfigObj.clone());
      return obj;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * Wraps each PDB config object of the loaded database in a PDBConfigUI (second argument false)
   * and appends it to m_pdbConfigUIList; a null or empty list adds nothing.
   */
  protected void initializePdbUIs()
  {
    List<PDBConfigObject> pdbCfgList = m_dbconfigObj.getPdbConfigObjectsList();
    if (pdbCfgList == null || pdbCfgList.size() <= 0)
    {
      return;
    }
    for (PDBConfigObject pdbObj : pdbCfgList)
    {
      PDBConfigUI pdbUi = new PDBConfigUI(pdbObj, false);
      addPdbConfigUI(pdbUi);
    }
  }

  /**
   * Opens a repository connection, loads the config object for the target, builds the PDB UIs and
   * records the job result page, in that order. An exception skips the remaining steps. The
   * connection is always closed. Returns false with request "errors" for every caught exception
   * except TMCommException.
   */
  public boolean initialize(PageInfo pageInfo, String target)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Exception ex = null;
    EMConnection repConn = null;

    try
    {
      repConn = (EMConnection) Utils.getReposConnection();

      m_dbconfigObj.initialize(repConn, target);

      initializePdbUIs();

      setJobResultPage(pageInfo);
    }
    catch (TMCommException e)
    {
      // TMCommException is only logged and leaves ex null, so the method still returns true after
      // it.
      m_log.error("TMCommException : error while target collection");
      m_log.error(e, e);
    }
    catch (CommException e)
    {
      m_log
          .error("CommException: error while getting target info from the repository");
      m_log.error(e, e);
      ex = e;
      logStackTrace(e);
    }
    catch (NoSuchTargetException e)
    {
      m_log
          .error("NoSuchTargetException: error while getting target info from the repository");
      m_log.error(e, e);
      ex = e;
      logStackTrace(e);
    }
    catch (SQLException e)
    {
      m_log
          .error("SQLException: error while getting target info from the repository");
      m_log.error(e, e);
      ex = e;
      logStackTrace(e);
    }
    catch (EntityException e)
    {
      m_log
          .error("EntityException: error while getting target info from the repository");
      m_log.error(e, e);
      ex = e;
      logStackTrace(e);
    }
    catch (Exception e)
    {
      m_log
          .error("Exception: error while getting target info from the repository");
      m_log.error(e, e);
      ex = e;
      logStackTrace(e);
    }
    finally
    {
      // Closing in finally releases the connection whether loading succeeded or failed.
      JDBCUtil.close(repConn);
    }

    // Only exceptions stored in ex reach this point as a page error with a generic message; the
    // details go to the log only.
    if (ex != null)
    {
      Hashtable<String, String> errors = new Hashtable<String, String>();
      errors.put("titleText", m_dbconfigBundle.getString("ERROR"));
      errors.put("mainText", m_dbconfigBundle.getString("GET_TARGET_INFO_ERROR"));
      request.setAttribute("errors", errors);
      return false;
    }

    return true;
  }

  /************** general section ***************************/
  public String getTarget()
  {
    return m_dbconfigObj.getTarget();
  }

  ManageableEntity getDatabaseSystemAsME()
  {
    return m_dbconfigObj.getDatabaseSystemAsME();
  }

  public void setMonitorState(String monitorState)
  {
    m_dbconfigObj.setMonitorState(monitorState);
  }

  public String getMonitorState()
  {
    return m_dbconfigObj.getMonitorState();
  }

  public int getMonitorStateNo()
  {
    return m_dbconfigObj.getMonitorStateNo();
  }

  public String getPkgState()
  {
    return m_dbconfigObj.getPkgState();
  }

  public void setInstallPkgs(String installPkgs)
  {
    m_dbconfigObj.setInstallPkgs(installPkgs);
  }

  public String getInstallPkgs()
  {
    return m_dbconfigObj.getInstallPkgs();
  }

  /**
   * Reports the package choice only for an advanced install; in every other case it is "0".
   */
  public String getInstallStatsPack()
  {
    if (m_dbconfigObj.isAdvancedInstall())
    {
      return m_dbconfigObj.getInstallPkgs();
    }
    return "0";
  }

  public String getTargetName()
  {
    return m_dbconfigObj.getTargetName();
  }

  /**
   * Surrounding whitespace is trimmed so a name typed with stray spaces is stored without them;
   * null passes through.
   */
  public void setTargetName(String name)
  {
    if (name != null)
    {
      name = name.trim();
    }
    m_dbconfigObj.setTargetName(name);
  }

  /************** properties section ***************************/
  public String getDisplayType()
  {
    return m_dbconfigObj.getDisplayType();
  }

  public boolean getDisplayGroups()
  {
    return m_dbconfigObj.getDisplayGroups();
  }

  public void setSysUserName(String userName)
  {
    m_dbconfigObj.setSysUserName(userName);
  }

  public String getSysUserName()
  {
    return m_dbconfigObj.getSysUserName();
  }

  /**
   * The page shows "******" for a stored password; if that masked value comes back unchanged, the
   * stored password is kept instead of being overwritten with the mask.
   */
  public void setSysUserPassword(String password)
  {
    if (!"******".equals(password))
    {
      m_dbconfigObj.setSysUserPassword(password);
    }
  }

  /**
   * A non-empty password is masked for display; null or empty is returned as it is, so the page
   * can tell whether one was entered.
   */
  public String getSysUserPassword()
  {
    String pwd = m_dbconfigObj.getSysUserPassword();

    if (pwd != null && !pwd.equals(""))
    {
      return "******";
    }
    return pwd;
  }

  /**
   * Resets the synchronize password fields and their error states
   * @param pageInfo
   */
  public void initSyncParams(PageInfo pageInfo)
  {
    m_hasDbmPassordError = false;
    m_hasConfirmDbmPasswordError = false;
    setSyncDbmPassword("");
    setConfirmDbmPassword("");
  }

  public boolean getInstallDM()
  {
    return m_dbconfigObj.isInstallDM();
  }

  public void setInstallDM(boolean isInstallDM)
  {
    m_dbconfigObj.setInstallDM(isInstallDM);
  }

  public boolean getAdvancedInstall()
  {
    return m_dbconfigObj.isAdvancedInstall();
  }

  public void setAdvancedInstall(boolean advancedInstall)
  {
    m_dbconfigObj.setAdvancedInstall(advancedInstall);
  }

  public boolean isAdvancedInstall()
  {
    return m_dbconfigObj.isAdvancedInstall();
  }

  /**
   * Stores the monitoring password as the "password" target property, skipping the masked value. A
   * SAXException from the property update is logged and the value stays unset.
   */
  public void setMonitorPasswd(String passwd)
  {
    if ("******".equals(passwd))
      return;
    try
    {
      m_dbconfigObj.setPropValue("password", passwd);
    }
    catch (SAXException e)
    {
      m_log.error("Error during setting passwd in bean", e);
    }
  }

  /************** Synchronize Change DBSNMP Password section ***************************/
  public String getMonitorPasswd()
  {
    return m_dbconfigObj.getPropValue("password");
  }

  public void setDbmPassword(String dbmPassword)
  {
    if (!"******".equals(dbmPassword))
    {
      m_dbconfigObj.setDbmPassword(dbmPassword);
    }
  }

  /**
   * Unlike setDbmPassword, this writes the password into the target properties, and a SAXException
   * goes to the caller.
   */
  public void setDbmPasswordInProps(String dbmPassword) throws SAXException
  {
    if (!"******".equals(dbmPassword))
    {
      m_dbconfigObj.setDbmPasswordInProps(dbmPassword);
    }
  }

  /**
   * Masks a non-empty DBSNMP password; null or empty is returned unchanged.
   */
  public String getDbmPassword()
  {
    String pwd = m_dbconfigObj.getDbmPassword();

    if (null != pwd && 0 != pwd.length())
    {
      pwd = "******";
    }
    return pwd;
  }

  public String getMonitorUser()
  {
    return m_dbconfigObj.getMonitorUser();
  }

  public void setSyncDbmPassword(String password)
  {
    m_dbconfigObj.setSyncDbmPassword(password);
  }

  public String getSyncDbmPassword()
  {
    return m_dbconfigObj.getSyncDbmPassword();
  }

  /**
   * Gives the page "error" or "none" so it can highlight the field after validateSyncLogin.
   */
  public String getSyncDbmPasswordErrorType()
  {
    String errorType = "none";
    if (m_hasDbmPassordError)
    {
      errorType = "error";
    }
    return errorType;
  }

  public void setConfirmDbmPassword(String password)
  {
    m_dbconfigObj.setConfirmDbmPassword(password);
  }

  public String getConfirmDbmPassword()
  {
    return m_dbconfigObj.getConfirmDbmPassword();
  }

  /**
   * Same pattern for the confirmation field, driven by validateConfirmDbmPassword.
   */
  public String getConfirmDbmPasswordErrorType()
  {
    String errorType = "none";
    if (m_hasConfirmDbmPasswordError)
    {
      errorType = "error";
    }
    return errorType;
  }

  /************** stats pack section ***************************/
  public void setSpPassword(String password)
  {
    if (!"******".equals(password))
    {
      m_dbconfigObj.setSpPassword(password);
    }
  }

  /**
   * Masks a non-empty password; otherwise returns the stored null or empty value.
   */
  public String getSpPassword()
  {
    String pwd = m_dbconfigObj.getSpPassword();
    if (pwd != null && !pwd.equals(""))
    {
      return "******";
    }
    return m_dbconfigObj.getSpPassword();
  }

  public void setSpDefTbsp(String tbsp)
  {
    m_dbconfigObj.setSpDefTbsp(tbsp);
  }

  public String getSpDefTbsp()
  {
    return m_dbconfigObj.getSpDefTbsp();
  }

  public void setSpTmpTbsp(String tbsp)
  {
    m_dbconfigObj.setSpTmpTbsp(tbsp);
  }

  public String getSpTmpTbsp()
  {
    return m_dbconfigObj.getSpTmpTbsp();
  }

  public void setSpColInterval(String interval)
  {
    m_dbconfigObj.setSpColInterval(interval);
  }

  public String getSpColInterval()
  {
    return m_dbconfigObj.getSpColInterval();
  }

  public void setSpColLevel(int level)
  {
    m_dbconfigObj.setSpColLevel(level);
  }

  public int getSpColLevel()
  {
    return m_dbconfigObj.getSpColLevel();
  }

  /**
   * @return 1 if it is edit
   */
  public String getIsEdit()
  {
    return (m_dbconfigObj.isEdit() ? "1" : "0");
  }

  /**
   * Publishes three flags as "1"/"0" request attributes. installDMO is inverted: it is "0" when
   * isInstallDBM is true and "1" otherwise.
   */
  public void setParameters(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    if (m_dbconfigObj.isInstallSP())
    {
      request.setAttribute("installSP", "1");
    }
    else
    {
      request.setAttribute("installSP", "0");
    }

    if (m_dbconfigObj.isGE90())
    {
      request.setAttribute("isGE90", "1");
    }
    else
    {
      request.setAttribute("isGE90", "0");
    }

    if (m_dbconfigObj.isInstallDBM())
    {
      request.setAttribute("installDMO", "0");
    }
    else
    {
      request.setAttribute("installDMO", "1");
    }
  }

  /**
   * @return 2 if the monitoring user is dbsnmp, 0 if DBM needs to be
   *         installed, 1 otherwise
   */
  public String getInstallDBMUser()
  {
    if ("dbsnmp".equalsIgnoreCase(m_dbconfigObj.getMonitorUser()))
    {
      return "2";
    }
    if (m_dbconfigObj.isInstallDBM())
    {
      return "0";
    }
    return "1";
  }

  /**
   * @return 0 if monitoring user = dbsnmp and using dbsnmp to install DBM/DM
   *         or database is older than 9.0; 1 otherwise
   */
  public String getInstallMonitorObj()
  {
    if (("dbsnmp".equalsIgnoreCase(m_dbconfigObj.getMonitorUser()) && m_dbconfigObj
        .isInstallDBM())
        || !m_dbconfigObj.isGE90())
    {
      return "0";
    }
    return "1";
  }

  /**
   *
   * @return 1: show SP password
   *         0: don't show SP password
   */
  public String getShowSP()
  {
    if (m_dbconfigObj.getShowSP())
    {
      return "1";
    }
    return "0";
  }

  /************** Package status check ***************************/
  /**
   * Need to check if the selected packages have been installed
   *
   */
  public void validatePkgs()
  {
    m_dbconfigObj.validatePkgs();
  }

  /************** Validations ***************************/

  public boolean validateSyncLogin(PageInfo pageInfo, Hashtable errors)
  {
    boolean isValid = true;

    HttpServletRequest request = pageInfo.getServletRequest();
    // Messages come from a bundle looked up for this request, not from m_dbconfigSyncBundle.
    ResourceBundle dbconfigSyncBundle = NLSUtil.getBundle(
        DBConfigSyncMsg.class.getName(), request);

    if (null == errors)
    {
      errors = new Hashtable();
    }

    String errMsg = null;

    EMConnection connection = null;
    errMsg = m_dbconfigObj.validateSyncLogin(pageInfo);
    // The connection opened by validateSyncLogin is taken here so it can be kept or closed once
    // all checks are done.
    connection = m_dbconfigObj.getSyncConnection();

    if ((null != errMsg) && (0 != errMsg.length()))
    {
      isValid = false;
      String field = dbconfigSyncBundle.getString("CONNECTION_FAILURE");
      errors.put(field, errMsg);
    }

    String dbmPassword = getSyncDbmPassword();

    // The flag is reset before the check so an error from an earlier attempt does not linger.
    m_hasDbmPassordError = false;

    if ((null == dbmPassword) || (0 == dbmPassword.length()))
    {
      errors.put(dbconfigSyncBundle.getString("NEW_DBSNMP_PASSWD"),
          dbconfigSyncBundle.getString("PWD_SPECIFIED"));
      isValid = false;
      m_hasDbmPassordError = true;
    }
    else
    {
      // The confirmation is compared only when a new password was entered, so an empty password
      // produces one error, not two.
      if (!validateConfirmDbmPassword(errors))
      {
        isValid = false;
      }
    }

    if (isValid)
    {
      m_dbconfigObj.setSyncConnection(connection);
    }
    else
    {
      JDBCUtil.close(connection);
    }

    return (isValid);
  }

  public boolean dbmPasswordHasChanged()
  {
    return m_dbconfigObj.dbmPasswordHasChanged();
  }

  /**
   * Rejects an empty user name or password before connecting. Each missing field is listed with
   * the title and main texts. A SQLException from the login adds its message under the localized
   * "ERROR" key. When the config object returns false without an exception, no errors are set.
   */
  public boolean validateLogin(PageInfo pageInfo)
  {
    boolean ret = false;
    Hashtable<String, String> errors = new Hashtable<String, String>();
    HttpServletRequest request = pageInfo.getServletRequest();
    String sysUserName = m_dbconfigObj.getSysUserName();
    String sysPassword = m_dbconfigObj.getSysUserPassword();

    if (sysUserName == null || sysUserName.equals(""))
    {
      errors.put("user", m_dbconfigBundle.getString("USER_SPECIFIED"));
    }

    if (sysPassword == null || sysPassword.equals(""))
    {
      errors.put("Password", m_dbconfigBundle.getString("PWD_SPECIFIED"));
    }

    if (!errors.isEmpty())
    {
      errors.put("titleText", m_dbconfigBundle.getString("VALIDATE_ERROR"));
      errors.put("mainText", m_dbconfigBundle.getString("CORRECT_ERRORS"));
      request.setAttribute("errors", errors);
      return false;
    }

    try
    {
      ret = m_dbconfigObj.validateLogin();
      return ret;
    }
    catch (SQLException e)
    {
      errors.put("titleText", m_dbconfigBundle.getString("VALIDATE_ERROR"));
      errors.put("mainText", m_dbconfigBundle.getString("CORRECT_ERRORS"));
      errors.put(m_dbconfigBundle.getString("ERROR"), e.getMessage());
      request.setAttribute("errors", errors);
      return false;
    }
  }

  /**
   * With showErrors false this only reports whether a DBSNMP password is stored; with true, a
   * missing password is also shown on the page.
   */
  public boolean validateDbmPassword(PageInfo pageInfo, Hashtable errors,
      boolean showErrors)
  {
    boolean isValid = !isEmpty(m_dbconfigObj.getDbmPassword());
    if (!isValid && showErrors)
    {
      if (null == errors)
      {
        errors = new Hashtable();
      }
      errors.put(m_dbconfigBundle.getString("MONITOR_PASSWORD"),
          m_dbconfigBundle.getString("PWD_SPECIFIED"));
      showValidationErrors(pageInfo, errors);
    }
    return isValid;
  }

  /**
   * Collects one error per field that the chosen install needs: the DBSNMP password when the
   * monitoring user is not dbsnmp and DBM or DM is installed, the stats-pack password and both
   * tablespaces on an advanced stats-pack install. Nothing is checked when the package choice is
   * "2". Returns true when nothing was added.
   */
  public boolean validateParams(PageInfo pageInfo)
  {
    Hashtable<String, String> errors = new Hashtable<String, String>();

    // Only do the following checking when packages are needed
    if (!"2".equals(getInstallPkgs()))
    {
      if (!"dbsnmp".equalsIgnoreCase(m_dbconfigObj.getMonitorUser())
          && (m_dbconfigObj.isInstallDBM() || m_dbconfigObj.isInstallDM())
          && (m_dbconfigObj.getDbmPassword() == null
          || m_dbconfigObj.getDbmPassword().equals("")))
        errors.put("dbmPassword", m_dbconfigBundle.getString("PWD_SPECIFIED"));
      if (m_dbconfigObj.isAdvancedInstall() && m_dbconfigObj.needSPPwd()
          && (m_dbconfigObj.getSpPassword() == null
          || m_dbconfigObj.getSpPassword().equals("")))
        errors.put("spPassword", m_dbconfigBundle.getString("PWD_SPECIFIED"));
      if (m_dbconfigObj.isAdvancedInstall() && m_dbconfigObj.isInstallSP())
      {
        if (getSpDefTbsp() == null || getSpDefTbsp().equals(""))
          errors.put("spDefTbsp", m_dbconfigBundle.getString("DEF_TBSP_SPECIFIED"));
        if (getSpTmpTbsp() == null || getSpTmpTbsp().equals(""))
          errors.put("spTmpTbsp", m_dbconfigBundle.getString("TMP_TBSP_SPECIFIED"));
      }
    }

    showValidationErrors(pageInfo, errors);

    return errors.isEmpty();
  }

  /**
   * Adds the title and main texts and publishes the table only when it already holds an error, so
   * an empty table never turns into an error banner.
   */
  public void showValidationErrors(PageInfo pageInfo, Hashtable errors)
  {
    if (null == errors || errors.isEmpty())
      return;

    errors.put("titleText", m_dbconfigBundle.getString("VALIDATE_ERROR"));
    errors.put("mainText", m_dbconfigBundle.getString("CORRECT_ERRORS"));
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("errors", errors);
  }

  /************** Commit Changes ***************************/
  public String getJobMessage(String[] retID)
  {
    String msg = m_dbconfigBundle.getString("JOB_DETAIL");
    String text = "<b>" + retID[0] + "</b>";
    MessageFormat msgFmt = new MessageFormat(msg);
    return msgFmt.format(new String[] { text }) + "<br>";
  }

  /**
   * Finds the context path of "jobs/results"; submitJob later adds the job name and execution id
   * as parameters.
   */
  public void setJobResultPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    m_jobResultPage = ServletUtil.getServletContextPath(request, "jobs/results");
  }

  /**
   * Submits a CONFIG job when an install is needed, otherwise UNCONFIG. A results link is built
   * except for a CONFIG job on an add, for example edit plus CONFIG gives a link and add plus
   * CONFIG does not. retID[0] is the job name and retID[1] the execution id. On failure the
   * exception message, or "", is returned so it becomes part of the progress text.
   */
  private String submitJob(EMConnection conn, boolean isAdd)
  {
    try
    {
      String operation = "UNCONFIG";
      if (m_dbconfigObj.needInstall())
      {
        operation = "CONFIG";
      }
      String[] retID = m_dbconfigObj.submitJob(conn, operation);
      if ((operation.equals("CONFIG") && !isAdd) || (operation.equals("UNCONFIG")))
      {
        Hashtable pageParam = new Hashtable();
        pageParam.put("jobName", retID[0]);
        pageParam.put("execId", retID[1]);
        String jobURL = URLUtil.getURL(m_jobResultPage, pageParam, null);
        m_jobURL = jobURL;
      }

      return getJobMessage(retID);
    }
    catch (Exception e)
    {
      logStackTrace(e);
      if (e != null && e.getMessage() != null)
        return e.getMessage();
      else
        return "";
    }
  }

  public String getJobURL()
  {
    return m_jobURL;
  }

  /**
   *
   * @param list an array list containing three elements, the first one is property
   *             , second one is value, third is old value.
   */
  public void updateProps(ArrayList list, PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      m_dbconfigObj.updateProps(list);
    }
    catch (SAXException e)
    {
      m_log.error("SAXException: error while updating target info ");
      m_log.error(e, e);
      errors.put("titleText", m_dbconfigBundle.getString("ERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors);
      logStackTrace(e);
    }
  }

  /**
   * Alter the DbmPassord in agent
   *
   * @param pageInfo
   * @param errors
   * @return true if the password is successfully altered in agent and false otherwise
   */
  protected boolean AlterDbmPassordInAgent(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Exception ex = null;
    String exType = "";
    String mesg = "";
    // success is true by default; it turns false only when an exception was caught.
    boolean succeeded = true;
    String emdDestName = m_dbconfigSyncBundle.getString("EMD");
    String reposDestName = m_dbconfigSyncBundle.getString("REPOSITORY");
    String targetDestination = reposDestName;
    EMConnection repConn = null;
    try
    {
      repConn = (EMConnection) Utils.getReposConnection();
      m_dbconfigObj.AlterDbmPassordInAgent(repConn);
    }
    catch (OperationException e)
    {
      targetDestination = emdDestName;
      if (e != null && e.getErrMsg() != null)
        mesg = " - " + e.getErrMsg();
      ex = e;
      exType = OperationException.class.getName();
    }
    catch (EntityException e)
    {
      mesg = e.toString();
      ex = e;
      exType = EntityException.class.getName();
    }
    catch (CommException e)
    {
      targetDestination = emdDestName;
      if (e != null && e.getMessage() != null)
        mesg = " - " + e.getMessage();
      ex = e;
      exType = CommException.class.getName();
    }
    catch (NoSuchTargetException e)
    {
      if (e != null && e.getErrMsg() != null)
        mesg = " - " + e.getErrMsg();
      ex = e;
      exType = NoSuchTargetException.class.getName();
    }
    catch (SQLException e)
    {
      mesg = e.toString();
      ex = e;
      exType = SQLException.class.getName();
    }
    catch (MalformedURLException e)
    {
      mesg = e.toString();
      ex = e;
      exType = MalformedURLException.class.getName();
    }
    catch (ProtocolNotSuppException e)
    {
      mesg = e.toString();
      ex = e;
      exType = ProtocolNotSuppException.class.getName();
    }
    catch (SAXException e)
    {
      mesg = e.toString();
      ex = e;
      exType = SAXException.class.getName();
    }
    catch (Exception e)
    {
      mesg = e.toString();
      ex = e;
      exType = Exception.class.getName();
    }
    finally
    {
      // The repository connection is closed before any error is reported, on both the success and
      // failure paths.
      JDBCUtil.close(repConn);
      if (null != ex)
      {
        succeeded = false;
        String unableToSaveMsg = m_dbconfigSyncBundle.getString("UNABLE_TO_SAVE_TGT_MSG");
        MessageFormat msgFmt = new MessageFormat(unableToSaveMsg);
        String errorMsg = exType + msgFmt.format(new String[] { targetDestination });
        m_log.error(errorMsg);
        m_log.error(ex, ex);

        logStackTrace(ex);

        if ((null != errorMsg) && (0 != errorMsg.length()))
        {
          errors.put("mainText", mesg + "  " + errorMsg);
          errors.put("titleText", m_dbconfigBundle.getString("ERROR"));
          request.setAttribute("errors", errors);
        }
      }
    }

    return (succeeded);
  }

  /**
   * Save database to the emd and the repository
   * @param repConn - EMConnection
   * @param strMsg - StringBuffer
   * @return boolean
   */
  protected boolean saveProperties(EMConnection repConn, StringBuffer strMsg)
  {
    Exception ex = null;
    String mesg = "";
    try
    {
      m_dbconfigObj.saveProperties(repConn);
    }
    catch (OperationException e)
    {
      m_log.error("OperationException: Unable to save target to the emd.");
      m_log.error(e, e);
      if (e != null && e.getErrMsg() != null)
        mesg = " - " + e.getErrMsg();
      ex = e;
      logStackTrace(e);
    }
    catch (EntityException e)
    {
      m_log.error("EntityException: Unable to save target using EntityManger.");
      m_log.error(e, e);
      if (e != null && e.getMessage() != null)
        mesg = " - " + e.getMessage();
      ex = e;
      logStackTrace(e);
    }
    catch (CommException e)
    {
      m_log.error("CommException: Unable to save target to the emd.");
      m_log.error(e, e);
      if (e != null && e.getMessage() != null)
        mesg = " - " + e.getMessage();
      ex = e;
      logStackTrace(e);
    }
    catch (NoSuchTargetException e)
    {
      m_log.error("NoSuchTargetException: Unable to save target to the repository.");
      m_log.error(e, e);
      if (e != null && e.getErrMsg() != null)
        mesg = " - " + e.getErrMsg();
      ex = e;
      logStackTrace(e);
    }
    catch (SQLException e)
    {
      m_log.error("SQLException: Unable to save a target to the repository.");
      m_log.error(e, e);
      ex = e;
      logStackTrace(e);
    }
    catch (MalformedURLException e)
    {
      m_log.error("MalformedURLException: Unable to save a target to the repository.");
      m_log.error(e, e);
      ex = e;
      logStackTrace(e);
    }
    catch (ProtocolNotSuppException e)
    {
      m_log.error("ProtocolNotSuppException: Unable to save a target to the repository.");
      m_log.error(e, e);
      ex = e;
      logStackTrace(e);
    }
    catch (Exception e)
    {
      m_log.error("Exception: Unable to save a target to the repository.");
      m_log.error(e, e);
      ex = e;
      logStackTrace(e);
    }

    if (ex != null)
    {
      strMsg.append(ex.toString() + mesg + "<br>");
      return false;
    }
    return true;
  }

  /**
   * Returns null when the connection test passes and no privilege hint applies, and also when in
   * PDB save mode, where no test runs. Otherwise it returns a failure line prefixed by the target
   * name, the exception message, or the missing privileges plus a grant hint.
   */
  public String testConn()
  {
    if (isPDBSaveMode())
    {
      return null;
    }
    String retStr = null;
    boolean ret = false;

    try
    {
      ret = m_dbconfigObj.testConnection();
      if (!ret)
      {
        retStr = getTargetName() + ":" + m_dbconfigBundle.getString("FAIL_MSG");
      }
      else
      {
        StringBuffer privStr = new StringBuffer();
        ret = m_dbconfigObj.checkPrivs(privStr);
        // checkPrivs returns true once it has checked; isCredentials() is true when privileges are
        // missing. The grant hint is added then, when there is no SYS connection and the database
        // is not mounted. The privilege named depends on whether the version is 9.0 or later.
        if (ret && m_dbconfigObj.isCredentials() && m_dbconfigObj.isSysConnNull() && !isMount())
        {
          if (retStr == null)
            retStr = "";
          retStr = retStr + privStr.toString();
          String msg = "";
          MessageFormat msgFmt = new MessageFormat(
              m_dbconfigBundle.getString("GRANT_PRIV"));
          if (m_dbconfigObj.isGE90())
            msg = " " + msgFmt.format(new String[] { "SELECT ANY DICTIONARY" });
          else
            msg = " " + msgFmt.format(new String[] { "OEM_MONITOR role" });
          retStr = retStr + msg;
        }
      }
    }
    catch (Exception e)
    {
      if (e != null && e.getMessage() != null)
        retStr = e.getMessage();
      else
        retStr = getTargetName() + ":" + m_dbconfigBundle.getString("FAIL_MSG");
    }

    return retStr;
  }

  /**
   * Check privileges in database; errors are only logged
   * @param pageInfo
   */
  public void checkPrivs(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      StringBuffer strbuf = new StringBuffer();
      m_dbconfigObj.checkPrivs(strbuf);
    }
    catch (Exception e)
    {
      m_log.error("Unable to connect to the database.");
      m_log.error(e, e);
    }
  }

  /*
   * @param pageInfo
   *
   * @ret true, ok
   *      false, there are some privilages missing
   */
  public boolean testConnection(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    boolean ret = false;

    try
    {
      StringBuffer strbuf = new StringBuffer();
      ret = m_dbconfigObj.checkPrivs(strbuf);
      Hashtable info = new Hashtable();
      if (strbuf.length() > 0)
        info.put("Privilege:", strbuf.toString());
      if (ret)
      {
        info.put("titleText", m_dbconfigBundle.getString("SUCCESS"));
        info.put("mainText", m_dbconfigBundle.getString("CONN_SUC"));
        request.setAttribute("info", info);
      }
      else
      {
        info.put("titleText", m_dbconfigBundle.getString("FAIL"));
        info.put("mainText", m_dbconfigBundle.getString("FAIL_MSG"));
        request.setAttribute("info", info);
      }
      return ret;
    }
    catch (Exception e)
    {
      Hashtable<String, String> errors = new Hashtable<String, String>();
      errors.put("titleText", m_dbconfigBundle.getString("ERROR"));
      if (e != null && e.getMessage() != null)
        errors.put("mainText", m_dbconfigBundle.getString("TEST_CONN_ERR_MSG")
            + e.getMessage());
      request.setAttribute("errors", errors);
      m_log.error("Unable to connect to the database.");
      m_log.error(e, e);
      return false;
    }
  }

  /*
   * Tests the connection of this target; for the "multipleTestConn" event
   * the result is put into info keyed by the target name.
   *
   * @ret true, ok
   *      false, there are some privilages missing
   */
  public boolean testConnection(Hashtable<String, String> info, String event)
  {
    boolean ret = false;
    try
    {
      //Check if password is blank then do not proceed
      StringBuffer strbuf = new StringBuffer();
      String pwd = getMonitorPasswd();
      if ((null == pwd) || ("".equals(pwd)))
      {
        if ("multipleTestConn".equals(event))
          info.put(getTargetName(), m_dbconfigBundle.getString("MISSING_PASSWORD"));
        return false;
      }
      //attempt for connection
      ret = m_dbconfigObj.checkPrivs(strbuf);
      if (ret && "multipleTestConn".equals(event))
        info.put(getTargetName(), m_dbconfigBundle.getString("CONN_SUC"));
      return ret;
    }
    catch (Exception e)
    {
      if (e != null && e.getMessage() != null)
      {
        if ("multipleTestConn".equals(event))
        {
          info.put(getTargetName(), m_dbconfigBundle.getString("TEST_CONN_ERR_MSG")
              + e.getMessage());
        }
        else
        {
          if ((-1 != e.getMessage().indexOf("ORA-01005"))
              || (-1 != e.getMessage().indexOf("ORA-01017"))
              || (-1 != e.getMessage().indexOf("ORA-28000"))
              || (-1 != e.getMessage().indexOf("ORA-28000")))
          {
            info.put(getTargetName(), m_dbconfigBundle.getString("TEST_CONN_ERR_MSG")
                + e.getMessage());
          }
        }
      }
      m_log.error("Unable to connect to the database.");
      m_log.error(e, e);
      return false;
    }
  }

  public ArrayList getPropsReqList()
  {
    return m_dbconfigObj.getPropsReqList();
  }

  public ArrayList getPropsNameList()
  {
    return m_dbconfigObj.getPropsNameList();
  }

  /**
   * Starts a fresh m_reqAttr for each commit, so getReqAttr always shows the last commit.
   */
  public String commitChanges(EMConnection repConn, boolean isAdd) throws Exception
  {
    m_reqAttr = new Hashtable();
    return commitChanges(repConn, m_reqAttr, isAdd);
  }

  /**
   * Alters the job queue when the database is not mounted, then saves the properties; if saving
   * fails, no success text is added and no job is submitted. Outside CDB context and PDB save mode
   * it adds the save, system and PDB success lines and may submit jobs; otherwise only the PDB
   * line. reqAttr must be non-null on edits and whenever a job is submitted. Returns the HTML
   * progress text.
   */
  public String commitChanges(EMConnection repConn, Hashtable reqAttr, boolean isAdd) throws Exception
  {
    StringBuffer result = new StringBuffer();

    // Alter job queue as needed
    boolean mount = isMount();
    // A mounted database is not open, so the job queue is not changed.
    if (!mount)
    {
      result.append(m_dbconfigObj.alterJobQueue());
    }

    // Save the target to repository
    boolean ret = saveProperties(repConn, result);
    if (ret)
    {
      if (!getShowCDBContext() && !isPDBSaveMode())
      {
        result.append(m_dbconfigBundle.getString("UPDATE_PROPS_DONE")).append("<br>");
  
        // The system-created line appears only on an add that produced a valid system name.
        if (isAdd && Utils.isValidStringValue(getSystemName()))
        {
          String id[] = { "<b>" + getSystemName() + "</b>" };
          MessageFormat msgFmt = new MessageFormat(
              m_dbconfigBundle.getString("DB_SYSTEM_CREATE_SUCCESS"));
          result.append(msgFmt.format(id) + "<br>");
        }
  
        if (hasPdbConfigUIList())
        {
          String succMsg = (isAdd ? "PDBS_ADD_SUCCESS" : "PDBS_EDIT_SUCCESS");
          String msg = m_dbconfigBundle.getString(succMsg);
          result.append(msg + "<br>");
        }
  
        // Jobs are only submitted for open databases older than 10.1
        if (!isGE101() && !mount)
        {
          // Install takes precedence over uninstall. An install job marks m_isAddJob and sets
          // "isJob" only on edits, but an uninstall job always sets "isJob".
          if (m_dbconfigObj.needInstall())
          {
            // Submit the add job
            result.append(submitJob(repConn, isAdd));
            m_isAddJob = true;
            if (!isAdd)
              reqAttr.put("isJob", "1");
          }
          else if (m_dbconfigObj.needUninstall())
          {
            // Submit the delete job
            result.append(submitJob(repConn, false));
            reqAttr.put("isJob", "1");
          }
        }
      }
      else
      {
        if (hasPdbConfigUIList())
        {
          String succMsg = (isAdd ? "PDBS_ADD_SUCCESS" : "PDBS_EDIT_SUCCESS");
          String msg = m_dbconfigBundle.getString(succMsg);
          result.append(msg + "<br>");
        }
      }
    }
    // Only edits keep the progress text in reqAttr, so it can be shown again on a later request.
    if (!isAdd)
      reqAttr.put("progress", result.toString());
    return result.toString();
  }

  public boolean hasAddJob()
  {
    return m_isAddJob;
  }

  /**
   * Three column formats in the same order as getColumnHeaderData: an icon button at 10% and two
   * text columns at 20% each.
   */
  public DataObjectList getColumnFormats()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    column.put("width", "10%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "20%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "20%");
    list.addItem(column);

    return list;
  }

  /**
   * Headers for operator, warning threshold and critical threshold, matching the format list
   * above.
   */
  public DataObjectList getColumnHeaderData()
  {
    GenDataObjectList list = new GenDataObjectList(false);

    DictionaryData column = new DictionaryData();
    column.put("text", m_dbconfigBundle.getString("COMP_OP"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", m_dbconfigBundle.getString("WARN_THRE"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", m_dbconfigBundle.getString("CRIT_THRE"));
    list.addItem(column);

    return list;
  }

  /**
   * Uses the same perl path under db/config for both the configure and the unconfigure file names.
   */
  public void setPutFileName(PageInfo pageInfo)
  {
    String[] path = new String[2];
    path[0] = "db";
    path[1] = "config";
    m_dbconfigObj.setConfigFileName(DBVerify.getOMSPerlPath(pageInfo, path));
    m_dbconfigObj.setUnconfigFileName(DBVerify.getOMSPerlPath(pageInfo, path));
  }

  /********************************* Baseline Thresholds ************************************/
  public void getMetricsData(PageInfo pageInfo, int level)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Exception ex = null;
    TargetCollection targetCol = null;
    HashMap mdata = null;
    HashMap changeColls = new HashMap();
    int changeVal = -1;

    try
    {
      targetCol = m_dbconfigObj.getTargetCollection(level);
      mdata = m_dbconfigObj.getTargetMetaData();
      // Collections can change in edit mode. Need to check here.
      if (m_dbconfigObj.isEdit())
      {
        changeVal = m_dbconfigObj.getChangeCollection(level);
        if (changeVal != -1)
          changeColls = m_dbconfigObj.getDiffTargetCollection(level);
      }
    }
    catch (TMCommException e)
    {
      // TMComm and TMExchange exceptions are only logged and show no page error; if they stopped
      // the fetch, targetCol stays null and the method returns below.
      m_log.error("TMCommException: error while target collection");
      m_log.error(e, e);
    }
    catch (CommException e)
    {
      m_log.error("CommException: error while getting tree data");
      m_log.error(e, e);
      ex = e;
      logStackTrace(e);
    }
    catch (NoSuchTargetException e)
    {
      m_log.error("NoSuchTargetException: error while getting tree data");
      m_log.error(e, e);
      ex = e;
      logStackTrace(e);
    }
    catch (TMExchangeException e)
    {
      m_log.error("TMExchangeException: error while target collection");
      m_log.error(e, e);
    }

    // An error is shown, but a tree is still built if targetCol was fetched before the failure.
    if (ex != null)
    {
      Hashtable<String, String> errors = new Hashtable<String, String>();
      errors.put("titleText", m_dbconfigBundle.getString("ERROR"));
      errors.put("mainText", ex.toString());
      request.setAttribute("errors", errors);
    }

    //when exception occurs, targetCol is null
    if (targetCol == null)
      return;

    //the root node
    DictionaryData rootNode = createNode(m_dbconfigObj.getTargetName(), -1, null, null,
        "expanded");
    //process target collection to generate ui metric tree
    Enumeration collections = targetCol.getCollections();

    while (collections.hasMoreElements())
    {
      CollectionItem item = (CollectionItem) collections.nextElement();
      // Ignore the collection that has been changed if changed collection available
      // need to process those collection separately
      String cname = item.getCollName();
      if (changeVal == 0 && changeColls.get(cname) != null)
        continue;
      addCollectionItem(item, mdata, rootNode);
    }

    // If there is changed collection available, need to process those collection too.
    if (changeVal == 1)
    {
      Iterator iter = changeColls.entrySet().iterator();
      while (iter.hasNext())
      {
        Map.Entry entry = (Map.Entry) iter.next();
        CollectionItem item = (CollectionItem) entry.getValue();
        addCollectionItem(item, mdata, rootNode);
      }
    }
    m_metricsData = rootNode;
  }

  /**
   * Returns true to skip a metric; this version skips only metrics not in the metadata, and
   * subclasses can narrow the tree further by overriding it.
   */
  protected boolean filterMetric(Metric metric)
  {
    if (metric == null)
      return true;
    else
      return false;
  }

  /**
   * Adds one node per metric under the root, one per condition column under the metric, and, for
   * each later condition on the same column, a child that shows its key values. Example:
   * conditions on "Usage" with key "A", then "Usage" with key "B", make node "Usage" carrying the
   * first condition's thresholds and child "B". Several key values are joined with no separator.
   */
  private void addCollectionItem(CollectionItem item, HashMap mdata,
      DictionaryData rootNode)
  {
    Enumeration mcols = item.getMetricCollsEn();
    while (mcols != null && mcols.hasMoreElements())
    {
      MetricColl coll = (MetricColl) mcols.nextElement();
      String cname = coll.getMetricName();
      if (coll == null || coll.getConditions() == null)
        continue;
      Metric metric = (Metric) mdata.get(cname);
      if (filterMetric(metric))
        continue;

      // Falls back to the metric name when no display label is defined.
      String dname = metric.getDisplayLabel();
      if (dname == null)
        dname = cname;

      DictionaryData metricNode = createNode(dname, -1, null, null, "expanded");

      addChildToParent(rootNode, metricNode);

      Vector condVector = coll.getConditions();
      String prevColumnLabel = "";
      DictionaryData pColNode = null;

      for (int j = 0; j < condVector.size(); j++)
      {
        Condition cond = (Condition) condVector.elementAt(j);
        String columnLabel = cond.getColumnName();
        if (metric != null)
        {
          // A column with no display name in the metadata keeps the raw column name.
          int cid = metric.findColumnId(columnLabel);
          if (cid >= 0)
            columnLabel = metric.getColumnDisplayName(cid);
        }

        int op = cond.getOperator();
        String warning = cond.getWarning();
        String critical = cond.getCritical();

        DictionaryData colNode = null;
        // Grouping only joins conditions that come one after another; a later condition on a
        // column seen earlier starts a new column node.
        if (columnLabel.equals(prevColumnLabel))
        {
          Vector keyCols = cond.getKeyColumns();
          // A same-column condition without key columns adds no node, yet prevColumnLabel still
          // moves on.
          if (keyCols != null)
          {
            int size = keyCols.size();
            String kcols = "";
            for (int k = 0; k < size; k++)
            {
              KeyColumn kc = (KeyColumn) keyCols.elementAt(k);
              kcols += kc.getValue();
            }
            colNode = createNode(kcols, op, warning, critical, "no");
            addChildToParent(pColNode, colNode);
            // The column node becomes expandable only once it has at least one key child.
            pColNode.put("expandable", "expanded");
          }
        }
        else
        {
          colNode = createNode(columnLabel, op, warning, critical, "no");
          pColNode = colNode;
          addChildToParent(metricNode, colNode);
        }

        prevColumnLabel = columnLabel;
      }
    }
  }

  /**
   * Every node gets its own empty "nodes" list so addChildToParent can append to it. Null
   * thresholds become "". A null expandKey leaves "expandable" unset, and op -1 gives an empty
   * operator.
   */
  protected DictionaryData createNode(String metricLabel, int op, String warning,
      String critical, String expandKey)
  {
    DictionaryData data = new DictionaryData();
    data.put("text", metricLabel);
    data.put("op", getOperator(op));
    if (warning == null)
      warning = "";
    data.put("warning", warning);
    if (critical == null)
      critical = "";
    data.put("critical", critical);
    if (expandKey != null)
      data.put("expandable", expandKey);
    data.put("nodes", new GenDataObjectList(false));
    return data;
  }

  /**
   * Return the operator string
   * @param op
   * @return
   */
  private String getOperator(int op)
  {
    String uiString = "";
    switch (op)
    {
    case 0:
      uiString = ">";
      break;
    case 1:
      uiString = "=";
      break;
    case 2:
      uiString = "<";
      break;
    case 3:
      uiString = "<=";
      break;
    case 4:
      uiString = ">=";
      break;
    case 5:
      uiString = m_dbconfigBundle.getString("CONTAINS");
      break;
    case 6:
      uiString = "!=";
      break;
    case 7:
      uiString = m_dbconfigBundle.getString("MATCHES");
      break;
    default:
      uiString = "";
      break;
    }
    return uiString;
  }

  public DataObject getTreeData()
  {
    return m_metricsData;
  }

  /**
   * Relies on the "nodes" list that createNode puts on every node.
   */
  protected void addChildToParent(DictionaryData parentNode, DictionaryData childNode)
  {
    GenDataObjectList childList = (GenDataObjectList) parentNode.selectValue(null,
        "nodes");
    if (childList == null)
      childList = new GenDataObjectList(false);
    childList.addItem(childNode);
  }

  /********************************* Tablespaces ************************************/

  /**
   * Generat table space table data and ui
   * Catch exceptions here to allow program going on even though tablespaces coming
   * from db is null.
   * 
   * @return
   */
  public TablespaceUI getTablespaceUI()
  {
    Vector tablespaces = new Vector();
    try
    {
      if (m_tablespaceUI == null)
        tablespaces = m_dbconfigObj.getTablespaces();
    }
    catch (SQLException e)
    {
      m_log
          .error("Exception: error while getting target info from the repository");
      m_log.error(e, e);
    }

    if (m_tablespaceUI == null)
    {
      TablespaceData tablespaceData = new TablespaceData(tablespaces);
      m_tablespaceUI = new TablespaceUI(tablespaceData);
    }

    return m_tablespaceUI;
  }

  /**
   * Returns -1 until getTablespaceUI has built the table or when it has no data source.
   */
  public int getSelectedIndex()
  {
    if (m_tablespaceUI == null)
      return -1;
    TablespaceData tableData = (TablespaceData) m_tablespaceUI.getTwoDDataSource();
    if (tableData != null)
      return tableData.getSelectedIndex();
    return -1;
  }

  /**
   * Does nothing before getTablespaceUI has built the table.
   */
  public void setSelectedIndex(int i)
  {
    if (m_tablespaceUI != null)
    {
      TablespaceData tableData = (TablespaceData) m_tablespaceUI.getTwoDDataSource();
      if (tableData != null)
        tableData.setSelectedIndex(i);
    }
  }

  public void setHeader(String header)
  {
    m_currentHeader = header;
  }

  public String getHeader()
  {
    return (m_currentHeader);
  }

  public String getReturnUrl()
  {
    return (m_returnUrl);
  }

  public void setReturnUrl(String returnUrl)
  {
    m_returnUrl = returnUrl;
  }

  public String getCtxType()
  {
    return (m_ctxType);
  }

  public void setCtxType(String ctxType)
  {
    m_ctxType = ctxType;
  }

  public void setSelected(boolean selected)
  {
    m_isSelected = selected;
  }

  public boolean getSelected()
  {
    return m_isSelected;
  }

  /**
   * Get configuration icon image URL
   * @return
   */
  public String getConfigIcon()
  {
    String pwd = getMonitorPasswd();
    return getConfigIcon(pwd);
  }

  /**
   * A null or empty password shows the configuration-required icon; any other value shows the
   * configured icon.
   */
  public static String getConfigIcon(String password)
  {
    String iconDir = "/em/images/database/config/";
    // default, display 'configuration required' icon
    String icon = iconDir + "configure_required.gif";
    if (!isEmpty(password))
      icon = iconDir + "configure.gif";
    return icon;
  }

  /********************************* Properties ************************************/
  public DataObjectList getPropsColFormats()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();

    column.put("columnDataFormat", "textFormat");
    column.put("width", "40%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "60%");
    list.addItem(column);

    return list;
  }

  public DataObjectList getPropsColHeaderData()
  {
    GenDataObjectList list = new GenDataObjectList(false);

    DictionaryData column = new DictionaryData();
    column.put("text", m_dbconfigBundle.getString("NAME"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", m_dbconfigBundle.getString("VALUE"));
    list.addItem(column);

    return list;
  }

  public DataObjectList getPropsData()
  {
    return m_dbconfigObj.getPropsList();
  }

  /**
   * Builds a javascript call that opens the default-tablespace picker with the target, add or edit
   * mode and agent URL as request parameters, passing 700 and 500 to launchLov.
   */
  public String getDefTablespaceDest()
  {
    String mode = (m_dbconfigObj.isEdit() ? "edit" : "add");

    String url = "config?event=selectDefTbsp&target=" + getTarget() + "&" + "mode" + "="
        + mode + "&" + "emdUrl" + "=" + m_dbconfigObj.getEmdUrl() + "&_em.noNav=true";

    return "javascript:launchLov('" + url + "',700,500)";
  }

  /**
   * Same link as the default-tablespace one but with the selectTmpTbsp event.
   */
  public String getTmpTablespaceDest()
  {
    String mode = (m_dbconfigObj.isEdit() ? "edit" : "add");
    String url = "config?event=selectTmpTbsp&target=" + getTarget() + "&" + "mode" + "="
        + mode + "&" + "emdUrl" + "=" + m_dbconfigObj.getEmdUrl() + "&_em.noNav=true";

    return "javascript:launchLov('" + url + "',700,500)";
  }

  /**
   * always use 3 levels of metrics data tree
   */
  public void setLevel(int level)
  {
    // Any int is stored; getMetricsHeader treats every value other than 0 and 1 as the third
    // level.
    m_level = level;
  }

  /********************************* Titles ************************************/
  public String getPropsHeader()
  {
    return m_dbconfigBundle.getString("CONFIGURE_DB") + ": "
        + m_dbconfigBundle.getString("PROPERTIES");
  }

  public String getSyncHeader()
  {
    return m_dbconfigBundle.getString("PROPERTIES") + ": "
        + m_dbconfigSyncBundle.getString("CHANGE_DBSNMP_PWD");
  }

  public String getMonitorHeader()
  {
    return m_dbconfigBundle.getString("CONFIGURE_DB") + ": "
        + m_dbconfigBundle.getString("MONITORING");
  }

  /**
   * Example: level 0 gives the minimum header, 1 the recommended header, and 2 or any other value
   * the comprehensive header.
   */
  public String getMetricsHeader()
  {
    if (m_level == ROOT_NODE)
      return m_dbconfigBundle.getString("CONFIGURE_DB") + ": "
          + m_dbconfigBundle.getString("VIEW_MIN_METRICS");
    else if (m_level == METRIC_NODE)
      return m_dbconfigBundle.getString("CONFIGURE_DB") + ": "
          + m_dbconfigBundle.getString("VIEW_REC_METRICS");
    else
      return m_dbconfigBundle.getString("CONFIGURE_DB") + ": "
          + m_dbconfigBundle.getString("VIEW_COMP_METRICS");
  }

  public String getMetricsTHeader()
  {
    return getMetricsHeader();
  }

  /**
   * Only the exact display type "Cluster Database Instance" gets the cluster-instance wizard
   * prefix; every other type gets the database prefix.
   */
  protected String getHeaderPrefixMsgId()
  {
    if ("Cluster Database Instance".equals(m_dbconfigObj.getDisplayType()))
      return "CLSDBINST_WZD_HD";
    return "CONFIGURE_DB";
  }

  public String getPackageHeader()
  {
    return m_dbconfigBundle.getString(getHeaderPrefixMsgId()) + ": "
        + m_dbconfigBundle.getString("PACKAGES");
  }

  public String getCredentialsHeader()
  {
    return m_dbconfigBundle.getString(getHeaderPrefixMsgId()) + ": "
        + m_dbconfigBundle.getString("LOGIN");
  }

  public String getParamsHeader()
  {
    return m_dbconfigBundle.getString(getHeaderPrefixMsgId()) + ": "
        + m_dbconfigBundle.getString("PARAMETERS");
  }

  public String getSummaryHeader()
  {
    return m_dbconfigBundle.getString(getHeaderPrefixMsgId()) + ": "
        + m_dbconfigBundle.getString("SUMMARY");
  }

  public String getProgressHeader()
  {
    return m_dbconfigBundle.getString("PROGRESS");
  }

  /************** others *************************/
  /**
   * Return the connect role, e.g. SYSDBA
   * 
   * @return String
   */
  public String getSysRole()
  {
    return m_dbconfigObj.getRole();
  }

  /**
   * @param role String
   */
  public void setSysRole(String role)
  {
    m_dbconfigObj.setRole(role);
  }

  /**
   * Generate a data list for the user role gui section
   */
  public DataObjectList getRoles()
  {
    GenDataObjectList roleList = new GenDataObjectList(false);
    DictionaryData oneRow = new DictionaryData();
    oneRow.put("text", m_dbconfigBundle.getString("SYSDBA"));
    oneRow.put("value", "SYSDBA");
    roleList.addItem(oneRow);

    oneRow = new DictionaryData();
    oneRow.put("text", m_dbconfigBundle.getString("NORMAL"));
    oneRow.put("value", "NORMAL");
    roleList.addItem(oneRow);

    return roleList;
  }

  /**
   * give a string to display for selected packages
   */
  public String getInstallPkgsDesc()
  {
    if ("1".equals(m_dbconfigObj.getInstallPkgs()) && m_dbconfigObj.isAdvancedInstall())
      return m_dbconfigBundle.getString("ADVANCED_INSTALL");
    else
      return m_dbconfigBundle.getString("NOT_INSTALL");
  }

  /**
   * give a string to display in Finish button
   */
  public String getFinishLabel()
  {
    if (m_dbconfigObj.isEdit())
      return m_dbconfigBundle.getString("FINISH");
    else
      return m_dbconfigBundle.getString("OK");
  }

  /**
   * give a string to display in Review description
   */
  public String getReviewLabel()
  {
    String msg = null;
    if (m_dbconfigObj.isEdit())
      msg = m_dbconfigBundle.getString("REVIEW_DESC_EDIT");
    else
      msg = m_dbconfigBundle.getString("REVIEW_DESC");
    return msg;
  }

  /**
   * check if there is a target with same name
   */
  public boolean checkDuplicateTarget(EMConnection repConn) throws SQLException
  {
    return m_dbconfigObj.checkDuplicateTarget(repConn);
  }


  /**
   * Alter Dbm Password in Database
   * @param pageInfo
   * @param errors - Hashtable
   * @return
   */
  public boolean AlterDbmPasswordInDatabase(PageInfo pageInfo, Hashtable errors)
      throws SQLException, CheckFailedException
  {
    boolean succeeded = false;
    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {
      succeeded = m_dbconfigObj.AlterDbmPasswordInDatabase();
    }
    catch (SQLException e)
    {
      errors.put("titleText", m_dbconfigBundle.getString("ERROR"));
      if (null != e && null != e.toString())
      {
        errors.put("mainText", e.toString());
      }
      request.setAttribute("errors", errors);
      throw e;
    }
    catch (CheckFailedException e)
    {
      errors.put("titleText", m_dbconfigBundle.getString("ERROR"));
      errors.put("mainText", m_dbconfigBundle.getString("INVALID_PASSWORD"));
      request.setAttribute("errors", errors);
      throw e;
    }
    return (succeeded);
  }

  /**
   * true indicates "Sync" is enabled
   */
  public void setSyncEnabled(boolean enabled)
  {
    m_syncEnabled = enabled;
  }

  public boolean getSyncEnabled()
  {
    return m_syncEnabled;
  }

  /**
   * Validate confirm DbmPassword
   * @param errors - Hashtable
   * @return true if validation succeeds
   */
  public boolean validateConfirmDbmPassword(Hashtable errors)
  {
    boolean isValid = true;

    if ((null != m_dbconfigObj) && (!m_dbconfigObj.validateConfirmDbmPassword()))
    {
      isValid = false;
      errors.put(m_dbconfigSyncBundle.getString("CONFIRM_DBSNMP_PASSWD"),
          m_dbconfigSyncBundle.getString("CONFIRMATION_ERROR"));
    }
    m_hasConfirmDbmPasswordError = !isValid;

    return (isValid);
  }

  /**
   * On an add, a target with the same name is refused first; that repository connection is closed
   * in finally even after the early return. Then the privilege check decides the result. Any
   * exception publishes "errors" and returns false.
   */
  public boolean validatePropsData(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    boolean ret = true;
    Hashtable<String, String> errors = new Hashtable<String, String>();

    if (!m_dbconfigObj.isEdit())
    {
      EMConnection repConn = null;
      try
      {
        repConn = (EMConnection) Utils.getReposConnection();

        boolean dup = checkDuplicateTarget(repConn);
        if (dup)
        {
          errors.put("titleText", m_dbconfigBundle.getString("ERROR"));
          errors.put("mainText", m_dbconfigBundle.getString("DUPL_TARGET"));
          request.setAttribute("errors", errors);
          return false;
        }
      }
      catch (Exception e)
      {
        errors.put("titleText", m_dbconfigBundle.getString("ERROR"));
        if (e != null && e.getMessage() != null)
          errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
        return false;
      }
      finally
      {
        JDBCUtil.close(repConn);
      }
    }

    StringBuffer strbuf = new StringBuffer();

    try
    {
      ret = m_dbconfigObj.checkPrivs(strbuf);
    }
    catch (Exception e)
    {
      ret = false;
      errors.put("titleText", m_dbconfigBundle.getString("ERROR"));
      if (e != null && e.toString() != null)
      {
        errors.put("mainText", e.toString());
      }
      request.setAttribute("errors", errors);
    }

    return ret;
  }

  /**
   * Fills METRIC_THRES_DESC with the name of the current monitoring level.
   */
  public String getMetricsDesc()
  {
    String msg = m_dbconfigBundle.getString("METRIC_THRES_DESC");
    MessageFormat msgFmt = new MessageFormat(msg);
    String[] id = { m_dbconfigObj.getMonLevelName(m_level) };
    return msgFmt.format(id);
  }

  public boolean isCredentials()
  {
    return m_dbconfigObj.isCredentials();
  }

  public boolean isMount()
  {
    return m_dbconfigObj.isMount();
  }

  /**
   * "0" only when the package choice is "0"; any other value, including null, gives "1".
   */
  public String getIsSYS()
  {
    if ("0".equals(getInstallPkgs()))
      return "0";
    return "1";
  }

  /**
   * Checked in order: no packages gives the privilege text naming the monitoring user, package
   * state "2" the uninstall login text, an advanced install the login text, and otherwise "".
   */
  public String getCredDesc()
  {
    if ("0".equals(getIsSYS()))
    {
      String msg = m_dbconfigBundle.getString("PRIV_CHECK");
      MessageFormat msgFmt = new MessageFormat(msg);
      String[] id = { m_dbconfigObj.getMonitorUser() };
      return msgFmt.format(id);
    }
    else if ("2".equals(getPkgState()))
    {
      return m_dbconfigBundle.getString("LOGIN_UNINST_DESC");
    }
    else if (m_dbconfigObj.isAdvancedInstall())
    {
      return m_dbconfigBundle.getString("LOGIN_DESC");
    }
    return "";
  }

  public String getIsGE90()
  {
    if (m_dbconfigObj.isGE90())
      return "1";
    return "0";
  }

  public boolean isGE101()
  {
    return m_dbconfigObj.isGE101();
  }

  public boolean getParamsChange()
  {
    return m_dbconfigObj.isParamsChange();
  }

  public GenDataObjectList getParamChangeList()
  {
    return m_dbconfigObj.getParamChangeList();
  }

  public DataObjectList getParamChangeListColFormats()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();

    column.put("columnDataFormat", "textFormat");
    column.put("width", "40%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "60%");
    list.addItem(column);

    return list;
  }

  public DataObjectList getParamChangeListColHeaderData()
  {
    GenDataObjectList list = new GenDataObjectList(false);

    DictionaryData column = new DictionaryData();
    column.put("text", m_dbconfigBundle.getString("NAME"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", m_dbconfigBundle.getString("DESCRIPTION"));
    list.addItem(column);

    return list;
  }

  public boolean getHostCred()
  {
    return m_dbconfigObj.isHostCred();
  }

  /**
   * Clean up
   */
  public void cleanUp()
  {
    m_dbconfigObj.cleanUp();
  }

  public void onCancel()
  {
    m_dbconfigObj.onCancel();
  }

  public void onOK()
  {
    m_dbconfigObj.onOK();
  }

  /**
   * save the original connection info
   */
  public void makeOriginalCopy()
  {
    m_dbconfigObj.makeOriginalCopy();
  }

  /**
   * [Properties Packages Login Parameters Summary]
   */
  public String[] getTrainLinks()
  {
    Vector<String> vect = new Vector<String>();

    String linkName = null;
    linkName = m_dbconfigBundle.getString("PROPERTIES");
    vect.addElement(linkName);
    linkName = m_dbconfigBundle.getString("PACKAGES");
    vect.addElement(linkName);
    linkName = m_dbconfigBundle.getString("LOGIN");
    vect.addElement(linkName);
    linkName = m_dbconfigBundle.getString("PARAMETERS");
    vect.addElement(linkName);
    linkName = m_dbconfigBundle.getString("SUMMARY");
    vect.addElement(linkName);

    String[] links = new String[vect.size()];
    vect.copyInto(links);

    return links;
  }

  public String getDbType()
  {
    return ("singledb");
  }

  /**
   * Returns a new empty data source on each call; the clickable and unclickable variants return
   * the same.
   */
  public SimpleTableUIDataSource getComponentDS()
  {
    return new SimpleTableUIDataSource();
  }

  public SimpleTableUIDataSource getUnclickableComponentDS()
  {
    return getComponentDS();
  }

  public SimpleTableUIDataSource getClickableComponentDS()
  {
    return getComponentDS();
  }

  // change for multi-target wizard start
  public SimpleTableUIDataSource getPdbTableUIData()
  {
    if (m_pdbTableUIData == null)
    {
      m_pdbTableUIData = new PDBTableUIData(getPdbConfigUIList(), m_dbconfigObj.m_current.m_emdURL, m_dbconfigBundle);
    }
    return (m_pdbTableUIData);
  }

  public DBConfigObject getDBConfigObject()
  {
    return m_dbconfigObj;
  }

  public void setDBConfigObject(DBConfigObject obj)
  {
    m_dbconfigObj = obj;
  }

  public TargetInstance getTargetInst()
  {
    return m_dbconfigObj.getTargetInst();
  }

  void setClusterHostsEmdUrls(Vector hosts, List<String> emdUrls)
  {
    m_dbconfigObj.setClusterHostsEmdUrls(hosts, emdUrls);
  }

  public void setReadOnlyProp(String propName, boolean readOnly)
  {
    m_dbconfigObj.setReadOnlyProp(propName, readOnly);
  }

  /**
   * A null or empty host list from the config object is replaced by or extended with the single
   * getHost value, so callers always get at least one element.
   */
  public Vector getHosts()
  {
    Vector rst = m_dbconfigObj.getHosts();
    if (rst == null)
    {
      rst = new Vector();
    }
    if (rst.size() == 0)
    {
      rst.addElement(m_dbconfigObj.getHost());
    }

    return rst;
  }

  public String getHost()
  {
    return m_dbconfigObj.getHost();
  }
  
  public String getHostName()
  {
    return m_dbconfigObj.getHostName();
  }

  public void setHostName(String hst)
  {
    m_dbconfigObj.setHostName(hst);
  }  
  
  public boolean isHostNameReadOnly()
  {
    return m_dbconfigObj.isHostNameReadOnly();
  }
  
  public void setHostNameReadOnly(boolean b)
  {
    m_dbconfigObj.setHostNameReadOnly(b);
  }
  
  public String getTargetType()
  {
    return m_dbconfigObj.getTargetType();
  }

  public boolean isInCluster()
  {
    return m_dbconfigObj.isInCluster();
  }

  /**
   * Generate a data list for the user role gui section
   */
  public DataObjectList getSyncRoleList()
  {
    // use invariant names from DBMsg.properties
    String[] roleIDList = { "CONNECT_NORMAL",
                            "CONNECT_SYSOPER",
                            "CONNECT_SYSDBA"
                          };
    // Look these up in DBMsg
    ResourceBundle DBMsgBundle = getBundle(DBMsg.class.getName());

    if (null == m_userRoleList)
    {
      m_userRoleList = new GenDataObjectList(false);

      int numRoles = roleIDList.length;

      for (int i = 0; i < numRoles; ++i)
      {
        String roleID = roleIDList[i];
        DictionaryData row = new DictionaryData();
        row.put("rtext", DBMsgBundle.getString(roleID));
        row.put("rval", roleID);

        m_userRoleList.addItem(row);
      }
    }

    return (m_userRoleList);
  }

  /**
   * Built once with NORMAL before SYSDBA, using the "rtext"/"rval" keys that the sync role list
   * also uses.
   */
  public GenDataObjectList getRoleList()
  {
    if (m_roleList == null)
    {
      m_roleList = new GenDataObjectList(false);

      DictionaryData row = new DictionaryData();
      row.put("rtext", m_dbconfigBundle.getString("NORMAL"));
      row.put("rval", "NORMAL");
      m_roleList.addItem(row);

      row = new DictionaryData();
      row.put("rtext", m_dbconfigBundle.getString("SYSDBA"));
      row.put("rval", "SYSDBA");

      m_roleList.addItem(row);
    }
    return (m_roleList);
  }

  /**
   * Prints the stack trace into a string so it ends up in the log as one error entry.
   */
  private static final void logStackTrace(Throwable t)
  {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    m_log.error(stack.toString());
  }

  /**
   * Sets the client Locale. This Locale should be the Locale of
   * the client that originated the HTTP request to the managed server.
   *
   * @param locale
   */
  public void setClientLocale(Locale locale)
  {
    m_clientLocale = locale;
  }

  /**
   * Returns the Locale of the client that originated the HTTP request,
   * or the default Locale if none was set.
   */
  public Locale getClientLocale()
  {
    Locale locale = m_clientLocale;
    if (null == locale)
    {
      locale = Locale.getDefault();
    }
    return (locale);
  }

  /**
   * Gets the localized resource bundle for the given class name
   */
  ResourceBundle getBundle(String className)
  {
    return (ResourceBundle.getBundle(className, getClientLocale()));
  }

  /**
   * This method returns true if and only if the current database use the default monitoring user
   */
  public boolean getUsesDefaultMonitorUser()
  {
    boolean usesDbsnmp = getMonitorUser().equalsIgnoreCase("dbsnmp");
    return (usesDbsnmp);
  }

  public String getCredsLabelWidth()
  {
    return (new String("38%"));
  }

  /**
   * null and "" both count as empty; a string of spaces does not.
   */
  public static boolean isEmpty(String s)
  {
    return ((null == s) || (0 == s.length()));
  }

  /**
   * Indicate whether the changes have been commited
   */
  public boolean isCommitted()
  {
    return m_committed;
  }

  public void setCommitted(boolean b)
  {
    m_committed = b;
  }

  /**
   * Get the attributes from the request to be set back to request
   */
  public Hashtable getReqAttr()
  {
    return m_reqAttr;
  }

  /**
   * True if the target is installed using advance package method
   * or needs to be uninstalled
   */
  public boolean isSysUserReadOnly()
  {
    return (m_dbconfigObj.isAdvancedInstall() || m_dbconfigObj.needUninstall());
  }

  public String getGroupName()
  {
    return m_dbconfigObj.getGroupName();
  }

  public void setGroupName(String groupName)
  {
    m_dbconfigObj.setGroupName(groupName);
  }

  public String getGroupList(EMConnection conn)
  {
    return m_dbconfigObj.getGroupList(conn);
  }

  /**
   * Opens a connection with the UserName, password and Role properties of the target instance.
   * Returns null when there is no instance or when the connection fails, because the SQLException
   * is swallowed. The caller owns a returned connection and must close it.
   */
  public Connection getDabaseConnection()
  {
    Connection conn = null;
    TargetInstance inst = m_dbconfigObj.getTargetInst();
    if (inst == null)
    {
      return conn;
    }
    String username = inst.getProperty("UserName");
    String password = inst.getProperty("password");
    String role = inst.getProperty("Role");

    try
    {
      conn = m_dbconfigObj.getConnection(username, password, role);
    }
    catch (SQLException e)
    {
      // Do nothing
    }
    return conn;
  }

  public String getSystemName()
  {
    return m_dbconfigObj.getSystemName();
  }

  public void setSystemName(String systemName)
  {
    m_dbconfigObj.setSystemName(systemName);
  }

  public DBConfigObject.Action getAction()
  {
    return m_dbconfigObj.getAction();
  }

  public void setAction(DBConfigObject.Action action)
  {
    m_dbconfigObj.setAction(action);
  }

  /**
   * Returns true in edit mode.
   */
  protected boolean isEditMode()
  {
    return (m_dbconfigObj.isEdit());
  }

  /**
   * Validating Table Space
   *
   * Fails if the temporary tablespace is not valid or
   * the default tablespace is 100% full.
   * @param pageInfo
   * @return - true; if check was successful
   */
  protected boolean validateTablespace(PageInfo pageInfo)
  {
    m_log.debug("Starting the execution of the method validateTablespace");
    HttpServletRequest request = pageInfo.getServletRequest();
    boolean validTbsp = true;
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(),
        request);
    Hashtable<String, String> errors = new Hashtable<String, String>();

    if (!m_dbconfigObj.isTemporaryTablespace())
    {
      validTbsp = false;
      DBConfigController.showMessage(request, "titleText",
          m_dbconfigBundle.getString("VALIDATE_ERROR"), "mainText",
          dbconfigBundle.getString("VALID_TEMP_TABLESPACE"));
      return validTbsp;
    }

    if (m_dbconfigObj.getDefTbspPctUsed() == 100)
    {
      validTbsp = false;
      DBConfigController.showMessage(request, "titleText",
          m_dbconfigBundle.getString("VALIDATE_ERROR"), "mainText",
          dbconfigBundle.getString("DEF_TABLESPACE_SPACE_FULL"));
      return validTbsp;
    }

    m_log.debug("End of executing validateTablespace method");
    return validTbsp;
  }

  protected List<PDBConfigUI> getPdbConfigUIList()
  {
    return (m_pdbConfigUIList);
  }

  protected void addPdbConfigUI(PDBConfigUI pdbUi)
  {
    m_pdbConfigUIList.add(pdbUi);
  }

  /**
   * True only when at least one PDB UI is in the list.
   */
  protected boolean hasPdbConfigUIList()
  {
    return m_pdbConfigUIList != null && m_pdbConfigUIList.size() > 0;
  }

  public void setIsCDBTarget(boolean isCDB)
  {
    m_dbconfigObj.setIsCDBTarget(isCDB);
  }

  public String getCdbTarget()
  {
    return m_dbconfigObj.getIsCDBTarget();
  }

  public String getIsCDBTarget()
  {
    return m_dbconfigObj.getIsCDBTarget();
  }

  public String getContainerDBMarker()
  {
    return "(" + m_dbconfigBundle.getString("CONTAINER_DB_LBL") + ")";
  }

  // change for multi-target wizard start

  public boolean doAddNewPDB(PageInfo pageInfo){
    if(m_log.isDebugEnabled())
      m_log.debug("start of doAddNewPDB method");
    try
    {
      m_selectedPDBIndex = -1;
      HttpServletRequest request = pageInfo.getServletRequest();
      setClientLocale(NLSUtil.getClientLocale());
      String dbName = (getTargetName() == null)? "" : getTargetName(); 
      String index = String.valueOf(m_pdbConfigUIList.size() + 1);
      String newPDBTargetName = dbName + "_pdb" + index; 
      TargetInstance tgtInstance = new TargetInstance("oracle_pdb", newPDBTargetName);
      tgtInstance.setEmdUrl(m_dbconfigObj.m_current.m_emdURL);
      PDBConfigObject pdbCfgObj = new PDBConfigObject(tgtInstance, m_dbconfigObj.m_current.m_emdURL);
      newPDB = new PDBConfigUI(pdbCfgObj, true, true);
    } 
    catch (Exception e)
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", m_dbconfigBundle.getString("ERROR"));
      errors.put("mainText", e.toString());
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("errors", errors);
      newPDB = null;
      String msg = "Error occurred during new pdb in method \"doAddNewPDB\". The exception message is : " + e.getMessage();
      m_log.error(msg);
      return false;
    }
    if(m_log.isDebugEnabled())
      m_log.debug("end of doAddNewPDB method");
    return true; 
  }
  
  /**
   * Reads the selected row from the "PDBTableData" request data and stores its index, then drops
   * any draft so finish and submit replace the entry at that index. Always returns true.
   */
  public boolean doEditPDB(PageInfo pageInfo){
    if(m_log.isDebugEnabled())
      m_log.debug("start of doEditPDB method");
    HttpServletRequest request = pageInfo.getServletRequest();
    m_selectedPDBIndex = -1;
    //Display the selected pdb's details on UI
    ServletRequestDataSet dataSet =
        new ServletRequestDataSet(request, "PDBTableData");
    m_selectedPDBIndex = SelectionUtils.getSelectedIndex(dataSet);
    newPDB = null;    
    PDBConfigUI ui = null;
    if (m_selectedPDBIndex >= 0)
    {
      ui = m_pdbConfigUIList.get(m_selectedPDBIndex);
    }
    if(m_log.isDebugEnabled())
      m_log.debug("end of doEditPDB method");
    return true;    
  }

  /**
   * Removes the selected PDB from both the UI list and the config object and shows a removed
   * message under its name; no selection or an out-of-range index changes nothing.
   */
  public void doDeletePDB(PageInfo pageInfo){
    if(m_log.isDebugEnabled())
      m_log.debug("start of doDeletePDB method");
    Hashtable info = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet dataSet =
        new ServletRequestDataSet(request, "PDBTableData");
    int selInd = SelectionUtils.getSelectedIndex(dataSet);
    if (selInd >= 0 && selInd < m_pdbConfigUIList.size())
    {
      PDBConfigUI delObj = m_pdbConfigUIList.remove(selInd);
      m_dbconfigObj.deletePDB(delObj.getConfigObject());
      info.put(delObj.getTargetName(), m_dbconfigBundle
          .getString("REMOVED_PDB"));
      request.setAttribute("info", info);
    }
    if(m_log.isDebugEnabled())
      m_log.debug("end of doDeletePDB method");
  }

  /**
   * Empties both the UI list and the config object's PDB list, then reports success.
   */
  public void doDeleteAllPDB(PageInfo pageInfo){
    if(m_log.isDebugEnabled())
      m_log.debug("start of doDeleteAllPDB method");
    m_pdbConfigUIList.clear();
    m_dbconfigObj.doDeleteAllPDB();    
    Hashtable info = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    info.put("titleText", m_dbconfigBundle
        .getString("SUCCESS"));
    info.put("mainText", m_dbconfigBundle
        .getString("REMOVED_ALL_PDB"));
    pageInfo.getServletRequest().setAttribute("info", info);
    if(m_log.isDebugEnabled())
      m_log.debug("end of doDeleteAllPDB method");
  }

  /**
   * In add mode it appends m_currentPDB, not newPDB, so the working copy must have been set
   * through getCurrentPDB or setCurrentPDB first. In edit mode it replaces the entry at the
   * selected index. Either way the draft, working copy and selection are cleared afterwards.
   */
  public void doFinishPDB(PageInfo pageInfo){
    if(m_log.isDebugEnabled())
      m_log.debug("start of doFinishPDB method");
    if(newPDB != null)
    {
      m_pdbConfigUIList.add(m_currentPDB);
      m_dbconfigObj.addPdbConfigObject(m_currentPDB.getConfigObject());
      Hashtable info = new Hashtable();
      info.put("titleText", m_dbconfigBundle
          .getString("SUCCESS"));    
      info.put(m_currentPDB.getTargetName(), m_dbconfigBundle
          .getString("ADD_PDB"));
      pageInfo.getServletRequest().setAttribute("info", info);
    } else if (m_selectedPDBIndex >= 0 )
    {
      m_pdbConfigUIList.set(m_selectedPDBIndex, m_currentPDB);
      // Writes the config object's list directly at the same index, so both lists stay aligned
      // entry for entry.
      m_dbconfigObj.m_pdbConfigObjects.set(m_selectedPDBIndex, m_currentPDB.getConfigObject());
    } 
    m_currentPDB = null;
    newPDB = null;
    m_selectedPDBIndex = -1;
    if(m_log.isDebugEnabled())
      m_log.debug("end of doFinishPDB method");
  }

  /**
   * Same write-back as doFinishPDB, but publishes no message.
   */
  public void doSubmitPDB(){
    if(m_log.isDebugEnabled())
      m_log.debug("start of doSubmitPDB method");
    if(newPDB != null)
    {
      m_pdbConfigUIList.add(m_currentPDB);
      m_dbconfigObj.addPdbConfigObject(m_currentPDB.getConfigObject());
    } else if (m_selectedPDBIndex >= 0 )
    {
      m_pdbConfigUIList.set(m_selectedPDBIndex, m_currentPDB);
      m_dbconfigObj.m_pdbConfigObjects.set(m_selectedPDBIndex, m_currentPDB.getConfigObject());
    } 
    m_currentPDB = null;
    newPDB = null;
    m_selectedPDBIndex = -1;
    if(m_log.isDebugEnabled())
      m_log.debug("end of doSubmitPDB method");
  }

  /**
   * Drops the draft and working copy without touching either list.
   */
  public void doCancelPDB(){
    m_currentPDB = null;
    newPDB = null;
    m_selectedPDBIndex = -1;
    if(m_log.isDebugEnabled())
      m_log.debug("completed - doCancelPDB method");
  }

  /**
   * A draft takes precedence over the selection. The selected index is used without a range check,
   * so it must come from the current list.
   */
  public PDBConfigUI getSelectedPDB(){
    if(newPDB != null)
      return newPDB;
    PDBConfigUI pdbCfgUi = null;
    if (m_selectedPDBIndex >= 0)
    {
      pdbCfgUi = (PDBConfigUI) getPdbConfigUIList().get(m_selectedPDBIndex);
    } else {
      return null;
    }
    return pdbCfgUi;
  }

  /**
   * Clones the selected PDB once and then returns that clone, so page edits change only the copy
   * until it is written back.
   */
  public PDBConfigUI getCurrentPDB(){  
    if(m_currentPDB == null)
    {
      PDBConfigUI pdbCfgUi = getSelectedPDB();
      if (pdbCfgUi == null)
        return null;
      else
        m_currentPDB = (PDBConfigUI) pdbCfgUi.clone();        
    }
    return m_currentPDB;    
  }

  public void setCurrentPDB(PDBConfigUI currPDB){
    m_currentPDB = currPDB;
  }
  
  /**
   * Gives the table a valid row to highlight: an out-of-range or unset index becomes 0.
   */
  public int getSelectedPDBIndexForUI()
  {
    if (m_selectedPDBIndex >= 0 && m_selectedPDBIndex < m_pdbConfigUIList.size())
    {
      return m_selectedPDBIndex;
    }
    return 0;
  }

  public int getSelectedPDBIndex(){
    return m_selectedPDBIndex;
  }  
  
  /**
   * A container target allows the test only when there are privileges on its parent database, a
   * pluggable one never, and any other type always. A PDBException is logged and the previous
   * value returned.
   */
  public boolean getShowTest()
  {
    try
    {
      if (TargetUtils.isContainerType(this.getTargetName(), this.getTargetType()))
      {
        ConsolidatedDB conDB = TargetUtils.getParentDatabase(this.getTargetName(), this.getTargetType());
        m_showTest = TargetUtils.hasPrivsForTarget(conDB.getTargetName(), conDB.getTargetType());
      }
      else if (TargetUtils.isPluggableDB(this.getTargetName(), this.getTargetType()))
      {
        m_showTest = false;
      }
      else
        m_showTest = true;
    }
    catch (PDBException e)
    {
      m_log.error(e.getMessage());
    }
    return m_showTest;
  }
  public void setSelectedPDBIndex(int selectedPDBIndex){
    m_selectedPDBIndex= selectedPDBIndex;    
  }  
  
  public void doShowHidePDBs(){
    if(m_showPDBs)
    {
      m_showPDBs = false;
    } else {
      m_showPDBs = true;      
    }    
  }
  
  public void doShowHideCDB(){
    if(m_showCDB)
    {
      m_showCDB = false;
    } else {
      m_showCDB = true;      
    }    
  }
  
  public boolean getShowPDBs(){
    return m_showPDBs;    
  }
  
  public boolean getShowCDB(){
    return m_showCDB;    
  }
  
  protected boolean isPDBSaveMode()
  {
    return m_dbconfigObj.isPDBSaveMode();
  }

  public boolean getIsPDBSaveMode()
  {
    return isPDBSaveMode();
  }

  protected void setPDBSaveMode(boolean isPDBSaveMode)
  {
    m_dbconfigObj.setPDBSaveMode(isPDBSaveMode);
  }
  
  /**
   * Reads the CDB's containers and adds a PDB UI for each one whose service name, ignoring the
   * domain, matches no listed PDB. The query runs only when both username and password are set;
   * otherwise nothing is read and the not-found message is shown. New entries get Name,
   * ServiceName and IS_ROOT properties and go into both lists.
   */
  public void doSyncAllPDB(PageInfo pageInfo)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("start of doSyncAllPDB method");
    int countNewPdbs = 0;
    TargetInstance tgtIns = m_dbconfigObj.m_current.m_targetInst;
    if (tgtIns == null)
      return;
    HttpServletRequest request = pageInfo.getServletRequest();
    TargetProperties props = tgtIns.getProperties();
    String username = props.getValue("UserName");
    String password = props.getValue("password");
    String role = props.getValue("Role");
    EMConnection conn = null;
    PreparedStatement stmt = null;    
    ResultSet result = null;
    try
    {
      if(!(isEmpty(username) || isEmpty(password))){
        conn = m_dbconfigObj.getConnection(username, password, role);   
        // The first row is the current container with the unique name plus the domain when one is
        // set, marked IS_ROOT 'YES'. The other rows are the containers other than the seed and
        // root, with a matching service name or a name-based one. ORDER BY IS_ROOT DESC puts the
        // 'YES' row first.
        stmt = conn.prepareStatement("select sys_context('USERENV','CON_NAME') as NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME') || '.' || sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME')) as SERVICE_NAME, 'YES' as IS_ROOT from dual \n" +
                "union select a.name as NAME, NVL(b.NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), a.name || '.' || sys_context('USERENV','DB_DOMAIN'), a.name)) as SERVICE_NAME, 'NO' as IS_ROOT from v$containers a LEFT JOIN v$services b ON a.name = b.pdb where a.name <> 'PDB$SEED' and a.name <> 'CDB$ROOT' and (b.name is null or regexp_like(b.name,'^'||a.name||'$|^'||a.name||'\\.', 'i')) " +
                "ORDER BY IS_ROOT DESC");
        result = stmt.executeQuery();
      }
      // put to Hashtable
      Hashtable info = new Hashtable();      
      // result stays null when the query was skipped, so the loop is skipped as well.
      while(result!=null && result.next()){
        String name = result.getString(1);
        String serviceName = result.getString(2);
        String isRoot = result.getString(3);
        //Verify that the pdb is already added and exists in the current page
        boolean matchFound = false;
        for(int i=0; i<m_pdbConfigUIList.size(); i++)
        {
          PDBConfigUI pdbUi = m_pdbConfigUIList.get(i);
          String tgtName = pdbUi.getProperty("Name");          
          String pdbServiceName = pdbUi.getProperty("ServiceName");
          if(DBConfigUtil.equalsIgnoreDomain(pdbServiceName, serviceName))
          {              
            matchFound = true;
            break;
          }
        }
        if(matchFound){
          continue;
        } else {
          //generate uniqueTargetName from current target name and pdb name : target_pdbName
          // If that target name already exists, a suffix is added:
          // target_pdbName_index
          countNewPdbs++;
          // The new name is the CDB target name plus "_" plus the container name. If that name
          // is already taken, the smallest free numeric suffix is appended. For example, with
          // "cdb1_SALES" and "cdb1_SALES_1" present, index is 2 and the new name is
          // "cdb1_SALES_2".
          String pdbTgtName = tgtIns.getName()+"_"+ name;          
          int index = 0;
          // Setting i to -1 makes the loop restart at 0 after each suffix bump, so the whole list
          // is checked again for the new candidate; the loop ends only after a full pass finds no
          // match. PDBs added earlier in this call are in the list too, so two containers with the
          // same name get different suffixes.
          for(int i=0; i<m_pdbConfigUIList.size(); i++)
          {
            PDBConfigUI pdbUi = m_pdbConfigUIList.get(i);
            String tgtName = pdbUi.getTargetName();            
            String candidate = (index > 0) ? pdbTgtName + "_" + index : pdbTgtName;
            if(candidate.equals(tgtName))
            {
              index++;
              i = -1;
            }
          }          
          if(index > 0)
            pdbTgtName+= ("_"+index);
          TargetInstance tgtInstance = new TargetInstance("oracle_pdb", pdbTgtName);
          tgtInstance.setEmdUrl(m_dbconfigObj.m_current.m_emdURL);
          tgtInstance.addProperty(new TargetProperty("Name", name));
          tgtInstance.addProperty(new TargetProperty("ServiceName", serviceName));
          tgtInstance.addProperty(new TargetProperty("IS_ROOT", isRoot));
          PDBConfigObject newPdbCfgObj = new PDBConfigObject(tgtInstance, m_dbconfigObj.m_current.m_emdURL);           
          PDBConfigUI newPdbUi = new PDBConfigUI(newPdbCfgObj, true, true);
          m_pdbConfigUIList.add(newPdbUi);
          m_dbconfigObj.addPdbConfigObject(newPdbUi.getConfigObject());
        }
      }
      
      // The count covers only PDBs added in this call, not the ones already listed.
      if(countNewPdbs > 0){
        info.put("mainText", countNewPdbs + " "+ m_dbconfigBundle
            .getString("FOUND_NEW_PDB"));
      }
      else{
        info.put("mainText", m_dbconfigBundle
            .getString("NOT_FOUND_NEW_PDB")); 
      }
      pageInfo.getServletRequest().setAttribute("info", info);      
    }
    catch (Exception e)
    {
      Hashtable errors = new Hashtable();
      m_log.error("Error ocurred during doSyncAllPDB method :");
      if(e!= null && e.getMessage() != null)
      {
        errors.put("mainText", m_dbconfigBundle
            .getString("AUTO_ADD_ERR_MSG") + e.getMessage());
        logStackTrace(e);
      }
      errors.put("titleText", m_dbconfigBundle.getString("ERROR"));
      pageInfo.getServletRequest().setAttribute("errors", errors);
    }
    finally
    {
      // Statement, result set and connection are closed together whether the sync succeeded or
      // failed.
      JDBCUtil.close(conn, stmt, result);
    }
    if(m_log.isDebugEnabled())
      m_log.debug("end of doSyncAllPDB method");
    return;
  }

  /* This method handles the test conn action for PDB from CDB page. */
  protected boolean doTestConnPDBFromCDBPage(PageInfo pageInfo)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("Inside doTestConnPDBFromCDBPage method");

    HttpServletRequest request = pageInfo.getServletRequest();
    /* Select the pdb */
    PDBConfigUI pdbToBeTested = null;
    ServletRequestDataSet dataSet =
        new ServletRequestDataSet(request, "PDBTableData");
    int pdbIndex = SelectionUtils.getSelectedIndex(dataSet);
    if (pdbIndex >= 0 && pdbIndex < m_pdbConfigUIList.size())
    {
      pdbToBeTested = (PDBConfigUI) m_pdbConfigUIList.get(pdbIndex);
      if (pdbToBeTested == null)
        return false;
      return doTestConnectionPDB(pageInfo, pdbToBeTested);
    }
    /* End Select the pdb */
    return false;
  }
  
  /**
   * Tests the PDB being edited; returns false when there is no working copy.
   */
  protected boolean doTestConnPDBMntrCfg(PageInfo pageInfo)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("Inside doTestConnPDBMntrCfg method");
    
    /* get currently selected pdb */
    if (m_currentPDB == null)
      return false;

    return doTestConnectionPDB(pageInfo,  m_currentPDB);
  }

  /**
   * Tests the PDB with the CDB's credentials and a connect descriptor pointed at the PDB's service
   * name, also passing its preferred connect string and the check limit. The mainText of "errors",
   * or of "info" when there are no errors, is then moved under the PDB's target name. Example:
   * mainText "Connected" becomes key "cdb1_SALES".
   */
  protected boolean doTestConnectionPDB(PageInfo pageInfo, PDBConfigUI pdbToBeTested)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("start of doTestConnectionPDB method");

    boolean validPDBConn = false;
    HttpServletRequest request = pageInfo.getServletRequest();

    TargetInstance tgtIns = m_dbconfigObj.m_current.m_targetInst;
    if (tgtIns == null)
      return false;

    TargetProperties props = tgtIns.getProperties();
    String username = props.getValue("UserName");
    String password = props.getValue("password");
    String role = props.getValue("Role");

    DBConnectDescriptorBuilder connDescBuilder = this.m_dbconfigObj.getPDBConnectDescriptor();
    String serviceName = pdbToBeTested.getProperty("ServiceName");
    connDescBuilder.useThisServiceName(serviceName);
    String strConnectString = connDescBuilder.getConnectDescriptor();
    String prefConnectString = pdbToBeTested.getProperty("PreferredConnectString");

    String maxChecksForCompletion = String.valueOf(this.m_dbconfigObj.getMAX_CHECKS_FOR_COMPLETION());
    HashMap<String,String> connProps = new HashMap<String,String>();
    connProps.put("UserName", username);
    connProps.put("password", password);
    connProps.put("Role", role);
    connProps.put("PreferredConnectString", prefConnectString);
    connProps.put("ConnectString", strConnectString);
    connProps.put("maxChecksForCompletion", maxChecksForCompletion);

    validPDBConn = pdbToBeTested.testConnection(pageInfo, connProps);
    
    Hashtable tbl = (Hashtable) request.getAttribute("errors");
    if (tbl == null)
      tbl = (Hashtable) request.getAttribute("info");
    if (tbl != null)
    {      
      String msgText =  (String) tbl.get("mainText");
      if (msgText != null)
      {
        tbl.remove("mainText");
        tbl.put(pdbToBeTested.getTargetName(), msgText);
      }
    }

    if(m_log.isDebugEnabled())
      m_log.debug("end of doTestConnectionPDB method");

    return validPDBConn;
  }

  /* Handles the edit pdb event on the main monitoring configuration page */
  protected void doEditPDBMntrConfigOnly(String target_name)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("start of doEditPDBMntrConfigOnly method");

    if (target_name == null)
      return;
    m_selectedPDBIndex = -1;
    for (int i = 0; i < m_pdbConfigUIList.size(); i++)
    {
      PDBConfigUI pdbUi = m_pdbConfigUIList.get(i);
      String tgtName = pdbUi.getTargetName();
      if (target_name.equals(tgtName))
      {
        m_selectedPDBIndex = i;
        break;
      }
    }
    
    if(m_log.isDebugEnabled())
      m_log.debug("end of doEditPDBMntrConfigOnly method");

    return;
  }
  
  public boolean getShowCDBContext()
  {
    return m_dbconfigObj.getShowCDBContext();
  }
   
  // change for multi-target wizard end

}
