/*
 * Builds the cluster-wait drilldown charts from the CCC_ASH_WAIT_EVENTS metric history. For the
 * selected wait event it makes an area chart with one curve per selected instance, and a chart of
 * the max, average and min counts across those instances at each time point. While walking the
 * history it also fills per-instance rows in tableDataMap, which back the top-n instance table
 * data sources and carry drilldown URLs to each instance's wait histogram page. The instance id to
 * name table is loaded from the database when first needed. The image-map and min-max-avg getters
 * read what the chart update stored, so that update must run first.
 */
package oracle.sysman.emo.rac.perform;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.rac.RacBaseDataSource;
import oracle.sysman.emo.rac.RacCCCTopInstDS;
import oracle.sysman.emo.rac.RacHistInstsDS;
import oracle.sysman.emo.rac.perform.metric.rt.RacSQLList;

/**
 * Extended ClusterWaitDetailsChart in order to add the drilldown
 * link to the top-n table rows.
 *
 */

public class ClusterWaitDtlDrillChart extends ClusterWaitDetailsChart
{

  /****************************************************************** 
   * ClusterWaitDtlDrillChart Constructor
   */ 
  public ClusterWaitDtlDrillChart(DBMonitoringObject parentBean)
  {
    super(parentBean);
    // Historical mode is fixed at construction from the runtime subclass; it switches
    // loadTableData's row layout and which top-n data source the getters build and return.
    if (this instanceof RacTopActHistDrillChart) {
		  m_historicalMode = true;
    }
  }

  /****************************************************************** 
   * Update the wait area chart with real time data.
   */ 
  @Override
  protected void _updateWaitAreaChart10i(ServletContext context,
                                         HttpServletRequest request)
  {
    float        maxValue  = -1;
    Vector       metricHist= null;
    MetricResult metricRes = null;
    DbAshWaitEvents.WaitStateCount waitStateCount = null;
    // 
    //  The key is the inst_id and the value is an object EventObj which contains counts
    HashMap      eventHash = new HashMap();
    
    try
    {
      request.getSession();
      ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      ResourceBundle racrb= NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
      ArrayList times  = new ArrayList();
      ArrayList minMaxAvgTimes = new ArrayList();
      ArrayList values = new ArrayList();
      ArrayList names = new ArrayList();
      ArrayList minMaxAvgChartYdata = new ArrayList();
      String    eventNum  = null;
      Long      earliest = null;
      Long      latest   = null;
      float     maxVal   = 0;
      ArrayList wcEvents = new ArrayList();
      WaitEventAreaChart areaChart = getWaitAreaChart();
      // The name table maps each event row's inst_id to an instance name below; loading it also
      // puts a row holding only name and URL into tableDataMap for each instance.
      if(m_instsNameTable == null) {
        populateInstTable();
      }
      // The credentials are the context, the request and a null third slot, set on the parent bean
      // before the metric history is fetched.
      Object[] creds = new Object[3];
      creds[0] = context;
      creds[1] = request;
      creds[2] = null;
      m_parentBean.setCredentials(creds);

      metricHist = DBUtil.getMetricHistory(request,
                                           m_parentBean.getTargetName(),
                                           m_parentBean.getTargetType(),
                                           "CCC_ASH_WAIT_EVENTS");

      // With no history, the area chart gets empty names, times and values and is hidden, and
      // m_minMaxAvgData keeps its previous contents.
      if (metricHist != null)
      {
        int numDataPoints = metricHist.size();
        EventObj currObj  = null;
        String   waitIdxStr = null;
        ArrayList minMaxAvgKeys  = new ArrayList();
        // Labels for the three min-max-avg curves, in the fixed order max, avg, min that the Y
        // data and the per-point entries below also follow.
        String maxLabel = RacTargetUtil.getNLSHosts(request, "MAX");
        String avgLabel = RacTargetUtil.getNLSHosts(request, "AVG");
        String minLabel = RacTargetUtil.getNLSHosts(request, "MIN");
        minMaxAvgKeys.add(maxLabel);
        minMaxAvgKeys.add(avgLabel);
        minMaxAvgKeys.add(minLabel);
        boolean chartTypeSVG = false;
        // A waitEvent request parameter overrides the event and is remembered in m_waitClass;
        // without the parameter the remembered event is reused.
        String selEvent = request.getParameter("waitEvent");
        if(selEvent == null)
        {
          selEvent = this.m_waitClass;
        }
        else
        {
          this.m_waitClass = selEvent;
        }

        Vector minMaxAvgNonAvgData    = new Vector();
        // Only rows for these instances feed the charts; the names come back with any host part
        // stripped, so they match the values in m_instsNameTable.
        ArrayList selInstNames        = getSelInstNames(request);
        for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++)
        {
          metricRes = (MetricResult) metricHist.elementAt(timeIdx);
          times.add(new Long(metricRes.getComputeTime()));

          // earliest and latest become the slider bounds; with a single data point only earliest
          // is set.
          if (timeIdx == 0)
          {
            earliest = new Long(metricRes.getComputeTime());
          }
          else if (timeIdx == numDataPoints - 1)
          {
            latest = new Long(metricRes.getComputeTime());
          }
          waitStateCount =
                        (DbAshWaitEvents.WaitStateCount) metricRes.getDataObject(); 
          ArrayList eventsArray = null;
          if (waitStateCount != null)
          {
            // m_waitStateIdx picks which wait state's event rows are read from this sample.
            eventsArray = waitStateCount.getEventsForWaitState(m_waitStateIdx);
          }
          // Points whose data object or event list is null add a time for the area chart only, so
          // the min-max-avg times stay matched with their values.
          if (eventsArray != null)
          {
            minMaxAvgTimes.add(new Long(metricRes.getComputeTime()));
            boolean minSet = false;
            ArrayList pointInsts = new ArrayList();
            float min = 0;
            float max = 0;
            float avg =0;
            float sum =  0;
            int rows = eventsArray.size();
            // Each row is one event count for one instance; wcEvents gathers every distinct event
            // name seen, whatever its instance or selection, for the parent's event list.
            for (int j = 0; j < rows; j++)
            {
              String eventName  = ((DbAshWaitEvents.EventCount) eventsArray.get(j)).getEventName();
              int    instId     = ((DbAshWaitEvents.EventCount) eventsArray.get(j)).getInstId();
              float  evntCnt    = ((DbAshWaitEvents.EventCount) eventsArray.get(j)).getCount();
              String instName = (String)m_instsNameTable.get(new Integer(instId));
              //add instances which are selected in CustomIcon
              boolean instSel = selInstNames.contains(instName);
              if(!wcEvents.contains(eventName))
              {
                wcEvents.add(eventName);
              }
              // Only rows of the selected event with a nonzero inst_id count. Selected instances
              // feed the charts, but loadTableData runs for every such instance, so the table also
              // covers unselected ones.
              if (eventName.equals(selEvent) && instId != 0)
              {
                  if(instSel)
                  {
                      currObj = (EventObj) eventHash.get(new Integer(instId));
                      if (currObj == null)
                      {
                        // Each instance gets one slot per history point, indexed by timeIdx, so
                        // points where it has no rows stay at zero in its curve.
                        currObj = new EventObj(instId,numDataPoints);
                        eventHash.put(new Integer(instId), currObj);
                      }
                      // Adding rather than assigning sums duplicate rows for the same instance and
                      // time point.
                      currObj.m_countArr[timeIdx] = currObj.m_countArr[timeIdx] + evntCnt;
                      // pointInsts counts distinct instances at this point for the average, while
                      // max, min and sum take every selected row.
                      if(!pointInsts.contains(new Integer(instId))) {
                        pointInsts.add(new Integer(instId));
                      }
                      if(max   < evntCnt) {
                        max = evntCnt;
                      }
                      // Min is seeded from the first selected row at this time point.
                      if(!minSet) {
                        minSet = true;
                        min = evntCnt;
                      }
                      else {
                        if(min > evntCnt) {
                          min = evntCnt;
                        }
                      }
                      sum+= evntCnt;
                  }//instSel
                  loadTableData(instId, evntCnt, request);
                if(rows == j-1)
                  {
                    Object[] rowData = (Object[])tableDataMap.get(instName);
                    rowData[CURR_COL] = new Float(evntCnt);
                  }
              }
              
            }//for (int j = 0; j < rows; j++)
            // The average divides by the number of instances charted at this point; with none,
            // the sum is used as is.
            if(pointInsts.size() == 0) {
            avg  = sum;
            }
            else {
              // Example: selected counts 2 and 4 from two instances give max 4, min 2, sum 6 and
              // avg 3.
              avg = sum/((float)(pointInsts.size()));
            }
            // Three Y values per point in max, avg, min order, matching the curve names set below;
            // a point with no selected rows adds 0, 0, 0.
            minMaxAvgChartYdata.add(new Float(max));
            minMaxAvgChartYdata.add(new Float(avg));
            minMaxAvgChartYdata.add(new Float(min));
            // assign data to minMaxAvg 
            for(int cnt=0; cnt<minMaxAvgKeys.size(); cnt++)
            {
              // Each entry holds label, time as a Date and value, one entry per curve, for the
              // data that _updateMinMaxAvgChart returns.
              Object[] obj = new Object[3];
              obj[0] = (String) minMaxAvgKeys.get(cnt);
              obj[1] = new Date(metricRes.getComputeTime());
              if(cnt == 0) {
                obj[2] = new Float(max);
              }
              else if(cnt == 1) {
                obj[2] = new Float(avg);
              }
              else if(cnt == 2) {
                obj[2] = new Float(min);
              }
              minMaxAvgNonAvgData.add(obj);
            }

          }//if (eventsArray != null)
        }//for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++)
      // Min-Max avg
      m_minMaxAvgData = minMaxAvgNonAvgData;      
      Iterator iter = eventHash.values().iterator();
      String   instName = null;
      // There is one area-chart curve per instance that had at least one selected row. Names and
      // matrix rows are filled in the same HashMap iteration order, so each curve keeps its own
      // name.
      int totalEventCount = eventHash.size();
      m_waitAreaChart.setCurveCount(totalEventCount);
      float[][] valuesMatrix = new float[totalEventCount][numDataPoints];
      currObj = null;
      int currObjNum = 0;

      while (iter.hasNext())
      {
        currObj = (EventObj)iter.next();
        instName = (String)m_instsNameTable.get(new Integer(currObj.m_instId));
        names.add(instName);
        // The matrix row shares the EventObj's array rather than copying it.
        valuesMatrix[currObjNum] = currObj.m_countArr;
        currObjNum++;
      }

      //add the waits in sequence of instance
      for(int colIndex=0; colIndex<numDataPoints; colIndex++){
        float possibleMax = 0;
        for(int rowIndex=0; rowIndex<totalEventCount; rowIndex ++){
          float currentVal = valuesMatrix[rowIndex][colIndex];
          values.add(new Float(currentVal));
          possibleMax += currentVal;
        }
        if((possibleMax) > maxVal) {
          maxVal = possibleMax;
        }
      }
        m_minMaxAvgChart.setCurveCount(3);
        m_minMaxAvgChart.setNames(minMaxAvgKeys);
        m_minMaxAvgChart.setTimes(minMaxAvgTimes);
        m_minMaxAvgChart.setValues(minMaxAvgChartYdata);
      }//if (metricHist != null)
      m_waitAreaChart.setNames(names);
      m_waitAreaChart.setTimes(times);
      m_waitAreaChart.setValues(values);

      ResourceBundle cacherb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
      ((ClusterWaitDrillEventChart)m_waitAreaChart).setChartHeader(cacherb.getString("TOP_CHART_HDR"));
      m_minMaxAvgChart.setChartHeader(cacherb.getString("MIN_MAX_AVG_HDR"));
      m_waitAreaChart.setHistorical(false);
      m_minMaxAvgChart.setHistorical(false);
	  // The chart is shown only if at least one instance curve was built.
	  m_showChart = !(names.size() == 0);
      setActualMaxValue(maxVal);
      ((ClusterWaitDtlDrill)getParentBean()).setWaitEvents(wcEvents);
      m_instNames = names;
      setSlider(false,earliest,latest,null,null);
    }
    catch (Exception e)
    {
      // A failure is only logged, leaving the charts in whatever state the steps before it
      // reached.
      logStackTrace(e);
    }
  }

  public WaitEventAreaChart getMinMaxAvgChart()
  {
    return m_minMaxAvgChart;
  }

  @Override
  public WaitEventAreaChart getWaitAreaChart()
  {
    // The chart is created lazily as a ClusterWaitDrillEventChart. _updateWaitAreaChart10i calls
    // this getter first, so its later cast to that type holds when the chart was made here.
    if (m_waitAreaChart == null) {
      m_waitAreaChart = new ClusterWaitDrillEventChart(this);
    }
    return m_waitAreaChart;
  }

  /**
  * Helper inner class.  This class's purpose is to group the waitevent count for an instance
  * at various time intervals in an array.
  * This object holds <br>
  * an array whose one end is for earlier time (index 0), the other
  * end is for latest time (index maxInd).
  * The time axis <br> 
  * earliest <---------------------------------> latest <br>
  *  i=0                                  i=maxInd
  */
  protected class EventObj
  {
    /**
    * The instance id for which this object holds counts.
    */
    public int m_instId;
    /**
    * m_countArr contains the counts of the selected wait event for this instance,
    * one per time point.
    * The time axis is 
    * earliest <---------------------------------> latest <br>
    *  i=0
    */
    public float m_countArr[];

    /**
    * Constructor
    * @param inst_id instance id for which this object holds counts.
    * @param counts number of time points.
    */
    public EventObj(int inst_id, int counts)
    {
      m_instId = inst_id;
      // counts is the number of history points, so every timeIdx from the update loop fits in the
      // array.
      m_countArr = new float[counts];
      for (int i=0; i<counts; i++)
      {
        m_countArr[i] = (float)0.0;
      }
    }
  } // End class EventObj

  @Override
  public void updateWaitAreaChart(ServletContext context, HttpServletRequest request)
  {
    // The update runs only when m_isSvrMan is set; otherwise the charts keep their earlier data.
    if (m_isSvrMan)
    {
      _updateWaitAreaChart10i(context, request);
    }
  }

  public Vector _updateMinMaxAvgChart()
  {
  	// Returns the label, Date and value entries stored by the last update that had history;
  	// nothing is computed here.
  	return  m_minMaxAvgData;
  }

  public RacCCCTopInstDS getRacTopNInstsDS()
  {
    // Only the first call builds the data source, from the rows present at that moment; later
    // calls return the same object.
    ArrayList tableData = new ArrayList(tableDataMap.values());
    if(m_racTopNInstsDS == null) {
      m_racTopNInstsDS = new RacCCCTopInstDS(tableData);
      m_racTopNInstsDS.setLocale(getLocale());
      m_racTopNInstsDS.setIndexOfFirstVisibleRow(0);
    }
    return m_racTopNInstsDS;
  }

  public RacCCCTopInstDS getTable() {
    // Null until getRacTopNInstsDS has run.
    return m_racTopNInstsDS;
  }
  public RacBaseDataSource getRacBaseTopNInstsDS()
  {
  	if(m_historicalMode) {
      ArrayList tableData = new ArrayList(tableDataMap.values());
      // As in getRacTopNInstsDS, the historical source is built once, from the rows present at the
      // first call, and also gets the parent bean's context path.
      if(m_racHistTopNInstsDS == null) {
        m_racHistTopNInstsDS = new RacHistInstsDS(tableData);
        m_racHistTopNInstsDS.setLocale(getLocale());
        m_racHistTopNInstsDS.setIndexOfFirstVisibleRow(0);
        m_racHistTopNInstsDS.setContextPath(m_parentBean.getContextPath());
      }
      return m_racHistTopNInstsDS;
  	}
    else {
      return getRacTopNInstsDS();
    }
  }

  public RacBaseDataSource getBaseTable()
  {
    // Returns the cached source for the current mode without building it, so it is null before the
    // matching builder has run.
    if(m_historicalMode) {
      return m_racHistTopNInstsDS;
    }
    else {
      return m_racTopNInstsDS;
    }
  }
  
  protected void loadTableData(int instId, float value)
  {
    // Uses the parent bean's request when building the drilldown URL.
    loadTableData(instId, value, getParentBean().getServletRequest());
  }
  /**
   * Row columns differ by mode. In historical mode CURR_COL counts calls, MAX_COL holds the running
   * average of value over that count, SUM_COL keeps the largest value, and index 4 holds the URL.
   */
  protected void loadTableData(int instId, float value, HttpServletRequest request)
  {
    if(m_instsNameTable == null)
      populateInstTable();
    String instName = (String)m_instsNameTable.get(new Integer(instId));

    if(m_historicalMode) {
      // historical rows: name, count, average, max, url, instance id
      Object[] rowData = (Object[])tableDataMap.get(instName);
      // Rows are keyed by instance name; a missing row is created with every column empty.
      if(rowData == null) {
        rowData = new Object[ALL_COLS];
      }
      rowData[NAME_COL] = instName;
      rowData[4] = getURL(instName);
      rowData[ALL_COLS-1] = new Integer(instId);
      // Example: values 2, then 4, then 3 give a count of 3, an average of 2, then (2*1+4)/2=3,
      // then (3*2+3)/3=3, and a largest value of 4.
      if(rowData[CURR_COL] != null)
        rowData[CURR_COL] = new Float(((Float)rowData[CURR_COL]).floatValue() + 1);
      else
        rowData[CURR_COL] = new Float(1);
      // The old average times the old count, plus value, over the new count; CURR_COL has already
      // been incremented, hence the minus one.
      if(rowData[MAX_COL] != null)
        rowData[MAX_COL] = new Float((((Float)rowData[MAX_COL]).floatValue() * (((Float)rowData[CURR_COL]).floatValue() - 1) + value)/((Float)rowData[CURR_COL]).floatValue());
      else
        rowData[MAX_COL] = new Float(value);

      if(rowData[SUM_COL] == null)
        rowData[SUM_COL] = new Float(value);
      else if((Float)rowData[SUM_COL] < value)
        rowData[SUM_COL] = new Float(value);
      tableDataMap.put(instName, rowData);
    }
    else {
      Object[] rowData = (Object[])tableDataMap.get(instName);
      if(rowData == null) {
        rowData = new Object[ALL_COLS];
      }
      rowData[NAME_COL] = instName;
      // Real-time rows keep the largest value in MAX_COL, a running total in SUM_COL, the call
      // count in CNT_COL and the latest value in CURR_COL; values 2 then 5 leave max 5, sum 7,
      // count 2 and current 5.
      if(rowData[MAX_COL] == null) {
        rowData[MAX_COL] = new Float(value);
      }
      else if((Float)rowData[MAX_COL] < value) {
        rowData[MAX_COL] = new Float(value);
      }
      if(rowData[SUM_COL] != null)
        rowData[SUM_COL] = new Float(((Float)rowData[SUM_COL]).floatValue() + value);
      else
        rowData[SUM_COL] = new Float(value);

      if(rowData[CNT_COL] != null)
        rowData[CNT_COL] = new Float(((Float)rowData[CNT_COL]).floatValue() +1);
      else
        rowData[CNT_COL] = new Float(1);
      rowData[CURR_COL] = new Float(value);
      // The URL is rebuilt on every call, so it carries this request's waitEvent.
      rowData[URL_COL] = getURL(instName, request);
      tableDataMap.put(instName, rowData);
    }
  }

  public EmChartImageMapDataSource getCCCDrillImgMapDS()
  {
    try {
      // m_instNames holds instance names from the last chart update, so they are used as is.
      int mapSize = m_instNames.size();
      EmChartImageMapItem[] mapItems = new EmChartImageMapItem[mapSize];
      int ileng = m_instNames.size();
      for(int i=0; i<ileng; i++) {
        String inst_id = (String)m_instNames.get(i);
        String instName = inst_id;
        mapItems[i] = new EmChartImageMapItem(instName, getURL(instName));
      }
      return new EmChartImageMapDataSource((EmChartImageMapItem [][])null, mapItems,null);
    } catch(Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public String getURL(String instName) 
  {
    return getURL(instName, getParentBean().getServletRequest());
  }
  
  public String getURL(String instName, HttpServletRequest request) 
  {
    try {
      ServletContext context = m_parentBean.getServletContext();
      String m_racTargetName = m_parentBean.getTargetName();
      String m_event = request.getParameter("waitEvent");
      // The event comes from the waitEvent parameter, else from the parent's selected event; if
      // both are empty, the link carries no waitEvent.
      if(m_event == null || m_event.length() == 0)
        m_event = ((ClusterWaitDtlDrill) getParentBean()).getSelWaitEvent();
      // The instance target is resolved from the cluster target name joined with _[INST] and the
      // instance name.
      String target = RacTargetUtil.getRacInstTargetName(context,
                                                         request,
                                                         m_racTargetName + "_[INST]" + instName,
                                                         "oracle_database");
      String url = "";

      Hashtable params = new Hashtable();
      params.put("target",target);
      params.put("type", "oracle_database");
      if(m_event!=null && m_event.length()>0)  
      {
        params.put("waitEvent", m_event);
      }
      params.put("event","doLoad");
      params.put("fromCCC","true");
      url = URLUtil.getURL("/em/console/database/instance/waitHistogram",params);
      return url;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      // Any failure yields an empty URL, so callers get a blank link instead of an exception.
      return "";
    }
  }

  protected void populateInstTable()
  {  
    PreparedStatement stmt = null;
    ResultSet rs       = null;
    EMConnection connection = m_parentBean.getConnection();
    try
    {
      String sql = RacSQLList.instQuery;
      // Databases at version 12.1 or later use a separate instance query.
      if(connection.isVersionEqualOrHigher("12.1")){
        sql = RacSQLList.instQuery_121;
      }
      stmt = connection.prepareStatement(sql);
      rs   = stmt.executeQuery();
      m_instsNameTable = new Hashtable();
      while(rs.next()) 
      {
        // Column 1 is the instance id and column 2 its name; each instance also gets a table row
        // with only its name and URL set, so instances without events still appear.
        int instId = rs.getInt(1);
        String instName = rs.getString(2);
        m_instsNameTable.put(new Integer(instId), instName);
        Object[] rowData = new Object[ALL_COLS];
        rowData[NAME_COL]  = instName;
        rowData[URL_COL] = getURL(instName);
        tableDataMap.put(instName, rowData);
      }
      // All instances become the parent's default selection, which getSelInstNames falls back to
      // when there is no custom selection.
      ArrayList instNames = new ArrayList (m_instsNameTable.values());
      ((ClusterWaitDtlDrill)m_parentBean).setSelInstNames(instNames);
    }
    catch(Exception e) 
    {
      e.printStackTrace();
    }
    finally
    {
      // The statement and result set are closed on every path.
      JDBCUtil.close(stmt,rs);
    }
  }

  protected ArrayList getSelInstNames(HttpServletRequest request)
  {
    RacCustomization racCustomObj = RacCustomization.getObject(request);
    Vector selInstNames = 
                (Vector) racCustomObj.getSelectedItems();
    ArrayList instNames = null;

    // An empty custom-icon selection falls back to the parent's instance list.
    if( selInstNames == null || selInstNames.size()==0)
    {
      instNames = ((ClusterWaitDtlDrill) m_parentBean).getSelInstNames();
    }
    else
    {
      instNames = new ArrayList(selInstNames);
    }
    //Removing the hostname from the instance name selected from custom icon
    ArrayList instanceWOHost = new ArrayList();
    for(int i = 0; i<instNames.size(); i++) {
     String instance = (String)instNames.get(i);
     // Hostname will be present in instance ONLY when DB is part of cluster 
     if(instance.indexOf("(")>-1)
     {
        // Only the text between the first ( and the first ) is kept, so a(b) becomes b.
        String instanceWithoutHost = instance.substring((instance.indexOf("(")+1), instance.indexOf(")"));
        instanceWOHost.add(instanceWithoutHost);
     }
     // Since instance in DB not part of cluster, directly assign instance name to arrayList
     else
     {
        instanceWOHost.add(instance);
     } 
    }
    return instanceWOHost;
  }
  @Override
  public String getActualMaxValue() { return Float.toString(m_actualMaxValue);  }

  /**
   * Label, Date and value entries from the last chart update that had history.
   */
  protected Vector      m_minMaxAvgData = new Vector();
  /**
   * Min-max-avg chart, always given three curves by the update.
   */
  protected ClusterWaitDrillEventChart m_minMaxAvgChart = new ClusterWaitDrillEventChart(this); 
  /**
   * Table rows keyed by instance name, each an Object array of ALL_COLS slots, shared by both
   * modes; loadTableData adds to them across calls and nothing here clears them.
   */
  protected HashMap tableDataMap = new HashMap();
  protected RacCCCTopInstDS m_racTopNInstsDS = null;
  protected RacHistInstsDS m_racHistTopNInstsDS = null;
  protected boolean m_historicalMode = false;
  /**
   * Instance names of the area-chart curves in curve order, read by getCCCDrillImgMapDS.
   */
  protected ArrayList m_instNames = new ArrayList();
  /**
   * Maps an Integer inst_id to its instance name; null until populateInstTable runs.
   */
  protected Hashtable m_instsNameTable = null;
  /**
   * Column indexes of a real-time table row; historical rows reuse these indexes with other
   * meanings, as loadTableData shows.
   */
  public static final int NAME_COL = 0;
  public static final int CURR_COL = 1;
  public static final int MAX_COL = 2;
  public static final int SUM_COL = 3;
  public static final int CNT_COL = 4;
  public static final int URL_COL = 5;
  public static final int ALL_COLS = 6;


}
