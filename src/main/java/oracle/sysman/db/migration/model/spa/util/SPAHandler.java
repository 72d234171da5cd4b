/*
 * Drives an Oracle SQL Performance Analyzer workflow over one JDBC connection. A tuning set packed
 * in a staging table is renamed, unpacked and turned into an analysis task; trials are then
 * executed and compared, and a report is fetched. Every step uses the task name, owner, staging
 * table and schema lists held in the instance, and each appends progress lines to the caller's
 * messages list. unpackAndCreateSPATask must run first so the task exists; runTrialsAndCompare or
 * comparePerfwithNoIndexes then add executions to it, and getReport reads the comparison execution
 * they named.
 */
package oracle.sysman.db.migration.model.spa.util;

import java.io.Reader;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class SPAHandler {

	private static String compareExecNameNoIndexes;
	private Connection connection = null;
	private static final Logger logger = Logger.getLogger(SPAHandler.class);
	/**
	 * Caller-supplied list that every step appends to, so it must be non-null and mutable; the
	 * caller reads the progress text from it after each call.
	 */
	private List<String> messages = null;
	private String stsName;
	/**
	 * Owner of the unpacked set and also the schema of the staging table. The constructor
	 * upper-cases it because deleteStagingTable quotes it, and a quoted name matches only the
	 * exact upper-case form the dictionary stores for unquoted names.
	 */
	private String newStsOwner;
	/**
	 * Set only by the constructor whose last argument is a String; with the other constructors it
	 * is still null when bound in the remap call.
	 */
	private String oldStsOwner;
	private String stagingTable;
	private String spaTask;
	private String stsNameRemapped;
	/**
	 * In the index lookup these schemas take priority over fullModeUserSchemas; only this list
	 * narrows the task filter in createSPATask.
	 */
	private List<String> schemas;
	private List<String> fullModeUserSchemas;

	public SPAHandler(Connection connection, List<String> messages, String stsName, String stsNameRemapped,
			String stsOwner, String stagingTable, String spaTask, List<String> schemas) {
		this.connection = connection;
		this.messages = messages;
		this.stsName = stsName;
		this.newStsOwner = stsOwner;
		this.stagingTable = stagingTable;
		this.spaTask = spaTask;
		this.stsNameRemapped = stsNameRemapped;
		this.schemas = schemas;
		// Null or empty values are left unchanged; stsName, stsNameRemapped and spaTask keep the
		// case they were given.
		if (!ConfigDataUtil.isNullOrEmpty(newStsOwner))
			newStsOwner = newStsOwner.toUpperCase();
		if (!ConfigDataUtil.isNullOrEmpty(this.stagingTable))
			this.stagingTable = this.stagingTable.toUpperCase();
	}

	public SPAHandler(Connection connection, List<String> messages, String stsName, String stsNameRemapped,
			String stsOwner, String stagingTable, String spaTask, List<String> schemas, String oldStsOwner) {
		// Delegates so the upper-casing above still applies; oldStsOwner itself is stored as given
		// and is not upper-cased.
		this(connection, messages, stsName, stsNameRemapped, stsOwner, stagingTable, spaTask, schemas);
		this.oldStsOwner = oldStsOwner;
	}

	public SPAHandler(Connection connection, List<String> messages, String stsName, String stsNameRemapped,
			String stsOwner, String stagingTable, String spaTask, List<String> schemas,
			List<String> fullModeUserSchemas) {
		// fullModeUserSchemas is consulted only when schemas is null or empty, and only when
		// looking up indexes.
		this(connection, messages, stsName, stsNameRemapped, stsOwner, stagingTable, spaTask, schemas);
		this.fullModeUserSchemas = fullModeUserSchemas;
	}

	/*
	 * Remaps the sql tuning set name, unpacks it from the staging table, drops the
	 * staging table and creates the spa task.
	 */
	public void unpackAndCreateSPATask() throws Exception {
		// Remapping rewrites rows inside the staging table, so it must precede unpack. The table
		// is dropped only after unpack has read it, and the task is created last because it names
		// the remapped set, which exists only after unpack. An exception stops the remaining
		// steps, so a failed unpack leaves the staging table in place.
		remapSTSName();
		unpack();
		deleteStagingTable();
		createSPATask();
	}

	private void remapSTSName() throws Exception {
		messages.add("Remapping sql tuning set from " + stsName + " to " + stsNameRemapped + " in the staging table.");
		// Skips when either name is null or empty, or when they differ only by case, e.g. "sts1"
		// and "STS1". The method then returns normally, and the later steps still use
		// stsNameRemapped.
		if (ConfigDataUtil.isNullOrEmpty(stsName) || ConfigDataUtil.isNullOrEmpty(stsNameRemapped)
				|| stsName.equalsIgnoreCase(stsNameRemapped)) {
			messages.add("Either sts name and remap sts name same or one of the values is empty."
					+ " Skipping the remapping sts name.");
			return;
		}
		String sql = "BEGIN\n" + " DBMS_SQLTUNE.REMAP_STGTAB_SQLSET (\n"
				+ "   old_sqlset_name  => ?,\n   old_sqlset_owner => ?,\n   new_sqlset_name => ?,\n"
				+ "   new_sqlset_owner => ?,\n   staging_table_name => ?,\n" + "   staging_schema_owner => ?\n);\n"
				+ "END;";

		PreparedStatement stmt = null;
		try {
			stmt = connection.prepareStatement(sql);
			stmt.setString(1, stsName);
			stmt.setString(2, oldStsOwner);
			stmt.setString(3, stsNameRemapped);
			stmt.setString(4, newStsOwner);
			stmt.setString(5, stagingTable);
			// newStsOwner serves twice: as the new set owner and as the schema that holds the
			// staging table.
			stmt.setString(6, newStsOwner);
			stmt.executeUpdate();
			messages.add("Remapped successfully.");
		} catch (SQLException sq) {
			logger.severe("Unable to remap - " + sq.getMessage(), sq);
			throw new Exception(sq);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	private void unpack() throws Exception {
		messages.add("Unpacking sql tuning set from staging table " + stagingTable);

		// The '%' name pattern matches every set in the staging table. replace => true overwrites
		// an existing set with the same name and owner instead of failing.
		String sql = "BEGIN\n" + "DBMS_SQLTUNE.UNPACK_STGTAB_SQLSET (\n" + "sqlset_name => '%',\n"
				+ "sqlset_owner => ?,\n" + " replace => true,\n" + " staging_table_name => ?,"
				+ "staging_schema_owner => ?);\n" + "END;";

		PreparedStatement stmt = null;
		try {
			stmt = connection.prepareStatement(sql);
			stmt.setString(1, newStsOwner);
			stmt.setString(2, stagingTable);
			stmt.setString(3, newStsOwner);
			stmt.executeUpdate();
			messages.add("Unpacked successfully.");
		} catch (SQLException sq) {
			logger.severe("Unable to unpack - " + sq.getMessage(), sq);
			throw new Exception(sq);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	private void deleteStagingTable() throws Exception {
		messages.add("Deleting staging table " + stagingTable);
		// Both parts are quoted, so they must match the dictionary names exactly. DROP is DDL,
		// which Oracle commits implicitly.
		String sql = "DROP TABLE " + quoteIdentifier(newStsOwner) + "." + quoteIdentifier(stagingTable);
		PreparedStatement stmt = null;
		try {
			stmt = connection.prepareStatement(sql);
			stmt.executeUpdate();
			messages.add("Deleted successfully.");

		} catch (SQLException sq) {
			logger.severe("Unable to delete - " + sq.getMessage(), sq);
			throw new Exception(sq);
		} finally {
			JDBCUtil.close(stmt);
		}

	}

	/**
	 * Wraps the name in double quotes and doubles any embedded ones, e.g. my"tab becomes
	 * "my""tab". A null name becomes "null" through String.valueOf.
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
	}

	private void createSPATask() throws Exception {
		messages.add("Creating spa task " + spaTask);
		// The filter is written into the call as a string literal rather than bound, so it carries
		// its own SQL quoting. The default excludes only statements parsed by SYS.
		String filter = "'parsing_schema_name not in (''SYS'')'";
		if (schemas != null && schemas.size() > 0) {
			filter = "'parsing_schema_name in (";
			for (String schema : schemas) {
				// quotes are doubled twice: once for the filter literal, once for the outer literal
				filter += "''" + schema.trim().toUpperCase().replace("'", "''''") + "'',";
			}
			// Drops the trailing comma, then closes the list and the outer literal. For schemas
			// [hr, o'k] the text becomes 'parsing_schema_name in (''HR'',''O''''K'')', which the
			// database reads as parsing_schema_name in ('HR','O''K').
			filter = filter.substring(0, filter.length() - 1);
			filter += ")'";
		}
		String sql = "{? = " + "call DBMS_SQLPA.CREATE_ANALYSIS_TASK(" + "sqlset_name => ?, " + "sqlset_owner => ?, "
				+ "task_name => ?," + "basic_filter => " + filter + ")" + "}";

		CallableStatement cstmt = null;
		try {
			cstmt = connection.prepareCall(sql);
			// The function returns the task name as a VARCHAR. It must be registered for the call
			// to execute, but its value is not read here.
			cstmt.registerOutParameter(1, Types.VARCHAR);
			cstmt.setString(2, stsNameRemapped);
			cstmt.setString(3, newStsOwner);
			cstmt.setString(4, spaTask);
			cstmt.executeUpdate();
			messages.add("Created Spa task successfully.");

		} catch (SQLException sq) {
			logger.severe("Unable to create spa task - " + sq.getMessage(), sq);
			throw new Exception(sq);
		} finally {
			JDBCUtil.close(cstmt);
		}

	}

	public void runTrialsAndCompare(String compareExecName, String trialSourceName, String trialDestName, String metric,
			String localTimeLimit) throws Exception {
		// Runs the source trial, then the destination trial, then compares the two named
		// executions, all on the task created by unpackAndCreateSPATask.
		runTrialSource(spaTask, trialSourceName, localTimeLimit);
		runTrialDest(spaTask, trialDestName, localTimeLimit);
		comparePerf(spaTask, compareExecName, trialSourceName, trialDestName, metric);
	}

	public void comparePerfwithNoIndexes(String compareExecNameNoIndexes, String trialSourceName, String trialNoIndexes,
			String metric, String localTimeLimit) throws Exception {
		// Only indexes visible at this moment are collected, so indexes that were already
		// invisible are neither hidden nor made visible afterwards.
		List<String[]> indexes = getAllVisibleIndexes();
		List<String> indexesWithSchema = new ArrayList<>();
		for (String[] schemaIdx : indexes) {
			indexesWithSchema.add(schemaIdx[0] + "." + schemaIdx[1]);
		}
		messages.add("Indexes found: " + String.join(",", indexesWithSchema));
		disableIndexes(indexes);
		try {
			// Re-enabling sits in finally so the indexes become visible again even when the trial
			// throws. The comparison runs only after they are restored.
			runTrialDest(spaTask, trialNoIndexes, localTimeLimit);
		} finally {
			enableIndexes(indexes);
		}
		comparePerf(spaTask, compareExecNameNoIndexes, trialSourceName, trialNoIndexes, metric);
	}

	private List<String[]> getAllVisibleIndexes() throws SQLException {
		List<String[]> visibleIndexes = new ArrayList<String[]>();
		String GET_VISIBLE_INDEXES = " SELECT OWNER, INDEX_NAME FROM all_indexes "
				+ "WHERE visibility = 'VISIBLE' AND " + getSchemasFilter();
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = connection.prepareStatement(GET_VISIBLE_INDEXES);
			rs = pStmt.executeQuery();

			if (rs != null) {
				while (rs.next()) {
					String[] ownerAndName = new String[2];
					ownerAndName[0] = rs.getString(1);
					ownerAndName[1] = rs.getString(2);
					visibleIndexes.add(ownerAndName);
				}
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return visibleIndexes;
	}

	private String getSchemasFilter() {
		// Precedence is schemas if non-empty, else fullModeUserSchemas if non-empty, else every
		// owner except SYS. For [" hr ", "o'k"] the result is " owner in ('HR','O''K')", after
		// trimming, upper-casing and doubling single quotes.
		String filter = " owner not in ('SYS') ";
		List<String> fSchemas = null;
		if (schemas != null && schemas.size() > 0) {
			fSchemas = schemas;
		} else if (fullModeUserSchemas != null && fullModeUserSchemas.size() > 0) {
			fSchemas = fullModeUserSchemas;
		}
		if (fSchemas != null && fSchemas.size() > 0) {
			filter = " owner in (";
			for (String sch : fSchemas) {
				filter += "'" + sch.trim().toUpperCase().replace("'", "''") + "',";
			}
			filter = filter.substring(0, filter.length() - 1);
			filter += ")";
		}
		return filter;
	}

	/**
	 * Builds a row-value IN list for indexes[start, end). For one entry {hr, emp_ix} it gives "
	 * and (owner, index_name) in (('HR','EMP_IX'))". Callers pass a non-empty range; a null or
	 * empty list yields blanks, so the query is not narrowed.
	 */
	private String getIndexesClause(List<String[]> indexes, int start, int end) {
		String filter = "  ";
		if (indexes != null && indexes.size() > 0) {
			filter = " and (owner, index_name) in (";
			for (int i = start; i < end; i++) {
				String[] idx = indexes.get(i);
				filter += "(";
				filter += "'" + idx[0].trim().toUpperCase().replace("'", "''") + "',";
				filter += "'" + idx[1].trim().toUpperCase().replace("'", "''") + "'";
				filter += "),";
			}
			filter = filter.substring(0, filter.length() - 1);
			filter += ")";
		}
		return filter;
	}

	private void disableIndexes(List<String[]> indexes) throws SQLException {
		messages.add("Make indexes invisible for a short while to get the report without indexes");
		int groupSize = 5000; // number of indexes handled per PL/SQL block
		PreparedStatement stmt = null;
		try {
			// Ceiling division: 12001 indexes give 2 full batches plus a remainder of 2001, so 3
			// batches cover [0,5000), [5000,10000) and [10000,12001). An empty list gives 0
			// batches and runs no SQL.
			int batchesCount = indexes.size() / groupSize;
			int remainder = indexes.size() % groupSize;
			if (remainder != 0)
				batchesCount++;

			for (int i = 0; i < batchesCount; i++) {
				// The query re-checks visibility, so an index already hidden since the lookup is
				// skipped. Each ALTER INDEX runs in its own BEGIN/EXCEPTION block, so one failing
				// index does not stop the rest. The captured SQLERRM is not raised in this block,
				// so such failures never reach Java.
				String sql = " DECLARE \n type table_varchar  is table of varchar2(128); \n " + "tbl  table_varchar; \n"
						+ " error varchar2(256); BEGIN \n" + "        FOR tbl IN \n" + "        (\n"
						+ "                SELECT 'ALTER INDEX '||OWNER||'.'||INDEX_NAME||' INVISIBLE' command\n"
						+ "                FROM    all_indexes\n" + "        WHERE visibility = 'VISIBLE' "
						+ "  \n" + getIndexesClause(indexes, groupSize * i,
								Math.min(groupSize * (i + 1), indexes.size()))
						+ "        ) \n" + "        LOOP \n" + "              BEGIN \n"
						+ "                EXECUTE immediate tbl.command; \n" + "              EXCEPTION WHEN OTHERS THEN \n"
						+ "                 error := SQLERRM; \n" + "              END; \n" + "        END LOOP; \n"
						+ " END; \n";
				// Closes the previous batch's statement before preparing the next one; the finally
				// block closes the last.
				JDBCUtil.close(stmt);
				stmt = connection.prepareStatement(sql);
				stmt.executeUpdate();
			}
		} catch (SQLException sq) {
			logger.severe("Unable to make indexes invisible" + "- " + sq.getMessage(), sq);
			throw sq;
		} finally {
			JDBCUtil.close(stmt);
		}
		messages.add("Made indexes invisible successfully.");
	}

	private void enableIndexes(List<String[]> indexes) throws SQLException {
		messages.add("Make indexes visible.. ");
		PreparedStatement stmt = null;
		// Holds the most recent batch failure so the remaining batches still run. Only that last
		// failure is rethrown once the loop ends.
		SQLException failure = null;
		int groupSize = 5000; // number of indexes handled per PL/SQL block
		try {
			int batchesCount = indexes.size() / groupSize;
			int remainder = indexes.size() % groupSize;
			if (remainder != 0)
				batchesCount++;

			for (int i = 0; i < batchesCount; i++) {
				// Unlike the hiding block, this one keeps the last SQLERRM and raises it as
				// ORA-20000 after the loop. A per-index failure therefore surfaces as a
				// SQLException in Java, while the other indexes in the batch are still processed.
				String sql = " DECLARE \n type table_varchar  is table of varchar2(128); \n "
						+ "tbl  table_varchar; \n" + " error varchar2(256);\n" + " BEGIN \n"
						+ "        FOR tbl IN \n" + "        ( \n"
						+ "                SELECT 'ALTER INDEX '||OWNER||'.'||INDEX_NAME||' VISIBLE' command\n"
						+ "                FROM    all_indexes\n" + "                WHERE   visibility = 'INVISIBLE' "
						+ " \n" + getIndexesClause(indexes, groupSize * i,
								Math.min(groupSize * (i + 1), indexes.size()))
						+ "        ) \n" + "        LOOP \n" + "              BEGIN \n"
						+ "                EXECUTE immediate tbl.command; \n" + "              EXCEPTION WHEN OTHERS THEN \n"
						+ "                 error := SQLERRM; \n" + "              END; \n" + "        END LOOP; \n"
						+ "        IF error IS NOT NULL THEN raise_application_error(-20000, error); END IF; \n"
						+ " END; ";

				JDBCUtil.close(stmt);
				stmt = connection.prepareStatement(sql);
				try {
					stmt.executeUpdate();
				} catch (SQLException e) {
					failure = e;
				}
			}
			if (failure != null)
				throw failure;
		} catch (SQLException sq) {
			logger.severe("Unable to make indexes visible" + " - " + sq.getMessage(), sq);
			throw sq;
		} finally {
			JDBCUtil.close(stmt);
		}
		messages.add("Made indexes visible successfully.");
	}

	private void runTrialSource(String spaTask, String trialSourceName, String localTimeLimit) throws Exception {
		messages.add("Generating sql trail for source db statistics ");

		// 'CONVERT SQLSET' builds the trial from statistics already stored in the tuning set,
		// without running the statements. LOCAL_TIME_LIMIT is bound as a string.
		String sql = "BEGIN\n " + "DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(task_name => ?, \n"
				+ "execution_type => 'CONVERT SQLSET', \n"
				+ "execution_name => ?," + "execution_params => dbms_advisor.arglist('LOCAL_TIME_LIMIT', ?));\n"
				+ "END;";

		PreparedStatement stmt = null;
		try {
			stmt = connection.prepareStatement(sql);
			stmt.setString(1, spaTask);
			stmt.setString(2, trialSourceName);
			stmt.setString(3, localTimeLimit);
			stmt.executeUpdate();
			messages.add("ran trial for source db successfully.");
		} catch (SQLException sq) {
			logger.severe("Unable to generate sql trial for source db" + " - " + sq.getMessage(), sq);
			throw new Exception(sq);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	private void runTrialDest(String spaTask, String trialDestName, String localTimeLimit) throws Exception {
		messages.add("Generating sql trial for destination db statistics using execute ");

		// 'TEST EXECUTE' actually runs each statement on this database, which is why
		// comparePerfwithNoIndexes hides indexes around this call.
		String sql = "BEGIN\n" + "DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(task_name => ?, \n"
				+ "execution_type => 'TEST EXECUTE', \n"
				+ "execution_name => ?," + "execution_params => dbms_advisor.arglist('LOCAL_TIME_LIMIT', ?));\n"
				+ "END;";

		PreparedStatement stmt = null;
		try {
			stmt = connection.prepareStatement(sql);
			stmt.setString(1, spaTask);
			stmt.setString(2, trialDestName);
			stmt.setString(3, localTimeLimit);
			stmt.executeUpdate();
			messages.add("ran trial for destination db successfully.");
		} catch (SQLException sq) {
			logger.severe("Unable to generate trial for destnation db" + " - " + sq.getMessage(), sq);
			throw new Exception(sq);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	private void comparePerf(String spaTask, String compareExecName, String trialSourceName, String trialDestName,
			String metric) throws Exception {
		messages.add("Comparing both trials ");

		// execution_name1 is the source baseline and execution_name2 the trial measured against
		// it. The result is stored under compareExecName, the name getReport later passes as
		// execution_name.
		String sql = "BEGIN\n" + "DBMS_SQLPA.EXECUTE_ANALYSIS_TASK(task_name => ?, \n"
				+ "execution_type => 'COMPARE PERFORMANCE', \n" + "execution_name => ?, \n"
				+ "execution_params => dbms_advisor.arglist( 'execution_name1', ?, 'execution_name2', ?, "
				+ "'comparison_metric', ?));\n\nEND;";

		PreparedStatement stmt = null;
		try {
			stmt = connection.prepareStatement(sql);
			stmt.setString(1, spaTask);
			stmt.setString(2, compareExecName);
			stmt.setString(3, trialSourceName);
			stmt.setString(4, trialDestName);
			stmt.setString(5, metric);
			stmt.executeUpdate();
			messages.add("Compared both successfully.");
		} catch (SQLException sq) {
			logger.severe("Unable to compare sql trials" + " - " + sq.getMessage(), sq);
			throw new Exception(sq);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	public String getReport(String compareExecName, String reportType, String reportLevel, String reportSection)
			throws Exception {
		messages.add("Comparing both trials ");

		String sql = "{? = call DBMS_SQLPA.REPORT_ANALYSIS_TASK( task_name => ?, type=>?, level=> ?, section=>?,"
				+ " execution_name=>?)}";
		CallableStatement cstmt = null;
		String spaReport = null;
		// Blank arguments default to an HTML report at typical level showing the summary section.
		// After this, reportType is never null, which the text check below relies on.
		if (ConfigDataUtil.isNullOrEmpty(reportType)) {
			reportType = "html";
		}
		if (ConfigDataUtil.isNullOrEmpty(reportLevel)) {
			reportLevel = "typical";
		}
		if (ConfigDataUtil.isNullOrEmpty(reportSection)) {
			reportSection = "summary";
		}
		try {
			cstmt = connection.prepareCall(sql);
			// The report comes back as a CLOB out parameter and is copied into a String before the
			// statement is closed.
			cstmt.registerOutParameter(1, Types.CLOB);
			cstmt.setString(2, spaTask);
			cstmt.setString(3, reportType);
			cstmt.setString(4, reportLevel);
			cstmt.setString(5, reportSection);
			cstmt.setString(6, compareExecName);
			cstmt.executeUpdate();

			Clob spaReportClob = cstmt.getClob(1);
			// The buffer is sized to the whole CLOB; the int cast limits this to reports shorter
			// than 2^31 characters. Reads repeat until the buffer is full or the stream ends.
			char[] clobVal = new char[(int) spaReportClob.length()];
			// off counts the characters actually read, and only that many are written out. A
			// zero-length CLOB yields an empty string.
			int off = 0;
			try (Reader r = spaReportClob.getCharacterStream()) {
				int n;
				while (off < clobVal.length && (n = r.read(clobVal, off, clobVal.length - off)) > 0)
					off += n;
			}
			StringWriter sw = new StringWriter();
			sw.write(clobVal, 0, off);
			spaReport = sw.toString();
			// Line breaks are stripped from every non-text format, such as HTML; text reports keep
			// their line layout.
			if (spaReport != null && !reportType.equalsIgnoreCase("text")) {
				spaReport = spaReport.replace("\n", "");
			}
			messages.add("Compared both successfully.");
		} catch (SQLException sq) {
			logger.severe("Unable to compare sql trials - " + sq.getMessage(), sq);
			throw new Exception(sq);
		} finally {
			JDBCUtil.close(cstmt);
		}
		return spaReport;
	}
}
