/*
 * Declares public String constants whose values, in all but one case, repeat their own names, so
 * callers can name a text key through a checked identifier instead of a loose literal. Each field
 * is static, final and set from a literal, so the compiler copies its value into every class that
 * reads it, and a changed value takes effect only after those classes are recompiled. The keys are
 * grouped by screen area: progress texts, wizard pages, tips, errors, confirmations and actions. A
 * few of the same strings, such as LOAD_PP_HEADER and SPECIFY_CLUSTER_CREDENTIALS_DESC, also
 * appear as keys in StateChangeMsg, where they carry clusterware text.
 */
package oracle.sysman.has.rsc;

/**
 * Holds only constants and declares no constructor, so the default public constructor exists and
 * an instance carries no state; read the fields statically.
 */
public class ServerGroupsMsgID
{
    /**
     * StateChangeMsg's table defines the same key string, so the text it yields depends on which
     * bundle the caller looks it up in.
     */
    public static final String SPECIFY_CLUSTER_CREDENTIALS_DESC = "SPECIFY_CLUSTER_CREDENTIALS_DESC";

    public static final String SG_NAME            = "SG_NAME";

    /**
     * MIN_SIZE and MAX_SIZE pair with MIN_SIZE_TIP, MAX_SIZE_TIP, the two size error keys and
     * MAX_LT_MIN_ERROR further down. Keep their spellings in step with the stored texts, since a
     * lookup matches the exact string.
     */
    public static final String MIN_SIZE             = "MIN_SIZE";

    public static final String MAX_SIZE           = "MAX_SIZE";
    
    public static final String IMPORTANCE           = "IMPORTANCE";

    public static final String SERVER_CATEGORY      = "SERVER_CATEGORY";
    
	public static final String OWNER              = "OWNER";

    /**
     * The plural and singular forms are separate keys with different values, so each needs its own
     * stored text.
     */
    public static final String PARENT_SERVER_GROUPS = "PARENT_SERVER_GROUPS";
    public static final String PARENT_SERVER_GROUP  = "PARENT_SERVER_GROUP";

    public static final String MEMBERS              = "MEMBERS";
    /**
     * OVERLAPPING_GROUPS and EXCLUSIVE_GROUPS have matching INTRO keys in the advanced page group
     * below.
     */
    public static final String OVERLAPPING_GROUPS = "OVERLAPPING_GROUPS";
    public static final String EXCLUSIVE_GROUPS   = "EXCLUSIVE_GROUPS";

    public static final String NO_SG_DATA         = "NO_SG_DATA";

    public static final String NO_SP_CHECK         = "NO_SP_CHECK";

    public static final String SG_TABLE_SUMMARY   = "SG_TABLE_SUMMARY";

    /**
     * ADD, EDIT and REMOVE, like VIEW further down, are bare words, so any bundle entry stored
     * under one of them is what every caller passing that word gets back.
     */
    public static final String ADD                = "ADD";
    public static final String EDIT               = "EDIT";
    public static final String REMOVE             = "REMOVE";

    public static final String MANAGE_SERVER_POOLS = "MANAGE_SERVER_POOLS";
    public static final String SERVER_GROUPS_LIST  = "SERVER_GROUPS_LIST";

    public static final String SERVER_GROUP        = "SERVER_GROUP";

    public static final String SERVER_POOLS        = "SERVER_POOLS";

    //Intro messages
    public static final String SG_INTRO            = "SG_INTRO";
    public static final String FREE_SP_INTRO       = "FREE_SP_INTRO";
    public static final String GENERIC_SP_INTRO    = "GENERIC_SP_INTRO";

    //Default tip
    public static final String DEFAULT_TIP         = "DEFAULT_TIP";

    // Messages for PP
    public static final String LOAD_PP_HEADER      = "LOAD_PP_HEADER";
    /**
     * Each progress operation below uses three keys ending in HEADER, MSG and STEP. In
     * StateChangeMsg's LOAD_PP entries, the HEADER text is a title, MSG is a lower-case sentence
     * and STEP is a step label, and a new operation follows the pattern by adding all three.
     */
    public static final String LOAD_PP_MSG         = "LOAD_PP_MSG";
    public static final String LOAD_PP_STEP        = "LOAD_PP_STEP";

    public static final String ADD_SG_PP_HEADER    = "ADD_SG_PP_HEADER";
    public static final String ADD_SG_PP_MSG       = "ADD_SG_PP_MSG";
    public static final String ADD_SG_PP_STEP      = "ADD_SG_PP_STEP";

    /**
     * The EVAL triples parallel the plain add, remove, relocate and edit triples that follow, and
     * each has its own distinct strings.
     */
    public static final String ADD_EVAL_SG_PP_HEADER    = "ADD_EVAL_SG_PP_HEADER";
    public static final String ADD_EVAL_SG_PP_MSG       = "ADD_EVAL_SG_PP_MSG";
    public static final String ADD_EVAL_SG_PP_STEP      = "ADD_EVAL_SG_PP_STEP";

    public static final String EDIT_EVAL_SG_PP_HEADER    = "EDIT_EVAL_SG_PP_HEADER";
    public static final String EDIT_EVAL_SG_PP_MSG       = "EDIT_EVAL_SG_PP_MSG";
    public static final String EDIT_EVAL_SG_PP_STEP      = "EDIT_EVAL_SG_PP_STEP";

    public static final String REMOVE_EVAL_SG_PP_HEADER    = "REMOVE_EVAL_SG_PP_HEADER";
    public static final String REMOVE_EVAL_SG_PP_MSG       = "REMOVE_EVAL_SG_PP_MSG";
    public static final String REMOVE_EVAL_SG_PP_STEP      = "REMOVE_EVAL_SG_PP_STEP";

    public static final String RELOCATE_EVAL_SG_PP_HEADER    = "RELOCATE_EVAL_SG_PP_HEADER";
    public static final String RELOCATE_EVAL_SG_PP_MSG       = "RELOCATE_EVAL_SG_PP_MSG";
    public static final String RELOCATE_EVAL_SG_PP_STEP      = "RELOCATE_EVAL_SG_PP_STEP";

    public static final String REMOVE_SG_PP_HEADER    = "REMOVE_SG_PP_HEADER";
    public static final String REMOVE_SG_PP_MSG       = "REMOVE_SG_PP_MSG";
    public static final String REMOVE_SG_PP_STEP      = "REMOVE_SG_PP_STEP";

    public static final String RELOCATE_SG_PP_HEADER    = "RELOCATE_SG_PP_HEADER";
    public static final String RELOCATE_SG_PP_MSG       = "RELOCATE_SG_PP_MSG";
    public static final String RELOCATE_SG_PP_STEP      = "RELOCATE_SG_PP_STEP";

    public static final String EDIT_SG_PP_HEADER   = "EDIT_SG_PP_HEADER";
    public static final String EDIT_SG_PP_MSG      = "EDIT_SG_PP_MSG";
    public static final String EDIT_SG_PP_STEP     = "EDIT_SG_PP_STEP";

    // Wizard messages
    public static final String ADD_SG              = "ADD_SG";
    /**
     * ADD_SG and EDIT_SG are separate from the bare ADD and EDIT keys above, so changing one text
     * leaves the other unchanged.
     */
    public static final String EDIT_SG             = "EDIT_SG";
    public static final String VIEW_SP             = "VIEW_SP";

    public static final String MAX_SIZE_TIP        = "MAX_SIZE_TIP";

    public static final String NEW_VALUE           = "NEW_VALUE";
    /**
     * CREATE_NEW and CHOOSE_FROM_EXISTING are two separate keys, with NEW_VALUE beside them; each
     * resolves on its own.
     */
    public static final String CREATE_NEW          = "CREATE_NEW";
    public static final String CHOOSE_FROM_EXISTING = "CHOOSE_FROM_EXISTING";

    // intro
    public static final String ADD_SG_SERVERS_SELECTION_INTRO = "ADD_SG_SERVERS_SELECTION_INTRO";
    public static final String ADD_SG_SERVERS_INTRO = "ADD_SG_SERVERS_INTRO";

    // Wizard page tabs
    public static final String SERVERS                   = "SERVERS";

    public static final String SERVERS_SELECTION   = "SERVERS_SELECTION";

    public static final String ADVANCED            = "ADVANCED";

    // Transfer box headers
    public static final String AVAILABLE_SGS       = "AVAILABLE_SGS";
    public static final String SELECTED_SGS        = "SELECTED_SGS";

    public static final String AVAILABLE_SERVERS   = "AVAILABLE_SERVERS";
    public static final String SELECTED_SERVERS    = "SELECTED_SERVERS";
    /**
     * ADDITIONAL_SERVERS has a matching ADDITIONAL_SERVERS_TIP in the advanced page group below.
     */
    public static final String ADDITIONAL_SERVERS  = "ADDITIONAL_SERVERS";

    // Advanced page tip and intro
    public static final String PARENT_GROUPS_INTRO = "PARENT_GROUPS_INTRO";
    public static final String PARENT_GROUPS_TIP = "PARENT_GROUPS_TIP";
    public static final String ADDITIONAL_SERVERS_TIP = "ADDITIONAL_SERVERS_TIP";
    public static final String EXCLUSIVE_GROUPS_INTRO = "EXCLUSIVE_GROUPS_INTRO";
    public static final String OVERLAPPING_GROUPS_INTRO = "OVERLAPPING_GROUPS_INTRO";

    // Tips for Attribute tab
    public static final String IMPORTANCE_TIP    = "IMPORTANCE_TIP";
    public static final String SERVER_CATEGORY_TIP = "SERVER_CATEGORY_TIP";
    public static final String MIN_SIZE_TIP        = "MIN_SIZE_TIP";
    public static final String NAME_TIP            = "NAME_TIP";
    public static final String CONTAINER_NON_INTERNAL_TIP = "CONTAINER_NON_INTERNAL_TIP";

    // Error Messages
    public static final String NAME_ERROR_MSG            = "NAME_ERROR_MSG";
    public static final String MIN_SIZE_ERROR_MSG        = "MIN_SIZE_ERROR_MSG";
    public static final String MAX_SIZE_ERROR_MSG        = "MAX_SIZE_ERROR_MSG";
    /**
     * MAX_LT_MIN_ERROR is a separate key from the two single-field size errors above it, so it
     * needs its own stored text.
     */
    public static final String MAX_LT_MIN_ERROR          = "MAX_LT_MIN_ERROR";
    public static final String NO_SELECTION_MSG          = "NO_SELECTION_MSG";
    public static final String MULTIPLE_SELECTION_ERROR = "MULTIPLE_SELECTION_ERROR";
    public static final String IMPORTANCE_ERROR_MSG = "IMPORTANCE_ERROR_MSG";

    // Confirmation Messages
    public static final String CONFIRM_REMOVE_HEADER = "CONFIRM_REMOVE_HEADER";
    public static final String CONFIRM_REMOVE_MSG    = "CONFIRM_REMOVE_MSG";
    /**
     * The NO_CREDS variant is a distinct key beside CONFIRM_REMOVE_MSG, and nothing here links the
     * two, so the caller picks which string to pass.
     */
    public static final String CONFIRM_REMOVE_MSG_NO_CREDS    = "CONFIRM_REMOVE_MSG_NO_CREDS";
    /**
     * The value keeps the doubled underscore of the field name, so the stored text must sit under
     * exactly that spelling.
     */
    public static final String CONFIRM_EDIT_SP__HEADER = "CONFIRM_EDIT_SP__HEADER";
    public static final String CONFIRM_EDIT_SP_GENERIC_MSG = "CONFIRM_EDIT_SP_GENERIC_MSG";
    public static final String CONFIRM_EDIT_SP_GENERIC_INFO_MSG = "CONFIRM_EDIT_SP_GENERIC_INFO_MSG";
    public static final String CONFIRM_ADD_SP_HEADER = "CONFIRM_ADD_SP_HEADER";
    public static final String CONFIRM_ADD_SP_GENERIC_MSG = "CONFIRM_ADD_SP_GENERIC_MSG";
    public static final String CONFIRM_EDIT_SP_WARNING_MSG = "CONFIRM_EDIT_SP_WARNING_MSG";
    public static final String CONFIRM_EDIT_SP_MAXSIZE_INFO_MSG = "CONFIRM_EDIT_SP_MAXSIZE_INFO_MSG";
    public static final String CONFIRM_EDIT_SP_ADVICE_MSG = "CONFIRM_EDIT_SP_ADVICE_MSG";

    /**
     * Unlike every other field here, its value is not its own name, so a lookup through it asks
     * for the key OBSOLETE.
     */
    public static final String CONFIRM_EDIT_SP_MSG = "OBSOLETE";

    //Evaluation Wizard messages
    public static final String EVALUATE_ADD_SP_HEADER = "EVALUATE_ADD_SP_HEADER";
    /**
     * Each of the four evaluate operations has a HEADER key and a RESULTS HEADER key, eight keys
     * in all.
     */
    public static final String EVALUATE_RESULTS_ADD_SP_HEADER = "EVALUATE_RESULTS_ADD_SP_HEADER";
    public static final String EVALUATE_EDIT_SP_HEADER = "EVALUATE_EDIT_SP_HEADER";
    public static final String EVALUATE_RESULTS_EDIT_SP_HEADER = "EVALUATE_RESULTS_EDIT_SP_HEADER";
    public static final String EVALUATE_REMOVE_SP_HEADER = "EVALUATE_REMOVE_SP_HEADER";
    public static final String EVALUATE_RESULTS_REMOVE_SP_HEADER = "EVALUATE_RESULTS_REMOVE_SP_HEADER";
    public static final String EVALUATE_RELOCATE_SP_HEADER = "EVALUATE_RELOCATE_SP_HEADER";
    public static final String EVALUATE_RESULTS_RELOCATE_SP_HEADER = "EVALUATE_RESULTS_RELOCATE_SP_HEADER";

    /**
     * LEGACY_NOT_EDITABLE and AMP_NOT_EDITABLE further down are separate keys, each with its own
     * text.
     */
    public static final String LEGACY_NOT_EDITABLE = "LEGACY_NOT_EDITABLE";

    public static final String DEFAULT_SP_REMOVE_ERROR = "DEFAULT_SP_REMOVE_ERROR";

    public static final String ENTIRE_CLUSTER = "ENTIRE_CLUSTER";

    public static final String SPECIFY_MAX_SIZE = "SPECIFY_MAX_SIZE";

    public static final String VIEW = "VIEW";

    public static final String MULTIPLE_SELECTION_VIEW_ERROR = "MULTIPLE_SELECTION_VIEW_ERROR";

    public static final String ACTIVE_SERVERS = "ACTIVE_SERVERS";

    public static final String ADD_SP = "ADD_SP";
    /**
     * ORCL_SP and NON_ORCL_SP form a pair, and each value keeps its field name's exact spelling.
     */
    public static final String ORCL_SP = "ORCL_SP";
    public static final String NON_ORCL_SP = "NON_ORCL_SP";
    public static final String CONTAINER_FOR = "CONTAINER_FOR";
    public static final String SP_TIP = "SP_TIP";

    public static final String PG_REQUIRED = "PG_REQUIRED";

    public static final String SERVER_PSG_MSG = "SERVER_PSG_MSG";
    public static final String CURRENT_SIZE = "CURRENT_SIZE";
    public static final String SHOW_INTERNAL_POOLS = "SHOW_INTERNAL_POOLS";
    public static final String DEFAULT = "DEFAULT";
    public static final String AMP_NOT_EDITABLE = "AMP_NOT_EDITABLE";
    public static final String NO_CHANGES_MADE_MSG = "NO_CHANGES_MADE_MSG";
    public static final String SUBMIT_MSG = "SUBMIT_MSG";
    public static final String EVALUATE_MSG = "EVALUATE_MSG";

    //Relocate servers messages
    public static final String RELOCATE_SERVERS  = "RELOCATE_SERVERS";
    public static final String RELOCATE_SERVER_INTRO = "RELOCATE_SERVER_INTRO";
    /**
     * The relocate tips are numbered keys, TIP1 and TIP2, rather than one key plus an index, so a
     * third tip would need a new constant.
     */
    public static final String RELOCATE_SERVER_TIP1 = "RELOCATE_SERVER_TIP1";
    public static final String RELOCATE_SERVER_TIP2 = "RELOCATE_SERVER_TIP2";
    public static final String RELOCATE_SERVERS_TO_SERVER_POOL = "RELOCATE_SERVERS_TO_SERVER_POOL";
    public static final String MULTIPLE_SELECTION_RELOCATE_ERROR = "MULTIPLE_SELECTION_RELOCATE_ERROR";
    public static final String REMOVE_EXISTING_SERVERS_RELOCATE_ERROR = "REMOVE_EXISTING_SERVERS_RELOCATE_ERROR";
    public static final String CONFIRM_RELOCATE_SERVER_HEADER = "CONFIRM_RELOCATE_SERVER_HEADER";
    public static final String CONFIRM_RELOCATE_SERVER_MSG    = "CONFIRM_RELOCATE_SERVER_MSG";
    /**
     * The lookup string is as long as the field name and must match a stored key character for
     * character.
     */
    public static final String RELOCATE_ERROR_NOTHING_NEW_TO_RELOCATE = "RELOCATE_ERROR_NOTHING_NEW_TO_RELOCATE";

    //Evaluate error message
    public static final String MULTIPLE_SELECTION_EVAL_REMOVE_ERROR = "MULTIPLE_SELECTION_EVAL_REMOVE_ERROR";

    // actions
    public static final String SP_ADD_I_DESC = "SP_ADD_I_DESC";
    public static final String SP_EDIT_I_DESC = "SP_EDIT_I_DESC";
    public static final String SP_DELETE_I_DESC = "SP_DELETE_I_DESC";
    public static final String SP_ADD_I_TIP = "SP_ADD_I_TIP";
    public static final String SP_EDIT_I_TIP = "SP_EDIT_I_TIP";
    public static final String SP_DELETE_I_TIP = "SP_DELETE_I_TIP";
    public static final String SP_ADD_FORCE_TIP = "SP_ADD_FORCE_TIP";
    public static final String SP_EDIT_FORCE_TIP = "SP_EDIT_FORCE_TIP";
    public static final String SP_DELETE_FORCE_TIP = "SP_DELETE_FORCE_TIP";
    public static final String SP_ADD_FORCE_DESC = "SP_ADD_FORCE_DESC";
    public static final String SP_EDIT_FORCE_DESC = "SP_EDIT_FORCE_DESC";
    public static final String SP_DELETE_FORCE_DESC = "SP_DELETE_FORCE_DESC";
    public static final String SP_RELOCATE_FORCE_DESC = "SP_RELOCATE_FORCE_DESC";
    public static final String SP_RELOCATE_FORCE_TIP = "SP_RELOCATE_FORCE_TIP";
    public static final String SP_RELOCATE_I_DESC    = "SP_RELOCATE_I_DESC";
    public static final String SP_RELOCATE_I_TIP     = "SP_RELOCATE_I_TIP";
    /**
     * Among these constants, only the add operation has a WHYIF key, and it comes in a DESC form
     * only.
     */
    public static final String SP_ADD_WHYIF_DESC     = "SP_ADD_WHYIF_DESC";
}
