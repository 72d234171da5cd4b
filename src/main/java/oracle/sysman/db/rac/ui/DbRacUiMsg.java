package oracle.sysman.db.rac.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the cluster database home page and its instances region. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbRacUiMsg extends ListResourceBundle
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
    {"CONNECTION_ATTEMPT", "Connection attempt"},
    {"INSTANCES", "Instances"},
    {"RAC_HOME_ERR_MSG_PREFIX", "RAC home error prefix"},
  };
}
