package oracle.sysman.db.metric.extractor.performance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.List;

import oracle.sysman.db.metric.extractor.MetricGroup;

import org.junit.jupiter.api.Test;

class PerformanceMetricsHourlyWindowTest
{
  private static PerformanceMetricsHourly hourBefore(String now)
  {
    return new PerformanceMetricsHourly("em1", List.of("opsi"), "em_metric_values_hourly", "host", List.of(),
                                        new MetricGroup("Load", "1"), ZonedDateTime.parse(now), ZonedDateTime.parse(now),
                                        Duration.ofHours(1), 1, "u1", null, null);
  }

  @Test
  void theHourBeforeOneOClockOnTheFirstIsTheLastHourOfTheMonthBefore()
  {
    PerformanceMetricsHourly job = hourBefore("2026-12-01T01:30Z");
    assertEquals("30-Nov-2026 23:00:00", job.getStartTimeStr());
    assertEquals("01-Dec-2026 00:00:00", job.getEndTimeStr());
    assertEquals(30, job.day);
    assertEquals(ZonedDateTime.parse("2026-11-30T23:00Z"), job.getZonedStartTime());
    assertEquals(ZonedDateTime.parse("2026-12-01T00:00Z"), job.getZonedEndTime());
  }

  @Test
  void aFileThatCannotBeCompressedFailsTheWrite()
  {
    File missing = new File(System.getProperty("java.io.tmpdir"), "no-such-dir-" + System.nanoTime() + "/a.csv");
    assertThrows(IOException.class, () -> hourBefore("2026-12-01T10:30Z").compress(missing.getPath()));
  }
}
