package oracle.sysman.db.rsc.schm;

import java.util.ListResourceBundle;

/**
 * Texts for the table type pages.
 */
public class TableTypeMsg extends ListResourceBundle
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
    {"COMPILE_ERROR_MSG", "The array type created has compilation errors. An INCOMPLETE temporary object with the name you specified here has been created in your database."},
    {"CREATE_TABLETYPE", "Create Table Type"},
    {"EDIT_TABLETYPE_HEADER", "Edit Table Type: {0}.{1}"},
    {"VIEW_TABLETYPE_HEADER", "View Table Type: {0}.{1}"},
  };
}
