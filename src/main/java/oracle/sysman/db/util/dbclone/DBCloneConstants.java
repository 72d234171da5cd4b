/*
 * Collects the string keys, event names, option codes, page paths, row positions and delimiters
 * that the database clone code shares, and passes on whatever its superinterface DBCloneSqlList
 * declares. Every field is implicitly public, static and final. All but the two string arrays are
 * set from constant expressions, so the compiler copies their values into each class that reads
 * them. Changing one of those values therefore means recompiling the reading classes as well.
 * DBCloneData implements this interface so it can use names such as EVENT_NAME and DBCLONE_LINK
 * without qualification.
 */
package oracle.sysman.db.util.dbclone;

public interface DBCloneConstants extends DBCloneSqlList {
    /**
     * DEBUG is a compile-time false constant, so an if (DEBUG) branch in a reading class is known
     * dead when it is compiled; changing the value takes effect only after those classes are
     * recompiled.
     */
    public static final boolean DEBUG = false;
    public static final String HOST_TARGET_TYPE = "host";

    public static final String LOG_CATEGORY = "em.jobs.dbclone";
    /**
     * These are bare file names with no directory part.
     */
    public final static String LSNR_FILE_NAME = "listener.ora";
    public final static String TNSNAMES_FILE_NAME = "tnsnames.ora";
    public final static String SQLNET_FILE_NAME = "sqlnet.ora";

    // ============= Event & Page Keys ================ //
    public final static String ORACLE_DATABASE_TARGET_TYPE = "oracle_database";
    /**
     * SOURCE_NAME holds the same text as SOURCE further down, so a comparison against "source"
     * cannot tell the two keys apart.
     */
    public final static String SOURCE_NAME = "source";
    public final static String VALUE_NAME = "value";
    public final static String EVENT_NAME = "event";
    public final static String PAGE_NAME = "pageName";
    public static final String SELECTED = "selected";
    public static final String SELECT_DEST_TABLE = "selectDestTable";
    /**
     * The six file-list table ids share the two-letter prefixes DF, CF, LF, TF, DO and EF with the
     * six POPULATE_*_EVENT values below.
     */
    public static final String DF_TABLE = "datafileListTable";
    public static final String CF_TABLE = "controlfileListTable";
    public static final String LF_TABLE = "logfileListTable";
    public static final String TF_TABLE = "tempfileListTable";
    public static final String DO_TABLE = "directoryObjListTable";
    public static final String EF_TABLE = "externalFileListTable";
    
    /**
     * This literal equals SELECT_DEST_TABLE, a colon and SELECTED joined, as in "selectDestTable"
     * + ":" + "selected". Because it is spelled out rather than built from those constants,
     * editing either of them leaves this value unchanged.
     */
    public final static String DEST_SELECTED_NAME = "selectDestTable:selected";
    public static final String SELECT_DATABASE_TABLE = "selectDatabaseTable";
    public static final String ARCHIVED_LOGS_TABLE = "archivedLogsTable";
    public static final String SELECT_HOST_TABLE = "selectHostTable";
    public static final String GOTO_EVENT = "goto";
    public static final String CUSTOMIZE_EVENT = "customize";
    public static final String SUBMIT_CLONE_JOB_EVENT = "submitCloneJob";
    public static final String APPLY_CUSTOMIZE_EVENT = "applyCustomize";
    public static final String REVERT_CUSTOMIZE_EVENT = "revertCustomize";
    public static final String CANCEL_CUSTOMIZE_EVENT = "cancelCustomize";
    /**
     * Each value follows the pattern populate, then the prefix in mixed case, then Dir; for
     * example, the DF prefix gives "populateDfDir".
     */
    public static final String POPULATE_DF_DIR_EVENT = "populateDfDir";
    public static final String POPULATE_CF_DIR_EVENT = "populateCfDir";
    public static final String POPULATE_LF_DIR_EVENT = "populateLfDir";
    public static final String POPULATE_TF_DIR_EVENT = "populateTfDir";
    public static final String POPULATE_DO_DIR_EVENT = "populateDoDir";
    public static final String POPULATE_EF_DIR_EVENT = "populateEfDir";
    /**
     * DBCloneData.getDBCloneLink puts this value after EVENT_NAME in the query string of the link
     * it builds.
     */
    public static final String RESET_EVENT = "reset";
    public static final String RESET_EVENT_ECM = "resetECM";
    public static final String START_WIZ_ECM = "startWizECM";
    
    public static final String CONTINUE_EVENT = "continueEvent";
    public static final String SEARCH_HOST_EVENT = "searchHost";
    public static final String SELECT_DATABASE_EVENT = "selectDatabase";
    public static final String SELECT_HOST_EVENT = "selectHost";
    public static final String SELECT_DATABASE_CHANGE_SEARCH_EVENT = "changeDatabaseSearchCriteria";
    public static final String SELECT_HOST_CHANGE_SEARCH_EVENT = "changeHostSearchCriteria";
    public static final String WARNING_NO_EVENT = "warningNo";
    public static final String WARNING_YES_EVENT = "warningYes";

    public static final String ADD_ASM_EVENT = "addAsmTaget";
    public final static String REFRESH_EVENT = "refresh";    
    /**
     * Unlike the page paths below, this value starts with a slash and is not built from
     * DBCLONE_ROOT.
     */
    public final static String PROCESS_IMAGE = "/images/processl.gif";


    public final static String ADD_MASK = "addMask";
    public final static String ADD_MASK_CANCEL = "addMaskCancel";
    public final static String BULK_ADD = "bulkAdd";
    public final static String BULK_REMOVE = "bulkRemove";
    public final static String SEARCH_MASK = "searchMask";

    /**
     * Both id arrays hold the same three ids in the same order. The final modifier fixes only the
     * array reference, so the elements are shared by every class that reads the array. Neither
     * array is a compile-time constant, so it is not copied into reading classes.
     */
    public final static String[] S_SEARCH_MASK_IDS = 
    {
        "SCRIPT_NAME",
        "SCRIPT_MODIFY_DATE",
        "HAS_MASK_SCRIPT"
    };

    /**
     * This is a separate array object with the same contents as S_SEARCH_MASK_IDS, so the two
     * compare equal under Arrays.equals but not under ==.
     */
    public final static String[] S_SELECTED_MASK_IDS = 
    {
        "SCRIPT_NAME",
        "SCRIPT_MODIFY_DATE",
        "HAS_MASK_SCRIPT"
    };
    
    public final static String SELECTED_MASK_TABLE = "selectedMaskTable";    
    public final static String SEARCH_MASK_TABLE = "searchMaskTable";    
    
    /**
     * MESSAGE_T_INFO holds the same value as INFO in the message-type group below.
     */
    public static final String MESSAGE_T_INFO = "info";
    /**
     * Both lines begin with two hyphens and a space, followed by a run of equal signs in the
     * header and a run of underscores in the tail.
     */
    public static final String MASK_HEADER_STRING = "-- ============================================================";
    public static final String MASK_TAIL_STRING = "-- ____________________________________________________________";
    
    /**
     * MESSAGETYPES_KEY and MESSAGE_TYPE_ATTR differ only by a trailing "s" ("messageTypes" versus
     * "messageType"), so a slip between them points to a different key without any error.
     */
    public final static String MESSAGE_TBL_KEY = "messageTable";
    public final static String MESSAGES_KEY    = "messages";
    public final static String MESSAGETYPES_KEY= "messageTypes";
    public final static String MESSAGE_TYPE_ATTR = "messageType";
    public static final String TITLE_KEY = "titleText";
    public static final String MAIN_KEY = "mainText";

    // ============ Possible Clone Options  ================== //
    public final static String NEW_BS = "NEW_BS";
    public final static String EXISTING_BS = "EXISTING_BS";
    /**
     * Here the stored values "DUPLICATE" and "STAGING" are not the constant names, so they cannot
     * be inferred from the field names; the two options above them do match their names.
     */
    public static final String NETWORK_DUPLICATE = "DUPLICATE";
    public static final String STAGING_AREA_CLONE = "STAGING";
    
    // ============ Existing Backup Strategy Options  ===================== //
    public static final String BS_RMAN = "BS_RMAN";
    /**
     * BS_SAVED and the four directory and backup-strategy codes after it each hold their own
     * constant name as their value.
     */
    public static final String BS_SAVED = "BS_SAVED";
    
    public static final String KEEP_SOURCE_DIR = "KEEP_SOURCE_DIR";
    public static final String CONVERT_OFA_DIR = "CONVERT_OFA_DIR";
    public static final String DELETE_BS = "DELETE_BS";
    public static final String RETAIN_BS = "RETAIN_BS";

    // ============ Transfer Options ======== //
    public static final String TRANSFER = "TRANSFER";
    /**
     * Each transfer, schedule and scripting value equals its constant's name in upper case.
     */
    public static final String FTP = "FTP";
    public static final String NFS = "NFS";
    public static final String HTTP = "HTTP"; 

    
    //   ============ Schedule Options ============ //
    public static final String IMMEDIATE = "IMMEDIATE";
    public static final String LATER = "LATER";
    
    //   ============ Scripting Options ================//
    public static final String SCRIPT_STORED = "SCRIPT_STORED";
    public static final String SCRIPT_ENTERED = "SCRIPT_ENTERED";


    // ======================= Main Page Keys  ================= //
    public final static String GRID_INFRA = "GRID_INFRA";
    public final static String DEST_DB_HOME = "DEST_DB_HOME";
    public final static String NOARCHIVELOG = "NOARCHIVELOG";
    public final static String ARCHIVELOG = "ARCHIVELOG";
    public final static String FILE_SYSTEM = "FILE_SYSTEM";
    public final static String RAW_DEVICES = "RAW_DEVICES";
    public final static String ASM_STORAGE = "ASM_STORAGE";
    public final static String CONVERT_OMF = "CONVERT_OMF";

    // =================== Navigation Bar Keys ================= //
    public final static String DBCLONE_ROOT = "database/dbclone/";
    /**
     * Each page path is DBCLONE_ROOT, which ends with a slash, followed by a page name; for
     * example, SELECT_DEST_PAGE is "database/dbclone/dbClone_SelectDest". Both parts are
     * constants, so the joining happens at compile time and each result is itself a constant.
     */
    public final static String STARTING_PAGE = DBCLONE_ROOT + "dbClone_StartingPage";
    public final static String SOURCE_OPTIONS_PAGE = DBCLONE_ROOT + "dbClone_SourceOptions";
    public final static String ARCHIVING_MODE_PAGE = DBCLONE_ROOT + "dbClone_ArchivingMode";    
    public final static String SELECT_DEST_PAGE = DBCLONE_ROOT + "dbClone_SelectDest";
    public final static String ASM_INSTANCE_PAGE = DBCLONE_ROOT + "dbClone_AsmInstance";
    public final static String ASM_INSTANCE_LOGIN_PAGE = DBCLONE_ROOT + "dbClone_AsmInstanceLogin";
    public final static String DEST_OPTIONS_PAGE = DBCLONE_ROOT + "dbClone_DestOptions";
    public final static String ADD_MASK_SCRIPT_PAGE = DBCLONE_ROOT + "dbClone_AddMaskScript";
    public final static String DEST_OPTIONS_DIF_HOST_PAGE = DBCLONE_ROOT + "dbClone_DestOptionsDiffHost";
    public final static String DEST_CONFIG_PAGE = DBCLONE_ROOT + "dbClone_DestConfig";
    public final static String MULTIPLEX_PAGE = DBCLONE_ROOT + "dbClone_MultiplexLocations";
    public final static String MULTIPLEX_OMF_PAGE = DBCLONE_ROOT + "dbClone_MultiplexLocationsOmf";
    public final static String REDOLOGS_CONTROLFILES_PAGE = DBCLONE_ROOT + "dbClone_RedologsControlfiles";
    /**
     * This path is built the same way as the others, although its name has no _PAGE suffix.
     */
    public final static String REDOLOGS_CONTROLFILES_OMF =
            DBCLONE_ROOT + "dbClone_RedologsControlfilesOmf";
    public final static String ADV_DEST_OPTIONS_PAGE = DBCLONE_ROOT + "dbClone_AdvDestOptions";
    public final static String ADV_DEST_OPTIONS_ASM_PAGE = DBCLONE_ROOT + "dbClone_AdvDestOptionsAsm";
    public final static String SCHEDULE_PAGE = DBCLONE_ROOT + "dbClone_Schedule";
    public final static String REVIEW_PAGE = DBCLONE_ROOT + "dbClone_Review";
    public final static String VIEW_SOURCE_DB_FILES_PAGE = DBCLONE_ROOT + "dbClone_ViewSourceDatabaseFiles";
    public final static String SUBMIT_CONFIRM_PAGE = DBCLONE_ROOT + "dbClone_Confirm";
    public final static String SUBMIT_ERROR_PAGE = DBCLONE_ROOT + "dbClone_Error";
    public final static String SELECT_DATABASE_PAGE = DBCLONE_ROOT + "dbClone_SelectDatabase";
    public final static String SELECT_HOST_PAGE = DBCLONE_ROOT + "dbClone_SelectHost";    
    public final static String WARNING_PAGE = DBCLONE_ROOT + "dbClone_Warning";
    public final static String PROCESS_PAGE = DBCLONE_ROOT + "dbClone_SubmitProcess";
    
    /**
     * The step indices are the strings "1" through "8", while the two MAX_NAV_VALUE limits below
     * are ints, so comparing a step with a limit needs a conversion such as Integer.parseInt.
     */
    public final static String STEP_1_INDEX = "1";
    public final static String STEP_2_INDEX = "2";
    public final static String STEP_3_INDEX = "3";
    public final static String STEP_4_INDEX = "4";
    public final static String STEP_5_INDEX = "5";
    public final static String STEP_6_INDEX = "6";
    public final static String STEP_7_INDEX = "7";
    public final static String STEP_8_INDEX = "8";

    public final static int MAX_NAV_VALUE_ARCH = 6;
    public final static int MAX_NAV_VALUE_NO_ARCH = 7;
    
    /** ======  DBClone bean name ======================= **/
    public static final String DBCLONE_BEAN = "dbCloneBean";

    public final static String INDEX = "index";
    public final static String ALL_DIR = "allDir";
    
    /**
     * SOURCE repeats the value of SOURCE_NAME.
     */
    public final static String SOURCE = "source";
    public static final String DESTINATION = "destination";

    // ============ Setup Page Keys  ======================= //
    public final static String DBCLONE_LINK = "DBCloneLink";
    // ============ Defaults besides those supplied by the setup page ======= //

    public final static String OS_TYPE_NT = "Windows";
    /**
     * DIR_TOKEN is one forward slash. NT_DIR_TOKEN is written as an escaped pair in source but
     * holds a single backslash, so its length is 1.
     */
    public final static String DIR_TOKEN = "/";
    public final static String NT_DIR_TOKEN = "\\";
    public final static String DBS = "dbs";
    public final static String DBS_NT = "database";
    public final static String ORADATA = "oradata";
    /**
     * These extensions are stored without a leading dot.
     */
    public final static String DBF = "dbf";
    public final static String CTL = "ctl";
    public final static String LOG = "log";
    public final static String NETWORK = "network";
    public final static String HOMES = "homes";
    public final static String ADMIN = "admin";
    public final static String ARCH = "arch";
    /**
     * The value "fast_recovery_area" does not match the constant's name, so a search for the value
     * text will not find this field by name.
     */
    public final static String FLASH_RECOVERY_AREA = "fast_recovery_area";
    public final static String DBSNMP_USER = "dbsnmp";
    
    /**
     * These are positions within a datafile row array, from 0 through 6, so a row needs at least
     * seven elements before DATAFILE_SRC_DBNAME_INDEX can be read.
     */
    public final static int DATAFILE_ORIG_NAME_INDEX = 0;
    public final static int DATAFILE_TABLESPACE_INDEX = 1;
    public final static int DATAFILE_STATUS_INDEX = 2;
    public final static int DATAFILE_SIZE_INDEX = 3;
    public final static int DATAFILE_NAME_INDEX = 4;
    public final static int DATAFILE_ID_INDEX = 5;
    public final static int DATAFILE_SRC_DBNAME_INDEX = 6;
    
    /**
     * A temp file row uses positions 0 through 9, so it needs ten elements. Positions 0 to 5 line
     * up with the datafile layout, but the source database name sits at 9 here and at 6 there.
     */
    public final static int TEMP_FILE_ORIG_NAME_INDEX = 0;
    public final static int TEMP_FILE_TABLESPACE_INDEX = 1;
    public final static int TEMP_FILE_STATUS_INDEX = 2;
    public final static int TEMP_FILE_SIZE_INDEX = 3;
    public final static int TEMP_FILE_NAME_INDEX = 4;
    public final static int TEMP_FILE_ID_INDEX = 5;
    public final static int TEMP_FILE_AUTOEXTEND_INDEX = 6;
    public final static int TEMP_FILE_NEXTSIZE_INDEX = 7;
    public final static int TEMP_FILE_MAXSIZE_INDEX = 8;
    public final static int TEMP_FILE_SRC_DBNAME_INDEX = 9;
    
    /**
     * In a control file row the current name is at 1, directly after the original name, whereas a
     * datafile row keeps it at 4.
     */
    public final static int CONTROL_FILE_ORIG_NAME_INDEX = 0;
    public final static int CONTROL_FILE_NAME_INDEX = 1;
    public final static int CONTROL_FILE_STATUS_INDEX = 2;
    
    /**
     * A log file row puts its id first at 0, whereas a datafile row has its id at 5. The row spans
     * five positions, 0 to 4.
     */
    public final static int LOG_FILE_ID_INDEX = 0;
    public final static int LOG_FILE_ORIG_NAME_INDEX = 1;
    public final static int LOG_FILE_SIZE_INDEX = 2;
    public final static int LOG_FILE_NAME_INDEX = 3;
    public final static int LOG_FILE_STATUS_INDEX = 4;
    
    /**
     * A directory object row spans three positions, from 0 to 2.
     */
    public final static int DIRECTORY_OBJ_NAME_INDEX = 0;
    public final static int DIRECTORY_OBJ_ORIG_PATH_INDEX = 1;
    public final static int DIRECTORY_OBJ_PATH_INDEX = 2;

    /**
     * An external file row spans five positions, with its id last at 4.
     */
    public final static int EXTERNAL_FILE_NAME_INDEX = 0;
    public final static int EXTERNAL_FILE_ORIG_DIR_NAME_INDEX = 1;
    public final static int EXTERNAL_FILE_SIZE_INDEX = 2;
    public final static int EXTERNAL_FILE_DIR_NAME_INDEX = 3;
    public final static int EXTERNAL_FILE_ID_INDEX = 4;
  
    /**
     * A log archive row spans three positions: a name, then the original value, then the value.
     */
    public final static int LOG_ARCHIVE_NAME_INDEX = 0;
    public final static int LOG_ARCHIVE_ORIG_VALUE_INDEX = 1;
    public final static int LOG_ARCHIVE_VALUE_INDEX = 2;

    // ============ MSG TYPES ================ //
    public static final String ERROR = "error";
    public static final String WARNING = "warning";
    public static final String INFO = "info";

    // ============ HOST & MONITORING CREDENTIAL TYPES ================ //
    public static final String CREDS_TYPE_HOST_CREDS = "HostCreds";
    /**
     * CREDS_TYPE_DB_HOST_CREDS and CREDS_SET_DB_HOST_CREDS both hold "DBHostCreds", so for that
     * pair a type name and a set name are the same string, while every other type and set differ.
     */
    public static final String CREDS_TYPE_DB_CREDS = "DBCreds";
    public static final String CREDS_TYPE_DB_HOST_CREDS = "DBHostCreds";
    
    public static final String CREDS_SET_HOST_CREDS_NORMAL = "HostCredsNormal";
    public static final String CREDS_SET_HOST_CREDS_PRIV = "HostCredsPriv";
    public static final String CREDS_SET_DB_CREDS_NORMAL = "DBCredsNormal";
    public static final String CREDS_SET_DB_CREDS_SYSDBA = "DBCredsSYSDBA";
    public static final String CREDS_SET_DB_HOST_CREDS = "DBHostCreds";
    /**
     * The prefix ends with an underscore, so text appended to it follows without any extra
     * separator.
     */
    public static final String MON_CREDS_PREFIX = "DB_MON_CREDS_";
    
    public static final String CREDS_ATTR_DB_USERNAME = "DBUserName";
    public static final String CREDS_ATTR_DB_PASSWORD = "DBPassword";
    public static final String CREDS_ATTR_DB_ROLE = "DBRole";
    public static final String CREDS_ATTR_HOSTPASSWORD = "HostPassword";
    public static final String CREDS_ATTR_HOSTUSERNAME = "HostUserName";
 
    /**
     * Both delimiters are three characters long, and neither contains a regular-expression
     * metacharacter, so String.split treats each one literally.
     */
    public static final String PARAM_DELIMITER = ":::";
    public static final String PPP_DELIMITER = "###";
}
