package oracle.sysman.etl.objectstore.extract;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.time.ZonedDateTime;

import oracle.sysman.etl.objectstore.EMObjectStoreUtils;

import org.junit.jupiter.api.Test;

class ExtractorScheduleTest
{
  @Test
  void aRunJustAfterThePreviousOneWaitsForTheNextPeriod() throws Exception
  {
    ZonedDateTime prev = ZonedDateTime.of(2024, 3, 5, 10, 0, 0, 0, EMObjectStoreUtils.UTC_ZONE);
    Duration hour = Duration.ofMinutes(60);
    assertFalse(ExtractorSchedule.timeToRun(prev, prev.plusMinutes(1), hour));
    assertTrue(ExtractorSchedule.timeToRun(prev, prev.plusMinutes(59), hour));
    assertTrue(ExtractorSchedule.timeToRun(prev, prev.plusMinutes(61), hour));
  }
}
