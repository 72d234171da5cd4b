/*
 * Drives the wizard that starts up or shuts down instances of a cluster ASM target. The steps run
 * in order: credentials, instance selection, confirmation, then a processing page that refreshes
 * itself until the operation finishes. All state between requests lives in one
 * ClusterAsmChangeStateObject stored in the session under "dbChangeStateObject";
 * getClusterAsmChangeStateObject reuses or replaces it, and most handlers first call
 * saveRequestData to copy the submitted page's fields into it. handleSpecifyASMInstances keeps the
 * instance data source on this controller for handleDoCommand to read. handleRefresh audits the
 * outcome and forwards to the cluster ASM home page with result parameters.
 */
package oracle.sysman.db.adm.osm.clusterasm;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.inst.ChangeStateController;
import oracle.sysman.db.adm.osm.OsmChangeStateController;
import oracle.sysman.db.rsc.inst.ChangeStateMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.db.util.audit.DBAuditUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.changeState.ChangeStateObject;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmInstance;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmChangeStateObject;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;
import oracle.sysman.emo.adm.osm.clusterasm.SpecifyInstancesDataSource;

public class ClusterAsmChangeStateController extends OsmChangeStateController implements OsmConst
{
	/**
	 * Event values posted from the instance page. saveRequestData requires at least one selected
	 * row only for STARTUP and SHUTDOWN, and handleClusterAsmChangeState sets operationOnAll to
	 * true only for the two ALL events.
	 */
	public static final String STARTUP = "startupASM";
	public static final String STARTUP_ALL = "startupAllASM";
	public static final String SHUTDOWN = "shutdownASM";
	public static final String SHUTDOWN_ALL = "shutdownAllASM";

	/**
	 * Instance-selection data source taken from the session object in handleSpecifyASMInstances.
	 * It is held on the controller rather than in the session, so handleDoCommand depends on that
	 * handler having set it on this instance first.
	 */
	private SpecifyInstancesDataSource m_specifyInstancesDS;

	/**
	 * Binds the host and database credential beans to the page segments named
	 * "changeStateHostCreds" and "changeStateDbCreds". A credential exception is only logged,
	 * which leaves the segments without beans.
	 */
	protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
	{
		try
		{			
			String event = request.getParameter("event");
			// A start event discards the cached credential beans and the session object, so a new
			// operation never inherits state from an earlier one.
			if ( this.isStartChangeState(event) )
			{
				HttpSession session = request.getSession();
				removeCredsBeans(request);
				session.removeAttribute("dbChangeStateObject");
			}
			PageSegmentContext[] pscs = this.getPageSegmentContexts(request);
			if (pscs == null)
			{
				return;
			}

			ChangeStateObject obj = (ChangeStateObject) request.getSession().getAttribute
				("dbChangeStateObject");
			
			// A fresh object created here is not stored in the session;
			// getClusterAsmChangeStateObject does that when a handler later asks for the bean.
			if ( obj == null || !( obj instanceof ClusterAsmChangeStateObject ) )
			{
				obj = new ClusterAsmChangeStateObject();
			}
			for (int i = 0; i < pscs.length; i++)
			{
				String name = pscs[i].getPageSegmentInstanceName();
				if ("changeStateHostCreds".equals(name))
				{
					pscs[i].setPageSegmentBean(obj.getHostCredsBean(request));
				}
				else if ("changeStateDbCreds".equals(name))
				{
					pscs[i].setPageSegmentBean(obj.getDbCredsBean(request));
				}
			}
		}
		catch (EMCredentialException e)
		{
			m_logger.debug("ClusterAsmChangeStateController:populatePageSegmentBeans:", e);
		}
	}

	/**
	 * Only shows the credentials page; nothing is validated or changed at this step.
	 */
	protected String handleChangeDBState(PageInfo pageInfo)
		throws javax.servlet.ServletException, java.io.IOException
	{
		return getCredentialsPage(pageInfo);
	}
	
	/**
	 * Validates the credentials page first; on failure the credentials page is shown again with
	 * errors already on the request. Otherwise it loads the target's member instances from the
	 * repository into the object's data source and shows the instance-selection page.
	 */
	protected String handleSpecifyASMInstances(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ClusterAsmChangeStateObject object = (ClusterAsmChangeStateObject)getBean(pageInfo);
		
		if (!saveRequestData(pageInfo)) {
			return getCredentialsPage(pageInfo);
		}
		
		ArrayList<OsmInstance> asms = null;
		
		try {
			asms = ClusterAsmUtil.fetchMemberInstances(ClusterAsmUtil.getRepositoryConnection(pageInfo), request.getParameter("target"));
		} catch (SQLException e) {
			// On a SQL error asms stays null, and that null is still handed to setASMInstances
			// below.
			e.printStackTrace();
		}
		
		if ( object != null )
		{
			// Cached on the controller so that handleDoCommand can later resolve which instance
			// names the operation applies to.
			m_specifyInstancesDS = object.getSpecifyInstancesDS();
			m_specifyInstancesDS.setASMInstances(asms);
			m_specifyInstancesDS.initialize();
		}
		Help.setHelpTopic(pageInfo.getServletRequest(), "rac_cs_cluster_asm_specify_instances_start_shut");
		return "/database/osm/specifyASMInstances";
	}

	/**
	 * Reached through the processing page's refresh URL. While the operation is still running, the
	 * processing page is rendered again. Once it is done, the outcome is audited, message type,
	 * title and text are cached, and the request is forwarded to the cluster ASM home page.
	 * Returns null because the page forward replaces a normal page result.
	 */
	public String handleRefresh(PageInfo pageInfo)
			throws javax.servlet.ServletException, java.io.IOException

	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ClusterAsmChangeStateObject changeStateObject = (ClusterAsmChangeStateObject)this.getChangeStateObject(pageInfo);
		if (changeStateObject != null && !changeStateObject.processingDone())
		{
			return this.getProcessingPage(pageInfo);
		}

		ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), NLSUtil.getClientLocale(request));
		ResourceBundle osmRb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), NLSUtil.getClientLocale(request));
		// Results are cached under ChangeStateController's class name rather than this class's
		// name.
		this.setCachedObject(pageInfo, ChangeStateController.class.getName(), "stateChange", "true");
		
		String msgType = null;
		
		if (changeStateObject.isError())
		{
			DBAuditUtil.auditLog(request, changeStateObject.getTargetName(), changeStateObject.getTargetType(), changeStateObject.getDbUserName(), changeStateObject.getDbUserRole(), changeStateObject.getToState(), "FAILURE", new Exception(changeStateObject.getResult()));
			this.setCachedObject(pageInfo, ChangeStateController.class.getName(), "stateChangeMessageType", "error");
			this.setCachedObject(pageInfo, ChangeStateController.class.getName(), "stateChangeMessage", rb.getString("ERROR_MESSAGE_TITLE"));
			
			// A failed start uses the recovery text and type CS_RECOVERY; a failed shutdown uses
			// the generic error text and CS_ERROR. For example, toState "shutdown" with isError
			// true produces msgType CS_ERROR.
			if ( changeStateObject.getToState().equals("start"))
			{
				this.setCachedObject(pageInfo, ChangeStateController.class.getName(), "stateChangeText", osmRb.getString("CASM_ERROR_MESSAGE_TEXT_RECOVERY"));
				msgType = "CS_RECOVERY";
			}
			else
			{
				this.setCachedObject(pageInfo, ChangeStateController.class.getName(), "stateChangeText", rb.getString("ERROR_MESSAGE_TEXT"));
				msgType = "CS_ERROR";
			}
		}
		else
		{
			DBAuditUtil.auditLog(request, changeStateObject.getTargetName(), changeStateObject.getTargetType(), changeStateObject.getDbUserName(), changeStateObject.getDbUserRole(), changeStateObject.getToState(), "SUCCESS", null);
			this.setCachedObject(pageInfo, ChangeStateController.class.getName(), "stateChangeMessageType", "info");
			this.setCachedObject(pageInfo, ChangeStateController.class.getName(), "stateChangeMessage", rb.getString("UPDATE_MESSAGE_TITLE"));
			this.setCachedObject(pageInfo, ChangeStateController.class.getName(), "stateChangeText", osmRb.getString("CASM_CHANGE_STATE_SUCCESS"));
			msgType = "CS_SUCCESS";
		}

		this.setPageForward(pageInfo, new PageForward(
				this.getClusterAsmHomeUrlWithResults(pageInfo, msgType)
				, true));
		
		// Credential beans are dropped once the outcome is recorded, so the next operation asks
		// for credentials again.
		removeCredsBeans(request);

		return null;
	}		

	/**
	 * Validates the instance page; on failure that page is shown again. The startup and shutdown
	 * modes are reset to OPEN and NORMAL on every pass, so options picked earlier on the
	 * confirmation page are discarded until it posts them again. The event sets the target state
	 * and scope; for example, shutdownAllASM gives toState "shutdown", operationOnAll true and the
	 * SHUTDOWN_ALL confirmation text. An unrecognised event leaves confirmMsg null and toState
	 * unchanged.
	 */
	protected String handleClusterAsmChangeState(PageInfo pageInfo)
	{
		if (!saveRequestData(pageInfo))
		{
			return "/database/osm/specifyASMInstances";
		}
		
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = request.getParameter("event");
		ClusterAsmChangeStateObject object = (ClusterAsmChangeStateObject)this.getChangeStateObject(pageInfo);

		String confirmMsg = null;
		ResourceBundle osmRb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), NLSUtil.getClientLocale(request));

		object.setStartupMode("OPEN");
		object.setShutdownMode("NORMAL");
		
		if (STARTUP.equals(event))
		{
			object.setToState("start");
			object.setOperationOnAll(false);
			confirmMsg = osmRb.getString("CASM_CONFIRM_MESSAGE_STARTUP");
		}

		if (SHUTDOWN.equals(event))
		{
			object.setToState("shutdown");
			object.setOperationOnAll(false);
			confirmMsg = osmRb.getString("CASM_CONFIRM_MESSAGE_SHUTDOWN");
		}

		if (STARTUP_ALL.equals(event))
		{
			object.setToState("start");
			object.setOperationOnAll(true);
			confirmMsg = osmRb.getString("CASM_CONFIRM_MESSAGE_STARTUP_ALL");
		}
		
		if (SHUTDOWN_ALL.equals(event))
		{
			object.setToState("shutdown");
			object.setOperationOnAll(true);
			confirmMsg = osmRb.getString("CASM_CONFIRM_MESSAGE_SHUTDOWN_ALL");
		}

		// Read back by setRequestAttributes when the confirmation page is rendered.
		this.setCachedObject(pageInfo, "confirmMsg", confirmMsg);
		
		return getConfirmationPage(pageInfo);
	}
	
	/**
	 * Runs when the confirmation page is submitted. saveRequestData stores the force and mode
	 * options first; on failure the submitted page is shown again. The cluster home and OS are
	 * then looked up, the chosen instances are mapped to node names, the agent URL is set, and the
	 * operation is started. The processing page is returned.
	 */
	protected String handleDoCommand(PageInfo pageInfo) 
	{
		ClusterAsmChangeStateObject object = (ClusterAsmChangeStateObject)this.getChangeStateObject(pageInfo);		

		EMConnection repConnection = null;
		
		if (!this.saveRequestData(pageInfo))
		{
			return pageInfo.getServletRequest().getParameter("pageName");
		}

		try {
			repConnection = ClusterAsmUtil.getRepositoryConnection(pageInfo);
			// The cluster home is the target's "OracleHome" property in the repository. A SQL
			// error here adds a generic error and returns the user to the submitted page before
			// anything is started.
			object.setClusterHome(ClusterAsmUtil.getTargetPropertyFromTargetName(repConnection, object.getTargetName(), "OracleHome"));
			object.setTargetOS(ClusterAsmUtil.getTargetOS(repConnection, object.getTargetName(), object.getTargetType()));
		} catch (SQLException e) {
			m_logger.debug("ClusterAsmChangeStateController:handleDoCommand:", e);
			ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
			Hashtable<String, String> repErrors = new Hashtable<String, String>();
			repErrors.put(rb.getString("ERROR_MESSAGE_TITLE"), rb.getString("ERROR_MESSAGE_TEXT"));
			ClusterAsmUtil.addValidationErrorsToRequest(repErrors, pageInfo);
			return pageInfo.getServletRequest().getParameter("pageName");
		}
		
		// The operationOnAll flag, set from the event, is passed to the data source to choose
		// which instance names come back. For STARTUP and SHUTDOWN, saveRequestData stored the
		// selected rows on it.
		ArrayList<String> targetNames = m_specifyInstancesDS.getInstanceNames(object.isOperationOnAll());
		
		// Without a connection service, repConnection is null here and is still passed on.
		object.setNodeNames(ClusterAsmUtil.getNodeNames(repConnection, targetNames));
		
		Hashtable errors = new Hashtable();
		setEMDUrl(pageInfo, errors);
		
		// Starts the operation; handleRefresh later polls processingDone on this same session
		// object.
		object.handleChangeState();

		return getProcessingPage(pageInfo);
	}

	/**
	 * Saves the current fields and, only if they pass validation, toggles the advanced options on
	 * the object. The submitted page is shown again in either case.
	 */
	protected String handleShowHideOption(PageInfo pageInfo)
	{
		if (this.saveRequestData(pageInfo))
		{
			ClusterAsmChangeStateObject object = (ClusterAsmChangeStateObject)this.getChangeStateObject(pageInfo);
			object.setShowHideOption(pageInfo);
		}

		return pageInfo.getServletRequest().getParameter("pageName");
	}
	
	/**
	 * Builds this controller's URL, plus variants carrying the specifyASMInstances and refresh
	 * events. It then sets only the attributes the page being rendered needs. On the confirmation
	 * page, commandURL posts back to this controller, backURL returns to instance selection, and
	 * confirmMsg comes from the value cached by handleClusterAsmChangeState.
	 */
	protected void setRequestAttributes(PageInfo pageInfo)
	{
		super.setRequestAttributes(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		ClusterAsmChangeStateObject clusterAsmObj = (ClusterAsmChangeStateObject)getBean(pageInfo);

		request.setAttribute("dbChangeStateObject", clusterAsmObj);

		String  defaultControllerPath = request.getContextPath() + "/console/database/osm/clusterasm/clusterAsmChangeState";
		String  pageControllerURL =  URLUtil.getURL(defaultControllerPath, pageInfo.getProperties());

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("event",  "specifyASMInstances");
		String  specifyInstancesUrl = OsmUtil.getURL(defaultControllerPath, pageInfo.getProperties(), params);

        params = new HashMap<String, String>();
        params.put("event", "refresh");
        String  refreshUrl = OsmUtil.getURL(defaultControllerPath, pageInfo.getProperties(), params);

		String pageName = pageInfo.getFileName();

		if ( "/database/osm/specifyASMInstances".equals(pageName) )
		{
			request.setAttribute("specifyASMInstancesPath", specifyInstancesUrl);
			request.setAttribute("returnUrl", clusterAsmObj.getCancelUrl() );;
		}
		else if ( "/database/osm/clusterAsmProcessing".equals(pageName) )
		{
			request.setAttribute("defaultUrl", refreshUrl );
			request.setAttribute("activityHeader", clusterAsmObj.getActivityHeader() );
		}
		else if ( "/database/osm/osmConfirmation".equals(pageName) )
		{
			request.setAttribute("confirmationIcon", request.getContextPath() + "/images/confirmation.gif");
			request.setAttribute("confirmMsg", (String)getCachedObject(pageInfo, "confirmMsg"));
			request.setAttribute("optionChoice", "clusterAsmChangeState");
			request.setAttribute("showSQL", "false");
			request.setAttribute("advancedOptionsAvailable", "false");
			request.setAttribute("commandURL", pageControllerURL);
			request.setAttribute("backURL", specifyInstancesUrl);
			request.setAttribute("OsmObjectBundle", new BundleDataObject(NLSUtil.getBundle(OsmObjectMsg.class.getName(), request )));
		}
	}
	

	/**
	 * Both this and getBean resolve to the same session object through
	 * getClusterAsmChangeStateObject.
	 */
	protected ChangeStateObject getChangeStateObject(PageInfo pageInfo) 
	{
		return this.getClusterAsmChangeStateObject(pageInfo);
	}

	protected Object getBean(PageInfo pageInfo) 
	{
		return this.getClusterAsmChangeStateObject(pageInfo);
	}
	
	/**
	 * Builds the breadcrumb from the tab links, then a link to the cluster ASM home labelled with
	 * the localized type and the target name. The current page header is added last as a link with
	 * no destination.
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo)
	{
		ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
		
		Vector<Link> links = new Vector<Link>();
		DBObjectLinkFactory.addTabsInfo(pageInfo, links);
		
		ClusterAsmChangeStateObject obj = (ClusterAsmChangeStateObject)this.getBean(pageInfo);
				
		if (obj == null) 
		{
			return null;
		}

		String targetName = obj.getTargetName();
		
		Link tmplink = new Link();
		tmplink.setName("casm");
		tmplink.setText(rb.getString("CASM_TARGET_TYPE") + ": " + targetName);
		tmplink.setDestination(getClusterAsmHomeUrl(pageInfo));
		links.addElement(tmplink);
		tmplink = new Link();
		String pageHeader = getPageHeader(pageInfo);
		tmplink.setName(pageHeader);
		tmplink.setText(pageHeader);
		links.addElement(tmplink);		

	
		Link[] path = new Link[links.size()];
		links.copyInto(path);
		return path;
	}

	public String getConfirmationPage(PageInfo pageInfo)	
	{
		return "/database/osm/osmConfirmation";
	}
	
	/**
	 * The superclass result is discarded; this controller always shows the cluster ASM processing
	 * page.
	 */
	public String getProcessingPage(PageInfo pageInfo)
	{
		super.getProcessingPage(pageInfo);
		return "/database/osm/clusterAsmProcessing";
	}	

    /**
     * Sets the agent URL on the change state object if not already set: located through
     * the repository for non-DB-admin users, otherwise taken from the EMD_URL property.
     */
    protected void setEMDUrl(PageInfo p_pageInfo,Hashtable errors)
    {
		HttpServletRequest request = p_pageInfo.getServletRequest();
		String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
		ChangeStateObject object = (ClusterAsmChangeStateObject)this.getChangeStateObject(p_pageInfo);
		
		// Returning early keeps the first URL set on the session object, so the lookup runs at
		// most once per object.
		if ( object.getEMDUrl() != null ) 
		{
			return;
		}

		EMConnection repositoryConnection = null;

		try 
		{
			// Create a connection to the repository
			repositoryConnection = ClusterAsmUtil.getRepositoryConnection(p_pageInfo);
		} catch (Exception e) {
			// A failed connection is only printed; the null connection then skips the locator and
			// leads to the configured EMD_URL fallback.
			e.printStackTrace();
		}

		// DB-admin-only users get no located agent URL
		if (repositoryConnection != null && !LoginUtil.isDBAdminOnly(p_pageInfo.getServletContext(), request))
		{
			String emdUrl = EMDLocator.locateEMD(p_pageInfo.getServletContext(), request, targetName, targetType);
			object.setEMDUrl(emdUrl);
		}

		// Also covers locateEMD returning null, not just the skipped lookup.
		if (object.getEMDUrl() == null ) 
		{ 
            ServletContext context = p_pageInfo.getServletContext();
            ConfigManager mgr      = ConfigManager.getInstance(context);
			object.setEMDUrl(mgr.getProperty("EMD_URL"));; 
		}

    }	


	/**
	 * Sets up the request with parameters necessary to display link to view last
	 * change state operation results
	 * @param pageInfo
	 * @param targetName
	 * @param targetType
	 */
	public static void setupRequestToViewChangeStateResults(PageInfo pageInfo, String targetName, String targetType)
	{
		// The base class fills the "msgUrls" map first. Its View Details entry, keyed by the
		// localized VIEW_DETAILS text, is then replaced by a URL to this controller. That URL
		// carries the viewLastResults event together with target and type. The map is left alone
		// when it is missing, empty, or has no non-empty View Details URL.
		ChangeStateController.setupRequestToViewChangeStateResults(pageInfo, targetName, targetType);
		HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), NLSUtil.getClientLocale(request));
		Hashtable msgUrls = (Hashtable)request.getAttribute("msgUrls");
		if ( msgUrls != null && !msgUrls.isEmpty() )
		{
			String url = (String)msgUrls.get(rb.getString("VIEW_DETAILS"));
			if ( url != null && url.length()>0 )
			{
				HashMap<String, String> parameter = new HashMap<String, String>();
				parameter.put("target", targetName);
				parameter.put("type", targetType);
				parameter.put("event", "viewLastResults");
				url = URLUtil.getURL(request.getContextPath()+"/console/database/osm/clusterasm/clusterAsmChangeState", parameter);
				msgUrls.put(rb.getString("VIEW_DETAILS"), url);
			}
			request.setAttribute("msgUrls", msgUrls);
		}
	}

	/**
	 * Returns the session's change-state object, replacing it when it does not fit the request. It
	 * is reused when it is a ClusterAsmChangeStateObject and either the target or type parameter
	 * is missing, or both match it. For example, with a session object for target A and type T, a
	 * request for target B without a type reuses it, while target B with type T replaces it. Any
	 * other kind of object in the session is always replaced.
	 */
	private ClusterAsmChangeStateObject getClusterAsmChangeStateObject(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		HttpSession session = request.getSession(true);
		ChangeStateObject obj = (ChangeStateObject)session.getAttribute("dbChangeStateObject");

		ClusterAsmChangeStateObject clusterAsmObj = null;
		String targetName = request.getParameter("target");
		String targetType = request.getParameter("type");
		String currentStatus = request.getParameter("currentStatus");
		String osmVersion = request.getParameter("osmVersion");
		
		/* Reuse the session object if no target is given or it matches the
		 * requested cluster ASM target; otherwise create a new one
		 */
		if	( ( obj instanceof ClusterAsmChangeStateObject )
				&& ( (targetName == null)
						|| ( (targetType == null)			 
								|| (targetName.equals(obj.getTargetName()) && targetType.equals(obj.getTargetType()) && obj instanceof ClusterAsmChangeStateObject)
						   )
					)
			)
		{
			clusterAsmObj = (ClusterAsmChangeStateObject)obj;
		}
		else	
		{
			clusterAsmObj = new ClusterAsmChangeStateObject();
			clusterAsmObj.setTargetName(targetName);
			clusterAsmObj.setTargetType(targetType);
			clusterAsmObj.setCurrStatusInRepository(currentStatus);
			clusterAsmObj.setLocale(NLSUtil.getClientLocale(request));
			clusterAsmObj.setIsClusterAsm(true);
			clusterAsmObj.setOsmVersion(osmVersion);
			clusterAsmObj.setDefaultControllerURL(request.getContextPath() + "/console/database/osm/clusterasm/clusterAsmChangeState");
			clusterAsmObj.setCancelUrl(this.getClusterAsmHomeUrl(pageInfo));

			// The new object is stored under both session attributes, so every reader sees the
			// same instance.
			session.setAttribute("dbChangeStateObject", clusterAsmObj);
			session.setAttribute("mainEmoBean",          clusterAsmObj);
		}

		return clusterAsmObj;		
	}


	/**
	 * Copies fields from the submitted page, chosen by the pageName parameter, into the session
	 * object. It returns true only when no errors were found. Errors found on the instance page
	 * are added through ClusterAsmUtil. A credentials failure puts its own error map in the
	 * "errors" attribute and returns false at once.
	 */
	protected boolean saveRequestData(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		ClusterAsmChangeStateObject object = (ClusterAsmChangeStateObject)this.getBean(pageInfo);

		ResourceBundle osmRb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
		Hashtable<String, String> errors = new Hashtable<String, String>();
		
		if ("/database/instance/changeState/changeState".equals(pageName))
		{
			try
			{
				object.setCredentials(pageInfo);
			}
			catch(EMCredentialException ece)
			{
				ResourceBundle rb = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), NLSUtil.getClientLocale(request));
				errors.put("titleText", rb.getString("ERROR_MESSAGE_TITLE"));
				errors.put("mainText", rb.getString("CREDS_VALIDATION_ERROR"));

				request.setAttribute("errors", errors);
				return false;				
			}			
		}

		if ("/database/osm/specifyASMInstances".equals(pageName))
		{
			String event = request.getParameter("event");
			
			// The ALL events skip the selection check because they do not depend on selected rows.
			if ( STARTUP.equals(event) || SHUTDOWN.equals(event)  )
			{
				ServletRequestDataSet selectDS = new ServletRequestDataSet(request, "specifyInstancesDS");
				int[] selections = SelectionUtils.getSelectedIndices(selectDS);

				if(selections.length > 0)
				{
					object.getSpecifyInstancesDS().setSelected(selections);
				}
				else
				{
					// For example, shutdownASM with no rows selected stores the
					// CASM_SELECT_INSTANCES text under the localized CASM_SHUTDOWN label, and the
					// method returns false.
					String op = STARTUP.equals(event) ? "CASM_STARTUP" : "CASM_SHUTDOWN";
					errors.put(osmRb.getString(op), osmRb.getString("CASM_SELECT_INSTANCES"));
				}
			}
		}

		// Options are read only when the advanced options are shown; otherwise the OPEN and NORMAL
		// defaults set in handleClusterAsmChangeState remain.
		if ("/database/osm/osmConfirmation".equals(pageName) && object.getShowHideOption() )
		{
			if (object.getToStopState())
			{
				String forceOption = request.getParameter("forceOption");
				// Force is true only when the checkbox value is "on" in any letter case; an
				// unchecked box sends no parameter and clears it.
				object.setForce(forceOption !=null && "on".equalsIgnoreCase(forceOption));
				String shutdownMode = request.getParameter("shutdownMode");
				if(shutdownMode !=null ) 
				{
					object.setShutdownMode(shutdownMode);
				}			
			}
			else
			{
				String startupMode = request.getParameter("startupMode");
				if(startupMode != null) 
				{
					object.setStartupMode(startupMode);

				}
			}						
		}

		if (!errors.isEmpty())
		{
			ClusterAsmUtil.addValidationErrorsToRequest(errors, pageInfo);
		}

		return errors.isEmpty();
	}

	/**
	 * Links to the cluster ASM home page, using the target and type from the page properties.
	 */
	private String getClusterAsmHomeUrl(PageInfo pageInfo)
	{
		Map properties = pageInfo.getProperties();

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("target", (String)properties.get("target"));
		parameters.put("type", (String)properties.get("type"));

		return URLUtil.getURL(pageInfo.getServletRequest().getContextPath() + 
				"/faces/db-clusterasm-home", 
				parameters);
	}

	/**
	 * Adds source=changeState and msgType to the home URL. fromState and toState are added only
	 * when they are non-empty, so an object with no recorded current status produces a URL without
	 * fromState.
	 */
	private String getClusterAsmHomeUrlWithResults(PageInfo pageInfo, String msgType)
	{
		ClusterAsmChangeStateObject object = (ClusterAsmChangeStateObject)this.getBean(pageInfo);
		
		Map properties = pageInfo.getProperties();

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("target", (String)properties.get("target"));
		parameters.put("type", (String)properties.get("type"));
		parameters.put("source", "changeState");
		parameters.put("msgType", msgType);
		String fromState = object.getCurrentStatus();
		if ( fromState != null && fromState.length()>0 )
		{
			parameters.put("fromState", fromState);
		}
		String toState = object.getToStateStr();
		if ( toState != null && toState.length()>0 )
		{
			parameters.put("toState", toState);
		}
		return URLUtil.getURL(pageInfo.getServletRequest().getContextPath() +
				"/faces/db-clusterasm-home",
				parameters);
	}	
	
	
}
