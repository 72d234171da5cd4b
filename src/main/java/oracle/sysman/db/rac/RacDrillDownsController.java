/*
 * Serves the RAC drill-down pages: cache coherency metric details, segment statistics, cache
 * transfer and the chart customization page. Each request reads the drillDown parameter:
 * getDefaultPage chooses the page, getDrillDownsBean and getBean fetch or build a RacHealth bean
 * cached under the key from getCacheName, and setRequestAttributes loads that bean's data into
 * request and session attributes for the view. onEvent dispatches user actions, and most handlers
 * update the bean and then forward to a URL rebuilt for this controller. Chart choices live in a
 * RacCustomization object that is loaded and saved around each change. The customize page and the
 * tile charts share the bean's working and original instance tables.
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

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacGenericChart;
import oracle.sysman.db.rac.util.RacLinesSVGChart;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.TileChartLayout;
import oracle.sysman.db.rac.util.TileChartLayoutItem;
import oracle.sysman.db.rsc.impexp.LoadMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.rt.DbFilter;
import oracle.sysman.emo.perf.metric.rt.DbFilterItem;
import oracle.sysman.emo.rac.RacBaseDataSource;
import oracle.sysman.emo.rac.RacDB;
import oracle.sysman.emo.rac.RacTileChartInstsDS;
import oracle.sysman.emo.rac.RacTopChartInstsDS;
import oracle.sysman.emo.rac.RacTopNInstsDS;
import oracle.sysman.emo.rac.perform.RacHealth;

import org.apache.log4j.Category;

/**
 * All per-user state is held in the cached RacHealth bean, the RacCustomization object and session
 * attributes. Each method fetches these again from pageInfo and keeps nothing in instance fields;
 * the only field is the static logger.
 */
public class RacDrillDownsController extends RacBaseController
{
  /**
   * Maps drillDown to a page path. A missing parameter becomes "" and falls through to the generic
   * drill-down page. For example, drillDown=CRRATIO gives /rac/perform/cccDetails,
   * drillDown=customizeDetails gives /rac/customizeDetails, and drillDown=segStats or none gives
   * /rac/perform/drillDown.
   */
  public String getDefaultPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String drillDown = request.getParameter("drillDown");
    if(drillDown == null)
      drillDown = "";
    String newPage;
    // The seven cache coherency metric codes are tested again in setRequestAttributes, once to
    // build the detail charts and once to leave the event parameter out of the refresh URL. A code
    // added here must be added in all three places.
    if(drillDown.equals("AVGCRTIME") || drillDown.equals("AVGCURTIME") || drillDown.equals("CRRATIO") || drillDown.equals("CURRATIO") || drillDown.equals("TOTAL") || drillDown.equals("PHYSICAL") || drillDown.equals("LOGICAL"))

      newPage = "/rac/perform/cccDetails";
    else
    if(drillDown.equals("customizeDetails"))
      newPage = "/rac/customizeDetails";
    else
      newPage = "/rac/perform/drillDown";
    return newPage;
  }

  /**
   * getBean builds the bean reflectively with Class.newInstance, so whatever class is returned
   * here needs an accessible no-argument constructor.
   */
  public Class getBeanClass(PageInfo pageInfo)
  {
    return oracle.sysman.emo.rac.perform.RacHealth.class;
  }

  /**
   * This name is the request attribute under which the bean is exposed to the page, and it is the
   * first segment of every cache key built by getCacheName.
   */
  public String getDefaultBeanName(PageInfo pageInfo)
  {
    return "racHealthBean";
  }

  /**
   * Prepares every attribute the chosen page reads. The base class runs first, then the bean is
   * fetched and given a live connection, and then one of three paths runs: customize-page setup
   * with an early return, metric-detail charts, or the table drill-downs. It ends by building
   * refreshDest. The drillDown parameter wins over the value stored on the bean.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session;
    RacHealth drillDownsBean;
    int sortIndex;
    // The session is created if absent because the SVG and tile branches store the bean and chart
    // objects in it for later requests.
    session = request.getSession(true);
    Help.setHelpTopic(request, "rac_cs_cluster_cache_coherency_instances_page");
    request.setAttribute("needRefresh", "true");
    String drillDown = request.getParameter("drillDown");
    drillDownsBean = getDrillDownsBean(pageInfo);
    // The connection is attached on every request, before any data source on the bean is used
    // further down.
    drillDownsBean.setTargetDBConnection(getEMConnection(pageInfo));
    if(drillDown == null)
      drillDown = drillDownsBean.getDrillDown();
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    String chartType = customizationObj.getChartType();
    request.setAttribute("chartType", chartType);
    // The customize page returns before the refresh URL is built, so it gets no refreshDest
    // attribute, and it keeps the cache coherency help topic set above.
    if(drillDown.equals("customizeDetails"))
    {
      if(chartType.equals(RacCustomization.TOP_CHART))
        setRequestAttrCustomizeTopChart(pageInfo);
      else
        setRequestAttrCustomizeTileChart(pageInfo);
      return;
    }
    // Each of these drill-downs replaces the default help topic. Any drill-down not listed keeps
    // the cache coherency topic.
    if(drillDown.equals("segStats"))
      Help.setHelpTopic(request, "rac_cs_segment_statistics_page");
    else
    if(drillDown.equals("cacheTransfer"))
    {
      Help.setHelpTopic(request, "rac_cs_cluster_cache_transfer_page");
      // Builds the interconnect link for the cache-transfer view. It points at page 4 of the
      // cluster sitemap, filtered to this database's DBName property and anchored at #dbintr. The
      // cluster name is read from the target's ClusterName property.
      java.util.HashMap propMap = new HashMap();
      String clusterName = RacTargetUtil.getPropValue(pageInfo, drillDownsBean.getTargetName(), drillDownsBean.getTargetType(), "ClusterName");
      propMap.put("target", clusterName);
      propMap.put("type", "cluster");
      propMap.put("event", "doLoad");
      propMap.put("pageNum", "4");
      String dbName = RacDatabaseUtil.getDynPropValue(pageInfo, drillDownsBean.getTargetName(), drillDownsBean.getTargetType(), "DBName");
      propMap.put("filterDB", dbName);
      request.setAttribute("interconnDest", URLUtil.getURL(request.getContextPath() + "/console/rac/cluster/racClusterSitemap", propMap) + "#dbintr");
    } else
    if(drillDown.equals("totalTransfer"))
      Help.setHelpTopic(request, "rac_cs_total_tranfer_instance_page");
    else
    if(drillDown.equals("curBlkRequest"))
      Help.setHelpTopic(request, "rac_cs_block_access_latency_instance_page");
    else
    if(drillDown.equals("CRBlkRequest"))
      Help.setHelpTopic(request, "rac_cs_block_tranfer_rate_instance_page");
    String viewChoice = request.getParameter("viewChoice");
    if(viewChoice == null)
      viewChoice = "CHART";
    String event = request.getParameter("event");
    // On any request that is not a sort, the exclude-system and topBy settings are taken again
    // from the request and the segment statistics are re-sorted on the topBy index. A sort event
    // skips this, so the user's column sort is kept.
    if(event == null || !event.equals("sort"))
    {
      setInitialState(pageInfo, drillDownsBean);
      sortIndex = drillDownsBean.getSortBy(drillDownsBean.getTopBy());
      if(drillDown.equals("segStats"))
      {
        drillDownsBean.getSegStatsByInstDS().setSortBy(sortIndex);
        drillDownsBean.getSegStatsByInstDS().sort(sortIndex, false);
      }
    }
    if(drillDownsBean.getExcludeSys())
      request.setAttribute("excludeSys", "true");
    else
      request.setAttribute("excludeSys", "false");
    // The full current URL, query string included, is handed to the segment statistics data source
    // so it can send the user back to this exact view.
    String cancelUrl = request.getRequestURL().toString() + "?" + request.getQueryString();
    drillDownsBean.getSegStatsByInstDS().setCancelURL(cancelUrl);
    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    String filter;
    try
    {
      request.setAttribute(getDefaultBeanName(pageInfo), drillDownsBean);
      request.setAttribute("drillDown", drillDown);
      // The two filters are stored on the bean only when the parameter is present, so a request
      // without them keeps the filter from an earlier request.
      filter = request.getParameter("instanceFilter");
      if(filter != null)
        drillDownsBean.setInstanceFilter(filter);
      String localFilter = request.getParameter("localInstance");
      if(localFilter != null)
        drillDownsBean.setLocalInstanceFilter(localFilter);
      if(drillDown.equals("AVGCRTIME") || drillDown.equals("AVGCURTIME") || drillDown.equals("CRRATIO") || drillDown.equals("CURRATIO") || drillDown.equals("TOTAL") || drillDown.equals("PHYSICAL") || drillDown.equals("LOGICAL"))
      {
        request.setAttribute("detailsTitle", getDrilldownString(drillDown, request));
        // Builds the metric dropdown as a list of two-entry maps. Each map holds a localized
        // "text" label and a "value" code that is sent back as detailsMetric;
        // onSwitchDetailsMetric then turns that code into the next drillDown.
        java.util.ArrayList cccMetrics = new ArrayList();
        java.util.HashMap item = new HashMap(2);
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
        request.setAttribute("detailsMetricsLabel", racrb.getString("METRIC"));
        request.setAttribute("renderDetailsMetricsDropdown", Boolean.TRUE);
        setRefreshRequest(pageInfo);
        oracle.sysman.db.rac.util.RacChartDataSource ds;
        String flexKey;
        String chartName, flexKey1, chartName1, lineGraphChartKeys, introText, choice;
        java.util.Hashtable params;
        EMConnection conn = getEMConnection(request);
        // The connection version decides how the time metrics get their legend; see the mapping
        // below.
        boolean is10g = conn.isVersionEqualOrHigher("10.1");
        String drillDownLegend;
        // Below 10.1 the time metrics are shown with the legend of their matching ratio metric
        // (AVGCRTIME to CRRATIO, AVGCURTIME to CURRATIO).
        if(!is10g)
        {
          if(drillDown.equals("AVGCRTIME"))
            drillDownLegend = "CRRATIO";
          else
          if(drillDown.equals("AVGCURTIME"))
            drillDownLegend = "CURRATIO";
          else
            drillDownLegend = drillDown;
        } else
        {
          drillDownLegend = drillDown;
        }
        // A fresh chart data source is built on each request for the bean's target, and the client
        // locale is set before any data is fetched.
        ds = new RacChartDataSource(drillDownsBean.getTargetName(), drillDownsBean.getTargetType(), pageInfo);
        ds.setLocale(NLSUtil.getClientLocale(request));
        EmChartImageMapDataSource emChartImageMapDS = null;
        String instNumParam = request.getParameter("instNum");
        // instNum starts at DEFAULT_NUM and keeps it when the parameter is missing or does not
        // parse, for example instNum=abc. For the tile chart this parsed value is what the data
        // source receives, because the top-chart override below does not apply.
        int instNum = oracle.sysman.db.rac.RacConstants.DEFAULT_NUM;
        if(instNumParam != null)
          try
          {
            instNum = Integer.valueOf(instNumParam).intValue();
          }
          catch(Exception exc)
          {
            instNum = oracle.sysman.db.rac.RacConstants.DEFAULT_NUM;
          }
        // Automatic selection charts the configured top N instances; manual selection sets 0 and
        // relies on the selected-instance list set just below.
        if(chartType.equals(RacCustomization.TOP_CHART))
        {
          if(customizationObj.getSelectionOption().equals(RacCustomization.SELECTION_AUTOMATIC))
            instNum = customizationObj.getNumItemsInChart();
          else
            instNum = 0;
        }
        ds.setInstNum(instNum);

        if(chartType.equals(RacCustomization.TOP_CHART))
        {
          // Selected instances are checked first, and then the bean's selection is copied into a
          // new list, so the data source holds its own list and not the bean's.
          RacPerfDetailsController.checkForSelectedItems(pageInfo, drillDownsBean, ds);
          if(drillDownsBean.getSelInsts() != null)
            ds.setSelInsts(new ArrayList(drillDownsBean.getSelInsts()));
          // Without SVG, image chart data sources go straight into request attributes.
          if(!usingSVG(pageInfo))
          {
            request.setAttribute("coherencyDetailChart", ds.getCoherencyDetailDataSource(drillDown));
            request.setAttribute("instImageMap", ds.getCoherencyInstImgMapDataSource(pageInfo.getServletContext(), request, drillDownLegend));
            // The y-axis unit comes from the first of the categories "3", "5" and "4" under which
            // mapCCCName returns a name for this metric. If none matches, detailsYAxisLabel is not
            // set. The same order is used in getTileChartUINode.
            if(ds.mapCCCName("3", drillDown) != null)
              request.setAttribute("detailsYAxisLabel", racrb.getString("PERC_UNIT"));
            else
            if(ds.mapCCCName("5", drillDown) != null)
              request.setAttribute("detailsYAxisLabel", racrb.getString("MS_UNIT"));
            else
            if(ds.mapCCCName("4", drillDown) != null)
              request.setAttribute("detailsYAxisLabel", racrb.getString("BLOCKS_UNIT"));
            request.setAttribute("coherencyDetailChartMinMaxAvg", ds.getCoherencyDetailMinMaxAvgDataSource());
            request.setAttribute("topChartHdr", racrb.getString("TOP_CHART_HDR"));
            request.setAttribute("topChartTip", racrb.getString("CCCMETRIC_WITHOUT_SVG"));
            request.setAttribute("detailsSummaryChartTitle", getChartTitleKey("cccDetailsSummaryChart"));
            request.setAttribute("detailsMinMaxAvgChartTitle", getChartTitleKey("cccDetailsMinMaxAvgChart"));
          } else
          {
            // In SVG mode the bean is put in the session under "clusterWaitBean@@" plus the target
            // name, and each chart object is stored under its own key. For target db1 and
            // drillDown CRRATIO, flexKey is "clusterWaitBean@@db1" and the main chart is named
            // "coherencyDetailChart@CRRATIO".
            flexKey = "clusterWaitBean@@" + drillDownsBean.getTargetName();
            session.setAttribute(flexKey, drillDownsBean);
            request.setAttribute("flexKey", flexKey);
            RacLinesSVGChart lineCCC = ds.getCoherencyDetailSVGChart(pageInfo.getServletContext(), request, drillDown, drillDownsBean);
            lineCCC.setDrillDown(drillDown, drillDownLegend);
            chartName = "coherencyDetailChart@" + drillDown;
            lineCCC.setChartName(chartName);
            lineCCC.setChartHeader(racrb.getString("TOP_CHART_HDR"));
            session.setAttribute(lineCCC.getKey(), lineCCC);
            RacLinesSVGChart lineCCCMMA = ds.getCoherencyDetailMinMaxAvgSVGChart();
            lineCCCMMA.setDrillDown(drillDown, drillDownLegend);
            chartName1 = "coherenceDetailSVGChartMinMaxAvg@" + drillDown;
            lineCCCMMA.setChartName(chartName1);
            lineCCCMMA.setChartHeader(racrb.getString("MIN_MAX_AVG_HDR"));
            session.setAttribute(lineCCCMMA.getKey(), lineCCCMMA);
            // The two chart keys are joined with a comma. The same list goes into
            // lineGraphChartKeys and into the flexCoheDrillDownKeys query fragment, along with
            // refreshChoice and topBy.
            lineGraphChartKeys = lineCCC.getKey() + "," + lineCCCMMA.getKey();
            request.setAttribute("lineGraphChartKeys", lineGraphChartKeys);
            request.setAttribute("flexCoheDrillDownKeys", "&lineGraphChartKeys=" + lineGraphChartKeys + "&refreshChoice=" + request.getParameter("refreshChoice") + "&topBy=" + drillDown);
            request.setAttribute("topChartHdr", racrb.getString("TOP_CHART_HDR"));
            request.setAttribute("topChartTip", racrb.getString("CCCMETRIC_WITH_SVG"));
          }
          request.setAttribute("minMaxAvgHdr", racrb.getString("MIN_MAX_AVG_HDR"));
          request.setAttribute("minMaxAvgTip", racrb.getString("MIN_MAX_AVG_CCCMETRIC_TIP"));
          emChartImageMapDS = ds.getCoherencyInstImgMapDataSource(pageInfo.getServletContext(), request, drillDownLegend);
          // The data source, with its top-N and selected instance lists, is saved on the
          // customization object. setRequestAttrCustomizeTopChart later reads both lists from it
          // to build the customize table.
          customizationObj.setRacChartDS(ds);
          RacCustomization.saveObject(pageInfo, customizationObj);
        } else
        {
          // The tile chart uses the same session key for the bean. getTileChartUINode saves the
          // data source on the customization object itself.
          flexKey1 = "clusterWaitBean@@" + drillDownsBean.getTargetName();
          session.setAttribute(flexKey1, drillDownsBean);
          request.setAttribute("flexKey", flexKey1);
          request.setAttribute("tileChartUINode", getTileChartUINode(pageInfo, ds));
          request.setAttribute("flexCoheDrillDownKeys", "&refreshChoice=" + request.getParameter("refreshChoice") + "&noOfChartsPerRow=" + customizationObj.getNumChartsPerRow() + "&topBy=" + drillDown);
        }
        // A sort event keeps the previously computed top-N list so that the user's sort order is
        // not overwritten by a fresh query.
        event = request.getParameter("event");
        if(event == null || !event.equals("sort"))
          drillDownsBean.m_topNInstsList = ds.getTopInstsList();
        // Maps each row's instance name, in column 0 of the top-N table, to its drill link from
        // getRACInstanceDestinationURL. The table then renders names as links.
        if(drillDownsBean.m_topNInstsList != null)
        {
          java.util.HashMap nameMap = new HashMap();
          RacTopNInstsDS instsDS = drillDownsBean.getRacTopNInstsDS();
          for(int i = 0; i < instsDS.getRowCount(); i++)
          {
            String name = (String)instsDS.getDataAt(i, 0);
            String dest = getRACInstanceDestinationURL(pageInfo, drillDownsBean.getTargetName(), name);
            nameMap.put(name, dest);
          }

          drillDownsBean.getRacTopNInstsDS().setNameMap(nameMap);
          // The intro text is filled in with instNum. Under manual top-chart selection this is 0,
          // and for the tile chart it is the request value or DEFAULT_NUM.
          introText = MessageFormat.format(racrb.getString("SCALABILITY_INTRO_TEXT"), new Object[] {
            new Integer(instNum)
          });
          request.setAttribute("introText", introText);

          if(chartType.equals(RacCustomization.TOP_CHART))
          {
            if(customizationObj.getSelectionOption().equals(RacCustomization.SELECTION_AUTOMATIC))
              setDefaultTopChart(drillDownsBean, instNum);
            // The default descending sort on column 2 applies only until the user sorts the table
            // once; handleSort sets the flag that stops it.
            if(!drillDownsBean.getSortedPref())
              instsDS.sort(2, false);
          }
        }
        // This URL returns to the current metric view with the same refreshChoice and instNum.
        // onUpdateCustomizeDetails and the cancelCustomizeDetails event both forward to it, so it
        // must be set before the customize page is opened.
        params = new Hashtable();
        params.put("target", drillDownsBean.getTargetName());
        params.put("type", drillDownsBean.getTargetType());
        params.put("drillDown", drillDown);
        choice = request.getParameter("refreshChoice");
        if(choice != null)
          params.put("refreshChoice", choice);
        if(ds != null)
          params.put("instNum", String.valueOf(instNum));
        drillDownsBean.setCustomizeCancelUrl(URLUtil.getURL(getControllerPath(pageInfo), params));
      } else
      {
        // The table drill-downs refresh every 15 and take their latest-data time from the bean's
        // last update time.
        request.setAttribute("drillDownTitle", getDrilldownString(drillDown, request));
        setRefreshRequest(request, "15", false);
        TimeUtil.setLatestFromTarget(request, drillDownsBean.getLastUpdatedTime(), getDestUrl(pageInfo));
        request.setAttribute("isChart", "false");
      }
    }
    catch(Exception e)
    {
      // Failures while setting attributes are only logged, so the page still renders and gets a
      // refresh URL built below.
      s_log.info("RacDrillDownsController:Can't set request attributes" + e.getMessage());
    }
    // Builds refreshDest from the controller path and only those parameters present on the
    // request. The query starts with "?&". For target=db1, type=rac_database and
    // drillDown=segStats the result begins
    // "…/rac/racDrillDowns?&target=db1&type=rac_database&event=reload&drillDown=segStats".
    StringBuffer homeRefreshUrl = new StringBuffer();
    homeRefreshUrl.append(getControllerPath(pageInfo));
    homeRefreshUrl.append("?");
    if(request.getParameter("target") != null)
    {
      homeRefreshUrl.append("&target=");
      homeRefreshUrl.append(URLUtil.encode(request.getParameter("target")));
    }
    if(request.getParameter("type") != null)
    {
      homeRefreshUrl.append("&type=");
      homeRefreshUrl.append(URLUtil.encode(request.getParameter("type")));
    }
    // drillDown is never null at this point because it is dereferenced here; the later null checks
    // therefore always pass.
    if(drillDown.equals("segStats"))
    {
      homeRefreshUrl.append("&event=");
      homeRefreshUrl.append(URLUtil.encode("reload"));
    } else
    if(drillDown != null && !drillDown.equals("AVGCRTIME") && !drillDown.equals("AVGCURTIME") && !drillDown.equals("CRRATIO") && !drillDown.equals("CURRATIO") && !drillDown.equals("TOTAL") && !drillDown.equals("PHYSICAL") && !drillDown.equals("LOGICAL"))
    {
      homeRefreshUrl.append("&event=");
      homeRefreshUrl.append(URLUtil.encode("doLoad"));
    }
    if(drillDown != null)
    {
      homeRefreshUrl.append("&drillDown=");
      homeRefreshUrl.append(URLUtil.encode(drillDown));
    }
    // viewChoice comes from the bean, not from the request; getBean sets it on each call,
    // defaulting to CHART.
    if(drillDownsBean.getViewChoice() != null)
    {
      homeRefreshUrl.append("&viewChoice=");
      homeRefreshUrl.append(URLUtil.encode(drillDownsBean.getViewChoice()));
    }
    if(request.getParameter("refreshChoice") != null)
    {
      homeRefreshUrl.append("&refreshChoice=");
      homeRefreshUrl.append(URLUtil.encode(request.getParameter("refreshChoice").toString()));
    }
    if(request.getParameter("excludeSys") != null)
    {
      homeRefreshUrl.append("&excludeSys=");
      homeRefreshUrl.append(URLUtil.encode(request.getParameter("excludeSys").toString()));
    }
    if(request.getParameter("transferType") != null)
    {
      homeRefreshUrl.append("&transferType=");
      homeRefreshUrl.append(URLUtil.encode(request.getParameter("transferType")));
    }
    if(request.getParameter("localInstance") != null)
    {
      homeRefreshUrl.append("&localInstance=");
      homeRefreshUrl.append(URLUtil.encode(request.getParameter("localInstance")));
    }
    if(request.getParameter("topBy") != null)
    {
      homeRefreshUrl.append("&topBy=");
      homeRefreshUrl.append(URLUtil.encode(request.getParameter("topBy")));
    }
    if(request.getParameter("instanceFilter") != null)
    {
      homeRefreshUrl.append("&instanceFilter=");
      homeRefreshUrl.append(URLUtil.encode(request.getParameter("instanceFilter")));
    }
    request.setAttribute("refreshDest", homeRefreshUrl.toString());
  }

  /**
   * Dispatches user events. newPage first gets the default page for the current drillDown.
   * Handlers that forward return early, with null, the default page or the onReload result, and
   * any unknown event is passed to the base controller.
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    java.util.HashMap props;
    String forwardURL;
    HttpServletRequest request = pageInfo.getServletRequest();
    RacHealth drillDownsBean = getDrillDownsBean(pageInfo);
    String newPage = getDefaultPage(pageInfo);
    String destUrl;
    if(event.equals("cancel"))
      newPage = onCancel(pageInfo);
    else
    if(event.equals("filterInstance"))
    {
      // The posted filter decides between two outcomes. Any value other than ALL, including a
      // missing one, is stored on the bean, and the request is forwarded to the same view with the
      // filter parameters copied from the request.
      String filter = request.getParameter("instanceFilter");
      // Choosing ALL leaves this page and goes to the cluster-wide segment statistics page,
      // without changing the instance filter stored in the bean.
      if(filter != null && filter.equals("ALL"))
      {
        props = new HashMap();
        props.put("target", drillDownsBean.getTargetName());
        props.put("type", drillDownsBean.getTargetType());
        props.put("event", "doLoad");
        if(!drillDownsBean.getExcludeSys())
          props.put("excludeSys", "false");
        props.put("topBy", drillDownsBean.getTopBy());
        String refreshChoice = request.getParameter("refreshChoice");
        if(refreshChoice != null)
          props.put("refreshChoice", refreshChoice);
        forwardURL = URLUtil.getURL(request.getContextPath() + "/console/rac/racSegStats", props);
        setPageForward(pageInfo, new PageForward(forwardURL, true));
        return null;
      }
      drillDownsBean.setInstanceFilter(filter);
      String url = getDestUrl(pageInfo);
      if(url != null)
        setPageForward(pageInfo, new PageForward(url, true));
      return getDefaultPage(pageInfo);
    } else
    if(event.equals("topBy"))
    {
      // The posted topBy name is turned into a sort index and then back into a name, so the bean
      // stores the name that getSortBy gives for that index. The segment statistics are re-sorted,
      // and the request is forwarded to the segStats view of this controller with the instance
      // filter and exclude-system setting carried over.
      String topBy = request.getParameter("topBy");
      int sortIndex = drillDownsBean.getSortBy(topBy);
      drillDownsBean.setTopBy(drillDownsBean.getSortBy(sortIndex));
      // Uses the same index-minus-3 offset as setInitialState, but with 25 in both size arguments
      // where the initial state passes 0 for the last one.
      DbFilter dbFilter = new DbFilter(sortIndex - 3, 25, 25);
      dbFilter.addFilterItem(new DbFilterItem("excludeSys", 0, Boolean.valueOf(drillDownsBean.getExcludeSys())));
      drillDownsBean.setDbFilter(dbFilter);
      drillDownsBean.getSegStatsByInstDS().setSortBy(sortIndex);
      drillDownsBean.getSegStatsByInstDS().sort(sortIndex, false);
      props = new HashMap();
      props.put("target", drillDownsBean.getTargetName());
      props.put("type", drillDownsBean.getTargetType());
      props.put("event", "doLoad");
      props.put("instanceFilter", drillDownsBean.getInstanceFilter());
      props.put("drillDown", "segStats");
      if(!drillDownsBean.getExcludeSys())
        props.put("excludeSys", "false");
      props.put("topBy", drillDownsBean.getTopBy());
      String refreshChoice = request.getParameter("refreshChoice");
      if(refreshChoice != null)
        props.put("refreshChoice", refreshChoice);
      // This URL is built from the context path plus "/console/rac/racDrillDowns" rather than from
      // getControllerPath, and onReload then re-initialises the segment statistics before the
      // forward.
      forwardURL = URLUtil.getURL(request.getContextPath() + "/console/rac/racDrillDowns", props);
      setPageForward(pageInfo, new PageForward(forwardURL, true));
      return onReload(pageInfo);
    } else
    if(event.equals("filterLocalInstance"))
    {
      // Paging goes back to the first row before the new local-instance filter is applied, so the
      // filtered list opens at its start.
      drillDownsBean.getCacheTransferByInstDS().setIndexOfFirstVisibleRow(0);
      drillDownsBean.setLocalInstanceFilter(request.getParameter("localInstance"));
      newPage = getDefaultPage(pageInfo);
    } else
    if(event.equals("excludeSys"))
    {
      // The current setting is read before resetBean runs. Its opposite is put in the request
      // attribute, which setInitialState prefers over the parameter, and it is added to the
      // forward URL through ParamUtil.appendParams.
      boolean excludeSys = drillDownsBean.getExcludeSys();
      resetBean(pageInfo);
      if(excludeSys)
        request.setAttribute("excludeSys", "false");
      else
        request.setAttribute("excludeSys", "true");
      destUrl = getDestUrl(pageInfo);
      destUrl = ParamUtil.appendParams(destUrl, "excludeSys", request);
      if(destUrl != null)
        setPageForward(pageInfo, new PageForward(destUrl, true));
      return getDefaultPage(pageInfo);
    } else
    if(event.equals("customizeDetails"))
      newPage = onCustomizeCharts(pageInfo);
    else
    if(event.equals("updateCustomizeDetails"))
      newPage = onUpdateCustomizeDetails(pageInfo);
    else
    if(event.equals("cancelCustomizeDetails"))
    {
      // Drops the order option kept in the session for the customize form, so the next visit reads
      // it from the saved customization. Then it forwards to the cancel URL that
      // setRequestAttributes stored on the bean.
      HttpSession session = request.getSession();
      session.removeAttribute("sessioncustChartOrder");
      setPageForward(pageInfo, new PageForward(getDrillDownsBean(pageInfo).getCustomizeCancelUrl(), true));
      newPage = null;
    } else
    if(event.equals("switchDetailsMetric"))
      newPage = onSwitchDetailsMetric(pageInfo);
    else
    if(event.equals("switchChartType"))
      onSwitchChartType(pageInfo);
    else
    if(event.equals("customizeTileChartMoveUp") || event.equals("customizeTileChartMoveDown"))
    {
      // The value parameter names the instance to move. An empty or missing value leaves the
      // tables untouched.
      String target = request.getParameter("value");
      if(target != null && !target.equals(""))
      {
        RacDB racDB = getDrillDownsBean(pageInfo);
        RacTileChartInstsDS racTileChartInstsDS = racDB.getRacTileChartInstsDSWork();
        // Reorders the working table and then copies it to the original at once, so the new order
        // persists across re-renders.
        racTileChartInstsDS.reorder(target, event);
        racDB.copyRacTileChartInstsDSWorkToOrig();
      }
    } else
    if(event.equals("switchChartOrderMechanism"))
      onSwitchChartOrderMechanism(pageInfo);
    else
    {
      newPage = super.onEvent(event, pageInfo);
    }
    return newPage;
  }

  /**
   * Applies request properties to the bean and its segment statistics data source, then calls
   * init(true, "segStats"). Any exception is logged with its stack trace, and the default page is
   * returned either way.
   */
  protected String onReload(PageInfo pageInfo)
  {
    try
    {
      RacHealth object = getDrillDownsBean(pageInfo);
      setBeanProperties(pageInfo, object);
      setBeanProperties(pageInfo, object.getSegStatsByInstDS());
      object.init(true, "segStats");
    }
    catch(Exception ex)
    {
      RacTargetUtil.logStackTrace(s_log, "ERROR in RacDrillDownsController.onReload(): " + ex.toString(), ex);
    }
    return getDefaultPage(pageInfo);
  }

  /**
   * Returns the localized title for a drill-down, or "" for null. Codes not listed get a name from
   * RacTargetUtil.getNLSCCC plus a by-instance suffix; PHYSICAL and TOTAL use the
   * versus-logical-reads suffix instead. Both the page header and the breadcrumb use this.
   */
  public static String getDrilldownString(String drillDown, HttpServletRequest request)
  {
    String title = "";
    if(drillDown == null)
      return title;
    ResourceBundle rb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    if(drillDown.equals("totalTransfer"))
      title = rb.getString("TOTAL_TRANSFER_BY_INST");
    else
    if(drillDown.equals("libraryCache"))
      title = rb.getString("LIBRARY_CACHE_LOCK_BY_INST");
    else
    if(drillDown.equals("rowCache"))
      title = rb.getString("ROW_CACHE_LOCK_BY_INST");
    else
    if(drillDown.equals("cacheConvert"))
      title = rb.getString("GLOBAL_CACHE_CONVERT_BY_INST");
    else
    if(drillDown.equals("curBlkRequest"))
      title = rb.getString("TIME_HEADER") + rb.getString("BYINST");
    else
    if(drillDown.equals("CRBlkRequest"))
      title = rb.getString("TRANSFER_HEADER") + rb.getString("BYINST");
    else
    if(drillDown.equals("segStats"))
      title = rb.getString("SEG_STATS_BY_INST");
    else
    if(drillDown.equals("customizeDetails"))
      title = rb.getString("CUSTOMIZE_BUTTON");
    else
    if(drillDown.equals("cacheTransfer"))
    {
      String transferType = request.getParameter("transferType");
      if(transferType == null)
        transferType = "AVGCURTIME";
      title = rb.getString("CUR_CACHE_TRANSFER_BY_INST");
      // A transferType other than AVGCURTIME, including an unrecognized one, selects the CR title.
      // A missing transferType counts as AVGCURTIME.
      if(!transferType.equals("AVGCURTIME"))
        title = rb.getString("CR_CACHE_TRANSFER_BY_INST");
    } else
    if(drillDown.equals("PHYSICAL") || drillDown.equals("TOTAL"))
      title = RacTargetUtil.getNLSCCC(request, drillDown) + rb.getString("VS_LOGREADS_BYINST");
    else
      title = RacTargetUtil.getNLSCCC(request, drillDown) + rb.getString("BYINST");
    return title;
  }

  protected RacHealth getDrillDownsBean(PageInfo pageInfo)
  {
    // Falls back to getBean, which builds, initialises and caches a new bean when none is cached
    // under this request's key.
    RacHealth object = (RacHealth)getCachedObject(pageInfo, getCacheName(pageInfo));
    if(object == null)
      return (RacHealth)getBean(pageInfo);
    else
      return object;
  }

  /**
   * Builds the bean on a cache miss, or reuses the cached one. On both paths it refreshes the
   * per-request fields and stores the bean back under the key from getCacheName.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String advanced = request.getParameter("advanced");
    boolean isAdvanced;
    String drillDown;
    String viewChoice;
    RacHealth object;
    // Only the presence of the advanced parameter counts; advanced=false still selects the
    // advanced setup.
    isAdvanced = advanced != null;
    object = (RacHealth)getCachedObject(pageInfo, getCacheName(pageInfo));
    drillDown = request.getParameter("drillDown");
    if(drillDown == null)
      drillDown = "totalTransfer";
    viewChoice = request.getParameter("viewChoice");
    if(viewChoice == null)
      viewChoice = "CHART";
    try
    {
      boolean initTables;
      String transferType;
      // Data sources are set up only when a new bean is created; on a cache hit only the
      // per-request fields below are refreshed.
      if(object == null)
      {
        initTables = false;
        // If reflection or any setup step throws, the error is logged and object stays null or
        // partly set up. The per-request block below is skipped only when object is null.
        object = (RacHealth)getBeanClass(pageInfo).newInstance();
        setBeanProperties(pageInfo, object);
        object.setAdvanced(isAdvanced);
        object.setDbVersion(getEMConnection(pageInfo).getDBVersion());
        // Which data sources get request properties is decided by a fixed order: advanced first,
        // then segStats, then cacheTransfer, then the TABLE view. Any other combination, such as
        // the CHART view of a metric detail, sets up no data sources, and init receives false.
        if(isAdvanced)
        {
          setBeanProperties(pageInfo, object.getTopLibCacheLockDS());
          setBeanProperties(pageInfo, object.getTopRowCacheLockDS());
          setBeanProperties(pageInfo, object.getLibCacheLockDataSource());
          setBeanProperties(pageInfo, object.getRowCacheLockDataSource());
        } else
        if(drillDown.equals("segStats"))
        {
          initTables = true;
          setBeanProperties(pageInfo, object.getSegStatsByInstDS());
          setInitialState(pageInfo, object);
        } else
        if(drillDown.equals("cacheTransfer"))
        {
          initTables = true;
          setBeanProperties(pageInfo, object.getCacheTransferByInstDS());
          transferType = request.getParameter("transferType");
          if(transferType == null)
            transferType = "AVGCURTIME";
          object.getCacheTransferByInstDS().setTransferType(transferType);
        } else
        if(viewChoice.equals("TABLE"))
        {
          initTables = true;
          setBeanProperties(pageInfo, object.getTotalTransferByInstDS());
          setBeanProperties(pageInfo, object.getCacheConvertByInstDS());
          setBeanProperties(pageInfo, object.getCurBlkRequestByInstDS());
          setBeanProperties(pageInfo, object.getCRBlkRequestByInstDS());
        }
        object.init(initTables, drillDown);
        // After init, segment statistics get their instance filter choices from filter list 0 and
        // their sort from topBy. Cache transfer gets its local-instance choices from filter list
        // 0, with paging starting at row 0.
        if(drillDown.equals("segStats"))
        {
          object.setInstanceFilterList(object.getSegStatsByInstDS().getFilterList(0));
          object.getSegStatsByInstDS().setContextPath(request.getContextPath());
          int sortIndex = object.getSortBy(object.getTopBy());
          object.getSegStatsByInstDS().setSortBy(sortIndex);
          object.getSegStatsByInstDS().sort(sortIndex, false);
        } else
        if(drillDown.equals("cacheTransfer"))
        {
          object.getCacheTransferByInstDS().setIndexOfFirstVisibleRow(0);
          object.setLocalInstanceFilterList(object.getCacheTransferByInstDS().getFilterList(0));
        }
      }
    }
    catch(Exception e)
    {
      RacTargetUtil.logStackTrace(s_log, "ERROR in RacDrillDownsController.getBean(): " + e.toString(), e);
    }
    // These fields are set on every call, cache hit or miss, and the bean is stored again under
    // the same key. The cache-transfer data source receives the current pageInfo even when the
    // view is not cache transfer.
    if(object != null)
    {
      object.setDrillDown(drillDown);
      object.setContextPath(request.getContextPath());
      object.setViewChoice(viewChoice);
      object.getCacheTransferByInstDS().setPageInfo(pageInfo);
      setCachedObject(pageInfo, getCacheName(pageInfo), object);
    }
    return object;
  }

  /**
   * Builds the breadcrumb: target links at level 2, the health overview link for the bean's view
   * choice, then the drill-down title. When the bean holds no cluster name, it is looked up from
   * the target's ClusterName property, and a missing database name becomes "".
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String drillDown = request.getParameter("drillDown");
    if(drillDown == null)
    {
      RacHealth drillDownsBean = getDrillDownsBean(pageInfo);
      drillDown = drillDownsBean.getDrillDown();
    }
    Vector links = new Vector();
    RacHealth obj = getDrillDownsBean(pageInfo);
    String clusterName = obj.getClusterName();
    String dbName = obj.getTargetName();
    if(clusterName == null)
      clusterName = RacTargetUtil.getPropValue(pageInfo, obj.getTargetName(), obj.getTargetType(), "ClusterName");
    if(dbName == null)
      dbName = "";
    RacLinkFactory.addTargetLinks(pageInfo.getServletContext(), pageInfo.getServletRequest(), clusterName, dbName, 2, links);
    String viewChoice = obj.getViewChoice();
    if(viewChoice == null)
      viewChoice = "CHART";
    RacLinkFactory.addHealthOverviewLink(pageInfo.getServletContext(), pageInfo.getServletRequest(), dbName, viewChoice, links);
    RacLinkFactory.addDrillDownsLink(pageInfo, dbName, links, getDrilldownString(drillDown, request));
    Link path[] = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * Builds the bean cache key from the parameters that change bean setup. Missing parameters
   * default to CHART and totalTransfer. Examples: a plain request gives
   * "racHealthBean@false@CHART"; drillDown=segStats gives "racHealthBean@false@CHART@segStats";
   * drillDown=cacheTransfer gives "racHealthBean@false@CHART@cacheTransfer@AVGCURTIME".
   */
  protected String getCacheName(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    String advanced = req.getParameter("advanced");
    boolean isAdvanced = advanced != null;
    String viewChoice = req.getParameter("viewChoice");
    if(viewChoice == null)
      viewChoice = "CHART";
    String drillDown = req.getParameter("drillDown");
    if(drillDown == null)
      drillDown = "totalTransfer";
    if(drillDown.equals("cacheTransfer"))
    {
      String transferType = req.getParameter("transferType");
      if(transferType == null)
        transferType = "AVGCURTIME";
      // The cache key includes every parameter that changes how the bean is set up, so
      // cache-transfer views with different transfer types each get their own bean.
      return getDefaultBeanName(pageInfo) + "@" + isAdvanced + "@" + viewChoice + "@" + drillDown + "@" + transferType;
    }
    // Every other drill-down, including all seven metric codes and totalTransfer, shares the
    // shorter key, so they reuse one bean for the same advanced flag and view choice.
    if(drillDown.equals("segStats"))
      return getDefaultBeanName(pageInfo) + "@" + isAdvanced + "@" + viewChoice + "@" + drillDown;
    else
      return getDefaultBeanName(pageInfo) + "@" + isAdvanced + "@" + viewChoice;
  }

  /**
   * The header matches the breadcrumb title; a missing drillDown parameter falls back to the
   * bean's stored drill-down.
   */
  public String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String drillDown = request.getParameter("drillDown");
    if(drillDown == null)
    {
      RacHealth drillDownsBean = getDrillDownsBean(pageInfo);
      drillDown = drillDownsBean.getDrillDown();
    }
    return getDrilldownString(drillDown, request);
  }

  /**
   * Forwards to the cluster wait page with waitClass=Cluster, for the bean's target and, when
   * known, its view choice.
   */
  protected String onCancel(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RacHealth drillDownsBean = getDrillDownsBean(pageInfo);
    String viewChoice = drillDownsBean.getViewChoice();
    java.util.Hashtable params = new Hashtable();
    params.put("target", drillDownsBean.getTargetName());
    params.put("type", drillDownsBean.getTargetType());
    params.put("waitClass", "Cluster");
    if(viewChoice != null)
      params.put("viewChoice", viewChoice);
    String cancelURL = URLUtil.getURL(request.getContextPath() + "/console/rac/racClusterWait", params);
    if(cancelURL != null)
      setPageForward(pageInfo, new PageForward(cancelURL, true));
    return getDefaultPage(pageInfo);
  }

  protected String getCompartmentKey(PageInfo pageInfo)
  {
    return getShareableCompartmentKey(pageInfo);
  }

  /**
   * Rebuilds a doLoad URL for this controller with target and type from the bean. drillDown comes
   * from the request, or else from the bean. Each optional parameter (refreshChoice, viewChoice,
   * transferType, localInstance, topBy, instanceFilter) is copied only when it is present on the
   * request.
   */
  private String getDestUrl(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String drillDown = request.getParameter("drillDown");
    RacHealth drillDownsBean;
    drillDownsBean = getDrillDownsBean(pageInfo);
    if(drillDown == null)
      drillDown = drillDownsBean.getDrillDown();
    java.util.Hashtable params = new Hashtable();
    params.put("target", drillDownsBean.getTargetName());
    params.put("type", drillDownsBean.getTargetType());
    params.put("event", "doLoad");
    params.put("drillDown", drillDown);
    String choice = request.getParameter("refreshChoice");
    if(choice != null)
      params.put("refreshChoice", choice);
    String viewChoice = request.getParameter("viewChoice");
    if(viewChoice != null)
      params.put("viewChoice", viewChoice);
    String transferType = request.getParameter("transferType");
    if(transferType != null)
      params.put("transferType", transferType);
    String localInstance = request.getParameter("localInstance");
    if(localInstance != null)
      params.put("localInstance", localInstance);
    String topBy = request.getParameter("topBy");
    if(topBy != null)
      params.put("topBy", topBy);
    String instanceFilter = request.getParameter("instanceFilter");
    if(instanceFilter != null)
      params.put("instanceFilter", instanceFilter);
    return URLUtil.getURL(getControllerPath(pageInfo), params);
  }

  private void setInitialState(PageInfo pageInfo, RacHealth object)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // A request attribute set earlier in this request (by the excludeSys event) takes precedence
    // over the raw parameter, so a toggled value survives the forward.
    String excludeSys = (String)request.getAttribute("excludeSys");
    if(excludeSys == null)
      excludeSys = request.getParameter("excludeSys");
    // When topBy is missing or blank, the index stays 3 and the bean's stored topBy is left as it
    // is.
    int topByInd = 3;
    String topBy = request.getParameter("topBy");
    if(topBy != null && topBy.trim().length() != 0)
    {
      topByInd = object.getSortBy(topBy);
      object.setTopBy(object.getSortBy(topByInd));
    }
    // The first DbFilter argument is topBy index minus 3, so the default index 3 maps to 0; the
    // same offset is used by the topBy event handler.
    DbFilter dbFilter = new DbFilter(topByInd - 3, 25, 0);
    // Only the exact text "true" turns system objects off. Any other present value sets false, and
    // a missing value leaves the bean's setting unchanged.
    if(excludeSys != null)
    {
      if(excludeSys.equals("true"))
        object.setExcludeSys(true);
      else
        object.setExcludeSys(false);
    }
    dbFilter.addFilterItem(new DbFilterItem("excludeSys", 0, Boolean.valueOf(object.getExcludeSys())));
    // The filter, with the resolved exclude-system flag, becomes the segment statistics data
    // source's client context.
    object.getSegStatsByInstDS().setClientContext(dbFilter);
  }

  /**
   * Forwards a doLoad to this controller with drillDown set to the chosen metric, defaulting to
   * AVGCURTIME. Target, type and refreshChoice are kept. It returns null after setting the
   * forward, as the other forwarding handlers here do.
   */
  private String onSwitchDetailsMetric(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RacHealth racHealth = getDrillDownsBean(pageInfo);
    String detailsMetric = request.getParameter("detailsMetric");
    if(detailsMetric == null)
      detailsMetric = "AVGCURTIME";
    java.util.Hashtable params = new Hashtable();
    params.put("target", racHealth.getTargetName());
    params.put("type", racHealth.getTargetType());
    params.put("drillDown", detailsMetric);
    params.put("event", "doLoad");
    String choice = request.getParameter("refreshChoice");
    if(choice != null)
      params.put("refreshChoice", choice);
    setPageForward(pageInfo, new PageForward(URLUtil.getURL(getControllerPath(pageInfo), params), true));
    return null;
  }

  /**
   * Stores the posted chartType on the customization object without checking it.
   * setRequestAttributes compares it with TOP_CHART, so any other value is handled as the tile
   * chart.
   */
  private void onSwitchChartType(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    customizationObj.setChartType(request.getParameter("chartType"));
    RacCustomization.saveObject(pageInfo, customizationObj);
  }

  /**
   * Loads the customization object and saves it again; this method makes no change to it.
   */
  private void onSwitchChartOrderMechanism(PageInfo pageInfo)
  {
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    RacCustomization.saveObject(pageInfo, customizationObj);
  }

  /**
   * One logger under the "db.rac" category, shared by all controller instances.
   */
  private static Category s_log = Category.getInstance("db.rac");

  /**
   * Builds one chart per instance for the tile view. The instance list comes from the saved
   * selection, or else from the sorted top-N table. SVG charts are capped at 16 and handed to the
   * bean; image charts are laid out by TileChartLayout. The data source and the resulting
   * selection are saved on the customization object.
   */
  private UINode getTileChartUINode(PageInfo pageInfo, oracle.sysman.db.rac.util.RacChartDataSource racChartDS)
  {
    RacDB racDB = getDrillDownsBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    racChartDS.setEMConnection(getEMConnection(pageInfo));
    // SVG tile output turns off response caching, so the client fetches fresh chart data each
    // time.
    if(usingSVG(pageInfo))
      setNoCachingOnResponse(pageInfo);
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    int intNumChartsPerRow = customizationObj.getNumChartsPerRow();
    String orderOption = customizationObj.getOrderOption();
    String drilldown = request.getParameter("drillDown");
    if(drilldown == null || drilldown.trim().equals(""))
      drilldown = "AVGCURTIME";
    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    String yAxisLabel = null;
    // The y-axis unit is chosen with the same category order as the top chart ("3", then "5", then
    // "4"). It is used only by the image layout.
    if(racChartDS.mapCCCName("3", drilldown) != null)
      yAxisLabel = racrb.getString("PERC_UNIT");
    else
    if(racChartDS.mapCCCName("5", drilldown) != null)
      yAxisLabel = racrb.getString("MS_UNIT");
    else
    if(racChartDS.mapCCCName("4", drilldown) != null)
      yAxisLabel = racrb.getString("BLOCKS_UNIT");
    String drilldownLegend;
    // Below version 10.1 the time metrics get the legend of their ratio metric, as in
    // setRequestAttributes.
    if(!getEMConnection(request).isVersionEqualOrHigher("10.1"))
    {
      if(drilldown.equals("AVGCRTIME"))
        drilldownLegend = "CRRATIO";
      else
      if(drilldown.equals("AVGCURTIME"))
        drilldownLegend = "CURRATIO";
      else
        drilldownLegend = drilldown;
    } else
    {
      drilldownLegend = drilldown;
    }
    // Stays -1 when fetching the data fails, which the tile layout receives as the y-axis maximum.
    double yAxisMaxValue = -1D;
    EmChartImageMapDataSource emChartImageMapDS;
    try
    {
      // This fetch runs first and its result is discarded. The maximum value and the top-N list
      // are read after it, and the top-N list replaces the one stored on the bean.
      racChartDS.getCoherencyDetailDataSource(drilldown);
      yAxisMaxValue = racChartDS.getMaxValue();
      racDB.m_topNInstsList = racChartDS.getTopInstsList();
      emChartImageMapDS = racChartDS.getCoherencyInstImgMapDataSource(pageInfo.getServletContext(), request, drilldownLegend);
    }
    catch(Exception e)
    {
      RacTargetUtil.logStackTrace(s_log, "RacDrillDownsController.getTileChartUINode() exception (ccc) " + e.toString(), e);
    }
    // A saved selection is normalized in two ways. An empty one becomes null, which selects the
    // top-N path. One whose first entry contains "(" is replaced by the host-less instance list,
    // and that list is saved back.
    java.util.Vector selectedTargets = customizationObj.getSelectedItems();
    if(selectedTargets != null)
    {
      if(selectedTargets.size() == 0)
        selectedTargets = null;
      else
      if(((String)selectedTargets.get(0)).indexOf("(") > -1)
      {
        selectedTargets = customizationObj.getSelectedInstancesWithoutHosts();
        customizationObj.setSelectedItems(selectedTargets);
      }
    }
    java.util.Vector vecTileChart = new Vector();
    ArrayList flexTileChartList = new ArrayList();
    if(selectedTargets == null)
    {
      RacTopNInstsDS racTopNInstsDS = racDB.getRacTopNInstsDS();
      // Unless this is a sort event, the top-N table is sorted by the order option: name on column
      // 4 ascending, or average on column 2, maximum on column 3 and manual on column 2, all
      // descending. An unrecognized option leaves the order as it is.
      if(!"sort".equals(event))
      {
        if(orderOption.equals(RacCustomization.ORDER_BY_NAME))
          racTopNInstsDS.sort(4, true);
        else
        if(orderOption.equals(RacCustomization.ORDER_BY_AVG_VALUE))
          racTopNInstsDS.sort(2, false);
        else
        if(orderOption.equals(RacCustomization.ORDER_BY_MAX_VALUE))
          racTopNInstsDS.sort(3, false);
        else
        if(orderOption.equals(RacCustomization.ORDER_USING_TABLE))
          racTopNInstsDS.sort(2, false);
      }
      // Starts a new selection that collects the instances actually charted. In SVG mode only the
      // first 16 rows are added, so the saved selection matches the charts drawn.
      selectedTargets = new Vector(racTopNInstsDS.getRowCount());
      for(int i = 0; i < racTopNInstsDS.getRowCount(); i++)
        try
        {
          String instance = (String)racTopNInstsDS.getDataAt(i, 0);
          Vector vec = new Vector();
          vec.add(instance);
          // The shared data source is narrowed to a single instance with instNum 0 before each
          // chart is built. It ends the loop narrowed to the last instance it handled.
          racChartDS.setSelInsts(new ArrayList(vec));
          racChartDS.setInstNum(0);
          if(usingSVG(pageInfo))
          {
            // SVG tile charts are capped at 16, the same limit enforced when the tile
            // customization is saved.
            if(i < 16)
            {
              RacGenericChart chartDS = racChartDS.getCoherencyDetailSVGChart(pageInfo.getServletContext(), request, drilldown, (RacHealth)racDB);
              ((RacLinesSVGChart)chartDS).setDrillDown(drilldown, drilldownLegend);
              chartDS.setChartName("coherencyDetailChart@" + instance + "@" + drilldown);
              flexTileChartList.add(chartDS);
              // SVG items carry no link URL. Image items carry the instance's drill link from
              // getRACInstanceDestinationURL.
              oracle.sysman.db.rac.util.TileChartLayoutItem item = new TileChartLayoutItem(instance, null, chartDS);
              vecTileChart.add(item);
              selectedTargets.add(instance);
            }
          } else
          {
            SimpleChartDataSource chartDS = racChartDS.getCoherencyDetailDataSource(drilldown);
            String dest = getRACInstanceDestinationURL(pageInfo, racDB.getTargetName(), instance);
            TileChartLayoutItem item = new TileChartLayoutItem(instance, dest, chartDS);
            vecTileChart.add(item);
            selectedTargets.add(instance);
          }
        }
        catch(Exception e)
        {
          RacTargetUtil.logStackTrace(s_log, "RacDrillDownsController.getTileChartUINode() exception (non selected) " + e.toString(), e);
        }

      // The charted instances become the saved selection, so the next render takes the
      // selected-instances path.
      customizationObj.setSelectedItems(selectedTargets);
    } else
    {
      RacTopNInstsDS racTopNInstsDS = racDB.getRacTopNInstsDS();
      if(!"sort".equals(event))
      {
        if(orderOption.equals(RacCustomization.ORDER_BY_NAME))
          racTopNInstsDS.sort(4, true);
        else
        if(orderOption.equals(RacCustomization.ORDER_BY_AVG_VALUE))
          racTopNInstsDS.sort(2, false);
        else
        if(orderOption.equals(RacCustomization.ORDER_BY_MAX_VALUE))
          racTopNInstsDS.sort(3, false);
        else
        if(orderOption.equals(RacCustomization.ORDER_USING_TABLE))
          ;
      }
      Vector orderedSelectedTargets;
      // With manual ordering, the user's saved order is kept as it is; otherwise the selection is
      // reordered to follow the freshly sorted top-N rows.
      if(orderOption.equals(RacCustomization.ORDER_USING_TABLE))
        orderedSelectedTargets = selectedTargets;
      else
      {
        // Keeps the top-N row order and drops selected instances that are no longer in the table.
        // For example, selection [B, X] against rows [A, B, C] gives [B].
        orderedSelectedTargets = new Vector();
        for(int i = 0; i < racTopNInstsDS.getRowCount(); i++)
        {
          String name = (String)racTopNInstsDS.getDataAt(i, 0);
          if(selectedTargets.contains(name))
            orderedSelectedTargets.add(name);
        }

      }
      // In SVG mode only the first 16 positions of the ordered list get a chart, and every chart
      // failure is logged and skipped, so fewer tiles than selected instances may appear.
      for(int i = 0; i < orderedSelectedTargets.size(); i++)
        try
        {
          String instance = (String)orderedSelectedTargets.get(i);
          Vector vec = new Vector();
          vec.add(instance);
          racChartDS.setSelInsts(new ArrayList(vec));
          racChartDS.setInstNum(0);

          if(usingSVG(pageInfo))
          {
            if(i < 16)
            {
              RacGenericChart chartDS = racChartDS.getCoherencyDetailSVGChart(pageInfo.getServletContext(), request, drilldown, (RacHealth)racDB);
              ((RacLinesSVGChart)chartDS).setDrillDown(drilldown, drilldownLegend);
              chartDS.setChartName("coherencyDetailChart@" + instance + "@" + drilldown);
              TileChartLayoutItem item = new TileChartLayoutItem(instance, null, chartDS);
              vecTileChart.add(item);
              flexTileChartList.add(chartDS);
            }
          } else
          {
            SimpleChartDataSource chartDS = racChartDS.getCoherencyDetailDataSource(drilldown);
            String dest = getRACInstanceDestinationURL(pageInfo, racDB.getTargetName(), instance);
            TileChartLayoutItem item = new TileChartLayoutItem(instance, dest, chartDS);
            vecTileChart.add(item);
          }
        }
        catch(Exception e)
        {
          RacTargetUtil.logStackTrace(s_log, "RacDrillDownsController.getTileChartUINode() exception (selected) " + e.toString(), e);
        }

    }
    // The data source is saved on the customization object, where the customize pages read its
    // top-N list and selection.
    customizationObj.setRacChartDS(racChartDS);
    RacCustomization.saveObject(pageInfo, customizationObj);
    // In SVG mode the charts are handed to the bean for the client-side renderer and an empty
    // StackLayoutBean is returned in place of the image tile layout.
    if(usingSVG(pageInfo))
    {
      racDB.setTileChartDataList(flexTileChartList);
      racDB.setTileNoOfChartsPerRow(intNumChartsPerRow);
      racDB.setFlexTileChartYAxisMaxValue(yAxisMaxValue);
      return new StackLayoutBean();
    } else
    {
      // usingSVG is always false on this branch. Instances whose chart failed are simply absent
      // from vecTileChart.
      return TileChartLayout.getTileChart(pageInfo, vecTileChart, intNumChartsPerRow, yAxisLabel, yAxisMaxValue, usingSVG(pageInfo));
    }
  }

  /**
   * Builds the link behind the move-up and move-down icons. It reopens the customize page with the
   * given event and the instance as value. custChartOrder is fixed to ORDER_USING_TABLE, and
   * setRequestAttrCustomizeTileChart reads it ahead of the session and saved order, so a move
   * keeps manual ordering.
   */
  protected String getCustomizeChartsDestinationURL(PageInfo pageInfo, DBMonitoringObject monitoringObj, String event, String target)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    java.util.Hashtable params = new Hashtable();
    params.put("target", monitoringObj.getTargetName());
    params.put("type", monitoringObj.getTargetType());
    params.put("drillDown", "customizeDetails");
    params.put("event", event);
    params.put("value", target);
    params.put("custChartOrder", RacCustomization.ORDER_USING_TABLE);
    return URLUtil.getURL(getControllerPath(pageInfo), params);
  }

  private String getRACInstanceDestinationURL(PageInfo pageInfo, String racTarget, String instance)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The result of this call is not used; the instance link is built only from the RAC target
    // name and the instance name.
    RacTargetUtil.getRacInstTargetName(pageInfo.getServletContext(), request, racTarget + "_[INST]" + instance, "oracle_database");
    // The metric comes from the request drillDown, defaulting to AVGCURTIME. For example, instance
    // inst1 under CRRATIO links to drillDown=segStats&instanceFilter=inst1&topBy=CRRATIO, and
    // under AVGCRTIME it links to
    // drillDown=cacheTransfer&localInstance=inst1&transferType=AVGCRTIME.
    String drilldown = request.getParameter("drillDown");
    if(drilldown == null || drilldown.trim().equals(""))
      drilldown = "AVGCURTIME";
    String url = null;
    // Transfer-time metrics link to the cache-transfer view filtered to the instance; every other
    // metric links to segment statistics sorted by that metric.
    if(drilldown.equals("AVGCURTIME") || drilldown.equals("AVGCRTIME"))
    {
      java.util.Hashtable params = new Hashtable();
      params.put("target", racTarget);
      params.put("type", "rac_database");
      params.put("drillDown", "cacheTransfer");
      params.put("localInstance", instance);
      params.put("transferType", drilldown);
      url = URLUtil.getURL(getControllerPath(pageInfo), params);
    } else
    {
      java.util.Hashtable params = new Hashtable();
      String type = "oracle_database";
      params.put("target", racTarget);
      params.put("type", "rac_database");
      params.put("drillDown", "segStats");
      params.put("instanceFilter", instance);
      params.put("topBy", drilldown);
      url = URLUtil.getURL(getControllerPath(pageInfo), params);
    }
    return url;
  }

  /**
   * Forwards to the customize page and passes the current metric, defaulting to AVGCURTIME, as
   * customizeDetailsMetric; getCustomizeDetailsPageStatus turns it into the page's status label.
   */
  private String onCustomizeCharts(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RacDB racDB = getDrillDownsBean(pageInfo);
    String drilldown = request.getParameter("drillDown");
    if(drilldown == null || drilldown.trim().equals(""))
      drilldown = "AVGCURTIME";
    java.util.HashMap params = new HashMap();
    params.put("target", racDB.getTargetName());
    params.put("type", racDB.getTargetType());
    params.put("drillDown", "customizeDetails");
    params.put("customizeDetailsMetric", drilldown);
    setPageForward(pageInfo, new PageForward(URLUtil.getURL(getControllerPath(pageInfo), params), true));
    return null;
  }

  /**
   * Checks and saves the customize form for the current chart type. Each failed check puts an
   * error into showWarning and msgBox and returns the default page without saving anything. On
   * success the customization is saved, and the request is forwarded to the cancel URL stored on
   * the bean.
   */
  private String onUpdateCustomizeDetails(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    int intNumItemsInChart = 0;
    int intNumChartsPerRow = 0;
    RacDB racDB = getDrillDownsBean(pageInfo);
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    String chartType = customizationObj.getChartType();

    if(chartType.equals(RacCustomization.TOP_CHART))
    {
      String selectionOption = request.getParameter("topChartSelectionOption");
      if(selectionOption == null || selectionOption.trim().equals(""))
        selectionOption = RacCustomization.SELECTION_AUTOMATIC;
      if(selectionOption.equals(RacCustomization.SELECTION_AUTOMATIC))
      {
        // A missing count defaults to DEFAULT_NUM, and the text is trimmed before parsing. For
        // example, " 5 " is accepted as 5, while "0", "-2" and "x" all give the error below.
        String strNumItemsInChart = request.getParameter("topChartNumItemsInChart");
        if(strNumItemsInChart == null)
          strNumItemsInChart = String.valueOf(oracle.sysman.db.rac.RacConstants.DEFAULT_NUM);
        try
        {
          intNumItemsInChart = Integer.parseInt(strNumItemsInChart.trim());
        }
        catch(Exception e)
        {
          intNumItemsInChart = 0;
        }
        // Non-numeric input is turned into 0 so that it fails the same check as zero or negative
        // counts.
        if(intNumItemsInChart < 1)
        {
          ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
          ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
          ResourceBundle loadrb = NLSUtil.getBundle(LoadMsg.class.getName(), request);
          String msgType = "error";
          String msgTitle = sdkrb.getString("ERROR");
          String msgText = loadrb.getString("SPECIFY_INTEGER_GREATER_THAN_ZERO");
          java.util.Hashtable errors = setMessage(request, msgType, msgTitle, msgText);
          request.setAttribute("showWarning", "true");
          request.setAttribute("msgBox", errors);
          return getDefaultPage(pageInfo);
        }
        customizationObj.setNumItemsInChart(intNumItemsInChart);
      } else
      {
        Vector selectedTargets = getSelectedTopChartTargets(pageInfo);
        if(selectedTargets.size() == 0)
        {
          ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
          ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
          String msgType = "error";
          String msgTitle = sdkrb.getString("ERROR");
          String msgText = racrb.getString("TOP_CHART_NO_INSTANCES");
          java.util.Hashtable errors = setMessage(request, msgType, msgTitle, msgText);
          request.setAttribute("showWarning", "true");
          request.setAttribute("msgBox", errors);
          return getDefaultPage(pageInfo);
        }
        // Manual top-chart selection accepts 1 to 8 instances; anything outside that range sends
        // the form back with an error and nothing is saved.
        if(selectedTargets.size() > 8)
        {
          ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
          ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
          String msgType = "error";
          String msgTitle = sdkrb.getString("ERROR");
          String msgText = MessageFormat.format(racrb.getString("TOP_CHART_MAX_INSTANCES"), new Object[] {
            new Integer(8)
          });
          java.util.Hashtable errors = setMessage(request, msgType, msgTitle, msgText);
          request.setAttribute("showWarning", "true");
          request.setAttribute("msgBox", errors);
          return getDefaultPage(pageInfo);
        }
        // The checked instances become the working selection and are copied to the original table,
        // so the top chart uses them on its next render.
        racDB.setTopChartSelInstsWork(selectedTargets);
        racDB.copyRacTopChartInstsDSWorkToOrig();
        RacTopNInstsDS instsDS = racDB.getRacTopNInstsDS();
        int numSelected = 0;
        Vector nonSelectedTargets = new Vector();
        ArrayList selectedTargetsList = new ArrayList();
        // Rebuilds the available list and one selection map per top-N row, in row order. Instances
        // not checked go to the available list, and each map records true or false under
        // "selected".
        for(int i = 0; i < instsDS.getRowCount(); i++)
        {
          String target = (String)instsDS.getDataAt(i, 0);
          java.util.HashMap map = new HashMap();
          if(selectedTargets.contains(target))
          {
            map.put("selected", new Boolean(true));
            numSelected++;
          } else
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
      // The selection option is saved only after every check on its branch has passed.
      customizationObj.setSelectionOption(selectionOption);
    } else
    {
      // For the tile chart, the selection comes from whichever working table the form posted; null
      // or empty gives the no-instances error.
      Vector selectedTargets = getSelectedTileChartTargets(pageInfo);
      if(selectedTargets == null || selectedTargets.size() == 0)
      {
        ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
        String msgType = "error";
        String msgTitle = sdkrb.getString("ERROR");
        String msgText = racrb.getString("TILE_CHART_NO_INSTANCES");
        java.util.Hashtable errors = setMessage(request, msgType, msgTitle, msgText);
        request.setAttribute("showWarning", "true");
        request.setAttribute("msgBox", errors);
        return getDefaultPage(pageInfo);
      }
      // SVG tile charts allow at most 16 instances and at most 4 charts per row; the image mode
      // only requires at least one chart per row.
      if(usingSVG(pageInfo) && selectedTargets.size() > 16)
      {
        ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
        String msgType = "error";
        String msgTitle = sdkrb.getString("ERROR");
        String msgText = MessageFormat.format(racrb.getString("TILE_CHART_MAX_INSTANCES"), new Object[] {
          new Integer(16)
        });
        java.util.Hashtable errors = setMessage(request, msgType, msgTitle, msgText);
        request.setAttribute("showWarning", "true");
        request.setAttribute("msgBox", errors);
        return getDefaultPage(pageInfo);
      }
      // A missing per-row count defaults to 4. With SVG, values from 1 to 4 are accepted; without
      // SVG, any value of 1 or more is accepted. For example, 6 fails only in SVG mode, and "x"
      // fails in both.
      String strNumChartsPerRow = request.getParameter("tileChartNumChartsPerRow");
      if(strNumChartsPerRow == null)
        strNumChartsPerRow = String.valueOf(4);
      try
      {
        intNumChartsPerRow = Integer.parseInt(strNumChartsPerRow.trim());
      }
      catch(Exception e)
      {
        intNumChartsPerRow = 0;
      }
      if(intNumChartsPerRow < 1)
      {
        ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
        String msgType = "error";
        String msgTitle = sdkrb.getString("ERROR");
        String msgText;
        if(usingSVG(pageInfo))
          msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITH_SVG");
        else
          msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITHOUT_SVG");
        java.util.Hashtable errors = setMessage(request, msgType, msgTitle, msgText);
        request.setAttribute("showWarning", "true");
        request.setAttribute("msgBox", errors);
        return getDefaultPage(pageInfo);
      }
      if(usingSVG(pageInfo) && intNumChartsPerRow > 4)
      {
        ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
        String msgType = "error";
        String msgTitle = sdkrb.getString("ERROR");
        String msgText = racrb.getString("TILE_CHART_INV_PER_ROW_WITH_SVG");
        java.util.Hashtable errors = setMessage(request, msgType, msgTitle, msgText);
        request.setAttribute("showWarning", "true");
        request.setAttribute("msgBox", errors);
        return getDefaultPage(pageInfo);
      }
      // A missing or blank order option defaults to ordering by average value.
      String orderOption = request.getParameter("tileChartOrderOption");
      if(orderOption == null || orderOption.trim().equals(""))
        orderOption = RacCustomization.ORDER_BY_AVG_VALUE;
      RacTileChartInstsDS racTileChartInstsDS = racDB.getRacTileChartInstsDSWork();
      // Sort columns 9, 4 and 5 index into the ten-cell working layout (ID, first value cell,
      // second value cell), unlike the six-cell layout used by sortBasedonOption.
      if(orderOption.equals(RacCustomization.ORDER_BY_NAME))
        racTileChartInstsDS.sort(9, true);
      else
      if(orderOption.equals(RacCustomization.ORDER_BY_AVG_VALUE))
        racTileChartInstsDS.sort(4, false);
      else
      if(orderOption.equals(RacCustomization.ORDER_BY_MAX_VALUE))
        racTileChartInstsDS.sort(5, false);
      else
      if(orderOption.equals(RacCustomization.ORDER_USING_TABLE))
        ;
      // The selection is rebuilt in the row order of the sorted working table, so the saved
      // selection follows the chosen ordering and not the order of the checkboxes.
      Vector orderedSelectedTargets = new Vector(selectedTargets.size());
      for(int i = 0; i < racTileChartInstsDS.getRowCount(); i++)
      {
        String name = (String)racTileChartInstsDS.getDataAt(i, 0);
        if(selectedTargets.contains(name))
          orderedSelectedTargets.add(name);
      }

      // Per-row count and order option are saved on the customization object, and the session copy
      // of the order option is cleared so the next customize visit reads the saved one.
      customizationObj.setNumChartsPerRow(intNumChartsPerRow);
      customizationObj.setOrderOption(orderOption);
      session.removeAttribute("sessioncustChartOrder");
      // Manual ordering writes the selection through the move-enabled tables. Every other option
      // uses the variants without move icons.
      if(orderOption.equals(RacCustomization.ORDER_USING_TABLE))
      {
        racDB.setTileChartSelInstsWork(selectedTargets);
        racDB.copyRacTileChartInstsDSWorkToOrig();
      } else
      {
        racDB.setTileChartSelInstsWorkWoMove(selectedTargets);
        racDB.copyRacTileChartInstsDSWorkToOrigWoMove();
      }
      // As in the top-chart branch, the available list and per-row selection maps are rebuilt from
      // the top-N rows.
      RacTopNInstsDS instsDS = racDB.getRacTopNInstsDS();
      int numSelected = 0;
      Vector nonSelectedTargets = new Vector();
      ArrayList selectedTargetsList = new ArrayList();
      for(int i = 0; i < instsDS.getRowCount(); i++)
      {
        String target = (String)instsDS.getDataAt(i, 0);
        java.util.HashMap map = new HashMap();
        if(selectedTargets.contains(target))
        {
          map.put("selected", new Boolean(true));
          numSelected++;
        } else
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
    RacCustomization.saveObject(pageInfo, customizationObj);
    // The forward goes to the view recorded when the customize page was opened. The bean is
    // fetched again here rather than reusing racDB.
    setPageForward(pageInfo, new PageForward(getDrillDownsBean(pageInfo).getCustomizeCancelUrl(), true));
    return null;
  }

  /**
   * Reads the checked rows of the top-chart working table. Each row index whose checkbox parameter
   * is present adds that row's instance name; the parameter's value is ignored.
   */
  private Vector getSelectedTopChartTargets(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RacDB racDB = getDrillDownsBean(pageInfo);
    RacTopChartInstsDS racTopChartInstsDS = racDB.getRacTopChartInstsDSWork();
    Vector selectedTargets = new Vector();
    // A missing or non-numeric length parameter throws NumberFormatException here; checkbox index
    // i is assumed to match row i of the working table.
    int length = Integer.parseInt(request.getParameter("racTopChartInstsDSWork:length"));
    for(int i = 0; i < length; i++)
    {
      String strRowNum = request.getParameter("racTopChartInstsDSWork:selected:" + i);
      if(strRowNum != null)
        selectedTargets.add((String)racTopChartInstsDS.getDataAt(i, 0));
    }

    return selectedTargets;
  }

  /**
   * Runs before the base sort. On the tile customize page, when the session holds an order option,
   * the posted selection (or else the saved one) is written to both original and working
   * selections, using the move tables for manual order and the move-less ones otherwise. On
   * top-chart views outside the customize page, it records that the user has sorted.
   */
  protected String handleSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    String orderOption = null;
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    String perfType = request.getParameter("drillDown");
    orderOption = (String)session.getAttribute("sessioncustChartOrder");
    String chartType = customizationObj.getChartType();
    // When a tile table is sorted, the checkbox selection is saved first, because the row indexes
    // will no longer match after the sort.
    if(perfType.equals("customizeDetails") && chartType.equals(RacCustomization.TILE_CHART) && orderOption != null)
    {
      RacDB racDB = getDrillDownsBean(pageInfo);
      java.util.Vector selectedTargets = getSelectedTileChartTargets(pageInfo);
      if(selectedTargets == null)
        selectedTargets = customizationObj.getSelectedItems();
      if(orderOption.equals(RacCustomization.ORDER_USING_TABLE))
      {
        racDB.setTileChartSelInstsOrig(selectedTargets);
        racDB.setTileChartSelInstsWork(selectedTargets);
      } else
      {
        racDB.setTileChartSelInstsOrigWoMove(selectedTargets);
        racDB.setTileChartSelInstsWorkWoMove(selectedTargets);
      }
    }
    if(!perfType.equals("customizeDetails") && chartType.equals(RacCustomization.TOP_CHART))
    {
      RacHealth racHealth = getDrillDownsBean(pageInfo);
      racHealth.setSortedPref(true);
    }
    // The sort itself is done by the base class after these selections are stored.
    return super.handleSort(pageInfo);
  }

  /**
   * Reads the checked rows of the tile customize table. For example, a post with
   * racTileChartInstsDSWorkWoMove:length=3 and checkboxes 0 and 2 returns the instance names of
   * rows 0 and 2 of the move-less working table.
   */
  private Vector getSelectedTileChartTargets(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RacDB racDB = getDrillDownsBean(pageInfo);
    String reqValue = null;
    String lengthStr = null;
    RacBaseDataSource racTileChartInstsDS = racDB.getRacTileChartInstsDSWork();
    reqValue = "racTileChartInstsDSWork";
    // The form posts under either the move-enabled or the move-less table name depending on the
    // order option, so both prefixes are tried; null is returned when neither length is present.
    lengthStr = request.getParameter(reqValue + ":length");
    if(lengthStr == null || lengthStr.trim().equals(""))
    {
      reqValue = "racTileChartInstsDSWorkWoMove";
      racTileChartInstsDS = racDB.getRacTileChartInstsDSWorkWoMove();
      lengthStr = request.getParameter(reqValue + ":length");
    }
    Vector selectedTargets = null;
    // The literal "null" is also rejected, because the length may come back as the text of a null
    // value.
    if(racTileChartInstsDS != null && lengthStr != null && !lengthStr.equals("null"))
    {
      // Row i of the chosen working table is assumed to match checkbox i, and a non-numeric length
      // throws NumberFormatException.
      int length = Integer.parseInt(lengthStr);
      selectedTargets = new Vector();
      for(int i = 0; i < length; i++)
      {
        String strRowNum = request.getParameter(reqValue + ":selected:" + i);
        if(strRowNum != null)
          selectedTargets.add((String)racTileChartInstsDS.getDataAt(i, 0));
      }

    }
    return selectedTargets;
  }

  /**
   * Fills the top-chart customize form. Form values prefer request parameters over the saved
   * customization, so a form sent back after a failed check keeps what the user typed. Except on
   * sort events, the customize table is then rebuilt from the saved data source's top-N list and
   * selection.
   */
  private void setRequestAttrCustomizeTopChart(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    String instNumParam = request.getParameter("instNum");
    int instNum = oracle.sysman.db.rac.RacConstants.DEFAULT_NUM;
    // Unlike setRequestAttributes, this parse has no fallback, so a non-numeric instNum throws
    // NumberFormatException.
    if(instNumParam != null)
      instNum = Integer.valueOf(instNumParam).intValue();
    request.setAttribute("instNum", String.valueOf(instNum));
    request.setAttribute("customizeDetailsController", getControllerPath(pageInfo));
    request.setAttribute("customizeDetailsPageStatus", getCustomizeDetailsPageStatus(pageInfo));
    request.setAttribute("customizeDetailsBean", getDrillDownsBean(pageInfo));
    request.setAttribute("topChartNumItemsMsg", racrb.getString("SUMMARY_CHART_NUM_INSTS"));
    request.setAttribute("topChartNumItemsTip", racrb.getString("SUMMARY_CHART_NUM_INSTS_TIP2"));
    request.setAttribute("topChartSelItemsMsg", racrb.getString("SUMMARY_CHART_SEL_INSTS"));
    request.setAttribute("topChartNumItemsTipRender", Boolean.TRUE);
    request.setAttribute("topChartSelectTipRender", Boolean.FALSE);
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    String strNumItemsInChart = request.getParameter("topChartNumItemsInChart");
    if(strNumItemsInChart == null || strNumItemsInChart.trim().equals(""))
    {
      int intNumItemsInChart = customizationObj.getNumItemsInChart();
      strNumItemsInChart = Integer.toString(intNumItemsInChart);
    }
    request.setAttribute("topChartNumItemsInChart", strNumItemsInChart);
    String selectionOption = request.getParameter("topChartSelectionOption");
    if(selectionOption == null)
      selectionOption = customizationObj.getSelectionOption();
    request.setAttribute("topChartSelectionOption", selectionOption);
    // A sort event stops after the form attributes, so the freshly sorted working table is not
    // replaced by the original.
    String event = request.getParameter("event");
    if(event != null && event.equals("sort"))
      return;
    RacDB racDB = getDrillDownsBean(pageInfo);
    if(racDB == null)
      return;
    // Without a data source saved by an earlier chart render, the table is left as it was.
    oracle.sysman.db.rac.util.RacChartDataSource racChartDS = customizationObj.getRacChartDS();
    if(racChartDS == null)
      return;
    ArrayList topNInstsArray = racChartDS.getTopInstsList();
    ArrayList selNInstsArray = racChartDS.getSelInsts();
    ArrayList topChartInstsArray = new ArrayList(topNInstsArray.size());
    Vector selectedTargets = new Vector(selNInstsArray.size());
    for(int i = 0; i < topNInstsArray.size(); i++)
    {
      // Each top-N row has at least four cells, with the instance name at index 0; the customize
      // table copies cells 0 to 3 and appends the instance link at index 4.
      Object topNInstsRow[] = (Object[])topNInstsArray.get(i);
      String target = (String)topNInstsRow[0];
      Object topChartInstsRow[] = new Object[5];
      topChartInstsRow[0] = topNInstsRow[0];
      topChartInstsRow[1] = topNInstsRow[1];
      topChartInstsRow[2] = topNInstsRow[2];
      topChartInstsRow[3] = topNInstsRow[3];
      topChartInstsRow[4] = getRACInstanceDestinationURL(pageInfo, racDB.getTargetName(), (String)topNInstsRow[0]);
      topChartInstsArray.add(topChartInstsRow);
      // The selection keeps only instances that appear in the current top-N list, in top-N order.
      if(selNInstsArray.contains(target))
        selectedTargets.add(target);
    }

    // The original table and its selection are set first and then copied to the working table,
    // which the form edits.
    racDB.initRacTopChartInstsDSOrig(topChartInstsArray);
    racDB.setTopChartSelInstsOrig(selectedTargets);
    racDB.copyRacTopChartInstsDSOrigToWork();
  }

  /**
   * Fills the tile customize form and keeps the original and working instance tables in step with
   * the order mode. Order mode comes first from custChartOrder, then from the session, then from
   * the saved customization, then by average value. Both this and the per-row count are written
   * back to the session for the next request.
   */
  private void setRequestAttrCustomizeTileChart(PageInfo pageInfo)
  {
    RacDB racDB = getDrillDownsBean(pageInfo);
    if(racDB == null)
      return;
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    HttpSession session = request.getSession();
    request.setAttribute("customizeDetailsController", getControllerPath(pageInfo));
    request.setAttribute("customizeDetailsBean", racDB);
    request.setAttribute("tileChartCustomizeTip", racrb.getString("TILE_CHART_CSTMZ_TIP_INSTANCES"));
    request.setAttribute("tileChartOrderByNameText", racrb.getString("INSTANCE_ID"));
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    // The per-row count comes from the request, or on move events from the session, or otherwise
    // from the saved customization.
    String strNumOfCharts = request.getParameter("tileChartNumChartsPerRow");
    if(strNumOfCharts == null || strNumOfCharts.trim().equals(""))
    {
      String event = request.getParameter("event");
      // Move events post no per-row count, so the value kept in the session from the previous
      // render is reused.
      if(event != null && (event.equals("customizeTileChartMoveUp") || event.equals("customizeTileChartMoveDown")))
        strNumOfCharts = (String)session.getAttribute("sesssiontileChartNumChartsPerRow");
      else
      {
        int intNumChartsPerRow = customizationObj.getNumChartsPerRow();
        strNumOfCharts = Integer.toString(intNumChartsPerRow);
      }
    }
    request.setAttribute("tileChartNumChartsPerRow", strNumOfCharts);
    // This session key must match the one read for move events above, or moves would reset the
    // count to the saved value.
    session.setAttribute("sesssiontileChartNumChartsPerRow", strNumOfCharts);
    String orderOption = request.getParameter("custChartOrder");
    if(orderOption == null)
    {
      orderOption = (String)session.getAttribute("sessioncustChartOrder");
      if(orderOption == null)
      {
        orderOption = customizationObj.getOrderOption();
        if(orderOption == null)
          orderOption = RacCustomization.ORDER_BY_AVG_VALUE;
      }
    }
    request.setAttribute("tileChartOrderOption", orderOption);
    session.setAttribute("sessioncustChartOrder", orderOption);
    // The customize table is rebuilt only when the table for the current order mode has not been
    // built yet; otherwise only the selection is refreshed.
    if(racDB.getRacTileChartInstsDSOrig() == null && orderOption.equals(RacCustomization.ORDER_USING_TABLE) || racDB.getRacTileChartInstsDSOrigWoMove() == null && !orderOption.equals(RacCustomization.ORDER_USING_TABLE))
    {
      oracle.sysman.db.rac.util.RacChartDataSource racChartDS = customizationObj.getRacChartDS();
      if(racChartDS == null)
        return;
      ArrayList topNInstsArray = racChartDS.getTopInstsList();
      ArrayList tileChartInstsArray = new ArrayList(topNInstsArray.size());
      Vector selectedTargets = customizationObj.getSelectedItems();
      // With no saved selection, every instance in the top-N list starts out selected.
      boolean useExistingSelectedTargets = true;
      if(selectedTargets == null)
      {
        selectedTargets = new Vector(topNInstsArray.size());
        useExistingSelectedTargets = false;
      }
      // Instance IDs are looked up once from the connection and go into the last cell of each row,
      // which is the cell the name ordering sorts on.
      java.util.Hashtable instancesWithIDs = oracle.sysman.db.rac.util.RacChartDataSource.getInstancesWithIDs(getEMConnection(pageInfo));
      String moveUpIcon = request.getContextPath() + "/" + "sdk/images/moveup_enabled.gif";
      String moveDownIcon = request.getContextPath() + "/" + "sdk/images/movedown_enabled.gif";
      for(int i = 0; i < topNInstsArray.size(); i++)
      {
        Object topNInstsRow[] = (Object[])topNInstsArray.get(i);
        String target = (String)topNInstsRow[0];
        Object tileChartInstsRow[] = null;
        if(!orderOption.equals(RacCustomization.ORDER_USING_TABLE))
        {
          // The six-cell layout keeps the value cells at 1 to 3, the link at 4 and the instance ID
          // at 5; sortBasedonOption sorts on columns 2, 3 and 5 of this layout.
          tileChartInstsRow = new Object[6];
          tileChartInstsRow[0] = topNInstsRow[0];
          tileChartInstsRow[1] = topNInstsRow[1];
          tileChartInstsRow[2] = topNInstsRow[2];
          tileChartInstsRow[3] = topNInstsRow[3];
          tileChartInstsRow[4] = getRACInstanceDestinationURL(pageInfo, racDB.getTargetName(), (String)topNInstsRow[0]);
          tileChartInstsRow[5] = oracle.sysman.db.rac.util.RacChartDataSource.getIDForInstance((String)topNInstsRow[0], instancesWithIDs);
        } else
        {
          // The manual-order layout shifts the three value cells to indexes 3 to 5 so that the
          // move-up and move-down icons sit at 1 and 2, with their links at 7 and 8 and the
          // instance ID at 9.
          tileChartInstsRow = new Object[10];
          tileChartInstsRow[0] = topNInstsRow[0];
          tileChartInstsRow[3] = topNInstsRow[1];
          tileChartInstsRow[4] = topNInstsRow[2];
          tileChartInstsRow[5] = topNInstsRow[3];
          tileChartInstsRow[1] = moveUpIcon;
          tileChartInstsRow[2] = moveDownIcon;
          tileChartInstsRow[6] = getRACInstanceDestinationURL(pageInfo, racDB.getTargetName(), (String)topNInstsRow[0]);
          tileChartInstsRow[7] = getCustomizeChartsDestinationURL(pageInfo, racDB, "customizeTileChartMoveUp", (String)topNInstsRow[0]);
          tileChartInstsRow[8] = getCustomizeChartsDestinationURL(pageInfo, racDB, "customizeTileChartMoveDown", (String)topNInstsRow[0]);
          tileChartInstsRow[9] = oracle.sysman.db.rac.util.RacChartDataSource.getIDForInstance((String)topNInstsRow[0], instancesWithIDs);
        }
        tileChartInstsArray.add(tileChartInstsRow);
        if(!useExistingSelectedTargets)
          selectedTargets.add(target);
      }

      // In the move-less modes, the original table is built, sorted by the option, given the
      // selection, and then copied to the working table, which the form shows in that order.
      if(!orderOption.equals(RacCustomization.ORDER_USING_TABLE))
      {
        racDB.initRacTileChartInstsDSOrigWoMove(tileChartInstsArray);
        sortBasedonOption(racDB, orderOption);
        racDB.setTileChartSelInstsOrigWoMove(selectedTargets);
        racDB.copyRacTileChartInstsDSOrigToWorkWoMove();
      } else
      {
        racDB.initRacTileChartInstsDSOrig(tileChartInstsArray);
        racDB.copyRacTileChartInstsDSOrigToWork();
        // In manual mode the selection comes from the posted checkboxes, or else from the saved
        // items, and is written to both original and working selections.
        selectedTargets = getSelectedTileChartTargets(pageInfo);
        if(selectedTargets == null)
          selectedTargets = customizationObj.getSelectedItems();
        racDB.setTileChartSelInstsOrig(selectedTargets);
        racDB.setTileChartSelInstsWork(selectedTargets);
      }
    } else
    {
      String event = request.getParameter("event");
      // Move and sort events already changed the working table, so copying from the original here
      // would undo them.
      if(event != null && (event.equals("customizeTileChartMoveUp") || event.equals("customizeTileChartMoveDown") || event.equals("sort")))
        return;
      // On other requests the selection is refreshed from the posted checkboxes, or else from the
      // saved items, and the original is copied over the working table.
      Vector selectedTargets = getSelectedTileChartTargets(pageInfo);
      if(selectedTargets == null)
        selectedTargets = customizationObj.getSelectedItems();
      if(!orderOption.equals(RacCustomization.ORDER_USING_TABLE))
      {
        racDB.setTileChartSelInstsOrigWoMove(selectedTargets);
        sortBasedonOption(racDB, orderOption);
        racDB.copyRacTileChartInstsDSOrigToWorkWoMove();
      } else
      {
        racDB.setTileChartSelInstsOrig(selectedTargets);
        racDB.copyRacTileChartInstsDSOrigToWork();
      }
    }
  }

  /**
   * Sorts the move-less original table. Average and maximum sort descending; name sorts ascending
   * on the instance ID cell, not on the name text. ORDER_USING_TABLE and unrecognized options
   * leave the order unchanged.
   */
  private void sortBasedonOption(RacDB racDB, String orderOption)
  {
    if(orderOption.equals(RacCustomization.ORDER_BY_AVG_VALUE))
      racDB.getRacTileChartInstsDSOrigWoMove().sort(2, false);
    else
    if(orderOption.equals(RacCustomization.ORDER_BY_MAX_VALUE))
      racDB.getRacTileChartInstsDSOrigWoMove().sort(3, false);
    else
    if(orderOption.equals(RacCustomization.ORDER_BY_NAME))
      racDB.getRacTileChartInstsDSOrigWoMove().sort(5, true);
  }

  /**
   * Maps the metric being customized to its localized label. TOTAL uses the
   * transfers-versus-logical-reads label, and any other code, LOGICAL included, falls back to the
   * AVGCURTIME label, as does a missing value.
   */
  private String getCustomizeDetailsPageStatus(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    String metric = request.getParameter("customizeDetailsMetric");
    if(metric == null || metric.trim().equals(""))
      metric = "AVGCURTIME";
    if(metric.equals("AVGCURTIME"))
      return racrb.getString("AVGCURTIME");
    if(metric.equals("AVGCRTIME"))
      return racrb.getString("AVGCRTIME");
    if(metric.equals("CURRATIO"))
      return racrb.getString("CURRATIO");
    if(metric.equals("CRRATIO"))
      return racrb.getString("CRRATIO");
    if(metric.equals("PHYSICAL"))
      return racrb.getString("PHYSICAL");
    if(metric.equals("TOTAL"))
      return racrb.getString("GLOBAL_CACHE_TRANSFERS_VS_LOGREADS");
    else
      return racrb.getString("AVGCURTIME");
  }

  /**
   * Every self-link in this controller is built from this path, except the topBy forward, which
   * joins the context path with "/console/rac/racDrillDowns".
   */
  protected String getControllerPath(PageInfo pageInfo)
  {
    return EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/rac/racDrillDowns";
  }

  protected String onDoLoad(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String refreshChoice = request.getParameter("refreshChoice");
    // Historical refresh is handled by a different controller, so the request is forwarded there
    // in place of a normal load.
    if("HIST_CUST".equals(refreshChoice))
    {
      String url = RacHistDetailsController.getHistDetailsURL(pageInfo);
      setPageForward(pageInfo, new PageForward(url, true));
      return null;
    } else
    {
      // Any refreshChoice other than HIST_CUST, including none, goes through the base load.
      return super.onDoLoad(pageInfo);
    }
  }
}
