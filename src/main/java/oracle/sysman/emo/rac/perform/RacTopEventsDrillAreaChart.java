/*
 * Builds the drill-down charts for one selected wait event across cluster instances: a stacked
 * area chart with one curve per instance, and a max/average/min chart over the same sample times.
 * _updateWaitAreaChart10i fetches the aggregated wait metric history and sums the chosen event's
 * counts per instance per sample. It then fills both charts, the table rows, the Y-axis maximum
 * and the slider range. The selected wait class and event come from the request when present;
 * otherwise they are read back from m_waitClass and the parent bean, so a request without them
 * reuses the last choice. getURL turns an instance legend name into a link to that instance's wait
 * histogram page.
 */
package oracle.sysman.emo.rac.perform;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.util.NLSUtil;

public class RacTopEventsDrillAreaChart extends RacTopActivityDrillChart {

  public RacTopEventsDrillAreaChart(DBMonitoringObject parentBean) {
    super(parentBean);
  }

  //------Protected

  @Override
  protected void _updateWaitAreaChart10i(ServletContext context, HttpServletRequest request){
    
    Vector                             metricHist = null;
    MetricResult                       metricRes = null;
    DbAshWaitEvents.WaitStateCount     waitStateCount = null;
    // Maps each instance id (Integer) to the EventObj that holds that instance's per-sample counts
    // for the selected event.
    HashMap                            eventHash = new HashMap ();

    try {
    
      ArrayList                          times = new ArrayList();
      ArrayList                          values = new ArrayList();
      ArrayList                          minMaxAvgChartYdata = new ArrayList();
      ArrayList                          names = new ArrayList();
      Long                               earliest = null;
      Long                               latest = null;
      float                              maxVal = 0.0f;

      // Called for its side effect: it makes sure m_waitAreaChart exists before its setters are
      // used below.
      getWaitAreaChart(); //get m_waitAreaChart

      // The instance-name table is loaded once and then reused. Instance ids missing from it
      // resolve to a null name, which never matches a selected name.
      if (m_instsNameTable == null){
          populateInstTable();
      }

      Object[] creds = new Object[]{context, request, null};
      m_parentBean.setCredentials(creds);

      // Makes up to 10 attempts, stopping at the first non-null history. A timeout moves on to the
      // next attempt. If every attempt fails, metricHist stays null and the area chart gets empty
      // name, time and value lists.
      for (int i = 0; i < 10; i++) {

        try{
          metricHist = DBUtil.getMetricHistory(request, m_parentBean.getTargetName(), m_parentBean.getTargetType(), "RAC_TOP_ACT_WAIT_AGG");
          if (metricHist != null) {
            break;
          }
        } catch (MetricCollectorTimeoutException e) {
        }
      }

      if (metricHist != null) {

        int                          numDataPoints = metricHist.size();
        ClusterWaitDtlDrillChart.EventObj eventObj = null;
        String                       selWCName = request.getParameter("wait");

        // A wait class given in the request wins and is remembered in m_waitClass for later
        // requests that lack the parameter.
        if (selWCName == null){ 
          selWCName = m_waitClass;
        } else { 
          m_waitClass = selWCName;
        }
  
        String             selWaitEvent = request.getParameter("selWaitEvent");
  
  
        if (selWaitEvent == null || selWaitEvent.length() == 0) { 
          selWaitEvent = ((RacTopEventsDrillBean) m_parentBean).getSelWaitEvent();
        } else { 
          ((RacTopEventsDrillBean) m_parentBean).setSelWaitEvent(selWaitEvent);
        }
  
        int           waitStateIdx = AshHelper.getWaitStateIndexForClass(selWCName);
        ArrayList     minMaxAvgKeys = new ArrayList();

        // These three keys are in max, avg, min order. That order must match the order in which
        // values are appended per sample below and the cnt branches that fill minMaxAvgData.
        String maxLabel = RacTargetUtil.getNLSHosts(request, "MAX");
        String avgLabel = RacTargetUtil.getNLSHosts(request, "AVG");
        String minLabel = RacTargetUtil.getNLSHosts(request, "MIN");
        minMaxAvgKeys.add(maxLabel);
        minMaxAvgKeys.add(avgLabel);
        minMaxAvgKeys.add (minLabel);
  
        // Seeding one zero-filled EventObj per known instance gives every instance a matrix row
        // and a table entry, even when it never reports the selected event.
        Enumeration en = m_instsNameTable.keys();
        while (en.hasMoreElements()) {
          Integer instIdObj = (Integer) en.nextElement();
          eventObj = new ClusterWaitDtlDrillChart.EventObj (instIdObj.intValue(), numDataPoints);
          eventHash.put(instIdObj, eventObj);
        }
  
        Vector     minMaxAvgData = new Vector();
        ArrayList selInstNames = getSelInstNames (request);
        ArrayList  wcEvents = new ArrayList();
  
        for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++) {
  
          metricRes = (MetricResult) metricHist.elementAt(timeIdx);
          times.add(new Long(metricRes.getComputeTime()));
  
          // With a single sample, only earliest is set and latest stays null.
          if (timeIdx == 0) {
            earliest =  new Long(metricRes.getComputeTime());  
          } else if (timeIdx == (numDataPoints - 1)) {
            latest =  new Long(metricRes.getComputeTime());  
          }
  
          waitStateCount = (DbAshWaitEvents.WaitStateCount) metricRes.getDataObject();
          ArrayList  eventsArray = null;
  
          // A sample without a data object still contributes its time but adds no counts.
          if (waitStateCount != null){
            eventsArray = waitStateCount.getEventsForWaitState(waitStateIdx);
          }

          if (eventsArray != null) {
            int rows = eventsArray.size ();
  
            for (int j = 0; j < rows; j++) {
  
              String eventName = ((DbAshWaitEvents.EventCount) eventsArray.get (j)).getEventName ();
  
              // wcEvents gathers every distinct event name of the class across all samples, in
              // first-seen order, and is handed to the bean after the loop.
              if (!wcEvents.contains (eventName)) { 
                wcEvents.add (eventName);
              }
              if (eventName.equals (selWaitEvent)) {
  
                int instId = ((DbAshWaitEvents.EventCount) eventsArray.get (j)).getInstId ();
                float evntCnt = ((DbAshWaitEvents.EventCount) eventsArray.get (j)).getCount ();
                String instName = (String) m_instsNameTable.get(new Integer(instId));
  
                // Counts tagged with instance id 0 are skipped. An id that was not seeded gets a
                // new EventObj so its counts are kept. Several rows for the same instance and
                // sample add up.
                if (instId != 0) {
                  eventObj = (ClusterWaitDtlDrillChart.EventObj) eventHash.get (new Integer (instId));
                  if (eventObj == null) {
                    eventObj = new ClusterWaitDtlDrillChart.EventObj (instId, numDataPoints);
                    eventHash.put (new Integer (instId), eventObj);
                  }
                  (eventObj.m_countArr)[timeIdx] += evntCnt;
                }
              }
            }
          }
                    
        }
  
        ((RacTopEventsDrillBean) m_parentBean).setWaitEvents(wcEvents);
  
        // HashMap iteration order fixes the row order of valuesMatrix and instList and the order
        // of names. Values are appended in that same row order, so each value lines up with its
        // curve name.
        Iterator iter = eventHash.values().iterator();
        int totalInstCount = eventHash.size();
  
  
        //deal with specific Events Area chart now
        m_waitAreaChart.setCurveCount (selInstNames.size ());
  
        float[][] valuesMatrix = new float[totalInstCount][numDataPoints];
        ClusterWaitDtlDrillChart.EventObj currObj = null;
  
        int currObjNum = 0;
        ArrayList instList = new ArrayList();
  
        while (iter.hasNext()) {
          currObj = (ClusterWaitDtlDrillChart.EventObj) iter.next();
          String instName = (String) m_instsNameTable.get(new Integer(currObj.m_instId));
          if (selInstNames.contains(instName)) {
            names.add(instName);
          }
  
          instList.add (new Integer(currObj.m_instId));
          // The matrix row refers to the EventObj's own count array instead of the freshly
          // allocated row.
          valuesMatrix[currObjNum] = currObj.m_countArr;
          currObjNum ++;
        }
  
        //load up min/max/avg chart values
        for (int colIndex = 0; colIndex < numDataPoints; colIndex++) {
   
          // Each sample column gets a max, min and average over all instances, not only the
          // selected ones, plus the column total possibleMax. Example: values 2, 5 and 1 give max
          // 5, min 1, sum 8 and avg 8/3 ≈ 2.67, and 8 becomes a maxVal candidate because the area
          // curves stack.
          float     possibleMax = 0.0f;
          float     min = (float)0;
          float     max = (float)0;
          float     avg =(float)0;
          float     sum =(float)0;
   
          for (int rowIndex = 0; rowIndex < totalInstCount; rowIndex++) {
   
           float currentVal = valuesMatrix[rowIndex][colIndex];
   
           Integer instId = (Integer) instList.get (rowIndex);
           String instName = (String) m_instsNameTable.get (instId);
           if (selInstNames.contains(instName)) {
             // values is filled column by column: for each sample, one entry per selected instance
             // in row order.
             values.add(new Float(currentVal));
           }
   
           possibleMax += currentVal;
   
           if (max < currentVal){
   
             max = currentVal;
           }
   
           // Taking min from the first row keeps it from staying at its starting zero when every
           // value is positive.
           if ((rowIndex == 0) || (min > currentVal)) { 
             min = currentVal;
           }
   
           sum += currentVal;
   
           //load top event data 
           loadTableData(instId.intValue(), currentVal);
   
           if (rowIndex == (totalInstCount - 1)) 
           {
             Object[]  rowData = (Object[])tableDataMap.get(instName);
             rowData[1] = new Float(currentVal);
           }
          }
   
          // maxVal ends as the largest stacked total over all samples and is passed to
          // setActualMaxValue as the Y-axis maximum.
          if (possibleMax > maxVal){
            maxVal = possibleMax;
          }
   
          // With no instances the sum is 0, so avg becomes 0 instead of the NaN that 0/0 would
          // give.
          if (totalInstCount == 0) {
           //setting this to avg;
           avg = sum;
          } else {
           avg = sum/totalInstCount;
          }
   
          minMaxAvgChartYdata.add(new Float(max));
          minMaxAvgChartYdata.add(new Float(avg));
          minMaxAvgChartYdata.add(new Float(min));
          m_minMaxAvgChart.setValues(minMaxAvgChartYdata);
   
          for (int cnt = 0; cnt < minMaxAvgKeys.size (); cnt++) {
            // Each entry of minMaxAvgData is {label, sample time as Date, value}, three entries
            // per sample in max, avg, min order.
            Object[] obj = new Object[3];
    
            obj[0] = (String)minMaxAvgKeys.get(cnt);
            obj[1] = new Date (((Long) times.get(colIndex)).longValue());
    
            if (cnt == 0) {
              obj[2] = new Float(max);
            } else if (cnt == 1) { 
              obj[2] = new Float(avg);
            } else if (cnt == 2) { 
              obj[2] = new Float(min);
            }
    
            minMaxAvgData.add(obj);
          }
        }
  
        m_minMaxAvgData = minMaxAvgData;
        m_minMaxAvgChart.setCurveCount(3);
        m_minMaxAvgChart.setNames(minMaxAvgKeys);
        m_minMaxAvgChart.setTimes(times);
        m_minMaxAvgChart.setValues(minMaxAvgChartYdata);
  
        }
        // These setters run even when no history was fetched, so the area chart then holds empty
        // lists.
        m_waitAreaChart.setNames(names);
        m_waitAreaChart.setTimes(times);
        m_waitAreaChart.setValues(values);

      ResourceBundle racrb = NLSUtil.getBundle( RacCommonMsg.class.getName(), request);

      ((RacTopActivityDrillEventChart)m_waitAreaChart).setChartHeader (racrb.getString("TOP_CHART_HDR"));
      ((RacTopActivityDrillEventChart)m_minMaxAvgChart).setChartHeader (racrb.getString("MIN_MAX_AVG_HDR"));
  
      m_waitAreaChart.setHistorical(false);
      m_minMaxAvgChart.setHistorical (false);
  
      // The chart is shown only when at least one selected instance produced a curve name.
      m_showChart = (names.size() == 0) ? false : true;
  
      setActualMaxValue(maxVal);
      m_instNames = names;
  
      // The slider spans the first to the last sample time; either edge may be null when there
      // were fewer than two samples.
      setSlider (false, earliest, latest, null, null);

    } catch (Exception e){
      e.printStackTrace();
      // Any failure is only printed and logged, and the charts keep whatever was set before the
      // exception.
      logStackTrace (e);
    }
  }
  //------Public

  @Override
  public WaitEventAreaChart getWaitAreaChart() {
    // Created once, on first use, and bound to this object so its legend links can call getURL.
    if (m_waitAreaChart == null){
      m_waitAreaChart = new RacTopEventsDrillEventChart(this);
    }
    return m_waitAreaChart;
  }

  /**
   * Builds the link for one instance legend entry. The RAC target name plus "_[INST]" plus the
   * instance name is resolved to that instance's database target. The event comes from the
   * request, or else from the parent bean. Historical mode adds refreshChoice HIST_CUST. Any
   * exception leaves the empty string as the result.
   */
  @Override
  public String getURL(String instName){
    
    String                  url = "";
    
    try{
      
      ServletContext context=m_parentBean.getServletContext();
      HttpServletRequest request = m_parentBean.getServletRequest();
      String           m_racTargetName = m_parentBean.getTargetName();
      
      String                  selWaitEvent = request.getParameter ("selWaitEvent");
  
  
      if (selWaitEvent == null || selWaitEvent.length() == 0) { 
        selWaitEvent = ((RacTopEventsDrillBean) m_parentBean).getSelWaitEvent();
      }
      String           target = RacTargetUtil.getRacInstTargetName(context, request, m_racTargetName+"_[INST]"+instName,"oracle_database");
      
      url = "";
      Hashtable          params = new Hashtable();
      params.put( "target", target);
      params.put( "type", "oracle_database");
      params.put( "waitEvent", selWaitEvent);
      params.put( "event", "doLoad");
      
      
      if( m_historicalMode ){
        params.put( "refreshChoice", "HIST_CUST");
      }
      url = URLUtil.getURL("/em/console/database/instance/waitHistogram", params);
    }catch(Exception e){
      e.printStackTrace();
    }
    return url;
  }

}
