package oracle.sysman.db.provisioning.ui.dbclient;

import java.util.ListResourceBundle;

/**
 * Texts of the database client provisioning wizard when it provisions a global service manager. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class GsmUiMsg extends ListResourceBundle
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
    {"COMP_SELECT_PAGE_TITLE", "Select Global Service Manager Components"},
    {"DBCLIENT_HEADER", "Provision Global Service Manager"},
  };
}
