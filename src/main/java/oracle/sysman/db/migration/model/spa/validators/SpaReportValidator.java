/*
 * Checks a SPA report request and returns at the first error. An executionId must be present and
 * must resolve to a deployment procedure name. Executions of CLOUD_DB_MIGRATION_DP must also have
 * their PERF_ANALYZE execution data set to true.
 */
package oracle.sysman.db.migration.model.spa.validators;

import java.util.Map;

import oracle.sysman.db.migration.model.util.MigrationUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emo.db.migration.clouddb.SpaActivityOpsRequestPayload;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.Validator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;
import oracle.sysman.emo.validation.ValidationUtil;

public class SpaReportValidator implements Validator<ValidationResult, ValidationContext>{
	
	@Override
	public ValidationResult validate(ValidationContext context) throws Exception {
		ValidationResult validations = new ValidationResult();
		SpaActivityOpsRequestPayload info = (SpaActivityOpsRequestPayload) context.get("payload");
		String execGuid = info.getExecutionId();
		
		if(ConfigDataUtil.isNullOrEmpty(execGuid)) {
			ValidationUtil.addMessage("executionId is not provided.", ValidationResult.MessageType.ERROR, validations);
			return validations;
		}
		
		String dpName = MigrationUtil.getDPName(execGuid);
		if (ConfigDataUtil.isNullOrEmpty(dpName)) {
			ValidationUtil.addMessage("executionId is not valid.", ValidationResult.MessageType.ERROR, validations);
			return validations;
		}
		
		// Executions of any other procedure pass without the PERF_ANALYZE check.
		if(dpName.equals("CLOUD_DB_MIGRATION_DP")) {
			Map<String, Object> dataMap = ConfigDataUtil.getExecutionDataMap(execGuid);
			String useSpa = getScalarValue(dataMap, "PERF_ANALYZE");
			// Boolean.valueOf is true only for "true" in any case, so "yes" or "1" yields the "SPA
			// is not opted" error.
			if(useSpa == null || !Boolean.valueOf(useSpa)) {
				ValidationUtil.addMessage("SPA is not opted in execution with id " + execGuid, ValidationResult.MessageType.ERROR, validations);			
				return validations;
			}
		}
		
		
		return validations;
	}
	
	/**
	 * Returns the actual value only when the entry is a ScalarValue. An absent key, a null entry
	 * or any other type gives null.
	 */
	private String getScalarValue(Map<String, Object> map, String key) {
		if (map.containsKey(key)) {
			Object o = map.get(key);
			String val = null;
			if (o != null && o instanceof ScalarValue) {
				ScalarValue sv = (ScalarValue) o;
				val = sv.getActualValue();
				return val;
			}			
		}
		return null;
	}
}
