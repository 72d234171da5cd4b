/*
 * Holds a request to create a schedule: the submission identifier, the schedule type and
 * expression, a start/end window, a timezone, a request time and several flags. Jackson builds it
 * through the annotated constructor from the JSON property names. The shorter constructors used
 * from code all delegate to that one and fill in defaults. Most fields are final. The skip flag
 * can be read, set or swapped later under the object lock. Partition info and slice name have
 * plain setters, and slice name starts out null because no constructor sets it. Equality covers
 * most fields plus the base message fields.
 */
package oracle.sysman.emaas.cos.internal.model.scheduler.impl;

import java.util.Date;
import java.util.Objects;

import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.scheduler.CreateScheduleMessage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unknown JSON properties are ignored on read, so a sender may add fields this class does not know
 * about without breaking deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateScheduleMessageImpl extends BaseMessageImpl implements CreateScheduleMessage {
    private static final Logger LOGGER = LogManager.getLogger(CreateScheduleMessageImpl.class);

    /**
     * Also returned as the workflow submission id, so the two identifiers are always the same
     * value.
     */
    private final String submissionId;
    private final String scheduleType;
    private final String scheduleExpression;
    private final Date startTime;
    private final Date endTime;
    private final String timezone;
    private final Date requestTime;
    /**
     * Not final so the flag can change after construction; the synchronized getter, setter and
     * swap method are the ways it is touched afterwards.
     */
    private boolean skipNextExecution;
    private final boolean isInternalRequest;

    /**
     * Defaults to an empty string in the convenience constructors and can be replaced later
     * through the setter, which takes no lock.
     */
    private String partitionInfo;
    private final boolean isRetrySchedule;
    private final String additionalInfo;
    private final String callerServiceName;
    /**
     * No constructor parameter sets this, so it is null until setSliceName is called; a message
     * read from JSON therefore has no slice name.
     */
    private String sliceName;
    private final boolean uploadToLA;

    @JsonCreator
    public CreateScheduleMessageImpl(@JsonProperty("submissionId") String submissionId,
                                     @JsonProperty("scheduleType") String scheduleType,
                                     @JsonProperty("scheduleExpression") String scheduleExpression,
                                     @JsonProperty("requestTime") Date requestTime,
                                     @JsonProperty("startTime") Date startTime,
                                     @JsonProperty("endTime") Date endTime,
                                     @JsonProperty("timezone") String timezone,
                                     @JsonProperty("skipNextExecution") boolean skipNextExecution,
                                     @JsonProperty("partitionInfo") String partitionInfo,
                                     @JsonProperty("userId") String userId,
                                     @JsonProperty("creationTimeUTC") Date creationTimeUTC,
                                     @JsonProperty("tenantId") String tenantId,
                                     @JsonProperty("isInternalRequest") boolean isInternalRequest,
                                     @JsonProperty("callerServiceName") String callerServiceName,
                                     @JsonProperty("isRetrySchedule") boolean isRetrySchedule,
                                     @JsonProperty("additionalInfo") String additionalInfo,
                                     @JsonProperty("uploadToLA") boolean uploadToLA) {
        // userId, creationTimeUTC and tenantId belong to the base message and are compared by
        // super.equals.
        super(userId, creationTimeUTC, tenantId);
        // The Date arguments are stored as the same objects and handed back by the getters, so a
        // caller who mutates one of them changes this message as well.
        this.submissionId = submissionId;
        this.scheduleType = scheduleType;
        this.scheduleExpression = scheduleExpression;
        this.timezone = timezone;
        this.startTime = startTime;
        this.endTime = endTime;
        this.requestTime = requestTime;
        this.skipNextExecution = skipNextExecution;
        // partitionInfo is assigned twice; the second assignment has the same value and no further
        // effect.
        this.partitionInfo = partitionInfo;
        this.isInternalRequest = isInternalRequest;
        this.partitionInfo = partitionInfo;
        this.isRetrySchedule = isRetrySchedule;
        this.additionalInfo = additionalInfo;
        this.callerServiceName = callerServiceName;
        this.uploadToLA = uploadToLA;
    }

    /**
     * Convenience constructor for code that only knows the core schedule fields and the base
     * message fields.
     */
    public CreateScheduleMessageImpl(String submissionId,
                                     String scheduleType,
                                     String scheduleExpression,
                                     Date requestTime,
                                     Date startTime,
                                     Date endTime,
                                     String timezone,
                                     String userId,
                                     Date creationTimeUTC,
                                     String tenantId) {
        // Defaults: skipNextExecution false, partitionInfo empty string, not internal, no caller,
        // not a retry, no additional info, no upload.
        this(submissionId, scheduleType, scheduleExpression, requestTime, startTime, endTime, timezone, false, "", userId, creationTimeUTC, tenantId, false, null, false, null, false);
    }

    public CreateScheduleMessageImpl(String submissionId, String scheduleType,
                                     String scheduleExpression,
                                     Date requestTime,
                                     Date startTime,
                                     Date endTime,
                                     String timezone,
                                     String userId,
                                     Date creationTimeUTC,
                                     String tenantId,
                                     boolean isInternalRequest) {
        // Same defaults as the shorter constructor, except that isInternalRequest is taken from
        // the caller.
        this(submissionId, scheduleType, scheduleExpression, requestTime, startTime, endTime, timezone, false, "", userId, creationTimeUTC, tenantId, isInternalRequest, null, false, null, false);
    }


    public CreateScheduleMessageImpl(String submissionId, String scheduleType,
                                     String scheduleExpression,
                                     Date requestTime,
                                     Date startTime,
                                     Date endTime,
                                     String timezone,
                                     boolean skipNextExecution,
                                     String userId,
                                     Date creationTimeUTC,
                                     String tenantId,
                                     boolean isInternalRequest) {
        // Same defaults again, but both skipNextExecution and isInternalRequest come from the
        // caller.
        this(submissionId, scheduleType, scheduleExpression, requestTime, startTime, endTime, timezone, skipNextExecution, "", userId, creationTimeUTC, tenantId, isInternalRequest, null, false, null, false);
    }

    @Override
    public String getSubmissionId() {
        // getWorkflowSubmissionId delegates here, so changing this return value changes both
        // identifiers.
        return submissionId;
    }

    @Override
    public String getScheduleExpression() {
        return scheduleExpression;
    }

    @Override
    public Date getStartTime() {
        return startTime;
    }

    @Override
    public Date getEndTime() {
        return endTime;
    }

    @Override
    public String getTimezone() {
        return timezone;
    }

    @Override
    public String getScheduleType() {
        return scheduleType;
    }

    @Override
    public Date getRequestTime() {
        return requestTime;
    }

    /**
     * Jackson derives the property name uploadToLA from this "is" getter, which matches the
     * creator parameter name.
     */
    @Override
    public boolean isUploadToLA() {
        return uploadToLA;
    }

    /**
     * skipNextExecution is the only field read and written under this object's lock, so other
     * threads see its latest value.
     */
    @Override
    public synchronized boolean getSkipNextExecution() {
        return skipNextExecution;
    }

    /**
     * Replaces the flag unconditionally. Use readPreviousAndUpdateSkipNextExecution when the
     * caller must also know the old value in the same locked step.
     */
    public synchronized void setSkipNextExecution(boolean skipNextExecution) {
        // The boolean is autoboxed before the check, so it is never null and requireNonNull never
        // throws here.
        this.skipNextExecution = Objects.requireNonNull(skipNextExecution);
    }

    /**
     * Swaps the flag atomically under the lock and returns the old value. For example, a flag of
     * true with nextSkipValue false returns true and leaves false, so only one caller sees the
     * skip.
     */
    public synchronized boolean readPreviousAndUpdateSkipNextExecution(boolean nextSkipValue) {
        // The other direction traced: a flag of false with nextSkipValue true returns false and
        // leaves true, so the next swap caller sees the skip.
        boolean prevSkipValue = this.skipNextExecution;
        this.skipNextExecution = nextSkipValue;
        return prevSkipValue;
    }

    /**
     * Excluded from JSON because it repeats submissionId.
     */
    @JsonIgnore
    @Override
    public String getWorkflowSubmissionId() {
        return this.getSubmissionId();
    }

    /**
     * Without this annotation Jackson's bean naming would write the "is" getter as
     * "internalRequest", and that name would not match the creator's "isInternalRequest" parameter
     * on read.
     */
    @JsonProperty("isInternalRequest")
    @Override
    public boolean isInternalRequest() {
        return isInternalRequest;
    }

    /**
     * Same naming reason as isInternalRequest: keeps the written name equal to the creator
     * parameter "isRetrySchedule".
     */
    @JsonProperty("isRetrySchedule")
    @Override
    public boolean isRetrySchedule() {
        return isRetrySchedule;
    }

    @Override
    public String getAdditionalInfo() {
        return additionalInfo;
    }

    @Override
    public String getPartitionInfo() {
        return partitionInfo;
    }

    /**
     * Unlike the skip flag this setter is not synchronized, and a changed value also changes
     * equals and toString.
     */
    @Override
    public void setPartitionInfo(String partitionInfo) {
        this.partitionInfo = partitionInfo;
    }

    @Override
    public String getCallerServiceName() {
        return callerServiceName;
    }

    /**
     * additionalInfo and sliceName are not compared, so two messages that differ only in those
     * fields are equal. hashCode is not overridden here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to an instance of this class, and the reverse holds too.
        if (o == null || getClass() != o.getClass()) return false;

        CreateScheduleMessageImpl that = (CreateScheduleMessageImpl) o;

        // Objects.equals treats two nulls as equal, so two messages with a null submissionId still
        // pass this check. The same holds for every field compared this way.
        if (!Objects.equals(submissionId, that.submissionId)) return false;
        if (!Objects.equals(scheduleType, that.scheduleType)) return false;
        if (!Objects.equals(scheduleExpression, that.scheduleExpression)) return false;
        if (!Objects.equals(startTime, that.startTime)) return false;
        if (!Objects.equals(endTime, that.endTime)) return false;
        if (!Objects.equals(timezone, that.timezone)) return false;
        if (!Objects.equals(requestTime, that.requestTime)) return false;
        // This autoboxes both booleans, so it behaves like a plain == comparison.
        if (!Objects.equals(skipNextExecution, that.skipNextExecution)) return false;
        if (!Objects.equals(isInternalRequest, that.isInternalRequest)) return false;
        if (!Objects.equals(isRetrySchedule, that.isRetrySchedule)) return false;
        // The empty-string default and a null partitionInfo are different values here, so a
        // message built by a convenience constructor does not equal one with null partition info.
        if (!Objects.equals(partitionInfo, that.partitionInfo)) return false;
        if (!Objects.equals(callerServiceName, that.callerServiceName)) return false;
        // Plain comparison of the primitive flag; reading it through the getter gives the same
        // field value on an object of this exact class.
        if (uploadToLA != that.isUploadToLA()) return false;
        // Only reached when every local field matched; the base class then decides on userId,
        // creationTimeUTC and tenantId.
        return super.equals(o);
    }

    /**
     * additionalInfo, isRetrySchedule and the base fields are not included in this text.
     */
    @Override
    public String toString() {
        // For example, submissionId "s1" with every other field unset gives "submission id: s1
        // ,schedule type :null ..." because StringBuilder appends null references as the text
        // "null".
        StringBuilder message = new StringBuilder();
        message.append("submission id: ").append(submissionId);
        message.append(" ,schedule type :").append(scheduleType);
        message.append(" ,schedule expression :").append(scheduleExpression);
        // Dates are appended through Date.toString, so they appear in the JVM default timezone's
        // format, not in the message's timezone field.
        message.append(" ,start time:").append(startTime);
        message.append(" ,end time :").append(endTime);
        message.append(" ,timezone :").append(timezone);
        message.append(" ,requestTime :").append(requestTime);
        message.append(" ,skipNextExecution :").append(skipNextExecution);
        message.append(" ,isInternalRequest :").append(isInternalRequest);
        message.append(" ,callerServiceName :").append(callerServiceName);
        message.append(" ,partitionInfo :").append(partitionInfo);
        // Read through the getter; sliceName is shown here even though equals ignores it.
        message.append(" ,sliceName :").append(getSliceName());
        message.append(" ,uploadToLA :").append(isUploadToLA());
        return message.toString();
    }

    @Override
    public String getSliceName() {
        // Null unless setSliceName has been called since construction.
        return sliceName;
    }

    @Override
    public void setSliceName(String sliceName) {
        // Plain unsynchronized write; this field takes no part in equals, so changing it never
        // changes equality.
        this.sliceName = sliceName;
    }
}
