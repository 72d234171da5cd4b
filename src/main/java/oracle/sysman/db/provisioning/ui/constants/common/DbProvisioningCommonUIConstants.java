/*
 * Gathers string constants for the database provisioning UI: resource bundle names, scope names,
 * image paths, application module and view object names, task flow view ids with their page model
 * and view bean keys, and fixed values for refresh jobs, job output, error modes and CVU sources.
 * The class has no methods or mutable state, and callers read the static fields directly. Each
 * view id is built by appending a page name to its train name, so the trailing slash on a train
 * name is what separates the two parts.
 */
package oracle.sysman.db.provisioning.ui.constants.common;

public class DbProvisioningCommonUIConstants {

    /**
     * Properties Resource Bundle.
     */
    public static final String PROVCOMMON_RESBUNDLE = 
        "oracle.sysman.db.provisioning.ui.rb.common.DbProvisioningCommonMsg";


    /**
     * Properties Resource Bundle to retrieve IDs
     */
    public static final String PROVCOMMON_RESBUNDLE_ID = 
        "oracle.sysman.db.provisioning.ui.rb.common.DbProvisioningCommonMsg";


    /**
     * Scope Types.
     */
    public static final String PAGE_FLOW_SCOPE = "pageFlowScope";
    public static final String VIEW_SCOPE = "viewScope";
    /**
     * The separator forms end in a dot so a key can be appended directly, e.g. PAGE_FLOW_SCOPE_SEP
     * + "x" gives "pageFlowScope.x"; VIEW_SCOPE_SEP works the same way.
     */
    public static final String PAGE_FLOW_SCOPE_SEP = 
        PAGE_FLOW_SCOPE + ".";
    public static final String VIEW_SCOPE_SEP = VIEW_SCOPE + ".";

    /**
     * Images
     */
    public static final String IMG_UNCONFIGURED = 
        "/images/file_ena.png";
    /**
     * Each image path is absolute and under /images/, and the set mixes .png and .gif files.
     */
    public static final String IMG_CONFIGURED = 
        "/images/confirmtitleicon_ena.png";
    public static final String IMG_LOCKED = "/images/credentialprov_ena.png";
    public static final String IMG_UNLOCKED = "/images/unlock_ena.png";
    public static final String IMG_WARNING = "/images/warning_ena.png";
    public static final String IMG_ADD_NEW = "/images/addicon_enabled.gif";
    public static final String IMG_EDIT = "/images/edit_ena.png";
    public static final String IMG_BROWSE = "/images/lov_ena.png";
    public static final String IMG_TIP = "/images/tipicon_status.gif";


    /**
     * Application module instance name for generic UI Provisioning exposed
     * remote services.
     */
    public static final String DBPROV_APPMODULE = "AppModule";

    public static final String SNAPSHOT_VO = "DbProvSnapshotVO1";

    /**
     * Application module definition name for generic UI Provisioning exposed
     * remote services.
     */
    public static final String DBPROV_APPMODULE_DEF_NAME = 
        "oracle.sysman.db.provisioning.model.AppModule";

    /**
     * Application module configuration for generic UI Provisioning exposed
     * remote services.
     */
    public static final String DBPROV_APPMODULE_CONFIG_NAME = 
        "AppModuleLocal";

    public static final String PLATFORM_VO = "DbProvPlatformViewObj1";

    public static final String MGMT_CURRENT_AVAIL_VO = 
        "DbProvManagementCurrentAvailVOEx1";


    /**
     * View Id , Task flow name and PageModel,ViewBean
     */
    public static final String ASM_STORAGE_TRAIN_NAME = 
        "/db-prov-asm-storage-task-flow-definition/";
    /**
     * Evaluates to "/db-prov-asm-storage-task-flow-definition/asmstorage", so editing the train
     * name changes this id as well.
     */
    public static final String ASM_STORAGE_VIEW_ID = 
        ASM_STORAGE_TRAIN_NAME + "asmstorage";
    public static final String ASM_STORAGE_PAGE_MODEL = 
        "asmStoragePageModel";
    public static final String ASM_STORAGE_VIEW_BEAN = 
        "asmStorageViewBean";


    public static final String SETUP_HOSTS_TRAIN_NAME = 
        "/db-prov-osgroups-task-flow-definition/";
    /**
     * The users and groups pages share one train, giving ".../setupusers" and ".../setupgroups".
     */
    public static final String SETUP_HOSTS_USERS_VIEW_ID = 
        SETUP_HOSTS_TRAIN_NAME + "setupusers";
    public static final String SETUP_HOSTS_GROUPS_VIEW_ID = 
        SETUP_HOSTS_TRAIN_NAME + "setupgroups";
    public static final String SETUP_HOSTS_OS_GROUP_PAGE_MODEL = 
        "osGroupPageModel";
    public static final String SETUP_HOSTS_OS_GROUP_VIEW_BEAN = 
        "osGroupViewBean";
    public static final String SETUP_HOSTS_OS_USER_VIEW_BEAN = 
        "osUserViewBean";
    public static final String SELECT_HOST_MODEL = "selhost_model";
    public static final String SELECT_HOST_PAGE_MODEL = 
        "selhostPageModel";
    public static final String SELECT_HOST_VIEW_BEAN = "selhostViewBean";

    /**
     * Provisioning configuration all other modules might access.
     */
    public static final String CONFIGURE_MODEL = "configureProvModel";
    public static final String CONFIGURE_PAGE_MODEL = 
        "configureProvPageModel";
    public static final String CONFIGURE_VIEW_BEAN = 
        "configureProvViewBean";


    public static final String TGT_SEL_TRAIN_NAME = 
        "/db-prov-tgt-sel-task-flow-definition/";
    public static final String TGT_SEL_VIEW_ID = 
        TGT_SEL_TRAIN_NAME + "targetselection";
    /**
     * Keys in this group use lowercase with underscores, as do SELECT_HOST_MODEL and the task
     * selection keys, unlike the camel-case keys of most other groups.
     */
    public static final String TGT_SEL_PAGE_MODEL = "tgtsel_pagemodel";
    public static final String TGT_SEL_VIEW_BEAN = 
        "tgtsel_viewbean";

    public static final String TASK_SEL_TRAIN_NAME = 
        "/db-prov-task-sel-task-flow-definition/";
    public static final String TASK_SEL_VIEW_ID = 
        TASK_SEL_TRAIN_NAME + "taskselection";
    public static final String TASK_SEL_PAGE_MODEL = "tasksel_pagemodel";
    public static final String TASK_SEL_VIEW_BEAN = 
        "tasksel_viewbean";

    /**
     * This train name and CONFIG_STD_TRAIN_NAME lack the db-prov- prefix the other train names
     * carry; the view id here resolves to
     * "/software-selection-task-flow-definition/softwareselection".
     */
    public static final String SW_SEL_TRAIN_NAME = 
        "/software-selection-task-flow-definition/";
    public static final String SW_SEL_VIEW_ID = 
        SW_SEL_TRAIN_NAME + "softwareselection";
    public static final String SW_SEL_PAGE_MODEL = "swselPageModel";
    public static final String SW_SEL_VIEW_BEAN = "swselViewBean";

    public static final String CONFIG_STD_TRAIN_NAME = 
        "/configstd-task-flow-definition/";
    /**
     * Resolves to "/configstd-task-flow-definition/configstdsselection", spelled with "stds" as
     * written; no view bean key is defined for this train.
     */
    public static final String CONFIG_STD_VIEW_ID = 
        CONFIG_STD_TRAIN_NAME + "configstdsselection";
    public static final String CONFIG_STD_PAGE_MODEL = 
        "configStdPageModel";

    /**
     * All refresh variable constants.
     */
    public static final String REFRESH_HOST_JOB_NAME = 
        "Database_Provisioning_Snapshot";

    public static final String INSTANCE_NAME_PREFIX = "DBPROV_INST";

    public static final String ENTITY_PROPERTY_PRODUCT = "PRODUCT";

    /**
     * Holds the full product name for the PRODUCT property, spaces and capitals included; the grid
     * infrastructure value follows.
     */
    public static final String ENTITY_PROPERTY_PRODUCT_VALUE_DB = 
        "Oracle Database";

    public static final String ENTITY_PROPERTY_PRODUCT_VALUE_GI = 
        "Oracle Grid Infrastructure";

    public static final String REFRESH_JOB_URL = 
        "/em/console/jobs/runDetails";

    /**
     * The parameter name and its value belong together, forming the pair
     * runsOrExecutionsChoice=run, while REFRESH_JOB_PARAM_CHOICE_INTG_APP holds a separate value.
     */
    public static final String REFRESH_JOB_PARAM_CHOICE_RUN = 
        "runsOrExecutionsChoice";

    public static final String REFRESH_JOB_PARAM_CHOICE_RUN_VAL = "run";

    public static final String REFRESH_JOB_PARAM_CHOICE_INTG_APP = 
        "JobActivity";

    public static final String DB_PROV_PAGE_TEMPLATE_ID = "emT";

    /**
     * Public , Private
     */
    public static final String GI_INTERFACE_NAME_PUBLIC = "PUBLIC";
    /**
     * Interface name values are uppercase: PUBLIC and PRIVATE.
     */
    public static final String GI_INTERFACE_NAME_PRIVATE = "PRIVATE";

    /**
     * List of job output properties.
     */
    public static final String JOB_OUTPUT_PROP_DISK = "disk";
    /**
     * Job output property keys are all lowercase: disk, name and size.
     */
    public static final String JOB_OUTPUT_PROP_NAME = "name";
    public static final String JOB_OUTPUT_PROP_SIZE = "size";

    public static final String SELECT_SOFT_ORACLE_BASE = "ORACLE_BASE";
    public static final String SELECT_SOFT_HOME_LOCATION = 
        "HOME_LOCATION";

    /**
     * Support Constants
     */
    public static final String RAC_ONE_SUPPORT_VERSION = "11.2.0.2.0";


    /**
     * Error mode values are lowercase strings.
     */
    public static final String ERROR_MODE_STOP = "stop";
    public static final String ERROR_MODE_CONTINUE = "continue";


    /**
     * There are three CVU source values, each a short lowercase code beginning with cvu.
     */
    public static final String CVU_FROM_OH = "cvuoh";
    public static final String CVU_FROM_ARU = "cvuaru";
    public static final String CVU_FROM_CUSTOM_COMP = "cvucustom";

}
