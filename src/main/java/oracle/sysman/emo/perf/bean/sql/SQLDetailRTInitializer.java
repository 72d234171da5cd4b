/*
 * Fills a SQLDetail bean with live data from the target database: execution activity from ASH
 * samples, SQL text, cursor statistics from v$sql, the plan step tree from v$sql_plan, and the
 * plan hash list. Each overridden step takes identifiers the bean already holds (sql id, or hash
 * value and address before release 10.0, plus plan hash, child number and container id), picks a
 * query by release and by container-database status, and writes results back through setters. The
 * bean is the shared state: doInitStatistics runs doInitExecActivity first, which can set the plan
 * hash that narrows the statistics query, and doInitExplainPlan may rewrite plan hash, child
 * number and container id.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlan;
import oracle.sysman.emo.perf.bean.sql.plan.FeatureDeterminant;
import oracle.sysman.emo.perf.bean.sql.plan.SqlCollectionUtils;
import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.AshSqlCtx;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEventsRTQuery;
import oracle.sysman.emo.perf.metric.rt.DbExplainPlan;

/**
 * This class initializes a SQLDetail bean with real-time data from the target database
 * 
 */
public class SQLDetailRTInitializer extends SQLDetailInitializer
{
// --------------------------------------------
// Protected methods
// --------------------------------------------

	protected void doInitExecActivity(SQLDetail sqlDetail, EMConnection conn)
			throws Exception
	{
		// Activity is only built for release 10.0 and later. On older releases the method returns
		// before the activity vector is cleared, so whatever rows it already holds stay in place.
		boolean b10g = conn.isVersionEqualOrHigher("10.0");
		if (b10g == false)
			return;
		
		Vector execActivity = sqlDetail.getExecActivityData();
		// The vector is emptied here. Rows are appended later by addDataPointsForOnePlan or
		// addDataPointsForAllPlans, which fetch it again through getExecActivityData.
		execActivity.clear();
		String sqlId = sqlDetail.getSqlId();
		Vector v = null;
		
		// The sql id is wrapped in an AshSqlCtx and used as the filter for either source of ASH
		// samples below.
		AshSqlCtx ctx = new AshSqlCtx(sqlId);
		

		// For a pluggable database target the samples come straight from a query through
		// DbAshWaitEventsRTQuery. Otherwise they come from the ASH_WAIT_EVENTS metric history,
		// looked up by servlet request, target name and target type. Each element is later cast to
		// MetricResult, whose data object is a DbAshWaitEvents.WaitStateCount.
		if (sqlDetail.getIsPdb()) {
			v = DbAshWaitEventsRTQuery.getActivityMetricsFromQuery(conn, ctx);		
		}
		else
		{
			v = DBUtil.getMetricHistory(sqlDetail.getServletRequest(), sqlDetail.getTargetName(),
				sqlDetail.getTargetType(), "ASH_WAIT_EVENTS", ctx);
		}
		// A failed or disabled query gives no activity rather than no vector.
		if (v == null)
			v = new Vector();
		
		// -1 means no single plan was chosen. It stays -1 when the bean's plan hash value is null
		// or not numeric, because parseLong throws and the exception is dropped; a stored "-1"
		// gives the same result. Example: "1234" selects one-plan mode with 1234, while null or
		// "abc" selects all-plans mode.
		long lplanHash = -1;
		try
		{
			lplanHash = Long.parseLong(sqlDetail.getPlanHashValue());
		}
		catch (Exception e)
		{
		}
		// In all-plans mode every sample yields one row per distinct plan hash seen anywhere in
		// the samples. In one-plan mode every sample yields exactly one row, for the chosen plan.
		if (lplanHash == -1)
			addDataPointsForAllPlans(sqlDetail, v);
		else
			addDataPointsForOnePlan(sqlDetail, v, lplanHash);
		
		// If there is one distinct plan hash value then set the planHashValue in sqlDetail Obj.
		ArrayList planHashList = sqlDetail.getPlanHashList();
		// The plan hash list was fed by addPlanHash in the step above. Its single entry is cast to
		// String, so the list is expected to hold strings.
		if (planHashList.size() == 1) 
		{
			sqlDetail.setPlanHashValue((String)planHashList.get(0));	
		}
	}
	
	/**
	 * Appends one row per ASH sample as {plan hash string, sample date, Double count}, starting at
	 * count 0 so a sample without a matching event still gives a zero point. Every event's plan
	 * hash is passed to addPlanHash, matching or not. When several events of one sample match,
	 * each assignment replaces the last, so the row keeps the count of the last matching event.
	 * Example: plan 111 with events (111, 3) and (222, 5) gives the row {"111", date, 3.0}, and
	 * both 111 and 222 are registered.
	 */
	private void addDataPointsForOnePlan(SQLDetail sqlDetail, Vector data, long lplanHash)
	{
		Vector execActivity = sqlDetail.getExecActivityData();
		
		for (int i = 0; i < data.size(); i++)
		{
			MetricResult r = (MetricResult)data.elementAt(i);
			// The compute date of the metric result is the time value of the row.
			java.util.Date date = r.getComputeDate(); 
			Object[] row = new Object[3];
			// String concatenation gives the plain decimal form. This is the same form
			// Long.toString produces for the row keys in all-plans mode.
			row[0] = lplanHash + "";
			row[1] = date;
			row[2] = new Double(0);
			execActivity.addElement(row);
		
			// A sample whose data object is null, or whose event list is null, keeps the zero
			// placeholder row.
			DbAshWaitEvents.WaitStateCount waitStateCount = (DbAshWaitEvents.WaitStateCount)r.getDataObject();
			ArrayList eventsArray = null;
			if (waitStateCount != null)
			{
				eventsArray = waitStateCount.getAllEvents();
				if (eventsArray != null) {
					for (int j = 0; j < eventsArray.size(); j++) {
						long planHash =
							((DbAshWaitEvents.EventCount)eventsArray.get(j)).getSqlPlanHash();
						// Add this planHash value in sqlDetail Obj
						sqlDetail.addPlanHash(planHash);
						// Only events for the requested plan set the count. The comparison uses
						// the long value, not the string key.
						if (lplanHash == -1 || lplanHash == planHash) {
							double count =
								((DbAshWaitEvents.EventCount)eventsArray.get(j)).getCount();
							row[2] = new Double(count);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Works in two passes. First it collects every distinct plan hash across all samples and
	 * registers each with the bean. Then, for each sample, it appends a block of zero rows, one
	 * per plan hash, and fills the count of the row whose key equals an event's plan hash; blocks
	 * keep one plan order because the map never changes. Example: plans {111, 222}, sample 1 has
	 * (111, 4) and sample 2 has (222, 2), giving 111/d1/4.0, 222/d1/0.0, 111/d2/0.0, 222/d2/2.0,
	 * ordered within each block as the HashMap iterates.
	 */
	private void addDataPointsForAllPlans(SQLDetail sqlDetail, Vector data)
	{
		Vector execActivity = sqlDetail.getExecActivityData();
		HashMap planHashMap = getAllPlanHashValues(data);
		Iterator planHashValues = null;
		// Set the distinct planHashValues in sqlDetailBean
		int nPlans = 0;
		// getAllPlanHashValues never returns null, so the test only matters for an empty map. With
		// no plan hashes nPlans stays 0, each block appended below is empty, and no rows are
		// produced at all, unlike one-plan mode.
		if(planHashMap != null && planHashMap.isEmpty() != true) 
		{
			planHashValues = planHashMap.values().iterator();
			// nPlans is the block size the inner search below relies on to stay within this
			// sample's rows.
			nPlans = planHashMap.size();
		
			while (planHashValues.hasNext()) 
			{
				long planHashValue = ((Long)planHashValues.next()).longValue();
				sqlDetail.addPlanHash(planHashValue);
			}
		}
		for (int i = 0; i < data.size(); i++)
		{
			MetricResult r = (MetricResult)data.elementAt(i);
			java.util.Date date = r.getComputeDate(); 
			// beginIdx is the index of the first row of this sample's block, so the search below
			// never touches rows of earlier samples.
			int beginIdx = addOneSetDataPoints(execActivity, planHashMap, date);
			DbAshWaitEvents.WaitStateCount waitStateCount = (DbAshWaitEvents.WaitStateCount)r.getDataObject();
			ArrayList eventsArray = null;
			if (waitStateCount != null)
			{
				eventsArray = waitStateCount.getAllEvents();
				if (eventsArray != null)
				{
					for (int j = 0; j < eventsArray.size(); j++)
					{
						long planHash = ((DbAshWaitEvents.EventCount)eventsArray.get(j)).getSqlPlanHash();
						// Rows are matched by comparing the string key with Long.toString of the
						// event's plan hash. As in one-plan mode, a later matching event replaces
						// the count rather than adding to it.
						for (int k = beginIdx; k < beginIdx + nPlans; k++)
						{
							Object[] row = (Object[])execActivity.get(k);
							if (row[0].equals(Long.toString(planHash)))
							{
								double count = ((DbAshWaitEvents.EventCount)eventsArray.get(j)).getCount();
								row[2] = new Double(count);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Appends one zero-count row per plan hash in the map, all carrying the same date, and returns
	 * the vector size before appending. Example: a vector of 4 rows and 2 plans gets rows at
	 * indexes 4 and 5, and 4 is returned. An empty map appends nothing and returns the current
	 * size.
	 */
	private int addOneSetDataPoints(Vector execActivity, HashMap planHashMap, java.util.Date date)
	{
		int beginIdx = execActivity.size();
		Iterator planHashValues = planHashMap.values().iterator();
		while (planHashValues.hasNext())
		{
			long planHashValue = ((Long)planHashValues.next()).longValue();
			Object[] row = new Object[3];
			row[0] = planHashValue + "";
			row[1] = date;
			row[2] = new Double(0);
			execActivity.addElement(row);
		}
		return beginIdx;
	}

	/**
	 * Builds a map from the decimal string of each plan hash to the same value as a Long. It
	 * covers every event of every sample, so a hash seen many times is stored once. Samples with a
	 * null data object or null event list add nothing, and an empty input gives an empty map,
	 * never null.
	 */
	private HashMap getAllPlanHashValues(Vector v)
	{
		HashMap planMap = new HashMap();
		for (int i = 0; i < v.size(); i++)
		{
			MetricResult r = (MetricResult)v.elementAt(i);
		
			DbAshWaitEvents.WaitStateCount waitStateCount = (DbAshWaitEvents.WaitStateCount)r.getDataObject();
			ArrayList eventsArray = null;
			if (waitStateCount != null)
			{
				eventsArray = waitStateCount.getAllEvents();
				if (eventsArray != null)
				{
					for (int j = 0; j < eventsArray.size(); j++)
					{
						long planHash = ((DbAshWaitEvents.EventCount)eventsArray.get(j)).getSqlPlanHash();
						String key = Long.toString(planHash);
						// The value is parsed back from the key, so it always equals the event's
						// plan hash. An existing entry is left alone.
						if (planMap.get(key) == null)
						    planMap.put(key, new Long(key));
					}
				}
			}
		}
		return planMap;
	}

	/**
	 * Sets SQL text, command type and type name on the bean. The metric cache is consulted first.
	 * The direct query on v$sqltext_with_newlines runs only when the cache returns no result
	 * object, and it then joins the text pieces of the first cursor returned.
	 */
	@Override
	protected void doInitSqlText(SQLDetail sqlDetail, EMConnection conn) throws Exception
	{
		String sqlText = null;
		int commandType = -1;
		String sqlAddr = sqlDetail.getAddress();
		String sqlHash = sqlDetail.getHashValue();
		String sqlId = sqlDetail.getSqlId();
		Object context = null;

		// The result of feature check 0, together with a non-null sql id, decides whether the
		// cursor is identified by sql id. The same condition chooses the query and the binds
		// below, so they stay consistent.
		boolean bSWRF = conn.isFeatureEnabled(0);
		
		if (bSWRF && sqlId != null) 
		{
			context = sqlId;
		}
		else
		{
			// Without a sql id lookup, the context is the hash value alone when no address is
			// known. Otherwise it is a two-element array {hash value, address}.
			context = (sqlAddr == null) ? sqlHash : new String[]{sqlHash, sqlAddr};
		}
		
		// Try to get the sqlText from the MetricCache first
		MetricResult result = DBUtil.getMetricResult(sqlDetail.getServletRequest(),
			sqlDetail.getTargetName(), sqlDetail.getTargetType(), "SESSION_SQL", context);

		// A non-null cache result with no rows, or with a null first row, leaves the bean
		// unchanged. The direct query is not tried in that case.
		if (result != null)
		{
			Vector rows = result.getValueRows();
			if (rows != null && rows.size() > 0)
			{
				ValueRow row = (ValueRow)rows.elementAt(0);
				if (row != null)
				{
					sqlText = row.getValue("sqlText");
					sqlDetail.setSqlText(sqlText);
					// The numeric sqlCommand value is cast to int and turned into a name by the
					// connection's getSqlType.
					commandType = (int) row.getNumValue("sqlCommand");
					sqlDetail.setCommandType(commandType);
					String type = conn.getSqlType(commandType);
					sqlDetail.setSqlTypeName(type);
				}
			}
		}
		else
		{
			PreparedStatement stmt = null;
			ResultSet rset = null;
			
			try
			{
				// There are three query shapes: by sql id, by hash value and address, or by hash
				// value alone. The last orders by address and then piece, so the pieces of each
				// cursor sharing the hash value come together and the loop below keeps only the
				// first cursor's text.
				String cmd = null;
				if (bSWRF && sqlId != null)
				{
					cmd = "SELECT piece, sql_text, command_type FROM v$sqltext_with_newlines WHERE sql_id = :1 ORDER BY piece ASC";
				}
				else if (sqlAddr != null)
				{
					cmd = "SELECT piece, sql_text, command_type FROM v$sqltext_with_newlines WHERE hash_value = :1 AND address = HEXTORAW(:2) ORDER BY piece ASC";
				}
				else
				{
					cmd = "SELECT piece, sql_text, command_type, RAWTOHEX(address) FROM v$sqltext_with_newlines WHERE hash_value = :1 ORDER BY address, piece ASC";
				}
				
				stmt = conn.prepareStatement(cmd);

				// PARAM_SQLID_GETSQLTEXT and PARAM_HASHVALUE_GETSQLTEXT are both 1, since every
				// shape has one leading identifier bind. The address goes to bind 2 only when that
				// shape was chosen.
				if(bSWRF && sqlId != null)
				{
					stmt.setString(PARAM_SQLID_GETSQLTEXT, sqlId);
				}
				else
				{
					stmt.setString(PARAM_HASHVALUE_GETSQLTEXT, sqlHash);
					if(sqlAddr != null)
					{
						stmt.setString(PARAM_ADDRESS_GETSQLTEXT, sqlAddr);
					}
				}

				rset = stmt.executeQuery();
				
				StringBuffer sQLText = null;
				// piece is -1 until the first row is read, which is how the loop tells the first
				// row from later ones.
				int piece = -1;
				while (rset.next())
				{
					// The first row fixes the command type and starts the buffer. A null text in
					// that row makes the StringBuffer constructor throw, which ends in the catch
					// below.
					if (piece == -1)
					{
						commandType = rset.getInt(COLUMN_COMMANDTYPE_GETSQLTEXT);
						piece = rset.getInt(COLUMN_PIECE_GETSQLTEXT);
						sQLText = new StringBuffer(rset.getString(COLUMN_SQLTEXT_GETSQLTEXT));
					}
					else
					{
						// Example: pieces 0, 1 and 2 of one cursor followed by piece 0 of another
						// give the text of pieces 0 to 2 only. An empty buffer after the first row
						// also stops the loop.
						piece = rset.getInt(COLUMN_PIECE_GETSQLTEXT);
						// A new first piece means the text of another cursor begins
						if (piece == 0 || sQLText.length() == 0)
						{
							break;
						}
						else
						{
							sQLText.append(rset.getString(COLUMN_SQLTEXT_GETSQLTEXT));
						}
					}
				}
				// Only a non-empty joined text is stored. With no rows the bean keeps its previous
				// text and type.
				if(sQLText != null && sQLText.length() > 0) 
				{
					sqlDetail.setSqlText(sQLText.toString());
					sqlDetail.setCommandType(commandType);
					String type = conn.getSqlType(commandType);
					sqlDetail.setSqlTypeName(type);
				}
			}
			catch(Exception e)
			{
				// Failures here are printed to standard output and not rethrown, so the caller
				// sees a normal return with the text left unset.
				System.out.println(e.getMessage());
			}
			finally
			{
				JDBCUtil.close(stmt, rset);
			}
		}
	}

	/**
     * Initializes the statistics from V$SQL based on the child number or the
     * plan hash value obtained from the sqlDetail bean.
     */
    @Override
    protected void doInitStatistics(SQLDetail sqlDetail, EMConnection conn) throws Exception
    {
        // Execution activity is built before the statistics because doInitExecActivity can set the
        // plan hash value when only one plan was seen, and that value decides below whether the
        // statistics are narrowed to one plan. A MetricCollectorTimeoutException there is dropped
        // so the statistics still load. Any other exception propagates and no statistics are read.
        try
        {
            doInitExecActivity(sqlDetail, conn);
        }
        catch (MetricCollectorTimeoutException e)
        {

        }

        ResultSet rset = null;
        PreparedStatement stmt = null;
        SqlEntity sql = sqlDetail.getSqlEntity();
        // The found flag is cleared first and set only after a row has been read. An exception, a
        // missing row or an unsupported path therefore leaves it false.
        sql.setIsStatsFound(false);

        try
        {
        	String cmd = "";
        	// Release flags decide both the query text and how many columns the reader below
        	// expects. The strings "12", "11.0", "10.0", "9.2" and "9.0" are passed to
        	// isVersionEqualOrHigher as given.
        	boolean b12 = conn.isVersionEqualOrHigher("12");
        	boolean b11g = conn.isVersionEqualOrHigher("11.0");
        	boolean b10i = conn.isVersionEqualOrHigher("10.0");
        	boolean b92 = conn.isVersionEqualOrHigher("9.2");
        	boolean b90 = conn.isVersionEqualOrHigher("9.0");
        	// With the extra privileges the queries join sys.user$ (name, user#); without them
        	// they join all_users (username, user_id). Container databases use cdb_users instead,
        	// joined also on con_id.
        	boolean sysPriv = conn.hasAdditionalDbappsPrivs();
        	boolean isChildNumber = false;
        	boolean isPlanHash = false; 
        	try
        	{
        		// Filters are only considered from 9.0 on and never for PL/SQL, and a child number
        		// only from 10.0 on. A value counts when it parses and is 0 or more. A parse
        		// failure is caught and leaves the flags as far as they got: child "2" with plan
        		// hash "x" gives isChildNumber true and isPlanHash false. Child "x" skips the plan
        		// hash check, so both stay false.
        		if(b90 && !sqlDetail.isPLSQL() ) 
        		{
        			if(b10i) 
        			{
        				String childNumber = sqlDetail.getChildNumber();
        			    if( childNumber != null )
        			    {
        				    isChildNumber = (Long.parseLong(childNumber) > -1);
        			    }
        		    }

        			String planHash = sqlDetail.getPlanHashValue();
        			if(planHash != null )
        			{
        				isPlanHash = (Long.parseLong(planHash) > -1);
        			}
        		}
        	}
        	catch(Exception e)	
        	{
        	}
        	// Each branch below picks one of up to three shapes: one child cursor (sql id and
        	// child number), one plan (sql id and plan hash), or all children of the sql id. A
        	// child number takes precedence over a plan hash. Aggregates fold several child
        	// cursors into one row, and count(1) gives how many: three children of one sql id give
        	// count 3 and the sum of their executions.
        	if (sqlDetail.getIsCdb())
        	{
        		if(isChildNumber)
        		{
        			// Column order must match the reader after executeQuery. For 10.0 and later it
        			// reads end_of_fetch_count after fetches, direct_writes after disk_reads, six
        			// wait and execution times after buffer_gets, program id and line after
        			// child_latch, then the profile, and from 11.0 the plan baseline. Outer joins
        			// keep the row when the user is not found, with NVL falling back to the
        			// current user.
        			cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
        				"AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
        				"SUM(s.fetches), SUM(s.end_of_fetch_count), SUM(s.executions), SUM(s.loads), " +
        				"MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
        				"SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.direct_writes), " +
        				"SUM(s.buffer_gets), SUM(s.application_wait_time), " + 
        				" SUM(s.concurrency_wait_time), SUM(s.cluster_wait_time), " +
        				"SUM(s.user_io_wait_time), SUM(s.plsql_exec_time), SUM(s.java_exec_time), " +
        				"SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
        				"MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
        				"MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
        				"MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
        				"MAX(s.is_obsolete), SUM(s.child_latch), MAX(s.program_id), MAX(s.program_line#), " +
        				"MAX(NVL(u.username, user)) parsingSchema, MAX(NVL(u1.username, user)) parsingUser, " +
        				"count(1), MAX(s.sql_profile), MAX(s.sql_plan_baseline) " +
        				"FROM v$sql s, cdb_users u, cdb_users u1 " +
        				"WHERE s.sql_id = :1 " +
        				"AND s.child_number = :2 " +
        				"AND s.parsing_schema_id = u.user_id(+) " +
        				"AND s.parsing_user_id = u1.user_id(+) " +
        				"AND s.con_id = u.con_id(+) " +
        				"AND s.con_id = u1.con_id(+) " +
        				"GROUP BY  s.sql_id, s.child_number";
        		}
        		else
        		{
        			if (!isPlanHash) 
        			{
        				cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
        					"AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
        					"SUM(s.fetches), SUM(s.end_of_fetch_count), SUM(s.executions), SUM(s.loads), " +
        					"MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
        					"SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.direct_writes), " +
        					"SUM(s.buffer_gets), SUM(s.application_wait_time), " + 
        					" SUM(s.concurrency_wait_time), SUM(s.cluster_wait_time), " +
        					"SUM(s.user_io_wait_time), SUM(s.plsql_exec_time), SUM(s.java_exec_time), " +
        					"SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
        					"MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
        					"MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
        					"MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
        					"MAX(s.is_obsolete), SUM(s.child_latch), MAX(s.program_id), MAX(s.program_line#), " +
        					"MAX(NVL(u.username, user)) parsingSchema, MAX(NVL(u1.username, user)) parsingUser, " +
        					"count(1), MAX(s.sql_profile), MAX(s.sql_plan_baseline) " +
        					"FROM v$sql s, cdb_users u , cdb_users u1 " +
        					"WHERE s.sql_id = :1 " +
        					"AND s.parsing_schema_id = u.user_id(+) " +
        					"AND s.parsing_user_id = u1.user_id(+) " +
        					"AND s.con_id = u.con_id(+) " +
        					"AND s.con_id = u1.con_id(+) " + 
        					"GROUP BY s.sql_id";
        			}
        			else {

        				cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
        					"AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
        					"SUM(s.fetches), SUM(s.end_of_fetch_count), SUM(s.executions), SUM(s.loads), " +
        					"MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
        					"SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.direct_writes), " +
        					"SUM(s.buffer_gets), SUM(s.application_wait_time), " + 
        					" SUM(s.concurrency_wait_time), SUM(s.cluster_wait_time), " +
        					"SUM(s.user_io_wait_time), SUM(s.plsql_exec_time), SUM(s.java_exec_time), " +
        					"SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
        					"MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
        					"MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
        					"MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
        					"MAX(s.is_obsolete), SUM(s.child_latch), MAX(s.program_id), MAX(s.program_line#), " +
        					"MAX(NVL(u.username, user)) parsingSchema, MAX(NVL(u1.username, user)) parsingUser, " +
        					"count(1), MAX(s.sql_profile), MAX(s.sql_plan_baseline) " +
        					" FROM v$sql s, cdb_users u, cdb_users u1 " +
        					"WHERE s.sql_id = :1 " +
        					"AND s.plan_hash_value = :2 " +
        					"AND s.parsing_schema_id = u.user_id(+) " +
        					"AND s.parsing_user_id = u1.user_id(+) " +
        					"AND s.con_id = u.con_id(+) " +
        					"AND s.con_id = u1.con_id(+) " +
        					"GROUP BY  s.sql_id, s.plan_hash_value";
        			}
        		}	
        	}
            else if (b11g)
            {
            	// The 11.0 and later queries add sql_plan_baseline as the last column. The reader
            	// takes it only when the release is 11.0 or later.
            	if (sysPriv) 
            	{
            		if(isChildNumber)
            		{
            			cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                        "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                        "SUM(s.fetches), SUM(s.end_of_fetch_count), SUM(s.executions), SUM(s.loads), " +
                        "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                        "SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.direct_writes), " +
                        "SUM(s.buffer_gets), SUM(s.application_wait_time), " + 
                        " SUM(s.concurrency_wait_time), SUM(s.cluster_wait_time), " +
                        "SUM(s.user_io_wait_time), SUM(s.plsql_exec_time), SUM(s.java_exec_time), " +
                        "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                        "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                        "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                        "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                        "MAX(s.is_obsolete), SUM(s.child_latch), MAX(s.program_id), MAX(s.program_line#), " +
                        "MAX(NVL(u.name, user)) parsingSchema, MAX(NVL(u1.name, user)) parsingUser, " +
                        "count(1), MAX(s.sql_profile), MAX(s.sql_plan_baseline) " +
                        "FROM v$sql s, sys.user$ u, sys.user$ u1 " +
                        "WHERE s.sql_id = :1 " +
                        "AND s.child_number = :2 " +
                        "AND s.parsing_schema_id = u.user#(+) " +
                        "AND s.parsing_user_id = u1.user#(+) " +
                        "GROUP BY  s.sql_id, s.child_number";
            		}
            		else
            		{
            			if (!isPlanHash) 
            			{
            				cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                            "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                            "SUM(s.fetches), SUM(s.end_of_fetch_count), SUM(s.executions), SUM(s.loads), " +
                            "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                            "SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.direct_writes), " +
                            "SUM(s.buffer_gets), SUM(s.application_wait_time), " + 
                            " SUM(s.concurrency_wait_time), SUM(s.cluster_wait_time), " +
                            "SUM(s.user_io_wait_time), SUM(s.plsql_exec_time), SUM(s.java_exec_time), " +
                            "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                            "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                            "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                            "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                            "MAX(s.is_obsolete), SUM(s.child_latch), MAX(s.program_id), MAX(s.program_line#), " +
                            "MAX(NVL(u.name, user)) parsingSchema, MAX(NVL(u1.name, user)) parsingUser, " +
                            "count(1), MAX(s.sql_profile), MAX(s.sql_plan_baseline) " +
                            "FROM v$sql s, sys.user$ u , sys.user$ u1 " +
                            "WHERE s.sql_id = :1 " +
                            "AND s.parsing_schema_id = u.user#(+) " +
                            "AND s.parsing_user_id = u1.user#(+) " +
                            "GROUP BY  s.sql_id";
            			}
            			else {
            				cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                            "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                            "SUM(s.fetches), SUM(s.end_of_fetch_count), SUM(s.executions), SUM(s.loads), " +
                            "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                            "SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.direct_writes), " +
                            "SUM(s.buffer_gets), SUM(s.application_wait_time), " + 
                            " SUM(s.concurrency_wait_time), SUM(s.cluster_wait_time), " +
                            "SUM(s.user_io_wait_time), SUM(s.plsql_exec_time), SUM(s.java_exec_time), " +
                            "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                            "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                            "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                            "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                            "MAX(s.is_obsolete), SUM(s.child_latch), MAX(s.program_id), MAX(s.program_line#), " +
                            "MAX(NVL(u.name, user)) parsingSchema, MAX(NVL(u1.name, user)) parsingUser, " +
                            "count(1), MAX(s.sql_profile), MAX(s.sql_plan_baseline) " +
                            " FROM v$sql s, sys.user$ u, sys.user$ u1 " +
                            "WHERE s.sql_id = :1 " +
                            "AND s.plan_hash_value = :2 " +
                            "AND s.parsing_schema_id = u.user#(+) " +
                            "AND s.parsing_user_id = u1.user#(+) " +
                            "GROUP BY  s.sql_id, s.plan_hash_value";
            			}
            		}
            		// From release 12, the dictionary table references in whichever of the three
            		// queries was chosen are rewritten from sys.user$ to sys."_BASE_USER". The
            		// dollar sign is escaped because replaceAll takes a regular expression.
            		if (b12 && sysPriv) 
            		{
                    		cmd = cmd.replaceAll("sys.user\\$", "sys.\"_BASE_USER\"");
            		}
            	}
            	else
            	{
            		// These are the same three shapes as above, using all_users, which can be read
            		// without the extra privileges.
            		if(isChildNumber)
            		{
            			cmd =  "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                        "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                        "SUM(s.fetches), SUM(s.end_of_fetch_count), SUM(s.executions), SUM(s.loads), " +
                        "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                        "SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.direct_writes), " +
                        "SUM(s.buffer_gets), SUM(s.application_wait_time), " + 
                        " SUM(s.concurrency_wait_time), SUM(s.cluster_wait_time), " +
                        "SUM(s.user_io_wait_time), SUM(s.plsql_exec_time), SUM(s.java_exec_time), " +
                        "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                        "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                        "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                        "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                        "MAX(s.is_obsolete), SUM(s.child_latch), MAX(s.program_id), MAX(s.program_line#), " +
                        "MAX(NVL(u.username, user)) parsingSchema, MAX(NVL(u1.username, user)) parsingUser, " +
                        "count(1), MAX(s.sql_profile), MAX(s.sql_plan_baseline) " +
                        "FROM v$sql s, all_users u, all_users u1 " +
                        "WHERE s.sql_id = :1 " +
                        "AND s.child_number = :2 " +
                        "AND s.parsing_schema_id = u.user_id(+) " +
                        "AND s.parsing_user_id = u1.user_id(+) " +
                        "GROUP BY  s.sql_id, s.child_number";
            		}
            		else
            		{
            			if (!isPlanHash) 
            			{
            				cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                            "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                            "SUM(s.fetches), SUM(s.end_of_fetch_count), SUM(s.executions), SUM(s.loads), " +
                            "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                            "SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.direct_writes), " +
                            "SUM(s.buffer_gets), SUM(s.application_wait_time), " + 
                            " SUM(s.concurrency_wait_time), SUM(s.cluster_wait_time), " +
                            "SUM(s.user_io_wait_time), SUM(s.plsql_exec_time), SUM(s.java_exec_time), " +
                            "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                            "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                            "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                            "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                            "MAX(s.is_obsolete), SUM(s.child_latch), MAX(s.program_id), MAX(s.program_line#), " +
                            "MAX(NVL(u.username, user)) parsingSchema, MAX(NVL(u1.username, user)) parsingUser, " +
                            "count(1), MAX(s.sql_profile), MAX(s.sql_plan_baseline) " +
                            "FROM v$sql s, all_users u , all_users u1 " +
                            "WHERE s.sql_id = :1 " +
                            "AND s.parsing_schema_id = u.user_id(+) " +
                            "AND s.parsing_user_id = u1.user_id(+) " +
                            "GROUP BY  s.sql_id";
            			}
            			else {
            				cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                            "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                            "SUM(s.fetches), SUM(s.end_of_fetch_count), SUM(s.executions), SUM(s.loads), " +
                            "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                            "SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.direct_writes), " +
                            "SUM(s.buffer_gets), SUM(s.application_wait_time), " + 
                            " SUM(s.concurrency_wait_time), SUM(s.cluster_wait_time), " +
                            "SUM(s.user_io_wait_time), SUM(s.plsql_exec_time), SUM(s.java_exec_time), " +
                            "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                            "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                            "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                            "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                            "MAX(s.is_obsolete), SUM(s.child_latch), MAX(s.program_id), MAX(s.program_line#), " +
                            "MAX(NVL(u.username, user)) parsingSchema, MAX(NVL(u1.username, user)) parsingUser, " +
                            "count(1), MAX(s.sql_profile), MAX(s.sql_plan_baseline) " +

                            " FROM v$sql s, all_users u, all_users u1 " +
                            "WHERE s.sql_id = :1 " +
                            "AND s.plan_hash_value = :2 " +
                            "AND s.parsing_schema_id = u.user_id(+) " +
                            "AND s.parsing_user_id = u1.user_id(+) " +
                            "GROUP BY  s.sql_id, s.plan_hash_value";
            			}
            		}
            	}
            }
            else if (b10i)
            {
            	// We need to check for Grant in User$ i.e. sysPriv ~ true
            	if (sysPriv) 
            	{
            		// The 10.x queries end with sql_profile and have no plan baseline column. This
            		// matches the reader, which takes the baseline only from 11.0.
            		if(isChildNumber)
            		{
            			cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                        "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                        "SUM(s.fetches), SUM(s.end_of_fetch_count), SUM(s.executions), SUM(s.loads), " +
                        "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                        "SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.direct_writes), " +
                        "SUM(s.buffer_gets), SUM(s.application_wait_time), " + 
                        " SUM(s.concurrency_wait_time), SUM(s.cluster_wait_time), " +
                        "SUM(s.user_io_wait_time), SUM(s.plsql_exec_time), SUM(s.java_exec_time), " +
                        "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                        "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                        "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                        "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                        "MAX(s.is_obsolete), SUM(s.child_latch), MAX(s.program_id), MAX(s.program_line#), " +
                        "MAX(NVL(u.name, user)) parsingSchema, MAX(NVL(u1.name, user)) parsingUser, " +
                        "count(1), MAX(s.sql_profile) " +
                        " FROM v$sql s, sys.user$ u, sys.user$ u1 " +
                        "WHERE s.sql_id = :1 " +
                        "AND s.child_number = :2 " +
                        "AND s.parsing_schema_id = u.user#(+) " +
                        "AND s.parsing_user_id = u1.user#(+) " +
                        "GROUP BY  s.sql_id, s.child_number";
            		}
            		else
            		{
            			if (!isPlanHash) 
            			{
            				cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                            "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                            "SUM(s.fetches), SUM(s.end_of_fetch_count), SUM(s.executions), SUM(s.loads), " +
                            "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                            "SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.direct_writes), " +
                            "SUM(s.buffer_gets), SUM(s.application_wait_time), " + 
                            " SUM(s.concurrency_wait_time), SUM(s.cluster_wait_time), " +
                            "SUM(s.user_io_wait_time), SUM(s.plsql_exec_time), SUM(s.java_exec_time), " +
                            "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                            "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                            "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                            "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                            "MAX(s.is_obsolete), SUM(s.child_latch), MAX(s.program_id), MAX(s.program_line#), " +
                            "MAX(NVL(u.name, user)) parsingSchema, MAX(NVL(u1.name, user)) parsingUser, " +
                            "count(1), MAX(s.sql_profile)" +
                            " FROM v$sql s, sys.user$ u , sys.user$ u1 " +
                            "WHERE s.sql_id = :1 " +
                            "AND s.parsing_schema_id = u.user#(+) " +
                            "AND s.parsing_user_id = u1.user#(+) " +
                            "GROUP BY  s.sql_id";
            			}
            			else {
            				cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                            "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                            "SUM(s.fetches), SUM(s.end_of_fetch_count), SUM(s.executions), SUM(s.loads), " +
                            "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                            "SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.direct_writes), " +
                            "SUM(s.buffer_gets), SUM(s.application_wait_time), " + 
                            " SUM(s.concurrency_wait_time), SUM(s.cluster_wait_time), " +
                            "SUM(s.user_io_wait_time), SUM(s.plsql_exec_time), SUM(s.java_exec_time), " +
                            "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                            "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                            "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                            "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                            "MAX(s.is_obsolete), SUM(s.child_latch), MAX(s.program_id), MAX(s.program_line#), " +
                            "MAX(NVL(u.name, user)) parsingSchema, MAX(NVL(u1.name, user)) parsingUser, " +
                            "count(1), MAX(s.sql_profile) " +
                            " FROM v$sql s, sys.user$ u, sys.user$ u1 " +
                            "WHERE s.sql_id = :1 " +
                            "AND s.plan_hash_value = :2 " +
                            "AND s.parsing_schema_id = u.user#(+) " +
                            "AND s.parsing_user_id = u1.user#(+) " +
                            "GROUP BY  s.sql_id, s.plan_hash_value";
            			}
            		}
            	}
            	else
            	{
            		if(isChildNumber)
            		{
            			cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                        "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                        "SUM(s.fetches), SUM(s.end_of_fetch_count), SUM(s.executions), SUM(s.loads), " +
                        "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                        "SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.direct_writes), " +
                        "SUM(s.buffer_gets), SUM(s.application_wait_time), " + 
                        " SUM(s.concurrency_wait_time), SUM(s.cluster_wait_time), " +
                        "SUM(s.user_io_wait_time), SUM(s.plsql_exec_time), SUM(s.java_exec_time), " +
                        "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                        "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                        "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                        "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                        "MAX(s.is_obsolete), SUM(s.child_latch), MAX(s.program_id), MAX(s.program_line#), " +
                        "MAX(NVL(u.username, user)) parsingSchema, MAX(NVL(u1.username, user)) parsingUser, " +
                        "count(1), MAX(s.sql_profile) " +
                        " FROM v$sql s, all_users u, all_users u1 " +
                        "WHERE s.sql_id = :1 " +
                        "AND s.child_number = :2 " +
                        "AND s.parsing_schema_id = u.user_id(+) " +
                        "AND s.parsing_user_id = u1.user_id(+) " +
                        "GROUP BY  s.sql_id, s.child_number";
            		}
            		else
            		{
            			if (!isPlanHash) 
            			{
            				cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                            "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                            "SUM(s.fetches), SUM(s.end_of_fetch_count), SUM(s.executions), SUM(s.loads), " +
                            "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                            "SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.direct_writes), " +
                            "SUM(s.buffer_gets), SUM(s.application_wait_time), " + 
                            " SUM(s.concurrency_wait_time), SUM(s.cluster_wait_time), " +
                            "SUM(s.user_io_wait_time), SUM(s.plsql_exec_time), SUM(s.java_exec_time), " +
                            "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                            "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                            "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                            "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                            "MAX(s.is_obsolete), SUM(s.child_latch), MAX(s.program_id), MAX(s.program_line#), " +
                            "MAX(NVL(u.username, user)) parsingSchema, MAX(NVL(u1.username, user)) parsingUser, " +
                            "count(1), MAX(s.sql_profile) " +
                            "FROM v$sql s, all_users u , all_users u1 " +
                            "WHERE s.sql_id = :1 " +
                            "AND s.parsing_schema_id = u.user_id(+) " +
                            "AND s.parsing_user_id = u1.user_id(+) " +
                            "GROUP BY  s.sql_id";
            			}
            			else {
            				cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                            "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                            "SUM(s.fetches), SUM(s.end_of_fetch_count), SUM(s.executions), SUM(s.loads), " +
                            "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                            "SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.direct_writes), " +
                            "SUM(s.buffer_gets), SUM(s.application_wait_time), " + 
                            " SUM(s.concurrency_wait_time), SUM(s.cluster_wait_time), " +
                            "SUM(s.user_io_wait_time), SUM(s.plsql_exec_time), SUM(s.java_exec_time), " +
                            "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                            "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                            "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                            "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                            "MAX(s.is_obsolete), SUM(s.child_latch), MAX(s.program_id), MAX(s.program_line#), " +
                            "MAX(NVL(u.username, user)) parsingSchema, MAX(NVL(u1.username, user)) parsingUser, " +
                            "count(1), MAX(s.sql_profile) " +

                            " FROM v$sql s, all_users u, all_users u1 " +
                            "WHERE s.sql_id = :1 " +
                            "AND s.plan_hash_value = :2 " +
                            "AND s.parsing_schema_id = u.user_id(+) " +
                            "AND s.parsing_user_id = u1.user_id(+) " +
                            "GROUP BY  s.sql_id, s.plan_hash_value";
            			}
            		}
            	}
            }
            else if (b92)
            {
            	// We need to check for Grant in User$ i.e. sysPriv ~ true
            	if (sysPriv) 
            	{
            		// Before 10.0 a cursor is identified by hash value and by the address given as
            		// hex text, and there is no child number filter. These queries leave out
            		// end_of_fetch_count, direct_writes, the six time columns, the program columns
            		// and the profile, matching the reader's skips for releases below 10.0.
            		if (!isPlanHash) {
            			cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                        "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                        "SUM(s.fetches), SUM(s.executions), SUM(s.loads), " +
                        "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                        " SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.buffer_gets), " +
                        "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                        "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                        "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                        "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                        "MAX(s.is_obsolete), SUM(s.child_latch), MAX(NVL(u.name, user)) parsingSchema, " +
                        "MAX(NVL(u1.name, user)) parsingUser, count(1) " +
                        "FROM v$sql s, sys.user$ u, sys.user$ u1 " +
                        "WHERE s.hash_value = :1 " +
                        "AND s.address = HEXTORAW(:2) " + 
                        "AND s.parsing_schema_id = u.user#(+) " +
                        "AND s.parsing_user_id = u1.user#(+) " +
                        "GROUP BY s.hash_value, s.address";
            		}
            		else {
            			// The plan hash is bind 3 here, after hash value and address, as set in
            			// the binding step below.
            			cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                        "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                        "SUM(s.fetches), SUM(s.executions), SUM(s.loads), " +
                        "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                        " SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.buffer_gets), " +
                        "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                        "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                        "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                        "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                        "MAX(s.is_obsolete), SUM(s.child_latch), MAX(NVL(u.name, user)) parsingSchema, " +
                        "MAX(NVL(u1.name, user)) parsingUser, count(1) " +
                        "FROM v$sql s, sys.user$ u, sys.user$ u1 " +
                        "WHERE s.hash_value = :1 " +
                        "AND s.address = HEXTORAW(:2) " + 
                        "AND s.plan_hash_value = :3 " +
                        "AND s.parsing_schema_id = u.user#(+) " +
                        "AND s.parsing_user_id = u1.user#(+) " +
                        "GROUP BY s.hash_value, s.address, s.plan_hash_value";
            		}
            	}
            	else
            	{
            		if (!isPlanHash) {
            			cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                        "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                        "SUM(s.fetches), SUM(s.executions), SUM(s.loads), " +
                        "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                        " SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.buffer_gets), " +
                        "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                        "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                        "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                        "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                        "MAX(s.is_obsolete), SUM(s.child_latch), MAX(NVL(u.username, user)) parsingSchema, " +
                        "MAX(NVL(u1.username, user)) parsingUser, count(1) " +
                        "FROM v$sql s, all_users u, all_users u1 " +
                        "WHERE s.hash_value = :1 " +
                        "AND s.address = HEXTORAW(:2) " + 
                        "AND s.parsing_schema_id = u.user_id(+) " +
                        "AND s.parsing_user_id = u1.user_id(+) " +
                        "GROUP BY s.hash_value, s.address";
            		}
            		else {
            			cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                        "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                        "SUM(s.fetches), SUM(s.executions), SUM(s.loads), " +
                        "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                        " SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.buffer_gets), " +
                        "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                        "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                        "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                        "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                        "MAX(s.is_obsolete), SUM(s.child_latch), MAX(NVL(u.username, user)) parsingSchema, " +
                        "MAX(NVL(u1.username, user)) parsingUser, count(1) " +
                        "FROM v$sql s, all_users u, all_users u1 " +
                        "WHERE s.hash_value = :1 " +
                        "AND s.address = HEXTORAW(:2) " + 
                        "AND s.plan_hash_value = :3 " +
                        "AND s.parsing_schema_id = u.user_id(+) " +
                        "AND s.parsing_user_id = u1.user_id(+) " +
                        "GROUP BY s.hash_value, s.address, s.plan_hash_value";
            		}
            	}
            }
            else if (b90)
            {
            	// We need to check for Grant in User$ i.e. sysPriv ~ true
            	if (sysPriv) 
            	{
            		if (!isPlanHash) {
            			// On 9.0 and 9.1 the literal -1 stands in the fetches and child_latch
            			// positions, so each following column keeps the index the reader expects.
            			cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                        "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                        "-1, SUM(s.executions), SUM(s.loads), " +
                        "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                        "SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.buffer_gets), " +
                        "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                        "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                        "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                        "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                        "MAX(s.is_obsolete), -1, MAX(NVL(u.name, user)) parsingSchema, " +
                        "MAX(NVL(u1.name, user)) parsingUser, count(1) " +
                        "FROM v$sql s, sys.user$ u, sys.user$ u1 " +
                        "WHERE s.hash_value = :1 " +
                        "AND s.address = HEXTORAW(:2) " +
                        "AND s.parsing_schema_id = u.user#(+) " +
                        "AND s.parsing_user_id = u1.user#(+) " +
                        "GROUP BY s.hash_value, s.address";
            		}
            		else {
            			cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                        "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                        "-1, SUM(s.executions), SUM(s.loads), " +
                        "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                        "SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.buffer_gets), " +
                        "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                        "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                        "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                        "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                        "MAX(s.is_obsolete), -1, MAX(NVL(u.name, user)) parsingSchema, " +
                        "MAX(NVL(u1.name, user)) parsingUser, count(1) " +
                        "FROM v$sql s, sys.user$ u, sys.user$ u1 " +
                        "WHERE s.hash_value = :1 " +
                        "AND s.address = HEXTORAW(:2) " + 
                        " AND s.plan_hash_value = :3  " +
                        "AND s.parsing_schema_id = u.user#(+) " +
                        "AND s.parsing_user_id = u1.user#(+) " +
                        "GROUP BY s.hash_value, s.address, s.plan_hash_value";
            		}
            	}
            	else
            	{
            		if (!isPlanHash) {
            			cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                        "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                        "-1, SUM(s.executions), SUM(s.loads), " +
                        "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                        "SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.buffer_gets), " +
                        "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                        "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                        "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                        "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                        "MAX(s.is_obsolete), -1, MAX(NVL(u.username, user)) parsingSchema, " +
                        "MAX(NVL(u1.username, user)) parsingUser, count(1) " +
                        "FROM v$sql s, all_users u, all_users u1 " +
                        "WHERE s.hash_value = :1 " +
                        "AND s.address = HEXTORAW(:2) " + 
                        "AND s.parsing_schema_id = u.user_id(+) " +
                        "AND s.parsing_user_id = u1.user_id(+) " +
                        "GROUP BY s.hash_value, s.address";
            		}
            		else {
            			cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                        "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                        "-1, SUM(s.executions), SUM(s.loads), " +
                        "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                        "SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.buffer_gets), " +
                        "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                        "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                        "MAX(s.module), MAX(s.action), SUM(s.cpu_time), SUM(s.elapsed_time), " +
                        "MAX(s.remote), MAX(to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS')), " +
                        "MAX(s.is_obsolete), -1, MAX(NVL(u.username, user)) parsingSchema, " +
                        "MAX(NVL(u1.username, user)) parsingUser, count(1) " +
                        "FROM v$sql s, all_users u, all_users u1 " +
                        "WHERE s.hash_value = :1 " +
                        "AND s.address = HEXTORAW(:2) " + 
                        " AND s.plan_hash_value = :3 " +
                        "AND s.parsing_schema_id = u.user_id(+) " +
                        "AND s.parsing_user_id = u1.user_id(+) " +
                        "GROUP BY s.hash_value, s.address, s.plan_hash_value" ;                    		
            		}
            	}
            }
            else
            {
            	// We need to check for Grant in User$ i.e. sysPriv ~ true
            	if (sysPriv) 
            	{
            		// Before 9.0 isPlanHash is never set, so only the unfiltered shape exists.
            		// Literals fill fetches, cpu time, elapsed time, remote, obsolete and child
            		// latch. There is no last_load_time column, because the reader only reads it
            		// from 9.0.
            		cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                    "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                    "-1, SUM(s.executions), SUM(s.loads), " +
                    "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                    "SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.buffer_gets), " +
                    "SUM(s.rows_processed), MAX(s.command_type), MAX(s.parsing_user_id), " +
                    "MAX(s.parsing_schema_id), SUM(s.serializable_aborts), " +
                    "MAX(s.module), MAX(s.action), -1, -1, null, null, -1, " +
                    "MAX(NVL(u.name, user)) parsingSchema, MAX(NVL(u1.name, user)) parsingUser, count(1) " +
                    "FROM v$sql s, sys.user$ u, sys.user$ u1 " +
                    "WHERE s.hash_value = :1 " +
                    "AND s.address = HEXTORAW(:2) " +
                    "AND s.parsing_schema_id = u.user#(+) " +
                    "AND s.parsing_user_id = u1.user#(+) " +
                    "GROUP BY s.hash_value, s.address";
            	}
            	else
            	{
            		cmd = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), AVG(s.persistent_mem), " +
                    "AVG(s.runtime_mem), SUM(s.sorts), SUM(s.loaded_versions), " +
                    "-1, SUM(s.executions), SUM(s.loads), " +
                    "MIN(to_date(s.first_load_time, 'YYYY-MM-DD/HH24:MI:SS')), SUM(s.invalidations), " +
                    " SUM(s.parse_calls), SUM(s.disk_reads), SUM(s.buffer_gets), " +
                    "SUM(s.rows_processed),  MAX(s.command_type), MAX(s.parsing_user_id), " +
                    "MAX(s.parsing_schema_id),  SUM(s.serializable_aborts), " +
                    "MAX(s.module), MAX(s.action), -1, -1, null, null, -1, " +
                    "MAX(NVL(u.username, user)) parsingSchema, MAX(NVL(u1.username, user)) parsingUser, count(1) " +
                    "FROM v$sql s, all_users u, all_users u1 " +
                    "WHERE s.hash_value = :1 " +
                    "AND s.address = HEXTORAW(:2) " + 
                    "AND s.parsing_schema_id = u.user_id(+) " +
                    "AND s.parsing_user_id = u1.user_id(+) " +
                    "GROUP BY s.hash_value, s.address";
            	}
            }

            stmt = conn.prepareStatement(cmd);
            // Binding mirrors the query choice. From 10.0 the sql id is bind 1, and the child
            // number or plan hash, if either was chosen, is bind 2. Earlier releases bind hash
            // value and address, and the plan hash at 3 when filtering. All values are bound as
            // strings.
            if(b10i)
            {
            	stmt.setString(1, sqlDetail.getSqlId());
            	if (isChildNumber) 
            	{
            		stmt.setString(2, sqlDetail.getChildNumber());
            	} 
            	else if (isPlanHash) 
            	{
            		stmt.setString(2, sqlDetail.getPlanHashValue());
            	}
            }
            else
            {
            	stmt.setString(1, sqlDetail.getHashValue());
            	stmt.setString(2, sqlDetail.getAddress());
            	if(isPlanHash)	stmt.setString(3, sqlDetail.getPlanHashValue());
            }		
            rset = stmt.executeQuery();

            // Grouping yields one row per group, and only the first row is read. No row leaves the
            // found flag false.
            if (rset != null && rset.next())
            {
                // idx walks the columns in select order. Each version-guarded read skips columns
                // absent from older queries, so adding a column to one query means changing the
                // reader and every other query of that release range.
                int idx = 1;
                sql.setSharableMem(rset.getLong(idx++));
                sql.setTotalSharableMem(rset.getLong(idx++));
                sql.setPersistentMem(rset.getLong(idx++));
                sql.setRuntimeMem(rset.getLong(idx++));
                sql.setSorts(rset.getInt(idx++));
                sql.setLoadedVersions(rset.getInt(idx++));
                sql.setFetches(rset.getLong(idx++));
                if (b10i)
                    sql.setEndFetchCount(rset.getLong(idx++));
                sql.setExecutions(rset.getLong(idx++));
                sql.setLoads(rset.getInt(idx++));
                sql.setFirstLoadTime(rset.getTimestamp(idx++));
                sql.setInvalidations(rset.getInt(idx++));
                sql.setParseCalls(rset.getLong(idx++));
                sql.setDiskReads(rset.getFloat(idx++));
                if (b10i)
                    sql.setDirectWrites(rset.getLong(idx++));
                sql.setBufferGets(rset.getLong(idx++));
                if (b10i)
                {
                    sql.setAPWait(rset.getFloat(idx++));
                    sql.setCCWait(rset.getFloat(idx++));
                    sql.setCLWait(rset.getFloat(idx++));
                    sql.setIOWait(rset.getFloat(idx++));
                    sql.setPLSQLExecTime(rset.getFloat(idx++));
                    sql.setJavaExecTime(rset.getFloat(idx++));
                }

                sql.setRowsProcessed(rset.getLong(idx++));

                sql.setCommandType(rset.getInt(idx++));
                sql.setParsingUserId(rset.getInt(idx++));
                sql.setParsingSchemaId(rset.getInt(idx++));

                sql.setSerialAborts(rset.getInt(idx++));

                sql.setModule(rset.getString(idx++));
                sql.setAction(rset.getString(idx++));

                sql.setCpuTime(rset.getFloat(idx++));
                sql.setElapsedTime(rset.getFloat(idx++));
                
                sql.setIsRemote(rset.getString(idx++));
                // last_load_time is present from 9.0, so before 9.0 the next column read is the
                // obsolete flag.
                if (b90)
                    sql.setLastLoadTime(rset.getTimestamp(idx++));
                sql.setIsObsolete(rset.getString(idx++));

                sql.setChildLatch(rset.getInt(idx++));

                if (b10i)
                {
                    sql.setProgramId(rset.getLong(idx++));
                    sql.setProgramLineNum(rset.getLong(idx++));
                }

                sql.setParsingSchema(rset.getString(idx++));
                sql.setParsingUser(rset.getString(idx++));
                sql.setNumberOfChildCursors(rset.getInt(idx++));
                // The profile column exists from 10.0 and the plan baseline column from 11.0, each
                // last in its queries.
                if(b10i)
                {	
                    String sqlProfile = rset.getString(idx++);
                    sql.setSqlProfileName(sqlProfile);
                    if(b11g)
                    {	
                        String planBaseline = rset.getString(idx++);
                        sql.setSqlPlanBaseline(planBaseline);
                    }	
                }	
                // Get program info: if positive program id
                if (b10i)
                {
                    // A program id of 0 or less clears earlier program details instead of looking
                    // them up.
                    if (sql.getProgramId() > 0)
                        setProgramInfo(conn, sql);
                    else
                    	sql.resetProgramInfo();
                }

                sql.setIsStatsFound(true);
            }
        }
        finally
        {
        	JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Attaches an execution plan step tree to the bean. Before 9.0 the plan comes from running an
     * explain plan on the SQL text. From 9.0 it is read from v$sql_plan for the plan hash value
     * and child number the bean holds or resolves, and nothing is reloaded when that plan is
     * already attached. After the tree is built, xml info and the parsing schema may be added
     * through initXmlInfo and initParsingSchema.
     */
    @Override
    protected void doInitExplainPlan(SQLDetail sqlDetail, EMConnection conn) throws Exception
    { 
        boolean b9i = conn.isVersionEqualOrHigher("9.0");
        boolean b92 = conn.isVersionEqualOrHigher("9.2");
        if (b9i != true )
        {
        	// Pre 9i initialization is on demand
        	MetricResult result = executePlan(conn, sqlDetail);
        	// getPlanSteps8i returns null when there is no result, no row vector or no step with
        	// id 0. In that case nothing is attached.
        	SqlPlanStepEntity rootStep = getPlanSteps8i(result);
			if (rootStep != null)
			{
				// An attached plan is reused unless it is missing or came from the historical
				// source. Otherwise a new cursor-cache plan, keyed by the bean's plan hash value,
				// is created and added.
				ExecutionPlan plan = sqlDetail.getExecutionPlan(sqlDetail.getPlanHashValue());
				if (plan == null || plan.getHistoricalDS()) {
					plan = new ExecutionPlan(sqlDetail.getPlanHashValue());
					plan.setCursorCacheDS();
					sqlDetail.addExecutionPlan(plan);	
				}
				plan.setExecutionPlanSteps(rootStep);
				// The capture time is the local time of the explain plan, since no cursor-cache
				// row supplies one.
				plan.setPlanCaptureTime(new Timestamp(System.currentTimeMillis()));
				plan.setOptimizerMode(rootStep.getOptimizer());
				// A plan without a parsing schema takes the bean's database user.
				if(!plan.getParsingSchemaFound()) 
					plan.setParsingSchema(sqlDetail.getDbUser());
			}
        	return;
        }
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try
        {
        	boolean b10g = conn.isVersionEqualOrHigher("10.0");
            boolean b10gR2 = conn.isVersionEqualOrHigher("10.2");
            boolean currentPlanValid = sqlDetail.isPlanHashValueValid();
            long planHashValue = -1;
            long childNumber = -1;
            // -1 marks an unknown child number or container id. Both stay -1 when the bean value
            // is null or does not parse as an int, since the exceptions are dropped.
            int pdb = -1;
            String[] result = null;
            boolean isCdb = sqlDetail.getIsCdb();
    		try {
    			String strChildNumber = sqlDetail.getChildNumber();
    			if (strChildNumber != null) {
    				childNumber = Integer.parseInt(strChildNumber);
    			}
    		} catch (Exception e) {
    		}
    		
    		try {
    			String strPdb = sqlDetail.getConId();
    			if (strPdb != null) {
    				pdb = Integer.parseInt(strPdb);
    			}
    		} catch (Exception e) {
    		}
    		
            // A valid plan hash on the bean wins. Otherwise a non-container target asks the bean
            // for a valid one and stores it only when positive. A container target keeps -1 here
            // and resolves its values from v$sql further down.
            if (currentPlanValid)
                planHashValue = sqlDetail.getPlanHashValueLong();
            else if (!isCdb) {
                planHashValue = sqlDetail.getValidPlanHashValue();
                if (planHashValue > 0) {
                    sqlDetail.setPlanHashValue(String.valueOf(planHashValue));
                }
            }

            // Return if the plan has already been loaded
            if (planHashValue > 0 &&
                    sqlDetail.getExecutionPlan(String.valueOf(planHashValue)) != null) {
                // An already attached plan for a positive hash is not queried again. With a hash
                // of 0 or less the query always runs.
                return;
            }

    		if (isCdb)
			{
				// For a container database, getChildNumberAndPdbId picks the plan hash, child
				// number and container id from v$sql. The plan hash is written back to the bean
				// even when it is null. Child number and container id replace the local values
				// only when non-null, but the container id is written to the bean either way.
				result =getChildNumberAndPdbId(conn,sqlDetail.getSqlId(),sqlDetail.getPlanHashValue(),sqlDetail.getChildNumber(),null);
				sqlDetail.setPlanHashValue(result[0]);
				if(result[1]!=null)
					childNumber = Long.parseLong(result[1]);
				if(result[2]!=null)
					pdb=Integer.parseInt(result[2]);
				sqlDetail.setConId(result[2]);
			}

            String query = null;
            if (isCdb) {
            	// The container query binds sql id, plan hash, child number and container id. Rows
            	// with a null con_id also match.
            	query =
              "SELECT sysdate TIMESTAMP, p.OPERATION, p.OPTIONS, " +
            	    "p.OBJECT_NODE, p.OBJECT_OWNER, p.OBJECT_NAME, " +
            	    "-1 OBJECT_INSTANCE, p.OBJECT_TYPE, p.OPTIMIZER, " +
            	    "NVL(p.SEARCH_COLUMNS, -1), NVL(p.ID, -1) ID, " + 
                    "NVL(p.PARENT_ID, -1), NVL(p.POSITION, -1), " +
                    "NVL(p.COST, -1), NVL(p.CARDINALITY, -1), " +
                    "NVL(p.BYTES, -1), p.OTHER_TAG, " +
                    "p.PARTITION_START, p.PARTITION_STOP, " +
                    "NVL(p.PARTITION_ID, -1), p.OTHER, " +
                    "p.DISTRIBUTION, NVL(p.CPU_COST, -1), " +
                    "NVL(p.IO_COST, -1), NVL(p.TEMP_SPACE, -1), " +
                    "NVL(p.OBJECT#, -1), NVL(p.DEPTH, -1), " +
                    "NVL(p.TIME, -1), p.child_number, " +
                    "p.access_predicates, p.filter_predicates, " +
                    "p.plan_hash_value, p.projection, " +
                    "p.qblock_name, p.object_alias, " +
                    "(case when other_xml is null then -1 else 1 end) has_other_xml " +
                "FROM v$sql_plan p " +
                "WHERE p.sql_id = :1 and p.plan_hash_value = :2 and p.child_number = :3 AND (con_id = :4 or con_id is null) " +
                "ORDER BY child_number, id";
            } else if (b10gR2 && childNumber != -1) {
            // On 10.2 and later with a known child number, a positive plan hash selects that plan
            // and child. Otherwise every plan row of the sql id is read and the child number is
            // not bound.
            query = (planHashValue > 0) ?
                "SELECT sysdate TIMESTAMP, p.OPERATION, p.OPTIONS, " +
            	    "p.OBJECT_NODE, p.OBJECT_OWNER, p.OBJECT_NAME, " +
            	    "-1 OBJECT_INSTANCE, p.OBJECT_TYPE, p.OPTIMIZER, " +
            	    "NVL(p.SEARCH_COLUMNS, -1), NVL(p.ID, -1) ID, " + 
                    "NVL(p.PARENT_ID, -1), NVL(p.POSITION, -1), " +
                    "NVL(p.COST, -1), NVL(p.CARDINALITY, -1), " +
                    "NVL(p.BYTES, -1), p.OTHER_TAG, " +
                    "p.PARTITION_START, p.PARTITION_STOP, " +
                    "NVL(p.PARTITION_ID, -1), p.OTHER, " +
                    "p.DISTRIBUTION, NVL(p.CPU_COST, -1), " +
                    "NVL(p.IO_COST, -1), NVL(p.TEMP_SPACE, -1), " +
                    "NVL(p.OBJECT#, -1), NVL(p.DEPTH, -1), " +
                    "NVL(p.TIME, -1), p.child_number, " +
                    "p.access_predicates, p.filter_predicates, " +
                    "p.plan_hash_value, p.projection, " +
                    "p.qblock_name, p.object_alias, " +
                    "(case when other_xml is null then -1 else 1 end) has_other_xml " +
                "FROM v$sql_plan p " +
                "WHERE p.sql_id = :1 and p.plan_hash_value = :2 and p.child_number = :3 ORDER BY child_number, id" :
                "SELECT sysdate TIMESTAMP, OPERATION, OPTIONS, " +
                    "OBJECT_NODE, OBJECT_OWNER, OBJECT_NAME, " +
                    "-1 OBJECT_INSTANCE, OBJECT_TYPE, OPTIMIZER, " +
                    "NVL(SEARCH_COLUMNS, -1), NVL(ID, -1) ID, " + 
                    "NVL(PARENT_ID, -1), NVL(POSITION, -1), " +
                    "NVL(COST, -1), NVL(CARDINALITY, -1), " +
                    "NVL(BYTES, -1), OTHER_TAG, " +
                    "PARTITION_START, PARTITION_STOP, " +
                    "NVL(PARTITION_ID, -1), OTHER, " +
                    "DISTRIBUTION, NVL(CPU_COST, -1), " +
                    "NVL(IO_COST, -1), NVL(TEMP_SPACE, -1), " +
                    "NVL(OBJECT#, -1), NVL(DEPTH, -1), " +
                    "NVL(TIME, -1), child_number, " +
                    "access_predicates, filter_predicates, " +
                    "plan_hash_value, projection, " +
                    "qblock_name, object_alias, " +
                    "(case when other_xml is null then -1 else 1 end) has_other_xml " + 
                "FROM v$sql_plan " +
                "WHERE sql_id = :1 " +
                "ORDER BY child_number, id";
            } else if(b10gR2) {
            	// On 10.2 and later without a child number, the plan hash narrows the rows when it
            	// is positive.
            	query = (planHashValue > 0) ?
                "SELECT sysdate TIMESTAMP, OPERATION, OPTIONS, " +
                    "OBJECT_NODE, OBJECT_OWNER, OBJECT_NAME, " +
                    "-1 OBJECT_INSTANCE, OBJECT_TYPE, OPTIMIZER, " +
                    "NVL(SEARCH_COLUMNS, -1), NVL(ID, -1) ID, " + 
                    "NVL(PARENT_ID, -1), NVL(POSITION, -1), " +
                    "NVL(COST, -1), NVL(CARDINALITY, -1), " +
                    "NVL(BYTES, -1), OTHER_TAG, " +
                    "PARTITION_START, PARTITION_STOP, " +
                    "NVL(PARTITION_ID, -1), OTHER, " +
                    "DISTRIBUTION, NVL(CPU_COST, -1), " +
                    "NVL(IO_COST, -1), NVL(TEMP_SPACE, -1), " +
                    "NVL(OBJECT#, -1), NVL(DEPTH, -1), " +
                    "NVL(TIME, -1), child_number, " +
                    "access_predicates, filter_predicates, " +
                    "plan_hash_value, projection, " +
                    "qblock_name, object_alias, " +
                    "(case when other_xml is null then -1 else 1 end) has_other_xml " +
                "FROM v$sql_plan " +
                "WHERE sql_id = :1 and plan_hash_value = :2 ORDER BY child_number, id" :
                "SELECT sysdate TIMESTAMP, OPERATION, OPTIONS, " +
                    "OBJECT_NODE, OBJECT_OWNER, OBJECT_NAME, " +
                    "-1 OBJECT_INSTANCE, OBJECT_TYPE, OPTIMIZER, " +
                    "NVL(SEARCH_COLUMNS, -1), NVL(ID, -1) ID, " + 
                    "NVL(PARENT_ID, -1), NVL(POSITION, -1), " +
                    "NVL(COST, -1), NVL(CARDINALITY, -1), " +
                    "NVL(BYTES, -1), OTHER_TAG, " +
                    "PARTITION_START, PARTITION_STOP, " +
                    "NVL(PARTITION_ID, -1), OTHER, " +
                    "DISTRIBUTION, NVL(CPU_COST, -1), " +
                    "NVL(IO_COST, -1), NVL(TEMP_SPACE, -1), " +
                    "NVL(OBJECT#, -1), NVL(DEPTH, -1), " +
                    "NVL(TIME, -1), child_number, " +
                    "access_predicates, filter_predicates, " +
                    "plan_hash_value, projection, " +
                    "qblock_name, object_alias, " +
                    "(case when other_xml is null then -1 else 1 end) has_other_xml " +
                "FROM v$sql_plan " +
                "WHERE sql_id = :1 ORDER BY child_number, id";
            } else if (b10g) {
                // On 10.0 and 10.1 the last column tests remarks instead of other_xml. It keeps
                // position 36, so getPlanSteps reads the flag the same way.
                query = (planHashValue > 0) ?
                "SELECT sysdate TIMESTAMP, OPERATION, OPTIONS, " +
                    "OBJECT_NODE, OBJECT_OWNER, OBJECT_NAME, " +
                    "-1 OBJECT_INSTANCE, OBJECT_TYPE, OPTIMIZER, " +
                    "NVL(SEARCH_COLUMNS, -1), NVL(ID, -1) ID, " +
                    "NVL(PARENT_ID, -1), NVL(POSITION, -1), " +
                    "NVL(COST, -1), NVL(CARDINALITY, -1), " +
                    "NVL(BYTES, -1), OTHER_TAG, " +
                    "PARTITION_START, PARTITION_STOP, " +
                    "NVL(PARTITION_ID, -1), OTHER, " +
                    "DISTRIBUTION, NVL(CPU_COST, -1), " +
                    "NVL(IO_COST, -1), NVL(TEMP_SPACE, -1), " +
                    "NVL(OBJECT#, -1), NVL(DEPTH, -1), " +
                    "NVL(TIME, -1), child_number, " +
                    "access_predicates, " +
                    "filter_predicates, " +
                    "plan_hash_value, " +
                    "projection, " +
                    "qblock_name, " +
                    "object_alias, " +
                    // Before 10gR2 the plan xml is kept in the REMARKS column
                    " (case when remarks is null then -1 else 1 end) has_remkars " + 
                "FROM v$sql_plan " +
                "WHERE sql_id = :1 and plan_hash_value = :2 " +
                "ORDER BY child_number, id" :
                "SELECT sysdate TIMESTAMP, OPERATION, OPTIONS, " +
                    "OBJECT_NODE, OBJECT_OWNER, OBJECT_NAME, " +
                    "-1 OBJECT_INSTANCE, OBJECT_TYPE, OPTIMIZER, " +
                    "NVL(SEARCH_COLUMNS, -1), NVL(ID, -1) ID, " +
                    "NVL(PARENT_ID, -1), NVL(POSITION, -1), " +
                    "NVL(COST, -1), NVL(CARDINALITY, -1), " +
                    "NVL(BYTES, -1), OTHER_TAG, " +
                    "PARTITION_START, PARTITION_STOP, " +
                    "NVL(PARTITION_ID, -1), OTHER, " +
                    "DISTRIBUTION, NVL(CPU_COST, -1), " +
                    "NVL(IO_COST, -1), NVL(TEMP_SPACE, -1), " +
                    "NVL(OBJECT#, -1), NVL(DEPTH, -1), " +
                    "NVL(TIME, -1), child_number, " +
                    "access_predicates, " +
                    "filter_predicates, " +
                    "plan_hash_value, " +
                    "projection, " +
                    "qblock_name, " +
                    "object_alias, " +
                    "(case when remarks is null then -1 else 1 end) has_remkars " + 
                "FROM v$sql_plan " +
                "WHERE sql_id = :1 " +
                "ORDER BY child_number, id";
            } else if (b92) {
                // On 9.2 the plan rows are joined to v$sql by address, hash value and child
                // number, and found by hash value. Columns missing at this release are filled with
                // -1, an empty string or null, so every query returns the same 36 columns in the
                // same positions.
                query = (planHashValue > 0) ?
                "SELECT SYSDATE TIMESTAMP, p.OPERATION, p.OPTIONS, " +
                    "p.OBJECT_NODE, p.OBJECT_OWNER, p.OBJECT_NAME, " +
                    "-1 OBJECT_INSTANCE,  '' OBJECT_TYPE, p.OPTIMIZER, " +
                    "-1 SEARCH_COLUMNS, NVL(p.ID, -1) ID, " +
                    "NVL(p.PARENT_ID, -1) PARENT_ID, NVL(p.POSITION, -1) POSITION, " +
                    "NVL(p.COST, -1) COST, NVL(p.CARDINALITY, -1) CARDINALITY, " +
                    "NVL(p.BYTES, -1) BYTES, p.OTHER_TAG, " +
                    "p.PARTITION_START, p.PARTITION_STOP, " +
                    "NVL(p.PARTITION_ID, -1) PARTITION_ID, p.OTHER, " +
                    "p.DISTRIBUTION, NVL(p.CPU_COST, -1) CPU_COST, " +
                    "NVL(p.IO_COST, -1) IO_COST, NVL(p.TEMP_SPACE, -1) TEMP_SPACE, " +
                    "NVL(p.OBJECT#, -1) OBJECT#, NVL(p.DEPTH, -1) DEPTH, " +
                    "-1 TIME, s.child_number, " +
                    "access_predicates, " +
                    "filter_predicates, " +
                    "plan_hash_value, " +
                    "null projection, " +
                    "null qblock_name, null object_alias, -1 has_remarks " +
                "FROM v$sql_plan p, v$sql s " +
                "WHERE p.address = s.address " +
                "AND p.hash_value = s.hash_value " +
                "AND p.child_number = s.child_number " +
                "AND p.hash_value = :1 " +
                "AND s.plan_hash_value = :2 ORDER BY p.hash_value, p.address, p.child_number, p.id" :
                "SELECT SYSDATE TIMESTAMP, p.OPERATION, p.OPTIONS, " +
                    "p.OBJECT_NODE, p.OBJECT_OWNER, p.OBJECT_NAME, " +
                    "-1 OBJECT_INSTANCE,  '' OBJECT_TYPE, p.OPTIMIZER, " +
                    "-1 SEARCH_COLUMNS, NVL(p.ID, -1) ID, " +
                    "NVL(p.PARENT_ID, -1) PARENT_ID, NVL(p.POSITION, -1) POSITION, " +
                    "NVL(p.COST, -1) COST, NVL(p.CARDINALITY, -1) CARDINALITY, " +
                    "NVL(p.BYTES, -1) BYTES, p.OTHER_TAG, " +
                    "p.PARTITION_START, p.PARTITION_STOP, " +
                    "NVL(p.PARTITION_ID, -1) PARTITION_ID, p.OTHER, " +
                    "p.DISTRIBUTION, NVL(p.CPU_COST, -1) CPU_COST, " +
                    "NVL(p.IO_COST, -1) IO_COST, NVL(p.TEMP_SPACE, -1) TEMP_SPACE, " +
                    "NVL(OBJECT#, -1) OBJECT#, NVL(p.DEPTH, -1) DEPTH, " +
                    "-1 TIME, s.child_number, " +
                    " p.access_predicates, " +
                    "p.filter_predicates, s.plan_hash_value, null projection, " +
                    "null qblock_name, null object_alias, -1 remarks " +
                "FROM v$sql_plan p, v$sql s " +
                "WHERE p.hash_value = s.hash_value " +
                "AND p.address = s.address " +
                "AND p.child_number = s.child_number " +
                "AND p.hash_value = :1 ORDER BY p.hash_value, p.address, p.child_number, p.id";

            } else if (b9i) {
            	// On 9.0 and 9.1 the plan-hash shape returns the literal -1 as plan_hash_value,
            	// and more columns are literals than on 9.2.
            	query = (planHashValue > 0) ?
                "SELECT SYSDATE TIMESTAMP, p.OPERATION, p.OPTIONS, " +
                    "p.OBJECT_NODE, p.OBJECT_OWNER, p.OBJECT_NAME, " +
                    "-1 OBJECT_INSTANCE,  '' OBJECT_TYPE, p.OPTIMIZER, " +
                    "-1 SEARCH_COLUMNS, NVL(p.ID, -1) ID, " +
                    "NVL(p.PARENT_ID, -1) PARENT_ID, NVL(p.POSITION, -1) POSITION, " +
                    "NVL(p.COST, -1) COST, NVL(p.CARDINALITY, -1) CARDINALITY, " +
                    "NVL(p.BYTES, -1) BYTES, p.OTHER_TAG, " +
                    "p.PARTITION_START, p.PARTITION_STOP, " +
                    "NVL(p.PARTITION_ID, -1) PARTITION_ID, p.OTHER, " +
                    "p.DISTRIBUTION, -1 CPU_COST, " +
                    "-1 IO_COST, null TEMP_SPACE, " +
                    "NVL(p.OBJECT#, -1) OBJECT#, NVL(p.DEPTH, -1) DEPTH, " +
                    "-1 TIME, s.child_number, " +
                    "null access_predicates, " +
                    "null filter_predicates, -1 plan_hash_value, " +
                    "null projection, " +
                    "null qblock_name, null object_alias, -1 remarks " +
                "FROM v$sql_plan p, v$sql s " +
                "WHERE p.address = s.address " +
                "AND p.hash_value = s.hash_value " +
                "AND p.child_number = s.child_number " +
                "AND p.hash_value = :1 " +
                "AND s.plan_hash_value = :2 ORDER BY p.hash_value, p.address, p.child_number, p.id" :
                "SELECT SYSDATE TIMESTAMP, p.OPERATION, p.OPTIONS, " +
                    "p.OBJECT_NODE, p.OBJECT_OWNER, p.OBJECT_NAME, " +
                    "-1 OBJECT_INSTANCE,  '' OBJECT_TYPE, p.OPTIMIZER, " +
                    "-1 SEARCH_COLUMNS, NVL(p.ID, -1) ID, " +
                    "NVL(p.PARENT_ID, -1) PARENT_ID, NVL(p.POSITION, -1) POSITION, " +
                    "NVL(p.COST, -1) COST, NVL(p.CARDINALITY, -1) CARDINALITY, " +
                    "NVL(p.BYTES, -1) BYTES, p.OTHER_TAG, " +
                    "p.PARTITION_START, p.PARTITION_STOP, " +
                    "NVL(p.PARTITION_ID, -1) PARTITION_ID, p.OTHER, " +
                    "p.DISTRIBUTION, NVL(p.CPU_COST, -1) CPU_COST, " +
                    "NVL(p.IO_COST, -1) IO_COST, NVL(p.TEMP_SPACE, -1) TEMP_SPACE, " +
                    "NVL(OBJECT#, -1) OBJECT#, NVL(p.DEPTH, -1) DEPTH, " +
                    "-1 TIME, s.child_number,  p.access_predicates, " +
                    " null filter_predicates, s.plan_hash_value, " +
                    "null projection, " +
                    "null qblock_name, null object_alias, -1 remarks " +
                "FROM v$sql_plan p, v$sql s " +
                "WHERE p.hash_value = s.hash_value " +
                "AND p.address = s.address " +
                "AND p.child_number = s.child_number " +
                "AND p.hash_value = :1 ORDER BY p.hash_value, p.address, p.child_number, p.id";

            }

            // Every shape orders by child cursor and then by step id, so each child's steps arrive
            // from id 0 upward. getPlanSteps needs this order to find parents and to stop at the
            // next child.
            if (b10g || b9i)
            {
            	stmt = conn.prepareStatement(query);
            	
                // Bind 1 is the sql id from 10.0 and the hash value before it.
                if (b10g)
                    stmt.setString(1, sqlDetail.getSqlId());
                else
                    stmt.setString(1, sqlDetail.getHashValue());
                
                // The container query takes the plan hash value from the bean, as resolved above.
                if(isCdb) {
                	stmt.setLong(2, sqlDetail.getPlanHashValueLong());
                	stmt.setLong(3, childNumber);
                	stmt.setInt(4, pdb);
                } else {
                	// Bind 2 is set only for shapes that filter on a positive plan hash. Bind 3 is
                	// set only for the 10.2 shape that also filters on the child number, matching
                	// the query choice above.
                	if (planHashValue > 0)
                		stmt.setLong(2, planHashValue);
                	if (b10gR2 && childNumber != -1 && planHashValue > 0)
                		stmt.setLong(3, childNumber);
                	
                }

                rset = stmt.executeQuery();
                if (rset.next()) {
                    // The capture time is the database's sysdate, taken from the first row.
                    Timestamp captureTime = rset.getTimestamp(1);
                    // Update the planHashValue
                    if (planHashValue <= 0) {
                        // Column 32 is plan_hash_value. Example: with no hash known and a first
                        // row carrying 987654, the bean is set to "987654" and 987654 is added to
                        // its list. A negative value is ignored, and 0 is kept.
                        planHashValue = rset.getLong(32);
                        if (planHashValue >= 0) {
                            sqlDetail.setPlanHashValue(String.valueOf(planHashValue));
                            sqlDetail.addPlanHash(planHashValue);
                        }
                    }

                    // The result set is already on its first row. getPlanSteps reads from there
                    // and stops at the start of the next child's plan.
                    SqlPlanStepEntity rootStep = getPlanSteps(sqlDetail, rset, b10g);

                    if (rootStep != null)
			        {
						// The same reuse rule applies as for explain plans above. The plan is
						// keyed by the bean's plan hash value, which may have just been set from
						// column 32.
						ExecutionPlan plan = sqlDetail.getExecutionPlan(sqlDetail.getPlanHashValue());
						if (plan == null || plan.getHistoricalDS()) {
							plan = new ExecutionPlan(sqlDetail.getPlanHashValue());
							plan.setCursorCacheDS();
							sqlDetail.addExecutionPlan(plan);	
						}
                        plan.setExecutionPlanSteps(rootStep);
						plan.setPlanCaptureTime(captureTime);
						plan.setOptimizerMode(rootStep.getOptimizer());
						// Only container plans record the container id.
						if(isCdb)
							plan.setConId(pdb);
						// The flag comes from step id 1 of the plan. The xml lookup uses the
						// bean's plan hash, the child number (possibly -1) and the container id.
						if (rootStep.getHasXmlInfo()) {
							// Retrieve the xml data kept with the plan
							initXmlInfo(sqlDetail.getSqlId(), sqlDetail.getPlanHashValueLong(), childNumber, pdb, plan, conn, isCdb);
						}
                        // The parsing schema query runs only when the plan does not already have
                        // one.
                        if (!plan.getParsingSchemaFound()) {
                        	initParsingSchema(sqlDetail.getSqlId(), sqlDetail.getPlanHashValueLong(), childNumber, pdb, plan, conn, isCdb);
                        }
			        }
                }
            }	
        }
        finally
        {
        	JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Retrieve xml data to initialize XmlInfo, available for
     * Oracle database release 10g and later versions only.
     */
	protected void initXmlInfo(String sqlId,
									long planHashValue,
									long childNumber,
									int pdb,
									ExecutionPlan plan,
									EMConnection  conn,
									boolean isCdb)
	throws SQLException
	{
        // Reads four values from the xml kept on plan step id 1: sql profile, outline, dynamic
        // sampling and index size, using extractvalue XPath expressions on the info elements.
        // Nothing is done before 10.0.
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
    		boolean b10g = conn.isVersionEqualOrHigher("10.0");
            boolean b10gR2 = conn.isVersionEqualOrHigher("10.2");
            if (!b10g)
            	return;

            String query;
            
            // The container query is narrowed by plan hash, child number and container id. The
            // other queries filter by sql id alone, so when several children or plans carry xml,
            // only the first row returned is read.
            if(isCdb) {
            	query = "SELECT " +
                "extractvalue(xmlval, '/*/info[@type = \"sql_profile\"]'), " +
                "extractvalue(xmlval, '/*/info[@type = \"outline\"]'), " +
                "extractvalue(xmlval, '/*/info[@type = \"dynamic_sampling\"]'), " +
                "nvl(extractvalue(xmlval, '/*/info[@type = \"index_size\"]'), -1) " +
                "from (select xmltype(other_xml) xmlval " +
                "from v$sql_plan " +
                "where sql_id = :1 and other_xml is not null " +
                "and id = 1 and plan_hash_value = :2 and child_number = :3 and (con_id = :4 or con_id is null))";
            } else {
            	// 10.2 and later read other_xml, while 10.0 and 10.1 parse the xml from remarks.
            	query =	(b10gR2) ?
                	"SELECT " +
                        "extractvalue(xmlval, '/*/info[@type = \"sql_profile\"]'), " +
                        "extractvalue(xmlval, '/*/info[@type = \"outline\"]'), " +
                        "extractvalue(xmlval, '/*/info[@type = \"dynamic_sampling\"]'), " +
                        "nvl(extractvalue(xmlval, '/*/info[@type = \"index_size\"]'), -1) " +
                        "from (select xmltype(other_xml) xmlval " +
                        "from v$sql_plan " +
                        "where sql_id = :1 and other_xml is not null and id = 1)" :
                	"SELECT " +
                        "extractvalue(xmlval, '/*/info[@type = \"sql_profile\"]'), " +
                        "extractvalue(xmlval, '/*/info[@type = \"outline\"]'), " +
                        "extractvalue(xmlval, '/*/info[@type = \"dynamic_sampling\"]'), " +
                        "nvl(extractvalue(xmlval, '/*/info[@type = \"index_size\"]'), -1) " +
                        "from (select xmltype(remarks) xmlval " +
                        "from v$sql_plan " +
                        "where sql_id = :1 and remarks is not null and id = 1)";
            }
            
            stmt = conn.prepareStatement(query);
            stmt.setString(1, sqlId);
            // Only the container query has binds beyond the sql id.
            if(isCdb) {
            	stmt.setLong(2, planHashValue);
            	stmt.setLong(3, childNumber);
            	stmt.setInt(4, pdb);
            }

            rset = stmt.executeQuery();
            if (rset.next()) {
                plan.setSqlProfileName(rset.getString(1));
                plan.setOutlineName(rset.getString(2));
                // Dynamic sampling is true only for the exact text "yes". A missing index size
                // comes back as -1 through nvl.
                plan.setDynamicSampling("yes".equals(rset.getString(3)));
                plan.setIndexSize(rset.getLong(4));
            }
        }
        finally
        {
        	JDBCUtil.close(stmt, rset);
        }
	}

    /**
     * Retrieve parsing schema name
     */
    protected void initParsingSchema(String				sqlId,
    								 long				planHashValue,
									 long				childNumber,
									 int				pdb,
									 ExecutionPlan      plan,
									 EMConnection conn,
									 boolean isCdb)
    throws Exception
    {
        // Finds the parsing schema id and name of a cursor with the plan's hash value and stores
        // both on the plan. No row leaves the plan unchanged.
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            // The container query reads parsing_schema_name from v$sql, filtered by sql id, plan
            // hash, child number and container id. The other two join all_users and filter by plan
            // hash value, plus the child number when known, but not by sql id. rownum = 1 takes
            // whichever row comes first.
            if(isCdb) {
            	stmt = conn.prepareStatement("SELECT v.parsing_schema_id, v.parsing_schema_name FROM v$sql v " +
            			"WHERE v.sql_id = :1 AND v.plan_hash_value = :2 AND v.child_number = :3 AND (v.con_id = :4 or v.con_id is null) AND rownum = 1");
            } else if (childNumber != -1) {
                stmt = conn.prepareStatement("SELECT v.parsing_schema_id, u.username " +
                        "FROM v$sql v, all_users u " +
                        "WHERE v.plan_hash_value = :1 " +
                        "AND v.parsing_schema_id = u.user_id " +
                        " AND v.child_number = :2 " +
                        "AND rownum = 1");
            } else {
                stmt = conn.prepareStatement("SELECT v.parsing_schema_id, u.username " +
                        "FROM v$sql v, all_users u " +
                        "WHERE v.plan_hash_value = :1 " +
                        "AND v.parsing_schema_id = u.user_id " +
                        "AND rownum = 1");
            }
            if(isCdb) {
            	stmt.setString(1, sqlId);
            	stmt.setLong(2, planHashValue);
            	stmt.setLong(3, childNumber);
            	stmt.setInt(4, pdb);
            } else {
            	// Outside a container, the hash bound is the plan's own string value, not the
            	// planHashValue argument, and sqlId is not bound.
            	stmt.setString(1, plan.getPlanHashValue());
            	if (childNumber != -1)   stmt.setLong(2,childNumber);
            }
            rset = stmt.executeQuery();

            if (rset.next()) {
                plan.setParsingSchemaId(rset.getString(1));
                plan.setParsingSchema(rset.getString(2));
            }
        }
        finally
        {
        	JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Replaces the bean's plan hash list with the distinct plan hash values in v$sql for this
     * cursor, in ascending order. Nothing changes before 9.0. From 10.0 the cursor is found by sql
     * id, and earlier by hash value and address. When no rows come back, the list is set to null
     * rather than an empty array.
     */
    @Override
    protected void initPlanHashList(SQLDetail sqlDetail, EMConnection conn, int flag
	) throws Exception
    {	
    	PreparedStatement stmt = null;
        OracleResultSet rs = null;
        try {
            boolean b10g = conn.isVersionEqualOrHigher("10.0");
            boolean b9i = conn.isVersionEqualOrHigher("9.0");
            
            if (b9i != true)	return;

            if (b10g) {
                stmt = conn.prepareStatement("SELECT distinct plan_hash_value FROM v$sql WHERE sql_id = :1 order by 1");
                stmt.setString(1, sqlDetail.getSqlId());
            } else {
                stmt = conn.prepareStatement("SELECT distinct plan_hash_value FROM v$sql WHERE hash_value = :1 AND address = HEXTORAW(:2) order by 1");
                stmt.setString(1, sqlDetail.getHashValue());
                stmt.setString(2, sqlDetail.getAddress());
            }	
            rs = (OracleResultSet)stmt.executeQuery();
            ArrayList list = new ArrayList();
            while (rs != null && rs.next())
            {
                list.add(new Long(rs.getLong(1)));
            }
            Long[] plans = null;
            if (list.size() > 0)
                plans = (Long[])list.toArray(new Long[0]);
            sqlDetail.setPlanHashList(plans);
        }
        finally
        {
        	JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Looks up the owner, name and type of the object whose id is the statement's program id, and
     * copies the first row's values to the SqlEntity. It does nothing for a null connection or a
     * release before 10. From 12, all_objects is swapped for cdb_objects in the query text.
     */
    protected void setProgramInfo(EMConnection cxn, SqlEntity sql) throws Exception
    {
        ResultSet rset = null;
        PreparedStatement stmt = null;

        if (cxn == null)    return;

        try
        {
            if (!cxn.isVersionEqualOrHigher("10"))  return;

            String cmd = "SELECT owner, object_name, object_type FROM all_objects WHERE object_id = :1";
            if(cxn.isVersionEqualOrHigher("12"))  
            {
            	cmd = cmd.replaceAll("all_objects", "cdb_objects");
            }
            stmt = cxn.prepareStatement(cmd);
            stmt.setLong(1, sql.getProgramId());
            rset = stmt.executeQuery();

            if (rset.next())
            {
                int idx = 1;
                sql.setProgramOwner(rset.getString(idx++));
                sql.setProgramName(rset.getString(idx++));
                sql.setProgramType(rset.getString(idx++));
            }
        }
        finally
        {
        	JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Builds a tree of plan steps from consecutive rows of the current result set, starting on the
     * row it is positioned at. Rows must come ordered so that step id 0 is first and each parent
     * precedes its children. A later id 0 marks the next child cursor's plan and ends the walk.
     * Example: ids 0, 1, 2 with parents -, 0, 1, followed by id 0 again, give root 0 with child 1,
     * which has child 2.
     */
    private SqlPlanStepEntity getPlanSteps(SQLDetail sqlDetail, ResultSet rset, boolean b10g) throws Exception
    {
        boolean planFound = false;
        SqlPlanStepEntity step = null;
        SqlPlanStepEntity rootStep = null;
        // parents is indexed by step id and holds the latest step with that id, so a child finds
        // its parent by parent_id without searching.
        ArrayList parents = new ArrayList(10);
        boolean hasXmlInfo = false;
        do
        {
            int id = rset.getInt(11);
            String operation = rset.getString(2);
            if (id == 0)
            {
                if (planFound)
                    break;
                else
                {
                    planFound = true;
                    step = new SqlPlanStepEntity(null, id, operation);
                    rootStep = step;
                }
            }
            else
            {
                int parentId = rset.getInt(12);
                // A non-root row whose parent_id lies past the end of the list makes get throw
                // IndexOutOfBoundsException. A gap slot holding null is passed on as the parent.
                SqlPlanStepEntity parent = (SqlPlanStepEntity)parents.get(parentId);
                step = new SqlPlanStepEntity(null, parent, id, operation);
            }

            // Column positions match the 36-column select used in doInitExplainPlan: 2 operation,
            // 3 options, 11 id, 12 parent id, 14 to 16 cost, cardinality and bytes, 23 and 24 cpu
            // and io cost, and 28 time.
            step.setOptions(rset.getString(3));
            step.setCost(rset.getLong(14));
            step.setCardinality(rset.getLong(15));
            step.setBytes(rset.getLong(16));
            step.setObjectOwner(rset.getString(5));
            step.setObjectName(rset.getString(6));
            step.setOptimizer(rset.getString(9));
            step.setObjectNode(rset.getString(4));
            step.setObjectType(rset.getString(8));
            step.setCpuCost(rset.getLong(23));
            step.setIoCost(rset.getLong(24));
            step.setTime(rset.getLong(28));

            // The remaining columns up to 36 are only read from 10.0. On 9.x many of them are
            // literals anyway.
            if (b10g)
            {
                step.setOtherTag(rset.getString(17));
                step.setDistribution(rset.getString(22));
                step.setPartitionStart(rset.getString(18));
                step.setPartitionStop(rset.getString(19));
                step.setTempSpace(rset.getLong(25));
                step.setAccessPredicates(rset.getString(30));
                step.setFilterPredicates(rset.getString(31));
                step.setProjection(rset.getString(33));
                step.setQblockName(rset.getString(34));
                step.setObjectAlias(rset.getString(35));
                int xmlInfo = rset.getInt(36);
                // Position 36 is 1 when the step carries xml (in other_xml or remarks) and -1
                // otherwise.
                step.setHasXmlInfo(xmlInfo > 0);
                
                // The xml info of step 1 is passed on to the root step
                if (id == 1) {
                	hasXmlInfo = step.getHasXmlInfo(); 
                }
            }

            int parentCount = parents.size();
            // Example: with 2 entries and id 5, nulls fill indexes 2 to 4 and the step goes to 5.
            // With id 1, the entry at 1 is replaced.
            if (id >= parentCount)
            {
                while (parentCount++ < id)
                    parents.add(null);
                parents.add(step);
            }
            else
                parents.set(id, step);
        }
        while (rset.next());
        
        // The root gets the flag only when step 1 had xml. doInitExplainPlan checks it to decide
        // whether to call initXmlInfo.
        if (hasXmlInfo) {
        	rootStep.setHasXmlInfo(hasXmlInfo);
        }

        return rootStep;
    }

    /**
     * Runs an explain plan for the statement through FeatureDeterminant and
     * SqlCollectionUtils.explainSql, and returns the rows as a MetricResult built by
     * DbExplainPlan. The settings carry the address, the hash value, the child number when not
     * empty, the SQL text, and the database user in upper case as parsing schema.
     */
    private static MetricResult executePlan(EMConnection conn, SQLDetail sql)
			throws Exception
	{
		Properties settings = new Properties();
		ArrayList[] planData = null;
		MetricResult result = null;
		
		DbExplainPlan.addSetting(settings, "Address", sql.getAddress());
		DbExplainPlan.addSetting(settings, "HashValue", sql.getHashValue());
		String childNum = sql.getChildNumber();
		if (childNum != null && !"".equals(childNum))
			DbExplainPlan.addSetting(settings, "ChildNumber", childNum);
		DbExplainPlan.addSetting(settings, "SqlText", sql.getSqlText());

        String dbUser = sql.getDbUser();
        if (dbUser != null)
        {
            dbUser = dbUser.toUpperCase();
        }
		DbExplainPlan.addSetting(settings, "ParsingSchema", dbUser);
		// EMConnection is assigned to a plain java.sql.Connection, so the same connection is used
		// for the explain plan.
		Connection cxn = conn;
		FeatureDeterminant det = null;
		try 
		{
			// Auto-commit is off while the explain runs and is set back to true in finally,
			// whatever it was before. The determinant is disposed even when explaining fails.
			cxn.setAutoCommit(false);
			det = new FeatureDeterminant(settings, cxn);
			planData = SqlCollectionUtils.explainSql(det);
			result = DbExplainPlan.getExplainPlanData(planData);
		}
		finally
		{
			if (det != null)	det.dispose();
			if (cxn != null)	cxn.setAutoCommit(true);
		}
		return result;
	}

	/**
	 * Builds the step tree from explain plan value rows read by field name, using the same parents
	 * list indexed by id as getPlanSteps. Null rows are skipped. Unlike getPlanSteps, it does not
	 * stop at a second id 0; such a row starts a new tree and becomes the returned root. A null
	 * result or null row vector returns null.
	 */
	private SqlPlanStepEntity getPlanSteps8i(MetricResult result)
	{
        SqlPlanStepEntity rootStep = null;
        if (result != null)
        {
        	Vector rows = result.getValueRows();
	        if (rows != null)
	        {
		        SqlPlanStepEntity step = null;
		    	int numRows = rows.size();
		    	ArrayList parents = new ArrayList(numRows);
		    	for (int i = 0; i < numRows; i++)
		    	{
		    		ValueRow row = (ValueRow)rows.elementAt(i);
		    		if (row != null)
		    		{
			            int id = (int)row.getNumValue("id");
			            String operation = row.getValue("operation");
			            if (id == 0)
			            {
							step = new SqlPlanStepEntity(null, id, operation);
			            	rootStep = step;
			            }
			            else
			            {
			            	// The parent lookup needs the parent's row to come earlier in the
			            	// vector.
			            	SqlPlanStepEntity parent = (SqlPlanStepEntity)parents.get((int)row.getNumValue("parentId"));
							step = new SqlPlanStepEntity(null, parent, id, operation);
			            }
			            step.setOptions(row.getValue("options"));
			            step.setCost((long)row.getNumValue("cost"));
			            step.setCardinality((long)row.getNumValue("cardinality"));
			            step.setBytes((long)row.getNumValue("bytes"));
			            step.setObjectOwner(row.getValue("objectOwner"));
			            step.setObjectName(row.getValue("objectName"));
			            step.setOptimizer(row.getValue("optimizer"));
			            step.setObjectNode(row.getValue("objectNode"));
			            step.setObjectType(row.getValue("objectType"));
			            step.setCpuCost((long)row.getNumValue("cpuCost"));
			            step.setIoCost((long)row.getNumValue("ioCost"));
			            step.setTime((long)row.getNumValue("time"));

			        	int parentCount = parents.size();
			        	if (id >= parentCount)
			        	{
			        		while (parentCount++ < id)
			        			parents.add(null);
			        		parents.add(step);
			        	}
			        	else
			        		parents.set(id, step);
		    		}
		    	}
	        }
        }

        return rootStep;
	}
	
	/**
	 * Finds, for a sql id, the plan hash value, child number and container id of a cursor, and
	 * returns them as strings in that order. The query ranks the cursors of each plan by
	 * last_active_time, keeps the most recent per plan, and orders by plan hash. The first row is
	 * therefore the most recently active child of the lowest matching plan hash. nvl(:n, column)
	 * makes a null bind match any value.
	 */
	private String[] getChildNumberAndPdbId(EMConnection conn, String sqlId, String planHashValueStr, String childNumberStr, String pdbIdStr)
	throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rset = null;

		String planHashValue = null;
		String childNumber = null;
		String pdbId = null;
		
		// A missing plan hash or "-1" drops all three filters, so the lookup covers every plan of
		// the sql id. Example: plan "-1" with child "3" searches all cursors of the sql id.
		if(planHashValueStr == null || (planHashValueStr != null && planHashValueStr.equals("-1"))) {
			planHashValueStr = null;
			childNumberStr = null;
			pdbIdStr = null;
		}
		
		String [] result = new String[3];
		String query =
			"select plan_hash_value,        child_number,        con_id   from (select sql_id,                plan_hash_value,                child_number,                con_id,                row_number() over                  (partition by sql_id, plan_hash_value                   order by last_active_time desc) plan_rn           from v$sql          where sql_id = :1 and                plan_hash_value = nvl(:2, plan_hash_value) and                child_number = nvl(:3, child_number) and                con_id = nvl(:4, con_id))  where plan_rn = 1  order by plan_hash_value";
			
		try{
		stmt = conn.prepareStatement(query);
		stmt.setString(1, sqlId);
		stmt.setString(2, planHashValueStr);
		stmt.setString(3, childNumberStr);
		stmt.setString(4, pdbIdStr);
		
		rset = stmt.executeQuery();

		if (rset.next())
		{
			planHashValue = rset.getString(1);
			childNumber = rset.getString(2);
			pdbId = rset.getString(3);
		}
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		
		// When the filtered search finds nothing, it is repeated with only the plan hash filter,
		// dropping child number and container id.
		if (planHashValue == null) {
			try {
				stmt = conn.prepareStatement(query);
				stmt.setString(1, sqlId);
				stmt.setString(2, planHashValueStr);
				stmt.setString(3, null);
				stmt.setString(4, null);
				
				rset = stmt.executeQuery();

				if (rset.next())
				{
					planHashValue = rset.getString(1);
					childNumber = rset.getString(2);
					pdbId = rset.getString(3);
				}
			
			} finally {
				JDBCUtil.close(stmt, rset);
			}
		}
		
		// Each value still missing falls back to the matching input, which may itself be null.
		if (planHashValue == null) //Safe guard
			planHashValue = planHashValueStr;
		
		if (childNumber == null) //Safe guard
			childNumber = childNumberStr;
		
		if (pdbId == null) //Safe guard
			pdbId = pdbIdStr;
		
		result[0] = planHashValue;
		result[1] = childNumber;
		result[2] = pdbId;
		
		return result;
	}
	
	// --------------------------------------------
	// Private fields
	// --------------------------------------------

    static final Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");

	// Constants used by doInitSqlText
	private static final int PARAM_SQLID_GETSQLTEXT = 1;		// sqlId
	/**
	 * These are bind positions for the doInitSqlText queries: the sql id and the hash value are
	 * each the first bind of their query, and the address is the second.
	 */
	private static final int PARAM_HASHVALUE_GETSQLTEXT = 1;	// hashValue
	private static final int PARAM_ADDRESS_GETSQLTEXT = 2;		// sqlAddress

	/**
	 * Result column positions in the v$sqltext_with_newlines queries.
	 */
	private static final int COLUMN_PIECE_GETSQLTEXT = 1;		// sql text piece number
	private static final int COLUMN_SQLTEXT_GETSQLTEXT = 2;		// sql text
	private static final int COLUMN_COMMANDTYPE_GETSQLTEXT = 3;		// command type
	/**
	 * Column 4 exists only in the query shape that searches by hash value alone.
	 */
	private static final int COLUMN_ADDRESS_GETSQLTEXT = 4;		// sql text address

}
