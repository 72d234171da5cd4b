package oracle.sysman.db.migration.model.schemaadvisor;

import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;

/**
 * 
 * Class which contains the response data required for Schema Migration Advisor.
 *
 */
public class SchemaAdvisorActivityResponsePayload
	implements MigrationResponsePayload {

	// Execution ID of the job.
	private String executionId;

	// Schema Migration Advisor report status code.
	private int statusCode;

	/**
	 * Holds the job execution ID and advisor report status code returned to the migration
	 * framework.
	 */
	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	public String getExecutionId() {
		return executionId;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
}
