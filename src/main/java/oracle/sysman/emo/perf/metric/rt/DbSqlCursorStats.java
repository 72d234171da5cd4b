package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emo.perf.bean.sql.SqlEntity;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorWarningException;

/**
 * Collects cursor statistics for one SQL statement from v$sql and folds every child cursor row
 * into the SqlEntity passed as client context. The query text depends on database version (10 and
 * up, 9, else) and on whether the connection has the extra dictionary privileges.
 */
public class DbSqlCursorStats extends MetricCached implements DbMetricConstants 
{
	/***********************************************************************
	* Metric data collected from the database.  The column numbers refer to
	* the cursor stats queries for 8i, 9i and 10i databases.
	*
	* Num	Column			apply to    		    Type		Description
	* 1 	sharable_mem	all						Long		Memory occupied by all the cursors
	* 2 	executions		all  					Long		Number of executions
	* 3 	parse_calls		all	 					Long		Number of parses
	* 4 	rows_processed	all 					Long 		The total number of rows the parsed SQL statement returns
	* 5 	child_number	all	 					Int 		Child of the cursor
	* 6 	plan_hash_value	all 					Long		Plan hash value for the children
	* 7 	disk_reads		SQL 8i					Long		No. disk reads by children
	* 7 	cpu_time		SQL 9i, SQL 10i 		Long		cpu time
	* 8 	buffer_gets		SQL 8i 					Long		No. buffer gets by children
	* 8 	elapsed_time	SQL 9i, SQL 10i 		Long		elapsed time (micro sec)
	* 9 	action			all						String 		Reserved area usable by application to populate with the current running application
	* 10 	module			all						String		Reserved area usable by application to populate with the submodule
	* 11 	optimizer mode	all 					String 		current optimizer mode
	* 12 	last_load_time	all						TimeStamp	stamp
	* 13 	parsing_schema	all						String 		name of schema for cursor
	* 14 	loads			all 					Int			number of time parsed
	* 15 	Invalidations	all 					Int			Invalidations
	* 16 	fetches			SQL 10i					Long		Fetches
	* 17 	program_id		SQL 10i					Long		program id
	* 18 	program_line#   SQL 10i   				Long  		program line#
	**********************************************************************/

	private static final Log4jLogger s_log = Log4jLogger.getInstance(
			        "oracle.sysman.emo.perf.metric.rt.DbSqlCursorStats");
	private static TypeHeader s_header;
	/**
	 * Bind positions in the cursor query. Release 10 and up binds only the sql id at position 1.
	 * Older releases bind hash value at 1 and address at 2.
	 */
	private static final int PARAM_HASHVALUE_GETCURSORSTATS = 1;
	private static final int PARAM_ADDRESS_GETCURSORSTATS = 2;
	private static final int PARAM_CHILDNUM_GETCURSORSTATS = 3;		

	static
	{
		s_log.setAdditivity(false);
		s_header = new TypeHeader();
		String colName = null;
		int colTypeId = -1;

		// Column order in the header follows SQLCURSORSTATS_METRIC_COLS. The second entry of each
		// row indexes Metric.TYPES.
		for (int col = 0; col < SQLCURSORSTATS_METRIC_COLS.length; col++)
		{
			colName = (String)SQLCURSORSTATS_METRIC_COLS[col][0];
			colTypeId = ((Integer)SQLCURSORSTATS_METRIC_COLS[col][1]).intValue();
			s_header.addColType(new ColType(colName, Metric.TYPES[colTypeId]));
		}
	}
    
	@Override
	protected MetricResult getData(Date currentTime, Object clientContext) throws Exception
	{
		String entrypoint = "DbSqlCursorStats.getData()";
		String error = ": Error, ";

		MetricResult result = new MetricResult();
		result.setTypeHdr(s_header);
		ResultSet rset = null;
		PreparedStatement stmt = null;
		EMConnection cxn = null;

		try
		{
			cxn = (EMConnection)getCollectorThread().getConnection();
			boolean is10i = false;
			boolean is8i = false;

			boolean sysPriv = cxn.hasAdditionalDbappsPrivs();

			//get the cursor stats data from database
			StringBuffer cmd = null;
			if (cxn.isVersionEqualOrHigher("10"))
			{
				is10i = true;

				// With the extra privileges the schema name comes from sys.user$, otherwise from
				// all_users. The outer join plus NVL(..., user) keeps rows whose parsing schema
				// has no match.
				cmd = new StringBuffer(sysPriv
						? "SELECT s.sharable_mem, s.executions, s.parse_calls, s.rows_processed, child_number, s.plan_hash_value, s.cpu_time, s.elapsed_time, s.action, s.module, s.optimizer_mode, to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS'), NVL(u.name, user) parsingSchema, s.loads, s.invalidations, s.fetches, s.program_id, s.program_line# FROM v$sql s, sys.user$ u WHERE s.sql_id = :1 AND s.parsing_schema_id = u.user#(+)"
						: "SELECT s.sharable_mem, s.executions, s.parse_calls, s.rows_processed, child_number, s.plan_hash_value, s.cpu_time, s.elapsed_time, s.action, s.module, s.optimizer_mode, to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS'), NVL(u.username, user) parsingSchema, s.loads, s.invalidations, s.fetches, s.program_id, s.program_line# FROM v$sql s, all_users u WHERE s.sql_id = :1 AND s.parsing_schema_id = u.user_id(+)");
			}
			else if (cxn.isVersionEqualOrHigher("9"))
			{
				cmd = new StringBuffer(sysPriv
						? "SELECT s.sharable_mem, s.executions, s.parse_calls, s.rows_processed, child_number, s.plan_hash_value, s.cpu_time, s.elapsed_time, s.action, s.module, s.optimizer_mode, to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS'), NVL(u.name, user) parsingSchema, s.loads, s.invalidations FROM v$sql s, sys.user$ u WHERE s.hash_value = :1 AND s.address = HEXTORAW(:2) AND s.parsing_schema_id = u.user#(+)"
						: "SELECT s.sharable_mem, s.executions, s.parse_calls, s.rows_processed, child_number, s.plan_hash_value, s.cpu_time, s.elapsed_time, s.action, s.module, s.optimizer_mode, to_date(s.last_load_time, 'YYYY-MM-DD/HH24:MI:SS'), NVL(u.username, user) parsingSchema, s.loads, s.invalidations FROM v$sql s, all_users u WHERE s.hash_value = :1 AND s.address = HEXTORAW(:2) AND s.parsing_schema_id = u.user_id(+)");
			}
			else
			{			
				// Pre-9 queries return -1 for plan_hash_value and null for last_load_time, and
				// disk_reads and buffer_gets in columns 7 and 8. The column count stays at 15, so
				// the index walk below lines up for every version.
				cmd = new StringBuffer(sysPriv
						? "SELECT s.sharable_mem, s.executions, s.parse_calls, s.rows_processed, child_number, -1 plan_hash_value, s.disk_reads, s.buffer_gets, s.action, s.module, s.optimizer_mode, null last_load_time, NVL(u.name, user) parsingSchema, s.loads, s.invalidations FROM v$sql s, sys.user$ u WHERE s.hash_value = :1 AND s.address = HEXTORAW(:2) AND s.parsing_schema_id = u.user#(+)"
						: "SELECT s.sharable_mem, s.executions, s.parse_calls, s.rows_processed, child_number, -1 plan_hash_value, s.disk_reads, s.buffer_gets, s.action, s.module, s.optimizer_mode, null last_load_time, NVL(u.username, user) parsingSchema, s.loads, s.invalidations FROM v$sql s, all_users u WHERE s.hash_value = :1 AND s.address = HEXTORAW(:2) AND s.parsing_schema_id = u.user_id(+)");
				is8i = true;
			}

			if (s_log.isDebugEnabled()) s_log.debug("SQL: " + cmd.toString());
			stmt = cxn.prepareStatement(cmd.toString());			

			SqlEntity sql = null;
			// The context must be a SqlEntity. Anything else, including null, raises a warning
			// exception before the query runs.
			if ((clientContext != null) && (clientContext instanceof SqlEntity))
				sql = (SqlEntity)clientContext;
			else
			{
				s_log.error(entrypoint + ": Error, expected an object of SqlEntity as context.");
				throw new MetricCollectorWarningException("DbSqlCursorStats.getData(): Error, expected an object of SqlEntity as context.");				
			}

			if (is10i)
				stmt.setString(PARAM_HASHVALUE_GETCURSORSTATS, sql.getSqlId());
			else
			{
				stmt.setString(PARAM_HASHVALUE_GETCURSORSTATS, sql.getHashValue());
				stmt.setString(PARAM_ADDRESS_GETCURSORSTATS, sql.getAddress());
			}

			rset = stmt.executeQuery();

			int idx = 1;
			boolean found = false;
			int childNumber = -1;
			long planHashValue = -1;
			// Indicator to track if user has asked for a certain plan
			// Certain action/module can be matched only with cursor running 
			// with corresponding value.  As such, it is important to collect
			// those information and bring the user a bit closer to find the 
			// original SQL statement that is trouble-shoot
			boolean planSpecified = (sql.getChildNumber() >= 0) || (sql.getPlanHashValue() > 0);
			// Starts at -1, so with no requested plan the first non-8i row with elapsed time 0 or
			// more always wins. On 8i currentElapsedTime stays -1, so this branch never fires.
			long maxElapsedTime = -1;
			long currentElapsedTime = -1;
			// Used only as a set of distinct positive plan hash values. Its size becomes the
			// number of plans.
			java.util.HashMap planHashMap = new java.util.HashMap();
			int numberCursors = 0;
			while (rset.next())
			{
				//Get the valid single row of data. If there are multiple rows of 
				//data, aggregate all the specified columns
				numberCursors++;
				// idx must restart at 1 on each row, because the blocks below read columns
				// strictly in order.
				idx = 1;
				if (!found)
				{
					found = true;
					sql.setSharableMem(rset.getLong(idx++));
					sql.setExecutions(rset.getLong(idx++));
					sql.setParseCalls(rset.getLong(idx++));
					sql.setRowsProcessed(rset.getLong(idx++));
					childNumber = rset.getInt(idx++);
					planHashValue = rset.getLong(idx++);
					// Plans with hash 0 or -1 (the pre-9 placeholder) are not counted as distinct
					// plans.
					if (planHashValue > 0) 
						planHashMap.put(new Long(planHashValue), new Long(planHashValue));
					if(is8i)
					{
						//disk reads
						sql.setDiskReads(rset.getLong(idx++));			
						//buffer gets
						sql.setBufferGets(rset.getLong(idx++));
					}
					else
					{
						//cpu time
						sql.setCpuTime(rset.getLong(idx++));			
						//elapsed time and select the one that matters if applicable
						currentElapsedTime = rset.getLong(idx++);			
						sql.setElapsedTime(currentElapsedTime);
					}
					if ((sql.getChildNumber()==childNumber) ||
						((planHashValue >= 0) && 
						 (sql.getPlanHashValue() == planHashValue) && 
						 (sql.getParsingSchema().length() == 0)) ||
						(!planSpecified && (currentElapsedTime > maxElapsedTime)))
					{
						sql.setAction(rset.getString(idx++));
						sql.setModule(rset.getString(idx++));
						sql.setOptimizerMode(rset.getString(idx++));			
						sql.setLastLoadTime(rset.getTimestamp(idx++));
						sql.setParsingSchema(rset.getString(idx++));
						//Without a requested plan, remember the cursor with the highest elapsed time
						if (!planSpecified)
						{
							maxElapsedTime = currentElapsedTime;
							sql.setPlanHashValue(planHashValue);
							sql.setChildNumber(childNumber);		
							sql.setPlanDataSource(1);
						}
					}
					else
						idx += 5;

					sql.setLoads(rset.getInt(idx++));
					sql.setInvalidations(rset.getInt(idx++));
					if (is10i) 
					{
						sql.setFetches(rset.getLong(idx++));
						long programId = rset.getLong(idx++);
						// Program line is read only when a program id is present. It is the last
						// column, so skipping it cannot shift anything.
						if (programId > 0)
						{
							sql.setProgramId(programId);
							sql.setProgramLineNum(rset.getLong(idx++));
						}					
					}
				}
				else //for more cursor with the same sql text
				{
					sql.setSharableMem(sql.getSharableMem() + rset.getLong(idx++));
					sql.setExecutions(sql.getExecutions() + rset.getLong(idx++));
					sql.setParseCalls(sql.getParseCalls() + rset.getLong(idx++));
					sql.setRowsProcessed(sql.getRowsProcessed() + rset.getLong(idx++));
					childNumber = rset.getInt(idx++);
					planHashValue = rset.getLong(idx++);
					if (planHashValue > 0) 
						planHashMap.put(new Long(planHashValue), new Long(planHashValue));
					if (is8i)
					{
						// disk reads
						sql.setDiskReads(sql.getDiskReads() + rset.getLong(idx++));			
						// buffer gets
						sql.setBufferGets(sql.getBufferGets() + rset.getLong(idx++));
					}
					else
					{
						// cpu time
						sql.setCpuTime(sql.getCpuTime() + rset.getLong(idx++));			
						// elapsed time and remember the action/module associated with it
						currentElapsedTime = rset.getLong(idx++);			
						sql.setElapsedTime(sql.getElapsedTime() + currentElapsedTime);
					}

					if ((sql.getChildNumber()==childNumber) ||
						((planHashValue >= 0) && 
						 (sql.getPlanHashValue() == planHashValue) && 
						 (sql.getParsingSchema().length() == 0)) ||
						(!planSpecified && (currentElapsedTime > maxElapsedTime)))
					{
						sql.setAction(rset.getString(idx++));
						sql.setModule(rset.getString(idx++));
						sql.setOptimizerMode(rset.getString(idx++));			
						sql.setLastLoadTime(rset.getTimestamp(idx++));
						sql.setParsingSchema(rset.getString(idx++));
						//Without a requested plan, remember the cursor with the highest elapsed time
						if (!planSpecified)
						{
							maxElapsedTime = currentElapsedTime;
							sql.setPlanHashValue(planHashValue);
							sql.setChildNumber(childNumber);		
							sql.setPlanDataSource(1);
						}
					}
					else
						idx += 5;
					sql.setLoads(sql.getLoads() + rset.getInt(idx++));
					sql.setInvalidations(sql.getInvalidations() + rset.getInt(idx++));
					if (is10i)
					{
						sql.setFetches(sql.getFetches() + rset.getLong(idx++));
						long programId = rset.getLong(idx++);
						if (programId > 0)
						{
							sql.setProgramId(programId);
							sql.setProgramLineNum(rset.getLong(idx++));
						}								
					}
				}
			}

			// With no rows the data object is null, which means no cursor was found.
			if (!found)
				sql = null;
			else//set plan and cursor counts
			{
				sql.setNumberOfPlans(planHashMap.size());
				// Every returned row counts as one child cursor, including rows that did not
				// supply action or module.
				sql.setNumberOfChildCursors(numberCursors);
				if (sql.getProgramId() > 0)
					setProgramInfo(cxn, sql);
			}

			result.setDataObject(sql);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new Exception(entrypoint + error + "Unable to get data: " + e.getMessage());
		}
		finally
		{
			// Closes the connection as well as the statement and result set on both the success
			// and the failure path.
			JDBCUtil.close(cxn,stmt,rset);
		}
		
		return result;
	}
	
	/**
	 * Fills in owner, name and type of the PL/SQL object the cursor ran from. Does nothing on a
	 * null connection or below release 10. If no object matches, the fields stay unset.
	 */
	protected void setProgramInfo(EMConnection cxn, SqlEntity sql) throws Exception
	{
		ResultSet rset = null;
		PreparedStatement stmt = null;

		if (cxn == null) return;
		
		try
		{

			if (!cxn.isVersionEqualOrHigher("10")) return;
			
			String cmd = "SELECT owner, object_name, object_type FROM all_objects WHERE object_id = :1";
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
			// Only the statement and result set are closed here. The connection belongs to
			// getData, which closes it.
			JDBCUtil.close(stmt, rset);
		}

	}
}
