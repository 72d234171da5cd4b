package oracle.sysman.emo.perf.bean.wait;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.emd.rt.MetricCollectorTimeoutException;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.perf.metric.rt.DbWaitEventsByClass;
import oracle.sysman.emo.perf.metric.rt.WaitsList;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.util.ValueResolver;

/**
* Overlaoding the <code>WaitDetailsAreaChartJspBean</code> class. It provides a divide between 10i and pre-10i
* metric collections for the type of metrics used during retrieval of data for the area charts
* on the wait details page. 
**/
public class WaitDetailsAreaChart extends WaitDetailsAreaChartJspBean
{
  protected String m_waitClass;

  //
  // Index in a wait state int array for this wait class
  //
  protected int m_waitStateIdx;
  
  
  /**
  ** Public constructor
  **/
  public WaitDetailsAreaChart(DBMonitoringObject parentBean)
  {
    super(parentBean);
    m_detailWindowMilli = WaitDetails.RT_DETAIL_WINDOW_MILLI;
  }

  /**
  ** Public API
  **/
  public void setWaitClass(String waitClass)
  {
    m_waitClass = waitClass;

    // The wait-state index picks the chart type: 0 is CPU, 100 is the overview, and any other
    // value is a single wait class.
    m_waitStateIdx = AshHelper.getWaitStateIndexForClass(m_waitClass);
  }

  // Returns the Wait Class of the page
  public String getWaitClass()
  {
    return m_waitClass;
  }

  public void setEMConnection(EMConnection conn)
  {
    // With a null connection the superclass setter is bypassed and m_isSvrMan is cleared, so
    // updateWaitAreaChart takes the pre-10i path.
    if(conn == null)
    {
      // Keep the null connection and fall back to the pre-10i handling.
      m_conn = conn;
      m_isSvrMan = false;
    }
    else
    {
      super.setEMConnection(conn);
    }
  }

  protected boolean isCpu()
  {
    return (m_waitStateIdx == 0);
  }

  protected boolean isOverview()
  {
    return (m_waitStateIdx == 100);
  }
  

  /**
  ** Public API
  **/
  public void updateWaitAreaChart(ServletContext context, HttpServletRequest request)
  {
    // Default implementation is 10i functionality
    if(m_isSvrMan)
    {
      if(isCpu())
      {
        _updateCpuAreaChart10i(context, request);
      }
      else if (m_waitStateIdx == 100)
      {
        _updateOverviewAreaChart10i(context, request);
      }
      else
      {
        _updateWaitAreaChart10i(context, request);
      }
    }
    // Else we are working pre-10i
    else
    {
      if(isCpu())
      {
        _updateCpuAreaChartPre10i(context, request);
      }
      else if (m_waitStateIdx == 100)
      {
        _updateOverviewAreaChartPre10i(context, request);
      }
      else
      {
        _updateWaitAreaChartPre10i(context, request);
      }
    }
  }
  
  /**
  ** Protected pre-10i specific API
  **/
  protected void _updateWaitAreaChartPre10i(ServletContext context, HttpServletRequest request)
  {
    float          maxValue = -1;
    Vector         metricHist = null;
    MetricResult   metricRes = null; 
    DbWaitEventsByClass.EventsByClass eventsByClass = null;
    HashMap eventHash = new HashMap();
    
    try
    {
      ArrayList times = new ArrayList();
      ArrayList values = new ArrayList();
      ArrayList names = new ArrayList();
      String   eventName = null;
      Long     earliest = null;
      Long     latest = null;
      float    maxVal = 0.0f;

      getWaitAreaChart();
      // Apparently this needs to be set for some of the code
      // that wil later step in

      Object credentials[] = new Object[3];
      credentials[0] = context;
      credentials[1] = request;
      credentials[2] = null;

      m_parentBean.setCredentials(credentials);
      
      String datasource = null;
      if (m_parentBean instanceof WaitDetails)
      {
        datasource = ((WaitDetails)m_parentBean).getDatasource();
      }
      else
      {
        datasource = DBMonitoringObject.getDatasource(m_parentBean.getServletRequest());
      }

      // Check History table for instances
      String targetType = m_parentBean.getTargetType();

      metricHist = DBUtil.getMetricHistory(m_parentBean.getServletRequest(),
                                           m_parentBean.getTargetName(),
                                           targetType,
                                           "WAIT_EVENTS_BY_CLASS");

      if (metricHist != null)
      {
        // The elements of this array will be pojo objects that hold 1+ int arrays
        int numDataPoints = metricHist.size();

        EventObj eventObj = null;
        String waitIdxStr = null;
        for(int timeIdx=0;timeIdx<numDataPoints;timeIdx++)
        {
          metricRes = (MetricResult)metricHist.elementAt(timeIdx);
          times.add(new Long(metricRes.getComputeTime()));
          
          if(timeIdx == 0)
          {
            // earliest is the first compute time and latest the last; with a single data point
            // latest stays null.
            earliest = new Long(metricRes.getComputeTime());
          }
          else if (timeIdx == (numDataPoints - 1))
          {
            latest = new Long(metricRes.getComputeTime());
          }

          eventsByClass = (DbWaitEventsByClass.EventsByClass)metricRes.getDataObject();      

          ArrayList eventsArray = null;
          // Now we need to parse the events associated with the wait class
          
          if (eventsByClass != null)
          {
            eventsArray = eventsByClass.getEventsForWaitState(m_waitStateIdx);
          }
          
          if (eventsArray != null)
          {
            // put each event into it's own object and put that
            // object into a hash.  hashing the event names will normalize the
            // events for each time elemnet
            for(int j=0;j<eventsArray.size();j++)
            {
              eventName = ((DbWaitEventsByClass.EventAndWaitTime)eventsArray.get(j)).getEventName();
              
              eventObj = (EventObj)eventHash.get(eventName);
              if(eventObj == null)
              {
                eventObj = new EventObj(eventName, numDataPoints);
                eventHash.put(eventName, eventObj);
              }
              // An event missing at a time element keeps the 0.0 the EventObj was created with, so
              // all curves have one value per time element.
              eventObj.m_countArr[timeIdx] = ((DbWaitEventsByClass.EventAndWaitTime)eventsArray.get(j)).getWaitTime();
            }
          }
        } 
        
        Iterator iter = eventHash.values().iterator();

        // Curve order here follows HashMap iteration, not any sort, so the order of pre-10i
        // wait-class curves may differ between requests.
        int totalEventCount = eventHash.size();
        
        m_waitAreaChart.setCurveCount(totalEventCount);
        float valuesMatrix[][] = new float[totalEventCount][numDataPoints];
        EventObj currObj = null;
        int currObjNum = 0;
        
        while(iter.hasNext())
        {
          currObj = (EventObj)iter.next();
          
          names.add(currObj.m_eventName);
          valuesMatrix[currObjNum] = currObj.m_countArr;
          currObjNum++;
        }
        
        // Values are added column by column, one per curve at each time element; possibleMax is
        // that element's stacked total, and maxVal ends as the highest stack height.
        for(int colIndex=0;colIndex<numDataPoints;colIndex++)
        {
          float possibleMax = 0;
          
          for(int rowIndex=0;rowIndex<totalEventCount;rowIndex++)
          {
            float currentVal = valuesMatrix[rowIndex][colIndex];
            
            values.add(new Float(currentVal));
            
            possibleMax += currentVal;
          }
          
          if(possibleMax > maxVal)
          {
            maxVal = possibleMax;
          }
        }
      }
      m_waitAreaChart.setNames(names);
      m_waitAreaChart.setTimes(times);
      m_waitAreaChart.setValues(values);
      m_waitAreaChart.setHistorical(false);

      // The chart needs at least one event name and two time elements to draw an area; otherwise
      // it is hidden.
      m_showChart = (names.size() == 0 || times.size() <=1) ? false : true;
      setActualMaxValue(maxVal);

      setSlider(false, earliest, latest, null, null);
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }
  }

  /**
  ** Address a specific wait class and update the area chart for this 10i event
  **/
  protected void _updateWaitAreaChart10i(ServletContext context, HttpServletRequest request)
  {
    float          maxValue = -1;
    Vector         metricHist = null;
    MetricResult   metricRes = null; 
    DbAshWaitEvents.WaitStateCount waitStateCount = null;
    HashMap eventHash = new HashMap();
    
    try
    {
      ArrayList times = new ArrayList();
      ArrayList values = new ArrayList();
      ArrayList names = new ArrayList();
      String   eventNum = null;
      Long     earliest = null;
      Long     latest = null;
      float    maxVal = 0.0f;

      getWaitAreaChart();
      // Apparently this needs to be set for some of the code
      // that wil later step in

      Object credentials[] = new Object[3];
      credentials[0] = context;
      credentials[1] = request;
      credentials[2] = null;

      m_parentBean.setCredentials(credentials);
      
      // Check History table for instances
      metricHist = DBUtil.getMetricHistory(m_parentBean.getServletRequest(),
                                           m_parentBean.getTargetName(),
                                           m_parentBean.getTargetType(),
                                           "ASH_WAIT_EVENTS");

      if (metricHist != null)
      {
        // The elements of this array will be pojo objects that hold 1+ int arrays
        int numDataPoints = metricHist.size();

        EventObj eventObj = null;
        String waitIdxStr = null;
        // Holds sum of events for sorting
        HashMap topMap = new HashMap(32);
        for(int timeIdx=0;timeIdx<numDataPoints;timeIdx++)
        {
          metricRes = (MetricResult)metricHist.elementAt(timeIdx);
          times.add(new Long(metricRes.getComputeTime()));
          
          if(timeIdx == 0)
          {
            earliest = new Long(metricRes.getComputeTime());
          }
          else if (timeIdx == (numDataPoints - 1))
          {
            latest = new Long(metricRes.getComputeTime());
          }

          waitStateCount = (DbAshWaitEvents.WaitStateCount)metricRes.getDataObject();      

          ArrayList eventsArray = null;
          // Now we need to parse the events associated with the wait class
          
          if (waitStateCount != null)
          {
            eventsArray = waitStateCount.getEventsForWaitState(m_waitStateIdx);
          }
          
          if (eventsArray != null)
          {
            // put each event into it's own object and put that
            // object into a hash.  hashing the event names will normalize the
            // events for each time elemnet
            for(int j=0;j<eventsArray.size();j++)
            {
              String eventName = ((DbAshWaitEvents.EventCount)eventsArray.get(j)).getEventName();
              
              eventObj = (EventObj)eventHash.get(eventName);
              if(eventObj == null)
              {
                eventObj = new EventObj(eventName, numDataPoints);
                eventHash.put(eventName, eventObj);
              }
              eventObj.m_countArr[timeIdx] = ((DbAshWaitEvents.EventCount)eventsArray.get(j)).getCount();
              
              // Add each of the values to this global hash map used for region sorting
              DBInstanceInitializer.addValuesForTop(topMap,
                                                    eventName,
                                                    ((DbAshWaitEvents.EventCount)eventsArray.get(j)).getCount());
              
            }
          }
        } 
        
        // Now definitively sort the region names and values.
        Set entrySet = topMap.entrySet();
        Map.Entry[] entries = (Map.Entry[])entrySet.toArray(new Map.Entry[topMap.size()]);
        // The sort is ascending by summed count, and the loop below walks it backwards, so the
        // largest event becomes the first curve; the sorted names also feed the wait color map
        // before rows are built.
        Arrays.sort(entries,new Comparator() {
          public int compare(Object o1,Object o2)
            {
              Float v1=(Float)((Map.Entry)o1).getValue();
              Float v2=(Float)((Map.Entry)o2).getValue();
              return(v1.compareTo(v2));
            }
          });
        String[] sortedNames = new String[entries.length];
        for (int i=0;i<sortedNames.length;i++)
        {
          sortedNames[i] = (String)entries[i].getKey();
        }

        ValueResolver resolver = null;
        try
        {
          resolver = ValueResolver.getValueResolver(m_waitAreaChart.m_chartBean.getEMConnection());
          // A failure to register colors is logged and the chart is still built.
          resolver.addToWaitColorsMap(m_waitStateIdx, sortedNames); 
        }
        catch (Exception e)
        {
          s_log.error(e,e);
        }

        int totalEventCount = eventHash.size();
        
        m_waitAreaChart.setCurveCount(totalEventCount);
        float valuesMatrix[][] = new float[totalEventCount][numDataPoints];
        EventObj currObj = null;
        int currObjNum = 0;
        
        // Now we need to add the get the objects, and adding them
        // to the names and valuesMatrix vectors in order
        for(int i=sortedNames.length-1;i>=0;i--)
        {
          // Every name in topMap was also put into eventHash in the same loop, so this lookup
          // finds an object for each sorted name.
          currObj = (EventObj)eventHash.get(sortedNames[i]);
          
          names.add(currObj.m_eventName);
          valuesMatrix[currObjNum] = currObj.m_countArr;
          currObjNum++;
        }
        
        for(int colIndex=0;colIndex<numDataPoints;colIndex++)
        {
          float possibleMax = 0;
          
          for(int rowIndex=0;rowIndex<totalEventCount;rowIndex++)
          {
            float currentVal = valuesMatrix[rowIndex][colIndex];
            
            values.add(new Float(currentVal));
            
            possibleMax += currentVal;
          }
          
          if(possibleMax > maxVal)
          {
            maxVal = possibleMax;
          }
        }
      }
      m_waitAreaChart.setNames(names);
      m_waitAreaChart.setTimes(times);
      m_waitAreaChart.setValues(values);
      m_waitAreaChart.setHistorical(false);

      m_showChart = (names.size() == 0) ? false : true;
      setActualMaxValue(maxVal);

      setSlider(false, earliest, latest, null, null);
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }
  }

  /**
  ** Protected 10i specific API
  * Gather data for the stacked area chart
  * Note: 10i collection uses 12 wait classes (13 on RAC)
  * along with a CPU + CPU Wait object to be returned
  * to the callback.
  **/
  protected void _updateOverviewAreaChart10i(ServletContext context, HttpServletRequest request)
  {
    float          maxValue = -1;
    Vector         metricHist = null;
    MetricResult   metricRes = null; 
    DbAshWaitEvents.WaitStateCount waitStateCount = null;
    HashMap eventHash = new HashMap();
    try
    {
      ArrayList times = new ArrayList();
      ArrayList values = new ArrayList();
      ArrayList names = new ArrayList();
      String   eventNum = null;
      Long     earliest = null;
      Long     latest = null;
      float    maxVal = 0.0f;

      getWaitAreaChart();
      // Apparently this needs to be set for some of the code
      // that wil later step in

      Object credentials[] = new Object[3];
      credentials[0] = context;
      credentials[1] = request;
      credentials[2] = null;

      m_parentBean.setCredentials(credentials);
      
      // Check History table for instances
      metricHist = DBUtil.getMetricHistory(m_parentBean.getServletRequest(),
                                           m_parentBean.getTargetName(),
                                           m_parentBean.getTargetType(),
                                           "ASH_WAIT_EVENTS");

      if (metricHist != null)
      {
        // The elements of this array will be pojo objects that hold 1+ int arrays
        int numDataPoints = metricHist.size();

        EventObj eventObj = null;
        String waitIdxStr = null;

        // Overview row count: 12 wait classes, or 13 when the connection reports RAC; this sizes
        // the curve count and the values matrix.
        int numberWaitClasses = 12;
        // if the ds conn is not null
        if( (m_conn != null) && WaitsList.isRac(m_conn))
        {
          numberWaitClasses = 13;
        }
        for(int timeIdx=0;timeIdx<numDataPoints;timeIdx++)
        {
          // Every time we step in for a new time we need
          // to grab each interesting wait class and pump that in
          metricRes = (MetricResult)metricHist.elementAt(timeIdx);
          times.add(new Long(metricRes.getComputeTime()));
          
          if(timeIdx == 0)
          {
            earliest = new Long(metricRes.getComputeTime());
          }
          else if (timeIdx == (numDataPoints - 1))
          {
            latest = new Long(metricRes.getComputeTime());
          }

          waitStateCount = (DbAshWaitEvents.WaitStateCount)metricRes.getDataObject();      
          // classIdx runs 0..numberWaitClasses-1; on a non-RAC target the loop index is bumped
          // from 11 to 12, so with 12 classes the wait states visited are 0-10 and 12.
          for(int classIdx=0;classIdx<numberWaitClasses;classIdx++)
          {
            // If the metric wasn't collected in a RAC database we still
            // need to addvance the counter once to avoid CLUSTER wait class
            // data from being written here.
            if(WaitsList.isRac(m_conn) == false && classIdx == 11) // 11 is the CLUSTER wait class index
            {
              classIdx++;
            }

            ArrayList eventsArray = null;
            // Now we need to parse the events associated with the wait class
            
            if (waitStateCount != null)
            {
              eventsArray = waitStateCount.getEventsForWaitState(classIdx);
            }
            
            if (eventsArray != null)
            {
              // Sum the events of this wait class and store the total
              // under the wait class name for this time element
              float totalCount = 0;
              for(int j=0;j<eventsArray.size();j++)
              {
                totalCount += ((DbAshWaitEvents.EventCount)eventsArray.get(j)).getCount();
              }
              // Now we need to check to see if this is the CPU part of the metric
              if(classIdx == 0)
              {
                // For the CPU state the summed event counts are replaced by the WaitStateCount CPU
                // count, so row 0 always carries the CPU value rather than its event sum.
                totalCount = waitStateCount.getCountForCpu();
              }
              
              String className = AshHelper.getClassForWaitStateIndex(classIdx);
              eventObj = (EventObj)eventHash.get(className);
              if(eventObj == null)
              {
                eventObj = new EventObj(className, numDataPoints);
                eventHash.put(className, eventObj);
              }
              eventObj.m_countArr[timeIdx] = totalCount;
            }
          }
        }
        
        m_waitAreaChart.setCurveCount(numberWaitClasses);
        float valuesMatrix[][] = new float[numberWaitClasses][numDataPoints];
        EventObj currObj = null;
        int currObjNum = 0;

        // Now we need to add the get the objects, and adding them
        // to the names and valuesMatrix vectors in order
        for(int classIdx=0;classIdx<numberWaitClasses;classIdx++)
        {  
          // If the metric wasn't collected in a RAC database we still
          // need to addvance the counter once to avoid CLUSTER wait class
          // data from being written here.
          if(WaitsList.isRac(m_conn) == false && classIdx == 11) // 11 is the CLUSTER wait class index
          {
            classIdx++;
          }

          currObj = (EventObj)eventHash.get(AshHelper.getClassForWaitStateIndex(classIdx));
          if(currObj == null)
          {
            currObj = new EventObj(AshHelper.getClassForWaitStateIndex(classIdx), numDataPoints);
          }

          names.add(currObj.m_eventName);
          valuesMatrix[currObjNum] = currObj.m_countArr;
          currObjNum++;
        }
        
        for(int colIndex=0;colIndex<numDataPoints;colIndex++)
        {
          float possibleMax = 0;
          
          for(int rowIndex=0;rowIndex<numberWaitClasses;rowIndex++)
          {
            float currentVal = valuesMatrix[rowIndex][colIndex];
            
            values.add(new Float(currentVal));
            
            possibleMax += currentVal;
          }
          
          if(possibleMax > maxVal)
          {
            maxVal = possibleMax;
          }
        }
      }
      m_waitAreaChart.setNames(names);
      m_waitAreaChart.setTimes(times);
      m_waitAreaChart.setValues(values);
      m_waitAreaChart.setHistorical(false);

      m_showChart = (names.size() == 0) ? false : true;
      setActualMaxValue(maxVal);

      setSlider(false, earliest, latest, null, null);
    }
    // Metric collection timeouts are logged as errors and otherwise ignored.
    catch(MetricCollectorTimeoutException mcte)
    {
      // A metric collection timeout leaves the chart fields as they were before the call.
      if (s_log.isEnabledFor(Log4jLevel.ERROR)) s_log.error("Caught MetricCollectorTimeoutException on " +
                                                            " WaitDetailsAreaChart._updateOverviewAreaChart10i");
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }
  }

  /**
  * Gather data for the overview stacked area chart from pre-10i metrics
  **/
  protected void _updateOverviewAreaChartPre10i(ServletContext context, HttpServletRequest request)
  {
    float          maxValue = -1;
    Vector         metricHist = null;
    Vector         cpuMetricHist = null;
    MetricResult   metricRes = null;
    MetricResult   cpuMetricRes = null; 
    DbWaitEventsByClass.EventsByClass eventsByClass = null;
    HashMap eventHash = new HashMap();
    
    try
    {
      ArrayList times = new ArrayList();
      ArrayList values = new ArrayList();
      ArrayList names = new ArrayList();
      String   eventName = null;
      Long     earliest = null;
      Long     latest = null;
      float    maxVal = 0.0f;

      getWaitAreaChart();
      // Apparently this needs to be set for some of the code
      // that wil later step in

      boolean isRac = m_waitAreaChart.getIsRac();

      Object credentials[] = new Object[3];
      credentials[0] = context;
      credentials[1] = request;
      credentials[2] = null;

      m_parentBean.setCredentials(credentials);
      
      String datasource = null;
      if (m_parentBean instanceof WaitDetails)
      {
        datasource = ((WaitDetails)m_parentBean).getDatasource();
      }
      else
      {
        datasource = DBMonitoringObject.getDatasource(m_parentBean.getServletRequest());
      }

      // Check History table for instances
      String targetType = m_parentBean.getTargetType();

      metricHist = DBUtil.getMetricHistory(m_parentBean.getServletRequest(),
                                           m_parentBean.getTargetName(),
                                           targetType,
                                           "WAIT_EVENTS_BY_CLASS");
      cpuMetricHist = DBUtil.getMetricHistory(m_parentBean.getServletRequest(),
                                           m_parentBean.getTargetName(),
                                           targetType,
                                           "DB_WAIT_CLASS");
      
      if ((metricHist != null) && (cpuMetricHist != null))
      {
        // The elements of this array will be pojo objects that hold 1+ int arrays
        int numDataPoints = Math.min(metricHist.size(), cpuMetricHist.size());
        
        EventObj eventObj = null;
        String waitIdxStr = null;

        int numberWaitClasses = 12;
        if(isRac == true)
        {
          numberWaitClasses = 13;
        }
        for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++)
        {
          // Every time we step in for a new time we need
          // to grab each interesting wait class and pump that in
          metricRes = (MetricResult)metricHist.elementAt(timeIdx);
          cpuMetricRes = (MetricResult)cpuMetricHist.elementAt(timeIdx);
          times.add(new Long(metricRes.getComputeTime()));
          
          if (timeIdx == 0)
          {
            earliest = new Long(metricRes.getComputeTime());
          }
          else if (timeIdx == (numDataPoints - 1))
          {
            latest = new Long(metricRes.getComputeTime());
          }

          eventsByClass = (DbWaitEventsByClass.EventsByClass)metricRes.getDataObject();      
          for (int classIdx = 0; classIdx < numberWaitClasses; classIdx++)
          {
            // If the metric wasn't collected in a RAC database we still
            // need to addvance the counter once to avoid CLUSTER wait class
            // data from being written here.
            if ((isRac == false) && (classIdx == 11)) // 11 is the CLUSTER wait class index
            {
              classIdx++;
            }

            ArrayList eventsArray = null;
            // Now we need to parse the events associated with the wait class
            
            if (eventsByClass != null)
            {
              eventsArray = eventsByClass.getEventsForWaitState(classIdx);
            }
            
            if (eventsArray != null)
            {
              // Sum the events of this wait class and store the total
              // under the wait class name for this time element
              float totalCount = 0;
              for(int j=0;j<eventsArray.size();j++)
              {
                totalCount += ((DbWaitEventsByClass.EventAndWaitTime)eventsArray.get(j)).getWaitTime();
              }
              // Now we need to check to see if this is the CPU part of the metric
              if(classIdx == 0)
              {
                // Only the first value row of the DB_WAIT_CLASS result is read for CPU; a
                // non-numeric "waitTime" throws and stops the whole update.
                String sCpu = ((ValueRow)cpuMetricRes.getValueRows().elementAt(0)).getValue("waitTime");
                // Now we need to normalize this data
                float cpu = Float.valueOf(sCpu).floatValue();

                // Dividing by 100 puts the DB_WAIT_CLASS CPU wait time on the same scale as the
                // other class totals; a reported value of 250 becomes 2.5.
                totalCount = cpu / 100;
              }
              String className = AshHelper.getClassForWaitStateIndex(classIdx);
              eventObj = (EventObj)eventHash.get(className);
              if(eventObj == null)
              {
                eventObj = new EventObj(className, numDataPoints);
                eventHash.put(className, eventObj);
              }
              eventObj.m_countArr[timeIdx] = totalCount;
            }
          }
        } 
        
        m_waitAreaChart.setCurveCount(numberWaitClasses);

        // With no data points the row and value building is skipped, leaving names empty and the
        // chart hidden.
        if (numDataPoints > 0)
        {
          float valuesMatrix[][] = new float[numberWaitClasses][numDataPoints];
          // Rows are filled in index order, so the stacked values come out grouped by time
          // element, one value per class in class order: with 3 time elements and 12 classes the
          // values list holds 36 entries.
          EventObj currObj = null;
          int currObjNum = 0;
          
          // Now we need to add the get the objects, and adding them
          // to the names and valuesMatrix vectors in order
          for (int classIdx = 0; classIdx < numberWaitClasses; classIdx++)
          {
            // If the metric wasn't collected in a RAC database we still
            // need to addvance the counter once to avoid CLUSTER wait class
            // data from being written here.
            if (isRac == false && classIdx == 11) // 11 is the CLUSTER wait class index
            {
              classIdx++;
            }

            currObj = (EventObj)eventHash.get(AshHelper.getClassForWaitStateIndex(classIdx));
            if (currObj == null)
            {
              currObj = new EventObj(AshHelper.getClassForWaitStateIndex(classIdx), numDataPoints);
            }
            
            names.add(currObj.m_eventName);
            valuesMatrix[currObjNum] = currObj.m_countArr;
            currObjNum++;
          }
          
          for (int colIndex = 0; colIndex < numDataPoints; colIndex++)
          {
            float possibleMax = 0;
            
            for (int rowIndex = 0; rowIndex < numberWaitClasses; rowIndex++)
            {
              float currentVal = valuesMatrix[rowIndex][colIndex];
              
              values.add(new Float(currentVal));
              
              possibleMax += currentVal;
            }
            
            if (possibleMax > maxVal)
            {
              maxVal = possibleMax;
            }
          }
        }
      }
      m_waitAreaChart.setNames(names);
      m_waitAreaChart.setTimes(times);
      m_waitAreaChart.setValues(values);
      m_waitAreaChart.setHistorical(false);

      // A single time element cannot draw an area, so the chart is shown only with at least one
      // name and two times.
      m_showChart = (names.size() == 0 || times.size() <=1) ? false : true;

      setActualMaxValue(maxVal);

      setSlider(false, earliest, latest, null, null);
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }
  }


  /**
  ** Address a specific wait class and update the area chart for the specific 10i metric.
  **/
  protected void _updateCpuAreaChart10i(ServletContext context, HttpServletRequest request)
  {
    float          maxValue = -1;
    Vector         metricHist = null;
    MetricResult   metricRes = null; 
    DbAshWaitEvents.WaitStateCount waitStateCount = null;

    try
    {
      ArrayList times = new ArrayList();
      ArrayList values = new ArrayList();
      ArrayList names = new ArrayList();
      Long     earliest = null;
      Long     latest = null;
      float    maxVal = 0.0f;

      getWaitAreaChart();
      // Apparently this needs to be set for some of the code
      // that wil later step in

      Object credentials[] = new Object[3];
      credentials[0] = context;
      credentials[1] = request;
      credentials[2] = null;

      m_parentBean.setCredentials(credentials);
      
      // Check History table for instances
      metricHist = DBUtil.getMetricHistory(m_parentBean.getServletRequest(),
                                           m_parentBean.getTargetName(),
                                           m_parentBean.getTargetType(),
                                           "ASH_WAIT_EVENTS");

      if (metricHist != null)
      {
        int numDataPoints = metricHist.size();
        
        for(int timeIdx=0;timeIdx<numDataPoints;timeIdx++)
        {
          metricRes = (MetricResult)metricHist.elementAt(timeIdx);
          times.add(new Long(metricRes.getComputeTime()));
          
          if(timeIdx == 0)
          {
            earliest = new Long(metricRes.getComputeTime());
          }
          else if (timeIdx == (numDataPoints - 1))
          {
            latest = new Long(metricRes.getComputeTime());
          }

          waitStateCount = (DbAshWaitEvents.WaitStateCount)metricRes.getDataObject();      
          // Time values
          float cpuCount  = waitStateCount.getCountForCpu();
          values.add(new Float(cpuCount));

          if(cpuCount > maxVal)
          {
            maxVal = cpuCount;
          }
        }
        // Insert the constant data we need for this graph and let it go
        m_waitAreaChart.setCurveCount(1);
        // The CPU chart always has exactly one curve, with this fixed label.
        names.add("CPU + CPU Wait");
      }
      m_waitAreaChart.setNames(names);
      m_waitAreaChart.setTimes(times);
      m_waitAreaChart.setValues(values);
      m_waitAreaChart.setHistorical(false);

      m_showChart = (names.size() == 0) ? false : true;
      setActualMaxValue(maxVal);

      setSlider(false, earliest, latest, null, null);
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }
  }
  
  protected void _updateCpuAreaChartPre10i(ServletContext context, HttpServletRequest request)
  {
    float          maxValue = -1;
    Vector         metricHist = null;
    MetricResult   metricRes = null; 
    DbAshWaitEvents.WaitStateCount waitStateCount = null;
    
    try 
    {
      ArrayList times = new ArrayList();
      ArrayList values = new ArrayList();
      ArrayList names = new ArrayList();
      Long     earliest = null;
      Long     latest = null;
      float    maxVal = 0.0f;

      getWaitAreaChart();
      // Apparently this needs to be set for some of the code
      // that wil later step in

      Object credentials[] = new Object[3];
      credentials[0] = context;
      credentials[1] = request;
      credentials[2] = null;

      m_parentBean.setCredentials(credentials);
      
      String datasource = null;
      if (m_parentBean instanceof WaitDetails)
      {
        datasource = ((WaitDetails)m_parentBean).getDatasource();
      }
      else
      {
        datasource = DBMonitoringObject.getDatasource(m_parentBean.getServletRequest());
      }

      // Check History table for instances
      String targetType = m_parentBean.getTargetType();

      metricHist = DBUtil.getMetricHistory(m_parentBean.getServletRequest(),
                                           m_parentBean.getTargetName(),
                                           targetType,
                                           "DB_WAIT_CLASS");

      if (metricHist != null)
      {
        int numDataPoints = metricHist.size();
        
        for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++)
        {
          metricRes = (MetricResult)metricHist.elementAt(timeIdx);
          times.add(new Long(metricRes.getComputeTime()));
          
          if (timeIdx == 0)
          {
            earliest = new Long(metricRes.getComputeTime());
          }
          else if (timeIdx == (numDataPoints - 1))
          {
            latest = new Long(metricRes.getComputeTime());
          }


          String sCpu = ((ValueRow)metricRes.getValueRows().elementAt(0)).getValue("waitTime");
          // Now we need to normalize this data
          float cpuCount = (Float.valueOf(sCpu)).floatValue() / 100;
          values.add(new Float(cpuCount));
          if (cpuCount > maxVal)
          {
            maxVal = cpuCount;
          }
        }
        // Insert the constant data we need for this graph and let it go
        m_waitAreaChart.setCurveCount(1);
        // The pre-10i CPU curve is labeled with the page's wait class.
        names.add(m_waitClass);
      }
      m_waitAreaChart.setNames(names);
      m_waitAreaChart.setTimes(times);
      m_waitAreaChart.setValues(values);
      m_waitAreaChart.setHistorical(false);

      m_showChart = (names.size() == 0) ? false : true;
      setActualMaxValue(maxVal);

      setSlider(false, earliest, latest, null, null);
    }
    catch (Exception e)
    {
      // Full stack traces are logged only at debug level; otherwise just the message is logged at
      // error level.
      if (s_log.isDebugEnabled())
      {
        logStackTrace(e);
      }
      else
      {
        if (s_log.isEnabledFor(Log4jLevel.ERROR)) s_log.error(e.getMessage());
      }
    }
  }

  // One curve of the area chart: a name and its value at each time element
  protected class EventObj
  {
    public String m_eventName;
    public float[] m_countArr;

    public EventObj(String eventName, int numValues)
    {
      m_eventName = eventName;
      // One slot per time element, zeroed so that times without data plot as 0.
      m_countArr = new float[numValues];
      for (int i = 0; i < numValues; i++)
      {
        m_countArr[i] = 0.0f;
      }
    }
  }
  
  private boolean sgaFirstCpu = false;
}
