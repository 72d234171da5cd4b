/*
 * Time of day for a repeat choice, with an optional hour and minute. validate checks each value
 * against fixed bounds and leaves out any that are missing.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class CalendarTime {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CalendarTime.class);

  public static final int MIN_HOUR = 0;
  public static final int MAX_HOUR = 23;
  public static final int MIN_MINUTE = 0;
  public static final int MAX_MINUTE = 59;

  Integer hour;
  Integer minute;

  public void setHour(Integer hour) {
    this.hour = hour;
  }

  public Integer getHour() {
    return hour;
  }

  public void setMinute(Integer minute) {
    this.minute = minute;
  }

  public Integer getMinute() {
    return minute;
  }

  public void validate() throws IllegalArgumentException {
    // Hour is checked before minute. For example, hour 24 throws before minute is looked at, and
    // minute 60 throws only if the hour is valid.
    if (hour != null && (hour < MIN_HOUR || hour > MAX_HOUR)) {
      s_log.error(MessageFormat.format("WkldAnalysis: Invalid hour {0}", hour));
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_IN_RANGE", "hour", String.valueOf(MIN_HOUR), String.valueOf(MAX_HOUR)));
    }

    if (minute != null && (minute < MIN_MINUTE || minute > MAX_MINUTE)) {
      s_log.error(MessageFormat.format("WkldAnalysis: Invalid minute {0}", minute));
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_IN_RANGE", "minute", String.valueOf(MIN_MINUTE), String.valueOf(MAX_MINUTE)));
    }
  }
}
