package oracle.sysman.db.pa.model;

import java.util.ListResourceBundle;

/**
 * Texts of the privilege analysis model. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbPrivilegeAnalysisModelMsg extends ListResourceBundle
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
    {"DAYS_TITLE", "Days"},
    {"DAY_TITLE", "Day"},
    {"HOURS_TITLE", "Hours"},
    {"MINS_TITLE", "Minutes"},
  };
}
