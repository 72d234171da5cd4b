/*
 * Holds string identifiers whose names cover resources, resource types, dependencies, placement,
 * confirmations, progress steps, validation errors and script failures. Nothing here computes
 * anything: every member is a public static final String set from a literal, so other classes read
 * the values directly, with no shared mutable state and no order of calls to respect. In most
 * constants the literal is the constant's own name spelled out. Related constants are grouped by a
 * shared stem plus a suffix such as _HELP, _TIP, _DESC, _INTRO, _HEADER, _MSG or _STEP, and a
 * maintainer adding one member of a group should check its siblings.
 */
package oracle.sysman.has.rsc;

/**
 * Declares no constructor, so Java supplies a public no-argument one. Every member is static, so
 * no instance is needed to read a value, and an instance would carry no state of its own.
 */
public class ResourcesMsgID
{
  /**
   * Each field set from a string literal is a compile-time constant, so the Java compiler copies
   * the literal into every class that reads it. Changing a value here reaches other classes only
   * after they are recompiled too. Renaming a field without touching its literal leaves the string
   * that callers receive unchanged.
   */
  public static final String RESOURCES_VIEW = "RESOURCES_VIEW";
  public static final String RESOURCES_STOP = "RESOURCES_STOP";
  /**
   * The _FORCE_ forms are separate identifiers beside the plain ones. Both strings exist
   * independently, so choosing between the forced and the normal text is left to the code that
   * reads them.
   */
  public static final String RESOURCES_FORCE_STOP = "RESOURCES_FORCE_STOP";
  public static final String RESOURCES_START = "RESOURCES_START";
  public static final String RESOURCES_FORCE_START = "RESOURCES_FORCE_START";
  /**
   * Identical string literals are interned by the JVM, so two of these constants compare equal
   * with ==. A string built at runtime or read from input must be compared with equals to match
   * one of them.
   */
  public static final String RESOURCES_INTRO = "RESOURCES_INTRO";
  public static final String RESOURCES_LIST = "RESOURCES_LIST";
  /**
   * Here, and in many later groups, a resource identifier has a twin that carries TYPES, TYPE or
   * _RT in its name: RESOURCES_LIST pairs with RESOURCE_TYPES_LIST, and NO_RESOURCES pairs with
   * NO_RESOURCE_TYPES a few lines below.
   */
  public static final String RESOURCE_TYPES_LIST = "RESOURCE_TYPES_LIST";
  public static final String RESOURCE_NAME = "RESOURCE_NAME";
  /**
   * A key ending in _HELP pairs with the key of the same stem, so RESOURCE_NAME_HELP belongs to
   * RESOURCE_NAME. Keeping the stems identical is what lets a reader match a label with its help
   * text by name.
   */
  public static final String RESOURCE_NAME_HELP = "RESOURCE_NAME_HELP";
  public static final String RESOURCE_TYPE = "RESOURCE_TYPE";
  /**
   * RESOURCE_TYPE has two tip identifiers, one for each add flow named in its suffix, so the same
   * label can carry different tips in the two flows.
   */
  public static final String RESOURCE_TYPE_TIP_ADD_RESOURCE = "RESOURCE_TYPE_TIP_ADD_RESOURCE";
  public static final String RESOURCE_TYPE_TIP_ADD_RESOURCE_TYPE = "RESOURCE_TYPE_TIP_ADD_RESOURCE_TYPE";
  /**
   * RESOURCE_TARGET_STATE, RESOURCE_STATE_DETAILS, RESOURCE_CURRENT_STATE and RESOURCE_HOST are
   * four distinct strings, so each place that shows one of them can be reworded without touching
   * the others.
   */
  public static final String RESOURCE_TARGET_STATE = "RESOURCE_TARGET_STATE";
  public static final String RESOURCE_STATE_DETAILS = "RESOURCE_STATE_DETAILS";
  public static final String RESOURCE_CURRENT_STATE = "RESOURCE_CURRENT_STATE";
  public static final String RESOURCE_HOST = "RESOURCE_HOST";
  public static final String NO_RESOURCES = "NO_RESOURCES";
  public static final String NO_RESOURCE_TYPES = "NO_RESOURCE_TYPES";
  /**
   * CARDINALITY has a _HELP text and an _INDEX_HEADER here. The header's tip,
   * CARDINALITY_INDEX_HEADER_TIP, is declared much further down among the attribute keys, not
   * beside it.
   */
  public static final String CARDINALITY = "CARDINALITY";
  public static final String CARDINALITY_HELP = "CARDINALITY_HELP";
  public static final String CARDINALITY_INDEX_HEADER = "CARDINALITY_INDEX_HEADER";
  public static final String OWNER = "OWNER";
  public static final String RUNNING_HOSTS = "RUNNING_HOSTS";
  /**
   * A trailing _RT forms a second identifier from the same stem, as in this pair. The suffix
   * recurs in DELETE_CONFIRMATION_RT, DELETE_DESC_RT, NO_SELECTION_RT_MSG and the _RT_PP_ groups.
   */
  public static final String SPECIFY_CLUSTER_CREDENTIALS_DESC = "SPECIFY_CLUSTER_CREDENTIALS_DESC";
  public static final String SPECIFY_CLUSTER_CREDENTIALS_DESC_RT = "SPECIFY_CLUSTER_CREDENTIALS_DESC_RT";
  public static final String CONFIRM_STARTSHUT_HEADER = "CONFIRM_STARTSHUT_HEADER";
  /**
   * The _STAR forms, here and at DEPENDENCIES_STAR and PARAMETERS_STAR, are separate strings from
   * their plain stems. Switching a label between the two changes which identifier the caller
   * passes.
   */
  public static final String NOT_APPLICABLE = "NOT_APPLICABLE";
  public static final String NOT_APPLICABLE_STAR = "NOT_APPLICABLE_STAR";
  /**
   * START_STOP_, START_ and STOP_ each have a CONFIRMATION and a DESC identifier. Only the
   * single-action stems add a _SHORT form, so START_STOP_ has no short description.
   */
  public static final String START_STOP_CONFIRMATION = "START_STOP_CONFIRMATION";
  public static final String START_STOP_DESC = "START_STOP_DESC";
  public static final String START_CONFIRMATION = "START_CONFIRMATION";
  public static final String START_DESC = "START_DESC";
  public static final String START_DESC_SHORT = "START_DESC_SHORT";
  public static final String STOP_CONFIRMATION = "STOP_CONFIRMATION";
  public static final String STOP_DESC = "STOP_DESC";
  public static final String STOP_DESC_SHORT = "STOP_DESC_SHORT";
  /**
   * RESOURCES_RELOCATE and RESOURCES_FAIL open the relocate and fail identifiers. Relocation
   * carries CONFIRMATION, DESC and DESC_SHORT like start and stop, while fail has only the HEADER
   * and MSG pair in these lines.
   */
  public static final String RESOURCES_RELOCATE = "RESOURCES_RELOCATE";
  public static final String RESOURCES_FAIL = "RESOURCES_FAIL";
  public static final String RELOCATE_CONFIRMATION = "RELOCATE_CONFIRMATION";
  public static final String RELOCATE_DESC = "RELOCATE_DESC";
  public static final String RELOCATE_DESC_SHORT = "RELOCATE_DESC_SHORT";
  /**
   * RELOCATE_RESOURCE_TO and RESOURCES_RELOCATE_TO a few lines below are distinct constants with
   * different values, so one never stands in for the other.
   */
  public static final String RELOCATE_RESOURCE_TO = "RELOCATE_RESOURCE_TO";
  public static final String OVERRIDE_CREDS_MSG = "OVERRIDE_CREDS_MSG";
  /**
   * The relocation panel set has four identifiers, HEADER, MSG, FROM and TO. The fail set that
   * follows has two, HEADER and MSG.
   */
  public static final String RESOURCES_RELOCATE_HEADER = "RESOURCES_RELOCATE_HEADER";
  public static final String RESOURCES_RELOCATE_MSG = "RESOURCES_RELOCATE_MSG";
  public static final String RESOURCES_RELOCATE_FROM = "RESOURCES_RELOCATE_FROM";
  public static final String RESOURCES_RELOCATE_TO = "RESOURCES_RELOCATE_TO";
  public static final String RESOURCES_FAIL_HEADER = "RESOURCES_FAIL_HEADER";
  public static final String RESOURCES_FAIL_MSG = "RESOURCES_FAIL_MSG";
  /**
   * From here the _PP_ identifiers come in triples that share one stem and end in _HEADER, _MSG
   * and _STEP. Each member is a separate literal with no shared base string, so a new stem keeps
   * this pattern only if all three constants are added.
   */
  public static final String LOAD_PP_HEADER = "LOAD_PP_HEADER";
  public static final String LOAD_PP_MSG = "LOAD_PP_MSG";
  public static final String LOAD_PP_STEP = "LOAD_PP_STEP";
  /**
   * Putting _RT_ between the stem and _PP_ gives the twin triple, so LOAD_PP_STEP pairs with
   * LOAD_RT_PP_STEP.
   */
  public static final String LOAD_RT_PP_HEADER = "LOAD_RT_PP_HEADER";
  public static final String LOAD_RT_PP_MSG = "LOAD_RT_PP_MSG";
  public static final String LOAD_RT_PP_STEP = "LOAD_RT_PP_STEP";
  public static final String START_PP_HEADER = "START_PP_HEADER";
  public static final String START_PP_MSG = "START_PP_MSG";
  public static final String START_PP_STEP = "START_PP_STEP";
  public static final String STOP_PP_HEADER = "STOP_PP_HEADER";
  public static final String STOP_PP_MSG = "STOP_PP_MSG";
  public static final String STOP_PP_STEP = "STOP_PP_STEP";
  /**
   * The _EVAL_ stems form a second family of triples, for RELOCATE, FAIL, START and STOP. FAIL has
   * an _EVAL_ triple here but no plain FAIL_PP triple anywhere in the class, unlike RELOCATE,
   * START and STOP.
   */
  public static final String RELOCATE_EVAL_PP_HEADER = "RELOCATE_EVAL_PP_HEADER";
  public static final String RELOCATE_EVAL_PP_MSG = "RELOCATE_EVAL_PP_MSG";
  public static final String RELOCATE_EVAL_PP_STEP = "RELOCATE_EVAL_PP_STEP";
  public static final String FAIL_EVAL_PP_HEADER = "FAIL_EVAL_PP_HEADER";
  public static final String FAIL_EVAL_PP_MSG = "FAIL_EVAL_PP_MSG";
  public static final String FAIL_EVAL_PP_STEP = "FAIL_EVAL_PP_STEP";
  public static final String START_EVAL_PP_HEADER = "START_EVAL_PP_HEADER";
  public static final String START_EVAL_PP_MSG = "START_EVAL_PP_MSG";
  public static final String START_EVAL_PP_STEP = "START_EVAL_PP_STEP";
  public static final String STOP_EVAL_PP_HEADER = "STOP_EVAL_PP_HEADER";
  public static final String STOP_EVAL_PP_MSG = "STOP_EVAL_PP_MSG";
  public static final String STOP_EVAL_PP_STEP = "STOP_EVAL_PP_STEP";
  /**
   * CD_START_EVAL_PP and CD_STOP_EVAL_PP repeat the start and stop evaluation triples under a CD_
   * prefix. That makes four start and stop evaluation triples in all: two plain and two prefixed.
   */
  public static final String CD_START_EVAL_PP_HEADER = "CD_START_EVAL_PP_HEADER";
  public static final String CD_START_EVAL_PP_MSG = "CD_START_EVAL_PP_MSG";
  public static final String CD_START_EVAL_PP_STEP = "CD_START_EVAL_PP_STEP";
  public static final String CD_STOP_EVAL_PP_HEADER = "CD_STOP_EVAL_PP_HEADER";
  public static final String CD_STOP_EVAL_PP_MSG = "CD_STOP_EVAL_PP_MSG";
  public static final String CD_STOP_EVAL_PP_STEP = "CD_STOP_EVAL_PP_STEP";
  /**
   * STOP_ALL_PP_HEADER and START_ALL_PP_HEADER are single headers with no _MSG or _STEP partner,
   * unlike the triples around them.
   */
  public static final String STOP_ALL_PP_HEADER = "STOP_ALL_PP_HEADER";
  public static final String START_ALL_PP_HEADER = "START_ALL_PP_HEADER";
  /**
   * RELOCATE_PP follows its _EVAL_ form. Counting LOAD, LOAD_RT, START, STOP and RELOCATE, this
   * block declares five plain _PP_ triples.
   */
  public static final String RELOCATE_PP_HEADER = "RELOCATE_PP_HEADER";
  public static final String RELOCATE_PP_MSG = "RELOCATE_PP_MSG";
  public static final String RELOCATE_PP_STEP = "RELOCATE_PP_STEP";
  /**
   * These selection messages cover an empty selection (NO_), internal items (INTERNAL_),
   * selections of the wrong size (SINGLE_, MULTIPLE_) and items of the wrong kind. Resources and
   * resource types each get their own identifier for the same condition.
   */
  public static final String NO_RESOURCE_SELECTION = "NO_RESOURCE_SELECTION";
  public static final String NO_RESOURCE_TYPE_SELECTION = "NO_RESOURCE_TYPE_SELECTION";
  public static final String INTERNAL_RESOURCE_SELECTION = "INTERNAL_RESOURCE_SELECTION";
  public static final String INTERNAL_RESOURCE_EDIT_DELETE_ERROR = "INTERNAL_RESOURCE_EDIT_DELETE_ERROR";
  public static final String INTERNAL_RESOURCE_TYPES_SELECTION = "INTERNAL_RESOURCE_TYPES_SELECTION";
  public static final String INTERNAL_RESOURCE_TYPES_ADD_RESOURCE_ERROR = "INTERNAL_RESOURCE_TYPES_ADD_RESOURCE_ERROR";
  public static final String SPECIFIED_RESOURCE_TYPE_ERROR = "SPECIFIED_RESOURCE_TYPE_ERROR";
  /**
   * SINGLE_RESOURCE_SELECTION_FAIL is a separate string from SINGLE_RESOURCE_SELECTION, so the
   * fail action has its own single-selection text.
   */
  public static final String SINGLE_RESOURCE_SELECTION = "SINGLE_RESOURCE_SELECTION";
  public static final String SINGLE_RESOURCE_SELECTION_FAIL = "SINGLE_RESOURCE_SELECTION_FAIL";
  public static final String SINGLE_RESOURCE_TYPE_SELECTION = "SINGLE_RESOURCE_TYPE_SELECTION";
  public static final String MULTIPLE_SELECTION_RT_DELETE_ERROR = "MULTIPLE_SELECTION_RT_DELETE_ERROR";
  public static final String LOCAL_RESOURCE_SELECTION = "LOCAL_RESOURCE_SELECTION";
  /**
   * TO_SERVER_SELECTION and FROM_SERVER_SELECTION are two separate identifiers, one for each end
   * of a move between servers.
   */
  public static final String TO_SERVER_SELECTION = "TO_SERVER_SELECTION";
  public static final String FROM_SERVER_SELECTION = "FROM_SERVER_SELECTION";
  /**
   * NO_PERX_SELECTION and PERX_UNREMOVABLE share the PERX stem with ADD_PERX_VALUE, PERX_VALUES
   * and the PERX_TABLE_ group further down.
   */
  public static final String NO_PERX_SELECTION = "NO_PERX_SELECTION";
  public static final String PERX_UNREMOVABLE = "PERX_UNREMOVABLE";
  public static final String NO_CARDINAL_RESOURCE_SELECTION = "NO_CARDINAL_RESOURCE_SELECTION";
  /**
   * Each selector here is described by up to five identifiers: _TITLE, _OBJECT, _SEARCH_ITEM, a
   * MSG_NO_..._FOUND text and a PREFERRED_ label. The server, resource and resource-type selectors
   * have all five. The server-group selector has only _OBJECT, _SEARCH_ITEM and its MSG_NO_ text,
   * so it has no title or preferred label of its own.
   */
  public static final String SELECT_SERVER_TITLE = "SELECT_SERVER_TITLE";
  public static final String SELECT_SERVER_OBJECT = "SELECT_SERVER_OBJECT";
  public static final String SELECT_SERVER_SEARCH_ITEM = "SELECT_SERVER_SEARCH_ITEM";
  /**
   * The server selector's empty-result text names hosts, not servers, so a search by the SERVER
   * stem misses it.
   */
  public static final String MSG_NO_HOSTS_FOUND = "MSG_NO_HOSTS_FOUND";
  public static final String PREFERRED_SERVER = "PREFERRED_SERVER";
  public static final String SELECT_SERVER_GROUP_OBJECT = "SELECT_SERVER_GROUP_OBJECT";
  public static final String SELECT_SERVER_GROUP_SEARCH_ITEM = "SELECT_SERVER_GROUP_SEARCH_ITEM";
  public static final String MSG_NO_SERVER_GROUPS_FOUND = "MSG_NO_SERVER_GROUPS_FOUND";
  public static final String SELECT_RESOURCE_TITLE = "SELECT_RESOURCE_TITLE";
  public static final String SELECT_RESOURCE_OBJECT = "SELECT_RESOURCE_OBJECT";
  public static final String SELECT_RESOURCE_SEARCH_ITEM = "SELECT_RESOURCE_SEARCH_ITEM";
  public static final String MSG_NO_REOSURCES_FOUND = "MSG_NO_REOSURCES_FOUND";
  public static final String PREFERRED_RESOURCE = "PREFERRED_RESOURCE";
  public static final String SELECT_RESOURCE_TYPE_TITLE = "SELECT_RESOURCE_TYPE_TITLE";
  public static final String SELECT_RESOURCE_TYPE_OBJECT = "SELECT_RESOURCE_TYPE_OBJECT";
  public static final String SELECT_RESOURCE_TYPE_SEARCH_ITEM = "SELECT_RESOURCE_TYPE_SEARCH_ITEM";
  public static final String MSG_NO_RESOURCE_TYPES_FOUND = "MSG_NO_RESOURCE_TYPES_FOUND";
  public static final String PREFERRED_RESOURCE_TYPE = "PREFERRED_RESOURCE_TYPE";
  /**
   * The dependency identifiers repeat one set of kinds in several shapes: six start kinds, HARD,
   * WEAK, PULLUP, DISPERSION, ATTRACTION and EXCLUSION, and two stop kinds, HARD and EXCLUSION.
   * The ADD_ forms give 6 + 2 = 8 identifiers here, and the _DESC and _INTRO forms further down
   * give eight each, in the same order.
   */
  public static final String ADD_HARD_START_DEPENDENCY = "ADD_HARD_START_DEPENDENCY";
  public static final String ADD_WEAK_START_DEPENDENCY = "ADD_WEAK_START_DEPENDENCY";
  public static final String ADD_PULLUP_START_DEPENDENCY = "ADD_PULLUP_START_DEPENDENCY";
  public static final String ADD_DISPERSION_START_DEPENDENCY = "ADD_DISPERSION_START_DEPENDENCY";
  public static final String ADD_ATTRACTION_START_DEPENDENCY = "ADD_ATTRACTION_START_DEPENDENCY";
  public static final String ADD_EXCLUSION_START_DEPENDENCY = "ADD_EXCLUSION_START_DEPENDENCY";
  public static final String ADD_HARD_STOP_DEPENDENCY = "ADD_HARD_STOP_DEPENDENCY";
  public static final String ADD_EXCLUSION_STOP_DEPENDENCY = "ADD_EXCLUSION_STOP_DEPENDENCY";
  /**
   * The *_START_DEPENDENCY names list the six start kinds without ADD_. Their stop counterparts,
   * HARD_STOP_DEPENDENCY and EXCLUSION_STOP_DEPENDENCY, come only after the _LABEL and bare
   * _DEPENDENCY groups.
   */
  public static final String HARD_START_DEPENDENCY = "HARD_START_DEPENDENCY";
  public static final String WEAK_START_DEPENDENCY = "WEAK_START_DEPENDENCY";
  public static final String PULLUP_START_DEPENDENCY = "PULLUP_START_DEPENDENCY";
  public static final String DISPERSION_START_DEPENDENCY = "DISPERSION_START_DEPENDENCY";
  public static final String ATTRACTION_START_DEPENDENCY = "ATTRACTION_START_DEPENDENCY";
  public static final String EXCLUSION_START_DEPENDENCY = "EXCLUSION_START_DEPENDENCY";
  /**
   * The six _LABEL identifiers run in reverse of the order above, EXCLUSION first and HARD last,
   * and the bare _DEPENDENCY group that follows keeps that reversed order. Pair them with the
   * start list by name, not by position.
   */
  public static final String EXCLUSION_DEPENDENCY_LABEL = "EXCLUSION_DEPENDENCY_LABEL";
  public static final String ATTRACTION_DEPENDENCY_LABEL = "ATTRACTION_DEPENDENCY_LABEL";
  public static final String DISPERSION_DEPENDENCY_LABEL = "DISPERSION_DEPENDENCY_LABEL";
  public static final String PULLUP_DEPENDENCY_LABEL = "PULLUP_DEPENDENCY_LABEL";
  public static final String WEAK_DEPENDENCY_LABEL = "WEAK_DEPENDENCY_LABEL";
  public static final String HARD_DEPENDENCY_LABEL = "HARD_DEPENDENCY_LABEL";
  /**
   * The bare _DEPENDENCY forms carry neither START nor STOP, so each names a kind without a
   * direction.
   */
  public static final String EXCLUSION_DEPENDENCY = "EXCLUSION_DEPENDENCY";
  public static final String ATTRACTION_DEPENDENCY = "ATTRACTION_DEPENDENCY";
  public static final String DISPERSION_DEPENDENCY = "DISPERSION_DEPENDENCY";
  public static final String PULLUP_DEPENDENCY = "PULLUP_DEPENDENCY";
  public static final String WEAK_DEPENDENCY = "WEAK_DEPENDENCY";
  public static final String HARD_DEPENDENCY = "HARD_DEPENDENCY";
  public static final String HARD_STOP_DEPENDENCY = "HARD_STOP_DEPENDENCY";
  public static final String EXCLUSION_STOP_DEPENDENCY = "EXCLUSION_STOP_DEPENDENCY";
  /**
   * Every attribute label from here to FAILURE_THRESHOLD has a _HELP partner with the same stem,
   * except IN_SECONDS, UNIT_OF_TIME and the two ACTIVE_PLACEMENT keys. That leaves thirteen labels
   * with help texts.
   */
  public static final String CHECK_INTERVAL = "CHECK_INTERVAL";
  public static final String RESTART_ATTEMPTS = "RESTART_ATTEMPTS";
  public static final String START_TIMEOUT = "START_TIMEOUT";
  public static final String STOP_TIMEOUT = "STOP_TIMEOUT";
  public static final String START_CONCURRENCY = "START_CONCURRENCY";
  public static final String STOP_CONCURRENCY = "STOP_CONCURRENCY";
  public static final String SCRIPT_TIMEOUT = "SCRIPT_TIMEOUT";
  public static final String UPTIME_THRESHOLD = "UPTIME_THRESHOLD";
  public static final String AUTO_START = "AUTO_START";
  public static final String START_ATTEMPTS = "START_ATTEMPTS";
  /**
   * IN_SECONDS and UNIT_OF_TIME are separate from the five unit names SECONDS, MINUTES, HOURS,
   * DAYS and WEEKS declared much further down.
   */
  public static final String IN_SECONDS = "IN_SECONDS";
  public static final String UNIT_OF_TIME = "UNIT_OF_TIME";
  /**
   * ACTIVE_PLACEMENT and ACTIVE_PLACEMENT_LABEL are two distinct strings for the same stem, and
   * neither has a _HELP partner.
   */
  public static final String ACTIVE_PLACEMENT = "ACTIVE_PLACEMENT";
  public static final String ACTIVE_PLACEMENT_LABEL = "ACTIVE_PLACEMENT_LABEL";
  public static final String FAILOVER_DELAY = "FAILOVER_DELAY";
  public static final String FAILURE_INTERVAL = "FAILURE_INTERVAL";
  public static final String FAILURE_THRESHOLD = "FAILURE_THRESHOLD";
  /**
   * Fourteen _HELP identifiers follow: one for each of the thirteen labels above, plus
   * CHECK_INTERVAL_VIEW_HELP. LOAD, LOAD_HELP and LOAD_VIEW_HELP further down repeat the same
   * label, help and view-help shape.
   */
  public static final String CHECK_INTERVAL_HELP = "CHECK_INTERVAL_HELP";
  public static final String CHECK_INTERVAL_VIEW_HELP = "CHECK_INTERVAL_VIEW_HELP";
  public static final String RESTART_ATTEMPTS_HELP = "RESTART_ATTEMPTS_HELP";
  public static final String START_TIMEOUT_HELP = "START_TIMEOUT_HELP";
  public static final String STOP_TIMEOUT_HELP = "STOP_TIMEOUT_HELP";
  public static final String START_CONCURRENCY_HELP = "START_CONCURRENCY_HELP";
  public static final String STOP_CONCURRENCY_HELP = "STOP_CONCURRENCY_HELP";
  public static final String SCRIPT_TIMEOUT_HELP = "SCRIPT_TIMEOUT_HELP";
  public static final String UPTIME_THRESHOLD_HELP = "UPTIME_THRESHOLD_HELP";
  public static final String AUTO_START_HELP = "AUTO_START_HELP";
  public static final String START_ATTEMPTS_HELP = "START_ATTEMPTS_HELP";
  public static final String FAILOVER_DELAY_HELP = "FAILOVER_DELAY_HELP";
  public static final String FAILURE_INTERVAL_HELP = "FAILURE_INTERVAL_HELP";
  public static final String FAILURE_THRESHOLD_HELP = "FAILURE_THRESHOLD_HELP";
  /**
   * ADD_PERX_VALUE, SPECIFY_CARDINALITY_ID, INCLUDE_DEGREE, SPECIFY_DEGREE_ID and VALUE are
   * separate prompts. DEGREE and DEGREE_HELP are declared a few lines below, and DEGREE_ERROR_MSG
   * later still.
   */
  public static final String ADD_PERX_VALUE = "ADD_PERX_VALUE";
  public static final String SPECIFY_CARDINALITY_ID = "SPECIFY_CARDINALITY_ID";
  public static final String INCLUDE_DEGREE = "INCLUDE_DEGREE";
  public static final String SPECIFY_DEGREE_ID = "SPECIFY_DEGREE_ID";
  public static final String VALUE = "VALUE";
  /**
   * SERVER_GROUP and SERVER_GROUP_PLACEMENT_HELP have the same shape as HOSTING_MEMBERS and
   * HOSTING_MEMBERS_PLACEMENT_HELP further down: a label followed by its placement help.
   */
  public static final String SERVER_GROUP = "SERVER_GROUP";
  public static final String SERVER_GROUP_PLACEMENT_HELP = "SERVER_GROUP_PLACEMENT_HELP";
  public static final String BASE_TYPE = "BASE_TYPE";
  public static final String CLUSTERAWARE = "CLUSTERAWARE";
  /**
   * Short values such as YES, NO, UP, DOWN, ADD and VIEW are still identifiers, not display text.
   * Their literal is the bare word, so a plain-text search for that word also finds many unrelated
   * uses.
   */
  public static final String YES = "YES";
  public static final String NO = "NO";
  public static final String DESCRIPTION = "DESCRIPTION";
  public static final String DEGREE = "DEGREE";
  public static final String DEGREE_HELP = "DEGREE_HELP";
  /**
   * AGENT_FILE_NAME and AGENT_FILENAME a few lines below differ by one underscore. Their values
   * never compare equal, so each caller must name the constant it means.
   */
  public static final String AGENT_FILE_NAME = "AGENT_FILE_NAME";
  public static final String ACTION_SCRIPT_NAME = "ACTION_SCRIPT_NAME";
  public static final String USE_AGENT_FILENAME = "USE_AGENT_FILENAME";
  public static final String AGENT_FILENAME = "AGENT_FILENAME";
  /**
   * USE_AGENT_FILENAME, USE_ACTION_SCRIPT and AGENT_FILENAME_AND_ACTION_SCRIPT are three separate
   * choice identifiers. Each of AGENT_FILENAME and ACTION_SCRIPT also has its own _HELP text.
   */
  public static final String AGENT_FILENAME_AND_ACTION_SCRIPT = "AGENT_FILENAME_AND_ACTION_SCRIPT";
  public static final String ACTION_SCRIPT_HELP = "ACTION_SCRIPT_HELP";
  public static final String AGENT_FILENAME_HELP = "AGENT_FILENAME_HELP";
  public static final String ACTION_SCRIPT = "ACTION_SCRIPT";
  public static final String USE_ACTION_SCRIPT = "USE_ACTION_SCRIPT";
  public static final String ENABLED = "ENABLED";
  public static final String ENABLED_HELP = "ENABLED_HELP";
  public static final String HOSTING_MEMBERS = "HOSTING_MEMBERS";
  public static final String HOSTING_MEMBERS_PLACEMENT_HELP = "HOSTING_MEMBERS_PLACEMENT_HELP";
  /**
   * PLACEMENT_POLICY heads three policies, each declared twice: as PLACEMENT_POLICY_ plus the
   * name, and as the bare name. RESTRICTED and FAVORED also have a _TIP, while BALANCED has none.
   * RESTRICT and FAVOR near the end are further distinct strings.
   */
  public static final String PLACEMENT_POLICY = "PLACEMENT_POLICY";
  public static final String PLACEMENT_PERX_INTRO = "PLACEMENT_PERX_INTRO";
  public static final String PLACEMENT_POLICY_BALANCED = "PLACEMENT_POLICY_BALANCED";
  public static final String PLACEMENT_POLICY_RESTRICTED = "PLACEMENT_POLICY_RESTRICTED";
  public static final String PLACEMENT_POLICY_FAVORED = "PLACEMENT_POLICY_FAVORED";
  /**
   * CLUSTER_SIZE and SERVER_GROUP_SIZE have relatives declared later, SAME_AS_CLUSTER_SIZE,
   * SAME_AS_SG_SIZE and EQUAL_TO_SG_SIZE, each a separate literal.
   */
  public static final String CLUSTER_SIZE = "CLUSTER_SIZE";
  public static final String SERVER_GROUP_SIZE = "SERVER_GROUP_SIZE";
  public static final String SPECIFY_NUMBER = "SPECIFY_NUMBER";
  public static final String RESTRICTED = "RESTRICTED";
  public static final String RESTRICTED_TIP = "RESTRICTED_TIP";
  public static final String FAVORED = "FAVORED";
  public static final String BALANCED = "BALANCED";
  public static final String FAVORED_TIP = "FAVORED_TIP";
  public static final String ADD_RESOURCE = "ADD_RESOURCE";
  public static final String DEGREE_ERROR_MSG = "DEGREE_ERROR_MSG";
  public static final String PER_X_HEADER = "PER_X_HEADER";
  public static final String LOAD = "LOAD";
  public static final String LOAD_HELP = "LOAD_HELP";
  public static final String LOAD_VIEW_HELP = "LOAD_VIEW_HELP";
  /**
   * The script introduction has three variants, SCRIPT_INTRO, SCRIPT_INTRO_VIEW and
   * SCRIPT_INTRO_BASIC, under one SCRIPT_HEADER.
   */
  public static final String SCRIPT_HEADER = "SCRIPT_HEADER";
  public static final String SCRIPT_INTRO = "SCRIPT_INTRO";
  public static final String SCRIPT_INTRO_VIEW = "SCRIPT_INTRO_VIEW";
  public static final String SCRIPT_INTRO_BASIC = "SCRIPT_INTRO_BASIC";
  public static final String ACTION_PROGRAM_SELECTION = "ACTION_PROGRAM_SELECTION";
  /**
   * The placement introduction is split into a cluster form and a local form, matching
   * CLUSTER_RESOURCE and LOCAL_RESOURCE declared later.
   */
  public static final String PLACEMENT_HEADER = "PLACEMENT_HEADER";
  public static final String CLUSTER_RESOURCE_PLACEMENT_INTRO = "CLUSTER_RESOURCE_PLACEMENT_INTRO";
  public static final String LOCAL_RESOURCE_PLACEMENT_INTRO = "LOCAL_RESOURCE_PLACEMENT_INTRO";
  public static final String HOST_NAME = "HOST_NAME";
  public static final String CONFIGURATION_DETAILS_HEADER = "CONFIGURATION_DETAILS_HEADER";
  public static final String ACTION_PROGRAM_PARAMETERS_HEADER = "ACTION_PROGRAM_PARAMETERS_HEADER";
  /**
   * START, STOP and STATUS parameters each have a _HEADER and an _INTRO. For STOP the INTRO is
   * declared before the HEADER, which has no effect because declaration order does not matter for
   * these constants.
   */
  public static final String START_PARAMETERS_HEADER = "START_PARAMETERS_HEADER";
  public static final String START_PARAMETERS_INTRO = "START_PARAMETERS_INTRO";
  public static final String STOP_PARAMETERS_INTRO = "STOP_PARAMETERS_INTRO";
  public static final String STOP_PARAMETERS_HEADER = "STOP_PARAMETERS_HEADER";
  public static final String STATUS_PARAMETERS_HEADER = "STATUS_PARAMETERS_HEADER";
  public static final String STATUS_PARAMETERS_INTRO = "STATUS_PARAMETERS_INTRO";
  /**
   * NEVER, ALWAYS and RESTORE are three sibling choices. The literal of ALWAYS reappears as the
   * suffix of the value of START_PULLUP_ALWAYS near the end.
   */
  public static final String NEVER = "NEVER";
  public static final String ALWAYS = "ALWAYS";
  public static final String RESTORE = "RESTORE";
  public static final String PER_X_VALUE = "PER_X_VALUE";
  public static final String ADD_RESOURCE_TYPE_BEGIN = "ADD_RESOURCE_TYPE_BEGIN";
  public static final String RESOURCE = "RESOURCE";
  public static final String CO_LOCATE = "CO_LOCATE";
  public static final String CO_LOCATE_DEP = "CO_LOCATE_DEP";
  public static final String ADD_RESOURCE_DEPENDENCIES = "ADD_RESOURCE_DEPENDENCIES";
  /**
   * CONCURRENT, START_FIRST and STOP_FIRST are three sibling ordering choices, declared together
   * so they can be found together.
   */
  public static final String CONCURRENT = "CONCURRENT";
  public static final String START_FIRST = "START_FIRST";
  public static final String STOP_FIRST = "STOP_FIRST";
  public static final String DEPENDENT_ON = "DEPENDENT_ON";
  /**
   * START_DEPENDENCIES and STOP_DEPENDENCIES each have an _INTRO here. Further variants,
   * START_DEP_INTRO, STOP_DEP_INTRO and the _FOR forms, are separate strings declared later.
   */
  public static final String START_DEPENDENCIES = "START_DEPENDENCIES";
  public static final String START_DEPENDENCIES_INTRO = "START_DEPENDENCIES_INTRO";
  public static final String STOP_DEPENDENCIES = "STOP_DEPENDENCIES";
  public static final String STOP_DEPENDENCIES_INTRO = "STOP_DEPENDENCIES_INTRO";
  public static final String OVERRIDE_VALUE_AT = "OVERRIDE_VALUE_AT";
  public static final String DEPENDENCIES = "DEPENDENCIES";
  public static final String DEPENDENCIES_STAR = "DEPENDENCIES_STAR";
  public static final String PARAMETERS = "PARAMETERS";
  public static final String PARAMETERS_STAR = "PARAMETERS_STAR";
  public static final String ANYWHERE_IN_THE_CLUSTER = "ANYWHERE_IN_THE_CLUSTER";
  public static final String ANYWHERE_IN_THE_CLUSTER_ADD_RESORUCE = "ANYWHERE_IN_THE_CLUSTER_ADD_RESORUCE";
  public static final String GENERAL = "GENERAL";
  public static final String USER_DEFINED_PARAM = "USER_DEFINED_PARAM";
  public static final String PERX_VALUES = "PERX_VALUES";
  /**
   * DELETE_CONFIRMATION and DELETE_CONFIRMATION_RT, with DELETE_DESC, start the delete texts.
   * DELETE_DESC gains _SHORT, _RT and _RT_SHORT forms further down, four strings in all.
   */
  public static final String INVALID_HOST_NAME = "INVALID_HOST_NAME";
  public static final String DELETE_CONFIRMATION = "DELETE_CONFIRMATION";
  public static final String DELETE_CONFIRMATION_RT = "DELETE_CONFIRMATION_RT";
  public static final String DELETE_DESC = "DELETE_DESC";
  public static final String EDIT_RESOURCE = "EDIT_RESOURCE";
  public static final String EDIT_RESOURCE_TYPE = "EDIT_RESOURCE_TYPE";
  public static final String SEARCH_DIALOG = "SEARCH_DIALOG";
  public static final String RESOURCE_DETAILS = "RESOURCE_DETAILS";
  public static final String DETAILED_STATUS = "DETAILED_STATUS";
  public static final String RESOURCES_MASTER_PAGE_HEADER = "RESOURCES_MASTER_PAGE_HEADER";
  public static final String ADD = "ADD";
  public static final String EDIT = "EDIT";
  public static final String DELETE = "DELETE";
  public static final String MANAGE_RESOURCES = "MANAGE_RESOURCES";
  public static final String VIEW_RESOURCE = "VIEW_RESOURCE";
  public static final String RESOURCES_LIST_DESC = "RESOURCES_LIST_DESC";
  /**
   * Each of these names joins a dependency kind with a state or behaviour word.
   * HARD_START_QUANDARY, PULLUP_START_QUANDARY and HARD_STOP_QUANDARY share QUANDARY, which also
   * appears alone a few lines below as a state.
   */
  public static final String HARD_START_QUANDARY = "HARD_START_QUANDARY";
  public static final String WEAK_START_CONCURRENCY = "WEAK_START_CONCURRENCY";
  public static final String PULLUP_START_QUANDARY = "PULLUP_START_QUANDARY";
  public static final String REEVALUATE_PLACEMENT_ON_DEP_CHANGE = "REEVALUATE_PLACEMENT_ON_DEP_CHANGE";
  public static final String HARD_STOP_QUANDARY = "HARD_STOP_QUANDARY";
  public static final String PLACEMENT_DEP_ENTITY = "PLACEMENT_DEP_ENTITY";
  public static final String PLACEMENT_ENTITY = "PLACEMENT_ENTITY";
  public static final String SELECTED_RES_NA = "SELECTED_RES_NA";
  /**
   * Three separate sets of state identifiers exist: these four bare words, the six STATUS_DET_
   * details further down, and the five RESOURCE_ state names near the end, including
   * RESOURCE_PARTIALLY_ONLINE. Their strings differ, so code mapping a state to text has to choose
   * one set.
   */
  public static final String UP = "UP";
  public static final String DOWN = "DOWN";
  public static final String QUANDARY = "QUANDARY";
  public static final String UNKNOWN = "UNKNOWN";
  public static final String SHOW_INTERNAL_RESOURCES = "SHOW_INTERNAL_RESOURCES";
  public static final String MANAGE_RESOURCE_TYPES = "MANAGE_RESOURCE_TYPES";
  public static final String VIEW_RESOURCE_TYPE = "VIEW_RESOURCE_TYPE";
  public static final String RESOURCE_TYPES_MASTER_DESC = "RESOURCE_TYPES_MASTER_DESC";
  /**
   * DEPENDENCY_TYPE, MODIFIERS and the NO_ and _INTRO texts for start and stop dependencies go
   * together. MODIFIER in the singular, a few lines below, is a separate string from MODIFIERS.
   */
  public static final String DEPENDENCY_TYPE = "DEPENDENCY_TYPE";
  public static final String MODIFIERS = "MODIFIERS";
  public static final String NO_STOP_DEP_MSG = "NO_STOP_DEP_MSG";
  public static final String NO_START_DEP_MSG = "NO_START_DEP_MSG";
  public static final String START_DEP_INTRO = "START_DEP_INTRO";
  public static final String STOP_DEP_INTRO = "STOP_DEP_INTRO";
  /**
   * BASIC, ADVANCED, ADVANCED_SETTINGS and SHOW_ADVANCED are four distinct strings, so a toggle
   * and its heading can carry different wording.
   */
  public static final String BASIC = "BASIC";
  public static final String ADVANCED = "ADVANCED";
  public static final String ADVANCED_SETTINGS = "ADVANCED_SETTINGS";
  public static final String SHOW_ADVANCED = "SHOW_ADVANCED";
  public static final String MODIFIER = "MODIFIER";
  public static final String CLUSTER_RESOURCE = "CLUSTER_RESOURCE";
  public static final String LOCAL_RESOURCE = "LOCAL_RESOURCE";
  /**
   * The six STATUS_DET_ identifiers are UP, PO_ERROR, PO_WARN, QUANDARY, UNKNOWN and OFFLINE. Two
   * of them are split by severity under the same PO_ stem.
   */
  public static final String STATUS_DET_UP = "STATUS_DET_UP";
  public static final String STATUS_DET_PO_ERROR = "STATUS_DET_PO_ERROR";
  public static final String STATUS_DET_PO_WARN = "STATUS_DET_PO_WARN";
  public static final String STATUS_DET_QUANDARY = "STATUS_DET_QUANDARY";
  public static final String STATUS_DET_UNKNOWN = "STATUS_DET_UNKNOWN";
  public static final String STATUS_DET_OFFLINE = "STATUS_DET_OFFLINE";
  public static final String UP_SINCE = "UP_SINCE";
  /**
   * User-defined attributes have a heading, an intro and an empty-list message here. AUDA_INTRO
   * and ADD_USER_DEFINED_ATTR further down belong to the same feature by name.
   */
  public static final String USER_DEFINED_ATTRIBUTES = "USER_DEFINED_ATTRIBUTES";
  public static final String USER_DEFINED_ATTRIBUTES_INTRO = "USER_DEFINED_ATTRIBUTES_INTRO";
  public static final String NO_USER_DEFINED_ATTRIBUTES_MSG = "NO_USER_DEFINED_ATTRIBUTES_MSG";
  /**
   * REQUIRED and READ_ONLY get _TIP partners a little further down. The UDP_ group later spells
   * its counterpart READONLY without the underscore, so the two groups' strings do not match by
   * suffix.
   */
  public static final String REQUIRED = "REQUIRED";
  public static final String READ_ONLY = "READ_ONLY";
  public static final String DEFAULT_VALUE = "DEFAULT_VALUE";
  public static final String DEFAULT_VALUE_TIP = "DEFAULT_VALUE_TIP";
  /**
   * NUMERIC and STRING are one pair of type names. UDP_TYPE_NUMBER and UDP_TYPE_TEXT later form a
   * second, separate pair.
   */
  public static final String NUMERIC = "NUMERIC";
  public static final String STRING = "STRING";
  public static final String CARDINALITY_INDEX_HEADER_TIP = "CARDINALITY_INDEX_HEADER_TIP";
  /**
   * SCRIPT, TEMPLATE, PERL_TEMPLATE and NO_TEMPLATE are sibling choices. FILE_NAME with
   * FILE_NAME_TIP, and OVERWRITE_ACTION_SCRIPT_FILE, follow for the file that the choice produces.
   */
  public static final String SCRIPT = "SCRIPT";
  public static final String TEMPLATE = "TEMPLATE";
  public static final String PERL_TEMPLATE = "PERL_TEMPLATE";
  public static final String NO_TEMPLATE = "NO_TEMPLATE";
  public static final String ADD_ACTION_SCRIPT_INTRO = "ADD_ACTION_SCRIPT_INTRO";
  public static final String FILE_NAME = "FILE_NAME";
  public static final String FILE_NAME_TIP = "FILE_NAME_TIP";
  public static final String OVERWRITE_ACTION_SCRIPT_FILE = "OVERWRITE_ACTION_SCRIPT_FILE";
  public static final String CREATE_ACTION_PROGRAM = "CREATE_ACTION_PROGRAM";
  public static final String CREATE_NEW_FILE = "CREATE_NEW_FILE";
  public static final String CREATE = "CREATE";
  public static final String ADD_USER_DEFINED_ATTR = "ADD_USER_DEFINED_ATTR";
  public static final String AUDA_INTRO = "AUDA_INTRO";
  /**
   * Host selection has a description and two tips, HOST_SELECTION_TIP and HOST_SELECTION_TIP2,
   * each a separate string.
   */
  public static final String SELECT_HOST_DESC = "SELECT_HOST_DESC";
  public static final String HOST_SELECTION_TIP = "HOST_SELECTION_TIP";
  public static final String HOST_SELECTION_TIP2 = "HOST_SELECTION_TIP2";
  /**
   * OFFLINE_MONITORING heads OFFLINE_CHECK_INTERVAL and its _TIP. These are separate from
   * CHECK_INTERVAL and its help texts above.
   */
  public static final String OFFLINE_MONITORING = "OFFLINE_MONITORING";
  public static final String OFFLINE_CHECK_INTERVAL = "OFFLINE_CHECK_INTERVAL";
  public static final String OFFLINE_CHECK_INTERVAL_TIP = "OFFLINE_CHECK_INTERVAL_TIP";
  /**
   * These three complete the four delete descriptions: DELETE_DESC declared earlier, plus _SHORT,
   * _RT and _RT_SHORT, so 2 lengths × 2 targets = 4 strings.
   */
  public static final String DELETE_DESC_SHORT = "DELETE_DESC_SHORT";
  public static final String DELETE_DESC_RT = "DELETE_DESC_RT";
  public static final String DELETE_DESC_RT_SHORT = "DELETE_DESC_RT_SHORT"; 
  public static final String REQUIRED_TIP = "REQUIRED_TIP";
  public static final String READ_ONLY_TIP = "READ_ONLY_TIP";
  public static final String MONITORING_OF_RESOURCE = "MONITORING_OF_RESOURCE";
  /**
   * SERVER_GROUPS, ALL_SERVER_GROUPS, RUNS_ON_SERVER_POOLS and SERVER_POOLS are all distinct
   * strings even where their wording overlaps.
   */
  public static final String SERVER_GROUPS = "SERVER_GROUPS";
  /**
   * RES_FAV_PLACEMENT has two further forms with the suffixes _HOSTS and _SP, three strings in
   * all.
   */
  public static final String RES_FAV_PLACEMENT = "RES_FAV_PLACEMENT";
  public static final String RES_FAV_PLACEMENT_HOSTS = "RES_FAV_PLACEMENT_HOSTS";
  public static final String RES_FAV_PLACEMENT_SP = "RES_FAV_PLACEMENT_SP";
  /**
   * REGISTER_SIHA_DESC and UNREGISTER_SIHA_DESC have _LSNR twins declared much later with the
   * listener identifiers.
   */
  public static final String REGISTER_SIHA_DESC = "REGISTER_SIHA_DESC";
  public static final String UNREGISTER_SIHA_DESC = "UNREGISTER_SIHA_DESC";
  /**
   * Written without spaces around the equals sign; it is a compile-time constant like the rest.
   */
  public static final String SHOW_INTERNAL_RESOURCE_TYPES="SHOW_INTERNAL_RESOURCE_TYPES";
  public static final String IS_GLOBAL = "IS_GLOBAL";
  public static final String PARAMETER_TYPE = "PARAMETER_TYPE";
  /**
   * From here through DELETE_EVAL_RT_PP_STEP every identifier follows one grid. The action is ADD,
   * EDIT or DELETE; each comes with or without _EVAL_ and with or without _RT_, then ends in
   * _HEADER, _MSG or _STEP. That gives 3 × 2 × 2 × 3 = 36 identifiers: all six stems without _RT_
   * come first, each plain stem before its _EVAL_ form, then the same six with _RT_.
   */
  public static final String ADD_PP_HEADER = "ADD_PP_HEADER";
  public static final String ADD_PP_MSG = "ADD_PP_MSG";
  public static final String ADD_PP_STEP = "ADD_PP_STEP";
  public static final String ADD_EVAL_PP_HEADER = "ADD_EVAL_PP_HEADER";
  public static final String ADD_EVAL_PP_MSG = "ADD_EVAL_PP_MSG";
  public static final String ADD_EVAL_PP_STEP = "ADD_EVAL_PP_STEP";
  public static final String EDIT_PP_HEADER = "EDIT_PP_HEADER";
  public static final String EDIT_PP_MSG = "EDIT_PP_MSG";
  public static final String EDIT_PP_STEP = "EDIT_PP_STEP";
  public static final String EDIT_EVAL_PP_HEADER = "EDIT_EVAL_PP_HEADER";
  public static final String EDIT_EVAL_PP_MSG = "EDIT_EVAL_PP_MSG";
  public static final String EDIT_EVAL_PP_STEP = "EDIT_EVAL_PP_STEP";
  public static final String DELETE_PP_HEADER = "DELETE_PP_HEADER";
  public static final String DELETE_PP_MSG = "DELETE_PP_MSG";
  public static final String DELETE_PP_STEP = "DELETE_PP_STEP";
  public static final String DELETE_EVAL_PP_HEADER = "DELETE_EVAL_PP_HEADER";
  public static final String DELETE_EVAL_PP_MSG = "DELETE_EVAL_PP_MSG";
  public static final String DELETE_EVAL_PP_STEP = "DELETE_EVAL_PP_STEP";
  /**
   * In the _RT_ stems, _EVAL_ comes before _RT_, so the evaluation twin of ADD_RT_PP_HEADER is
   * ADD_EVAL_RT_PP_HEADER, not ADD_RT_EVAL_PP_HEADER.
   */
  public static final String ADD_RT_PP_HEADER = "ADD_RT_PP_HEADER";
  public static final String ADD_RT_PP_MSG = "ADD_RT_PP_MSG";
  public static final String ADD_RT_PP_STEP = "ADD_RT_PP_STEP";
  public static final String ADD_EVAL_RT_PP_HEADER = "ADD_EVAL_RT_PP_HEADER";
  public static final String ADD_EVAL_RT_PP_MSG = "ADD_EVAL_RT_PP_MSG";
  public static final String ADD_EVAL_RT_PP_STEP = "ADD_EVAL_RT_PP_STEP";
  public static final String EDIT_RT_PP_HEADER = "EDIT_RT_PP_HEADER";
  public static final String EDIT_RT_PP_MSG = "EDIT_RT_PP_MSG";
  public static final String EDIT_RT_PP_STEP = "EDIT_RT_PP_STEP";
  public static final String EDIT_EVAL_RT_PP_HEADER = "EDIT_EVAL_RT_PP_HEADER";
  public static final String EDIT_EVAL_RT_PP_MSG = "EDIT_EVAL_RT_PP_MSG";
  public static final String EDIT_EVAL_RT_PP_STEP = "EDIT_EVAL_RT_PP_STEP";
  public static final String DELETE_RT_PP_HEADER = "DELETE_RT_PP_HEADER";
  public static final String DELETE_RT_PP_MSG = "DELETE_RT_PP_MSG";
  public static final String DELETE_RT_PP_STEP = "DELETE_RT_PP_STEP";
  public static final String DELETE_EVAL_RT_PP_HEADER = "DELETE_EVAL_RT_PP_HEADER";
  public static final String DELETE_EVAL_RT_PP_MSG = "DELETE_EVAL_RT_PP_MSG";
  public static final String DELETE_EVAL_RT_PP_STEP = "DELETE_EVAL_RT_PP_STEP";  
  /**
   * SAME_AS_SG_SIZE and SAME_AS_CLUSTER_SIZE are two parallel size phrases. RUNNING_ON_SG and
   * RUNNING_ON_CLUSTER below follow the same SG and CLUSTER split.
   */
  public static final String SAME_AS_SG_SIZE = "SAME_AS_SG_SIZE";
  public static final String SAME_AS_CLUSTER_SIZE = "SAME_AS_CLUSTER_SIZE";
  public static final String GO_BUTTON = "GO_BUTTON";
  public static final String RUNNING_ON_SG = "RUNNING_ON_SG";
  public static final String RUNNING_ON_CLUSTER = "RUNNING_ON_CLUSTER";
  /**
   * ONLINE_RELOCATE and ONLINE_FAIL are separate from RESOURCES_RELOCATE and RESOURCES_FAIL near
   * the top.
   */
  public static final String ONLINE_RELOCATE = "ONLINE_RELOCATE";
  public static final String ONLINE_FAIL = "ONLINE_FAIL";
  /**
   * final static means the same as static final, because Java ignores modifier order, so these are
   * compile-time constants like the rest. Registering a database takes a _HEADER, _MSG and _STEP
   * triple, a confirmation header and message, and an error string.
   */
  public final static String REGISTER_DATABASE_HEADER   = "REGISTER_DATABASE_HEADER";
  public final static String REGISTER_DATABASE_MSG   = "REGISTER_DATABASE_MSG";
  public final static String REGISTER_DATABASE_STEP  = "REGISTER_DATABASE_STEP";
  public final static String REGISTER_CONFIRMATION_HEADER   = "REGISTER_CONFIRMATION_HEADER";
  public final static String REGISTER_CONFIRMATION_MSG   = "REGISTER_CONFIRMATION_MSG";
  public final static String DATABASE_REGISTER_ERROR = "DATABASE_REGISTER_ERROR";
  /**
   * NO_SELECTION_MSG and NO_SELECTION_RT_MSG split the empty-selection text by target. The
   * MULTIPLE_SELECTION_ errors are keyed by action: VIEW, EDIT and ADD here, with the RT delete
   * form declared near the top.
   */
  public final static String NO_SELECTION_MSG = "NO_SELECTION_MSG";
  public final static String NO_SELECTION_RT_MSG = "NO_SELECTION_RT_MSG";
  public final static String MULTIPLE_SELECTION_VIEW_ERROR = "MULTIPLE_SELECTION_VIEW_ERROR";
  public final static String MULTIPLE_SELECTION_EDIT_ERROR = "MULTIPLE_SELECTION_EDIT_ERROR";
  public final static String MULTIPLE_SELECTION_ADD_ERROR = "MULTIPLE_SELECTION_ADD_ERROR";
  /**
   * The cardinality-not-applicable text has two strings, one for the table and one for the details
   * view, so each can be worded on its own.
   */
  public final static String RES_STATUS_TABLE_SUMMARY = "RES_STATUS_TABLE_SUMMARY";
  public final static String RES_TABLE_CARDINALITY_NA = "RES_TABLE_CARDINALITY_NA";
  public final static String RES_DETAILS_CARDINALITY_NA = "RES_DETAILS_CARDINALITY_NA";
  public final static String RES_RUNNING_HOST_COLUMN_NAME = "RES_RUNNING_HOST_COLUMN_NAME";
  public final static String RES_SIMPLE_STATUS_TREE_SUMMARY = "RES_SIMPLE_STATUS_TREE_SUMMARY";
  public final static String ALL_SERVER_GROUPS = "ALL_SERVER_GROUPS";
  public final static String RUNS_ON_SERVER_POOLS = "RUNS_ON_SERVER_POOLS";
  public final static String ENTIRE_CLUSTER = "ENTIRE_CLUSTER";
  /**
   * The _DESC forms cover the same eight dependency kinds as the ADD_ forms, in the same order:
   * six start kinds, then HARD and EXCLUSION stop. The _INTRO forms after PULLUP_CHECKBOX_LABEL
   * repeat that order.
   */
  public final static String HARD_START_DEPENDENCY_DESC = "HARD_START_DEPENDENCY_DESC";
  public final static String WEAK_START_DEPENDENCY_DESC = "WEAK_START_DEPENDENCY_DESC";
  public final static String PULLUP_START_DEPENDENCY_DESC = "PULLUP_START_DEPENDENCY_DESC";
  public final static String DISPERSION_START_DEPENDENCY_DESC = "DISPERSION_START_DEPENDENCY_DESC";
  public final static String ATTRACTION_START_DEPENDENCY_DESC = "ATTRACTION_START_DEPENDENCY_DESC";
  public final static String EXCLUSION_START_DEPENDENCY_DESC = "EXCLUSION_START_DEPENDENCY_DESC";
  public final static String HARD_STOP_DEPENDENCY_DESC = "HARD_STOP_DEPENDENCY_DESC";
  public final static String EXCLUSION_STOP_DEPENDENCY_DESC = "EXCLUSION_STOP_DEPENDENCY_DESC";
  public final static String PULLUP_CHECKBOX_LABEL = "PULLUP_CHECKBOX_LABEL";
  public final static String HARD_START_DEPENDENCY_INTRO = "HARD_START_DEPENDENCY_INTRO";
  public final static String WEAK_START_DEPENDENCY_INTRO = "WEAK_START_DEPENDENCY_INTRO";
  public final static String PULLUP_START_DEPENDENCY_INTRO = "PULLUP_START_DEPENDENCY_INTRO";
  public final static String DISPERSION_START_DEPENDENCY_INTRO = "DISPERSION_START_DEPENDENCY_INTRO";
  public final static String ATTRACTION_START_DEPENDENCY_INTRO = "ATTRACTION_START_DEPENDENCY_INTRO";
  public final static String EXCLUSION_START_DEPENDENCY_INTRO = "EXCLUSION_START_DEPENDENCY_INTRO";
  public final static String HARD_STOP_DEPENDENCY_INTRO = "HARD_STOP_DEPENDENCY_INTRO";
  public final static String EXCLUSION_STOP_DEPENDENCY_INTRO = "EXCLUSION_STOP_DEPENDENCY_INTRO";
  /**
   * SELECT_DEPENDENT_RESOURCETYPE writes RESOURCETYPE with no underscore, unlike most names here,
   * and its value matches that spelling.
   */
  public final static String SELECT_DEPENDENT_RESOURCE = "SELECT_DEPENDENT_RESOURCE";
  public final static String SELECT_DEPENDENT_RESOURCETYPE = "SELECT_DEPENDENT_RESOURCETYPE";
  public static final String MSG_NO_RESOURCES_FOUND = "MSG_NO_RESOURCES_FOUND";
  public static final String EQUAL_TO_SG_SIZE = "EQUAL_TO_SG_SIZE";
  /**
   * SECONDS, MINUTES, HOURS, DAYS and WEEKS are five unit names, separate from IN_SECONDS and
   * UNIT_OF_TIME above.
   */
  public static final String SECONDS = "SECONDS";
  public static final String MINUTES = "MINUTES";
  public static final String HOURS = "HOURS";
  public static final String DAYS = "DAYS";
  public static final String WEEKS = "WEEKS";
  public static final String SEPARATOR_TIP = "SEPARATOR_TIP";
  /**
   * CREATE_AS and LOAD_AS are two more _HEADER, _MSG, _STEP triples, built like the _PP_ triples
   * but with no _PP_ in the name.
   */
  public static final String CREATE_AS_HEADER = "CREATE_AS_HEADER";
  public static final String CREATE_AS_MSG = "CREATE_AS_MSG";
  public static final String CREATE_AS_STEP = "CREATE_AS_STEP";
  public static final String LOAD_AS_HEADER = "LOAD_AS_HEADER";
  public static final String LOAD_AS_MSG = "LOAD_AS_MSG";
  public static final String LOAD_AS_STEP = "LOAD_AS_STEP";
  /**
   * PREPARE_FOR_ADD and PREPARE_FOR_EDIT split one preparation text by action.
   */
  public static final String PREPARE_FOR_ADD = "PREPARE_FOR_ADD";
  public static final String PREPARE_FOR_EDIT = "PREPARE_FOR_EDIT";
  /**
   * The not-found texts come as a resource and resource-type pair, separate from the
   * MSG_NO_..._FOUND selector texts above.
   */
  public static final String SELECT_RESOURCE_NOT_FOUND = "SELECT_RESOURCE_NOT_FOUND";
  public static final String SELECT_RESOURCE_TYPE_NOT_FOUND = "SELECT_RESOURCE_TYPE_NOT_FOUND";
  public static final String SERVER_POOLS = "SERVER_POOLS"; 
  public static final String VIEW = "VIEW";
  public static final String VIEW_ACTION_SCRIPT="VIEW_ACTION_SCRIPT";
  /**
   * The UDP_ identifiers hold intro texts for the two flows, five _DESC texts, column names and
   * two type names. The _DESC texts cover NAME, TYPE, DEFAULT_VALUE, REQUIRED and READONLY, five
   * of the six column names that follow; UDP_VALUE has no _DESC.
   */
  public static final String UDP_RES_INTRO = "UDP_RES_INTRO";
  public static final String UDP_RT_INTRO = "UDP_RT_INTRO";
  public static final String UDP_NAME_DESC = "UDP_NAME_DESC";
  public static final String UDP_TYPE_DESC = "UDP_TYPE_DESC";
  public static final String UDP_DEFAULT_VALUE_DESC = "UDP_DEFAULT_VALUE_DESC";
  public static final String UDP_REQUIRED_DESC = "UDP_REQUIRED_DESC";
  public static final String UDP_READONLY_DESC = "UDP_READONLY_DESC";
  /**
   * UDP_DEFAULT_TIP and UDP_DEFAULT_TIP2 are two separate tips for the default value, like the two
   * HOST_SELECTION tips above.
   */
  public static final String UDP_DEFAULT_TIP = "UDP_DEFAULT_TIP";
  public static final String UDP_DEFAULT_TIP2 = "UDP_DEFAULT_TIP2";
  public static final String UDP_TABLE_DESC = "UDP_TABLE_DESC";
  public static final String UDP_EMPTY_TABLE_DESC = "UDP_EMPTY_TABLE_DESC";
  public static final String UDP_NAME = "UDP_NAME";
  public static final String UDP_TYPE = "UDP_TYPE";
  public static final String UDP_DEFAULT_VALUE = "UDP_DEFAULT_VALUE";
  /**
   * UDP_DEFAULT_VALUE_WITH_STAR is the only starred form in the UDP_ group, and it uses _WITH_STAR
   * where other groups use _STAR.
   */
  public static final String UDP_DEFAULT_VALUE_WITH_STAR = "UDP_DEFAULT_VALUE_WITH_STAR";
  public static final String UDP_VALUE = "UDP_VALUE";
  public static final String UDP_REQUIRED = "UDP_REQUIRED";
  public static final String UDP_READONLY = "UDP_READONLY";
  public static final String UDP_TYPE_NUMBER = "UDP_TYPE_NUMBER";
  public static final String UDP_TYPE_TEXT = "UDP_TYPE_TEXT";

  /**
   * UDP_ADD_NEW_PARAM and UDP_VIEW_RES_INTRO close the UDP_ group after a blank line. They share
   * its prefix, so a search by prefix finds them.
   */
  public static final String UDP_ADD_NEW_PARAM = "UDP_ADD_NEW_PARAM";
  public static final String UDP_VIEW_RES_INTRO = "UDP_VIEW_RES_INTRO";
  public static final String ADD_APPLICATION_VIP = "ADD_APPLICATION_VIP";
  public static final String ADD_VIP_RESOURCE = "ADD_VIP_RESOURCE";
  public static final String START_AFTER_CREATION = "START_AFTER_CREATION";
  /**
   * Confirmations come as a text plus a header ending in _HDR: resource add, its AVIP variant,
   * resource-type add, resource-type edit and resource edit, five pairs in all. Headers end in
   * _HDR here but in _HEADER elsewhere, so a search for headers needs both.
   */
  public static final String ADD_RES_CONFIRMATION = "ADD_RES_CONFIRMATION";
  public static final String ADD_AVIP_RES_CONFIRMATION = "ADD_AVIP_RES_CONFIRMATION";
  public static final String ADD_RES_CONFIRMATION_HDR = "ADD_RES_CONFIRMATION_HDR";
  public static final String ADD_AVIP_RES_CONFIRMATION_HDR = "ADD_AVIP_RES_CONFIRMATION_HDR";  
  public static final String ADD_RT_CONFIRMATION = "ADD_RT_CONFIRMATION";
  public static final String ADD_RT_CONFIRMATION_HDR = "ADD_RT_CONFIRMATION_HDR";
  public static final String EDIT_RT_CONFIRMATION = "EDIT_RT_CONFIRMATION";
  public static final String EDIT_RT_CONFIRMATION_HDR = "EDIT_RT_CONFIRMATION_HDR";
  public static final String EDIT_RES_CONFIRMATION = "EDIT_RES_CONFIRMATION";
  public static final String EDIT_RES_CONFIRMATION_HDR = "EDIT_RES_CONFIRMATION_HDR";
  /**
   * EVALUATE_ headers name an action and RS or RSTY. ADD, EDIT and DELETE come for both; START,
   * STOP and RELOCATE only for RS, giving 3 × 2 + 3 = 9. The RESULTS group below repeats those
   * nine field names and adds FAIL for RS, giving ten.
   */
  public static final String EVALUATE_ADD_RS_HEADER = "EVALUATE_ADD_RS_HEADER";
  public static final String EVALUATE_ADD_RSTY_HEADER = "EVALUATE_ADD_RSTY_HEADER";
  public static final String EVALUATE_EDIT_RS_HEADER = "EVALUATE_EDIT_RS_HEADER";
  public static final String EVALUATE_EDIT_RSTY_HEADER = "EVALUATE_EDIT_RSTY_HEADER";
  public static final String EVALUATE_DELETE_RS_HEADER = "EVALUATE_DELETE_RS_HEADER";
  public static final String EVALUATE_DELETE_RSTY_HEADER = "EVALUATE_DELETE_RSTY_HEADER";
  public static final String EVALUATE_START_RS_HEADER = "EVALUATE_START_RS_HEADER";  
  public static final String EVALUATE_STOP_RS_HEADER = "EVALUATE_STOP_RS_HEADER";  
  public static final String EVALUATE_RELOCATE_RS_HEADER = "EVALUATE_RELOCATE_RS_HEADER";  
  public static final String EVALUATE_RESULTS_ADD_RS_HEADER = "EVALUATE_RESULTS_ADD_RS_HEADER";
  public static final String EVALUATE_RESULTS_ADD_RSTY_HEADER = "EVALUATE_RESULTS_ADD_RSTY_HEADER";
  public static final String EVALUATE_RESULTS_EDIT_RS_HEADER = "EVALUATE_RESULTS_EDIT_RS_HEADER";
  public static final String EVALUATE_RESULTS_EDIT_RSTY_HEADER = "EVALUATE_RESLUTS_EDIT_RSTY_HEADER";
  public static final String EVALUATE_RESULTS_DELETE_RS_HEADER = "EVALUATE_RESULTS_DELETE_RS_HEADER";
  public static final String EVALUATE_RESULTS_DELETE_RSTY_HEADER = "EVALUATE_RESLUTS_DELETE_RSTY_HEADER";
  public static final String EVALUATE_RESULTS_START_RS_HEADER = "EVALUATE_RESULTS_START_RS_HEADER";  
  public static final String EVALUATE_RESULTS_STOP_RS_HEADER = "EVALUATE_RESULTS_STOP_RS_HEADER";  
  public static final String EVALUATE_RESULTS_RELOCATE_RS_HEADER = "EVALUATE_RESULTS_RELOCATE_RS_HEADER";    
  public static final String EVALUATE_RESULTS_FAIL_RS_HEADER = "EVALUATE_RESULTS_FAIL_RS_HEADER";    
  /**
   * ADD_PERX and EDIT_PERX head the PERX table identifiers: intro, header, the ADD_PERX_FOR
   * prompt, the parameter name column and SERVER_NAME_CARDINALITYID.
   */
  public static final String ADD_PERX = "ADD_PERX";
  public static final String EDIT_PERX = "EDIT_PERX";
  public static final String PERX_TABLE_INTRO = "PERX_TABLE_INTRO";
  public static final String PERX_TABLE_HEADER = "PERX_TABLE_HEADER";
  public static final String ADD_PERX_FOR = "ADD_PERX_FOR";
  public static final String PERX_PARAMETER_NAME = "PERX_PARAMETER_NAME";
  public static final String SERVER_NAME_CARDINALITYID = "SERVER_NAME_CARDINALITYID";
  public static final String SERVER_NAME = "SERVER_NAME";
  public static final String ADD_EDIT_PERX_INTRO = "ADD_EDIT_PERX_INTRO";
  public static final String UD_PERX_HEADER = "UD_PERX_HEADER";
  public static final String VIEW_PERX_HEADER = "VIEW_PERX_HEADER";
  public static final String VIEW_PERX_TABLE_INTRO = "VIEW_PERX_TABLE_INTRO";
  /**
   * BY_ID, BY_SERVER_NAME and BY_SERVER are three distinct sibling choices, each its own literal.
   */
  public static final String BY_ID = "BY_ID";
  public static final String BY_SERVER_NAME = "BY_SERVER_NAME";
  public static final String BY_SERVER = "BY_SERVER";  
  public static final String NAME = "NAME";
  public static final String PERX_PARAM_NAMES = "PERX_PARAM_NAMES";
  public static final String DEGREE_PERX_HELP = "DEGREE_PERX_HELP";
  /**
   * SPECIFY_HOST_CREDENTIALS and its _INTRO are split by FILENAME_SELECTION. FILE_SELECTION near
   * the end is a different string from FILENAME_SELECTION.
   */
  public static final String SPECIFY_HOST_CREDENTIALS = "SPECIFY_HOST_CREDENTIALS";
  public static final String FILENAME_SELECTION = "FILENAME_SELECTION";

  public static final String SPECIFY_HOST_CREDENTIALS_INTRO = "SPECIFY_HOST_CREDENTIALS_INTRO";
  public static final String SPECIFY_FILEPATH = "SPECIFY_FILEPATH";
  public static final String SELECT_USING_FILE_BROWSER = "SELECT_USING_FILE_BROWSER";
  /**
   * SUBMIT_MSG and NO_CHANGES_MADE_MSG are two separate messages for the submit path.
   */
  public static final String SUBMIT_MSG = "SUBMIT_MSG";
  public static final String NO_CHANGES_MADE_MSG = "NO_CHANGES_MADE_MSG";
  /**
   * IP_ADDRESS and NETWORK_NUMBER, with NETWORK_NUMBER_TIP, have matching _ERROR_MSG identifiers
   * later, next to NAME_ERROR_MSG. VIP_RES_NAME_TIP and VIP_RES_IP_TIP add further tips.
   */
  public static final String IP_ADDRESS = "IP_ADDRESS";
  public static final String NETWORK_NUMBER = "NETWORK_NUMBER";
  public static final String NETWORK_NUMBER_TIP = "NETWORK_NUMBER_TIP";
  public static final String ADD_APPLICATION_VIP_INTRO_MSG = "ADD_APPLICATION_VIP_INTRO_MSG";
  /**
   * LOAD_DEP is a _HEADER, _MSG, _STEP triple with a fourth member, LOAD_DEP_MSG_GENERIC, which is
   * a separate message string.
   */
  public static final String RESOURCES_THAT_DEPEND_ON = "RESOURCES_THAT_DEPEND_ON";
  public static final String LOAD_DEP_HEADER = "LOAD_DEP_HEADER";
  public static final String LOAD_DEP_MSG = "LOAD_DEP_MSG";
  public static final String LOAD_DEP_STEP = "LOAD_DEP_STEP";
  public static final String LOAD_DEP_MSG_GENERIC="LOAD_DEP_MSG_GENERIC";
  public static final String START_DEPENDENCIES_FOR = "START_DEPENDENCIES_FOR";
  public static final String STOP_DEPENDENCIES_FOR = "STOP_DEPENDENCIES_FOR";
  public static final String VIEW_COMPLETE_DETAILS_FOR = "VIEW_COMPLETE_DETAILS_FOR";
  public static final String RESOURCE_COUNT = "RESOURCE_COUNT";
  public static final String RESOURCE_COUNT_TIP = "RESOURCE_COUNT_TIP";
  /**
   * The listener identifiers have the same six-part shape as the database ones: a triple, a
   * confirmation header and message, and an error, plus the two SIHA descriptions. Where the
   * database name would be reused exactly, _LSNR is appended, because Java does not allow two
   * fields of one class to share a name.
   */
  public final static String REGISTER_SIHA_DESC_LSNR = "REGISTER_SIHA_DESC_LSNR";
  public final static String UNREGISTER_SIHA_DESC_LSNR = "UNREGISTER_SIHA_DESC_LSNR";
  public final static String REGISTER_LISTENER_HEADER   = "REGISTER_LISTENER_HEADER";
  public final static String REGISTER_LISTENER_MSG   = "REGISTER_LISTENER_MSG";
  public final static String REGISTER_LISTENER_STEP  = "REGISTER_LISTENER_STEP";
  public final static String REGISTER_CONFIRMATION_HEADER_LSNR   = "REGISTER_CONFIRMATION_HEADER_LSNR";
  public final static String REGISTER_CONFIRMATION_MSG_LSNR   = "REGISTER_CONFIRMATION_MSG_LSNR";
  public final static String LISTENER_REGISTER_ERROR = "LISTENER_REGISTER_ERROR";
  public final static String VIP_RES_NAME_TIP = "VIP_RES_NAME_TIP";
  public final static String VIP_RES_IP_TIP = "VIP_RES_IP_TIP";
  public final static String DEPENDENCIES_FOR_RES = "DEPENDENCIES_FOR_RES";
  /**
   * These names put the direction first, unlike the kind-first names above. They cover six start
   * kinds and one stop kind, STOP_HARD.
   */
  public static final String START_HARD = "START_HARD";
  public static final String START_WEAK = "START_WEAK";
  public static final String START_ATTRACTION = "START_ATTRACTION";
  public static final String START_DISPERSION = "START_DISPERSION";
  public static final String START_EXCLUSION = "START_EXCLUSION";
  public static final String START_PULLUP = "START_PULLUP";
  public static final String STOP_HARD = "STOP_HARD";
  /**
   * Its value joins two other constants' strings with a colon: START_PULLUP, then a colon, then
   * ALWAYS. Splitting it at the colon gives the values of START_PULLUP and ALWAYS.
   */
  public static final String START_PULLUP_ALWAYS = "START_PULLUP:ALWAYS";
  /**
   * Built like the line above: the value of START_DISPERSION, a colon, then ACTIVE. Splitting at
   * the colon gives START_DISPERSION and ACTIVE.
   */
  public static final String START_DISPERSION_ACTIVE = "START_DISPERSION:ACTIVE";
  /**
   * NAME_ERROR_MSG, IP_ADDRESS_ERROR_MSG and NETWORK_NUMBER_ERROR_MSG are the field-level errors.
   * The three _VALIDATION_ERROR identifiers that follow distinguish resource type, its _INT_
   * variant and resource.
   */
  public static final String NAME_ERROR_MSG = "NAME_ERROR_MSG";
  public static final String IP_ADDRESS_ERROR_MSG = "IP_ADDRESS_ERROR_MSG";
  public static final String NETWORK_NUMBER_ERROR_MSG = "NETWORK_NUMBER_ERROR_MSG";
  public static final String RESOURCE_TYPE_VALIDATION_ERROR = "RESOURCE_TYPE_VALIDATION_ERROR";
  public static final String RESOURCE_TYPE_INT_VALIDATION_ERROR = "RESOURCE_TYPE_INT_VALIDATION_ERROR";
  public static final String RESOURCE_VALIDATION_ERROR = "RESOURCE_VALIDATION_ERROR";
  public static final String PERM_TABLE_INTRO = "PERM_TABLE_INTRO";
  public final static String RES_STOP_FORCE_DESC = "RES_STOP_FORCE_DESC";
  public final static String RES_DELETE_FORCE = "RES_DELETE_FORCE";
  public final static String RES_START_FORCE_DESC = "RES_START_FORCE_DESC";
  public final static String RES_RELOCATE_FORCE_DESC = "RES_RELOCATE_FORCE_DESC";
  public final static String RES_ADD_FORCE_DESC = "RES_ADD_FORCE_DESC";
  public final static String RES_EDIT_FORCE_DESC = "RES_EDIT_FORCE_DESC";
  public final static String RES_STOP_FORCE_TIP = "RES_STOP_FORCE_TIP";
  public final static String RES_START_FORCE_TIP = "RES_START_FORCE_TIP";
  public final static String RES_RELOCATE_FORCE_TIP = "RES_RELOCATE_FORCE_TIP";
  public final static String RES_ADD_FORCE_TIP = "RES_ADD_FORCE_TIP";
  public final static String RES_EDIT_FORCE_TIP = "RES_EDIT_FORCE_TIP";
  public final static String RES_DELETE_FORCE_TIP = "RES_DELETE_FORCE_TIP";
  public final static String RES_START_I_DESC = "RES_START_I_DESC";
  public final static String RES_RELOCATE_I_DESC = "RES_RELOCATE_I_DESC";
  public final static String RES_ADD_I_DESC = "RES_ADD_I_DESC";
  public final static String RES_EDIT_I_DESC = "RES_EDIT_I_DESC";
  public final static String RES_DELETE_I = "RES_DELETE_I";
  public final static String RES_STOP_I_DESC = "RES_STOP_I_DESC";
  public final static String RES_START_I_TIP = "RES_START_I_TIP";
  public final static String RES_STOP_I_TIP = "RES_STOP_I_TIP";
  public final static String RES_ADD_I_TIP = "RES_ADD_I_TIP";
  public final static String RES_EDIT_I_TIP = "RES_EDIT_I_TIP";
  public final static String RES_DELETE_I_TIP = "RES_DELETE_I_TIP";
  public final static String RES_RELOCATE_I_TIP = "RES_RELOCATE_I_TIP";
  /**
   * The RES_TYPE_ forms repeat the grid for three actions, ADD, EDIT and DELETE, giving 3 × 2 × 2
   * = 12 identifiers, each keeping the _DESC suffix.
   */
  public final static String RES_TYPE_ADD_I_DESC = "RES_TYPE_ADD_I_DESC";
  public final static String RES_TYPE_EDIT_I_DESC = "RES_TYPE_EDIT_I_DESC";
  public final static String RES_TYPE_DELETE_I_DESC = "RES_TYPE_DELETE_I_DESC";
  public final static String RES_TYPE_ADD_I_TIP = "RES_TYPE_ADD_I_TIP";
  public final static String RES_TYPE_EDIT_I_TIP = "RES_TYPE_EDIT_I_TIP";
  public final static String RES_TYPE_DELETE_I_TIP = "RES_TYPE_DELETE_I_TIP";
  public final static String RES_TYPE_ADD_FORCE_TIP = "RES_TYPE_ADD_FORCE_TIP";
  public final static String RES_TYPE_EDIT_FORCE_TIP = "RES_TYPE_EDIT_FORCE_TIP";
  public final static String RES_TYPE_DELETE_FORCE_TIP = "RES_TYPE_DELETE_FORCE_TIP";
  public final static String RES_TYPE_ADD_FORCE_DESC = "RES_TYPE_ADD_FORCE_DESC";
  public final static String RES_TYPE_EDIT_FORCE_DESC = "RES_TYPE_EDIT_FORCE_DESC";
  public final static String RES_TYPE_DELETE_FORCE_DESC = "RES_TYPE_DELETE_FORCE_DESC";
  public final static String NO_DEPENDENCY_SELECTED_MSG = "NO_DEPENDENCY_SELECTED_MSG";
  /**
   * OWNER_USER has a VIP-specific tip, VIP_OWNER_USER_TIP. Both are separate from the plain OWNER
   * key near the top.
   */
  public final static String OWNER_USER = "OWNER_USER";
  public final static String VIP_OWNER_USER_TIP = "VIP_OWNER_USER_TIP";
  /**
   * The NO_THIRD_PARTY_ pair and NO_RESOURCE_MATCHING_PATTERN are empty-list texts, separate from
   * NO_RESOURCES and NO_RESOURCE_TYPES near the top.
   */
  public final static String NO_THIRD_PARTY_RESOURCES = "NO_THIRD_PARTY_RESOURCES";
  public final static String NO_RESOURCE_MATCHING_PATTERN="NO_RESOURCE_MATCHING_PATTERN";
  public final static String NO_THIRD_PARTY_RESOURCE_TYPES = "NO_THIRD_PARTY_RESOURCE_TYPES";
  public final static String OVERRIDEN_PARAMETERS = "OVERRIDEN_PARAMETERS";
  public final static String FILENAME_NOT_GIVEN_ERROR = "FILENAME_NOT_GIVEN_ERROR";
  public final static String RESOURCE_ONLINE = "RESOURCE_ONLINE";
  public final static String RESOURCE_OFFLINE = "RESOURCE_OFFLINE";
  public final static String RESOURCE_QUANDARY = "RESOURCE_QUANDARY";
  public final static String RESOURCE_UNKNOWN = "RESOURCE_UNKNOWN";
  public final static String RESOURCE_PARTIALLY_ONLINE = "RESOURCE_PARTIALLY_ONLINE";
  /**
   * SELECT_SG_, SELECT_SERVER_, SELECT_RESOURCE_ and SELECT_RT_TABLE_SUMMARY match the four
   * selectors declared above. The dependency and PERX table summaries follow, with a PERX_EMPTY_
   * form for an empty table.
   */
  public final static String SELECT_SG_TABLE_SUMMARY = "SELECT_SG_TABLE_SUMMARY";
  public final static String SELECT_SERVER_TABLE_SUMMARY = "SELECT_SERVER_TABLE_SUMMARY";
  public final static String SELECT_RESOURCE_TABLE_SUMMARY = "SELECT_RESOURCE_TABLE_SUMMARY";
  public final static String SELECT_RT_TABLE_SUMMARY = "SELECT_RT_TABLE_SUMMARY";
  public final static String START_DEPENDENCY_TABLE_SUMMARY = "START_DEPENDENCY_TABLE_SUMMARY";
  public final static String STOP_DEPENDENCY_TABLE_SUMMARY = "STOP_DEPENDENCY_TABLE_SUMMARY";
  public final static String PERX_TABLE_SUMMARY = "PERX_TABLE_SUMMARY";
  public final static String PERX_EMPTY_TABLE_SUMMARY = "PERX_EMPTY_TABLE_SUMMARY";
  /**
   * The three PERX help texts cover degree, server name and cardinality id, matching the prompts
   * declared near ADD_PERX_VALUE.
   */
  public final static String PERX_DEGREE_HELP = "PERX_DEGREE_HELP";
  public final static String PERX_SERVER_NAME_HELP = "PERX_SERVER_NAME_HELP";
  public final static String PERX_CARDINALITY_ID_HELP = "PERX_CARDINALITY_ID_HELP";
  /**
   * Declared over two lines; the literal on the continuation line is the value, and the line break
   * inside the declaration has no effect on it.
   */
  public final static String PERX_ADD_VALIDATION_EMPTY_CARDINALITY_DEGREE = 
      "PERX_ADD_VALIDATION_EMPTY_CARDINALITY_DEGREE";
  /**
   * The degree-less form of the empty-cardinality error above; the two are distinct strings.
   */
  public final static String PERX_ADD_VALIDATION_EMPTY_CARDINALITY = "PERX_ADD_VALIDATION_EMPTY_CARDINALITY";
  public static final String PERX_ADD_VALIDATION_NO_OVERRIDEN_VALUES = 
      "PERX_ADD_VALIDATION_NO_OVERRIDEN_VALUES";
  public final static String PARAM_PERM_TABLE_DESC = "PARAM_PERM_TABLE_DESC";
  public final static String RESTRICT = "RESTRICT";
  public final static String FAVOR = "FAVOR";
  public final static String HOSTS = "HOSTS";
  public final static String SERVER_CATEGORY = "SERVER_CATEGORY";
  public final static String PERMISSIONS = "PERMISSIONS";
  /**
   * File and directory errors come in singular and plural forms: NO_WRITE_PERM_DIR and _DIRS, and
   * ERROR_COPYING_AS_HOST and _HOSTS. ERROR_CREATING_DIRS also has a _SYSTEM_ERROR variant.
   */
  public final static String FILE_SELECTION = "FILE_SELECTION";
  public final static String FILE_ALREADY_EXISTS = "FILE_ALREADY_EXISTS";
  public final static String NO_WRITE_PERM_DIRS = "NO_WRITE_PERM_DIRS";
  public final static String NO_WRITE_PERM_DIR = "NO_WRITE_PERM_DIR";
  public final static String ERROR_CREATING_DIRS = "ERROR_CREATING_DIRS";
  public final static String ERROR_CREATING_DIRS_SYSTEM_ERROR = "ERROR_CREATING_DIRS_SYSTEM_ERROR";
  public final static String NO_WRITE_PERM_FILE = "NO_WRITE_PERM_FILE";
  public final static String FILE_DOES_NOT_EXIST = "FILE_DOES_NOT_EXIST";
  public final static String NO_READ_PERMISSION = "NO_READ_PERMISSION";
  public final static String ERROR_COPYING_AS_HOSTS = "ERROR_COPYING_AS_HOSTS";
  public final static String ERROR_COPYING_AS_HOST = "ERROR_COPYING_AS_HOST";
  public final static String DEPENDENT_RESOURCE_TIP = "DEPENDENT_RESOURCE_TIP";
  
  /**
   * Each HAS_SCRIPT_ identifier is split over two lines, with the literal on the second line, and
   * each value equals its field name. They name failure conditions in groups: locale and node
   * lookup, command and function execution, output parsing, timeouts and empty output, file
   * checks, subroutine dispatch, SQL, cache handling and metrics.
   */
  public final static String HAS_SCRIPT_FAILED_TO_SET_LOCALE = 
      "HAS_SCRIPT_FAILED_TO_SET_LOCALE";
  public final static String HAS_SCRIPT_CRS_HOME_TO_BE_PASSED = 
      "HAS_SCRIPT_CRS_HOME_TO_BE_PASSED";
  /**
   * Node lookup has four failure strings: a node name, the local node name, the node list, and the
   * node list command.
   */
  public final static String HAS_SCRIPT_FAILED_TO_GET_NODE_NAME = 
      "HAS_SCRIPT_FAILED_TO_GET_NODE_NAME";
  public final static String HAS_SCRIPT_FAILED_TO_GET_LOCAL_NODE_NAME = 
      "HAS_SCRIPT_FAILED_TO_GET_LOCAL_NODE_NAME";
  public final static String HAS_SCRIPT_FAILED_TO_GET_NODE_LIST = 
      "HAS_SCRIPT_FAILED_TO_GET_NODE_LIST";
  public final static String HAS_SCRIPT_FAILED_TO_GET_NODE_LIST_CMD = 
      "HAS_SCRIPT_FAILED_TO_GET_NODE_LIST_CMD";
  /**
   * Command and function execution each have their own failure string, followed by a separate one
   * for parsing their output.
   */
  public final static String HAS_SCRIPT_FAILED_EXECUTE_COMMAND = 
      "HAS_SCRIPT_FAILED_EXECUTE_COMMAND";
  public final static String HAS_SCRIPT_FAILED_EXECUTE_FUNCTION = 
      "HAS_SCRIPT_FAILED_EXECUTE_FUNCTION";
  public final static String HAS_SCRIPT_ERROR_PARSING_OUTPUT = 
      "HAS_SCRIPT_ERROR_PARSING_OUTPUT";
  /**
   * A command that times out, gives no output, or gives output with no results maps to three
   * different strings.
   */
  public final static String HAS_SCRIPT_COMMAND_TIMEDOUT = 
      "HAS_SCRIPT_COMMAND_TIMEDOUT";
  public final static String HAS_SCRIPT_COMMAND_NO_OUTPUT = 
      "HAS_SCRIPT_COMMAND_NO_OUTPUT";
  public final static String HAS_SCRIPT_COMMAND_NO_RESULTS = 
      "HAS_SCRIPT_COMMAND_NO_RESULTS";
  /**
   * File problems are split into no file name, no access to the named file, and a file with no
   * content.
   */
  public final static String HAS_SCRIPT_NO_FILE_NAME = 
      "HAS_SCRIPT_NO_FILE_NAME";
  public final static String HAS_SCRIPT_FILE_NAME_NO_ACCESS = 
      "HAS_SCRIPT_FILE_NAME_NO_ACCESS";
  public final static String HAS_SCRIPT_FILE_NO_CONTENT = 
      "HAS_SCRIPT_FILE_NO_CONTENT";
  public final static String HAS_SCRIPT_FAILED_TO_WARN_ERROR_MESG = 
      "HAS_SCRIPT_FAILED_TO_WARN_ERROR_MESG";
  public final static String HAS_SCRIPT_FAILED_TO_REGISTER = 
      "HAS_SCRIPT_FAILED_TO_REGISTER";
  /**
   * Subroutine dispatch has two failure strings: invoked without a subroutine, and subroutine not
   * found.
   */
  public final static String HAS_SCRIPT_INVOKED_WITHOUT_SUBROUTINE = 
      "HAS_SCRIPT_INVOKED_WITHOUT_SUBROUTINE";
  public final static String HAS_SCRIPT_SUB_NOT_FOUND = 
      "HAS_SCRIPT_SUB_NOT_FOUND";
  /**
   * The SQL identifiers follow a connection's stages in order: no arguments, no valid arguments,
   * connect, prepare, execute, fetching, disconnect, seven in all.
   */
  public final static String HAS_SCRIPT_SQL_NO_ARGS = 
      "HAS_SCRIPT_SQL_NO_ARGS";
  public final static String HAS_SCRIPT_SQL_NO_VALID_ARGS = 
      "HAS_SCRIPT_SQL_NO_VALID_ARGS";
  public final static String HAS_SCRIPT_SQL_CONNECT_ERROR = 
      "HAS_SCRIPT_SQL_CONNECT_ERROR";
  public final static String HAS_SCRIPT_SQL_PREPARE_ERROR = 
      "HAS_SCRIPT_SQL_PREPARE_ERROR";
  public final static String HAS_SCRIPT_SQL_EXECUTE_ERROR = 
      "HAS_SCRIPT_SQL_EXECUTE_ERROR";
  public final static String HAS_SCRIPT_SQL_FETCHING_ERROR = 
      "HAS_SCRIPT_SQL_FETCHING_ERROR";
  public final static String HAS_SCRIPT_SQL_DISCONNECT_ERROR = 
      "HAS_SCRIPT_SQL_DISCONNECT_ERROR";
  /**
   * Cache handling has seven failure strings: caching results, removing the cache, removing cache
   * files, reading, writing, getting the cache directory, and write access to it.
   */
  public final static String HAS_SCRIPT_FAILED_TO_CACHE_RESULTS = 
      "HAS_SCRIPT_FAILED_TO_CACHE_RESULTS";
  public final static String HAS_SCRIPT_FAILED_TO_REMOVE_CACHE = 
      "HAS_SCRIPT_FAILED_TO_REMOVE_CACHE";
  public final static String HAS_SCRIPT_FAILED_TO_REMOVE_CACHE_FILES = 
      "HAS_SCRIPT_FAILED_TO_REMOVE_CACHE_FILES";
  public final static String HAS_SCRIPT_FAILED_TO_READ_CACHE = 
      "HAS_SCRIPT_FAILED_TO_READ_CACHE";
  public final static String HAS_SCRIPT_FAILED_TO_WRITE_CACHE = 
      "HAS_SCRIPT_FAILED_TO_WRITE_CACHE";
  public final static String HAS_SCRIPT_FAILED_TO_GET_CACHE_DIR = 
      "HAS_SCRIPT_FAILED_TO_GET_CACHE_DIR";
  public final static String HAS_SCRIPT_WRITE_ACCESS_TO_CACHE_DIR = 
      "HAS_SCRIPT_WRITE_ACCESS_TO_CACHE_DIR";
  /**
   * The five metric strings, from an unsupported metric to a missing parent metric, close the
   * class.
   */
  public final static String HAS_SCRIPT_METRIC_NOT_SUPPORTED = 
      "HAS_SCRIPT_METRIC_NOT_SUPPORTED";
  public final static String HAS_SCRIPT_METRIC_FAILED_KEYVALUE = 
      "HAS_SCRIPT_METRIC_FAILED_KEYVALUE";
  public final static String HAS_SCRIPT_METRIC_FAILED_TO_GET_PARENT_METRIC = 
      "HAS_SCRIPT_METRIC_FAILED_TO_GET_PARENT_METRIC";
  public final static String HAS_SCRIPT_METRIC_FAILED_TRAVERSE = 
      "HAS_SCRIPT_METRIC_FAILED_TRAVERSE";
  public final static String HAS_SCRIPT_METRIC_NO_PARENT_METRIC = 
      "HAS_SCRIPT_METRIC_NO_PARENT_METRIC";
}
