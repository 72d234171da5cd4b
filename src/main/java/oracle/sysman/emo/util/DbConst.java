/*
 * Holds shared constants: wait class names, negative sentinel event ids with their display names,
 * the plugin id and the connection protocol names. Callers use them by name; for example,
 * DbidValueResolver answers CPU_EVENT with CPU_EVENT_NAME.
 */
package oracle.sysman.emo.util;

/**
 * DbConst interface defines Oracle specific constants
 *
 */
public interface DbConst
{

    public static final String CPU_USED = "CPU Used";
    public static final String CPU_PLUS_WAIT = "CPU + CPU Wait";
    public static final String CPU_WAIT = "CPU Wait";
    public static final String CPU = "CPU";
    public static final String ADMINISTRATIVE = "Administrative";
    public static final String APPLICATION = "Application";
    public static final String CLUSTER = "Cluster";
    public static final String COMMIT = "Commit";
    public static final String CONCURRENCY = "Concurrency";
    public static final String CONFIGURATION = "Configuration";
    public static final String IDLE = "Idle";
    public static final String NETWORK = "Network";
    public static final String OTHER = "Other";
    public static final String QUEUEING = "Queueing";
    public static final String SCHEDULER = "Scheduler";
    public static final String SYSTEM_IO = "System I/O";
    public static final String USER_IO = "User I/O";

    /**
     * Both lists hold the same wait classes in the same order, except that the cluster variant
     * adds CLUSTER just before OTHER; neither list contains IDLE or any of the CPU labels.
     */
    public static final String NON_DISCARDED_WAIT_CLASSES_NO_CLUSTER[] = {
        SCHEDULER, USER_IO, SYSTEM_IO, CONCURRENCY, APPLICATION, COMMIT, CONFIGURATION,
        ADMINISTRATIVE, NETWORK, QUEUEING, OTHER };
    public static final String NON_DISCARDED_WAIT_CLASSES_WITH_CLUSTER[] = {
        SCHEDULER, USER_IO, SYSTEM_IO, CONCURRENCY, APPLICATION, COMMIT, CONFIGURATION,
        ADMINISTRATIVE, NETWORK, QUEUEING, CLUSTER, OTHER };
    public static final String UNKNOWN = "Unknown";

    /**
     * DbidValueResolver.getEventNameFromId checks for this value before its cache lookup, so -1
     * resolves to "CPU" without a query.
     */
    public static final int CPU_EVENT = -1;
    public static final String CPU_EVENT_NAME = "CPU";

    public static final int INVALID_EVENT = -10;
    public static final String INVALID_EVENT_NAME = "invalid event";

    public static final int ALL_EVENT = -11;
    public static final String ALL_EVENT_NAME = "all event";

    public static final String PLUGIN_ID="oracle.sysman.db";
    
    /**
     * TCPS is the TLS-secured form of the TCP protocol name.
     */
    public static final String DB_CONNECTION_PROTOCOL = "TCP";
    public static final String DB_CONNECTION_PROTOCOL_SECURE = "TCPS";
    
}
