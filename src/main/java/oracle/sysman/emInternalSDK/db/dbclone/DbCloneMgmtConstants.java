/*
 * Holds string constants shared by the database clone management code: operation names, prefixes
 * for instance names, delimiters, procedure names, property keys, and the literal values that
 * profile, clone type, storage, credential set and flag fields are compared with. Every value is a
 * case-sensitive literal, so a comparison matches only the exact spelling and case written here.
 */
package oracle.sysman.emInternalSDK.db.dbclone;

/**
 * Declared abstract with no members besides constants, so it cannot be instantiated and is meant
 * to be used only through static references.
 */
public abstract class DbCloneMgmtConstants
{

    //Metric names
    public static final String DB_CLONE_MANAGEMENT = "db_clone_management";

    /**
     * The constant name and its value differ here (CLONE_AS_PDB holds createFullClonePDB), so
     * search by value as well as by name when tracing its uses.
     */
    public static final String CLONE_AS_PDB = "createFullClonePDB";

    public static final String CREATE_FULL_CLONE = "createFullClone";

    public static final String CREATE_TESTMASTER = "createTestMaster";

    public static final String CREATE_CLONEDB = "createCloneDB";

    public static final String CREATE_SNAP_CLONE = "createSnapClone";

    public static final String CREATE_SNAPSHOT_CLONE = "createSnapshotClone";

    public static final String CLONE_TO_CLOUD = "cloneToCloud";

    public static final String ENABLE_TESTMASTER = "enableTestMaster";

    public static final String DISABLE_TESTMASTER = "disableTestMaster";

    public static final String REFRESH_DATABASE = "refreshDatabase";

    public static final String DELETE_DATABASE = "deleteDatabase";

    public static final String DELETE_PDB = "deletePluggableDatabase";

    /**
     * Sits among the operation names but follows the upper-case style of DELETEDB_DP_NAME in the
     * procedure name group below.
     */
    public static final String DELETEPDB_DP_NAME  = "PDB_CLEANUP_PROC";

    public static final String LIST_CLONES = "listClones";

    public static final String LIST_TESTMASTERS = "listTestMasters";

    public static final String LIST_DB_BACKUPS = "listDatabaseBackups";

    public static final String LIST_DB_SNAPSHOTS = "listDatabaseSnapshots";

    /**
     * Instance name prefixes, one for each create, enable, disable, refresh and delete database
     * operation above; none is declared for DELETE_PDB or for the LIST_ operations.
     */
    public static final String DP_INST_NAME_NONCDB_PDB_CLONE_PREFIX = "Clone_NonCDB_as_PDB";

    public static final String DP_INST_NAME_FULL_CLONE_PREFIX = "Create_Full_Clone";

    public static final String DP_INST_NAME_TEST_MASTER_PREFIX = "Create_Test_Master";

    public static final String DP_INST_NAME_CLONEDB_PREFIX = "Create_CloneDB";

    public static final String DP_INST_NAME_SNAPCLONE_PREFIX = "Create_Snap_Clone";

    public static final String DP_INST_NAME_SNAPSHOT_CLONE_PREFIX = "Create_Snapshot_Clone";

    public static final String DP_INST_NAME_CLONE_TO_CLOUD_PREFIX = "Clone_to_Cloud";

    public static final String DP_INST_NAME_ENA_TEST_MASTER_PREFIX = "Enable_Test_Master";

    public static final String DP_INST_NAME_DIS_TEST_MASTER_PREFIX = "Disable_Test_Master";

    public static final String DP_INST_NAME_REFRESH_DATABASE_PREFIX = "Refresh_Database";

    public static final String DP_INST_NAME_DELETE_DATABASE_PREFIX = "Delete_Database";

    /**
     * Single-character separators kept as plain strings; DELIMITER_DOT passed to String.split
     * would be read as a regular expression matching any character, so it must be quoted there.
     */
    public static final String DELIMITER_EQUALS = "=";

    public static final String DELIMITER_DOT = ".";

    public static final String DELIMITER_WHITE_SPACE = " ";

    public static final String DELIMITER_COLON = ":";

    public static final String DELIMITER_FORWARD_SLASH = "/";

    /**
     * Procedure names with mixed casing (lower-case, upper-case and DB_Refresh), each kept exactly
     * as written because the values are compared as exact strings.
     */
    public static final String DBCLONE_DP_NAME = "db_config_procedure";

    public static final String ENABLE_TM_DP_NAME = "enable_testmaster";

    public static final String DISABLE_TM_DP_NAME = "disable_testmaster";

    public static final String DELETEDB_DP_NAME = "DB_CLEANUP_PROC";

    public static final String REFRESHDB_DP_NAME = "DB_Refresh";

    public static final String NONCDB_PDB_CLONE = "noncdb_pdb_clone";

    /**
     * The key is the bare string TARGET_GUID, with no clone-specific prefix.
     */
    public static final String DBCLONE_TARGET_GUID = "TARGET_GUID";

    //profile
    public static final String SUB_DB_PROFILE = "SUB_DbProfile";

    // Entity properties
    public static final String ENT_PROP_DATA_CONTENT_MODE = "DATA_CONTENT_MODE";
    /**
     * Listed under entity properties next to DATA_CONTENT_MODE.
     */
    public static final String PROFILE_IMAGE_ID = "PROFILE_IMAGE_ID";

    // Config properties
    public static final String CONF_PROP_DATA_CONTENT_ENTITY_URN = "DATA_CONTENT_ENTITY_URN";

    // Metadata property values for Profile
    public static final String DBCLONE_PROFILE_TP = "THIN_PROVISIONING";
    public static final String DBCLONE_PROFILE_RMAN = "RMAN";
    public static final String DBCLONE_PROFILE_DNFS = "DNFS";
    public static final String DBCLONE_PROFILE_CONTSYNC = "CONT_SYNC";

    // TP backup type
    public static final String DBCLONE_RMAN_BACKUP = "RMAN_BACKUP";

    // Metadata property values
    public static final String DBCLONE_PROFILE_SNAP = "PROFILE_SNAP";
    /**
     * The value is PROFILE_RMAN, not PROFILE_RMAN_BACKUP, so the constant name and its value
     * differ.
     */
    public static final String DBCLONE_PROFILE_RMAN_BACKUP = "PROFILE_RMAN";
    public static final String DBCLONE_PROFILE_RMAN_IMAGE = "PROFILE_RMAN_IMAGE";

    public static final String DBCLONE_PROFILE_CONTSYNC_BACKUP = "PROFILE_CONT_SYNC";

    /**
     * Storage type values, FS and ASM, both upper-case.
     */
    public static final String STORAGE_TYPE_FS = "FS";
    public static final String STORAGE_TYPE_ASM = "ASM";

    /**
     * Three separate spellings of yes and no (Y/N, YES/NO and lower-case true/false); a value
     * written in one set never equals a constant from another, so "Y".equals(DBCLONE_YES) is
     * false.
     */
    public static final String DBCLONE_Y = "Y";
    public static final String DBCLONE_N = "N";
    public static final String DBCLONE_YES = "YES";
    public static final String DBCLONE_NO = "NO";
    public static final String DBCLONE_TRUE = "true";
    public static final String DBCLONE_FALSE = "false";

    public static final String DBCLONE_DBTYPE_SI = "dbTypeSI";
    public static final String DBCLONE_DBTYPE_RAC = "dbTypeRAC";
    public static final String DBCLONE_EXECUTION_MODE = "PROVISIONING";
    public static final String DBCLONE_TYPE_SNAP = "SNAP";
    /**
     * The value is DUPLICATE alone, without the RMAN part of the constant name.
     */
    public static final String DBCLONE_TYPE_RMAN_DUPLICATE = "DUPLICATE";
    public static final String DBCLONE_TYPE_RMAN_PROFILE = "RMAN_PROFILE";
    public static final String DBCLONE_TYPE_DNFS_PROFILE = "DNFS_PROFILE";
    public static final String DBCLONE_TYPE_SPARSE = "SPARSE";
    public static final String DBCLONE_TYPE_CONTSYNC_PROFILE = "CONT_SYNC_PROFILE";

    /**
     * The two RAC management styles, as upper-case literals.
     */
    public static final String RAC_DBTYPE_POLICY_MANAGED = "POLICY_MANAGED";
    public static final String RAC_DBTYPE_ADMIN_MANAGED = "ADMIN_MANAGED";

    /**
     * Clone type values; the point-in-time constant is named PIT but holds the full text
     * POINT_IN_TIME.
     */
    public static final String CLONE_TYPE_LIVE = "LIVE";
    public static final String CLONE_TYPE_PIT = "POINT_IN_TIME";

    /**
     * Credential set names, written in mixed case.
     */
    public static final String HOST_CREDS_SET_NORMAL = "HostCredsNormal";
    public static final String HOST_CREDS_SET_PRIV = "HostCredsPriv";
    public static final String DB_CREDS_SET_SYSDBA = "DBCredsSYSDBA";
    public static final String ASM_CREDS_SET_SYSDBA = "ASMCredsSYSDBA";
    /**
     * Named as a credential type rather than a credential set, yet listed with the set names
     * above.
     */
    public static final String SSH_KEY_BASED_CRED_TYPE = "HostSSHCreds";
}
