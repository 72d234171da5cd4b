/*
 * Collects scheduler jobs for one database target and stores them in the metric cache as a
 * one-entry history. Both getData and prePopulate call _getJobsData. That method picks the SQL by
 * container type and version, then runs it over a direct EMConnection or through the agent via
 * executeQueryOMSAgent. Each result row becomes a map keyed by the NAME, DURATION, URL, PDB_NAME
 * and STATE constants, and the list of maps becomes the result's data object. On the direct path,
 * isDBStateOpen must confirm an open instance first, and getSchedulerJobUrl builds each row's
 * console link.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

/**
 * Subclass of MetricCached that supplies job rows through getData, prePopulate and
 * getDataWaitPeriod; it keeps no instance state and reads every target detail from
 * getCollectorThread().getTarget().
 */
public class DbHomeJobsRegionMetric extends MetricCached {
	
	/**
	 * Keys of each per-job map; PDB_NAME is an empty string for non-container databases, and
	 * DURATION holds either a formatted minute count or a scheduled-date text.
	 */
	public static final String NAME = "NAME"; // $NON-NLS$
	public static final String DURATION = "DURATION"; // $NON-NLS$
	public static final String URL   = "URL"; // $NON-NLS$
	public static final String PDB_NAME = "PDB_NAME"; // $NON-NLS$
	public static final String STATE = "STATE"; // $NON-NLS$
	
	// $NON-NLS-PerfFuncAnalysisStaticLoggingVerifier.FIELD_NAME$
	private static final Logger g_log = Logger.getLogger(DbHomeJobsRegionMetric.class);	
	
	
	@Override
	protected MetricResult getData(Date collectDate, Object clientContext)
			throws Exception {
		// History is stored inside _getJobsData, so this method only stamps the time on the result
		// it gets back.
		MetricResult result = _getJobsData();
		// Sets the compute time to the collection time as epoch milliseconds, not the time the
		// query finished.
		result.setComputeTime(collectDate.getTime());
		return  result;
	}

	@Override
	protected long getDataWaitPeriod() {
		return -1L;
	}

	/**
	 * Runs the job query and turns each row into a map. On the direct path it returns an empty
	 * MetricResult, leaving history unchanged, when there is no connection, the version is below
	 * 10, or the instance is not open. A SQLException is logged and swallowed, so the result comes
	 * back without a job list but still replaces the history. Any other exception is logged as
	 * severe and rethrown.
	 */
	private MetricResult _getJobsData() throws Exception {
		MetricResult result = new MetricResult();
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		EMConnection conn = null;
		
		// Holders shared by every loop pass; each row overwrites them before use, while pdbName is
		// declared fresh inside the loop.
		String name = "";
		String owner = "";
		String state = "";
		int duration = 0;
		double durationFloat = 0d;
		String scheduleDate = "";
		String execId = "";
		String url = "";		
		
		try {
			// Read before the access check because it chooses both the SQL text and whether column
			// 6 holds a PDB name.
			boolean isCDB = getCollectorThread().getTarget().isTargetCDB();
			// True selects a direct JDBC connection; otherwise the SQL runs through the agent with
			// the target's stored credential.
			if (isDBTargetAccessAvailable()) {
				conn = (EMConnection) getCollectorThread().getConnection();
				// With no connection the empty result is returned at once; the finally block still
				// runs, and the history update after the try is skipped.
				if (conn == null) {
					// $NON-NLS-PerfFuncAnalysisLoggingVerifier.FIXED_TOKENS$
					g_log.warning("Cannot fetch data for Jobs Region. Connection to target database unavailable for database with target/type : " + getCollectorThread().getTarget().getTargetName() + "/" +
						// $NON-NLS-PerfFuncAnalysisLoggingVerifier.FIXED_TOKENS$ 
						getCollectorThread().getTarget().getTargetType());
					return result;
				}
	
				// Versions below 10 get an empty result with no job query run.
				if(!conn.isVersionEqualOrHigher("10")){
					return result;
				}
				// Any instance status other than OPEN ends here with an empty result;
				// isDBStateOpen also reports false when its own query fails, so those failures
				// land here too.
				if(!isDBStateOpen(conn)){
					g_log.warning("DB is not open so returning");
					return result;
				}									
				// Container query: running or chain-stalled top-level jobs (null subname) in every
				// container, joined to v$containers for the PDB name. UNION ALL adds each job's
				// latest run per container, owner and name when that run FAILED. It never returns
				// SCHEDULED rows, so for CDBs DURATION is always a number.
				if(isCDB) {
					// Adding 0 to SYS_EXTRACT_UTC turns the timestamps into DATEs, so their
					// difference is in days, and times 24*60 gives minutes; for example, 0.5 days
					// gives 720. extract(day from 24*60*RUN_DURATION) gives whole minutes, because
					// scaling by 1440 makes each minute a day: a 90-second run becomes 1.5 days,
					// giving 1.
					stmt = conn.prepareStatement(
							"SELECT j.job_name, j.owner, \n" + 
									"           CASE WHEN j.state = 'SCHEDULED' THEN TO_CHAR(j.NEXT_RUN_DATE,'DD-MON-YYYY HH24:MI:SS TZH:TZM') \n" +"                ELSE NULL END scheduled_date, \n" + 
									"           CASE WHEN j.state = 'RUNNING' THEN  ((SYS_EXTRACT_UTC(systimestamp)+0) - (SYS_EXTRACT_UTC(j.last_start_date)+0))*24*60 \n" + 
									"                ELSE NULL END duration_mins, \n" + 
									"         j.state, c.name pdbName   \n" + 
									"         FROM cdb_scheduler_jobs j, v$containers c  \n" + 
									"         WHERE j.job_subname IS NULL \n" + 
									"         AND c.con_id = j.con_id  \n" + 
									"         AND  (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') \n" +
									"         UNION ALL  \n" + 
									"         SELECT \n" + 
									"             all_runs.JOB_NAME, \n" + 
									"             all_runs.OWNER, \n" + 
									"             NULL scheduled_date, \n" + 
									"             extract(day from 24*60*all_runs.RUN_DURATION) duration_mins,all_runs.status, c.name pdbName \n" + 
									"      FROM v$containers c, CDB_SCHEDULER_JOB_RUN_DETAILS all_runs, \n" + 
									"       (SELECT CON_ID, \n" + 
									"               JOB_NAME, \n" + 
									"               OWNER, \n" + 
									"           MAX(ACTUAL_START_DATE) AS START_DATE \n" + 
									"            FROM CDB_SCHEDULER_JOB_RUN_DETAILS \n" + 
									"             GROUP BY CON_ID, JOB_NAME, OWNER) latest_runs \n" + 
									"        WHERE  latest_runs.CON_ID =all_runs.CON_ID \n" + 
									"        AND c.con_id= all_runs.con_id \n" + 
									"        AND latest_runs.OWNER=all_runs.OWNER \n" + 
									"        AND latest_runs.JOB_NAME=all_runs.JOB_NAME \n" + 
									"        AND all_runs.ACTUAL_START_DATE= latest_runs.START_DATE \n" + 
									"        AND all_runs.STATUS = 'FAILED'");
				} else if(isVersion12OrHigher(conn)){
					// Version 12+ non-container query: top-level jobs that are running,
					// chain-stalled, or SCHEDULED with NEXT_RUN_DATE less than 24*60 minutes
					// ahead, outer-joined to running jobs by name and owner. UNION, which also
					// drops duplicate rows, adds STOPPED or FAILED runs whose end (start plus
					// duration) is under 24 hours before now. Multiplying RUN_DURATION by 86400
					// makes each second a day, so extracting the day yields whole seconds;
					// dividing by 24*60*60 turns them back into days to add to the start.
					stmt = conn.prepareStatement
					  ("SELECT j.job_name, j.owner, " + "    " + 
					   "CASE WHEN j.state = 'SCHEDULED' THEN TO_CHAR(j.NEXT_RUN_DATE,'DD-MON-YYYY HH24:MI:SS TZH:TZM') " + "        " +
					   "ELSE NULL END scheduled_date, " + "  " +
					   "CASE WHEN j.state = 'RUNNING' THEN  ((SYS_EXTRACT_UTC(systimestamp)+0) - (SYS_EXTRACT_UTC(j.last_start_date)+0))*24*60 " + "        " +
					   "ELSE NULL END duration_mins, " + "  " +
					   "j.state FROM dba_scheduler_jobs j, dba_scheduler_running_jobs r " +
					   "WHERE ((j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') OR (j.state = 'SCHEDULED')) " +
					   "AND j.job_subname IS NULL " +
					   "AND r.job_subname IS NULL " +
					   "AND j.job_name = r.job_name(+) " +
					   "AND j.owner = r.owner(+) " +
					   "AND (" +
					   "(j.state = 'SCHEDULED' AND  ((SYS_EXTRACT_UTC(j.NEXT_RUN_DATE)+0) - (SYS_EXTRACT_UTC(systimestamp)+0)) *24*60 < 24*60) " +
					   "OR (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')" +
					   ") " +
					   "UNION " +
					   "SELECT sj.job_name, sj.owner," + "NULL scheduled_date, " +
					   "extract(day from 24*60*sj.RUN_DURATION) duration_mins, " +
					   "sj.status FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj " +
					   "WHERE ((sj.status = 'STOPPED' AND  ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)" +
					   " OR (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + " +
					   "extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)) ");
				} else if(conn.isVersionEqualOrHigher("10.2")){
					// Same as the 12+ text except that the first state filter is dropped; the OR
					// condition that remains still limits states to SCHEDULED, RUNNING or
					// CHAIN_STALLED.
					stmt = conn.prepareStatement
					  ("SELECT j.job_name, j.owner, " + "   " + 
					   "CASE WHEN j.state = 'SCHEDULED' THEN TO_CHAR(j.NEXT_RUN_DATE,'DD-MON-YYYY HH24:MI:SS TZH:TZM') " + "        " +
					   "ELSE NULL END scheduled_date, " + "  " +
					   "CASE WHEN j.state = 'RUNNING' THEN ((SYS_EXTRACT_UTC(systimestamp)+0) - (SYS_EXTRACT_UTC(j.last_start_date)+0))*24*60 " + "        " +
					   "ELSE NULL END duration_mins, " + " " +
					   "j.state FROM dba_scheduler_jobs j, dba_scheduler_running_jobs r " +
					   "WHERE j.job_subname IS NULL " +
					   "AND r.job_subname IS NULL " +
					   "AND j.job_name = r.job_name(+) " +
					   "AND j.owner = r.owner(+) " + 
					   "AND (" +
					   "(j.state = 'SCHEDULED' AND  ((SYS_EXTRACT_UTC(j.NEXT_RUN_DATE)+0) - (SYS_EXTRACT_UTC(systimestamp)+0)) *24*60 < 24*60) " + 
					   "OR (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')" +
					   ") " +
					   "UNION " +
					   "SELECT sj.job_name, sj.owner," + "NULL scheduled_date, " +
					   "extract(day from 24*60*sj.RUN_DURATION) duration_mins, " +
					   "sj.status FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj " +
					   "WHERE ((sj.status = 'STOPPED' AND  ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)" +
					   " OR (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + " +
					   "extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)) ");
				} else{
					// Below 10.2 the text applies no job_subname filter on either view, unlike the
					// two branches above.
					stmt = conn.prepareStatement
					  ("SELECT j.job_name, j.owner, " + "    " + 
					   "CASE WHEN j.state = 'SCHEDULED' THEN TO_CHAR(j.NEXT_RUN_DATE,'DD-MON-YYYY HH24:MI:SS TZH:TZM') " + "        " +
					   "ELSE NULL END scheduled_date, " + "  " + 
					   "CASE WHEN j.state = 'RUNNING' THEN  ((SYS_EXTRACT_UTC(systimestamp)+0) - (SYS_EXTRACT_UTC(j.last_start_date)+0))*24*60 " + "        " +
					   "ELSE NULL END duration_mins, " + "  " +
					   "j.state FROM dba_scheduler_jobs j, dba_scheduler_running_jobs r " +
					   "WHERE ((j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') OR (j.state = 'SCHEDULED')) " + 
					   "AND j.job_name = r.job_name(+) " + 
					   "AND j.owner = r.owner(+) " +
					   "AND (" +
					   "(j.state = 'SCHEDULED' AND  ((SYS_EXTRACT_UTC(j.NEXT_RUN_DATE)+0) - (SYS_EXTRACT_UTC(systimestamp)+0)) *24*60 < 24*60) " + 
					   "OR (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')" + 
					   ") " +  
					   "UNION " + 
					   "SELECT sj.job_name, sj.owner," + "NULL scheduled_date, " +
					   "extract(day from 24*60*sj.RUN_DURATION) duration_mins, " +
					   "sj.status FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj " +
					   "WHERE ((sj.status = 'STOPPED' AND  ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)" + 
					   " OR (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + " +
					   "extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)) ");
				}
				// Runs with no bind parameters; the shared loop below reads these rows the same
				// way as agent rows.
				rs = stmt.executeQuery();
			} else {
				// Agent path: the same SQL texts as above, but the version comes from the target
				// metadata through isVersionEqualOrHigher instead of from a connection.
				String jobsSql = "";
				if(isCDB) {
					// Same text as the direct container query, so column 6 again holds the
					// container name.
					jobsSql = "SELECT j.job_name, j.owner, \n" + 
							"           CASE WHEN j.state = 'SCHEDULED' THEN TO_CHAR(j.NEXT_RUN_DATE,'DD-MON-YYYY HH24:MI:SS TZH:TZM') \n" +"                ELSE NULL END scheduled_date, \n" + 
							"           CASE WHEN j.state = 'RUNNING' THEN  ((SYS_EXTRACT_UTC(systimestamp)+0) - (SYS_EXTRACT_UTC(j.last_start_date)+0))*24*60 \n" + 
							"                ELSE NULL END duration_mins, \n" + 
							"         j.state, c.name pdbName   \n" + 
							"         FROM cdb_scheduler_jobs j, v$containers c  \n" + 
							"         WHERE j.job_subname IS NULL \n" + 
							"         AND c.con_id = j.con_id  \n" + 
							"         AND  (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') \n" +
							"         UNION ALL  \n" + 
							"         SELECT \n" + 
							"             all_runs.JOB_NAME, \n" + 
							"             all_runs.OWNER, \n" + 
							"             NULL scheduled_date, \n" + 
							"             extract(day from 24*60*all_runs.RUN_DURATION) duration_mins,all_runs.status, c.name pdbName \n" + 
							"      FROM v$containers c, CDB_SCHEDULER_JOB_RUN_DETAILS all_runs, \n" + 
							"       (SELECT CON_ID, \n" + 
							"               JOB_NAME, \n" + 
							"               OWNER, \n" + 
							"           MAX(ACTUAL_START_DATE) AS START_DATE \n" + 
							"            FROM CDB_SCHEDULER_JOB_RUN_DETAILS \n" + 
							"             GROUP BY CON_ID, JOB_NAME, OWNER) latest_runs \n" + 
							"        WHERE  latest_runs.CON_ID =all_runs.CON_ID \n" + 
							"        AND c.con_id= all_runs.con_id \n" + 
							"        AND latest_runs.OWNER=all_runs.OWNER \n" + 
							"        AND latest_runs.JOB_NAME=all_runs.JOB_NAME \n" + 
							"        AND all_runs.ACTUAL_START_DATE= latest_runs.START_DATE \n" + 
							"        AND all_runs.STATUS = 'FAILED'";
				} else if(isVersionEqualOrHigher("12")){
					jobsSql		=	"SELECT j.job_name, j.owner, " + "    " + 
									"CASE WHEN j.state = 'SCHEDULED' THEN TO_CHAR(j.NEXT_RUN_DATE,'DD-MON-YYYY HH24:MI:SS TZH:TZM') " + "        " +
									 "ELSE NULL END scheduled_date, " + "  " +
									 "CASE WHEN j.state = 'RUNNING' THEN  ((SYS_EXTRACT_UTC(systimestamp)+0) - (SYS_EXTRACT_UTC(j.last_start_date)+0))*24*60 " + "        " +
									 "ELSE NULL END duration_mins, " + "  " +
									 "j.state FROM dba_scheduler_jobs j, dba_scheduler_running_jobs r " +
									 "WHERE ((j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') OR (j.state = 'SCHEDULED')) " +
									 "AND j.job_subname IS NULL " +
									 "AND r.job_subname IS NULL " +
									 "AND j.job_name = r.job_name(+) " +
									 "AND j.owner = r.owner(+) " +
									 "AND (" +
									 "(j.state = 'SCHEDULED' AND  ((SYS_EXTRACT_UTC(j.NEXT_RUN_DATE)+0) - (SYS_EXTRACT_UTC(systimestamp)+0)) *24*60 < 24*60) " +
									 "OR (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')" +
									 ") " +
									 "UNION " +
									 "SELECT sj.job_name, sj.owner," + "NULL scheduled_date, " +
									 "extract(day from 24*60*sj.RUN_DURATION) duration_mins, " +
									 "sj.status FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj " +
									 "WHERE ((sj.status = 'STOPPED' AND  ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)" +
									 " OR (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + " +
									 "extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)) ";
				} else if(isVersionEqualOrHigher("10.2")){
					jobsSql  	=	"SELECT j.job_name, j.owner, " + "   " + 
									"CASE WHEN j.state = 'SCHEDULED' THEN TO_CHAR(j.NEXT_RUN_DATE,'DD-MON-YYYY HH24:MI:SS TZH:TZM') " + "        " +
									 "ELSE NULL END scheduled_date, " + "  " +
									 "CASE WHEN j.state = 'RUNNING' THEN ((SYS_EXTRACT_UTC(systimestamp)+0) - (SYS_EXTRACT_UTC(j.last_start_date)+0))*24*60 " + "        " +
									 "ELSE NULL END duration_mins, " + " " +
									 "j.state FROM dba_scheduler_jobs j, dba_scheduler_running_jobs r " +
									 "WHERE j.job_subname IS NULL " +
									 "AND r.job_subname IS NULL " +
									 "AND j.job_name = r.job_name(+) " +
									 "AND j.owner = r.owner(+) " +
									 "AND (" +
									 "(j.state = 'SCHEDULED' AND  ((SYS_EXTRACT_UTC(j.NEXT_RUN_DATE)+0) - (SYS_EXTRACT_UTC(systimestamp)+0)) *24*60 < 24*60) " +
									 "OR (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')" +
									 ") " +
									 "UNION " +
									 "SELECT sj.job_name, sj.owner," + "NULL scheduled_date, " +
									 "extract(day from 24*60*sj.RUN_DURATION) duration_mins, " +
									 "sj.status FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj " +
									 "WHERE ((sj.status = 'STOPPED' AND  ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)" +
									 " OR (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + " +
									 "extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)) ";
				} else{
					jobsSql 	= 	"SELECT j.job_name, j.owner, " + "    " + 
									"CASE WHEN j.state = 'SCHEDULED' THEN TO_CHAR(j.NEXT_RUN_DATE,'DD-MON-YYYY HH24:MI:SS TZH:TZM') " + "        " +
									 "ELSE NULL END scheduled_date, " + "  " + 
									 "CASE WHEN j.state = 'RUNNING' THEN  ((SYS_EXTRACT_UTC(systimestamp)+0) - (SYS_EXTRACT_UTC(j.last_start_date)+0))*24*60 " + "        " +
									 "ELSE NULL END duration_mins, " + "  " +
									 "j.state FROM dba_scheduler_jobs j, dba_scheduler_running_jobs r " +
									 "WHERE ((j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') OR (j.state = 'SCHEDULED')) " + 
									 "AND j.job_name = r.job_name(+) " + 
									 "AND j.owner = r.owner(+) " +
									 "AND (" +
									 "(j.state = 'SCHEDULED' AND  ((SYS_EXTRACT_UTC(j.NEXT_RUN_DATE)+0) - (SYS_EXTRACT_UTC(systimestamp)+0)) *24*60 < 24*60) " + 
									 "OR (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')" + 
									 ") " +  
									 "UNION " + 
									 "SELECT sj.job_name, sj.owner," + "NULL scheduled_date, " +
									 "extract(day from 24*60*sj.RUN_DURATION) duration_mins, " +
									 "sj.status FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj " +
									 "WHERE ((sj.status = 'STOPPED' AND  ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)" + 
									 " OR (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + " +
									 "extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)) ";
				}



				// Runs the chosen text on the agent; conn and stmt stay null on this path and
				// reach JDBCUtil.close as null.
				rs = executeQueryOMSAgent(jobsSql);
			}
			// Stays empty when the query yields no rows, so the result then carries an empty list
			// rather than none.
			List <Map<String, String>> emJobs = new ArrayList<Map<String, String>>();	 

			while (rs.next()) {
				Map<String, String> emJob = new HashMap<String, String>();			

				name = rs.getString(1);
				owner = rs.getString(2);
				scheduleDate = rs.getString(3);
				// getFloat returns 0 for SQL NULL, which SCHEDULED and CHAIN_STALLED rows hold in
				// column 4; chain-stalled jobs therefore show 0.0, and scheduled ones get a date
				// below.
				durationFloat = rs.getFloat(4);
				String pdbName = "";
				// Column 5 is the state in both layouts; only the container query has a sixth
				// column with the PDB name.
				if(isCDB){
					state  = rs.getString(5);
					pdbName = rs.getString(6);
				} else {
					state = rs.getString(5);
				}	
			
			emJob.put(PDB_NAME, pdbName);
			emJob.put(NAME, name);
			// SCHEDULED rows put the next-run date text (DD-MON-YYYY HH24:MI:SS TZH:TZM) into
			// DURATION; every other state gets minutes.
			if(state.equalsIgnoreCase("SCHEDULED")){
				emJob.put(DURATION, scheduleDate);
			} else {
				// Default-locale formatter with grouping and exactly one decimal place; for
				// example, 1234.56 minutes becomes "1,234.6" where the comma is the grouping sign,
				// and a whole-minute run value of 1 becomes "1.0".
				NumberFormat nf = NumberFormat.getNumberInstance();
				((DecimalFormat)nf).applyPattern("###,##0.0");
				emJob.put(DURATION, nf.format(durationFloat));
			}

			emJob.put(STATE, state);
			// Built from name and owner only, so container rows get the same link form with no PDB
			// in it.
			url = getSchedulerJobUrl(name, owner);
			emJob.put(URL, url);

			emJobs.add(emJob);

			}
			// Set only after every row is read, so a failure partway through leaves the data
			// object unset.
			result.setDataObject(emJobs);
		} catch (SQLException e) {
			// $NON-NLS-PerfFuncAnalysisLoggingVerifier.FIXED_TOKENS$
			g_log.warning("ERROR in DbHomeJobsRegionMetric._getJobsData(): " + e.getMessage());
			
		} catch (Exception e) {
			// $NON-NLS-PerfFuncAnalysisLoggingVerifier.FIXED_TOKENS$
			g_log.severe("ERROR in DbHomeJobsRegionMetric._getJobsData(): " + e.getMessage(), e);
			// Rethrown after logging so getData and prePopulate see the failure; the history
			// update below is skipped.
			throw e;
		} finally {
			// Runs on every exit, including the early returns above.
			JDBCUtil.close(conn, stmt, rs);
		}
		// Replaces the stored history with a one-element vector holding just this result.
		Vector<MetricResult> history = new Vector<MetricResult>(1);
		history.add(result);
		setMetricHistory(history);
		return result;
	}
	
	
	/**
	 * Runs one collection so history is filled before the first getData. It returns false only
	 * when a non-SQL exception escapes; SQL errors and the early empty returns still give true.
	 */
	@Override
	protected boolean prePopulate() {
		try {
			_getJobsData();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Builds the console link for viewing one job: event=view, the owner as sname and the job name
	 * as oname; URLUtil.getURL decides how these are joined and encoded.
	 */
	private String getSchedulerJobUrl(String jobName, String jobOwner) {
		String url = "/console/database/instance/schr/job";// $NON-NLS-LOGGING_INSTRUMENTATION_LOGGING_IN_A_NON_FINAL_STATIC_FIELD_VERIFIER$
		HashMap<String, String> props = new HashMap<String, String>(3);
		props.put("event", "view");// $NON-NLS-LOGGING_INSTRUMENTATION_LOGGING_IN_A_NON_FINAL_STATIC_FIELD_VERIFIER$
		props.put("sname", jobOwner);// $NON-NLS-LOGGING_INSTRUMENTATION_LOGGING_IN_A_NON_FINAL_STATIC_FIELD_VERIFIER$
		props.put("oname", jobName);// $NON-NLS-LOGGING_INSTRUMENTATION_LOGGING_IN_A_NON_FINAL_STATIC_FIELD_VERIFIER$

		return URLUtil.getURL(url, props);
	}
	/**
	 * Delegates to the connection's own version check against "12".
	 */
	private boolean isVersion12OrHigher(EMConnection conn){
		if (conn.isVersionEqualOrHigher("12")) {
			return true;
		}
		return false;
	}
	
	/**
	 * True only if the first row of v$instance reports status OPEN, in any letter case. No row,
	 * another status, or any exception gives false, and an exception is logged as severe.
	 */
	private boolean isDBStateOpen(EMConnection conn){
		boolean state = false;
		PreparedStatement sqlStmt = null;
		ResultSet result = null;
		try{		
		sqlStmt = conn.prepareStatement("select status from v$instance");
		result = sqlStmt.executeQuery();
		if(result.next()){
			String value = result.getString(1);
			if("OPEN".equalsIgnoreCase(value)){
				state = true;
			} 
		}
		}catch(Exception e){
			// $NON-NLS-PerfFuncAnalysisLoggingVerifier.FIXED_TOKENS$
			g_log.severe("ERROR in DbHomeJobsRegionMetric.isDBStateOpen: " + e.getMessage(), e);
		} finally{
			// Closes the statement and result set but not the connection, which the caller goes on
			// using.
			JDBCUtil.close(sqlStmt, result);
		}
		return state;
	}
	
	/**
	 * Runs SQL through the agent instead of a local connection, using the target's connect
	 * descriptor, agent URL, agent host name and stored credential; exceptions from DBSQLUtil
	 * propagate to _getJobsData.
	 */
	protected ResultSet executeQueryOMSAgent(String query)
			throws Exception 
			{
		String targetName = getCollectorThread().getTarget().getTargetName(); // unused variable
		String targetType = getCollectorThread().getTarget().getTargetType(); // unused variable
		String connectDescriptor = getCollectorThread().getTarget().getConnDesc();
		String agentURL = getCollectorThread().getTarget().getAgentURL();
		String agentHostName = getCollectorThread().getTarget().getAgentHostName();
		EMCredential dbCreds = getCollectorThread().getTarget().getEMCredential();
		return DBSQLUtil.executeSQLViaAgent(query, connectDescriptor,
				agentURL, agentHostName, dbCreds);
	}
	
	/**
	 * Checks the version recorded on the target; the target must be a DbMetricCollectorTarget, or
	 * the cast throws ClassCastException.
	 */
	protected boolean isVersionEqualOrHigher(String version)
	{
		DbMetricCollectorTarget tgt = (DbMetricCollectorTarget)getCollectorThread().getTarget();
		return tgt.isVersionEqualOrHigher(version);
	}
}
