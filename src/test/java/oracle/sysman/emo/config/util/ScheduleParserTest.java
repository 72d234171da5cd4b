package oracle.sysman.emo.config.util;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/** A configuration job's schedule read from "key:value" pairs. */
class ScheduleParserTest
{
  @Test
  void withoutAStartTimeTheScheduleStartsNowInAZoneEastOfTheServer()
  {
    TimeZone saved = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    try
    {
      assertDoesNotThrow(() -> ScheduleParser.parseSchedule("frequency:once; tz:Etc/GMT-1"));
    }
    finally
    {
      TimeZone.setDefault(saved);
    }
  }

  @Test
  void hour24IsRefused()
  {
    assertEquals("Timestamp 2099/01/05 24:00 is incorrect.",
                 assertThrows(Exception.class, () -> ScheduleParser.parseSchedule("start_time:2099/01/05 24:00; tz:UTC")).getMessage());
  }
}
