/*
 * Answers a time-range request for per-CPU utilization history across cluster hosts. getData takes
 * the range from the client context, asks computeGroupBySecs for a bucket width, builds the SQL
 * with getGetDataQuery and binds the range as its two parameters. Each row is averaged over one
 * host, CPU and bucket. Rows are gathered into MetricResults from createMetricResult, one per run
 * of rows sharing a group time, and that list comes back inside one wrapper result.
 */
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
 * This class returns the CPU utilization history for all host, cpu pairs in the cluster
 *
 */
public class CHMNodesCPUUtilHistMetrics extends CHMHistMetrics
{
	/**
	 * These are 1-based positions in the select list of getGetDataQuery: hostname,
	 * max(sampletime), cpuid, then the averages of cpuusage, cpusys and cpuuser.
	 */
	public static final int CPU_UTIL_HOSTNAME = 1;
	public static final int CPU_UTIL_SAMPLE_TIME = 2;
	public static final int CPU_UTIL_CPU_ID = 3;
	public static final int CPU_UTIL_CPU_USAGE = 4;
	public static final int CPU_UTIL_CPU_SYSTEM = 5;
	public static final int CPU_UTIL_CPU_USER = 6;
	
	//Column names
	public static final String HOST_NAME = "HostName";
	public static final String CPU_ID = "CPUId";
	public static final String CPU_USAGE = "CPUUsage";
	public static final String CPU_SYSTEM_USAGE = "CPUSystemUsage";
	public static final String CPU_USER_USAGE = "CPUUserUsage";
	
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
				// The context is read as a list with the start timestamp at index 0 and the end at
				// index 1; with no context both stay null and are bound as null.
				if (clientContext != null)
				{
					ArrayList timeParams = (ArrayList)clientContext;
					startTime = (java.sql.Timestamp)timeParams.get(0);
					endTime = (Timestamp)timeParams.get(1);
				}
				int groupBySecs = computeGroupBySecs(startTime, endTime);
				
				String sql = getGetDataQuery(groupBySecs);
				stmt = conn.prepareStatement(sql);
				stmt.setFetchSize(100);
				stmt.setTimestamp(1, startTime);
				stmt.setTimestamp(2, endTime);
				
				rs = stmt.executeQuery();
	
				while (rs.next()) 
				{
						String hostName = rs.getString(CPU_UTIL_HOSTNAME);
						Timestamp sampleTime = rs.getTimestamp(CPU_UTIL_SAMPLE_TIME);
						String cpuId = rs.getString(CPU_UTIL_CPU_ID);
						float cpuUsage = rs.getFloat(CPU_UTIL_CPU_USAGE);
						float cpuSystemUsage  = rs.getFloat(CPU_UTIL_CPU_SYSTEM);
						float cpuUserUsage  = rs.getFloat(CPU_UTIL_CPU_USER);
						long groupTime = computeGrpTime(sampleTime.getTime(), groupBySecs);
						
						// A new result starts whenever the group time differs from the previous
						// row's, and -1 means no row yet, so rows merge only while consecutive
						// rows share a group time.
						if(prevTime == -1  ||  groupTime != prevTime)
						{
							metResult = createMetricResult(groupTime);
							prevTime = groupTime;
							history.add(metResult);
						}			
								
						ValueRow row = metResult.addValueRow(metResult.getTypeHdr().getColTypes().size());
						row.setValue(HOST_NAME, hostName);
						row.setValue(CPU_ID, cpuId);
						// The averages are divided by 100, so a cpuusage average of 45.0 is stored
						// as 0.45.
						row.setValue(CPU_USAGE, (cpuUsage/100f));
						row.setValue(CPU_SYSTEM_USAGE, (cpuSystemUsage/100f));
						row.setValue(CPU_USER_USAGE, (cpuUserUsage/100f));
				}
				
				// Set and return the complete history
				MetricResult mainResult = new MetricResult();
				// The wrapper gets no type header or compute time here; its data object is the
				// history list, which is empty when no rows fall in the range.
				mainResult.setDataObject(history);
			
				return mainResult;
				
			} 
				
			catch (Exception ex) 
			{
				// Any failure, including a bad context cast, is logged and yields null instead of
				// an exception; finally still closes the statement and result set.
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
		 // Both bounds are exclusive. 'SSSSS' is seconds past midnight, so with groupBySecs 30,
		 // 10:00:29 (36029 s) falls in bucket 1200 and 10:00:30 (36030 s) in bucket 1201.
		 return "select hostname,max(sampletime) sample, cpuid, " +
				 "avg(cpuusage), avg(cpusys), avg(cpuuser) " +
				 "from chm.CHMOS_CPU_DATA WHERE sampletime > ? and sampletime < ? " +
				 " group by trunc(sampletime),trunc((to_number(to_char(sampletime,'SSSSS'))/ "+ groupBySecs + " )),hostname, cpuid " +
				 " order by sample ";
	 }
	 
	// Logger object to log service messages
	 private static final Logger m_logger = Logger.getLogger(CHMNodesCPUUtilHistMetrics.class);

	 // Type header for all sorts of metrics
	protected static TypeHeader s_header = new TypeHeader();
	
	public CHMNodesCPUUtilHistMetrics(){}

	@Override
	protected TypeHeader getHeader()
	{
		return s_header;
	}
	
	/*
	 * The column list for this topic included HostName, CPUId, CPUUsage,
	 * CPUSystemUsage and CPUUserUsage
	 */
	 static
	 {
		 s_header.addColType(new MetricColType(HOST_NAME, Metric.TYPES[1]));
		 s_header.addColType(new MetricColType(CPU_ID, Metric.TYPES[0], 0));
		 s_header.addColType(new MetricColType(CPU_SYSTEM_USAGE, Metric.TYPES[0], 0));
		 s_header.addColType(new MetricColType(CPU_USER_USAGE, Metric.TYPES[0], 0));
		 s_header.addColType(new MetricColType(CPU_USAGE, Metric.TYPES[0], 0));
	 }


}
