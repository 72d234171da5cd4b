package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

/**
 * Display names of cluster database target properties, looked up by their NLS IDs.
 */
public class rac_databaseMsg extends ListResourceBundle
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

  };
}
