package oracle.sysman.emo.rac;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacSrvctlUtil;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.rsc.rac.RacServicesMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerify;

/**
 * Flow Layer of the MVC (Model-View-Controller) pattern.
 * This class contains variables and support methods common to
 * all RAC Faces pages' flow layers
 * 
 * <P>
 * As FLOW layer of the MVC, this class has accessors for data model.
 * It holds RAC specific data. The physical
 * representations of data are left to presentation layers which call
 * accessors in this layer.  
 */
public class RacCommonFlowBean extends RacDB
{

  // PERL path for Services
  protected String m_servicesPerlPath = null;
  // PERL path for DB State
  protected String m_dbstatePerlPath   = null;

  // database name
  protected String m_dbName;
  // ORACLE_HOME
  protected String m_oracleHome;
  // EMD listener URL of the selected node
  protected String m_emdUrl;
  // EMD listener URL of the selected cluster target
  protected String m_clusterEMDURL;
  // local SID of the selected node
  protected String m_localSID;
  // is this operational or management?
  protected boolean m_isOp;
  private boolean m_isCredValidated;
  // type of operation
  protected int    m_opType;

  // operation types held in m_opType while an operation is in process; the page controllers pass
  // the same numbers
  public static final int INPROCESS_START      = 2;
  public static final int INPROCESS_STOP       = 3;
  public static final int INPROCESS_ENABLE     = 4;
  public static final int INPROCESS_DISABLE    = 5;
  public static final int INPROCESS_RELOCATE   = 6;
  public static final int INPROCESS_ADD        = 7;
  public static final int INPROCESS_MODIFY     = 8;
  public static final int INPROCESS_REMOVE     = 9;
  public static final int INPROCESS_TEST       = 10;
  // follow-up updates of the TNS entry after an add, modify or remove
  public static final int INPROCESS_TNS_ADD    = 20;
  public static final int INPROCESS_TNS_MODIFY = 21;
  public static final int INPROCESS_TNS_REMOVE = 22;
  // tns descriptor
  protected String m_tnsDescriptor;
  // place to save previous tns descriptor
  protected String m_savedTns;

  // blocksize to limit number of rows to show in one page of tables
  protected int m_blocksize     = 8;

  // resource bundles
  protected ResourceBundle m_servMsgBundle;
  protected ResourceBundle m_comMsgBundle;

  // JSP page context
  protected PageInfo m_pageInfo;
  // default locale
  protected Locale   m_locale               = Locale.getDefault();
  // msg text
  protected String   m_msg                  = "";
  // msg title
  protected String   m_msgTitle             = "";
  // msg type
  protected String   m_msgType              = "";
  // refresh time when table is retrieved
  protected String   m_refreshTime;
  //  m_isRepDown indicates whether repository is inaccessible or not
  private boolean    m_isRepDown                = false;
  /* holds the cancel URL */
  private String m_cancelURL                     = null ;
  
  /**
   * Overload that defaults the credential target type to "rac_database".
   */
  public void    initCreds(String target, boolean hostOnly){
    initCreds(target, "rac_database", hostOnly);
  }
  public void    initCreds(String target, String targetType, boolean hostOnly){
    initCreds( target, targetType,   hostOnly,  false) ;
  }
  
  /**
   * Does nothing while no PageInfo is set. Credential segment beans are configured only while
   * m_init is false; once either init step has configured a bean, later calls skip configuration
   * but still recompute m_isRepDown. hostOnly is recorded on every call, even when configuration
   * is skipped.
   */
  public void    initCreds(String target, String targetType, boolean hostOnly,boolean saveNewCreds){
    if ( m_pageInfo != null ){
      m_hostOnly = hostOnly;
      // Host-only mode honours saveNewCreds; the combined host and DB mode always passes false for
      // the host segment.
      if ( hostOnly ){
        if ( !m_init ){
          initHostCreds(target,  targetType, saveNewCreds);
        }
      } else {
        if ( !m_init ){
          initHostCreds(target, targetType, false);
          initDBCreds(target, targetType);
        }
      }
      // Repository is treated as down only when no repository connection is returned, a servlet
      // context exists and the console runs in embedded DB Console mode; otherwise m_isRepDown is
      // false.
      EMConnection repConn = DBVerify.getRepConnection(m_pageInfo, false);
      ServletContext context = m_pageInfo.getServletContext();
      m_isRepDown = (repConn == null) && (context != null) && EMServletUtil.isEmbeddedDBConsoleMode();
      
    }
  }

  /**
   * Credential segment beans keyed by UI name
   */
  protected HashMap<String,EMCredsSegmentBean> m_uiname_credSegBean =  new HashMap<String, EMCredsSegmentBean>();
  
  
  protected String     m_credRefGuid  ;
  
    // number of slots reserved for DB Credentials input labels
  public static final int CREDS_LABEL_WIDTH = 10;

  boolean m_hostOnly = false; 
  
  /**
   * Configures the segment bean registered under "clusterDBHostCreds" for host credentials in edit
   * mode. If no bean is registered under that key, nothing happens and m_init stays unchanged. Any
   * exception is logged and swallowed, so callers cannot tell whether configuration succeeded.
   */
  private void initHostCreds(String  target, String type, boolean saveNewCreds){
    
    try{
      EMCredsSegmentBean host_credSegBean = (EMCredsSegmentBean)m_uiname_credSegBean.get("clusterDBHostCreds");
      if ( host_credSegBean != null ){
        host_credSegBean.setStripeName("TARGETS");
        host_credSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        
        host_credSegBean.setSearchByCredSet(true);
        host_credSegBean.setSearchByCredName(true);
        host_credSegBean.setNewCredAllowed(true);
        
        host_credSegBean.setAuthenticatingTargetType("host");  

        
        // The target type is always "rac_database" here; the type argument is not used.
        host_credSegBean.setTarget(target, "rac_database");          
        host_credSegBean.setAlwaysSaveNewCred(saveNewCreds);
        
        host_credSegBean.setTitle("");
        host_credSegBean.setInstruction("");
        
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
  
        host_credSegBean.setActivity(activity);
        // Settings are applied only after all setters above, so new setters belong before this
        // call.
        host_credSegBean.applyInputSettings();
        // Setting this stops initCreds from reconfiguring either segment on later calls.
        m_init = true;
      }
      
    }
    catch (Exception ex)
    {
        s_log.error("  The exception while initialising Host Cred Bean is " + ex );
      s_log.error(ex,ex);
    }
  }
  
 
  /**
   * Configures the bean registered under "clusterDBCreds" so that only DB credentials whose DBRole
   * is sysdba are listed. A missing bean leaves m_init unchanged; exceptions are logged and
   * swallowed.
   */
  private void initDBCreds(String  target, String  type){
     
   try{
     EMCredsSegmentBean db_credSegBean = (EMCredsSegmentBean)m_uiname_credSegBean.get("clusterDBCreds");

     if ( db_credSegBean != null ){  
       db_credSegBean.setStripeName("TARGETS");
       db_credSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
       
       db_credSegBean.setSearchByCredSet(true);
       db_credSegBean.setSearchByCredName(true);
       db_credSegBean.setNewCredAllowed(true);
       
     // create filter criteria
       EMCredFilterCriteria filterCriteria = EMCredentialObjectFactory.createFilterCriteria();
       // specify what type of credential
       String credType = "DBCreds";
       // specify which colum to filter
       String credColumn = "DBRole";
       // specify allowed values in the colum
       List<String> allowedValues = new Vector<String>();
       // The include filter lists sysdba as the only allowed role, so credentials with any other
       // role are left out of the list.
       allowedValues.add("sysdba");
       
       filterCriteria.setCriteria(credType, credColumn, allowedValues,oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
      
       // apply filter criteria
       db_credSegBean.setFilterCriteria(filterCriteria);
       
       // force to use sysdba role
       db_credSegBean.addConfigOption("dbcreds.force_sysdba_role", "true");
       
       
       
       
       // Unlike the host segment, this one authenticates against the rac_database target itself.
       db_credSegBean.setAuthenticatingTargetType("rac_database");   
       db_credSegBean.setTarget(target, "rac_database");          
       
       db_credSegBean.setTitle("");
       db_credSegBean.setInstruction("");
       
       EMActivity  db_activity = EMCredentialObjectFactory.createDefaultActivity();
 
       db_credSegBean.setActivity(db_activity);
       db_credSegBean.applyInputSettings();
       // Set even if the host segment already set it; either segment alone marks initialisation
       // done.
       m_init = true;
     }
 
   }
   catch (Exception ex)
   {
       s_log.error("  The exception while initialising DB Cred Bean is " + ex );
     s_log.error(ex,ex);
   }
 
  }
  
  
  public void setDbUserName(String dbuserName){
    m_dbUserName = dbuserName;
  }
  
  public void setDbUserPassword(String dbuserPwd){
    m_dbUserPass = dbuserPwd;
  }
  
  public void setDbUserRole(String dbuserRole){
    m_dbUserRole = dbuserRole;
  }
  
  /**
   * An existing reference under the same key is replaced.
   */
  public void setCredRef(String key, EMCredentialReference credRef){
    m_type_credRef.put(key, credRef);
  }
  
  public String getDbUserName(){
    return m_dbUserName ;
  }
  
  public String getDbUserPassword(){
    return m_dbUserPass ;
  }
  
  public String getDbUserRole(){
    return m_dbUserRole ;
  }
  
  /**
   * Returns null when no reference was stored under the key.
   */
  public EMCredentialReference getCredRef(String key){
    return (EMCredentialReference)m_type_credRef.get(key);
  }
  
  /**
   * Connects to the target database using the stored user credentials
   */
  public EMConnection connectDB() throws SQLException, EMCredentialException
  {
    // Uses whatever name, password and role were last set; each defaults to an empty string.
    return RacDatabaseUtil.connectDB(m_tnsDescriptor, getDbUserName(),getDbUserPassword(), getDbUserRole() );
    
  } // end connectDB
  
  
  protected String   m_dbUserName               = "" ;
  protected String   m_dbUserPass               = "";
  protected String   m_dbUserRole ="";
  
  /**
   * Raw HashMap, hence the cast in getCredRef.
   */
  protected HashMap m_type_credRef  = new HashMap<String, EMCredentialReference>();
  protected boolean m_init = false;
  
  /**
   * Prints out debug message
   *
   * @param log a Log4j logger
   * @param msg debug message
   *
   */
  public void log( Log4jLogger log, String msg )
  {
    String prefix = "logProperties: ";

    // Guarded so the prefix is not concatenated when debug logging is off.
    if ( log.isDebugEnabled() )
      log.debug( prefix + msg );

  } // end log

  /**
   * Returns DBState/Credential PERL path
   *
   * @return PERL "dbstate" path
   */
  public String getDBStatePerlPath()
  {
    return m_dbstatePerlPath;

  } // end getDBStatePerlPath
  
  /**
    * Set DBState/Credential PERL path
    *
    * @param pageInfo PageInfo
    */
  public void setDBStatePerlPath(PageInfo pageInfo)
  {

    m_dbstatePerlPath = DBStateUtil.getDBStatePerlPath(pageInfo);

  } // end setDBStatePerlPath

  /**
   * Returns Services PERL path
   *
   * @return PERL services path
   */
  public String getServicesPerlPath()
  {
    return m_servicesPerlPath;

  } // end getServicesPerlPath

  /**
    * Set Services PERL path
    *
    * @param pageInfo PageInfo
    */
  public void setServicesPerlPath(PageInfo pageInfo)
  {

    m_servicesPerlPath = RacSrvctlUtil.getServicesPerlPath(pageInfo);

  } // end setServicesPerlPath
  
  

  /**
   *  Returns the database name
   */
  @Override
  public String getDbName()
  {
    return m_dbName;

  } // end getDbName

  /**
   *  Sets the database name
   *
   * @param dbName database name
   */
  @Override
  public void setDbName(String dbName)
  {
    m_dbName = dbName;
    
  } // end setDbName

  /**
   *  Returns the Oracle Home
   */
  @Override
  public String getOracleHome()
  {
    return m_oracleHome;

  } // end getOracleHome

  /**
   *  Sets the Oracle Home
   *
   * @param oracleHome Oracle Home
   */
  public void setOracleHome(String oracleHome)
  {
    m_oracleHome = oracleHome;
    
  } // end setOracleHome


  /**
   *  Sets the Host name
   *
   * @param hostName Host name
   */
  public void setHostName(String hostName)
  {
    m_hostName = hostName;
    
  } // end setHostName
  
  /**
   *  Returns the Host name
   */
  public String getHostName()
  {
    return m_hostName;
    
  } // end getHostName


  /**
   *  Sets the emdUrl url
   *
   * @param newEMDUrl new Emd url
   */
  public void setEmdURL(String newEMDUrl)
  {
    m_emdUrl = newEMDUrl;
    
  } // end setEmdURL

  /**
   *  Returns the EMD url
   */
  public String getEmdURL()
  {
    return m_emdUrl;
    
  } // end getEmdURL

  /**
   *  Sets the EMD URL of the selected cluster target
   *
   * @param clusterEMDURL EMD URL of the selected cluster target
   */
  public void setClusterEMDURL(String clusterEMDURL)
  {
    m_clusterEMDURL = clusterEMDURL;
    
  } // end setClusterEMDURL

  /**
   *  Returns the EMD URL of the selected cluster target
   */
  public String getClusterEMDURL()
  {
    return m_clusterEMDURL;
    
  } // end getClusterEMDURL

  /**
   *  Sets the local SID
   *
   * @param localSID SID of the selected node
   */
  public void setLocalSID(String localSID)
  {
    m_localSID = localSID;
    
  } // end setLocalSID

  /**
   *  Returns the Local SID
   */
  public String getLocalSID()
  {
    return m_localSID;
  
  } // end getLocalSID

  /**
   *  Sets the flag to indicate operational 
   *  @param isOp operational 
   */
  public void setIsOp(boolean isOp)
  {
    m_isOp = isOp;
    
  } // end setIsOp

  /**
   *  Sets the operation type
   *  @param opType type of operation
   */
  public void setOpType(int opType)
  {
    m_opType = opType;
    
  } // end setOpType

  /**
   *  @return integer representing type of operation
   */
  public int getOpType()
  {
    return m_opType;
    
  } // end getOpType

  /**
   * Gets Service Management Resource Bundle
   *
   * return m_servMsgBundle Service Management Resource Bundle
   */
  public ResourceBundle getServMsgBundle()
  {

    // Loaded lazily with the locale current at first call; a later setLocale does not reload an
    // already loaded bundle.
    if ( m_servMsgBundle == null )
    {
      m_servMsgBundle = ResourceBundle.getBundle( RacServicesMsg.class.getName(),
                                                  getLocale() );
    }

    return m_servMsgBundle;

  } // end getServMsgBundle

  /**
   * Gets Common RAC UI Resource Bundle
   *
   * return m_comMsgBundle Common RAC UI Resource Bundle
   */
  public ResourceBundle getComMsgBundle()
  {

    // Same lazy loading as the services bundle: the locale is fixed at first use.
    if ( m_comMsgBundle == null )
    {
      m_comMsgBundle = ResourceBundle.getBundle( RacCommonMsg.class.getName(),
                                                 getLocale() );
    }

    return m_comMsgBundle;

  } // end getComMsgBundle
  
  /**
   *  Sets the pageinfo
   *
   * @param pi PageInfo
   */
  public void setPageInfo(PageInfo pi)
  {
    m_pageInfo = pi;
    
  } // end setPageInfo

  /**
   *  Gets the pageinfo
   */
  public PageInfo getPageInfo()
  {
    return m_pageInfo;

  }  // end getPageInfo

  /**
   *  Returns the locale
   */
  @Override
  public Locale getLocale()
  {
    return m_locale;
    
  } // end getLocale

  /**
   *  Sets the locale
   *
   * @param l Locale
   */
  @Override
  public void setLocale(Locale l)
  {
    m_locale = l;
    
  } // end setLocale

  /**
   *  Sets the msg text for message box
   *
   * @param aMsg msg text
   */
  public void setMsg(String aMsg)
  {
    m_msg = aMsg;

  } // end setMsg

  /**
   *  Gets the msg text for message box
   *
   */
  public String getMsg()
  {
    return m_msg;

  } // end getMsg

  /**
   *  Sets the msg title for message box
   *
   * @param aMsgTitle msg title
   */
  public void setMsgTitle(String aMsgTitle)
  {
    m_msgTitle = aMsgTitle;

  } // end setMsgTitle

  /**
   *  Gets the msg title for message box
   *
   */
  public String getMsgTitle()
  {
    return m_msgTitle;

  } // end getMsgTitle

  /**
   *  Sets the msg type for message box
   *
   * @param aMsgType msg type
   */
  public void setMsgType(String aMsgType)
  {
    m_msgType = aMsgType;

  } // end setMsgType

  /**
   *  Gets the msg type for message box
   *
   */
  public String getMsgType()
  {
    return m_msgType;

  } // end getMsgType
  
  /**
   * Clears text, title and type back to empty strings, matching their initial values.
   */
  public void resetMsgBox()
  {
    m_msg = "";
    m_msgTitle = "";
    m_msgType = "";
    
  } // end resetMsgBox
  
  /**
   *  @return repository down flag
   */
  public boolean getIsRepDown()
  {
      return m_isRepDown;
  } // end getIsRepDown
  
  
  /**
   * Sets the refresh time viewable by user
   */
  public void setRefreshTime()
  {
    Calendar cal =
      Calendar.getInstance(getLocale());
    Date curTime = cal.getTime();
    // Short date and short time in the bean's locale, captured once; the value does not advance
    // until this is called again.
    m_refreshTime =
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT,
                                       getLocale()).format(curTime);

    if ( s_log.isDebugEnabled() )
      s_log.debug("RacCommonFlowBean.setRefreshTime: time = " + m_refreshTime);

  } // end setRefreshTime

  /**
   * Gets the refresh time viewable by user
   *
   * @return m_refreshTime viewable refresh time
   */
  public String getRefreshTime()
  {
    return m_refreshTime;

  } // end getRefreshTime
  
    
  
  /**
   * Only one previous descriptor is kept; a second save overwrites the first.
   */
  public void saveTns()
  {
    m_savedTns = m_tnsDescriptor;
    
  } // end saveTns

  /**
   * Reverts TNS to the previously saved one
   */
  public void revertTns()
  {
    // Before any saveTns call this sets the descriptor to null.
    m_tnsDescriptor = m_savedTns;
  
  } // end revertTns

  /**
   * Gets the tns descriptor used to connected to target database
   */
  public String getTnsDescriptor()
  {
    return m_tnsDescriptor;
  
  } // end getTnsDescriptor
  
  /**
   * Sets the tns descriptor to connect to
   *
   * @param tns descriptor to connect to
   */
  public void setTnsDescriptor(String tns)
  {
    m_tnsDescriptor = tns;
  
  } // end setTnsDescriptor
  
  /**
   *  Set blocksize of viewable rows for tables
   *
   * @param b Blocksize to limit number of rows to show in one page of tables
   */
  public void setBlocksize(int b)
  {
    // No range check is applied; callers must pass a positive row count.
    m_blocksize = b;

  } // end setBlocksize

  /**
   * Get blocksize of viewable rows for tables
   */
  public int getBlocksize()
  {
    return m_blocksize;

  } // end getBlocksize
  
  
  /**
   * get the cancel page 
   */
  public String getCancelURL()
  {
    return m_cancelURL;

  } // end getCancelURL
  
  /**
   * Sets the cancel url
   *
   * @param m_cancelURL value of cancel parameter
   */
  public void setCancelURL( String m_cancelURL )
  {
    this.m_cancelURL = m_cancelURL;

  } // end setCancelURL
  
  private static Log4jLogger s_log     = Log4jLogger.getInstance( "em.rac" );
  
  
  /**
   * Returns null when no bean was registered under the key.
   */
  public EMCredsSegmentBean getCredSegBean(String key){
    return (EMCredsSegmentBean)m_uiname_credSegBean.get(key);
  }

  /**
   * Only the first bean registered under a key is kept; later registrations for the same key are
   * ignored, so a replacement requires a fresh instance of this class.
   */
  public void setCredSegBean(String key, EMCredsSegmentBean credSegBean) {
    if(!m_uiname_credSegBean.containsKey(key))
    m_uiname_credSegBean.put(key, credSegBean);
  }}
