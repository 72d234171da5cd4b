/*
 * Holds String constants for looking up resource-configuration page text in a resource bundle;
 * each constant's value is spelled exactly like its own name. Code names a key through a constant,
 * so a misspelled name fails at compile time, while a misspelled literal would only fail at
 * lookup, where ResourceBundle.getString throws MissingResourceException. The class has no methods
 * or state, and every field is public static final with a literal initializer.
 */
package oracle.sysman.db.rsc.inst;

/**
 * Every field is a compile-time constant, so javac copies its value into each class that reads it.
 * After changing a value, recompile all callers, or they keep using the old key.
 */
public class RsrcConfigMsgID
{
    // Title
    public static final String TITLE = "TITLE";
    /**
     * Each value is a key, not display text, and the wording lives in the bundle. Renaming a
     * constant is harmless, but editing its string needs the same edit to the matching bundle key.
     */
    public static final String CPU_MGMT = "CPU_MGMT";
    public static final String IO_MGMT = "IO_MGMT";

    public static final String TABLE_HEADER = "TABLE_HEADER";
    public static final String ASM_HEADER = "ASM_HEADER";
    public static final String MANAGED_DISK_GROUP = "MANAGED_DISK_GROUP";
    public static final String UNMANAGED_DISK_GROUP = "UNMANAGED_DISK_GROUP";
    public static final String PARAMETER = "PARAMETER";
    public static final String VALUE = "VALUE";
    public static final String FILE_TYPE = "FILE_TYPE";

    // Instructions
    public static final String RSRC_CONFIG_INSTR = "RSRC_CONFIG_INSTR";
    public static final String DB_LEVEL_MGMT = "DB_LEVEL_MGMT";
    public static final String INST_LEVEL_MGMT = "INST_LEVEL_MGMT";
    public static final String INSTANCE_NUMBER = "INSTANCE_NUMBER";
    public static final String IO_SHARES = "IO_SHARES";

    public static final String INSTANCE_INSTR = "INSTANCE_INSTR";
    public static final String IO_INSTR = "IO_INSTR";

    // Text
    public static final String SQL_ERROR_MSG = "SQL_ERROR_MSG";
    public static final String CONFIG_MODIFIED_MSG = "CONFIG_MODIFIED_MSG";
    public static final String MAX_INSTANCE = "MAX_INSTANCE";
    public static final String NO_ASM = "NO_ASM";
    public static final String ASM = "ASM";
    public static final String CHOICE_ASM = "CHOICE_ASM";
    public static final String IO_SHARES_MSG = "IO_SHARES_MSG";
    public static final String IO_SHARES_TIP = "IO_SHARES_TIP";
    public static final String LOG_FILES_TEXT = "LOG_FILES_TEXT";
    public static final String TEMP_FILES_TEXT = "TEMP_FILES_TEXT";
    public static final String RECOVERY_AREA_TEXT = "RECOVERY_AREA_TEXT";
    public static final String ASM_DISK_GROUP_TEXT = "ASM_DISK_GROUP_TEXT";

    // Other
    public static final String DEDICATED_TEXT = "DEDICATED_TEXT";
    public static final String SHARED_TEXT = "SHARED_TEXT";
    public static final String NONE_TEXT = "NONE_TEXT";
    /**
     * NONE and NONE_TEXT are different keys despite the similar names, as are TRUE_TEXT and
     * TRUE_VAL further down. Using the wrong one still compiles and returns the other entry's
     * text, or fails if that key is absent.
     */
    public static final String NONE = "NONE";
    public static final String TRUE_TEXT = "TRUE_TEXT";
    public static final String FALSE_TEXT = "FALSE_TEXT";
    public static final String MANAGED_TEXT = "MANAGED_TEXT";
    public static final String UNMANAGED_TEXT = "UNMANAGED_TEXT";

    // tooltips
    public static final String RSRC_IO_MGMT_TIP = "RSRC_IO_MGMT_TIP";
    public static final String RSRC_FILE_IO_MGMT_TIP = "RSRC_FILE_IO_MGMT_TIP";
    public static final String ASM_TIP = "ASM_TIP";
    public static final String ACTIVE_PLAN_PROMPT = "ACTIVE_PLAN_PROMPT";
    public static final String AVAILABLE_PLANS_PROMPT = "AVAILABLE_PLANS_PROMPT";
    public static final String NO_ACTIVE_PLAN = "NO_ACTIVE_PLAN";
    public static final String ACTIVATE = "ACTIVATE";
    public static final String VIEW = "VIEW";
    public static final String NO_ACTIVE_PLAN_NAME = "NO_ACTIVE_PLAN_NAME";
    public static final String NO_ACTIVE_PLAN_MSG = "NO_ACTIVE_PLAN_MSG";
    public static final String NO_ITEMS_FOUND = "NO_ITEMS_FOUND";
    /**
     * CALIB_TITLE through MAX_TOL_LATENCY key the calibration labels. MAX_LATENCY and
     * MAX_TOL_LATENCY are distinct keys, so each can carry its own wording.
     */
    public static final String CALIB_TITLE = "CALIB_TITLE";
    public static final String MAX_IOPS = "MAX_IOPS";
    public static final String MAX_MBPS = "MAX_MBPS";
    public static final String MAX_LATENCY = "MAX_LATENCY";
    public static final String CALIB_DATE = "CALIB_DATE";
    public static final String PHYSICAL_DISKS = "PHYSICAL_DISKS";
    public static final String CALIBRATE = "CALIBRATE";
    public static final String MAX_TOL_LATENCY = "MAX_TOL_LATENCY";

    public static final String CALIB_TIP = "CALIB_TIP";
    public static final String CALIB_WARNING = "CALIB_WARNING";
    public static final String CALIB_SUCCESS = "CALIB_SUCCESS";
    public static final String PLAN_ACTIVATED_MSG = "PLAN_ACTIVATED_MSG";
    public static final String PLAN_DEACTIVATED_MSG = "PLAN_DEACTIVATED_MSG";
    public static final String SCHEDULE = "SCHEDULE";
    public static final String TIMEZONE = "TIMEZONE";
    public static final String NOW = "NOW";
    public static final String LATER = "LATER";
    public static final String DATE = "DATE";
    public static final String TIME = "TIME";
    /**
     * AM and PM follow the same rule as every other constant here: they are bundle keys equal to
     * their names, not locale-formatted markers. The shown suffix is whatever text the bundle maps
     * them to.
     */
    public static final String AM  = "AM";
    public static final String PM  = "PM";
    public static final String INSTR_TEXT  = "INSTR_TEXT";
    public static final String DESC = "DESC";
    public static final String DESC_CDB = "DESC_CDB";
    public static final String SHORT_DESC = "SHORT_DESC";
    public static final String ADMIN_PRIV="ADMIN_PRIV";
    public static final String ADMIN_PRIV_DESC="ADMIN_PRIV_DESC";
    public static final String CONSUMER_GROUP="CONSUMER_GROUP";
    public static final String CONSUMER_GROUP_DESC="CONSUMER_GROUP_DESC";
    public static final String CONSUMER_GROUP_SHORT_DESC="CONSUMER_GROUP_SHORT_DESC";
    public static final String CONSUMER_GROUP_MAP="CONSUMER_GROUP_MAP";
    public static final String CONSUMER_GROUP_MAP_DESC="CONSUMER_GROUP_MAP_DESC";
    public static final String CONSUMER_GROUP_MAP_SHORT_DESC="CONSUMER_GROUP_MAP_SHORT_DESC";
    public static final String PLAN="PLAN";
    public static final String PLAN_DESC="PLAN_DESC";
    public static final String PLAN_SHORT_DESC="PLAN_SHORT_DESC";
    public static final String CDB_PLAN="CDB_PLAN";
    public static final String CDB_PLAN_DESC="CDB_PLAN_DESC";
    public static final String CDB_PLAN_SHORT_DESC="CDB_PLAN_SHORT_DESC";
    public static final String PLUGGABLE_DATABASE="PLUGGABLE_DATABASE";
    public static final String CDB="CDB";
    public static final String SETTINGS="SETTINGS";
    public static final String CANCEL="CANCEL";
    public static final String SETTINGS_DESC="SETTINGS_DESC";
    public static final String SETTINGS_SHORT_DESC="SETTINGS_SHORT_DESC";
    public static final String PERF_STATS="PERF_STATS";
    public static final String PERF_STATS_DESC="PERF_STATS_DESC";
    public static final String PERF_STATS_SHORT_DESC="PERF_STATS_SHORT_DESC";
    public static final String STARTED_TITLE="STARTED_TITLE";
    public static final String INPUTS_HEADER ="INPUTS_HEADER";
    public static final String  EXISTING_CALIB_RESULTS  ="EXISTING_CALIB_RESULTS";
    public static final String INPUTS ="INPUTS";
    public static final String MEASUREMENTS="MEASUREMENTS";
    public static final String STATUS = "STATUS";
    /**
     * JOB_SUBMIT_INFO1 to JOB_SUBMIT_INFO3 are three independent keys, and nothing here joins
     * them. Whoever shows them together decides their order.
     */
    public static final String JOB_SUBMIT_INFO1 = "JOB_SUBMIT_INFO1";
    public static final String JOB_SUBMIT_INFO2 = "JOB_SUBMIT_INFO2";
    public static final String JOB_SUBMIT_INFO3 = "JOB_SUBMIT_INFO3";
    public static final String TRUE_VAL="TRUE_VAL";
    public static final String TIMED_STATISTICS="TIMED_STATISTICS";
    public static final String FILE_SYSTEM_IO="FILE_SYSTEM_IO";
    public static final String INFORMATION="INFORMATION";
    public static final String ERROR="ERROR";
    public static final String SCRIPT_INJECT_MSG="SCRIPT_INJECT_MSG"
            ;
    public static final String PDP_HINT = "PDP_HINT";
    public static final String PARALLEL_DEGREE_POLICY = "PARALLEL_DEGREE_POLICY";
    /**
     * ENABLED and DISABLED are separate from the TRUE_TEXT/FALSE_TEXT and
     * MANAGED_TEXT/UNMANAGED_TEXT pairs, and each pair is looked up on its own.
     */
    public static final String ENABLED="ENABLED";
    public static final String DISABLED="DISABLED";


}
