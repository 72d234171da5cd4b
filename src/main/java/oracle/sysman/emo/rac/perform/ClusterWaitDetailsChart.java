package oracle.sysman.emo.rac.perform;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.ClusterWaitEventChart;
import oracle.sysman.emo.perf.bean.wait.WaitDetails;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChart;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.rac.RacTopNInstsDS;
import oracle.sysman.emo.util.ValueResolver;

import org.apache.log4j.Category;

/**
 * Area chart of cluster wait events over time, built from the CCC_ASH_WAIT_EVENTS metric history
 * for the wait state in m_waitStateIdx and limited to the TopN busiest events.
 */
public class ClusterWaitDetailsChart extends WaitDetailsAreaChart
{
  public ClusterWaitDetailsChart(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  protected void _updateWaitAreaChart10i(ServletContext context, HttpServletRequest request)
  {
    float              actualMaxValue   = -1;
    Vector             metricHist       = null;
    MetricResult       metricRes        = null;
    DbAshWaitEvents.WaitStateCount waitStateCount = null;
    HashMap            eventHash        = new HashMap();
    Long               earliest         = null;
    Long               latest           = null;
    
    // Only 10gR2 or higher is handled; on older versions the chart keeps whatever data it already
    // had.
    if (! (((WaitDetails)m_parentBean).getIsVersion10gR2orHigher()))
      return;
  
    try 
    {
      ArrayList  times    = new ArrayList();     
      ArrayList  values   = new ArrayList();    
      ArrayList  names    = new ArrayList();

      float    maxVal = 0;
      
      // create the chart if it does not exist yet
      WaitEventAreaChart waitAreaChart = getWaitAreaChart();

      // The credentials array has three slots: the servlet context, the request and an empty third
      // entry.
      Object[]  creds = new Object[3];
      creds[0]        = context;
      creds[1]        = request;
      creds[2]        = null;
      
      m_parentBean.setCredentials(creds); 
      
      int cnt = 0;
      // The history fetch is tried at most three times when the collector times out; only the last
      // timeout is logged. If all three fail, metricHist stays null and the chart is given empty
      // lists.
      while (cnt < 3)
      {
        try
        {
          metricHist  = DBUtil.getMetricHistory(request, m_parentBean.getTargetName(), m_parentBean.getTargetType(), "CCC_ASH_WAIT_EVENTS");
          break;
        }
        catch (MetricCollectorTimeoutException mcte)
        {
          if (cnt == 2) // if we have hit all 3 tries, log it
            logStackTraceRac(mcte);
        }
        cnt++;
      }

      if (metricHist != null)
      {
        int                   numDataPoints      = metricHist.size();
        EventObj              eventObj           = null;
        String                waitIdxStr         = null;
       
        for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++)
        {
          // get metric value              
          metricRes = (MetricResult)metricHist.elementAt(timeIdx);
          times.add(new Long(metricRes.getComputeTime()));
          // With a single data point only earliest is set and latest stays null; both are passed
          // to setSlider as they are.
          if (timeIdx == 0)
            earliest = new Long (metricRes.getComputeTime());
          else if (timeIdx == numDataPoints - 1)
            latest = new Long(metricRes.getComputeTime());
          
          // get all the events for the current wait state.
          waitStateCount = (DbAshWaitEvents.WaitStateCount)metricRes.getDataObject(); 
          
          ArrayList eventsArray = null;
          if (waitStateCount != null)
            eventsArray = waitStateCount.getEventsForWaitState(m_waitStateIdx);
            
          if (eventsArray != null)
          {
            for(int j = 0; j < eventsArray.size(); j++)
            {
              // check hash to see if creating a new event obj or using existing one
              String eventName = ((DbAshWaitEvents.EventCount)(eventsArray.get(j))).getEventName();
              eventObj =(EventObj) eventHash.get(eventName);
              // The first time an event name is seen, it gets an array sized to every time point,
              // so points where it is absent stay at zero.
              if (eventObj == null)
              {
                eventObj = new EventObj(eventName,numDataPoints);
                eventHash.put(eventName, eventObj);
              }
              // Counts are added rather than assigned, so repeated names within one time point are
              // summed.
              eventObj.m_countArr[timeIdx] += 
                            ((DbAshWaitEvents.EventCount)(eventsArray.get(j))).getCount();
            }
          }
      
        } // for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++)
      
        // Get the Top Events list from the eventHash
        ArrayList selEvents = setTopEventsList(eventHash);
      
        // register the colors of the selected events
        ValueResolver resolver = null;
        // A failure to register colors is logged but does not stop the chart from being built.
        try
        {
          resolver = ValueResolver.getValueResolver(m_parentBean.getConnection());
          String[] eventArray = new String[selEvents.size()];
          eventArray=(String[])selEvents.toArray(eventArray);
          resolver.addToWaitColorsMap(m_waitStateIdx, eventArray);
        }
        catch (Exception e)
        {
            s_log.error(e, e);
        }
      
        int  totalEventCount = selEvents.size();
        
        waitAreaChart.setCurveCount(totalEventCount);
      
        // Rows are events and columns are time points. Each row is replaced below by the event's
        // own count array, not a copy of it.
        float[][] valuesMatrix = new float[totalEventCount][numDataPoints];
      
        EventObj currObj = null;

        for (int currObjNum = 0; currObjNum < totalEventCount; currObjNum++)
        { 
          currObj = (EventObj)eventHash.get(selEvents.get(currObjNum));
          names.add(currObj.m_eventName);
          valuesMatrix[currObjNum] = currObj.m_countArr;
        }
            
        // Values are added time point by time point, and within each point event by event, so the
        // value list holds numDataPoints * totalEventCount entries. maxVal is the largest stacked
        // total, for example counts 2, 3 and 5 at one point give 10.
        for (int colIndex = 0; colIndex < numDataPoints; colIndex++)
        {
          float possibleMax = 0;  
          for (int rowIndex = 0; rowIndex < totalEventCount; rowIndex++)
          {  
            float currentVal = valuesMatrix[rowIndex][colIndex];
            values.add(new Float(currentVal));                
            possibleMax += currentVal;          
          }
      
          if (possibleMax > maxVal)
            maxVal = possibleMax;
        }
      } // if (metricHist != null)
        
      waitAreaChart.setNames(names);
      waitAreaChart.setTimes(times);
      waitAreaChart.setValues(values);
      waitAreaChart.setHistorical(false);

      // The chart is shown only when at least one event was selected.
      m_showChart = (names.size() == 0 ? false:true);

      setActualMaxValue(maxVal);
      // The rounded stacked maximum is stored in m_cpuCount, so 9.5 becomes 10.
      int count = Math.round(maxVal);
      m_cpuCount = count;
      setSlider(false, earliest, latest,null, null);
    }
    catch (Exception e)
    { logStackTraceRac(e); }
  }
  
  /**
   * Returns the waitAreaChart of the current object, creating it if needed.
   *
   * @return WaitEventAreaChart the chart of this object
   */
  public WaitEventAreaChart getWaitAreaChart()
  {
    if(m_waitAreaChart == null)
    {
      m_waitAreaChart = new ClusterWaitEventChart(this);
    }
    return m_waitAreaChart;
  }
  
  
   /**
   * Get the TOP N Wait events for the list
   *
   * @param eventHash Hashmap has event obj list
   * @return the names of the top events
   */
  public ArrayList setTopEventsList(HashMap eventHash)
  {
    // sort all events by their average and keep the first TopN
    ArrayList totalList  = getTopEventsList(eventHash);
    s_log.info("ClusterWaitDetailsChart:setTopEventsList() - specified topN events number is:"+TopN+" Available Instance List size is:"+totalList.size());
    RacTopNInstsDS dataSource = new RacTopNInstsDS(totalList);
    dataSource.sort(2,false);
    
    // When there are fewer than TopN events, all of them are returned.
    int eventsLen = (totalList.size()>TopN?TopN:totalList.size());
    ArrayList selectedTopEvents = new ArrayList();
    
    for (int i = 0; i < eventsLen; i++)
    {
      String eName = (String)dataSource.getDataAt(i, 0);
      selectedTopEvents.add(eName);
    }
    
    return selectedTopEvents;
  }
  
  
   /**
   * Builds one row per event holding its name, current, average and maximum values.
   *
   * @param eventHash Hashmap has event obj list
   * @return waitEventsList ArrayList contains one row per event
   */
   
  public ArrayList getTopEventsList(HashMap eventHash)
  {
    EventObj  eventIterObj = null;
			
    ArrayList waitEventsList = new ArrayList();
		
    Iterator iter = eventHash.values().iterator();
	 
    while(iter.hasNext())
    {
      eventIterObj = (EventObj)(iter.next());
      String name    = eventIterObj.m_eventName;
				
      try
      {
        // Each row has a trailing null slot so it has the five-column layout used by
        // RacTopNInstsDS.
        float nameValues[] = eventIterObj.m_countArr;

        //eventName,Current,Average,Max values
        Object row[] = {name, getCurrent(nameValues), getAverage(nameValues), getMax(nameValues), null};

        waitEventsList.add(row);
      }
      catch(Exception ex)
      {
        s_log.error(ex.getMessage(), ex);
      }
		}
 
		return waitEventsList;
  }
  
  /**
   * Returns the average value from an array.
   *
   * @param values An array float[] containing the values    
   * @return Float average
   */
   
  public Float getAverage(float values[]) 
  {
    float average = 0.0f;
	  for (int i = 0; i < values.length; i++) 
	  {
      float value = values[i];
      average += value;
	  }
    
    if (average != 0.0f)
      average /= values.length;

	  return new Float(average);
  }
  
  /**
   * Returns the current value from an array.
   *
   * @param values An array float[] containing the values    
   * @return Float current
   */

  private Float getCurrent(float values[]) 
  {
      return (new Float(values[values.length-1]));
  }
  
  /**
   * Returns the maximum value from an array.
   *
   * @param values An array float[] containing the values    
   * @return Float max
   */
  
  private Float getMax(float values[]) 
  {
      float max = 0;
      for (int i = 0; i < values.length; i++)
      {
        float value =  values[i];
        if (max < value)
        max = value;
      } 
      
      return new Float(max);
  }
  
  /**
   * Logs the stack trace of the given throwable as an error.
   */
  
  private static final void logStackTraceRac(Throwable t)
  {
    StringWriter strWriter = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(strWriter));
    s_log.error(strWriter.toString());
  }
  
  
  /**
   * override here as we don't need it for 11g
   */
  public void setEMConnection(EMConnection conn) 
  {
    m_conn = conn;            
    m_isSvrMan =  conn.isFeatureEnabled(0);
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // for 11g and higher nothing more is set up
    if (conn.isVersionEqualOrHigher("11"))
      return;
    super.setEMConnection(conn);
  }
  
  private static Category s_log = Category.getInstance("em.rac.perform.ClusterWaitDetailsChart");

  private static final int TopN = 10;
}
