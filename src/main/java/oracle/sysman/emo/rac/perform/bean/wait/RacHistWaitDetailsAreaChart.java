/*
 * Builds the data for a stacked area chart of RAC historical activity, over a time range taken
 * from the startLong/endLong request parameters or from the parent bean.
 * _updateOverviewAreaChart10i works out the aggregation choice, the service and the time range. It
 * then fetches RAC_HIST_ACT_CHART_METRIC, retrying on collector timeouts up to a configured count.
 * Each sample becomes one point on every curve, with one curve per instance or service key or one
 * per wait class. Legends, times and a flat point-major value list go into the chart from
 * getWaitAreaChart, and the slider is set from the first and last sample times.
 */
package oracle.sysman.emo.rac.perform.bean.wait;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChart;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.perf.metric.rt.WaitsList;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivityChart;
import oracle.sysman.emo.rac.perform.metric.rt.RacTopActHistChartMetric;
import oracle.sysman.emo.rac.perform.metric.rt.RacTopActHistCtx;

import org.apache.log4j.Category;

public class RacHistWaitDetailsAreaChart extends RacConsumerActivityChart
{
  /**
   * Configuration property name read by getTimeoutRetry; when it is not set, TIMEOUT_RETRY_COUNT
   * is used instead.
   */
  private static final String TIMEOUT_RETRY = "oracle.sysman.emo.rac.perform.bean.wait.RacHistWaitDetailsAreaChart.timeoutRetry";

  /**
   * Detail window length: 30*60*1000 = 1,800,000 ms, i.e. 30 minutes, copied into
   * m_detailWindowMilli by the constructor; not final, so a change affects only instances built
   * afterwards.
   */
  static long HIST_DETAIL_WINDOW_MILLI = 30*60*1000;

  private static Category s_log           =
    Category.getInstance("emo.rac.perform.bean.wait");

   /**
    * Default number of metric fetch attempts when the retry property is not configured.
    */
   private static int TIMEOUT_RETRY_COUNT = 30;

  public RacHistWaitDetailsAreaChart(DBMonitoringObject parentBean)
  {
    super(parentBean);
    // The chart starts hidden and is shown only after an update leaves at least one legend.
    m_showChart = false;

    //time period
    m_detailWindowMilli = HIST_DETAIL_WINDOW_MILLI;
  }

  /**
   * Creates the chart on first call and returns that same instance afterwards, so every update
   * writes into one chart object.
   */
  public WaitEventAreaChart getWaitAreaChart()
  {
    if (m_waitAreaChart == null)
    {
      m_waitAreaChart = new RacHistActWaitEventChart(this);
    }
    return m_waitAreaChart;
  }

  /**
   * Rebuilds chart legends, times and values for the current request. Errors inside the
   * fetch-and-build blocks are logged, and the chart is then filled from whatever lists were
   * built, which usually leaves it hidden.
   */
  protected void _updateOverviewAreaChart10i(ServletContext context,
                                             HttpServletRequest request)
  {

if(s_log.isDebugEnabled())
{	
 s_log.debug( "~~ RacHistWaitDetailsAreaChart *** _updateOverviewAreaChart10i Started");
}
    //get the areachart data
    ArrayList      names            = new ArrayList();
    ArrayList      times            = new ArrayList();
    Hashtable      values1          = new Hashtable();
    ArrayList      values2          = new ArrayList();
    TreeMap        top3List         = new java.util.TreeMap();
    MetricResult   m_metricResult = null;
    float          maxValue         = 0; // shortcut to actual max... needed by
                                         // the slider bar to scale the thumb
    Long           earliest         = null;
    Long           latest           = null;

    Vector metricHist = null;

    MetricResult metricRes = null;

    WaitEventAreaChart chart = getWaitAreaChart();

    // Perform the DB authentication
    Object[] creds = new Object[]
      {
        context, request, null
      };

    // Request parameters take priority over the parent bean's stored values, and an empty string
    // counts as absent.
    String aggregationChoice = null;
    aggregationChoice = request.getParameter("aggregationChoice");
    if (aggregationChoice == null || aggregationChoice.length() == 0)
    {
      aggregationChoice = ((RacConsumerActivity)m_parentBean).getAggregationChoice();
    }

    String service = null;
    service = request.getParameter("service");
    if (service == null || service.length() == 0)
    {
      service = ((RacConsumerActivity)m_parentBean).getServiceName();
    }
    // Stays 0 when no service is named, and 0 is then what the metric context receives.
    long serviceHash = 0;
    if (service != null && service.length() > 0)
    {
      serviceHash = getServiceHash(service);
    }

    String startTime = request.getParameter("startLong");
    String endTime = request.getParameter("endLong");
    long endTimeLong = 0;
    long startTimeLong = 0;
    // The request range is used only when both bounds are present, and it is then stored on the
    // parent so later requests without the parameters reuse it; with only one bound present, the
    // stored pair is used.
    if (startTime != null && endTime != null)
    {
      endTimeLong = Long.parseLong(endTime);
      startTimeLong = Long.parseLong(startTime);
      ((RacHistWaitDetails)m_parentBean).setEndTime(endTimeLong);
      ((RacHistWaitDetails)m_parentBean).setStartTime(startTimeLong);
    }
    else
    {
      endTimeLong = ((RacHistWaitDetails)m_parentBean).getEndTime();
      startTimeLong = ((RacHistWaitDetails)m_parentBean).getStartTime();
    }

   if(s_log.isDebugEnabled())
   {
    s_log.debug( "~~ RacHistWaitDetailsAreaChart *** _updateOverviewAreaChart10i aggregationChoice** " +aggregationChoice);
   }
    // Any non-empty choice other than by-waits takes this per-key branch; a null, empty or
    // by-waits choice takes the wait-class branch below.
    if (aggregationChoice != null && aggregationChoice.length() != 0 && !aggregationChoice.equals(RacCustomization.AGGREGATION_BY_WAITS))
    {
      try
      {
        long dbId = 0;
        // A failure to get the database id is swallowed and dbId stays 0.
        try
        {
          dbId = BaseController.getInstance(request).getDbId();
        }
        catch (Exception e) {}
        RacTopActHistCtx ctx = new RacTopActHistCtx(
                    dbId, new Long(serviceHash),
                    new Long(startTimeLong),
                    new Long(endTimeLong), aggregationChoice);

        m_parentBean.setCredentials(creds);
        int timeoutRetry=getTimeoutRetry();
        // Each timeout clears metricHist and tries again, and the first success breaks out. With a
        // configured count of 0 or less the loop never runs, so nothing is drawn. Other exceptions
        // leave through the outer catch.
        for (int i = 1; i<=timeoutRetry; i++) {
          try {
            m_metricResult = DBUtil.getMetricResult(request,
              m_parentBean.getTargetName(), m_parentBean.getTargetType(),
              "RAC_HIST_ACT_CHART_METRIC", ctx);
          metricHist = (Vector) m_metricResult.getDataObject();
            break;
          } catch (MetricCollectorTimeoutException e) {
            if(s_log.isDebugEnabled())
            {	
              s_log.debug( "~~ RachistWaitDetailsAreaChart._updateOverviewAreaChart10i() TimeoutException "+i+": "+e);
            }

            metricHist = null;
          }
        }

        if (metricHist != null && metricHist.size() > 0)
        {
          int numDataPoints = metricHist.size();
          RacTopActHistChartMetric.InstCntDataObj dataObj = null;
          HashMap     instIdHash           = new HashMap();
          WaitDetailsAreaChart.EventObj     eventObj             = null;
          for (int i = 0; i < numDataPoints; i++)
          {
            metricRes = (MetricResult)metricHist.elementAt(i);
            times.add(new Long(metricRes.getComputeTime()));
            // earliest comes from the first sample and latest from the last; with a single sample
            // latest stays null.
            if (i == 0)
            {
              earliest = new Long(metricRes.getComputeTime());
            }
            else if (i == numDataPoints-1)
            {
              latest = new Long(metricRes.getComputeTime());
            }
            dataObj = (RacTopActHistChartMetric.InstCntDataObj)metricRes.getDataObject();
            if (dataObj != null)
            {
              HashMap instIdValMap = dataObj.getInstIDValueMap();
              if (instIdValMap != null)
              {
                Iterator keys = instIdValMap.keySet().iterator();
                while (keys.hasNext())
                {
                  String instId = (String)keys.next();

                  // We don't want to display instance id 0 data since it
                  // can't be determined.
                  if (instId != null && !(instId.equals("")) && !(instId.equals("0")))
                  {
                    Float val = (Float)instIdValMap.get(instId);

                    eventObj = (WaitDetailsAreaChart.EventObj)instIdHash.get(instId);
                    // A null value adds 0 but still creates the curve, so a key seen only with
                    // null values gets an all-zero row.
                    if ( eventObj==null )
                    {
                      // One slot per sample, indexed by i, so samples where this key is absent
                      // stay 0.
                      eventObj = new WaitDetailsAreaChart.EventObj( instId, numDataPoints );
                      instIdHash.put( instId, eventObj );
                    }

                    float instIdCnt = 0;
                    if ( val != null)
                    {
                      instIdCnt = (val).floatValue();
                    }

                    eventObj.m_countArr[i] += instIdCnt;
                  }
                }
              }
            }
          }

          // Curves come out in HashMap iteration order, so row and legend order is not tied to the
          // key values.
          Iterator iter = instIdHash.values().iterator();
          int totalEventCount = instIdHash.size();
          chart.setCurveCount(totalEventCount);
          float[][] valuesMatrix = new float[totalEventCount][numDataPoints];
          int objNum = 0;
          WaitDetailsAreaChart.EventObj currObj = null;
          while( iter.hasNext() )
          {
            currObj = (WaitDetailsAreaChart.EventObj)iter.next();
            String legend = currObj.m_eventName;

            try
            {
              // For instances the key is parsed as an int and mapped through m_instsNameTable,
              // which is filled on first need; for services it goes through getServiceName. If
              // parsing or lookup throws, the error is logged and the raw key remains the legend.
              if (aggregationChoice.equals(RacCustomization.AGGREGATION_BY_INSTANCES))
              {
                if (m_instsNameTable == null)
                {
                  populateInstTable();
                }
                int instId = Integer.parseInt(legend);
                legend = (String)m_instsNameTable.get(new Integer(instId));
              } else if (aggregationChoice.equals(RacCustomization.AGGREGATION_BY_SERVICES))
              {
                legend = getServiceName(legend);
              }
            }
            catch (Exception e)
            {
              s_log.error( e.getMessage() );
            }

            names.add( legend );
            valuesMatrix[objNum] = currObj.m_countArr;

            //get the values from this pt on the curve
            values1.put( legend, currObj.m_countArr );

            objNum++;
          }

          // values2 is flattened point by point, one value per curve for each sample, and maxValue
          // is the largest stacked sum. Example: curves [1,2] and [3,0] give 1,3,2,0, sums 4 and
          // 2, so maxValue is 4.
          for (int i = 0 ; i < numDataPoints ; i++)
          {
            float currentVal = 0.0f;
            float possibleMax = 0.0f;
            for (int j = 0; j < totalEventCount; j++)
            {
              currentVal = valuesMatrix[j][i];
              values2.add(new Float(currentVal));
              possibleMax += currentVal;
            }
            if (possibleMax > maxValue)
            {
              maxValue = possibleMax;
            }
          }

          // An all-zero result clears the legends so the chart is hidden below; values2 keeps its
          // entries.
          if (maxValue == 0)
          {
            names  = new ArrayList();
            // No data: reset the chart curve count so nothing is drawn.
            chart.setCurveCount(0);
          }
        }

      }
      catch (Exception e)
      {
        s_log.error( e.getMessage() );
      }

      // Runs even after a caught exception, using whatever maximum was reached.
      setActualMaxValue( maxValue );

      determineTopN(names, times, values1, values2);

    chart.setNames(names);
    chart.setTimes(times);
    chart.setValues(values2);
      chart.setHistorical(false);
      chart.setCurveCount( names.size() );
      // Shown only when at least one legend remains.
      m_showChart = (names.size()==0) ? false:true;

    }
    else
    {
      WaitDetailsAreaChart.EventObj                eventObj             = null;
      DbAshWaitEvents.WaitStateCount waitStateCount       = null;
      HashMap                 eventHash            = new HashMap();

      // Plays the same role as maxValue in the per-key branch.
      float                   maxVal               = 0;
      try
      {
        m_parentBean.setCredentials(creds);
        long dbId = 0;
        try
        {
          dbId = BaseController.getInstance(request).getDbId();
        }
        catch (Exception e) {}

        // This branch always asks for by-waits aggregation, including when aggregationChoice was
        // null or empty.
        RacTopActHistCtx ctx = new RacTopActHistCtx(
             dbId, new Long(serviceHash), Long.valueOf(startTimeLong), Long.valueOf(endTimeLong),
             RacCustomization.AGGREGATION_BY_WAITS);
        if(s_log.isDebugEnabled())
        {
          s_log.debug( "~~ RacHistWaitDetailsAreaChart *** _updateOverviewAreaChart10i RAC_HIST_ACT_CHART_METRIC Called" );
        }
      int timeoutRetry=getTimeoutRetry();
      for (int i = 1; i<=timeoutRetry; i++) {
        try {
          if(s_log.isDebugEnabled())
          {
            s_log.debug( "~~ RacHistWaitDetailsAreaChart *** _updateOverviewAreaChart10i RAC_HIST_ACT_CHART_METRIC  Metric Called : "+i+" tiems**" );
          }
          m_metricResult = DBUtil.getMetricResult(request,
            m_parentBean.getTargetName(), m_parentBean.getTargetType(),
            "RAC_HIST_ACT_CHART_METRIC", ctx);
          metricHist = (Vector) m_metricResult.getDataObject();
          break;
        } catch (MetricCollectorTimeoutException e) {
          if(s_log.isDebugEnabled())
          {	
            s_log.debug( "~~ RachistWaitDetailsAreaChart._updateOverviewAreaChart10i() TimeoutException "+i+": "+e);
          }

          metricHist = null;
        }
      } 
        if(s_log.isDebugEnabled())
        {
          s_log.debug( "~~ RacHistWaitDetailsAreaChart *** _updateOverviewAreaChart10i metricHist~~" +metricHist);
        }
        if (metricHist != null && metricHist.size() > 0)
        {
          int                     numDataPoints        = metricHist.size();
          String                  waitIdxStr      = null;
          // Class indices run 0 to 11 outside RAC and 0 to 12 in RAC, before the skip below.
          int                     numberWaitClasses    = 12;

          // If this is a RAC database, we need to show 13 wait classes
          if (m_conn != null && WaitsList.isRac(m_conn))
          {
            numberWaitClasses = 13;
          }

          for (int i = 0; i < numDataPoints; i++)
          {
            metricRes = (MetricResult)metricHist.elementAt(i);
            times.add(new Long(metricRes.getComputeTime()));
            if (i == 0)
            {
              earliest = new Long(metricRes.getComputeTime());
            }
            else if (i == numDataPoints-1)
            {
              latest = new Long(metricRes.getComputeTime());
            }
            waitStateCount = (DbAshWaitEvents.WaitStateCount)metricRes.getDataObject();
            // Outside RAC the jump at 11 makes the loop visit 0 to 10 and then 12, still 12
            // classes; in RAC it visits 0 to 12.
            for (int iClass=0;iClass<numberWaitClasses;iClass++)
            {
              // skip double index for 11 in a standard database as 11 is reserved for rac
              // wait classes only
              if (!WaitsList.isRac(m_conn) && iClass==11)
              {
                iClass++;
              }

              DbAshWaitEvents.EventCount eventCount = null;
              ArrayList eventsArray = null;
              if (waitStateCount != null)
              {
                // A class whose events list is null for this sample adds nothing for it.
                eventsArray = (ArrayList)waitStateCount.getEventsForWaitState(iClass);
              }
              if ( eventsArray != null )
              {
                float totalCount = 0.0f;
                for (int j = 0; j < eventsArray.size(); j++)
                {
                  eventCount = (DbAshWaitEvents.EventCount)(eventsArray.get( j ));
                  totalCount += eventCount.getCount();
                }

                if (iClass == 0)
                {
                  // CPU count is taken from the wait state count directly
                  totalCount = waitStateCount.getCountForCpu();
                }
                // Curves are keyed by class name, so each class index accumulates into one row
                // across all samples.
                String className = AshHelper.getClassForWaitStateIndex(iClass);

                eventObj = (WaitDetailsAreaChart.EventObj)eventHash.get(className);
                if ( eventObj==null )
                {
                  eventObj = new WaitDetailsAreaChart.EventObj( className, numDataPoints );
                  eventHash.put( className, eventObj );
                }

                eventObj.m_countArr[i] += totalCount;
              }
            }
          }

          // The matrix has exactly numberWaitClasses rows, filled in class-index order, so legend
          // order here is fixed, unlike the per-key branch.
          chart.setCurveCount(numberWaitClasses);
          float[][] valuesMatrix = new float[numberWaitClasses][numDataPoints];
        for (int iClass = 0; iClass < numberWaitClasses; iClass++)
          {
            // skip double index for 11 in a standard database as 11 is reserved for rac
            // wait classes only
            if (!WaitsList.isRac(m_conn) && iClass==11)
            {
              iClass++;
            }

            // A class index that never had a non-null events list in the data gets an all-zero
            // curve.
            eventObj = (WaitDetailsAreaChart.EventObj)eventHash.get(AshHelper.getClassForWaitStateIndex(iClass));
            if (eventObj == null)
            {
              eventObj = new WaitDetailsAreaChart.EventObj(AshHelper.getClassForWaitStateIndex(iClass), numDataPoints);
            }
            names.add(eventObj.m_eventName);
            // The row follows the legend just added, so in a non-RAC database class 12 goes to
            // row 11 and rows stay matched to names.
            valuesMatrix[names.size() - 1] = eventObj.m_countArr;
          }

          // Same point-major flattening and stacked-maximum search as the per-key branch, with
          // numberWaitClasses values per sample.
          float currentVal = 0.0f;
          float possibleMax = 0.0f;
          for (int i = 0 ; i < numDataPoints ; i++)
          {
            possibleMax = 0.0f;
            for (int j = 0; j < numberWaitClasses; j++)
            {
              currentVal = valuesMatrix[j][i];
              values2.add(new Float(currentVal));
              possibleMax += currentVal;
            }

            if (possibleMax > maxVal)
            {
              maxVal = possibleMax;
            }
          }

          if (maxVal == 0)
          {
            names  = new ArrayList();
            // No data: reset the chart curve count so nothing is drawn.
            chart.setCurveCount(0);
          }

        }

      }
      catch (Exception e)
      {
        s_log.error( e.getMessage() );
      }

      // These run after the catch, so a failed fetch still hands the chart empty lists and leaves
      // it hidden.
      chart.setNames(names);
      chart.setTimes(times);
      chart.setValues(values2);
      chart.setHistorical( false );
      m_showChart = (names.size()==0) ? false:true;

      setActualMaxValue( maxVal );

      chart.setCurveCount( names.size() );

      //set slider time
      setSlider(false, earliest, latest, null, null);
    }


    //set slider time
    setSlider(false, earliest, latest, null, null);
// By here setSlider has run once for the per-key branch and twice for the wait branch, each time
// with the same earliest and latest sample times.
if(s_log.isDebugEnabled())
{
    s_log.debug( "~~ RacHistWaitDetailsAreaChart *** _updateOverviewAreaChart10i Ended~~" );
}
  }

  /**
   * Fixes the slider at the given edges with auto-slide and stick-to-right both turned off, and
   * returns the right edge unchanged.
   */
  protected Long updateSlider( Long leftEdge, Long rightEdge ) throws Exception
  {
    m_isAutoSlide =  false;
    m_isStuckRight = false;

    m_leftEdge = leftEdge;
    m_rightEdge = rightEdge;
    return m_rightEdge;
  }

  /**
   * Reads the retry count from ConfigManager on first call, defaulting to TIMEOUT_RETRY_COUNT, and
   * caches it so later calls on this instance skip the lookup; the int is boxed into the Integer
   * field.
   */
  private int getTimeoutRetry() {

    // read once from the configuration and cache the value
    if (m_timeoutRetry == null ) {
      ConfigManager configManager = ConfigManager.getInstance();
      int prop = configManager.getIntProperty(TIMEOUT_RETRY, TIMEOUT_RETRY_COUNT);
      if(s_log.isDebugEnabled())
      {
        s_log.debug( "~~ RacHistWaitDetailsAreaChart *** TIMEOUT RETRY PROPERTY IS SET TO: " +prop);
      }
      m_timeoutRetry=prop;
    }

    return m_timeoutRetry.intValue();
  }
  /**
   * Null until getTimeoutRetry first runs; held per instance, so each chart reads the property
   * once.
   */
  private Integer m_timeoutRetry=null;
}
