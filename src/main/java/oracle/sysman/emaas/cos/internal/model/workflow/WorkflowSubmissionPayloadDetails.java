/*
 * Records a stored submission payload with its submission id, creation time in UTC, creator,
 * tenant, status description and partition information, plus slice context.
 */
package oracle.sysman.emaas.cos.internal.model.workflow;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.step.SliceContext;

public interface WorkflowSubmissionPayloadDetails extends SliceContext {
	
	public String getSubmissionId();
	public String getPayload();
	public Date getCreationTimeUTC();
	public String getCreatedBy();
	public String getTenantId();
	public String getStatusDescription();
	public String getPartitionInfo();
}
