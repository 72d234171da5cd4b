/*
 * Weekly repeat choice, selected when repeatFrequency is WEEKLY, with an optional set of weekdays
 * and an optional time. After the inherited repeatInterval check, each weekday is upper-cased and
 * looked up in a fixed set of three-letter names. CalendarRepeatMonthly uses the same set.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@JsonTypeName("WEEKLY")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CalendarRepeatWeekly extends CalendarRepeatTypeDetails {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CalendarRepeatWeekly.class);

  /**
   * Names are stored in upper case, and callers upper-case their input before calling contains.
   */
  public static final Set<String> validDaysOfTheWeek = new HashSet<>(Arrays.asList("MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"));
  
  Set<String> daysOfTheWeek;
  CalendarTime time;

  public void setDaysOfTheWeek(Set<String> daysOfTheWeek) {
    this.daysOfTheWeek = daysOfTheWeek;
  }

  public Set<String> getDaysOfTheWeek() {
    return daysOfTheWeek;
  }

  public void setTime(CalendarTime time) {
    this.time = time;
  }

  public CalendarTime getTime() {
    return time;
  }
  
  @Override
  public void validate() throws IllegalArgumentException {
    super.validate();
    // A null set is accepted. For example, {"mon", "Fri"} passes after upper-casing, while
    // "FRIDAY" throws on the first bad entry.
    if (daysOfTheWeek != null) {
      for (String day: daysOfTheWeek) {
        if (!validDaysOfTheWeek.contains(day.toUpperCase())) {
          s_log.error(MessageFormat.format("WkldAnalysis: Invalid day {0}", day));
          throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SCHEDULE_DAY_OF_WEEK", day));
        }
      }
    }
    
    if (time != null) {
      time.validate();
    }
  }
  
}
