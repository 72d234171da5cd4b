/*
 * Lifecycle states of a workflow execution with the same names and codes as the thread states,
 * usable both as an execution status and as a UI status filter. DashboardWorkflowExecutionStatus
 * adds every value to its filter lookup under the lowercase name. fromString and findByCode map
 * names and codes back to constants and return null when nothing matches.
 */
package oracle.sysman.emaas.cos.internal.model.status;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.ExecutionStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.UiInternalStatusFilter;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum WorkflowExecutionStatus implements UiInternalStatusFilter, ExecutionStatus {
  SUBMITTED("submitted", 100),
  RUNNING("running", 300),
  SUCCEEDED("succeeded", 400),
  TIMEOUT("timeout", 500),
  FAILED("failed", 600),
  ABORTED("aborted", 700);
  
  private String value;
  private Number code;
  
  WorkflowExecutionStatus(String value, Number code) {
    this.value = value;
    this.code = code;
  }
  
  @JsonValue
  public String toString() {
    return value;
  }
  
  @JsonCreator
  public static WorkflowExecutionStatus fromString(String str) {
    for (WorkflowExecutionStatus status : WorkflowExecutionStatus.values()) {
      if (status.value.equalsIgnoreCase(str))
        return status;
    }
    return null;
  }
  
  public Number getCode() {
    return code;
  }
  
  /**
   * Matches on intValue, so fractional codes are truncated before comparing, and a code of 200
   * matches no state.
   */
  public static WorkflowExecutionStatus findByCode(Number value) {
    for (WorkflowExecutionStatus ft : WorkflowExecutionStatus.values()) {
      if (ft.getCode().intValue() == value.intValue()) {
        return ft;
      }
    }
    return null;
  }
  
  @Override
  public boolean isTerminalStatus() {
    return SUCCEEDED.equals(this) || FAILED.equals(this) || ABORTED.equals(this) || TIMEOUT.equals(this);
  }

  /**
   * Returns a new list in declaration order: SUCCEEDED, TIMEOUT, FAILED, ABORTED.
   */
  public static List<WorkflowExecutionStatus> getTerminalStatuses() {
    List<WorkflowExecutionStatus> result = new ArrayList<>();
    for (WorkflowExecutionStatus status : values()) {
      if (status.isTerminalStatus()) {
        result.add(status);
      }
    }
    return result;
  }
}
