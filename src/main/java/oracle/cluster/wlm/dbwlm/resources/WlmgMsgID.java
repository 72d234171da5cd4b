package oracle.cluster.wlm.dbwlm.resources;

/**
 * Contains all of the message ID's related to the Quality of Service Management (QoS) service.
*/
public interface WlmgMsgID
  {
    /** The facility name that prefixes each message identifier (e.g. Wlmg-1000). */

    final static String facility = "Wlmg";
    /**
     * These IDs are numbered consecutively from Wlmg-1000 to Wlmg-1020, and each must have a
     * matching row in WlmgMsg.
     */
    final static String FACTORY_STARTED = "Wlmg-1000";
    /**
     * This interface lives in the same package as WlmdMsgID, and both define a field named DUMMY
     * with the value "99999". A class that implements both would find an unqualified DUMMY
     * ambiguous, so it must qualify the reference.
     */
    final static String INSTANCE_STARTED = "Wlmg-1001";
    final static String FACTORY_STOPPED = "Wlmg-1002";
    final static String INSTANCE_STOPPED = "Wlmg-1003";
    final static String INSTANCE_DESTROYED = "Wlmg-1004";
    final static String INSTANCE_ENABLED = "Wlmg-1005";
    final static String INSTANCE_DISABLED = "Wlmg-1006";
    final static String MAKE_IT_SO_REQUESTED = "Wlmg-1007";
    final static String POLICYSET_ENABLED = "Wlmg-1008";
    final static String POLICY_ACTIVATED = "Wlmg-1009";
    final static String MPA_DATASOURCE_UNAVAILABLE = "Wlmg-1010";
    final static String MPA_DATASOURCE_AVAILABLE = "Wlmg-1011";
    final static String DISABLE_EXCEPTION = "Wlmg-1012";
    final static String VIOLATION = "Wlmg-1013";
    final static String MPA_SP_RISK = "Wlmg-1014";
    final static String MPA_SERVER_RISK = "Wlmg-1015";
    final static String MPA_SP_RISK_CLEARED = "Wlmg-1016";
    final static String MPA_SERVER_RISK_CLEARED = "Wlmg-1017";
    final static String VIOLATION_CLEARED = "Wlmg-1018";
    final static String POLICYSET_ALLOWS_QOS_MGMT = "Wlmg-1019";
    final static String POLICYSET_DOES_NOT_ALLOW_QOS_MGMT = "Wlmg-1020";

    //This is the catch-all error message.
    final static String DUMMY = "99999";
}
