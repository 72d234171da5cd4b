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
    {"CRED_NOT_RETRIEVED_ERROR", "The credentials of {0} could not be read: {1}"},
    {"DATABASES_IN_DG_CONFIG_NOT_FETCHED", "Databases in DG configuration not fetched"},
    {"DBLRA_DG_DESC", "Recovery appliance DG description"},
    {"DBLRA_INVALID_VALIDATION_ERROR", "Recovery appliance invalid validation error"},
    {"DEPLOYMENT_PROCEDURE_SUBMISSION_FAILED", "Deployment procedure submission failed."},
    {"DEPLOYMENT_PROCEDURE_SUBMISSION_SUCCESS", "The procedure {0} was submitted."},
    {"HOST_CREDENTIALS_INSTR", "Host credentials"},
    {"HOST_CREDENTIALS_INVALID", "The host credentials of {0} ({1}) are not valid."},
    {"INTERNAL_ERROR", "Internal error"},
    {"OK", "OK"},
    {"PREFCRED_NOT_SET_ERROR", "The preferred credentials of {0} are not set."},
    {"STANDBY_DATABASES_IN_DG_CONFIG_NOT_FETCHED", "The standby databases {0} of the Data Guard configuration are not targets yet."},
    {"USER_IS_NOT_OWNER", "The host user does not own the Oracle home of {0}."},
    {"VIEW_PROCEDURE", "View procedure"},
    {"VPC_USER_VALIDATION_ERROR", "Vpc user validation error"},
  };
}
