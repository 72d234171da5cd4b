/*
 * Supplies historical activity data for one session, identified by SID and serial number, to an
 * area chart and an aggregated details table. The chart history is fetched from the historical
 * data service and cached against the current time interval object. setupDetailsTable then finds
 * the history entries that bound the detail interval, reads their snap and sample ids, and
 * requests a rollup for that range, cached by those four ids. The SID and serial number are parsed
 * as numbers when a context is built, so null or non-numeric values make Long.parseLong or
 * Integer.parseInt throw.
 */
package oracle.sysman.emo.perf.bean.sesn;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.BaseHistActivityBean;
import oracle.sysman.emo.perf.bean.wait.ActivityDetailsAreaChart;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.hist.AshHistCtx;
import oracle.sysman.emo.perf.metric.hist.AshHistSessCtx;
import oracle.sysman.emo.perf.metric.hist.AshHistSessRollupCtx;

public class HistSessionActivityBean extends BaseHistActivityBean implements SessionActivityDetails
{
	protected String m_SID;
	
	public HistSessionActivityBean()
	{
		super();
		
		// The chart gets this bean as its data source and shows each activity as a percentage.
		m_waitAreaChart = new ActivityDetailsAreaChart(this);
		((ActivityDetailsAreaChart)m_waitAreaChart).setDisplayActivityPct(true);
		
		// Builds the aggregated table once here, so later calls to setData and reset have a table
		// to work on.
		initAggregateDetailsTable();
	}
	
	public void setSid(String sid) { m_SID = sid; }
	public String getSid() { return m_SID; }
	
	public void setSerialNumber(String serialNum) { m_serialNum = serialNum; }
	public String getSerialNumber() { return m_serialNum; }
	
	public AshHistCtx getHistAshCtx () throws SQLException
	{
		// Built only on the first call and reused after that; this class never clears it, so a
		// later change of SID or serial number does not rebuild it.
		if( m_sessHistCtx == null)
		{
			EMConnection conn = getConnection();
			long dbId = conn.getDBID();
			int instanceNumber = m_oraInstance.getInstanceNumber();

			m_sessHistCtx = new AshHistSessCtx(
					dbId,
					instanceNumber,
					Long.parseLong(m_SID),
					Integer.parseInt(m_serialNum));
		}
		
		return m_sessHistCtx;
	}
	
	public Vector getActivityChartMetric(ServletContext servletCtx, HttpServletRequest request) throws Exception
	{
		// Compares references, not equals: the same TimeInterval object returns the cached
		// history, while a new but equal interval fetches again.
		if(m_lastTimeInterval == getTimeInterval())
			return m_metricHist;

		EMConnection conn = getConnection();
		long dbId = conn.getDBID();
		int instanceNumber = m_oraInstance.getInstanceNumber();

		HistoricalDataService ds = getInstance().getHistoricalDataService();
		m_metricHist = (Vector)ds.getData("ASH_HIST_ACTIVITY", getHistAshCtx(), dbId, instanceNumber, getTimeInterval().getInterval());
		
		// Recorded only after getData returns, so a throwing fetch leaves the old interval and the
		// next call tries again.
		m_lastTimeInterval = getTimeInterval();
		return m_metricHist;
	}
	
	protected String getChartName() { return "sessDetails.hist.waitEventAreaChart"; }
	
	public boolean isShowRawDetails() { return false; }
	
	private void initAggregateDetailsTable()
	{
		if(!m_bAggregateDetailsInit)
		{
			m_aggregateDetailsTable = new AggregatedActivityDetailsTable(this);
			m_bAggregateDetailsInit = true;
		}
	}
	
	public TableUIDataSource getAggregatedDetailsTable() { return m_aggregateDetailsTable; }
	/**
	 * Builds a new raw table on each call; isShowRawDetails reports false for this bean.
	 */
	public RawActivityDetailsTable getRawDetailsTable() { return new RawActivityDetailsTable(this); }
	
	/**
	 * Ignores the metricHist parameter and works from the m_metricHist field.
	 */
	protected void setupDetailsTable(Vector metricHist)
	{
		// Failures here are printed and otherwise ignored; a null history simply leads to a reset table below.
		if(m_metricHist == null)
			try { m_metricHist = getActivityChartMetric(null, null); }catch(Exception ex){ ex.printStackTrace(System.out); }
 
		AshData ad[] = getDetailsData();
		if(m_metricHist == null || ad == null)
		{
			resetDetailsTable();
		}
		else
		{
			m_aggregateDetailsTable.setData(ad);
		}
	}
	
	private void resetDetailsTable()
	{
		if(m_bAggregateDetailsInit)
		{
			m_aggregateDetailsTable.reset();
		}
	}
	
	private AshData[] getDetailsData()
	{
		if(m_metricHist == null)
			return null;
		
		int metricHistSize = m_metricHist.size();
		long beginSnapId = -1;
		long endSnapId = -1;
		long beginSampleId = -1;
		long endSampleId = -1;
		
		long detailStartTime = getDetailInterval().getStartTime().getTime();
		long detailEndTime = getDetailInterval().getEndTime().getTime();
 
		// A result of -1 means no history entry fits that end of the detail interval, which yields
		// null and a reset table.
		int beginIndex = getMetricDetailElemIndex(detailStartTime, true);
		int endIndex = getMetricDetailElemIndex(detailEndTime, false);
		
		if(beginIndex == -1 || endIndex == -1)
			return null;
		
		MetricResult metricResBegin = (MetricResult)m_metricHist.elementAt(beginIndex);
		if(metricResBegin != null)
		{
			Vector rows = metricResBegin.getValueRows();
			
			if(rows != null && rows.size() > 0)
			{
				ValueRow row = (ValueRow)rows.elementAt(0);
				if(row != null)
				{
					// Ids come only from the first value row; if the entry or its rows are
					// missing, the id stays -1 and still goes into the cache key and the rollup
					// context.
					beginSnapId = (long)row.getNumValue("snap_id");
					beginSampleId = (long)row.getNumValue("sample_id");
				}
			}
		}
		
		MetricResult metricResEnd = (MetricResult)m_metricHist.elementAt(endIndex);
		if(metricResEnd != null)
		{
			Vector rows = metricResEnd.getValueRows();
			
			if(rows != null && rows.size() > 0)
			{
				ValueRow row = (ValueRow)rows.elementAt(0);
				if(row != null)
				{
					endSnapId = (long)row.getNumValue("snap_id");
					endSampleId = (long)row.getNumValue("sample_id");
				}
			}
		}
		
		// Now get the rollup for this range
		if(m_lastAshDetailsData != null && 
				beginSnapId == m_lastBeginSnapId &&
				beginSampleId == m_lastBeginSampleId &&
				endSnapId == m_lastEndSnapId &&
				endSampleId == m_lastEndSampleId)
		{
		    // For example, a detail interval that moves but still maps to the same begin and end
		    // entries gives the same four ids and reuses the rollup without a query.
		    return m_lastAshDetailsData;
		}
		else
		{
			// On a miss the new ids are stored and the old rollup is dropped, so a failed fetch
			// cannot leave stale data matched to the new range.
			m_lastBeginSnapId = beginSnapId;
			m_lastBeginSampleId = beginSampleId;
			m_lastEndSnapId = endSnapId;
			m_lastEndSampleId = endSampleId;
			m_lastAshDetailsData = null;
		}
		
		try {
			EMConnection conn = getConnection();
			long dbId = conn.getDBID();
			int instanceNumber = m_oraInstance.getInstanceNumber();
			
			AshHistSessRollupCtx ctx = new AshHistSessRollupCtx(
						dbId,
						instanceNumber,
						Long.parseLong(m_SID),
						Integer.parseInt(m_serialNum),
						beginSnapId,
						endSnapId,
						beginSampleId,
						endSampleId);
			
			HistoricalDataService ds = getInstance().getHistoricalDataService();
			// The time range travels in the rollup context, so no interval is passed here.
			MetricResult metricResult = (MetricResult)ds.getData("ASH_HIST_ACTIVITY_ROLLUP", ctx, dbId, instanceNumber, null);
			
			AshData[] dd = null;
			// A null result leaves the rollup cache empty.
			if(metricResult != null)
			{	
				dd = (AshData[])metricResult.getDataObject();
				m_lastAshDetailsData = dd;
			}
			
			return dd;
			
		}
		catch (Exception ex)
		{
			// The stack trace goes to standard output and the method returns null; the ids stay
			// stored but the cache is empty, so the next call queries again.
			StringWriter stack = new StringWriter(1000);
			ex.printStackTrace(new PrintWriter(stack));
			System.out.println(stack.toString());
		}
		
		return null;
	}
	
	protected String m_serialNum = null;
	protected AshHistSessCtx m_sessHistCtx;
	private AggregatedActivityDetailsTable m_aggregateDetailsTable;
	private boolean m_bAggregateDetailsInit = false;
	protected TimeInterval m_lastTimeInterval;
	private AshData[] m_lastAshDetailsData;
	/**
	 * These four ids key m_lastAshDetailsData, and a hit needs all four to match and the cached
	 * rollup to be non-null.
	 */
	private long m_lastBeginSnapId;
	private long m_lastBeginSampleId;
	private long m_lastEndSnapId;
	private long m_lastEndSampleId;
}
