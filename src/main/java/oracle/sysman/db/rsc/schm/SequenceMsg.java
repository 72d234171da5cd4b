package oracle.sysman.db.rsc.schm;

import java.util.ListResourceBundle;

/**
 * Texts for the sequence pages.
 */
public class SequenceMsg extends ListResourceBundle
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
    {"ASCENDING", "Ascending"},
    {"CACHE_NEG_ERROR", "Cache neg error."},
    {"CREATE_SEQUENCE", "Create Sequence"},
    {"DESCENDING", "Descending"},
    {"EDIT_SEQ_HEADER", "Edit Sequence: {0}.{1}"},
    {"INITIAL_NOT_INT_ERROR", "Initial not int error."},
    {"INTERVAL_NOT_INT_ERROR", "Interval not int error."},
    {"INTERVAL_ZERO_ERROR", "Interval zero error."},
    {"MAXVAL_NOT_INT_ERROR", "Maxval not int error."},
    {"MINVAL_NOT_INT_ERROR", "Minval not int error."},
    {"NO_NAME_ERROR", "No name error."},
    {"NO_SCHEMA_ERROR", "No schema error."},
    {"SEQUENCE", "Sequence"},
    {"VIEW_SEQ_HEADER", "View Sequence: {0}.{1}"},
  };
}
