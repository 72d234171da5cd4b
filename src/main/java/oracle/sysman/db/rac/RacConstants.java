/*
 * Holds the shared string, int and array values that other code compares against or uses as keys.
 * These include request parameter and attribute names, event names, chart and page identifiers,
 * JSP paths, integer operation and error codes, version strings and collection names. No logic
 * runs here, so the only behavior is the values themselves and which fields can change. Fields
 * that are static final with literal initializers are compile-time constants, which Java copies
 * into every class that reads them, so changing one means recompiling those readers. Static fields
 * without final are a single shared, mutable copy that is read at run time.
 */
package oracle.sysman.db.rac;

/**
 * Has only static members and declares no constructor, so Java supplies a public no-argument one,
 * and an instance carries no state of its own.
 */
public class RacConstants 
{	 
	public static final String EMPTY_STRING     = "";

    //Shutdown option constants
    public static final String NORMAL           = "normal";
    /**
     * The shutdown values from NORMAL to ABORT are all lowercase, and String.equals is
     * case-sensitive, so upper-case input matches none of them unless it is lowered first.
     */
    public static final String IMMEDIATE        = "immediate";
    public static final String TRANSACTIONAL    = "transactional";
    public static final String ABORT            = "abort";

    //Start option constants
    public static final String OPEN             = "open";
    /**
     * MOUNT's value is a substring of NOMOUNT's, so a contains or endsWith test for "mount" also
     * accepts "nomount", while equals keeps the two apart.
     */
    public static final String MOUNT            = "mount";
    public static final String NOMOUNT          = "nomount";

    /**
     * STARTUP and SHUTDOWN hold the same text as STARTUP_EVENT and SHUTDOWN_EVENT further down, so
     * an equals check against either constant of a pair accepts the same input.
     */
    public static final String STARTUP          = "startup";
    public static final String SHUTDOWN         = "shutdown";
    
    public static final String VIEWSTATE        = "view";

    /**
     * WAIT_PERF and PQ_PERF hold the same strings as WAIT_ATTR and PQ_ATTR below, so a value found
     * under one of these names cannot show which of the pair was meant.
     */
    public static final String THRUPUT_PERF           = "thruput";
    public static final String WAIT_PERF              = "wait";
    public static final String HOST_PERF              = "host";
    public static final String IO_LATENCY_PERF        = "ioLatency";
    public static final String IO_FUNCTION_PERF       = "ioFunction";
    public static final String IO_TYPE_PERF           = "ioType";
    public static final String IO_CG_PERF             = "ioCG";
    public static final String PQ_PERF                = "pq";
    public static final String PDB_DETAILS            = "pdb";
    public static final String SELECTED_PDB           = "sel_pdb";
    public static final String SERVICE_SUMMARY_PERF   = "serviceSummary";
    public static final String INSTANCE_SUMMARY_PERF  = "instanceSummary";
    public static final String CUSTOMIZE_LIST         = "customize";
    public static final String INST_NUM               = "instNum";    
    //RAC Tile Chart parameters for selected instances
    public static final String SHOW_INSTS             = "showInsts";
    // Number of instances selected as default
    public static int DEFAULT_NUM = 4;
    /**
     * DEFAULT_NUM above lacks final, so it is one shared runtime value that any code may reassign,
     * and every later reader sees the change. DEFAULT_NUM_INTERNAL fixes the same starting number
     * 4 as a compile-time constant, so the two can differ after an assignment.
     */
    public static final int DEFAULT_NUM_INTERNAL = 4;
    // Maximum number of instances (nodes) allowed to be shown in TIles mode chart
    public static final int TOP_CHART_MAX_INSTANCES = 8;
    /**
     * Both caps are 8, twice the starting default of 4, so the default selection fits under either
     * cap as long as DEFAULT_NUM is not raised past 8.
     */
    public static final int TILE_CHART_MAX_HOSTS = 8;
    // Use this constant for the name of the JSP parameter to convey a
    // comma-separated list of selected instances for customized charting
    public static final String CUSTOMIZE_DETAILS      = "customizeDetails";

    
    /**
     * The five message keys from MSG_TYPE_ATTR to MSG_TEXT_ATTR are distinct, so all of them can
     * sit side by side in one attribute map without overwriting each other.
     */
    public static final String MSG_TYPE_ATTR    = "messageType";    
    public static final String MSG_BOX_ATTR     = "msgBox";
    public static final String MSG_DEST_ATTR    = "msgUrls";
    public static final String MSG_TITLE_ATTR   = "titleText";
    public static final String MSG_TEXT_ATTR    = "mainText";
    
    public static final String REFRESH_CHOICE   = "refreshChoice";
    public static final String DRILLDOWN        = "drillDown";
    
    public static final String OPERATION_ATTR   = "operation";
    
    /**
     * VIEWSTATE_ATTR holds "viewState", not the "view" held by VIEWSTATE, so the state value and
     * its attribute key never compare equal.
     */
    public static final String VIEWSTATE_ATTR   = "viewState";
    public static final String STATE_CHANGED_ATTR = "changed";

    /**
     * THRUPUT_ATTR's value is "throughPut" while THRUPUT_PERF's is "thruput", so a lookup must use
     * the constant and not a spelling guessed from its name.
     */
    public static final String THRUPUT_ATTR      = "throughPut";    
    public static final String WAIT_ATTR         = "wait"; 
    public static final String IO_METRIC_ATTR    = "ioMetric";
    public static final String PQ_ATTR           = "pq";
    public static final String SERVICE_SUMMARY_ATTR  = "service";
    public static final String INSTANCE_SUMMARY_ATTR = "instance";

    public static final String RATE_TYPE_ATTR       = "rateType";
    public static final String IO_RATE_TYPE_ATTR    = "ioRateType";
    public static final String ADVANCED_ATTR        = "advanced";
    public static final String SELECTED_TARGET_ATTR = "selectedTarget";
    public static final String SELECTED_TYPE_ATTR   = "selectedType";

    public static final String IS_REP_DOWN = "isRepDown";
    
    public static final String REFRESH_IMAGE = "refreshImage";
    public static final String REFRESH_DEST = "refreshDest";
    
    /**
     * REFRESH_EVENT and LOAD_EVENT near the end both hold "doLoad", while RCONFIG_REFRESH_EVENT
     * holds "refresh". An event that matches REFRESH_EVENT by value therefore also matches
     * LOAD_EVENT.
     */
    public static final String REFRESH_EVENT         = "doLoad";
    public static final String VALIDATE_EVENT        = "validate";
    public static final String SHOW_OPTIONS_EVENT    = "showOptions";
    public static final String STARTUP_EVENT         = "startup";
    public static final String SHUTDOWN_EVENT        = "shutdown";
    public static final String CCC_WAIT_EVENT        = "waitEvent";
    /**
     * The chart identifiers from here to PDB_CHART are distinct camel-case strings, each ending in
     * Chart or Charts, so each can key its own map entry without clashing with another.
     */
    public static final String COHERENCY_CHART        = "coherencyChart";
    public static final String COHERENCY_DETAIL_CHART = "coherencyDetailChart";    
    public static final String THROUGHPUT_CHART       = "throughPutChart";
    public static final String THROUGHPUT_DETAIL_CHART= "throughPutDetailChart";
    public static final String IO_LATENCY_CHART       = "ioLatencyChart";
    public static final String IO_THROUGHPUT_CHART    = "ioThroughputChart";
    public static final String IO_RATE_CHART          = "ioRateChart";
    public static final String IO_DETAIL_CHART        = "ioDetailChart";
    public static final String PQ_SER_PAR_CHART       = "pqSerialParallelChart";
    public static final String PQ_QC_SLAVE_CHART      = "pqQCSlaveChart";
    public static final String PQ_DDL_DML_CHART       = "pqDdlDmlChart";
    public static final String PQ_DOWNGRADES_CHART    = "pqDowngradesChart";
    public static final String PQ_DETAIL_CHART        = "pqDetailChart";
    public static final String SERVICE_SUMMARY_CHART  ="serviceSummaryChart";
    public static final String SERVICE_SUMMARY_DETAIL_CHART  ="serviceSummaryDetailChart";
    public static final String INSTANCE_SUMMARY_CHART  ="instanceSummaryChart";
    public static final String INSTANCE_SUMMARY_DETAIL_CHART  ="instanceSummaryDetailChart";
    public static final String SERVICETIME_CHART      = "serviceTimeChart";
    public static final String SERVICETIME_DETAIL_CHART      = "serviceTimeDetailChart";    
    public static final String RUNQUEUE_CHART         = "runQueueChart";
    public static final String PAGING_CHART           = "pagingChart";
    public static final String PERFORM_CHARTS         = "performCharts";
    public static final String CLUSTER_PERFORM_CHARTS = "clusterPerformCharts";
    public static final String MEMORY_CHART           = "memoryChart";
    public static final String CPU_CHART              = "cpuChart";
    public static final String IO_CHART               = "ioChart";
    public static final String PDB_CHART              = "pdbChart";
    public static final String BLOCK                  = "block";
    public static final String COUNT                  = "count";
    public static final String THROUGHPUT_IMAGEMAP    = "throughputImageMap";
    /**
     * ALL_INSTANCES contains a space and capitals, so it equals only that exact text. A trimmed or
     * lowercased form compares unequal.
     */
    public static final String ALL_INSTANCES          = "All Instances";
    // blocksize
    public static final int BLOCKSIZE = 8;
    /**
     * BLOCKSIZE is an int (8) but BLOCKSIZE_UNLIMITED is a String ("1000"), so comparing them
     * needs Integer.parseInt first. Parsing gives 1000, which is 125 times the default of 8.
     */
    public static final String BLOCKSIZE_UNLIMITED = "1000";
    // srvctl Version 
    public static final int SRVCTL_VERSION = -1;
    
    /**************************************************************************************/
    /*                                                                                    */
    /*                define RAC Discovery server control invoke int keys                 */
    /*                                                                                    */
    /**************************************************************************************/
    // Used for "config"
    public static final int SRVCTL_CONFIG = 0;                                               
    // Used for "status" 
    public static final int SRVCTL_STATUS = 1;                                               
    // Used for "start"
    public static final int SRVCTL_START = 2;
    // Used for "stop"
    public static final int SRVCTL_STOP = 3;
    // Used for "enable"
    public static final int SRVCTL_ENABLE = 4;
    // Used for "disable"
    public static final int SRVCTL_DISABLE = 5;
    // Used for "relocate"
    public static final int SRVCTL_RELOCATE = 6;
    // Used for "add"
    public static final int SRVCTL_ADD = 7;
    // Used for "modify"
    public static final int SRVCTL_MODIFY = 8;
    // Used for "remove"                          
    public static final int SRVCTL_REMOVE = 9;
    // Used for testing connection
    public static final int TEST_CONNECTION = 10;
    // Used for "db start"
    public static final int SRVCTL_DB_START = 11;
    // Used for "db shut"
    public static final int SRVCTL_DB_SHUT = 12;
    // Used for "db restart"
    public static final int SRVCTL_DB_RESTART = 13;
    // Used for MSD "srvctl status serverpool"
    public static final int SRVCTL_STATUS_SRVGRP = 14;
    
    // Used for TNS service "add"
    public static final int TNS_SERVICE_ADD    = 20;
    // Used for TNS service "modify"
    public static final int TNS_SERVICE_MODIFY = 21;
    // Used for TNS service "remove"
    public static final int TNS_SERVICE_REMOVE = 22;
    
                                                 
    /**************************************************************************************/
    /*                                                                                    */
    /*                          Versions supported                                       */
    /*                                                                                    */
    /**************************************************************************************/
    public static final String SRVCTL_VERS_10_1  = "10.1";
    /**
     * Version values are strings, and String.compareTo orders by character. "10.1" sorts before
     * "9.2" because '1' precedes '9', so any ordering check has to parse the numeric parts.
     */
    public static final String SRVCTL_VERS_10_2  = "10.2";
    /**
     * SRVCTL_VERS_10 is "10" with no minor part, so startsWith against it matches both "10.1" and
     * "10.2", while equals matches neither.
     */
    public static final String SRVCTL_VERS_10    = "10";                                     
    public static final String SRVCTL_VERS_9_2   = "9.2";
    public static final String SRVCTL_VERS_9_0   = "9.0";
    public static final String SRVCTL_VERS_8     = "8";
    /**
     * SRVCTL_VERS_11 is "11.0", not "11", so unlike SRVCTL_VERS_10 it is not a prefix of the 11.1
     * or 11.2 values and a startsWith test with it matches only "11.0" itself.
     */
    public static final String SRVCTL_VERS_11    = "11.0";
    /**
     * Holds "11.1", distinct from SRVCTL_VERS_11, so comparing a version against either
     * constant tells the two releases apart.
     */
    public static final String SRVCTL_VERS_11_1  = "11.1";
    /**
     * SRVCTL_VERS_11_2 has the same text as TB_DB_VERSION further down, so the two compare equal
     * with String.equals.
     */
    public static final String SRVCTL_VERS_11_2  = "11.2";
    
    
    /**************************************************************************************/
    /*                                                                                    */
    /*                define common exception types keys                                   */
    /*                                                                                    */
    /**************************************************************************************/
    public static final int SQL_EXCEPTION        = -90;
    /**
     * The error codes -90 and -91 are negative, so they cannot collide with the operation keys
     * above, which run from 0 to 14 and from 20 to 22. SRVCTL_VERSION is also negative, at -1, and
     * matches none of the keys.
     */
    public static final int UNKNOWN_ERROR        = -91;

    /**************************************************************************************/
    /*
     *                        generic names used for keys and JSPs 
    */
    /**************************************************************************************/
    public static final String RAC_HOST_CREDREF_SESSION_KEY  = "rac_host_credref_key";
    public static final String RAC_DBCRED_SEGBEAN_KEY   = "clusterDBCreds";
    public static final String RAC_HOSTCRED_SEGBEAN_KEY = "clusterDBHostCreds";
    public static final String RAC_HOSTCRED_REF_KEY = "HostCredRef";
    public static final String RAC_DBCRED_REF_KEY = "DBCredRef";
    /**
     * The JSP values start with a slash and carry no file extension. The state pages share one
     * prefix, and the services pages share another.
     */
    public static final String RAC_CREDS_JSP = "/rac/credentials";
    public static final String RAC_SRVPOOL_CREDS_JSP = "/rac/credentialsSrvp";
    public static final String RAC_STATE_STATUS_JSP = "/rac/state/status";
    public static final String RAC_STATE_STARTUP_JSP = "/rac/state/startup";
    public static final String RAC_STATE_SHUTDOWN_JSP = "/rac/state/shutdown";
    public static final String RAC_STATE_CONFIRM_JSP = "/rac/state/confirm";
    public static final String RAC_SERVICES_MAIN_JSP = "/rac/services/servicesMain";
    public static final String RAC_SERVICES_DETAIL_JSP = "/rac/services/servicesDetail";
    public static final String RAC_SERVICES_RELOCATE_JSP = "/rac/services/servicesRelocate";
    public static final String RAC_SERVICES_CONFIRM_JSP = "/rac/services/servicesConfirm";
    public static final String RAC_SERVICES_ADDMODIFY_JSP = "/rac/services/servicesAddModify";
    public static final String RAC_SERVICES_REMOVE_JSP = "/rac/services/servicesRemove";
    public static final String RAC_SERVICES_SHOW_TNS_JSP = "/rac/services/showServicesTNSString";
    public static final String HAS_TARGET_DELETE_RESULT_JSP = "/rac/conf/successPage";
    /**
     * PREFERRED, AVAILABLE and NOT_USED each equal their own constant name in upper case, so a
     * case-sensitive equals matches only that exact spelling.
     */
    public static final String PREFERRED  = "PREFERRED";
    public static final String AVAILABLE  = "AVAILABLE";
    public static final String NOT_USED   = "NOT_USED";

    public static final String RAC_COMMON_BUNDLE = "racCommonMsgBundle";
    public static final String RAC_SERVICES_BUNDLE = "racServicesMsgBundle";
    
    /**
     * GENERAL_ADMIN_JSP sits under "/database/" rather than "/rac/", unlike the other JSP paths in
     * this class.
     */
    public static final String GENERAL_ADMIN_JSP = "/database/instance/consumer/generalAdmin";



    //
    // RAC Consumer GMTs page constants
    //
    public static final int TOP_SERVICE_KEY = 0;
    public static final int TOP_SM_KEY = 1;
    public static final int TOP_SMA_KEY = 2;
    public static final int TOP_CLIENT_KEY = 3;
    public static final int SERVICE_DETAIL_KEY = 4;
    public static final int SM_DETAIL_KEY = 5;
    public static final int SMA_DETAIL_KEY = 6;
    public static final int CLIENT_DETAIL_KEY = 7;
    public static final int SM_ADMIN_KEY = 8;
    public static final int SMA_ADMIN_KEY = 9;
    public static final int CLIENT_ADMIN_KEY = 10;
    public static final int MODULE_ADMIN_KEY = 11;
    public static final int ACTION_ADMIN_KEY = 12;

    /**
     * The class names are strings rather than class literals, so the compiler does not check them,
     * and renaming or moving a class leaves a value that names a class that does not exist. The
     * first eight share one package and the five admin names share another.
     */
    public static final String TOP_SERVICE_CLASS        = "oracle.sysman.emo.rac.perform.cnsmr.RacTopServices";
    public static final String TOP_SM_CLASS             = "oracle.sysman.emo.rac.perform.cnsmr.RacTopSM";
    public static final String TOP_SMA_CLASS            = "oracle.sysman.emo.rac.perform.cnsmr.RacTopSMA";
    public static final String TOP_CLIENT_CLASS         = "oracle.sysman.emo.rac.perform.cnsmr.RacTopClients";
    public static final String SERVICE_DETAIL_CLASS     = "oracle.sysman.emo.rac.perform.cnsmr.RacServiceDetails";
    public static final String SM_DETAIL_CLASS          = "oracle.sysman.emo.rac.perform.cnsmr.RacSMDetails"; 
    public static final String SMA_DETAIL_CLASS         = "oracle.sysman.emo.rac.perform.cnsmr.RacSMADetails";
    public static final String CLIENT_DETAIL_CLASS      = "oracle.sysman.emo.rac.perform.cnsmr.RacClientDetails";
    
    public static final String SM_ADMIN_CLASS           = "oracle.sysman.emo.perf.bean.cnsmr.SMAdmin"; 
    public static final String SMA_ADMIN_CLASS          = "oracle.sysman.emo.perf.bean.cnsmr.SMAAdmin";
    public static final String CLIENT_ADMIN_CLASS       = "oracle.sysman.emo.perf.bean.cnsmr.ClientAdmin";
    public static final String MODULE_ADMIN_CLASS       = "oracle.sysman.emo.perf.bean.cnsmr.ModuleAdmin";
    public static final String ACTION_ADMIN_CLASS       = "oracle.sysman.emo.perf.bean.cnsmr.ActionAdmin";
    
    public static final String TOP_CONSUMERS_PATH       = "racTopConsumers";
    public static final String CONSUMER_DETAIL_PATH     = "racConsumerDetails";

    
    // page names
    public static final String  RAC_CS_INITIALIZATION_PARAMETERS_PAGE = "rac_cs_initialization_parameters_page";
    /**
     * Each page name is the lowercased form of its constant name, underscores kept, and the
     * initialization-parameters page above follows the same rule.
     */
    public static final String  RAC_CS_RESOURCE_PLANS_PAGE = "rac_cs_resource_plans_page";
    public static final String  RAC_CS_RESOURCE_PLAN_ACTIVATE_DEACTIVATE_PAGE = "rac_cs_resource_plan_activate_deactivate_page";
    public static final String  RAC_CS_RESOURCE_PLAN_EDIT_INSTANCES_PAGE = "rac_cs_resource_plan_edit_instances_page";
    public static final String  RAC_CS_INSTANCE_MAINTENANCE_RECOVERY_SETTINGS_PAGE  = "rac_cs_instance_maintenance_recovery_settings_page";
    public static final String  RAC_CS_ADD_DATABASE_SPECIFY_SOURCE_PAGE = "rac_cs_add_database_specify_source_page";
    public static final String  RAC_CS_CONFIGURE_DATABASE_PROPERTIES_ADD_EDIT_INSTANCE_PAGE = "rac_cs_configure_database_properties_add_edit_instance_page";
    
    // Consumer page numbers
    public static final String CONSUMER_GENERAL_PAGENUM          = "1";
    /**
     * Page numbers are strings, so String.equals against an Integer such as 1 returns false.
     * Compare against these values as text.
     */
    public static final String CONSUMER_ACTIVITY_PAGENUM         = "2";
    public static final String CONSUMER_STATISTICS_PAGENUM       = "3";
    
    /**
     * TB_DB_VERSION repeats SRVCTL_VERS_11_2's text as a separate literal, so editing one leaves
     * the other unchanged.
     */
    public static final String TB_DB_VERSION = "11.2";

    
    //DNS SCAN related 
    public static final String SCAN_NAME = "scanName";
    public static final String SCAN_PORT = "scanPort";
    /**
     * SCAN_NAME_DYN is SCAN_NAME plus the suffix, giving "scanName_dynamic", and SCAN_PORT_DYN
     * gives "scanPort_dynamic". Concatenating constants still yields compile-time constants, so a
     * change to SCAN_NAME reaches readers only once they are recompiled.
     */
    public static final String SCAN_NAME_DYN = SCAN_NAME + "_dynamic";
    public static final String SCAN_PORT_DYN = SCAN_PORT + "_dynamic";
    
    
    /**
     * final fixes only the array reference. Each of the four elements can still be reassigned, and
     * every reader shares this one array, so a change is seen everywhere. The hints are lowercase
     * with underscores, and matching with equals is case-sensitive.
     */
    public static final String[] DISCOVERY_VALID_HINTS = {
        "db_target_prefix","db_target_suffix","no_db_domain","discovery_timeout"
    };
    
    //
    // RAC Performance page constants
    //
    public static final String RAC_USE_REMOTECOLLECTION         = "oracle.sysman.db.rac.useRemoteCollection";
    /**
     * RAC_USE_REMOTECOLLECTION is a dotted name under this class's package prefix, unlike the
     * short camel-case keys nearby.
     */
    public static final String HISTORICAL                       = "HIST_CUST";
    
    public static final String START_LONG                       = "startLong";
    public static final String END_LONG                         = "endLong";
    
    //Service and Database type gadget constants
    public static final String DBTYPE_DATABASE_CENTRIC  = "Database Centric";
    public static final String DBTYPE_SERVICE_CENTRIC   = "Service Centric";
    
    /**
     * ENABLE_WLM, DISABLE_WLM and SHOW_WLM each hold exactly their own constant name, so the value
     * can be read straight off the name.
     */
    public static final String ENABLE_WLM               = "ENABLE_WLM";
    public static final String DISABLE_WLM              = "DISABLE_WLM";
    public static final String SHOW_WLM                 = "SHOW_WLM";
    
    //Workload constraints
    public static final String DISABLE_QOS_PROP         = "oracle.sysman.appqos.enabled";
    //Event Based Action evaluation for service
    public static final String ACTION_EVAL_METRIC       = "evaluateMetric";
    public static final String METRIC_NAME              = "metricName";
    public static final String IS_RECOMP_DYN            = "isRecompDynProp";
    
    //Dynamic DB Configuration
    public static final String ACTION_ADD               = "add";
    /**
     * These action strings share no value with the int keys such as SRVCTL_ADD or SRVCTL_MODIFY,
     * so converting between the two forms takes explicit mapping code.
     */
    public static final String ACTION_MODIFY            = "modify";
    public static final String ACTION_REMOVE            = "remove";
    public static final String ACTION_UPDATE            = "update";
    public static final String ACTION_RELOCATE          = "relocate";
    public static final String ACTION_CONFIG            = "config";
    public static final String ACTION                   = "action";
    public static final String TARGET_TYPE              = "type";
    public static final String CRSD_ATTRIBUTES          = "crsdAtrrs";
    public static final String EVENT_TIME               = "eventTime";
    /**
     * In SimpleDateFormat or DateTimeFormatter pattern letters, MM is the month, mm the minute and
     * HH the hour on a 24-hour clock. With zero padding, each formatted time is 19 characters. The
     * pattern carries no zone or offset, so the text alone cannot say which zone a time was taken
     * in.
     */
    public static final String EVENT_TIME_FORMAT        = "yyyy-MM-dd HH:mm:ss";
    public static final String EMD_URL                  = "emdUrl";
    public static final String CRS_HOME                 = "crsHome";
    public static final String CLUSTER_NAME             = "clusterName";
    public static final String HOST_NAME                = "hostName";
    public static final String NODE_NAME                = "nodeName";
    public static final String SIB_TARGET_NAME          = "sibTargetName";
    public static final String SIB_EMD_URL              = "sibEmdUrl";
    public static final String PAR_TARGET_NAME          = "parentTargetName";
    public static final String PARENT_EMD_URL           = "parentEmdUrl";
    /**
     * MACHINE_NAME is the capitalized "Machine", unlike the camel-case keys around it, so a lookup
     * using "machine" misses it.
     */
    public static final String MACHINE_NAME             = "Machine";
    public static final String SRC_EMDURL               = "srcEmdUrl";
    public static final String SRC_HOST                 = "srcHost";
    public static final String STATUS                   = "status";
    public static final String TARGET_EXIST             = "targetExist";
    public static final String RCONFIG_JOB_ID           = "jobId";
    public static final String LOAD_EVENT               = "doLoad";
    public static final String RCONFIG_REFRESH_EVENT            = "refresh";
    
    //Temp Server Pool name prefix
    public static final String TEMP_SRVPOOL_PREFIX_ORA               = "ora.";
    
    public static final String DATABASETYPE_DYNA_PROP_NAME = "DatabaseType";
    public static final String RACDB_CONFIG_TYPE_PROP_NAME = "RacConfigType";
    
    //ADR incident escalation related.
    public static final String  INCIDENT_ESCALATION_NO                   = "0";
    /**
     * Escalation flags and incident scopes are overlapping digit strings. "0" is both
     * INCIDENT_ESCALATION_NO and INCIDENT_SCOPE_CURRENT_AND_MEMBER_TARGET, and "1" is both
     * INCIDENT_ESCALATION_YES and INCIDENT_SCOPE_CURRENT_TARGET, so a value alone does not say
     * which field it came from.
     */
    public static final String  INCIDENT_ESCALATION_YES                  = "1";
    /**
     * Type codes are one or two letters. INCIDENT_TYPE_FATAL is the single letter "F", so a
     * startsWith test with it accepts any longer code beginning with F.
     */
    public static final String  INCIDENT_TYPE_FATAL                      = "F";
    public static final String  INCIDENT_TYPE_CRITICAL                   = "CR";
    public static final String  INCIDENT_TYPE_WARNING                    = "WR";
    public static final String  INCIDENT_SCOPE_CURRENT_AND_MEMBER_TARGET = "0";
    public static final String  INCIDENT_SCOPE_CURRENT_TARGET            = "1";
    public static final String  INCIDENT_SCOPE_MEMBER_TARGET             = "2";
    
    
    /**************************************************************************************/
    /*                                                                                    */
    /*                define common string and path                  */
    /*                                                                                    */
    /**************************************************************************************/
     public static String OMS_PERL_PATH;
    
     
     /**
      * CONSOLE_SERVELET_PATH has no leading slash, unlike the JSP paths above, so joining it to a
      * base needs its own separator. OMS_PERL_PATH above and the two DBCONTROL fields below have
      * no initializer, so they read as null until something assigns them.
      */
     public static String CONSOLE_SERVELET_PATH = "em/console";
     public static String DBCONTROL_DBTARGET_NAME;
     public static String DBCONTROL_DBCLS_SRVCTL_VER;
     /**
      * RECONFIG_PROCESSING_ENABLE starts true and, lacking final, can be switched off at run time
      * for every reader in the same class loader.
      */
     public static boolean RECONFIG_PROCESSING_ENABLE = true;    
     
     /**
      * The three prefixes below are written out in full rather than built from
      * EMCC_DB_JET_URL_PREFIX, so changing this one leaves them untouched. Each is this prefix
      * plus a slash and an html page name.
      */
     public static final String EMCC_DB_JET_URL_PREFIX =       "/em/database/jet/emsaasui/emcdbms-dbcsperf/performance-home/html";
     public static final String RAC_PERF_HOME_JET_URL_PREFIX =       "/em/database/jet/emsaasui/emcdbms-dbcsperf/performance-home/html/performance-home-emcc.html";
     public static final String RAC_PERF_DETAILS_JET_URL_PREFIX =       "/em/database/jet/emsaasui/emcdbms-dbcsperf/performance-home/html/rac-perf-details-emcc.html";
     public static final String RAC_CCC_PERF_DETAILS_JET_URL_PREFIX =       "/em/database/jet/emsaasui/emcdbms-dbcsperf/performance-home/html/cluster-cache-coherency-emcc.html";
     
     /**
      * The seven attribute names from here to RAC_PERF_JET_URL_ATTR each end in "JetURL" and are
      * distinct, so they can be stored side by side.
      */
     public static final String RAC_HIST_DETAILS_JET_URL_ATTR =       "racHistDetailsJetURL";
     public static final String RAC_CCC_TOP3_JET_URL_ATTR =       "cccTop3JetURL";
     public static final String HOST_DETAILS_JET_URL_ATTR =       "hostDetailsJetURL";
     public static final String THRUPUT_DETAILS_JET_URL_ATTR =       "thruputDetailsJetURL";
     public static final String IO_DETAILS_JET_URL_ATTR =       "ioDetailsJetURL";
     public static final String PQ_DETAILS_JET_URL_ATTR =       "pqDetailsJetURL";
     public static final String RAC_PERF_JET_URL_ATTR =       "racPerfJetURL";
     
     public static final String FLEX_RAC_HOST_DRILLDOWN_KEYS_ATTR =       "flexracHostDrillDownKeys";
     
     /**
      * SERVER_POOL_PROFILE_CHANGE, SERVER_POOL_SIZE_CHANGE and DB_SERVER_POOL_ADD_REMOVE lack
      * final, so readers get whatever value the field holds at run time, which may differ from the
      * literal here after an assignment.
      */
     public static String SERVER_POOL_PROFILE_CHANGE = "serverPoolProfileChange";
     public static String SERVER_POOL_SIZE_CHANGE = "serverPoolSizeChange";
     
     // Database type server pool add/remove types.
     public static String DB_SERVER_POOL_ADD_REMOVE      = "dbServerPoolChange";
     
     /**************************************************************************************/
     /*                                                                                    */
     /*                SM constants                                                        */
     /*                                                                                    */
     /**************************************************************************************/
     public static String FAILOVER_TYPE_SESSION           = "SESSION";
     /**
      * FAILOVER_TYPE_NONE and FAILOVER_METHOD_NONE both hold "NONE", so equals cannot separate
      * them by value. Like every field in this SM block, they lack final and can be reassigned.
      */
     public static String FAILOVER_TYPE_SELECT            = "SELECT";
     public static String FAILOVER_TYPE_NONE              = "NONE";
 
     public static String FAILOVER_METHOD_NONE            = "NONE";
     public static String FAILOVER_METHOD_BASIC           = "BASIC";
  
     /**
      * Role values are upper case with underscores, and three of the four end in "STANDBY", so a
      * suffix test on that word accepts all but SERVICE_ROLES_PRIMARY.
      */
     public static String SERVICE_ROLES_PRIMARY          = "PRIMARY";
     public static String SERVICE_ROLES_PHYSICAL_STANDBY = "PHYSICAL_STANDBY";
     public static String SERVICE_ROLES_LOGICAL_STANDBY  = "LOGICAL_STANDBY";
     public static String SERVICE_ROLES_SNAPSHOT_STANDBY = "SNAPSHOT_STANDBY";
     
     public static String CONFIG_METRIC_COLL_TRIGGER            = "collectSrvPoolMetric";
     
     public static String BREAK_DOWN = "breakDown";
     
     
     ///////////////////////[CHM Collection]/////////////////////////
     public static final String DELIMITER                          = "|";
     
     /**
      * CREDS_SET_NORMAL_HOST_CREDS is CREDS_TYPE_HOST_CREDS's value with "Normal" appended, so a
      * startsWith test on the type value also matches the set name. Use equals to keep them apart.
      */
     public static final String CREDS_TYPE_HOST_CREDS              = "HostCreds";
     public static final String CREDS_SET_NORMAL_HOST_CREDS    = "HostCredsNormal";
     public static final String CREDS_ATTRIBUTE_HOST_USERNAME      = "HostUserName";
     public static final String CREDS_ATTRIBUTE_HOST_PASSWORD      = "HostPassword";

     /**
      * All four collection names are lowercase with underscores and share no common prefix, so
      * each has to be matched as a whole value.
      */
     public static final String RACDB_CONFIG_COLL                  = "rac_database_config";
     public static final String CLUSTER_SRVPOOL_CONFIG_COLL        = "cluster_serverpool";
     public static final String CLUSTER_RAC_SERVICES_COLL          = "mgmt_rac_services";
     public static final String RAC_INSTANCE_CONFIG_COLL           = "oracle_dbconfig";

     /**
      * RACDB_INST_MODE_PQ holds "READ MOSTLY" with a space, while the other two modes are single
      * upper-case words, so splitting on whitespace breaks only that one.
      */
     public static final String RACDB_INST_MODE_NORMAL             = "REGULAR";
     public static final String RACDB_INST_MODE_PQ                 = "READ MOSTLY";
     public static final String RACDB_INST_MODE_UNKNOWN            = "UNKNOWN";
     
     /**
      * MGMT_DB_TGT_TYPE and CHM_CREDS_KEY are upper case and joined with hyphens, unlike the
      * underscore style of the collection names above, so they must be written exactly as shown.
      */
     public static final String MGMT_DB_TGT_TYPE                   = "CHM-MANAGEMENT-DB";
     public static final String CHM_CREDS_KEY                      = "CHM-SEGMENT-BEAN";
     ////////////////////////////////////////////////////////////
}
