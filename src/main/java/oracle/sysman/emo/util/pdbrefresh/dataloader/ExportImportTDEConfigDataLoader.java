/*
 * Copies export/import TDE inputs into the procedure's variables under the same names: destination
 * and source database targets, types, credentials and stage locations, plus wallet location and
 * password. A null ConfigData is logged and thrown before anything is written.
 */
package oracle.sysman.emo.util.pdbrefresh.dataloader;

import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExportImportTDEConfigDataLoader extends PDBConfigDataLoader {

	private static final Logger s_log = Logger.getLogger(ExportImportTDEConfigDataLoader.class);

	public ExportImportTDEConfigDataLoader(final String dpName) {
		super(dpName);
	}

	@Override
	public void loadData(final Map<String, Object> inputParam, final ConfigData configData) throws Exception {

		s_log.fine("Populating config data for data transfer dp: " + getDynamicDPName());

		if (configData == null) {
			Exception e = new Exception("agent-agent config data is null.");
			s_log.severe("Error populating config data for dp.", e);
			throw e;
		}

		setConfigData(configData);
		setInputParams(inputParam);

		// Each null or whitespace-only input is skipped, leaving that variable's existing value
		// and lock state as they were.
		setStringToConfigData("DEST_DB_TARGET", "DEST_DB_TARGET");
		setStringToConfigData("DEST_DB_TARGET_TYPE", "DEST_DB_TARGET_TYPE");
		setStringToConfigData("DEST_HOST_CREDS", "DEST_HOST_CREDS");
		setStringToConfigData("DEST_TARGET_CREDS", "DEST_TARGET_CREDS");
		setStringToConfigData("DEST_STAGE_LOCATION", "DEST_STAGE_LOCATION");

		setStringToConfigData("SRC_DB_TARGET", "SRC_DB_TARGET");
		setStringToConfigData("SRC_DB_TARGET_TYPE", "SRC_DB_TARGET_TYPE");
		setStringToConfigData("SRC_TARGET_CREDS", "SRC_TARGET_CREDS");
		setStringToConfigData("SRC_HOST_CREDS", "SRC_HOST_CREDS");
		setStringToConfigData("SRC_STAGE_LOCATION", "SRC_STAGE_LOCATION");
		
		setStringToConfigData("WALLET_LOCATION", "WALLET_LOCATION");
		setStringToConfigData("WALLET_PASSWORD", "WALLET_PASSWORD");

	}
}
