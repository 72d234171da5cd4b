/*
 * Holds the shared literals of the server-generated alert validation verb: command and argument
 * names, target type names, and the integer operator codes that ComparisonMetric produces from
 * text. It also holds tablespace type codes and the marker strings that thresholds are normalized
 * to and compared against.
 */
package oracle.sysman.svrgenmet.emcli;

/**
 * Groups the common constant values.
 */
public class Constants
{
    // Internal strings
    public static final String VALIDATION_COMMAND_NAME = "validate_server_generated_alerts";

    public static final String EMCLI_COMPOUND_TARGET_NAME_TYPE = "targets";

    public static final String EMCLI_GROUP_NAME_ARGUMENT_NAME = "group";

    public static final String EMCLI_VERBOSE_ARGUMENT_SWITCH = "verbose";

    public static final String EMCLI_FIX_ARGUMENT_SWITCH = "fix";

    public static final String EMCLI_HELP_ARGUMENT_SWITCH = "help";

    /**
     * Evaluates to "targets:s,group:s,verbose!,fix!,help!", built from the five names above, so
     * renaming any of them changes this spec as well.
     */
    public static final String EMCLI_COMMANDS_ARGUMENT = Constants.EMCLI_COMPOUND_TARGET_NAME_TYPE +
    ":s" + "," + Constants.EMCLI_GROUP_NAME_ARGUMENT_NAME + ":s" + "," +
    Constants.EMCLI_VERBOSE_ARGUMENT_SWITCH + "!" + "," + Constants.EMCLI_FIX_ARGUMENT_SWITCH +
    "!" + "," + Constants.EMCLI_HELP_ARGUMENT_SWITCH + "!";

    public static final String DATABASE_WIDE = "database_wide";

    public static final String TARGET_LIST_DELIMITER = ";";

    public static final String TARGET_TYPE_LIST_DELIMITER = ":";

    public static final String RAC_DATABASE_TYPE = "rac_database";

    public static final String SINGLE_INSTANCE_DATABASE_TYPE = "oracle_database";

    public static final String GROUP_TARGET_TYPE = "composite";

    /**
     * Null names, thresholds and keys are normalized to this value, and getters return it in place
     * of null.
     */
    public static final String NULL_STRING = "";

    /**
     * A key equal to this text after trimming is treated like an empty key.
     */
    public static final String DB_NULL_STRING = "null";

    public static final String READ_WRITE_MODE_STRING = "READ WRITE";

    public static final String DB_FIELD_TARGET_NAME = "TARGET_NAME";

    public static final String DB_FIELD_TARGET_TYPE = "TARGET_TYPE";

    // Operators
    public static final int GT = 0;

    /**
     * The comparison codes run from 0 to 6, GT through NE. ComparisonMetric also accepts them as
     * numeric text, so "1" and "EQ" give the same code.
     */
    public static final int EQ = 1;

    public static final int LT = 2;

    public static final int LE = 3;

    public static final int GE = 4;

    public static final int CONTAINS = 5;

    public static final int NE = 6;

    // Special operators
    public static final int NONE = 50;

    /**
     * Returned by ComparisonMetric for null or unparseable operator text, and by ComparisonResult
     * when there is no target; its value lies outside the other codes.
     */
    public static final int NULL_OPERATOR = -10;

    // Tablespace types
    public static final int INVALID_TABLESPACE_TYPE = -1;

    public static final int PERMENANT_TABLESPACE = 0;

    public static final int TEMP_TABLESPACE = 1;

    public static final int UNDO_TABLESPACE = 2;

    public static final String PERMENANT_TABLESPACE_STRING = "PERMANENT";

    public static final String TEMP_TABLESPACE_STRING = "TEMPORARY";

    public static final String UNDO_TABLESPACE_STRING = "UNDO";

    // Tablespace columns
    public static final String TABLESPACE_METRIC_NAME = "problemTbsp";

    public static final String TABLESPACE_PCT_USED_COLUMN = "pctUsed";

    // User level operators
    public static final String DO_NOT_CHECK_OPERATOR = "DO_NOT_CHECK";

    public static final String DO_NOT_CHECK_OPERATOR2 = "DO NOT CHECK";

    /**
     * ComparisonMetric replaces threshold text equal to this with DISABLE_OPERATOR_REPLACEMENT on
     * construction.
     */
    public static final String DISABLE_OPERATOR = "<SYSTEM-GENERATED THRESHOLD>";

    // DO NOT LOCALIZE THIS STRING !!!!
    public static final String DISABLE_OPERATOR_REPLACEMENT = "Disabled";

    /**
     * Follows NE in the code sequence. A do-not-check operator, whether written as text or as "7",
     * sets its threshold to the replacement string.
     */
    public static final int DO_NOT_CHECK_OPERATOR_NUMBER = 7;

    public static final int INSTANCE_MODE = 0;

    public static final int DB_MODE = 1;

    public static final String INSTANCE_MODE_STRING = "RACINST";

    public static final String DB_MODE_STRING = "DB";

    // Other
    public static final String DATABASE_LEVEL_METRIC = "database_wide";

    public static final int STATEMENT_TIMEOUT = 180;
}
