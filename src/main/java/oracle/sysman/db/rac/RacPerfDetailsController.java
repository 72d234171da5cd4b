package oracle.sysman.db.rac;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacGenericChart;
import oracle.sysman.db.rac.util.RacHostsSVGChart;
import oracle.sysman.db.rac.util.RacLinesSVGChart;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacPQSVGChart;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.RacWaitsSVGChart;
import oracle.sysman.db.rac.util.TileChartLayout;
import oracle.sysman.db.rac.util.TileChartLayoutItem;
import oracle.sysman.db.rsc.impexp.LoadMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.db.flashjet.DBFlashJetConstants;
import oracle.sysman.emo.db.flashjet.DBFlashJetUIUtil;
import oracle.sysman.emo.perf.metric.rt.DbIOConsumerGroup;
import oracle.sysman.emo.rac.RacBaseDataSource;
import oracle.sysman.emo.rac.RacDB;
import oracle.sysman.emo.rac.RacTileChartInstsDS;
import oracle.sysman.emo.rac.RacTopChartInstsDS;
import oracle.sysman.emo.rac.RacTopNInstsDS;
import oracle.sysman.emo.rac.perform.metric.rt.RacGVWaitData;

import org.apache.log4j.Category;

/**
 * The controller for the RAC Performance Details Page. 
 */
public class RacPerfDetailsController extends RacBaseController
{
  /**
    * Retrieves the name of the default JSP file for the Performance Details 
    * page. Overrides SDKController method.
    * @param pageInfo the PageInfo object for the Performance Details Page
    * @return The name of the default JSP file for the Performance Details 
    *         page. 
    * <LI>a. "/rac/waitDetails" (Wait Time Details Page)
    * <LI>b. "/rac/thruputDetails" (DB Throughput Details Page)
    */
  public String getDefaultPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The page is chosen from the drillDown parameter, and a missing value is treated as a
    // wait-class page. A value that matches none of the branches below leaves newPage as the empty
    // string.
    String perfType = request.getParameter("drillDown");

    if (perfType == null)
      perfType = "wait";

    String newPage = "";

    if (perfType.equals("thruput"))
    {
      newPage = "/rac/thruputDetails";
    }
    else if (perfType.equals("wait"))
    {
      // A wait class that is not one of the known classes goes to the homepage instead.
      String wait = request.getParameter("wait");
      // With no wait parameter the wait details page is shown. A wait class is matched without
      // regard to case against the known list (see isKnownWaitClass), and an unknown class is
      // redirected to the target's homepage.
      if (wait != null && !isKnownWaitClass(wait))
      {
          String target = request.getParameter("target");
          String type = request.getParameter("type");
          // Returning null after setPageForward lets the framework follow the forward instead of
          // rendering a JSP.
          String forwardURL = RacLinkingUtil.getHomepageURL(request, target, type);
          setPageForward(pageInfo, new PageForward(forwardURL, true));
          return null;
      }
      else
      {
        newPage = "/rac/waitDetails";
      }
    }

    // This chain is separate from the one above, but none of its values equals "thruput" or
    // "wait", so at most one assignment ever applies.
    if (perfType.equals("host"))
    {
      newPage = "/rac/hostDetails";
    }
    else if (perfType.equals("ioLatency") || perfType.equals("ioFunction") || 
             perfType.equals("ioType") || perfType.equals("ioCG"))
    {
      newPage = "/rac/ioDetails";      
    }
    else if (perfType.equals("pq"))
    {
      newPage = "/rac/pqDetails";      
    }
    else if (perfType.equals("pdb"))
    {
      newPage = "/rac/pdbDetails";      
    }
    else if (perfType.equals("customize"))
    {
      newPage = "/rac/list";
    }
    else if (perfType.equals("customizeDetails"))
    {
      newPage = "/rac/customizeDetails";
    }

    return newPage;
  }

  /**
   * "CPU Used" and "CPU Wait" are accepted first because they are offered in the wait dropdown
   * (see the wait branch of setRequestAttributes) but are not looked up in the wait-class list. If
   * the lookup throws, the error is logged and false is returned, so the caller redirects to the
   * homepage.
   */
  private static boolean isKnownWaitClass(String wait)
  {
    if ("CPU Used".equalsIgnoreCase(wait) || "CPU Wait".equalsIgnoreCase(wait))
      return true;
    try
    {
      String[] waitClasses = RacGVWaitData.getAllNonDiscardedWaitClasses();
      // A null array from the lookup is treated as an empty list, and null entries are skipped.
      for (int i = 0; waitClasses != null && i < waitClasses.length; i++)
      {
        if (waitClasses[i] != null && waitClasses[i].equalsIgnoreCase(wait))
          return true;
      }
    }
    catch (Exception e)
    {
      s_log.error(e.getMessage(), e);
    }
    return false;
  }

  /**
    * Retrieves the class name of the bean associated with the Performance Details 
    * page. Overrides SDKController method.
    * @param pageInfo the PageInfo object for the Performance Details Page
    * @return The class name of the bean associated with the Performance Details 
    *         page. oracle.sysman.db.rac.RacDB
    */
  public Class getBeanClass(PageInfo pageInfo)
  {
    return RacDB.class;
  }  
  
  /**
    * Retrieves the the default name of the bean associated with the 
    * Performance Details page. Overrides SDKController method.
    * @param pageInfo the PageInfo object for the Performance Details Page
    * @return The the default name of the bean of the Performance Details 
    *         page. "racDBBean"
    */
  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    // This name is used both as the request attribute holding the bean and as the last part of the
    // cache key built in getCacheName.
    return "racDBBean";
  }

  /**
    * Sets request attributes associated with the Performance Details Page. 
    * @param pageInfo the PageInfo object for the Performance Details Page
    */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // The base class attributes are set first. The remaining work runs inside a single try, so any
    // exception stops attribute setting at that point, and the page renders with whatever was
    // already set.
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();        

    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);      
    // The bean comes from the per-target cache, or is created and cached by getBean. Its target
    // connection is replaced on every request.
    RacDB s = getPerfDetailsBean(pageInfo);
    request.setAttribute(getDefaultBeanName(pageInfo), s);
    s.setTargetDBConnection(getEMConnection(pageInfo));
     
    String perfType = request.getParameter("drillDown");

    if (perfType == null)
     perfType = "wait";

    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

    EmChartImageMapDataSource legendDS = null;

    try
    {
      setRefreshRequest(pageInfo);
 
      RacChartDataSource ds = null;

      // Without an instNum parameter the count defaults to RacConstants.DEFAULT_NUM. A non-numeric
      // value makes Integer.valueOf throw, and the outer catch logs it.
      String instNumParam = request.getParameter("instNum");
      int instNum     = RacConstants.DEFAULT_NUM;

      if (instNumParam != null)
        instNum = Integer.valueOf(instNumParam).intValue();
      
      RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
      String chartType = customizationObj.getChartType();

      request.setAttribute("chartType", chartType);

      // For a top chart the request value is overridden. With automatic selection the configured
      // item count is used, so 5 configured items give instNum 5 whatever the URL says. With
      // manual selection instNum becomes 0.
      if (chartType.equals(RacCustomization.TOP_CHART))
      {
        // If the selection mode for the Top Chart got changed, set the instNum to
        // an appropriate value.
        if (customizationObj.getSelectionOption().equals(RacCustomization.SELECTION_AUTOMATIC))
          instNum = customizationObj.getNumItemsInChart();
        else
          instNum = 0;
      }
    
      if (perfType.equals("customize"))
      {
        Help.setHelpTopic(request, "rac_cs_host_customize_page");

        // The customize page intro text embeds instNum through a MessageFormat placeholder.
        String customizeIntroText = MessageFormat.format(racrb.getString("SELECT_INSTLIST_INTRO_TEXT"),
                                                         new Integer(instNum));

        request.setAttribute("customizeIntroText", customizeIntroText);
      }        
      else if (perfType.equals("customizeDetails"))
      {
        // The customize details page depends on the chart type: top chart customization lists
        // instances with a count or manual selection, and tile chart customization lists instances
        // with ordering controls.
        if (chartType.equals(RacCustomization.TOP_CHART))
          setRequestAttrCustomizeTopChart(pageInfo, racrb, instNum);
        else
          setRequestAttrCustomizeTileChart(pageInfo);
      }
      else if (perfType.equals("host"))
      {
        // The drill-down key string starts empty, so the JET details URL built below still has a
        // value when neither chart branch sets it.
        String flexracHostDrillDownKeys = "";
        Help.setHelpTopic(request, "rac_cs_host_instances_page");

        ds = new RacChartDataSource(s.getTargetName(), s.getTargetType(), pageInfo);

        ds.setLocale(NLSUtil.getClientLocale(request));
        ds.setInstNum(instNum);

        request.setAttribute("detailsTitle", getPerfDetailsTitle(pageInfo));
        
        if(chartType.equals(RacCustomization.TOP_CHART))
        {
          // Set the selected and available targets in the RacDB object 
          // from the customization object. The customization object
          // has these if the customize page was opened at some point
          // earlier in the session.
          checkForSelectedItems(pageInfo, s, ds);
          // The selection is copied into a new list before it is handed to the data source, so the
          // data source does not share the bean's list object.
          if(s.getSelInsts() != null)
          {
            ds.setSelInsts(new ArrayList(s.getSelInsts()));
          }

          // Without SVG, the chart data sources and image maps go straight into request attributes
          // for the JSP. With SVG, the chart objects are kept in the session, and only their keys
          // travel to the page.
          if (!usingSVG(pageInfo))
          {
            Hashtable charts = ds.getInstsDataSource(true);
    
            SimpleChartDataSource chartData = (SimpleChartDataSource) charts.get("cpuLoad");
    
            // The y axis reads "runnable processes" when the data source reports load values, and
            // "percent" otherwise.
            request.setAttribute("detailsYAxisLabel", ds.hasLoad() ? rb.getString("RUNNABLE_PROCESSES") : rb.getString("PERCENT"));

            request.setAttribute("cpuLoadhostMetricChart", chartData);
            request.setAttribute("hostImageMap",ds.getInstsHostImgMapDataSource(pageInfo.getServletContext(), request));
            request.setAttribute("topChartHdr", racrb.getString("TOP_CHART_HDR"));
            request.setAttribute("topChartTip", racrb.getString("HOSTLOAD_WITHOUT_SVG"));
            request.setAttribute("detailsSummaryChartTitle", getChartTitleKey("hostDetailsSummaryChart"));
            request.setAttribute("detailsMinMaxAvgChartTitle", getChartTitleKey("hostDetailsMinMaxAvgChart"));
          }
          else
          {
            // The bean is stored under its flex key before the SVG chart is built, so drill-downs
            // from the embedded page can find it in the session.
            session.setAttribute(s.getFlexKey(), s);
  
            Hashtable charts = ds.getInstsSVGChart(pageInfo.getServletContext(), request, true, s);

            RacHostsSVGChart runQueueChart = (RacHostsSVGChart)charts.get("cpuLoad");

            String chartName = "runQueueChartbreakdown";
            runQueueChart.setChartName(chartName);
            runQueueChart.setChartHeader(racrb.getString("TOP_CHART_HDR"));

            runQueueChart.setYAxisTitle(ds.hasLoad() ? rb.getString("RUNNABLE_PROCESSES") : rb.getString("PERCENT"));

            // The chart lives in the session under its own key. The request attribute and the
            // drill-down string carry only that key.
            session.setAttribute(runQueueChart.getKey(), runQueueChart);

            request.setAttribute("runQueueChartBreakdown", runQueueChart.getKey());
            // The result looks like "&lineGraphChartKeys=<encoded key>&refreshChoice=<encoded
            // choice>". It is appended without further encoding to the JET URL below.
            flexracHostDrillDownKeys = "&lineGraphChartKeys=" + URLUtil.encode(runQueueChart.getKey()) + 
              "&refreshChoice=" + URLUtil.encode(request.getParameter("refreshChoice"));
            request.setAttribute("flexracHostDrillDownKeys", flexracHostDrillDownKeys);
            request.setAttribute("topChartHdr", racrb.getString("TOP_CHART_HDR"));
            request.setAttribute("topChartTip", racrb.getString("HOSTLOAD_WITH_SVG"));
          }
          request.setAttribute("minMaxAvgHdr", racrb.getString("MIN_MAX_AVG_HDR"));
          request.setAttribute("minMaxAvgTip", racrb.getString("MIN_MAX_AVG_HOSTLOAD_TIP"));

          legendDS = ds.getInstsHostImgMapDataSource(pageInfo.getServletContext(), request);
                  
          // The data source is saved on the customization object because
          // setRequestAttrCustomizeTopChart and setRequestAttrCustomizeTileChart rebuild their
          // instance lists from it.
          customizationObj.setRacChartDS(ds);
          RacCustomization.saveObject(pageInfo, customizationObj);
          // Set this so that we can access the RacDB from the drilldowns
          session.setAttribute(s.getFlexKey(), s);
        }
        else
        {
          session.setAttribute(s.getFlexKey(), s);
          request.setAttribute("tileChartUINode", getTileChartUINode(pageInfo, ds));
          flexracHostDrillDownKeys = "&refreshChoice=" + URLUtil.encode(request.getParameter("refreshChoice")) + 
              "&noOfChartsPerRow=" + customizationObj.getNumChartsPerRow();
          request.setAttribute("flexracHostDrillDownKeys", flexracHostDrillDownKeys);
        }
        // The embedded details page receives the target, the type, the drill-down key string, the
        // bean's flex key and a page id naming the host details view.
        String hostDetailsJetURL = "/em/database/jet/emsaasui/emcdbms-dbcsperf/performance-home/html/rac-perf-details-emcc.html?target=" +
            URLUtil.encode(s.getTargetName()) + "&type=" + URLUtil.encode(s.getTargetType()) + "&flexracHostDrillDownKeys=" + flexracHostDrillDownKeys
          + "&flexKey=" + URLUtil.encode(s.getFlexKey()) + "&pageId=racHostsDetailsPage";
        request.setAttribute("hostDetailsJetURL", hostDetailsJetURL);
        // These parameters rebuild a URL back to this host page. It is stored as the customize
        // cancel URL and followed by the cancel and update customize events. ds is always set in
        // this branch, so instNum is always included.
        Hashtable params = new Hashtable();
        params.put("target",   s.getTargetName());
        params.put("type",     s.getTargetType());
        params.put("drillDown", "host");
        String choice = request.getParameter("refreshChoice");

        if (choice != null)
          params.put("refreshChoice", choice);

        if (ds != null)
          params.put("instNum", String.valueOf(instNum));

        s.setCustomizeCancelUrl(URLUtil.getURL(getControllerPath(pageInfo), params));
        s.setDetailsTitle(getPerfDetailsTitle(pageInfo));

        URLUtil.getURL(getControllerPath(pageInfo), params);

        // The host page has no metric selector, so the dropdown is switched off.
        request.setAttribute("renderDetailsMetricsDropdown", Boolean.FALSE);
      }
      else if (perfType.equals("thruput"))
      {  
        String flexracthruputDrillDownKeys = "";
        Help.setHelpTopic(request, "rac_cs_throughput_instances_page");
        
        String thruPut = request.getParameter("throughPut");
        String rateType = request.getParameter("rateType");

        // The rate parameter is mapped as follows: missing, "0" or the text "null" becomes
        // statPerSec, and "1" becomes statPerTran. Any other value passes through unchanged and is
        // later treated as per transaction wherever only statPerSec is tested.
        if (rateType == null || rateType.equals("0") || rateType.equals("null"))
          rateType = "statPerSec";
        else if (rateType != null && rateType.equals("1"))
          rateType = "statPerTran";

        // The rate is stored on the bean because getTileChartUINode reads it back through
        // getRacRateType when it labels and names tile charts.
        s.setRacRateType(rateType);

        ds = new RacChartDataSource(s.getTargetName(), s.getTargetType(), thruPut, rateType, pageInfo);
        ds.setLocale(NLSUtil.getClientLocale(request));
        
        ds.setInstNum(instNum);

        request.setAttribute("detailsTitle", getPerfDetailsTitle(pageInfo));
        
        if (chartType.equals(RacCustomization.TOP_CHART))
        {
          // Set the selected and available targets in the RacDB object 
          // from the customization object. The customization object
          // has these if the customize page was opened at some point
          // earlier in the session.
          checkForSelectedItems(pageInfo, s, ds);
          if(s.getSelInsts() != null)
            ds.setSelInsts(new ArrayList(s.getSelInsts()));
                    
          if (!usingSVG(pageInfo))
          {
            request.setAttribute("thruputDetailChart", ds.getThruputDetailDataSource());
            request.setAttribute("instImageMap",ds.getThruputInstImgMapDataSource(pageInfo.getServletContext(), request));
    
            if (rateType.equals("statPerSec"))
              request.setAttribute("detailsYAxisLabel", rb.getString("SP_PER_SECOND"));
            else
              request.setAttribute("detailsYAxisLabel", rb.getString("SP_PER_TRANSACTION"));

            request.setAttribute("thruputDetailChartMinMaxAvg", ds.getThruputDetailMinMaxAvgDataSource());
            request.setAttribute("topChartHdr", racrb.getString("TOP_CHART_HDR"));
            request.setAttribute("topChartTip", racrb.getString("THROUGHPUT_WITHOUT_SVG"));
            request.setAttribute("detailsSummaryChartTitle", getChartTitleKey("thruputDetailsSummaryChart"));
            request.setAttribute("detailsMinMaxAvgChartTitle", getChartTitleKey("thruputDetailsMinMaxAvgChart"));
          }
          else
          {
            // Set this so that we can access the RacDB from the drilldowns
            session.setAttribute(s.getFlexKey(), s);

            RacLinesSVGChart chart = ds.getThruputDetailSVGChart(pageInfo.getServletContext(), request, s);
            chart.setRateType(rateType);

            // The data source decides whether the statistic is block based. This sets the chart's
            // throughput mode to "block" or "count".
            if (ds.isBlock(thruPut))
              chart.setThroughputChart("block");
            else
              chart.setThroughputChart("count");

            // Keep the rate type on the racDB object so the charts can read it.
            s.setRacRateType(rateType);

            // For example, thruPut "physical reads" with statPerSec gives the chart name
            // "throughPutDetailChart@physical reads@statPerSec".
            String chartName = "throughPutDetailChart@" + thruPut + "@" + rateType;
            chart.setChartName(chartName);
            chart.setChartHeader(racrb.getString("TOP_CHART_HDR"));

            session.setAttribute(chart.getKey(), chart);

            RacLinesSVGChart chartMinMaxAvg = ds.getThruputDetailMinMaxAvgSVGChart();
            chartMinMaxAvg.setRateType(rateType);

            if (ds.isBlock(thruPut))
              chartMinMaxAvg.setThroughputChart("block");
            else
              chartMinMaxAvg.setThroughputChart("count");

            String chartNameMinMaxAvg = "thruputDetailSVGChartMinMaxAvg@" + thruPut + "@" + rateType;
            chartMinMaxAvg.setChartName(chartNameMinMaxAvg);
            chartMinMaxAvg.setChartHeader(racrb.getString("MIN_MAX_AVG_HDR"));

            session.setAttribute(chartMinMaxAvg.getKey(), chartMinMaxAvg);
            // Both session keys are joined with a comma. The embedded page gets the list through
            // lineGraphChartKeys.
            String lineGraphChartKeys = chart.getKey() + "," + chartMinMaxAvg.getKey();
            request.setAttribute("lineGraphChartKeys", lineGraphChartKeys);
            flexracthruputDrillDownKeys = "&lineGraphChartKeys=" + lineGraphChartKeys + "&refreshChoice=" + 
                URLUtil.encode(request.getParameter("refreshChoice")) + "&tsvb=" + URLUtil.encode(thruPut) + "&rateType=" + rateType;
            request.setAttribute("flexracthruputDrillDownKeys", flexracthruputDrillDownKeys);
            request.setAttribute("topChartHdr", racrb.getString("TOP_CHART_HDR"));
            request.setAttribute("topChartTip", racrb.getString("THROUGHPUT_WITH_SVG"));
          }
          request.setAttribute("minMaxAvgHdr", racrb.getString("MIN_MAX_AVG_HDR"));
          request.setAttribute("minMaxAvgTip", racrb.getString("MIN_MAX_AVG_THROUGHPUT_TIP"));

          legendDS = ds.getThruputInstImgMapDataSource(pageInfo.getServletContext(), request);
          
          customizationObj.setRacChartDS(ds);
          RacCustomization.saveObject(pageInfo, customizationObj);        
        }
        else
        {
          session.setAttribute(s.getFlexKey(), s);
          request.setAttribute("tileChartUINode", getTileChartUINode(pageInfo, ds));
          flexracthruputDrillDownKeys = "&refreshChoice=" + URLUtil.encode(request.getParameter("refreshChoice")) + 
              "&noOfChartsPerRow="+ customizationObj.getNumChartsPerRow() + "&tsvb=" + URLUtil.encode(thruPut) + "&rateType=" + rateType;
          request.setAttribute("flexracthruputDrillDownKeys", flexracthruputDrillDownKeys);
        } 
        // Unlike the host branch, this URL takes target and type from the request parameters
        // rather than from the bean.
        String thruputDetailsJetURL = "/em/database/jet/emsaasui/emcdbms-dbcsperf/performance-home/html/rac-perf-details-emcc.html?target=" + 
          URLUtil.encode(request.getParameter("target")) + "&type=" + URLUtil.encode(request.getParameter("type")) + 
          "&flexracthruputDrillDownKeys=" + flexracthruputDrillDownKeys + "&flexKey=" + URLUtil.encode(s.getFlexKey()) + "&pageId=racThruputDetailsPage";
        
        request.setAttribute("thruputDetailsJetURL", thruputDetailsJetURL);
  	Hashtable params = new Hashtable();
   	params.put("target",   s.getTargetName());
          params.put("type",     s.getTargetType());
          params.put("throughPut", thruPut);
          params.put("rateType", rateType);
          params.put("drillDown", "thruput");
          String choice = request.getParameter("refreshChoice");

          if (choice != null)
            params.put("refreshChoice", choice);

          if (ds != null)
            params.put("instNum", String.valueOf(instNum));

   	s.setCustomizeCancelUrl(URLUtil.getURL(getControllerPath(pageInfo), params));
   	s.setDetailsTitle(getPerfDetailsTitle(pageInfo));

   	URLUtil.getURL(getControllerPath(pageInfo), params);
        // Per-second rates offer four categories: logons, commits, physical reads and redo size.
        // Per-transaction rates offer only the last two, which are added below for both cases.
        // Each entry's text is the localized label, and its value is the raw statistic name.
        ArrayList throughputCategories;   
        if (rateType.equals("statPerSec"))
        {
          throughputCategories = new ArrayList(4);

          HashMap item = new HashMap(2);
          item.put("text", RacTargetUtil.getNLSThroughput(racrb, "logons cumulative"));
          item.put("value", "logons cumulative");
          throughputCategories.add(item);

          item = new HashMap(2);
          item.put("text", RacTargetUtil.getNLSThroughput(racrb, "user commits"));
          item.put("value", "user commits");
          throughputCategories.add(item);
        }
        else 
        {
          throughputCategories = new ArrayList(2);
        }

        HashMap item = new HashMap(2);
        item.put("text", RacTargetUtil.getNLSThroughput(racrb, "physical reads"));
        item.put("value", "physical reads");
        throughputCategories.add(item);
        
        item = new HashMap(2);
        item.put("text", RacTargetUtil.getNLSThroughput(racrb, "redo size"));
        item.put("value", "redo size");
        throughputCategories.add(item);

	// detailsMetric marks the current choice in the dropdown. detailsMetrics holds the option
	// maps, each with "text" and "value" keys.
	request.setAttribute("detailsMetric", thruPut);
	request.setAttribute("detailsMetrics", throughputCategories);
	request.setAttribute("detailsMetricsLabel", racrb.getString("THROUGHPUT_CATEGORY"));        
	request.setAttribute("renderDetailsMetricsDropdown", Boolean.TRUE);
      }
      else if (perfType.equals("wait"))
      { 
        Help.setHelpTopic(request, "rac_cs_wait_classes_instances_page");
        
        String wait = request.getParameter("wait");   
        
        // getDefaultPage has already redirected unknown wait classes, so wait here is null, a
        // pseudo CPU class, or a listed class.
        ds = new RacChartDataSource(s.getTargetName(), s.getTargetType(), wait, pageInfo);
       
        ds.setLocale(NLSUtil.getClientLocale(request));

        ds.setInstNum(instNum);
        request.setAttribute("detailsTitle", getPerfDetailsTitle(pageInfo));
        
        if (chartType.equals(RacCustomization.TOP_CHART))
        {
          
          // Set the selected and available targets in the RacDB object 
          // from the customization object. The customization object
          // has these if the customize page was opened at some point
          // earlier in the session.
          checkForSelectedItems(pageInfo, s, ds);
          if(s.getSelInsts() != null)
          {
            ds.setSelInsts(new ArrayList(s.getSelInsts()));
          }
          
          
          if (!usingSVG(pageInfo))
          {
            request.setAttribute("waitDetailChart", ds.getWaitDetailDataSource(s.getInstanceVersion_gte112()));
            request.setAttribute("waitInstImageMap",    ds.getWaitInstImgMapDataSource(pageInfo.getServletContext(), request));
            request.setAttribute("detailsYAxisLabel", rb.getString("ACTIVE_SESSIONS"));
            request.setAttribute("waitDetailChartMinMaxAvg",   ds.getWaitDetailMinMaxAvgDataSource());
            request.setAttribute("topChartHdr", racrb.getString("TOP_CHART_HDR"));
            request.setAttribute("topChartTip", racrb.getString("WAITCLASS_WITHOUT_SVG"));
            request.setAttribute("detailsSummaryChartTitle", getChartTitleKey("waitDetailsSummaryChart"));
            request.setAttribute("detailsMinMaxAvgChartTitle", getChartTitleKey("waitDetailsMinMaxAvgChart"));
          }
          else
          {
            // Set this so that we can access the RacDB from the drilldowns
            session.setAttribute(s.getFlexKey(), s);

            RacWaitsSVGChart chart = ds.getWaitDetailsSVGChart(pageInfo.getServletContext(), request, s);

            //Sets the chart name
            String chartName = "serviceTimeDetailChart@" + wait;
            // The name is "serviceTimeDetailChart@" followed by the class, for example
            // "serviceTimeDetailChart@User I/O".
            chart.setChartName(chartName);
            chart.setChartHeader(racrb.getString("TOP_CHART_HDR"));

            chart.setYAxisTitle(rb.getString("ACTIVE_SESSIONS"));

            session.setAttribute(chart.getKey(), chart);

            RacWaitsSVGChart chartMinMaxAvg = ds.getWaitDetailsMinMaxAvgSVGChart();
            String chartNameMinMaxAvg = "waitDetailSVGChartMinMaxAvg@" + wait;
            chartMinMaxAvg.setChartName(chartNameMinMaxAvg);
            chartMinMaxAvg.setChartHeader(racrb.getString("MIN_MAX_AVG_HDR"));

            chartMinMaxAvg.setYAxisTitle(rb.getString("ACTIVE_SESSIONS"));
            session.setAttribute(chartMinMaxAvg.getKey(), chartMinMaxAvg);

            // The two chart keys are comma-joined. In this branch the drill-down string is stored
            // only as a request attribute, and no JET URL is built.
            String lineGraphChartKeys = chart.getKey() + "," + chartMinMaxAvg.getKey();
            request.setAttribute("lineGraphChartKeys", lineGraphChartKeys);
            request.setAttribute("flexracWaitDrillDownKeys", "&lineGraphChartKeys=" + lineGraphChartKeys + 
              "&refreshChoice=" + request.getParameter("refreshChoice") + "&waitClass=" + wait);
            request.setAttribute("topChartHdr", racrb.getString("TOP_CHART_HDR"));
            request.setAttribute("topChartTip", racrb.getString("WAITCLASS_WITH_SVG"));
          }
          request.setAttribute("minMaxAvgHdr", racrb.getString("MIN_MAX_AVG_HDR"));
          request.setAttribute("minMaxAvgTip", racrb.getString("MIN_MAX_AVG_WAITCLASS_TIP"));
          
          legendDS = ds.getWaitInstImgMapDataSource(pageInfo.getServletContext(), request);
         
          customizationObj.setRacChartDS(ds);
          RacCustomization.saveObject(pageInfo, customizationObj); 
        }
        else
        {
          session.setAttribute(s.getFlexKey(), s);
          request.setAttribute("tileChartUINode", getTileChartUINode(pageInfo, ds));
          request.setAttribute("flexracWaitDrillDownKeys", "&refreshChoice=" + request.getParameter("refreshChoice") +
              "&noOfChartsPerRow=" + customizationObj.getNumChartsPerRow() + "&waitClass=" + wait);
        }

   	// The cancel URL for the wait page carries no instNum.
   	Hashtable params = new Hashtable();
   	params.put("target",   s.getTargetName());
          params.put("type",     s.getTargetType());
          params.put("wait",     wait);
          params.put("drillDown", "wait");
          String choice = request.getParameter("refreshChoice");

          if (choice != null)
            params.put("refreshChoice", choice);

   	s.setCustomizeCancelUrl(URLUtil.getURL(getControllerPath(pageInfo), params));
   	s.setDetailsTitle(getPerfDetailsTitle(pageInfo));

   	URLUtil.getURL(getControllerPath(pageInfo), params);

        // The dropdown starts with "CPU Used". "CPU Wait" is added only when
        // getInstanceVersion_gte112 is true, followed by every listed wait class. The capacity of
        // length + 1 covers the first extra entry.
        String[] waitClasses0 = RacGVWaitData.getAllNonDiscardedWaitClasses();

        ArrayList waitClasses = new ArrayList(waitClasses0.length + 1);

        HashMap item = new HashMap(2);
        item.put("text", "CPU Used");
        item.put("value", "CPU Used");        
        waitClasses.add(item);

        if (s.getInstanceVersion_gte112())
        {
          item = new HashMap(2);
          item.put("text", "CPU Wait");
          item.put("value", "CPU Wait");        
          waitClasses.add(item);
        }
        
        for (int i=0; i<waitClasses0.length; i++)
        {
          item = new HashMap(2);
          item.put("text", waitClasses0[i]);
          item.put("value", waitClasses0[i]);
          waitClasses.add(item);
        }

	request.setAttribute("detailsMetric", wait);
	request.setAttribute("detailsMetrics", waitClasses);
	request.setAttribute("detailsMetricsLabel", rb.getString("WAIT_CLASS"));
	request.setAttribute("renderDetailsMetricsDropdown", Boolean.TRUE);
      }
      else if (perfType.equals("ioLatency") || perfType.equals("ioFunction") || perfType.equals("ioType") || perfType.equals("ioCG")) 
      {  
        String flexracIODrillDownKeys = "";
        Help.setHelpTopic(request, "rac_cs_io_instances_page");
        
        String drillDown = request.getParameter("drillDown"); 
        String rateType = request.getParameter("rateType");
        String ioRateType = request.getParameter("ioRateType");
        String ioMetric = request.getParameter("ioMetric");

        // Missing I/O parameters default to THROUGHPUT for ioRateType and "0" for rateType.
        // rateType is then stored on the bean with setRacIOType.
        if (ioRateType == null || ioRateType.equals("null"))
          ioRateType = "THROUGHPUT";

        if (rateType == null || rateType.equals("null"))
          rateType = "0";

        // Keep the IO rate type on the racDB object so the charts can read it.
        s.setRacIOType(rateType);

       // The pageId attribute is "racPQDetailsPage" when the metric is the literal "Latency", and
       // "racIODetailsPage" otherwise. It is later appended to the I/O JET URL.
       if (("ioFunction".equals(drillDown)) || ("ioLatency".equals(drillDown)) || ("ioType".equals(drillDown)) || ("ioCG".equals(drillDown)))
        {
          String selItem = request.getParameter("ioMetric");

          if("Latency".equals(selItem))
            request.setAttribute("pageId", "racPQDetailsPage");
          else
            request.setAttribute("pageId", "racIODetailsPage");
        }
        else
        {
          String pageId = request.getParameter("pageId");
          if(pageId != null)
            request.setAttribute("pageId", pageId);
        }
        
        boolean isFlashEnabled = DBFlashJetUIUtil.isFlashEnabledForPage(DBFlashJetConstants.DBFlashJetPageIds.perf_home);
    	request.setAttribute("isFlashEnabled",new Boolean(isFlashEnabled));
        
        // ioLatency is tested first, so ioMetric is only read for the other I/O types. When that
        // parameter is missing there, equals throws, and the outer catch logs it.
        boolean latency = perfType.equals("ioLatency") || ioMetric.equals(rb.getString("LATENCY"));

        // Latency data is built with "ioLatency" as the drill-down and no I/O rate type. Further
        // down it is read through the PQ data-source methods rather than the I/O ones.
        if(latency)
          ds = new RacChartDataSource(s.getTargetName(), s.getTargetType(), "ioLatency", ioMetric, rateType, null, pageInfo);
        else
          ds = new RacChartDataSource(s.getTargetName(), s.getTargetType(), drillDown, ioMetric, rateType, ioRateType, pageInfo);
      
        ds.setLocale(NLSUtil.getClientLocale(request));
       
        request.setAttribute("ioTitle", getPerfDetailsTitle(pageInfo));
        
        if (chartType.equals(RacCustomization.TOP_CHART))
        {
          // Set the selected and available targets in the RacDB object 
          // from the customization object. The customization object
          // has these if the customize page was opened at some point
          // earlier in the session.
          checkForSelectedItems(pageInfo, s, ds);
          if(s.getSelInsts() != null)
            ds.setSelInsts(new ArrayList(s.getSelInsts()));
                    
          // In the I/O and pq branches the instance count is applied after the selection is set,
          // not before as in the other branches.
          ds.setInstNum(instNum);

          if (!usingSVG(pageInfo))
          {
            if(latency)
            {
              request.setAttribute("ioDetailChart", ds.getPQDetailDataSource());
              request.setAttribute("ioDetailChartMinMaxAvg", ds.getPQDetailMinMaxAvgDataSource());
            }
            else
            {
              request.setAttribute("ioDetailChart", ds.getIODetailDataSource());
              request.setAttribute("ioDetailChartMinMaxAvg", ds.getIODetailMinMaxAvgDataSource());
              request.setAttribute("instImageMap",    ds.getIOInstImgMapDataSource(pageInfo.getServletContext(), request, ioRateType));
            }

            // The unit is milliseconds for the localized latency metric, MB per second for
            // throughput, and I/O requests per second for any other rate type.
            if (ioMetric.equals(rb.getString("LATENCY")))
              request.setAttribute("ioUnit", rb.getString("MS"));
            else if (ioRateType.equals("THROUGHPUT"))
              request.setAttribute("ioUnit", rb.getString("MB_PER_SECOND"));
            else
              request.setAttribute("ioUnit", rb.getString("IO_PER_SECOND"));

            request.setAttribute("topChartHdr", racrb.getString("TOP_CHART_HDR"));
            request.setAttribute("topChartTip", racrb.getString("TOP_CHART_WITHOUT_SVG"));
            request.setAttribute("detailsMinMaxAvgChartTitle", getChartTitleKey("ioDetailChartMinMaxAvg"));
          }
          else
          {
            // Set this so that we can access the RacDB from the drilldowns
            session.setAttribute(s.getFlexKey(), s);

            // The latency and non-latency charts are different classes, so both are held as
            // RacGenericChart for the shared naming and session code below.
            RacGenericChart chart = null;
            RacGenericChart chartMinMaxAvg = null;

            if(latency)
            {
              chart = ds.getPQDetailSVGChart(pageInfo.getServletContext(), request, s);
              chartMinMaxAvg = ds.getPqDetailsMinMaxAvgSVGChart();
            }
            else
            {
              chart = ds.getIODetailSVGChart(pageInfo.getServletContext(), request, s);
              chartMinMaxAvg = ds.getIoDetailsMinMaxAvgSVGChart();
            }

            // For example, ioMetric "Buffer Cache Reads" with THROUGHPUT gives
            // "ioDetailChart@Buffer Cache Reads@THROUGHPUT".
            String chartName = "ioDetailChart@" + ioMetric + "@" + ioRateType;
            chart.setChartName(chartName);
            chart.setChartHeader(racrb.getString("TOP_CHART_HDR"));

            session.setAttribute(chart.getKey(), chart);

            request.setAttribute("ioDetailChart", chart.getKey());
            
            request.setAttribute("topChartHdr", racrb.getString("TOP_CHART_HDR"));
            request.setAttribute("topChartTip", racrb.getString("TOP_CHART_WITH_SVG"));
            
            String chartNameMinMaxAvg = "ioDetailSVGChartMinMaxAvg@" + ioMetric+ "@" + ioRateType;
            chartMinMaxAvg.setChartName(chartNameMinMaxAvg);
            chartMinMaxAvg.setChartHeader(racrb.getString("MIN_MAX_AVG_HDR"));

            session.setAttribute(chartMinMaxAvg.getKey(), chartMinMaxAvg);

            String lineGraphChartKeys = chart.getKey() + "," + chartMinMaxAvg.getKey();
            request.setAttribute("lineGraphChartKeys", lineGraphChartKeys);
            flexracIODrillDownKeys = "&lineGraphChartKeys=" + lineGraphChartKeys + "&refreshChoice=" + 
               URLUtil.encode(request.getParameter("refreshChoice")) + "&ioRateType=" + ioRateType + "&ioMetric=" + ioMetric + "&rateType=" + rateType ;
            request.setAttribute("flexracIODrillDownKeys", flexracIODrillDownKeys);
          }
          request.setAttribute("minMaxAvgHdr", racrb.getString("MIN_MAX_AVG_HDR"));
          request.setAttribute("minMaxAvgTip", racrb.getString("MIN_MAX_AVG_WAITCLASS_TIP"));

          legendDS = ds.getIOInstImgMapDataSource(pageInfo.getServletContext(), request, ioRateType);
        
          customizationObj.setRacChartDS(ds);
          RacCustomization.saveObject(pageInfo, customizationObj);        
        }
        else
        {
          session.setAttribute(s.getFlexKey(), s);
          request.setAttribute("tileChartUINode", getTileChartUINode(pageInfo, ds));
          flexracIODrillDownKeys = "&refreshChoice=" + URLUtil.encode(request.getParameter("refreshChoice")) + 
              "&noOfChartsPerRow="+ customizationObj.getNumChartsPerRow() + "&ioRateType=" + URLUtil.encode(ioRateType) + "&ioMetric=" 
              + ioMetric + "&rateType=" + rateType + "&drillDown=" + drillDown;
          request.setAttribute("flexracIODrillDownKeys", flexracIODrillDownKeys);
        }
        // The page id appended here is the request attribute chosen above, not a fixed value as in
        // the other branches.
        String ioDetailsJetURL = "/em/database/jet/emsaasui/emcdbms-dbcsperf/performance-home/html/rac-perf-details-emcc.html?target=" + 
          URLUtil.encode(request.getParameter("target")) + "&type=" + URLUtil.encode(request.getParameter("type")) + 
          "&flexracIODrillDownKeys=" + flexracIODrillDownKeys + "&flexKey=" + URLUtil.encode(s.getFlexKey()) + "&pageId=" + request.getAttribute("pageId");
        request.setAttribute("ioDetailsJetURL", ioDetailsJetURL);
        // The cancel URL keeps every I/O parameter, so a cancelled customization returns to the
        // same metric and rate.
        Hashtable params = new Hashtable();
        params.put("target",   s.getTargetName());
        params.put("type",     s.getTargetType());
        params.put("drillDown", drillDown);
        params.put("ioMetric", ioMetric);
        params.put("rateType", rateType);
        params.put("ioRateType", ioRateType);

        String choice = request.getParameter("refreshChoice");

        if (choice != null)
          params.put("refreshChoice", choice);

        if (ds != null)
          params.put("instNum", String.valueOf(instNum));

        s.setCustomizeCancelUrl(URLUtil.getURL("/em/console/rac/racPerfDetails", params));
        s.setDetailsTitle(getPerfDetailsTitle(pageInfo));

        URLUtil.getURL("/em/console/rac/racPerfDetails", params);
        // The localized latency entry always comes first. The rest of the list depends on the I/O
        // type and rateType.
        ArrayList dropDownList = new ArrayList();
        HashMap item = new HashMap(2);
        item.put("text", rb.getString("LATENCY"));
        item.put("value", rb.getString("LATENCY"));
        dropDownList.add(item);
        // Tracing the cases: ioFunction or rateType "0" reads function names from RAC_IO_FUNCTION.
        // Otherwise ioCG or rateType "2" reads consumer groups from RAC_IO_CG, while ioType or
        // rateType "1" adds four fixed read/write size entries. For example, ioType with rateType
        // "1" gives five entries in all.
        if (!perfType.equals("ioFunction") && !rateType.equals(String.valueOf(0)))
        {
           if (perfType.equals("ioCG") || rateType.equals(String.valueOf(2)))
           {
              String metricNameSuffix = "";
              // The suffix chooses which history keys count: megabyte columns for throughput,
              // request columns for rate. The matching keys are stripped to their group names by
              // populateIOFunctionandConsGrp.
              if (ioRateType.equals("THROUGHPUT"))
                 metricNameSuffix = DbIOConsumerGroup.COL_CG_IO_MEGABYTES;
              else if (ioRateType.equals("RATE"))
                 metricNameSuffix = DbIOConsumerGroup.COL_CG_IO_REQUESTS;
              populateIOFunctionandConsGrp(request, s, dropDownList, "RAC_IO_CG", metricNameSuffix, "ioName");
           }
           else if (perfType.equals("ioType") || rateType.equals(String.valueOf(1)))
           {
              item = new HashMap(2);
              item.put("text", rb.getString("SMALL_READS"));
              item.put("value", rb.getString("SMALL_READS"));
              dropDownList.add(item);
              item = new HashMap(2);
              item.put("text", rb.getString("SMALL_WRITES"));
              item.put("value", rb.getString("SMALL_WRITES"));
              dropDownList.add(item);
              item = new HashMap(2);
              item.put("text", rb.getString("LARGE_READS"));
              item.put("value", rb.getString("LARGE_READS"));
              dropDownList.add(item);
              item = new HashMap(2);
              item.put("text", rb.getString("LARGE_WRITES"));
              item.put("value", rb.getString("LARGE_WRITES"));
              dropDownList.add(item);
           }
        }
        else
        {
           // For I/O functions the suffixes are the literal column names COL_BYTES_SUM and
           // COL_REQS_SUM, not constants.
           String metricNameSuffix = "";
           if (ioRateType.equals("THROUGHPUT"))
              metricNameSuffix = "COL_BYTES_SUM";
           else if (ioRateType.equals("RATE"))
              metricNameSuffix = "COL_REQS_SUM";
           populateIOFunctionandConsGrp(request, s, dropDownList, "RAC_IO_FUNCTION", metricNameSuffix, "ioName");
        }
	request.setAttribute("detailsMetric", ioMetric);
	request.setAttribute("detailsMetrics", dropDownList);
	// The dropdown label here is the fixed text "IO", not a bundle string.
	request.setAttribute("detailsMetricsLabel", "IO");        
	request.setAttribute("renderDetailsMetricsDropdown", Boolean.TRUE);
      }
      else if (perfType.equals("pq"))
      {
          Help.setHelpTopic(request, "rac_cs_pq_instances_page");

          String drillDown = request.getParameter("drillDown");
          String pqMetric = request.getParameter("pq");

          // The pq data source takes the drill-down and the selected parallel-execution metric,
          // with no rate types.
          ds = new RacChartDataSource(s.getTargetName(), s.getTargetType(), drillDown, pqMetric, null, null, pageInfo);
          
          ds.setLocale(NLSUtil.getClientLocale(request));
        
          request.setAttribute("pqTitle", getPerfDetailsTitle(pageInfo));
          String flexracPQDrillDownKeys = "";
          String flexracIODrillDownKeys = "";
          if (chartType.equals(RacCustomization.TOP_CHART))
          {
              // Set the selected and available targets in the RacDB object 
              // from the customization object. The customization object
              // has these if the customize page was opened at some point
              // earlier in the session.
              checkForSelectedItems(pageInfo, s, ds);
              if(s.getSelInsts() != null)
                  ds.setSelInsts(new ArrayList(s.getSelInsts()));
            
              ds.setInstNum(instNum);
            
              if (!usingSVG(pageInfo))
              {
                  request.setAttribute("pqDetailChart", ds.getPQDetailDataSource());
                  // A metric whose name contains one of the four localized session-type names is
                  // measured in sessions. Every other parallel-execution metric is shown per
                  // second.
                  if(pqMetric.contains(rb.getString("ACTIVE_PARALLEL_SESSIONS")) ||
                     pqMetric.contains(rb.getString("ACTIVE_SERIAL_SESSIONS")) ||
                     pqMetric.contains(rb.getString("PARALLEL_QC")) ||
                     pqMetric.contains(rb.getString("PARALLEL_SLAVES")))
                  {
                      request.setAttribute("pqUnit", rb.getString("RC_SESSIONS"));
                  }
                  else
                      request.setAttribute("pqUnit", rb.getString("SP_PER_SECOND"));
                  
                  request.setAttribute("topChartHdr", racrb.getString("TOP_CHART_HDR"));
                  request.setAttribute("topChartTip", racrb.getString("TOP_CHART_WITHOUT_SVG"));
                  request.setAttribute("pqDetailChartMinMaxAvg", ds.getPQDetailMinMaxAvgDataSource());
                  request.setAttribute("detailsMinMaxAvgChartTitle", getChartTitleKey("pqDetailChartMinMaxAvg"));
              }
              else
              {
                  // Set this so that we can access the RacDB from the drilldowns
                  session.setAttribute(s.getFlexKey(), s);
                
                  RacPQSVGChart chart = ds.getPQDetailSVGChart(pageInfo.getServletContext(), request, s);
                
                  //Sets the chart name
                  String chartName = "pqDetailChart@" + pqMetric;
                  chart.setChartName(chartName);       
                  chart.setChartHeader(racrb.getString("TOP_CHART_HDR"));
                  session.setAttribute(chart.getKey(), chart);
                  request.setAttribute("pqDetailChart", chart.getKey());
                
                  request.setAttribute("topChartHdr", racrb.getString("TOP_CHART_HDR"));
                  request.setAttribute("topChartTip", racrb.getString("TOP_CHART_WITH_SVG"));
                
                  RacPQSVGChart chartMinMaxAvg = ds.getPqDetailsMinMaxAvgSVGChart();
                  String chartNameMinMaxAvg = "pqDetailSVGChartMinMaxAvg@" + pqMetric;
                  chartMinMaxAvg.setChartName(chartNameMinMaxAvg);
                  chartMinMaxAvg.setChartHeader(racrb.getString("MIN_MAX_AVG_HDR"));                 
                  chartMinMaxAvg.setYAxisTitle(rb.getString("ACTIVE_SESSIONS"));
                  // Only the min/max/avg chart gets an explicit, visible "active sessions" y-axis
                  // title.
                  chartMinMaxAvg.showYAxisTitle();
                
                  session.setAttribute(chartMinMaxAvg.getKey(), chartMinMaxAvg);
                
                  String lineGraphChartKeys = chart.getKey() + "," + chartMinMaxAvg.getKey();                  
                  request.setAttribute("lineGraphChartKeys", lineGraphChartKeys);
                  flexracPQDrillDownKeys = "&lineGraphChartKeys=" + lineGraphChartKeys + "&refreshChoice=" + 
                      URLUtil.encode(request.getParameter("refreshChoice"));
                  request.setAttribute("flexracPQDrillDownKeys", flexracPQDrillDownKeys);
              }
              request.setAttribute("minMaxAvgHdr", racrb.getString("MIN_MAX_AVG_HDR"));
              request.setAttribute("minMaxAvgTip", racrb.getString("MIN_MAX_AVG_WAITCLASS_TIP"));
            
              customizationObj.setRacChartDS(ds);
              RacCustomization.saveObject(pageInfo, customizationObj);    
          }
          else
          {
              session.setAttribute(s.getFlexKey(), s);
              request.setAttribute("tileChartUINode", getTileChartUINode(pageInfo, ds));
              flexracPQDrillDownKeys = "&refreshChoice=" + request.getParameter("refreshChoice") +
                  "&noOfChartsPerRow=" + customizationObj.getNumChartsPerRow() + "&pqMetric=" + pqMetric;
              request.setAttribute("flexracPQDrillDownKeys", flexracPQDrillDownKeys);
          }
          // Target and type are encoded once and reused in the JET URL.
          String tgt = request.getParameter("target");
          String type = request.getParameter("type");
          String encodedTgt = URLUtil.encode(tgt);
          String encodedType = URLUtil.encode(type);
          
          String pqDetailsJetURL = "/em/database/jet/emsaasui/emcdbms-dbcsperf/performance-home/html/rac-perf-details-emcc.html?target=" + encodedTgt +
              "&type=" + encodedType + "&flexracPQDrillDownKeys=" + flexracPQDrillDownKeys + "&flexKey=" + URLUtil.encode(s.getFlexKey()) + "&pageId=racPQDetailsPage"; 

          request.setAttribute("pqDetailsJetURL", pqDetailsJetURL);
          
          Hashtable params = new Hashtable();
          params.put("target",   s.getTargetName());
          params.put("type",     s.getTargetType());
          params.put("drillDown", drillDown);
          params.put("pq", pqMetric);
          String choice = request.getParameter("refreshChoice");
          
          if (choice != null)
              params.put("refreshChoice", choice);
          
          if (ds != null)
              params.put("instNum", String.valueOf(instNum));
          
          s.setCustomizeCancelUrl(URLUtil.getURL("/em/console/rac/racPerfDetails", params));
          s.setDetailsTitle(getPerfDetailsTitle(pageInfo));
          
          URLUtil.getURL("/em/console/rac/racPerfDetails", params);
          // The dropdown holds two session entries followed by the eleven names below, thirteen in
          // all. Text and value are the same localized string.
          ArrayList dropDownList = new ArrayList();
          HashMap item = new HashMap(2);
          item.put("text", rb.getString("ACTIVE_SERIAL_SESSIONS"));
          item.put("value", rb.getString("ACTIVE_SERIAL_SESSIONS"));
          dropDownList.add(item);
          item = new HashMap(2);
          item.put("text", rb.getString("ACTIVE_PARALLEL_SESSIONS"));
          item.put("value", rb.getString("ACTIVE_PARALLEL_SESSIONS"));
          dropDownList.add(item);
          
          ArrayList pqNamesList = new ArrayList(11);
          pqNamesList.add(rb.getString("PARALLEL_QC"));
          pqNamesList.add(rb.getString("PARALLEL_SLAVES"));
          pqNamesList.add(rb.getString("DDL_PARALLELIZED"));
          pqNamesList.add(rb.getString("DML_PARALLELIZED"));
          pqNamesList.add(rb.getString("QUERIES_PARALLELIZED"));
          pqNamesList.add(rb.getString("SERIALIZED"));
          pqNamesList.add(rb.getString("DOWNGRADED_100"));
          pqNamesList.add(rb.getString("DOWNGRADED_75"));
          pqNamesList.add(rb.getString("DOWNGRADED_50"));
          pqNamesList.add(rb.getString("DOWNGRADED_25"));
          pqNamesList.add(rb.getString("DOWNGRADED_0"));
          
          for(int i=0; i<pqNamesList.size(); i++)
          {
              item = new HashMap(2);
              item.put("text", (String)pqNamesList.get(i));
              item.put("value", (String)pqNamesList.get(i));
              dropDownList.add(item);
          }

          request.setAttribute("detailsMetric", pqMetric);
          request.setAttribute("detailsMetrics", dropDownList);
          request.setAttribute("detailsMetricsLabel", rb.getString("PARALLEL_EXECUTION"));        
          request.setAttribute("renderDetailsMetricsDropdown", Boolean.TRUE);
      }
      else if (perfType.equals("pdb")) {
      }
      
      // The customize details page skips this block, since it does not draw a details chart.
      // needRefresh is "true" for non-SVG pages, and is forced to "true" again below whenever a
      // top-N list exists.
      if (!perfType.equals("customizeDetails"))
      {
        if (!usingSVG(pageInfo))
          request.setAttribute("needRefresh", "true");
        else 
          request.setAttribute("needRefresh", "false");

        if (ds != null)
        {
          // On a sort event the bean's existing top-N list is kept, so the order the user chose
          // survives the re-render.
          String event = request.getParameter("event");

          if(event == null || !event.equals("sort"))
            s.m_topNInstsList = ds.getTopInstsList();

          // Each instance row is mapped to its drill-down URL: instance wait details, I/O
          // drill-down, top sessions or host page, as chosen by getRACInstanceDestinationURL from
          // the request parameters.
          if (s.m_topNInstsList != null)
          {
            HashMap nameMap = new HashMap();
            RacTopNInstsDS instsDS = s.getRacTopNInstsDS();

            for(int i=0; i<instsDS.getRowCount(); i++)
            {
              String name = (String)instsDS.getDataAt(i, 0);
              String dest = getRACInstanceDestinationURL(pageInfo, s.getTargetName(), name);
              nameMap.put(name, dest);
            }
            s.getRacTopNInstsDS().setNameMap(nameMap);
            request.setAttribute("needRefresh", "true");
            // The intro text embeds the same instNum that was given to the data source.
            String introText = MessageFormat.format(racrb.getString("SCALABILITY_INTRO_TEXT"), new Integer(instNum));
            request.setAttribute("introText", introText);              

            // Column 2 of the top-N data set holds the average value, so without a user sort the
            // table is shown highest average first. handleSort sets the sorted flag that stops
            // this.
            if (chartType.equals(RacCustomization.TOP_CHART))
            {
              // With automatic selection the top chart shows the top N instances.
              if (customizationObj.getSelectionOption().equals(RacCustomization.SELECTION_AUTOMATIC))
                setDefaultTopChart(s, instNum);

              // Keep the table's sort order if the user sorted it.
              if(!s.getSortedPref())
                instsDS.sort(2, false);
            }
          }
        }
      }
    }
    catch (Exception e)
    {
        // Every failure in this method ends here, is logged with its stack trace, and leaves the
        // request attributes set so far in place.
        RacTargetUtil.logStackTrace(s_log, "RacPerfDetailsController:Can't set request attributes " + e.toString(), e);
    }
  } 
  
  /**
   * Builds the tile chart: one small chart per instance. The data source is loaded once for the
   * whole category to get a common y-axis maximum and the top-N list. Then it is narrowed to one
   * instance at a time (setSelInsts with that instance, instNum 0) to build each tile. With SVG,
   * at most 16 charts are passed to the bean and an empty layout node is returned. Otherwise, a
   * tile layout of linked image charts is returned.
   */
  private UINode getTileChartUINode(PageInfo pageInfo, RacChartDataSource racChartDS)
  {
    RacDB racDB = getPerfDetailsBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    
    // The data source gets the EM connection before any data method runs.
    racChartDS.setEMConnection(getEMConnection(pageInfo));
    
    // SVG responses are marked not cacheable, presumably so the tiles are refetched on each load.
    if (usingSVG(pageInfo))
      setNoCachingOnResponse(pageInfo);

    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    int intNumChartsPerRow = customizationObj.getNumChartsPerRow();
    String orderOption = customizationObj.getOrderOption();

    String perfType = request.getParameter("drillDown");
    if (perfType == null || perfType.trim().equals(""))
      perfType = "wait";

    String detailsMetric = null;
    String detailsRate = null;
    String yAxisLabel = null;
    // -1.0 stays as the y-axis maximum when the category's data load fails, because the maximum is
    // read only after a successful load.
    double yAxisMaxValue = -1.0;
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);      

    detailsMetric = request.getParameter("ioMetric");
    // latencyMetric is true when ioMetric equals the localized latency label. It sends the I/O
    // types to the latency branches below.
    boolean latencyMetric = (detailsMetric != null && detailsMetric.equals(rb.getString("LATENCY")));

    // Each branch loads the data source once for the full category before the loop, so getMaxValue
    // gives one scale for every tile and m_topNInstsList is refreshed for the bean.
    if (perfType.equals("wait"))
    {
      try
      {
        racChartDS.getWaitDetailDataSource(racDB.getInstanceVersion_gte112());
        yAxisMaxValue = racChartDS.getMaxValue();
        racDB.m_topNInstsList = racChartDS.getTopInstsList();          
      }
      catch (Exception e)
      {
          RacTargetUtil.logStackTrace(s_log, "RacPerfDetailsController.getTileChartUINode() exception (wait) " + e.toString(), e);
      }
      detailsMetric = request.getParameter("wait");   
      yAxisLabel = rb.getString("ACTIVE_SESSIONS");
    }
    else if (perfType.equals("thruput"))
    {
      try
      {
        racChartDS.getThruputDetailDataSource();
        yAxisMaxValue = racChartDS.getMaxValue();
        racDB.m_topNInstsList = racChartDS.getTopInstsList();          
      }
      catch (Exception e)
      {
          RacTargetUtil.logStackTrace(s_log, "RacPerfDetailsController.getTileChartUINode() exception (throughput) " + e.toString(), e);
      }
      detailsMetric = request.getParameter("throughPut");
      // The rate type is read from the bean, which setRequestAttributes set earlier in the same
      // request. It must be set before this method runs.
      detailsRate = racDB.getRacRateType();
      if (detailsRate.equals("statPerSec"))
        yAxisLabel = rb.getString("SP_PER_SECOND");
      else
        yAxisLabel = rb.getString("SP_PER_TRANSACTION");
    }
    else if (perfType.equals("pq"))
    {
      try
      {
        racChartDS.getPQDetailDataSource();
        yAxisMaxValue = racChartDS.getMaxValue();
        racDB.m_topNInstsList = racChartDS.getTopInstsList();          
      }
      catch (Exception e)
      {
          RacTargetUtil.logStackTrace(s_log, "RacPerfDetailsController.getTileChartUINode() exception (pq) " + e.toString(), e);
      }
      detailsMetric = request.getParameter("pq");
      
      if(detailsMetric.contains(rb.getString("ACTIVE_PARALLEL_SESSIONS")) ||
         detailsMetric.contains(rb.getString("ACTIVE_SERIAL_SESSIONS")) ||
         detailsMetric.contains(rb.getString("PARALLEL_QC")) ||
         detailsMetric.contains(rb.getString("PARALLEL_SLAVES")) )
      {
          yAxisLabel = rb.getString("RC_SESSIONS");
      }
      else
          yAxisLabel = rb.getString("SP_PER_SECOND");
    }
    else if ((perfType.equals("ioCG") || perfType.equals("ioFunction") || perfType.equals("ioType")) && !latencyMetric)
    {
      try
      {
        racChartDS.getIODetailDataSource();
        yAxisMaxValue = racChartDS.getMaxValue();
        racDB.m_topNInstsList = racChartDS.getTopInstsList();          
      }
      catch (Exception e)
      {
          RacTargetUtil.logStackTrace(s_log, "RacPerfDetailsController.getTileChartUINode() exception (io) " + e.toString(), e);
      }
      // A missing I/O rate type means throughput, matching the default in setRequestAttributes,
      // and gives an MB-per-second label.
      detailsMetric = request.getParameter("ioMetric");
      String ioRateType = request.getParameter("ioRateType");

      if (ioRateType == null || ioRateType.equals("null"))
        ioRateType = "THROUGHPUT";
      
      if (ioRateType.equals("THROUGHPUT"))
        yAxisLabel = rb.getString("MB_PER_SECOND");
      else
        yAxisLabel = rb.getString("IO_PER_SECOND");
    }
    else if (perfType.equals("ioLatency") || latencyMetric)
    {
      try
      {
        // Latency tiles are loaded through the PQ data-source methods, matching the top-chart
        // latency case.
        racChartDS.getPQDetailDataSource();
        yAxisMaxValue = racChartDS.getMaxValue();
        racDB.m_topNInstsList = racChartDS.getTopInstsList();          
      }
      catch (Exception e)
      {
          RacTargetUtil.logStackTrace(s_log, "RacPerfDetailsController.getTileChartUINode() exception (latency)" + e.toString(), e);
      }
      detailsMetric = request.getParameter("ioMetric");
      yAxisLabel = rb.getString("MS");
    }
    else if (perfType.equals("host"))
    {
      try
      {
        racChartDS.getInstsDataSource(true);
        yAxisMaxValue = racChartDS.getMaxValue();
        racDB.m_topNInstsList = racChartDS.getTopInstsList();          
        racChartDS.getInstsHostImgMapDataSource(pageInfo.getServletContext(), request);
      }
      catch (Exception e)
      {
          RacTargetUtil.logStackTrace(s_log, "RacPerfDetailsController.getTileChartUINode() exception (host) " + e.toString(), e);
      }
      if (racChartDS.hasLoad())
        yAxisLabel = rb.getString("RUNNABLE_PROCESSES");
      else
        yAxisLabel = rb.getString("PERCENT");
    }
    else
    {
      // Any other drillDown value, including customize pages, gets no tile node.
      return null;
    }

    // Selected names that contain "(" are host-qualified instance names. A null or empty selection
    // falls through to the top-N case below.
    Vector selectedTargets = customizationObj.getSelectedItems();
    Vector selectedTargetsWithoutHosts = null;

    if (selectedTargets == null)
      selectedTargets = null;
    else if (selectedTargets.size() == 0) 
      selectedTargets = null;
    else if (((String)selectedTargets.get(0)).indexOf("(") > -1 && !perfType.equals("host"))
    {  
      // For non-host pages, host-qualified selections are replaced by plain instance names, and
      // that list is saved back on the customization object.
      selectedTargets = customizationObj.getSelectedInstancesWithoutHosts();
      customizationObj.setSelectedItems(selectedTargets);
    }
    else if (((String)selectedTargets.get(0)).indexOf("(") == -1 && perfType.equals("host"))
    {
      // For the host page with plain instance names, those names become a filter over the top-N
      // rows, and the top-N path is used.
      selectedTargetsWithoutHosts = selectedTargets;
      selectedTargets = null;
    }
    
    Vector vecTileChart = new Vector();
    ArrayList flexChartDataList = new ArrayList();
    // Top-N case: every instance row in the bean's top-N data set is charted, subject to the host
    // filter and the 16-chart SVG limit.
    if (selectedTargets == null)
    {
      // Top N Case
      RacTopNInstsDS racTopNInstsDS = racDB.getRacTopNInstsDS();

      // After a sort event the table's current order is kept. Otherwise the order option picks the
      // column: name sorts column 4 ascending, while average, max and table order sort columns 2,
      // 3 and 2 descending.
      if(!"sort".equals(event))
      {
        if(orderOption.equals(RacCustomization.ORDER_BY_NAME))
          racTopNInstsDS.sort(4, true);
        else if(orderOption.equals(RacCustomization.ORDER_BY_AVG_VALUE))
          racTopNInstsDS.sort(2, false);
        else if(orderOption.equals(RacCustomization.ORDER_BY_MAX_VALUE))
          racTopNInstsDS.sort(3, false);
        else  if(orderOption.equals(RacCustomization.ORDER_USING_TABLE))
          racTopNInstsDS.sort(2, false);
      }

      // The selection is rebuilt from the instances actually charted, then stored on the
      // customization object after the loop.
      selectedTargets = new Vector(racTopNInstsDS.getRowCount());
                    
      for (int i = 0; i < racTopNInstsDS.getRowCount(); i++)
      {
        try
        {
          String instance = (String)racTopNInstsDS.getDataAt(i, 0);

          // Host-qualified rows are kept only if the name inside the parentheses is in the filter.
          // For example, "node1 (orcl1)" yields "orcl1" and is skipped unless "orcl1" was
          // selected.
          if (instance.indexOf("(") > -1 && selectedTargetsWithoutHosts != null)
          { 
            String instanceWithoutHost = instance.substring(instance.indexOf("(")+1, instance.indexOf(")")); 
            if (!selectedTargetsWithoutHosts.contains(instanceWithoutHost))
              continue;
          }

          Vector vec = new Vector();
          vec.add(instance);

          // The shared data source is narrowed to this one instance, with the count cleared,
          // before each chart is built from it.
          racChartDS.setSelInsts(new ArrayList(vec));
          racChartDS.setInstNum(0);

          if (usingSVG(pageInfo))
          {
            // The limit applies to the row index, so rows skipped by the host filter still use up
            // the first 16 places.
            if (i < 16)
            {
              RacGenericChart chartDS;

              if (perfType.equals("wait"))
              {
                chartDS = racChartDS.getWaitDetailsSVGChart(pageInfo.getServletContext(), request, racDB);
                // Tile chart names add the instance to the details name, for example
                // "serviceTimeDetailChart@orcl1@User I/O".
                chartDS.setChartName("serviceTimeDetailChart@" + instance + "@" + detailsMetric);      
                chartDS.setYAxisTitle(rb.getString("ACTIVE_SESSIONS"));
              }
              else if (perfType.equals("pq"))
              {
                  chartDS = racChartDS.getPQDetailSVGChart(pageInfo.getServletContext(), request, racDB);
                  chartDS.setChartName("pqDetailChart@" + instance + "@" + detailsMetric);                
              }
              else if ((perfType.equals("ioCG") || perfType.equals("ioFunction") || perfType.equals("ioType")) && !latencyMetric)
              {
                chartDS = racChartDS.getIODetailSVGChart(pageInfo.getServletContext(), request, racDB);
                chartDS.setChartName("ioDetailChart@" + instance + "@" + detailsMetric);
              }
              else if (perfType.equals("ioLatency") || latencyMetric)
              {
                chartDS = racChartDS.getPQDetailSVGChart(pageInfo.getServletContext(), request, racDB);
                chartDS.setChartName("ioDetailChart@" + instance + "@" + detailsMetric);
              }
              else if (perfType.equals("thruput"))
              {
                chartDS = racChartDS.getThruputDetailSVGChart(pageInfo.getServletContext(), request, racDB);
                ((RacLinesSVGChart)chartDS).setRateType(detailsRate);

                if (racChartDS.isBlock(detailsMetric))
                  ((RacLinesSVGChart)chartDS).setThroughputChart("block");
                else
                  ((RacLinesSVGChart)chartDS).setThroughputChart("count");

                chartDS.setChartName("throughPutDetailChart@" + instance + "@" + 
                    detailsMetric + "@" + detailsRate);
              }
              else
              {
                // The host page takes the cpuLoad chart from the hashtable the data source
                // returns.
                Hashtable charts = racChartDS.getInstsSVGChart(pageInfo.getServletContext(), request, true, racDB);
                chartDS = (RacHostsSVGChart)charts.get("cpuLoad");
                chartDS.setChartName("runQueueChart@" + instance + "breakdown");
                chartDS.setYAxisTitle(racChartDS.hasLoad() ? rb.getString("RUNNABLE_PROCESSES") : rb.getString("PERCENT"));
              }
              // SVG tiles get no link URL. The chart objects are also collected for the bean,
              // which is where the embedded page reads them.
              TileChartLayoutItem item = new TileChartLayoutItem(instance, null, chartDS);
              vecTileChart.add(item);
              flexChartDataList.add(chartDS);
              selectedTargets.add(instance);
            }
          }
          else
          {
            // Non-SVG tiles are image charts. Each links to the instance drill-down, or, for the
            // host page, to the host page.
            SimpleChartDataSource chartDS;
            String dest;

            if (perfType.equals("wait"))
            {
              chartDS = racChartDS.getWaitDetailDataSource(racDB.getInstanceVersion_gte112());
              dest = getRACInstanceDestinationURL(pageInfo, racDB.getTargetName(), instance);
            }
            else if (perfType.equals("pq") || perfType.equals("ioLatency") || latencyMetric)
            {
              chartDS = racChartDS.getPQDetailDataSource();
              dest = getRACInstanceDestinationURL(pageInfo, racDB.getTargetName(), instance);

            }
            else if (perfType.equals("ioCG") || perfType.equals("ioFunction") || perfType.equals("ioType") && !latencyMetric)
            {
              // Because && binds tighter than ||, only the ioType test is joined with
              // !latencyMetric. Latency metrics are already taken by the branch above, so all
              // three I/O types reach this branch only without latency.
              chartDS = racChartDS.getIODetailDataSource();
              dest = getRACInstanceDestinationURL(pageInfo, racDB.getTargetName(), instance);
            }
            else if (perfType.equals("thruput"))
            {
              chartDS = racChartDS.getThruputDetailDataSource();
              dest = getRACInstanceDestinationURL(pageInfo, racDB.getTargetName(), instance);

            }
            else
            {
              Hashtable charts = racChartDS.getInstsDataSource(true);
              chartDS = (SimpleChartDataSource)charts.get("cpuLoad");
              // The host is found from the bracketed part of the data source's first host name.
              // Only one instance is selected at this point.
              String host = RacTargetUtil.getHostTargetFromInstName(pageInfo.getServletContext(), request, racDB.getTargetName(), 
				      racDB.getTargetType(), RacTargetUtil.getInBracket((String)racChartDS.getHostNames().get(0)));
              dest = getHostDestinationURL(pageInfo, host);
            }
            TileChartLayoutItem item = new TileChartLayoutItem(instance, dest, chartDS);
            vecTileChart.add(item);
            selectedTargets.add(instance);
          }
        }
        catch (Exception e)
        {
            RacTargetUtil.logStackTrace(s_log, "RacPerfDetailsController.getTileChartUINode() exception (no selection) " + e.toString(), e);
        }
      }
      // The charted instances become the stored selection, so the customize page shows what was
      // drawn.
      customizationObj.setSelectedItems(selectedTargets);
    }
    else
    {
      // Customization Case
      RacTopNInstsDS racTopNInstsDS = racDB.getRacTopNInstsDS();

      // In the customization case, name order sorts column 0 instead of column 4, and table order
      // leaves the data set untouched, keeping the user's move-up/move-down order.
      if(!"sort".equals(event))
      {
        if(orderOption.equals(RacCustomization.ORDER_BY_NAME))
          racTopNInstsDS.sort(0, true);
        else if(orderOption.equals(RacCustomization.ORDER_BY_AVG_VALUE))
          racTopNInstsDS.sort(2, false);
        else if(orderOption.equals(RacCustomization.ORDER_BY_MAX_VALUE))
          racTopNInstsDS.sort(3, false);
        else  if(orderOption.equals(RacCustomization.ORDER_USING_TABLE))
        {
          //Nothing to do
        }
      }
      
      Vector orderedSelectedTargets;

      // Table order uses the selection list as stored. Other orders walk the sorted top-N rows and
      // keep only selected ones. For example, selection [b, a] with rows sorted [a, b, c] gives
      // [a, b].
      if (orderOption.equals(RacCustomization.ORDER_USING_TABLE)) 
        orderedSelectedTargets = selectedTargets;
      else
      {
        orderedSelectedTargets = new Vector();
        for (int i = 0; i < racTopNInstsDS.getRowCount(); i++)
        {
          String name = (String)racTopNInstsDS.getDataAt(i, 0);
          if (selectedTargets.contains(name))
            orderedSelectedTargets.add(name);
        } 
      }
      for (int i = 0; i < orderedSelectedTargets.size(); i++)
      {
        try
        {
          String instance = (String)orderedSelectedTargets.get(i);
                    
          Vector vec = new Vector();
          vec.add(instance);

          racChartDS.setSelInsts(new ArrayList(vec));
          racChartDS.setInstNum(0);

          if (usingSVG(pageInfo))
          {
            // Here the 16-chart SVG limit counts positions in the ordered selection.
            if (i < 16)
            {
              RacGenericChart chartDS;
              if (perfType.equals("wait"))
              {
                chartDS = racChartDS.getWaitDetailsSVGChart(pageInfo.getServletContext(), request, racDB);
                chartDS.setChartName("serviceTimeDetailChart@" + instance + "@" + detailsMetric);      
                chartDS.setYAxisTitle(rb.getString("ACTIVE_SESSIONS"));
              }
              else if (perfType.equals("pq"))
              {
                chartDS = racChartDS.getPQDetailSVGChart(pageInfo.getServletContext(), request, racDB);
                chartDS.setChartName("pqDetailChart@" + instance + "@" + detailsMetric);
              }
              else if ((perfType.equals("ioCG") || perfType.equals("ioFunction") || perfType.equals("ioType")) && !latencyMetric)
              {
                chartDS = racChartDS.getIODetailSVGChart(pageInfo.getServletContext(), request, racDB);
                chartDS.setChartName("ioDetailChart@" + instance + "@" + detailsMetric);
              }
              else if (perfType.equals("ioLatency") || latencyMetric)
              {
                chartDS = racChartDS.getPQDetailSVGChart(pageInfo.getServletContext(), request, racDB);
                chartDS.setChartName("ioDetailChart@" + instance + "@" + detailsMetric);
              }
              else if (perfType.equals("thruput"))
              {
                chartDS = racChartDS.getThruputDetailSVGChart(pageInfo.getServletContext(), request, racDB);
                ((RacLinesSVGChart)chartDS).setRateType(detailsRate);

                if (racChartDS.isBlock(detailsMetric))
                  ((RacLinesSVGChart)chartDS).setThroughputChart("block");
                else
                  ((RacLinesSVGChart)chartDS).setThroughputChart("count");

                chartDS.setChartName("throughPutDetailChart@" + instance + "@" + 
                    detailsMetric + "@" + detailsRate);
              }
              else
              {
                Hashtable charts = racChartDS.getInstsSVGChart(pageInfo.getServletContext(), request, true, racDB);
                chartDS = (RacHostsSVGChart)charts.get("cpuLoad");
                chartDS.setChartName("runQueueChart@" + instance + "breakdown");
                chartDS.setYAxisTitle(racChartDS.hasLoad() ? rb.getString("RUNNABLE_PROCESSES") : rb.getString("PERCENT"));
              }
              TileChartLayoutItem item = new TileChartLayoutItem(instance, null, chartDS);
              flexChartDataList.add(chartDS);
              vecTileChart.add(item);
            }
          }
          else
          {
            SimpleChartDataSource chartDS;
            String dest;

            if (perfType.equals("wait"))
            {
              chartDS = racChartDS.getWaitDetailDataSource(racDB.getInstanceVersion_gte112());
              dest = getRACInstanceDestinationURL(pageInfo, racDB.getTargetName(), instance);
            }
            else if (perfType.equals("pq") || perfType.equals("ioLatency") || latencyMetric)
            {
              chartDS = racChartDS.getPQDetailDataSource();
              dest = getRACInstanceDestinationURL(pageInfo, racDB.getTargetName(), instance);

            }
            else if (perfType.equals("ioCG") || perfType.equals("ioFunction") || perfType.equals("ioType") && !latencyMetric)
            {
              chartDS = racChartDS.getIODetailDataSource();
              dest = getRACInstanceDestinationURL(pageInfo, racDB.getTargetName(), instance);
            }
            else if (perfType.equals("thruput"))
            {
              chartDS = racChartDS.getThruputDetailDataSource();
              dest = getRACInstanceDestinationURL(pageInfo, racDB.getTargetName(), instance);

            }
            else
            {
              Hashtable charts = racChartDS.getInstsDataSource(true);
              chartDS = (SimpleChartDataSource)charts.get("cpuLoad");
              String host = RacTargetUtil.getHostTargetFromInstName(pageInfo.getServletContext(), request, racDB.getTargetName(), 
	      racDB.getTargetType(), RacTargetUtil.getInBracket((String)racChartDS.getHostNames().get(0)));
              dest = getHostDestinationURL(pageInfo, host);
            }

            TileChartLayoutItem item = new TileChartLayoutItem(instance, dest, chartDS);
            vecTileChart.add(item);
          }
        }
        catch (Exception e)
        {
            RacTargetUtil.logStackTrace(s_log, "RacPerfDetailsController.getTileChartUINode() exception (selection) " + e.toString(), e);
        }
      }
    }
    // The data source is saved for the customize details page, which builds its instance table
    // from it.
    customizationObj.setRacChartDS(racChartDS);
    RacCustomization.saveObject(pageInfo, customizationObj);   
    
    // With SVG the tiles are passed through the bean, along with the charts per row and the shared
    // y-axis maximum. The empty StackLayoutBean only fills the tileChartUINode attribute.
    if (usingSVG(pageInfo))
    {
      racDB.setTileChartDataList(flexChartDataList);
      racDB.setTileNoOfChartsPerRow(intNumChartsPerRow);
      racDB.setFlexTileChartYAxisMaxValue(yAxisMaxValue);
      return new StackLayoutBean();
    }    
    // Non-SVG tiles are laid out by TileChartLayout, with the configured number per row, the
    // category's y-axis label and the shared maximum.
    return TileChartLayout.getTileChart(pageInfo, vecTileChart, intNumChartsPerRow, yAxisLabel, yAxisMaxValue, usingSVG(pageInfo));
  }

  /**
   * Prepares the top chart customize page. It fills the count and selection-mode fields from the
   * request or the stored customization. Then it builds the instance table from the data source
   * saved by the last details render, marking the instances currently selected.
   */
  private void setRequestAttrCustomizeTopChart(PageInfo pageInfo, ResourceBundle racrb, int instNum)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    request.setAttribute("instNum", String.valueOf(instNum));
    request.setAttribute("customizeDetailsController", getControllerPath(pageInfo));
    request.setAttribute("customizeDetailsBean", getPerfDetailsBean(pageInfo));
    request.setAttribute("topChartNumItemsMsg", racrb.getString("SUMMARY_CHART_NUM_INSTS"));
    request.setAttribute("topChartNumItemsTip", racrb.getString("SUMMARY_CHART_NUM_INSTS_TIP2"));
    request.setAttribute("topChartSelItemsMsg", racrb.getString("SUMMARY_CHART_SEL_INSTS"));
    request.setAttribute("topChartNumItemsTipRender", Boolean.TRUE);
    request.setAttribute("topChartSelectTipRender", Boolean.FALSE);

    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    // A value posted back in the request wins. A blank or missing value falls back to the stored
    // item count.
    String strNumItemsInChart = request.getParameter("topChartNumItemsInChart");
    
    if (strNumItemsInChart == null || strNumItemsInChart.trim().equals(""))
    {
      int intNumItemsInChart = customizationObj.getNumItemsInChart();
      strNumItemsInChart = Integer.toString(intNumItemsInChart);
    }
    request.setAttribute("topChartNumItemsInChart", strNumItemsInChart);

    String selectionOption = request.getParameter("topChartSelectionOption");

    if (selectionOption == null)
      selectionOption = customizationObj.getSelectionOption();

    request.setAttribute("topChartSelectionOption", selectionOption);
    
    String event = request.getParameter("event");

    // On a sort event the method stops here, so the work data set the user is sorting is not
    // rebuilt from the saved data source.
    if (event != null && event.equals("sort"))
      return;

    // If the bean is not initialized, return.
    RacDB racDB = getPerfDetailsBean(pageInfo);
    if (racDB == null)
      return;
    
    // The saved data source is null until a details page has been rendered in this session. The
    // page then shows no instance rows.
    RacChartDataSource racChartDS = customizationObj.getRacChartDS();
    if (racChartDS == null)
      return;

    // Construct the RacTopChartInstsDS from the topNInsts and selLineInsts
    // stored in the chartDataSource.
    ArrayList topNInstsArray = racChartDS.getTopInstsList();
    ArrayList selNInstsArray = racChartDS.getSelInsts();
    // Each top-N row is an Object array whose columns 0 to 3 hold the target, graph icon, average
    // and maximum. They are copied into five-column rows with the destination URL added.
    ArrayList topChartInstsArray = new ArrayList(topNInstsArray.size());

    // The selected targets, in top N order.
    Vector selectedTargets = new Vector(selNInstsArray.size());

    for (int i = 0; i < topNInstsArray.size(); i++)
    {
      Object []topNInstsRow = (Object[])topNInstsArray.get(i);
      String target = (String)topNInstsRow[0];
      Object []topChartInstsRow = new Object[5];

      topChartInstsRow[0] = topNInstsRow[0]; // target 
      topChartInstsRow[1] = topNInstsRow[1]; // graph icon 
      topChartInstsRow[2] = topNInstsRow[2]; // load avg 
      topChartInstsRow[3] = topNInstsRow[3]; // load max 
      topChartInstsRow[4] = getRACInstanceDestinationURL(pageInfo, racDB.getTargetName(), (String)topNInstsRow[0]);
      topChartInstsArray.add(topChartInstsRow);

      if (selNInstsArray.contains(target))
        selectedTargets.add(target);
    }

    // The original data set and the selection are set first, then copied to the work set that the
    // page edits. onUpdateCustomizeDetails copies work back to original only when the user applies
    // the changes.
    racDB.initRacTopChartInstsDSOrig(topChartInstsArray);
    racDB.setTopChartSelInstsOrig(selectedTargets);

    // Copy the contents of the orig ds to work
    racDB.copyRacTopChartInstsDSOrigToWork();
  }
  
  /**
   * Prepares the tile chart customize page: charts per row, the order option and the instance
   * table. Table order and the other orders each have their own pair of data sets; the table-order
   * pair carries move-up/move-down controls. Existing data sets are reused unless the one the
   * order option needs is missing, in which case both are rebuilt from the saved chart data
   * source.
   */
  private void setRequestAttrCustomizeTileChart(PageInfo pageInfo)
  {
      RacDB racDB = getPerfDetailsBean(pageInfo);
      
      if (racDB == null)
          return;
      
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
      
      HttpSession session = request.getSession();
      
      request.setAttribute("customizeDetailsController", getControllerPath(pageInfo));
      request.setAttribute("customizeDetailsBean", racDB);
      request.setAttribute("tileChartCustomizeTip", racrb.getString("TILE_CHART_CSTMZ_TIP_INSTANCES"));
      request.setAttribute("tileChartOrderByNameText", racrb.getString("INSTANCE_ID"));
      
      
      RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
      // Charts per row comes from the request, then, during move-up/move-down round trips, from
      // the session value, and otherwise from the stored customization. This keeps an unsaved
      // value while rows are being moved.
      String strNumOfCharts = request.getParameter("tileChartNumChartsPerRow");
      
      if (strNumOfCharts == null || strNumOfCharts.trim().equals(""))
      {
          String event = request.getParameter("event");
          if(event != null && (event.equals("customizeTileChartMoveUp") || event.equals("customizeTileChartMoveDown")))
          {
              strNumOfCharts = (String) session.getAttribute("sesssiontileChartNumChartsPerRow");
          }
          else
          {
              int intNumChartsPerRow = customizationObj.getNumChartsPerRow();
              strNumOfCharts = Integer.toString(intNumChartsPerRow);
          }
      }
      request.setAttribute("tileChartNumChartsPerRow", strNumOfCharts);
      session.setAttribute("sesssiontileChartNumChartsPerRow", strNumOfCharts);
      
      
      
      // The order option falls back in this order: request, then session, then stored
      // customization, then order by average value.
      String orderOption = request.getParameter("custChartOrder");
      
      if (orderOption == null)
      {
          orderOption = (String) session.getAttribute("sessioncustChartOrder");
          if(orderOption == null)
          {                
              orderOption = customizationObj.getOrderOption();
              if (orderOption == null)
                  orderOption = RacCustomization.ORDER_BY_AVG_VALUE;
          }
      }
      request.setAttribute("tileChartOrderOption", orderOption);
      session.setAttribute("sessioncustChartOrder", orderOption);
      
      // Tracing the test: with table order it needs the table data set, and otherwise it needs the
      // WoMove data set. When the needed set is missing, the else branch rebuilds the tables.
      if ((racDB.getRacTileChartInstsDSOrig() != null || !orderOption.equals(RacCustomization.ORDER_USING_TABLE)) && 
              (racDB.getRacTileChartInstsDSOrigWoMove() != null || orderOption.equals(RacCustomization.ORDER_USING_TABLE)))
      {
          String event = request.getParameter("event");
          // Move and sort events return here so the rows being edited, and their order, are left
          // as they are.
          if(event != null && (event.equals("customizeTileChartMoveUp") || event.equals("customizeTileChartMoveDown") || event.equals("sort")))
              return;
          
          // Checkbox state posted from the form is used when present, otherwise the stored
          // selection.
          Vector selectedTargets = getSelectedTileChartTargets(pageInfo);
          if (selectedTargets == null)
              selectedTargets = customizationObj.getSelectedItems();
          
          // Non-table orders re-sort the WoMove data set after applying the selection. Table order
          // keeps its manual order and only refreshes the work copy.
          if (!orderOption.equals(RacCustomization.ORDER_USING_TABLE))
          {
              racDB.setTileChartSelInstsOrigWoMove(selectedTargets);
              sortBasedonOption(racDB, orderOption);
              racDB.copyRacTileChartInstsDSOrigToWorkWoMove();
          }
          else
          {
              racDB.setTileChartSelInstsOrig(selectedTargets);
              racDB.copyRacTileChartInstsDSOrigToWork();
          }
      }
      else
      {
          RacChartDataSource racChartDS = customizationObj.getRacChartDS();
          if (racChartDS == null)
              return;
          
          ArrayList topNInstsArray = racChartDS.getTopInstsList();
          ArrayList tileChartInstsArray = new ArrayList(topNInstsArray.size());                 
                        
          Vector selectedTargets = customizationObj.getSelectedItems();
          // With no stored selection, every instance in the top-N list is preselected as the rows
          // are built.
          boolean useExistingSelectedTargets = true;
          
          if (selectedTargets == null)
          {
              selectedTargets = new Vector(topNInstsArray.size());
              useExistingSelectedTargets = false;
          }
          
          // Instance IDs are looked up once and written into the last column of each row.
          Hashtable instancesWithIDs = RacChartDataSource.getInstancesWithIDs(getEMConnection(pageInfo));
          
          String moveUpIcon = request.getContextPath() + "/" + "sdk/images/moveup_enabled.gif";
          String moveDownIcon = request.getContextPath() + "/" + "sdk/images/movedown_enabled.gif";
          for (int i = 0; i < topNInstsArray.size(); i++)
          {
              Object []topNInstsRow = (Object[])topNInstsArray.get(i);

              String target = (String)topNInstsRow[0];

              Object []tileChartInstsRow = null;
              // The six-column rows hold target, graph icon, average, maximum, destination URL and
              // instance ID.
              if (!orderOption.equals(RacCustomization.ORDER_USING_TABLE))
              {
                  tileChartInstsRow = new Object[6];

                  tileChartInstsRow[0] = topNInstsRow[0]; // target
                  tileChartInstsRow[1] = topNInstsRow[1]; // graph icon
                  tileChartInstsRow[2] = topNInstsRow[2]; // load avg
                  tileChartInstsRow[3] = topNInstsRow[3]; // load max
                  tileChartInstsRow[4] = getRACInstanceDestinationURL(pageInfo, racDB.getTargetName(), (String)topNInstsRow[0]);
                  tileChartInstsRow[5] = RacChartDataSource.getIDForInstance((String)topNInstsRow[0], instancesWithIDs); 
              }
              else
              {
                  // The ten-column rows for table order hold: target, up icon, down icon, graph
                  // icon, average, maximum, destination URL, move-up URL, move-down URL and
                  // instance ID.
                  tileChartInstsRow = new Object[10];

                  tileChartInstsRow[0] = topNInstsRow[0]; // target
                  tileChartInstsRow[3] = topNInstsRow[1]; // graph icon
                  tileChartInstsRow[4] = topNInstsRow[2]; // load avg
                  tileChartInstsRow[5] = topNInstsRow[3]; // load max
                  tileChartInstsRow[1] = moveUpIcon;
                  tileChartInstsRow[2] = moveDownIcon;
                  tileChartInstsRow[6] = getRACInstanceDestinationURL(pageInfo, racDB.getTargetName(), (String)topNInstsRow[0]);
                  tileChartInstsRow[7] = getCustomizeChartsDestinationURL(pageInfo, racDB, "customizeTileChartMoveUp", (String)topNInstsRow[0]);
                  tileChartInstsRow[8] = getCustomizeChartsDestinationURL(pageInfo, racDB, "customizeTileChartMoveDown", (String)topNInstsRow[0]);
                  tileChartInstsRow[9] = RacChartDataSource.getIDForInstance((String)topNInstsRow[0], instancesWithIDs);
              }
              tileChartInstsArray.add(tileChartInstsRow);
              
              if (!useExistingSelectedTargets)
                  selectedTargets.add(target);
          }
          // The WoMove data set is sorted before the selection is attached, so the page opens in
          // the chosen order.
          if (!orderOption.equals(RacCustomization.ORDER_USING_TABLE))
          {
              racDB.initRacTileChartInstsDSOrigWoMove(tileChartInstsArray);
              sortBasedonOption(racDB, orderOption);
              racDB.setTileChartSelInstsOrigWoMove(selectedTargets);
              racDB.copyRacTileChartInstsDSOrigToWorkWoMove();
          }
          else
          {
              racDB.initRacTileChartInstsDSOrig(tileChartInstsArray);
              // Copy the contents of the orig ds to work
              racDB.copyRacTileChartInstsDSOrigToWork();
              
              // After the table data set is built, a selection posted in this request, if any,
              // replaces the stored one on both the original and work copies.
              selectedTargets = getSelectedTileChartTargets(pageInfo);
              
              if (selectedTargets == null)
                  selectedTargets = customizationObj.getSelectedItems();
              
              racDB.setTileChartSelInstsOrig(selectedTargets);
              racDB.setTileChartSelInstsWork(selectedTargets);
          }
      }
  }
  
  /**
   * Sorts the WoMove data set: average on column 2 and maximum on column 3, both descending, and
   * name on column 5 ascending. Column 5 holds the instance ID in the six-column rows. Table order
   * is not sorted.
   */
  private void sortBasedonOption(RacDB racDB, String orderOption)
  {
      if(orderOption.equals(RacCustomization.ORDER_BY_AVG_VALUE))
          racDB.getRacTileChartInstsDSOrigWoMove().sort(2, false);
      else if(orderOption.equals(RacCustomization.ORDER_BY_MAX_VALUE))
          racDB.getRacTileChartInstsDSOrigWoMove().sort(3, false);
      else if(orderOption.equals(RacCustomization.ORDER_BY_NAME))
          racDB.getRacTileChartInstsDSOrigWoMove().sort(5, true);                  
  }

  /**
   * Adds the IO function or consumer group names found in the metric
   * history to the drop down list.
   * @param request The servlet request
   * @param s The RAC database bean
   * @param dropDownList The drop down list
   * @param metricName The metric name
   * @param metricNameSuffix The suffix of the keys to pick up
   * @param ioName The column holding the key
   */
  public static void populateIOFunctionandConsGrp(HttpServletRequest request, RacDB s, ArrayList dropDownList, String metricName, String metricNameSuffix, String ioName) throws Exception
  {
    // Every value row of the metric history is read. Its ioName column is kept when it ends with
    // the suffix, and the name before the suffix is collected once, in first-seen order.
    // Exceptions go to the caller.
    Vector namesVector = DBUtil.getMetricHistory(request, s.getTargetName(), s.getTargetType(), metricName, null);
    ArrayList names = new ArrayList(); 
    for (int i=0; i<namesVector.size(); i++)
    {
      MetricResult rs = (MetricResult) namesVector.elementAt(i);
      Vector rows = rs.getValueRows();

      int rowNum;
      ValueRow row = null;
      String key = null;
      String legend = null;
      
      for (rowNum = 0; rowNum < rows.size(); rowNum++)
      {
        row = (ValueRow) rows.elementAt(rowNum);
        key = row.getValue(ioName);

        if (key.endsWith(metricNameSuffix))
        {
          // The suffix and the one separator character before it are dropped. For example,
          // "ARCH_COL_BYTES_SUM" with suffix "COL_BYTES_SUM" gives index 5 and the name "ARCH".
          String chopKey = key.substring(0, key.indexOf(metricNameSuffix) - 1);
          if (!names.contains(chopKey))
          {
            names.add(chopKey);
          }
        }
      }
    }
    if (names != null && names.size() > 0)
    {
      HashMap item = null;
      
      for(int i=0; i<names.size(); i++)
      {
        item = new HashMap(2);
        item.put("text", (String)names.get(i));
        item.put("value", (String)names.get(i));
        dropDownList.add(item);
      }
    }   
  }
  
  /**
   * Reads the manual top chart selection from the posted table. The table posts a row count and a
   * "selected" field for each checked row index, and each index is taken as a row of the work data
   * set. This relies on the posted rows being in the same order as the work data set.
   */
  private Vector getSelectedTopChartTargets(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    RacDB racDB = getPerfDetailsBean(pageInfo);
    RacTopChartInstsDS racTopChartInstsDS = racDB.getRacTopChartInstsDSWork();
    Vector selectedTargets = new Vector();

    int length = Integer.parseInt(request.getParameter("racTopChartInstsDSWork:length"));
    
    // Go through the data set and see which ones are selected
    for (int i = 0; i<length; i++) 
    {
      String strRowNum = request.getParameter("racTopChartInstsDSWork:selected:" + i);
              
      if(strRowNum != null)
      {
        selectedTargets.add((String)racTopChartInstsDS.getDataAt(i, 0));
      }
    }
    return selectedTargets;
  }  

  /**
    * Handle a sort event for the Customize page
    * @param pageInfo - The PageInfo object
    * @return The page returned by the superclass. 
    * @throws javax.servlet.ServletException, java.io.IOException
    * @see {@link oracle.sysman.emSDK.svlt.SDKController#handleSort(PageInfo)}
    */
  protected String handleSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
        
    HttpSession session = request.getSession();
    
    RacCustomization customizationObj;
    
    customizationObj = RacCustomization.getObject(pageInfo);
    String perfType = request.getParameter("drillDown");
    // The order option is the session value set by setRequestAttrCustomizeTileChart. It is null if
    // that page has not been shown, or has been cleared by a cancel or an update.
    String orderOption = (String) session.getAttribute("sessioncustChartOrder");
    String chartType = customizationObj.getChartType();
    
    // On the tile customize page the checked rows are saved into the matching work and original
    // selections before the base class sorts, so the checks survive the sort.
    if (perfType.equals("customizeDetails"))
    {
        if(chartType.equals(RacCustomization.TILE_CHART) && orderOption != null)
        {
            RacDB racDB = getPerfDetailsBean(pageInfo);
            
            Vector selectedTargets = getSelectedTileChartTargets(pageInfo);
            if (selectedTargets == null)
                selectedTargets = customizationObj.getSelectedItems();
            
            if (orderOption.equals(RacCustomization.ORDER_USING_TABLE))
            {
                racDB.setTileChartSelInstsOrig(selectedTargets);
                racDB.setTileChartSelInstsWork(selectedTargets);
            }
            else
            {
                racDB.setTileChartSelInstsOrigWoMove(selectedTargets);
                racDB.setTileChartSelInstsWorkWoMove(selectedTargets);
            }
        }
    }
    else if(chartType.equals(RacCustomization.TOP_CHART))
    {
      RacDB racDB = getPerfDetailsBean(pageInfo);
      
      // On a details page with a top chart, this flag stops setRequestAttributes from re-sorting
      // the table by average.
      racDB.setSortedPref(true);
    }

    return super.handleSort(pageInfo);
  }
  
  /**
   * Returns the instances checked in the posted tile customize table, or null when the request is
   * not a post from that page. That case is detected by the missing tileChartOrderOption
   * parameter.
   */
  private Vector getSelectedTileChartTargets(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String orderOption = request.getParameter("tileChartOrderOption");

    if (orderOption == null)
      return null;

    RacDB racDB = getPerfDetailsBean(pageInfo);
    RacBaseDataSource racTileChartInstsDS; 
    String reqValue = null;
    String lengthStr = null;
    
    // The data set for the order option is tried first. If its row count was not posted, the other
    // pair is tried, since the form may still show the table from the previous order option.
    if(orderOption.equals(RacCustomization.ORDER_USING_TABLE))
    {
        racTileChartInstsDS = racDB.getRacTileChartInstsDSWork();
        reqValue = "racTileChartInstsDSWork";
        lengthStr = request.getParameter(reqValue + ":length");
        
        if(lengthStr == null || lengthStr.trim().equals(""))
        {
            reqValue = "racTileChartInstsDSWorkWoMove";
            racTileChartInstsDS = racDB.getRacTileChartInstsDSWorkWoMove();
            lengthStr = request.getParameter(reqValue + ":length");
        }
    }
    else
    {
        racTileChartInstsDS = racDB.getRacTileChartInstsDSWorkWoMove();
        reqValue = "racTileChartInstsDSWorkWoMove";
        lengthStr = request.getParameter(reqValue + ":length");
        
        if(lengthStr == null || lengthStr.trim().equals(""))
        {
            reqValue = "racTileChartInstsDSWork";
            racTileChartInstsDS = racDB.getRacTileChartInstsDSWork();
            lengthStr = request.getParameter(reqValue + ":length");
        }
    }
    
    Vector selectedTargets = null;
    // For example, a posted length of 4 with "selected" fields for rows 0 and 2 returns the names
    // in rows 0 and 2 of the chosen data set.
    if ((racTileChartInstsDS != null) && (lengthStr != null) && !lengthStr.equals("null"))
    {
        int length = Integer.parseInt(lengthStr);
        selectedTargets = new Vector();
        
        // Go through the data set and see which ones are selected
        for (int i = 0; i<length; i++) 
        {
            String strRowNum = request.getParameter(reqValue + ":selected:" + i);
            
            if(strRowNum != null)
                selectedTargets.add((String)racTileChartInstsDS.getDataAt(i, 0));
        }
    }
    return selectedTargets;
  }
 
  /**
   * Picks the link for an instance row. The wait class has priority, then a non-latency I/O
   * metric, then the throughput statistic, then a host-qualified instance name. Otherwise the
   * result is null.
   */
  private String getRACInstanceDestinationURL(PageInfo pageInfo, String racTarget, String instance)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);  

    // The instance target is looked up from a key made of the cluster database name, the "_[INST]"
    // marker and the instance name.
    String instanceTarget = RacTargetUtil.getRacInstTargetName(pageInfo.getServletContext(), request, 
						    racTarget + "_[INST]" + instance, "oracle_database");
    String url = null;
    String waitClass = request.getParameter("wait");

    String throughputCategory = request.getParameter("throughPut");

    String ioClass = request.getParameter("ioMetric");
    
    if(waitClass != null)
    {
        Hashtable params = new Hashtable();
        
        params.put("target", instanceTarget);
        params.put("type", "oracle_database");
        params.put("event", "doLoad");
        params.put("waitClass", waitClass);
        
        String page = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) 
                    + "/database/instance/waitDetails";
        
        url = URLUtil.getURL(page, params);
    }
    else if(ioClass != null && !ioClass.equals(rb.getString("LATENCY")))
    {
        request.getParameter("rateType");
        String ioRateType = request.getParameter("ioRateType");
        
        Hashtable params = new Hashtable();
        
        params.put("target", instanceTarget);
        params.put("type", "oracle_database");
        params.put("event", "doLoad");
        // The instance I/O page receives the I/O rate type under the name rateType, and the I/O
        // metric as function.
        params.put("rateType", ioRateType);
        params.put("function", ioClass);
        
        String page = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) 
                    + "/database/instance/ioDrilldown";
        
        url = URLUtil.getURL(page, params);
    }
    else if(throughputCategory != null)
    {
        // Throughput rows link to the instance's top sessions view, sorted by the same statistic.
        url = LinkingUtil.getTopSessionsViewBy(request.getContextPath() ,
                                               instanceTarget,
                                               "oracle_database",
                                               throughputCategory); 
    }
    else if (instance.indexOf("(") > -1)
    {
      // The host page link uses the bracketed part of the instance name.
      RacDB racDB = getPerfDetailsBean(pageInfo);
      String host = RacTargetUtil.getHostTargetFromInstName(pageInfo.getServletContext(), request, racDB.getTargetName(),
				   racDB.getTargetType(), RacTargetUtil.getInBracket(instance));
      url = getHostDestinationURL(pageInfo, host);
    }
    return url;
  }
  
  /**
   * Builds the link behind a move-up or move-down icon. It re-opens customize details with the
   * event and the instance. custChartOrder is fixed to table order so the page stays in that mode,
   * and the wait or throughput parameters are carried along.
   */
  protected String getCustomizeChartsDestinationURL(PageInfo pageInfo, DBMonitoringObject racDB, String event, String target)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable params = new Hashtable();
    
    params.put("target", racDB.getTargetName());
    params.put("type", racDB.getTargetType());
    params.put("drillDown", "customizeDetails");
    params.put("event", event);
    params.put("value", target);
    params.put("custChartOrder", RacCustomization.ORDER_USING_TABLE);
    
    if(request.getParameter("wait") != null)
    {
        params.put("wait", request.getParameter("wait"));
    }
    else if(request.getParameter("throughPut") != null && request.getParameter("rateType") != null)
    {
        params.put("throughPut", request.getParameter("throughPut"));    
        params.put("rateType", request.getParameter("rateType"));
    }
    
    return URLUtil.getURL(getControllerPath(pageInfo), params);
  }
  
  /**
   * Builds the page title from the category prefix plus the metric. For example, the wait title is
   * the ACTIVE_SESSIONS_BY_INST text followed by the class name. Unknown categories give null.
   */
  public static String getPerfDetailsTitle(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

      // Without drillDown the category is inferred from the parameters present: wait first, then
      // throughput with a rate type.
      String perfType = request.getParameter("drillDown");
      if (perfType == null) 
      {
          if (request.getParameter("wait") != null)
              perfType = "wait";
          else if (request.getParameter("throughPut") != null && request.getParameter("rateType") != null)
              perfType = "thruput";
          else
              perfType = "";
      }

      if (perfType.equals("thruput"))
      {
          String thruPut = request.getParameter("throughPut");
          return (racrb.getString("DB_THROUGHPUT_BY_INST") + RacTargetUtil.getNLSThroughput(pageInfo, thruPut));
      }
      else if (perfType.equals("wait"))
      {
          String wait = request.getParameter("wait");
          return (racrb.getString("ACTIVE_SESSIONS_BY_INST") + wait);
      }
      else if (perfType.equals("host"))
      {
          return racrb.getString("HOSTS_LOAD_AVERAGE");
      }
      else if (perfType.equals("customizeDetails"))
      {
          return racrb.getString("CUSTOMIZE_BUTTON");
      }
      else if (perfType.equals("ioLatency"))
      {
          request.getParameter("ioMetric");
          return (racrb.getString("DB_IO_LATENCY_BY_INST"));
      }
      else if (perfType.equals("ioFunction"))
      {
          String ioMetric = request.getParameter("ioMetric");
          String ioRateType = request.getParameter("ioRateType");
          // Each I/O type shows the latency title for the latency metric, and otherwise a bytes or
          // requests title depending on ioRateType.
          if (rb.getString("LATENCY").equals(ioMetric))
          {
              return (racrb.getString("DB_IO_LATENCY_BY_INST"));  
          }
          else if ("THROUGHPUT".equals(ioRateType))
          {
              return (racrb.getString("DB_IO_FUNCTION_BYTES_BY_INST") + ioMetric);  
          }
          return (racrb.getString("DB_IO_FUNCTION_REQS_BY_INST") + ioMetric);
      }
      else if (perfType.equals("ioType"))
      {
          String ioMetric = request.getParameter("ioMetric");
          String ioRateType = request.getParameter("ioRateType");
          if (rb.getString("LATENCY").equals(ioMetric))
          {
              return (racrb.getString("DB_IO_LATENCY_BY_INST"));  
          }
          else if ("THROUGHPUT".equals(ioRateType))
          {
              return (racrb.getString("DB_IO_TYPE_BYTES_BY_INST") + ioMetric);  
          }
          return (racrb.getString("DB_IO_TYPE_REQS_BY_INST") + ioMetric);
      }
      else if (perfType.equals("ioCG"))
      {
          String ioMetric = request.getParameter("ioMetric");
          String ioRateType = request.getParameter("ioRateType");
          if (rb.getString("LATENCY").equals(ioMetric))
          {
              return (racrb.getString("DB_IO_LATENCY_BY_INST"));  
          }
          else if ("THROUGHPUT".equals(ioRateType))
          {
              return (racrb.getString("DB_IO_CG_BYTES_BY_INST") + ioMetric);  
          }
          return (racrb.getString("DB_IO_CG_REQS_BY_INST") + ioMetric);
      }
      else if (perfType.equals("pq"))
      {
          String pqMetric = request.getParameter("pq");
          return (racrb.getString("DB_PQ_BY_INST") + pqMetric );
      }
      return null;
  }

  /**
   * Defines action taken by the Performance Details Controller based on
   * the actions taken by the user on the Performance Details Page.
   * @param event A String associated with the event
   * @param pageInfo the PageInfo object for the Performance Details Page
   * @return The name of the file the page should forward to.
   * <LI>a. Methods for Customize page
   *    <LI>i. event = "customize" - The onCustomize() method forwards to 
   *           the customize page and returns null.
   *    <LI>ii. event = "customizeDetails" - The method onCustomizeCharts() 
   *           forwards to the customize details page and returns null.
   *    <LI>iii. event = "cancelCustomizeDetails" - The customization 
   *           selections are not updated. The user returns to the 
   *           Performance details page. The method returns null.
   *    <LI>iv. event = "updateCustomizeDetails" - The customization 
   *           selections are updated by onUpdateCustomizeDetails().
   *    <LI>v. event = "customizeTileChartMoveUp" - The given instance is 
   *           moved up in the tile chart order. The default page is returned.
   *    <LI>vi. event = "customizeTileChartMoveDown" - The given instance is 
   *           moved down in the tile chart order. The default page is returned.
   *    <LI>vii. event = "customizeInstsFromShuttle" - The selected instances 
   *             are taken from the shuttle by onCustomizeInstsFromShuttle().
   *    <LI>viii. event = "switchChartType" - The chart type is changed by
   *             onSwitchChartType(). The default page is returned.
   *    <LI>ix. event = "switchDetailsMetric" - The users can use the drop down 
   *         on the details page to change the metric being viewed. The 
   *         onSwitchDetailsMetric method is called.
   *    <LI>x. event = "switchChartOrderMechanism" - The 
   *         onSwitchChartOrderMechanism() method is called.
   * <LI>b. event = "flexEvent" - The RacDB bean is stored in the session 
   *         for the Flex charts. The method returns null.
   * <LI>c. Other events are passed to the superclass.
   * @throws javax.servlet.ServletException, java.io.IOException
   * @see {@link oracle.sysman.emSDK.svlt.SDKController#onEvent(String, PageInfo)}
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    // getDefaultPage runs first for every event. For an unknown wait class it has already set a
    // homepage forward and returns null, and events that keep this default pass that on.
    String newPage = getDefaultPage(pageInfo);

    if (event.equals("customizeDetails"))
    {
      newPage = onCustomizeCharts(pageInfo);
    }
    else if (event.equals("updateCustomizeDetails"))
    {
      newPage = onUpdateCustomizeDetails(pageInfo);
    }
    else if (event.equals("cancelCustomizeDetails"))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      
      HttpSession session = request.getSession();
      
      // Cancelling clears the session order option, so the next customize page starts from the
      // stored option again.
      session.removeAttribute("sessioncustChartOrder");
      
      // The cancel URL was saved on the bean when the details page was rendered. The redirect goes
      // back to that page and metric.
      setPageForward(pageInfo, new PageForward(getPerfDetailsBean(pageInfo).getCustomizeCancelUrl(), true));
      newPage = null;
    }
    else if (event.equals("switchDetailsMetric"))
    {
      newPage = onSwitchDetailsMetric(pageInfo);
    }
    else if (event.equals("switchChartType"))
    {
      onSwitchChartType(pageInfo);
    }
    else if (event.equals("customizeTileChartMoveUp") || event.equals("customizeTileChartMoveDown"))
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String target = request.getParameter("value");
        
        // A move is ignored without an instance name. Otherwise the row is moved in the work data
        // set, which is then copied into the original data set that later renders read.
        if(target != null && !target.equals(""))
        {
            RacDB racDB = getPerfDetailsBean(pageInfo);
            RacTileChartInstsDS racTileChartInstsDS = null;
            racTileChartInstsDS = racDB.getRacTileChartInstsDSWork();
            racTileChartInstsDS.reorder(target, event);            
            racDB.copyRacTileChartInstsDSWorkToOrig();
        }
    }
    else if (event.equals("customize"))
    {
      newPage = onCustomize(pageInfo);
    }
    else if ("flexEvent".equals(event))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // The session key is "racDBBean@@" plus the target. A cached bean replaces the entry, and if
      // none is cached the existing session entry is kept. Null means no page is rendered.
      String flexKey = "racDBBean@@" + request.getParameter("target");
      HttpSession session = request.getSession(true);
      RacDB s = getPerfDetailsBean(pageInfo);
      if(s == null)
      {
        s = (RacDB)session.getAttribute(flexKey);
      }
      session.setAttribute(flexKey, s);
      return null;
    }
    else if (event.equals("customizeInstsFromShuttle"))
    { 
      newPage = onCustomizeInstsFromShuttle(pageInfo);
    }
    else if (event.equals("switchChartOrderMechanism"))
    {
        onSwitchChartOrderMechanism(pageInfo);
    }
    else
    {
      // Other events are handled by the superclass.
      newPage = super.onEvent(event, pageInfo);
    }
    return newPage;
  }

  /**
   * The cached bean for this target and type is returned when present. Otherwise getBean creates
   * it, initialises it and caches it.
   */
  protected RacDB getPerfDetailsBean(PageInfo pageInfo)
  {
    RacDB object= (RacDB)getCachedObject(pageInfo, getCacheName(pageInfo));
    if(object==null)
    {
      return (RacDB)getBean(pageInfo);
    }
    return object;
  }

  /**
    * Retrieves the RAC DB bean associated with the drilldowns pages.
    * @param pageInfo the PageInfo object for the SDKController
    * @return the cached bean, or a newly created and cached RacDB bean
    * @see #getBeanClass(PageInfo)
    */
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    RacDB object = (RacDB)getCachedObject(pageInfo, getCacheName(pageInfo));

    try
    {
      if (object == null)
      {
        object=(RacDB) getBeanClass(pageInfo).newInstance();
        EMConnection conn = null; 

        // DB-admin-only logins use the target database connection. Other logins use the repository
        // connection.
        if (LoginUtil.isDBAdminOnly(pageInfo)) 
          conn = getEMConnection(pageInfo);
        else 
          conn = getRepConnection(pageInfo);

        setBeanProperties(pageInfo, object);

        object.init(conn, 2, true);
            
        if (object != null)
       {
          object.setContextPath(request.getContextPath());
          // The bean is cached only after init succeeds. If creation or init throws, the error is
          // logged and whatever object exists is returned uncached, possibly null.
          setCachedObject(pageInfo, getCacheName(pageInfo),object);
        }
      }
    }
    catch (Exception e)
    {
      RacTargetUtil.logStackTrace(s_log, "ERROR in RacPerfDetailsController.getBean(): " + e.toString(), e);
    }

    return object;
  }
  
  /**
    * Retrieves array of Link objects associated with the Navigator breadcrumbs
    * for the Performance Details page. 
    * @param pageInfo the PageInfo object for the Performance Details page
    * @return A  Link[] object array that includes the following:
    * <LI>a. For the Throughput Details page the array includes:
    *    <LI>i. RAC cluster
    *    <LI>ii. RAC DB 
    *    <LI>iii. Throughput
    * <LI>b. For the Wait Time Details page the array includes:
    *    <LI>i. RAC DB
    *    <LI>ii. Wait Time
    * <LI>c. For the Host Details page the array includes:
    *    <LI>i. RAC DB
    *    <LI>ii. Hosts Load Average
    * <LI>d. For the Customization Details page the array includes:
    *    <LI>i. RAC DB
    *    <LI>ii. Customization
    */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();
    
    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

    RacDB obj = getPerfDetailsBean(pageInfo);
   
    // A missing cluster name is read from the target's ClusterName property, and a missing
    // database name becomes empty before the target links are added.
    String clusterName = obj.getClusterName();
    String dbName = obj.getTargetName();
    if (clusterName == null)
       clusterName = RacTargetUtil.getPropValue(pageInfo, obj.getTargetName(), obj.getTargetType(), "ClusterName");
    if (dbName == null)
        dbName = "";

    RacLinkFactory.addTargetLinks(pageInfo.getServletContext(), pageInfo.getServletRequest(),
                     clusterName, dbName, 2, links);

    String perfType = request.getParameter("drillDown");
    if (perfType == null) 
      perfType = "wait";

    // The last breadcrumb follows the category. Any drillDown other than host, thruput or wait
    // gets the customize label.
    if (perfType.equals("host"))
    {
      RacLinkFactory.addThruputLink(pageInfo, dbName, links, racrb.getString("HOSTS_LOAD_AVERAGE"));
    }
    else if (perfType.equals("thruput"))
    {
      String thruput = request.getParameter("throughPut");
      RacLinkFactory.addThruputLink(pageInfo, dbName, links, racrb.getString("DB_THROUGHPUT_BY_INST") + RacTargetUtil.getNLSThroughput(pageInfo, thruput));        
    }
    else if (perfType.equals("wait"))
    {
      String wait = request.getParameter("wait");
      RacLinkFactory.addThruputLink(pageInfo, dbName, links, racrb.getString("ACTIVE_SESSIONS_BY_INST") + wait);        
    }
    else // customize
    {
      RacLinkFactory.addThruputLink(pageInfo, dbName, links, racrb.getString("CUSTOMIZE_BUTTON"));
    }

    Link path[] = new Link[links.size()];
    links.copyInto(path);

    return path;
  }  
  
  public String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    request.getParameter("drillDown");
    // The header is the same text as the details title, so both read from getPerfDetailsTitle.
    return getPerfDetailsTitle(pageInfo);
  }

  private String onSwitchDetailsMetric(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    request.getSession();
    
    RacDB racDB = getPerfDetailsBean(pageInfo);

    NLSUtil.getBundle(DBMsg.class.getName(), request);      
    
    String perfType = request.getParameter("drillDown");   
    String detailsMetric = request.getParameter("detailsMetric");   

    // If either parameter is missing, both are replaced, and the page switches to the "CPU Used"
    // wait class.
    if (perfType == null || detailsMetric == null)
    {
      perfType = "wait";
      detailsMetric = "CPU Used";
    }
    
    Hashtable params = new Hashtable();
    
    if (perfType.equals("wait"))
    {
      params.put("target", racDB.getTargetName());
      params.put("type",   racDB.getTargetType());
      params.put("wait",   detailsMetric);
      params.put("drillDown", "wait");
      params.put("event", "doLoad");
    }
    else if (perfType.equals("thruput"))
    {  
      String rateType = request.getParameter("rateType");
      
      // Same rate mapping as the throughput branch of setRequestAttributes: missing, "0" or "null"
      // become statPerSec, and "1" becomes statPerTran.
      if (rateType == null || rateType.equals("0") || rateType.equals("null"))
        rateType = "statPerSec";
      else if (rateType != null && rateType.equals("1"))
        rateType = "statPerTran";

      params.put("target",     racDB.getTargetName());
      params.put("type",       racDB.getTargetType());
      params.put("throughPut", detailsMetric);    
      params.put("rateType",   rateType);
      params.put("drillDown", "thruput");
      params.put("event", "doLoad");
    }
    else if (perfType.equals("pq"))
    {
        params.put("target", racDB.getTargetName());
        params.put("type",   racDB.getTargetType());
        params.put("drillDown", "pq");
        params.put("pq",     detailsMetric);
        params.put("event", "doLoad");
    }
    else if (perfType.equals("ioLatency") || perfType.equals("ioFunction") || perfType.equals("ioType") || perfType.equals("ioCG")) 
    {
        String rateType = request.getParameter("rateType");
        String ioRateType = request.getParameter("ioRateType");
        
        if (ioRateType == null || ioRateType.equals("null"))
          ioRateType = "THROUGHPUT";
        
        if (rateType == null || rateType.equals("null"))
          rateType = "0";
        
        // Leaving the latency view picks an I/O type from rateType: "0" gives ioFunction, "1"
        // ioType, "2" ioCG. Any other value stays ioLatency.
        if (perfType.equals("ioLatency"))
        {
          if (rateType.equals(String.valueOf(0)))
            perfType = "ioFunction";
          else if (rateType.equals(String.valueOf(1)))
            perfType = "ioType";
          else if (rateType.equals(String.valueOf(2)))
            perfType = "ioCG";
        }
        
        params.put("target",     racDB.getTargetName());
        params.put("type",       racDB.getTargetType());
        params.put("drillDown", perfType);
        params.put("ioMetric",   detailsMetric);    
        params.put("ioRateType", ioRateType);    
        params.put("rateType", rateType);
        params.put("event", "doLoad");
    }
    else
    {
      // Unknown categories are sent to the wait page for the chosen metric.
      params.put("target", racDB.getTargetName());
      params.put("type",   racDB.getTargetType());
      params.put("wait",   detailsMetric);
      params.put("drillDown", "wait");
      params.put("event", "doLoad");
    }

    String choice = request.getParameter("refreshChoice");

    if (choice != null)
      params.put("refreshChoice", choice);

    // The redirect reloads the page for the new metric with event doLoad. Null tells the framework
    // to follow the forward.
    setPageForward(pageInfo, new PageForward(URLUtil.getURL(getControllerPath(pageInfo), params), true));
    return null;
  }

  private void onSwitchChartType(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    RacCustomization customizationObj;

    customizationObj = RacCustomization.getObject(pageInfo);
    // The new chart type is stored, and the page is then rendered from the default page that
    // onEvent already chose.
    customizationObj.setChartType(request.getParameter("chartType"));
    RacCustomization.saveObject(pageInfo, customizationObj);
  }
  
  private void onSwitchChartOrderMechanism(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    
    RacCustomization customizationObj;
    
    customizationObj = RacCustomization.getObject(pageInfo);
    RacCustomization.saveObject(pageInfo, customizationObj);
  }
  
  /**
   * Redirects to the customize details page, carrying the current wait, throughput or I/O metric,
   * so that page can build links back to the same view.
   */
  private String onCustomizeCharts(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RacDB racDB = getPerfDetailsBean(pageInfo);
    
    HashMap params = new HashMap();
    params.put("target", racDB.getTargetName());
    params.put("type",   racDB.getTargetType());
    params.put("drillDown", "customizeDetails");

    if(request.getParameter("wait") != null)
    {
      params.put("wait", request.getParameter("wait"));
    }
    else if(request.getParameter("throughPut") != null && request.getParameter("rateType") != null)
    {
      params.put("throughPut", request.getParameter("throughPut"));    
      params.put("rateType", request.getParameter("rateType"));
    }
    else if (request.getParameter("ioMetric") != null)
    {
      params.put("ioMetric", request.getParameter("ioMetric"));
      params.put("ioRateType", request.getParameter("ioRateType"));        
    }

    setPageForward(pageInfo, new PageForward(URLUtil.getURL(getControllerPath(pageInfo), params), true));
    return null;
  }
  
  private String onUpdateCustomizeDetails(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RacDB racDB = getPerfDetailsBean(pageInfo);

    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    String chartType = customizationObj.getChartType();
    
    // Top chart updates validate either the item count (automatic selection) or the checked
    // instances (manual selection). Every validation error re-renders the customize page with a
    // message and saves nothing.
    if(chartType.equals(RacCustomization.TOP_CHART))
    {
      String selectionOption = request.getParameter("topChartSelectionOption");
      
      // A missing or blank selection mode is treated as automatic.
      if (selectionOption == null || selectionOption.trim().equals("") )
        selectionOption = RacCustomization.SELECTION_AUTOMATIC;

      if(selectionOption.equals(RacCustomization.SELECTION_AUTOMATIC))
      {
        String strNumItemsInChart = request.getParameter("topChartNumItemsInChart");
        if(strNumItemsInChart == null)
        {
          strNumItemsInChart = String.valueOf(RacConstants.DEFAULT_NUM);
        }

        // A missing count becomes RacConstants.DEFAULT_NUM. Text that is not a number becomes 0,
        // which then fails the check below, so "0" and "abc" both give the error.
        int intNumItemsInChart = 0;

        try
        {
          intNumItemsInChart = Integer.parseInt(strNumItemsInChart.trim());
        }
        catch (Exception e)
        {
          intNumItemsInChart = 0;
        }

        // Get number of instance to display in chart
        if (intNumItemsInChart < 1)
        {
          ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);      
          NLSUtil.getBundle(RacCommonMsg.class.getName(), request);      
          ResourceBundle loadrb = NLSUtil.getBundle(LoadMsg.class.getName(), request);      

          String msgType  = "error";
          String msgTitle = sdkrb.getString("ERROR");
          String msgText  = loadrb.getString("SPECIFY_INTEGER_GREATER_THAN_ZERO");

          Hashtable errors = setMessage(request, msgType, msgTitle, msgText);

          request.setAttribute("showWarning", "true");
          request.setAttribute("msgBox", errors);
          return getDefaultPage(pageInfo);
        }
        customizationObj.setNumItemsInChart(intNumItemsInChart);
      }
      else
      {
        // Get instances selected to display in chart
        Vector selectedTargets = getSelectedTopChartTargets(pageInfo);

        // A manual selection needs between 1 and 8 instances.
        if(selectedTargets.size() == 0)
        {
          ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);      
          ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);      

          String msgType  = "error";
          String msgTitle = sdkrb.getString("ERROR");
          String msgText  = racrb.getString("TOP_CHART_NO_INSTANCES");
        
          Hashtable errors = setMessage(request, msgType, msgTitle, msgText);
          
          request.setAttribute("showWarning", "true");
          request.setAttribute("msgBox", errors);
          return getDefaultPage(pageInfo);
        }
        
        if (selectedTargets.size() > 8)
        {
          ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);      
          ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);      

          String msgType  = "error";
          String msgTitle = sdkrb.getString("ERROR");
          String msgText  = MessageFormat.format(racrb.getString("TOP_CHART_MAX_INSTANCES"), new Integer(8));
          
          Hashtable errors = setMessage(request, msgType, msgTitle, msgText);
          
          request.setAttribute("showWarning", "true");
          request.setAttribute("msgBox", errors);
          return getDefaultPage(pageInfo);
        }
       
        // Update the selection in the Work DS and copy the Work DS to Orig.
        racDB.setTopChartSelInstsWork(selectedTargets);
        // Only on a valid update is the work selection copied to the original, which is how cancel
        // leaves the earlier choice in place.
        racDB.copyRacTopChartInstsDSWorkToOrig();
        
        // Now sync data in RacTopNInstsDS with RacTopChartInstsDS.
        RacTopNInstsDS instsDS = racDB.getRacTopNInstsDS();

        int numSelected = 0;
        Vector nonSelectedTargets = new Vector();
        ArrayList selectedTargetsList = new ArrayList();

        // Every top-N row is marked selected or not, and unselected names become the available
        // list. The bean and the customization object then agree with the new choice.
        for(int i=0; i<instsDS.getRowCount(); i++)
        {
          String target = (String)instsDS.getDataAt(i, 0);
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

        racDB.setAvailInsts(nonSelectedTargets); 
        racDB.setSelection(selectedTargetsList);

        customizationObj.setSelectedItems(selectedTargets);
      }
      
      customizationObj.setSelectionOption(selectionOption);
    } // If the chart is a top chart
    else
    {
      // Get instances selected to display in chart
      Vector selectedTargets = getSelectedTileChartTargets(pageInfo);

      // A tile chart needs at least one instance. With SVG it takes at most 16, matching the tile
      // limit in getTileChartUINode.
      if(selectedTargets == null || selectedTargets.size() == 0)
      {
        ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);      
        ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);      

        String msgType  = "error";
        String msgTitle = sdkrb.getString("ERROR");
        String msgText  = racrb.getString("TILE_CHART_NO_INSTANCES");

        Hashtable errors = setMessage(request, msgType, msgTitle, msgText);

        request.setAttribute("showWarning", "true");
        request.setAttribute("msgBox", errors);
        return getDefaultPage(pageInfo);        
      }
      else if (usingSVG(pageInfo) && selectedTargets.size() > 16)
      {
        ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);      
        ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);      

        String msgType  = "error";
        String msgTitle = sdkrb.getString("ERROR");
        String msgText  = MessageFormat.format(racrb.getString("TILE_CHART_MAX_INSTANCES"), new Integer(16));

        Hashtable errors = setMessage(request, msgType, msgTitle, msgText);

        request.setAttribute("showWarning", "true");
        request.setAttribute("msgBox", errors);
        return getDefaultPage(pageInfo);        
      }

      // Charts per row defaults to 4 when not posted. It must be at least 1, and with SVG at most
      // 4.
      String strNumChartsPerRow = request.getParameter("tileChartNumChartsPerRow");
      if(strNumChartsPerRow == null)
      {
          strNumChartsPerRow = String.valueOf(4);
      }

      int intNumChartsPerRow = 0;

      try
      {
          intNumChartsPerRow = Integer.parseInt(strNumChartsPerRow.trim());
      }
      catch (Exception e)
      {
          intNumChartsPerRow = 0;
      }

      // Get number of charts per row
      if (intNumChartsPerRow < 1)
      {
          ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);      
          ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);      

          String msgType  = "error";
          String msgTitle = sdkrb.getString("ERROR");
          String msgText;
          if (usingSVG(pageInfo))
            msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITH_SVG");
          else
            msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITHOUT_SVG");

          Hashtable errors = setMessage(request, msgType, msgTitle, msgText);

          request.setAttribute("showWarning", "true");
          request.setAttribute("msgBox", errors);
          return getDefaultPage(pageInfo);
      }
      else if(usingSVG(pageInfo) && intNumChartsPerRow > 4)
      {
          ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);      
          ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);      

          String msgType  = "error";
          String msgTitle = sdkrb.getString("ERROR");
          String msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITH_SVG");

          Hashtable errors = setMessage(request, msgType, msgTitle, msgText);

          request.setAttribute("showWarning", "true");
          request.setAttribute("msgBox", errors);
          return getDefaultPage(pageInfo);                  
      }
      
      String orderOption = request.getParameter("tileChartOrderOption");
      
      // A blank order option means order by average value.
      if (orderOption == null || orderOption.trim().equals(""))
          orderOption = RacCustomization.ORDER_BY_AVG_VALUE;

      // For table order the selection is re-sequenced to follow the work data set's rows, which
      // hold the user's move-up/move-down order.
      if(orderOption.equals(RacCustomization.ORDER_USING_TABLE))
      {
          RacTileChartInstsDS racTileChartInstsDS = racDB.getRacTileChartInstsDSWork(); 
          Vector orderedSelectedTargets = new Vector(selectedTargets.size());                

          for(int i=0; i<racTileChartInstsDS.getRowCount(); i++)
          {
              String name = (String)racTileChartInstsDS.getDataAt(i, 0);

              if (selectedTargets.contains(name))
                  orderedSelectedTargets.add(name);   
          }
          selectedTargets = orderedSelectedTargets;     
      }

      customizationObj.setNumChartsPerRow(intNumChartsPerRow);      
      customizationObj.setOrderOption(orderOption);
      
      HttpSession session = request.getSession();
      
      // The session order option is cleared, so the next customize visit reads the saved option.
      session.removeAttribute("sessioncustChartOrder");
      
      if (orderOption.equals(RacCustomization.ORDER_USING_TABLE))
      {
        racDB.setTileChartSelInstsWork(selectedTargets);
        racDB.copyRacTileChartInstsDSWorkToOrig();
      }
      else
      {
        racDB.setTileChartSelInstsWorkWoMove(selectedTargets);
        racDB.copyRacTileChartInstsDSWorkToOrigWoMove();
      }
      
      // Now sync data in RacTopNInstsDS with RacTileChartInstsDS.
      RacTopNInstsDS instsDS = racDB.getRacTopNInstsDS();

      int numSelected = 0;
      Vector nonSelectedTargets = new Vector();
      ArrayList selectedTargetsList = new ArrayList();

      for(int i=0; i<instsDS.getRowCount(); i++)
      {
          String target = (String)instsDS.getDataAt(i, 0);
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

      racDB.setAvailInsts(nonSelectedTargets); 
      racDB.setSelection(selectedTargetsList);      

      customizationObj.setSelectedItems(selectedTargets);
    } // If the chart is a tile chart

    // The customization is saved only once all checks pass. The user is then sent back to the
    // details page through the cancel URL.
    RacCustomization.saveObject(pageInfo, customizationObj);   
    setPageForward(pageInfo, new PageForward(getPerfDetailsBean(pageInfo).getCustomizeCancelUrl(), true));
    return null;
  }

  /**
    * Customizes the items selected for the instances in the Instance column on the RAC Cluster Database Performance
    * page using the entries selected in a table list box and sores them in the Instance trailing list. It also 
    * displays a message (different from the one used in add instances dialog) if user chose more instances than the 
    * number of instances defined earlier. 
    * @param pageInfo the PageInfo object for the RAC Cluster Database Performance page
    * @return The default page (RAC Cluster Database Performance page). 
    */
  protected String onCustomizeInstsFromShuttle(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The shuttle posts each list as one string separated by ";". getList splits it and drops
    // empty tokens.
    String selInsts = request.getParameter("instances:trailing:items");
    String availInsts = request.getParameter("instances:leading:items");    
    Vector availList = getList(availInsts, ";"); 
    Vector selList = getList(selInsts, ";"); 

    RacDB s = getPerfDetailsBean(pageInfo);
    String instNumParam = request.getParameter("instNum");
    
    int instNum = RacConstants.DEFAULT_NUM;

    // The selection limit comes from the instNum parameter, or RacConstants.DEFAULT_NUM when it is
    // absent.
    if (instNumParam != null)
      instNum = Integer.valueOf(instNumParam).intValue();    
    
    // Nothing selected in the selections table box
    if (selList == null || selList.size() == 0)
    {
      request.setAttribute("showWarning", "true");
      ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);      
      
      String msgType  = "warning";
      
      String msgText  = racrb.getString("NO_SELECTION_WARNING_TEXT");
      String msgTitle = racrb.getString("SCALABILITY_WARNING_TITLE");

      Hashtable errors = setMessage(request, msgType, msgTitle, msgText);

      request.setAttribute("msgBox", errors);
      return getDefaultPage(pageInfo);
    }

    // If number of selections not matching the limit
    if (selList != null && selList.size() > instNum)
    {
      // Choosing more instances than instNum shows a warning naming the limit and keeps the
      // current selection.
      request.setAttribute("showWarning", "true");
      ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
      String msgType = "warning";
      String msgText = MessageFormat.format(racrb.getString("SCALABILITY_WARNING_TEXT"), new Integer(instNum));
      String msgTitle = racrb.getString("SCALABILITY_WARNING_TITLE");

      Hashtable errors = setMessage(request, msgType, msgTitle, msgText);
      request.setAttribute("msgBox", errors);
      return getDefaultPage(pageInfo);
    }
    else
    {
      request.setAttribute("showWarning", "false");
      if (s != null && selList != null)
        s.setSelInsts(selList);
      if (s != null && availList != null)
        s.setAvailInsts(availList);
      
      String URL = s.getCustomizeCancelUrl();
      
      if (URL != null)
      {
        try
        {
          // The chosen instances are also stored as the RAC_HOSTS metric option. A failure there
          // is logged, and the redirect still happens.
          DBUtil.setMetricOption(request, s.getTargetName(), s.getTargetType(), "RAC_HOSTS", null, s.getSelInsts());
        } 
        catch (Exception e)
        {
	  s_log.error(e.getMessage(), e);
        }
        setPageForward(pageInfo, new PageForward(URL, true));
      }
      return getDefaultPage(pageInfo);
    }
  }
  
  protected String onCustomize(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    RacDB s = getPerfDetailsBean(pageInfo);

    // Redirects to this controller with drillDown "customize", which getDefaultPage maps to the
    // instance list page.
    String forwardURL = getControllerPath(pageInfo);
    
    String target = s.getTargetName();
    String type   = s.getTargetType();

    HashMap props = new HashMap();
    props.put("target", target);
    props.put("type",   type);
    props.put("drillDown", "customize");

    forwardURL = URLUtil.getURL(forwardURL, props);

    if (forwardURL != null)
      setPageForward(pageInfo, new PageForward(forwardURL, true));

    return null;
  }
  
  protected String getCompartmentKey(PageInfo pageInfo)
  {
    // The shareable compartment key is returned for this controller's pages.
    return getShareableCompartmentKey(pageInfo);
  }


  /**
    * Returns a vector that has elements that are separated by delimeter. 
    * @param listStr String form of the list
    * @param delimiter delimeter between elements in the list
    * @return Vector that has elements that are separated by delimeter
    */ 
  private Vector getList(String listStr, String delimiter)
  {
    // StringTokenizer skips empty tokens, so "a;;b" gives [a, b].
    StringTokenizer token = new StringTokenizer(listStr, delimiter);
    Vector vec = new Vector();
    while (token.hasMoreTokens())
      vec.addElement(token.nextToken());
    
    return vec;
  }

  protected String getCacheName(PageInfo pageInfo)
  {
    // Target and type come from the parameters, or from request attributes when missing. For
    // example, type "rac_database" and target "db1" give "rac_database:db1:racDBBean". If either
    // is absent, the plain bean name is used.
    HttpServletRequest request=pageInfo.getServletRequest();
    String target = request.getParameter("target");
    if(target==null)
    {
      target = (String)request.getAttribute("target");
    }
    
    String type = request.getParameter("type");
    if(type==null)
    {
      type = (String)request.getAttribute("type");
    }


    if(target!=null && type!=null)
    {
      return type + ":" + target + ":" + getDefaultBeanName(pageInfo);
    }
    else
    {
      return getDefaultBeanName(pageInfo);
    }
  }

  /**
    * Retrieves the path name of the controller associated with 
    * the performance details page.
    * @param pageInfo the PageInfo object of the performance details page
    * @return The path name of the controller associated with 
    * the performance details page
    */
  protected String getControllerPath(PageInfo pageInfo)
  {
    // The controller path is the console servlet path plus "/rac/racPerfDetails". It is the base
    // of the cancel, move and metric-switch URLs.
    return (EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/rac/racPerfDetails");
  }

  public static void checkForSelectedItems(PageInfo pageInfo, RacDB racDB, RacChartDataSource racChartDS)
  {
    // Copies a manual top chart selection from the customization object onto the bean. Automatic
    // selection returns at once and changes nothing.
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    if (customizationObj.getSelectionOption().equals(RacCustomization.SELECTION_AUTOMATIC))
        return;
           
    Vector selectedItems = customizationObj.getSelectedItems();      
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // The category's data is loaded first so the top-N list is current before the selection is
    // matched against it. Categories not named here load coherency data under the drillDown name.
    String drilldown = request.getParameter("drillDown");
    if (drilldown == null || drilldown.trim().equals(""))
    {
      drilldown = "wait";
    }

    try
    {
      if(drilldown.equals("wait"))
          racChartDS.getWaitDetailDataSource(racDB.getInstanceVersion_gte112());
      else if (drilldown.equals("thruput"))
          racChartDS.getThruputDetailDataSource();
      else if (drilldown.equals("host"))
        racChartDS.getInstsDataSource(true);
      else if (drilldown.equals("pq") || drilldown.equals("ioLatency"))
          racChartDS.getPQDetailDataSource();
      else if (drilldown.equals("ioCG") || drilldown.equals("ioFunction") || drilldown.equals("ioType"))
          racChartDS.getIODetailDataSource();
      else
          racChartDS.getCoherencyDetailDataSource(drilldown);   
    }
    catch (Exception e)
    {
        RacTargetUtil.logStackTrace(s_log, "RacPerfDetailsController.checkForSelectedItems() exception: " + e.toString(), e);
    }
    
    Vector selectedItemsWithoutHosts = null; 
    
    // The top-N list is read even when the load above failed and was logged.
    racDB.m_topNInstsList = racChartDS.getTopInstsList();
    
    if (selectedItems == null)
      selectedItems = null;
    else if (selectedItems.size() == 0) 
      selectedItems = null;
    else if (((String)selectedItems.get(0)).indexOf("(") > -1 && !drilldown.equals("host"))
    {  
      // Non-host pages swap host-qualified names for plain instance names. Unlike
      // getTileChartUINode, that list is not written back here.
      selectedItems = customizationObj.getSelectedInstancesWithoutHosts();
    }
    else if (((String)selectedItems.get(0)).indexOf("(") == -1 && drilldown.equals("host"))
    {
      // For the host page, plain instance names are kept as a filter that is matched against the
      // bracketed part of each host-qualified row.
      selectedItemsWithoutHosts = selectedItems;
    }
    
    // newSelectedItems is filled only in the host-filter case. Otherwise it stays empty, and the
    // original selection is used below.
    Vector newSelectedItems = new Vector();
    if (selectedItems != null)
    {
      RacTopNInstsDS instsDS = racDB.getRacTopNInstsDS();
      Vector nonSelectedItems = new Vector();

      for(int i=0; i<instsDS.getRowCount(); i++)
      {
        String item = (String)instsDS.getDataAt(i, 0);
        // For example, with filter [orcl1], row "node1 (orcl1)" is selected and "node2 (orcl2)"
        // becomes available. Rows without brackets are available when they are not in the
        // selection.
        if (item.indexOf("(") > -1 && selectedItemsWithoutHosts != null)
        { 
          String instanceWithoutHost = item.substring(item.indexOf("(")+1, item.indexOf(")")); 
          if (selectedItemsWithoutHosts.contains(instanceWithoutHost))
            newSelectedItems.add(item);
          else
            nonSelectedItems.add(item);
        }
        else if (!selectedItems.contains(item))
          nonSelectedItems.add(item);
      }
   
      // The bean receives the host-qualified selection when one was built, otherwise the selection
      // itself. The customization object is updated the same way below.
      if(newSelectedItems.size() > 0)
       racDB.setSelInsts(newSelectedItems);
      else
        racDB.setSelInsts(selectedItems);
      racDB.setAvailInsts(nonSelectedItems); 
    }
    
    if(newSelectedItems.size() > 0)
      customizationObj.setSelectedItems(newSelectedItems);
    else
      customizationObj.setSelectedItems(selectedItems);
    
    RacCustomization.saveObject(pageInfo, customizationObj);
  }
  
  protected String onDoLoad(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String refreshChoice = request.getParameter("refreshChoice");

    // The HIST_CUST refresh choice goes to the historical details page instead of loading live
    // data.
    if ("HIST_CUST".equals(refreshChoice))
    {
      String url = RacHistDetailsController.getHistDetailsURL(pageInfo);
      setPageForward(pageInfo, new PageForward(url, true));
      return null;
    }
    String drillDown = request.getParameter("drillDown");
    // pageId gets the same choice as in the I/O branch of setRequestAttributes: a latency or I/O
    // details page for the I/O types, otherwise the posted pageId.
    if ("ioFunction".equals(drillDown) || "ioLatency".equals(drillDown) || "ioType".equals(drillDown) || "ioCG".equals(drillDown))
    {
      String selItem = request.getParameter("ioMetric");

      if("Latency".equals(selItem))
        request.setAttribute("pageId", "racPQDetailsPage");
      else
        request.setAttribute("pageId", "racIODetailsPage");
    }
    else
    {
      String pageId = request.getParameter("pageId");
      if(pageId != null)
        request.setAttribute("pageId", pageId);
    }
    // The flash flag for the performance home page is exposed to the JSP before the base class
    // loads the page.
    boolean isFlashEnabled = DBFlashJetUIUtil.isFlashEnabledForPage(DBFlashJetConstants.DBFlashJetPageIds.perf_home);
    request.setAttribute("isFlashEnabled",new Boolean(isFlashEnabled));
    return super.onDoLoad(pageInfo);
  }
  
  // Member variables.
  private static Category s_log = Category.getInstance("db.rac");
}
