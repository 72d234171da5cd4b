package oracle.sysman.emInternalSDK.db.gis.rb;

import java.util.ListResourceBundle;

/**
 * Texts of the Grid Infrastructure image manager.
 */
public class GIMsg extends ListResourceBundle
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
    {"CLD_RSC_PLATFORM_NOT_SUPPORTED", "Cld rsc platform is not supported: {0}."},
  };
}
