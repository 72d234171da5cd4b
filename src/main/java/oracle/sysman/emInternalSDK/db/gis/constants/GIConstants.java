/*
 * Shared key strings, a platform exclusion list and integer result codes for gold image work. The
 * string constants are key names, not data, and most spell their own constant name, so editing a
 * value changes the key itself rather than just the Java name. The int codes use 0 for success and
 * a distinct negative number for each failure.
 */
package oracle.sysman.emInternalSDK.db.gis.constants;

public class GIConstants {

    /**
     * An absolute path whose folder names contain spaces, so it has to be handled as one string
     * rather than split on whitespace.
     */
    public static final String BASE_GOLD_IMAGE_LOCATION = "/Software Library/Components/Gold Images";
    public static final String MASSDB = "MASSDB";
    public static final String SIDB_TARGET_LIST = "SIDB_TARGET_LIST";
    public static final String NEW_ORACLE_HOME_LIST = "NEW_ORACLE_HOME_LIST";
    public static final String ORACLE_HOME_TARGET_LIST = "ORACLE_HOME_TARGET_LIST";
    public static final String ORACLE_HOME_NORMAL_CRED_NAME =
        "ORACLE_HOME_NORMAL_CRED_NAME";
    public static final String GOLD_IMAGE_URN = "GOLD_IMAGE_URN";
    public static final String ERROR_MODE = "ERROR_MODE";
    public static final String NEW_ORACLE_HOME_LOCATION =
        "NEW_ORACLE_HOME_LOCATION";
    public static final String IMAGE_ID = "IMAGE_ID";
    public static final String PARENT_ID = "PARENT_ID";
    public static final String LISTENER_TARGET_LIST = "LISTENER_TARGET_LIST";
    public static final String HOST_LIST = "HOST_LIST";
    public static final String ORACLE_HOME_ROOT_CRED_NAME =
        "ORACLE_HOME_ROOT_CRED_NAME";
    public static final String DATABASE_TARGET_LIST = "DATABASE_TARGET_LIST";
    public static final String OLD_ORACLE_HOME_GUID_LIST =
        "OLD_ORACLE_HOME_GUID_LIST";
    public static final String NEW_ORACLE_HOME_GUID_LIST =
        "NEW_ORACLE_HOME_GUID_LIST";
    public static final String PATCHING_PLAN_ID = "PATCHING_PLAN_ID";
    /**
     * These two values differ from their constant names: they end in LOC, not LOCATION.
     */
    public static final String WORK_DIR_LOCATION = "WORK_DIR_LOC";
    public static final String DISPATCHER_LOCATION = "DISPATCHER_LOC";
    /**
     * Each _GUID_GUID key is a separate string from its _GUID counterpart, so the two keys are not
     * interchangeable.
     */
    public static final String NORMAL_CREDS_GUID = "NORMAL_CREDS_GUID";
    public static final String GI_NORMAL_CREDS_GUID = "GI_NORMAL_CREDS_GUID";
    public static final String PRIVILEDGE_CREDS_GUID = "PRIVILEDGE_CREDS_GUID";
    public static final String NORMAL_CREDS_GUID_GUID =
        "NORMAL_CREDS_GUID_GUID";
    public static final String GI_NORMAL_CREDS_GUID_GUID =
        "GI_NORMAL_CREDS_GUID_GUID";
    public static final String PRIVILEDGE_CREDS_GUID_GUID =
        "PRIVILEDGE_CREDS_GUID_GUID";
    /**
     * This value is lowercase while the other keys are uppercase, and string keys compare
     * case-sensitively, so the exact spelling matters.
     */
    public static final String DRAIN_TIMEOUT_ARG = "drain_timeout";
    /**
     * These are the names of the wallet password entries, not passwords.
     */
    public static final String SRC_WALLET_PWD = "SRC_WALLET_PWD";
    public static final String DEST_WALLET_PWD = "DEST_WALLET_PWD";


    /**
     * Platform IDs are held as strings, so any membership test must compare the string form, for
     * example "59" and not the number 59.
     */
    public static final String[] UNSUPPORTED_PLATFORMS_LIST =
    { "1", "59", "87", "89", "243", "278", "303", "304", "308", "999" };

    /**
     * 0 means success, and the failure codes run without gaps from -1 to -49, each value used
     * once, so the next free value is -50.
     */
    public static final int CLD_CODE_SUCCESS = 0;
    public static final int CLD_CODE_ERROR_IN_DEACTIVATING_MEMBERS = -1;
    public static final int CLD_CODE_ERROR_IN_FETCHING_TARGET_FOR_DELETION =
        -2;
    public static final int CLD_CODE_GENERIC_ERROR_IN_FETCHING_CREDENTIALS =
        -3;
    public static final int CLD_CODE_INVALIB_TARGET_IN_TARGET_LIST = -4;
    public static final int CLD_CODE_INVALID_POOL = -5;
    public static final int CLD_CODE_INVALID_PURPOSE = -6;
    public static final int CLD_CODE_NO_CURRENT_VERSION_FOUND_WITH_IMAGE = -7;
    public static final int CLD_CODE_NO_IMAGE_FOUND_WITH_POOL = -8;
    public static final int CLD_CODE_NO_TARGET_FOUND_FOR_DELETION = -9;
    public static final int CLD_CODE_TARGET_ALREADY_ON_LATEST_HOME_LOCATION =
        -10;
    public static final int CLD_CODE_TARGET_IS_NOT_IN_POOL_MEMBERS = -11;
    public static final int CLD_CODE_TARGET_IS_NOT_IN_POOL_MEMBERS_GENERIC =
        -12;
    public static final int CLD_CODE_UNABLE_TO_CREATE_MAINTENANCE_OPERATION_GENERIC =
        -13;
    public static final int CLD_CODE_UNABLE_TO_CREATE_MAINTENANCE_WINDOW_STATUS =
        -14;
    public static final int CLD_CODE_UNABLE_TO_FETCH_GRID_CREDENTIALS = -15;
    public static final int CLD_CODE_UNABLE_TO_FETCH_LISTENER_DETAILS = -16;
    public static final int CLD_CODE_UNABLE_TO_FETCH_NORMAL_CREDENTIALS = -17;
    public static final int CLD_CODE_UNABLE_TO_FETCH_ROOT_CREDENTIALS = -18;
    public static final int CLD_CODE_UNABLE_TO_UPDATE_MAINTENANCE_WINDOW_STATUS =
        -19;
    public static final int CLD_CODE_HOST_PDP_NOT_SET = -20;
    public static final int CLD_CODE_SWLIB_PATCH_VERIFICATION = -21;
    public static final int CLD_CODE_SWLIB_PATCH_UNAVAILABLE = -22;
    /**
     * -23 and -24 are the migration counterparts of -9 and -2, and -27 is the rollback counterpart
     * of -2, so each operation reports its lookup failures with its own code.
     */
    public static final int CLD_CODE_NO_TARGET_FOUND_FOR_MIGRATION = -23;
    public static final int CLD_CODE_ERROR_IN_FETCHING_TARGET_FOR_MIGRATION =
        -24;
    public static final int CLD_CODE_ERROR_IN_INVALID_TARGET_FOR_MIGRATION =
        -25;
    public static final int CLD_CODE_ERROR_IN_ACTIVATION_NOT_DONE = -26;
    public static final int CLD_CODE_ERROR_IN_FETCHING_TARGET_FOR_ROLLBACK =
        -27;
    public static final int CLD_CODE_ERROR_TARGET_LIST_FOR_MIGRATE_LISTENER =
        -28;
    /**
     * -29 and -30 compare the grid target versions with each other and with the database version.
     */
    public static final int CLD_CODE_ERROR_GRID_TARGETS_NOT_SAME_VERSION = -29;
    public static final int CLD_CODE_ERROR_GRID_TARGETS_LESS_THAN_DB_VERSION =
        -30;
    /**
     * -31 to -34 cover the primary pool, and -35 to -38 repeat the same four checks in the same
     * order for the standby pool, so each standby code equals its primary code minus 4.
     */
    public static final int CLD_CODE_ERROR_PRIMARY_POOL_NOT_SUBSCRIBED = -31;
    public static final int CLD_CODE_ERROR_PRIMARY_POOL_NO_CURRENT_VERSION =
        -32;
    public static final int CLD_CODE_ERROR_PRIMARY_POOL_VERSION_MISMATCH = -33;
    public static final int CLD_CODE_ERROR_PRIMARY_POOL_VERSION_DIFFERENT =
        -34;
    public static final int CLD_CODE_ERROR_STANDBY_POOL_NOT_SUBSCRIBED = -35;
    public static final int CLD_CODE_ERROR_STANDBY_POOL_NO_CURRENT_VERSION =
        -36;
    public static final int CLD_CODE_ERROR_STANDBY_POOL_VERSION_MISMATCH = -37;
    public static final int CLD_CODE_ERROR_STANDBY_POOL_VERSION_DIFFERENT =
        -38;
    public static final int CLD_CODE_ERROR_PRIMARY_DB_MORE_THAN_ONE_STANDBY =
        -39;
    public static final int CLD_CODE_ERROR_UNABLE_TO_GET_ORACLE_HOME_NAME =
        -40;
    public static final int CLD_CODE_ERROR_GENERIC_ERROR_GETTING_IMAGEID_VERSIONID =
        -41;
    public static final int CLD_CODE_ERROR_INVALID_NAMED_CREDENTIALS_PROVIDED =
        -42;
    public static final int CLD_CODE_ERROR_ERROR_OCCURED_IN_RETRIEVING_HOME_LOCATION =
        -43;
    public static final int CLD_CODE_ERROR_ORACLE_HOME_ALREADY_PRESENT = -44;
    public static final int CLD_CODE_ERROR_VALIDATE_CURRENT_HOME_WITH_CURRENT_VERSION =
        -45;
    public static final int CLD_CODE_ERROR_ORACLE_HOME_NOT_FOUND_AT_DESTINATION =
        -46;
    public static final int CLD_CODE_ERROR_TARGET_ALREADY_MAINT_ACTIVITY = -47;
    public static final int CLD_CODE_ERROR_INVALID_INPUT = -48;
    public static final int CLD_CODE_ERROR_INVALID_TNS_ADMIN = -49;
}
