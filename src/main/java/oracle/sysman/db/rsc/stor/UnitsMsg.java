package oracle.sysman.db.rsc.stor;

import java.util.ListResourceBundle;

/**
 * Names of the size units shown on the storage pages.
 */
public class UnitsMsg extends ListResourceBundle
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
    {"BYTES", "bytes"},
    {"GBYTES", "Gbytes"},
    {"KBYTES", "KBytes"},
    {"MBYTES", "MBytes"},
    {"TBYTES", "Tbytes"},
  };
}
