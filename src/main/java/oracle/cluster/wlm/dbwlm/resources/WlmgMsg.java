/*
 * Maps the Wlmg message IDs from WlmgMsgID, a contiguous run from Wlmg-1000 to Wlmg-1020 plus the
 * catch-all "99999", to three-string arrays of text, cause and action. Most rows describe status
 * events rather than errors, such as factory and service start and stop, enable and disable,
 * policy activation, and memory-risk and violation alerts together with their clearing; most of
 * them give "*Action: None.". The class implements the ID interface so the table can use bare key
 * constants. getContents passes the static table to ListResourceBundle, which builds its lookup
 * from it on first use.
 */
package oracle.cluster.wlm.dbwlm.resources;

import java.util.ListResourceBundle;

/**
 * Contains all of the messages related to the Quality of Service Management (QoS) service.
*/
public class WlmgMsg extends ListResourceBundle implements WlmgMsgID
{
    /**
     * Gets the contents array
     *
     * @return The contents array
     */

    public Object[][] getContents()
    {
        // Returns the same static table on every call, and the base class takes column 0 of each
        // row as the String key and column 1 as the value. Each value is a String[], so callers
        // read entries with getStringArray or getObject, because getString would throw a
        // ClassCastException. For example, getStringArray("Wlmg-1009") returns the
        // policy-activated text at index 0, its cause at index 1 and "*Action: None." at index 2.
        // A key that is not in this table, and not found in any parent bundle, makes the lookup
        // throw MissingResourceException.
        return contents;
    }


  /**
   * Several rows pair a raised state with its cleared state: Wlmg-1010 and 1011 cover the memory
   * data source, 1013 and 1018 a server pool violation, 1014 and 1016 pool memory risk, and 1015
   * and 1017 server memory risk. Wlmg-1019 and 1020 are the two possible outcomes of submitting a
   * policy set. Placeholders are filled in order, so for Wlmg-1013, filling {0} to {2} with pool
   * A, problem P and resolution R yields "Server Pool A has a violation: Problem: P Resolution:
   * R". The \n in the Wlmg-1018 text puts the cleared violation on its own line.
   */
  static final private Object [][] contents=new Object[][]{

        {FACTORY_STARTED,
           new String[]{"QoS factory started",
                        "*Cause: The Quality of Service (QoS) service factory was started.",
                        "*Action: None."
         } },

        {INSTANCE_STARTED,
           new String[]{"Successfully instantiated a QoS service for system {0}",
                        "*Cause: The Quality of Service (QoS) service was successfully started for the given system.",
                        "*Action: None."
         } },

        {FACTORY_STOPPED,
           new String[]{"QoS factory stopped",
                        "*Cause: The Quality of Service (QoS) service factory was stopped.",
                        "*Action: None."
         } },

        {INSTANCE_STOPPED,
           new String[]{"Successfully stopped the QoS service for system {0}",
                        "*Cause: The Quality of Service (QoS) service for the given system was stopped.",
                        "*Action: None."
         } },
        {INSTANCE_DESTROYED,
           new String[]{"Successfully destroyed the QoS service for system {0}",
                        "*Cause: The Quality of Service (QoS) service for the given system was destroyed.",
                        "*Action: None."
         } },
        {INSTANCE_ENABLED,
           new String[]{"Successfully enabled the QoS service for system {0}",
                        "*Cause: The Quality of Service (QoS) service for the given system was enabled.",
                        "*Action: None."
         } },
        {INSTANCE_DISABLED,
           new String[]{"Successfully disabled the QoS service for system {0}",
                        "*Cause: The Quality of Service (QoS) service for the given system was disabled.",
                        "*Action: None."
         } },

        {MAKE_IT_SO_REQUESTED,
           new String[]{"Implement operation for Action ID [{0}], Action: {1}",
                        "*Cause: An implement operation was performed for the given Action ID.",
                        "*Action: None."
         } },

        {POLICYSET_ENABLED,
           new String[]{"A new Policy Set has been enabled with policy {0} activated.",
                        "*Cause: A new Policy Set was submitted and specified policy activated.",
                        "*Action: None."
         } },

        {POLICY_ACTIVATED,
           new String[]{"Policy {0} was activated.",
                        "*Cause: The specified policy has been activated.",
                        "*Action: None."
         } },

        {MPA_DATASOURCE_UNAVAILABLE,
           new String[]{"MPA data source is not available. No MPA advice is available.",
                        "*Cause: CHM is not available.",
                        "*Action: Restart CHM."
         } },
        {MPA_DATASOURCE_AVAILABLE,
           new String[]{"MPA data source is now online.",
                        "*Cause: The data source for memory data has been restored.",
                        "*Action: None."
         } },

        {DISABLE_EXCEPTION,
           new String[]{"Service for system {0} has been disabled due to an exception.",
                        "*Cause: The service has been disabled because it encountered an exception.",
                        "*Action: See trace log for details, address the failure and re-enable."
         } },

        {VIOLATION,
           new String[]{"Server Pool {0} has a violation: Problem: {1} Resolution: {2}",
                        "*Cause: The specified violation was detected in the server pool.",
                        "*Action: Correct the specific violation reported in the message by following the specified resolution given after it in the message."
         } },

        {MPA_SP_RISK,
           new String[]{"Server Pool {0} has violation risk level {1}.",
                        "*Cause: Servers in the specified pool are under elevated memory pressure.",
                        "*Action: Check server memory pressure and address memory use of that server(s)."
         } },

        {MPA_SERVER_RISK,
           new String[]{"Server {0} has violation risk level {1}. New connection requests will no longer be accepted.",
                        "*Cause: The specified server is under elevated memory pressure.",
                        "*Action: Reduce memory use on the server."
         } },

        {MPA_SP_RISK_CLEARED,
           new String[]{"Memory pressure in Server Pool {0} has returned to normal.",
                        "*Cause: Memory use in the servers in the specified pool is normal.",
                        "*Action: None."
         } },

        {MPA_SERVER_RISK_CLEARED,
           new String[]{"Memory pressure in server {0} has returned to normal. New connection requests are now accepted.",
                        "*Cause: Memory use on the specified server is normal.",
                        "*Action: None."
         } },

        {VIOLATION_CLEARED,
           new String[]{"The following violation in Server Pool {0} has been cleared: \n {1}",
                        "*Cause: The specified violation was corrected in the server pool.",
                        "*Action: None."
         } },

        {POLICYSET_ALLOWS_QOS_MGMT,
           new String[]{"The submitted QoS policy set is managing clusterware server pools.",
                        "*Cause: The QoS policy set that has been submitted can manage clusterware server pools.",
                        "*Action: None."
         } },

        {POLICYSET_DOES_NOT_ALLOW_QOS_MGMT,
           new String[]{"The submitted QoS policy set is not managing clusterware server pools.",
                        "*Cause: The QoS policy set that has been submitted cannot manage clusterware server pools because it contains only the Default Policy.",
                        "*Action: None."
         } },

        // Error messages go above this line
        {DUMMY,
           new String[]{"Dummy message", "Cause", "Action"}}
       };
}
