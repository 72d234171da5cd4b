package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

public class CHMNetworkUtilMetrics extends CHMMetrics
{

	private static final Logger m_logger = Logger
			.getLogger(oracle.sysman.emo.rac.perform.metric.rt.CHMNetworkUtilMetrics.class);

	public static final String HOST_NAME = "HostName";
	public static final String NET_UTIL = "NetUtil";
	public static final int HOSTNAME = 1;
	/**
	 * HOSTNAME, SAMPLE_TIME and NETWORK_USAGE are one-based positions in the select lists of both
	 * queries.
	 */
	public static final int SAMPLE_TIME = 2;
	public static final int NETWORK_USAGE = 3;
	
	private static TypeHeader s_header = new TypeHeader();
	  
/*
* Here we initialize the type header with the HOST_NAME and NET_UTIL fields
*/
	 static
	  {
		s_header.addColType(new MetricColType(HOST_NAME, Metric.TYPES[1]));
		s_header.addColType(new MetricColType(NET_UTIL, Metric.TYPES[0], 0));
	  }

	  @Override
	  protected boolean prePopulate()
	  {
	    EMConnection conn = null;
	    try
	    {
	      conn = (EMConnection)getCollectorThread().getConnection();
	      Vector<MetricResult> metricHistory = getPrePoulatedMetrics(conn);
	      setMetricHistory(metricHistory);
	      return true;
	    }
	    catch (Exception ex)
	    {
	      m_logger.severe(ex.toString(), ex);
	      return false;
	    }
	  }

	
/**
* This method returns the complete set of data that is used for
* pre-populating the METRIC_HITORY member of the parent class.
* The METRIC_HISTORY member is used to satisfy the time series request
* graphs
* 
* @param conn the connection used to run the query
* @return the history of metric results, grouped by sample time
*/

	protected Vector<MetricResult> getPrePoulatedMetrics(EMConnection conn) 
	{

		PreparedStatement stmt = null;
		ResultSet rs = null;	
		Vector history = new Vector();
	    try 
	    {
	    	// The result is discarded; the window start is fixed in the query text instead.
	    	getMinTime(conn);
	    	
	    	String sql = getProPopulateQuery();
	    	
	        stmt = conn.prepareStatement(sql);
	        
	        stmt.setFetchSize(100);
	        rs = stmt.executeQuery();
	        long prevTime = -1;
	        MetricResult metResult = null;
	        int i =0;
	        while (rs.next()) 
	        {
	          String hostName = rs.getString(HOSTNAME);
	          Timestamp sampleTime = rs.getTimestamp(SAMPLE_TIME);
	          float networkUsage  = rs.getFloat(NETWORK_USAGE);
	          // Results are keyed by computeGrpTime of each row's latest sample time in its
	          // 15-second group; rows must arrive sorted for the grouping check below to hold.
	          long groupTime = computeGrpTime( sampleTime.getTime());
	          
	          if(prevTime == -1  ||  groupTime != prevTime)
	          {
	        	  
	        	   metResult = createMetricResult(groupTime);
	        	   prevTime = groupTime;
	        	   history.add(metResult);
	        	  
	          }
	          

	          ValueRow row = metResult.addValueRow(metResult.getTypeHdr().getColTypes().size());
	          row.setValue(HOST_NAME, hostName);
	          row.setValue(NET_UTIL, networkUsage);
	        }
	       
	    }
	    catch (Exception ex)
	    {
	      m_logger.severe(ex.toString(), ex);
	      throw new RuntimeException(ex);
	    }
	    finally
	    {
	      JDBCUtil.close(stmt, rs);
	    }
	    return history;
	  }

	@Override
	protected String getMinTimeSQL() 
	{
		return "select (sysdate - 1/24 ) from dual ";
	}

/*
* The query to pre-populate the METRIC_HISTORY
* Query returns the network data for one hour in 15 secs samples.
*/
	protected String getProPopulateQuery() 
	{
					
		 return "SELECT hostname, max(sampletime) sample, " +
				 "avg( net_bytesrecv_persec + net_bytessent_persec) as total_bytes_persec " +
				 "FROM chm.CHMOS_SYSTEM_DATA WHERE sampletime >  " +
				 "( select (sysdate - 1/24 ) from dual ) " +
				 "GROUP BY trunc((to_number(to_char(sampletime,'SSSSS'))/15)), " +
				 "hostname ORDER BY sample";
	}
	
	protected String getDataQuery()
   {

		return "SELECT hostname, max(sampletime) sample, " +
		"avg( net_bytesrecv_persec + net_bytessent_persec) as total_bytes_persec " +
		"FROM chm.CHMOS_SYSTEM_DATA WHERE sampletime >  " + 
		"( select (sysdate - 1/(24*60*4)) from dual ) " +
		"GROUP BY hostname ORDER BY sample"; 		
	}

	  @Override
	  protected TypeHeader getHeader()
	  {
	    return s_header;
	  }


/**
*This method executes the query to get the latest network information for all 
*hosts in-cluster, and builds the Metric result to be returned to the client
*
* @param collectDate the collection time
* @param clientContext unused
* @return the latest metric result
* @throws Exception
*/
@Override
protected MetricResult getData(Date collectDate, Object clientContext) throws Exception 
{
	  
	    Timestamp sampleTime = null;
	 
	    MetricResult  metResult = createMetricResult(collectDate.getTime());
	    EMConnection conn   = null;
		PreparedStatement stmt = null;
		ResultSet rs 	 = null;

		try {

			conn = (EMConnection) getCollectorThread().getConnection();

			String sql = getDataQuery();

			stmt = conn.prepareStatement(sql);

			stmt.setFetchSize(100);

			rs = stmt.executeQuery();
			// Default compute time if no rows come back; it is otherwise overwritten by each row,
			// ending with the latest sample.
			sampleTime = new Timestamp(collectDate.getTime());
			while (rs.next()) 
			{

					String hostName = rs.getString(HOSTNAME);
					sampleTime = rs.getTimestamp(SAMPLE_TIME);
					float networkUsage  = rs.getFloat(NETWORK_USAGE);

					ValueRow row = metResult.addValueRow(metResult .getTypeHdr().getColTypes().size());
				
					row.setValue(HOST_NAME, hostName);
					row.setValue(NET_UTIL, networkUsage);

			}

			// The result carries the last row's sample time, the newest one given ORDER BY sample.
			metResult.setComputeTime(sampleTime.getTime());

		} 
		catch (Exception ex) 
		{
			m_logger.severe(ex.toString(), ex);
			throw ex;
		} 
		
		finally 
		{
			JDBCUtil.close(stmt, rs);
		}

		// A successful query publishes the result, possibly with no rows, as the current metric.
		setMetricResult(metResult);
 		return metResult;

 }
 

}
