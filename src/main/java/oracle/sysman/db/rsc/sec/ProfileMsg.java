package oracle.sysman.db.rsc.sec;

import java.util.ListResourceBundle;

/**
 * Texts for the user profile pages.
 */
public class ProfileMsg extends ListResourceBundle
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
    {"NAME_ERROR", "Name error."},
    {"PASSWORD_REUSE_MAX_NOT_UNLIMITED_ERROR", "Password reuse maximum not unlimited error."},
    {"PASSWORD_REUSE_TIME_NOT_UNLIMITED_ERROR", "Password reuse time not unlimited error."},
  };
}
