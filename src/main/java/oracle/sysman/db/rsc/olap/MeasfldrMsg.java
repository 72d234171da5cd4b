package oracle.sysman.db.rsc.olap;

import java.util.ListResourceBundle;

/**
 * Texts for the OLAP measure folder pages.
 */
public class MeasfldrMsg extends ListResourceBundle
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
    {"MODIFY_MEASURES", "Modify Measures"},
  };
}
