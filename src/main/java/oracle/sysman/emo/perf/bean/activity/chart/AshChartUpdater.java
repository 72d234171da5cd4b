/*
 * Builds the data for stacked area charts from wait-state samples that the chart bean's parent
 * ActivityDetails fetches. Each of the four update methods reads the same metric history and
 * records one timestamp per sample. It then gathers one count array per curve (CPU, wait class or
 * wait event) and flattens the curves into a time-major value list. Names, times, values, curve
 * count, the largest stacked total and the first and last timestamps are then pushed into the
 * bean. The all-event method also hands the right slider edge and the history to the parent's
 * updateDetailsTable. Exceptions are logged and swallowed, so a failure leaves the bean with
 * whatever was set before it.
 */
package oracle.sysman.emo.perf.bean.activity.chart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.bean.ActivityDetails;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.rt.AshCtx;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.perf.metric.rt.WaitsList;

public class AshChartUpdater
         implements ChartUpdater
{

  /**
   * Plots a single curve of the per-sample CPU count, so maxVal is simply the highest sample
   * because nothing is stacked.
   */
  public void updateCpuAreaChart(ServletContext application, HttpServletRequest request,
                                             WaitDetailsAreaChartJspBean chartBean)
  {
    // Get the data and handle errors
    Vector                           metricHist = null;
    MetricResult                     metricRes = null;
    DbAshWaitEvents.WaitStateCount   waitStateCount = null;

    try
    {
      ArrayList times   = new ArrayList();
      ArrayList values = new ArrayList();
      ArrayList names = new ArrayList();
      Long      earliest = null;
      Long      latest = null;

      float     maxVal = 0;

      metricHist = ( (ActivityDetails) chartBean.getParentBean() ).getActivityChartMetric(application, request);

      if (metricHist != null)
      {
        // Take the data and transform it to float[][]
        // Start with times (the x axis);

        int numDataPoints = metricHist.size();
        for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++)
        {
          metricRes = (MetricResult) metricHist.elementAt(timeIdx);
          times.add(new Long(metricRes.getComputeTime()));

          // earliest is the first sample's time and latest is the last sample's time. With exactly
          // one sample latest stays null, and with no samples both stay null.
          if (timeIdx == 0) earliest = new Long(metricRes.getComputeTime());
          else if (timeIdx == (numDataPoints - 1)) latest = new Long(metricRes.getComputeTime());

          // The data object is cast directly, so a sample carrying any other type ends the update
          // through the catch block.
          waitStateCount = (DbAshWaitEvents.WaitStateCount) metricRes.getDataObject();

          float countForOne = waitStateCount.getCountForCpu();

          values.add(new Float(countForOne));
          if (countForOne > maxVal)
            maxVal = countForOne;
        }

        chartBean.getWaitAreaChart().setCurveCount(1);

        names.add("CPU + CPU Wait");
      }

      chartBean.getWaitAreaChart().setNames(names);
      chartBean.getWaitAreaChart().setTimes(times);
      chartBean.getWaitAreaChart().setValues(values);
      chartBean.getWaitAreaChart().setHistorical(false);

      // names gets its entry only when a history exists. A null history therefore hides the chart
      // while setting names, times and values to empty lists.
      chartBean.setShowChart( (names.size() == 0) ? false : true);
      chartBean.setActualMaxValue(maxVal);
      chartBean.setSlider(false, earliest, latest, null, null);
    }
    catch (Exception ex)
    {
      // Only logs the exception, so callers get no signal that the chart is incomplete.
      WaitDetailsAreaChartJspBean.logStackTrace(ex);
    }
  }


  /**
   * Stacks one curve per wait class by summing the counts of every event in that class for each
   * sample. The CPU class uses the dedicated CPU count instead of an event sum.
   */
  public void updateOverviewAreaChart( ServletContext application,
                                                   HttpServletRequest request,
                                                   WaitDetailsAreaChartJspBean chartBean)
  {
    // Get the data and handle errors
    Vector                           metricHist = null;
    MetricResult                     metricRes = null;
    DbAshWaitEvents.WaitStateCount   waitStateCount = null;

    HashMap eventHash = new HashMap();

    try
    {
      ArrayList times   = new ArrayList();
      ArrayList values = new ArrayList();
      ArrayList names = new ArrayList();
      Long      earliest = null;
      Long      latest = null;

      float     maxVal = 0;

      metricHist = ( (ActivityDetails) chartBean.getParentBean() ).getActivityChartMetric(application, request);

      if (metricHist != null)
      {
        // Take the data and transform it to float[][]
        // Start with times (the x axis);

        int numDataPoints = metricHist.size();
        EventObj eventObj = null;
        // 12 classes when WaitsList.isRac is false and 13 when it is true. The extra class is
        // index 11, which the loops skip when isRac is false, so that case covers indices 0 to 10
        // plus 12.
        int numberWaitClasses = 12;

        if (chartBean.getEMConnection() != null)
          if (WaitsList.isRac(chartBean.getEMConnection()))
            numberWaitClasses = 13;

        for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++)
        {
          metricRes = (MetricResult) metricHist.elementAt(timeIdx);
          times.add(new Long(metricRes.getComputeTime()));

          if (timeIdx == 0) earliest = new Long(metricRes.getComputeTime());
          else if (timeIdx == (numDataPoints - 1)) latest = new Long(metricRes.getComputeTime());

          waitStateCount = (DbAshWaitEvents.WaitStateCount) metricRes.getDataObject();

          // Example with isRac false: classIdx runs 0 to 10, jumps from 11 to 12 inside the body,
          // and the loop ends after 12, giving 12 classes.
          for (int classIdx = 0; classIdx < numberWaitClasses; classIdx++)
          {
            // Skip the cluster wait class index when not on RAC
            if (!WaitsList.isRac(chartBean.getEMConnection())
                && (classIdx == 11))
              classIdx++;

            ArrayList eventsArray = null;
            float totalCount = 0;

            if (waitStateCount != null)
              eventsArray = waitStateCount.getEventsForWaitState(classIdx);

            if (eventsArray != null)
            {
              for (int j=0; j < eventsArray.size(); j++)
                totalCount += ( (DbAshWaitEvents.EventCount) eventsArray.get(j)).getCount();

              // For index 0 the event sum is replaced by the CPU count, but only when the sample
              // has an event list for index 0.
              if (classIdx == 0)
                totalCount = waitStateCount.getCountForCpu();

              String className = AshHelper.getClassForWaitStateIndex(classIdx);
              // There is one EventObj per class name, created on first sight and filled at this
              // sample's slot. Samples where the class had no event list leave that slot as the
              // constructor set it.
              if ( ( (eventObj = (EventObj) eventHash.get(className)) == null))
              {
                eventObj = new EventObj(className, numDataPoints);
                eventHash.put(className, eventObj);
              }

              eventObj.m_countArr[timeIdx] = totalCount;
            }
          }
        }

        chartBean.getWaitAreaChart().setCurveCount(numberWaitClasses);

        // Curves inner loop, times are the outer loop
        float[][] valuesMatrix = new float[numberWaitClasses][numDataPoints];

        EventObj currObj = null;
        int currObjNum = 0;
        // The second pass builds rows in class-index order with the same skip. Classes never seen
        // get an empty EventObj, so every class has both a name and a row.
        for (int classIdx = 0; classIdx < numberWaitClasses; classIdx++)
        {
          if (!WaitsList.isRac(chartBean.getEMConnection())
              && (classIdx == 11))
            classIdx++;

          currObj = (EventObj) eventHash.get(AshHelper.getClassForWaitStateIndex(classIdx));
          if (currObj == null)
            currObj = new EventObj(AshHelper.getClassForWaitStateIndex(classIdx), numDataPoints);
          names.add(currObj.m_eventName);
          // The row refers to the EventObj's own array rather than a copy.
          valuesMatrix[currObjNum] = currObj.m_countArr;
          currObjNum ++;
        }

        // Add times as the outterloop, curves as the inner loop
        for (int colIndex = 0; colIndex < numDataPoints; colIndex ++)
        {
          // maxVal ends as the largest column total, which is the height of the stack. Example:
          // class counts 2, 1.5 and 0.5 at one sample give 4.
          float possibleMax = 0;
          for (int rowIndex = 0; rowIndex < numberWaitClasses; rowIndex ++)
          {
            // values is flattened time-major. With 3 curves, the value for curve c at sample t
            // sits at index t*3+c.
            float currentVal = valuesMatrix[rowIndex][colIndex];
            values.add(new Float(currentVal));
            possibleMax += currentVal;
          }
          if (possibleMax > maxVal)
            maxVal = possibleMax;
        }
      }

      chartBean.getWaitAreaChart().setNames(names);
      chartBean.getWaitAreaChart().setTimes(times);
      chartBean.getWaitAreaChart().setValues(values);
      chartBean.getWaitAreaChart().setHistorical(false);

      chartBean.setShowChart( (names.size() == 0) ? false : true);
      chartBean.setActualMaxValue(maxVal);
      chartBean.setSlider(false, earliest, latest, null, null);
    }
    catch (Exception ex)
    {
      WaitDetailsAreaChartJspBean.logStackTrace(ex);
    }
  }


  /**
   * Stacks one curve per event name within the single wait state waitStateIdx, using each event's
   * count per sample.
   */
  public void updateClassWaitAreaChart( ServletContext application,
                                          HttpServletRequest request,
                                          WaitDetailsAreaChartJspBean chartBean,
                                          int waitStateIdx)
  {
    // Get the data and handle errors
    Vector                           metricHist = null;
    MetricResult                     metricRes = null;
    DbAshWaitEvents.WaitStateCount   waitStateCount = null;

    HashMap eventHash = new HashMap();

    try
    {
      ArrayList times   = new ArrayList();
      ArrayList values = new ArrayList();
      ArrayList names = new ArrayList();
      String    eventNum = null;
      Long      earliest = null;
      Long      latest = null;

      float     maxVal = 0;

      metricHist = ( (ActivityDetails) chartBean.getParentBean() ).getActivityChartMetric(application, request);

      if (metricHist != null)
      {
        // Take the data and transform it to float[][]
        // Start with times (the x axis);

        int numDataPoints = metricHist.size();
        EventObj eventObj = null;

        for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++)
        {
          metricRes = (MetricResult) metricHist.elementAt(timeIdx);
          times.add(new Long(metricRes.getComputeTime()));

          if (timeIdx == 0) earliest = new Long(metricRes.getComputeTime());
          else if (timeIdx == (numDataPoints - 1)) latest = new Long(metricRes.getComputeTime());

          waitStateCount = (DbAshWaitEvents.WaitStateCount) metricRes.getDataObject();

          ArrayList eventsArray = null;

          if (waitStateCount != null)
            eventsArray = waitStateCount.getEventsForWaitState(waitStateIdx);

          if (eventsArray != null)
            for (int j=0; j < eventsArray.size(); j++)
            {
              String eventName = ( (DbAshWaitEvents.EventCount) eventsArray.get(j)).getEventName();
              // Rows are keyed by event name, so an event that appears in only some samples still
              // gets one row covering every sample. A name repeated within one sample keeps its
              // last count.
              if ( ( (eventObj = (EventObj) eventHash.get(eventName)) == null))
              {
                eventObj = new EventObj(eventName, numDataPoints);
                eventHash.put(eventName, eventObj);
              }
              eventObj.m_countArr[timeIdx] = ((DbAshWaitEvents.EventCount) eventsArray.get(j)).getCount();
            }
        }

        // HashMap iteration order is unspecified, so curve order follows the map rather than first
        // appearance. Names and rows are added in the same pass, so they stay aligned.
        Iterator iter = eventHash.values().iterator();
        int totalEventCount = eventHash.size();

        // With no events the curve count is zero and names stays empty, which hides the chart.
        chartBean.getWaitAreaChart().setCurveCount(totalEventCount);

        // Curves inner loop, times are the outer loop
        float[][] valuesMatrix = new float[totalEventCount][numDataPoints];
        EventObj currObj = null;
        int currObjNum = 0;

        // Add Events
        while (iter.hasNext())
        {
          currObj = (EventObj) iter.next();
          names.add(currObj.m_eventName);
          valuesMatrix[currObjNum] = currObj.m_countArr;
          currObjNum ++;
        }

        // Add times as the outterloop, curves as the inner loop
        for (int colIndex = 0; colIndex < numDataPoints; colIndex ++)
        {
          float possibleMax = 0;
          for (int rowIndex = 0; rowIndex < totalEventCount; rowIndex ++)
          {
            float currentVal = valuesMatrix[rowIndex][colIndex];
            values.add(new Float(currentVal));
            possibleMax += currentVal;
          }
          if (possibleMax > maxVal)
            maxVal = possibleMax;
        }
      }

      chartBean.getWaitAreaChart().setNames(names);
      chartBean.getWaitAreaChart().setTimes(times);
      chartBean.getWaitAreaChart().setValues(values);
      chartBean.getWaitAreaChart().setHistorical(false);

      chartBean.setShowChart( (names.size() == 0) ? false : true);
      chartBean.setActualMaxValue(maxVal);
      chartBean.setSlider(false, earliest, latest, null, null);
    }
    catch (Exception ex)
    {
      WaitDetailsAreaChartJspBean.logStackTrace(ex);
    }
  }


  /**
   * Stacks every event of wait states 1 to 12 plus a CPU curve, after passing each event through
   * the parent's AshCtx filter. It is the only updater that can scale values to percentages and
   * refresh the parent's details table.
   */
  public void updateAllEventWaitAreaChart(ServletContext application, HttpServletRequest request,
                                             WaitDetailsAreaChartJspBean chartBean)
  {
    // Get the data and handle errors
    Vector                           metricHist = null;
    MetricResult                     metricRes = null;
    DbAshWaitEvents.WaitStateCount   waitStateCount = null;

    HashMap eventHash = new HashMap();
    // Wait state 2 events get a separate map so they can be placed directly after CPU in the
    // stack.
    HashMap userIOEventHash = new HashMap(); // User IO events are always the highest turtles

    try
    {
      ArrayList times  = new ArrayList();
      ArrayList values = new ArrayList();
      ArrayList names  = new ArrayList();
      Long      earliest = null;
      Long      latest = null;

      float     maxVal = 0;

      metricHist = ( (ActivityDetails) chartBean.getParentBean() ).getActivityChartMetric(application, request);

      if (metricHist != null)
      {
        int numDataPoints = metricHist.size();
        EventObj eventObj = null;
        CpuDataObj cpuDataObj = null;
        

        AshCtx ashCtx = ((ActivityDetails) chartBean.getParentBean()).getAshCtx();

        for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++)
        {
          metricRes = (MetricResult) metricHist.elementAt(timeIdx);
          times.add(new Long(metricRes.getComputeTime()));

          if (timeIdx == 0) earliest = new Long(metricRes.getComputeTime());
          else if (timeIdx == (numDataPoints - 1)) latest = new Long(metricRes.getComputeTime());

          waitStateCount = (DbAshWaitEvents.WaitStateCount) metricRes.getDataObject();

          ArrayList eventsArray = null;

          if (waitStateCount != null)
          {
            // First populate the CPU information
            float cpuCount = waitStateCount.getCountForCpu();
            // The CPU row is created only once some sample has a positive CPU count. If no sample
            // does, no CPU curve is drawn.
            if (cpuCount > 0.0)
            {
              if (cpuDataObj == null)
                cpuDataObj = new CpuDataObj(numDataPoints);
              cpuDataObj.m_countArr[timeIdx] = cpuCount;
            }

            // Start from 1 because we already took care of CPU.
            for (int classId = 1; classId < 13; classId ++)
            {
              // Index 0 is left out because CPU is handled above. The upper bound is 12 whatever
              // isRac would return.
              eventsArray = waitStateCount.getEventsForWaitState(classId);

              if (eventsArray != null)
              {
                for (int j=0; j < eventsArray.size(); j++)
                {
                  DbAshWaitEvents.EventCount ec =
                    (DbAshWaitEvents.EventCount) eventsArray.get(j);

                  // A null result from the filter drops that event for this sample.
                  ec = ashCtx.filter(ec);
                  if (ec!=null)
                  {
                    String eventName = ec.getEventName();

                    // Wait state 2 (User I/O) events are kept in their own map
                    if (classId != 2)
                      eventObj = (EventObj) eventHash.get(eventName);
                    else 
                      eventObj = (EventObj) userIOEventHash.get(eventName);

                    // Events with the same name from different wait states other than 2 share one
                    // row. A later state's count then overwrites an earlier one at the same
                    // sample.
                    if ( eventObj == null )
                    {
                      eventObj = new EventObj(eventName, numDataPoints);
                      if (classId != 2)
                        eventHash.put(eventName, eventObj);
                      else
                        userIOEventHash.put(eventName, eventObj);
                    }

                    eventObj.m_countArr[timeIdx] = ec.getCount();
                  }
                }
              }
            }
          }
        }

        // The curve count is the other events, plus one for CPU when present, plus the wait state
        // 2 events.
        int totalEventCount = eventHash.size();

        //Adjust total curve count to include the CPU
        if (cpuDataObj != null)
          totalEventCount ++;
        totalEventCount += userIOEventHash.size();
        chartBean.getWaitAreaChart().setCurveCount(totalEventCount);

        // Curves inner loop, times are the outer loop
        float[][] valuesMatrix = new float[totalEventCount][numDataPoints];
        EventObj currObj = null;
        int currObjNum = 0;

        // Add CPU First
        if (cpuDataObj != null)
        {
          // Row order is CPU first, then wait state 2 events, then all other events, each map in
          // its own iteration order.
          names.add("CPU Used");
          valuesMatrix[currObjNum] = cpuDataObj.m_countArr;
          currObjNum ++;
        }

        Iterator iter = userIOEventHash.values().iterator();
        while (iter.hasNext())
        {
          currObj = (EventObj) iter.next();
          names.add(currObj.m_eventName);
          valuesMatrix[currObjNum] = currObj.m_countArr;
          currObjNum ++;
        }
        
        // Add Events
        iter = eventHash.values().iterator();
        while (iter.hasNext())
        {
          currObj = (EventObj) iter.next();
          names.add(currObj.m_eventName);
          valuesMatrix[currObjNum] = currObj.m_countArr;
          currObjNum ++;
        }

        // Add times as the outterloop, curves as the inner loop
        for (int colIndex = 0; colIndex < numDataPoints; colIndex ++)
          {
            float possibleMax = 0;
            for (int rowIndex = 0; rowIndex < totalEventCount; rowIndex ++)
            {
              float currentVal = valuesMatrix[rowIndex][colIndex];
              
              // Applied to every value, so percentage display also scales the maximum. For
              // example, 0.25 becomes 25.
              if(chartBean.getDisplayActivityPct())
                currentVal *= 100;

              values.add(new Float(currentVal));
              possibleMax += currentVal;
            }
            if (possibleMax > maxVal)
              maxVal = possibleMax;
          }
      }

      chartBean.getWaitAreaChart().setNames(names);
      chartBean.getWaitAreaChart().setTimes(times);
      chartBean.getWaitAreaChart().setValues(values);
      chartBean.getWaitAreaChart().setHistorical(false);

      // Unlike the other updaters, this one needs at least two samples before it shows the chart.
      chartBean.setShowChart( (names.size() == 0 || times.size() <= 1) ? false : true);
      chartBean.setActualMaxValue(maxVal);
      chartBean.setSlider(false, earliest, latest, null, null);

      // Reads the right slider edge back after setSlider. If it is unset, the chart's end date is
      // used instead.
      long sliderRight = -1;
      Long sliderRightLong  = (Long) chartBean.getWaitAreaChart().getSliderRight();
      if (sliderRightLong != null)
        sliderRight = sliderRightLong.longValue();
      else
        sliderRight = chartBean.getWaitAreaChart().getEndDate().getTime();
      
      ActivityDetails detailsBean = ((ActivityDetails) chartBean.getParentBean());
      // Runs after all chart setters, so an exception here is logged while the chart data stays
      // updated.
      detailsBean.updateDetailsTable(sliderRight, metricHist);     
    }
    catch (Exception ex)
    {
      WaitDetailsAreaChartJspBean.logStackTrace(ex);
    }
  }
}
