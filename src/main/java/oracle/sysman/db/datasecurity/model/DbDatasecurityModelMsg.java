package oracle.sysman.db.datasecurity.model;

import java.util.ListResourceBundle;

/**
 * Texts of the data redaction policy model. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbDatasecurityModelMsg extends ListResourceBundle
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
    {"Custom", "Custom"},
    {"UNDEFINED", "Undefined"},
  };
}
