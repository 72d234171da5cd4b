package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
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

/**
 * This class returns the network utilization history for each host in the cluster
 */
public class CHMNetworkUtilHistMetrics extends CHMHistMetrics
{

	/**
	 * One-based column positions in the history query's select list: hostname, max(sampletime),
	 * then the averaged byte rate.
	 */
	public static final int NET_UTIL_HOSTNAME = 1;
	public static final int NET_UTIL_SAMPLETIME = 2;
	public static final int NETWORK_USAGE = 3;
	
	//Column names
	public static final String HOST_NAME = "HostName";
	public static final String NET_UTIL = "NetworkUtilization";
	
	@Override
	protected MetricResult getData(Date collectDate, Object clientContext) throws Exception 
	{
		
			EMConnection conn   = null;
			PreparedStatement stmt = null;
			ResultSet rs 	 = null;
			long prevTime = -1;
			MetricResult metResult = null;
			
			Vector history = new Vector();

			try 
			{
				conn = (EMConnection) getCollectorThread().getConnection();
				
				Timestamp startTime = null;
				Timestamp endTime = null;
				if (clientContext != null)
				{
					ArrayList timeParams = (ArrayList)clientContext;
					startTime = (java.sql.Timestamp)timeParams.get(0);
					endTime = (Timestamp)timeParams.get(1);
				}
				
				// The bucket width is derived from the requested range and is then used both in
				// the SQL grouping and in computeGrpTime, so the rows and the result buckets line
				// up.
				int groupBySecs = computeGroupBySecs(startTime, endTime);
				
				// groupBySecs is concatenated into the SQL text, not bound, so it must be a plain
				// nonzero integer or the division in the query fails.
				String sql = getGetDataQuery(groupBySecs);
				stmt = conn.prepareStatement(sql);
				stmt.setFetchSize(100);
				// With a null clientContext both bounds are bound as SQL NULL, so neither
				// comparison is true and the loop sees no rows.
				stmt.setTimestamp(1, startTime);
				stmt.setTimestamp(2, endTime);
				
				rs = stmt.executeQuery();
	
				while (rs.next()) 
				{
						String hostName = rs.getString(NET_UTIL_HOSTNAME);
						Timestamp sampleTime = rs.getTimestamp(NET_UTIL_SAMPLETIME);
						float networkUsage  = rs.getFloat(NETWORK_USAGE);
						
						long groupTime = computeGrpTime(sampleTime.getTime(), groupBySecs);
						
						// Rows arrive ordered by sample time, so a new MetricResult starts only
						// when the bucket changes; unordered rows would split one bucket into
						// several results.
						if(prevTime == -1  ||  groupTime != prevTime)
						{
							metResult = createMetricResult(groupTime);
							prevTime = groupTime;
							history.add(metResult);
						}			
								
						ValueRow row = metResult.addValueRow(metResult.getTypeHdr().getColTypes().size());
						row.setValue(HOST_NAME, hostName);
						// The stored value is the average of received plus sent bytes per second
						// over the bucket, not a percentage.
						row.setValue(NET_UTIL, networkUsage);
				}
				
				// Set and return the complete history
				MetricResult mainResult = new MetricResult();
				mainResult.setDataObject(history);
			
				return mainResult;
				
			} 
				
			catch (Exception ex) 
			{
				// Any failure, including a bad clientContext cast, is logged and yields null
				// rather than an empty history.
				m_logger.severe(ex.toString(), ex);
				return null;
			} 
			
			finally 
			{
				JDBCUtil.close(stmt, rs);
			}
	}
	 
	 public String getGetDataQuery(int groupBySecs)
	 {		 
		 // 'SSSSS' is seconds past midnight, so buckets restart each day; the day is also grouped
		 // on, so samples on different days stay apart. For example, with groupBySecs 60, 00:00:59 and
		 // 00:01:00 fall into groups 0 and 1.
		 return "select hostname,max(sampletime) sample, avg( net_bytesrecv_persec " +
			 "+ net_bytessent_persec) as total_bytes_persec " +
			 "from chm.CHMOS_SYSTEM_DATA WHERE sampletime > ? and sampletime < ?  " +
			 "group by trunc(sampletime),trunc((to_number(to_char(sampletime,'SSSSS'))/ "+ groupBySecs + " )),hostname " +
			 "order by sample ";
	 }
	 
	 // Logger object to log service messages
	 private static final Logger m_logger = Logger.getLogger(CHMNetworkUtilHistMetrics.class);

	 // Type header for all sorts of metrics
		protected static TypeHeader s_header = new TypeHeader();

		@Override
		protected TypeHeader getHeader()
		{
			return s_header;
		}
		
		/*
		 * Here we initialize the type header with the HostName and NetworkUtilization fields
		 */
		 static
		 {
			 // Column order here fixes the layout of every ValueRow built from this header.
			 s_header.addColType(new MetricColType(HOST_NAME, Metric.TYPES[1]));
			 s_header.addColType(new MetricColType(NET_UTIL, Metric.TYPES[0], 0));
			 
		 }
		 
}
