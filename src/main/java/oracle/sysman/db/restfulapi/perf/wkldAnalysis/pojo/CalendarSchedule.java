/*
 * Describes when an automatic task runs: optional start and end times given as text, plus an
 * optional repeat choice. validate turns the times into Instants, checks them together, rejects an
 * end time that has already passed, and then validates the repeat choice. The repeat interval
 * bounds are also defined here.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.time.Instant;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class CalendarSchedule {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CalendarSchedule.class);

  /**
   * These bounds are applied in CalendarRepeatTypeDetails.validate rather than here.
   */
  public static final int MIN_REPEAT_INTERVAL = 1;
  public static final int MAX_REPEAT_INTERVAL = 99;

  CalendarRepeatTypeDetails repeatTypeDetails;
  String timeStart;
  String timeEnd;

  public void setTimeStart(String timeStart) {
    this.timeStart = timeStart;
  }

  public String getTimeStart() {
    return timeStart;
  }

  public void setTimeEnd(String timeEnd) {
    this.timeEnd = timeEnd;
  }

  public String getTimeEnd() {
    return timeEnd;
  }

  public void setRepeatTypeDetails(CalendarRepeatTypeDetails repeatTypeDetails) {
    this.repeatTypeDetails = repeatTypeDetails;
  }

  public CalendarRepeatTypeDetails getRepeatTypeDetails() {
    return repeatTypeDetails;
  }

  public void validate() throws IllegalArgumentException {
    // Either time may be absent, and both parsed values go to the range check together.
    Instant startInstant = PerfUtils.validateOptionalTimeParameter("timeStart", timeStart);
    Instant endInstant = PerfUtils.validateOptionalTimeParameter("timeEnd", timeEnd);
    PerfUtils.validateTimeRange("timeStart", startInstant, "timeEnd", endInstant);

    // Only the end is compared with the current time, so a start in the past is accepted. A
    // schedule with no timeEnd skips this check.
    if (endInstant != null) {
      Instant currentInstant = Instant.now();
      if (endInstant.isBefore(currentInstant)) {
        s_log.error("Specified timeEnd is in the past");
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_TIME_IN_PAST", "timeEnd"));
      }
    }

    // A schedule without repeat details is valid, and no repeat rules are checked.
    if (repeatTypeDetails != null) {
      repeatTypeDetails.validate();
    }
  }
}
