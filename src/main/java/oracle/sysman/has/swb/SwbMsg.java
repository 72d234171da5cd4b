package oracle.sysman.has.swb;

import java.util.ListResourceBundle;

/**
 * Texts for the support workbench pages of high availability services.
 */
public class SwbMsg extends ListResourceBundle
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
    {"NO_MODULES_AVAILABLE", "No modules available."},
  };
}
