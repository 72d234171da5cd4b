package oracle.sysman.db.metric.extractor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.temporal.ChronoField;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtractorUtilTest
{
  @Test
  void anExtractionRunsHourlyUnderAnHourDailyUpToTwoDaysAndNotLonger()
  {
    assertEquals(ChronoField.HOUR_OF_DAY, ExtractorUtil.getChronoField(Duration.ofMinutes(59)));
    assertEquals(ChronoField.DAY_OF_MONTH, ExtractorUtil.getChronoField(Duration.ofMinutes(60)));
    assertEquals(ChronoField.DAY_OF_MONTH, ExtractorUtil.getChronoField(Duration.ofHours(71)));
    assertEquals("Unsupported duration: PT72H",
                 assertThrows(RuntimeException.class, () -> ExtractorUtil.getChronoField(Duration.ofDays(3))).getMessage());
  }

  @Test
  void theManifestGetsOneLinePerFileNamingTheCompressedFile(@TempDir Path dir) throws Exception
  {
    ExtractorUtil.writeManifestData(dir.toString(), "emobjectstore/a.csv", "/dump/a.csv");
    ExtractorUtil.writeManifestData(dir.toString(), "emobjectstore/b.csv", "/dump/b.csv", true);
    assertEquals(List.of("emobjectstore/a.csv|/dump/a.csv", "emobjectstore/b.csv.gz|/dump/b.csv.gz"),
                 Files.readAllLines(dir.resolve("manifest.txt")));
  }

  @Test
  void aLoggedCollectionShowsItsSizeAndTenItemsAtMost()
  {
    List<String> guids = IntStream.rangeClosed(1, 12).mapToObj(i -> "g" + i).collect(Collectors.toList());
    assertEquals("targets=(12 items)[g1, g2, g3, g4, g5, g6, g7, g8, g9, g10, ...]", ExtractorUtil.formatCollection("targets", guids));
    assertEquals("(2 items)[g1, g2]", ExtractorUtil.formatCollection(guids.subList(0, 2)));
    assertEquals("ids=(2 items)[7, 8]", ExtractorUtil.formatCollection("ids", List.of(7, 8)));
  }
}
