package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.sql.SQLException;
import java.sql.Types;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CalendarRepeatDaily;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CalendarRepeatHourly;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CalendarRepeatMonthly;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CalendarRepeatTypeDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CalendarRepeatWeekly;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CalendarTime;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Converts CalendarRepeatType schedule details to the corresponding calendar expression, and resolves a calendar
 * expression back to its schedule details.
 */

public class CalendarRepeatIntervalGenerator {
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CalendarRepeatIntervalGenerator.class);

  // Scheduler repeat types
  private final static int YEARLY = 1;
  private final static int MONTHLY = 2;
  private final static int WEEKLY = 3;
  private final static int DAILY = 4;
  private final static int HOURLY = 5;
  private final static int MINUTELY = 6;
  private final static int SECONDLY = 7;

  private static final Map<Integer, String> DAYS_OF_THE_WEEK;

  static {
    DAYS_OF_THE_WEEK = new HashMap<Integer, String>() {
      {
        put(1, "MON");
        put(2, "TUE");
        put(3, "WED");
        put(4, "THU");
        put(5, "FRI");
        put(6, "SAT");
        put(7, "SUN");
      }
    };
  }

  /**
   * Anonymous PL/SQL block with one input bind, the calendar expression, and fifteen output binds
   * in a fixed order: frequency, interval, then thirteen comma-joined lists, then "true" or
   * "false". Each scheduler array is flattened to text such as "1,3,5", and a null array becomes
   * an empty string. The registerOutParameter indexes in resolveCalendarExpr must follow this
   * order.
   */
  private static final String RESOLVE_CALENDAR_EXPR = "DECLARE freq pls_integer; intv pls_integer; sbdd VARCHAR2(4000); sbmonthday VARCHAR2(4000); sbyearday VARCHAR2(4000); sbh VARCHAR2(4000); sbm VARCHAR2(4000); sbs VARCHAR2(4000); sbdo VARCHAR2(4000); sbwk VARCHAR2(4000); sbmonth VARCHAR2(4000); bs sys.scheduler$_int_array_type; bm sys.scheduler$_int_array_type; bh sys.scheduler$_int_array_type; bdd sys.scheduler$_int_array_type; bdo sys.scheduler$_int_array_type; bwk sys.scheduler$_int_array_type; bmonthday sys.scheduler$_int_array_type; byearday sys.scheduler$_int_array_type; bmonth sys.scheduler$_int_array_type; cal boolean; sbdm VARCHAR2(4000); sbdy VARCHAR2(4000); sbsetpos VARCHAR2(4000); scal VARCHAR2(5); bdy sys.scheduler$_int_array_type; bdm sys.scheduler$_int_array_type; bsetpos sys.scheduler$_int_array_type; BEGIN dbms_scheduler.resolve_calendar_string(?,freq,intv,cal,bs,bm,bh,bdd,bdo,bdy,bdm,bwk,bmonthday,byearday,bmonth,bsetpos); IF bdd IS NULL THEN   sbdd := ''; ELSE   FOR i IN bdd.FIRST..bdd.LAST LOOP     IF i > 1 THEN       sbdd := sbdd || ',';     END IF;     sbdd := sbdd || bdd(i);   END LOOP; END IF; IF bmonthday IS NULL THEN   sbmonthday := ''; ELSE   FOR i IN bmonthday.FIRST..bmonthday.LAST LOOP     IF i > 1 THEN       sbmonthday := sbmonthday || ',';     END IF;     sbmonthday := sbmonthday || bmonthday(i);   END LOOP; END IF; IF byearday IS NULL THEN sbyearday := ''; ELSE   FOR i IN byearday.FIRST..byearday.LAST LOOP     IF i > 1 THEN       sbyearday := sbyearday || ',';     END IF;     sbyearday := sbyearday || byearday(i);   END LOOP; END IF; IF bh IS NULL THEN sbh := ''; ELSE  FOR i IN bh.FIRST..bh.LAST LOOP    IF i > 1 THEN sbh := sbh || ',';    END IF;    sbh := sbh || bh(i);  END LOOP; END IF; IF bm IS NULL THEN sbm := ''; ELSE  FOR i IN bm.FIRST..bm.LAST LOOP    IF i > 1 THEN sbm := sbm || ',';    END IF;    sbm := sbm || bm(i);  END LOOP; END IF; IF bs IS NULL THEN sbs := ''; ELSE   FOR i IN bs.FIRST..bs.LAST LOOP     IF i > 1 THEN sbs := sbs || ',';     END IF;    sbs := sbs || bs(i);   END LOOP; END IF; IF bdo IS NULL THEN sbdo := ''; ELSE   FOR i IN bdo.FIRST..bdo.LAST LOOP     IF i > 1 THEN sbdo := sbdo || ',';     END IF;     sbdo := sbdo || bdo(i);   END LOOP; END IF; IF bwk IS NULL THEN sbwk := ''; ELSE   FOR i IN bwk.FIRST..bwk.LAST LOOP     IF i > 1 THEN sbwk := sbwk || ',';     END IF;     sbwk := sbwk || bwk(i);   END LOOP; END IF; IF bmonth IS NULL THEN sbmonth := ''; ELSE   FOR i IN bmonth.FIRST..bmonth.LAST LOOP     IF i > 1 THEN sbmonth := sbmonth || ',';     END IF;     sbmonth := sbmonth || bmonth(i);   END LOOP; END IF; IF bdm IS NULL THEN sbdm := ''; ELSE   FOR i IN bdm.FIRST..bdm.LAST LOOP     IF i > 1 THEN sbdm := sbdm || ',';     END IF;     sbdm := sbdm || bdm(i);   END LOOP; END IF; IF bdy IS NULL THEN sbdy := ''; ELSE   FOR i IN bdy.FIRST..bdy.LAST LOOP     IF i > 1 THEN sbdy := sbdy || ',';     END IF;     sbdy := sbdy || bdy(i);   END LOOP; END IF; IF bsetpos IS NULL THEN sbsetpos := ''; ELSE   FOR i IN bsetpos.FIRST..bsetpos.LAST LOOP     IF i > 1 THEN sbsetpos := sbsetpos || ',';     END IF;     sbsetpos := sbsetpos || bsetpos(i);   END LOOP; END IF; IF cal THEN scal := 'true'; ELSE scal := 'false'; END IF; ? := freq; ? := intv; ? := sbdd; ? := sbmonthday; ? := sbyearday; ? := sbh; ? := sbm; ? := sbs; ? := sbdo; ? := sbwk; ? := sbmonth; ? := sbdm; ? := sbdy; ? := sbsetpos; ? := scal; END;";

  /**
   * Get Calendar Expression used to represent a CalendarRepeatType from the specified {@link CalendarRepeatTypeDetails}.
   *
   * @return Calendar Expression used to represent the CalendarRepeatType, or null for an unexpected type
   */
  public static String getRepeatInterval(CalendarRepeatTypeDetails repeatTypeDetails) {
    String calendarExpr;

    if (repeatTypeDetails instanceof CalendarRepeatHourly) {
      calendarExpr = createHourlyCalExpr((CalendarRepeatHourly) repeatTypeDetails);
    } else if (repeatTypeDetails instanceof CalendarRepeatDaily) {
      calendarExpr = createDailyCalExpr((CalendarRepeatDaily) repeatTypeDetails);
    } else if (repeatTypeDetails instanceof CalendarRepeatWeekly) {
      calendarExpr = createWeeklyCalExpr((CalendarRepeatWeekly) repeatTypeDetails);
    } else if (repeatTypeDetails instanceof CalendarRepeatMonthly) {
      calendarExpr = createMonthlyCalExpr((CalendarRepeatMonthly) repeatTypeDetails);
    } else {
      s_log.warn("[WkldAnalysis] Unexpected repeatTypeDetails");

      return null;
    }

    // trim the trailing ';'
    int length = calendarExpr.length();
    if (length > 0) {
      calendarExpr = calendarExpr.substring(0, length - 1);
    }

    return calendarExpr;
  }

  /**
   * Extracts {@link CalendarRepeatTypeDetails} from the specified calendar expression using the specified connection.
   *
   * @param targetConn
   *          connection used to resolve calendar expressions
   *
   * @param calendarExpr
   *          calendar expression for which to extract repeat type details
   *
   * @return {@link CalendarRepeatTypeDetails}
   */
  public static CalendarRepeatTypeDetails resolveRepeatInterval(EMConnection targetConn, String calendarExpr) throws SQLException {
    return resolveCalendarExpr(targetConn, calendarExpr);
  }

  /**
   * Get Calendar Expression used to represent an hourly calendar schedule.
   *
   * @return {@link String} containing the calendar expression
   */
  private static String createHourlyCalExpr(CalendarRepeatHourly details) {
    final StringBuilder calendarExpr = new StringBuilder(200);

    // Hourly schedules carry no time clause. With an interval of 1 the result is "FREQ=HOURLY;",
    // which is trimmed to "FREQ=HOURLY".
    calendarExpr.append("FREQ=HOURLY;").append(getInterval(details.getRepeatInterval()));

    return calendarExpr.toString();
  }

  /**
   * Get Calendar Expression used to represent a daily calendar schedule.
   *
   * @return {@link String} containing the calendar expression
   */
  private static String createDailyCalExpr(CalendarRepeatDaily details) {
    final StringBuilder calendarExpr = new StringBuilder(200);

    calendarExpr.append("FREQ=DAILY;").append(getInterval(details.getRepeatInterval())).append(getTimeExpr(details.getTime()));

    return calendarExpr.toString();
  }

  /**
   * Get Calendar Expression used to represent a weekly calendar schedule.
   *
   * @return {@link String} containing the calendar expression
   */
  private static String createWeeklyCalExpr(CalendarRepeatWeekly details) {
    final StringBuilder calendarExpr = new StringBuilder(200);

    calendarExpr.append("FREQ=WEEKLY;").append(getInterval(details.getRepeatInterval()));

    final Set<String> daysOfTheWeek = details.getDaysOfTheWeek();
    if (daysOfTheWeek != null && !daysOfTheWeek.isEmpty()) {
      // Day names are upper-cased before joining, so {"mon","wed"} yields "BYDAY=MON,WED;" in
      // whatever order the set iterates.
      calendarExpr.append("BYDAY=").append(daysOfTheWeek.stream().map(String::toUpperCase).collect(Collectors.joining(","))).append(";");
    }
    calendarExpr.append(getTimeExpr(details.getTime()));

    return calendarExpr.toString();
  }

  /**
   * Get Calendar Expression used to represent a monthly calendar schedule.
   *
   * @return {@link String} containing the calendar expression
   */
  private static String createMonthlyCalExpr(CalendarRepeatMonthly details) {
    final StringBuilder calendarExpr = new StringBuilder(200);

    calendarExpr.append("FREQ=MONTHLY;").append(getInterval(details.getRepeatInterval()));

    Set<Integer> daysOfTheMonth = details.getDaysOfTheMonth();
    Integer dayNum = details.getDayNum();
    String day = details.getDay();

    // BYMONTHDAY takes precedence. The day-of-week form is used only when no month days are given,
    // and the two are never both emitted.
    if (daysOfTheMonth != null && !daysOfTheMonth.isEmpty()) {
      calendarExpr.append("BYMONTHDAY=").append(daysOfTheMonth.stream().map(d -> String.valueOf(d)).collect(Collectors.joining(",")))
                  .append(";");
    } else if (day != null) {
      // An occurrence number is prefixed to the day when present. For example, dayNum 2 and day
      // "TUE" give "BYDAY=2TUE;", and a null dayNum gives "BYDAY=TUE;".
      calendarExpr.append("BYDAY=").append(dayNum != null ? dayNum : "").append(day).append(";");
    }

    calendarExpr.append(getTimeExpr(details.getTime()));

    return calendarExpr.toString();
  }

  /**
   * Get repeat interval expression.
   *
   * @param interval
   *          interval specified by the user
   *
   * @return {@link String} containing repeat interval
   */
  private static String getInterval(Integer interval) {
    // Unboxes the interval, so a null interval throws NullPointerException. An interval of 1 emits
    // nothing, because a missing INTERVAL clause has the same meaning.
    if (interval == 1) {
      // this is the default
      return "";
    } else {
      final StringBuilder repeatExpr = new StringBuilder(50);
      repeatExpr.append("INTERVAL=").append(interval).append(";");

      return repeatExpr.toString();
    }
  }

  /**
   * Get time expression.
   *
   * @param time
   *          user-submitted CalendarTime
   *
   * @return {@link String} containing the time expression
   */
  private static String getTimeExpr(CalendarTime time) {
    // No time clause is written without an hour, so a minute on its own is dropped.
    if (time == null || time != null && time.getHour() == null) {
      return "";
    }

    final StringBuilder timeExpr = new StringBuilder(50);

    timeExpr.append("BYHOUR=").append(time.getHour());

    Integer minute = time.getMinute();
    if (minute != null) {
      // BYMINUTE is emitted only alongside BYHOUR. For example, hour 9 and minute 30 give
      // "BYHOUR=9;BYMINUTE=30;".
      timeExpr.append(";BYMINUTE=").append(minute);
    }

    timeExpr.append(";");

    return timeExpr.toString();
  }

  /**
   * Extracts {@link CalendarRepeatTypeDetails} from the specified calendar expression using the specified connection.
   *
   * @param targetConn
   *          connection used to resolve calendar expressions
   *
   * @param calendarExpr
   *          calendar expression for which to extract repeat type details
   *
   * @return {@link CalendarRepeatTypeDetails}, or null for an unexpected repeat frequency
   */
  private static CalendarRepeatTypeDetails resolveCalendarExpr(EMConnection targetConn, String calendarExpr) throws SQLException {
    CalendarRepeatTypeDetails repeatTypeDetails = null;
    OracleCallableStatement stmt = null;

    try {
      // The index numbers below must match the position of each '?' in RESOLVE_CALENDAR_EXPR.
      // Index 1 is the input and 2 to 16 are the outputs.
      stmt = (OracleCallableStatement) targetConn.prepareCall(RESOLVE_CALENDAR_EXPR);
      stmt.setString(1, calendarExpr);
      stmt.registerOutParameter(2, Types.INTEGER); // repeat frequency
      stmt.registerOutParameter(3, Types.INTEGER); // repeat interval
      stmt.registerOutParameter(4, Types.VARCHAR); // days of the week
      stmt.registerOutParameter(5, Types.VARCHAR); // days of the month

      stmt.registerOutParameter(6, Types.VARCHAR); // days of the year
      stmt.registerOutParameter(7, Types.VARCHAR); // hour
      stmt.registerOutParameter(8, Types.VARCHAR); // minute
      stmt.registerOutParameter(9, Types.VARCHAR); // second
      stmt.registerOutParameter(10, Types.VARCHAR); // day occurrence

      stmt.registerOutParameter(11, Types.VARCHAR); // week numbers
      stmt.registerOutParameter(12, Types.VARCHAR); // months
      stmt.registerOutParameter(13, Types.VARCHAR); // bdm dates
      stmt.registerOutParameter(14, Types.VARCHAR); // bdy dates
      stmt.registerOutParameter(15, Types.VARCHAR); // set positions

      stmt.registerOutParameter(16, Types.VARCHAR); // calendars used ("true"/"false")
      stmt.execute();

      int freq = stmt.getInt(2); // repeat frequency
      int interval = stmt.getInt(3); // repeat interval
      String bdd = stmt.getString(4); // days of the week
      String bmonthday = stmt.getString(5); // days of the month

      String byearday = stmt.getString(6); // days of the year
      String bh = stmt.getString(7); // hour
      String bm = stmt.getString(8); // minute
      String bs = stmt.getString(9); // second
      String bdo = stmt.getString(10); // day occurrence

      // The following values are read but not mapped to the repeat type details
      String bwk = stmt.getString(11); // week numbers
      String bmonth = stmt.getString(12); // months
      String bdm = stmt.getString(13); // bdm dates
      String bdy = stmt.getString(14); // bdy dates
      String bsetpos = stmt.getString(15); // set positions

      String scal = stmt.getString(16);
      // Anything other than "true" (ignoring case) reads as false.
      boolean calendar = Boolean.valueOf(scal);

      // Inspect the RepeatType and map repeat properties to the corresponding RepeatTypeDetails
      switch (freq) {
        case MONTHLY:
          CalendarRepeatMonthly monthlyDetails = new CalendarRepeatMonthly();

          monthlyDetails.setRepeatInterval(interval);

          // Use the days of the month if present, otherwise the day of the week and its occurrence
          if (!StringUtils.isBlank(bmonthday)) {
            monthlyDetails.setDaysOfTheMonth(getDaysOfTheMonth(bmonthday));
          } else {
            // When neither month days nor week days are present, bdd is blank and no day is set.
            // A comma list of several days fails here, because only a single day is accepted.
            if (!StringUtils.isBlank(bdd)) {
              monthlyDetails.setDay(convertDayIntToString(bdd));
            }
            if (!StringUtils.isBlank(bdo)) {
              // bdo must be a single integer, otherwise parseInt throws.
              monthlyDetails.setDayNum(Integer.parseInt(bdo));
            }
          }

          monthlyDetails.setTime(getTime(bh, bm));
          repeatTypeDetails = monthlyDetails;

          break;
        case WEEKLY:
          CalendarRepeatWeekly weeklyDetails = new CalendarRepeatWeekly();

          weeklyDetails.setRepeatInterval(interval);
          weeklyDetails.setDaysOfTheWeek(getDaysOfTheWeek(bdd));
          weeklyDetails.setTime(getTime(bh, bm));
          repeatTypeDetails = weeklyDetails;

          break;
        case DAILY:
          CalendarRepeatDaily dailyDetails = new CalendarRepeatDaily();

          dailyDetails.setRepeatInterval(interval);
          dailyDetails.setTime(getTime(bh, bm));
          repeatTypeDetails = dailyDetails;

          break;
        case HOURLY:
          CalendarRepeatHourly hourlyDetails = new CalendarRepeatHourly();

          hourlyDetails.setRepeatInterval(interval);
          repeatTypeDetails = hourlyDetails;

          break;
        default:
          s_log.error("Unexpected repeatFrequency: " + freq);
      }
    } finally {
      // Closes the call on both paths, including when a parse error is thrown while mapping the
      // results.
      JDBCUtil.close(stmt);
    }

    return repeatTypeDetails;
  }

  /**
   * Builds a CalendarTime from the first BYHOUR and BYMINUTE lists. Returns null when both are
   * blank. A value that does not parse, such as a comma list like "9,17", is logged at debug level
   * and left unset, so the result may hold neither field.
   */
  private static CalendarTime getTime(String byHour, String byMinute) {
    if (StringUtils.isBlank(byHour) && StringUtils.isBlank(byMinute)) {
      return null;
    }

    CalendarTime time = new CalendarTime();
    if (!StringUtils.isBlank(byHour)) {
      int hour = 0;

      try {
        hour = Integer.parseInt(byHour);
        time.setHour(hour);
      } catch (Exception e) {
        s_log.debug("Invalid hour: " + byHour);
      }
    }

    if (!StringUtils.isBlank(byMinute)) {
      int minute = 0;

      try {
        minute = Integer.parseInt(byMinute);
        time.setMinute(minute);
      } catch (Exception e) {
        s_log.debug("Invalid minute: " + byMinute);
      }
    }

    return time;
  }

  /**
   * Maps numeric scheduler day codes, 1 for MON through 7 for SUN, to day names. A blank input
   * gives null rather than an empty set, and duplicate days collapse into one entry.
   */
  private static Set<String> getDaysOfTheWeek(String expr) {
    return StringUtils.isBlank(expr) ? null
                                     : Collections.list(new StringTokenizer(expr, ",")).stream().map(token -> convertDayIntToString((String) token))
                                                  .collect(Collectors.toSet());
  }

  /**
   * A blank input gives null. Duplicate month days collapse into one entry, and a token that is
   * not a number throws NumberFormatException.
   */
  private static Set<Integer> getDaysOfTheMonth(String expr) {
    return StringUtils.isBlank(expr) ? null
                                     : Collections.list(new StringTokenizer(expr, ",")).stream().map(token -> Integer.parseInt((String) token))
                                                  .collect(Collectors.toSet());
  }

  /**
   * A number outside 1 to 7 maps to null, and a non-numeric value throws.
   */
  private static String convertDayIntToString(String dayInt) {
    return DAYS_OF_THE_WEEK.get(Integer.parseInt(dayInt));
  }
}
