/*
 * Provides the shared base for RAC sub-metrics. It learns the cluster's instance count, instance
 * names, host names and per-instance CPU and core counts, and caches each on the
 * RacMetricCollectorThread so later sub-metrics on the same thread reuse them instead of querying
 * again. Each lookup runs through a JDBC connection when the target allows direct database access,
 * and otherwise falls back to executeQueryOMSAgent; query failures are logged rather than thrown.
 * Subclasses override getSample(EMConnection), which getSample(Date) drives with a fresh
 * connection, and use the helpers for row lookup, time-based de-duplication, CPU totals and time
 * bucketing.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.eng.SubMetric;
import oracle.sysman.emo.perf.metric.rt.DbMetricCollectorTarget;

public class RacSubMetric extends SubMetric
{
	private static Logger logger = Logger.getLogger("dbperf.rac");
	/** sql for getting cpu */
	public static String cpuQuery = "select inst_id, value from gv$parameter  where name='cpu_count'";

	/** sql for getting num cpu cores */
	public static String cpuCoresQuery = "select inst_id,value from gv$osstat where stat_name = 'NUM_CPU_CORES'";

	/** sql for getting instance numbers and names */
	public static String instQuery = "select inst_id, instance_name, host_name from gv$instance ";

	/** sql for getting the number of instances */
	public static String instNumQuery = "select count(*) from v$thread where enabled in ('PUBLIC','PRIVATE')";

	/** total number of instances */
	protected int m_totalInsts = -1;

	/** table of instance number and instance names */
	protected Hashtable m_instsNameTable = null;

	/** table of instance number and host names */
	protected Hashtable m_hostsNameTable = null;

	/** table of instance number and cpu count*/
	protected HashMap m_cpuTable = null;

	/** table of instance number and num cpu cores*/
	protected HashMap m_cpuCoresTable = null;

	/** indicate if hyper threaded */
	protected boolean m_hyperThreaded = false;

	/** ID string for logging messages **/
	protected String m_metricLogID;

	/**
	 * Most recently built instance set info
	 */
	private RacInstsInfo m_instsInfo;


	public RacSubMetric(MetricCollectorThread thr) throws Exception
	{
		super(thr);
		try
		{
			m_metricLogID = thr.getTarget().getTargetName() + "::" + thr.getTarget().
							getTargetType();
		}
		catch (Exception e)
		{
			m_metricLogID = "UNKNOWN";
		}

		// With direct access this constructor opens its own connection and closes it once the
		// count is loaded. Without it, a null connection makes populateTotalInst use the agent
		// path instead.
		if (isDBTargetAccessAvailable())
		{
			EMConnection conn = (EMConnection) getCollectorThread().getConnection();
			try
			{
				populateTotalInst(conn);
			}
			finally
			{
				JDBCUtil.close(conn);
			}
		} else {
			populateTotalInst(null);
		}
	}

	public RacSubMetric(MetricCollectorThread thr, EMConnection connection) throws Exception
	{
		super(thr);
		try
		{
			m_metricLogID = thr.getTarget().getTargetName() + "::" + 
				thr.getTarget().getTargetType();
		}
		catch (Exception e)
		{
			m_metricLogID = "UNKNOWN";
		}

		// The caller keeps ownership of this connection; it is not closed here.
		populateTotalInst(connection);
	}

	/**
	 * return if hyper threading is enable.
	 */
	public boolean getHyperThreaded()
	{
		return m_hyperThreaded;
	}

	/**
	 * populate the number of instances
	 */
	protected void populateTotalInst(Connection conn)
	{
		if (logger.isFineEnabled())
		{
			logger.entering(this.getClass().getName(), "populateTotalInst",
					new Object[] { m_metricLogID });
		}

		// The cached thread value wins, so only the first sub-metric on a thread runs the count
		// query.
		m_totalInsts = ((RacMetricCollectorThread) this.getCollectorThread()).m_totalInsts;

		if (m_totalInsts == -1)
		{
			PreparedStatement ps = null;
			ResultSet rs = null;

			try
			{
				String query = RacSQLList.instNumQuery;
				if (isDBTargetAccessAvailable())
				{
					// With direct access but no connection, the method returns before writing
					// back, so the shared count stays -1 and a later call tries again.
					if (conn==null)
						return;
					
					if (logger.isFineEnabled())
					{
						logger.fine(m_metricLogID + ": Begin populateTotalInst query: " + query);
					}
					ps = conn.prepareStatement(query);
					rs = ps.executeQuery();
					if (logger.isFineEnabled())
					{
						logger.fine(m_metricLogID + ": End populateTotalInst query");
					}
				} else {
					rs = executeQueryOMSAgent(query);
				}
				if (rs != null && rs.next())
				{
					// If the query fails or returns no row, m_totalInsts stays -1 and that -1 is
					// written back to the thread, so the lookup is retried next time.
					m_totalInsts = ((Integer) rs.getInt(1)).intValue();
				}
				if (logger.isFineEnabled())
				{
					logger.fine(m_metricLogID + "## Number of instances is:" + m_totalInsts);
				}
			}
			catch (Exception e)
			{
				logger.warning(m_metricLogID + ": " + e.getMessage(), e);
			}
			finally
			{
				JDBCUtil.close(ps,rs);
			}
			((RacMetricCollectorThread) this.getCollectorThread()).m_totalInsts = m_totalInsts;
		}

		if (logger.isFineEnabled())
		{
			logger.exiting(this.getClass().getName(), "populateTotalInst", m_metricLogID);
		}
	}

	/**
	 * populate instance name table.
	 */
	protected void populateInstTable(EMConnection conn)
	{
		if (logger.isFineEnabled())
		{
			logger
					.entering(this.getClass().getName(), "populateInstTable",
							new Object[] { m_metricLogID });
		}

		m_instsNameTable = ((RacMetricCollectorThread) this.getCollectorThread()).m_instsNameTable;

		// The cache is rebuilt whenever its size disagrees with the known instance count. For
		// example, a table of 3 entries with m_totalInsts 4 triggers a fresh query, and so does an
		// unknown count of -1.
		if (m_instsNameTable == null || m_instsNameTable.size() != m_totalInsts)
		{
			PreparedStatement ps = null;
			ResultSet rs = null;

			try
			{
				if (isDBTargetAccessAvailable())
				{
					
					String query=RacSQLList.instQuery;
					if (conn.isVersionEqualOrHigher("12.1"))
					{
						query=RacSQLList.instQuery_121;
					}
					
					
					if (logger.isFineEnabled())
					{
						logger.fine(m_metricLogID + ": Begin Instance Table Query: " + query);
					}

					ps = conn.prepareStatement(query);
					rs = ps.executeQuery();
				} else {
					// The agent path always uses the 12.1 form of the instance query, because no
					// connection exists to check the version.
					String query=RacSQLList.instQuery_121;
					rs = executeQueryOMSAgent(query);
				}
				if (logger.isFineEnabled())
				{
					logger.fine(m_metricLogID + ": End Instance Table Query");
				}

				m_instsNameTable = new Hashtable();

				while (rs.next())
				{
					// Maps instance id, boxed as an Integer, to the instance name in the second
					// column. getMaxCpu and callers must look up with Integer keys to match.
					m_instsNameTable.put(new Integer(rs.getInt(1)), rs.getString(2));
				}
			}
			catch (Exception e)
			{
				logger.warning(m_metricLogID + ": " + e.getMessage(), e);
			}
			finally
			{
				JDBCUtil.close(ps,rs);
			}

			((RacMetricCollectorThread) this.getCollectorThread()).m_instsNameTable = m_instsNameTable;
			// A count still unknown at this point is looked up again, so the size check on the
			// next call can match.
			if (m_totalInsts == -1)
				populateTotalInst(conn);

			if (logger.isFineEnabled())
			{
				logger.exiting(this.getClass().getName(), "populateInstTable", m_metricLogID);
			}
		}
	}

	/**
	 * populate host name table.
	 */
	protected void populateHostTable(EMConnection conn)
	{
		if (logger.isFineEnabled())
		{
			logger.entering(this.getClass().getName(), "populateHostTable" + m_metricLogID,
					new Object[] {});
		}

		m_hostsNameTable = ((RacMetricCollectorThread) this.getCollectorThread()).m_hostsNameTable;

		if (m_hostsNameTable == null || m_hostsNameTable.size() != m_totalInsts)
		{
			PreparedStatement ps = null;
			ResultSet rs = null;

			try
			{
				String s = RacSQLList.instQuery;
				if (isDBTargetAccessAvailable())
				{
					if (conn.isVersionEqualOrHigher("12.1"))
					{
						s = RacSQLList.instQuery_121;
					}
					if (logger.isFineEnabled())
					{
						logger.fine(m_metricLogID + ": Begin populateInstTable query: " + s);
					}
					ps = conn.prepareStatement(s);
					rs = ps.executeQuery();
				} else {
					s = RacSQLList.instQuery_121;
					rs = executeQueryOMSAgent(s);
				}
				if (logger.isFineEnabled())
				{
					logger.fine(m_metricLogID + ": End populateInstTable query");
				}
				m_hostsNameTable = new Hashtable();
				while (rs.next())
				{

					// Each value reads "host (instance)". For example, a row (2, orcl2, node2)
					// becomes 2 -> "node2 (orcl2)".
					m_hostsNameTable.put(new Integer(rs.getInt(1)), rs.getString(3) + " ("
							+ rs.getString(2) + ")");
				}
				if (logger.isFineEnabled())
				{
					logger.fine(m_metricLogID + ": Completed processing  populateInstTable query "
							+ "results");
				}
			}
			catch (Exception e)
			{
				logger.warning(m_metricLogID + ": " + e.getMessage(), e);
			}
			finally
			{
				JDBCUtil.close(ps,rs);
			}
			((RacMetricCollectorThread) this.getCollectorThread()).m_hostsNameTable = 
				m_hostsNameTable;
		}

		if (logger.isFineEnabled())
		{
			logger.exiting(this.getClass().getName(), "populateHostTable" + m_metricLogID);
		}
	}

	/**
	 * get number of cpu for all nodes. *
	 */

	protected void populateCpuTable(EMConnection conn)
	{
		if (logger.isFineEnabled())
		{
			logger.entering(this.getClass().getName(), "populateCpuTable",
					new Object[] { m_metricLogID });
		}

		m_cpuTable = ((RacMetricCollectorThread) this.getCollectorThread()).m_cpuTable;

		m_cpuCoresTable = ((RacMetricCollectorThread) this.getCollectorThread()).m_cpuCoresTable;

		PreparedStatement ps = null;
		ResultSet rs = null;

		// Unlike the name tables, the CPU table has no size check. Once set on the thread it is
		// never refreshed here, even if instances join later.
		if (m_cpuTable == null)
		{

			try
			{
				String s = cpuQuery;
				m_cpuTable = new HashMap();
				if (logger.isFineEnabled())
				{
					logger.fine(m_metricLogID + ": Begin populateCpuTable query: " + s);
				}
				if (isDBTargetAccessAvailable())
				{
					ps = conn.prepareStatement(s);
					rs = ps.executeQuery();
				} else {
					rs = executeQueryOMSAgent(s);
				}
				if (logger.isFineEnabled())
				{
					logger.fine(m_metricLogID + ": End populateCpuTable query");
				}
				while (rs.next())
				{

					m_cpuTable.put(new Integer(rs.getInt(1)), rs.getString(2));
				}
				if (logger.isFineEnabled())
				{
					logger.fine(m_metricLogID + ": Processing completed for  populateCpuTable query"
							+ " results");
				}
			}
			catch (Exception e)
			{
				logger.warning(m_metricLogID + ": " + e.getMessage(), e);
			}
			finally
			{
				JDBCUtil.close(ps,rs);
			}
			((RacMetricCollectorThread) this.getCollectorThread()).m_cpuTable = m_cpuTable;
		}

		if (m_cpuCoresTable == null)
		{
			try
			{
				// Core counts are fetched only for version 11 or higher. Below that,
				// m_cpuCoresTable stays null, is written back as null, and this version check
				// repeats on every call.
				if (conn.isVersionEqualOrHigher("11"))
				{
					if (logger.isFineEnabled())
					{
						logger.fine(m_metricLogID + ": Database version 11 or higher - get cpu cores");
					}
					if (isDBTargetAccessAvailable())
					{
						String s = "select inst_id,value from gv$osstat where stat_name = 'NUM_CPU_CORES'";
						if (conn.isVersionEqualOrHigher("12.1"))
							{
								// On 12.1 and above, only instances whose mode is FULL or REGULAR
								// are counted.
								s = "select inst_id,value from gv$osstat where stat_name = 'NUM_CPU_CORES' "
										+ "and inst_id in (select inst_id from gv$instance "
										+ "where instance_mode in ('FULL','REGULAR') ) ";
							}
						if (logger.isFineEnabled())
						{
							logger.fine(m_metricLogID + ": Begin populateCpuTable (cpu cores) query: "
									+ s);
						}

						ps = conn.prepareStatement(s);
						rs = ps.executeQuery();
					} else {
						String s =
								"select inst_id,value from gv$osstat where stat_name = 'NUM_CPU_CORES' "
								+ "and inst_id in (select inst_id from gv$instance "
								+ "where instance_mode in ('FULL','REGULAR') ) ";
						rs = executeQueryOMSAgent(s);
					}	
					m_cpuCoresTable = new HashMap();
					if (logger.isFineEnabled())
					{
						logger.fine(m_metricLogID + ": End populateCpuTable (cpu cores) query");
					}
					while (rs.next())
					{
						m_cpuCoresTable.put(new Integer(rs.getInt(1)), rs.getString(2));
					}
					if (logger.isFineEnabled())
					{
						logger.fine(m_metricLogID + ": Completed proecessing populateCpuTable (cpu "
								+ "cores) query results");
					}
				}
			}
			catch (Exception e)
			{
				logger.warning(m_metricLogID + ": " + e.getMessage(), e);
			}
			finally
			{
				JDBCUtil.close(ps,rs);
			}
			((RacMetricCollectorThread) this.getCollectorThread()).m_cpuCoresTable = 
				m_cpuCoresTable;
		}

		if (logger.isFineEnabled())
		{
			logger.exiting(this.getClass().getName(), "populateCpuTable", m_metricLogID);
		}
	}

	/**
	 * get max cpu running instances.
	 */
	protected int getMaxCpu(ArrayList upInsts)
	{
		int cpu = 0;
		int cpuCores = 0;
		// Sums cpu_count and NUM_CPU_CORES over the listed instance ids, which must be Integer
		// keys matching the tables. A value that fails to parse adds 0 for that part; a CPU value
		// parsed before a failing core value is still added.
		if (m_cpuTable != null && upInsts != null)
		{
			for (int i = 0; i < upInsts.size(); i++)
			{
				int _icpu = 0;
				int _icpuCores = 0;
				try
				{
					String _cpu = (String) m_cpuTable.get(upInsts.get(i));
					if (_cpu != null)
					{
						_icpu = Integer.valueOf(_cpu).intValue();
					}
					if (m_cpuCoresTable != null)
					{
						String _cpuCores = (String) m_cpuCoresTable.get(upInsts.get(i));
						if (_cpuCores != null)
							_icpuCores = Integer.parseInt(_cpuCores);
					}
				}
				catch (Exception e)
				{
					logger.warning(m_metricLogID + ": " + e.getMessage(), e);
				}

				cpu += _icpu;
				cpuCores += _icpuCores;
			}
		}
		/* check if hyper threaded */
		if (cpuCores <= cpu && cpuCores != 0)
		{
			m_hyperThreaded = true;
			return cpuCores;
		}
		m_hyperThreaded = false;
		return cpu;

	}

	public void getSample(Date date) throws Exception
	{
		EMConnection conn = null;
		try
		{
			// Without direct database access no connection is opened and getSample(EMConnection)
			// is not called, so nothing is collected on this path. The connection is closed in
			// every case, and exceptions are logged and rethrown.
			if (isDBTargetAccessAvailable())
			{
				conn = (EMConnection) getCollectorThread().getConnection();
				getSample(conn);
			} 
		}
		catch (Exception e)
		{
			logger.warning(m_metricLogID + ": "
					+ "Exception in RacSubMetric.getSample(): " + e.getMessage(),
					new Object[] {});
			throw e;
		}
		finally
		{
			JDBCUtil.close(conn);
		}
	}

	/**
	 * collect a sample; subclasses override this.
	 */
	protected void getSample(EMConnection conn) throws Exception
	{}

	/**
	 * Returns the first row whose value in column_name equals name, or null when there are no rows
	 * or no match. Every existing row is expected to hold a non-null value in that column, since
	 * equals is called on it.
	 */
	protected ValueRow hasAdded(MetricResult rs, String name, String column_name)
	{
		Vector rows = rs.getValueRows();
		ValueRow row = null;
		if (rows == null || rows.size() == 0)
		{
			return null;
		}

		for (int i = 0; i < rows.size(); i++)
		{
			row = (ValueRow) rows.elementAt(i);
			if (row.getValue(column_name).equals(name))
			{
				return row;
			}
		}
		return null;
	}

	/**
	 * Returns false when db_time is already a history key. It also returns false when db_time lies
	 * within add_interval milliseconds of the newest history key and inst_table lacks
	 * StartTime_str. For example, with the last key at 10:00:00, db_time 10:00:30 and a 60000 ms
	 * interval, the gap is 30000, so the row is skipped unless inst_table already holds that start
	 * time.
	 */
	protected boolean addResult(String StartTime_str, Timestamp db_time, Hashtable inst_table,
			java.util.TreeMap history_table, int add_interval)
	{
		boolean add_result = true;
		if (history_table != null && history_table.containsKey(db_time))
		{
			add_result = false;
		}
		else
		{
			Timestamp last_endtime = null;
			try
			{
				// lastKey throws on a null or empty map. The empty catch then leaves last_endtime
				// null, which counts as time 0, so any real db_time is far enough away to be
				// added.
				last_endtime = (Timestamp) history_table.lastKey();
			}
			catch (Exception e)
			{}
			long tmptime = 0, last_endtime_tmp = 0;
			if (db_time != null)
			{
				tmptime = db_time.getTime();
			}
			if (last_endtime != null)
			{
				last_endtime_tmp = last_endtime.getTime();
			}
			if (Math.abs(tmptime - last_endtime_tmp) < add_interval
					&& (inst_table != null && !inst_table.containsKey(StartTime_str)))
			{
				add_result = false;
			}
		}
		return add_result;
	}

	protected boolean addResult(String StartTime_str, Timestamp db_time, Hashtable inst_table,
			java.util.TreeMap history_table)
	{
		// Uses a default interval of 60 * 1000 = 60000 ms, one minute.
		return addResult(StartTime_str, db_time, inst_table, history_table, 60 * 1000);
	}

	/**
	 * Returns  Rac instances Info set to process a collection
	 * @param upInstsNum Single value - number of currently open  instances for which data values
	 * were collected. This total should be listed separately to facilitate per-instance ratios
	 * @return RacInstsInfo
	 */
	public RacInstsInfo getRacInstsInfo(int upInstsNum, long date)
	{
		if (m_totalInsts == -1)
		{
			Connection conn = null;
			try
			{
				
				if (isDBTargetAccessAvailable())
				{
					conn = (Connection) getCollectorThread().getConnection();
				}
				populateTotalInst(conn);
			}
			catch (Exception e)
			{
				logger.warning(m_metricLogID + ": " + e.getMessage(), e);
			}
			finally
			{
				JDBCUtil.close(conn);
			}
		}

		// When the total stays unknown, the number of up instances stands in as the total, so the
		// info object never carries -1.
		if (m_totalInsts != -1)
		{
			m_instsInfo = new RacInstsInfo(m_totalInsts, upInstsNum, date);
		}
		else
		{
			m_instsInfo = new RacInstsInfo(upInstsNum, upInstsNum, date);
		}

		// The name table is attached only if populateInstTable ran earlier on this object; this
		// method never loads it.
		if (m_instsNameTable != null)
		{
			m_instsInfo.setInstNameTable(m_instsNameTable);
		}

		return m_instsInfo;
	}

	/**
	 Returns  Rac instances Info set to process a collection
	 * @return RacInstsInfo
	 */
	public RacInstsInfo getRacInstsInfo(long date)
	{
		if (m_totalInsts == -1)
		{
			Connection conn = null;
			try
			{
				
				if (isDBTargetAccessAvailable())
				{
					conn = (Connection) getCollectorThread().getConnection();
				}
				populateTotalInst(conn);
			}
			catch (Exception e)
			{
				logger.warning(m_metricLogID + ": " + e.getMessage(), e);
			}
			finally
			{
				JDBCUtil.close(conn);
			}
		}

		if (m_totalInsts != -1)
		{
			// Same as the other overload, but the up count comes from setUpInstsNum, which
			// defaults to 1.
			m_instsInfo = new RacInstsInfo(m_totalInsts, m_upInstsNum, date);
		}
		else
		{
			m_instsInfo = new RacInstsInfo(m_upInstsNum, m_upInstsNum, date);
		}

		if (m_instsNameTable != null)
		{
			m_instsInfo.setInstNameTable(m_instsNameTable);
		}

		return m_instsInfo;
	}

	public Hashtable getInstsNameTable()
	{
		return m_instsNameTable;
	}

	private int m_upInstsNum = 1;

	public void setUpInstsNum(int i)
	{
		m_upInstsNum = i;
	}

	public int getUpInstsNum()
	{
		return m_upInstsNum;
	}

	/**
	 * Joins the two keys with a colon. For example, ("abc", "2") gives "abc:2".
	 */
	protected String concateInst(String key, String inst_key)
	{
		StringBuffer str = new StringBuffer();
		str.setLength(0);
		str.append(key);
		str.append(":");
		str.append(inst_key);
		return str.toString();
	}

	public ValueRow addValueRow(MetricResult result)
	{
		// The row is sized from the result's header, so setTypeHdr must be called on the result
		// first, or getTypeHdr has nothing to size from.
		return result.addValueRow(result.getTypeHdr().getColTypes().size());
	}

	protected Timestamp computeGrpTime(long collectTime, int PRE_POPULATE_TIME_INTERVAL_SEC)
	{
		Calendar thisCal = Calendar.getInstance();
		thisCal.setTimeInMillis(collectTime);
		int iSecond = thisCal.get(Calendar.SECOND);
		// Integer division floors the seconds to a multiple of the interval. For example,
		// 10:15:47.250 with 15 gives 45, then milliseconds are zeroed, giving 10:15:45.000. An
		// interval of 0 throws ArithmeticException, and any interval over 59 always yields second
		// 0.
		iSecond = iSecond / PRE_POPULATE_TIME_INTERVAL_SEC * PRE_POPULATE_TIME_INTERVAL_SEC;
		thisCal.set(Calendar.SECOND, iSecond);
		thisCal.set(Calendar.MILLISECOND, 0);

		return new Timestamp(thisCal.getTimeInMillis());
	}
	
	/***
     * Execute query at OMS side through agent.
     */
    protected ResultSet executeQueryOMSAgent(String query) throws Exception
    {
    	try
    	{
    		DbMetricCollectorTarget target = (DbMetricCollectorTarget) this.getCollectorThread().getTarget();
    		return target.executeQueryOMSAgent(query);
    		
    	}catch(Exception ex)
    	{
    		if (logger.isFineEnabled())
    		{
    			logger.fine(m_metricLogID + ": " + ex.getMessage(), ex);
    		}
    		// Failures are logged only at fine level and turn into null. populateTotalInst checks
    		// for null; the other populate methods then throw on rs.next, and their own catch
    		// blocks log that.
    		return null;
    	}
    }

    /**
     * Return whether the target is valid for database access.
     *
     * @return true if the target has database access
     */
    protected boolean isDBTargetAccessAvailable()
    {
    	try
    	{
    		// Because a failed check reports true, callers take the direct-connection path and
    		// expect getCollectorThread().getConnection() to work.
    		return getCollectorThread().getTarget().isDBTargetAccessAvailable();
    	}catch(Exception e)
    	{
    		//If the target can't be queried, it defaults to be true.
    		return true;
    	}
    }
}
