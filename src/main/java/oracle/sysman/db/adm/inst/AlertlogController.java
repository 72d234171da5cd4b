/*
 * Serves the configuration page for alert-log monitoring of one target, keeping an AlertLog bean
 * per session and target in the cache manager. The first lookup builds the bean from the "target"
 * and "type" page properties and the client locale, then fills its external name, type and agent
 * URL from mgmt_targets. doLoad is rerouted to reload, which sets the database version and reverts
 * the bean's properties. setProperties copies thresholds and the ignore pattern from the query
 * parameters, applies them over a JDBC connection and then always reloads. onEvent turns failures
 * into localized status messages in request attributes and falls back to the customize page.
 */
package oracle.sysman.db.adm.inst;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.SetCollectionException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.log.AlertLog;

import org.xml.sax.SAXException;

/**
 * ALERTLOG Controller.
 */
public class AlertlogController extends BaseController
{

	public AlertlogController()
	{
	}

	/**
	 * Get the default JSP page.
	 */
	@Override
	public String getDefaultPage(PageInfo inPageInfo)
	{
		// onEvent also returns this customize page whenever a handler yields no page, such as for
		// an unknown event or a thrown exception.
		return "/database/instance/alertlog/customize";
	}

	/**
	 * Get the bean class name to instantiate
	 */
	@Override
	public Class getBeanClass(PageInfo inPageInfo)
	{
		return AlertLog.class;
	}

	/**
	 * Get the attribute name used to place the bean in the request queue.
	 */
	@Override
	public String getDefaultBeanName(PageInfo inPageInfo)
	{
		return "alertLogBean";
	}

	/**
	 * Do we require login?
	 */
	@Override
	public boolean isLoginRequired(PageInfo pageInfo)
	{
		return false;
	}

	/**
	 * Get the navigation links
	 */
	@Override
	public Link[] getNavigatorPath(PageInfo pageInfo)
	{
		// The breadcrumbs are gathered in a Vector and copied into an array, so with no bean the
		// path is simply empty.
		Vector links = new Vector();
		HttpServletRequest req = pageInfo.getServletRequest();
		AlertLog bean = _getAlertLogBean(pageInfo);
		if (bean != null) {
			// Target links come first, then a link back to the entries page, then the current
			// customize page as the last crumb.
			DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);
			Link link = new Link();
      String alertlogLinkText = bean.getEntriesHeader();
			link.setName(alertlogLinkText);
			link.setDestination(_buildAlertLogEntriesDestination(req, bean));
			link.setText(alertlogLinkText);
			links.addElement(link);
      alertlogLinkText = bean.getCustomizeHeader();
			link = new Link();
			link.setName(alertlogLinkText);
			// The last crumb is the page being shown, so it gets an empty destination.
			link.setDestination("");
			link.setText(alertlogLinkText);
			links.addElement(link);
		}
		Link [] path = new Link[links.size()];
		links.copyInto(path);
		return path;
	}

	/**
	 * Event values and form parameter names that onEvent and _onApplyProperties compare against
	 * the request.
	 */
	final public static String DOLOAD_EVENT = "doLoad";
	final public static String RELOAD_EVENT = "reload";
	final public static String APPLYPROPERTIES_EVENT = "setProperties";
	final public static String EVENT_QPARAM = "event";
	final public static String CRITICALTHRESHOLD_QPARAM = "criticalThreshold";
	final public static String WARNINGTHRESHOLD_QPARAM = "warningThreshold";
	final public static String IGNOREPATTERN_QPARAM = "ignorePattern";

	/**
	 * Handle doLoad events.
	 */
	@Override
	protected String onDoLoad(PageInfo pageInfo)
	{
		if (s_log.isInfoEnabled())
		{
			// doLoad is sent through onEvent as a reload, so it gets the same status reset and
			// default-page fallback as the other events.
			s_log.info("Translating '" + DOLOAD_EVENT + "' event to '" + RELOAD_EVENT + "'.");
		}
		return this.onEvent(RELOAD_EVENT, pageInfo);
	}

	@Override
	protected String getPageHeader(PageInfo pageInfo)
	{
		AlertLog bean = _getAlertLogBean(pageInfo);
		return bean.getCustomizeHeader();
	}

	@Override
	protected void setRequestAttributes(PageInfo pageInfo)
	{
		super.setRequestAttributes(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		Help.setHelpTopic(request,"oemdba_consens_alert_log_monitoring_configuration_page");
		try
		{
			AlertLog bean = _getAlertLogBean(pageInfo);
			request.setAttribute(this.getDefaultBeanName(pageInfo), bean);
			// Cancel leads back to the entries page for the same target and type, opened with a
			// doLoad event.
			request.setAttribute(CANCELDEST_KEY, _buildAlertLogEntriesDestination(request, bean));
		}
		catch (Exception e) {
			// Failures are only logged; the request goes on without the bean or cancel attributes.
			if (s_log.isEnabledFor(Log4jLevel.ERROR))
			    s_log.error(e.getMessage() + " setting request attributes");
			// nothing else we can really do about it ...
		}
	}

	/**
	 * Get a particular bean from the cache.
	 *
	 * @param pageInfo
	 *            the PageInfo object
	 */
	@Override
	protected Object getBean(PageInfo pageInfo)
	{
		return _getAlertLogBean(pageInfo);
	}

	/**
	 * Lookup an existing AlertLog bean, or create a new populated one.
	 *
	 * @param pageInfo
	 *            the PageInfo object
	 */
	protected AlertLog _getAlertLogBean(PageInfo pageInfo)
	{
		AlertLog bean = null;

		// Retrieve the current session, creating if necessary
		HttpServletRequest request = pageInfo.getServletRequest();
		// The bean is cached per session, so a session must exist even on the first request.
		HttpSession session = request.getSession(true);

		// Retrieve the cache manager from the container
		CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(
				pageInfo.getServletContext(), CacheManager.class.getName());
		// The key is per target, so one session can hold beans for several targets; a cached
		// object of another type is ignored and overwritten.
		Object obj = cacheMgr.getCachedObject(session, _getBeanCacheKey(pageInfo));
		if (obj instanceof AlertLog)
		{
			bean = (AlertLog) obj;
		}
		else
		{
			bean = new AlertLog();
			bean.setTargetName((String) pageInfo.getProperties().get("target"));
			bean.setTargetType((String) pageInfo.getProperties().get("type"));
			bean.setLocale(NLSUtil.getClientLocale(request));
			// If the mgmt_targets lookup fails or finds no row, the external name, type and URL
			// stay unset; the bean is still cached.
			_locateEMD(pageInfo, bean);

			// Store the bean in the session
			cacheMgr.setCachedObject(session, _getBeanCacheKey(pageInfo), bean, Long.MAX_VALUE);
		}

		return bean;
	}

	/**
	 * Handle the custom events.
	 *
	 * @param event
	 *            the event
	 * @param pageInfo
	 *            the PageInfo object
	 */
	@Override
	protected String onEvent(String event, PageInfo pageInfo)
	{
		if (s_log.isInfoEnabled())
		{
			s_log.info("Handling event " + event);
			s_log.info("Page properties: " + pageInfo.getProperties());
			s_log.info("Query parameters: " + pageInfo.getQueryParams());
		}

		// Local vars
		String page = null;

		// Retrieve the request
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),request);
				
		/*
		 * Initialize the status reporting attributes so that each request starts off
		 * with a clean slate
		 */
		try
		{
			if (s_log.isDebugEnabled())
				s_log.debug(SHOWRESULT_KEY + " = " + Boolean.FALSE.toString());
			request.setAttribute(QUERYFAILED_KEY, Boolean.FALSE);
			request.setAttribute(SHOWRESULT_KEY, Boolean.FALSE.toString());
			request.removeAttribute(RESULTMESSAGE_KEY);
			request.removeAttribute(RESULTSTATUS_KEY);
		}
		catch (Exception e)
		{
			if (s_log.isEnabledFor(Log4jLevel.ERROR))
			    s_log.error("Unable to re-initialize status attributes");
		}

		// Process the event
		boolean showResult = false;
		String resultStatus = null;
		String resultMessage = null;
		String msg = null;
		try
		{
			// Specific failures pick their message, then fall through to the generic error handling
			try
			{
				if (RELOAD_EVENT.equals(event))
				{
					// Any event other than these two leaves page null and shows no status.
					page = this._onReload(pageInfo);
				}
				else if (APPLYPROPERTIES_EVENT.equals(event))
				{
					page = _onApplyProperties(pageInfo);
					// Success status is set only after _onApplyProperties returns normally.
					showResult = true;
					resultStatus = "info";
					resultMessage = rb.getString("2700"); 
				}
			}
			catch (CommException ce)
			{
				resultMessage = rb.getString("2701"); 
				throw ce;
			}
			catch (org.xml.sax.SAXException saxe)
			{
				resultMessage = rb.getString("2703"); 
				throw saxe;
			}
			catch (NoSuchTargetException nste)
			{
				AlertLog bean = this._getAlertLogBean(pageInfo);
				msg = rb.getString("2702");
				// The message pattern gets the external target type as argument 0 and the external
				// target name as argument 1, both read from the cached bean.
				resultMessage = MessageFormat.format(msg, bean.getExtTargetType(), bean.getExtTargetName());
				throw nste;
			}
			catch (SetCollectionException sce)
			{
				AlertLog bean = this._getAlertLogBean(pageInfo);
				msg = rb.getString("2704");
				resultMessage = MessageFormat.format(msg, bean.getExtTargetType(), bean.getExtTargetName());
				throw sce;
			}
			catch (SQLException sqle)
			{
				resultMessage = rb.getString("2705"); 
				throw sqle;
			}
		}
		catch (Exception e)
		{
			showResult = true;
			resultStatus = "error";
			if (resultMessage == null)
				resultMessage = rb.getString("0001"); 
		}
		finally
		{
			// Runs on success and on failure; after a plain reload showResult stays false, so the
			// cleared attributes remain cleared.
			if (showResult)
			{
			    	if (s_log.isDebugEnabled())
			    	{
			    		s_log.debug(SHOWRESULT_KEY + " = " + Boolean.TRUE.toString());
			    		s_log.debug(RESULTSTATUS_KEY + " = " + resultStatus);
			    		s_log.debug(RESULTMESSAGE_KEY + " = " + resultMessage);
			    	}
				request.setAttribute(SHOWRESULT_KEY, Boolean.TRUE.toString());
				request.setAttribute(RESULTSTATUS_KEY, resultStatus);
				request.setAttribute(RESULTMESSAGE_KEY, resultMessage);
			}
			if (page == null)
				page = this.getDefaultPage(pageInfo);
		}

		return page;
	}

	/**
	 * Construct the cache key for the specified bean.
	 *
	 * @param pageInfo
	 *            the PageInfo object
	 */
	protected String _getBeanCacheKey(PageInfo pageInfo)
	{
		// For target "db1" the key is "alertLogBean@db1"; a missing target property appends
		// "null", so all such requests share one entry.
		StringBuffer key = new StringBuffer(getDefaultBeanName(pageInfo));
		key.append('@').append(pageInfo.getProperties().get("target"));
		return key.toString();
	}

	private void _locateEMD(PageInfo pageInfo, AlertLog bean)
	{
		// Binds target name and type to the two placeholders and reads only the first matching
		// row.
		ConnectionService cxnSvc = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
		Connection cxn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try
		{
  	  cxn = cxnSvc.getConnection(pageInfo.getServletRequest());
			stmt = cxn.prepareStatement(_TARGETINFO_QUERY);
			stmt.setString(1, bean.getTargetName());
			stmt.setString(2, bean.getTargetType());
			rset = stmt.executeQuery();
			if (rset.next())
			{
				bean.setExtTargetName(rset.getString(1));
				bean.setExtTargetType(rset.getString(2));
				bean.setEmdURL(rset.getString(3));
			}
		}
		catch (Exception e)
		{
			// Errors are logged and swallowed, so creating a bean never fails because of this
			// lookup.
			s_log.error(e);
		}
		finally
		{
			// Connection, statement and result set are released whether or not the query
			// succeeded.
			JDBCUtil.close(cxn, stmt, rset);
		}
	}

	private String _onReload(PageInfo pageInfo)
	throws CommException, NoSuchTargetException
	{
    // The version is read from the repository before the bean's properties are reverted, and the
    // base doLoad handling then picks the page.
    String version = getDbVersionFromRepository(pageInfo);
		AlertLog bean = _getAlertLogBean(pageInfo);
		bean.setVersion(version);
		bean.revertProperties();
		return super.onDoLoad(pageInfo);
	}

	private String _onApplyProperties(PageInfo pageInfo)
	throws CommException, SAXException, NoSuchTargetException, SetCollectionException, SQLException
	{
		String page = null;
		try
		{
			AlertLog bean = _getAlertLogBean(pageInfo);
			Map formParams = pageInfo.getQueryParams();
			String threshold = null;
			Object obj = formParams.get(CRITICALTHRESHOLD_QPARAM);
			// Only a String value is taken; an absent value or any other type sets a null
			// threshold.
			if (obj instanceof String)
			    threshold = (String)obj;
			bean.setCriticalThreshold(threshold);
			threshold = null;
			obj = formParams.get(WARNINGTHRESHOLD_QPARAM);
			if (obj instanceof String)
			    threshold = (String)obj;
			bean.setWarningThreshold(threshold);
			bean.setIgnorePattern(formParams.get(IGNOREPATTERN_QPARAM).toString());
			ConnectionService cxnSvc = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
			Connection cxn = cxnSvc.getConnection(pageInfo.getServletRequest());
			try
			{
				// The connection is closed in the finally block even when applying the properties
				// throws.
				bean.applyProperties(cxn);
			}
			finally
			{
				JDBCUtil.close(cxn, (PreparedStatement) null, (ResultSet) null);
			}
		}
		finally
		{
			// The reload runs even after a failed apply, so the bean is reverted and the page
			// rebuilt, while the apply exception still reaches onEvent.
			page = this._onReload(pageInfo);
		}
		return page;
	}

	private String _buildAlertLogEntriesDestination(HttpServletRequest req, AlertLog bean)
	{
		// The destination opens the entries page for the bean's target and type with event=doLoad.
		String pageName = ServletUtil.getServletContextPath(req, "database/monitoring/alertLogEntries");
		Hashtable props = new Hashtable();
		props.put("target", bean.getTargetName());
		props.put("type", bean.getTargetType());
		Hashtable qParams = new Hashtable();
		qParams.put(EVENT_QPARAM, DOLOAD_EVENT);
		return PageUtil.getDestination(pageName, props, qParams);
	}

	// common keys
	final private static String SHOWRESULT_KEY = "showResult";
	final private static String RESULTSTATUS_KEY = "resultStatus";
	final private static String RESULTMESSAGE_KEY = "resultMessage";
	final private static String CANCELDEST_KEY = "cancelDest";
	final private static String QUERYFAILED_KEY = "queryFailed";

  // JDBC queries              
	private static final String _TARGETINFO_QUERY = "SELECT display_name, type_display_name, emd_url " +
		"FROM mgmt_targets WHERE target_name = :1 AND target_type = :2";

  // logging
  // -------
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.log.alertlog");
}
