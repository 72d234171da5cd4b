package oracle.sysman.db.rsc.reorg;

import java.util.ListResourceBundle;

/**
 * Texts of the change management utilities.
 */
public class CMUMsg extends ListResourceBundle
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
    {"1001", "An entry with this key already exists."},
    {"1002", "Invalid scale {0} given to {1}; the scale must be 1 (no unit), 2 (K) or 3 (M)."},
    {"1003", "(does not exist)"},
  };
}
