package oracle.sysman.db.provisioning.ui.constants.rac;

/**
 * Constants and utility methods can be added to this class in order to avoid
 * static string usage in Java code.
 */
public class DbProvisioningRACUIConstants
{
    public static final String PROVRAC_RESBUNDLE = "oracle.sysman.db.provisioning.ui.rb.rac.DbProvisioningRACMsg";

    /**
     * These outcome names hold the same values as the task flow calls of the SI DB UI constants,
     * so both trains reach the same calls.
     */
    public static final String SETUP_HOSTS_TASK_FLOW_CALL    = "callSetupHosts";
    public static final String SOFTWARE_SELECTION_TASK_FLOW_CALL    = "callSwSelLoc";
    public static final String CONFIGURE_GI_TASK_FLOW_CALL = "callGIConfig";
    public static final String DB_CONFIG_TASK_FLOW_CALL = "callDBConfigure";
}
