/*
 * Loader for RMAN-mode profiles. It resolves the configuration from the data content mode and
 * copies the backup location, type, tags, encryption and storage inputs into it. Before copying,
 * it writes default values back into the caller's input map, so the caller afterwards sees the
 * values that were actually used.
 */
package oracle.sysman.dbprov.dbprofile;

import java.sql.Connection;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

public class CreateProfileConfigDataLoaderRMAN extends CreateProfileConfigDataLoader {

	public CreateProfileConfigDataLoaderRMAN(Connection repConnection) {
		super(repConnection);
	}

	@Override
	public ConfigData getLoadedConfigData(Map<String, Object> inputParams) throws Exception {

		String dataContentMode = (String) inputParams.get("DATA_CONTENT_MODE");
		dynamicProcedureConfiguration = this.getDynamicProcedureConfiguration(dataContentMode, getProcedureManager(),
				getConfigManager());
		dynamicConfigData = dynamicProcedureConfiguration.getConfigData();

		this.setInuptParams(inputParams);

		setStringToConfigData("RMAN_BACKUP_LOCATION", "RMAN_BACKUP_LOCATION");
		setStringToConfigData("BACKUP_TYPE", "BACKUP_TYPE");

		// The value is put into the caller's map first because setStringToConfigData reads only
		// from that map.
		inputParams.put("DB_TARGET_AVAILABLE", "true");
		setStringToConfigData("DB_TARGET_AVAILABLE", "DB_TARGET_AVAILABLE");

		// A missing, empty or whitespace-only tag is replaced by a generated one; if
		// currentTimeMillis returned 1000 the tag would be "data_backup_1000". The control file
		// tag below reads the clock separately, so the two suffixes can differ.
		String backupFileTag = "";
		if (null != inputParams.get("BACKUP_FILE_TAG"))
			backupFileTag = inputParams.get("BACKUP_FILE_TAG").toString();
		if (null == backupFileTag || "".equals(backupFileTag.trim()))
			backupFileTag = "data_backup_" + System.currentTimeMillis();
		inputParams.put("BACKUP_FILE_TAG", backupFileTag);
		setStringToConfigData("BACKUP_FILE_TAG", "BACKUP_FILE_TAG");

		String controlFileTag = "";
		if (null != inputParams.get("CONTROL_FILE_TAG"))
			controlFileTag = inputParams.get("CONTROL_FILE_TAG").toString();
		if (null == controlFileTag || "".equals(controlFileTag.trim()))
			controlFileTag = "control_backup_" + System.currentTimeMillis();
		inputParams.put("CONTROL_FILE_TAG", controlFileTag);
		setStringToConfigData("CONTROL_FILE_TAG", "CONTROL_FILE_TAG");

		// Encryption
		setStringToConfigData("ENCRYPTION_PASSWORD", "ENCRYPTION_PASSWORD");
		setStringToConfigData("ENCRYPTION_TYPE", "ENCRYPTION_TYPE");

		// The identity domain and service name inputs go to variables with a STORAGE_ prefix; the
		// other inputs keep the same name.
		setStringToConfigData("STORAGE_USER", "STORAGE_USER");
		setStringToConfigData("STORAGE_PASSWORD", "STORAGE_PASSWORD");
		setStringToConfigData("IDENTITY_DOMAIN", "STORAGE_IDENTITY_DOMAIN");
		setStringToConfigData("SERVICE_NAME", "STORAGE_SERVICE_NAME");
		setStringToConfigData("OPC_HOST", "OPC_HOST");

		return dynamicConfigData;
	}
}
