package oracle.sysman.db.awrdashboard.pojo.rsc;

import java.util.ListResourceBundle;

/**
 * Texts written by the AWR Warehouse jobs.
 */
public class CAWJobMsg extends ListResourceBundle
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
    {"CAW_CONFIG_STATUS_MSG", "AWR warehouse configuration status: {0}."},
    {"CAW_PROPERTIES_FAIL", "AWR warehouse properties failed: {0}."},
    {"CAW_PROPERTIES_SUCCESS", "AWR warehouse properties completed successfully."},
    {"COMPLETE_MESG", "Complete."},
    {"CURRENT_SQL_STATUS", "Current SQL Status ({0}, {1})"},
    {"EM_ID_GET_FAIL", "EM ID get failed: {0}."},
    {"EM_ID_SET_FAIL", "EM ID set failed: {0}."},
    {"EM_ID_SET_SUCCESS", "EM ID set completed successfully: {0}."},
    {"EXEC_MESG", "Execute."},
    {"FAILED", "Failed"},
    {"LOG_FILE_LOC", "Log File Location: {0}"},
    {"METRIC_ENABLE_MSG", "Metric enable: {0}."},
    {"SQL_FAILURE", "SQL failed."},
    {"SQL_SUCCESS", "SQL completed successfully."},
    {"SRC_CONFIG_STATUS_MSG", "Source configuration status: {0}."},
    {"SUCCEEDED", "Succeeded"},
  };
}
