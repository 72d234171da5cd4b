/*
 * String names shared by the thin-profile provisioning steps: names of files produced by the
 * snapshot operations, target-list keys, names of public and private procedure variables,
 * preferred-credential names, and the names of the SCN and backup-time variables. The step classes
 * pass these names to getVariableValueAsString and setVariableValue, so a value changed here
 * changes which procedure variable a step reads or writes. For example,
 * CreateDatabaseConfigComponent reads COMPONENT_URN, PROFILE_PATH, PROFILE_FOR_BACKUP, SCN and
 * BACKUP_TIME, and writes DB_CONFIG_PROFILE_COMP_LOC.
 */
package oracle.sysman.db.provisioning.model.thinprofile.dp;

/**
 * Purpose: Constants useful at execution time
 * 
 **/
public class ThinProfileRunTimeDataConstants
{
    // Files produced by the snapshot operations
    public static final String      SNAPSHOT_FILE_CONTROL_FILE          = "crctl.sql";
    public static final String      SNAPSHOT_FILE_DIR_LIST_FILE         = "dbdir.lst";
    public static final String      SNAPSHOT_FILE_DELFILE_LIST_FILE     = "delfiles.lst";
    public static final String      SNAPSHOT_FILE_ARCHIVE_LIST_FILE     = "archive.lst";
    public static final String      SNAPSHOT_USER_LIST_FILE             = "dbusers.lst";
    /**
     * The control-file script has three part files (A, B and C) alongside the single crctl.sql
     * name above.
     */
    public static final String      SNAPSHOT_FILE_CONTROL_FILE_PARTA    = "crctlA.sql";
    public static final String      SNAPSHOT_FILE_CONTROL_FILE_PARTB    = "crctlB.sql";
    public static final String      SNAPSHOT_FILE_CONTROL_FILE_PARTC    = "crctlC.sql";
    
    //Database config profile component name 
    public static final String      CONST_TP_PRODUCT_NAME               = "Database Configuration Profile";

    // /// COMPONENT TARGET_LIST KEYS USED FOR THIS DATA////////////////

    public static final String      TGT_LIST_REF_HOST                   = "refHost";
    public static final String      TGT_LIST_HOST_CREDS                 = "host_creds";

    // Set of public variables
    public static final String      PUB_VAR_COMPONENT_NAME              = "COMPONENT_NAME";
    public static final String      PUB_VAR_COMPONENT_DESC              = "COMPONENT_DESC";
    public static final String      PUB_VAR_COMPONENT_VER               = "COMPONENT_VER";
    /**
     * The constant name says reference-host work directory, but the variable it names is
     * WORK_DIR_LOC.
     */
    public static final String      PUB_VAR_REF_HOST_WORK_DIR_LOC       = "WORK_DIR_LOC";
    public static final String      PUB_VAR_STORAGE_TYPE                = "STORAGE_TYPE";
    public static final String      PUB_VAR_STORAGE_LOC                 = "STORAGE_LOC";
    public static final String      PUB_VAR_DB_TARGET_TYPE              = "DB_TARGET_TYPE";
    public static final String      PUB_VAR_PROFILE_PATH                = "PROFILE_PATH";
    public static final String      PUB_VAR_DB_TARGET_NAME              = "DB_TARGET_NAME";
    public static final String      PUB_VAR_DB_REFHOST_PREF_CREDNAME    = "DB_REFHOST_PREF_CREDNAME";
    public static final String      PUB_VAR_DB_REFHOST_NORMAL_CREDNAME  = "DB_REFHOST_NORMAL_CREDNAME";
    /**
     * CreateDatabaseConfigComponent uses this variable for two things: as the credential name it
     * resolves, and to decide whether a credential reference is built at all.
     */
    public static final String      PUB_VAR_DB_CREDENTIALS              = "DB_CREDENTIALS";
    public static final String      PUB_VAR_DB_ORACLE_HOME              = "DB_ORACLE_HOME";
    /**
     * Parsed with new Boolean(...), so only "true" in any letter case gives true. An empty value
     * is first replaced by "false".
     */
    public static final String      PUB_VAR_PROFILE_FOR_BACKUP          = "PROFILE_FOR_BACKUP";
    // set of private variables
    public static final String      PRIV_VAR_DB_CONFIG_PROFILE_COMP_LOC = "DB_CONFIG_PROFILE_COMP_LOC";
    public static final String      PRIV_VAR_ARU_ID                     = "ARU_ID";
    public static final String      PRIV_VAR_TARGET_GUID                = "TARGET_GUID";
    public static final String      PRIV_VAR_ORACLE_SID                 = "ORACLE_SID";
    public static final String      PRIV_VAR_IS_WINDOWS                 = "IS_WINDOWS";
    public static final String      PRIV_VAR_BLACKOUT_GUID              = "BLACKOUT_GUID";
    public static final String      PRIV_VAR_DB_ARCHIVE_LOG             = "DB_ARCHIVE_LOG";
    /**
     * When this is empty, CreateDatabaseConfigComponent creates a new component. Otherwise it
     * parses the value as a URN and updates that component.
     */
    public static final String      PRIV_VAR_COMPONENT_URN              = "COMPONENT_URN";
    public static final String      PRIV_VAR_DYNAMIC_CONFIG_DATA        = "DYNAMIC_CONFIG_DATA";
    //Preferred credential name
    public static final String      HOST_PREFERRED_CRED                 = "HostCredsNormal";
    /**
     * CreateDatabaseConfigComponent compares the credential name against the literal
     * "DBCredsSYSDBA", not against this constant, so a new value here would not change that check.
     */
    public static final String      DB_PREFERRED_CRED                   = "DBCredsSYSDBA";
    public static final String 		REF_NODE_SELECTED 					= "REF_NODE_SELECTED";
    //Database name variable level
    public static final String      PRIV_VAR_DB_NAME                    = "DB_NAME";
    
    //Snapshot SCN and backup time variables
    public static final String 		SCN 								= "SCN";
    /**
     * Both SCN and BACKUP_TIME are copied as strings onto the component bean unchanged.
     */
    public static final String 		BACKUP_TIME 						= "BACKUP_TIME";
}
