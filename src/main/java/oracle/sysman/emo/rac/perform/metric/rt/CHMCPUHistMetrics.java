/*
 * Reads per-host OS statistics from chm.CHMOS_SYSTEM_DATA for a time window, averaged per host
 * into buckets groupBySecs seconds wide, and builds one MetricResult per bucket time. getData
 * takes the window from the client context, gets the bucket width from computeGroupBySecs and runs
 * the query built by getGetDataQuery. It starts a new MetricResult whenever computeGrpTime yields
 * a new bucket time. Each row becomes a ValueRow laid out by the static header s_header, and the
 * list of results is wrapped as the data object of one outer MetricResult.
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

public class CHMCPUHistMetrics extends CHMHistMetrics
{

	/**
	 * These positions match the select list of getGetDataQuery, which getData reads by the same
	 * indexes.
	 */
	public static final int CPU_UTIL_HOSTNAME = 1;
	public static final int CPU_UTIL_SAMPLE_TIME = 2;
	public static final int CPU_UTIL_CPU_USAGE = 3;
	public static final int CPU_UTIL_CPU_USER = 4;
	public static final int CPU_UTIL_CPU_SYSTEM = 5;
	public static final int CPU_UTIL_CPU_QUEUE = 6;
	public static final int MEM_UTIL_PHYSICAL_MEM_FREE = 7;
	public static final int MEM_UTIL_TOTAL_MEM = 8;
	public static final int MEM_UTIL_TOTAL_SWAP = 9;
	public static final int MEM_UTIL_SWAP_FREE = 10;
	public static final int NETWORK_USAGE = 11;

	/**
	 * These are the column names of s_header, and the same strings are the keys passed to
	 * ValueRow.setValue.
	 */
	public static final String HOST_NAME = "HostName";
	public static final String CPU_UTIL = "CPUUtil";
	public static final String CPU_SYSTEM_USAGE = "CPUSystem";
	public static final String CPU_USER_USAGE = "CPUUser";
	public static final String CPU_QUEUE_LENGTH = "CPUQueue";
	public static final String TOTAL_MEMORY_UTILIZATION = "MemoryUtilization";
	public static final String PHYSICAL_MEMORY_FREE_PERCENT = "PhysicalMemoryFreePercent";
	public static final String SWAP_MEMORY_FREE_PERCENT = "SwapMemoryFreePercent";
	public static final String NET_UTIL = "NetworkUtilization";

	/**
	 * Any exception is logged, and the method then returns null instead of throwing.
	 */
	@Override
	protected MetricResult getData(Date collectDate, Object clientContext)
		throws Exception
	{
		EMConnection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Vector history = new Vector();
		try
		{
			conn = (EMConnection)getCollectorThread().getConnection();
			Timestamp startTime = null;
			Timestamp endTime   = null;
			// When clientContext is present it is a list whose first two entries are the start and
			// end Timestamps; otherwise both stay null.
			if( clientContext != null)
			{
				ArrayList timeParams = (ArrayList)clientContext;
				startTime = (Timestamp)timeParams.get(0);
				endTime   = (Timestamp)timeParams.get(1);
			}
			int groupBySecs = computeGroupBySecs(startTime, endTime);

			String sql = getGetDataQuery(groupBySecs);
			stmt = conn.prepareStatement(sql);
			stmt.setFetchSize(100);
			// Both bounds are exclusive, because sampletime must lie strictly between start and
			// end.
			stmt.setTimestamp(1, startTime);
			stmt.setTimestamp(2, endTime);

			rs = stmt.executeQuery();
			long prevTime = -1L;
			MetricResult metResult = null;
			while( rs.next())
			{
				String hostName = rs.getString(1);
				Timestamp sampleTime = rs.getTimestamp(2);
				float cpuUsagePercent = rs.getFloat(3);
				float cpuSystemPercent = rs.getFloat(5);
				float cpuUserPercent = rs.getFloat(4);
				float cpuQueueLength = rs.getFloat(6);
				float totalPhysicalMemoryFree = rs.getFloat(7);
				float totalSwapMemoryFree= rs.getFloat(10);
				
				float totalMemory = rs.getFloat(8);
				float totalSWap = rs.getFloat(9);
				float networkUsage = rs.getFloat(11);

				long groupTime = computeGrpTime(sampleTime.getTime(),
							groupBySecs);

				// Rows arrive ordered by bucket sample time, so a change in group time opens a new
				// result; -1 marks that none exists yet.
				if( prevTime == -1L || (groupTime != prevTime) )
				{
					metResult = createMetricResult(groupTime);
					prevTime = groupTime;
					history.add(metResult);
				}
				
				// The row is sized to the header's column count, and each host in the bucket gets
				// its own row.
				ValueRow row = metResult.addValueRow(metResult.getTypeHdr().
					getColTypes().size());
				row.setValue(HOST_NAME, hostName);
				// CPU percentages are stored as fractions, for example 42.0 becomes 0.42; queue
				// length is stored unchanged.
				row.setValue(CPU_UTIL, cpuUsagePercent/100.0f );
				row.setValue(CPU_SYSTEM_USAGE, cpuSystemPercent/100.0f );
				row.setValue(CPU_USER_USAGE, cpuUserPercent/100.0f );
				row.setValue(CPU_QUEUE_LENGTH, cpuQueueLength);
				// Free memory as a percent of total, for example 2 free out of 8 gives 25.
				row.setValue(PHYSICAL_MEMORY_FREE_PERCENT, (totalPhysicalMemoryFree*100.0f)/totalMemory);
				row.setValue(SWAP_MEMORY_FREE_PERCENT, (totalSwapMemoryFree*100.0f)/totalSWap);
				// Used physical plus used swap over total memory plus swap. Example:
				// ((8+4)-(2+1))*100/(8+4) = 75.
				row.setValue(TOTAL_MEMORY_UTILIZATION, ((totalMemory + totalSWap) - (totalPhysicalMemoryFree + totalSwapMemoryFree))*100.0f/(totalMemory +totalSWap));
				row.setValue(NET_UTIL,networkUsage);				
			}

			MetricResult mainResult = new MetricResult();
			mainResult.setDataObject(history);

			return mainResult;
		}
		catch(Exception ex)
		{
			m_logger.severe(ex.toString(), ex);
		}
		finally
		{
			JDBCUtil.close(stmt,rs);
		}
		return null;
	}

	/**
	 * Buckets are groupBySecs wide by seconds since midnight within each day; max(sampletime)
	 * labels each one.
	 */
	public String getGetDataQuery(int groupBySecs)
	{
		// With groupBySecs 300, 10:07:30 is 36450 seconds after midnight, and 36450/300 = 121.5
		// truncates to 121, so it shares a bucket with 10:05:00 through 10:09:59. The width is
		// concatenated into the SQL text, so each width yields a different statement.
		return "select hostname," +
		"max(sampletime) sample, " +
		"avg(cpuusagepercent)," +
		"avg(cpuuserpercent), " +
		"avg( cpusystempercent)," +
		"avg(cpuqueuelen), " +
		" avg( physmemfree)," +
		"avg(totalmem), " +
		"avg(totalswap), " +
		"avg(swapfree), " +
		"avg( net_bytesrecv_persec + net_bytessent_persec) as total_bytes_persec " +
		"from chm.CHMOS_SYSTEM_DATA " +
		"WHERE sampletime > ? and sampletime < ?  " +
		"group by trunc(sampletime),trunc((to_number(to_char(sampletime,'SSSSS'))/ " +
		groupBySecs + " )),hostname  order by sample ";
	}
	
	private static final Logger m_logger = Logger.getLogger(CHMCPUHistMetrics.class);

	@Override
	protected TypeHeader getHeader(){
		return s_header;
	}

	/**
	 * This header is shared by all instances and filled once in the static block, with HostName
	 * first and then the eight numeric columns.
	 */
	protected static TypeHeader s_header = new TypeHeader();
	static{
		s_header.addColType(new MetricColType(HOST_NAME, Metric.TYPES[1]));
		s_header.addColType(new MetricColType(CPU_UTIL, Metric.TYPES[0],0));
		s_header.addColType(new MetricColType(CPU_SYSTEM_USAGE, Metric.TYPES[0],0));
		s_header.addColType(new MetricColType(CPU_USER_USAGE, Metric.TYPES[0],0));
		s_header.addColType(new MetricColType(CPU_QUEUE_LENGTH, Metric.TYPES[0],0));
		s_header.addColType(new MetricColType(TOTAL_MEMORY_UTILIZATION, Metric.TYPES[0],0));
		s_header.addColType(new MetricColType(PHYSICAL_MEMORY_FREE_PERCENT, Metric.TYPES[0],0));
		s_header.addColType(new MetricColType(SWAP_MEMORY_FREE_PERCENT, Metric.TYPES[0],0));
		s_header.addColType(new MetricColType(NET_UTIL, Metric.TYPES[0],0));
	}
}
