package oracle.sysman.db.datasecurity.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the data redaction and data security pages. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbDatasecurityUiMsg extends ListResourceBundle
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
    {"CREDENTIAL_INSTRUCTION", "Credential instruction"},
    {"DR_DBSNMP_CREATE_PROCEDURE_INSTRUCTION", "Disaster recovery dbsnmp create procedure instruction"},
    {"DR_WRONG_CREDENTIAL_INFO", "Disaster recovery wrong credential information"},
    {"EM_USER_WITH_IN_SUFFICIENT_PRIVILEGE_MSG", "EM user with in sufficient privilege"},
    {"ERROR_CREATING_PROCEDURE", "Error creating procedure"},
    {"ERROR_GRANTING_PROCEDURE", "Error granting procedure"},
    {"POLICY_DELETED_CONFIRMATION", "Do you want to policy deleted?"},
    {"POLICY_DELETE_CONFIRMATION", "Do you want to policy delete?"},
    {"POLICY_DELETE_CONFIRMATION_DETAILS", "Policy delete confirmation details"},
    {"POLICY_DELETE_ERROR_MSG", "Policy delete error"},
    {"POLICY_DISABLE", "Policy disable"},
    {"POLICY_DISABLED", "Policy disabled"},
    {"POLICY_ENABLE", "Policy enable"},
    {"POLICY_ENABLED", "Policy enabled"},
    {"POLICY_SWAPED_CONFIRMATION", "Do you want to policy swaped?"},
    {"POLICY_SWAP_STATUS_CONFIRMATION", "Do you want to policy swap status?"},
    {"POLICY_SWAP_STATUS_CONFIRMATION_DETAILS", "Policy swap status confirmation details"},
    {"POLICY_SWAP_STATUS_ERROR_MSG", "Policy swap status error"},
    {"PRE12_TARGET_USER_WITH_IN_SUFFICIENT_PRIVILEGE_MSG", "Pre12 target user with in sufficient privilege"},
    {"TARGET_USER_WITH_IN_SUFFICIENT_PRIVILEGE_MSG", "Target user with in sufficient privilege"},
    {"TDE_CREDENTIAL_REGION_ERROR", "TDE credential region error"},
    {"TDE_MASTER_KEY_TAG_UNAVAILABLE", "TDE master key tag unavailable"},
  };
}
