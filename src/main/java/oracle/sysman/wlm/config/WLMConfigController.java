/*
 * Drives web pages that turn a database quality-of-service feature on or off: it collects host and
 * database credentials, checks them, then on "apply" adds a user to a wallet and unlocks that
 * user, and on "deleteYES" deletes the wallet and locks the user. populatePageSegmentBeans builds
 * the two credential segments and caches them as "wlmhostCredSegBean" and "wlmdbCredSegBean".
 * setRequestAttributes then attaches them to the shared WLMConfigObject cached under
 * "wlmConfigBean", which all handlers read. onLoad validates the logins before saving credentials
 * and showing the main page. Events that change state require a POST carrying a valid XSRF token.
 */
package oracle.sysman.wlm.config;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rac.RacLinkFactory;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.has.util.HASUtil;
import oracle.sysman.wlm.WLMUtil;
import oracle.sysman.wlm.WlmbaseController;

import org.apache.log4j.Category;

/**
 * Request controller whose page choices come from the request "event" parameter. State between
 * requests lives only in the cached bean and cached segment objects, not in fields of this class.
 */
public class WLMConfigController extends WlmbaseController
{

  /**
   * Reads one property value for a target matched by name and type, limited to INSTANCE and
   * DYNAMICINSTANCE properties. NVL returns a single space instead of null. The bind parameters,
   * in order, are target name, target type and property name.
   */
  public static final String GET_TARGET_PROPERTY_SQL =
    "SELECT property_name, "
    + " NVL(property_value, ' ') FROM mgmt_target_properties p, mgmt_targets t " +
            " WHERE p.target_guid = t.target_guid AND " +
            " t.target_name=? AND t.target_type=? " +
            "  AND property_type IN ('INSTANCE', 'DYNAMICINSTANCE') " +
            " AND property_name = ?";

  public WLMConfigController()
  {
  }
  
  /**
   * Fills in the attributes the credentials JSP needs, returns the PaaS page for PaaS targets, and
   * otherwise shows any pending "errors" table as an error message box.
   */
  protected String getLoginPage(PageInfo page)
  {
	HttpServletRequest req = page.getServletRequest();
    String targetName = req.getParameter("target");
    String targetType = req.getParameter("type");
    req.setAttribute("returnURL", getReturnURL(page));
    req.setAttribute("credsPageDesc", getLoginDescriptionMsg(page));
    ResourceBundle hasBundle = getHASBundle(page);
    ResourceBundle wlmBundle = getWLMBundle(page);
    req.setAttribute("hasBundle", new BundleDataObject(hasBundle));
    req.setAttribute("wlmBundle", new BundleDataObject(wlmBundle));
    // The bundle, returnURL and description attributes are set before this check, so the PaaS page
    // gets them as well.
    if(WLMUtil.checkPaasTarget(targetName, targetType))
    	return getPaasNotAvailablePage(page);
    // "errors" is set by dispErrorMsg, setSecurityErrors or callers; only its titleText and
    // mainText entries are carried into msgBox.
    Hashtable errors = (Hashtable)req.getAttribute("errors");
    if(errors != null)
    {
        Hashtable msg = new Hashtable();
        msg.put("titleText", errors.get("titleText"));
        msg.put("mainText", errors.get("mainText"));
        req.setAttribute("msgUrls",null);
        req.setAttribute("messageType", "error");
        req.setAttribute("msgBox", msg);
    }
    setHelpTopics("rac_cs_enable_qos_login_page",page);
    return "/wlm/config/credentials.jsp";
  }
    
  /**
   * Returns the cached WLMConfigObject, building it on first use. Request parameters are read into
   * the bean only at creation; later calls return the cached bean unchanged whatever the
   * parameters are.
   */
  protected Object getBean(PageInfo page)
  {
  	HttpServletRequest req = page.getServletRequest();
    WLMConfigObject obj = (WLMConfigObject)getCachedObject(page, getDefaultBeanName());
    String target = req.getParameter("target");
    String type = req.getParameter("type");
    String dbTargetName = req.getParameter("dbTargetName");
    String dbTargetType = req.getParameter("dbTargetType");
    if(obj == null)
    {
      obj = new WLMConfigObject(page);
      if(obj != null)
      {
        obj.setTargetName(target);
        obj.setTargetType(type);
        obj.setDBTargetName(dbTargetName);
        obj.setDBTargetType(dbTargetType);
        // The fourth element of the property array from DBVerify is stored as the bean's EMD URL.
        String dbProps[] = DBVerify.getDBProperties(page, target, type, false);
        obj.setEmdUrl(dbProps[3]);
        obj.setLocale(page.getServletRequest().getLocale());
        //set the token appropriately
        String xsrfToken = getSecurityToken(page);
        // The token is the security context's internal ID, or a single space when the session has
        // no context; verifyMethodAndSecurityToken later checks the submitted form value against
        // that context.
        obj.setXsrfToken(xsrfToken);
        setCachedObject(page, getDefaultBeanName(), obj);
      }
      return obj;
    } else {
      return obj;
    }
  }
  
  /**
   * This name is the cache key for the bean and also the request attribute the JSPs read it from.
   */
  public String getDefaultBeanName()
  {
    return "wlmConfigBean";
  }

  /**
   * Prepares every attribute the main and login pages use. It refreshes the bean's page info and
   * repository connection on each request, and wires the credential segments into the bean before
   * initCreds runs.
   */
  protected void setRequestAttributes(PageInfo page)
  {
    HttpServletRequest req = page.getServletRequest();
  	req.getSession(true);
    ResourceBundle resourcesBundle = getWLMBundle(page); 
    req.setAttribute("wlmBundle", new BundleDataObject(resourcesBundle));
    ResourceBundle hasBundle = getHASBundle(page);
    req.setAttribute("hasBundle", new BundleDataObject(hasBundle));
    req.setAttribute("destination", getLoginDestination());
    String dbTargetName = req.getParameter("dbTargetName");
    String dbTargetType = req.getParameter("dbTargetType");
    String targetName = req.getParameter("target");
    String targetType = req.getParameter("type");
    WLMConfigObject bean = (WLMConfigObject)getBean(page);
    if(bean != null) 
    {
        req.setAttribute(getDefaultBeanName(), bean);
        bean.setPageInfo(page);
        bean.setRepConnection(getRepConnection(page));
        // The DB target is overwritten only when both parameters are present, so a request
        // carrying just one keeps the bean's earlier values.
        if((dbTargetName != null) && (dbTargetType != null))
        {
            bean.setDBTargetName(dbTargetName);
            bean.setDBTargetType(dbTargetType);
        }
    }
    // These come from populatePageSegmentBeans; when absent, the bean's own segments are reused
    // and written back, so both lookup paths give the same objects.
    EMCredsSegmentBean seg1 = (EMCredsSegmentBean)getCachedObject(page, "wlmhostCredSegBean");
    EMCredsSegmentBean seg2 = (EMCredsSegmentBean)getCachedObject(page, "wlmdbCredSegBean");
    if(seg1 == null)
    {
        seg1 = bean.getCredSegBean("clusterDBHostCreds");
    }
    if(seg2 == null)
    {
        seg2 = bean.getCredSegBean("clusterDBCreds");
    }
    bean.setCredSegBean("clusterDBHostCreds", seg1);
    bean.setCredSegBean("clusterDBCreds",seg2);
    // Runs after both segments are set, because initCreds works on the segments the bean holds.
    bean.initCreds(targetName,targetType,dbTargetName,dbTargetType,false);
    //no need to set attributes to req since its set in bean
    Hashtable errors = (Hashtable)req.getAttribute("errors");
    // Because this copy happens here, an error recorded before a later setRequestAttributes call
    // still appears. For example, a failed apply sets "errors", and the tail of onEvent then calls
    // this method, which shows it.
    if(errors != null)
    {
        Hashtable msg = new Hashtable();
        msg.put("titleText", errors.get("titleText"));
        msg.put("mainText", errors.get("mainText"));
        req.setAttribute("msgUrls",null);
        req.setAttribute("messageType", "error");
        req.setAttribute("msgBox", msg);
    }
    // Header reads "<ENABLE_DISABLE_WLM>: <CREDENTIALS_HDR>". ResourceBundle.getString throws
    // MissingResourceException if either key is absent.
    String credsPageHdr = resourcesBundle.getString("ENABLE_DISABLE_WLM") + ": ";
  	credsPageHdr += resourcesBundle.getString("CREDENTIALS_HDR");
    req.setAttribute("returnURL", getReturnURL(page));
    req.setAttribute("credsPageHeader", credsPageHdr);
    req.setAttribute("credsPageDesc", resourcesBundle.getString("WLM_CONFIGURE_HDR_DESC"));
  }
    
  /**
   * Sets the help topic for the main page before returning its JSP path, so every route to the
   * default page carries that topic.
   */
  public String getDefaultPage(PageInfo page)
  {
    setHelpTopics("rac_cs_enable_qos_page",page);
    return getDefaultPage();
  }
  
  public String getDefaultPage()
  {
    return "/wlm/config/configAppQos.jsp";
  }
  
  /**
   * The login page description is intentionally empty; getLoginPage stores it as credsPageDesc.
   */
  protected String getLoginDescriptionMsg(PageInfo page)
  {
    return "";
  }
  
  /**
   * Published as the "destination" request attribute by setRequestAttributes.
   */
  protected String getLoginDestination()
  {
    return "/em/console/wlm/wlmConfigure";
  }

  //Validates the login; on success shows the default page, otherwise the login page.
  protected String onLoad(PageInfo page, boolean reSubmitLogin)
  {
    HttpServletRequest req = page.getServletRequest();
  	req.getSession(true);
    // Has to run before getLoginErrors, which reads the credential segments this call installs in
    // the bean.
    setRequestAttributes(page);
    String crsHome = req.getParameter("crsHome");
    if (crsHome != null)
    {
      // Caches the CRS home path so later requests that omit the parameter still have it.
      setCachedObject(page, "CRS_HOME_PATH", crsHome);
    }    
    // Passing true adds a database login on top of the host credential check.
    Hashtable loginErrs = getLoginErrors(page, true);
    if(!loginErrs.isEmpty())
    {
      // Login errors are put straight into msgBox only on a resubmitted login; on a first load the
      // login page shows only the "errors" attribute.
      if(reSubmitLogin)
      {
        //show the login errors on the login page
        req.setAttribute("msgBox",loginErrs);
        req.setAttribute("messageType","error");
      }
      return getLoginPage(page);
    }
    //get the current status and set it
    WLMConfigObject bean = (WLMConfigObject)getBean(page);
    if(bean != null)
    {
      // Reads the current enabled or disabled status into the bean so the default page shows it.
      bean.setAppQosStatus(page);
    }
    // Credentials are saved only after both logins succeeded; saving the DB credentials also
    // copies the DB user, password and role into the bean.
    saveLoginCredentials(page, true);
    return getDefaultPage(page);
  }

  /**
   * If the user chose to save host credentials, the reference is persisted and committed and its
   * GUID is kept on the bean. The host reference is always stored as "HostCredRef". With
   * saveDBCreds the DB segment is handled the same way, though its GUID is not kept, and its user,
   * password and role are copied into the bean. Failures are logged and rolled back, never
   * rethrown, and the connection is always closed.
   */
  protected void saveLoginCredentials(PageInfo page, boolean saveDBCreds)
  {
    WLMConfigObject bean = (WLMConfigObject)getBean(page);
    EMCredsSegmentBean credSegBean = bean.getCredSegBean("clusterDBHostCreds");
    Connection conn = null;
    try
    {
      if (credSegBean.isSaveCredSelected())
      {
        EMSecurityContext.getSecurityContext();
        conn = EMSecurityContext.getConnection();
        EMCredentialReference c = credSegBean.getCredentialReference();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        String refGuid = cs.saveCredentialReference(conn, c);
        conn.commit();
        bean.setCredRefGuid(refGuid);
      }
      bean.setCredRef("HostCredRef", credSegBean.getCredentialReference(true));
      if (saveDBCreds)
      {
        credSegBean = bean.getCredSegBean("clusterDBCreds");
        if (credSegBean.isSaveCredSelected())
        {
          EMSecurityContext.getSecurityContext();
          // Reuses the connection opened for the host save so both saves go through one
          // connection, which finally closes.
          if (conn == null)
            conn = EMSecurityContext.getConnection();
          EMCredentialReference c  =  credSegBean.getCredentialReference();
          EMCredentialService cs = EMSecurityContext.getCredentialService();
          cs.saveCredentialReference(conn, c);
          conn.commit();
        }
        bean.setCredRef("DBCredRef", credSegBean.getCredentialReference());
        //Set DBUSERNAME,DBPASSWORD,DBROLE from this
        bean.setDbUserName(new String(credSegBean.getCredentialReference().getCredential().getAttributeValue("DBUserName")));
        bean.setDbPassword(new String(credSegBean.getCredentialReference().getCredential().getAttributeValue("DBPassword")));
        String role=new String(credSegBean.getCredentialReference().getCredential().getAttributeValue("DBRole"));
        bean.setDbUserRole(role);
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      try
      {
        RacTargetUtil.logStackTrace(m_logger, "ERROR in wlmconfigController.saveLoginCredentials(): " + e.toString(), e);
        // conn stays null when neither segment asked for a save, so there is nothing to roll back;
        // a rollback failure is logged and swallowed.
        if(conn != null)
        {
          conn.rollback();
        }
      }
      catch(Exception ee)
      {
        RacTargetUtil.logStackTrace(m_logger, "ERROR in wlmconfigontroller.saveLoginCredentials(): rollback() " + ee.toString(), ee);
      }
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  //All event handling happens here

  protected String onEvent(PageInfo page)
  {
    // Dispatches on the "event" parameter. Branches that do not return early fall through to the
    // tail, which reapplies request attributes and shows newPage or, if that is null, the default
    // page.
    HttpServletRequest req =  page.getServletRequest();
    HttpSession ses = req.getSession(true);
    String event = req.getParameter("event");
    String newPage = null;

    if ("apply".equals(event))
    {
        // Apply changes the wallet and the account, so it is refused unless the request is a POST
        // with a valid token.
        if (!verifyMethodAndSecurityToken(page))
        {
          //process the error and forward to default page.
          setSecurityErrors(req);
          return getDefaultPage(page);
        }
        // applyEvent returns null on success and a page path after showing an error; that path is
        // carried to the tail.
        newPage = applyEvent(page);
        if(newPage == null)
        {
              String msgBox = getWLMBundle(page).getString("QOS_ENABLE_SUCCESS");
              String messageType = getWLMBundle(page).getString("INFORMATION");
              String msgUrls = "";
              String finalUrl = getEntryPoint(page);
              WLMConfigObject config = (WLMConfigObject) getBean(page);
              // Uses the status set earlier by setAppQosStatus, before this apply.
              String appQosPrevStatus = config.getAppQosStatus();
           
              // The success message goes into the session only when the feature was DISABLED
              // before, so only a switch from off to on reports success.
              if("DISABLED".equals(appQosPrevStatus))
              {
                if(msgBox != null && msgBox.length() > 0)
                {
                    ses.setAttribute("msgBox",msgBox);
                }
                if(messageType!= null && messageType.length() > 0)
                {
                    ses.setAttribute("messageType",messageType);
                }
                // msgUrls is the empty string here, so this branch adds nothing to the URL.
                if(msgUrls != null && msgUrls.length() > 0)
                {
                    finalUrl += "&msgUrls="+msgUrls;
                }
              }
              // Sends the user to the database target homepage from getEntryPoint; returning null
              // tells the caller that a page forward is set.
              PageForward pg = new PageForward(finalUrl,true);
              setPageForward(page, pg);
              return null;
        }
    } else
    if ("disable".equals(event))
    {
        // Only renders a confirmation page, so no token check is made; the actual disable runs on
        // "deleteYES".
        setRequestAttributes(page);
        WLMConfigObject bean = (WLMConfigObject)getBean(page);
        if(bean != null)
        {	
          bean.setAppQosStatus(page);
        }
        ResourceBundle resourcesBundle = getWLMBundle(page);
        String confirmMsg = resourcesBundle.getString("QOS_MGMT_DISABLE_CONFIRM_MSG");
        WLMConfigObject config = (WLMConfigObject) getBean(page);
        // For a DV database, the page also shows a header and the command text that locks the
        // APPQOSSYS account.
        if(config.getIsDVDB())
        {
          String statusHdr = resourcesBundle.getString("QOS_ENABLED_DV_HDR");
          String command = "alter user APPQOSSYS account lock";
          req.setAttribute("dvStatusHDR",statusHdr);
          req.setAttribute("dvStatusCommHDR",command);
        }
        req.setAttribute("confirmMsg",confirmMsg);
        return "/wlm/config/deleteConfirm.jsp";
    }
    else if("deleteYES".equals(event))
    {
      // On a token failure the attributes are reapplied so the default page renders with the
      // security error.
      if (!verifyMethodAndSecurityToken(page))
      {
        //process the error and forward to default page.
        setSecurityErrors(req);
        setRequestAttributes(page);
        return getDefaultPage(page);
      }
      setRequestAttributes(page);
      // applyDisable returns null on success; the status is refreshed whatever the outcome, so the
      // page shows the real state after a partial failure.
      String returnURL = applyDisable(page);
      WLMConfigObject bean = (WLMConfigObject)getBean(page);
       
      if(bean != null)
      {	
        bean.setAppQosStatus(page);
      }  

      if(returnURL == null)
      {
            String finalUrl = getEntryPoint(page);
            PageForward pg = new PageForward(finalUrl,true);
            setPageForward(page, pg);
            return null;
      }
      return returnURL;
    }
    else if("deleteNO".equals(event))
    {
       // Declining only refreshes the status; newPage stays null, so the tail shows the default
       // page.
       setRequestAttributes(page);
       WLMConfigObject bean = (WLMConfigObject)getBean(page);
       if(bean != null)
        {
          bean.setAppQosStatus(page);
        }   
       getDefaultPage(page);
    }
   else if("doLoadFromMenu".equals(event))
   {
    // Redirects to the configure servlet with the cluster as target and the database as dbTarget,
    // using event doLoad.
    String doLoadMenuURL = getDoLoadFromMenuURL(page);
    PageForward pg = new PageForward(doLoadMenuURL, true);
    setPageForward(page,pg);
    return null;
   }
   else if ("loginSubmit".equals(event))
   {
    // Copies the DB user, password and role from the DB segment into the bean, then reruns onLoad
    // with reSubmitLogin true so any login errors appear on the login page. A failure here is
    // logged, and onLoad still runs.
    try
    {
    // set user name, password and role from the credential segment
        WLMConfigObject obj = (WLMConfigObject)getBean(page);
        EMCredsSegmentBean dbcredSegBean = obj.getCredSegBean("clusterDBCreds");
        String dbuserName = new String(dbcredSegBean.getCredentialReference().getCredential().getAttributeValue("DBUserName"));
        String dbpassWord = new String(dbcredSegBean.getCredentialReference().getCredential().getAttributeValue("DBPassword"));
        String dbRole = new String(dbcredSegBean.getCredentialReference().getCredential().getAttributeValue("DBRole"));
                if (dbcredSegBean != null) {
                        obj.setDbUserName(dbuserName);
                        obj.setDbPassword(dbpassWord);
                        obj.setDbUserRole(dbRole);
                } 
        }
        catch(Exception e)
          {
            e.printStackTrace();
            RacTargetUtil.logStackTrace(m_logger, "ERROR in WLMConfigController.getBean(): " +
                                        e.toString(), e);
           }
            newPage = onLoad(page,true);
  }
  else if(event != null && (event.startsWith("credseg_clusterDBHostCreds") || event.startsWith("credseg_clusterDBCreds")))
  {
    // Events raised by the credential segment widgets themselves redisplay the login page.
    newPage = getLoginPage(page);
  }
  // Common tail for every path that did not return early.
  setRequestAttributes(page);
  if(newPage == null)
    newPage = getDefaultPage(page);
  return newPage;
  }
  
  /**
   * Example: target=orcl, type=rac_database gives <console>/wlm/wlmConfigure with
   * target=<cluster>, type=cluster, event=doLoad, dbTargetName=orcl and dbTargetType=rac_database.
   */
  protected String getDoLoadFromMenuURL(PageInfo page)
  {
    String wlmURL = EMServletUtil.getConsoleServletPath(page.getServletContext())
    		+ "/wlm/wlmConfigure";
    String clusterName = getClusterName(page);
    HttpServletRequest req = page.getServletRequest();
    String targetName = req.getParameter("target");
    String targetType = req.getParameter("type");
    Hashtable<String, String> params = new Hashtable<String,String>();
    params.put("target", clusterName); 
    params.put("type", "cluster");
    params.put("event", "doLoad");
    params.put("dbTargetName", targetName);
    params.put("dbTargetType", targetType);
    return URLUtil.getURL(wlmURL,params);
  }
 
  /**
   * For oracle_database targets the cluster name comes from a repository lookup over a
   * security-context connection; for any other type it comes from
   * RacDatabaseUtil.getClusterTarget. An SQLException is logged and leaves the result as "".
   */
  protected String getClusterName(PageInfo page)
  {
    HttpServletRequest req = page.getServletRequest();
    page.getServletContext();
    String targetName = req.getParameter("target");
    String targetType = req.getParameter("type");
    String propName = "ClusterName";
    m_logger.debug("@@@@@ wlmconfigcontroller getClusterName targetName:" + targetName);
    m_logger.debug("@@@@@ wlmconfigcontroller getClusterName targetType:" + targetType);
    String clusterName = "";
    if("oracle_database".equals(targetType))
    {
    	Connection conn = null;
    	try{
	        conn = EMSecurityContext.getConnection();
	        clusterName = ClusterUtil.getClusterNameForSIDB(conn,targetName); 
	    } catch(SQLException sql){
    		ClusterUtil.logStackTrace(m_logger, "Exception getting clustername for SI DB", sql);
    	}finally{
    		JDBCUtil.close(conn);
    	}
    }else{
        clusterName = RacDatabaseUtil.getClusterTarget(targetName);
    }
    m_logger.debug("@@@@@ wlmconfigcontroller getClusterName clusterName:" + clusterName);
        return clusterName;
  }

  /**
   * Checks that both password fields are filled in and equal. For example, "abc" and "" gives
   * PASSWORD_EMPTY, and "abc" and "abd" gives PASSWORD_DOESNOT_MATCH. It then prepares the bean
   * and runs addUserToWallet followed by unLockUser. Any failure shows an error and returns the
   * default page; success returns null.
   */
  protected String applyEvent(PageInfo page)
  {
      HttpServletRequest req = page.getServletRequest();
      String target_name = req.getParameter("target");
      String target_type = req.getParameter("type");
      String password = req.getParameter("secretPassword");
      String confirmPassword = req.getParameter("confirmPassword");
      if((password == null || confirmPassword == null) || (password.length() == 0 || confirmPassword.length() == 0))
      {
      //Both password fields must be filled in.
       String errorMsg = getWLMBundle(page).getString("PASSWORD_EMPTY");
       dispErrorMsg(errorMsg,page);
       return getDefaultPage(page);
      }
      if(!(confirmPassword.equals(password)))
      {
        String errorMsg = getWLMBundle(page).getString("PASSWORD_DOESNOT_MATCH");
        dispErrorMsg(errorMsg,page);
        return getDefaultPage(page);
      }
      WLMConfigObject obj = (WLMConfigObject)getBean(page);
    obj.resetErrorMessage();
    obj.setTargetName(target_name);
    obj.setTargetType(target_type);
    obj.setRepConnection(getRepConnection(page));
    // Besides the regular repository connection, the bean is given a private repository connection
    // before the wallet step.
    EMConnection privateConn =HASUtil.getPrivateRepConnection(page);
    obj.setPrivateRepConn(privateConn);
    try
    {
        obj.addUserToWallet(page);
    }
    catch(Exception e)
    {
       ClusterUtil.logStackTrace(m_logger,"Exception while adding APPQOS User to Wallet",e);
       WLMUtil.showError(page,"ERROR",e);
       return getDefaultPage(page);
    }
    //unlock APPQOS_USER
    try
    {
    obj.unLockUser(page);
    }
    catch(Exception e)
    {
        ClusterUtil.logStackTrace(m_logger,"Exception While unlocking User",e);
        WLMUtil.showError(page,"ERROR",e);
        return getDefaultPage(page);
    }
    return null;
  }

  /**
   * Deletes the wallet, then locks the user. Either failure shows the exception message and
   * returns the default page, and a wallet failure skips the lock. On success it reapplies request
   * attributes and returns null.
   */
  protected String applyDisable(PageInfo page)
  {
    page.getServletRequest();
    WLMConfigObject obj = (WLMConfigObject)getBean(page);
    obj.resetErrorMessage();
    obj.setRepConnection(ClusterUtil.getRepConnection(page));
    try
    {
      obj.deleteWallet();
    }
    catch(Exception e)
    {
        ClusterUtil.logStackTrace(m_logger,"WLMConfigController applyDisable()\n",e);
        dispErrorMsg(e.getMessage(),page);
        return getDefaultPage(page);
    }
    //lock the APPQOS user
    try
    {
        obj.lockUser(page);
    }
    catch(Exception e)
    {
        ClusterUtil.logStackTrace(m_logger,"WLMConfigController applyDisable()\n",e);
        dispErrorMsg(e.getMessage(),page);
        return getDefaultPage(page);
    }
    setRequestAttributes(page);    
    return null;
  }

  private void dispErrorMsg(String mainTxt,PageInfo page)
{
    // Null or empty messages are ignored. Otherwise the "errors" table is stored for getLoginPage
    // or setRequestAttributes to turn into msgBox.
    if(mainTxt != null && mainTxt.length() > 0)
    {
      HttpServletRequest req = page.getServletRequest();
      Hashtable<String, String> errors = new Hashtable<String,String>();
      ResourceBundle resourcesBundle = getWLMBundle(page);
      errors.put("mainText", mainTxt);
      errors.put("titleText", resourcesBundle.getString("ERROR"));
      req.setAttribute("errors", errors);
    }
  }
  //Home page URL of the database target, returned to when the flow completes.
  public String getEntryPoint(PageInfo page)
  {
    HttpServletRequest req = page.getServletRequest();
    WLMConfigObject bean = (WLMConfigObject)getBean(page);
    // Request parameters take precedence; the bean's stored DB target is used when they are
    // missing.
    String target = req.getParameter("dbTargetName");
    String type = req.getParameter("dbTargetType");
    if(target == null || type == null && bean != null)
    {
        target = bean.getDBTargetName();
        type = bean.getDBTargetType();
    }
    // The homepage URL is built by RacLinkingUtil from the chosen target name and type; it serves
    // as the apply and delete landing page.
    String cancelURL = RacLinkingUtil.getHomepageURL(req,target,type);
    m_logger.info("WLMConfigController getEntryPoint cancelURL:" + cancelURL);
    return cancelURL;
  }

  /**
   * Builds the breadcrumb: target links for the cluster and database from RacLinkFactory, followed
   * by a final "Qos" entry with an empty destination for the current page.
   */
  public Link[] getNavigatorPath(PageInfo page)
  {
    HttpServletRequest req = page.getServletRequest();
    String targetName = req.getParameter("dbTargetName");
    String targetType = req.getParameter("dbTargetType");
    String clusterName = RacTargetUtil.getPropValue(page,targetName,targetType,"ClusterName");
    Vector<Link> links = new Vector<Link>();
    RacLinkFactory.addTargetLinks(page.getServletContext(),req,clusterName,targetName,3,links);
    Link tmpLink = new Link();
    tmpLink.setName("Qos");
    tmpLink.setDestination("");
    tmpLink.setText("Qos");
    links.addElement(tmpLink);
    Link path[] = new Link[links.size()];
    links.copyInto(path);
    return path;
  }
  
  /**
   * Gives the page's segment contexts their credential beans. With no bean cached, it builds fresh
   * segments. The host segment hides credentials whose HostUserName is root. The DB segment offers
   * only DBRole sysdba credentials and forces the sysdba role. With a bean cached, its segments
   * are reused. Exceptions are only logged.
   */
  protected void populatePageSegmentBeans(HttpServletRequest req, boolean allowPrivateCache)
  {
  try
  {
    PageSegmentContext psArray[] = getPageSegmentContexts(req);
    // With no segment contexts there is nothing to bind, so even the segment cache is left
    // untouched.
    if(psArray == null)
      return;
    WLMConfigObject bean = (WLMConfigObject)getCachedObject(req, getDefaultBeanName());
    req.getSession(true);
    EMCredsSegmentBean hostCredSegBean=null;
    EMCredsSegmentBean dbCredSegBean = null; 
    if(bean == null)
    {
    //get a host segment
    // containing host name,user name and password
    // (the only change we make is to exclude root user from the segment.
    // hence hostCredSegBean can be aquired using getPartiallyCreatedSegBean()
        hostCredSegBean = RacDatabaseUtil.getPartiallyCreatedSegBean("clusterDBHostCreds");
        hostCredSegBean.setTitle("");
        hostCredSegBean.setInstruction("");
     // get a DB segment
     //(the only change we make is to include "sysdba" role only)
        dbCredSegBean = RacDatabaseUtil.getPartiallyCreatedSegBean("clusterDBCreds");
        dbCredSegBean.setTitle("");
        dbCredSegBean.setInstruction("");
        //Important : use emSDK credential api's to add filters to exclude root credentials from credential selection dropdown
        EMCredFilterCriteria hostCredFilterCriteria = EMCredentialObjectFactory.createFilterCriteria();
        final String hostCredType = "HostCreds";
        final String hostCredColumn = "HostUserName";
        List<String> hostCredNotAallowedValues = new Vector <String>();
        hostCredNotAallowedValues.add("root");
        hostCredFilterCriteria.setCriteria(hostCredType,hostCredColumn,hostCredNotAallowedValues,EMCredFilterCriteria.FilterOption.EXCLUDE_CRED);
        hostCredSegBean.setFilterCriteria(hostCredFilterCriteria);
        // Important : use emSDK credential api's to add filters to include only sysdba credentials in credential selection dropdown
        EMCredFilterCriteria filterCriteria = EMCredentialObjectFactory.createFilterCriteria();
        final String credType = "DBCreds";
        final String credColumn = "DBRole";
        List<String> allowedValues = new Vector <String>();
        allowedValues.add("sysdba");
        filterCriteria.setCriteria(credType,credColumn,allowedValues,EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
        dbCredSegBean.setFilterCriteria(filterCriteria);
        dbCredSegBean.addConfigOption("dbcreds.force_sysdba_role",  "true");
        setCachedObject(req,"wlmhostCredSegBean",hostCredSegBean);
        setCachedObject(req,"wlmdbCredSegBean",dbCredSegBean);
    }
    else
        {
            hostCredSegBean = bean.getCredSegBean("clusterDBHostCreds");
            dbCredSegBean = bean.getCredSegBean("clusterDBCreds");
            // The cache is refreshed only when the bean holds both segments.
            if(hostCredSegBean != null && dbCredSegBean != null)
            {
              setCachedObject(req,"wlmhostCredSegBean",hostCredSegBean);
              setCachedObject(req,"wlmdbCredSegBean",dbCredSegBean);
            }
        }
    
       if(psArray != null && psArray.length > 0 )
       {
             // Context order matters: index 0 takes the host segment and index 1 the DB segment.
             psArray[0].setPageSegmentBean(hostCredSegBean);
             psArray[1].setPageSegmentBean(dbCredSegBean);
       }
    }
    catch(Exception e)
    {
        m_logger.error(" Exception in WLMConfigController populatePageSegmentBeans is " + e.toString());
    }
  }


 //Validates the host credentials (root is rejected) and, if checkDBCreds is set,
 //logs in to the database target. Returns an empty table when all checks pass.
 protected Hashtable getLoginErrors(PageInfo page, boolean checkDBCreds)
{
   WLMConfigObject bean = (WLMConfigObject)getBean(page);
   Hashtable errors = new Hashtable();
   HttpServletRequest req =  page.getServletRequest();
   HttpServletResponse response = page.getServletResponse();
   String dbTargetName = req.getParameter("dbTargetName");
   String dbTargetType = req.getParameter("dbTargetType");
   // The DB target from the request is stored on the bean first, because the target login below
   // reads the name back from the bean.
   bean.setDBTargetName(dbTargetName);
   bean.setDBTargetType(dbTargetType);
   ResourceBundle wlmBundle = getWLMBundle(page);
   try {
       EMCredentialReference hostCredRef = bean.getCredSegBean("clusterDBHostCreds").getCredentialReference();
       EMCredential hostCred = hostCredRef.getCredential();
       String userName = new String(hostCred.getAttributeValue("HostUserName"));
       // A root host user is rejected, case-insensitively, before any remote verification is
       // tried.
       if(userName != null && !(userName.equals("")) && userName.equalsIgnoreCase("root"))
       {
          errors.put("titleText", "VALIDATION ERROR");
          errors.put("mainText", wlmBundle.getString("ROOTUSER_NOT_ALLOWED"));
          return errors;
       }
       // verifyCredentials throws on failure, so the DB login below is reached only when the host
       // check passes.
       verifyCredentials(page.getServletContext(), req, bean.getCredSegBean("clusterDBHostCreds").getCredentialReference(),bean.getHostName(),"host");
        if(checkDBCreds)
           {
                EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(bean.getDBTargetName(),dbTargetType,getRepConnection(page));
                EMSecurityContext securityManager = EMServletUtil.getEMSecurityContext(req.getSession(true));
                EMTargetLoginService tls = securityManager.getTargetLoginService();
                // A failed target login throws; the catch turns its message into mainText.
                tls.doTargetLogin(bean.getCredSegBean("clusterDBCreds").getCredentialReference(),targetInfo, new HashMap(), false, getRepConnection(page), req, response);
           }
   }
   catch(Exception loginEx)
    {
       // The first failing check ends validation, and its exception message is shown to the user.
       errors.put("titleText", "VALIDATION ERROR");
       errors.put("mainText", loginEx.getMessage());
    }
   return errors;
}

/**
 * Clears the bean's error message before returning the default page.
 */
public String getDefaultWithErrors(PageInfo page)
{
    WLMConfigObject bean = (WLMConfigObject)getBean(page);
    if(bean != null)
        bean.resetErrorMessage();
    return getDefaultPage(page);
}

/**
 * DBVerify returns a list whose element at index 2 is an error message; a non-empty message is
 * thrown. Every exception, including that one, is rethrown as a new Exception carrying only the
 * message.
 */
private void verifyCredentials(ServletContext servletContext, HttpServletRequest request,
                                     EMCredentialReference credentials, String targetName, String targetType)
    throws Exception
  {
    try
    {
      ArrayList params = null;
      params = 
    DBVerify.verifyCredentials(targetName, targetType,
            credentials, NLSUtil.getClientLocale(request));
     String errMsg = (String)params.get(2);
     if(errMsg.length() != 0)
     {
         if(m_logger.isDebugEnabled())
         {
             m_logger.debug("@@@@@  wlmconfig controller  verifyCredentials: errMsg.length() != 0" + errMsg);
         }
         throw new Exception(errMsg);
     }
    }
    catch(Exception e)
    {
            if(m_logger.isDebugEnabled())
            {
                m_logger.debug("@@@@@ wlmconfig controller verifyCredentials: Exception" + e.getMessage());
            }
            throw new Exception(e.getMessage());
    }
  }

  /**
   * Records the help topic on the request so the rendered page links to it.
   */
  private void setHelpTopics(String topicId, PageInfo page)
  {
    HttpServletRequest req = page.getServletRequest();
    Help.setHelpTopic(req, topicId);
  }



  protected String getSecurityToken(PageInfo pageInfo)
{
    // A single space is returned when the session has no security context.
    String xsrfToken = " ";
    HttpServletRequest request  = pageInfo.getServletRequest();
    EMSecurityContext securityContext = EMServletUtil.getSecurityContext(request.getSession());
    if (securityContext != null)
    {
      xsrfToken = securityContext.getInternalID();
    }
    return xsrfToken;
}

  /**
   * Title and text come from the DB object message bundle, keys SQL_ERROR and UNAUTHORIZED_OP_ERR,
   * and are stored as "errors" for setRequestAttributes to display.
   */
  private void setSecurityErrors(HttpServletRequest request)
  {
    Hashtable errors = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    errors.put("titleText", rb.getString("SQL_ERROR"));
    errors.put("mainText", rb.getString("UNAUTHORIZED_OP_ERR"));
    request.setAttribute("errors",errors);
    return;
  }

  protected boolean verifyMethodAndSecurityToken(PageInfo pageInfo)
  {
    boolean ret = true;
    HttpServletRequest request  = pageInfo.getServletRequest();
    String postReq = "POST";
    String methodName =  "GET";
    // A missing method is treated as GET and so fails the POST check.
    if(request.getMethod() != null)
       methodName = request.getMethod().toUpperCase();
    if (!postReq.equals(methodName))
    {
      setSecurityErrors(request);
      return false;
    }
    //Now check for the token.
    EMSecurityContext securityContext = EMServletUtil.getSecurityContext(request.getSession());
    // With no security context in the session only the method check applies and the result stays
    // true; with a context, the form field it names must validate against its internal ID.
    if (securityContext != null)
    {
      String timecoffID = request.getParameter(securityContext.getXSRFFormParamName());
      boolean validatetimecoff = securityContext.validateInternalID(timecoffID);
      if (!validatetimecoff)
      {
        ret = false;
        setSecurityErrors(request);
      }
    }
    return ret;
  }

/**
 * Logging category shared by this controller under "db.wlm".
 */
protected static final Category m_logger = Category.getInstance("db.wlm");
/**
 * Read once at class load from the rtctrlcacheexptime system property, default 900000. A
 * non-integer value makes Integer.valueOf throw during class initialization.
 */
public static final int CACHE_EXPIRATION_TIME = Integer.valueOf(System.getProperty("rtctrlcacheexptime", "900000")).intValue();
}
