/*
 * Contract that pairs a string-keyed data map with a ConfigData through loadData, alongside
 * getDynamicDPName.
 */
package oracle.sysman.emo.util.common.configdata.api;

import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

public interface ConfigDataLoader
{
	public void loadData(Map<String,Object> dataMap,ConfigData configData) throws Exception;
	public String getDynamicDPName();
}
