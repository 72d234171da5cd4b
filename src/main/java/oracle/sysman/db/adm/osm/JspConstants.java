/*
 * Collects the string constants that the disk-group management controllers and pages share:
 * request-attribute keys, page paths, console controller URLs and event names. Fields of an
 * interface are implicitly public, static and final, so callers read them directly as
 * JspConstants.NAME, as the alert controller does for its default page, bean key, load event and
 * error-map keys. Each value is matched as an exact, case-sensitive string against request
 * parameters, attributes or paths, so changing one changes what every reader of it matches.
 */
package oracle.sysman.db.adm.osm;

public interface JspConstants
{
    /**
     * Request-attribute names, used as keys when values are stored on or read from the servlet
     * request.
     */
    public static final String S_MEMBER_DISKS_ATTR = "memberDisks";
    public static final String S_REPLACE_DISKS_ATTR = "replaceDisks";
    public static final String S_CUMULATIVE_DEST_ATTR = "ioCumulativeDest";
    public static final String S_SHOW_LAST_ATTR = "showLast";
    public static final String S_SHOW_LAST_DEST = "showLastDest";
    /**
     * ATTR_ERR_TITLE and ATTR_ERR_TEXT are the keys inside the Hashtable that
     * OsmAlertController.getBean stores under ATTR_ERRORS when populating the alert bean fails.
     * The title comes from the SQL_ERROR bundle string and the text from the exception message.
     */
    public static final String ATTR_ERR_TITLE = "titleText";
    public static final String ATTR_ERR_TEXT = "mainText";
    public static final String ATTR_ERRORS = "errors";
    public static final String ATTR_MSG_TYPE = "msgType";

    /**
     * Page paths carry no context root or "/console" prefix. Prefixing CONSOLE_PATH gives the
     * matching controller URL: "/console" plus OSM_OFS_PAGE equals OSM_OFS_CONTROLLER.
     */
    public static final String OSM_JOB_PAGE = "/database/osm/util/osmJobPage";
    public static final String SHOWSQL_PAGE = "/database/showSQL";
    public static final String SHOWESTIMATES_PAGE = "/database/osm/showEstimates";
    public static final String CREATE_PAGE = "/database/osm/createDG";
    public static final String DISKS_PAGE = "/database/osm/memberDisks";
    public static final String PERFORMANCE_PAGE = "/database/osm/diskGroupPerformance";
    public static final String DG_PERFORMANCE_INSTANCE_PAGE = "/database/osm/diskGroupPerformanceByInstance";
    public static final String TEMPLATES_PAGE = "/database/osm/templates";
    public static final String FILES_PAGE = "/database/osm/files";
    public static final String VOLUMES_PAGE = "/database/osm/diskGroupVolume";
    public static final String FILE_PROP_PAGE = "/database/osm/fileProp";
    public static final String ALIAS_PROP_PAGE = "/database/osm/aliasProp";
    public static final String FOLDER_PROP_PAGE = "/database/osm/folderProp";
    public static final String DISK_PROP_PAGE = "/database/osm/diskProp";
    public static final String DISK_GEN_PAGE = "/database/osm/diskGeneralPage";
    public static final String DISK_PERF_PAGE = "/database/osm/diskPerformanceByInstance";
    public static final String ADD_DISKS_PAGE = "/database/osm/addDisks";
    public static final String REPLACE_DISKS_PAGE = "/database/osm/replaceDisks";
    public static final String REBALANCE_DISKGROUP_PAGE = "/database/osm/rebalanceDiskGroup";
    public static final String RESYNC_DISKS_PAGE = "/database/osm/resyncDisks";
    public static final String CREATE_TEMPLATE_PAGE = "/database/osm/createTemplate";
    public static final String EDIT_TEMPLATE_PAGE = "/database/osm/editTemplate";
    public static final String ALIAS_CREATE_RENAME_PAGE = "/database/osm/aliasPage";
    public static final String OSM_FORCE_OPTIONS_PAGE = "/database/osm/osmForceOptions";
    public static final String OSM_RESIZE_OPTIONS_PAGE = "/database/osm/osmResizeOptions";
    public static final String REMOVE_DISKS_PAGE = "/database/osm/removeDisks";
    public static final String OSM_PERFORMANCE_PAGE = "/database/osm/osmPerformance";
    public static final String OSM_IO_CUMULATIVE_PAGE = "/database/osm/diskGroupIOCumulative";
    /**
     * OsmAlertController.getDefaultPage returns this path, so its onEvent (when no pageName is
     * sent) and onDoLoad both route here.
     */
    public static final String OSM_ALERT_PAGE = "/database/osm/osmAlerts";
    public static final String EDIT_FILE_PAGE = "/database/osm/editFile";
    public static final String SCRUB_FILE_PAGE = "/database/osm/scrubFile";
    public static final String EDIT_ADVANCE_ATTRIBUTES_PAGE = "/database/osm/editAdvanceAttributes";
    public static final String FAILGROUPS_STATUS_PAGE = "/database/osm/failgroupsStatus";
    public static final String OSM_OFS_PAGE = "/database/osm/osmOfs";  
    public static final String ADD_USER_PAGE = "/database/osm/addOsUser";
    public static final String REMOVE_USER_PAGE = "/database/osm/removeOsUser";
    public static final String REPLACE_USER_PAGE = "/database/osm/replaceOsUser";
    public static final String SHOW_ALL_DG_USAGE_PAGE = "/database/osm/diskGroupUsageShowAll";

    public static final String PAGE_BB_RCVY = "/database/osm/badBlockRecoveryPage";

    /**
     * "/console" plus OSM_HEALTH yields exactly OSM_PERFORMANCE_CONTROLLER. Keep the two in step
     * if either changes.
     */
    public static final String CONSOLE_PATH = "/console";
    public static final String OSM_HEALTH = "/database/osm/osmHealth";
    public static final String OSM_OFS_CONTROLLER = "/console/database/osm/osmOfs";

    // Constants for the Enterprise Manager Console Pages.
    public static final String OSM_SITEMAP_CONTROLLER = "/faces/db-asm-home";
    public static final String OSM_PERFORMANCE_CONTROLLER = "/console/database/osm/osmHealth";
    public static final String OSM_DISKGROUP_CONTROLLER = "/console/database/osm/osmAdmin";
    public static final String OSM_CONFIGURE_CONTROLLER = "/console/database/osm/osmConfig";
    public static final String OSM_USER_ADMIN_CONTROLLER = "/console/database/osm/UsersAdmin";

    public static final String CLUSTER_ASM_SITEMAP_CONTROLLER = "/faces/db-clusterasm-home";

    // Parameters for events.
    public static final String EVENT_DOLOAD            = "doLoad";

    /**
     * Upper-case operation names. They are a separate set from the lower-case event names that
     * follow, and the two sets cannot be swapped, because String.equals is case-sensitive.
     */
    public static final String CHECK                 = "CHECK";
    public static final String REBALANCE               = "REBALANCE";
    public static final String RESIZE                = "RESIZE";
    public static final String ONLINE                = "ONLINE";
    public static final String OFFLINE               = "OFFLINE";
    public static final String REPLACE_DISKS         = "REPLACE_DISKS";

    // Constants for OSM specific events.
    public static final String DELETE                = "delete";
    public static final String SCRUB                 = "scrub";
    public static final String REPLACE               = "replace";
    public static final String SHOW_ESTIMATES        = "showEstimates";
    public static final String SCRUB_DISK            = "scrubDisk";
    public static final String EDIT_FILE             = "editFile";
    public static final String SCRUB_FILE            = "scrubFile";
    public static final String GO_CUMULATIVE         = "goCumulative";
    public static final String EDIT_ADVANCED_ATTRIBUTES = "editAdvancedAttributes";
    public static final String DISKS_TAB             = "disksTab";


    /**
     * Event names for filter changes and path selection on the disk group and replace-disks pages.
     */
    public static final String FILTER                = "filter";
    public static final String REPLACEDISKS_HEADER_FILTER = "replaceDisksHeaderFilter";
    public static final String HEADER_FILTER         = "headerFilter";
    public static final String DISK_GROUP_TYPE_CHANGE           = "diskGroupTypeChange";
    public static final String DISK_GROUP_REDUNDANCY_CHANGE     = "diskGroupRedundnacyChange";
    public static final String PATH_SELECT           = "pathSelect";

    /**
     * Tab and property event names. Each value is compared as an exact string, so tabs are told
     * apart by these names alone.
     */
    public static final String PERFORMANCE_TAB       = "performanceTab";
    public static final String TEMPLATES_TAB         = "templatesTab";
    public static final String DISK_PERF_TAB         = "diskPerformanceTab";
    public static final String FILES_TAB             = "filesTab";
    public static final String GROUPS_TAB            = "groupsTab";
    public static final String FILE_PROP             = "fileProp";
    public static final String DISK_PROP             = "diskProp";
    public static final String CREATE_FOLDER         = "createFolder";
    public static final String CREATE_ALIAS          = "createAlias";
    public static final String RENAME                = "rename";
    public static final String RENAME_ALIAS          = "renameAlias";
    public static final String RENAME_FOLDER         = "renameFolder";
    public static final String DGNAME                = "dgname";
    /**
     * SIZE_ATTR and UNIT_ATTR name the size inputs. DEFAULT_SIZE and SPECIFIED_SIZE are the two
     * option values, and the resize-options keys that follow label the title, instruction and
     * description for each option.
     */
    public static final String SIZE_ATTR             = "size";
    public static final String UNIT_ATTR             = "unit";
    public static final String DEFAULT_SIZE          = "DEFAULT";
    public static final String SPECIFIED_SIZE        = "SPECIFIED";
    public static final String RESIZE_OPTIONS_TITLE_ATTR       = "resizeOptionsTitle";
    public static final String RESIZE_OPTIONS_INSTRUCTION_ATTR = "resizeOptionsInstruction";
    public static final String RESIZE_OPTION_DEFAULT_DESC_ATTR = "defaultSizeOptionDesc";
    public static final String RESIZE_OPTION_SPECIFIED_DESC_ATTR = "specifiedSizeOptionDesc";
    /**
     * Unit value "M" is used as the default for the unit input.
     */
    public static final String DEFAULT_UNIT          = "M";
    public static final String ONAME                 = "oname";
    public static final String MNAME                 = "mname";

    public static final String MESSAGE_ID            = "MESSAGE_ID";
    /**
     * Kept as a String, so it is compared by text, never parsed as a number.
     */
    public static final String MANUAL_REFRESH        = "100000000";

    /* Constants used by Historical Statistics page */
    public static final String HIST_LAST_24_HR  = "last24Hr";
    public static final String HIST_LAST_7_DAYS = "last7Days";
    public static final String HIST_LAST_31_DAYS = "last31Days";

    // Constants for plotting IO Statistics
    public static final String IO_SUMMARY_OPT = "io_summary_opt";
    public static final String READS_OPT = "reads_opt";
    public static final String WRITES_OPT = "writes_opt";
    public static final String ATTR_CUMULATIVE_STATS = "cumulativeStats";

    // OSM Alert Constants
    public static final String ATTR_ALERT_LOG_BEAN = "osmAlertBean";
    /**
     * The controller reads the alert type from a request parameter spelled "alertType", the same
     * text as this constant. The critical and warning values are the alert types it can carry.
     */
    public static final String ATTR_ALERT_TYPE     = "alertType";
    public static final String ATTR_CRITICAL_ALERT = "critical";
    public static final String ATTR_WARNING_ALERT  = "warning";
}
