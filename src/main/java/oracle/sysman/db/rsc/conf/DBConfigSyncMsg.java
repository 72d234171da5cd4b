package oracle.sysman.db.rsc.conf;

import java.util.ListResourceBundle;

/**
 * Texts for the database configuration synchronization pages.
 */
public class DBConfigSyncMsg extends ListResourceBundle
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
    {"CHANGE_DBSNMP_PWD", "Change DBSNMP Password"},
    {"CONFIRMATION_ERROR", "Confirmation error."},
    {"CONFIRM_DBSNMP_PASSWD", "Confirm DBSNMP password."},
    {"CONNECTION_FAILURE", "Connection failed."},
    {"EMD", "Agent"},
    {"NEW_DBSNMP_PASSWD", "New DBSNMP Password"},
    {"PARTIALLY_CONFIG_TGTS", "Partially Configuration Tgts"},
    {"PWD_SPECIFIED", "Password must be specified"},
    {"REPOSITORY", "Repository"},
    {"SYNC_BUTTON_INSTR", "Sync button instructions."},
    {"SYNC_SUCCESS_ADD", "Sync success add."},
    {"TGTS_MISSING_MON_PWD", "Tgts missing mon password."},
    {"UNABLE_TO_SAVE_TGT_MSG", "Unable to save target."},
  };
}
