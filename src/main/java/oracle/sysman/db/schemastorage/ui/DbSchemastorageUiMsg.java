package oracle.sysman.db.schemastorage.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the schema storage region. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbSchemastorageUiMsg extends ListResourceBundle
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
    {"COLUMNS", "Columns"},
  };
}
