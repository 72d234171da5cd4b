package oracle.sysman.db.rsc.schm;

import java.util.ListResourceBundle;

/**
 * Texts for the refresh group pages.
 */
public class RefGroupMsg extends ListResourceBundle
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
    {"CREATE_HEADER", "Create"},
    {"EDIT_RGROUP_HEADER", "Edit Refresh Group: {0}.{1}"},
    {"INTERVAL_UNIT_OPTIONS_DAYS", "Interval Unit Options Days"},
    {"INTERVAL_UNIT_OPTIONS_HOURS", "Interval Unit Options Hours"},
    {"INTERVAL_UNIT_OPTIONS_MINUTES", "Interval Unit Options Minutes"},
    {"INTERVAL_UNIT_OPTIONS_SECONDS", "Interval Unit Options Seconds"},
    {"RGROUP_NEED_NAME", "Refresh group need name."},
    {"RGROUP_NEED_NONE_ZERO", "Refresh group need none zero."},
    {"RGROUP_NEED_POSITIVE_INT", "Refresh group need positive int."},
    {"RGROUP_NEED_SCHEMA", "Refresh group need schema."},
    {"RGROUP_VALUE_REQ", "Refresh Group Value Required"},
    {"VIEW_RGROUP_HEADER", "View Refresh Group: {0}.{1}"},
  };
}
