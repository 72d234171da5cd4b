package oracle.sysman.emo.adm.instance.scheduler;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * A scheduler job's start keeps its time and zone (samples: example/adm-emo-instance.sql, example/adm-emo-scheduler.sql
 * and example/adm-emo-scheduler-zone.sql; example/sched-windows.sql, a 19c database).
 */
class JobStartTest
{
  @Test
  void aJobStartingInAnotherZoneKeepsItsLocalTimeAndZone() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-emo-instance.sql,example/adm-emo-scheduler.sql,example/adm-emo-scheduler-zone.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    String sql;
    try
    {
      sql = String.valueOf(((List<?>) host.run("bean", Job.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "schemaName=HR",
                                               "name=LOAD_SALES_ONCE")).get(0));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    // CAST(start_date AS TIMESTAMP) of its TIMESTAMP WITH TIME ZONE keeps the local time, as Oracle's does
    assertTrue(sql.contains("start_date => to_timestamp_tz('2026-01-05 05:45:00 -3:00', 'YYYY-MM-DD HH24:MI:SS TZH:TZM'),"), sql);
  }

  @Test
  void aOneOffJobOfA19cDatabaseKeepsItsStartAndZone() throws Exception
  {
    System.setProperty("console.repos.data", "example/sched-windows.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    String sql;
    try
    {
      sql = String.valueOf(((List<?>) host.run("bean", Job.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "schemaName=HR",
                                               "name=REBUILD_IDX_ONCE")).get(0));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    // from 10.1.0.2 on the zone is read as its region, and an offset's (UNKNOWN) as TZH:TZM
    assertTrue(sql.contains("job_action => 'BEGIN HR.REBUILD_INDEXES; END;',\n"
                            + "     start_date => to_timestamp_tz('2026-01-10 23:15:00 +5:30', 'YYYY-MM-DD HH24:MI:SS TZH:TZM'),"), sql);
  }
}
