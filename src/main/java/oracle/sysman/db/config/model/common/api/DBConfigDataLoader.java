/*
 * Contract that fills a ConfigData from a parameter map and reports a dynamic DP name.
 */
package oracle.sysman.db.config.model.common.api;

import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

public interface DBConfigDataLoader
{
    void loadData(Map<String, Object> params, ConfigData data) throws Exception;

    String getDynamicDPName();
}
