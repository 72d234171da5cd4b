/*
 * Holds the message keys for the shard provisioning resource bundle, and each constant's value is
 * the same text as its name. DbProvisioningShardMsg uses these constants as its row keys, so code
 * that looks up a message and the bundle that defines it refer to one shared string. Changing a
 * value changes the bundle key on both sides at once.
 */
package oracle.sysman.ha.gds.ui.rb.shard;

public class DbProvisioningShardMsgID
{
    /**
     * Keys for the shard software deployment texts, grouped the same way as the rows in
     * DbProvisioningShardMsg.
     */
    public static final String RAC_SHARD_DEPLOY_TASKFLOW_PROCESS_NAME = "RAC_SHARD_DEPLOY_TASKFLOW_PROCESS_NAME";
    public static final String SIDB_SHARD_DEPLOY_TASKFLOW_PROCESS_NAME = "SIDB_SHARD_DEPLOY_TASKFLOW_PROCESS_NAME";
    public static final String DB_PROV_TASK_SEL_DEPLOY_DB = "DB_PROV_TASK_SEL_DEPLOY_DB";
    public static final String DB_PROV_COMMON_ORACLE_DATABASE = "DB_PROV_COMMON_ORACLE_DATABASE";
    public final static String DB_PROV_SW_LOC_DESTINATION_HEADER_DESC_TEXT = "DB_PROV_SW_LOC_DESTINATION_HEADER_DESC_TEXT";
    public static final String DB_PROV_COMMON_ORACLE_BASE_DATABASE = "DB_PROV_COMMON_ORACLE_BASE_DATABASE";
    public static final String DB_PROV_COMMON_ORACLE_HOME_DATABASE = "DB_PROV_COMMON_ORACLE_HOME_DATABASE";

    // Shard Director Message
    public static final String DEPLOY_SHARD_DIRECTOR_PROC_NAME = "DEPLOY_SHARD_DIRECTOR_PROC_NAME";
    public static final String DBREPLAYCLIENTDP_DESC = "DBREPLAYCLIENTDP_DESC";
    public static final String DBCLIENT_SRC_SEL_INST_HOME_OPT_TXT = "DBCLIENT_SRC_SEL_INST_HOME_OPT_TXT";
    public static final String DBCLIENT_INST_HOMESEL_HDR_TXT = "DBCLIENT_INST_HOMESEL_HDR_TXT";
    public static final String DBCLIENT_INST_HOMESEL_TIP_TEXT = "DBCLIENT_INST_HOMESEL_TIP_TEXT";
    public static final String SRC_SEL_COMP_SEL_POUP_HDR = "SRC_SEL_COMP_SEL_POUP_HDR";
    public static final String TGT_SEL_POUP_HDR = "TGT_SEL_POUP_HDR";
    public static final String DEPLOY_SHARD_DIRECTOR_DP_INSTANCE_PREFIX = "DEPLOY_SHARD_DIRECTOR_DP_INSTANCE_PREFIX";

    // Create Primary Database Shard
    public static final String CREATE_PRIMARY_SHARD_DP_INSTANCE_NAME = "CREATE_PRIMARY_SHARD_DP_INSTANCE_NAME";
}
