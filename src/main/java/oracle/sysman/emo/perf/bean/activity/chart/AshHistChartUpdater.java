/*
 * Builds stacked area-chart data for historical ASH activity and loads it into a
 * WaitDetailsAreaChartJspBean. Each chart method fetches the metric history from the parent
 * ActivityDetails bean and treats each MetricResult as one time point. It gathers one count array
 * per series, keyed by name, and then flattens them into a values list ordered time point by time
 * point, with every series for one time before the next. The chart maximum is the largest per-time
 * sum over all series, because the areas stack. The CPU and class-wait entry points both build the
 * all-event chart, which also refreshes the parent's details table.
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
import oracle.sysman.emo.perf.metric.ash.AshEventCount;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshWaitClassCount;
import oracle.sysman.emo.perf.metric.hist.AshHistCtx;
import oracle.sysman.emo.perf.metric.rt.WaitsList;

public class AshHistChartUpdater implements ChartUpdater
{
	public AshHistChartUpdater()
	{
	}

	/**
	 * Draws one series per wait class, with CPU at class index 0; any exception is logged and the
	 * remaining chart setters are skipped.
	 */
	public void updateOverviewAreaChart(ServletContext application,
			                                HttpServletRequest request,
			                                WaitDetailsAreaChartJspBean waChart)
	{
    Vector metricHist = null;
    MetricResult metricRes = null;
    AshWaitClassCount waitStateCount = null;

    HashMap eventHash = new HashMap();
    int i, j, numberWaitClasses;

    try
    {
      ArrayList times = new ArrayList();
      ArrayList values = new ArrayList();
      ArrayList names = new ArrayList();
      Long earliest = null;
      Long latest = null;
      float maxVal = 0;

      // A null history skips all building, so the setters below get empty lists, a zero maximum
      // and null slider bounds.
      metricHist = ((ActivityDetails)waChart.getParentBean()).getActivityChartMetric(application, request);

      if (metricHist != null)
      {
        int numDataPoints = metricHist.size();

        ArrayList eventsArray = null;
        EventObj eventObj = null;

        // Twelve curves without RAC and thirteen with it; the RAC check runs only when a
        // connection exists.
        numberWaitClasses = 12;
        if(waChart.getEMConnection()!=null &&
	   WaitsList.isRac(waChart.getEMConnection()))
        {
          numberWaitClasses = 13; 
        }

        for(i=0; i<numDataPoints; i++)
        {
          metricRes=(MetricResult)metricHist.elementAt(i);
          times.add(new Long(metricRes.getComputeTime()));
          // Earliest comes from the first point and latest from the last; with a single point the
          // else-if never runs, so latest stays null.
          if(i==0)
          {
            earliest=new Long(metricRes.getComputeTime());
          }
          else if(i==numDataPoints-1)
          {
            latest=new Long(metricRes.getComputeTime());
          }
          
          // A null data object adds nothing for this point, so any class series keeps its zero in
          // this slot.
          waitStateCount=(AshWaitClassCount)metricRes.getDataObject();

          for (j = 0; j < numberWaitClasses; j++)
          {
	    // wait classes are not aligned for the non-RAC case,
	    // so when we pass the RAC category we have to skip it
            if(!WaitsList.isRac(waChart.getEMConnection()))
	    {
	      // Index 11 is skipped when not RAC, so with a limit of 12 the loop visits 0 to 10 and
	      // then 12, which is still twelve classes.
	      if(j==11)
                j++;
            }

            eventsArray = null;
            
            if(waitStateCount!=null)
            {
              eventsArray=waitStateCount.getEventsForWaitClass(j);
            }

            if (eventsArray != null)
            {
              float totalCount = 0;

              for (int k = 0; k < eventsArray.size(); k++)
              {
                totalCount += ((AshEventCount) eventsArray.get(k)).getCount();
              }

              // For index 0 the summed event counts are replaced by the CPU count, but only when
              // that class returned an events list.
              if(j==0)
              {
	        totalCount=waitStateCount.getCountForCpu();
	      }

              String className = AshHelper.getClassForWaitStateIndex(j);
              eventObj = (EventObj) eventHash.get(className);

              if (eventObj == null)
              {
                eventObj = new oracle.sysman.emo.perf.bean.activity.chart.
                           ChartUpdater.EventObj(className, numDataPoints);
                eventHash.put(className, eventObj);
              }

              // Points where a class had no events keep the zero the array was created with.
              eventObj.m_countArr[i] = totalCount;
            }
          }
        }

        // The curve count is the fixed class count, even when fewer classes had data.
        waChart.getWaitAreaChart().setCurveCount(numberWaitClasses);

        float [][] valuesMatrix;

        // Rows are packed from 0, in class order, for the classes that had data; trailing rows for
        // absent classes stay all zeros and have no name.
        valuesMatrix = new float[numberWaitClasses][numDataPoints];

        EventObj currObj = null;
        int currObjNum = 0;

        for (j = 0; j < numberWaitClasses; j++)
        {
          // wait classes are not aligned for the non-RAC case,
          // so when we pass the RAC category we have to skip it
	  if(!WaitsList.isRac(waChart.getEMConnection()))
          {
  	    if(j==11)
	      j++;
	  }

	  currObj = (EventObj) eventHash.get(AshHelper.getClassForWaitStateIndex(j));

          if(names!=null)
          {
             if (currObj != null && currObj.m_eventName != null)
                 names.add(currObj.m_eventName);
          }
          if (currObj != null)
          {
              valuesMatrix[currObjNum] = currObj.m_countArr;
              currObjNum++;
          }
        }

        // Values are flattened time-major: rows [1,2] and [3,0] give 1,3,2,0, and the stacked sums
        // 4 and 2 make maxVal 4.
        for (i = 0; i < numDataPoints; i++)
        {
	  float possibleMax = 0;
          for (j = 0; j < numberWaitClasses; j++)
          {
   	    float currentVal = valuesMatrix[j][i];
	    values.add(new Float(currentVal));
            possibleMax += currentVal;
          }
	  if (possibleMax > maxVal)
	    maxVal = possibleMax;
        }
      }
     
      waChart.getWaitAreaChart().setNames(names);
      waChart.getWaitAreaChart().setTimes(times);
      waChart.getWaitAreaChart().setValues(values);
      waChart.getWaitAreaChart().setHistorical(false);
      // The chart is shown only when at least one class had data.
      waChart.setShowChart(names.size() !=0);
      waChart.setActualMaxValue(maxVal);
      waChart.setSlider(false, earliest, latest, null, null);
    }
    catch(Exception e)
    {
      WaitDetailsAreaChartJspBean.logStackTrace(e);
    }
  }

  /**
   * Draws one series per ASH event that the history context's filter lets through, plus one CPU
   * series; any exception is logged and the remaining steps are skipped.
   */
  public void updateAllEventWaitAreaChart(ServletContext application,
                                          HttpServletRequest request,
                                          WaitDetailsAreaChartJspBean waChart)
  {
    Vector metricHist=null;
    MetricResult metricRes=null;
    AshWaitClassCount waitStateCount=null;

    HashMap eventHash = new HashMap();
    HashMap userIOEventHash = new HashMap();
    int i, j, totalEventCount;

    try
    {
      ArrayList times=new ArrayList();
      ArrayList values=new ArrayList();
      ArrayList names=new ArrayList();
      Long earliest=null;
      Long latest=null;
      long sliderRight=-1;
      Long sliderRightLong;
      float maxVal = 0;

      // With a null history the chart gets empty lists, and the details table is still updated
      // with that null history.
      metricHist=((ActivityDetails)waChart.getParentBean()).getActivityChartMetric(application,request);

      if(metricHist!=null)
      {
        int numDataPoints = metricHist.size();

        ArrayList eventsArray = null;
        EventObj eventObj = null;
        CpuDataObj cpuDataObj = null;

        AshHistCtx ashCtx = ((ActivityDetails)waChart.getParentBean()).getHistAshCtx();

        for(i=0; i<numDataPoints; i++)
        {
          metricRes = (MetricResult)metricHist.elementAt(i);

	  times.add(new Long(metricRes.getComputeTime()));

          if(i==0)
	  {
	    earliest=new Long(metricRes.getComputeTime());
	  }
	  else if(i==numDataPoints-1)
	  {
	    latest=new Long(metricRes.getComputeTime());
	  }

          waitStateCount=(AshWaitClassCount)metricRes.getDataObject();

          eventsArray = null;

          if(waitStateCount!=null)
          {
            // The CPU series is created on the first point with a positive CPU count, so it is
            // absent when CPU never exceeds zero.
            float cpuCount = waitStateCount.getCountForCpu();
            if (cpuCount > 0)
            {
              if (cpuDataObj == null)
              {
                cpuDataObj = new CpuDataObj(numDataPoints);
              }
              cpuDataObj.m_countArr[i] = cpuCount;
            }

            // Indexes 1 to 12 are read here; CPU at index 0 is taken above from getCountForCpu.
            for (j = 1; j < 13; j++)
            {
              eventsArray = waitStateCount.getEventsForWaitClass(j);

              if (eventsArray != null)
              {
                for (int k = 0; k < eventsArray.size(); k++)
                {
                  AshEventCount ec = (AshEventCount) eventsArray.get(k);
                  // A null result from the filter drops this event from the chart.
                  ec = ashCtx.filter(ec);
                  if (ec != null)
                  {
                    String eventName = ec.getEventName();
                    // events of wait class 2 are kept apart so they are listed first
                    if (j != 2)
                    {
                      eventObj = (EventObj) eventHash.get(eventName);
                    }
                    else
                    {
                      eventObj = (EventObj) userIOEventHash.get(eventName);
                    }

                    // Each hash tracks its names separately, so the same name in class 2 and in
                    // another class becomes two series.
                    if (eventObj == null)
                    {
                      eventObj = new EventObj(eventName, numDataPoints);
	              if (j != 2)
	              {
                        eventHash.put(eventName, eventObj);
		      }
		      else
		      {
			userIOEventHash.put(eventName, eventObj);
		      }

                    }
                    // This is plain assignment, so if one name appears twice for a point in the
                    // same hash, the later count wins.
                    eventObj.m_countArr[i] = ec.getCount();
                  }
                }
              }
            }
          }
        }
        // The row count is the number of distinct event names in both hashes, plus one when a CPU
        // series exists.
        totalEventCount = eventHash.size();
        if (cpuDataObj != null) totalEventCount++;
        totalEventCount += userIOEventHash.size();

        waChart.getWaitAreaChart().setCurveCount(totalEventCount);

        float [][] valuesMatrix = new float[totalEventCount][numDataPoints];
        Iterator iter;
        EventObj currObj = null;
        int currObjNum = 0;
        // Series order is CPU first, then class 2 events, then the rest; HashMap iteration gives
        // no fixed order within each group.
        if (cpuDataObj != null)
        {
          names.add("CPU Used");
          valuesMatrix[currObjNum] = cpuDataObj.m_countArr;
          currObjNum++;
        }
        for (iter = userIOEventHash.values().iterator(); iter.hasNext();)
        {
          currObj = (EventObj) iter.next();
          names.add(currObj.m_eventName);
          valuesMatrix[currObjNum] = currObj.m_countArr;
          currObjNum++;
        }
        for (iter = eventHash.values().iterator(); iter.hasNext();)
        {
          currObj = (EventObj) iter.next();
          names.add(currObj.m_eventName);
          valuesMatrix[currObjNum] = currObj.m_countArr;
          currObjNum++;
        }

        for (i = 0; i < numDataPoints; i++)
        {
	  float possibleMax = 0;
          for (j = 0; j < totalEventCount; j++)
          {
   	    float currentVal = valuesMatrix[j][i];
            // In percentage mode each value is scaled by 100 before it is summed, so maxVal is in
            // the same units as the values.
            if (waChart.getDisplayActivityPct()) currentVal *= 100f;
	    values.add(new Float(currentVal));
            possibleMax += currentVal;
          }
	  if (possibleMax > maxVal)
	    maxVal = possibleMax;
        }
      }
      waChart.getWaitAreaChart().setNames(names);
      waChart.getWaitAreaChart().setTimes(times);
      waChart.getWaitAreaChart().setValues(values);
      waChart.getWaitAreaChart().setHistorical(false);
      // This chart also needs at least two time points before it is shown.
      waChart.setShowChart(names.size() !=0 && times.size() > 1);
      waChart.setActualMaxValue(maxVal);
      waChart.setSlider(false, earliest, latest, null, null);

      // update the details table up to the chart's slider-right position,
      // or the chart's end date when no slider-right is set

      sliderRight = -1;
      // The details table is cut at the slider-right time when one is set, and otherwise at the
      // chart's end date.
      sliderRightLong = (Long)waChart.getWaitAreaChart().getSliderRight();
      if (sliderRightLong != null)
      {
        sliderRight = sliderRightLong.longValue();
      }
      else
      {
        sliderRight = waChart.getWaitAreaChart().getEndDate().getTime();
      }
      ((ActivityDetails)waChart.getParentBean()).updateDetailsTable(sliderRight, metricHist);
    }
    catch(Exception e)
    {
      WaitDetailsAreaChartJspBean.logStackTrace(e);
    }
  }
  /**
   * Builds the same chart as updateAllEventWaitAreaChart.
   */
  public void updateCpuAreaChart( ServletContext application,
				  HttpServletRequest request,
				  WaitDetailsAreaChartJspBean waChart)
  {
    updateAllEventWaitAreaChart(application, request, waChart);
  }


  /**
   * Builds the same all-event chart, whatever waitStateIdx holds.
   */
  public void updateClassWaitAreaChart(ServletContext application,
				       HttpServletRequest request,
				       WaitDetailsAreaChartJspBean waChart,
				       int waitStateIdx)
  {
    updateAllEventWaitAreaChart(application, request, waChart);
  }

}
