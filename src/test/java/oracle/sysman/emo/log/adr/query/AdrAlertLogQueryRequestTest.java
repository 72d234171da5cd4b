/*
 * Writes small XML alert logs whose ERROR entries each hold the text "at HH:MM" of their own time.
 * It builds requests with AdrAlertLogQueryUtil.getRequest, runs them with executeQuery, and reads
 * back the kept entries as "HH:MM" strings through hours(). The tests show how TAIL,
 * FROM_TIMESTAMP, TO_TIMESTAMP and LAST_MILLIS select entries, that a directory location is read,
 * and that a missing location gives an error result.
 */
package oracle.sysman.emo.log.adr.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import oracle.core.ojdl.query.LogResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdrAlertLogQueryRequestTest
{
  @TempDir
  Path dir;

  @Test
  void aTailReplacesTheOtherConditions() throws Exception
  {
    Path log = log("2024-03-01T08:00:00Z", "2024-03-01T09:00:00Z", "2024-03-01T10:00:00Z");
    // The bounds alone would keep only 09:00, but with TAIL=2 the last two entries, 09:00 and
    // 10:00, come back, so the bounds are ignored.
    AdrAlertLogQueryRequest request = request(log, "0|TAIL=2|FROM_TIMESTAMP=" + ms("2024-03-01T08:30:00Z")
                                                   + "|TO_TIMESTAMP=" + ms("2024-03-01T09:30:00Z"));
    assertEquals(List.of("09:00", "10:00"), run(request));
  }

  @Test
  void aTimeRangeWithOneBoundIsOpenAtTheOtherEnd() throws Exception
  {
    Path log = log("2024-03-01T08:00:00Z", "2024-03-01T09:00:00Z", "2024-03-01T10:00:00Z");
    assertEquals(List.of("09:00"), run(request(log, "0|FROM_TIMESTAMP=" + ms("2024-03-01T08:30:00Z")
                                                    + "|TO_TIMESTAMP=" + ms("2024-03-01T09:30:00Z"))));
    // FROM alone keeps every entry from 08:30 on; TO alone keeps every entry up to 08:30.
    assertEquals(List.of("09:00", "10:00"), run(request(log, "0|FROM_TIMESTAMP=" + ms("2024-03-01T08:30:00Z"))));
    assertEquals(List.of("08:00"), run(request(log, "0|TO_TIMESTAMP=" + ms("2024-03-01T08:30:00Z"))));
    // the last hour holds none of these old entries
    assertEquals(List.of(), run(request(log, "0|LAST_MILLIS=3600000")));
  }

  @Test
  void aDirectoryIsReadAsARepositoryAndNoLocationIsAnError() throws Exception
  {
    Path log = log("2024-03-01T08:00:00Z");
    AdrAlertLogQueryResult result = new AdrAlertLogQueryResult();
    // Given the temporary directory instead of the file, the request still finds log.xml, and the
    // reported size is that file's size.
    AdrAlertLogQueryUtil.getRequest(dir.toString(), "0", result).executeQuery(result);
    assertEquals(Files.size(log), result.getLogFileSize());
    assertEquals(List.of("08:00"), hours(result));

    result = new AdrAlertLogQueryResult();
    // A null location does not throw: executeQuery records the error and leaves the result set
    // null.
    AdrAlertLogQueryUtil.getRequest(null, "0|TAIL=1", result).executeQuery(result);
    assertEquals("No log repository location is specified.", result.getError());
    assertNull(result.getResultSet());
  }

  /**
   * For "2024-03-01T08:00:00Z", the time attribute becomes "2024-03-01T08:00:00.000+00:00", and
   * characters 11 to 15 give the text "at 08:00".
   */
  private Path log(String... times) throws Exception
  {
    StringBuilder xml = new StringBuilder();
    for (String t : times)
      xml.append("<msg time='").append(t.replace("Z", ".000+00:00")).append("' type='ERROR'><txt>at ")
         .append(t, 11, 16).append("</txt></msg>\n");
    return Files.writeString(dir.resolve("log.xml"), xml);
  }

  private static long ms(String time)
  {
    // The times are UTC instants, so these bounds don't depend on the JVM's zone.
    return Instant.parse(time).toEpochMilli();
  }

  private static AdrAlertLogQueryRequest request(Path log, String query)
  {
    return AdrAlertLogQueryUtil.getRequest(log.toString(), query, new AdrAlertLogQueryResult());
  }

  private static List<String> run(AdrAlertLogQueryRequest request) throws Exception
  {
    AdrAlertLogQueryResult result = new AdrAlertLogQueryResult();
    request.executeQuery(result);
    // Every query in run must succeed; an error would show here rather than as an empty list.
    assertNull(result.getError());
    return hours(result);
  }

  private static List<String> hours(AdrAlertLogQueryResult result) throws Exception
  {
    List<String> hours = new ArrayList<>();
    LogResultSet rows = result.getResultSet();
    while (rows.next())
      hours.add(rows.getLogRecord().toLogMessage().getMessageText().substring(3));
    return hours;
  }
}
