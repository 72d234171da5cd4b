package oracle.sysman.db.optstats.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the optimizer statistics console. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbOptstatsUiMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"FRESH_STATS", "Fresh statistics"},
    {"NO_STATS", "No statistics"},
    {"NUMBER_OF_OBJECTS", "Number of objects"},
    {"No_AUTO_TASK_DATA_AVAILABLE", "No auto task data available"},
    {"No_AUTO_TASK_DATA_AVAILABLE_PRE12", "No auto task data available pre12"},
    {"PERCENT_COMPLETED", "Percent completed"},
    {"PERCENT_FAILED", "Percent failed."},
    {"PERCENT_IN_PENDING", "Percent in pending"},
    {"PERCENT_IN_PROGRESS", "Percent in progress"},
    {"PERCENT_SKIPPED", "Percent skipped"},
    {"PERCENT_TIMED_OUT", "Percent timed out"},
    {"PERCENT_UNKNOWN", "Percent unknown"},
    {"STALE_STATS", "Stale statistics"},
  };
}
