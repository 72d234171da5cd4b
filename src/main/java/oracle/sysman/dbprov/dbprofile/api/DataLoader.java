/*
 * Declares one contract: turn a map of named parameters into loaded ConfigData, possibly throwing.
 */
package oracle.sysman.dbprov.dbprofile.api;

import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

public interface DataLoader
{
	ConfigData getLoadedConfigData(Map<String, Object> params) throws Exception;
}
