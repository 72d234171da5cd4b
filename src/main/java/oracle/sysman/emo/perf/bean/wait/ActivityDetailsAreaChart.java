package oracle.sysman.emo.perf.bean.wait;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.ActivityDetails;
import oracle.sysman.emo.perf.bean.BaseActivityBean;
import oracle.sysman.emo.perf.bean.BaseHistActivityBean;
import oracle.sysman.emo.perf.metric.ash.AshEventCount;
import oracle.sysman.emo.perf.metric.ash.AshWaitClassCount;
import oracle.sysman.emo.perf.metric.hist.AshHistCtx;
import oracle.sysman.emo.perf.metric.rt.AshCtx;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

/**
 *  Activity Details Area Chart Jsp Bean
 */
public class ActivityDetailsAreaChart extends WaitDetailsAreaChartJspBean
{
    /**
     * The detail window length depends on whether the parent is in historical mode: 5 minutes in
     * real time, 30 minutes for historical data.
     */
    public ActivityDetailsAreaChart (DBMonitoringObject parentBean)
    {
        super (parentBean);

        if (!((ActivityDetails) m_parentBean).isHistorical ())
        {
           // real-time activity detail window
           m_detailWindowMilli = RT_DETAIL_WINDOW_MILLI;
        }
        else
        {
           // historical activity detail window
           m_detailWindowMilli = HIST_DETAIL_WINDOW_MILLI;
        }

    }

    protected boolean isCpu()
    {
       return false;
    }

    /**
     * Real-time and historical data come from different parent bean types and data objects, so
     * each mode has its own update path.
     */
    public void updateWaitAreaChart (ServletContext context, HttpServletRequest request)
    {
        if (!((ActivityDetails) m_parentBean).isHistorical ())
        {
            update10iWaitAreaChart (context, request);
        }
        else
        {
            update10iHistWaitAreaChart (context, request);
        }
    }



    void update10iWaitAreaChart (ServletContext context, HttpServletRequest request)
    {
        float maxValue=-1;
        Vector metricHist = null;
        MetricResult metricRes = null;
        DbAshWaitEvents.WaitStateCount waitStateCount = null;

        HashMap eventHash = new HashMap();
        HashMap userIOEventHash = new HashMap();

        try{
            ArrayList times = new ArrayList();
            ArrayList values = new ArrayList();

            ArrayList names = new ArrayList();

            String eventNum = null;
            Long earliest = null;
            Long latest = null;
            float maxVal = 0;
            int numDataPoints;

            getWaitAreaChart ();

            metricHist = ((BaseActivityBean)m_parentBean).getActivityChartMetric(context, request);

            if (metricHist != null)
            {

                numDataPoints = metricHist.size();

                EventObj eventObj=null;
                CpuDataObj cpuDataObj = null;

                String waitIdxStr = null;

                for (int i = 0; i < numDataPoints; ++i)
                {
                    metricRes = (MetricResult)metricHist.elementAt(i);

                    times.add (new Long(metricRes.getComputeTime()));


                    // earliest comes from the first sample and latest only from the last one when
                    // there are at least two samples; with a single sample latest stays null, and
                    // with none both stay null before setSlider is called.
                    if (i == 0)
                    {
                        earliest = new Long(metricRes.getComputeTime());
                    }
                    else if (i == numDataPoints - 1)
                    {
                        latest = new Long(metricRes.getComputeTime());
                    }


                    waitStateCount = (DbAshWaitEvents.WaitStateCount)metricRes.getDataObject();

                    ArrayList eventsArray=null;

                    if (waitStateCount!=null)
                    {
                        // get CPU used count
                        float cpuCount = waitStateCount.getCountForCpu();

                        // instantiate non wait (CPU used) classes only if there is data
                        if ( cpuCount > 0.0 )
                        {
                            // The CPU row is created lazily on the first positive CPU count, so a
                            // window with no CPU use adds no "CPU Used" series and totalEventCount
                            // does not count it.
                            if (cpuDataObj==null)
                                cpuDataObj = new CpuDataObj(numDataPoints);

                            cpuDataObj.m_countArr[i] = cpuCount;
                        }

                        AshCtx ashCtx = ((ActivityDetails)m_parentBean).getAshCtx ();

                        // Wait classes 1 to 12 are scanned; CPU is read separately through
                        // getCountForCpu and is not part of this loop.
                        for (int classId=1; classId < 13; classId++)
                        {
                            eventsArray = waitStateCount.getEventsForWaitState (classId);


                            if (eventsArray!=null)
                            {
                                for (int j=0; j<eventsArray.size(); j++)
                                {
                                    // get the event from collection for this wait class
                                    DbAshWaitEvents.EventCount ec = (DbAshWaitEvents.EventCount)eventsArray.get(j);

                                    // filter as per user filter
                                    ec = ashCtx.filter (ec);
                                    if ( ec != null)
                                    {
                                        String eventName = ec.getEventName();

                                        // wait class 2 (user I/O) events are kept in their own hash
                                        if(classId != 2)
                                            eventObj = (EventObj)eventHash.get (eventName);
                                        else
                                            eventObj = (EventObj)userIOEventHash.get (eventName);

                                        if (eventObj == null)
                                        {
                                            // make a new entry in the hash
                                            eventObj = new EventObj(eventName,numDataPoints);

                                            if(classId != 2)
                                                eventHash.put(eventName,eventObj);
                                            else
                                                userIOEventHash.put(eventName,eventObj);

                                        }

                                        // A later event with the same name at the same sample
                                        // overwrites the earlier count instead of adding to it.
                                        eventObj.m_countArr[i] = ec.getCount();
                                    }

                                } //for(j)
                            }

                        } //for(classId)

                    }

                } //for(i)


                // correct number of elements in the series
                int totalEventCount = eventHash.size();
                // add one slot if we have an CPU data
                if ( cpuDataObj != null )
                {
                    ++totalEventCount;
                }

                // add user io events
                totalEventCount += userIOEventHash.size();

                // allocate array for values based number of objects in hash
                m_waitAreaChart.setCurveCount (totalEventCount);

                // Rows are ordered CPU first (if present), then user I/O events, then all other
                // events; names is filled in the same order, so row j of the matrix and name j
                // describe the same series. Order within each event group follows HashMap
                // iteration and is not fixed.
                float[][] valuesMatrix = new float[totalEventCount][numDataPoints];
                EventObj currObj=null;

                int currObjNum = 0;

                // if we have CPU data, it is always the first row
                if ( cpuDataObj != null )
                {
                    names.add ("CPU Used");
                    valuesMatrix[currObjNum++] = cpuDataObj.m_countArr;
                }

                Iterator iter = userIOEventHash.values().iterator();
                while(iter.hasNext())
                {
                    currObj = (EventObj)iter.next();

                    names.add(currObj.m_eventName);
                    valuesMatrix[currObjNum++] = currObj.m_countArr;

                }

                iter = eventHash.values().iterator();
                while(iter.hasNext())
                {
                    currObj = (EventObj)iter.next();

                    names.add(currObj.m_eventName);
                    valuesMatrix[currObjNum++] = currObj.m_countArr;

                }

                // now draw the chart data into the values ArrayList

                float currentVal = 0f;
                float possibleMax = 0f;

                for (int i=0; i<numDataPoints; ++i)
                {
                    possibleMax = 0f;


                    // we now have the array for all events and a count of them
                    for (int j=0; j < totalEventCount; ++j)
                    {
                        currentVal = valuesMatrix[j][i];

                        if ( m_bDisplayActivityPct )
                        {
                            // Converting to percent here, after the matrix is built, leaves the
                            // stored counts unscaled; the max is also computed on the scaled
                            // values, so getActualMaxValue compares it against 100.
                            currentVal *= 100.0f;
                        }

                        // Values are flattened point by point: all series for time 0, then all
                        // series for time 1, and so on. With 3 series and 4 points, values holds
                        // 12 floats and the value of series j at point i sits at index i*3+j.
                        values.add (new Float(currentVal));

                        // Actual max should be sum of all counts.
                        possibleMax += currentVal;
                    }

                    if ( possibleMax > maxVal )
                    {
                        maxVal = possibleMax;
                    }
                }


            }

            m_waitAreaChart.setNames (names);
            m_waitAreaChart.setTimes (times);
            m_waitAreaChart.setValues (values);
            m_waitAreaChart.setHistorical (false);

            // only show the chart if there is at least one series and more than one point in time
            m_showChart = names.size() != 0 && times.size() > 1;

            setActualMaxValue (maxVal);
            setSlider(false, earliest, latest, null, null);


            // update details pane
            long sliderRight = -1;

            // The slider right edge, or else the chart end date, picks the time the details table
            // is shown for.
            Long sliderRightLong = (Long)m_waitAreaChart.getSliderRight();

            if (sliderRightLong != null)
            {
               sliderRight = sliderRightLong.longValue();
            }
            else
            {
                // end of charted data we got back was the limit of the slider range
               sliderRight = m_waitAreaChart.getEndDate().getTime();
            }

            ((BaseActivityBean)m_parentBean).updateDetailsTable (sliderRight , metricHist);

        }
        catch (Exception e)
        {
            logStackTrace (e);
        }

    }


    /**
     * Gets historical chart data and updates the chart with it.
     */

    void update10iHistWaitAreaChart (ServletContext context, HttpServletRequest request)
    {
        float maxValue=-1;
        Vector metricHist = null;
        MetricResult metricRes = null;
        AshWaitClassCount waitStateCount = null;

        HashMap eventHash = new HashMap();
        HashMap userIOEventHash = new HashMap();

        try{
            ArrayList times = new ArrayList();
            ArrayList values = new ArrayList();

            ArrayList names = new ArrayList();

            String eventNum = null;
            Long earliest = null;
            Long latest = null;
            float maxVal = 0;
            int numDataPoints;

            getWaitAreaChart ();

            metricHist = ((BaseHistActivityBean)m_parentBean).getActivityChartMetric(context, request);

            if (metricHist != null)
            {
                numDataPoints = metricHist.size();

                EventObj eventObj=null;
                CpuDataObj cpuDataObj = null;

                String waitIdxStr = null;

                // The historical context is fetched once before the loop, while the real-time path
                // fetches its context for every sample.
                AshHistCtx ctx = ((BaseHistActivityBean)m_parentBean).getHistAshCtx();

                for (int i = 0; i < numDataPoints; ++i)
                {
                    metricRes = (MetricResult)metricHist.elementAt(i);

                    times.add (new Long(metricRes.getComputeTime()));


                    if (i == 0)
                    {
                        earliest = new Long(metricRes.getComputeTime());
                    }
                    else if (i == numDataPoints - 1)
                    {
                        latest = new Long(metricRes.getComputeTime());
                    }


                    waitStateCount = (AshWaitClassCount)metricRes.getDataObject();

                    ArrayList eventsArray=null;

                    if (waitStateCount!=null)
                    {
                        // get CPU used count
                        float cpuCount = waitStateCount.getCountForCpu();

                        // instantiate non wait (CPU used) classes only if there is data
                        if ( cpuCount > 0.0 )
                        {
                            if (cpuDataObj==null)
                                cpuDataObj = new CpuDataObj(numDataPoints);

                            cpuDataObj.m_countArr[i] = cpuCount;
                        }

                        for (int classId=1; classId < 13; classId++)
                        {
                            eventsArray = waitStateCount.getEventsForWaitClass (classId);

                            if (eventsArray!=null)
                            {
                                for (int j=0; j<eventsArray.size(); j++)
                                {
                                    // get the event from collection for this wait class
                                    AshEventCount ec = (AshEventCount)eventsArray.get(j);

                                    // filter as per user filter
                                    ec = ctx.filter (ec);
                                    if ( ec != null)
                                    {
                                        String eventName = ec.getEventName();

                                        // wait class 2 (user I/O) events are kept in their own hash
                                        if(classId != 2)
                                            eventObj = (EventObj)eventHash.get (eventName);
                                        else
                                            eventObj = (EventObj)userIOEventHash.get (eventName);

                                        if (eventObj == null)
                                        {
                                            // make a new entry in the hash
                                            eventObj = new EventObj(eventName, numDataPoints);

                                            if(classId != 2)
                                                eventHash.put(eventName, eventObj);
                                            else
                                                userIOEventHash.put(eventName, eventObj);

                                        }

                                        eventObj.m_countArr[i] = ec.getCount();
                                    }

                                } //for(j)
                            }

                        } //for(classId)

                    }

                } //for(i)

                // correct number of elements in the series
                int totalEventCount = eventHash.size();
                // add one slot if we have an CPU data
                if ( cpuDataObj != null )
                {
                    ++totalEventCount;
                }

                // add user io events
                totalEventCount += userIOEventHash.size();

                // allocate array for values based number of objects in hash
                m_waitAreaChart.setCurveCount (totalEventCount);

                float[][] valuesMatrix = new float[totalEventCount][numDataPoints];
                EventObj currObj=null;

                int currObjNum = 0;

                // if we have CPU data, it is always the first row
                if ( cpuDataObj != null )
                {
                    names.add ("CPU Used");
                    valuesMatrix[currObjNum++] = cpuDataObj.m_countArr;
                }

                Iterator iter = userIOEventHash.values().iterator();
                while(iter.hasNext())
                {
                    currObj = (EventObj)iter.next();

                    names.add(currObj.m_eventName);
                    valuesMatrix[currObjNum++] = currObj.m_countArr;

                }

                iter = eventHash.values().iterator();
                while(iter.hasNext())
                {
                    currObj = (EventObj)iter.next();

                    names.add(currObj.m_eventName);
                    valuesMatrix[currObjNum++] = currObj.m_countArr;

                }

                // now draw the chart data into the values ArrayList

                float currentVal = 0f;
                float possibleMax = 0f;

                for (int i=0; i<numDataPoints; ++i)
                {
                    possibleMax = 0f;


                    // we now have the array for all events and a count of them
                    for (int j=0; j < totalEventCount; ++j)
                    {
                        currentVal = valuesMatrix[j][i];

                        if ( m_bDisplayActivityPct )
                        {
                            currentVal *= 100.0f;
                        }

                        values.add (new Float(currentVal));

                        // Actual max should be sum of all counts.
                        possibleMax += currentVal;
                    }

                    if ( possibleMax > maxVal )
                    {
                        maxVal = possibleMax;
                    }

                }

            }

            m_waitAreaChart.setNames (names);

            m_waitAreaChart.setTimes (times);

            m_waitAreaChart.setValues (values);

            // The chart is flagged as non-historical even on this path.
            m_waitAreaChart.setHistorical (false);

            setActualMaxValue (maxVal);
            setSlider(false, earliest, latest, null, null);

            // update details pane
            long sliderRight = -1;

            Long sliderRightLong = (Long)m_waitAreaChart.getSliderRight();

            if (sliderRightLong != null)
            {
                sliderRight = sliderRightLong.longValue();
            }
            else
            {
                // end of charted data we got back was the limit of the slider range
                sliderRight = m_waitAreaChart.getEndDate().getTime();
            }

            ((BaseHistActivityBean)m_parentBean).updateDetailsTable (sliderRight , metricHist);
        }
        catch (Exception e)
        {
            logStackTrace (e);
        }

    }


    /**
     * Returns colors for the waits in the chart.
     */
    public ArrayList getWaitColorsTable ()
    {

        return PerfColorUtil.getWaitEventColors(getWaitAreaChart(), m_parentBean.getConnection() );

    }


    /**
     * Adjusts the begin date for real-time data: if the time window is shorter
     * than 1 hr, the begin date is moved to 1 hr before the end date.
     */
    public Date getAdjustedBeginDate ()
    {
        // get the original begin date stored in the metric
        Date beginDate = m_waitAreaChart.getBeginDate ();

        // Historical data keeps its stored begin date; only the real-time view is widened to at
        // least one hour.
        if ( ((ActivityDetails)m_parentBean).isHistorical ())

            return beginDate;

        Date endDate = m_waitAreaChart.getEndDate();
        // For example, with an end of 10:00 and a begin of 9:40, the 20 minute gap is under an
        // hour and 9:00 is returned.
        long timeDiffMS = endDate.getTime() - beginDate.getTime();

        if (endDate.getTime() - beginDate.getTime() < TIME_1_HOUR)
        {
            // if time difference is less than 1 hr, set the begin date to 1 hr before end date
            return new Date(endDate.getTime() - TIME_1_HOUR);
        }
        else
        {
            // otherwise keep the original begin date
            return beginDate;
        }

    }


    /**
     * Returns null when there is no chart or no left slider position, so callers must handle a
     * missing selection.
     */
    public Date getSelectedMinDate()
    {
        if ((m_waitAreaChart != null) && (m_waitAreaChart.getSliderLeft() != null))
        {
            return new Date(((Long)m_waitAreaChart.getSliderLeft()).longValue());
        }
        return null;
    }

    /**
     * Returns null when there is no chart or no right slider position.
     */
    public Date getSelectedMaxDate()
    {
        if ((m_waitAreaChart != null) && (m_waitAreaChart.getSliderRight() != null))
        {
            return new Date(((Long)m_waitAreaChart.getSliderRight()).longValue());
        }

        return null;
    }



    public boolean scrollButtonsAvailable ()
    {
        // show scroll buttons if we have historical data
        return ( (ActivityDetails)m_parentBean).isHistorical ();
    }

    /**
     * String form of scrollButtonsAvailable, "true" or "false".
     */
    public String getScrollButtonsAvailable ()
    {
        // show scroll buttons if we have historical data
        return new Boolean( scrollButtonsAvailable() ).toString();
    }


    ////////////////////////////////////////////////////////
    /////////////////////// INNER CLASS(ES)
    ////////////////////////////////////////////////////////

    private class EventObj
    {
        /**
         * Holds one series: the event name and one count per sample, all starting at 0 so that
         * samples without the event chart as zero.
         */
        private EventObj (String eventName, int numValues)
        {
            m_eventName = eventName;
            m_countArr = new float[numValues];

            for (int i=0; i<numValues; ++i)
            {
                m_countArr[i] = 0;
            }
        }
        private String  m_eventName;
        private float[]  m_countArr;
    }


    /**
     * CPU series with one slot per sample; it has no name field, and the caller labels it "CPU
     * Used".
     */
    private class CpuDataObj
    {
        private CpuDataObj (int numValues)
        {
            m_countArr = new float[numValues];

            for (int i=0; i<numValues; ++i)
            {
                m_countArr[i] = 0f;
            }
        }

        private float[]  m_countArr;
    }

    public void setDisplayActivityPct ( boolean bDisplayActivityPct )
    {
        m_bDisplayActivityPct = bDisplayActivityPct;
    }

    public boolean getDisplayActivityPct ()
    {
        return m_bDisplayActivityPct;
    }

    public void setIsSqlDetailsPage ( boolean isSqlDetailsPage )
    {
        m_bSqlDetails = isSqlDetailsPage;
    }

    /**
     * In percent mode the axis top is never below 100 and is cut to a whole number, so 137.8
     * becomes "137". On the SQL details page it is never below 1, so 0.4 gives "1". Otherwise the
     * parent class decides.
     */
    public String getActualMaxValue (  )
    {
        if ( m_bDisplayActivityPct )
        {
            return m_actualMaxValue < 100 ? "100" : Integer.toString((int)m_actualMaxValue);
        }
        else if ( m_bSqlDetails )
        {
            return m_actualMaxValue <= 1 ? "1" : Float.toString(m_actualMaxValue);
        }
        else
        {
            return super.getActualMaxValue();
        }

    }
    ////////////////////////////////////////////////////////
    /////////////////////// PRIVATE members
    ////////////////////////////////////////////////////////
    private boolean     m_bDisplayActivityPct = false;
    private boolean     m_bSqlDetails = false;

    // s_log is used for logging (info, error, etc.) statements.
    private static Log4jLogger s_log = Log4jLogger.getInstance ("em.db.perf.waits");

    /**
     * One hour in milliseconds, the shortest real-time span returned by getAdjustedBeginDate.
     */
    private static final long TIME_1_HOUR = 3600000;

    // define 5 min window of detail rows to show
    static long RT_DETAIL_WINDOW_MILLI = ((long)(5 * 60)) * 1000;
    // define 30 min window of detail rows to show for historical data
    static long HIST_DETAIL_WINDOW_MILLI = ((long)(30 * 60)) * 1000;


    // index of the CPU series in the chart colors
    public static final int CPU_COLOR_INDEX = 0;
}

//end class ActivityDetailsAreaChart
