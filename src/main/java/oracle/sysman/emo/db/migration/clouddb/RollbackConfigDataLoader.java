/*
 * Converts a cleanup request for an earlier migration execution into parameters for the
 * CLOUD_DB_MIGRATION_CLEANUP_DP procedure and writes them into its configuration. convert requires
 * the execution id and maps the clean option onto three true/false flags for export, object store
 * and import cleanup. loadData copies the four resulting string keys into ConfigData, skipping any
 * that are absent from the map.
 */
package oracle.sysman.emo.db.migration.clouddb;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.JsonPayloadDataLoader;
import oracle.sysman.emo.util.common.configdata.api.Validator;

public class RollbackConfigDataLoader implements
		JsonPayloadDataLoader<ActivityOpsRequestPayload>{
	
	private static final Logger s_log = Logger
			.getLogger(RollbackConfigDataLoader.class);
	
	private static final String STRING_TYPE = "String";
	
	@Override
	public List<String> getValidators() {
		return Collections.emptyList();
	}
	
	@Override
	public List<Validator> getValidators(ActivityOpsRequestPayload payload ) {
		return Collections.emptyList();
	}
	
	@Override
	public void loadData(Map<String, Object> inputParams, ConfigData configData)
			throws Exception {
		setConfigDataOfType(configData, inputParams, "PARENT_EXECUTION_GUID", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "CLEANUP_EXPORT", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "CLEANUP_OBJECT_STORE", STRING_TYPE);
		setConfigDataOfType(configData, inputParams, "CLEANUP_IMPORT", STRING_TYPE);
		
	}
	
	@Override
	public String getDynamicDPName() {
		return "CLOUD_DB_MIGRATION_CLEANUP_DP";
	}

	@Override
	public Map<String, Object> convert(ActivityOpsRequestPayload payload)
			throws Exception {
		String activityId = payload.getExecutionId();
		// A blank or whitespace-only id is rejected before any parameter is set.
		if (activityId == null || activityId.trim().isEmpty() ) {
			Exception e = new IllegalArgumentException("Activity Id is empty.");
			s_log.severe("Activity Id is empty.", e);
			throw e;
		}
		Map<String, Object> inputParams = new HashMap<String, Object>();
		setInputParam(inputParams, "PARENT_EXECUTION_GUID", activityId);
		
		String clean = payload.getClean();
		// A blank clean value or ALL turns on all three flags; EXPORT, OBJECT_STORE and IMPORT
		// each turn on one and turn off the other two. The match is case-sensitive, so export in
		// lower case or any other value sets no flag at all and only PARENT_EXECUTION_GUID is
		// passed on.
		if(ConfigDataUtil.isNullOrEmpty(clean) || clean.equals("ALL")) {
			setInputParam(inputParams, "CLEANUP_EXPORT", "true");
			setInputParam(inputParams, "CLEANUP_OBJECT_STORE", "true");
			setInputParam(inputParams, "CLEANUP_IMPORT", "true");
		} else if(clean.equals("EXPORT")) {
			setInputParam(inputParams, "CLEANUP_EXPORT", "true");
			setInputParam(inputParams, "CLEANUP_OBJECT_STORE", "false");
			setInputParam(inputParams, "CLEANUP_IMPORT", "false");
		} else if(clean.equals("OBJECT_STORE")) {
			setInputParam(inputParams, "CLEANUP_EXPORT", "false");
			setInputParam(inputParams, "CLEANUP_OBJECT_STORE", "true");
			setInputParam(inputParams, "CLEANUP_IMPORT", "false");
		} else if(clean.equals("IMPORT")) {
			setInputParam(inputParams, "CLEANUP_EXPORT", "false");
			setInputParam(inputParams, "CLEANUP_OBJECT_STORE", "false");
			setInputParam(inputParams, "CLEANUP_IMPORT", "true");
		}
			
		return inputParams;
	}
	
	private void setInputParam(Map<String, Object> inputParams, String varName, Object varVal) {
		// Null values and blank names are dropped with no error, so a key missing from the map
		// means not supplied.
		if (ConfigUtil.isNullOrEmpty(varName) || (varVal == null)) {
			// invalid handling
		} else {
			if (inputParams != null) {
				inputParams.put(varName, varVal);
			}
		}
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void setConfigDataOfType (ConfigData configData, Map<String, Object> inputParams, String key, String type) throws Exception {
		// Only keys present with a value of the named type are written; every key this loader
		// writes is a String.
		if(inputParams.containsKey(key)) {
			Object o = inputParams.get(key);
			if(type.equalsIgnoreCase("List")){
				if(o instanceof List){
					ConfigDataUtil.writeListToConfigData(configData, key, (List) inputParams.get(key), configData.isVariableLocked(key));
				}
			} else if(type.equalsIgnoreCase(STRING_TYPE)) {
				if(o instanceof String){
					setStringToConfigData(configData, (String)inputParams.get(key), key);
				}
			}
		}
	}
	
	public void setStringToConfigData(ConfigData configData, String ipValue, String nameInDP) throws Exception { 
		// Blank strings are skipped, and the variable's current lock flag is passed along with the
		// value.
		if(ipValue != null && !ipValue.trim().equals("")) {
			ConfigDataUtil.setStringToConfigData(configData, nameInDP, ipValue, configData.isVariableLocked(nameInDP));
		}
	}
}
