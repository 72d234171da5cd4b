/*
 * Daily repeat choice, selected when repeatFrequency is DAILY, with an optional time of day. It
 * checks the inherited repeatInterval first and then the time.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@JsonTypeName("DAILY")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CalendarRepeatDaily extends CalendarRepeatTypeDetails {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CalendarRepeatDaily.class);

  CalendarTime time;

  public void setTime(CalendarTime time) {
    this.time = time;
  }

  public CalendarTime getTime() {
    return time;
  }

  @Override
  public void validate() throws IllegalArgumentException {
    super.validate();
    // A missing time is allowed, so hour and minute bounds apply only when a time is given.
    if (time != null) {
      time.validate();
    }
  }
}
