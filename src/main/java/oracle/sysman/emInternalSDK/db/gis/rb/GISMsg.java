package oracle.sysman.emInternalSDK.db.gis.rb;

import java.util.ListResourceBundle;

/**
 * Texts of the fleet operation scheduling.
 */
public class GISMsg extends ListResourceBundle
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
    {"ERROR", "Error"},
    {"INVALID_DATE", "Invalid Date"},
    {"INVALID_GRACE_PERIOD", "Invalid Grace Period"},
    {"INVALID_TIME", "Invalid Time"},
    {"INVALID_TIMEZONE", "Invalid TimeZone"},
  };
}
