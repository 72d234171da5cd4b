/*
 * Supplies English text for shard provisioning screens and procedures as a ListResourceBundle,
 * keyed by the string constants in DbProvisioningShardMsgID. The entries fall into three groups:
 * shard software deployment, shard director deployment and primary shard creation. ResourceBundle
 * lookups resolve a key through getContents, and a key with no entry here or in a parent bundle
 * raises MissingResourceException, so each new ID constant needs a matching row.
 */
package oracle.sysman.ha.gds.ui.rb.shard;

import java.util.ListResourceBundle;

public class DbProvisioningShardMsg extends ListResourceBundle
{
    /**
     * Each row pairs a key with its text; the RAC and SIDB taskflow keys both map to "Provision
     * Shard Software", so both show the same process name.
     */
    static final Object contents[][] = {
            // Shard software messages
            {DbProvisioningShardMsgID.RAC_SHARD_DEPLOY_TASKFLOW_PROCESS_NAME,
                    "Provision Shard Software"},
            {DbProvisioningShardMsgID.SIDB_SHARD_DEPLOY_TASKFLOW_PROCESS_NAME,
                    "Provision Shard Software"},
            {DbProvisioningShardMsgID.DB_PROV_TASK_SEL_DEPLOY_DB, "Deploy Shard Software"},
            {DbProvisioningShardMsgID.DB_PROV_COMMON_ORACLE_DATABASE, "Oracle Database Shard"},
            {DbProvisioningShardMsgID.DB_PROV_SW_LOC_DESTINATION_HEADER_DESC_TEXT,
                    "Specify the locations to deploy Oracle Grid Infrastructure and/or the Oracle Database Shard Software."},
            {DbProvisioningShardMsgID.DB_PROV_COMMON_ORACLE_BASE_DATABASE,
                    "Oracle Base for Shard Software"},
            {DbProvisioningShardMsgID.DB_PROV_COMMON_ORACLE_HOME_DATABASE, "Shard Oracle Home"},

            // Shard Director Message
            {DbProvisioningShardMsgID.DEPLOY_SHARD_DIRECTOR_PROC_NAME,
                    "Provision Shard Director Software"},
            {DbProvisioningShardMsgID.DBREPLAYCLIENTDP_DESC,
                    "This procedure provisions shard director software on the specified hosts."},
            {DbProvisioningShardMsgID.DBCLIENT_SRC_SEL_INST_HOME_OPT_TXT,
                    "Existing Shard Director Installation"},
            {DbProvisioningShardMsgID.DBCLIENT_INST_HOMESEL_HDR_TXT,
                    "Select an existing shard director home."},
            {DbProvisioningShardMsgID.DBCLIENT_INST_HOMESEL_TIP_TEXT,
                    "Select a shard director home to clone. Restricting the criteria may help you narrow down your search."},
            {DbProvisioningShardMsgID.SRC_SEL_COMP_SEL_POUP_HDR, "Oracle Database Shard Director"},
            {DbProvisioningShardMsgID.TGT_SEL_POUP_HDR, "Oracle Database Shard Director"},
            {DbProvisioningShardMsgID.DEPLOY_SHARD_DIRECTOR_DP_INSTANCE_PREFIX,
                    "Provision Shard Director Software"},

            // Create primary shard message
            {DbProvisioningShardMsgID.CREATE_PRIMARY_SHARD_DP_INSTANCE_NAME,
                    "Create Primary Shard"},
    };

    /**
     * Returns the shared static array itself rather than a copy.
     */
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
