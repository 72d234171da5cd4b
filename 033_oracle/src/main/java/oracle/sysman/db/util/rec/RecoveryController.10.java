package oracle.sysman.db.util.rec;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class RecoveryController
  extends DBJobController
{
  private static final Category m_logger = Category.getInstance("em.util.rec");

  /**
   * Prepare information messages.
   */
  private void setRequestInfo(PageInfo pageInfo, String title, String info)
  {
    Hashtable errors = new Hashtable();
    Hashtable errorUrls = new Hashtable();
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    errors.put("titleText", commonBundle.getString("INFORMATION"));
    errors.put("mainText", title);
    // The "view details" label is stored with an empty value; its link is kept in errorUrls under
    // the same key, so both maps must use the same bundle string.
    errors.put(commonBundle.getString("VIEW_DETAILS"), "");

    // The viewError link carries ignoreRelogin=true plus the current target and type, so the error
    // page opens for the same target without a fresh login.
    errorUrls.put(commonBundle.getString("VIEW_DETAILS"), ParamUtil.appendParams(getControllerURI(pageInfo) +
                                                     "?event=viewError&ignoreRelogin=true",
                                                     "target,type",
                                                     request));

    request.setAttribute("messageType", "info");
    request.setAttribute("msgBox", errors);
    request.setAttribute("msgUrls", errorUrls);
    // errorUrls is already stored as the "msgUrls" request attribute, so these two entries still
    // reach the page; they also go into the cached copy below, which keeps the message and its
    // type for a later request.
    errorUrls.put("__ERR_MSG", info);
    errorUrls.put("__MSG_TYPE", "info");

    // The cached copies are read back by the viewError event, since request attributes are gone
    // once this request completes.
    setCachedObject(pageInfo, "errorHashtable", errors);
    setCachedObject(pageInfo, "errorTypeString", "info");
    setCachedObject(pageInfo, "errorURLHashtable", errorUrls);
  }

  /**
   * Prepare error messages.
   */
  private void setRequestErrors(HttpServletRequest request, String title, String error)
  {
    Hashtable errors = new Hashtable();

    errors.put("titleText", title);
    errors.put("mainText", error);

    request.setAttribute("msgBox", errors);
    request.setAttribute("messageType", "error");
  }

  /**
   * Prepare information messages.
   */
  private void setRequestInfo(HttpServletRequest request, String title, String msg)
  {
    Hashtable info = new Hashtable();

    info.put("titleText", title);
    info.put("mainText", msg);

    request.setAttribute("msgBox", info);
    request.setAttribute("messageType", "info");
  }
 
  /** 
   *Prepare warning messages.
   */
  private void setRequestWarnings(HttpServletRequest request,
                                  String title,String warning )
  {
      Hashtable warnings = new Hashtable();
      warnings.put("titleText",title);
      warnings.put("mainText",warning);
      request.setAttribute("messageType","warning");
      request.setAttribute("msgBox", warnings);
      request.setAttribute("warnings",warnings);
  }
  static final String EMCONNECTION_ATTR = EMConnection.class.getName();
  /**
   * Refresh the EMConnection attached to the bean.
   * A new connection is also stored in the session.
   * @param  obj      bean
   * @return true if refresh is successful
   */
  private boolean refreshTargetConnection(PageInfo pageInfo, RecoveryBean obj)
  {
    EMConnection targetConn = getEMConnection(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    if( targetConn == null ) 
    {
      /*-------------------------------------------------------------+
      | Target connection is not available; log in to the target.
      +-------------------------------------------------------------*/
      String targetName = obj.getTargetName();
      String targetType = obj.getTargetType();   
      // This table stays empty, so on a failed login the page gets an empty message box with no
      // text.
      Hashtable errors = new Hashtable();
      // The login always uses the SYSDBA role. If building the credentials fails, credRef is null
      // and the login below returns null.
      EMCredentialReference credRef = getDBCredentials(obj.getTargetUserName(),obj.getTargetPassword(),"SYSDBA");
      targetConn= doTargetLogin(targetName,targetType,credRef);
	  if(targetConn == null)
      {
	    pageInfo.getServletRequest().setAttribute("msgBox", errors);
	    return false;
      }
    
    // The session key combines target name and type, so connections to different targets stay
    // apart; a null name falls back to the plain class-name key.
    HttpSession session = pageInfo.getServletRequest().getSession(true);
	if(targetName != null)
	  session.setAttribute(EMCONNECTION_ATTR+targetName+targetType,targetConn);
	else
      session.setAttribute(EMCONNECTION_ATTR,targetConn);

    }
    
    // Both a cached connection and a new one reach this point; only obj.refreshTargetConnection()
    // can report a SQL failure, which becomes an error message and a false return.
    obj.setTargetConnection(targetConn);
    
    try
    {
      obj.refreshTargetConnection();
      return true;
    }
    catch(SQLException e)
    {
        m_logger.error("RecoveryController.refreshTargetConnection() SQLException: " + e);
        Hashtable errors = new Hashtable();
        ResourceBundle recoveryBundle = getMsgBundle(pageInfo);
        errors.put("mainText", recoveryBundle.getString("CONN_REFRESH_FAIL_MSG")+e.toString());
        request.setAttribute("msgBox", errors);
        
        return false;
    }
  }
  
  
  /**
   * Initialize credential info to use for DB target login.
   * @param username
   * @param password
   * @param role
   * @return credential reference
   */
   protected EMCredentialReference getDBCredentials(String username,String password,String role)
   {
    
       EMCredentialReferenceForNewCred credRef = null;
     try
       {
       // Only the user name and role are logged; the password is left out.
       m_logger.debug("username : role  "+username+":"+role);
       credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(DBCreds.createDBCreds(username, password,
                                                                                           role),
                                                                                            EMCredentialObjectFactory.createCredentialInfo(),
                                                                                            null, null);
       }
       catch(Exception e)
        { 
         m_logger.error("Unable to create credentials ",e);
        }
       return credRef;
    
   }
   /**
    * Do target login if there is no target connection.
    * @param targetName
    * @param targetType
    * @param credRef
    * @return  EMConnection
    */
   protected EMConnection doTargetLogin(String targetName,String targetType,EMCredentialReference  credRef)
   {
    // Any failure in looking up the target, logging in or reading the connection is logged and
    // swallowed, so callers see it only as a null return.
    EMConnection conn = null;
    try
     {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext(); 
      EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName,
                                                                 targetType,
                                                                 EMSecurityContext.getConnection());
      EMTargetLoginService tls = sc.getTargetLoginService();
      // The login goes through the security context's service, and the connection is then read
      // back from that same context by target name and type.
      tls.doTargetLogin(credRef,
                        targetInfo, new HashMap(),true, EMSecurityContext.getConnection());
      EMTargetConnection tc = sc.getTargetConnection(targetName,targetType);
      conn = (EMConnection)tc.getConnection();
     }
      catch(Exception e)
      {
        m_logger.error("The exception while target login is ",e);
      }
    return conn;
 }
   
 /**
   * Redirect to the page showing the login fields.
   * 
   * @param pageInfo pageInfo object
   * @param init  boolean specifying whether it is from init or login to refresh fields.
   */
  protected void redirectToDBLoggedIn(PageInfo pageInfo,boolean init)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    
    String target = obj.getTargetName();
    String type = obj.getTargetType();
    
    String refererUrl = request.getRequestURI();
    String event;
    if(init)
      event="initDbStatus";
    else
	  event="checkDbStatus";
    
    // This throws if the bean has no status. An OPEN database goes straight to the "start" event,
    // whichever of init or refresh was requested.
    String dbStatus = obj.getDbStatus();
    if(dbStatus.equals("OPEN"))
      event = "start";
    
    refererUrl = refererUrl+"?event="+event+"&showLogin=true" +"&target="+target+"&type="+type; 
     
    String cancelURL; 
    // RAC databases cancel back to their own home page, other types to the instance sitemap page;
    // the URL is kept in the session for the login page's cancel button.
    if(type != null && type.equals("rac_database"))
        cancelURL =RacLinkingUtil.getHomepageURL(request, target, type) ;
    else
      cancelURL =  request.getContextPath()
      +"/console/database/instance/sitemap?event=doLoad&target="+target+"&type="+type+"&pageNum=4";
    session.setAttribute("cancelURL",cancelURL);  
    setPageForward(pageInfo, new PageForward(refererUrl,true));
   
  }
  /**
   * Method to show/hide the encryption header.
   * @param pageInfo Page information object
   * @param event    event
   * 
   */

  protected String onHideShowEncryptionHeader(PageInfo pageInfo, String event)
  {
    // The form is submitted first so field values are kept when the page is redrawn with the
    // header shown or hidden.
    onSubmitForm(pageInfo);
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    
    obj.setShowEncryptionHeader(event.equals("show"));
    int currPageNameIdx = getPageNameIndex(pageInfo);
    // Only page index 66 is kept as it is; any other page, including an unset index below zero,
    // falls back to page 41 after the page name table is rebuilt.
    if (currPageNameIdx >= 0 && currPageNameIdx == 66)
    {
      return DBJobParams.pageNames[currPageNameIdx];
    }
    else
    {      
      DBJobParams.initPageNames();
      return DBJobParams.pageNames[41];
    }
  }

  /**
   * Take the pageInfo and redirect to the catalog controller to resync.
   *
   * the ParamUtil.appendParams() call is instrumental in making sure the "target" is retained
   *
   * @param pageInfo pageInfo object
   */

  private String onResyncCatalog(PageInfo  pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    onSubmitForm(pageInfo);
    // The catalog controller sends the user back to this path when the resync is done, and the
    // return is handled by onResyncReturn.
    String returnUrl = "/console/database/rec/recovery";

    HashMap props = new HashMap();
    props.put("event", "resync");
    props.put("returnUrl", returnUrl);

    String url =  CatalogController.getControllerURL(pageInfo);
    url = URLUtil.getURL(url, props);
    url = ParamUtil.appendParams(url, "target,type", request);

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("RecoveryController.onResyncCatalog(): url=" + url);
    }

    PageForward newPage = new PageForward(url, true);
    setPageForward(pageInfo, newPage);

    // Null is returned because the page forward set above handles the move to the catalog
    // controller.
    return null;
  }


  /**
   * Handle the return from the catalog resync. The request parameter
   * "value" is resyncSuccess or resyncError, and this method sets the
   * alert messages accordingly.
   *
   * @param pageInfo pageInfo object
   */
  private String onResyncReturn(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
    ResourceBundle catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), request);
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    String title;
    String msg;


    String value = request.getParameter("value");

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("RecoveryController.onResyncReturn: value=" + value);
    }

    // A value that is neither string, or missing, sets no message, but the point-in-time page is
    // still shown.
    if ("resyncSuccess".equals(value))
    {
      // Tablespace data is cleared after a successful resync, because the catalog contents may
      // have changed.
      obj.resetTablespaces();

      title = commonBundle.getString("INFORMATION");
      msg = catalogBundle.getString("RESYNC_SUCCESS");

      setRequestInfo(request, title, msg);
    }
    else if ("resyncError".equals(value))
    {
      title = commonBundle.getString("ERROR");
      msg = catalogBundle.getString("RESYNC_ERROR");

      setRequestErrors(request, title, msg);
    }

    Help.setHelpTopic(request,"oembkup_cs_recovery_wizard_pointintime_page");

    // Index 44 is the point-in-time recovery page, matching the help topic set above, and it is
    // stored so later events know the current page.
    int pageIdx = 44;
    setPageNameIndex(pageInfo, pageIdx);
    return DBJobParams.pageNames[pageIdx];
  }

  /**
   * Put the ROOH validation error message into the request when the
   * ROOH issue is an error.
   */
  private void updateRequestWithROOHMessage(HttpServletRequest request,
                                            boolean isROOHIssueAnError,
                                            ResourceBundle commonBundle,
                                            ResourceBundle recoveryBundle)
  {
    Hashtable<String,String> issues = new Hashtable<String,String>();

    // When the ROOH issue is not an error, the request is left as it is and no message box is set.
    if (isROOHIssueAnError)
    {
      String messageType = "error";
      String mainText = commonBundle.getString("ERROR_VALIDATION_TEXT");
      String titleText = commonBundle.getString("ERROR_VALIDATION_TITLE");
      String roohMsg = commonBundle.getString("ROOH_ERROR");

      issues.put("titleText", titleText);
      issues.put("mainText", mainText);
      // The entry is keyed by the localized rename-directory label so the page shows the ROOH text
      // under that heading.
      issues.put(recoveryBundle.getString("RENAME_COMMON_DIR"), roohMsg);

      request.setAttribute("messageType", messageType);
      request.setAttribute("msgBox", issues);
    }
  }
}
