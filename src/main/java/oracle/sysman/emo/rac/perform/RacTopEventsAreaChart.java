/*
 * Builds the data for the top-events stacked area chart on a cluster database page, in one of two
 * modes chosen by isCpu. In CPU mode it draws a single CPU curve. Otherwise it draws one curve per
 * wait event in the current wait state. Both modes fetch the agent's metric history through
 * getMetricHistory and walk the results in order, collecting compute times and counts. They then
 * push names, times and flattened values into the shared wait chart, and set m_showChart, the
 * actual maximum and a hidden slider. Event mode also ranks events by their accumulated counts and
 * registers the names with the color resolver.
 */
package oracle.sysman.emo.rac.perform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChart;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivityChart;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.util.ValueResolver;

import org.apache.log4j.Category;

public class RacTopEventsAreaChart extends RacConsumerActivityChart
{
  /**
   * Logging category.
   */
  private static Category s_log = Category.getInstance("db.rac");

  private static Category m_log 
    = Category.getInstance("em.rac.perform.topevents");
    
  //--------------------------------------------------------------------------
  //  Public Interfaces
  //--------------------------------------------------------------------------

  /**
   * Creates a new chart with the specified parent bean.
   *
   * @param parentBean parent bean
   */
  public RacTopEventsAreaChart(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }
  
  /**
   * Created on first use with this chart as its parent, then reused. Both update methods write
   * into this same instance, so each call replaces the names, times and values left by the other.
   */
  public WaitEventAreaChart getWaitAreaChart()
  {
    if (m_waitAreaChart == null)
     m_waitAreaChart = new RacTopEventsEventChart(this);
    return m_waitAreaChart;
  }
  
  /**
   * No service mapping applies here: returns an empty string for any hash.
   */
  public String getServiceName(String serviceHash)
  {
    return "";
  }
  
  /**
   * No service mapping applies here: returns null for any name.
   */
  public Long getServiceHash(String serviceName)
  {
    return null;
  }
  
  
  /**
   * Picks the update from isCpu(); either way the result lands in the shared wait chart.
   */
  public void updateWaitAreaChart(ServletContext servletContext, HttpServletRequest httpServletRequest)
  {
    System.out.println("updateWaitAreaChart:"+isCpu());

    if (isCpu())
      updateCpuWaitEvents(servletContext,httpServletRequest);
    else
      updateWaitEventsChart(servletContext,httpServletRequest);
  }
  
  /**
   * Builds one curve per event of the wait state m_waitStateIdx, summing counts per event and per
   * data point.
   */
  protected void updateWaitEventsChart(ServletContext servletContext, HttpServletRequest httpServletRequest)
  {
    try
    {
      MetricResult        metricRes             = null;
      DbAshWaitEvents.WaitStateCount     waitStateCount  = null;
     
      // maps each event name to its counts per data point
      HashMap               eventHash       = new HashMap();
      
      ArrayList             times           = new ArrayList();
      ArrayList             values          = new ArrayList();
      ArrayList             names           = new ArrayList();
      
      Long                  earliest        = null;
      Long                  latest          = null;
      float                 maxVal          = 0;
      
      // A request parameter wins and is stored on the parent bean. With no parameter, the bean's
      // stored wait class is used.
      String selWaitClass                   = httpServletRequest.getParameter("waitClass");
      if(selWaitClass == null)
      {
        selWaitClass = ((RacTopEventsBean)this.getParentBean() ).getWaitClass();
      }
      else
      {
        ((RacTopEventsBean)this.getParentBean() ).setWaitClass(selWaitClass);
      }
      
      System.out.println("selWaitClass:"+selWaitClass);
      WaitEventAreaChart wechart            = getWaitAreaChart();
      
      //get the metric history data from agent
      Vector metricHist = getMetricHistory(servletContext,httpServletRequest);
      
      if (metricHist != null)
      {
        // One data point per history entry; every per-event count array is sized to this.
        final int numDataPoints      = metricHist.size();
        WaitDetailsAreaChart.EventObj              currentEvent          = null;
        
        HashMap   topMap = new HashMap(32);
        
        // point on x-axis 
        for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++)
        {
          metricRes = (MetricResult)metricHist.elementAt(timeIdx);
          
          times.add(new Long(metricRes.getComputeTime()));
          
          // earliest comes from the first point. latest is set only at the last index when there
          // are at least two points, because with one point index 0 takes the first branch and
          // latest stays null.
          if(timeIdx == 0)
          {
            earliest = new Long(metricRes.getComputeTime());
          }
          else if(timeIdx == (numDataPoints - 1))
          {
            latest = new Long(metricRes.getComputeTime());
          }
          
          // A null data object still adds a time but no counts, so every event's value at that
          // index stays zero.
          waitStateCount = (DbAshWaitEvents.WaitStateCount)metricRes.getDataObject();
          
          ArrayList eventsArray = null;
          if(waitStateCount != null)
          { 
            eventsArray = waitStateCount.getEventsForWaitState( m_waitStateIdx );
          }
          
          if(eventsArray != null)
          {
            for(int j = 0; j < eventsArray.size(); j++)
            {
              String  eventName     = ((DbAshWaitEvents.EventCount)(eventsArray.get(j))).getEventName();
              
              // add the event hash
              currentEvent = (WaitDetailsAreaChart.EventObj)eventHash.get(eventName);
              // The first sighting of an event allocates its per-point array. A name repeated at
              // the same point adds to the same slot.
              if(currentEvent == null)
              {
                currentEvent = new WaitDetailsAreaChart.EventObj(eventName, numDataPoints);
                eventHash.put(eventName, currentEvent);
              }
              
              currentEvent.m_countArr[timeIdx] += ((DbAshWaitEvents.EventCount)(eventsArray.get(j))).getCount();
              DBInstanceInitializer.addValuesForTop(topMap,eventName,((DbAshWaitEvents.EventCount)(eventsArray.get(j))).getCount());
              
            }
          }
          
        }
        
        Set entrySet = topMap.entrySet();
        // The comparator casts each value to Float. A value of another type would throw
        // ClassCastException, which the outer handler logs.
        Map.Entry []entries = (Map.Entry [])entrySet.toArray(new Map.Entry[topMap.size()]);
        
        // ascending by accumulated value
        Arrays.sort(entries, new Comparator() {
          public int compare(Object o1, Object o2) {
            Float v1 = (Float)((Map.Entry)o1).getValue();
            Float v2 = (Float)((Map.Entry)o2).getValue();
            return v1.compareTo(v2);
          }
        });
        
        String[] sortedNames = new String[entries.length];
        
        for (int i=0 ;i<sortedNames.length ;i++ )
          sortedNames[i] = (String)entries[i].getKey();
        
        // register the event names to make sure their colors remain the same
        ValueResolver vr = null;
        // A failure to register colors is logged only; the chart is still built.
        try
        {
          vr = ValueResolver.getValueResolver(this.getParentBean().getConnection());
          vr.addToWaitColorsMap(m_waitStateIdx,sortedNames);
        }
        catch(Exception e)
        {
          s_log.error(e,e);
        }
        
        final int eventCount = eventHash.size();
        wechart.setCurveCount(eventCount);
            
        // Each row is set to the event's own count array rather than filled element by element.
        float[][] tmpValues = new float[eventCount][numDataPoints];
        WaitDetailsAreaChart.EventObj curObj = null;
        int curIdx = 0;
        
        // highest value first
        for(int i = sortedNames.length-1; i >= 0; i--)
        {
          curObj = (WaitDetailsAreaChart.EventObj)eventHash.get(sortedNames[i]);
          
          names.add(curObj.m_eventName);
          tmpValues[curIdx] = curObj.m_countArr;
          curIdx++;
        }
        
        // Values are flattened point by point, one entry per curve in names order. With B=[1,2,3]
        // and A=[4,0,1], values become [1,4,2,0,3,1]. The stack heights are 5, 2 and 4, so maxVal
        // is 5.
        for(int j=0; j<numDataPoints; j++)
        {
          float     threadSum   = 0;
          for(int i=0; i<eventCount; i++)
          {
            float thisVal = tmpValues[i][j];
            values.add(new Float(thisVal));
            threadSum     += thisVal;
          }
          if(threadSum > maxVal)
            maxVal = threadSum;
        }
      }
    
      wechart.setNames(names);
      wechart.setTimes(times);
      wechart.setValues(values);
      wechart.setHistorical(false);
      // The chart shows only if at least one event was found. A null history leaves all lists
      // empty and maxVal at 0.
      m_showChart = (names.size() != 0);
    
      setActualMaxValue(maxVal);
      // set the slider. Always invisible to current data only
      setSlider(false, earliest, latest, null, null);
    }
    catch(Exception e)
    {
      // Any failure is logged, and the chart updates after the failing step are skipped.
      logStackTrace(e);
    }
  }
  
  /**
   * Builds one CPU curve. A null data object at a point is drawn as zero.
   */
  protected void updateCpuWaitEvents(ServletContext servletContext, HttpServletRequest httpServletRequest)
  {
    MetricResult        metricRes             = null;
    DbAshWaitEvents.WaitStateCount     waitStateCount  = null;

    try 
    {
      ArrayList             times                 = new ArrayList();
      ArrayList             values                = new ArrayList();
      ArrayList             names                 = new ArrayList();  
      
      Long                  earliest              = null;
      Long                  latest                = null;
      float                 maxVal                = 0;
      
      WaitEventAreaChart wechart      = getWaitAreaChart();
      
      //get the metric history data from agent
      Vector metricHist        = getMetricHistory(servletContext,httpServletRequest);
      // The curve name is added only when history exists, so a null history leaves names empty and
      // m_showChart false.
      if (metricHist != null)
      {
        final int numDataPoints  = metricHist.size();
      
        for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++)
        {
          metricRes = (MetricResult)metricHist.elementAt(timeIdx);
          
          times.add(new Long(metricRes.getComputeTime()));
          
          if(timeIdx == 0)
          {
            earliest = new Long(metricRes.getComputeTime());
          }
          else if(timeIdx == (numDataPoints - 1))
          {
            latest = new Long(metricRes.getComputeTime());
          }
          
          waitStateCount = (DbAshWaitEvents.WaitStateCount)metricRes.getDataObject();
          
          // With one curve, maxVal is the highest single point; for example, counts 2, 7 and 3
          // give 7.
          float cpuCount = 0;
          if(waitStateCount != null)
            cpuCount = waitStateCount.getCountForCpu();
          values.add(new Float(cpuCount));
          if(cpuCount > maxVal)
            maxVal = cpuCount;
        }
        
        wechart.setCurveCount(1);
        names.add("CPU + CPU Wait");          
      }
     
      wechart.setNames(names);
      wechart.setTimes(times);
      wechart.setValues(values);
      wechart.setHistorical(false);
      m_showChart = (names.size() != 0);

      setActualMaxValue(maxVal);
      // set the slider. Always invisible to current data only
      setSlider(false, earliest, latest, null, null);
    }
    catch(Exception e)
    {
      logStackTrace(e);
    }
  }
  
  protected Vector getMetricHistory(ServletContext servletContext,HttpServletRequest httpServletRequest)
  {
    // The servlet context and request are handed to the parent bean before fetching; the third
    // slot is left null.
    Object[] credentials = {servletContext,httpServletRequest,null};
    m_parentBean.setCredentials(credentials);

    // try up to five times in case it fails
    for (int i=1; i<=5; i++)
    {
      try
      {
        Vector metricHist  = DBUtil.getMetricHistory(httpServletRequest, m_parentBean.getTargetName(), 
                                               m_parentBean.getTargetType(), "RAC_TOP_ACT_WAIT_AGG", new Long(0));
        if (metricHist == null)
          continue;      
        return metricHist;
      }
      catch (MetricCollectorTimeoutException timeout)
      {
         if (s_log.isDebugEnabled()) 
           s_log.debug("RacTopEventsAreaChart TimeoutException "+ i + ": " + timeout);
      }
      catch (Exception e)
      {
         if (s_log.isDebugEnabled())
           s_log.debug("RacTopEventsAreaChart Exception "+ i + ": " + e);
      }
    }
    return null;
  }

  protected String getTargetName()
  {
    return super.getTargetName();
  }
  
  protected String getTargetType()
  {
    return super.getTargetType();
  }
  
  /**
   * Get the parent bean to which we belong.
   *
   * @return the parent bean.
   */
  public DBMonitoringObject getParentBean()
  {
    return m_parentBean;
  }

}
