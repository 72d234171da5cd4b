/*
 * Gathers one summary row for a database instance (uptime hours, version, average active sessions,
 * session count, SGA size in MB, ADDM finding count and ADDM task id) and publishes it as a metric
 * result. Both getData and prePopulate first settle the instance status in m_dbState, then call
 * getHomeSummaryData, which pre-fills a nine-slot list with nulls and passes it to getAllInfo.
 * getAllInfo picks one UNION ALL statement by CDB flag and version, runs it over the collector's
 * JDBC connection or through the collector target's executeQueryOMSAgent path, and copies each
 * tagged row into a fixed list index. The ADDM part of each statement is appended only when
 * m_dbState equals "OPEN", so the status must be resolved before the SQL text is built. The init*
 * methods gather the same kinds of figures one query at a time and insert them by position rather
 * than overwriting slots.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

/**
 * Summary statistics for database overview page.
 * <p>
 * Table View:</br>
 * <table border rule="all">
 * 	<tr><th>Column Name</th><th>Description</th></tr>
 * 	<tr><td>UPTIME_HOURS</td><td>uptime of the database</td></tr>
 * 	<tr><td>ACTIVE_SESSION_COUNT</td><td>Average active sessions</td></tr>
 * 	<tr><td>SESSION_COUNT</td><td>Current session count</td></tr>
 * 	<tr><td>LAST_BACKUP</td><td>Last successful backup time</td></tr>
 * 	<tr><td>TOTAL_MEMORY_MBYTES</td><td>Total amount of memory consumed in MBytes</td></tr>
 * </table>
 */
public class DbHomeSummary extends MetricCached
{
	/**
	 * Compared with m_dbState by every getAll*Sql builder from 10.1 up; the match is exact and
	 * case-sensitive, so any other status string leaves out the ADDM branch.
	 */
	public final String DB_STATE_OPEN = "OPEN";
	/**
	 * Instance status shared between calls: set from the caller's context when one is given,
	 * otherwise read once through getDbState and kept for later collections while it stays
	 * non-null.
	 */
	protected String	m_dbState	= null;
	private static final Logger logger = Logger.getLogger("db.home");

	/**
	 * Supplies a constant -1 as the data wait period; no field or argument affects it.
	 */
	protected long getDataWaitPeriod(){
		return -1;
	}


	/**
	 * Reads uptime hours and version into indexes 0 and 1 of the result.
	 * @param jdbcConn Oracle jdbc connection
	 * @param result Data object
	 */
	protected void initUptimeAndVersionSql(Connection jdbcConn, ArrayList result)
	{
		// The entering record is built only when fine logging is enabled, so the Object array is
		// not allocated on the normal path.
		if (logger.isFineEnabled())
		{
			logger.entering(this.getClass().getName(), "initUptimeAndVersionSql", new Object[]{m_metricLogID});
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			boolean isVersion12102 = false;
			boolean isVersion18 = false;
			// With direct target access the version comes from the cast EMConnection and the query
			// runs on it; otherwise the version is asked of the collector target with no
			// connection and the query goes through executeQueryOMSAgent.
			if (isDBTargetAccessAvailable())
			{
				// The cast needs the connection to be an EMConnection; a ClassCastException here
				// falls into the generic catch and yields two null slots.
				isVersion12102 = ((EMConnection)jdbcConn).isVersionEqualOrHigher("12.1.0.2");
				isVersion18 = ((EMConnection)jdbcConn).isVersionEqualOrHigher("18");
				if( isVersion18 )
				{
					stmt = jdbcConn.prepareStatement(uptimeAndVersionSql18UP());
				}else if( isVersion12102 )
				{
					stmt = jdbcConn.prepareStatement(uptimeAndVersionSql12102UP());
				}
				else
				{
					stmt = jdbcConn.prepareStatement(uptimeAndVersionSql());
				}
				rs = stmt.executeQuery();
			}
			else
			{
				// Every branch below replaces this empty string, so it never reaches the query.
				String sql = "";
				isVersion12102 = isVersionEqualOrHigher("12.1.0.2");
				isVersion18 = isVersionEqualOrHigher("18");
				if (isVersion18) {
					sql = uptimeAndVersionSql18UP();
				} else if (isVersion12102) {
					sql = uptimeAndVersionSql12102UP();
				} else {
					sql = uptimeAndVersionSql();
				}
				rs = executeQueryOMSAgent(sql);
			}
			// Only the first row is read; column 1 is the rounded uptime in hours and column 2 the
			// version text.
			if (rs.next())
			{
				// add(index, value) inserts and shifts, so the pair lands at positions 0 and 1
				// ahead of anything already in the list; add at 1 is legal because the add at 0
				// precedes it.
				result.add(0, new Integer(rs.getInt(1)));
				result.add(1, rs.getString(2));
			}
			else
			{
				// An empty result still fills both positions, so later index-based inserts see the
				// same list length as on success.
				result.add(0, null);
				result.add(1, null);
			}
		}
		catch(SQLException sqle)
		{
			// A failed statement still leaves two null entries so positions 2 and up keep their
			// meaning for the following init calls.
			result.add(0, null);
			result.add(1, null);
			logger.warning(m_metricLogID + ": " + sqle.getMessage(), sqle);
		}
		catch(Exception e)
		{
			// Catches anything else, such as a failure raised by executeQueryOMSAgent or the cast
			// above, logs it as severe and keeps the same two null entries.
			result.add(0, null);
			result.add(1, null);
			logger.severe(m_metricLogID + ": " + e.getMessage(), e);
		}
		finally
		{
			// Runs on every exit; on the executeQueryOMSAgent path stmt stays null and only the
			// result set was opened here.
			JDBCUtil.close(stmt, rs);
		}

		if (logger.isFineEnabled())
		{
			logger.exiting(this.getClass().getName(), "initUptimeAndVersionSql", m_metricLogID);
		}
		return;
	}
	/**
	 * This works on release 10g and above, if would return null
	 * if the DB is lower than 10g.
	 */
	private void initSessionStatsSql (Connection jdbcConn, ArrayList result){
		// The caller's list must already hold at least two entries, since add(2, …) on a shorter
		// list throws IndexOutOfBoundsException, which this method does not catch.
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try{

			// Casts directly to EMConnection with no executeQueryOMSAgent fallback, so this path
			// needs a real JDBC connection.
			boolean isVersion101 = ((EMConnection) jdbcConn).isVersionEqualOrHigher("10.1.0.0");

			if(isVersion101)
			{
				stmt = jdbcConn.prepareStatement(sessionStatsSql());
				rs = stmt.executeQuery();
				// The conditional sums return one row even with no matching metrics; SUM then
				// yields SQL NULL, which getDouble and getInt turn into 0, not null.
				if(rs.next()){
					// Position 2 holds average active sessions as a Double and position 3 the
					// session count as an Integer, matching the aac and ta columns.
					result.add(2, new Double(rs.getDouble(1)));
					result.add(3, new Integer(rs.getInt(2)));
				}else{
					result.add(2, null);
					result.add(3, null);
				}
			}
			else
			{
				// Below 10.1 both positions are filled with null so the list length stays in step
				// with the other init methods.
				result.add(2, null);
				result.add(3, null);
			}
		}catch(SQLException sqle){
			result.add(2, null);
			result.add(3, null);
			// Logged as severe although the message text says WARN; the finally block still closes
			// the statement after the return.
			logger.severe(m_metricLogID + "WARN:DbHomeSummary:initSessionStatsSql:", sqle);
			return;
		}finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}

	private void initLastBackup (Connection jdbcConn, ArrayList result){
		PreparedStatement stmt = null;
		ResultSet rs = null;
			try{
				// Two thresholds choose among three backup queries; the five-part "10.2.0.0.0"
				// string is compared as given.
				boolean isVersion102 = ((EMConnection) jdbcConn).isVersionEqualOrHigher("10.2.0.0.0");
				boolean isVersion101 = ((EMConnection) jdbcConn).isVersionEqualOrHigher("10.1.0.0");
				String backupStmt;

				// Default for releases below 10.1: the latest completion time across backup sets
				// and datafile copies; MAX always returns one row, null when neither view has
				// entries.
				backupStmt = "SELECT MAX(completion_time) FROM " +
				             "  (SELECT completion_time FROM v$backup_set "+
				             "   UNION "+
				             "   SELECT completion_time FROM v$datafile_copy)"+
				             " ";
			    // From 10.2 the newest finished RMAN job wins: jobs still RUNNING are skipped,
			    // ordering uses end_time or start_time when end_time is null, and rownum = 1 is
			    // applied outside the ordered subquery so it picks the top row.
			    if (isVersion102)
				{
					backupStmt = "SELECT end_time FROM "+
					             "  (SELECT end_time "+
					             "   FROM   v$rman_backup_job_details "+
					             "   WHERE  status NOT LIKE 'RUNNING%' "+
					             "   ORDER BY NVL(end_time, start_time) DESC) "+
					             "WHERE rownum = 1 ";
			    }
			    else  if(isVersion101)
			    {
			    	backupStmt = "SELECT end_time FROM "+
			    	             "  (SELECT end_time "+
			    				 "   FROM   v$rman_status "+
			    				 "   WHERE  operation='BACKUP' "+
			    				 "   AND    status NOT LIKE 'RUNNING%' "+
			    				 "   ORDER BY NVL(end_time, start_time) DESC) "+
			    				 "WHERE rownum = 1 ";
			    }
				stmt = jdbcConn.prepareStatement(backupStmt);
				rs = stmt.executeQuery();
				// The rownum queries can return no row when no backup exists, which also leads to
				// a null at position 4.
				if( rs.next() ) {
					// Inserting at position 4 needs at least four entries already present, as left
					// by the uptime and session-statistics calls.
					result.add(4, rs.getTimestamp(1));
				} else {
					result.add(4, null);
				}
			}catch(SQLException sqle){
				result.add(4, null);
				logger.severe(m_metricLogID + "WARN:DbHomeSummary:initLastBackup:", sqle);
				return;
			}finally{
				JDBCUtil.close(stmt, rs);
			}
	}

	/**
	 * Runs with no version check; position 5 receives total SGA in MB, so at least five entries
	 * must already be in the list.
	 */
	private void initMemory (Connection jdbcConn, ArrayList result ) {
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = jdbcConn.prepareStatement(memorySql());
			rs = stmt.executeQuery();
			if( rs.next()){
				// SUM(value/1024/1024) converts each SGA component to MB before adding; for
				// example 1073741824 and 536870912 bytes give 1024 + 512 = 1536.0.
				result.add(5, new Double(rs.getDouble(1)));
			} else {
				result.add(5, null);
			}
		} catch(SQLException sqle) {
			result.add(5, null);
			logger.severe(m_metricLogID + "WARN:DbHomeSummary:initMemory:", sqle);
			return;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Reads the latest ADDM task id and its finding count into the result.
	 *
	 * @param jdbcConn
	 * @param result Data object
	 */
	private void initADDM(Connection jdbcConn, ArrayList result)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;

		// -1 marks that no ADDM task id has been read yet; the catch block uses it to decide
		// whether position 7 still needs a null.
		int taskID = -1;

		try
		{
			boolean isVersion11 = ((EMConnection) jdbcConn).isVersionEqualOrHigher("11");
			boolean isVersion10 = ((EMConnection) jdbcConn).isVersionEqualOrHigher("10");
			// do not run this on lower than 10g
			if (!isVersion10)
			{
				return;
			}

			stmt = jdbcConn.prepareStatement(addmTaskDBIDSql());
			rs = stmt.executeQuery();
			// The task query ends with ROWNUM = 1, so at most one row arrives; if none does,
			// taskID stays -1.
			while( rs.next())
			{
				taskID = rs.getInt(1);
			}
			// Position 7 is inserted before position 6 is written, so the list must already hold
			// at least seven entries for this add to succeed; the int is autoboxed to an Integer.
			result.add(7, taskID);
			// The first statement and result set are closed here because the same variables are
			// reused for the findings query; the finally block only sees the second pair.
			JDBCUtil.close(stmt, rs);

			// Counts top-level findings (parent = 0) that are neither INFORMATION nor WARNING for
			// one task.
			String addmFindingSql = "SELECT count(task_id) FROM dba_advisor_findings "+
									"WHERE task_id = ? AND "+
									"type <> 'INFORMATION' AND type <> 'WARNING' AND "+
									"parent = 0 ";

			// From release 11 the count reads dba_addm_findings and also drops findings marked
			// filtered = 'Y'.
			if(isVersion11)
			{
				addmFindingSql = "SELECT count(task_id) FROM dba_addm_findings "+
								 "WHERE task_id = ? AND "+
								 "type <> 'INFORMATION' AND type <> 'WARNING' AND "+
								 "(filtered IS NULL OR filtered <>'Y') AND "+
								 "parent = 0 ";
			}
			// get the ADDM finding Count
			stmt = jdbcConn.prepareStatement(addmFindingSql);
			// Binds the task id found above; with -1 the COUNT still returns one row, normally 0,
			// so position 6 receives 0 rather than null.
			stmt.setInt(1, taskID);
			rs = stmt.executeQuery();
			if( rs.next()){
				result.add(6,new Integer(rs.getInt(1)));
			}else{
				result.add(6,null);
			}
		} catch(SQLException sqle) {
			result.add(6, null);
			// Position 7 gets a null only when the task id was never read; once the first query
			// has succeeded, that slot already holds the id.
			if(taskID == -1){
				result.add(7, null);
			}
			logger.severe(m_metricLogID + "WARN:DbHomeSummary:initADDM:", sqle);
			return;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Get dynamic data from database.
	 * 1. get all the database attributes. 2. returning the results in order
	 *
	 * @see oracle.sysman.emo.perf.metric.eng.MetricCached#prePopulate()
	 */
	protected boolean prePopulate()
	{
		// The entering and exiting records bracket only a successful run; the early false return
		// skips the exiting record.
		if (logger.isFineEnabled())
		{
			logger.entering(this.getClass().getName(), "prePopulate", new Object[]{m_metricLogID});
		}

		try
		{
			// A context value set on this metric takes priority and replaces any earlier status;
			// otherwise the database is queried only when no status is cached yet.
			if(getContext() != null)
			{
				// The cast assumes the context is a String; any other type throws
				// ClassCastException, which the catch below turns into a false return.
				m_dbState = (String)getContext();
			}
			else if (m_dbState == null)
			{
				m_dbState = getDbState();
			}
			// The returned result is not used here; the call matters because getHomeSummaryData
			// stores the result as the metric history.
			getHomeSummaryData();
		}
		catch(Exception e)
		{
			// Only exceptions that reach this point make the method return false; most query
			// failures are already caught and logged inside getHomeSummaryData and getDbState.
			logger.warning(m_metricLogID + ": " + e.getMessage(), e);
			return false;
		}

		if (logger.isFineEnabled())
		{
			logger.exiting(this.getClass().getName(), "prePopulate", m_metricLogID);
		}

		return true;
	}


	/**
	 * Get dynamic data from database.
	 * 1. get all the database attributes. 2. returning the results in order
	 *
	 * @param collectionDate Date
	 * @param clientContext Object
	 * @see oracle.sysman.emo.perf.metric.eng.MetricCached#getData(Date, Object)
	 * @return MetricResult
	 */
	protected MetricResult getData(Date collectionDate, Object clientContext)
		throws Exception
	{
		// Same status rule as prePopulate: a non-null client context overrides the cached status,
		// and the database is asked only when nothing is cached.
		if(clientContext!=null)
		{
			// The client context must be a String; another type throws ClassCastException out of
			// getData to its caller.
			m_dbState = (String)clientContext;
		}
		else if(m_dbState == null)
		{
			m_dbState = getDbState();

		}

		// getHomeSummaryData always returns a MetricResult, even after a failed collection, so the
		// call below does not meet a null result.
		MetricResult metricResult = getHomeSummaryData();
		// The compute time is taken from collectionDate in milliseconds, so collectionDate must
		// not be null.
		metricResult.setComputeTime(collectionDate.getTime());
		return metricResult;

	}


	private void getAllInfo(Connection jdbcConn, ArrayList result)
	{
		if (logger.isFineEnabled()) {
			logger.entering(this.getClass().getName(), "getAllInfo", new Object[]{m_metricLogID});
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			String sql = null;
			// emConn stays null without direct access, so each version check below goes through
			// the collector target with no connection.
			EMConnection emConn = null;
			if (isDBTargetAccessAvailable()) {
				emConn = (EMConnection)jdbcConn;
			}
			// Each check asks the collector target and falls back to false on any error, which
			// pushes selection toward an older statement.
			boolean isVersion18 = isVersionEqualOrHigher(emConn, "18");
			boolean isVersion12102 = isVersionEqualOrHigher(emConn, "12.1.0.2");
			boolean isVersion112 = isVersionEqualOrHigher(emConn, "11.2");
			boolean isVersion11 = isVersionEqualOrHigher(emConn, "11");
			boolean isVersion102 = isVersionEqualOrHigher(emConn, "10.2");
			boolean isVersion101 = isVersionEqualOrHigher(emConn, "10.1");

			// The CDB flag comes from the collector target and is checked before the version, so
			// CDB and non-CDB statements form two separate ladders.
			boolean isCDB = getCollectorThread().getTarget().isTargetCDB();


			if (isCDB) {
				if (isVersion18) {
					sql = getAllCDBSql18UP();
				} else if (isVersion12102) {
					sql = getAllCDBSql12102UP();
				} else {
					sql = getAllCDBSql();
				}
			} else {
				if (isVersion18) {
					sql = getAllInfoSql18UP();
				} else if (isVersion12102) {
					sql = getAllInfoSql12102UP();
				} else if (isVersion112) {
					sql = getAllInfoSql112UP();
				} else if (isVersion11) {
					sql = getAllInfoSql11UP();
				} else if (isVersion102) {
					sql = getAllInfoSql102();
				} else if (isVersion101) {
					sql = getAllInfoSql101();
				} else {
					sql = getAllInfoSqlPre10();
				}
			}
			if (logger.isFineEnabled()) {
				logger.fine(m_metricLogID + ": " + "CDB: " + isCDB);
				logger.fine(m_metricLogID + ": " + "Version 10.1: " + isVersion101);
				logger.fine(m_metricLogID + ": " + "Version 10.2: " + isVersion102);
				logger.fine(m_metricLogID + ": " + "Version 11 or above: " + isVersion11);
				logger.fine(m_metricLogID + ": " + "Version 12102 or above :" + isVersion12102);
				logger.fine(m_metricLogID + ": " + "Begin getAllInfo(Summary) query: " + sql);
			}

			// Only the direct path touches jdbcConn, which lets getHomeSummaryData pass a null
			// connection when target access is unavailable.
			if (isDBTargetAccessAvailable())
			{
				stmt = jdbcConn.prepareStatement(sql);
				int fetchSize = 10;
				// The statement returns only a few tagged rows, so a fetch size of 10 brings them
				// all back in one round trip.
				stmt.setFetchSize(fetchSize);
				rs = stmt.executeQuery();
			}
			else
			{
				rs = executeQueryOMSAgent(sql);
			}
			if (logger.isFineEnabled()) {
				logger.fine(m_metricLogID + ": " + "End getAllInfo(Summary) query");
			}

			// Rows may come in any order; each row's stat_type decides which fixed positions it
			// overwrites with set(), which needs the list to be pre-sized, or it throws
			// IndexOutOfBoundsException into the generic catch.
			while (rs.next())
			{
				String statType = rs.getString("stat_type");
				// The uptime row carries hours in v1 and the version text in v3, landing at
				// positions 0 and 1.
				if ("uptime".equals(statType))
				{
					Integer uptime = new Integer(rs.getInt("v1"));
					result.set(0, uptime);
					String version = rs.getString("v3");
					result.set(1, version);

				}
				else if ("sysmetric".equals(statType))
				{
					// The sysmetric row gives average active sessions in v1 and session count in
					// v2; getInt truncates the numeric value, so 42.0 becomes 42.
					Double aas = new Double(rs.getDouble("v1"));
					result.set(2, aas);
					Integer sessions = new Integer(rs.getInt("v2"));
					result.set(3, sessions);
				}
				else if ("total_sga".equals(statType))
				{
					// Total SGA in MB arrives in v1 of the total_sga row and fills position 5.
					result.set(5, new Double(rs.getDouble("v1")));
				}
				else if ("addm_findings".equals(statType))
				{
					// The addm_findings row gives the finding count in v1 and the task id in v2;
					// with no matching task or findings, the grouped query yields no row and
					// positions 6 and 7 keep their nulls.
					result.set(6, new Integer(rs.getInt("v1")));
					result.set(7, new Integer(rs.getInt("v2")));
				}
				else
				{
					// Any other tag, such as the backup row of the pre-10 statement, is only
					// logged at fine level and fills no position.
					if (logger.isFineEnabled())
					{
						logger.fine(m_metricLogID + ": " + "Got unexpect stat type " + statType);
					}
				}
			}
			if (logger.isFineEnabled()) {
				logger.fine(m_metricLogID + ": Completed processing getAllInfo(Summary) query retults");
			}
		}
		catch (SQLException sqle)
		{
			// Rows already processed before the failure stay in the list; for instance, an error
			// after the uptime row leaves positions 0 and 1 set and the rest null.
			logger.warning(m_metricLogID + ": " + sqle.getMessage(), sqle);
		}
		catch (Exception e)
		{
			logger.warning(m_metricLogID + ": " + e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		if (logger.isFineEnabled()) {
			logger.exiting(this.getClass().getName(), "getAllInfo", m_metricLogID);
		}
	}

	/**
	 * gets the home summary data
	 * @return	metric results object
	 * @throws Exception	when error occurs
	 */
	protected MetricResult getHomeSummaryData() throws Exception
	{
		if (logger.isFineEnabled())
		{
			logger.entering(this.getClass().getName(), "getHomeSummaryData", new Object[]{m_metricLogID});
		}

		// Created before the try so a MetricResult is returned even when collection fails; in that
		// case no data object is set on it.
		MetricResult metricResult = new MetricResult();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection jdbcConn = null;

		// The constructor argument sets only capacity; the list has size 0 until the nulls below
		// are added.
		ArrayList result = new ArrayList(8);
		try
		{

			// Pre-size the result with nine null slots that getAllInfo fills by index

			if (isDBTargetAccessAvailable())
			{
				// When the collector thread gives no connection, nothing is added, and an empty
				// list becomes the data object.
				jdbcConn = (Connection)getCollectorThread().getConnection();
				if(jdbcConn != null)
				{
					// Nine null slots give getAllInfo valid positions for its set() calls, which
					// reach up to index 7.
					for (int i = 0; i < 9; i++)
					{
						result.add(null);
					}
					getAllInfo(jdbcConn, result);
				}
			}
			else
			{
				// Without direct access the slots are filled the same way and getAllInfo is handed
				// a null connection, which it uses only on the direct path.
				for (int i = 0; i < 9; i++)
				{
					result.add(null);
				}
				getAllInfo(jdbcConn, result);
			}

			// The same list object that getAllInfo filled becomes the data object; positions it
			// did not reach remain null.
			metricResult.setDataObject(result);

		}
		catch (Exception e)
		{
			logger.warning(m_metricLogID + ": " + e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		//Here we save metric history.
		Vector history = new Vector(1);
		// The history is replaced with a one-element vector holding this result, even after a
		// failed collection.
		history.add(metricResult);
		setMetricHistory(history);

		if (logger.isFineEnabled())
		{
			logger.exiting(this.getClass().getName(), "getHomeSummaryData", m_metricLogID);
		}

		return metricResult;
	}//end method

	protected String getDbState()
	{
		if (logger.isFineEnabled())
		{
			logger.entering(this.getClass().getName(), "getDbState", new Object[]{m_metricLogID});
		}

        // Stays null when the query returns no row or fails, which makes the next getData or
        // prePopulate call query the status again.
        String    dbState  = null;
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		Connection conn = null;

		try
		{
			String sql = getDBStateSQL();
			if (isDBTargetAccessAvailable())
			{
				// The connection belongs to the collector thread and is not closed here; only the
				// statement and result set are released in finally.
				conn = (Connection)getCollectorThread().getConnection();
				stmt = conn.prepareStatement(sql);
				resultSet = stmt.executeQuery();
			}
			else
			{
				resultSet = executeQueryOMSAgent(sql);
			}
			// The loop keeps the status from the last row read; a value such as MOUNTED rather
			// than OPEN leaves the ADDM branch out of the summary statement.
			while(resultSet.next()){
	            dbState = resultSet.getString(1);
			}
		}
		catch(SQLException sqle)
		{
			logger.warning(m_metricLogID + ": " + sqle.getMessage(), sqle);
		}
		catch(Exception e)
		{
			logger.warning(m_metricLogID + ": " + e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}

        return dbState;
	}


	public String uptimeAndVersionSql()
	{

		// Date subtraction yields days, so multiplying by 24 and rounding gives hours; a start 2.5
		// days ago gives 60. The version is the latest SERVER entry of dba_registry_history as
		// version.id, or v$instance.version when that history has no entry.
		return  "SELECT ROUND((sysdate - startup_time)*24) uptime_hours,"+
			"(select NVL((select version from (select version || '.' ||  id version "+
			"from dba_registry_history              "+
			"where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) version FROM v$instance";
	}

	public String uptimeAndVersionSql12102UP() {
		return  "SELECT ROUND((sysdate - startup_time)*24) uptime_hours,"+
			"version version FROM v$instance";
	}
	public String uptimeAndVersionSql18UP() {
		// From 18 the version comes from v$instance.version_full, with the same rounded uptime
		// hours.
		return  "SELECT ROUND((sysdate - startup_time)*24) uptime_hours,"+
			"version_full version FROM v$instance";
	}

	/**
	 * Returns average active sessions and session count.
	 *
	 * @return String
	 */
	public String sessionStatsSql(){
		// Conditional SUMs turn the two metric rows of group_id 2 into one row with columns aac
		// and ta, matching what initSessionStatsSql reads.
		return "SELECT " +
			   "SUM(CASE metric_name WHEN 'Average Active Sessions' THEN value ELSE 0 END) as aac, "+
			   "SUM(CASE metric_name WHEN 'Session Count' THEN value ELSE 0 END) as ta "+
			   "FROM v$sysmetric where group_id = 2";
	}

	public String tablespaceSql()
	{
		// Free space per tablespace is datafile GB minus segment GB, with outer joins and NVL so a
		// tablespace with no segments shows its whole size; for example 10 GB of files and 7.5 GB
		// of segments give 2.5. UNDO and locally managed temporary tablespaces are excluded.
		return "WITH F AS ("+
			   "select tablespace_name        "+
			   ",SUM(NVL(bytes,0))/(1024*1024*1024)  as total_GB   "+
			   " from dba_data_files   "+
			   "group by tablespace_name ) ,"+
			   "S AS("+
			   "select tablespace_name        "+
			   ",SUM(NVL(bytes,0))/(1024*1024*1024)  as used_GB  "+
			   " from dba_segments   "+
			   "group by tablespace_name ) "+
			   "select T.tablespace_name      "+
			   ",(nvl(F.total_GB,0) - nvl(S.used_GB,0)) as unused_GB   "+
			   " from       dba_tablespaces T,F,S "+
			   " where        T.tablespace_name = F.tablespace_name(+)  "+
			   " and  T.tablespace_name = S.tablespace_name(+)  "+
			   " and  T.contents <> 'UNDO'  "+
			   " and  NOT (T.extent_management = 'LOCAL' and T.contents = 'TEMPORARY') ";
	}

	/**
	 * To return the memory value.
	 *
	 * @return String
	 */
	public String memorySql(){
		// Each SGA component is converted to MB before summing, giving one row with one numeric
		// column.
		return "SELECT SUM(value/1024/1024) FROM v$sga";
	}

	/**
	 * get latest ADDM task run
	 * @return	addm task ID
	 */
	public String addmTaskDBIDSql()
	{
		// Picks the newest completed, automatically created ADDM task started within the last day
		// whose INSTANCE and DB_ID parameters match the current instance and database; ROWNUM = 1
		// is applied after the descending task-id order.
		return "SELECT TASK_LIST.TASK_ID FROM "+
		"  (     SELECT /*+ NO_MERGE(T) ORDERED */ T.TASK_ID "+
		"    FROM (select * from dba_advisor_tasks order by task_id desc) T, "+
		"          dba_advisor_parameters_proj P1, "+
		"          dba_advisor_parameters_proj P2, "+
		"          v$database D "+
		"    WHERE T.ADVISOR_NAME='ADDM' "+
		"          AND T.STATUS = 'COMPLETED' "+
		"          AND T.EXECUTION_START >= (sysdate - 1) "+
		"          AND T.HOW_CREATED = 'AUTO' "+
		"          AND T.TASK_ID = P1.TASK_ID "+
		"          AND P1.PARAMETER_NAME = 'INSTANCE' "+
		"          AND P1.PARAMETER_VALUE = SYS_CONTEXT('USERENV','INSTANCE') "+
		"          AND T.TASK_ID = P2.TASK_ID "+
		"          AND P2.PARAMETER_NAME = 'DB_ID' "+
		"          AND P2.PARAMETER_VALUE = d.dbid "+
		"    ORDER BY T.TASK_ID DESC "+
		"  ) "+
		"TASK_LIST WHERE ROWNUM = 1 ";
	}

	/**
	 * sql to get all summary info in one query
	 * returns the statement in string used to query for all the queries on this page.
	 */
	protected String getAllInfoSqlPre10()
	{
		// Every branch carries the same five columns (stat_type, v1 to v4) so UNION ALL lines up;
		// NULL placeholders fill unused positions. This variant returns uptime, total_sga and a
		// backup row whose time sits in v4.
		StringBuilder builder = new StringBuilder("select 'uptime' stat_type, \n" +
		"        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version "+
		"from dba_registry_history              "+
		"where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n" +
		"  from v$instance \n" +
		"union all \n" +
		"select 'total_sga', \n" +
		"       sum(value)/1024/1024 v1, \n" +
		"       null v2, null v3, null v4 \n" +
		"  from v$sga \n");
		builder.append("union all \n");
		builder.append("select 'backup', null v1, null v2, null v3, end_time v4 \n" +
		               "  from ( \n" +
		               "      select max(completion_time) end_time \n" +
		               "        from (select completion_time from v$backup_set \n" +
		               "               union all \n" +
		               "              select completion_time from v$datafile_copy) \n" +
		               "       ) \n" +
		               " where rownum = 1 \n");
		return builder.toString();
	}

	protected String getAllInfoSql101()
	{
		StringBuilder builder = new StringBuilder("select 'uptime' stat_type, \n" +
		"        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version "+
		"from dba_registry_history              "+
		"where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n" +
		"  from v$instance \n" +
		"union all \n" +
		"select 'total_sga', \n" +
		"       sum(value)/1024/1024 v1, \n" +
		"       null v2, null v3, null v4 \n" +
		"  from v$sga \n");
		builder.append("union all \n");
		// Adds the sysmetric row; the metric_name IN filter trims the rows before the conditional
		// sums give average active sessions in v1 and session count in v2.
		builder.append("select 'sysmetric', \n" +
		               "       sum(case when metric_name = 'Average Active Sessions' then value \n" +
		               "         else 0 \n" +
		               "         end) v1, \n" +
		               "       sum(case when metric_name = 'Session Count' then value \n" +
		               "                else 0 \n" +
		               "            end) v2, null v3, null v4 \n" +
		               "  from v$sysmetric \n" +
		               " where group_id = 2 \n" +
		               "  and metric_name in ('Average Active Sessions', \n" +
		               "                      'Session Count') \n");
		// The ADDM branch is appended only for an OPEN instance; the task is matched by a name
		// built as 'ADDM:' dbid '_' instance '_' newest snapshot id, for example
		// 'ADDM:12345_1_678'.
		if(DB_STATE_OPEN.equals(m_dbState))
		{
			builder.append("union all \n");
			// count(*) with group by f.task_id returns no row at all when the task has no
			// qualifying findings, not a row with 0.
			builder.append("SELECT 'addm_findings', count(*) v1, f.task_id v2, null v3, null v4 \n"+
			"FROM   dba_advisor_findings f \n" +
			"WHERE  f.task_id = ( \n" +
			"                   WITH \n" +
			"                     snaps as \n" +
			"                     (SELECT /*+ NO_MERGE */ max(s.snap_id) as end_snap, \n" +
			"                            max(v.dbid) as dbid \n" +
			"                        FROM   DBA_HIST_SNAPSHOT s, V$DATABASE v \n" +
			"                       WHERE  s.dbid  = v.dbid \n" +
			"                     ) \n" +
			"                   SELECT t.task_id \n" +
			"                     FROM   dba_advisor_tasks t, snaps s \n" +
			"                    WHERE  t.task_name = " +
			"                           ('ADDM:' || s.dbid || '_' || SYS_CONTEXT('USERENV','INSTANCE') || '_' || s.end_snap) \n" +
			"                   ) \n" +
			"  AND  f.type not in ('INFORMATION', 'WARNING') \n" +
			"  AND  f.parent = 0 \n" +
			"  group by f.task_id\n");
		}
		return builder.toString();
	}
	protected String getAllInfoSql102() {
		// Builds the same statement as getAllInfoSql101, including the name-matched ADDM task
		// lookup.
		StringBuilder builder = new StringBuilder("select 'uptime' stat_type, \n" +
		"        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version "+
		"from dba_registry_history              "+
		"where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n" +
		"  from v$instance \n" +
		"union all \n" +
		"select 'total_sga', \n" +
		"       sum(value)/1024/1024 v1, \n" +
		"       null v2, null v3, null v4 \n" +
		"  from v$sga \n");
	builder.append("union all \n");
	builder.append("select 'sysmetric', \n" +
	               "       sum(case when metric_name = 'Average Active Sessions' then value \n" +
	               "         else 0 \n" +
	               "         end) v1, \n" +
	               "       sum(case when metric_name = 'Session Count' then value \n" +
	               "                else 0 \n" +
	               "            end) v2, null v3, null v4 \n" +
	               "  from v$sysmetric \n" +
	               " where group_id = 2 \n" +
	               "  and metric_name in ('Average Active Sessions', \n" +
	               "                      'Session Count') \n");
		if(DB_STATE_OPEN.equals(m_dbState)){
			builder.append("union all \n");
			builder.append("SELECT 'addm_findings', count(*) v1, f.task_id v2, null v3, null v4 \n"+
			"FROM   dba_advisor_findings f \n" +
			"WHERE  f.task_id = ( \n" +
			"                   WITH \n" +
			"                     snaps as \n" +
			"                     (SELECT /*+ NO_MERGE */ max(s.snap_id) as end_snap, \n" +
			"                            max(v.dbid) as dbid \n" +
			"                        FROM   DBA_HIST_SNAPSHOT s, V$DATABASE v \n" +
			"                       WHERE  s.dbid  = v.dbid \n" +
			"                     ) \n" +
			"                   SELECT t.task_id \n" +
			"                     FROM   dba_advisor_tasks t, snaps s \n" +
			"                    WHERE  t.task_name = " +
			"                           ('ADDM:' || s.dbid || '_' || SYS_CONTEXT('USERENV','INSTANCE') || '_' || s.end_snap) \n" +
			"                   ) \n" +
			"  AND  f.type not in ('INFORMATION', 'WARNING') \n" +
			"  AND  f.parent = 0 \n" +
			"  group by f.task_id\n");
		}

		return builder.toString();
	}

	protected String getAllInfoSql11UP()
	{
		// The uptime, SGA and sysmetric rows match the older variants; the change is in the ADDM
		// task lookup below.
		StringBuilder builder = new StringBuilder("select 'uptime' stat_type, \n" +
		"        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version "+
		"from dba_registry_history              "+
		"where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n" +
		"  from v$instance \n" +
		"union all \n" +
		"select 'total_sga', \n" +
		"       sum(value)/1024/1024 v1, \n" +
		"       null v2, null v3, null v4 \n" +
		"  from v$sga \n");
		builder.append("union all \n");
		builder.append("select 'sysmetric', \n" +
		               "       sum(case when metric_name = 'Average Active Sessions' then value \n" +
		               "         else 0 \n" +
		               "         end) v1, \n" +
		               "       sum(case when metric_name = 'Session Count' then value \n" +
		               "                else 0 \n" +
		               "            end) v2, null v3, null v4 \n" +
		               "  from v$sysmetric \n" +
		               " where group_id = 2 \n" +
		               "  and metric_name in ('Average Active Sessions', \n" +
		               "                      'Session Count') \n");
		// The ADDM task is the highest auto-created, instance-level task in dba_addm_tasks
		// covering exactly the last snapshot interval for this instance; with newest snapshot 678
		// it must span 677 to 678. Filtered findings are excluded from the count.
		if(DB_STATE_OPEN.equals(m_dbState)){
			builder.append("union all \n");
			builder.append("SELECT 'addm_findings', count(*) v1, f.task_id v2, null v3, null v4 \n"+
			"FROM   dba_advisor_findings f \n" +
			"WHERE  f.task_id = ( \n" +
			"                   WITH \n" +
			"                     snaps as \n" +
			"                     (SELECT /*+ NO_MERGE */ max(s.snap_id) as end_snap, \n" +
			"                            max(v.dbid) as dbid \n" +
			"                        FROM   DBA_HIST_SNAPSHOT s, V$DATABASE v \n" +
			"                       WHERE  s.dbid  = v.dbid \n" +
			"                     ) \n" +
			"                   SELECT max(t.task_id) as task_id \n" +
			"                     FROM   dba_addm_tasks t, snaps s, dba_addm_instances i\n"+
			"                    WHERE  t.dbid = s.dbid \n" +
			"                      AND  t.begin_snap_id = s.end_snap - 1 \n" +
			"                      AND  t.end_snap_id = s.end_snap \n" +
			"                      AND  t.how_created = 'AUTO' \n" +
			"                      AND  t.requested_analysis = 'INSTANCE' \n" +
			"                      AND  t.task_id = i.task_id \n" +
			"                      AND  i.instance_number = SYS_CONTEXT('USERENV','INSTANCE') \n" +
			"                   ) \n" +
			"  AND  f.type not in ('INFORMATION', 'WARNING') \n" +
			"  AND  f.parent = 0 \n" +
			"  AND  (f.filtered IS NULL OR f.filtered <> 'Y') \n" +
			"  group by f.task_id\n");
		}

		return builder.toString();
	}

	protected String getAllInfoSql112UP()
	{
		// Same as getAllInfoSql11UP except that the version lookup only considers registry history
		// entries with a non-blank BUNDLE_SERIES before falling back to v$instance.
		StringBuilder builder = new StringBuilder("select 'uptime' stat_type, \n" +
		"        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version "+
		"from dba_registry_history              "+
		"where  NAMESPACE = 'SERVER' and TRIM(BUNDLE_SERIES) IS NOT NULL order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n" +
		"  from v$instance \n" +
		"union all \n" +
		"select 'total_sga', \n" +
		"       sum(value)/1024/1024 v1, \n" +
		"       null v2, null v3, null v4 \n" +
		"  from v$sga \n");
		builder.append("union all \n");
		builder.append("select 'sysmetric', \n" +
		               "       sum(case when metric_name = 'Average Active Sessions' then value \n" +
		               "         else 0 \n" +
		               "         end) v1, \n" +
		               "       sum(case when metric_name = 'Session Count' then value \n" +
		               "                else 0 \n" +
		               "            end) v2, null v3, null v4 \n" +
		               "  from v$sysmetric \n" +
		               " where group_id = 2 \n" +
		               "  and metric_name in ('Average Active Sessions', \n" +
		               "                      'Session Count') \n");
	if(DB_STATE_OPEN.equals(m_dbState)){
		builder.append("union all \n");
		builder.append("SELECT 'addm_findings', count(*) v1, f.task_id v2, null v3, null v4 \n"+
		"FROM   dba_advisor_findings f \n" +
		"WHERE  f.task_id = ( \n" +
		"                   WITH \n" +
		"                     snaps as \n" +
		"                     (SELECT /*+ NO_MERGE */ max(s.snap_id) as end_snap, \n" +
		"                            max(v.dbid) as dbid \n" +
		"                        FROM   DBA_HIST_SNAPSHOT s, V$DATABASE v \n" +
		"                       WHERE  s.dbid  = v.dbid \n" +
		"                     ) \n" +
		"                   SELECT max(t.task_id) as task_id \n" +
		"                     FROM   dba_addm_tasks t, snaps s, dba_addm_instances i\n"+
		"                    WHERE  t.dbid = s.dbid \n" +
		"                      AND  t.begin_snap_id = s.end_snap - 1 \n" +
		"                      AND  t.end_snap_id = s.end_snap \n" +
		"                      AND  t.how_created = 'AUTO' \n" +
		"                      AND  t.requested_analysis = 'INSTANCE' \n" +
		"                      AND  t.task_id = i.task_id \n" +
		"                      AND  i.instance_number = SYS_CONTEXT('USERENV','INSTANCE') \n" +
		"                   ) \n" +
		"  AND  f.type not in ('INFORMATION', 'WARNING') \n" +
		"  AND  f.parent = 0 \n" +
		"  AND  (f.filtered IS NULL OR f.filtered <> 'Y') \n" +
		"  group by f.task_id\n");
		}

		return builder.toString();
    }

    protected String getAllCDBSql()
    {
        StringBuilder builder = new StringBuilder("select 'uptime' stat_type, \n" +
            "        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version "+
            "from dba_registry_history              "+
            "where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n" +
            "  from v$instance \n" +
            "union all \n" +
            "select 'total_sga', \n" +
            "       sum(value)/1024/1024 v1, \n" +
            "       null v2, null v3, null v4 \n" +
            "  from v$sga \n");
        builder.append("union all \n");
        builder.append("select 'sysmetric', \n" +
                       "       sum(case when metric_name = 'Average Active Sessions' then value \n" +
                       "         else 0 \n" +
                       "         end) v1, \n" +
                       "       sum(case when metric_name = 'Session Count' then value \n" +
                       "                else 0 \n" +
                       "            end) v2, null v3, null v4 \n" +
                       "  from v$sysmetric \n" +
                       " where group_id = 2 \n" +
                       "  and metric_name in ('Average Active Sessions', \n" +
                       "                      'Session Count') \n");
        if(DB_STATE_OPEN.equals(m_dbState))
        {
            builder.append("union all \n");
            builder.append("SELECT 'addm_findings', count(*) v1, f.task_id v2, null v3, null v4 \n"+
            "FROM   dba_advisor_findings f \n" +
            "WHERE  f.task_id = ( \n" +
            "                   WITH \n" +
            "                     snaps as \n" +
            "                     (SELECT /*+ NO_MERGE */ max(s.snap_id) as end_snap, \n" +
            "                            max(v.dbid) as dbid \n" +
            "                        FROM   DBA_HIST_SNAPSHOT s, V$DATABASE v \n" +
            "                       WHERE  s.dbid  = v.dbid \n" +
            "                     ) \n" +
            "                   SELECT max(t.task_id) as task_id \n" +
            "                     FROM   dba_addm_tasks t, snaps s, dba_addm_instances i\n"+
            "                    WHERE  t.dbid = s.dbid \n" +
            "                      AND  t.begin_snap_id = s.end_snap - 1 \n" +
            "                      AND  t.end_snap_id = s.end_snap \n" +
            "                      AND  t.how_created = 'AUTO' \n" +
            "                      AND  t.requested_analysis = 'INSTANCE' \n" +
            "                      AND  t.task_id = i.task_id \n" +
            "                      AND  i.instance_number = SYS_CONTEXT('USERENV','INSTANCE') \n" +
            "                   ) \n" +
            "  AND  f.type not in ('INFORMATION', 'WARNING') \n" +
            "  AND  f.parent = 0 \n" +
            "  AND  (f.filtered IS NULL OR f.filtered <> 'Y') \n" +
            "  group by f.task_id\n");
        }
        return builder.toString();
    }

    protected String getAllCDBSql12102UP()
    {
        // The version comes from the newest applied bundle in dba_registry_sqlpatch whose dot-free
        // version equals the instance's dot-free version divided by 10 and truncated; for instance
        // 12.1.0.2.0 gives 121020, then 12102, which matches a patch version 12.1.0.2. With no
        // match it falls back to v$instance.version.
        StringBuilder builder = new StringBuilder("select 'uptime' stat_type, \n" +
            "        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  bundle_id version from dba_registry_sqlpatch "+
            "  where to_number(replace(version,'.')) = trunc(to_number(replace((select version from v$instance),'.'))/10) AND "+
            "       TRIM(BUNDLE_SERIES) IS NOT NULL AND TRIM(ACTION) = 'APPLY' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance where rownum = 1)) version from dual) v3,  null v4 \n" +
            "  from v$instance \n" +
            "union all \n" +
            "select 'total_sga', \n" +
            "       sum(value)/1024/1024 v1, \n" +
            "       null v2, null v3, null v4 \n" +
            "  from v$sga \n");
        builder.append("union all \n");
        builder.append("select 'sysmetric', \n" +
                       "       sum(case when metric_name = 'Average Active Sessions' then value \n" +
                       "         else 0 \n" +
                       "         end) v1, \n" +
                       "       sum(case when metric_name = 'Session Count' then value \n" +
                       "                else 0 \n" +
                       "            end) v2, null v3, null v4 \n" +
                       "  from v$sysmetric \n" +
                       " where group_id = 2 \n" +
                       "  and metric_name in ('Average Active Sessions', \n" +
                       "                      'Session Count') \n");
        if(DB_STATE_OPEN.equals(m_dbState))
        {
            builder.append("union all \n");
            builder.append("SELECT 'addm_findings', count(*) v1, f.task_id v2, null v3, null v4 \n"+
            "FROM   dba_advisor_findings f \n" +
            "WHERE  f.task_id = ( \n" +
            "                   WITH \n" +
            "                     snaps as \n" +
            "                     (SELECT /*+ NO_MERGE */ max(s.snap_id) as end_snap, \n" +
            "                            max(v.dbid) as dbid \n" +
            "                        FROM   DBA_HIST_SNAPSHOT s, V$DATABASE v \n" +
            "                       WHERE  s.dbid  = v.dbid \n" +
            "                     ) \n" +
            "                   SELECT max(t.task_id) as task_id \n" +
            "                     FROM   dba_addm_tasks t, snaps s, dba_addm_instances i\n"+
            "                    WHERE  t.dbid = s.dbid \n" +
            "                      AND  t.begin_snap_id = s.end_snap - 1 \n" +
            "                      AND  t.end_snap_id = s.end_snap \n" +
            "                      AND  t.how_created = 'AUTO' \n" +
            "                      AND  t.requested_analysis = 'INSTANCE' \n" +
            "                      AND  t.task_id = i.task_id \n" +
            "                      AND  i.instance_number = SYS_CONTEXT('USERENV','INSTANCE') \n" +
            "                   ) \n" +
            "  AND  f.type not in ('INFORMATION', 'WARNING') \n" +
            "  AND  f.parent = 0 \n" +
            "  AND  (f.filtered IS NULL OR f.filtered <> 'Y') \n" +
            "  group by f.task_id\n");
        }
        return builder.toString();
    }

	protected String getAllCDBSql18UP()
	{
		// Same statement as getAllInfoSql18UP: version_full gives the version directly, and the
		// ADDM branch uses the snapshot-interval task lookup.
		StringBuilder builder = new StringBuilder("select 'uptime' stat_type, \n" +
		"        round((sysdate - startup_time)*24) v1, null v2, version_full v3, null v4 \n" +
		"  from v$instance \n" +
		"union all \n" +
		"select 'total_sga', \n" +
		"       sum(value)/1024/1024 v1, \n" +
		"       null v2, null v3, null v4 \n" +
		"  from v$sga \n");
		builder.append("union all \n");
		builder.append("select 'sysmetric', \n" +
		               "       sum(case when metric_name = 'Average Active Sessions' then value \n" +
		               "         else 0 \n" +
		               "         end) v1, \n" +
		               "       sum(case when metric_name = 'Session Count' then value \n" +
		               "                else 0 \n" +
		               "            end) v2, null v3, null v4 \n" +
		               "  from v$sysmetric \n" +
		               " where group_id = 2 \n" +
		               "  and metric_name in ('Average Active Sessions', \n" +
		               "                      'Session Count') \n");
	if(DB_STATE_OPEN.equals(m_dbState))
	{
		builder.append("union all \n");
		builder.append("SELECT 'addm_findings', count(*) v1, f.task_id v2, null v3, null v4 \n"+
		"FROM   dba_advisor_findings f \n" +
		"WHERE  f.task_id = ( \n" +
		"                   WITH \n" +
		"                     snaps as \n" +
		"                     (SELECT /*+ NO_MERGE */ max(s.snap_id) as end_snap, \n" +
		"                            max(v.dbid) as dbid \n" +
		"                        FROM   DBA_HIST_SNAPSHOT s, V$DATABASE v \n" +
		"                       WHERE  s.dbid  = v.dbid \n" +
		"                     ) \n" +
		"                   SELECT max(t.task_id) as task_id \n" +
		"                     FROM   dba_addm_tasks t, snaps s, dba_addm_instances i\n"+
		"                    WHERE  t.dbid = s.dbid \n" +
		"                      AND  t.begin_snap_id = s.end_snap - 1 \n" +
		"                      AND  t.end_snap_id = s.end_snap \n" +
		"                      AND  t.how_created = 'AUTO' \n" +
		"                      AND  t.requested_analysis = 'INSTANCE' \n" +
		"                      AND  t.task_id = i.task_id \n" +
		"                      AND  i.instance_number = SYS_CONTEXT('USERENV','INSTANCE') \n" +
		"                   ) \n" +
		"  AND  f.type not in ('INFORMATION', 'WARNING') \n" +
		"  AND  f.parent = 0 \n" +
		"  AND  (f.filtered IS NULL OR f.filtered <> 'Y') \n" +
		"  group by f.task_id\n");
		}
	
		return builder.toString();
	}

    protected String getAllInfoSql18UP()
    {
        // Non-CDB 18 and higher statement; its text is identical to getAllCDBSql18UP.
        StringBuilder builder = new StringBuilder("select 'uptime' stat_type, \n" +
            "        round((sysdate - startup_time)*24) v1, null v2, version_full v3, null v4 \n" +
            "  from v$instance \n" +
            "union all \n" +
            "select 'total_sga', \n" +
            "       sum(value)/1024/1024 v1, \n" +
            "       null v2, null v3, null v4 \n" +
            "  from v$sga \n");
        builder.append("union all \n");
        builder.append("select 'sysmetric', \n" +
                       "       sum(case when metric_name = 'Average Active Sessions' then value \n" +
                       "         else 0 \n" +
                       "         end) v1, \n" +
                       "       sum(case when metric_name = 'Session Count' then value \n" +
                       "                else 0 \n" +
                       "            end) v2, null v3, null v4 \n" +
                       "  from v$sysmetric \n" +
                       " where group_id = 2 \n" +
                       "  and metric_name in ('Average Active Sessions', \n" +
                       "                      'Session Count') \n");
        if(DB_STATE_OPEN.equals(m_dbState))
        {
            builder.append("union all \n");
            builder.append("SELECT 'addm_findings', count(*) v1, f.task_id v2, null v3, null v4 \n"+
            "FROM   dba_advisor_findings f \n" +
            "WHERE  f.task_id = ( \n" +
            "                   WITH \n" +
            "                     snaps as \n" +
            "                     (SELECT /*+ NO_MERGE */ max(s.snap_id) as end_snap, \n" +
            "                            max(v.dbid) as dbid \n" +
            "                        FROM   DBA_HIST_SNAPSHOT s, V$DATABASE v \n" +
            "                       WHERE  s.dbid  = v.dbid \n" +
            "                     ) \n" +
            "                   SELECT max(t.task_id) as task_id \n" +
            "                     FROM   dba_addm_tasks t, snaps s, dba_addm_instances i\n"+
            "                    WHERE  t.dbid = s.dbid \n" +
            "                      AND  t.begin_snap_id = s.end_snap - 1 \n" +
            "                      AND  t.end_snap_id = s.end_snap \n" +
            "                      AND  t.how_created = 'AUTO' \n" +
            "                      AND  t.requested_analysis = 'INSTANCE' \n" +
            "                      AND  t.task_id = i.task_id \n" +
            "                      AND  i.instance_number = SYS_CONTEXT('USERENV','INSTANCE') \n" +
            "                   ) \n" +
            "  AND  f.type not in ('INFORMATION', 'WARNING') \n" +
            "  AND  f.parent = 0 \n" +
            "  AND  (f.filtered IS NULL OR f.filtered <> 'Y') \n" +
            "  group by f.task_id\n");
        }

        return builder.toString();
    }

    protected String getAllInfoSql12102UP()
    {
        // Same bundle-patch version rule as getAllCDBSql12102UP, but the fallback subquery on
        // v$instance has no rownum = 1 limit.
        StringBuilder builder = new StringBuilder("select 'uptime' stat_type, \n" +
            "        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' || bundle_id version from dba_registry_sqlpatch "+
            "  where to_number(replace(version,'.')) = trunc(to_number(replace((select version from v$instance),'.'))/10) AND "+
            "           TRIM(BUNDLE_SERIES) IS NOT NULL AND TRIM(ACTION) = 'APPLY' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n" +
            "  from v$instance \n" +
            "union all \n" +
            "select 'total_sga', \n" +
            "       sum(value)/1024/1024 v1, \n" +
            "       null v2, null v3, null v4 \n" +
            "  from v$sga \n");
        builder.append("union all \n");
        builder.append("select 'sysmetric', \n" +
                       "       sum(case when metric_name = 'Average Active Sessions' then value \n" +
                       "         else 0 \n" +
                       "         end) v1, \n" +
                       "       sum(case when metric_name = 'Session Count' then value \n" +
                       "                else 0 \n" +
                       "            end) v2, null v3, null v4 \n" +
                       "  from v$sysmetric \n" +
                       " where group_id = 2 \n" +
                       "  and metric_name in ('Average Active Sessions', \n" +
                       "                      'Session Count') \n");
        if(DB_STATE_OPEN.equals(m_dbState))
        {
            builder.append("union all \n");
            builder.append("SELECT 'addm_findings', count(*) v1, f.task_id v2, null v3, null v4 \n"+
            "FROM   dba_advisor_findings f \n" +
            "WHERE  f.task_id = ( \n" +
            "                   WITH \n" +
            "                     snaps as \n" +
            "                     (SELECT /*+ NO_MERGE */ max(s.snap_id) as end_snap, \n" +
            "                            max(v.dbid) as dbid \n" +
            "                        FROM   DBA_HIST_SNAPSHOT s, V$DATABASE v \n" +
            "                       WHERE  s.dbid  = v.dbid \n" +
            "                     ) \n" +
            "                   SELECT max(t.task_id) as task_id \n" +
            "                     FROM   dba_addm_tasks t, snaps s, dba_addm_instances i\n"+
            "                    WHERE  t.dbid = s.dbid \n" +
            "                      AND  t.begin_snap_id = s.end_snap - 1 \n" +
            "                      AND  t.end_snap_id = s.end_snap \n" +
            "                      AND  t.how_created = 'AUTO' \n" +
            "                      AND  t.requested_analysis = 'INSTANCE' \n" +
            "                      AND  t.task_id = i.task_id \n" +
            "                      AND  i.instance_number = SYS_CONTEXT('USERENV','INSTANCE') \n" +
            "                   ) \n" +
            "  AND  f.type not in ('INFORMATION', 'WARNING') \n" +
            "  AND  f.parent = 0 \n" +
            "  AND  (f.filtered IS NULL OR f.filtered <> 'Y') \n" +
            "  group by f.task_id\n");
        }
        return builder.toString();
    }


	protected String getDBStateSQL()
	{
		// Returns one status column that getDbState reads by position 1.
		return "select status from v$instance";
	}

    /**
	 * Execute a query through the collector target.
	 *
	 * @param query Original query to be executed.
	 *
	 * @return ResultSet
	 *
	 * @exception Exception thrown in case of error executing the query.
	 */
	protected ResultSet executeQueryOMSAgent(String query)
		throws Exception
	{
		try
		{
			// The cast requires the collector target to be a DbMetricCollectorTarget; any failure,
			// including this cast, is logged at fine level only and rethrown so each caller's own
			// catch decides the outcome.
			DbMetricCollectorTarget tgt = (DbMetricCollectorTarget)getCollectorThread().getTarget();

			return tgt.executeQueryOMSAgent(query);
		}
		catch (Exception ex)
		{
			if (logger.isFineEnabled())
			{
				logger.fine(m_metricLogID + ": " + ex.getMessage(), ex);
			}
			throw ex;
		}
	}

	/**
	 * Check is database is equal or higher than a target version string.
	 *
	 * @param edbVersion Database version to be compared.
	 *
	 * @return boolean
	 *
	 */
	protected boolean isVersionEqualOrHigher(EMConnection conn, String edbVersion)
	{
		try
		{
			// Any exception, including a failed cast of the target, becomes false, so
			// version-based choices fall back to an older branch instead of failing.
			DbMetricCollectorTarget tgt = (DbMetricCollectorTarget)getCollectorThread().getTarget();

			return tgt.isVersionEqualOrHigher(conn, edbVersion);
		}
		catch (Exception ex)
		{
			if (logger.isFineEnabled())
			{
				logger.fine(m_metricLogID + ": " + ex.getMessage(), ex);
			}
			return false;
		}
	}


	/**
	 * Check is database is equal or higher than a target version string.
	 *
	 * @param edbVersion Database version to be compared.
	 *
	 * @return boolean
	 */
	protected boolean isVersionEqualOrHigher(String edbVersion)
	{
		// Passes a null connection so the comparison is left entirely to the collector target;
		// used on the path without direct database access.
		return isVersionEqualOrHigher(null, edbVersion);
	}
}
