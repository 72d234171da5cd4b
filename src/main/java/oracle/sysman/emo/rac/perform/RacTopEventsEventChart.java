/*
 * Area chart for the top-events page that links each legend entry, a wait event name, to the
 * events drill-down page and picks curve colors per event. getLegendLinks first refreshes the
 * owning RacTopEventsAreaChart so the curve legends and the parent bean's wait class are current.
 * It then builds one URL per curve. getWaitColorsTable chooses between the shared wait-color list,
 * colors looked up per event name, and a default table, depending on the chart bean type and the
 * selected wait class.
 */
package oracle.sysman.emo.rac.perform;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.LRUCache;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.wait.WaitDetails;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChart;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerWaitEventChart;
import oracle.sysman.emo.smap.GenericChart;
import oracle.sysman.emo.util.ValueResolver;

public class RacTopEventsEventChart extends RacConsumerWaitEventChart {

  private RacTopEventsAreaChart   m_activityChart = null;
  
  public RacTopEventsEventChart( WaitDetailsAreaChartJspBean chartBean ) {
    super(chartBean);
    // The constructor argument must be a RacTopEventsAreaChart. It is kept under this type for
    // target and parent-bean access.
    m_activityChart = (RacTopEventsAreaChart)chartBean;
    m_chartBean = chartBean;
  }


  @Override
  public EmChartImageMapDataSource getLegendLinks (){
    // The no-argument form produces real-time links (refreshChoice RT_15).
    return getLegendLinks (false);
  }

  @Override
  public EmChartImageMapDataSource getLegendLinks (boolean historical ) {
    String                  targetName = m_activityChart.getTargetName();
    String                  targetType = m_activityChart.getTargetType();
    RacTopEventsBean        parentBean = (RacTopEventsBean)m_activityChart.getParentBean();
    String                  contextPath = parentBean.getContextPath();
    PageInfo                pageInfo = parentBean.getPageInfo();
    HttpServletRequest      request = pageInfo.getServletRequest();
    String                  waitClass = null;
    
    // Refreshing before reading getCurveCount and the legends keeps the links in step with the
    // curves about to be drawn.
    m_activityChart.updateWaitAreaChart( pageInfo.getServletContext(), request);
    waitClass = parentBean.getWaitClass ();

    EmChartImageMapItem[]   array = new EmChartImageMapItem[getCurveCount() ];

    for( int curveIndex = 0; curveIndex < getCurveCount(); curveIndex++ ){
      String url = getTopEventsDrillURL( targetName, targetType,waitClass, getCurveLegend(curveIndex), contextPath, historical);
      array[curveIndex] = new EmChartImageMapItem("", url);  
    }
  
    EmChartImageMapDataSource imageMap = new EmChartImageMapDataSource();
    imageMap.setLegendItems(array);
    
    return imageMap;
  }

/**
 * RacTopEventsDrillAreaChart reads the class from "wait" and the event from "selWaitEvent",
 * falling back to its remembered values when they are absent. "waitClass" carries the same class.
 * refreshChoice is HIST_CUST for historical links and RT_15 otherwise.
 */
private String getTopEventsDrillURL( String targetName, String targetType, String waitClass, String selWaitEvent, String contextPath, boolean historical ){
    Hashtable                               params;
    
    params = new Hashtable();
    params.put("target", targetName);
    params.put("type", targetType);
    params.put("event", "doLoad");
    
    if( historical ){
      params.put( "refreshChoice", "HIST_CUST");
    } else {
      params.put( "refreshChoice", "RT_15");
    }

    params.put( "drillDown", "wait");
    params.put( "wait", waitClass);
    params.put( "waitClass", waitClass);

    params.put( "selWaitEvent", selWaitEvent);
    return URLUtil.getURL( contextPath+"/console/rac/racTopEventsDrill", params);
  }

  @Override
  public ArrayList getWaitClassColors(){
    return getWaitColorsTable();
  }

  @Override
  public ArrayList getWaitColorsTable(){
    // A CPU class and the overview page both get the shared wait-color list. Otherwise a
    // WaitDetailsAreaChart gets one color per curve name.
    String selWaitClass = ((WaitDetails)m_chartBean.getParentBean()).getWaitClass();
    //for CPU just return a table with the same colors
    if( (m_chartBean instanceof  WaitDetailsAreaChartJspBean)
        && WaitDetails.isCpuClass( selWaitClass )){

      WaitDetails     parentBean = (WaitDetails) m_chartBean.getParentBean();
      // get the color of the CPU wait events list
      return PerfColorUtil.getWaitColorsList( m_isRac );
    } 
    // if we are in the overview page
    if( (m_chartBean instanceof WaitDetailsAreaChart)
        && ((WaitDetails)m_chartBean.getParentBean()).isOverview()){
       return PerfColorUtil.getWaitColorsList( m_isRac );
    }

    if (m_chartBean instanceof WaitDetailsAreaChart) {

      ValueResolver   resolver = null;
      ArrayList       colorList = null;

      try {
        resolver =  ValueResolver.getValueResolver (m_chartBean.getEMConnection());

        // Colors come from the resolver's cache for the selected wait state, keyed by event name
        // and read in m_names order, so color i belongs to curve i.
        int selWaitIdx = AshHelper.getWaitStateIndexForClass (selWaitClass);
        LRUCache cache = resolver.getWaitColorsMap (selWaitIdx);
        colorList = new ArrayList (31);
    
        for (int i = 0; i < m_names.size (); i++) {
    
          Integer colorIndex = (Integer) cache.getNoUpdate (m_names.get (i));
    
          // A missing index, or one above 31, abandons the whole list and falls back to
          // GenericChart.defaultTable. The modulo maps index 31 to entry 0; index 5 gives entry 5.
          if ((colorIndex == null) || (colorIndex.intValue () > 31)) {
            throw new Exception ("Invalid color index for wait event");
          }
            colorList.add (GenericChart.defaultTable.get (colorIndex.intValue () % 31));
        }
    
      } catch (Exception  e){
        colorList = null;
        s_log.error (e, e);
      }
      
      return (colorList == null) ? GenericChart.defaultTable : colorList;

    }
    
    // Any other chart bean type gets defaultTable.
    return defaultTable;
  }
}
