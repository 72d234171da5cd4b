package oracle.sysman.db.dg.crt;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.rsc.DGCloneMsg;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.ConnectBean;
import oracle.sysman.db.dg.util.ConnectException;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGConnectionMgr;
import oracle.sysman.db.dg.util.DGCredentialsMgr;
import oracle.sysman.db.dg.util.DGRemoteCtrl;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.rsc.convert.ConvertMsg;
import oracle.sysman.db.uix.DBCredentialsManager;
import oracle.sysman.db.util.dbclone.DBCloneBean;
import oracle.sysman.db.util.dbclone.DBCloneConstants;
import oracle.sysman.db.util.dbclone.DBCloneUIDataSource;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;

/**
 *
 *
 * This class collects the create standby database wizard data and executes
 * the mechanism to wait for creation to complete.
 *
 */
public class CreateBean extends DBCloneBean
  implements DBCloneConstants
{

  // Constants
  public static final String NAME= "dataguardCreateBean";

  public static final int EXISTING= 0, PHYSICAL= 1 , LOGICAL= 2, BU_ONLY= 3, SNAPSHOT= 4;
  public static final String REG_DEST= "REG_DEST", REC_AREA= "REC_AREA",PRIMARY="PRIMARY",STANDBY="STANDBY";
  public static final String CLONE_JOB_NAME = "DataGuardCreateStandby";
  public static final String CLONE_JOB_NAME_BU_ONLY = "DataGuardBackup";

  private static final String FLASH_CHECK_SQL = "select FLASHBACK_ON from v$database";

  public static final String CREDS_INSTANCE_STBY_DB_CREDS = "stbyDBCreds";

  private static int NUM_PAGES_NEW = 6, NUM_PAGES_EXISTING = 3, NUM_PAGES_BU_ONLY = 3;
  private int NUM_PAGES = NUM_PAGES_NEW;
  private int page = 1;

  private int createType = PHYSICAL;

  private boolean needPrimaryLogin;
  private boolean enableFlashback;
  private boolean showFlashback;

  private boolean is10i;
  private boolean is102;
  private boolean is11g;
  private boolean is11107;  // 11.1.0.7 or higher
  private boolean is112;
  private boolean is120;
  private boolean is21c;   // 21c or higher version

  private ConfigInfo configInfo;
  private int numSites;
  private String refererURL;
  private DBTableUI dbTable;
  private LogDestTable logTable;
  private CreateConfigBean addBean;

  // The following will hold
  // the details of the primary
  // database

  private StandbyTargetInfo prmyInfo;
  private StandbyTargetInfo prmyRACInfo;

  private String configName;
  private String clusterName;

  private String contextTarget;
  private String origContextTarget;
  private String contextType;

  private EMConnection stbySess;
  private EMConnection prmySess;
  private EMConnection contextSess;


  private int selectedExisting = 0;
  private int selectedHome = 0;

  private DGConnectionMgr connMgr = new DGConnectionMgr();
  private DGCredentialsMgr dgCredMgr;

  private String destSidOrig;
  private String destType = REC_AREA;
  private String buLoc = PRIMARY;

  private String        sizeUnits        = "M";  // Def is MB.
  private boolean       alreadyWarned;
  private boolean       autoDelete       = true;
  private boolean       destSet2,brokerSet ;

  private String       oldDestSid;
  private String       origDestOracleHome;
  private String       origDestHostName;

  private String spName;
  public ResourceBundle m_DGBundle;

  private boolean overrideShowLogDestTable = false;
  private boolean metadataFilesWarn = false;

  private String dGAddress = "";
  private boolean advancedOptions;

  private boolean m_createSnapshot;
  private boolean m_usingBroker = true;   // true if the configuration already uses the broker
  private boolean m_useBroker = true;     // true by default
  private boolean m_useSYSDBAMonCreds;
  private String m_mntrUserName = null;
  private String m_mntrPassword = null;
  private String m_mntrConfirmPassword = null;
  private String m_mntrCreds = "NORMAL_CREDS";
  private String[] m_bPrmyCreds = null;
  private String m_pmryDGAddressSelection = "EM_CONNECT_IDENTIFIER";
  private String m_stbyDGAddressSelection = "EM_CONNECT_IDENTIFIER";
  private String m_defaultPmryDGAddress = null;
  private String m_newPrmyBrokerMetadataFilesLoc = null;
  private String m_prmyBrokerMetadataFilesLoc = "";
  private String m_prmyBrokerMetadataFilesLocOrig = "";
  private Boolean m_showPrmyBrokerMetadataFilesLoc = null;
  private String m_stbyBrokerMetadataFilesLoc = "";
  private String m_stbyBrokerMetadataFilesLocOrig = "";
  private Boolean m_showStbyBrokerMetadataFilesLoc = null;
  private String m_prmyArchDest = "";
  private String m_prmyArchDestOrig = "";
  private Boolean m_showPrmyArchDest = null;

  private boolean m_isJobStep;  // true when created from a job step
  private ServletContext m_dpServletContext;

  public ArrayList<String> m_dirValidatedList = new ArrayList<String>(4);


  public CreateBean()
  {
    initDG();
  }

  public CreateBean(OracleConnection repConn, EMConnection sess)
  {
    initDG();
    setEMConnection(sess);
    setRepConnection(repConn);
    m_isJobStep = true;
  }

  public CreateBean(OracleConnection repConn, EMConnection sess, boolean emcliJobStep)
  {
    this(repConn, sess);
    m_isEMCLIJobStep = emcliJobStep;
  }

  public CreateBean(PageInfo pageInfo)
  {
    m_pageInfo = pageInfo;
    initDG();
  }

  public CreateBean(ServletContext ctxt)
  {
    m_dpServletContext = ctxt;
    initDG();
  }

  private void initDG(){
    m_cloneContext = false;
    setRegisterDatabase(false);
    setBackupType("BS_RMAN");      // default backupset

    initScheduleBean();
  }

  /**
   * sets the connection for primary EM session
   *
   * @param conn EMConnection to target database
   */
  public void setEMConnection(EMConnection conn)
  {
    prmySess = conn;

    // The parent connection is set only the first time.
    if (super.getBeanEMConnection() == null)
      super.setBeanEMConnection(conn);

    needPrimaryLogin = false;

    contextSess = conn;
    // Version flags come from the session passed in; later checks all depend on this session.
    is10i = contextSess.isVersionEqualOrHigher("10.0.0");
    is102 = contextSess.isVersionEqualOrHigher("10.2.0");
    is11g = contextSess.isVersionEqualOrHigher("11.0.0");
    is11107 = contextSess.isVersionEqualOrHigher("11.1.0.7");
    is112 = contextSess.isVersionEqualOrHigher("11.2.0");
    is120 = contextSess.isVersionEqualOrHigher("12.0.0");
    is21c = contextSess.isVersionEqualOrHigher("21.0.0");
  }

  /**
   * isJobStep
   *
   * @return true if CreateBean is executed from a job step, false otherwise.
   */
  boolean isJobStep() {
    return m_isJobStep;
  }

  /**
   * getRepConnection
   *
   * @return OracleConnection instance to Repository database.
   */
  public OracleConnection getRepConnection()
  {
    try {
      if (m_pageInfo != null)
        return StandbyUtil.getRepConnection(m_pageInfo);
      return super.getRepConnection();
    }
    catch (SQLException e) {

      StandbyUtil.logger.error("CreateBean.getRepConnection: " + e.getMessage());

    }
    return null;
  }

 /**
  * initBundle
  *
  */
  public void initBundle()
  {
    m_DGBundle = ResourceBundle.getBundle(DGMsg.class.getName(), getBeanLocale());

    super.initBundle();

    if (dgCredMgr == null)
      dgCredMgr = new DGCredentialsMgr(m_DGBundle);
  }

 /**
  * Method to create new Clone Bundle, for downstream clone job
  *
  */
  protected ResourceBundle initConvertBundle()
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("CreateBean.initConvertBundle()");
    ResourceBundle dgbundle =
      ResourceBundle.getBundle(DGCloneMsg.class.getName(), getBeanLocale());

    ResourceBundle clonebundle =
      ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), getBeanLocale());

    ResourceBundle convbundle =
      ResourceBundle.getBundle(ConvertMsg.class.getName(), getBeanLocale());

    /*
        * #update clonebundle and its parent's contents
        * #convertbundle and its parent's contents
        */
    setContents(dgbundle, clonebundle, false);
    setContents(dgbundle, convbundle, false);

    //update parent's contents (English only)
    ResourceBundle clonebundle_US =
      ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), Locale.ENGLISH);

    ResourceBundle convbundle_US =
      ResourceBundle.getBundle(ConvertMsg.class.getName(), Locale.ENGLISH);

    setContents(dgbundle, clonebundle_US, false);
    // Only the last copy marks the child bundle initialized.
    setContents(dgbundle, convbundle_US, true);

    return dgbundle;
  }

  /**
   * setContents
   *
   * Method to share resource bundle contents.
   *
   *
   * @param child: the resourcebundle to be updated
   * @param parent: the parent resourcebundle
   * @param done: to mark if the last one is updated
   */
  private void setContents(ResourceBundle child, ResourceBundle parent, boolean done)
  {
    try
    {
      // Reflection is used so any bundle classes with getContents/setContents/setInitialized can
      // share content; any failure is only logged.
      final Method mget = parent.getClass().getMethod("getContents");
      final Method iset = child.getClass().getMethod("setInitialized",
        new Class []{Boolean.class});
      final Method mset = child.getClass().getMethod("setContents",
        new Class []{Object[][].class});
      if ((mget != null) && (mset != null))
      {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("CreateBean.getContents(): preparing content");

        Object content = mget.invoke(parent);

        Object[] arg = new Object[] { (Object[][])content };

        mset.invoke(child, arg);

        if(done)
        {

          Object[] arg2 = new Object[]{ new Boolean(true)};

          iset.invoke(child, arg2);

        }

        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("CreateBean.getContents(): returning content");
      }
      else
      {

        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("CreateBean.getContents(): returning null");
      }
    }
    catch (Exception e)
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("CreateBean.getContents(): Exception: "+e.getMessage());
    }
  }

  public ResourceBundle getCloneBundle()
  {
    return getConvertBundle();
  }

  public ResourceBundle getBundle()
  {
    if (m_DGBundle == null)
      initBundle();

    return m_DGBundle;
  }

  //
  // Accessors and Modifiers
  //

  /**
   * getConfigName
   *
   * @return name of configuration used by Data Guard
   */
  public String getConfigName()
  {
    return configName;
  }

  /**
   * setConfigName
   *
   * Set name of configuration used by Data Guard
   * @param _name Name of configuration
   */
  public void setConfigName(String _name)
  {
    configName = _name;
  }

  //---------------------------------------------------------------------------

  /**
   * @return destination directory for standby archivelogs
   */
  public String getStbyArchDest()
  {
    return addBean.getStbyArchDest();
  }

  public String getStbyArchDestDisplay()
  {
    String val = getStbyArchDest();
    // Drops any leading "+" so a disk group shows without its prefix, e.g. "+DATA" shows as
    // "DATA".
    return val.substring(val.indexOf("+") + 1);
  }

  public String getStbyArchLOV()
  {
    if (getConvertASMFlag())
      return "startLov('stbyArchDest', 'ListDiskGroup')";
    return "setLovName(document.forms[0].stbyArchDest.name); setFetchType('dir'); openWindow(window, '../../page/rfs/postBackWithEvent', 'lovWindow', {width:750, height:550}, true, 'dialog', '');";
  }

  public String getPrmyArchLOV()
  {
    if (getConvertASMFlag())
      return "startLov('prmyArchDest', 'ListDiskGroup')";
    return "setLovName(document.forms[0].prmyArchDest.name); setFetchType('dir'); openWindow(window, '../../page/rfs/postBackWithEvent', 'lovWindow', {width:750, height:550}, true, 'dialog', '');";
  }


  /**
   * Set destination for standby archivelogs
   *
   * @param _name New archive log destination
   */
  public void setStbyArchDest(String _name)
  {
    addBean.setStbyArchDest(_name);
  }

  /**
   * getDestType
   *
   * @return recovery area type (Recovery Area, Log_Archive_Dest)
   */
  public String getDestType()
  {
    return destType;
  }

  /**
   * setDestType
   *
   * Set recovery area type (Recovery Area, Log_Archive_Dest)
   * @param val Type, recovery area or log_archive_dest
   */
  public void setDestType(String val)
  {
    destType = val;

    // Reset m_stbyBrokerMetadataFilesLocOrig whenever the stby archive dest or
    // rec area choice is updated.
    m_stbyBrokerMetadataFilesLocOrig = "";
  }

  /**
   * getBuLoc
   *
   * @return location for backupset storage
   */
  public String getBuLoc()
  {
    return buLoc;
  }

 /**
  * setBuLoc
  *
  * Set location for backupset storage
  *
  * @param val Location for backupset storage
  */
  public void setBuLoc(String val)
  {
    buLoc = val;
  }

 /**
  * @return true if backup set location is to be shown.
  */
  public boolean getShowBackupSetLocation(){
    return (!getIsExBkpOnStby() &&
       (getIsNewBackupStaging() || getIsExistingSavedBackup() || getIsExistingRMANBackup()));
  }

 /**
  * @return true if source database is existing backup
  *  and backup files on standby.
  */
  public boolean getIsExBkpOnStby() {
    return useExistingBackup() && buLoc.equals(STANDBY);
  }

 /**
  * @return true if existing backups files location or existing rman backups file option is on
  */
  public boolean getShowExBkpLocOnSrc() {
    return !useExistingBackup() || (useExistingBackup() && getIsExistingRMANBackup());
  }

 /**
  * @return true if new backups files staging area or requirement of STBY env.
  */
  public boolean getShowNewBsStagingArea() {
    return !getIsStandbyCreation() || super.getIsNewBackupStaging();
  }

 /**
  * @return true if existing backups file location is on standby or regular file system option is on
  */
  public boolean getShowExBkpLocOnDest() {
    return useExistingBackup() && !getIsExistingRMANBackup();
  }

  /**
   * getExistingBuCredRef
   * 
   * @return EMCredentialReference credentials for existing backupset host
   * @see DBCloneBean#getExistingBuCredRef
   */
  protected EMCredentialReference getExistingBuCredRef()      
        throws EMCredentialException {
    if(buLoc.equals(PRIMARY))
      return getSrcHostCredRef();
    else
      return getDestHostCredRef(); 
  }

  /**
   * getExistingBuHost
   * 
   * @return String hostname for existing backupset
   * @see DBCloneBean#getExistingBuHost
   */   
  protected String getExistingBuHost()
  {
    if(buLoc.equals(PRIMARY))
      return getSrcHostName();
    else
      return getDestHostName(); 
  }   
 
 /**
  * getUseRecArea
  *
  * @return true if this instance is a DG and the user chose to use the recovery area
  *          or OMF option is checked.
  */
  public boolean getUseRecArea() {

    if ((addBean.getShowRecArea() && destType != null && destType.equals(REC_AREA)) ||
        (createType != EXISTING && (getUseOMFFlag() || getConvertASMFlag()) &&  getUseOMFRecArea()) ) {
      return true;
    }
    return false;
  }

 /**
  * getUseRegDest
  *
  * @return true if this instance is a DG and the user chose to use to use
  *               log_archive_dest
  */
  public boolean getUseRegDest()
  {
    return !getUseRecArea();
  }

 /**
  * getDestSize
  *
  * @return Recovery Area size - destsize
  */
  public String getDestSize()
  {
  return addBean.getDestSize();
  }

  public String getRecoveryAreaSizeOmf()
  {
    return getDestSize();
  }

  public String getRecoveryAreaSize()
  {
    return getDestSize();
  }

 /**
  * setDestSize
  *
  * Set Recovery Area size
  *
  * @param val New Recovery area size
  */
  public void setDestSize(String val)
  {
    addBean.setDestSize(val);
  }

 /**
  * getAutoDelete
  *
  * @return true if user chose to allow EM to manage the archivelog area
  */
  public boolean getAutoDelete()
  {
    return autoDelete;
  }

 /**
  * setAutoDelete
  *
  * @param val If true, user chose to allow EM to manage the archivelog area
  */
  public void setAutoDelete(boolean val)
  {
    autoDelete = val;
  }

 /**
  * getSizeUnits
  *
  * @return Units of dest_size(Megabytes ,gigabytes ,tera bytes etc). This
  * variable is used in conjunction with dest_size, (dest_size + sizeUnits).
  */
  public String getSizeUnits()
  {
    return sizeUnits;
  }

 /**
  * setSizeUnits
  *
  * Units of dest_size(Megabytes ,gigabytes ,tera bytes etc). This
  * variable is used in conjunction with dest_size, (dest_size + sizeUnits).
  * @param val Units
  */
  public void setSizeUnits(String val)
  {
    sizeUnits = val;
  }

  public String getRecAreaSize()
  {
    return addBean.getDestSize() + sizeUnits;
  }

  /**
   * getStbyTargetNameMsg
   *
   * @return message for the standby name page; 10g and higher append a second message.
   */
  public String getStbyTargetNameMsg()
  {
    String ret =null;

    if (is10i) {
      ret = m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_NAME_MSG")
       + " " + m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_NAME_MSG2");
    }
    else
      ret = m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_NAME_MSG");

    return ret;
  }

  //---------------------------------------------------------------------------

  /**
   * getStbyArchDestMsg
   *
   * @return Message describing which destination parameter is being set
   * (log_archive_dest or the recovery area).
   */
  public String getStbyArchDestMsg()
  {
    if (getShowRecArea())
      return m_DGBundle.getString("STANDBYARCHDEST_DESC_REC");
    if (getUsingRecArea())
      return m_DGBundle.getString("STANDBYARCHDEST_DESC_REC_IN_USE");
    if (is102 && getIsLogical())
      return m_DGBundle.getString("STANDBYARCHDEST_DESC_LOGICAL_102");

    return m_DGBundle.getString("STANDBYARCHDEST_DESC");
  }

  public boolean getUsingRecArea()
  {
    if (!getIsLogical() && addBean.getUsingRecArea())
    return true;

    return false;
  }


  /**
   * getSpName
   *
   * @return name to use for pathnames and SP_NAME
   */
  public String getSpName()
  {
    if (spName == null && addBean != null)
      return addBean.getSiteName();
    else
      return spName;
  }

  protected String getDbNameForSpfile() {
	    return getSpName();
  }

  /**
   * setSpName
   *
   * Set name to use for pathnames and SP_NAME
   *
   * @param _name New path name
   */
  public void setSpName(String _name)
  {
    spName = _name;
    destSet2 =true;
  }

  /**
   * getShowDBName
   *
   * Should database global name be required
   *
   * @return true if database global name is required
   */
  public boolean getShowDBName()
  {
    return addBean.getShowDBName();
  }

  /**
   * getShowRecArea
   *
   * Should database backup area be required
   *
   * @return true if database backup area is required
   */
  public boolean getShowRecArea()
  {
    return  !getUseOMFFlag() && !getConvertASMFlag() && addBean.getShowRecArea();
  }

  /**
   * getIsDiffHost.
   *
   * @return true if this is a remote standby creation
   */
  public boolean getIsDiffHost() {

    return !m_isSameHost;
  }

  /**
   * getShowSPName
   *
   * Should spName be required
   *
   * @return true if spName is required
   */
  public boolean getShowSPName()
  {
    return addBean.getShowSPName();
  }

  //---------------------------------------------------------------------------
  /**
   * getBackupTypeStr
   *
   * @return String description of source backup type
   */
  public String getBackupTypeStr() {

    if(useExistingBackup()) {
      return m_DGBundle.getString("ADD_DRWIZ_SUMMARY_EXIST_BU");
    }

    return m_DGBundle.getString("ADD_DRWIZ_SUMMARY_NEW_BU");
  }
  //
  // private copies of EMPage methods
  //

 /**
  * getShowHost
  *
  * @return true if RAC/clustering is not required in the destination environment
  */
  public boolean getShowHost(){

    if(m_racTarget != null && createType == EXISTING) return false;

    return true;
  }

 /**
  * getShowStbyHost
  *
  * @return true if standby host should be displayed
  */
  public boolean getShowStbyHost(){
    return addBean.getShowStbyHost();
  }

 /**
  * getShowStbyCluster
  *
  * @return true if cluster target name should be displayed.
  */
  public boolean getShowStbyCluster(){
    return !getShowStbyHost();
  }

 /**
  * Set standby target name
  *
  * @param _name EM target name fro standby database
  *
  */
  public void setStbyTargetName(String _name)  {
    if (addBean != null)
      addBean.setStbyTargetName(_name);
  }

 /**
  * getStbyTargetName
  *
  * @return EM target name fro standby database
  *
  */
  public String getStbyTargetName() {
    return (addBean == null ? null : addBean.getStbyTargetName());
  }

  //
  // public methods
  //

  /**
   * getPage
   *
   * @return step in the wizard
   */
  public int getPage()
  {
    return page;
  }

 public boolean getIs10i() {
   return is10i;
 }

public boolean getIs101OrLower() {

if(TemplateManager.compareVersion(contextSess.getDBVersion(), 
  "10.1.0.0.0") <= 0)
    return true;

  return false;
}

 public boolean getIs102()
  {
    return is102;
  }

  public boolean getIs11g()
  {
    return is11g;
  }

  public boolean getIs112()
  {
    return is112;
  }
  
  public boolean getIs120()
  {
    return is120;
  }

  public boolean getIs21c()
  {
    return is21c;
  }

  
  /**
   * getIs11107. should show 11107 features for physical and logical standby
   *
   * @return true is version is 11.1.0.7 or higher
   */
  public boolean getIs11107()
  {
    return is11107;
  }

  /**
   * getIsPre11g. Should show pre-11g features for physical standby
   *
   * @return true if version is pre-11g
   */
  public boolean getIsPre11g()
  {
    return !is11g;
  }

 /**
  * getIsLogical
  *
  * @return true if creating a logical standby database
  */
  public boolean getIsLogical()
  {
    return (createType == LOGICAL);
  }

 /**
  * getIsPhysical
  *
  * @return true if creating a physical standby database
  */
  public boolean getIsPhysical()
  {
    return (createType == PHYSICAL);
  }

  /**
   * getIsSnapshot
   *
   * @return true if is snapshot standby database
   */
  public boolean getIsSnapshot()
  {
    return (createType == SNAPSHOT);
  }

 /**
  * getShowFlashback
  *
  * @return true if flashback is on for the primary and the option should be shown
  */
 public boolean getShowFlashback(){ return showFlashback; }

  public boolean getEnableFlashback()
 {
   return enableFlashback;
 }

  public void setEnableFlashback( boolean _enableFlashback )
 {
   enableFlashback = _enableFlashback;
 }

 /**
  * getDisplayPage
  *
  * @return page number minus 1
  */
  public int getDisplayPage()
  {
    return page - 1;
  }

  /**
   * setPage
   *
   * Set (next) page in the wizard
   * Page is actually set for the next page, not current
   *
   * @param _page Next page
   */
  public void setPage(int _page)
  {
    page = _page;
  }

  /**
   * getIndex
   *
   * @return page index
   */
  public int getIndex(){ return page - 2 ;}

  /**
   * getCreateTypeStr
   *
   * @return String version of createType
   */

  public String getCreateTypeStr()
  {
    return Integer.toString(createType);
  }

 /**
  * getCreateType
  *
  * @return Method to call in order to add a physical or logical standby
  */

  public int getCreateType()
  {
    return createType;
  }

 /**
  * setCreateTypeStr
  *
  * Set method to call in order to add a physical or logical standby
  * This methods depends on the bean's initialization order in the *InitJSP
  *
  *@param val Type: Physical (1) or Logical standby database (2)
  */
  public void setCreateTypeStr(String val)
  {
    // NUM_PAGES is per instance, so changing the create type changes the page count for this wizard only.
    createType = Integer.parseInt(val);
    if (createType == EXISTING)
      NUM_PAGES = NUM_PAGES_EXISTING;
    else if (createType == BU_ONLY)
      NUM_PAGES = NUM_PAGES_BU_ONLY;
    else
      NUM_PAGES = NUM_PAGES_NEW;
  }

  /**
   * setAlreadyWarned
   *
   * Set instance has been warned about destination not being mounted.
   *
   * @param val true if enqueuebean has warned user that destination is not mounted, false otherwise.
   */
  public void setAlreadyWarned(boolean val)
  {
    alreadyWarned = val;
  }

 /**
  * getAlreadyWarned
  *
  * @return true if enqueuebean has warned user that destination is not mounted, false otherwise.
  */
  public boolean getAlreadyWarned()
  {
    return alreadyWarned;
  }

 /**
  * setConfigInfo
  *
  * Set Data Guard configuration information for configuration.
  *
  * @param info Target configuration information
  *
  * @return false if the maximum number of sites of a Data Guard configuration has been reached.
  */
  public boolean setConfigInfo(ConfigInfo info)
     throws SQLException, VxxStandbyException
  {
    configInfo = info;

    if (configInfo != null)
    {
      DBInfo primary = configInfo.getPrimary();
      StandbyTargetInfo sti =
        StandbyTargetService.getDBTargetInfo(getRepConnection(), primary);

      if (sti == null)
      {
        StandbyUtil.logger.error("CreateBean.setConfigInfo: Cannot find target information for " +
          primary.getName());

        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NO_TARGET_ERR"));
      }

      if ( primary.isRAC() )
      {
        m_racTarget = sti.targetName;
        prmyRACInfo = sti;
      }
      else
      {
        m_srcDbName = sti.targetName;
        prmyInfo = sti;
      }


      if (m_srcDbName == null && m_racTarget == null)
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NO_TARGET_ERR"));

      boolean needlogin = needPrimaryLogin();

      if (needlogin)
        throw new VxxStandbyException(m_DGBundle.getString("SYSDBA_REQUIRED_ERROR"));

      if(rollingUpgradeCheck())
        throw new VxxStandbyException(m_DGBundle.getString("ROLLING_UPGRADE_STATUS"));
     
      // For a RAC primary the instance-level target info is resolved after login, so prmyInfo
      // describes a reachable instance.
      if ( primary.isRAC() && !needlogin )
      {
      	if (m_pageInfo != null)
          m_srcDbName = getDBTargetFromRAC(m_racTarget);
        prmyInfo =
          StandbyTargetService.getDBTargetInfo(getRepConnection(),
            m_srcDbName, "oracle_database");
      }

      numSites = configInfo.getDBSize();

      // Before 11.2 a configuration with 10 databases is full, so no site can be added and false
      // is returned.
      if (! is112 && numSites == 10)
      {
        Hashtable<String,String> errors = new Hashtable<String,String>();

        errors.put(m_DGBundle.getString("ERROR"),
          m_DGBundle.getString("ADD_DRWIZ_MAXSITES_ERROR"));

        HttpServletRequest request = null;

        if (m_pageInfo != null)
        {
            request = m_pageInfo.getServletRequest();
            request.setAttribute("errors", errors);
        }

        return false;
      }

      checkFlashback();
    }

    return true;
  }

  /**
   * Checks and updates the flashback related variables.
   */
 protected void checkFlashback()
 {
   if ( ( prmySess != null ) && ( showFlashback == false ) )
   {
     try
     {
       String[] res = StandbyUtil.executeQuery(prmySess,FLASH_CHECK_SQL);
       if (res != null && res[0] != null && res[0].trim().equalsIgnoreCase("YES"))
       {
         showFlashback = true;
         enableFlashback = true;
       }
     }
     catch(SQLException e)
     {
       if (StandbyUtil.logger.isDebugEnabled())
         StandbyUtil.logger.debug("CreateBean.checkFlashback(): SQLException: "+e.getMessage());
     }
   }
 }

 /**
  * setPrmyTarget
  *
  * Set source (primary) database EM target name
  *
  * @param val EM target name
  *
  * @throws SQLException if primary is rac--need to log into active instance to get catalog
  */

  public void setPrmyTarget( String val, String type )
    throws SQLException, VxxStandbyException
  {
    setPrmyTarget(val,type,false);
  }

  /**
   * setPrmyTarget
   *
   * Set source (primary) database EM target name
   *
   * @param val EM target name
   * @param type EM target type
   * @param skipLoginCheck skip login check
   *
   * @throws SQLException if primary is rac--need to log into active instance to get catalog
   */

    public void setPrmyTarget( String val, String type, boolean skipLoginCheck )
      throws SQLException, VxxStandbyException
    {
      // If type is null, derive it from the cluster_database parameter.
     if (type == null)
     {
       type = "oracle_database";
       String rac = contextSess.getDatabaseParameter("cluster_database");
       if (rac != null && rac.equalsIgnoreCase("TRUE"))
         type = "rac_database";
     }

     if(skipLoginCheck) // Context source database
       setContextTarget(val,type);

     if( type.equals("rac_database") )
     {

       m_racTarget = val;
       configName = m_racTarget;

       prmyRACInfo =
         StandbyTargetService.getDBTargetInfo(getRepConnection(),
           m_racTarget, "rac_database");

       clusterName = prmyRACInfo.ClusterName;
     }
     else
     {

       m_srcDbName = val;

       prmyInfo =
         StandbyTargetService.getDBTargetInfo(getRepConnection(),
           m_srcDbName, "oracle_database");

       configName = m_srcDbName;

     }


     boolean needlogin = true;

     if (skipLoginCheck)
       needlogin = false;
     else
       needlogin = needPrimaryLogin();

     if (type.equals("rac_database") && !needlogin )
     {

       m_srcDbName = getDBTargetFromRAC(m_racTarget);
       prmyInfo =
         StandbyTargetService.getDBTargetInfo(getRepConnection(),
           m_srcDbName, "oracle_database");
     }
  }


  /**
   * setContextTarget
   *
   * Sets args to a target with respect to which the wizard was invoked. If creating a new standby
   * via an existing standby, this target may be different from the target with which the clone was
   * initiated (the new standby's primary is the contextTarget).
   *
   * @param val EM target name
   * @param type Target type
   */
  public void setContextTarget(String val,String type) 
          throws VxxStandbyException,SQLException {

    contextTarget = val;

    if (type == null)
    {
     type = "oracle_database";
     String rac = contextSess.getDatabaseParameter("cluster_database");
     if (rac != null && rac.equalsIgnoreCase("TRUE"))
         type = "rac_database";
    }

    contextType = type;

  }

  /**
   * Get DB target for rac.
   * 
   * @param ractarget RAC target name
   * @return An EM target name for the database instance
   */
   private String getDBTargetFromRAC(String ractarget) 
        throws VxxStandbyException,SQLException
   {
     Vector instlist =
       RacTargetUtil.getComps(getRepConnection(), ractarget, "rac_database");

     String[] prmycreds = getPrmyCreds();

     if (prmycreds == null)
       throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_PRMY_CREDS_ERROR"));

     // Instances are tried in order; the first one that accepts the primary credentials is
     // returned, and its test connection is closed at once.
     for(int i = 0; i < instlist.size(); i++) {
       String dbtarget = (String)instlist.elementAt(i);

       StandbyTargetInfo info = StandbyTargetService.getDBTargetInfo(
                                  getRepConnection(),dbtarget,"oracle_database");

       if (info != null) {
         // This writes into the array returned by getPrmyCreds.
         prmycreds[3] = StandbyUtil.getConnectString(info.TNSAddress);
         EMConnection conn = null;
         try {
           conn = StandbyUtil.connectDB(prmycreds);
         } catch (SQLException e) {
           if (StandbyUtil.logger.isDebugEnabled())
             StandbyUtil.logger.debug("CreateBean.getDBTargetFromRAC(): SQLException: " + e.getMessage());
           if (StandbyUtil.logger.isDebugEnabled())
             StandbyUtil.logger.debug("CreateBean.getDBTargetFromRAC(): Connect to RAC inst " + info.targetName + " unsuccessful; trying a different instance");
           continue;
         } finally {
           JDBCUtil.close(conn);
         }
         if (conn == null)
           continue;
          return info.targetName;
       }
     }
     throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NO_TARGET_ERR"));
   }

  public String getPrmyDBName()
  {
    return getPrmyTarget();
  }
 /**
  * getSrcDbDisplayName
  *
  * @return EM target name  for the source(primary) database
  */
  public String getSrcDbDisplayName()
  {
    return getPrmyDBName();
  }

 /**
  * getPrmyTarget
  *
  * @return EM target name for the source(primary) RAC database, or the single instance database
  */
  public String getPrmyTarget()
  {
    if (m_racTarget != null)
      return m_racTarget;

    return m_srcDbName;
  }

 /**
  * Return the RAC target name
  *
  * @return EM target name of the source RAC database
  */
  public String getRACTarget() {
    return m_racTarget;
  }

  /**
   * Returns the cluster name.
   */
 public String getClusterName()
 {
   return clusterName;
 }

 /**
  * getPrmyType
  * 
  * @return EM target type (oracle_database) or (rac_database)
  **/
  public String getPrmyType() {

    if (m_racTarget != null)
      return "rac_database";

    return "oracle_database";
  }
  
  
   public EMCredsSegmentBean initPrimaryCreds() {
	  return initSrcHostCredsBean(m_srcDbName,"oracle_database");
   }

  /**
   * getContextTarget. Get original target with respect to which the wizard was invoked. If creating
   * a new standby via an existing one, this target may be different from the primary DB; this
   * method retrieves its EM target name.
   *
   * @return EM target name  for the source or primary database
   */
  public String getContextTarget()
  {
    return contextTarget;
  }

  /**
   * getContextType
   * 
   * @return EM target type for the source or primary database
   */
  public String getContextType()
  {
    return contextType;
  }

  public String getCreateTitle()
  {
    HttpServletRequest request = m_pageInfo.getServletRequest();
    return StandbyUtil.formatOEMTitle(request,
      m_DGBundle.getString("ADD_DRWIZ_TITLE"));
  }

  /**
   * getArchModeWarn
   *
   * @return determine whether a database not in archivelog mode warning needs to be raised.
   */
  public boolean getArchModeWarn()
  {
    if (addBean == null)
      return false;

    if (!useExistingBackup() && addBean.needArchLogMode())
      return true;

    return false;
  }

  /**
   * getForceLogWarn
   *
   * @return determine whether a logging not in force logging mode warning needs to be raised.
   */
  public boolean getForceLogWarn()
  {
    if (!getIsAddSite() && addBean.needForceLog())
      return true;

    return false;
  }

  /**
   * getReferer
   *
   * @return URL of originator of the standby creation process
   */
  public String getReferer()
  {
    return refererURL;
  }

  /**
   * setReferer
   *
   * Set URL of originator of the standby creation process
   *
   * @param _name New referer URL
   */
  public void setReferer(String _name)
  {
    refererURL = _name;
  }

  /**
   * getHeader
   *
   * @return page title
   */
  public String getHeader()
  {
    if (m_DGBundle == null)
      initBundle();


    return m_DGBundle.getString("ADD_DRWIZ_TITLE");
  }

  /**
   * getConfigHeader.
   *
   * @return title for the page after naming the standby database
   */
  public String getConfigHeader()
  {

    return m_DGBundle.getString("DATA_GUARD");
  }

  /**
   * getSelectedExisting
   *
   * @return Which destination is selected on next page
   */
  public int getSelectedExisting()
  {
    // Maps the absolute selection to a row in the 10-row page that shows first-visible-row; -1
    // means the selection lies on an earlier page.
    if (dbTable.getIndexOfFirstVisibleRow() >= 10) {
      if ((selectedExisting < 10) &&
         (selectedExisting < dbTable.getIndexOfFirstVisibleRow()))
         return -1;
      else if ((selectedExisting >= dbTable.getIndexOfFirstVisibleRow())&&
         (selectedExisting < (dbTable.getIndexOfFirstVisibleRow() + 10)))
         return (selectedExisting - dbTable.getIndexOfFirstVisibleRow());
      else
         return selectedExisting;
    }
    return selectedExisting;
  }

 /**
  * setSelectedExisting
  *
  * Set which destination is selected on next page
  *
  * Expects the overall index of standbytargetinfo, not the index on the table.
  *
  * @param selected
  */
  public void setSelectedExisting(int selected)
  {
    if (selected >= 0) {
      selectedExisting = selected;
      // Stores the absolute index: table row plus first visible row, e.g. row 2 with first row 10
      // gives 12.
      if (dbTable.getIndexOfFirstVisibleRow() >= 0)
        selectedExisting += dbTable.getIndexOfFirstVisibleRow();
    }
  }

  /**
   * getSelectedHome
   *
   * @return which home is selected on next page
   */
  public int getSelectedHome()
  {
    return selectedHome;
  }

  /**
   * getSelectedDest
   *
   * Return Which destination is selected on next page
   *
   * @return Standby archivelog destination
   */
  public int getSelectedDest()
  {
    return addBean.getSelectedDest();
  }

  /**
   * clearSelectedDest
   *
   * Remove which destination is selected on next page
   */
  public void clearSelectedDest()
  {
    addBean.clearSelectedDest();
  }

  /**
   * getNumPages
   *
   * @return number of pages in workflow
   */
  public int getNumPages()
  {
    return NUM_PAGES;
  }

  /**
   * isLastPage
   *
   * @return true if launching from last page, false otherwise.
   */
   public boolean isLastPage()
   {
     // page holds the next page, so NUM_PAGES + 1 means the last page was just submitted.
     if (page == NUM_PAGES + 1)
       return true;

     return false;
   }

  /**
   * getIsExisting
   *
   * @return true if using an existing backupset (determined internally)
   */
  public boolean getIsExisting()
  {
    return addBean.getIsExisting();
  }

  /**
   * getIsCreateNew
   *
   * @return Is new backup being taken  (determined internally)
   */
  public boolean getIsCreateNew()
  {
    return !addBean.getIsExisting();
  }


   /**
    * getConfigInfo
    *
    * If adding to an existing configuration, returned object will contain configuration information, else null
    *
    * @return Information on existing configuration, null if none
    */
   public ConfigInfo getConfigInfo()
   {
     return configInfo;
   }

  /**
   * getIsAddSite.
   *
   * Is site being added to an existing configuration.
   */
  public boolean getIsAddSite() {

    if (configInfo == null)
      return false;

    return true;
  }

  /**
   * @return true if no existing configuration is set, so a new configuration is created
   */

  public boolean getIsCreateConfig()
  {
    if (configInfo == null)
      return true;

    return false;
  }

  /**
   * getAddBean.
   *
   * @return Instance of the standby site-add bean
   */

  public CreateConfigBean getAddBean()
  {
    return addBean;
  }

 /**
  * getSelected
  *
  * @return true if the create type matches the parameter
  */
  public boolean getSelected(int val)
  {
    if (val == createType)
      return true;

    return false;
  }

 /**
  * getFilterMsg
  *
  * @return message indicating criteria for choosing an instance capable of
  * making an acceptable database
  */
  public String getFilterMsg()
  {
    // Both unknown gives an empty tip; otherwise the tip names what is known.
    if (prmyInfo.Version == null && prmyInfo.OS == null)
      return "";
    if (prmyInfo.Version == null) {
      Object [] args = {prmyInfo.OS};
      return StandbyUtil.getMessage("ADD_DRWIZ_CONNECT_STBY_TIP_OS", args, m_DGBundle);
    }

    if (prmyInfo.OS == null) {
      Object [] args = {prmyInfo.Version};
      return StandbyUtil.getMessage("ADD_DRWIZ_CONNECT_STBY_TIP_VERSION", args, m_DGBundle);
    }

    Object [] args = {prmyInfo.Version, prmyInfo.OS};
    return StandbyUtil.getMessage("ADD_DRWIZ_CONNECT_STBY_TIP", args, m_DGBundle);
  }


 /**
  * getDbTable
  *
  * @return Container for Data Guard standby databases that are candidates for the primary configuration
  */
  public DBTableUI getDbTable ()
  {

    dbTable = addBean.getDbTable();
    return dbTable;
  }

 /**
  * setLogicalTableChoice
  *
  * See which table is visible for logical wizard
  *
  * @param val Table name (database or schema)
  */
  public void setLogicalTableChoice(String val)
  {
    addBean.setLogicalTableChoice(val);
  }

 /**
  * getLogicalTableChoice
  *
  * @return name of table used in choosing database or schema in Logical Standby GUI
  */
  public String getLogicalTableChoice()
  {
    return addBean.getLogicalTableChoice();
  }

 /**
  * getLogicalTable
  *
  * @return table for Logical Standby creation wizard
  */
  public LogicalTableUI getLogicalTable()
  {
    return addBean.getLogicalTable();
  }

 /**
  * Iterate through pages and ensure required inputs are present, also validate inputs
  *
  * @return hashtable of warnings
  *
  * @throws VxxStandbyException and SQLException
  */
  public Hashtable validate()
     throws VxxStandbyException, SQLException
  {

    Hashtable<String,String> errors = new Hashtable<String,String>();
    Hashtable<String,String> warnings = new Hashtable<String,String>();

    setMesgType("error");

    HttpServletRequest request = null;

    if (m_pageInfo != null) {

      request = m_pageInfo.getServletRequest();

      String value = request.getParameter("value");

      // A request whose "value" parameter is below the current page is a backward move, so
      // validation is skipped and null is returned.
      if(value != null && Integer.parseInt(value) < page) {
        return null;
      }
    }
    BeanInfo info = null;

    try{
      info = Introspector.getBeanInfo(Class.forName("oracle.sysman.db.dg.crt.CreateBean"));
      int foo =0;

      if(info != null){
        PropertyDescriptor[] props = info.getPropertyDescriptors();

        // request is only set when m_pageInfo is non-null, so calling this without a page context
        // throws a NullPointerException here.
        ArrayList req_params_names_list = Collections.list(request.getParameterNames());
        ArrayList error_msg_keys_list = Collections.list(m_DGBundle.getKeys());


        // Required-field check: a bean property is required only when the bundle has a
        // "<name>Error" key and the property arrived in the request; its getter must return a
        // String.
        for(int i =0; i < props.length; i++){

          String name = props[i].getName();
          String errmsg = (String)((error_msg_keys_list.contains(name + "Error")) ? m_DGBundle.getString(name + "Error"):null);

          if (!StandbyUtil.checkEmpty(errmsg))
          {
            Method method = props[i].getReadMethod();

            if(req_params_names_list.contains(name) ) {


              String val = (String)method.invoke(this, (Object[]) null);

              if (val == null || val.equals(""))
              {
                // An empty destSize is allowed unless the request chose the recovery area as
                // destination type.
                if (name.equals("destSize"))
                {
                  String type = request.getParameter("destType");

                  if (type != null && ! type.equals(REC_AREA))
                    continue;
                }
                else if(name.equals("userName")) {
                  if(!StandbyUtil.checkEmpty(request.getParameter("userName")))
                    continue;


                } else if(name.equals("secretPassword")) {
                  if(!StandbyUtil.checkEmpty(request.getParameter("secretPassword")))
                    continue;
                }

                errors.put(m_DGBundle.getString(name + "Error"), errmsg);
              }
            }
          }
        }//End For

        // Missing required fields return null at once, but the finally block still turns the
        // collected errors into a VxxStandbyException.
        if (!errors.isEmpty())
          return null;

        // Field-level checks run only for new-standby flows from page 4 onward.
        if (createType != EXISTING && page >= 4 ) {

          Iterator req_params = req_params_names_list.iterator();

          while(req_params.hasNext()) {

            String reqparam = (String)req_params.next();

                    if (reqparam.equals("stbyTargetName"))
            {
              String target = request.getParameter(reqparam);
              if (!StandbyUtil.checkEmpty(target))
              {
                StandbyTargetInfo tmp =
                  StandbyTargetService.getDBTargetInfo(getRepConnection(), target, "oracle_database");
                if (tmp != null)
                  errors.put(m_DGBundle.getString(reqparam),
                  m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_NAME_ERROR"));
              }
            }
            else  if ( reqparam.equals("spName") && addBean != null){
              String name = request.getParameter(reqparam);
              if (!StandbyUtil.checkEmpty(name))
              {
                if ( addBean.getConfigInfo() != null &&
                    !StandbyUtil.isSiteNameUnique(addBean.getConfigInfo(), name))
                  errors.put(m_DGBundle.getString(reqparam), m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_SPNAME_ERROR"));

                else if ( !StandbyUtil.isDbnameValid(name) || !StandbyUtil.isValidNumBytes(name) )
                  errors.put(m_DGBundle.getString(reqparam), m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_SPNAME_ERROR2"));
              }
            }
            else if (reqparam.equals("destGlobalDbName"))
            {
              String name = request.getParameter(reqparam);
              // Names longer than 8 characters are rejected; for a logical standby the name must
              // also differ from the primary's db_name.
              if ( name.length() > 8 )
                errors.put(m_DGBundle.getString(reqparam), m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_DBNAME_ERROR"));
              if(prmySess != null && createType == LOGICAL) {

                try {
                  String dbname = prmySess.getDatabaseParameter("db_name");
                  if(dbname.equalsIgnoreCase(name))
                    errors.put(m_DGBundle.getString(reqparam), m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_DBNAME_ERROR"));
                }
                catch(Exception e) {}
              }
            }
            else if (reqparam.equals("destSid"))
            {
              String name = request.getParameter(reqparam);
              // Instance name limits: 12 characters off Windows, 64 on Windows, and never a '$' or
              // '_'.
              if ((!isNT() && name.length() > 12) ||
                  (isNT() && name.length() > 64) ||
                   name.indexOf('$') != -1 || name.indexOf('_') != -1)
                  errors.put(m_DGBundle.getString(reqparam),
                   (isNT() ? m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_INSTNAME_ERROR_NT"):
                               m_DGBundle.getString("ADD_DRWIZ_OPTIONS_PAGE_INSTNAME_ERROR")));
            }
            else if (reqparam.equals("prmyArchDest")) {
              String name = request.getParameter(reqparam);
              if (this.getConvertASMFlag() && StandbyUtil.isASMDiskgroup(name)) {
                DGVerify.checkDiskgroupSpace(name, getPrmyTarget(), "0", null, null, this.getBeanASMConnection(), true, m_DGBundle);
              }
              else {
                String warn = null;
                EMCredentialReference credRef = null;

                try {
                  credRef = getSrcHostCredRef();
                } catch (EMCredentialException e) {}

                if ((warn = DGVerify.validateDir(m_pageInfo, name, getSrcHostName(),
                                                 credRef, getBeanLocale(),
                                                 m_DGBundle, true)) != null)
                  warnings.put(m_DGBundle.getString("prmyArchDest"), warn);
                else if (!m_dirValidatedList.contains(reqparam))
                  m_dirValidatedList.add(reqparam);
              }
            }
            else if (reqparam.equals("stbyArchDest")&& !(getConvertASMFlag() && getUseOMFRecArea() && ! getIsLogical()) )
            {
              String name = request.getParameter(reqparam);
              if (! getConvertASMFlag())
              {
                String warn = null;
                EMCredentialReference credRef = null;

                try
                {
                  credRef = getDestHostCredRef();
                }
                catch (EMCredentialException e)
                {
                }

                if ((warn =
                  DGVerify.validateDir(m_pageInfo, name, getDestHostName(),
                                       credRef, getBeanLocale(),
                                       m_DGBundle, true)) != null)
                {
                  // A directory inside a read-only Oracle home is reported as an error or a warning.
                  boolean insideROOH = DBCloneUtil.isFileInDir(m_destOracleHome, name);
                  
                  if (m_isDestROOH && insideROOH)
                  {   
                      Object[] args = {name};
                      if(treatROOHIssuesAsErrors()) {
                          throw new VxxStandbyException(StandbyUtil.getMessage("ADD_DRWIZ_DIR_INSIDE_ROOH_ERROR",
                          args, m_DGBundle));
                      }
                      else {
                          warnings.put(m_DGBundle.getString("stbyArchDest"),
                                       StandbyUtil.getMessage("ADD_DRWIZ_DIR_INSIDE_ROOH_ERROR",
                                       args,  m_DGBundle));
                      }
                     
                  }

                  // A directory warning for stbyArchDest is shown only when the user changed it
                  // from the default; the comparison ignores case for a Windows primary.
                  boolean def = true;
                  if(StandbyUtil.isArchNT(prmyInfo.OS))
                    def =
                      addBean.getStbyArchDest().equalsIgnoreCase(addBean.getStbyArchDestOrig());
                  else
                    def = addBean.getStbyArchDest().equals(addBean.getStbyArchDestOrig());

                                    if(!def && warnings.get((m_DGBundle.getString("stbyArchDest")))==null)

                                    warnings.put(m_DGBundle.getString("stbyArchDest"), warn);
                } else {
                  if ( ! m_dirValidatedList.contains(reqparam) )
                    m_dirValidatedList.add(reqparam);
                } 
              }
              else
              {
                DGVerify.checkDiskgroupSpace(name,getStbyTargetName(), "0",  null, null, this.getBeanASMConnection(), true, m_DGBundle);
              }
              // Before 11g a logical standby may not archive to the same location as its recovery
              // area; the part after any "+" is compared, so "+DATA" and "DATA" match.
              if(!is11g && getIsLogical() && getUseRecArea() && getRecoveryArea() != null &&  name.substring(name.indexOf("+")+1).equals(getRecoveryArea().substring(getRecoveryArea().indexOf("+")+1)))
                errors.put(m_DGBundle.getString(reqparam), m_DGBundle.getString("STANDBYARCHDEST_DESC_LOGICAL_ERROR"));

            }
            else if (reqparam.equals("prmyBrokerMetadataFilesLocation") ||
                reqparam.equals("stbyBrokerMetadataFilesLocation"))
            {
              String name = request.getParameter(reqparam);

              if ((this.getConvertASMFlag() && StandbyUtil.isASMDiskgroup(name)))
                DGVerify.checkDiskgroupSpace(name,
                                       reqparam.equals("prmyBrokerMetadataFilesLocation") ? getPrmyTarget() :
                                                                                          getStbyTargetName(),
                                       "0", null, null, this.getBeanASMConnection(), true, m_DGBundle);
              else
              {
                String warn = null;
                EMCredentialReference srcCredRef = null;
                EMCredentialReference destCredRef = null;

                try
                {
                  srcCredRef = getSrcHostCredRef();
                  destCredRef = getDestHostCredRef();
                }
                catch (EMCredentialException e)
                {
                }

                if ((warn =
                  (reqparam.equals("prmyBrokerMetadataFilesLocation") ?
                    DGVerify.validateDir(m_pageInfo, name, getSrcHostName(),
                                         srcCredRef, getBeanLocale(),
                                         m_DGBundle, false) :
                    DGVerify.validateDir(m_pageInfo, name, getDestHostName(),
                                         destCredRef, getBeanLocale(),
                                         m_DGBundle, false)) )!= null)
                  warnings.put(
                    m_DGBundle.getString(reqparam.equals("prmyBrokerMetadataFilesLocation") ?
                  "prmyBrokerMetadataFilesLocation" : "stbyBrokerMetadataFilesLocation"),
                    warn);
                else {
                  if ( ! m_dirValidatedList.contains(reqparam) )
                    m_dirValidatedList.add(reqparam);
                }
              }
            }
            else if (reqparam.equals("destSize") && ! this.getConvertASMFlag())
            {
              String val = request.getParameter(reqparam);

              		if ((getUseOMFFlag() && getUseOMFRecArea())||
                		destType.equals(REC_AREA) )
              		{
                		try{
                  			// Parsing only checks that the size is an integer; the value itself is
                  			// passed as a string to the space check with sizeUnits.
                  			Integer.parseInt(val);

                  			String dir = addBean.getStbyArchDest();

                  			if (getUseOMFFlag())
                    			dir = getRecoveryArea();

                  			String warn = null;
                  			EMCredentialReference credRef = null;

                  			try{
                    			credRef = getDestHostCredRef();
                  			}catch(EMCredentialException e) {
                  			}
                  			if ((warn = DGVerify.checkSpace(m_pageInfo, dir, val,getDestHostName(),credRef,getBeanLocale(),m_DGBundle,sizeUnits))!= null)
                    			warnings.put(m_DGBundle.getString("destSize2"),warn);
                		}catch(NumberFormatException e) {
                  			errors.put(m_DGBundle.getString(reqparam), m_DGBundle.getString("destSizeError"));
               			}
              		}
            }
            else if (reqparam.equals("pmryDGAddress"))
            {
              String selectedPmryDGAddress = null;
              String userPmryDGAddressSelection = request.getParameter("pmryDGAddressSelection");
              if (userPmryDGAddressSelection.equals("EM_CONNECT_IDENTIFIER"))
              {
                // The default primary connect identifier is looked up once and cached for later
                // validations.
                if (m_defaultPmryDGAddress == null)
                  m_defaultPmryDGAddress = getPmryDGAddress();
                selectedPmryDGAddress = m_defaultPmryDGAddress;
              }
              else
                selectedPmryDGAddress = request.getParameter(reqparam);

              String warn = checkPrmyDGAddressValidity(selectedPmryDGAddress);

              if (warn != null)
                warnings.put(m_DGBundle.getString("PrimaryDGConnectIdentifier"), warn);
            }
            else if (reqparam.equals("DGAddress"))
            {
              String selectedStbyDGAddress = null;
              String userStbyDGAddressSelection = request.getParameter("stbyDGAddressSelection");
              if (userStbyDGAddressSelection.equals("EM_CONNECT_IDENTIFIER"))
              {
                // <default> makes the check warn that the Data Guard connect identifier is not set.
                selectedStbyDGAddress = "<default>";
              }
              else
                selectedStbyDGAddress = request.getParameter(reqparam);

              String warn = checkStbyDGAddressValidity(selectedStbyDGAddress);

              if (warn != null)
                warnings.put(m_DGBundle.getString("StandbyDGConnectIdentifier"), warn);
            }
          }
        }
      }
    }catch(IntrospectionException e) {
      StandbyUtil.logger.error("CreateBean: IntrospectionException: " + e.getMessage());
    }catch(ClassNotFoundException e) {
      StandbyUtil.logger.error("CreateBean: ClassNotFoundException: " + e.getMessage());
    }catch(IllegalAccessException e) {
      StandbyUtil.logger.error("CreateBean: IllegalAccessException: " + e.getMessage());
    }catch(IllegalArgumentException e) {
      StandbyUtil.logger.error("CreateBean: IllegalArgumentException: " + e.getMessage());
    }catch(InvocationTargetException e) {
      StandbyUtil.logger.error("CreateBean: InvocationTargetException: " + e.getMessage());
    }
    finally
    {
      // The finally block throws on any collected error, so errors win over warnings and
      // reflection failures that were only logged.
      if (errors != null && ! errors.isEmpty()) {
        throw new VxxStandbyException(errors);
      }
    }

    if (!warnings.isEmpty())
      return warnings;

    return null;
  }


 /**
  * Test whether log on to an instance is needed.
  *
  * @param info standby instance information
  *
  * @return EMConnection if access is already needed, null if correct credentials need to be entered
  *
  * @throws VxxStandbyException if unable to read instance/target information
  */
  public EMConnection needLogin(StandbyTargetInfo info)
    throws VxxStandbyException, SQLException
  {

    if (info == null)
      throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NO_TARGET_ERR"));

    boolean force = false;
    String[] args = { info.targetName };
    String connmsg =
      StandbyUtil.getMessage("ADD_DRWIZ_STBY_LOGIN_MSG", args, getBundle());

    String connstring = StandbyUtil.getConnectString(info.TNSAddress);

    // For the RAC primary the cluster-wide TNS address replaces the single instance address.
    if (info == prmyRACInfo && m_racTarget != null)
      connstring = RacTargetUtil.getRacTNSAddress(getRepConnection(),
        m_racTarget, "rac_database");

    String[] creds = null;

    if (info == prmyInfo || info == prmyRACInfo)
    {
      connmsg = StandbyUtil.getMessage("ADD_DRWIZ_PRMY_LOGIN_MSG", args, m_DGBundle);

      if ((creds = getPrmyCreds()) == null)
      {
        // A primary without SYSDBA credentials forces a login: the context session and cached
        // connections are both skipped.
        force = true;

        if (m_racTarget != null)
          connmsg = StandbyUtil.getMessage("ADD_DRWIZ_RAC_LOGIN_MSG", args, m_DGBundle);
      }
    }

    if (!force && StandbyUtil.targetMatch(contextTarget,contextType,info,m_pageInfo,m_DGBundle)) {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("CreateBean.needLogin(): login not needed; context session is " + connstring);
      return contextSess;
    }

    if (connMgr.getConnection(connstring) != null)
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("CreateBean.needLogin(): login not needed; already connected to " +
          connstring + " previously");
      return connMgr.getConnection(connstring);

    }

    if (creds == null)
      creds = (String[])dgCredMgr.getCredentials(info.targetName,info.targetType, m_pageInfo);

    if (creds == null)
    {
      creds = DBCredentialsManager
        .getCredentials(m_pageInfo.getServletRequest().getSession(true),
          info.targetName,info.targetType);

    }
    if (!force && creds != null )
    {
      // Stored credentials come as user, password, role; a fourth slot is added for the connect
      // string.
      if ( creds.length == 3 )
      {
        String[] tcreds = new String[4];

        for(int i = 0; i < creds.length; i++)
          tcreds[i] = creds[i];

        creds = tcreds;
      }

      creds[3] = connstring;

      // A null result means the cached credentials did not work, and the caller must prompt for
      // login.
      EMConnection conn = StandbyUtil.connectDB(creds);

      if (conn != null)
      {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("CreateBean.needLogin(): login not needed; successfully " +
            "connected with cached credentials");
        return conn;
      }
    }

    return null; //return null if failed to login with existing credentials

  }


  /**
   * getShowLogDestTable.
   *
   * Show the Log_Dest section of the GUI.
   *
   * @return true if the GUI should present
   *         a choice for user to define Log_Dest_n parameters
   */
  public boolean getShowLogDestTable() {
    if (!overrideShowLogDestTable)
    {
      return addBean.getShowLogDestTable();
    }
    else
    {
      return false;
    }
  }

  /**
   * getMaxSites.
   *
   * @return true if the GUI should disable Add button, false otherwise.
   */
  public boolean getMaxSites() {
    // At 9 log destination rows the Add button is disabled.
    if (logTable != null && logTable.getRowCount() >=9)
      return true;

    return false;
  }


  /**
   * getLogDestTable.
   *
   * @return Return table determining which Log_Dest_n parameters are available.
   */
  public LogDestTable getLogDestTable() {

    if (logTable == null) {
      logTable = new LogDestTable(prmySess,m_DGBundle,this);

      String sqlError = logTable.getSQLError();

      if(sqlError != null) {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("CreateBean.getDBTable(): SQLException: " + sqlError);
        
        return null;
      }
    }

    return logTable;
  }

  /**
   * getNeedPrimaryLogin
   *
   * @return true if primary login is required
   */
  public boolean getNeedPrimaryLogin()
  {
    return needPrimaryLogin;

  }

  public String getDestSidOrig()
  {
    return destSidOrig;
  }

  public void setDestSid(String sid)
  {
    if (getDestSid() != null && ! getDestSid().equals(""))
      destSidOrig = getDestSid();

    super.setDestSid(sid);

  }

  public String getSummaryIntro()
  {
    return addBean.getSummaryIntro();
  }

  public String getJobMsg()
  {
    return addBean.getJobMsg();
  }

  public EMConnection getPrmySess()
  {
    return prmySess;
  }

  public StandbyTargetInfo getPrmyInfo()
  {
    return prmyInfo;
  }

  public boolean needStandbyLogin()
      throws VxxStandbyException, SQLException
    {
      return addBean.needStandbyLogin();
  }

  /**
   * getTruePrmyInfo
   *
   * @return Properties for rac target if rac, otherwise properties for single instance target
   */
  public StandbyTargetInfo getTruePrmyInfo()
  {
    if (prmyRACInfo != null)
      return prmyRACInfo;
    else
      return prmyInfo;
  }


public String getClonePurpose(){
  return addBean.getClonePurpose();
}


  /**
   * needPrimaryLogin
   *
   * @return Does user need to present super user credentials for the primary
   *
   * @throws VxxStandbyException if unable to read instance/target information
   */
  public boolean needPrimaryLogin()
    throws VxxStandbyException, SQLException
  {
    // Once a login is known to be needed the answer sticks; needLogin is not retried.
    if (needPrimaryLogin)
      return needPrimaryLogin;

    // Instead of taking creds for any user, take creds for the creds sets which
    // support sydba role
    //

    StandbyTargetInfo info = getTruePrmyInfo();

    EMConnection sess = needLogin(info);

    if (sess != null)
    {
      prmySess = sess;
      needPrimaryLogin = false;
      return false;
    }

    needPrimaryLogin = true;

    return needPrimaryLogin;

  }


  public String[] getBeanPrmyCreds() {
    return m_bPrmyCreds;
  }

  public void setBeanPrmyCreds(String[] creds) { 
    m_bPrmyCreds = creds;
  }

/**
 * @return Super user credentials for primary database, or null if they are not SYSDBA.
 */
  public String[] getPrmyCreds()
  {
    String connstring = null,type = "oracle_database";

    if(m_racTarget != null) {
      type = "rac_database";

      connstring = RacTargetUtil.getRacTNSAddress(getRepConnection(),
       m_racTarget, type);
    }
    else
      connstring = StandbyUtil.getConnectString(prmyInfo.TNSAddress);

    String[] creds = null;


    if (connstring != null) {

      if (m_pageInfo == null) {
          creds = getBeanPrmyCreds();
      }
      else {
        // The == test relies on type holding one of the two literals assigned above.
        if(type == "rac_database") {
          creds = (String[])dgCredMgr.getCredentials(m_racTarget,type,m_pageInfo);
        } else {
          creds = (String[])dgCredMgr.getCredentials(m_srcDbName,type,m_pageInfo);
        }
      }
    }

    if(creds == null && m_pageInfo != null) {

      creds = DBCredentialsManager.getCredentials(m_pageInfo.getServletRequest()
                 .getSession(true),m_srcDbName,"oracle_database");

      if( creds == null && m_racTarget != null && m_pageInfo != null ){
        creds = DBCredentialsManager.getCredentials(m_pageInfo.getServletRequest()
                   .getSession(true),m_racTarget,type);
      }
    }

    if (creds != null) {

      if ( creds.length == 3 )
      {
        String[] tcreds = new String[4];

        for(int i = 0; i < creds.length; i++)
          tcreds[i] = creds[i];

        creds = tcreds;
      }
      creds[3] = connstring;
      }

    // Only SYSDBA credentials are returned; any other role yields null, so callers treat it as "no
    // credentials".
    if (creds != null && !creds[2].equalsIgnoreCase("SYSDBA"))
     creds = null;
    return creds;

  }

  /**
   * getStandbyTargetInfo
   *
   * @return StandbyTargetInfo for the selected instance.
   *
   * @throws VxxStandbyException if there's no target is available for user selection.
   */
  public StandbyTargetInfo getStandbyTargetInfo()
    throws VxxStandbyException
  {
    m_pageInfo.getServletRequest();

    if (dbTable == null)
      throw new VxxStandbyException(m_DGBundle.getString("NO_SELECTION_ERROR"));

    StandbyTargetInfo dbinfo = null;
    dbinfo = dbTable.getDbInfo(selectedExisting);

    if (dbinfo != null)
    {
      m_destSid = dbinfo.SID;
      m_destOracleHome = dbinfo.oHome;
      m_destHostName = dbinfo.hostName;
    }
    else
      throw new VxxStandbyException(m_DGBundle.getString("NO_SELECTION_ERROR"));

    return dbinfo;
  }


  public void loginStandby()
    throws VxxStandbyException, ConnectException, EMCredentialException
  {

    m_pageInfo.getServletRequest();

    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("CreateBean.loginStandby(): connecting");

    String credTargetName  = getStandbyTargetInfo().getTargetName();
    String credTargetType  = getStandbyTargetInfo().getTargetType();

    String tnsaddr = null;
    try {
      tnsaddr = StandbyUtil.getTNSAddress(m_pageInfo, credTargetName, credTargetType);
    } catch (SQLException e){
    }
    try{

    ConnectBean connBean = new ConnectBean();
    connBean.initCreds(m_pageInfo,credTargetName,credTargetType,true);
    connBean.setDBCreds(m_stbyDBCredsBean.getCredentialReference());
    connBean.setConnectString(tnsaddr);
    stbySess = connBean.login(m_pageInfo);

    connMgr.addConnection(connBean.getConnectString(),stbySess);


    if (addBean != null)
      addBean.setStbySess(stbySess);

    }catch(EMCredentialException e) {
      StandbyUtil.logger.error("CreateBean: loginStandby: ", e);
      throw e;
    }
  }

  /**
   * validatePage
   *
   * Runs the specified pages validation.
   *
   * @param page page to validate
   *
   * @return warning, if any.
   *
   * @throws SQLException on db error
   * @throws VxxStandbyException if unable to read instance/target information
   */
  public String validatePage(int page)
    throws VxxStandbyException, SQLException
  {

    return addBean.validatePage(page);

  }

  public void populateStbyArchDest()
  {

    addBean.populateStbyArchDest();

  }

  /**
   * creationInProgress
   *
   * Is a backup and/or standby creation in progress
   *
   * @return true if a backup and/or standby creation is in progress
   */
  public boolean creationInProgress()
  {
    return  addBean.getCreationInProgress();
  }

  public void doAdd()
    throws VxxStandbyException, SQLException, Exception

  {
    addBean.doAdd();
  }

  public void cancelProcess()
  {
    addBean.cancelProcess();

  }

  public String refreshProcess()
    throws VxxStandbyException
  {
    return addBean.refreshProcess();
  }

  public void handleFailure()
    throws VxxStandbyException, SQLException
  {
  	addBean.handleFailure();
  }

  /**
   * cleanup
   *
   * remove all backup and standby information recorded during the requested
   * backup and/or standby creation.
   */
  public void cleanup()
  {
    try {
      addBean.cleanup();

      // The context session is shared, so it is never closed here.
      if (prmySess != null && prmySess != contextSess )
          JDBCUtil.close(prmySess);

      if (stbySess != null && stbySess != contextSess )
          JDBCUtil.close(stbySess);
    } catch (Exception e) {}
  }

  /*
   * Fails when the primary is not in maximum performance mode and no archive
   * destination runs in a higher protection mode.
   */
  private void checkProtMode()
    throws VxxStandbyException, SQLException
  {
    // Skipped when adding to an existing configuration, with no primary session, or in a job step
    // that did not come from EMCLI.
    if (getIsAddSite() || prmySess == null || (m_isJobStep && !m_isEMCLIJobStep))
    return;

    // Yields 1 in maximum performance mode, otherwise the number of archive destinations not in
    // maximum performance; 0 means the add is refused.
    final String PROTECTION_MODE_VALID_SQL =
      "select (case when lower(protection_mode) = 'maximum performance' then 1 \n" +
      "else (select count(1) from v$archive_dest_status where lower(protection_mode) != 'maximum performance') \n" +
      "end) from v$database";

    String[] res = StandbyUtil.executeQuery(prmySess,PROTECTION_MODE_VALID_SQL,1);

    if(res != null && res.length == 1 && res[0].equals("0"))
       throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_MAX_PROT_ERROR"));

  }

  public void initAddBean()
    throws VxxStandbyException, SQLException
  {
    // The version flags are tested from newest to oldest, so the most specific subclass wins.
    if (createType == EXISTING)
    {
      if (is112)
        addBean = new AddExistingBean112(this);
      else if (is11g)
        addBean = new AddExistingBean11g(this);
      else if (is10i)
        addBean = new AddExistingBean10g(this);
      else
          addBean = new AddExistingBean9i(this);
    }
    else if (createType == PHYSICAL)
    {
      checkProtMode();

      if (is112)
        addBean = new CreateJob112(this);
      else if (is11g)
        addBean = new CreateJob11g(this);
      else if (is102)
        addBean = new CreateJob102(this);
      else if (is10i)
        addBean = new CreateJob10g(this);
      else
          addBean = new CreateJob9i(this);
    }
    else if (createType == LOGICAL)
    {
      checkProtMode();

      if (is112)
        addBean = new CreateJobLogical112(this);
      else if (is11g)
        addBean = new CreateJobLogical11g(this);
      else if (is102)
        addBean = new CreateJobLogical102(this);
      else if (is10i)
        addBean = new CreateJobLogical10g(this);
      else
          addBean = new CreateJobLogical9i(this);

    }
    else if (createType == BU_ONLY)
    {
      addBean = new CreateJobBackup(this);
      // Backup-only jobs always keep the backup set.
      setBsDelete("RETAIN_BS"); // No Interactive option
    }
  }

  /**
   * dirExists
   *
   * Returns whether or not a given directory exists on the destination host.
   *
   * @return true if the given directory exists on target host, false otherwise.
   *
   * @throws VxxStandbyException if unable to check if directory exists.
   * @throws SQLException on db error
   */
  private boolean dirExists(String dir)
    throws VxxStandbyException, SQLException
  {
    ArrayList params = new ArrayList();
    Connection repconn = StandbyUtil.getRepConnection(m_pageInfo);

    EMCredentialReference credRef = null;

    try
    {
      credRef = getDestHostCredRef();
    }
    catch (EMCredentialException e)
    {
    }
    params = DBVerifyRemoteOp.dirExists(repconn,getDestHostName(),"host", credRef,dir, getBeanLocale());

    String exitVal=(String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg  = (String)params.get(2);
    // A non-empty third element means the remote check failed, and it is thrown; element 3 equal
    // to "OK" means the directory exists.
    if (errMsg.length() != 0)
    {
      StandbyUtil.logger.error("CreateBean.dirExists(): Error: " + errMsg);
      throw new VxxStandbyException(errMsg);
    }

    String retVal = (String)params.get(3);
    if (retVal.equals("OK"))
      return true;
    else
      return false;
  }


  /**
   * getOFABase
   *
   * @return OFA data directory for the destination, or null if its Oracle home or SID is unknown
   */

  public String getOFABase()
  {
        if(m_destOracleHome == null || m_destSid == null)
             return null;

    String oracleBase = getOracleBase();

    if (StandbyUtil.checkEmpty(oracleBase))
      oracleBase = m_destOracleHome;

    return new StringBuffer(oracleBase).append(getDirToken())
    .append("oradata").append(getDirToken()).append(m_destSid).toString();
  }

  public void setSrcDbName(String dbName) {
   // This is suppressed by default since we do not want to alter the Source DB_NAME 
   // when we set or reset the value of the SID
  }
 
  public void _setSrcDbName(String val){
  // Sets the source DB_NAME; setSrcDbName itself does nothing.
    super.setSrcDbName(val);
  }
  /**
   * protected method for private access to parameters
   *
   * @param sid SID of the cloned database
   */
  protected void _setSrcSID(String sid)
  {

    // The source SID seeds the destination SID only when none is set; a RAC primary uses its
    // db_name instead.
    if(!StandbyUtil.checkEmpty(m_destSid)) return;

    super._setSrcSID(sid);
    m_destSid = sid;

    try {
      if (getIsRac() && prmySess != null)
        m_destSid = prmySess.getDatabaseParameter("db_name");

    } catch(SQLException e) {}
  }

  /**
   * getLogFileListTable.
   *
   * Method to return "DBCloneUIDataSource" containing containing a list of the online redo
   * log files of the source database in which static information has now been segregated from UI.
   * @param list List of the online redo logs
   * @param errors Error stack
   * @return Returns the online redo logs data source object
   */
  protected DBCloneUIDataSource getLogFileListTable(ArrayList list, Hashtable errors)
  {
    return (new DBCloneUIDataSource (new DGCloneDataSource (this,"logfileListTable", list, errors)));
  }

  /**
   * _setJobName
   *
   * Protected access to set job name
   *
   * @param sequence Job name sequence
   */
  protected void _setJobName(String sequence)
  {
    if (StandbyUtil.getDGMode("DGTestMode"))
    {
      m_jobName = CLONE_JOB_NAME  + "_REGTEST";
    }
    else if (createType == BU_ONLY)
    {
      m_jobName = CLONE_JOB_NAME_BU_ONLY + sequence;
    }
    else
    {
      m_jobName = CLONE_JOB_NAME + sequence;
    }
  }

  public String getBuType()
  {
    String msg = null;

    if (useExistingBackup())
    {
      msg = StandbyUtil.getMessage("EXIST_BACKUP", this.m_DGBundle);
      if (getIsSameHost())
        msg += ", " + StandbyUtil.getMessage("SAME_HOST", this.m_DGBundle);
      else
        msg += ", " + StandbyUtil.getMessage("DIFF_HOST", this.m_DGBundle);
    }
    else
    {
      msg = StandbyUtil.getMessage("NEW_BACKUP", this.m_DGBundle);
      if (getIsSameHost())
        msg += ", " + StandbyUtil.getMessage("SAME_HOST", this.m_DGBundle);
      else
        msg += ", " + StandbyUtil.getMessage("DIFF_HOST", this.m_DGBundle);
    }

    return msg;
  }

  public String getBuRetain()
  {
    // The == comparison matches only when the backup-set delete value is that same literal.
    if (getBsDelete() == "DELETE_BS")
      return StandbyUtil.getMessage("NO", this.m_DGBundle);
    else
      return StandbyUtil.getMessage("YES", this.m_DGBundle);

  }


  /**
   * getFormDestination.
   *
   * @return the form destination of Data Guard configuration information page.
   */
  public String getFormDestination() {
    return "/console/database/dataguard/create";
  }

  protected void resetOldDestDbName()
  {
    oldDestSid = m_destSid;
  }

  protected String getOldDestDbName() {
    return oldDestSid;
  }

  /**
   * getCustomizeCompString. Returns the SID of the target database as it is the component string
   * for standby creation.
   *
   * @see DBCloneBean#getCustomizeCompString
   * @return Returns the SID as string
   */
  public String getCustomizeCompString() {
    return getDestSid();
  }

  /**
   * getSourceDBName.
   *
   * @return the source DB name in lower case.
   */
  public String getSourceDBName()
  {
    return super.getSourceDBName().toLowerCase();
  }



  /**
   * getReviewOverviewNewBS.
   *
   * Returns summary for clone and use new backup set option.
   */
  public String getReviewOverviewNewBS(){
    return addBean.getSummaryIntro();
  }

  
  public void setDefaultBeanProperties ( Hashtable errors, String type)
  {
    super.setDefaultBeanProperties ( errors, type);
    // The originals reset whenever the destination host (case ignored) or Oracle home changes.
    if (origDestOracleHome == null || origDestHostName == null || 
        ! getDestHostName().equalsIgnoreCase(origDestHostName) || !m_destOracleHome.equals(origDestOracleHome))
    {
      origDestOracleHome = m_destOracleHome;
      origDestHostName = getDestHostName();
    }
  }
  
  /**
   * reInitTempFiles.
   * 
   * @param errors Exception stack
   */
  public void reInitTempFiles(Hashtable errors)
  {
    super.reInitTempFiles(errors);
  }

  /**
   * In dev mode on non-Windows primaries the location is
   * Destination Oracle Home/work; otherwise the parent's default.
   */
  public void setDefaultNetConfigFileLocation() {
    if(StandbyUtil.getDevMode() && !StandbyUtil.isArchNT(prmyInfo.OS))
      {
        // Dev mode on a non-Windows primary uses destination Oracle home plus "/work".
        String location = m_destOracleHome + "/work";
        setNetConfigFileLocation(location);
      }
    else super.setDefaultNetConfigFileLocation();
  }

  public void resetSrcDefault(){
    m_isDefaultSrcPropSet = false;
  }

  public void setBsUsage(String bsUsage) {
     if(bsUsage != null && !bsUsage.equals(getBsUsage()))
       resetSrcDefault();
     super.setBsUsage(bsUsage);
  }

  public boolean getUseOMFFlag() {
    return is10i && addBean!=null && addBean.getIsPrmyOMF();
  }

   public  boolean getConvertASMFlag() {
     // With an ASM primary, ASM conversion is forced and the ASM context flag is cleared on every
     // call.
     if(is10i && addBean.getIsPrmyASM()){
       setAsmContext(false);
       return true;
     }

    return is10i && super.getConvertASMFlag();
  }

  public boolean getShowStorageOptions() {
    return super.getIs10gOrHigher() && !addBean.getIsPrmyASM();
  }

  public boolean getFileSystemFlag() {
    return (!getConvertASMFlag() && super.getFileSystemFlag());
  }

  public String getAllDir(){
      if(addBean != null && addBean.getIsPrmyOMF())
        return "CONVERT_OMF";

      return super.getAllDir();
  }

  /**
   * getShowDGOMF.
   *
   * Determine if dataguard omf options should be shown. For this
   * to happen the source database must be using OMF or ASM.
   */
  public boolean getShowDGOMF(){

    return (createType != EXISTING && (getUseOMFFlag() || getConvertASMFlag()));
  }


  /**
   * getShowCustomize
   */
  public boolean getShowCustomize(){

    return  !getUseOMFFlag() && !getConvertASMFlag();
  }

 /**
   * getShow10gFeatures
   */
  public boolean getShow10gFeatures(){

    return  (is10i  && !getUseOMFFlag() && !getConvertASMFlag());
  }

  public boolean getShowFileSysChoiceDiffHost10g() {

    return !super.areSrcAndDestHostInSameCluster() && !getUseOMFFlag();
  }
  
  /**
   * getStorageType.
   *
   * @return ASM_STORAGE when converting to ASM, otherwise the parent's storage type
   */
  public String getStorageType(){
     if(getConvertASMFlag())
       return "ASM_STORAGE";
     return super.getStorageType();
  }

  public String getRecoveryArea(){
     if(getConvertASMFlag())
       return getDiskGroupForRFForBackend();

     if(getUseOMFFlag())
      return super.getRecoveryArea();

     return getStbyArchDest();

  }

  public String getRecoveryAreaForReview(){
     if(getShowRecArea())
       return getStbyArchDest();

     return super.getRecoveryAreaForReview();

  }


 /**
   * getDatabaseArea.
   */
  public String getDatabaseArea(){
     if(getConvertASMFlag())
       return getDiskGroupForDFForBackend();

     return super.getDatabaseArea();
  }



  public String getRecAreaHint(){

      if(getIsLogical())
        return StandbyUtil.getMessage("LOGICAL_REC_AREA_HINT",m_DGBundle);

     return StandbyUtil.getMessage("PHYSICAL_REC_AREA_HINT",m_DGBundle);
  }

  public boolean getShowSAL(){

    if(createType == LOGICAL && !addBean.getShowRecArea())
      return true;

    if(createType != EXISTING && (getUseOMFFlag() || getConvertASMFlag()) &&  getUseOMFRecArea())
        return false;

      return true;
  }

  public boolean getDisableSALChoice(){
    return addBean.getDisableSALChoice();
  }


  public boolean getShowStbyArchDest() {

    return (createType == EXISTING || (getUseRegDest()) || (getIsLogical()  && !is11g));
  }

  /**
   * getBeanEMConnection.
   *
   * @see DBCloneBean#getBeanEMConnection
   * @return OracleConnection to the source target
   */
  public OracleConnection getBeanEMConnection()
  {

    if(prmySess != null)
      return prmySess;

    return super.getBeanEMConnection();
  }


  protected void setOverrideShowLogDestTable(boolean value) {
    if(prmySess.isVersionEqualOrHigher("10.1.0.3"))
    overrideShowLogDestTable = value;
  }

  protected boolean getOverrideShowLogDestTable() {
    return overrideShowLogDestTable;
  }

  public boolean getUseOMFRecArea() {
    boolean ret = super.getUseOMFRecArea();

    // A false result also switches destType to log_archive_dest as a side effect.
    if(!ret)
     destType = REG_DEST;

   return ret;

  }

  public String getFormName()
  {
      return "createForm";
  }

  public void setMetadataFilesWarn(boolean value) {
     metadataFilesWarn = value;
  }

  public boolean getMetadataFilesWarn() {
    return metadataFilesWarn;
  }

 /**
   * getIsZDLRAinDGConfig
   * @return true if zdlra is configured with DG 
   */ 
  public boolean getIsZDLRAinDGConfig() {
    return StandbyUtil.isZDLRAinDGConfig(
                                      prmyInfo.getTargetName(),
                                      prmyInfo.getTargetType(),
                                      getSrcDBCredRef(),
                                      getRepConnection());
  }

  public boolean getIsPrimaryRAC()
  {
    return addBean.primarySite.isRAC();
  }

  public boolean getIsPrimarySIDB()
  {
    return !addBean.primarySite.isRAC();
  }

  public boolean getIsStandbyRAC()
  {
    return addBean.stbyInfo.getTargetType().equalsIgnoreCase("rac_database");
  }

  public boolean getIsStandbySIDB()
  {
       return !addBean.stbyInfo.getTargetType().equalsIgnoreCase("rac_database");
  }

  public boolean getIsStandbyCreation()
  {
    return createType != BU_ONLY;
  }

  public boolean getShowBuOptions() {
    return getIsStandbyCreation();
  }

  /**
   * getSourcePageTitle
   *
   * @return String message for backup options page title
   */
  public String getSourcePageTitle() {
    if (getIsStandbyCreation()) {
      return StandbyUtil.getMessage("ADD_DRWIZ_BACKUP_PAGE_TITLE", m_DGBundle);
    }
    else {
      return StandbyUtil.getMessage("ADD_DRWIZ_BACKUP_PAGE_TITLE_BU_ONLY", m_DGBundle);
    }
  }

  /**
   * getSummaryPageTitle
   *
   * @return String message for summary page title
   */
  public String getSummaryPageTitle() {
    if (getIsStandbyCreation()) {
      return StandbyUtil.getMessage("ADD_DRWIZ_SUMMARY_PAGE_PAGE_TITLE", m_DGBundle);
    }
    else {
      return StandbyUtil.getMessage("ADD_DRWIZ_SUMMARY_PAGE_PAGE_TITLE_BU_ONLY", m_DGBundle);
    }
  }

  /**
   * setDGAddress
   *
   * @param dGAddress the dGAddress to set
   */
  public void setDGAddress(String dGAddress) {
    this.dGAddress = dGAddress;
    addBean.getStbySite().setConnectDescriptor(dGAddress);
  }

  /**
   * getDGAddress
   *
   * @return the standby Data Guard connect identifier
   */
  public String getDGAddress() {
    
    return this.dGAddress;
  }

  /**
   * setPmryDGAddress
   *
   * @param pmryDGAddress the pmryDGAddress to set
   */
  public void setPmryDGAddress(String pmryDGAddress) {
    if (!getIsAddSite())
      addBean.getPrmySite().setConnectDescriptor(pmryDGAddress);
  }

  /**
   * getPmryDGAddress
   *
   * @return  Primary Data Guard connect identifier
   */
  public String getPmryDGAddress() {
    return addBean.getPrmySite().getConnectDescriptor();
  }
  
 /**
  * getShowPmryDGAddress
  *
  * @return true is showing of the Primary Database Connect Identifier is to be enabled
  */
  public boolean getShowPmryDGAddress() {
    return (is11g && ! getIsAddSite());
  }

  /**
   * getStandbyRedoLogsTable
   */
  public CreateStandbyRedoLogsTable getStandbyRedoLogsTable() {
    return addBean.getStandbyRedoLogsTable();
  }

   public DBCloneUIDataSource getArchivedLogsTableForBackend() {
    return null;
  }
  /**
   * checkPrmyDGAddressValidity  Returns null if the connect string is valid, else returns the error message.
   *
   * @param prmyDGAddress   Connect string to check
   *
   * @return String error message to be displayed
   */
  public String checkPrmyDGAddressValidity(String prmyDGAddress)
    throws VxxStandbyException, SQLException {

    String perlPath= DBStateUtil.getDBStatePerlPath(m_pageInfo);
    String[] sqlCommands = new String[] {"exit"};

    EMCredentialReference credRef = null;

    try
    {
      credRef = getDestHostCredRef();
    }
    catch (EMCredentialException e)
    {
    }

    // An empty identifier fails without trying a connection.
    if (prmyDGAddress != null && ! prmyDGAddress.equals("") &&
        DGRemoteCtrl.attemptDBConnectWithConnectStr(getRepConnection(),
                                                    perlPath,
                                                    getDestHostName(),
                                                    "host",
                                                    getDestOracleHome(),
                                                    getSrcSID(),
                                                    DBCloneUtil.getDBUserName(getSrcDBCredRef()),
                                                    DBCloneUtil.getDBPassword(getSrcDBCredRef()),
                                                    DBCloneUtil.getDBRole(getSrcDBCredRef()),
                                                    prmyDGAddress, credRef,
                                                    getIs10i(),
                                                    sqlCommands, m_DGBundle))
      return null;

    return m_DGBundle.getString("prmyDGAddressError");
  }

  /**
   * checkStbyDGAddressValidity  Returns null if the connect string is valid, else returns the error message.
   *
   * @param stbyDGAddress   Connect string to check
   *
   * @return String error message to be displayed
   */
  public String checkStbyDGAddressValidity(String stbyDGAddress)
    throws VxxStandbyException, SQLException {

    boolean showWarning = false;
    String[] sqlCommands = new String[] {"exit"};
    OracleConnection repconn = StandbyUtil.getRepConnection(m_pageInfo);

    if (StandbyUtil.checkEmpty(stbyDGAddress))
      showWarning = true;
    else if (m_stbyDGAddressSelection.equals("CUSTOM_CONNECT_IDENTIFIER") ||
             stbyDGAddress.equalsIgnoreCase("<default>"))
    {
      // "<default>" from the EM-identifier choice always warns; a custom identifier is TNS-pinged
      // from the source host only when a new backup is taken.
      if (stbyDGAddress.equalsIgnoreCase("<default>"))
        showWarning = true;
      else if (getIsCreateNew())
      {
        // TNS ping the connect identifier from the source host
        EMCredentialReference credRef = null;

        try
        {
          credRef = getSrcHostCredRef();
        }
        catch (EMCredentialException e)
        { }

        if (! DGRemoteCtrl.attemptTNSPingWithConnectStr(repconn,
                                                        getSrcHostName(),
                                                        "host",
                                                        getSrcOracleHome(),
                                                        credRef,
                                                        stbyDGAddress, m_DGBundle))
          showWarning = true;
      }
    }

    if (showWarning)
      return m_DGBundle.getString("stbyDGAddressError");

    return null;
  }

  public Hashtable checkMonitoringCreds(String mntrUserName,
                                        String mntrPassword,
                                        String mntrConfirmPassword,
                                        Hashtable<String, String> errors)
    throws VxxStandbyException, SQLException
  {
    // Check whether all of the required elements have been entered
    boolean proceedToOtherChecks = true;

    if (StandbyUtil.checkEmpty(mntrUserName))
    {
      errors.put(m_DGBundle.getString("DGMntrUserName"),
                 m_DGBundle.getString("DG_MNTR_USERNAME_BLANK_ERROR"));
      proceedToOtherChecks = false;
    }
    if (StandbyUtil.checkEmpty(mntrPassword))
    {
      errors.put(m_DGBundle.getString("DGMntrPassword"),
                 m_DGBundle.getString("DG_MNTR_PASSWORD_BLANK_ERROR"));
      proceedToOtherChecks = false;
    }
    if (StandbyUtil.checkEmpty(mntrConfirmPassword))
    {
      errors.put(m_DGBundle.getString("DGMntrConfirmPassword"),
                 m_DGBundle.getString("DG_MNTR_CONFIRM_PASSWORD_BLANK_ERROR"));
      proceedToOtherChecks = false;
    }

    // Check whether the password and confirmation password fields match
    if (proceedToOtherChecks && !mntrPassword.equals(mntrConfirmPassword))
    {
      errors.put(m_DGBundle.getString("DG_MNTR_PASSWORD_AND_CONFIRM_PASSWORD"),
                 m_DGBundle.getString("DG_MNTR_PASSWORD_MISMATCH_ERROR"));
      proceedToOtherChecks = false;
    }

    // Check whether the credentials entered allow for login
    DBStateUtil.getDBStatePerlPath(m_pageInfo);
    String[] sqlCommands = new String[] {"exit"};

    if (proceedToOtherChecks)
    {
      EMConnection conn = null;
      try
      {
          // The login uses the primary's TNS address with service and a normal role; a failure
          // only adds an error.
          conn = StandbyUtil.connectDB(getTruePrmyInfo().TNSAddressWithService, mntrUserName, mntrPassword, "normal");
      }
      catch (SQLException e)
      {
        errors.put(m_DGBundle.getString("DGMonitoringCreds"),
                   m_DGBundle.getString("DG_MNTR_CREDS_ERROR"));
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }

    return errors;
  }

  protected String getUseOmfString()
  {
    return addBean.getUseOmfString();
  }

  /**
   * GetConvertLogical
   *
   * Wrapper that provides accessor to protected
   * getConvertLogical.
   *
   */
  protected boolean getConvertLogical() {
    return ((CreateJob) addBean).getConvertLogical();
  }

  /**
   * getShowNetConfig
   *
   * @return  Should the Net Configuration page be shown or not
   */
  public boolean getShowNetConfig() {
    m_showNetConfig = getIsCreateNew();
    return m_showNetConfig;
  }


/**
   * getLogfileList.
   *
   * @return Return list of logfile info arrays
   */
  protected ArrayList getLogfileList()
  {
    if(addBean.getLogfileList() != null)
      return addBean.getLogfileList();

    return super.getLogfileList();
  }

 public void setAdvancedOptions(boolean option) {
  advancedOptions = option;
 }

  public boolean getAdvancedOptions() {
  return advancedOptions;
 }

 public boolean getShowRacConversionWarning(){
   return (getIsRac() && getIsPhysical());
 }

 public void setUpTableInitialSettings(Hashtable errors) {

   super.setUpTableInitialSettings(errors);

   try{
     if( ((CreateJob)addBean).getReinitTables())
        super._initLogfileListTable(addBean.getLogfileList(), errors);

   }catch(Exception e){
      StandbyUtil.handleError(m_pageInfo,e,m_DGBundle);
   }
 }

  /**
   * getMntrUserName
   *
   * @return String  The Monitoring Credentials user name
   */
  public String getMntrUserName() {
    return m_mntrUserName;
  }

  /**
   * setMntrUserName
   *
   * @param _mntrUserName  The Monitoring Credentials user name
   */
  public void setMntrUserName(String _mntrUserName) {
    m_mntrUserName = _mntrUserName;
  }

  /**
   * getMntrPassword
   *
   * @return String  The Monitoring Credentials password
   */
  public String getMntrPassword() {
    return m_mntrPassword;
  }

  /**
   * setMntrPassword
   *
   * @param _mntrPassword  The Monitoring Credentials password
   */
  public void setMntrPassword(String _mntrPassword) {
    _mntrPassword = DBCloneUtil.trimReqParam(_mntrPassword);
    // "******" is the masked placeholder sent back by the form; it keeps the stored password.
    if (!_mntrPassword.equals("******"))
      m_mntrPassword = _mntrPassword;
  }

  /**
   * getMntrConfirmPassword
   *
   * @return String  The Monitoring Credentials confirm password
   */
  public String getMntrConfirmPassword() {
    return m_mntrConfirmPassword;
  }

  /**
   * setMntrConfirmPassword
   *
   * @param _mntrConfirmPassword  The Monitoring Credentials confirm password
   */
  public void setMntrConfirmPassword(String _mntrConfirmPassword) {
    _mntrConfirmPassword = DBCloneUtil.trimReqParam(_mntrConfirmPassword);
    // As with the password, the masked placeholder leaves the stored value unchanged.
    if (!_mntrConfirmPassword.equals("******"))
      m_mntrConfirmPassword = _mntrConfirmPassword;
  }

  /**
   * getMntrCreds
   *
   * @return String  The Monitoring Credentials type selected
   */
  public String getMntrCreds() {
    return m_mntrCreds;
  }

  /**
   * setMntrCreds
   *
   * @param _mntrCreds  The Monitoring Credentials type selected
   */
  public void setMntrCreds(String _mntrCreds) {
    m_mntrCreds = _mntrCreds;
  }

  /**
   * getPmryDGAddressSelection
   *
   * @return m_pmryDGAddressSelection  Either "EM_CONNECT_IDENTIFIER" or "CUSTOM_CONNECT_IDENTIFIER"
   */
  public String getPmryDGAddressSelection() {
    return m_pmryDGAddressSelection;
  }

  /**
   * setPmryDGAddressSelection
   *
   * @param _pmryDGAddressSelection  Either "EM_CONNECT_IDENTIFIER" or "CUSTOM_CONNECT_IDENTIFIER"
   */
  public void setPmryDGAddressSelection(String _pmryDGAddressSelection) {
    m_pmryDGAddressSelection = _pmryDGAddressSelection;
  }

  /**
   * getStbyDGAddressSelection
   *
   * @return m_stbyDGAddressSelection  Either "EM_CONNECT_IDENTIFIER" or "CUSTOM_CONNECT_IDENTIFIER"
   */
  public String getStbyDGAddressSelection() {
    return m_stbyDGAddressSelection;
  }

  /**
   * setStbyDGAddressSelection
   *
   * @param _stbyDGAddressSelection  Either "EM_CONNECT_IDENTIFIER" or "CUSTOM_CONNECT_IDENTIFIER"
   */
  public void setStbyDGAddressSelection(String _stbyDGAddressSelection) {
    m_stbyDGAddressSelection = _stbyDGAddressSelection;
  }

  /**
   * setUsingBroker
   *
   * @param val Does target system already use broker
   */
  public void setUsingBroker(boolean val) {

    m_usingBroker = val;
  }

  /**
   * getUsingBroker
   *
   * @return true if this target system already uses broker
   */
  public boolean getUsingBroker() {
    return m_usingBroker;
  }

  public boolean getShowBrokerOption() {
    return (getIsCreateNew() && is102 && !m_usingBroker);
  }
  
  public boolean getShowBrokerHeaderSection()
  {
    return  getShowBrokerOption() || ( getIsCreateNew() && getShowBrokerMetadataFilesLocIntro());
  }
  

  /**
   * @param val Create new Data Guard Broker Configuration
   */
  public void setUseBroker(boolean val) {
    brokerSet = true;
    m_useBroker = val;
  }

  /**
   * @return true if user chose to create a new Data Guard Broker Configuration
   */
  public boolean getUseBroker(boolean ignoreDestSet) {

    if(ignoreDestSet)
      return m_useBroker;

    return getUseBroker();
  }

  /**
   * @param val - Use SYSDBA monitoring credentials
   */
  public void setUseSYSDBAMonCreds(boolean val) {
    m_useSYSDBAMonCreds = val;
  }

  /**
   * @return true if SYSDBA monitoring credentials are used
   */
  public boolean getUseSYSDBAMonCreds() {
    return m_useSYSDBAMonCreds;
  }

  /**
   * @return true if create broker
   */
  public boolean getUseBroker() {

    // When the broker option is hidden a broker is always used. Otherwise a setSpName call without
    // a matching setUseBroker in the same request turns the broker off, and both flags reset after
    // each read.
    if(!getShowBrokerOption()) {
      m_useBroker = true;
      brokerSet = true;
    }
    else
    {
      if (destSet2 && !brokerSet) // default is false when not set.
        m_useBroker = false;

      brokerSet = false;
      destSet2 = false;
    }

    return m_useBroker;
  }

  /**
   * setCreateSnapshot
   */
  public void setCreateSnapshot(boolean val) {
    m_createSnapshot = val;
  }

  /**
   * getCreateSnapshot
   */
  public boolean getCreateSnapshot() {
    return m_createSnapshot;
  }

  /**
   * getCreateSnapshotMsg
   */
  public String getCreateSnapshotMsg() {
    String[] args = {prmyInfo.targetName};
    return StandbyUtil.getMessage("ADD_STBY_CREATE_SNAPSHOT_INFO", args, m_DGBundle);
  }

  /**
   * getTypeString --- snapshot standby type if requested, otherwise the standby site's type
   */
  public String getTypeString() {
    if (m_createSnapshot)
      return m_DGBundle.getString("SNAPSHOT_STANDBY");
    else
      return addBean.getStbySite().getTypeString();
  }

  /**
   * getNormalCredsMsg
   *
   * @return String A message containing the prerequisites for using normal credentials
   */
  public String getNormalCredsMsg() {
    if (getIsPhysical()) {
      return StandbyUtil.getMessage("DGMntrNormalCredsTip", m_DGBundle);
    } else
      return "";
  }

  /** 
   * Computes m_showPrmyBrokerMetadataFilesLoc once; m_usingBroker must be set before the first call.
   */ 
  public boolean getShowPrimaryMetadataFilesLocation()
  {
    // Computed once; m_usingBroker must already be set because getShowBrokerOption reads it.
    if (m_showPrmyBrokerMetadataFilesLoc == null)
      m_showPrmyBrokerMetadataFilesLoc =
        getShowBrokerOption() && StandbyUtil.checkEmpty(getNewPrmyBrokerMetadataFilesLoc());

    return m_showPrmyBrokerMetadataFilesLoc;
  }
  
  public String getPrmyBrokerMetadataFilesLocation()
  {
    if (StandbyUtil.checkEmpty(m_prmyBrokerMetadataFilesLocOrig))
    {
      String newPrmyBrokerMetadataFilesLoc = getNewPrmyBrokerMetadataFilesLoc();

      // Preference: the primary's new files location, then a user value, then the default from the
      // primary session.
      m_prmyBrokerMetadataFilesLocOrig =
        StandbyUtil.checkEmpty(newPrmyBrokerMetadataFilesLoc) ?
          StandbyUtil.checkEmpty(m_prmyBrokerMetadataFilesLoc) ?
            StandbyUtil.getDefaultBrokerMetadataFilesLoc(prmySess) : m_prmyBrokerMetadataFilesLoc :
              newPrmyBrokerMetadataFilesLoc;

      m_prmyBrokerMetadataFilesLoc = m_prmyBrokerMetadataFilesLocOrig;
    }

    return m_prmyBrokerMetadataFilesLoc;
  }

  public void setPrmyBrokerMetadataFilesLocation(String prmyBrokerMetadataFilesLoc)
  {
    m_prmyBrokerMetadataFilesLoc = prmyBrokerMetadataFilesLoc;
  }

  public String getPrmyBrokerMetadataFileLocTip()
  {
    if (getIsRac())
      return
        StandbyUtil.getMessage("prmyBrokerMetadataFilesLocationRACTip", m_DGBundle);

    return StandbyUtil.getMessage("prmyBrokerMetadataFilesLocationTip", m_DGBundle);
  }

  public String getStbyBrokerMetadataFilesLocation()
  {
    if (StandbyUtil.checkEmpty(m_stbyBrokerMetadataFilesLocOrig))
    {
      // Use the following preference order for the broker metadata files location for standby database:
      //
      // 1. Location of the Data Files, if any
      // 2. Location of the Recovery Area, if any and in use
      // 3. Location of metadata files provided by the user, if any
      // 4. Location of the standby Archived Logs
      //
      m_stbyBrokerMetadataFilesLocOrig =
        StandbyUtil.checkEmpty(getDatabaseArea()) ?
          StandbyUtil.checkEmpty(getRecoveryArea()) ?
            getUseRecArea() ? getStbyArchDest() : StandbyUtil.checkEmpty(m_stbyBrokerMetadataFilesLoc) ?
              getStbyArchDest() : m_stbyBrokerMetadataFilesLoc :
                getUseRecArea() ? getRecoveryArea() : StandbyUtil.checkEmpty(m_stbyBrokerMetadataFilesLoc) ?
                  getStbyArchDest() : m_stbyBrokerMetadataFilesLoc :
                    getDatabaseArea();

      m_stbyBrokerMetadataFilesLoc = m_stbyBrokerMetadataFilesLocOrig;
    }

    return m_stbyBrokerMetadataFilesLoc;
  }

  // Returns the location set directly, or the computed default if none is set.
  public String getDirectStbyBrokerMetadataFilesLocation()
  {
    return StandbyUtil.checkEmpty(m_stbyBrokerMetadataFilesLoc) ?
      getStbyBrokerMetadataFilesLocation() : m_stbyBrokerMetadataFilesLoc;
  }

  public void setStbyBrokerMetadataFilesLocation(String stbyBrokerMetadataFilesLoc)
  {
    m_stbyBrokerMetadataFilesLoc = stbyBrokerMetadataFilesLoc;
  }

  public boolean getShowStandbyBrokerMetadataFilesLoc()
  {
    if (m_showStbyBrokerMetadataFilesLoc == null)
      m_showStbyBrokerMetadataFilesLoc = StandbyUtil.checkEmpty(getNewPrmyBrokerMetadataFilesLoc());

    return m_showStbyBrokerMetadataFilesLoc;
  }

  public boolean getShowBrokerMetadataFilesLocIntro()
  {
    return getIs102() && (getShowStandbyBrokerMetadataFilesLoc() || getShowPrimaryMetadataFilesLocation());
  }

  /**
   * Returns the new files location of the primary, looked up once and cached.
   *
   * @return the new files location of the primary, empty if none.
   */
  private String getNewPrmyBrokerMetadataFilesLoc()
  {
    if (m_newPrmyBrokerMetadataFilesLoc == null)
      m_newPrmyBrokerMetadataFilesLoc = StandbyUtil.getNewFilesLocation(prmySess, false);
    return m_newPrmyBrokerMetadataFilesLoc;
  }

  /**
   * getDirectoryObjListTable
   * @return DBCloneUIDataSource (table for directory objects)
   */
  public DBCloneUIDataSource getDirectoryObjListTable()
  {
    DBCloneUIDataSource ds = super.getDirectoryObjListTable();
    // Directory objects are read-only for physical standbys and same-host logical standbys.
    if (getIsPhysical() || (getIsLogical() && m_isSameHost))
      m_directoryObjListTable.setReadOnly(true);

    return ds;
  }

  public boolean getShowDirObjInstruction()
  {
    if (super.getShowOverrideDirObj() && getIsPhysical())
      return true;

    return false;
  }

  public boolean getShowOverrideDirObj()
  {
    if (getIsPhysical() ||
        (getIsLogical() && m_isSameHost))
      return false;

    return super.getShowOverrideDirObj();
  }
  
  public boolean getShowOverrideEfDir()
  {
    if (getIsPhysical())
      return false;

    return super.getShowOverrideEfDir();
  }

  /**
   * getPrmyArchDest
   *
   * @return String  Location to archive the standby redo logs on the primary system
   */
  public String getPrmyArchDest() {
    return m_prmyArchDest;
  }

  /**
   * setPrmyArchDest
   *
   * @param prmyArchDest  Location to archive the standby redo logs on the primary system
   */
  public void setPrmyArchDest(String prmyArchDest) {
    m_prmyArchDest = prmyArchDest;
  }
  
  private void setPrmyArchDestOrig(String prmyArchDest) {
    if (!m_prmyArchDestOrig.equals(prmyArchDest))
    {
      m_prmyArchDestOrig = prmyArchDest;
      m_prmyArchDest = prmyArchDest;
    }
  }

  /**
   * getPrmyArchDestOrig
   *
   * @return String  Location to archive the standby redo logs on the primary system
   */
  public String getPrmyArchDestOrig() {
    return m_prmyArchDestOrig;
  }

  public void setShowPrmyArchDest(boolean showPrmyArchDest) {
    if (showPrmyArchDest) {
      m_showPrmyArchDest = Boolean.TRUE;
    } else {
      m_showPrmyArchDest = Boolean.FALSE;
    }
  }

  public boolean getShowPrmyArchDest() {
    // Decided once and cached; the field is only set for the first call, when the primary has
    // exactly one destination, dest_id 1 with log_archive_dest_1 empty.
    if (m_showPrmyArchDest == null) {
      m_showPrmyArchDest = Boolean.FALSE;
      
      boolean bResult = m_showPrmyArchDest.booleanValue();
      
      if (getIsCreateNew() && getIs102()) {
        // Not shown when a new files location is already known
        if (!StandbyUtil.checkEmpty(StandbyUtil.getNewFilesLocation(prmySess, true))) {
          return bResult;
        } else {
          try {
            String sql = "select dest_id, destination from v$archive_dest where target='PRIMARY' and destination is not null";
            String [][] result = StandbyUtil.executeMultiColQuery(prmySess, sql, 2);
            // Shown only when dest_id 1 is the single primary destination and log_archive_dest_1 is empty
            if (result.length > 1) {
              return bResult;
            } else if (result.length == 1 && !result[0][0].equals("1")) {
              return bResult;
            } else if (result.length == 1 && result[0][0].equals("1")) {
              if (!StandbyUtil.checkEmpty(prmySess.getDatabaseParameter("log_archive_dest_1"))) {
                return bResult;
              } else {
                // Seeds both the original and the editable primary archive destination from the
                // current destination.
                setPrmyArchDestOrig(result[0][1]);
                m_showPrmyArchDest = Boolean.TRUE;
                return !bResult;
              }
            } else if (result.length < 1) {
              return bResult;
            }
          } catch (SQLException e) {
            return bResult;
          }
        }
      } else {
        return bResult;
      }
    }
    
    return m_showPrmyArchDest.booleanValue();
  }

  public String[] getSRLs() {
    CreateStandbyRedoLogsTable srlsTable = addBean.getStandbyRedoLogsTable();

    if (srlsTable == null)
      return new String[0];

    Vector neededSRLs = srlsTable.getNeededStandbyLogs();
    
    if (neededSRLs != null && neededSRLs.size() > 0) {
      String[] srls = new String[neededSRLs.size()];

      for (int i=0; i < neededSRLs.size(); i++) {
        String [] logEntry = (String[]) neededSRLs.elementAt(i);
        srls[i] = oracle.sysman.emo.util.dbclone.DBCloneUtil.convertStringArrayToString(logEntry);
      }
      
      return srls;
    } else {
      return new String[0];
    }
  }

  public String[] getTotalNeededSRLSize() {
    CreateStandbyRedoLogsTable srlsTable = addBean.getStandbyRedoLogsTable();

    if (srlsTable == null)
      return new String[0];

    return srlsTable.getTotalNeeded();
  }
  
  public String[] getPhysicalApplyOnline() {
    CreateStandbyRedoLogsTable srlsTable = addBean.getStandbyRedoLogsTable();
    
    if (srlsTable == null)
      return new String[0];

    return srlsTable.getPhysicalApplyOnline();
  }

  public String[] getLogicalApplyOnline() {
    CreateStandbyRedoLogsTable srlsTable = addBean.getStandbyRedoLogsTable();
    
    if (srlsTable == null)
      return new String[0];

    return srlsTable.getLogicalApplyOnline();
  }
  
  /**
   * getStbyDBCredsBean
   * @return Standby DB creds bean
   */
  public EMCredsSegmentBean getStbyDBCredsBean()
  {
    return m_stbyDBCredsBean;
  }
  
  
  /**
   * initStbyDBCredsBean
   * @return Initializes creds bean for standby DB
   */
  public EMCredsSegmentBean initStbyDBCredsBean()
  {
    if (m_stbyDBCredsBean == null)
    {
    	if (StandbyUtil.logger.isDebugEnabled()) 
    		StandbyUtil.logger.debug("CreateBean.initStbyDBCredsBean(): Creating new standby db creds bean.");
     	m_stbyDBCredsBean = createCredsSegmentBean(CREDS_INSTANCE_STBY_DB_CREDS);
    }
    	
    m_stbyDBCredsBean.setSearchByCredSet(false);
    m_stbyDBCredsBean.setSupportedCredTypes(new String[] {"DBCreds" });
    m_stbyDBCredsBean.setSupportedCredSets(new String[] {"DBCredsNormal", "DBCredsSYSDBA"});
    m_stbyDBCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred );
    try
    {
      m_stbyDBCredsBean = initCommonCredsAttributes(m_stbyDBCredsBean);
      try
      {
              String targetName  = getStandbyTargetInfo().getTargetName();
              String targetType  = getStandbyTargetInfo().getTargetType();
              if ((targetName != null) && (targetType !=null))
                      m_stbyDBCredsBean.setTarget(targetName,targetType);
      }
      catch (VxxStandbyException e)
      {
              StandbyUtil.logger.debug("Cannot get Standby DB TargetName : " + e.getMessage());
              m_stbyDBCredsBean.setTarget("","oracle_database");
      }
      m_stbyDBCredsBean.setAuthenticatingTargetType("oracle_database");
      m_stbyDBCredsBean.applyInputSettings();
    }
    catch (Exception e)
    {
      StandbyUtil.logger.error("CreateBean: initStbyDBCredsBean: ", e);
    }
    return m_stbyDBCredsBean;
  }

  /**
   * getAdminDumpDirs
   *
   * Sets the admin location under the Oracle base (or destination Oracle home) before
   * returning the admin dump dirs.
   * @return Returns the admin dump dirs
   */
  public String[] getAdminDumpDirs() {
    
    String oracleBase = getOracleBase();
    // An empty Oracle base falls back to the destination Oracle home, e.g. home/admin/SPNAME.
    if (oracleBase.trim().equals("")) 
    {
      oracleBase = m_destOracleHome;
    }

    setAdminLocation(oracleBase + getDirToken() + "admin" + getDirToken() + getSpName());

    return super.getAdminDumpDirs();
  }
 
  
  /**
   * getIsShowMonCreds
   * @return true if we need to show Monitoring credentials section in the UI
   */
 public boolean getIsShowMonCreds() {
   if (!getIsCreateNew())
     return false;
   
   try
   {
     OracleConnection repConn = StandbyUtil.getRepConnection(m_pageInfo);
     EMCredential emCred = DBCloneUtil.getMonCreds(repConn,getPrmyTarget(),getPrmyType());
     
     if (emCred==null) 
       return true;
     else
     {
       String dbRole = DBCloneUtil.getDBRole(emCred);
       // Monitoring credentials are asked for unless SYSDBA ones are stored; a lookup error also
       // shows the section.
       if(!"SYSDBA".equalsIgnoreCase(dbRole))  
         return true;
       else
         return false;
     }
     
   } catch (SQLException e){
     return true;
   }
 }
 /**
  * The string to be used for searching for databases.  Set when the user submits a search,
  * and persists until a new search is invoked.
  */
 private String m_searchDatabase = "";
 
 /**
  * Set the search field for which to display databases.
  * @param searchDatabase
  */
 public void setSearchDatabase(String searchDatabase)
 {
   if (searchDatabase != null)
     m_searchDatabase = searchDatabase.trim();
   else
     m_searchDatabase = searchDatabase;
 }
 
 /**
  * Get the search field for which to display databases when filtering.
  * @return the search string
  */
 public String getSearchDatabase()
 {
   return m_searchDatabase;
 }

 public void initDbTable() {
   ((AddExistingBean)addBean).initDbTable();
 }
 
 private boolean rollingUpgradeCheck() throws SQLException, VxxStandbyException 
 {
   // Needs configInfo set; the RAC or single-instance info is chosen by the primary's type.
   StandbyTargetInfo info = (configInfo.getPrimary()).isRAC() ? prmyRACInfo : prmyInfo;

   if ( info != null && prmySess != null) 
   {
     if ( StandbyUtil.isRollingUpgradeRunning(
              info.getTargetName(),
              info.getTargetType(),
              prmySess)) 
     { 
       return true;
     }
     return false;
   } 
   else 
   {
     // Missing target info or primary session is reported as an internal error, not as "no rolling
     // upgrade".
     throw new VxxStandbyException(
       StandbyUtil.getMessage("INTERNAL_ERROR",
                              this.m_DGBundle));
   }
 }
}
