/*
 * Serves the recovery settings page of a database target by dispatching named events through
 * onEvent. It keeps one RecoveryPageBean per target in the HTTP session, holding the Recovery
 * admin object that form values are copied into. Applying runs handleApply, then optional
 * host-credential, create-directory or warning pages, then onContinueHandleApply and applySqls.
 * When a restart is needed, onApplyRestartDB hands off to the change-state controller through
 * session attributes, and the afterRestartDB event runs deferred SQL and rebuilds the page. After
 * applied changes, a background RecollectThread asks the target's agent to recollect configuration
 * collections.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.RecoveryMsg;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.initparam.InitParamSqlList;
import oracle.sysman.emo.adm.instance.initparam.InitParameters;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributes;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributesList;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;
import oracle.sysman.emo.adm.instance.recovery.LogArchiveDestDS;
import oracle.sysman.emo.adm.instance.recovery.Recovery;
import oracle.sysman.emo.adm.instance.recovery.RecoveryAttributes;
import oracle.sysman.emo.adm.instance.recovery.RecoveryPageBean;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;

/**
 * Session state is keyed by target parameter, type parameter and a sub-key (see getSessionKey), so
 * different targets opened in one session keep separate page beans and deferred SQL.
 */
public class RecoveryController extends DBController 
{

  /**
   * Relative to the servlet context; handleLaunch resolves it with
   * ServletUtil.getServletContextPath and adds the launch event and host target.
   */
  public static final String REMOTE_FILE_SELECTOR_PAGE = "page/rfs/remoteFileSelector";
  protected static Category s_log = Category.getInstance("em.db.adm.recovery");

   public static final String recoveryPage =
    "/database/instance/recovery/recoveryPage.jsp";
  public static final String controllerPath =
    "/console/database/instance/recovery";
  public static final String stateChangeControllerPath =
    "/console/database/instance/changeState";
  public static final String sysoperPage =
    "/database/instance/recovery/recoveryPageBad.jsp";
  public final static String confirmRestartPage =
    "/database/instance/initparam/initParamConfirmRestartDB.jsp";
  /**
   * getPageBean stores this in the page bean after prefixing the context path and appending the
   * request's target, type, cmeTarget and cmeType parameters.
   */
  public final static String MTTRAdvicePath =
    "/dynamicImage/database/instance/charts?chartid=4&w=350&h=250";
  public final static String showSQLPage =
    "/database/showSQL";
  public static final String recoveryWarning = "/database/instance/recovery/recoveryWarning.jsp";  
  public static final String recoveryFileDestPage = "/database/instance/recovery/recoveryFileDest.jsp";
  public static final String hostCredentialPage   = "/database/instance/recovery/hostCredentials.jsp";
    
  /**
   * Sub-key only; the real session key is target + type + this value, built by getSessionKey.
   */
  protected final static String PAGEBEAN = "RecoveryPageBean";
  /**
   * Session attribute name that onApplyRestartDB fills with init.ora text or an "spfile=" line for
   * the change-state controller to restart with.
   */
  protected final static String RESTARTINITPARAMETERS =
    "oracle.sysman.db.adm.inst.ChangeStateController.restartInitParameters";
  protected final static String RESTARTARCHIVEMODE =
    "oracle.sysman.db.adm.inst.ChangeStateController.restartArchiveMode";
  /**
   * getPageTitle reads the same attribute through the literal "Recovery.Title", so both must stay
   * equal.
   */
  protected final static String PAGE_TITLE_KEY = "Recovery.Title";
  /**
   * Page-title codes are stored as a Short request attribute by setPageTitle and mapped to header
   * bundle keys in getPageHeader; a missing attribute reads as MAIN_PAGE (0).
   */
  protected final static short MAIN_PAGE               = 0;
  protected final static short CONFIRM_RESTART_DB_PAGE = 1;
  protected final static short SYSOPER_PAGE            = 2;
  protected final static short DB_ERROR_PAGE           = 3;
  protected final static short WARNING_PAGE            = 4;
  protected final static short HOST_CREDS_PAGE         = 5;
  /**
   * Shown when the recovery area directory is missing and the user must confirm its creation
   * (recoveryFileDestPage).
   */
  protected final static short CREATE_DIR_PAGE         = 6;

  /**
   * getCollectionNames lists these same five names as literals, so a rename here must be made
   * there too.
   */
  protected final static String COLLECTION_ORACLE_DBCONFIG = "oracle_dbconfig";
  protected final static String COLLECTION_ORACLE_HARMANCONFIG = "oracle_ha_rmanconfig"; 
  protected final static String COLLECTION_HACONFIG2 = "haconfig2_collection";
  protected final static String COLLECTION_HACONFIG3 = "haconfig3_collection";
  protected final static String COLLECTION_LOG_FULL = "archFull";

  /**
   *  The name of the current list of values to be browsed.
   */
  private String m_lovName;
  
  /**
   * Listing-type request values that handleLaunch maps to RFS_ALL, RFS_DIRS and RFS_FILES; any
   * other value falls back to RFS_ALL.
   */
  private static final String ALL_LISTING="LIST_ALL";
	private static final String DIR_LISTING="LIST_DIRS";
	private static final String FILE_LISTING="LIST_FILES";
	
	/**
	 * Prefix of a session key suffixed with "_" plus the pageName parameter; saveChanges stores
	 * form conversion errors under it and handleRfsReturn moves them to the request and removes
	 * them.
	 */
	public static final String ERR_BEFORE_RFS_LAUNCH = "errorsBeforeRfsLaunch";
	
	/**
	 * These two cache keys carry the apply result message across the restart confirmation:
	 * onContinueHandleApply stores them and the default branch of onEvent shows them once, then
	 * clears them.
	 */
	private static final String SAVED_MSG_BOX = "SAVED_MSG_BOX";
	private static final String SAVED_MESSAGE_TYPE = "SAVED_MESSAGE_TYPE";

  /**
   * Events are matched case-insensitively except handleLaunch and handleRfsReturn, which need an
   * exact match, and credential events, which match on the "credseg_" prefix. Any exception from a
   * handler is logged and turned into the database error page by setDBErrorMessageBox.
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException
  {
    try
    {
      if (event.equalsIgnoreCase("applyRestart"))
        return onApplyRestartDB(pageInfo);
      else if (event.equalsIgnoreCase("enbaleAdvisories"))
        onEnableAdvisories(pageInfo);
      else if (event.equalsIgnoreCase("addRows"))
        onAddRows(pageInfo);
      else if (event.equalsIgnoreCase("redisplay"))
        return null;
      else if (event.equalsIgnoreCase("changeArchiveMode"))
        onChangeArchiveMode(pageInfo);
      else if (event.equalsIgnoreCase("afterRestartDB"))
        return onAfterRestartDB(pageInfo);
      else if (event.equalsIgnoreCase("cancelRestart"))
        onCancelRestartDB(pageInfo);
      else if (event.equalsIgnoreCase("continueApply"))
        return onContinueHandleApply(pageInfo);
      else if(event.equalsIgnoreCase("createRecoveryFileDest"))
        return onCreateRecoveryFileDest(pageInfo);
      else if(event.equalsIgnoreCase("setHostCredential"))
        return onSetHostCredential(pageInfo);
      else if (event.equals("handleLaunch"))
      {
        return handleLaunch(pageInfo);
      }
      else if (event.equals("handleRfsReturn"))
      {
        return handleRfsReturn(pageInfo);
      }
      
      else if (event.startsWith("credseg_"))   // credential framework events
      {
        handleCredentialEvent(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        return request.getParameter("pageName");
      }      
      else
      {
        // Unknown or missing events start over: the session beans for this target are dropped and
        // setRecovery builds and loads a fresh Recovery object from the database.
        resetSessionAttributes(pageInfo);
        String returnPage =  setRecovery(pageInfo);
        Hashtable msgBox = (Hashtable)getCachedObject(pageInfo, SAVED_MSG_BOX);
        String messageType =    (String)getCachedObject(pageInfo, SAVED_MESSAGE_TYPE);
        // Both values must be cached; clearing them right after copying them to the request means
        // the message appears on just one page view.
        if (msgBox != null && messageType != null)
        {
          HttpServletRequest request = pageInfo.getServletRequest();
          request.setAttribute("msgBox", msgBox);
          request.setAttribute("messageType", messageType);
          setCachedObject(pageInfo, SAVED_MSG_BOX, null);
          setCachedObject(pageInfo, SAVED_MESSAGE_TYPE, null);
        }
        return returnPage;
      }
      return null;
    }
    catch (Exception e)
    {
    	s_log.error(e, e);
      return setDBErrorMessageBox(pageInfo, event, e);
    }
  }  


  /**
   * Rebuilds the main page request attributes so the page can render again after a credential
   * segment action.
   */
  private void handleCredentialEvent(PageInfo pageInfo)
  {
    setRequestAttributes(pageInfo);
  }  

  /**
   * Opens the remote file selector popup on the host of the target. It looks up host name and OS
   * type, copies the current form into both beans, works out a starting directory, packs settings
   * into an RfsMsgBean sent as an InterPageMessage appended to the selector URL, and forwards
   * there. The popup later comes back with the handleRfsReturn event.
   */
  private String handleLaunch(PageInfo  pageInfo)
  {
  	HttpServletRequest request = pageInfo.getServletRequest();   	
  	ResourceBundle msgBundle = ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.RecoveryMsg.class.getName(),request.getLocale());
  	Hashtable errors = new Hashtable();
  	HttpSession session = request.getSession();
  	String hostName = null;
  	String hostType = null;
  	String target = request.getParameter("target");
	String type = request.getParameter("type");
	Recovery bean = (Recovery)getBean(pageInfo);
	
	try
	{
		// Element 0 is the host name and element 1 the host OS type; if the lookup fails an error
		// box is set and no forward happens.
		String[] hostInfo = bean.getTargetHostNameAndType(pageInfo, target,type);
      	hostName  = hostInfo[0];
      	hostType  = hostInfo[1];
	}
	catch(AdminObjectException e)
	{
		errors.put("mainText", msgBundle.getString("INPUTERROR") + e.toString());
      	request.setAttribute("msgBox", errors);
      	request.setAttribute("messageType", "error");
      	s_log.error("caught exception", e);
      	return null;
	}	
  	Recovery recoveryObj = getRecovery (pageInfo);
  	// Form values are copied before leaving the page so entries made so far are in the session
  	// beans when the popup returns.
  	BeanUtils.setPropertiesFromRequest(recoveryObj, request, errors);
  	
  	RecoveryPageBean pageBean = getPageBean(pageInfo);
   	BeanUtils.setPropertiesFromRequest(pageBean, request, errors);
   	
   	HashMap propsMap = new HashMap();
   	HashMap eventsMap = new HashMap();
   	// The selector browses the host itself, so its target is the host name with type "host" rather
   	// than the database target.
   	propsMap.put("target",hostName);
   	propsMap.put("type","host");
   	eventsMap.put("event","launch");
   	
   	String rfsPageURL = URLUtil.getURL(ServletUtil.getServletContextPath(request, REMOTE_FILE_SELECTOR_PAGE), propsMap, eventsMap);
    m_lovName  = request.getParameter("lovName");         		
	String listingType = request.getParameter("listingType");
	String curDir  = request.getParameter("curDir");
	// A given directory is trimmed and cut at its last separator, "/" for a LINUX host and "\"
	// otherwise; for example "/u01/app/fra" becomes "/u01/app". Without a separator the value is
	// kept as it is.
	if (curDir != null && curDir.trim().length() != 0)
	{
		int index = 0;
		curDir = curDir.trim();
		if(hostType.equalsIgnoreCase("LINUX"))
			index=curDir.lastIndexOf("/");
		else
			index=curDir.lastIndexOf("\\");
		
		if(index>=0)
		{
			curDir=curDir.substring(0,index);
		}
	}
	else
    {
    	// No directory given: the bean property named by the defaultMethod parameter is read, and
    	// any failure leaves the empty default.
    	String defaultMethod  = request.getParameter("defaultMethod");
     	String defaultValue="";
      	try
      	{
      		defaultValue = (String)BeanUtil.readBeanProperty(bean,defaultMethod);
      	}
      	catch(Exception  ex)
      	{
      	}
      	
      	ResourceBundle rb = 
            ResourceBundle.getBundle("oracle.sysman.db.rsc.net.profile.ProfileMsg", 
                      NLSUtil.getClientLocale(request));
      
      	// When the value holds the localized DEFAULTS_TO text, the characters after the first n
      	// are taken as a path, where n is that text's length, and cut to the parent directory the
      	// same way as above; otherwise the starting directory is empty.
      	if(defaultValue!=null&&defaultValue.indexOf(rb.getString("DEFAULTS_TO"))>=0)
      	{
      		int index=rb.getString("DEFAULTS_TO").length();
        	curDir = defaultValue.substring(index);
        	curDir = curDir.trim();
      		if(hostType.equalsIgnoreCase("LINUX"))
      			index=curDir.lastIndexOf("/");
      		else
      			index=curDir.lastIndexOf("\\");
      		
      		if(index>=0)
      		{
      			curDir=curDir.substring(0,index);	
      		}	
      	}
      	else
      	{
      		curDir="";
      	}
     } 
	
	// The cache key and return event tell the selector which controller and event to call back; a
	// starting directory is passed only when non-blank, and the host credential reference comes
	// from the Recovery object.
	RfsMsgBean rfsMsgData = new RfsMsgBean();
	rfsMsgData.setCacheKey(this.getClass().getName());
	rfsMsgData.setLovName(m_lovName);
	rfsMsgData.setRetEvent("handleRfsReturn");
	if(curDir.trim().length()!=0)
		rfsMsgData.setCurDir(curDir);
	rfsMsgData.setCredentialReference(recoveryObj.getHostCredRef());
	rfsMsgData.setUseNGCredentialsFramework(true);
	if (listingType.equals(ALL_LISTING))
          rfsMsgData.setFetchFileType("RFS_ALL");
        else if (listingType.equals(DIR_LISTING))
          rfsMsgData.setFetchFileType("RFS_DIRS");
        else if (listingType.equals(FILE_LISTING))
          rfsMsgData.setFetchFileType("RFS_FILES");
        else
          rfsMsgData.setFetchFileType("RFS_ALL");
	
	// The message is held by the session's MessageManager and referenced from the URL, so the
	// popup can read it on its next request.
	MessageManager mm = MessageManager.getInstance(session);
    InterPageMessage ipm = new InterPageMessage();
    ipm.setBody(rfsMsgData);
      
    rfsPageURL = mm.appendToURL(rfsPageURL, ipm);
     
    setPageForward(pageInfo, new PageForward(rfsPageURL,true));
    return null;
  }
  
  /**
    * Handle return from 'Remote File Selector' popup page.
    * 
    * @param pageInfo  The PageInfo instance
    * @return page path or null 
    */
     protected String handleRfsReturn(PageInfo pageInfo)
     {
       // onSubmitForm copies the returned field values into the beans and validates them.
       HttpServletRequest request = pageInfo.getServletRequest();
       HttpSession session = request.getSession();
       Hashtable errors = onSubmitForm(pageInfo);
       String pageName = request.getParameter("pageName");
       // For example pageName "recoveryPage" gives the key "errorsBeforeRfsLaunch_recoveryPage"; a
       // missing pageName gives the bare prefix.
       String suffix = pageName != null ? "_" + pageName : "";
       errors = (Hashtable)session.getAttribute(ERR_BEFORE_RFS_LAUNCH+suffix);
       
       // Errors saved before the popup are shown now as the "errors" attribute and removed so they
       // appear only once.
       if (errors != null)
       {
          request.setAttribute("errors",errors);
          session.removeAttribute(ERR_BEFORE_RFS_LAUNCH+suffix);
       }
       return pageName;
     }  

  /**
   * Builds the database error page. For afterRestartDB the box already holding the restart results
   * is extended, so those results stay visible; the DB_ERROR_PAGE title also makes
   * setRequestAttributes skip the main page setup.
   */
  protected String setDBErrorMessageBox(PageInfo pageInfo, String event, Exception e)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle msgBundle = ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.RecoveryMsg.class.getName(), request.getLocale());
    Hashtable errors = null;
    if (event.equalsIgnoreCase("afterRestartDB"))
      errors = (Hashtable)request.getAttribute("msgBox");
    if (errors == null)
      errors = new Hashtable();
    errors.put("titleText", msgBundle.getString("DATABASEERROR"));
    errors.put("mainText", e.toString());
    request.setAttribute("msgBox", errors);
    request.setAttribute("messageType", "error");
    setPageTitle(pageInfo, DB_ERROR_PAGE);
    return "/database/instance/initparam/dbError.jsp";
  }

  /**
   * Calls reinitialize on the session Recovery object when the user declines the restart.
   */
  protected void onCancelRestartDB(PageInfo pageInfo)
    throws AdminObjectException
  {
    Recovery recObj = getRecovery(pageInfo);
    recObj.reinitialize();
  }

  /**
   * Runs the SQL that onApplyRestartDB deferred until after the restart: the auto-archive
   * statement and the broker statement. Each session attribute is cleared before its SQL runs, so
   * a repeated afterRestartDB does not run it twice.
   */
  protected String onAfterRestartDB(PageInfo pageInfo)
    throws AdminObjectException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    SQLException sqlError = null;
    String lastSql = (String)session.getAttribute(getSessionKey(pageInfo, "AutoArchiveLogSQL"));
    session.setAttribute(getSessionKey(pageInfo, "AutoArchiveLogSQL"), null);
    if (lastSql != null)
    {
      try
      {
        EMConnection con = getEMConnection(pageInfo);
        if (con != null)
          con.executeDDL(lastSql);
      } catch (SQLException e) {
        s_log.error(e, e);
        sqlError = e;
      }
    }

    lastSql = (String)session.getAttribute(getSessionKey(pageInfo, "DG_BROKER_ENABLE_SQL"));
    session.setAttribute(getSessionKey(pageInfo, "DG_BROKER_ENABLE_SQL"), null);
    if (lastSql != null)
    {
      try
      {
        EMConnection con = getEMConnection(pageInfo);
        if (con != null)
          con.executeDDL(lastSql);
      } catch (SQLException e) {
          s_log.error(e, e);
          // Only the first SQL error is kept for the message; later ones are just logged.
          if (sqlError == null)
            sqlError = e;
      }
    }
    // Recollection, the result message and the session reset happen before the error is rethrown,
    // so the restart results are shown and the next load reads fresh state even when a deferred
    // SQL failed.
    reevaluateCollections(pageInfo);
    setAfterRestartDBMessageBox(pageInfo);
    resetSessionAttributes(pageInfo);
    if (sqlError != null)
      throw new AdminObjectException(sqlError.getMessage());
    // Rebuilds the Recovery object from the restarted database, since resetSessionAttributes
    // dropped the old one.
    return setRecovery(pageInfo);
  }

  /**
   * ChangeStateController puts the restart results on the request; its message type is copied
   * under the name the recovery page reads.
   */
  protected void setAfterRestartDBMessageBox(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    ChangeStateController.setupRequestToViewChangeStateResults(pageInfo,
                                                               target,
                                                               type);
    request.setAttribute("messageType",
                         request.getAttribute("stateChangeMessageType"));
  }

  /**
   * Only saves the form; setLogArchiveDestDS sees the addRows event while rendering and shows one
   * more destination row.
   */
  private void onAddRows(PageInfo pageInfo)
    throws AdminObjectException
  {
    saveChanges(pageInfo);
  }

  private void onChangeArchiveMode(PageInfo pageInfo)
    throws AdminObjectException
  {
    saveChanges(pageInfo);
  }

  /**
   * Form values are saved first so the enabling works on the current edits, not on stale bean
   * values.
   */
  private void onEnableAdvisories(PageInfo pageInfo)
    throws AdminObjectException
  {
    saveChanges(pageInfo);
    getRecovery(pageInfo).turnAdvisoriesOn();
  }

  /**
   * Clears the base bean and the page bean of this target, so the next getPageBean creates an
   * empty page bean and setRecovery loads a new Recovery object.
   */
  protected void resetSessionAttributes(PageInfo pageInfo)
  {
    super.resetBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    session.setAttribute(getSessionKey(pageInfo, PAGEBEAN), null);
  }

  protected void setPageTitle(PageInfo pageInfo, short pageTitle)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute(PAGE_TITLE_KEY, new Short(pageTitle));
  }

  /**
   * A missing title attribute counts as MAIN_PAGE.
   */
  protected short getPageTitle(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Short title = (Short)request.getAttribute("Recovery.Title");
    if (title == null)
      title = new Short((short)0);
    return title.shortValue();
  }

  /**
   * Creates the page bean on demand, but the Recovery it returns is null until setRecovery has
   * built one.
   */
  protected Recovery getRecovery(PageInfo pageInfo)
  {    
    RecoveryPageBean pageBean = getPageBean(pageInfo);
    return (Recovery)pageBean.getRecoveryObj();    
  }
  
  /**
   * Request-only variant for callers without a PageInfo; unlike the other overload it never
   * creates a page bean and returns null when none exists.
   */
  protected Recovery getRecovery(HttpServletRequest request)
  {
    HttpSession session = request.getSession(true);
    RecoveryPageBean pageBean = (RecoveryPageBean)session.getAttribute(getSessionKey(request, PAGEBEAN));
    if (pageBean ==null)
       return null;
    return (Recovery)pageBean.getRecoveryObj(); 
  }
  
  protected void setRecovery(PageInfo pageInfo, Object obj)
  {
    RecoveryPageBean pageBean = getPageBean(pageInfo);
    pageBean.setRecoveryObj(obj);
  }

  /**
   * Lazily creates the per-target page bean. The spfile flag starts as null so that useSPFile
   * queries the database once, and the message bundle and MTTR advice link are fixed from the
   * request that created the bean.
   */
  protected RecoveryPageBean getPageBean(PageInfo pageInfo)
  {
  
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    RecoveryPageBean pageBean =
      (RecoveryPageBean)session.getAttribute(getSessionKey(pageInfo, PAGEBEAN));
    if (pageBean == null)
    {
      pageBean = new RecoveryPageBean();
      pageBean.setUseSPFile(null);
      ResourceBundle bundle = ResourceBundle.getBundle(RecoveryMsg.class.getName(), request.getLocale());
      pageBean.setMsgBundle(bundle);
      pageBean.setMTTRAdviceLink(ParamUtil.appendParams(getAbsolutePath(pageInfo, MTTRAdvicePath), "target,type,cmeTarget,cmeType", request));
      session.setAttribute(getSessionKey(pageInfo, PAGEBEAN), pageBean);
    }
    return pageBean;
  }

  /**
   * Connects as the current role and stops with the sysoper page for the SYSOPER role, after
   * dropping the session connection attribute keyed by class name plus target and type request
   * attributes. Otherwise, when no Recovery object exists yet, it creates one, refreshes the
   * connection, detects spfile use and loads the object; it returns null in every non-sysoper
   * case.
   */
  protected String setRecovery(PageInfo pageInfo)
    throws AdminObjectException
  {
    RecoveryPageBean pageBean = getPageBean(pageInfo);
    String connectingRole = getEMConnection(pageInfo).getConnectingRole();
    pageBean.setConnectingRole(connectingRole);
    HttpServletRequest request = pageInfo.getServletRequest();
    if (connectingRole.equalsIgnoreCase("sysoper"))
    {
      HttpSession session = request.getSession(true);
      String targetName = (String)request.getAttribute("target");
      String targetType = (String)request.getAttribute("type");
      if (targetName != null)
        session.setAttribute(EMConnection.class.getName()+ targetName + targetType, null);
      else
        session.setAttribute(EMConnection.class.getName(), null);
      setPageTitle(pageInfo, SYSOPER_PAGE);
      return sysoperPage;
    }
    Recovery recoveryObj = getRecovery(pageInfo);
    if (recoveryObj == null)
    {
      recoveryObj = getRecoveryObject();
      recoveryObj.setLocale(pageInfo.getServletRequest().getLocale());
      pageBean.setRecoveryObj(recoveryObj);
      EMConnection con = getEMConnection(pageInfo);
      try
      {
    	  // A failed refresh is rethrown as AdminObjectException so onEvent shows the error page;
    	  // the new Recovery is already stored in the page bean at that point.
    	  con.refresh();
      }catch (Exception e) {
 	     s_log.error(e, e);
 	     throw new AdminObjectException(e.getMessage());
      }
      checkArchiverHung(con, pageInfo);
      boolean useSPFile = useSPFile(pageInfo);
      // Connection and spfile flag must be known before the object loads its values, as
      // initializeRecoveryObject shows.
      initializeRecoveryObject(recoveryObj, useSPFile, con);
    }
    return null;
  }

  /**
   * Set by applySqls when commitChanges reports a restart and consumed and reset in
   * onContinueHandleApply; a null flag counts as false.
   */
  private boolean getRestartFlag(PageInfo pageInfo)
  {
    RecoveryPageBean pageBean = getPageBean(pageInfo);
    Boolean restart = (Boolean)pageBean.getRestartFlag();
    return (restart != null) && restart.booleanValue();
  }

  private void setRestartFlag(PageInfo pageInfo, boolean restart)
  {
    RecoveryPageBean pageBean = getPageBean(pageInfo);
    pageBean.setRestartFlag(new Boolean(restart));
  }

  /**
   * The bundle is cached in the page bean, so it keeps the locale of the request that first needed
   * it.
   */
  protected ResourceBundle getMsgBundle(PageInfo pageInfo)
  {
    RecoveryPageBean pageBean = getPageBean(pageInfo);
    ResourceBundle bundle = pageBean.getMsgBundle();
    if (bundle == null)
    {
     HttpServletRequest request = pageInfo.getServletRequest();
     bundle = ResourceBundle.getBundle(RecoveryMsg.class.getName(), request.getLocale());
     pageBean.setMsgBundle(bundle);
    }    
    return bundle;
  }

  /**
   * setFocus=FRA marks the recovery area section for focus; the page path is the same either way.
   */
  protected String getNewPage(PageInfo pageInfo)
  {    
    RecoveryPageBean pageBean = getPageBean(pageInfo);
    HttpServletRequest req = pageInfo.getServletRequest();
    if (req.getParameter("setFocus") != null && "FRA".equals(req.getParameter("setFocus")))
      pageBean.setFocusFRA(true);
    return recoveryPage;
  }

  /**
   * Looks up the spfile parameter once per page bean and caches both the flag and its value. The
   * flag is true only for a non-null, non-empty value, so a database started from a plain
   * parameter file reads as false. Query failures become a RuntimeException that onEvent turns
   * into the error page.
   */
  protected boolean useSPFile(PageInfo pageInfo)
  {
    RecoveryPageBean pageBean = getPageBean(pageInfo);
    String spfile = null;
    Boolean useSPFileFlag = (Boolean)pageBean.getUseSPFile();
    PreparedStatement stmt = null;
    ResultSet result = null;
    if (useSPFileFlag == null)
    {
      try
      {
        EMConnection con = getEMConnection(pageInfo);
        stmt = con.prepareStatement(InitParamSqlList.getSQLItem("GetParameterValueFromv$parameter"));
        stmt.setString(1, "spfile");
        result = stmt.executeQuery();
        if (result.next())
          spfile = result.getString(1);
      } catch (Exception e) {
        s_log.error(e, e);
        throw new RuntimeException(e);
      } finally {
        // Runs on both success and failure so the statement and result set are released.
        JDBCUtil.close(stmt, result);
      }
      useSPFileFlag = new Boolean((spfile != null) && 
                                  !spfile.equals(""));
      pageBean.setUseSPFile(useSPFileFlag);
      pageBean.setSPFile(spfile);
    }
    return useSPFileFlag.booleanValue();
  }

  protected LogArchiveDestDS constructLogArchiveDestDS(Recovery obj,
                                                       ResourceBundle msgBundle)
  {
    // The table model is built with the archive version from the Recovery object's current
    // attributes.
    RecoveryAttributes curAtt = (RecoveryAttributes)obj.getCurrentAttributes();
    return new LogArchiveDestDS(curAtt.m_oracleVersionForArchive, null,
                                msgBundle);
  }

  protected void setLogArchiveDestDSData(LogArchiveDestDS ds, Recovery obj)
  {
    ds.setDS(obj.getLogArchiveDestArray());
    ds.setIsReadOnly(obj.getIsLogArchiveDestArrayReadOnly());
  }

  /**
   * Reuses the table model kept in the page bean but refills its rows and read-only flag from the
   * Recovery object on every render.
   */
  public void setLogArchiveDestDS(PageInfo pageInfo)
  {
    RecoveryPageBean pageBean = getPageBean(pageInfo);
    LogArchiveDestDS ds = (LogArchiveDestDS)pageBean.getLogArchiveDestDS();
    Recovery recoveryObj = (Recovery)pageBean.getRecoveryObj();
    if (ds == null)
      ds = constructLogArchiveDestDS(recoveryObj, pageBean.getMsgBundle());
    setLogArchiveDestDSData(ds, recoveryObj);
    String event = pageInfo.getServletRequest().getParameter("event");
    // With addRows and hidden rows left, the visible count becomes getRowCount() plus one; any
    // other event resets the visible count to its initial value.
    if (event != null && event.equalsIgnoreCase("addRows"))
    {
      int insibleRowCount = ds.getInvisibleRowCount();
      if (insibleRowCount > 0)
        ds.setVisibleRowCount(ds.getRowCount() + 1);
    }
    else
    {
      ds.initVisibleRowCount();
    }
    pageBean.setLogArchiveDestDS(ds);
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // The error page needs none of the main page data, and the loads below could fail again
    // against the same database.
    if (getPageTitle(pageInfo) != DB_ERROR_PAGE) {
      HttpServletRequest request = pageInfo.getServletRequest();
      Help.setHelpTopic(request, "oembkup_cs_recovery_settings_page");
      setLogArchiveDestDS(pageInfo);
      request.setAttribute("pageBean", getPageBean(pageInfo));
      request.setAttribute("recoveryMsgBundle", 
                           new BundleDataObject(NLSUtil.getBundle(oracle.sysman.db.rsc.inst.RecoveryMsg.class.getName(), 
                                                                  request)));
      request.setAttribute("uixDBObjectBundle", 
                           new BundleDataObject(NLSUtil.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), 
                                                                  request)));
      request.setAttribute("controllerPath", getControllerURI(pageInfo));
      setMTTRAdviceAvailability(pageInfo);
      setLoggedInUserNameInRequest(pageInfo);
    }
  }

  /**
   * Builds the breadcrumb: target links, then a recovery link that redisplays the page with the
   * target parameters, then a SHOWSQL entry without destination only while the show-SQL page is
   * displayed.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();
    DBJobObjectLinkFactory.addTargetLinks(pageInfo, links, Integer.parseInt(SitemapConstants.HOME_STR));
    Link tmplink = new Link();
    tmplink.setName("recovery");
    tmplink.setDestination(ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=redisplay", "target,type,cmeTarget,cmeType", pageInfo.getServletRequest()));
    ResourceBundle msgBundle = getMsgBundle(pageInfo);
    tmplink.setText(msgBundle.getString("MAINTITLE"));
    links.addElement(tmplink);
    String fileName = pageInfo.getFileName();
    if (fileName != null && fileName.equals(showSQLPage))
    {
    	tmplink = new Link();      
      tmplink.setText(msgBundle.getString("SHOWSQL"));
      links.addElement(tmplink);
    }
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  protected Object getBean(PageInfo pageInfo)
  {
    return getRecovery(pageInfo);
  }
  
  protected Object getMainBean(PageInfo pageInfo)
  {
    return getRecovery(pageInfo);
  }

  /**
   * Gets a Recovery instance from the admin object factory with an empty name and a new context;
   * it is unloaded until initializeRecoveryObject runs.
   */
  protected Recovery getRecoveryObject()
    throws AdminObjectException
  {
    return (Recovery)AdminObjectFactory.getExistingObject(Recovery.class.getName(), 
                                                                   "", new 
                                                                   AdminObjectContext(), 
                                                                   false);
  }

  protected void initializeRecoveryObject(Recovery param, boolean useSPFile,
                                          EMConnection conn)
    throws AdminObjectException
  {
    // The connection and spfile flag are set before reinitialize, which loads the object's values
    // using them.
    param.setEMConnection(conn);
    param.setUseSPFile(useSPFile);
    param.reinitialize();
  }

  /**
   * Copies the submitted form into the Recovery object and the page bean and returns the
   * conversion errors. The five boolean options and ApplyToSPFILEOnly are set to false first, so a
   * field missing from the request ends up false. Options the page shows read-only are then
   * restored to their saved values.
   */
  protected Hashtable saveChanges(PageInfo pageInfo)
  {
    Recovery recoveryObj = getRecovery(pageInfo);
    boolean archiveLogReadOnly = recoveryObj.getIsArchiveLogModeReadOnly();
    boolean autoArchiveReadOnly = recoveryObj.getIsAutoArchiveModeReadOnly();
    boolean archiveLogCompressionReadOnly = 
      recoveryObj.getIsArchiveLogCompressionReadOnly();
    boolean flashbackOnReadOnly = recoveryObj.getIsFlashbackOnReadOnly();
    boolean archiveMode = recoveryObj.getArchiveLogMode();
    boolean autoArchive = recoveryObj.getAutoArchiveMode();
    boolean archiveCompression = recoveryObj.getArchiveLogCompression();
    boolean flashbackOn = recoveryObj.getFlashbackOn();
    boolean minSuppLoggingOn = recoveryObj.getMinSuppLogging();
    recoveryObj.setMinSuppLogging(false);
    recoveryObj.setArchiveLogMode(false);
    recoveryObj.setAutoArchiveMode(false);
    recoveryObj.setArchiveLogCompression(false);
    recoveryObj.setFlashbackOn(false);
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    Hashtable errors = new Hashtable();
    BeanUtils.setPropertiesFromRequest(recoveryObj, request, errors);
    RecoveryPageBean pageBean = getPageBean(pageInfo);
    pageBean.setApplyToSPFILEOnly(false);
    BeanUtils.setPropertiesFromRequest(pageBean, request, errors);
    // Example: archive log mode was true and is read-only; clearing and copying the form left it
    // false, so this line sets it back to true.
    if (archiveLogReadOnly)
      recoveryObj.setArchiveLogMode(archiveMode);
    if (autoArchiveReadOnly)
      recoveryObj.setAutoArchiveMode(autoArchive);
    // When auto archive is editable, log archive start follows the newly submitted auto archive
    // value.
    if (!autoArchiveReadOnly)
      recoveryObj.setLogArchiveStart(recoveryObj.getAutoArchiveMode());
    if (archiveLogCompressionReadOnly)
      recoveryObj.setArchiveLogCompression(archiveCompression);
    if (flashbackOnReadOnly)
      recoveryObj.setFlashbackOn(flashbackOn);
    // Minimal supplemental logging is restored under the auto archive read-only flag, not a flag
    // of its own.
    if (autoArchiveReadOnly)
      recoveryObj.setMinSuppLogging(minSuppLoggingOn);
    String pageName = request.getParameter("pageName");
    if (pageName == null)
    	pageName = "";
    // Non-empty errors are also kept in the session under ERR_BEFORE_RFS_LAUNCH plus "_" plus
    // pageName, for handleRfsReturn to show after a popup round trip.
    if(errors!=null&&!errors.isEmpty())
    {
    	String suffix = "_"+pageName;
    	session.setAttribute(ERR_BEFORE_RFS_LAUNCH+suffix,errors);
    	return errors;
    }
    return errors;
  }

  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    // Bean validation runs only when every field converted; validateInput sets the message box
    // itself, so the entry added here only makes the table non-empty as a failure signal.
    Hashtable errors = saveChanges(pageInfo);
    if (errors.size() == 0)
    {
      if (!validateInput(pageInfo))
        errors.put("errors", "some errors");
    }
    return errors;
  }

  /**
   * Validation is done by the page bean; any error puts the error box and per-field URLs on the
   * request and returns false.
   */
  private boolean validateInput(PageInfo pageInfo)
  {
    RecoveryPageBean bean = getPageBean(pageInfo);
    Hashtable errUrls = new Hashtable();
    Hashtable errors = new Hashtable();
    bean.validate(errors, errUrls);
    if (errors.size() > 0)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("msgBox", errors);
      request.setAttribute("msgUrls", errUrls);
      request.setAttribute("messageType", "error");
      return false;
    }
    return true;
  }

  /**
   * Second half of applying, reached from handleApply or from the continueApply event after
   * warnings. It checks changed archive destinations against the target's ROOH configuration,
   * commits through applySqls, then decides whether a restart is needed and either asks for
   * confirmation or reloads the page.
   */
  protected String onContinueHandleApply(PageInfo pageInfo)
  {
  	Recovery bean = getRecovery(pageInfo);
    // check RooH
    Vector logArchDestChanged = bean.getLogArchDestChanged();

    // A ROOH error on any changed destination stops the apply, with the message box already set by
    // validateLogArchDestRooh.
    if (logArchDestChanged.size() > 0)
    {
      // need check target and service compliance configuration
      boolean error = validateLogArchDestRooh(pageInfo, logArchDestChanged);

      if(error)
      {	
        return null;
      }
    }
    // end of checking RooH
    
    if (!applySqls(pageInfo))
      return null;
    boolean needToRestart = getRestartFlag(pageInfo);
    setRestartFlag(pageInfo, false);
    // With an spfile, a commit restart is skipped unless the change applies to both modes; without
    // an spfile, any changed non-dynamic parameter forces a restart. Example: parameter file
    // database, commit reported no restart, one non-dynamic parameter changed, so needToRestart
    // becomes true.
    if (needToRestart && useSPFile(pageInfo) && !bean.getApplyToBothModes())
      needToRestart = false;
    if (!needToRestart && !useSPFile(pageInfo) && bean.getChangedNonDynParams().size() > 0)
      needToRestart = true;
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle msgBundle = getMsgBundle(pageInfo);
    if (needToRestart)
    {
      // The apply result box is cached so it can be shown again when the page is rebuilt after the
      // confirmation.
      Hashtable msgBox = (Hashtable)request.getAttribute("msgBox");
      String messageType = (String)request.getAttribute("messageType");
      if (msgBox != null && messageType != null)
      {
        setCachedObject(pageInfo, SAVED_MSG_BOX, msgBox);
        setCachedObject(pageInfo, SAVED_MESSAGE_TYPE, messageType);
      }

      Hashtable warnings = new Hashtable();
      // Archive log mode being newly turned on selects the restart message that mentions a backup.
      if (bean.getArchiveLogMode() && !bean.getOrigArchiveLogMode())
      {
          warnings.put("mainText", msgBundle.getString("RESTARTDBMSG_BACKUP"));
      }
      else
      {
          warnings.put("mainText", msgBundle.getString("RESTARTDBMSG"));
      }

      warnings.put("titleText", msgBundle.getString("CONFIRMATION"));
      request.setAttribute("msgBox", warnings);
      request.setAttribute("messageType", "confirmation");
      request.setAttribute("controllerPath", getControllerURI(pageInfo));
      request.setAttribute("YES", msgBundle.getString("YES"));
      request.setAttribute("NO", msgBundle.getString("NO"));

      setPageTitle(pageInfo, CONFIRM_RESTART_DB_PAGE);
      return "/database/instance/initparam/initParamConfirmRestartDB.jsp";
    }
    String returnPage;
    try
    {
      // No restart needed: the session beans are dropped, a recollection is started and the page
      // reloads the new values from the database.
      resetSessionAttributes(pageInfo);
      reevaluateCollections(pageInfo);
      returnPage = setRecovery(pageInfo);
      return returnPage;
    }
    catch (Exception e)
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", msgBundle.getString("DATABASEERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("msgBox", errors);
      request.setAttribute("messageType", "error");
      setPageTitle(pageInfo, DB_ERROR_PAGE);
    }
    return "/database/instance/initparam/dbError.jsp";
  }


  /**
   * Public entry point used for the form's apply action; it always submits the form first.
   */
  protected String handleApply(PageInfo pageInfo)
    throws ServletException
  {
    return handleApply(pageInfo, true);
  }

  /**
   * Validates and prepares the apply. Form submission can be skipped when the values are already
   * in the session beans, as after directory creation or credential entry. Each failed check puts
   * an error box on the request and returns null, staying on the current page. Pages that need the
   * user (host credentials, create directory, shared-destination or general warnings) are returned
   * before any SQL runs; otherwise onContinueHandleApply commits.
   */
  private String handleApply(PageInfo pageInfo, boolean needSubmitForm)
    throws ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Only POST requests may change settings; any other method raises ServletException.
    if (!"POST".equalsIgnoreCase(request.getMethod()))
      throw new ServletException();
    if (s_log.isDebugEnabled())
      s_log.debug("enter: needSubmitForm=" + needSubmitForm);
    Hashtable errors = null;    
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    if (needSubmitForm)
    {
      errors = onSubmitForm(pageInfo);
      if (errors.size() > 0)
        return null;
    } else {
      errors = new Hashtable();
    }
    Recovery bean = getRecovery(pageInfo);
    ResourceBundle msgBundle = getMsgBundle(pageInfo);
    Hashtable warnings = new Hashtable();
    if (s_log.isDebugEnabled())
    {  
      s_log.debug("archivelogmode: "+bean.getArchiveLogMode());
      s_log.debug("orig: "+bean.getOrigArchiveLogMode());
      s_log.debug("filedest change? "+bean.isRecoveryFileDestChanged());
    }
    // On 10.2 and later, restore-point-only mode requires archive log mode.
    if (bean.getDBVer1020OrUp() && bean.getRestorePointOnly() && !bean.getArchiveLogMode())
    {
      errors.put(msgBundle.getString("ARCHIVELOGMODE"), msgBundle.getString("GRP_ARCHIVE_WRN_MSG"));
      request.setAttribute("msgBox", errors);
      request.setAttribute("messageType", "error");
      return null;
    }
    if (bean.getDBVer10OrUp())
    {
      String recAreaDest = bean.getDBRecoveryFileDest();
      // Flashback needs archive log mode both requested and already in effect, plus a non-blank
      // recovery area. The message for archive log mode differs by whether it was on before this
      // edit.
      if (bean.getFlashbackOn())
      {
        if (!bean.getArchiveLogMode())
        {
          if (bean.getOrigArchiveLogMode()) 
            errors.put(msgBundle.getString("ARCHIVELOGMODE"), msgBundle.getString("FLASH_NOARCHIVE_WRN_MSG"));
          else
            errors.put(msgBundle.getString("ARCHIVELOGMODE"), msgBundle.getString("FLASH_ARCHIVE_WRN_MSG"));
          request.setAttribute("msgBox", errors);
          request.setAttribute("messageType", "error");
          return null;
        }
        if (!bean.getOrigArchiveLogMode())
        {
          errors.put(msgBundle.getString("ARCHIVELOGMODE"), msgBundle.getString("FLASH_ARCHIVE_FIRST_ERROR"));
          request.setAttribute("msgBox", errors);
          request.setAttribute("messageType", "error");
          return null;
        }
        if(recAreaDest==null || recAreaDest.trim().equals(""))
        {
          errors.put(msgBundle.getString("RECOVERYAREALOCATION"), msgBundle.getString("FLASH_RECAREA_WRN_MSG"));                     
          request.setAttribute("msgBox", errors);
          request.setAttribute("messageType", "error");          
          return null;
        }
      }

      // The recovery area checks below run only when its location changed and is non-blank.
      if(bean.isRecoveryFileDestChanged())
      {
    	  if(recAreaDest!=null && recAreaDest.trim().length()>0)
    	  {

    		  // First check the recovery area size
    	      // If it is invalid, return with error
    		  if(!invalidateAreaSize(bean.getDBRecoveryFileDestSize()))
    		  {          		      		      		
    	          errors.put("mainText", msgBundle.getString("FLASH_RECAREA_SIZE_INVALID"));
    		      request.setAttribute("msgBox", errors);
  		          request.setAttribute("messageType", "error");
  		          bean.setDBRecoveryFileDestSize(null);
  		          
          		  return null;  		   
    		  }
    	      boolean isRac = RacTargetUtil.isRac(pageInfo);
    	      // Locations starting with "+" skip the host path, credential and directory checks.
    	      boolean isAsm = (recAreaDest.startsWith("+"));
    		  if(isAsm)
    		  {
    			  if (s_log.isDebugEnabled())
    		    	 s_log.debug("is ASM - skip:" + recAreaDest); 
    		  }
    		  else
    		  {
    	           // The host OS type is looked up once and cached in the bean; if the lookup
    	           // fails, path validation is skipped and the flow goes on.
    	           if(bean.getOsType()==null)
    	           {	
    	            try
    	            {
      	               String[]hostInfo = bean.getTargetHostNameAndType(pageInfo, targetName, targetType);
      	               String hostType = hostInfo[1];
      		           bean.setOsType(hostType);
    	            }
    	            catch(AdminObjectException e)
    	            {
    	               s_log.error("caught exception - cannot get osType: ", e);
    	            }
    	           }
    	           if(bean.getOsType()!=null)
    	           {    	              
    	              // Check if the file dest path is valid
                      if(!bean.isValidPath(recAreaDest))
                      {
                        errors.put(RecoveryPageBean.dbRecoveryFileDestName, msgBundle.getString("FLASH_RECAREA_DIR_PATH_INVALID"));                     
                        request.setAttribute("msgBox", errors);
                        request.setAttribute("messageType", "error");          
                        return null;
                      }
    	           }
    	           
    		      // Directory checks are skipped for a location already marked as created.
    		      if(!bean.getDirCreated(recAreaDest))
    		      try
    	          {         		        		       	  
    		      	  // If it is valid..
    	      	      // ensure that Host Credential is available, this should be
    	    	      // ensured that it is from the credential segments.
    	    		  bean.setTargetName(targetName);
    	    		  bean.setTargetType(targetType);
    	    		  
    	    		  // Without stored host credentials, credential segment beans are prepared and
    	    		  // the host credentials page is shown; onSetHostCredential later resumes the
    	    		  // apply.
    	    		  boolean hasCreds = bean.getHostCredential(true);
    	    		  if(!hasCreds)    	    			  
    	        	  {
    	    			 
    	    		     try
    	    		     {       		                 
    	         		     bean.initEMCredsSegmentBeans(isRac);
    	         		     populateCredsPageSegmentBeans(bean, request);	        		      	         		              		        		       		        		               		        		               
    	    		     }
    	    		     catch(Exception e)
    	    		     {
    	    		          errors.put("mainText", e.getMessage());      
    	    			      request.setAttribute("msgBox", errors);
    	    			      request.setAttribute("messageType", "error");  
    	    			      return null;
    	    		     }    		      	  
    	    	         setPageTitle(pageInfo, HOST_CREDS_PAGE); 
    	    	         request.setAttribute("isRac",isRac?Boolean.TRUE:Boolean.FALSE);
    	        	     return hostCredentialPage;
    	    	      }
    	              
    	    		  /*
    	    		   * Retrieve the ROOH status from repository
    	    		   */
    			      boolean roohCompliance = Boolean.TRUE;
    			      EMConnection repConn = getRepositoryConnection(pageInfo);
    			      ROOHConfig roohConfig = (ROOHConfig) bean.getRooh(repConn);
		
    			      if (roohConfig != null && roohConfig.isROOH())
    			      {
    		    	     roohCompliance = validateROOHCompliance(roohConfig, recAreaDest); 
    			      }
    	      	      //If there is an issue ..
    	    		  if(!roohCompliance)
    	    		  {
    	    			  ResourceBundle commonBundle =  NLSUtil.getBundle(oracle.sysman.db.rsc.rec.CommonMsg.class.getName(), request);
    	    			  // Retrieve error message text
    	    			  Hashtable<String, String> issues = new Hashtable<String, String>();
    	                                     String recAreaLocMsg = msgBundle.getString("RECOVERYAREALOCATION");    	                	                	 
    	    			  request.setAttribute("msgBox", issues);

    	    			  // Only an error-level ROOH issue stops the apply; otherwise the empty
    	    			  // issues table stays as the message box and the flow continues.
    	    			  if(roohConfig.isROOHIssueAnError())
    	                  {  
    	    				  issues.put(recAreaLocMsg, commonBundle.getString("ROOH_ERROR"));
    	      		          request.setAttribute("messageType", "error");
    	      		          return null;
    	                  }
    	    		  }	  
    	    		  
    	    		  // A missing directory leads to the create-directory page, whose
    	    		  // createRecoveryFileDest event resumes the apply in
    	    		  // onCreateRecoveryFileDest.
    	    		  if(!bean.recoveryFileDestExist(pageInfo))
    	    		  {  		      			  	 
        	    		  // need to popup confirmation dialog to ask user's permission to create it
    	    			  setPageTitle(pageInfo, CREATE_DIR_PAGE);
    	      	    	  return recoveryFileDestPage;
    	    		  }    	    		  
    	    		  else
    	    		  {
    	    			  // need to cache host credential - save it when it's about to leave the page
    	    			  bean.saveCredentials();
    	    		  }
    	    	  }         	    	  
    	          catch(AdminObjectException ex)
    	          {    	    	         	        	
    	  	                  s_log.error("exception in verifying dir exist", ex); 
    	                      warnings.put(msgBundle.getString("RECOVERYAREALOCATION"), msgBundle.getString("FILE_DEST_EXIST_WRN_MSG"));   		              
    	          }    		         
    		  }
        	  // For isRac targets with a non-"+" location, an unshared destination gets a one-time
        	  // warning; setContinueWithSharedWarning(true) lets the next apply pass this check.
        	  if (!isAsm && isRac)
        	  {          		        		   	 
        		try
        	    {
        	      boolean bShared = bean.isFileDestShared(pageInfo);
        		  boolean bApplied = bean.isContinueWithSharedWarning();
        		  if (s_log.isDebugEnabled())
        		  {   		    
        		    s_log.debug("shared="+bShared+",applied="+bApplied);
        		  } 		
        		  if(!bShared && !bApplied)
        		  {
        			 warnings.put("mainText", msgBundle.getString("FILE_DEST_SHARED_WRN_MSG"));  
                     request.setAttribute("msgBox", warnings);
                     request.setAttribute("messageType", "warning");
                     request.setAttribute("controllerPath", getControllerURI(pageInfo));
                     setPageTitle(pageInfo, WARNING_PAGE);
                     bean.setContinueWithSharedWarning(true);
                     return recoveryFileDestPage; 		    			   
        		  }
        		}
        	    catch(AdminObjectException exe)
        	    {
        	      s_log.error("isfiledestshared: ", exe);
   		          warnings.put(msgBundle.getString("RECOVERYAREALOCATION"), msgBundle.getString("FILE_DEST_SHARED_WRN_MSG"));
        	    } 
        	   }
           }
      }
    }

    // Databases of version 9.0.0 or later running from a parameter file get a warning.
    if (getEMConnection(pageInfo).isVersionEqualOrHigher("9.0.0") && 
        !useSPFile(pageInfo))
      warnings.put("PFILE", msgBundle.getString("PFILE_WARNINGS")); 
       
    // if Flashback mode changed (i.e the case when Flashback is being set from ON to OFF) and if fast start failover is enabled
    // then warn the user that fsfo needs to be turned off for the change in flashback mode to take effect 
    EMConnection dbConn = getEMConnection(pageInfo);
    // On 10.2 and later, turning flashback off while fast-start failover is enabled gets a
    // warning.
    if (dbConn.isVersionEqualOrHigher("10.2") && bean.isFlashbackModeChanged() && !bean.getFlashbackOn() && DBStateUtil.isFSFOEnabled(dbConn))
    {
        warnings.put(msgBundle.getString("FLASHBACK"), msgBundle.getString("DG_FSFO_WARNING"));
    }
    
    // if Flashback mode changed for a logical standby in maximum protection mode,
    // warn the user about the protection mode
    if (dbConn.isVersionEqualOrHigher("10.2") && bean.isFlashbackModeChanged() && bean.isLogicalStandBy() && bean.isMaxProtectionMode())
    {
    	warnings.put(msgBundle.getString("FLASHBACK"), msgBundle.getString("DG_MAX_PROTECTION_WARNING"));
    }

    
    // if archive log mode is being turned off and Data Guard is configured, warn the user
    if (dbConn.isVersionEqualOrHigher("9.2") && !bean.getArchiveLogMode() && bean.getOrigArchiveLogMode() && DBStateUtil.isDGConfig(dbConn))
    {
    	warnings.put(msgBundle.getString("ARCHIVELOGMODE"), msgBundle.getString("DG_ARCHLOG_WARNING"));
    }
    
    // if archive destinations changed and the Data Guard broker is configured, warn the user
    if (dbConn.isVersionEqualOrHigher("9.2") && bean.isLogArchDestChanged() && DBStateUtil.isDGBrokerConfig(dbConn))
    {
    	warnings.put(msgBundle.getString("LOG_ARCH_DESTS"), msgBundle.getString("DG_ARCHDEST_WARNING"));
    }
    
    // Warnings go to the warning page with YES and NO labels; onEvent maps continueApply to
    // onContinueHandleApply, which goes on from this point.
    if (warnings.size() > 0)
    {
      warnings.put("mainText", msgBundle.getString("MAIN_WRN_MSG"));      
      request.setAttribute("msgBox", warnings);
      request.setAttribute("messageType", "warning");
      request.setAttribute("controllerPath", getControllerURI(pageInfo));
      request.setAttribute("YES", msgBundle.getString("YES"));
      request.setAttribute("NO", msgBundle.getString("NO"));      
      setPageTitle(pageInfo, WARNING_PAGE);
      return recoveryWarning;
    }
    
    return onContinueHandleApply(pageInfo);
  }


/**
 * Delegates to ConfigUtil and logs the outcome at debug level.
 */
private boolean validateROOHCompliance(ROOHConfig roohConfig, String name)
{
	boolean roohCompliance = ConfigUtil.validateROOHCompliance(roohConfig, name);
	if(s_log.isDebugEnabled())
	  s_log.debug("RecoveryController.validateROOHCompliance(): roohCompliance = " + roohCompliance);
	return roohCompliance;
}


/**
 * Checks each changed archive destination against the target's ROOH configuration from the
 * repository. It returns true only for an error-level noncompliance, after setting the error box,
 * and false for a null or empty list, a missing Recovery object, no ROOH configuration or full
 * compliance. The target name and type are set on the bean first because getRooh looks up by them.
 */
private boolean  validateLogArchDestRooh(PageInfo  pageInfo, Vector logArchDestChanged)
{
	if(logArchDestChanged==null || logArchDestChanged.size()==0)
		return false;
	
	Recovery bean = getRecovery(pageInfo);

	if(bean==null)
		return false;
	// Take the target name and target type from the URL parameters
	HttpServletRequest request = pageInfo.getServletRequest();
	String targetName = request.getParameter("target");
	String targetType = request.getParameter("type");
	if(s_log.isDebugEnabled())
		s_log.debug("RecoveryController.validateLogArchDestRooh(): targetName = " + targetName + ", targetType = " + targetType);
	// Initialize the target name and target type in the bean
	bean.setTargetName(targetName);
	bean.setTargetType(targetType);

	// Get the repository (not the target) connection, because we need rooh information from repository
	EMConnection repConn = getRepositoryConnection(pageInfo);
	ROOHConfig roohConfig = (ROOHConfig) bean.getRooh(repConn);
	
	// If ROOH for the target, check each changed destination for compliance
	if (roohConfig != null && roohConfig.isROOH())
	{
	   ResourceBundle msgBundle = getMsgBundle(pageInfo);
       //Retrieve error messages from shared bundle 
       ResourceBundle commonBundle =  NLSUtil.getBundle(oracle.sysman.db.rsc.rec.CommonMsg.class.getName(), request);
       // The loop stops at the first error-level destination; non-error issues only replace the
       // message box with an empty table and the loop continues.
       for (int i=0;i<logArchDestChanged.size();i++)
       {
           String logArchDest = (String) logArchDestChanged.elementAt(i);
           if(s_log.isDebugEnabled())
               s_log.debug("RecoveryController.validateLogArchDestRooh(): logArchDest = " + logArchDest);

           boolean roohCompliance = validateROOHCompliance(roohConfig, logArchDest);
           if(!roohCompliance)
           {
               if(s_log.isDebugEnabled())
        	        s_log.debug("RecoveryController.validateLogArchDestRooh(): roohCompliance = " + roohCompliance);

               Hashtable<String, String> issues = new Hashtable<String, String>();
               String destMessage = msgBundle.getString("DESTINATION");
               request.setAttribute("msgBox", issues);
               if (roohConfig.isROOHIssueAnError())
               {
            	   issues.put(destMessage, commonBundle.getString("ROOH_ERROR"));
            	   request.setAttribute("messageType", "error");
            	   return true;
               }
           }
       }
    }
  
   return false; 
}

  /**
   * Binds the host credential bean to the first page segment context and the database credential
   * bean to the second; with no contexts nothing is bound.
   */
  protected void populateCredsPageSegmentBeans(Recovery bean, HttpServletRequest request)
  {
    EMCredsSegmentBean hostCredsSegmentBean = bean.getHostCredsSegmentBean();
    EMCredsSegmentBean dbCredsSegmentBean = bean.getDBCredsSegmentBean();
      
    PageSegmentContext[] pageSegmentContexts = getPageSegmentContexts(request);
    if (pageSegmentContexts == null)
      return;
    
    pageSegmentContexts[0].setPageSegmentBean(hostCredsSegmentBean);
    pageSegmentContexts[1].setPageSegmentBean(dbCredsSegmentBean);
  }

  /**
   * Request-only hook, so it uses the overload of getRecovery that does not create beans and binds
   * nothing when no Recovery object exists yet.
   */
  protected void populatePageSegmentBeans(HttpServletRequest request,
                                          boolean allowPrivateCache)
  {
    request.getParameter("pageName");
    Recovery bean = getRecovery(request);
    if (null != bean)
    {       
      populateCredsPageSegmentBeans(bean, request);
    }
  }
  
  /**
   * Gets a repository connection from the ConnectionService; a SQLException is printed and null is
   * returned.
   */
  protected EMConnection getRepositoryConnection(PageInfo pageInfo)
  {
	     ConnectionService connSrv = (ConnectionService) 
	     ServiceUtil.getService(pageInfo.getServletContext(),
	                                   ConnectionService.class.getName());  
	     EMConnection conn = null;
	  
	     try
	     {
	       conn =(EMConnection) 
	       connSrv.getConnection(pageInfo.getServletRequest());
	     }
	     catch (SQLException e)
	     {
	    	 e.printStackTrace();
	     }
	     return conn;     
  }
  
    /**
     * Prepares the restart that the change-state controller performs and forwards to it. cancelURL
     * points back to afterRestartDB with the target parameters. The startup parameters, the SQL to
     * run in mount state and the open mode are passed as session attributes; SQL for after the
     * restart goes under this target's session keys.
     */
    protected String onApplyRestartDB(PageInfo pageInfo)
    throws AdminObjectException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    session.setAttribute("cancelURL", 
    		             ParamUtil.appendParams(getControllerURI(pageInfo) +"?event=afterRestartDB", "target,type,cmeTarget,cmeType", request)); 
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String initParamStr = null;
    Recovery bean = getRecovery(pageInfo);
    // With a parameter file, a fresh InitParameters object is loaded from the database and every
    // parameter also found in the Recovery object's current list takes the in-memory value; the
    // merged set is written as init.ora text with "\n" separators.
    if (!useSPFile(pageInfo))
    {
      InitParameters param = (InitParameters)AdminObjectFactory.getExistingObject(InitParameters.class.getName(), "", new AdminObjectContext(), false);
      param.setEMConnection(getEMConnection(pageInfo));
      param.setUseSPFile(false);
      param.reinitialize();
      InitParametersAttributesList dbCurParamList = ((InitParametersAttributes)param.getCurrentAttributes()).allParameterList;
      InitParametersAttributesList memCurParamList = ((RecoveryAttributes)bean.getCurrentAttributes()).allParameterList;
      for (int i = 0; i < memCurParamList.size(); i++)
      {
        OneInitParameterAttribute memAtt = (OneInitParameterAttribute)memCurParamList.elementAt(i);
        int ind = dbCurParamList.findParameter(memAtt);
        if (ind >= 0)
        {
          OneInitParameterAttribute dbAtt = (OneInitParameterAttribute)dbCurParamList.elementAt(ind);
          dbAtt.value = memAtt.value;
        }
      }
      initParamStr = param.getInitOraStr("\n", true);
    }
    else
    {
      RecoveryPageBean pageBean = getPageBean(pageInfo);
      String spfile = (String)pageBean.getSPFile();
      // An spfile path is quoted unless it already starts with a quote; for example
      // /u01/dbs/spfile.ora becomes spfile='/u01/dbs/spfile.ora'.
      if ((!spfile.startsWith("'")) && (!spfile.startsWith("\"")))
        spfile = "'" + spfile + "'";
      initParamStr = "spfile=" + spfile;
    }
    session.setAttribute(RESTARTINITPARAMETERS, initParamStr);
    String csevent = "restartDBWithInitParameters";
    Vector mountSqls = bean.getSqlsInMountState();
    boolean dgBrokerConfig92Above = false;
    // Mount-state SQL that cannot run on the running database switches to the event that also runs
    // those statements during the restart.
    if (mountSqls.size() > 0 && !bean.isMountStateSqlExecutable())
    {
      EMConnection dbConn = getEMConnection(pageInfo);
      dgBrokerConfig92Above = dbConn.isVersionEqualOrHigher("9.2") && DBStateUtil.isDGBrokerConfig(dbConn);
      // With a DG broker configuration on 9.2 or later, element 0 of the broker SQL runs now,
      // element 1 is kept for afterRestartDB and element 3 is appended to the mount-state
      // statements.
      if (dgBrokerConfig92Above)
      {
        String[] broker_sql = null;
        try
        {
          broker_sql = DBStateUtil.getBrokerRestartSQL(dbConn);
          dbConn.executeDDL(broker_sql[0]);
          session.setAttribute(getSessionKey(pageInfo, "DG_BROKER_ENABLE_SQL"), broker_sql[1]);
        } catch (SQLException e) {          
          throw new AdminObjectException(e.getMessage());
        }
        mountSqls.addElement(broker_sql[3]);
      }
      csevent = "restartDBWithIPAndMountStateSqls";
      session.setAttribute("oracle.sysman.db.adm.inst.ChangeStateController.mountStateSqls", mountSqls.toArray(new String[0]));
    }
    if (csevent.equals("restartDBWithInitParameters"))
    {
      // A plain restart is told to stop at MOUNT or to open with "OPEN " plus the open mode.
      session.setAttribute("oracle.sysman.db.adm.inst.ChangeStateController.startupFlag", bean.isMount() ? "MOUNT" : "OPEN " + bean.getOpenMode());
    } else {
      EMConnection dbConn = getEMConnection(pageInfo);
      // After mount-state SQL, the database is opened with ALTER DATABASE OPEN unless it should
      // stay mounted, or a broker is configured on a version before 11.1.
      if (!bean.isMount() && (!dgBrokerConfig92Above || dbConn.isVersionEqualOrHigher("11.1")))
      {
        session.setAttribute("oracle.sysman.db.adm.inst.ChangeStateController.toOpen", Boolean.TRUE);
        String openSql = "ALTER DATABASE OPEN " + bean.getOpenMode();
        session.setAttribute("oracle.sysman.db.adm.inst.ChangeStateController.openSql", openSql);
      } else {
        session.setAttribute("oracle.sysman.db.adm.inst.ChangeStateController.toOpen", Boolean.FALSE);
      }
    }
    // Before version 10, automatic archiving is switched by ALTER SYSTEM ARCHIVE LOG START or
    // STOP, saved here and run by onAfterRestartDB.
    if (!bean.getDBVer10OrUp())
    {
      String autoArchiveSql = null;
      if (bean.getAutoArchiveMode())
        autoArchiveSql = "ALTER SYSTEM ARCHIVE LOG START";
      else {
        autoArchiveSql = "ALTER SYSTEM ARCHIVE LOG STOP";
      }
      session.setAttribute(getSessionKey(pageInfo, "AutoArchiveLogSQL"), autoArchiveSql);
    }
    setPageForward(pageInfo, new PageForward(getAbsolutePath(pageInfo, "/console/database/instance/changeState?event=" + csevent + "&target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type)), true));
    return null;
  }

  /**
   * Commits pending changes through the Recovery object, mode 1 with an spfile and 0 without, then
   * builds the result box. It returns true only when no statement failed and something changed; a
   * restart report sets the restart flag.
   */
  private boolean applySqls(PageInfo pageInfo)
  {
    Recovery bean = getRecovery(pageInfo);
    Vector sqlErrList = new Vector();
    Vector sqlSucList = new Vector();
    Vector errParams = new Vector();
    Vector errMsgs = new Vector();
    boolean restart;
    if (useSPFile(pageInfo))
    {
      restart = bean.commitChanges(sqlSucList, null, sqlErrList, errMsgs, 
                                   errParams, 1);
    }
    else
    {
      restart = bean.commitChanges(sqlSucList, null, sqlErrList, errMsgs, 
                                   errParams, 0);
    }
    if (restart)
      setRestartFlag(pageInfo, true);
    // Example: no restart, no successful and no failed statements means nothing changed, so the
    // no-change message is shown and false is returned.
    boolean noChange =
      (!restart && sqlSucList.size() == 0 && sqlErrList.size() == 0);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle msgBundle = getMsgBundle(pageInfo);
    if (sqlErrList.size() > 0)
    {
      Hashtable errors = new Hashtable();
      Hashtable errUrls = new Hashtable();
      errors.put("titleText", msgBundle.getString("SQLERROR"));
      errors.put("mainText", msgBundle.getString("SQLERRORMSG"));
      InitParametersAttributesList curAtt = ((RecoveryAttributes)bean.getCurrentAttributes()).allParameterList;
      // The error, parameter and message vectors are read by the same index; each failed item gets
      // a message under its page label and a "#label" anchor URL.
      for (int i = 0; i < sqlErrList.size(); i++)
      {
        Object errParam = errParams.elementAt(i);
        OneInitParameterAttribute paramAtt = null;
        if ((errParam instanceof OneInitParameterAttribute))
          paramAtt = (OneInitParameterAttribute)errParam;
        String labelName = null;
        if (paramAtt != null)
          labelName = getLabelName(paramAtt.name);
        else {
          labelName = (String)errParam;
        }
        errors.put(labelName, errMsgs.elementAt(i));
        errUrls.put(labelName, "#" + labelName);
      }
      request.setAttribute("msgBox", errors);
      request.setAttribute("msgUrls", errUrls);
      request.setAttribute("messageType", "error");
    }
    else
    {
      Hashtable info = new Hashtable();
      info.put("titleText", msgBundle.getString("UPDATE"));
      if (noChange)
        info.put("mainText", msgBundle.getString("NOCHANGEMSG"));
      else if (bean.getApplyToBothModes())
        info.put("mainText", msgBundle.getString("CHANGEMADEMSG"));
      else {
        info.put("mainText", msgBundle.getString("SPFILECHANGEMADEMSG"));
      }
      request.setAttribute("msgBox", info);
      request.setAttribute("messageType", "info");
    }
    return (sqlErrList.size() == 0) && (!noChange);
  }

  /**
   * Maps a parameter name or SQL text to the label of the page field it belongs to, so errors link
   * to that field. Order matters: log_archive_format is tested before the generic log_archive_
   * substring, so "log_archive_dest_2" maps to the destination table but log_archive_format does
   * not. Unmatched names give "unknown yet".
   */
  private String getLabelName(String paramName)
  {
    if (paramName.equals("fast_start_mttr_target"))
      return RecoveryPageBean.desiredMTTRLabelName;
    if (paramName.equals("log_archive_format"))
      return RecoveryPageBean.logArchiveFormatLabelName;
    if (paramName.indexOf("log_archive_") >= 0)
      return RecoveryPageBean.logArchiveDestDSTableName;
    if (paramName.indexOf("ALTER SYSTEM ARCHIVE LOG ") >= 0)
      return RecoveryPageBean.autoArchiveModeName;
    if (paramName.equals("db_recovery_file_dest"))
      return RecoveryPageBean.dbRecoveryFileDestName;
    if (paramName.equals("db_recovery_file_dest_size"))
      return RecoveryPageBean.dbRecoveryFileDestSizeName;
    if (paramName.indexOf("ALTER DATABASE ARCHIVELOG COMPRESS ") >= 0)
      return RecoveryPageBean.archiveLogCompressionName;
    if (paramName.indexOf("db_flashback_retention_target") >= 0) {
      return RecoveryPageBean.retentionTimeName;
    }
    return "unknown yet";
  }

  /**
   * Advice availability is computed only for databases of version 9.0.2 or later; for older ones
   * the page bean flag is left untouched.
   */
  protected void setMTTRAdviceAvailability(PageInfo pageInfo)
  {
    Recovery recObj = getRecovery(pageInfo);
    if (recObj.getDBVer902OrUp())
    {
      Locale locale = pageInfo.getServletRequest().getLocale();
      MttrAdviceDataSource ds = new MttrAdviceDataSource(locale);
      ds.populate(getEMConnection(pageInfo));
      getPageBean(pageInfo).setIsMTTRAdviceAvailable(ds.isAdviceAvailable());
    }
  }

  /**
   * Equals controllerPath prefixed by the web application's context path.
   */
  protected String getControllerURI(PageInfo pageInfo)
  {
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return contextPath + "/console/database/instance/recovery";
  }

  protected String getAbsolutePath(PageInfo pageInfo,
                                   String relativePathToContext)
  {
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return contextPath + relativePathToContext;
  }

  /**
   * After the base revert, an info box tells the user the values were reverted.
   */
  protected void onRevert(PageInfo pageInfo)
    throws ServletException, IOException
  {
    super.onRevert(pageInfo);
    ResourceBundle msgBundle = getMsgBundle(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable info = new Hashtable();
    info.put("titleText", msgBundle.getString("REVERTTITLE"));
    info.put("mainText", msgBundle.getString("REVERTMSG"));
    request.setAttribute("msgBox", info);
    request.setAttribute("messageType", "info");
  }

  /**
   * Returns null for any title code without a case here.
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    ResourceBundle msgBundle = getMsgBundle(pageInfo);
    short pageTitle = getPageTitle(pageInfo);
    switch (pageTitle)
    {
      case MAIN_PAGE: return msgBundle.getString("MAINTITLE");
      case CONFIRM_RESTART_DB_PAGE: return msgBundle.getString("CONFIRMATION");
      case HOST_CREDS_PAGE: return msgBundle.getString("CREDENTIAL_FOR_DIR_CHECK_HEAD"); 
      case SYSOPER_PAGE: return msgBundle.getString("SYSOPERERROR");
      case DB_ERROR_PAGE: return msgBundle.getString("DATABASEERROR");
      case CREATE_DIR_PAGE: return msgBundle.getString("CREATE_DIR_HEADER");
      case WARNING_PAGE: return msgBundle.getString("WARNING");
    }
    return null;
  }

  /**
   * When the base show-SQL step put an "info" attribute on the request, this page's no-SQL-change
   * box is shown instead.
   */
  protected String handleShowSql(PageInfo pageInfo)
    throws ServletException, IOException
  {
    String result = super.handleShowSql(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable noSql = (Hashtable)request.getAttribute("info");
    if (noSql != null)
    {
      ResourceBundle msgBundle = getMsgBundle(pageInfo);
      Hashtable info = new Hashtable();
      info.put("mainText", msgBundle.getString("NOSQLCHANGE"));
      request.setAttribute("msgBox", info);
      request.setAttribute("messageType", "info");
    }
    return result;
  }

  protected String getSessionKey(PageInfo pageInfo, String subKey)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return getSessionKey(request, subKey);
  }

  /**
   * Plain concatenation: target "db1", type "oracle_database" and sub-key "RecoveryPageBean" give
   * "db1oracle_databaseRecoveryPageBean"; a missing parameter adds the text "null".
   */
  protected String getSessionKey(HttpServletRequest request, String subKey)
  {
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    return target + type + subKey;
  }

  /**
   * Only in enterprise mode and only when both target and type parameters are present, a new
   * thread asks the agent to recollect the configuration collections; the request does not wait
   * for it.
   */
  protected void reevaluateCollections(PageInfo pageInfo)
  {
    if (!EMServletUtil.isEnterpriseMode())
      return;
    if (s_log.isDebugEnabled())
      s_log.debug("RecoveryController.reevaluateCollections()");
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if ((target != null) && (type != null))
    {
      Thread recollectThread = new Thread(new RecollectThread(type, target, 
                                                              getCollectionNames()));
      recollectThread.start();
    }
  }

  protected Vector getCollectionNames()
  {
    Vector collectionList = new Vector();
    collectionList.addElement("oracle_dbconfig"); 
    collectionList.addElement("haconfig2_collection");
    collectionList.addElement("haconfig3_collection");
    collectionList.addElement("archFull");
    collectionList.addElement("oracle_ha_rmanconfig");
    return collectionList;
  }

  /**
   * Runs one recollection off the request thread, holding the target, type and collection names
   * given at construction.
   */
  private class RecollectThread
    implements Runnable
  {
    private String m_type = null;
    private String m_target = null;
    private Vector m_collectionNames = null;

    RecollectThread(String type, String target, Vector collectionNames)
    {
      m_type = type;
      m_target = target;
      m_collectionNames = collectionNames;
    }

    /**
     * Creates a remote agent client for the target, builds one MetricQuery per collection name and
     * asks the agent to collect them all; exceptions are only logged because no request is
     * waiting.
     */
    public void run()
    {
      try
      {
        EMDClient emdClient = EMDClient.createRemoteEMDClient(m_target, 
                                                              m_type);
        if (emdClient != null)
        {
          Vector collectionItems = new Vector();
          for (int i = 0; i < m_collectionNames.size(); i++)
          {
            String collectionName = (String)m_collectionNames.get(i);
            MetricQuery metricQuery = new MetricQuery(m_type, m_target, 
                                                      collectionName);
            if (metricQuery != null)
              collectionItems.addElement(metricQuery);
          }
          if (collectionItems != null)
          {
            emdClient.collectDefinedColls(collectionItems);
            if (s_log.isDebugEnabled())
              s_log.debug("RecoveryController.RecollectThread.run() recollect complete");
          }
        }
        if (s_log.isDebugEnabled())
          s_log.debug("RecoveryController.RecollectThread.run() recollect complete");
      }
      catch (Exception e)
      {
        s_log.error("RecoveryController.RecollectThread.run() recollecting " + m_target + ", " + m_type, e);
      }
    }
  }
  
  // Performs no archiver hang check.
  public void checkArchiverHung(EMConnection conn, PageInfo pageInfo)
  {
	  if(conn==null || pageInfo==null)
		  return;
  }
  /**
   * Handles the confirmation to create the recovery area directory on the host. The cached host
   * credential reference and remote control flags are switched on for the creation and switched
   * off in the finally block whatever happens. Failure returns to the host credentials page with
   * errors; success saves the credentials and reruns handleApply without resubmitting the form.
   */
  private String  onCreateRecoveryFileDest(PageInfo pageInfo)
  throws ServletException
  {
	  if(s_log.isDebugEnabled())
		 s_log.debug("oncreaterecoveryfiledest:"); 
	  HttpServletRequest request = pageInfo.getServletRequest();
	  Locale locale = request.getLocale();
	  ResourceBundle msgBundle = getMsgBundle(pageInfo);
	  
      getPageBean(pageInfo);
      Recovery recoveryObj = getRecovery(pageInfo);
      Hashtable errors = new Hashtable();      
      boolean bCreated = false;
      
      try
      {
        // Ensure to cache connect string, cred ref etc ...
    	recoveryObj.cacheHostCredRef(true);    	
    	recoveryObj.cacheRemoteCtrl(true);
    
        try
        {                  
           bCreated = recoveryObj.createRecoveryFileDest(pageInfo, locale, errors);
        }
        catch(AdminObjectException e)
        {
    	    errors.put("mainText", msgBundle.getString("ERROR_ROP") + e.toString());
      	    request.setAttribute("msgBox", errors);
      	    request.setAttribute("messageType", "error");
      	    s_log.error("caught exception", e);
        }
	
        // If exception is thrown, or there is at least an error,
 	    if(!bCreated)
    	{	
    	  request.setAttribute("msgBox", errors);
    	  request.setAttribute("messageType", "error");
    	  request.setAttribute("isRac", (RacTargetUtil.isRac(pageInfo))?Boolean.TRUE:Boolean.FALSE);    	  
    	  populateCredsPageSegmentBeans(recoveryObj, request);
          return hostCredentialPage;
    	}  
 	
  	    if(s_log.isDebugEnabled())
  		   s_log.debug("createdirectory successful");
      
        // If creation of remote directory is successful
        recoveryObj.saveCredentials();
    	// The form values from the first apply are already in the session beans, so the form is
    	// not submitted again.
    	return   handleApply(pageInfo, false);         
      }
      finally
      {
    	// Whatever happens, clear the cached flags
    	recoveryObj.cacheRemoteCtrl(false);
    	recoveryObj.cacheHostCredRef(false);                   
      }  
  }

  /**
   * Despite the name, returns true for a valid size: a string that parses as a number greater than
   * zero. For example "10" gives true, while "0", "-5", "10G" and a blank string give false.
   */
  private boolean  invalidateAreaSize(String areaSize)
  {
    if(s_log.isDebugEnabled())
      s_log.debug("areaSize=" + areaSize);
    if(areaSize ==null || areaSize.trim().equals(""))
    {
    	return false;
    }
    else
    {
      try
      {
        double value = Double.parseDouble(areaSize);
        if(value > 0) 
        {	
      	  return true;
        }  
        else
        {	
          return false; 
        }
      }
      catch(NumberFormatException e)
      {
        s_log.error("numberformatexception:"+e.getMessage());
        return false;
      }
    }
  }

  /**
   * Handles submitted host credentials before rerunning the apply. The form is copied into the
   * Recovery object; credentials are checked locally first and then verified against the host
   * through the repository connection, and any failure returns to the credentials page. The cached
   * credential reference flag is set during the checks and cleared in the finally block.
   */
  private String  onSetHostCredential(PageInfo pageInfo)
    throws ServletException
  {
	  if(s_log.isDebugEnabled())
	      s_log.debug("onsethostcredentials...");  
	  Hashtable errors = new Hashtable();
	  HttpServletRequest request = pageInfo.getServletRequest();
	  Recovery recoveryObj = getRecovery(pageInfo);
	  
      BeanUtils.setPropertiesFromRequest(recoveryObj, request, errors);
      ResourceBundle msgBundle = getMsgBundle(pageInfo);
      msgBundle.getString("ERROR_EMPTY");

	  request.setAttribute("isRac", (RacTargetUtil.isRac(pageInfo))?Boolean.TRUE:Boolean.FALSE);
      if (errors.size() > 0) 
      {
      	errors.put("mainText", msgBundle.getString("ERROR_ROP"));      
      	request.setAttribute("msgBox", errors);
      	request.setAttribute("messageType", "error");  
      	return hostCredentialPage;
      }      
  
      // Get the repository connection
      EMConnection repConn = getRepositoryConnection(pageInfo); 
      Locale locale = recoveryObj.getLocale();
      String targetName = recoveryObj.getTargetName();
      String targetType = recoveryObj.getTargetType();      
      
      ResourceBundle commonBundle =  NLSUtil.getBundle(oracle.sysman.db.rsc.rec.CommonMsg.class.getName(), request);
      try
      {
          // need to cache the connect string and the cred ref
    	  // verify-credential may need them
    	  recoveryObj.cacheHostCredRef(true);
    	  
      	  // Try to call validateCredential first
      	  String error = DBJobObject.validateCredential(recoveryObj.getHostCredsSegmentBean(), locale);    
      	  ArrayList params = null;
      	  if(error !=null)
      	  {	
          	  errors.put(commonBundle.getString("ERROR"), error);      
         	  request.setAttribute("msgBox", errors);
         	  request.setAttribute("messageType", "error"); 
         	  return hostCredentialPage;
      	  }
      	  else
      	  {		  		  
            // Element 2 of the verification result holds the error text; an empty string means the
            // credentials passed.
            params = DBVerifyRemoteOp.verifyCredentials(repConn, recoveryObj.getHostCredRef(), targetName, targetType, locale);
            error = (String)(params.get(2));  
  	        if (!error.equals(""))
  	        {
  	          errors.put(commonBundle.getString("ERROR"), error);      
     	      request.setAttribute("msgBox", errors);
    	      request.setAttribute("messageType", "error"); 
    	      return hostCredentialPage;         
  	        }   		      
      	  }
          
      	  if(s_log.isDebugEnabled())
       		  s_log.debug("sethostcredential successful");
          
          // Credentials passed, so the apply resumes with the values already in the session beans
          // and without resubmitting the form.
          return  handleApply(pageInfo, false);
      }
      finally
      {
    	// need to clean the cached connect string and the flag
    	recoveryObj.cacheHostCredRef(false);
      } 
  }

}
