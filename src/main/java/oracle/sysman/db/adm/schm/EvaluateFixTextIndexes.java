/*
 * Runs as a job command that deploys a text-index fragmentation table and package to a target
 * database when the version recorded for that target differs from the latest version reported by
 * the repository, then calls the package to create and schedule the evaluation and fix job.
 * executeCommand reads the job parameters and credentials, queries the repository for the plugin
 * home, the latest version and the target's recorded version, and fetches the monitoring user. It
 * redeploys the SQL scripts only on a version mismatch, then records the new version. Progress
 * goes through writeOutput, and every path writes "Fail" or "Success" and returns a two-element
 * array whose first entry is 4 on failure and 5 on success.
 */
package oracle.sysman.db.adm.schm;

import java.io.File;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;

/**
 * Fields are reassigned on every executeCommand call, so an instance holds only the context and
 * bundle of its latest run.
 */
public class EvaluateFixTextIndexes implements CommandExecutor {
	ConfigContext m_context = null;
	ResourceBundle m_rb = null;
	public static final int EVAL_JOB_VERSION = 1;
	/**
	 * Credential set name used to look up the target's monitoring credential, whose user owns the
	 * deployed objects.
	 */
	private static final String EM_MONITORING_SET_NAME = "DBCredsMonitoring";
	

	/**
	 * This method is used to output a given message to log out
	 * 
	 * @param text
	 *            the message to be written out
	 * @param manager
	 *            the command manager
	 */
	protected void writeOutput(String text, CommandManager manager) {
		// don't let any exception leak
		Connection conn = null;
		Writer writer = null;

		try {
			// Each call opens its own context connection and writer, so every message is written
			// and committed on its own; a failure drops only that message and never reaches the
			// caller.
			conn = manager.getContextConnection();

			writer = manager.getOutputWriter(conn);

			writer.write(text + "\n");

		} catch (Throwable e) {
			// not interested
		} finally {
			try {
				if (writer != null) {
					writer.flush();
					writer.close();
				}
			} catch (Throwable e) {
				// not interested
			}

			// The commit runs after the writer is closed, so the written line is persisted before
			// the connection is released below.
			try {
				if (conn != null)
					conn.commit();
			} catch (Throwable e) {
				// no interested
			}

			JDBCUtil.close(conn);
		}
	}

	/********************************************************************
	 * prepForSQL(String index_list) This method replaces line breaks with
	 * spaces, prepares each comma-separated entry with BeanUtils.prepForSQL
	 * and joins the entries with " , "
	 * 
	 * @param index_list
	 *            or table_list
	 * @return String new_index_list or new_table_list (pre-processed)
	 *******************************************************************************************/
	private String prepForSQL(final String index_list) {
		if (index_list == null || index_list.isEmpty()) {
			return "";
		}
		String new_index_list = "";
		StringBuilder returnString = new StringBuilder();
		String idx = null;
		String nice_idx = null;
		final StringTokenizer tokenizer;

		// Line breaks become spaces so a multi-line entry is handled as one comma-separated list.
		new_index_list = index_list.replaceAll("(\r\n|\n)", " ");

		// StringTokenizer skips empty tokens, so "A,,B" yields two entries. Example:
		// "A.IX1,\nB.IX2" becomes "A.IX1, B.IX2", splits into "A.IX1" and " B.IX2", each is passed
		// through BeanUtils.prepForSQL, and the results are joined as "<first> , <second>".
		tokenizer = new StringTokenizer(new_index_list, ",");

		while (tokenizer.hasMoreElements()) {
			idx = tokenizer.nextToken();

			nice_idx = BeanUtils.prepForSQL(idx);

			// The separator is added only once something has been appended, so the result never
			// starts with " , ".
			if (returnString.toString() != null && !returnString.toString().isEmpty()) {
				returnString.append(" , ");
			}

			// Add the prepared entry to the returnString
			returnString.append(nice_idx);
		}
		// trim removes only the outer whitespace of the joined text; any whitespace inside an
		// entry is left to BeanUtils.prepForSQL.
		return returnString.toString().trim();
	}

	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
		// exitCode stays 0 unless deployment or scheduling sets it to -1, and the scheduling block
		// runs only while it is not -1.
		int exitCode = 0;
		boolean success = false;
		m_context = new ConfigContext(manager, commandParameters);
		// Stays -1 when the repository has no deployed-plugin row for this management server.
		float latestVersion = -1;

		// get input parameters
		String host = (String) commandParameters.get("db_host");
		String port = (String) commandParameters.get("db_port");
		String sid = (String) commandParameters.get("db_sid");
		String service = (String) commandParameters.get("db_service");
		String db_name = (String) commandParameters.get("db_name");
		String targetName = (String) commandParameters.get("targetName");
		String targetType = (String) commandParameters.get("targetType");
		String index_list = (String) commandParameters.get("index_list_analysis");
		String schema_list = (String) commandParameters.get("schema_list_analysis");
		String frag_pct_warning = (String) commandParameters.get("frag_pct_warning");
		String frag_pct_critical = (String) commandParameters.get("frag_pct_critical");
		String index_list_fix = (String) commandParameters.get("index_list_fix");
		String schema_list_fix = (String) commandParameters.get("schema_list_fix");
		String fix_option = (String) commandParameters.get("fix_option");
		String parallel_degree = (String) commandParameters.get("parallel_degree");
		String start_date = (String) commandParameters.get("start_date");
		String end_date = (String) commandParameters.get("end_date");
		String schedule_type = (String) commandParameters.get("schedule_type");
		String schedule_frequency = (String) commandParameters.get("schedule_frequency");
		// The target is used only to resolve the "dbCreds" credential reference for the job.
		Target target = new oracle.sysman.emSDK.job.dtd.Target(targetName, targetType);
		String jobUser = null;
		EMCredential jobCred = null;
		Connection targetConn = null;

		// get the effective user access
		EMSecurityContext.getSecurityContext();
		
		try {
			EMCredentialReference credRef = manager.getCredentialReference("dbCreds", target);
			
			// A credential-set reference is given the target name before getCredential is called
			// on it.
			if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
				EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)credRef;
				refset.setTargetName(targetName);
			}
			
			jobCred = credRef.getCredential();
			// This job user is granted access to the deployed table and package, recorded in the
			// repository, and used to connect for scheduling.
			jobUser = new String(jobCred.getAttributeValue("DBUserName"));
		} catch (Exception e) {
			writeOutput("Failed to get credential: " + e.getMessage(), m_context.getCommandManager());

			// failed
			writeOutput("Fail", m_context.getCommandManager());

			return new int[] { 4, -1 };
		}

		m_rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), null);
		// The management server name selects which plugin deployment row supplies the plugin home
		// and latest version.
		String omsName = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
		String omsOH = null;
		String generic_message = null;

		//get the latest plugin version and oms home
		String sql = "select plugin_home, db_schema.get_text_index_pkg_version from "
				+ "gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS' and destination_name = ?";
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		Connection reposConn = null;
		try {
			reposConn = manager.getConnection();
			stmt = reposConn.prepareStatement(sql);
			stmt.setString(1, omsName);
			result = stmt.executeQuery();

			// Only the first row is read; with no row, omsOH stays null and latestVersion stays
			// -1.
			if (result.next()) {
				omsOH = result.getString(1);
				latestVersion = result.getFloat(2);
			}
		} catch (Exception e) {
			writeOutput("Failed to get OMS home. Cannot locate package deployment package sqls: " + e.getMessage(), m_context.getCommandManager());

			// failed
			writeOutput("Fail", m_context.getCommandManager());

			return new int[] { 4, -1 };
		} finally {
			// Statement and result set are closed, but reposConn stays open for the version query
			// that follows.
			JDBCUtil.close(stmt, result);
		}

		//get the current package version from repos
		String versionSql = "select EVAL_JOB_VERSION from MGMT_DB_TEXT_INDEX_EVAL where TARGET_NAME = ? and TARGET_TYPE = ?";

		float evalJobVersion = -1;

		// Passed to updateTargetDeployment to choose between updating the existing row and
		// inserting a new one.
		boolean targetExists = false;
		try {
			stmt = reposConn.prepareStatement(versionSql);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			result = stmt.executeQuery();

			if (result.next()) {
				evalJobVersion = result.getFloat(1);
				targetExists = true;
			}
		} catch (SQLException e) {
			writeOutput("Failed to get evaluation job version for target: " + e.getMessage(), m_context.getCommandManager());

			// failed
			writeOutput("Fail", m_context.getCommandManager());

			return new int[] { 4, -1 };
		} finally {
			JDBCUtil.close(stmt, result);
		}

		//fetch the monitoring user name
		String monitoring_user = "";
		try {
			EMCredentialService em_creds_serv = EMSecurityContext.getCredentialService();

			// The monitoring user runs the deployment scripts and supplies the schema that
			// qualifies the scheduling call.
			final EMCredential em_monitoring_creds = em_creds_serv.getMonitoringCredential(reposConn, targetName,
					targetType, EM_MONITORING_SET_NAME);
			monitoring_user = new String(em_monitoring_creds.getAttributeValue("DBUserName"));
			
		} catch (Exception exe) {
			generic_message = "Encountered Exception while identifying monitoring user: " + exe.getMessage();
			writeOutput(generic_message, m_context.getCommandManager());
			exitCode = -1;
			writeOutput("Fail", m_context.getCommandManager());
			
			return new int[] {4,exitCode};
		}
		
		JDBCEngine engine_dbsnmp = null;
		String con_name = "";

		Connection monitoringConn = null;
		
		// Both versions default to -1, so when neither repository query returns a row they compare
		// equal and deployment is skipped too.
		if (evalJobVersion == latestVersion) {

			// Packages are already present
			generic_message = "The required packages are already present on the target.";
			writeOutput(generic_message, m_context.getCommandManager());

			//No need to redeploy if package is already available

		} else {
			try {
				// A repository connection is fetched from the manager again here, again before the
				// version is recorded and again before scheduling.
				reposConn = manager.getConnection();
				monitoringConn = DBConnectionUtil.getMonitoringConnection(targetName,targetType,reposConn);
			} catch (Exception ex) {
				generic_message = "Encountered Exception while getting monitoring user connection: " + ex.getMessage();
				writeOutput(generic_message, m_context.getCommandManager());
				exitCode = -1;
				writeOutput("Fail", m_context.getCommandManager());
				return new int[] {4,exitCode};
			}
			
			// Example: with a plugin home of /p on Unix, the scripts are read from
			// /p/sql/db/latest/storage/.
			String sqlHome = omsOH + File.separator + "sql" + File.separator + "db" + File.separator + "latest"
					+ File.separator + "storage" + File.separator;

			//call jdbcengine to deploy sql
			engine_dbsnmp = new JDBCEngine(monitoringConn);

			if (engine_dbsnmp != null) {
				try {
					// run the scripts as the monitoring user
					engine_dbsnmp.setEffectiveUser(monitoring_user);

					con_name = "";

					// create the table and the package, granting access to
					// the job user
					engine_dbsnmp.parseNexecuteScript(sqlHome + "text_index_table.sql", "ORACLE");

					// The grant has to follow the table script, because the table must exist
					// before access to it can be granted to the job user.
					engine_dbsnmp.executeSql("GRANT SELECT, INSERT, UPDATE, DELETE on MGMT_TEXT_INDEX_FRAG_DETAILS to " + jobUser);

					// The package specification runs before the body, which is compiled against
					// it.
					engine_dbsnmp.parseNexecuteScript(sqlHome
							+ "text_index_evaluate_rebuild_pkgdef.sql", "ORACLE");

					engine_dbsnmp.parseNexecuteScript(sqlHome
							+ "text_index_evaluate_rebuild_pkgbody.sql", "ORACLE");

					// Grant execute on DML package
					engine_dbsnmp.executeSql("GRANT EXECUTE on mgmt_fragmented_text_index to " + jobUser);
					writeOutput("Succesfully deployed the required packages on the target DB", m_context.getCommandManager());

					//update target deployment version in repos
					reposConn = manager.getConnection();
					
					// For pluggable database targets, db_name is appended after the script name,
					// so it is checked first: "PDB1" passes, "PDB1; X" fails and the thrown
					// exception aborts deployment through the catch below.
					if("oracle_pdb".equals(targetType)) {
						if (!isSimpleSqlName(db_name)) {
							throw new SQLException("Invalid database name: " + db_name);
						}
						//deploy additional codes for pdb
						engine_dbsnmp.parseNexecuteScript(sqlHome
								+ "text_index_cdb_root.sql " + db_name + " ", "ORACLE");
					}
					
					// Reached only after every script and grant has succeeded; any earlier
					// exception skips it, leaving the recorded version unchanged for the next
					// run's comparison.
					updateTargetDeployment(reposConn, targetName,
							targetType, targetExists, jobUser,
							monitoring_user, latestVersion);

				} catch (Exception exe) {
					// A deployment failure sets exitCode to -1, which skips scheduling and leads
					// to the final "Fail" result.
					generic_message = "Encountered Exception while deploying package: " + exe.getMessage();
					writeOutput(generic_message, m_context.getCommandManager());
					exitCode = -1;
				} finally {
					// done() and the close of the monitoring connection run whether or not
					// deployment succeeded.
					try {
						if (engine_dbsnmp != null)
							engine_dbsnmp.done();
					} catch (Exception e) {

					}
					JDBCUtil.close(monitoringConn);
				}
			}
		}

		// deployment done, now to scheduling job
		if (exitCode != -1) {	
			writeOutput("Scheduling the dbms_scheduler job", m_context.getCommandManager());
			CallableStatement callableStatement = null;
			try {
				reposConn = manager.getConnection();
				// Scheduling connects with the job credential, while the package name is qualified
				// by the monitoring user's schema.
				targetConn = DBConnectionUtil.getConnection(targetName,targetType,jobCred, reposConn);

				String scheduleProcedureSql = "{call " + monitoring_user
						+ ".MGMT_FRAGMENTED_TEXT_INDEX.CREATE_AND_SCHEDULE_JOB(?,?,?,?,?,?,?,?,?,?,?,?,?,?)}";
				callableStatement = targetConn.prepareCall(scheduleProcedureSql);
				
				// Arguments 1 to 9 are the evaluation lists, the warning and critical thresholds,
				// a fixed -1, the fix option, the fix lists and the parallel degree; a missing or
				// non-numeric threshold makes parseInt throw and the job ends in failure.
				callableStatement.setString(1, prepForSQL(index_list));
				callableStatement.setString(2, prepForSQL(schema_list));
				callableStatement.setInt(3, Integer.parseInt(frag_pct_warning));
				callableStatement.setInt(4, Integer.parseInt(frag_pct_critical));
				callableStatement.setInt(5, -1);
				callableStatement.setString(6, fix_option);
				callableStatement.setString(7, prepForSQL(index_list_fix));
				callableStatement.setString(8, prepForSQL(schema_list_fix));
				// A blank or missing parallel degree is sent as -1 instead of failing parseInt.
				if(parallel_degree == null || parallel_degree.trim().isEmpty()) {
					parallel_degree = "-1";
				}
				callableStatement.setInt(9, Integer.parseInt(parallel_degree));

				// Any schedule type other than "interval", null included, sends the frequency as
				// argument 10 and nulls for 11 to 13; "interval" sends null for 10, start and end
				// timestamps for 11 and 12, and the frequency as 13.
				if (!"interval".equals(schedule_type)) {
					callableStatement.setString(10, schedule_frequency);
					
					callableStatement.setString(11, null);
					callableStatement.setString(12, null);
					callableStatement.setString(13, null);
				} else {
					callableStatement.setString(10, null);
					
					// Dates must follow yyyy-MM-dd HH:mm:ss; a text that cannot be parsed throws
					// ParseException and scheduling fails, while a blank date is sent as a null
					// timestamp.
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
					Timestamp start_ts = null;
					Timestamp end_ts = null;

					if (start_date != null && !start_date.trim().isEmpty()) {
						start_ts = new Timestamp(df.parse(start_date).getTime());
					}

					callableStatement.setTimestamp(11, start_ts);

					if (end_date != null && !end_date.trim().isEmpty()) {
						end_ts = new Timestamp(df.parse(end_date).getTime());
					}
					callableStatement.setTimestamp(12, end_ts);
					
					callableStatement.setString(13, schedule_frequency);	
				}
				
				// The monitoring user is passed again as the last argument.
				callableStatement.setString(14, monitoring_user);

				callableStatement.execute();
				
				writeOutput("Successfully scheduled the dbms scheduler job", m_context.getCommandManager());
				exitCode = 0;
			} catch (Exception e) {
				generic_message = "Exception while scheduling the dbms scheduler job: " + e.getMessage();
				writeOutput(generic_message, m_context.getCommandManager());
				exitCode = -1;
			} finally {
				JDBCUtil.close(targetConn, callableStatement);
			}
		}

		// Only a final exitCode of 0 counts as success, and the array returned below carries that
		// exitCode as its second entry.
		if (exitCode == 0)
			success = true;

		if (!success) {
			writeOutput("Fail", m_context.getCommandManager());
			return new int[] { 4, exitCode };
		}

		writeOutput("Success", m_context.getCommandManager());
		return new int[] { 5, exitCode };
	}

	/**
	 * Accepts a name that starts with a letter followed only by letters, digits, '_', '$' or '#';
	 * null or empty fails. "CDB_1$" passes, "1PDB" and "my-pdb" fail. Character.isLetter also
	 * accepts non-ASCII letters.
	 */
	private static boolean isSimpleSqlName(String name) {
		if (name == null || name.isEmpty() || !Character.isLetter(name.charAt(0))) {
			return false;
		}
		for (int i = 1; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Records latestVersion for the target: when targetExists is true it updates the row matching
	 * target name, type and job user, otherwise it inserts a row. If the stored row has a
	 * different job user, the update matches nothing and nothing is inserted. SQL errors are
	 * rethrown unchecked, so the caller's catch counts the deployment as failed.
	 */
	private void updateTargetDeployment(Connection reposConn,
			String targetName, String targetType, boolean targetExists, String job_schema, String monitoring_user, float latestVersion) {
		// The insert fills columns by table order: the target GUID looked up from name and type,
		// then name, type, version, job user, monitoring user and 0.
		String insertSql = "INSERT INTO mgmt_db_text_index_eval VALUES (mgmt_target.get_target_guid(?, ?), ?, ?, ?, ?, ?, ?)";
		String updateSql = "UPDATE mgmt_db_text_index_eval set eval_job_version = ? WHERE target_name = ? AND target_type= ? AND eval_job_user = ?";

		PreparedStatement ps1 = null;
		PreparedStatement ps2 = null;

		try {
			if (targetExists) {
				ps1 = reposConn.prepareStatement(updateSql);
				ps1.setFloat(1, latestVersion);
				ps1.setString(2, targetName);
				ps1.setString(3, targetType);
				ps1.setString(4, job_schema);
				
				ps1.executeUpdate();
			} else {
				ps2 = reposConn.prepareStatement(insertSql);
				ps2.setString(1, targetName);
				ps2.setString(2, targetType);
				ps2.setString(3, targetName);
				ps2.setString(4, targetType);
				ps2.setFloat(5, latestVersion);
				ps2.setString(6, job_schema);
				ps2.setString(7, monitoring_user);
				ps2.setInt(8, 0);
				
				ps2.execute();
			}
		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			JDBCUtil.close(ps1);
			JDBCUtil.close(ps2);
		}
	}
}
