/*
 * Constants shared across the ASM admin code: page paths, request parameter, bean and event names,
 * result keys, role names, target-type codes, report names and disk-type codes. Interface fields
 * are implicitly public, static and final. These are compile-time constants, so classes that use
 * them inline the values and must be recompiled after a change here.
 */
package oracle.sysman.emo.adm.osm;

/**
 * The set of all constants needed throughout OSM
 *
 */
public interface OsmConst
{
    public final static String DESTINATION = "oracle.sysman.db.adm.osm.osmMetadataConfig";
    public final static String PARAM_CANCEL_CHANGE_CONNECTION = "roCancelChangeConnection";
    /**
     * PAGE_FORM_CRED is a bare form name, while PAGE_RO_CRED and the other PAGE_ and _PAGE values
     * are site paths that begin with a slash.
     */
    public static final String PAGE_FORM_CRED   = "remoteOperationCred";
    public static final String PAGE_RO_CRED     = "/database/osm/util/remoteOperationCred";
    public static final String PAGE_JOB = "/database/osm/util/jobPage";
    public static final String PAGE_MD_BACKUP = "/database/osm/mdBackupConfigPage";
    public static final String PAGE_MD_RESTORE = "/database/osm/mdRestoreConfigPage";
    public static final String SHOW_CMD_PAGE = "/database/osm/showCmd";
    public static final String TEST_CONNECTION  = "roTestConnection";
    public static final String REMOTE_OP_BEAN = "remoteOperationBean";
    /**
     * Backup, restore and bad-block recovery follow one naming pattern, each with an EVENT_ name,
     * an EVENT_DO_ name, and OK and FAILURE result names.
     */
    public static final String EVENT_BACKUP = "mdBackup";
    public static final String EVENT_DO_BACKUP = "doBackup";
    public static final String BACKUP_OK = "backupOK";
    public static final String BACKUP_FAILURE = "backupFailure";
    public static final String EVENT_RESTORE = "mdRestore";
    public static final String EVENT_DO_RESTORE = "doRestore";
    public static final String RESTORE_OK = "restoreOK";
    public static final String RESTORE_FAILURE = "restoreFailure";

    public static final String OSM_CONFIRMATION_PAGE    = "/database/osm/osmConfirmation";
    public static final String DISKGROUP_CONFIRMATION_PAGE    = "/database/osm/diskgroupConfirmation";
    public static final String DISKGROUPS_PAGE    = "/database/osm/diskGroups";

    public static final String VIEW_OPERATIONS_PAGE    = "/database/osm/viewOperations";

    public static final String DROPDG_OPTIONS_PAGE  = "/database/osm/dropDG";

    public static final String OSM_RACSELECTION_PAGE = "/database/osm/osmRacSelection";

    public static final String OSM_PROCESS = "/database/osm/osmProcess";

    public static final String OSM_USERS_PAGE = "/database/osm/osmUsers";

    public static final String CREATE_USER_PAGE = "/database/osm/createUser";
    public static final String CREATE_USER_GROUP_PAGE = "/database/osm/createUserGroup";
    public static final String EDIT_USER_GROUP_PAGE = "/database/osm/editUserGroup";
    public static final String EDIT_USER_PAGE = "/database/osm/editUser";

    public static final String CHECK_DISKGROUP_PAGE = "/database/osm/checkPage";

    public static final String OSM_USER_GROUPS_PAGE = "/database/osm/userGroups";

    public static final String DELETE_CONFIRMATION_PAGE = "/database/osm/deleteConfirmation";

    /**
     * Unlike its neighbours, this path points outside the /database/osm tree, to the instance
     * state-change page.
     */
    public static final String CASM_SPECIFY_CREDENTIALS_PAGE    = "/database/instance/changeState/changeState";
    public static final String CASM_SPECIFY_INSTANCES_PAGE    = "/database/osm/specifyASMInstances";

    public static final String CASM_PROCESSING_PAGE = "/database/osm/clusterAsmProcessing";

    public static final String EVENT_BB_RCVY = "badBlockRecovery";
    public static final String EVENT_DO_BB_RCVY = "doBadBlockRecovery";
    public static final String BB_RCVY_OK = "blockRecoverOK";
    public static final String BB_RCVY_FAILURE = "blockRecoverFailure";

    public static final String DG_NAME = "diskGroupName";
    public static final String DISK_NAME = "diskName";
    public static final String CREDS_PROMPT = "specifyCredsPrompt";

    public static final double FRAGMENTATION_THRESHOLD = 0.1;
    /**
     * The default repair time is kept as a string, and its unit is kept separately in
     * DEFAULT_DISK_REPAIR_TIME_UNIT.
     */
    public static final String DEFAULT_DISK_REPAIR_TIME = "3.6";
    public static final String DEFAULT_DISK_REPAIR_TIME_UNIT = "h";    //hours
    /**
     * Privilege names as plain uppercase strings, so callers compare against these rather than
     * retyping the literals.
     */
    public static final String SYSDBA_CONST = "SYSDBA";
    public static final String SYSOPER_CONST = "SYSOPER";
    public static final String SYSASM_CONST = "SYSASM";
    public static final String ASM_EM_TAG = "EM";

    //disk types
    public static final short CELL_DISKS = 0;
    public static final short MIXED_DISKS = 1;
    public static final short SYSTEM_DISKS = 2;

    public static final String GRID_DISK_CONFIG_REPORT = "Realm+Griddisk+Configuration";
    public static final String GRID_DISK_PERF_REPORT = "Realm+Griddisk+Performance";

    public static final String CLUSTER_ASM_TARGET_TYPE = "osm_cluster";
    /**
     * OsmConfig.getHeader compares the page's target type only with ASM_TARGET_TYPE, and every
     * other type, including the cluster and proxy types, gets the cluster label.
     */
    public static final String ASM_TARGET_TYPE = "osm_instance";
    public static final String ASM_PROXY_TARGET_TYPE = "osm_proxy";
}
