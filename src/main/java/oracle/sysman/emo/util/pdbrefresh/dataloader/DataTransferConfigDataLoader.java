/*
 * Fills a data transfer procedure's variables from job inputs, deciding which hosts, credentials
 * and staging paths act as source, forwarder and destination. For a one-hop transfer, the
 * forwarder inputs stand in for whichever side is marked OPC, and that flag is then written as N.
 * Otherwise each input is copied under its own name. Every copy goes through the inherited
 * setStringToConfigData, which skips blank inputs.
 */
package oracle.sysman.emo.util.pdbrefresh.dataloader;

import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * This data handler is created for figuring out where the source, destination,
 * forwarder will store its staging data depending on the scenario.
 */

public class DataTransferConfigDataLoader extends PDBConfigDataLoader {

	private static final Logger s_log = Logger.getLogger(DataTransferConfigDataLoader.class);

	public DataTransferConfigDataLoader(final String dpName) {
		super(dpName);
	}

	@Override
	public void loadData(final Map<String, Object> inputParams, final ConfigData configData) throws Exception {

		s_log.fine("Populating config data for data transfer dp: " + getDynamicDPName());

		// A null configData is logged and thrown before any state is stored; inputParams is not
		// checked, and a null map fails at the first lookup below.
		if (configData == null) {
			Exception e = new Exception("agent-agent config data is null.");
			s_log.severe("Error populating config data for dp.", e);
			throw e;
		}

		setConfigData(configData);
		setInputParams(inputParams);

		if (("Y".equals(inputParams.get("IS_ONE_HOP")))) {

			// Destination marked OPC: the forwarder host, credentials and stage location fill the
			// DEST_* variables, taking the destination's place. If IS_ONE_HOP is Y but neither OPC
			// flag is Y, no variable is set at all.
			if ("Y".equals(inputParams.get("IS_DESTINATION_OPC"))) {
				setStringToConfigData("SRC_WORK_DIR", "SOURCE_LOCATION");

				setStringToConfigData("SRC_HOST", "SRC_HOST");
				setStringToConfigData("SRC_HOST_CREDS", "SRC_HOST_CREDS");
				setStringToConfigData("FORWARDER_HOST", "DEST_HOST");
				setStringToConfigData("FORWARDER_HOST_CREDS", "DEST_HOST_CREDS");
				setStringToConfigData("FORWARDER_STAGE_LOCATION", "DEST_LOCATION");

				// Written directly with false, where the inherited helper passes the variable's
				// current lock state.
				ConfigDataUtil.setStringToConfigData(configData, "IS_DESTINATION_OPC", "N", false);
			}

			else if ("Y".equals(inputParams.get("IS_SOURCE_OPC"))) {
				// Source marked OPC: the forwarder fills the source host, credentials and
				// location, the destination inputs pass through, and both OPC flags are then
				// written as N.
				setStringToConfigData("FORWARDER_HOST", "SRC_HOST");
				setStringToConfigData("FORWARDER_HOST_CREDS", "SRC_HOST_CREDS");
				setStringToConfigData("FORWARDER_STAGE_LOCATION", "SOURCE_LOCATION");
				setStringToConfigData("DEST_HOST", "DEST_HOST");
				setStringToConfigData("DEST_HOST_CREDS", "DEST_HOST_CREDS");
				setStringToConfigData("DEST_LOCATION", "DEST_LOCATION");

				ConfigDataUtil.setStringToConfigData(configData, "IS_SOURCE_OPC", "N", false);
				ConfigDataUtil.setStringToConfigData(configData, "IS_DESTINATION_OPC", "N", false);
			}
		}

		else {
			// Not flagged as one-hop: pass the inputs through unchanged
			setStringToConfigData("SRC_WORK_DIR", "SOURCE_LOCATION");

			setStringToConfigData("SRC_HOST", "SRC_HOST");
			setStringToConfigData("SRC_HOST_CREDS", "SRC_HOST_CREDS");
			setStringToConfigData("DEST_HOST", "DEST_HOST");
			setStringToConfigData("DEST_HOST_CREDS", "DEST_HOST_CREDS");
			setStringToConfigData("DEST_LOCATION", "DEST_LOCATION");
			
			setStringToConfigData("FORWARDER_HOST", "FORWARDER_HOST");
			setStringToConfigData("FORWARDER_HOST_CREDS", "FORWARDER_HOST_CREDS");
			setStringToConfigData("FORWARDER_STAGE_LOCATION", "FORWARDER_STAGE_LOCATION");
			setStringToConfigData("IS_SOURCE_OPC", "IS_SOURCE_OPC");
			setStringToConfigData("IS_DESTINATION_OPC", "IS_DESTINATION_OPC");
		}

		s_log.fine("Finished populating config data for data transfer dp.");
	}
}
