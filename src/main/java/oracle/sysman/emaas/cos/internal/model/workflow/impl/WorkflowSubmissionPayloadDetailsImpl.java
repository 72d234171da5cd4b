package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Date;

import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionPayloadDetails;

/**
 * Holds a submission's raw payload with its owner, tenant and status; only the partition and slice
 * can change after construction.
 */
public class WorkflowSubmissionPayloadDetailsImpl implements WorkflowSubmissionPayloadDetails {

    private final String submissionId;
    private final String payload;
    private final Date creationTimeUTC;
    private final String createdBy;
    private final String tenantId;
    private final String statusDescription;
    /**
     * Not final, unlike the other fields, although no setter for it is shown here.
     */
    private String partitionInfo;
    private String sliceName;

    public WorkflowSubmissionPayloadDetailsImpl(String submissionId, final String payload, final Date creationTimeUTC,
                                                final String createdBy, final String tenantId, String statusDescription, String partitionInfo) {
        this.submissionId = submissionId;
        this.payload = payload;
        this.creationTimeUTC = creationTimeUTC;
        this.createdBy = createdBy;
        this.tenantId = tenantId;
        this.statusDescription = statusDescription;
        this.partitionInfo = partitionInfo;
    }

    public WorkflowSubmissionPayloadDetailsImpl(String submissionId, final String payload, final Date creationTimeUTC,
                                                final String createdBy, final String tenantId, String statusDescription) {
        // Defaults partitionInfo to "" instead of null, so callers of getPartitionInfo get an
        // empty string when none was supplied.
        this(submissionId, payload, creationTimeUTC, createdBy, tenantId, statusDescription, "");
    }

    /**
     * Retrieve the submission Id of the workflow.
     *
     * @return submission Id of the workflow submission
     */
    @Override
    public String getSubmissionId() {
        return this.submissionId;
    }

    /**
     * Retrieve the raw submission String of the workflow.
     * 
     * @return raw submission String of the workflow.
     */
    @Override
    public String getPayload() {
        return payload;
    }

    /**
     * Creation time of the submission
     * 
     * @return creationTime of the submission
     */
    @Override
    public Date getCreationTimeUTC() {
        return this.creationTimeUTC;
    }

    /**
     * Created by user
     *
     * @return createdBy user
     */
    @Override
    public String getCreatedBy() {
        return this.createdBy;
    }

    /**
     * Tenant Id
     *
     * @return tenant Id
     */
    @Override
    public String getTenantId() {
        return this.tenantId;
    }

    /**
     * Current status for the submission
     *
     * @return current execution status
     */
    @Override
    public String getStatusDescription() {
        return this.statusDescription;
    }

    /**
     * Partition information
     *
     * @return partition info
     */
    @Override
    public String getPartitionInfo() {
        return this.partitionInfo;
    }

    @Override
    public String getSliceName() {
        return sliceName;
    }

    @Override
    public void setSliceName(String sliceName) {
        this.sliceName = sliceName;
    }
}
