/*
 * Builds the SQL text that the historical data gatherers run, either against a statspack schema
 * whose name is spliced into each table reference or against the AWR dba_hist views. Each builder
 * returns a plain string with positional placeholders (? or :n) that the caller binds in order, so
 * the string and the binding code must change together. The PARAM_ and COLUMN_ constants give the
 * 1-based bind and result positions of the top-SQL query. Snapshot-list queries share
 * _createSnapIdInClause to build their snap_id filter. Event, statistic and parameter queries come
 * in two forms keyed by different id columns, each paired with a name-lookup query on the same
 * key.
 */
package oracle.sysman.emo.perf.hist;

/**
 * Only static members; nothing is shared beyond the constant strings.
 */
public class DataGatherersSQLList {
	
	
	/**
	 * First and second placeholders of _getTopSqlQuery: b.snap_id (begin snapshot) and e.snap_id
	 * (end snapshot).
	 */
	protected static final int PARAM_TOPSQL_BEGIN  = 1;
	protected static final int PARAM_TOPSQL_END    = 2;
	protected static final int PARAM_TOPSQL_ROWCOUNT   = 3;

	/*The columns coming out of getTopSQLQuery should match the numbers used here.
	 */
	protected static final int COLUMN_TOPSQL_HASH_VALUE = 1;
	protected static final int COLUMN_TOPSQL_ADDRESS    = 2;
	protected static final int COLUMN_TOPSQL_BUFFER_GETS_D   = 3;
	protected static final int COLUMN_TOPSQL_BUFFER_GETS_B   = 4;
	protected static final int COLUMN_TOPSQL_DISK_READS_D    = 5;
	protected static final int COLUMN_TOPSQL_DISK_READS_B    = 6;
	protected static final int COLUMN_TOPSQL_EXECUTIONS_D    = 7;
	protected static final int COLUMN_TOPSQL_EXECUTIONS_B    = 8;
	protected static final int COLUMN_TOPSQL_PARSE_CALLS_D   = 9;
	protected static final int COLUMN_TOPSQL_PARSE_CALLS_B   = 10;
	protected static final int COLUMN_TOPSQL_SHARABLE_MEM_D  = 11;
	protected static final int COLUMN_TOPSQL_SHARABLE_MEM_B  = 12;
	protected static final int COLUMN_TOPSQL_ROWS_PROCESSED_D= 13;
	protected static final int COLUMN_TOPSQL_ROWS_PROCESSED_B= 14;
	protected static final int COLUMN_TOPSQL_SORTS_D         = 15;
	protected static final int COLUMN_TOPSQL_SORTS_B         = 16;
	protected static final int COLUMN_TOPSQL_VERSION_COUNT_D = 17;
	protected static final int COLUMN_TOPSQL_VERSION_COUNT_B = 18;
	protected static final int COLUMN_TOPSQL_MODULE      	 = 19;
	protected static final int COLUMN_TOPSQL_SQLPIECE        = 20;
	/**
	 * Columns 21 to 24 are present only when the query is built with with10g true; without it the
	 * result ends at column 20.
	 */
	protected static final int COLUMN_TOPSQL_CPU_TIME_D      = 21;
	protected static final int COLUMN_TOPSQL_CPU_TIME_B      = 22;
	protected static final int COLUMN_TOPSQL_ELAPSED_TIME_D  = 23;
	protected static final int COLUMN_TOPSQL_ELAPSED_TIME_B  = 24;

	/**
	 * Sums the per-snapshot deltas of dba_hist_sqlstat over the snapshot range :1 to :2 for dbid
	 * :3 and instance :4, one row per sql_id and plan_hash_value, with MAX picking one module per
	 * group. The constant -1 sits in the hash_value position so the first column exists in this
	 * form too.
	 */
	protected static String get10iTopSQLQuery =
		"SELECT -1 hash_value, sg.sql_id, sg.plan_hash_value, "
		+ "to_char(substr(t.sql_text, 1, 30)), "
		+ "sg.elapsed_time, sg.cpu_time, sg.executions, sg.module "
		+ "FROM dba_hist_sqltext t, ("
		+ "SELECT s.dbid, -1 hash_value, s.sql_id, s.plan_hash_value, "
		+ "SUM(s.elapsed_time_delta) elapsed_time, "
		+ "SUM(s.cpu_time_delta) cpu_time, "
		+ "SUM(s.executions_delta) executions, "
		+ "MAX(s.module) module "
		+ "FROM dba_hist_sqlstat s "
		+ "WHERE s.snap_id >= :1 AND s.snap_id <= :2 "
		+ "AND s.dbid = :3 AND s.instance_number = :4 "
		+ "GROUP BY s.dbid, s.sql_id, s.plan_hash_value) sg "
		+ "WHERE sg.dbid = t.dbid AND sg.sql_id = t.sql_id" ;
	/**
	 * With takeLimit the query gets one more placeholder, the row cap for rownum, bound after
	 * every placeholder of the inner query, including any threshold ones.
	 */
	protected static String getTopSQLQuery(String p_schemaName, boolean takeLimit, boolean with10g, Object thresholdsObject)
	{
		if(takeLimit)
			return "select * from ( " + _getTopSqlQuery(p_schemaName, with10g, thresholdsObject) + ") where rownum <= ?" ;
		else
			return _getTopSqlQuery(p_schemaName, with10g, thresholdsObject) ;
	}

	private static String _getTopSqlQuery(String p_schemaName, boolean with10g, Object thresholdsObject)
	{
		// Each measure appears as a pair: end minus begin (the interval delta), then the begin
		// value.
		StringBuffer query = new StringBuffer("select e.hash_value, rawtohex(e.address), ") ;

		// nvl turns a missing begin row into 0, so the delta is the whole end value; for example
		// end buffer_gets 500 with no begin row gives delta 500 and begin 0.
		query.append("e.buffer_gets - nvl(b.buffer_gets,0), nvl(b.buffer_gets,0), ") ;
		query.append("e.disk_reads - nvl(b.disk_reads,0), nvl(b.disk_reads,0), ") ;
		query.append("e.executions - nvl(b.executions,0), nvl(b.executions,0), ") ;
		query.append("e.parse_calls - nvl(b.parse_calls,0), nvl(b.parse_calls,0), ") ;
		query.append("e.sharable_mem - nvl(b.sharable_mem,0), nvl(b.sharable_mem,0), ") ;
		query.append("e.rows_processed - nvl(b.rows_processed,0), nvl(b.rows_processed,0), ") ;
		query.append("e.sorts - nvl(b.sorts,0), nvl(b.sorts,0), ") ;
		query.append("e.version_count - nvl(b.version_count,0), nvl(b.version_count,0), ") ;
		query.append("e.module, st.sql_text ");

		if (with10g) {
			query.append(", e.cpu_time - nvl(b.cpu_time,0), nvl(b.cpu_time,0), ") ;
			query.append("e.elapsed_time - nvl(b.elapsed_time,0), nvl(b.elapsed_time,0) ") ;

		}

		// The same schema prefix is used for all three tables, so p_schemaName must name the
		// statspack owner.
		query.append("from " +
					p_schemaName +
					".stats$sql_summary e, " +
					p_schemaName +
					".stats$sql_summary b, " +
					p_schemaName +
					".stats$sqltext st ");

		/* e is the end snapshot, b the (optional) begin snapshot; columns are end minus begin.
		 */
		query.append("where b.snap_id(+) = ? ") ;
		// Bind order so far: begin snap_id, end snap_id, dbid, instance number.
		query.append("and e.snap_id = ? ") ;
		query.append("and e.dbid = ? ") ;
		query.append("and e.instance_number = ? ") ;

		// The (+) outer joins keep end rows that have no matching begin row for the same
		// statement.
		query.append("and b.dbid(+) = e.dbid ") ;
		query.append("and b.instance_number(+) = e.instance_number ") ;
		query.append("and b.hash_value(+) = e.hash_value ") ;
		query.append("and b.address(+) = e.address ") ;
		query.append("and b.text_subset(+) = e.text_subset ") ;
		/* only statements executed within the interval
		 */
		query.append("and e.executions  > nvl(b.executions,0) ") ;

		// Only piece 0 of the text is joined, so sql_text holds the first piece of the statement,
		// not all of it.
		query.append("and st.piece = 0 ") ;
		query.append("and st.hash_value = e.hash_value ") ;
		query.append("and st.text_subset = e.text_subset ") ;

		//Optional threshold filter; the threshold values are bound by the caller.

		if(thresholdsObject != null && thresholdsObject instanceof long[])
		{
			// The filter is added only for a long[] of exactly five elements; any other object or
			// length leaves the query unfiltered.
			long[] thresholds = (long[])thresholdsObject;

			if(thresholds.length == 5)
			{
				// The first threshold compares CPU time when with10g, buffer gets otherwise; the
				// four comparisons are ORed, so a row passes if any one is met.
				if (with10g)
				{
					query.append("and (e.cpu_time - nvl(b.cpu_time,0) >= ? ") ;
				}
				else
				{
					query.append("and (e.buffer_gets - nvl(b.buffer_gets,0) >= ? ") ;

				}
				query.append("or e.disk_reads - nvl(b.disk_reads,0) >= ? ") ;
				query.append("or e.parse_calls - nvl(b.parse_calls,0) >= ? ") ;
				query.append("or e.executions - nvl(b.executions,0) >= ?)") ;
			}
		}

		return query.toString();
	}

	public static String getSQLText(String p_schemaName)
	{
		// The text is split over rows; ordering by piece lets the caller join them back in order.
		return "select sql_text from " + p_schemaName + ".stats$sqltext where hash_value =? order by piece";
	}

	/**
	 * AWR form keyed by event_id; binds dbid then instance number after the inlined snapshot ids,
	 * rows ordered by snap_id.
	 */
	static String getSystemWaitSQL10i(int[] snapIds)
	{
		return ("select snap_id, event_id, total_waits, total_timeouts, "
				+ " time_waited_micro from dba_hist_system_event "
				+ " where  " + _createSnapIdInClause(snapIds) + " and dbid = ? and instance_number = ? order by snap_id");

	}


	static String getBGEventSQL10i(int[] snapIds) {
		return
			"select snap_id, event_id, total_waits, total_timeouts, "
			+ " time_waited_micro from dba_hist_bg_event_summary "
			+ " where  " + _createSnapIdInClause(snapIds) + " and dbid = ? and instance_number = ? order by snap_id";

	}

	/**
	 * Same as getSystemWaitSQL10i but keyed by event#, matching eventNameSQLBeta2 rather than
	 * eventNameSQL.
	 */
	static String getSystemWaitSQL10iBeta2(int[] snapIds)
	{
		return
			"select snap_id, event#, total_waits, total_timeouts, "
			+ " time_waited_micro from dba_hist_system_event "
			+ " where  " + _createSnapIdInClause(snapIds) + " and dbid = ? and instance_number = ? order by snap_id";

		}

	static String getBGEventSQL10iBeta2(int[] snapIds) {
		return
			"select snap_id, event#, total_waits, total_timeouts, "
			+ " time_waited_micro from dba_hist_bg_event_summary "
			+ " where  " + _createSnapIdInClause(snapIds) + " and dbid = ? and instance_number = ? order by snap_id";

	}

	/**
	 * Statspack form keyed by the event name itself, so no name-lookup query is needed.
	 */
	static String getSystemWaitSQL9i(String schemaName, int[] snapIds)
	{
		return
			"select snap_id, event, total_waits, total_timeouts, "
			+ " time_waited_micro from " + schemaName + ".stats$system_event "
			+ " where   " + _createSnapIdInClause(snapIds) + " and dbid = ? and instance_number = ? order by snap_id";

	}

	static String getBGEventSQL9i(String schemaName, int[] snapIds)
	{
		return
			"select snap_id, event, total_waits, total_timeouts, "
			+ " time_waited_micro from " + schemaName + ".stats$bg_event_summary "
			+ " where   " + _createSnapIdInClause(snapIds) + " and dbid = ? and instance_number = ? order by snap_id";

	}

	/**
	 * Returns the names of the idle events from the statspack schema.
	 */

	static String getIdleEventSQL9i(String schemaName)
	{
		// Its names match the event column returned by the statspack wait queries.
		return "select event from " + schemaName + ".stats$idle_event order by event";
	}

	/**
	 * Returns the names of the idle events from the AWR.
	 */
	static String idleEventSQL10i = "select event_name from dba_hist_idle_event order by event_name";

	/**
	 *
	 * @param p_schemaName
	 * @param snapIds
	 */
	static String getSysStatsSQLQuery(String p_schemaName, int[] snapIds)
	{
		// Statspack rows carry the statistic name directly; the AWR forms below return stat_id or
		// statistic# to resolve through statisticNameSQL or statisticNameSQLBeta2.
		return "select snap_id, name, value from " + p_schemaName + ".stats$sysstat"
			+ " where   " + _createSnapIdInClause(snapIds) + " and dbid = ? and instance_number = ? order by snap_id";

	}

	static String getSysStatsSQL10i(int[] snapIds)
	{
		// No space follows "where", which works because the IN clause builder starts its result
		// with a space.
		return "select snap_id, stat_id, value from dba_hist_sysstat"
			+ " where" + _createSnapIdInClause(snapIds) + " and dbid = ? and instance_number = ?  order by snap_id";
	}

	static String getSysStatsSQL10iBeta2(int[] snapIds)
	{
		return "select snap_id, statistic#, value from dba_hist_sysstat"
			+ " where" + _createSnapIdInClause(snapIds) + " and dbid = ? and instance_number = ?  order by snap_id";
	}


	/**
	 *Constructs snap_id IN clauses of at most 1000 ids each, joined by OR
	 * @param snapIds
	 **/
	private static String _createSnapIdInClause(int[] snapIds)
	{
		// For example 2500 ids give blocks = 2, then 2 * 1000 != 2500 raises it to 3: two lists of
		// 1000 and one of 500, joined by OR and wrapped in parentheses; Oracle accepts at most
		// 1000 expressions in one IN list.
		StringBuffer snapIdInClause = new StringBuffer();
		int snapIdLength  =  snapIds.length;
		int blockId = 0, startIndex = 0;
		int blocks = snapIdLength / 1000;
		// Rounds the block count up; exactly 1000 ids stay one block.
		blocks = (blocks * 1000) == snapIdLength ? blocks : blocks + 1;
		for (int i = 0; i< blocks; i++)
		{
			int tempIndex = 0;
			snapIdInClause.append(" snap_id in ( ");
			// startIndex is not reset, so each block continues where the previous one stopped.
			for(tempIndex=0; startIndex < snapIdLength && tempIndex < 1000 ; startIndex++, tempIndex++)
			{
				if(tempIndex != 0)
				{
						snapIdInClause.append(",");
				}
				snapIdInClause.append(snapIds[startIndex]);
			}
			snapIdInClause.append(" )");
			// OR is added only while ids remain, so no trailing OR follows the last list.
			if(startIndex < snapIdLength)
			{
				snapIdInClause.append(" OR ");
			}
		}
		// An empty array yields no blocks and an empty string.
		return blocks > 0 ? " (" + snapIdInClause.toString() + " )" : "";
	}
	/**
	 * Uses positional bind variables.
	 * The columns match those of getSQLStatisticsSeries.
	 */
	protected static String getSQLStatisticsSeries10i =
		"SELECT snap_id, "
		+ "buffer_gets_delta, "
		+ "disk_reads_delta, "
		+ "executions_delta, "
		+ "cpu_time_delta, "
		+ "elapsed_time_delta "
		+ "FROM dba_hist_sqlstat "
		+ "WHERE dbid = :1 AND instance_number = :2 AND PLAN_HASH_VALUE = :3 "
		+ "AND sql_id = :4 AND snap_id >= :5 AND snap_id <= :6";

	/**
	 * Uses positional bind variables.
	 * The columns match those of getSQLStatisticsSeries.
	 * Same as getSQLStatisticsSeries10i, but without the PLAN_HASH_VALUE condition.
	 */
	protected static String getSQLStatisticsSeriesWithSqlId10i =
		"SELECT snap_id, "
		+ "buffer_gets_delta, "
		+ "disk_reads_delta, "
		+ "executions_delta, "
		+ "cpu_time_delta, "
		+ "elapsed_time_delta "
		+ "FROM dba_hist_sqlstat "
		+ "WHERE dbid = :1 AND instance_number = :2"
		+ " AND sql_id = :3 AND snap_id >= :4 AND snap_id <= :5";

	/*
	 * Query string for statspack schemas.
	 */
	protected static String getSQLStatisticsSeries(String p_schemaName, boolean with10g)
	{
		// Returns the same six columns as the dba_hist_sqlstat series queries, so one reader can
		// handle both.
		StringBuffer sqlBuffer = new StringBuffer();

		sqlBuffer.append("SELECT s.snap_id, s.buffer_gets, s.disk_reads, s.executions, ") ;

		if (with10g)
		{
			sqlBuffer.append("s.cpu_time, s.elapsed_time ");
		}
		else
		{
			// Without with10g the CPU and elapsed columns are filled with constant 0 to keep the
			// column count.
			sqlBuffer.append("0, 0 ");
		}
		// Unlike the AWR forms these read the raw sql_summary columns, not _delta columns.
		sqlBuffer.append("from ").append(p_schemaName).append(".stats$sql_summary s, ").append(p_schemaName).append(".stats$snapshot st ");

		// Bind order: hash_value, begin time, end time, dbid, instance number; the range is on
		// snap_time, not snap_id.
		sqlBuffer.append("WHERE s.hash_value = ? AND " ) ;
		sqlBuffer.append("s.snap_id = st.snap_id AND ") ;
		sqlBuffer.append("s.dbid = st.dbid AND s.instance_number = st.instance_number AND ") ;
		sqlBuffer.append("st.snap_time >= ? AND ") ;
		sqlBuffer.append("st.snap_time <= ? AND ");
		sqlBuffer.append("st.dbid =  ? AND ");
		sqlBuffer.append("st.instance_number =  ?");

		return sqlBuffer.toString();
	}

	/****************
	 * PARAMETERS
	 */

	static String getParameterSQLQuery(String p_schemaName)
	{
		// Bind order: snap_id, parameter name, dbid, instance number; the statspack table is
		// looked up by name, not by an id.
		return "select value from " + p_schemaName + ".stats$parameter where snap_id = ? and name = ? and dbid = ? and instance_number = ?";
	}

	/**
	 * Keyed by parameter_hash, resolved to names through parameterNameSQL; the Beta2 form below
	 * uses parameter# with parameterNameSQLBeta2.
	 */
	static String parameterSQL10i = "select value from dba_hist_parameter where parameter_hash = ? and snap_id = ? and dbid = ? and instance_number = ?";

	static String parameterSQL10iBeta2 = "select value from dba_hist_parameter where parameter# = ? and snap_id = ? and dbid = ? and instance_number = ?";


	/** Query to return the parameter names
	 */
	static String parameterNameSQLBeta2 = "select parameter#, parameter_name from dba_hist_parameter_name where dbid = ?";

	/** Query to return the parameter names
	 */
	static String parameterNameSQL = "select parameter_hash, parameter_name from dba_hist_parameter_name where dbid = ?";



	/**
	 * Id-to-name maps for one dbid, used to resolve the event_id and stat_id returned by the AWR
	 * wait and sysstat queries.
	 */
	static String eventNameSQL = "select event_id, event_name from dba_hist_event_name where dbid = ?";
	static String statisticNameSQL = "select stat_id, stat_name from dba_hist_stat_name where dbid = ?";

	/**
	 * Same maps keyed by event# and statistic#, for the Beta2 query forms.
	 */
	static String eventNameSQLBeta2 = "select event#, event_name from dba_hist_event_name where dbid = ?";
	static String  statisticNameSQLBeta2 = "select statistic#, statistic_name from dba_hist_stat_name where dbid = ?";

}
