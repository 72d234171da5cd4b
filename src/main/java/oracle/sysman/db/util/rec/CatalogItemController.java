/*
 * Drives the web pages that add, edit, upgrade and remove a recovery catalog, turning each request
 * event into a page name or a page forward. A per-session CatalogItemBean is built lazily by
 * getBean and cached under "defaultBean". Entry events drop it through resetBean so each operation
 * starts fresh, while follow-up events such as addNext or removeFinish keep working on the same
 * bean. Finish events validate the form through validatePage, then hand the bean to a progress
 * page whose return URL calls back with the refreshAfterProcessingPage event. Results reach the
 * catalog list controller as message objects cached under its class name before the forward;
 * wizard position is a cached page name index plus a page sequence and history list held on the
 * bean.
 */
package oracle.sysman.db.util.rec;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.DBVerifyMsg;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.util.DBBaseController;
import oracle.sysman.db.util.DBJobPageInfo;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RmanConstants;
import oracle.sysman.emo.util.rec.SelectUserDS;

import org.apache.log4j.Category;

/**
 * Implementing RmanConstants brings that interface's constants into scope; the integers 201, 210,
 * 211, 213, 214, 220 and 230 used below are indices into DBJobParams.pageNames.
 */
public class CatalogItemController extends DBBaseController implements
		RmanConstants {
	/**
	 * Used only for the debug trace in handleGoto.
	 */
	private static final Category m_logger = Category.getInstance("em.util.rec");
	/**
	 * Serves both as the cache key for this controller's bean and as the request attribute name
	 * under which pages read that bean.
	 */
	private static final String CATALOG_ITEM_BEAN = new String("defaultBean");
	/**
	 * Separator used to split and rebuild version strings in removeLeadingZeroInVersion;
	 * StringTokenizer treats it as a set of delimiter characters.
	 */
	private static final String DB_VERSION_DELIMINATOR = new String(".");
	private static final String LOV_TARGET_FIELD_NAME = "selectedHostOH";
	  
	/**
	 *  Get class name of bean.
	 * 
         * 
	 *  @return            Name of this class.
	 */
	public String getClassName() {
		// getBean(HttpServletRequest) uses this name as the cache namespace, so it must name the
		// class whose cache holds the bean.
		return CatalogItemController.class.getName();
	}

	/**
	 *  Get the bean object.
	 * 
	 *  @param  pageInfo   Page information.
         * 
	 *  @return            Bean object.
	 */
	protected Object getBean(PageInfo pageInfo) {
		// Looking up the cache first lets every request of one wizard share a single bean and the
		// values already entered.
		Object bean = getCachedObject(pageInfo, CATALOG_ITEM_BEAN);
		if (bean == null) {
			CatalogItemBean obj = new CatalogItemBean(pageInfo);
			// Embedded console mode is recorded before initialization because onAddCatalog and
			// getNavigatorPath branch on it.
			obj.setEmbeddedDBConsoleMode(EMServletUtil.isEmbeddedDBConsoleMode());
			initializeBean(obj, pageInfo);
			// Runs only when a new bean is made, not on every request.
			DBJobParams.initPageNames();
			setCachedObject(pageInfo, CATALOG_ITEM_BEAN, obj);
			bean = obj;
		}
		return bean;
	}

	/**
	 *  Initialize the catalog item bean from the current request.
	 *
	 *  @param  bean       The catalog item bean.
	 *  @param  pageInfo   The information about the current page.
	 */
	protected void initializeBean(CatalogItemBean bean, PageInfo pageInfo) {
		EMConnection repConn = getRepositoryConnection(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		bean.setEMUserName(LoginUtil.getUserName(request));
		bean.initialize(null,repConn,null, null);
		bean.setOMSPerlPath(pageInfo);

		// The catalogGuid parameter selects which catalog edit, upgrade and remove work on; it is
		// read once, when the bean is built.
		String catalogGuid = request.getParameter("catalogGuid");
		bean.setCatalogGUID(catalogGuid);
		
		String zdlraNotTarget = request.getParameter("zdlraNotTarget");
		// True only when the parameter is exactly "true"; a missing or other value gives false,
		// and validatePage and onSubmitForm branch on the result for remove.
		bean.setZdlraNotTarget("true".equals(zdlraNotTarget));
	}

	/**
	 *  Set the request attribute so that it's scoped for the EL expressions.
	 *  
	 *  @param  pageInfo   The information about the current page.
	 */
	protected void setRequestAttributes(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		// Bundles are wrapped in BundleDataObject so EL expressions can fetch localized strings by
		// key.
		request.setAttribute("catalogBundle", new BundleDataObject(NLSUtil.getBundle(CatalogMsg.class.getName(), request)));
		request.setAttribute("commonBundle", new BundleDataObject(NLSUtil.getBundle(CommonMsg.class.getName(), request)));
		// Exposes the cached bean to the page; it is null when no bean has been cached yet.
		request.setAttribute(CATALOG_ITEM_BEAN, getCachedObject(pageInfo, CATALOG_ITEM_BEAN));
	}

	/**
	 * Remove the cached bean and the messages cached for the catalog list page.
	 * 
	 * @param   pageInfo  The information about the current page.
	 */
	protected void resetBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
		// Removing the bean makes the next getBean build and initialize a new one from the current
		// request.
		removeCachedObject(pageInfo, CATALOG_ITEM_BEAN);
		// These three keys clear messages left for the catalog list page so a new operation does
		// not show a stale message; "messsageType" is spelled as it stands and must match
		// handleCompletedEvent.
		removeCachedObjectWithClassName(pageInfo, CatalogListController.class.getName(), "messsageType");
		removeCachedObjectWithClassName(pageInfo, CatalogListController.class.getName(), "msgBox");
		removeCachedObjectWithClassName(pageInfo, CatalogListController.class.getName(), "msgUrls");
	}
	/**
	 * Handle select event
	 * 
	 *@param   event      Event name.
	 *@param   pageInfo   The information about the current page.
	 * 
	 *@return             Name of the next file.
	 */
	protected String onEvent(String event, PageInfo pageInfo)throws javax.servlet.ServletException,java.io.IOException {

	    HttpServletRequest request = pageInfo.getServletRequest();

	    // The entry events add, edit, remove and upgrade reset the bean first; their follow-up
	    // events reuse it. Any unrecognized event falls through to handleCompletedEvent and
	    // returns to the catalog list.
	    if (event.equals("add")) {
	    	resetBean(pageInfo);
			return onAddCatalog(pageInfo);
		} else if (event.equals("edit")) {
			resetBean(pageInfo);
			return onEditCatalog(pageInfo);
		} else if (event.equals("addNext")) {
			return onAddNext(pageInfo);
		} else if (event.equals("addFinish")) {
			return doAddCatalog(pageInfo);
		} else if (event.equals("addCancel")) {
			return handleCompletedEvent(pageInfo);
		} else if (event.equals("remove")) {
			resetBean(pageInfo);
			return onRemoveCatalog(pageInfo);
		} else if (event.equals("removeFinish")) {
			return doRemoveCatalog(pageInfo);
		} else if (event.equals("removeCancel")) {
			return handleCompletedEvent(pageInfo);
		} else if (event.equals("upgrade")) {
			resetBean(pageInfo);
			return onUpgradeCatalog(pageInfo);
		} else if (event.equals("upgradeFinish")) {
			return doUpgradeCatalog(pageInfo);
		} else if (event.equals("upgradeCancel")) {
			return handleCompletedEvent(pageInfo);
		} else if (event.equals("refreshAfterProcessingPage")) {
			return onRefreshAfterProcessingPage(pageInfo);
		} else if (event.equals("recoveryCatalogDatabase")) {
			onSubmitForm(pageInfo);
			// Stores the submitted fields and redisplays the database page 210.
			return DBJobParams.pageNames[210];
		} else if (event.startsWith("credseg_")) {
			// Events prefixed "credseg_" come from the credential segments; the form is saved and
			// the page last recorded by setPageNameIndex is shown again.
			onSubmitForm(pageInfo);
			handleCredentialEvent(pageInfo);
			int currPageNameIdx = getPageNameIndex(pageInfo);
			return DBJobParams.pageNames[currPageNameIdx];
		} else {
			return handleCompletedEvent(pageInfo);
		}
	}
	private void handleCredentialEvent(PageInfo pageInfo) {
		// Only refreshes the request attributes so the page renders with the current bean.
		setRequestAttributes(pageInfo);
	}

	private String handleCompletedEvent(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		// "start" shows the list afresh; it becomes "redisplay" when a message has to be shown
		// there.
		String eventName = "start";
		
		// Set earlier in the same request by the validation and error paths, such as onAddCatalog
		// or setRequestType.
		String messageType = (String) request.getAttribute("messsageType");
		if (messageType != null && messageType.length() > 0) {
			setCachedObjectWithClassName(pageInfo, CatalogListController.class.getName(),"messsageType", messageType);
			eventName = "redisplay";
		}
		
		Hashtable msgBox = (Hashtable) request.getAttribute("msgBox");
		if (msgBox != null && !msgBox.isEmpty())
			setCachedObjectWithClassName(pageInfo, CatalogListController.class.getName(), "msgBox", msgBox);
		
		Hashtable msgUrl = (Hashtable) request.getAttribute("msgUrls");
		if (msgUrl != null && !msgUrl.isEmpty())
			setCachedObjectWithClassName(pageInfo, CatalogListController.class.getName(), "msgUrls", msgUrl);

		CatalogItemBean obj = (CatalogItemBean) getBean(pageInfo);
		// Recovery catalog details are cleared from the bean before leaving the item pages.
		obj.removeRCInfo();
		
		// The list URL is the default target; the cancel URL below replaces it only under the
		// stated conditions.
		String url = getCatalogListControllerURI(pageInfo, eventName);
		String cancelURL = obj.getCancelURL();
		// The stored cancel URL wins only when it is non-empty, same-site, and there is either no
		// message or an "info" one; with an "error" message the list page is used so the error is
		// shown.
		if (cancelURL != null && cancelURL.length() > 0 && isSameSiteURL(cancelURL, request) && (eventName.equals("start") || (messageType != null && messageType.equals("info")))){
			url = cancelURL;
		}
		
		// The page forward set here is what moves the browser; the returned page name accompanies
		// it.
		PageForward newPage = new PageForward(url, true);
		setPageForward(pageInfo, newPage);
		Help.setHelpTopic(request, "oembkup_cs_recovery_catalog_page");
		return DBJobParams.pageNames[201];
	}

	private static boolean isSameSiteURL(String url, HttpServletRequest request) {
		// Any backslash rejects the URL outright.
		if (url.indexOf('\\') >= 0) {
			return false;
		}
		// A root-relative path such as "/em/console/x" is accepted, but "//host/x" names another
		// host without a scheme and is rejected.
		if (url.startsWith("/")) {
			return !url.startsWith("//");
		}
		try {
			URI uri = new URI(url);
			// A relative URI such as "catalogList?event=start" has no authority and is accepted.
			if (!uri.isAbsolute()) {
				return uri.getRawAuthority() == null;
			}
			String scheme = uri.getScheme();
			String host = uri.getHost();
			return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
					&& host != null && host.equalsIgnoreCase(request.getServerName());
		} catch (URISyntaxException e) {
			// An unparsable URL is rejected, so handleCompletedEvent falls back to the list URL.
			return false;
		}
	}
		
	protected String onAddCatalog(PageInfo pageInfo) {
		onSubmitForm(pageInfo);
		CatalogItemBean obj = (CatalogItemBean) getBean(pageInfo);
		EMConnection repConn = getRepositoryConnection(pageInfo);
		// Loads the discovered databases from the repository for the add page to list.
		obj.populateDiscoveredDatabases(repConn);
		// operation 0: add catalog
		obj.setCatalogOperation(0);
		
		// Credential segments must be built before the page renders; a non-empty error returns to
		// the list with a validation message box instead of showing page 210.
		String error = initEMCredsSegmentBeans(pageInfo, obj);
		if (error != null && !error.equals("")) {
			HttpServletRequest request = pageInfo.getServletRequest();
			ResourceBundle commonBundle = obj.getCommonMsgBundle();
			Hashtable errors = new Hashtable();
			errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
			errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
			errors.put("credentials", error);
			request.setAttribute("messsageType", "error");
			request.setAttribute("msgBox", errors);
			return handleCompletedEvent(pageInfo);
		}

		// In embedded console mode no discovered catalog is offered, so the user types host, port
		// and SID, which validatePage then requires; otherwise a discovered database is used and a
		// catalog is created.
		if (obj.getEmbeddedDBConsoleMode()) {
			obj.setRcDiscovered(false);
			obj.setCreateCatalog(false);
		} else {
			obj.setRcDiscovered(true);
			obj.setCreateCatalog(true);
		}
        
        HttpServletRequest request = pageInfo.getServletRequest();
        // The cancel URL is kept only when non-empty, and handleCompletedEvent checks it with
        // isSameSiteURL before using it.
        String cancelURL = request.getParameter("cancelURL");
		if(cancelURL != null && cancelURL.length() > 0)
			obj.setCancelURL(cancelURL);
		
        Help.setHelpTopic(request, "oembkup_cs_add_recovery_catalog_database_page");
		// Recording 210 as the current page lets credential events and handleGoto redisplay it.
		setPageNameIndex(pageInfo, 210);
		return DBJobParams.pageNames[210];
	}
    private void populateCredsPageSegmentBeans(CatalogItemBean obj,HttpServletRequest request, 
            boolean allowPrivateCache) {
        // The three segments are bound by position: host, then database, then recovery catalog.
        EMCredsSegmentBean hostCredsSegmentBean = obj.getHostCredsSegmentBean();
        EMCredsSegmentBean dbCredsSegmentBean = obj.getDBCredsSegmentBean();
        EMCredsSegmentBean rcCredsSegmentBean = obj.getRCCredsSegmentBean();
	    PageSegmentContext[] psc = getPageSegmentContexts(request);
	    // Without page segment contexts nothing is bound; otherwise at least three entries are
	    // needed.
	    if(psc == null)
	    	return;
		psc[0].setPageSegmentBean(hostCredsSegmentBean);
		psc[1].setPageSegmentBean(dbCredsSegmentBean);
		psc[2].setPageSegmentBean(rcCredsSegmentBean);
    }
	protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache) {
		// The request-based getBean only reads the cache, so nothing is bound when no bean exists
		// yet.
		CatalogItemBean obj = (CatalogItemBean) getBean(request);
        if (obj != null) {
            populateCredsPageSegmentBeans(obj, request, allowPrivateCache);
        }
	}	
	protected Object getBean(HttpServletRequest request) {
		// Reads the same cache entry that getBean(PageInfo) fills, through RootController under
		// this class name; it never creates a bean.
		return RootController.getCachedObject(request, getClassName(), CATALOG_ITEM_BEAN);
	}


	protected String onEditCatalog(PageInfo pageInfo) {
		onSubmitForm(pageInfo);
		CatalogItemBean obj = (CatalogItemBean) getBean(pageInfo);
		// operation 1: edit catalog
		obj.setCatalogOperation(1);
		// The selected catalog is loaded before the credential segments are built for operation 1.
		setupSelectedCatalog(obj,pageInfo);
		String error = initEMCredsSegmentBeans(pageInfo,obj);
		if (error != null && !error.equals("")) {
			HttpServletRequest request = pageInfo.getServletRequest();
			ResourceBundle commonBundle = obj.getCommonMsgBundle();
			Hashtable errors = new Hashtable();
			errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
			errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
			errors.put("credentials", error);
			request.setAttribute("messsageType", "error");
			request.setAttribute("msgBox", errors);
			return handleCompletedEvent(pageInfo);
		}
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "oembkup_cs_add_recovery_catalog_database_page");
		setPageNameIndex(pageInfo, 210);
		return DBJobParams.pageNames[210];
	}

	protected String initEMCredsSegmentBeans(PageInfo pageInfo, CatalogItemBean obj){
		// Credential segments are built for the bean's current operation, so setCatalogOperation
		// must run first.
		int operationType = obj.getCatalogOperation();
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle bundle = obj.getMsgBundle(pageInfo);
		String error = obj.initEMCredsSegmentBeans(operationType);
		// A null or empty result means success, and only then are the segments bound to the page
		// contexts.
		if (error == null || error.equals(""))
			populateCredsPageSegmentBeans(obj,request,true);
		return error;
	}

	protected String onAddNext(PageInfo pageInfo)throws javax.servlet.ServletException,java.io.IOException {
		onSubmitForm(pageInfo);

		CatalogItemBean obj = (CatalogItemBean) getBean(pageInfo);
		// For a discovered catalog the segments are rebuilt; an error keeps the user on page 210
		// with the messages under the "error" attribute rather than sending them to the list.
		if (obj.getRcDiscovered()) {
			
			String error = initEMCredsSegmentBeans(pageInfo, obj);
			if (error != null && !error.equals("")) {
				HttpServletRequest request = pageInfo.getServletRequest();
				ResourceBundle commonBundle = obj.getCommonMsgBundle();
				Hashtable errors = new Hashtable();
				errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
				errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
				errors.put("credentials", error);
				request.setAttribute("error", errors);
                Help.setHelpTopic(request, "oembkup_cs_add_recovery_catalog_database_page");
				setPageNameIndex(pageInfo, 210);
				return DBJobParams.pageNames[210];
			}
		}
		
		// onNext validates page 210 and picks 211, 213 or 210 again; the result becomes the
		// recorded page.
		int pageNameIdx = onNext(pageInfo, 210);
		setPageNameIndex(pageInfo, pageNameIdx);	
		return DBJobParams.pageNames[pageNameIdx];
	}

	protected String doAddCatalog(PageInfo pageInfo)throws javax.servlet.ServletException,java.io.IOException {
		onSubmitForm(pageInfo);
		
		HttpServletRequest request = pageInfo.getServletRequest();
		CatalogItemBean obj = (CatalogItemBean) getBean(pageInfo);
		
		// The private repository connection goes to the bean for the background step; it is null
		// when the connection service throws.
		EMConnection repConn = getPrivateRepConnection(pageInfo);

		// grantToRmanUser gates the progress page; when it returns false the bean's error title
		// and message are shown on the list with the brief ADD_ERROR text.
		if (obj.grantToRmanUser()) {
			ResourceBundle catalogBundle = obj.getMsgBundle(pageInfo);
			obj.setRepConnection(repConn);
			
			ProcessBean pb = null;

			pb = new ProcessBean();
			pb.setProcessingObject(obj);
			// The step name "createCatalog" is what the progress page runs on the processing
			// object, which is the bean.
			pb.addStep("createCatalog", catalogBundle.getString("PP_MESSAGE_ADD"));
			pb.setPageHeader(catalogBundle.getString("PP_HEADER_ADD"));
			pb.setPrimaryMessage(catalogBundle.getString("PP_TITLE_ADD"));
			pb.setSecondaryMessage("");
			// The return URL is this controller with event refreshAfterProcessingPage and
			// op_type=add, plus the target and type parameters copied from the request; op_type
			// picks the error text in onRefreshAfterProcessingPage.
			String returnUrl = ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=refreshAfterProcessingPage&ignoreRelogin=true&op_type=add", "target,type", pageInfo.getServletRequest());
			pb.setReturnURL(returnUrl);
			pb.setSelectedGlobalTabOrButton("targets");
			pb.setSelectedGlobalHeader("allTargets");
			// The bean is stored in the request before the progress page forward is built from it.
			pb.storeData(request);
			setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));
			
			// Null is returned because the page forward has already been set.
			return null;
		} else {
			ResourceBundle catalogBundle = obj.getMsgBundle(pageInfo);
			String briefError = catalogBundle.getString("ADD_ERROR");
			setRequestErrors(pageInfo, obj.getErrTitle(), briefError, obj.getErrMsg());
			
			return handleCompletedEvent(pageInfo);
		}
	}

	protected String onRemoveCatalog(PageInfo pageInfo) {
		onSubmitForm(pageInfo);
		CatalogItemBean obj = (CatalogItemBean) getBean(pageInfo);
		// operation 3: remove catalog
		obj.setCatalogOperation(3);
		// Remove sets "no" here and upgrade sets "uiOnly"; the strings are passed to the bean as
		// they stand.
		obj.setRequired("no");
		setupSelectedCatalog(obj,pageInfo);
		String error = initEMCredsSegmentBeans(pageInfo, obj);
		if (error != null && !error.equals("")) {
			HttpServletRequest request = pageInfo.getServletRequest();
			ResourceBundle commonBundle = obj.getCommonMsgBundle();
			Hashtable errors = new Hashtable();
			errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
			errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
			errors.put("credentials", error);
			request.setAttribute("messsageType", "error");
			request.setAttribute("msgBox", errors);
			return handleCompletedEvent(pageInfo);
		}
		HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "oembkup_cs_remove_recovery_catalog_page");
		setPageNameIndex(pageInfo, 220);
		return DBJobParams.pageNames[220];
	}
  
	protected String doRemoveCatalog(PageInfo pageInfo) {
			onSubmitForm(pageInfo);

			// Validation failure keeps the user on the remove page 220, with errors already placed
			// in the request by validatePage.
			if (!validatePage(pageInfo, 220)) {
				return DBJobParams.pageNames[220];
		}

		CatalogItemBean obj = (CatalogItemBean) getBean(pageInfo);
		String catGUID = obj.getCatalogGUID();
		HttpServletRequest request = pageInfo.getServletRequest();

		EMConnection repConn = getPrivateRepConnection(pageInfo);
		ResourceBundle catalogBundle = obj.getMsgBundle(pageInfo);
		obj.setRepConnection(repConn);
		
		ProcessBean pb = null;
		pb = new ProcessBean();
		pb.setProcessingObject(obj);
		// Same progress-page pattern as doAddCatalog, with step "removeCatalog" and op_type=remove
		// in the return URL.
		pb.addStep("removeCatalog", catalogBundle.getString("PP_MESSAGE_REMOVE"));
		pb.setPageHeader(catalogBundle.getString("PP_HEADER_REMOVE"));
		pb.setPrimaryMessage(catalogBundle.getString("PP_TITLE_REMOVE"));
		pb.setSecondaryMessage("");
		String returnUrl = ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=refreshAfterProcessingPage&ignoreRelogin=true&op_type=remove", "target,type", pageInfo.getServletRequest());
		pb.setReturnURL(returnUrl);
		pb.setSelectedGlobalTabOrButton("targets");
		pb.setSelectedGlobalHeader("allTargets");
		pb.storeData(request);
		setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));

		return null;
	}
	
	public String onRefreshAfterProcessingPage(PageInfo pageInfo) {
		onSubmitForm(pageInfo);

		CatalogItemBean obj = (CatalogItemBean) getBean(pageInfo);
		// The progress page returns here; getSuccessDisplay chooses an info message from the
		// bean's title and message, or an error message.
		if (obj.getSuccessDisplay()) {
			setRequestInfo(pageInfo, obj.getErrTitle(), obj.getErrMsg());
		} else {
			ResourceBundle catalogBundle = obj.getMsgBundle(pageInfo);
			String briefError = null;
			// op_type from the return URL picks the brief error; a missing or unknown value leaves
			// the main text null.
			String op_type = pageInfo.getServletRequest().getParameter("op_type");
			if (op_type != null && op_type.equals("remove")) {
				briefError = catalogBundle.getString("REMOVE_ERROR");
			} else if (op_type != null && op_type.equals("upgrade") ){
				briefError = catalogBundle.getString("UPGRADE_ERROR");
			} else if (op_type != null && op_type.equals("add") ){
				briefError = catalogBundle.getString("ADD_ERROR");
			}
			setRequestErrors(pageInfo, obj.getErrTitle(), briefError,
					obj.getErrMsg());
		}

		// Every outcome ends on the catalog list, where the cached message is shown.
		return handleCompletedEvent(pageInfo);
	}
	
	protected String onUpgradeCatalog(PageInfo pageInfo) {
		onSubmitForm(pageInfo);
		CatalogItemBean obj = (CatalogItemBean) getBean(pageInfo);
		// operation 2: upgrade catalog
                obj.setCatalogOperation(2);
		// Upgrade uses operation 2 and the upgrade page 230.
		obj.setRequired("uiOnly");
		setupSelectedCatalog(obj,pageInfo);
		String error = initEMCredsSegmentBeans(pageInfo, obj);
		if (error != null && !error.equals("")) {
			HttpServletRequest request = pageInfo.getServletRequest();
			ResourceBundle commonBundle = obj.getCommonMsgBundle();
			Hashtable errors = new Hashtable();
			errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
			errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
			errors.put("credentials", error);
			request.setAttribute("messsageType", "error");
			request.setAttribute("msgBox", errors);
			return handleCompletedEvent(pageInfo);
		}
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "oembkup_cs_upgrade_recovery_catalog_page");
		setPageNameIndex(pageInfo, 230);
		return DBJobParams.pageNames[230];
	}

	protected String doUpgradeCatalog(PageInfo pageInfo) {
		onSubmitForm(pageInfo);
		// Validation failure keeps the user on page 230.
		if (!validatePage(pageInfo, 230)) {
			return DBJobParams.pageNames[230];
		}	
		CatalogItemBean obj = (CatalogItemBean) getBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
			
		EMConnection repConn = getPrivateRepConnection(pageInfo);
		ResourceBundle catalogBundle = obj.getMsgBundle(pageInfo);
		obj.setRepConnection(repConn);
		
		ProcessBean pb = null;
		pb = new ProcessBean();
		pb.setProcessingObject(obj);
		// Same progress-page pattern, with step "upgradeCatalog" and op_type=upgrade.
		pb.addStep("upgradeCatalog", catalogBundle.getString("PP_MESSAGE_UPGRADE"));
		pb.setPageHeader(catalogBundle.getString("PP_HEADER_UPGRADE"));
		pb.setPrimaryMessage(catalogBundle.getString("PP_TITLE_UPGRADE"));
		pb.setSecondaryMessage("");
		String returnUrl = ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=refreshAfterProcessingPage&ignoreRelogin=true&op_type=upgrade", "target,type", pageInfo.getServletRequest());
		pb.setReturnURL(returnUrl);
		pb.setSelectedGlobalTabOrButton("targets");
		pb.setSelectedGlobalHeader("allTargets");
		pb.storeData(request);
		setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));

		return null;
	}

	private void setupSelectedCatalog(CatalogItemBean obj, PageInfo pageInfo) {
		EMConnection repConn = getRepositoryConnection(pageInfo);
		// The GUID was read from the request when the bean was built.
		String catalogGUID = obj.getCatalogGUID();	
		obj.populateDiscoveredDatabases(repConn);
		HttpServletRequest request = pageInfo.getServletRequest();
		String[] catalog = obj.getRecoveryCatalog(catalogGUID);
		// index 4 holds the catalog database version
		obj.setLovDatabaseVersion(removeLeadingZeroInVersion(catalog[4]));
		// Marks that the selected recovery catalog is used for this operation.
		obj.setUseRC(true);
	}

	/**
	 * Returns an array of links to be shown in the Navigator.
	 * 
	 *  @param  pageInfo   Page information.
         * 
	 *  @return            Array of links.
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo) {
		// Links are collected in order and copied into an array of the same size.
		Vector links = new Vector();
		CatalogItemBean obj = (CatalogItemBean) getBean(pageInfo);
		ResourceBundle catalogBundle = obj.getMsgBundle(pageInfo);

		// In embedded console mode the breadcrumb is target links, then the catalog list, then one
		// step link for the add database page 210 or the review page 213; both step links point at
		// the list URI.
		if (EMServletUtil.isEmbeddedDBConsoleMode()) {
			DBMonitoringLinkFactory.addTargetLinksNoLogin(pageInfo, links, 0);
			Link rcLink = new Link();
			rcLink.setName("recoveryCatalog");
			rcLink.setDestination(getCatalogListControllerURI(pageInfo));
			rcLink.setText(catalogBundle.getString("CATALOG_LIST"));
			links.addElement(rcLink);
			String fileName = pageInfo.getFileName();
			if (fileName != null && fileName.equals(DBJobParams.pageNames[210])) {
				rcLink = new Link();
				rcLink.setName("catalogInfo");
				rcLink.setDestination(getCatalogListControllerURI(pageInfo));
				rcLink.setText(catalogBundle.getString("ADD_DATABASE_TITLE"));
				links.addElement(rcLink);
			} else if (fileName != null && fileName.equals(DBJobParams.pageNames[213])) {
				rcLink = new Link();
				rcLink.setName("catalogInfo");
				rcLink.setDestination(getCatalogListControllerURI(pageInfo));
				rcLink.setText(catalogBundle.getString("ADD_REVIEW_TITLE"));
				links.addElement(rcLink);
			}
		} else {
			// Outside embedded mode the standard tabs are added instead.
			DBMonitoringLinkFactory.addTabsInfo(pageInfo, links);
		}

		Link [] path = new Link[links.size()];
		links.copyInto(path);
		return path;
	}
	
	/**
	 *  Get the URI of this controller.
	 * 
	 *  @param  pageInfo    Page information.
	 * 	
	 *  @return             URI of the catalog item controller.
	 */
	protected String getControllerURI(PageInfo pageInfo) {
		String contextPath = pageInfo.getServletRequest().getContextPath();
		// Built from the context path, for example "/em/console/database/rec/catalogItem" when the
		// context path is "/em".
		return (contextPath + "/console/database/rec/catalogItem");
	}	
	
	/**
	 *  Get the URI of this controller with the given event.
	 *  
	 *  @param  pageInfo   Page information.
	 *  @param  eventName  Name of event to handle.
         * 
	 *  @return            URI of the catalog item controller.
	 */
	private String getControllerURI(PageInfo pageInfo, String eventName) {
		// The event is appended as it stands, for example "...catalogItem?event=start".
		return (getControllerURI(pageInfo) + "?event=" + eventName);
	}	
	// Catalog list controller URI without an event.
	protected String getCatalogListControllerURI(PageInfo pageInfo) {
		return getCatalogListControllerURI(pageInfo, null);
	}
	/**
	 *  Get the catalog list controller URI.
	 *  
	 *  @param  pageInfo   Page information.
	 *  @param  eventName  Name of event to handle.
         * 
	 *  @return            URI for the catalog list page.
	 */
	private String getCatalogListControllerURI(PageInfo pageInfo, String eventName) {
		HttpServletRequest request = pageInfo.getServletRequest();
		// The event parameter is added only when eventName is non-null, and target and type are
		// copied from the request; "viewError", for example, gives a link to the list's error
		// view.
		String url = request.getContextPath() + "/console/database/rec/catalogList";
		Hashtable props = null;
		if (eventName != null) {
			props = new Hashtable();
			props.put("event", eventName);
		}
		url = ParamUtil.appendParams(URLUtil.getURL(url, props), "target,type", request);
		return url;
	}

	/**
	 *  Set all error values.
	 * 
	 *  @param  pageInfo      Page information.
	 *  @param  title         Title of page.
	 *  @param  briefError    Brief description of error.
	 *  @param  verboseError  Verbose description of error.
	 */
	private void setRequestErrors(PageInfo pageInfo, String title,
			String briefError, String verboseError) {

		CatalogItemBean obj = (CatalogItemBean) getBean(pageInfo);
		ResourceBundle msgBundle = obj.getCommonMsgBundle();
		Hashtable errorHash = new Hashtable();
		errorHash.put("titleText", title);
		errorHash.put("mainText", briefError);
		// The VIEW_ERROR label is added only with a verbose error, as a key with an empty value in
		// the box and as a link in the URL table.
		if (verboseError != null)
			errorHash.put(msgBundle.getString("VIEW_ERROR"),"");
		Hashtable errUrlHash = null;
		if (verboseError != null) {
			errUrlHash = new Hashtable();
			// The link leads to the list's viewError event, and errorMsg carries the verbose text
			// alongside it.
			errUrlHash.put(msgBundle.getString("VIEW_ERROR"), getCatalogListControllerURI(pageInfo, "viewError"));
			errUrlHash.put("errorMsg", verboseError);
		}
		// Marks the request as an error so handleCompletedEvent caches these for the list page.
		setRequestType(pageInfo, "error", errorHash, errUrlHash);
	}

	// operation types: 0 add, 1 edit, 2 upgrade, 3 remove
	// page indices: 210 database info, 211 credentials
	private boolean validatePage(PageInfo pageInfo, int pageNameIdx) {
	    // Runs the checks in stages and stops each stage at the first failure, collecting messages
	    // keyed by field label; operation 3 is remove and 2 is upgrade. It returns true when all
	    // pass, otherwise it stores the errors in the request and returns false.
	    CatalogItemBean obj = (CatalogItemBean) getBean(pageInfo);
	    ResourceBundle commonBundle = obj.getCommonMsgBundle();
	    HttpServletRequest request = pageInfo.getServletRequest();
	    Hashtable error = new Hashtable();
	    String message = null;
	    boolean res = true;
	    int operationType = obj.getCatalogOperation();
		boolean zdlraNotTarget = obj.getZdlraNotTarget();
	    
		// Removing a catalog that is not a target skips every check.
		if (operationType == 3 && zdlraNotTarget) return res;  
		
	    // The host block runs for add or edit on page 211, for remove when the catalog is dropped,
	    // and for every upgrade.
	    if ((operationType == 0 || operationType == 1) && pageNameIdx == 211 ||
			operationType == 3 && obj.getDropCatalog() ||
			operationType == 2) {
	    	// Only upgrade and remove need a selected host and Oracle home; the host is checked
	    	// first, so at most one of the two errors appears.
	    	if( operationType == 2 ||  operationType == 3){
			    String host = obj.getSelectedHostOH();
			    String oracleHome = obj.getHostOH();
			    if (host == null || host.length() == 0) {
				    message = commonBundle.getString("RMAN_HOST_ERROR"); 
				    error.put(commonBundle.getString("HOST"), message);
				    res = false;
			    } else if (oracleHome == null || oracleHome.length() == 0) {
				    message = commonBundle.getString("RMAN_ORACLE_HOME_ERROR"); 
				    error.put(commonBundle.getString("ORACLE_HOME"), message);
				    res = false;
			    }
	    	}

			if (res) {
			    EMConnection repConn = getRepositoryConnection(pageInfo);
			    String targetType = null;
			    
			    // With no repository connection the host credential checks are skipped.
			    if (repConn != null) {
					// Add and edit use the host set in onNext from page 210, while upgrade and
					// remove use the selected host.
					String host = obj.getHost();
					if(operationType == 2 ||  operationType == 3)
						host = obj.getSelectedHostOH();
				    message = CatalogItemBean.validateCredential(obj.getHostCredsSegmentBean(), obj.getLocale());
					if (message != null) {
					    error.put(commonBundle.getString("HOST_CREDENTIALS"), message);
					    res = false;
					}
					
					if(res) {
					    targetType = "host";
					    ArrayList params = DBVerifyRemoteOp.verifyCredentials(repConn,obj.getHostCredRef(),
		                                                                      host, 
		                                                                      targetType, 
		                                                                      obj.getLocale());
				    	// Index 2 of the result holds the error text, which is empty on success.
				    	String errMsg = (String)params.get(2);
				    	if(errMsg.length() != 0) {
					    	
					    	// A bad password is reported under the password label with a
					    	// friendlier message; any other error is shown as returned, under host
					    	// credentials.
					    	if(errMsg.equals(ResourceBundle.getBundle(DBVerifyMsg.class.getName(),obj.getLocale()).getString("ERR_BADPASSWORD"))) {
								message = commonBundle.getString("INCORRECT_PASSWORD_ERROR");
								error.put(commonBundle.getString("PASSWORD"), message);
				    		}
				    		else {
								message = errMsg;
								error.put(commonBundle.getString("HOST_CREDENTIALS"), message);
				    		}
							res = false;
				    	}
					}
			    }
			}
	    }
	    
	    // Database credentials are checked only for add or edit on page 211, and only when every
	    // earlier check passed.
	    if (res && (operationType == 0 || operationType == 1) && pageNameIdx == 211) {
			message = CatalogItemBean.validateCredential(obj.getDBCredsSegmentBean(), obj.getLocale());
			if (message != null) {
			    error.put(commonBundle.getString("DB_CREDENTIALS"), message);
			    res = false;
			}

			if (res) {
				EMConnection repConn = getRepositoryConnection(pageInfo);			
				
				// A failed connection adds an error only when the bean has a message; with a null
				// message the result stays true.
				if (!obj.verifyRcvcatTargetConnection(repConn, obj.getTargetUserName(), obj.getTargetPassword(), obj.getTargetRole())) {
					message = obj.getErrMsg();
					if (message != null) {
					    error.put(commonBundle.getString("DB_CREDENTIALS"), message);
					    res = false;
					}
				} 
			}
	    }

	    // The recovery catalog block runs for add or edit on page 211, or on page 210 when not
	    // discovered, for remove when dropped, and for every upgrade.
	    if (res && 
			((operationType == 0 || operationType == 1) && (pageNameIdx == 210 && !obj.getRcDiscovered() || pageNameIdx == 211) ||
			operationType == 3 && obj.getDropCatalog() ||
			operationType == 2)) {
			if( operationType == 3 && obj.getDropCatalog() ){
				// An obsolete catalog cannot be dropped; the credential check below still runs and
				// can add a second error.
				if(obj.isRcObsolete()) {
					message = obj.getMsgBundle(pageInfo).getString("RC_OBSOLETE_REMOVE_ERROR");
					error.put(commonBundle.getString("ERROR"), message);
					res = false;
				}
			}
			EMCredsSegmentBean credsSegmentBean = obj.getRCCredsSegmentBean();

			//credentials will be NULL when remove an obsolete catalog
			if( credsSegmentBean != null){
				message = CatalogItemBean.validateCredential(credsSegmentBean, obj.getLocale());
				if (message != null) {
				    error.put(obj.getMsgBundle(pageInfo).getString("RC_CREDENTIALS"), message);
				    res = false;
				}
			}

			if (res) {
				if(!obj.getRcDiscovered()) {
					String rcHost = obj.getRcHost();
					String rcPort = obj.getRcPort();
					String rcSID = obj.getRcSID();
					// Host, port and SID are each required when the catalog is not discovered; a
					// value that is blank after trimming counts as empty.
					if(rcHost == null || rcHost.trim().equals("") || 
               		   rcPort == null || rcPort.trim().equals("") ||
               		   rcSID == null || rcSID.trim().equals("")) {
						message = obj.getMsgBundle(pageInfo).getString("DB_CONNECTION_STRING_IS_EMPTY");
						error.put(commonBundle.getString("ERROR"), message);
						res = false;
					}
				}
			}
			if (res) {
				EMConnection repConn = getRepositoryConnection(pageInfo);
				// Clearing the stored catalog connection before verifying it.
				obj.setRcConnection(null);
				String username = obj.getRcUsername();
				String pwd = obj.getRcPassword();

				// The bean's discovered flag is passed to the connection check.
				if (!obj.verifyRcvcatUserConnection(repConn, obj.getRcDiscovered())) {
					message = obj.getErrMsg();
					if (message != null) {
					    error.put(commonBundle.getString("ERROR"), message);
					    res = false;
					}
				} 
			}
	    }

	    if (res) {
			EMConnection repConn = getRepositoryConnection(pageInfo);
			obj.setRcConnection(null);
			// Only adding, on page 210 or 211, checks whether the database is already configured;
			// a true result is reported as an error when the bean has a message.
			if (operationType == 0 && (pageNameIdx == 210 || pageNameIdx == 211)) {
				if (obj.verifyRcvcatAlreadyConfigured(repConn)) {
				    message = obj.getErrMsg();
				    if (message != null) {
						error.put(commonBundle.getString("ERROR"), message);
						res = false;
				    }
				}
			}
	    }

	    if (!res) {
	    	// Title and main text are added last, so the box gets them only when some check
	    	// failed.
	    	error.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
	    	error.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
			setRequestType(pageInfo, "error", error, null);
	    } 
	    return res;
	}

	/**
	 *  Read the submitted form fields into the bean.
	 * 
	 *  @param  pageInfo      Information about the current page.
         * 
	 *  @return               Hashtable of errors.
	 */
	protected Hashtable onSubmitForm(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();

		
		CatalogItemBean obj = (CatalogItemBean)getBean(pageInfo);

		// dropCatalog is true when the drop catalog checkbox is checked
		if (obj.getCatalogOperation() == 3) {
			boolean zdlraNotTarget = obj.getZdlraNotTarget();
			
			// the dropCatalog checkbox is only read when zdlraNotTarget is false
			boolean dropCatalog = false;
			if(!zdlraNotTarget) {
				// The checkbox counts as checked when the parameter is present at all, whatever
				// its value.
				dropCatalog = request.getParameter("dropCatalog")==null ? false : true;
			}
			obj.setDropCatalog(dropCatalog);
		}

		Hashtable errors = new Hashtable();
		if (errors.isEmpty())
			return super.onSubmitForm(pageInfo);
		else { 
			ResourceBundle commonBundle = obj.getCommonMsgBundle();
			errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
			errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
			return errors;
		}
	}

	/**
	 *  Handle go to next page.
	 *  
	 *  Validates the current page and works out which page follows it.
	 * 
	 *  @param  pageInfo     Page information.
	 *  @param  pageNameIdx  Index of the current page.
         * 
	 *  @return              Page name index for next page.
	 */
	protected int onNext(PageInfo pageInfo, int pageNameIdx) throws javax.servlet.ServletException,java.io.IOException {
		// The form is read again so validation sees the latest input; a failure returns the same
		// index and the caller re-renders that page.
		onSubmitForm(pageInfo);
	    
		if (!validatePage(pageInfo, pageNameIdx)) {
			return pageNameIdx;
		}
	    
		HttpServletRequest request = pageInfo.getServletRequest();
		CatalogItemBean obj = (CatalogItemBean) getBean(pageInfo);
	    EMConnection repConn = getRepositoryConnection(pageInfo);
	    if (pageNameIdx == 210) {
			// The host from the repository is set before branching; validatePage uses it for the
			// host check on page 211.
			obj.setHost(obj.getRcvcatTargetHost(repConn));
			if (obj.getRcDiscovered()) {
				obj.setCreateCatalog(true);
	            Help.setHelpTopic(request, "oembkup_cs_add_recovery_catalog_credentials_page");
	            return 211;
			} else {
				obj.setCreateCatalog(false);
				String msg = null;
				// checkCatalogUser results: 2 or 0 give the not-base-catalog-user error, -1 gives
				// the bean's own error, and any other value, such as 1, marks the user as existing
				// and skips page 211 for the review page 213.
				int userType = obj.checkCatalogUser();
				  
				if (userType == 2 || userType == 0) {
					msg = obj.getMsgBundle(pageInfo).getString("NOT_BASE_CATALOG_USER_ERROR");
					setRequestErrors(pageInfo, obj.getCommonMsgBundle().getString("ERROR"), msg, msg);
					return 210;
				}
				else if (userType == -1) {
					msg = obj.getErrMsg();
					setRequestErrors(pageInfo, obj.getErrTitle(), msg, msg);
					return 210;
	            }
				else {
					obj.setRcvcatUserAlreadyExist(true);
		            Help.setHelpTopic(request, "oembkup_cs_add_recovery_catalog_review_page");
		            return 213;
				}
			}
		} else if (pageNameIdx == 211) {
			// Leaving the credentials page marks the recovery catalog as used.
			obj.setUseRC(true);
			int operationType = obj.getCatalogOperation();
			
			// For a discovered catalog on add or edit, whether the catalog user already exists is
			// recorded from its connection test.
			if (obj.getRcDiscovered() && (operationType == 0 || operationType == 1)) {
				if (obj.verifyRcvcatUserAlreadyExists(repConn, obj.getRcUsername(), obj.getRcPassword(), obj.getRcRole())) {
					obj.setRcvcatUserAlreadyExist(true);
				} else {
					obj.setRcvcatUserAlreadyExist(false);
				}
			}

			// Editing shows an information message about grants on the review page, with an empty
			// URL table.
			if (operationType == 1) {
				Hashtable info = new Hashtable();
				Hashtable infoUrls = new Hashtable();
				
				info.put("titleText", obj.getCommonMsgBundle().getString("INFORMATION"));
				info.put("mainText", obj.getMsgBundle(pageInfo).getString("RC_CREDS_GRANT_INFO"));
				request.setAttribute("messageType", "info");
				request.setAttribute("msgBox", info);
				request.setAttribute("msgUrls", infoUrls);
			}
		    Help.setHelpTopic(request, "oembkup_cs_add_recovery_catalog_review_page");
			return 213;
		} else {
			// Any other page index is returned unchanged, so the wizard stays put.
			return pageNameIdx;
		}
	}

  /**
   *  Handle go to a page.
   * 
   *  Request parameters:
   *  source - "tableNav", "dataSource" or the name of a source object
   *  value - the target page sequence or row
   *  pageSeq - the current page sequence
   *  pageName - the target pageName
   * 
   *  <p>
   *  @param  pageInfo      Page information.
   *  @return String     	  Target page name.
   */
protected String handleGoto(PageInfo pageInfo) throws
          ServletException, IOException {

    // The form is saved and onGoto runs before the navigation parameters are read.
    HttpServletRequest request = pageInfo.getServletRequest();

    // submit the input data
    onSubmitForm(pageInfo);

    // go to the target page
    onGoto(pageInfo);

    DBJobObject bean= (DBJobObject)getBean(pageInfo);

    if (m_logger.isDebugEnabled())
      m_logger.debug("CatalogItemController.handleGoto");

    try{
      String source = request.getParameter("source");
      String value = request.getParameter("value");
      // A missing or empty source is treated as a table data source; value is a 1-based row, so
      // "11" makes row index 10 the first visible, and a null source object returns null.
      if ((source == null) || source.equals("")) {
        Object sourceObject = getSourceObject(pageInfo,source);
        if (sourceObject == null)
          return null;
        TableUIDataSource tableUIDataSource = (TableUIDataSource)sourceObject;
        if ((value != null) && !value.equals("")) {
          int rowIndex= Integer.parseInt(value)-1;
          tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
        }
        return DBJobParams.pageNames[getPageNameIndex(pageInfo)];

      } else if (source.equals("tableNav")) {
        // Table navigation compares the requested sequence with both the bean's and the request's
        // sequence and moves at most one step: forward through handleNext when beyond both, back
        // through handlePrev when below the bean's.
        int currSeqFromBean=getPageSequence(pageInfo);
        String seq=request.getParameter("pageSeq");
        int currSeqFromRequest;
        // Without a pageSeq parameter the bean's sequence stands in for the request's.
        if (seq != null)
          currSeqFromRequest = Integer.valueOf(request.getParameter("pageSeq")).intValue();
        else
          currSeqFromRequest = currSeqFromBean;

        int newIntValue = Integer.parseInt(value);

        // For example, with bean and request sequences of 2, value 3 calls handleNext, value 1
        // calls handlePrev, which pops one history entry, and value 2 redisplays the page.
        if ( currSeqFromBean == newIntValue || currSeqFromRequest == newIntValue )
          return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        else if (newIntValue > currSeqFromRequest) {
          if (newIntValue > currSeqFromBean)
            return handleNext(pageInfo);
          else
            return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
        } else if (newIntValue < currSeqFromBean)
          return handlePrev(pageInfo);
        else
          return DBJobParams.pageNames[getPageNameIndex(pageInfo)];
      } else if (source.equals("dataSource")) {
        String page = request.getParameter("pageName");
        // For the user selection page 214 the value pages the bean's user data source, again
        // 1-based; any other page name falls through to null.
        if (page.equals(DBJobParams.pageNames[214])) {
          CatalogItemBean obj= (CatalogItemBean)getBean(pageInfo);
          SelectUserDS ds = obj.getDataSource();
          if ((value != null) && !value.equals("")) {
            int rowIndex= Integer.parseInt(value)-1;
            ds.setIndexOfFirstVisibleRow(rowIndex);
          }
          return page;
        }
      }
    }catch(Exception e) {
      e.printStackTrace();
      throw new ServletException(e.toString());
    }
    return null;
  }	  

  /**
   *  Handle go to next page. 
   * 	
   *  <p>
   *  @param  pageInfo      Page information.
   *  @return String        Jsp page name.
   */
protected String handleNext(PageInfo pageInfo) throws
          ServletException, IOException {
	  DBJobObject bean= (DBJobObject)getBean(pageInfo);
	  
	  // The history list lives on the bean, so resetBean discards it along with the bean.
	  ArrayList prevPageIndices = bean.prevPageIndices;

	  int currPageNameIdx=getPageNameIndex(pageInfo);
	  int currPageSeq=getPageSequence(pageInfo);

	  int nextPageNameIdx = onNext(pageInfo, currPageNameIdx);
	  
	  // History grows only when onNext moves, so a failed validation leaves it unchanged; for
	  // example sequence 1 on page 210 moving to 211 pushes (1, 210) and sets sequence 2.
	  if (nextPageNameIdx != currPageNameIdx) {
	    //insert current info into ArrayList
	    prevPageIndices.add(new DBJobPageInfo(currPageSeq,currPageNameIdx));
	    
	    //increment page sequence
	    int nextPageSeq = getPageSequence(pageInfo);
	    nextPageSeq++;
	    setPageSequence(pageInfo,nextPageSeq);
	    
	    //set the current page name index
	    setPageNameIndex(pageInfo,nextPageNameIdx);
	  }
	  
	  return DBJobParams.pageNames[nextPageNameIdx];
  }

  /**
   *  Handle go to previous page.
   * 
   *  <p>
   *  @param  pageInfo      Page information.
   *  @return String        The name of the page to be visited
   */
protected String handlePrev(PageInfo pageInfo) throws
          ServletException, IOException {
	  DBJobObject bean= (DBJobObject)getBean(pageInfo);

	  ArrayList prevPageIndices = bean.prevPageIndices;
	  int numItems = prevPageIndices.size();

	  // Pops the most recent entry; with an empty history ArrayList.remove(-1) throws
	  // IndexOutOfBoundsException.
	  DBJobPageInfo jobPageInfo = (DBJobPageInfo)prevPageIndices.remove(prevPageIndices.size()-1);
	  int prevSeq = jobPageInfo.getPageSeq();
	  int prevPageNameIdx = jobPageInfo.getPageIndex();

	  //reset the page sequence
	  setPageSequence(pageInfo,prevSeq);
	  //set the current page name index
	  setPageNameIndex(pageInfo,prevPageNameIdx);
    
	  return DBJobParams.pageNames[prevPageNameIdx];
  }

  protected int getPageSequence(PageInfo pageInfo) {
	  DBJobObject bean = (DBJobObject)getBean(pageInfo);
	  // The sequence is held on the bean, so it restarts with each new bean.
	  return bean.getPageSequence();
  }
   
  protected void setPageSequence(PageInfo pageInfo, int pageSeq) {
	  DBJobObject bean = (DBJobObject)getBean(pageInfo);
	  bean.setPageSequence(pageSeq);
  }
	  
	  
  protected int getPageNameIndex(PageInfo pageInfo) {
	  // The index is held in the controller cache as a string, not on the bean, so resetBean
	  // leaves it in place; -1 means none has been recorded.
	  String pageNameIdx = (String)getCachedObject(pageInfo, "pageNameIndex");
	  if(pageNameIdx == null) {
	    return -1;
	  }
      
	  return Integer.parseInt(pageNameIdx);
  }

  protected void setPageNameIndex(PageInfo pageInfo, int pageNameIdx) {
	  // Stored as a decimal string, for example 211 as "211", and parsed back by getPageNameIndex.
	  setCachedObject(pageInfo, "pageNameIndex", Integer.toString(pageNameIdx));
  }
    
  protected void resetPageSequence(PageInfo pageInfo) {
	  // Sequences start at 1.
	  setPageSequence(pageInfo,1);
  }
     
   /**
    * 	Handle FINISH of a wizard. 
    *  
    *  <p>
    *   @param  pageInfo      Page information.
    *   @return String        Jsp page name
    */
   protected String handleFinish(PageInfo pageInfo) throws
           ServletException, IOException {
	   onSubmitForm(pageInfo);

	   DBJobObject obj = (DBJobObject)getBean(pageInfo);
	   int maxPageSeq = obj.getMaxPageSequence();
	   
	   // When not on the last step the wizard advances once, then the sequence is forced to the
	   // maximum whether or not onNext moved.
	   if (maxPageSeq != getPageSequence(pageInfo)) {
	     handleNext(pageInfo);
	     
	     //set the page sequence to the max page sequence
	     setPageSequence(pageInfo,maxPageSeq);
	   }
	   
	   // Null is returned, leaving any forward to other code.
	   return null;
   }
     

   protected void clearPrevPageIndices(PageInfo pageInfo) {
	   DBJobObject bean = (DBJobObject)getBean(pageInfo);
	   // Clears the history on the bean, so handlePrev has nothing to return to afterwards.
	   bean.prevPageIndices.clear();
   }
   
   protected void addPageIntoPrevPageIndices(PageInfo pageInfo, int pageSeq, int pageIndex) {
	   addPageIntoPrevPageIndices(pageInfo,new DBJobPageInfo(pageSeq,pageIndex));
   }

   protected void addPageIntoPrevPageIndices(PageInfo pageInfo, DBJobPageInfo p) {
	   DBJobObject bean = (DBJobObject)getBean(pageInfo);
	   // Appends to the bean's history, which handlePrev pops from the end.
	   bean.prevPageIndices.add(p);
	   return;
   }
 	 
   protected void jumpToNextNStep(PageInfo pageInfo, int n) {
     int pageSeq = getPageSequence(pageInfo);
     // Shifts the sequence by n without changing the page index or history; a negative n moves it
     // back.
     pageSeq = pageSeq + n;
     setPageSequence(pageInfo,pageSeq);
   }
  
	protected EMConnection getPrivateRepConnection(PageInfo pageInfo) {
	  ConnectionService connSrv =  (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
	                                                                         ConnectionService.class.getName());
	    EMConnection conn = null;
	    try {
	      // The private connection comes from the servlet context's ConnectionService; a
	      // SQLException is printed and null is returned.
	      conn = (EMConnection)connSrv.getPrivateConnection(pageInfo.getServletRequest());
	    }catch(SQLException e) {
	      e.printStackTrace();
	    }
	    return conn;
	  }
 
	protected String removeLeadingZeroInVersion(String str) {
		StringBuffer newStr = new StringBuffer();
		StringTokenizer tokens = null;
		String dbVersion;
		int index;
		int num;
		
		// Null input gives null.
		if (str == null) { return null; }
		
		tokens = new StringTokenizer(str, DB_VERSION_DELIMINATOR);
		if (tokens != null) {
			while(tokens.hasMoreTokens()) {
				// Each part is parsed as an int, which drops leading zeros; a non-numeric part
				// throws NumberFormatException, and empty parts such as in "10..2" are skipped by
				// StringTokenizer.
				num = Integer.parseInt(tokens.nextToken());
				newStr.append((Integer.toString(num))).append(DB_VERSION_DELIMINATOR);
			}
		}

		dbVersion = newStr.toString();
		if ((index = dbVersion.lastIndexOf(DB_VERSION_DELIMINATOR)) >= 0) {
			return (dbVersion.substring(0, (dbVersion.length() - 1)));
		} else {
			return dbVersion;
		}
	}
}	// End of class
