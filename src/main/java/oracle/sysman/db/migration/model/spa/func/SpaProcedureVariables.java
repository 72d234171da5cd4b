/*
 * Holds the names of the job procedure variables that the SPA steps read with
 * getVariableValueAsString and write back with setVariableValue, so each step sees the values
 * earlier steps stored.
 */
package oracle.sysman.db.migration.model.spa.func;

public class SpaProcedureVariables {
	
	/*
	 * Input
	 */
	public static final String SOURCE_TARGET                   = "SOURCE_TARGET";
	public static final String SOURCE_TARGET_TYPE              = "SOURCE_TARGET_TYPE";
	public static final String CREATE_STS                      = "CREATE_STS";
	public static final String USE_PREFERRED_STS               = "USE_PREFERRED_STS";
	/**
	 * Required by InitializeSpa, which fails the step when it is empty.
	 */
	public static final String STS_NAME                        = "STS_NAME";
	public static final String STS_OWNER                       = "STS_OWNER";
	/**
	 * Read by UnpackAndCreateSPATask as the owner before unpacking, while STS_OWNER is taken as
	 * the new owner.
	 */
	public static final String OLD_STS_OWNER                   = "OLD_STS_OWNER";
	public static final String STS_DESC                   	   = "STS_DESC";
	public static final String AWR_BASELINE_DAYS               = "AWR_BASELINE_DAYS";
    public static final String DATABASE_CREDENTIAL             = "DATABASE_CREDENTIAL";
    /**
     * Filled by InitializeSpa with System.currentTimeMillis when empty, and appended to every
     * default name it builds.
     */
    public static final String UNIQUE_TIMESTAMP                = "UNIQUE_TIMESTAMP";
	
	public static final String DEST_TARGET                     = "DEST_TARGET";
	public static final String DEST_TARGET_TYPE                = "DEST_TARGET_TYPE";
	public static final String STAGING_TABLE_NAME              = "STAGING_TABLE_NAME";
	/**
	 * Both schema variables hold comma-separated lists that the steps split on commas without
	 * trimming.
	 */
	public static final String SCHEMAS                         = "SCHEMAS";
	public static final String FULL_MODE_USER_SCHEMAS          = "FULL_MODE_USER_SCHEMAS";
	
	public static final String SPA_TASK                        = "SPA_TASK";
	public static final String TRIAL_SOURCE_NAME               = "TRIAL_SOURCE_NAME";
	public static final String TRIAL_DEST_NAME                 = "TRIAL_DEST_NAME";
	public static final String COMPARE_EXEC_NAME               = "COMPARE_EXEC_NAME";
	
	/**
	 * Not defaulted by InitializeSpa; only ComparePerformance reads these two.
	 */
	public static final String TRIAL_DEST_NAME_NO_INDEXES      = "TRIAL_DEST_NAME_NO_INDEXES";
	public static final String COMPARE_EXEC_NAME_NO_INDEXES    = "COMPARE_EXEC_NAME_NO_INDEXES";
	
	public static final String METRIC                          = "METRIC";
	/**
	 * ComparePerformance uses "300" when this is null or empty.
	 */
	public static final String PER_SQL_TIME_LIMIT              = "PER_SQL_TIME_LIMIT";
	
	/**
	 * When empty, InitializeSpa builds it from the first 10 characters of STS_NAME followed by
	 * UNIQUE_TIMESTAMP.
	 */
	public static final String STS_NAME_REMAPPED               = "STS_NAME_REMAPPED";
	 
}
