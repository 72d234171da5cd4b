/*
 * Holds the string keys that the database client provisioning code uses to name its wizard states,
 * the classes behind those states, and the data items it stores and reads. Every field is a static
 * final String, so each value is a compile-time constant that Java copies into each class that
 * uses it.
 */
package oracle.sysman.db.provisioning.model.dbclient;

public class DbClientConstants
{
    // State constants
    public static final String SOURCE_DESTINATION_STATE = "SOURCE_DESTINATION_STATE";
    public static final String SCHEDULE_STATE = "SCHEDULE_STATE";
    public static final String REVIEW_STATE = "REVIEW_STATE";
    /**
     * Each state key above pairs by prefix with one class name here (SOURCE_DESTINATION, SCHEDULE,
     * REVIEW); the names are plain strings, so the compiler won't catch a rename or move of those
     * classes.
     */
    public static final String SOURCE_DESTINATION_CLASS_NAME = "oracle.sysman.db.provisioning.model.dbclient.states.DbClientSrcDestState";
    public static final String SCHEDULE_CLASS_NAME = "oracle.sysman.db.provisioning.model.dbclient.states.DbClientScheduleState";
    public static final String REVIEW_CLASS_NAME = "oracle.sysman.db.provisioning.model.dbclient.states.DbClientReviewState";

    // Data constants
    public static final String DBCLIENT_FLOW_ID = "DBCLIENT_FLOW_ID";
    public static final String INTERVIEW_CONTEXT = "INTERVIEW_CONTEXT";
    /**
     * Name and value both have a lowercase l as the fourth letter; string keys compare
     * case-sensitively, so use this constant rather than retyping the key.
     */
    public static final String DBClIENT_SCHEDULE = "DBClIENT_SCHEDULE";
    /**
     * Unlike the other data constants, whose values repeat their field names, these two hold
     * different text, so matching code must use the value.
     */
    public static final String DP_NAME_GSMCLIENT = "Provision_Shard_Director_Software";
    public static final String DP_NAME_DBCLIENT = "Provision_Database_Client_Software";
    public static final String DEST_WORK_DIR = "DEST_WORK_DIR";
    public static final String SOURCE_TYPE = "SOURCE_TYPE";
    /**
     * The lowercase name and value stand as they are; changing the case changes the key.
     */
    public static final String platform = "platform";
    public static final String PRODUCT_VERSION = "PRODUCT_VERSION";
    public static final String DBCLIENT_COMPONENT = "DBCLIENT_COMPONENT";
    public static final String DEST_TARGET_LIST = "DEST_TARGET_LIST";
    public static final String ORACLE_HOME_BASE_LOCS = "ORACLE_HOME_BASE_LOCS";
    public static final String DB_ORACLE_HOME_LOCATIONS = "DB_ORACLE_HOME_LOCATIONS";
    public static final String WORK_DIR_LOCS = "WORK_DIR_LOCS";
    public static final String PATH_OPTION = "PATH_OPTION";
    public static final String CRED_OPTION = "CRED_OPTION";
    public static final String IS_GOLD_IMAGE = "IS_GOLD_IMAGE";
    public static final String RUN_PREREQS = "RUN_PREREQS";
    public static final String INSTALL_TYPE = "INSTALL_TYPE";
    public static final String SESSION_TS = "SESSION_TS";
    public static final String ADDITIONAL_PARAM = "ADDITIONAL_PARAM";
    public static final String INSTALL_USERS = "INSTALL_USERS";
    public static final String USER_PASSWORDS = "USER_PASSWORDS";
    public static final String ROOT_USERS = "ROOT_USERS";
    public static final String PRODUCT = "PRODUCT";
    public static final String FILENAME = "FILENAME";
    public static final String NOT_WINDOWS = "NOT_WINDOWS";
    public static final String REF_WORK_DIR_LOC = "REF_WORK_DIR_LOC";
    public static final String FILE_EXCLUDE_PATTERN = "FILE_EXCLUDE_PATTERN";
    public static final String SOURCE_DBCLIENT_HOME_LOC = "SOURCE_DBCLIENT_HOME_LOC";
    public static final String REF_HOST_NAME = "REF_HOST_NAME";
    public static final String REF_HOST_CRED = "REF_HOST_CRED";
    public static final String REF_HOST_CRED_NAME = "REF_HOST_CRED_NAME";

}
