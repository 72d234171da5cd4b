/*
 * Holds the key strings used to look up messages in TargetDataMsg. Each constant's value is
 * identical to its own name, and each of the 26 keys has exactly one row in that bundle's
 * contents.
 */
package oracle.sysman.db.conf.targetopscore.rsc;

/**
 * As public static final String fields with literal initializers, these are compile-time constants
 * copied into calling classes. Changing a value therefore requires recompiling those callers as
 * well as editing the matching TargetDataMsg row.
 */
public class TargetDataMsgID
{
    /**
     * Its template takes one argument, the target name shown in quotes.
     */
    public static final String ADD_TARGET_SUCCESS = "ADD_TARGET_SUCCESS";
    public static final String TARGET_EXISTS_ERR = "TARGET_EXISTS_ERR";
    public static final String CANNOT_SAVE_TO_AGENT_ERR = "CANNOT_SAVE_TO_AGENT_ERR";
    public static final String ASSOC_ALREADY_EXISTS_ERR = "ASSOC_ALREADY_EXISTS_ERR";
    public static final String TARGET_TYPE_DOES_NOT_EXIST_ERR = "TARGET_TYPE_DOES_NOT_EXIST_ERR";
    public static final String TARGET_TYPE_NOT_APPLICABLE = "TARGET_TYPE_NOT_APPLICABLE";
    public static final String SYNTAX_INVALID_PROPERTY_ERR = "SYNTAX_INVALID_PROPERTY_ERR";
    public static final String INSUFFICIENT_PRIVILEGE_ERR = "INSUFFICIENT_PRIVILEGE_ERR";
    public static final String INSUFFICIENT_MNTR_CREDS_ERR = "INSUFFICIENT_MNTR_CREDS_ERR";
    public static final String ID_ATTRS_MATCH_ERR = "ID_ATTRS_MATCH_ERR";
    /**
     * Its template takes two arguments, printed together as {0}, {1} inside the quotes.
     */
    public static final String ADD_TARGET_VERB_FAILURE = "ADD_TARGET_VERB_FAILURE";
    public static final String MISSING_PROPERTY_ERR = "MISSING_PROPERTY_ERR";
    public static final String INSUFFICIENT_PRIVILEGES_ON_TARGET_ERR = "INSUFFICIENT_PRIVILEGES_ON_TARGET_ERR";
    public static final String TARGET_TYPE_IS_NOT_MAT_ERR = "TARGET_TYPE_IS_NOT_MAT_ERR";
    public static final String INSTANCE_TARGET_ERR = "INSTANCE_TARGET_ERR";
    public static final String ORACLEHOME_CHK_ERR = "ORACLEHOME_CHK_ERR";
    public static final String INVALID_HOST_CLUSTER_ASSOC_ERR = "INVALID_HOST_CLUSTER_ASSOC_ERR";
    public static final String TIMEZONE_CHK_ERR = "TIMEZONE_CHK_ERR";
    public static final String MULTI_CLUSTER_CHK_ERR = "MULTI_CLUSTER_CHK_ERR";
    public static final String CLUSTER_MISMATCH_CHK_ERR = "CLUSTER_MISMATCH_CHK_ERR";
    public static final String CLUSTER_INPUT_ERR = "CLUSTER_INPUT_ERR";
    public static final String HOST_CLUSTER_ASSOC_FAILED = "HOST_CLUSTER_ASSOC_FAILED";
    public static final String CLUSTER_NAME_NOT_EXIST_ERR       = "CLUSTER_NAME_NOT_EXIST_ERR";
    public static final String CREDENTIAL_SET_ERR            = "CREDENTIAL_SET_ERR";
    /**
     * A new key needs both a constant here and a row in TargetDataMsg, or lookup throws
     * MissingResourceException.
     */
    public static final String HOST_ALREADY_PART_OF_CLUSTER_ERR = "HOST_ALREADY_PART_OF_CLUSTER_ERR";
    public static final String WAIT_FOR_PROMOTE_TIME_OUT_ERR   = "WAIT_FOR_PROMOTE_TIME_OUT_ERR";

}
