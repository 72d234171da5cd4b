/*
 * Serves the cluster database performance page. getDefaultPage picks the live, historical or SVG
 * view, or forwards to another page, and onEvent dispatches the user's actions.
 * setRequestAttributes then fills the request and session with the charts, links and preferences
 * the chosen view needs. A RacDB bean cached under a type:target:beanName key (getCacheName,
 * getDatabaseBean, getBean) is the state nearly every method reads, while the historical and waits
 * beans are built lazily and cached under fixed names. Tab, radio button and background-process
 * preferences live in the HTTP session under keys ending in "@@" plus the target name. Historical
 * data flows through setViewDataHistoricalAttributes, setRacBaseWaitsBean and
 * setupHistPerfPageBean, and the scroll and slider events move the waits chart's slider before the
 * page is rebuilt.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.inst.CustomizePerfPageController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacHostsSVGChart;
import oracle.sysman.db.rac.util.RacIOSVGChart;
import oracle.sysman.db.rac.util.RacInstanceSVGChart;
import oracle.sysman.db.rac.util.RacLinesSVGChart;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacPDBChart;
import oracle.sysman.db.rac.util.RacPQSVGChart;
import oracle.sysman.db.rac.util.RacServiceSVGChart;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.RacWaitsSVGChart;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.db.flashjet.DBFlashJetConstants;
import oracle.sysman.emo.db.flashjet.DBFlashJetUIUtil;
import oracle.sysman.emo.perf.bean.BaseWaitsAreaChart;
import oracle.sysman.emo.perf.hist.InstanceShutdownException;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.rac.RacBaseWaitsBean;
import oracle.sysman.emo.rac.RacCompDataSource;
import oracle.sysman.emo.rac.RacDB;
import oracle.sysman.emo.rac.RacDBInitializer;
import oracle.sysman.emo.rac.RacHistPerfPageBean;
import oracle.sysman.emo.smap.CustomizePerfPage;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.util.workload.CaptureReplayBaseBean;

import org.apache.log4j.Category;

/**
 * Controller for the cluster database performance sitemap. It keeps one per-instance host list
 * (m_hosts) and one flag for the background performance thread, so both are shared by every
 * request this controller instance handles.
 */
public class RacSitemapController extends RacBaseController
{

    /**
     * Chooses the page to render, or sets a forward and returns null. Only pageNum "2"
     * (performance) is handled; any other value, or a missing pageNum, yields null. Within that
     * page, checks run in a fixed order: fixed_date forward, "script" refresh forward, historical
     * view, one-node instance redirect, then the SVG or plain live page. Example:
     * pageNum=2&refreshChoice=HIST_CUST returns "/rac/racPerformHist" unless fixed_date is set on
     * the database, which takes precedence.
     */
    public String getDefaultPage(PageInfo pageInfo)
    {
        String newPage = "";
        HttpServletRequest request = pageInfo.getServletRequest();

        String pagenum = request.getParameter("pageNum");
        if (pagenum != null)
        {
            if ("2".equals(pagenum))
            {
                newPage = getPerformPage();
                boolean isUsingSVG = false;
                isUsingSVG = usingSVG(pageInfo);
                // These are static fields on RacDB, so each call overwrites the values for all
                // requests. getBean and setRequestAttributes later read m_isDBAdminOnly to choose
                // the connection and to decide whether host charts are built.
                RacDB.m_isDBAdminOnly = LoginUtil.isDBAdminOnly(pageInfo);
                RacDB.m_isEmbedded = EMServletUtil.isEmbeddedDBConsoleMode();

                // getRacFixedDate reads the fixed_date parameter over the target connection. When
                // it is set, the user is sent to the fixedDate event, which shows the confirmation
                // page built by onRacFixedDate instead of charts.
                if (getRacFixedDate(pageInfo))
                {
                    // With debug enabled the parameter is read a second time just for the log
                    // message, which costs a second database round trip.
                    if ( s_log.isDebugEnabled() )
                    {
                        s_log.debug("RacSitemapController.getRacFixedDate: " + getRacFixedDate(pageInfo));
                    }
                    String link = RacSitemapController.getRacFixedDateURL(request.getContextPath(),
                        request.getParameter("target"), request.getParameter("type"));
                    setPageForward(pageInfo, new PageForward(link, true));
                    return null;
                }

                // A refreshChoice value that contains "script" anywhere is never used as a refresh
                // mode; the request is forwarded to the database home page for the same target and
                // type.
                String refreshChoice = request.getParameter("refreshChoice");

                if ((refreshChoice != null) && refreshChoice.contains("script"))
                {
                    String target = request.getParameter("target");
                    String type = request.getParameter("type");

                    String forwardURL = RacLinkingUtil.getHomepageURL(request, target, type);
                    setPageForward(pageInfo, new PageForward(forwardURL, true));
                    return null;
                }

                // HIST_CUST selects the historical page without checking the database version
                // here; setRequestAttributes downgrades HIST_CUST to RT_15 for instances below 10
                // when it builds the refresh URLs.
                if ("HIST_CUST".equals(refreshChoice))
                {
                    newPage = getPerformHistPage();
                }
                else if (wasRedirectedToInstancePage(pageInfo)) {
                    // wasRedirectedToInstancePage returns true for every one-node database,
                    // whether or not it managed to set a forward, so such databases never render
                    // the cluster performance page from this path.
                    return null;
                }
                else
                {
                    // The SVG decision is made once before the branch; getPerfSVGPage then picks
                    // between the two SVG-capable page paths.
                    if (isUsingSVG)
                    {
                        newPage = getPerfSVGPage();
                    }
                    else
                    {
                        newPage = getPerformPage();
                    }
                }
                return newPage;
            }
        }
        // Null tells the caller that this controller has no page of its own for the request.
        return null;
    }

    /**
     * Plain live performance page, used when usingSVG is false and also set as the initial value
     * in getDefaultPage.
     */
    public String getPerformPage()
    {
        return "/rac/racPerform";
    }


    /**
     * getBean instantiates this class reflectively, so it must have a public no-argument
     * constructor.
     */
    public Class getBeanClass(PageInfo pageInfo)
    {
        return RacDB.class;
    }

    /**
     * This name is the last part of the cache key built by getCacheName, and getBean also stores
     * the new bean in the session under it.
     */
    protected String getDefaultBeanName(PageInfo pageInfo)
    {
        return "racDBBean";
    }

    /**
     * Historical page returned when refreshChoice is HIST_CUST.
     */
    public String getPerformHistPage()
    {
        return "/rac/racPerformHist";
    }

    /**
     * Called by getDefaultPage only when usingSVG is true, so both return values are pages for the
     * SVG rendering mode.
     */
    public String getPerfSVGPage()
    {
        boolean isFlashEnabled = DBFlashJetUIUtil.isFlashEnabledForPage( DBFlashJetConstants.DBFlashJetPageIds.perf_home);
        // Use the SVG page when flash is enabled for the performance home page, otherwise the JET page
        if(isFlashEnabled){
            return "/rac/racPerfSVG";
        } else {
            return "/rac/racPerfJet";
        }
    }

    /**
     * Cache name for the RacHistPerfPageBean built by getHistoricalBean; resetBean clears it.
     */
    protected String getHistoricalBeanName()
    {
        return "historicBean";
    }

    /**
     * Cache name for the RacBaseWaitsBean built by getWaitsBean.
     */
    protected String getWaitsBeanName()
    {
        return "waitsBean";
    }

    /**
     * Cache name cleared by resetBean together with the historical and waits beans.
     */
    protected String getWaitsChartBeanName()
    {
        return "waitsChart";
    }
    /**
     * Drops cached state so the next access rebuilds it. The cluster bean key is built from the
     * current bean's cluster name, e.g. cluster "c1" gives "cluster:c1:racClusterBean". The
     * historical, waits and waits-chart caches survive when selectedDate is present, so
     * onGotoSelectedDateEvent keeps working on the same beans.
     */
    protected void resetBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // getDatabaseBean may build a new bean through getBean when nothing is cached, so
        // resetting can itself trigger a bean initialisation before the cache entry is cleared
        // below.
        RacDB s = (RacDB) getDatabaseBean(pageInfo);
        if(s!=null)
        {
            String cluster = s.getClusterName();
            String cacheName_RacCluster = "cluster" + ":" + cluster + ":" + "racClusterBean";
            setCachedObject(pageInfo,cacheName_RacCluster, null);
        }

        // Clears the main RacDB entry; the next getDatabaseBean call goes through getBean and
        // re-initialises from the database or repository.
        setCachedObject(pageInfo, getCacheName(pageInfo), null);

        String selectedDate = request.getParameter("selectedDate");
        if ((selectedDate == null) || selectedDate.trim().equals(""))
        {
            setCachedObject(pageInfo, getHistoricalBeanName(), null);
            setCachedObject(pageInfo, getWaitsBeanName(), null);
            setCachedObject(pageInfo, getWaitsChartBeanName(), null);
        }
    }

    /**
     * Returns the RacDB cached under getCacheName's key, falling back to getBean, which builds the
     * bean and caches it under the same key.
     */
    protected Object getDatabaseBean(PageInfo pageInfo)
    {
        RacDB object = (RacDB) getCachedObject(pageInfo, getCacheName(pageInfo));
        if (object == null)
        {
            return (RacDB) getBean(pageInfo);
        }
        return object;
    }


    /**
     * Publishes the home refresh selection as request attributes. RT_15 maps to "15" and RT_60 to
     * "60". A missing choice becomes RT_60 with "60". RT_MAN keeps "-1" and turns auto refresh
     * off. Any other value keeps "-1" with auto refresh on.
     */
    protected void setupHomeRefreshChoices(PageInfo pageInfo)
    {
        String choiceValue = "-1";
        boolean autoRefresh = true;

        HttpServletRequest request = pageInfo.getServletRequest();

        String choice = request.getParameter("refreshHome");

        if ("RT_15".equals(choice))
        {
            choiceValue = "15";
        }
        else if ("RT_60".equals(choice))
        {
            choiceValue = "60";
        }

        if (choice == null)
        {
            choice = "RT_60";
            RacDB s = (RacDB) getDatabaseBean(pageInfo);
            choiceValue = "60";
        }
        else if ("RT_MAN".equals(choice))
        {
            autoRefresh = false;
        }

        // The three attributes are always set, so the page can read them without null checks.
        request.setAttribute("refreshHomeSelected", choice);
        request.setAttribute("refreshChoiceValue", choiceValue);
        request.setAttribute("autoHomeRefresh", String.valueOf(autoRefresh));
    }



    /**
     * Builds everything the live performance page needs: scope flags, navigation and refresh URLs,
     * tab selection, chart data sources or SVG charts, and links. For HIST_CUST it hands off to
     * setViewDataHistoricalAttributes and returns early. Any exception is logged and swallowed, so
     * the page renders with whatever attributes were set before the failure.
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        // The superclass attributes are set first so the values below can replace any with the
        // same name.
        super.setRequestAttributes(pageInfo);
        try
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            HttpSession session = request.getSession(true);

            request.setAttribute("DBObjectMsgBundle", new BundleDataObject(
                    NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));

            RacDB s = (RacDB) getDatabaseBean(pageInfo);

            request.setAttribute(getDefaultBeanName(pageInfo), s);

            // Preferences are applied before any tab getter is read below, because
            // setupPerfPagePrefs calls setTabSelection, setRateType and setIncludeBackground on
            // the bean from session state and request parameters.
            setupPerfPagePrefs(pageInfo, s);
            request.setAttribute("defaultBean", s);
            setRefreshRequest(pageInfo);

            // The bean is given the current target connection on every request rather than keeping
            // the one it was initialised with.
            s.setTargetDBConnection(getEMConnection(pageInfo));

            request.setAttribute("DbScope", new Boolean(true));
            request.setAttribute("InstScope", new Boolean(false));
            request.setAttribute("RacDbScope", new Boolean(true));
            request.setAttribute("isCDB", new Boolean(isCDB()));

            // Target and type are URL-encoded; isCDB is appended as the boolean's string form,
            // true or false.
            String racPerfJetURL = "/em/database/jet/emsaasui/emcdbms-dbcsperf/performance-home/html/performance-home-emcc.html?"
                + "target=" + URLUtil.encode(request.getParameter("target"))
                + "&type=" + URLUtil.encode(request.getParameter("type"))
                + "&isCDB=" + isCDB();

            request.setAttribute("racPerfJetURL", racPerfJetURL);
            request.setAttribute("repositoryMode", new Boolean(!LoginUtil.isDBAdminOnly(pageInfo)));
            request.setAttribute("embeddedDBMode", new Boolean(EMServletUtil.isEmbeddedDBConsoleMode()));

            boolean isEnterprise = EMServletUtil.isEnterpriseMode();
            request.setAttribute("enterpriseMode", new Boolean(isEnterprise));

            setLoggedInUserNameInRequest(pageInfo);
            request.setAttribute("servicesPageURL", this.getServicesPageUrl(pageInfo, s));
            request.setAttribute("isCDB", new Boolean(isCDB()));
            boolean isFlashEnabled = DBFlashJetUIUtil.isFlashEnabledForPage( DBFlashJetConstants.DBFlashJetPageIds.perf_home);
            request.setAttribute("isFlashEnabled", new Boolean(isFlashEnabled) );

            // Points the customize link at the customize page with the target, type and, in
            // standalone mode, instanceVersion from getTargetInfoForLink.
            request.setAttribute("customizeDest",
                                 request.getContextPath() +
                                 "/console/rac/racCustPerfPage?event=doLoad"+
                                 getTargetInfoForLink(pageInfo));

            //Set up capture replay status message
            CaptureReplayBaseBean.setUpStatusDisplay(pageInfo);

            request.setAttribute("isRacInstance",new Boolean(false));


            request.setAttribute("isTargetMonitored", Boolean.TRUE);

            // Set up the request attributes for the navigation tabs
            Hashtable params = new Hashtable();

            // These parameters form healthDest and refreshDest2, which reload the performance page
            // with the same rate type, background flag, refresh choice and instance number.
            params.put("target", s.getTargetName());
            params.put("type", s.getTargetType());
            params.put("pageNum", SitemapConstants.PERFORMANCE_STR);
            // The request value wins and the bean's stored rate type is the fallback; the "0"
            // default only applies if the second step still gives null.
            String rateType = request.getParameter("rateType");
            if(rateType == null)
                rateType = String.valueOf(s.getRateType());
            if(rateType == null)
                rateType = "0";
            params.put("rateType", rateType);

            // Background processes are only a choice on 11.2 and later. A request value of "0" or
            // "1" also updates the bean; otherwise the bean's current setting is turned into "0"
            // or "1" for the URL.
            if(s.getInstanceVersion_gte112())
            {
              String includeBg = request.getParameter("includeBg");
              if(includeBg == null)
              {
                  if(!s.getIncludeBackground())
                    includeBg = "0";
                  else
                    includeBg = "1";
              }
              params.put("includeBg", includeBg);

              if("0".equals(includeBg)) {
                s.setIncludeBackground(false);
              } else if("1".equals(includeBg)) {
                s.setIncludeBackground(true);
              }
            }

            // The literal string "null" counts as missing and becomes RT_15. HIST_CUST below
            // version 10 is downgraded to RT_15. HIST_CUST on 11.2 and later puts no refreshChoice
            // into params and only pushes includeBg to the historical bean. Every other value,
            // including HIST_CUST on versions from 10 up to but not including 11.2, is passed
            // through unchanged.
            String choice = request.getParameter("refreshChoice");
            if ((choice == null) || choice.equals("null"))
            {
                params.put("refreshChoice", "RT_15");
            } else if ("HIST_CUST".equals(choice) && !s.getInstanceVersion_gte10())
            {
                params.put("refreshChoice", "RT_15");
            }
            else if ("HIST_CUST".equals(choice) && s.getInstanceVersion_gte112())
            {
        // getHistoricalBean builds and caches the historical bean if needed, so this branch can
        // initialise it before the historical page is rendered.
        RacHistPerfPageBean histBean = getHistoricalBean(pageInfo);

                String includeBg = request.getParameter("includeBg");
                if("0".equals(includeBg)) {
                histBean.setIncludeBackground(false);
                } else if("1".equals(includeBg)) {
                histBean.setIncludeBackground(true);
                }
            }
            else
            {
                params.put("refreshChoice", choice);
            }

            // A missing or non-numeric instNum falls back to RacConstants.DEFAULT_NUM because
            // Integer.parseInt throws on both, and the catch resets the value.
            String instNumParam = request.getParameter("instNum");
            int instNum = RacConstants.DEFAULT_NUM;
            try
            {
                instNum = Integer.parseInt(instNumParam);
            }
            catch (Exception e)
            {
                instNum = RacConstants.DEFAULT_NUM;
            }

            // Only the services, instances and PDB tabs depend on a selected instance, so only
            // they carry instNum in the reload URL.
            if (s.getOnServicesTab() || s.getOnInstancesTab() || s.getOnPDBTab())
            {
                params.put("instNum", String.valueOf(instNum));
            }

            // The checks run in this order, so if more than one getter returned true, the first
            // match would win. Instances and PDB use the literal tab values "4" and "5", the same
            // values setupPerfPagePrefsHistorical maps between.
            String tabSelection = RacDB.TAB_THROUGHPUT;
            if (s.getOnIOTab())
            {
                tabSelection = RacDB.TAB_IO;
            }
            else if (s.getOnPQTab())
            {
                tabSelection = RacDB.TAB_PQ;
            }
            else if (s.getOnServicesTab())
            {
                tabSelection = RacDB.TAB_SERVICES;
            }
            else if (s.getOnInstancesTab())
            {
                tabSelection = "4";
            }
            else if ( s.getOnPDBTab() ) {
                tabSelection = "5";
            }

            request.setAttribute("perfTabSelection", tabSelection);

            // healthDest and refreshDest2 share the same parameter set, including the current
            // tab-dependent values.
            request.setAttribute("healthDest", URLUtil.getURL(request.getContextPath() + "/console/rac/racSitemap", params));
            String refreshDest2 = URLUtil.getURL(request.getContextPath() +
                                 "/console/rac/racSitemap",
                                 params);

            // Set up the dests for refreshing the console according to the
            // selected option, and for the customize page.
            params = new Hashtable();
            params.put("target", s.getTargetName());
            params.put("type", s.getTargetType());
            // A fresh parameter set with only target, type and pageNum=2 gives a refresh URL that
            // drops the rate type, background flag and refresh choice.
            params.put("pageNum", "2");

            request.setAttribute("refreshDest",
                                 URLUtil.getURL(
                                     request.getContextPath() + "/console/rac/racSitemap",
                                     params));

            // Adding event=doLoad to the same Hashtable turns the refresh parameters into the
            // cancel URL for the customize page; it is stored both in the session and on the bean.
            params.put("event", "doLoad");
            String cancelUrl = URLUtil.getURL(
                    request.getContextPath() + "/console/rac/racSitemap",
                    params);
            session.setAttribute("cancelURL", cancelUrl);
            s.setCustomizeCancelUrl(cancelUrl);
            String refreshDest = URLUtil.getURL(
                request.getContextPath() + "/console/rac/racSitemap",
                params);

            // Set up servletContext and servletRequest for getting images
            s.getRacCompDataSource().setServletContext(pageInfo.getServletContext());
            s.getRacCompDataSource().setServletRequest(request);

            // one RACDB or multiple RACDBs
            java.util.Vector racdbTargets = new java.util.Vector();

            // Each row of getRacdbList is an Object array whose first element is the database
            // target name; only that column is offered in the context switcher.
            for (int i = 0; i < s.getRacdbList().size(); i++)
            {
                Object[] row = (Object[]) s.getRacdbList().get(i);
                racdbTargets.addElement(((String) row[0]));
            }

            /* set on the request an attribute competent to switch from one racdb to another racdb as well as cluster */
            // if the list size is greater that 1 then show context switcher element
            request.setAttribute("showContextSwitcher",
                                 new Boolean((racdbTargets.size() > 1)));
            request.setAttribute("racdbList", racdbTargets);

            // selected racdb
            request.setAttribute("racdb", s.getTargetName());

            // Help topic for this page; TimeUtil then uses refreshDest2 for the "latest data" link
            // next to the last update time.
            Help.setHelpTopic(request, "rac_cs_database_performance_page");
            TimeUtil.setLatestFromTarget(request, s.getLastUpdatedTime(),
                                         refreshDest2);
            ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),
                                                  request);
            ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(),
                                                     request);
            // The refresh URL is assembled by hand so that only parameters present on the request
            // are carried over. Example: target db1 and type rac_database give
            // ".../console/rac/racSitemap?pageNum=<PERFORMANCE_STR>&target=db1&type=rac_database&event=doLoad",
            // followed by any rateType, includeBg or refreshChoice.
            StringBuffer perfRefreshURL = new StringBuffer();
            perfRefreshURL.append(request.getContextPath());
            perfRefreshURL.append("/console/rac/racSitemap?pageNum=");
            perfRefreshURL.append(URLUtil.encode(SitemapConstants.
                    PERFORMANCE_STR));
            if (request.getParameter("target") != null)
            {
                perfRefreshURL.append("&target=");
                perfRefreshURL.append(URLUtil.encode(request.getParameter(
                        "target")));
            }
            if (request.getParameter("type") != null)
            {

                perfRefreshURL.append("&type=");
                perfRefreshURL.append(URLUtil.encode(request.getParameter(
                        "type")));
            }
            perfRefreshURL.append("&event=");
            perfRefreshURL.append(URLUtil.encode("doLoad"));

            // set radio button selection on bounce
            if (request.getParameter("rateType") != null)
            {
                perfRefreshURL.append("&rateType=");
                perfRefreshURL.append(URLUtil.encode(request.getParameter(
                        "rateType")));
            }

    // includeBg is only carried over for 11.2 and later, matching the rule applied to the params
    // table above.
    if (request.getParameter("includeBg") != null && s.getInstanceVersion_gte112())
    {
        perfRefreshURL.append("&includeBg=");
        perfRefreshURL.append(URLUtil.encode(request.getParameter(
                "includeBg")));
    }

            // Add the refresh choice; historical view falls back to RT_15 below 10g
            if (request.getParameter("refreshChoice") != null)
            {
                // choice is overwritten here only when refreshChoice is present; if it is absent,
                // choice keeps its value from the earlier parameter read, which is null.
                choice = request.getParameter("refreshChoice");
                if ("HIST_CUST".equals(choice) && !s.getInstanceVersion_gte10())
                {
                    choice = "RT_15";
                }
                perfRefreshURL.append("&refreshChoice=");
                perfRefreshURL.append(URLUtil.encode(choice));
            }

            request.setAttribute("RacPerformRefreshURL",
                                 perfRefreshURL.toString());
            // Display image relative to context path
            String dbImgPath = request.getContextPath() + "/images/database/rac/dbcluster.gif";
            request.setAttribute("dbImgPath", dbImgPath);

            // The bean records the effective refresh choice, which may be null or the RT_15
            // downgrade, before the historical split.
            s.setRefreshChoice(choice);
            // The historical view needs none of the live charts; the bean is put in the session
            // under its flex key first so SVG chart requests can find it.
            if ("HIST_CUST".equals(choice))
            {
                if (usingSVG(pageInfo))
                {
                    session.setAttribute(s.getFlexKey(), s);
                }
                setViewDataHistoricalAttributes(pageInfo);
                return;
            }


            // perf_chartName accumulates the session keys of every SVG chart built below,
            // separated by commas, and is published as performCharts. Example: keys A, B and C
            // give "A,B,C".
            String perf_chartName = "";
            String chartName = "";

            int lMargin = -1;
            int rMargin = -1;

            RacHostsSVGChart runQueueChart = null;
            RacLinesSVGChart timeChart = null;
            RacWaitsSVGChart waitChart = null;
            RacLinesSVGChart countChart = null;
            RacLinesSVGChart blockChart = null;
            RacIOSVGChart ioLatencyChart = null;
            RacIOSVGChart ioThruputChart = null;
            RacIOSVGChart ioRateChart = null;
            RacPQSVGChart pqSerParChart = null;
            RacPQSVGChart pqQCSlaveChart = null;
            RacPQSVGChart pqDdlDmlChart = null;
            RacPQSVGChart pqDowngradesChart = null;
            RacServiceSVGChart serviceSummaryChart = null;
            RacInstanceSVGChart instanceSummaryChart = null;
            // The PDB chart is taken from the bean rather than created here; getPDBChart fills it
            // and it is written back with setPDBSVGChart.
            RacPDBChart pdbChart = s.getPDBSVGChart();
            boolean  needConfigure = false;
            // One data source serves every chart on the page for this target and type; the client
            // locale is set before any data is requested.
            RacChartDataSource dds = new RacChartDataSource(s.getTargetName(), s.getTargetType(), pageInfo);
            dds.setLocale(NLSUtil.getClientLocale(request));

            //Normalize the current rateType
            //   rateType = 0 ==> statPerSec
            //   rateType = 1 ==> statPerTrans
            rateType = request.getParameter("rateType");
            if(rateType == null)
                rateType = String.valueOf(s.getRateType());
            if(s.getInstanceVersion_below11() || (s.getInstanceVersion_gte11() && s.getOnThroughputTab())) {
                if((rateType == null) || rateType.equals("0") || rateType.equals("null"))
                    rateType = "statPerSec";
                else if(rateType.equals("1"))
                    rateType = "statPerTran";
                s.setRacRateType(rateType);
            } else if(s.getOnIOTab()) {
                if((rateType == null) || rateType.equals("null") || ( !rateType.equals("0") && !rateType.equals("1") && !rateType.equals("2")))
                    rateType = "0"; // default to function
                s.setRacIOType(rateType);
            }
            // Marks the data source as used from the sitemap page; the trailing comment says this
            // affects the links inside the SVG charts.
            dds.setOnSitemap(true); // for all links in the svg charts

            String upInsts = ""; // This will have the string representation of current up instances
            // In SVG mode charts are built as objects, stored in the session under their keys, and
            // attached to the bean. The non-SVG branch instead puts data sources and image maps on
            // the request.
            if(usingSVG(pageInfo))
            {

                // Storing the bean under its flex key lets later chart requests in the same
                // session find the same bean.
                session.setAttribute(s.getFlexKey(), s);
                if(s.getInstanceVersion_below11() || (s.getInstanceVersion_gte11() && s.getOnThroughputTab())) {
                        // The count chart is always requested with statPerSec, while the block
                        // chart follows the bean's rate type. Later only statPerSec registers the
                        // count chart, so per-transaction mode shows just the block chart.
                        countChart = dds.getThruputSVGChart(pageInfo.getServletContext(),
                                                        request,
                                                        "statPerSec",
                                                        "count",
                                                        s);
                        blockChart = dds.getThruputSVGChart(pageInfo.getServletContext(),
                                                        request,
                                                        s.getRacRateType(),
                                                        "block",
                                                        s);
                } else if(s.getInstanceVersion_gte11() && s.getOnIOTab()) {
                        // IO charts depend on rateType: "0" by function, "1" by IO type, "2" by
                        // consumer group. Latency is built for every IO mode, and the other two
                        // charts are built in matching pairs.
                        ioLatencyChart = dds.getIOLatencySVGChart(pageInfo.getServletContext(),
                                                        request,
                                                        rateType,
                                                        s);
                        if(rateType.equals("0"))
                        {
                            ioThruputChart = dds.getIOFunctionThroughputSVGChart(pageInfo.getServletContext(),
                                                            request,
                                                            "0", //default to function
                                                            s);
                            ioRateChart = dds.getIOFunctionRateSVGChart(pageInfo.getServletContext(),
                                                            request,
                                                            "0", //default to function
                                                            s);
                        }
                        else if(rateType.equals("1"))
                        {
                            ioThruputChart = dds.getIOTypeThroughputSVGChart(pageInfo.getServletContext(),
                                                            request,
                                                            rateType,
                                                            s);
                            ioRateChart = dds.getIOTypeRateSVGChart(pageInfo.getServletContext(),
                                                            request,
                                                            rateType,
                                                            s);
                        }
                        else if(rateType.equals("2"))
                        {
                           ioThruputChart = dds.getIOCGThroughputSVGChart(pageInfo.getServletContext(),
                                                            request,
                                                            rateType,
                                                            s);
                           ioRateChart = dds.getIOCGRateSVGChart(pageInfo.getServletContext(),
                                                            request,
                                                            rateType,
                                                            s);
                        }
                } else if(s.getInstanceVersion_gte11() && s.getOnPQTab()) {
                        // The PQ tab builds four charts, each registered later with its own chart
                        // name and session key.
                        pqSerParChart = dds.getPQSerialParallelSVGChart(pageInfo.getServletContext(),
                                                            request,
                                                            s);
                        pqQCSlaveChart =  dds.getPQQCSlaveSVGChart(pageInfo.getServletContext(),
                                                            request,
                                                            s);
                        pqDdlDmlChart =  dds.getPQDdlDmlSVGChart(pageInfo.getServletContext(),
                                                            request,
                                                            s);
                        pqDowngradesChart =  dds.getPQDowngradesSVGChart(pageInfo.getServletContext(),
                                                            request,
                                                            s);
                }
                else if (s.getInstanceVersion_gte11() && s.getOnServicesTab() )
                {
                    // Services, instances and PDB charts need the selected instance number on the
                    // data source before they are built.
                    dds.setInstNum(instNum);
                    serviceSummaryChart = dds.getServiceSummarySVGChart(pageInfo.getServletContext(),
                                                                        request,
                                                                        s);
                } else if (s.getInstanceVersion_gte11() && s.getOnInstancesTab() ) {
                    dds.setInstNum(instNum);
                    instanceSummaryChart = dds.getInstanceSummarySVGChart(pageInfo.getServletContext(), request,s);

                } else if ( s.getIsCDB() && s.getOnPDBTab() ) {
                    dds.setInstNum(instNum);
                    dds.getPDBChart(request, s, pdbChart);
                }
                // upInsts is " (" plus the CURRENT_UP_INSTANCES message formatted with the
                // up-instance value, plus ") ", so it can be appended directly to a host chart
                // header.
                if(dds.getCurrentUpInsts() != null)
                {
                    upInsts = " (" + MessageFormat.format(racrb.getString("CURRENT_UP_INSTANCES"), dds.getCurrentUpInsts(s)) + ") ";
                 }
                 // checkConfigure runs after the tab charts are built, so the data source already
                 // holds instance data when counts are compared with the repository.
                 checkConfigure(pageInfo,dds,s);
                 // Coherency and waits charts are built on every SVG tab, so they are registered
                 // unconditionally in the SVG block near the end of this method.
                 timeChart = dds.getCoherencySVGChart(pageInfo.getServletContext(),
                                                         request,
                                                         "5",
                                                         s);
                 waitChart = dds.getWaitsSVGChart(pageInfo.getServletContext(),
                                                         request,
                                                         s);

                // Keeping the data source on the bean lets later chart requests reuse it.
                s.setRacChartDataSource(dds);
              }

            else
            {
                // Non-SVG mode: for each tab, a data source and a matching image map go on the
                // request under fixed attribute names the page reads.
                if ( s.getInstanceVersion_below11() || (s.getInstanceVersion_gte11() && s.getOnThroughputTab())) {
                    SimpleChartDataSource countds =
                        dds.getThruputDataSource(rateType, "count");
                    if(dds.getCurrentUpInsts() != null)
                    {
                        upInsts = " (" + MessageFormat.format(racrb.getString("CURRENT_UP_INSTANCES"), dds.getCurrentUpInsts(s)) + ") ";
                    }

                    checkConfigure(pageInfo,dds,s);
                    request.setAttribute("countthroughPutChart", countds);
                    request.setAttribute("countthroughputImageMap",
                        dds.getThruputImgMapDataSource(pageInfo.getServletContext(), request, "count", rateType));
                    request.setAttribute("dbThroughputHeader",racrb.getString("DB_THROUGHPUT"));

                    SimpleChartDataSource blockds =
                        dds.getThruputDataSource(rateType, "block");
                    request.setAttribute("blockthroughPutChart", blockds);
                    request.setAttribute("blockthroughputImageMap",
                        dds.getThruputImgMapDataSource(pageInfo.getServletContext(), request, "block", rateType));

                    // Only statPerSec shows the per-second unit; statPerTran and any value that
                    // was kept unmapped show the per-transaction unit.
                    if( rateType.equals("statPerSec") )
                        request.setAttribute("throughputUnit", rb.getString("SP_PER_SECOND"));
                    else
                        request.setAttribute("throughputUnit", rb.getString("SP_PER_TRANSACTION"));
                } else if(s.getInstanceVersion_gte11() && s.getOnIOTab()) {
                    // Latency is shared by every IO mode; throughput and rate attributes below
                    // depend on rateType, and a value outside "0" to "2" cannot reach here because
                    // of the earlier normalisation.
                    request.setAttribute("ioLatencyChart",
                                         dds.getIOLatencyDataSource());
                    request.setAttribute("ioLatencyImageMap",
                                         dds.getIOLatencyImgMapDataSource(pageInfo.getServletContext(), request, rateType)
                                         );
                    if(dds.getCurrentUpInsts() != null)
                    {
                        upInsts = " (" + MessageFormat.format(racrb.getString("CURRENT_UP_INSTANCES"), dds.getCurrentUpInsts(s)) + ") ";
                    }
                    checkConfigure(pageInfo,dds,s);
                    if(rateType.equals("0"))
                    {
                        // function
                        request.setAttribute("ioThroughputChart",
                                    dds.getIOFunctionThroughputDataSource());
                        request.setAttribute("ioThroughputImageMap",
                                        dds.getIOFunctionImgMapDataSource(pageInfo.getServletContext(), request, rateType, "THROUGHPUT")
                                        );
                        request.setAttribute("ioRateChart",
                                        dds.getIOFunctionRateDataSource());
                        request.setAttribute("ioRateImageMap",
                                        dds.getIOFunctionImgMapDataSource(pageInfo.getServletContext(), request, rateType, "RATE")
                                        );
                    }
                    else if(rateType.equals("1"))
                    {
                        // type
                        request.setAttribute("ioThroughputChart",
                                    dds.getIOTypeThroughputDataSource());
                        request.setAttribute("ioThroughputImageMap",
                                        dds.getIOTypeImgMapDataSource(pageInfo.getServletContext(), request, rateType, "THROUGHPUT")
                                        );
                        request.setAttribute("ioRateChart",
                                         dds.getIOTypeRateDataSource());
                        request.setAttribute("ioRateImageMap",
                                        dds.getIOTypeImgMapDataSource(pageInfo.getServletContext(), request, rateType, "RATE")
                                        );
                    }
                    else if(rateType.equals("2"))
                    {
                        // consumer group
                        request.setAttribute("ioThroughputChart",
                                    dds.getIOConsumerGroupThroughputDataSource());
                        request.setAttribute("ioThroughputImageMap",
                                        dds.getIOConsumerGroupImgMapDataSource(pageInfo.getServletContext(), request, rateType, "THROUGHPUT")
                                        );
                        request.setAttribute("ioRateChart",
                                         dds.getIOConsumerGroupRateDataSource());
                        request.setAttribute("ioRateImageMap",
                                        dds.getIOConsumerGroupImgMapDataSource(pageInfo.getServletContext(), request, rateType, "RATE")
                                        );
                    }

                } else if(s.getInstanceVersion_gte11() && s.getOnPQTab()) {
                  // Each PQ data source has an image map built from the servlet context and
                  // request, which provides the clickable areas over the image.
                  request.setAttribute("pqSerialParallelChart",
                                       dds.getPQSerialParallelDataSource());
                  request.setAttribute("pqSerialParallelImageMap",
                                       dds.getPQSerialParallelImgMapDataSource(pageInfo.getServletContext(), request)
                                      );
                   if(dds.getCurrentUpInsts() != null)
                   {
                    upInsts = " (" + MessageFormat.format(racrb.getString("CURRENT_UP_INSTANCES"), dds.getCurrentUpInsts(s)) + ") ";
                   }
                   checkConfigure(pageInfo,dds,s);
                   request.setAttribute("pqQCSlaveChart",
                                    dds.getPQQCSlaveDataSource());
                   request.setAttribute("pqQCSlaveImageMap",
                                    dds.getPQQCSlaveImgMapDataSource(pageInfo.getServletContext(), request)
                                    );
                   request.setAttribute("pqDdlDmlChart",
                                    dds.getPQDdlDmlDataSource());
                   request.setAttribute("pqDdlDmlImageMap",
                                    dds.getPQDdlDmlImgMapDataSource(pageInfo.getServletContext(), request)
                                    );
                   request.setAttribute("pqDowngradesChart",
                                    dds.getPQDowngradesDataSource());
                   request.setAttribute("pqDowngradesImageMap",
                                    dds.getPQDowngradesImgMapDataSource(pageInfo.getServletContext(), request)
                                    );
               }

                else if (s.getInstanceVersion_gte11() && s.getOnServicesTab() )
                {
                    // Same pattern as the SVG branch: instance number first, then summary data and
                    // image map.
                    dds.setInstNum(instNum);
                    request.setAttribute("serviceSummaryChart",
                                         dds.getServiceSummaryDataSource());
                    request.setAttribute("serviceSummaryImageMap",
                                         dds.getServiceSummaryImgMapDataSource(pageInfo.getServletContext(), request)
                                         );
                    if (dds.getCurrentUpInsts() != null)
                    {
                        upInsts = " (" +
                                  MessageFormat.format(racrb.getString(
                                "CURRENT_UP_INSTANCES"),
                                                       dds.getCurrentUpInsts(
                                                               s)) + ") ";
                    }
                    checkConfigure(pageInfo, dds, s);
                }
                else if (s.getInstanceVersion_gte11() && s.getOnInstancesTab() )
                {
                    dds.setInstNum(instNum);
                    request.setAttribute("instanceSummaryChart",
                                         dds.getInstanceSummaryDataSource());
                    request.setAttribute("instanceSummaryImageMap",
                                         dds.getInstanceSummaryImgMapDataSource(pageInfo.getServletContext(), request)
                                         );
                    if (dds.getCurrentUpInsts() != null)
                    {
                        upInsts = " (" +
                                  MessageFormat.format(racrb.getString(
                                "CURRENT_UP_INSTANCES"),
                                                       dds.getCurrentUpInsts(
                                                               s)) + ") ";
                    }
                    checkConfigure(pageInfo, dds, s);
                } else if ( s.getIsCDB() && s.getOnPDBTab() ) {
                    dds.setInstNum(instNum);
                    // For the PDB tab the bean's SVG chart object is put on the request directly,
                    // even in non-SVG mode.
                    request.setAttribute("pdbChart", s.getPDBSVGChart());
                    if (dds.getCurrentUpInsts() != null)
                    {
                        upInsts = " (" +
                                  MessageFormat.format(racrb.getString(
                                "CURRENT_UP_INSTANCES"),
                                                       dds.getCurrentUpInsts(
                                                               s)) + ") ";
                    }
                    checkConfigure(pageInfo, dds, s);
                }

                // waits

                SimpleChartDataSource waitds = dds.getWaitDataSource(s.getDbVersion());
                // Waits and coherency charts are added on every non-SVG tab, after the
                // tab-specific charts. The waits data depends on the database version.
                request.setAttribute("waitChart", waitds);
                request.setAttribute("waitImageMap",
                                     dds.getWaitImgMapDataSource(pageInfo.getServletContext(), request, s.getDbVersion())
                                     );
                request.setAttribute("waitYLabel",
                                     rb.getString("ACTIVE_SESSIONS"));

                //Save the max cpu percent for gif in throuput tab (svg draws area
                //chart)
                s.m_waitsGifMaxValue = dds.getMaxCpu();
                request.setAttribute("waitHeader",
                                     rb.getString("AVERAGE_ACTIVE_SESSIONS"));



                // ADDM and ASH report links
                request.setAttribute("runADDMLink", RacLinkingUtil.getRunADDMNowURL(s.getContextPath(), s.getTargetName(), s.getTargetType(), request));

                // ADDM and ASH links are built from the bean's context path, target name and type.
                request.setAttribute("ashReportLink", LinkingUtil.getAshReportURL(s.getContextPath(), s.getTargetName(), s.getTargetType()));

                // ccc time
                SimpleChartDataSource cccTimeds =
                    dds.getCoherencyDataSource("5");
                // The coherency data source uses the same "5" argument as the SVG coherency chart,
                // so both modes request the same series.
                request.setAttribute("cccTimeChart", cccTimeds);
                request.setAttribute("cccTimeImageMap", dds.getCoherencyImgMapDataSource(pageInfo.getServletContext(), pageInfo.getServletRequest(), "5"));
                request.setAttribute("cccTimeUnit", racrb.getString("MS_UNIT"));
                request.setAttribute("cccTimeHeader", racrb.getString("TIME_HEADER"));

            }
                // showCustomize starts false and becomes true only on the pre-10gR2 path when
                // getBean loaded a host list into m_hosts.
                boolean showCustomize = false;
                request.setAttribute("showCustomize",
                                     new Boolean(showCustomize));
                // Host load charts are built only when not in DB-admin-only mode; in that mode the
                // host chart key is never added to perf_chartName.
                if (!RacDB.m_isDBAdminOnly)
                {

                    // From 10gR2, the host chart is a roll-up; below 10gR2 it is a per-instance
                    // chart taken from the "cpuLoad" entry.
                    if(!usingSVG(pageInfo))
                    {
                     if (s.getInstanceVersion_gte10gR2())
                     {
                               // for instance >= 10gR2 use RollUp otherwise use instances summary

                               Hashtable charts = dds.getRollUpInstsDataSource();
                         SimpleChartDataSource chartData = (SimpleChartDataSource) charts.get("ROLLUP");

                               request.setAttribute("cpuLoadhostMetricTitle",
                                (dds.hasLoad()? rb.getString("RUNNABLE_PROCESSES"): rb.getString("PERCENT"))
                             );

                         request.setAttribute("cpuLoadhostMetricChart",
                           chartData);

                         request.setAttribute("hostImageMap",
                               dds.getRollUpInstsImgMapDataSource(pageInfo.getServletContext(), request)
                               );
                               // From version 11, the header key refers to load per CPU core;
                               // below it uses the 10gR2 wording. Both get the up-instance suffix.
                               if (s.getInstanceVersion_gte11())
                               {
                                   request.setAttribute("runQueueHeader",
                                             racrb.getString(
                                     "HOSTS_LOAD_AVERAGE_CPU_CORE")
                                  + upInsts);
                               }
                               else
                               {
                                   request.setAttribute("runQueueHeader",
                                             racrb.getString(
                                     "HOSTS_LOAD_AVERAGE_R2") + upInsts);
                               }
                               // load values per core
                               if ((dds.getActiveInsts() != 0) && dds.hasLoad())
                               {
                                   // Integer division truncates, e.g. a max value of 10 over 4
                                   // active instances gives 2. The guard above prevents division
                                   // by zero and skips hosts that report no load.
                                   int averageCpu = dds.getMaxCpu() / dds.getActiveInsts();
                                   request.setAttribute("averageCpu", String.valueOf(averageCpu));
                               }
                }
                else
                {

                           Hashtable charts = dds.getInstsDataSource();
                           SimpleChartDataSource chartData = (SimpleChartDataSource) charts.get("cpuLoad");


                     request.setAttribute("cpuLoadhostMetricTitle",
                                (dds.hasLoad() ? rb.getString("RUNNABLE_PROCESSES") : rb.getString("PERCENT"))
                             );
                     request.setAttribute("cpuLoadhostMetricChart",
                           chartData);

                           request.setAttribute("hostImageMap", dds.getInstsHostImgMapDataSource(pageInfo.getServletContext(), request));
                     request.setAttribute("runQueueHeader",
                                        racrb.getString("HOSTS_LOAD_AVERAGE") + upInsts);




                     // m_hosts is set only by getBean on the repository path for pre-10gR2
                     // databases, so the customize option appears only there.
                     if (m_hosts != null)
					{
						showCustomize = true;
						request.setAttribute("showCustomize",
								new Boolean(showCustomize));
					}
				  }
                } else {
                    // SVG host chart: the roll-up or per-instance chart is named, given its header
                    // and axis title, stored in the session under its key, and attached to the
                    // bean. Its key starts perf_chartName.
                    if (s.getInstanceVersion_gte10gR2())
                    {
                        Hashtable charts = dds.getRollUpInstsSVGChart(pageInfo
                                .getServletContext(),
                                                                      request, s);
                        runQueueChart = (RacHostsSVGChart) charts.get("ROLLUP");
                        runQueueChart.setHostChartType("ROLLUP");
                        chartName = "runQueueChart";
                        runQueueChart.setChartName(chartName);
                        if ( s.getInstanceVersion_gte11() ) {
                            runQueueChart.setChartHeader(
                                racrb.getString("HOSTS_LOAD_AVERAGE_CPU_CORE")
                             + upInsts);
                        } else {
                            runQueueChart.setChartHeader(
                                    racrb.getString("HOSTS_LOAD_AVERAGE_R2")
                                 + upInsts);
                        }
                        runQueueChart.setYAxisTitle(
                                (dds.hasLoad()? rb.getString("RUNNABLE_PROCESSES"): rb.getString("PERCENT"))
                              );
                        // The host chart key is assigned rather than appended, so it is always the
                        // first entry in the chart list.
                        perf_chartName = runQueueChart.getKey();
                        session.setAttribute(runQueueChart.getKey(),
                                             runQueueChart);
                        s.setHostSVGChart(runQueueChart);
                    } else {
                        Hashtable charts = dds.getInstsSVGChart(pageInfo.getServletContext(),
                                                                request, s);
                        runQueueChart = (RacHostsSVGChart) charts.get("cpuLoad");
                        chartName = "runQueueChart";
                        runQueueChart.setChartName(chartName);
                        runQueueChart.setChartHeader(
                                racrb.getString("HOSTS_LOAD_AVERAGE")
                             + upInsts);
                        runQueueChart.setYAxisTitle( (dds.hasLoad()? rb.getString("RUNNABLE_PROCESSES"): rb.getString("PERCENT")) );
                        perf_chartName = runQueueChart.getKey();
                        s.setHostSVGChart(runQueueChart);
                        session.setAttribute(runQueueChart.getKey(), runQueueChart);
                        if (m_hosts != null)
                        {
                            showCustomize = true;
                            request.setAttribute("showCustomize",
                                            new Boolean(showCustomize));
                        }
                    }


                }
                }
            // Registers the SVG charts built earlier: each gets its chart name, is appended to
            // perf_chartName, stored in the session under its own key, and attached to the bean.
            // The branches below repeat the tab conditions used when the charts were built, so
            // only the charts created for the current tab are touched.
            if (usingSVG(pageInfo)) {
            chartName = "coherencyChart";
            timeChart.setChartName(chartName);
            timeChart.setChartHeader(racrb.getString("TIME_HEADER"));
            timeChart.setYAxisTitle(racrb.getString("MS_UNIT"));
            perf_chartName += "," + timeChart.getKey();
            session.setAttribute(timeChart.getKey(),timeChart);
            s.setCoherencySVGChart(timeChart);

            chartName = "serviceTimeChart";
            waitChart.setChartName(chartName);
            waitChart.setChartHeader(rb.getString(
                                 "AVERAGE_ACTIVE_SESSIONS"));
            waitChart.setYAxisTitle(rb.getString(
                               "ACTIVE_SESSIONS"));
            perf_chartName += "," + waitChart.getKey();
            session.setAttribute(waitChart.getKey(),waitChart);
            s.setWaitsSVGChart(waitChart);
            if ( s.getInstanceVersion_below11() || (s.getInstanceVersion_gte11() && s.getOnThroughputTab())) {
                // Exactly one throughput chart carries the header when getShowThroughputHeader is
                // true: the count chart in statPerSec mode, otherwise the block chart.
                if("statPerSec".equals(rateType)) {
                    chartName = "countthroughPutChart";
                    countChart.setChartName(chartName);
                    if (s.getShowThroughputHeader()) {
                        countChart.setChartHeader(
                                racrb.getString("DB_THROUGHPUT"));
                    }
                    perf_chartName += "," + countChart.getKey();
                    session.setAttribute(countChart.getKey(), countChart);
                }

                chartName = "blockthroughPutChart";
                blockChart.setChartName(chartName);
                if (s.getShowThroughputHeader() && !("statPerSec".equals(rateType))) {
                    blockChart.setChartHeader(
                            racrb.getString("DB_THROUGHPUT"));
                }

                perf_chartName += "," + blockChart.getKey();
                session.setAttribute(blockChart.getKey(), blockChart);
            } else if(s.getInstanceVersion_gte11() && s.getOnIOTab()) {
                chartName = "ioLatencyChart";
                ioLatencyChart.setChartName(chartName);
                ioLatencyChart.setChartHeader(rb.getString(
                                   "LATENCY_SINGLE_BLOCK_READS"));
                perf_chartName += "," + ioLatencyChart.getKey();
                s.setLatencySVGChart(ioLatencyChart);

                session.setAttribute(ioLatencyChart.getKey(), ioLatencyChart);


                chartName = "ioThroughputChart";
                ioThruputChart.setChartName(chartName);
                // Header keys follow rateType: by function by default, by IO type for "1", by
                // consumer group for "2". The rate chart below uses the same mapping.
                String header = "IO_MB_PS_BY_FUNCTION"; // function default
                if(rateType.equals("1"))
                {
                    //type
                    header = "IO_MB_PS_BY_IOTYPE";
                }
                else if(rateType.equals("2"))
                {
                    //consumer group
                    header = "IO_MB_PS_BY_CG";
                }
                ioThruputChart.setChartHeader(rb.getString(header));
                perf_chartName += "," + ioThruputChart.getKey();
                s.setIOThroughputChart(ioThruputChart);
                session.setAttribute(ioThruputChart.getKey(), ioThruputChart);

                chartName = "ioRateChart";
                ioRateChart.setChartName(chartName);
                header = "IO_REQS_PS_BY_FUNCTION"; // default
                if(rateType.equals("1"))
                {
                     header = "IO_REQS_PS_BY_IOTYPE";
                }
                else if(rateType.equals("2"))
                {
                     header = "IO_REQS_PS_BY_CG";
                }
                ioRateChart.setChartHeader(rb.getString(header));
                perf_chartName += "," + ioRateChart.getKey();
                s.setIORateChart(ioRateChart);
                session.setAttribute(ioRateChart.getKey(), ioRateChart);

            } else if(s.getInstanceVersion_gte11() && s.getOnPQTab()) {
               chartName = "pqSerialParallelChart";
               pqSerParChart.setChartName(chartName);
               perf_chartName += "," + pqSerParChart.getKey();
               s.setPQParrSessChart(pqSerParChart);

               session.setAttribute(pqSerParChart.getKey(), pqSerParChart);


               chartName = "pqQCSlaveChart";
               pqQCSlaveChart.setChartName(chartName);

               // parallel_max_servers of the connected instance
               Integer parallelMaxServers = null;
               // parallel_max_servers is read from the connected instance for the QC/slave chart.
               // If the read fails, the error is logged and the chart gets null instead of
               // aborting the page.
               try
               {
                    parallelMaxServers = getEMConnection(pageInfo).getDatabaseParameterInt("parallel_max_servers");
               }
               catch(Exception e)
               {
                   RacTargetUtil.logStackTrace(s_log,"RacSitemapController:setRequestAttributes",e);
               }

               pqQCSlaveChart.m_parallelMaxServers = parallelMaxServers;
               perf_chartName += "," + pqQCSlaveChart.getKey();
               s.setPQQCSlavesChart(pqQCSlaveChart);

               session.setAttribute(pqQCSlaveChart.getKey(), pqQCSlaveChart);

               chartName = "pqDdlDmlChart";
               pqDdlDmlChart.setChartName(chartName);
               perf_chartName += "," + pqDdlDmlChart.getKey();
               s.setPQDdlDmlChart(pqDdlDmlChart);

               session.setAttribute(pqDdlDmlChart.getKey(), pqDdlDmlChart);

               chartName = "pqDowngradesChart";
               pqDowngradesChart.setChartName(chartName);
               perf_chartName += "," + pqDowngradesChart.getKey();
               s.setPQDowngradesChart(pqDowngradesChart);

               session.setAttribute(pqDowngradesChart.getKey(), pqDowngradesChart);

           }
           else if (s.getInstanceVersion_gte11() && s.getOnServicesTab() )
           {
               chartName = "serviceSummaryChart";
               serviceSummaryChart.setChartName(chartName);
               perf_chartName += "," + serviceSummaryChart.getKey();

               session.setAttribute(serviceSummaryChart.getKey(), serviceSummaryChart);
               s.setServiceChart(serviceSummaryChart);

           }
           else if (s.getInstanceVersion_gte11() && s.getOnInstancesTab() )
           {
               chartName = "instanceSummaryChart";
               instanceSummaryChart.setChartName(chartName);
               perf_chartName += "," + instanceSummaryChart.getKey();
               s.setInstanceSVGChart(instanceSummaryChart);
               session.setAttribute(instanceSummaryChart.getKey(), instanceSummaryChart);
           } else if ( s.getIsCDB() && s.getOnPDBTab() ) {
                chartName = "pdbChart";
                pdbChart.setChartName(chartName);
                perf_chartName += "," + pdbChart.getKey();
                s.setPDBSVGChart(pdbChart);
                session.setAttribute(pdbChart.getKey(), pdbChart);
            }

            // performCharts lists the session keys of every SVG chart for this page;
            // performChartsFlex adds the effective refresh choice, again downgrading HIST_CUST to
            // RT_15 below version 10.
            request.setAttribute("performCharts",perf_chartName);
            choice = request.getParameter("refreshChoice");
            if ("HIST_CUST".equals(choice) && !s.getInstanceVersion_gte10())
            {
                choice = "RT_15";
            }
            request.setAttribute("performChartsFlex",
                                 "&performCharts=" + perf_chartName +
                                 "&refreshChoice=" + choice);

        }setupMonitoringLinks(pageInfo,s,null);
            // setupMonitoringLinks runs for both rendering modes. Top activity links are then
            // turned off for this page.
            request.setAttribute("showTopActivityLinks", "false");

            // ioLatencyChart is non-null only on the SVG IO tab; it gets the iocalib request
            // attribute as its action icon URL.
            if(ioLatencyChart != null)
            {
                String[] urls= {(String)request.getAttribute("iocalib")};
                ioLatencyChart.setActionIconURLs(urls);
            }
        } catch (Exception e)
        {
            // Any failure above is logged with its stack trace and not rethrown, so the page still
            // renders with the attributes already set.
            RacTargetUtil.logStackTrace(s_log,
                                        "ERROR in RacSitemapController.setRequestAttributes(): " +
                                        e.toString(), e);
        }

    }


    /**
     * Sets various RacDB page preferences, such as tab selection and radio button selection.
     * If no preference is currently set, it loads the saved preferences first.
     */
    protected void setupPerfPagePrefs(PageInfo pageInfo, RacDB instance) {
        // Preference state lives in the session per target. The tab key is
        // "perfPageSelectedTab@@<target>" and the radio table key is
        // "perfPageRadioTable@@<target>". On 11.2 and later, a background flag is also kept under
        // "includeBackground@@<target>".
        try {
            String tabSelectionKey = null;
            String radioTableKey = null;
            String currentTabSelection = null;
            String radioButtonSelected = null;
            Integer radioValueInt = null;
            String radioValueFromTable = null;
            Hashtable radioTable = null;

            HttpServletRequest request = pageInfo.getServletRequest();
            HttpSession sess = request.getSession(true);

            // Before processing parameters, [re]load preference values if necessary
            CustomizePerfPage ce = null;
            tabSelectionKey = "perfPageSelectedTab"
                    + "@@" + instance.getTargetName();
            // Saved preferences are loaded only while no tab has been stored for this target, so
            // they are read once per session per target. A failure there is logged and the
            // defaults below apply.
            try {
                if (sess.getAttribute(tabSelectionKey) == null) {
                    ce = CustomizePerfPageController.getNewCustomizeBean(pageInfo);
                    if (ce != null) {
                        CustomizePerfPageController.setupPerfPagePrefs(pageInfo, ce, instance.getTargetDBConnection());
                    }
                }
            } catch (Exception e) {
                s_log.error(e, e);
            }

            // Use the passed-in tab ID, or the previous value, if one exists
            String tabID = request.getParameter("tabID");
            // An explicit tabID replaces the stored tab after being mapped through
            // RacDB.getTabsLookup.
            if (tabID != null) {
                sess.setAttribute(tabSelectionKey, RacDB.getTabsLookup(tabID));
            }

            // instVer >= 11.2, Include Background Processes
            if (instance.getInstanceVersion_gte112()) {
              // Only the exact string "true" turns background processes on; any other supplied
              // value stores FALSE. With no parameter and nothing stored, FALSE is stored, so the
              // bean always gets a non-null Boolean.
              String includeBackgroundKey = "includeBackground@@" + instance.getTargetName();
              String includeBackground = request.getParameter("includeBackground");
              if (includeBackground != null) {
                // includeBackground is either "true" or "false"
                sess.setAttribute(includeBackgroundKey, "true".equals(includeBackground) ? Boolean.TRUE : Boolean.FALSE);
              }
              Boolean includeBackgroundBoolean = (Boolean) sess.getAttribute(includeBackgroundKey);
              if (includeBackgroundBoolean == null) {
                sess.setAttribute(includeBackgroundKey, Boolean.FALSE);
              }
              includeBackgroundBoolean = (Boolean) sess.getAttribute(includeBackgroundKey);
              instance.setIncludeBackground(includeBackgroundBoolean);
            }

            // If neither the saved preferences nor tabID supplied a tab, throughput is the
            // default.
            if (sess.getAttribute(tabSelectionKey) == null) {
                sess.setAttribute(tabSelectionKey, RacDB.TAB_THROUGHPUT);
            }
            currentTabSelection = (String)sess.getAttribute(tabSelectionKey);
            request.setAttribute("perfTabSelection", currentTabSelection);
            instance.setTabSelection(currentTabSelection);

            // The radio table maps each tab value to its selected radio value, so each tab
            // remembers its own choice. It is created empty once per session and target.
            radioTableKey = "perfPageRadioTable"
                + "@@" + instance.getTargetName();
            // First see if there's a radio table already on the session
            radioTable = (Hashtable)sess.getAttribute(radioTableKey);
            // If there's no table, create a new one and cache it for next time
            if (radioTable == null) {
                radioTable = new Hashtable(2);
                sess.setAttribute(radioTableKey, radioTable);
            }

            // perfRadioButtonSelection is stored first and a rateType parameter overwrites it for
            // the same tab, so rateType wins when both are sent.
            radioButtonSelected = request.getParameter("perfRadioButtonSelection");
            if (radioButtonSelected != null) {
                radioTable.put(currentTabSelection, RacDB.getRadioButtonsLookup(radioButtonSelected));
            }
            //rateType = 0 ==> statPerSec
            //rateType = 1 ==> statPerTrans
            //we want to be backward compatible with the rateType value as well
            String rType = request.getParameter("rateType");
            // Legacy rateType strings are turned into radio values: statPerSec to "0", statPerTran
            // to "1". Other values go to the lookup unchanged.
            if(rType != null)
            {
                if(rType.equals("statPerSec"))
                    rType = "0";
                else if(rType.equals("statPerTran"))
                    rType = "1";
            }
            if(rType != null)
              radioTable.put(currentTabSelection, RacDB.getRadioButtonsLookup(rType));

            // A tab with no stored choice shows "0", the first radio button.
            radioValueFromTable = (String)radioTable.get(currentTabSelection);
            if (radioValueFromTable == null) {
                radioValueFromTable = "0";
            }
            //When rateType is not a integer number, instance.setRateType(radioValueFromTable)
            //will cause a number parse error that will make the instance not workable
            request.setAttribute("perfRadioButtonSelection", radioValueFromTable);
            // Only throughput and IO use the radio value as a rate type. A value that is not an
            // integer falls back to 0 with a debug log, so the bean always gets a number.
            if (instance.getOnThroughputTab() || instance.getOnIOTab())
            {
                radioValueInt = 0;    // default value: PER_SECOND
                try{
                    radioValueInt = Integer.parseInt(radioValueFromTable);
                }catch(Exception e)
                {
                    s_log.debug(e, e);
                }
                // On throughput, 1 selects statPerTran and every other number selects statPerSec.
                // On IO, the radio string itself is the IO type.
                instance.setRateType(radioValueInt);
                if(instance.getOnThroughputTab())
                {
                        if(radioValueInt.intValue() == 1)
                        {
                            instance.setRacRateType("statPerTran");
                        }
                        else
                        {
                            instance.setRacRateType("statPerSec");
                        }
                }
                else if(instance.getOnIOTab())
                {
                    instance.setRacIOType(radioValueFromTable);
                }

            }

            // Tab and radio positions are derived from the current tab for the page controls.
            request.setAttribute("perfTabPosition",
                RacDB.getPerfTabPosition(currentTabSelection));
            request.setAttribute("perfRadioButtonPosition",
                RacDB.getRadioButtonPosition(currentTabSelection));


            // Tab names, click handlers, radio names and labels go into the session under fixed
            // keys shared by every target, so the last page prepared in a session sets them.
            sess.setAttribute("perfTabNamesKey", instance.getTabNames());
            sess.setAttribute("perfTabOnClicksKey", instance.getTabOnClicks());
            sess.setAttribute("perfRadioButtonsNamesKey", instance.getRadioButtonNames(currentTabSelection));
            sess.setAttribute("perfRadioButtonsLabelKey", instance.getRadioButtonLabel(currentTabSelection));
            sess.setAttribute("perfRadioButtonOnClicksKey", RacDB.getRadioButtonOnClicks());

            request.setAttribute("customizeDest",
                request.getContextPath() + "/console/rac/racCustPerfPage?event=doLoad" +
                getTargetInfoForLink(pageInfo));

        } catch (Exception e) {
            s_log.error(e, e);
        }
    }
    /**
     * Sets various RacDB page preferences, such as tab selection and radio button selection, for historical tables
     */
    protected void setupPerfPagePrefsHistorical(PageInfo pageInfo, RacHistPerfPageBean instance) {
        // Historical version of setupPerfPagePrefs. It uses the same session keys, so tab, radio
        // and background choices are shared with the live page for the same target. It differs in
        // the order of steps, in mapping tab "5" to "4", and in the tab names built from the
        // bean's locale.
        try {
            String tabSelectionKey = null;
            String radioTableKey = null;
            String currentTabSelection = null;
            String radioButtonSelected = null;
            Integer radioValueInt = null;
            String radioValueFromTable = null;
            Hashtable radioTable = null;

            HttpServletRequest request = pageInfo.getServletRequest();
            HttpSession sess = request.getSession(true);

            // Before processing parameters, [re]load preference values if necessary
            CustomizePerfPage ce = null;
            // Same one-time load as the live version, using the historical bean's connection.
            tabSelectionKey = "perfPageSelectedTab"
                    + "@@" + instance.getTargetName();
            try {
                if (sess.getAttribute(tabSelectionKey) == null) {
                    ce = CustomizePerfPageController.getNewCustomizeBean(pageInfo);
                    if (ce != null) {
                        CustomizePerfPageController.setupPerfPagePrefs(pageInfo, ce, instance.getConnection());
                    }
                }
            } catch (Exception e) {
                s_log.error(e, e);
            }

            // instVer >= 11.2, Include Background Processes
            if (instance.getVersion_gte11_2()) {
              // The background flag is handled before tabID here, unlike the live version; the
              // flag does not depend on the tab, so the result is the same.
              String includeBackgroundKey = "includeBackground@@" + instance.getTargetName();
              String includeBackground = request.getParameter("includeBackground");
              if (includeBackground != null) {
                // includeBackground is either "true" or "false"
                sess.setAttribute(includeBackgroundKey, "true".equals(includeBackground) ? Boolean.TRUE : Boolean.FALSE);
              }
              Boolean includeBackgroundBoolean = (Boolean) sess.getAttribute(includeBackgroundKey);
              if (includeBackgroundBoolean == null) {
                sess.setAttribute(includeBackgroundKey, Boolean.FALSE);
              }
              includeBackgroundBoolean = (Boolean) sess.getAttribute(includeBackgroundKey);
              instance.setIncludeBackground(includeBackgroundBoolean);
            }
            // Use the passed-in tab ID, or the previous value, if one exists
            String tabID = request.getParameter("tabID");
            // A passed tabID updates the stored tab shared with the live page.
            if (tabID != null) {
                sess.setAttribute(tabSelectionKey, RacDB.getTabsLookup(tabID));
            }

            if (sess.getAttribute(tabSelectionKey)==null)
            {
               sess.setAttribute(tabSelectionKey, RacDB.TAB_THROUGHPUT);
            }
            currentTabSelection = (String)sess.getAttribute(tabSelectionKey);
            if ("5".equals(currentTabSelection))
            {
                // the PDB tab falls back to the instances tab here
                currentTabSelection = "4";
            }
            // Because of the "5" to "4" mapping, a stored PDB tab is shown as the instances tab
            // here, while the session still holds "5" for the live page.
            request.setAttribute("perfTabSelection",currentTabSelection);
            instance.setTabSelection(currentTabSelection);


            radioTableKey = "perfPageRadioTable"
                + "@@" + instance.getTargetName();
            // First see if there's a radio table already on the session
            radioTable = (Hashtable)sess.getAttribute(radioTableKey);
            // If there's no table, create a new one and cache it for next time
            if (radioTable == null) {
                radioTable = new Hashtable(2);
                sess.setAttribute(radioTableKey, radioTable);
            }
            radioButtonSelected =
                request.getParameter("perfRadioButtonSelection");
            if (radioButtonSelected != null) {
                radioTable.put(currentTabSelection,RacDB.getRadioButtonsLookup(radioButtonSelected));
            }
            //rateType = 0 ==> statPerSec
            //rateType = 1 ==> statPerTrans
            //we want to be backward compatible with the rateType value as well
            String rType = request.getParameter("rateType");
            if(rType != null)
            {
                if(rType.equals("statPerSec"))
                    rType = "0";
                else if(rType.equals("statPerTran"))
                    rType = "1";
            }
            if(rType != null)
              radioTable.put(currentTabSelection, RacDB.getRadioButtonsLookup(rType));
            radioValueFromTable = (String)radioTable.get(currentTabSelection);
            if (radioValueFromTable == null) {
                radioValueFromTable = "0";
            }
            //When rateType is not a integer number, instance.setRateType(radioValueFromTable)
            //will cause a number parse error that will make the instance not workable
            request.setAttribute("perfRadioButtonSelection", radioValueFromTable);
            if (instance.getOnThroughputTab() || instance.getOnIOTab())
            {
                radioValueInt = 0;    // default value: PER_SECOND
                try{
                    radioValueInt = Integer.parseInt(radioValueFromTable);
                }catch(Exception e)
                {
                    s_log.debug(e, e);
                }
                instance.setRateType(radioValueInt);
                // Only a value of 1 changes the RacDB-style rate type here; no statPerSec is set
                // in the other case, unlike the live version.
                if(instance.getOnThroughputTab())
                {
                        if(radioValueInt.intValue() == 1)
                        {
                            instance.setRacRateType("statPerTran");
                        }
                }
                else if(instance.getOnIOTab())
                {
                    instance.setRacIOType(radioValueFromTable);
                }

            }
            request.setAttribute("perfTabPosition",
                RacDB.getPerfTabPosition(currentTabSelection));
            request.setAttribute("perfRadioButtonPosition",
                RacDB.getRadioButtonPosition(currentTabSelection));

            // Tab names and click handlers come from RacDB static helpers with false as the second
            // argument, and no radio button label key is set.
            sess.setAttribute("perfTabNamesKey", RacDB.getTabNames(instance.getLocale(), false));
            sess.setAttribute("perfTabOnClicksKey", RacDB.getTabOnClicks(false));
            sess.setAttribute("perfRadioButtonsNamesKey", RacDB.getRadioButtonNames(currentTabSelection, instance.getLocale()));
            sess.setAttribute("perfRadioButtonOnClicksKey", RacDB.getRadioButtonOnClicks());

            request.setAttribute("customizeDest",
                request.getContextPath() + "/console/rac/racCustPerfPage?event=doLoad" +
                getTargetInfoForLink(pageInfo));

        } catch (Exception e) {
            s_log.error(e, e);
        }
    }

    /**
     * Builds or fetches the RacDB bean for the request's target and type. A new bean is
     * initialised for page 2 on the target connection in DB-admin-only mode, otherwise on the
     * repository connection. It is then stored in the session and cache. A cached bean just gets
     * fresh credentials.
     */
    protected Object getBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();

        // The TNS descriptor comes from the security context's login bean for this target; with no
        // session or login bean it stays an empty string.
        String tnsAddress = "";
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");

        int pagenum = 2;

        if (session != null)
        {

            EMSecurityContext sm = EMSecurityContext.getSecurityContext();
            DBMetaConnection loginBean =
                (DBMetaConnection) sm.getTargetConnection(targetName, targetType);

            if (loginBean != null)
            {
              tnsAddress = loginBean.getDescriptor();
            }
        }

        EMConnection conn = null;
        // The connection choice follows the static RacDB.m_isDBAdminOnly flag, which
        // getDefaultPage sets on each performance-page request.
        if (RacDB.m_isDBAdminOnly)
        {
            conn = getEMConnection(pageInfo);
        }
        else
        {
            conn = getRepConnection(pageInfo);
        }

        RacDB object = (RacDB) getCachedObject(pageInfo, getCacheName(pageInfo));

        if (object == null)
        {
            // Target and type go into the session when a new bean is built, so later code can find
            // them without request parameters.
            if (session != null)
            {
                session.setAttribute("target", targetName);
                session.setAttribute("type", targetType);
            }
            try
            {
                if (RacDB.m_isDBAdminOnly)
                {
                    object =
                            ((RacDB) getBeanClass(pageInfo).newInstance());
                    setBeanProperties(pageInfo, object);
                    object.init(conn, pagenum, true);

                }
                else
                {
                    object =
                            ((RacDB) getBeanClass(pageInfo).newInstance());
                    setBeanProperties(pageInfo, object);
                    object.init(conn, pagenum, true);
                    // On the repository path, databases older than 10gR2 load their host list. It
                    // is kept in m_hosts, which later enables the customize option, and set as the
                    // bean's selected instances.
                    if (!object.getInstanceVersion_gte10gR2())
                    {

						m_hosts = RacTargetUtil.getHost4Comps(pageInfo,
								object.getTargetName(), "rac_database");
						object.setSelInsts(m_hosts);
				     }
				}
			} catch (Exception e)
                {
                    RacTargetUtil.logStackTrace(s_log,
                                                "ERROR in RacSitemapController.getBean(): " +
                                                e.toString(), e);
                }
                // A failed init still leaves the created object, so it is stored and has prefs
                // applied. Only a failure before creation leaves object null.
                if (object != null)
                {
                    session.setAttribute(getDefaultBeanName(pageInfo), object);
                    object.setTnsAddress(tnsAddress);
                }
                setupPerfPagePrefs(pageInfo, object);

            }
            else
            {

                // A cached bean returns here with refreshed credentials; its context path and
                // cache entry are left as they were.
                if (object != null)
                {
                    setCredentials(pageInfo, object);
                    return object;
                }
                try
                {
                    setCredentials(pageInfo, object);
                    object.init(conn, pagenum, false);
                } catch (Exception e)
                {
                    RacTargetUtil.logStackTrace(s_log,
                                                "ERROR in RacSitemapController.setRequestAttributes(): " +
                                                e.toString(), e);
                }

            }



        // Every newly built bean gets the request's context path and is cached under
        // getCacheName's key, so getDatabaseBean finds it next time.
        if (object != null)
            {
                object.setContextPath(request.getContextPath());
                setCachedObject(pageInfo, getCacheName(pageInfo), object);
            }


        return object;
    }


    /**
     * Breadcrumb links. In enterprise mode they start with the cluster and database target links;
     * otherwise with the tabs and a database link. In both cases the path ends with a
     * "RAC_DATABASE: <target>" link to this sitemap carrying the request's target and type.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        RacDB s = (RacDB) getDatabaseBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        Vector links = new Vector();
        if (EMServletUtil.isEnterpriseMode())
        {
            String clusterName = s.getClusterTargetName();
            // When the bean has no cluster target name, the ClusterName property of the database
            // target is used instead.
            if (clusterName == null)
            {
                clusterName = RacTargetUtil.getPropValue(pageInfo, s.getTargetName(), s.getTargetType(), "ClusterName");
            }
            RacLinkFactory.addTargetLinks(pageInfo.getServletContext(), pageInfo.getServletRequest(), clusterName, s.getTargetName(), links);
        }
        else
        {

            RacLinkFactory.addTabsInfo(pageInfo.getServletContext(), pageInfo.getServletRequest(), null, links);

            ResourceBundle rb =
                ResourceBundle.getBundle(RacCommonMsg.class.getName(),
                                         request.getLocale());

            Link tmpLink = new Link();
            tmpLink.setName(rb.getString("RAC_DATABASE") + ": " +
                            s.getTargetName());
            tmpLink.setText(rb.getString("RAC_DATABASE") + ": " +
                            s.getTargetName());

            String mapURL = request.getContextPath() + "/console/rac/racSitemap";
            mapURL = ParamUtil.appendParams(mapURL, "target,type", request);
            tmpLink.setDestination(mapURL);
            links.addElement(tmpLink);
        }
        String event = request.getParameter("event");
        ResourceBundle rb =
            ResourceBundle.getBundle(RacCommonMsg.class.getName(),
                                     request.getLocale());

        // This final link is added in both modes, so the current database is always the last
        // element of the path.
        Link tmpLink = new Link();
        tmpLink.setName(rb.getString("RAC_DATABASE") + ": " +
                        s.getTargetName());
        tmpLink.setText(rb.getString("RAC_DATABASE") + ": " + s.getTargetName());

        String mapURL =
            request.getContextPath() + "/console/rac/racSitemap";
        mapURL = ParamUtil.appendParams(mapURL, "target,type", request);
        tmpLink.setDestination(mapURL);
        links.addElement(tmpLink);

        Link[] path = new Link[links.size()];
        links.copyInto(path);

        return path;
    }


    /**
     * Form submission only makes sure the bean can be obtained; null means no bean and an empty
     * table means success with nothing to report.
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        Object bean = getBean(pageInfo);
        if (bean == null)
            return null;

        HttpServletRequest request = pageInfo.getServletRequest();
        return new Hashtable();
    }


    /**
     * Every page served by this controller needs a logged-in user.
     */
    public boolean isLoginRequired(PageInfo pageInfo)
    {
        return true;
    }


    /**
     * The header text comes from the RacDB bean, which getDatabaseBean builds if it is not cached.
     */
    public String getPageHeader(PageInfo pageInfo)
    {
        RacDB racDB = (RacDB) getDatabaseBean(pageInfo);
        return racDB.getHeader();
    }

    /**
     * Shared log4j category for the cluster database UI; debug output in this class is guarded by
     * isDebugEnabled.
     */
    private static Category s_log = Category.getInstance("db.rac");


    private static String[] SYSTAT_BLOCKS =
    { "physical reads", "session logical reads", "physical writes",
      "physical reads direct", "physical writes direct" };
    public static String[] SYSTAT_COUNTS =
    { "logons cumulative", "user commits", "parse count (hard)",
      "parse count (total)", "user calls", "execute count" };
    public static String[] SYSTAT_SESSIONS =
    { "Active Sessions", "Inactive Sessions", "All Sessions" };

    /**
     * Host list loaded by getBean for pre-10gR2 databases in repository mode; non-null enables the
     * customize option in setRequestAttributes.
     */
    private Vector m_hosts;

    /**
     * One day in milliseconds
     */
    private static final long MILLI_1_DAY = 24 * 60 * 60 * 1000;
    protected static final String LEGEND_KEY = "rac_legend_key";

    /**
     * Dispatches page events. The background performance thread is started on the first event this
     * controller instance sees. fixedDate, customize, switchRacDB, flex, scroll, slider and date
     * events are handled here; anything else goes to the superclass, after a wait metric fetch for
     * pre-11.2 databases.
     */
    protected String onEvent(String event, PageInfo pageInfo) throws
        ServletException, IOException
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        String pagenum = "2";
        String target = request.getParameter("target");
        String type = request.getParameter("type");

        // The flag is per controller instance and is never reset, so RacDBInitializer gets only
        // the first event's target and type.
        if (!racPerfThreadStarted)
        {
            RacDBInitializer.startPerformanceThread(request, target, type);
            racPerfThreadStarted = true;
        }

        if (event.equals("fixedDate"))
        {
            return onRacFixedDate(pageInfo);
        }

        if (event.equals("customize"))
        {
            return onCustomize(pageInfo);
        }

        // Switching databases: the choice "Cluster" forwards to the cluster sitemap for the
        // current bean's cluster. Any other non-null choice forwards to that database's sitemap,
        // or its home page when pageNum is not "2". A missing choice renders the default page.
        if (event.equals("switchRacDB"))
        {
            target = request.getParameter("racdbChoice");
            String pageNum = request.getParameter("pageNum");

            if(pageNum == null)
            {
                pageNum=SitemapConstants.HOME_STR;
            }

            // The cluster name comes from the bean of the database being left, so it must be
            // loaded first.
            if (target!=null && target.equals("Cluster"))
            {
                RacDB s = (RacDB) getDatabaseBean(pageInfo);
                Hashtable params = new Hashtable();
                    params.put("target", s.getClusterName());
                    params.put("type", "cluster");
                params.put("event", "doLoad");
                params.put("pageNum",pageNum);
                    String forwardURL = URLUtil.getURL(
                                        request.getContextPath() + "/console/rac/cluster/racClusterSitemap",
                                        params);
                    setPageForward(pageInfo, new PageForward(forwardURL, true));

                return null;
            }
            else if (target != null)
            {

                Hashtable params = new Hashtable();
                params.put("target", target);
                params.put("type", "rac_database");
                params.put("event", "doLoad");
                params.put("pageNum",pageNum);
                String forwardURL = URLUtil.getURL(
                                    request.getContextPath() + "/console/rac/racSitemap",
                                    params);
                // Only the performance page (pageNum "2") keeps the user on the sitemap; other
                // pages, including the HOME_STR default, go to the database home page.
                if ( !"2".equals(pageNum) )
                {
                    forwardURL = RacLinkingUtil.getHomepageURL(request, target, "rac_database");
                }

                setPageForward(pageInfo, new PageForward(forwardURL, true));

                return null;
            }
            else

            {
                return getDefaultPage(pageInfo);
            }

        }
        // set perf page selection when the user clicks on the different secondary tabs in perf home
        else if("flexEvent".equals(event))
        {
            // The flex key "racDBBean@@<target>" holds the bean for SVG chart requests. When
            // getDatabaseBean returns nothing, the session copy is used, then preferences are
            // re-applied and it is stored again.
            String flexKey = "racDBBean@@" + request.getParameter("target");
            HttpSession session = request.getSession(true);
            RacDB s = (RacDB)getDatabaseBean(pageInfo);
            if(s == null)
            {
            s = (RacDB)session.getAttribute(flexKey);
            }

            //rateType = 0 ==> statPerSec
            //rateType = 1 ==> statPerTrans
            //Use default parameter, don't set "rateType" here
            setupPerfPagePrefs(pageInfo, s);

            // No-cache headers keep the browser from reusing an earlier response for this
            // secondary-tab request.
            session.setAttribute(flexKey, s);
            setNoCachingOnResponse(pageInfo);
            return null;
        }
        else if( event.equals("flexHistEvent" ) )
        {
            // Historical counterpart of flexEvent, using "historicalBean@@<target>" and
            // setupPerfPagePrefsHistorical.
            String flexKey = "historicalBean@@" + request.getParameter("target");
            RacHistPerfPageBean bean =  getHistoricalBean(pageInfo);
            HttpSession session = request.getSession(true);
            if(bean==null)
            {
                bean =  (RacHistPerfPageBean)session.getAttribute(flexKey);
            }

            //rateType = 0 ==> statPerSec
            //rateType = 1 ==> statPerTrans
            //Use default parameter, don't set "rateType" here
            setupPerfPagePrefsHistorical(pageInfo, bean);
            session.setAttribute(flexKey, bean);
            setNoCachingOnResponse(pageInfo);
            return null;

       }
       else if(event.equals("scrollChart") ) {
            // The scroll, slider and date events change the waits chart slider and then return
            // getDefaultPage, so the same page is rebuilt with the new range.
            return onScrollChartEvent( pageInfo );
       }
       else if( event.equals( "sliderChanged" ) ) {
            return onSliderChangedEvent( pageInfo );
       }
       else if( event.equals("gotoSelectedDate" ) ) {
            return onGotoSelectedDateEvent( pageInfo );
       }

       // check target version; fetch metric only for versions below 11.2
        RacDB s = (RacDB) getDatabaseBean(pageInfo);
        // Below 11.2 the RAC_WAIT metric history is requested before the default event handling. A
        // failure is only logged.
        if ( s!= null && !s.getInstanceVersion_gte112() ) {
          // get the metric; the result is discarded
          try {
            DBUtil.getMetricHistory(request, target, type, "RAC_WAIT", null);
          } catch (Exception e ) {
            RacTargetUtil.logStackTrace( s_log,"RacSitemapController :onEvent RAC_WAIT Metric call",e );
          }
        }
        // All other events, including doLoad, are handled by the superclass.
        return super.onEvent(event, pageInfo);
    }


    /**
     * Builds "&target=<encoded>&type=<encoded>" only when both are present, otherwise an empty
     * string. In standalone mode a non-empty instanceVersion parameter is appended without
     * encoding, e.g. "&target=db1&type=rac_database&instanceVersion=<value>".
     */
    private String getTargetInfoForLink(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String targetInfo = "";
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        if (target != null && type != null) {
           targetInfo =
                   "&target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);
        }

        if (isStandaloneMode(pageInfo))
        {
            String version = request.getParameter("instanceVersion");
            if (version != null && !version.equals(""))
            {
                return targetInfo + "&instanceVersion=" + version;
            }
        }
        return targetInfo;
    }

    /**
     * Standalone means the session attribute db.adm.ConsoleMode equals "dbStandalone"; a missing
     * attribute counts as not standalone. getSession(true) creates a session if there is none.
     */
    private boolean isStandaloneMode(PageInfo pageInfo)
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       HttpSession session = request.getSession(true);
       String mode = (String) session.getAttribute("db.adm.ConsoleMode");

       if (mode != null && mode.equals("dbStandalone"))
       {
           return true;
       }
       return false;
   }

   /**
    * Customize action
    * Go to the Customize Performance Page wizard.
    *
    * @param pageInfo  page information; contains servlet, request, and response
    * @return null; the request is forwarded to the customize page
    */
   protected String onCustomize(PageInfo pageInfo)
   {
       HttpServletRequest request = pageInfo.getServletRequest();

       // The customize drill-down goes to a fixed absolute path, with target and type taken from
       // the bean rather than the request.
       String forwardURL = "/em/console/rac/racPerfDetails";
       RacDB s = (RacDB) getDatabaseBean(pageInfo);

       String target = s.getTargetName();
       String type = s.getTargetType();

       HashMap props = new HashMap();
       props.put("target", target);
       props.put("type", type);
       props.put("drillDown", "customize");
       forwardURL = URLUtil.getURL(forwardURL, props);

       setPageForward(pageInfo, new PageForward(forwardURL, true));

       return null;

   }

   /**
    * Uses the shareable key, so this page's compartment key is the one getShareableCompartmentKey
    * provides.
    */
   protected String getCompartmentKey(PageInfo pageInfo)
     {
         return getShareableCompartmentKey(pageInfo);
     }

  /**
   * Compares the instance count and names reported through the chart data source with the
   * repository's members. Any mismatch makes setConfigureStatus show a warning with a
   * configuration link. Errors are logged and never reach the page.
   */
  private void checkConfigure(PageInfo pageInfo,RacChartDataSource dds,RacDB s)
  {
    try
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // Reset first so that the page sees "false" unless a mismatch below sets "true".
      request.setAttribute("needConfigure",new String("false"));

      long tt = System.currentTimeMillis();
      // A count of 0 means the database count could not be read, so the check stops without
      // flagging anything.
      int instNumFromDB = dds.getTotalInsts(null);
      if(instNumFromDB == 0)
        return;
      //there is some problem in getting instance from db, just return

      if(s.isServiceCentric())
        return ;
      //if RAC DB is service centric, that means the instance name maybe changed frequently, do not
      //detect the configuration in this case



      Vector instsFromRep = ClusterUtil.getMembers(pageInfo, s.getTargetName(),s.getTargetType());
      //get instance from repository,not from db

      if(instsFromRep == null || instsFromRep.size() != instNumFromDB)
      {
        // A missing repository list and a count mismatch both flag the database. Only the log text
        // differs.
        if(instsFromRep != null)
          s_log.info("** RAC DB " + s.getTargetName() + " is misconfigured."
            + "Instance number from database is " + instNumFromDB + "Instance number from repository is "
            + instsFromRep.size());
        else
        {
          s_log.info("** RAC DB " + s.getTargetName() + " is misconfigured."
            + "Instance number from database is " + instNumFromDB + "Couldn't get Instance number from repository");
        }
        setConfigureStatus(pageInfo,s.getTargetName(), s.getTargetType(),true);
      }

      // With equal counts, every repository member is mapped to its instance name and must appear
      // among the database's names. Example: repository names inst1 and inst2 against database
      // names inst1 and inst3 flag inst2.
      if(instsFromRep != null && instsFromRep.size() == instNumFromDB)
      {
        //The instance number is the same from repository and db
        //then check the instance name from the DB to see if there exists one in repository
        //but not in DB
        Hashtable instTableFromDB = null;
        if(dds != null && dds.getInstsInfo() != null)
          instTableFromDB = dds.getInstsInfo().getInstNameTable();
        // The name check runs only when the database name table has as many entries as the
        // repository list; otherwise the equal-count case is accepted without comparing names.
        if(instTableFromDB != null && instTableFromDB.size() == instsFromRep.size())
        {
          for(int i=0; i<instsFromRep.size();i++)
          {
            // A member whose instance name cannot be resolved is skipped rather than counted as a
            // mismatch.
            String inst = RacDatabaseUtil.getRacInstName(pageInfo.getServletContext(),pageInfo.getServletRequest(),(String)instsFromRep.get(i), "oracle_database");
            if(inst == null)
              continue;
            if(!instTableFromDB.containsValue(inst))
            {
              //misconfigured
              s_log.info("** RAC DB " + s.getTargetName() + " is misconfigured."
               + "Instance number from database and instance number from repository is the same and is "
               + instNumFromDB
               + " Instance " + inst + " from " + instsFromRep.get(i) + " is not in DB");
               setConfigureStatus(pageInfo,s.getTargetName(), s.getTargetType(),true);
            }
          }
        }
      }


      // Logs how many milliseconds the check took, measured with System.currentTimeMillis.
      s_log.info("Detecting the configuration information takes:"
        + (System.currentTimeMillis() - tt));

    }
    catch  (Exception e)
    {
      RacTargetUtil.logStackTrace(s_log,
                                  "Exception in RacSitemapController.checkConfigure: "+e.toString(),
                                  e);
    }
  }

  /**
   * Shows the misconfiguration warning only when needConfigure is true; false does nothing, so it
   * never clears a message. Repeated calls rebuild and replace msgBox and msgUrls.
   */
  private void setConfigureStatus(PageInfo pageInfo, String targetName, String targetType,boolean needConfigure)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(),request);

    if(needConfigure)
    {
        request.setAttribute("needConfigure",new String("true"));
        String msgType = "warning";
        String msgTitle = racrb.getString("CONFIG_TITLE");
        String msgText = racrb.getString("CONFIG_MSG");

        // setMessage builds the warning table, and the CONFIG_LINK text is added as a key with an
        // empty value. msgUrls maps the same text to the target's configuration edit page, so the
        // page can render it as a link.
        Hashtable errors = setMessage(request, msgType,msgTitle, msgText);
        errors.put(racrb.getString("CONFIG_LINK"),"");
        request.setAttribute("msgBox",errors);

        Hashtable errUrls=new Hashtable();

        Hashtable params = new Hashtable();
        params.put("target", targetName);
        params.put("type",targetType);
        params.put("mode", "edit");
        // returnUrl holds the current query string, so leaving the configuration page can return
        // to the same performance view.
        params.put("returnUrl", "rac/racSitemap?" + request.getQueryString());

        errUrls.put(racrb.getString("CONFIG_LINK"),
            URLUtil.getURL(request.getContextPath() + "/console/database/config",params));

        request.setAttribute("msgUrls",errUrls);

    }
  }

  /**
   * Builds the summary block as three label and value rows: current status linked to the home
   * page, the member row with the bean's per-state instance counts, and the cluster name linked to
   * the cluster page with pageNum forced to "5".
   */
  protected UINode getSummaryUINode(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    pageInfo.getServletContext();
    RacDB s = (RacDB)getDatabaseBean(pageInfo);
    String targetName = s.getTargetName();
    String targetType = s.getTargetType();
    String refreshDest = RacLinkingUtil.getHomepageURL(request, targetName, targetType);
    ResourceBundle rb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

    LabeledFieldLayoutBean lfLayout = new LabeledFieldLayoutBean();

    StyledTextBean statusText = new StyledTextBean(rb.getString("CURRENT_STATUS"),
                                             "OraInstructionText");
    RowLayoutBean statusRow = RacTargetUtil.getOneRow(request, targetName, targetType,
      s.getTrafficStatusStr(), refreshDest);

    lfLayout.addIndexedChild(statusText);
    lfLayout.addIndexedChild(statusRow);

    StyledTextBean instancesText = new StyledTextBean(rb.getString("UP_INSTANCES"),
                                             "OraInstructionText");
    RowLayoutBean instancesRow = RacTargetUtil.getMembersRow(pageInfo, targetName, targetType,
      refreshDest,  s.getTotalInstanceCount(),s.getUpInstCount(),
      s.getDownInstCount(),
      s.getErrorInstCount(),
      s.getUnreachableInstCount(), s.getBlackoutInstCount(),
      s.getAgentDownInstCount(),
      s.getUnknownInstCount());


    lfLayout.addIndexedChild(instancesText);
    lfLayout.addIndexedChild(instancesRow);

    StyledTextBean clusterText = new StyledTextBean(rb.getString("CLUSTER_TYPE"),
                                             "OraInstructionText");

    String clusterUrl = s.getClusterDest();
    HashMap props = new HashMap();
    props.put("pageNum", "5");
    clusterUrl = RacTargetUtil.replaceUrl(clusterUrl, props);
    RowLayoutBean clusterRow = RacTargetUtil.getOneRow(request, s.getClusterName(),
          "cluster", s.getClusterName(),
          clusterUrl);

    lfLayout.addIndexedChild(clusterText);
    lfLayout.addIndexedChild(clusterRow);
    return lfLayout;
  }


   /**
    * Cache key is "<type>:<target>:racDBBean", e.g. "rac_database:db1:racDBBean". Request
    * parameters are read first and request attributes are the fallback. With either missing, the
    * key is just "racDBBean", shared by all targets in that scope.
    */
   protected String getCacheName(PageInfo pageInfo)
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       String target = request.getParameter("target");
       if (target == null) {  // fall back to the request attribute
           target = (String) request.getAttribute("target");
       }
       String type = request.getParameter("type");
       if (type == null) {  // fall back to the request attribute
           type = (String) request.getAttribute("type");
       }
       if (target != null && type != null)
           return type + ":" + target + ":" + getDefaultBeanName(pageInfo);

       return getDefaultBeanName(pageInfo);
   }


    /**
     * Lazily builds the historical bean and caches it under "historicBean". It is linked to the
     * RacDB bean, whose preferences are applied first so the tab and rate type copied over are
     * current. Creation errors are logged.
     */
    protected RacHistPerfPageBean getHistoricalBean(PageInfo pageInfo) {
        RacHistPerfPageBean bean;
        bean = (RacHistPerfPageBean)getCachedObject(pageInfo, getHistoricalBeanName());
        if (bean==null) {
            try {
                bean = (RacHistPerfPageBean)(RacHistPerfPageBean.class).newInstance();
                setBeanProperties(pageInfo, bean);
                // SVG use and repository mode are set before init; repository mode is on whenever
                // the console is not standalone.
                bean.setUseSVG(usingSVG(pageInfo));
                bean.setRepositoryMode(!isStandaloneMode(pageInfo));
                bean.init(getEMConnection(pageInfo));
                bean.setRacDBBean((RacDB)(getDatabaseBean(pageInfo)));

                RacDB racBean = (RacDB)(getDatabaseBean(pageInfo));
                // Rate type is copied only on throughput and IO, the tabs where it has a meaning.
                setupPerfPagePrefs(pageInfo, racBean);
                bean.setTabSelection(racBean.getTabSelection());
                if (bean.getOnThroughputTab() || bean.getOnIOTab()) {
                    bean.setRateType(racBean.getRateType());
                }

                ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
                bean.setConnectionService(connSrv);
                setCachedObject(pageInfo, getHistoricalBeanName(), bean);
            } catch (Exception e) {
                s_log.error(e, e);
            }
        }
        // The SVG flag is refreshed on every call because the same cached bean can serve requests
        // in either rendering mode.
        bean.setUseSVG(usingSVG(pageInfo));
        return bean;
    }


    /**
     * Lazily builds the waits bean with the client locale and default time range, initialises it
     * on the target connection, and caches it under "waitsBean". Failures are logged and nothing
     * is cached.
     */
    protected RacBaseWaitsBean getWaitsBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        RacBaseWaitsBean bean = (RacBaseWaitsBean)getCachedObject(pageInfo, getWaitsBeanName());
        if (bean == null) {
            try {
                bean = (RacBaseWaitsBean) RacBaseWaitsBean.class.newInstance();
                bean.setLocale(NLSUtil.getClientLocale(request));
                setBeanProperties(pageInfo, bean);
                bean.setDefaultTimeRange( 5, 7 );
                bean.init(getEMConnection(pageInfo));
                setCachedObject(pageInfo, getWaitsBeanName(), bean);
            } catch (Exception e) {
                s_log.error(e, e);
            }
        }
        return bean;
    }

    /**
     * Loads historical data into the bean. The time interval is validated, and fewer than 3
     * snapshots mark it invalid. The tab and rate type are set before doGetData so the query
     * matches the current view. Each failure becomes a message on the request, except a shut-down
     * instance, which is ignored.
     */
    private void setupHistPerfPageBean(PageInfo pageInfo,
                                       RacHistPerfPageBean historicalBean,
                                       RacDB racBean) {

        HttpServletRequest request = pageInfo.getServletRequest();

        try {

            historicalBean.setPageInfo(pageInfo);

            historicalBean.validateTimeInterval();
            // Example: an interval containing only 2 snapshots sets the bean invalid and shows
            // INTERVAL_INVALID_SNAP_NUM through the InvalidIntervalException handler below.
            if (historicalBean.getInstance().getSnapshotTimestamps( historicalBean.getTimeInterval().getInterval()).length < 3)  {
                historicalBean.setIntervalValid(false);
                throw new InvalidIntervalException();
            }
            historicalBean.setTabSelection(racBean.getTabSelection());
            setHistoricalRateType(pageInfo, historicalBean);
            historicalBean.doGetData();
        }

        catch ( SQLException e ){

            // SQL errors are shown as a warning with the driver message appended in parentheses. A
            // missing instance is shown as an error with NO_STATSPACK_FOUND.
            ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            putErrorOnRequest( request, "warning", dbrb.getString("DB_ERROR") + " (" + e.getMessage() + ")");

        }
        catch ( InvalidIntervalException e ){

            ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
            putErrorOnRequest( request, "warning",
                                        dbrb.getString("INTERVAL_INVALID_SNAP_NUM"));

        }
        catch ( NoSuchInstanceException e ) {

            ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
            putErrorOnRequest( request, "error",
                                        dbrb.getString("NO_STATSPACK_FOUND") + " (" + e.getMessage() + ")");

        }

        catch ( InstanceShutdownException e ) {}
        catch ( Exception e ){
            s_log.error(e, e);
        }

    }


    /**
     * Maps the request's rateType, or the RacDB bean's stored type, onto the historical bean.
     * Throughput accepts "0" or "1" and also sets the unit label and the statPerSec or statPerTran
     * value on RacDB. IO accepts "0", "1" or "2". Any other value becomes "0".
     */
    private void setHistoricalRateType(PageInfo pageInfo, RacHistPerfPageBean historicalBean)
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        RacDB racBean = (RacDB)(getDatabaseBean(pageInfo));
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

        if (historicalBean.getOnThroughputTab()) {
            String rateType = request.getParameter("rateType");
            if(rateType == null)
                rateType = String.valueOf(racBean.getRateType());
            if(rateType == null)
                rateType = String.valueOf(0);
            // Example: rateType "7" on throughput becomes "0", giving per-second units and rate
            // type 0.
            if(!rateType.equals("0") && !rateType.equals("1"))
                rateType = String.valueOf(0);
            if(rateType.equals(String.valueOf(0)))
            {
                request.setAttribute("throughputUnit", rb.getString("SP_PER_SECOND"));
                racBean.setRacRateType("statPerSec");
                historicalBean.setRateType(0);
            }
            else
            {
                request.setAttribute("throughputUnit", rb.getString("SP_PER_TRANSACTION"));
                racBean.setRacRateType("statPerTran");
                historicalBean.setRateType(1);
            }
        } else if(historicalBean.getOnIOTab()) {
                String rateType = request.getParameter("rateType");
                if (rateType == null)
                    rateType = String.valueOf(racBean.getRateType());
                if (rateType == null)
                    rateType = String.valueOf(0);
                if (!rateType.equals("0") && !rateType.equals("1") &&
                    !rateType.equals("2"))
                    rateType = String.valueOf(0);
                racBean.setRacIOType(rateType);
                // parseInt cannot fail here because the value was already limited to "0" to "2";
                // the default of 0 is only a safeguard.
                historicalBean.setRateType(parseInt(rateType,0));

        }
    }


    /**
     * Prepares the waits bean's time interval and fetches its data. The interval is set only the
     * first time, from the requested detail interval if there is one. The data is checked for at
     * least 3 snapshots before doGetData, and errors are handled like in setupHistPerfPageBean.
     */
    private void setRacBaseWaitsBean(PageInfo pageInfo,
                                     RacBaseWaitsBean waitsBean) {

        HttpServletRequest request = pageInfo.getServletRequest();
        TimeInterval timeInterval = waitsBean.getTimeInterval();

        if (timeInterval==null) {
            // This is the first time
            Interval interval = getIntervalFromRequest(pageInfo);
            // No requested interval: the default window from TimeInterval with argument 2 in the
            // instance time zone and client locale.
            if (interval==null) {     // no detail interval requested

                timeInterval = new TimeInterval( waitsBean.
                                                    getInstance().
                                                    getInstanceTimeZone(),
                                                NLSUtil.getClientLocale(request),
                                                2 );
            } else {
                timeInterval = new TimeInterval( waitsBean.
                                                    getInstance().
                                                    getInstanceTimeZone(),
                                                NLSUtil.getClientLocale(request),
                                                2 );
                // If the default window does not contain the requested interval, a window from one
                // day before to six days after its start is used. Example: start T gives T minus
                // 86,400,000 ms to T plus 518,400,000 ms, seven days in all.
                if (!timeInterval.getInterval().includes(interval)) {
                    timeInterval = new TimeInterval( NLSUtil.getClientLocale(request),
                                                     new Timestamp(interval.getStartTime().getTime()-MILLI_1_DAY),
                                                     new Timestamp(interval.getStartTime().getTime()+MILLI_1_DAY*6) );
                }
                // The slider is set to the requested interval's exact start and end, so that range
                // is preselected.
                BaseWaitsAreaChart chart =
                    waitsBean.getWaitsChart();
                chart.setSliderStartTime(new Long(interval
                    .getStartTime().getTime()));
                chart.setSliderEndTime(new Long(interval
                    .getEndTime().getTime()));
            }
            waitsBean.setTimeInterval(timeInterval);
        }
        try {

            // Runs on every call, not only the first, so a waits bean restored from the cache is
            // revalidated against the current snapshots.
            waitsBean.validateTimeInterval();
            if (waitsBean.getInstance().getSnapshotTimestamps( timeInterval.getInterval() ).length < 3 ) {
                waitsBean.setIntervalValid(false);
                throw new InvalidIntervalException();
            }
                waitsBean.doGetData();

        }
        catch( SQLException e ) {

            ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            putErrorOnRequest(request, "warning", dbrb.getString("DB_ERROR") + " (" + e.getMessage() + ")");

        }
        catch( InvalidIntervalException e ) {

            ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
            putErrorOnRequest(request, "warning",
                                dbrb.getString("INTERVAL_INVALID_SNAP_NUM"));

        }
        catch( NoSuchInstanceException e ) {

                ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
                putErrorOnRequest(request, "error",
                                   dbrb.getString("NO_STATSPACK_FOUND") + " (" + e.getMessage() + ")");
        }
        catch( InstanceShutdownException e ) {}
        catch( Exception e ){
            s_log.error(e, e);
        }
    }


   /**
    * Builds the historical view. The waits bean is linked into the historical bean, and a fresh
    * chart data source is attached to RacDB. The waits interval is prepared next, then the
    * historical interval is taken from the slider or the waits range, and the historical data is
    * loaded. The slider range and chart headers are then published.
    */
   private void setViewDataHistoricalAttributes(PageInfo pageInfo) {

	    HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
	    RacHistPerfPageBean historicalBean = getHistoricalBean(pageInfo);
	    RacBaseWaitsBean waitsBean = getWaitsBean(pageInfo);
        // The historical bean keeps a direct reference to the waits bean, so both work on the same
        // waits data.
        historicalBean.m_baseWaitsBean = waitsBean; 
	    BaseWaitsAreaChart waitsChart = waitsBean.getWaitsChart();
	    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(),request);
	    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

        RacDB racBean = (RacDB)(getDatabaseBean(pageInfo));
		RacChartDataSource racChartDS = new RacChartDataSource
				(
						(racBean.getTargetName()),
						(racBean.getTargetType()),
						pageInfo
				);

        racChartDS.setLocale(NLSUtil.getClientLocale(request));
        racBean.setRacChartDataSource(racChartDS);

		// Attributes used by the historical page: the external legend, both beans under their
		// cache names, and a customize link that returns to HIST_CUST.
		request.setAttribute("legendVisible", "external");
		request.setAttribute(getHistoricalBeanName(), historicalBean);
	    request.setAttribute(getWaitsBeanName(),      waitsBean );

		// Set up the dests for refreshing the console according to the
		    // selected option, and for the customize page.
		request.setAttribute("customizeDest",
					  new StringBuilder().append(EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()))
					.append("/rac/racCustPerfPage?event=doLoad")
					.append(getTargetInfoForLink(pageInfo))
					.append("&refreshChoice=")
					.append("HIST_CUST")
					.toString()
					);

        setupMonitoringLinks(pageInfo,racBean,null);
        request.setAttribute("showTopActivityLinks", "false");

        // The waits interval must exist before the slider or its begin and end dates are read
        // below.
        setRacBaseWaitsBean(pageInfo, waitsBean);

        // make calendar visible by default
        waitsChart.setSliderAvailable( true );

        // A slider selection sets the detail interval through _setDetailIntervalFromSlider;
        // otherwise the historical bean takes the whole waits interval.
        if( waitsChart.getSliderLeft() != null ){


            _setDetailIntervalFromSlider( waitsChart, historicalBean );

        } else {
            historicalBean.setTimeInterval(
                waitsBean.getTimeInterval() );
        }

            // The interval bounds are stored on RacDB as millisecond strings, the same form
            // onSliderChangedEvent stores from the startLong and endLong parameters.
            Date startInterval = historicalBean.getTimeInterval().getBeginInterval();
            Date endInterval = historicalBean.getTimeInterval().getEndInterval();
            racBean.setStartLong(String.valueOf(startInterval.getTime()));
            racBean.setEndLong(String.valueOf(endInterval.getTime()));
    		setupHistPerfPageBean(pageInfo, historicalBean, racBean);

        /* this must be invoked after time interval has been received or intialized */
        if( waitsBean.getBeginDate()==null || waitsBean.getEndDate()==null )
            waitsBean.checkBeginEndDates();

        // With a complete slider selection the page gets the fixed values "10800" and "8" and the
        // slider bounds as dates. Otherwise it gets the waits bean's begin and end dates with 1
        // band.
        if(waitsChart.getSliderLeft()!=null && waitsChart.getSliderRight()!=null)
        {
            request.setAttribute("intervalTimeSec", "10800");
            request.setAttribute("numBandsSelected", "8");
            request.setAttribute("selectedMinDate", new Date(((Long)waitsChart.getSliderLeft()).longValue()));
            request.setAttribute("selectedMaxDate", new Date(((Long)waitsChart.getSliderRight()).longValue()));
        }
        else
        {
        	Date beginDate = waitsBean.getBeginDate();
        	Date endDate = waitsBean.getEndDate();
        	request.setAttribute("selectedMinDate", beginDate);
        	request.setAttribute("selectedMaxDate", endDate);

            // calculate interval length in sec (in case datasource is used as pagable one)
            if( endDate != null && beginDate != null ) {
                // Interval length in seconds, e.g. 86,400,000 ms between begin and end gives
                // "86400". It is set only when positive, so equal or reversed dates leave
                // intervalTimeSec unset.
                long interval = endDate.getTime() - beginDate.getTime();
                if( interval > 0 ) {
                    request.setAttribute("intervalTimeSec", Long.toString(interval/1000));
                }
            }

        	request.setAttribute("numBandsSelected", Integer.toString(1));
        }
		// Set up headers and titles
		if ( racBean.getInstanceVersion_gte11() ) {
			request.setAttribute("clusterHostLoadAverageHeader", racrb.getString("HOSTS_LOAD_AVERAGE_CPU_CORE"));
		} else {
			request.setAttribute("clusterHostLoadAverageHeader", racrb.getString("HOSTS_LOAD_AVERAGE_R2"));
		}
		// The y-axis label depends on whether the historical data reports load; otherwise values
		// are shown as a percentage.
		request.setAttribute("clusterHostLoadAverageYAxisLabel", (historicalBean.hasLoad()? rb.getString("RUNNABLE_PROCESSES"): rb.getString("PERCENT")));
		request.setAttribute("globalCacheLatencyHeader", racrb.getString("TIME_HEADER"));
		request.setAttribute("globalCacheLatencyYAxisLabel", racrb.getString("MS_UNIT"));
		request.setAttribute("averageActiveSessionsHeader", rb.getString("AVERAGE_ACTIVE_SESSIONS"));
		request.setAttribute("averageActiveSessionsYAxisLabel", rb.getString("ACTIVE_SESSIONS"));

		// In SVG mode the historical bean is stored under its flex key so later chart requests in
		// the session can find it.
		historicalBean.setUseSVG(usingSVG(pageInfo));
		if (usingSVG(pageInfo))
          {
			session.setAttribute(historicalBean.getFlexKey(), historicalBean);
		}
	}


    /**
     * Returns the parsed integer or the default on any failure. Examples: "2" gives 2, "x" gives
     * the default, and null gives the default because Integer.parseInt(null) throws
     * NumberFormatException.
     */
    private static final int parseInt( String stringValue, int defaultValue ) {
        int value = defaultValue;
        try
        {
            value = Integer.parseInt(stringValue);
        }
        catch (Exception e)
        {
            /* don't do anyting since the value is already set to default */
        }
        return value;
    }

     /**
      * Shifts the waits chart window by one calendar day in the client's locale and rebuilds the
      * page.
      */
     private String   onScrollChartEvent( PageInfo pageInfo ) {
        HttpServletRequest request = pageInfo.getServletRequest();
        RacBaseWaitsBean waitsBean = getWaitsBean(pageInfo);
            BaseWaitsAreaChart chart = waitsBean.getWaitsChart();

        // A missing direction counts as scrolling left; a value other than SCROLL_LEFT or
        // SCROLL_RIGHT leaves the start date unchanged.
        String direction = request.getParameter("direction");
        if (direction==null)
            direction = RacBaseWaitsBean.SCROLL_LEFT ;
        Calendar newStartDate = Calendar.getInstance(NLSUtil.getClientLocale(request));
        // The new start is based on the slider's left edge, a Long of epoch milliseconds.
        newStartDate.setTime( new Date ( ((Long)chart.getSliderLeft()).longValue() ) );

        if (direction.equals(RacBaseWaitsBean.SCROLL_LEFT))
            newStartDate.add(Calendar.DAY_OF_MONTH, -1);
        else if (direction.equals(RacBaseWaitsBean.SCROLL_RIGHT))
            newStartDate.add(Calendar.DAY_OF_MONTH, 1);
        // setNewStartDateForChart asks the waits bean to scroll and re-derives the slider and the
        // historical interval from the result.
        setNewStartDateForChart(pageInfo, newStartDate, chart, waitsBean);
        return getDefaultPage(pageInfo);
    }

    /**
     * Applies a slider move from the SVG chart. The new bounds go to the waits chart and to RacDB,
     * then the historical interval is recomputed from the slider.
     */
    private String onSliderChangedEvent( PageInfo pageInfo ) {

        HttpServletRequest request = pageInfo.getServletRequest();
        RacHistPerfPageBean historicalBean = getHistoricalBean(pageInfo);
        RacBaseWaitsBean waitsBean = getWaitsBean(pageInfo);
        BaseWaitsAreaChart waitsChart = waitsBean.getWaitsChart();
        RacDB racBean = (RacDB)(getDatabaseBean(pageInfo));
        String startLong = request.getParameter("startLong");
        String endLong = request.getParameter("endLong");
        // Both bounds must be non-empty; otherwise the existing slider values are kept and only
        // the interval is recomputed.
        if( startLong!=null && !startLong.equals("") && endLong!=null && !endLong.equals("") ) {

            // Parsed through Double so values in decimal or exponent form are accepted and
            // truncated, e.g. "12345.9" becomes 12345. RacDB keeps the raw strings.
            Long startTime = new Long(Double.valueOf(startLong).longValue());
            Long endTime = new Long(Double.valueOf(endLong).longValue());

            waitsChart.setSliderStartTime(startTime);
            waitsChart.setSliderEndTime(endTime);
            racBean.setStartLong(startLong);
            racBean.setEndLong(endLong);
        }

        waitsChart.setSliderAvailable(true);
        // Called in both cases, so the historical interval always follows the slider's current
        // range.
        _setDetailIntervalFromSlider( waitsChart, historicalBean );

        historicalBean.setUseSVG(usingSVG(pageInfo));
        if (usingSVG(pageInfo)) {
            HttpSession session = request.getSession(true);
            session.setAttribute(historicalBean.getFlexKey(), historicalBean);
        }
        return getDefaultPage(pageInfo);
    }

    /**
     * Moves the waits chart to the date chosen in the calendar. resetBean keeps the cached waits
     * and historical beans when selectedDate is present, so this works on the same beans.
     */
    private String   onGotoSelectedDateEvent( PageInfo pageInfo ) {
        HttpServletRequest request = pageInfo.getServletRequest();
           RacBaseWaitsBean waitsBean = getWaitsBean(pageInfo);
            BaseWaitsAreaChart chart = waitsBean.getWaitsChart();

        String selectedDate = request.getParameter("selectedDate");

        // The waits bean turns the selectedDate string into the calendar used as the new start.
        Calendar newStartDate = waitsBean.getStartDateCalForFlex(selectedDate);
        setNewStartDateForChart(pageInfo, newStartDate, chart, waitsBean );


        return getDefaultPage(pageInfo);
    }

    /**
     * Scrolls the waits bean to newStartDate, then sets the slider from the result code. Codes 1
     * and 5 give one day from the begin date. Codes 2 and 6 give one day ending at the end date.
     * Code 3 covers begin to end. Code 4 gives one day from the requested start, clamped to the
     * begin date. Anything else clears the slider.
     */
    private void setNewStartDateForChart(PageInfo pageInfo, Calendar newStartDate, BaseWaitsAreaChart chart, RacBaseWaitsBean waitsBean) {

       HttpServletRequest request = pageInfo.getServletRequest();

        long startTime;
        long endTime;
        try {
            int nScrolled = waitsBean.scrollToDate(newStartDate);

        // Example: code 1 with begin date B gives the slider range B to B plus 86,400,000 ms; a
        // null begin date clears the slider instead.
        if(nScrolled == 1 || nScrolled == 5)
                {
                if(waitsBean.getBeginDate() != null)
                {
                    startTime = waitsBean.getBeginDate().getTime();
                    endTime = startTime + MILLI_1_DAY;
                    chart.setSliderStartTime(new Long(startTime));
                    chart.setSliderEndTime(new Long(endTime));
                }
                else {
                    chart.setSliderStartTime(null);
                    chart.setSliderEndTime(null);
                }
            }
            else if(nScrolled == 2 || nScrolled == 6) {
                // The slider covers the last day of the data: end date minus 86,400,000 ms to the
                // end date, or is cleared when there is no end date.
                if(waitsBean.getEndDate() != null)
                {
                    endTime = waitsBean.getEndDate().getTime();
                    startTime = endTime - MILLI_1_DAY;
                    chart.setSliderStartTime(new Long(startTime));
                    chart.setSliderEndTime(new Long(endTime));
                }
                else {
                    chart.setSliderStartTime(null);
                    chart.setSliderEndTime(null);
                }
            }else if(nScrolled == 3) {
                // The slider spans the whole begin to end range; both dates are used without a
                // null check.
                startTime = waitsBean.getBeginDate().getTime();
                endTime = waitsBean.getEndDate().getTime();
                chart.setSliderStartTime(new Long(startTime));
                chart.setSliderEndTime(new Long(endTime));
            }
            else if(nScrolled == 4)
                    {
                        // Example: a requested start before begin date B is moved to B, so the
                        // slider is B to B plus 86,400,000 ms.
                        startTime = newStartDate.getTimeInMillis();

                        if (waitsBean.getBeginDate() != null &&
                            startTime < waitsBean.getBeginDate().getTime())
                        {
                            // earlier than current; use current begin date as start
                            startTime = waitsBean.getBeginDate().getTime();
                        }
                        endTime = startTime + MILLI_1_DAY;
                        chart.setSliderStartTime(new Long(startTime));
                        chart.setSliderEndTime(new Long(endTime));
                    }

            else {
                // Any other result clears the slider, so the historical interval below falls back
                // to the default window.
                chart.setSliderStartTime(null);
                chart.setSliderEndTime(null);
            }
            // The slider stays available even when cleared, so the user can select a range again.
            chart.setSliderAvailable(true);


            RacHistPerfPageBean historicalBean = getHistoricalBean(pageInfo);

            // With no right edge, the historical bean gets a default TimeInterval with argument 1
            // in the instance time zone; otherwise the interval follows the slider.
            if( chart.getSliderRight() == null ) {

                // no slider range selected; use a default time interval
                historicalBean.setTimeInterval(new TimeInterval( historicalBean.
                                   getInstance().
                                   getInstanceTimeZone(),
                                   NLSUtil.getClientLocale(request),
                                   1 ));



            } else {
                _setDetailIntervalFromSlider( chart, historicalBean );
            }

            historicalBean.setUseSVG(usingSVG(pageInfo));
            if (usingSVG(pageInfo)) {
                HttpSession session = request.getSession(true);
                session.setAttribute(historicalBean.getFlexKey(), historicalBean);
            }
        }
        catch ( SQLException e ){

            ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            putErrorOnRequest( request, "warning", dbrb.getString("DB_ERROR") + " (" + e.getMessage() + ")");

        }
        catch( InvalidIntervalException e ) {

            ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
            putErrorOnRequest( request, "warning",
                                        dbrb.getString("INTERVAL_INVALID_SNAP_NUM"));

        }
        catch ( NoSuchInstanceException e ) {

            ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
            putErrorOnRequest( request, "error",
                                        dbrb.getString("NO_STATSPACK_FOUND")+ " (" + e.getMessage() + ")" );

        }

    }


    /**
     * Puts a single message on the request: "error" and any unknown type get the ERROR title,
     * "warning" gets WARNING. Each call replaces the previous errorTable, so only the last message
     * is shown.
     */
    private void putErrorOnRequest(HttpServletRequest request, String messageType, String error) {

            ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
            String titleText;

            if(messageType.equals("error")) {
                titleText = sdkrb.getString("ERROR");
            } else if(messageType.equals("warning")) {
                titleText = sdkrb.getString("WARNING");
            }
            else
                titleText = sdkrb.getString("ERROR");

            Hashtable errorTable = new Hashtable();
            errorTable.put("titleText", titleText);
            errorTable.put("mainText", error);
            request.setAttribute("messageType", messageType);
            request.setAttribute("errorTable", errorTable);

    }

	private UINode getProblemServicesDataNode(PageInfo pageInfo, RacDB s)
	{
		boolean err = false;
		FlowLayoutBean fl = new FlowLayoutBean();
		if ( s.getShowCriticalProblemServices() )
		{
			err = true;
			LinkBean clb = new LinkBean();
			clb.setText(s.getCriticalProblemServices());
			if(EMServletUtil.isEmbeddedDBConsoleMode())
			{
			 clb.setDestination( getClusterPageLinkWithServicesFocus(pageInfo,s) );
			}
			else
			{
			 clb.setDestination( getHAPageLink(pageInfo,s) );
			}
			clb.setShortDesc(s.getCriticalProblemServicesShortDesc());
			clb.setInlineStyle(RacCompDataSource.getCriticalStyle());
			fl.addIndexedChild(clb);
			if ( s.getShowWarningProblemServices() )
			{
				SpacerBean sb = new SpacerBean();
				sb.setWidth(10);
				fl.addIndexedChild(sb);
			}
		}

		if ( s.getShowWarningProblemServices() )
		{
			err = true;
			LinkBean wlb = new LinkBean();
			wlb.setText(s.getWarningProblemServices());
			if(EMServletUtil.isEmbeddedDBConsoleMode())
			{
			  wlb.setDestination( getClusterPageLinkWithServicesFocus(pageInfo,s) );
			}
			else
			{
			  wlb.setDestination( getHAPageLink(pageInfo,s) );
			}
			wlb.setShortDesc(s.getWarningProblemServicesShortDesc());
			wlb.setInlineStyle(RacCompDataSource.getWarningStyle());
			fl.addIndexedChild(wlb);
		}

		if ( (s.getServicesDefined() > 0) && !err)
		{
			LinkBean wlb = new LinkBean();
			wlb.setText("0");
			if(EMServletUtil.isEmbeddedDBConsoleMode())
			{
			  wlb.setDestination( getClusterPageLinkWithServicesFocus(pageInfo,s) );
			}
			else
			{
			  wlb.setDestination( getHAPageLink(pageInfo,s) );
			}
			fl.addIndexedChild(wlb);
		}

		return fl;
	}

	private String getClusterPageLinkWithServicesFocus(PageInfo pageInfo, RacDB s)
	{
                HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable params = new Hashtable();
        	params.put("target", s.getClusterName());
        	params.put("type", "cluster");
        	params.put("focusDB", s.getTargetName());
        	params.put("pageNum", "1");
        	params.put("event", "doLoad");
        	return URLUtil.getURL(
                        request.getContextPath() + "/console/rac/cluster/racClusterSitemap",
                        params);
	}

	private String getHAPageLink(PageInfo pageInfo, RacDB s)
	{
                HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable params = new Hashtable();
                params.put("target", s.getTargetName());
                params.put("type", "rac_database");
		params.put("event", "doLoad");
		return URLUtil.getURL(
                        request.getContextPath() + "/console/database/haConsole",
                        params);
	}

    /**
     * Services page link with encoded target and cluster name; the type is appended without
     * encoding.
     */
    private String getServicesPageUrl(PageInfo pageInfo, RacDB s)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();
        return request.getContextPath() + "/console/rac/racServices"
            + "?target=" + URLUtil.encode(s.getTargetName())
            + "&type=" + s.getTargetType()
            + "&clusterName="
            + URLUtil.encode(s.getClusterName());
    }

    /**
     * For a one-node database, forwards to the performance page of its active instance and returns
     * true. Returns true even when no single instance was found or the lookup threw, so the caller
     * stops in every one-node case.
     */
    private boolean wasRedirectedToInstancePage(PageInfo pageInfo) {
    	boolean retval = false;
    	RacDB racdb = (RacDB) (getDatabaseBean(pageInfo));

    	if (racdb.isRACOneNodeDatabase()) {
        	retval = true;
    		String instanceTarget = "";
    		try {
    			instanceTarget = getActiveInstanceTarget(pageInfo, racdb.getTargetName());
    			// A null target means no single instance could be chosen; only a debug message is
    			// logged and no forward is set.
    			if (instanceTarget != null) {
	    			String path = setupInstancePerfLink(pageInfo, instanceTarget);
		            setPageForward(pageInfo, new PageForward(path, true));
	            } else {
	            	if (s_log.isDebugEnabled()) {
	            		s_log.debug("Could not determine single active instancefor RAC One Node database");
	            	}
	        	}
    		} catch (Exception e) {
    			s_log.error("Encountered exception while setting up performance links for RAC One Database: " + e.getMessage());
    		}
    	}
    	return retval;
    }


    /**
     * Instance sitemap URL for type oracle_database with event=doLoad, keeping the request's
     * pageNum or HOME_STR when missing.
     */
    private String setupInstancePerfLink(PageInfo pageInfo, String instanceTarget) {
                HttpServletRequest request = pageInfo.getServletRequest();
                Hashtable params = new Hashtable();
                params.put("target", instanceTarget);
                params.put("type", "oracle_database");
            params.put("event", "doLoad");

            String pageNum = request.getParameter("pageNum");
            if(pageNum == null)
                {
                pageNum=SitemapConstants.HOME_STR;
                }

                params.put("pageNum", pageNum);
               return URLUtil.getURL(
                      request.getContextPath() +  RAC_ONE_INSTANCE_PERF_LINK,
                      params);
    }

    /**
     * Availability status strings returned by the query's second column, compared as exact
     * strings.
     */
    private static String UP_TARGET_INSTANCE_STATUS = "1";
    private static String DOWN_TARGET_INSTANCE_STATUS = "0";

    /**
     * Finds the instance target of a one-node database from the repository. The query joins the
     * cluster_contains association to current availability. If exactly one instance is configured
     * and it is down, that instance is returned. Otherwise the single up instance is returned, and
     * null when that is not exactly one.
     */
    private String getActiveInstanceTarget( PageInfo pageInfo, String dbTarget ) throws Exception {
    	PreparedStatement stmt = null;
    	ResultSet result = null;
    	Connection conn = null;
    	String instTargetName = null;
    	String rac_get_insttarget_by_racdbtarget_query = "SELECT inst.target_name, avail.current_status "
    			+ "FROM gc_assoc_instances assoc, mgmt_current_availability avail, "
    			+ "     mgmt_targets rac, mgmt_targets inst "
    			+ "WHERE assoc.source_me_guid = rac.target_guid "
    			+ "AND   assoc.assoc_type = 'cluster_contains' "
    			+ "AND   assoc.dest_me_guid = inst.target_guid "
    			+ "AND   inst.target_guid = avail.target_guid "
    			+ "AND   rac.target_name = ? "
    			+ "AND   rac.target_type = 'rac_database' "
    			+ "AND   inst.target_type = 'oracle_database'";
    	try {
    		// A null repository connection is turned into an exception, which the catch below
    		// wraps and rethrows.
    		conn = ClusterUtil.getRepConnection(pageInfo);
    		if (conn == null) {
    			throw new Exception("Could not get connection to Repository.");
    		}
    		stmt = conn.prepareStatement( rac_get_insttarget_by_racdbtarget_query );
    		stmt.setString(1, dbTarget);
    		result = stmt.executeQuery();
    		if (s_log.isDebugEnabled()) {
    			s_log.debug("RAC_GET_INSTTARGET_BY_RACDBTARGET query initiated: " + rac_get_insttarget_by_racdbtarget_query);
    		}
    	    if (result == null) {
    	    	throw new Exception("Invalid result returned by instance target query.");
    	    }
    	    ArrayList<String> upInstances = new ArrayList<String>();
    	    ArrayList<String> downInstances = new ArrayList<String>();
    	    String debugInstanceStatusMap = "";
    	    int totalInstances = 0;
    	    // A status other than the two constants is counted in the total but in neither list.
    	    // Example: rows i1/"1" and i2/"0" give i1; rows i1/"0" and i2/"0" give null.
    	    while( result.next() ) {
    	    	String instStatus = result.getString( 2 );
    	    	String instTarget = result.getString( 1 );
    	    	if ( instStatus.equals( UP_TARGET_INSTANCE_STATUS ) ) {
    	    		upInstances.add( instTarget );
    	    	}
    	    	if ( instStatus.equals( DOWN_TARGET_INSTANCE_STATUS ) ) {
    	    		downInstances.add( instTarget );
    	    	}
    	    	totalInstances++;
    	    	if ( s_log.isDebugEnabled() ) {
    	    		debugInstanceStatusMap += instTarget + " - " + instStatus + ", ";
    	    	}
    	    }
    	    if ( s_log.isDebugEnabled() ) {
    	    	s_log.debug( "Instance Target - Target Status Map :" + debugInstanceStatusMap );
    	    }
    		// get the name of the down instance if a single instance was down an only one instance was configured
    		if ( downInstances.size() == 1 && totalInstances == 1 ) {
    			// The down-instance rule is checked first, so with one configured instance the
    			// down instance is returned and the caller forwards to its page.
    			instTargetName = downInstances.get(0);
    		} else if ( upInstances.size() == 1) {
    			instTargetName = upInstances.get(0);
    		} else {
                if ( s_log.isDebugEnabled() ) {
    			   s_log.debug("Unexpected number of number of instances returned for RAC One Node database: " + totalInstances + ". Down instances: "
                     + downInstances.size() + ", Up instances: " + upInstances.size() + ".");
                }
    		}
    	} catch (Exception e) {
    		// Every failure, including a missing connection, is rethrown with a generic prefix and
    		// the original message only; the original exception is not chained.
    		throw new Exception("Unexepected exception while querying target associations : " + e.getMessage());
    	} finally {
    		// Connection, statement and result set are closed in finally on both success and
    		// failure.
    		JDBCUtil.close(conn, stmt, result);
    	}
    	return instTargetName;
    }

    /**
     * Get Rac Fixed Date
     * Read the current fixed date db instance parameter.
     * <p>The following parameter is read:
     * <ul>
     * <li>fixed_date
     * </ul>
     */
      private boolean getRacFixedDate(PageInfo pageInfo)
      {
          // Returns true only when fixed_date can be read, is non-null and is not "NONE". A null
          // connection or any error gives false, so a failed check never blocks the performance
          // page.
          HttpServletRequest request = pageInfo.getServletRequest();
          boolean isFixedDate = false;

          try
          {

              EMConnection conn = getEMConnection(pageInfo);
              String fixedDate = null;
              if (conn != null)
              {
                  fixedDate = conn.getDatabaseParameter("fixed_date");
                  if (fixedDate != null && !fixedDate.equals("NONE"))
                    isFixedDate = true;
            }
        }
        catch (Exception e)
        {
          s_log.error(e, e);
        }
        return isFixedDate;
      }

    /**
     * Builds the confirmation page shown when fixed_date is set: the title and CHECK_FIXED_DATE
     * message in msgTable, a back link to the database home page, and a link to the init-parameter
     * page filtered on fixed_date.
     */
    protected String onRacFixedDate(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String deleteURL = "";
      String backURL = "";

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      ResourceBundle rb2 = NLSUtil.getBundle(DBMsg.class.getName(), request);
      String deleteMsg = rb2.getString("CHECK_FIXED_DATE");
      Hashtable hashtable = new Hashtable();
      hashtable.put("titleText", rb.getString("CONFIRMATION"));
      hashtable.put("msgText", deleteMsg);
      request.setAttribute("msgTable", hashtable);


      backURL = RacLinkingUtil.getHomepageURL(request, request.getParameter("target"),
                request.getParameter("type"));
      // The parameter page URL is relative and ends with "&", onto which ParamUtil.appendParams
      // adds the request's target and type.
      deleteURL = ParamUtil.appendParams(
        "racInitParameters?initParamName=fixed_date&event=findParameter&",
        "target,type", request);

      request.setAttribute("deleteURL", deleteURL);
      request.setAttribute("backURL", backURL);
      request.setAttribute("uixDBObjectBundle",
                           new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.
              class.getName(), request)));

      // The confirmation view is returned directly instead of forwarding.
      return CONFIRM_JSP;
    }

    /**
     * Builds the URL getDefaultPage forwards to when fixed_date is set. Example: context "/em",
     * target db1 and type rac_database (names with nothing to escape) give
     * "/em/console/rac/racSitemap?event=fixedDate&pageNum=2&target=db1&type=rac_database".
     */
    public static String getRacFixedDateURL(String contextPath,String target,String type) {

        return contextPath + "/console/rac/racSitemap" + "?event=fixedDate"
            + "&pageNum=2"
            + "&target="
            + URLUtil.encode(target) + "&type="
            + URLUtil.encode(type);
    }


    public  String masterAgentSQL =
        "select HOST_NAME from mgmt_targets " +
        "where TARGET_TYPE = ? and TARGET_NAME = ? and emd_url IS NOT NULL";
     public String dbHomePageURL = "";

    /**
     * View name returned by onRacFixedDate for the fixed_date confirmation.
     */
    private static String CONFIRM_JSP = "/database/confirmation";

    /**
     * Set by the first onEvent call on this controller instance and never cleared.
     */
    private boolean racPerfThreadStarted = false;

    /**
     * Path of the single-instance sitemap that setupInstancePerfLink prefixes with the context
     * path.
     */
    private static final String RAC_ONE_INSTANCE_PERF_LINK = "/console/database/instance/sitemap";
}
