package oracle.sysman.dbprov.datasource.emcli;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;

import org.junit.jupiter.api.Test;

/**
 * The schedule of a data source (emcli data_source_management -schedule) is read from "key:value" pairs.
 */
class ScheduleParserTest
{
  private static final ResourceBundle RB = ResourceBundle.getBundle(DSOMSSideMsg.class.getName());

  @Test
  void aMonthDayListAndAWeekListWithSpacesAndAScheduleWithoutAZoneAreAccepted() throws Exception
  {
    assertArrayEquals(new int[] {1, 30}, (int[]) ScheduleParser.parseSchedule("start_time:2099/01/05 10:30;tz:UTC;frequency:monthly;days:1, 30", RB).getDays());
    assertArrayEquals(new int[] {1, 7}, (int[]) ScheduleParser.parseSchedule("start_time:2099/01/05 10:30;tz:UTC;frequency:weekly;days:1, 7", RB).getDays());
    assertEquals(1, ScheduleParser.parseSchedule("start_time:2099/01/05 10:30", RB).getFrequencyCode());
  }

  @Test
  void aMissingStartAnHour24OrAWordForADayIsRefusedWithItsMessage()
  {
    assertEquals("Incorrect time format", assertThrows(PAFException.class, () -> ScheduleParser.parseSchedule("tz:UTC;frequency:once", RB)).getMessage());
    assertEquals("Incorrect time format", assertThrows(PAFException.class, () -> ScheduleParser.parseSchedule("start_time:2099/01/05 24:00;tz:UTC", RB)).getMessage());
    assertEquals("Days of the week must be numbers from 1 to 7", assertThrows(PAFException.class,
                 () -> ScheduleParser.parseSchedule("start_time:2099/01/05 10:30;tz:UTC;frequency:weekly;days:mon", RB)).getMessage());
  }
}
