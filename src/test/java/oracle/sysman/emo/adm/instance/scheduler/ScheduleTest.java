package oracle.sysman.emo.adm.instance.scheduler;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** A named scheduler schedule's definition, read from a 19c target's dictionary (sample: example/sched-schedules.sql). */
class ScheduleTest
{
  @Test
  void aOneOffScheduleKeepsItsStartInItsZone() throws Exception
  {
    System.setProperty("console.repos.data", "example/sched-schedules.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    String sql;
    try
    {
      sql = String.valueOf(((List<?>) host.run("bean", Schedule.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "schemaName=HR",
                                               "name=QUARTER_CLOSE_ONCE")).get(0));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    // the zone, an offset (a region Oracle names UNKNOWN), is read as TZH:TZM
    assertTrue(sql.contains("sys.dbms_scheduler.create_schedule( \n     repeat_interval => null,\n"
                            + "     start_date => to_timestamp_tz('2026-03-31 05:45:00 -3:00', 'YYYY-MM-DD HH24:MI:SS TZH:TZM'),\n"
                            + "     comments => 'Quarter close batch',"), sql);
  }
}
