/*
 * Carries one scheduler trigger for a workflow submission. It holds the submission id, the
 * scheduled and next scheduled times, and the completion, retry and internal-request flags, along
 * with caller service, partition and slice data and the user, creation time and tenant kept by
 * BaseMessageImpl. Jackson builds instances through the annotated thirteen-argument constructor,
 * and the getters carry matching property names so that writing and reading use the same keys.
 * Only partitionInfo and sliceName can change after construction, through their setters. Two
 * instances are equal only when they are the same class and every field except sliceName, plus the
 * base message state, matches.
 */
package oracle.sysman.emaas.cos.internal.model.scheduler.impl;

import java.util.Date;
import java.util.Objects;

import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.scheduler.TriggerExecutionMessage;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Wrapper message for trigger scheduling information.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TriggerExecutionMessageImpl extends BaseMessageImpl implements TriggerExecutionMessage{
  private final String submissionId;
  private final Date scheduledTimeUTC;
  private final Date nextScheduledTimeUTC;
  private final boolean isSubmissionCompleted;
  private final boolean isInternalRequest;
  /**
   * partitionInfo is the one constructor-supplied field that stays mutable; setPartitionInfo
   * replaces it after construction.
   */
  private String partitionInfo;
  private final boolean isRetrySchedule;
  private final String additionalInfo;
  private final String callerServiceName;
  /**
   * sliceName has no constructor parameter, so it stays null until setSliceName is called.
   */
  private String sliceName;
  private final boolean uploadToLA;

  /**
   * Convenience form that delegates to the full constructor with these defaults: an empty
   * partitionInfo, isInternalRequest and isRetrySchedule false, no caller service or additional
   * info, and uploadToLA true.
   */
  public TriggerExecutionMessageImpl(String submissionId, Date scheduledTimeUTC, Date nextScheduledTimeUTC, boolean isSubmissionCompleted, String userId,
      Date creationTimeUTC, String tenantId) {
    this(submissionId, scheduledTimeUTC, nextScheduledTimeUTC, isSubmissionCompleted, "", userId, creationTimeUTC, tenantId, false, null, false, null, true);
  }
  
  /**
   * Jackson creator: each parameter is bound by the JSON key in its annotation. Renaming a key
   * here without renaming the matching getter annotation makes written and read keys disagree.
   */
  @JsonCreator
  public TriggerExecutionMessageImpl(@JsonProperty("submissionId") String submissionId,
                                     @JsonProperty("scheduledTimeUTC") Date scheduledTimeUTC, @JsonProperty("nextScheduledTimeUTC") Date nextScheduledTimeUTC, 
                                     @JsonProperty("isSubmissionCompleted") boolean isSubmissionCompleted,
                                     @JsonProperty("partitionInfo") String partitionInfo,
                                     @JsonProperty("userId")String userId, @JsonProperty("creationTimeUTC") Date creationTimeUTC, 
                                     @JsonProperty("tenantId")String tenantId,
                                     @JsonProperty("isInternalRequest") boolean isInternalRequest,
                                     @JsonProperty("callerServiceName")String callerServiceName,
                                     @JsonProperty("isRetrySchedule") boolean isRetrySchedule,
                                     @JsonProperty("additionalInfo") String additionalInfo,
                                     @JsonProperty("uploadToLA") boolean uploadToLA) {
    super(userId, creationTimeUTC, tenantId);
    this.submissionId = submissionId;
    this.partitionInfo = partitionInfo;
    this.scheduledTimeUTC = scheduledTimeUTC;
    this.nextScheduledTimeUTC = nextScheduledTimeUTC;
    this.isSubmissionCompleted = isSubmissionCompleted;
    this.isInternalRequest = isInternalRequest;
    this.isRetrySchedule=isRetrySchedule;
    this.additionalInfo = additionalInfo;
    this.callerServiceName = callerServiceName;
    this.uploadToLA = uploadToLA;
  }

  @Override
  public String getSubmissionId() {
    return submissionId;
  }

  /**
   * The explicit key keeps the serialized name scheduledTimeUTC, the name the creator reads; the
   * default bean name from this getter would be scheduledTime.
   */
  @Override
  @JsonProperty("scheduledTimeUTC")
  public Date getScheduledTime() {
    return scheduledTimeUTC;
  }

  @Override
  @JsonProperty("nextScheduledTimeUTC")
  public Date getNextScheduledTime() {
    return nextScheduledTimeUTC;
  }

  /**
   * Without the annotation Jackson would derive the key submissionCompleted from this is-getter;
   * the annotation keeps the isSubmissionCompleted key the creator expects.
   */
  @Override
  @JsonProperty("isSubmissionCompleted")
  public boolean isSubmissionCompleted() {
    return this.isSubmissionCompleted;
  }
  /**
   * Same reasoning as isSubmissionCompleted: the key keeps its is prefix to match the creator
   * parameter.
   */
  @Override
  @JsonProperty("isInternalRequest")
  public boolean isInternalRequest(){
	  return this.isInternalRequest;
  }
  
  /**
   * Keeps the isRetrySchedule key so it matches the creator parameter rather than the derived name
   * retrySchedule.
   */
  @Override
  @JsonProperty("isRetrySchedule")
  public boolean isRetrySchedule(){
	  return this.isRetrySchedule;
  }
  
  @Override
  public String getAdditionalInfo() {
	  return this.additionalInfo;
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
  public String getCallerServiceName() {
	return callerServiceName;
  }


  /**
   * Compares field by field and returns false at the first mismatch, then defers to
   * BaseMessageImpl.equals for the inherited state. Dates match only when they hold the same
   * millisecond value, and sliceName takes no part.
   */
  @Override
  public boolean equals(Object o) {
	if (this == o) return true;
	// The getClass test, rather than instanceof, means a subclass instance never equals an
	// instance of this class.
	if (o == null || getClass() != o.getClass()) return false;

	TriggerExecutionMessageImpl that = (TriggerExecutionMessageImpl) o;

	if (!Objects.equals(submissionId, that.submissionId)) return false;
	if (!Objects.equals(scheduledTimeUTC, that.scheduledTimeUTC)) return false;
	if (!Objects.equals(nextScheduledTimeUTC, that.nextScheduledTimeUTC)) return false;
	if (!Objects.equals(isSubmissionCompleted, that.isSubmissionCompleted)) return false;
	if (!Objects.equals(isInternalRequest, that.isInternalRequest)) return false;
	if (!Objects.equals(isRetrySchedule, that.isRetrySchedule)) return false;
	if (!Objects.equals(additionalInfo,that.additionalInfo)) return false;
	if (!Objects.equals(partitionInfo, that.partitionInfo)) return false;
	if (!Objects.equals(callerServiceName, that.callerServiceName)) return false;
	if (uploadToLA != that.uploadToLA) return false;

	return super.equals(o);
  }

  /**
   * Builds a one-line log summary whose tenant id comes from the base class getter;
   * additionalInfo, the retry and upload flags and sliceName are left out.
   */
  public String toString(){

    StringBuilder message= new StringBuilder();
    message.append("submission id :").append(submissionId);
    message.append("tenant Id :").append(getTenantId());
    message.append(", scheduledTime :").append(scheduledTimeUTC);
    message.append(", isSubmissionCompleted :").append(isSubmissionCompleted);
    message.append(", nextScheduledTime :").append(nextScheduledTimeUTC);
    message.append(" ,isInternalRequest :").append(isInternalRequest);
    message.append(" ,callerServiceName :").append(callerServiceName);
    message.append(" ,partitionInfo :").append(partitionInfo);
    return message.toString();
  }

  /**
   * Ignored by Jackson so the submission id is not written a second time under another key; it
   * answers with the same value as getSubmissionId.
   */
  @JsonIgnore
  @Override
  public String getWorkflowSubmissionId() {
    return getSubmissionId();
  }

  @Override
  public String getSliceName() {
    return sliceName;
  }

  @Override
  public void setSliceName(String sliceName) {
    this.sliceName = sliceName;
  }

  @Override
  public boolean isUploadToLA() {
    return uploadToLA;
  }
}
