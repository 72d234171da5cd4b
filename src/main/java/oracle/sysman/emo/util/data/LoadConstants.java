/*
 * Shared constants for a data load: preference keys prefixed "LOAD_", placeholder tokens for
 * control-file delimiters, and default option values. Interface fields are implicitly public
 * static final.
 */
package oracle.sysman.emo.util.data;

public interface LoadConstants {

    /**
     * Preference keys
     *
     */
    final String BAD = "LOAD_BAD";
    /**
     * Every preference key uses the "LOAD_" prefix; LOAD_FILE and LOAD_LOGFILE keep the prefix in
     * their constant names as well.
     */
    final String BINDSIZE = "LOAD_BINDSIZE";
    final String CONTROL = "LOAD_CONTROL";
    final String DATA = "LOAD_DATA";
    final String DIRECT = "LOAD_DIRECT";
    final String DISCARD = "LOAD_DISCARD";
    final String DISCARDMAX = "LOAD_DISCARDMAX";
    final String ERRORS = "LOAD_ERRORS";
    final String LOAD_FILE = "LOAD_FILE";
    final String LOAD = "LOAD_LOAD";
    final String LOAD_LOGFILE = "LOAD_LOGFILE";
    final String PARFILE = "LOAD_PARFILE";
    final String PARALLEL = "LOAD_PARALLEL";
    final String READSIZE = "LOAD_READSIZE";
    final String ROWS = "LOAD_ROWS";
    final String SKIP = "LOAD_SKIP";
    final String SKIP_UNUSABLE_INDEXES = "LOAD_SKIP_UNUSABLE_INDEXES";
    final String SKIP_INDEX_MAINTENANCE = "LOAD_SKIP_INDEX_MAINTENANCE";
    final String DATABASE_USERID = "LOAD_USERID";
    final String LOAD_TYPE = "LOAD_TYPE";
    final String MAX_RECORD_SIZE = "LOAD_MAX_RECORD_SIZE";
    final String COMMIT_DISCONTINUE = "LOAD_COMMIT_DISCONTINUE";


    /**
     * Strings which represent constants in the control file
     *
     */
    final String FIELD_DELIMITER_CR = "<CR>";

    /**
     * Strings which represent constants in the control file
     */
    final String CHARACTER_DELIMITER_TAB = "<TAB>";
    /**
     * Angle-bracket tokens stand for delimiters that cannot be typed literally in the control
     * file.
     */
    final String CHARACTER_DELIMITER_WS = "<WS>";

    //   Default Options
    final long defaultBindSize = 64 * 1024 - 1;
    final long defaultDiscardMax = 0;
    final long defaultMaxErrorsSize = 50;
    final long defaultMaxLoadRecords = 0;
    /**
     * 64 * 1024 - 1 evaluates to 65535, the same value as the default bind size.
     */
    final long defaultReadSize = 64 * 1024 - 1;
    final long defaultRows = 64;
    final long defaultSkip = 0;

    /**
     * Both index options default to false.
     */
    final boolean defaultSkipUnusableIndexes = false;
    final boolean defaultSkipIndexMaintenance = false;

    //  Input Options
    final int defaultNumPreviewRecords = 25;
}
