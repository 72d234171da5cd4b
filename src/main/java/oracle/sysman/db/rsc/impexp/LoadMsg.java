/*
 * Supplies the English text for the Load Data wizard as a Java resource bundle of key/value pairs.
 * ResourceBundle.getBundle finds this class by its fully qualified name, and ListResourceBundle
 * builds its lookup table from the pairs that getContents returns. Callers then fetch text through
 * getString or getObject by key; for example, getString("DATA_FILE") yields "Data File". A key
 * absent from this bundle and from any parent bundle makes getString throw
 * MissingResourceException, so each key a caller asks for must appear in the table. Some values
 * carry a MessageFormat-style {0} placeholder, and several end in ": " so that detail text can
 * follow; the bundle returns both kinds unfilled.
 */
package oracle.sysman.db.rsc.impexp;

import java.util.ListResourceBundle;

/**
 * Message strings for the Load Data wizard.
 */
public class LoadMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this once, lazily, the first time a key is looked up or the keys
     * are listed. It copies every pair into a hash map, so a key that appears twice keeps the
     * value of its later entry. Each pair must hold a String key and a non-null value, because the
     * lookup table is built from these pairs. Keys match case-sensitively and exactly, so "TABLE"
     * and "TABLE_NAME" are separate entries with no prefix matching between them.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy. Because the bundle caches its lookup
        // table after the first read, any change made to this array afterward is not seen by a
        // bundle instance that has already loaded. Whole strings are kept as single values, even
        // where the source splits them with "+" across lines. Those pieces are compile-time
        // constants, so each long message, such as FILES_DATA_FILE_TIP_ON_BROWSER, reaches the
        // caller as one joined string.
        return contents;
    }

    /**
     * message strings
     */
    // @formatter:off
    static final Object[][] contents =
    { { "TITLE_INTRO"                                  , "Load Data: Introduction" }
    , { "TITLE_CONTROL_FILE"                      , "Load Data: Control File" }
    , { "TITLE_DATA_FILE"                         , "Load Data: Data File" }
    , { "TITLE_LOAD_METHOD"                       , "Load Data: Load Method" }
    , { "TITLE_OPTIONS"                          , "Load Data: Options" }
    , { "TITLE_SCHEDULE"                         , "Load Data: Schedule" }
    , { "TITLE_SUMMARY"                         , "Load Data: Review" }
    , { "CONTROL_FILE"                            , "Control File" }
    , { "DATA_FILE"                               , "Data File" }
    , { "LOAD_METHOD"                             , "Load Method" }
    , { "LOAD"                             , "Load" }
    , { "INTRO_TEXT"                              , "The Load Data Wizard helps you load data from external files into an Oracle database, based on the instructions from the control file you specify." }
    , { "CONTROL_FILE_IS_USED"                    , "A control file is used to describe what will be loaded and how.  Specify the full path and name of the control file on the database server machine." }
    , { "CONTROL_FILE_ERROR"                      , "A control file must be specified." }
    , { "FILE_DOES_NOT_EXIST_ERROR"               , "The file does not exist." }
    , { "HOW_SPECIFY_DATA_FILE"                   , "How would you like to specify the file containing the data?" }
    , { "DATA_FILE_FULL_PATH"                     , "Provide the full path and name on the database server machine" }
    , { "DATA_FILE_IN_CONTROL_FILE"               , "The data file is specified in the control file" }
    , { "DATA_FILE_ERROR"                         , "A data file must be specified." }
    , { "CONVENTIONAL_PATH"                       , "Conventional Path" }
    , { "DIRECT_PATH"                             , "Direct Path (faster)" }
    , { "PARALLEL_DIRECT_PATH"                    , "Parallel Direct Path (fastest)" }
    , { "LOAD_CONVENTIONAL_PATH"                  , "Runs SQL INSERT statements to load data into database tables.  Use this option if none of the choices below are appropriate." }
    , { "LOAD_DIRECT_PATH"                        , "Formats data blocks and writes them directly to the database files.  No writing to clustered tables.  No other writing to destination tables in progress.  No SQL in the control file." }
    , { "LOAD_PARALLEL_DIRECT_PATH"               , "Writes data into the same table or into the same partition table in concurrent sessions.  Data is only appended.  Triggers and constraints are disabled.  No indexes maintained." }
    , { "ROW_SKIPPING"                             , "Row Skipping" }
    , { "RECORDS_TO_BE_SKIPPED"                   , "Skip Initial  Rows" }
    , { "RECORDS_TO_BE_SKIPPED_LABEL"             , "Number of Rows to Skip" }
    , { "LIMIT_RECORDS"                           , "Limit Number of Rows to Load" }
    , { "LIMIT_RECORDS_LABEL"                     , "Number of Rows to Load" }
    , { "LOAD_TERMINATION"                        , "Load Termination" }
    , { "MAX_INSERT_ERRORS"                       , "Maximum Insert Errors for Load Termination" }
    , { "MAX_INSERT_ERRORS_HINT"                  , "Load will be terminated if exceeded." }
    , { "LIMIT_DISCARD_RECORDS"                   , "Limit Maximum Discard Records for Load Termination" }
    , { "LIMIT_DISCARD_RECORDS_LABEL"             , "Discard Record Maximum" }
    , { "INDEXES"                                 , "Indexes" }
    , { "ALLOW_UNUSABLE_INDEXES"                  , "Allow unusable indexes or index partitions" }
    , { "SKIP_INDEX_MAINTENANCE"                  , "Skip index maintenance for direct path load" }
    , { "ROWS_PER_COMMIT"                         , "Number of Rows per Commit" }
    , { "MAX_SIZE_BIND_ARRAY"                     , "Maximum Size of Bind Array (KB)" }
    , { "MAX_SIZE_READ_BUFFER"                    , "Maximum Size of Read Buffer (KB)" }
    , { "OPTIONAL_FILES"                          , "Optional Files" }
    , { "GENERATE_BAD_FILE"                       , "Generate bad file where records which contain errors are stored" }
    , { "GENERATE_DISCARD_FILE"                   , "Generate discard file where rejected and uninserted records are stored" }
    , { "GENERATE_LOG_FILE"                       , "Generate log file where logging information is to be stored" }
    , { "OVERWRITE_DEFAULT_DATA_FILE"             , "Overwrite default data file for temporary segments." }
    , { "BAD_FILE"                                , "Bad File" }
    , { "DISCARD_FILE"                            , "Discard File" }
    , { "DATABASE_FILE"                           , "Database File" }
    , { "JOB_TEXT"                                , "Specify a name and description for the load data job. Specify a date to start the job." }
    , { "SUMMARY_PARAMETERS"                      , "Load Data Parameters" }
    , { "ERROR_SUBMIT_FAILURE_TITLE"              , "Load Data Submit Failed" }
    , { "ERROR_SUBMIT_SUCCESS_TITLE"              , "Load Data Submit Successful" }
    , { "ERROR_SUBMIT_SUCCESS_TEXT"               , "The load data job was successfully submitted" }
    , { "BAD_FILE_ERROR"                          , "A bad file must be specified." }
    , { "DISCARD_FILE_ERROR"                      , "A discard file must be specified." }
    , { "DATABASE_FILE_ERROR"                     , "A database file must be specified." }
    , { "INVALID_LOAD_LOAD_TYPE_ERR"              , "Invalid load method was specified." }
    , { "INVALID_LOAD_ROWS_ERR"                   , "Failed to set rows size for Load. Invalid rows size was specified." }
    , { "INVALID_LOAD_BINDSIZE_ERR"               , "Failed to set bind size for Load. Invalid bind size was specified." }
    , { "INVALID_LOAD_READSIZE_ERR"               , "Failed to set read size for Load. Invalid read size was specified." }
    , { "INVALID_LOAD_CONTROL_FILE_PARAMETERFILE_ERR",
                                                    "Failed to generate parameter file for Load. Invalid control file was specified." }
    , { "NO_EXECUTE_PERMISSION"                   , "User does not have permission to do a Load." }

    // Control file generation and data file handling
    , { "TITLE_CONTROL_FILE_TYPE"                 , "Load Data: Generate Or Use Existing Control File" }
    , { "TITLE_FILES"                             , "Load Data: Data Files" }
    , { "TITLE_FILE_FORMAT"                       , "Load Data: Table and File Format" }
    , { "TITLE_FILE_ATTRIBUTES"                   , "Load Data: File Format Attributes" }
    , { "CREATE_CONTROL_FILE"                     , "Automatically Generate Control File" }
    , { "USE_EXISTING_CONTROL_FILE"               , "Use Existing Control File" }
    , { "CREATE_CONTROL_FILE_TIP"                 , "A control file will be generated after you define the structure of the data file." }
    , { "USE_EXISTING_CONTROL_FILE_TIP"           , "Allows you to use an existing control file that defines the structure of the data file." }
    , { "DATA_FILE_LOCATED_ON_TARGET"             , "Data File is Located on Database Server Machine" }
    , { "DATA_FILE_LOCATED_ON_BROWSER"            , "Data File is Located on Your Browser Machine" }
    , { "FILES_DATA_FILE_TIP_ON_TARGET"           , "Provide the full path and name of an existing data file on the database server machine." }
    , { "FILES_DATA_FILE_TIP_ON_BROWSER"          , "Provide the full path and name of an existing data file on your browser machine. "+
                                                    "NOTE: file size must be less than 10MB; files containing binary or multibyte data may not transfer correctly." }
    , { "DATA_FILE_ON_TARGET"                     , "Server Data File" }
    , { "DATA_FILE_ON_BROWSER"                    , "Browser Data File" }
    , { "FILES_CONTROL_FILE_TIP"                  , "Provide the full path and name of the control file to be created on the database "+
                                                    "server machine." }
    , { "FIND_FILE"                               , "Find File" }
    , { "FIND_FILE_NYI"                           , "The Find File feature has not yet been implemented." }
    , { "FILES"                                   , "Data Files" }
    , { "FILE_FORMAT"                             , "Table and File Format" }
    , { "FILE_ATTRIBUTES"                         , "File Format Attributes" }
    , { "TABLE_NAME"                              , "Table Name" }
    , { "TABLE"                                   , "Table" }
    , { "DATA_FILE_FORMAT"                        , "Data File Format" }
    , { "PREVIEW_CONTENTS"                        , "Preview Contents" }
    , { "PREVIEW_DATA"                            , "Preview Data" }
    , { "TABLE_NAME_INSTR"                        , "Select an existing table or create a new table into which the data will be loaded." }
    , { "CREATE_NEW_TABLE"                        , "Create New Table" }
    , { "CHARACTER_DELIMITED"                     , "Character Delimited" }
    , { "FIXED_LENGTH"                            , "Fixed Length" }
    , { "PREVIEW_CONTENTS_TIP"                    , "The data shown above is unformatted. Click Next to apply formatting." }
    , { "CLICK_TO_SELECT_TABLE"                   , "Click here to select a table." }
    , { "LOAD_TABLE_ERROR"                        , "A table name must be specified." }
    , { "LOAD_TABLE_EXCEPTION"                    , "An error occurred validating the table: " }
    , { "LOAD_TABLE_NOT_ACCESSIBLE"               , "The table specified cannot be accessed or does not exist. Select another table or "+
                                                    "create a new table." }
    , { "NO_DATA_FILE_DATA"                       , "There is no data in the data file." }
    , { "NO_DATA_FILE_DATA_AFTER_SKIP"            , "There is no data in the data file after skipping the specified number of rows." }
    , { "PREVIEW_DATA_EXCEPTION"                  , "An error occurred accessing the data file: " }
    , { "FILE_ATTRIBUTES_INSTR"                   , "Specify the file format attributes, then click Apply File Format Attributes to "+
                                                    "preview the data with those attributes applied." }
    , { "CHARACTER_DELIMITERS"                    , "Character Delimiters" }
    , { "FIELD_DELIMITER"                         , "Field Delimiter" }
    , { "FIELD_ENCLOSURE"                         , "Field Enclosure" }
    , { "FIXED_LENGTH_DELIMITER"                  , "Fixed Length Delimiter" }
    , { "USE_RECORD_DELIMITER"                    , "Use record delimiter" }
    , { "USE_RECORD_LENGTH"                       , "Use record length" }
    , { "FIELD_ATTRIBUTES"                        , "Field Attributes" }
    , { "FIELD_ATTRIBUTES_START"                  , "Field Attributes Table Start Value" }
    , { "FIELD_ATTRIBUTES_LENGTH"                 , "Field Attributes Table Length Value" }
    , { "DATA_FILE_ATTRIBUTES"                    , "Data File Attribute" }
    , { "FIELD_ATTR_TIP_CHARACTER_DELIMITED"      , "Adjust the field index for each column or delete it to load no data into that "+
                                                    "column. You can specify additional attributes for each column by clicking the Edit button." }
    , { "FIELD_ATTR_TIP_FIXED_LENGTH"             , "Adjust the record Start and Length values for each column or delete them to "+
                                                    "load no data into that column. You can specify additional attributes for each column "+
                                                    "by clicking the Edit button." }
    , { "NUM_ROWS_TO_SKIP"                        , "Number of rows to skip" }
    , { "SPECIFY_DELIMITER"                       , "A delimiter must be specified." }
    , { "SPECIFY_NON_NEGATIVE_INTEGER"            , "Specify an integer greater than or equal to 0." }
    , { "SPECIFY_INTEGER_GREATER_THAN_ZERO"       , "Specify an integer greater than 0." }
    , { "MUST_START_WITH_EQUAL_SIGN"              , "Value must start with = or !=." }
    , { "SEE_HELP_FOR_VALUE_FORMATS"              , "Invalid value, see help for value formats." }
    , { "APPLY_FILE_FORMAT_ATTRIBUTES"            , "Apply File Format Attributes" }
    , { "NAME"                                    , "Name" }
    , { "TYPE"                                    , "Type" }
    , { "NULLIF"                                  , "NULLIF" }
    , { "DEFAULTIF"                               , "DEFAULTIF" }
    , { "START"                                   , "Start" }
    , { "LENGTH"                                  , "Length" }
    , { "CONTROL_FILE_CONTENTS"                   , "Control File Contents" }
    , { "TITLE_REVIEW_CONTROL_FILE_CONTENTS"      , "Review: Control File Contents" }
    , { "CONTROL_FILE_CREATE_EXCEPTION"           , "An error occurred creating the control file. Click on the File Options button below "+
                                                    "to address the problem: " }
    , { "CLICK_TO_SELECT_DATA_FILE"               , "Click to select a data file" }
    , { "CLICK_TO_SELECT_CTRL_FILE_DIR"           , "Click to select a control file directory" }
    , { "RESET_START_AND_LENGTH"                  , "Reset Start and Length Values" }
    , { "UPLOAD_FILE_TOO_LARGE"                   , "The file is too large to upload." }
    , { "UPLOAD_FILE_EXCEPTION"                   , "An exception occurred during upload: " }
    , { "UPLOAD_FILE_EMPTY"                       , "The file is empty or inaccessible." }
    , { "UPLOAD_FILE_UNKNOWN_ERROR"               , "An unknown error occurred while uploading file." }
    , { "ERROR_MOVING_FILE_TO_TARGET"             , "An error occurred copying the data file to the target: " }
    , { "DEFAULT_DIR_ON_TARGET"                   , "Temporary File Location" }
    , { "FILES_DEFAULT_DIR_TIP_ON_TARGET"         , "Provide the full directory path on the database server machine where files are to be copied." }
    , { "CLICK_TO_SELECT_DEFAULT_DIR"             , "Click to select the default target host directory" }
    , { "CONTROL_FILE_CONTENTS_OVERWRITTEN_TITLE" , "Control File Contents Overwritten" }
    , { "CONTROL_FILE_CONTENTS_OVERWRITTEN_TEXT"  , "Due to the changes made to the underlying data format, the control file contents "+
                                                    "previously saved have been overwritten " }
    , { "CONTROL_FILE_CONTENTS_UPDATED"           , "The control file contents have been successfully updated " }
    , { "REVIEW_FILE_OPTIONS"                     , "File Options" }
    , { "DELETE_DATA_FILE"                        , "Delete data file on the database server machine after use" }
    , { "DELETE_DATA_FILE_HINT"                   , "The data file on the database server machine will be deleted after use." }
    , { "DELETE_CONTROL_FILE"                     , "Delete control file on the database server machine after use" }
    , { "DELETE_CONTROL_FILE_HINT"                , "The control file on the database server machine will be deleted after use." }
    , { "TITLE_REVIEW_FILE_OPTIONS"               , "Review: File Options" }
    , { "EDIT_CONTROL_FILE_TIP"                   , "The control file contents can be modified and the modifications will be used to load "+
                                                    "the data. However, the modified control file contents will not be validated and will be "+
                                                    "used as is." }
    , { "FILES_DATA_FILE_UPLOAD_TIP"              , "Data File will be uploaded to the database server machine." }
    , { "FILES_DATA_FILE_UPLOAD_DELAY_TIP"        , "There may be a delay when you click Next if you have specified a data file on your browser "+
                                                    "machine. It will be uploaded to the database server machine when you click Next." }
    , { "CLICK_TO_SELECT_CONTROL_FILE"            , "Click to select a control file" }
    , { "DATA_FILE_ON_TARGET_RESULT"              , "Data File on Database Server Machine" }
    , { "DATA_FILE_ON_TARGET_RESULT_COPY"         , "Temporary Copy of Data File on Database Server Machine" }
    , { "FILE_ATTRIBUTES_TIP"                     , "The NULLIF and DEFAULTIF attributes will not be applied to the Preview Data." }
    , { "RECORD_DELIMITER"                        , "Record delimiter" }
    , { "RECORD_LENGTH"                           , "Record length" }
    , { "FIELD"                                   , "Field Index" }
    , { "FIELD_MAX_ERROR"                         , "A field index must be less than or equal to the number of fields in the "+
                                                    "record: {0}" }
    , { "FIELD_DUP_ERROR"                         , "Duplicate field indexes are not allowed" }
    , { "FIELD_NO_VALUE_ERROR"                    , "At least one valid field index (\"1\" or higher) must be supplied" }
    , { "FIELD_INDEX_TIP"                         , "The Field Index is the order in which the field appears in the data file record. "+
                                                    "Leave the Field Index blank if no data is to be loaded into a table column." }
    , { "FIELD_DELIMITER_TAB_TIP"                 , "Use <TAB> for a tab delimiter" }
    , { "ATTRIBUTES"                              , "Attributes" }
    , { "ATTRIBUTES_DATE_FORMAT"                  , "Date Format" }
    , { "ATTRIBUTES_EXPRESSION"                   , "Expression" }
    , { "ATTRIBUTES_CONSTANT"                     , "Constant" }
    , { "ATTRIBUTES_SYSDATE"                      , "System Date" }
    , { "TITLE_FILE_FIELD_ATTRIBUTES"             , "Load Data: File Field Attributes" }
    , { "ATTRIBUTES_FILE_DATA"                    , "File Data Attributes" }
    , { "ATTRIBUTES_GENERATE_DATA"                , "Generate Data" }
    , { "ATTRIBUTES_FILE_DATA_HINT"               , "The following attributes will be applied to the field as data is read from the file." }
    , { "ATTRIBUTES_GENERATE_DATA_HINT"           , "Data for the field will be generated. The field index will be ignored and no data will "+
                                                    "be read from the file for this field." }
    , { "EDIT_ATTRIBUTES"                         , "Edit Attributes" }
    , { "ATTRIBUTE_EMPTY_ERROR"                   , "A value must be entered" }
    , { "FIELD_ATTRIBUTE_SUMMARY"                 , "Summary of Field Attributes" }
    };
    // @formatter:on
}
