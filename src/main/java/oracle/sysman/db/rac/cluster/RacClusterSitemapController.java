/*
 * Serves the console pages of a cluster target: a pageNum request parameter selects the overview,
 * performance, targets or interconnects view, and each request fills request attributes that the
 * page reads, such as navigation URLs, alert counts, status rows, HGrid proxies and chart data
 * sources. A RacCluster bean per target is cached under a key built from type and target.
 * getClusterBean returns that cached bean or falls back to getBean, which creates and initializes
 * it; the attribute setters and the event handlers all get the bean this way. onEvent dispatches
 * user actions, and most of them forward back to the sitemap URL with rebuilt parameters. Chart
 * customization state is shared through the bean's paired "Orig" and "Work" host tables, the
 * RacCustomization object, session attributes and cached objects, so the handlers depend on each
 * other's keys and column layouts.
 */
package oracle.sysman.db.rac.cluster;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.rac.RacBaseController;
import oracle.sysman.db.rac.RacConstants;
import oracle.sysman.db.rac.RacLinkFactory;
import oracle.sysman.db.rac.ReconfigActivitiesController;
import oracle.sysman.db.rac.RelocateTargetUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacGenericChart;
import oracle.sysman.db.rac.util.RacHostsSVGChart;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.TileChartLayout;
import oracle.sysman.db.rac.util.TileChartLayoutItem;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.impexp.LoadMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg;
import oracle.sysman.emSDK.core.eml.target.MultiTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.rca.RcaUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.rac.RacBaseDataSource;
import oracle.sysman.emo.rac.RacTileChartInstsDS;
import oracle.sysman.emo.rac.RacTopChartInstsDS;
import oracle.sysman.emo.rac.cluster.RacCluster;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.has.rsc.HASMsg;
import oracle.sysman.has.util.HASUtil;

/**
 * Overrides the page, bean, cache, navigation and event hooks of RacBaseController for the cluster
 * target type; most handlers finish by forwarding to racClusterSitemap with pageNum set.
 */
public class  RacClusterSitemapController extends  RacBaseController
{

	/**
	 * Cache keys for the two interconnect HGrid proxies that setHGridProxy creates and replaces.
	 * filterByType and resetBean set both to null, so the next setHGridProxy call builds fresh
	 * proxies with all tree state collapsed.
	 */
	private static final String CLUSTER_INTR_HGRID_ID="racClusterInterconnsHgrid";
	private static final String CLUSTER_DB_INTR_HGRID_ID="racClusterDBInterconnsHgrid";
	private static final String SUMMARY_LIST_ATTRIBUTE_NAME = "summaryList";
	private static final int    MAX_RECORDS = 60;


	/**
	 * Maps pageNum to a page path: 2 is performance, 3 targets and 4 interconnects. Any other
	 * value, for example 5, 7 or a missing parameter, falls through to the overview. The exception
	 * is drillDown=customizeDetails, which shows the shared customization page. drillDown is
	 * consulted only when pageNum is not 2, 3 or 4, so pageNum=2 with drillDown=customizeDetails
	 * still returns the performance page.
	 */
	public String getDefaultPage(PageInfo pageInfo)
	{
		HttpServletRequest request  = pageInfo.getServletRequest();

		String pagenum      = request.getParameter("pageNum");

		// A missing pageNum is treated as 1 so that the equals calls below never run on null.
		if(pagenum == null)
			pagenum = "1";

		if(pagenum.equals("2"))
			return getPerformPage();
		else if (pagenum.equals("3"))
			return getTargetsPage();
		else if (pagenum.equals("4"))
			return getInterconnsPage();
        else
        {
            String drilldown=request.getParameter("drillDown");
            if("customizeDetails".equals(drilldown))
            {
                return getCustomizePage();
            }
        }

		return "/rac/cluster/overview";
	}

	/**
	 * These paths are also compared with pageInfo.getFileName() in setRequestAttributes to decide
	 * which pageNum the refresh URL carries, so changing a path here changes that branch too.
	 */
	public String getCompPage()
	{
		return "/rac/cluster/comp";
	}

	public String getPerformPage()
	{
		return "/rac/cluster/perform";
	}

	public String getTargetsPage()
	{
		return "/rac/cluster/targets";
	}

	public String getInterconnsPage()
	{
		return "/rac/cluster/interconns";
	}

    public String getCustomizePage()
    {
        return "/rac/customizeDetails";
    }

	public String getPropertiesPage()
	{
		return "/rac/cluster/clusterProps";
	}

	/**
	 * getBean creates the bean with newInstance on this class, so RacCluster needs an accessible
	 * no-argument constructor.
	 */
	public Class	getBeanClass(PageInfo pageInfo)
	{
		return RacCluster.class;
	}

	protected String getDefaultBeanName(PageInfo pageInfo)
	{
		return "racClusterBean";
	}

	/**
	 * Builds the per-target cache key as type:target:beanName. With type=cluster and target=c1 the
	 * key is "cluster:c1:racClusterBean". Request attributes are read when the parameters are
	 * absent, as on a forwarded request. If either value is still missing, every such request
	 * shares the plain "racClusterBean" key. getSecondCacheName and several ":suffix" cache
	 * entries are derived from this key.
	 */
	protected String	getCacheName(PageInfo pageInfo)
	{
                HttpServletRequest request  = pageInfo.getServletRequest();
                String target = request.getParameter("target");
                if (target == null)
                {
                        target = (String)(request.getAttribute("target"));
                }
                String type = request.getParameter("type");
                if (type == null)
                {
                        type = (String)request.getAttribute("type");
                }

                if (target == null || type == null)
                        return getDefaultBeanName( pageInfo );
                else
                        return type + ":" + target + ":" + getDefaultBeanName( pageInfo );
	}

	/**
	 * Returns the bean cached for this target, or builds and initializes one through getBean when
	 * the cache has none. A session is created first so that the cache lookup has one to work
	 * with.
	 */
	protected Object getClusterBean(PageInfo pageInfo)
	{
		HttpServletRequest request  = pageInfo.getServletRequest();
		request.getSession(true);

		RacCluster object = (RacCluster)getCachedObject( pageInfo, getCacheName( pageInfo ) );

		if ( object == null )
		{
			object = (RacCluster)getBean( pageInfo );
		}

		return object;
	}

	/**
	 * Translates refreshChoice into the refresh attributes of the home page. RT_60 and a missing
	 * parameter both give a 60-second auto refresh. Any other value, such as RT_MAN, gives -1 with
	 * auto refresh off.
	 */
	private void refreshClusterHomePage(HttpServletRequest request)
	{
		String refchoice = (request.getParameter("refreshChoice"));

		// The literal text "null" is handled as if the parameter were absent, so it yields the
		// 60-second default rather than manual refresh.
		if(refchoice != null && refchoice.equals("null"))
        {
            refchoice = null;
        }

		if(refchoice != null )
		{
			if( refchoice.equals("RT_60") )
			{
				request.setAttribute("refreshChoiceValue", "60");
				request.setAttribute("refreshChoiceGIF", "60");
				request.setAttribute("refreshChoiceSVG", "60");
				request.setAttribute("refreshChoice", "RT_60");
				request.setAttribute("autoRefresh", new Boolean(true));
			}
			else
			{
				request.setAttribute("refreshChoiceValue", "-1");
				request.setAttribute("refreshChoiceGIF", "-1");
				request.setAttribute("refreshChoiceSVG", "-1");
				request.setAttribute("refreshChoice", "RT_MAN");
				request.setAttribute("autoRefresh", new Boolean(false));
			}
		}
		else
		{
			request.setAttribute("refreshChoiceValue", "60");
			request.setAttribute("refreshChoiceGIF", "60");
			request.setAttribute("refreshChoiceSVG", "60");
			request.setAttribute("refreshChoice", "RT_60");
			request.setAttribute("autoRefresh", new Boolean(true));
		}
	}

	/**
	 * Publishes the link to the HAS state-change page for the current target and type, loaded with
	 * event=doLoad.
	 */
	private void setStateChangeURL(PageInfo pageInfo)
	{
		HttpServletRequest request  = pageInfo.getServletRequest();

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("target", request.getParameter("target"));
		params.put("type", request.getParameter("type"));
		params.put("event", "doLoad");

		String changeStateURL = URLUtil.getURL(request.getContextPath() +  "/console/has/stateChange", params);
		request.setAttribute("changeStateURL",changeStateURL);
	}

	/**
	 * Chooses the state-change button label. In embedded DB console mode it compares instance
	 * counts: 0 up gives STARTUP, some up gives CHANGE_STATE and all up gives SHUTDOWN. For
	 * example, 2 of 3 up gives CHANGE_STATE. Otherwise it uses the bean's status string: "1" gives
	 * SHUTDOWN when every instance is up and CHANGE_STATE otherwise, "0" gives STARTUP, and
	 * anything else gives CHANGE_STATE.
	 */
	private void setStateChangeButtonLabel(PageInfo pageInfo)
	{
		HttpServletRequest request  = pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

		RacCluster s = (RacCluster)getBean(pageInfo);
		int allInstCnt = s.getTotalInstanceCount();
		int upInstCnt = s.getUpInstCount();

		String currentStatus = null;
		String changeStateButtonLabel = "";

		if(EMServletUtil.isEmbeddedDBConsoleMode() == true)
		{
			// This check comes first, so a cluster with no instances at all (0 of 0) gets STARTUP
			// rather than SHUTDOWN.
			if(upInstCnt == 0)
			{
				changeStateButtonLabel = rb.getString("STARTUP");
			}
			else if(upInstCnt < allInstCnt)
				changeStateButtonLabel = rb.getString("CHANGE_STATE");
			else
				changeStateButtonLabel = rb.getString("SHUTDOWN");

		}
		else
		{
			currentStatus = s.getCurrentStatus();

			// A null status sets the generic label and returns, because the equals calls below
			// would otherwise throw.
			if(currentStatus == null)
			{
				request.setAttribute("changeStateButtonLabel", rb.getString("CHANGE_STATE"));
				return;
			}

			if(currentStatus.equals("1"))
			{
				if(upInstCnt < allInstCnt)
					changeStateButtonLabel = rb.getString("CHANGE_STATE");
				else
					changeStateButtonLabel = rb.getString("SHUTDOWN");

			}
			else if(currentStatus.equals("0"))
				changeStateButtonLabel = rb.getString("STARTUP");
			else
				changeStateButtonLabel = rb.getString("CHANGE_STATE");
		}
		request.setAttribute("changeStateButtonLabel", changeStateButtonLabel);

	}

	/**
	 * Fills every attribute the cluster pages read. It calls the base class first, then adds
	 * bundles, the bean, navigation URLs and the block for the current pageNum. Any exception is
	 * logged and swallowed, so the page still renders with the attributes set before the failure;
	 * a later step that throws, such as an unparsable instNum, skips everything after it.
	 */
	protected void setRequestAttributes(PageInfo pageInfo)
	{
		s_log.debug("RacClusterSitemapController.setRequestAttributes " + pageInfo.toString());

		super.setRequestAttributes( pageInfo );

		try
		{

			HttpServletRequest  request = pageInfo.getServletRequest();
			HttpSession session         = request.getSession(true);

			request.setAttribute("DBMsgBundle", new BundleDataObject(
					NLSUtil.getBundle(DBMsg.class.getName(),request)));

			// Put the RAC message bundle into the request
			request.setAttribute("racMsgBundle", new BundleDataObject(
					NLSUtil.getBundle(RacCommonMsg.class.getName(), request)));

			request.setAttribute("SDKBundle", new BundleDataObject(
					NLSUtil.getBundle(SDKUIMsg.class.getName(), request)));

			RacCluster s = (RacCluster)getClusterBean(pageInfo);
			// The bean outlives a single request in the cache, so the current PageInfo, context
			// and request are pushed into it and into its component data source on each call
			// before they are used.
			s.setPageInfo(pageInfo);

			s.getRacClusterCompDataSource().setServletContext(pageInfo.getServletContext());

			s.getRacClusterCompDataSource().setServletRequest(request);

			request.setAttribute( getDefaultBeanName(pageInfo), s );



			/**
			 * Customize Details related ---start
			 */
			RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
			// The chart type is read once here because both the customize branch below and the
			// performance-page branch further down depend on it.
			String chartType = customizationObj.getChartType();
			request.setAttribute("chartType", chartType);

			String drilldown=request.getParameter("drillDown");

			// On the customization drill-down the attributes for the top chart or the tile chart
			// editor are prepared. Any chart type other than TOP_CHART is treated as a tile chart.
			if("customizeDetails".equals(drilldown))
			{
				if(chartType.equals(RacCustomization.TOP_CHART))
                {
                    setRequestAttrCustomizeTopChart(pageInfo);
                }
                else	// Tile Chart
                {
                    setRequestAttrCustomizeTileChart(pageInfo);
                }
			}
			/**
			 * Customize Details related ---end
			 */

			request.setAttribute("jobParentBean",s);

			// see if we need to show WLM links
			ConfigManager mgr = ConfigManager.getInstance(pageInfo.getServletContext());
			String disableWLM = mgr.getProperty("DISABLE_WLM");
			boolean repDown = s.getRepDown();

			// WLM links are shown unless DISABLE_WLM is set or the repository is down
			if (! "true".equals(disableWLM) && !repDown)
			{
				request.setAttribute("SHOW_WLM", "true");
			}
			else
			{
				request.setAttribute("SHOW_WLM", "false");
			}

			//check if advanced rac homepage is to be displayed
			boolean isDisplayWLM = mgr.getBooleanProperty("oracle.sysman.appqos.enabled", false);
			request.setAttribute("isDisplayWLM",isDisplayWLM);

			//check if advanced pages are to be displayed
			boolean showTabs = mgr.getBooleanProperty("oracle.sysman.racperf.showTabs", false);

			request.setAttribute("showTabs",showTabs);

			String selRole = request.getParameter("nodeSelection");

			s_log.debug("setReqAttr selRole 1:" + selRole);

			// An empty or missing nodeSelection keeps the role already on the bean, and a bean
			// with no role gets HUB_NODE. For example, the first visit without the parameter
			// selects HUB_NODE, and a later request without it keeps whatever role the bean holds.
			if ((selRole == null) || (selRole.equals("")))
			{

				if((s.getSelectedRole()).length() == 0)
					selRole = "HUB_NODE";
				else
					selRole = s.getSelectedRole();
			}


			s.setSelectedRole(selRole);

			s_log.debug("setReqAttr selRole 2:" + selRole);

			// One Hashtable is changed in place and turned into several URLs in sequence, so each
			// put affects every URL built after it. Once event=credsValid is added for performDest
			// it also appears in targetsDest, interconnsDest and adminDest, until event is
			// overwritten with doLoad further down.
			Hashtable<String, String> params = new Hashtable<String, String>();
			params.put("target", s.getTargetName());
			params.put("type", s.getTargetType());
			params.put("isRepDown", Boolean.toString(repDown));

			// Nav Tabs
			request.setAttribute("sitemapDest",
					URLUtil.getURL(request.getContextPath() + "/console/rac/cluster/racClusterSitemap", params));

			// _em.noNav is added only after sitemapDest is built, so the tab URL lacks it while
			// every later URL keeps it.
			params.put("_em.noNav", "true");

			params.put("pageNum", "1");

			String overviewDest = URLUtil.getURL(request.getContextPath() +
					"/console/rac/cluster/racClusterSitemap", params);

			request.setAttribute("overviewDest", overviewDest);

			params.put("pageNum", "2");

			// With the repository down and host credentials invalid, the performance link carries
			// event=credsValid instead of a plain load.
			if(repDown && !s.getIsHostCredsValid())
				params.put("event", "credsValid");

			request.setAttribute("performDest",
					URLUtil.getURL(request.getContextPath() + "/console/rac/cluster/racClusterSitemap", params));

			params.put("pageNum", "3");

			request.setAttribute("targetsDest",
					URLUtil.getURL(request.getContextPath() + "/console/rac/cluster/racClusterSitemap", params));

			params.put("pageNum", "4");

			request.setAttribute("interconnsDest",
					URLUtil.getURL(request.getContextPath() + "/console/rac/cluster/racClusterSitemap", params));



			params.put("pageNum", "1");

			request.setAttribute("adminDest",
					URLUtil.getURL(request.getContextPath() + "/console/rac/cluster/racClusterSitemap", params));



			// set the page num for setting refresh times etc.

			String fileName = pageInfo.getFileName();

			if( getPerformPage().equals(fileName) )
				params.put("pageNum", "2");
			else if( getTargetsPage().equals(fileName) )
				params.put("pageNum", "3");
			else if( getInterconnsPage().equals(fileName) )
			{
				params.put("pageNum", "4");
				String tmp = request.getParameter("filterDB");

				if(tmp != null)
					params.put("filterDB", tmp);

				// filterType is copied to the bean only on a doLoad event, so later requests
				// without it reuse the bean's stored filter through getFilterType.
				if("doLoad".equals(request.getParameter("event"))
				   && request.getParameter("filterType") != null)
				{
					s.setFilterType(request.getParameter("filterType"));
				}

				if(s.getFilterType() != null)
					params.put("filterType", s.getFilterType());
			}
			else
			{
				params.put("pageNum", "1");

				//set change state options
				setStateChangeButtonLabel(pageInfo);
				setStateChangeURL(pageInfo);
			}

			// refreshDest now carries event=doLoad and the node role, so a refresh reloads the
			// same role's data.
			params.put("event", "doLoad");

			params.put("nodeSelection", selRole);

			String refreshDest = URLUtil.getURL(request.getContextPath() +
					"/console/rac/cluster/racClusterSitemap", params);

			// refreshDest2 always targets the performance page and keeps refreshChoice. It becomes
			// the bean's customize cancel URL, so cancelling or saving on the customization page
			// returns to the performance charts.
			params.put("pageNum", "2");

			String choice = request.getParameter("refreshChoice");
			if(choice != null)
				params.put("refreshChoice", choice);

			String refreshDest2 = URLUtil.getURL(request.getContextPath() +
					"/console/rac/cluster/racClusterSitemap", params);

			// Set the Availability destination URL
			Hashtable<String, String> props = new Hashtable<String, String>();
			// The availability link opens the by-day availability view of this target.
			props.put("pageType","byDay");
			props.put("type", s.getTargetType());
			props.put("target", s.getTargetName());

			Hashtable<String, String> events = new Hashtable<String, String>();
			events.put("event",  "doLoad");

			String url = PageUtil.getDestination(
					request.getContextPath() + "/console/monitoring/availOverview",
					props, events);
			request.setAttribute("availDest", url);

			// This is set on every request, so a request without filterDB passes null to the bean.
			s.setFilterRacDB(request.getParameter("filterDB"));

			s.setCustomizeCancelURL(refreshDest2);

			// From here on the branches use the raw pageNum parameter, defaulting to 1, rather
			// than the file name used above.
			String pagenum  = request.getParameter("pageNum");

			if(pagenum == null) pagenum = "1";

			// Set the refresh time
			TimeUtil.setLatestFromTarget(
					request, s.getLastUpdatedTime(), refreshDest);

			request.setAttribute("refreshTime",
				NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(request), s.getLastUpdatedTime(), s.getTimeZone(), false));


			// Overview page: alert summary and console links, disclosure state, refresh settings,
			// resource and property links, impacted services, CRS status rows, HGrid proxies and
			// reconfiguration activities.
			if(pagenum.equals("1"))
			{

				ServletContext context = pageInfo.getServletContext();
				Help.setHelpTopic(request, "rac_cs_cluster_home_page");

				s.getRacAlertsDataSource().setServletContext(pageInfo.getServletContext());
				s.getRacAlertsDataSource().setServletRequest(request);
				// Four separate counts are taken from the alerts data source, and the summary is
				// shown only when at least one of them is above zero.
				int numCritAlrt  = s.getRacAlertsDataSource().getAlertTypeCount( "CRITICAL", s.getTargetName(), s.getTargetType() );
				int numFatalAlrt = s.getRacAlertsDataSource().getAlertTypeCount( "FATAL",    s.getTargetName(), s.getTargetType() );
				int numWarnAlrt  = s.getRacAlertsDataSource().getAlertTypeCount( "WARN",     s.getTargetName(), s.getTargetType() );
                int numEscAlrt  = s.getRacAlertsDataSource().getAlertTypeCount( "ESCL", s.getTargetName(), s.getTargetType() );

				if (numCritAlrt <= 0 && numFatalAlrt <= 0 && numWarnAlrt <= 0 && numEscAlrt <= 0)
                {
                    // No alerts to display.
					request.setAttribute("showAlertCount", "false");
                }
				else
				{
					request.setAttribute("showAlertCount", "true");
					// The counts are stored as strings with a trailing space appended.
					request.setAttribute("FatalIncCount", numFatalAlrt + " ");
					request.setAttribute("CriticalIncCount", numCritAlrt + " ");
					request.setAttribute("WarnIncCount", numWarnAlrt + " ");
                    request.setAttribute("EscalIncCount", numEscAlrt + " ");


					// One map is reused for all four event console links. severity is replaced in
					// turn with F, CR and W. For the escalation link severity is removed and esc=1
					// is added, so that URL carries target, type, incTgtMembers and esc but no
					// severity.
					HashMap<String,String> hm = new HashMap<String,String>();
					hm.put("target",s.getTargetName());
					hm.put("type",s.getTargetType());
					hm.put("severity", "F");
					hm.put("incTgtMembers","1");  //Include target members for clusters
					request.setAttribute("FatalIncConsoleLink",
						IntegrationManager.getPageURL(context, request, "sdk-core-event-console", hm));
					hm.remove("severity");
					hm.put("severity", "CR");
					request.setAttribute("CritIncConsoleLink",
						IntegrationManager.getPageURL(context, request, "sdk-core-event-console", hm));
					hm.remove("severity");
					hm.put("severity", "W");
					request.setAttribute("WarnIncConsoleLink",
						IntegrationManager.getPageURL(context, request, "sdk-core-event-console", hm));
                    hm.remove("severity");
					hm.put("esc", "1");
					request.setAttribute("EscIncConsoleLink",
										 IntegrationManager.getPageURL(context, request, "sdk-core-event-console", hm));	
				}
				
				// set the current alert details links
				HashMap<String,String> alertProps = new HashMap<String,String>();
				alertProps.put("target",s.getTargetName());
				alertProps.put("type",s.getTargetType());
				alertProps.put("memberStatus","true");
				alertProps.put("timePeriod","current");
				alertProps.put("alertType","critical");
				request.setAttribute("alertCriticalLink",
					     IntegrationManager.getPageURL(context, request, "ALERT_DETAILS", alertProps));
				alertProps.put("alertType","warning");
				request.setAttribute("alertWarningLink",
					     IntegrationManager.getPageURL(context, request, "ALERT_DETAILS", alertProps));

				// cls recent alerts
				Object discloseAlertsTable = getCachedObject(pageInfo, "ClsDiscloseHideShowAlerts");
				if (discloseAlertsTable == null) {
					discloseAlertsTable = Boolean.TRUE;
					setCachedObject(pageInfo, "ClsDiscloseHideShowAlerts", discloseAlertsTable);
				}
				request.setAttribute("ClsDiscloseHideShowAlerts", discloseAlertsTable);
				
				refreshClusterHomePage(request);
				request.setAttribute("intrconnFlag", getImagePath(pageInfo, s.getRacIntrconnSeverity()));
				request.setAttribute("refreshImage", getImagePath(pageInfo, "images/refresh.gif"));

				Hashtable<String,String> resParams = new Hashtable<String,String>();
				resParams.put("target", request.getParameter("target"));
				resParams.put("type", request.getParameter("type"));
				resParams.put("event", "doLoad");

				// A missing or blank isRepDown parameter is passed on as the string "false".
				String isRepDown = request.getParameter("isRepDown");
				if (isRepDown == null || ("").equals(isRepDown.trim())) {
					isRepDown = "false";
				}

				resParams.put("isRepDown", isRepDown);

				// fill in the crsHome, if available
				if (s.getCRSHome() != null) 
					resParams.put("crsHome", s.getCRSHome());   
				String manageResUrl = URLUtil.getURL(request.getContextPath() +  "/console/has/resources", resParams);
				request.setAttribute("manageResUrl", manageResUrl);

				// One map yields two links: the properties view with event=viewProperties, and
				// then, with event removed and pageNum=3, the member targets page.
				HashMap<String,String> propMap = new HashMap<String,String>();

				propMap.put("target", s.getTargetName());
				propMap.put("type", "cluster");
				propMap.put("event", "viewProperties");
				request.setAttribute("viewPropDest", URLUtil.getURL(request.getContextPath() + "/console/rac/cluster/racClusterSitemap", propMap));
				propMap.remove("event");
				propMap.put("pageNum", "3");
				request.setAttribute("memberTargetsDest", URLUtil.getURL(request.getContextPath() + "/console/rac/cluster/racClusterSitemap", propMap));

                // Services impacted related ---start
				s_log.debug("RacClusterSitemapController.setRequestAttributes setting showSvcsImpacted as false");
				// The flag is set false before the lookup, so if the lookup fails the
				// impacted-services block stays hidden. Throwable is caught so that the rest of
				// the overview attributes are still set.
				request.setAttribute("showSvcsImpacted", Boolean.FALSE);
				int svcsImpactedCount = 0;
				try {
					svcsImpactedCount = RcaUtil.getServicesImpacted(getRepConnection(pageInfo), s.getTargetName(), s.getTargetType());
					s_log.debug("RacClusterSitemapController.setRequestAttributes getting svcsImpactedCount as "+svcsImpactedCount);
				}
				catch (Throwable e) {
					RacTargetUtil.logStackTrace(s_log, "INFO:RacClusterSitemapController.setRequestAttributes Failed getting svcsImpactedCount from RcaUtil.getServicesImpacted for "+s.getTargetType() + " " + s.getTargetName(), e);
				}
				if(svcsImpactedCount > 0) {
					s_log.debug("RacClusterSitemapController.setRequestAttributes setting showSvcsImpacted as true");
					request.setAttribute("showSvcsImpacted", Boolean.TRUE);
					request.setAttribute("svcsImpactedCount", String.valueOf(svcsImpactedCount));

					HashMap<String,String> rcaProps = new HashMap<String,String>();
					rcaProps.put("target", s.getTargetName());
					rcaProps.put("type", s.getTargetType());
					request.setAttribute("svcsImpactedURL", IntegrationManager.getPageURL(context, request, "sdk-core-event-rca-impServices", rcaProps));
				}
               // Services impacted related ---end

                int crsStatus = s.getComputedCRSStatus();
				FlowLayoutBean hostsRow = RacTargetUtil.getCRSMembersRow(pageInfo, s.getTargetName(), s.getTargetType(), 
											crsStatus, s.getUpCrsCount(), s.getDownCrsCount(), 
											s.getErrorCrsCount(), s.getUnreachableCrsCount(), s.getBlackoutCrsCount(),
											s.getAgentDownCrsCount(), s.getUnknownCrsCount(), true);
				request.setAttribute("CRSStatusUINode", hostsRow);
				
				FlowLayoutBean hostsRowForHub = RacTargetUtil.getCRSMembersRow(pageInfo, s.getTargetName(), s.getTargetType(), 
											 	s.getTotalHubNodeCount(), 
												s.getUpCrsCountForHub(), s.getDownCrsCountForHub(), s.getErrorCrsCountForHub(), 
												s.getUnreachableCrsCountForHub(), s.getBlackoutCrsCountForHub(), s.getAgentDownCrsCountForHub(),
												s.getUnknownCrsCountForHub(), false);
				request.setAttribute("CRSStatusUINodeForHub", hostsRowForHub);
	
				FlowLayoutBean hostsRowForRim = RacTargetUtil.getCRSMembersRow(pageInfo, s.getTargetName(), s.getTargetType(), 
											 	s.getTotalRimNodeCount(), 
												s.getUpCrsCountForRim(), s.getDownCrsCountForRim(), s.getErrorCrsCountForRim(), 
												s.getUnreachableCrsCountForRim(), s.getBlackoutCrsCountForRim(), 
												s.getAgentDownCrsCountForRim(),
												s.getUnknownCrsCountForRim(), false);
				request.setAttribute("CRSStatusUINodeForRim", hostsRowForRim);
				setHGridProxy(pageInfo);

				// Reconfiguration activities are only available for clusterware 11.2 and later
				request.setAttribute("reconfigActivityExist", "false");
				request.setAttribute("pendingNodeExist", "false");
				boolean isVersionSupported = VersionUtil.compareVersion(s.getCRSVersion(), "11.2.0.0.0") >= 0;
				if (isVersionSupported) {
					int reconfigActivitiesCount = RelocateTargetUtil.getReconfigActivityCountForCluster(pageInfo, s.getClusterName());
					if (reconfigActivitiesCount > 0) {
						request.setAttribute("reconfigActivityExist", "true");
		 				request.setAttribute("reconfigActivityCount", reconfigActivitiesCount);
					
						// The return address for the reconfiguration page is the current query
						// string without parameters starting with "_em.", with values URL-encoded.
						// setLength drops the final character: normally the trailing "&", but the
						// "?" itself when every parameter was skipped.
						StringBuffer fromUrl = new StringBuffer();
						fromUrl.append("/rac/cluster/racClusterSitemap?");
						
						// Rebuilds the current query string, leaving out "_em." parameters. Values
						// are URL encoded as they are appended.
						for (Enumeration paramlist = request.getParameterNames(); paramlist.hasMoreElements(); ) {
							String pname = (String)paramlist.nextElement();
							// don't append sdk parameters.
							if (pname.startsWith("_em.")) continue;  
							String pvalue = request.getParameter(pname);
							fromUrl.append(pname).append("=").append(URLUtil.encode(pvalue));
							fromUrl.append("&");
						}
						fromUrl.setLength(fromUrl.length() - 1);
						
						HashMap<String,String> addParams = new HashMap<String,String>();
						// Both filters are sent as -1.
						addParams.put("activityStatusFilter", String.valueOf(-1));
						addParams.put("activityTimeInterval", String.valueOf(-1));
						String reconfigUrl = ReconfigActivitiesController.getHomeURL(s.getTargetName(), s.getTargetType(), 
									fromUrl.toString(), addParams);
						request.setAttribute("reconfigActivityPageURL", reconfigUrl);
					}				

				}
				else{
					request.setAttribute("reconfigActivityExist", "false");
				}
			}

			if(pagenum.equals("3"))
			{
				Help.setHelpTopic(request, "rac_cs_cluster_targets_page");
			}

			// Interconnects page: proxies, help topic, a 60-second refresh, and a refresh URL that
			// keeps the refresh choice and both filters.
			if(pagenum.equals("4"))
			{
				setHGridProxy(pageInfo);
				Help.setHelpTopic(request, "rac_cs_cluster_interconnects_page");

				setRefreshRequest(request, "60", true);

				Hashtable<String, String> pms = new Hashtable<String, String>();
				pms.put("target", s.getTargetName());
				pms.put("type", "cluster");
				pms.put("event", "doLoad");
				pms.put("pageNum", "4");

				// The refresh choice is read from the request attribute here, not from the
				// parameter.
				if (request.getAttribute("refreshChoice") != null)
					pms.put("refreshChoice", (String) request.getAttribute("refreshChoice"));

				if(request.getParameter("filterDB") != null)
					pms.put("filterDB", request.getParameter("filterDB"));

				if(s.getFilterType() != null)
					pms.put("filterType", s.getFilterType());

				String refreshURL = URLUtil.getURL(request.getContextPath() +
									"/console/rac/cluster/racClusterSitemap", pms);
				request.setAttribute("ClusterIntrconnRefreshURL", refreshURL );
			}

			// Performance page: the details-metric dropdown, the host list and the chart data
			// source, and then the top chart or tile chart attributes depending on chartType.
			if( pagenum.equals("2") )
			{
				Help.setHelpTopic(request, "rac_cs_cluster_performance_page");

				setRefreshRequest(request, "15");


				request.setAttribute("pageNum", "2");

				s.setSelectedRole(selRole);

				TimeUtil.setLatestFromTarget(
					request, s.getLastUpdatedTime(), refreshDest2);

				request.setAttribute("refreshTime",
				NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(request), s.getLastUpdatedTime(), s.getTimeZone(), false));

				Connection conn = getRepConnection(pageInfo);

				//set dropdown with metric information.
				setRequestAttrForChartType(pageInfo, chartType);

				// The binding maps display names to node names. It stays empty when the repository
				// is down, and getHostNames then fills hosts from the agent in embedded mode only.
				TreeMap<String, String> tgtToHostNameBinding = new TreeMap<String, String>();

				if (!s.getRepDown())
				{
					String selectedRole =s.getSelectedRole(pageInfo);

					s_log.debug("selRole 3:" + selRole);

					// For HUB_NODE the binding is built only from the bean's hub node list; other
					// roles get every member.
					if ("HUB_NODE".equals(selectedRole)) {
						tgtToHostNameBinding = RacTargetUtil.getTgtToHostnameBinding (conn, s.getTargetName(),
									s.getTargetType(), s.getHubNodeList(pageInfo));
					}
					else
					{
						tgtToHostNameBinding = RacTargetUtil.getTgtToHostnameBinding (conn, s.getTargetName(),
                                        s.getTargetType());
					}
                }
				Vector<String> hosts = new Vector<String>();
				StringBuffer hostNameBuf = getHostNames(pageInfo, tgtToHostNameBinding, hosts);

				// get the instance number to know which host is selected for the details chart
				String instNumParam = request.getParameter("instNum");
				// instNum defaults to RacConstants.DEFAULT_NUM. A non-numeric instNum throws here,
				// and the outer catch then skips the rest of the performance attributes.
				int instNum = RacConstants.DEFAULT_NUM;
				if (instNumParam != null) {
					instNum = (Integer.valueOf(instNumParam)).intValue();
				}

				// For Top Chart only
				if (chartType.equals(RacCustomization.TOP_CHART))
				{
					// With automatic selection the top chart shows the configured number of items.
					// With manual selection instNum 0 shows every listed host, and hosts becomes
					// the saved selection, or an empty list when none is saved.
					if(customizationObj.getSelectionOption().equals(RacCustomization.SELECTION_AUTOMATIC))
					{
						instNum = customizationObj.getNumItemsInChart();
					}
					else
					{
						instNum = 0;	// for Selected Hosts option, instNum of 0 is to display all Hosts in chart
						hosts = customizationObj.getSelectedItems();

						if(hosts == null)
                        {
                            hosts = new Vector<String>();
                        }
					}
				} else
				{
					// For Tile Chart only
					//pass the selected targets to racchartdatasource
					Vector<String> selVec = customizationObj.getSelectedItems();
					if (selVec != null)
					{
						hosts = selVec;
					}
				}

				String [] metricCols = {"cpuUtil", "memUsedPct"};
	
				// The metric id is memoized on the bean; getHostNames has just reset it, possibly
				// to "Load", during this same request.
				String metricId = getClusterPerfMetric(s, pageInfo);
			
				s_log.debug("racclustersitemap bef create racchart ds hosName:" + hostNameBuf);
				s_log.debug("racclustersitemap bef create racchart ds hosts:" + hosts);

				RacChartDataSource ds = new RacChartDataSource (s.getTargetName(), s.getTargetType(), hosts,
										metricId, metricCols, hostNameBuf.toString(), tgtToHostNameBinding,
										pageInfo, s.getRepDown());

				ds.setLocale(NLSUtil.getClientLocale(request));

				ds.setInstNum(instNum);
				// The data source is stored on the bean, and the customize and tile-chart code
				// reuse it through getRacChartDataSource instead of building their own.
				s.setRacChartDataSource(ds);


				// A missing refresh choice becomes "15", matching the 15-second refresh set for
				// this page above.
				String refChoice = request.getParameter("refreshChoice");
				if(refChoice == null)
					refChoice = "15";

				/**
				 * Customize Details related ---start
				 */
				if (chartType.equals(RacCustomization.TOP_CHART))
				{
					ServletContext context = pageInfo.getServletContext();

					// With SVG the bean is put in the session under its flex key for the chart
					// client, and no chart keys are passed.
					if (usingSVG(pageInfo))
					{
						session.setAttribute(s.getFlexKey(), s);

						String chartKeys = "";

						// chartKeys and refreshChoice are passed on to the flex chart
						request.setAttribute("flexClusterMetricChartKeys", "&metricChartKeys="+chartKeys+"&refreshChoice="+refChoice);

					}
					else  // Not using SVG
					{
						request.setAttribute("cpuChart", ds.getHostsDataSourceByMetric(context, request, "cpuUtil") );
						request.setAttribute("cpuChartImageMap", ds.getHostImgMapDataSource( context, request ) );

						request.setAttribute("memChart", ds.getHostsDataSourceByMetric(context, request, "memUsedPct") );
						request.setAttribute("memChartImageMap", ds.getHostImgMapDataSource( context, request ) );

						request.setAttribute("ioChart", ds.getHostsDataSourceByMetric(context, request, "totIO") );
						request.setAttribute("ioChartImageMap", ds.getHostImgMapDataSource( context, request ) );
					}

					// Cache the object
					setCachedObject(pageInfo, getCacheName(pageInfo)+":topChartRacChartDS", ds);

					request.setAttribute("renderCustomizeButton",Boolean.FALSE);
					request.setAttribute("needRefresh",Boolean.FALSE);
				}
				else // using Tile Chart
				{
					// The tile chart stores the bean in the session under both its flex key and
					// "racTileChartBean@@" plus the target name.
					session.setAttribute(s.getFlexKey(), s);
					session.setAttribute("racTileChartBean@@"+s.getTargetName(), s); // for tile chart

					request.setAttribute("tileChartUINode", getTileChartUINode(pageInfo, tgtToHostNameBinding, hosts, hostNameBuf));

					request.setAttribute("renderCustomizeButton",Boolean.TRUE);
					request.setAttribute("needRefresh",Boolean.TRUE);


					// The raw refreshChoice parameter and the saved charts-per-row count are
					// passed to the chart client.
					request.setAttribute("flexClusterMetricChartKeys",
						"&refreshChoice="+request.getParameter("refreshChoice")
						+ "&noOfChartsPerRow=" + customizationObj.getNumChartsPerRow());
				}

			}

		    // set message TITLE if present
		    String msgBox = request.getParameter("msgBox");
			// Message attributes are copied only when msgBox is non-empty, and the type and URLs
			// only when they are non-empty as well.
			if (msgBox !=null && msgBox.length()>0)
			{
				request.setAttribute("msgBox", msgBox); //message content if any
				
				String messageType = request.getParameter("messageType"); // message type - only if message
				if (messageType !=null && messageType.length()>0 )
					request.setAttribute("messageType", messageType);
					
				String msgUrls = request.getParameter("msgUrls");
				if (msgUrls !=null && msgUrls.length()>0 )
					request.setAttribute("msgUrls", msgUrls);
			}


		}

		catch (Exception e)
		{
			RacTargetUtil.logStackTrace(s_log, "ERROR in RacClusterSitemapController.setRequestAttributes(): "+e.toString(), e);
		}
	}

	/**
	 * Returns the cached bean or builds one. A second cache entry records which page numbers the
	 * bean has already been initialized for, as a string of digits. A page found in that string is
	 * served without a repository call; otherwise init runs and the digit is appended. For
	 * example, after pages 1 and 2 the entry is "12", so a new request for page 2 returns at once,
	 * while page 3 runs init(conn, 3, false) and stores "123".
	 */
	protected Object getBean(PageInfo pageInfo)
	{
		HttpServletRequest request  = pageInfo.getServletRequest();
		request.getSession(true);

		String storedPageParam = (String) getCachedObject(pageInfo, getSecondCacheName(pageInfo));

		int pagenum 		= 1;
		boolean repDown 	= false;

		try
		{
			// A missing or malformed pageNum leaves page 1; a parse failure is only logged.
			String pageNumParam = request.getParameter("pageNum");
			if (pageNumParam !=null)
			{
				pagenum = Integer.parseInt(pageNumParam);
			}
		}
		catch (Exception e)
		{
			RacTargetUtil.logStackTrace(s_log, "ERROR in RacClusterSitemapController.getBean(): "+e.toString(), e);
		}

		try
		{
			// Boolean.parseBoolean does not throw: only "true" in any letter case gives true, and
			// every other value gives false.
			String repDownParam = request.getParameter("isRepDown");
			if (repDownParam != null)
			{
				repDown = Boolean.parseBoolean(repDownParam);
			}
		}
		catch (Exception e)
		{
			RacTargetUtil.logStackTrace(s_log, "ERROR in RacClusterSitemapController.getBean(): "+e.toString(), e);
		}

		RacCluster racClusterObject = (RacCluster)getCachedObject( pageInfo, getCacheName( pageInfo ) );
		EMConnection conn = getRepConnection(pageInfo);
		boolean initFailed = false;

		// key cache is empty
		if( racClusterObject == null )
		{
			// A new bean gets its properties and repository state before init runs with true; the
			// existing-bean path below uses false instead.
			try
			{
				racClusterObject = (RacCluster) getBeanClass(pageInfo).newInstance();
				setBeanProperties( pageInfo, racClusterObject );
				racClusterObject.setRepDown(repDown);
				racClusterObject.init(conn, pagenum, true);
			}
			catch( Exception e)
			{
				initFailed = true;
				RacTargetUtil.logStackTrace(s_log, "ERROR in RacClusterSitemapController.getBean(): "+e.toString(), e);

			}
		}
		else
		{
			// the bean was already initialized for this page
			if( racClusterObject != null
					&& storedPageParam != null
					&& storedPageParam.indexOf( new Integer(pagenum).toString()) != -1   )
			{
				return racClusterObject;
			}

			try
			{
				setCredentials(pageInfo, racClusterObject);

				racClusterObject.setRepDown(repDown);
				racClusterObject.init(conn, pagenum, false);

				// The digit is appended only after init succeeds, so a failed re-initialization is
				// retried on the next request for that page.
				if( storedPageParam  != null )
					storedPageParam += new Integer(pagenum).toString();
				else
					storedPageParam = new Integer(pagenum).toString();
			}
			catch( Exception e)
			{
				RacTargetUtil.logStackTrace(s_log, "ERROR in RacClusterSitemapController.getBean(): "+e.toString(), e);
			}
		}

		if ( racClusterObject != null )
		{
			// The early return above skips these settings, so the context path, focused database
			// and GC mode are applied only when the bean is built or re-initialized.
			racClusterObject.setContextPath(request.getContextPath());

			String focusdb = request.getParameter("focusDB");
			if(HASUtil.isProperString(focusdb)){
				racClusterObject.setFocusRacDB(focusdb);
				racClusterObject.setDbServicesView("SERVICES_VIEW");
			}

			if (EMServletUtil.isEnterpriseMode())
			{
				racClusterObject.setGCMode(true);
			}

			// A bean whose first init failed is returned but never cached, so the next request
			// builds it again.
			if ( initFailed )
				return racClusterObject;
			setCachedObject( pageInfo, getCacheName( pageInfo ), racClusterObject );

			if ( storedPageParam != null )
			{
				setCachedObject(pageInfo, getSecondCacheName(pageInfo), storedPageParam );
			}
			else
			{
				setCachedObject(pageInfo, getSecondCacheName(pageInfo), new Integer(pagenum).toString() );
			}
		}
		return racClusterObject;
	}

	/**
	 * Get the NavigatorPath for the target
	 *
	 * @param pageInfo The pageInfo
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo)
	{
		// Builds the breadcrumb. Tab links always come first. event=viewProperties is checked
		// before pageNum and appends cluster links plus a VIEW_ALL crumb; pageNum 2, 3 or 4
		// appends cluster links plus the performance, targets or interconnect crumb. pageNum 1 or
		// a missing pageNum yields only the tab links.
		Vector<Link> links = new Vector<Link>();

		// Need to always have the tabs links at the absolute top of the crumb
		RacLinkFactory.addTabsInfo(pageInfo.getServletContext(), pageInfo.getServletRequest(), new Link(), links);
		HttpServletRequest request = pageInfo.getServletRequest();

		String m_event = request.getParameter("event");
		String pageNum = request.getParameter("pageNum");
		if("viewProperties".equals(m_event))
		{
			RacCluster s = (RacCluster)getBean(pageInfo);
			RacLinkFactory.addRacClusterLinks( pageInfo.getServletContext(), pageInfo.getServletRequest(), s.getTargetName(), links );
			ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(),request.getLocale());
			Link tmpLink = new Link();
			tmpLink.setName(rb.getString("VIEW_ALL"));
			tmpLink.setText(rb.getString("VIEW_ALL"));
			links.addElement(tmpLink);

		}
		else if("2".equals(pageNum))
		{
			RacCluster s = (RacCluster)getBean(pageInfo);
			RacLinkFactory.addRacClusterLinks( pageInfo.getServletContext(), pageInfo.getServletRequest(), s.getTargetName(), links );
			ResourceBundle rb = ResourceBundle.getBundle(HASMsg.class.getName(), request.getLocale());
			Link tmpLink = new Link();
			tmpLink.setName(rb.getString("PERFORMANCE_HOME"));
			tmpLink.setText(rb.getString("PERFORMANCE_HOME"));
			links.addElement(tmpLink);
		}
		else if ("3".equals(pageNum))
		{
			RacCluster s = (RacCluster)getBean(pageInfo);
			RacLinkFactory.addRacClusterLinks( pageInfo.getServletContext(), pageInfo.getServletRequest(), s.getTargetName(), links );
			ResourceBundle rb = ResourceBundle.getBundle(HASMsg.class.getName(),request.getLocale());
			Link tmpLink = new Link();
			tmpLink.setName(rb.getString("TARGETS_HOME"));
			tmpLink.setText(rb.getString("TARGETS_HOME"));
			links.addElement(tmpLink);
		}
		else if ("4".equals(pageNum))
		{
			RacCluster s = (RacCluster)getBean(pageInfo);
			RacLinkFactory.addRacClusterLinks( pageInfo.getServletContext(), pageInfo.getServletRequest(), s.getTargetName(), links );
			ResourceBundle rb = ResourceBundle.getBundle(HASMsg.class.getName(),request.getLocale());
			Link tmpLink = new Link();
			tmpLink.setName(rb.getString("INTERCONNECT_HOME"));
			tmpLink.setText(rb.getString("INTERCONNECT_HOME"));
			links.addElement(tmpLink);
		}

		Link[] path = new Link[links.size()];
		links.copyInto(path);
		return path;
	}

	/**
	 * Dispatches page events. The bean is fetched first, so any event creates and initializes it
	 * when it is not cached. Handlers that set a PageForward return null; the ones that only
	 * change state fall through to super.onEvent at the end.
	 */
	protected String onEvent( String event, PageInfo pageInfo )
		throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		RacCluster bean=(RacCluster) getClusterBean(pageInfo);

		if( "filterByType".equals(event) )
		{
			// Both HGrid proxies are cleared so the interconnect grids restart from their default
			// state under the new filter.
			setCachedObject(pageInfo, CLUSTER_DB_INTR_HGRID_ID, null);
			setCachedObject(pageInfo, CLUSTER_INTR_HGRID_ID, null);
			bean.setFilterType(request.getParameter("filterType"));
		}
		else if (event.equals("switchRacDB"))
		{
				// "Cluster" forwards to this controller with pageNum 5; any other value is used as
				// a rac_database target name and opens its home page; no value shows the default
				// page.
				String target = request.getParameter("racdbChoice");
				if(target != null && target.equals("Cluster"))
				{
					Hashtable<String, String> params = new Hashtable<String, String>();
					params.put("target", bean.getTargetName());
					params.put("type", "cluster");
					params.put("event", "doLoad");
					params.put("pageNum", "5");

					String forwardURL = URLUtil.getURL(request.getContextPath() +
						"/console/rac/cluster/racClusterSitemap", params);

					setPageForward(pageInfo, new PageForward(forwardURL, true));
					return null;
				}
				else if (target != null)
				{
					String forwardURL = RacLinkingUtil.getHomepageURL(request, target, "rac_database");
					setPageForward(pageInfo, new PageForward(forwardURL, true));
					return null;
				}
				else
				{
					return getDefaultPage(pageInfo);
				}


		}
		else if( event.equals("switchContentChoice") )
		{
			RacCluster s = (RacCluster)getClusterBean(pageInfo);
			Boolean cfgView= s.getContentChoice();
			s.setContentChoice(!cfgView);

			return getDefaultPage(pageInfo);
		}
		else if( event.equals("filterAlerts") )
		{
			RacCluster s = (RacCluster)getClusterBean(pageInfo);
			// Filtering the alerts table resets paging to the first row.
			s.getRacAlertsDataSource().setIndexOfFirstVisibleRow(0);

		}
		else if("changeDbServiceView".equals(event))  // propagate db level svc view change
		{
			RacCluster s = (RacCluster)getClusterBean(pageInfo);
			String selectedView = request.getParameter("dbServicesView");
			if(HASUtil.isProperString(selectedView)) s.setDbServicesView(selectedView);
		}
		else if( event.equals("show") || event.equals("hide") )
		{
			// Only the header of the cluster alerts table toggles the cached disclosure flag that
			// the overview reads; other sources are ignored here.
			String source = request.getParameter("source");
			if ( source != null &&
				 source.equals("clshideShowAlertsTableHeader") ) {
                // Alert Hide/Show
				setCachedObject(pageInfo, "ClsDiscloseHideShowAlerts",
					event.equals("show") ? Boolean.TRUE : Boolean.FALSE);
			}


		}
		else if (event.equals("switchDetailsMetric"))
		{
			return onSwitchDetailsMetric(pageInfo);
		}
		else if (event.equals("switchChartType"))
		{
			return onSwitchChartType(pageInfo);
		}
		else if (event.equals("customizeDetails"))
		{
			return onCustomizeCharts(pageInfo);
		}
		else if (event.equals("updateCustomizeDetails"))
		{
			return onUpdateCustomizeDetails(pageInfo);
		}
		else if (event.equals("switchChartOrderMechanism"))
		{
			onSwitchChartOrderMechanism(pageInfo);
		}
		else if (event.equals("cancelCustomizeDetails"))
		{
	        // The session's order choice is dropped so the next visit to the customization page
	        // reads the saved order. The forward goes to the cancel URL, which
	        // setRequestAttributes last set to the performance page.
	        HttpSession session         = request.getSession();
	        session.removeAttribute("sessionClustercustChartOrder");

			setPageForward(pageInfo, new PageForward(bean.getCustomizeCancelURL(), true));
			return null;
		}
		else if (event.equals("customizeTileChartMoveUp") || event.equals("customizeTileChartMoveDown"))
		{
			// The named host is moved in the working tile table and the result is copied to the
			// original table. On a move event setRequestAttrCustomizeTileChart skips rebuilding,
			// so the two tables stay in step.
			String target = request.getParameter("value");
			if (target != null && !target.equals(""))
			{
				RacCluster racCluster = (RacCluster) getClusterBean(pageInfo);
				RacTileChartInstsDS racTileChartInstsDS = racCluster.getRacTileChartInstsDSWork();
				racTileChartInstsDS.reorder(target, event);


				racCluster.copyRacTileChartInstsDSWorkToOrig();
			}

			return getDefaultPage(pageInfo);
		}
		else if (event.equals("flexUpdateTileChartEvent"))
		{
			// The node returned is discarded; the call is made for what it stores on the bean and
			// the customization object, such as the chart list, the y-axis maximum and the saved
			// host order.
			getTileChartUINode(pageInfo);
		}
		else if ( "viewProperties".equals( event ) )
		{
			// Before the properties page is shown, the home page URL and the master agent host
			// attributes are placed on the request.
			setHomePageURL(pageInfo);
			getMasterAgent(pageInfo);
			return getPropertiesPage();
		}
		else if ( "credsCancel".equals( event ) )
		{
			RacCluster racCluster = (RacCluster) getClusterBean(pageInfo);
			Hashtable<String, String> params = new Hashtable<String, String>();
			params.put("target", racCluster.getTargetName());
			params.put("type", racCluster.getTargetType());
			boolean repDown 	= racCluster.getRepDown();
			params.put("isRepDown", Boolean.toString(repDown));

			// The cancel URL uses pageNum 6, which getDefaultPage does not list and so maps to the
			// overview.
			params.put("pageNum", "6");
			params.put("event", "doLoad");

			String url = URLUtil.getURL(request.getContextPath() + "/console/rac/cluster/racClusterSitemap", params);
			setPageForward(pageInfo, new PageForward(url, true));

			return null;
		}
		else
      if("toggleRimNodes".equals(event))
      {
			return onToggleRimNodes(pageInfo);
		}

		return super.onEvent( event, pageInfo);
	}

    /**
     * Forwards to the cluster performance page.
     */
	public void getClusterPerfPageFwd(PageInfo pageInfo )
	{
		// Forwards to pageNum 2 with target, type and the repository state, without an event
		// parameter.
		RacCluster racCluster = (RacCluster) getClusterBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("target", racCluster.getTargetName());
		params.put("type", racCluster.getTargetType());
		boolean repDown 	= racCluster.getRepDown();
		params.put("isRepDown", Boolean.toString(repDown));
		params.put("pageNum", "2");

		String url = URLUtil.getURL(request.getContextPath() + "/console/rac/cluster/racClusterSitemap", params);

		setPageForward(pageInfo, new PageForward(url, true));
	}


	public boolean isLoginRequired(PageInfo pageInfo)
	{
		return false;
	}

	/**
	 * Uses the shareable compartment key.
	 */
	protected String getCompartmentKey(PageInfo p)
	{
		// Delegates to the base class's shareable compartment key.
		return getShareableCompartmentKey(p);
	}


	/**
	 * Only the overview (pageNum missing, empty or 1) gets a single JOB_ACTIVITY_SEGMENT context;
	 * every other page uses the superclass's segments.
	 */
	protected PageSegmentContext[] instantiatePageSegmentContexts( String path, HttpServletRequest req, HttpServletResponse resp )
	{
		PageSegmentContext[] pageSegmentContext = null;

		String pagenum  = req.getParameter("pageNum");
		/**
 		 *  Activity segment need not be initialized in RAC jsps other than the home page.
 		 */
		if(pagenum == null || pagenum.equals("") || pagenum.equals("1"))
		{
			pageSegmentContext = new PageSegmentContext[1];

			pageSegmentContext[0] =
				new PageSegmentContext( req, resp, "JOB_ACTIVITY_SEGMENT", null );
		}
		else
		{
			pageSegmentContext = super.instantiatePageSegmentContexts(path,req,resp);
		}
		return pageSegmentContext;
	}

	/**
	 * Adds related links once the base class has prepared its data. With the repository down it
	 * returns right after the base call, so no related links are added. Otherwise it adds the
	 * integrated homepage links, alert history by day, deployments, metric collection errors, and,
	 * in enterprise mode only, the execute-host-command link.
	 */
	protected PageForward prepareData(PageInfo pageInfo)
		throws IOException, ServletException
	{
		super.prepareData(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpServletResponse response = pageInfo.getServletResponse();
		request.getSession(true);	// ensure a session exists
		ServletContext context = pageInfo.getServletContext();
		ResourceBundle sdkrb = NLSUtil.getBundle( SDKUIMsg.class.getName(  ), request );  
		RacCluster s = (RacCluster)getClusterBean(pageInfo);
		String target = s.getTargetName();
		String type = s.getTargetType();

		// If the repository is down, turn off those integrated links that will
		// try to contact the repository.
					
		if(s.getRepDown() == true)
		{
			return null;
		}
					
		// _____ add complementary links to rel links

		   addIntegratedRelatedLinks( pageInfo, "racCluster_homepage", true, new String[]{ "ALERT_DETAILS"} );		  
		
		// related links support for the cluster alert history page --------------
		Link link = null;
		HashMap<String,String> props = null;
		
		link = new Link();
		props = new HashMap<String,String>();
		
		props.put("target",target);
		props.put("type",type);

		props.put("memberStatus","true");
		props.put("timePeriod","byDay");
		
		link.setText(sdkrb.getString("ALERT_HISTORY"));
		link.setDestination(IntegrationManager.getPageURL (context, request, "ALERT_DETAILS", props) );
		addRelatedLink(pageInfo, link);  

		// add related link support to go to DEPLOYMENTS page ------------------------

		link = new Link( );
		props = new HashMap<String,String>();
		
		props.put("target",target);
		props.put("type",type);
	
		link.setText(sdkrb.getString("TASKS"));
		link.setDestination(IntegrationManager.getPageURL (context, request, "DEPLOYMENTS", props) );
		addRelatedLink( pageInfo, link );

		// add related link to move to another page - metric collection errors -------

		link = new Link();
		String pageName = request.getContextPath() + "/console/" + "target/targetMetricErrors";
		
		// props still holds target and type from the deployments link; memberStatus is added for
		// the metric errors page.
		props.remove("timePeriod");
		props.put("memberStatus","true");
		
		link.setText(sdkrb.getString("METRIC_COLLECTION_ERRORS"));
		link.setDestination(URLUtil.getUixURL(request, response, context, pageName, props, null));

		addRelatedLink(pageInfo, link); 

        //---------------------------------------------------------------------
        if (EMServletUtil.isEnterpriseMode())
        {
            ResourceBundle mtrb = NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
            Link linkExecuteCMD = new Link( );

            linkExecuteCMD.setText(mtrb.getString("EXECUTE_CMD_CRUMB"));

            linkExecuteCMD.setDestination(MultiTargetUtil.getExecuteHostCommandURL(pageInfo,s.getTargetName(), s.getTargetType(), "Hosts"));

            addRelatedLink(pageInfo, linkExecuteCMD);
        }
        //---------------------------------------------------------------------

		return null;
	}

	 /**
	 * Cluster page header.
	 */

	public String getPageHeader(PageInfo pageInfo)
	{
		RacCluster rc = (RacCluster)getClusterBean(pageInfo);
		return rc.getHeader();
	}

	/**
	 * Clears the bean, its page-number list and both HGrid proxies, so the next request rebuilds
	 * everything through getBean.
	 */
	protected void resetBean(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);
		setCachedObject( pageInfo, getCacheName( pageInfo ), null );
		setCachedObject( pageInfo, getSecondCacheName(pageInfo), null);
		setCachedObject(pageInfo, CLUSTER_DB_INTR_HGRID_ID, null);
		setCachedObject(pageInfo, CLUSTER_INTR_HGRID_ID, null);
	}

	/**
	 * Names the page-number cache entry, for example "cluster:c1:racClusterBean_pageNum".
	 */
	protected String getSecondCacheName(PageInfo pageInfo)
	{
		return getCacheName(pageInfo) + "_pageNum";
	}

	/**
	 * This function sets the HGridDataProxy on the request from received parameters.
	 * HGridDataProxy(s) are stored in the session.
	 * @param pageInfo
	 */
	private void setHGridProxy(PageInfo pageInfo)
	{

		// The event decides how the new proxy is built from state, root and node: expand, focus,
		// expandAll, collapseAll, or a blank proxy for any other event. The source decides where
		// it goes: the cluster interconnect grid, the bean for "clusterDatabases", or the database
		// interconnect grid for any other source. A plain page load with no source therefore
		// resets the database interconnect grid.
		HttpServletRequest request = pageInfo.getServletRequest();

		ClientStateHGridDataProxy proxy, proxy1,proxy2;

		String event = request.getParameter("event");
		String state = request.getParameter("state");

		String root = request.getParameter("root");
		String node = request.getParameter("node");
		String source = request.getParameter("source");

		// Some requests send the root as _root, so that name is tried when root is absent.
		if (root == null)
			root = request.getParameter("_root");

		// construct the HGrid proxy from above parameters
		if ("expand".equals(event))
		{
			proxy = new ClientStateHGridDataProxy(state, root, node);
		}

		else if ("focus".equals(event))
			proxy = new ClientStateHGridDataProxy(state, root);

		else if ("expandAll".equals(event))
			proxy = new ClientStateHGridDataProxy(state, root, true);

		else if ("collapseAll".equals(event))
			proxy = new ClientStateHGridDataProxy(state, root, false);

		else
		{

			proxy = new ClientStateHGridDataProxy();
		}

		proxy.setBreadCrumbsEnabled(false);

		// Both cached proxies are created on first use, so the request attributes below are never
		// null even when the current event replaced neither.
		proxy1 = (ClientStateHGridDataProxy) getCachedObject(pageInfo, CLUSTER_INTR_HGRID_ID);

		if (proxy1 == null)
		{
			proxy1 = new ClientStateHGridDataProxy();
			proxy1.setBreadCrumbsEnabled(false);
			setCachedObject(pageInfo, CLUSTER_INTR_HGRID_ID, proxy1);
		}

		proxy2 = (ClientStateHGridDataProxy) getCachedObject(pageInfo, CLUSTER_DB_INTR_HGRID_ID);

		if (proxy2 == null)
		{
			proxy2 = new ClientStateHGridDataProxy();
			proxy2.setBreadCrumbsEnabled(false);
			setCachedObject(pageInfo, CLUSTER_DB_INTR_HGRID_ID, proxy2);
		}

		if (CLUSTER_INTR_HGRID_ID.equals(source))
		{
			proxy1 = proxy;
			setCachedObject(pageInfo, CLUSTER_INTR_HGRID_ID, proxy1);
		}
		else if("clusterDatabases".equals(source))
		{
			((RacCluster) getBean(pageInfo)).setProxy(proxy);
		}
		else
		{
			proxy2 = proxy;
			setCachedObject(pageInfo, CLUSTER_DB_INTR_HGRID_ID, proxy2);
		}

		//set the proxies onto the request
		request.setAttribute("proxy", proxy1);
		request.setAttribute("proxy2", proxy2);

	}

	/**
	 * Handles table navigation for a UIX data source named by source. value "all" shows every row
	 * from index 1, and a number sets the start row with show-all off. A non-numeric value fails
	 * in parseInt and is rethrown as ServletException.
	 */
	protected void onGoto( PageInfo pageInfo ) throws ServletException, IOException
	{
		super.onGoto( pageInfo );

		HttpServletRequest request = pageInfo.getServletRequest();

		try
		{
			String source = request.getParameter( "source" );
			if ( source == null || source.equals( "" ) )
				return;

			Object sourceObject = getSourceObject( pageInfo, source );
			if ( sourceObject == null )
				return;

			if ( sourceObject instanceof UIXDataSource )
			{
				UIXDataSource uixDataSource = ( UIXDataSource )sourceObject;
					
				String value = request.getParameter( "value" );
				if ( value == null || value.equals( "" ) )
					return;
					
				if ( value.equals( "all" ) )
				{
					uixDataSource.setShowAll( true );
					uixDataSource.setStartIndex( 1 );
				}
				else
				{
					int rowIndex = Integer.parseInt( value );
					uixDataSource.setStartIndex( rowIndex );
					uixDataSource.setShowAll( false );
				}
			}

		}
		catch ( Exception e )
		{
			logException( e );			
			throw new ServletException( e.toString( ) );
		}
	}

	/**
	 * Sorts the named UIX data source by the column in value and returns to the first row. A
	 * column not currently ascending, including an unsorted one, is sorted ascending; an ascending
	 * column is reversed. Parse errors become a ServletException.
	 */
	protected void onSort( PageInfo pageInfo ) throws ServletException, IOException
	{
		super.onSort( pageInfo );

		HttpServletRequest request = pageInfo.getServletRequest();

		try
		{
			String source = request.getParameter( "source" );
			if ( source == null || source.equals( "" ) )
				return;
					
			Object sourceObject = getSourceObject( pageInfo, source );
			if ( sourceObject == null )
				return;

			if ( sourceObject instanceof UIXDataSource )
			{
				UIXDataSource uixDataSource = ( UIXDataSource )sourceObject;
					
				String value = request.getParameter( "value" );
				if ( value == null || value.equals( "" ) )
					return;
				
				int columnIndex = Integer.parseInt( value );
				String state = uixDataSource.getColumnSortingStatusString( columnIndex );
				uixDataSource.sort( columnIndex, state == null || ( !state.equals( "ascending" ) ) );				
				uixDataSource.setStartIndex( 1 );
			}
		}
		catch ( Exception e )
		{
			logException( e );			
			throw new ServletException( e.toString( ) );
		}
	}

	/**
	 * Builds the label/value summary: current status, host component counts and, when
	 * isCrsStatusShowing is true, a clusterware row; only that case widens the labels to 70%. The
	 * status links reload the overview through refreshDest.
	 */
	protected UINode getSummaryUINode(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		pageInfo.getServletContext();
		RacCluster s 		   = (RacCluster)getClusterBean(pageInfo);

		String targetName = s.getTargetName();
		String targetType = s.getTargetType();

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("target", targetName);
		params.put("type", targetType);
		params.put("event", "doLoad");
		params.put("pageNum", "1");
		String refreshDest = URLUtil.getURL(request.getContextPath() +
							"/console/rac/cluster/racClusterSitemap", params);

		ResourceBundle rb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
		LabeledFieldLayoutBean    lfLayout 	= new LabeledFieldLayoutBean();

		/**
		 * 1. Current Status Row
		*/
		StyledTextBean statusText = new StyledTextBean(rb.getString("CURRENT_STATUS"), "OraInstructionText");
		RowLayoutBean statusRow = RacTargetUtil.getOneRow(request, targetName, targetType,
							s.getTrafficStatusStr(), refreshDest);

		lfLayout.addIndexedChild(statusText);
		lfLayout.addIndexedChild(statusRow);

		/**
		 * 2. Host Components
		 */
		StyledTextBean instancesText = new StyledTextBean(rb.getString("HOST_COMPONENTS"), "OraInstructionText");
		RowLayoutBean instancesRow = RacTargetUtil.getMembersRow(pageInfo, targetName, targetType,
							refreshDest, s.getTotalInstanceCount(), s.getUpInstCount(),
							s.getDownInstCount(), s.getErrorInstCount(), s.getUnreachableInstCount(),
							s.getBlackoutInstCount(), s.getAgentDownInstCount(),
                            s.getUnknownInstCount());

		lfLayout.addIndexedChild(instancesText);
		lfLayout.addIndexedChild(instancesRow);

		/**
		 * 3. Clusterware Row
		 */

		if (s.isCrsStatusShowing())
		{
			lfLayout.setLabelWidth("70%");
			StyledTextBean crsText = new StyledTextBean(rb.getString("CLUSTERWARE_STATUS"), "OraInstructionText");
            int crsStatus = s.getComputedCRSStatus();
			FlowLayoutBean crsRow = RacTargetUtil.getCRSMembersRow(pageInfo, s.getTargetName(), s.getTargetType(),
											crsStatus, s.getUpCrsCount(), s.getDownCrsCount(),
											s.getErrorCrsCount(), s.getUnreachableCrsCount(), s.getBlackoutCrsCount(),
											s.getAgentDownCrsCount(), s.getUnknownCrsCount(), true);

			lfLayout.addIndexedChild(crsText);
			lfLayout.addIndexedChild(crsRow);

		}

		return lfLayout;
	}

	/**
	 * Shared logger for the "db.rac" category, used by every method here.
	 */
	private static Log4jLogger s_log = Log4jLogger.getInstance("db.rac");

    /**
     * Customize Details related
     */
	private void setRequestAttrCustomizeTopChart(PageInfo pageInfo)
	{
		RacCluster racCluster = (RacCluster) getClusterBean(pageInfo);
		if (racCluster == null)
			return;

		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
		ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);


		request.setAttribute("customizeDetailsController", getControllerPath(pageInfo));
		request.setAttribute("customizeDetailsBean", getClusterBean(pageInfo));

		request.setAttribute("topChartNumItemsMsg", racrb.getString("SUMMARY_CHART_NUM_HOSTS"));
		request.setAttribute("topChartNumItemsTip", racrb.getString("SUMMARY_CHART_NUM_HOSTS_TIP2"));
		request.setAttribute("topChartSelItemsMsg", racrb.getString("SUMMARY_CHART_SEL_HOSTS"));
		request.setAttribute("topChartNumItemsTipRender", Boolean.FALSE);
		request.setAttribute("topChartSelectTipRender", Boolean.TRUE);

		String tip = sdkrb.getString("METRIC") + ": " + sdkrb.getString("CPU_UTILIZATION");

		request.setAttribute("topChartSelectTip", tip);

		RacCustomization customizationObj = RacCustomization.getObject(pageInfo);

		String strNumItemsInChart = request.getParameter("topChartNumItemsInChart");
		// fall back to the saved value if the parameter is missing
		if (strNumItemsInChart == null || strNumItemsInChart.trim().equals(""))
		{
			int intNumItemsInChart = customizationObj.getNumItemsInChart();
			strNumItemsInChart = Integer.toString(intNumItemsInChart);
		}

		request.setAttribute("topChartNumItemsInChart", strNumItemsInChart);

		String selectionOption = request.getParameter("topChartSelectionOption");
		if (selectionOption == null)
		{
			selectionOption = customizationObj.getSelectionOption();
		}
		request.setAttribute("topChartSelectionOption", selectionOption);

		String event = request.getParameter("event");
		if (event != null && event.equals("sort"))
		{
			// the hosts table is not rebuilt on a sort
			return;
		}

		Vector<String> hosts = new Vector<String>();
		boolean repDown = racCluster.getRepDown();
		if (!repDown)
		{
			// With the repository up, hosts come from the repository's component list. Otherwise
			// getHostNames fills them, which happens only in embedded mode.
			hosts = RacTargetUtil.getComps(getRepConnection(pageInfo), racCluster.getTargetName(), racCluster.getTargetType());
		}
		else
		{
			getHostNames(pageInfo, new TreeMap<String, String>(), hosts);
		}

		/**
		 * metricKey is one of cpuUtil, memUsedPct or totIO
		 */
		String metricKey = "cpuUtil";

		String[] metricColumn = { metricKey };

		// Get the RacChartDataSource object from RacCluster
		RacChartDataSource racChartDS = racCluster.getRacChartDataSource();
		if (racChartDS == null)
		{
			String metricName = getClusterPerfMetric(racCluster, pageInfo);
			racChartDS = new RacChartDataSource(hosts, metricName, metricColumn, pageInfo);
			racChartDS.setLocale(NLSUtil.getClientLocale(request));

		}

		ArrayList dataArray = racChartDS.getHostsDataByMetric(pageInfo, metricKey);

		ArrayList<Object[]> dsArray = new ArrayList<Object[]>(dataArray.size());
		Vector<String> addSelectedTargets = new Vector<String>(dataArray.size());
		ArrayList<String> hubNodeList = racCluster.getHubNodeList(pageInfo);
		String selectedRole =racCluster.getSelectedRole(pageInfo);

		for (int i = 0; i < dataArray.size(); i++)
		{
			Object[] hostRow = (Object[]) dataArray.get(i);
			boolean showHost = true;
			if ("HUB_NODE".equals(selectedRole))
			{
				if (hubNodeList != null && !hubNodeList.contains(hostRow[0]))
				{
					showHost = false;
				}
			}

			if (showHost)
			{
				Object[] dsRow = new Object[5];
				dsRow[0] = hostRow[0];	// host name
				dsRow[1] = hostRow[1];  // cpu
				dsRow[2] = hostRow[2];  // mem
				dsRow[3] = hostRow[3];  // io
				if (!racCluster.getRepDown())
				{
					dsRow[4] = getHostDestinationURL(pageInfo, (String) dsRow[0]);
				}

				dsArray.add(dsRow);
				// Each host with data is removed from the list, so the second loop adds only the
				// remaining hosts, with zero values. For example, hosts [a, b, c] with data for a
				// and c adds b as 0, 0, 0.
				hosts.remove((String) dsRow[0]);
				addSelectedTargets.add((String) dsRow[0]);
			}
		}

		// add any host if it has not been added
		for (int i = 0; i < hosts.size(); i++)
		{
			boolean showHost = true;

			if ("HUB_NODE".equals(selectedRole))
			{
				if (hubNodeList != null && !hubNodeList.contains(hosts.elementAt(i)))
				{
					showHost = false;
				}
			}
			if (showHost) {
				Object[] dsRow = new Object[5];
				dsRow[0] = hosts.elementAt(i);	// host name
				dsRow[1] = new Float(0);  // cpu
				dsRow[2] = new Float(0);  // mem
				dsRow[3] = new Float(0);  // io
				if (!racCluster.getRepDown())
				{
					dsRow[4] = getHostDestinationURL(pageInfo, (String) dsRow[0]);
				}

				dsArray.add(dsRow);
			}

		}

		racCluster.initRacTopChartInstsDSOrig(dsArray);

		// A saved selection wins. Otherwise the default selects the shown hosts that had data,
		// leaving out the zero-filled ones.
		Vector<String> selectedTargets = customizationObj.getSelectedItems();
		if (selectedTargets == null)
		{
			selectedTargets = addSelectedTargets;
		}
		racCluster.setTopChartSelInstsOrig(selectedTargets);
		racCluster.copyRacTopChartInstsDSOrigToWork();
	}

	/**
	 * Prepares the tile chart editor and its host table. Charts per row comes from the parameter,
	 * then, on move events, from the session, and then from the saved customization; the chosen
	 * value is written back to the session for the next move. The order option is resolved the
	 * same way, falling back to average-value order.
	 */
	private void setRequestAttrCustomizeTileChart(PageInfo pageInfo)
	{

		RacCluster racCluster = (RacCluster) getClusterBean(pageInfo);
		if (racCluster == null)
			return;

		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();

		ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);


		request.setAttribute("customizeDetailsController", getControllerPath(pageInfo));
		request.setAttribute("customizeDetailsBean", racCluster);

		request.setAttribute("tileChartCustomizeTip", racrb.getString("TILE_CHART_CSTMZ_TIP_HOSTS"));
        request.setAttribute("tileChartOrderByNameText",racrb.getString("TILE_CHART_ORDER_BY_HOST_NAME"));

		RacCustomization customizationObj = RacCustomization.getObject(pageInfo);

		String strNumOfCharts = request.getParameter("tileChartNumChartsPerRow");
		if (strNumOfCharts == null || strNumOfCharts.trim().equals(""))
		{
			String event = request.getParameter("event");
			/*
			* when moving up and down  this "strNumOfCharts" parameter would be null hence update it with the
			* value saved in the session
			*/
			if(event != null && (event.equals("customizeTileChartMoveUp") || event.equals("customizeTileChartMoveDown")))
			{ 
			 strNumOfCharts = (String)session.getAttribute("sesssionClustileChartNumChartsPerRow");
			}
			else
			{
			 int intNumChartsPerRow = customizationObj.getNumChartsPerRow();
			 strNumOfCharts = Integer.toString(intNumChartsPerRow);
			}


		}
		request.setAttribute("tileChartNumChartsPerRow", strNumOfCharts);
		//Saving the parameter value in session 
		session.setAttribute("sesssionClustileChartNumChartsPerRow",strNumOfCharts);

		String orderOption = request.getParameter("custChartOrder");

		if (orderOption == null)
		{
			orderOption = (String) session.getAttribute("sessionClustercustChartOrder");
			if(orderOption == null)
			{
				orderOption = customizationObj.getOrderOption();
				if(orderOption == null)
					orderOption = RacCustomization.ORDER_BY_AVG_VALUE;
			}
		}
		request.setAttribute("tileChartOrderOption", orderOption);
		session.setAttribute("sessionClustercustChartOrder", orderOption);
		/**
		 * Create the datasource and sort by Avg Value by default ----start
		 */

		// the cache name is used because each link from multiple sources uses this same page.
		String metric = (String) getCachedObject(pageInfo, getCacheName(pageInfo) + ":detailsMetric");
		if (metric == null)
		{
			metric = "CPU_UTIL_HEADER";
		}

		// Each order mode has its own table: ORDER_USING_TABLE uses the table with move arrows,
		// and the other modes use the one without. The table is built only when the one for the
		// current mode is missing, and then copied to its working table.
		if ((racCluster.getRacTileChartInstsDSOrig() == null && orderOption.equals(RacCustomization.ORDER_USING_TABLE)) ||
							(racCluster.getRacTileChartInstsDSOrigWoMove() == null && !orderOption.equals(RacCustomization.ORDER_USING_TABLE)))
		{
			// this will add all hosts
			if (!orderOption.equals(RacCustomization.ORDER_USING_TABLE))
			{
				initTileChartDS(pageInfo, metric, orderOption);
				racCluster.copyRacTileChartInstsDSOrigToWorkWoMove();
			}
			else	// ORDER_USING_TABLE
			{
				initTileChartDS(pageInfo, metric, null);
				racCluster.copyRacTileChartInstsDSOrigToWork();
			}
		}
		else
		{

			// Move and sort events keep the working table as it is, so the user's reordering is
			// not overwritten.
			String event = request.getParameter("event");
			if( event != null &&
			   (event.equals("customizeTileChartMoveUp") ||
				event.equals("customizeTileChartMoveDown") ||
				event.equals("sort"))
			  )
			{
				return;
			}

			// Submitted checkboxes win over the saved selection; getSelectedTileChartTargets
			// returns null when the form was not submitted.
			Vector<String> selectedTargets = getSelectedTileChartTargets(pageInfo);

            if (selectedTargets == null)
            {
                selectedTargets = customizationObj.getSelectedItems();
            }

			if (!orderOption.equals(RacCustomization.ORDER_USING_TABLE))
			{
				racCluster.setTileChartSelInstsOrigWoMove(selectedTargets);
				sortBasedonOption(racCluster, orderOption);

				racCluster.copyRacTileChartInstsDSOrigToWorkWoMove();
			}
			else
			{
				racCluster.setTileChartSelInstsOrig(selectedTargets);

				racCluster.copyRacTileChartInstsDSOrigToWork();
			}
		}

		/**
		 * Create the datasource and sort by Avg Value by default ----end
		 */

	}

	/**
	 * Sorts the table without move arrows in place: average order sorts column 2 descending,
	 * maximum order column 3 descending, and name order column 0 ascending. Any other option
	 * leaves the rows as built.
	 */
	private void sortBasedonOption(RacCluster racCluster, String orderOption)
	{
		if (orderOption.equals(RacCustomization.ORDER_BY_AVG_VALUE))
		{
			racCluster.getRacTileChartInstsDSOrigWoMove().sort(2, false); // descending order
		}
		else if (orderOption.equals(RacCustomization.ORDER_BY_MAX_VALUE))
        {
            racCluster.getRacTileChartInstsDSOrigWoMove().sort(3, false);	// descending order
        }
		else if (orderOption.equals(RacCustomization.ORDER_BY_NAME))
        {
            racCluster.getRacTileChartInstsDSOrigWoMove().sort(0, true);	// ascending order
        }
	}


	/**
	 * Set attributes in request for Customize Details page
	 *
	 * @param pageInfo
	 * @param chartType
	 */
	private void setRequestAttrForChartType(PageInfo pageInfo, String chartType)
	{
		// The top chart hides the metric dropdown. The tile chart offers CPU, memory and I/O, and
		// preselects the cached metric or CPU when none is cached.
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);


		if (chartType.equals(RacCustomization.TOP_CHART))
		{
			request.setAttribute("renderDetailsMetricsDropdown", Boolean.FALSE);

		}
		else	// Tile Chart
		{
			String metric = (String) getCachedObject(pageInfo, getCacheName(pageInfo) + ":detailsMetric");

			if (metric == null || metric.trim().equals(""))
			{
				metric = "CPU_UTIL_HEADER";
			}

			ArrayList<HashMap<String, String>> metrics = new ArrayList<HashMap<String, String>>();


			// CPU PERC
			HashMap<String, String> item = new HashMap<String, String>(2);
			item.put("text", racrb.getString("CPU_UTIL_HEADER"));
			item.put("value", "CPU_UTIL_HEADER");
			metrics.add(item);

			// MEM PERC
			item = new HashMap<String, String>(2);
			item.put("text", racrb.getString("MEM_UTIL_HEADER"));
			item.put("value", "MEM_UTIL_HEADER");
			metrics.add(item);


			// IO PERC
			item = new HashMap<String, String>(2);
			item.put("text", racrb.getString("IO_UTIL_HEADER"));
			item.put("value", "IO_UTIL_HEADER");
			metrics.add(item);


			request.setAttribute("detailsMetric", metric);
			request.setAttribute("detailsMetrics", metrics);
			request.setAttribute("detailsMetricsLabel", racrb.getString("METRIC"));
			request.setAttribute("renderDetailsMetricsDropdown", Boolean.TRUE);
		}
	}

	/**
	 * Caches the chosen metric for this target and drops the cached top-chart entries so they are
	 * rebuilt, then forwards to the performance page, keeping the repository state and refresh
	 * choice.
	 */
	private String onSwitchDetailsMetric(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		RacCluster racCluster = (RacCluster) getClusterBean(pageInfo);

		String metric = request.getParameter("detailsMetric");
		if (metric == null)
		{
			metric = "CPU_UTIL_HEADER";
		}

		// the cache name is used because each link from multiple sources uses this same page.
		setCachedObject(pageInfo, getCacheName(pageInfo) + ":detailsMetric", metric);

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("target", racCluster.getTargetName());
		params.put("type", racCluster.getTargetType());
		params.put("pageNum", "2");
		if (racCluster.getRepDown())
		{
			params.put("isRepDown", "true");
		}

		// Remove cached top chart DS so that it will be refreshed
		removeCachedObject(pageInfo, getCacheName(pageInfo)+":topChartRacChartDS");
		removeCachedObject(pageInfo, getCacheName(pageInfo)+":topChartSelectedTargets");
		removeCachedObject(pageInfo, getCacheName(pageInfo)+":topChartNumTargetsInChart");

		String choice = request.getParameter("refreshChoice");
		if (choice != null)
			params.put("refreshChoice", choice);

		setPageForward(pageInfo, new PageForward(URLUtil.getURL(
											getControllerPath(pageInfo), params), true));

		return null;
	}

	/**
	 * Saves the requested chart type in the customization object and forwards to the performance
	 * page, where setRequestAttributes reads the new type.
	 */
	private String onSwitchChartType(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		RacCluster racCluster = (RacCluster) getClusterBean(pageInfo);
		RacCustomization customizationObj = RacCustomization.getObject(pageInfo);

		customizationObj.setChartType(request.getParameter("chartType"));
		RacCustomization.saveObject(pageInfo, customizationObj);

		Hashtable<String, Object> params = new Hashtable<String, Object>();
		params.put("target", racCluster.getTargetName());
		params.put("type", racCluster.getTargetType());

		params.put("pageNum", "2");
		if (racCluster.getRepDown())
		{
			params.put("isRepDown", "true");
		}

		String choice = request.getParameter("refreshChoice");
		if (choice != null)
			params.put("refreshChoice", choice);

		setPageForward(pageInfo, new PageForward(URLUtil.getURL(
											getControllerPath(pageInfo), params), true));

		return null;
	}

	/**
	 * Forwards to the customization drill-down. A non-empty nodeSelection is applied to the bean
	 * and carried along, so the editor lists the same node role.
	 */
	private String onCustomizeCharts(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		RacCluster racCluster = (RacCluster) getClusterBean(pageInfo);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("target", racCluster.getTargetName());
		params.put("type", racCluster.getTargetType());

		params.put("drillDown", "customizeDetails");
		params.put("isRepDown", String.valueOf(racCluster.getRepDown()));

		String nodeSel = request.getParameter("nodeSelection");

        if (nodeSel != null && nodeSel.length() > 0 )
        {
            racCluster.setSelectedRole(nodeSel);
            params.put("nodeSelection", nodeSel);
        }

		String choice = request.getParameter("refreshChoice");
		if (choice != null)
        {
            params.put("refreshChoice", choice);
        }

        setPageForward(pageInfo, new PageForward(URLUtil.getURL(
											getControllerPath(pageInfo), params), true));

		return null;

	}

	/**
	 * Console servlet path plus the sitemap path; used as the base for customization forwards and
	 * move-arrow URLs.
	 */
	protected String getControllerPath(PageInfo pageInfo)
	{
		return EMServletUtil.getConsoleServletPath(
			pageInfo.getServletContext()) + "/rac/cluster/racClusterSitemap";
	}

	public static void updateTileChart(ServletContext context, RacCluster bean)
	{
	}

	/**
	 * Rebuilds the binding and host list the same way the performance page does, with hub nodes
	 * only for HUB_NODE, and then builds the tile chart from them.
	 */
	public UINode getTileChartUINode(PageInfo pageInfo)
    {
        RacCluster racCluster	= (RacCluster) getClusterBean(pageInfo);
        Connection conn			= getRepConnection(pageInfo);

	    TreeMap<String, String> tgtToHostNameBinding = new TreeMap<String, String>();

        Vector<String> hosts = new Vector<String>();

        if (!racCluster.getRepDown())
        {
		    String selectedRole = racCluster.getSelectedRole(pageInfo);
			if ("HUB_NODE".equals(selectedRole))
			{
				tgtToHostNameBinding = RacTargetUtil.getTgtToHostnameBinding (conn, racCluster.getTargetName(), racCluster.getTargetType(), racCluster.getHubNodeList(pageInfo));
			}
			else
			{
				tgtToHostNameBinding = RacTargetUtil.getTgtToHostnameBinding (conn, racCluster.getTargetName(), racCluster.getTargetType());
			}
		}

		//getHostNames() fills the hosts list
		StringBuffer hostNameBuf = getHostNames(pageInfo, tgtToHostNameBinding, hosts);

	    return getTileChartUINode(pageInfo, tgtToHostNameBinding, hosts, hostNameBuf);
	}

	/**
	 * Get the UINode for Tile chart
	 * @param pageInfo
	 * @return
	 */
	private UINode getTileChartUINode(PageInfo pageInfo, TreeMap tgtToHostNameBinding, Vector hosts, StringBuffer hostNameBuf)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		RacCluster racCluster	= (RacCluster) getClusterBean(pageInfo);

		ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

		// SVG responses are marked not cacheable.
		if (usingSVG(pageInfo))
		{
				setNoCachingOnResponse(pageInfo);
		}

		RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
		int intNumChartsPerRow = customizationObj.getNumChartsPerRow();
		// The charts-per-row count is stored on the bean for the chart client.
		racCluster.setTileNoOfChartsPerRow(intNumChartsPerRow);		// set tileNoOfChartsPerRow on the bean

		String orderOption = customizationObj.getOrderOption();

		String fillOption = null;
		if (usingSVG(pageInfo))
		{
			fillOption = "false";
		}
		else
		{
			fillOption = "none";
		}

		String metric = (String) getCachedObject(pageInfo, getCacheName(pageInfo) + ":detailsMetric");
		if (metric == null)
		{
			metric = "CPU_UTIL_HEADER";
		}


		String yAxisLabel = null;
		String metricKey = null;
		String chartName = null;
		// Maps the cached metric to a unit label, a metric key and a chart name; any unrecognised
		// value is treated as CPU.
		if (metric.equals("CPU_UTIL_HEADER"))
		{
			yAxisLabel = racrb.getString("CPU_UTIL_UNIT");
			metricKey = "cpuUtil";
			chartName = "cpuChart";
		}
		else if (metric.equals("MEM_UTIL_HEADER"))
		{
			yAxisLabel = racrb.getString("MEM_UTIL_UNIT");
			metricKey = "memUsedPct";
			chartName = "memoryChart";
		}
		else if (metric.equals("IO_UTIL_HEADER"))
		{
			yAxisLabel = racrb.getString("IO_UTIL_UNIT");
			metricKey = "totIO";
			chartName = "ioChart";
		}
		else
		{
			yAxisLabel = racrb.getString("CPU_UTIL_UNIT");
			metricKey = "cpuUtil";
			chartName = "cpuChart";
		}

		String[] metricColumn = {metricKey };

		Vector<String> selectedTargets = customizationObj.getSelectedItems();
		// An empty saved selection counts as no selection, so every host is charted.
		if(selectedTargets != null && selectedTargets.size() == 0)
		{
			selectedTargets = null;
		}
		Vector<String> orderedHosts;
		RacBaseDataSource ds;

		// In table order with a saved selection, the hosts keep the selection's own order; the
		// data source is built and sorted by name, but its order is not used.
		if (orderOption.equals(RacCustomization.ORDER_USING_TABLE)
		&& selectedTargets != null)
		{
			orderedHosts = selectedTargets;

			// ____ make it ascending by default
			ds = initTileChartDS(pageInfo, metric, null);
			ds.sort(0, true);  //For descending set it to false. By default it is ascending.
		}
		else
		{
			// The other order options sort the data source: name on column 0 ascending, average on
			// column 4 descending, maximum on column 5 descending, and anything else by name.
			ds = initTileChartDS(pageInfo, metric, null);

			if (orderOption.equals(RacCustomization.ORDER_BY_NAME))
			{
				ds.sort(0, true);	// ascending order
			}
			else if (orderOption.equals(RacCustomization.ORDER_BY_AVG_VALUE))
			{
	            ds.sort(4, false);	// descending order
	        }
	        else if (orderOption.equals(RacCustomization.ORDER_BY_MAX_VALUE))
	            ds.sort(5, false);	// descending order
	        else
	        {
	            // assign to default
	            ds.sort(0, true);	// ascending order
	        }

			// The charted order follows the sorted rows, filtered by any saved selection. For
			// example, rows sorted b, a, c with the selection {a, c} give [a, c].
			if (selectedTargets == null)
			{
				orderedHosts = new Vector<String>();
				for (int i=0; i<ds.getRowCount(); i++)
				{
					orderedHosts.add((String)ds.getDataAt(i, 0));
				}
			}
			else
			{
				orderedHosts = new Vector<String>();
				for (int i=0; i<ds.getRowCount(); i++)
				{
					String name = (String)ds.getDataAt(i, 0);
					if (selectedTargets.contains(name)) orderedHosts.add(name);
				}
			}
		}

		Vector<TileChartLayoutItem> vecTileChart = new Vector<TileChartLayoutItem>();

		// list of tile charts
		ArrayList<RacGenericChart> listTileChart = new ArrayList<RacGenericChart>();

		String metricId = getClusterPerfMetric(racCluster, pageInfo);
		
		
		// ClusterGeneric over SVG uses one data source for all hosts. The chart fetch is tried up
		// to 5 times while collection times out, and only the first 16 ordered hosts get a chart,
		// named chartName@host@metric. Any failure is logged and the chart list stays as built so
		// far.
		if ( "ClusterGeneric".equals(metricId) && usingSVG(pageInfo) ) 
		{
				s_log.debug("inside clustergeneric hostnamebuf :" + hostNameBuf );
				s_log.debug("inside clustergeneric hostnamebuf:" + hosts);
				try 
				{
					RacChartDataSource racChartDS = new RacChartDataSource(racCluster.getTargetName(), racCluster.getTargetType(), 
							hosts, metricId, metricColumn, hostNameBuf.toString() ,tgtToHostNameBinding,pageInfo, racCluster.getRepDown());
					racChartDS.setLocale(NLSUtil.getClientLocale(request));
					
					racCluster.setRacChartDataSource(racChartDS);
					Hashtable charts = null;
                    // retry up to 5 times on collection timeouts
                    int x=0;
                    while ( x < 5 ) 
                    {
                       try
                        {
                           charts = racChartDS.getHostsSVGChart(pageInfo.getServletContext(), request);
                            break;
                        }
                        catch ( MetricCollectorTimeoutException mce) 
                        {
                            x++;
                        }
                    }
				
					
					for (int i = 0; i < orderedHosts.size() ; i++) {
						String host = (String) orderedHosts.elementAt(i) ;
						
							if(i < 16) 
							{
								Hashtable hostsChartTable = (Hashtable) charts.get(metricKey);
								RacGenericChart chartDS = (RacHostsSVGChart) hostsChartTable.get(host);
							
								chartDS.setChartName(chartName+"@"+host+"@"+metric);
								chartDS.setYAxisTitle(yAxisLabel);
						
							TileChartLayoutItem item = new TileChartLayoutItem(host,null, chartDS);
							vecTileChart.add(item);
							listTileChart.add(chartDS);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					
					RacTargetUtil.logStackTrace(s_log,"RacClusterSitemapController.getTileChartUINode() exception " +e.toString(),e);	               
				}
				
		}
	    else
	    {	
			
			// The other cases build one data source per host, so a failure on one host is logged
			// and the remaining hosts are still charted. SVG charts the first 16 hosts with the
			// same retry loop; GIF charts the first 8 and links them to host pages while the
			// repository is up.
			for (int i = 0; i < orderedHosts.size() ; i++) {
				try 
				{
					String host = (String) orderedHosts.elementAt(i) ;
					Vector<String> hostVec = new Vector<String> ();
					hostVec.add(host);
					RacChartDataSource racChartDS = new RacChartDataSource(racCluster.getTargetName(), racCluster.getTargetType(), 
							hostVec, metricId, metricColumn, hostNameBuf.toString() ,tgtToHostNameBinding,pageInfo, racCluster.getRepDown());
					racChartDS.setLocale(NLSUtil.getClientLocale(request));
					
					if (usingSVG(pageInfo))
					{    // SVG chart
							if(i < 16) 
							{
								Hashtable charts = null;
	                            int x=0;
	                            while ( x < 5 ) 
	                            {
	                               try
	                                {
	                                   charts = racChartDS.getHostsSVGChart(pageInfo.getServletContext(), request);
	                                    break;
	                                }
	                                catch ( MetricCollectorTimeoutException mce) 
	                                {
	                                    x++;
	                                }
	                            }
								
								RacGenericChart chartDS = (RacHostsSVGChart) charts.get(metricKey);
								chartDS.setChartName(chartName+"@"+host+"@"+metric);
								chartDS.setYAxisTitle(yAxisLabel);
						
							TileChartLayoutItem item = new TileChartLayoutItem(host,null, chartDS);
							vecTileChart.add(item);
							listTileChart.add(chartDS);
						}
					}
					else // using gifs
					{
						if(i < 8)
						{
							Hashtable charts = racChartDS.getHostsDataSource();
							SimpleChartDataSource chartDS = (SimpleChartDataSource) charts.get(metricKey);
							String dest = null;
   						 if (!racCluster.getRepDown())
							{
								dest = getHostDestinationURL(pageInfo, host);
							}								
							TileChartLayoutItem item = new TileChartLayoutItem(host, dest, chartDS);
							vecTileChart.add(item);							
						}
					}
					

				}
				catch (Exception e)
				{
					RacTargetUtil.logStackTrace(s_log,"RacClusterSitemapController.getTileChartUINode() exception " +e.toString(),e);
				}
				
			}
		}

		// The charted order is saved as the selection on both the bean and the customization
		// object, so the next render sees this list as its selection, even when none was saved
		// before.
		racCluster.setTileChartSelInstsOrig(orderedHosts);

		customizationObj.setSelectedItems(orderedHosts);
		RacCustomization.saveObject(pageInfo, customizationObj);

	    double yAxisMaxValue = getYAxisMaxValue(pageInfo, metric);

	    // With SVG the charts and the y-axis maximum go to the bean for the chart client, and an
	    // empty layout is returned. With GIF the tile layout itself is returned.
	    if (usingSVG(pageInfo))
	    {
	    		racCluster.setTileChartList(listTileChart);

	        racCluster.setFlexTileChartYAxisMaxValue(yAxisMaxValue);

	        // nothing is rendered here for SVG
	        return new StackLayoutBean();
	    }
	    else
	    {
	             return TileChartLayout.getTileChart(pageInfo, vecTileChart, intNumChartsPerRow,
	                    yAxisLabel, yAxisMaxValue, usingSVG(pageInfo), fillOption);
	    }


	}


	/**
	 * Saves the current customization object.
	 */
	private void onSwitchChartOrderMechanism(PageInfo pageInfo)
    {
        // Fetches the customization object and saves it again; onEvent then passes the event on to
        // the superclass.
        pageInfo.getServletRequest();


		RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
        RacCustomization.saveObject(pageInfo, customizationObj);

	}
	
	
	/**
	 * Validates and saves the customization form. Each error sets msgBox and showWarning and
	 * returns the default page. Top chart: automatic selection needs an item count of at least 1,
	 * with 4 when the parameter is missing and 0 when it does not parse, so "abc" fails and " 3 "
	 * gives 3; manual selection needs 1 to 8 hosts. Tile chart: charts per row must be at least 1,
	 * at most 4 with SVG, and at least one host must be chosen, at most 16 with SVG. On success it
	 * forwards to the cancel URL.
	 */
	private String onUpdateCustomizeDetails(PageInfo pageInfo)
	{
		HttpServletRequest  request = pageInfo.getServletRequest();
		HttpSession s = request.getSession();


		RacCustomization customizationObj = RacCustomization.getObject(pageInfo);

		String chartType = customizationObj.getChartType();
		if (chartType.equals(RacCustomization.TOP_CHART))
		{
			String selectionOption = request.getParameter("topChartSelectionOption");
			if (selectionOption == null || selectionOption.trim().equals(""))
			{
				selectionOption = RacCustomization.SELECTION_AUTOMATIC;
			}

			if (selectionOption.equals(RacCustomization.SELECTION_AUTOMATIC))
			{
				String strNumItemsInChart = request.getParameter("topChartNumItemsInChart");
				if ( strNumItemsInChart == null )
                {
                    strNumItemsInChart = String.valueOf(4);
                }

				int intNumItemsInChart;
				try
				{
					intNumItemsInChart = Integer.parseInt(strNumItemsInChart.trim());
				}
				catch (Exception e)
				{
					intNumItemsInChart = 0;
				}

				if (intNumItemsInChart < 1)
				{
					ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
					NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
					ResourceBundle loadrb = NLSUtil.getBundle(LoadMsg.class.getName(), request);

					String msgType = "error";
					String msgTitle = sdkrb.getString("ERROR");
					String msgText = loadrb.getString("SPECIFY_INTEGER_GREATER_THAN_ZERO");

					Hashtable errors = setMessage(request, msgType, msgTitle, msgText);

					request.setAttribute("showWarning", "true");
					request.setAttribute("msgBox", errors);

					return getDefaultPage(pageInfo);
				}

				customizationObj.setNumItemsInChart(intNumItemsInChart);

			}
			else
			{
				Vector<String> selectedTargets = getSelectedTopChartTargets(pageInfo);
				if (selectedTargets == null || selectedTargets.size() == 0)
				{
					ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
					NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

					String msgType = "error";
					String msgTitle = sdkrb.getString("ERROR");
					String msgText = "No hosts have been selected. Select at least one host for the summary chart.";

					Hashtable errors = setMessage(request, msgType, msgTitle, msgText);

					request.setAttribute("showWarning", "true");
					request.setAttribute("msgBox", errors);

					return getDefaultPage(pageInfo);
				}

				if (selectedTargets.size() > 8)
				{
					ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
					NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

					String msgType = "error";
					String msgTitle = sdkrb.getString("ERROR");
					String msgText = "More than 8 hosts have been selected. The summary chart can include up to 8 hosts only.";

					Hashtable errors = setMessage(request, msgType, msgTitle, msgText);

					request.setAttribute("showWarning", "true");
					request.setAttribute("msgBox", errors);

					return getDefaultPage(pageInfo);
				}

				customizationObj.setSelectedItems(selectedTargets);
			}
			customizationObj.setSelectionOption(selectionOption);

		}
		else	// Tile Chart
		{
			String strNumChartsPerRow = request.getParameter("tileChartNumChartsPerRow");
			if (strNumChartsPerRow == null)
            {
                strNumChartsPerRow = String.valueOf(4);
            }

			int intNumChartsPerRow;
			try
			{
				// Unlike the top-chart count this value is not trimmed, so " 3" fails to parse and
				// becomes 0, which is reported as invalid.
				intNumChartsPerRow = Integer.parseInt(strNumChartsPerRow);
			}
			catch (Exception e)
			{
				intNumChartsPerRow = 0;
			}

			if (intNumChartsPerRow < 1)
			{
				ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
				ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

				String msgType = "error";
				String msgTitle = sdkrb.getString("ERROR");
				String msgText;
				if (usingSVG(pageInfo))
				{
					msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITH_SVG");
				}
				else
				{
					msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITHOUT_SVG");
				}

				Hashtable errors = setMessage(request, msgType, msgTitle, msgText);

				request.setAttribute("showWarning", "true");
				request.setAttribute("msgBox", errors);

				return getDefaultPage(pageInfo);
			}

			if (usingSVG(pageInfo) && intNumChartsPerRow > 4)
			{
				ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
				ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

				String msgType = "error";
				String msgTitle = sdkrb.getString("ERROR");
				String msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITH_SVG");

				Hashtable errors = setMessage(request, msgType, msgTitle, msgText);

				request.setAttribute("showWarning", "true");
				request.setAttribute("msgBox", errors);

				return getDefaultPage(pageInfo);
			}

			String orderOption = request.getParameter("tileChartOrderOption");
			if (orderOption == null || orderOption.trim().equals(""))
            {
                orderOption = RacCustomization.ORDER_BY_AVG_VALUE;
            }

			Vector<String> selectedTargets = getSelectedTileChartTargets(pageInfo);
			if (selectedTargets == null || selectedTargets.size() == 0)
			{
				ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
				ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

				String msgType = "error";
				String msgTitle = sdkrb.getString("ERROR");
				String msgText = racrb.getString("TILE_CHART_NO_HOSTS");

				Hashtable errors = setMessage(request, msgType, msgTitle, msgText);

				request.setAttribute("showWarning", "true");
				request.setAttribute("msgBox", errors);

				return getDefaultPage(pageInfo);
			}

			if (usingSVG(pageInfo) && selectedTargets.size() > 16)	// max of 16 for the SVG Chart
			{
				ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
				ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

				String msgType = "error";
				String msgTitle = sdkrb.getString("ERROR");
				String msgText = MessageFormat.format(racrb.getString("TILE_CHART_MAX_HOSTS"), new Integer(16));

				Hashtable errors = setMessage(request, msgType, msgTitle, msgText);

				request.setAttribute("showWarning", "true");
				request.setAttribute("msgBox", errors);

				return getDefaultPage(pageInfo);
			}

			customizationObj.setNumChartsPerRow(intNumChartsPerRow);
			customizationObj.setOrderOption(orderOption);
			customizationObj.setSelectedItems(selectedTargets);
			
			// The session's order choice is removed so the editor reads the saved order next time.
			s.removeAttribute("sessionClustercustChartOrder");

			RacCluster racCluster = (RacCluster) getClusterBean(pageInfo);
		  // The submitted selection goes into the working table and is copied to the original,
		  // keeping the two in step.
		  racCluster.setTileChartSelInstsWork(selectedTargets);
			racCluster.copyRacTileChartInstsDSWorkToOrig();
		}

		RacCustomization.saveObject(pageInfo, customizationObj);

		setPageForward(pageInfo, new PageForward(((RacCluster) getClusterBean(pageInfo)).getCustomizeCancelURL(), true));
		return null;
	}


	/**
	 * Reads the top chart checkboxes: row i is selected when racTopChartInstsDSWork:selected:i is
	 * present with any value, and its host name comes from column 0 of the working table. For
	 * example, length 3 with selected:0 and selected:2 gives the hosts of rows 0 and 2.
	 */
	private Vector<String> getSelectedTopChartTargets(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		RacCluster racCluster = (RacCluster) getClusterBean(pageInfo);

		RacTopChartInstsDS racTopChartInstsDS = racCluster.getRacTopChartInstsDSWork();

		// instancesToCollect
		Vector<String> selectedTargets = new Vector<String>();


		int length = Integer.parseInt(request.getParameter("racTopChartInstsDSWork:length"));

		for (int i=0; i<length; i++)
		{
			String strRowNum = request.getParameter("racTopChartInstsDSWork:selected:" + i);
			if (strRowNum != null)
			{
				selectedTargets.add((String)racTopChartInstsDS.getDataAt(i, 0));
			}
		}
		return selectedTargets;
	}


	/**
	 * Reads the tile chart checkboxes. It returns null when tileChartOrderOption is absent, which
	 * callers take as "use the saved selection". The current order mode picks the table to read,
	 * and if that table's length parameter is missing the other table is tried. It returns null
	 * when no table or length is found, and an empty list when nothing is checked.
	 */
	private Vector<String> getSelectedTileChartTargets(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		String orderOption = request.getParameter("tileChartOrderOption");

		if(orderOption == null)
			return null;

		// instancesToCollect
		RacCluster racCluster = (RacCluster) getClusterBean(pageInfo);

		RacBaseDataSource racTileChartInstsDS;
		String reqValue = null;
		String lengthStr = null;

		if (orderOption.equals(RacCustomization.ORDER_USING_TABLE))
		{
			racTileChartInstsDS = racCluster.getRacTileChartInstsDSWork();

			reqValue = "racTileChartInstsDSWork";
			lengthStr = request.getParameter(reqValue + ":length");

			if (lengthStr == null || lengthStr.trim().equals(""))
			{
				reqValue = "racTileChartInstsDSWorkWoMove";
				racTileChartInstsDS = racCluster.getRacTileChartInstsDSWorkWoMove();
				lengthStr = request.getParameter(reqValue + ":length");
			}
		}
		else
		{
			racTileChartInstsDS = racCluster.getRacTileChartInstsDSWorkWoMove();

			reqValue = "racTileChartInstsDSWorkWoMove";
			lengthStr = request.getParameter(reqValue + ":length");

			if (lengthStr == null || lengthStr.trim().equals(""))
			{
				reqValue = "racTileChartInstsDSWork";
				racTileChartInstsDS = racCluster.getRacTileChartInstsDSWork();
				lengthStr = request.getParameter(reqValue + ":length");
			}
		}

		Vector<String> selectedTargets = null;
		if (racTileChartInstsDS != null )
		{
		 if(lengthStr != null && !lengthStr.equals("null"))
		 {
			int length = Integer.parseInt(lengthStr);
			selectedTargets = new Vector<String>();
			for (int i=0; i<length; i++)
			{
				String strRowNum = request.getParameter(reqValue + ":selected:" + i);
				if (strRowNum != null)
				{
					selectedTargets.add((String)racTileChartInstsDS.getDataAt(i, 0));
				}
			}
		 }
		}
		return selectedTargets;
	}

	/**
	 * Creates the tile chart hosts data source.
	 * With no order option it creates RacTileChartInstsDSOrig, otherwise RacTileChartInstsDSOrigWoMove sorted by the option.
	 */

	private RacBaseDataSource initTileChartDS(PageInfo pageInfo, String metric, String orderOption)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		RacCluster racCluster = (RacCluster) getClusterBean(pageInfo);
		Vector hosts = RacTargetUtil.getComps(getRepConnection(pageInfo), racCluster.getTargetName(), racCluster.getTargetType());


		// An unrecognised metric leaves cpuUtil as the key.
		String metricKey = "cpuUtil";
		if (metric.equals("CPU_UTIL_HEADER"))
		{
			metricKey = "cpuUtil";
		}
		else if (metric.equals("MEM_UTIL_HEADER"))
        {
            metricKey = "memUsedPct";
        }
        else if (metric.equals("IO_UTIL_HEADER"))
		{
			metricKey = "totIO";
		}

		String[] metricColumn = {metricKey};
		RacChartDataSource racChartDS = racCluster.getRacChartDataSource();

		if(racChartDS == null)
		{
			String metricName = getClusterPerfMetric(racCluster, pageInfo);
			racChartDS = new RacChartDataSource(hosts, metricName, metricColumn, pageInfo);
			racChartDS.setLocale(NLSUtil.getClientLocale(request));
		}

		ArrayList dataArray = racChartDS.getHostsDataByMetric(pageInfo, metricKey);

		ArrayList<String> hubNodeList = racCluster.getHubNodeList(pageInfo);
		String selectedRole =racCluster.getSelectedRole(pageInfo);

		if (orderOption == null)
		{
			String moveUpIcon = request.getContextPath()+ "/" + "sdk/images/moveup_enabled.gif";
			String moveDownIcon = request.getContextPath()+ "/" + "sdk/images/movedown_enabled.gif";

			ArrayList<Object[]> dsArray  = new ArrayList<Object[]>(dataArray.size());

			for (int i = 0; i < dataArray.size(); i++)
			{
				 Object[] hostRow = (Object[]) dataArray.get(i);
				 boolean showHost = true;
				 if ("HUB_NODE".equals(selectedRole))
				 {
					if (hubNodeList != null && !hubNodeList.contains(hostRow[0]))
					{
						showHost = false;
					}
				 }


				 if (showHost) {
					Object[] dsRow = new Object[10];

					dsRow[0] = hostRow[0];	// host
					dsRow[3] = hostRow[1];  // Avg cpu
					dsRow[4] = hostRow[2];  // Avg memory
					dsRow[5] = hostRow[3];  // Avg io
					dsRow[1] = moveUpIcon;
					dsRow[2] = moveDownIcon;
					if (!racCluster.getRepDown())
					{
						dsRow[6] = getHostDestinationURL(pageInfo, (String)dsRow[0]);	//host destination url
					}
					dsRow[7] = getCustomizeChartsDestinationURL(pageInfo, racCluster, "customizeTileChartMoveUp", (String)dsRow[0]);
					dsRow[8] = getCustomizeChartsDestinationURL(pageInfo, racCluster, "customizeTileChartMoveDown", (String)dsRow[0]);
					dsRow[9] = new Integer(0);

					dsArray.add(dsRow);

					// Hosts with data are removed so the next loop adds only those still missing.
					hosts.remove(dsRow[0]);
				 }
			}

			// add any host if it has not been added
			for (int i = 0; i < hosts.size(); i++)
			{
				Object[] dsRow = new Object[10];
				boolean showHost = true;


				if ("HUB_NODE".equals(selectedRole))
				{
					if (hubNodeList != null && !hubNodeList.contains(hosts.elementAt(i)))
					{
						showHost = false;
					}
				}

				if (showHost) {
					dsRow[0] = hosts.elementAt(i);
					dsRow[3] = new Float(0);
					dsRow[4] = new Float(0);
					dsRow[5] = new Float(0);
					dsRow[1] = moveUpIcon;
					dsRow[2] = moveDownIcon;
					if (!racCluster.getRepDown())
					{
						dsRow[6] = getHostDestinationURL(pageInfo, (String)dsRow[0]);	//host destination url
					}
					dsRow[7] = getCustomizeChartsDestinationURL(pageInfo, racCluster, "customizeTileChartMoveUp", (String)dsRow[0]);
					dsRow[8] = getCustomizeChartsDestinationURL(pageInfo, racCluster, "customizeTileChartMoveDown", (String)dsRow[0]);
					dsRow[9] = new Integer(0);
					dsArray.add(dsRow);
				}

			}

			racCluster.initRacTileChartInstsDSOrig(dsArray);

			return racCluster.getRacTileChartInstsDSOrig();
		}

		else
		{
			ArrayList<Object[]> dsArray  = new ArrayList<Object[]>(dataArray.size());

			Vector<String> addSelectedTargets = new Vector<String>(dataArray.size());

			for (int i = 0; i < dataArray.size(); i++)
			{
				 Object[] hostRow = (Object[]) dataArray.get(i);
				 boolean showHost = true;
				 if ("HUB_NODE".equals(selectedRole))
				 {
					if (hubNodeList != null && !hubNodeList.contains(hostRow[0]))
					{
						showHost = false;
					}
				 }


				 if (showHost) {
					Object[] dsRow = new Object[6];

					dsRow[0] = hostRow[0];	//host name
					dsRow[1] = hostRow[1];  // Avg cpu
					dsRow[2] = hostRow[2];  // Avg memory
					dsRow[3] = hostRow[3];  // Avg io
					if (!racCluster.getRepDown())
					{
						dsRow[4] = getHostDestinationURL(pageInfo, (String)hostRow[0]);
					}
					dsRow[5] = new Integer(0);
					dsArray.add(dsRow);
					hosts.remove((String)dsRow[0]);

                    addSelectedTargets.add((String)dsRow[0]);
				 }
			}

			// add any host if it has not been added
			for (int i = 0; i < hosts.size(); i++)
			{
				boolean showHost = true;
				if ("HUB_NODE".equals(selectedRole))
				{
					if (hubNodeList != null && !hubNodeList.contains(hosts.elementAt(i)))
					{
						showHost = false;
					}
				}

				if (showHost) {
					Object[] dsRow = new Object[6];
					dsRow[0] = hosts.elementAt(i);
					dsRow[1] = new Float(0);
					dsRow[2] = new Float(0);
					dsRow[3] = new Float(0);
					if (!racCluster.getRepDown())
					{
						dsRow[4] = getHostDestinationURL(pageInfo, (String)dsRow[0]);	//host destination url
					}
					dsRow[5] = new Integer(0);
					dsArray.add(dsRow);
				}

			}

			racCluster.initRacTileChartInstsDSOrigWoMove(dsArray);

			sortBasedonOption(racCluster, orderOption);

			// The selection comes from the submitted checkboxes, then from the saved
			// customization, and otherwise from the shown hosts that had data.
			Vector<String> selectedTargets = getSelectedTileChartTargets(pageInfo);

			if (selectedTargets == null)
			{
				RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
				selectedTargets = customizationObj.getSelectedItems();
				if (selectedTargets == null)
                {
                    selectedTargets = addSelectedTargets;
                }
			}

            racCluster.setTileChartSelInstsOrigWoMove(selectedTargets);

			return racCluster.getRacTileChartInstsDSOrigWoMove();

		}
	}

    /**
     * Fills the data source for the metric and returns its maximum, which becomes the shared
     * y-axis scale of all tile charts.
     */
    private double getYAxisMaxValue(PageInfo pageInfo, String metric)
    {
		HttpServletRequest request = pageInfo.getServletRequest();
		RacCluster racCluster = (RacCluster) getClusterBean(pageInfo);

	    Vector hosts = RacTargetUtil.getComps( getRepConnection(pageInfo), racCluster.getTargetName(), racCluster.getTargetType());

		String metricKey = "cpuUtil";
		if (metric.equals("CPU_UTIL_HEADER"))
		{
			metricKey = "cpuUtil";
		}
		else if (metric.equals("MEM_UTIL_HEADER"))
        {
            metricKey = "memUsedPct";
        }
        else if (metric.equals("IO_UTIL_HEADER"))
		{
			metricKey = "totIO";
		}

		String[] metricColumn = {metricKey};

        RacChartDataSource racChartDS = racCluster.getRacChartDataSource();

		if(racChartDS == null)			// this condition might be duplicated but it also handles the case when use switch metric
		{
			String metricName = getClusterPerfMetric(racCluster, pageInfo);

			racChartDS = new RacChartDataSource(hosts, metricName, metricColumn, pageInfo);

			racChartDS.setLocale(NLSUtil.getClientLocale(request));
		}

		racChartDS.getHostsDataByMetric(pageInfo, metricKey);

		return racChartDS.getMaxValue();
	}

    /**
     * URL behind a tile row's move arrow. onEvent reads value as the host to move. custChartOrder
     * forces table order, so the editor keeps using the table with move arrows.
     */
    protected String getCustomizeChartsDestinationURL( PageInfo pageInfo, DBMonitoringObject monitoringObj, String event, String target )
    {
        pageInfo.getServletRequest();

        Hashtable<String,String> params = new Hashtable<String, String>();
        params.put("target", monitoringObj.getTargetName());
        params.put("type", monitoringObj.getTargetType());
        params.put("drillDown", "customizeDetails");
        params.put("event", event);
        params.put("value", target);

        params.put("custChartOrder", RacCustomization.ORDER_USING_TABLE);

        return URLUtil.getURL(getControllerPath(pageInfo), params);
	}	

	/**
	 * Builds a WLM page URL from the request's target and type with event=doLoad. Extra entries
	 * are added last, so they override a base key of the same name; getWLMCreatePolicyLink adds
	 * create=true this way.
	 */
	private String getWLMLink(PageInfo pageInfo, String type, HashMap extraParams)
	{
		String wlmURL = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/wlm/" + type;
		HttpServletRequest request = pageInfo.getServletRequest();

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("target", request.getParameter("target"));
		params.put("type", request.getParameter("type"));
		params.put("event", "doLoad");

		if (extraParams != null)
		{
			Iterator paramIter = extraParams.entrySet().iterator();

			while (paramIter.hasNext())
			{
				Map.Entry param = (Map.Entry) paramIter.next();

				params.put((String)param.getKey(), (String)param.getValue());
			}
		}

		return URLUtil.getURL(wlmURL, params);
	}

	private String getWLMPolicyLink(PageInfo pageInfo)
	{
		return getWLMLink(pageInfo, "wlmpolicy", null);
	}

	private String getWLMCreatePolicyLink(PageInfo pageInfo)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("create", "true");
		return getWLMLink(pageInfo, "wlmpolicy", params);
	}

	private String getWLMConfigLink(PageInfo pageInfo)
	{
		return getWLMLink(pageInfo, "wlmConfigure", null);
	}

	private String getWLMBottleNeckLink(PageInfo pageInfo)
	{
		return getWLMLink(pageInfo, "wlmRecommendation", null);
	}

	private String getWLMMetricLink(PageInfo pageInfo)
	{
		return getWLMLink(pageInfo, "wlmMetrics", null);
	}

	private String getWLMManageUsersLink(PageInfo pageInfo)
	{
		return getWLMLink(pageInfo, "wlmManageUsers", null);
	}

	/**
	 * Link to this controller with pageNum 6 and event doLoad for the request's target and type.
	 */
	private String getClusterAdminPage(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("target", request.getParameter("target"));
		params.put("type", request.getParameter("type"));
		params.put("pageNum", "6");
		params.put("event", "doLoad");

		return URLUtil.getURL(EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/rac/cluster/racClusterSitemap", params);
	}

	/**
	 * Reads the cluster's host from the repository row that has an agent URL, and puts the host
	 * and its home page URL on the request; with several rows the last one wins, and with none the
	 * attributes stay unset. It then reads the cluster's medProp property. An SQL error is printed
	 * and the method returns.
	 */
	private void getMasterAgent(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		PreparedStatement stmt=null;
		ResultSet rs=null;
		String 	masterAgentHost = null;
		try {
			EMConnection conn = getRepConnection(pageInfo);
			stmt = conn.prepareStatement (masterAgentSQL);
			stmt.setString(1, request.getParameter("target"));
			rs = stmt.executeQuery();

			while ( rs.next())
			{
				masterAgentHost = rs.getString(1);
				String masterAgentURL = getDestUrl(masterAgentHost, pageInfo);
				request.setAttribute("masterAgentURL", masterAgentURL);
				request.setAttribute("masterAgentHost", masterAgentHost);
			}

			// The first statement and result set are closed before the variables are reused for
			// the second query; the finally block closes the second pair.
			JDBCUtil.close(stmt, rs);

			stmt = conn.prepareStatement(agentMediatedSQL);
			stmt.setString(1, request.getParameter("target"));
			rs = stmt.executeQuery();
			String agentMediated = "";
			while (rs.next())
			{
				agentMediated = rs.getString(1);
			}

			JDBCUtil.close(stmt, rs);
		}
		catch (SQLException e) {
			e.printStackTrace();
			return;
		}
		finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Rebuilds this page's URL from the request's target and type and adds the #instances anchor.
	 */
	private void setHomePageURL(PageInfo pageInfo) {
		HttpServletRequest request  = pageInfo.getServletRequest();

		String dbHomePageURL = request.getContextPath() + "/console/rac/cluster/racClusterSitemap";
		dbHomePageURL = ParamUtil.appendParams(dbHomePageURL, "target,type", request);
		dbHomePageURL += "#instances";
		request.setAttribute("homePageURL", dbHomePageURL);
	}

	/**
	 * Collects the cluster host names into hosts and returns them as a comma separated list.
	 *
	 * @param pageInfo
	 * @param tgtToHostNameBinding
	 * @param hosts
	 */
	public StringBuffer getHostNames(PageInfo pageInfo, TreeMap<String, String> tgtToHostNameBinding, Vector<String> hosts)
	{
		HttpServletRequest request  = pageInfo.getServletRequest();
		ServletContext context      = pageInfo.getServletContext();
		RacCluster racCluster       = (RacCluster) getClusterBean(pageInfo);

		String targetName           = request.getParameter("target");
		String targetType           = request.getParameter("type");

		String emdUrl               = null;
		StringBuffer hostNameBuf    = new StringBuffer();

		String metricName = decideClusterPerfMetricToUse(racCluster, pageInfo);
		racCluster.setClusterPerfMetric(metricName);

		ArrayList<String> hubNodeList = racCluster.getHubNodeList(pageInfo);
		String selectedRole =racCluster.getSelectedRole(pageInfo);

		s_log.debug("getHostNames selectedRole 2:" + selectedRole);

		if (!racCluster.getRepDown())
		{
			Iterator<String> hostsIter = tgtToHostNameBinding.keySet().iterator();

			while (hostsIter.hasNext())
			{
				String displayName = hostsIter.next();

				hosts.add(displayName);

				String nodeName = tgtToHostNameBinding.get(displayName);
				// A host with no node name is collected under its display name, and the cluster
				// switches to the "Load" metric.
				if (nodeName == null || nodeName.length() == 0)
				{
					nodeName = displayName;
					racCluster.setClusterPerfMetric("Load");
				}

				// For HUB_NODE only hub nodes go into the name list, while hosts still gets every
				// display name in the binding. For example, a binding {h1 to n1, h2 to ""} with
				// another role gives hosts [h1, h2], the names "n1,h2" and the Load metric.
				if ("HUB_NODE".equals(selectedRole))
				{
					if (hubNodeList != null && hubNodeList.contains(displayName))
					{
						hostNameBuf.append(nodeName);
						hostNameBuf.append(",");
					}
				}
				else
				{
					hostNameBuf.append(nodeName);
					hostNameBuf.append(",");
				}
			}

			s_log.debug("getHostNames hostNameBuf 11:" + hostNameBuf);
			s_log.debug("getHostNames hosts 11:" + hosts);


			// When no host or name was collected, the repository component list is used for both,
			// with the Load metric.
			if(hosts == null || hosts.size() == 0 || hostNameBuf == null || hostNameBuf.length() == 0)
			{
				racCluster.setClusterPerfMetric("Load");
				Vector hostList = RacTargetUtil.getComps(getRepConnection(pageInfo),
										racCluster.getTargetName(), racCluster.getTargetType());
				for (int i=0; hostList!=null && i<hostList.size(); i++)
				{
					hosts.add((String) hostList.get(i));
					hostNameBuf.append((String) hostList.get(i));
					hostNameBuf.append(",");
				}
			}

			// The trailing comma is removed; an empty buffer is left as it is.
			if (hostNameBuf != null && hostNameBuf.length() > 0)
			{
				hostNameBuf.deleteCharAt(hostNameBuf.length()-1);
			}
			s_log.debug("getHostNames hostNameBuf 22:" + hostNameBuf);
			s_log.debug("getHostNames hosts 22:" + hosts);

		}
		else if (EMServletUtil.isEmbeddedDBConsoleMode() == true)
		{
			ConfigManager cfgmgr = ConfigManager.getInstance(context);
			if(cfgmgr != null)
				emdUrl = cfgmgr.getProperty( "EMD_URL");
			try
			{
				TMClient emdClient = TMClientFactory.getTMClient(emdUrl);
				MetricQuery metric = new MetricQuery(targetType, targetName,
												   "crs_olsnodes");
				MetricID metricID =
					MetricID.generateID(TargetID.generateID(targetType, targetName),
										metric.getMetricName());

				TMMetricInput input = metric.toTMMetricInput();
				TMCollectionResult tmResult = emdClient.getMetricCollectionResult(metricID, input);
				MetricResult result = new MetricResult(tmResult);
				Vector<ValueRow> vec = result.getValueRows();
				Iterator<ValueRow> iter = vec.iterator();
				while(iter.hasNext())
				{
					ValueRow row = iter.next();
					// Each agent row's first value serves as host name, node name and binding
					// entry at once, so later code sees the same name everywhere.
					String name = row.getValue(0);

					hosts.add(name);
					tgtToHostNameBinding.put(name, name);

					hostNameBuf.append(name);
					hostNameBuf.append(",");
				}

				if (hostNameBuf.length() > 0)
					hostNameBuf.deleteCharAt(hostNameBuf.length()-1);
			}
			catch(Exception e)
			{
				ClusterUtil.logStackTrace(s_log, "RacClusterSitemapController.getHostNames()\n", e);
			}
		}
		return hostNameBuf;
	}

	protected  String getDestUrl(String target, PageInfo pageInfo)
	{
			return	RacLinkingUtil.getHomepageURL(pageInfo.getServletRequest(), target, "host" );
	}


	/**
	 * Picks the performance metric. useRemoteCollection=false gives "Load", and a repository that
	 * is down gives "ClusterGeneric". Otherwise the OS property decides: one containing "linux" in
	 * any case gives "ClusterGeneric", and anything else, including no property, gives "Load". Any
	 * exception is logged and also yields "Load".
	 */
	public String decideClusterPerfMetricToUse(RacCluster bean, PageInfo pageInfo )
	{
		try
		{
			ConfigManager mgr = ConfigManager.getInstance(pageInfo.getServletContext());

			String useRemoteCollection = mgr.getProperty("oracle.sysman.db.rac.useRemoteCollection");

			if (useRemoteCollection != null && useRemoteCollection.equals("false"))
			{
				return "Load";
			}

			if (bean.getRepDown())
			{
				return "ClusterGeneric";
			}

			Connection conn = getRepConnection( pageInfo );
			String os = ClusterUtil.getPropValue(conn, bean.getTargetName(), bean.getTargetType(), "OS") ;

			if (os == null || (os.toLowerCase().indexOf("linux") == -1))
			{
				return "Load";
			}
  			return "ClusterGeneric";
		}
		catch (Exception e)
		{
			ClusterUtil.logStackTrace(s_log, "RacClusterSitemapController.getClusterLoadMetric()\n", e);
		}

		return "Load";
	}

	/**
	 * Returns the metric stored on the bean, deciding and storing it on the first call;
	 * getHostNames overwrites it on every call.
	 */
	public String getClusterPerfMetric(RacCluster bean, PageInfo pageInfo)
	{
		String metricName = bean.getClusterPerfMetric();
		if (metricName == null)
		{
			metricName = decideClusterPerfMetricToUse(bean, pageInfo);
			bean.setClusterPerfMetric(metricName);
		}
		return metricName;
	}

  /**
   * One bind parameter, the cluster target name; the rows read are those with a non-null agent
   * URL.
   */
  public String masterAgentSQL = "select host_name from mgmt_targets where " +
				"TARGET_TYPE = 'cluster'  and target_name = ? and emd_url IS NOT NULL" ;
  /**
   * One bind parameter, the cluster target name; reads its medProp property value.
   */
  public String agentMediatedSQL = "select property_value from mgmt$target_properties where " +
				"target_name= ? and target_type='cluster'  and property_name='medProp'";

  protected static final String LEGEND_KEY = "rac_legend_key";

	/**
	 * Handle 'toggle rim-nodes' event.
	 */
	protected String onToggleRimNodes(
		PageInfo pageInfo)
	{
		if (s_log.isDebugEnabled()) {
			s_log.debug("onToggleRimNodes(): IN");
		}
		RacCluster bean=(RacCluster)getClusterBean(pageInfo);

		setCheckboxValueForTargetsPg(pageInfo);

		bean.toggleRimNodes();
		bean.getRacClusterTargetsDataSource();
		bean.getRacClusterCompDataSource();
		setRequestAttributes(pageInfo);

		return getTargetsPage();
	} // onToggleRimNodes()

	/**
	  * Set showRimNodes flag according to checkbox value.
	  */
	protected void setCheckboxValueForTargetsPg(PageInfo pageInfo) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("setCheckboxValueForTargetsPg(): IN");
		}
		RacCluster obj = (RacCluster)getClusterBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String showRimNodesStr = request.getParameter("showRimNodes");
		if(s_log.isDebugEnabled()){
			s_log.debug("setCheckboxValueForTargetsPg().showRimNodes: "+showRimNodesStr);
		}
		if(Utils.isValidStringValue(showRimNodesStr) &&
			("true".equalsIgnoreCase(showRimNodesStr) || "yes".equalsIgnoreCase(showRimNodesStr) || "on".equalsIgnoreCase(showRimNodesStr))){
			obj.setShowRimNodes(true);
		} else {
			obj.setShowRimNodes(false);
		}
		if(s_log.isDebugEnabled()){
			s_log.debug("setCheckboxValueForTargetsPg(): showRimNodes="+obj.isShowRimNodes());
		}
	}


} // RacClusterSitemapController
