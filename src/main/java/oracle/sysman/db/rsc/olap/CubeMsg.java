package oracle.sysman.db.rsc.olap;

import java.util.ListResourceBundle;

/**
 * Texts for the OLAP cube pages and their messages.
 */
public class CubeMsg extends ListResourceBundle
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
    {"ERROR_MSG_SQL_ERROR", "SQL Error"},
    {"MESSAGE_TYPE_CONFIRMATION", "Confirmation"},
    {"MESSAGE_TYPE_ERROR", "Error"},
    {"MESSAGE_TYPE_EXCEPTION_ERROR", "Exception"},
    {"MESSAGE_TYPE_INFORMATION", "Information"},
    {"MESSAGE_TYPE_VALIDATION_ERROR", "Validation Error"},
    {"MESSAGE_TYPE_WARNING", "Warning"},
  };
}
