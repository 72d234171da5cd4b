/*
 * Names each key of the RsrcGroupMsg bundle as a String constant whose value equals the constant's
 * name. The 43 constants match that bundle's 43 entries one for one and in the same order. A key
 * added to one file needs the same addition in the other, or lookups through the new constant
 * fail.
 */
package oracle.sysman.db.rsc.inst;

/**
 * All fields are compile-time constants, so their values are inlined into calling classes, and
 * those classes need recompiling after any value changes.
 */
public class RsrcGroupMsgID
{
    public static final String GENERAL = "GENERAL";
    public static final String ROLES = "ROLES";
    public static final String ROLES_PROMPT = "ROLES_PROMPT";
    public static final String CONSUMER_GROUP = "CONSUMER_GROUP";
    public static final String CONSUMER_GROUP_NAME = "CONSUMER_GROUP_NAME";
    public static final String CONSUMER_GROUP_PROMPT = "CONSUMER_GROUP_PROMPT";
    public static final String DESCRIPTION_PROMPT = "DESCRIPTION_PROMPT";
    public static final String USER = "USER";
    public static final String ADMIN_OPTION = "ADMIN_OPTION";
    public static final String INITIAL_GROUP = "INITIAL_GROUP";
    public static final String CURR_INITIAL_GROUP = "CURR_INITIAL_GROUP";
    public static final String CURR_INIT_CONS_GROUP = "CURR_INIT_CONS_GROUP";
    public static final String AVAILABLE_ROLES = "AVAILABLE_ROLES";
    public static final String SELECTED_ROLES = "SELECTED_ROLES";
    public static final String AVAILABLE_USERS = "AVAILABLE_USERS";
    public static final String SELECTED_USERS = "SELECTED_USERS";
    public static final String USERS = "USERS";
    public static final String SELECT_USERS_HDR = "SELECT_USERS_HDR";
    public static final String SELECT = "SELECT";
    public static final String ADD = "ADD";
    public static final String DELETE = "DELETE";
    public static final String REMOVE = "REMOVE";
    public static final String NAME_ERROR = "NAME_ERROR";
    public static final String NAME_SPACE_ERROR = "NAME_SPACE_ERROR";
    public static final String NAME_QUOTE_ERROR = "NAME_QUOTE_ERROR";
    public static final String NAME_LEAD_NUMBER_ERROR = "NAME_LEAD_NUMBER_ERROR";
    public static final String DUP_NAME_ERROR = "DUP_NAME_ERROR";
    public static final String GROUP_DELETE_ERROR = "GROUP_DELETE_ERROR";
    /**
     * MANDATORY_GROUP_DELETE_ERROR and GROUP_DELETE_ERROR are separate keys, giving two distinct
     * messages for a refused group deletion.
     */
    public static final String MANDATORY_GROUP_DELETE_ERROR = "MANDATORY_GROUP_DELETE_ERROR";
    public static final String GROUP_MODIFIED_MSG = "GROUP_MODIFIED_MSG";
    public static final String ENTER_SEARCH_FILTER_MSG = "ENTER_SEARCH_FILTER_MSG";
    /**
     * The text behind NUM_SELECTED_TIP contains a {0} argument. Reading it with getString alone
     * shows the placeholder literally instead of a row count.
     */
    public static final String NUM_SELECTED_TIP = "NUM_SELECTED_TIP";
    public static final String RSRC_CONS_GROUP_MGMT = "RSRC_CONS_GROUP_MGMT"; //@locn
    public static final String RSRC_GROUP_SELECT_USERS_TITLE = "RSRC_GROUP_SELECT_USERS_TITLE"; //@locn
    public static final String RSRC_GROUP_GENERAL_TITLE = "RSRC_GROUP_GENERAL_TITLE"; //@locn
    public static final String RSRC_GROUP_ROLES_TITLE = "RSRC_GROUP_ROLES_TITLE"; //@locn
    public static final String RSRC_GROUP_VIEW_TITLE = "RSRC_GROUP_VIEW_TITLE"; //@locn
    public static final String RSRC_GROUP_ROLES_INSTR = "RSRC_GROUP_ROLES_INSTR"; //@locn
    public static final String RSRC_GROUP_SCHED_POLICY_INSTR = "RSRC_GROUP_SCHED_POLICY_INSTR"; //@locn
    public static final String SCHEDULING_POLICY = "SCHEDULING_POLICY"; //@locn
    public static final String ROUND_ROBIN = "ROUND_ROBIN"; //@locn
    public static final String RUN_TO_COMPLETION = "RUN_TO_COMPLETION"; //@locn
    /**
     * RSRC_GROUP_INSTR maps to the multi-sentence consumer group explanation, the longest entry in
     * the bundle.
     */
    public static final String RSRC_GROUP_INSTR = "RSRC_GROUP_INSTR"; //@locn

}
