/*
 * Holds the Resource Manager plan identifiers as public static final String constants, with no
 * methods and no state beyond them. Every field except PARALLEL_SERVERS_TARGET holds a string
 * identical to its own name, so code that names a field gets a compiler-checked spelling of that
 * string instead of a bare literal. Each field is a compile-time constant, so the Java compiler
 * copies the literal into every class that reads it, and changing a value here needs those classes
 * rebuilt too.
 */
package oracle.sysman.db.rsc.inst;

/**
 * Used only through its static fields: it declares no constructor, methods or instance fields, so
 * nothing here depends on an instance or on an order of calls.
 */
public class RsrcPlanMsgID {
    // Resource Manager strings
    public static final String RSRC_PLAN_MGMT = "RSRC_PLAN_MGMT";
    /**
     * The ten constants from GENERAL to CPU_RSRC_ALLOC are distinct strings, so an equals test
     * against one never matches another. Because all of them are compile-time constants, they can
     * also serve as case labels in a switch on a String.
     */
    public static final String GENERAL = "GENERAL";
    public static final String PARALLELISM = "PARALLELISM";
    public static final String SESSION_POOL = "SESSION_POOL";
    public static final String UNDO_POOL = "UNDO_POOL";
    public static final String EXECUTION_TIME = "EXECUTION_TIME";
    public static final String LIMIT = "LIMIT";
    public static final String GROUP_SWITCHING = "GROUP_SWITCHING";
    public static final String THRESHOLD = "THRESHOLD";
    public static final String IDLE_TIME = "IDLE_TIME";
    public static final String CPU_RSRC_ALLOC = "CPU_RSRC_ALLOC";
    
    /**
     * PLAN_NAME through NOTACTIVE are separate values. ACTIVE and NOTACTIVE share no prefix match
     * with each other under equals, so a check for one is never satisfied by the other.
     */
    public static final String PLAN_NAME = "PLAN_NAME";
    public static final String PLAN_PROMPT = "PLAN_PROMPT";
    public static final String DESCRIPTION_PROMPT = "DESCRIPTION_PROMPT";
    public static final String ACTIVATE_PLAN_PROMPT = "ACTIVATE_PLAN_PROMPT";
    public static final String ACTIVE_STATUS_PROMPT = "ACTIVE_STATUS_PROMPT";
    public static final String ACTIVE = "ACTIVE";
    public static final String NOTACTIVE = "NOTACTIVE";
   
    /**
     * GROUP, GROUP_SUBPLAN and GROUP_SUBPLAN_TABLE are three distinct strings even though one name
     * extends another, so each must be used where its own string is wanted.
     */
    public static final String CPU_METHOD_PROMPT = "CPU_METHOD_PROMPT";
    public static final String ACTIVE_SESSION_POOL_METHOD_PROMPT = "ACTIVE_SESSION_POOL_METHOD_PROMPT";
    public static final String AUTO_PLAN_SWITCH_ENABLED = "AUTO_PLAN_SWITCH_ENABLED";
    public static final String GROUP = "GROUP";
    public static final String GROUP_SUBPLAN = "GROUP_SUBPLAN";
    public static final String GROUP_SUBPLAN_TABLE = "GROUP_SUBPLAN_TABLE";
    public static final String PDB = "PDB";
    public static final String OTHER_PDBS = "OTHER_PDBS";
    
    /**
     * LEVEL1 through LEVEL8 are eight fixed constants, not a computed name. A string built as
     * LEVEL plus a number equals one of them only for 1 to 8: 3 gives the same value as LEVEL3,
     * while 9 gives a string that no field here holds.
     */
    public static final String CPU_LEVEL = "CPU_LEVEL";
    public static final String LEVEL1 = "LEVEL1";
    public static final String LEVEL2 = "LEVEL2";
    public static final String LEVEL3 = "LEVEL3";
    public static final String LEVEL4 = "LEVEL4";
    public static final String LEVEL5 = "LEVEL5";
    public static final String LEVEL6 = "LEVEL6";
    public static final String LEVEL7 = "LEVEL7";
    public static final String LEVEL8 = "LEVEL8";
    /**
     * IO_BATCH_SIZE follows the level constants but is unrelated to their LEVEL-plus-number
     * pattern.
     */
    public static final String IO_BATCH_SIZE = "IO_BATCH_SIZE";

    /**
     * Both table identifiers, here and GROUP_SWITCHING_TABLE below, differ from the shorter
     * GROUP_SWITCHING and related constants, so each table must be referred to by its own field.
     */
    public static final String DIRECTIVE_VALUES_TABLE = "DIRECTIVE_VALUES_TABLE";

    public static final String GROUP_SWITCHING_TABLE = "GROUP_SWITCHING_TABLE";
    /**
     * GROUP_DIRECTIVE and GROUP_DIRECTIVES differ only by a trailing S, so the singular and plural
     * forms are separate values and cannot stand in for each other.
     */
    public static final String GROUP_DIRECTIVE = "GROUP_DIRECTIVE";
    public static final String GROUP_DIRECTIVES = "GROUP_DIRECTIVES";
    
    public static final String ADVANCED_FEATURES = "ADVANCED_FEATURES";
    public static final String GROUP_PRIVATE_MEMORY_TARGET = "GROUP_PRIVATE_MEMORY_TARGET";
    public static final String GROUP_UNDO_QUOTA = "GROUP_UNDO_QUOTA";
    public static final String EST_EXEC_TIME = "EST_EXEC_TIME";
    public static final String EXEC_TIME = "EXEC_TIME";
    public static final String SWITCH_TO_GROUP = "SWITCH_TO_GROUP";
    public static final String USE_ESTIMATE_QUESTION = "USE_ESTIMATE_QUESTION";

    /**
     * The limit identifiers from MAX_DEGREE_PARALLELISM to MODIFY keep the same rule as the rest:
     * each value equals its field name, so a value seen at run time leads straight back to the
     * constant that produced it.
     */
    public static final String MAX_DEGREE_PARALLELISM = "MAX_DEGREE_PARALLELISM";
    public static final String PARALLEL_STMT_CRITICAL = "PARALLEL_STMT_CRITICAL";
    public static final String MAX_NUM_SESSIONS = "MAX_NUM_SESSIONS";
    public static final String TIMEOUT = "TIMEOUT";
    public static final String MAX_UNDO_SPACE = "MAX_UNDO_SPACE";
    public static final String SESSIONS_PER_USER = "SESSIONS_PER_USER";
    public static final String CPU_PER_STATEMENT = "CPU_PER_STATEMENT";
    public static final String SHARED_SERVER_MAX = "SHARED_SERVER_MAX";
    public static final String MAX_IDLE_TIME = "MAX_IDLE_TIME";
    public static final String MAX_IDLE_BLOCKER_TIME = "MAX_IDLE_BLOCKER_TIME";
    public static final String SWITCH_BACK_AT_CALL_END = "SWITCH_BACK_AT_CALL_END";
    public static final String SWITCH_BACK_AT_CALL_END_QUESTION = "SWITCH_BACK_AT_CALL_END_QUESTION";
    public static final String AVAILABLE_GROUPS_SUBPLANS = "AVAILABLE_GROUPS_SUBPLANS";
    public static final String SELECTED_GROUPS_SUBPLANS = "SELECTED_GROUPS_SUBPLANS";
    public static final String AVAILABLE_PDBS = "AVAILABLE_PDBS";
    public static final String SELECTED_PDBS = "SELECTED_PDBS";
    public static final String SELECT_GROUPS_SUBPLANS_HDR = "SELECT_GROUPS_SUBPLANS_HDR";
    public static final String SELECT_PDBS_HDR = "SELECT_PDBS_HDR";
    public static final String SELECT = "SELECT";
    public static final String MODIFY = "MODIFY";
    
    /**
     * The identifiers from NAME_ERROR to PLAN_MODIFIED_MSG are plain strings like the others.
     * Comparing a string built at run time against them needs equals, because == only holds for
     * interned strings such as these literals.
     */
    public static final String NAME_ERROR = "NAME_ERROR";
    public static final String NAME_SPACE_ERROR = "NAME_SPACE_ERROR";
    public static final String NAME_QUOTE_ERROR = "NAME_QUOTE_ERROR";
    public static final String NAME_LEAD_NUMBER_ERROR = "NAME_LEAD_NUMBER_ERROR";
    public static final String LEVEL_TOTAL_ERROR = "LEVEL_TOTAL_ERROR";
    public static final String CDB_LEVEL_TOTAL_ERROR = "CDB_LEVEL_TOTAL_ERROR";
    public static final String NONZERO_LEVEL_ERROR = "NONZERO_LEVEL_ERROR";
    public static final String OTHER_GROUPS_ERROR = "OTHER_GROUPS_ERROR";
    public static final String DUP_NAME_ERROR = "DUP_NAME_ERROR";
    public static final String PLAN_DELETE_ERROR = "PLAN_DELETE_ERROR";
    public static final String PLAN_MODIFIED_MSG = "PLAN_MODIFIED_MSG";
    /**
     * The twelve title identifiers from RSRC_PLAN_SELECT_GROUPS_TITLE to RSRC_PLAN_VIEW_TITLE are
     * distinct from the shorter names above. For example, RSRC_PLAN_GENERAL_TITLE and GENERAL hold
     * different strings.
     */
    public static final String RSRC_PLAN_SELECT_GROUPS_TITLE = "RSRC_PLAN_SELECT_GROUPS_TITLE";
    public static final String RSRC_PLAN_GENERAL_TITLE = "RSRC_PLAN_GENERAL_TITLE";
    public static final String RSRC_PLAN_GROUP_DIRECTIVES_TITLE = "RSRC_PLAN_GROUP_DIRECTIVES_TITLE";
    public static final String RSRC_PLAN_ADVANCED_FEATURES_TITLE = "RSRC_PLAN_ADVANCED_FEATURES_TITLE";
    public static final String RSRC_PLAN_PARALLELISM_TITLE = "RSRC_PLAN_PARALLELISM_TITLE";
    public static final String RSRC_PLAN_SESSION_POOL_TITLE = "RSRC_PLAN_SESSION_POOL_TITLE";
    public static final String RSRC_PLAN_UNDO_POOL_TITLE = "RSRC_PLAN_UNDO_POOL_TITLE";
    public static final String RSRC_PLAN_EXECUTION_TIME_TITLE = "RSRC_PLAN_EXECUTION_TIME_TITLE";
    public static final String RSRC_PLAN_GROUP_SWITCHING_TITLE = "RSRC_PLAN_GROUP_SWITCHING_TITLE";
    public static final String RSRC_PLAN_DETAILS_TITLE = "RSRC_PLAN_DETAILS_TITLE";
    public static final String RSRC_PLAN_DATABASE_SERVICES_TITLE = "RSRC_PLAN_DATABASE_SERVICES_TITLE";
    public static final String RSRC_PLAN_VIEW_TITLE = "RSRC_PLAN_VIEW_TITLE";
    public static final String CPU_ALLOCATION_METHOD = "CPU_ALLOCATION_METHOD";
    public static final String EMPHASIS = "EMPHASIS";
    public static final String RATIO = "RATIO";
    public static final String PRIORITY = "PRIORITY";
    public static final String MAX_ACTIVE_SESSIONS = "MAX_ACTIVE_SESSIONS";
    public static final String ACTIVATION_QUEUE = "ACTIVATION_QUEUE";
    public static final String EXEC_TIME_IN_GROUP = "EXEC_TIME_IN_GROUP";
    public static final String EXEC_TIME_IN_CALL = "EXEC_TIME_IN_CALL";
    public static final String KILL_SESSION = "KILL_SESSION";
    public static final String CANCEL_SQL = "CANCEL_SQL";
    public static final String ACTION_TO_TAKE = "ACTION_TO_TAKE";
    public static final String SWITCH_TO_GROUP_FMT = "SWITCH_TO_GROUP_FMT";
    public static final String USE_EST_TIME = "USE_EST_TIME";
    public static final String SWITCH_BACK_AFTER_CALL = "SWITCH_BACK_AFTER_CALL";
    public static final String SWITCH_BACK_ERROR_MSG = "SWITCH_BACK_ERROR_MSG";
    public static final String ACTION_TO_TAKE_ERROR_MSG = "ACTION_TO_TAKE_ERROR_MSG";
    public static final String ELAPSED_TIME_LINIT_ERROR_MSG = "ELAPSED_TIME_LINIT_ERROR_MSG";
    public static final String MAX_EXEC_TIME = "MAX_EXEC_TIME";
    public static final String MAX_EST_EXEC_TIME_TIP  = "MAX_EST_EXEC_TIME_TIP";
    public static final String MAX_EST_EXEC_TIME = "MAX_EST_EXEC_TIME";
    /**
     * The _INSTR identifiers include separate 10G and 11G group-switching variants, at this line
     * and further down. Each variant is its own string, so code choosing between them has to name
     * the exact field it wants.
     */
    public static final String RSRC_PLAN_TYPE_INSTR = "RSRC_PLAN_TYPE_INSTR";
    public static final String RSRC_EXECUTION_TIME_INSTR = "RSRC_EXECUTION_TIME_INSTR";
    public static final String RSRC_GROUP_SWITCHING_10G_INSTR = "RSRC_GROUP_SWITCHING_10G_INSTR";
    public static final String RSRC_GROUP_SWITCHING_INSTR = "RSRC_GROUP_SWITCHING_INSTR";
    public static final String RSRC_IDLE_TIME_INSTR = "RSRC_IDLE_TIME_INSTR";
    public static final String RSRC_PARALLELISM_INSTR = "RSRC_PARALLELISM_INSTR";
    public static final String RSRC_SESSION_POOL_INSTR = "RSRC_SESSION_POOL_INSTR";
    public static final String RSRC_UNDO_POOL_INSTR = "RSRC_UNDO_POOL_INSTR";

    /**
     * EXEC_TIME_IN_CALL_TIP is a value separate from EXEC_TIME_IN_CALL, so the tip and the item it
     * belongs to are looked up independently.
     */
    public static final String EXEC_TIME_IN_CALL_TIP = "EXEC_TIME_IN_CALL_TIP";
    
    public static final String ELAPSED_TIME_LIMIT = "ELAPSED_TIME_LIMIT";
    public static final String SWITCH_IO_LOGICAL = "SWITCH_IO_LOGICAL";
    public static final String EXEC_TIME_LIMIT = "EXEC_TIME_LIMIT";
    public static final String IO_LIMIT = "IO_LIMIT";
    public static final String IO_REQ_LIMIT = "IO_REQ_LIMIT";
    public static final String PREV_ACTION = "PREV_ACTION";
    public static final String CORRT_ACTION = "CORRT_ACTION";
    public static final String REVERT_CALL = "REVERT_CALL";
    public static final String NO_OPERATION = "NO_OPERATION";
    public static final String INVALID_NUMBER = "INVALID_NUMBER";
    public static final String VALIDATION_ERROR = "VALIDATION_ERROR";
    public static final String ADVANCED = "ADVANCED";
    public static final String PERCENTAGE = "PERCENTAGE";
    public static final String IOPS = "IOPS";
    public static final String MBPS = "MBPS";
    public static final String SUBPLAN = "SUBPLAN";
    public static final String RSRC_CONFIG = "RSRC_CONFIG";
    public static final String IO_CONFIG_TIP = "IO_CONFIG_TIP";
    public static final String IO_CONFIG_LINK = "IO_CONFIG_LINK";
    public static final String ENABLE_IO_RESOURCE = "ENABLE_IO_RESOURCE";
    /**
     * TIP1 and TIP2 are numbered the same way as the LEVEL constants, and only these two numbers
     * have a matching field.
     */
    public static final String TIP1 = "TIP1";
    public static final String TIP2 = "TIP2";
    public static final String ASSOCIATED_WINDOW = "ASSOCIATED_WINDOW";
    public static final String RSRC_GROUP_SWITCHING_11G_INSTR = "RSRC_GROUP_SWITCHING_11G_INSTR";
    public static final String RSRC_GEN_INSTR = "RSRC_GEN_INSTR";
    public static final String RSRC_GEN_PDB_INSTR = "RSRC_GEN_PDB_INSTR";
    public static final String RSRC_GEN_CDB_INSTR = "RSRC_GEN_CDB_INSTR";
    public static final String MODE = "MODE";
    public static final String INTERNAL = "INTERNAL";
    public static final String RSRC_GROUP_SWITCHING_11G_TIP = "RSRC_GROUP_SWITCHING_11G_TIP";
    public static final String VALIDATE_NUMBER = "VALIDATE_NUMBER";
    public static final String MAX_CPU_UTILIZATION = "MAX_CPU_UTILIZATION";
    public static final String MAX_CPU_UTILIZATION_EACH = "MAX_CPU_UTILIZATION_EACH";
    public static final String PARALLEL_TARGET_PCT = "PARALLEL_TARGET_PCT";
    /**
     * This is the one field whose value is not its own name. Its string is
     * PARALLEL_SERVER_TARGETS, so whatever consumes it must use that spelling, and a lookup
     * written with the literal PARALLEL_SERVERS_TARGET would not match it.
     */
    public static final String PARALLEL_SERVERS_TARGET = "PARALLEL_SERVER_TARGETS";
    public static final String PARALLEL_SERVER_LIMIT = "PARALLEL_SERVER_LIMIT";
    public static final String PARALLEL_SERVER_LIMIT_EACH = "PARALLEL_SERVER_LIMIT_EACH";
    public static final String PARALLEL_QUEUE_TIMEOUT = "PARALLEL_QUEUE_TIMEOUT";
    public static final String DEFAULT_SHARE = "DEFAULT_SHARE";
    public static final String DEFAULT_UTILIZATION_LIMIT = "DEFAULT_UTILIZATION_LIMIT";
    public static final String TOTAL_SHARE = "TOTAL_SHARE";
    public static final String SHARE = "SHARE";
    public static final String SHARES = "SHARES";
    public static final String SHARE_EACH = "SHARE_EACH";
    /**
     * ASH_ANALYTICS is the last field. A new identifier added after it should keep the
     * value-equals-name rule that all fields but PARALLEL_SERVERS_TARGET follow.
     */
    public static final String ASH_ANALYTICS = "ASH_ANALYTICS";
}
