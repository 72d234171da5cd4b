/*
 * Loads workload-management performance-class metrics by asking a WLMServerProxy for historical
 * data and bundling the returned MetricsData rows into MetricResult objects, one per distinct
 * timestamp. prePopulate seeds the cached history with the last hour, and getData pulls the most
 * recent minute for each collection. Both methods use the same grouping loop: a new Vector is
 * opened whenever a row's timestamp differs from the previous row's, so only adjacent rows with
 * equal times share a result.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.wlm.client.MetricInterval;
import oracle.sysman.wlm.client.WLMServerProxy;
import oracle.sysman.wlm.xml.wlmhistdata.HistoricalData;
import oracle.sysman.wlm.xml.wlmhistdata.MetricsData;

import org.apache.log4j.Category;

public class QOSMetricObject extends MetricCached
{

	public QOSMetricObject(String metricId, MetricCollectorThread thd)
	{
		super(metricId, thd);
		if(s_log.isDebugEnabled())
			s_log.info("initializing QOSMetricObject metric id" + metricId);
	}

    /**
     * Fixed wait of 5000 milliseconds, handed to the MetricCached engine.
     */
    protected  long getDataWaitPeriod() 
	{
		return 5000L;
	}

	public boolean prePopulate() 
	{
		if(s_log.isDebugEnabled())
		s_log.info("enter QOSMetricObject prePopulate");

		try
		{
			Date beginDate;

			Date endDate = new Date();
			// One hour back: 1 * 60 * 60 * 1000 = 3,600,000 ms before now, fetched at the
			// 60-second interval.
			beginDate = new Date(endDate.getTime() - (1L * 60 * 60 * 1000));

			// The context held by the base class is cast to the proxy; any other context type
			// throws ClassCastException, which the catch below turns into a false return.
			WLMServerProxy wlmServer = (WLMServerProxy)getContext();
			HistoricalData histData = wlmServer.fetchHistoricalData(beginDate,endDate,MetricInterval.WLMMetricInterval_60);
			ArrayList metricDataList = histData.getPCMetricData();
			Vector metricHistory = new Vector();
			MetricResult result = null;
			
			// With no rows, setMetricHistory is not called and the method still returns true.
			if(metricDataList != null && metricDataList.size() > 0)
			{
				int metDataSize = metricDataList.size();
				MetricsData metData = null;
				Calendar prevTime = null;
				Vector metDataPerTimePt = null;
				
				for(int i=0;i < metDataSize; i++)
				{
					metData = (MetricsData)metricDataList.get(i);
					Calendar currTime = metData.getTimestamp();
					// Rows stamped 10:00, 10:00, 10:01 yield two results, the first holding two
					// rows; a later 10:00 row after 10:01 would start a third result rather than
					// rejoin the first.
					if(prevTime == null || prevTime.getTimeInMillis() != currTime.getTimeInMillis())
					{
						if(prevTime != null)
						{
							if(s_log.isDebugEnabled())
							{
								s_log.info("prevTime:" + prevTime.getTime());
								s_log.info("pre metDataPerTimePt size:" + metDataPerTimePt.size());
							}
						}
						MetricResult metResult1 = new MetricResult();
						metResult1.setComputeTime(currTime.getTimeInMillis());
						if(s_log.isDebugEnabled())
						s_log.info("currTime:" + currTime.getTime());
						metDataPerTimePt = new Vector();
						// The Vector is attached before any rows are added, so later adds reach
						// the result through the shared reference.
						metResult1.setDataObject(metDataPerTimePt);						
						metricHistory.add(metResult1);
						prevTime = currTime;
					}
					metDataPerTimePt.add(metData);
				}

				setMetricHistory(metricHistory);
				if(s_log.isDebugEnabled())
				s_log.info("metricHistory:" + metricHistory.size());
			}

		}catch(Exception e)
			{
				if(s_log.isDebugEnabled())
				{
				s_log.debug(e,(Throwable) e);
				}
				// Any failure, including one from the proxy fetch, surfaces only as false; the
				// stack trace is logged only when debug is enabled.
				return false;
			}
			return true;
	}
	
	protected MetricResult getData(Date collectDate, Object clientContext) throws Exception 
	{
		MetricResult metResult = new MetricResult();

		if(s_log.isDebugEnabled())
			s_log.info("getdata collectDate:" + collectDate);
		
		Date curr = collectDate;

		// The window is the 60,000 ms ending at collectDate, the same length as the requested
		// interval.
		Date beginDate = new Date(curr.getTime() - (1 * 60 * 1000));

		if(s_log.isDebugEnabled())
			s_log.info("get data curr date :" + curr );

		WLMServerProxy wlmServer = (WLMServerProxy)clientContext;
		HistoricalData histData = wlmServer.fetchHistoricalData(beginDate,curr,MetricInterval.WLMMetricInterval_60);
		ArrayList metricDataList = histData.getPCMetricData();
		
		int metDataSize = metricDataList.size();
		MetricsData metData = null;
		Calendar prevTime = null;
		Vector metDataPerTimePt = null;
			
		for(int i=0;i < metDataSize; i++)
		{
			metData = (MetricsData)metricDataList.get(i);
			Calendar currTime = metData.getTimestamp();

			if(prevTime == null || prevTime.getTimeInMillis() != currTime.getTimeInMillis())
			{
				if(prevTime != null)
				{
					if(s_log.isDebugEnabled())
					{
						s_log.info("QOSMetricObject getdata prevTime:" + prevTime.getTime());
						s_log.info("QOSMetricObject getdata prev metDataPerTimePt size:" + metDataPerTimePt.size());
					}
				}
				metResult = new MetricResult();
				metResult.setComputeTime(currTime.getTimeInMillis());
				metDataPerTimePt = new Vector();
						
				metResult.setDataObject(metDataPerTimePt);
						
				// Each new time point is cached as soon as it is created, so with several
				// timestamps the last one set is the one left cached, and it is also the group
				// returned.
				setMetricResult(metResult);
				prevTime = currTime;
			}
			metDataPerTimePt.add(metData);
		}
			
		// With no rows, the empty MetricResult made at the start is returned without being cached.
		return metResult;
	}

	private static Category s_log = Category.getInstance("wlm.metrics");

}
