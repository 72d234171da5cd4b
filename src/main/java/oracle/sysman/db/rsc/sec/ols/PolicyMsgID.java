/*
 * Defines a flat set of string keys, one public static final String per key, each holding its own
 * field name as text. The class has no methods, state or setup order, so callers only read the
 * constants. Each constant is initialised from a literal and is therefore a compile-time constant,
 * which Java copies into every class that refers to it. Changing a value takes effect in those
 * classes only after they are recompiled.
 */
package oracle.sysman.db.rsc.sec.ols;

/**
 * Holds only static constants and declares no constructor, so Java supplies a public no-argument
 * one. An instance carries no state, so the constants are read through the class name.
 */
public class PolicyMsgID
{
	/**
	 * Every value in this class is exactly the identifier it is assigned to. Field names in a
	 * class are unique, so no two constants share a value. A new key should keep the same pattern
	 * so that its name and its text can be searched as one string.
	 */
	public static final String NAME = "NAME";
	public static final String POLICY_NAME = "POLICY_NAME";
	public static final String ENABLED = "ENABLED";
	public static final String DISABLED = "DISABLED";
	/**
	 * LABEL_COL here and LABEL_COL_TIP further down are separate literals, and the _TIP suffix is
	 * part of the text itself. Nothing in this class builds one value from the other.
	 */
	public static final String LABEL_COL = "LABEL_COL";
	public static final String POLICY_SEARCH_TIP = "POLICY_SEARCH_TIP";
	public static final String POLICY_DELETE_WARN = "POLICY_DELETE_WARN";
	public static final String POLICY_OVERVIEW = "POLICY_OVERVIEW";
	public static final String OLS = "OLS";
	public static final String CREATE_LIKE = "CREATE_LIKE";
	public static final String AUTHORIZATION = "AUTHORIZATION";
	public static final String APPLY = "APPLY";
	public static final String ENABLE_DISABLE = "ENABLE_DISABLE";
	public static final String DATA_LABELS = "DATA_LABELS";
	public static final String POLICY_LIST_SUMMARY = "POLICY_LIST_SUMMARY";
	public static final String POLICY_SELECT = "POLICY_SELECT";
	public static final String NO_SEARCH_DONE = "NO_SEARCH_DONE";
	/**
	 * This key follows the NO_..._FOUND pattern that is reused below for levels, compartments,
	 * groups, policy admins and users. Each of these is a complete literal, not a prefix joined to
	 * a word.
	 */
	public static final String NO_POLICIES_FOUND = "NO_POLICIES_FOUND";
	public static final String GENERAL = "GENERAL";
	public static final String LABEL_COMPS = "LABEL_COMPS";
	public static final String ADVANCED = "ADVANCED";
	public static final String LABEL_COL_TIP = "LABEL_COL_TIP";
	public static final String HIDE_POLICY_COL = "HIDE_POLICY_COL";
	public static final String HIDE_POLICY_COL_TIP = "HIDE_POLICY_COL_TIP";
	public static final String DEF_POL_ENFORC_OPTIONS = "DEF_POL_ENFORC_OPTIONS";
	public static final String NO_ENFORC = "NO_ENFORC";
	public static final String APPLY_ENFORC_OPTIONS = "APPLY_ENFORC_OPTIONS";
	/**
	 * The control keys from here through INVERSE_GROUP are plain text values. No grouping,
	 * ordering or numeric value is attached to them here, so their order of declaration carries no
	 * meaning.
	 */
	public static final String READ_CONTROL = "READ_CONTROL";
	public static final String INSERT_CONTROL = "INSERT_CONTROL";
	public static final String UPDATE_CONTROL = "UPDATE_CONTROL";
	public static final String DELETE_CONTROL = "DELETE_CONTROL";
	public static final String LABEL_DEFAULT = "LABEL_DEFAULT";
	public static final String LABEL_UPDATE = "LABEL_UPDATE";
	public static final String CHECK_CONTROL = "CHECK_CONTROL";
	public static final String INVERSE_GROUP = "INVERSE_GROUP";
	public static final String LEVELS = "LEVELS";
	public static final String LEVEL_INSTR = "LEVEL_INSTR";
	/**
	 * The digit is only part of the key text. Nothing in this class ties it to a count, so
	 * changing the value changes the key and nothing else.
	 */
	public static final String ADD_5_ROWS = "ADD_5_ROWS";
	public static final String COMPARTMENTS = "COMPARTMENTS";
	public static final String COMPARTMENT_INSTR = "COMPARTMENT_INSTR";
	public static final String GROUPS = "GROUPS";
	public static final String GROUP_INSTR = "GROUP_INSTR";
	public static final String AUDITING = "AUDITING";
	public static final String AUDIT_INSTR = "AUDIT_INSTR";
	public static final String POLICY_ADMINS = "POLICY_ADMINS";
	public static final String POLICY_ADMIN_INSTR = "POLICY_ADMIN_INSTR";
	public static final String OEM = "OEM";
	public static final String OLS_POLICIES = "OLS_POLICIES";
	public static final String OLS_POLICY = "OLS_POLICY";
	public static final String LONG_NAME = "LONG_NAME";
	public static final String SHORT_NAME = "SHORT_NAME";
	public static final String NUM_TAG = "NUM_TAG";
	public static final String PARENT_GROUP = "PARENT_GROUP";
	public static final String NO_LEVELS_FOUND = "NO_LEVELS_FOUND";
	/**
	 * The extra space before the equals sign is only layout, and the value still matches the field
	 * name exactly.
	 */
	public static final String NO_COMPARTMENTS_FOUND  = "NO_COMPARTMENTS_FOUND";
	public static final String NO_GROUPS_FOUND = "NO_GROUPS_FOUND";
	public static final String LEVELS_LIST_SUMMARY = "LEVELS_LIST_SUMMARY";
	public static final String COMPARTMENTS_LIST_SUMMARY = "COMPARTMENTS_LIST_SUMMARY";
	public static final String GROUPS_LIST_SUMMARY = "GROUPS_LIST_SUMMARY";
	public static final String AUDIT_USERS_SUMMARY = "AUDIT_USERS_SUMMARY";
	public static final String POLICY_ADMINS_SUMMARY = "POLICY_ADMINS_SUMMARY";
	public static final String POLICY_TABLES_SUMMARY = "POLICY_TABLES_SUMMARY";
	public static final String POLICY_SCHEMAS_SUMMARY = "POLICY_SCHEMAS_SUMMARY";
	public static final String POLICY_PROG_UNITS_SUMMARY = "POLICY_PROG_UNITS_SUMMARY";
	public static final String POLICY_AUTH_USERS_SUMMARY = "POLICY_AUTH_USERS_SUMMARY";
	public static final String DB_USERS_SUMMARY = "DB_USERS_SUMMARY";
	public static final String AUDIT_LABEL = "AUDIT_LABEL";
	public static final String AUDIT_LABEL_INSTR = "AUDIT_LABEL_INSTR";
	public static final String AUDIT_LABEL_IN_TRAIL = "AUDIT_LABEL_IN_TRAIL";
	public static final String OPTIONS = "OPTIONS";
	public static final String SPECIFY_OPTIONS = "SPECIFY_OPTIONS";
	public static final String AUDIT_USR_INSTR = "AUDIT_USR_INSTR";
	public static final String OPERATION = "OPERATION";
	public static final String POLICY_APPLIED = "POLICY_APPLIED";
	public static final String POLICY_REMOVED = "POLICY_REMOVED";
	public static final String LABEL_PRIVS_SET = "LABEL_PRIVS_SET";
	public static final String ALL_PRIVS = "ALL_PRIVS";
	public static final String AUDIT_ON_SUC_BY = "AUDIT_ON_SUC_BY";
	public static final String AUDIT_ON_FAIL_BY = "AUDIT_ON_FAIL_BY";
	public static final String ALL_USERS = "ALL_USERS";
	public static final String SESSION = "SESSION";
	public static final String ACCESS = "ACCESS";
	public static final String NO_POLICY_ADMINS_FOUND = "NO_POLICY_ADMINS_FOUND";
	public static final String NO_USERS_FOUND = "NO_USERS_FOUND";
	public static final String SHOW_USERS = "SHOW_USERS";
	public static final String SCHEMA = "SCHEMA";
	public static final String ENFORCEMENT_OPTIONS = "ENFORCEMENT_OPTIONS";
	public static final String TYPE = "TYPE";
	public static final String PRIVILEGES = "PRIVILEGES";
	public static final String MAX_READ_LABEL = "MAX_READ_LABEL";
	public static final String MAX_WRITE_LABEL = "MAX_WRITE_LABEL";
	public static final String FUNCTION = "FUNCTION";
	public static final String PROCEDURE = "PROCEDURE";
	public static final String PACKAGE = "PACKAGE";
	public static final String SCHEMAS = "SCHEMAS";
	public static final String TRUSTED_PROG_UNITS = "TRUSTED_PROG_UNITS";
	public static final String NONE = "NONE";
	public static final String FINISH = "FINISH";
	/**
	 * The _CONF and _SUC keys from here through POLICY_UNSUBS_CONF come in enable, disable,
	 * subscribe and unsubscribe variants. Each is its own literal, so editing one leaves its
	 * partner unchanged.
	 */
	public static final String POLICY_ENABLE_CONF = "POLICY_ENABLE_CONF";
	public static final String POLICY_DISABLE_CONF = "POLICY_DISABLE_CONF";
	public static final String POLICY_DISABLE_SUC = "POLICY_DISABLE_SUC";
	public static final String POLICY_ENABLE_SUC = "POLICY_ENABLE_SUC";
	public static final String SUBSCRIBE_UNSUBSCRIBE = "SUBSCRIBE_UNSUBSCRIBE";
	public static final String SUBSCRIBE_SUC = "SUBSCRIBE_SUC";
	public static final String UNSUBSCRIBE_SUC = "UNSUBSCRIBE_SUC";
	public static final String POLICY_SUBS_CONF = "POLICY_SUBS_CONF";
	public static final String POLICY_UNSUBS_CONF = "POLICY_UNSUBS_CONF";
	public static final String TABLE_APPLY_INSTR = "TABLE_APPLY_INSTR";
	public static final String SCHEMA_APPLY_INSTR = "SCHEMA_APPLY_INSTR";
	public static final String USER_AUTH_INSTR = "USER_AUTH_INSTR";
	public static final String PROG_UNIT_AUTH_INSTR = "PROG_UNIT_AUTH_INSTR";
	public static final String DATA_LABELS_INSTR = "DATA_LABELS_INSTR";
	public static final String SEARCH_AND_SELECT_USER = "SEARCH_AND_SELECT_USER";
	public static final String SEARCH_USER = "SEARCH_USER";
	public static final String APPLIED_TABLE_LIST_WARN = "APPLIED_TABLE_LIST_WARN";
	public static final String APPLIED_SCHEMA_LIST_WARN = "APPLIED_SCHEMA_LIST_WARN";
	/**
	 * The five _NOTNULL keys are plain text like the rest. No null check of any kind is made in
	 * this class.
	 */
	public static final String POL_NAME_NOTNULL = "POL_NAME_NOTNULL";
	public static final String LABEL_COL_NOTNULL = "LABEL_COL_NOTNULL";
	public static final String ENFORC_OPTIONS_NOTNULL = "ENFORC_OPTIONS_NOTNULL";
	public static final String LONG_NAME_NOTNULL = "LONG_NAME_NOTNULL";
	public static final String SHORT_NAME_NOTNULL = "SHORT_NAME_NOTNULL";
	public static final String COMP_NUM_FORMAT = "COMP_NUM_FORMAT";
	/**
	 * This value and the one below it keep the _NLSID suffix as part of their text, so the full
	 * string, suffix included, is the key.
	 */
	public static final String ALL_TABLES_WITH_OLS_POLICIES_DESC_TEXT_NLSID = "ALL_TABLES_WITH_OLS_POLICIES_DESC_TEXT_NLSID";
	public static final String ALL_POLICY_ADMINS_DESC_TEXT_NLSID  = "ALL_POLICY_ADMINS_DESC_TEXT_NLSID";
	public static final String TABLE_NAME = "TABLE_NAME";
	public static final String POLICIES_APPLIED = "POLICIES_APPLIED";
	public static final String USER_NAME = "USER_NAME";
	/**
	 * POLICY is the last key. Because every value equals its own name, POLICY, POLICY_NAME,
	 * POLICIES_APPLIED and OLS_POLICY remain distinct values even though they share a stem.
	 */
	public static final String POLICY = "POLICY";
}
