/*
 * Monthly repeat choice, selected when repeatFrequency is MONTHLY. A run is given either as a set
 * of days of the month or as a weekday with an optional position such as second or last, and never
 * both. validate checks repeatInterval through the parent class, then whichever form is present,
 * then the optional time.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.text.MessageFormat;
import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@JsonTypeName("MONTHLY")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CalendarRepeatMonthly extends CalendarRepeatTypeDetails {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CalendarRepeatMonthly.class);

  /**
   * Day-of-month bounds: 1 to 31, with -1 accepted as the last day.
   */
  public static final int LAST_DAY = -1;
  public static final int MIN_DAY = 1;
  public static final int MAX_DAY = 31;
  
  /**
   * Bounds for the weekday position: 1 to 5, with -1 accepted as the last occurrence.
   */
  public static final int LAST_DAY_NUM = -1;
  public static final int MIN_DAY_NUM = 1;
  public static final int MAX_DAY_NUM = 5;
  
  Set<Integer> daysOfTheMonth; // The day of the month to execute on. -1 means last day of the month.
  Integer dayNum; // The number corresponding to which day of the month to execute on with day above. -1 means the last one in the month.
  String day; // The day to execute on with dayNum above.
  CalendarTime time;

  public void setDaysOfTheMonth(Set<Integer> daysOfTheMonth) {
    this.daysOfTheMonth = daysOfTheMonth;
  }

  public Set<Integer> getDaysOfTheMonth() {
    return daysOfTheMonth;
  }

  public void setDayNum(Integer dayNum) {
    this.dayNum = dayNum;
  }

  public Integer getDayNum() {
    return dayNum;
  }

  public void setDay(String day) {
    this.day = day;
  }

  public String getDay() {
    return day;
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
    
    // Setting both forms is rejected before either one is examined.
    if (daysOfTheMonth != null && day != null) {
      s_log.error("WkldAnalysis: Cannot specify both byDaysOfTheModaysOfTheMonthnth and day");
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_BY_MONTHS_SCHEDULE"));
    }
    
    if (daysOfTheMonth != null) {
      // validate day of the month
      for (Integer day: daysOfTheMonth) {
        if (day != LAST_DAY && (day < MIN_DAY || day > MAX_DAY)) {
          s_log.error(MessageFormat.format("WkldAnalysis: Invalid day {0}", day));
          throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SCHEDULE_DAY_OF_MONTH", String.valueOf(day)));
        }
      }
    } else if (day != null) {
      // validate day of the week and day num
      if (!CalendarRepeatWeekly.validDaysOfTheWeek.contains(day.toUpperCase())) {
        s_log.error(MessageFormat.format("WkldAnalysis: Invalid day {0}", day));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SCHEDULE_DAY_OF_WEEK", day));
      }
      // dayNum is optional and is range-checked only when day is set. For example, 2 or -1 passes,
      // while 0 or 6 throws.
      if (dayNum != null && dayNum != LAST_DAY_NUM && (dayNum < MIN_DAY_NUM || dayNum > MAX_DAY_NUM)) {
        s_log.error(MessageFormat.format("WkldAnalysis: Invalid dayNum {0}", dayNum));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SCHEDULE_DAYNUM", String.valueOf(dayNum)));
      }
    }

    if (time != null) {
      time.validate();
    }
  }
}
