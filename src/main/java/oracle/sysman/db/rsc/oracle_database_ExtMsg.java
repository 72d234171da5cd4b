package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

/**
 * Texts of the advisor charts of the database target.
 */
public class oracle_database_ExtMsg extends ListResourceBundle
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
    {"STATISTICS_LEVEL_MESSAGE", "Statistics Level Message"},
  };
}
