package oracle.sysman.db.adm.sec.emcli;

import java.util.ListResourceBundle;

/**
 * Base (English) message bundle of the database account verbs on the OMS side (update_db_password,
 * show_db_account, show_db_profile, update_db_account_status). The locale bundles beside it carry
 * the same keys; a key missing in one of them falls back to this bundle.
 */
public class DBCredsOMSSideMsg extends ListResourceBundle
{
  /**
   * Each row is {key, text}. Placeholders {0}, {1}, {2} are MessageFormat arguments filled by the
   * verbs, so their numbering must stay the same as in the locale bundles.
   */
  private static final Object[][] contents =
  {
    {"NEED_PRIV_DBUSER_ADMIN", "The EM user needs the {0} privilege to manage database user accounts."},
    {"NEED_PRIV_CREATE_JOB", "The EM user needs the {0} privilege to submit an EM job that performs the requested operation."},
    {"NEED_PRIV_UPDATE_MONCREDS", "The EM user needs the {0} privilege to update monitoring credentials."},
    {"NEED_PRIV_UPDATE_CREDS", "The EM user needs the {0} privilege to update named credentials."},
    {"NEED_PRIV_CONNECT_TARGET", "The EM user needs the {0} privilege to connect to the target."},
    {"ONLY_CHANGE_REF", "Required only to update the credentials in the EM credential system, not to update them on the target:"},
    {"INVALID_KEY_VAL_ERR", "Error: The user name or key does not exist in the EM credential system for the given target to be updated."},
    {"TARGET_DOES_NOT_EXIST_ERR", "Error: No target named \"{0}\" of type \"{1}\" exists"},
    {"INVALID_OLD_PASSWORD", "Error: Incorrect old password given for the user or key value \"{0}\" "},
    {"INSUFFICIENT_PRIV_ALLREF", "Error: The user does not have sufficient privileges to update all references of the password. Required privilege: \"{0}\" "},
    {"CHANGE_DBPASSWORD_SUCCESS", "A job to change the password in Enterprise Manager and on the target database was submitted successfully: \"{0}\" \nRun \"emcli get_jobs -job_id={1}\" to check the status of the job. \nSearch for the job name \"{2}\" on the Jobs home page to check the details of the job execution."},
    {"UPDATE_DBPASSWORD_SUCCESS", "A job to update the changed password of database \"{0}\" in EM was submitted successfully. \nRun \"emcli get_jobs -job_id={1}\" to check the status of the job.\nSearch for the job name \"{2}\" on the Jobs home page to check the details of the execution steps."},
    {"RETYPE_DBPASSWORD_ERR", "Error: -retype_new_password does not match -new_password"},
    {"VERIFY_OLD_NEW_PASSWORD", "Error: -old_password and -new_password are the same."},
    {"UNSUPPORTED_TARGET_TYPE", "Error: Changing the password in a pluggable database is not supported."},
    {"UNSUPPORTED_USER_CHANGE_PASSWORD", "Error: Changing the password on the target is not supported for the SYS user"},
    {"UPDATE_AT_PARENT", "The password cannot be updated at the instance level. Update the password for the target {0}."},
    {"SYS_SHOULDBE_AS_SYSDBA_ERR", "Error: SYS must connect as SYSDBA or SYSOPER. Give the role with the -role argument."},
    {"INVALID_PARAMS_REASON_ERR", "Error: One or more parameters are invalid: \"{0}\""},
    {"EITHER_CONNECTAS_OLDPWD", "Error: The argument -old_password or -connect_as must be given. When both old_password and connect_as are given, connect_as is used to connect to the target. "},
    {"INVALID_CONNECT_AS", "Error: The given -connect_as argument is invalid. It must be given in one of these formats: DBUserName:***;DBPassword:***;DBRole:*** or DBUserName:***;DBPassword:*** or DBNamedCreds:*** or DBCredsOwner:***;DBNamedCreds:***"},
    {"MISSING_UNLOCK_DBPASSWORD_ERR", "Error: The argument -new_password is not given."},
    {"OLD_PASSWORD_CHANGE_REF", "Error: The argument -old_password is not given."},
    {"MISSING_NEWPASSWORD_ERR", "Error: The argument -new_password is not given."},
    {"NO_ACTION_TOPERF", "Error: No action is given."},
    {"MISSING_HOST_CREDS", "Error: Host credentials must be given to copy the password file across instances."},
    {"INVALID_HOST_CREDS", "Error: The given -host_creds argument is invalid. It must be given in one of these formats: HostName:***;HostUserName:***;HostPassword:*** or HostName:***;HostNamedCreds:*** or HostName:***;HostCredsOwner:***;HostNamedCreds:***"},
    {"UNABLE_TO_UPDATE_PASSWORDFILE", "Error: The user cannot be changed because the password file cannot be updated in SHARED mode."},
    {"MISSING_HOST_CREDS_FOR_HOST", "Error: Host credentials must be given for the host {0} so that the password file can be copied"},
    {"INVALID_HOST_CREDS_FOR_HOST", "Error: Invalid host credentials for the host: {0}"},
    {"VALIDATION_SUCCESS", "Success. All given options are valid, and the actions can be performed without errors."},
    {"NOPERM_TOCOPYFROM", "Error: The password file cannot be copied from the host {0}. Check the read permissions of the given host user on the file."},
    {"NOPERM_TOCOPYTO", "Error: The password file cannot be copied to the host {0}. Check the execute permissions of the given host user on the directory."},
    {"CONNECTAS_MUST_MSG", "Error: The argument -connect_as must be given."},
    {"USERS_NORECORDS_FOUND_MSG", "No records found for user(s) {0}"},
    {"PROFILES_NORECORDS_FOUND_MSG", "No records found for profile(s) {0}"},
    {"UNSUPPORTED_ACTION_MSG", "Error: Unsupported action given."},
    {"USERNAME_NOT_SQLNAME", "Error: The given user name is not a simple SQL name."},
    {"ACCOUNT_STATUS_UPDATED", "Success. The account status of {0} was updated."},
    /* Mnemonics */
    {"USERNAME", "User Name"},
    {"PROFILE", "Profile"},
    {"ACCOUNT_STATUS", "Account Status"},
    {"AUTHENTICATION_TYPE", "Authentication Type"},
    {"RESOURCE_NAME", "Resource Name"},
    {"RESOURCE_TYPE", "Resource Type"},
    {"LIMIT", "Limit"},
    {"EXPIRY_DATE", "Expiry Date"}
  };

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
