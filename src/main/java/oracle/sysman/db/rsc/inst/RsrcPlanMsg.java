/*
 * Supplies the English display text for a resource plan management interface as a Java resource
 * bundle, including labels, page titles, validation messages, instructions and tips, each stored
 * under a fixed string key. ResourceBundle.getBundle can load the class by its fully qualified
 * name and then answer getString or getObject calls. ListResourceBundle serves those calls from
 * the two-column table that getContents returns. The table is one static array shared by every
 * instance, and the superclass builds its lookup map from it on the first key request, not at
 * construction. Callers depend on the keys, so renaming a key breaks every lookup that uses the
 * old name, while changing only the text changes what is displayed.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means the class only has to supply getContents, while key lookup,
 * keySet and delegation to a parent bundle come from the superclass. The class name has no locale
 * suffix, so getBundle treats it as the root bundle for its base name. That root bundle is the one
 * reached when no more specific locale variant matches.
 */
public class RsrcPlanMsg extends ListResourceBundle
{
    /**
     * The default ResourceBundle.Control creates class-based bundles by reflection through an
     * accessible no-argument constructor. Making this constructor non-public, or giving it
     * required parameters, would stop getBundle from instantiating the class.
     */
    public RsrcPlanMsg()
    {
    }

    /**
     * ListResourceBundle calls this lazily, on the first key lookup, and copies every row into a
     * HashMap; later lookups read that map and do not call this method again. Each row must be a
     * two-element array whose first element is a String key and whose second is a non-null value.
     * A null in either slot makes the superclass throw NullPointerException while building the
     * map, and a non-String key causes a ClassCastException. If two rows shared a key, the later
     * row's value would replace the earlier one.
     */
    public Object[][] getContents()
    {
        // Returns the static table itself. Because the superclass reads it once to fill its lookup
        // map, a bundle instance serves the text as it stood at that first lookup.
        return contents;
    }

    /**
     * Row order does not affect lookups because they go through the superclass's map. CPU_LEVEL
     * and SWITCH_TO_GROUP_FMT hold java.text.MessageFormat patterns, which getString returns
     * unchanged. Formatting "CPU{0} (%)" with 1 gives "CPU1 (%)", and formatting "Switch to Group
     * {0}" with X gives "Switch to Group X". Some distinct keys share identical text, such as
     * TIMEOUT and ACTIVATION_QUEUE, so editing one leaves the other as it is. IO_CONFIG_TIP and
     * RSRC_GEN_INSTR end with a space. The numbers quoted in messages, such as 100, 25300, 28 and
     * 8, are text only, and nothing in this class enforces them.
     */
    static final Object contents[][] = {
        {
            "RSRC_PLAN_MGMT", "Resource Plan Management"
        }, {
            "GENERAL", "General"
        }, {
            "PARALLELISM", "Parallelism"
        }, {
            "SESSION_POOL", "Session Pool"
        }, {
            "UNDO_POOL", "Undo Pool"
        }, {
            "EXECUTION_TIME", "Max Execution Time"
        }, {
            "LIMIT", "Limit"
        }, {
            "GROUP_SWITCHING", "Consumer Group Switching"
        }, {
            "THRESHOLD", "Runaway Query"
        }, {
            "IDLE_TIME", "Idle Time"
        }, {
            "CPU_RSRC_ALLOC", "CPU Resource Allocation"
        }, {
            "PLAN_NAME", "Plan Name"
        }, {
            "PLAN_PROMPT", "Plan"
        }, {
            "DESCRIPTION_PROMPT", "Description"
        }, {
            "ACTIVATE_PLAN_PROMPT", "Activate this plan"
        }, {
            "ACTIVE_STATUS_PROMPT", "Status"
        }, {
            "ACTIVE", "Active"
        }, {
            "NOTACTIVE", "Not Active"
        }, {
            "CPU_METHOD_PROMPT", "CPU Method"
        }, {
            "ACTIVE_SESSION_POOL_METHOD_PROMPT", "Active Session Pool Method"
        }, {
            "AUTO_PLAN_SWITCH_ENABLED", "Automatic Plan Switching Enabled"
        }, {
            "GROUP", "Group"
        }, {
            "GROUP_SUBPLAN", "Group/Subplan"
        }, {
            "GROUP_SUBPLAN_TABLE", "Group/Subplan Table"
        }, {
            "CPU_LEVEL", "CPU{0} (%)"
        }, {
            "LEVEL1", "Level 1"
        }, {
            "LEVEL2", "Level 2"
        }, {
            "LEVEL3", "Level 3"
        }, {
            "LEVEL4", "Level 4"
        }, {
            "LEVEL5", "Level 5"
        }, {
            "LEVEL6", "Level 6"
        }, {
            "LEVEL7", "Level 7"
        }, {
            "LEVEL8", "Level 8"
        }, {
            "IO_BATCH_SIZE", "I/O Batch Size"
        }, {
            "DIRECTIVE_VALUES_TABLE", "Directive Values"
        }, {
            "GROUP_SWITCHING_TABLE", "Consumer Group Switching"
        }, {
            "GROUP_DIRECTIVE", "Group Directive"
        }, {
            "GROUP_DIRECTIVES", "Group Directives"
        }, {
            "ADVANCED_FEATURES", "Advanced Features"
        }, {
            "GROUP_PRIVATE_MEMORY_TARGET", "Private Memory Target (%)"
        }, {
            "GROUP_UNDO_QUOTA", "Undo Quota (%)"
        }, {
            "EST_EXEC_TIME", "Max Estimated Execution Time (sec)"
        }, {
            "EXEC_TIME", "Execution Time (sec)"
        }, {
            "SWITCH_TO_GROUP", "Switch to group"
        }, {
            "USE_ESTIMATE_QUESTION", "Use estimate?"
        }, {
            "PARALLEL_STMT_CRITICAL", "Bypass Queue"
        }, {
            "MAX_DEGREE_PARALLELISM", "Max Degree of Parallelism"
        }, {
            "MAX_NUM_SESSIONS", "Max Number of Active Sessions"
        }, {
            "TIMEOUT", "Activation Queue Timeout (sec)"
        }, {
            "MAX_UNDO_SPACE", "Max Undo Space (KB)"
        }, {
            "SESSIONS_PER_USER", "Concurrent Sessions (Per User)"
        }, {
            "CPU_PER_STATEMENT", "CPU Per Statement (Sec./100)"
        }, {
            "SHARED_SERVER_MAX", "Private SGA (KB)"
        }, {
            "MAX_IDLE_TIME", "Max Idle Time (sec)"
        }, {
            "MAX_IDLE_BLOCKER_TIME", "Max Idle Time if Blocking Another Session (sec)"
        }, {
            "SWITCH_BACK_AT_CALL_END", "Switch Back at Call End"
        }, {
            "SWITCH_BACK_AT_CALL_END_QUESTION", "Switch back at call end?"
        }, {
            "AVAILABLE_GROUPS_SUBPLANS", "Available Groups/Subplans"
        }, {
            "SELECTED_GROUPS_SUBPLANS", "Resource Allocations"
        }, {
            "AVAILABLE_PDBS", "Available PDBs"
        }, {
            "SELECTED_PDBS", "Selected PDBs"
        }, {
            "OTHER_PDBS", "Default Per PDB"
        }, {
            "SELECT_GROUPS_SUBPLANS_HDR", "Select Groups/Subplans"
        }, {
            "SELECT_PDBS_HDR", "Select Pluggable Databases"
        }, {
            "SELECT", "Select"
        }, {
            "MODIFY", "Add/Remove"
        }, {
            "NAME_ERROR", "A plan name must be specified."
        }, {
            "NAME_SPACE_ERROR", "The plan name may not contain spaces."
        }, {
            "NAME_QUOTE_ERROR", "The plan name may not contain single quotes."
        }, {
            "NAME_LEAD_NUMBER_ERROR", "The plan name may not start with a number."
        }, {
            "LEVEL_TOTAL_ERROR", "Level column totals may not exceed 100."
        }, {
            "CDB_LEVEL_TOTAL_ERROR", "CDB Level column totals may not exceed 25300."
        }, {
            "NONZERO_LEVEL_ERROR", "A level column totaling 0, can offer no resources to higher levels."
        }, {
            "OTHER_GROUPS_ERROR", "Plan must include the consumer group 'OTHER_GROUPS'."
        }, {
            "DUP_NAME_ERROR", "A plan with this name already exists."
        }, {
            "PLAN_DELETE_ERROR", "A plan that is owned by a plan cannot be deleted."
        }, {
            "PLAN_MODIFIED_MSG", "The resource plan has been modified successfully."
        }, {
            "RSRC_PLAN_SELECT_GROUPS_TITLE", "Oracle Enterprise Manager - Resource Plan Select Groups/Subplans"
        }, {
            "RSRC_PLAN_GENERAL_TITLE", "Oracle Enterprise Manager - Resource Plan General"
        }, {
            "RSRC_PLAN_GROUP_DIRECTIVES_TITLE", "Oracle Enterprise Manager - Resource Plan Group Directives"
        }, {
            "RSRC_PLAN_ADVANCED_FEATURES_TITLE", "Oracle Enterprise Manager - Resource Plan Advanced Features"
        }, {
            "RSRC_PLAN_PARALLELISM_TITLE", "Oracle Enterprise Manager - Resource Plan Parallelism"
        }, {
            "RSRC_PLAN_SESSION_POOL_TITLE", "Oracle Enterprise Manager - Resource Plan Session Pool"
        }, {
            "RSRC_PLAN_UNDO_POOL_TITLE", "Oracle Enterprise Manager - Resource Plan Undo Pool"
        }, {
            "RSRC_PLAN_EXECUTION_TIME_TITLE", "Oracle Enterprise Manager - Resource Plan Max Execution Time"
        }, {
            "RSRC_PLAN_GROUP_SWITCHING_TITLE", "Oracle Enterprise Manager - Resource Plan Group Switching"
        }, {
            "RSRC_PLAN_DETAILS_TITLE", "Oracle Enterprise Manager - Resource Plan Details"
        }, {
            "RSRC_PLAN_DATABASE_SERVICES_TITLE", "Oracle Enterprise Manager - Resource Plan Database Services"
        }, {
            "RSRC_PLAN_VIEW_TITLE", "Oracle Enterprise Manager - Resource Plan View"
        }, {
            "CPU_ALLOCATION_METHOD", "CPU Allocation Method"
        }, {
            "EMPHASIS", "Emphasis"
        }, {
            "RATIO", "Ratio"
        }, {
            "PRIORITY", "Priority"
        }, {
            "MAX_ACTIVE_SESSIONS", "Max number of active sessions"
        }, {
            "ACTIVATION_QUEUE", "Activation Queue Timeout (sec)"
        }, {
            "EXEC_TIME_IN_GROUP", "Max Execution Time in Group (sec)"
        }, {
            "EXEC_TIME_IN_CALL", "Max Execution Time in Call (sec)"
        }, {
            "KILL_SESSION", "Kill This Session"
        }, {
            "CANCEL_SQL", "Cancel SQL"
        }, {
            "ACTION_TO_TAKE", "Action To Take"
        }, {
            "SWITCH_TO_GROUP_FMT", "Switch to Group {0}"
        }, {
            "USE_EST_TIME", "Use estimated time?"
        }, {
            "SWITCH_BACK_AFTER_CALL", "Switch back to original group after call?"
        }, {
            "SWITCH_BACK_ERROR_MSG", "A finite value for the Max Execution Time must be specified in order to switch back to the original group after the call."
        }, {
            "ACTION_TO_TAKE_ERROR_MSG", "When the Max Execution Time is not unlimited, please specify an Action To Take."
        }, {
            "ELAPSED_TIME_LINIT_ERROR_MSG", "When Elapsed Time Limit is set, please select Track by statement option."
        }, {
            "MAX_EXEC_TIME", "Max Execution Time (sec)"
        }, {
            "MAX_EST_EXEC_TIME_TIP", "Specify a maximum estimated execution time. If the database estimates that the SQL will exceed the limit specified, the SQL will not be executed and an error will be returned."
        }, {
            "MAX_EST_EXEC_TIME", "Max Estimated Execution Time (sec)"
        }, {
            "RSRC_PLAN_TYPE_INSTR", "Select a plan type to specify how much CPU is assigned to each consumer group or subplan."
        }, {
            "RSRC_EXECUTION_TIME_INSTR", "Specify the maximum estimated execution time.  If the database estimates that the SQL will exceed the limit specified, the SQL will not be executed and an error will be returned."
        }, {
            "RSRC_GROUP_SWITCHING_10G_INSTR", "Specify the maximum time that a session can execute in a consumer group before a selected action is taken.  To select the action taken, you may choose to kill the session, or to cancel the current SQL operation, or to switch to another consumer group.  If you choose to switch to another consumer group, specify whether to switch back at the end of the call by using the 'switch back to original group after call' checkbox.  Choosing to switch back to the original group after a call is useful for 3-tier applications where the middle tier server is using session pooling."
        }, {
            "RSRC_GROUP_SWITCHING_11G_INSTR", "Specify the time duration or the resource limits under which a session can execute in a consumer group. If any of the limits are exceeded, the session can be switched to another consumer group, the session's SQL operation can be canceled, or the session can be killed."
        }, {
            "RSRC_GROUP_SWITCHING_11G_TIP", "If you choose to switch to another consumer group, specify whether to switch back to the original consumer group at the end of the call by using the 'Track by statement' checkbox.  Choosing to switch back to the original group after a call is useful for 3-tier applications where the middle tier server is using session pooling."
        }, {
            "RSRC_GROUP_SWITCHING_INSTR", "Specify the maximum time that a session can execute before an action is taken."
        }, {
            "RSRC_IDLE_TIME_INSTR", "Specify the maximum time a session in the consumer group can be idle."
        }, {
            "RSRC_PARALLELISM_INSTR", "Specify a limit on the degree of parallelism for any operation issued by this consumer group, a limit on the total number of parallel servers that can be used by all sessions in this consumer group, and the maximum time a parallel statement can be queued."
        }, {
            "RSRC_SESSION_POOL_INSTR", "Specify a limit on the maximum number of concurrently active sessions for a consumer group.  All other sessions will wait in an activation queue."
        }, {
            "RSRC_UNDO_POOL_INSTR", "Specify the maximum amount of undo that can be active and uncommitted for a consumer group."
        }, {
            "EXEC_TIME_IN_CALL_TIP", "When the 'Max Execution Time in Call' is exceeded, a session will be switched back to the consumer group that it was in at login time."
        }, {
            "ELAPSED_TIME_LIMIT", "Elapsed Time Limit (Sec)"
        }, {
            "EXEC_TIME_LIMIT", "CPU Time Limit (Sec)"
        }, {
            "IO_LIMIT", "I/O Limit (MB)"
        }, {
            "SWITCH_IO_LOGICAL", "Logical I/O Limit"
        }, {
            "IO_REQ_LIMIT", "I/O Request Limit (Requests)"
        }, {
            "PREV_ACTION", "Preventive Action"
        }, {
            "CORRT_ACTION", "Action"
        }, {
            "REVERT_CALL", "Track by statement"
        }, {
            "NO_OPERATION", "Do not start the operation"
        }, {
            "INVALID_NUMBER", "Please enter a valid number"
        }, {
            "VALIDATION_ERROR", "Validation error"
        }, {
            "ADVANCED", "Advanced"
        }, {
            "PERCENTAGE", "Percentage"
        }, {
            "IOPS", "Max I/O Requests per Second"
        }, {
            "MBPS", "Max Megabytes of I/O per Second"
        }, {
            "SUBPLAN", "Is Subplan"
        }, {
            "RSRC_CONFIG", "Resource Configuration"
        }, {
            "ENABLE_IO_RESOURCE", "Enable I/O Resource Management with"
        }, {
            "IO_CONFIG_TIP", "I/O Resource Management is enabled by setting 'Type of Resource Management' in Resource Configuration page to 'Shared' in "
        }, {
            "IO_CONFIG_LINK", "Resource Configuration page."
        }, {
            "TIP1", "The I/O calibration tool on the Resource Monitor page or the I/O performance statistics in the Performance UI can assist in determining these limits.  In Dedicated Storage mode, critical background I/Os will not be throttled by these I/O limits."
        }, {
            "TIP2", "In general, OLTP workloads are affected by the I/O Requests per Second limit and batch workloads are affected by the Megabytes of I/O per Second limit.  In Dedicated Storage mode, the interference of batch workloads on OLTP workloads can be reduced by specifying a Max Megabytes of I/O per Second limit."
        }, {
            "ASSOCIATED_WINDOW", "Associated Scheduler Window(s)"
        }, {
            "RSRC_GEN_INSTR", "A Resource Plan contains directives that specify how resources are allocated to Consumer Groups. For each Consumer Group, a directive specifies the amount of CPU resources are allocated. It also specifies limits,such as the maximum degree of parallelism, execution time, and amount of I/O, that each session in the Consumer Group can consume. You can enable a Resource Plan manually or automatically, using Scheduler Windows. The maximum number of consumer groups in a plan can not exceed 28. "
        }, {
            "RSRC_GEN_PDB_INSTR", "A Resource Plan contains directives that specify how resources are allocated to Consumer Groups. For each Consumer Group, a directive specifies the amount of CPU resources are allocated. It also specifies limits,such as the maximum degree of parallelism, execution time, and amount of I/O, that each session in the Consumer Group can consume. You can enable a Resource Plan manually or automatically, using Scheduler Windows. The maximum number of consumer groups in a PDB plan can not exceed 8."
        }, {
            "RSRC_GEN_CDB_INSTR", "A CDB Resource Plan contains directives that specify how resources, such as CPU and parallel servers, are allocated among pluggable databases."
        }, {
            "MODE", "Mode:"
        }, {
            "INTERNAL", "Internal"
        }, {
            "VALIDATE_NUMBER", "Please enter a valid number"
        }, {
            "MAX_CPU_UTILIZATION", "Utilization Limit %"
        }, {
            "MAX_CPU_UTILIZATION_EACH", "Utilization Limit % (each)"
        }, {
            "PARALLEL_TARGET_PCT", "Parallel Server Limit"
        }, {
            "PARALLEL_SERVER_TARGETS", "Parallel Servers Target"
        }, {
            "PARALLEL_SERVER_LIMIT", "Parallel Server Limit %"
        }, {
            "PARALLEL_SERVER_LIMIT_EACH", "Parallel Server Limit % (each)"
        }, {
            "PARALLEL_QUEUE_TIMEOUT", "Parallel Statement Queue Timeout"
        }, {
            "DEFAULT_SHARE", "Default Share:"
        }, {
            "DEFAULT_UTILIZATION_LIMIT", "Default Utilization Limit:"
        }, {
            "TOTAL_SHARE", "Total Shares:"
        }, {
            "SHARE", "Share"
        }, {
            "SHARES", "Shares"
        }, {
            "SHARE_EACH", "Share (each)"
        }, {
            "PDB", "Pluggable Database"
        }, {
            "ASH_ANALYTICS", "Ash Analytics"
        }
    };

}
