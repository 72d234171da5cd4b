/*
 * Drives the RAC drill-down from a wait class into one wait event across cluster instances. The
 * refreshChoice request parameter selects the mode: "HIST_CUST" means historical pages and
 * RacTopActHistDrillBean, and any other value, or none, means real-time pages and
 * RacTopEventsDrillBean. Request parameters are copied into the drill bean, the saved
 * RacCustomization object, page attributes and rebuilt URLs. The selected wait event comes from
 * the selWaitEvent parameter when present and otherwise from the value the bean already holds. The
 * bean is stored in the HTTP session under a prefix plus the target name, and the static
 * chart-update methods write under those same keys.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsJspBean;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.rac.RacBaseDataSource;
import oracle.sysman.emo.rac.perform.RacTopActHistDrillBean;
import oracle.sysman.emo.rac.perform.RacTopActivityDrillBean;
import oracle.sysman.emo.rac.perform.RacTopEventsDrillBean;
import oracle.sysman.emo.util.NLSUtil;

public class RacTopEventsDrillController extends RacTopActivityDrillController
{   
    /**
     * Key for the selected wait event. It is used as a request parameter name, as a request
     * attribute name in onEvent and as a URL parameter key in the links built below.
     */
    public static final String SEL_WAIT_EVENT = "selWaitEvent";

  
  /**
   * Returns the page to launch for rac top activity drill operations. 
   * @param pageInfo The PageInfo
   * @return The page for the controller
   */

  @Override
  public String getDefaultPage(PageInfo pageInfo)
  {
    HttpServletRequest request   = pageInfo.getServletRequest();
    String refreshChoice         = request.getParameter("refreshChoice");
    String drillDown = request.getParameter("drillDown");
    // Two parameters pick one of four pages. For example, refreshChoice=HIST_CUST with
    // drillDown=customizeDetails gives /rac/customizeHistDetails, and a missing refreshChoice with
    // no drillDown gives /rac/racTopEventDrill.
    if ("HIST_CUST".equals(refreshChoice))
    {    
      if("customizeDetails".equals(drillDown))
      {
        return "/rac/customizeHistDetails";
      }
      else
      {
        return "/rac/racTopEventHistDrill";
      }
    }
    else
    {
      if("customizeDetails".equals(drillDown))
      {
        return "/rac/customizeDetails";
      }
      else
      {
       return "/rac/racTopEventDrill";
      }
    }
  }

  /**
   * Returns the class for this controller. 
   * @param pageInfo The PageInfo
   * @return The bean class to use
   */

  @Override
  public Class getBeanClass(PageInfo pageInfo)
  {
    HttpServletRequest request   = pageInfo.getServletRequest();
    String refreshChoice         = request.getParameter("refreshChoice");
    // The bean class must match the mode. handleHistSort casts getBean to RacTopActHistDrillBean,
    // and that cast only holds when refreshChoice is HIST_CUST.
    if ("HIST_CUST".equals(refreshChoice))
    { 
     return RacTopActHistDrillBean.class;
    }
    else
    {
      return RacTopEventsDrillBean.class;
    }
  }
  
  /**
   * Sets request attributes that need to be computed/set for the app. 
   * @param pageInfo The PageInfo
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
  
    HttpServletRequest request         = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
  
    NLSUtil.getBundle(DBMsg.class.getName(), request);
    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(),request);
       
    // Any exception in this block is logged and swallowed. Attributes set before the failing step
    // stay on the request, and every attribute after it is left unset.
    try {          
     
      Help.setHelpTopic(request, "rac_cs_wait_classes_instances_page");
         
      RacTopActivityDrillBean drillBean =
        (RacTopActivityDrillBean) getBean(pageInfo);

      RacCustomization customizationObj = RacCustomization.getObject(pageInfo);

      String selEventName = request.getParameter(SEL_WAIT_EVENT);
      // An explicit parameter wins and is written into the bean, so later requests that omit it
      // fall back to the stored event.
      if(selEventName != null)
      {
        drillBean.setSelWaitEvent(selEventName);
      }
      else
      {
        selEventName = drillBean.getSelWaitEvent(); 
      }

      String waitTitle = racrb.getString("CCC_DRILL_TITLE") + " : " + selEventName;
    
      request.setAttribute("waitTitle", waitTitle);
      request.setAttribute("detailsMetricsLabel", racrb.getString("WAIT_EVENTS"));
      String wait               = request.getParameter("wait");

      String instNumParam       = request.getParameter("instNum");
      // The instance number defaults to RacConstants.DEFAULT_NUM. Integer.valueOf throws
      // NumberFormatException on non-numeric input, which jumps to the catch and skips the
      // remaining attributes.
      int instNum = RacConstants.DEFAULT_NUM; 
      if(instNumParam != null)
      {
        instNum = Integer.valueOf(instNumParam);
      }
    
      String choice = request.getParameter("refreshChoice");  
      if (choice != null)
      {
        request.setAttribute("refreshChoice", choice);
      }
     
      boolean historicalMode              = false;

	    // Historical mode is chosen only when the parameter is exactly "HIST_CUST". The check is
	    // case-sensitive.
	    if ("HIST_CUST".equals(choice)) 
      {  
		    historicalMode                    = true;
	    }
    
      // Holds the parameters for the refresh URL, which reloads this same drill with event=doLoad.
      // Hashtable rejects null values, so a missing wait parameter or a null selected event throws
      // NullPointerException here and ends up in the catch.
      Hashtable params = new Hashtable();
      params.put("target", drillBean.getTargetName());
      params.put("type", drillBean.getTargetType());
      params.put("drillDown", "wait");
      params.put("wait", wait);
      params.put("event", "doLoad"); 
      params.put("selWaitEvent", selEventName);

      if(choice != null)
      {
        params.put("refreshChoice", choice);      
      }

      if(instNumParam != null)
      {
        // The parsed number is written back as text, so a parameter of "07" reaches the URL as
        // "7".
        params.put("instNum", String.valueOf(instNum));
      }

      String url = URLUtil.getURL("/em/console/rac/racTopEventsDrill", params);    
      request.setAttribute("refreshDest", url);  
  
      // needRefresh is "true" only when usingSVG reports false for this page.
      if (!usingSVG(pageInfo)) 
      {
        request.setAttribute("needRefresh", "true");
      }
      else
      {
        request.setAttribute("needRefresh", "false");
      }

      String chartType = customizationObj.getChartType();    
    
      // Tile-chart layout. The bean is stored in the session under getFlexKey, the same key the
      // static updateChartData writes, so the page and later chart updates work on one bean per
      // target.
      if(chartType.equals(RacCustomization.TILE_CHART))
      {      
        request.setAttribute("tileChartUINode", getTileChartUINode(pageInfo));

        String flexKey = getFlexKey(pageInfo);
        session.setAttribute(flexKey, drillBean);
        request.setAttribute("flexKey", flexKey);
        
        request.setAttribute("flexTileRacTopEventsDrillBean", drillBean);
  
        // A query-string fragment beginning with "&", with values joined as they are. For example,
        // refreshChoice HIST_CUST, wait A, 3 charts per row and event E give
        // "&refreshChoice=HIST_CUST&waitClass=A&noOfChartsPerRow=3&selWaitEvent=E". A missing
        // parameter appears as the text null.
        request.setAttribute("racTopEventsDrill",
                             "&refreshChoice" + 
                             "=" + request.getParameter("refreshChoice") + 
                             "&waitClass=" + request.getParameter("wait") + 
                             "&noOfChartsPerRow=" + 
                             customizationObj.getNumChartsPerRow() +
                             "&selWaitEvent=" +
                             selEventName);

        request.setAttribute("checkSVGFlag", "false");   
      }
    
      // Only historical mode shows the chart-type radio buttons and the customize button.
      if (historicalMode)
      {
        request.setAttribute( "renderChartTypeRadioButtons", 
                              Boolean.TRUE );
        request.setAttribute( "renderCustomizeButton", 
                              Boolean.TRUE );  
                              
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
    
        // In historical SVG mode the bean is stored again under the same flex key. The page also
        // receives a fragment that adds the startLong/endLong time window to the wait class,
        // layout and event.
        if (usingSVG(pageInfo)) 
        {
          String flexKey = getFlexKey(pageInfo);
          // getSession(true) returns the same session already obtained at the top of the method.
          HttpSession sess = request.getSession(true);
          sess.setAttribute(flexKey, drillBean);
          request.setAttribute("flexKey", flexKey);
          
          request.setAttribute("flexRacTopEventsHistDrill",
                           "&refreshChoice" + 
                           "=" + request.getParameter("refreshChoice") + 
                           "&waitClass=" + wait +
                           "&startLong=" + request.getParameter("startLong") +
                           "&endLong=" + request.getParameter("endLong") +                           
                           "&noOfChartsPerRow=" + 
                           customizationObj.getNumChartsPerRow() + 
                           "&selWaitEvent=" +
                           selEventName);       
  
        } 
      }
    } catch(Exception e) {
      RacTargetUtil.logStackTrace( s_log,
                                   "RacTopEventsDrillController:Can't set "+
                                   "request attributes " +
                                   e.toString(), e);
    }
  }

  /**
   * Sorts one of two historical data sources from a column-header click and returns the page to
   * show. This method has no catch, so parse errors propagate to the caller.
   */
  @Override
  protected String handleHistSort(PageInfo pageInfo)
    throws ServletException, IOException
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      request.getSession();
      String value  = request.getParameter("value");
      String source  = request.getParameter("source");
                  
      // When either the column value or the source table is missing or empty, no sort happens and
      // the mode's default page is returned.
      if ((value == null) || (value.equals("")) || 
          (source == null) || (source.equals("")) ) 
      {
         return getDefaultPage(pageInfo);
      } 

      // Integer.decode also accepts forms such as "0x2" or "#2". Non-numeric text throws
      // NumberFormatException out of this method.
      int column = Integer.decode(value).intValue();
      String state = request.getParameter("state");
      // A state of "ascending" produces a descending sort (ascending false). Any other state,
      // including none, sorts ascending.
      boolean ascending = true;
      if ("ascending".equals(state)) 
      {
        ascending = false;
      }
    
      // This cast assumes historical mode. With the real-time bean it throws ClassCastException.
      RacTopActHistDrillBean bean  = (RacTopActHistDrillBean) getBean(pageInfo);
    
      // Sorting the top-N instances source also keeps the tile chart's item count in the session
      // and stays on the historical drill page.
      if (source.equals("racBaseTopNInstsDS")) 
      {
        bean.getRacBaseTopNInstsDS().sort(column, ascending);
        RacHistDetailsController.putAttributeOnSession(pageInfo, "customizeHistNumItemsInChart", request.getParameter("tileChartNumItemsInChart"));            
        return "/rac/racTopEventHistDrill";
      }
      else if (source.equals("instancesDSClone")) 
      {
        RacCustomization  customizationObj = RacCustomization.getObject(pageInfo); 
        String chartType = customizationObj.getChartType(); 

        // The clone used by the customize page is sorted only for the top-chart type, but the
        // charts-per-row value is saved either way.
        if(chartType.equals(RacCustomization.TOP_CHART))
        {
          bean.sortInstancesClone(column, ascending);
        }

        RacHistDetailsController.putAttributeOnSession(pageInfo, "customizeHistNumChartsPerRow", request.getParameter("tileChartNumChartsPerRow"));
 	      return "/rac/customizeHistDetails";
      }
      else 
      {
        return getDefaultPage(pageInfo);
      }
    }  

  @Override
  protected String getFlexKey(PageInfo pageInfo)
  {
    RacTopActivityDrillBean bean  = 
    (RacTopActivityDrillBean)
    getBean(pageInfo);
    // The key combines a fixed prefix with the RAC target name, so a target "db1" gives
    // "racTopEventsDrillBean@@db1". updateChartData and updateMinMaxAvgChart build the same
    // literal, so the prefix must stay in step with them.
    return "racTopEventsDrillBean@@" + bean.getTargetName();
  }

  /**
   * Prepares the top-chart layout. It stores the bean under the flex key, exposes the query
   * fragment, then chooses the instances to chart, either automatically or from the user's manual
   * selection.
   */
  @Override
  protected void setRequestAttrTopChart(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context     = pageInfo.getServletContext();
  
    RacTopActivityDrillBean bean  = 
    (RacTopActivityDrillBean)
    getBean(pageInfo);
        
    RacCustomization  customizationObj = RacCustomization.getObject(pageInfo);     

    String selEventName = request.getParameter(SEL_WAIT_EVENT);
    if(selEventName == null)
    {
      selEventName = bean.getSelWaitEvent(); 
    }

    HttpSession sess = request.getSession(true);
    String flexKey   = getFlexKey(pageInfo);
    sess.setAttribute(flexKey, bean );
    request.setAttribute("flexKey", flexKey);

    request.setAttribute("racTopEventsDrill",
                         "&refreshChoice" + 
                         "=" + request.getParameter("refreshChoice") + 
                         "&waitClass=" + request.getParameter("wait") + 
                         "&selWaitEvent=" +
                         selEventName);

    // Automatic selection takes the first N rows of the top-instances data source after sorting. N
    // is the customized number of items in the chart.
    if(customizationObj.getSelectionOption().equals(RacCustomization.SELECTION_AUTOMATIC))
    {
      int instNum = customizationObj.getNumItemsInChart();
      RacBaseDataSource cccTopInstsDS = bean.getRacBaseTopNInstsDS();

      boolean sortedOnUserPref = false;
      // The loop reads numcols entries, so the status array must be at least as long as the
      // column-name array.
      int[] statusArray = cccTopInstsDS.myGetSortingStatus();
      int numcols = cccTopInstsDS.myGetColumnNames().length;
    
      // any sort state other than 0 or 1 means the user picked a sort
      for(int i = 0; i < numcols; i++)
      {
         if((statusArray[i] != 0) && (statusArray[i] != 1))
         {
           sortedOnUserPref = true;
           break;
         }
      }

      if(!sortedOnUserPref)
      {
        // With no user-chosen sort, the rows are sorted on column 2 descending before the first N
        // are taken.
        cccTopInstsDS.sort(2, false);
      }
     
      ArrayList selInstsNames = new ArrayList();
      // N is the smaller of the row count and the configured count. With 5 rows, a setting of 3
      // selects rows 0 to 2 and a setting of 8 selects all 5; a setting of 0 or less selects none.
      int numInstancesToDisplay = cccTopInstsDS.getRowCount();
      if(instNum < cccTopInstsDS.getRowCount())
      {
        numInstancesToDisplay = instNum;
      }
      for(int i = 0; i< numInstancesToDisplay; i++)
      {
        // Column 0 of each row is read as the instance name and must hold a String.
        String instance = (String)cccTopInstsDS.getDataAt(i,0);
        selInstsNames.add(instance);
      }
      bean.setSelInstNames(selInstsNames);
      // Only automatic mode writes the chosen names back into the customization. The bean's names
      // are set before updateForCustomize is called.
      customizationObj.setSelectedItems(new Vector(selInstsNames));        
      bean.updateForCustomize(context, request);
    }
    else  //customization.getSelectionOption() == RacCustomization.SELECTION_MANUAL
    {
      Vector selectedInstances = customizationObj.getSelectedInstancesWithoutHosts();
      // With no manual selection stored, the bean keeps its previous instance list and no update
      // is made.
      if(selectedInstances != null)
      {
        ArrayList selInstsNames = new ArrayList();
        for(int i = 0; i< selectedInstances.size(); i++)
        {
          selInstsNames.add(selectedInstances.get(i));
        }
        bean.setSelInstNames(selInstsNames);
        bean.updateForCustomize(context, request);
      }
    }   
  }
  
  
  /**
   * Static entry point that refreshes the area chart of a drill bean. Historical beans are routed
   * to updateChartDataHist, and other beans are repopulated and re-stored under the non-historical
   * flex key. Errors are logged, not rethrown.
   */
  public static void updateChartData(ServletContext context,
                                     HttpServletRequest request, 
                                     RacTopActivityDrillBean topActivityDrillBean) {
    if(topActivityDrillBean instanceof RacTopActHistDrillBean)
    {
      updateChartDataHist(context, request, (RacTopActHistDrillBean) topActivityDrillBean);
      return;
    }
    try 
    {
      WaitEventAreaChart waitEventAreaChart = topActivityDrillBean.getWaitAreaChart();
      waitEventAreaChart.populate(context, request);
      HttpSession sess = request.getSession(true);
      String flexKey   = "racTopEventsDrillBean@@" + topActivityDrillBean.getTargetName();
      sess.setAttribute(flexKey, topActivityDrillBean );
    } 
    catch(Exception e) 
    {
      s_log.error(e, e);
    }
  }

  /**
   * Chart-callback variant that looks up the cached wait-details bean. When ctx is null the lookup
   * uses the chart's query parameters, and otherwise it uses the page's static default bean name.
   * A missing bean, a failed cast or any exception leaves result null, so an empty Vector is
   * returned.
   */
  public static Vector updateChartData(RenderingContext ctx, 
                                       EmChartBean chart ) 
  {
    PageInfo pageInfo    = getPageInfo(ctx, chart);
    Vector result = null;
    if(pageInfo != null)
    {
      try
      {
        WaitDetailsJspBean waitDetails        = null;
        if(ctx == null)
        {
          waitDetails = (WaitDetailsJspBean) getCachedObject(pageInfo, 
                                                      chart.getDynamicUpdateCtxQueryParams(), 
                                                      RacTopEventsDrillController.class.getName(), 
                                                      getDefaultBeanName(chart.getDynamicUpdateCtxQueryParams()));
        }
        else
        {
          waitDetails = (WaitDetailsJspBean) getCachedObject(pageInfo, 
                                                      RacTopEventsDrillController.class.getName(), 
                                                      getStaticDefaultBeanName(pageInfo));
        }   
    
        if(waitDetails != null)
        {
          WaitEventAreaChart waitEventAreaChart =
            waitDetails.getWaitAreaChart();
          waitEventAreaChart.populate(pageInfo.getServletContext(), 
                                      pageInfo.getServletRequest());
          result = waitEventAreaChart.getChartTagDataSource();
          // Once data is supplied, the chart's dynamic-update flag is turned off. The X-axis range
          // and the Y maximum are then taken from the freshly populated chart.
          chart.setCallDynamicUpdateMethod(false);
          chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR, waitEventAreaChart.getBeginDate());
          chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR, waitEventAreaChart.getEndDate());
          chart.setDynamicUpdateProperty(EmChartBean.AXISMAX_ATTR,  waitEventAreaChart.getActualMaxValue());
        }
      }
      catch(Exception e) 
      {
        s_log.error(e, e);
      }
    }
  
     // need to return something in any case
    if(result == null)
    {
      result = new Vector();
    }
    return result;
  }
  
  /**
   * The historical bean is stored under the "racTopEventsHistDrillBean@@" prefix, a different key
   * from the one getFlexKey builds.
   */
  public static void updateChartDataHist(ServletContext context,
                                    HttpServletRequest request,
                                    RacTopActHistDrillBean topActivityHistDrillBean) 
  {
    try 
    {

      WaitEventAreaChart waitEventAreaChart =
				topActivityHistDrillBean.getWaitAreaChart();
      waitEventAreaChart.populate(context, request);
      HttpSession sess = request.getSession(true);
      String flexKey   = "racTopEventsHistDrillBean@@" + topActivityHistDrillBean.getTargetName();
			sess.setAttribute(flexKey, topActivityHistDrillBean);
    } 
    catch(Exception e) 
    {
      s_log.error(e, e);
    }
  }
  
  
  
  public String getHistFlexKey(PageInfo pageInfo){
    return "";
  }
  
 
  /**
   * Recomputes the min/max/avg view of the area chart and re-stores the bean. The non-historical
   * key prefix is used for every bean, because there is no historical branch here.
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
      String flexKey   = "racTopEventsDrillBean@@" + topActivityDrillBean.getTargetName();
      sess.setAttribute(flexKey, topActivityDrillBean );
    }
    catch(Exception e) 
    {
      s_log.error(e, e);
    }
  }
  
  /**
   * Follows the same lookup and empty-Vector fallback as updateChartData, but the data comes from
   * updateMinMaxAvgChart and only the X-axis bounds are set.
   */
  public static Vector updateMinMaxAvgChart(RenderingContext ctx, EmChartBean chart) 
  {
    PageInfo pageInfo = getPageInfo(ctx, chart);
    Vector result = null;
    if(pageInfo != null)
    {
      try
      {
        WaitDetailsJspBean waitDetails        = null;
        if(ctx == null)
        {
          waitDetails = (WaitDetailsJspBean) getCachedObject(pageInfo, 
                                                      chart.getDynamicUpdateCtxQueryParams(), 
                                                      RacTopEventsDrillController.class.getName(), 
                                                      getDefaultBeanName(chart.getDynamicUpdateCtxQueryParams()));
        }
        else
        {
          waitDetails = (WaitDetailsJspBean)getCachedObject(pageInfo, 
                                                     RacTopEventsDrillController.class.getName(), 
                                                     getStaticDefaultBeanName(pageInfo));
        }
    
        if(waitDetails != null)
        {
          WaitEventAreaChart waitEventAreaChart = waitDetails.getWaitAreaChart();
          result = waitEventAreaChart.updateMinMaxAvgChart();
					chart.setCallDynamicUpdateMethod(false);
          chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR, waitEventAreaChart.getBeginDate());
          chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR, waitEventAreaChart.getEndDate());
        }
      }
      catch(Exception e) 
      {
        s_log.error(e, e);
      }
    }
  
     // need to return something in any case
    if(result == null)
    {
      result = new Vector();
    }
    return result;
  }

 /**
   *Handle String events.
   * @param event The event,
   * @param pageInfo The PageInfo
   */
  @Override
  protected String onEvent(String event, PageInfo pageInfo)
  {
    // Switches between real-time and historical refresh. The new event taken from detailsMetric is
    // written into the bean, so later requests without selWaitEvent fall back to it. The choice is
    // also persisted in the customization. If any step fails, the mode's default page is returned
    // instead.
    if ("updateRefreshChoice".equals(event))
    { 
      try
      {
        HttpServletRequest request     = pageInfo.getServletRequest();
        String refreshChoice           = request.getParameter("refreshChoice");
 
        String selWaitEvent            = request.getParameter("detailsMetric");
        request.setAttribute(SEL_WAIT_EVENT, selWaitEvent);
        RacTopActivityDrillBean waitDetails =
          (RacTopActivityDrillBean) getBean(pageInfo);            
        waitDetails.setRefreshChoice(refreshChoice);
        waitDetails.setSelWaitEvent(selWaitEvent);
        WaitEventAreaChart areaChart         = waitDetails.getWaitAreaChart();
        areaChart.populate(pageInfo.getServletContext(), request);
        RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
        customizationObj.setBCRefreshChoice(refreshChoice);
        RacCustomization.saveObject(pageInfo, customizationObj);

        // Page selection matches getDefaultPage's branch when drillDown is not customizeDetails.
        if(!"HIST_CUST".equals(refreshChoice)) {
          return "/rac/racTopEventDrill";
        } else {
          return "/rac/racTopEventHistDrill";
        }
      }
      catch(Exception e)
      {
        s_log.error(e, e);
      }
      return getDefaultPage(pageInfo);
    }
    // Every other event is handled by the parent controller.
    return super.onEvent(event, pageInfo);
  }

  /**
   * Returns the controller name for this controller. 
   * @param pageInfo The PageInfo
   * @return Fully qualified controller name used to key cached controller 
   *         properties to this controller.
   */

  @Override
  protected String getControllerPath(PageInfo pageInfo) 
  {
    // The same path is used as the forward target in onSwitchDetailsMetric, which keeps cached
    // controller properties keyed consistently.
    return EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/rac/racTopEventsDrill";
  }
  
  /**
   * Copies the parameters that every link back to this controller carries. target and type are
   * always put, so a request missing either throws NullPointerException from Hashtable. The
   * optional keys are added only when present.
   */
  @Override
  protected void putCommonControllerParams(PageInfo pageInfo, Hashtable params)
  {
    HttpServletRequest request   = pageInfo.getServletRequest();
    params.put("target", request.getParameter("target"));
    params.put("type", request.getParameter("type"));
    String waitAttr = request.getParameter("wait");
    if (waitAttr != null)
    {
      params.put("wait", waitAttr);
    }
    String refreshChoice = request.getParameter("refreshChoice");
    if (refreshChoice != null)
    {
      params.put("refreshChoice", refreshChoice);
    }
    String instNum = request.getParameter("instNum");
    if (instNum != null)
    {
      params.put("instNum", instNum);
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
 
    String selEventName = request.getParameter(SEL_WAIT_EVENT);

    RacTopActivityDrillBean bean = 
    (RacTopActivityDrillBean) getBean(pageInfo);

    if(selEventName == null)
    {
      selEventName = bean.getSelWaitEvent();       
    }

    // The event is sent under two keys, selWaitEvent and waitEvent. waitEvent is the key getURL
    // passes to the wait histogram page.
    if(selEventName != null)
    {    
      params.put(SEL_WAIT_EVENT, selEventName);
      params.put("waitEvent", selEventName);
    }
  }
  
  /**
   * Builds a link to one instance's wait histogram. The RAC target name, "_[INST]" and the
   * instance are joined (for example "db1_[INST]i2") and resolved to an oracle_database target.
   */
  @Override
  protected String getInstanceUrl(PageInfo pageInfo, String instance)
  {
    HttpServletRequest request   = pageInfo.getServletRequest();
    RacTopActivityDrillBean obj =
      (RacTopActivityDrillBean) getBean(pageInfo);
 
    String target = RacTargetUtil.getRacInstTargetName(pageInfo.getServletContext(), request, obj.getTargetName() + 
                    "_[INST]" + instance, "oracle_database");
    Hashtable params = new Hashtable();
    params.put("target", target);
    params.put("type", "oracle_database");
    params.put("event", "doLoad");

    String selEventName = request.getParameter(SEL_WAIT_EVENT);
    if (selEventName == null)
    {
   	selEventName = obj.getSelWaitEvent();
    }
    // selEventName must be non-null here, because Hashtable rejects null values.
    params.put(SEL_WAIT_EVENT, selEventName);


    // The console path is looked up from the servlet context, whereas getURL uses a fixed
    // "/em/console" prefix.
    String path = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/database/instance/waitHistogram";    
    return URLUtil.getURL(path, params);     
  }

 /**
  * Handle a request to switch the top events metric
  * @param pageInfo The PageInfo
  */
  @Override
  protected String onSwitchDetailsMetric(PageInfo pageInfo)
  {
    // Changes the wait class and event shown. The wait class is saved into the customization, then
    // the browser is forwarded to a fresh doLoad of this drill carrying the same mode and time
    // window.
    HttpServletRequest request     = pageInfo.getServletRequest();
    RacTopActivityDrillBean bean =
      (RacTopActivityDrillBean) getBean(pageInfo);
    String selWaitClass            = request.getParameter("wait");
    String selWaitEvent            = request.getParameter("detailsMetric");
    bean.setWaitClass(selWaitClass);
    bean.setSelWaitEvent(selWaitEvent);
    RacCustomization customizationObj = RacCustomization.getObject(pageInfo);
    customizationObj.setBCWait(selWaitClass);
    RacCustomization.saveObject(pageInfo, customizationObj);
   
    Hashtable params = new Hashtable();
    params.put("target", request.getParameter("target"));
    params.put("type", request.getParameter("type"));
    params.put("wait", selWaitClass);
    params.put("drillDown", "wait");
    params.put("event", "doLoad");

    String refreshChoice = request.getParameter("refreshChoice");
    if (refreshChoice != null)
    {
      params.put("refreshChoice", refreshChoice);
    }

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

    if(selWaitEvent == null)
    {
      selWaitEvent = bean.getSelWaitEvent();
    }
    if(selWaitEvent != null)
    {
      params.put("selWaitEvent", selWaitEvent);
    }
    setPageForward(pageInfo,
      new PageForward(URLUtil.getURL(
       EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/rac/racTopEventsDrill", 
       params), true));
    // Returns null; the destination is the PageForward set just above.
    return null;
  }

  /**
   * Like getInstanceUrl, but an empty parameter also falls back to the bean's event, which is sent
   * under the waitEvent key. The refresh mode is carried along when present.
   */
  @Override
  public String getURL(PageInfo pageInfo, String instance)
  {
    HttpServletRequest request     = pageInfo.getServletRequest();
    ServletContext context         = pageInfo.getServletContext();

    RacTopActivityDrillBean obj =
      (RacTopActivityDrillBean) getBean(pageInfo);
    String m_racTargetName         = obj.getTargetName();

    String selWaitEvent           = request.getParameter(SEL_WAIT_EVENT);
    if (selWaitEvent == null || selWaitEvent.length() == 0)
    {
      selWaitEvent = obj.getSelWaitEvent();
    }

    String refreshChoice           = request.getParameter("refreshChoice");

    String target = RacTargetUtil.getRacInstTargetName(context, request, m_racTargetName + 
                                                       "_[INST]" + instance, "oracle_database");
    String url = "";
    Hashtable params = new Hashtable();
    params.put("target", target);
    params.put("type", "oracle_database");
    params.put("waitEvent", selWaitEvent);
    params.put("event", "doLoad");
    if (refreshChoice != null)
    {
      params.put("refreshChoice", refreshChoice);
    }
    url = URLUtil.getURL("/em/console/database/instance/waitHistogram", params);  
    return url; 
  }
}
