/*
 * Details bean for one service and module consumer in a RAC database. Its data source is a
 * RacActions object for that service and module, created and configured from this bean the first
 * time it is needed and then reused. Its top-actions pie takes level 0 of dimension 4, filters the
 * rows down to this service and module, and prunes them to the top count. Initialization calls the
 * superclass first and then refreshes the chart.
 */
package oracle.sysman.emo.rac.perform.cnsmr;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.bean.cnsmr.SQLTraceEnableDataSource;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsPie;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSMAClassData;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshDatabaseLevel;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshProcessedData;
import oracle.sysman.emo.rac.perform.metric.ash.RacDimensionData;
import oracle.sysman.emo.util.ValueResolver;

public class RacSMDetails extends RacConsumerDetails
{

	protected void init(EMConnection conn) throws Exception
	{
		// The superclass sets up the connection and shared state before refreshChart uses them.
		super.init(conn);
		refreshChart();
	}


	protected String getType()
	{
		return "SM";
	}

	protected String getKey()
	{
		// Key is service and module joined by a backspace, e.g. "svc\bmod".
		return m_service+"\b"+m_module;
	}

	public String getHeader()
	{
		String module = m_module;
		if(module.trim().equals(""))
		{
			module = getBundle().getString("UNNAMED");
		}
		String[] args = new String[]{module};
		return MessageFormat.format(getBundle().getString("SM_DETAILS"),args );
	}

	public String getNoStatText()
	{
		return getBundle().getString("STAT_UNAVAILABLE_SM");
	}

	public String getPieHeaderText()
	{
		return getBundle().getString("TOP_ACTIONS");
	}

	public String getGeneralTabHeader(){
		return getBundle().getString("ACTION_BREAKDOWN");
	}

	public boolean getRenderInstList()
	{
		String instList = getInstList();
		// A null result, which getInstList returns on any error, hides the instance list just as
		// an empty one does.
		if( instList == null || instList.length() == 0 )
		{
			return false;
		}
		return true;
	}

	public String getInstList()
	{
		try
		{
			// May trigger creation and initialization of the RacActions data source on its first
			// call.
			return getDataSource().getPrettyInstList();
		}catch( Exception e )
		{
			m_log.error("RacSMDetails.getInstList: error retrieving RacModules data source: "+e);
			return null;
		}
	}

	public String getInstListLabel() {
		ResourceBundle rb = ResourceBundle.getBundle(TopConsumersMsg.class.getName(),getLocale());
		return rb.getString("RAC_RUNNING_INSTANCE_LIST_SERVICE");
	}

	public String getServiceLabel() {
		ResourceBundle rb = ResourceBundle.getBundle(TopConsumersMsg.class.getName(),getLocale());
		return rb.getString("SERVICE");
	}

	public String getPrettyService()
	{
		ResourceBundle rb = ResourceBundle.getBundle(TopConsumersMsg.class.getName(),getLocale());
		// A blank service name is shown as the localized UNNAMED text.
		if(m_service.trim().equals(""))
			return rb.getString("UNNAMED");
		else
			return m_service;
	}

	public RacTopConsumers getDataSource() throws Exception
	{
		if( m_racActionDS == null )
		{
			// All settings are copied before doInitColumnHeaderData and initialize run, since
			// those calls rely on them; the metric result is then copied into this bean.
			m_racActionDS = new RacActions(m_service, m_module);
			m_racActionDS.setCredentials(getCredentials());
			m_racActionDS.setTargetName(getTargetName());
			m_racActionDS.setTargetType(getTargetType());
			m_racActionDS.setLocale(getLocale());
			m_racActionDS.setContextPath(getContextPath());
			m_racActionDS.setTimestamp(getTimestamp());
			m_racActionDS.setPageInfo(getPageInfo());
			m_racActionDS.setEMConnection(getConnection());
		    m_racActionDS.setParent(this);
			m_racActionDS.doInitColumnHeaderData();
			m_racActionDS.initialize(m_conn);
			m_metricResult = m_racActionDS.getMetricResult();

		}
		else
		{
			// Later calls refresh only the credentials; target, locale, timestamp and the other
			// settings stay as they were on the first call.
			m_racActionDS.setCredentials( getCredentials( ) );
		}
		return m_racActionDS;
	}

    protected void initPieChart(){
    	// The pie is created once and reused, so reset and setData act on the same object.
    	if(!m_isPieInit){
			m_topActionsPie = new RacTopActionsPie(this);
			m_isPieInit = true;
    	}
    }

	protected void setPieChart(RacAshProcessedData procData){
		initPieChart();
		RacDimensionData smaData = procData.getDimensionData(4);
		AshData[] allActionsData = smaData.getLevelDataForWaitState(0,3,RacAshDatabaseLevel.ALL_STATE_INDEX);
		// Filtering comes before pruning, so the top count applies only to this service's and
		// module's rows; filter also sets m_count, which setData reads next.
		AshData[] actionsData = filter(allActionsData);
		AshData[] prunedData = prune(actionsData,smaData.getTopCount(0,3));
		m_topActionsPie.setData(prunedData,m_count,smaData.getTopCount(0,3));
	}

	protected void resetPieChart(){
		initPieChart();
		m_topActionsPie.reset();
	}

	public WaitDetailsPie getPieChart()
	{
		return m_topActionsPie;
	}

	/**
	 * Resets m_count, then keeps rows whose resolved service and module equal this bean's trimmed
	 * values, adding up their counts; e.g. matching rows with counts 3 and 5 give m_count 8. Null
	 * input returns null with m_count 0, and rows must be AshSMAClassData.
	 */
	protected AshData[] filter(AshData[] ashData){
		m_count = 0;
		if(ashData == null)
			return null;
		Vector v = new Vector();

		for(int i=0;i<ashData.length;i++ ){
			AshSMAClassData curRow = (AshSMAClassData)ashData[i];
			if(m_service.trim().equals(ValueResolver.getServiceName(curRow.getService(),m_conn).trim()) && m_module.trim().equals(curRow.getModule().trim())){
				v.add(curRow);
				m_count += curRow.getCount();
			}
		}

		AshSMAClassData[] filteredData = new AshSMAClassData[v.size()];
		v.copyInto(filteredData);
		return filteredData;
	}

	public SQLTraceEnableDataSource getSQLTraceEnableDataSource(){
		// m_racActionDS must already exist through getDataSource, or this call throws
		// NullPointerException.
		return m_racActionDS.getSQLTraceEnableDataSource();
	}

	public SQLTraceDisableDataSource getSQLTraceDisableDataSource(){
		return m_racActionDS.getSQLTraceDisableDataSource();
	}

	/**
	 * Lazily created by getDataSource and cached for later calls.
	 */
	protected RacActions m_racActionDS = null;
	/**
	 * Created once by initPieChart and guarded by m_isPieInit.
	 */
	public RacTopActionsPie m_topActionsPie;
}
