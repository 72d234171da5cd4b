package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTargetFactory;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/** 
* class to collect the raw data from agent for RAC Home Tab.
*/
public class RacHomeTab extends MetricCached
{
   /**
	* Ctor.
	*/
	public RacHomeTab()
	{
		super();
	}
     
   /**
	* Get the Data for this Combined Metric; queries the Agent for the
	* wait_bottlenecks, incident_meter and qos_status metrics and
	* combines them into a single row.
	*/
    protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
    {   
		// used by emdClient.getMetrics(...)
		MetricResultSet mrSet   = null;
		MetricResult combinedResult = null;
		MetricResult tmpResult 	=  null;
		// The collector target is always a RAC target for this metric; the cast fails otherwise.
		RacMetricCollectorTarget  collectorTarget = (RacMetricCollectorTarget) getCollectorThread().getTarget();		
		String dbVersion = getDBVersion(collectorTarget);
		ValueRow vrow = null;
		// Holds the messages of exceptions met while reading sub metrics; only the first is shown.
		ArrayList errorVector = new ArrayList(5);
		
               // Create Combined Result Set object
                //
                combinedResult = new MetricResult();
				combinedResult.setTypeHdr(s_header);
				
				// Addes a Value Row to Combined Result Set
				//
				vrow = addValueRow(combinedResult);
				combinedResult.setComputeTime(collectDate.getTime());
		
				try
				{
					// Make Agent call for all sub metrics
					mrSet = _getAllData(collectDate, clientContext, dbVersion);
				}
				catch (Exception e)
				{
					// A failure of the agent call is recorded with no metric name, and each sub
					// metric below is still tried.
					handleException(e, errorVector, null);
				}
				
		// -1 marks a value that could not be read, the same marker getNumValue returns, so a
		// missing column and a failed parse look alike in the combined row.
		float cpu_session_count		= -1f;
		float wait_session_count	= -1f;
		float io_session_count		= -1f;
		float instance_cpu_usage	= -1f;
		float host_cpu_usage			= -1f;
		float logical_cpu_load		= -1f;
		float max_cpu_cnt				= -1f;
		
		// get wait bottleneck metric
		try
		{
			// The result index is the position of the query in the vector built by _getAllData,
			// and queries are added in wait bottleneck, incident meter, qos order, so that order
			// must stay in step with the INDEX_ constants.
			tmpResult = mrSet.getResult(INDEX_WAIT_BOTTLENECKS);
			//set values
			if ((null != tmpResult) && (null != tmpResult.getValueRows()))
			{
				// The last row is taken as the newest sample for this collection.
				ValueRow row = (ValueRow) tmpResult.getValueRows().lastElement();

				if (row != null)
				{    
					// set result values
					//
					if(tmpResult.findColPos(CPU_SESSION_COUNT_COL) > -1)
					{
						cpu_session_count = getNumValue(row, CPU_SESSION_COUNT_COL);
					}
					
					if(tmpResult.findColPos(WAIT_SESSION_COUNT_COL) > -1)
					{
						wait_session_count = getNumValue(row, WAIT_SESSION_COUNT_COL);
					}
					if(tmpResult.findColPos(IO_SESSION_COUNT_COL) > -1)
					{
						io_session_count = getNumValue(row, IO_SESSION_COUNT_COL);
					}
					if(tmpResult.findColPos(AVG_INST_CPU_COL) > -1)
					{
						instance_cpu_usage = getNumValue(row, AVG_INST_CPU_COL);
					}
					if(tmpResult.findColPos(HOST_CPU_USAGE_PCT_COL) > -1)
					{
						host_cpu_usage = getNumValue(row, HOST_CPU_USAGE_PCT_COL);
					}
					if(tmpResult.findColPos(CPU_LOAD_COL) > -1)
					{
						logical_cpu_load = getNumValue(row, CPU_LOAD_COL);
					}
					if(tmpResult.findColPos(MAX_CPU_COL) > -1)
					{
						max_cpu_cnt = getNumValue(row, MAX_CPU_COL);
					}
				}
			}

		} catch (Exception e) {
			handleException(e, errorVector, METRIC_WAIT_BOTTLENECKS);
		}

		// set values on vrow
		//	
		vrow.setValue(CPU_SESSION_COUNT_COL, cpu_session_count);
		vrow.setValue(WAIT_SESSION_COUNT_COL, wait_session_count);
		vrow.setValue(IO_SESSION_COUNT_COL, io_session_count);
		vrow.setValue(AVG_INST_CPU_COL, instance_cpu_usage);
		vrow.setValue(HOST_CPU_USAGE_PCT_COL, host_cpu_usage);
		vrow.setValue(CPU_LOAD_COL, logical_cpu_load);
		vrow.setValue(MAX_CPU_COL, max_cpu_cnt);
		
		String severity_index = "NORMAL";
		// Incident counts default to 0, not -1, so a database without the incident meter shows no
		// incidents.
		float incidents_critical = 0;
		float incidents_warning = 0;

		// get incident meter metric
		String agentVersion = null;
		try
		{
			// compareVersion returning -1 means the database is older than 11.1, so the incident
			// meter result is read only for 11.1 and later, served by an agent newer than 10.2.0.4,
			// matching the condition used when the query was added.
			if (-1 != VersionUtil.compareVersion(dbVersion, "11.1"))
			{
				agentVersion = collectorTarget.getMasterEMDClient().getAgentVersion();
			}
			if (-1 != VersionUtil.compareVersion(dbVersion, "11.1")
				&& (agentVersion == null
					|| VersionUtil.compareVersion(agentVersion, "10.2.0.4.0") > 0))
			{
				tmpResult = mrSet.getResult(INDEX_INCIDENT_METER);
				if ((null != tmpResult) && (null != tmpResult.getValueRows()))
				{
					ValueRow row = (ValueRow) tmpResult.getValueRows().firstElement();

					if (row != null) {
						// set result values
						//
						if(tmpResult.findColPos(INCIDENT_METER_SEVERITY_COL) > -1)
						{
							severity_index = row.getValue(INCIDENT_METER_SEVERITY_COL);
						}
						if(tmpResult.findColPos(INCIDENT_METER_CRITICAL_COL) > -1)
						{
							incidents_critical = getNumValue(row, INCIDENT_METER_CRITICAL_COL);
						}
						if(tmpResult.findColPos(INCIDENT_METER_WARNING_COL) > -1)
						{
							incidents_warning = getNumValue(row, INCIDENT_METER_WARNING_COL);
						}
					}
				}
			}

		} catch (Exception e) {
			handleException(e, errorVector, METRIC_INCIDENT_METER);
		}
		// set metric values
		vrow.setValue(INCIDENT_METER_SEVERITY_COL,(severity_index == null)?"NORMAL":severity_index);
		vrow.setValue(INCIDENT_METER_CRITICAL_COL, incidents_critical);
		vrow.setValue(INCIDENT_METER_WARNING_COL, incidents_warning);
		
		// default value
		String wlmQosStatus = "DISABLED";

		// get wlm qos metric
		try
		{
			// Only databases at 11.2 or later, served by an agent at 11.2 or later, read the qos
			// status, matching the condition that added its query; others keep "DISABLED".
			if (-1 != VersionUtil.compareVersion(dbVersion, "11.2")
				&& (agentVersion == null
					|| VersionUtil.compareVersion(agentVersion, "11.2.0.0.0") >= 0))
			{
				tmpResult = mrSet.getResult(INDEX_WLM_QOS_STATUS);
				if ((null != tmpResult) && (null != tmpResult.getValueRows()))
				{
					ValueRow row = (ValueRow) tmpResult.getValueRows().firstElement();

					if ((row != null)
							&& (tmpResult.findColPos(WLM_QOS_STATUS_COL) > -1))
					{
						wlmQosStatus = row.getValue(WLM_QOS_STATUS_COL);
					}
				}
			}
		} catch (Exception e) {
			handleException(e, errorVector, METRIC_WLM_QOS_STATUS);
		}		
		vrow.setValue(WLM_QOS_STATUS_COL, wlmQosStatus);
		// any exception message to pass?
		if(errorVector.size() == 0)
		{
			// Only the first collected error is reported; later ones stay only in the debug log.
			vrow.setValue(ERROR_MSG_COL, (String) null);
		}
		else
		{
			vrow.setValue(ERROR_MSG_COL, (String) errorVector.get(0));
		}
		// set value/ return value
		setMetricResult(combinedResult);
		return combinedResult;
    }//getData(...)
                
    /**
	 * These metric values are used to build the home tab.
	 * @return -1, no wait period
	 */
	protected long getDataWaitPeriod()
	{
		// -1 is returned so the collector does not wait between data requests for this metric.
		return -1L;
	}
          
	/**
	 * Method to handle any exception happend during reading data, collects the error message
	 * @param e the exception
	 * @param errorVector catching error messages
	 * @param metric metric's name which caused the exception, null for a common exception
	 */
    private void handleException(Exception e,ArrayList  errorVector, String metric)
	{
		if (s_log.isEnabledFor(Priority.DEBUG))
		{
			s_log.debug(e,e);
		}
		
		// An exception without a message is logged but adds nothing to errorVector, so it does not
		// fill the error column.
		String errorMsg = e.getMessage();
		if (errorMsg == null)
			return;		
		
		errorVector.add(errorMsg);
	}
	
	/**
	 * This is used to check if wait_bottleneck metric supports the value
	*
	*/
	public static boolean isWaitBottleneckSupported(String metadataVersion, String dbVersion)
	{
		boolean retVal = false;

		// Both bounds are inclusive: a 10.1 database with metadata version 3.1 is supported.
		if (VersionUtil.compareVersion(dbVersion, "10.1") >= 0
				&& VersionUtil.compareVersion(metadataVersion, "3.1") >= 0)
		{
			retVal = true;
		}
		return retVal;
	}
	
	/**
	 * private routine to execute a number of metric queries, 
     * one for each query object supported by the database and agent versions.
	 * Executes  : Wait_Bottlenecks
	 *           : Incident_Meter
	 *           : WLM_QOS_STATUS
	 */
    private MetricResultSet _getAllData(Date collectDate, Object clientContext, String dbVersion) throws Exception
    {
		EMDClient emdClient        = null;
		RacMetricCollectorTarget  collectorTarget = null;	
		MetricResultSet  result = null;
		try
		{		
			collectorTarget = (RacMetricCollectorTarget) getCollectorThread().getTarget();
			emdClient = collectorTarget.getMasterEMDClient();
			String agentVersion = emdClient.getAgentVersion();
			
			Vector  queries  = new Vector();
			
			// A null agent version is treated as supporting every sub metric, so the query is
			// still sent and only the database version decides.
			if (-1 != VersionUtil.compareVersion(dbVersion, "10.1") 
				&& (agentVersion == null 
					|| VersionUtil.compareVersion(agentVersion, WAIT_BOTTLENECK_AGENT_SUPPORT_VERSION) >= 0))
			{
				queries.add(_getWaitBottlenecksQuery());
			}
			if (-1 != VersionUtil.compareVersion(dbVersion, "11.1") 
				&& (agentVersion == null 
					|| VersionUtil.compareVersion(agentVersion, "10.2.0.4.0") > 0))
			{
				queries.add(_getIncidentMeterQuery());
			}
			if (-1 != VersionUtil.compareVersion(dbVersion, "11.2") 
				&& (agentVersion == null 
					|| VersionUtil.compareVersion(agentVersion, "11.2.0.0.0") >= 0))
			{
				queries.add(_getWlmQosStatus());
			}
			
			// When no query qualifies the agent is not called and null is returned, which getData
			// must be able to take.
			if ((null != emdClient) && (null != queries) && (queries
				.size() > 0))
			{				
				result = emdClient.getMetrics(queries, false);
			}
		}
		catch (Exception e)
		{
			// The error is logged here and rethrown, so getData records its message as a common
			// error with no metric name.
			s_log.error(e,e);
			throw e;
		}
		return result;
    }

	/**
         * Create the MetricQuery object for Wait Bottlenecks
	 * @return the newly created query
         */
    private MetricQuery _getWaitBottlenecksQuery()
	{
		// The query object is built once and reused on later collections; it is tied to the target
		// read on first use.
		if (m_waitBottlenecksQuery == null)
		{
    		RacMetricCollectorTarget collectorTarget = (RacMetricCollectorTarget) getCollectorThread().getTarget();
                  
					// Create the MetricQuery Object for current Sub Metric
		        m_waitBottlenecksQuery = new MetricQuery(collectorTarget.getTargetType(), 
                                                        collectorTarget.getTargetName(), 
                                                        METRIC_WAIT_BOTTLENECKS);
		}

		return m_waitBottlenecksQuery;
    }

	/**
         * Create the MetricQuery object for Incident Meter.
	 * @return the newly created query
         */
    private MetricQuery _getIncidentMeterQuery()
	{
		if (m_incidentMeterQuery == null)
		{
    		RacMetricCollectorTarget collectorTarget = (RacMetricCollectorTarget) getCollectorThread().getTarget();
                   	        
			// Create the MetricQuery Object for current Sub Metric
		    m_incidentMeterQuery = new MetricQuery(collectorTarget.getTargetType(), 
											  collectorTarget.getTargetName(), 
                                                METRIC_INCIDENT_METER);
		}
		
		return m_incidentMeterQuery;
    }

	/**
         * Create the MetricQuery object for WLM_QOS_STATUS
	 * @return the newly created query
         */
    private MetricQuery _getWlmQosStatus()
	{
		if (m_wlmQosStatus == null)
		{
			RacMetricCollectorTarget collectorTarget = (RacMetricCollectorTarget) getCollectorThread().getTarget();
                   	        
			// Create the MetricQuery Object for current Sub Metric
			m_wlmQosStatus = new MetricQuery(collectorTarget.getTargetType(), 
											collectorTarget.getTargetName(), 
											METRIC_WLM_QOS_STATUS);
		}
		
		return m_wlmQosStatus;
	}

	/* 
	*  used to get the numeric value, for chart logic internal use; -1.0f if no value for this column
	*/
    private static float getNumValue(ValueRow vrow, String columnName)
    {
    	// Any failure to read or convert the column is swallowed and yields -1, so one bad column
    	// does not drop the rest of the row.
    	float returnVal = -1f;
    	try
    	{
    		returnVal = vrow.getNumValue(columnName);
    	}
    	catch(Exception e)
    	{
    		if (s_log.isEnabledFor(Priority.DEBUG))
    		{
    			s_log.debug(e,e);
    		}
    	}
    	
    	return returnVal;
    }
    
    /**
     * Returns the database version stored for the target in the repository, or "8.0" when it
     * cannot be found.
     */
    private String getDBVersion(RacMetricCollectorTarget collectorTarget)
	{
		String targetName = collectorTarget.getTargetName();
		String targetType = collectorTarget.getTargetType();
		if (m_dbVersionMap == null)
		{
			m_dbVersionMap = new HashMap(10);
		}
		else
		{
			// Versions are cached per target under "name::type", so the repository is queried once
			// per target for the life of this collector.
			String cachedVersion = (String) m_dbVersionMap.get(targetName + "::" + targetType);
			if (cachedVersion != null)
				return cachedVersion;
		}
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		MetricResult tmpResult 	=  null;
		Connection con = null;
		try
		{
			MetricCollectorTargetFactory factory = collectorTarget.getTargetFactory();
			ConnectionService connService = factory.getConnectionService();
			con = connService.getPrivateConnection();
			stmt = con.prepareStatement("select a.property_value from mgmt_target_properties a, mgmt_targets b where a.target_guid = b.target_guid and a.property_name = 'Version' and b.target_name = ? and b.target_type = ?");
			int i=1;
			stmt.setString(i++, targetName);
			stmt.setString(i++, targetType);
			
			rs = stmt.executeQuery();
			// When no Version property is found, or the query fails, "8.0" is returned and not
			// cached, so the lookup is retried on the next collection, and every version-gated sub
			// metric is skipped.
			if (!rs.next())
				return "8.0";
			
			String value = rs.getString(1);
			if (value == null )
				return "8.0";
			
			// Only a real value is cached; the "8.0" fallback is never stored.
			m_dbVersionMap.put(targetName + "::" + targetType, value);
			return value;		
		}
		catch (Exception e )
		{
			s_log.error(e,e);
			return "8.0";
		}
		finally
		{
			// Statement and result set are closed before the private connection, on every return
			// path, including the early "8.0" returns.
			JDBCUtil.close(stmt,rs);
			JDBCUtil.close(con);
		}	
	}
    public static final String CPU_SESSION_COUNT_COL = "user_cpu_time_cnt";
    public static final String WAIT_SESSION_COUNT_COL = "other_wait_cnt";
    public static final String IO_SESSION_COUNT_COL = "userio_wait_cnt";
    public static final String AVG_INST_CPU_COL = "avg_user_cpu_time_pct";
    public static final String HOST_CPU_USAGE_PCT_COL = "host_cpu_usage_pct";
    public static final String CPU_LOAD_COL = "load_average";
	public static final String MAX_CPU_COL = "max_cpu_cnt";
	public static final String INCIDENT_METER_SEVERITY_COL = "SEVERITY_INDEX";
	public static final String INCIDENT_METER_CRITICAL_COL = "CRITICAL_INCIDENTS";
	public static final String INCIDENT_METER_WARNING_COL = "WARNING_INCIDENTS";
	public static final String WLM_QOS_STATUS_COL = "STATUS";
    /**
     * The LOGICAL_ names carry the same column names as the columns above them, so either set
     * addresses the same cells.
     */
    public static final String LOGICAL_CPU_SESSION_COUNT_COL = "user_cpu_time_cnt";
    public static final String LOGICAL_WAIT_SESSION_COUNT_COL = "other_wait_cnt";
    public static final String LOGICAL_IO_SESSION_COUNT_COL = "userio_wait_cnt";
    public static final String LOGICAL_AVG_INST_CPU_COL = "avg_user_cpu_time_pct";
    public static final String LOGICAL_HOST_CPU_USAGE_COL = "host_cpu_usage_pct";
    public static final String LOGICAL_CPU_LOAD_COL = "load_average";
	public static final String LOGICAL_INCIDENT_METER_SEVERITY_COL = "SEVERITY_INDEX";
	public static final String LOGICAL_INCIDENT_METER_CRITICAL_COL = "CRITICAL_INCIDENTS";
	public static final String LOGICAL_INCIDENT_METER_WARNING_COL = "WARNING_INCIDENTS";
	public static final String LOGICAL_WLM_QOS_STATUS_COL = "STATUS";
	public static final String ERROR_MSG_COL = "error_msg";
	public static final String METRIC_WAIT_BOTTLENECKS = "wait_bottlenecks";
	public static final String METRIC_INCIDENT_METER = "incident_meter";
	public static final String METRIC_WLM_QOS_STATUS = "qos_status";
	
	private MetricQuery 	m_waitBottlenecksQuery;
	private MetricQuery 	m_incidentMeterQuery;
	private MetricQuery 	m_wlmQosStatus;
	
        /** Metadata for resultant recordset */
    private static TypeHeader s_header = new TypeHeader();
    /**
     * Column order here defines the layout of every combined row; every column that getData sets
     * must be declared here.
     */
    static
    {
		// type index 1 is a string column, type index 0 a numeric column
		s_header.addColType(new MetricColType(ERROR_MSG_COL, Metric.TYPES[1], 0));
		s_header.addColType(new MetricColType(CPU_SESSION_COUNT_COL, Metric.TYPES[0], 0));
		s_header.addColType(new MetricColType(WAIT_SESSION_COUNT_COL, Metric.TYPES[0], 0));
		s_header.addColType(new MetricColType(IO_SESSION_COUNT_COL, Metric.TYPES[0], 0));
		s_header.addColType(new MetricColType(AVG_INST_CPU_COL, Metric.TYPES[0], 0));
		s_header.addColType(new MetricColType(HOST_CPU_USAGE_PCT_COL, Metric.TYPES[0], 0));
		s_header.addColType(new MetricColType(CPU_LOAD_COL, Metric.TYPES[0], 0));
		s_header.addColType(new MetricColType(MAX_CPU_COL, Metric.TYPES[0], 0));
		s_header.addColType(new MetricColType(INCIDENT_METER_SEVERITY_COL, Metric.TYPES[1], 0));
		s_header.addColType(new MetricColType(INCIDENT_METER_CRITICAL_COL, Metric.TYPES[0], 0));
		s_header.addColType(new MetricColType(INCIDENT_METER_WARNING_COL, Metric.TYPES[0], 0));
		s_header.addColType(new MetricColType(WLM_QOS_STATUS_COL, Metric.TYPES[1], 0));
	}
    private HashMap m_dbVersionMap;
	
	/** Logging and tracing definition */
    private static Category s_log =
                            Category.getInstance("oracle.sysman.emo.perf.metric.rt.RacMetricCollectorTarget");
	

	/**
	 * These must match the order in which _getAllData adds queries to the vector.
	 */
	private static final int INDEX_WAIT_BOTTLENECKS = 0;
	private static final int INDEX_INCIDENT_METER = 1;
	private static final int INDEX_WLM_QOS_STATUS = 2;
	/**
	 * Agents from this version on can serve the wait bottleneck metric; the bound is inclusive.
	 */
	private static final String WAIT_BOTTLENECK_AGENT_SUPPORT_VERSION = "10.2.0.0.0";
} // RacHomeTab
