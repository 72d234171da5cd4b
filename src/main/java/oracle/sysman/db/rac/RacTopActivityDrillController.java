/*
 * Serves the cluster-wide activity drill page, which breaks down active sessions for one wait
 * class by database instance. It runs in real-time mode or in historical mode, and refreshChoice
 * "HIST_CUST" selects historical mode, which changes the bean class, the JSP and most URLs.
 * Per-user chart settings live in a RacCustomization object; handlers read it with getObject,
 * change it and write it back with saveObject. The customize page's values travel through session
 * attributes prefixed customizeHist. onEvent sends each event to a handler that validates input,
 * updates the bean's data sources and then either returns a JSP path or sets a PageForward and
 * returns null. setRequestAttributes then fills the request for the customize page or the chart
 * page, and the static updateChart* methods are chart callbacks that refill data from a cached
 * bean.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.TileChartLayout;
import oracle.sysman.db.rac.util.TileChartLayoutItem;
import oracle.sysman.db.rsc.impexp.LoadMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsJspBean;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.rac.RacBaseDataSource;
import oracle.sysman.emo.rac.RacCCCTopInstDS;
import oracle.sysman.emo.rac.RacHistInstsDS;
import oracle.sysman.emo.rac.RacTileChartInstsDS;
import oracle.sysman.emo.rac.RacTileChartInstsDSWoMove;
import oracle.sysman.emo.rac.RacTopChartInstsDS;
import oracle.sysman.emo.rac.RacTopNInstsDS;
import oracle.sysman.emo.rac.perform.RacTopActHistDrillBean;
import oracle.sysman.emo.rac.perform.RacTopActivityDrillBean;

import org.apache.log4j.Category;

/**
 * Controller class for Top Activity Drill page.
 */
public class RacTopActivityDrillController extends RacClusterWaitController
{                                       
    
    /**
     * Returns the default JSP page for this controller. 
     * 
     * @param pageInfo PageInfo for the current request.
     * @return String URI to JSP page.
     */
    public String getDefaultPage(PageInfo pageInfo)
    {
        // Picks one of four JSPs from two request parameters. refreshChoice "HIST_CUST" selects
        // the historical pair, and drillDown "customizeDetails" selects the customize page within
        // the pair. For example, refreshChoice=RT_15 with drillDown=customizeDetails gives
        // /rac/customizeDetails, and refreshChoice=HIST_CUST with no drillDown gives
        // /rac/topActHistDrill. A missing refreshChoice counts as real-time. The outer else
        // belongs to the HIST_CUST test, so the nested if/else covers only the historical branch.
        HttpServletRequest request = pageInfo.getServletRequest();
        String refreshChoice = request.getParameter("refreshChoice");
        String drillDown = request.getParameter("drillDown");
        if ("HIST_CUST".equals(refreshChoice))
            if ("customizeDetails".equals(drillDown))
                return "/rac/customizeHistDetails";
            else
                return "/rac/topActHistDrill";
        else
        if ("customizeDetails".equals(drillDown))
            return "/rac/customizeDetails";
        // Reached for real-time requests whose drillDown is anything other than
        // "customizeDetails", including a missing drillDown.
        return "/rac/topActivityDrill"; 
    }
    
    /**
     * Returns the Bean class for this controller. 
     * 
     * @param pageInfo PageInfo for the current request.
     * @return Bean class for this controller.
     */
    public Class getBeanClass(PageInfo pageInfo)
    {
        // Uses the same HIST_CUST test as getDefaultPage, so each historical JSP gets a
        // RacTopActHistDrillBean. Methods such as handleHistSort and onUpdateCustomizeHistDetails
        // cast getBean to that subclass, so they rely on this method and refreshChoice staying
        // consistent.
        HttpServletRequest request = pageInfo.getServletRequest();
        String refreshChoice = request.getParameter("refreshChoice");
        if ("HIST_CUST".equals(refreshChoice))
            return RacTopActHistDrillBean.class;
        else
            return RacTopActivityDrillBean.class;
    }

    /**
     * Returns the navigation history path for this page. The array of URLs 
     * returned should start with the home page (console), and include all the 
     * parent-child pages. For example, Home > Host Home > Host Configuration.
     *  
     * @param pageInfo PageInfo for the current request.
     * @return Array of Links and the current page through the pages that were 
     *         navigated by the user to get there.
     */
    public Link [] getNavigatorPath(PageInfo pageInfo)
    {
        // Builds the breadcrumb in order: the cluster and target links, then either the service
        // links or an activity-details link, then a link back to this drill page, and last a
        // customize crumb when the user is customizing. The Vector keeps insertion order, and that
        // order becomes the displayed path.
        HttpServletRequest request = pageInfo.getServletRequest();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        String cluster = null;
        // A missing ClusterName property becomes an empty string, so addTargetLinks always
        // receives a non-null cluster name.
        cluster = RacTargetUtil.getPropValue(pageInfo, 
                    target, type, "ClusterName");
        if (cluster == null)
            cluster = "";
        Vector links = new Vector();
        RacLinkFactory.addTargetLinks(pageInfo.getServletContext(), request,  
                                      cluster, target, 2, links);

        String wait = request.getParameter("wait");
        String service, refreshChoice, drillDown;
        
        // A request without a wait parameter, such as one arriving through a PageForward from the
        // customize page, rebuilds the crumbs from the BC* values saved in RacCustomization by
        // setBeanProperties and the event handlers. Otherwise wait, service, refreshChoice and
        // drillDown all come from the request, so the two sources are never mixed.
        if (wait == null) 
        {
            RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
            wait = customizationObj.getBCWait();
            service = customizationObj.getBCService();
            refreshChoice = customizationObj.getBCRefreshChoice();
            drillDown = customizationObj.getBCDrillDown();
        }
        else
        {
            service       = request.getParameter("service");
            refreshChoice = request.getParameter("refreshChoice");
            drillDown     = request.getParameter("drillDown");
        }

        // The context depends only on whether a service is known: CONTEXT_SERVICE when it is,
        // CONTEXT_TOP_ACTIVITY otherwise. The later if/else repeats the same rule.
        String ctx = (service == null) ? RacTopActivityDrillBean.CONTEXT_TOP_ACTIVITY
                                    : RacTopActivityDrillBean.CONTEXT_SERVICE;        
               
        // The defaults "Other" and "RT_15" keep refreshChoice.equals and buildActivityURL below
        // away from null. A service drill with an empty customization therefore still yields a
        // usable path.
        if (wait == null)
            wait = "Other";

        if (refreshChoice == null)
            refreshChoice = "RT_15";

        if (service == null)
            ctx = RacTopActivityDrillBean.CONTEXT_TOP_ACTIVITY;
        else
            ctx = RacTopActivityDrillBean.CONTEXT_SERVICE;        
                
        // In service context the path runs through the top-services page and the service details
        // page. In top-activity context it links back to the cluster activity page instead, with
        // waitClass Overview, so that page opens on its summary view.
        if (ctx.equals(RacTopActivityDrillBean.CONTEXT_SERVICE))
        {
            RacLinkFactory.addRacTopServicesLink( request, links );
            RacLinkFactory.addRacServiceDetailsLink( request, links, service, "2");

        }
        else
        if (ctx.equals(RacTopActivityDrillBean.CONTEXT_TOP_ACTIVITY))
        {
            Hashtable params = new Hashtable();
            params.put("target", target);
            params.put("type", type);
            params.put("event", "doLoad");
            params.put("refreshChoice", refreshChoice);            
            params.put("waitClass", "Overview");

            String url;
            // The historical refresh choice sends the crumb to racHistActivity; any other choice
            // goes to racTopActivity. Both URLs are built on the request's context path.
            if (refreshChoice.equals("HIST_CUST"))
            { 
                url = URLUtil.getURL(
                        pageInfo.getServletRequest().getContextPath() +
                        "/console/rac/racHistActivity",params);
            }
            else
            {
                url = URLUtil.getURL(
                        pageInfo.getServletRequest().getContextPath() +
                        "/console/rac/racTopActivity",params);
            }
            
            ResourceBundle rb = NLSUtil.getBundle 
                (DBMsg.class.getName(), request);   

            
            Link tmpLink = new Link();
            tmpLink.setName("topActivity");
            tmpLink.setText(rb.getString("ACTIVITY_DETAILS"));
            tmpLink.setDestination(url);
            links.addElement(tmpLink);
        }     
         
        ResourceBundle racrb = NLSUtil.getBundle 
            (RacCommonMsg.class.getName(), request);   
        // The crumb text is the localized label followed directly by the raw wait class name, for
        // example the label plus "Other". The destination comes from buildActivityURL, so the
        // crumb returns to this page with the same wait, service and refresh choice, and with the
        // historical time window when there is one.
        Link tmpLink = new Link();
        tmpLink.setName("detailsPage");
        tmpLink.setText(racrb.getString("ACTIVE_SESSIONS_BY_INST") + wait);
        tmpLink.setDestination(buildActivityURL(pageInfo, wait, service, refreshChoice)); 
        links.addElement(tmpLink);

        // When customizing, a final crumb with an empty destination marks the customize page as
        // the current, unlinked step.
        if ("customizeDetails".equals(drillDown))
        {
            tmpLink = new Link();
            tmpLink.setName("customizePage");
            tmpLink.setDestination("");
            tmpLink.setText(racrb.getString("CUSTOMIZE_HEADER"));
                        
            links.addElement(tmpLink );
        }
        
        // Copies the collected links into an array of exactly links.size() entries, keeping the
        // order in which they were added.
        Link [] path = new Link[links.size()];
        links.copyInto(path);
        return path;

    }    
    
    /**
     * Utility method that sets the atrributes. This method is called 
     * just before the JSP page is called. Any attribute that needs
     * to be used by the JSP page needs to be set here.
     * @param pageInfo PageInfo for the current request.
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {         
        // The superclass runs first, and this method then adds the attributes used by every JSP
        // variant: the SVG flags, the chart type and the min/max/avg texts. After that, exactly
        // one of two paths runs. The customize path delegates to setRequestAttrCustomize*, and the
        // chart path fills the wait-class dropdown, the refresh URL and the tile or Flash chart
        // data.
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession sess = request.getSession();
        
        ResourceBundle rb = NLSUtil.getBundle
            (DBMsg.class.getName(), request);
        ResourceBundle racrb = NLSUtil.getBundle 
            (RacCommonMsg.class.getName(), request);   
        
        EmChartImageMapDataSource legendDS = null;
        String instNumParam = request.getParameter("instNum");
        // A missing instNum falls back to RacConstants.DEFAULT_NUM. A non-numeric value makes
        // Integer.valueOf throw NumberFormatException here, outside the try block further down, so
        // the exception leaves this method.
        int instNum = RacConstants.DEFAULT_NUM;
        if (instNumParam != null)
        {
            instNum = (Integer.valueOf(instNumParam)).intValue();
        }        
        String choice = request.getParameter("refreshChoice");
        // The refresh choice is echoed as a request attribute only when the request carries one.
        // Historical mode requires exactly "HIST_CUST".
        if (choice != null) 
        {
            request.setAttribute("refreshChoice", choice);
        }                 
        boolean          historicalMode = false;

        if ("HIST_CUST".equals(choice))
            historicalMode = true;
                            
        // get the SVG flag
        if (usingSVG(pageInfo))
        {
            // With SVG the fill option is "false" and the tip is WAITCLASS_WITH_SVG. Without SVG
            // the fill option is "none" and the tip is the non-SVG text. The header text is the
            // same in both cases.
            request.setAttribute("useSVG", "true");                
            request.setAttribute("svgchartFillOption", "false");
            request.setAttribute("topChartHdr", 
                racrb.getString("TOP_CHART_HDR"));
            request.setAttribute("topChartTip", 
                racrb.getString("WAITCLASS_WITH_SVG"));
        }
        else
        {
            request.setAttribute("useSVG", "false");
            request.setAttribute("svgchartFillOption", "none");
            request.setAttribute("topChartHdr", 
                racrb.getString("TOP_CHART_HDR"));
            request.setAttribute("topChartTip", 
                racrb.getString("WAITCLASS_WITHOUT_SVG"));
        }

        // The saved chart type drives both paths below. Only TOP_CHART and TILE_CHART are tested,
        // so any other value sets neither the customize attributes nor the top-chart attributes.
        RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
        String chartType = customizationObj.getChartType();
        
        request.setAttribute("chartType", chartType);
        request.setAttribute("minMaxAvgHdr", 
                racrb.getString("MIN_MAX_AVG_HDR"));
        request.setAttribute("minMaxAvgTip", 
                racrb.getString("MIN_MAX_AVG_THROUGHPUT_TIP"));
        
        String perfType = request.getParameter("drillDown");
        String event = request.getParameter("event");
        String pageName = request.getParameter("pageName");
        if (pageName == null)
        {
            pageName = "";
        }
        
        // Any of four signals selects the customize path: drillDown=customizeDetails, the
        // switchChartOrderMechanism or updateCustomizeDetails events, or a pageName containing
        // "customize". pageName is defaulted to "" above so that contains never sees null.
        if ("customizeDetails".equals(perfType) || "switchChartOrderMechanism".equals(event) 
             || "updateCustomizeDetails".equals(event) || pageName.contains("customize"))
        {
            if (chartType.equals(RacCustomization.TOP_CHART))
                setRequestAttrCustomizeTopChart(pageInfo);
            else
            if (chartType.equals(RacCustomization.TILE_CHART))
                setRequestAttrCustomizeTileChart(pageInfo);
        }
        else
        {
            // Top-chart data is prepared before the try block, so an exception inside
            // setRequestAttrTopChart is not caught by the catch below.
            if (chartType.equals(RacCustomization.TOP_CHART))
                setRequestAttrTopChart(pageInfo);
                
            try 
            {
                RacChartDataSource ds = null; 
               
                Help.setHelpTopic(request, "rac_cs_wait_classes_instances_page");
                
                // The same bean is used through two types here: as a WaitDetailsJspBean for the
                // target fields and as a RacTopActivityDrillBean for the service.
                WaitDetailsJspBean s = (WaitDetailsJspBean) getBean(pageInfo);
                           
                String wait = request.getParameter("wait");
                request.setAttribute("detailsMetric", wait);
             
                // Fills the dropdown from AshHelper wait-state indices 0 through 12. Each entry is
                // a two-key map whose text and value are both the class name, so the selected
                // value posted back is the class name itself.
                int numberWaitClasses = 13;
              
                ArrayList wcList = new ArrayList();
                for (int classIdx = 0; classIdx < numberWaitClasses; classIdx++)
                {
                    String className = AshHelper.getClassForWaitStateIndex(classIdx);
                    HashMap item = new HashMap(2);
                    item.put("text", className);
                    item.put("value", className);
                    wcList.add(item);
                }                  
                
                request.setAttribute("detailsMetrics", wcList);
                request.setAttribute("detailsMetricsLabel",
                     rb.getString("WAIT_CLASS"));
                 
                request.setAttribute("renderDetailsMetricsDropdown",
                     Boolean.TRUE);
                 
                // The page title is the localized drill title, then " : ", then the raw wait
                // parameter, for example the title followed by " : Other".
                String waitTitle = racrb.getString("CCC_DRILL_TITLE") + " : " + wait;
                request.setAttribute("waitTitle", waitTitle);                
            
                // These parameters reload this same drill page with event doLoad. The URL uses the
                // literal /em/console prefix instead of getControllerPath. The refresh choice and
                // service are included only when they are present, and the service only when it is
                // non-empty.
                Hashtable params = new Hashtable();
                params.put("target", s.getTargetName());
                params.put("type", s.getTargetType());
                params.put("drillDown", "wait");
                params.put("wait", wait );
                params.put("event", "doLoad");
                if (choice != null)  
                    params.put("refreshChoice", choice);
                if (ds != null)
                    params.put("instNum", 
                        String.valueOf(instNum));              
                String service = ((RacTopActivityDrillBean) s).getService();
                if (service != null && service.length()>0)  
                    params.put("service", service);
                String url = URLUtil.getURL("/em/console/rac/racTopActivityDrill", 
                    params);
                
                request.setAttribute("refreshDest", url);
                // needRefresh is "true" only in non-SVG mode; with SVG it is "false".
                if( !usingSVG(pageInfo))
                    request.setAttribute("needRefresh", "true");
                else
                    request.setAttribute("needRefresh", "false");    
                // set attributes for tile chart
                if (chartType.equals(RacCustomization.TILE_CHART))
                {
                    // For tile charts, the grid UINode is built first. The bean is then stored in
                    // the session under getFlexKey, so later chart-data requests for the same
                    // target can find it. The bean is also exposed under
                    // flexTileRacTopActivityDrillBean for chart export.
                    request.setAttribute("tileChartUINode", getTileChartUINode(pageInfo));
                    
                    String flexKey = getFlexKey(pageInfo); 
                    sess.setAttribute(flexKey, s);
                    request.setAttribute("flexKey", flexKey);
                    // needed for chart export
                    request.setAttribute("flexTileRacTopActivityDrillBean", s);
                    // Builds the export query fragment by string concatenation from raw
                    // parameters. A missing parameter appears as the literal text "null", for
                    // example "&refreshChoice=null".
                    request.setAttribute("racTopActivityDrill",  "&refreshChoice=" + request.getParameter("refreshChoice") + 
                                                                 "&waitClass=" + request.getParameter("wait") +
                                                                 "&noOfChartsPerRow=" + customizationObj.getNumChartsPerRow());
                    
                    request.setAttribute("checkSVGFlag", "false"); 
                }
                
                // Historical mode adds the chart-type radio buttons and the customize button. It
                // also copies the startLong/endLong window into params when the request carries
                // them.
                if (historicalMode)
                {
                                       
                    request.setAttribute("renderChartTypeRadioButtons",
                                Boolean.TRUE);
                    request.setAttribute("renderCustomizeButton",
                                Boolean.TRUE);                    
                    
                    String startLong = request.getParameter("startLong");
                    if (startLong != null)
                        params.put("startLong", startLong);
                    String endLong = request.getParameter("endLong");
                    if (endLong != null)
                        params.put("endLong", endLong);

                    // In SVG historical mode the bean is stored under the
                    // "racTopActivityHistDrillBean@@" prefix plus the target name. This is the
                    // same key updateChartDataHist writes, and the Flash fragment carries the time
                    // window and charts-per-row setting.
                    if( usingSVG(pageInfo)) 
                    {
                        String flexKey = "racTopActivityHistDrillBean@@"+
                                 s.getTargetName(); 
                        HttpSession sess2 = request.getSession(true);
                        sess2.setAttribute(flexKey, s);
                        request.setAttribute("flexKey", flexKey); 
                        request.setAttribute("flexRacTopActivityHistDrill",  "&refreshChoice=" + request.getParameter("refreshChoice") + 
                                                                     "&waitClass=" + wait +
                                                                     "&startLong=" + request.getParameter("startLong") + 
                                                                     "&endLong=" + request.getParameter("endLong") + 
                                                                     "&noOfChartsPerRow=" + customizationObj.getNumChartsPerRow());
                    } 
                }
            } 
            catch (Exception e) 
            {
                // Any exception from the chart path is logged with its stack trace and not
                // rethrown. The JSP then renders with whatever attributes were set before the
                // failure.
                RacTargetUtil.logStackTrace(s_log,"RacTopActivityDrillController:Can't set request attributes "+e.toString(),e);
            }

        }
    }    
    
    /**
     * Historical beans go to handleHistSort. Otherwise, before the superclass sorts, the rows
     * checked in the posted customize table are read into the bean's working selection. Top charts
     * use one selection set; tile charts update both the movable and the non-movable sets, so both
     * stay in step.
     */
    protected String handleSort(PageInfo pageInfo) throws ServletException,IOException 
    {
        RacTopActivityDrillBean bean=(RacTopActivityDrillBean)getBean(pageInfo);
        if (bean instanceof RacTopActHistDrillBean)
        {
            return handleHistSort(pageInfo);
        }
        RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
        Vector selectedTargets;
        String chartType = customizationObj.getChartType();
        if (chartType.equals(RacCustomization.TOP_CHART))
        {
            selectedTargets = getSelectedTopChartTargets(pageInfo);
            bean.setTopChartSelInstsWork(selectedTargets);
        }
        else
        {
            selectedTargets = getSelectedTileChartTargets(pageInfo);
            bean.setTileChartSelInstsWork(selectedTargets);
            bean.setTileChartSelInstsWorkWoMove(selectedTargets);
        }
        return super.handleSort(pageInfo);
    }
    
    /**
     * Sorts one of two historical tables named by the source parameter. value is the column index.
     * A state of "ascending" produces a descending sort and any other state an ascending one, so
     * repeated clicks alternate the order. A missing or empty value or source, or an unknown
     * source, returns getDefaultPage without sorting.
     */
    protected String handleHistSort(PageInfo pageInfo) throws ServletException,IOException 
    {
        HttpServletRequest request=pageInfo.getServletRequest();
        HttpSession session = request.getSession();
                
        String value=request.getParameter("value");
        String source=request.getParameter("source");
    
        if(value==null || value.equals("") || source==null ||
           source.equals("")) 
        {
            return getDefaultPage(pageInfo);
        }

        // Integer.decode also accepts hex forms such as "0x2" or "#2". A non-numeric value throws
        // NumberFormatException, which this method does not catch.
        int column=Integer.decode(value).intValue();
        String state=request.getParameter("state");
        boolean ascending=true;
        if("ascending".equals(state))
            ascending=false;
        
        RacTopActHistDrillBean bean=(RacTopActHistDrillBean)getBean(pageInfo);
           
        if(source.equals("racBaseTopNInstsDS")) 
        {
            bean.getRacBaseTopNInstsDS().sort(column,ascending);
            
            // Saves the posted tileChartNumItemsInChart value under customizeHistNumItemsInChart,
            // so the items-in-chart field keeps its value when the page renders again after the
            // sort.
            RacHistDetailsController.putAttributeOnSession(pageInfo, 
                "customizeHistNumItemsInChart", 
                request.getParameter("tileChartNumItemsInChart"));
            
            return "/rac/topActHistDrill";
        }

        // The cloned instance table is re-sorted only for top charts. Tile charts keep the clone's
        // order, and the posted charts-per-row value is still saved to the session before the
        // customize page is returned.
        if(source.equals("instancesDSClone")) 
        {    
            RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
            String chartType = customizationObj.getChartType();
            if (chartType.equals(RacCustomization.TOP_CHART))
                bean.sortInstancesClone(column,ascending);
            RacHistDetailsController.putAttributeOnSession(pageInfo, 
                "customizeHistNumChartsPerRow", 
                request.getParameter("tileChartNumChartsPerRow"));
            return "/rac/customizeHistDetails";
        }

        return getDefaultPage(pageInfo);
    }
    
    /**
     * The key is "racTopActivityDrillBean@@" followed by the RAC target name. The static
     * updateChartData and updateMinMaxAvgChart methods build the same literal, so the prefix must
     * change in all three places together.
     */
    protected String getFlexKey(PageInfo pageInfo)
    {
        RacTopActivityDrillBean bean = 
            (RacTopActivityDrillBean) getBean(pageInfo);
        return "racTopActivityDrillBean@@"+
                             bean.getTargetName();
    }
    
    /**
     * Publishes the bean in the session under getFlexKey for chart export, then decides which
     * instances the top chart shows. In automatic mode it takes the first N rows of the base data
     * source after an optional default sort. In manual mode it takes the user's saved list. Both
     * modes end with updateForCustomize.
     */
    protected void setRequestAttrTopChart(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();

        RacTopActivityDrillBean bean=(RacTopActivityDrillBean) getBean(pageInfo);
        RacCustomization customizationObj = RacCustomization.getObject(pageInfo);

        HttpSession sess = request.getSession(true);
        String flexKey = getFlexKey(pageInfo); 
        sess.setAttribute(flexKey, bean);                
        request.setAttribute("flexKey", flexKey);

        // needed for chart export
        request.setAttribute("racTopActivityDrill",
            "&refreshChoice=" + request.getParameter("refreshChoice") + 
            "&waitClass=" + request.getParameter("wait"));
        
        RacBaseDataSource cccTopInstsDS;
        
        if (customizationObj.getSelectionOption().equals(RacCustomization.SELECTION_AUTOMATIC))
        {
            int instNum = customizationObj.getNumItemsInChart(); 
            
            cccTopInstsDS = bean.getRacBaseTopNInstsDS();
            boolean sortedOnUserPref = false;
            // Any column whose sorting status is neither 0 nor 1 counts as a sort the user chose.
            // Only when no column has such a status is the table sorted on column 2 descending.
            // The loop reads one status per column name, so the status array must be at least as
            // long as the column list.
            int[] statusArray = cccTopInstsDS.myGetSortingStatus();
            int numcols = cccTopInstsDS.myGetColumnNames().length;
            for (int i = 0; i < numcols; i++)
                if (statusArray[i] != 0 &&
                     statusArray[i] != 1)
                { // something else than default is set. 
                    // shud be user pref 
                    sortedOnUserPref = true;
                    break;
                }
            if (sortedOnUserPref == false)
            { // do the following default sort if no user pref sorting
                cccTopInstsDS.sort(2,false);
            }                          
            
            ArrayList selInstsNames = new ArrayList();
            // Shows min(instNum, rowCount) instances, taken from the top of the sorted table. With
            // a setting of 5 and 3 rows, all 3 are shown; with 10 rows, only the first 5.
            int numInstancesToDisplay = cccTopInstsDS.getRowCount();
            if (instNum < cccTopInstsDS.getRowCount())
                numInstancesToDisplay = instNum;    
            for (int i = 0; i < numInstancesToDisplay; i++)
            {    
                String instance = (String)(cccTopInstsDS.getDataAt(i, 0));
                selInstsNames.add(instance);
            }
            // The chosen names go to the bean and to the customization object before
            // updateForCustomize runs. They are not saved with saveObject here.
            bean.setSelInstNames(selInstsNames);
            customizationObj.setSelectedItems(new Vector(selInstsNames)); 
            bean.updateForCustomize(context, request);

        }
        else
        {
            // In manual mode a null saved list leaves the bean's selection and data unchanged. An
            // empty list still updates the bean with no names.
            Vector selectedInstances = customizationObj.getSelectedInstancesWithoutHosts(); 

            if (selectedInstances != null)
            {
                ArrayList selInstsNames = new ArrayList();
                for (int i = 0; i < selectedInstances.size(); i++)
                    selInstsNames.add(selectedInstances.get(i));
                bean.setSelInstNames(selInstsNames);
                bean.updateForCustomize(context, request);
            }
        }
    }
    
    /**
     * Historical beans are handed to updateChartDataHist. Otherwise the area chart is repopulated
     * and the bean is stored again in the session under the same key getFlexKey produces.
     * Exceptions are logged and swallowed, so callers get no failure signal.
     */
    public static void updateChartData(ServletContext context,
                                       HttpServletRequest request,
                                       RacTopActivityDrillBean topActivityDrillBean)
    {
        if (topActivityDrillBean instanceof RacTopActHistDrillBean)
        {
            updateChartDataHist(context,request, (RacTopActHistDrillBean)topActivityDrillBean);
            return;
        }
        
        try
        {
            WaitEventAreaChart waitEventAreaChart = topActivityDrillBean.getWaitAreaChart();
            waitEventAreaChart.populate(context, request);
            HttpSession sess = request.getSession(true);
            String flexKey = "racTopActivityDrillBean@@"+
                             topActivityDrillBean.getTargetName();
            sess.setAttribute(flexKey, topActivityDrillBean);
            
        }
        catch(Exception e)
        {
            s_log.error(e, e);
        }    
        
    }
    
    /**
     * Update the chart data on the chart.
     * 
     * @param ctx RenderingContext object
     * @param chart EmChartBean object
     * @return Vector with chart data
     */
    public static Vector updateChartData(RenderingContext ctx, EmChartBean chart)
    {   
        
        // Chart callback that finds the bean cached for this page and refreshes its data. With a
        // null rendering context the bean name comes from the chart's dynamic-update query
        // parameters; otherwise it comes from the static default bean name. On success it returns
        // the chart's data rows and sets the x-axis range and the y maximum. When there is no page
        // info or bean, or on an exception, it returns an empty Vector, never null.
        PageInfo pageInfo = getPageInfo(ctx, chart);
        Vector result=null;
        if (pageInfo!=null)
        {
            try
            {
                WaitDetailsJspBean waitDetails = null;
                if (ctx == null)
                {
                    waitDetails = (WaitDetailsJspBean)getCachedObject(pageInfo,
                                  chart.getDynamicUpdateCtxQueryParams(),
                                  RacTopActivityDrillController.class.getName(),
                                  getDefaultBeanName(chart.getDynamicUpdateCtxQueryParams()));
                } 
                else
                {
                    waitDetails = (WaitDetailsJspBean)getCachedObject(pageInfo,
                                  RacTopActivityDrillController.class.getName(),
                                  getStaticDefaultBeanName(pageInfo));
                }
                
                if (waitDetails != null)
                {
                    WaitEventAreaChart waitEventAreaChart = 
                        waitDetails.getWaitAreaChart();
                    waitEventAreaChart.populate(pageInfo.getServletContext(), 
                                                pageInfo.getServletRequest());
                    result = waitEventAreaChart.getChartTagDataSource();
                    // Turns off further dynamic-update calls for this chart, then sets the axis
                    // bounds from the freshly populated chart. The begin and end dates become the
                    // x range, and the actual maximum becomes the y limit.
                    chart.setCallDynamicUpdateMethod(false);    
                    chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR,
                                  waitEventAreaChart.getBeginDate());                     
                    chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR,
                                  waitEventAreaChart.getEndDate());
                    chart.setDynamicUpdateProperty(EmChartBean.AXISMAX_ATTR,
                                  waitEventAreaChart.getActualMaxValue());
                }
            }
            catch(Exception e)
            {
                s_log.error(e, e);
            }
        }
        if (result == null)
            result = new Vector();
        return result;
    }
    
    /**
     * Same as the real-time updateChartData, except the session key uses the
     * "racTopActivityHistDrillBean@@" prefix. That matches the key setRequestAttributes uses in
     * SVG historical mode.
     */
    public static void updateChartDataHist(ServletContext context,
                                       HttpServletRequest request,
                                       RacTopActHistDrillBean topActivityHistDrillBean)
    {
        
        try
        {
            WaitEventAreaChart waitEventAreaChart = topActivityHistDrillBean.getWaitAreaChart();
            waitEventAreaChart.populate(context, request);
            HttpSession sess = request.getSession(true);
            String flexKey = "racTopActivityHistDrillBean@@"+
                             topActivityHistDrillBean.getTargetName();
            sess.setAttribute(flexKey, topActivityHistDrillBean);
            
        }
        catch(Exception e)
        {
            s_log.error(e, e);
        }    
        
    }
    
    
    /**
     * Recomputes the min/max/avg chart on the bean's area chart and stores the bean again under
     * the real-time key. The returned data is not used here, and exceptions are only logged.
     */
    public static void updateMinMaxAvgChart(ServletContext context,
                                       HttpServletRequest request,
                                       RacTopActivityDrillBean topActivityDrillBean)
    {
        
        try
        {
            WaitEventAreaChart waitEventAreaChart = topActivityDrillBean.getWaitAreaChart();
            waitEventAreaChart.updateMinMaxAvgChart();
            HttpSession sess = request.getSession(true);
            String flexKey = "racTopActivityDrillBean@@"+
                             topActivityDrillBean.getTargetName();
            sess.setAttribute(flexKey, topActivityDrillBean);
            
        }
        catch(Exception e)
        {
            s_log.error(e, e);
        }    
        
    }
    
    /**
     * Update the chart data on the chart.
     * 
     * @param ctx RenderingContext object
     * @param chart EmChartBean object
     * @return Vector with chart data
     */
    public static Vector updateMinMaxAvgChart(RenderingContext ctx, EmChartBean chart)
    {   
        
        // Finds the cached bean the same way as updateChartData(RenderingContext, EmChartBean) and
        // returns the rows from updateMinMaxAvgChart. It sets only the x-axis range, not a y
        // maximum. It returns an empty Vector when nothing is found or on an exception.
        PageInfo pageInfo = getPageInfo(ctx, chart);
        Vector result=null;
        if (pageInfo!=null)
        {
            try
            {
                WaitDetailsJspBean waitDetails = null;
                if (ctx == null)
                {
                    waitDetails = (WaitDetailsJspBean)getCachedObject(pageInfo,
                                  chart.getDynamicUpdateCtxQueryParams(),
                                  RacTopActivityDrillController.class.getName(),
                                  getDefaultBeanName(chart.getDynamicUpdateCtxQueryParams()));
                } 
                else
                {
                    waitDetails = (WaitDetailsJspBean)getCachedObject(pageInfo,
                                  RacTopActivityDrillController.class.getName(),
                                  getStaticDefaultBeanName(pageInfo));
                }
                
                if (waitDetails != null)
                {
                    WaitEventAreaChart waitEventAreaChart = 
                        waitDetails.getWaitAreaChart();
                    result = waitEventAreaChart.updateMinMaxAvgChart();
                    chart.setCallDynamicUpdateMethod(false);    
                    chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR,
                                  waitEventAreaChart.getBeginDate());                     
                    chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR,
                                  waitEventAreaChart.getEndDate());
                }
            }
            catch(Exception e)
            {
                s_log.error(e, e);
            }
        }
        if (result == null)
            result = new Vector();
        return result;
    }
    
    /**
     * Reads checked rows from the posted table fields "<table>:length" and "<table>:selected:<i>".
     * The table is instancesDSClone in historical mode and racTopChartInstsDSWork otherwise. Each
     * checked index i becomes the column-0 name of row i in the bean's working top-chart source.
     * For example, length 3 with selected:0 and selected:2 yields the names of rows 0 and 2. A
     * missing or non-numeric length gives an empty Vector.
     */
    private Vector getSelectedTopChartTargets(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        RacTopActivityDrillBean bean=(RacTopActivityDrillBean) getBean(pageInfo);
        RacTopChartInstsDS racTopChartInstsDS = bean.getRacTopChartInstsDSWork();
        
        String refChoice = request.getParameter("refreshChoice");
        String tableName = "racTopChartInstsDSWork";
        if ("HIST_CUST".equals(refChoice))
            tableName = "instancesDSClone";
        
        Vector selectedTargets = new Vector();
        
        int length;
        
        try
        {
            length=Integer.parseInt(request.getParameter(
                   tableName + ":length"));             
        }            
        catch(Exception e)
        {
            length=0;
        }
        for(int i=0; i<length; i++) 
        {
            String strRowNum = request.getParameter(tableName + ":selected:" + i);

            if(strRowNum!=null) 
            {   
                selectedTargets.add((String)racTopChartInstsDS.
                                      getDataAt(i, 0));
            }
        }       
               
        return selectedTargets;
    }

    
    /**
     * Validates and saves the real-time customize form; historical requests go to
     * onUpdateCustomizeHistDetails. Top chart, automatic: items in chart must be at least 1. Top
     * chart, manual: 1 to 8 instances must be checked. Tile chart: at least 1 instance, at most 16
     * with SVG, and charts per row at least 1, at most 4 with SVG. Each failure sets msgBox and
     * returns /rac/customizeDetails without saving. Success saves the customization and forwards
     * through onCancelCustomizeDetails.
     */
    private String onUpdateCustomizeDetails(PageInfo pageInfo)
    {
        HttpServletRequest request=pageInfo.getServletRequest();
        // handle historical customization 
        if ("HIST_CUST".equals(request.getParameter("refreshChoice")))
           return onUpdateCustomizeHistDetails(pageInfo);        
        
        RacTopActivityDrillBean bean=(RacTopActivityDrillBean)getBean(pageInfo);
        RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
        
        String chartType = customizationObj.getChartType();
        Vector selectedTargets;
        
        if (chartType.equals(RacCustomization.TOP_CHART))
        {
            String selectionOption = request.getParameter("topChartSelectionOption");
             
            // A missing or blank selection option counts as automatic.
            if (selectionOption == null || selectionOption.trim().equals(""))
                selectionOption = RacCustomization.SELECTION_AUTOMATIC;
                        
            if (selectionOption.equals(RacCustomization.SELECTION_AUTOMATIC))
            {
                String strNumItemsInChart = request.getParameter("topChartNumItemsInChart");
                
                // A missing count falls back to DEFAULT_NUM. Unparsable text leaves the value at
                // 0, so it fails the check below: "abc" gives 0 and an error, while " 3 " trims to
                // 3 and is accepted.
                if (strNumItemsInChart == null)
                    strNumItemsInChart = String.valueOf(RacConstants.DEFAULT_NUM);
                     
                int intNumItemsInChart=0;              
                
                try 
                {
                    intNumItemsInChart=Integer.parseInt(strNumItemsInChart.trim());
                } 
                catch (Exception e) 
                {
                }

                if(intNumItemsInChart<1) 
                {                    
                    ResourceBundle sdkrb = NLSUtil.getBundle
                        (SDKUIMsg.class.getName(), request);                     
                    ResourceBundle racrb = NLSUtil.getBundle 
                        (RacCommonMsg.class.getName(), request);   
                    ResourceBundle loadrb=NLSUtil.getBundle 
                        (LoadMsg.class.getName(), request);
                    
                    String msgType = "error";
                    String msgTitle = sdkrb.getString("ERROR");
                    String msgText = loadrb.getString("SPECIFY_INTEGER_GREATER_THAN_ZERO");                    
                    Hashtable errors = setMessage(request, 
                                            msgType, 
                                            msgTitle, 
                                            msgText);

                    request.setAttribute("showWarning", "true");
                    request.setAttribute("msgBox", errors);
                    return "/rac/customizeDetails";            
                }
                customizationObj.setNumItemsInChart(intNumItemsInChart);
            }
            else
            {
                selectedTargets = getSelectedTopChartTargets(pageInfo);
                
                if (selectedTargets.size() == 0)
                {
                    ResourceBundle sdkrb = NLSUtil.getBundle
                        (SDKUIMsg.class.getName(), request);                     
                    ResourceBundle racrb = NLSUtil.getBundle 
                        (RacCommonMsg.class.getName(), request);   

                    String msgType = "error";
                    String msgTitle = sdkrb.getString("ERROR");
                    String msgText = racrb.getString("TOP_CHART_NO_INSTANCES");                    
                    Hashtable errors = setMessage(request, 
                                            msgType, 
                                            msgTitle, 
                                            msgText);

                    request.setAttribute("showWarning", "true");
                    request.setAttribute("msgBox", errors);
                    return "/rac/customizeDetails";            
                }
                // At most 8 instances may be checked; for example, 9 triggers the error, with 8
                // formatted into the message text.
                if (selectedTargets.size()>8)
                {
                    ResourceBundle sdkrb = NLSUtil.getBundle
                        (SDKUIMsg.class.getName(), request);                     
                    ResourceBundle racrb = NLSUtil.getBundle 
                        (RacCommonMsg.class.getName(), request);   

                    String msgType = "error";
                    String msgTitle = sdkrb.getString("ERROR");
                    String msgText = MessageFormat.format(
                        racrb.getString("TOP_CHART_MAX_INSTANCES"),
                        new Integer(8));                    
                    Hashtable errors = setMessage(request, 
                                            msgType, 
                                            msgTitle, 
                                            msgText);

                    request.setAttribute("showWarning", "true");
                    request.setAttribute("msgBox", errors);
                    return "/rac/customizeDetails";            
                }

                if (!"HIST_CUST".equals(request.getParameter("refreshChoice")))
                {
                    // Commits the working selection to the original data source. It then walks the
                    // top-N instance source to build the unchecked list and one map per row with a
                    // Boolean "selected" flag. A row is flagged true when its name appears in
                    // selectedTargets.
                    bean.setTopChartSelInstsWork(selectedTargets);            
                    bean.copyRacTopChartInstsDSWorkToOrig();

                    RacTopNInstsDS instsDS = bean.getRacTopNInstsDS();
                    int numSelected = 0;
                    Vector nonSelectedTargets = new Vector();  
                    ArrayList selectedTargetsList = new ArrayList();
                    for (int i = 0; i < instsDS.getRowCount(); i++)
                    {
                        String target = (String)(instsDS.getDataAt(i, 0));
                        HashMap map = new HashMap();
                        if (selectedTargets.contains(target))
                        {
                            map.put("selected", new Boolean(true));
                            numSelected++;
                        }
                        else
                        {
                            map.put("selected", new Boolean(false));
                            nonSelectedTargets.add(target);
                        }
                        selectedTargetsList.add(map);
                    }
                    bean.setAvailInsts(nonSelectedTargets);            
                    bean.setSelection(selectedTargetsList);                
                }
                    
                customizationObj.setSelectedItems(selectedTargets);
            }
            customizationObj.setSelectionOption(selectionOption);
        }
        else
        {
            // The working tile selection is stored on the bean before validation. When an error
            // sends the user back to the customize page, the checked rows are already on the bean.
            selectedTargets = getSelectedTileChartTargets(pageInfo);
            bean.setTileChartSelInstsWork(selectedTargets);
            bean.setTileChartSelInstsWorkWoMove(selectedTargets);
            if (selectedTargets == null || selectedTargets.size() == 0)
            {
                ResourceBundle sdkrb = NLSUtil.getBundle
                    (SDKUIMsg.class.getName(), request);                     
                ResourceBundle racrb = NLSUtil.getBundle 
                    (RacCommonMsg.class.getName(), request);   

                String msgType = "error";
                String msgTitle = sdkrb.getString("ERROR");
                String msgText = racrb.getString("TILE_CHART_NO_INSTANCES");                    
                Hashtable errors = setMessage(request, 
                                        msgType, 
                                        msgTitle, 
                                        msgText);

                request.setAttribute("showWarning", "true");
                request.setAttribute("msgBox", errors);
                return "/rac/customizeDetails";            

            }
            if (usingSVG(pageInfo))
            {
                // The 16-instance limit applies only in SVG mode; without SVG any non-zero count
                // passes this check.
                if (selectedTargets.size()>16)
                {
                    ResourceBundle sdkrb = NLSUtil.getBundle
                                (SDKUIMsg.class.getName(), request);                     
                    ResourceBundle racrb = NLSUtil.getBundle 
                            (RacCommonMsg.class.getName(), request);   

                    String msgType = "error";
                    String msgTitle = sdkrb.getString("ERROR");
                    String msgText = MessageFormat.format(
                            racrb.getString("TILE_CHART_MAX_INSTANCES"),
                            new Integer(16));                    
                    Hashtable errors = setMessage(request, 
                                        msgType, 
                                        msgTitle, 
                                        msgText);    

                    request.setAttribute("showWarning", "true");
                    request.setAttribute("msgBox", errors);
                    return "/rac/customizeDetails";            
                }
            }

            String strNumChartsPerRow = request.getParameter("tileChartNumChartsPerRow");

            // A missing charts-per-row value defaults to 4. Unparsable text stays 0 and is
            // rejected by the next check.
            if (strNumChartsPerRow == null)
                strNumChartsPerRow = String.valueOf(4);

            int intNumChartsPerRow = 0;               
            try 
            {
                intNumChartsPerRow=Integer.parseInt(strNumChartsPerRow.trim());
            } 
            catch (Exception e) 
            {
            }

            if(intNumChartsPerRow<1) 
            {                    
                ResourceBundle sdkrb = NLSUtil.getBundle
                    (SDKUIMsg.class.getName(), request);                     
                ResourceBundle racrb = NLSUtil.getBundle 
                    (RacCommonMsg.class.getName(), request);   

                String msgType = "error";
                String msgTitle = sdkrb.getString("ERROR");
                String msgText;
                
                if (usingSVG(pageInfo))
                    msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITH_SVG");
                else
                    msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITHOUT_SVG");                    
                Hashtable errors = setMessage(request, 
                                        msgType, 
                                        msgTitle, 
                                        msgText);

                request.setAttribute("showWarning", "true");
                request.setAttribute("msgBox", errors);
                return "/rac/customizeDetails";            
            }      
            
            // SVG mode allows at most 4 charts per row. For example, 5 fails and shows the same
            // message as the below-1 case in SVG mode.
            if (usingSVG(pageInfo) && intNumChartsPerRow > 4)
            {
                ResourceBundle sdkrb = NLSUtil.getBundle
                            (SDKUIMsg.class.getName(), request);
                ResourceBundle racrb = NLSUtil.getBundle 
                            (RacCommonMsg.class.getName(), request);   

                String msgType = "error";
                String msgTitle = sdkrb.getString("ERROR");
                String msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITH_SVG");                    
                Hashtable errors = setMessage(request, 
                                        msgType, 
                                        msgTitle, 
                                        msgText);    
                                       
                request.setAttribute("showWarning", "true");
                request.setAttribute("msgBox", errors);
                return "/rac/customizeDetails";  
            }
            
            customizationObj.setNumChartsPerRow(intNumChartsPerRow);
            customizationObj.setSelectedItems(selectedTargets); 
            // The count, the selection and the order option are saved together. A missing or blank
            // order option falls back to ordering by average value.
            String orderOption = request.getParameter("tileChartOrderOption");
            if (orderOption == null || orderOption.trim().equals(""))
                orderOption = RacCustomization.ORDER_BY_AVG_VALUE;
            customizationObj.setOrderOption(orderOption);
        }
        // The breadcrumb drill-down is taken from the request before saving.
        // onCancelCustomizeDetails then sets it to "wait" and saves again, and that value is the
        // one that remains.
        customizationObj.setBCDrillDown(request.getParameter("drillDown"));
        RacCustomization.saveObject(pageInfo, customizationObj);              
        return onCancelCustomizeDetails (pageInfo);
    }
    /**
     * Update historical options as stored in session 
     */
    private String onUpdateCustomizeHistDetails(PageInfo pageInfo)
    {
        // Historical counterpart of onUpdateCustomizeDetails. For top charts it reads the checked
        // rows into the working set first, then applies the same count rules: at least 1 in
        // automatic mode, 1 to 8 in manual mode. Manual-selection errors return getDefaultPage
        // rather than a fixed JSP. For tile charts it checks only charts per row and the order
        // option; no instance selection is read or stored. Success saves the customization and
        // forwards through onCancelCustomizeDetails.
        HttpServletRequest request=pageInfo.getServletRequest();
        HttpSession sess = request.getSession();
        RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
        
        String chartType = customizationObj.getChartType();
        
        RacTopActHistDrillBean bean=(RacTopActHistDrillBean)getBean(pageInfo);
        if (chartType.equals(RacCustomization.TOP_CHART))
        { 
            Vector selectedTargets = getSelectedTopChartTargets(pageInfo);
            bean.setTopChartSelInstsWork(selectedTargets);

            String selectionOption = request.getParameter("topChartSelectionOption");              
            if (selectionOption == null || selectionOption.trim().equals(""))
                selectionOption = RacCustomization.SELECTION_AUTOMATIC;          

            if (selectionOption.equals(RacCustomization.SELECTION_AUTOMATIC))
            {
                String strNumItemsInChart = request.getParameter("topChartNumItemsInChart");
                
                if (strNumItemsInChart == null)
                    strNumItemsInChart = String.valueOf(RacConstants.DEFAULT_NUM);
                     
                int intNumItemsInChart=0;              
                try 
                {
                    intNumItemsInChart=Integer.parseInt(strNumItemsInChart.trim());
                } 
                catch (Exception e) 
                {
                }

                if(intNumItemsInChart<1) 
                {                    
                    ResourceBundle sdkrb = NLSUtil.getBundle
                        (SDKUIMsg.class.getName(), request);                     
                    ResourceBundle racrb = NLSUtil.getBundle 
                        (RacCommonMsg.class.getName(), request);   
                    ResourceBundle loadrb=NLSUtil.getBundle 
                        (LoadMsg.class.getName(), request);
                    
                    String msgType = "error";
                    String msgTitle = sdkrb.getString("ERROR");
                    String msgText = loadrb.getString("SPECIFY_INTEGER_GREATER_THAN_ZERO");                    
                    Hashtable errors = setMessage(request, 
                                            msgType, 
                                            msgTitle, 
                                            msgText);

                    request.setAttribute("showWarning", "true");
                    request.setAttribute("msgBox", errors);
                    return "/rac/customizeHistDetails";
                }
                customizationObj.setNumItemsInChart(intNumItemsInChart);
            }
            else
            {                    
                if (selectedTargets.size() == 0)
                {
                    ResourceBundle sdkrb = NLSUtil.getBundle
                        (SDKUIMsg.class.getName(), request);                     
                    ResourceBundle racrb = NLSUtil.getBundle 
                        (RacCommonMsg.class.getName(), request);   

                    String msgType = "error";
                    String msgTitle = sdkrb.getString("ERROR");
                    String msgText = racrb.getString("TOP_CHART_NO_INSTANCES");                    
                    Hashtable errors = setMessage(request, 
                                            msgType, 
                                            msgTitle, 
                                            msgText);

                    request.setAttribute("showWarning", "true");
                    request.setAttribute("msgBox", errors);
                    // getDefaultPage returns /rac/customizeHistDetails here only if drillDown is
                    // customizeDetails; otherwise it returns the historical drill page.
                    return getDefaultPage(pageInfo);           
                }
                if (selectedTargets.size()>8)
                {
                    ResourceBundle sdkrb = NLSUtil.getBundle
                        (SDKUIMsg.class.getName(), request);                     
                    ResourceBundle racrb = NLSUtil.getBundle 
                        (RacCommonMsg.class.getName(), request);   

                    String msgType = "error";
                    String msgTitle = sdkrb.getString("ERROR");
                    String msgText = MessageFormat.format(
                        racrb.getString("TOP_CHART_MAX_INSTANCES"),
                        new Integer(8));                    
                    Hashtable errors = setMessage(request, 
                                            msgType, 
                                            msgTitle, 
                                            msgText);

                    request.setAttribute("showWarning", "true");
                    request.setAttribute("msgBox", errors);
                    return getDefaultPage(pageInfo);           
                }

                customizationObj.setSelectedItems(selectedTargets);
            }
            customizationObj.setSelectionOption(selectionOption);
        }
        else
        {
            String strNumChartsPerRow = request.getParameter("tileChartNumChartsPerRow");
            if (strNumChartsPerRow == null)
                strNumChartsPerRow = String.valueOf(4);
            int intNumChartsPerRow = 0;   
            try 
            {
                intNumChartsPerRow=Integer.parseInt(strNumChartsPerRow.trim());
            } 
            catch (Exception e) 
            {
            }

            // Same rules as the real-time tile check: an unparsable or missing count below 1
            // fails, with a message worded for SVG or non-SVG mode. The error returns the
            // historical customize page.
            if(intNumChartsPerRow<1) 
            {                    
                ResourceBundle sdkrb = NLSUtil.getBundle
                    (SDKUIMsg.class.getName(), request);                     
                ResourceBundle racrb = NLSUtil.getBundle 
                    (RacCommonMsg.class.getName(), request);   
                
                String msgType = "error";
                String msgTitle = sdkrb.getString("ERROR");
                String msgText;
                
                if (usingSVG(pageInfo))
                    msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITH_SVG");
                else
                    msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITHOUT_SVG");                    
                Hashtable errors = setMessage(request, 
                                        msgType, 
                                        msgTitle, 
                                        msgText);

                request.setAttribute("showWarning", "true");
                request.setAttribute("msgBox", errors);
                return "/rac/customizeHistDetails";
            }    
            
            if (usingSVG(pageInfo) && intNumChartsPerRow > 4)
            {
                ResourceBundle sdkrb = NLSUtil.getBundle
                            (SDKUIMsg.class.getName(), request);
                ResourceBundle racrb = NLSUtil.getBundle 
                            (RacCommonMsg.class.getName(), request);   
           
                String msgType = "error";
                String msgTitle = sdkrb.getString("ERROR");
                String msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITH_SVG");                    
                Hashtable errors = setMessage(request, 
                     msgType, 
                     msgTitle, 
                     msgText);      
                                        
                request.setAttribute("showWarning", "true");
                request.setAttribute("msgBox", errors);
                return "/rac/customizeHistDetails";
            }

            String orderOption = request.getParameter("tileChartOrderOption");
            if (orderOption == null || orderOption.trim().equals(""))
                orderOption = RacCustomization.ORDER_BY_AVG_VALUE;
            customizationObj.setNumChartsPerRow(intNumChartsPerRow);
            customizationObj.setOrderOption(orderOption);
        }
        RacCustomization.saveObject(pageInfo, customizationObj);              
        return onCancelCustomizeDetails (pageInfo);
    }    
    /**
     * Process events like refreshChoice change and switching chart type 
     * event parameter specifies the name of the event.
     * 
     * @param event String object describing the event
     * @param pageInfo PageInfo object
     * @return String with entry page name
     */
    protected String onEvent(String event, PageInfo pageInfo)
    {
        // Dispatches by comparing the event name against each handled name in turn. A null or
        // empty event renders the default page, and unhandled names go to the superclass.
        if(event==null || event.equals(""))
            return getDefaultPage(pageInfo);

        if(event.equals("switchChartType"))
        { 
            return onSwitchChartType(pageInfo);
        }
        if(event.equals("switchDetailsMetric"))
        {
            return onSwitchDetailsMetric(pageInfo);
        }
        if(event.equals("customizeDetails"))
        {
            return onCustomizeCharts(pageInfo);
        }        
        if(event.equals("updateCustomizeDetails"))
        {
            return onUpdateCustomizeDetails(pageInfo);
        }
        if(event.equals("cancelCustomizeDetails"))
        {
            return onCancelCustomizeDetails(pageInfo);
        }  
        // Move-up and move-down only re-render the page. The actual reordering happens later, in
        // setRequestAttrCustomizeTileChart, when setRequestAttributes sees the same event.
        if(event.equals("customizeTileChartMoveUp") || event.equals("customizeTileChartMoveDown"))
        {
            return getDefaultPage(pageInfo);
        }
        if(event.equals("switchChartOrderMechanism"))
        {
            return onSwitchChartOrderMechanism(pageInfo);
        }   
        if (RacTopActivityDrillController.CHANGE_REF_CHOICE_EVENT.equals(event))
        {
            try
            {
                // Sets the bean's refresh choice before repopulating its area chart. It then saves
                // the choice as the breadcrumb refresh choice, so later crumbs use it, and returns
                // the drill JSP that matches the choice. Any exception is logged and
                // getDefaultPage is returned instead.
                HttpServletRequest request=pageInfo.getServletRequest();
                String refreshChoice = request.getParameter("refreshChoice");
                WaitDetailsJspBean waitDetails = 
                   (WaitDetailsJspBean) getBean(pageInfo); 
                waitDetails.setRefreshChoice(refreshChoice);
                WaitEventAreaChart areaChart = waitDetails.getWaitAreaChart();
                areaChart.populate(pageInfo.getServletContext(), request);                
                
                RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
                customizationObj.setBCRefreshChoice(refreshChoice);
                RacCustomization.saveObject(pageInfo, customizationObj);
                if (!"HIST_CUST".equals(refreshChoice))
                    return "/rac/topActivityDrill"; 
                else
                    return "/rac/topActHistDrill";
            }
            catch(Exception e)
            {
                s_log.error(e, e);
            }
            return getDefaultPage(pageInfo);
        }
        if(event.equals("customizeInsts"))
        {
            return onCustomizeInsts(pageInfo);
        }             
        if  ("switchBreakDown".equals(event))
        {
            // Stores the chosen breakdown on the bean and redirects to the top-events page, the
            // historical one when refreshChoice is HIST_CUST. It returns null because the
            // PageForward decides the response.
            String breakDown = 
                pageInfo.getServletRequest().getParameter("breakDown");
            RacTopActivityDrillBean bean=
                (RacTopActivityDrillBean)getBean(pageInfo);
            bean.setSelBreakDown(breakDown);
            String topWaitEventURL = getTopActWaitEventsURL(pageInfo);
            HttpServletRequest req = pageInfo.getServletRequest();
            String refChoice = req.getParameter("refreshChoice");             
            if ("HIST_CUST".equals(refChoice))
                topWaitEventURL = getTopActHistWaitEventsURL(pageInfo);
            setPageForward(pageInfo,
                new PageForward(topWaitEventURL, true));
            return null;
         
        }
        return super.onEvent(event, pageInfo);
    }    
   
    private String onCustomizeCharts(PageInfo pageInfo)
    {
        // Historical beans first clone their instance table. For tile charts the clone is marked
        // not sortable, so the customize table starts fixed. The breadcrumb is switched to the
        // customize step.
        RacTopActivityDrillBean bean=(RacTopActivityDrillBean)getBean(pageInfo);
        RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
        String chartType = customizationObj.getChartType();
        if (bean instanceof RacTopActHistDrillBean)
        { 
            ((RacTopActHistDrillBean)bean).cloneInstancesDS();  
            if (chartType.equals(RacCustomization.TILE_CHART))
            { 
                ((RacTopActHistDrillBean)bean).setInstancesCloneNotSortable(); 
            }
        }
        
        customizationObj.setBCDrillDown("customizeDetails");
        RacCustomization.saveObject(pageInfo, customizationObj);              
        // Copies the current settings into the customizeHist* session attributes that the
        // customize page reads. Top charts get the selection option and item count; tile charts
        // get charts per row and the order option.
        if (chartType.equals(RacCustomization.TOP_CHART))
        {
            RacHistDetailsController.putAttributeOnSession(pageInfo, 
                "customizeHistSelectionOption", customizationObj.getSelectionOption());
            RacHistDetailsController.putAttributeOnSession(pageInfo, 
                "customizeHistNumItemsInChart", 
                Integer.toString(customizationObj.getNumItemsInChart()));
        }
        else
        {
            RacHistDetailsController.putAttributeOnSession(pageInfo, 
                "customizeHistNumChartsPerRow", 
                Integer.toString(customizationObj.getNumChartsPerRow()));
            RacHistDetailsController.putAttributeOnSession(pageInfo, 
                "customizeHistOrderOption", customizationObj.getOrderOption());
        }
        // Stores the URL that Cancel and a successful update return to, then redirects to this
        // controller with drillDown=customizeDetails and the common parameters.
        RacHistDetailsController.putAttributeOnSession(pageInfo, 
                "customizeHistReturnURL", getCustomizeCancelURL(pageInfo));
        Hashtable params = new Hashtable();
        params.put("drillDown", "customizeDetails");
        putCommonControllerParams(pageInfo, params);
        String url = URLUtil.getURL(getControllerPath(pageInfo), params);        
        setPageForward(pageInfo, new PageForward(url, true));
        return null;
    }        
    
    private String onCancelCustomizeDetails (PageInfo pageInfo)
    {
        // Resets the breadcrumb drill-down to "wait" and redirects to the customizeHistReturnURL
        // saved in the session by onCustomizeCharts. setBeanProperties removes that attribute on
        // each bean initialization.
        RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
        customizationObj.setBCDrillDown("wait");                
        RacCustomization.saveObject(pageInfo, customizationObj);              
        setPageForward(pageInfo, new PageForward((String)
            RacHistDetailsController.getAttributeFromSession(pageInfo, 
                                         "customizeHistReturnURL"), true));
        return null;
    }
    
    protected String getControllerPath(PageInfo pageInfo)
    {
        // The console servlet path plus /rac/racTopActivityDrill; the customize and move-up/down
        // links are built on this.
        return EMServletUtil.getConsoleServletPath(pageInfo.getServletContext())+
            "/rac/racTopActivityDrill";                
    }
    
    protected void putCommonControllerParams(PageInfo pageInfo, Hashtable params)
    {
        // Copies the parameters needed to rebuild this page into params. Hashtable rejects null
        // values, so the request must carry target and type or put throws NullPointerException.
        // Every other key is copied only when present.
        HttpServletRequest request = pageInfo.getServletRequest();
        params.put("target", request.getParameter("target"));
        params.put("type", request.getParameter("type"));
        String waitAttr = request.getParameter("wait"); 
        if (waitAttr != null)
            params.put("wait", waitAttr );
        String refreshChoice = request.getParameter("refreshChoice");
        if (refreshChoice != null)  
            params.put("refreshChoice", refreshChoice);
        String instNum = request.getParameter("instNum");
        if (instNum != null)
            params.put("instNum", instNum);                        
        String service = request.getParameter("service");
        if (service != null)  
            params.put("service", service);
        String module = request.getParameter("module");
        if (module != null)
            params.put("module", module);
        String action = request.getParameter("action");
        if (action != null)
            params.put("action", action);
        String client = request.getParameter("client");
        if (client != null)
            params.put("client", client);
        String pageNum = request.getParameter("pageNum");
        if (pageNum != null)
            params.put("pageNum", pageNum);
        String pageKey = request.getParameter("pageKey");
        if (pageKey != null)
            params.put("pageKey", pageKey);
    }
    
    // constructs URL for drilling to page for details of specific wait
    // type. This is also used to return to the page.
    private static String buildActivityURL(PageInfo pageInfo, String wait, 
                                           String service, String refreshChoice)
    {
        // Rebuilds the drill URL for a given wait class. Because refreshChoice.equals runs below,
        // refreshChoice must be non-null; getNavigatorPath defaults it to RT_15. Historical links
        // also carry the startLong/endLong window returned by getTimeIntervalParams, at the
        // START_INDEX and END_INDEX positions.
        HttpServletRequest request=pageInfo.getServletRequest();
        Hashtable params=new Hashtable();
    
        params.put("target", request.getParameter("target"));
        params.put("type", request.getParameter("type"));
        params.put("event", "doLoad");
        params.put("drillDown", "wait");
        params.put("wait", wait);
        params.put("refreshChoice", refreshChoice);
        // wait and refreshChoice are put into a Hashtable before this point, so both must be
        // non-null here as well.
        if (refreshChoice.equals("HIST_CUST"))
        {
            String[] timeIntervalParams = RacHistDetailsController.
                getTimeIntervalParams(pageInfo, request);           
            params.put("startLong", 
                      timeIntervalParams[RacCustomization.START_INDEX]);
            params.put("endLong", 
                      timeIntervalParams[RacCustomization.END_INDEX]);
        }
        if (service != null) 
            params.put("service", service);

        return URLUtil.getURL(EMServletUtil.getConsoleServletPath(pageInfo.getServletContext())+
                              "/rac/racTopActivityDrill",
                              params);
    }
    
    private String getCustomizeCancelURL(PageInfo pageInfo)
    {
        // Link back to the drill page with drillDown=wait and doLoad, carrying the common
        // parameters so the same target, wait and refresh choice reload.
        Hashtable params = new Hashtable();
        params.put("drillDown", "wait");
        params.put("event", "doLoad");
        putCommonControllerParams(pageInfo, params);
        return URLUtil.getURL(getControllerPath(pageInfo), params);
    }           
        
    private String getTopActWaitEventsURL(PageInfo pageInfo) 
    {
        // Redirect target for switchBreakDown. The request's wait becomes waitClass, and the
        // breakdown is fixed to EVNT. Hashtable rejects nulls, so wait, target, type and
        // refreshChoice must all be present.
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable params = new Hashtable();
        params.put("drillDown", "wait");
        params.put("waitClass", request.getParameter("wait"));
        params.put("event", "doLoad");
        params.put("target", request.getParameter("target"));
        params.put("type", request.getParameter("type") );
        params.put(RacConstants.BREAK_DOWN, "EVNT");
        params.put("refreshChoice", request.getParameter("refreshChoice"));
       
        return URLUtil.getURL(request.getContextPath() + "/console/rac/racTopEvents", 
                              params);                              
    }
    
    private String getTopActHistWaitEventsURL(PageInfo pageInfo) 
    { 
        // Identical to getTopActWaitEventsURL except for the racTopHistEvents path.
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable params = new Hashtable();
        params.put("drillDown", "wait");
        params.put("waitClass", request.getParameter("wait"));
        params.put("event", "doLoad");
        params.put("target", request.getParameter("target"));
        params.put("type", request.getParameter("type") );
        params.put(RacConstants.BREAK_DOWN, "EVNT");
        params.put("refreshChoice", request.getParameter("refreshChoice"));
       
        return URLUtil.getURL(request.getContextPath() + "/console/rac/racTopHistEvents", 
                              params);                              
    }

    
     private void setRequestAttrCustomizeTileChart(PageInfo pageInfo)
     {
        // Sets the tile-chart customize labels and the charts-per-row and order values saved in
        // the session, then acts on the event. With no event, both tile data sources are rebuilt
        // from the base instance table. switchChartOrderMechanism keeps the checked rows and
        // re-sorts the non-movable table. Move-up and move-down reorder one row in the movable
        // working table.
        HttpServletRequest request = pageInfo.getServletRequest();        
        ServletContext context = pageInfo.getServletContext();
        ResourceBundle racrb = NLSUtil.getBundle 
            (RacCommonMsg.class.getName(), request);   
    
        RacTopActivityDrillBean bean = (RacTopActivityDrillBean) getBean(pageInfo);
        String event = request.getParameter("event");
        request.setAttribute("customizeDetailsController", getControllerPath(pageInfo));
        request.setAttribute("customizeDetailsBean", bean);                        
        request.setAttribute("tileChartCustomizeTip", racrb.getString("TILE_CHART_CSTMZ_TIP_INSTANCES"));
        request.setAttribute("tileChartOrderByNameText", racrb.getString("INSTANCE_ID"));
        request.setAttribute("racHistDetailsBean", bean);
        String strNumOfCharts = (String)RacHistDetailsController.getAttributeFromSession(pageInfo, 
                                            "customizeHistNumChartsPerRow");
        request.setAttribute("tileChartNumChartsPerRow", strNumOfCharts);
        String orderOption = (String)RacHistDetailsController.getAttributeFromSession(pageInfo, "customizeHistOrderOption");
        request.setAttribute("tileChartOrderOption", orderOption);       
        
        if (event == null)
        {
            Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(getEMConnection(pageInfo));
               
            bean.updateForCustomize(context, request);
            RacBaseDataSource cccTopInstsDS = bean.getRacBaseTopNInstsDS();
                        
            RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
            Vector selectedInstances1 = customizationObj.getSelectedInstancesWithoutHosts();  
            if (selectedInstances1 == null)
                selectedInstances1 = new Vector(); 
            ArrayList tileChartInstsArray = new ArrayList(cccTopInstsDS.getRowCount());
            ArrayList tileChartInstsArrayWoMove = new ArrayList(cccTopInstsDS.getRowCount());
            Vector selectedInstances2 = new Vector();
            
            String moveUpIcon = request.getContextPath() + "/" + "sdk/images/moveup_enabled.gif";
            String moveDownIcon = request.getContextPath() + "/" + "sdk/images/movedown_enabled.gif";
                
            // Builds two rows per instance. The 10-slot row holds the name, the up and down icons,
            // three Float values from base columns 1 to 3, the instance URL, the up and down
            // links, and the instance ID. The 6-slot row holds the name, the three Floats, the URL
            // and the ID. The base columns must hold numeric strings, or new Float throws
            // NumberFormatException.
            for (int i = 0; i < cccTopInstsDS.getRowCount(); i++)
            {
                String instance = (String)(cccTopInstsDS.getDataAt(i, 0));
                
                Object[] tileChartInstsRow = new Object[10];
                
                tileChartInstsRow[0] = instance;
                tileChartInstsRow[6] = getInstanceUrl(pageInfo, instance);
                tileChartInstsRow[9] = RacChartDataSource.getIDForInstance(instance,
                                                              instancesWithIDs);
                if (cccTopInstsDS instanceof RacCCCTopInstDS)
                {
                    tileChartInstsRow[3] = new Float((String)cccTopInstsDS.getDataAt(i, 1));
                    tileChartInstsRow[4] = new Float((String)cccTopInstsDS.getDataAt(i, 2));
                    tileChartInstsRow[5] = new Float((String)cccTopInstsDS.getDataAt(i, 3));
                }
                else
                {
                    tileChartInstsRow[3] = new Float((String)cccTopInstsDS.getDataAt(i, 1));
                    tileChartInstsRow[4] = new Float((String)cccTopInstsDS.getDataAt(i, 2));
                    tileChartInstsRow[5] = new Float((String)cccTopInstsDS.getDataAt(i, 3));
                }
                tileChartInstsRow[1] = moveUpIcon;
                tileChartInstsRow[2] = moveDownIcon;
                // One Hashtable serves both move links. The event is overwritten between the two
                // getURL calls, so the links differ only in the event, and ORDER_USING_TABLE makes
                // a moved order stick.
                Hashtable params = new Hashtable();
                params.put("drillDown", "customizeDetails");
                params.put("value", instance);
                params.put("tileChartNumChartsPerRow", strNumOfCharts);
                params.put("tileChartOrderOption", RacCustomization.ORDER_USING_TABLE);
                putCommonControllerParams(pageInfo, params);
                    
                params.put("event", "customizeTileChartMoveUp");
                    
                tileChartInstsRow[7] = URLUtil.getURL(getControllerPath(pageInfo), params);
                params.put("event", "customizeTileChartMoveDown");
                tileChartInstsRow[8] = URLUtil.getURL(getControllerPath(pageInfo), params);               
                    
                tileChartInstsArray.add(tileChartInstsRow);
                
                Object[] tileChartInstsRowWoMove = new Object[6];
                tileChartInstsRowWoMove[0] = instance;
                tileChartInstsRowWoMove[4] = getInstanceUrl(pageInfo, instance);
                tileChartInstsRowWoMove[5] = RacChartDataSource.getIDForInstance(instance,
                                                              instancesWithIDs);
                if (cccTopInstsDS instanceof RacCCCTopInstDS)
                {
                    tileChartInstsRowWoMove[1] = new Float((String)cccTopInstsDS.getDataAt(i, 1));
                    tileChartInstsRowWoMove[2] = new Float((String)cccTopInstsDS.getDataAt(i, 2));
                    tileChartInstsRowWoMove[3] = new Float((String)cccTopInstsDS.getDataAt(i, 3));
                }
                else
                {
                    tileChartInstsRowWoMove[1] = new Float((String)cccTopInstsDS.getDataAt(i, 1));
                    tileChartInstsRowWoMove[2] = new Float((String)cccTopInstsDS.getDataAt(i, 2));
                    tileChartInstsRowWoMove[3] = new Float((String)cccTopInstsDS.getDataAt(i, 3));
                }
                   
                tileChartInstsArrayWoMove.add(tileChartInstsRowWoMove);
                // An empty saved selection checks every instance; otherwise only saved instances
                // that appear in the table are checked. For example, saved {i2} over rows i1, i2,
                // i3 checks only i2.
                if (selectedInstances1.size() == 0 || 
                    selectedInstances1.contains(instance))
                    selectedInstances2.add(instance);
                
            }
                
                
            // Each variant is initialized as the original and then copied to the working copy, so
            // Cancel can fall back to the original. Only the non-movable working table is sorted
            // by the order option.
            bean.initRacTileChartInstsDSOrig(tileChartInstsArray);
            bean.setTileChartSelInstsOrig(selectedInstances2);                      
            bean.copyRacTileChartInstsDSOrigToWork();
                
            bean.initRacTileChartInstsDSOrigWoMove(tileChartInstsArrayWoMove);
            bean.setTileChartSelInstsOrigWoMove(selectedInstances2);                      
            bean.copyRacTileChartInstsDSOrigToWorkWoMove();
            sortUsingOrderOption(orderOption, bean.getRacTileChartInstsDSWorkWoMove());
        }
        else 
        if (event.equals("switchChartOrderMechanism"))
        {
            Vector selectedTargets = getSelectedTileChartTargets(pageInfo);
            bean.setTileChartSelInstsWork(selectedTargets);
            bean.setTileChartSelInstsWorkWoMove(selectedTargets);
            sortUsingOrderOption(orderOption, bean.getRacTileChartInstsDSWorkWoMove());
        }
        else
        if (event.equals("customizeTileChartMoveUp") || event.equals("customizeTileChartMoveDown"))
        {
             // The instance named by value moves one step, in the direction given by the event
             // name, in the movable working table. A missing or empty value does nothing.
             String target=request.getParameter("value");
             if (target != null && !target.equals(""))
             {
                 RacTileChartInstsDS racTileChartInstsDS =
                    bean.getRacTileChartInstsDSWork();
                racTileChartInstsDS.reorder(target, event);
            }
        }
    }
    
    private Vector getSelectedTileChartTargets(PageInfo pageInfo)
    {
        // Prefers the movable table's posted fields. When its length is missing or blank, it reads
        // the non-movable table's fields and data source instead. Index parsing and name lookup
        // work as in getSelectedTopChartTargets, and a missing or bad length yields an empty
        // Vector.
        HttpServletRequest request = pageInfo.getServletRequest();
        RacTopActivityDrillBean bean=(RacTopActivityDrillBean) getBean(pageInfo);
        RacBaseDataSource racTileChartInstsDS = bean.getRacTileChartInstsDSWork();
        int nameColumn = 0;
        String tableName = "racTileChartInstsDSWork";
        
        String tableLength = request.getParameter(tableName + ":length");
        
        if (tableLength == null || tableLength.trim().equals(""))
        {
            tableName = "racTileChartInstsDSWorkWoMove";
            tableLength=request.getParameter(
               tableName + ":length");
            racTileChartInstsDS = bean.getRacTileChartInstsDSWorkWoMove();
            nameColumn = 0;
        }
        
        Vector selectedTargets = new Vector();
        
        int length;
        
        try
        {
            length=Integer.parseInt(tableLength);             
        }            
        catch(Exception e)
        {
            length=0;
        }
        for(int i=0; i<length; i++) 
        {
            String strRowNum = request.getParameter(tableName + ":selected:" + i);

            if(strRowNum!=null) 
            {   
                selectedTargets.add((String)racTileChartInstsDS.
                                      getDataAt(i, nameColumn));
            }
        }       
               
        return selectedTargets;
    }
    
    private void sortUsingOrderOption(String orderOption, RacBaseDataSource ds)
    {
        // Sorts only RacTileChartInstsDSWoMove and RacHistInstsDS sources, with the same mapping
        // for both: average value sorts column 2 descending, maximum value sorts column 3
        // descending, and by-name sorts column 5 ascending. In the 6-slot rows built in this
        // class, column 5 holds the instance ID. Other options, such as ORDER_USING_TABLE, and
        // other source types are left unsorted. orderOption must not be null.
        if (ds instanceof RacTileChartInstsDSWoMove)
        {
            if (orderOption.equals(RacCustomization.ORDER_BY_AVG_VALUE))
               ds.sort(2, false);
            else
            if (orderOption.equals(RacCustomization.ORDER_BY_MAX_VALUE))
               ds.sort(3, false);
            else
            if (orderOption.equals(RacCustomization.ORDER_BY_NAME))
                ds.sort(5, true);                    
        }
        else
        if (ds instanceof RacHistInstsDS)
        {
            if (orderOption.equals(RacCustomization.ORDER_BY_AVG_VALUE))
               ds.sort(2, false);
            else
            if (orderOption.equals(RacCustomization.ORDER_BY_MAX_VALUE))
               ds.sort(3, false);
            else
            if (orderOption.equals(RacCustomization.ORDER_BY_NAME))
                ds.sort(5, true);                                    
        }    
    }
    
    private void setRequestAttrCustomizeTopChart(PageInfo pageInfo)
    {
        // Sets the top-chart customize labels and the item-count and selection-option values saved
        // in the session. The count is also exposed as instNum.
        HttpServletRequest request = pageInfo.getServletRequest(); 
        ServletContext context = pageInfo.getServletContext();
        ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
        RacTopActivityDrillBean bean = (RacTopActivityDrillBean) getBean(pageInfo);
        request.setAttribute("customizeDetailsController", getControllerPath(pageInfo));
        request.setAttribute("customizeDetailsBean", bean);                        
        request.setAttribute("topChartNumItemsMsg", racrb.getString("SUMMARY_CHART_NUM_INSTS"));
        request.setAttribute("topChartNumItemsTip", racrb.getString("SUMMARY_CHART_NUM_INSTS_TIP2"));
        request.setAttribute("topChartSelItemsMsg", racrb.getString("SUMMARY_CHART_SEL_INSTS"));
        request.setAttribute("topChartNumItemsTipRender", Boolean.TRUE);
        request.setAttribute("topChartSelectTipRender", Boolean.FALSE);
        request.setAttribute("racHistDetailsBean", bean); 
        String strNumItemsInChart = (String)RacHistDetailsController.getAttributeFromSession(pageInfo, "customizeHistNumItemsInChart");
        request.setAttribute("topChartNumItemsInChart", strNumItemsInChart);
        request.setAttribute("instNum", strNumItemsInChart);
        String selectionOption = (String)RacHistDetailsController.getAttributeFromSession(pageInfo, "customizeHistSelectionOption");
        request.setAttribute("topChartSelectionOption", selectionOption);
        
        // Any event parameter stops here, so sorting or validation round trips keep the working
        // table and the checked rows instead of rebuilding them.
        if (request.getParameter("event") != null)
            return;
            
        // Refreshes the bean, then builds 5-slot rows: name, three Floats from base columns 1 to
        // 3, and the instance URL. The check rule is the tile one: an empty saved selection checks
        // all instances. The original is copied to the working table.
        bean.updateForCustomize(context, request);
        RacBaseDataSource cccTopInstsDS = bean.getRacBaseTopNInstsDS();
        RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
        Vector selectedInstances1 = customizationObj.getSelectedInstancesWithoutHosts();  
        if (selectedInstances1 == null)
            selectedInstances1 = new Vector(); 
        ArrayList topChartInstsArray = new ArrayList(cccTopInstsDS.getRowCount());
        Vector selectedInstances2 = new Vector();
                
        for (int i = 0; i < cccTopInstsDS.getRowCount(); i++)
        {
            String instance = (String)(cccTopInstsDS.getDataAt(i, 0));
            
            Object[] topChartInstsRow = new Object[5];
            
            topChartInstsRow[0] = instance;            
            topChartInstsRow[1] = new Float((String)cccTopInstsDS.getDataAt(i, 1));
            topChartInstsRow[2] = new Float((String)cccTopInstsDS.getDataAt(i, 2));
            topChartInstsRow[3] = new Float((String)cccTopInstsDS.getDataAt(i, 3));
            topChartInstsRow[4] = getInstanceUrl(pageInfo, instance);
            topChartInstsArray.add(topChartInstsRow);
            if (selectedInstances1.size() == 0 || 
                selectedInstances1.contains(instance))
                selectedInstances2.add(instance);
        }
                
        bean.initRacTopChartInstsDSOrig(topChartInstsArray);        
        bean.setTopChartSelInstsOrig(selectedInstances2);
        bean.copyRacTopChartInstsDSOrigToWork();
    }    
    
    protected String getInstanceUrl(PageInfo pageInfo, String instance)
    {
        // Maps an instance to its database target through RacTargetUtil, passing the RAC target
        // name plus "_[INST]" plus the instance name. It then links to that instance's wait
        // histogram page, keeping the current wait when there is one. The mapped target must be
        // non-null for Hashtable.put.
        HttpServletRequest request = pageInfo.getServletRequest();         
        RacTopActivityDrillBean obj=(RacTopActivityDrillBean)getBean(pageInfo);
        String target = RacTargetUtil.getRacInstTargetName(pageInfo.getServletContext(), request, 
                obj.getTargetName()+"_[INST]"+instance, "oracle_database");       
        Hashtable params = new Hashtable();
        params.put("target", target);
        params.put("type", "oracle_database");
        params.put("drillDown", "wait");
        String waitAttr = request.getParameter("wait");
        if (waitAttr != null) 
        {
            params.put("wait", waitAttr );              
        }
        params.put("event", "doLoad");
        String path = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext())+
                           "/database/instance/waitHistogram";  
        return URLUtil.getURL(path, params);      
    }
    
    protected String onCustomizeInsts(PageInfo pageInfo)
     {
        // Counts the rows checked in the racTopNInstsDS table. racTopNInstsDS:length must be a
        // number: a missing value makes parseInt throw NumberFormatException, which this method
        // does not catch. A null table counts as no selection.
        HttpServletRequest request = pageInfo.getServletRequest();
        
        int length=Integer.parseInt(request.getParameter(
                   "racTopNInstsDS:length"));
        int selected = 0;
        ArrayList selInstsNames = new ArrayList();
        RacCCCTopInstDS table = ((RacTopActivityDrillBean)getBean(pageInfo)).getTable();
        for(int i=0; i<length; i++) 
        {
            String sSelectedIndex = request.getParameter(
                                       "racTopNInstsDS:selected:" + i );
            if (sSelectedIndex != null && table != null) 
            {
                String instName = (String)table.getDataAt(i, 0);
                selInstsNames.add(instName);
                selected++;
            }
        }            
        String instNumParam = request.getParameter("instNum");
        int instNum = RacConstants.DEFAULT_NUM;
        if (instNumParam != null)
        {
            instNum = (Integer.valueOf(instNumParam)).intValue();
        }
        // No selection shows the no-selection warning. A selection larger than instNum
        // (DEFAULT_NUM when absent) shows the scalability warning with that limit; for example, 6
        // checked with instNum 5 is refused. Only a valid selection updates the bean. Every
        // outcome returns getDefaultPage.
        if (selected == 0)
        {
            request.setAttribute("showWarning", "true");
            ResourceBundle racrb = NLSUtil.getBundle 
                (RacCommonMsg.class.getName(), request);   
            String msgType = "warning";
            String msgText = racrb.getString("NO_SELECTION_WARNING_TEXT"); 
            String msgTitle = racrb.getString("SCALABILITY_WARNING_TITLE");
            Hashtable errors = setMessage(request, msgType, msgTitle, msgText);              
            request.setAttribute("msgBox", errors);
            return getDefaultPage(pageInfo);
        }
        else
        if (selected > instNum)
        {
            request.setAttribute("showWarning", "true");
            ResourceBundle racrb = NLSUtil.getBundle 
                (RacCommonMsg.class.getName(), request);   
            String msgType = "warning";
            String msgText = MessageFormat.format
                   (racrb.getString("SCALABILITY_WARNING_TEXT"),
                   new Integer(instNum));    
            String msgTitle = racrb.getString("SCALABILITY_WARNING_TITLE");
            Hashtable errors = setMessage(request, msgType, msgTitle, msgText);              
            request.setAttribute("msgBox", errors);
            return getDefaultPage(pageInfo);
        }
       
        request.setAttribute("showWarning", "false");     
        ((RacTopActivityDrillBean)getBean(pageInfo)).setSelInstNames(selInstsNames); 
        return getDefaultPage(pageInfo);
     }    
     
     public Hashtable setMessage(HttpServletRequest request,  String type,
                                 String title, String mainText,
                                 String prefix)
     {
        // Builds the titleText/mainText map and publishes it with the message type as request
        // attributes, each name prefixed by prefix. For example, prefix "top" gives
        // "topmessageType" and "topmsgBox".
        Hashtable errors = new Hashtable();
        errors.put("titleText", title);
        errors.put("mainText", mainText);

        request.setAttribute(prefix + "messageType", type);
        request.setAttribute(prefix + "msgBox", errors);
        return errors;
     }          
     
    public Hashtable setMessage(HttpServletRequest request, String type,
                                String title, String mainText)
    {
        // Same as the prefixed overload with no prefix, so it sets the messageType and msgBox
        // attributes that the customize handlers and JSP read.
        Hashtable errors = new Hashtable();
        errors.put("titleText", title);
        errors.put("mainText", mainText);

        request.setAttribute("messageType", type);
        request.setAttribute("msgBox", errors);
        return errors;
    }

    public Hashtable setMessage(HttpSession session, String type,
                                String title, String mainText)
    {
        // Session-scoped variant, so the message survives a redirect instead of living only for
        // one request.
        Hashtable errors = new Hashtable();
        errors.put("titleText", title);
        errors.put("mainText", mainText);

        session.setAttribute("messageType", type);
        session.setAttribute("msgBox", errors);
        return errors;
    }

    public void resetMessage(HttpSession session,
                             String type, String title,
                             String mainText)
    {
        // Clears the session message. Per the servlet spec, setAttribute with a null value acts
        // like removeAttribute, so msgBox is removed.
        session.setAttribute("messageType", "");
        session.setAttribute("msgBox", null);
    }        
    
     private String onSwitchChartType(PageInfo pageInfo)
     {
        // Saves the new chart type from the request, then reuses onSwitchDetailsMetric to
        // redirect. That method also saves the wait class from detailsMetric and puts it into a
        // Hashtable, so the request must carry detailsMetric.
        HttpServletRequest request = pageInfo.getServletRequest();
        RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
        customizationObj.setChartType(request.getParameter("chartType"));
        RacCustomization.saveObject(pageInfo, customizationObj);              
        return onSwitchDetailsMetric(pageInfo);         
     }
     
     private String onSwitchChartOrderMechanism(PageInfo pageInfo)
     {
        // In historical mode the cloned instance table is made sortable only for this one sort and
        // then made not sortable again. Real-time mode sorts the non-movable working tile table.
        // Both modes save the order option and the posted charts-per-row value to the session,
        // then return the matching customize JSP.
        HttpServletRequest request = pageInfo.getServletRequest();
        String orderOption = request.getParameter("custChartOrder");
        RacTopActivityDrillBean bean;
        boolean     historicalMode =false;
        
        String refreshChoice = request.getParameter("refreshChoice");            
        
        if ("HIST_CUST".equals(refreshChoice))
            historicalMode = true;
        

        bean=(RacTopActivityDrillBean)getBean(pageInfo);
        RacBaseDataSource ds;
        if (historicalMode)
        {
            ((RacTopActHistDrillBean)bean).setInstancesCloneSortable();
             ds = ((RacTopActHistDrillBean)bean).getInstancesDSClone();
        }
        else
            ds=bean.getRacTileChartInstsDSWorkWoMove(); 
        
        sortUsingOrderOption(orderOption, ds);
        RacHistDetailsController.putAttributeOnSession(pageInfo, "customizeHistOrderOption", orderOption);
        RacHistDetailsController.putAttributeOnSession(pageInfo, 
            "customizeHistNumChartsPerRow", request.getParameter("tileChartNumChartsPerRow"));
        
        if (historicalMode)
        { 
            ((RacTopActHistDrillBean)bean).setInstancesCloneNotSortable(); 
            return "/rac/customizeHistDetails";
        }    
        else
            return "/rac/customizeDetails";                 
     }
    /*
     * onEvent handler to process detailsMetric change using drilldown
     * 
     * @param                                   pageInfo        PageInfo for the current request.
     * @return                                  String name of the jsp to forward to
     */
     protected String onSwitchDetailsMetric(PageInfo pageInfo)
     {
         // Applies the wait class chosen in the dropdown to the bean as both the selected event
         // and the wait class, and saves it as the breadcrumb wait. It then redirects with doLoad
         // to the drill page, keeping the service, the refresh choice and the startLong/endLong
         // window when present. detailsMetric must be non-null for Hashtable.put.
         HttpServletRequest request = pageInfo.getServletRequest();
    
         RacTopActivityDrillBean bean =(RacTopActivityDrillBean)getBean(pageInfo);        
         String detailsMetric = request.getParameter("detailsMetric");
         bean.setSelEvent(detailsMetric);
         bean.setWaitClass(detailsMetric);         
         RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
         customizationObj.setBCWait(detailsMetric);
         RacCustomization.saveObject(pageInfo, customizationObj);              
         Hashtable params=new Hashtable();
         params.put("target", request.getParameter("target"));
         params.put("type", request.getParameter("type"));
         params.put("wait", detailsMetric);
         params.put("drillDown","wait");
         params.put("event","doLoad");
         if (bean.getContext().equals(RacTopActivityDrillBean.CONTEXT_SERVICE))
             params.put("service",
             bean.getService());
         
        String refreshChoice = request.getParameter("refreshChoice");
        if (refreshChoice!=null)
           params.put("refreshChoice",refreshChoice);
        
        String startLong = request.getParameter("startLong");
        if (startLong!=null)
           params.put("startLong",startLong);
        
        String endLong = request.getParameter("endLong");
        if (endLong!=null)
           params.put("endLong",endLong);
    
        setPageForward(pageInfo, new PageForward(
           URLUtil.getURL(
               EMServletUtil.getConsoleServletPath(pageInfo.getServletContext())+
                              "/rac/racTopActivityDrill",
               params), 
          true));
        return null;
    }  
    /**
    * Produces bean for rendering a grid on the activity drill page
    * @return UINode reperesenting the grid.
    */
    
    protected UINode getTileChartUINode(PageInfo pageInfo)
    {
        // Builds the tile grid. It keeps only saved instances, or all instances when the saved
        // list is null, and orders them. It then returns one of three things. SVG mode returns an
        // empty StackLayoutBean and records the tile counts on the bean. Historical mode returns a
        // manually refreshed grid. Real-time mode returns a grid refreshed by refreshChoice. Each
        // tile fetches its data through updateChartDataWithFilter.
        HttpServletRequest request = pageInfo.getServletRequest();        
        ServletContext context = pageInfo.getServletContext();
        ResourceBundle rb = NLSUtil.getBundle
            (DBMsg.class.getName(), request); 
        String yAxisLabel = rb.getString("ACTIVE_SESSIONS");
        // In SVG mode the response is marked not cacheable before the grid is built.
        if (usingSVG(pageInfo))
            setNoCachingOnResponse(pageInfo);
              
        RacCustomization customizationObj = RacCustomization.getObject(pageInfo);                
        int intNumChartsPerRow = customizationObj.getNumChartsPerRow();              
        String orderOption = customizationObj.getOrderOption();
        RacTopActivityDrillBean bean=(RacTopActivityDrillBean) getBean(pageInfo);
        bean.updateForCustomize(context, request);
        RacBaseDataSource cccTopInstsDS = bean.getRacBaseTopNInstsDS();
        Vector selectedInstances = customizationObj.getSelectedInstancesWithoutHosts();  
        Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(getEMConnection(pageInfo));
        ArrayList tileChartInstsArrayWoMove = new ArrayList(cccTopInstsDS.getRowCount());
        for (int i = 0; i < cccTopInstsDS.getRowCount(); i++)
        {
            String instance = (String)(cccTopInstsDS.getDataAt(i, 0));
            if (selectedInstances != null && !selectedInstances.contains(instance))
                continue;
            Object[] tileChartInstsRowWoMove = new Object[6];
            tileChartInstsRowWoMove[0] = instance;
            tileChartInstsRowWoMove[4] = getInstanceUrl(pageInfo, instance);
            tileChartInstsRowWoMove[5] = RacChartDataSource.getIDForInstance(instance,
                                             instancesWithIDs);
           if (cccTopInstsDS instanceof RacCCCTopInstDS)
           {
               tileChartInstsRowWoMove[1] = new Float((String)cccTopInstsDS.getDataAt(i, 1));
               tileChartInstsRowWoMove[2] = new Float((String)cccTopInstsDS.getDataAt(i, 2));
               tileChartInstsRowWoMove[3] = new Float((String)cccTopInstsDS.getDataAt(i, 3));
           }
           else
           {
               tileChartInstsRowWoMove[1] = new Float((String)cccTopInstsDS.getDataAt(i, 1));
               tileChartInstsRowWoMove[2] = new Float((String)cccTopInstsDS.getDataAt(i, 2));
               tileChartInstsRowWoMove[3] = new Float((String)cccTopInstsDS.getDataAt(i, 3));
           }
           tileChartInstsArrayWoMove.add(tileChartInstsRowWoMove);
        }
        if (orderOption.equals(RacCustomization.ORDER_USING_TABLE) && 
            selectedInstances != null)
        { 
            // ORDER_USING_TABLE rearranges the rows into the saved selection order. Saved [i2, i1]
            // over table rows i1, i2 gives i2, i1. Saved names with no matching row are skipped.
            ArrayList orderedInstsArray = new ArrayList();
            for (int i = 0; i < selectedInstances.size(); i++)
            { 
                String selInst = (String)selectedInstances.get(i);
                for (int j = 0; j < tileChartInstsArrayWoMove.size(); j++)
                {
                    Object[] row = (Object[])tileChartInstsArrayWoMove.get(j);
                    String arrayInst = (String)row[0];
                    if (selInst.equals(arrayInst))
                    {
                        orderedInstsArray.add(row);
                        break;
                    }
                }
            }
            tileChartInstsArrayWoMove = orderedInstsArray;
        }
                
                
        bean.initRacTileChartInstsDSOrigWoMove(tileChartInstsArrayWoMove);
        // Sorts the original non-movable table. For ORDER_USING_TABLE this does nothing, so the
        // selection order built above survives.
        sortUsingOrderOption(orderOption, bean.getRacTileChartInstsDSOrigWoMove());
                            
        RacTileChartInstsDSWoMove instsDS = bean.getRacTileChartInstsDSOrigWoMove();   
         
        Vector vecTileChart = new Vector();
            
        ArrayList tileChartLayoutItems = new ArrayList();
        
        String refreshChoice = request.getParameter("refreshChoice");
        // A missing refreshChoice becomes "15", which is passed to getTileChart as the refresh
        // setting.
        if (refreshChoice == null)
            refreshChoice = "15";  
        if (usingSVG(pageInfo))
        {
            bean.setTileNoOfChartsPerRow(intNumChartsPerRow);
            bean.setTileNoOfCharts(instsDS.getRowCount());
            return new StackLayoutBean();
        }
        else 
        if ("HIST_CUST".equals(refreshChoice)) 
        { 
            // Historical mode also sorts the base instance table by the same order option, then
            // adds one tile per ordered instance. Each tile links to that instance's wait details
            // page.
            sortUsingOrderOption(orderOption, bean.getRacBaseTopNInstsDS());
            // set time interval used for loading historical data
            String[] timeIntervalParams = 
                RacHistDetailsController.getTimeIntervalParams(pageInfo, request);
                
            for (int i = 0; i < instsDS.getRowCount(); i++)
            { 
                String instance = (String)instsDS.getDataAt(i,0);
                String dest = getURL(pageInfo,instance);
                TileChartLayoutItem item = 
                    new TileChartLayoutItem(instance, dest,
                    "oracle.sysman.db.rac.RacTopActivityDrillController",
                    "updateChartDataWithFilter");
                
                vecTileChart.add(item);
            }            
            // historical charts use manual refresh
            return TileChartLayout.getTileChart(pageInfo,vecTileChart,
                                                    intNumChartsPerRow,
                                                    yAxisLabel,
                                                    2.0,
                                                    "RT_MAN");
        
        }
        else
        {
            for (int i = 0; i < instsDS.getRowCount(); i++)
            { 
                String instance = (String)instsDS.getDataAt(i,0);
                String dest = getURL(pageInfo,instance);
                TileChartLayoutItem item = new TileChartLayoutItem(instance, dest,
                    "oracle.sysman.db.rac.RacTopActivityDrillController",
                    "updateChartDataWithFilter");
                vecTileChart.add(item);
            }
            
            return TileChartLayout.getTileChart(pageInfo,vecTileChart,
                                                    intNumChartsPerRow,
                                                    yAxisLabel,
                                                    2.0,
                                                    refreshChoice);
        }
    }    
     
    public String getURL(PageInfo pageInfo, String instance)
    {
        // Links to the instance's wait details page. The database target comes from the same
        // "_[INST]" naming as getInstanceUrl, and the request's wait is passed as waitClass.
        // Hashtable.put needs a non-null target and wait.
        HttpServletRequest request = pageInfo.getServletRequest();        
        ServletContext context = pageInfo.getServletContext();
        RacTopActivityDrillBean obj=  (RacTopActivityDrillBean)getBean(pageInfo);
        String m_racTargetName = obj.getTargetName();
        String m_event = request.getParameter("wait");
        String target = RacTargetUtil.getRacInstTargetName(context, request, m_racTargetName + "_[INST]" + instance, "oracle_database");
        String url = "";
        Hashtable params = new Hashtable();
        params.put("target", target);
        params.put("type", "oracle_database");
        params.put("waitClass", m_event);
        params.put("drilldown", "wait");       
        params.put("event", "doLoad"); 
        url = URLUtil.getURL("/em/console/database/instance/waitDetails", params);
        
        return url;
    }                                                    
    /***
     * Renders chart for the instance specified by RenderingContext
     */
    public static Vector updateChartDataWithFilter(RenderingContext ctx, EmChartBean chart)
    {
        // Gets the full chart data, then keeps only rows whose first element equals the chart
        // title, so a tile titled with an instance name shows just that instance. Without a title,
        // all rows are returned. The result is empty rather than null when nothing matches.
        Vector result = updateChartData(ctx,chart);
        if (result!=null && chart.getTitle()!=null)
        {
            String instance = chart.getTitle(); 
            Vector newResult = new Vector();
            for (int i=0;i<result.size();i++)
            {
                Object[] row = (Object[])result.get(i);
                String rowInstance = (String)row[0];
                if (rowInstance.equals(instance))
                   newResult.add(row);
            }
            result = newResult;
        }
        if (result == null)
            result = new Vector();
        return result;
    }
    
    // Overriden from superclass.
    protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
    {
        // After the superclass, initializes a drill bean and the breadcrumb state from the
        // request. A service parameter switches the bean to service context and records the
        // service. refreshChoice defaults to RT_15. The wait, drill-down and refresh choice are
        // saved as BC values.
        super.setBeanProperties(pageInfo, dbObject);
        
        if(dbObject instanceof RacTopActivityDrillBean) 
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
            RacCustomization.initBCInfoFromRequest (pageInfo);
            String service = request.getParameter("service");
            if (service != null) 
            {
                ((RacTopActivityDrillBean)dbObject).setContext(
                    RacTopActivityDrillBean.CONTEXT_SERVICE);                
                ((RacTopActivityDrillBean)dbObject).setService(service);
                customizationObj.setBCService(service);
            }
            else
                ((RacTopActivityDrillBean)dbObject).setContext(
                   RacTopActivityDrillBean.CONTEXT_TOP_ACTIVITY); 
            
            String refreshChoice = request.getParameter("refreshChoice");
            if (refreshChoice == null)
                refreshChoice = "RT_15";              
            ((RacTopActivityDrillBean)dbObject).setRefreshChoice(refreshChoice);
            
            customizationObj.setBCWait(request.getParameter("wait"));
            customizationObj.setBCDrillDown(request.getParameter("drillDown"));
            customizationObj.setBCRefreshChoice(refreshChoice);
            RacCustomization.saveObject(pageInfo, customizationObj); 
            
            // Removes the five customizeHist* session attributes, so a new drill starts without
            // stale customize values or a stale return URL.
            RacHistDetailsController.removeAttributeFromSession(pageInfo, 
                "customizeHistReturnURL");
            RacHistDetailsController.removeAttributeFromSession(pageInfo, 
                "customizeHistSelectionOption");
            RacHistDetailsController.removeAttributeFromSession(pageInfo, 
                "customizeHistNumItemsInChart");   
            RacHistDetailsController.removeAttributeFromSession(pageInfo, 
                "customizeHistNumChartsPerRow");   
            RacHistDetailsController.removeAttributeFromSession(pageInfo, 
                "customizeHistOrderOption");                                    
        }

    }  
    
    /**
     * Event name that onEvent matches to change the refresh choice and repopulate the chart.
     */
    protected static final String CHANGE_REF_CHOICE_EVENT= "updateRefreshChoice";
    /**
     * Shared log4j category "db.rac", used by the instance handlers and the static chart callbacks
     * to log the exceptions they catch.
     */
    protected static Category s_log = 
        Category.getInstance("db.rac");        
}
