package oracle.sysman.wlm;

/**
 * Shared string keys and values used across the WLM classes.
 */
public class WLMConstants {
    public static final String SERVICE_NAME = "SERVICE_NAME";
    public static final String MODULE_NAME = "MODULE"; //No I18N
    public static final String ACTION_NAME = "ACTION"; //No I18N
    public static final String USER_NAME = "USER"; //No I18N
    public static final String PROG_NAME = "PROGRAM"; //No I18N
    /**
     * The target type string that identifies cluster targets.
     */
    public static final String CLUSTER_TARGET_TYPE = "cluster"; //No I18N
    public static final String ROOT_USER = "root";
}
