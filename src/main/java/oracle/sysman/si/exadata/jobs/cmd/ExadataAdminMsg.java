package oracle.sysman.si.exadata.jobs.cmd;

import java.util.ListResourceBundle;

/**
 * Messages of Exadata Jobs
 */

public class ExadataAdminMsg extends ListResourceBundle
{

  /**
   * Texts with a {n} placeholder go through MessageFormat, so an apostrophe in them is written
   * twice ('').
   */
  final static Object contents[][] = {

                                   {"ERROR","Error"},
                                   {"IB_ADMIN","InfiniBand Network Administration"},
                                   {"IB_ADMIN_JOB","InfiniBand Administration Job"},
                                   {"NO_TARGETS_FETCHED","No targets were fetched for the selected target type"},
                                   {"NO_TARGET_SELECTED","No target selected"},
                                   {"INVALID_TARGET_TYPE","The selected target type is not valid"},
                                   {"OP_NOT_SUPPORTED_NGZ","This operation is not supported on non-global zones"},
                                   {"SELECT_ATLEAST_ONE_TARGET","Select at least one target"},
                                   {"PLEASE_SELECT_TARGET","Select a target"},
                                   {"PLEASE_SELECT_TARGET_TYPE","Select the target type"},
                                   {"PLEASE_SELECT_VALUE_FOR","Select a value for {0}"},
                                   {"USE_BACK_OR_SUBMIT","Using the train steps is not allowed at this point. Use the Back or Submit button"},
                                   {"PLEASE_SELECT_COMMAND","Select the command to execute"},
                                   {"NO_COMMAND_SELECTED","No command is selected for execution"},
                                   {"CREDS_INSTRUCTION","Select or enter the credentials for the chosen target. These credentials will be used when submitting the administration operation"},
                                   {"MULTI_CREDS_INSTRUCTION","Select or enter the credentials for the chosen targets. These credentials will be used when submitting the administration operation"},
                                   {"MULTI_CREDS_CREATE_INSTRUCTION","Enter the new credentials to be used for the targets that have no saved credentials"},
                                   {"ENTER_CREDENTIALS","Enter Credentials"},
                                   {"TARGET_PREF_CREDS_UNAVAIL","The selected saved credentials have no value for at least one target. Enter the credential values to be used"},
                                   {"CRED_VALIDATION_EXCEPTION","Exception while validating the credentials"},
                                   {"JOB_SUBMIT_FAILED","Job submission failed"},
                                   {"JOB_SUBMIT_PASSED","The job was submitted"},
                                   {"JOB_SUBMITTING","Submitting the job"},
                                   {"OPERATION_COMPLETED","Operation completed"},
                                   {"ILLEGAL_CHARS_CMD","ERROR - The command entered by the user is: {0}. The command must not contain any of the following illegal characters: | (pipe) ; (semicolon)"},
                                   {"ODD_SINGLE_QUOTES","ERROR - The command entered by the user is: {0}. The single quotes in the command do not match."},
                                   {"ENTER_CMD_STEP","Command"},
                                   {"SELECT_CREDS_STEP","Administration Credentials"},
                                   {"SCHEDULE_JOB_STEP","Schedule"},
                                   {"SUMMARY_JOBSUBMIT_STEP","Summary"},
                                   {"JOB_STATUS_STEP","Job Status"},
                                   {"SELECT_TARGET","Select Target"},
                                   {"PORT","Port"},
                                   {"CLEAR_ERROR_CNTRS","Clear Error Counters"},
                                   {"CLEAR_PERF_CNTRS","Clear Performance Counters"},
                                   {"ENABLE_SWITCH_PORT","Enable Port"},
                                   {"DISABLE_SWITCH_PORT","Disable Port"},
                                   {"SWITCH_LED_OFF","Turn LED Off"},
                                   {"SWITCH_LED_ON","Turn LED On"},
                                   {"SWITCH_LOCATOR_LED_OFF","Turn Locator LED Off"},
                                   {"SWITCH_LOCATOR_LED_ON","Turn Locator LED On"},
                                   {"GREEN","Green"},
                                   {"WHITE","White"},
                                   {"YELLOW","Yellow"},
                                   {"AMBER","Amber"},
                                   {"SETUP_SNMP_SUBSCRIPTION","Set Up SNMP Subscription"},
                                   {"ILOM_ADMIN_CREDENTIALS_NEEDED","To run the selected operation, you must provide the ILOM administrator credentials."},
                                   {"ADMIN_JOB_SUBMITTED_SUCCESSFULLY","The administration job {0} was submitted"},
                                   {"COMMAND_RUN_SUCCESSFULLY","The command \"{0}\" was run"},
                                   {"PROVIDE_ILOM_ADMIN_PWD","Provide the ILOM administrator password."},
                                   {"COMMAND_PARAM_EMPTY","The command passed is empty."},
                                   {"TARGET_NAME_PARAM_EMPTY","The target name passed is empty."},
                                   {"TARGET_TYPE_PARAM_EMPTY","The target type passed is empty."},
                                   {"TARGET_ADDR_PARAM_EMPTY","The target address passed is empty."},
                                   {"SSH_PORT_PARAM_EMPTY","The SSH port passed is empty."},
                                   {"INVALID_TARGET_TYPE_FOR_ADMIN","Target type {0} is not valid for the administration operation."},
                                   {"USERNAME_OR_PASSWORD_MISSING","User name or password is missing."},
                                   {"NOT_VALID_CELLCLI_CMD","The command is not a valid cellcli command: {0}"},
                                   {"INVALID_IB_CMD_FOR_IBSW","The following InfiniBand operation must not be run on the InfiniBand switch - {0}"},
                                   {"INVALID_IB_CMD_FOR_HOST","The following InfiniBand operation must not be run on the host - {0}"},
                                   {"ILLEGAL_CHARS_USER_NAME","ERROR - The value of the user name parameter is {0}. The user name must not contain a backslash, slash, pipe or semicolon"},
                                   {"NOT_VALID_SSH_PORT","The SSH port: {0} is not a numeric value"},
                                   {"AGENT_NOT_AVAIL_FOR_TARGET","Cannot fetch the agent details for target {0} of type {1}"},
                                   {"COMMAND_EXECUTED_SUCCESSFULLY","The command was executed."},
                                   {"EXEC_RESULT_FOR_COMMAND","The execution output of the command \"{0}\" is "},
                                   {"UNABLE_TO_FETCH_SWITCH_ALERT_RULE","Unable to fetch the free alert rule to set up the SNMP subscription of the IB switch "},
                                   {"SEARCH_AND_SELECT_AGENT","Search and Select: Agent"},
                                   {"INVALID_AGENT_URL","The agent URL given is not valid"},
                                   {"INVALID_COMMUNITY_STRING","The community string given is not valid"},
                                   {"SNMP_COMM_STRING","SNMP Community String"},
                                   {"SESSIONS_EXHAUSTED","The maximum number of sessions has been exhausted on the IB switch ILOM. Delete unneeded sessions and try again."},
                                   {"LED","obsolete"}

                                 };


  /**
   * Returns the value of the item stored in ExadataAdminMsg data structure.
   *
   * @return the content of ExadataAdminMessages.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
