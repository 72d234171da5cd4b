/*
 * Counts, per database instance, the ADDM findings in the newest automatic ADDM task, reading the
 * target database over the collector thread's JDBC connection. getData picks a query by database
 * version, turns each row into a RacADDMData, and wraps the list in a MetricResult that it caches
 * and returns. A database below version 10, a null connection, or an error whose message contains
 * ORA-01219 all end with a result carrying no row list, while other errors are logged and
 * rethrown. The connection, statement and result set are closed on every path through the try
 * block.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

/**
 * This is a RealTime OnDemand metric class. This class is used
 * to fetch the number of findings by instance for the latest 
 * ADDM analysis.
 * 
 * There is no colection point. On Demand dependancy is set on time. The 
 * metric is obtained based on subscription to trigger Date.
 * 
 * The metric cycle is set to -1 so that any background collection is not triggered.  
 * 
 */
public class RacADDMMetric extends MetricCached
{

	/**
	 * Reference to the emSDK internal logging
	 */
	private static final Logger logger  = Logger.getLogger(RacADDMMetric.class);
	
	private static final String ADDM_SRC_TABLE_VER11 = "dba_addm_findings";
	
	private static final String ADDM_SRC_TABLE_VER10 = "dba_advisor_findings";

	/**
	 * Placeholder in ADDM_FINDINGS_BY_INST that getData replaces with a filter clause; because it
	 * sits between two AND conditions, the replacement must be empty or itself start with AND.
	 */
	private static final String REPLACE_TOKEN_FILTER_CONDITON = "replace_filter_cond";

    /**
     * Matched as a substring of the exception message by checkDbMountOraErr, not against a numeric
     * error code.
     */
    private static final String ORA_ERROR_DB_NOT_OPEN = "ORA-01219";
	
	/*
	 * Pre-11g query; replace_token and replace_filter_cond are substituted
	 * before execution.
	 */
	private static final String ADDM_FINDINGS_BY_INST = "SELECT" +
		" tasks.inst_id, tasks.id, count(find.task_id)" +
		" FROM replace_token find, " +
		"     (SELECT /*+ NO_MERGE(T) ORDERED */ GVDB.inst_id, MAX(T.task_id) id " +
		"      FROM (select * from dba_advisor_tasks order by task_id desc) T, " +
		"          dba_advisor_parameters_proj P1, " +
		"          dba_advisor_parameters_proj P2, " +
		"          v$database D, " +
		"          gv$database GVDB " +
		"      WHERE T.ADVISOR_NAME='ADDM' " +
		"      AND T.STATUS = 'COMPLETED' " +
		"      AND T.EXECUTION_START >= (sysdate - 1) " +
		"      AND T.HOW_CREATED = 'AUTO' " +
		"      AND T.TASK_ID = P1.TASK_ID " +
		"      AND P1.PARAMETER_NAME = 'INSTANCE' " +
		"      AND P1.PARAMETER_VALUE = to_char(GVDB.INST_ID) " +
		"      AND T.TASK_ID = P2.TASK_ID " +
		"      AND P2.PARAMETER_NAME = 'DB_ID' " +
		"      AND P2.PARAMETER_VALUE = d.dbid " +
		"      GROUP BY GVDB.INST_ID) tasks " +
		"WHERE " +
		"  find.type <> 'INFORMATION' AND " +
		"    find.type <> 'WARNING' replace_filter_cond AND " +
		"    find.parent = 0 AND " +
		"    find.task_id = tasks.id " +
		"GROUP BY tasks.inst_id,  tasks.id";
	
	/* Findings by instance read from dba_addm_findings, restricted to
	 * instances in REGULAR or FULL mode.
	 */
	private static final String ADDM_FINDINGS_BY_INST_12G = "WITH" +
		    "      v_instance AS" +
		    "   (" +
		    "      SELECT * FROM TABLE(GV$(CURSOR(" +
		    "          SELECT to_char(USERENV('INSTANCE')) instanceid" +
		    "          FROM v$instance" +
		    "          WHERE instance_mode IN ('REGULAR', 'FULL')" +
		    "          )))" +
		    "       ) SELECT tasks.instanceid, tasks.id, count(find.task_id)" +
		    " FROM dba_addm_findings find," +
		    "      (SELECT /* NO_MERGE(T) ORDERED */" +
		    "              inst.instanceid," +
		    "              MAX(T.task_id) id" +
		    "       FROM" +
		    "            (SELECT *" +
		    "             FROM dba_advisor_tasks" +
		    "             ORDER BY task_id DESC) T," +
		    "            dba_advisor_parameters_proj P1," +
		    "            dba_advisor_parameters_proj P2," +
		    "            v$database  d," +
		    "            v_instance inst" +
		    "        WHERE T.ADVISOR_NAME='ADDM'" +
		    "        AND T.STATUS = 'COMPLETED'" +
		    "        AND T.EXECUTION_START >= (sysdate - 1)" +
		    "        AND T.HOW_CREATED = 'AUTO'" +
		    "        AND T.TASK_ID = P1.TASK_ID" +
		    "        AND P1.PARAMETER_NAME = 'INSTANCE'" +
		    "        AND P1.PARAMETER_VALUE = inst.instanceid" +
		    "        AND T.TASK_ID = P2.TASK_ID" +
		    "        AND P2.PARAMETER_NAME = 'DB_ID'" +
		    "        AND P2.PARAMETER_VALUE = d.dbid" +
		    "        GROUP BY inst.instanceid) tasks" +
		    " WHERE   find.type <> 'INFORMATION'" +
		    " AND     find.type <> 'WARNING'" +
		    "  AND find.filtered <> 'Y'" +
		    " AND     find.parent = 0" +
		    "   AND     find.task_id = tasks.id" +
		    " GROUP BY tasks.instanceid,  tasks.id";
	
	/**
	 * Excludes findings marked as filtered
	 **/
	private static final String FILTER_OPTION = "AND find.filtered <> 'Y'";

	/**
	 * SQL Query acting as data source for 11g and later. The query takes
	 * the latest automatic ADDM task per instance for the last snapshot
	 * interval and counts its findings from dba_advisor_findings.
	 */

	private static final String NEW_ADDM_FINDINGS_BY_INST = " select tasks.instance_number,f.task_id, count(*) " +
	                                                        "  from dba_advisor_findings f, " +
	                                                        "     ( select i.instance_number, max(t.task_id) task_id " +
	                                                        "         from dba_addm_tasks t, " +
	                                                        "              dba_addm_instances i, " +
	                                                        "            ( select /*+ no_merge */ max(s.snap_id) end_snap, " +
	                                                        "                     max(d.dbid)  dbid " +
	                                                        "                from dba_hist_snapshot s, " +
	                                                        "                     v$database d " +
	                                                        "               where s.dbid = d.dbid) snaps " +
	                                                        "        where t.dbid = snaps.dbid " +
	                                                        "          and t.begin_snap_id = snaps.end_snap -1 " +
	                                                        "          and t.end_snap_id = snaps.end_snap " +
	                                                        "          and t.how_created = 'AUTO' " +
	                                                        "          and t.requested_analysis = 'INSTANCE' " +
	                                                        "          and t.task_id = i.task_id " +
	                                                        "        group by i.instance_number) tasks " + 
	                                                        " where f.task_id = tasks.task_id " +
	                                                        "  and f.type not in ('INFORMATION','WARNING') " +
	                                                        "  and f.parent = 0 " +
	                                                        "  and (f.filtered is null or f.filtered <> 'Y') " +
	                                                        "  group by f.task_id, tasks.instance_number";
	
	
	/* 
	 * (non-Javadoc)
	 * @see {@link oracle.sysman.emo.perf.metric.eng.MetricCached#getData}
	 */	
	

	protected MetricResult getData(Date collectDate, Object clientContext) throws Exception 
	{
		if( logger.isFinerEnabled() )
			logger.entering(
					RacADDMMetric.class.getName(),
					"getData",
					new Object[] {
							"in Thread: " + getCollectorThread().getName() } );
		
		PreparedStatement stmt = null;
		ResultSet         rs   = null;
		Connection connection  = null;
		
		// Created before the try so the same object is cached and returned on the null-connection
		// and database-not-open paths, where no data object is set.
		MetricResult metricResult = new MetricResult();
		
		try
		{
			// The connection comes from the collector thread and is closed in the finally block,
			// so each call uses it for a single query.
			connection = (Connection) getCollectorThread().getConnection();
			if(connection != null)
			{
			    // A version below 10 gets an empty result that is cached before the early return;
			    // the finally block still closes the connection.
			    boolean isVersion10 = ((EMConnection)connection).isVersionEqualOrHigher("10");
			    if(!isVersion10)
			    {
			        setMetricResult(metricResult);
			        return metricResult;
			    }
			    boolean isVersion11 = ((EMConnection)connection).isVersionEqualOrHigher("11");
			    String addmSrcTable = ADDM_SRC_TABLE_VER10;
			    String filterCondition = "";
			    if(isVersion11)
			    {
			       addmSrcTable = ADDM_SRC_TABLE_VER11;
			       filterCondition = FILTER_OPTION;
			    }
				((EMConnection)connection).isVersionEqualOrHigher("12");
				String sql = null;
				// From version 11 the query takes, per instance, the latest automatic
				// instance-level ADDM task spanning the last snapshot interval (end_snap - 1 to
				// end_snap) and counts its top-level findings, excluding INFORMATION and WARNING
				// types and filtered findings.
				if (isVersion11) {
					sql = NEW_ADDM_FINDINGS_BY_INST;
				} else {
					// For version 10 the placeholders are filled by plain text replacement:
					// replace_token becomes dba_advisor_findings and replace_filter_cond becomes
					// the empty string, so no filtered check is applied.
					sql = ADDM_FINDINGS_BY_INST;
					// String.replace swaps every occurrence; replace_token appears once, in the
					// outer FROM clause.
					sql = sql.replace("replace_token",addmSrcTable);
					sql = sql.replace(REPLACE_TOKEN_FILTER_CONDITON, filterCondition);
				}

			
			    // The SQL has no bind variables; it is assembled only from the constants above.
			    stmt = connection.prepareStatement(sql);
                rs = stmt.executeQuery();
        		ArrayList result = new ArrayList();
                // Columns are read in order as instance id, task id and count; getInt reads a SQL
                // NULL as 0, so such a value would appear as "0".
                while(rs.next())
				{
					String instid = Integer.toString(rs.getInt(1));
					String taskid = Integer.toString(rs.getInt(2));
					String findingsCount = Integer.toString(rs.getInt(3));
					RacADDMData data = new RacADDMData(instid,taskid,findingsCount); 
					result.add(data);
				}
				// An empty list is still set when no rows match, unlike the paths that end with no
				// data object.
				metricResult.setDataObject(result);

			}
			else
			{
				/* null connection case */
				logger.warning("Cannot fetch ADDM data for Instnaces Region. " + 
						       "Connection to target database unavailable for database with target/type : " 
						        + getCollectorThread().getTarget().getTargetName() 
						        + "/" + getCollectorThread().getTarget().getTargetType() + "."
						        , new Object[] {});

				if( logger.isFineEnabled() )
				logger.fine("RacHomeServicesData.getData(): null connection returned "
									+ "by MetricCollectorThread.getConnection(). "
									+ "Returning empty metric result obect.");
			}
		}    
		catch(Exception e)
		{
			// Only errors whose message contains ORA-01219 are absorbed; the method then falls
			// through and caches a result with no data object.
			if (!checkDbMountOraErr(e))
			{
			logger.severe( "Exception while querying RAC ADDM data:" 
						   + e.getMessage(), new Object[]{});
			// Other exceptions are rethrown after a SEVERE log, so nothing is cached for that
			// collection; the finally block still runs.
			throw e;
			}
            if( logger.isFinestEnabled() )
            logger.finest("Database is not OPEN. ADDM data not " +
            		"available for target/type: "
            		         + getCollectorThread().getTarget().getTargetName() 
            		         + "/" + getCollectorThread().getTarget().getTargetType() 
            		         + ".");
		}
		finally
		{
			// Runs on every path, including the early return for old versions, passing all three
			// objects, some possibly still null, to JDBCUtil.close.
			JDBCUtil.close(connection, stmt, rs);
		}	
			
		if( logger.isFinerEnabled() )
			logger.exiting(
					RacADDMMetric.class.getName(), 
					"getData",
					"in Thread: " + getCollectorThread().getName() );
	
		// The result is cached before returning, so the cached value and the returned value are
		// the same object.
		setMetricResult(metricResult);
		return metricResult;
		
	}

	/**
	 * False for a null exception or a null message; otherwise true only when the message text
	 * contains ORA-01219 anywhere, e.g. a message starting with that code matches.
	 */
	private boolean checkDbMountOraErr(Exception e) 
	{
		return e != null && e.getMessage() != null ? e.getMessage().contains(ORA_ERROR_DB_NOT_OPEN): false;
	}

	/*
	 * (non-Javadoc)
	 * @see {@link oracle.sysman.emo.perf.metric.eng.MetricCached#getDataWaitPeriod}
	 */
	protected long getDataWaitPeriod()
	{
		return -1L;
	}
}
