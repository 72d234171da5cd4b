/*
 * Loader for DNFS-mode profiles. It builds the configuration for the requested data content mode
 * and copies the backup location and backup type inputs into it under different variable names. It
 * then sets two variables to fixed values.
 */
package oracle.sysman.dbprov.dbprofile;

import java.sql.Connection;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

public class CreateProfileConfigDataLoaderDNFS extends CreateProfileConfigDataLoader {

	public CreateProfileConfigDataLoaderDNFS(Connection repConnection) {
		super(repConnection);
	}

	@Override
	public ConfigData getLoadedConfigData(Map<String, Object> inputParams) throws Exception {

		String dataContentMode = (String) inputParams.get("DATA_CONTENT_MODE");
		dynamicProcedureConfiguration = this.getDynamicProcedureConfiguration(dataContentMode, getProcedureManager(),
				getConfigManager());
		// setInuptParams must run after this and before the copies below, since
		// setStringToConfigData reads both fields.
		dynamicConfigData = dynamicProcedureConfiguration.getConfigData();

		this.setInuptParams(inputParams);

		// RMAN LOCATION
		setStringToConfigData("RMAN_BACKUP_LOCATION", "BACKUP_LOCATION");

		// RMAN TYPE
		setStringToConfigData("BACKUP_TYPE", "BACKUP_IMAGE_MODE");

		// RMAN STREAM FILE MODE
		setStringValueToDPVariable(dynamicConfigData, "BACKUP_IMAGE_TYPE", "RMANImage",
				dynamicConfigData.isVariableLocked("BACKUP_IMAGE_TYPE"));

		// These two variables get constant values whatever the input says, and each keeps its
		// existing lock state.
		setStringValueToDPVariable(dynamicConfigData, "DB_TARGET_AVAILABLE", "true",
				dynamicConfigData.isVariableLocked("DB_TARGET_AVAILABLE"));

		return dynamicConfigData;
	}

}
