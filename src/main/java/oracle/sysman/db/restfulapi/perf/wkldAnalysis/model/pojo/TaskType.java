/*
 * Names the two workload analysis task kinds, each carrying a value string and a message key that
 * are identical for both constants, and parses a value string back into a constant.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public enum TaskType {

  ONE_TIME("WKLD_ANALYSIS_ONE_TIME", "WKLD_ANALYSIS_ONE_TIME"),
  AUTO("WKLD_ANALYSIS_AUTO", "WKLD_ANALYSIS_AUTO");

  private static final LoggerWrapper s_log;

  static {
    s_log = LoggerWrapper.getInstance(TaskType.class);
  }

  private final String value;
  private final String nlsId;

  TaskType(String value, String nlsId) {
    this.value = value;
    this.nlsId = nlsId;
  }

  public String getValue() {
    return value;
  }

  public String getNLSId() {
    return nlsId;
  }

  /**
   * Matches on value rather than on the constant name, ignoring case: "wkld_analysis_auto" yields
   * AUTO, while "AUTO" and null are rejected with InvalidParameter.
   */
  public static TaskType fromInternalValue(String v) throws IllegalArgumentException {
    for (TaskType s : TaskType.values()) {
      if (s.value.equalsIgnoreCase(v)) {
        return s;
      }
    }
    s_log.error(MessageFormat.format("WkldAnalysis: Invalid task type {0}", v));
    throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_TASK_TYPE", v));
  }

}
