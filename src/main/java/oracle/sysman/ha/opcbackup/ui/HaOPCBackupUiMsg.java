package oracle.sysman.ha.opcbackup.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the cloud backup settings pages. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class HaOPCBackupUiMsg extends ListResourceBundle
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
    {"CLEAR_CONFIG_CONFIRMATION", "Do you want to clear configuration?"},
    {"CLEAR_CONFIG_QUESTION_MSG", "Do you want to clear the cloud backup configuration?"},
    {"DB_HOST_CRED_BEAN_INSTRUCTION", "Database host credential bean instruction"},
    {"ENABLE_OPC_BACKUP_INTRO_EXIST", "Enable OPC backup intro exist"},
    {"ENABLE_OPC_BACKUP_INTRO_NEW", "Enable OPC backup intro new"},
    {"ENABLE_OPC_BACKUP_INTRO_NON_OPC", "Enable OPC backup intro non OPC"},
    {"ENABLE_OPC_BACKUP_INTRO_OUTSIDE", "Enable OPC backup intro outside"},
    {"ERROR", "Error"},
    {"ERROR_DATA_NOT_FOUND", "Error data not found"},
    {"ERROR_NOT_NUMERIC", "Error not numeric"},
    {"HOST_CRED_VALIDATION_ERROR", "Host credential validation error"},
    {"ILLEGAL_ARGUMENT_ERROR", "Invalid argument: {0}"},
    {"INV_SOFTWARE_LIBRARY", "Invalid software library"},
    {"NO_PROXY", "No proxy"},
    {"OPC_BUILD_URL_ERROR", "The storage URL could not be built from {0} and {1}."},
    {"OPC_CONFIGURED", "OPC configured"},
    {"OPC_CREDENTIALS_FETCH_FAILED", "The cloud credentials could not be read: {0}"},
    {"OPC_INFORMATION_SAVED", "OPC information saved"},
    {"OPC_INFORMATION_SAVE_FAILED", "The cloud backup settings could not be saved: {0}"},
    {"OPC_INFORMATION_SAVE_FAILED_ENDPOINT", "The cloud backup settings could not be saved; check the endpoint {0}."},
    {"OPC_NOT_CONFIGURED", "OPC not configured"},
    {"OPC_NOT_SET", "OPC not set"},
    {"OPC_NOT_SET_CAN_CLEAR", "OPC not set can clear"},
    {"OPC_REQUIRED_FEILD_MISSING", "OPC required feild missing"},
    {"OPC_REST_ENDPOINT_ERROR", "The REST endpoint could not be reached: {0}"},
    {"OPC_TEST_FAILED", "OPC test failed."},
    {"OPC_TEST_SUCCESS", "OPC test succeeded."},
    {"PROC_SUBMIT_FAILED", "Submitting the procedure failed: {0}"},
    {"PROC_SUBMIT_SUCCESS", "The procedure {0} was submitted."},
    {"SOFTWARE_LIBRARY_EXCEPTION", "The software library could not be used: {0}"},
    {"SUCCESS", "Success"},
    {"TEST_OPC_ERROR", "Test OPC error"},
    {"VALIDATION_ERROR_HEADER", "Validation error"},
  };
}
