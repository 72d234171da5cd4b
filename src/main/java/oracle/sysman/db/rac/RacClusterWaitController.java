/*
 * Drives the cluster wait page for a clustered database target in one of two modes, chosen by the
 * refreshChoice request parameter. HIST_CUST selects the historical page and a RacHistCCCBean; any
 * other value selects the real-time page and a ClusterWaitDetails bean. Page setup runs through
 * setRequestAttributes, which fills request attributes from the page bean, from a cached RacHealth
 * bean and, in historical mode, from a cached RacHistDetailsBean and the RacCustomization time
 * range. Beans are kept in the controller's object cache and under flex keys in the HTTP session,
 * where the static chart callbacks later find them to populate charts and set the client slider
 * function. Those callbacks also publish chart legends through the shared static legendNames.
 */
package oracle.sysman.db.rac;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.inst.WaitDetailsController;
import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsJspBean;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.rac.RacDB;
import oracle.sysman.emo.rac.RacHistDetailsBean;
import oracle.sysman.emo.rac.perform.ClusterWaitDetails;
import oracle.sysman.emo.rac.perform.RacHealth;
import oracle.sysman.emo.rac.perform.RacHistCCCBean;
import oracle.sysman.emo.rac.perform.RacHistCCCWaitEventChart;

import org.apache.log4j.Category;

public class RacClusterWaitController extends WaitDetailsController {
    /**
     * Set to true by onEvent when an event's source parameter is tophgrid; nothing in this class
     * sets it back to false.
     */
    private boolean hGridEvent = false;
    /**
     * Written by every chart-update callback with the legend of the chart it has just populated.
     * Because it is a single static field, it holds the legend from the most recent update across
     * all requests.
     */
    public static ArrayList legendNames = null;
    /**
     * Log category for the static chart callbacks and the cache-building helpers; their exceptions
     * are logged here and then swallowed.
     */
    private static Category s_log = Category.getInstance(
            "em.db.perf.waits");
    /**
     * refreshChoice value mapped to "15" by setHealthRefreshRequest. It is also the fallback there
     * when neither the request nor the bean names a choice and accessibility is off, and
     * getTopActivityDest uses it for a missing choice.
     */
    private static final String REAL_TIME_15 = "RT_15";
    /**
     * refreshChoice value mapped to "-1" and the only one that makes manualSelected true.
     * setHealthRefreshRequest picks it by default when accessibility is on.
     */
    private static final String REAL_TIME_MANUAL = "RT_MAN";
    /**
     * refreshChoice value that switches the default page, the bean class and the request
     * attributes to the historical path.
     */
    private static final String HISTORICAL = "HIST_CUST";
    /**
     * tabName value that makes setRequestAttributes set tabIndex to 10.
     */
    private static final String INSTANCE_TAB = "topinst";
    private boolean showGlobalCharts = false;

    /**
     * The page is chosen from refreshChoice first and rendering mode second. HIST_CUST gives
     * /rac/histCCC whatever the SVG setting; otherwise usingSVG picks the SVG page, and the GIF
     * variant is the fallback.
     */
    public String getDefaultPage(PageInfo pageInfo) {
        HttpServletRequest req = pageInfo.getServletRequest();
        String refreshChoice = req.getParameter("refreshChoice");
        if (HISTORICAL.equals(refreshChoice)) {
            return "/rac/histCCC";
        } else if (usingSVG(pageInfo)) {
            return "/rac/racClusterWaitCCC";
        } else {
            return "/rac/racClusterWaitCCCGIF";
        }
    }

    /**
     * Must agree with getDefaultPage. The historical page works with the class from
     * getHistASHBeanClass (RacHistCCCBean), and every other refreshChoice, including a missing
     * one, gets ClusterWaitDetails.
     */
    public Class getBeanClass(PageInfo pageInfo) {
        HttpServletRequest req = pageInfo.getServletRequest();
        String refreshChoice = req.getParameter("refreshChoice");
        if (HISTORICAL.equals(refreshChoice)) {
            return getHistASHBeanClass(pageInfo);
        } else {
            return ClusterWaitDetails.class;
        }
    }

    /**
     * Builds every request attribute for the page. Common steps run first: the SVG flag, the
     * superclass attributes, the session flex key, the health attributes, help and links. The mode
     * then splits: historical requests with a RacHistCCCBean set up charts and date ranges, and
     * everything else sets real-time refresh attributes. The JET URL built last reads the flexKey
     * attribute, so it carries whichever key the branch left in place.
     */
    protected void setRequestAttributes(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        WaitDetailsJspBean waitDetails = (WaitDetailsJspBean) getBean(pageInfo);
        // The SVG flag is stored on the bean before the superclass call, so it is already in place
        // when that call runs.
        if (usingSVG(pageInfo)) {
            waitDetails.setUseSVG(true);
        } else {
            waitDetails.setUseSVG(false);
        }
        super.setRequestAttributes(pageInfo);

        request.setAttribute("showAshReportLink", Boolean.FALSE);

        // The key is built from the bean's target name; target db1 gives "clusterWaitBean@@db1".
        // The static updateChartData methods store the bean under the same key form.
        String flexKey = "clusterWaitBean@@" + waitDetails.getTargetName();
        request.setAttribute("flexKey", flexKey);
        // The cast requires the page bean to be a ClusterWaitDetails; any other bean type throws
        // ClassCastException here.
        request.getSession(true).setAttribute(flexKey,
                (ClusterWaitDetails) waitDetails);
        // Failures inside setHealthAttributes are logged and swallowed there, so this call does
        // not abort page setup, though some health attributes may then be absent.
        setHealthAttributes(pageInfo);
        request.setAttribute("destURI", request.getRequestURI());
        Help.setHelpTopic(request, "rac_cs_cluster_cache_coherency_page");
        String addHelp = Help.selectHelpTopicsValue(null,
                "rac_cs_cluster_cache_coherency_page");
        request.setAttribute("addhelpLoc", addHelp);

        // if the top 5 data are shown as a result of drill down selection,
        // highlight the instance tab
        String tabName = request.getParameter("tabName");
        // The instance tab is highlighted only for the exact value topinst; any other or missing
        // tabName leaves tabIndex unset.
        if (INSTANCE_TAB.equals(tabName)) {
            request.setAttribute("tabIndex", new Integer(10));
        }
        // Link to the cluster wait details page for the bean's current wait class. The chart
        // callbacks build the same URL form for the slider function.
        String waitDetailsDest = RacLinkingUtil.getClusterWaitDetailsURL(
                request.getContextPath(),
                waitDetails.getTargetName(), waitDetails.getTargetType(),
                waitDetails.getWaitClass());

        request.setAttribute("waitDetailsDest", waitDetailsDest);
        request.setAttribute("topActivityDest", getTopActivityDest(pageInfo));

        String refreshChoice = request.getParameter("refreshChoice");
        // Both conditions are needed. The instanceof check guards the RacHistCCCBean casts below,
        // so a historical request whose bean is of another type falls through to the real-time
        // refresh attributes.
        if (HISTORICAL.equals(refreshChoice) && (getBean(pageInfo) instanceof RacHistCCCBean)) {
            // Under SVG this call stores its own flexKey request attribute, which the assignment
            // further down replaces with the racCCCHistBean key.
            setReqHistAttrForCCCPage(pageInfo, request);
            
            // add request attributes
            ((ClusterWaitDetails) getBean(pageInfo)).setWaitClass();
            
            RacHistCCCBean waitDetailsHist = (RacHistCCCBean) getBean(pageInfo);
            request.setAttribute("waitDetailsBean", waitDetailsHist);
            
            // The customization object keeps the historical start and end dates across requests.
            // Request dates, when given, are written into it before it is read back below.
            RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
            
            String historicalStartDate = request.getParameter("startDate");
            String historicalEndDate = request.getParameter("endDate");
            request.setAttribute("showDetails", java.lang.Boolean.TRUE);

            HttpSession session = request.getSession(true);
            // add bean to session for later flex retrieval
            flexKey = "racCCCHistBean@@" + request.getParameter("target");
            session.setAttribute(flexKey, getBean(pageInfo));
        
            // add flexKey to request
            request.setAttribute("flexKey", flexKey); 

            // Any exception from here to the end of the block is printed and swallowed, which
            // leaves selectedMinDate, selectedMaxDate and the interval attributes unset for the
            // page.
            try {   
                // Both dates must be present and non-empty. A single date or an empty string
                // leaves the stored customization dates unchanged.
                if (historicalStartDate != null && historicalEndDate != null &&
                    !"".equals(historicalStartDate) && !"".equals(historicalEndDate)) {

                    customizationObj.setHistoricalStartDate(historicalStartDate);
                    customizationObj.setHistoricalEndDate(historicalEndDate);
                }
                // Init AWR date ranges
                if (customizationObj.getHistoricalStartDate() != null 
                    && customizationObj.getHistoricalEndDate() != null) {
                    waitDetailsHist.setHistoricalFirstAvailableDate(customizationObj.getHistoricalStartDate());
                    waitDetailsHist.setHistoricalLastAvailableDate(customizationObj.getHistoricalEndDate());
                }
                else {
                    waitDetailsHist.initHistoricalFirstAndLastAvailableDate(this.getEMConnection(pageInfo));
                }
                
                WaitEventAreaChart waitEventAreaChart = waitDetailsHist.getWaitAreaChart();
                // When both slider bounds are set, the selection comes from the slider and the
                // interval and band count are the fixed strings "900" and "2". The bounds must be
                // Long millisecond values; otherwise the cast throws and the catch below takes
                // over.
                if ((waitEventAreaChart.getSliderLeft() != null) 
                    && (waitEventAreaChart.getSliderRight() != null)) {
                    request.setAttribute("intervalTimeSec", "900"); 
                    request.setAttribute("numBandsSelected", "2"); 
                    request.setAttribute("selectedMinDate", new java.util.Date(((Long)waitEventAreaChart.getSliderLeft()).longValue())); 
                    request.setAttribute("selectedMaxDate", new java.util.Date(((Long)waitEventAreaChart.getSliderRight()).longValue()));
                } else { 
                    // Without a slider, the whole chart range is selected. For example, a begin of
                    // 10:00:00 and an end of 11:00:00 give 3,600,000 ms, so intervalTimeSec is
                    // "3600" and one band is selected.
                    long interval = waitEventAreaChart.getEndDate().getTime() - waitEventAreaChart.getBeginDate().getTime();
                
                    request.setAttribute("selectedMinDate", waitEventAreaChart.getBeginDate()); 
                    request.setAttribute("selectedMaxDate", waitEventAreaChart.getEndDate());
                    request.setAttribute("intervalTimeSec", Integer.toString((int)(interval/1000)));
                    request.setAttribute("numBandsSelected", "1");
                }
            } catch (Exception e) {
                // print error
                e.printStackTrace();
            }
        } else {
            // set request attributes - real time refresh
            setHealthRefreshRequest(request, "15", false, pageInfo);
        }
        
        // Target, type, refreshChoice and flexKey are URL-encoded, but the
        // flexracHostDrillDownKeys attribute is appended as-is, so an absent attribute appears as
        // the text null.
        String cccTop3JetURL = "/em/database/jet/emsaasui/emcdbms-dbcsperf/performance-home/html/cluster-cache-coherency-emcc.html?target=" + URLUtil.encode(request.getParameter("target")) +
                            "&type=" + URLUtil.encode(request.getParameter("type")) +
                            "&flexracHostDrillDownKeys=" + request.getAttribute("flexracHostDrillDownKeys") +
                            "&refreshChoice=" + URLUtil.encode(request.getParameter("refreshChoice")) +
                            "&flexKey=" + URLUtil.encode((String) request.getAttribute("flexKey")) +
                            "&pageId=cccTop3Page";
        request.setAttribute("cccTop3JetURL", cccTop3JetURL);
    }
    

    /**
     * Resolves the refresh choice and publishes it in the forms read by the SVG, GIF and flex
     * charts and by the selector. Precedence is the request parameter, then the bean's stored
     * choice, then RT_MAN when accessibility is on, else RT_15.
     */
    protected void setHealthRefreshRequest(HttpServletRequest request, 
                                           String length, boolean manual, 
                                           PageInfo pageInfo) 
    {
        WaitDetailsJspBean waitDetails = (WaitDetailsJspBean)getBean(pageInfo);
        String choice = request.getParameter("refreshChoice");

        if (choice == null) {
            choice = waitDetails.getRefreshChoice();
        }
        if (choice == null) {
            if (this.isAccessibilityOn(pageInfo)) {
                choice = REAL_TIME_MANUAL;
            } else {
                choice = REAL_TIME_15;
            }
        }

        // RT_15 maps to "15" and RT_60 to "60". Every other value, including RT_MAN and HIST_CUST,
        // maps to "-1".
        String choiceValue;
        if (choice.equals(REAL_TIME_15)) {
            choiceValue = "15";
        } else if (choice.equals("RT_60")) {
            choiceValue = "60";
        } else {
            choiceValue = "-1";
        }

        // set refresh Choice for chart	        
        request.setAttribute("refreshChoiceSVG", choiceValue);
        request.setAttribute("refreshChoiceGIF", choiceValue);
        // For choice RT_60 this yields "&refreshChoice=RT_60", ready to append to a flex query
        // string.
        request.setAttribute("refreshChoiceFlex",
                             (new StringBuilder()).append("&")
                                                   .append("refreshChoice")
                                                   .append("=")
                                                   .append(choice)
                                                   .toString());
        request.setAttribute("refreshChoiceSelected", choice);
        // True only for RT_MAN. The choice is never null here, because each fallback above assigns
        // a value.
        request.setAttribute("manualSelected", 
            ((choice).equals(REAL_TIME_MANUAL)?new Boolean(true):new Boolean(false)));
    }

    /**
     * Host login pages get their own breadcrumbs. All other pages get the target links followed by
     * a final entry for this page's header with an empty destination.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        if (pageInfo.getFileName().indexOf(
                    "/database/instance/hostLogin") != -1) {
            return getHostLoginBreadcrumbs(pageInfo);
        } else {
            Vector<Link> links = new Vector<Link>();
            DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 2);

            Link link = new Link();
            link.setName(getPageHeader(pageInfo));
            link.setDestination("");
            link.setText(getPageHeader(pageInfo));
            links.add(link);

            // Vector.copyInto fills the array in list order, so this page's own link ends up last.
            Link[] path = new Link[links.size()];
            links.copyInto(path);
            return path;
        }
    }

    /**
     * Publishes the message bundles, the advanced and excludeSys flags, the RacHealth bean, a
     * self-refresh URL, the database-version flag and the interconnect link. Everything runs in
     * one try block, so an exception stops the remaining steps and is only logged. Attributes set
     * before the failure stay on the request.
     */
    private void setHealthAttributes(PageInfo pageInfo) {
        try {
            HttpServletRequest request = pageInfo.getServletRequest();
            request.getSession(true);
            request.setAttribute("DBMsgBundle",
                                 new BundleDataObject(NLSUtil.getBundle("oracle.sysman.db.rsc.inst.DBMsg",
                                                                        request)));
            request.setAttribute("racMsgBundle",
                                 new BundleDataObject(NLSUtil.getBundle("oracle.sysman.db.rsc.rac.RacCommonMsg",
                                                                        request)));
            request.setAttribute("SDKBundle",
                                 new BundleDataObject(NLSUtil.getBundle("oracle.sysman.emSDK.eml.SDKUIMsg",
                                                                        request)));

            // Only the parameter's presence counts: advanced=false still sets isAdvanced to true,
            // and only an absent parameter gives false.
            String advanced = request.getParameter("advanced");
            boolean isAdvanced = (advanced != null);

            request.setAttribute("advanced", new Boolean(isAdvanced));


            // The bean comes from the object cache or is built on a miss. Its cache key includes
            // the advanced flag and the view choice, so each combination gets its own bean.
            RacHealth obj = getRACHealthBean(pageInfo);
            obj.setTargetDBConnection(this.getEMConnection(pageInfo));

            // The bean is published under the fixed name from getRACHealthBeanName, whichever
            // cache key it came from.
            request.setAttribute(getRACHealthBeanName(pageInfo), obj);


            if (obj != null) {
                obj.setAdvanced(isAdvanced);
            }

            // The null check above does not protect this line or the setTargetDBConnection call above, which dereference obj
            // first. A null bean throws here and is logged by the catch.
            if (obj.getExcludeSys()) {
                request.setAttribute("excludeSys", "true");
            } else {
                request.setAttribute("excludeSys", "false");
            }

            // Example: with context /em, target db1, type rac_database, no viewChoice or
            // refreshChoice, and excludeSys false, the URL is
            // /em/console/rac/racClusterWait?target=db1&type=rac_database&event=doLoad&excludeSys=false.
            StringBuffer refreshURL = new StringBuffer();
            refreshURL.append(request.getContextPath());
            refreshURL.append(
                    "/console/rac/racClusterWait?target=");
            refreshURL.append(
                    URLUtil.encode(request.getParameter("target")));
            refreshURL.append("&type=");
            refreshURL.append(URLUtil.encode(request.getParameter("type")));
            refreshURL.append("&event=doLoad");

            if (request.getParameter("viewChoice") != null) {
                refreshURL.append("&viewChoice=");
                refreshURL.append(
                        URLUtil.encode(request.getParameter("viewChoice")));
            }

            if (request.getParameter("refreshChoice") != null) {
                refreshURL.append("&refreshChoice=");
                refreshURL.append(
                        URLUtil.encode(request.getParameter("refreshChoice")));
            }

            // excludeSys was set to "true" or "false" just above, so this append always happens
            // when this line is reached.
            if (request.getAttribute("excludeSys") != null) {
                refreshURL.append("&excludeSys=");
                refreshURL.append(
                        URLUtil.encode(
                                (String)request.getAttribute("excludeSys")));
            }

            request.setAttribute("HORefreshURL", refreshURL.toString());

            String viewChoice = request.getParameter("viewChoice");

            if (viewChoice == null) {
                viewChoice = "CHART";
            }

            // The version is filled in for cached beans that lack one, so isVersion10iOrHigher
            // below has a version to read.
            if (obj.getDbVersion() == null) {
               obj.setDbVersion(this.getEMConnection(pageInfo).getDBVersion());
            }
            boolean isGt10 = obj.isVersion10iOrHigher();
            request.setAttribute("isGt10", new Boolean(isGt10));

            java.util.HashMap<String, String> propMap = new java.util.HashMap<String, String>();
            
            // Links to the cluster sitemap's interconnect section. The target is the cluster named
            // by the ClusterName property, with type cluster and pageNum 4, and the #dbintr anchor
            // is appended after the query string.
            String clusterName = RacTargetUtil.getPropValue(pageInfo, obj.getTargetName(), obj.getTargetType(),
                    "ClusterName");
            propMap.put("target", clusterName);
            propMap.put("type", "cluster");
            propMap.put("event", "doLoad");
            propMap.put("pageNum", "4");

            String dbName = RacDatabaseUtil.getDynPropValue( 
                                                       pageInfo,
                                                       obj.getTargetName(),
                                                       obj.getTargetType(),
                                                       "DBName"
                                                     );   
            // filterDB is added only when the DBName dynamic property exists; otherwise the link
            // carries no filterDB parameter.
            if (dbName != null)
                propMap.put("filterDB", dbName);

            request.setAttribute("interconnDest",
                URLUtil.getURL(
                                request.getContextPath() + "/console/rac/cluster/racClusterSitemap",
                                propMap)
                + "#dbintr");

        } catch (Exception e) {
            RacTargetUtil.logStackTrace(s_log, "ERROR in RacHealthController.setHealthAttributes(): " + e.toString(), e);
            e.printStackTrace();
        }
    }

    /*
     * Chart method which calls "updateChartData" to update charts
     */
    public static Vector updateChartData1(RenderingContext ctx,
                                          EmChartBean chart) {
        // Each of these three chart callbacks fixes one chart type ("3", "4" or "5") and delegates
        // to updateChartData. That method also sets the matching chart1ImageMap, chart2ImageMap or
        // chart3ImageMap request attribute.
        return updateChartData(ctx, chart, "3");
    }

    public static Vector updateChartData2(RenderingContext ctx,
                                          EmChartBean chart) {
        // Chart type "4"; its image map goes to chart2ImageMap.
        return updateChartData(ctx, chart, "4");
    }

    public static Vector updateChartData3(RenderingContext ctx,
                                          EmChartBean chart) {
        // Chart type "5"; its image map goes to chart3ImageMap.
        return updateChartData(ctx, chart, "5");
    }

    /*
     * Alternate version of routine that does the actual updating of chart data
     */
    public static void updateChartData(ServletContext context,
                                       HttpServletRequest request,
                                       ClusterWaitDetails waitDetails,
                                       String chartType) {
        // Builds a PageInfo from the raw request, stores the bean under its clusterWaitBean@@ flex
        // key, and renders the SVG coherency charts for types "3", "4" and "5" in that order. The
        // data source takes target and type from session attributes, not from request parameters.
        // Any exception is logged and printed, and nothing is returned.
        try {
            HttpSession session = request.getSession(true);
            PageInfo m_pageInfo =
                    new PageInfo(request.getContextPath(), null,
                                 request.getParameterMap(),
                                 request.getSession().getServletContext(),
                                 request, null);
            RacChartDataSource ds =
                    new RacChartDataSource((String)session.getAttribute("target"),
                                           (String)session.getAttribute("type"),
                                           m_pageInfo);
            NLSUtil.getBundle("oracle.sysman.db.rsc.rac.RacCommonMsg",
                              request);
            HttpSession sess = request.getSession(true);
            String flexKey =
                "clusterWaitBean@@" + waitDetails.getTargetName();
            sess.setAttribute(flexKey,
                              waitDetails);
            ds.getCoherencySVGChart(context, request, "3",
                                    waitDetails);
            ds.getCoherencySVGChart(context, request, "4",
                                    waitDetails);
            ds.getCoherencySVGChart(context, request, "5",
                                    waitDetails);
        } catch (Exception e) {
            s_log.error(e, e);
            e.printStackTrace();
        }
    }

    /**
     * Returns the chart data for one coherency chart type and stores that chart's image map on the
     * request. It never returns null: a missing PageInfo, an exception or a null data source each
     * give an empty Vector. Target and type come from session attributes, so the session must
     * already hold them.
     */
    public static Vector updateChartData(RenderingContext ctx,
                                         EmChartBean chart,
                                         String chartType) {
        PageInfo pageInfo = (PageInfo)getPageInfo(ctx, chart);
        Vector result = null;
        if (pageInfo != null) {
            try {
                HttpServletRequest request = pageInfo.getServletRequest();
                HttpSession session = request.getSession(true);
                String viewChoice = request.getParameter("viewChoice");
                String advanced = request.getParameter("advanced");
                boolean isAdvanced = (advanced != null);

                if (viewChoice == null) {
                    viewChoice = "CHART";
                }

                // Create and populate chart data source and populate chart
                RacChartDataSource ds =
                    new RacChartDataSource((String)session.getAttribute("target"),
                                           (String)session.getAttribute("type"),
                                           pageInfo);
                NLSUtil.getBundle("oracle.sysman.db.rsc.rac.RacCommonMsg",
                                  pageInfo.getServletRequest());

                // Fill in the correct chart
                result =
                        (Vector)ds.getCoherencyDataSource(chartType, true);
                // Only types "3", "4" and "5" get an image map attribute. Any other type still
                // returns its data but sets no map.
                if (chartType.equals("3")) {
                    request.setAttribute("chart1ImageMap",
                                         ds.getCoherencyImgMapDataSource(pageInfo.getServletContext(),
                                                                         pageInfo.getServletRequest(),
                                                                         "3"));
                } else if (chartType.equals("4")) {
                    request.setAttribute("chart2ImageMap",
                                         ds.getCoherencyImgMapDataSource(pageInfo.getServletContext(),
                                                                         pageInfo.getServletRequest(),
                                                                         "4"));
                } else if (chartType.equals("5")) {
                    request.setAttribute("chart3ImageMap",
                                         ds.getCoherencyImgMapDataSource(pageInfo.getServletContext(),
                                                                         pageInfo.getServletRequest(),
                                                                         "5"));
                }

                // Reached only when no exception occurred; it turns off the chart's call to its
                // client-side update method.
                chart.setCallDynamicUpdateMethod(false);
            } catch (Exception e) {
                s_log.error(e, e);
                e.printStackTrace();
            }
        }
        if (result == null)
            result = new Vector();
        return result;
    }

    /**
     * Returns the RacHealth bean for the current advanced flag and view choice, taken from the
     * object cache or built on a miss. On a miss, the advanced path prepares the four lock data
     * sources and the TABLE view prepares the four per-instance data sources. It can return null
     * when building fails before the bean exists, because failures are only logged.
     */
    private RacHealth getRACHealthBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String advanced = request.getParameter("advanced");
        boolean isAdvanced = (advanced != null);
        String viewChoice = request.getParameter("viewChoice");

        if (viewChoice == null) {
            viewChoice = "CHART";
        }

        RacHealth object = null;

        try {
            object =
                    (RacHealth)this.getCachedObject(pageInfo, getRACHealthCacheName(pageInfo));

            if (object == null) {
                boolean initTables = false;
                object =
                        (RacHealth)this.getRACBeanClass(pageInfo).newInstance();
                setBeanProperties(pageInfo, object);
                object.setAdvanced(isAdvanced);
                object.setDbVersion(this.getEMConnection(pageInfo).getDBVersion());

                // The advanced flag takes precedence over the view choice: when advanced is
                // present, the TABLE data sources are not set up even if viewChoice is TABLE.
                if (isAdvanced) {
                    setBeanProperties(pageInfo,
                                      object.getTopLibCacheLockDS());
                    setBeanProperties(pageInfo,
                                      object.getTopRowCacheLockDS());
                    setBeanProperties(pageInfo,
                                      object.getLibCacheLockDataSource());
                    setBeanProperties(pageInfo,
                                      object.getRowCacheLockDataSource());
                } else if (viewChoice.equals("TABLE")) {
                    initTables = true;
                    setBeanProperties(pageInfo,
                                      object.getTotalTransferByInstDS());
                    setBeanProperties(pageInfo,
                                      object.getCacheConvertByInstDS());
                    setBeanProperties(pageInfo,
                                      object.getCurBlkRequestByInstDS());
                    setBeanProperties(pageInfo,
                                      object.getCRBlkRequestByInstDS());
                }
            }
        } catch (Exception e) {
            RacTargetUtil.logStackTrace(s_log, "ERROR in RacHealthController.getBean(): " + e.toString(), e);
            e.printStackTrace();
        }

        // These steps run on cache hits too. The TABLE view re-applies bean properties and
        // re-initialises the bean on every call, and the view choice, locale and context path are
        // refreshed before the bean is cached again.
        if (object != null) {
            if (viewChoice.equals("TABLE"))  {
                setBeanProperties(pageInfo, object);
                object.init(true, null);
            }

            object.setViewChoice(viewChoice);
            object.setLocale(NLSUtil.getClientLocale(request));
            object.setContextPath(request.getContextPath());
            setCachedObject(pageInfo, getRACHealthCacheName(pageInfo),
                            object);
        }

        return object;
    }

    /**
     * Class that getRACHealthBean instantiates on a cache miss.
     */
    private Class getRACBeanClass(PageInfo pageInfo) {
        return RacHealth.class;
    }

    /**
     * The cache key joins the default bean name, the advanced flag and the view choice. For
     * example, if the default bean name is N, a present advanced parameter with no viewChoice
     * gives "N@true@CHART".
     */
    private String getRACHealthCacheName(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String advanced = request.getParameter("advanced");
        boolean isAdvanced = (advanced != null);
        String viewChoice = request.getParameter("viewChoice");

        if (viewChoice == null) {
            viewChoice = "CHART";
        }

        return getDefaultBeanName(pageInfo) + "@" + isAdvanced + "@" +
        viewChoice;
    }

    /**
     * Request attribute name under which setHealthAttributes publishes the bean; it does not vary
     * with the cache key.
     */
    private String getRACHealthBeanName(PageInfo pageInfo) {
        return "racHealthBean";
    }

    /**
     * Populates the bean's wait area chart from the request, stores the bean again under its
     * clusterWaitBean@@ flex key, and publishes the legend to legendNames. When the slider's left
     * edge lies before the chart's begin date, the bean's m_dynamicUpdateUrl is set to the cluster
     * wait details URL; otherwise it keeps its previous value. Exceptions are only logged.
     */
    public static void updateChartData(ServletContext context,
                                       HttpServletRequest request,
                                       ClusterWaitDetails waitDetails) {
        try {
            WaitEventAreaChart waitEventAreaChart =
                waitDetails.getWaitAreaChart();
            waitEventAreaChart.populate(context, request);
            HttpSession sess = request.getSession(true);
            String flexKey =
                "clusterWaitBean@@" + waitDetails.getTargetName();
            sess.setAttribute(flexKey,
                              waitDetails);
            legendNames = waitEventAreaChart.getChartLegend();
            String tempStr1 =
                RacLinkingUtil.getClusterWaitDetailsURL(request.getContextPath(),
                                                    waitDetails.getTargetName(),
                                                    waitDetails.getTargetType(),
                                                    waitDetails.getWaitClass());
            if ((waitEventAreaChart.getSliderLeft() != null) 
                && (waitEventAreaChart.getBeginDate().getTime() > ((Long)waitEventAreaChart.getSliderLeft()).longValue()))
            {
                waitDetails.m_dynamicUpdateUrl = tempStr1;
            }
        } catch (Exception e) {
            s_log.error(e, e);
        }
    }

    /**
     * Chart callback for the real-time wait area chart. With no rendering context, the bean is
     * looked up by the chart's dynamic update query parameters; otherwise it is looked up by the
     * static default bean name. After populating the chart, the method returns the chart data,
     * publishes the legend, and sets the client function sliderOffLeft, which forwards to
     * parent.sliderOffLeft with a details URL. Errors are logged, and whatever result was gathered
     * so far, possibly empty, is returned.
     */
    public static Vector updateChartData(RenderingContext ctx,
                                         EmChartBean chart) {
        PageInfo pageInfo = (PageInfo)getPageInfo(ctx, chart);
        Vector result = new Vector();

        if (pageInfo != null) {
            HttpServletRequest request = pageInfo.getServletRequest();
            request.getSession(true);
            try {
                WaitDetailsJspBean waitDetails=null;
                if(ctx == null)
                     waitDetails =
                (WaitDetailsJspBean)getCachedObject(pageInfo,
                                                    chart.getDynamicUpdateCtxQueryParams(),
                                                    RacClusterWaitController.class.getName(),
                                                    getDefaultBeanName(chart.getDynamicUpdateCtxQueryParams()));
                else
                    waitDetails =
                    (WaitDetailsJspBean)getCachedObject(pageInfo,
                                                        RacClusterWaitController.class.getName(),
                                                        getStaticDefaultBeanName(pageInfo));
                RacTargetUtil.getRacInstTargetName(pageInfo,
                                                   waitDetails.getTargetName(),
                                                   waitDetails.getTargetType());
                WaitEventAreaChart waitEventAreaChart =
                    waitDetails.getWaitAreaChart();
                waitEventAreaChart.populate(pageInfo.getServletContext(),
                                            pageInfo.getServletRequest());
                result = waitEventAreaChart.getChartTagDataSource();
                legendNames = waitEventAreaChart.getChartLegend();
                String tempStr1 =
                    RacLinkingUtil.getClusterWaitDetailsURL(pageInfo.getServletRequest().getContextPath(),
                                                        waitDetails.getTargetName(),
                                                        waitDetails.getTargetType(),
                                                        waitDetails.getWaitClass());
                // Registers the client-side function and the URL it receives. Later steps decide
                // whether the function is called and may replace the URL.
                chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }",
                                             "sliderOffLeft", tempStr1);
                // If the slider's left edge lies before the chart's begin date, the client
                // function is called. Otherwise it is not called, the x-axis is pinned to the
                // begin and end dates, and the value axis maximum is set to the actual maximum.
                // The slider value must be a Long, or the cast throws into the catch.
                if ((waitEventAreaChart.getSliderLeft() != null) &&
                    (waitEventAreaChart.getBeginDate().getTime() >
                     ((Long)waitEventAreaChart.getSliderLeft()).longValue())) {
                    chart.setCallDynamicUpdateMethod(true);
                } else {
                    chart.setCallDynamicUpdateMethod(false);
                    chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR,
                                                   waitEventAreaChart.getBeginDate());
                    chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR,
                                                   waitEventAreaChart.getEndDate());
                    chart.setDynamicUpdateProperty(EmChartBean.AXISMAX_ATTR,
                                                   waitEventAreaChart.getActualMaxValue());
                }
                // when the event count changed, re-center the chart on the middle of the range
                if (waitEventAreaChart.checkEventCountChanged()){
                    // Midpoint of the chart range, appended as timeClick. For example, a begin of
                    // 1,000,000 ms and an end of 1,600,000 ms give 1,300,000. This branch
                    // overrides the decision above and always calls the client function.
                    long centerTime = (waitEventAreaChart.getBeginDate().getTime()+
                                       waitEventAreaChart.getEndDate().getTime())/2;
                    String tempStr2 = 
                      RacLinkingUtil.getClusterWaitDetailsURL(pageInfo.getServletRequest().getContextPath(),
                                                              waitDetails.getTargetName(),
                                                              waitDetails.getTargetType(),
                                                              waitDetails.getWaitClass());
                    tempStr2 =tempStr2 + "&timeClick=" + String.valueOf(centerTime);
                    chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }",
                                                 "sliderOffLeft", tempStr2);
                    chart.setCallDynamicUpdateMethod(true);
                }
                
            } catch (Exception e) {
                s_log.error(e, e);
            }
        }
        return result;
    }

    /**
     * Called when the user selects a link on the page
     * Check to see if this is a historical refresh.
     */
    protected String onDoLoad(PageInfo pageInfo) {

        // reset the bean properties before loading
        setBeanProperties(pageInfo, (DBMonitoringObject) getBean(pageInfo));

        // Properties are reset on the bean first. Historical requests with a RacHistCCCBean then
        // take the master interval from the request. The superclass load runs last, so it sees
        // both changes.
        HttpServletRequest request = pageInfo.getServletRequest();
        if (HISTORICAL.equals(request.getParameter("refreshChoice"))) {
            DBMonitoringObject object = (DBMonitoringObject) getBean(pageInfo);
            if (object instanceof RacHistCCCBean) {
                RacHistCCCBean waitDetails = ( RacHistCCCBean) object;
                waitDetails.setMasterInterval(this.getIntervalFromRequest(pageInfo));
            }
        }
        return super.onDoLoad(pageInfo);
    }
    
    /**
     * Handles the HGrid expand/collapse events and the show/hide graph events.
     */
    protected String onEvent(String event, PageInfo pageInfo) {
        // Sets the bean's wait class before the superclass handles the event. When the event
        // source is tophgrid, expand, expandAll and collapseAll build a proxy from the client
        // state, and the bean's instance table is flagged as an HGrid event. For other sources,
        // show and hide set the bean's show/hide graphs flag to "true" or "false". Any exception,
        // including a bean that is not a ClusterWaitDetails, returns the default page.
        try {
            ClusterWaitDetails bean =
                (ClusterWaitDetails)getBean(pageInfo);
            bean.setWaitClass();

            String newPage = super.onEvent(event, pageInfo);

            HttpServletRequest request = pageInfo.getServletRequest();

            String source = request.getParameter("source");

            if (source != null && source.equals("tophgrid")) {
                hGridEvent = true;
                String state = request.getParameter("state");
                String root = request.getParameter("root");
                String node = request.getParameter("node");
                // root falls back to the _root parameter when it is absent.
                if (root == null)
                    root = request.getParameter("_root");

                ClientStateHGridDataProxy new_proxy;
                // Each recognised event builds its proxy with breadcrumbs disabled; any other
                // event gets an empty proxy.
                if (event.equals("expand")) {
                    new_proxy =
                            new ClientStateHGridDataProxy(state, root, node);
                    new_proxy.setBreadCrumbsEnabled(false);
                } else if (event.equals("expandAll")) {
                    new_proxy =
                            new ClientStateHGridDataProxy(state, root, true);
                    new_proxy.setBreadCrumbsEnabled(false);
                } else if (event.equals("collapseAll")) {
                    new_proxy =
                            new ClientStateHGridDataProxy(state, root, false);
                    new_proxy.setBreadCrumbsEnabled(false);
                } else {
                    new_proxy = new ClientStateHGridDataProxy();
                    new_proxy.setBreadCrumbsEnabled(false);
                }
                if (new_proxy != null)
                    ((ClusterWaitDetails)getBean(pageInfo)).getInstanceTable().setHGridEvent(true);

            } else {
                if (event.equals("show")){
                    ((ClusterWaitDetails)getBean(pageInfo)).setShowHideGraphs("true");
                }
                else if (event.equals("hide")){
                    ((ClusterWaitDetails)getBean(pageInfo)).setShowHideGraphs("false");           
                }
                
            }

            return newPage;
        } catch (Exception e) {
            e.printStackTrace();
            return getDefaultPage(pageInfo);
        }
    }

    /**
     * Links back to the real-time cluster wait page in CHART view for the Cluster wait class.
     * Hashtable rejects null values, so a request without a target or type parameter throws
     * NullPointerException here.
     */
    public String getBackURL(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("target", request.getParameter("target"));
        params.put("type", request.getParameter("type"));
        params.put("event", "doLoad");
        params.put("viewChoice", "CHART");
        params.put("waitClass", "Cluster");
        return URLUtil.getURL(pageInfo.getServletRequest().getContextPath() + "/console/rac/racClusterWait",
                              params);
    }

    // ---------------------------- Historical Cache Coherency Page
    // Initialization routines--------------------------

    private void setReqHistAttrForCCCPage(PageInfo pageInfo, HttpServletRequest request) {

        // Sets up the historical page. The RacHistDetailsBean is fetched or built, and its three
        // charts are initialised for the resolved time range before their data and image maps are
        // published. The bean must be fetched before getTimeIntervalParams runs, because a newly
        // built bean writes the time range into the customization object that method reads.
        NLSUtil.getBundle("oracle.sysman.db.rsc.inst.DBMsg",        request);
        NLSUtil.getBundle("oracle.sysman.db.rsc.rac.RacCommonMsg",  request);

        RacHistDetailsBean bean = getHistBean(pageInfo);
        String[] timeIntervalParams = getTimeIntervalParams(pageInfo, request);
        bean.initCCCPageCharts(timeIntervalParams[RacCustomization.START_INDEX], 
                            timeIntervalParams[RacCustomization.END_INDEX]);

        // Under SVG the bean is stored in the session under its own flex key, and the options
        // string carries the time range. For example, a start of 1000 and an end of 2000 give
        // "&refreshChoice=HIST_CUST&startLong=1000&endLong=2000".
        if (usingSVG(pageInfo)) {
            HttpSession session = request.getSession(true);
            session.setAttribute(bean.getFlexKey(), bean);
            request.setAttribute("flexKey", bean.getFlexKey());
            request.setAttribute("flexRacHisDetailsOptions", 
                                  "&refreshChoice=" + HISTORICAL +
                                  "&startLong=" + timeIntervalParams[RacCustomization.START_INDEX] +
                                  "&endLong=" + timeIntervalParams[RacCustomization.END_INDEX]
            );
            request.setAttribute(getHistDefaultBeanName(pageInfo), bean);
        }
        
        String racHistCCCJetURL = "/em/db/app/rac/index.html?root=RACHistCCC"
                + "&target=" + URLUtil.encode(request.getParameter("target"))
                + "&type=" + URLUtil.encode(request.getParameter("type"));
        request.setAttribute("racHistCCCJetURL", racHistCCCJetURL);

        // Three charts are published, each with its data source and image map, as
        // chartDataSource1..3 and chartImageMap1..3.
        request.setAttribute("chartDataSource1", bean.getCCCPageChart1());
        request.setAttribute("chartImageMap1", bean.getCCCPageImageMap1());
        request.setAttribute("chartDataSource2", bean.getCCCPageChart2());
        request.setAttribute("chartImageMap2", bean.getCCCPageImageMap2());
        request.setAttribute("chartDataSource3", bean.getCCCPageChart3());
        request.setAttribute("chartImageMap3", bean.getCCCPageImageMap3());
    }
    
    /**
     * Resolves the historical range as two millisecond strings indexed by
     * RacCustomization.START_INDEX and END_INDEX. The request's startLong and endLong are used as
     * given only when both are present. Otherwise the saved customization range is used, and when
     * none is saved, the last 24 hours. The values are not parsed or checked here.
     */
    private String[] getTimeIntervalParams(PageInfo pageInfo, HttpServletRequest request) {
        String[] timeIntervalParams;

        String startLong = request.getParameter("startLong");
        String endLong   = request.getParameter("endLong");

        if (startLong != null && endLong != null) {
            timeIntervalParams = new String[2];
            timeIntervalParams[RacCustomization.START_INDEX]  = startLong;
            timeIntervalParams[RacCustomization.END_INDEX]  = endLong;
        }
        else {
            RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
            timeIntervalParams = customizationObj.getHistoricalTimeInterval();
            if (timeIntervalParams == null) {
                // default is last 24 hrs
                long currtime = System.currentTimeMillis();
                timeIntervalParams = new String[2];
                // 24*60*60*1000 is 86,400,000 ms. For example, a currtime of 100,000,000 gives a
                // start of "13600000" and an end of "100000000".
                timeIntervalParams[RacCustomization.START_INDEX] = String.valueOf(currtime - 24*60*60*1000);  
                timeIntervalParams[RacCustomization.END_INDEX]   = String.valueOf(currtime);
            }
        }

        return timeIntervalParams;
    }    
   
    /**
     * Returns the cached RacHistDetailsBean or builds a new one. A new bean gets bean properties,
     * repository mode (the opposite of standalone console mode), initialisation over the target
     * connection, the RacDB bean and the connection service. It is cached before the customization
     * range is updated from startLong and endLong, or reset to the last 24 hours when either is
     * missing, and then saved. The page info is attached on every call.
     */
    protected RacHistDetailsBean getHistBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        Object bean = this.getCachedObject(pageInfo, getHistCacheName(pageInfo));

        // A cached object of the wrong type is treated like a miss and replaced. Any exception
        // during setup is logged, so the returned bean may be only partly initialised.
        if (bean == null || !(bean instanceof RacHistDetailsBean)) {
            try {
                bean = RacHistDetailsBean.class.newInstance();
                setBeanProperties(pageInfo, (RacHistDetailsBean) bean);
                ((RacHistDetailsBean) bean).setRepositoryMode(!isStandaloneMode(pageInfo));
                ((RacHistDetailsBean) bean).init(getEMConnection(pageInfo));
                ((RacHistDetailsBean) bean).setRacDBBean(getRacDBBean(pageInfo));               
                ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
                                                      ConnectionService.class.getName());                        
                ((RacHistDetailsBean) bean).setConnectionService(connSrv);
                
                this.setCachedObject(pageInfo, getHistCacheName(pageInfo), bean);

                RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
                
                String startLong = request.getParameter("startLong");
                String endLong   = request.getParameter("endLong");
                
                // The range is written only when a bean is built. On later requests the saved
                // range stays as it is until a new bean is needed.
                if (startLong != null && endLong != null) {
                    customizationObj.setHistoricalTimeInterval(startLong, endLong);
                    RacCustomization.saveObject(pageInfo, customizationObj);
                }
                else {
                    // default is last 24 hrs
                    long currtime = System.currentTimeMillis();
                    customizationObj.setHistoricalTimeInterval(String.valueOf(currtime - 24*60*60*1000), String.valueOf(currtime));
                    RacCustomization.saveObject(pageInfo, customizationObj);        
                }
            } catch (Exception ex) {
                RacTargetUtil.logStackTrace(s_log, "ERROR in RacClusterWaitController.getHistBean(): " + ex.toString(), ex);
            }
        }

        ((RacHistDetailsBean) bean).setPageInfo(pageInfo);

        return (RacHistDetailsBean) bean;
    }
    
    /**
     * The key is the fixed name from getHistDefaultBeanName, racHistDetailsBean.
     */
    protected String getHistCacheName(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        request.getParameter("target");
        request.getParameter("type");
        return getHistDefaultBeanName(pageInfo);
    }
  
    /**
     * Returns the cached RacDB bean or builds a new one. DB-admin-only users get the target
     * database connection; other users get the repository connection. The new bean is initialised
     * with the arguments 2 and true, takes breadcrumb info from the request when a drillDown
     * parameter is present, and is then cached.
     */
    protected RacDB getRacDBBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        Object bean = this.getCachedObject(pageInfo, getRacDBCacheName(pageInfo));

        // The bean is rebuilt when the cache is empty or holds an object of another type. If
        // construction fails, the exception is logged and the method may return an
        // uninitialised bean or null.
        if (bean == null || !(bean instanceof RacDB)) {
            try {
                bean = RacDB.class.newInstance();

                setBeanProperties(pageInfo, (RacDB) bean);

                EMConnection conn = null;
                if (LoginUtil.isDBAdminOnly(pageInfo))
                    conn = getEMConnection(pageInfo);
                else
                    conn = getRepConnection(pageInfo);
                
                ((RacDB) bean).init(conn, 2, true);

                if (request.getParameter("drillDown") != null) {
                    RacCustomization.initBCInfoFromRequest(pageInfo);
                }
                
                this.setCachedObject(pageInfo, getRacDBCacheName(pageInfo), bean);
            } catch (Exception ex) {
                RacTargetUtil.logStackTrace(s_log, "ERROR in RacClusterWaitController.getRacDBBean(): " + ex.toString(), ex);
            }
        }

        return (RacDB) bean;
    }

    /**
     * The key includes type and target when both are present; for example, type rac_database and
     * target db1 give "rac_database:db1:racDBBean". If either is missing, every such request
     * shares the plain key racDBBean.
     */
    protected String getRacDBCacheName(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String target = request.getParameter("target");
        String type   = request.getParameter("type");

        if (target != null && type != null) {
            return type + ":" + target + ":" + "racDBBean";
        } else {
            return "racDBBean";
        }
    }    
    
    /**
     * Repository connection that getRacDBBean uses for users who are not DB-admin-only. It is
     * protected, so a subclass can override it.
     */
    protected EMConnection getRepConnection(PageInfo pageInfo)
    {
      return RacTargetUtil.getRepConnection(pageInfo);
    }    
    
    /**
     * Fixed name used both as the historical cache key and as the request attribute under which
     * the SVG path publishes the bean.
     */
    protected String getHistDefaultBeanName(PageInfo pageInfo) {
        return "racHistDetailsBean";
    }

    protected Class getHistBeanClass(PageInfo pageInfo) {
        return RacHistDetailsBean.class;
    }

    /**
     * Class that getBeanClass returns for HIST_CUST requests.
     */
    protected Class getHistASHBeanClass(PageInfo pageInfo) {
       return RacHistCCCBean.class;
    }    

    /**
     * Standalone mode applies only when the session attribute db.adm.ConsoleMode equals
     * dbStandalone. A missing attribute or any other value makes getHistBean use repository mode.
     */
    private boolean isStandaloneMode(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession(true);
      String mode = (String)session.getAttribute("db.adm.ConsoleMode"); 
      if (mode != null && mode.equals("dbStandalone"))
        return true;
      else
        return false;
    }

    /**
     * Chart callback for the historical wait area chart, working like the real-time
     * updateChartData but with a RacHistCCCBean and its RacHistCCCWaitEventChart. A missing
     * PageInfo or bean returns an empty Vector. The chart cast sits outside the try block, so a
     * ClassCastException reaches the caller, while exceptions inside the try are logged and the
     * data gathered so far is returned.
     */
    public static Vector updateChartDataHist(RenderingContext ctx,
                                             EmChartBean chart) {
        Vector result = new Vector();
        PageInfo pageInfo = (PageInfo)getPageInfo(ctx, chart);

        if (pageInfo == null) {
            return result;
        }
        RacHistCCCBean racHistCCCBean = null;
       
        // With no rendering context, the bean is found through the chart's dynamic update query
        // parameters; otherwise it is found through the static default bean name.
        if (ctx == null) {
            racHistCCCBean = (RacHistCCCBean)getCachedObject(pageInfo, chart.getDynamicUpdateCtxQueryParams(),
                                        RacClusterWaitController.class.getName(),
                                        getDefaultBeanName(chart.getDynamicUpdateCtxQueryParams()));
        } else {
            racHistCCCBean = (RacHistCCCBean)getCachedObject(pageInfo, RacClusterWaitController.class.getName(),
                                        getStaticDefaultBeanName(pageInfo));
        }

        if (racHistCCCBean == null) {
            return result;
        }

        racHistCCCBean.getTargetName();
        racHistCCCBean.getTargetType();
        racHistCCCBean.getRefreshChoice();
        RacHistCCCWaitEventChart racHistCCCWaitEventChart =
            (RacHistCCCWaitEventChart)racHistCCCBean.getWaitAreaChart();
        HttpServletRequest request = pageInfo.getServletRequest();
        try {
            racHistCCCWaitEventChart.populate(pageInfo.getServletContext(),
                                              request);
            result = racHistCCCWaitEventChart.getChartTagDataSource();
            // The legend is read into the shared static legendNames after populate runs, so it
            // matches the new chart data.
            legendNames = racHistCCCWaitEventChart.getChartLegend();
            String tempStr1 =
                RacLinkingUtil.getClusterWaitDetailsURL(pageInfo.getServletRequest().getContextPath(),
                                                    racHistCCCBean.getTargetName(),
                                                    racHistCCCBean.getTargetType(),
                                                    racHistCCCBean.getWaitClass());
            chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }",
                                         "sliderOffLeft", tempStr1);

            // Same rule as the real-time callback: if the slider's left edge lies before the begin
            // date, the client function is called; otherwise the axes are pinned to the chart
            // range and its actual maximum.
            if ((racHistCCCWaitEventChart.getSliderLeft() != null) &&
                (racHistCCCWaitEventChart.getBeginDate().getTime() >
                 ((Long)racHistCCCWaitEventChart.getSliderLeft()).longValue())) {
                chart.setCallDynamicUpdateMethod(true);
            } else {
                chart.setCallDynamicUpdateMethod(false);
                chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR,
                                               racHistCCCWaitEventChart.getBeginDate());
                chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR,
                                               racHistCCCWaitEventChart.getEndDate());
                chart.setDynamicUpdateProperty(EmChartBean.AXISMAX_ATTR,
                                               racHistCCCWaitEventChart.getActualMaxValue());
            }
                // when the event count changed, re-center the chart on the middle of the range
                if (racHistCCCWaitEventChart.checkEventCountChanged()){
                    // Midpoint of the chart range, appended as timeClick. This branch always turns
                    // the client call on, whatever the slider check decided.
                    long centerTime = (racHistCCCWaitEventChart.getBeginDate().getTime()+
                                       racHistCCCWaitEventChart.getEndDate().getTime())/2;
                    String tempStr2 = RacLinkingUtil.getClusterWaitDetailsURL(pageInfo.getServletRequest().getContextPath(),
                                                racHistCCCBean.getTargetName(),
                                                racHistCCCBean.getTargetType(),
                                                racHistCCCBean.getWaitClass());
                    tempStr2 =tempStr2 + "&timeClick=" + String.valueOf(centerTime);
                    chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }",
                                                 "sliderOffLeft", tempStr2);
                    chart.setCallDynamicUpdateMethod(true);
                }

        } catch (Exception e) {
            s_log.error(e, e);
        }
        return result;
    }    

    /**
     * Returns the appropriate link to return the user to the Top Activity
     * page. If no refreshChoice is passed in, this method defaults to
     * using the "15 second" refresh choice.
     * 
     * @param pageInfo
     * @return Top Activity URL
     */
    private String getTopActivityDest(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");

        String refreshChoice = request.getParameter("refreshChoice");
        // An empty refreshChoice counts as missing here, unlike in setHealthRefreshRequest, where
        // only null falls back.
        if (refreshChoice == null || refreshChoice.length() == 0) {
            refreshChoice = "RT_15";
        }

        // target and type go into a Hashtable, which throws NullPointerException if either
        // parameter is missing.
        Hashtable<String, String> params = new Hashtable<String, String>();

        params.put("target", targetName);
        params.put("type", targetType);
        params.put("event", "doLoad");
        params.put("refreshChoice", refreshChoice);
        params.put("waitClass", "Overview");

        return URLUtil.getURL(request.getContextPath() + "/console/rac/racTopActivity",
                              params);
    }

  
}
