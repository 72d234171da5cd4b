/*
 * Lists the lookup keys for the discovery message bundle; each constant's value is the same text
 * as its own name, and DBDiscoveryOMSSideMsg maps every one of them to a message.
 */
package oracle.sysman.db.discovery;

/**
 * All fields here are compile-time String constants, so classes that use them have the values
 * inlined when compiled.
 */
public interface DBDiscoveryOMSSideMsgID
{
    public static final String SUCCESSFUL_PROMOTION_MSG = "SUCCESSFUL_PROMOTION_MSG";

    public static final String DB_DISCOVERY_EXAMPLE = "DB_DISCOVERY_EXAMPLE";

    public static final String DB_DISCOVERY_FILE_KEY_OPTION = "DB_DISCOVERY_FILE_KEY_OPTION";

    public static final String DEBUG_OPTION = "DEBUG_OPTION";

    public static final String PROMOTE_OPTION = "PROMOTE_OPTION";

    public static final String ADD_CLUSTER_OPTION = "ADD_CLUSTER_OPTION";

    public static final String DISCOVER_CHECK_OPTION = "DISCOVER_CHECK_OPTION";

    public static final String NO_PROMOTE_MSG = "NO_PROMOTE_MSG";

    public static final String DISCOVERY_FAILURE_MESSAGE = "DISCOVERY_FAILURE_MESSAGE";

    public static final String WRONG_CREDS_MSG = "WRONG_CREDS_MSG";

    public static final String DB_DISCOVERY_VERB_DESCR = "DB_DISCOVERY_VERB_DESCR";

    public static final String PROMOTED_TARGETS_MSG = "PROMOTED_TARGETS_MSG";

    public static final String CONN_FAILURE_MSG = "CONN_FAILURE_MSG";

    public static final String INPUT_FILE_ERROR = "INPUT_FILE_ERROR";

    public static final String VERB_USAGE_ERROR = "VERB_USAGE_ERROR";

    public static final String VERB_PROGRESS_MSG = "VERB_PROGRESS_MSG";

    public static final String CLS_FOR_RACDB = "CLS_FOR_RACDB";

    public static final String RQRD_PARAMS_FAIL_MSG = "RQRD_PARAMS_FAIL_MSG";

    /**
     * Without the public modifier these two are still public, static and final, since every field
     * declared in an interface is implicitly so.
     */
    static final String CLOUD_DB_DISCOVERY_VERB_DESCR = "CLOUD_DB_DISCOVERY_VERB_DESCR";
    static final String CLOUD_DB_DISCOVERY_EXAMPLE = "CLOUD_DB_DISCOVERY_EXAMPLE";
}
