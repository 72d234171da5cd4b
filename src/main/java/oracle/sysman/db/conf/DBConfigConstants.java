/*
 * Shared constants for the database configuration pages: page numbers with matching page-name
 * strings, event and request keys, property and column keys, target type names and default values.
 * Several constants hold the same text, for example DELETE_PAGE and DELETE ("delete"), ERROR_PAGE
 * and ERROR_ERRORTYPE ("error"), CLUSTER_PAGE and CLUSTER_TYPE ("cluster"), and DATABASE_USERNAME
 * and USER_NAME ("UserName"). A comparison by value cannot tell which of these constants a string
 * came from. A new key must therefore be checked against existing values as well as names.
 */
package oracle.sysman.db.conf;

/**
 * Only static final fields, so callers use the class name and never need an instance.
 */
public class DBConfigConstants {
   /**
    * Ends with a slash, so a page name can be appended directly; PAGE_PATH + PROPERTIES_PAGE gives
    * "database/config/properties".
    */
   public static final String PAGE_PATH = "database/config/";
   public static final String ADD_TARGET_PAGE = "admin/rep/emdConfig/targetAddSelectHost";
   /**
    * The page numbers run from 0 to 25 with no gap, and each value is used once; a new page would
    * take 26 to keep them distinct.
    */
   public static final int PROPERTIES_PAGE_NO = 0;
   public static final int MONITOR_PAGE_NO = 1;
   public static final int PACKAGES_PAGE_NO = 2;
   public static final int PARAMETERS_PAGE_NO = 3;
   public static final int CREDENTIALS_PAGE_NO = 4;
   public static final int SUMMARY_PAGE_NO = 5;
   public static final int PROGRESS_PAGE_NO = 6;
   public static final int METRICS_PAGE_NO = 7;
   public static final int TABLE_SPACE_PAGE_NO = 8;
   public static final int DISCOVER_PAGE_NO = 9;
   public static final int DISCOVERY_PROGRESS_PAGE_NO = 10;
   public static final int METRICST_PAGE_NO = 11;
   public static final int ERROR_PAGE_NO = 12;
   public static final int RAC_INST_PROPERTIES_PAGE_NO = 13;
   public static final int CLUSTER_PAGE_NO = 14;
   public static final int CONFIRM_CONTINUE_PAGE_NO = 15;
   public static final int SYNC_DRILLDOWN_PAGE_NO = 16;
   public static final int ASM_CONFIG_PAGE_NO = 17;
   public static final int SAVING_PROGRESS_PAGE_NO = 18;
   public static final int DISCOVERY_WARNING_PAGE_NO = 19;
   public static final int SELECTED_TARGET_VIEW_PAGE_NO = 20;
   public static final int DELETE_DB_PAGE_NO = 21;
   public static final int CLUSTERASM_CONFIG_PAGE_NO = 22;
   public static final int GENERIC_TARGET_PROPERTIES_PAGE_NO = 23;
   public static final int PDB_PROPERTIES_PAGE_NO = 24;
   public static final int PDB_SUMMARY_PAGE_NO = 25;
   /**
    * Page-name strings for the numbered pages above, in the same order until SUMMARY; DELETE_PAGE
    * and CLUSTERASM_CONFIG_PAGE appear after the others.
    */
   public static final String PROPERTIES_PAGE = "properties";
   public static final String MONITOR_PAGE = "monitor";
   public static final String PACKAGES_PAGE = "packages";
   public static final String PARAMETERS_PAGE = "parameters";
   public static final String CREDENTIALS_PAGE = "credentials";
   public static final String SUMMARY_PAGE = "summary";
   public static final String PROGRESS_PAGE = "progress";
   public static final String METRICS_PAGE = "metrics";
   public static final String TABLE_SPACE_PAGE = "selectTablespace";
   public static final String DISCOVER_PAGE = "discover";
   public static final String DISCOVERY_PROGRESS_PAGE = "discoveryProgress";
   public static final String METRICST_PAGE = "metricst";
   public static final String ERROR_PAGE = "error";
   public static final String RAC_INST_PROPERTIES_PAGE = "racInstProperties";
   public static final String CLUSTER_PAGE = "cluster";
   public static final String CONFIRM_CONTINUE_PAGE = "confirmContinue";
   public static final String SYNC_DRILLDOWN_PAGE = "syncDrilldown";
   public static final String ASM_CONFIG_PAGE = "asmConfig";
   public static final String SAVING_PROGRESS_PAGE = "savingProgress";
   public static final String DISCOVERY_WARNING_PAGE = "discoveryWarning";
   public static final String SELECTED_TARGET_VIEW_PAGE = "selectedTargetsOverview";
   public static final String GENERIC_TARGET_PROPERTIES_PAGE = "genericProperties";
   public static final String PDB_PROPERTIES_PAGE = "pdbProperties";
   public static final String PDB_SUMMARY_PAGE = "pdbSummary";
   /**
    * Has the same text as DELETE below, so the two cannot be told apart by value.
    */
   public static final String DELETE_PAGE = "delete";
   /**
    * Uses its own prefix, unlike PAGE_PATH, so the cluster ASM page name belongs under
    * "database/osm/".
    */
   public static final String CLUSTERASM_CONFIG_PATH = "database/osm/";
   public static final String CLUSTERASM_CONFIG_PAGE = "clusterAsmConfig";
   /**
    * SYNC_DRILLDOWN has the same text as SYNC_DRILLDOWN_PAGE, and PROGRESS below has the same text
    * as PROGRESS_PAGE.
    */
   public static final String REFRESH = "refresh";
   public static final String SYNC = "sync";
   public static final String SYNC_DRILLDOWN = "syncDrilldown";
   public static final String DELETE_DB = "deleteOracleDatabase";
   public static final String FINISH_DELETE = "finishDelete";
   public static final String DEFAULT_BEAN = "defaultBean";
   public static final String CONFIG_BUNDLE = "configBundle";
   public static final String CONFIG_SYNC_BUNDLE = "configSyncBundle";
   public static final String DBCONFIG = "DBConfig";
   public static final String STEP = "step";
   public static final String PROGRESS = "progress";
   public static final String INSTALL_SP = "installSP";
   /**
    * The key text is "isGT92", so any lookup must use exactly that string.
    */
   public static final String ISGE92 = "isGT92";
   public static final String ISPJOB = "ispjob";
   public static final String CANCEL_URL = "returnUrl";
   public static final String RETURN_PAGE_ID = "returnPageId";
   public static final String IS_JOB = "isJob";
   public static final String ISTIP = "isTip";
   public static final String ISTIP_MSG = "isTipMsg";
   public static final String ISGE90 = "isGE90";
   public static final String INSTALL_DM = "installDM";
   public static final String INSTALL_DMO = "installDMO";
   public static final String TABLESPACE = "tablespace";
   public static final String IS_MULTI_CLUSTER_HOST_DISC = "isMultiClusterHostDisc";
   public static final String ERRORS = "errors";
   public static final String INFO = "info";
   public static final String WARNING = "warning";
   public static final String WARNING_URL = "warningUrl";
   /**
    * ERROR_ERRORTYPE and NOERROR_ERRORTYPE form a pair: "error" marks a failure and "none" marks
    * no error.
    */
   public static final String ERROR_ERRORTYPE = "error";
   public static final String NOERROR_ERRORTYPE = "none";
   public static final String TITLE_TEXT = "titleText";
   public static final String MSG_TEXT = "mainText";
   /**
    * This value contains a space, unlike most keys here.
    */
   public static final String TEST_RESULTS = "TestConnection Results";
   public static final String PASSWORD = "Password";
   /**
    * Several of these values match DBConfigAttributes field names without the m_ prefix, such as
    * "dbmPassword", "spDefTbsp" and "hostUserName".
    */
   public static final String DBSNMP_PASSWORD = "dbmPassword";
   public static final String PERFSTAT_Password = "spPassword";
   public static final String PERFSTAT_CONFIRMPWD = "spConfirmPassword";
   public static final String Default_Tablespace = "spDefTbsp";
   public static final String Temporary_Tablespace = "spTmpTbsp";
   public static final String Collection_Interval = "spColInterval";
   public static final String Purge_Interval = "spPurgeInterval";
   public static final String Host_Username = "hostUserName";
   public static final String Host_Password = "hostPassword";
   public static final String NAME = "name";
   public static final String CONFIG_DEST = "configDest";
   public static final String CONFIG_ICON = "configIcon";
   public static final String METRIC_DEST = "metricDest";
   public static final String GROUP_NAME = "groupName";
   public static final int DB_BLOCK_SIZE = 20;
   public static final int LIS_BLOCK_SIZE = 20;
   public static final int ASM_BLOCK_SIZE = 10;
   /**
    * DEFAULT_LEVEL and MIN_LEVEL are both 0, and DBConfigAttributes starts its collection level at
    * MIN_LEVEL.
    */
   public static final int DEFAULT_LEVEL = 0;
   public static final int MIN_LEVEL = 0;
   public static final String DB_TYPE_DISPLAY_NAME = "Database Instance";
   /**
    * These are connection property keys. DATABASE_PASSWORD is all lowercase while the others start
    * with a capital letter, so each must be written exactly as shown.
    */
   public static final String DATABASE_HOST = "MachineName";
   public static final String DATABASE_PORT = "Port";
   public static final String DATABASE_SPORT = "SPort";
   public static final String DATABASE_SID = "SID";
   public static final String DATABASE_PROTOCOL = "Protocol";
   public static final String DATABASE_USERNAME = "UserName";
   public static final String DATABASE_PASSWORD = "password";
   public static final String DATABASE_ROLE = "Role";
   /**
    * PREFERRED_CONN_STR holds a different key from DATABASE_CONN_STR; the two are separate
    * entries.
    */
   public static final String DATABASE_CONN_STR = "ConnectString";
   public static final String DATABASE_VERSION = "DBVersion";
   public static final String CDB = "CDB";
   public static final String PREFERRED_CONN_STR = "PreferredConnectString";
   /**
    * DB_TYPE_CLUSTER is the cluster counterpart of DB_TYPE_DISPLAY_NAME.
    */
   public static final String DB_TYPE_CLUSTER = "Cluster Database Instance";
   /**
    * The two operation names are uppercase words, and each differs from the other only by the "UN"
    * prefix.
    */
   public static final String OPERATION_CONFIG = "CONFIG";
   public static final String OPERATION_UNCONFIG = "UNCONFIG";
   public static final String USER = "user";
   public static final String SYS_PASSWORD = "sysUserPassword";
   public static final int JOB_QUEUE_PROCESSES = 2;
   public static final String CTXTYPE = "ctxType";
   public static final String EVENT = "event";
   public static final String PAGENAME = "pageName";
   public static final String TARGET = "target";
   public static final String VALUE = "value";
   public static final String SYSTEM = "systemName";
   /**
    * MODE is the key; ADD, EDIT and DELETE are the values it can take in this set.
    */
   public static final String MODE = "mode";
   public static final String ADD = "add";
   public static final String EDIT = "edit";
   public static final String DELETE = "delete";
   public static final String EMD_URL = "emdUrl";
   /**
    * These fragments begin with a colon so they can be joined onto other names. PROPS_TABLE_UI_LEN
    * and LENGTH hold the same ":length" text.
    */
   public static final String PROPS_TABLE_UI = ":propTab:";
   public static final String PROPS_TABLE_UI_LEN = ":length";
   public static final String SELECTED = ":selected:";
   public static final String LENGTH = ":length";
   public static final String CONFIG = ":c";
   public static final String SIZE = "size";
   public static final String SOURCE = "source";
   public static final String GOTO = "goto";
   /**
    * These are event names; FINISH and FINISH_PROPS are separate values.
    */
   public static final String FINISH = "finish";
   public static final String FINISH_PROPS = "finish_props";
   public static final String CANCEL = "cancel";
   public static final String TEST_CONN = "testConn";
   public static final String VIEW_JOB = "viewJob";
   public static final String VIEW_THRES = "view_thres";
   public static final String VIEW_REC_THRES = "view_rec_thres";
   public static final String VIEW_COMP_THRES = "view_comp_thres";
   /**
    * OK and OK_T are distinct strings.
    */
   public static final String OK = "ok";
   public static final String SELECT_DEF_TBSP = "selectDefTbsp";
   public static final String SELECT_TMP_TBSP = "selectTmpTbsp";
   public static final String SHOW_METRICS = "showMetrics";
   public static final String DB = "db";
   public static final String LISTENER = "listener";
   public static final String OSM = "osm";
   public static final String OK_T = "ok_t";
   public static final String GOTO_INST = "gotoInst";
   public static final String SHOW_CLUSTER_FOUND_PAGE = "showClusterFoundPage";
   public static final String TARGET_DISPLAY_NAME = "targetName";
   public static final String HOST_NAME = "hostName";
   public static final String TARGET_DISPLAY_TYPE = "targetType";
   public static final String INSTANCE_TYPE = "INSTANCE";
   /**
    * These are column keys for the property table; SECRET_STR below is the masked text with six
    * asterisks.
    */
   public static final String PROP_SECRET = "propSecret";
   public static final String IS_SECRET = "isSecret";
   public static final String PROP_VALUE = "propValue";
   public static final String IS_REQUIRED = "isRequired";
   public static final String IS_READONLY = "isReadOnly";
   public static final String DISP_NAME = "dispName";
   public static final String PROP_NAME = "propName";
   public static final String DBSNMP = "dbsnmp";
   /**
    * List and item type names come in pairs, and each pair differs only by the plural suffix.
    */
   public static final String TARGET_PROPERTY_LIST_TYPE = "MGMT_TARGET_PROPERTY_LIST";
   public static final String TARGET_PROPERTY_TYPE = "MGMT_TARGET_PROPERTY";
   public static final String COLLECTION_IDS = "MGMT_COLLECTION_IDS";
   public static final String COLLECTION_ID = "MGMT_COLLECTION_ID";
   /**
    * YES and NO hold "1" and "0", the same text as PARTIAL and NOTHING.
    */
   public static final String YES = "1";
   public static final String NO = "0";
   /**
    * Node state keys: LEAF_KEY is "no", which differs from NO's "0".
    */
   public static final String EXPANDED_KEY = "expanded";
   public static final String COLLAPSED_KEY = "collapsed";
   public static final String LEAF_KEY = "no";
   public static final String TYPE = "type";
   public static final String INT_NAME = "int_name";
   /**
    * The c-prefixed keys pair with RTEXT and RVAL further down, which use an r prefix.
    */
   public static final String CTEXT = "ctext";
   public static final String CVAL = "cval";
   public static final String CNAME = "cname";
   public static final String CSELVAL = "cselval";
   public static final String CDATA = "cdata";
   public static final String VAL = "val";
   public static final String MVAL = "mval";
   public static final String POS = "POS";
   public static final String SELECT = "select";
   public static final String MANUAL_CONF = "manual_conf";
   /**
    * Target type names; USER_NAME repeats DATABASE_USERNAME's "UserName".
    */
   public static final String ORACLE_DB = "oracle_database";
   public static final String USER_NAME = "UserName";
   public static final String SYSDBA = "SYSDBA";
   public static final String NORMAL = "NORMAL";
   public static final String ORACLE_LISTENER = "oracle_listener";
   public static final String LSNRNAME = "LsnrName";
   public static final String ORACLE_HOME = "OracleHome";
   /**
    * PORT has the same "Port" text as DATABASE_PORT; MACHINE ("Machine") differs from
    * DATABASE_HOST ("MachineName").
    */
   public static final String PORT = "Port";
   public static final String MACHINE = "Machine";
   public static final String LISTENER_ORA_DIR = "ListenerOraDir";
   public static final String ERROR_DEST = "errorDest";
   /**
    * Both prefixes end with an underscore, so a suffix can be appended directly, for example
    * CONFPRIV_EDIT + "x" gives "ConfPrivEdit_x".
    */
   public static final String CONFPRIV_EDIT = "ConfPrivEdit_";
   public static final String CONFPRIV_ADD = "ConfPrivAdd_";
   public static final String SECRET_STR = "******";
   public static final String IS_EMPTY = "isEmpty";
   public static final String PRIV_MSG = "privMsg";
   public static final String HOST_TYPE = "host";
   public static final String CLUSTER_TYPE = "cluster";
   public static final String RACDB_TYPE = "rac_database";
   public static final String RAC_DISCOVERY_ERROR_TYPE = "rac_discovery_error";
   /**
    * MACHINENAME_ATTR holds the same "MachineName" text as DATABASE_HOST.
    */
   public static final String MACHINENAME_ATTR = "MachineName";
   public static final String MESSAGE_ATTR = "Message";
   /**
    * These are three database kind codes: single database, cluster database and cluster instance.
    */
   public static final String DBTYPE_SINGLE = "singledb";
   public static final String DBTYPE_RACDB = "racdb";
   public static final String DBTYPE_RACINST = "racinst";
   /**
    * These labels contain spaces, so they are display text rather than keys; MONITOR_PASSWORD's
    * value is spelled exactly as shown.
    */
   public static final String MONITOR_USERNAME = "Monitor Username";
   public static final String MONITOR_PASSWORD = "Monitor Passoword";
   public static final String SERVICE_NAME = "ServiceName";
   /**
    * DEFAULT_MNTR_USERNAME is uppercase "DBSNMP", while DBSNMP and DBConfigAttributes' monitor
    * user defaults are lowercase "dbsnmp"; a case-sensitive comparison treats them as different.
    */
   public static final String DEFAULT_MNTR_USERNAME = "DBSNMP";
   /**
    * All four storage target types share the "osm_" prefix.
    */
   public static final String ORACLE_STGMGER_TYPE = "osm_instance";
   public static final String CLUSTER_ASM_TARGET_TYPE = "osm_cluster";
   public static final String IOS_TARGET_TYPE = "osm_ioserver";
   public static final String PROXY_TARGET_TYPE = "osm_proxy";
   public static final String DEFAULT_TBS = "TOOLS";
   public static final String TEMP_TBS = "TEMP";
   public static final int SNAP_LEVEL = 6;
   /**
    * The package states run "0", "1", "2". UNINSTALL is also "2", so a stored "2" alone cannot
    * show whether it means COMPLETE or UNINSTALL.
    */
   public static final String NOTHING = "0";
   public static final String PARTIAL = "1";
   public static final String COMPLETE = "2";
   public static final String UNINSTALL = "2";
   public static final String RTEXT = "rtext";
   public static final String RVAL = "rval";
   /**
    * SYSOPER completes the role set with SYSDBA and NORMAL; DBConfigAttributes starts both of its
    * role fields at "NORMAL".
    */
   public static final String SYSOPER = "SYSOPER";
   public static final String CHANGE_ROLE = "changeRole";

   /**
    * The OMSENV_ constant names do not all match their values: only the last two values carry the
    * "OMSENV_" prefix.
    */
   public static final String SCRIPT_ORACLEDB = "ORACLEDB";
   public static final String OMSENV_CLUSTER_NAME = "CLUSTER_NAME";
   public static final String OMSENV_CLUSTER_HOME = "CRS_HOME";
   public static final String OMSENV_ONLY_CRS_MANAGED_TARGETS_DISC =
      "ONLY_CRS_MANAGED_TARGETS_DISC";
   public static final String OMSENV_DISC_HINT_DBNAMES_EXCL = "DISCOVERY_HINT_DBNAMES_EXCL";
   public static final String OMSENV_WARN_CLUSTER_FOUND = "OMSENV_WARN_CLUSTER_FOUND";
   public static final String OMSENV_SINGLE_HOST_CLUSTER_DISC = "OMSENV_SINGLE_HOST_CLUSTER_DISC";
   public static final String DB_DISCOVERY_TIMEOUT = "db_discovery_timeout";
   /**
    * CDB_TGT_NAME and CDB_TGT_TYPE are keys for the container target, alongside the ORACLE_PDB
    * type.
    */
   public static final String ORACLE_PDB = "oracle_pdb";
   public static final String CDB_TGT_NAME = "cdbTgtName";
   public static final String CDB_TGT_TYPE = "cdbTgtType";
   public static final String DBSYS_TYPE = "oracle_dbsys";
}
