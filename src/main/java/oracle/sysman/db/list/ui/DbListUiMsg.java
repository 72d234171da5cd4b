package oracle.sysman.db.list.ui;

import java.util.ListResourceBundle;

/**
 * Messages of the database list pages. Loaded by name through
 * ProxyUtil.getBundle("oracle.sysman.db.list.ui.DbListUiMsg", locale).
 * Texts with {0} are MessageFormat patterns.
 */
public class DbListUiMsg extends ListResourceBundle
{
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  private static final Object[][] contents =
  {
    // Configure or Remove pressed with no row selected
    { "NOTHING_SELECTED", "Select a database first." },
    // Container database home page refused; {0} is the database name
    { "NO_ACESS_TO_CDB", "You have no privileges on the container database {0}." },
  };
}
