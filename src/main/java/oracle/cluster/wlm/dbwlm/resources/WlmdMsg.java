/*
 * Maps the Wlmd message IDs from WlmdMsgID (Wlmd-2005 to Wlmd-2020 with gaps, plus the catch-all
 * "99999") to three-string arrays of text, cause and action. The interface supplies the keys as
 * bare constants, and getContents hands the static table to ListResourceBundle for lookup by ID.
 */
package oracle.cluster.wlm.dbwlm.resources;

import java.util.ListResourceBundle;

/**
 * Contains all the Java messages related to the Dynamic DB Workload Management feature.
*/

public class WlmdMsg extends ListResourceBundle implements WlmdMsgID
{
    /**
     * Gets the contents array
     *
     * @return The contents array
     */
    public Object[][] getContents()
    {
        // Hands back the shared static table unchanged, and the base class reads it to build its
        // key lookup. The values are String[], so a caller must read them with getStringArray or
        // getObject, since getString would throw a ClassCastException.
        return contents;
    }


  /**
   * Index 0 of each value is the text with its positional placeholders, index 1 is the cause and
   * index 2 is the action. For Wlmd-2005, filling {0} and {1} with a classifier and a performance
   * class names both in the text. Wlmd-2020 differs from the rows around it: it is the bare phrase
   * "Caused By", and its cause and action lines hold only their prefixes.
   */
  static final private Object [][] contents=new Object[][]{
        {WLM_WORK_REQ_CLASS_LIST_INVALID,
           new String[]{"Classifier {0} for PC {1} is too long.",
                        "*Cause: The classifier for the specified performance class (PC) was too long.",
                        "*Action: Shorten the classifier in the policy set."
         }},

        {WLM_DB_CLASSIFIER_INVALID,
           new String[]{"Total classifier length for PC {0} is too large.",
                        "*Cause: In aggregate the classifiers for this performance class (PC) were too long.",
                        "*Action: Remove or shorten classifiers in the policy set."
         }},
        {DBWLM_Shutdown_Enabled_WLM_Error_ID,
           new String[]{"The DBWLM application for the system {0} cannot be undeployed because it is still enabled.",
                        "*Cause: The DBWLM application was undeployed when it was enabled.",
                        "*Action: Disable the DBWLM application and then undeploy it."
         } },

        {Clusterware_Issue,
           new String[]{"Oracle Clusterware infrastructure has reported a failure.",
                        "*Cause: There was a problem in the Oracle Clusterware.",
                        "*Action: Check the exception and, if needed the Oracle Clusterware logs, and correct the issue reported there. Then enable Quality of Service Management (QoS) and retry this operation."
         } },

        {Exists_Key,
           new String[]{"QoS configuration key {0} could not be retrieved.",
                        "*Cause: The key did not exist in the Quality of Service Management (QoS) persistent storage.",
                        "*Action: Contact Oracle Support Services for assistance."
         } },
        {Wallet_Op_Failed,
           new String[]{"Could not retrieve credential information for database {0}.",
                        "*Cause: An attempt to open the database wallet and read the credential information failed.",
                        "*Action: Re-enable the database for Quality of Service Management (QoS) from the associated Enterprise Manager console for that database."
         } },

        {DBWLM_Component_Task_Halt_Failed,
           new String[]{"The task {0} has failed to terminate.",
                        "*Cause: This is an internal error.",
                        "*Action: Please provide logs to Oracle Support Services. Quality of Service Management (QoS) restarted automatically."
         } },

        {Clusterware_Changed_State_MakeItSo,
           new String[]{"Cluster {0} state change detected. The action requested may no longer be appropriate or possible.",
                        "*Cause: There was a change to the Oracle Clusterware state since the action was recommended.",
                        "*Action: Consider implementing actions from the current recommendation."
         } },

       {CAUSED_BY,
           new String[]{"Caused By",
                        "*Cause:",
                        "*Action:"
         }},

        // Error messages go above this line
        {DUMMY,
           new String[]{"Dummy message", "Cause", "Action"}}
       };
}
