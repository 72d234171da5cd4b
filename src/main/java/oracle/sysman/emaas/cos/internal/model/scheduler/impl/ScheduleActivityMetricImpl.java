/*
 * Records one status event for a schedule: the submission id, a status enum with its description
 * and micro-status texts, and the schedule expression, on top of the base user, creation time and
 * tenant fields. The static factory derives such a record from a CreateScheduleMessage and a
 * StatusEnum. It takes the identity fields from the message, the status texts from the enum and
 * the creation time from the current UTC clock. Jackson rebuilds instances through the annotated
 * constructor and ignores unknown properties.
 */
package oracle.sysman.emaas.cos.internal.model.scheduler.impl;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.scheduler.CreateScheduleMessage;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleActivityMetric;
import oracle.sysman.emaas.cos.internal.model.scheduler.StatusEnum;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScheduleActivityMetricImpl extends BaseMessageImpl implements ScheduleActivityMetric {
    private String submissionID;
    private StatusEnum status;
    private String statusDescription;
    private String microStatus;
    private String microStatusDescription;
    private String microStatusDetails;
    private String scheduleExpression;
    private String sliceName;

    /**
     * The JSON key here is submissionID with a capital ID, unlike the submissionId key of the
     * delete message, and changing the annotation changes the key that is read and written.
     */
    public ScheduleActivityMetricImpl(@JsonProperty("submissionID") String submissionID,
                                      @JsonProperty("status") StatusEnum status,
                                      @JsonProperty("statusDescription") String statusDescription,
                                      @JsonProperty("microStatus") String microStatus,
                                      @JsonProperty("microStatusDescription") String microStatusDescription,
                                      @JsonProperty("microStatusDetails") String microStatusDetails,
                                      @JsonProperty("scheduleExpression") String scheduleExpression,
                                      @JsonProperty("userId") String userId,
                                      @JsonProperty("creationTimeUTC") Date creationTimeUTC,
                                      @JsonProperty("tenantId") String tenantId) {
        super(userId, creationTimeUTC, tenantId);
        this.submissionID = submissionID;
        this.status = status;
        this.statusDescription = statusDescription;
        this.microStatus = microStatus;
        this.microStatusDescription = microStatusDescription;
        this.microStatusDetails = microStatusDetails;
        this.scheduleExpression = scheduleExpression;
    }

    @Override
    public String getSubmissionID() {
        return submissionID;
    }

    @Override
    public StatusEnum getStatus() {
        return status;
    }

    @Override
    public String getStatusDescription() {
        return statusDescription;
    }

    @Override
    public String getMicroStatus() {
        return microStatus;
    }

    @Override
    public String getMicroStatusDescription() {
        return microStatusDescription;
    }

    @Override
    public String getMicroStatusDetails() {
        return microStatusDetails;
    }

    @Override
    public String getScheduleExpression() {
        return scheduleExpression;
    }

    /**
     * Marked ignored so this alias of getSubmissionID is not written as an extra JSON property.
     */
    @JsonIgnore
    @Override
    public String getWorkflowSubmissionId() {
        return this.getSubmissionID();
    }


    @Override
    public String toString() {
        StringBuilder message = new StringBuilder();
        message.append("submission id ").append(this.submissionID);
        message.append(status);
        message.append(", schedule Expression :").append(scheduleExpression);
        // Labelled collectionTime, but the value is the base creation time, which the factory sets
        // to the moment the metric was built.
        message.append(", collectionTime:").append(getCreationTimeUTC());
        return message.toString();
    }

    /**
     * Same as the three-argument form with no micro-status keys, so formatMicroStatusMsg receives
     * null.
     */
    public static ScheduleActivityMetric createScheduleActivityMetric(CreateScheduleMessage message, StatusEnum statusEnum) {
        return createScheduleActivityMetric(message, statusEnum, null);
    }

    public static ScheduleActivityMetric createScheduleActivityMetric(CreateScheduleMessage message, StatusEnum statusEnum, Object[] microStatusMessageKeys) {
        // The message must not be null, since each getter call on it would throw
        // NullPointerException, as would a null statusEnum in the constructor call below.
        String submissionID = message.getSubmissionId();
        String scheduleExpression = message.getScheduleExpression();
        // Stamped when the metric is built, not taken from the message, so two metrics from the
        // same message can carry different times.
        Date creationTimeUTC = DateUtils.getCurrentTimeUTC();
        String userId = message.getUserId();
        String tenantId = message.getTenantId();
        // The micro-status is the enum's message formatted with the given keys, while its
        // description and details come straight from the enum.
        ScheduleActivityMetric scheduleActivityMetric = new ScheduleActivityMetricImpl(submissionID, statusEnum, statusEnum.getStatusDescription(),
            statusEnum.formatMicroStatusMsg(microStatusMessageKeys), statusEnum.getMicroStatusDescription(),
            statusEnum.getMicroStatusDetails(), scheduleExpression, userId, creationTimeUTC, tenantId);
        // Slice name is not a constructor argument, so it is copied from the message after
        // construction.
        scheduleActivityMetric.setSliceName(message.getSliceName());
        return scheduleActivityMetric;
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
