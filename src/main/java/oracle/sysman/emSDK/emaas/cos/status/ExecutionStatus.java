/*
 * Common contract for the workflow, worker and step status enums, so callers can test whether a
 * status is final and read its numeric code without knowing which concrete enum they hold.
 */
package oracle.sysman.emSDK.emaas.cos.status;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NONE,
              include = JsonTypeInfo.As.PROPERTY,
              property = "name")

@JsonSubTypes(value = {
                        @JsonSubTypes.Type(value = WorkflowExecutionStatus.class, name = "WorkflowExecutionStatus"),
                        @JsonSubTypes.Type(value = WorkerExecutionStatus.class, name = "WorkerExecutionStatus"),
                        @JsonSubTypes.Type(value = StepExecutionStatus.class, name = "StepExecutionStatus")
                      })

public interface ExecutionStatus
{

    boolean isTerminalStatus();

    Number getCode();

}
