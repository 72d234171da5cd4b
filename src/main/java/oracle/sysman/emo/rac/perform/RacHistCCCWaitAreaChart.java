/*
 * Builds a stacked area chart of wait events for one wait state from the RAC_HIST_CCC_MAIN_METRIC
 * history. It fetches the history for the requested window, or the last day, and retries when the
 * collector times out. Counts are summed per event name at each time point and the event list is
 * cut to the top events. Those events are given colors, and the flattened values, peak stacked
 * height and slider bounds are set on the chart.
 */
package oracle.sysman.emo.rac.perform;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChart;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.util.ValueResolver;

/**
 * RAC History Wait Area Chart
 * 
 **/
public class RacHistCCCWaitAreaChart extends ClusterWaitDetailsChart {


    /**
     * 1800000 ms is 30 minutes, used as the detail window length set in the constructor.
     */
    static long HIST_DETAIL_WINDOW_MILLI = 1800000L;
    /**
     * Upper bound on history fetch attempts when the collector times out.
     */
    private static int TIMEOUT_RETRY_COUNT = 3;


public RacHistCCCWaitAreaChart(DBMonitoringObject parentBean)
{
	super(parentBean);
	m_detailWindowMilli = HIST_DETAIL_WINDOW_MILLI;
}



/**
 * Lazily creates the event chart bound to this object, so the update method and callers share one
 * instance.
 */
public WaitEventAreaChart getWaitAreaChart()
{
	if (m_waitAreaChart == null) {
		m_waitAreaChart  = new RacHistCCCWaitEventChart(this );
	}
	return m_waitAreaChart;
}


 protected void _updateWaitAreaChart10i(ServletContext context, HttpServletRequest request)
{
		float maxValue = (float)-1.0;
		Vector metricHist = null;
		MetricResult metricRes = null;
		DbAshWaitEvents.WaitStateCount waitStateCount = null;
		HashMap eventHash = new HashMap();

		try
		{
			ArrayList times = new ArrayList();
			ArrayList values = new ArrayList();
			ArrayList names = new ArrayList();
			String eventNum = null;
			Long earliest = null; Long latest  = null;
			float maxVal = (float)0.0;

			WaitEventAreaChart chart = null;

			chart = getWaitAreaChart();
			
			int i = 1;
		
			String startTime = request.getParameter("startLong");
			String endTime = request.getParameter("endLong");
			
			long endTimeLong = 0;
			long startTimeLong = 0;
			
			// Both bounds must be present; otherwise the window is the day ending at the parent
			// bean's current time.
			if (startTime != null && endTime != null)
			{
				endTimeLong = Long.parseLong(endTime);
				startTimeLong = Long.parseLong(startTime);
			}
			else
			{
				Calendar cal = Calendar.getInstance();
				endTimeLong = m_parentBean.now().getTime();
				cal.setTimeInMillis(endTimeLong);
				cal.add(Calendar.DAY_OF_MONTH,-1);
				startTimeLong = cal.getTimeInMillis();
			}
			
			// The database id stays 0 when the controller lookup throws.
			long dbId = 0;
			try {
				dbId = BaseController.getInstance(request).getDbId();
			} catch (Exception e) {
				// swallow
			}
			
			ArrayList ctx = new ArrayList();
			ctx.add(new Long(startTimeLong));
			ctx.add(new Long(endTimeLong));
			ctx.add(new Long(dbId));

			// Set the credentials of the current user with the DBMonitoringObject
			Object credentials[] = new Object[3];
			credentials[0] = context;
			credentials[1] = request;
			credentials[2] = null;
			m_parentBean.setCredentials(credentials);
			
			// Only a collector timeout retries; after three timeouts i reaches 4 and the loop ends
			// with no history, giving an empty chart. Any other exception goes to the outer catch.
			while(i <= TIMEOUT_RETRY_COUNT) {
				try {
					metricHist = DBUtil.getMetricHistory(request, 
								m_parentBean.getTargetName(),
								m_parentBean.getTargetType(),
								"RAC_HIST_CCC_MAIN_METRIC", ctx);
								
				} catch (MetricCollectorTimeoutException me) {
					metricHist = null;
					i++;
					continue;
				}
				break;
			}

			if (metricHist != null) {
				int numDataPoints = metricHist.size();
				WaitDetailsAreaChart.EventObj eventObj = null;
				String waitIdxStr = null;
				for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++) {
					metricRes = (MetricResult) metricHist.elementAt(timeIdx);
					
					// Get the times for display and add to ArrayList
					//
					times.add(new Long(metricRes.getComputeTime()));
					
					if (timeIdx == 0){
						earliest = new Long(metricRes.getComputeTime());
					}	
					else if ((timeIdx == numDataPoints-1)) {
						latest = new Long(metricRes.getComputeTime());
					}
					// Get the values for display and add to ArrayList
				
				
					waitStateCount = (DbAshWaitEvents.WaitStateCount) metricRes.getDataObject();
					ArrayList eventsArray = null;

					if (waitStateCount != null)
						eventsArray = waitStateCount
							.getEventsForWaitState(m_waitStateIdx);
					if (eventsArray != null) {
						for (int j=0;j<eventsArray.size();j++) {
							String eventName = ((DbAshWaitEvents.EventCount)eventsArray.get(j)).getEventName();
							// One series per event name, summed across every row with that name at
							// a time point; for example, two rows of 2 and 3 give 5 in that slot.
							eventObj = (WaitDetailsAreaChart.EventObj) eventHash.get(eventName);
							if (eventObj == null) {
								eventObj = new WaitDetailsAreaChart.EventObj(eventName,numDataPoints);
								eventHash.put(eventName, eventObj);
							}
							eventObj.m_countArr[timeIdx] += ((DbAshWaitEvents.EventCount)eventsArray.get(j)).getCount();
						}
					}
				}

				
				// trim the list to the top-N events
				//
				ArrayList selEvents = setTopEventsList(eventHash);
				// Put the selected wait events into the value resolver's
				// wait colors map
				ValueResolver resolver = null;
				// A failure to register colors is printed, and the chart is still built.
				try {
					resolver = ValueResolver.getValueResolver(m_parentBean.getConnection());
					String[] eventArray = new String[selEvents.size()];
					eventArray = (String[])selEvents.toArray(eventArray);
					resolver.addToWaitColorsMap(m_waitStateIdx,eventArray);
				} catch (Exception e)
				{
					e.printStackTrace();	
				}

				// For the top-n events
				//
				int totalEventCount = selEvents.size();
				m_waitAreaChart.setCurveCount(totalEventCount);
				float[][] valuesMatrix = new float[totalEventCount][numDataPoints];
				WaitDetailsAreaChart.EventObj currObj = null;
				for (int currObjNum=0;currObjNum<totalEventCount;currObjNum++) {
					// Curves follow the order of the top-events list, with names and value rows
					// aligned.
					currObj = (WaitDetailsAreaChart.EventObj) eventHash.get(selEvents.get(currObjNum));
					names.add(currObj.m_eventName);
					valuesMatrix[currObjNum]=currObj.m_countArr;
				}
				// Values go out time point by time point, one per curve, and maxVal keeps the
				// largest stacked total.
				for (int colIndex=0;colIndex<numDataPoints;colIndex++) {
					float possibleMax=0;
					for (int rowIndex=0;rowIndex<totalEventCount;rowIndex++) {
						float currentVal = valuesMatrix[rowIndex][colIndex];
						values.add(new Float(currentVal));
						possibleMax+=currentVal;
					}
					if (possibleMax>maxVal) {
						maxVal=possibleMax;
					}
				}
			}
			m_waitAreaChart.setNames(names);
			m_waitAreaChart.setTimes(times);
			m_waitAreaChart.setValues(values);
			m_waitAreaChart.setHistorical(false);
			m_showChart = names. size() == 0 ? false : true;
			setActualMaxValue(maxVal);
			// The rounded peak total is stored as the CPU count; for example, 2.4 + 1.3 = 3.7
			// becomes 4.
			m_cpuCount = Math.round(maxVal);
			setSlider(false,earliest,latest,null,null);
		}
		catch (Exception e)
		{
			// Any failure hides the chart rather than showing partial data.
			m_showChart = false;
			logStackTrace(e);
		}
	}

/**
 * Pins the slider to the given edges with auto-slide and stick-to-right both turned off, and
 * returns the right edge.
 */
protected Long updateSlider( Long leftEdge, Long rightEdge ) throws Exception
{
	m_isAutoSlide = false;
	m_isStuckRight = false;
	m_leftEdge = leftEdge;
	m_rightEdge = rightEdge;
	return m_rightEdge;
}

}
