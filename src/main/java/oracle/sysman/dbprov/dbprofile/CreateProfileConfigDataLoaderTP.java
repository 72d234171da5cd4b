/*
 * Loader for thin-provisioning profiles. It resolves the configuration from the data content mode,
 * then copies source host and database credentials, Oracle home, working directory, source target,
 * storage and new-profile details from the inputs into variables that mostly have different names.
 */
package oracle.sysman.dbprov.dbprofile;

import java.sql.Connection;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

public class CreateProfileConfigDataLoaderTP extends CreateProfileConfigDataLoader {

	public CreateProfileConfigDataLoaderTP(Connection repConnection) {
		super(repConnection);
	}

	@Override
	public ConfigData getLoadedConfigData(Map<String, Object> inputParams) throws Exception {

		String dataContentMode = (String) inputParams.get("DATA_CONTENT_MODE");
		dynamicProcedureConfiguration = this.getDynamicProcedureConfiguration(dataContentMode, getProcedureManager(),
				getConfigManager());
		dynamicConfigData = dynamicProcedureConfiguration.getConfigData();

		this.setInuptParams(inputParams);

		// The left name is the input key and the right name is the configuration variable, for
		// example SRC_DB_CRED goes into DB_CREDENTIALS.
		setStringToConfigData("SRC_HOST_NORMAL_NAMED_CRED", "DB_REFHOST_NORMAL_CREDNAME");
		setStringToConfigData("SRC_HOST_NORMAL_PREF_CRED_SET_NAME", "DB_REFHOST_PREF_CREDNAME");
		setStringToConfigData("SRC_DB_CRED", "DB_CREDENTIALS");

		setStringToConfigData("ORACLE_HOME_LOC", "DB_ORACLE_HOME");
		setStringToConfigData("DB_TEMPLATE_STAGE", "WORK_DIR_LOC");

		setStringToConfigData("SRC_DB_TARGET_NAME", "DB_TARGET_NAME");
		setStringToConfigData("SRC_DB_TARGET_TYPE", "DB_TARGET_TYPE");
		setStringToConfigData("DB_STORAGE_TYPE", "STORAGE_TYPE");
		setStringToConfigData("DB_FILE_LOC", "STORAGE_LOC");
		setStringToConfigData("PROFILE_FOR_BACKUP", "PROFILE_FOR_BACKUP");

		// The new profile's location, name, description and version fill the COMPONENT_ and
		// PROFILE_PATH variables.
		setStringToConfigData("NEW_PROFILE_LOCATION", "PROFILE_PATH");
		setStringToConfigData("NEW_PROFILE_NAME", "COMPONENT_NAME");
		setStringToConfigData("PROFILE_DESC", "COMPONENT_DESC");
		setStringToConfigData("PROFILE_VERSION", "COMPONENT_VER");

		return dynamicConfigData;
	}

}
