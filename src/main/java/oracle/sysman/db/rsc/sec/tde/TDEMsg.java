package oracle.sysman.db.rsc.sec.tde;

import java.util.ListResourceBundle;

/**
 * Texts for the Transparent Data Encryption pages and their credentials.
 */
public class TDEMsg extends ListResourceBundle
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
    {"CHANGE_WALLET_PWD_TITLE", "Change Wallet Password"},
    {"CONFIRM_PASSWD_REQD", "Confirm password is required."},
    {"CONTINUE_BUTTON_LABEL", "Continue Button"},
    {"CURR_WALLET_PASSWD_PROMPT", "Current wallet password prompt."},
    {"DISABLE_TDE", "Disable TDE"},
    {"ENCRYPT_WALLET_NOT_EXIST", "Encrypt wallet does not exist."},
    {"HSM_PASSWD_REQD", "Hsm password is required."},
    {"HSM_STRING", "Hardware Security Module"},
    {"MIGRATE_PAGE_TITLE", "Migrate Page"},
    {"MIG_CREDS_WALLET_CONFIG_HEADER", "Mig Credentials Wallet Configuration"},
    {"NEW_PASSWD_REQD", "New password is required."},
    {"PASSWD_MISMATCH", "Password does not match."},
    {"REGEN_MS_KEY_TITLE", "Regenerate Ms Key"},
    {"RETYPE_PASS_REQD", "Retype pass is required."},
    {"SECMOD_PASS_REQD", "Secmod pass is required."},
    {"TDE_CREDS_TITLE", "TDE Credentials"},
    {"USER_INSUFICIENT_PRIV", "User Insuficient Privilege"},
    {"WALLET_ALREADY_EXISTS", "Wallet already exists."},
    {"WALLET_CREATE_FAILED", "Wallet create failed."},
    {"WALLET_CREATE_SUCCESS", "Wallet create completed successfully."},
    {"WALLET_FAIL_CHK_DIRECTORY", "Wallet fail check directory."},
    {"WALLET_NOT_EXIST", "Wallet does not exist."},
    {"WALLET_OPTION_TITLE", "Wallet Option"},
    {"WALLET_PASSWD_PROMPT", "Wallet password prompt."},
    {"WALLET_PASSWD_REQD", "Wallet password is required."},
    {"WALLET_PWDS_PROMPT", "Wallet pwds prompt."},
    {"WALLET_PWD_PROMPT", "Wallet password prompt."},
  };
}
