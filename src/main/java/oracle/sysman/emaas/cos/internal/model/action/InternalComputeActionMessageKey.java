/*
 * Makes the SDK MessageKey readable by Jackson: each constructor argument is bound to a named JSON
 * property and passed in the same order to the superclass.
 */
package oracle.sysman.emaas.cos.internal.model.action;

import oracle.sysman.emSDK.emaas.cos.message.MessageKey;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Unknown JSON properties are skipped when reading, and null fields are left out when writing.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class InternalComputeActionMessageKey extends MessageKey
{
  /**
   * The JSON property workflowWorkerId feeds the parameter workflowWorkerName; retryNumber is a
   * primitive int, not a nullable Integer.
   */
  public InternalComputeActionMessageKey(@JsonProperty("tenantId") String tenantId, @JsonProperty("submissionId") String submissionId, @JsonProperty("executionId") String executionId, @JsonProperty("workflowWorkerId") String workflowWorkerName, @JsonProperty("stepId") String stepId, @JsonProperty("stepWorkerId") String stepWorkerId, @JsonProperty("retryNumber") int retryNumber, @JsonProperty("level") String level, @JsonProperty("stage") String stage, @JsonProperty("ocsTopic") String ocsTopic, @JsonProperty("ocsPartition") String ocsPartition, @JsonProperty("messageType") String messageType, @JsonProperty("sliceName") String sliceName, @JsonProperty("stepType") String stepType)
  {
    super(tenantId, submissionId, executionId, workflowWorkerName, stepId, stepWorkerId, retryNumber, level, stage, ocsTopic, ocsPartition, messageType, sliceName, stepType);
  }
}
