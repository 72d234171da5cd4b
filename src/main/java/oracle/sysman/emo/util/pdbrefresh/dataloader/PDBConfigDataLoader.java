/*
 * Base for loaders that copy job inputs into a procedure's ConfigData. A subclass first stores the
 * input map and ConfigData through the setters, then calls the copy helpers. Calling a helper
 * before both are set fails with a null pointer exception.
 */
package oracle.sysman.emo.util.pdbrefresh.dataloader;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.ConfigDataLoader;

public abstract class PDBConfigDataLoader implements ConfigDataLoader {

	private Map<String, Object> inputParams;
	private ConfigData configData;
	private String dpName;

	public PDBConfigDataLoader(final String dpName) {
		this.dpName = dpName;
	}

	/**
	 * Copies the input named ipName into variable nameInDP, keeping that variable's current lock
	 * state; a null or whitespace-only input is skipped, so the variable keeps its existing value.
	 */
	public void setStringToConfigData(final String ipName, final String nameInDP) throws Exception {
		String ipValue = (String) inputParams.get(ipName);
		if ((ipValue == null) || (ipValue.trim().equals(""))) {
			return;
		} else {
			ConfigDataUtil.setStringToConfigData(configData, nameInDP, ipValue, configData.isVariableLocked(nameInDP));
		}
	}

	/**
	 * Works like the string copy but for lists; the cast is unchecked, and a null or empty list is
	 * skipped.
	 */
	public void setListToConfigData(final String ipName, final String nameInDP) throws Exception {
		List<String> ipValue = (List<String>) inputParams.get(ipName);
		if ((ipValue == null) || (ipValue.size() < 1)) {
			return;
		} else {
			ConfigDataUtil.writeListToConfigData(configData, nameInDP, ipValue,
					configData.isVariableLocked(nameInDP));
		}
	}

	public void setInputParams(final Map<String, Object> inputParams) {
		this.inputParams = inputParams;
	}

	public Map<String, Object> getInputParams() {
		return inputParams;
	}

	public void setConfigData(final ConfigData configData) {
		this.configData = configData;
	}

	public ConfigData getConfigData() {
		return this.configData;
	}

	@Override
	public String getDynamicDPName() {
		return this.dpName;
	}
}
