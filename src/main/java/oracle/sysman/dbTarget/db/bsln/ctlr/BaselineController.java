package oracle.sysman.dbTarget.db.bsln.ctlr;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.bsln.BaselineMsg;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.dbTarget.db.bsln.model.BSLNConstants;
import oracle.sysman.dbTarget.db.bsln.model.BSLNEngine;
import oracle.sysman.dbTarget.db.bsln.model.Baseline;
import oracle.sysman.dbTarget.db.bsln.model.BaselineMES;
import oracle.sysman.dbTarget.db.bsln.model.BaselineMetric;
import oracle.sysman.dbTarget.db.bsln.model.MetricThresholdSetting;
import oracle.sysman.dbTarget.db.bsln.model.MetricTrend;
import oracle.sysman.dbTarget.db.bsln.model.MonitoringRoleException;
import oracle.sysman.dbTarget.db.bsln.view.AlertConfigurationPage;
import oracle.sysman.dbTarget.db.bsln.view.BaselinePage;
import oracle.sysman.dbTarget.db.bsln.view.BaselinePageState;
import oracle.sysman.dbTarget.db.bsln.view.EditThresholdsPage;
import oracle.sysman.dbTarget.db.bsln.view.MetricAnalysisPage;
import oracle.sysman.dbTarget.db.bsln.view.MetricCalendar;
import oracle.sysman.dbTarget.db.bsln.view.MetricThresholdView;
import oracle.sysman.dbTarget.db.bsln.view.QuickConfigEffectPage;
import oracle.sysman.dbTarget.db.bsln.view.QuickConfigPopupPage;
import oracle.sysman.dbTarget.db.bsln.view.ScheduleComputePage;
import oracle.sysman.dbTarget.metrics.bsln.model.RdbmsBaselineSQLList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class BaselineController extends RequestHandler
{
	/***
	 * Each page handled by this controller has a URL path in the
	 * <code>database/awrbaselines</code> space. Define the common portion
	 * of the URL path.
	 */
	
	public static final String URL_PATH = "database/awrbaselines";

	public static final long MILLIS_PER_MINUTE = (long)60*1000;

	/**
	 * The target property name of the database version.
	 */
	
	private static final String _PROPERTY_DBVERSION = "DBVersion";

	/**
	 * The minimum database target version for supporting Metric Baselines.
	 */
	
	private static final String _DBVERSION_11 = "11";

	/**
	 * Returns whether the version of the given database target supports 11g baselines.
	 */

	public static boolean supports11gBaselines(ServletContext context, ServletRequest request, String targetName, String targetType)
	{
		boolean supported = false;

		// Any failure, including a missing connection service, is logged and reported as not
		// supported.
		try {
			ConnectionService cxnSvc = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
			Connection cxn = null;
			PreparedStatement stmt = null;
			ResultSet rset = null;

			try {
				cxn = cxnSvc.getConnection((HttpServletRequest)request);

				stmt = cxn.prepareStatement(RdbmsBaselineSQLList.CMD_TARGETPROPERTY);

				stmt.setString(1, targetName);
				stmt.setString(2, targetType);
				stmt.setString(3, _PROPERTY_DBVERSION);

				rset = stmt.executeQuery();

				if (rset.next()) {
					String version = rset.getString(1);

					// A null version or an empty result leaves the feature unsupported. Versions
					// from "11" upward qualify.
					if (version != null)
						supported = VersionUtil.compareVersion(version, _DBVERSION_11) >= 0;
					else
					{
						BSLNConstants.s_log.warn("Unable to get version of "+targetType+" "+targetName+": Metric Baselines link will not be overridden");
					}
				}
			} finally {
				JDBCUtil.close(cxn, stmt, rset);
			}
		} catch (Throwable t) {
			BSLNConstants.s_log.error(t.getMessage());
		}

		return supported;
	}


	/**
	 * Add the appropriate Metric Baselines page title to the header.
	 */

	protected String getPageHeader(PageInfo pageInfo)
	{
		String title = null;
		String msgId = null;
		Object[] msgArgs = null;

		ResourceBundle bundle = NLSUtil.getBundle(BaselineMsg.class.getName(), pageInfo.getServletRequest());

		try
		{
			String jspPath = _identifyPage(pageInfo);

			if ("database/baselines/alertConfiguration".equals(jspPath) ||
			    MetricAnalysisPage.jspPathEquals(jspPath))
				msgId = "TITLE_PAGE_BASELINEMETRICTHRESHOLDS";
			else if ("database/baselines/quickConfigPopup".equals(jspPath))
				msgId = "TITLE_PAGE_QUICKCONFIG";
			else if ("database/baselines/quickConfigEffect".equals(jspPath))
			{
				msgId = "TITLE_PAGE_QUICKCONFIGEFFECT";

				String prof = (String)pageInfo.getQueryParams().get("prof");

				if ("OLTP".equals(prof))
					msgArgs = new Object[] { bundle.getString("ATTRVAL_OLTP") };
				else if ("DSS".equals(prof))
					msgArgs = new Object[] { bundle.getString("ATTRVAL_DSS") };
				else if ("BackOffice".equals(prof))
					msgArgs = new Object[] { bundle.getString("ATTRVAL_BACKOFFICE") };
			}
			else if ("database/baselines/editThresholds".equals(jspPath))
			{
				msgId = "TITLE_PAGE_EDITTHRESHOLDS";

				BSLNEngine eng = null;

				try
				{
					eng = retrieveBSLNEngine(pageInfo);

					HttpServletRequest req = pageInfo.getServletRequest();

					eng.setConnectionProvider(new RequestConnectionProvider(req));

					Map queryParams = pageInfo.getQueryParams();
					BaselineMetric metric = eng.getMetric(Integer.parseInt((String)queryParams.get("mtrc")));

					msgArgs = new Object[] { _getPageBean(jspPath, pageInfo).getMetricLabel(metric) };
				}
				catch (Throwable t)
				{
					BSLNConstants.s_log.error("unable to get metric name", t);
				}
				finally
				{
					// The engine is shared, so its connection provider is always cleared, even
					// when looking up the title fails.
					if (eng != null)
						eng.setConnectionProvider(null);
				}
			}
			else if ("database/baselines/scheduleCompute".equals(jspPath))
			{
				msgId = "TITLE_PAGE_SCHEDULECOMPUTE";

				BSLNEngine eng = null;

				try
				{
					eng = retrieveBSLNEngine(pageInfo);

					HttpServletRequest req = pageInfo.getServletRequest();

					eng.setConnectionProvider(new RequestConnectionProvider(req));

					int baselineId = Integer.parseInt((String)pageInfo.getQueryParams().get("bsln"));

					msgArgs = new Object[] { eng.getBaselineById(baselineId).getName() };
				}
				catch (Throwable t)
				{
					BSLNConstants.s_log.error("unable to get metric name", t);
				}
				finally
				{
					if (eng != null)
						eng.setConnectionProvider(null);
				}
			}
		}
		catch (UnhandledPageException upx)
		{
			BSLNConstants.s_log.error(upx.getMessage(), upx);
		}

		// A null title is returned when the page is not recognised. Without message arguments, the
		// raw bundle text is used.
		if (msgId != null)
		{
			title = bundle.getString(msgId);

			if (msgArgs != null)
				title = MessageFormat.format(title, msgArgs);
		}

		return title;

	}

	/**
	 * Returns null.
	 */

	public Map filterPageProperties(String path, Map candidates) throws IllegalArgumentException
	{
		return null;
	}

	/**
	 * Coordinates transactions for the Baselines application.
	 */

	protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException
	{
		// If preparation returns no forward, the finally block delivers the JSP. This also covers
		// the PagePreparationException path, where the error bean has already been set.
		PageForward pageForward = null;

		String jspPath = null;
		BaselinePage pageBean = null;

		try
		{
			jspPath = _identifyPage(pageInfo);
			pageBean = _getPageBean(jspPath, pageInfo);
			pageForward = _preparePageBean(pageBean, pageInfo);
		}
		catch (UnhandledPageException upx)
		{
			// An unrecognised page leaves pageForward set, so no page is delivered when the
			// request is redirected to the error page.
			pageForward = _redirectToErrorPage(upx, pageInfo.getServletRequest());
			return pageForward;
		}
		catch (PagePreparationException ppx)
		{
			_displayException(ppx, pageBean, pageInfo);
			return pageForward;
		}
		finally
		{
			if (pageForward == null)
				_deliverPage(jspPath, pageBean, pageInfo);
		}

		return pageForward;
	}

	/**
	 * Determine what page is being requested.
	 * @param pageInfo The PageInfo object passed to the controller
	 * @return The JSP filename of the page associated with the specified PageInfo.
	 * @exception UnhandledPageException is thrown when a specific page cannot be
	 * determined for the request link.
	 */

	private String _identifyPage(PageInfo pageInfo) throws UnhandledPageException
	{
		String jspPath = null;
		String urlPath = pageInfo.getPath();

		if (urlPath != null)
		{
			// The first "awrbaselines" in the URL path is mapped to "baselines" to find the JSP
			// path. For example, "database/awrbaselines/editThresholds" becomes
			// "database/baselines/editThresholds".
			int awrbaselineIndex = urlPath.indexOf("awrbaselines");

			if (awrbaselineIndex >= 0)
				jspPath = urlPath.substring(0, awrbaselineIndex)+"baselines"+urlPath.substring(awrbaselineIndex+"awrbaselines".length());
		}

		// Only these JSP paths are served. Any other path, or a missing one, throws
		// UnhandledPageException.
		if ("database/baselines/alertConfiguration".equals(jspPath) ||
		    "database/baselines/quickConfigPopup".equals(jspPath) ||
		    "database/baselines/quickConfigEffect".equals(jspPath) ||
		    "database/baselines/editThresholds".equals(jspPath) ||
		    MetricAnalysisPage.jspPathEquals(jspPath) ||
		    "database/baselines/scheduleCompute".equals(jspPath))
			return jspPath;

		throw new UnhandledPageException(urlPath, pageInfo.getServletRequest().getLocale());
	}

	/***
	 * Retrieves the page bean for the requested page.
	 * @param jspPath The JSP filename of this page's view
	 * @param pageInfo The PageInfo object passed to the controller.
	 * @return The page bean for the JSP page found at jspPath
	 */

	private BaselinePage _getPageBean(String jspPath, PageInfo pageInfo) throws UnhandledPageException
	{
		BaselinePage pageBean = null;

		Locale locale = pageInfo.getServletRequest().getLocale();

		String targetName = identifyTargetName(pageInfo);
		String targetType = identifyTargetType(pageInfo);

		if ("database/baselines/alertConfiguration".equals(jspPath))
			pageBean = new AlertConfigurationPage(targetName, targetType, _recallPageState(AlertConfigurationPage.class.getName(), pageInfo), locale);
		else if ("database/baselines/quickConfigPopup".equals(jspPath))
			pageBean = new QuickConfigPopupPage(targetName, targetType, _recallPageState(QuickConfigPopupPage.class.getName(), pageInfo), locale);
		else if ("database/baselines/quickConfigEffect".equals(jspPath))
			pageBean = new QuickConfigEffectPage(targetName, targetType, _recallPageState(QuickConfigEffectPage.class.getName(), pageInfo), locale);
		else if ("database/baselines/editThresholds".equals(jspPath))
			pageBean = new EditThresholdsPage(targetName, targetType, _recallPageState(EditThresholdsPage.class.getName(), pageInfo), locale);
		else if (MetricAnalysisPage.jspPathEquals(jspPath))
		{
			pageBean = _recallPage(MetricAnalysisPage.class.getName(), pageInfo);

			String event = getEvent(pageInfo);

			// The cached analysis page is reused only for events that edit its current trend list.
			// Any other event drops the cached copy and builds a new page from the remembered
			// state.
			if (! ("update".equals(event) || "remove".equals(event) || "promote".equals(event) || "demote".equals(event)))
			{
				_forgetPage(pageBean, pageInfo);
				pageBean = null;
			}

			if (pageBean == null)
				pageBean = new MetricAnalysisPage(targetName, targetType, _recallPageState(MetricAnalysisPage.class.getName(), pageInfo), locale);
		}
		else if ("database/baselines/scheduleCompute".equals(jspPath))
			pageBean = new ScheduleComputePage(targetName, targetType, _recallPageState(ScheduleComputePage.class.getName(), pageInfo), locale);
		else
			throw new UnhandledPageException(jspPath, pageInfo.getServletRequest().getLocale());

		return pageBean;
	}

	/**
	 * Prepares the view bean of the page to be displayed in the response
	 * according to the detected event type.
	 * @param pageBean The page bean assembled for the grid portion of this page
	 * @param pageInfo The PageInfo object
	 * @return A page forward, or null if the page is to be delivered
	 */

	private PageForward _preparePageBean(BaselinePage pageBean, PageInfo pageInfo) throws PagePreparationException
	{
		PageForward pf = null;
		HttpServletRequest req = pageInfo.getServletRequest();
		BSLNEngine eng = null;
		RequestConnectionProvider rcp = new RequestConnectionProvider(req);

		try
		{
			eng = retrieveBSLNEngine(pageInfo);

			if (pageBean instanceof AlertConfigurationPage)
			{
				eng.setConnectionProvider(rcp);
				pf = _prepareAlertConfigurationPage((AlertConfigurationPage)pageBean, eng, pageInfo);
			}
			else if (pageBean instanceof QuickConfigPopupPage)
			{
				_prepareQuickConfigPopupPage((QuickConfigPopupPage)pageBean, pageInfo);
			}
			else if (pageBean instanceof QuickConfigEffectPage)
			{
				eng.setConnectionProvider(new RequestConnectionProvider(req));
				pf = _prepareQuickConfigEffectPage((QuickConfigEffectPage)pageBean, eng, pageInfo);
			}
			else if (pageBean instanceof EditThresholdsPage)
			{
				eng.setConnectionProvider(rcp);
				pf = _prepareEditThresholdsPage((EditThresholdsPage)pageBean, eng, pageInfo);
			}
			else if (pageBean instanceof MetricAnalysisPage)
			{
				MetricAnalysisPage page = (MetricAnalysisPage)pageBean;

				// A recycled page changes its cached trends in memory without querying the engine.
				// A new page is queried in full, and it is cached only in advanced mode.
				if (page.isRecycled())
					_prepareMetricAnalysisPage(page, pageInfo);
				else
				{
					eng.setConnectionProvider(rcp);
					pf = _prepareMetricAnalysisPage(page, eng, pageInfo, rcp.getTargetConnection().getInstanceTimeZone());

					// Only advanced pages are cached, because only their trend lists can be edited
					// by later update, remove, promote or demote events.
					if ("advanced".equals(page.getAnalysisMode()))
						_memorizePage(pageBean, pageInfo);
				}

				if ("advanced".equals(page.getAnalysisMode()))
					eng.setFavoriteMetrics(page.getMetricIds());
			}
			else if (pageBean instanceof ScheduleComputePage)
			{
				eng.setConnectionProvider(rcp);
				pf = _prepareScheduleComputePage((ScheduleComputePage)pageBean, eng, pageInfo);
			}

			// The page state is cached for 15 minutes under "<class>.state". _recallPageState
			// reads it back on the next request for the same page.
			_memorizePageState(pageBean, pageInfo);

			// Indicate who is logged in if available

			_indicateLoggedInAs(req);
		}
		catch (NotLoggedInException nlix)
		{
			pf = nlix.redirectToLoginPage(pageInfo);
			return pf;
		}
		catch (PagePreparationException ppx)
		{
			throw ppx;
		}
		catch (MonitoringRoleException mre)
		{
			ResourceBundle msgs = ResourceBundle.getBundle(BaselineMsg.class.getName(), pageInfo.getServletRequest().getLocale());
			// A missing monitoring role is reported with a localised message about insufficient
			// privileges, with the original exception kept as the cause.
			throw new PagePreparationException(new Exception(msgs.getString("MESSAGE_INSUFF_PRIVS"), mre));
		}
		catch (Exception x)
		{
			throw new PagePreparationException(x);
		}
		finally
		{
			// The engine is reused across requests, so its connection provider is always cleared
			// once preparation ends, even when it fails.
			if (eng != null)
				eng.setConnectionProvider(null);
		}

		return pf;
	}

	/**
	 * Returns a page recycled in the session cache
	 * @param pageClassName The name of the page's Java class
	 * @param pageInfo The PageInfo object
	 * @return The page object recycled or null if the page is not currently
	 * recycled.
	 */

	private BaselinePage _recallPage(String pageClassName, PageInfo pageInfo)
	{
		BaselinePage page = null;

		HttpServletRequest req = pageInfo.getServletRequest();
		HttpSession sesn = req.getSession();
		ServletContext ctxt = sesn.getServletContext();
		CacheManager cchMgr = (CacheManager)ServiceUtil.getService(ctxt, CacheManager.class.getName());

		Object pageObj = cchMgr.getCachedObject(sesn, pageClassName);

		if (pageObj instanceof BaselinePage)
		{
			page = (BaselinePage)pageObj;
			// Pages recalled from the cache are marked as recycled, so _preparePageBean can skip
			// the engine queries for them.
			page.setRecycled(true);
		}

		return page;
	}

	/**
	 * Returns the page state recycled in the session cache
	 * @param pageClassName The name of the page's Java class
	 * @param pageInfo The PageInfo object
	 * @return The page state recycled or null if no state is currently
	 * recycled.
	 */

	private BaselinePageState _recallPageState(String pageClassName, PageInfo pageInfo)
	{
		BaselinePageState state = null;

		HttpServletRequest req = pageInfo.getServletRequest();
		HttpSession sesn = req.getSession();
		ServletContext ctxt = sesn.getServletContext();
		CacheManager cchMgr = (CacheManager)ServiceUtil.getService(ctxt, CacheManager.class.getName());

		Object stateObj = cchMgr.getCachedObject(sesn, pageClassName + ".state");

		if (stateObj instanceof BaselinePageState)
		{
			state = (BaselinePageState)stateObj;
		}

		return state;
	}

	/**
	 * Saves a page reference in the session cache
	 * @param page The page object saved
	 * @param pageInfo The PageInfo object
	 */

	private void _memorizePage(BaselinePage page, PageInfo pageInfo)
	{
		if (page != null)
		{
			HttpServletRequest req = pageInfo.getServletRequest();
			HttpSession sesn = req.getSession();
			ServletContext ctxt = sesn.getServletContext();
			CacheManager cchMgr = (CacheManager)ServiceUtil.getService(ctxt, CacheManager.class.getName());
			cchMgr.setCachedObject(sesn, page.getClass().getName(), page, 15*MILLIS_PER_MINUTE);
		}
	}

	/**
	 * Saves a page state reference in the session cache
	 * @param page The page whose state is saved
	 * @param pageInfo The PageInfo object
	 */

	private void _memorizePageState(BaselinePage page, PageInfo pageInfo)
	{
		BaselinePageState state = page.getState();

		if (state != null)
		{
			HttpServletRequest req = pageInfo.getServletRequest();
			HttpSession sesn = req.getSession();
			ServletContext ctxt = sesn.getServletContext();
			CacheManager cchMgr = (CacheManager)ServiceUtil.getService(ctxt, CacheManager.class.getName());
			cchMgr.setCachedObject(sesn, page.getClass().getName() + ".state", state, 15*MILLIS_PER_MINUTE);
		}
	}

	/**
	 * Removes a page reference from the session cache
	 * @param page The page object removed
	 * @param pageInfo The PageInfo object
	 */

	private void _forgetPage(BaselinePage page, PageInfo pageInfo)
	{
		if (page != null)
		{
			HttpServletRequest req = pageInfo.getServletRequest();
			HttpSession sesn = req.getSession();
			ServletContext ctxt = sesn.getServletContext();
			CacheManager cchMgr = (CacheManager)ServiceUtil.getService(ctxt, CacheManager.class.getName());
			cchMgr.removeCachedObject(sesn, page.getClass().getName());
		}
	}

	/**
	 * Builds an event URL to be sent to the supplied return URL for an event on
	 * the current page.
	 * @param pageInfo The PageInfo object passed to the controller
	 * @param event The name of the event
	 * @param addParams A map of URL query parameters that should be cycled on
	 * the next invocation of the current page
	 * @param returnURL The URL to which the event URL is to be sent
	 */

	private String _getEventURL(PageInfo pageInfo, String event, Map addParams, String returnURL)
	{
		String URLPrefix = pageInfo.getServletRequest().getContextPath()+"/console/"+"database/bsln";

		String targetName = identifyTargetName(pageInfo);
		String targetType = identifyTargetType(pageInfo);

		// The target, type and event are written into addParams, so the caller's map is changed.
		if (targetName != null)
			addParams.put("target", targetName);

		if (targetType != null)
			addParams.put("type", targetType);

		if (event != null)
			addParams.put("event", event);

		String url = URLUtil.getURL(URLPrefix, addParams);

		if (returnURL != null)
			url = sendMessage(pageInfo, url, returnURL);

		return url;
	}

	/**
	 * Prepares the view bean of the alertConfiguration page for display.
	 * @param page The alertConfiguration page bean
	 * @param eng The current BSLNEngine
	 * @param pageInfo The PageInfo object
	 */

	private PageForward _prepareAlertConfigurationPage(AlertConfigurationPage page, BSLNEngine eng, PageInfo pageInfo) throws PagePreparationException
	{
		PageForward pf = null;

		try
		{
			Map queryParams = pageInfo.getQueryParams();

			String event = (String)queryParams.get("event");

			if ("filter".equals(event))
				page.setMetricFilter((String)queryParams.get("mtfl"));
			else if ("collapse".equals(event) || "expand".equals(event))
				page.setExpanded((String)queryParams.get("catg"), "expand".equals(event));

			Set thresholdSettings = eng.getCurrentThresholdSettings();

			page.setURLProvider(new RequestURLProvider(pageInfo.getServletContext(), pageInfo.getServletRequest()));
			page.loadCurrentSettings(thresholdSettings);

			String targetName = identifyTargetName(pageInfo);
			String targetType = identifyTargetType(pageInfo);

			HttpServletRequest req = pageInfo.getServletRequest();

			page.setBaseURL(new StringBuffer(req.getRequestURI()).
					append('?').append("target").append('=').append(targetName).
					append('&').append("type").append('=').append(targetType).
					toString());

			page.setMetricAnalysisURL(new StringBuffer(req.getContextPath()).
					append("/console/").append("database/awrbaselines/metricAnalysisBasic").
					append('?').append("target").append('=').append(targetName).
					append('&').append("type").append('=').append(targetType).toString());

			page.setQuickConfigPopupURL(new StringBuffer(req.getContextPath()).
					append("/console/").append("database/awrbaselines/"+"quickConfigPopup").
					append('?').append("target").append('=').append(targetName).
					append('&').append("type").append('=').append(targetType).toString());
		}
		catch (NotLoggedInException nlix)
		{
			pf = nlix.redirectToLoginPage(pageInfo);
			return pf;
		}
		catch (Throwable t)
		{
			throw new PagePreparationException(t);
		}
		finally
		{
			String targetName = identifyTargetName(pageInfo);
			String targetType = identifyTargetType(pageInfo);

			addRelatedLink(pageInfo, BaselineLinkFactory.getAWRBaselinesLink(pageInfo, targetName, targetType));
			addRelatedLink(pageInfo, BaselineLinkFactory.getAllMetricsLink(pageInfo, targetName, targetType));
		}

		return pf;
	}

	/**
	 * Prepares the view bean of the quickConfigPopup page for display.
	 * @param page The quickConfigPopup page bean
	 * @param pageInfo The PageInfo object
	 */

	private void _prepareQuickConfigPopupPage(QuickConfigPopupPage page, PageInfo pageInfo) throws PagePreparationException
	{
		// An empty or missing profile leaves the page's profile unchanged.
		String profile = ((String)pageInfo.getQueryParams().get("prof"));

		if (profile != null && profile.length() > 0)
			page.setSystemProfile(profile);

		HashMap addedParams = new HashMap();

		addedParams.put("_em.coIFR", Boolean.TRUE.toString());

		page.setEventURL(_getEventURL(pageInfo, null, addedParams, "database/awrbaselines/quickConfigPopup"));
	}

	/**
	 * Prepares the view bean of the quickConfigEffect page for display.
	 * @param page The quickConfigEffect page bean
	 * @param eng The current BSLNEngine
	 * @param pageInfo The PageInfo object
	 */

	private PageForward _prepareQuickConfigEffectPage(QuickConfigEffectPage page, BSLNEngine eng, PageInfo pageInfo) throws PagePreparationException
	{
		PageForward pf = null;

		try
		{
			Map params = pageInfo.getQueryParams();

			String profile = (String)params.get("prof");
			Set profileSettings = eng.getProfileThresholdSettings(profile);
			Set currentSettings = eng.getCurrentThresholdSettings();

			page.setSystemProfile(profile);
			page.loadProfileSettings(profileSettings);
			page.loadCurrentSettings(currentSettings);

			page.setQuickConfigBaseURL(new StringBuffer(pageInfo.getServletRequest().getContextPath()).
					append("/console/").
					append("database/awrbaselines/").
						append("quickConfigPopup").
					append('?').append("target").append('=').append(page.getTargetName()).
					append('&').append("type").append('=').append(page.getTargetType()).
					toString());

			page.setEventURL(_getEventURL(pageInfo, null, new HashMap(), "database/awrbaselines/quickConfigEffect"));
		}
		catch (NotLoggedInException nlix)
		{
			pf = nlix.redirectToLoginPage(pageInfo);
		}
		catch (Throwable t)
		{
			throw new PagePreparationException(t);
		}

		return pf;
	}

	/**
	 * Prepares the view bean of the editThresholds page for display.
	 * @param page The editThresholds page bean
	 * @param eng The current BSLNEngine
	 * @param pageInfo The PageInfo object
	 */

	private PageForward _prepareEditThresholdsPage(EditThresholdsPage page, BSLNEngine eng, PageInfo pageInfo) throws PagePreparationException
	{
		PageForward pf = null;
		Map params = pageInfo.getQueryParams();

		try
		{
			// Fetch and attach all the active baselines

			String baselineGuid = (String)params.get("bsln");
			List baselines = eng.getBaselines();

			page.attachBaselines(baselines);

			Baseline baseline = null;

			if (baselineGuid != null)
			{
				Iterator bIter = baselines.iterator();

				while (bIter.hasNext())
				{
					Baseline b = (Baseline)bIter.next();

					if (baselineGuid.equals(b.getGuid()))
					{
						baseline = b;
						break;
					}
				}
			}

			_prepareThresholdsPage(page, eng, pageInfo, baseline);

			// _prepareThresholdsPage may have picked a baseline when none was requested, so the
			// GUID is taken from the page for the cache keys below.
			if (baseline == null)
			{
				baseline = page.getCurrentBaseline();
				baselineGuid = baseline.getGuid();
			}

			// Assemble the metric of the calendar for the given day

			MetricCalendar mc = page.getMetricCalendar();

			mc.setAccessible(EMServletUtil.isAccessibilityOn(pageInfo.getServletRequest()));

			String date = (String)params.get("stdt");

			if (date != null && date.length() > 0)
			{
				try
				{
					mc.setDate(date);
				}
				catch (ParseException px)
				{
					BSLNConstants.s_log.error(px.getMessage());
				}
			}
			else
				date = mc.getDate();

			mc.attachThresholdSetting(page.getThreshold().getSetting());

			BaselineMetric metric = mc.getMetric();
			Timestamp day = mc.getDay();

			BSLNConstants.s_log.debug("baseline guid: "+baselineGuid);
			BSLNConstants.s_log.debug("metricId: "+metric);
			BSLNConstants.s_log.debug("day: "+new SimpleDateFormat("M/d/yy").format(day));

			// Get computed statistics for the metric and compute the metric overview.

			Set statistics = getStatistics(baseline, eng, page, pageInfo);

			MetricCalendarMasterDataSet masterData = _getMetricCalendarMasterData(baselineGuid, metric.getId(), day, pageInfo);

			// The week data is computed only when the cache has nothing for this baseline, metric
			// and week. It is then enriched with the baseline statistics and cached for 30
			// minutes.
			if (masterData == null)
			{
				Timestamp[] bounds = new Timestamp[2];
				MetricTrend weekTrend = eng.getWeeklyMetricSummary(metric, day, bounds);

				Iterator iter = statistics.iterator();

				while (iter.hasNext())
					weekTrend.augmentWith((BaselineMES)iter.next());

				masterData = new MetricCalendarMasterDataSet(weekTrend, bounds[0], bounds[1]);

				_setMetricCalendarMasterData(baselineGuid, metric.getId(), day, masterData, pageInfo);
			}

			// Compute the metric trend for a single day

			MetricCalendarDetailDataSet detailData = _getMetricCalendarDetailData(baselineGuid, metric.getId(), day, pageInfo);

			// The day trend is cached for only 3 minutes, which is far shorter than the week data.
			if (detailData == null)
			{
				MetricTrend dayTrend = eng.getDailyMetricTrend(metric, day);

				Iterator iter = statistics.iterator();

				while (iter.hasNext())
					dayTrend.augmentWith((BaselineMES)iter.next());

				detailData = new MetricCalendarDetailDataSet(dayTrend);

				_setMetricCalendarDetailData(baselineGuid, metric.getId(), day, detailData, pageInfo);
			}

			mc.attachMasterTrend(masterData.getWeekData());
			mc.attachDetailTrend(detailData.getDayData());
			mc.setFirstDay(masterData.getLowerBound());
			mc.setLastDay(masterData.getUpperBound());

			Object[] masterPanes = mc.renderMasterPanes();
			Object detailPane = mc.renderDetailPane();
			Calendar c = Calendar.getInstance();

			// With Saturday as the first day of the week, setting DAY_OF_WEEK to Saturday moves
			// the date back to the Saturday that starts its week. For example, Wednesday the 10th
			// becomes Saturday the 6th.
			c.setFirstDayOfWeek(Calendar.SATURDAY);
			c.setTime(day);
			c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

			HttpSession sesn = pageInfo.getServletRequest().getSession();
			ServletContext ctxt = pageInfo.getServletContext();

			if (masterPanes != null)
			{
				for (int d=0; d<masterPanes.length; d++)
				{
					if (masterPanes[d] != null)
						BaselineImageFactory.setMasterPane(baselineGuid, metric.getId(), c.getTime(), masterPanes[d], sesn, ctxt);

					// Each master pane is one day, starting from that Saturday. The day is
					// advanced even for null panes, so the later panes keep the right dates.
					c.add(Calendar.DAY_OF_WEEK, 1);
				}
			}

			BaselineImageFactory.setDetailPane(baselineGuid, metric.getId(), day, detailPane, sesn, ctxt);

			// Set the URL for the action to change the day depicted in the detail pane in the metric calendar.

			String targetName = identifyTargetName(pageInfo);
			String targetType = identifyTargetType(pageInfo);

			HttpServletRequest req = pageInfo.getServletRequest();

			mc.setImageServletPath(ImageUtil.getImageServletPath(pageInfo.getServletContext(), req));

			MetricThresholdView threshold = page.getThreshold();

			mc.setChangeDateBaseURL(new StringBuffer(req.getRequestURI()).
					append('?').append("target").append('=').append(targetName).
					append('&').append("type").append('=').append(targetType).
					append('&').append("bsln").append('=').append(baselineGuid).
					append('&').append("mtrc").append('=').append(params.get("mtrc")).
					append('&').append("mthd").append('=').append(threshold.getSetting().getThresholdingMethod()).
					append('&').append("wprm").append('=').append(threshold.getWarningValue()).
					append('&').append("cprm").append('=').append(threshold.getCriticalValue()).
					append('&').append("occs").append('=').append(threshold.getOccurrencesValue()).
					append('&').append("event").append('=').append("update").
					toString());
		}
		catch (NotLoggedInException nlix)
		{
			pf = nlix.redirectToLoginPage(pageInfo);
			return pf;
		}
		catch (Throwable t)
		{
			throw new PagePreparationException(t);
		}
		finally
		{
			HttpServletRequest req = pageInfo.getServletRequest();
			Map otherParams = new HashMap();

			otherParams.put("target", identifyTargetName(pageInfo));
			otherParams.put("type", identifyTargetType(pageInfo));

			page.setAlertConfigurationURL(URLUtil.getURL(new StringBuilder().
					append(pageInfo.getServletRequest().getContextPath()).append("/console/").
					append("database/awrbaselines/alertConfiguration").
					toString(), otherParams));

			addRelatedLink(pageInfo, BaselineLinkFactory.getAWRBaselinesLink(pageInfo, page.getTargetName(), page.getTargetType()));
			addRelatedLink(pageInfo, BaselineLinkFactory.getAllMetricsLink(pageInfo, page.getTargetName(), page.getTargetType()));
		}

		return pf;
	}

	/**
	 * Prepares the recycled view bean of the metricAnalysis page for display.
	 * @param page The metricAnalysis page bean
	 * @param pageInfo The PageInfo object
	 */

	private void _prepareMetricAnalysisPage(MetricAnalysisPage page, PageInfo pageInfo)
	{
		Map queryParams = pageInfo.getQueryParams();
		String event = getEvent(pageInfo);

		if ("update".equals(event))
		{
			if (page.areStatisticsAvailable())
			{
				Object trendStyle = queryParams.get("tstl");

				if (trendStyle instanceof String)
				{
					page.setTrendStyle((String)trendStyle);

					if ("raw".equals(trendStyle))
						page.setDisplayPctiles(Double.toString(0.5).equals(queryParams.get("medn")),
						                       Double.toString(0.99).equals(queryParams.get("pct99")),
						                       Double.toString(0.999).equals(queryParams.get("pct999")),
						                       Double.toString(0.9999).equals(queryParams.get("pct9999")),
						                       Double.toString(1.0).equals(queryParams.get("maxm")));
					else
					{
						if ("normalized".equals(trendStyle))
						{
							Object normalizationType = queryParams.get("nrmt");

							if (normalizationType instanceof String)
								page.setNormalizationType((String)normalizationType);
						}
					}
				}
			}
		}
		else
		{
			if ("remove".equals(event) || "promote".equals(event) || "demote".equals(event))
			{
				List metricTrends = page.getMetricTrends();
				int metricC = metricTrends.size();
				int metricId = Integer.parseInt((String)queryParams.get("mtrc"));

				MetricTrend metricTrend = null;
				int metricPos = 0;

				// Linear search for the trend with the requested metric ID. If nothing matches,
				// metricPos ends equal to metricC and no change is made.
				while (metricPos < metricC)
				{
					metricTrend = (MetricTrend)metricTrends.get(metricPos);

					if (metricId == metricTrend.getMetric().getId())
						break;

					metricTrend = null;
					metricPos++;
				}

				if (metricPos < metricC)
				{
					if ("remove".equals(event))
					{
						MetricTrend trend = (MetricTrend)metricTrends.remove(metricPos);

						// A removed metric goes back into the list of other metrics, so the user
						// can add it again.
						if (trend != null)
							page.addOtherMetric(trend.getMetric());

						if (metricTrends.isEmpty())
							page.setInstructionText(MessageFormat.format(page.getString("MESSAGE_NOMETRICS"), page.getSDKString("ADD")));
					}
					else if ("promote".equals(event) && metricPos > 0)
					{
						Object otherMetricTrend = metricTrends.get(metricPos-1);

						metricTrends.set(metricPos-1, metricTrend);
						metricTrends.set(metricPos, otherMetricTrend);
					}
					else if ("demote".equals(event) && metricPos < metricC-1)
					{
						Object otherMetricTrend = metricTrends.get(metricPos+1);

						metricTrends.set(metricPos+1, metricTrend);
						metricTrends.set(metricPos, otherMetricTrend);
					}

					page.attachMetricTrends(metricTrends);
				}
			}
		}

		addRelatedLink(pageInfo, BaselineLinkFactory.getAWRBaselinesLink(pageInfo, page.getTargetName(), page.getTargetType()));
		addRelatedLink(pageInfo, BaselineLinkFactory.getAllMetricsLink(pageInfo, page.getTargetName(), page.getTargetType()));
	}

	/**
	 * Prepares the view bean of the metricAnalysis page for display.
	 * @param page The metricAnalysis page bean
	 * @param eng The current BSLNEngine
	 * @param pageInfo The PageInfo object
	 * @param timeZone The instance time zone
	 */

	private PageForward _prepareMetricAnalysisPage(MetricAnalysisPage page, BSLNEngine eng, PageInfo pageInfo, TimeZone timeZone) throws PagePreparationException
	{
		PageForward pf = null;
		Map queryParams = pageInfo.getQueryParams();

		String targetName = identifyTargetName(pageInfo);
		String targetType = identifyTargetType(pageInfo);

		try
		{
			String event = (String)queryParams.get("event");
			boolean advanced = true;
			Object mode = queryParams.get("anmd");

			// Any analysis mode other than "advanced", including a missing one, falls back to
			// "directed".
			if (!"advanced".equals(mode))
			{
				mode = "directed";
				advanced = false;
			}

			page.setAnalysisMode((String)mode);

			// Assemble the reference time for the data being displayed

			long refTime;
			Timestamp refTimestamp = null;
			boolean inFuture = false;

			try
			{
				refTime = assembleTimeInMillis(queryParams, timeZone, pageInfo.getServletRequest().getLocale(), true);
				refTimestamp = new Timestamp(refTime);
				page.setReferenceTime(refTimestamp);
				// A reference time in the future is reported as an error, but the page is still
				// prepared. The flag also suppresses the later no-data message, so the user sees
				// only one error for the same date.
				inFuture = compareToNow(refTimestamp) > 0;

				if (inFuture)
				{
					String msgFmt = page.getString("MESSAGE_ERROR_PASTDATESONLY");
					String fieldMsgID = advanced ? "ATTRNAME_REFTIME" : "ATTRNAME_PROBLEMTIME";

					_displayException(MessageFormat.format(msgFmt, page.getString(fieldMsgID)), new HashMap(), pageInfo);
				}
			}
			catch (Exception e)
			{
				// If the submitted date fields can't be assembled into a time, the reference time
				// already held by the page is used instead. In that case no past-date check is
				// run.
				refTime = page.getReferenceTime().getTime();
			}

			// The analysed window runs from 90 minutes before to 30 minutes after the reference
			// time; for example, a reference time of 10:00 gives a window of 08:30 to 10:30.
			long beginTime = refTime - 90*MILLIS_PER_MINUTE;
			long endTime = refTime + 30*MILLIS_PER_MINUTE;

			// Fetch and attach all the active baselines

			String baselineGuid = (String)queryParams.get("bsln");
			List baselines = eng.getBaselines();
			Baseline baseline = null;

			if (baselineGuid != null)
			{
				Iterator bIter = baselines.iterator();

				while (bIter.hasNext())
				{
					Baseline b = (Baseline)bIter.next();

					if (baselineGuid.equals(b.getGuid()))
					{
						baseline = b;
						break;
					}
				}
			}
			else
			{
				// With no baseline GUID in the request, the moving window baseline is used. A GUID
				// that matches none of the baselines leaves baseline null, and that is rejected
				// below.
				baseline = eng.getMovingWindowBaseline();
				baselineGuid = baseline.getGuid();
			}

			page.attachBaselines(baselines);

			if (baseline == null)
			{
				ResourceBundle msgs = ResourceBundle.getBundle(BaselineMsg.class.getName(), pageInfo.getServletRequest().getLocale());
				throw new Exception(MessageFormat.format(msgs.getString("MESSAGE_ERROR_NOSUCHBASELINEGUID"), baselineGuid));
			}

			page.attachCurrentBaseline(baseline);

			// Fetch and attach ranked signaling metrics

			List currentMetrics, rankedMetrics = null;

			if (!advanced)
			{
				if ("findSignals".equals(event))
				{
					rankedMetrics = eng.findSignalingMetrics(baseline, new Timestamp(refTime));
					currentMetrics = new ArrayList();

					Iterator rmIter = rankedMetrics.iterator();

					while (rmIter.hasNext())
					{
						BSLNEngine.BaselineRankedMetric rm = (BSLNEngine.BaselineRankedMetric)rmIter.next();
						currentMetrics.add(rm.getMetric());
					}

					if (currentMetrics.isEmpty())
						page.setInstructionText(MessageFormat.format(page.getString("MESSAGE_NOSIGNALS"), baseline.getName()));
				}
				else
				{
					currentMetrics = new ArrayList(0);
					page.setInstructionText(null);
				}
			}
			else
			{
				String metrics = (String)queryParams.get("mtrx");

				// An empty or missing metric list falls back to the favourites stored by the
				// engine. Those favourites are written again at the end of advanced preparation.
				if (metrics == null || metrics.length() == 0)
					metrics = eng.getFavoriteMetrics();

				List metricIds = _decomposeMetricList(metrics);

				// Metrics are removed or moved by their position in the ID list taken from the
				// request. Promote does nothing for the first entry, and demote does nothing for
				// the last.
				if ("remove".equals(event) || "promote".equals(event) || "demote".equals(event))
				{
					Integer metricId = new Integer((String)queryParams.get("mtrc"));

					int metricPos = metricIds.indexOf(metricId);

					if (metricPos != -1)
					{
						if ("remove".equals(event))
							metricIds.remove(metricPos);
						else if ("promote".equals(event) && metricPos > 0)
						{
							Integer otherMetricId = (Integer)metricIds.get(metricPos-1);

							metricIds.set(metricPos-1, metricId);
							metricIds.set(metricPos, otherMetricId);
						}
						else if ("demote".equals(event) && metricPos < metricIds.size()-1)
						{
							Integer otherMetricId = (Integer)metricIds.get(metricPos+1);

							metricIds.set(metricPos+1, metricId);
							metricIds.set(metricPos, otherMetricId);
						}
					}
				}
				else if ("add".equals(event))
					metricIds.add(new Integer((String)queryParams.get("mtrc")));

				currentMetrics = eng.getBaselineMetrics(metricIds);

				if (currentMetrics.isEmpty())
					page.setInstructionText(MessageFormat.format(page.getString("MESSAGE_NOMETRICS"), page.getSDKString("ADD")));
			}

			// Fetch and attach the metric trends around the reference time,
			// applying the signal strength of ranked metrics

			List metricTrends = new ArrayList();
			Map metricTrendsById = new HashMap();
			boolean hasData = false;

			if (!currentMetrics.isEmpty())
			{
				metricTrendsById = eng.getMetricTrends(currentMetrics, new Timestamp(beginTime), new Timestamp(endTime));

				for (int metricI=0; metricI<currentMetrics.size(); metricI++)
				{
					BaselineMetric m = (BaselineMetric)currentMetrics.get(metricI);
					MetricTrend trend = (MetricTrend)metricTrendsById.get(new Integer(m.getId()));

					metricTrends.add(trend);
					// A trend is looked up for every current metric and used without a null check.
					// The engine is expected to return an entry for each metric it was given.
					hasData |= !trend.isEmpty();

					// Resolve metric ranking

					if (rankedMetrics != null)
					{
						// The ranked list and currentMetrics were built in the same order from the
						// same iteration, so index metricI names the same metric in both lists.
						BSLNEngine.BaselineRankedMetric rm = (BSLNEngine.BaselineRankedMetric)rankedMetrics.get(metricI);

						if (rm.isHighStrength())
							trend.setHighStrength(rm.getSignalQuality());
						else
							trend.setMediumStrength(rm.getSignalQuality());
					}
				}

				if (!metricTrends.isEmpty())
				{
					Set statistics = getStatistics(baseline, eng, page, pageInfo);
					Iterator statIter = statistics.iterator();

					while (statIter.hasNext())
					{
						BaselineMES mes = (BaselineMES)statIter.next();
						MetricTrend trend = (MetricTrend)metricTrendsById.get(new Integer(mes.getMetric().getId()));

						if (trend != null)
							trend.augmentWith(mes);
					}

					page.attachMetricTrends(metricTrends);
				}
			}

			// The no-data message is shown only when metrics were requested, none of their trends
			// held data, and the future-date error has not already been shown.
			if (!hasData && !inFuture && !currentMetrics.isEmpty())
			{
				String msgFmt = page.getString("MESSAGE_ERROR_NODATAFORDATE");
				String fieldMsgID = advanced ? "ATTRNAME_REFTIME" : "ATTRNAME_PROBLEMTIME";

				_displayException(MessageFormat.format(msgFmt, refTimestamp, page.getString(fieldMsgID)), new HashMap(), pageInfo);
			}

			if (advanced)
			{
				// Fetch and attach other metrics that are not in the currently analyzed list

				Set otherMetrics = eng.getBaselineMetrics("PREFERRED");
				// Metrics already being analysed are taken out of the preferred set, so the "other
				// metrics" choices never repeat them.
				Iterator iter = currentMetrics.iterator();

				while (iter.hasNext())
					otherMetrics.remove(iter.next());

				page.attachOtherMetrics(otherMetrics);

				eng.setFavoriteMetrics(page.getMetricIds());
			}

			Object trendStyle = queryParams.get("tstl");

			if (trendStyle instanceof String)
			{
				page.setTrendStyle((String)trendStyle);

				if ("raw".equals(trendStyle))
					page.setDisplayPctiles(Double.toString(0.5).equals(queryParams.get("medn")),
					                       Double.toString(0.99).equals(queryParams.get("pct99")),
					                       Double.toString(0.999).equals(queryParams.get("pct999")),
					                       Double.toString(0.9999).equals(queryParams.get("pct9999")),
					                       Double.toString(1.0).equals(queryParams.get("maxm")));
				else
				{
					if ("normalized".equals(trendStyle))
					{
						Object normalizationType = queryParams.get("nrmt");

						if (normalizationType instanceof String)
							page.setNormalizationType((String)normalizationType);
					}
				}
			}

		}
		catch (NotLoggedInException nlix)
		{
			pf = nlix.redirectToLoginPage(pageInfo);
			return pf;
		}
		catch (Throwable t)
		{
			throw new PagePreparationException(t);
		}
		finally
		{
			HttpServletRequest req = pageInfo.getServletRequest();
			String contextPath = req.getContextPath();

			page.setAlertConfigurationURL(new StringBuffer(contextPath).
					append("/console/").
					append("database/awrbaselines/alertConfiguration").
					append('?').append("target").append('=').append(targetName).
					append('&').append("type").append('=').append(targetType).toString());

			boolean advanced = "advanced".equals(page.getAnalysisMode());

			page.setToggleModeURL(new StringBuffer(contextPath).
					append("/console/").
					append(advanced ? "database/awrbaselines/metricAnalysisBasic" : "database/awrbaselines/metricAnalysis").
					append('?').append("target").append('=').append(targetName).
					append('&').append("type").append('=').append(targetType).
					append('&').append("anmd").append('=').append(advanced ? "directed" : "advanced").toString());

			page.setEditThresholdsURL(new StringBuffer(contextPath).
					append("/console/").
					append("database/awrbaselines/editThresholds").toString());

			page.setBaseURL(req.getRequestURI());

			addRelatedLink(pageInfo, BaselineLinkFactory.getAWRBaselinesLink(pageInfo, page.getTargetName(), page.getTargetType()));
			addRelatedLink(pageInfo, BaselineLinkFactory.getAllMetricsLink(pageInfo, page.getTargetName(), page.getTargetType()));
		}

		return pf;
	}

	/**
	 * Prepares the threshold setting of the editThresholds page for display.
	 * @param page The editThresholds page bean
	 * @param eng The current BSLNEngine
	 * @param pageInfo The PageInfo object
	 * @param baseline The selected baseline
	 */

	private void _prepareThresholdsPage(EditThresholdsPage page, BSLNEngine eng, PageInfo pageInfo, Baseline baseline) throws Exception
	{
		// Assemble the threshold setting that is currently displayed. It can come from several
		// sources:
		//
		// -- from the threshold setting currently in force for the selected metric and baseline
		// -- from the system defaults (if no settings are in force)
		// -- from an in-place update of the metric threshold view

		Map params = pageInfo.getQueryParams();

		BaselineMetric metric = eng.getMetric(Integer.parseInt((String)params.get("mtrc")));
		MetricThresholdSetting setting = null;
		String event = (String)params.get("event");

		// On update or switchMethod the setting is built from the request parameters, so a
		// baseline is required. For other events the setting is looked up, or defaults are used.
		if ("update".equals(event) || "switchMethod".equals(event))
		{
			if (baseline == null)
			{
				ResourceBundle msgs = ResourceBundle.getBundle(BaselineMsg.class.getName(), pageInfo.getServletRequest().getLocale());
				throw new Exception(MessageFormat.format(msgs.getString("MESSAGE_ERROR_NOSUCHBASELINEGUID"), params.get("bsln")));
			}

			String method = (String)params.get("mthd");
			// A value of -1.0 means no warning or critical threshold was given. Occurrences
			// default to 2. These same defaults are kept if validation fails.
			double warning = -1.0, critical = -1.0;
			int occs = 2;

			if ("update".equals(event))
			{
				// Obtain the submitted values for thresholds

				Map errors = new HashMap();
				String warningParam = (String)params.get("wprm");
				String criticalParam = (String)params.get("cprm");
				String occurs = (String)params.get("occs");

				// Validate the submitted values before they are parsed into numbers.

				Locale locale = page.getLocale();

				// Validation runs before any parsing, so the parse calls below meet only values
				// that have already been checked.
				validateThresholdMethod(method, warningParam, criticalParam, occurs, locale, errors);

				NumberFormat numFmt = NumberFormat.getInstance(locale);

				if (errors.isEmpty())
				{
					// Significance-level values are parsed with Double.parseDouble, which ignores
					// locale. Other methods are parsed with the locale's NumberFormat, so grouping
					// and decimal separators follow the user's locale.
					if ("SIGLVL".equals(method))
					{
						if (warningParam != null && warningParam.length() > 0)
							warning = Double.parseDouble(warningParam);

						if (criticalParam != null && criticalParam.length() > 0)
							critical = Double.parseDouble(criticalParam);
					}
					else
					{
						if (warningParam != null && warningParam.length() > 0)
							warning = numFmt.parse(warningParam).doubleValue();

						if (criticalParam != null && criticalParam.length() > 0)
							critical = numFmt.parse(criticalParam).doubleValue();
					}

					occs = numFmt.parse(occurs).intValue();
				}
				else
					_displayException(page.getString("MESSAGE_ERROR_INVALIDSETTINGS"), errors, pageInfo);
			}

			setting = new MetricThresholdSetting(metric, baseline, method, warning, critical, occs);
		}
		else
		{
			if (baseline == null)
			{
				setting = eng.getCurrentThresholdSetting(metric);

				// If no setting is in force, or the setting names no baseline, the moving window
				// baseline is used.
				if (setting == null)
					baseline = eng.getMovingWindowBaseline();
				else if (setting.getBaseline() == null)
				{
					baseline = eng.getMovingWindowBaseline();
					setting.setBaseline(baseline);
				}
			}
			else
				setting = eng.getThresholdSetting(metric, baseline);

			// The default method is SIGLVL for metrics with PREFERRED status and PCTMAX for all
			// others, with no thresholds and 2 occurrences.
			if (setting == null)
				setting = new MetricThresholdSetting(metric,
				                                     baseline, "PREFERRED".equals(metric.getStatus()) ? "SIGLVL" : "PCTMAX",
				                                     -1.0, -1.0, 2);
		}

		page.attachThresholdSetting(setting);

		HttpServletRequest req = pageInfo.getServletRequest();

		page.setBaseURL(req.getRequestURI());

		String eventURL = new StringBuilder().append(req.getContextPath()).append("/console/").append("database/bsln").toString();

		page.setEventURL(sendMessage(pageInfo, eventURL, "database/awrbaselines/editThresholds"));
	}

	/**
	 * Prepares the view bean of the scheduleCompute page for display.
	 * @param page The scheduleCompute page bean
	 * @param eng The current BSLNEngine
	 * @param pageInfo The PageInfo object
	 */

	private PageForward _prepareScheduleComputePage(ScheduleComputePage page, BSLNEngine eng, PageInfo pageInfo) throws PagePreparationException
	{
		PageForward pf = null;
		Map queryParams = pageInfo.getQueryParams();
		Baseline bsln = null;

		try
		{
			int baselineId = Integer.parseInt((String)queryParams.get("bsln"));

			bsln = eng.getBaselineById(baselineId);

			page.attachBaseline(bsln);

			// Determine if compute is to be accomplished in this submission. If not,
			// report an error message instead.

			String rejectMsgID = null;

			// A compute request is rejected for moving baselines, for baselines that have already
			// been computed, and for baselines with a compute already pending, checked in that
			// order.
			if (bsln.isMoving())
				rejectMsgID = "MESSAGE_ERROR_COMPUTEUNNECESSARY";
			else if (bsln.getLastComputeDate() != null)
				rejectMsgID = "MESSAGE_ERROR_COMPUTEFINISHED";
			else if (eng.isComputePending(bsln))
				rejectMsgID = "MESSAGE_ERROR_COMPUTESCHEDULED";

			if (rejectMsgID != null)
			{
				ResourceBundle msgs = ResourceBundle.getBundle(BaselineMsg.class.getName(), pageInfo.getServletRequest().getLocale());
				DictionaryData resultData = new DictionaryData();
				Map results =_prepareResults(pageInfo, resultData);

				resultData.put("messageType", "error");
				resultData.put("message", MessageFormat.format(msgs.getString(rejectMsgID), bsln.getName()));

				pf = _reportMessage(pageInfo, results);
			}
		}
		catch (NotLoggedInException nlix)
		{
			pf = nlix.redirectToLoginPage(pageInfo);
			return pf;
		}
		catch (Throwable t)
		{
			throw new PagePreparationException(t);
		}
		finally
		{
			// The event URL is set up only when the page will actually be delivered. A failure to
			// read instance details is logged and does not stop the page.
			if (pf == null)
			{
				try
				{
					EMConnection cxn = new RequestConnectionProvider(pageInfo.getServletRequest()).getTargetConnection();

					page.setInstanceName(cxn.getInstanceName());
					page.setInstanceTimeZone(cxn.getInstanceTimeZone());
				}
				catch (Throwable t)
				{
					BSLNConstants.s_log.error(t.toString());
				}

				Map addedParams = new HashMap();

				if (bsln != null)
					addedParams.put("bsln", Integer.toString(bsln.getId()));

				String returnURL = (String)queryParams.get("return");

				if (returnURL != null && returnURL.length() > 0)
					addedParams.put("return", returnURL);

				page.setEventURL(_getEventURL(pageInfo, "scheduleStats", addedParams, "database/awrbaselines/scheduleCompute"));
			}
		}

		return pf;
	}

	/**
	 * Adds a label by which a user can identify who is logged in.
	 * @param req the HTTP servlet request
	 */

	private void _indicateLoggedInAs(HttpServletRequest req)
	{
		try
		{
			String loggedInUser = new RequestConnectionProvider(req).getTargetLogin();

			// Any failure here is ignored, so the page shows without the logged-in label.
			if (loggedInUser != null && loggedInUser.length() > 0)
			{
				ResourceBundle bundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(), req.getLocale());

				String loggedInAsLabel = bundle.getString("LOGGED_IN_AS");
				Object[] arg = new Object[] { loggedInUser.toUpperCase() };

				req.setAttribute("loggedInAsLabel", MessageFormat.format(loggedInAsLabel, arg));
				req.setAttribute("loggedInUserNameAvailable", Boolean.TRUE);
				req.setAttribute("loggedInAs", loggedInUser);
			}
		}
		catch (Throwable e)
		{
		}
	}

	/**
	 * Delivers the view bean for the page, its name, and candidate information
	 * in the request to be read by the JSP page.
	 * @param jspPath  The path of the JSP page to deliver
	 * @param pageBean The view bean produced for or from the page
	 * @param pageInfo The PageInfo object passed to the controller
	 */

	private void _deliverPage(String jspPath, BaselinePage pageBean, PageInfo pageInfo)
	{
		HttpServletRequest req = pageInfo.getServletRequest();

		// Every String key in a Map received as a message becomes a request attribute before the
		// page bean is set.
		Object mesg = receiveMessage(pageInfo);

		if (mesg instanceof Map)
		{
			Map m = (Map)mesg;

			Iterator keyIter = m.keySet().iterator();

			while (keyIter.hasNext())
			{
				Object keyObj = keyIter.next();

				if (keyObj instanceof String)
					req.setAttribute((String)keyObj, m.get(keyObj));
			}
		}

		req.setAttribute("pageBean", pageBean);

		pageInfo.setFileName(jspPath);

		Help.setHelpTopic(req, pageBean.getHelpTopic());
	}

	/**
	 * Renders a DictionaryData object carrying information about the kind of exception
	 * reported and the message to be displayed to the user.
	 * @param errMsg The error message to display
	 * @param errors A map of field-specific error messages
	 * @param pageInfo The PageInfo object
	 */

	private void _displayException(String errMsg, Map errors, PageInfo pageInfo)
	{
		DictionaryData resultData = new DictionaryData();

		resultData.put("rendered", Boolean.TRUE.toString());
		resultData.put("messageType", "error");
		resultData.put("message", errMsg);

		// Each field error produces two attributes, "<field>MsgType" and "<field>Msg", alongside
		// the overall message.
		Iterator errorIter = errors.keySet().iterator();

		while (errorIter.hasNext())
		{
			String param = (String)errorIter.next();

			resultData.put(param+"MsgType", "error");
			resultData.put(param+"Msg", errors.get(param));
		}

		pageInfo.getServletRequest().setAttribute("errorBean", resultData);
	}

	/**
	 * Renders an unanticipated exception verbosely in logs and succinctly
	 * to the user on the web UI.
	 * @param ppx The unanticipated exception reported
	 * @param pageBean The affected page bean
	 * @param pageInfo The PageInfo object
	 */

	private void _displayException(PagePreparationException ppx, BaselinePage pageBean, PageInfo pageInfo)
	{
		ppx.logStackTrace();

		String msgFmt = pageBean.getString("MESSAGE_ERROR_UNANTICIPATED");

		_displayException(MessageFormat.format(msgFmt, ppx.getMessage()), new HashMap(), pageInfo);
	}

	//========================================================================
	// Page utilities helpful for this controller only
	//========================================================================

	/**
	 * Decompose a list of plus-separated metric IDs back into
	 * a list of metric ID integer objects.
	 * @return A list of metric identifiers
	 */

	private List _decomposeMetricList(String metrics)
	{
		ArrayList metricList = new ArrayList();

		if (metrics != null)
		{
			// Metric IDs are separated by '+'. For example, "3+17+5" yields [3, 17, 5]. Tokens
			// that aren't numbers are logged and skipped.
			StringTokenizer tk = new StringTokenizer(metrics, new StringBuffer().append('+').toString());

			while (tk.hasMoreTokens())
			{
				try
				{
					metricList.add(new Integer(tk.nextToken()));
				}
				catch (Throwable t)
				{
					BSLNConstants.s_log.error(t.getMessage(), t);
				}
			}
		}

		return metricList;
	}

	//========================================================================
	// Members for the retention and caching of metric calendar data
	//========================================================================

	/***
	 * A set of data used to control the metric calendar, including the already
	 * computed metric trend for the current week.
	 */

	class MetricCalendarMasterDataSet
	{
		private MetricTrend m_weekData;
		private Timestamp m_lowerBound, m_upperBound;

		/** Constructs a new MetricCalendarMasterDataSet object
		 */

		public MetricCalendarMasterDataSet(MetricTrend weekData, Timestamp lowerBound, Timestamp upperBound)
		{
			m_weekData = weekData;
			m_lowerBound = lowerBound;
			m_upperBound = upperBound;
		}

		/** Gets the metric trend of a week in the calendar
		 * @return The weekly data trend
		 */

		public MetricTrend getWeekData()
		{
			return m_weekData;
		}

		/** Gets the lower bound in time of the trends covered by the week data
		 * @return The lower bound of the data trends
		 */

		public Timestamp getLowerBound()
		{
			return m_lowerBound;
		}

		/** Gets the upper bound in time of the trends covered by the week data
		 * @return The upper bound of the data trends
		 */

		public Timestamp getUpperBound()
		{
			return m_upperBound;
		}
	}

	/***
	 * A set of data used to control the metric calendar, including the already
	 * computed metric trend for the current day.
	 */

	class MetricCalendarDetailDataSet
	{
		private MetricTrend m_dayData;

		/** Constructs a new MetricCalendarDetailDataSet object
		 */

		public MetricCalendarDetailDataSet(MetricTrend dayData)
		{
			m_dayData = dayData;
		}

		/** Gets the metric trend of the calendar for one day.
		 * @return The data trend
		 */

		public MetricTrend getDayData()
		{
			return m_dayData;
		}
	}

	/***
	 * Get the composed cached data set key.
	 * @param cls The class of the metric calendar data set
	 * @param baselineGuid The GUID of the baseline
	 * @param metricId The ID of the metric
	 * @param day The date being viewed
	 */

	private String _getMetricCalendarDataSetKey(Class cls, String baselineGuid, int metricId, Date day)
	{
		// This Calendar is set up but never used. The key is built only from the class name, the
		// baseline GUID, the metric ID and the given day formatted as M/d/yy.
		Calendar c = Calendar.getInstance();

		c.setFirstDayOfWeek(Calendar.SATURDAY);
		c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

		// A sample key is "<class>[guid,42,3/6/10]". Because the year has two digits, the key
		// holds days only, not times of day.
		return new StringBuffer(cls.getName()).
				append('[').append(baselineGuid).append(',').
				append(Integer.toString(metricId)).append(',').
				append(new SimpleDateFormat("M/d/yy").format(day)).
				append(']').
				toString();
	}

	/**
	 * Get the metric calendar master data set being viewed
	 * @param baselineGuid The GUID for the selected baseline
	 * @param metricId The ID of the selected metric
	 * @param day The day being viewed
	 * @param pageInfo The PageInfo object
	 */

	private MetricCalendarMasterDataSet _getMetricCalendarMasterData(String baselineGuid, int metricId, Date day, PageInfo pageInfo)
	{
		MetricCalendarMasterDataSet ds = null;

		Calendar c = Calendar.getInstance();

		c.setFirstDayOfWeek(Calendar.SATURDAY);
		c.setTime(day);
		c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

		Date saturday = c.getTime();
		// The master data is keyed by the Saturday that starts the week, so every day in the same
		// week shares one cache entry.
		String dsKey = _getMetricCalendarDataSetKey(MetricCalendarMasterDataSet.class, baselineGuid, metricId, saturday);
		Object dsObj = _getMetricCalendarData(dsKey, pageInfo);

		if (dsObj instanceof MetricCalendarMasterDataSet)
			ds = (MetricCalendarMasterDataSet)dsObj;

		return ds;
	}

	/**
	 * Get the metric calendar detail data set being viewed
	 * @param baselineGuid The GUID for the selected baseline
	 * @param metricId The ID of the selected metric
	 * @param day The day being viewed
	 * @param pageInfo The PageInfo object
	 */

	private MetricCalendarDetailDataSet _getMetricCalendarDetailData(String baselineGuid, int metricId, Date day, PageInfo pageInfo)
	{
		MetricCalendarDetailDataSet ds = null;
		String dsKey = _getMetricCalendarDataSetKey(MetricCalendarDetailDataSet.class, baselineGuid, metricId, day);
		Object dsObj = _getMetricCalendarData(dsKey, pageInfo);

		if (dsObj instanceof MetricCalendarDetailDataSet)
			ds = (MetricCalendarDetailDataSet)dsObj;

		return ds;
	}

	/**
	 * Get the metric calendar data set being viewed
	 * @param dataKey The key of the data to be retrieved
	 * @param pageInfo The PageInfo object
	 */

	private Object _getMetricCalendarData(String dataKey, PageInfo pageInfo)
	{
		HttpServletRequest req = pageInfo.getServletRequest();
		HttpSession sesn = req.getSession();
		ServletContext ctxt = sesn.getServletContext();
		CacheManager cchMgr = (CacheManager)ServiceUtil.getService(ctxt, CacheManager.class.getName());

		return cchMgr.getCachedObject(sesn, dataKey);
	}

	/**
	 * Set the metric calendar master data set being viewed
	 * @param baselineGuid The GUID for the selected baseline
	 * @param metricId The ID of the selected metric
	 * @param day The day being viewed
	 * @param ds The data set being cached
	 * @param pageInfo The PageInfo object
	 */

	private void _setMetricCalendarMasterData(String baselineGuid, int metricId, Date day, MetricCalendarMasterDataSet ds, PageInfo pageInfo)
	{
		Calendar c = Calendar.getInstance();

		c.setFirstDayOfWeek(Calendar.SATURDAY);
		c.setTime(day);
		c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

		Date saturday = c.getTime();
		String dsKey = _getMetricCalendarDataSetKey(MetricCalendarMasterDataSet.class, baselineGuid, metricId, saturday);

		_setMetricCalendarData(dsKey, ds, 30*MILLIS_PER_MINUTE, pageInfo);
	}

	/**
	 * Set the metric calendar detail data set being viewed
	 * @param baselineGuid The GUID for the selected baseline
	 * @param metricId The ID of the selected metric
	 * @param day The day being viewed
	 * @param ds The data set being cached
	 * @param pageInfo The PageInfo object
	 */

	private void _setMetricCalendarDetailData(String baselineGuid, int metricId, Timestamp day, MetricCalendarDetailDataSet ds, PageInfo pageInfo)
	{
		String dsKey = _getMetricCalendarDataSetKey(MetricCalendarDetailDataSet.class, baselineGuid, metricId, day);

		_setMetricCalendarData(dsKey, ds, 3*MILLIS_PER_MINUTE, pageInfo);
	}

	/**
	 * Set the metric calendar data set being viewed
	 * @param dsKey The key of the data being cached
	 * @param dsObj The data set being cached
	 * @param timeoutMs The timeout for the data
	 * @param pageInfo The PageInfo object
	 */

	private void _setMetricCalendarData(String dsKey, Object dsObj, long timeoutMs, PageInfo pageInfo)
	{
		// A null data set is never cached.
		if (dsObj != null)
		{
			HttpServletRequest req = pageInfo.getServletRequest();
			HttpSession sesn = req.getSession();
			ServletContext ctxt = sesn.getServletContext();
			CacheManager cchMgr = (CacheManager)ServiceUtil.getService(ctxt, CacheManager.class.getName());

			cchMgr.setCachedObject(sesn, dsKey, dsObj, timeoutMs);
		}
	}

	public static Condition get11gBaselinesCondition()
	{
		return new Condition() {
			/**
			 * The target property name of the database version.
			 */

			private static final String _PROPERTY_DBVERSION = "DBVersion";

			/**
			 * The minimum database target version for supporting Metric Baselines.
			 */

			private static final String _DBVERSION_111 = "11.1";

			public boolean isSatisified(ServletContext context,
			                            ServletRequest request,
			                            String pageType,
			                            Map properties)
			{
				boolean satisfied = false;

				if (properties != null)
				{
					String targetType = (String)properties.get("type");

					if ("oracle_database".equals(targetType))
					{
						// In embedded DB Console mode the condition always holds. In every other
						// mode the target's DBVersion must be 11.1 or later.
						if (EMServletUtil.isEmbeddedDBConsoleMode())
							satisfied = true;
						else
						{
							String targetName = (String)properties.get("target");

							ConnectionService cxnSvc = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
							Connection cxn = null;
							PreparedStatement stmt = null;
							ResultSet rset = null;

							try {
								cxn = cxnSvc.getConnection((HttpServletRequest)request);

								stmt = cxn.prepareStatement(RdbmsBaselineSQLList.CMD_TARGETPROPERTY);

								stmt.setString(1, targetName);
								stmt.setString(2, targetType);
								stmt.setString(3, _PROPERTY_DBVERSION);

								rset = stmt.executeQuery();

								if (rset.next()) {
									String vsn = rset.getString(1);

									if (vsn != null)
										satisfied = VersionUtil.compareVersion(vsn, _DBVERSION_111) >= 0;
									else
									{
										BSLNConstants.s_log.warn("Unable to get version of "+targetType+" "+targetName+": Metric Baselines link will not be overridden");
									}
								}
							} catch (SQLException sqlx) {
								BSLNConstants.s_log.error(sqlx.getMessage(), sqlx);
							} finally {
								JDBCUtil.close(cxn, stmt, rset);
							}
						}
					}
				}

				return satisfied;
			}
		};
	}
}
