/*
 * Backs the cluster-wait activity page for a chosen service, module, action or client. Page code
 * stores filters through the setters, then the _set*Dimension overrides keep only ASH samples from
 * instances in the instance list and hand flattened rows to the session, SQL and instance tables;
 * module and action tables hide the service column once a service name is set. The collect methods
 * fetch RAC_TOP_ACTIVITY keyed by a service hash, and outputXML serializes chart, slider,
 * timezone, a one-shot update URL and, under aggregation by instances, a legend map rebuilt from
 * the chart curves.
 */
package oracle.sysman.emo.rac.perform.cnsmr;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.RacConstants;
import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshProcessedData;
import oracle.sysman.emo.perf.metric.ash.AshSessionClassData;
import oracle.sysman.emo.perf.metric.ash.AshSqlClassData;
import oracle.sysman.emo.perf.metric.ash.DimensionData;
import oracle.sysman.emo.rac.perform.ClusterWaitDetails;
import oracle.sysman.emo.rac.perform.bean.wait.ClusterWaitDetailsActionTable;
import oracle.sysman.emo.rac.perform.bean.wait.ClusterWaitDetailsModuleTable;
import oracle.sysman.emo.rac.perform.bean.wait.ClusterWaitDetailsSessionTable;
import oracle.sysman.emo.rac.perform.bean.wait.ClusterWaitDetailsSqlTable;
import oracle.sysman.emo.rac.perform.metric.ash.AshInstanceClassData;
import oracle.sysman.emo.util.ValueResolver;

/**
 * Common class for Service, Module and Action Activity Details Cluster Wait
 * Event page.
 */

public class RacConsumerActivity extends ClusterWaitDetails
{
	/**
		* Construct an RacConsumerActivity instance
		*/

	// constructor
	public RacConsumerActivity()
	{
		// The chart keeps a reference to this object, and getConsumerActivityChartDS casts
		// m_waitAreaChart back to RacConsumerActivityChart, so the field must keep holding that
		// type.
		m_waitAreaChart = new RacConsumerActivityChart(this);

	   // Enable Overview display only
	   m_waitClass = "Overview";

	   // Set Metric constant name
	   m_metricConstant = "RAC_TOP_ACTIVITY";
	}

	/**
	 * Returns the ConsumerActivityChartDS instance.
	 *
	 * @return     reference to ConsumerActivityChartDS instance
	 **/
	public RacConsumerActivityChart getConsumerActivityChartDS()
	{
		return (RacConsumerActivityChart)m_waitAreaChart;
	}

	public void setInstList(Vector instList)
	{
		m_instList = instList;
	}
	
	public Vector getInstList()
	{
		return m_instList;
	}

	public void setAggregationChoice(String choice)
	{
		m_aggregationChoice = choice;
	}

	public String getAggregationChoice()
	{
		return m_aggregationChoice;
	}


	public void setPageInfo(PageInfo pageInfo)
	{
		m_pageInfo = pageInfo;
	}

	public PageInfo getPageInfo()
	{
		return m_pageInfo;
	}

	public void setInstNum(int instNum)
	{
		m_instNum = instNum;
	}

	public int getInstNum()
	{
		return m_instNum;
	}

	public void setServiceName(String serviceName)
	{
		m_serviceName = serviceName;
	}

	public String getServiceName()
	{
		return m_serviceName;
	}


	public void setDatabaseId(long dbid)
	{
		m_dbId = dbid;
	}

	public long getDatabaseId()
	{
		return m_dbId;
	}


	public void setRacChartDS(RacChartDataSource racChartDS)
	{
		m_racChartDS = racChartDS;
	}
	
	public RacChartDataSource getRacChartDS()
	{
		return m_racChartDS;
	}

	/**
	 * Session data is dimension 1 of the processed data; its level data is a list of groups that
	 * is flattened into one filtered array. sampleSize is read from the whole dimension before
	 * filtering, so with 100 samples and 40 kept rows the table still receives 100.
	 */
	protected void _setSessionDimension(AshProcessedData procData, int waitIdx)
	{
	    _initSessionDimension();

	    DimensionData sessData = procData.getDimensionData(1);
	    int sampleSize = sessData.getCount(0);
	    AshData[][] ashDataListOrig = sessData.getLevelData(0, 1);
		Vector ashDataVector = new Vector();

		for (int i=0; i<ashDataListOrig.length; i++)
		{
			AshData[] ashDataListItem = ashDataListOrig[i];
			for(int j=0; j<ashDataListItem.length; j++)
			{
				// A null or empty instance list means no filter: every row is kept and the
				// instance lookup is skipped.
				if(m_instList == null || m_instList.size() == 0)	
				{
					ashDataVector.add(ashDataListItem[j]);
					continue;
				}
				
				String instId = ((AshSessionClassData)ashDataListItem[j]).getInstId();
				// The instance id must be a decimal string, otherwise parseInt throws
				// NumberFormatException; the name table is keyed by Integer, so the id is boxed
				// before the lookup.
				Integer instID = new Integer(Integer.parseInt(instId));
				Hashtable instsNameTable = ((ClusterWaitDetailsSessionTable)m_sessionTable).getInstsNameTable();
				String instName = (String) instsNameTable.get(instID);
			
				// Rows whose id has no name in the table are dropped, as are those whose name is
				// not in the list; with list [orcl1] and ids 1 to orcl1 and 2 to orcl2, only rows
				// with id 1 survive.
				if((instName != null)	&& (m_instList.contains(instName)))
				{
					ashDataVector.add(ashDataListItem[j]);
				}
			}
		}

		AshData[] ashDataListNew = new AshData[ashDataVector.size()];

		for (int i=0; i<ashDataVector.size(); i++)
		{
			ashDataListNew[i] = (AshData)ashDataVector.get(i);
		}
	    // Set Data
		((ClusterWaitDetailsSessionTable)m_sessionTable).setData(ashDataListNew,sampleSize);
	}


	protected void _setModuleDimension(AshProcessedData procData, int waitIdx)
	{
	    // The parent fills the table first; the column is then hidden for any non-null service
	    // name, including an empty string.
	    super._setModuleDimension(procData, waitIdx);

		if (m_serviceName != null)
		{
			((ClusterWaitDetailsModuleTable)m_moduleTable).setHideServiceColumn( true );
		}
	}

	protected void _setActionDimension(AshProcessedData procData, int waitIdx)
	{
	    super._setActionDimension(procData, waitIdx);

		if (m_serviceName != null)
		{
			((ClusterWaitDetailsActionTable)m_actionTable).setHideServiceColumn( true );
		}
	}


	/**
	 * Same filtering as the session dimension, applied to dimension 0 and using the SQL table's
	 * instance-name map.
	 */
	protected void _setSqlDimension(AshProcessedData procData, int waitIdx)
	{

	    _initSqlDimension();

	    DimensionData sqlData = procData.getDimensionData(0);
	    int sampleSize = sqlData.getCount(0);
	    AshData[][] ashDataListOrig = sqlData.getLevelData(0, 1);
		Vector ashDataVector = new Vector();

		for (int i=0; i<ashDataListOrig.length; i++)
		{
			AshData[] ashDataListItem = ashDataListOrig[i];
			for(int j=0; j<ashDataListItem.length; j++)
			{
				if(m_instList == null || m_instList.size() == 0)	
				{
					ashDataVector.add(ashDataListItem[j]);
					continue;
				}
	
				String instId = ((AshSqlClassData)ashDataListItem[j]).getInstId();
				Integer instID = new Integer(Integer.parseInt(instId));
				Hashtable instsNameTable = ((ClusterWaitDetailsSqlTable)m_sqlTable).getInstsNameTable();
				String instName = (String) instsNameTable.get(instID);

				if((instName != null)	&& (m_instList.contains(instName)))
				{
					ashDataVector.add(ashDataListItem[j]);
				}
				
			}
		}

		AshData[] ashDataListNew = new AshData[ashDataVector.size()];
		for (int i=0; i<ashDataVector.size(); i++)
		{
			ashDataListNew[i] = (AshData)ashDataVector.get(i);
		}
	    // Set Data
		((ClusterWaitDetailsSqlTable)m_sqlTable).setData(ashDataListNew,sampleSize);
	}


	/**
	 * Same filtering again, applied to dimension 7 with names looked up in m_InstanceTable.
	 */
	protected void _setInstanceDimension(AshProcessedData procData, int waitIdx)
	{

	    _initInstanceDimension();
	
	    DimensionData instData = procData.getDimensionData(7);
	    int sampleSize = instData.getCount(0);
	    AshData[][] ashDataListOrig = instData.getLevelData(0, 1);
		Vector ashDataVector = new Vector();

		for (int i=0; i<ashDataListOrig.length; i++)
		{
			AshData[] ashDataListItem = ashDataListOrig[i];
			for(int j=0; j<ashDataListItem.length; j++)
			{
				if((m_instList == null) || (m_instList.size() == 0))	
				{
					ashDataVector.add(ashDataListItem[j]);
					continue;
				}

				String instId = ((AshInstanceClassData)ashDataListItem[j]).getInstId();
				Integer instID = new Integer(Integer.parseInt(instId));
				Hashtable instsNameTable = m_InstanceTable.getInstsNameTable();
				String instName = (String) instsNameTable.get(instID);
			
				if((instName != null)	&& (m_instList.contains(instName)))
				{
					ashDataVector.add(ashDataListItem[j]);
				}
			}
		}

		AshData[] ashDataListNew = new AshData[ashDataVector.size()];
		for (int i=0; i<ashDataVector.size(); i++)
		{
			ashDataListNew[i] = (AshData)ashDataVector.get(i);
		}
	    // Set Data
		m_InstanceTable.setData(ashDataListNew,sampleSize);
	}

    /**
     * Returns the hash for the service, or null without a connection; any exception from the
     * lookup is rethrown unchecked so callers do not query without a service filter.
     */
    private Long getServiceHash(String serviceName)
    {
		Long serviceHash=null;
		try
		{
			ValueResolver valueResolver = ValueResolver.getValueResolver(getConnection());
			if (valueResolver != null)
				serviceHash = valueResolver.getServiceHash(serviceName);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		return serviceHash;
	}

	/**
     * collect result for this metric
     */
    public MetricResult collectMetricResult()
        throws Exception
    {
    	String targetType = getTargetType();
		// A non-empty service request parameter takes precedence over the stored service name;
		// with neither, null is passed as the hash.
		String service = getServletRequest().getParameter("service");
		if (service==null || service.length()==0)
			service = getServiceName();
		Long serviceHash = null;
		if (service!=null && service.length()>0)
			serviceHash = getServiceHash(service);

		// Outside m_isSvrMan mode nothing is fetched and null is returned.
		if (m_isSvrMan)
		{
			MetricResult result = DBUtil.getMetricResult(getServletRequest(),
				   getTargetName(),
				   targetType,
				   m_metricConstant,
				   serviceHash);
			// The same request is made up to three times; the first non-null result is returned,
			// and the third is returned as is, even if null.
			if (result != null)
				return result;

			result = DBUtil.getMetricResult(getServletRequest(),
				   getTargetName(),
				   targetType,
				   m_metricConstant,
				   serviceHash);
			if (result != null)
				return result;

		   result = DBUtil.getMetricResult(getServletRequest(),
				   getTargetName(),
				   targetType,
				   m_metricConstant,
				   serviceHash);
                                          
                	return result;

		}
		return null;
	}

    protected MetricResult _getMetricResult (
            Long rightEdge
        )
        throws Exception
    {
        MetricResult metResult = null;

		String datasource = getDatasource();
		String targetType = getTargetType();
		String service = getServletRequest().getParameter("service");
		if (service==null || service.length()==0)
			service = getServiceName();
		Long serviceHash = null;
		if (service!=null && service.length()>0)
			serviceHash = getServiceHash(service);


		// A result is fetched only in m_isSvrMan mode with no datasource set, passing rightEdge
		// through to getMetricResultAtTime; every other case returns null.
		if (m_isSvrMan)
        {
		    if (datasource == null)
		    {
		    	metResult =DBUtil.getMetricResultAtTime(getServletRequest(),
						                getTargetName(),
	    		                        targetType,
		                                m_metricConstant,
		                                serviceHash,
						                rightEdge);
		    }
	     }

        return metResult;
    }


    /**
    * Outputs XML for dynamic update
    */
    public String outputXML (ServletContext context,
                             HttpServletRequest request )
    {
        StringBuffer buf = new StringBuffer();
        buf.append("<data>\n");
        // Chart data goes out under the tag name sd, followed by the slider edges held by the same
        // chart.
        getWaitAreaChart().outputXML("sd", buf);
        // Slider
        buf.append("<sliderLeft>" + getWaitAreaChart().getSliderLeft() + "</sliderLeft>");
        buf.append("<sliderRight>" + getWaitAreaChart().getSliderRight() + "</sliderRight>");

        // Output timezone offset information
        outputTZOffsetXML(buf, "SGA".equals(getDatasource()));

        // Update URL
        if (m_dynamicUpdateUrl != null)
        {
            // The update URL is emitted once and then cleared, so later calls omit it until it is
            // set again.
            buf.append("<updateUrl>" + m_dynamicUpdateUrl + "</updateUrl>");
            m_dynamicUpdateUrl = null;
        }

		// m_aggregationChoice starts as AGGREGATION_BY_WAITS, so the map appears only after the
		// choice is switched to by-instances; getLegendMapping must run first because the loops
		// read the lists it replaces.
		if(getAggregationChoice().equals(RacCustomization.AGGREGATION_BY_INSTANCES))
		{
		    getLegendMapping(context,request);		
			buf.append("<map>\n");
			// The it and dn lists are parallel: the nth target name belongs to the nth display
			// name.
			for(int i=0;i<m_instTgtNames.size();i++) {
				buf.append("<it>"+m_instTgtNames.get(i)+"</it>\n");
			}
			for(int i=0;i<m_instDispNames.size();i++) {
				buf.append("<dn>"+m_instDispNames.get(i)+"</dn>\n");
			}
			buf.append("</map>\n");
		}
        buf.append("</data>\n");
        return buf.toString();
    }

    public String outputLegendMapXML(ServletContext context, HttpServletRequest request)
    {
		StringBuffer buf = new StringBuffer();
		buf.append("<data>\n");
		// Emits the same legend map that outputXML adds, wrapped in a data element; under any
		// other aggregation the result is an empty data element.
		if(getAggregationChoice().equals(RacCustomization.AGGREGATION_BY_INSTANCES))
		{
		    getLegendMapping(context,request);		
			buf.append("<map>\n");
			for(int i=0;i<m_instTgtNames.size();i++) {
				buf.append("<it>"+m_instTgtNames.get(i)+"</it>\n");
			}
			for(int i=0;i<m_instDispNames.size();i++) {
				buf.append("<dn>"+m_instDispNames.get(i)+"</dn>\n");
			}
			buf.append("</map>\n");
		}
        buf.append("</data>\n");
        return buf.toString();

    }

	protected void getLegendMapping(ServletContext context,HttpServletRequest request)
	{
		// Each chart curve's legend is taken as an instance name and resolved as an
		// oracle_database target from the cluster name joined by _[INST], so cluster rac1 with
		// legend orcl1 gives rac1_[INST]orcl1.
		ArrayList instTgtName = new ArrayList();
		ArrayList instDispName = new ArrayList();

		String rac_target = this.getTargetName();		
		String target;
		String instName;

		  // values from data source
		for (int curveIndex = 0; curveIndex < getWaitAreaChart().getCurveCount(); curveIndex++) {

			instName = getWaitAreaChart().getCurveLegend(curveIndex);
			target = RacTargetUtil.getRacInstTargetName(context, request,
					 rac_target + "_[INST]" + instName,
								   "oracle_database");

			instTgtName.add(target);
			instDispName.add(instName);
		}
		// New lists replace the old ones on every call, so the map always follows the chart's
		// current curves in curve order.
		setInstTgtNames(instTgtName);
		setInstdispNames(instDispName);
	}

	public void setInstTgtNames(ArrayList instArr) {m_instTgtNames = instArr; }
	public void setInstdispNames(ArrayList dispArr) {m_instDispNames = dispArr; }

	public void setService(String service)
	{
		m_service = service;
	}

	public String getService()
	{
		return m_service;
	}

	public void setModule(String module)
	{
		m_module = module;
	}

	public String getModule()
	{
		return m_module;
	}

	public void setAction(String action)
	{
		m_action = action;
	}

	public String getAction()
	{
		return m_action;
	}

	public void setClient(String client)
	{
		m_client = client;
	}

	public String getClient()
	{
		return m_client;
	}

	public boolean getRenderHistoricalOption()
	{
		// Mirrors getIsVersion10gR2orHigher, so the historical option is shown exactly when that
		// check is true.
		return getIsVersion10gR2orHigher();
	}

    public void updateSlider(Long leftEdge, Long rightEdge) throws Exception
    {
        // The parent moves the window first; the chart is then switched on so it renders for the
        // new range.
        super.updateSlider(leftEdge, rightEdge);

        // Enable showing of chart
        getConsumerActivityChartDS().setShowChart(true);
    }


	protected String 	m_service;
	protected String 	m_module;
	protected String 	m_action;
	protected String 	m_client;
	/**
	 * Instance names matched against the names the tables map from instance ids; null or empty
	 * turns filtering off in the _set*Dimension methods.
	 */
	protected Vector 	m_instList = null;
	/**
	 * Compared with AGGREGATION_BY_INSTANCES in outputXML and outputLegendMapXML, where a null
	 * value would throw.
	 */
	protected String 	m_aggregationChoice = RacCustomization.AGGREGATION_BY_WAITS;
	/**
	 * Any non-null value hides the service column in the module and action tables; the collect
	 * methods also fall back to it when the request has no service.
	 */
	protected String 	m_serviceName = null;
	protected PageInfo 	m_pageInfo = null;
	protected RacChartDataSource m_racChartDS = null;
	protected int                m_instNum = RacConstants.DEFAULT_NUM;

    /**
     * Public and replaced by getLegendMapping or the setters; read by index together with
     * m_instDispNames.
     */
    public ArrayList m_instTgtNames = new ArrayList(); 
    public ArrayList m_instDispNames = new ArrayList();

	private long	m_dbId;

}
