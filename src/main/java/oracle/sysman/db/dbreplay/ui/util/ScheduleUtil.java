package oracle.sysman.db.dbreplay.ui.util;

import java.sql.Timestamp;

import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;

/** Builds the schedules of the jobs the database replay pages submit. */
public final class ScheduleUtil
{
  private ScheduleUtil()
  {
  }

  /**
   * A schedule running once at the start time, in the time zone of the region.
   *
   * @param timeZoneRegion a time zone region (e.g. America/New_York); null for the server's
   */
  public static Schedule constructSchedule(Timestamp startTime, String timeZoneRegion)
  {
    TimeZoneInfo tz = (timeZoneRegion == null) ? new TimeZoneInfo(java.util.TimeZone.getDefault().getID())
                                               : new TimeZoneInfo(timeZoneRegion);
    return new Schedule(startTime, tz);
  }
}
