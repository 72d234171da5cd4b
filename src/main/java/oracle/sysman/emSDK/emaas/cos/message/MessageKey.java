/*
 * Identifies a message by fourteen string and integer values, read and written as JSON with null
 * fields omitted and unknown properties ignored. It is built once through the Jackson-annotated
 * constructor and has no setters, so its contents cannot change afterwards. equals and hashCode
 * both cover all fourteen fields, which lets keys act as map or set keys. It also lets the request
 * and response messages compare their keys by value. toString prints every field.
 */
package oracle.sysman.emSDK.emaas.cos.message;

import java.util.Objects;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Key which sits on every message on the messaging system
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MessageKey {
  private String tenantId;
  private String submissionId;
  private String executionId;
  private String workflowWorkerId;
  private String stepId;
  private String stepWorkerId;
  private String stepType;
  /**
   * The only primitive field, so unlike the others it can never be null, and equals compares it
   * after boxing.
   */
  private int retryNumber;
  private String level;
  private String stage;
  private String ocsTopic;
  private String ocsPartition;
  private String messageType;
  private String sliceName;

  /**
   * Parameters are positional and thirteen of the fourteen are Strings, so swapping two of them
   * compiles without warning. Their order also differs from the field order, with retryNumber
   * seventh and stepType last. The JSON property workflowWorkerId arrives as the parameter
   * workflowWorkerName.
   */
  @JsonCreator
  public MessageKey(@JsonProperty("tenantId") String tenantId, @JsonProperty("submissionId") String submissionId,
      @JsonProperty("executionId") String executionId, @JsonProperty("workflowWorkerId") String workflowWorkerName,
      @JsonProperty("stepId") String stepId, @JsonProperty("stepWorkerId") String stepWorkerId,
      @JsonProperty("retryNumber") int retryNumber, @JsonProperty("level") String level, @JsonProperty("stage") String stage,
      @JsonProperty("ocsTopic") String ocsTopic, @JsonProperty("ocsPartition") String ocsPartition,
      @JsonProperty("messageType") String messageType, @JsonProperty("sliceName") String sliceName,
      @JsonProperty("stepType") String stepType) {
    this.tenantId = tenantId;
    this.submissionId = submissionId;
    this.executionId = executionId;
    this.workflowWorkerId = workflowWorkerName;
    this.stepId = stepId;
    this.stepWorkerId = stepWorkerId;
    this.retryNumber = retryNumber;
    this.level = level;
    this.stage = stage;
    this.ocsTopic = ocsTopic;
    this.ocsPartition = ocsPartition;
    this.messageType = messageType;
    this.sliceName = sliceName;
    this.stepType = stepType;
  }

  public String getTenantId() {
    return tenantId;
  }

  public String getSubmissionId() {
    return submissionId;
  }

  public String getExecutionId() {
    return executionId;
  }

  public String getWorkflowWorkerId() {
    return workflowWorkerId;
  }

  public String getStepId() {
    return stepId;
  }

  public String getStepWorkerId() {
    return stepWorkerId;
  }

  public int getRetryNumber() {
    return retryNumber;
  }

  public String getStage() {
    return stage;
  }

  public String getOcsTopic() {
    return ocsTopic;
  }

  public String getOcsPartition() {
    return ocsPartition;
  }

  public String getMessageType() {
    return messageType;
  }

  public String getLevel() {
    return level;
  }

  public String getSliceName() {
    return sliceName;
  }

  public String getStepType() {
    return stepType;
  }

  @Override
  public int hashCode() {
    // Hashes the same fourteen fields that equals compares, so equal keys always share a hash; the
    // order of fields here differs from equals, which does not affect correctness.
    return Objects
        .hash(tenantId, submissionId, executionId, workflowWorkerId, stepId, stepWorkerId, retryNumber, stage, level, ocsTopic, ocsPartition, messageType,
            sliceName, stepType);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (!(o instanceof MessageKey))
      return false;
    MessageKey that = (MessageKey)o;
    // Each field is compared null-safely through Objects.equals, so two keys whose matching fields
    // are both null still count as equal; an instance of a subclass also passes the instanceof
    // check.
    return Objects.equals(this.getTenantId(), that.getTenantId()) && Objects.equals(this.getSubmissionId(), that.getSubmissionId()) && Objects
        .equals(this.getExecutionId(), that.getExecutionId()) && Objects.equals(this.getWorkflowWorkerId(), that.getWorkflowWorkerId()) && Objects
        .equals(this.getStepId(), that.getStepId()) && Objects.equals(this.getStepWorkerId(), that.getStepWorkerId()) && Objects
        .equals(this.getLevel(), that.getLevel()) && Objects
        .equals(this.getStage(), that.getStage()) && Objects.equals(this.getRetryNumber(), that.getRetryNumber()) && Objects
        .equals(this.getOcsTopic(), that.getOcsTopic()) && Objects.equals(this.getOcsPartition(), that.getOcsPartition()) && Objects
        .equals(this.getMessageType(), that.getMessageType()) && Objects.equals(this.getSliceName(), that.getSliceName()) && Objects
        .equals(this.getStepType(), that.getStepType());
  }

  @Override
  public String toString() {
    // Prints stage before level, the reverse of the constructor's order; each value is formatted
    // with %s, so null fields appear as "null".
    return String.format(
        "MessageKey:[tenantId=%s,  submissionId=%s, executionId=%s, workflowWorkerId=%s, stepId=%s,  stepWorkerId=%s, retryNumber=%s, stage=%s, level=%s, "
            + "ocsTopic=%s, ocsPartition=%s, messageType=%s, sliceName=%s, stepType=%s]", tenantId, submissionId, executionId,
        workflowWorkerId, stepId, stepWorkerId, retryNumber, stage, level, ocsTopic, ocsPartition, messageType, sliceName, stepType);
  }
}
