/*
 * Reads host CPU figures from the CHMOS_SYSTEM_DATA table. prePopulate loads the previous hour as
 * metric history through getPrePoulatedMetrics, one result per 15-second bucket, each holding a
 * row per host. getData then reads the most recent window, averaged per host, into one result that
 * it records with setMetricResult. Both paths share the static header and the column index
 * constants, and both store CPU percentages as fractions.
 */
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

/**
 * 
 * Metric provider to get CPU utilization for host from cluster health monitor repository
 * 
 */

public class CHMCPUUtilMetrics extends CHMMetrics
{
	/**
	 * Fills the metric history with the last hour; returns false and logs when that fails.
	 */
	@Override
	protected boolean prePopulate()
	{
		// Stays false unless the history is both read and set, so any failure in
		// getPrePoulatedMetrics reports false.
		boolean status = false;
		EMConnection conn = null;
		try{
			conn = (EMConnection)getCollectorThread().getConnection();
			Vector<MetricResult> metricHistory = getPrePoulatedMetrics(conn);
			setMetricHistory(metricHistory);
			status = true;
		}
		catch(Exception ex){
			m_logger.severe(ex.toString(), ex);
		}
		return status;
	}

	/**
	 * Reads the last hour in 15-second buckets per host, one result per bucket time. Errors are
	 * logged and rethrown as an unchecked exception.
	 */
	protected Vector<MetricResult> getPrePoulatedMetrics(EMConnection conn)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Vector history = new Vector();
		try
		{
			// Called for its effect only; the returned value is not used here.
			getMinTime(conn);
			String sql = getProPopulateQuery();
			stmt = conn.prepareStatement(sql);
			stmt.setFetchSize(100);

			rs = stmt.executeQuery();
			long prevTime = -1L;
			MetricResult metResult = null;
			int i = 0;
			while( rs.next())
			{
				// The index constants follow the select order: column 4 is user and column 5 is
				// system.
				String hostName = rs.getString(CPU_UTIL_HOSTNAME);
				Timestamp sampleTime = rs.getTimestamp(CPU_UTIL_SAMPLE_TIME);
				float cpuUsagePercent = rs.getFloat(CPU_UTIL_CPU_USAGE);
				float cpuSystemPercent = rs.getFloat(CPU_UTIL_CPU_SYSTEM);
				float cpuUserPercent = rs.getFloat(CPU_UTIL_CPU_USER);
				float cpuQueueLength = rs.getFloat(CPU_UTIL_CPU_QUEUE);

				// Rows are ordered by sample, so a change in bucket time starts a new result.
				long groupTime = computeGrpTime(sampleTime.getTime());

				if( prevTime == -1L || (groupTime != prevTime) )
				{
					metResult = createMetricResult(groupTime);
					prevTime = groupTime;
					history.add(metResult);
				}
				// The row is sized from the shared header's column count, so the header and the
				// values set below must name the same columns.
				ValueRow row = metResult.addValueRow(metResult.getTypeHdr().
					getColTypes().size());
				row.setValue(HOST_NAME, hostName);
				// Percentages become fractions. Example: 45 becomes 0.45. Queue length is kept
				// unscaled.
				row.setValue(CPU_UTIL, cpuUsagePercent/100.0f );
				row.setValue(CPU_SYSTEM_USAGE, cpuSystemPercent/100.0f );
				row.setValue(CPU_USER_USAGE, cpuUserPercent/100.0f );
				row.setValue(CPU_QUEUE_LENGTH, cpuQueueLength);
			}
		}
		catch(Exception ex)
		{
			m_logger.severe(ex.toString(), ex);
			// Wrapping the exception in an unchecked one lets prePopulate's catch log it again and
			// return false.
			throw new RuntimeException(ex);
		}
		finally
		{
			// Closes only the statement and result set on both paths. The connection from the
			// collector thread is not closed here.
			JDBCUtil.close(stmt,rs);
		}

		return history;
	}

	@Override
	protected String getMinTimeSQL()
	{
		// One hour before now, since 1/24 of a day is an hour.
		return "select (sysdate - 1/24 ) from dual ";
	}

 	protected String getProPopulateQuery()
 	{
		// Each group is one host and one slot of seconds since midnight divided by 15. Example:
		// 3600 to 3614 seconds all fall in slot 240. max(sampletime) labels the group, and
		// ordering by it lets the loop open results in time order.
		return "select hostname," +
		"max(sampletime) sample," +
		"avg(cpuusagepercent), " +
		"avg(cpuuserpercent)," +
		"avg( cpusystempercent)," +
		"avg(cpuqueuelen)  " +
		"from chm.CHMOS_SYSTEM_DATA " +
		"WHERE sampletime > ( select (sysdate - 1/24 ) from dual) " +
		"group by trunc((to_number(to_char(sampletime,'SSSSS'))/15)),hostname  order by sample";
 	}

 	protected String getDataQuery()
 	{
		// 1/(24*60*4) of a day is 15 seconds. Grouping by host alone gives one averaged row per
		// host for that window.
		return "select hostname," +
		"max(sampletime) sample," +
		"avg(cpuusagepercent), " +
		"avg(cpuuserpercent)," +
		"avg( cpusystempercent)," +
		"avg(cpuqueuelen)  " +
		"from chm.CHMOS_SYSTEM_DATA " +
		"WHERE sampletime > ( select (sysdate - 1/(24*60*4) ) from dual ) " +
		"group by hostname  order by sample";
 	}

	@Override
	protected MetricResult getData(Date collectDate, Object clientContext) throws Exception{

		// The result exists before the query runs, so a query with no rows still returns an empty
		// result.
		MetricResult metResult = createMetricResult(collectDate.getTime());

		EMConnection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try{
			conn = (EMConnection)getCollectorThread().getConnection();
			String sql = getDataQuery();
			stmt = conn.prepareStatement(sql);
			stmt.setFetchSize(100);
			rs = stmt.executeQuery();
			Timestamp sampleTime = new Timestamp(collectDate.getTime());
			while(rs.next())
			{
				String hostName = rs.getString(CPU_UTIL_HOSTNAME);
				// Each row overwrites the time. Because rows are ordered by sample, the last row
				// holds the latest time.
				sampleTime = rs.getTimestamp(CPU_UTIL_SAMPLE_TIME);

				float cpuUsagePercent = rs.getFloat(CPU_UTIL_CPU_USAGE);
				float cpuUserPercent = rs.getFloat(CPU_UTIL_CPU_USER);
				float cpuSystemPercent = rs.getFloat(CPU_UTIL_CPU_SYSTEM);

				float cpuQueueLength  =	rs.getFloat(CPU_UTIL_CPU_QUEUE);
				ValueRow row = metResult.addValueRow(metResult.getTypeHdr().getColTypes().size());
				row.setValue(HOST_NAME, hostName);
				row.setValue(CPU_UTIL, cpuUsagePercent/100.0f );
				row.setValue(CPU_SYSTEM_USAGE, cpuSystemPercent/100.0f );
				row.setValue(CPU_USER_USAGE, cpuUserPercent/100.0f );
				row.setValue(CPU_QUEUE_LENGTH, cpuQueueLength);
			}
			// Compute time is the last row's sample time, or the collect date when there are no
			// rows.
			metResult.setComputeTime(sampleTime.getTime());
		}
		catch(Exception ex){
			m_logger.severe(ex.toString(), ex);
			// The exception is rethrown unchanged after logging, whereas the history path wraps
			// it.
			throw ex;
		}
		finally{
			JDBCUtil.close(stmt,rs);
		}
		// Reached only when the query succeeds. A failed collection leaves the stored result as it
		// was.
		setMetricResult(metResult);
		return metResult;
	}

	@Override
	protected TypeHeader getHeader(){
		return s_header;
	}

	private static final Logger m_logger = Logger.getLogger(CHMCPUUtilMetrics.class);

	/**
	 * Column order is the host name, as type 1, then four numeric columns of type 0. Rows are
	 * sized from this header.
	 */
	protected static TypeHeader s_header = new TypeHeader();

	public static final String HOST_NAME = "HostName";
	public static final String CPU_UTIL = "CPUUtil";
	public static final String CPU_SYSTEM_USAGE = "CPUSystem";
	public static final String CPU_USER_USAGE = "CPUUser";
	public static final String CPU_QUEUE_LENGTH = "CPUQueue";

	/**
	 * These are 1-based JDBC indexes matching the select lists of both queries.
	 */
	public static final int CPU_UTIL_HOSTNAME = 1;
	public static final int CPU_UTIL_SAMPLE_TIME = 2;
	public static final int CPU_UTIL_CPU_USAGE = 3;
	public static final int CPU_UTIL_CPU_USER = 4;
	public static final int CPU_UTIL_CPU_SYSTEM = 5;
	public static final int CPU_UTIL_CPU_QUEUE = 6;

	static{

		s_header.addColType(new MetricColType(HOST_NAME, Metric.TYPES[1]));
		s_header.addColType(new MetricColType(CPU_UTIL, Metric.TYPES[0],0));
		s_header.addColType(new MetricColType(CPU_SYSTEM_USAGE, Metric.TYPES[0],0));
		s_header.addColType(new MetricColType(CPU_USER_USAGE, Metric.TYPES[0],0));
		s_header.addColType(new MetricColType(CPU_QUEUE_LENGTH, Metric.TYPES[0],0));
	}
}
