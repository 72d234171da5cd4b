package oracle.sysman.db.migration.model.analyze;

/**
 * The Class AnalyzeConstants.
 */
public class AnalyzeConstants
{

	/** The Constant BEGIN_PARSED_OUTPUT. */
	public static final String BEGIN_PARSED_OUTPUT = "BEGIN PARSE OUTPUT";

	/** The Constant END_PARSED_OUTPUT. */
	public static final String END_PARSED_OUTPUT = "END PARSE OUTPUT";

	/** The Constant ERRORS_KEY. */
	public final static String ERRORS_KEY = "objectErrors";

	/** The Constant SUMMARY_KEY. */
	public final static String SUMMARY_KEY = "summary";

	/** The Constant COMMAND_PARAMS_KEY. */
	public final static String COMMAND_PARAMS_KEY = "commandParametersUsed";
	
	/** The Constant DUMP_FILES_KEY. */
	public static final String DUMP_FILES_KEY = "dumpFiles";
	
		/**
		 * Export and import are plain lower-case names; they are not the upper-case
		 * deployment-procedure keys below, so the two sets are not interchangeable in comparisons.
		 */
		public final static String EXPORT = "export";
	
		public final static String IMPORT = "import";

	/** The Constant JOB_SUMMARY. */
	//key which stores job execution summary
	public static final String JOB_SUMMARY = "JOB_SUMMARY";
	
	/** The Constant PARSED_DATAPUMP_OUTPUT. */
	//key which stores parsed data pump output
	public static final String PARSED_DATAPUMP_OUTPUT = "PARSED_DATAPUMP_OUTPUT";
	
	/** The Constant DUMPFILES. */
	//key which stores data pump dump files
	public static final String DUMPFILES = "DUMPFILES";
	
	/** The Constant COMMAND_PARAMS. */
	public static final String COMMAND_PARAMS = "COMMAND_PARAMS";
	
	/** The Constant OBJECT_COUNT. */
	public static final String OBJECT_COUNT = "OBJECT_COUNT";
	
	/** The Constant IMPORT_DB_DP. */
	public static final String IMPORT_DB_DP = "IMPORT_DB_DP";
	
	/** The Constant BACKUP_DB_DP. */
	public static final String BACKUP_DB_DP = "BACKUP_DB_DP";
	
	/** The Constant OCI_STORAGE_UPLOAD_DP. */
	public static final String OCI_STORAGE_UPLOAD_DP = "OCI_STORAGE_UPLOAD";
	
	/** The Constant CLOUD_DB_MIGRATION_DP. */
	public static final String CLOUD_DB_MIGRATION_DP = "CLOUD_DB_MIGRATION_DP";
	
	/** The Constant PERF_ANALYZE. */
	public static final String PERF_ANALYZE = "PERF_ANALYZE";

	
	/**
	 * Name of the SQL tuning set, read from execution data under this exact key.
	 */
	public static final String STS_NAME = "STS_NAME";
	
	/**
	 * Owner of the SQL tuning set, read from execution data under this exact key.
	 */
	public static final String STS_OWNER = "STS_OWNER";

	/** The Constant SPA_RUN_TRIALS_DP. */
	public static final String SPA_RUN_TRIALS_DP = "SPA_RUN_TRIALS_DP";
	
	/** The Constant DATABASE_CREDENTIAL. */
	public static final String DATABASE_CREDENTIAL = "DATABASE_CREDENTIAL";
	
	/**
	 * Execution-data key for the source database target name; it is passed to TargetManager
	 * together with SOURCE_DB_TARGET_TYPE to look up the target.
	 */
	public static final String SOURCE_DB_TARGET_NAME = "SOURCE_DB_TARGET_NAME";
	
	/**
	 * Execution-data key for the source database target type; it must pair with
	 * SOURCE_DB_TARGET_NAME.
	 */
	public static final String SOURCE_DB_TARGET_TYPE = "SOURCE_DB_TARGET_TYPE";
	
	/** The Constant DEST_TARGET. */
	public static final String DEST_TARGET = "DEST_TARGET";
	
	/** The Constant DEST_TARGET_TYPE. */
	public static final String DEST_TARGET_TYPE = "DEST_TARGET_TYPE";


	/**
	 * Execution-data key for the cloud destination target name; getValidationSummary reads it from
	 * the parent migration execution, not from a child one.
	 */
	public static final String CLOUD_DB_TARGET_NAME = "CLOUD_DB_TARGET_NAME";
	
	/**
	 * Execution-data key for the cloud destination target type, paired with CLOUD_DB_TARGET_NAME.
	 */
	public static final String CLOUD_DB_TARGET_TYPE = "CLOUD_DB_TARGET_TYPE";

	/** The Constant OCI_HOST. */
	public static final String OCI_HOST = "OCI_HOST";

	/** The Constant SPA_TASK. */
	public static final String SPA_TASK = "SPA_TASK";
	
	/** The Constant STS_NAME_REMAPPED. */
	public static final String STS_NAME_REMAPPED = "STS_NAME_REMAPPED";
	
	/** The Constant COMPARE_EXEC_NAME. */
	public static final String COMPARE_EXEC_NAME = "COMPARE_EXEC_NAME";
	
	/**
	 * Compare execution name used when the caller asks for the report without indexes, i.e. when
	 * the indexes value is "NO", ignoring case and surrounding spaces.
	 */
	public static final String COMPARE_EXEC_NAME_NO_INDEXES = "COMPARE_EXEC_NAME_NO_INDEXES";

	
	/**
	 * Top-level key of the validation results object; getValidationSummary writes into it, so it
	 * must already be present before that runs.
	 */
	public final static String VALIDATION_RESULTS_KEY = "validationResults";

	//Key used to store storageurl
	/** The Constant storageUrl. */
	public static final String storageUrl = "storageUrl";

	/** The Constant storageType. */
	public static final String storageType = "storageType";

	/**
	 * Lower camel case because these names become JSON field names inside the validation results.
	 */
	public static final String sourceDatabaseName = "sourceDatabaseName";

	public static final String sourceDatabaseType = "sourceDatabaseType";

	public static final String sourceDatabaseVersion = "sourceDatabaseVersion";

	public static final String destDatabaseName = "destDatabaseName";

	public static final String destDatabaseType = "destDatabaseType";

	public static final String destDatabaseVersion = "destDatabaseVersion";
	

	/**
	 * JSON key for the error list, kept separate from ERRORS_KEY, which is "objectErrors".
	 */
	public final static String ERROR_LIST = "errors";

}
