package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * Deleting an Oracle Restart (emcli delete_oracle_restart) submits the cleanup procedure at the schedule given
 * (samples: example/sdk-jobs.sql, example/jobs-cleanup-sidb.sql and .properties).
 */
class CleanupSihaVerbTest
{
  @Test
  void aScheduleTheParserRefusesIsNotSubmitted() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/jobs-cleanup-sidb.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // the parser reports the unknown time zone and gives no schedule, so nothing is submitted
      assertEquals(254, host.run("verb", CleanupSihaVerb.class.getName(), "execute", "@repos", "SYSMAN", "null",
                                 "-instances -input_file=data:example/jobs-cleanup-sidb.properties -schedule=\"start_time:30-01-01 10:00;tz:Nowhere/Town\"",
                                 "@out", "@out"), out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
