/*
 * Serves the RAC top activity page. It prepares JSP request attributes, builds refresh and
 * navigation URLs, handles the aggregation and refresh choice events, and supplies the chart data
 * callbacks. getBean fills the cached RacConsumerActivity with the saved RacCustomization
 * settings, and setBeanProperties attaches a RacChartDataSource. The static updateChartData
 * callbacks find that bean again through getCachedObject, using the key from
 * getStaticDefaultBeanName or getDefaultBeanName. They then populate its wait area chart and
 * configure the EmChartBean's dynamic update behaviour. Every populate overwrites the shared
 * static legendNames field.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.inst.WaitDetailsController;
import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerWaitEventChart;

import org.apache.log4j.Category;

/**
 * Inherits from WaitDetailsController. Serves the RAC top activity page,
 * its activity charts and the refresh and aggregation choices.
 */
public class RacTopActivityController extends WaitDetailsController {
    /**
     * Static Log4j category under the "db.rac" name, shared by all instances and by the static
     * chart callbacks, which log caught exceptions through it.
     */
    private static Category s_log = Category.getInstance("db.rac");


    /**
     * returns the default page to use
     * @param pageInfo 
     * @return the default page to use
     */
    public String getDefaultPage(PageInfo pageInfo){
        return "/rac/perform/topActivity";
    }

    /**
     * returns the bean class used by this controller
     * @param pageInfo
     * @return the bean class used by this controller
     */
    public Class getBeanClass(PageInfo pageInfo){
        return RacConsumerActivity.class;
    }

    /**
     * sets request attributes for JSP rendering
     * @param pageInfo
     */
    protected void setRequestAttributes(PageInfo pageInfo){
        // Superclass attributes are set first and the RAC-specific ones are then added or
        // overwritten on the same request.
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        // Both refreshDest and waitDetailsDest get the racTopActivity doLoad URL built from the
        // request's target, type and refreshChoice parameters.
        request.setAttribute("refreshDest", getRefreshDest(pageInfo));
        request.setAttribute("waitDetailsDest", getRefreshDest(pageInfo));
        request.setAttribute("topSegmentDest", RacLinkingUtil.getTopSegmentLink(pageInfo));
        request.setAttribute("interConnectLink", RacLinkingUtil.getInterConnectLink(pageInfo));
        request.setAttribute("racMsgBundle", new BundleDataObject(NLSUtil.getBundle(RacCommonMsg.class.getName(), request)));
        request.setAttribute("showAshReportLink", Boolean.FALSE);

        String tabName = request.getParameter("tabName");
        // Only the tab name "topinst" sets tabIndex to 10; any other tab name leaves tabIndex as
        // the superclass set it.
        if ("topinst".equals(tabName)){
            request.setAttribute("tabIndex", new Integer(10));
        }

        // Setting Link Info needed by CCC tabs and AggregationChoice
        RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
        String selTab = null;
        // Only service aggregation selects the "service" CCC tab; any other choice passes null to
        // RacLinkingUtil.getCCCLink.
        if (RacCustomization.AGGREGATION_BY_SERVICES.equals(customizationObj.getAggregationChoice())){
            selTab = "service";
        }
        request.setAttribute("cccDest", RacLinkingUtil.getCCCLink(pageInfo, selTab));
        request.setAttribute("aggregationChoiceSelected", customizationObj.getAggregationChoice());
        // Query string fragment ready for appending to links, so a saved choice X gives
        // "&aggregationChoice=X".
        request.setAttribute("aggregationChoice", "&aggregationChoice="+customizationObj.getAggregationChoice());

        Help.setHelpTopic(request, "rac_cs_top_activity_page");
    }

    /**
     * callback method to populate a EM chart object with data
     * @param ctx
     * @param chart
     * @return the chart data
     */
    public static Vector updateChartData(RenderingContext ctx, EmChartBean chart){
        // Rendering callback for the first chart; it passes false so the bean's saved aggregation
        // choice is used unchanged.
        return RacTopActivityController.updateChartData(ctx,chart , false);
    }

    /**
     * populate the chart
     * @param context
     * @param request
     * @param topActivityBean 
     */
    public static void updateChartData(ServletContext context, HttpServletRequest request,RacConsumerActivity topActivityBean) {
        // Servlet-context variant: it populates the chart from the request and publishes its
        // legend through static legendNames. It then stores the bean in the session under
        // "racTopActivityBean@@" plus the target name, so requests for different targets keep
        // separate beans. Any exception is logged and swallowed.
        try{
            RacConsumerWaitEventChart consumerWaitEventChart = (RacConsumerWaitEventChart)topActivityBean.getWaitAreaChart();
            consumerWaitEventChart.populate(context,request);
            legendNames = consumerWaitEventChart.getChartLegend();
            HttpSession sess = request.getSession(true);
            String flexKey = "racTopActivityBean@@" + topActivityBean.getTargetName();
            sess.setAttribute(flexKey, topActivityBean);
            //action that will be executed after 'sliderOffLeft' js function is executed
            String tempStr1 = getRefreshDest(request, topActivityBean.getTargetName(), topActivityBean.getTargetType(), null);
            // m_dynamicUpdateUrl is set only when the slider's left edge lies before the chart's
            // begin date, for example begin 5000 ms and slider left 4000 ms; otherwise the bean's
            // URL is left unchanged.
            if(consumerWaitEventChart.getSliderLeft() != null)
                if(consumerWaitEventChart.getBeginDate().getTime() > (Long)consumerWaitEventChart.getSliderLeft())
                    topActivityBean.m_dynamicUpdateUrl = tempStr1;
        }
        catch(Exception e) {
            s_log.error(e,e);
        }
    }


    /**
     * populate the chart
     * @param ctx
     * @param chart
     * @param waitClassAgg 
     * @return the data for to be used for populating the chart
     */
    public static  Vector updateChartData(RenderingContext ctx, EmChartBean chart, boolean waitClassAgg) {

        // An empty vector is returned when no page info or no cached bean is found, so the chart
        // renders without data instead of throwing.
        Vector result = new Vector();
        PageInfo pageInfo = getPageInfo(ctx,chart);
        if (pageInfo==null)
            return result;

        RacConsumerActivity consumerActivityBean=null;
        // A null rendering context means a dynamic update request, so the cache key is built from
        // the chart's stored query parameters; otherwise it comes from the current request. Both
        // paths build the same key format, so they find the same bean.
        if (ctx==null)
            consumerActivityBean = (RacConsumerActivity)getCachedObject( pageInfo,
                                                                         chart.getDynamicUpdateCtxQueryParams(),
                                                                         RacTopActivityController.class.getName(),
                                                                         getDefaultBeanName(chart.getDynamicUpdateCtxQueryParams()) );

        else
            consumerActivityBean = (RacConsumerActivity)getCachedObject( pageInfo,
                                                                         RacTopActivityController.class.getName(),
                                                                         getStaticDefaultBeanName(pageInfo) );

        if (consumerActivityBean==null)
            return result;

        // The saved choice is kept so that forcing wait-class aggregation for the second chart
        // does not leave the cached bean changed for the first. It is restored after populate and
        // again in finally, so it is restored even when populate throws.
        String currAggChoice = consumerActivityBean.getAggregationChoice();
        if (waitClassAgg)
        consumerActivityBean.setAggregationChoice(RacCustomization.AGGREGATION_BY_WAITS);
        String targetName = consumerActivityBean.getTargetName();
        String targetType = consumerActivityBean.getTargetType();
        String refreshChoice = consumerActivityBean.getRefreshChoice();

        RacConsumerWaitEventChart consumerWaitEventChart = (RacConsumerWaitEventChart)consumerActivityBean.getWaitAreaChart();
        // The legend is read before populate here, whereas the servlet-context variant reads it
        // after populating.
        legendNames = consumerWaitEventChart.getChartLegend();
        HttpServletRequest request = pageInfo.getServletRequest();

        try {
            consumerWaitEventChart.populate(pageInfo.getServletContext(),request);
            result = consumerWaitEventChart.getChartTagDataSource();
            consumerActivityBean.setAggregationChoice(currAggChoice);

            //action that will be executed after 'sliderOffLeft' js function is executed
            String tempStr1 = getRefreshDest(pageInfo, targetName, targetType, refreshChoice);

            //Set up parent chart
            chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }", "sliderOffLeft",tempStr1);

            //if slider is being moved backwards
            if(consumerWaitEventChart.getSliderLeft() != null
                    && consumerWaitEventChart.getBeginDate().getTime() > (Long)consumerWaitEventChart.getSliderLeft())
                chart.setCallDynamicUpdateMethod(true);
            else {
                // The slider was not moved back, so no client refresh is requested. The x-axis
                // bounds are set to the chart's begin and end dates to highlight the selected
                // window, and the value axis maximum is set to the data's actual maximum.
                chart.setCallDynamicUpdateMethod(false);
                //to highlight the left and right bars that represent the selected time window
                chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR, consumerWaitEventChart.getBeginDate());
                chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR, consumerWaitEventChart.getEndDate());
                chart.setDynamicUpdateProperty(EmChartBean.AXISMAX_ATTR, consumerWaitEventChart.getActualMaxValue());
            }

            // When the event count has changed, the refresh URL gets a timeClick at the window
            // midpoint. For example, begin 1,000,000 ms and end 1,600,000 ms give 1,300,000. A
            // refresh is then requested even if the else branch above had just disabled it.
            if(consumerWaitEventChart.checkEventCountChanged()) {
                long centerTime = (consumerWaitEventChart.getBeginDate().getTime() + consumerWaitEventChart.getEndDate().getTime()) / 2;
                String tempStr2 = getRefreshDest(pageInfo, targetName, targetType, refreshChoice);
                tempStr2 += "&timeClick="+ String.valueOf(centerTime);
                chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n  parent.sliderOffLeft(loc); }",
                                               "sliderOffLeft", tempStr2);
                chart.setCallDynamicUpdateMethod(true);
            }

        }
        catch(Exception e) {
            s_log.error(e,e);
        }
        finally {
            // Restoring here also covers failures in populate, which the catch above logs without
            // rethrowing.
            consumerActivityBean.setAggregationChoice(currAggChoice);
        }
        return result;
    }

    /**
     * callback method to populate the Second chart in the single page
     * @param ctx
     * @param chart
     * @return the seriesId series data
     */
    public static Vector updateChartData2(RenderingContext ctx, EmChartBean chart){
        // Callback for the second chart on the page; it passes true so the data is aggregated by
        // waits whatever choice the user saved.
        return RacTopActivityController.updateChartData(ctx, chart , true);
    }

    /**
     * Convenience form that reads target, type and refreshChoice from the current request's
     * parameters.
     */
    protected static String getRefreshDest(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        return getRefreshDest(pageInfo, request.getParameter("target"), request.getParameter("type"), request.getParameter("refreshChoice"));
    }


    /**
     *
     * @param pageInfo
     * @param targetName
     * @param targetType
     * @param refreshChoice
     * @return the URL for refresh
     */
    protected static String getRefreshDest(PageInfo pageInfo, String targetName, String targetType, String refreshChoice) {
        // Hashtable rejects null values, so targetName and targetType must be non-null or put
        // throws NullPointerException.
        Hashtable params = new Hashtable();
        params.put("target", targetName);
        params.put("type", targetType);
        params.put("waitClass","Overview");
        params.put("event","doLoad");
        // A null or empty refreshChoice falls back to "RT_15", so the reloaded page always has a
        // refresh mode.
        if ((refreshChoice!=null) && (!refreshChoice.equals("")))
            params.put("refreshChoice", refreshChoice);
        else
            params.put("refreshChoice", "RT_15");

        // The URL targets /console/rac/racTopActivity under the request's context path, with
        // waitClass Overview and event doLoad, so following it reloads the overview.
        return URLUtil.getURL(pageInfo.getServletRequest().getContextPath()+ "/console/rac/racTopActivity", params);
    }

    /**
     * Builds the same URL as the PageInfo form, for callers that hold only the servlet request,
     * such as the servlet-context chart update.
     */
    protected static String getRefreshDest(HttpServletRequest request, String targetName, String targetType, String refreshChoice) {
        Hashtable params = new Hashtable();
        params.put("target", targetName);
        params.put("type", targetType);
        params.put("waitClass","Overview");
        params.put("event","doLoad");
        if ((refreshChoice!=null) && (!refreshChoice.equals("")))
            params.put("refreshChoice", refreshChoice);
        else
            params.put("refreshChoice", "RT_15");

        return URLUtil.getURL(request.getContextPath()+ "/console/rac/racTopActivity", params);
    }

    /**
     * Builds the cluster wait page URL in chart view for the request's target and type, with
     * waitClass fixed to Cluster.
     */
    private String getCCCLink(PageInfo pageInfo){
        HttpServletRequest request =  pageInfo.getServletRequest();
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");

        Hashtable            params  = new Hashtable();
        params.put("target",  targetName);
        params.put("type",  targetType);
        params.put("viewChoice", "CHART");
        params.put("waitClass","Cluster");
        params.put("event","doLoad");
        return URLUtil.getURL(request.getContextPath()+ "/console/rac/racClusterWait", params);
    }

    /**
     * get the NavigatorPath for this page
     * @param pageInfo
     * @return navigator path for this page
     */
    public Link[] getNavigatorPath(PageInfo pageInfo){
        HttpServletRequest request =  pageInfo.getServletRequest();
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        // The cluster name is read from the target's ClusterName property so that the breadcrumb
        // links can start at the cluster level.
        String clusterName = RacTargetUtil.getPropValue(pageInfo, targetName, targetType, "ClusterName");
        Vector links  =  new Vector();

        // Target-level links are added first. The current page is appended last with an empty
        // destination because it is the page being shown.
        RacLinkFactory.addTargetLinks(pageInfo.getServletContext(), request, clusterName, targetName, 2, links);

        // current node
        Link  tmpLink =  new  Link();
        tmpLink.setName("topActivity");
        tmpLink.setDestination("");
        ResourceBundle rb =NLSUtil.getBundle(DBMsg.class.getName(), request);
        tmpLink.setText(rb.getString("ACTIVITY_DETAILS"));
        links.addElement(tmpLink);

        // copyInto keeps the Vector's order, so the returned path runs from the outermost link to
        // the current page.
        Link[]  path  =  new Link[links.size()];
        links.copyInto(path);
        return path;
    }


    /**
     * called when the onload is called
     * @param pageInfo
     * @return the page to forward
     */
    protected String onDoLoad(PageInfo pageInfo) {
        if(s_log.isDebugEnabled()){
            s_log.debug("RacTopactivityController - onDoLoad Started");
            s_log.debug("RacTopActivityController onDoLoad ~~~ Calling SUPER onDoLoad");
        }
        // The superclass does the actual loading; this override only adds debug logging and then
        // forwards to the top activity page.
        super.onDoLoad(pageInfo);

        if(s_log.isDebugEnabled())
            s_log.debug("RacTopactivityController - onDoLoad Ended");

        return getDefaultPage(pageInfo);
    }

    /**
     * handles the sort event
     * @param pageInfo
     * @throws ServletException if sevlet specific error occurs 
     * @throws IOException if IO error occurs
     * @return the default page
     */
    protected String handleSort(PageInfo pageInfo) throws ServletException, IOException {
        // Sorting is delegated to the superclass, and the same top activity page is shown
        // afterwards.
        super.handleSort(pageInfo);
        return getDefaultPage(pageInfo);
    }


    /**
     * called when an event is fired
     * @param event 
     * @param pageInfo 
     * @return null when the page forward is set here, otherwise the result of the superclass
     */
    protected String onEvent(String event, PageInfo pageInfo)
    {
        // Two events are handled here: aggregation changes and switches to the custom historical
        // refresh. Both set a page forward and return null; every other event goes to the
        // superclass.
        HttpServletRequest request = pageInfo.getServletRequest();
        // Handle the aggregate choice change events.
        if ("updateAggregationChoice".equals(event))
        {
            // Save the option.
            String choice = request.getParameter("aggregationChoice");
            // The new choice is saved through RacCustomization before the redirect, so getBean
            // reads it when the reloaded page builds its bean.
            RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
            customizationObj.setAggregationChoice(choice);
            RacCustomization.saveObject(pageInfo, customizationObj);
            //  Refresh the page.
            Hashtable params = new Hashtable();
            params.put("target",  request.getParameter("target"));
            params.put("type",  request.getParameter("type"));

            //Preserve the old refresh choice
            String refreshChoice = request.getParameter("refreshChoice");
            // Keeps the current refresh mode across the reload, with the same "RT_15" default that
            // getRefreshDest uses.
            if ((refreshChoice!=null) && (!refreshChoice.equals("")))
                params.put("refreshChoice", refreshChoice);
            else
                params.put("refreshChoice", "RT_15");

            params.put("aggregationChoice",  choice);
            params.put("event", "doLoad");
            params.put("waitClass","Overview");
            String url = URLUtil.getURL(pageInfo.getServletRequest().getContextPath()+ "/console/rac/racTopActivity", params);

            // The reload goes through a PageForward to the doLoad URL built above, and null is
            // returned so the caller uses this forward.
            setPageForward(pageInfo,new PageForward(url, true));

            return null;
        }

        if ("updateRefreshChoice".equals(event))
        {
        String url;
         String refreshChoice = request.getParameter("refreshChoice");
         // Only "HIST_CUST" switches to the racHistActivity page. Any other refresh choice falls
         // through to the superclass, which handles the refresh itself.
         if ("HIST_CUST".equals(refreshChoice))
         {
            Hashtable params = new Hashtable();
            params.put("target",  request.getParameter("target"));
            params.put("type",  request.getParameter("type"));
            params.put("event", "doLoad");
            params.put("refreshChoice","HIST_CUST");
            params.put("waitClass","Overview");
            url = URLUtil.getURL(request.getContextPath()+ "/console/rac/racHistActivity", params);

            setPageForward(pageInfo,new PageForward(url, true));

            return null;
        }
        }
        // handle other custom events they will be routed to the superclass to be handled.
        return super.onEvent(event, pageInfo);
    }

    protected Object getBean( PageInfo pageInfo){
        pageInfo.getServletRequest();
        // The bean from the superclass is given the page info, the database id, and the saved
        // aggregation choice and chart item count, so each request reflects the persisted
        // customization.
        RacConsumerActivity bean = (RacConsumerActivity)super.getBean(pageInfo);
        bean.setPageInfo(pageInfo);
        bean.setDatabaseId(getDatabaseId(pageInfo));
        RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
        bean.setAggregationChoice(customizationObj.getAggregationChoice());
        bean.setInstNum(customizationObj.getNumItemsInChart());
        return bean;
    }

    public String getPageHeader(PageInfo pageInfo){
        HttpServletRequest  request  =  pageInfo.getServletRequest();
        ResourceBundle      rb       =NLSUtil.getBundle(DBMsg.class.getName(),request);
        return rb.getString("ACTIVITY_DETAILS");
    }

    public String  getBackURL(PageInfo  pageInfo){
        return   getRefreshDest(pageInfo);
    }

    protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject consumerActivityBean){
        HttpServletRequest request = pageInfo.getServletRequest();
        if(consumerActivityBean instanceof RacConsumerActivity){
            // The chart data source is attached only for RAC beans, built from the request's
            // target and type, before the superclass applies its own properties.
            RacChartDataSource racChartDS =  new RacChartDataSource(request.getParameter("target"),
                                                                    request.getParameter("type"),
                                                                    pageInfo);

           ((RacConsumerActivity)consumerActivityBean).setRacChartDS(racChartDS);
        }

        super.setBeanProperties(pageInfo, consumerActivityBean);
    }

    /**
     * Delegates to the static key builder so the controller's own caching and the chart callbacks
     * use an identical bean name.
     */
    public String getDefaultBeanName(PageInfo pageInfo){
        return getStaticDefaultBeanName(pageInfo);
    }

    /**
     * returns the default name used to cache the java bean
     * @param pageInfo 
     * @return default name to cache java bean
     */
    public static String getStaticDefaultBeanName(PageInfo pageInfo){
        // The key is waitClass, a dot, "current.racConsumerActivity" and the service; waitClass
        // Overview with service svc1 gives "Overview.current.racConsumerActivitysvc1".
        String waitClass = null;
        String serviceName = "";
        try{
            waitClass   =   pageInfo.getServletRequest().getParameter("waitClass");
            serviceName =   pageInfo.getServletRequest().getParameter("service");
        }
        catch(Exception e){}
        finally{
            // A missing waitClass becomes the empty string, so the key then starts with ".".
            if(waitClass == null)
                waitClass = "";
        }
        return new StringBuffer(waitClass).
                                append('.').
                                append("current.").
                                append("racConsumerActivity").
                                append(serviceName).
                                toString();
    }

    /**
     * returns the default name used to cache the java bean
     * @param parameterMap 
     * @return the default name used to cache the java bean
     */
    public static String getDefaultBeanName(Map parameterMap){
        // Map-based form used for dynamic chart updates, where only the chart's stored query
        // parameters are available. It builds the same key format as getStaticDefaultBeanName from
        // the waitClass and service entries.
        String waitClass = null;
        String serviceName = "";
        try{
            waitClass   = (String)parameterMap.get("waitClass");
            serviceName = (String)parameterMap.get("service");

        }
        catch(Exception  e){}
        finally{
            if(waitClass == null)
                waitClass = "";
        }

        "HIST_CUST".equals((String)parameterMap.get("refreshChoice"));
        return new StringBuffer(waitClass).
                                append('.').
                                append("current.").
                                append("racConsumerActivity").
                                append(serviceName).
                                toString();


    }


    /**
     * array of legends for the chart
     */
    public static ArrayList  legendNames = null;

}
