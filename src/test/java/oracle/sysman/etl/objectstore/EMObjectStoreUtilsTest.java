package oracle.sysman.etl.objectstore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class EMObjectStoreUtilsTest
{
  @Test
  void anHourlySearchEndingInTheNextHourCoversBothHours()
  {
    ZonedDateTime start = ZonedDateTime.parse("2024-03-05T10:30:00Z");
    ZonedDateTime end = ZonedDateTime.parse("2024-03-05T11:10:00Z");
    List<Path> paths = EMObjectStoreUtils.generateTimePaths(start, end, ChronoField.HOUR_OF_DAY);
    assertEquals(Arrays.asList(EMObjectStoreUtils.generateTimePath(start, ChronoField.HOUR_OF_DAY),
                               EMObjectStoreUtils.generateTimePath(end, ChronoField.HOUR_OF_DAY)), paths);
  }
}
