/*
 * Serves the historical details page for a target and its companion customize page, turning
 * request parameters into request attributes that the page templates render. onEvent routes named
 * events to handlers that either save choices and redirect with rebuilt URLs, or return a page
 * path. setRequestAttributes picks a chart builder by the drillDown parameter, falling back to
 * service or waitClass; each builder reads a time window from getTimeIntervalParams and chart
 * settings from the RacCustomization object. Chart data comes from a RacHistDetailsBean and a
 * RacDB bean that getBean and getRacDBBean build once and cache under keys made from the target
 * and type parameters. Customize-page values live in session entries keyed by target, type and
 * name; onCustomizeDetails, handleSort and onSwitchChartOrderMechanism write them, and
 * onUpdateCustomizeDetails and onCancelCustomizeDetails redirect to the return URL stored by
 * onCustomizeDetails.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.impexp.LoadMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.flashjet.DBFlashJetConstants;
import oracle.sysman.emo.db.flashjet.DBFlashJetUIUtil;
import oracle.sysman.emo.perf.metric.rt.DbIOConsumerGroup;
import oracle.sysman.emo.rac.RacDB;
import oracle.sysman.emo.rac.RacHistDetailsBean;
import oracle.sysman.emo.rac.RacHistPerfPageBean;
import oracle.sysman.emo.rac.perform.metric.rt.RacGVWaitData;

import org.apache.log4j.Category;

/**
 * Every chart branch follows one pattern: read the bean, the customization and the time window,
 * set a title and a dropdown, register the bean in the session when SVG is in use, then build
 * either a tile chart (charts per row and order option) or a top chart (item count and image map).
 */
public class RacHistDetailsController extends RacBaseController
{

  /**
   * Shared by all instances; getBean and getRacDBBean log failures here at error level, while the
   * I/O retry loops log each failed attempt only when debug is enabled.
   */
  private static Category s_log = Category.getInstance("db.rac");

  /**
   * Picks the page to render when a handler does not redirect: the customize page only for event
   * launchCustomizeDetails, otherwise the details page. onEvent, onSwitchChartType and handleSort
   * all fall back to it.
   */
  protected String getDefaultPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String event = request.getParameter("event");
    if ("launchCustomizeDetails".equals(event))
    {
      return "/rac/customizeHistDetails";
    }
    return "/rac/histDetails";
  }

  /**
   * The same class that getBean instantiates when the cache holds nothing usable for this target.
   */
  protected Class getBeanClass(PageInfo pageInfo)
  {
    return RacHistDetailsBean.class;
  }

  /**
   * Used as the whole cache key when target or type is missing, and as the last part of the key
   * otherwise.
   */
  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    return "racHistDetailsBean";
  }

  /**
   * Compares against the localized LATENCY text, so the metric must come from the same locale's
   * bundle as the dropdown values.
   */
  private boolean isMetricLatency(PageInfo pageInfo, String metric)
  {
    // Called by onSwitchDetailsMetric to tell whether the dropdown choice was the latency entry
    // that both I/O builders put first; a null metric never equals the bundle text, so it gives
    // false.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    if (rb.getString("LATENCY").equals(metric))
      return true;
    return false;
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Base attributes are set first, so any attribute of the same name set below replaces the base
    // value for this request.
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    // A missing event becomes the text unknown, so the equals tests below cannot throw and the
    // request takes the chart branch.
    String event = request.getParameter("event");
    if (event == null)
      event = "unknown";

    String chartType = request.getParameter("chartType");

    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    // A non-empty request value overrides and updates the saved customization; otherwise the saved
    // value is used.
    if (chartType == null || chartType.length() == 0)
    {
      chartType = customizationObj.getChartType();
    }
    else
    {
      customizationObj.setChartType(chartType);
    }

    String selectionOption = request.getParameter("topChartSelectionOption");
    if (selectionOption == null || selectionOption.length() == 0)
    {
      selectionOption = customizationObj.getSelectionOption();
    }
    else
    {
      customizationObj.setSelectionOption(selectionOption);
    }

    // Both values go out as request attributes whichever branch follows, so the customize form and
    // the details page show the same chart type and selection option; a request with an empty
    // chartType shows the saved type.
    request.setAttribute("topChartSelectionOption", selectionOption);

    request.setAttribute("chartType", chartType);

    // Customize-page events skip chart building and only fill the customize form fields.
    if (event.equals("launchCustomizeDetails") || event.equals(
        "updateCustomizeDetails") || event.equals(
        "switchChartOrderMechanism"))
    {
      setRequestAttrForCustomizePage(pageInfo, request, chartType);
    }
    else
    {

      String drillDown = request.getParameter("drillDown");
      if (drillDown == null) drillDown = "unknown";

      // These defaults show the generic page with chart type buttons, customize button and
      // instances table; the service, health overview and unsupported branches below switch some
      // of them off again.
      request.setAttribute("renderGenericPage", Boolean.TRUE);
      request.setAttribute("renderChartTypeRadioButtons", Boolean.TRUE);
      request.setAttribute("renderCustomizeButton", Boolean.TRUE);
      request.setAttribute("renderInstancesTable", Boolean.TRUE);
      request.setAttribute("renderCCCPage", Boolean.FALSE);

      // Set to false on every chart request; no branch in this class sets it to true.
      request.setAttribute("checkSVGFlag", Boolean.FALSE);

      // Records on the bean whether SVG charts are used for this request.
      if (usingSVG(pageInfo))
      {
        RacHistDetailsBean bean = getBean(pageInfo);
        bean.setUseSVG(true);
      }
      else
      {
        RacHistDetailsBean bean = getBean(pageInfo);
        bean.setUseSVG(false);
      }

      // Every query value is URL-encoded; a missing parameter is passed to URLUtil.encode as null.
      String racHistDetailsJetURL = "/em/database/jet/emsaasui/emcdbms-dbcsperf/" + "performance-home/html/rac-perf-details-emcc.html"
          + "?target=" + URLUtil.encode(request.getParameter("target"))
          + "&type=" + URLUtil.encode(request.getParameter("type"))
          + "&refreshChoice=" + URLUtil.encode(request.getParameter("refreshChoice"))
          + "&beanKey=" + URLUtil.encode(request.getParameter("beanKey"))
          + "&drillDown=" + URLUtil.encode(drillDown)
          + "&pageId=racHistDetailsPage";
      // The URL carries the request's target, type, refreshChoice and beanKey plus the resolved
      // drillDown, so with no drillDown parameter it ends in
      // drillDown=unknown&pageId=racHistDetailsPage.
      request.setAttribute("racHistDetailsJetURL", racHistDetailsJetURL);

      // Looked up for the perf_home page id and stored as the text true or false;
      // getHistDetailsURL adds the same flag to the return URL it builds.
      boolean isFlashEnabled = DBFlashJetUIUtil.isFlashEnabledForPage(DBFlashJetConstants.DBFlashJetPageIds.perf_home);
      request.setAttribute("isFlashEnabled", String.valueOf(isFlashEnabled));

      // Each fixed code is tested first, then the seven codes accepted by cccDetailsDrillDown, so
      // drillDown AVGCRTIME reaches setRequestAttrForCCCItem and a value such as unknown reaches
      // the service and waitClass checks.
      if (drillDown.equals("host"))
      {
        setRequestAttrForHostLoadAvgItem(pageInfo, request, chartType);
      }
      else if (drillDown.equals("wait"))
      {
        setRequestAttrForAvgActiveSessionsItem(pageInfo, request, chartType);
      }
      else if (drillDown.equals("thruput"))
      {
        setRequestAttrForThroughputItem(pageInfo, request, chartType);
      }
      else if (drillDown.equals("ioLatency"))
      {
        setRequestAttrForIOLatencyItem(pageInfo, request, chartType);
      }
      else if (drillDown.equals("ioFunction"))
      {
        // ioFunction, ioType and ioCG all share setRequestAttrForIOItem, which branches on
        // drillDown again to choose the dropdown list and the bean getters.
        setRequestAttrForIOItem(pageInfo, request, drillDown, chartType);
      }
      else if (drillDown.equals("ioType"))
      {
        setRequestAttrForIOItem(pageInfo, request, drillDown, chartType);
      }
      else if (drillDown.equals("ioCG"))
      {
        setRequestAttrForIOItem(pageInfo, request, drillDown, chartType);
      }
      else if (drillDown.equals("pq"))
      {
        setRequestAttrForParallelExeItem(pageInfo, request, chartType);
      }
      else if (cccDetailsDrillDown(drillDown))
      {
        setRequestAttrForCCCItem(pageInfo, request, chartType);
      }
      else
      {
        // With no known drill-down, a service parameter takes priority over waitClass "Cluster";
        // otherwise the page shows an empty chart with its controls hidden.
        String waitClass = request.getParameter("waitClass");
        // service is read only here, after every drillDown test failed, so a request with both
        // drillDown=wait and a service shows the wait chart, not the service chart.
        String service = request.getParameter("service");
        if (service != null)
        {
          setRequestAttrForServicesItem(pageInfo, request);
        }
        else if ("Cluster".equals(waitClass))
        {
          setRequestAttrForCCCPage(pageInfo, request);
        }
        else
        {

          // The title is fixed English text with the drill-down appended, e.g. Historical Mode Not
          // Supported For Object: unknown when no drillDown was sent; the dropdown, radio buttons
          // and customize button are hidden and an empty chart without image map is shown.
          request.setAttribute("detailsTitle", "Historical Mode Not Supported For Object: " + drillDown);
          request.setAttribute("renderDetailsMetricsDropdown", Boolean.FALSE);
          request.setAttribute("renderChartTypeRadioButtons", Boolean.FALSE);
          request.setAttribute("renderCustomizeButton", Boolean.FALSE);
          request.setAttribute("chartDataSource", RacHistPerfPageBean.emptyChart());
          request.setAttribute("chartImageMap", null);
        }
      }

      // Every non-customize request gets the same localized chart header, whichever branch above
      // ran.
      ResourceBundle rb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
      request.setAttribute("chartHeader", rb.getString("HISTORICAL_CHART_HDR"));

    }

  }

  /**
   * Fills only the customize form's fields and the form's target; no chart is built. The session
   * values it reads are strings stored by onCustomizeDetails, handleSort or
   * onSwitchChartOrderMechanism under keys built from target and type, so they are null for a
   * target those handlers never saw.
   */
  private void setRequestAttrForCustomizePage(PageInfo pageInfo, HttpServletRequest request, String chartType)
  {
    // getSession() creates a session if the request has none, so the session lookups below have
    // one to read.
    request.getSession();
    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    // Top charts show the item count and selection options; tile charts show charts per row and
    // the ordering option. Both read values left in the session by onCustomizeDetails.
    if (chartType.equals(RacCustomization.TOP_CHART))
    {
      // instNum and topChartNumItemsInChart both come from the same session entry in the same
      // request, so they always hold the same value.
      request.setAttribute("instNum", getAttributeFromSession(pageInfo, "customizeHistNumItemsInChart"));
      request.setAttribute("customizeHistDetailsController", "/console/rac/racHistDetails");
      request.setAttribute("topChartNumItemsMsg", racrb.getString("SUMMARY_CHART_NUM_INSTS"));
      request.setAttribute("topChartNumItemsTip", racrb.getString("SUMMARY_CHART_NUM_INSTS_TIP2"));
      request.setAttribute("topChartSelItemsMsg", racrb.getString("SUMMARY_CHART_SEL_INSTS"));
      request.setAttribute("topChartNumItemsInChart",
                           getAttributeFromSession(pageInfo, "customizeHistNumItemsInChart"));
    }
    else
    {
      request.setAttribute("customizeHistDetailsController", "/console/rac/racHistDetails");
      request.setAttribute("tileChartCustomizeTip", racrb.getString("TILE_CHART_CSTMZ_TIP_INSTANCES"));
      request.setAttribute("tileChartOrderByNameText", racrb.getString("INSTANCE_ID"));
      request.setAttribute("tileChartNumChartsPerRow",
                           getAttributeFromSession(pageInfo, "customizeHistNumChartsPerRow"));
      request.setAttribute("tileChartOrderOption", getAttributeFromSession(pageInfo, "customizeHistOrderOption"));
    }
  }

  /**
   * Builds the host load view for drillDown host: picks the y-axis unit from bean.hasLoad, hides
   * the metric dropdown, and builds a tile or top chart over the current time window.
   */
  private void setRequestAttrForHostLoadAvgItem(PageInfo pageInfo, HttpServletRequest request, String chartType)
  {
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    RacHistDetailsBean bean = getBean(pageInfo);
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    String[] timeIntervalParams = getTimeIntervalParams(pageInfo, request);

    String yAxisLabel = null;
    // Load data is plotted as runnable processes; otherwise the axis is a percentage.
    if (bean.hasLoad())
    {
      yAxisLabel = rb.getString("RUNNABLE_PROCESSES");
    }
    else
    {
      yAxisLabel = rb.getString("PERCENT");
    }
    // The same title helper names this drill-down's crumb in getNavigatorPath, so the page heading
    // and the crumb use one text.
    request.setAttribute("detailsTitle", RacPerfDetailsController.getPerfDetailsTitle(pageInfo));
    request.setAttribute("renderDetailsMetricsDropdown", Boolean.FALSE);

    if (usingSVG(pageInfo))
    {
      // getSession(true) creates a session when none exists, so the bean can be stored even on a
      // first request.
      HttpSession session = request.getSession(true);
      // The bean is put in the session under its flex key, apparently so the SVG chart request can
      // find it again.
      session.setAttribute(bean.getFlexKey(), bean);
      request.setAttribute("flexKey", bean.getFlexKey());
      // Unlike the wait, ioFunction, ioType and ioCG options, these carry no startLong or endLong;
      // with 4 charts per row the string is &drillDown=Host&noOfChartsPerRow=4.
      request.setAttribute("flexRacHisDetailsOptions",
                           "&drillDown=Host&noOfChartsPerRow=" + customizationObj.getNumChartsPerRow());
    }

    // Any chart type other than TILE_CHART, including TOP_CHART, takes the top chart branch.
    if (chartType.equals(RacCustomization.TILE_CHART))
    {
      request.setAttribute("tileChartUINode",
                           bean.getHostLoadAvgTileChart(timeIntervalParams[RacCustomization.START_INDEX],
                                                        timeIntervalParams[RacCustomization.END_INDEX],
                                                        yAxisLabel, customizationObj.getNumChartsPerRow(),
                                                        customizationObj.getOrderOption()));
    }
    else
    {
      // yAxisLabel becomes a request attribute only for top charts; tile charts receive it as an
      // argument instead.
      request.setAttribute("yAxisLabel", yAxisLabel);
      request.setAttribute("chartDataSource",
                           bean.getHostLoadAvgChart(timeIntervalParams[RacCustomization.START_INDEX],
                                                    timeIntervalParams[RacCustomization.END_INDEX],
                                                    customizationObj.getNumItemsInChart()));
      // The image map getter takes no arguments and is called right after the chart getter on the
      // same bean, the order every top chart branch in this class uses.
      request.setAttribute("chartImageMap", bean.getHostLoadAvgImageMap());
    }

  }

  /**
   * Builds the health overview with three fixed charts for waitClass Cluster when no drillDown
   * code matched and no service was given; it switches the generic page off and the three-chart
   * page on, and reads neither chartType nor the customization object.
   */
  private void setRequestAttrForCCCPage(PageInfo pageInfo, HttpServletRequest request)
  {
    NLSUtil.getBundle(DBMsg.class.getName(), request);
    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    RacHistDetailsBean bean = getBean(pageInfo);
    String[] timeIntervalParams = getTimeIntervalParams(pageInfo, request);

    // The same HEALTH_OVERVIEW text titles the crumb that getNavigatorPath builds for this view.
    request.setAttribute("detailsTitle", racrb.getString("HEALTH_OVERVIEW"));

    request.setAttribute("renderDetailsMetricsDropdown", Boolean.FALSE);
    request.setAttribute("renderChartTypeRadioButtons", Boolean.FALSE);
    request.setAttribute("renderCustomizeButton", Boolean.FALSE);
    request.setAttribute("renderGenericPage", Boolean.FALSE);
    request.setAttribute("renderCCCPage", Boolean.TRUE);

    // The three chart getters below read what initCCCPageCharts loads, so it must run first.
    bean.initCCCPageCharts(timeIntervalParams[RacCustomization.START_INDEX],
                           timeIntervalParams[RacCustomization.END_INDEX]);

    if (usingSVG(pageInfo))
    {
      HttpSession session = request.getSession(true);
      session.setAttribute(bean.getFlexKey(), bean);
      request.setAttribute("flexKey", bean.getFlexKey());
      // These options carry refreshChoice=HIST_CUST with the window and no drillDown, e.g.
      // &refreshChoice=HIST_CUST&startLong=1699913600000&endLong=1700000000000.
      request.setAttribute("flexRacHisDetailsOptions",
                           "&refreshChoice=HIST_CUST&startLong=" + timeIntervalParams[RacCustomization.START_INDEX] +
                           "&endLong=" + timeIntervalParams[RacCustomization.END_INDEX]);
    }
    request.setAttribute("chartDataSource1", bean.getCCCPageChart1());
    request.setAttribute("chartImageMap1", bean.getCCCPageImageMap1());
    request.setAttribute("chartDataSource2", bean.getCCCPageChart2());
    request.setAttribute("chartImageMap2", bean.getCCCPageImageMap2());
    request.setAttribute("chartDataSource3", bean.getCCCPageChart3());
    request.setAttribute("chartImageMap3", bean.getCCCPageImageMap3());

  }


  /**
   * Builds the active sessions view for drillDown wait: the dropdown lists CPU Used, CPU Wait and
   * the non-discarded wait classes, and the selected class comes from the wait parameter, not from
   * waitClass.
   */
  private void setRequestAttrForAvgActiveSessionsItem(PageInfo pageInfo, HttpServletRequest request,
                                                      String chartType)
  {
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    RacHistDetailsBean bean = getBean(pageInfo);
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    String[] timeIntervalParams = getTimeIntervalParams(pageInfo, request);
    String waitClass = request.getParameter("wait");
    // The label is the same for every wait class choice, so it is fixed before the class is looked
    // at.
    String yAxisLabel = rb.getString("ACTIVE_SESSIONS");

    request.setAttribute("detailsTitle", RacPerfDetailsController.getPerfDetailsTitle(pageInfo));
    request.setAttribute("renderDetailsMetricsDropdown", Boolean.TRUE);
    request.setAttribute("detailsMetricsLabel", rb.getString("WAIT_CLASS"));

    // With 10 non-discarded classes the list ends with 12 entries: CPU Used, CPU Wait, then the 10
    // classes in the order returned.
    String[] waitClasses0 = RacGVWaitData.getAllNonDiscardedWaitClasses();
    // Sized for the wait classes plus one, but two CPU entries are added, so the list grows once.
    ArrayList waitClasses = new ArrayList(waitClasses0.length + 1);
    HashMap item = null;

    // CPU Used and CPU Wait are not wait classes, so they are placed at the top of the dropdown
    // before the non-discarded wait classes.
    item = new HashMap(2);
    // text and value are the same fixed English string, so the value sent back on a switch is CPU
    // Used, not a localized name.
    item.put("text", "CPU Used");
    item.put("value", "CPU Used");
    waitClasses.add(item);

    item = new HashMap(2);
    item.put("text", "CPU Wait");
    item.put("value", "CPU Wait");
    waitClasses.add(item);

    for (int i = 0; i < waitClasses0.length; i++)
    {
      item = new HashMap(2);
      item.put("text", waitClasses0[i]);
      item.put("value", waitClasses0[i]);
      waitClasses.add(item);
    }

    // The raw wait parameter is the selected value; it matches an entry only when it equals that
    // entry's value exactly.
    request.setAttribute("detailsMetric", waitClass);
    request.setAttribute("detailsMetrics", waitClasses);

    if (usingSVG(pageInfo))
    {
      HttpSession session = request.getSession(true);
      session.setAttribute(bean.getFlexKey(), bean);
      request.setAttribute("flexKey", bean.getFlexKey());
      // For waitClass Cluster, a window from 1699913600000 to 1700000000000 and 4 per row the
      // string is
      // &drillDown=wait&waitClass=Cluster&startLong=1699913600000&endLong=1700000000000&noOfChartsPerRow=4.
      request.setAttribute("flexRacHisDetailsOptions",
                           "&drillDown=wait&waitClass=" + waitClass + "&startLong=" +
                           timeIntervalParams[RacCustomization.START_INDEX] +
                           "&endLong=" + timeIntervalParams[RacCustomization.END_INDEX] +
                           "&noOfChartsPerRow=" + customizationObj.getNumChartsPerRow());
    }

    if (chartType.equals(RacCustomization.TILE_CHART))
    {
      // The tile chart gets the wait class and window as well as the per-row count and order
      // option from the customization.
      request.setAttribute("tileChartUINode",
                           bean.getWaitClassTileChart(waitClass,
                                                      timeIntervalParams[RacCustomization.START_INDEX],
                                                      timeIntervalParams[RacCustomization.END_INDEX],
                                                      yAxisLabel, customizationObj.getNumChartsPerRow(),
                                                      customizationObj.getOrderOption()));
    }
    else
    {
      request.setAttribute("yAxisLabel", yAxisLabel);
      request.setAttribute("chartDataSource",
                           bean.getWaitClassChart(waitClass, timeIntervalParams[RacCustomization.START_INDEX],
                                                  timeIntervalParams[RacCustomization.END_INDEX],
                                                  customizationObj.getNumItemsInChart()));
      request.setAttribute("chartImageMap", bean.getWaitClassImageMap());
    }
  }

  /**
   * Builds the throughput view for drillDown thruput: the rateType parameter picks per-transaction
   * or per-second units and the dropdown content, and the throughPut parameter names the selected
   * statistic.
   */
  private void setRequestAttrForThroughputItem(PageInfo pageInfo, HttpServletRequest request, String chartType)
  {
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    RacHistDetailsBean bean = getBean(pageInfo);
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    String[] timeIntervalParams = getTimeIntervalParams(pageInfo, request);

    String rateType = request.getParameter("rateType");
    String throughputMetric = request.getParameter("throughPut");
    // Stays empty only until the rateType test below, which always assigns one of the two units.
    String yAxisLabel = "";

    request.setAttribute("detailsTitle", RacPerfDetailsController.getPerfDetailsTitle(pageInfo));
    request.setAttribute("renderDetailsMetricsDropdown", Boolean.TRUE);
    request.setAttribute("detailsMetricsLabel", racrb.getString("THROUGHPUT_CATEGORY"));
    // Entries are added in display order, so per-second mode lists logons, commits, physical reads
    // and redo size (4 entries) and per-transaction mode lists only the last two.
    ArrayList throughputCategories = new ArrayList();

    // rateType must be present here; a null value throws NullPointerException. Per-transaction
    // rates omit logons and commits from the dropdown; both modes list physical reads and redo
    // size.
    if (rateType.equals("statPerTran"))
    {
      yAxisLabel = rb.getString("SP_PER_TRANSACTION");
    }
    else
    {
      yAxisLabel = rb.getString("SP_PER_SECOND");

      HashMap item = new HashMap(2);
      // The value is the raw statistic name that onSwitchDetailsMetric sends back as throughPut;
      // getNLSThroughput supplies only the shown text.
      item.put("text", RacTargetUtil.getNLSThroughput(racrb, "logons cumulative"));
      item.put("value", "logons cumulative");
      throughputCategories.add(item);

      item = new HashMap(2);
      item.put("text", RacTargetUtil.getNLSThroughput(racrb, "user commits"));
      item.put("value", "user commits");
      throughputCategories.add(item);
    }

    HashMap item = new HashMap(2);
    item.put("text", RacTargetUtil.getNLSThroughput(racrb, "physical reads"));
    item.put("value", "physical reads");
    throughputCategories.add(item);

    item = new HashMap(2);
    item.put("text", RacTargetUtil.getNLSThroughput(racrb, "redo size"));
    item.put("value", "redo size");
    throughputCategories.add(item);

    request.setAttribute("detailsMetric", throughputMetric);
    request.setAttribute("detailsMetrics", throughputCategories);

    if (usingSVG(pageInfo))
    {
      HttpSession session = request.getSession(true);
      session.setAttribute(bean.getFlexKey(), bean);
      request.setAttribute("flexKey", bean.getFlexKey());
      // Only this option string passes its metric through URLUtil.encode; the drill-down name here
      // is throughput, not the thruput code used by setRequestAttributes.
      request.setAttribute("flexRacHisDetailsOptions",
                           "&drillDown=throughput&tsvb=" + URLUtil.encode(throughputMetric) + "&noOfChartsPerRow=" +
                           customizationObj.getNumChartsPerRow());
    }


    if (chartType.equals(RacCustomization.TILE_CHART))
    {
      // Both rateType and the statistic name go to the bean, so a per-transaction request charts
      // per-transaction values under the matching label.
      request.setAttribute("tileChartUINode",
                           bean.getThroughputTileChart(rateType, throughputMetric,
                                                       timeIntervalParams[RacCustomization.START_INDEX],
                                                       timeIntervalParams[RacCustomization.END_INDEX],
                                                       yAxisLabel, customizationObj.getNumChartsPerRow(),
                                                       customizationObj.getOrderOption()));
    }
    else
    {
      request.setAttribute("yAxisLabel", yAxisLabel);
      request.setAttribute("chartDataSource",
                           bean.getThroughputChart(rateType, throughputMetric,
                                                   timeIntervalParams[RacCustomization.START_INDEX],
                                                   timeIntervalParams[RacCustomization.END_INDEX],
                                                   customizationObj.getNumItemsInChart()));
      request.setAttribute("chartImageMap", bean.getThroughputImageMap());
    }
  }

  /**
   * Builds the latency view for drillDown ioLatency; the dropdown starts with the localized
   * latency entry and, by rateType, adds I/O functions, I/O types or consumer groups so a choice
   * can move to one of those views.
   */
  private void setRequestAttrForIOLatencyItem(PageInfo pageInfo, HttpServletRequest request, String chartType)
  {

    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    RacHistDetailsBean bean = getBean(pageInfo);
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    String[] timeIntervalParams = getTimeIntervalParams(pageInfo, request);
    String rateType = request.getParameter("rateType");
    // Latency is plotted in milliseconds whatever rateType says; only the dropdown list depends on
    // rateType.
    String yAxisLabel = racrb.getString("MS_UNIT");

    request.setAttribute("detailsTitle", RacPerfDetailsController.getPerfDetailsTitle(pageInfo));
    request.setAttribute("renderDetailsMetricsDropdown", Boolean.TRUE);


    if (usingSVG(pageInfo))
    {
      HttpSession session = request.getSession(true);
      session.setAttribute(bean.getFlexKey(), bean);
      request.setAttribute("flexKey", bean.getFlexKey());
      // Like the host options, these carry only the drill-down and per-row count, with no window.
      request.setAttribute("flexRacHisDetailsOptions",
                           "&drillDown=ioLatency&noOfChartsPerRow=" + customizationObj.getNumChartsPerRow());
    }

    // Latency always comes first in the I/O dropdown, ahead of the functions, types or consumer
    // groups added below.
    ArrayList ioMetrics = new ArrayList();
    HashMap item = new HashMap(2);
    String text = rb.getString("LATENCY");
    item.put("text", text);
    item.put("value", text);
    ioMetrics.add(item);

    // rateType "0" lists I/O functions, "1" I/O types and "2" consumer groups; any other value
    // leaves only the latency entry and no label.
    if (rateType.equals(String.valueOf(0)))
    {
      request.setAttribute("detailsMetricsLabel", rb.getString("IO_FUNCTION"));
      // Functions are listed with the COL_BYTES_SUM suffix, the same suffix
      // setRequestAttrForIOItem uses for THROUGHPUT.
      getIOFunctions(pageInfo, request, ioMetrics, "COL_BYTES_SUM");
    }
    else if (rateType.equals(String.valueOf(1)))
    {
      request.setAttribute("detailsMetricsLabel", rb.getString("IO_TYPE"));
      getIOTypes(pageInfo, request, ioMetrics);
    }
    else if (rateType.equals(String.valueOf(2)))
    {
      request.setAttribute("detailsMetricsLabel", rb.getString("CONSUMER_GROUP2"));
      // Consumer groups are listed with COL_CG_IO_MEGABYTES, the suffix setRequestAttrForIOItem
      // uses for THROUGHPUT.
      getIOConsumerGroups(pageInfo, request, ioMetrics, DbIOConsumerGroup.COL_CG_IO_MEGABYTES);
    }

    // The selected metric is the localized latency text, matching the dropdown values.
    request.setAttribute("detailsMetric", text);
    request.setAttribute("detailsMetrics", ioMetrics);

    if (chartType.equals(RacCustomization.TILE_CHART))
    {
      // rateType goes to the bean unchanged, so the chart and the dropdown above follow the same
      // parameter.
      request.setAttribute("tileChartUINode",
                           bean.getIOLatencyTileChart(rateType,
                                                      timeIntervalParams[RacCustomization.START_INDEX],
                                                      timeIntervalParams[RacCustomization.END_INDEX],
                                                      yAxisLabel, customizationObj.getNumChartsPerRow(),
                                                      customizationObj.getOrderOption()));
    }
    else
    {
      request.setAttribute("yAxisLabel", yAxisLabel);
      request.setAttribute("chartDataSource",
                           bean.getIOLatencyChart(rateType, timeIntervalParams[RacCustomization.START_INDEX],
                                                  timeIntervalParams[RacCustomization.END_INDEX],
                                                  customizationObj.getNumItemsInChart()));
      request.setAttribute("chartImageMap", bean.getIOLatencyImageMap());
    }

  }

  /**
   * Builds the three non-latency I/O views; ioRateType sets the y-axis unit and, for functions and
   * consumer groups, the suffix used to list dropdown entries, while rateType and ioMetric go to
   * the bean getters.
   */
  private void setRequestAttrForIOItem(PageInfo pageInfo, HttpServletRequest request, String drillDown,
                                       String chartType)
  {
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    RacHistDetailsBean bean = getBean(pageInfo);
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    String[] timeIntervalParams = getTimeIntervalParams(pageInfo, request);

    request.setAttribute("detailsTitle", RacPerfDetailsController.getPerfDetailsTitle(pageInfo));
    request.setAttribute("renderDetailsMetricsDropdown", Boolean.TRUE);

    // rateType goes to the bean getters, while ioRateType picks the unit here and is sent under
    // the name rateType in the SVG options below.
    String rateType = request.getParameter("rateType");
    String ioMetric = request.getParameter("ioMetric");
    String ioRateType = request.getParameter("ioRateType");
    String yAxisLabel = "";

    // ioRateType must be present; "THROUGHPUT" gives MB per second and any other value requests
    // per second.
    if (ioRateType.equals("THROUGHPUT"))
    {
      yAxisLabel = rb.getString("MB_PER_SECOND");
    }
    else
    {
      yAxisLabel = rb.getString("IO_PER_SECOND");
    }

    ArrayList ioMetrics = new ArrayList();
    // The latency entry is added before any drill-down test, so it is first in all three lists;
    // picking it sends onSwitchDetailsMetric to the latency view.
    HashMap item = new HashMap(2);
    String text = rb.getString("LATENCY");
    item.put("text", text);
    item.put("value", text);
    ioMetrics.add(item);

    if (drillDown.equals("ioFunction"))
    {
      if (usingSVG(pageInfo))
      {
        HttpSession session = request.getSession(true);
        session.setAttribute(bean.getFlexKey(), bean);
        request.setAttribute("flexKey", bean.getFlexKey());
        // With ioRateType RATE, a window from 1699913600000 to 1700000000000 and 3 per row the
        // string is &drillDown=ioFunction&rateType=RATE&ioMetric= followed by the raw metric, then
        // &endLong=1700000000000&startLong=1699913600000&noOfChartsPerRow=3.
        request.setAttribute("flexRacHisDetailsOptions",
                             "&drillDown=ioFunction&rateType=" + ioRateType + "&ioMetric=" + ioMetric +
                             "&endLong=" + timeIntervalParams[RacCustomization.END_INDEX] +
                             "&startLong=" + timeIntervalParams[RacCustomization.START_INDEX] +
                             "&noOfChartsPerRow=" + customizationObj.getNumChartsPerRow());
      }

      request.setAttribute("detailsMetricsLabel", rb.getString("IO_FUNCTION"));
      String metricNameSuffix = "";
      // The function metric suffix is set only for "THROUGHPUT" or "RATE"; any other value passes
      // an empty suffix.
      if (ioRateType.equals("THROUGHPUT"))
      {
        metricNameSuffix = "COL_BYTES_SUM";

      }
      else if (ioRateType.equals("RATE"))
      {
        metricNameSuffix = "COL_REQS_SUM";
      }
      // getIOFunctions appends the functions after the latency entry and retries until the list
      // grows, so a lookup that keeps failing leaves only the latency entry.
      getIOFunctions(pageInfo, request, ioMetrics, metricNameSuffix);

      request.setAttribute("detailsMetric", ioMetric);
      request.setAttribute("detailsMetrics", ioMetrics);

      if (chartType.equals(RacCustomization.TILE_CHART))
      {
        request.setAttribute("tileChartUINode",
                             bean.getIOFunctionTileChart(rateType, ioMetric, ioRateType,
                                                         timeIntervalParams[RacCustomization.START_INDEX],
                                                         timeIntervalParams[RacCustomization.END_INDEX],
                                                         yAxisLabel, customizationObj.getNumChartsPerRow(),
                                                         customizationObj.getOrderOption()));
      }
      else
      {
        request.setAttribute("yAxisLabel", yAxisLabel);
        request.setAttribute("chartDataSource",
                             bean.getIOFunctionChart(rateType, ioMetric, ioRateType,
                                                     timeIntervalParams[RacCustomization.START_INDEX],
                                                     timeIntervalParams[RacCustomization.END_INDEX],
                                                     customizationObj.getNumItemsInChart()));
        request.setAttribute("chartImageMap", bean.getIOFunctionImageMap());
      }

    }
    else if (drillDown.equals("ioType"))
    {
      if (usingSVG(pageInfo))
      {
        HttpSession session = request.getSession(true);
        session.setAttribute(bean.getFlexKey(), bean);
        request.setAttribute("flexKey", bean.getFlexKey());
        request.setAttribute("flexRacHisDetailsOptions",
                             "&drillDown=ioType&rateType=" + ioRateType + "&ioMetric=" + ioMetric + "&endLong=" +
                             timeIntervalParams[RacCustomization.END_INDEX] +
                             "&startLong=" + timeIntervalParams[RacCustomization.START_INDEX] +
                             "&noOfChartsPerRow=" + customizationObj.getNumChartsPerRow());
      }

      request.setAttribute("detailsMetricsLabel", rb.getString("IO_TYPE"));
      // I/O types are four fixed localized entries, the same for THROUGHPUT and RATE.
      getIOTypes(pageInfo, request, ioMetrics);

      request.setAttribute("detailsMetric", ioMetric);
      request.setAttribute("detailsMetrics", ioMetrics);

      if (chartType.equals(RacCustomization.TILE_CHART))
      {
        request.setAttribute("tileChartUINode",
                             bean.getIOTypeTileChart(rateType, ioMetric, ioRateType,
                                                     timeIntervalParams[RacCustomization.START_INDEX],
                                                     timeIntervalParams[RacCustomization.END_INDEX],
                                                     yAxisLabel, customizationObj.getNumChartsPerRow(),
                                                     customizationObj.getOrderOption()));
      }
      else
      {
        request.setAttribute("yAxisLabel", yAxisLabel);
        request.setAttribute("chartDataSource",
                             bean.getIOTypeChart(rateType, ioMetric, ioRateType,
                                                 timeIntervalParams[RacCustomization.START_INDEX],
                                                 timeIntervalParams[RacCustomization.END_INDEX],
                                                 customizationObj.getNumItemsInChart()));
        request.setAttribute("chartImageMap", bean.getIOTypeImageMap());
      }
    }
    else if (drillDown.equals("ioCG"))
    {
      if (usingSVG(pageInfo))
      {
        HttpSession session = request.getSession(true);
        session.setAttribute(bean.getFlexKey(), bean);
        request.setAttribute("flexKey", bean.getFlexKey());
        request.setAttribute("flexRacHisDetailsOptions",
                             "&drillDown=ioCG&rateType=" + ioRateType + "&ioMetric=" + ioMetric + "&endLong=" +
                             timeIntervalParams[RacCustomization.END_INDEX] +
                             "&startLong=" + timeIntervalParams[RacCustomization.START_INDEX] +
                             "&noOfChartsPerRow=" + customizationObj.getNumChartsPerRow());
      }

      request.setAttribute("detailsMetricsLabel", rb.getString("CONSUMER_GROUP2"));
      // Consumer groups are collected in a temporary list so entries can be filtered before
      // joining the latency item.
      ArrayList ioMetricsTemp = new ArrayList();
      String metricNameSuffix = "";
      if (ioRateType.equals("THROUGHPUT"))
      {
        metricNameSuffix = DbIOConsumerGroup.COL_CG_IO_MEGABYTES;
      }
      else if (ioRateType.equals("RATE"))
      {
        metricNameSuffix = DbIOConsumerGroup.COL_CG_IO_REQUESTS;
      }
      // The suffix follows ioRateType as in the function branch; any other ioRateType passes an
      // empty suffix.
      getIOConsumerGroups(pageInfo, request, ioMetricsTemp, metricNameSuffix);

      for (int j = 0; j < ioMetricsTemp.size(); j++)
      {
        // Entries keep the order in which they were appended; only texts ending in an underscore,
        // one of the two consumer group column names and a colon are dropped.
        HashMap cgitem = (HashMap) ioMetricsTemp.get(j);
        String cg = (String) cgitem.get("text");
        // Skip entries whose text is a metric key ending with _IO_MEGABYTES or _IO_REQUESTS
        // rather than a consumer group name
        if (!(cg.endsWith("_" + DbIOConsumerGroup.COL_CG_IO_MEGABYTES + ":")) &&
            !(cg.endsWith("_" + DbIOConsumerGroup.COL_CG_IO_REQUESTS + ":")))
        {
          ioMetrics.add(cgitem);
        }
      }

      request.setAttribute("detailsMetric", ioMetric);
      request.setAttribute("detailsMetrics", ioMetrics);

      if (chartType.equals(RacCustomization.TILE_CHART))
      {
        request.setAttribute("tileChartUINode",
                             bean.getIOConsumerGroupTileChart(rateType, ioMetric, ioRateType,
                                                              timeIntervalParams[RacCustomization.START_INDEX],
                                                              timeIntervalParams[RacCustomization.END_INDEX],
                                                              yAxisLabel, customizationObj.getNumChartsPerRow(),
                                                              customizationObj.getOrderOption()));
      }
      else
      {
        request.setAttribute("yAxisLabel", yAxisLabel);
        request.setAttribute("chartDataSource",
                             bean.getIOConsumerGroupChart(rateType, ioMetric, ioRateType,
                                                          timeIntervalParams[RacCustomization.START_INDEX],
                                                          timeIntervalParams[RacCustomization.END_INDEX],
                                                          customizationObj.getNumItemsInChart()));
        request.setAttribute("chartImageMap", bean.getIOConsumerGroupImageMap());
      }
    }
    else
    {
      // A drill-down outside the three I/O views gets an empty tile layout or an empty chart.
      if (chartType.equals(RacCustomization.TILE_CHART))
      {
        request.setAttribute("tileChartUINode", new StackLayoutBean());
      }
      else
      {
        request.setAttribute("chartDataSource", RacHistPerfPageBean.emptyChart());
        request.setAttribute("chartImageMap", null);
        request.setAttribute("yAxisLabel", yAxisLabel);
      }
    }

  }

  /**
   * Builds the parallel execution view for drillDown pq; the pq parameter is compared with
   * localized DBMsg texts, so a value from another locale falls to the per-second unit, and a
   * missing pq throws NullPointerException at the first comparison.
   */
  private void setRequestAttrForParallelExeItem(PageInfo pageInfo, HttpServletRequest request, String chartType)
  {
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    RacHistDetailsBean bean = getBean(pageInfo);
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    String[] timeIntervalParams = getTimeIntervalParams(pageInfo, request);
    String pqMetric = request.getParameter("pq");
    String yAxisLabel = "";
    // Session counts are plotted in sessions; the other parallel execution metrics are per-second
    // rates.
    if (pqMetric.equals(rb.getString("ACTIVE_SERIAL_SESSIONS")) || pqMetric.equals(
        rb.getString("ACTIVE_PARALLEL_SESSIONS")) || pqMetric.equals(
        rb.getString("PARALLEL_QC")) || pqMetric.equals(rb.getString("PARALLEL_SLAVES")))
    {
      yAxisLabel = rb.getString("RC_SESSIONS");
    }
    else
    {
      yAxisLabel = rb.getString("SP_PER_SECOND");
    }

    request.setAttribute("detailsTitle", RacPerfDetailsController.getPerfDetailsTitle(pageInfo));
    request.setAttribute("renderDetailsMetricsDropdown", Boolean.TRUE);
    request.setAttribute("detailsMetricsLabel", rb.getString("WAIT_EVENT"));
    // Thirteen fixed entries, each with value equal to its localized text: the four keys plotted
    // in sessions, DDL, DML and query parallelized, SERIALIZED, and DOWNGRADED_100 down to
    // DOWNGRADED_0.
    ArrayList pqMetrics = new ArrayList();
    HashMap item = new HashMap(2);
    String text = rb.getString("ACTIVE_SERIAL_SESSIONS");
    item.put("text", text);
    item.put("value", text);
    pqMetrics.add(item);
    item = new HashMap(2);
    text = rb.getString("ACTIVE_PARALLEL_SESSIONS");
    item.put("text", text);
    item.put("value", text);
    pqMetrics.add(item);
    item = new HashMap(2);
    text = rb.getString("PARALLEL_QC");
    item.put("text", text);
    item.put("value", text);
    pqMetrics.add(item);
    item = new HashMap(2);
    text = rb.getString("PARALLEL_SLAVES");
    item.put("text", text);
    item.put("value", text);
    pqMetrics.add(item);
    item = new HashMap(2);
    text = rb.getString("DDL_PARALLELIZED");
    item.put("text", text);
    item.put("value", text);
    pqMetrics.add(item);
    item = new HashMap(2);
    text = rb.getString("DML_PARALLELIZED");
    item.put("text", text);
    item.put("value", text);
    pqMetrics.add(item);
    item = new HashMap(2);
    text = rb.getString("QUERIES_PARALLELIZED");
    item.put("text", text);
    item.put("value", text);
    pqMetrics.add(item);
    item = new HashMap(2);
    text = rb.getString("SERIALIZED");
    item.put("text", text);
    item.put("value", text);
    pqMetrics.add(item);

    item = new HashMap(2);
    text = rb.getString("DOWNGRADED_100");
    item.put("text", text);
    item.put("value", text);
    pqMetrics.add(item);

    item = new HashMap(2);
    text = rb.getString("DOWNGRADED_75");
    item.put("text", text);
    item.put("value", text);
    pqMetrics.add(item);

    item = new HashMap(2);
    text = rb.getString("DOWNGRADED_50");
    item.put("text", text);
    item.put("value", text);
    pqMetrics.add(item);

    item = new HashMap(2);
    text = rb.getString("DOWNGRADED_25");
    item.put("text", text);
    item.put("value", text);
    pqMetrics.add(item);

    item = new HashMap(2);
    text = rb.getString("DOWNGRADED_0");
    item.put("text", text);
    item.put("value", text);
    pqMetrics.add(item);

    request.setAttribute("detailsMetric", pqMetric);
    request.setAttribute("detailsMetrics", pqMetrics);

    if (usingSVG(pageInfo))
    {
      HttpSession session = request.getSession(true);
      session.setAttribute(bean.getFlexKey(), bean);
      request.setAttribute("flexKey", bean.getFlexKey());
      // Like the host options, these carry only the drill-down and per-row count.
      request.setAttribute("flexRacHisDetailsOptions",
                           "&drillDown=pq&noOfChartsPerRow=" + customizationObj.getNumChartsPerRow());
    }

    if (chartType.equals(RacCustomization.TILE_CHART))
    {
      request.setAttribute("tileChartUINode",
                           bean.getPQTileChart(pqMetric, timeIntervalParams[RacCustomization.START_INDEX],
                                               timeIntervalParams[RacCustomization.END_INDEX],
                                               yAxisLabel, customizationObj.getNumChartsPerRow(),
                                               customizationObj.getOrderOption()));
    }
    else
    {
      request.setAttribute("yAxisLabel", yAxisLabel);
      request.setAttribute("chartDataSource",
                           bean.getPQChart(pqMetric, timeIntervalParams[RacCustomization.START_INDEX],
                                           timeIntervalParams[RacCustomization.END_INDEX],
                                           customizationObj.getNumItemsInChart()));
      request.setAttribute("chartImageMap", bean.getPQImageMap());
    }
  }

  /**
   * Builds one metric view for the seven codes cccDetailsDrillDown accepts; the drillDown
   * parameter is itself the metric code, so it sets the unit, the title, the selected dropdown
   * value and the bean argument.
   */
  private void setRequestAttrForCCCItem(PageInfo pageInfo, HttpServletRequest request, String chartType)
  {
    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    RacHistDetailsBean bean = getBean(pageInfo);
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    String[] timeIntervalParams = getTimeIntervalParams(pageInfo, request);

    String drillDown = request.getParameter("drillDown");
    String yAxisLabel = "";
    // Time metrics use milliseconds, the ratios use blocks and the read comparisons use percent;
    // unknown codes default to milliseconds.
    if (drillDown.equals("AVGCURTIME"))
    {
      yAxisLabel = racrb.getString("MS_UNIT");
    }
    else if (drillDown.equals("AVGCRTIME"))
    {
      yAxisLabel = racrb.getString("MS_UNIT");
    }
    else if (drillDown.equals("CURRATIO"))
    {
      yAxisLabel = racrb.getString("BLOCKS_UNIT");
    }
    else if (drillDown.equals("CRRATIO"))
    {
      yAxisLabel = racrb.getString("BLOCKS_UNIT");
    }
    else if (drillDown.equals("PHYSICAL"))
    {
      yAxisLabel = racrb.getString("PERC_UNIT");
    }
    else if (drillDown.equals("TOTAL"))
    {
      yAxisLabel = racrb.getString("PERC_UNIT");
    }
    else if (drillDown.equals("LOGICAL"))
    {
      yAxisLabel = racrb.getString("PERC_UNIT");
    }
    else
    {
      yAxisLabel = racrb.getString("MS_UNIT");
    }


    // The title comes from RacDrillDownsController.getDrilldownString, the same helper
    // getNavigatorPath uses for this crumb.
    request.setAttribute("detailsTitle", RacDrillDownsController.getDrilldownString(drillDown, request));

    request.setAttribute("renderDetailsMetricsDropdown", Boolean.TRUE);
    request.setAttribute("detailsMetricsLabel", racrb.getString("METRIC"));
    ArrayList cccMetrics = new ArrayList();
    HashMap item = new HashMap(2);

    // The dropdown values are the metric codes that cccDetailsDrillDown accepts, so a choice can
    // be sent back as drillDown. LOGICAL has a y-axis unit but no dropdown entry.
    item.put("text", racrb.getString("AVGCURTIME"));
    item.put("value", "AVGCURTIME");
    cccMetrics.add(item);

    item = new HashMap(2);
    item.put("text", racrb.getString("AVGCRTIME"));
    item.put("value", "AVGCRTIME");
    cccMetrics.add(item);

    item = new HashMap(2);
    item.put("text", racrb.getString("CURRATIO"));
    item.put("value", "CURRATIO");
    cccMetrics.add(item);

    item = new HashMap(2);
    item.put("text", racrb.getString("CRRATIO"));
    item.put("value", "CRRATIO");
    cccMetrics.add(item);

    item = new HashMap(2);
    item.put("text", racrb.getString("PHYREADS_VS_LOGREADS"));
    item.put("value", "PHYSICAL");
    cccMetrics.add(item);

    item = new HashMap(2);
    item.put("text", racrb.getString("GLOBAL_CACHE_TRANSFERS_VS_LOGREADS"));
    item.put("value", "TOTAL");
    cccMetrics.add(item);


    request.setAttribute("detailsMetric", drillDown);
    request.setAttribute("detailsMetrics", cccMetrics);


    if (usingSVG(pageInfo))
    {
      HttpSession session = request.getSession(true);
      session.setAttribute(bean.getFlexKey(), bean);
      request.setAttribute("flexKey", bean.getFlexKey());
      // The code travels as topBy under the fixed drill-down cccDetails, e.g. CRRATIO with 4 per
      // row gives &drillDown=cccDetails&topBy=CRRATIO&noOfChartsPerRow=4.
      request.setAttribute("flexRacHisDetailsOptions",
                           "&drillDown=cccDetails&topBy=" +
                           drillDown +
                           "&noOfChartsPerRow=" +
                           customizationObj.getNumChartsPerRow());
    }


    if (chartType.equals(RacCustomization.TILE_CHART))
    {
      request.setAttribute("tileChartUINode",
                           bean.getCCCTileChart(drillDown,
                                                timeIntervalParams[RacCustomization.START_INDEX],
                                                timeIntervalParams[RacCustomization.END_INDEX],
                                                yAxisLabel, customizationObj.getNumChartsPerRow(),
                                                customizationObj.getOrderOption()));
    }
    else
    {
      request.setAttribute("yAxisLabel", yAxisLabel);
      request.setAttribute("chartDataSource",
                           bean.getCCCChart(drillDown, timeIntervalParams[RacCustomization.START_INDEX],
                                            timeIntervalParams[RacCustomization.END_INDEX],
                                            customizationObj.getNumItemsInChart()));
      request.setAttribute("chartImageMap", bean.getCCCImageMap());
    }

  }

  /**
   * Builds the service view when no drillDown code matched and a service parameter is present:
   * only a top chart is built, whatever chartType says, and the dropdown, chart type buttons and
   * customize button are hidden.
   */
  private void setRequestAttrForServicesItem(PageInfo pageInfo, HttpServletRequest request)
  {
    NLSUtil.getBundle(DBMsg.class.getName(), request);
    NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    ResourceBundle topconsrb = NLSUtil.getBundle(TopConsumersMsg.class.getName(), request);
    RacHistDetailsBean bean = getBean(pageInfo);
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    String[] timeIntervalParams = getTimeIntervalParams(pageInfo, request);
    String service = request.getParameter("service");

    String[] args = {service};
    // The service name fills the first placeholder of the localized SERVICE_DETAILS pattern.
    String title = MessageFormat.format(topconsrb.getString("SERVICE_DETAILS"), args);
    request.setAttribute("detailsTitle", title);

    request.setAttribute("renderDetailsMetricsDropdown", Boolean.FALSE);
    request.setAttribute("renderChartTypeRadioButtons", Boolean.FALSE);
    request.setAttribute("renderCustomizeButton", Boolean.FALSE);

    // The item count from the customization still limits the chart, even though the customize
    // button is hidden for this view.
    request.setAttribute("chartDataSource",
                         bean.getServiceChart(service, timeIntervalParams[RacCustomization.START_INDEX],
                                              timeIntervalParams[RacCustomization.END_INDEX],
                                              customizationObj.getNumItemsInChart()));
    request.setAttribute("chartImageMap", bean.getServiceImageMap());
  }

  /**
   * Builds the crumb trail: target links from RacLinkFactory, then an optional health overview
   * crumb, the details crumb named histDetails, and a Customize crumb while customizing; the
   * details text follows the same drillDown, service and waitClass choices as
   * setRequestAttributes.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Called for its effect only: when this builds the RacDB bean and a drillDown parameter is
    // present, it loads the BC values from the request before the customization is read below.
    getRacDBBean(pageInfo);
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);

    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    // The ClusterName property of the target feeds the first crumbs; a missing target or type
    // parameter is passed on as null.
    String clusterName = RacTargetUtil.getPropValue(pageInfo, targetName, targetType, "ClusterName");

    String[] timeIntervalParams = getTimeIntervalParams(pageInfo, request);

    Vector links = new Vector();

    // Passes level 2, refresh choice HIST_CUST and the current window to the link factory, which
    // appends the target crumbs to links.
    RacLinkFactory.addTargetLinks(pageInfo.getServletContext(), request, clusterName, targetName, 2,
                                  links, "HIST_CUST",
                                  timeIntervalParams[RacCustomization.START_INDEX],
                                  timeIntervalParams[RacCustomization.END_INDEX]);

    Link tmpLink = new Link();
    tmpLink.setName("histDetails");
    tmpLink.setDestination("");

    // Missing request values fall back to the breadcrumb state saved in the customization, so the
    // path still works after redirects.
    String drillDown = request.getParameter("drillDown");
    if (drillDown == null)
    {
      drillDown = customizationObj.getBCDrillDown();
    }
    String waitClass = request.getParameter("waitClass");
    if (waitClass == null)
    {
      waitClass = customizationObj.getBCWaitClass();
    }
    // waitClass "Cluster" always wins over drillDown and selects the health overview crumb.
    if ("Cluster".equals(waitClass))
    {
      // The value cccpage matches no drillDown test below, so the else branch picks the health
      // overview title unless a service is present.
      drillDown = "cccpage";
    }
    // Without a request value or saved BC drill-down, the text unknown keeps the equals tests from
    // throwing and leads to the else branch.
    if (drillDown == null) drillDown = "unknown";

    // Any exception while building the title falls back to the generic historical chart crumb, so
    // the path always ends with a details link.
    try
    {
      // These eight codes all take the same title helper that setRequestAttributes uses for their
      // headings.
      if (drillDown.equals("host"))
      {
        tmpLink.setText(RacPerfDetailsController.getPerfDetailsTitle(pageInfo));
      }
      else if (drillDown.equals("wait"))
      {
        tmpLink.setText(RacPerfDetailsController.getPerfDetailsTitle(pageInfo));
      }
      else if (drillDown.equals("thruput"))
      {
        tmpLink.setText(RacPerfDetailsController.getPerfDetailsTitle(pageInfo));
      }
      else if (drillDown.equals("ioLatency"))
      {
        tmpLink.setText(RacPerfDetailsController.getPerfDetailsTitle(pageInfo));
      }
      else if (drillDown.equals("ioFunction"))
      {
        tmpLink.setText(RacPerfDetailsController.getPerfDetailsTitle(pageInfo));
      }
      else if (drillDown.equals("ioType"))
      {
        tmpLink.setText(RacPerfDetailsController.getPerfDetailsTitle(pageInfo));
      }
      else if (drillDown.equals("ioCG"))
      {
        tmpLink.setText(RacPerfDetailsController.getPerfDetailsTitle(pageInfo));
      }
      else if (drillDown.equals("pq"))
      {
        tmpLink.setText(RacPerfDetailsController.getPerfDetailsTitle(pageInfo));
      }
      else if (cccDetailsDrillDown(drillDown))
      {
        // Cache coherency metric pages get an extra crumb back to the health overview before their
        // own crumb.
        ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
        // This extra crumb is added before the details crumb and links to getHistCCCURL, which
        // opens the racClusterWait controller with the same time window.
        Link cccLink = new Link();
        cccLink.setName("cccHist");
        cccLink.setText(racrb.getString("HEALTH_OVERVIEW"));
        cccLink.setDestination(getHistCCCURL(pageInfo));
        links.addElement(cccLink);


        tmpLink.setText(RacDrillDownsController.getDrilldownString(drillDown, request));
      }
      else
      {
        // A missing service parameter falls back to the saved BC service, so a later request
        // without it can still show the service title.
        String service = request.getParameter("service");
        if (service == null)
        {
          service = customizationObj.getBCService();
        }
        if (service != null)
        {
          ResourceBundle topconsrb = NLSUtil.getBundle(TopConsumersMsg.class.getName(), request);
          String[] args = {service};
          String title = MessageFormat.format(topconsrb.getString("SERVICE_DETAILS"), args);
          tmpLink.setText(title);
        }
        else if ("Cluster".equals(waitClass))
        {
          // Reached for the cccpage value set above when no service is present.
          ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
          tmpLink.setText(racrb.getString("HEALTH_OVERVIEW"));
        }
        else
        {
          ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
          tmpLink.setText(racrb.getString("HISTORICAL_CHART_HDR"));
        }
      }

      // Added only after its text is set; an exception before this point skips it and the catch
      // adds it with the generic text, so exactly one details crumb is added either way.
      links.addElement(tmpLink);
    }
    catch (Exception e)
    {
      ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
      tmpLink.setText(racrb.getString("HISTORICAL_CHART_HDR"));
      links.addElement(tmpLink);
    }


    String event = request.getParameter("event");
    String source = request.getParameter("source");
    // The Customize crumb is shown while customizing, or when sorting the clone table on the
    // customize page.
    if (customizationObj.isBCCustomizeDetails() || ("sort".equals(event) && "instancesDSClone".equals(source)))
    {
      // A new Link object is needed because tmpLink is already in the list.
      tmpLink = new Link();
      tmpLink.setName("customizeDetailsPage");
      tmpLink.setDestination("");
      ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
      tmpLink.setText(racrb.getString("CUSTOMIZE_HEADER"));
      links.addElement(tmpLink);
    }

    // The array keeps insertion order: target links, optional health overview crumb, details
    // crumb, optional Customize crumb.
    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }


  /**
   * Create and cache the bean if necessary, then return it.
   */
  protected RacHistDetailsBean getBean(PageInfo pageInfo)
  {
    // Every chart builder, handler and sort in this class reaches the bean through this method, so
    // all of them share the one cached for the current target and type.
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, getCacheName(pageInfo));

    // The instanceof test also catches a foreign object cached under the same key, which is then
    // replaced.
    if (bean == null || !(bean instanceof RacHistDetailsBean))
    {
      try
      {
        // Rebuilt only when the cache holds nothing or an object of another type; later requests
        // for the same type and target reuse the cached bean and skip this whole block.
        bean = RacHistDetailsBean.class.newInstance();
        // Properties are set before init, and repository mode is the inverse of standalone console
        // mode, so a standalone console gets setRepositoryMode(false).
        setBeanProperties(pageInfo, (RacHistDetailsBean) bean);
        ((RacHistDetailsBean) bean).setRepositoryMode(!isStandaloneMode(pageInfo));
        ((RacHistDetailsBean) bean).init(getEMConnection(pageInfo));
        ((RacHistDetailsBean) bean).setRacDBBean(getRacDBBean(pageInfo));
        // The connection service comes from the servlet context and is handed to the bean after
        // init.
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
                                                                               ConnectionService.class.getName());
        ((RacHistDetailsBean) bean).setConnectionService(connSrv);
        // Cached before the time interval and session cleanup below, so an exception in those
        // steps still leaves a usable bean cached; the catch then only logs it.
        setCachedObject(pageInfo, getCacheName(pageInfo), bean);

        // In this class the interval is written to the customization only when the bean is
        // created; later requests read it through getTimeIntervalParams.
        RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
        // Initialize the historical time interval, defaulting to the last 24 hours
        String startLong = request.getParameter("startLong");
        String endLong = request.getParameter("endLong");
        if (startLong != null && endLong != null)
        {
          // Both values are needed; with only one present the 24-hour default below is used
          // instead.
          customizationObj.setHistoricalTimeInterval(startLong, endLong);
          RacCustomization.saveObject(pageInfo, customizationObj);
        }
        else
        {
          long currtime = System.currentTimeMillis();
          // With no startLong/endLong on the request, the window is the 24 hours before now: 1000
          // * 60 * 60 * 24 = 86,400,000 ms, so currtime 1,700,000,000,000 gives a start of
          // 1,699,913,600,000.
          customizationObj.setHistoricalTimeInterval(String.valueOf(currtime - (1000L * 60L * 60L * 24L)),
                                                     String.valueOf(currtime));
          RacCustomization.saveObject(pageInfo, customizationObj);
        }

        // getSession() makes sure a session exists before the removals below.
        request.getSession();
        // A fresh bean starts with no customize-page state for this target, so any values left in
        // the session from an earlier bean are dropped.
        removeAttributeFromSession(pageInfo, "customizeHistReturnURL");
        removeAttributeFromSession(pageInfo, "customizeHistNumItemsInChart");
        removeAttributeFromSession(pageInfo, "customizeHistNumChartsPerRow");
        removeAttributeFromSession(pageInfo, "customizeHistOrderOption");
      }
      catch (Exception ex)
      {
        // Failures before setCachedObject leave the cache without this bean, so the test below
        // rethrows them as RuntimeException; failures after it are only logged and the cached bean
        // is returned.
        s_log.error("RacHistDetailsController.getBean() failed", ex);
        if (!(bean instanceof RacHistDetailsBean) || getCachedObject(pageInfo, getCacheName(pageInfo)) != bean)
          throw new RuntimeException(ex);
      }
    }

    ((RacHistDetailsBean) bean).setPageInfo(pageInfo);

    // The cast always succeeds: either the cached object passed the instanceof test or a new bean
    // was built.
    return (RacHistDetailsBean) bean;
  }

  /**
   * Create and cache the RacDB bean if necessary, then return it.
   */
  protected RacDB getRacDBBean(PageInfo pageInfo)
  {
    // Same caching scheme as getBean under getRacDBCacheName; unlike getBean it sets no time
    // window, clears no session entries and rethrows every failure.
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, getRacDBCacheName(pageInfo));

    if (bean == null || !(bean instanceof RacDB))
    {
      try
      {
        bean = RacDB.class.newInstance();
        setBeanProperties(pageInfo, (RacDB) bean);
        EMConnection conn = null;
        // Users limited to DB administration get the target connection; everyone else reads
        // through the repository connection.
        if (LoginUtil.isDBAdminOnly(pageInfo))
        {
          conn = getEMConnection(pageInfo);
        }
        else
        {
          conn = getRepConnection(pageInfo);
        }
        ((RacDB) bean).init(conn, 2, true);
        // Breadcrumb info is taken from the request only when the RacDB bean is first built and a
        // drillDown parameter is present.
        if (request.getParameter("drillDown") != null)
        {
          RacCustomization.initBCInfoFromRequest(pageInfo);
        }

        // Cached only after init succeeds, so a failed build leaves nothing cached and the next
        // call tries again.
        setCachedObject(pageInfo, getRacDBCacheName(pageInfo), bean);
      }
      catch (Exception ex)
      {
        s_log.error("RacHistDetailsController.getRacDBBean() failed", ex);
        throw new RuntimeException(ex);
      }
    }
    return (RacDB) bean;
  }

  /**
   * Example: type rac_database and target db1 give rac_database:db1:racHistDetailsBean; with
   * either missing the key is racHistDetailsBean alone.
   */
  protected String getCacheName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if (target != null && type != null)
    {
      // The key includes type and target, so two clusters open in one session keep separate beans;
      // without both parameters every target shares one key.
      return type + ":" + target + ":" + getDefaultBeanName(pageInfo);
    }
    else
    {
      return getDefaultBeanName(pageInfo);
    }
  }

  /**
   * The racDBBean suffix keeps this key apart from getCacheName's, e.g.
   * rac_database:db1:racDBBean, so the two beans of one target never share a cache entry.
   */
  protected String getRacDBCacheName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if (target != null && type != null)
    {
      return type + ":" + target + ":racDBBean";
    }
    else
    {
      return "racDBBean";
    }
  }
  
  /**
   * Only the exact value dbStandalone in session attribute db.adm.ConsoleMode counts; a missing
   * attribute gives false. getSession(true) creates a session if none exists.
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
    else
    {
      return false;
    }

  }

  /**
   * The comparisons are exact and case-sensitive; the seven named events each have one handler.
   */
  protected String onEvent(String event, PageInfo pageInfo)
      throws ServletException, IOException
  {

    // A missing event becomes empty, matches no branch and renders the default page.
    if (event == null) event = "";

    // Each branch returns null after setting a page forward, or else a page path; an unrecognised
    // event renders the default page.
    if (event.equals("switchDetailsMetric"))
    {
      return onSwitchDetailsMetric(pageInfo);
    }
    else if (event.equals("switchRefreshOption"))
    {
      return onSwitchRefreshOption(pageInfo);
    }
    else if (event.equals("customizeDetails"))
    {
      return onCustomizeDetails(pageInfo);
    }
    else if (event.equals("updateCustomizeDetails"))
    {
      return onUpdateCustomizeDetails(pageInfo);
    }
    else if (event.equals("cancelCustomizeDetails"))
    {
      return onCancelCustomizeDetails(pageInfo);
    }
    else if (event.equals("switchChartOrderMechanism"))
    {
      return onSwitchChartOrderMechanism(pageInfo);
    }
    else if (event.equals("switchChartType"))
    {
      return onSwitchChartType(pageInfo);
    }


    return getDefaultPage(pageInfo);
  }

  /**
   * Handles a dropdown change: writes the chosen metric into the view parameter the request
   * carries, records it in the BC values, and redirects to the details page with event doLoad and
   * refreshChoice HIST_CUST.
   */
  private String onSwitchDetailsMetric(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String detailsMetric = request.getParameter("detailsMetric");

    // Hashtable rejects null values, so put throws NullPointerException when the request lacks
    // target or type; every other parameter is added only when present.
    Hashtable params = new Hashtable();
    params.put("target", request.getParameter("target"));
    params.put("type", request.getParameter("type"));
    params.put("event", "doLoad");
    params.put("refreshChoice", "HIST_CUST");

    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    String wait = request.getParameter("wait");
    // Each present parameter marks the current view, and its value is replaced by the metric just
    // chosen, both in the URL and in the breadcrumb state.
    if (wait != null)
    {
      params.put("wait", detailsMetric);
      customizationObj.setBCWait(detailsMetric);
    }

    String throughPut = request.getParameter("throughPut");
    if (throughPut != null)
    {
      params.put("throughPut", detailsMetric);
      customizationObj.setBCThroughput(detailsMetric);
    }

    String ioMetric = request.getParameter("ioMetric");
    if (ioMetric != null)
    {
      params.put("ioMetric", detailsMetric);
      customizationObj.setBCIOMetric(detailsMetric);
    }

    String pq = request.getParameter("pq");
    if (pq != null)
    {
      params.put("pq", detailsMetric);
      customizationObj.setBCPQ(detailsMetric);
    }

    String service = request.getParameter("service");
    if (service != null)
    {
      params.put("service", detailsMetric);
      customizationObj.setBCService(detailsMetric);
    }

    String viewChoice = request.getParameter("viewChoice");
    if (viewChoice != null)
    {
      params.put("viewChoice", viewChoice);
    }

    String waitClass = request.getParameter("waitClass");
    if (waitClass != null)
    {
      params.put("waitClass", waitClass);
    }

    String rateType = request.getParameter("rateType");
    if (rateType != null)
    {
      params.put("rateType", rateType);
    }
    String ioRateType = request.getParameter("ioRateType");
    if (ioRateType != null)
    {
      params.put("ioRateType", ioRateType);
    }

    // Worked case: drillDown ioFunction with ioMetric present, rateType 1 and a non-latency choice
    // puts drillDown ioType into the URL; drillDown AVGCRTIME with choice CRRATIO puts drillDown
    // CRRATIO.
    String drillDown = request.getParameter("drillDown");
    if (drillDown != null)
    {
      // For cache coherency metrics the dropdown value itself is the drill-down code, so it
      // replaces drillDown.
      if (cccDetailsDrillDown(drillDown))
      {
        params.put("drillDown", detailsMetric);
        customizationObj.setBCDrillDown(detailsMetric);
      }
      else
      {
        // ioMetric is absent outside the I/O views, so drillDown is copied unchanged, e.g. wait
        // stays wait.
        if (ioMetric == null)
        {
          params.put("drillDown", drillDown);
          customizationObj.setBCDrillDown(drillDown);
        }
        else
        {
          // A latency choice in the dropdown always returns to the latency view, whatever rateType
          // says.
          if (isMetricLatency(pageInfo, detailsMetric))
          {
            params.put("drillDown", "ioLatency");
            customizationObj.setBCDrillDown("ioLatency");
          }
          else
          {
            // rateType "0", "1" and "2" select function, type and consumer group views; any other
            // value falls back to the I/O function view. With no rateType the drill-down parameter
            // is left unset.
            if (rateType != null)
            {
              if (rateType.equals("0"))
              {
                params.put("drillDown", "ioFunction");
                customizationObj.setBCDrillDown("ioFunction");
              }
              else if (rateType.equals("1"))
              {
                params.put("drillDown", "ioType");
                customizationObj.setBCDrillDown("ioType");
              }
              else if (rateType.equals("2"))
              {
                params.put("drillDown", "ioCG");
                customizationObj.setBCDrillDown("ioCG");
              }
              else
              {
                params.put("drillDown", "ioFunction");
                customizationObj.setBCDrillDown("ioFunction");
              }
            }
            // A missing ioRateType is filled with THROUGHPUT in the URL, so
            // setRequestAttrForIOItem on the next request receives a value to compare.
            if (ioRateType == null)
            {
              params.put("ioRateType", "THROUGHPUT");
              customizationObj.setBCDrillDown("THROUGHPUT");
            }

          }

        }

      }

    }
    // Saved before the redirect so the new page and breadcrumb read the updated choice.
    RacCustomization.saveObject(pageInfo, customizationObj);

    // module, action, client, pageNum and pageKey are passed through unchanged when present.
    String module = request.getParameter("module");
    if (module != null)
    {
      params.put("module", module);
    }

    String action = request.getParameter("action");
    if (action != null)
    {
      params.put("action", action);
    }

    String client = request.getParameter("client");
    if (client != null)
    {
      params.put("client", client);
    }

    String pageNum = request.getParameter("pageNum");
    if (pageNum != null)
    {
      params.put("pageNum", pageNum);
    }

    String pageKey = request.getParameter("pageKey");
    if (pageKey != null)
    {
      params.put("pageKey", pageKey);
    }

    // startLong and endLong are forwarded separately; getTimeIntervalParams on the next request
    // uses them only if both arrive.
    String startLong = request.getParameter("startLong");
    if (startLong != null)
    {
      params.put("startLong", startLong);
    }

    String endLong = request.getParameter("endLong");
    if (endLong != null)
    {
      params.put("endLong", endLong);
    }

    String path = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext());
    String url = URLUtil.getURL(path + "/rac/racHistDetails", params);
    // Returning null after setPageForward, as every redirecting handler here does, leaves the
    // response to the forward just set.
    setPageForward(pageInfo, new PageForward(url, true));
    return null;
  }

  /**
   * Handles a change of refresh option: copies every present view parameter, converts the option
   * for the service view and redirects to one of four controllers chosen from service, viewChoice
   * and drillDown.
   */
  private String onSwitchRefreshOption(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Must always be present: the service branch calls equals on it and the other branch puts it
    // into a Hashtable, which rejects null.
    String refreshOption = request.getParameter("refreshOption");

    Hashtable params = new Hashtable();
    params.put("target", request.getParameter("target"));
    params.put("type", request.getParameter("type"));
    params.put("event", "doLoad");

    String wait = request.getParameter("wait");
    if (wait != null)
    {
      params.put("wait", wait);
    }

    String throughPut = request.getParameter("throughPut");
    if (throughPut != null)
    {
      params.put("throughPut", throughPut);
    }

    String ioMetric = request.getParameter("ioMetric");
    if (ioMetric != null)
    {
      params.put("ioMetric", ioMetric);
    }

    String pq = request.getParameter("pq");
    if (pq != null)
    {
      params.put("pq", pq);
    }

    String service = request.getParameter("service");
    if (service != null)
    {
      params.put("service", service);
    }

    String drillDown = request.getParameter("drillDown");
    if (drillDown != null)
    {
      params.put("drillDown", drillDown);
    }

    String viewChoice = request.getParameter("viewChoice");
    if (viewChoice != null)
    {
      params.put("viewChoice", viewChoice);
    }

    String waitClass = request.getParameter("waitClass");
    if (waitClass != null)
    {
      params.put("waitClass", waitClass);
    }

    String rateType = request.getParameter("rateType");
    if (rateType != null)
    {
      params.put("rateType", rateType);
    }
    String ioRateType = request.getParameter("ioRateType");
    if (ioRateType != null)
    {
      params.put("ioRateType", ioRateType);
    }

    String module = request.getParameter("module");
    if (module != null)
    {
      params.put("module", module);
    }

    String action = request.getParameter("action");
    if (action != null)
    {
      params.put("action", action);
    }

    String client = request.getParameter("client");
    if (client != null)
    {
      params.put("client", client);
    }

    String pageNum = request.getParameter("pageNum");
    if (pageNum != null)
    {
      params.put("pageNum", pageNum);
    }

    String pageKey = request.getParameter("pageKey");
    if (pageKey != null)
    {
      params.put("pageKey", pageKey);
    }

    // The service view gets a numeric refresh choice: "-1" for manual refresh ("RT_MAN"),
    // otherwise "15"; other views pass the option through unchanged.
    if (service != null)
    {
      // RT_MAN gives -1; any other option gives 15.
      if (refreshOption.equals("RT_MAN"))
        params.put("refreshChoice", "-1");
      else
        params.put("refreshChoice", "15");
    }
    else
    {
      params.put("refreshChoice", refreshOption);
    }

    // Target controller, in priority order: service details, then cluster wait when viewChoice is
    // set, then drill-downs for cache coherency metrics, else performance details.
    String controller = null;
    // Examples: service with viewChoice gives racConsumerDetails; drillDown CURRATIO alone gives
    // racDrillDowns; drillDown wait alone gives racPerfDetails.
    if (service != null)
    {
      controller = "racConsumerDetails";
    }
    else if (viewChoice != null)
    {
      controller = "racClusterWait";
    }
    else
    {
      if (cccDetailsDrillDown(drillDown))
        controller = "racDrillDowns";
      else
        controller = "racPerfDetails";
    }

    String path = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext());
    // For controller racDrillDowns the URL is the console path followed by /rac/racDrillDowns and
    // the query built from params.
    String url = URLUtil.getURL(path + "/rac/" + controller, params);

    setPageForward(pageInfo, new PageForward(url, true));
    return null;
  }

  /**
   * Opens the customize page: prepares a sorted clone of the instances table, copies the current
   * settings into the session entries that page reads, stores the return URL, sets the BC
   * customize flag and redirects.
   */
  private String onCustomizeDetails(PageInfo pageInfo)
  {
    RacHistDetailsBean bean = getBean(pageInfo);
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);

    // The customize page works on a clone of the instances table, so sorting there leaves the main
    // table's order alone.
    bean.cloneInstancesDS();
    // The branch follows the saved chart type, so the session gets only the entries that type's
    // form uses: the item count for top charts, per-row count and order for tile charts.
    String chartType = customizationObj.getChartType();
    if (chartType.equals(RacCustomization.TOP_CHART))
    {
      // Stored as a string, like the raw request values handleSort writes under the same key.
      putAttributeOnSession(pageInfo, "customizeHistNumItemsInChart",
                            Integer.toString(customizationObj.getNumItemsInChart()));
      // Column 2 descending is the ordering used for top charts; for tile charts average value
      // sorts on column 2 and max value on column 3, both descending, and name on column 5
      // ascending. Any other option falls back to column 2.
      bean.sortInstancesClone(2, false);
    }
    else
    {
      putAttributeOnSession(pageInfo, "customizeHistNumChartsPerRow",
                            Integer.toString(customizationObj.getNumChartsPerRow()));
      String orderOption = customizationObj.getOrderOption();
      putAttributeOnSession(pageInfo, "customizeHistOrderOption", orderOption);
      if (orderOption.equals(RacCustomization.ORDER_BY_AVG_VALUE))
        bean.sortInstancesClone(2, false);
      else if (orderOption.equals(RacCustomization.ORDER_BY_MAX_VALUE))
        bean.sortInstancesClone(3, false);
      else if (orderOption.equals(RacCustomization.ORDER_BY_NAME))
        bean.sortInstancesClone(5, true);
      else
        bean.sortInstancesClone(2, false);

      // The clone stays in the chosen order because sorting is switched off after the sort.
      bean.setInstancesCloneNotSortable();
    }

    // Stored so that both update and cancel can return to the details page with the same
    // parameters.
    putAttributeOnSession(pageInfo, "customizeHistReturnURL", getHistDetailsURL(pageInfo));

    // Adds the Customize crumb to the navigator path while the customize page is open.
    customizationObj.setBCCustomizeDetails(true);
    RacCustomization.saveObject(pageInfo, customizationObj);

    // getCustomizeHistDetailsURL carries the same view parameters with event
    // launchCustomizeDetails, which getDefaultPage and setRequestAttributes both test to show the
    // customize form.
    setPageForward(pageInfo, new PageForward(getCustomizeHistDetailsURL(pageInfo), true));
    return null;
  }

  /**
   * Validates and saves the customize form: a count below 1 or unparsable redisplays the form with
   * an error without calling saveObject; otherwise it stores the settings, clears the BC customize
   * flag, records the checked instances when they apply and redirects back.
   */
  private String onUpdateCustomizeDetails(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // getSession() makes sure a session exists for the session reads below.
    request.getSession();

    // Update the customization data
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);

    // The saved chart type, not a request value, decides which form fields are read.
    String chartType = customizationObj.getChartType();
    if (chartType.equals(RacCustomization.TOP_CHART))
    {
      String selectionOption = request.getParameter("topChartSelectionOption");
      // A blank or missing selection option falls back to automatic selection.
      if (selectionOption == null || selectionOption.trim().equals(""))
      {
        selectionOption = RacCustomization.SELECTION_AUTOMATIC;
      }
      customizationObj.setSelectionOption(selectionOption);
      request.setAttribute("topChartSelectionOption", selectionOption);

      // Only automatic selection reads the item count; manual selection keeps the saved count and
      // records the checked instances further down.
      if (selectionOption.equals(RacCustomization.SELECTION_AUTOMATIC))
      {
        String strNumItemsInChart = request.getParameter("topChartNumItemsInChart");
        // A missing count uses RacConstants.DEFAULT_NUM, but text that does not parse becomes 0
        // and then fails the check below.
        if (strNumItemsInChart == null)
        {
          strNumItemsInChart = String.valueOf(RacConstants.DEFAULT_NUM);
        }

        int intNumItemsInChart;
        try
        {
          // e.g. ' 7 ' trims to 7 and is kept; '0', '-3' and 'abc' all end below 1 and show the
          // error.
          intNumItemsInChart = Integer.parseInt(strNumItemsInChart.trim());

        }
        catch (Exception e)
        {
          intNumItemsInChart = 0;
        }

        // Counts below 1 re-show the customize page with an error and save nothing.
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

          // Returning the page path instead of redirecting keeps the msgBox and showWarning
          // attributes of this request for the redisplayed form.
          return "/rac/customizeHistDetails";
        }
        customizationObj.setNumItemsInChart(intNumItemsInChart);
      }
    }
    else
    {
      String strNumChartsPerRow = request.getParameter("tileChartNumChartsPerRow");
      if (strNumChartsPerRow == null)
      {
        // A missing charts-per-row value defaults to 4.
        strNumChartsPerRow = String.valueOf(4);
      }
      int intNumChartsPerRow;
      try
      {
        // e.g. '3' gives 3; 'x' gives 0 and the error below.
        intNumChartsPerRow = Integer.parseInt(strNumChartsPerRow.trim());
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
        // The message for values below 1 depends on whether SVG charts are in use.
        if (usingSVG(pageInfo))
          msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITH_SVG");
        else
          msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITHOUT_SVG");
        Hashtable errors = setMessage(request, msgType, msgTitle, msgText);

        request.setAttribute("showWarning", "true");
        request.setAttribute("msgBox", errors);

        return "/rac/customizeHistDetails";
      }
      // With SVG charts at most 4 charts fit per row, so 5 or more is rejected with the same
      // message used for values below 1.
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

        return "/rac/customizeHistDetails";
      }
      // A blank order option falls back to ORDER_BY_AVG_VALUE; this value comes from the form,
      // whereas onSwitchChartOrderMechanism only wrote it to the session.
      String orderOption = request.getParameter("tileChartOrderOption");
      if (orderOption == null || orderOption.trim().equals(""))
      {
        orderOption = RacCustomization.ORDER_BY_AVG_VALUE;
      }
      // Charts per row and order are set only after all checks pass, so a rejected value leaves
      // both unchanged.
      customizationObj.setNumChartsPerRow(intNumChartsPerRow);
      customizationObj.setOrderOption(orderOption);
    }
    // Clears the Customize crumb once the settings are accepted.
    customizationObj.setBCCustomizeDetails(false);

    // Get the selected instances and save it in the bean for the tile chart and top chart with manual selection..
    if (RacCustomization.TILE_CHART.equals(chartType) ||
        (RacCustomization.TOP_CHART.equals(chartType) &&
         !customizationObj.getSelectionOption().equals(RacCustomization.SELECTION_AUTOMATIC)))
    {
      String tableName = "instancesDSClone";
      // For each row in the table
      String lengthStr = request.getParameter(tableName + ":length");
      ArrayList selectedTargets = new ArrayList();
      RacHistDetailsBean bean = getBean(pageInfo);
      ArrayList allInstList = bean.getAllInstanceList();
      int length = 0;

      if (lengthStr != null && lengthStr.length() > 0)
      {
        // A length that is not a number throws NumberFormatException; an empty or missing length
        // gives zero rows.
        length = Integer.parseInt(lengthStr);
      }
      for (int i = 0; i < length; i++)
      {
        String strRowNum = tableName + ":selected:" + i;
        // Row i of the submitted table is taken to match index i of the bean's full instance list,
        // so the list must hold at least length entries in that order.
        String instName = (String) allInstList.get(i);
        if (request.getParameter(strRowNum) != null)
        {
          // Get id
          int startIDX = instName.indexOf("(");
          int endIDX = instName.indexOf(")");
          // e.g. node_a (inst_a) keeps inst_a; a name without an opening and a later closing
          // parenthesis is kept whole.
          if (startIDX > -1 && endIDX > -1 && endIDX > startIDX)
          {
            instName = instName.substring(startIDX + 1, endIDX);
            instName = instName.trim();
          }
          selectedTargets.add(instName);
        }
      }
      // The selection is stored on the bean and, as a Vector copy, on the customization that the
      // saveObject call below stores.
      bean.setSelInstanceList(selectedTargets);
      Vector selTgts = new Vector(selectedTargets);
      customizationObj.setSelectedItems(selTgts);
    }

    RacCustomization.saveObject(pageInfo, customizationObj);

    // Returns to the URL saved by onCustomizeDetails; the redirect target is null if that session
    // entry is absent.
    setPageForward(pageInfo,
                   new PageForward((String) getAttributeFromSession(pageInfo, "customizeHistReturnURL"), true));
    return null;

  }


  /**
   * Redirects to the stored return URL without reading the form or calling saveObject, so the
   * customization keeps its earlier settings.
   */
  private String onCancelCustomizeDetails(PageInfo pageInfo)
  {
    setPageForward(pageInfo,
                   new PageForward((String) getAttributeFromSession(pageInfo, "customizeHistReturnURL"), true));
    return null;
  }


  /**
   * Reorders the clone when the order option changes on the customize page and redisplays that
   * page; custChartOrder must be present, since equals is called on it.
   */
  private String onSwitchChartOrderMechanism(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String orderOption = request.getParameter("custChartOrder");
    RacHistDetailsBean bean = getBean(pageInfo);
    // Sorting is allowed only for this one call, then locked again so user clicks cannot reorder
    // the clone.
    bean.setInstancesCloneSortable();
    if (orderOption.equals(RacCustomization.ORDER_BY_AVG_VALUE))
      bean.sortInstancesClone(2, false);
    else if (orderOption.equals(RacCustomization.ORDER_BY_MAX_VALUE))
      bean.sortInstancesClone(3, false);
    else if (orderOption.equals(RacCustomization.ORDER_BY_NAME))
      bean.sortInstancesClone(5, true);
    else
      bean.sortInstancesClone(2, false);

    bean.setInstancesCloneNotSortable();
    // The order option goes only to the session here; the customization changes only when
    // onUpdateCustomizeDetails reads tileChartOrderOption from the form.
    putAttributeOnSession(pageInfo, "customizeHistOrderOption", orderOption);
    putAttributeOnSession(pageInfo, "customizeHistNumChartsPerRow",
                          request.getParameter("tileChartNumChartsPerRow"));

    // Stays on the customize page and keeps the charts-per-row text typed so far in the session.
    return "/rac/customizeHistDetails";
  }


  /**
   * Stores the chart type parameter as sent and saves the customization before rendering, so
   * setRequestAttributes builds the chosen kind of chart.
   */
  private String onSwitchChartType(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    customizationObj.setChartType(request.getParameter("chartType"));
    RacCustomization.saveObject(pageInfo, customizationObj);

    return getDefaultPage(pageInfo);
  }


  /**
   * True only for the seven cache coherency metric codes; null and any other value give false.
   */
  private static boolean cccDetailsDrillDown(String drillDown)
  {
    // Guards the null drillDown that onSwitchRefreshOption can pass in.
    if (drillDown == null) return false;
    // Matching is exact and case-sensitive, e.g. CURRATIO gives true while curratio or cccpage
    // give false.
    if (!drillDown.equals("AVGCRTIME") &&
        !drillDown.equals("AVGCURTIME") &&
        !drillDown.equals("CRRATIO") &&
        !drillDown.equals("CURRATIO") &&
        !drillDown.equals("TOTAL") &&
        !drillDown.equals("PHYSICAL") &&
        !drillDown.equals("LOGICAL")
        ) return false;
    return true;
  }

  /**
   * Handles column sorts on either instances table: value is the column number, state the current
   * order and source the table.
   */
  protected String handleSort(PageInfo pageInfo)
      throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession();

    String value = request.getParameter("value");
    String source = request.getParameter("source");

    if (value == null || value.equals("") ||
        source == null || source.equals(""))
    {
      return getDefaultPage(pageInfo);
    }
    else
    {
      // Integer.decode also accepts hex and octal forms; a non-numeric value throws
      // NumberFormatException.
      int column = Integer.decode(value).intValue();
      String state = request.getParameter("state");
      boolean ascending = true;
      // The state parameter holds the current order, so "ascending" flips to a descending sort,
      // and anything else sorts ascending.
      if ("ascending".equals(state))
      {
        ascending = false;
      }

      RacHistDetailsBean bean = getBean(pageInfo);

      // The main table is sorted for any chart type and the details page is shown again.
      if (source.equals("instancesDS"))
      {
        bean.sortInstances(column, ascending);

        // Keep the number of items the user sees on the page in the session
        putAttributeOnSession(pageInfo, "customizeHistNumItemsInChart",
                              request.getParameter("tileChartNumItemsInChart"));

        return getDefaultPage(pageInfo);
      }
      else if (source.equals("instancesDSClone"))
      {
        // Sort, but no reset in DB required, row count remains constant
        RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
        // The saved chart type decides whether a click on the clone's header reorders it.
        String chartType = customizationObj.getChartType();
        // The clone is re-sorted only for top charts; tile charts keep the order chosen by the
        // order option.
        if (chartType.equals(RacCustomization.TOP_CHART))
          bean.sortInstancesClone(column, ascending);

        putAttributeOnSession(pageInfo, "customizeHistNumChartsPerRow",
                              request.getParameter("tileChartNumChartsPerRow"));

        // The customize page is redisplayed with the charts-per-row text from the form kept in the
        // session, so the typed value survives the sort.
        return "/rac/customizeHistDetails";
      }
    }

    // Reached only when source names neither instancesDS nor instancesDSClone.
    return getDefaultPage(pageInfo);
  }

  /**
   * Request parameters take priority over the saved interval; both startLong and endLong must be
   * present, otherwise the saved interval is used, and if none is saved the last 24 hours up to
   * now.
   */
  public static String[] getTimeIntervalParams(PageInfo pageInfo, HttpServletRequest request)
  {
    String startLong = request.getParameter("startLong");
    String endLong = request.getParameter("endLong");
    String[] timeIntervalParams = null;
    // e.g. startLong 1699913600000 with no endLong ignores the request and uses the saved
    // interval.
    if (startLong != null && endLong != null)
    {
      timeIntervalParams = new String[2];
      timeIntervalParams[RacCustomization.START_INDEX] = startLong;
      timeIntervalParams[RacCustomization.END_INDEX] = endLong;
    }
    else
    {
      RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
      // The saved array is returned directly; callers index it with START_INDEX and END_INDEX.
      timeIntervalParams = customizationObj.getHistoricalTimeInterval();
      if (timeIntervalParams == null)
      {
        long currtime = System.currentTimeMillis();
        timeIntervalParams = new String[2];
        // A current time of 1,710,000,000,000 gives a start of 1,709,913,600,000 and an end of
        // 1,710,000,000,000.
        timeIntervalParams[RacCustomization.START_INDEX] = String.valueOf(currtime - (1000L * 60L * 60L * 24L));
        timeIntervalParams[RacCustomization.END_INDEX] = String.valueOf(currtime);
      }
    }
    return timeIntervalParams;
  }

  /**
   * Appends I/O function entries to ioMetrics, trying up to RacHistDetailsBean.TIMEOUT_RETRY_COUNT
   * times; the loop stops at the first attempt that leaves the list longer than on entry, and
   * after the last failed attempt the list may hold only what the caller put in.
   */
  private void getIOFunctions(PageInfo pageInfo, HttpServletRequest request, ArrayList ioMetrics, String metricNameSuffix)
  {
    // Size is recorded before any attempt, so entries the caller already added (the latency item)
    // do not count as success.
    int ioMetricsInputSize = ioMetrics.size();
    // Retry until some I/O functions were added
    for (int i = 1; i <= RacHistDetailsBean.TIMEOUT_RETRY_COUNT; i++)
    {
      try
      {
        // getRacDBBean is called on each attempt, so a RacDB bean that failed to build is tried
        // again too, and its RuntimeException counts as a failed attempt.
        RacPerfDetailsController.populateIOFunctionandConsGrp(request, getRacDBBean(pageInfo), 
                                                              ioMetrics, "RAC_IO_FUNCTION",
                                                              metricNameSuffix, 
                                                              "ioName");
        if (ioMetrics.size() > ioMetricsInputSize)
          break;
      }
      catch (Exception e)
      {
        // Failed attempts are logged at debug level only and never rethrown.
        if (s_log.isDebugEnabled())
          s_log.debug("~~ RacHistDetailsController.getIOFunctions() exception " + i + ": " + e);
      }
    }
  }

  /**
   * Adds four fixed localized entries in the order small reads, small writes, large reads, large
   * writes, each with value equal to its text.
   */
  private void getIOTypes(PageInfo pageInfo, HttpServletRequest request, ArrayList ioMetrics)
  {
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    HashMap item = new HashMap(2);
    String text = rb.getString("SMALL_READS");
    item.put("text", text);
    item.put("value", text);
    ioMetrics.add(item);
    item = new HashMap(2);
    text = rb.getString("SMALL_WRITES");
    item.put("text", text);
    item.put("value", text);
    ioMetrics.add(item);
    item = new HashMap(2);
    text = rb.getString("LARGE_READS");
    item.put("text", text);
    item.put("value", text);
    ioMetrics.add(item);
    item = new HashMap(2);
    text = rb.getString("LARGE_WRITES");
    item.put("text", text);
    item.put("value", text);
    ioMetrics.add(item);
  }

  /**
   * Same loop as getIOFunctions with the RAC_IO_CG category instead of RAC_IO_FUNCTION;
   * setRequestAttrForIOItem then filters the appended entries.
   */
  private void getIOConsumerGroups(PageInfo pageInfo, HttpServletRequest request, ArrayList ioMetrics,
                                   String metricNameSuffix)
  {
    // Same retry rule as getIOFunctions: success means the list grew beyond its size on entry.
    int ioMetricsInputSize = ioMetrics.size();
    // Retry until some consumer groups were added
    for (int i = 1; i <= RacHistDetailsBean.TIMEOUT_RETRY_COUNT; i++)
    {
      try
      {
        RacPerfDetailsController.populateIOFunctionandConsGrp(request, getRacDBBean(pageInfo), ioMetrics,
                                                              "RAC_IO_CG",
                                                              metricNameSuffix,
                                                              "ioName");
        if (ioMetrics.size() > ioMetricsInputSize)
          break;
      }
      catch (Exception e)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("~~ RacHistDetailsController.getIOConsumerGroups() exception " + i + ": " + e);
      }
    }
  }

  /**
   * Rebuilds the current details URL from the request, refreshing the breadcrumb info first; used
   * as the return target from the customize page.
   */
  public static String getHistDetailsURL(PageInfo pageInfo)
  {
    // initBCInfoFromRequest runs first so the BC values match the page being left;
    // onCustomizeDetails calls this before storing the return URL.
    RacCustomization.initBCInfoFromRequest(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    // target and type must be present, as Hashtable rejects null; the other view parameters are
    // copied only when present.
    Hashtable params = new Hashtable();
    params.put("target", request.getParameter("target"));
    params.put("type", request.getParameter("type"));
    params.put("event", "doLoad");
    params.put("refreshChoice", "HIST_CUST");

    // Unlike getCustomizeHistDetailsURL, this URL carries isFlashEnabled as true or false.
    boolean isFlashEnabled = DBFlashJetUIUtil.isFlashEnabledForPage(DBFlashJetConstants.DBFlashJetPageIds.perf_home);
    params.put("isFlashEnabled", String.valueOf(isFlashEnabled));

    String wait = request.getParameter("wait");
    if (wait != null)
    {
      params.put("wait", wait);
    }

    String throughPut = request.getParameter("throughPut");
    if (throughPut != null)
    {
      params.put("throughPut", throughPut);
    }

    String ioMetric = request.getParameter("ioMetric");
    if (ioMetric != null)
    {
      params.put("ioMetric", ioMetric);
    }

    String pq = request.getParameter("pq");
    if (pq != null)
    {
      params.put("pq", pq);
    }

    String service = request.getParameter("service");
    if (service != null)
    {
      params.put("service", service);
    }

    String drillDown = request.getParameter("drillDown");
    if (drillDown != null)
    {
      params.put("drillDown", drillDown);
    }

    String viewChoice = request.getParameter("viewChoice");
    if (viewChoice != null)
    {
      params.put("viewChoice", viewChoice);
    }

    String waitClass = request.getParameter("waitClass");
    if (waitClass != null)
    {
      params.put("waitClass", waitClass);
    }

    String rateType = request.getParameter("rateType");
    if (rateType != null)
    {
      params.put("rateType", rateType);
    }
    String ioRateType = request.getParameter("ioRateType");
    if (ioRateType != null)
    {
      params.put("ioRateType", ioRateType);
    }

    String module = request.getParameter("module");
    if (module != null)
    {
      params.put("module", module);
    }

    String action = request.getParameter("action");
    if (action != null)
    {
      params.put("action", action);
    }

    String client = request.getParameter("client");
    if (client != null)
    {
      params.put("client", client);
    }

    String pageNum = request.getParameter("pageNum");
    if (pageNum != null)
    {
      params.put("pageNum", pageNum);
    }

    String pageKey = request.getParameter("pageKey");
    if (pageKey != null)
    {
      params.put("pageKey", pageKey);
    }

    String path = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext());

    // e.g. target db1, type rac_database and drillDown host give the console path plus
    // /rac/racHistDetails with those values, event doLoad and refreshChoice HIST_CUST.
    return URLUtil.getURL(path + "/rac/racHistDetails", params);
  }

  /**
   * Links to the cluster wait chart with the same time window as this page.
   */
  private String getHistCCCURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable params = new Hashtable();
    params.put("target", request.getParameter("target"));
    params.put("type", request.getParameter("type"));
    params.put("event", "doLoad");
    params.put("refreshChoice", "HIST_CUST");

    // waitClass Cluster with viewChoice CHART is fixed, whatever view the current request shows.
    params.put("waitClass", "Cluster");
    params.put("viewChoice", "CHART");
    
    // The window comes from getTimeIntervalParams, so the linked chart covers the same start and
    // end as this page, e.g. 1699913600000 to 1700000000000.
    String[] timeIntervalParams = getTimeIntervalParams(pageInfo, request);
    params.put("startLong", timeIntervalParams[RacCustomization.START_INDEX]);
    params.put("endLong", timeIntervalParams[RacCustomization.END_INDEX]);

    String path = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext());

    return URLUtil.getURL(path + "/rac/racClusterWait", params);

  }

  public static void putAttributeOnSession(PageInfo pageInfo, String attr, Object obj)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // getSession() creates a session if none exists.
    HttpSession session = request.getSession();

    // Session keys combine target, type and attribute name, e.g. target "db1", type "rac_database"
    // and attr "customizeHistOrderOption" give the encoded form of
    // "db1@rac_database@customizeHistOrderOption". A missing parameter becomes the text "null"
    // inside the key.
    String key = URLUtil.encode(request.getParameter("target") + "@" +
                                request.getParameter("type") + "@" + attr);
    // Under the servlet API a null obj removes the entry, which happens when handleSort stores a
    // form value the request lacks.
    session.setAttribute(key, obj);
  }

  /**
   * Uses the same key scheme as putAttributeOnSession, so a read from a request with a different
   * target or type finds nothing.
   */
  public static Object getAttributeFromSession(PageInfo pageInfo, String attr)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    HttpSession session = request.getSession();

    String key = URLUtil.encode(request.getParameter("target") + "@" +
                                request.getParameter("type") + "@" + attr);
    return session.getAttribute(key);
  }

  /**
   * Same key scheme; removing a key that is not present leaves the session unchanged.
   */
  public static void removeAttributeFromSession(PageInfo pageInfo, String attr)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    String key = URLUtil.encode(request.getParameter("target") + "@" +
                                request.getParameter("type") + "@" + attr);
    session.removeAttribute(key);
  }

  /**
   * Builds the customize page URL from event launchCustomizeDetails, refreshChoice HIST_CUST and
   * every present view parameter; unlike getHistDetailsURL it neither refreshes the BC values nor
   * adds isFlashEnabled.
   */
  public static String getCustomizeHistDetailsURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable params = new Hashtable();
    params.put("target", request.getParameter("target"));
    params.put("type", request.getParameter("type"));
    params.put("event", "launchCustomizeDetails");
    params.put("refreshChoice", "HIST_CUST");

    String wait = request.getParameter("wait");
    if (wait != null)
    {
      params.put("wait", wait);
    }

    String throughPut = request.getParameter("throughPut");
    if (throughPut != null)
    {
      params.put("throughPut", throughPut);
    }

    String ioMetric = request.getParameter("ioMetric");
    if (ioMetric != null)
    {
      params.put("ioMetric", ioMetric);
    }

    String pq = request.getParameter("pq");
    if (pq != null)
    {
      params.put("pq", pq);
    }

    String service = request.getParameter("service");
    if (service != null)
    {
      params.put("service", service);
    }


    String drillDown = request.getParameter("drillDown");
    if (drillDown != null)
    {
      params.put("drillDown", drillDown);
    }
    String viewChoice = request.getParameter("viewChoice");
    if (viewChoice != null)
    {
      params.put("viewChoice", viewChoice);
    }

    String waitClass = request.getParameter("waitClass");
    if (waitClass != null)
    {
      params.put("waitClass", waitClass);
    }

    String rateType = request.getParameter("rateType");
    if (rateType != null)
    {
      params.put("rateType", rateType);
    }
    String ioRateType = request.getParameter("ioRateType");
    if (ioRateType != null)
    {
      params.put("ioRateType", ioRateType);
    }

    String module = request.getParameter("module");
    if (module != null)
    {
      params.put("module", module);
    }

    String action = request.getParameter("action");
    if (action != null)
    {
      params.put("action", action);
    }

    String client = request.getParameter("client");
    if (client != null)
    {
      params.put("client", client);
    }

    String pageNum = request.getParameter("pageNum");
    if (pageNum != null)
    {
      params.put("pageNum", pageNum);
    }

    String pageKey = request.getParameter("pageKey");
    if (pageKey != null)
    {
      params.put("pageKey", pageKey);
    }


    String path = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext());

    return URLUtil.getURL(path + "/rac/racHistDetails", params);
  }

}
