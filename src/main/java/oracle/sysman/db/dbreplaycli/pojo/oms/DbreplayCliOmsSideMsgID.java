/*
 * Holds only public static final String constants, grouped by command option, help text, outcome
 * message, import status, table header and start-replay error, so callers pass these keys instead
 * of literal strings. Apart from two fields noted below, each value spells the same text as its
 * field name, so renaming a field keeps the key while editing a value changes it. The class has no
 * state or methods; as compile-time constants the values are inlined into the classes that use
 * them, so changing one means recompiling those classes too.
 */
package oracle.sysman.db.dbreplaycli.pojo.oms;

/**
 * Message ID constants used for OMS side messages
 */
public class DbreplayCliOmsSideMsgID {

    /**
     * Command line options for import-workloads
     */
    public static final String OPTION_INCLUDE_REPLAYS_FOR_IMPORT_WORKLOADS =  "OPTION_INCLUDE_REPLAYS_FOR_IMPORT_WORKLOADS";
    /**
     * Belongs to import-workloads only; import-replays has its own ALL key further down, so the
     * two commands can change apart from each other.
     */
    public static final String OPTION_ALL_FOR_IMPORT_WORKLOADS =  "OPTION_ALL_FOR_IMPORT_WORKLOADS";

    /**
     * Command line options for discover-workloads
     */
    public static final String OPTION_INCLUDE_REPLAYS_FOR_DISCOVER = "OPTION_INCLUDE_REPLAYS_FOR_DISCOVER";

    /**
     * Command line options for import-replays
     */
    public static final String OPTION_ALL_FOR_IMPORT_REPLAYS = "OPTION_ALL_FOR_IMPORT_REPLAYS";

    /**
     * Command line options for import-workloads and import-replays
     */
    public static final String OPTION_INPUT_XML_FILE_TEMPLATE = "OPTION_INPUT_XML_FILE_TEMPLATE";

    /**
     * Command line options common to all commands
     */
    public static final String OPTION_TEMPLATE = "OPTION_TEMPLATE";
    /**
     * Sits in the group shared by every command, next to OPTION_TEMPLATE, so a change to this key
     * reaches each command that refers to it.
     */
    public static final String OPTION_DEBUG = "OPTION_DEBUG";

    /**
     * Summary and Description for import-workloads
     */
    public static final String IMPORT_WORKLOADS_SUMMARY = "IMPORT_WORKLOADS_SUMMARY";
    /**
     * Pairs with the summary key above; the summary and description of a command are separate keys
     * so each can be set on its own.
     */
    public static final String IMPORT_WORKLOADS_DESCRIPTION = "IMPORT_WORKLOADS_DESCRIPTION";
    /**
     * Example keys are numbered from 1 per command, and import-workloads has four, so a new
     * example here would take the next number, 5.
     */
    public static final String IMPORT_WORKLOADS_EXAMPLE_DESC_1 = "IMPORT_WORKLOADS_EXAMPLE_DESC_1";
    public static final String IMPORT_WORKLOADS_EXAMPLE_DESC_2 = "IMPORT_WORKLOADS_EXAMPLE_DESC_2";
    public static final String IMPORT_WORKLOADS_EXAMPLE_DESC_3 = "IMPORT_WORKLOADS_EXAMPLE_DESC_3";
    public static final String IMPORT_WORKLOADS_EXAMPLE_DESC_4 = "IMPORT_WORKLOADS_EXAMPLE_DESC_4";

    /**
     * Summary and Description for import-replays
     */
    public static final String IMPORT_REPLAYS_SUMMARY = "IMPORT_REPLAYS_SUMMARY";
    /**
     * Follows the same summary, description and numbered example pattern as import-workloads.
     */
    public static final String IMPORT_REPLAYS_DESCRIPTION = "IMPORT_REPLAYS_DESCRIPTION";
    /**
     * Import-replays has two example keys, numbered 1 and 2.
     */
    public static final String IMPORT_REPLAYS_EXAMPLE_DESC_1 = "IMPORT_REPLAYS_EXAMPLE_DESC_1";
    public static final String IMPORT_REPLAYS_EXAMPLE_DESC_2 = "IMPORT_REPLAYS_EXAMPLE_DESC_2";

    /**
     * Summary and Description for discover-workloads
     */
    public static final String DISCOVER_WORKLOADS_SUMMARY = "DISCOVER_WORKLOADS_SUMMARY";
    /**
     * Discover-workloads also has two example keys, numbered 1 and 2.
     */
    public static final String DISCOVER_WORKLOADS_DESCRIPTION = "DISCOVER_WORKLOADS_DESCRIPTION";
    public static final String DISCOVER_WORKLOADS_EXAMPLE_DESC_1 = "DISCOVER_WORKLOADS_EXAMPLE_DESC_1";
    public static final String DISCOVER_WORKLOADS_EXAMPLE_DESC_2 = "DISCOVER_WORKLOADS_EXAMPLE_DESC_2";

    /**
     * Summary and Description for start-replay
     */
    public static final String START_REPLAY_SUMMARY = "START_REPLAY_SUMMARY";
    /**
     * Start-replay has a single example key, so its numbering stops at 1.
     */
    public static final String START_REPLAY_DESCRIPTION = "START_REPLAY_DESCRIPTION";
    public static final String START_REPLAY_EXAMPLE_DESC_1 = "START_REPLAY_EXAMPLE_DESC_1";

    /**
     * General output messages
     */
    public static final String IMPORT_WORKLOADS_FAILED = "IMPORT_WORKLOADS_FAILED";
    /**
     * Success counterpart of the failure key just above; discover-workloads has only a failure key
     * here.
     */
    public static final String IMPORT_WORKLOADS_SUCCESSFUL = "IMPORT_WORKLOADS_SUCCESSFUL";
    public static final String DISCOVER_WORKLOADS_FAILED = "DISCOVER_WORKLOADS_FAILED";
    public static final String DEBUG_ENABLED = "DEBUG_ENABLED";
    /**
     * General key; the start-replay group below has separate variants of it for CM, RCH and
     * schedule, each with its own value.
     */
    public static final String MISSING_REQUIRED_ELEMENTS = "MISSING_REQUIRED_ELEMENTS";
    public static final String INVALID_CAPTURE_NAME_INPUT = "INVALID_CAPTURE_NAME_INPUT";
    public static final String INVALID_REPLAY_NAME_INPUT = "INVALID_REPLAY_NAME_INPUT";
    public static final String INVALID_XML_FORMAT = "INVALID_XML_FORMAT";
    public static final String ERR_READING_OPTIONS = "ERR_READING_OPTIONS";
    public static final String ERR_READING_FILE = "ERR_READING_FILE";
    public static final String ERR_PRINTING_RESULTS = "ERR_PRINTING_RESULTS";
    public static final String ERR_IMPORT_WORKLOAD_WITH_REPLAY = "ERR_IMPORT_WORKLOAD_WITH_REPLAY";
    public static final String ERR_IMPORT_REPLAY_ONLY = "ERR_IMPORT_REPLAY_ONLY";
    /**
     * Differs from ERR_IMPORT_REPLAY_ONLY by the trailing reason, giving a separate key for the
     * case named after it.
     */
    public static final String ERR_IMPORT_REPLAY_ONLY_CAPTURE_NOT_DISCOVERED = "ERR_IMPORT_REPLAY_ONLY_CAPTURE_NOT_DISCOVERED";
    /**
     * Workload and replay imports each get their own not-discovered key, so the two cases stay
     * separate.
     */
    public static final String ERR_IMPORT_WORKLOAD_TARGET_DB_NOT_DISCOVERED = "ERR_IMPORT_WORKLOAD_TARGET_DB_NOT_DISCOVERED";
    public static final String ERR_IMPORT_REPLAY_TARGET_DB_NOT_DISCOVERED = "ERR_IMPORT_REPLAY_TARGET_DB_NOT_DISCOVERED";
    public static final String ERR_PREEXISTING_TASK = "ERR_PREEXISTING_TASK";
    /**
     * NO_DBA_*_FOUND keys cover what is found, while the NO_DBA_*_IMPORT keys below cover imports,
     * so the two sets are not interchangeable.
     */
    public static final String NO_DBA_REPLAY_FOUND = "NO_DBA_REPLAY_FOUND";
    public static final String NO_DBA_WORKLOAD_FOUND = "NO_DBA_WORKLOAD_FOUND";
    public static final String NO_DBA_WORKLOAD_REPLAY_FOUND = "NO_DBA_WORKLOAD_REPLAY_FOUND";
    public static final String NO_VALID_WORKLOAD_IMPORT = "NO_VALID_WORKLOAD_IMPORT";
    public static final String NO_VALID_REPLAY_IMPORT = "NO_VALID_REPLAY_IMPORT";
    public static final String NO_DBA_WORKLOAD_IMPORT = "NO_DBA_WORKLOAD_IMPORT";
    public static final String NO_DBA_REPLAY_IMPORT = "NO_DBA_REPLAY_IMPORT";


    /**
     * Status for individual workload/replay imports
     */
    public static final String IMPORT_DUPLICATE_FAILURE_STATUS = "IMPORT_DUPLICATE_FAILURE_STATUS";
    /**
     * The value is IMPORT_SINGLE_NULL_TARGET_DB_FAILURE_STATUS, not the field name, so any lookup
     * through this field receives that text as its key.
     */
    public static final String IMPORT_TARGET_DB_UNDEF_FAILURE_STATUS = "IMPORT_SINGLE_NULL_TARGET_DB_FAILURE_STATUS";
    public static final String IMPORT_AMBIGUOUS_WORKLOAD_NAME_FAILURE_STATUS = "IMPORT_AMBIGUOUS_WORKLOAD_NAME_FAILURE_STATUS";
    public static final String IMPORT_AMBIGUOUS_REPLAY_NAME_FAILURE_STATUS = "IMPORT_AMBIGUOUS_REPLAY_NAME_FAILURE_STATUS";
    /**
     * Four keys below mix workload or replay with EM name or target name, giving one key for each
     * of the 2 × 2 cases.
     */
    public static final String IMPORT_DUPLICATE_WORKLOAD_EM_NAME_FAILURE_STATUS = "IMPORT_DUPLICATE_WORKLOAD_EM_NAME_FAILURE_STATUS";
    public static final String IMPORT_DUPLICATE_WORKLOAD_TARGET_NAME_FAILURE_STATUS = "IMPORT_DUPLICATE_WORKLOAD_TARGET_NAME_FAILURE_STATUS";
    public static final String IMPORT_DUPLICATE_REPLAY_EM_NAME_FAILURE_STATUS = "IMPORT_DUPLICATE_REPLAY_EM_NAME_FAILURE_STATUS";
    public static final String IMPORT_DUPLICATE_REPLAY_TARGET_NAME_FAILURE_STATUS = "IMPORT_DUPLICATE_REPLAY_TARGET_NAME_FAILURE_STATUS";
    /**
     * The only status in this group that is not a failure.
     */
    public static final String IMPORT_STARTED_STATUS = "IMPORT_STARTED_STATUS";

    /**
     * Tables and table headers
     */
    public static final String HEADER_NAME = "HEADER_NAME";
    /**
     * Column header keys; the DB name and EM name headers are separate keys from the general name
     * header.
     */
    public static final String HEADER_EM_NAME = "HEADER_EM_NAME";
    public static final String HEADER_DB_NAME = "HEADER_DB_NAME";
    public static final String HEADER_START_TIME = "HEADER_START_TIME";
    public static final String HEADER_STATUS = "HEADER_STATUS";
    public static final String HEADER_IMPORT_STATUS = "HEADER_IMPORT_STATUS";
    /**
     * Title keys come in pairs, capture and replay, for imported and for discovered items, four
     * keys in all.
     */
    public static final String IMPORTED_CAPTURE_TITLE = "IMPORTED_CAPTURE_TITLE";
    public static final String IMPORTED_REPLAY_TITLE = "IMPORTED_REPLAY_TITLE";
    public static final String DISCOVERED_CAPTURE_TITLE = "DISCOVERED_CAPTURE_TITLE";
    public static final String DISCOVERED_REPLAY_TITLE = "DISCOVERED_REPLAY_TITLE";


    /**
     * DbReplay Job Status
     */
    public static final String START_REPLAY_JOB_SUCCESSFUL = "START_REPLAY_JOB_SUCCESSFUL";

    /**
     * Errors when performing start replay
     */
    public static final String START_REPLAY_JOB_FAILED = "START_REPLAY_JOB_FAILED";
    /**
     * The field name is spelled PREXISTING while the value is ERR_PREEXISTING_REPLAY; code must
     * use the field name, and lookups see the value, which also differs from ERR_PREEXISTING_TASK
     * above.
     */
    public static final String ERR_PREXISTING_REPLAY = "ERR_PREEXISTING_REPLAY";
    public static final String INVALID_WORKLOAD = "INVALID_WORKLOAD";
    public static final String UNMATCHED_WORKLOAD_FOR_REPLAY_TASK = "UNMATCHED_WORKLOAD_FOR_REPLAY_TASK";
    public static final String WORKLOAD_NOT_PREPROCESSED = "WORKLOAD_NOT_PREPROCESSED";
    public static final  String JOB_RUNNING_IN_TARGET = "JOB_RUNNING_IN_TARGET";
    /**
     * Three start-replay variants of MISSING_REQUIRED_ELEMENTS, one each for CM, RCH and schedule,
     * each with its own value.
     */
    public static final String MISSING_REQUIRED_ELEMENTS_FOR_CM = "MISSING_REQUIRED_ELEMENTS_FOR_CM";
    public static final String MISSING_REQUIRED_ELEMENTS_FOR_RCH = "MISSING_REQUIRED_ELEMENTS_FOR_RCH";
    public static final String MISSING_REQUIRED_ELEMENTS_FOR_SCHEDULE = "MISSING_REQUIRED_ELEMENTS_FOR_SCHEDULE";
    public static final String FEATURE_NOT_SUPPORTED = "FEATURE_NOT_SUPPORTED";
    public static final String RESTRICTION_FOR_SINGLE_WORKLOAD_REPLAY = "RESTRICTION_FOR_SINGLE_WORKLOAD_REPLAY";
    public static final String NOT_ENOUGH_REPLAY_CLIENTS = "NOT_ENOUGH_REPLAY_CLIENTS";
    public static final String ERR_TASK_NOT_FOUND = "ERR_TASK_NOT_FOUND";
    /**
     * A separate key from INVALID_WORKLOAD above, so the two can carry different text.
     */
    public static final String INVALID_WORKLOAD_FOR_REPLAY = "INVALID_WORKLOAD_FOR_REPLAY";
}
