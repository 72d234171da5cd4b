/*
 * Supplies the English text for an export wizard's screens, hints, errors and job scheduling, as a
 * Java ListResourceBundle keyed by strings. The only data is the static contents table of key and
 * text pairs, and getContents hands that table to the ResourceBundle machinery. On the first
 * lookup the library reads the pairs into a map, and later getString calls are answered from that
 * map. Values holding {0} or {1} are returned with those markers unfilled, so callers must
 * substitute the row number, schema, file or size themselves. Text such as embedded bold tags and
 * leading or trailing spaces comes back exactly as written.
 */
package oracle.sysman.db.rsc.impexp;

import java.util.ListResourceBundle;

/** This is the resource bundle for localized static strings for the Export
 *
 */
public class ExportMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this when it builds its lookup map, which it does lazily on the
     * first key request. Each inner array must have a String key at index 0 and a non-null value
     * at index 1. A non-String key fails with a cast error, and a null key or value fails with a
     * NullPointerException at load time.
     */
    public Object[][] getContents()
    {
        // Returns the shared static table itself rather than a copy. The library copies the pairs
        // into its own map once, so changes made to this array after the first lookup do not
        // change the text that getString returns.
        return contents;
    }
    /**
     * Each row is one key and text pair, and the grouping and blank lines only aid reading. A key
     * listed twice, such as DIR_NOT_READABLE_WRITABLE, is put into the library's map twice, and
     * the later row wins, so getString returns the "You do not have sufficient read/write
     * permissions" text. Asking for a key not in this table throws MissingResourceException unless
     * a parent bundle supplies it. Rows whose text reads "NOT USED" are still real entries and
     * return that literal text. Values meant to be joined, such as EVERY, HOURS_AND, MINUTES and
     * the day abbreviations, carry their own surrounding spaces, so any trimming changes the
     * assembled sentence.
     */
    static final Object[][] contents =
        	{
               {"TITLE_INTRODUCTION",                     "Export: Introduction"},
                {"TITLE_CREDENTIALS",                      "Export: Credentials"},
                {"TITLE_EXPORT_TYPE",                      "Export: Export Type"},
                {"TITLE_SELECT_USERS",                     "Export: Schemas"},
                {"TITLE_SELECT_TABLES",                    "Export: Tables"},
                {"TITLE_SELECT_TABLESPACES",               "Export: Tablespaces"},
                {"TITLE_AVAILABLE_USERS",                  "Export: Add Schemas"},
                {"TITLE_AVAILABLE_TABLES",                 "Export: Add Tables"},
                {"TITLE_AVAILABLE_TABLESPACES",            "Export: Tablespaces: Add"},
                {"TITLE_OPTIONS",                          "Export: Options"},
                {"TITLE_EXPORT_ESTIMATE_PROCESSING",       "Export: Processing: Estimate Disk Space"},
                {"TITLE_FILES",                            "Export: Files"},
                {"TITLE_REORDER_FILES",                    "Export: Reorder Files"},
                {"TITLE_SCHEDULE",                         "Export: Schedule"},
                {"TITLE_SCHEDULE_ONCE",                    "Export: Schedule Once"},
                {"TITLE_SCHEDULE_INTERVAL",                "Export: Schedule on Interval"},
                {"TITLE_SCHEDULE_DAY_OF_WEEK",             "Export: Schedule on Day of Week"},
                {"TITLE_SCHEDULE_DAY_OF_MONTH",            "Export: Schedule on Day of Month"},
                {"TITLE_SUMMARY",                          "Export: Review"},
                {"TITLE_ESTIMATE",                         "Export: Estimate Disk Space"},
                {"TITLE_DIRECTORY_OBJECT_CREATE",          "Export: Create Directory Object"},

                {"INTRODUCTION",                           "Introduction"},
                {"EXPORT_TYPE",                            "Export Type"},
                {"CREDENTIALS",                            "Credentials"},
                {"SELECT_OBJECTS",                         "Select Objects"},
                {"SELECT_USERS",                           "Schemas"},
                {"SELECT_TABLES",                          "Tables"},
                {"SELECT_TABLESPACES",                     "Tablespaces"},
                {"ADVANCED",                               "Options"},
                {"FILES",                                  "Files"},
                {"EXPORT_FILES",                           "Files to Export"},
                {"SCHEDULE",                               "Schedule"},
                {"REVIEW",                                 "Review"},

                {"DATABASE",                               "Database"},
                {"USER",                                   "Schemas"},
                {"TABLE",                                  "Tables"},
                {"TABLESPACE",                             "Tablespace"},
                {"TRANSPORT_TABLESPACE",                   "Transport Tablespace"},
                {"FINISH",                                 "Finish"},
                {"EXPORT",                                 "Export"},

                {"INTRO_TEXT",                             "The Export Wizard helps you copy data from an "
                                                         + "Oracle database by extracting various object "
                                                         + "definitions and data from the database and "
                                                         + "storing them in a binary-format export (dump) "
                                                         + "file.  The wizard guides you through the process "
                                                         + "of specifying what you want to export and submits "
                                                         + "an Export job through Enterprise Manager to "
                                                         + "complete the operation."},
                {"DISPLAY_PAGE_NEXT_TIME",                 "Display this page next time."},

                {"EXPORT_DATABASE",                        "Exports the entire database."},
                {"EXPORT_USER",                            "Allows you to choose one or more schemas and to "
                                                         + "export the objects in those schemas."},
                {"EXPORT_TABLE",                           "Allows you to choose one or more tables to export."},
                {"EXPORT_TABLE_10I",                       "Allows you to choose one or more tables to export "
                                                         + "from a selected schema."},
                {"EXPORT_USER_NOPRIVS",                    "Allows you to export the objects in your schema."},

                {"EXPORT_TABLE_NOPRIVS",                   "Allows you to choose one or more tables in your "
                                                         + "schema to export."},
                {"EXPORT_TABLESPACE",                      "Allows you to export the tables from one or more "
                                                         + "tablespaces. Note: only the tables will be exported, "
                                                         + "not the tablespaces themselves."},
                {"EXPORT_TRANSPORT_TABLESPACE",            "Allows you to transport one or more chosen "
                                                         + "tablespaces."},

                {"HOST_USER_NAME_ERROR",                   "A host username must be specified."},
                {"HOST_PASSWORD_ERROR",                    "A host password must be specified."},
                {"INCORRECT_PASSWORD_ERROR",               "Incorrect username or password"},
                {"HOST_CREDENTIALS",                       "Host Credentials"},
                {"HOST_USERNAME",                          "Username"},
                {"HOST_PASSWORD",                          "Password"},
                {"HOST_CREDS_INSTR",                       "Supply operating system login credentials to access "
                                                         + "the target database."},

                {"SPECIFY_USERS",                          "Specify the schemas whose objects you want "
                                                         + "to export."},
                {"SPECIFY_TABLES",                         "Specify the tables and/or partitions you want "
                                                         + "to export."},
                {"SPECIFY_TABLESPACES",                    "Specify the tablespaces you want to export."},
                {"SPECIFY_TRANSPORT_TABLESPACES",          "Specify the tablespaces whose objects' metadata "
                                                         + "you want to export in transportable tablespace "
                                                         + "mode."},

                {"AVAILABLE_USERS",                        "Available Schemas"},
                {"SELECTED_USERS",                         "Selected Schemas"},

                {"AVAILABLE_TABLES",                       "Available Tables"},
                {"SELECTED_TABLES",                        "Selected Tables"},

                {"AVAILABLE_TABLESPACES",                  "Available Tablespaces"},
                {"SELECTED_TABLESPACES",                   "Selected Tablespaces"},

                {"TRANSPORT_TABLESPACE_FULL_CHECK",        "Transport Tablespace full check?"},

                {"NO_ITEMS_SELECTED",                      "No items selected"},
                {"NO_SCHEMAS_SELECTED",                    "No schemas selected"},
                {"NO_TABLESPACES_SELECTED",                "No tablespaces selected"},
                {"NO_DATAFILES_SELECTED",                  "No datafiles selected"},
                {"NO_TABLES_SELECTED",                     "No tables selected"},
                {"TABLES_FROM_SAME_SCHEMA",                "Tables and/or partitions must all belong to the "
                                                         + "same schema."},
                {"TABLES_FROM_THIS_SCHEMA",                "Tables and/or partitions must all belong to the "
                                                         + "same schema.  You have previously selected tables "
                                                         + "from the schema <B>{0}</B>.  You can select tables "
                                                         + "from a different schema by first removing all of "
                                                         + "the objects from the Tables page."},
                {"SEARCH_CRITERIA_TABLE_FROM_ONE_SCHEMA",  "Enter the full name of the schema or "
                                                         + "select a schema from which to display schema "
                                                         + "tables in the Search Results table.  Enter "
                                                         + "search criteria in the Table field to filter the "
                                                         + "list of tables from the schema."},
                {"EXACT_SCHEMA_MATCH_HINT",                "Only tables from the selected schema will be found."},
                {"PARTIAL_TABLE_MATCH_HINT",               "All table names containing this string will be found."},
                {"SELECT_USER_ERROR",                      "At least one schema must be selected."},
                {"SELECT_TABLESPACE_ERROR",                "At least one tablespace must be selected."},
                {"SELECT_TABLE_ERROR",                     "At least one table must be selected."},
                {"SPECIFY_USER_ERROR",                     "A schema name must be specified."},

                {"SCHEMA",                                 "Schema"},
                {"PARTITION",                              "Partition"},
                {"ENCRYPTED_COLUMNS",                      "Encrypted Columns"},
                {"EXPORT_FORMAT",                          "Export Format for Encrypted Columns"},
                {"EXPORT_ENCRYPTION_INFO",                 "Some of the selected tables have encrypted columns. "
                                                                + "Specify key to encrypt data in export dump files."},
                {"PLAIN_TEXT",                             "Plain Text"},
                {"ENCRYPTED",                              "Encrypted"},
                {"ENCRYPTED_CONTAINER",                    "Exporting data in selected table(s) is recommended to "
                                                         + "be exported in encrypted form. An encryption key is used to "
                                                         + "encrypt data in export dump files. Prior to exporting, the "
                                                         + "table(s) will be re-keyed with this key. The same key should "
                                                         + "be provided for the decryption at the destination. If selected "
                                                         + "table(s) have one or more encrypted columns and no encryption "
                                                         + "key is provided, they are exported as plain text. There is "
                                                         + "no connection or dependency between this key and the key "
                                                         + "specified for encryption when the table with encrypted "
                                                         + "columns was initially created. Any values can be supplied "
                                                         + "for the encryption key here, it does not have to be the "
                                                         + "same as the key supplied at the time Create/Edit table."},
                {"KEY",                                    "Key"},
                {"CONFIRM_KEY",                            "Confirm Key"},

                {"PARTITIONS",                             "Partitions"},
                {"SEARCH_FOR",                             "Search for"},

                {"ADVANCED_OPTIONS",                       "Advanced Options"},
                {"SHOW_ADVANCED_OPTIONS",                  "Show Advanced Options"},
                {"HIDE_ADVANCED_OPTIONS",                  "Hide Advanced Options"},
                {"GENERAL",                                "General"},
                {"STATISTICS_TYPE",                        "Statistics type"},
                {"STATISTICS_TYPE_NONE",                   "Do not update statistics on import"},
                {"STATISTICS_TYPE_ESTIMATE",               "Estimate optimizer statistics when data is imported"},
                {"STATISTICS_TYPE_COMPUTE",                "Compute optimizer statistics when data is imported"},

                {"DIRECT_PATH",                            "Direct Path"},
                {"DIRECT_PATH_IMPROVES",                   "Direct path export improves performance "
                                                         + "significantly."},

                {"FAIL_JOBS_ON_ERRORS",                    "Fail jobs only on errors (not on warnings)"},

                {"ASSOCIATED_OBJECTS",                     "Associated Objects"},
                {"ASSOCIATED_OBJECT_TYPES",                "Specify the associated objects which you would "
                                                         + "like to export"},
                {"ASSOCIATED_OBJECTS_GRANTS",              "Grants Associated with Database Objects"},
                {"ASSOCIATED_OBJECTS_INDEXES",             "Indexes on Tables"},
                {"ASSOCIATED_OBJECTS_ROWS",                "Rows of Table Data"},
                {"ASSOCIATED_OBJECTS_CONSTRAINTS",         "Constraints on Tables"},

                {"TUNING",                                 "Tuning"},
                {"EXPORT_READ_CONSISTENT_VIEW",            "Export read-consistent view of data"},
                {"ONE_READ_ONLY_TRANS",                    "In one read-only transaction"},
                {"OBJECT_READ_ONLY_TRANS",                 "In each object's read-only transaction"},
                {"AS_SPECIFIED_SCN",                       "As the specified System Change Number (SCN)"},
                {"AS_SCN_MATCHING_TIME",                   "As the SCN which most closely matches the specified time"},
                {"SYSTEM_CHANGE_NUMBER",                   "SCN"},
                {"TIME",                                   "Time"},

                {"COMPRESS",                               "Compress"},
                {"COMPRESS_NO_MERGE",                      "Do not merge extents for import"},
                {"COMPRESS_MERGE",                         "Merge extents for import"},
                {"COMPRESS_HINT",                          "Merge extents for import causes Export to flag table data for consolidation into one initial extent upon Import."},

                {"OVERWRITE_DEFAULT_RECORD_LENGTH",        "Overwrite Default Record Length"},
                {"RECORD_LENGTH_IS_USED",                  "The RECORDLENGTH parameter is necessary when you "
                                                         + "must transfer the export file to another operating "
                                                         + "system that uses a different default value."},
                {"RECORD_LENGTH",                          "Record Length (KB)"},
                {"BYTES",                                  "Bytes"},

                {"OVERWRITE_DEFAULT_BUFFER_SIZE",          "Overwrite Default Buffer Size"},
                {"BUFFER_SIZE_IS",                         "Buffer size determines the maximum number of rows "
                                                         + "in an array fetched by Export."},
                {"BUFFER_SIZE",                            "Buffer Size (KB)"},
                {"FLASHBACK_SCN_ERROR",                    "A System Change Number must be specified."},
                {"FLASHBACK_TIME_ERROR",                   "A time must be specified."},
                {"RECORD_LENGTH_ERROR",                    "A record length must be specified."},
                {"BUFFER_SIZE_ERROR",                      "A buffer size must be specified."},

                {"QUERY",                                  "Query"},
                {"THIS_OPTION_ALLOWS",                     "This option allows you to select a subset of rows "
                                                         + "in the tables you have selected.  Specify the subset "
                                                         + "by providing a WHERE clause from a SQL SELECT statement. "
                                                         + "The WHERE clause will be applied to the table to get "
                                                         + "the rows to export.  Rows not matching the query will "
                                                         + "not be exported.  Note that this Query option cannot be "
                                                         + "used when the Direct Path option is checked."},
                {"SPECIFY_WHERE_CLAUSE",                   "Specify the WHERE clause to use if you want to include "
                                                         + "only a subset of rows."},
                {"QUERY_ERROR",                            "The Direct Path and Query options are mutually "
                                                         + "exclusive.  Either uncheck the Direct Path option or "
                                                         + "remove the WHERE clause from the Query option."},

                {"OTHER",                                  "Additional Command Line Parameters"},
                {"IF_PARAMETERS",                          "If there are certain parameters you want to specify "
                                                         + "but could not find in the wizard, you can specify "
                                                         + "them here. Enter the script in the edit field and "
                                                         + "follow the command line format. Separate each "
                                                         + "parameter with a space."},
                {"SPECIFY_PARAMETERS",                     "Specify parameters not included in this wizard"},
                {"PARAMETERS",                             "Parameters"},
                {"OTHER_EXAMPLE",                          "(Example: param1=value1 param2=value2)"},

                {"SPECIFY_EXPORT_FILES",                   "Specify the full path and name for the export "
                                                         + "files on the database server machine."},
                {"REMOVE",                                 "Remove"},
                {"MOVE_UP",                                "Move Up"},
                {"MOVE_DOWN",                              "Move Down"},
                {"FILE_NAME",                              "File Name"},
                {"ADD_FILE",                               "Add Another Row"},

                {"SPECIFY_MAX_EXPORT_FILE_SIZE",           "Specify the maximum size for each export file."},
                {"MAX_DATA_EXPORTED_IS",                   "The total amount of data allowed to be exported is "
                                                         + "determined by multiplying the maximum size allowed "
                                                         + "for each file by the number of files specified.  If "
                                                         + "required, each file will be filled to the specified "
                                                         + "maximum; then, the next file will be started.  If "
                                                         + "less data is exported than will fill all of the "
                                                         + "files specified, some files will not be created."},
                {"MAX_FILE_SIZE",                          "Maximum File Size  (MB)"},
                {"K_BYTES",                                "KB"},
                {"M_BYTES",                                "MB"},
                {"G_BYTES",                                "GB"},

                {"LOG_FILE",                               "Log File"},
                {"LOG_FILE_NAME",                          "Log File Name"},
                {"LOG_FILE_COLON",                         "Log File"},
                {"GENERATE_LOG_FILE",                      "Generate Log File"},

                {"EXPORT_FILE_ERROR",                      "At least one export file must be specified."},
                {"MAX_FILE_SIZE_ERROR",                    "A maximum file size must be specified."},
                {"LOG_FILE_ERROR",                         "A log file must be specified."},
                {"ENCRYPTION_KEY",                         "The encryption key specified is not equal or it not specified"},

                {"DIR_DOES_NOT_EXIST_ERROR",               "The directory does not exist."},
                {"DIR_NOT_READABLE_WRITABLE",              "The directory does not have sufficient "
                                                         + "read/write permissions."},
                {"DIR_AT_ROW_DOES_NOT_EXIST_ERROR",        "The directory at row:{0} does not exist."},
                {"DIR_NOT_READABLE_WRITABLE",              "You do not have sufficient read/write permissions "
                                                         + "to the directory."},
                {"DIR_AT_ROW_NOT_READABLE_WRITABLE",       "You do not have sufficient read/write permissions "
                                                         + "to the directory specified at row:{0}."},
                {"FULL_PATH_ERROR",                        "A full path must be specified."},
                {"DIR_AT_ROW_FULL_PATH_ERROR",             "At row:{0}, a full path must be specified."},
                {"FILE_NAME_ERROR",                        "A file name must be specified."},
                {"DIR_AT_ROW_FILE_NAME_ERROR",             "At row:{0}, a file name must be specified."},

                {"OPERATION_WILL_RUN",                     "The export operation will run as an Enterprise "
                                                         + "Manager job. When and how do you want your job "
                                                         + "to run?"},
                {"IMMEDIATELY",                            "Immediately"},
                {"ONCE",                                   "Once"},
                {"ON_INTERVAL",                            "On Interval"},
                {"ON_DAY_OF_WEEK",                         "On Day of Week"},
                {"ON_DAY_OF_MONTH",                        "On Day of Month"},

                {"START_EXECUTION",                        "Start Execution"},
                {"DATE",                                   "Date"},
                {"EXAMPLE_DATE",                           "(for example, 12-31-2002)"},
                {"HOUR_MINUTE_SECOND_SEPARATOR",           " : "},
                {"AM",                                     "AM"},
                {"PM",                                     "PM"},
                {"TIME_ZONE_AGENT",                        "Time Zone: Agent"},
                {"END_EXECUTION",                          "End Execution"},
                {"EVERY",                                  "Every "},
                {"HOURS_AND",                              " hours and "},
                {"MINUTES",                                " minutes"},
                {"DAYS",                                   " days "},
                {"SELECT_DAY_OF_WEEK",                     "Select day of a week:"},
                {"SUNDAY",                                 "Sun "},
                {"MONDAY",                                 "Mon "},
                {"TUESDAY",                                "Tue "},
                {"WEDNESDAY",                              "Wed "},
                {"THURSDAY",                               "Thu "},
                {"FRIDAY",                                 "Fri "},
                {"SATURDAY",                               "Sat "},
                {"SELECT_DAY_OF_MONTH",                    "Select day of a month:"},
                {"LAST_DAY_OF_MONTH",                      "Last Day of Month"},
                {"JOB_SUCCESSFULLY_SUBMITTED",             "The job has been successfully submitted."},
                {"JOB_SUBMISSION_FAILED",                  "The job submission has failed for the following "
                                                         + "reason"},
                {"YOU_CAN_VIEW_JOB",                       "You can view the status of the job in Oracle "
                                                         + "Enterprise Manager Jobs by clicking on the "
                                                         + "View Job button."},
                {"VIEW_JOB",                               "View Job"},

                {"PARALLELISM",                            "Parallelism"},
                {"PARALLELISM_TEXT",                       "This option allows you to make tradeoffs between "
                                                         + "resource consumption and elapsed time. Parallelism "
                                                         + "is only available in Enterprise Edition."},
                {"PARALLELISM_LABEL",                      "Maximum Number of Threads in Export Job"},

                {"OPERATION",                              "Operation Name"},
                {"OPERATION_TEXT",                         "Specify a name for the export operation. If no "
                                                         + "name is specified, a system default name will be "
                                                         + "generated."},

                {"ESTIMATE_DISK_SPACE",                    "Estimate Disk Space"},
                {"ESTIMATE_DISK_SPACE_TEXT",               "Calculates an estimate of how much disk space the "
                                                         + "export job will consume (in bytes). The estimate "
                                                         + "is for table row data only and does not include "
                                                         + "metadata."},
                {"ESTIMATE_NONE",                          "Do not automatically estimate disk space "
                                                         + "requirements as part of the export operation"},
                {"ESTIMATE_NONE_TEXT",                     "Estimate is useful in investigating failure cases "
                                                         + "and for Enterprise Manager to display percentage "
                                                         + "done estimates."},

                {"ESTIMATE_STATISTICS",                    "Statistics"},
                {"ESTIMATE_STATS_TEXT",                    "Estimate will be calculated using per-table "
                                                         + "statistics. This method will provide the most "
                                                         + "accuracy if all target tables have been recently "
                                                         + "analyzed."},

                {"ESTIMATE_SAMPLING",                      "Sampling"},
                {"ESTIMATE_SAMPLING_TEXT",                 "Estimate will be made sampling a fixed number of "
                                                         + "rows per table and extrapolating."},

                {"ESTIMATE_BLOCKS",                        "Blocks"},
                {"ESTIMATE_BLOCKS_TEXT",                   "Estimate will be calculated by multiplying the "
                                                         + "number of database blocks used by the target "
                                                         + "objects times the appropriate block sizes. This "
                                                         + "method will provide the quickest rough estimate."},

                {"ESTIMATE_NOW_BUTTON",                    "Estimate Disk Space Now"},
                {"ESTIMATE_NOW_TEXT",                      "Calculate the estimate of space that will be "
                                                         + "consumed without actually performing the export "
                                                         + "operation. This may take a few minutes."},
                {"ESTIMATE_PROGRESS_DESCRIPTION",          "Estimate Now is progressing. This may take some time."},
                {"MAY_TAKE_SEVERAL_MIN",                   "This may take several minutes.  This page will "
                                                         + "automatically forward to the next page when done."},

                {"OPERATION_CANNOT_BE_CANCELLED",          "This operation cannot be cancelled.  It will "
                                                         + "continue even if the browser window is closed."},

                {"KEEP_MASTER",                            "Keep the master table after export is complete"},

                {"ASSOCIATED_OBJECTS_LABEL",               "Export Content"},
                {"ASSOCIATED_OBJECTS_ALL",                 "Include All Objects"},
                {"INCLUDE",                                "Include Only Objects Specified Below"},
                {"EXCLUDE",                                "Exclude Only Objects Specified Below"},
                {"ASSOCIATED_OBJECTS_TABLE_HEADER",        "Objects to Include or Exclude"},

                {"CONTENT",                                "Content"},
                {"CONTENT_TEXT",                           "What to Export from the Source Database"},
                {"ALL",                                    "All"},
                {"ALL_TEXT",                               "Export both metadata and data"},
                {"DATA_ONLY",                              "Data Only"},
                {"DATA_ONLY_TEXT",                         "Export only table row data"},
                {"METADATA_ONLY",                          "Metadata Only"},
                {"METADATA_ONLY_TEXT",                     "Export only database object definitions"},

                {"ACCESS_METHOD",                          "Access Method"},
                {"ACCESS_METHOD_TEXT",                     "Access Method"},
                {"AUTOMATIC",                              "Automatic"},
                {"AUTOMATIC_TEXT",                         "Export will pick the fastest method appropriate "
                                                         + "for each table"},
                {"DIRECT_PATH_TEXT",                       "Export tables using a direct path"},
                {"EXTERNAL_TABLE",                         "External Table"},
                {"EXTERNAL_TABLE_TEXT",                    "Export tables using external tables"},

                {"FILTER_LABEL",                           "Filter Table Row Data"},

                {"FILTER_TEXT",                            "Specify SELECT statement predicate clauses to be "
                                                         + "applied to tables being exported. If a Table Name "
                                                         + "is not supplied for a particular Predicate Clause, "
                                                         + "the Predicate Clause is applied to (and must make "
                                                         + "sense for) all tables being exported."},
                {"FILTER_TEXT_HINT",                       "Specify SELECT statement predicate clause to be "
                                                         + "applied to tables being exported."},
                {"OBJECT_TYPE",                            "Object Type"},
                {"OBJECT_NAME",                            "Object Name Expression"},
                {"OBJECT_NAME_HINT",                       "Object Name Expression example: \"IN('EMP','DEPT')\""
                                                         + " or, to include every object except those of a "
                                                         + "particular type not beginning with PRO, select "
                                                         + "EXCLUDE with an expression of \"NOT LIKE 'PRO%'\""},
                {"FILTER_QUERY",                           "Predicate Clause"},
                {"FILTER_NAME",                            "Table Name"},
                {"FILTER_NAME_HINT",                       "Table to which the Predicate Clause applies. If "
                                                         + "no Table Name is provided, the Predicate Clause "
                                                         + "below is applied to (and must make sense for) all "
                                                         + "tables being exported."},

                {"FILE_DIRECTORY",                         "Directory Object"},
                {"FILE_SIZE",                              "Size"},
                {"FILE_SIZE_UNITS",                        "Size Units"},
                {"SPECIFY_EXPORT_FILES_10I",               "Specify the directory object and file name, and "
                                                         + "maximum size for the export files on the database "
                                                         + "server machine."},

                {"FILE_TABLE_HINT",                        "You can wildcard a set of dump files using '%U' "
                                                         + "in the filename."},

                {"ESTIMATE_TITLE",                         "NOT USED"},
                {"ESTIMATE_HEADER",                        "NOT USED"},
                {"ESTIMATE_TYPE",                          "Estimate Calculation Used"},
                {"ESTIMATE_RESULT",                        "Estimate Result (in bytes)"},
                {"JOB_TEXT",                               "Specify a name and description for the export job. "
                                                         + "Specify a date to start the job."},
                {"JOB_PARAMETERS",                         "Job Parameters"},
                {"JOB_NAME",                               "Job Name"},
                {"JOB_DESCRIPTION",                        "Description"},
                {"JOB_SCHEDULE",                           "Job Schedule"},
                {"JOB_START_NOW",                          "Start Immediately"},
                {"JOB_START_LATER",                        "Custom Start Time"},
                {"JOB_START_DATE",                         "Start Date"},
                {"JOB_START_DATE_EXAMPLE",                 "Example: 10/15/2002"},
                {"JOB_START_TIME",                         "Start Time"},
                {"JOB_AM",                                 "AM"},
                {"JOB_PM",                                 "PM"},
                {"SUMMARY_DUMP_FILES",                     "{0}, ..."},
                {"SUMMARY_FILE_SIZE",                      "{0} {1}"},
                {"SUMMARY_PARAMETERS",                     "Export Parameters"},
                {"SUMMARY_PL_SQL",                         "Export PL/SQL"},
                {"SUMMARY_DIRECTORY_AND_FILE",             "{0} {1}"},
                {"SUMMARY_UNUSED",                         "Not Used"},
                {"ERROR_VALIDATION_TITLE",                 "Validation Error"},
                {"ERROR_VALIDATION_TEXT",                  "Examine and correct the following errors, then "
                                                         + "retry the operation:"},
                {"ERROR_SUBMIT_FAILURE_TITLE",             "Export Submit Failed"},
                {"ERROR_SUBMIT_SUCCESS_TITLE",             "Export Submit Successful"},
                {"ERROR_SUBMIT_SUCCESS_TEXT",              "The export job was successfully submitted"},
                {"NO_DIRECTORY_OBJECTS_TITLE",             "No Directory Objects"},

                {"MONITOR_LINK_TEXT",                      "Monitor Data Pump Job"},
                {"OPTIONAL_FILES",                         "Optional File"},
                {"AVAILABLE_USERS_TEXT",                   "Select the schema containing the tables to export."},
                {"REORDER",                                "Reorder"},

                {"ERROR_ESTIMATE_FAILURE_TITLE",           "Export Estimate Failed"},
                {"ESTIMATE_SUCCESS_TITLE",                 "Export Estimate Succeeded"},
                {"ESTIMATE_SUCCESS_MSG",                   "The disk space estimate has completed successfully."},
                {"ERROR_ESTIMATE_IN_PROGRESS_TITLE",       "Estimate Already in Progress"},
                {"ERROR_ESTIMATE_IN_PROGRESS_MSG",         "A disk space estimate is already in progress.  "
                                                         + "Wait for that operation to finish, then try again."},

                {"SUBMIT_JOB",                             "Submit Job"},

                {"DIRECTORY_OBJECT_CREATE_TEXT",           "Directory objects are used in the table above. Click "
                                                         + "the button below to create a new directory object."},
                {"DIRECTORY_OBJECT_CREATE_INFO",           "Click the button below to create a new directory object."},
                {"DIRECTORY_OBJECT_CREATE_LABEL",          "Create Directory Object"},
                {"DIRECTORY_OBJECT_OS_NAME",               "Operating System Directory"},
                {"DIRECTORY_OBJECTS",                      "Directory Objects"},

                {"TITLE_OPTIONS_FILTER",                   "Export Options: Add Query"},
                {"DIRECTORY_OBJECT_GRANT",                 "Grant to public the use of this directory object"},
                {"DIRECTORY_OBJECT_PRIVS_ERROR",           "You do not have the necessary privileges to use "
                                                         + "this directory object"},
                {"INVALID_EXP_INCREMENTAL_TYPE_ERR",       "Invalid export incremental type was specified."},
                {"INVALID_EXP_STATISTICS_TYPE_ERR",        "Invalid statistics type was specified."},
                {"INVALID_EXP_EXPORT_TYPE_ERR",            "Invalid export type was specified."},
                {"INVALID_EXP_EXPORT_FILE_PARAMETERFILE_ERR",
                                                           "Failed to generate parameter file for Export. "
                                                         + "Invalid export files were specified."},
                {"INVALID_EXP_EXPORT_FILESIZE_PARAMETERFILE_ERR",
                                                           "Failed to generate parameter file for Export. "
                                                         + "Invalid export file size was specified."},
                {"INVALID_EXP_OWNER_ERR",                  "Failed to set owners for Export. Invalid owners "
                                                         + "were specified."},
                {"INVALID_EXP_OWNER_NONPRIVUSER_ERR",      "Failed to set owners for Export. Invalid owners "
                                                         + "were specified.\nA user without EXP_FULL_DATABASE "
                                                         + "role granted can only export his/her own objects."},
                {"INVALID_EXP_OWNER_NONPRIVUSER_SCHEMA_ERR",
                                                           "Failed to set the owner for Export. The owner "
                                                         + "specified is not a valid user for export."},
                {"FILE_ALREADY_EXISTS",                    "File already Exists."},
                {"FILE_AT_ROW_ALREADY_EXISTS",             "File at row:{0} already Exists."},
                {"NO_EXECUTE_PERMISSION",                  "User does not have permission to do an Export."},
                {"NO_DIRECTORY_OBJECTS",                   "A directory object is required in which to create "
                                                         + "files. Use the Create Directory Object button to "
                                                         + "create an appropriate directory object."},
                {"DELETE_FILES_CREATED",                   "File {0} may have been created under {1}. These files "
                                                         + "need to be removed if re-running the job using the "
                                                         + "same File Name."},
                {"FILTER_QUERY_ERROR",                     "No Predicate Clause was entered. Enter a valid "
                                                         + "Predicate Clause or press Cancel to return to the "
                                                         + "Options page."},
                {"PARALLELISM_ERROR",                      "The value specified for parallelism is not a "
                                                         + "valid number. Enter a number greater than or "
                                                         + "equal to 1."},
                {"SELECT_ANY_DICTIONARY_TITLE",            "Insufficient Privileges"},
                {"SELECT_ANY_DICTIONARY_ERROR",            "You do not have the SELECT ANY DICTIONARY privilege. "
                                                         + "That privilege is required for Export."},
                {"SELECT_ANY_DICTIONARY_SQL_ERROR",        "A SQLException occurred during the check for SELECT "
                                                         + "ANY DICTIONARY privilege. "},
                {"DUMP_FILE_SET_ERROR",                    "There is a problem writing to the export files: {0}."},
                {"LOG_FILE_SET_ERROR",                     "There is a problem writing to the log file: {0}."},
                {"DIR_OBJECT_CREATION_SUCCESS",            "Directory Object Created"},
                {"DIR_OBJECT_CREATION_INFO",               "Directory object created successfully."},
                {"DIR_OBJECT_CREATION_ERROR",              "Directory Object Creation Error"},
                {"DIR_OBJECT_NAME_ERROR",                  "A directory object name must be provided"},
                {"DIR_OBJECT_OS_ERROR",                    "An operating system directory must be provided"},
                {"IN_PROGRESS",                            "Process is in progress."},

                {"OBJECT_ACTIONS_HEADER",                  "Object Actions"},
                {"FLASHBACK_HEADER",                       "Flashback"},
                {"EXPORT_IN_PROGRESS",                     "Export: Process In Progress"},
                {"ERROR_SUBMIT_IN_PROGRESS_TITLE",         "Submit Job Already in Progress"},
                {"ERROR_SUBMIT_IN_PROGRESS_MSG",           "A submit job is already in progress.  Wait for "
                                                         + "that operation to finish, then try again."},
                {"SUBMIT_PROGRESS_DESCRIPTION",            "Submit job is progressing. This may take some time."},
                {"JOB_NAME_INCORRECT",                     "The job name specified exceeds 30 characters. "
                                                         + "Please specify a shorter job name."},
                {"JOB_NAME_SPACE_ERROR",                   "The job name specified contains a space character. "
                                                         + "Please specify a job name with no space characters."},
                {"DATA_PUMP_JOB_NAME_NOT_UNIQUE",          "A data pump job by the name specified is already "
                                                         + "in the database. Please specify a unique job name."},
                {"SYSDBA_ROLE_ERROR_TITLE",                "Role Error"},
                {"SYSDBA_ROLE_ERROR",                      "Export and Import are not supported in this "
                                                         + "version of database for users logged in with "
                                                         + "the SYSDBA role. Logout and login using a "
                                                         + "different role before trying again."},
                {"SHOW_PARAMETERS",                        "Show Parameters"},
                {"HIDE_PARAMETERS",                        "Hide Parameters"},
                {"SHOW_PLSQL",                             "Show PL/SQL"},
                {"HIDE_PLSQL",                             "Hide PL/SQL"},

                {"CLICK_TO_SELECT_LOG_FILE",               "Click to select a log file"},

                {"ASSOCIATED_OBJECTS_DUPLICATE_ERROR",     "There are duplicate rows for object type {0}. "
                                                         + "Combine the Object Name Expressions for this "
                                                         + "object type and remove all but one row."},

                {"IMMEDIATE_REPEAT_ERROR",                 "Jobs scheduled to start immediately can not repeat."},
                {"REPEAT_NO_WILDCARD_10G_WARNING",         "The '%D' wildcard has not been used as part of the "
                                                         + "export file name. Jobs scheduled to repeat may fail "
                                                         + "trying to overwrite an existing export file."},
                {"REPEAT_NO_WILDCARD_9I_WARNING",          "The '%D' wildcard has not been used as part of the "
                                                         + "export file name. Jobs scheduled to repeat may "
                                                         + "silently overwrite existing export files."},
                {"FILE_TABLE_DATE_HINT",                   "You can wildcard a set of dump files using '%U' in "
                                                         + "the filename. A '%D' wildcard will be replaced with "
                                                         + "the date the job is run using a YYMMDD format."},
                {"DATE_WILDCARD_NOT_SUPPORTED_ERROR",      "The '%D' date wildcard is not supported."},

        	};
}
