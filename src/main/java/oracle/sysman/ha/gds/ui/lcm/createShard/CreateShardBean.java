/*
 * Declares what a create-shard bean offers: processing a DP from user XML and config data, local
 * validation of a DbCreateBean, and access to its config data.
 */
package oracle.sysman.ha.gds.ui.lcm.createShard;

import java.sql.Connection;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;

public interface CreateShardBean
{
    public String processDP(Connection conn, String userDataXML, ConfigData configData)
            throws Exception;

    public void doLocalValidation(DbCreateBean bean) throws Exception;

    public ConfigData getConfigData();
}
