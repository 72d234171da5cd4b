package oracle.sysman.emo.gds.rsc;

import java.util.ListResourceBundle;

/**
 * Texts of the Global Data Services deployment procedures.
 */
public class GdsDPMsg extends ListResourceBundle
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
    {"GDS_INTERNAL_ERROR", "Gds internal error."},
    {"INSUFFICIENT_ARG_LIST", "Insufficient Argument List"},
  };
}
