package oracle.sysman.db.provisioning.model.datapump.beans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Bean that builds the query to perform a logical export of the database
 * using Data Pump utility.
 *
 */
public class ExportDataBuilderBean {

	private String m_jobName = null;
	private List<String> m_includedSchemas = null;
	private List<DatabaseDirectoryObject> m_dumpDirectoryList = null;
	private DatabaseDirectoryObject m_logDirectory = null;
	/**
	 * Passed straight into set_parallel; nothing here checks that it is at least 1.
	 */
	private int m_degreeOfParallelism = 1;
	/**
	 * Per-file dump size in megabytes; a positive value overrides each directory's own max size,
	 * and -1 means use the directory's max size instead.
	 */
	private int m_expdumpsize = -1;
	private boolean m_onlyMetadata = false;
	private String m_exportType = null;
	private List<String> m_excludeTableSpaceList = null;

	/**
	 * DBMS_DATAPUMP file type codes, appended unquoted as numeric literals in add_file.
	 */
	private static final String LOG_FILE_TYPE = "3";
	private static final String DUMP_FILE_TYPE = "1";

	/**
	 * Creates a new instance of ExportDataBuilderBean with the specified parameters.
	 * 
	 * @param jobName The job name to be assigned to the export job .
	 * @param includedSchemas The set of schemas to be included in the export operation.
	 * @param dumpDirectoryList A list of target directories in the database in which the dump files will be created.
	 * @param logDirectory The target directory in the database in which the datapump log files will be created.
	 * @param degreeOfParallelism The degree of parallelism of the export operation to execute.
	 * @param onlyMetadata If true, only the metadata will be exported. If false, both metadata and data will be exported.
	 * @param exportType The export type.
	 */
	public ExportDataBuilderBean(String jobName, List<String> includedSchemas,
			List<DatabaseDirectoryObject> dumpDirectoryList, DatabaseDirectoryObject logDirectory,
			int degreeOfParallelism, boolean onlyMetadata, String exportType) {
		m_jobName = jobName;
		m_includedSchemas = includedSchemas;
		m_dumpDirectoryList = dumpDirectoryList;
		m_logDirectory = logDirectory;
		m_degreeOfParallelism = degreeOfParallelism;
		m_onlyMetadata = onlyMetadata;
		m_exportType = exportType;
	}

	public ExportDataBuilderBean(String jobName, List<String> includedSchemas,
			List<DatabaseDirectoryObject> dumpDirectoryList, DatabaseDirectoryObject logDirectory,
			int degreeOfParallelism, boolean onlyMetadata, String exportType, int exp_dump_size) {
		m_jobName = jobName;
		m_includedSchemas = includedSchemas;
		m_dumpDirectoryList = dumpDirectoryList;
		m_logDirectory = logDirectory;
		m_degreeOfParallelism = degreeOfParallelism;
		m_onlyMetadata = onlyMetadata;
		m_exportType = exportType;
		m_expdumpsize = exp_dump_size;
	}

	/**
	 * Generates the SQL query to perform a logical export operation of the database.
	 *
	 * @return Returns the SQL string with the export operation.
	 * @throws ProvAppMetadataNotFoundException 
	 */
	public String getExportSQL() throws ProvAppMetadataNotFoundException {
		validate();
		// Any type other than "FULL_DATABASE", including an unknown one, produces a schema-mode
		// export. A null type throws NullPointerException after validation.
		if (m_exportType.equals("FULL_DATABASE")) {
			return getExportFullDatabaseSQL();
		} else {
			return getExportSchemasSQL();
		}
	}

	/**
	 * Generates the SQL query to perform a full database logical export operation.
	 * 
	 * @return Returns the SQL string with the database logical export operation.
	 * @throws ProvAppMetadataNotFoundException
	 */
	public String getExportFullDatabaseSQL() throws ProvAppMetadataNotFoundException {
		StringBuffer sql = new StringBuffer();
		sql.append("DECLARE\n");
		sql.append("  h1 NUMBER;\n");
		sql.append("BEGIN\n");
		sql.append(
				"  h1 := dbms_datapump.open (operation => 'EXPORT' , job_mode => 'FULL', job_name => '")
				.append(escapeQuotes(m_jobName)).append("', version => 'COMPATIBLE');\n");
		sql.append("  dbms_datapump.set_parallel(handle => h1, degree => ").append(m_degreeOfParallelism)
		.append(");\n");
		sql.append("  dbms_datapump.add_file(handle => h1, filename => '")
		.append(escapeQuotes(m_logDirectory.getResolvedFileName()))
		.append("', directory => '").append(escapeQuotes(m_logDirectory.getDirectoryName()))
		.append("', filetype => ").append(LOG_FILE_TYPE).append(");\n");
		// KEEP_MASTER keeps the job's master table after the job ends, so the job can still be
		// inspected once this block has detached.
		sql.append("  dbms_datapump.set_parameter(handle => h1, name => 'KEEP_MASTER', value => 1);\n");
		// Stays null until excludeUndoTablespaces has been called, in which case no tablespace
		// filter is emitted.
		String exclTbsp = getExcludeTableSpacesList();
		if (!DbProvCommonUtil.isNullOrEmpty(exclTbsp)) {
			sql.append("  dbms_datapump.metadata_filter(handle => h1, name => 'NAME_EXPR', value => 'NOT IN(")
			.append(exclTbsp).append(")', object_type => 'TABLESPACE');\n");
		}
		// Dump files are added only after the filters, and before INCLUDE_METADATA and start_job.
		sql.append(getDumpDirectoryList(m_dumpDirectoryList));
		sql.append("  dbms_datapump.set_parameter(handle => h1, name => 'INCLUDE_METADATA', value => 1);\n");
		if (isOnlyMetadata()) {
			// Rows are excluded with a data filter, while metadata stays on through the
			// INCLUDE_METADATA parameter set just above.
			sql.append("  dbms_datapump.data_filter(handle => h1, name => 'INCLUDE_ROWS', value => 0);\n");
		}
		sql.append(
				"  dbms_datapump.set_parameter(handle => h1, name => 'DATA_ACCESS_METHOD', value => 'AUTOMATIC');\n");
		if (!isOnlyMetadata()) {
			// A block estimate only matters when rows are exported, so it is skipped for
			// metadata-only jobs.
			sql.append("  dbms_datapump.set_parameter(handle => h1, name => 'ESTIMATE', value => 'BLOCKS');\n");
		}
		sql.append("  dbms_datapump.start_job(handle => h1 ,skip_current => 0, abort_step => -1);\n");
		// Detaching leaves the job running on the server, so the returned block finishes before
		// the export does.
		sql.append("  dbms_datapump.detach(handle => h1);\n");
		sql.append("END;\n");

		return sql.toString();
	}

	/**
	 * Generates the SQL query to perform a logical export operation of the database.
	 * 
	 * @return Returns the SQL string with the schema logical export operation.
	 * @throws ProvAppMetadataNotFoundException 
	 */
	public String getExportSchemasSQL() throws ProvAppMetadataNotFoundException {
		// This check lives here rather than in validate(), so a full database export runs with a
		// null schema list.
		if ((m_includedSchemas == null) || (m_includedSchemas.size() == 0)) {
			throw new ProvAppMetadataNotFoundException(
					"One or more schemas have to be specified for export operation.");
		}

		StringBuffer sql = new StringBuffer();
		sql.append("DECLARE\n");
		sql.append("  h1 NUMBER;\n");
		sql.append("BEGIN\n");
		sql.append(
				"  h1 := dbms_datapump.open (operation => 'EXPORT' , job_mode => 'SCHEMA', job_name => '")
				.append(escapeQuotes(m_jobName)).append("', version => 'COMPATIBLE');\n");
		sql.append("  dbms_datapump.set_parallel(handle => h1, degree => ").append(m_degreeOfParallelism)
		.append(");\n");
		sql.append("  dbms_datapump.add_file(handle => h1, filename => '")
		.append(escapeQuotes(m_logDirectory.getResolvedFileName()))
		.append("', directory => '").append(escapeQuotes(m_logDirectory.getDirectoryName()))
		.append("', filetype => ").append(LOG_FILE_TYPE).append(");\n");
		sql.append("  dbms_datapump.set_parameter(handle => h1, name => 'KEEP_MASTER', value => 1);\n");
		sql.append("  dbms_datapump.metadata_filter(handle => h1, name => 'SCHEMA_EXPR', value => 'IN(")
		.append(getSchemaList(m_includedSchemas)).append(")');\n");
		sql.append(getDumpDirectoryList(m_dumpDirectoryList));
		sql.append("  dbms_datapump.set_parameter(handle => h1, name => 'INCLUDE_METADATA', value => 1);\n");
		if (isOnlyMetadata()) {
			sql.append("  dbms_datapump.data_filter(handle => h1, name => 'INCLUDE_ROWS', value => 0);\n");
		}
		sql.append(
				"  dbms_datapump.set_parameter(handle => h1, name => 'DATA_ACCESS_METHOD', value => 'AUTOMATIC');\n");
		if (!isOnlyMetadata()) {
			sql.append("  dbms_datapump.set_parameter(handle => h1, name => 'ESTIMATE', value => 'BLOCKS');\n");
		}
		sql.append("  dbms_datapump.start_job(handle => h1 ,skip_current => 0, abort_step => -1);\n");
		sql.append("  dbms_datapump.detach(handle => h1);\n");
		sql.append("END;\n");

		return sql.toString();
	}	

	// Doubles single quotes so the value stays inside its PL/SQL string literal
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	private String getExcludeTableSpacesList() {
		StringBuffer tbspList = null;		
		if((m_excludeTableSpaceList != null) && (m_excludeTableSpaceList.size() > 0)){
			tbspList = new StringBuffer();
			for (int i = 0; i < m_excludeTableSpaceList.size(); i++) {				
				// The names sit inside a quoted literal nested in another PL/SQL literal, so
				// quotes are doubled twice. For example, O'X becomes O''''X, and the delimiters ''
				// become ' once PL/SQL parses the outer literal.
				tbspList.append("''").append(escapeQuotes(escapeQuotes(m_excludeTableSpaceList.get(i)))).append("''");
				if (i < (m_excludeTableSpaceList.size() - 1)) {
					tbspList.append(",");		
				}
			}
		}		
		
		// Returns null rather than an empty string for a null or empty list, and the caller skips
		// the filter in that case.
		return tbspList == null ? null:tbspList.toString();
	}

	// Make sure schema list is correctly formatted
	private String getSchemaList(List<String> includedSchemas) {
		StringBuffer schemaList = new StringBuffer();
		for (int i = 0; i < includedSchemas.size(); i++) {
			String schema = includedSchemas.get(i);
			// This uses the same double escaping as the tablespace list. For example, the schemas
			// A and B give ''A'',''B'', and the resulting filter value reads IN('A','B').
			schemaList.append("''").append(escapeQuotes(escapeQuotes(schema))).append("''");
			if (i < (includedSchemas.size() - 1)) {
				schemaList.append(",");
			}
		}

		return schemaList.toString();
	}

	private String getDumpDirectoryList(List<DatabaseDirectoryObject> dumpDirList) {
		StringBuffer dumpDirBuffer = new StringBuffer();

		for (DatabaseDirectoryObject dumpDir : dumpDirList) {
			dumpDirBuffer.append("  dbms_datapump.add_file(handle => h1, filename => '")
			.append(escapeQuotes(dumpDir.getResolvedFileName())).append("', directory => '")
			.append(escapeQuotes(dumpDir.getDirectoryName())).append("'");
			// A maxSize is used only when no override is given (m_expdumpsize is negative). An
			// override of 0 means neither branch applies, so no filesize is written.
			if(m_expdumpsize > 0){
				// For example, 500 produces filesize => '500M'.
				dumpDirBuffer.append(", filesize => '").append(m_expdumpsize +"M'");
			}else if((dumpDir.getMaxSize() != null) && !(dumpDir.getMaxSize().trim().isEmpty()) && (m_expdumpsize < 0)){
				dumpDirBuffer.append(", filesize => '").append(dumpDir.getMaxSize() + "M'");
			}						
			dumpDirBuffer.append(", filetype => ").append(DUMP_FILE_TYPE).append(");\n");
		}

		return dumpDirBuffer.toString();
	}

	private void validate() throws ProvAppMetadataNotFoundException {

		// The checks run in a fixed order and throw on the first failure. A null dump list element
		// throws NullPointerException inside validateDirectoryObject.
		if ((m_jobName == null) || m_jobName.trim().isEmpty()) {
			throw new ProvAppMetadataNotFoundException(
					"Job name cannot be null or empty. You must specify a valid job name");
		} else if ((m_dumpDirectoryList == null) || (m_dumpDirectoryList.size() == 0)) {
			throw new ProvAppMetadataNotFoundException(
					"No dump directory location specified. You must specify a valid dump directory location.");
		} else {
			for (DatabaseDirectoryObject dir : m_dumpDirectoryList) {
				validateDirectoryObject(dir);
			}

			if (m_logDirectory == null) {
				throw new ProvAppMetadataNotFoundException(
						"No log directory specified. You must specify a valid log directory location.");
			} else {
				validateDirectoryObject(m_logDirectory);
			}
		}
	}

	private void validateDirectoryObject(DatabaseDirectoryObject dir)
			throws ProvAppMetadataNotFoundException {

		if ((dir.getDirectoryName() == null) || dir.getDirectoryName().trim().isEmpty()) {
			throw new ProvAppMetadataNotFoundException(
					"Directory object name cannot be empty. You must specify a valid directory name.");
		} else if ((dir.getFileName() == null) || dir.getFileName().trim().isEmpty()) {
			// An empty file name gets the same message as an empty directory name.
			throw new ProvAppMetadataNotFoundException(
					"Directory object name cannot be empty. You must specify a valid directory name.");
		} else if ((dir.getMaxSize() != null) && !dir.getMaxSize().trim().isEmpty()) {
			try {
				Integer.parseInt(dir.getMaxSize());
			} catch (NumberFormatException nfe) {
				throw new ProvAppMetadataNotFoundException(
						"File size contains invalid characters. You must specify the file size in number.");
			}
		}
	}

	public boolean isOnlyMetadata() {
		return m_onlyMetadata;
	}

	/**
	 * Replaces any earlier exclusion list with the UNDO tablespaces, and the result applies only
	 * to full database exports. The statement and result set are closed even when the query fails.
	 */
	public void excludeUndoTablespaces(Connection conn) throws SQLException{
		final String QUERY = "SELECT tablespace_name FROM dba_tablespaces WHERE CONTENTS='UNDO'";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			pstmt = conn.prepareStatement(QUERY);
			rs = pstmt.executeQuery();
			m_excludeTableSpaceList = new ArrayList<String>();		
			while(rs.next()){
				m_excludeTableSpaceList.add(rs.getString("tablespace_name"));
			}
		} finally {			
			JDBCUtil.close(pstmt, rs);
		}
	}		
}
