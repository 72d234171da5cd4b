/*
 * Base of the repeat choices held inside a CalendarSchedule. Jackson reads the repeatFrequency
 * property of the JSON and builds the subclass listed for that name. Each subclass validate starts
 * with super.validate(), so every repeat choice gets the same repeatInterval check before its own
 * rules.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * The type name comes from the repeatFrequency property of the same JSON object. Only HOURLY,
 * DAILY, WEEKLY and MONTHLY are mapped to classes.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "repeatFrequency")
@JsonSubTypes({
  @JsonSubTypes.Type(value = CalendarRepeatHourly.class, name = "HOURLY"),
  @JsonSubTypes.Type(value = CalendarRepeatDaily.class, name = "DAILY"),
  @JsonSubTypes.Type(value = CalendarRepeatWeekly.class, name = "WEEKLY"),
  @JsonSubTypes.Type(value = CalendarRepeatMonthly.class, name = "MONTHLY")
})
public abstract class CalendarRepeatTypeDetails {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CalendarRepeatTypeDetails.class);

  Integer repeatInterval;
  
  public void setRepeatInterval(Integer repeatInterval) {
    this.repeatInterval = repeatInterval;
  }

  public Integer getRepeatInterval() {
    return repeatInterval;
  }
  
  public void validate() throws IllegalArgumentException {
    PerfUtils.validateRequiredParameter("repeatInterval", repeatInterval);
    // The bounds come from CalendarSchedule. For example, 1 and 99 pass, while 0 or 100 throw, and
    // the message states the allowed range.
    if (repeatInterval < CalendarSchedule.MIN_REPEAT_INTERVAL || repeatInterval > CalendarSchedule.MAX_REPEAT_INTERVAL) {
      s_log.error(MessageFormat.format("WkldAnalysis: Invalid repeatInterval {0}", repeatInterval));
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_IN_RANGE", "repeatInterval", String.valueOf(CalendarSchedule.MIN_REPEAT_INTERVAL), String.valueOf(CalendarSchedule.MAX_REPEAT_INTERVAL)));
    }
  }
}
