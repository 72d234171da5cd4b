package oracle.sysman.db.rsc.schm;

import java.util.ListResourceBundle;

/**
 * Texts shared by the schema object pages: space usage, segment shrink, related segments, In-
 * Memory settings and schema jobs.
 */
public class SchemaMsg extends ListResourceBundle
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
    {"COMPRESS_FOR_CAPACITY", "Compress for Capacity"},
    {"COMPRESS_FOR_QUERY", "Compress for Query"},
    {"DATABASE_CRED_HDR", "Database Credential"},
    {"FOR_QUERY", "For Query"},
    {"HOST_CRED_HDR", "Host Credential"},
    {"IMC_AVAILABLE", "In-Memory Available"},
    {"IMC_CAPACITY", "In-Memory Capacity"},
    {"IMC_CELLMEMORY_NOT_AVAILABLE", "In-Memory cellmemory is not available."},
    {"IMC_COMPRESSION_FOR_DML_LABEL", "In-Memory Compression for DML"},
    {"IMC_CONFIGURE_TIP", "In-Memory configure tip."},
    {"IMC_NOT_AVAILABLE", "In-Memory is not available."},
    {"IMC_NO_COMPRESSION", "In-Memory no compression."},
    {"IMC_PRIORITY_DELAYED", "In-Memory Priority Delayed"},
    {"IMC_PRIORITY_DELAYED_TIP", "In-Memory priority delayed tip."},
    {"IMC_PRIORITY_IMMEDIATE", "In-Memory Priority Immediate"},
    {"IMC_PRIORITY_IMMEDIATE_TIP", "In-Memory priority immediate tip."},
    {"KB_ALLOCATED", "KB Allocated"},
    {"KB_USED", "KB Used"},
    {"MSG_NO_HOST_PASSWORD", "No host password."},
    {"MSG_NO_HOST_USER_NAME", "A host user name has not been specified. A host user name is required."},
    {"MSG_NO_JOB_NAME", "No job name."},
    {"MSG_NO_TARGET_PASSWORD", "No target password."},
    {"MSG_NO_TARGET_USER_NAME", "No target user name."},
    {"N/A", "N/A"},
    {"NEVER_ANALYZED", "Never Analyzed"},
    {"N_A", "N/A"},
    {"OEM_TITLE", "Oem: {0}"},
    {"PROJECTED", "Projected"},
    {"SEG_ACCESS_HISTORY_TITLE", "Segment Access History ({0}, {1})"},
    {"SHRINK_CASCADE", "Shrink Cascade ({0}, {1}, {2}, {3})"},
    {"SHRINK_JOB_PG_HEADER", "Shrink Job Pg"},
    {"SHRINK_MVIEW_ROWMOVE_ERR", "Shrink materialized view rowmove error ({0}, {1}, {2}, {3})."},
    {"SHRINK_OPT_PG_HEADER", "Shrink Option Pg"},
    {"SHRINK_TABLESPACE_ERR", "Shrink tablespace error ({0}, {1}, {2}, {3})."},
    {"SHRINK_TBL_ROWMOVE_ERR", "Shrink table rowmove error ({0}, {1}, {2}, {3})."},
    {"SHRINK_THIS_SEG", "Shrink This Segment ({0}, {1}, {2}, {3})"},
    {"SPACE_ALLOCATED", "Space Allocated"},
    {"SPACE_USAGE_INFO_NONE_PRIV_USER", "Space usage information none privilege user."},
    {"SPACE_USAGE_INVALID_DATE", "Space usage invalid date."},
    {"SPACE_USAGE_NO_HIST_DATA", "Space usage no hist data."},
    {"SPACE_USAGE_TITLE", "Space Usage"},
    {"SPACE_USAGE_TREND_NONE_PRIV_USER", "Space Usage Trend None Privilege User"},
    {"SPACE_USAGE_TREND_TITLE", "Space Usage Trend ({0}, {1})"},
    {"SPACE_USED", "Space Used (GB)"},
    {"SQL_SCRIPT_LENGTH", "The size of the PL SQL Script is greater than the limit set by the Job System. Analyze SQL Profiles individually."},
    {"SUBMIT_JOB_FAILED_EXC", "Submit job failed exception ({0}, {1}, {2}, {3})."},
    {"TASK_EXISTS", "Task already exists."},
    {"WASTED_SPACE", "Wasted Space"},
  };
}
