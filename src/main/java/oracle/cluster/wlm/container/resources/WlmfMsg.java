/*
 * Supplies the text for the Wlmf message IDs declared in WlmfMsgID, with one table row for each ID
 * from Wlmf-3002 through Wlmf-3026 plus the catch-all key "99999". The class implements the ID
 * interface, so the table can name each key as a bare constant and the row keys always match the
 * interface values. getContents hands the static table to ListResourceBundle, which builds its key
 * lookup from it when the bundle is first queried. A caller then looks an entry up by its ID
 * string and gets back a three-string array rather than a single string.
 */
package oracle.cluster.wlm.container.resources;

import java.util.ListResourceBundle;

/**
 * Contains all of the messages related to the Quality of Service Management (QoS) factory.
 */
public class WlmfMsg extends ListResourceBundle implements WlmfMsgID
{
  /**
   * Gets the contents array
   *
   * @return The contents array
   */
  public Object[][] getContents()
  {
    // Returns the one static table itself on every call, not a fresh copy, so every instance of
    // this bundle shares it. ListResourceBundle reads the pairs from here to build its lookup:
    // column 0 of each row is the String key and column 1 is the value. Each value is a String[]
    // rather than a String, so ResourceBundle.getString on one of these keys fails with a
    // ClassCastException, and callers use getStringArray or getObject instead. For example,
    // getStringArray("Wlmf-3011") yields the three lines of the not-enabled message, with its text
    // at index 0.
    return contents;
  }

  /**
   * Each row pairs an ID constant with three strings in a fixed order: index 0 is the message
   * text, index 1 starts with "*Cause:" and index 2 starts with "*Action:". Placeholders {0}, {1}
   * and so on stay in the text for the caller to fill in order. For Wlmf-3025, filling {0} to {3}
   * with lo, 10, hi and 5 gives "Invalid argument. Argument lo was provided with value 10 and it
   * must be less than argument hi with value 5." Lookup goes by key, so row order does not matter,
   * but a repeated key would leave only one of its rows reachable. Not every row is an error:
   * Wlmf-3026 holds the default policy's description.
   */
  static final private Object [][] contents=new Object[][]{
    { Authorization_Permission_Failure_ID,
      new String[]{"The Quality of Service Management (QoS) user {0} is not authorized to perform this operation {1}.",
                   "*Cause: The Quality of Service Management (QoS) user did not have the persmission to perform this operation.",
                   "*Action: Check the JAVA security policy setup and grant the Quality of Service Management (QoS) user the appropriate security permission if it should have this permission. Otherwise, this is the expected behavior."}},

    { Authorization_Get_Subject_Denied_ID,
      new String[]{"The Quality of Service Management (QoS) service user does not have permissions to get the JAVA security Subject associated with the current access control context {0}.",
                   "*Cause: The Quality of Service Management (QoS) service user did not have the permission to get the JAVA security Subject object within the current access control context.",
                   "*Action: Check the security policy setup and grant this user the permission if it should have this permission."}},

    { WLM_No_exchangeAPIVersion,
      new String[]{"Version check failed or not performed. Operation could not be performed.",
                   "*Cause: The operation to exchange the supported version numbers between the server and the client had not been called or had failed.",
                   "*Action: This is an internal error. Contact Oracle Support Services for assistance."}},

    { Bad_EAR,
      new String[]{"Application .ear file is corrupt.",
                   "*Cause: Quality of Service Management (QoS) .ear file was corrupt.",
                   "*Action: Contact Oracle Support Services for assistance."}},
    { WLM_Version_Mismatch,
      new String[]{"Unsupported version. The client supports versions {0} to {1}.",
                   "*Cause: Version numbers supported in the client were not supported by this Quality of Service Management (QoS) service.",
                   "*Action: Contact Oracle Support Services for assistance."}},

    { No_Policyset,
      new String[]{"Required policy set does not exist.",
                   "*Cause: There was no policy set in persistent storage.",
                   "*Action: Create a new policy set."}},

    { Invalid_Argument,
      new String[]{"Invalid argument. Argument {0} was provided with value {1}.",
                   "*Cause: The specified value of the argument was invalid.",
                   "*Action: Please contact Oracle Support Services."}},

    { Corrupt_Policyset,
      new String[]{"The policy set is corrupt.",
                   "*Cause: The Quality of Service Management (QoS) policy set retrieved from persistent storage was corrupt.",
                   "*Action: Create a new policy set and enable Quality of Service Management (QoS)."}},

    { Policyset_Requirement,
      new String[]{"There is no policy set in QoS persistent storage.",
                   "*Cause: The policy set was not found in Quality of Service Management (QoS) persistent storage.",
                   "*Action: Create a new policy set and enable Quality of Service Management (QoS)."}},

    { DBWLM_No_Enabled,
      new String[]{"QoS is not enabled.",
                   "*Cause: Quality of Service Management (QoS) was not enabled for this operation.",
                   "*Action: Enable Quality of Service Management (QoS) and retry the operation."}},

    { WLMComponent_Illegal_Transition,
      new String[]{"The component {0} tried to transition from state {1} to {2}, but the current state is {3}. This is illegal.",
                   "*Cause: This is an internal error.",
                   "*Action: Contact Oracle Support Services with trace information. Quality of Service Management (QoS) will restart automatically."}},

    { WLM_ActionID_Expired,
      new String[]{"QoS implement action ID {0} has expired.",
                   "*Cause: The Quality of Service Management (QoS) implement action ID has expired.",
                   "*Action: Implement a current recommendation." } },

    { WhatIfAnalysis_Incorrect_Time,
      new String[]{"The What If Analysis could not be performed.",
                   "*Cause: Quality of Service Management (QoS) is unable to perform the What If Analysis because its timestamp is invalid or expired.",
                   "*Action: Perform another What If Analysis."}},

    { WLM_Action_Inprogress,
      new String[]{"The action {0} is in progress and it will complete at {1}. The current time is {2}.",
                   "*Cause: Unable to execute the action because a previous action has not completed.",
                   "*Action: Wait until the current action is completed."}},

    { Internal_Error,
      new String[]{"Internal error encountered.",
                   "*Cause: This is an internal error.",
                   "*Action: Contact Oracle Support Services with Quality of Service Management (QoS) log information. Clusterware has restarted Quality of Service Management (QoS) automatically."}},

    { OS_Issue,
      new String[]{"The operating system has reported a failure.",
                   "*Cause: There was a problem in the operating system.",
                   "*Action: Check the exception and the accompanying error messages for details , and correct the issue. Then enable Quality of Service Management (QoS)."}},
    { Incorrect_State,
      new String[]{"QoS service is not in the expected state.",
                   "*Cause: Quality of Service Management (QoS) was not in the correct state to perform the requested operation.",
                   "*Action: Retry the operation shortly."}},
    { Library_Load,
      new String[]{"Required library could not be loaded.",
                   "*Cause: A library which Quality of Service Management (QoS) depends upon could not be loaded.",
                   "*Action: Contact Oracle Support Services."}},

    { System_State_Change,
      new String[]{ "Requested action was not implemented.",
                    "*Cause: Quality of Service Management (QoS) detects a change in system state that invalidates the performance projections.",
                    "*Action: Implement a current recommendation" } },
    { Corrupt_Key,
      new String[]{"Persistent key {0} had invalid value.",
                   "*Cause: The service found a corrupt key value.",
                   "*Action: Contact Oracle Support Services."}},
    { Corrupt_PS_Or_Policy,
      new String[]{"Policy set or policy corruption.",
                   "*Cause: The service has detected a corruption in the policy set or policy keys.",
                   "*Action: Push a new policy set and re-enable the service."}},
    { Missing_Root,
      new String[]{"Persistent storage not found.",
                   "*Cause: The persistent storage could not be found.",
                   "*Action: Contact Oracle Support Services."}},
    { Global_Not_Supported,
      new String[]{"Only the LOCAL parameter value is supported to enable DBWLM",
                   "*Cause: The GLOBAL parameter value was set to enable DBWLM.",
                   "*Action: Contact Oracle Support Services."}},
    { Invalid_Argument_Bounds,
      new String[]{"Invalid argument. Argument {0} was provided with value {1} and it must be less than argument {2} with value {3}.",
                   "*Cause: The specified value of the argument was invalid.",
                   "*Action: Contact Oracle Support Services."}},
    { DefaultPolicy_Description,
      new String[]{ "This is the default policy.",
                    "*Cause: None.",
                    "*Action: None." } },

    // Error messages go above this line
    { DUMMY,
      new String[]{"Dummy message", "Cause", "Action"}}
  };
}
