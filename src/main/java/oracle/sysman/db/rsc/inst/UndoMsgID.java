/*
 * Holds string constants whose values equal their own field names, so callers can refer to
 * resource-bundle keys through checked identifiers rather than raw literals. The class declares no
 * methods and no instance fields, and each constant is public, static and final. A caller reads a
 * field and passes its value as the key of a bundle lookup. A key that no loaded bundle defines
 * makes ResourceBundle.getString throw MissingResourceException, so a new constant here needs a
 * matching bundle entry with the exact same spelling and case.
 */
package oracle.sysman.db.rsc.inst;

/**************************************************************************************************
 ** This file contains command/errMsg key to access to correspond Listed resouce bundle strings 
****&UndoMsgID 
 */
public class UndoMsgID {

	/**
	 * Each value repeats its field name letter for letter. Field names in one class are unique, so
	 * every value in this class is also unique, and no two constants can point at the same bundle
	 * entry by accident. Keep this rule when adding a key: if a value differs from its name, a
	 * search for the name will miss the real key.
	 */
	public static final String UNDO_CHART_TITLE = "UNDO_CHART_TITLE";

	/**
	 * The x-axis and y-axis titles are separate keys, so each axis can get its own localized text.
	 */
	public static final String UNDO_XAXIS_TITLE = "UNDO_XAXIS_TITLE";

	public static final String UNDO_YAXIS_TITLE = "UNDO_YAXIS_TITLE";

	/**
	 * The three legend keys (high curve, average curve, highlight point) are looked up one by one,
	 * so a bundle must define all three for a chart that uses them.
	 */
	public static final String UNDO_HIGH_CURVE_LEGEND = "UNDO_HIGH_CURVE_LEGEND";

	public static final String UNDO_AVG_CURVE_LEGEND = "UNDO_AVG_CURVE_LEGEND";

	public static final String UNDO_HIGHLTPT_LEGEND = "UNDO_HIGHLTPT_LEGEND";
	
	/**
	 * Bundle keys are matched by exact, case-sensitive string equality, so this key would not find
	 * an entry stored as ADVICE_TIP.
	 */
	public static final String ADVICETIP = "ADVICETIP";

	/**
	 * This key and the next one differ only in their middle token, and a lookup returns whichever
	 * entry matches the whole string exactly.
	 */
	public static final String SMU_SM_UNDO = "SMU_SM_UNDO";

	public static final String SMU_RBS_UNDO = "SMU_RBS_UNDO";

	/**
	 * Each field is a static final String set from a literal, which makes it a compile-time
	 * constant that javac copies into every class that reads it. If a value changes here, a caller
	 * compiled earlier keeps looking up the old key until it is recompiled.
	 */
	public static final String UNDO_TOOLTIP_FMT_AVG = "UNDO_TOOLTIP_FMT_AVG";

	public static final String UNDO_TOOLTIP_FMT_MAX = "UNDO_TOOLTIP_FMT_MAX";

	/**
	 * The four unit keys run from seconds up to days, and a caller picks one by exact key, since
	 * the class offers no mapping from a number to a unit.
	 */
	public static final String UNDO_SECONDS = "UNDO_SECONDS";

	public static final String UNDO_MINUTES = "UNDO_MINUTES";

	public static final String UNDO_HOURS = "UNDO_HOURS";

	public static final String UNDO_DAYS = "UNDO_DAYS";

	public static final String UNDO_MGMT = "UNDO_MGMT";

	public static final String UNIT = "UNIT";

	public static final String AUTO_UNDO_MGMT = "AUTO_UNDO_MGMT";

	public static final String RBU_UNDO_MGMT = "RBU_UNDO_MGMT";

	public static final String CURR_UNDO_TBS = "CURR_UNDO_TBS";

	public static final String CURR_UNDO_TBS_SIZE = "CURR_UNDO_TBS_SIZE";

	public static final String CURR_UNDO_RET = "CURR_UNDO_RET";

	public static final String CURRENT_UNDO_SETTINGS = "CURRENT_UNDO_SETTINGS";

	public static final String UNDO_GENERATION_RATE = "UNDO_GENERATION_RATE";

	public static final String AVG_UNDO_RATE = "AVG_UNDO_RATE";

	public static final String MAX_UNDO_RATE = "MAX_UNDO_RATE";

	public static final String RATE = "RATE";

	public static final String SUCCESS_MSG = "SUCCESS_MSG";

	public static final String SUCCESS_MSG_NOINCR = "SUCCESS_MSG_NOINCR";

	public static final String NOT_ENOUGH_WARNING = "NOT_ENOUGH_WARNING";

	public static final String UNDO_SPACE_REQUIRED = "UNDO_SPACE_REQUIRED";

	public static final String UNDO_ERROR = "UNDO_ERROR";

	/**
	 * The parentheses are bundle keys rather than literal characters, so a bundle can supply
	 * different bracket text.
	 */
	public static final String OPEN_PARENTHESIS = "OPEN_PARENTHESIS";

	public static final String CLOSE_PARENTHESIS = "CLOSE_PARENTHESIS";

	/**
	 * The uppercase keys are distinct from NO and YES below, so a bundle can hold different text
	 * for each pair, and replacing one key with the other changes which entry is read.
	 */
	public static final String NO_UPPERCASE = "NO_UPPERCASE";
	
	public static final String YES_UPPERCASE = "YES_UPPERCASE";

	public static final String NO = "NO";
	
	public static final String YES = "YES";

	/**
	 * OFF and ON are separate keys from DISABLED and ENABLED further down, so each pair can carry
	 * its own wording.
	 */
	public static final String OFF = "OFF";

	public static final String ON = "ON";

	public static final String GO = "GO";

	public static final String BYTES = "BYTES";

	public static final String TIME_INTERVAL = "TIME_INTERVAL";

	public static final String CHANGE_TIME_INTERVAL = "CHANGE_TIME_INTERVAL";

	public static final String OK = "OK";

	public static final String CANCEL = "CANCEL";

	public static final String BACK = "BACK";

	public static final String ERROR = "ERROR";

	public static final String UPDATE_GRAPH = "UPDATE_GRAPH";

	/**
	 * UPDATE_ANALYSIS_GRAPH and UPDATE_GRAPH_ANALYSIS use the same words in a different order, but
	 * they are different strings and look up different entries. Don't merge them unless the bundle
	 * entries are merged too.
	 */
	public static final String UPDATE_ANALYSIS_GRAPH = "UPDATE_ANALYSIS_GRAPH";

	public static final String UPDATE_GRAPH_ANALYSIS = "UPDATE_GRAPH_ANALYSIS";

	public static final String DISABLED = "DISABLED";

	public static final String ENABLED = "ENABLED";

	public static final String ENABLE = "ENABLE";

	/**
	 * ENABLE and ENABLE_AUTO_TUNE are separate keys, and a lookup of one never falls back to the
	 * other.
	 */
	public static final String ENABLE_AUTO_TUNE = "ENABLE_AUTO_TUNE";

	public static final String OEMTITLE = "OEMTITLE";

	public static final String HIGHLIGHT_OUT_RANGE = "HIGHLIGHT_OUT_RANGE";

	public static final String NON_SVRMGMT_INSTRUCTION = "NON_SVRMGMT_INSTRUCTION";

	public static final String RBU_MIGRATION_INSTRUCTION = "RBU_MIGRATION_INSTRUCTION";

	public static final String NO_ITEMS_FOUND = "NO_ITEMS_FOUND";

	public static final String UNDO_MANAGEMENT = "UNDO_MANAGEMENT";

	public static final String USAGE = "USAGE";

	public static final String CONFIGURATION = "CONFIGURATION";

	public static final String RECOMMENDATION = "RECOMMENDATION";

	public static final String TURN_AUTO_TUNING_ON = "TURN_AUTO_TUNING_ON";

	public static final String APPLY_RECOMMENDATION = "APPLY_RECOMMENDATION";

	public static final String EDIT_TABLESPACE = "EDIT_TABLESPACE";

	public static final String ONLINE_TABLESPACE = "ONLINE_TABLESPACE";

	public static final String TABLESPACE_NAME = "TABLESPACE_NAME";

	public static final String TABLESPACE_SIZE = "TABLESPACE_SIZE";

	public static final String AUTO_EXTENSIBLE = "AUTO_EXTENSIBLE";

	/**
	 * The value must keep exactly the spelling of its name, because a lookup succeeds only on an
	 * exact match with the bundle entry.
	 */
	public static final String UNDO_RETENTION_TUNNING = "UNDO_RETENTION_TUNNING";

	public static final String UNDO_RETENTION = "UNDO_RETENTION";

	public static final String UNDO_RETENTION_GUARANTEE = "UNDO_RETENTION_GUARANTEE";

	public static final String RETENTION_GUARANTEE = "RETENTION_GUARANTEE";

	public static final String LONGEST_RUNNING_QUERY = "LONGEST_RUNNING_QUERY";

	public static final String TURN_ON = "TURN_ON";

	public static final String AUTO_TUNED_BY_SYSTEM = "AUTO_TUNED_BY_SYSTEM";

	public static final String CONFIRMATION = "CONFIRMATION";

	public static final String CONFIRMATION_TEXT = "CONFIRMATION_TEXT";

	public static final String CHANGE_TABLESPACE = "CHANGE_TABLESPACE";

	public static final String CHANGE_TABLESPACE_TITLE = "CHANGE_TABLESPACE_TITLE";

	public static final String SEARCH_INSTRUCTION = "SEARCH_INSTRUCTION";

	public static final String SEARCH_TABLESPACE = "SEARCH_TABLESPACE";

	/**
	 * The COL_ keys name table columns one per key, so adding a column needs a new key here and a
	 * new bundle entry.
	 */
	public static final String COL_TABLESPACE = "COL_TABLESPACE";

	public static final String COL_STATUS = "COL_STATUS";

	public static final String COL_EXT_MGMT = "COL_EXT_MGMT";

	public static final String COL_SIZE = "COL_SIZE";

	public static final String CUR_TABLESPACE_NAME = "CUR_TABLESPACE_NAME";

	public static final String CUR_TABLESPACE_SIZE = "CUR_TABLESPACE_SIZE";

	public static final String TABLESPACE_SWITCHED = "TABLESPACE_SWITCHED";

	public static final String TABLESPACE_NOT_SWITCHED = "TABLESPACE_NOT_SWITCHED";

	/**
	 * AUTO_TUNING and AUTO_TUNING_MINUTE are unrelated strings to the lookup, since a bundle
	 * matches whole keys, not prefixes.
	 */
	public static final String AUTO_TUNING = "AUTO_TUNING";

	public static final String AUTO_TUNING_MINUTE = "AUTO_TUNING_MINUTE";

	public static final String AUTOTUNED_RETENTION_MINUTE = "AUTOTUNED_RETENTION_MINUTE";

	public static final String UNDO_TABLESPACE_USAGE = "UNDO_TABLESPACE_USAGE";

	public static final String USAGE_DETAILS = "USAGE_DETAILS";

	public static final String CHART_TITLE = "CHART_TITLE";

	public static final String X_AXIS_LABEL = "X_AXIS_LABEL";

	public static final String Y_AXIS_LABEL_RATE = "Y_AXIS_LABEL_RATE";

	public static final String Y_AXIS_LABEL_SIZE = "Y_AXIS_LABEL_SIZE";

	/**
	 * The four TBS_ keys are independent entries, and a caller that labels several categories
	 * needs each one defined in the bundle.
	 */
	public static final String TBS_SYSTEM = "TBS_SYSTEM";

	public static final String TBS_FREE = "TBS_FREE";

	public static final String TBS_UNEXPIRED = "TBS_UNEXPIRED";

	public static final String TBS_ACTIVE = "TBS_ACTIVE";

	public static final String RECOMMENDATION_INSTRUCTION = "RECOMMENDATION_INSTRUCTION";

	public static final String ANALYSIS = "ANALYSIS";

	public static final String ANALYSIS_INSTRUCTION = "ANALYSIS_INSTRUCTION";

	/**
	 * Each ANALYSIS_INSTRUCTION_ variant is its own key, so a caller that chooses among them picks
	 * the whole key string, and a bundle must define every variant that can be picked.
	 */
	public static final String ANALYSIS_INSTRUCTION_NO_RECOMM = "ANALYSIS_INSTRUCTION_NO_RECOMM";

	public static final String ANALYSIS_INSTRUCTION_TBS_ONLY = "ANALYSIS_INSTRUCTION_TBS_ONLY";

	public static final String ANALYSIS_INSTRUCTION_RETENTION_ONLY = "ANALYSIS_INSTRUCTION_RETENTION_ONLY";

	public static final String ANALYSIS_INSTRUCTION_RETENTION_TBS = "ANALYSIS_INSTRUCTION_RETENTION_TBS";

	public static final String ANALYSIS_INSTRUCTION_ONLINE_TBS = "ANALYSIS_INSTRUCTION_ONLINE_TBS";

	public static final String POTENTIAL_PROBLEMS = "POTENTIAL_PROBLEMS";

	public static final String RECOMMENDED_ACTION = "RECOMMENDED_ACTION";

	public static final String RECOMMENDATION_RATIONALE = "RECOMMENDATION_RATIONALE";

	public static final String NO_PROBLEM_FOUND = "NO_PROBLEM_FOUND";

	public static final String NO_RECOMMENDATION = "NO_RECOMMENDATION";

	public static final String SHOW_DETAILS = "SHOW_DETAILS";

	public static final String HIDE_DETAILS = "HIDE_DETAILS";

	public static final String AVG_UNDO_GEN_RATE = "AVG_UNDO_GEN_RATE";

	public static final String MAX_UNDO_GEN_RATE = "MAX_UNDO_GEN_RATE";

	public static final String UNDO_ADVISOR = "UNDO_ADVISOR";

	public static final String ADVISOR_INSTRUCTION = "ADVISOR_INSTRUCTION";

	public static final String ADVISOR_INSTRUCTION_AUTO_TUNE = "ADVISOR_INSTRUCTION_AUTO_TUNE";

	public static final String SET_RETENTION = "SET_RETENTION";

	public static final String ADVISOR_HEADER = "ADVISOR_HEADER";

	public static final String ANALYSIS_HEADER = "ANALYSIS_HEADER";

	public static final String RECOMMENDATION_HEADER = "RECOMMENDATION_HEADER";

	public static final String TBS_RETENTION_GRAPH_HEADER = "TBS_RETENTION_GRAPH_HEADER";

	public static final String NEW_UNDO_RETENTION = "NEW_UNDO_RETENTION";

	public static final String NEW_UNDO_SIZE = "NEW_UNDO_SIZE";

	public static final String REQUIRED_UNDO_SIZE_CURR_RETENTION = "REQUIRED_UNDO_SIZE_CURR_RETENTION";

	public static final String POSSIBLE_UNDO_RETENTION = "POSSIBLE_UNDO_RETENTION";

	/**
	 * The retention keys cover four units plus a no-unit form, each as a separate entry.
	 */
	public static final String UNDO_RETENTION_SECOND = "UNDO_RETENTION_SECOND";

	public static final String UNDO_RETENTION_MINUTE = "UNDO_RETENTION_MINUTE";

	public static final String UNDO_RETENTION_HOUR = "UNDO_RETENTION_HOUR";

	public static final String UNDO_RETENTION_DAY = "UNDO_RETENTION_DAY";

	public static final String UNDO_RETENTION_NO_UNIT = "UNDO_RETENTION_NO_UNIT";

	public static final String REQUIRED_UNDO_SIZE = "REQUIRED_UNDO_SIZE";

	public static final String CURRENT_UNDO_RETENTION = "CURRENT_UNDO_RETENTION";

	public static final String CURRENT_UNDO_SIZE = "CURRENT_UNDO_SIZE";

	public static final String REQUIRED_UNDO_RETENTION = "REQUIRED_UNDO_RETENTION";

	public static final String NEW_UNDO_RETENTION_MINUTE = "NEW_UNDO_RETENTION_MINUTE";

	/**
	 * These four retention keys (too large, format error, empty, negative) are separate entries,
	 * so each input case is looked up with its own key.
	 */
	public static final String RETENTION_INPUT_TOO_LARGE = "RETENTION_INPUT_TOO_LARGE";

	public static final String RETENTION_FORMAT_ERROR = "RETENTION_FORMAT_ERROR";

	public static final String RECOMMENDED_UNDO_RETENTION = "RECOMMENDED_UNDO_RETENTION";

	public static final String RETENTION_EMPTY = "RETENTION_EMPTY";

	public static final String RETENTION_NEGATIVE = "RETENTION_NEGATIVE";

	/**
	 * The chart keys in this group are independent of the UNDO_CHART_TITLE and axis keys at the
	 * top, and both sets may coexist in one bundle.
	 */
	public static final String UNDO_CURVE_LEGEND = "UNDO_CURVE_LEGEND";

	public static final String X_CURRENT_RETENTION = "X_CURRENT_RETENTION";

	public static final String X_POSSIBLE_RETENTION = "X_POSSIBLE_RETENTION";

	public static final String X_RECOMMENDED_RETENTION = "X_RECOMMENDED_RETENTION";

	public static final String Y_SPACE_REQUIRED = "Y_SPACE_REQUIRED";

	/**
	 * The four ANNOTATION_ keys are separate entries, so a chart that marks several points needs
	 * each key defined.
	 */
	public static final String ANNOTATION_CURRENT = "ANNOTATION_CURRENT";

	public static final String ANNOTATION_RECOMMENDED = "ANNOTATION_RECOMMENDED";

	public static final String ANNOTATION_MAXIMUM = "ANNOTATION_MAXIMUM";

	public static final String ANNOTATION_NEW = "ANNOTATION_NEW";

	public static final String UNDO_ADVISOR_GRAPH_TIP = "UNDO_ADVISOR_GRAPH_TIP";

	public static final String INTERVAL_INFO = "INTERVAL_INFO";

	/**
	 * The three preset interval keys and CUSTOMIZE_INTERVAL are separate entries, so a caller
	 * picks one key for each choice.
	 */
	public static final String LAST_SEVEN_DAYS = "LAST_SEVEN_DAYS";

	public static final String LAST_ONE_DAY = "LAST_ONE_DAY";

	public static final String LAST_ONE_HOUR = "LAST_ONE_HOUR";

	public static final String CUSTOMIZE_INTERVAL = "CUSTOMIZE_INTERVAL";

	public static final String INTERVAL_STARTS = "INTERVAL_STARTS";

	public static final String INTERVAL_ENDS = "INTERVAL_ENDS";

	public static final String INVALID_INTERVAL = "INVALID_INTERVAL";

	public static final String INTERVAL_RULE = "INTERVAL_RULE";

	/**
	 * The retention keys in this run are all distinct strings even where they share a suffix,
	 * because a lookup matches the whole key.
	 */
	public static final String AUTOTUNED_RETENTION = "AUTOTUNED_RETENTION";

	public static final String LOW_THRESHOLD_RETENTION = "LOW_THRESHOLD_RETENTION";

	public static final String TRIAL_RETENTION = "TRIAL_RETENTION";

	public static final String BEST_RETENTION = "BEST_RETENTION";

	public static final String CEILING_RETENTION = "CEILING_RETENTION";

	public static final String FLOOR_RETENTION = "FLOOR_RETENTION";

	public static final String MAXIMUM_RETENTION = "MAXIMUM_RETENTION";

	public static final String RETENTION_INSTRUCTION = "RETENTION_INSTRUCTION";

	public static final String NO_UNDO_TABLESPACE = "NO_UNDO_TABLESPACE";

	public static final String NO_DATA_AVAILABLE = "NO_DATA_AVAILABLE";

	public static final String RELATED_LINK = "RELATED_LINK";

	public static final String MAXIMUM_EXTENSIBLE_TABLESPACE = "MAXIMUM_EXTENSIBLE_TABLESPACE";

	public static final String ANALYSIS_PERIOD = "ANALYSIS_PERIOD";

	public static final String ANALYSIS_LONGEST_QUERY = "ANALYSIS_LONGEST_QUERY";

	public static final String ANALYSIS_LONGER_DURATION_QUERY = "ANALYSIS_LONGER_DURATION_QUERY";

	public static final String DESIRED_UNDO_RETENTION = "DESIRED_UNDO_RETENTION";

	public static final String DURATION = "DURATION";

	public static final String EDIT_UNDO_RETENTION = "EDIT_UNDO_RETENTION";

	public static final String UPDATE_ADVICE_GRAPH = "UPDATE_ADVICE_GRAPH";

	public static final String HEADER_ADVICE = "HEADER_ADVICE";

	public static final String HEADER_ADVICE_ANALYSIS_PERIOD = "HEADER_ADVICE_ANALYSIS_PERIOD";

	public static final String HEADER_TABLESPACE_INSTANCE = "HEADER_TABLESPACE_INSTANCE";

	public static final String HEADER_SYSTEM_ACTIVITY = "HEADER_SYSTEM_ACTIVITY";

	public static final String HEADER_UNDO_SETTINGS = "HEADER_UNDO_SETTINGS";

	public static final String HINT_RECOMMENDED_SIZE = "HINT_RECOMMENDED_SIZE";

	public static final String MAX_POSSIBLE_QUERY = "MAX_POSSIBLE_QUERY";

	/**
	 * The paragraph keys carry a numeric suffix, and a bundle must define each numbered entry that
	 * a caller reads, since nothing here builds keys from a counter.
	 */
	public static final String MSG_ADVICE_PARAGRAPH_1 = "MSG_ADVICE_PARAGRAPH_1";

	public static final String MSG_ADVICE_PARAGRAPH_2 = "MSG_ADVICE_PARAGRAPH_2";

	public static final String MSG_TS_BY_LONGEST_QUERY = "MSG_TS_BY_LONGEST_QUERY";

	public static final String MSG_TIP_ANIMATED_GRAPH = "MSG_TIP_ANIMATED_GRAPH";

	public static final String NOTE_GRAPH = "NOTE_GRAPH";

	public static final String NUMBER_FAILED_TRANSACTION = "NUMBER_FAILED_TRANSACTION";

	public static final String NUMBER_FAILED_QUERY = "NUMBER_FAILED_QUERY";

	public static final String WARNING_ANALYSIS_PERIOD = "WARNING_ANALYSIS_PERIOD";

	/**
	 * MIN_REQ_UNDO_TB_SIZE, RECOMMENDED_UNDO_TB_SIZE and REQUIRED_UNDO_TABLESPACE_SIZE are three
	 * different keys despite their similar meaning.
	 */
	public static final String MIN_REQ_UNDO_TB_SIZE = "MIN_REQ_UNDO_TB_SIZE";

	public static final String RECOMMENDED_UNDO_TB_SIZE = "RECOMMENDED_UNDO_TB_SIZE";

	public static final String TAB_ADVICE = "TAB_ADVICE";

	public static final String TAB_SYSTEM_ACTIVITY = "TAB_SYSTEM_ACTIVITY";

	public static final String DATE_PICKER = "DATE_PICKER";

	public static final String EDIT = "EDIT";

	public static final String UNDO_MGMT_ADVICE = "UNDO_MGMT_ADVICE";

	public static final String ADVICE = "ADVICE";

	public static final String GENERAL = "GENERAL";

	public static final String RUN_ANALYSIS = "RUN_ANALYSIS";

	public static final String ANALYSIS_RESULTS = "ANALYSIS_RESULTS";

	public static final String INSTRUCTION_TEXT = "INSTRUCTION_TEXT";

	public static final String LABEL_TABLESPACE_SIZE = "LABEL_TABLESPACE_SIZE";

	public static final String VIEW_ROLLBACK_SEGMENT = "VIEW_ROLLBACK_SEGMENT";
	
	public static final String TEST_BACKEND_FUNCTION = "TEST_BACKEND_FUNCTION";

	public static final String REQUIRED_UNDO_TABLESPACE_SIZE = "REQUIRED_UNDO_TABLESPACE_SIZE";

	/**
	 * As compile-time constants, these values can also serve as case labels in a switch on a
	 * String, which matches by equals on the exact text.
	 */
	public static final String SPACE = "SPACE";

	public static final String MODE = "MODE";

	public static final String SHARED = "SHARED";

	public static final String LOCAL = "LOCAL";
	
	/**
	 * INST_TEXT_PDB_UNDO and INST_TEXT_PDB_UNDO_SHARED are separate entries, and a lookup of the
	 * shorter key never returns the text of the longer one.
	 */
	public static final String INST_TEXT_PDB_UNDO = "INST_TEXT_PDB_UNDO";
	
	public static final String INST_TEXT_PDB_UNDO_SHARED = "INST_TEXT_PDB_UNDO_SHARED";

	/**
	 * TIP_UNDO_LOCAL and TIP_UNDO_MODE end the list. New keys can go anywhere in the class, since
	 * lookups go by name and not by position.
	 */
	public static final String TIP_UNDO_LOCAL = "TIP_UNDO_LOCAL";
	
	public static final String TIP_UNDO_MODE = "TIP_UNDO_MODE";

}
