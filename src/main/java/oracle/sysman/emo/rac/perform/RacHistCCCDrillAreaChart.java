/*
 * Builds a historical drill-down for one wait event with two charts: a stacked area chart with one
 * curve per RAC instance, and a chart of the max, average and min across instances. It fetches the
 * RAC_HIST_CCC_MAIN_METRIC history for a time window and walks every data point. For each point it
 * adds the selected event's count to a per-instance series and works out the spread across
 * instances. It also collects every event name it sees and hands that list to the parent
 * RacHistCCCDrillBean for its drop-down. The instance table must be loaded before any instance id
 * is looked up.
 */
package oracle.sysman.emo.rac.perform;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.util.NLSUtil;


public 	class RacHistCCCDrillAreaChart extends ClusterWaitDtlDrillChart
{

	public RacHistCCCDrillAreaChart(DBMonitoringObject parentBean)
	{
		super(parentBean);
	}


	/**
	 * Creates the chart lazily with this object as its bean, so every caller gets the one instance
	 * that the update method fills.
	 */
	public  WaitEventAreaChart getWaitAreaChart()
	{
		if (m_waitAreaChart == null) {
			m_waitAreaChart  = new RacHistCCCDrillEventChart(this );
		}
		return m_waitAreaChart;
	}
	
	

    
    /**
     * Fills both charts for one request; the charts keep whatever data was set before an exception
     * is caught at the end.
     */
    protected void _updateWaitAreaChart10i(ServletContext context, HttpServletRequest request)
    {
    	float maxValue = (float)-1.0;
    	Vector metricHist = null;
    	MetricResult metricRes = null;
    	DbAshWaitEvents.WaitStateCount waitStateCount = null;
    	HashMap eventHash = new HashMap();
        
		try
		{
	        request.getSession();
	        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
	        ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
			// Setup the x-data and y-data for the area chart.
			//
			ArrayList times = new ArrayList();
			ArrayList minMaxAvgTimes = new ArrayList();
			ArrayList values = new ArrayList();
			ArrayList names = new ArrayList();
			ArrayList wcEvents = new ArrayList();
			ArrayList minMaxAvgChartYdata = new ArrayList();
			String eventNum = null;
			Long earliest = null; Long latest  = null;
			float maxVal = (float)0.0;

			WaitEventAreaChart chart = null;
			chart = getWaitAreaChart();
			
			// Instance id to name lookups below read this table, so it is populated on first use.
			if (m_instsNameTable == null) {
				populateInstTable();
			}
		
				// Set the credentials of the current user with the DBMonitoringObject
				Object credentials[] = new Object[3];
				credentials[0] = context;
				credentials[1] = request;
				credentials[2] = null;
				// Credentials are set from this request's context and request before the metric
				// history is read through the parent bean.
				m_parentBean.setCredentials(credentials);
				
				String startTime = request.getParameter("startLong");
				String endTime = request.getParameter("endLong");
				
				long endTimeLong = 0;
				long startTimeLong = 0;
				
				// Both request bounds are needed to use them; otherwise the window is the day
				// ending at the parent bean's current time.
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
					dbId = BaseController.getInstance(m_parentBean
							.getServletRequest()).getDbId();
				} catch (Exception e) {
					// swallow
				}
				
				// The metric context is start, end and database id, in that order.
				java.util.ArrayList ctx = new java.util.ArrayList();
				ctx.add(new Long(startTimeLong));
				ctx.add(new Long(endTimeLong));
				ctx.add(new Long(dbId));
				
				metricHist = DBUtil
						.getMetricHistory(m_parentBean.getServletRequest(),
								m_parentBean.getTargetName(),
								m_parentBean.getTargetType(),
								"RAC_HIST_CCC_MAIN_METRIC", ctx);
			
			if (metricHist != null) {
				int numDataPoints = metricHist.size();
				EventObj eventObj = null;
				String waitIdxStr = null;
				ArrayList minMaxAvgKeys = new ArrayList();
				String maxLabel = RacTargetUtil.getNLSHosts( request, "MAX");
				String avgLabel = RacTargetUtil.getNLSHosts( request, "AVG");
				String minLabel = RacTargetUtil.getNLSHosts( request, "MIN");
				minMaxAvgKeys.add(maxLabel); minMaxAvgKeys.add(avgLabel); minMaxAvgKeys.add(minLabel);
				boolean chartTypeSVG = false;
				String selEvent = request.getParameter("waitEvent");
				
				// A "waitEvent" parameter replaces the stored selection, and without one the
				// stored selection is used, so a choice persists across later requests.
				if(selEvent==null) {
					selEvent = m_waitClass;
				} else {
					m_waitClass=selEvent;
				}
				
				Vector minMaxAvgNonAvgData = new Vector();
				// An empty or null selection list counts every instance as selected.
				ArrayList selInstNames = getSelInstNames(request);
				
				for (int timeIdx = 0; timeIdx < numDataPoints; timeIdx++) {
					metricRes = (MetricResult) metricHist.elementAt(timeIdx);
					
					// Get the times for display and add to arrayList
					//
					times.add(new Long(metricRes.getComputeTime()));
					
					// With a single data point only earliest is set, so latest stays null when it
					// reaches the slider.
					if (timeIdx == 0){
						earliest = new Long(metricRes.getComputeTime());
					}	
					else if ((timeIdx == numDataPoints-1)) {
						latest = new Long(metricRes.getComputeTime());
					}
					// Get the values for display and add to arrayList		
					waitStateCount = (DbAshWaitEvents.WaitStateCount) metricRes.getDataObject();
					ArrayList eventsArray = null;

					if (waitStateCount != null)
						eventsArray = waitStateCount
								.getEventsForWaitState(m_waitStateIdx);
					
					// A time point with no events for the wait state adds nothing to the
					// min/max/avg data, so those lists can be shorter than times.
					if (eventsArray != null) {
						minMaxAvgTimes.add(new Long(metricRes.getComputeTime()));
						float min=0, max=0, avg=0, sum=0;
						ArrayList pointInsts = new ArrayList();
						int rows = eventsArray.size();
						
						for (int j=0;j<rows; j++) {
							String eventName = ((DbAshWaitEvents.EventCount)eventsArray.get(j)).getEventName();
							int instId = ((DbAshWaitEvents.EventCount)eventsArray.get(j)).getInstId();
							float evntCnt = ((DbAshWaitEvents.EventCount)eventsArray.get(j)).getCount();
						
							String instName = (String) m_instsNameTable.get(instId);
							
							boolean instSel = true;
							
							if (selInstNames!=null && selInstNames.size()>0){
								instSel = selInstNames.contains(instName);
							}
								
							// Event names are kept once each, in the order first seen, whether or
							// not they match the selection.
							if(!wcEvents.contains(eventName)) wcEvents.add(eventName);	
							
							if (eventName.equals(selEvent)){		
								// Rows with instance id 0 are skipped entirely, including the
								// table update.
								if (instId != 0) {
									if (instSel) {

										eventObj = (EventObj) eventHash.get(instId);
										if (eventObj == null) {
											eventObj = new EventObj(instId,numDataPoints);
											eventHash.put(instId, eventObj);
										}

										// Counts for the same instance at the same time point add
										// together in one slot of that instance's series.
										eventObj.m_countArr[timeIdx] += evntCnt;

										if (max < evntCnt)
											max = evntCnt;
										// min is seeded from the first matching row at this time
										// point.
										if (pointInsts.isEmpty())
											min = evntCnt;
										else if (min > evntCnt)
											min = evntCnt;
										// Each instance counts once toward the average, even if it
										// reports several rows at this point; for example, counts
										// of 5 and 7 from two instances give min 5, max 7, sum 12
										// and average 6.
										if (!pointInsts.contains(instId))
											pointInsts.add(instId);
										sum = sum + evntCnt;
									}
									// Update the data for the Users Table to the correct value
									loadTableData(instId, evntCnt, request);
									if (rows == (j - 1)) {
										Object[] rowData = (Object[]) tableDataMap
												.get(instName);
										rowData[1] = new Float(evntCnt);
									}
								}
							} //selected event
				        } //for each eventsArray j<rows
										
						
						// The divisor is the number of instances reporting at this time point.
						// For example, a sum of 12 with 3 instances gives an average of 4.
						if (pointInsts.size() == 0) {
							// With no matching instance, sum, min and max are all 0, so the point
							// is plotted as zeros.
							avg = sum;
						} else {
							avg = sum / pointInsts.size();
						}
				
						
							// Pushed as max, avg, min to match the order of the label list set as
							// the curve names.
							minMaxAvgChartYdata.add(new Float(max));
							minMaxAvgChartYdata.add(new Float(avg));
							minMaxAvgChartYdata.add(new Float(min));
						
						
						// Adds one row per statistic for this time point as label, date and value,
						// in the same max, avg, min order.
						for (int cnt = 0; cnt < minMaxAvgKeys.size(); cnt++) {
							Object[] obj = new Object[3];
							obj[0] = (String) minMaxAvgKeys.get(cnt);
							obj[1] = new Date(metricRes.getComputeTime());
							if (cnt == 0) {
								obj[2] = max;
							} else if (cnt == 1) {
								obj[2] = avg;
							} else if (cnt == 2) {
								obj[2] = min;
							}
							minMaxAvgNonAvgData.add(obj);
						}
						
					}//eventsArray
					
				} //for each dataPt

				// Replaced on every update, so it only holds the current window.
				m_minMaxAvgData = minMaxAvgNonAvgData;
				
				// Populate the area chart ArrayLists with data
				Iterator iter = eventHash.values().iterator();
				// One curve per instance seen, in the map's iteration order, which is also the
				// order of the names.
				int totalEventCount = eventHash.size();
				m_waitAreaChart.setCurveCount(totalEventCount);
				float[][] valuesMatrix = new float[totalEventCount][numDataPoints];
				EventObj currObj = null;
				int currObjNum = 0;
				while (iter.hasNext()) {
					currObj = (EventObj) iter.next();
					String instName = (String)(m_instsNameTable.get(currObj.m_instId));
					names.add(instName);
					// Each row is the instance's own count array, so names and rows stay aligned.
					valuesMatrix[currObjNum]=currObj.m_countArr;
					currObjNum++;
				}
				// Values go out time point by time point, one per curve. maxVal is the tallest
				// stacked total; for example, curves at 3 and 4 at one time point give 7.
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
				m_minMaxAvgChart.setCurveCount(3);
				m_minMaxAvgChart.setNames(minMaxAvgKeys);
				m_minMaxAvgChart.setTimes(minMaxAvgTimes);
				m_minMaxAvgChart.setValues(minMaxAvgChartYdata);
			}

	        // Runs even when no history came back, leaving the area chart with empty lists.
	        m_waitAreaChart.setNames(names);
			m_waitAreaChart.setTimes(times);
			m_waitAreaChart.setValues(values);
			ResourceBundle rb2 = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
			((RacHistCCCDrillEventChart)m_waitAreaChart).setChartHeader(rb2.getString("TOP_CHART_HDR"));
			((RacHistCCCDrillEventChart)m_minMaxAvgChart).setChartHeader(rb2.getString("MIN_MAX_AVG_HDR"));
			m_waitAreaChart.setHistorical(false);
			m_minMaxAvgChart.setHistorical(false);
			// The chart is hidden when no instance produced a curve.
			m_showChart = names. size() == 0 ? false : true;
			setActualMaxValue(maxVal);
			((RacHistCCCDrillBean)getParentBean()).setWaitEvents(wcEvents);
			m_instNames = names;
			// The slider spans the first and last compute times fetched.
			setSlider(false,earliest,latest,null,null);
			
			}				
		catch (Exception e)
		{
			// Any failure, including a bad time parameter, is logged rather than thrown to the
			// page.
			logStackTrace(e);
		}
	}
    
	
    /**
     * Shares the drill event chart type with the area chart so that both accept the header cast
     * above.
     */
    protected WaitEventAreaChart m_minMaxAvgChart = new RacHistCCCDrillEventChart(this); 
}
