package oracle.sysman.ha.dblra.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the recovery appliance pages. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class HaDblraUIMsg extends ListResourceBundle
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
    {"CRED_NOT_RETRIEVED_ERROR", "Credential not retrieved error: {0}, {1}"},
    {"DATABASES_IN_DG_CONFIG_NOT_FETCHED", "Databases in DG configuration not fetched"},
    {"DBLRA_DG_DESC", "Recovery appliance DG description"},
    {"DBLRA_INVALID_VALIDATION_ERROR", "Recovery appliance invalid validation error"},
    {"DEPLOYMENT_PROCEDURE_SUBMISSION_FAILED", "Deployment procedure submission failed."},
    {"DEPLOYMENT_PROCEDURE_SUBMISSION_SUCCESS", "Deployment procedure submission succeeded: {0}."},
    {"HOST_CREDENTIALS_INSTR", "Host credentials"},
    {"HOST_CREDENTIALS_INVALID", "Host credentials invalid: {0}, {1}"},
    {"INTERNAL_ERROR", "Internal error"},
    {"OK", "OK"},
    {"PREFCRED_NOT_SET_ERROR", "Prefcred not set error: {0}"},
    {"STANDBY_DATABASES_IN_DG_CONFIG_NOT_FETCHED", "Standby databases in DG configuration not fetched: {0}"},
    {"USER_IS_NOT_OWNER", "User is not owner: {0}"},
    {"VIEW_PROCEDURE", "View procedure"},
    {"VPC_USER_VALIDATION_ERROR", "Vpc user validation error"},
  };
}
