/*
 * Backs the resource monitor page by wrapping a RsrcmonBean, forwarding plan and CPU queries to
 * it, and turning the attributes that bean currently holds into chart, legend and table data
 * sources. Plan statistics can be reset: resetPlanStatistics stores a snapshot as a baseline, and
 * later reads report each consumer group's figures against that baseline. The average running and
 * waiting session charts and the four parallel query charts are built lazily and cached in fields.
 * scroll and the legend methods drop the session charts when a drill-down picks one consumer group
 * or all of them, and the next read rebuilds them. Legend links point back to the monitor page
 * with conGroup and event parameters, the same two request parameters the legend methods read.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

import java.sql.Timestamp;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;

/**
 * RsrcmonMonitorBean serves UI.
 * Provides the chart and table data sources of the resource monitor page,
 * reading the current values from the RsrcmonAttributes object of the
 * underlying RsrcmonBean.
 */
public class RsrcmonMonitorBean extends AdminObject {
  /**
   * Every value shown comes through this bean: plan data, locale, messages and the current
   * RsrcmonAttributes. Nearly every method dereferences it without a check, so it must be
   * non-null.
   */
  RsrcmonBean m_rsrcmonBean = null;

  /**
   * Plan chosen in the UI. Null means none has been chosen yet, and getSelectedPlan then fills it
   * with the active plan on its first read.
   */
  String m_selectedPlan = null;

  // previous statistics
  Vector m_previousPlanStatistics = null;

  /**
   * Time of the last reset of plan statistics. It stays null while no reset has happened, which
   * makes getResetAt show the NOT_RESET message.
   */
  Timestamp m_resetTime = null;

  // Constants for Consumer Group URL
  public static String SNAME="sname", ONAME="oname", OTYPE="otype", EVENT="event", CANCEL_URL = "cancelURL";

  /**
   * Cached parallel query chart sources. Each is built on its first request from the current
   * attributes and reused afterwards; initialize does not clear them.
   */
  private RsrcmonParallelQueryDataSource m_activeParallelServers = null;
  private RsrcmonParallelQueryDataSource m_queuedParallelServers = null;
  private RsrcmonParallelQueryDataSource m_activeParallelStmts = null;
  private RsrcmonParallelQueryDataSource m_queuedParallelStmts = null;
  
  /**
   * The constructor already calls through the bean, because getChartNumberFormat reads its locale,
   * so a null bean fails here rather than later. The formatter it returns is discarded.
   */
  public RsrcmonMonitorBean(RsrcmonBean bean)
  {
    m_rsrcmonBean = bean;
    getChartNumberFormat();
  }

  /**
   * This method will be called by AdminObject if 
   * object requires to construct/initialize some
   * of it's parameters/instance variables
   *
   */
  public void initialize() throws AdminObjectException
  {
    // Dropping both table sources makes the next getStatisticsTable call build them again around
    // this bean.
    m_statisticsTableDataSource = null;
    m_statisticsTableUIDataSource = null;
  }

  /**
   * Returns AdminObjectSQLGenerator
   *
   * @return the object's SQLGenerator
   */
  public EMObjectSQLGenerator getSQLGenerator() {
    // No SQL generator or initializer is supplied; the only statement this class runs is built in
    // activatePlan.
    return null;
  }

  /**
   * Returns AdminObjectInitializer
   *
   * @return the object's AdminObjectInitializer
   */
  public EMObjectInitializer getInitializer() {
    return null;
  }
  
  // forwarding methods for data refresh
  public String getActivePlan()
  {
    // Active plan, CPU and PDP values are read from and written to the wrapped bean directly, with
    // nothing cached here.
    return m_rsrcmonBean.getActivePlan();
  }

  public int getTotalCpu()
  {
    return m_rsrcmonBean.getTotalCpu();
  }

  public int getCpuCount() {
    return m_rsrcmonBean.getCpuCount();
  }

 public boolean getInstanceCaging() {
    return m_rsrcmonBean.getInstanceCaging();
  }

  public void setActivePlan( String p )
  {
    m_rsrcmonBean.setActivePlan( p );
  }

  public String getPdp()
  {
    return m_rsrcmonBean.getPdp();
  }

  /**
   * The first read pins the active plan at that moment. Later changes to the active plan do not
   * move the selection until setSelectedPlan is called.
   */
  public String getSelectedPlan()
  {
    // until a plan is selected, the currently active plan
    // is used as the selected one
    if ( null == m_selectedPlan )
      m_selectedPlan = getActivePlan();

    return m_selectedPlan;
  }

  public void setSelectedPlan( String plan )
  {
    m_selectedPlan = plan;
  }

  /**
   * Sets the instance parameter resource_manager_plan to the selected plan with ALTER SYSTEM and
   * returns the error message SQLHelper recorded for that statement. The name is checked with
   * isAvailablePlan before it is used.
   */
  public String activatePlan( EMConnection conn )
  {
    SQLHelper sqlHelper = new SQLHelper( conn );
    String plan = getSelectedPlan();

    // a plan that is not available is replaced by an empty plan name
    if ( !m_rsrcmonBean.isAvailablePlan( plan ) )
      plan = new String();

    // The plan name goes between single quotes in the statement text, so an unavailable plan
    // produces resource_manager_plan = ''.
    String sql="ALTER SYSTEM SET resource_manager_plan = '" + plan + "'";
    sqlHelper.execute(sql, null);

    return sqlHelper.getErrorMessage();
  }

  public Vector getAlternativePlans()
  {
    return m_rsrcmonBean.getAlternativePlans();
  }

  /**
   * Takes the bean's current statistics as the new baseline and records t as the reset time. From
   * then on getPlanStatistics reports figures relative to this snapshot.
   */
  public void resetPlanStatistics( Timestamp t )
  {
    Vector previousPlanStatistics = m_rsrcmonBean.getPlanStatistics();
    setPreviousPlanStatistics( previousPlanStatistics, t );
  }

  /**
   * Hands out a shallow copy of the baseline, or null when none exists. Callers can change the
   * returned Vector without touching the baseline, but the attribute objects inside are shared.
   */
  public Vector getPreviousPlanStatistics()
  {
    Vector previousPlanStatistics = null;
    if ( null != m_previousPlanStatistics )
      previousPlanStatistics = ( Vector )m_previousPlanStatistics.clone();
    return previousPlanStatistics;
  }

  /**
   * Both arguments are cloned, so later changes to the caller's Vector or Timestamp do not reach
   * the stored state. A null s removes the baseline, and a null t returns getResetAt to its
   * default message.
   */
  public void setPreviousPlanStatistics( Vector s, Timestamp t )
  {
    m_resetTime = null;
    if ( null != t )
      m_resetTime = ( Timestamp )t.clone();

    m_previousPlanStatistics = null;
    if ( null != s )
      m_previousPlanStatistics = ( Vector )s.clone();
  }

  /**
   * Without a baseline the bean's Vector is returned unchanged. With one, a new Vector of
   * per-group differences is built on every call.
   */
  public Vector getPlanStatistics()
  {
    Vector planStatistics = m_rsrcmonBean.getPlanStatistics();

    // after a reset, only the difference since the reset is reported
    if ( null != m_previousPlanStatistics )
      planStatistics = getPlanStatisticsDifference( planStatistics, m_previousPlanStatistics );

    return planStatistics;
  }

  /**
   * Pairs old and new entries by index and asks each new entry for its diff against the old one,
   * so the group order must match between the two snapshots. The loop bound is the old list's
   * length, so new entries beyond it are not reported. If either list is null, the result is an
   * empty Vector, not null.
   */
  private Vector getPlanStatisticsDifference( Vector statsNew, Vector statsOld )
  {
    Vector statsDiff = new Vector();

    if ( null != statsOld && null != statsNew )
    {
      Object[] statsOldArray = statsOld.toArray();
      Object[] statsNewArray = statsNew.toArray();

      // now the array{statsOldArray} and array{statsNewArray}
      // should have same size and mapped in place.
      for ( int i=0; i < statsOldArray.length; i++ )
      {
        RsrcmonMonitorAttributes groupStatsOld = ( RsrcmonMonitorAttributes )statsOldArray[i];
        RsrcmonMonitorAttributes groupStatsNew = ( RsrcmonMonitorAttributes )statsNewArray[i];
        RsrcmonMonitorAttributes groupStatsDiff = groupStatsNew.diff( groupStatsOld );
        statsDiff.addElement( groupStatsDiff );
      }
    }

    return statsDiff;
  }

  /**
   * A new formatter for the bean's locale is created on each call.
   */
  public NumberFormat getChartNumberFormat()
  {
    return NumberFormat.getNumberInstance( m_rsrcmonBean.getLocale() );
  }

  /**
   * Rows come from getChartData in plan statistics order. If SimpleChartDataSource throws while
   * taking the rows, null is returned.
   */
  public SimpleChartDataSource getPieChartDataSource()
  {
    Vector chartData = getChartData();
    SimpleChartDataSource chartDataSource=null;

    try {
    chartDataSource = new SimpleChartDataSource(chartData);
    } catch (Exception e) {
        // exception occured. may want to log this.
    }

    return chartDataSource;
  }

  public SimpleChartDataSource getBarChartDataSource()
  {
    // reverse the data for horizontal bar graph so that
    // it will be oriented in the same direction.
    Vector chartData = getChartData();
    SimpleChartDataSource chartDataSource=null;

    // getChartData builds a new Vector on each call, so reversing it here does not change the pie
    // chart's order.
    Collections.reverse(chartData);

    try {
    chartDataSource = new SimpleChartDataSource(chartData);
    } catch (Exception e) {
        // exception occured. may want to log this.
    }

    return chartDataSource;
  }

  /**
   * Reads through getPlanStatistics, so the chart reflects the reset baseline when one exists. The
   * CPU figures go in as decimal strings made by Long.toString.
   */
  private Vector getChartData()
  {
    Vector chartData = new Vector();

    // one row per consumer group: name, consumed CPU time, CPU wait time
    Vector planStatistics = getPlanStatistics();
    Enumeration e = planStatistics.elements();

    while ( e.hasMoreElements() )
    {
      RsrcmonMonitorAttributes groupStats = ( RsrcmonMonitorAttributes )e.nextElement();

      Vector row = new Vector();
      row.addElement( groupStats.consumer_group );
      row.addElement( Long.toString( groupStats.consumed_cpu_time ) );
      row.addElement( Long.toString( groupStats.cpu_wait_time ) );
      chartData.addElement( row );
    }
    return chartData;
  }

  /**
   * The UI data source is built once and wraps a statistics data source that is given this bean.
   * initialize is the only place that clears it.
   */
  public RsrcmonStatisticsTableUIDataSource getStatisticsTable()
  {
	if(m_statisticsTableUIDataSource==null){
		m_statisticsTableDataSource = new RsrcmonStatisticsTableDataSource( this );
		m_statisticsTableUIDataSource = new RsrcmonStatisticsTableUIDataSource(m_statisticsTableDataSource);
 	}
 	return m_statisticsTableUIDataSource;
  }

  public String getString(String MsgID)
  {
    return m_rsrcmonBean.getString( MsgID );
  }
    
  /**
   * Returns the NOT_RESET message until a reset time is stored, then that time formatted for the
   * bean's locale by NLSUtil.
   */
  public String getResetAt() {
     String output = getString( "NOT_RESET" );  // Default value when statistics were never reset
     if ( null != m_resetTime
          && null != m_rsrcmonBean
        )
     {
        output = NLSUtil.getFormattedDate( m_rsrcmonBean.getLocale(), m_resetTime );  
     }
     return output;
  }
    
  /**
   * Returns null when no bean is attached; otherwise the bean resolves the prefix.
   */
  public String resolveURLPrefix( String url )
  {
    String resolvedURL=null;
    if(m_rsrcmonBean != null) {
        resolvedURL = m_rsrcmonBean.resolveURLPrefix(url);
    }
    return resolvedURL;
  }
  
  /*
   * Refresh Current Attributes for all charts, maxium values, datasource
   */
  public RsrcmonAttributes refreshCurrentAttributes() {
    // Every chart, legend and table method below starts from this call. The bean's current
    // attributes are cast to RsrcmonAttributes, so the bean must hold that type.
    return (RsrcmonAttributes)m_rsrcmonBean.getCurrentAttributes();
  }

  /**
   * Each max getter turns the stored maximum into a string. The chart getters below compare that
   * string with "0" to decide whether a chart has anything to show.
   */
  public String getMaxRelCPUTimeConsumed() {
    RsrcmonAttributes rsrcmonAttributes = refreshCurrentAttributes();
    return rsrcmonAttributes.maxRelCPUTimeConsumed.toString();
  }

  public String getMaxTotalCPUWaitTime() {
    RsrcmonAttributes rsrcmonAttributes = refreshCurrentAttributes();
    return rsrcmonAttributes.maxTotalCPUWaitTime.toString();
  }

  public String getMaxBytesIoIssued() {
    RsrcmonAttributes rsrcmonAttributes = refreshCurrentAttributes();
    return rsrcmonAttributes.maxBytesIoIssued.toString();
  }

  public String getMaxIoRequests() {
    RsrcmonAttributes rsrcmonAttributes = refreshCurrentAttributes();
    return rsrcmonAttributes.maxIoRequests.toString();
  }

  public String getMaxIoWaitTime() {
    RsrcmonAttributes rsrcmonAttributes = refreshCurrentAttributes();
    return rsrcmonAttributes.maxIoWaitTime.toString();
  }

  /**
   * When the maximum is "0", an empty chart source is returned instead of the list. The attributes
   * are fetched twice here, once directly and once inside getMaxRelCPUTimeConsumed.
   */
  public SimpleChartDataSource getRelCPUTimeConsumedDS() throws Exception {
    RsrcmonAttributes rsrcmonAttributes = refreshCurrentAttributes();
    if (getMaxRelCPUTimeConsumed().equals("0")) {
        return new SimpleChartDataSource(new Vector());
    }
    return new SimpleChartDataSource(rsrcmonAttributes.relCPUTimeConsumedList);
  }
  
  /**
   * Same zero test, applied to the total CPU wait maximum.
   */
  public SimpleChartDataSource getTotalCPUWaitTimeDS() throws Exception {
    RsrcmonAttributes rsrcmonAttributes = refreshCurrentAttributes();
    if (getMaxTotalCPUWaitTime().equals("0")) {
        return new SimpleChartDataSource(new Vector());
    }
    return new SimpleChartDataSource(rsrcmonAttributes.totalCPUWaitTimeList);
  }
  
  // DataSources for the parallel statistics graphs
  private RsrcmonParallelQueryDataSource createTimeSelectorParallelServerActiveChart(RsrcmonChartData plSvrActive)
  { 
    // The four wrappers differ only in the chart data they are given; all of them build through
    // createTimeSelectorParallelQueryChart.
    return createTimeSelectorParallelQueryChart(plSvrActive);
  }

  private RsrcmonParallelQueryDataSource createTimeSelectorParallelServerQueuedChart(RsrcmonChartData plSvrQueued)
  { 
    return createTimeSelectorParallelQueryChart(plSvrQueued);
  }

  private RsrcmonParallelQueryDataSource createTimeSelectorParallelStmtActiveChart(RsrcmonChartData plStmtActive)
  { 
    return createTimeSelectorParallelQueryChart(plStmtActive);        
  }

  private RsrcmonParallelQueryDataSource createTimeSelectorParallelStmtQueuedChart(RsrcmonChartData plStmtQueued)
  { 
    return createTimeSelectorParallelQueryChart(plStmtQueued);       
  }

  /**
   * With null chart data, the source gets a null row list, null dates and threshold 0. With data,
   * it gets a new Vector holding the same row arrays, so later additions to or removals from the
   * chart data's list do not change the source's rows.
   */
  private RsrcmonParallelQueryDataSource createTimeSelectorParallelQueryChart(RsrcmonChartData chartData)
  {
    double threshold=0;
    Vector v = null;
    Date bDate = null;
    Date eDate = null;

    if(chartData != null) {
      if(chartData.data != null) {
        v = new Vector();

        int dataSize = chartData.data.size();
        for( int i = 0; i < dataSize; i++) {
          Object[] obj = (Object[])chartData.data.get(i);
          v.add(obj);
        }
      }
      threshold = chartData.getThreshold();
      bDate = chartData.beginDate;
      eDate = chartData.endDate;
    }

    return new RsrcmonParallelQueryDataSource(v, m_rsrcmonBean.getLocale(), bDate, eDate, threshold);
  }

  /**
   * Cached average running and waiting session charts. Unlike the parallel caches, these are set
   * back to null by scroll and by the legend methods on a drill-down, so the next getter call
   * rebuilds them with the new window or group filter.
   */
  private RsrcmonAvgRunningSessions m_avgRunningSessions = null;
  private RsrcmonAvgRunningSessions m_avgWaitSessions = null;

  /**
   * chartData must be non-null. When a single group is shown, its data list and beginDate must be
   * non-null too, because both are read without checks.
   */
  private RsrcmonAvgRunningSessions createTimeSelectorChart(RsrcmonChartData chartData)
  { 
    String conGroup = chartData.getConGroup();
    boolean showOneCG = chartData.getShowOneCG();
    Vector v = null;
    double threshold=0;

    // Only rows whose first element equals the selected group's name are kept, and null rows are
    // skipped. The extra row added below carries the show-all label with the window's begin time
    // and a zero value, so the chart gets a row for that label as well.
    if(conGroup != null && showOneCG == true) {
        // show only one cg data
        v = new Vector();
        for( int i = 0; i < chartData.data.size(); i++) {
            Object[] obj = (Object[]) chartData.data.get(i);
            if(obj != null)
                if(conGroup.equals(obj[0]))
                    v.add(obj);
        }
        // add the show all cg
        Object[] allCG = new Object[3];
        allCG[0] = getString("SHOW_ALL_CON_GRP");
        allCG[1] = new Timestamp(chartData.beginDate.getTime());
        allCG[2] = new Long(0);
        v.add(allCG);
    } else {
        // show the default data
        v = chartData.data;
    }
    threshold = chartData.getThreshold();  
    Double maxValue = chartData.getMaxValue();  

    // A threshold of 1 or less fixes the axis maximum at 2.0, whatever the data's maximum is. For
    // example, threshold 0.8 with a data maximum of 0.3 still gives 2.0, while threshold 4 keeps
    // the chart data's own maximum.
    if ( threshold <= 1 )
       maxValue = 2.0;

    RsrcmonAvgRunningSessions timeChart =
      new RsrcmonAvgRunningSessions(v, m_rsrcmonBean.getLocale(), chartData.beginDate, chartData.endDate, threshold);
  
    // Setting new maxValue based on threshold
    timeChart.setMaxValue(maxValue);
    timeChart.setThreshold(threshold);

    return timeChart;
  }
    
  /**
   * Sets the group on the running session data of the current attributes. The cached chart is not
   * dropped here, so the chart changes only after another method clears that cache.
   */
  public void setConGroup(String conGroup) {
    RsrcmonAttributes attr = refreshCurrentAttributes();
    attr.avgRunningSession.setConGroup(conGroup);
  }
    
  public RsrcmonParallelQueryDataSource getActiveParallelServers()
  {
    if ( m_activeParallelServers == null )
    {
       RsrcmonAttributes attr = refreshCurrentAttributes();
       m_activeParallelServers = createTimeSelectorParallelServerActiveChart(attr.parallelServerActive);
    } 
    return m_activeParallelServers;
  }

  public RsrcmonParallelQueryDataSource getQueuedParallelServers()
  {
    if ( m_queuedParallelServers == null )
    {
      RsrcmonAttributes attr = refreshCurrentAttributes();   
      m_queuedParallelServers = createTimeSelectorParallelServerQueuedChart(attr.parallelServerQueued);          
    }
    return m_queuedParallelServers;
  }

  public RsrcmonParallelQueryDataSource getActiveParallelStmts()
  {
    if ( m_activeParallelStmts == null )
    {
      RsrcmonAttributes attr = refreshCurrentAttributes();    
      m_activeParallelStmts = createTimeSelectorParallelStmtActiveChart(attr.parallelStmtActive);          
    }
    return m_activeParallelStmts;
  }

  public RsrcmonParallelQueryDataSource getQueuedParallelStmts()
  {
    if ( m_queuedParallelStmts == null )
    {
      RsrcmonAttributes attr = refreshCurrentAttributes();
      m_queuedParallelStmts = createTimeSelectorParallelStmtQueuedChart(attr.parallelStmtQueued);          
    }
    return m_queuedParallelStmts;
  }

  /**
   * When the relative CPU maximum is "0", an empty chart is cached with the running session window
   * and threshold 0; otherwise the chart is built from the running session data. An exception
   * while building leaves the cache null, so the caller gets null and the next call tries again.
   */
  public RsrcmonAvgRunningSessions getAvgRunningSession()
  {
    if ( m_avgRunningSessions == null ) {
      RsrcmonAttributes attr = refreshCurrentAttributes();
      try {        
        if ( getMaxRelCPUTimeConsumed().equals("0") ) {
            m_avgRunningSessions = new RsrcmonAvgRunningSessions(new Vector(), m_rsrcmonBean.getLocale(), 
                                                                 attr.avgRunningSession.beginDate, attr.avgRunningSession.endDate, 0);
        } else {
            m_avgRunningSessions = createTimeSelectorChart(attr.avgRunningSession);
        }
      } catch (Exception e) {
      }
    }

    return m_avgRunningSessions;
  }
    
  /**
   * Follows getAvgRunningSession but builds from the waiting session data. The empty-chart test
   * again uses the relative CPU maximum, and exceptions are printed before null is returned.
   */
  public RsrcmonAvgRunningSessions getAvgWaitSession()
  {
    if ( m_avgWaitSessions == null ) {
      RsrcmonAttributes attr = refreshCurrentAttributes();
      try {  
        if ( getMaxRelCPUTimeConsumed().equals("0") ) {
            m_avgWaitSessions = new RsrcmonAvgRunningSessions(new Vector(), m_rsrcmonBean.getLocale(), 
                                                              attr.avgWaitSession.beginDate, attr.avgWaitSession.endDate, 0);
        } else { 
            m_avgWaitSessions = createTimeSelectorChart(attr.avgWaitSession);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return m_avgWaitSessions;
  }

  /**
   * Moves the time window of chart "1" (running sessions) or chart "2" (waiting sessions) and
   * drops that chart's cache so the next getter rebuilds it for the new window. Any other
   * chartNum, including null, returns false and changes nothing. The result is true whenever the
   * chart data has rows, regardless of what the new window covers.
   */
  public boolean scroll(int scrollDirection, String chartNum) throws Exception {
    RsrcmonAttributes attr = refreshCurrentAttributes();
    
    RsrcmonChartData chartData = null;
    if(chartNum == null) {
        return false;
    } else if("1".equals(chartNum)) {
        chartData = attr.avgRunningSession;
        m_avgRunningSessions = null;
    } else if ("2".equals(chartNum)) {
        chartData = attr.avgWaitSession ;
        m_avgWaitSessions   = null;
    } else
        return false;
    
    // Shift the chart's time window by ten minutes per scroll step.
    chartData.beginDate.setTime(chartData.beginDate.getTime() + (scrollDirection * 1000*60*10));
    // The Date objects are changed in place, so the shift stays on the chart data for later
    // requests. For example, scrollDirection -1 moves both ends back 600000 ms, and 2 moves them
    // forward 1200000 ms.
    chartData.endDate.setTime(chartData.endDate.getTime() + (scrollDirection * 1000*60*10));
    if (chartData.data.size() > 0) {
        return true;
    }
    return false;
  }
    
  /**
   * The IO chart getters repeat the zero-maximum test, each on its own maximum.
   */
  public SimpleChartDataSource getBytesIoIssuedDS() throws Exception {
    RsrcmonAttributes rsrcmonAttributes = refreshCurrentAttributes();
    if (getMaxBytesIoIssued().equals("0")) {
        return new SimpleChartDataSource(new Vector());
    }
    return new SimpleChartDataSource(rsrcmonAttributes.bytesIoIssuedList);
  }

  public SimpleChartDataSource getIoRequestsDS() throws Exception {
    RsrcmonAttributes rsrcmonAttributes = refreshCurrentAttributes();
    if (getMaxIoRequests().equals("0")) {
        return new SimpleChartDataSource(new Vector());
    }
    return new SimpleChartDataSource(rsrcmonAttributes.ioRequestsList);
  }

  public SimpleChartDataSource getIoWaitTimeDS() throws Exception {
    RsrcmonAttributes rsrcmonAttributes = refreshCurrentAttributes();
    if (getMaxIoWaitTime().equals("0")) {
        return new SimpleChartDataSource(new Vector());
    }
    return new SimpleChartDataSource(rsrcmonAttributes.ioWaitTimeList );
  }

  /**
   * Builds a link to the consumer group view page for oname, with a cancel URL back to the monitor
   * page and the request's target and type parameters appended. OTHER_GROUPS gets null, so it has
   * no link.
   */
  public String getConsumerGroupURL(PageInfo pageInfo, Object oname) {

    if("OTHER_GROUPS".equals(oname))
        return null;
        
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put(ONAME, oname);
    props.put(EVENT, "view");
    props.put(OTYPE, "RESOURCE_GROUP");
    props.put(CANCEL_URL, getMonitorURL(pageInfo));

    String url = URLUtil.getURL("/em/console/database/instance/rsrcgrp", props, null, true);
    return ParamUtil.appendParams(url, "target,type", request);
  }

  public EmChartImageMapDataSource getLegendData(PageInfo pageInfo) {
    RsrcmonAttributes rsrcmonAttributes = refreshCurrentAttributes();
    // Creates one legend item per row of the relative CPU list, named by the row's first element;
    // the list must be non-null.
    EmChartImageMapItem [] mapItems = new EmChartImageMapItem [rsrcmonAttributes.relCPUTimeConsumedList.size()];
    for (int i=0; i < rsrcmonAttributes.relCPUTimeConsumedList.size(); i++) {
      Object[] str = (Object[])rsrcmonAttributes.relCPUTimeConsumedList.get(i);
      String name = (String)str[0];
      mapItems[i] = new EmChartImageMapItem(name, getConsumerGroupURL(pageInfo, name));
    }

    return new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
  }

  /**
   * Handles drillCG for the running session chart: conGroup=ALL clears the filter, and any other
   * value selects that group; either way the cached chart is dropped. A drillCG without a conGroup
   * parameter leaves the group null, so all groups are listed. A single group gives two items: the
   * group without a link and a show-all link. Otherwise, each row of the rebuilt chart gets a link
   * that drills into its group.
   */
  public EmChartImageMapDataSource getAvgSessionLegendData(PageInfo pageInfo) {
    RsrcmonAttributes attr = refreshCurrentAttributes();
    EmChartImageMapItem [] mapItems = null;
    RsrcmonChartData avgSessData = attr.avgRunningSession;
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String event = request.getParameter(EVENT);
    if("drillCG".equals(event)) {
        avgSessData.setConGroup(request.getParameter("conGroup"));
        if("ALL".equals(avgSessData.getConGroup())) {
            avgSessData.setShowOneCG(false);
            avgSessData.setConGroup(null);
        } else
            avgSessData.setShowOneCG(true);
        m_avgRunningSessions = null;
    }

    if(avgSessData.getConGroup() != null && avgSessData.getShowOneCG() == true && !"ALL".equals(avgSessData.getConGroup()))
    {
        mapItems = new EmChartImageMapItem[2];
        mapItems[0] = new EmChartImageMapItem(avgSessData.getConGroup(), null);
        mapItems[1] = new EmChartImageMapItem(getString("SHOW_ALL_CON_GRP"), 
                                              getAvgSessionConsumerGroupURL(pageInfo, "ALL", "drillAvgSessCG"));
    } else {
        // In the all-groups branch the group is cleared first. The legend then reads the
        // unformatted rows of getAvgRunningSession, which rebuilds the chart if its cache was
        // dropped.
        avgSessData.setConGroup(null);
        if (avgSessData.data == null) {
            avgSessData.data = new Vector();
        }
        Vector chartData = getAvgRunningSession().getUnFormattedData();
        mapItems = new EmChartImageMapItem[chartData.size()];
        
        for(int i=0; i< chartData.size(); i++) {
            Object[] str = (Object[]) chartData.get(i);
            String name  = (String)str[0];
            mapItems[i] = new EmChartImageMapItem(name, getAvgSessionConsumerGroupURL(pageInfo, name, "drillAvgSessCG"));
        }
    }
    // The running chart's threshold is passed to the page as the request attribute
    // avgSessionThreshold.
    request.setAttribute("avgSessionThreshold", getAvgRunningSession().getThreshold1()); 
    return new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
  }

  /**
   * Works like getAvgSessionLegendData but on the waiting session data. It reacts to both drillCG
   * and drillAvgWaitCG, takes legend names straight from the chart data rows rather than from the
   * built chart, links with the drillCG event, and publishes the waiting chart's threshold as
   * avgWaitThreshold.
   */
  public EmChartImageMapDataSource getSessionLegendData(PageInfo pageInfo) {
    RsrcmonAttributes attr = refreshCurrentAttributes();
    EmChartImageMapItem [] mapItems = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    RsrcmonChartData avgSessData = attr.avgWaitSession;

    String event = request.getParameter(EVENT);
    if("drillCG".equals(event) || "drillAvgWaitCG".equals(event)) {
        avgSessData.setConGroup(request.getParameter("conGroup"));
        if("ALL".equals(avgSessData.getConGroup())) {
            avgSessData.setShowOneCG(false);
            avgSessData.setConGroup(null);
        } else
            avgSessData.setShowOneCG(true);
        m_avgWaitSessions = null;
    }
    
    if(avgSessData.getConGroup() != null && avgSessData.getShowOneCG() == true && !"ALL".equals(avgSessData.getConGroup()))
    {
        mapItems = new EmChartImageMapItem[2];
        mapItems[0] = new EmChartImageMapItem(avgSessData.getConGroup(), null);
        mapItems[1] = new EmChartImageMapItem(getString("SHOW_ALL_CON_GRP"), 
                                              getAvgSessionConsumerGroupURL(pageInfo, "ALL", "drillCG"));
    } else { 
        avgSessData.setConGroup(null);
        if (avgSessData.data == null) {
            avgSessData.data = new Vector();
        }
        Vector chartData = avgSessData.data;
        mapItems = new EmChartImageMapItem[chartData.size()];
        for(int i=0; i< chartData.size(); i++) {
            Object[] str = (Object[]) chartData.get(i);
            String name  = (String)str[0];
            mapItems[i] = new EmChartImageMapItem(name, getAvgSessionConsumerGroupURL(pageInfo, name, "drillCG"));
        }
    }
    request.setAttribute("avgWaitThreshold", getAvgWaitSession().getThreshold1());
    return new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
  }

  /**
   * Waiting session legend that also steers the running chart. conGroup=ALL clears both filters,
   * and any other group turns showOneCG on for both, although the group name is stored only on the
   * waiting data. On these events both caches are dropped. Links use the drillAvgWaitCG event.
   */
  public EmChartImageMapDataSource getAvgWaitLegendData(PageInfo pageInfo) {
    RsrcmonAttributes attr = refreshCurrentAttributes();
    EmChartImageMapItem [] mapItems = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    RsrcmonChartData runSessData = attr.avgRunningSession;
    RsrcmonChartData  waitSessData = attr.avgWaitSession;

    String event = request.getParameter(EVENT);
    if ("drillAvgWaitCG".equals(event) || "drillCG".equals(event)) {
        waitSessData.setConGroup(request.getParameter("conGroup"));
        if ("ALL".equals(waitSessData.getConGroup())) {
            waitSessData.setShowOneCG(false);
            waitSessData.setConGroup(null);
            runSessData.setShowOneCG(false);
            runSessData.setConGroup(null);                        
        } else {
            waitSessData.setShowOneCG(true);
            runSessData.setShowOneCG(true);            
        }

        // reset both the charts            
        m_avgWaitSessions = null;
        m_avgRunningSessions = null;
    }
    
    if (waitSessData.getConGroup() != null && waitSessData.getShowOneCG() == true && !"ALL".equals(waitSessData.getConGroup())) {
        mapItems = new EmChartImageMapItem[2];
        mapItems[0] = new EmChartImageMapItem(waitSessData.getConGroup(), null);
        mapItems[1] = new EmChartImageMapItem(getString("SHOW_ALL_CON_GRP"), 
                                              getAvgSessionConsumerGroupURL(pageInfo, "ALL", "drillAvgWaitCG"));
    } else {
        waitSessData.setConGroup(null);
        runSessData.setConGroup(null);   

        // If the waiting data has no row list, both charts get new empty lists. A running list is
        // not created when the waiting list already exists.
        if (waitSessData.data == null)
        {
            waitSessData.data = new Vector();
            runSessData.data = new Vector();
        }
        mapItems = new EmChartImageMapItem[waitSessData.data.size()];
        
        for(int i=0; i<attr.avgWaitSession.data.size(); i++) {
          Object[] str = (Object[]) waitSessData.data.get(i);
            String name  = (String)str[0];
            mapItems[i] = new EmChartImageMapItem(name, 
                                                  getAvgSessionConsumerGroupURL(pageInfo, name, "drillAvgWaitCG"));
        }
    }
    return new EmChartImageMapDataSource((EmChartImageMapItem[][])null, mapItems, null);
  }

  /**
   * Builds a link back to the monitor page carrying the group name as conGroup and the given
   * event, which the legend methods read on the next request. An oname of "ALL" clears the filter
   * there.
   */
  public String getAvgSessionConsumerGroupURL(PageInfo pageInfo, Object oname, String eventName) {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("conGroup", oname);
    props.put(EVENT, eventName);
    String url = URLUtil.getURL("/em/console/database/instance/rsrcmon", props, null, true);
    return ParamUtil.appendParams(url, "target,type", request);
  }

  /**
   * Plain monitor page URL with only target and type copied from the request; consumer group links
   * use it as their cancel target.
   */
  public String getMonitorURL(PageInfo pageInfo) {

    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    String url = URLUtil.getURL("/em/console/database/instance/rsrcmon", props, null, true);
    return ParamUtil.appendParams(url, "target,type", request);
  }

  /* 
   * Table data sources
   */

  public RsrcmonQueuedSessionsDataSource getQueuedSessionsTable(PageInfo pageInfo) {
    // Table sources are created new on each call and receive this bean.
    return new RsrcmonQueuedSessionsDataSource( pageInfo, this );
  }

  public RsrcmonDirectivesDataSource getDirectivesTable(PageInfo pageInfo) {
    return new RsrcmonDirectivesDataSource( pageInfo, this );
  }

  public RsrcmonPQDataSource getPQTable(PageInfo pageInfo) {
    RsrcmonAttributes curAttr = refreshCurrentAttributes();    
    // The PQ table gets its row count from the size of the current pq list.
    return new RsrcmonPQDataSource(pageInfo, this, curAttr.pq.size());
  }

  public RsrcmonIdleDataSource getIdleSessionsTable(PageInfo pageInfo) {
    return new RsrcmonIdleDataSource( pageInfo, this );
  }
  public RsrcmonParallelQueuedSessionsDataSource getParallelQueuedSessionsTable(PageInfo pageInfo) {
    return new RsrcmonParallelQueuedSessionsDataSource( pageInfo, this );
  }
  public RsrcmonTempDataSource getTempSessionsTable(PageInfo pageInfo) {

    return new RsrcmonTempDataSource( pageInfo, this );
  }
  public RsrcmonThresholdDataSource getThresholdsTable(PageInfo pageInfo) {
    return new RsrcmonThresholdDataSource( pageInfo, this );
  }

  private RsrcmonStatisticsTableDataSource m_statisticsTableDataSource = null;
  private RsrcmonStatisticsTableUIDataSource m_statisticsTableUIDataSource = null;

  /**
   * cgURL is a computed column: the row's consumer group name is turned into a link by
   * getConsumerGroupURL. Other columns are read from the current attributes by row index and
   * column name.
   */
  public Object getStatisticsTableData(PageInfo pageInfo, int rowIndex, Object colName) {

    RsrcmonAttributes curAttr = refreshCurrentAttributes();
    if ("cgURL".equals(colName)) {
        String str = getConsumerGroupURL(pageInfo, curAttr.getStatData(rowIndex, "consumerGroup"));
        return str;
    }
    return curAttr.getStatData(rowIndex, colName);
  }

  /**
   * The link column uses the consumer group from the statistics data at the same row index. Other
   * cells come from the directive Hashtable at that index, with "-1" shown as an empty string.
   */
  public Object getDirectivesTableData(PageInfo pageInfo, int rowIndex, Object colName) {
    RsrcmonAttributes curAttr = refreshCurrentAttributes();
    if ("cgURL".equals(colName)) {
        String str = getConsumerGroupURL(pageInfo, curAttr.getStatData(rowIndex, "consumerGroup"));
        return str;
    }
    String str = (String)((Hashtable)curAttr.directives.get(rowIndex)).get(colName);

    if ("-1".equals(str))
        return "";
    else
        return str;
  }

  /**
   * Same lookup as the directives table but on the pq list, with the same cgURL and "-1" handling.
   */
  public Object getPQTableData(PageInfo pageInfo, int rowIndex, Object colName) {
    RsrcmonAttributes curAttr = refreshCurrentAttributes();
    if ("cgURL".equals(colName)) {
        String str = getConsumerGroupURL(pageInfo, curAttr.getStatData(rowIndex, "consumerGroup"));
        return str;
    }
    String str = (String)((Hashtable)curAttr.pq.get(rowIndex)).get(colName);
    if ("-1".equals(str))
        return "";
    else
        return str;
  }

  public int getStatisticsTableSize() {
    RsrcmonAttributes curAttr = refreshCurrentAttributes();
    return curAttr.getTableSize();
  }

  /**
   * Each flag chooses between the active and queued view of a parallel chart pair. true, the
   * default, means active, and the queued getters return its negation, so exactly one view of each
   * pair counts as selected.
   */
  private boolean m_activeParalellServerSelected = true;
  private boolean m_activeParalellStmtSelected = true;

  public boolean isActiveParallelServerSelected() {
    return m_activeParalellServerSelected;
  }

  public void setActiveParalellServerSelected(boolean m_activeParalellServerSelected) {
    this.m_activeParalellServerSelected = m_activeParalellServerSelected;
  }

  public void setActiveParalellStmtSelected(boolean m_activeParalellStmtSelected) {
    this.m_activeParalellStmtSelected = m_activeParalellStmtSelected;
  }

  public boolean isActiveParalellStmtSelected() {
    return m_activeParalellStmtSelected;
  }
  public boolean isQueuedParallelServerSelected() {
    return !m_activeParalellServerSelected;
  }
  public boolean isQueuedParalellStmtSelected() {
    return !m_activeParalellStmtSelected;
  }
}
