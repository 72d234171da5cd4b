/*
 * Copies the agent host list, host credential GUIDs, Oracle home, storage wallet user and
 * password, service, identity domain, container and OPC host from inputParams into configData for
 * a data transfer procedure, under the names paired in each setStringToConfigData call. A null
 * configData is logged and thrown before either map is stored.
 */
package oracle.sysman.db.config.model.dbclone;

import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * OSS config data load implementation of the class {@link DBCloneConfigDataLoader}.
 *
 */
public class OSSConfigDataLoader extends DBCloneConfigDataLoader {

	private static final Logger s_log = Logger.getLogger(OSSConfigDataLoader.class);

	/**
	 * Constructor of the class OSSConfigDataLoader.
	 * @param dpName DP name.
	 */
	public OSSConfigDataLoader(final String dpName) {

		super(dpName);
	}

	/**
	 * {@inheritDoc}
	 * @throws Exception
	 */
	@Override
	public void loadData(final Map<String, Object> inputParams,
			final ConfigData configData) throws Exception {

		s_log.fine("Populating config data for data transfer dp: " + getDynamicDPName());
		if (configData == null) {

			// The exception is built first so the same object is both logged and thrown.
			final Exception e = new Exception("agent-agent config data is null.");
			s_log.severe("Error populating config data for dp.", e);
			throw e;
		}
		
		setConfigData(configData);
		setInputParams(inputParams);
		
		setStringToConfigData("TARGET_HOST_LIST", "hostNames");
		setStringToConfigData("HOST_CRED_GUIDS", "hostCredGuids");

		setStringToConfigData("ORACLE_HOME_LOC", "DB_ORACLE_HOME");
		//Oracle Storage Cloud WALLET properties
		setStringToConfigData("STORAGE_USER", "WALLET_USER");
		setStringToConfigData("STORAGE_PASSWORD", "WALLET_PASSWORD");

		setStringToConfigData("SERVICE_NAME", "SERVICE_NAME");
		setStringToConfigData("IDENTITY_DOMAIN", "IDENTITY_DOMAIN");
		setStringToConfigData("CONTAINER_NAME", "CONTAINER_NAME");

		setStringToConfigData("OPC_HOST", "OPC_HOST");

		s_log.fine("Finished populating config data for data transfer dp.");
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public String getDataContentMode() {
	
		// Returns null; no fixed mode is tied to this loader.
		return null;
	}
}
