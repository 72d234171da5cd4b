package oracle.sysman.db.homepage.model;

import java.util.ListResourceBundle;

/**
 * Texts of the database home page model. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbHomepageModelMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"UNKNOWN_LSNR", "Unknown listener"},
  };
}
