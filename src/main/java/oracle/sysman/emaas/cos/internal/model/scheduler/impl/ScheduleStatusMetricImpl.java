/*
 * Reports a schedule's status at a point in time: the submission id, the collection time, a STATUS
 * value and the previous and next scheduled times, on top of the base user, creation time and
 * tenant fields. Besides ScheduleStatusMetric it implements PartitionProfileAware, which is why it
 * carries settable partition info. Jackson builds instances through the annotated constructor and
 * skips unknown properties.
 */
package oracle.sysman.emaas.cos.internal.model.scheduler.impl;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.step.PartitionProfileAware;
import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleStatusMetric;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScheduleStatusMetricImpl extends BaseMessageImpl implements ScheduleStatusMetric, PartitionProfileAware {
    private String submissionID;
    /**
     * Kept apart from the base creationTimeUTC, so the time the status was collected and the time
     * the message was created can differ.
     */
    private Date collectionTime;
    private STATUS status;
    private Date previousScheduleTime;
    private Date nextScheduleTime;
    /**
     * Neither partitionInfo nor sliceName is a constructor argument. Both stay null until their
     * setters run, which Jackson can also call when the JSON being read holds them.
     */
    private String partitionInfo;
    private String sliceName;

    /**
     * The JSON key is submissionID with a capital ID, matching the activity metric rather than the
     * delete message.
     */
    public ScheduleStatusMetricImpl(@JsonProperty("submissionID") String submissionID,
                                    @JsonProperty("collectionTime") Date collectionTime,
                                    @JsonProperty("status") STATUS status,
                                    @JsonProperty("previousScheduleTime") Date previousScheduleTime,
                                    @JsonProperty("nextScheduleTime") Date nextScheduleTime,
                                    @JsonProperty("userId") String userId,
                                    @JsonProperty("creationTimeUTC") Date creationTimeUTC,
                                    @JsonProperty("tenantId") String tenantId) {
        super(userId, creationTimeUTC, tenantId);
        this.submissionID = submissionID;
        this.collectionTime = collectionTime;
        this.status = status;
        this.previousScheduleTime = previousScheduleTime;
        this.nextScheduleTime = nextScheduleTime;
    }

    @Override
    public String getSubmissionID() {
        return submissionID;
    }

    @Override
    public Date getCollectionTime() {
        return collectionTime;
    }

    @Override
    public STATUS getStatus() {
        return status;
    }

    @Override
    public Date getNextScheduleTime() {
        return nextScheduleTime;
    }

    @Override
    public Date getPreviousScheduleTime() {
        return previousScheduleTime;
    }

    /**
     * Ignored by Jackson so the id is not serialized a second time under this alias.
     */
    @JsonIgnore
    @Override
    public String getWorkflowSubmissionId() {
        return getSubmissionID();
    }

    @Override
    public String toString() {
        StringBuilder message = new StringBuilder();
        message.append("submission id :").append(submissionID);
        message.append(", collectionTime :").append(collectionTime);
        message.append(", status :").append(status);
        message.append(", previousScheduleTime:").append(previousScheduleTime);
        message.append(", nextScheduleTime:").append(nextScheduleTime);
        // Partition info is printed under the label partitionProfile, while sliceName and the base
        // fields are left out of the text.
        message.append(", partitionProfile:").append(partitionInfo);
        return message.toString();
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
    public String getSliceName() {
        return sliceName;
    }

    @Override
    public void setSliceName(String sliceName) {
        this.sliceName = sliceName;
    }
}
