package oracle.sysman.emInternalSDK.emaas.cos.common.perf;

import java.util.Arrays;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Each metric element is characterized by metadata and key.
 * Metadata contains metrics descriptor like Component,Operation,OperDetails.
 * Key is provided by the client who would like to distinguish amongst metric elements for a particular metric descriptor.
 * It can be like entityName where metric elements should be distinguished,
 * or some other way like step_name,entity_type or entity_Id, etc...
 *
 */
public class PerfMetricKey {

	private static final Logger LOG = LogManager.getLogger(PerfMetricKey.class);
	
	/**
	 * Newline separates the ten fields before Base64 encoding, so a field value containing a
	 * newline would shift every later field on decoding.
	 */
	private static final char SEP = '\n';
	private String tenantId;
	private String userId;
	private String submissionId;
	private String executionId;
	private String workerId;
	private String stepName;
	private String stepWorkerId;
	private String stage;
	private String entityType;
	private String entityName;
	
	public PerfMetricKey(String tenantId, String userId, String submissionId, String executionId, String workerId, String stepName, String stepWorkerId, String stage, String entityType, String entityName) {
		this.tenantId = tenantId;
		this.userId = userId;
		this.submissionId = submissionId;
		this.executionId = executionId;
		this.workerId = workerId;
		this.stepName = stepName;
		this.stepWorkerId = stepWorkerId;
		this.stage = stage;
		this.entityType = entityType;
		this.entityName = entityName;
	}

	//decodes a key from the Base64 form produced by toString()
	public PerfMetricKey(String encoded64) {
		try {
			byte[] decodedBytes = Base64.decodeBase64(encoded64.getBytes());
			// a negative limit keeps trailing empty strings, so a key whose last fields are empty
			// still decodes to ten fields.
			String[] fields = new String(decodedBytes).split(String.valueOf(SEP), -1);
			tenantId = fields[0];
			userId = fields[1];
			submissionId = fields[2];
			executionId = fields[3];
			workerId = fields[4];
			stepName = fields[5];
			stepWorkerId = fields[6];
			stage = fields[7];
			entityType = fields[8];
			entityName = fields[9];
		} catch (Exception e) {
			String errMsg = String.format("Problems deserializing perf metric key %s :", encoded64);
			LOG.error(errMsg, e);
			throw new RuntimeException(errMsg, e);
		}
	}
	
	//empty constructor 
	public PerfMetricKey() {
		
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSubmissionId() {
		return submissionId;
	}

	public void setSubmissionId(String submissionId) {
		this.submissionId = submissionId;
	}

	public String getExecutionId() {
		return executionId;
	}

	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	public String getWorkerId() {
		return workerId;
	}

	public void setWorkerId(String workerId) {
		this.workerId = workerId;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public String getStepWorkerId() {
		return stepWorkerId;
	}

	public void setStepWorkerId(String stepWorkerId) {
		this.stepWorkerId = stepWorkerId;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
	
	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	@Override
	public String toString() {
		// tenantId must be non-empty before a key can be encoded; otherwise IllegalStateException.
		validate();
		// This field order must match the order read back by the String constructor.
		String fields[] = new String[] {
				tenantId, 
				userId,
				submissionId,
				executionId,
				workerId,
				stepName,
				stepWorkerId,
				stage, 
				entityType, 
				entityName, 
		};
		
		try {
			// The same field order is decoded by the String constructor, so both must change
			// together.
			byte[] bytes = CosUtils.join(SEP, fields, true).getBytes();
			return new String(Base64.encodeBase64(bytes)); 
		} catch (Throwable e) {
			String errMsg = String.format("Problems serializing perf metric key %s: ", Arrays.toString(fields));
			LOG.error(errMsg, e);
			throw new RuntimeException(errMsg, e);
		}
	}

	/**
	 * equals compares all ten fields, with null equal to null; hashCode uses the same fields, so
	 * equal keys hash alike.
	 */
	@Override
	public boolean equals(Object other) {
		if (other == null || ! (other instanceof PerfMetricKey)) {
			return false;
		}
		
		PerfMetricKey o = (PerfMetricKey)other;
		return  Objects.equals(tenantId, o.tenantId) 
			&& Objects.equals(userId, o.userId) 
			&& Objects.equals(submissionId, o.submissionId) 
			&& Objects.equals(executionId, o.executionId) 
			&& Objects.equals(workerId, o.workerId)	
			&& Objects.equals(stepName, o.stepName) 
			&& Objects.equals(stepWorkerId, o.stepWorkerId) 
			&& Objects.equals(stage, o.stage)
			&& Objects.equals(entityType, o.entityType) 
			&& Objects.equals(entityName, o.entityName); 
	}

	@Override
	public int hashCode() {
		return Objects.hash(tenantId, userId, submissionId, executionId, workerId,
				stepName, stepWorkerId, stage, entityType, entityName);
	}

	private void validate() {
		if (StringUtils.isEmpty(tenantId)) 
			throw new IllegalStateException(String.format("tenantId is mandatory: %s", tenantId));
	}
}
