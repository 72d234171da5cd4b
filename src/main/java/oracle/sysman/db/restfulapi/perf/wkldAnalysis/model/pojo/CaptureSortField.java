/*
 * Lists the numeric columns a workload capture listing can be sorted by, and parses a request
 * string into one of them by a case-insensitive name match.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public enum CaptureSortField {

  ELAPSED_TIME,
  CPU_TIME,
  BUFFER_GETS,
  DISK_READS,
  DIRECT_WRITES,
  ROWS_PROCESSED,
  FETCHES,
  EXECUTIONS,
  END_OF_FETCH_COUNT;

  private static final LoggerWrapper s_log;

  static {
    s_log = LoggerWrapper.getInstance(CaptureSortField.class);
  }

  /**
   * Null or unknown input, such as "sql_id", which is a filter field but not a sort field, falls
   * through the loop, is logged, and raises InvalidParameter.
   */
  public static CaptureSortField fromInternalValue(String v) throws IllegalArgumentException {
    for (CaptureSortField s : CaptureSortField.values()) {
      if (s.name().equalsIgnoreCase(v)) {
        return s;
      }
    }
    s_log.error(MessageFormat.format("WkldAnalysis: Invalid workload capture sort field {0}", v));
    throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_WORKLOAD_CAPTURE_SORT_FIELD", v));
  }

}
