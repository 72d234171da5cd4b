package oracle.sysman.dbprov.clonemgmt.emcli;

/**
 * Key constants for DBCloneMgmtOMSSideMsg. Callers pass these to getString instead of literals, so
 * each value must equal a key in that bundle's contents table; the constant name itself does not
 * matter to the lookup.
 */
public class DBCloneMgmtOMSSideMsgID
{
// Verb titles
public final static String CLONE_NONCDB_PDB_TITLE       = "CLONE_NONCDB_PDB_TITLE";
/**
 * Verb titles. Each value matches a "_TITLE" row in the bundle.
 */
public final static String CREATE_FULL_CLONE_TITLE      = "CREATE_FULL_CLONE_TITLE";
public final static String CREATE_TEST_MASTER_TITLE     = "CREATE_TEST_MASTER_TITLE";
public final static String CREATE_CLONEDB_TITLE         = "CREATE_CLONEDB_TITLE";
public final static String CREATE_SNAP_CLONE_TITLE      = "CREATE_SNAP_CLONE_TITLE";
public final static String CREATE_SNAPSHOT_CLONE_TITLE  = "CREATE_SNAPSHOT_CLONE_TITLE";
public final static String CLONE_TO_CLOUD_TITLE         = "CLONE_TO_CLOUD_TITLE";
public final static String ENABLE_TEST_MASTER_TITLE     = "ENABLE_TEST_MASTER_TITLE";
public final static String DISABLE_TEST_MASTER_TITLE    = "DISABLE_TEST_MASTER_TITLE";
public final static String REFRESH_DATABASE_TITLE       = "REFRESH_DATABASE_TITLE";
public final static String DELETE_DATABASE_TITLE        = "DELETE_DATABASE_TITLE";

/**
 * Titles for the list verbs, kept apart from the submit verbs above.
 */
public final static String LIST_DB_CLONES_TITLE         = "LIST_DB_CLONES_TITLE";
public final static String LIST_TEST_MASTERS_TITLE      = "LIST_TEST_MASTERS_TITLE";
public final static String LIST_DB_BACKUPS_TITLE        = "LIST_DB_BACKUPS_TITLE";
public final static String LIST_DB_SNAPSHOTS_TITLE      = "LIST_DB_SNAPSHOTS_TITLE";

// Verb help related messages
public final static String VERB_USAGE                   = "VERB_USAGE";
/**
 * Section labels used when printing verb help.
 */
public final static String NOTE                         = "NOTE";
public final static String VERB_EXAMPLE                 = "VERB_EXAMPLE";
public final static String VERB_EXAMPLES                = "VERB_EXAMPLES";

// Usage-related messages
public final static String TARGET_NAME_MISSING          = "TARGET_NAME_MISSING";
/**
 * Usage errors for missing or invalid mandatory options.
 */
public final static String TARGET_TYPE_MISSING          = "TARGET_TYPE_MISSING";
public final static String TARGET_TYPE_INVALID          = "TARGET_TYPE_INVALID";
public final static String NO_SUCH_TARGET               = "NO_SUCH_TARGET";
public final static String CLONE_TYPE_MISSING           = "CLONE_TYPE_MISSING";
public final static String CLONE_TYPE_INVALID           = "CLONE_TYPE_INVALID";
public final static String INPUT_FILE_MISSING           = "INPUT_FILE_MISSING";
/**
 * Lookup with this key succeeds only if the bundle holds a row with the same text.
 */
public final static String INPUT_FILE_INVALID           = "INPUT_FILE_INVALID";


// Submitting verb related messages
public final static String SUBMITTING_VERB              = "SUBMITTING_VERB";
/**
 * Messages printed around a deployment procedure submission. SUBMIT_DP_CONFIRMATION takes the
 * procedure name as {0} and the execution guid as {1}.
 */
public final static String ERROR_IN_VERB_SUBMISSION     = "ERROR_IN_VERB_SUBMISSION";
public final static String CHECK_ERRORS                 = "CHECK_ERRORS";
public final static String SUBMIT_DP_CONFIRMATION       = "SUBMIT_DP_CONFIRMATION";
public final static String TRACK_DP_EXECUTION           = "TRACK_DP_EXECUTION";

// Verb-specific messages (Enable/Disable Test Master)
public final static String ENABLED_AS_TEST_MASTER       = "ENABLED_AS_TEST_MASTER";
/**
 * Messages for enabling or disabling a Test Master; each takes the database name as {0}.
 */
public final static String ALREADY_A_TEST_MASTER        = "ALREADY_A_TEST_MASTER";
public final static String DISABLED_AS_TEST_MASTER      = "DISABLED_AS_TEST_MASTER";
/**
 * The constant name and its value differ. Lookup uses the value "NOT_AS_TEST_MASTER", which is the
 * key present in the bundle, so the two must be changed together.
 */
public final static String NOT_A_TEST_MASTER            = "NOT_AS_TEST_MASTER";

// Verb-specific messages (list Clones/Test Masters)
public final static String NOT_A_FULL_CLONE             = "NOT_A_FULL_CLONE";

// List Clone/Test Master
public final static String PARENT_DATABASE_INFO         = "PARENT_DATABASE_INFO";
/**
 * Column and section labels for the clone and Test Master listings.
 */
public final static String TARGET_NAME                  = "TARGET_NAME";
public final static String TARGET_TYPE                  = "TARGET_TYPE";
public final static String TYPE                         = "TYPE";
public final static String STATUS                       = "STATUS";
public final static String DISPLAY_NAME                 = "DISPLAY_NAME";
public final static String ORACLE_HOME_LOCATION         = "ORACLE_HOME_LOCATION";
public final static String DATABASE_VERSION             = "DATABASE_VERSION";
public final static String HOST                         = "HOST";
public final static String CLUSTER                      = "CLUSTER";
public final static String CLONES                       = "CLONES";
public final static String PDB_FULL_CLONES              = "PDB_FULL_CLONES";
public final static String FULL_CLONES                  = "FULL_CLONES";
public final static String CLONEDB                      = "CLONEDB";
public final static String SNAP_CLONES                  = "SNAP_CLONES";
public final static String SPARSE_CLONES                = "SPARSE_CLONES";
public final static String TEST_MASTERS                 = "TEST_MASTERS";
public final static String CLONE_CATEGORY               = "CLONE_CATEGORY";
public final static String TEST_MASTER                  = "TEST_MASTER";
public final static String DATA_MASKED                  = "DATA_MASKED";
public final static String PARENT_DATABASE_NAME         = "PARENT_DATABASE_NAME";
public final static String PARENT_DATABASE_TYPE         = "PARENT_DATABASE_TYPE";
public final static String OWNER                        = "OWNER";
public final static String INFO_NOT_AVAILABLE           = "INFO_NOT_AVAILABLE";
public final static String NO_DATABASE_CLONES           = "NO_DATABASE_CLONES";
public final static String NO_TEST_MASTERS              = "NO_TEST_MASTERS";
public final static String NO_TEST_MASTERS_OVERALL      = "NO_TEST_MASTERS_OVERALL";


// Refresh Clone
public final static String PRINT_PROPERTIES_NOT_APPLICABLE = "PRINT_PROPERTIES_NOT_APPLICABLE";
/**
 * Refresh errors. PRINT_PROPERTIES_NOT_APPLICABLE takes the option name as {0}, and
 * TARGET_NOT_ON_EXADATA takes the database name.
 */
public final static String TARGET_NOT_ON_EXADATA        = "TARGET_NOT_ON_EXADATA";
public final static String REFRESH_PROPS_NOT_AVAILABLE  = "REFRESH_PROPS_NOT_AVAILABLE";
public final static String EXATM_REFRESH_NOT_APPLICABLE = "EXATM_REFRESH_NOT_APPLICABLE";
public final static String SNAPSHOT_REFRESH_NOT_APPLICABLE = "SNAPSHOT_REFRESH_NOT_APPLICABLE";
public final static String PROPS_ERROR_CORRECTION       = "PROPS_ERROR_CORRECTION";

// List Backups
public final static String DATABASE_BACKUPS             = "DATABASE_BACKUPS";
/**
 * Labels and empty-result messages for the backup and snapshot listings.
 */
public final static String DATABASE_SNAPSHOTS           = "DATABASE_SNAPSHOTS";
public final static String BACKUP_NAME                  = "BACKUP_NAME";
public final static String SNAPSHOT_NAME                = "SNAPSHOT_NAME";
public final static String PROFILE_NAME                 = "PROFILE_NAME";
public final static String BACKUP_TYPE                  = "BACKUP_TYPE";
public final static String PROFILE_VERSION_URN          = "PROFILE_VERSION_URN";
public final static String PROFILE_PATH                 = "PROFILE_PATH";
public final static String BACKUP_TAG                   = "BACKUP_TAG";
public final static String BACKUP_CREATED               = "BACKUP_CREATED";
public final static String NO_DATABASE_BACKUPS          = "NO_DATABASE_BACKUPS";
public final static String NO_DATABASE_SNAPSHOTS        = "NO_DATABASE_SNAPSHOTS";


// General descriptors
public final static String PARENT                       = "PARENT";

// Verb Arguments
public static final String SOURCE                     = "SOURCE";
/**
 * Labels for verb arguments.
 */
public static final String NAME                       = "NAME";
public static final String TARGET                     = "TARGET";

/**
 * Keys used by SubmitDBCloneMgmtDPVerb while it parses options and submits a job.
 */
public static final String SUBMITTED                    = "SUBMITTED";
public static final String SUBMITTING                   = "SUBMITTING";
public static final String INPUT_FILE_NOT_PRESENT      = "INPUT_FILE_NOT_PRESENT";
public static final String CLONE_TYPE_NOT_PRESENT     = "CLONE_TYPE_NOT_PRESENT";
public static final String ERROR_IN_SUBMISSION          = "ERROR_IN_SUBMISSION";

}
