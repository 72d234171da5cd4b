/*
 * Supplies the English display text for an import wizard as a fixed table of key/value pairs that
 * the standard java.util.ResourceBundle machinery loads and looks up by key. The texts cover page
 * titles, help text, option labels, validation errors and progress or result messages for two
 * flows: importing from files, and importing from another database over a database link (the
 * TITLE_NETWORK_ and NETWORK_ entries). Callers never read the table directly. They ask
 * ResourceBundle for this bundle and call getString or getObject with a key. ListResourceBundle
 * calls getContents once to build its lookup map and answers every later request from that map. As
 * the base-named bundle, it is also the fallback when no bundle matches a more specific locale.
 */
package oracle.sysman.db.rsc.impexp;

import java.util.ListResourceBundle;

/**
 * This class contain english message used in import.
 */

public class ImportMsg extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this hook the first time any key is looked up and copies each row
   * into its internal map. Later lookups do not call it again. So changes made to the table after
   * that first lookup are not seen by an already loaded bundle instance. It returns the shared
   * static array itself rather than a copy.
   */
  public Object[][] getContents()
  {
    // Each row must have a String key at index 0 and a value at index 1. A null key or null value
    // makes ListResourceBundle throw NullPointerException while loading. If the same key appears
    // twice, the later row replaces the earlier one in the map. A key that is absent here and in
    // any parent bundle makes getString throw MissingResourceException. So a key a caller asks for
    // cannot be renamed here without changing that caller too.
    return contents;
  }

  /**
   * Keys are matched exactly and are case sensitive, so each key must keep its current spelling
   * for callers to find it. Several values hold a {0} placeholder that this class does not fill
   * in. Examples are the row number in FILE_AT_ROW_DOES_NOT_EXIST_ERROR and
   * FILE_AT_ROW_HAS_NO_READ_PERMISSIONS, the schema name in TABLES_FROM_THIS_SCHEMA, and the
   * reason in DUMP_FILE_SET_ERROR. The caller must substitute that value before display. For
   * example, with 3 for row {0} the first becomes "The file at row:3 does not exist."
   */
  final static Object[][] contents =
  {
    {
      "TITLE_INTRODUCTION", "Import: Introduction"
    },
    {
      "TITLE_FILES", "Import: Files"
    },
    {
      "TITLE_REORDER_FILES", "Import: Reorder Files"
    },
    {
      "TITLE_CREDENTIALS", "Import: Credentials"
    },
    {
      "TITLE_IMPORT_TYPE", "Import: Import Type"
    },
    {
      "TITLE_IMPORT_READ_PROCESSING", "Import: Processing: Read Import File"
    },
    {
      "TITLE_SELECT_USERS", "Import: Schemas"
    },
    {
      "TITLE_SELECT_TABLES", "Import: Tables"
    },
    {
      "TITLE_SELECT_TABLESPACES", "Import: Tablespaces"
    },
    {
      "TITLE_AVAILABLE_USERS", "Import: Add Schemas"
    },
    {
      "TITLE_AVAILABLE_TABLES", "Import: Add Tables"
    },
    {
      "TITLE_AVAILABLE_TABLESPACES", "Import: Add Tablespaces"
    },
    {
      "TITLE_USER_MAPPING", "Import: Re-Mapping"
    },
    {
      "TITLE_OPTIONS", "Import: Options"
    },
    {
      "TITLE_SCHEDULE", "Import: Schedule"
    },
    {
      "TITLE_SUMMARY", "Import: Review"
    },
    {
      "TITLE_DIRECTORY_OBJECT_CREATE", "Import: Create Directory Object"
    },
    {
      "TITLE_NETWORK_INTRODUCTION", "Import From Database: Introduction"
    },
    {
      "TITLE_NETWORK_FILES", "Import From Database: Source"
    },
    {
      "TITLE_NETWORK_REORDER_FILES", "Import From Database: Reorder Files"
    },
    {
      "TITLE_NETWORK_CREDENTIALS", "Import From Database: Credentials"
    },
    {
      "TITLE_NETWORK_IMPORT_TYPE", "Import From Database: Import Type"
    },
    {
      "TITLE_NETWORK_SELECT_USERS", "Import From Database: Schemas"
    },
    {
      "TITLE_NETWORK_SELECT_TABLES", "Import From Database: Tables"
    },
    {
      "TITLE_NETWORK_SELECT_TABLESPACES", "Import From Database: Tablespaces"
    },
    {
      "TITLE_NETWORK_AVAILABLE_USERS", "Import From Database: Add Schemas"
    },
    {
      "TITLE_NETWORK_AVAILABLE_TABLES", "Import From Database: Add Tables"
    },
    {
      "TITLE_NETWORK_AVAILABLE_TABLESPACES",
      "Import From Database: Add Tablespaces"
    },
    {
      "TITLE_NETWORK_USER_MAPPING", "Import From Database: Re-Mapping"
    },
    {
      "TITLE_NETWORK_OPTIONS", "Import From Database: Options"
    },
    {
      "TITLE_NETWORK_ESTIMATE_PROCESSING",
      "Import From Database: Processing: Estimate Disk Size"
    },
    {
      "TITLE_NETWORK_SCHEDULE", "Import From Database: Schedule"
    },
    {
      "TITLE_NETWORK_SUMMARY", "Import From Database: Review"
    },
    {
      "TITLE_NETWORK_ESTIMATE", "Import From Database: Estimate Disk Space"
    },
    {
      "TITLE_NETWORK_DIRECTORY_OBJECT_CREATE",
      "Import From Database: Create Directory Object"
    },
    {
      "IMPORT_FILES", "Files to Import"
    },
    {
      "IMPORT_DBLINK", "Import Database Link"
    },
    {
      "IMPORT_TYPE", "Import Type"
    },
    {
      "USER_MAPPING", "Re-Mapping"
    },
    {
      "DATA", "Source"
    },
    {
      "IMPORT", "Import"
    },
    {
      "INTRO_TEXT",
      "The Import Wizard helps you copy data to an Oracle database by extracting it from a previously exported binary-format export (dump) file."
    },
    {
      "SPECIFY_IMPORT_FILES",
      "Specify the full path and name for the import files on the database server machine."
    },
    {
      "SELECT_IMPORT_CHOICES", "Select from the following import choices"
    },
    {
      "IMPORT_CHOICE_MANUAL", "Manually specify what you want to import"
    },
    {
      "IMPORT_CHOICE_MANUAL_MORE",
      "You need to know the contents of the import files to correctly use this option."
    },
    {
      "IMPORT_CHOICE_MANUAL_DB_MORE",
      "You need to know the contents of the database being imported to correctly use this option."
    },
    {
      "IMPORT_CHOICE_READ_FILE",
      "Read import files and select what objects you want to import"
    },
    {
      "IMPORT_CHOICE_READ_DB",
      "Query the database being imported and select what objects you want to import."
    },
    {
      "IMPORT_CHOICE_READ_FILE_MORE",
      "The contents of the files are displayed graphically, and you can then easily select the objects you want to import."
    },
    {
      "IMPORT_CHOICE_READ_DB_MORE",
      "The contents of the database being imported are displayed graphically, and you can then easily select the objects you want to import."
    },
    {
      "IMPORT_FILE_ERROR", "At least one import file must be specified."
    },
    {
      "FILE_AT_ROW_DOES_NOT_EXIST_ERROR", "The file at row:{0} does not exist."
    },
    {
      "COMMA_SEPARATED_LIST", "Usage: value1,value2..."
    },
    {
      "WHAT_IMPORT_TYPE", "What type of import would you like to do?"
    },
    {
      "ENTIRE_FILE", "Entire files"
    },
    {
      "ENTIRE_DATABASE", "Entire Database"
    },
    {
      "IMPORT_USER_MANUAL",
      "All objects for the selected schemas will be imported from the import files."
    },
    {
      "IMPORT_TABLE_MANUAL",
      "Only the tables contained in the chosen schemas will be imported from the import files."
    },
    {
      "IMPORT_TABLESPACE_MANUAL",
      "Only the selected tablespaces will be imported from the import files."
    },
    {
      "IMPORT_TRANSPORT_TABLESPACE_MANUAL",
      "Only the datafiles for the selected tablespaces will be imported."
    },
    {
      "USERS_COLON", "Schemas"
    },
    {
      "TABLES_COLON", "Tables"
    },
    {
      "TABLESPACES_COLON", "Tablespaces"
    },
    {
      "OWNERS_COLON", "Owners"
    },
    {
      "DATAFILES_COLON", "Data Files"
    },
    {
      "FROM_USER_ERROR", "At least one schema must be specified."
    },
    {
      "TABLES_ERROR", "At least one table must be specified."
    },
    {
      "IMPORT_DATABASE_FILE", "Imports the entire database."
    },
    {
      "IMPORT_USER_FILE",
      "Allows you to choose one or more schemas and to import the objects in those schemas."
    },
    {
      "IMPORT_TABLE_FILE", "Allows you to choose one or more tables to import."
    },
    {
      "IMPORT_TABLE_FILE_10I",
      "Allows you to choose one or more tables to import from a selected schema."
    },
    {
      "IMPORT_TABLESPACE_FILE",
      "Allows you to import the tables from one or more selected tablespaces. Note: the tablespaces themselves will not be imported and must exist in the database."
    },
    {
      "IMPORT_TRANSPORT_TABLESPACE_FILE",
      "Allows you to import the transport metadata for one or more chosen tablespaces."
    },
    {
      "IMPORT_FILES_BEING_READ", "The import files are being read."
    },
    {
      "SPECIFY_USERS",
      "Specify the schemas whose objects you want to import."
    },
    {
      "SPECIFY_TABLES", "Specify the tables and/or partitions you want to import."
    },
    {
      "SPECIFY_TABLESPACES", "Specify the tablespaces you want to import."
    },
    {
      "SPECIFY_TRANSPORT_TABLESPACES",
      "Specify the tablespaces whose objects' metadata you want to import in transportable tablespace mode."
    },
    {
      "TABLES_FROM_SAME_SCHEMA",
      "Tables must all belong to the same schema."
    },
    {
      "TABLES_FROM_THIS_SCHEMA",
      "Tables must all belong to the same schema.  You have previously selected tables from the schema <B>{0}</B>.  You can select tables from a different schema by first removing all of the objects from the Tables page."
    },
    {
      "SELECT_USER_ERROR", "At least one schema must be selected."
    },
    {
      "SELECT_TABLE_ERROR", "At least one table must be selected."
    },
    {
      "SOURCE_SCHEMA", "Source Schema"
    },
    {
      "DESTINATION_SCHEMA", "Destination Schema"
    },
    {
      "YOU_CAN_MAP_SCHEMAS",
      "You can import data that was in one schema into a different schema."
    },
    {
      "REMAP_SCHEMAS_HEADER", "Re-Map Schemas"
    },
    {
      "SOURCE_TABLESPACE", "Source Tablespace"
    },
    {
      "DESTINATION_TABLESPACE", "Destination Tablespace"
    },
    {
      "YOU_CAN_MAP_TABLESPACES",
      "You can import data that was in one tablespace into a different tablespace."
    },
    {
      "REMAP_TABLESPACES_HEADER", "Re-Map Tablespaces"
    },
    {
      "SOURCE_DATAFILE", "Source Datafile"
    },
    {
      "DESTINATION_DATAFILE", "Destination Datafile"
    },
    {
      "YOU_CAN_MAP_DATAFILES",
      "You can change the names of datafiles in the import database's DDL; the target datafile names should be exactly as you wish them to appear in the SQL statements where they are referenced."
    },
    {
      "REMAP_DATAFILES_HEADER", "Re-Map Datafiles"
    },
    {
      "DATA_FILES_REUSE", "Data Files Reuse"
    },
    {
      "NO_OVERWRITE_DATA_FILES", "Do not overwrite existing data files"
    },
    {
      "OVERWRITE_DATA_FILES", "Overwrite Existing Data Files"
    },
    {
      "OVERWRITE_DATA_FILES_HINT",
      "Action to take if a tablespace creation collides with preexisting files. The default action is to skip the tablespace creation."
    },
    {
      "OBJECT_CREATION_ERROR", "Object Creation Error"
    },
    {
      "REPORT_OBJECT_CREATION_ERROR", "Report object creation errors"
    },
    {
      "NO_REPORT_OBJECT_CREATION_ERROR",
      "Overlook object creation errors when creating database objects"
    },
    {
      "UNUSABLE_INDEXES", "Unusable Indexes"
    },
    {
      "NO_SKIP_UNUSABLE_INDEXES",
      "Do not skip indexes that are set to the Index Unusable state"
    },
    {
      "SKIP_UNUSABLE_INDEXES",
      "Skip indexes that are set to the Index Unusable state"
    },
    {
      "WRITE_INDEX_CREATION_COMMANDS",
      "Write index-creation commands to a file"
    },
    {
      "INDEX_FILE_COLON", "Index File"
    },
    {
      "PERFORM_TOID_VALIDATION",
      "Perform type's unique identifier (TOID) validation"
    },
    {
      "SPECIFY_EXCLUDE_TOID",
      "Specify types to exclude from the type's unique identifier (TOID) comparison."
    },
    {
      "INDEX_FILE_ERROR", "An index file must be specified."
    },
    {
      "SQL_FILE_ERROR", "A SQL file must be specified."
    },
    {
      "ASSOCIATED_OBJECT_TYPES",
      "Specify the associated objects which you would like to import."
    },
    {
      "COMMIT", "Commit"
    },
    {
      "NO_COMMIT_EACH_INSERT", "Do not commit after each array insert"
    },
    {
      "COMMIT_EACH_INSERT", "Commit After Each Array Insert"
    },
    {
      "STATISTICS", "Statistics"
    },
    {
      "ANALYZE", "Analyze"
    },
    {
      "NO_EXECUTE_ANALYZE",
      "Do not execute ANALYZE statements found in the import file"
    },
    {
      "EXECUTE_ANALYZE",
      "Execute ANALYZE statements found in the import file"
    },
    {
      "YOU_CAN_RECALCULATE_STATISTICS",
      "If, during export, you have specified to generate optimizer statistics in the export, you may find that you need to recalculate those statistics on import.  You can select the Recalculate Statistics option so that Import ignores the raw statistics that Export generated and imports only the ANALYZE COMPUTE statements.  By default, the raw statistics will be used by Import whenever possible."
    },
    {
      "NO_RECALCULATE_STATISTICS", "Do not recalculate Statistics"
    },
    {
      "RECALCULATE_STATISTICS", "Recalculate Statistics"
    },
    {
      "GENERATE_SQL_FILE", "Generate SQL File"
    },
    {
      "GENERATE_SQL_FILE_TEXT",
      "A SQL file with the necessary commands will be created; nothing will be loaded into the database."
    },
    {
      "GENERATE_ROW_DATA_FILE", "Save row data which fails to load to a file"
    },
    {
      "PARALLELISM_TEXT",
      "Specify the maximum number of threads of active execution operating on behalf of the import job. This option allows you to make tradeoffs between resource consumption and elapsed time. Parallelism is only available in Enterprise Edition."
    },
    {
      "PARALLELISM_LABEL", "Maximum Number of Threads in Import Job"
    },
    {
      "OPERATION_TEXT",
      "Specify a name for the import operation. If no name is specified, a system default name will be generated."
    },
    {
      "ERROR_ESTIMATE_FAILURE_TITLE", "Import Estimate Failed"
    },
    {
      "ESTIMATE_SUCCESS_TITLE", "Import Estimate Succeeded"
    },
    {
      "KEEP_MASTER", "Keep the master table after import is complete"
    },
    {
      "ASSOCIATED_OBJECTS_LABEL", "Import Content"
    },
    {
      "CONTENT_TEXT", "What to Import from the Source Database"
    },
    {
      "ALL_TEXT", "Import both metadata and data"
    },
    {
      "DATA_ONLY_TEXT", "Import only table row data"
    },
    {
      "METADATA_ONLY_TEXT", "Import only database object definitions"
    },
    {
      "ACCESS_METHOD_TEXT", "Specify the specific load method import will use."
    },
    {
      "AUTOMATIC_TEXT", "Import will pick the fastest method appropriate for each table"
    },
    {
      "DIRECT_PATH_TEXT", "Import tables using a direct path"
    },
    {
      "EXTERNAL_TABLE_TEXT", "Import tables using external tables"
    },
    {
      "TABLE_EXISTS", "Action to Take if Table Exists"
    },
    {
      "TABLE_EXISTS_SKIP", "Skip"
    },
    {
      "TABLE_EXISTS_APPEND", "Append"
    },
    {
      "TABLE_EXISTS_TRUNCATE", "Truncate"
    },
    {
      "TABLE_EXISTS_REPLACE", "Replace"
    },
    {
      "TABLE_EXISTS_SKIP_HINT",
      "The table and all of its contents and attributes will not be imported if the table was precreated."
    },
    {
      "TABLE_EXISTS_APPEND_HINT",
      "Data contained within the table to be imported will be appended to the end of the preexisting table."
    },
    {
      "TABLE_EXISTS_TRUNCATE_HINT",
      "Data within the preexisting table will be removed. Data in the import source will replace it."
    },
    {
      "TABLE_EXISTS_REPLACE_HINT",
      "The preexisting table will be dropped and will be recreated from the import source. Data from the import source will be loaded into the recreated table."
    },
    {
      "SPECIFY_IMPORT_FILES_10I",
      "Specify the directory name and file name of the import files on the database server machine."
    },
    {
      "IMPORT_DBLINK_TEXT", "Database Link"
    },
    {
      "SPECIFY_IMPORT_DBLINK",
      "Specify the database link of the 10g or later database from which to import."
    },
    {
      "JOB_TEXT",
      "Specify a name and description for the import job. Specify a date to start the job."
    },
    {
      "SQL_FILE", "SQL File"
    },
    {
      "SUMMARY_PARAMETERS", "Import Parameters"
    },
    {
      "SUMMARY_PL_SQL", "Import PL/SQL"
    },
    {
      "SUMMARY_DBL_PL_SQL", "Import from Database PL/SQL"
    },
    {
      "ERROR_SUBMIT_FAILURE_TITLE", "Import Submit Failed"
    },
    {
      "ERROR_SUBMIT_SUCCESS_TITLE", "Import Submit Successful"
    },
    {
      "ERROR_SUBMIT_SUCCESS_TEXT", "The import job was successfully submitted"
    },
    {
      "ERROR_IMPORT_OPERATION_TITLE", "Import Operation"
    },
    {
      "ERROR_READ_FAILED_TITLE", "Import Read Failed"
    },
    {
      "READ_SUCCESS_TITLE", "Import Read Succeeded"
    },
    {
      "READ_SUCCESS_MSG", "The import files were read successfully."
    },
    {
      "ERROR_READ_IN_PROGRESS_TITLE", "Import Read Already in Progress"
    },
    {
      "ERROR_READ_IN_PROGRESS_MSG",
      "An Import File is already being read.  Wait for that operation to finish, then try again."
    },
    {
      "NO_DIRECTORY_OBJECTS_TITLE", "No Directory Objects"
    },
    {
      "NO_DATABASE_LINKS_TITLE", "No Database Links"
    },
    {
      "ESTIMATE_DISK_SPACE_TEXT",
      "Calculates an estimate of how much disk space the import job will consume (in bytes). The estimate is for table row data only and does not include metadata."
    },
    {
      "ESTIMATE_NONE",
      "Do not automatically estimate disk space requirements as part of the import operation"
    },
    {
      "ESTIMATE_NOW_TEXT",
      "Calculate the estimate of space that will be consumed without actually performing the import operation. This may take a few minutes."
    },
    {
      "PRE10I_TEXT", "Database Version of Files to Import"
    },
    {
      "PRE10I_HINT",
      "Changing the version affects attributes below. Note: if the files were produced using the original 'exp' command, select \"Prior to 10g\" regardless of the database version."
    },
    {
      "PRE10I_10I_OR_LATER", "10g or later"
    },
    {
      "PRE10I_PRIOR_TO_10I", "Prior to 10g"
    },
    {
      "EXPORT_READ_CONSISTENT_VIEW", "Import Read-Consistent View of Data"
    },
    {
      "FILTER_TEXT",
      "Specify SELECT statement predicate clauses to be applied to tables being imported. If a Table Name is not supplied for a particular Predicate Clause, the Predicate Clause is applied to (and must make sense for) all tables being imported."
    },
    {
      "AVAILABLE_USERS_TEXT", "Select the schema containing the tables to import."
    },
    {
      "FILE_TABLE_HINT", "You can wildcard a set of dump files using '%U' in the filename."
    },
    {
      "DBLINK_CREATE_INFO", "Click the button below to create a new database link."
    },
    {
      "DBLINK_CREATE_LABEL", "Create Database Link"
    },
    {
      "DBLINK_CREATE_SUCCESS", "The database link has been created successfully"
    },
    {
      "TITLE_NETWORK_OPTIONS_FILTER", "Import Options: Add Query"
    },
    {
      "INVALID_IMP_INCREMENTAL_TYPE_ERR",
      "Invalid import incremental type was specified."
    },
    {
      "INVALID_IMP_IMPORT_TYPE_ERR", "Invalid import type was specified."
    },
    {
      "READDUMP_TCL_GENERATION_ERR",
      "Failed to generate tcl script file. Invalid import files were specified."
    },
    {
      "INVALID_IMP_IMPORT_FILE_PARAMETERFILE_ERR",
      "Failed to generate parameter file for Import. Invalid import files were specified."
    },
    {
      "INVALID_IMP_STATISTICS_TYPE_ERR", "Invalid statistics type was specified."
    },
    {
      "INVALID_IMP_TABLE_EXISTS_ERR", "Invalid table exists type was specified."
    },
    {
      "INVALID_IMPORT_READ",
      "IMP- or ORA- error messages were generated when reading the file. Probably cause:  You don't have enough permissions or you can't import the file."
    },
    {
      "FILE_HAS_NO_READ_PERMISSIONS", "You do not have permission to read the file."
    },
    {
      "FILE_AT_ROW_HAS_NO_READ_PERMISSIONS",
      "The user does not have permission to read the file specified at row {0}."
    },
    {
      "DATABASE_LINK_NOT_VALID",
      "The database link is not valid or the database version is less than 10.0.0."
    },
    {
      "NO_EXECUTE_PERMISSION", "User does not have permission to do an Import."
    },
    {
      "NO_DIRECTORY_OBJECTS",
      "A directory object is required in which to create files. Use the Create Directory Object button to create an appropriate directory object."
    },
    {
      "NO_DATABASE_LINKS",
      "A database link is required for the import database. Use the Create Database Link button to create an appropriate database link."
    },
    {
      "SELECT_ANY_DICTIONARY_ERROR",
      "The user does not have the SELECT ANY DICTIONARY privilege. That privilege is required for Import."
    },
    {
      "DUMP_FILE_SET_ERROR",
      "There is a problem reading from the import files: {0}."
    },
    {
      "NO_TABLLES_TITLE", "No Tables Available"
    },
    {
      "NO_TABLES_READ_ERROR",
      "There are no tables in the export files. Try a different type of import."
    },
    {
      "NO_TABLLESPACES_TITLE", "No Tablespaces Available"
    },
    {
      "NO_TABLESPACES_READ_ERROR",
      "There are no tablespaces in the export files. Try a different type of import."
    },
    {
      "ENCRYPTION_KEY_NAME", "Encryption Key"
    },
    {
      "KEY", "Key"
    },
    {
      "IMPORT_ENCRYPTION_INFO",
      "Some of the selected tables have encrypted columns. Specify the key for the data to be imported,"+
      "which was specified during export. To import only the unencrypted columns go back to the first page and" +
      " deselect the tables with encrypted columns."
    },
    {
      "IMPORT_ENCRYPTION_PWD_PROMPT_INFO",
      "Specify the key for the data to be imported, which was specified during export. Ignore this" +
      " if the key was not specified during export operation."
    },
    {
      "ENCRYPTION_KEY", "The encryption key is empty"
    },
    {
      "YES", "YES"
    },
    {
      "NO", "NO"
    },
    {
      "IMPORT_IN_PROGRESS", "Import: Process In Progress"
    },
    {
      "NETWORK_IN_PROGRESS", "Import From Database: Process In Progress"
    },
    {
      "TITLE_NETWORK_READ_PROCESSING",
      "Import From Database: Processing: Read Import Database"
    },
    {
      "ERROR_NETWORK_READ_IN_PROGRESS_TITLE", "Database Read Already in Progress"
    },
    {
      "ERROR_NETWORK_READ_IN_PROGRESS_MSG",
      "A database read is already in progress.  Wait for that operation to finish, then try again."
    },
    {
      "NETWORK_READ_PROGRESS_DESCRIPTION",
      "Database read is progressing. This may take some time."
    },
    {
      "NETWORK_READ_SUCCESS_TITLE", "Import From Database Read Succeeded"
    },
    {
      "NETWORK_READ_SUCCESS_MSG", "The import database was read successfully."
    },
    {
      "ERROR_NETWORK_READ_FAILED_TITLE", "Import From Database Read Failed"
    },
    {
      "TABLE_SCHEMA_REMAP_TIP",
      "The schema for any table selected must exist in the import database or be re-mapped to one that does."
    },
    {
      "TABLE_MODE_SCHEMA_IMPORT_ERROR",
      "The dump file set was created by doing a Table or Tablespace type export. Schema type import from this dump file set is not supported."
    },
    {
      "HOST_CREDENTIALS", "Host Credentials"
    },
    {
      "HOST_CREDS_INSTR",
      "Supply operating system login credentials to access the target database."
    }
   }; 
}
