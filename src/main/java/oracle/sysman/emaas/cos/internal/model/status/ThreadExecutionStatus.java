/*
 * Lifecycle states of a thread execution, each with a lowercase name used as its JSON form and a
 * numeric code. fromString and findByCode map names and codes back to constants, returning null
 * when nothing matches. Every state except submitted and running is terminal.
 */
package oracle.sysman.emaas.cos.internal.model.status;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.ExecutionStatus;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ThreadExecutionStatus implements ExecutionStatus {
  SUBMITTED("submitted", 100),
  RUNNING("running", 300),
  SUCCEEDED("succeeded", 400),
  TIMEOUT("timeout", 500),
  FAILED("failed", 600),
  ABORTED("aborted", 700);

  private String value;
  private Number code;

  ThreadExecutionStatus(String value, Number code) {
    this.value = value;
    this.code=code;
  }

  @JsonValue
  public String toString() {
    return value;
  }

  /**
   * Reads names case-insensitively, so RUNNING and running both give RUNNING, and an unknown name
   * gives null.
   */
  @JsonCreator
  public static ThreadExecutionStatus fromString(String str) {
    for (ThreadExecutionStatus status : ThreadExecutionStatus.values()) {
      if (status.value.equalsIgnoreCase(str))
        return status;
    }
    return null;
  }

  @Override
  public Number getCode() {
    return code;
  }

  /**
   * Compares int values, so a Long 400 or a Double 400.9 both find SUCCEEDED, while 200 finds
   * nothing because no state uses it.
   */
  public static ThreadExecutionStatus findByCode(Number value) {
    for (ThreadExecutionStatus ft : ThreadExecutionStatus.values()) {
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
  public static List<ThreadExecutionStatus> getTerminalStatuses() {
    List<ThreadExecutionStatus> result = new ArrayList<>();
    for (ThreadExecutionStatus status : values()) {
      if (status.isTerminalStatus()) {
        result.add(status);
      }
    }
    return result;
  }
}
