/*
 * Top-consumers overview for a RAC database. It fetches the RAC_ASH_ROLLUP metric and fills four
 * pie charts from its processed ASH data: top services, SM, SMA and clients. Each pie is rebuilt
 * the same way: create a fresh pie, take that level's rows across all wait states, prune them to
 * the level's top count, then hand the rows, total count and top count to the pie. Without a
 * metric result every pie is reset instead. Since the fields are initialized when declared and
 * only ever replaced by new pies, the getters never return null.
 */
package oracle.sysman.emo.rac.perform.cnsmr;

import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.bean.cnsmr.Overview;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshDatabaseLevel;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshProcessedData;
import oracle.sysman.emo.rac.perform.metric.ash.RacDimensionData;

public class RacOverview extends Overview
{

	/**
	 * Hierarchy indexes inside dimension 4: the services pie reads level 2, the SM pie level 1 and
	 * the SMA pie level 0; the clients pie reads level 0 of dimension 5.
	 */
	int SERVICE_HIER_INDEX = 2;
	int SM_HIER_INDEX = 1;
	int SMA_HIER_INDEX = 0;
	int CLIENT_HIER_INDEX = 0;

	public RacOverview()
	{
		super();
	}

	public String getHeader()
	{
		return super.getHeader();

	}
	
	public MetricResult collectMetricResult() throws Exception
	{
		// Loads the RAC_ASH_ROLLUP metric for the current request's target; lookup failures
		// propagate as exceptions.
		return DBUtil.getMetricResult(getServletRequest(),getTargetName(),getTargetType(),"RAC_ASH_ROLLUP");
	}
	
	protected void setUpPieCharts(){
		if(m_metricResult != null){
			// The metric result's data object must be a RacAshProcessedData, or the cast throws.
			RacAshProcessedData procData = (RacAshProcessedData)m_metricResult.getDataObject();
			setTopServicesPieChart(procData);
			setTopSMPieChart(procData);
			setTopSMAPieChart(procData);
			setTopClientsPieChart(procData);
		}else
		{
			resetTopServicesPieChart();
			resetTopSMPieChart();
			resetTopSMAPieChart();
			resetTopClientsPieChart();
		}
	}

	protected void setTopServicesPieChart(RacAshProcessedData procData){
		// A new pie object is created on each refresh, so no rows from the previous refresh
		// remain.
		initTopServicesPieChart();
		RacDimensionData smaData = procData.getDimensionData(4);
		AshData[] ashRows = smaData.getLevelDataForWaitState(SERVICE_HIER_INDEX,3,RacAshDatabaseLevel.ALL_STATE_INDEX);
		// Rows are pruned to the level's top count before reaching the pie, which also receives
		// the full level count.
		AshData[] prunedRows = prune(ashRows,smaData.getTopCount(SERVICE_HIER_INDEX,3));
		m_servicePie.setData(prunedRows,smaData.getCount(SERVICE_HIER_INDEX),smaData.getTopCount(SERVICE_HIER_INDEX,3));
	}

	protected void setTopSMPieChart(RacAshProcessedData procData){
		initTopSMPieChart();
		RacDimensionData smaData = procData.getDimensionData(4);
		AshData[] ashRows = smaData.getLevelDataForWaitState(SM_HIER_INDEX,3,RacAshDatabaseLevel.ALL_STATE_INDEX);
		AshData[] prunedRows = prune(ashRows,smaData.getTopCount(SM_HIER_INDEX,3));
		m_SMPie.setData(prunedRows,smaData.getCount(SM_HIER_INDEX),smaData.getTopCount(SM_HIER_INDEX,3));
	}

	protected void setTopSMAPieChart(RacAshProcessedData procData){
		initTopSMAPieChart();
		RacDimensionData smaData = procData.getDimensionData(4);
		AshData[] ashRows = smaData.getLevelDataForWaitState(SMA_HIER_INDEX,3,RacAshDatabaseLevel.ALL_STATE_INDEX);
		AshData[] prunedRows = prune(ashRows,smaData.getTopCount(SMA_HIER_INDEX,3));
		m_SMAPie.setData(prunedRows,smaData.getCount(SMA_HIER_INDEX),smaData.getTopCount(SMA_HIER_INDEX,3));
	}
	
	protected void setTopClientsPieChart(RacAshProcessedData procData){
		initTopClientsPieChart();
		// Clients come from dimension 5, unlike the other three pies, which share dimension 4.
		RacDimensionData clientData = procData.getDimensionData(5);
		AshData[] ashRows = clientData.getLevelDataForWaitState(CLIENT_HIER_INDEX,3,RacAshDatabaseLevel.ALL_STATE_INDEX);
		AshData[] prunedRows = prune(ashRows,clientData.getTopCount(CLIENT_HIER_INDEX,3));
		m_clientPie.setData(prunedRows,clientData.getCount(CLIENT_HIER_INDEX),clientData.getTopCount(CLIENT_HIER_INDEX,3));
	}
	
	protected void initTopServicesPieChart(){
		m_servicePie = new RacTopServicesPie(this);
	}

	protected void initTopSMPieChart(){
		m_SMPie = new RacTopSMPie(this);
	}

	protected void initTopSMAPieChart(){
		m_SMAPie = new RacTopSMAPie(this);
	}
	
	protected void initTopClientsPieChart(){
		m_clientPie = new RacTopClientsPie(this);
	}

	
	public RacTopServicesPie getRacTopServicesPie(){
		return m_servicePie;
	}

	public RacTopSMPie getRacTopSMPie(){
		return m_SMPie;
	}

	public RacTopSMAPie getRacTopSMAPie(){
		return m_SMAPie;
	}

	public RacTopClientsPie getRacTopClientsPie(){
		return m_clientPie;
	}
	
	
	/**
	 * Pre-built pies keep the getters usable before setUpPieCharts has run.
	 */
	private RacTopServicesPie m_servicePie = new RacTopServicesPie(this);
	private RacTopSMPie m_SMPie = new RacTopSMPie(this);
	private RacTopSMAPie m_SMAPie = new RacTopSMAPie(this);
	private RacTopClientsPie m_clientPie = new RacTopClientsPie(this);
	
}
