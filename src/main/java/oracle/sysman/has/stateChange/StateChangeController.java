/*
 * Drives the clusterware startup, shutdown and node-role-change pages for a cluster target,
 * turning each request's event parameter into a page path or a forward to a progress page. A
 * single StateChangeObject bean, cached under the default bean name, carries the target, the
 * selected nodes, the chosen operation and its results from one request to the next. getBean
 * builds that bean on first use and returns null while a progress page loads it. Each flow goes
 * from the status page to a confirmation page whose finish event is set here, then through
 * credential validation to the operation itself, whose return URL reloads the status page. Most
 * paths that return a JSP first call setRequestAttributes to publish bundles, the bean and any
 * pending message.
 */
package oracle.sysman.has.stateChange;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.ha.HAPageMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.has.HASBaseController;
import oracle.sysman.has.rsc.StateChangeMsg;
import oracle.sysman.has.util.HASConstants;
import oracle.sysman.has.util.HASUtil;

/**
 * This class represents a controller for crsStatus.jsp. The view has been
 * mapped to StateChangeBean (StateChangeObject).
 * 
 */
public class StateChangeController extends HASBaseController
{

	/**
	 * Shared by all instances; debug lines are guarded by isDebugEnabled so their strings are only
	 * built when debug logging is on.
	 */
	private static Log4jLogger s_log = Log4jLogger
			.getInstance("em.has");
	/**
	 * Name of the cluster hosting the repository database, fetched lazily by
	 * getRepDBCluster(PageInfo) and kept for the life of this controller instance; while the
	 * lookup yields null it is repeated on each call.
	 */
	private String m_repDBCluster = null;

	/**
	 * Returns the stored value only; it stays null until the private overload has run at least
	 * once.
	 */
	public String getRepDBCluster()
	{
		return m_repDBCluster;
	}

	private String getRepDBCluster(PageInfo pageInfo)
	{
		if (m_repDBCluster == null)
		{
			m_repDBCluster = HASUtil.getRepDBCluster(getRepConnection(pageInfo));
		}

		return m_repDBCluster;
	}

	/**
	 * Dispatches on the event parameter: the four Startup/Shutdown events open the confirmation
	 * page, their finish variants run the operation, and the three change-role events move through
	 * status, confirmation and execution. Any other event, including none, leaves newPage null.
	 * Event names compare case-sensitively except toggleRimNodes.
	 */
	@Override
	protected String onEvent(PageInfo pageInfo)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("onEvent(): IN");
		HttpServletRequest req = pageInfo.getServletRequest();
		Help.setHelpTopic(req, "rac_cs_startup_shutdown_select_operation");
		final String event = req.getParameter("event");
		String newPage = null;

		if ("Startup".equals(event)
				|| "Shutdown".equals(event)
				|| "StartupAll".equals(event)
				|| "ShutdownAll".equals(event))
		{
			newPage = getStatusChangePage(pageInfo, event);
		}
		else if ("finishStartup".equals(event)
				|| "finishStartupAll".equals(event))
		{
			newPage = onStartOperation(pageInfo, event);
		}
		else if ("finishShutdown".equals(event)
				|| "finishShutdownAll".equals(event))
		{
			newPage = onStopOperation(pageInfo, event);
		}
		// Toggle Rim Nodes
		else if ("toggleRimNodes"
				.equalsIgnoreCase(event))
		{
			newPage = onToggleRimNodes(pageInfo);
		}
		// Change Node Role
		else if ("changeNodeRole".equals(event))
		{
			newPage = onChangeNodeRole(pageInfo, event);
		}
		else if ("continueChangeNodeRole"
				.equals(event))
		{
			newPage = onContinueChangeNodeRole(pageInfo);
		}
		else if ("finishChangeNodeRole"
				.equals(event))
		{
			newPage = onFinishChangeNodeRole(pageInfo, event);
		}

		return newPage;
	}

	/**
	 * Builds the breadcrumb from the basic navigation links plus one link back to the cluster home
	 * page, whose text names the current page and mode. Returns null when the target parameter is
	 * missing or empty.
	 */
	@Override
	public Link[] getNavigatorPath(PageInfo pageInfo)
	{
		Vector<Link> links = new Vector<Link>();
		setBasicNavigation(pageInfo, links);
		String fileName = pageInfo.getFileName();
		HttpServletRequest request = pageInfo.getServletRequest();

		boolean isChangeNodeRoleMode = false;

		StateChangeObject bean = (StateChangeObject) getCachedObject(
				pageInfo, getDefaultBeanName(pageInfo));

		// Before the bean exists the mode can only come from the request; afterLoginEvent wins
		// over event so that a return from the login page keeps the mode of the original request.
		if (bean == null)
		{
			/*
			 * When the request parameter beginning with "after" exists, it
			 * means we are returning from Login page.
			 */
			String event = request
					.getParameter("afterLoginEvent");

			if (!ClusterUtil.isValidStringValue(event))
			{
				event = request.getParameter("event");
			}

			if ("changeNodeRole"
					.equalsIgnoreCase(event))
			{
				isChangeNodeRoleMode = true;
			}
		}
		else
		{
			isChangeNodeRoleMode = bean.isChangeRoleMode();
		}

		String target = request.getParameter("target");

		if (target != null && !(target.equals("")))
		{
			// Link names take the form type:target, for example cluster:rac1 for target rac1.
			String type = "cluster";

			ResourceBundle sc = getSCBundle(pageInfo);

			Link tmpLink = new Link();
			tmpLink.setName(type + ":" + target);
			tmpLink.setDestination(getClusterHomePage(pageInfo));

			// The file name picks the label; an unknown page gets empty text but the link is still
			// added.
			if (fileName.equalsIgnoreCase("/has/credentials.jsp"))
			{

				if (isChangeNodeRoleMode)
				{
					tmpLink.setText(getHASBundle(pageInfo).getString(
							"CHANGE_NODE_ROLE"));
				}
				else
				{
					ResourceBundle haPg = NLSUtil.getBundle(HAPageMsg.class
							.getName(), pageInfo.getServletRequest());
					tmpLink.setText(haPg
							.getString("STARTUP_SHUTDOWN"));
				}
			}
			else if (fileName.equalsIgnoreCase("/has/statechange/crsStatus.jsp"))
			{
				tmpLink.setText(sc
						.getString(isChangeNodeRoleMode ? "CRS_CHANGE_NODE_ROLE_HEADER"
								: "CRS_STATE_CHANGE_HEADER"));
			}
			else if (fileName.equalsIgnoreCase("/has/confirmationPage.jsp"))
			{
				tmpLink.setText(sc
						.getString(isChangeNodeRoleMode ? "CONFIRM_CHANGE_NODE_ROLE_HEADER"
								: "CONFIRM_STARTSHUT_HEADER"));
			}
			else
			{
				tmpLink.setText("");
			}

			links.addElement(tmpLink);
			Link[] path = new Link[links.size()];
			links.copyInto(path);

			return path;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Resumes after login: only changeNodeRole resumes that flow, and any other event falls back
	 * to the status page. A doLoad event clears the saved rim-nodes checkbox state so a bean built
	 * afterwards does not restore it.
	 */
	@Override
	protected String handleOperationAfterLogin(PageInfo pageInfo,
			String event)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("handleOperationAfterLogin(): event=" + event);

		HttpServletRequest request = pageInfo.getServletRequest();
		String onLoadEvent = request.getParameter("event");

		if ("doLoad"
				.equalsIgnoreCase(onLoadEvent))
		{
			removeCachedObject(pageInfo, "SHOW_RIM_NODES_STATE");
		}

		if ("changeNodeRole".equals(event))
		{
			return onChangeNodeRole(pageInfo, event);
		}
		else
		{
			return getDefaultPage(pageInfo);
		}
	}

	/**
	 * Returns the status page path, or null when getBean has just queued the loading progress page
	 * and set a page forward instead. With a cached bean it refreshes the bean's time stamp and
	 * points the cancel URL at the cluster home page.
	 */
	@Override
	protected String getDefaultPage(PageInfo pageInfo)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("getDefaultPage(): IN");
		StateChangeObject obj = (StateChangeObject) getBean(pageInfo);
		if (obj == null)
		{
			return null;
		}
		obj.setRefreshTime();
		setRequestAttributes(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();
		request.setAttribute("cancelURL", getClusterHomePage(pageInfo));
		Help.setHelpTopic(request, "rac_cs_startup_shutdown_select_operation");

		return getDefaultPage();
	}

	@Override
	protected String getDefaultPage()
	{
		return "/has/statechange/crsStatus.jsp";
	}

	@Override
	protected Object getBean(PageInfo pageInfo)
	{
		return getBean(pageInfo, null);
	}

	/**
	 * If returnEvent is null, it will default to onLoad event of Status Page
	 */
	protected Object getBean(PageInfo pageInfo, String returnEvent)
	{
		// On a cache hit the stored bean is returned as is and the request parameters are ignored.
		// On a miss the bean is built from target, type and isRepDown, picks up any cached host
		// credentials and rim-nodes state, is cached and initialized, and a progress page running
		// initStateChangeList is queued; null is then returned so callers know a forward is
		// pending.
		StateChangeObject obj = null;
		HttpServletRequest request = pageInfo.getServletRequest();

		obj = (StateChangeObject) getCachedObject(pageInfo,
				getDefaultBeanName(pageInfo));

		if (obj == null)
		{
			if (s_log.isDebugEnabled())
				s_log.debug("getBean(): Initializing bean: "
						+ getDefaultBeanName(pageInfo));

			ResourceBundle scBundle = getSCBundle(pageInfo);
			obj = new StateChangeObject(pageInfo, scBundle);

			String target_name = request.getParameter("target");
			obj.setTargetName(target_name);

			String target_type = request.getParameter("type");
			obj.setTargetType(target_type);

			String isRepDown = request.getParameter("isRepDown");
			obj.setRepStatus(isRepDown);

			EMCredentialReference hostCredsRef = (EMCredentialReference) getCachedObject(
					pageInfo, getHostCredsRefName(pageInfo));
			if (hostCredsRef != null)
			{
				obj.setHostCredsRef(hostCredsRef);
			}

			EMCredsSegmentBean hostCreds = (EMCredsSegmentBean) getCachedObject(
					pageInfo, getHostCredsBeanName(pageInfo));
			if (hostCreds != null)
			{
				obj.setHostCredsBean(hostCreds);
			}

			// Only a changeNodeRole return event switches a new bean into change-role mode; the
			// mode is fixed at creation, since cache hits skip this code.
			if ("changeNodeRole".equals(returnEvent))
			{
				obj.setUiMode(StateChangeObject.UIMode.CHANGE_NODE_ROLE);
			}
			Boolean b = (Boolean) getCachedObject(pageInfo,
					"SHOW_RIM_NODES_STATE");
			if (b != null)
			{
				obj.setShowRimNodes(b.booleanValue()); // restore the state of
				// show rim nodes
				// checkbox
			}

			// Cached before initialization and before the progress page is built, so the request
			// that comes back from the progress page finds this bean instead of building another.
			setCachedObject(pageInfo, getDefaultBeanName(pageInfo), obj);

			obj.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));
			obj.initialize(obj.getPrivateRepConn(), pageInfo);
			String stepKey = "";
			String headerKey = "";
			String msgKey = "";

			// The mode set above chooses which labels the loading progress page shows.
			if (obj.isChangeRoleMode())
			{
				stepKey = scBundle
						.getString("LOAD_CHANGE_NODE_ROLE_PP_STEP");
				headerKey = scBundle
						.getString("LOAD_CHANGE_NODE_ROLE_PP_HEADER");
				msgKey = scBundle
						.getString("LOAD_CHANGE_NODE_ROLE_PP_MSG");
			}
			else
			{
				stepKey = scBundle.getString("LOAD_PP_STEP");
				headerKey = scBundle.getString("LOAD_PP_HEADER");
				msgKey = scBundle.getString("LOAD_PP_MSG");
			}

			ProcessBean pb = new ProcessBean();
			pb.setProcessingObject(obj);
			pb.addStep("initStateChangeList", stepKey);
			pb.setPageHeader(headerKey);
			pb.setPrimaryMessage(msgKey);
			pb.setSecondaryMessage("");
			obj.setReturnURL(getReturnURL(pageInfo));

			// With returnEvent null the URL ends in &event=reLoad; with changeNodeRole it ends in
			// &event=changeNodeRole, so the page reached after loading keeps the mode.
			String returnUrl = getControllerURI(pageInfo, true, true)
					+ "&event=";

			// Special handling For Change Node Role
			if (returnEvent == null)
			{
				returnUrl += "reLoad";
			}
			else
			{
				returnUrl += returnEvent;
			}
			pb.setReturnURL(returnUrl);
			pb.setSelectedGlobalTabOrButton("targets");
			pb.setSelectedGlobalHeader("allTargets");
			pb.storeData(request);

			setPageForward(pageInfo,
					ProgressPageUtils.getPageForwardForProgressPage(
							request, pb));

			return null;
		}
		else
		{
			return obj;
		}
	}

	/**
	 * Picks the credentials page text: the change-role wording for changeNodeRole or
	 * continueChangeNodeRole, compared ignoring case, with afterLoginEvent taking precedence over
	 * event; every other event gets the general cluster text.
	 */
	@Override
	protected String getLoginDescriptionMsg(PageInfo pageInfo)
	{
		ResourceBundle scBundle = getSCBundle(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = request
				.getParameter("afterLoginEvent");

		if (!ClusterUtil.isValidStringValue(event))
		{
			event = request.getParameter("event");
		}

		if ("changeNodeRole".equalsIgnoreCase(event)
				|| "continueChangeNodeRole"
						.equalsIgnoreCase(event))

		{
			return scBundle
					.getString("SPECIFY_CHANGE_NODE_ROLE_CLUSTER_CREDENTIALS_DESC");
		}
		else
		{
			return scBundle
					.getString("SPECIFY_CLUSTER_CREDENTIALS_DESC");
		}
	}

	/**
	 * Loads the StateChangeMsg bundle for the request's locale once and reuses it from the cache
	 * under STATE_CHANGE_BUNDLE afterwards.
	 */
	private ResourceBundle getSCBundle(PageInfo pageInfo)
	{
		ResourceBundle rb = (ResourceBundle) getCachedObject(pageInfo,
				"STATE_CHANGE_BUNDLE");

		if (rb == null)
		{
			rb = NLSUtil.getBundle(StateChangeMsg.class.getName(), pageInfo
					.getServletRequest());
			setCachedObject(pageInfo, "STATE_CHANGE_BUNDLE", rb);
		}

		return rb;
	}

	/**
	 * Validates the selection and prepares the start/stop confirmation page. On a selection error
	 * it stores an errors table in the request and returns the status page, where
	 * setRequestAttributes turns that table into an error box.
	 */
	private String getStatusChangePage(PageInfo pageInfo, String event)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("getStatusChangePage(): IN");
		Hashtable errors = new Hashtable();
		Vector v = new Vector(10, 10);

		HttpServletRequest request = pageInfo.getServletRequest();

		// StartupAll and ShutdownAll skip host selection, so the vector handed to the bean stays
		// empty for them.
		if (event.indexOf("All") == -1) // *All events

		{
			populateSelectedHosts(v, pageInfo);

			if (v.size() == 0)
			{
				errors.put("mainText",
						getSCBundle(pageInfo).getString(
								"NO_SELECTION"));
				errors.put("titleText",
						getHASBundle(pageInfo).getString("ERROR"));

				request.setAttribute("errors", errors);

				setRequestAttributes(pageInfo);
				return getDefaultPage();
			}

			if (isRepDBCluster(pageInfo))
			{
				// Stopping every host of the repository database's cluster is refused; a selection
				// that leaves at least one of those hosts out is allowed.
				if (event.indexOf("Shutdown") != -1)
				{
					// Check if all the repository db hosts have been selected.
					Vector vRepDBHosts = HASUtil
							.getRepDBHosts(getRepConnection(pageInfo));

					if (v.containsAll(vRepDBHosts)) // All hosts of the
					// RepDB_cluster have been
					// selected.
					{
						errors
								.put(
										"mainText",
										getSCBundle(pageInfo)
												.getString(
														"ALL_REPOSITORY_DB_HOSTS_SELECTION"));
						errors.put("titleText",
								getHASBundle(pageInfo).getString(
										"ERROR"));

						request.setAttribute("errors", errors);

						setRequestAttributes(pageInfo);
						return getDefaultPage();
					}
				}
			}
		}

		StateChangeObject scBean = (StateChangeObject) getBean(pageInfo);

		scBean.setSelectedCRSNodes(v);

		// get the use_sudo_for_root from the EM configuration
		ConfigManager mgr = ConfigManager.getInstance(pageInfo
				.getServletContext());
		// Only yes or true, in any case, enables sudo for root; a missing property or any other
		// value leaves it off.
		String useSu = mgr.getProperty("use_sudo_for_root");
		boolean bUseSu = useSu != null
				&& (useSu.equalsIgnoreCase("yes") || useSu
						.equalsIgnoreCase("true"));
		scBean.setUseSUForRoot(bUseSu);

		setConfirmationRequestAttributes(pageInfo, event); // set attributes in
		// request
		// before call
		// applyHostCredsBeanSettings and
		// displayConfirmationPage
		applyHostCredsBeanSettings(pageInfo);

		return displayConfirmationPage(pageInfo);
	}

	/**
	 * finishEvent is the event prefixed with finish, for example Shutdown becomes finishShutdown,
	 * which onEvent later routes to onStopOperation.
	 */
	private void setConfirmationRequestAttributes(PageInfo pageInfo,
			String event)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		Help.setHelpTopic(request, "rac_cs_startup_shutdown_confirm");
		request.setAttribute("finishEvent", "finish" + event);

		ResourceBundle scBundle = getSCBundle(pageInfo);
		request.setAttribute("credsPageHeader", scBundle
				.getString("CONFIRM_STARTSHUT_HEADER"));

		StateChangeObject bean = (StateChangeObject) getBean(pageInfo);

		// The All checks come before the plain ones because indexOf("Startup") also matches
		// StartupAll; in the other order the All events would get the per-node message with an
		// empty host list.
		if (event.indexOf("StartupAll") != -1)
		{
			request
					.setAttribute("credsPageDesc",
							scBundle
									.getString("CONFIRMATION_MSG_START_ALL"));
		}
		else if (event.indexOf("Startup") != -1)
		{
			// The per-node messages fill the bundle text's placeholder with the selected host
			// names joined by commas.
			request
					.setAttribute("credsPageDesc", MessageFormat.format(
							scBundle
									.getString("CONFIRMATION_MSG_START"),
							new Object[] { HASUtil
									.getCommaSeparatedStringFromVector(bean
											.getSelectedCRSNodes()) }));
		}
		else if (event.indexOf("ShutdownAll") != -1)
		{
			request
					.setAttribute("credsPageDesc",
							scBundle
									.getString("CONFIRMATION_MSG_STOP_ALL"));
		}
		else if (event.indexOf("Shutdown") != -1)
		{
			request
					.setAttribute("credsPageDesc", MessageFormat.format(
							scBundle
									.getString("CONFIRMATION_MSG_STOP"),
							new Object[] { HASUtil
									.getCommaSeparatedStringFromVector(bean
											.getSelectedCRSNodes()) }));
		}

		// The operation is stored on the bean before its start/stop command is read back for
		// display.
		bean.setRemoteOperation(event);
		request.setAttribute("backEndCommand", bean.getStartStopCommand());

		setRequestAttributes(pageInfo);
	}

	/**
	 * True only in enterprise mode when the target parameter equals, ignoring case, a non-empty
	 * repository database cluster name; outside enterprise mode it returns false without querying
	 * the repository.
	 */
	private boolean isRepDBCluster(PageInfo pageInfo)
	{
		if (!EMServletUtil.isEnterpriseMode())
			return false;

		HttpServletRequest request = pageInfo.getServletRequest();
		String currentCluster = request.getParameter("target");
		String repDBCluster = getRepDBCluster(pageInfo);

		if (!HASUtil.isProperString(repDBCluster))
		{
			return false;
		}
		else
		{
			return currentCluster.equalsIgnoreCase(repDBCluster);
		}
	}

	/**
	 * Collects the host names of the checked rows into vSelected and returns how many were added;
	 * returns 0 without touching the bean's selection when the table length parameter is absent.
	 */
	private int populateSelectedHosts(Vector<String> vSelected,
			PageInfo pageInfo)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("populateSelectedHosts(): IN");

		HttpServletRequest request = pageInfo.getServletRequest();
		StateChangeObject obj = (StateChangeObject) getBean(pageInfo);
		CRSNode crsNode = null;

		String strlength = request
				.getParameter("stateChangeTable:length");

		if (strlength == null)
		{
			return 0;
		}

		// The length is the number of rows shown on the current table page; selection parameters
		// are numbered from 0 within that page.
		int length = Integer.parseInt(strlength); // no. of elements
		// displayed
		int startIndex = obj.getTableDataSource()
				.getIndexOfFirstVisibleRow();

		// The index array is sized to reach the end of the visible page so absolute indexes fit.
		// Example: first visible row 20 and 10 rows shown gives size 30.
		obj.initializeSelectedIndexesArray(length + startIndex);

		for (int i = 0; i < length; i++)
		{
			String selectedIndex = request
					.getParameter("stateChangeTable:selected:" + i);

			if (selectedIndex != null)
			{
				// Example: first visible row 20 and submitted value 3 selects element 23 of the
				// full node list.
				int iSelectedIndex = Integer.parseInt(selectedIndex)
						+ startIndex;
				obj.setSelectedIndex(iSelectedIndex);
				crsNode = (CRSNode) obj.getStateChangeTable()
						.getCRSNodesList().elementAt(iSelectedIndex);
				vSelected.add(crsNode.getHostName());
			}
		}

		return vSelected.size();
	}

	/**
	 * Runs a startup after confirmation. If host credentials fail validation the confirmation page
	 * is rebuilt for the event with finish removed, for example finishStartupAll back to
	 * StartupAll. Otherwise a progress page runs startStopCRS and then dummyMethod, and returns to
	 * the status page with doLoadAfterOperation.
	 */
	private String onStartOperation(PageInfo pageInfo, String event)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("onStartOperation(): IN");
		HttpServletRequest request = pageInfo.getServletRequest();
		String target_name = request.getParameter("target");
		String target_type = request.getParameter("type");
		StateChangeObject obj = (StateChangeObject) getBean(pageInfo);

		obj.resetSelectedIndexesArray();

		if (!validateHostCredentials(pageInfo))
		{
			setConfirmationRequestAttributes(pageInfo, event.replaceAll(
					"finish", ""));
			setRequestAttributes(pageInfo);
			return displayConfirmationPage(pageInfo);
		}
		// substring(6) drops the six-letter finish prefix: finishStartup gives STARTUP and the
		// keys STARTUP_PP_STEP, STARTUP_PP_HEADER and STARTUP_PP_MSG, while finishStartupAll gives
		// STARTUPALL_PP_STEP and so on.
		String upperCaseEvent = event.substring(6).toUpperCase();

		String stepKey = upperCaseEvent + "_PP_STEP";
		String headerKey = upperCaseEvent + "_PP_HEADER";
		String msgKey = upperCaseEvent + "_PP_MSG";

		String isRepDown = request.getParameter("isRepDown");
		obj.setRepStatus(isRepDown);
		obj.setTargetName(target_name);
		obj.setTargetType(target_type);
		obj.setInitAfterRemoteOp(true);
		obj.setRemoteOperation(event);

		ResourceBundle scBundle = getSCBundle(pageInfo);
		obj.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));

		ProcessBean pb = null;
		pb = new ProcessBean();
		pb.setProcessingObject(obj);
		pb.addStep("startStopCRS", scBundle.getString(stepKey));
		pb.setPageHeader(scBundle.getString(headerKey));
		pb.setPrimaryMessage(scBundle.getString(msgKey));
		pb.setSecondaryMessage("");
		// The second step reuses the status-page loading label.
		pb.addStep("dummyMethod", scBundle
				.getString("LOAD_PP_STEP"));

		String returnUrl = getControllerURI(pageInfo, true, true)
				+ "&event=doLoadAfterOperation";
		pb.setReturnURL(returnUrl);
		pb.setSelectedGlobalTabOrButton("targets");
		pb.setSelectedGlobalHeader("allTargets");
		pb.storeData(request);

		setPageForward(pageInfo, ProgressPageUtils
				.getPageForwardForProgressPage(request, pb));

		return null;
	}

	/**
	 * Runs a shutdown after confirmation but, unlike startup, without a progress page:
	 * startStopCRS runs on a new background thread, and this request returns the transition page
	 * at once with a returnURL that reloads the status page.
	 */
	private String onStopOperation(PageInfo pageInfo, String event)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("onStopOperation(): IN");
		HttpServletRequest request = pageInfo.getServletRequest();
		String target_name = request.getParameter("target");
		String target_type = request.getParameter("type");
		final StateChangeObject obj = (StateChangeObject) getBean(pageInfo);

		obj.resetSelectedIndexesArray();

		if (!validateHostCredentials(pageInfo))
		{
			setConfirmationRequestAttributes(pageInfo, event.replaceAll(
					"finish", ""));
			setRequestAttributes(pageInfo);
			return displayConfirmationPage(pageInfo);
		}

		String isRepDown = request.getParameter("isRepDown");
		obj.setRepStatus(isRepDown);
		obj.setTargetName(target_name);
		obj.setTargetType(target_type);
		obj.setInitAfterRemoteOp(true);
		obj.setRemoteOperation(event);
		obj.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));

		// The anonymous thread receives the request thread's security context in init, installs it
		// in run before calling startStopCRS and clears it in finally; exceptions from the
		// operation are only logged.
		new Thread()
		{

			private EMSecurityContext secContext;

			// The context is stored before start is called, so run always sees it.
			public void init(EMSecurityContext mymainSecCtx)
			{
				this.secContext = mymainSecCtx;

				this.start();
			}

			@Override
			public void run()
			{
				try
				{
					EMSecurityContext.setSecurityContext(secContext);
					obj.startStopCRS();
				}
				catch (Exception e)
				{
					s_log.error(e.toString(), e);
				}
				finally
				{
					EMSecurityContext.clearSecurityContext();
				}
			}
		}.init(EMSecurityContext.getSecurityContext());

		String returnUrl = getControllerURI(pageInfo, true, true)
				+ "&event=doLoadAfterOperation";
		request.setAttribute("returnURL", returnUrl);

		setRequestAttributes(pageInfo);
		Help.setHelpTopic(request,
				"Rac_cs_clusterware_shutdown_activity_info");
		return "/has/statechange/transition.jsp";
	}

	/**
	 * Publishes the bundles, refresh image, bean and refresh link the pages need, then at most one
	 * message box. The sources are applied in order: cached remote operation results, then the
	 * bean's own results, then an errors table in the request. Each later source overwrites
	 * messageType and msgBox, so request errors win.
	 */
	@Override
	protected void setRequestAttributes(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		request
				.setAttribute(
						"SDKBundle",
						new BundleDataObject(
								NLSUtil.getBundle(SDKUIMsg.class.getName(),
										request)));
		request.setAttribute("hasBundle", new BundleDataObject(
				getHASBundle(pageInfo)));
		request.setAttribute("scBundle", new BundleDataObject(getSCBundle(pageInfo)));

		request.setAttribute("refreshImage", getImagePath(pageInfo,
				"images/refresh.gif"));

		StateChangeObject bean = (StateChangeObject) getBean(pageInfo);

		request.setAttribute("defaultBean", bean);

		// The refresh link keeps the page in its mode: changeNodeRole in change-role mode,
		// otherwise doLoad.
		if (bean.isChangeRoleMode())
		{
			request.setAttribute("refreshDest", getControllerURI(
					pageInfo, true, true)
					+ "&event=changeNodeRole");
		}
		else
		{
			request.setAttribute("refreshDest", getControllerURI(
					pageInfo, true, true)
					+ "&event=doLoad");
		}

		// The shutdown-all option is offered only when this is not the repository database's
		// cluster.
		request.setAttribute("shutdownAll",
				(isRepDBCluster(pageInfo) ? "false" : "true"));

		Hashtable operationResults = (Hashtable) getCachedObject(
				pageInfo, "remoteOperationResults");

		if (operationResults != null && !operationResults.isEmpty())
		{
			// messageType is taken out of the table so the box receives only message entries; the
			// cached table is then dropped so it is shown once.
			request.setAttribute("messageType", operationResults
					.remove("messageType"));
			request.setAttribute("msgUrls", null);
			request.setAttribute("msgBox", operationResults);

			removeCachedObject(pageInfo,
					"remoteOperationResults");
		}

		if (bean != null && bean.getRemoteOpResults() != null
				&& !bean.getRemoteOpResults().isEmpty())
		{
			// A clone is changed here so removing messageType leaves the bean's own table intact
			// until resetErrorMessage is called on the bean.
			Hashtable err = (Hashtable) bean.getRemoteOpResults().clone();
			request.setAttribute("messageType", err
					.remove("messageType"));
			request.setAttribute("msgUrls", null);
			request.setAttribute("msgBox", err);
			bean.resetErrorMessage();
		}

		Hashtable errors = (Hashtable) request.getAttribute("errors");
		if (errors != null) // process errors
		{
			Hashtable msg = new Hashtable();
			msg.put("titleText",
					errors.get("titleText"));
			msg.put("mainText",
					errors.get("mainText"));
			request.setAttribute("msgUrls", null);
			request.setAttribute("messageType",
					"error");
			request.setAttribute("msgBox", msg);
		}

	}

	protected String getControllerURI(PageInfo pageInfo)
	{
		return getControllerURI(pageInfo, false, false);
	}

	/**
	 * Builds the stateChange controller URL under the context path with optional target and type
	 * parameters and an isRepDown parameter, which defaults to false when the request lacks a
	 * proper value. Callers append &event=... to the result.
	 */
	protected String getControllerURI(PageInfo pageInfo,
			boolean addTarget, boolean addType)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		Hashtable<String, String> params = new Hashtable<String, String>();

		if (addTarget)
		{
			params.put("target", request.getParameter("target"));
		}

		if (addType)
		{
			params.put("type", request.getParameter("type"));
		}

		String isRepDown = request.getParameter("isRepDown");

		if (!HASUtil.isProperString(isRepDown))
		{
			isRepDown = "false";
		}

		params.put("isRepDown", isRepDown);

		return URLUtil.getURL(request.getContextPath() + "/console/has/stateChange", params);
	}

	@Override
	protected String getLoginDestination()
	{
		return "/em/console/has/stateChange";
	}

	@Override
	public String getDefaultBeanName()
	{
		return "StateChangeBean";
	}

	/**
	 * Handles the show-rim-nodes checkbox on the status page. The checkbox value is stored on the
	 * bean and also cached under SHOW_RIM_NODES_STATE so a rebuilt bean restores it.
	 */
	protected String onToggleRimNodes(PageInfo pageInfo)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("onToggleRimNodes(): IN");

		StateChangeObject bean = (StateChangeObject) getBean(pageInfo);

		setCheckboxValueForStatusPg(pageInfo);

		setCachedObject(pageInfo,
				"SHOW_RIM_NODES_STATE", bean
						.isShowRimNodes());

		// The selection is re-read only for its effect on the bean's selected index array and, in
		// change-role mode, on the nodes' new roles; the collected hosts are discarded.
		if (bean.isChangeRoleMode())
		{
			populateSelectedHosts(new HashMap<String, HASConstants.NodeRole>(),
					new Vector<String>(), pageInfo);
		}
		else
		{
			populateSelectedHosts(new Vector<String>(), pageInfo);
		}

		bean.toggleRimNodes();
		bean.getStateChangeTable().filterByNodeRole();

		setRequestAttributes(pageInfo);

		return getDefaultPage();
	}

	/**
	 * Opens the status page in change-role mode. Passing the event to getBean marks a newly built
	 * bean as change-role and makes its progress page return with this same event; an already
	 * cached bean keeps its mode. Returns null while that progress page is pending.
	 */
	protected String onChangeNodeRole(final PageInfo pageInfo,
			final String event)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("onChangeNodeRole(): IN");
		StateChangeObject obj = (StateChangeObject) getBean(pageInfo, event);
		if (obj == null)
		{
			return null;
		}
		obj.setRefreshTime();
		setRequestAttributes(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();
		request.setAttribute("cancelURL", getClusterHomePage(pageInfo));
		Help.setHelpTopic(request, "rac_cs_change_node_role_page");

		return getDefaultPage();
	}

	/**
	 * Moves from the role-change table to its confirmation page. When no row's role changed it
	 * stays on the status page with an info box rather than an error.
	 */
	private String onContinueChangeNodeRole(final PageInfo pageInfo)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("onContinueChangeNodeRole(): IN");

		setCheckboxValueForStatusPg(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();
		HashMap<String, HASConstants.NodeRole> nodeRoleMap = new HashMap<String, HASConstants.NodeRole>();
		Vector<String> v = new Vector<String>(10, 10);
		if (populateSelectedHosts(nodeRoleMap, v, pageInfo) == 0)
		{
			Hashtable info = new Hashtable();
			info.put("titleText",
					getHASBundle(pageInfo).getString("INFORMATION"));
			info
					.put(
							"mainText",
							getSCBundle(pageInfo)
									.getString(
											"NO_NODE_ROLE_CHANGED"));
			request.setAttribute("messageType",
					"info");
			request.setAttribute("msgBox", info);
			setRequestAttributes(pageInfo);
			return getDefaultPage();
		}

		StateChangeObject scBean = (StateChangeObject) getBean(pageInfo);

		scBean.setNewConfiguredNodeRoleMap(nodeRoleMap);

		// Each key of the role map is treated as a node name and resolved to a host; keys with no
		// proper host are left out of the node-to-host map.
		HashMap<String, String> nodeHostMap = new HashMap<String, String>();
		Set<Map.Entry<String, HASConstants.NodeRole>> nodeRoleSet = nodeRoleMap
				.entrySet();

		for (Map.Entry<String, HASConstants.NodeRole> nrs : nodeRoleSet)
		{
			String nodeName = nrs.getKey();
			String value = ClusterUtil.getHostFromNodeName(pageInfo,
					nodeName);

			if (HASUtil.isProperString(value))
			{
				nodeHostMap.put(nodeName, value);
			}
		}

		scBean.setNodeToHostMap(nodeHostMap);

		scBean.setSelectedCRSNodes(v);
		// get the use_sudo_for_root from the EM configuration
		ConfigManager mgr = ConfigManager.getInstance(pageInfo
				.getServletContext());
		// Same rule as the start/stop flow: only yes or true, in any case, turns sudo on.
		String useSu = mgr.getProperty("use_sudo_for_root");
		boolean bUseSu = useSu != null
				&& (useSu.equalsIgnoreCase("yes") || useSu
						.equalsIgnoreCase("true"));
		scBean.setUseSUForRoot(bUseSu);

		setConfirmationRequestAttributesForChangeNodeRole(pageInfo); // set
		// attributes
		// in
		// request
		// before
		// call
		// applyHostCredsBeanSettings
		// and
		// displayConfirmationPage

		applyHostCredsBeanSettings(pageInfo);

		return displayConfirmationPage(pageInfo);
	}

	/**
	 * Runs the role change after confirmation. The restart checkbox is read before the credential
	 * check so the bean keeps the user's choice when the confirmation page has to be shown again.
	 */
	private String onFinishChangeNodeRole(PageInfo pageInfo, String event)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("onFinishChangeNodeRole(): IN");

		setCheckboxValueForConfirmationPg(pageInfo);

		if (!validateHostCredentials(pageInfo))
		{
			setConfirmationRequestAttributesForChangeNodeRole(pageInfo);
			setRequestAttributes(pageInfo);
			return displayConfirmationPage(pageInfo);
		}

		HttpServletRequest request = pageInfo.getServletRequest();
		StateChangeObject obj = (StateChangeObject) getBean(pageInfo);

		obj.setTargetName(request.getParameter("target"));
		obj.setTargetType(request.getParameter("type"));
		obj.setRepStatus(request.getParameter("isRepDown"));
		obj.resetSelectedIndexesArray();
		obj.setInitAfterRemoteOp(true);
		obj.setRemoteOperation(event);
		obj.setPrivateRepConn(HASUtil.getPrivateRepConnection(pageInfo));

		ResourceBundle sc = getSCBundle(pageInfo);

		ProcessBean pb = new ProcessBean();
		pb.setProcessingObject(obj);
		pb.addStep("changeNodeRole", sc
				.getString("CHANGE_NODE_ROLE_PP_STEP"));
		pb.setPageHeader(sc
				.getString("CHANGE_NODE_ROLE_PP_HEADER"));
		pb.setPrimaryMessage(sc
				.getString("CHANGE_NODE_ROLE_PP_MSG"));
		pb.setSecondaryMessage("");
		pb.addStep("dummyMethod", sc
				.getString("LOAD_CHANGE_NODE_ROLE_PP_STEP"));
		// afterLoginEvent=changeNodeRole in the return URL lets getNavigatorPath and
		// getLoginDescriptionMsg resolve change-role mode from the request when no bean is cached.
		String returnUrl = getControllerURI(pageInfo, true, true)
				+ "&event=doLoadAfterOperation&afterLoginEvent=changeNodeRole";
		pb.setReturnURL(returnUrl);
		pb.setSelectedGlobalTabOrButton("targets");
		pb.setSelectedGlobalHeader("allTargets");
		pb.storeData(request);

		setPageForward(pageInfo, ProgressPageUtils
				.getPageForwardForProgressPage(request, pb));

		return null;
	}

	/**
	 * Collects rows whose submitted role differs from the configured one: each such node gets its
	 * new role set, and its host name goes into both nodeRoleMap and selectedCRSNodes. Returns the
	 * map size, so two rows with the same host name count once; returns 0 when the table length
	 * parameter is absent.
	 */
	private int populateSelectedHosts(HashMap<String, HASConstants.NodeRole> nodeRoleMap,
			Vector<String> selectedCRSNodes, PageInfo pageInfo)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("populateSelectedHosts(): IN");
		HttpServletRequest request = pageInfo.getServletRequest();
		StateChangeObject obj = (StateChangeObject) getBean(pageInfo);
		CRSNode crsNode = null;
		String strlength = request
				.getParameter("stateChangeTable:length");
		if (strlength == null)
		{
			return 0;
		}

		int length = Integer.parseInt(strlength); // no. of elements
		// displayed
		int startIndex = obj.getTableDataSource()
				.getIndexOfFirstVisibleRow();

		obj.initializeSelectedIndexesArray(length + startIndex);

		// Like the start/stop variant, this loop adds the first visible row index to i to read the
		// node list entry. Each row's new role comes from column 3 of the submitted table.
		for (int i = 0; i < length; i++)
		{
			crsNode = (CRSNode) obj.getStateChangeTable()
					.getCRSNodesList().elementAt(i + startIndex);

			String hostName = crsNode.getHostName();
			String fromNodeRole = crsNode.getConfiguredNodeRoleStr();
			// column 3 of the table holds the node role choice
			String toNodeRole = request
					.getParameter("stateChangeTable:3:" + i);

			if (s_log.isDebugEnabled())
				s_log.debug("populateSelectedHosts(): Host=" + hostName
						+ " FromRole=" + fromNodeRole + " ToRole="
						+ toNodeRole);

			// A row counts only when a role was submitted, is non-empty and differs from the
			// configured role ignoring case; a submitted role equal to the configured one in other
			// letter case is skipped.
			if (toNodeRole != null && toNodeRole.length() > 0
					&& !toNodeRole.equalsIgnoreCase(fromNodeRole))
			{
				HASConstants.NodeRole tonr = HASConstants.NodeRole.getNodeRole(toNodeRole);
				crsNode.setNewConfiguredNodeRole(tonr);
				nodeRoleMap.put(hostName, tonr);
				selectedCRSNodes.add(hostName);
			}
		}

		return nodeRoleMap.size();
	}

	/**
	 * Fills the confirmation page for a role change: finishChangeNodeRole as the finish event, the
	 * selected hosts joined by comma and space in the message, the bean's command text for
	 * display, and showRestartCRSOption so the restart choice is offered.
	 */
	private void setConfirmationRequestAttributesForChangeNodeRole(
			PageInfo pageInfo)
	{
		ResourceBundle scBundle = getSCBundle(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		StateChangeObject bean = (StateChangeObject) getBean(pageInfo);
		Help.setHelpTopic(request, "rac_cs_startup_shutdown_confirm");
		request.setAttribute("finishEvent",
				"finishChangeNodeRole");
		request.setAttribute("credsPageHeader", scBundle
				.getString("CONFIRM_CHANGE_NODE_ROLE_HEADER"));
		request
				.setAttribute(
						"credsPageDesc",
						MessageFormat
								.format(
										scBundle
												.getString("CONFIRMATION_MSG_CHANGE_NODE_ROLE"),
										new Object[] { HASUtil
												.constructStringFromVector(
														bean
																.getSelectedCRSNodes(),
														", ") }));

		request.setAttribute("backEndCommand", bean
				.getChangeNodeRoleCmdForUIDisplay());
		request.setAttribute("showRestartCRSOption", "true");
		setRequestAttributes(pageInfo);
	}

	/**
	 * Refreshes the restart option from the request, republishes the bean and the state-change
	 * bundle, and passes showRestartCRSOption to setPageRequestAttributeForCredsRegionRefresh
	 * before delegating to the base class.
	 */
	@Override
	protected String displayConfirmationPage(PageInfo pageInfo)
	{
		setCheckboxValueForConfirmationPg(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		StateChangeObject bean = (StateChangeObject) getBean(pageInfo);
		request.setAttribute("defaultBean", bean);
		request.setAttribute("scBundle", new BundleDataObject(
				getSCBundle(pageInfo)));
		setPageRequestAttributeForCredsRegionRefresh(request,
				"showRestartCRSOption");

		return super.displayConfirmationPage(pageInfo);
	}

	/**
	 * Only true, yes or on, in any case, count as checked; a missing parameter, which is how
	 * browsers submit an unchecked box, clears the flag.
	 */
	protected void setCheckboxValueForStatusPg(PageInfo pageInfo)
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("setCheckboxValueForStatusPg(): IN");
		}

		StateChangeObject obj = (StateChangeObject) getBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();

		String showRimNodesStr = request.getParameter("showRimNodes");

		if (s_log.isDebugEnabled())
		{
			s_log.debug("setCheckboxValueForStatusPg().showRimNodes: "
					+ showRimNodesStr);
		}

		if (Utils.isValidStringValue(showRimNodesStr)
				&& ("true".equalsIgnoreCase(showRimNodesStr)
						|| "yes".equalsIgnoreCase(showRimNodesStr) || "on"
						.equalsIgnoreCase(showRimNodesStr)))
		{
			obj.setShowRimNodes(true);
		}
		else
		{
			obj.setShowRimNodes(false);
		}

		if (s_log.isDebugEnabled())
		{
			s_log.debug("setCheckboxValueForStatusPg(): showRimNodes="
					+ obj.isShowRimNodes());
		}
	}

	/**
	 * Same rule as the status-page checkbox, applied to the restartCRSOption flag on the bean.
	 */
	protected void setCheckboxValueForConfirmationPg(PageInfo pageInfo)
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("setCheckboxValueForConfirmationPg(): IN");
		}

		StateChangeObject obj = (StateChangeObject) getBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();

		String restartCRSOptionStr = request.getParameter("restartCRSOption");

		if (s_log.isDebugEnabled())
		{
			s_log
					.debug("setCheckboxValueForConfirmationPg().restartCRSOption: "
							+ restartCRSOptionStr);
		}

		if (Utils.isValidStringValue(restartCRSOptionStr)
				&& ("true".equalsIgnoreCase(restartCRSOptionStr)
						|| "yes".equalsIgnoreCase(restartCRSOptionStr) || "on"
						.equalsIgnoreCase(restartCRSOptionStr)))
		{
			obj.setRestartCRSOption(true);
		}
		else
		{
			obj.setRestartCRSOption(false);
		}

		if (s_log.isDebugEnabled())
		{
			s_log
					.debug("setCheckboxValueForConfirmationPg(): restartCRSOption="
							+ obj.isRestartCRSOption());
		}
	}
}
