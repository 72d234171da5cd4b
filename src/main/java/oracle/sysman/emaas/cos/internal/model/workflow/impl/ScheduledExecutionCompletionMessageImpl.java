/*
 * Reports that one scheduled execution of a workflow submission finished, identified by submission
 * and execution ids, with a mutable partition info and slice name attached. Jackson builds it from
 * the annotated constructor, and the user, creation time and tenant go to BaseMessageImpl. The
 * constructor never sets the slice name, so it stays null until setSliceName is called, and both
 * equals and toString read it.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Date;
import java.util.Objects;

import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.ScheduledExecutionCompletionMessage;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * This class represents the message that reports the completion of a scheduled execution
 * of a workflow submission.
 */
public class ScheduledExecutionCompletionMessageImpl extends BaseMessageImpl implements ScheduledExecutionCompletionMessage {
    private final String workflowSubmissionId;
    private final String workflowExecutionId;
    /**
     * Not final: the constructor sets it, and setPartitionInfo can replace it later.
     */
    private String partitionInfo;
    /**
     * No constructor assigns this field; it stays null unless setSliceName is called.
     */
    private String sliceName;

    @JsonCreator
    public ScheduledExecutionCompletionMessageImpl(@JsonProperty("workflowSubmissionId") String workflowSubmissionId,
                                                   @JsonProperty("workflowExecutionId") String workflowExecutionId,
                                                   @JsonProperty("paertitionInfo") String partitionInfo,
                                                   @JsonProperty("userId") String userId,
                                                   @JsonProperty("creationTimeUTC") Date creationTimeUTC,
                                                   @JsonProperty("tenantId") String tenantId) {
        super(userId, creationTimeUTC, tenantId);
        this.workflowSubmissionId = workflowSubmissionId;
        this.workflowExecutionId = workflowExecutionId;
        this.partitionInfo = partitionInfo;
    }

    @Override
    public String getWorkflowSubmissionId() {
        return workflowSubmissionId;
    }

    @Override
    public String getWorkflowExecutionId() {
        return workflowExecutionId;
    }

    @Override
    public String getPartitionInfo() {
        return partitionInfo;
    }

    @Override
    public void setPartitionInfo(String partitionInfo) {
        this.partitionInfo = partitionInfo;
    }

    @Override
    public void setSliceName(String sliceName) {
        this.sliceName = sliceName;
    }

    @Override
    public String getSliceName() {
        return sliceName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // The getClass check guarantees the same concrete class, so the cast holds; the other
        // side's fields are read through its getters.
        ScheduledExecutionCompletionMessage that = (ScheduledExecutionCompletionMessage) o;

        // Objects.equals treats two nulls as equal and a single null as unequal, so ids missing on
        // both messages still match.
        if (!Objects.equals(workflowSubmissionId, that.getWorkflowSubmissionId())) {
            return false;
        }

        if (!Objects.equals(workflowExecutionId, that.getWorkflowExecutionId())) {
            return false;
        }

        if (!Objects.equals(partitionInfo, that.getPartitionInfo())) {
            return false;
        }

        // Slice name counts toward equality even though only the setter fills it, so two messages
        // built with the same arguments differ once only one of them gets a slice name.
        if (!Objects.equals(sliceName, that.getSliceName())) {
            return false;
        }

        return super.equals(o);
    }

    @Override
    public String toString() {
        // Builds a one-line summary in which null fields print as the text null, for example
        // "submission id: s1, execution id:null, partition profile:null, slice name:null".
        StringBuilder message = new StringBuilder();
        message.append("submission id: ").append(workflowSubmissionId);
        message.append(", execution id:").append(workflowExecutionId);
        message.append(", partition profile:").append(partitionInfo);
        message.append(", slice name:").append(sliceName);
        return message.toString();
    }
}
