package oracle.sysman.emo.util.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;

import console.host.PageRequest;

import org.junit.jupiter.api.Test;

/** The gather operations of the statistics operations report, in the session's timestamp format. */
class OptJobListReportHandlerTest
{
  @Test
  void startEndAndDurationKeepTheSecondsAndFractions()
  {
    String xml = "<report><operations><operation id=\"7\" name=\"gather_table_stats\""
        + " start_time=\"2024-01-05 10:20:30:250000 +00:00\" end_time=\"2024-01-05 10:20:45:750000 +00:00\"/>"
        + "</operations></report>";
    List<HashMap> ops = new OptJobListReportHandler(new StringReader(xml))
        .getJobList(PageRequest.request(PageRequest.parse("")));

    assertEquals(1, ops.size());
    assertEquals(Timestamp.valueOf("2024-01-05 10:20:30.25"), ops.get(0).get(OptJobListReportHandler.START_MS));
    assertEquals(Timestamp.valueOf("2024-01-05 10:20:45.75"), ops.get(0).get(OptJobListReportHandler.END_MS));
    assertEquals(15500, ops.get(0).get(OptJobListReportHandler.DURATION_MS));
  }
}
