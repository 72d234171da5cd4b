package oracle.sysman.db.rsc.impexp;

import java.util.ListResourceBundle;

/**
 * Texts for the data pump job monitoring pages.
 */
public class MonitorMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    {"ADD_FILE_SUCCESS_TEXT", "Add file completed successfully."},
    {"ADD_FILE_SUCCESS_TITLE", "Add file completed successfully"},
    {"ADD_FILE_TITLE", "Add File: {0}"},
    {"CANNOT_ADD_FILE", "Cannot add file: {0}."},
    {"CANNOT_CHANGE_PARALLELISM", "Cannot change parallelism: {0}."},
    {"CANNOT_CHANGE_STATE", "Cannot change state."},
    {"CHANGE_JOB_STATE_SUCCESS_TEXT", "Change job state completed successfully."},
    {"CHANGE_JOB_STATE_SUCCESS_TITLE", "Change job state completed successfully"},
    {"CHANGE_JOB_STATE_TITLE", "Change Job State"},
    {"CHANGE_PARALLELISM_SUCCESS_TEXT", "Change parallelism completed successfully."},
    {"CHANGE_PARALLELISM_SUCCESS_TITLE", "Change parallelism completed successfully"},
    {"CHANGE_PARALLELISM_TITLE", "Change Parallelism"},
    {"DATABASE_NOT_AVAILABLE", "Database connection is not available"},
    {"DATAPUMP_JOBS", "Datapump Jobs"},
    {"DATAPUMP_JOBS_TITLE", "Datapump Jobs: {0}"},
    {"DUMP_FILE_SET_ERROR", "Dump file set error: {0}."},
    {"ERROR_ADD_FILE_FAILURE_TITLE", "Error: add file failure"},
    {"ERROR_CHANGE_JOB_STATE_FAILURE_TITLE", "Error: change job state failure"},
    {"ERROR_CHANGE_PARALLELISM_FAILURE_TITLE", "Error: change parallelism failure"},
    {"EXPORT_THREAD_TABLE_NAME", "Export Thread Table Name"},
    {"FILE_TABLE_HEADER", "File Table: {0}"},
    {"HANDLE_NOT_VALID", "Handle is not valid."},
    {"IMPORT_THREAD_TABLE_NAME", "Import Thread Table Name"},
    {"INVALID_ARGUMENT_ERR", "Invalid argument error."},
    {"JOB_DOES_NOT_EXIST", "Job does not exist."},
    {"JOB_NAME", "Job Name"},
    {"JOB_OWNER", "Job Owner"},
    {"JOB_STATE_UNKOWN", "Job State Unkown"},
    {"JOB_STATUS", "Job Status"},
    {"JOB_STOP_CONFIRMATION", "Confirm job stop: {0}."},
    {"JOB_SUMMARY_TITLE", "Job Summary: {0}"},
    {"LOG_FILE_CONTENTS", "Log File Contents"},
    {"MONITOR_JOB_FAILURE_TITLE", "Monitor job failed"},
    {"MONITOR_NOT_OWNER_ERROR", "Monitor not owner error."},
    {"NAME", "Name"},
    {"PERCENT_DONE", "Percent completed successfully."},
    {"THREAD_TABLE_HEADER", "Thread Table: {0}"},
    {"TITLE_INTRO", "Intro"},
    {"TYPE", "Type"},
    {"VIEW_LOG_FILE", "View Log File"},
  };
}
