/*
 * Names the keys of the HA message table as constants, so callers can fetch a text with a named ID
 * rather than a literal.
 */
package oracle.sysman.emo.hamanager.rsc;

/**
  DBM HA Error Resource IDs.
*/

public class HAMsgBundleID
{

    /**
     * Each value must match a key in HAMsgBundle exactly, or the lookup finds no text.
     */
    public static final String HA_CALLBACK_ERROR                   = "HA-0001";
    public static final String HA_PROVIDER_ERROR                   = "HA-0010";
    public static final String HA_CALLBACK_INFO_NEEDED_ERROR       = "HA-0002";
    public static final String HA_CALLBACK_CONN_CRED_MISSING_ERROR = "HA-0003";
    public static final String HA_PROVIDER_JMX_CONNECTION_ERROR    = "HA-0011";
    public static final String HA_JOB_SYSTEM_ERROR                 = "HA-0020";
    public static final String HA_SCRIPT_EXECUTION_ERROR           = "HA-0040";

    /**
     * This label key reuses its own name as its value, unlike the numbered error codes.
     */
    public static final String HA_JOB_NAME                         = "HA_JOB_NAME"; 
    public static final String HA_TASK_STEP                        = "HA_TASK_STEP";


    /* Alternate names for the same message IDs as above */
    public static final String HA_INFO_NEEDED_CALLBACK_ERROR       = "HA-0002";
    public static final String HA_JMX_CONNECTION_PROVIDER_ERROR    = "HA-0011";

}
