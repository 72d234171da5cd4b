package oracle.sysman.emo.perf.bean.sqlt;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * This class represents the base class for sql tuning advisor, 
 * and corresponds to Tuning Task in SQL Tuning Advisor. It provides 
 * methods to create the task from different sources (cache/sts/swrf) 
 * types and execute it
 * 
 */
public class TuningTask extends DBMonitoringObject implements Validation {

	// the logger for perf package
	static final Log4jLogger s_log = Log4jLogger
			.getInstance("em.db.perf.sql");
	
	public static final String SCOPE_COMPREHENSIVE = "COMPREHENSIVE";

	public static final String SCOPE_LIMITED = "LIMITED";

	private EMConnection connection;

	private String taskName;

	private String description;

	private String scope = SCOPE_COMPREHENSIVE;

	// default tuning task time limit in minutes
	private int timeLimitMinutes = 30;

	private int m_PerStatementTimeLimitMinutes = 5;

	private String m_schemaName = null;

	// default is to suppress SQL Statement viewing
	// in the Task Results page
	private boolean m_show_sql_Statements = false;

	/**
	 * Returns the EMConnection used by this task.
	 * 
	 */
	public EMConnection getEMConnection() {
		return connection;
	}

	/**
	 * Initialize method
	 */
	protected void init(EMConnection connection) throws Exception {
		this.connection = connection;
	}

	public String getHeader() {
		return "SQL Tuning (tuning task header)";
	}

	public String getTaskName() {
		if (taskName == null) {
			Date current = new Date();
			taskName = "SQL_TUNING_" + current.getTime();
		}
		
		return taskName;
	}

	public String getDescription() {
		return description;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName.trim();
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getTimeLimitedMinutes() {
		return this.timeLimitMinutes;
	}

	public void setTimeLimitedMinutes(int timeLimitMinutes) {
		this.timeLimitMinutes = timeLimitMinutes;
	}

	public int getPerStatementTimeLimitMinutes() {
		return m_PerStatementTimeLimitMinutes;
	}

	public void setPerStatementTimeLimitMinutes(
			int perStatementTimeLimitMinutes) {
		m_PerStatementTimeLimitMinutes = perStatementTimeLimitMinutes;
	}

	/**
	 * Create tuning task from SQL Tuning Set
	 * @param stsName Name of SQL Tuning Set
	 * @param stsOwner Owner of SQL Tuning Set
	 * @return taskName
	 */
	public String createFromSTS(String stsName, String stsOwner) 
			throws java.sql.SQLException {
		CallableStatement stmt = null;
		try {
			// create task
			if (connection.isVersionEqualOrHigher("10.2.0.0.0")) {
				// new signature for createFromSTS
				stmt = connection.prepareCall(TuningSQL.createTaskFromSTS);
			} else {
				stmt = connection
					.prepareCall(TuningSQL.createTaskFromSTS_PRE10gR2);
			}
			int index = 1;
			stmt.registerOutParameter(index++, Types.VARCHAR); // return task name
			stmt.setString(index++, stsName); // SQL Tuning set
			stmt.setString(index++, scope); // scope
			stmt.setInt(index++, timeLimitMinutes * 60); // time limit,
																		// convert minutes to second
			stmt.setString(index++, taskName); // taskname
			stmt.setString(index++, description); // description
			if (connection.isVersionEqualOrHigher("10.2.0.0.0")) {
				stmt.setString(index++, stsOwner); // owner of SQL Tuning set
			}
			stmt.execute();
			// store the task name
			taskName = stmt.getString(1);
		} finally {
			JDBCUtil.close(stmt);
		}
		
		setPerStatementTimeLimit();

		return taskName;
	}

	/**
	 * Create one task for one statement from SQL Cache
	 * @param sqlStmt SQL Cache object
	 * @return taskName
	 */
	public String createFromCacheForOneSQL(SQLStmt sqlStmt)
			throws java.sql.SQLException {
		CallableStatement stmt = null;
		try {
			long planHashValue = sqlStmt.getPlanHashValue();
			String sql = null;
			if (planHashValue <= 0) {
				sql = TuningSQL.createTaskFromCacheForOneSQLWithNoPlanHashValue;
				if (connection.isVersionEqualOrHigher("12.2.0.1")) {
					sql = TuningSQL.createTaskFromCacheForOneSQLWithNoPlanHashValueDB122;
				}
			} else {
				sql = TuningSQL.createTaskFromCacheForOneSQL;
				if (connection.isVersionEqualOrHigher("12.2.0.1")) {
					sql = TuningSQL.createTaskFromCacheForOneSQLDB122;
	                
				}
			}

			stmt = connection.prepareCall(sql);
			int idx = 1;
			stmt.registerOutParameter(idx++, Types.VARCHAR); // return
			// task
			// name
			stmt.setString(idx++, sqlStmt.getSqlId()); // sql_id from
			// cursor cache
			if (planHashValue > 0) {
				stmt.setLong(idx++, sqlStmt.getPlanHashValue()); // plan
				// hash
				// value
			}
			stmt.setString(idx++, scope); // scope
			stmt.setInt(idx++, timeLimitMinutes * 60); // time limit,
																		// convert minutes to second
			stmt.setString(idx++, taskName); // taskname
			stmt.setString(idx++, description); // description
			if (connection.isVersionEqualOrHigher("12.2.0.1")) {
				stmt.setString(idx++, TargetUtils.getConName(connection)); // con_name
				stmt.setString(idx++, null); // sqltext
			}
			stmt.execute();

			// store the task name
			taskName = stmt.getString(1);
		} finally {
			JDBCUtil.close(stmt);
		}
		
		setPerStatementTimeLimit();

		return taskName;
	}

	public String createFromSWRFForOneSQL(SQLStmt sqlStmt) throws java.sql.SQLException {
		CallableStatement stmt = null;
		try {
			long planHashValue = sqlStmt.getPlanHashValue();
			
			String sql = null;
			
			if (planHashValue <= 0) {
				sql = TuningSQL.createTaskFromSWRFForOneSQLNoPlanHashValue;
				if (connection.isVersionEqualOrHigher("12.2.0.1")) {
		        	sql = TuningSQL.createTaskFromSWRFForOneSQLNoPlanHashValueDB122;
		        } 
		    } else {
		    	sql = TuningSQL.createTaskFromSWRFForOneSQL;
		        if (connection.isVersionEqualOrHigher("12.2.0.1")) {
		        	sql = TuningSQL.createTaskFromSWRFForOneSQLDB122;
		        }			
		    }
	        
			stmt = connection.prepareCall(sql);
			int idx = 1;
			stmt.registerOutParameter(idx++, Types.VARCHAR); // return task name

			int beginSnapId = sqlStmt.getBeginSnapId();
			int endSnapId = sqlStmt.getEndSnapId();

			if (beginSnapId <= 0) {
				beginSnapId = endSnapId;
			}

			// if we have only one snapshot select, select it and the previous
			// one
			if (beginSnapId == endSnapId) {
				beginSnapId--;
	        }

			stmt.setInt(idx++, beginSnapId); // begin snap
			stmt.setInt(idx++, sqlStmt.getEndSnapId()); // end snap
			stmt.setString(idx++, sqlStmt.getSqlId()); // sql_id
			if (planHashValue > 0) {
				stmt.setLong(idx++, sqlStmt.getPlanHashValue()); // plan
				// hash
				// value
			}
			stmt.setString(idx++, scope); // scope
			stmt.setInt(idx++, timeLimitMinutes * 60); // time limit,
																		// convert minutes to second
			stmt.setString(idx++, taskName); // taskname
			stmt.setString(idx++, description); // description
	        
            if (connection.isVersionEqualOrHigher("12.2.0.1")) {
                stmt.setString(idx++, null); // sqltext
                stmt.setLong(idx++,
                		TargetUtils.getConDBID(connection)); // con_dbid
                stmt.setString(idx++, null); // conname
			}
			stmt.execute();

			// store the task name
			taskName = stmt.getString(1);
		} finally {
			JDBCUtil.close(stmt);
		}
		
		setPerStatementTimeLimit();

		return taskName;
	}
	
	private void setPerStatementTimeLimit() throws SQLException {
		CallableStatement stmt = null;
		
		if (scope.equals(SCOPE_LIMITED)) {
			// not applicable for LIMITED scope
			return;
		}
		
		try {
			if (connection.isVersionEqualOrHigher("11.0")) {
				int index = 1;
				stmt = connection.prepareCall(TuningSQL.setPerStatementTimeLimitParameter);
				stmt.setString(index++, taskName);
				// convert minutes to seconds
				stmt.setInt(index++, m_PerStatementTimeLimitMinutes * 60);
				stmt.execute();
			}
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Start the task as an asynchronous job
	 * @param startDate start date expression, or "sysdate"
	 */
	private void execute(String startDate) throws java.sql.SQLException {
		// submit the job; quotes in the task name are doubled for the PL/SQL literal
		String action = "begin dbms_sqltune.execute_tuning_task('"
				+ String.valueOf(taskName).replace("'", "''")
				+ "'); end;";

		StringBuffer sql = new StringBuffer();
		sql.append("begin ");
		sql.append("DBMS_SCHEDULER.CREATE_JOB(");
		sql.append("job_name => ?, ");
		sql.append("job_type => 'PLSQL_BLOCK', ");
		sql.append("job_action => ?, ");
		if (!startDate.equals("sysdate")) {
			sql.append("start_date => " + startDate + ", ");
		}
		sql.append("enabled => TRUE); ");
		sql.append("end;");
		
		PreparedStatement stmt = null;

		try {
			stmt = connection.prepareStatement(sql.toString());
			stmt.setString(1, "\"ADV_" + taskName + "\"");
			stmt.setString(2, action);
			stmt.execute();
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Start the task as an asynchronous job
	 * @param schedule ScheduleBean
	 */
	public void execute(ScheduleBean schedule) throws java.sql.SQLException {
		// submit the job
		String startDate = "sysdate";
        if (!(schedule == null
              || schedule.getScheduleTypeSB() == null
              || schedule.getScheduleTypeSB().equals("now"))) {
        	startDate = schedule.getStartTIMESTAMPTZStr();
        }

        execute(startDate);
	}
	 
    public void executeNow(String taskName) 
			throws java.sql.SQLException {
        CallableStatement stmt = null;
        try {
            stmt = connection.prepareCall(TuningSQL.executeTuningTask);
            stmt.setString(1, taskName);
            stmt.execute();
        } finally {
            JDBCUtil.close(stmt);
		}
    }

	/**
	 * Interrupt the task
	 */
	public void interruptTask() throws java.sql.SQLException {
	    interruptTask(taskName);	    
	}
	
	public void interruptTask(String taskName) throws java.sql.SQLException {
		CallableStatement stmt = null;

		try {
			stmt = connection.prepareCall(TuningSQL.interruptTuningTask);
			stmt.setString(1, taskName);
			stmt.execute();
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Return details for a task based on one statement
	 * @return array of integers [0 = number of findings, 1 = number of explain
	 *         plans]
	 */
	public int[] getTaskDetailsForOneStmt(String taskName) throws java.sql.SQLException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		int[] attrs = new int[2];

		try {
			stmt = connection.prepareStatement(TuningSQL.getTaskDetailsForOneStmt);
			stmt.setString(1, taskName);
			rset = stmt.executeQuery();
			if (rset.next()) {
				// findings
				attrs[0] = rset.getInt(1);
				// explain plans
				attrs[1] = rset.getInt(2);
			}
		} finally {
			JDBCUtil.close(stmt, rset);
		}

		return attrs;
	}

	/**
	 * Return details for a task based on SQL Tuning Set
	 * @return array of integers [0 = number of findings]
	 */
	public int[] getTaskDetailsForSTS(String taskName) throws java.sql.SQLException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		int[] attrs = new int[1];

		try {
			stmt = connection.prepareStatement(TuningSQL.getTaskDetailsForOneStmt);
			stmt.setString(1, taskName);
			rset = stmt.executeQuery();
			if (rset.next()) {
				// findings
				attrs[0] = rset.getInt(1);
			}
		} finally {
			JDBCUtil.close(stmt, rset);
		}

		return attrs;
	}

	/**
	 * Return task status
	 */
	public String getTaskStatus(String taskName) throws java.sql.SQLException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String status = null;

		try {
			// get task status
			stmt = connection.prepareStatement(TuningSQL.getTaskStatus);
			stmt.setString(1, taskName);
			rset = stmt.executeQuery();
			if (rset.next()) {
				// task status
				status = rset.getString(1);
			}

		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return status;
	}
	
	
	/**
	 * Return job status of advisor job
	 */
	public String getJobStatus(String taskName) throws java.sql.SQLException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String status = null;

		try {
			String jobName = "ADV_" + taskName;
			stmt = connection.prepareStatement(TuningSQL.getJobStatus);
			stmt.setString(1, jobName);
			rset = stmt.executeQuery();
			if (rset.next()) {
				// job status
				status = rset.getString(1);
			}

		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return status;
	}
	
	/**
	 * @return Schema Name for the connected user
	 */
	public String getSchemaName() {

		if (m_schemaName == null) {
			m_schemaName = "";

			try {
				m_schemaName = connection.getUserName();
			} catch (SQLException e) {
			}

		}

		return BeanUtils.prepForDisplay(m_schemaName);
	}
	
	/**
	 * @param val
	 *            the val to set
	 */
	public void setShowSqlStatements(boolean val) {
		this.m_show_sql_Statements = val;
	}

	/**
	 * @return get showSqlStatements
	 */
	public boolean getShowSqlStatements() {
		return m_show_sql_Statements;
	}
	
    public void validate(Hashtable errors)
	{
        if (errors == null)
        	return;

		ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),
				getLocale());

		if (timeLimitMinutes <= 0) {
			String name = rb.getString("OPT_TOTAL_TIME_LIMIT");
			String msg = rb.getString("OPT_TIME_LIMIT_VALIDATION");
			errors.put(name, msg);
		}
		

		if (scope.equals(SCOPE_COMPREHENSIVE) 
				&& m_PerStatementTimeLimitMinutes <= 0) {
			String msg = rb.getString("OPT_TIME_LIMIT_VALIDATION");
			String name = rb.getString("OPT_PER_STATEMENT_TIME_LIMIT");
			errors.put(name, msg);
		}
       
    }

}
