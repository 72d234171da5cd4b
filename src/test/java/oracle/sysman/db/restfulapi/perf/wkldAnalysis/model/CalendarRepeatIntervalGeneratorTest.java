/*
 * Turns a workload analysis schedule into the calendar string the scheduler takes, and checks the
 * string for each frequency. Each schedule is read from JSON with Jackson and validated before the
 * generator sees it, so range and shape errors surface at validation.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CalendarRepeatTypeDetails;

import org.junit.jupiter.api.Test;

/** The scheduler's repeat interval of a workload analysis task, from the schedule a request gives. */
class CalendarRepeatIntervalGeneratorTest
{
  /** The schedule as the request's JSON gives it, checked as the resource checks it. */
  private static CalendarRepeatTypeDetails schedule(String json) throws Exception
  {
    CalendarRepeatTypeDetails details = new ObjectMapper().readValue(json, CalendarRepeatTypeDetails.class);
    // Validation runs here, so the refusals in the second test are thrown by validate and never
    // reach the generator.
    details.validate();
    return details;
  }

  @Test
  void eachFrequencyGivesItsCalendarString() throws Exception
  {
    // An interval of 1 is left out of the string, and HOURLY with no time has no BY parts.
    assertEquals("FREQ=HOURLY", CalendarRepeatIntervalGenerator.getRepeatInterval(
      schedule("{\"repeatFrequency\":\"HOURLY\",\"repeatInterval\":1}")));
    // A daily schedule every second day at 23:30 gives INTERVAL=2, with the hour and minute as
    // BYHOUR and BYMINUTE.
    assertEquals("FREQ=DAILY;INTERVAL=2;BYHOUR=23;BYMINUTE=30", CalendarRepeatIntervalGenerator.getRepeatInterval(
      schedule("{\"repeatFrequency\":\"DAILY\",\"repeatInterval\":2,\"time\":{\"hour\":23,\"minute\":30}}")));
    // The day name comes in lower case and is written upper-case; an hour with no minute gives no
    // BYMINUTE.
    assertEquals("FREQ=WEEKLY;BYDAY=MON;BYHOUR=6", CalendarRepeatIntervalGenerator.getRepeatInterval(
      schedule("{\"repeatFrequency\":\"WEEKLY\",\"repeatInterval\":1,\"daysOfTheWeek\":[\"mon\"],\"time\":{\"hour\":6}}")));
    // dayNum and day combine into one BYDAY value: -1 and FRI give -1FRI.
    assertEquals("FREQ=MONTHLY;BYDAY=-1FRI", CalendarRepeatIntervalGenerator.getRepeatInterval(
      schedule("{\"repeatFrequency\":\"MONTHLY\",\"repeatInterval\":1,\"dayNum\":-1,\"day\":\"FRI\"}")));
    // Days of the month become BYMONTHDAY; the time given with only a minute adds nothing to the
    // string here.
    assertEquals("FREQ=MONTHLY;INTERVAL=3;BYMONTHDAY=-1", CalendarRepeatIntervalGenerator.getRepeatInterval(
      schedule("{\"repeatFrequency\":\"MONTHLY\",\"repeatInterval\":3,\"daysOfTheMonth\":[-1],\"time\":{\"minute\":15}}")));
  }

  @Test
  void aScheduleOutOfRangeIsRefusedWithTheLimits()
  {
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
      () -> schedule("{\"repeatFrequency\":\"HOURLY\",\"repeatInterval\":100}"));
    assertEquals("InvalidParameter", e.getCode());
    // The message names the field and both limits.
    assertEquals("The parameter repeatInterval must be between 1 and 99.", e.getMessage());
    e = assertThrows(IllegalArgumentException.class,
      () -> schedule("{\"repeatFrequency\":\"MONTHLY\",\"repeatInterval\":1,\"daysOfTheMonth\":[1],\"day\":\"MON\"}"));
    // A monthly schedule that gives both daysOfTheMonth and a day is refused as a whole.
    assertEquals("The monthly schedule is not valid.", e.getMessage());
  }
}
