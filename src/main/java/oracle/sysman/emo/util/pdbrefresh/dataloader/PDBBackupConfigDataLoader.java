/*
 * Maps backup job inputs onto the backup procedure's variables under different names; for example,
 * SRC_CDB_TARGET fills SRC_CDB_TARGET_NAME and SRC_WORK_DIR fills BACKUP_DIR_FULL_PATH. A null
 * ConfigData is logged and thrown before any input is read.
 */
package oracle.sysman.emo.util.pdbrefresh.dataloader;

import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class PDBBackupConfigDataLoader extends PDBConfigDataLoader {

	private static final Logger s_log = Logger.getLogger(PDBBackupConfigDataLoader.class);

	public PDBBackupConfigDataLoader(final String dpName) {
		super(dpName);
	}

	@Override
	public void loadData(final Map<String, Object> inputParams, final ConfigData configData) throws Exception {

		s_log.fine("Populating config data for backup dp.");

		if (configData == null) {
			Exception e = new Exception("Backup config data is null.");
			s_log.severe("Error populating config data for backup dp.", e);
			throw e;
		}

		setConfigData(configData);
		setInputParams(inputParams);

		setStringToConfigData("SRC_HOST", "TARGET_HOST_LIST");
		setStringToConfigData("SRC_HOST_CREDS", "HOST_NORMAL_NAMED_CRED");
		setStringToConfigData("SRC_CDB_CREDS", "SRC_CDB_NAMED_CRED");
		setStringToConfigData("SRC_CDB_TARGET", "SRC_CDB_TARGET_NAME");
		setStringToConfigData("SRC_CDB_TYPE", "SRC_CDB_TARGET_TYPE");
		setStringToConfigData("SRC_PDB_TARGET", "SRC_PDB_TARGET_NAME");
		setStringToConfigData("SRC_WORK_DIR", "BACKUP_DIR_FULL_PATH");

		// WORK_DIR_LOCATION is set to /tmp on every call, unlike the mapped inputs, which are
		// skipped when blank.
		ConfigDataUtil.setStringToConfigData(configData, "WORK_DIR_LOCATION", "/tmp", false);
		
		setStringToConfigData("SRC_ORACLE_HOME", "ORACLE_HOME_LOC");

		s_log.fine("Finished populating config data for backup dp.");
	}
}
