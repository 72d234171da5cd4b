package oracle.sysman.emo.adm.instance.scheduler;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

/** A scheduler window's definition, read from a 19c target's dictionary (sample: example/sched-windows.sql). */
class WindowTest
{
  @Test
  void aWindowKeepsItsResourcePlanItsStartAndEndInTheirZoneAndItsDuration() throws Exception
  {
    System.setProperty("console.repos.data", "example/sched-windows.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    String sql;
    try
    {
      sql = String.valueOf(((List<?>) host.run("bean", Window.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "schemaName=SYS",
                                               "name=YEAR_END_WINDOW")).get(0));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    // each zone, an offset (a region Oracle names UNKNOWN), is read as TZH:TZM
    assertTrue(sql.contains("resource_plan=>'DEFAULT_MAINTENANCE_PLAN',\n"
                            + "    start_date=>to_timestamp_tz('2026-12-31 22:00:00 +5:30', 'YYYY-MM-DD HH24:MI:SS TZH:TZM'),\n"
                            + "    duration=>numtodsinterval('360', 'minute'),\n"
                            + "    repeat_interval=>null,\n"
                            + "    end_date=>to_timestamp_tz('2027-01-01 04:00:00 +5:30', 'YYYY-MM-DD HH24:MI:SS TZH:TZM'),"), sql);
  }

  @Test
  void aWindowSwitchedToANamedScheduleSetsItsScheduleTypeAsText() throws Exception
  {
    System.setProperty("console.repos.data", "example/sched-windows.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    String sql;
    try
    {
      Window window = new Window();
      window.setEMConnection((EMConnection) host.repository());
      window.setSchemaName("SYS");
      window.setName("YEAR_END_WINDOW");
      window.initializeAll();
      window.setScheduleType("NAMED");
      window.setScheduleSchema("SYS");
      window.setScheduleName("YEAR_END_SCHED");
      sql = String.valueOf(window.getEditSQLs());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    assertTrue(sql.contains("attribute=>'SCHEDULE_TYPE',\n    value=>'NAMED');"), sql);
  }

  @Test
  void aRepeatIntervalWithAQuoteStaysOneLiteral() throws Exception
  {
    System.setProperty("console.repos.data", "example/sched-windows.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    String sql;
    try
    {
      Window window = new Window();
      window.setEMConnection((EMConnection) host.repository());
      window.setSchemaName("SYS");
      window.setName("YEAR_END_WINDOW");
      window.initializeAll();
      window.getScheduleBean().setEventScheduleTypeSB("ical");
      window.getScheduleBean().setIcalExpr("NEXT_DAY(TRUNC(SYSDATE), 'SUNDAY') + 22/24");
      sql = window.getEditSQLs() + WindowSQLGenerator.getInstance().getCreateSQL(window);
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    assertTrue(sql.contains("attribute=>'REPEAT_INTERVAL',\n    value=>'NEXT_DAY(TRUNC(SYSDATE), ''SUNDAY'') + 22/24');"), sql);
    assertTrue(sql.contains("repeat_interval=>'NEXT_DAY(TRUNC(SYSDATE), ''SUNDAY'') + 22/24',"), sql);
  }
}
