/*
 * Carries a request to delete a schedule, identified by its submission id and request time, on top
 * of the shared base message fields (user, creation time, tenant). Jackson builds it through the
 * annotated constructor and skips unknown JSON properties, while other code can use the shorter
 * constructor. Submission id and request time are fixed once built, but partition info and slice
 * name can still be changed through their setters.
 */
package oracle.sysman.emaas.cos.internal.model.scheduler.impl;

import java.util.Date;
import java.util.Objects;

import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.scheduler.DeleteScheduleMessage;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteScheduleMessageImpl extends BaseMessageImpl implements DeleteScheduleMessage {
    private final String submissionId;
    private final Date requestTime;
    private String partitionInfo;
    private String sliceName;

    /**
     * Creator used by Jackson: each parameter is bound to the JSON property of the same name, and
     * the user, creation time and tenant go to the base class. sliceName is not a parameter, so a
     * deserialized message gets it only if Jackson calls setSliceName.
     */
    public DeleteScheduleMessageImpl(@JsonProperty("submissionId") String submissionId,
                                     @JsonProperty("requestTime") Date requestTime,
                                     @JsonProperty("userId") String userId,
                                     @JsonProperty("creationTimeUTC") Date creationTimeUTC,
                                     @JsonProperty("tenantId") String tenantId,
                                     @JsonProperty("partitionInfo") String partitionInfo) {
        super(userId, creationTimeUTC, tenantId);
        this.submissionId = submissionId;
        this.requestTime = requestTime;
        this.partitionInfo = partitionInfo;
    }

    public DeleteScheduleMessageImpl(String submissionId,
                                     Date requestTime,
                                     String userId,
                                     Date creationTimeUTC,
                                     String tenantId) {
        // Partition info starts as an empty string rather than null, which equals treats as a
        // different value.
        this(submissionId, requestTime, userId, creationTimeUTC, tenantId, "");
    }

    @Override
    public String getSubmissionId() {
        return submissionId;
    }

    @Override
    public Date getRequestTime() {
        return requestTime;
    }

    /**
     * Hidden from JSON so the submission id is not written a second time under another property
     * name.
     */
    @JsonIgnore
    @Override
    public String getWorkflowSubmissionId() {
        return this.getSubmissionId();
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
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals this one. The fields
        // are compared null-safely before the base fields are checked, and sliceName takes no part
        // in the comparison.
        if (o == null || getClass() != o.getClass()) return false;

        DeleteScheduleMessageImpl that = (DeleteScheduleMessageImpl) o;

        if (!Objects.equals(submissionId, that.submissionId)) return false;
        if (!Objects.equals(requestTime, that.requestTime)) return false;
        if (!Objects.equals(partitionInfo, that.partitionInfo)) return false;
        return super.equals(o);
    }

    @Override
    public String toString() {
        StringBuilder message = new StringBuilder();
        message.append("submission id: ").append(submissionId);
        message.append(" ,requestTime :").append(requestTime);
        message.append(" ,partitionInfo :").append(partitionInfo);
        return message.toString();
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
