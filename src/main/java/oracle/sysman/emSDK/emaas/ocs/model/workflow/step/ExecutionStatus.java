/*
 * Common contract for execution statuses, with workflow, thread and step status types listed as
 * Jackson subtypes; each reports whether it is terminal and exposes a numeric code.
 */
package oracle.sysman.emSDK.emaas.ocs.model.workflow.step;

import oracle.sysman.emaas.cos.internal.model.status.ThreadExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowExecutionStatus;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * Status of execution.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NONE,
  include = JsonTypeInfo.As.PROPERTY,
  property = "name")
@JsonSubTypes( {
    // Maps each subtype to the name used with the "name" property in the type annotation above.
    @JsonSubTypes.Type(value = WorkflowExecutionStatus.class, name = "WorkflowExecutionStatus"),
    @JsonSubTypes.Type(value = ThreadExecutionStatus.class, name = "ThreadExecutionStatus"),
    @JsonSubTypes.Type(value = StepExecutionStatus.class, name = "StepExecutionStatus") })
public interface ExecutionStatus
{
  /**
   * Determines whether given status is terminal or not.
   */
  public boolean isTerminalStatus();

  public Number getCode();

}
