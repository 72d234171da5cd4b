/*
 * Builds the history-page top activity drill-down charts from the RAC_HIST_ACT_DRILL_METRIC
 * series. _updateWaitAreaChart10i takes a time window from the request, or the last day by
 * default, and fetches one result per time point. For the chosen wait class, optional wait event
 * and selected instances, it sums counts into one object per instance id. These become a stacked
 * per-instance area series and a max/avg/min series. Any exception is caught and logged, so the
 * charts keep whatever was set before the failure. getURL turns a legend instance name into a wait
 * histogram link.
 */
package oracle.sysman.emo.rac.perform;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.rac.perform.metric.rt.RacTopActHistCtx;
import oracle.sysman.emo.util.NLSUtil;

 /**
 * chart class for Top Activity Drill Down on History Page
 */
public class RacTopActHistDrillChart extends RacTopActivityDrillChart
{
  /***************************************************************************
   * Constructor 
   * @param parentBean               DBMonitoringObject parent bean
   **************************************************************************/
  public RacTopActHistDrillChart(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }
  
  /***************************************************************************
   * Overloaded version of abstract getWaitAreaChart method
   * @return waitEventAreaChart - An WaitEventAreaChart object
   **************************************************************************/
  public WaitEventAreaChart getWaitAreaChart()
  {
    // Created on first call and reused afterwards; the update method relies on this to have a
    // non-null chart before calling its setters.
    if (m_waitAreaChart == null)
      m_waitAreaChart = new RacTopActHistDrillEvent(this);	  
    return m_waitAreaChart;
  }

/***************************************************************************
   * Implementation of _updateWaitAreaChart for DB10. Prepares the data in the
   * %DS beans in order to fill out the waitAreaChart.
   * @param context
   * @param request
   **************************************************************************/
  protected void _updateWaitAreaChart10i(ServletContext context,
                                       HttpServletRequest request)
  {
    float maxValue =-1.0f;
    java.util.Vector metricHist = null;
    MetricResult metricRes = null;
    DbAshWaitEvents.WaitStateCount waitStateCount = null;
    ArrayList eventsArray = null;
    HashMap eventHash = new HashMap(); //HashMap<Integer, EventObj>

    MetricResult m_metricResult = null;
    try
    {
      request.getSession();

      NLSUtil.getBundle(DBMsg.class.getName(), request);
      NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
      ArrayList times = new ArrayList();
      ArrayList minMaxAvgTimes = new ArrayList();
      ArrayList values = new ArrayList();
      ArrayList minMaxAvgChartYdata = new ArrayList();
      ArrayList names = new ArrayList();

      String eventNum = null;
      Long earliest = null;
      Long latest = null;
      float maxVal = 0.0f;

      // Called only for its side effect of creating m_waitAreaChart, which every later setter in
      // this method uses.
      getWaitAreaChart();

      // The instance table is filled once and then maps each row's instance id to its name.
      if (m_instsNameTable == null)
        populateInstTable();

      String service =  request.getParameter("service");
      long  serviceHash = 0L;

      // Credentials are set on the parent bean before it is asked for target names and before the
      // metric fetch.
      Object[] creds          = {context, request, null};
      m_parentBean.setCredentials(creds);

      String startTime = request.getParameter("startLong");
      String endTime = request.getParameter("endLong");

      // Let us make sure the target names and types are not null.
      String targetName = m_parentBean.getTargetName();
      String targetType = m_parentBean.getTargetType();
      if (targetName == null)
        targetName = request.getParameter("target");

      if (targetType == null)
      {
        targetType = request.getParameter("type");
        // Falls back to "rac_database" only when neither the bean nor the request supplies a type.
        if (targetType == null)
          targetType = "rac_database";
      }


      long endTimeLong = 0;
      long startTimeLong = 0;

      // Both bounds must be present. A non-numeric value makes Long.parseLong throw, which lands
      // in the outer catch and leaves the charts unchanged.
      if(startTime != null  && endTime != null)
      {
        endTimeLong = Long.parseLong(endTime);
        startTimeLong = Long.parseLong(startTime);
      }
      else
      {
        // Default window is one calendar day back from the bean's current time. For example, an
        // end of 10:00 gives a start of 10:00 the previous day; Calendar handles month boundaries.
        Calendar cal = Calendar.getInstance();
        endTimeLong = ((m_parentBean.now()).getTime());
        cal.setTimeInMillis(endTimeLong);
        cal.add(Calendar.DATE, -1);
        startTimeLong = cal.getTimeInMillis();
      }
      // If the lookup below fails, dbId stays 0 and the query context is still built with it,
      // along with a service hash of 0.
      long dbId = 0;
      try
      {
        dbId = BaseController.getInstance(m_parentBean.getServletRequest()).getDbId();
      }
      catch(Exception e){}
      // Get the result objects
      RacTopActHistCtx ctx = new RacTopActHistCtx(dbId,  new java.lang.Long(serviceHash), new java.lang.Long(startTimeLong), new java.lang.Long(endTimeLong), RacCustomization.AGGREGATION_BY_WAITS);
      
      // Tries at most 10 times and stops at the first non-null data vector. Timeouts move on to
      // the next try; any other exception ends the whole update. If every try yields null, the
      // charts receive empty names, times and values.
      for(int cnt=0;cnt<10;cnt++)
      {
        try
        {
          m_metricResult = DBUtil.getMetricResult(request, targetName, targetType,
            "RAC_HIST_ACT_DRILL_METRIC", ctx);
          metricHist = (Vector)m_metricResult.getDataObject();
          if (metricHist !=null)
            break;
        }
        catch(MetricCollectorTimeoutException ex)
        {
        }
      }

      if (metricHist != null)
      {
        int numDataPoints = metricHist.size();
        int eventCount = 0;
        EventObj eventObj = null;

        int rows = 0;
        String waitIdxStr = null;
        float evntCnt = 0.0f;
        String eventName = null;
        int inst_id = 0;
        String instName = null;
        String selWaitEvent = null;

        // A wait class in the request replaces and is remembered in m_waitClass; without one, the
        // previously remembered class is used.
        String selWCName = request.getParameter("wait");
        if(selWCName == null)
          selWCName = m_waitClass;
        else
          m_waitClass = selWCName;

        selWaitEvent =  request.getParameter("selWaitEvent");
        // A non-empty event in the request is stored in the parent bean; otherwise the bean's
        // stored event is used, so the choice persists across requests.
        if(selWaitEvent != null && selWaitEvent.length() != 0)
        {
          ((RacTopActivityDrillBean)m_parentBean).setSelWaitEvent(selWaitEvent);
        }
        else
        {
        selWaitEvent = ((RacTopActivityDrillBean)m_parentBean).getSelWaitEvent();
        }

        // The index selects which wait state's event list is read from each time point's counts.
        int waitStateIdx = AshHelper.getWaitStateIndexForClass(selWCName);
        ArrayList minMaxAvgKeys = new ArrayList();
        String maxLabel = RacTargetUtil.getNLSHosts(request, "MAX" );
        String avgLabel = RacTargetUtil.getNLSHosts(request, "AVG");
        String minLabel = RacTargetUtil.getNLSHosts(request, "MIN");

        minMaxAvgKeys.add(maxLabel);
        minMaxAvgKeys.add(avgLabel);
        minMaxAvgKeys.add(minLabel);
        Vector minMaxAvgData = new Vector();

        //check and get the list of selected instances names from table
        ArrayList selInstNames = getSelInstNames(request);
        ArrayList wcEvents = new ArrayList();

        // Every time point adds its compute time to times, even when it has no events for the
        // class.
        for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++)
        {
          metricRes = (MetricResult)metricHist.elementAt(timeIdx);
          times.add(new Long(metricRes.getComputeTime()));

          // With only one data point, latest stays null.
          if(timeIdx == 0)
            earliest = new Long(metricRes.getComputeTime());
          else if(timeIdx == numDataPoints-1)
            latest =  new Long(metricRes.getComputeTime());

          waitStateCount = (DbAshWaitEvents.WaitStateCount)metricRes.getDataObject();
          eventsArray = null;

          if (waitStateCount != null)
          {
            eventsArray = waitStateCount.getEventsForWaitState(waitStateIdx);
          }

          // Time points without events for the class add no max/avg/min entries, so minMaxAvgTimes
          // can be shorter than times.
          if (eventsArray != null)
          {
            rows  = eventsArray.size();
            minMaxAvgTimes.add(new Long(metricRes.getComputeTime()));
            ArrayList pointInsts = new ArrayList();

            float min =0.0f;
            boolean minSet = false;
            float max =0.0f;
            float avg =0.0f;
            float sum =0.0f;

            for (int j=0; j < rows; j++)
            {
              eventName = ((DbAshWaitEvents.EventCount)eventsArray.get(j)).getEventName();
              
              // When an event is selected, every event name of the class is collected into
              // wcEvents, first-seen order without duplicates, before the filter. The stored event
              // list therefore covers the whole class while only the selected event's counts are
              // charted.
              if((selWaitEvent != null) && (selWaitEvent.length() > 0))
              {
                 if(!wcEvents.contains(eventName))
                 {
                   wcEvents.add(eventName);
                 }

                 //skip those not selected
                 if(!eventName.equals(selWaitEvent))
                 {
                   continue;
                 }
              }

              inst_id   = ((DbAshWaitEvents.EventCount)eventsArray.get(j)).getInstId();
              evntCnt   = ((DbAshWaitEvents.EventCount)eventsArray.get(j)).getCount();

              // The name is looked up before the id-0 check. Only instances whose name is in
              // selInstNames feed the area and min/max/avg series.
              instName  = (String)m_instsNameTable.get(inst_id);
              boolean instSel = selInstNames.contains(instName);

              //skip non instance timeseries
              if(inst_id == 0)
              {
                continue;
              }

              if(instSel)
              {
                // One EventObj per instance id, holding one count slot per time point. The map key
                // is the autoboxed id.
                eventObj = (EventObj)eventHash.get(inst_id);

                if(eventObj == null)
                {
                  eventObj = new EventObj(inst_id, numDataPoints);
                  eventHash.put(inst_id, eventObj);
                }

                //in case of duplicates
                eventObj.m_countArr[timeIdx] +=  evntCnt;
                // pointInsts holds the distinct instances seen at this time point and is the
                // divisor for the average.
                if(!pointInsts.contains(inst_id))
                  pointInsts.add(inst_id);

                if(max < evntCnt)
                {
                  max = evntCnt;
                }
                // min is seeded from the first charted row, then lowered by any smaller count.
                if(!minSet)
                {
                   min = evntCnt;
                   minSet = true;
                }
                else if(min > evntCnt)
                {
                  min = evntCnt;
                }
                // Example: selected counts 2, 5 and 3 from three instances give max 5, min 2, sum
                // 10 and avg 10/3, about 3.33.
                sum += evntCnt;

              }

              // Runs for every row past the event and id-0 filters, whether or not the instance is
              // selected.
              loadTableData(inst_id, evntCnt);
              if(rows == (j-1))
              {
                Object[] rowData = (Object[])tableDataMap.get(instName);
                rowData[1] = new Float(evntCnt);
              }

              
            }

            ((RacTopActivityDrillBean)m_parentBean).setWaitEvents(wcEvents);

            // avg divides by the number of instances charted at this time point; with none the
            // sum is used unchanged.
            if (pointInsts.size() == 0)
              avg = sum;
            else
              avg = sum/pointInsts.size();

            // Three floats are appended per time point in max, avg, min order. The same growing
            // list is handed to the min/max/avg chart after each point and again at the end.
            minMaxAvgChartYdata.add(new Float(max));
            minMaxAvgChartYdata.add(new Float(avg));
            minMaxAvgChartYdata.add(new Float(min));

            m_minMaxAvgChart.setValues(minMaxAvgChartYdata);

            //Preparing combination of max avg and min data.
            for(int cnt =0;cnt<minMaxAvgKeys.size(); cnt++)
            {
              // Each row is [label, date, value], three rows per time point, with labels in the
              // same max, avg, min order as the keys.
              Object[] obj = new Object[3];
              obj[0] = (String)minMaxAvgKeys.get(cnt);
              obj[1] = new Date(metricRes.getComputeTime());

              if(cnt == 0)
                obj[2] = max;
              else if(cnt ==1)
                obj[2] = avg;
              else if(cnt ==2)
                obj[2] = min;

              minMaxAvgData.add(obj);

            }
          } 
        }
        
        // Replaces the previous min/max/avg rows entirely, not appending to them.
        m_minMaxAvgData = minMaxAvgData;

        // Prepare the legend names and associated values
        Collection col = eventHash.values();
        Iterator iter  = col.iterator();
        // One curve per selected instance that had at least one counted row.
        int totalEventCount = eventHash.size();
        m_waitAreaChart.setCurveCount(totalEventCount);

        // numDataPoints is number of columns and totalEventCount is number of rows
        float[][] valuesMatrix = new float[totalEventCount][numDataPoints];

        int colIndex,rowIndex=0;
        EventObj currObj = null;
        float currentVal = 0.0f;
        int currObjNum = 0;
        // Names and matrix rows are filled in the same HashMap iteration order, so name i labels
        // row i. Each row is the EventObj's own array.
        while(iter.hasNext())
        {
          currObj = (EventObj)iter.next();
          instName = (String)m_instsNameTable.get(currObj.m_instId);
          names.add(instName);
          valuesMatrix[currObjNum] = currObj.m_countArr;
          currObjNum++;
        }

        // Arrange the values in series
        float possibleMax=0.0f;
        // Values are flattened time-major: for each time point, every curve's value in name order.
        // maxVal is the tallest stack. Example: two curves with 1 and 3 at t0, then 2 and 2 at t1,
        // give values [1, 3, 2, 2] and maxVal 4.
        for (colIndex = 0; colIndex < numDataPoints; colIndex++)
        {
          possibleMax=0.0f;
          for(rowIndex = 0; rowIndex < totalEventCount; rowIndex++)
          {
              currentVal = valuesMatrix[rowIndex][colIndex];
              values.add(new Float(currentVal));
              possibleMax=possibleMax+currentVal;
          }
          if(possibleMax > maxVal)
              maxVal=possibleMax;
        }
        // Three curves, matching the max, avg and min keys.
        m_minMaxAvgChart.setCurveCount(3);
        m_minMaxAvgChart.setNames(minMaxAvgKeys);
        m_minMaxAvgChart.setTimes(minMaxAvgTimes);
        m_minMaxAvgChart.setValues(minMaxAvgChartYdata);
      }

      // These setters run even when no data was fetched, so the area chart is then cleared to
      // empty lists.
      m_waitAreaChart.setNames(names);
      m_waitAreaChart.setTimes(times);
      m_waitAreaChart.setValues(values);

      // Set chart header
      ResourceBundle rb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
      ((RacTopActivityDrillEventChart)m_waitAreaChart).setChartHeader(rb.getString("TOP_CHART_HDR"));
      ((RacTopActivityDrillEventChart)m_minMaxAvgChart).setChartHeader(rb.getString("MIN_MAX_AVG_HDR"));

      // We process only live data
      m_waitAreaChart.setHistorical(false);
      m_minMaxAvgChart.setHistorical(false);

      // Just set m_showChart parameter which decide to hide or show chart.
      m_showChart = (names.size() != 0);

      // The tallest stacked total across time points, or 0 when no curves were built.
      setActualMaxValue(maxVal);
      // read instance names and set it as an arraylist
      m_instNames=names;
    }
    catch (Exception e)
    {
      // The exception ends the update; chart fields set before the failure keep their new values.
      logStackTrace(e);
    }
  }
  
  
  /***************************************************************************
   * get the actual max value 
   * 
   * @return String  the actual max value for this chart.
   **************************************************************************/
   public String getActualMaxValue()
   {
    // A maximum of 4 becomes "4.0".
    return Float.toString(m_actualMaxValue);
   }
   
   /***************************************************************************
 * Gets the URI for which needs to be invoked when metric legend is clicked
 * 
 * @param instName
 *          name of the selected instance
 * @return String - the wait histogram URL, or an empty string on failure
 **************************************************************************/
  public String getURL(String instName)
  {
    try
    {
      ServletContext context = m_parentBean.getServletContext();
      HttpServletRequest request = m_parentBean.getServletRequest();
      String m_racTargetName = m_parentBean.getTargetName();
      // An empty or missing request parameter falls back to the event stored in the parent bean.
      String selWaitEvent = request.getParameter("selWaitEvent");
      if (selWaitEvent == null || selWaitEvent.length() == 0)
      {

        selWaitEvent = ((RacTopActivityDrillBean) m_parentBean)
            .getSelWaitEvent();

      }

      // The instance target is resolved from the cluster target name joined with "_[INST]" and the
      // instance name, as an oracle_database target.
      String target = RacTargetUtil.getRacInstTargetName(context, request,
          m_racTargetName + "_[INST]" + instName, "oracle_database");

      String url = "";
      HashMap params = new HashMap();
      params.put("target", target);
      params.put("type", "oracle_database");
      params.put("waitEvent", selWaitEvent);
      params.put("event", "doLoad");
      // The histogram page is asked for its custom historical range only when this chart is in
      // historical mode.
      if(m_historicalMode)
        params.put("refreshChoice","HIST_CUST");

      url = URLUtil.getURL("/em/console/database/instance/waitHistogram",
          params);

      return url;
    }
    catch (Exception ex)
    {
      // Any failure prints the stack trace and the method returns an empty string.
      ex.printStackTrace();
    }
    return "";

  }
}
