/*
 * Base class for data loaders that build a procedure configuration and copy caller input values
 * into its variables. A subclass's getLoadedConfigData first resolves the configuration from the
 * DATA_CONTENT_MODE input through getDynamicProcedureConfiguration. It then stores the
 * configuration's ConfigData in dynamicConfigData and calls setInuptParams. After that it calls
 * setStringToConfigData for each input, which reads the stored map and writes into the stored
 * ConfigData. Both fields must be set before any setStringToConfigData call, because that method
 * dereferences them directly.
 */
package oracle.sysman.dbprov.dbprofile;

import java.sql.Connection;
import java.util.Map;

import oracle.sysman.dbprov.dbprofile.api.DataLoader;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

public abstract class CreateProfileConfigDataLoader implements DataLoader {
	private Connection repConnection;
	/**
	 * Created in the constructor from the repository connection; the two managers below come from
	 * it and stay null if it is null.
	 */
	private ProcedureManagerFactory procedureManagerfactory = null;
	/**
	 * Protected, so subclasses assign these directly as well as through the accessors below.
	 */
	protected Map<String, VariableDef> dynamicConfigPropMap = null;
	protected oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData dynamicConfigData = null;
	protected ProcedureConfiguration dynamicProcedureConfiguration = null;
	private ProcedureConfigurationManager configManager = null;
	private ProcedureManager procedureManager = null;
	/**
	 * Input values keyed by input name; set by subclasses before values are copied into the
	 * configuration.
	 */
	private Map<String, Object> inputParams = null;
	private static final String PROFILE_DATA_PROCEDURE = "PROFILE_DATA_PROCEDURE";

	public CreateProfileConfigDataLoader(Connection repConnection) {
		this.repConnection = repConnection;
		procedureManagerfactory = ProcedureManagerFactory.instance(repConnection);
		if (procedureManagerfactory != null) {
			configManager = this.procedureManagerfactory.getConfigurationManager();
			procedureManager = procedureManagerfactory.getManager();
		}
	}

	/**
	 * For a null or empty mode this returns null at once. Otherwise it reads the procedure name
	 * stored under the property mode_PROFILE_DATA_PROCEDURE, fetches the latest out-of-box
	 * procedure with that name, and creates a new configuration for it. The managers are passed in
	 * rather than read from the fields; subclasses pass the field values through the getters.
	 */
	public ProcedureConfiguration getDynamicProcedureConfiguration(String modeName, ProcedureManager procedureManager,
			ProcedureConfigurationManager configManager) throws Exception {
		ProcedureConfiguration dynamicConfiguration = null;
		if (null != modeName && !modeName.isEmpty()) {
			String procProp = CreateDbProfileUtil.getStringProperty(repConnection, modeName, PROFILE_DATA_PROCEDURE);
			Procedure proc = procedureManager.getLatestOOBProcByName(procProp);
			dynamicConfiguration = configManager.createProcedureConfiguration(proc);
		} else {
			return null;
		}
		return dynamicConfiguration;
	}

	/**
	 * Compares the definition's type name exactly, with case, to "scalar"; isList does the same
	 * with "list".
	 */
	protected boolean isScalar(VariableDef vardef) {
		boolean retval = false;
		if (vardef.getTypeName().equals("scalar"))
			retval = true;
		return retval;
	}

	protected boolean isList(VariableDef vardef) {
		boolean retval = false;
		if (vardef.getTypeName().equals("list"))
			retval = true;
		return retval;
	}

	/**
	 * Does nothing when the config data or name is null, when the variable is absent, or when it
	 * has no value. The value is cast to ScalarValue, so it is meant for scalar variables only.
	 */
	protected void setStringValueToDPVariable(ConfigData configData, String variableName, String value, boolean lock)
			throws LockedVariableException {

		if (null != configData && null != variableName) {
			Variable dpVar = configData.getVar(variableName);
			if (null != dpVar && null != dpVar.getValue()) {
				ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
				if (null != scalarVal) {
					// The variable is unlocked before the value is written, and only then locked
					// or left unlocked as the lock flag says. When callers pass the variable's
					// current lock state, a locked variable ends up locked again with the new
					// value.
					dpVar.unlock();
					scalarVal.setActualValue(value);
					if (lock)
						dpVar.lock();
					else
						dpVar.unlock();
				}
			}
		}
	}

	/**
	 * Copies one input into the configuration variable named nameInDP and keeps that variable's
	 * current lock state. Inputs that are missing, empty or whitespace only leave the variable
	 * unchanged; for example, "  " is skipped. The input value is cast to String, so any other
	 * type throws ClassCastException.
	 */
	protected void setStringToConfigData(String ipName, String nameInDP) throws Exception {

		String ipValue = (String) inputParams.get(ipName);
		if (ipValue != null && !ipValue.trim().equals("")) {
			this.setStringValueToDPVariable(dynamicConfigData, nameInDP, ipValue,
					dynamicConfigData.isVariableLocked(nameInDP));
		}
	}

	protected void setRepConnection(Connection repConnection) {
		this.repConnection = repConnection;
	}

	protected Connection getRepConnection() {
		return repConnection;
	}

	protected void setProcedureManagerfactory(ProcedureManagerFactory procedureManagerfactory) {
		this.procedureManagerfactory = procedureManagerfactory;
	}

	protected ProcedureManagerFactory getProcedureManagerfactory() {
		return procedureManagerfactory;
	}

	protected void setDynamicConfigPropMap(Map<String, VariableDef> dynamicConfigPropMap) {
		this.dynamicConfigPropMap = dynamicConfigPropMap;
	}

	protected Map<String, VariableDef> getDynamicConfigPropMap() {
		return dynamicConfigPropMap;
	}

	protected void setDynamicConfigData(ConfigData dynamicConfigData) {
		this.dynamicConfigData = dynamicConfigData;
	}

	protected ConfigData getDynamicConfigData() {
		return dynamicConfigData;
	}

	protected void setDynamicProcedureConfiguration(ProcedureConfiguration dynamicProcedureConfiguration) {
		this.dynamicProcedureConfiguration = dynamicProcedureConfiguration;
	}

	protected ProcedureConfiguration getDynamicProcedureConfiguration() {
		return dynamicProcedureConfiguration;
	}

	protected void setConfigManager(ProcedureConfigurationManager configManager) {
		this.configManager = configManager;
	}

	protected ProcedureConfigurationManager getConfigManager() {
		return configManager;
	}

	protected void setProcedureManager(ProcedureManager procedureManager) {
		this.procedureManager = procedureManager;
	}

	protected ProcedureManager getProcedureManager() {
		return procedureManager;
	}

	/**
	 * Replaces the map that setStringToConfigData reads; the caller's map is stored, not copied.
	 */
	protected void setInuptParams(Map<String, Object> inuptParams) {
		this.inputParams = inuptParams;
	}

	protected Map<String, Object> getInuptParams() {
		return inputParams;
	}

}
