/*
 * Drives the recovery catalog settings page and its register, unregister and resynchronize
 * actions, keeping one CatalogBean per page in the controller cache that every handler reads
 * through getBean. onEvent sends each request event either to an on... method, which prepares and
 * shows a page, or to a do... method, which checks the catalog choice and credentials, saves the
 * credentials and hands a ProcessBean to the progress page. The progress page returns through the
 * refreshAfterProcessingPage event. The bean's catalog operation code (0 register, 1 unregister, 2
 * resync), set by the show methods, decides which do method okFunction and continueApply run and
 * which page errors lead back to. The Jet variants take the bean and connections directly and
 * report through return values and exceptions instead of request attributes. Messages reach the
 * views as Hashtables keyed by titleText and mainText under request attributes such as errors,
 * info and msgBox.
 */
package oracle.sysman.db.util.rec;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RmanConstants;

import org.apache.log4j.Category;

/**
 * Relies on DBJobController for the bean cache, page forwards, page segment contexts and
 * repository connections that every handler below uses.
 */
public class CatalogController extends DBJobController implements RmanConstants
{
  //Logger
  private static final Category m_logger = Category.getInstance("em.util.rec");

  // RMAN Bean field default attributes

  private static final String _CATALOG_HOME_CREDS_BEAN_WIDTH = "23";
  private static final String _RESYNC_CREDS_BEAN_WIDTH = "22";
  private static final String _UNREGISTER_CREDS_BEAN_WIDTH = "22";

  /**
   * Event that opens the Resynchronize Catalog page through onEvent; setRequestAttributes also
   * builds the resyncLink from it.
   */
  protected static final String CATALOG_RESYNC_EVENT = "resync";
  /**
   * Event put on a caller's stored return URL by getReturnPage, so the page that started a resync
   * can tell the request is a return from this controller.
   */
  protected static final String CATALOG_RESYNC_RETURN_EVENT = "resyncReturn";

  /**
   * Sent as the value parameter of the return event when the bean reports a successful display;
   * CATALOG_RESYNC_ERROR is sent in every other case.
   */
  protected static final String CATALOG_RESYNC_SUCCESS = "resyncSuccess";
  protected static final String CATALOG_RESYNC_ERROR = "resyncError";
  
  /**
   * Returns the bean. Create and initialize it first, if it hasn't been done already.
   */

  protected Object getBean(PageInfo pageInfo)
  {
    // The bean is kept in the controller cache under defaultBean, so one CatalogBean and its
    // selections last across the events of a page flow; setRequestAttributes reads the same key.
    Object bean = getCachedObject(pageInfo, "defaultBean");

    if(bean == null)
    {
      // First request only: the bean is built from the page info, told whether the console runs
      // embedded and which EM user is logged in, and then initialized by the superclass.
      CatalogBean obj = new CatalogBean(pageInfo);
      obj.setEmbeddedDBConsoleMode(EMServletUtil.isEmbeddedDBConsoleMode());
      obj.setEMUserName(LoginUtil.getUserName(pageInfo.getServletRequest()));
      super.initializeBean(obj, pageInfo);
      bean = obj;
      // Caching before the return means later getBean calls, including those inside the validate
      // methods, see this same instance and its state.
      setBean(pageInfo, bean);
    }

    return bean;
  }

  /**
   * Set request attributes.
   * @param pageInfo The PageInfo for this controller.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Superclass attributes are set first; the lines below add the two localized bundles, the
    // cached bean and the action links the page renders.
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    // Bundles are resolved through NLSUtil with the request, then wrapped as BundleDataObject for
    // the view.
    request.setAttribute("catalogBundle", new BundleDataObject(NLSUtil.getBundle(oracle.sysman.db.rsc.rec.CatalogMsg.class.getName(),request)));
    request.setAttribute("commonBundle", new BundleDataObject(NLSUtil.getBundle(oracle.sysman.db.rsc.rec.CommonMsg.class.getName(),request)));
    // Read straight from the cache, so this attribute is null when getBean has not yet run for
    // this page.
    request.setAttribute("defaultBean", getCachedObject(pageInfo, "defaultBean"));
    
    request.getParameter("event");
    // Each action link is this controller's URL with an event parameter and the target and type
    // parameters copied from the current request.
    request.setAttribute("resyncLink", getControllerURL(pageInfo,CATALOG_RESYNC_EVENT));
    request.setAttribute("registerLink", getControllerURL(pageInfo,"register"));
    request.setAttribute("unregisterLink", getControllerURL(pageInfo,"unregister"));
    // The catalog list link carries this controller's cancel URL, so leaving the list returns to
    // where this page would cancel to.
    request.setAttribute("recoveryCatalogsLink", getCatalogListControllerURI(pageInfo, "start"));
    
  }

  /**
   * Performs the initial processing for a page request. Shows the recovery
   * catalog settings page together with any pending messages.
   *
   * @param pageInfo The PageInfo for this controller.
   * @return The URL to go to
   * @exception ServletException
   * @exception IOException
   */

  protected String handleStart(PageInfo pageInfo) throws ServletException,IOException
  {
    // Superclass start processing runs before the bean is read and any message is built.
    super.handleStart(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    CatalogBean obj = (CatalogBean)getBean(pageInfo);
    ResourceBundle catalogBundle;
    ResourceBundle commonBundle;
    Hashtable info;
    
    // Runs before any DBJobParams.pageNames lookup made by this request.
    DBJobParams.initPageNames();

    // A control file type of Standby, compared ignoring case, stops here: an informational box
    // with an OK button that posts back to this controller is shown instead of the settings page.
    if (obj.getControlfileType() != null)
    {
	if ("Standby".equalsIgnoreCase(obj.getControlfileType()))
	{
		catalogBundle = obj.getMsgBundle(pageInfo);
        	commonBundle = obj.getCommonMsgBundle();
        	info = new Hashtable();
        	info.put("mainText", catalogBundle.getString("RC_SETTINGS_ERROR_FOR_PHY_STBY"));
        	request.setAttribute("msgBox",info);
        	request.setAttribute("messageType","info");
        	request.setAttribute("controllerPath", getControllerURL(pageInfo));
        	request.setAttribute("OK", commonBundle.getString("OK"));
		return("/database/rec/catalog/catalogMessage.jsp");
	}
    }

    // When the catalog in use is obsolete or its credentials are bad, an error box names the
    // catalog and links to the catalog list; the settings page still renders below it.
    if (obj.getUseRC())
    {
       if (obj.isRcObsolete() || obj.isRcCredsBad())
       {

         catalogBundle = obj.getMsgBundle(pageInfo);
         commonBundle = obj.getCommonMsgBundle();
         info = new Hashtable();
   		 Hashtable infoUrls = new Hashtable();

         MessageFormat msgFmt = null;
         
         // When both flags are set, the bad-credentials message wins over the obsolete one.
         if (obj.isRcCredsBad()) { msgFmt = new MessageFormat(catalogBundle.getString("RC_CREDS_ERROR2")); }
         else { msgFmt = new MessageFormat(catalogBundle.getString("RC_OBSOLETE_ERROR")); }

         String rcName = obj.getRcFormattedName();
         Object[] args =  { rcName };
       
         // args holds a single element, so only placeholder {0} of the chosen pattern receives the
         // formatted catalog name.
         String error = msgFmt.format(args);

         info.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
         info.put("mainText",error);

         String urlStr = catalogBundle.getString("CATALOG_LIST");
         String catalogUrl = getCatalogListControllerURI(pageInfo, "start", getCancelURL(pageInfo));
         // The link label goes into the message box with an empty value and into msgUrls with the
         // target URL, so the view can pair text and link by the same key.
         info.put(urlStr, "");
         infoUrls.put(urlStr, catalogUrl);

         request.setAttribute("messageType","error");
         request.setAttribute("msgBox",info);
   		 request.setAttribute("msgUrls",infoUrls);

         // The same box, type and links are also kept in the controller cache, besides the request
         // attributes set just above.
         setCachedObject(pageInfo, "msgBox", info);
         setCachedObject(pageInfo, "messageType", (String)request.getAttribute("messageType"));
         setCachedObject(pageInfo, "msgUrls", infoUrls);
       }
    }
  
  // An AM warning sets msgBox and messageType again, so it replaces an error box set above for
  // this request; the cached copies from that branch remain.
  if (obj.getConfiguredForAM())
  {
    catalogBundle = obj.getMsgBundle(pageInfo);
    info = new Hashtable();
    info.put("mainText", catalogBundle.getString("RC_AM_WARNING"));
    request.setAttribute("msgBox",info);
    request.setAttribute("messageType","warning");
  }
    EMConnection repConn = getRepositoryConnection(pageInfo);
    // A non-empty result means the credentials segment could not be prepared: a validation error
    // with that text is shown and no segment bean is attached.
    String error = obj.initEMCredsSegmentBean(repConn, false);
    if(error != null && !error.equals(""))
    {
      commonBundle = obj.getCommonMsgBundle();
      Hashtable errors = new Hashtable();
      errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
      errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
      errors.put("credentials", error);
      request.setAttribute("errors", errors);
    }
    else
    {
      // On success the bean's credentials segment bean is attached to the first page segment so
      // the form can render it.
      populateCredsPageSegmentBeans(obj, request, true);
    }

	// Messages that CatalogListController cached under its own class name are copied into this
	// request and then removed, so each is shown only once.
	String messageType = (String)RootController.getCachedObject(pageInfo, CatalogListController.class.getName(), "messsageType");
	if (messageType != null)
	{
	    request.setAttribute("messsageType", messageType);
		RootController.removeCachedObject(pageInfo, CatalogListController.class.getName(), "messsageType");
	}
	Hashtable msgBox = (Hashtable)RootController.getCachedObject(pageInfo, CatalogListController.class.getName(), "msgBox");
	if (msgBox != null)
	{
	    request.setAttribute("msgBox", msgBox);
		RootController.removeCachedObject(pageInfo, CatalogListController.class.getName(), "msgBox");
	}
	Hashtable msgUrls = (Hashtable)RootController.getCachedObject(pageInfo, CatalogListController.class.getName(), "msgUrls");
	if (msgUrls != null)
	{
	    request.setAttribute("msgUrls", msgUrls);
		RootController.removeCachedObject(pageInfo, CatalogListController.class.getName(), "msgUrls");
	}
	
	Help.setHelpTopic(request,"oembkup_cs_configure_recovery_catalog_settings_page");
    // Index 33 is the page this controller shows for the settings home; other handlers return it
    // to redisplay that page.
    return DBJobParams.pageNames[33];
  }


  /**
   * Invoked by super when any event occurs.
   * @param event The event name.
   * @param pageInfo The PageInfo for this controller.
   * @return The name of the page displayed, or null if not page displayed.
   * @exception ServletException
   * @exception IOException
   */

  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Events are matched by exact string; an event that matches nothing falls through to the
    // settings page at the end.
    if(event.equals("refreshAfterProcessingPage"))
    {
      return onRefreshAfterProcessingPage(pageInfo);
    }
    else if(event.equals("continueApply"))
    {
        // continueApply is the answer from a warning page: operation 1 resumes unregistration,
        // otherwise a changed catalog is registered and an unchanged one goes back through
        // onSaveSettings.
        CatalogBean obj = (CatalogBean)getBean(pageInfo);
        if (obj.getCatalogOperation() == 1)
        {
          return doUnregisterDatabase(pageInfo);
        }
        else
        {
          // Cleared before registering; onSaveSettings sets it to true again, and when it is still
          // true at its end with no messages the user leaves through onCancel.
          obj.setBack2MPage(false);
          if (obj.isRcChange())
          {
             return doRegisterDatabase(pageInfo, false);
          }
          else
          {
            return onSaveSettings(pageInfo);
          }
        }
    }
    else if(event.equals("unregister"))
    {
      return onUnregisterDatabase(pageInfo);
    }
    else if(event.equals(CATALOG_RESYNC_EVENT))
    {
      return onResyncDatabase(pageInfo);
    }
    // okFunction runs the operation chosen by the show methods; a code other than 0, 1 or 2 falls
    // through to the final return of the settings page.
    if (event.equals("okFunction"))
    {
        CatalogBean obj = (CatalogBean)getBean(pageInfo);
        // Registration from here passes functionPage false, so catalog and host credentials are
        // not validated up front.
        if (obj.getCatalogOperation() == 0) return doRegisterDatabase(pageInfo, false);
        else if (obj.getCatalogOperation() == 1) return doUnregisterDatabase(pageInfo);
        else if (obj.getCatalogOperation() == 2) return doResyncDatabase(pageInfo);
    }
    else if(event.equals("ok"))
    {
      return onSaveSettings(pageInfo);
    }
    else if(event.equals("add"))
    {
      return onAddCatalog(pageInfo);
    }
    else if (event.equals("cancelFunction"))
    {
      return onCancelFunction(pageInfo);
    }
    else if((event.equals("redisplay")))
    {
      CatalogBean obj = (CatalogBean)getBean(pageInfo);
      // Clearing the flag makes the next attempt run the user check again and show its warning if
      // needed.
      obj.setDisplayWarningPage(false);

      // Only operation 1 returns page 34 here, while credential events below also return it for
      // operation 2.
      if (obj.getCatalogOperation() == 1)
      {
        return(DBJobParams.pageNames[34]);
      }
      else return(DBJobParams.pageNames[33]);
    }
    else if (event.equals("redisplayHome"))
    {
	// Form values are applied before the credentials segment bean is attached again, so the bean
	// reflects what was typed.
	onSubmitForm(pageInfo);
	CatalogBean obj = (CatalogBean)getBean(pageInfo);
      populateCredsPageSegmentBeans(obj, request,true);
      return(DBJobParams.pageNames[33]);
    }
    else if(event.startsWith("credseg_"))
    {
	// credseg_ events come from the credentials segment; the form is applied, request attributes
	// are rebuilt and the page matching the current operation is shown again.
	onSubmitForm(pageInfo);
	  handleCredentialEvent(pageInfo);
       CatalogBean obj = (CatalogBean)getBean(pageInfo);
	if( (obj.getCatalogOperation() == 1) || (obj.getCatalogOperation() == 2) )
      {
		  return(DBJobParams.pageNames[34]);
      }
      else return(DBJobParams.pageNames[33]);
    }

    return(DBJobParams.pageNames[33]);
  }

  /**
   * Sets the request attributes needed to redisplay the page
   * after a credentials event.
   * @param pageInfo The PageInfo for this controller.
   */

  private void handleCredentialEvent(PageInfo pageInfo)
  {
	// Only rebuilds the request attributes; the credentials segment state itself stays in the
	// bean.
	setRequestAttributes(pageInfo);
  }

  /**
   * Invoked when the Cancel button is pressed.
   * @param pageInfo The PageInfo for this controller.
   * @return The name of the page displayed, or null if onCancel displayed the page.
   */

  protected String onCancel(PageInfo pageInfo)
  {
    // The form is applied before leaving so the bean keeps the submitted values; null tells the
    // caller the redirect to the cancel URL is already set.
    onSubmitForm(pageInfo);

    String url = getCancelURL(pageInfo);
    PageForward newPage = new PageForward(url, true);
    setPageForward(pageInfo, newPage);
    return(null);
  }
  
   /**
    *  Return back to the return page if one is set, otherwise
    *  redisplay the start page.
    *
    * @param pageInfo The PageInfo for this controller.
    * @return the String path to the forward page.
    * @exception ServletException
    * @exception IOException
    */

   protected String onCancelFunction(PageInfo pageInfo) throws ServletException, IOException
   {
      CatalogBean obj = (CatalogBean)getBean(pageInfo);
      // A return URL stored by a resync caller wins: the browser is sent back there, without a
      // result value because returnValue is false.
      PageForward newPage = getReturnPage(pageInfo, obj, false);
      if (newPage != null)
      {
         setPageForward(pageInfo, newPage);
         return null;
      }
      else
      {
        HttpServletRequest request = pageInfo.getServletRequest();
		// The session pageType is set to jet by the unregister and resync show methods; here it
		// forwards to the faces settings home and is removed so it applies once.
		String pageType = (String)request.getSession().getAttribute("pageType");
		String contextPath = request.getContextPath();
		if ((pageType != null) && 
			(pageType.trim().equalsIgnoreCase("jet"))) 
		{ 
			String cancelurl = contextPath + "/faces/db_rec_catalog_settings_home";
			String finalUrl = ParamUtil.appendParams(cancelurl, "target,type", request);
			setPageForward(pageInfo, new PageForward(finalUrl, true));
			pageInfo.getServletRequest().getSession().removeAttribute("pageType");
		}
         // handleStart runs and its page name is returned in both cases, including after a jet
         // forward has just been set.
         return(handleStart(pageInfo));
      }
   }

  /**
   * Method getSitemapPageNum.
   * @return String
   */
  protected String getSitemapPageNum()
  {
    // Places these pages in the availability section of the site map.
    return SitemapConstants.AVAILABILITY_STR;
  }
  
  /**
   * Invokes RMAN Register Database.
   * On validation errors the current page is shown again with the errors,
   * otherwise the registration is started from the progress page.
   *
   * @param pageInfo The PageInfo for this controller.
   * @param functionPage whether the request comes from the function page
   * @return The name of the next page to be displayed.
   * @exception ServletException
   * @exception IOException
   */

  protected String doRegisterDatabase(PageInfo pageInfo, boolean functionPage) throws ServletException,IOException
   {
     // The form is applied first so the bean holds the submitted catalog and credential values
     // before any check.
     onSubmitForm(pageInfo);     
     // Only function page requests validate the catalog and host credentials up front, returning
     // page 34 with errors on failure.
     if (functionPage)
	 {
		if (!validatePage(pageInfo)) return(DBJobParams.pageNames[34]);
	 }
     HttpServletRequest request = pageInfo.getServletRequest();
     CatalogBean obj = (CatalogBean)getBean(pageInfo);
     EMConnection repConn = getRepositoryConnection(pageInfo);
     Hashtable errors;
     ResourceBundle commonBundle;

     // Runs before the catalog flags below are read.
     obj.updateSelectedRecoveryCatalog();

     if (obj.getUseRC())
     {
       // Same obsolete or bad-credential error box as handleStart, but here registration stops and
       // the page the request came from is shown again.
       if (obj.isRcObsolete() || obj.isRcCredsBad())
       {
          // get message bundles
          commonBundle = obj.getCommonMsgBundle();
          ResourceBundle catalogBundle = obj.getMsgBundle(pageInfo);

          MessageFormat msgFmt = null;
         
          if (obj.isRcCredsBad()) { msgFmt = new MessageFormat(catalogBundle.getString("RC_CREDS_ERROR2")); }
          else { msgFmt = new MessageFormat(catalogBundle.getString("RC_OBSOLETE_ERROR")); }

          String rcName = obj.getRcFormattedName();
          Object[] args =  { rcName };
       
          String error = msgFmt.format(args);
         
          errors = new Hashtable();
		  Hashtable errorUrls = new Hashtable();
          errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
          errors.put("mainText",error);

          String urlStr = catalogBundle.getString("CATALOG_LIST");
          String catalogUrl = getCatalogListControllerURI(pageInfo, "start", getCancelURL(pageInfo));
          errors.put(urlStr, "");
          errorUrls.put(urlStr, catalogUrl);
         
          request.setAttribute("messageType","error");
          request.setAttribute("msgBox", errors);
		  request.setAttribute("msgUrls", errorUrls);
          if (functionPage)
            return(DBJobParams.pageNames[34]);
          else
            return(DBJobParams.pageNames[33]);

       }
     }
     // A non-empty text from initRCCredRef becomes the main error text and ends the attempt before
     // any credential is saved.
     String error = obj.initRCCredRef();

     if(error != null && !error.equals(""))
     {
       commonBundle = obj.getCommonMsgBundle();
       errors = new Hashtable();
       errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
       errors.put("mainText", error);
       request.setAttribute("errors", errors);
        if (functionPage)
          return(DBJobParams.pageNames[34]);
        else
          return(DBJobParams.pageNames[33]);
     }

     // save the credentials
     try { obj.saveCredentials(); } catch (Exception e) { m_logger.error("CatalogController.saveCredentials: Exception: " + e); }

     // Three outcomes: a failed schema check shows a generic error plus the bean's detail; a
     // target already in the catalog only saves the catalog credentials; a target not yet there
     // gets a registration job on the progress page.
     if(obj.verifyRcvcatSchema(repConn))
     {
       // verify that target db exists in rcvcat.
       if(obj.verifyTargetInRC(repConn))
       {
         // The user check runs once per attempt: on failure the flag is set and the warning page
         // returns; the answer comes back through continueApply with the flag still set, so the
         // check is skipped and the flow goes on.
         if (!obj.isDisplayWarningPage())
         {
           if(!obj.isEMUserExistInRcvcatRepos(repConn))
           {
             obj.setDisplayWarningPage(true);
             return(getWarningPage(pageInfo, obj.getErrMsg(), obj.getErrTitle()));
           }
         }

         // A failed save shows the bean's message under the localized ERROR title; on
         // settings-page requests back-to-main is cleared so the page stays.
         if (!obj.saveRcvcatCred(repConn))
         {
            if (!functionPage) obj.setBack2MPage(false);
            commonBundle = obj.getCommonMsgBundle();
            obj.setErrTitle(commonBundle.getString("ERROR"));
            setRequestErrors(request,obj.getErrTitle(), obj.getErrMsg());
         }
       }
       else
       {
          // Host credentials are checked here for settings-page requests; function page requests
          // already passed validatePage.
          if(!functionPage && !validateDBHostCreds(pageInfo))
          {
            obj.setBack2MPage(false);
            return(DBJobParams.pageNames[33]);
          }

          if (!functionPage) obj.setBack2MPage(false);
          if (!obj.isDisplayWarningPage())
          {
            if(!obj.isEMUserExistInRcvcatRepos(repConn))
            {
              obj.setDisplayWarningPage(true);
              return(getWarningPage(pageInfo, obj.getErrMsg(), obj.getErrTitle()));
            }
          }

          // registerDatabase

          EMConnection pvtRepConn = getPrivateRepConnection(pageInfo);

          // The bean, which the ProcessBean takes as its processing object, gets a private
          // repository connection rather than the request connection.
          obj.setRepConnection(pvtRepConn);
          commonBundle = obj.getCommonMsgBundle();
          ProcessBean pb = null;

          pb = new ProcessBean();
          pb.setProcessingObject(obj);
          // The registerDatabase step is what the progress page lists; the return URL brings
          // control back as refreshAfterProcessingPage with ignoreRelogin and the target and type
          // parameters.
          pb.addStep("registerDatabase", commonBundle.getString("PP_MESSAGE_REGISTER"));
          pb.setPageHeader(commonBundle.getString("PP_HEADER_REGISTER"));
          pb.setPrimaryMessage(commonBundle.getString("PP_TITLE_REGISTER"));
          pb.setSecondaryMessage("");
          String returnUrl = ParamUtil.appendParams(getControllerURL(pageInfo) + "?event=refreshAfterProcessingPage&ignoreRelogin=true", "target,type", pageInfo.getServletRequest());
          pb.setReturnURL(returnUrl);
          pb.setSelectedGlobalTabOrButton("targets");
          pb.setSelectedGlobalHeader("allTargets");

          // Data is stored in the request before the progress page forward is built from that same
          // request.
          pb.storeData(request);
          obj.setDisplayWarningPage(false);
          // The method still returns the settings page name after this forward has been set.
          setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));
         
       }

     }
     else
     {
       // Schema failure: the bean's error title becomes the localized ERROR label, and
       // setRequestErrors places the bean's detail under that label beside the generic schema
       // message.
       commonBundle = obj.getCommonMsgBundle();
       String errLabel = commonBundle.getString("ERROR");
       obj.setErrTitle(errLabel);
       ResourceBundle catalogBundle = obj.getMsgBundle(pageInfo);
       String genericError = catalogBundle.getString("SCHEMA_AND_VERSION_ERROR");

       setRequestErrors(request, obj.getErrTitle(), genericError, errLabel, obj.getErrMsg());
     }

     // Every path that reaches the end clears the warning flag, so the next submission checks the
     // user again.
     obj.setDisplayWarningPage(false);
     return(DBJobParams.pageNames[33]);
   }
   
   
   /**
    * Variant without request or page output. Returns true only when this call registered the
    * target; a rejected catalog or credential reference throws with its message.
    */
   protected boolean  doRegisterDatabaseJet(CatalogBean obj, EMConnection repConn, EMConnection targetRepoConn) throws ServletException,IOException
   {
     Hashtable errors;
     ResourceBundle commonBundle;

     obj.updateSelectedRecoveryCatalog();

     // Same obsolete or bad-credential test as doRegisterDatabase, but the formatted message is
     // thrown instead of being shown in a box.
     if (obj.getUseRC())
     {
       if (obj.isRcObsolete() || obj.isRcCredsBad())
       {
          // get message bundles
          commonBundle = obj.getCommonMsgBundle();
          // No request is available here, so the catalog bundle comes from the JVM default locale.
          ResourceBundle catalogBundle = ResourceBundle.getBundle(oracle.sysman.db.rsc.rec.CatalogMsg.class.getName(), Locale.getDefault());

          MessageFormat msgFmt = null;
         
          if (obj.isRcCredsBad()) { msgFmt = new MessageFormat(catalogBundle.getString("RC_CREDS_ERROR2")); }
          else { msgFmt = new MessageFormat(catalogBundle.getString("RC_OBSOLETE_ERROR")); }

          String rcName = obj.getRcFormattedName();
          Object[] args =  { rcName };
       
          String error = msgFmt.format(args);
         
          errors = new Hashtable();
		  Hashtable errorUrls = new Hashtable();
          errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
          errors.put("mainText",error);

          String urlStr = catalogBundle.getString("CATALOG_LIST");
          throw new ServletException(error);
       }
     }
     String error = obj.initRCCredRef();

     // A non-empty credential reference error is thrown as it is.
     if(error != null && !error.equals(""))
     {
       commonBundle = obj.getCommonMsgBundle();
       errors = new Hashtable();
       errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
       errors.put("mainText", error);
       throw new ServletException(error);
     }

     // save the credentials
     try { obj.saveCredentials(); } catch (Exception e) { m_logger.error("CatalogController.saveCredentials: Exception: " + e); }

     // A target missing from the catalog is registered directly through the bean, with no progress
     // page; a target already registered, or a failed schema check, ends with false.
     if (obj.verifyRcvcatSchema(repConn))
     {
       // verify that target db exists in rcvcat.
       if (!obj.verifyTargetInRC(repConn))
       {
         if (!obj.isDisplayWarningPage())
         {
           if(!obj.isEMUserExistInRcvcatRepos(repConn))
           {
             // The flag is only set; no warning is shown and registration goes ahead.
             obj.setDisplayWarningPage(true);
           }
         }
		 obj.registerDatabase();
		 // The result reflects the bean's registered flag after registerDatabase, so a failed
		 // registration also returns false.
		 return(obj.getTargetRegistered());
       }
       else
       {
         if (!obj.isDisplayWarningPage())
         {
           if(!obj.isEMUserExistInRcvcatRepos(repConn))
           {
             obj.setDisplayWarningPage(true);
           }
         }
       }
     }
     else
     {
       // On schema failure only the bean's error title is set; the caller sees false.
       commonBundle = obj.getCommonMsgBundle();
       String errLabel = commonBundle.getString("ERROR");
       obj.setErrTitle(errLabel);
       ResourceBundle catalogBundle = ResourceBundle.getBundle(oracle.sysman.db.rsc.rec.CatalogMsg.class.getName(), Locale.getDefault());
       String genericError = catalogBundle.getString("SCHEMA_AND_VERSION_ERROR");
     }

     // The warning flag is cleared on every path that reaches the end.
     obj.setDisplayWarningPage(false);
     return(false);
   }


   /**
     * Invoked when control returns back from the progressMonitorPage
     * We just set a message and display the Register Database page.
     *
     * @param pageInfo The PageInfo for this controller.
     * @return The name of the page displayed.
     */

    protected String onRefreshAfterProcessingPage(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      CatalogBean obj = (CatalogBean)getBean(pageInfo);
      // A resync started from another page returns there with resyncSuccess or resyncError instead
      // of showing this controller's page.
      PageForward newPage = getReturnPage(pageInfo, obj, true);
      if (newPage != null)
      {
         setPageForward(pageInfo, newPage);
         return null;
      }
      
      // The finished job's title and message from the bean are shown as info on success and as
      // errors otherwise.
      if(obj.getSuccessDisplay()) setRequestInfo(request, obj.getErrTitle(), obj.getErrMsg());
      else setRequestErrors(request, obj.getErrTitle(), obj.getErrMsg());
      // The operation is reset to register, so later okFunction and credential events treat the
      // page as the settings page.
      obj.setCatalogOperation(0);
      EMConnection repConn = getRepositoryConnection(pageInfo);
      String error = obj.initEMCredsSegmentBean(repConn, false);
      if(error != null && !error.equals(""))
      {
         ResourceBundle commonBundle = obj.getCommonMsgBundle();
         Hashtable errors = new Hashtable();
         errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
         errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
         errors.put("credentials", error);
         request.setAttribute("errors", errors);
      }
      else
      {
      populateCredsPageSegmentBeans(obj, request,true);
      }
		// A session pageType of jet forwards to the faces settings home and is removed, so it is
		// honoured once.
		String pageType = (String)request.getSession().getAttribute("pageType");
		String contextPath = request.getContextPath();
		String finalUrl = null;
		if ((pageType != null) && 
			(pageType.trim().equalsIgnoreCase("jet"))) 
		{ 
			String cancelurl = contextPath + "/faces/db_rec_catalog_settings_home";
			finalUrl = ParamUtil.appendParams(cancelurl, "target,type", request);
			setPageForward(pageInfo, new PageForward(finalUrl, true));
			pageInfo.getServletRequest().getSession().removeAttribute("pageType");
		}
		else
		{
			// Without jet the settings page name is returned; in the jet case the forward URL
			// itself is the return value.
			finalUrl = DBJobParams.pageNames[33];
		}
      return(finalUrl);
    }

   /**
    *  Shows the Unregister Database page.
    * @param pageInfo The PageInfo for this controller.
    * @return The name of the page displayed.
    */

    protected String onUnregisterDatabase(PageInfo pageInfo)
    {
      onSubmitForm(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      CatalogBean obj = (CatalogBean)getBean(pageInfo);
      // Operation 1 sends later okFunction, continueApply, redisplay and credential events into
      // unregistration.
      obj.setCatalogOperation(1);
      
      EMConnection repConn = getRepositoryConnection(pageInfo);
      String error = obj.initEMCredsSegmentBean(repConn, false);
      if(error != null && !error.equals(""))
      {
         ResourceBundle commonBundle = obj.getCommonMsgBundle();
         Hashtable errors = new Hashtable();
         errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
         errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
         errors.put("credentials", error);
         request.setAttribute("errors", errors);
      }
      else
      {
      populateCredsPageSegmentBeans(obj, request,true);
      }
	// A pageType=jet request parameter, trimmed and compared ignoring case, is remembered in the
	// session so onCancelFunction and onRefreshAfterProcessingPage can forward back to the faces
	// settings home.
	String pageType = request.getParameter("pageType"); 
	if ((pageType != null) && 
                (pageType.trim().equalsIgnoreCase("jet"))) 
	{
	    request.getSession().setAttribute("pageType", pageType);
        }
	  Help.setHelpTopic(request,"oembkup_cs_unregister_database_page");
      return(DBJobParams.pageNames[34]);
    }
    
   /**
    *  Unregister the database from the recovery catalog.
    *  On validation errors the Unregister Database page is shown again.
    * @param pageInfo The PageInfo for this controller.
    * @return The name of the page displayed.
    * @exception ServletException
    * @exception IOException
    */

    protected String doUnregisterDatabase(PageInfo pageInfo) throws ServletException, IOException
    {
      onSubmitForm(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      CatalogBean obj = (CatalogBean)getBean(pageInfo);
      EMConnection repConn = getRepositoryConnection(pageInfo);
      ResourceBundle commonBundle;
      Hashtable errors;

      // error message for failing pre-requisites
      if(!validatePage(pageInfo))
      {
          return(DBJobParams.pageNames[34]);
      }

      obj.updateSelectedRecoveryCatalog();

      if (obj.getUseRC())
      {
         // Same obsolete or bad-credential error box as registration; the unregister page is shown
         // again with it.
         if (obj.isRcObsolete() || obj.isRcCredsBad())
         {
            // get message bundles
            ResourceBundle catalogBundle = obj.getMsgBundle(pageInfo);
            commonBundle = obj.getCommonMsgBundle();

            MessageFormat msgFmt = null;
         
            if (obj.isRcCredsBad()) { msgFmt = new MessageFormat(catalogBundle.getString("RC_CREDS_ERROR2")); }
            else { msgFmt = new MessageFormat(catalogBundle.getString("RC_OBSOLETE_ERROR")); }

            String rcName = obj.getRcFormattedName();
            Object[] args =  { rcName };
       
            String error = msgFmt.format(args);
         
            errors = new Hashtable();
		    Hashtable errorUrls = new Hashtable();
            errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
            errors.put("mainText",error);

           String urlStr = catalogBundle.getString("CATALOG_LIST");
           String catalogUrl = getCatalogListControllerURI(pageInfo, "start", getCancelURL(pageInfo));
           errors.put(urlStr, "");
           errorUrls.put(urlStr, catalogUrl);
         
           request.setAttribute("messageType","error");
           request.setAttribute("msgBox", errors);
		   request.setAttribute("msgUrls", errorUrls);
           return(DBJobParams.pageNames[34]);
         }
       }
       // A non-empty credential reference error stops the unregistration on the same page.
       String error = obj.initRCCredRef();

       if(error != null && !error.equals(""))
       {
         commonBundle = obj.getCommonMsgBundle();
         errors = new Hashtable();
         errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
         errors.put("mainText", error);
         request.setAttribute("errors", errors);
         return(DBJobParams.pageNames[34]);
       }

      // repConn is replaced with a private connection that both the bean and the user check below
      // use.
      repConn = getPrivateRepConnection(pageInfo);
      obj.setRepConnection(repConn);

      // The user check runs once per attempt; the warning's answer returns through continueApply
      // with the flag set and skips it.
      if (!obj.isDisplayWarningPage())
      {
          if(!obj.isEMUserExistInRcvcatRepos(repConn))
          {
            obj.setDisplayWarningPage(true);
            return(getWarningPage(pageInfo, obj.getErrMsg(), obj.getErrTitle()));
          }
       }

      // Credentials are saved only after the warning check, so they are saved on the pass that
      // goes on to start the job.
      try { obj.saveCredentials(); } catch (Exception e) { m_logger.error("CatalogController.saveCredentials: Exception: " + e); }
 
      // start the job

      commonBundle = obj.getCommonMsgBundle();
      ProcessBean pb = null;

      pb = new ProcessBean();
      pb.setProcessingObject(obj);
      // Only the step name and messages differ from registration; the same return URL brings
      // control back to onRefreshAfterProcessingPage.
      pb.addStep("unregisterDatabase", commonBundle.getString("PP_MESSAGE_UNREGISTER"));
      pb.setPageHeader(commonBundle.getString("PP_HEADER_UNREGISTER"));
      pb.setPrimaryMessage(commonBundle.getString("PP_TITLE_UNREGISTER"));
      pb.setSecondaryMessage("");
      String returnUrl = ParamUtil.appendParams((getControllerURL(pageInfo) + "?event=refreshAfterProcessingPage&ignoreRelogin=true"), "target,type", pageInfo.getServletRequest());
      pb.setReturnURL(returnUrl);
      pb.setSelectedGlobalTabOrButton("targets");
      pb.setSelectedGlobalHeader("allTargets");

      pb.storeData(request);
      setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));

      // null because the forward to the progress page is already set.
      return(null);
    }
    
	  /**
	   *  Shows the Resynchronize Catalog page.
	   * @param pageInfo The PageInfo for this controller.
	   * @return The name of the page displayed.
	   * @exception ServletException
	   * @exception IOException
	   */

	  protected String onResyncDatabase(PageInfo pageInfo) throws ServletException, IOException
	  {
		onSubmitForm(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		CatalogBean obj = (CatalogBean)getBean(pageInfo);
		// Operation 2 sends later okFunction and credential events into resynchronization.
		obj.setCatalogOperation(2);
	
		// An optional returnUrl parameter is stored on the bean; getReturnPage later sends the
		// browser there with the resyncReturn event instead of showing this controller's pages.
		String returnURL = request.getParameter("returnUrl");
		if (returnURL != null)
		{
			if (m_logger.isDebugEnabled())
			m_logger.debug("CatalogController.onResyncDatabase: returnURL=" + returnURL);

			obj.setReturnURL(returnURL);
		}
	
		EMConnection repConn = getRepositoryConnection(pageInfo);
		String error = obj.initEMCredsSegmentBean(repConn, false);
		if(error != null && !error.equals(""))
		{
		   ResourceBundle commonBundle = obj.getCommonMsgBundle();
		   Hashtable errors = new Hashtable();
		   errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
		   errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
		   errors.put("credentials", error);
		   request.setAttribute("errors", errors);
		}
		else
		{
		  populateCredsPageSegmentBeans(obj, request,true);
		}
		 // As in onUnregisterDatabase, a jet pageType is remembered in the session for the cancel
		 // and refresh handlers.
		 String pageType = request.getParameter("pageType");
         if (pageType != null &&
                (pageType.trim().equalsIgnoreCase("jet"))) 
		 {
			request.getSession().setAttribute("pageType", pageType);
		 }
		Help.setHelpTopic(request,"oembkup_cs_resynchronize_catalog_page");
		return(DBJobParams.pageNames[34]);
	  }
	
	 /**
	  *  Resync the recovery catalog.
	  *  On validation errors the Resynchronize Catalog page is shown again.
	  * @param pageInfo The PageInfo for this controller.
	  * @return The name of the page displayed.
	  * @exception ServletException
	  * @exception IOException
	  */

	  protected String doResyncDatabase(PageInfo pageInfo) throws ServletException, IOException
	  {
		onSubmitForm(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		CatalogBean obj = (CatalogBean)getBean(pageInfo);
		EMConnection repConn = getRepositoryConnection(pageInfo);
		ResourceBundle commonBundle;
		Hashtable errors;
	
		// error message for failing pre-requisites
		if(!validatePage(pageInfo))
		{
			return(DBJobParams.pageNames[34]);
		}
	
		obj.updateSelectedRecoveryCatalog();
	
		if (obj.getUseRC())
		{
		  if (obj.isRcObsolete() || obj.isRcCredsBad())
		  {
			// get message bundles
			ResourceBundle catalogBundle = obj.getMsgBundle(pageInfo);
			commonBundle = obj.getCommonMsgBundle();
	
			MessageFormat msgFmt = null;
			 
			if (obj.isRcCredsBad()) { msgFmt = new MessageFormat(catalogBundle.getString("RC_CREDS_ERROR2")); }
			else { msgFmt = new MessageFormat(catalogBundle.getString("RC_OBSOLETE_ERROR")); }
	
			String rcName = obj.getRcFormattedName();
			Object[] args =  { rcName };
		   
			String error = msgFmt.format(args);
			
			errors = new Hashtable();
			Hashtable errorUrls = new Hashtable();
			errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
			errors.put("mainText",error);
	
		   String urlStr = catalogBundle.getString("CATALOG_LIST");
		   String catalogUrl = getCatalogListControllerURI(pageInfo, "start", getCancelURL(pageInfo));
		   errors.put(urlStr, "");
		   errorUrls.put(urlStr, catalogUrl);
			
		   request.setAttribute("messageType","error");
		   request.setAttribute("msgBox", errors);
		   request.setAttribute("msgUrls", errorUrls);
		   return(DBJobParams.pageNames[34]);
		 }
	   }
	   // A non-empty credential reference error stops the resync on the same page.
	   String error = obj.initRCCredRef();
	
	   if(error != null && !error.equals(""))
	   {
		 commonBundle = obj.getCommonMsgBundle();
		 errors = new Hashtable();
		 errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
		 errors.put("mainText", error);
		 request.setAttribute("errors", errors);
		 return(DBJobParams.pageNames[34]);
	   }
	   
	   // Unlike unregistration, resync has no user check or warning page; credentials are saved
	   // right after the catalog checks.
	   try { obj.saveCredentials(); } catch (Exception e) { m_logger.error("CatalogController.saveCredentials: Exception: " + e); }
	   
	  repConn = getPrivateRepConnection(pageInfo);
	  obj.setRepConnection(repConn);

	  ProcessBean pb = null;
	
	  pb = new ProcessBean();
	  pb.setProcessingObject(obj);
	  commonBundle = obj.getCommonMsgBundle();
	  // The resyncDatabase step, headers and messages use the RESYNCH keys of the common bundle.
	  pb.addStep("resyncDatabase", commonBundle.getString("PP_MESSAGE_RESYNCH"));
	  pb.setPageHeader(commonBundle.getString("PP_HEADER_RESYNCH"));
	  pb.setPrimaryMessage(commonBundle.getString("PP_TITLE_RESYNCH"));
	  pb.setSecondaryMessage("");
	  String returnUrl = ParamUtil.appendParams((getControllerURL(pageInfo) + "?event=refreshAfterProcessingPage&ignoreRelogin=true"), "target,type", pageInfo.getServletRequest());
	  pb.setReturnURL(returnUrl);
	  pb.setSelectedGlobalTabOrButton("targets");
	  pb.setSelectedGlobalHeader("allTargets");
	
	  pb.storeData(request);
	  setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));
	
	  return(null);
	}
    
    
    
    
	/**
	 * Handles the invocation to addCatalog.
	 *
	 * @param pageInfo The PageInfo for this controller.
	 * @return The name of the page displayed.
	 */
	protected String onAddCatalog(PageInfo pageInfo)
	{
	 onSubmitForm(pageInfo);
	   // The catalog item controller receives event add, this controller's start URL as its cancel
	   // URL and the bean's target name and type.
	   HashMap props = new HashMap();
	   props.put("event", "add");
	   props.put("cancelURL", getControllerURL(pageInfo, "start"));
	   CatalogBean obj = (CatalogBean)getBean(pageInfo);
	   String targetName = obj.getTargetName() ;
	   String targetType = obj.getTargetType();
	   props.put("target", targetName);
	   props.put("type", targetType);
	
	   String url = getCatalogItemControllerURI(pageInfo, props);
	   PageForward newPage = new PageForward(url, true);
	   setPageForward(pageInfo, newPage);
	   HttpServletRequest request = pageInfo.getServletRequest();
	   Help.setHelpTopic(request,"oembkup_cs_catalog_information_page");
	   // Page index 210 is returned although the redirect to the item controller has already been
	   // set.
	   return(DBJobParams.pageNames[210]);
	}

  /**
   * Saves the recovery catalog settings.
   * On errors the settings page is shown again with the messages.
   *
   * @param pageInfo The PageInfo for this controller.
   * @return The name of the next page to be displayed.
   * @exception ServletException
   * @exception IOException
   */

  protected String onSaveSettings(PageInfo pageInfo) throws ServletException,IOException
   {
     onSubmitForm(pageInfo);
     CatalogBean obj = (CatalogBean)getBean(pageInfo);  
     HttpServletRequest request = pageInfo.getServletRequest();
     // Without a catalog selected for an operation that needs one, the settings page is shown
     // again with the error.
     if (!validateRecoveryCatalogInfo(pageInfo)) return(DBJobParams.pageNames[33]);

     // Back-to-main starts as true; registration clears it on its failure paths for settings-page
     // requests, which keeps the user on this page.
     obj.setBack2MPage(true);
         
     ResourceBundle commonBundle = obj.getCommonMsgBundle();
     String page = null;

     if (obj.getUseRC())
     {
        // A changed catalog asks for confirmation first; the answer arrives as continueApply,
        // which then registers against the new catalog.
        if (obj.isRcChange())
        {
          ResourceBundle catalogBundle = obj.getMsgBundle(pageInfo);
          return getWarningPage(pageInfo, catalogBundle.getString("WARNING_MAIN_TEXT"), catalogBundle.getString("WARNING_HEADER"));
        }
        else
        {
          // An unchanged catalog goes through registration; if that put up the warning page, its
          // page name is returned as is.
          page = doRegisterDatabase(pageInfo, false);

		  if (obj.isDisplayWarningPage())
		  {
			return(page);
          }
        }
     }
     else
     {
       // Without a catalog, the control file record keep time is updated on the target when
       // requested; a failure adds errors but the save goes on.
       if (obj.getUpdateRmanRecords())
       {
          if (!obj.updateCFRecordKeepTime(obj.getTargetConnection()))
          { 
             setRequestErrors(request, obj.getErrTitle(), obj.getErrMsg());
          }
       }

       EMConnection repConn = getRepositoryConnection(pageInfo);
       // Same once-per-attempt user check as the other paths, using the request's repository
       // connection.
       if (!obj.isDisplayWarningPage())
       {
         if(!obj.isEMUserExistInRcvcatRepos(repConn))
         {
           obj.setDisplayWarningPage(true);
           return(getWarningPage(pageInfo, obj.getErrMsg(), obj.getErrTitle()));
          }
        }
       // A failed credential save is reported under the localized ERROR title.
       if (obj.saveRcvcatCred(repConn) == false)
       {    
            obj.setErrTitle(commonBundle.getString("ERROR"));
         setRequestErrors(request,obj.getErrTitle(), obj.getErrMsg());
       }

       obj.setDisplayWarningPage(false);
     }

     obj.getBack2MPage();
     // The user leaves through onCancel only when no info, messageType, warnings or errors
     // attribute was set during this request; any message keeps the settings page on screen.
     if (obj.getBack2MPage())
     {
       if ((request.getAttribute("info") == null) &&
             (request.getAttribute("messageType") == null) &&
             (request.getAttribute("warnings") == null) &&
             (request.getAttribute("errors") == null))
       {
         return onCancel(pageInfo);
       }
       else return(DBJobParams.pageNames[33]);
     }

     return(DBJobParams.pageNames[33]);
   }
   
   /**
    * Request-free save for the jet page: every return is null, and registration or keep-time
    * failures surface as exceptions.
    */
   public String onSaveSettingsJet(CatalogBean obj, EMConnection repConn, EMConnection targetRepoConn) throws Exception
   {  
         
     ResourceBundle commonBundle = obj.getCommonMsgBundle();
     String page = null;

     if (obj.getUseRC())
     {
        if (obj.isRcChange())
        {
          ResourceBundle catalogBundle = ResourceBundle.getBundle(oracle.sysman.db.rsc.rec.CatalogMsg.class.getName(), Locale.getDefault());
        }
        else
        {
          // Its boolean result is not what decides failure; the bean's error title and exit value
          // are checked below.
          boolean updateStatus = doRegisterDatabaseJet(obj, repConn, targetRepoConn);

		  if (obj.isDisplayWarningPage())
		  {
			return(page);
          }
		  // A non-blank error title with a positive exit value after registration becomes an
		  // Exception carrying the bean's message.
		  if ((obj.getErrTitle() != null) && (obj.getErrTitle().trim().length() > 0) &&
			  (obj.getExitVal() > 0))
		  {
		  	throw(new Exception(obj.getErrMsg()));
		  }
        }
     }
     else
     {
       if (obj.getUpdateRmanRecords())
       {
          boolean updateStatus = obj.updateCFRecordKeepTime(obj.getTargetConnection());
		  // A failed keep-time update throws only when the bean holds a non-blank message;
		  // otherwise the save goes on.
		  if (!updateStatus && (obj.getErrMsg() != null) && (!obj.getErrMsg().trim().equals("")))
		  {
		  	throw(new Exception(obj.getErrMsg()));
		  }
       }

       if (!obj.isDisplayWarningPage())
       {
         if(!obj.isEMUserExistInRcvcatRepos(repConn))
         {
           obj.setDisplayWarningPage(true);
         }
        }
	    // Catalog credentials are saved only when the bean is not marked as a jet page request; on
	    // failure only the title is set and nothing is thrown.
	    if (!obj.isJetPageRequest() && (obj.saveRcvcatCred(repConn) == false))
        obj.setErrTitle(commonBundle.getString("ERROR"));

       obj.setDisplayWarningPage(false);
     }

     return null;
   }


  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();

    // Breadcrumb: the target links from the factory come first, then the recovery catalog link.
    DBJobObjectLinkFactory.addTargetLinks(pageInfo,links, Integer.parseInt(SitemapConstants.HOME_STR));
    
    CatalogBean obj = (CatalogBean)getBean(pageInfo);
    ResourceBundle catalogBundle = obj.getMsgBundle(pageInfo);
    Link rcLink = new Link();
    rcLink.setName("recoveryCatalog");
    rcLink.setDestination(getControllerURL(pageInfo));
    rcLink.setText(catalogBundle.getString("RECOVERY_CATALOG"));
    links.addElement(rcLink);
    
    String fileName = pageInfo.getFileName();
    // A catalog info link is added only when the current file is page index 31; both added links
    // point at this controller.
    if ((fileName != null) && (fileName.equals(DBJobParams.pageNames[31])))
    {
       rcLink = new Link();
       rcLink.setName("catalogInfo");
       rcLink.setDestination(getControllerURL(pageInfo));
       rcLink.setText(catalogBundle.getString("CATALOG_INFO"));
       links.addElement(rcLink);
    }

    // The Vector is copied into an array sized to the links actually added.
    Link [] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }

  /**
   * Set error request attributes.
   * @param request The HttpServletRequest for this request.
   * @param title The error title.
   * @param msg The error message.
   */
  private void setRequestErrors(HttpServletRequest request, String title, String msg)
  {
    setRequestErrors(request, title, msg, null, null);
  }

  /**
   * The label and value pair is added only when both are non-null; the schema error, for example,
   * puts the bean's detail under the localized ERROR label.
   */
  private void setRequestErrors(HttpServletRequest request, String title, String msg, String errorLabel, String errorValue)
  {
    Hashtable errors = new Hashtable();
    errors.put("titleText", title);
    errors.put("mainText", msg);
    if(errorLabel != null && errorValue != null)
    {
      errors.put(errorLabel, errorValue);
    }

    // Replaces any errors attribute set earlier in the same request.
    request.setAttribute("errors", errors);
  }

  /**
   * Set info request attributes.
   * @param request The HttpServletRequest for this request.
   * @param title The info title.
   * @param msg The info message.
   */
  private void setRequestInfo(HttpServletRequest request, String title, String msg)
  {
    Hashtable info = new Hashtable();
    info.put("titleText", title);
    info.put("mainText", msg);
    // The info attribute is one of those onSaveSettings checks before leaving through onCancel.
    request.setAttribute("info", info);
  }


 /**
  * Returns the URL of this controller.
  * @param pageInfo PageInfo object.
  * @return String URL of this controller.
  */

  protected static String getControllerURL(PageInfo pageInfo)
  {
    // Context path plus the fixed controller path, e.g. a context of /em gives
    // /em/console/database/rec/catalog.
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return  contextPath + "/console/database/rec/catalog";
  }

  /**
   * Method getControllerURL.
   * @param pageInfo PageInfo
   * @param eventName String
   * @return String
   */
  private String getControllerURL(PageInfo pageInfo, String eventName)
  {
    // With event resync this gives the controller URL plus ?event=resync, then ParamUtil appends
    // the target and type parameters taken from the request.
    String url = getControllerURL(pageInfo) + "?event=" + eventName;
    HttpServletRequest request = pageInfo.getServletRequest();
    return ParamUtil.appendParams(url, "target,type", request);
  }

  /**
   * Returns the URL to access method eventName of the CatalogListController Servlet.
   *
   * @param pageInfo PageInfo object.
   * @param eventName Name of the event.
   * @return String URL to access method eventName of the CatalogListController Servlet.
   */
  private String getCatalogListControllerURI(PageInfo pageInfo, String eventName)
  {
    // Uses the cancel URL from the superclass as the list's cancelURL and logs the result at debug
    // level.
    String url = getCatalogListControllerURI(pageInfo, eventName, getCancelURL(pageInfo));
    if (m_logger.isDebugEnabled()) m_logger.debug("url="+url);
    return url;
  }
  /**
   * Method getCatalogListControllerURI.
   *
   * @param pageInfo PageInfo
   * @param eventName String
   * @param cancelURL String
   * @return String
   */
  protected static String getCatalogListControllerURI(PageInfo pageInfo, String eventName, String cancelURL)
  {
    // cancelURL and event go in as query parameters through URLUtil, then target and type from the
    // request are appended so the list addresses the same target.
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("cancelURL", cancelURL);
    props.put("event", eventName);
    String url = request.getContextPath() + "/console/database/rec/catalogList";
    url = URLUtil.getURL(url, props);
    // read target and type
    url = ParamUtil.appendParams(url,"target,type",request);
    return url;
  }
  /**
   * returns a URL with full query string
   * @param pageInfo
   * @param props props are added to the query string
   * @return <code>controller</code> with full query string
   */

  protected String getCatalogItemControllerURI(PageInfo pageInfo, HashMap props)
  {
    // The item controller URL gets every entry of props as a query parameter through ParamUtil.
    String contextPath = pageInfo.getServletRequest().getContextPath() + "/console/database/rec/catalogItem";
    return ParamUtil.appendParams(contextPath, props);
  }

  /**
   * validates page for errors
   * @param pageInfo
   */
  private boolean validatePage(PageInfo pageInfo)
  {
    boolean valid = true;
    valid = validateRecoveryCatalogInfo(pageInfo);
    // Host credentials are checked only after the catalog check passes, so a single error set
    // reaches the request.
    if (valid) valid = validateDBHostCreds(pageInfo);

    return(valid);
  }
  
/**
   * Validate the host credentials on the home page for RMAN
   *
   * @param pageInfo The PageInfo for this controller.
   * @return boolean Validation result
   */ 
 
  private boolean validateDBHostCreds(PageInfo pageInfo)
  { 
    CatalogBean obj = (CatalogBean)getBean(pageInfo);

    ResourceBundle commonBundle = obj.getCommonMsgBundle();
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    Locale locale = obj.getLocale();
    String error = null;
    boolean valid = true; 


    // A local check of the entered host credentials comes first; a non-null message fails at once
    // without any remote call.
    error = CatalogBean.validateCredential(obj.getHostCredsSegmentBean(), locale);

    if(error!=null)
    {
       errors.put(commonBundle.getString("ERROR"),error);
       errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
       errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
       request.setAttribute("errors", errors);
       return(false);
    }

       EMConnection repConn = getRepositoryConnection(pageInfo);
       String targetName = obj.getTargetName();
       String targetType = obj.getTargetType();
       // The remote check returns a list whose third element is an error text; an empty text
       // counts as verified.
       ArrayList params = DBVerifyRemoteOp.verifyCredentials(repConn, obj.getHostCredRef(), targetName, targetType, locale);
       String exitVal = (String)params.get(0);
       String severity = (String)params.get(1);
       error = (String)params.get(2);

	// Verified credentials can still fail: with no target connection a connect error is used, and
	// when the target role is not HA privileged a DBA membership check runs.
	if (error.equals(""))
       {
           if (obj.getTargetConnection() == null)
           {
              ResourceBundle recoveryBundle = NLSUtil.getBundle(oracle.sysman.db.rsc.rec.RecoveryMsg.class.getName(),request);
              error = recoveryBundle.getString("UNABLE_CONNECT_DB");
           }
           else if (!obj.isTargetRoleHAPrived())
           {
              params = DBVerifyRemoteOp.isDBAMember(repConn, targetName, targetType, obj.getHostCredRef(), locale);
              exitVal = (String)params.get(0);
              severity = (String)params.get(1);
              error = (String)params.get(2);
   
			// The fourth element is read only when present and the membership call returned no
			// error; NOK picks the HAPRIVED message for version 12 or higher and the SYSDBA
			// message otherwise.
			if (error.equals("") && (params.size() > 3))
              {
                 String retVal = (String)params.get(3);
                 if (retVal != null && retVal.equalsIgnoreCase("NOK"))
				{
                 if (obj.isDB12orHigher())
                 {
                    error = commonBundle.getString("HAPRIVED_CREDENTIALS");
                 }
                 else
                 {
                    error = commonBundle.getString("SYSDBA_CREDENTIALS");
                 }
				}
              }
           }
       }

       // Any non-empty text, from either the remote check or the choices above, is shown under the
       // localized ERROR key and fails validation.
       if(error != null && !error.equals(""))
       {
          errors.put(commonBundle.getString("ERROR"), error);
          errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
          errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
          request.setAttribute("errors", errors);
          valid = false;
       }

    return(valid);
  }                                                   


  /**
   * validates recovery catalog for errors
   * @param pageInfo
   */
  private boolean validateRecoveryCatalogInfo(PageInfo pageInfo)
  {
    boolean valid = true;
    CatalogBean obj = (CatalogBean)getBean(pageInfo);

    // 0 = register, 1 = unregister, 2 = resync
    if ((obj.getCatalogOperation() == 1) ||
        (obj.getCatalogOperation() == 2) || 
		((obj.getCatalogOperation() == 0) && obj.getUseRC()))
    {
        // Unregister and resync always need a catalog, register only when a catalog is in use; a
        // null or empty catalog GUID then fails with OPERATION_NOCAT_ERROR.
        if((obj.getRcGUID() == null) || (obj.getRcGUID().length() <= 0))
        {
          ResourceBundle commonBundle = obj.getCommonMsgBundle();
          HttpServletRequest request = pageInfo.getServletRequest();
          Hashtable errors = new Hashtable();
          errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
          ResourceBundle catalogBundle = obj.getMsgBundle(pageInfo);
          errors.put("mainText", catalogBundle.getString("OPERATION_NOCAT_ERROR"));
          request.setAttribute("errors", errors);
          return(false);
        }
    }

    return(valid);
  }
  

  /**
   * Returns the form errors as a Hashtable that can be placed in the
   * request for use by the View, or the result of the superclass when
   * there are none.
   *
   * @param pageInfo The PageInfo for this controller.
   * @return Hashtable of errors.
   */

  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = new Hashtable();
 
    if(!errors.isEmpty())
    {
      CatalogBean obj = (CatalogBean)getBean(pageInfo);
      ResourceBundle commonBundle = obj.getCommonMsgBundle();
      errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
      errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
      return(errors);
    }

    // Callers receive the superclass result; the calls within this class ignore the returned
    // table.
    return(super.onSubmitForm(pageInfo));
  }


  /**
   * handleRCLoginError
   *
   * @param pageInfo The PageInfo for this controller.
   * @param obj The catalog bean.
   */
  protected void handleRCLoginError(PageInfo pageInfo, CatalogBean obj)
  {
    // Sets the bean's error title and message to the incorrect-username text and copies both into
    // the request errors.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle catalogBundle = obj.getMsgBundle(pageInfo);
    ResourceBundle commonBundle = obj.getCommonMsgBundle();
    obj.setErrTitle(commonBundle.getString("ERROR"));
    obj.setErrMsg(catalogBundle.getString("INCORRECT_USERNAME_ERROR"));
    setRequestErrors(request,obj.getErrTitle(), obj.getErrMsg());
  }

   /**
    * forward to warning page
	*
	* @param pageInfo The PageInfo for this controller.
	*/
   public String getWarningPage(PageInfo pageInfo, String message, String title)
   {
  		HttpServletRequest request = pageInfo.getServletRequest();
		CatalogBean obj = (CatalogBean)getBean(pageInfo);

		ResourceBundle commonBundle = obj.getCommonMsgBundle();

    // Builds a warning box with localized YES and NO labels posting to this controller; a JSP path
    // is returned rather than a page index.
    Hashtable warnings = new Hashtable();
    warnings.put("mainText", message);
    warnings.put("titleText", title);
    request.setAttribute("msgBox", warnings);
    request.setAttribute("messageType","warning");
    request.setAttribute("controllerPath", getControllerURL(pageInfo));
    request.setAttribute("YES", commonBundle.getString("YES"));
    request.setAttribute("NO", commonBundle.getString("NO"));
		request.setAttribute("Catalog.Title", new Short((short)4));

    return("database/instance/recovery/recoveryWarning.jsp");
   }
   
  /**
    * Sets the bean's credentials segment bean on the first page segment.
	*
	* @param obj DBJobObject or sub class
	*/

  private void populateCredsPageSegmentBeans(DBJobObject obj, HttpServletRequest request, boolean allowPrivateCache)
  {
	// Only the first page segment context gets the credentials segment bean; when the request has
	// no contexts nothing is attached.
	EMCredsSegmentBean credsSegmentBean = obj.getEMCredsSegmentBean();
	PageSegmentContext psc[]  = getPageSegmentContexts(request);
	if (psc == null) return;
	psc[0].setPageSegmentBean(credsSegmentBean);
  }

  /**
	* set all the page segment beans in the page
	*/
  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
  {
	// The bean is looked up from the request here rather than from PageInfo; nothing is attached
	// when it is absent.
	DBJobObject obj = (DBJobObject)getBean(request);
	if (obj != null)
	{
		populateCredsPageSegmentBeans(obj, request, allowPrivateCache);
	}
  }
  
  /**
   * Returns null unless onResyncDatabase stored a return URL; otherwise builds a redirect with
   * event resyncReturn, plus a success or error value when returnValue is true.
   */
  private PageForward getReturnPage (PageInfo pageInfo, CatalogBean obj, boolean returnValue)
  {
     PageForward newPage = null;
     String returnURL = obj.getReturnURL();
     if (m_logger.isDebugEnabled())
        m_logger.debug("CatalogController.getReturnPage: returnURL=" + 
            returnURL + ", returnValue=" + returnValue);
     if (returnURL != null)
     {
        HashMap props = new HashMap();
        props.put( "event", CATALOG_RESYNC_RETURN_EVENT);
        if (returnValue)
        {
           if(obj.getSuccessDisplay())
           {
              props.put( "value", CATALOG_RESYNC_SUCCESS);
           }
           else
           {
              props.put( "value", CATALOG_RESYNC_ERROR);
           }
        }
   
        returnURL = URLUtil.getURL(returnURL, props);
        if (m_logger.isDebugEnabled())
           m_logger.debug("CatalogController.getReturnPage: props returnURL=" 
                          + returnURL);
        
        HttpServletRequest request = pageInfo.getServletRequest();
        // read target and type
        returnURL = request.getContextPath() + returnURL;
        returnURL = ParamUtil.appendParams(returnURL,"target,type",request);
        if (m_logger.isDebugEnabled())
           m_logger.debug("CatalogController.getReturnPage: full returnURL=" 
                          + returnURL);
        
        newPage = new PageForward(returnURL, true);
     }
     return newPage;
  }

}
