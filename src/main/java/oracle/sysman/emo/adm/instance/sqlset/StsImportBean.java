/*
 * Builds and schedules a database job that imports SQL Tuning Sets from a Data Pump dump file. The
 * job body is one PL/SQL block that runs in a fixed order. A first, master-only import reads the
 * dump's metadata to find the staging table's owner and name. A full import then loads that table,
 * `dbms_sqltune.unpack_stgtab_sqlset` unpacks it, and the table is dropped. On a CDB with a PDB
 * selected, `scheduleJob` switches the shared session into that PDB while it defines the job, then
 * switches it back to the root.
 */
package oracle.sysman.emo.adm.instance.sqlset;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.perf.bean.ScheduleBean;

public class StsImportBean extends StsImExportBean {
	private final static Log4jLogger m_log = Log4jLogger
			.getInstance(StsImportBean.class);

	private String m_importFileName = null;
	private boolean m_replaceSts = false;
	/**
	 * Defaults to the root container; `isRootSelectedForImport` also counts a null selector as the
	 * root.
	 */
	private String m_cdbPdbSelector = "CDB$ROOT";

	private final static String JOB_NAME_PREFIX = "IMPORT_STS_";
	private final static String STAGING_TABLE_NAME_SUFFIX = "_STGTAB";
	private final static String DATA_PUMP_OPERATION_TYPE = "IMPORT";

	// data pump variables
	private final static String DATA_PUMP_INFO_JOB_PREFIX = "M_";
	/**
	 * The metadata pass uses job name "M_" plus the Data Pump job name, and its job view is "V_"
	 * plus that, e.g. job `X` gives `M_X` and view `V_M_X`.
	 */
	private final static String DATA_PUMP_INFO_VIEW_PREFIX = "V_";

	@Override
	public String getHeader() {
		ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),
				getLocale());
		return (rb.getString("IMPORT_STS"));
	}

	public String getImportFileName() {
		return m_importFileName;
	}

	public void setImportFileName(String name) {
		m_importFileName = name;
	}

	public boolean getReplaceSts() {
		return m_replaceSts;
	}

	public void setReplaceSts(boolean value) {
		m_replaceSts = value;
	}

	public String getCdbPdbSelector() {
		return m_cdbPdbSelector;
	}

	public void setCdbPdbSelector(String cdbPdbSelector) {
		m_cdbPdbSelector = cdbPdbSelector;
	}

	/**
	 * Only a non-null value other than exactly "CDB$ROOT" returns false, e.g. "PDB1" gives false
	 * and null gives true.
	 */
	public boolean isRootSelectedForImport() {

		if (m_cdbPdbSelector != null) {
			if (!(m_cdbPdbSelector
					.equals("CDB$ROOT"))) {
				return false;
			}
		}
		return true;
	}

	protected String getDataPumpOperationType() {
		return DATA_PUMP_OPERATION_TYPE;
	}

	@Override
	protected String getScheduleJobAction() {
		// The declared variables are shared by the fragments appended below. `h1` is read by the
		// hand-written status loops, and `stgTabName`/`stgTabOwner` are filled by the metadata
		// pass and read by unpack and the final drop. `dirObjExist` is used by the directory
		// check.
		StringBuffer jobAction = new StringBuffer(
				"declare h1 NUMBER; job_state VARCHAR2(30); sts ku$_Status; status ku$_Status; stgTabName varchar2(200); stgTabOwner varchar2(200); dirObjExist NUMBER; begin ");
		if (getIsCDB() && !isRootSelectedForImport()) {
			// The job runs in the selected PDB, so the directory object
			// has to exist there as well
			jobAction.append(getCreateDirObjStatement(getDirectoryObject(),
					getDirectoryName()));
		}
		// The order matters: the staging table's name must be known before the unpack, and the
		// full import must finish before the table it loads is unpacked and dropped.
		jobAction.append(getCallsGettingStagingTableName());
		jobAction.append(getCallsForImport());
		jobAction.append(getCallsFoUnpackAndDropTable());
		jobAction.append("end;");
		return jobAction.toString();
	}

	private StringBuffer getCallsForImport() {
		StringBuffer jobAction = new StringBuffer();

		jobAction.append(getOpenDataPumpCommand(
				getDataPumpOperationType(), "FULL"));
		jobAction.append(getSetParallelCommand());
		// The log file is added only for a non-null, non-empty name; otherwise no log file is
		// attached.
		if (getLogFileName() != null && getLogFileName().length() > 0) {
			jobAction
					.append(getAddFileCommand(getDataPumpHandle(), getLogFileName(),
							getDirectoryObject(), "3"));
		}
		// Unlike the metadata pass, the master table is not kept, because nothing reads it after
		// this import.
		jobAction.append(getSetParameterCommand(getDataPumpHandle(),
				"KEEP_MASTER", 0));

		jobAction
				.append(getAddFileCommand(getDataPumpHandle(), getImportFileName(),
						getDirectoryObject(), "1"));

		jobAction.append(getSetParameterCommand(getDataPumpHandle(),
				"DATA_ACCESS_METHOD", "AUTOMATIC"));

		jobAction.append(getSetParameterCommand(getDataPumpHandle(),
				"INCLUDE_METADATA", 1));

		jobAction.append(getSetParameterCommand(getDataPumpHandle(),
				"REUSE_DATAFILES", 0));

		jobAction.append(getSetParameterCommand(getDataPumpHandle(),
				"SKIP_UNUSABLE_INDEXES", 0));

		jobAction.append(getStartDataPumpCommand(getDataPumpHandle(), "0", "0"));

		// Blocks the job until Data Pump reports COMPLETED or STOPPED, polling once a second, so
		// the unpack that follows sees the imported table.
		jobAction
				.append("job_state := 'UNDEFINED'; while (job_state != 'COMPLETED') and (job_state != 'STOPPED') loop ");
		jobAction
				.append("DBMS_DATAPUMP.get_status(h1, DBMS_DATAPUMP.ku$_status_job_error + DBMS_DATAPUMP.ku$_status_job_status + DBMS_DATAPUMP.ku$_status_wip,");
		jobAction.append("-1,job_state,sts); dbms_lock.sleep(1); end loop; ");
		jobAction.append(getDetachDatapumpHandle(getDataPumpHandle()));

		return jobAction;
	}

	private StringBuffer getCallsGettingStagingTableName() {
		StringBuffer jobAction = new StringBuffer();

		// Opens a table-mode import under the separate M_ job name, so its master table does not
		// clash with the full import's job.
		jobAction
				.append(getOpenDataPumpCommand(
						getDataPumpOperationType(), "TABLE",
						getFetchMetadataDataPumpJobName()));

		jobAction.append(getSetParameterCommand(getDataPumpHandle(), "TRACE",
				16712448));

		jobAction.append(getSetParallelCommand());

		// With `KEEP_MASTER` and `MASTER_ONLY` set, the job only builds its master table and
		// leaves it in place, so a job view can be created over it afterwards.
		jobAction.append(getSetParameterCommand(getDataPumpHandle(),
				"KEEP_MASTER", 1));

		jobAction
				.append(getAddFileCommand(getDataPumpHandle(), getImportFileName(),
						getDirectoryObject(), "1"));

		jobAction.append(getSetParameterCommand(getDataPumpHandle(),
				"MASTER_ONLY", 1));

		jobAction.append(getStartDataPumpCommand(getDataPumpHandle(), "0", "0"));

		// Like the loop in the full import, this loop leaves on COMPLETED or STOPPED.
		jobAction
				.append("LOOP dbms_datapump.get_status(handle => h1, mask => 13,"
						+ " timeout => -1, job_state => job_state, status => status);"
						+ " EXIT WHEN job_state IN ('COMPLETED', 'STOPPED'); end LOOP; ");

		jobAction.append(getDetachDatapumpHandle(getDataPumpHandle()));

		// The view is created in the logged-in user's schema, since the job ran as that user.
		jobAction.append(getCreateDataPumpJobView());

		// If the view has no TABLE row, the SELECT INTO raises NO_DATA_FOUND; the block has no
		// exception section, so the job fails before importing.
		jobAction.append(getStagingTableName());

		// The metadata job's master table and view are dropped once the staging table's name has
		// been read.
		jobAction.append(getExecuteDropTable(getFetchMetadataDataPumpJobName()));

		jobAction.append(getExecuteDropView(getMetadataDataViewName()));

		return jobAction;
	}

	private StringBuffer getCallsFoUnpackAndDropTable() {
		StringBuffer jobAction = new StringBuffer();

		jobAction.append(getUnpack());

		jobAction.append(getDropStagingTableQuery());

		return jobAction;
	}

	private StringBuffer getDropStagingTableQuery() {
		StringBuffer query = new StringBuffer();

		query.append("execute immediate 'drop table ' || ");
		query.append("stgTabOwner" + " || " + " '.' " + " || "
				+ "stgTabName" + " ; ");

		return query;
	}

	private StringBuffer getUnpack() {

		// '%' is passed as the set-name pattern so every set in the staging table is unpacked. The
		// replace flag becomes the unquoted PL/SQL literal true or false, and the last two
		// arguments are the block's variable names, not literals.
		String[] args = { "%", new Boolean(getReplaceSts()).toString(),
				"stgTabName", "stgTabOwner" };

		boolean[] stringTypes = { true, false, false, false };

		return replaceBindingVariables(
				"dbms_sqltune.unpack_stgtab_sqlset(sqlset_name => ?,replace => ?, staging_table_name => ?, staging_schema_owner => ?);",
				args, stringTypes);
	}

	private StringBuffer getCreateDataPumpJobView() {

		String[] args = { getLoggedInUserName(), getFetchMetadataDataPumpJobName(),
				getMetadataDataViewName() };

		boolean[] stringTypes = { true, true, true };

		return replaceBindingVariables(
				"dbms_datapump.create_job_view(job_schema => ?, job_name => ?, view_name => ?); ",
				args, stringTypes);
	}

	private StringBuffer getStagingTableNameQuery() {

		// The view name is placed unquoted as the FROM target, while "TABLE" is the compared
		// literal; rownum = 1 keeps the first matching row.
		String[] args = { getMetadataDataViewName(), "TABLE" };

		boolean[] stringTypes = { false, true };

		return replaceBindingVariables(
				"SELECT t.object_schema, t.object_long_name FROM (SELECT object_schema, object_long_name FROM ? WHERE (object_type = ?)) t WHERE rownum = 1 ",
				args, stringTypes);
	}

	private StringBuffer getStagingTableName() {

		// The query's quotes are doubled because it is passed to `execute immediate` as a string
		// literal.
		String[] args = { escapeSingleQuote(getStagingTableNameQuery().toString()),
				"stgTabOwner", "stgTabName" };

		boolean[] stringTypes = { true, false, false };

		return replaceBindingVariables(
				" execute immediate ? into ?, ?; ", args, stringTypes);
	}

	private StringBuffer getDropTableQuery(String tablename) {

		String[] args = { tablename };

		boolean[] stringTypes = { false };

		return replaceBindingVariables(
				"drop table ? ", args, stringTypes);
	}

	private StringBuffer getExecuteDropTable(String tablename) {

		// The inner "drop table …" text becomes a quoted literal for `execute immediate`;
		// `getExecuteDropView` does the same for the view.
		String[] args = { getDropTableQuery(tablename).toString() };

		boolean[] stringTypes = { true };

		return replaceBindingVariables(
				" execute immediate ?; ", args, stringTypes);
	}

	private StringBuffer getDropViewQuery(String viewname) {

		String[] args = { viewname };

		boolean[] stringTypes = { false };

		return replaceBindingVariables(
				"drop view ? ", args, stringTypes);
	}

	private StringBuffer getExecuteDropView(String viewname) {

		String[] args = { getDropViewQuery(viewname).toString() };

		boolean[] stringTypes = { true };

		return replaceBindingVariables(
				" execute immediate ?; ", args, stringTypes);
	}

	@Override
	protected String getJobNamePrefix() {
		return JOB_NAME_PREFIX;
	}

	private String getFetchMetadataDataPumpJobName() {
		return (DATA_PUMP_INFO_JOB_PREFIX + getDataPumpJobName());
	}

	private String getMetadataDataViewName() {
		String val = DATA_PUMP_INFO_VIEW_PREFIX
				+ getFetchMetadataDataPumpJobName();
		// Names over 30 characters keep only the first 29, e.g. a 32-character job name gives a
		// 36-character value cut to 29.
		if (val.length() > 30) // View name max length is 30
			val = val.substring(0, 29);
		return val;
	}

	@Override
	public String scheduleJob() throws SQLException {
		ScheduleBean schedule = getScheduleBean();

		String jobAction = getScheduleJobAction();

		String sql = schedule.getJobDefSql();

		PreparedStatement stmt = null;
		boolean switchBack = false;

		try {
			// Connection switching uses the same condition as the PDB directory creation in
			// `getScheduleJobAction`.
			if (getIsCDB() && !isRootSelectedForImport()) {
				switchConnection(getConnection(), getCdbPdbSelector());
				switchBack = true;
			}
			stmt = getConnection().prepareStatement(sql);
			// The job name is wrapped in double quotes as a quoted identifier, keeping its exact
			// case.
			stmt.setString(1, '"' + schedule.getJobName() + '"');
			stmt.setString(2, jobAction);

			stmt.execute();

		} finally {
			// The switch back runs in `finally`, so the shared connection returns to the root even
			// if the job definition fails.
			if (switchBack) {
				// back to ROOT if we switched the session to PDB
				switchConnection(getConnection(), "CDB$ROOT");
			}
			JDBCUtil.close(stmt);
		}
		return schedule.getJobName();
	}
	
	private void switchConnection(EMConnection conn, String containerName) throws SQLException{
		
		PreparedStatement stmt = null; 
		
		try {
			// The container name is enquoted rather than bound, because `ALTER SESSION SET
			// CONTAINER` takes an identifier, which a bind variable can't supply.
			containerName = SQLCheckUtil.enquoteName(containerName, false);
			String query = "alter session set container = " + containerName;
			stmt = conn.prepareStatement(query);
			stmt.execute();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	private StringBuffer getCreateDirObjStatement(String directoryObject,
			String directoryPath) {

		// the path ends up as a literal inside the literal passed to
		// execute immediate, so its quotes are doubled once per level
		String[] args = { escapeSingleQuote(directoryObject),
				escapeSingleQuote(directoryObject),
				"'" + escapeSingleQuote(escapeSingleQuote(directoryPath)) + "'" };

		// Each flag pairs with the argument at the same index. The first argument is compared
		// against `all_directories`, and the directory is created only when that count is zero, so
		// an existing directory object is reused.
		boolean[] stringTypes = { true, false, true };

		return replaceBindingVariables(
				"SELECT count(*) into dirObjExist  from all_directories where directory_name = ? ; if dirObjExist = 0 then execute immediate 'create directory ? AS ?'; end if; ",
				args, stringTypes);
	}
}
