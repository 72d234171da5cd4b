package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

/**
 * Display names of database target properties and metrics, looked up by their NLS IDs.
 */
public class oracle_databaseMsg extends ListResourceBundle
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
    {"MachineName_iprop", "Machine Name"},
    {"all_invalid_objects", "All invalid objects."},
    {"invalid_objects", "Invalid objects."},
  };
}
