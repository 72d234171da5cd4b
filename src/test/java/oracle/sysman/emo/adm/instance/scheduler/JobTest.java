package oracle.sysman.emo.adm.instance.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A scheduler job's definition, read from the target's dictionary (samples: example/adm-emo-instance.sql, example/adm-emo-scheduler.sql). */
class JobTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/adm-emo-instance.sql,example/adm-emo-scheduler.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostWritesTheJobOfAProgramWithItsArgumentValue() throws Exception
  {
    List<?> sqls = (List<?>) host.run("bean", Job.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "schemaName=HR",
                                      "name=PURGE_LOGS_ONCE");
    String sql = String.valueOf(sqls.get(0));
    // a database before 10.2 has no owner column in its job view: the program and its start are still read in place
    assertTrue(sql.contains("job_name => '\"HR\".\"PURGE_LOGS_ONCE\"',\n     program_name => '\"HR\".\"PURGE_LOGS\"',\n"
                            + "     start_date => to_timestamp_tz('2026-01-05 02:00:00 0:00', 'YYYY-MM-DD HH24:MI:SS TZH:TZM'),"), sql);
    assertTrue(sql.contains("set_job_argument_value( job_name => '\"HR\".\"PURGE_LOGS_ONCE\"', argument_name => 'DAYS', argument_value => '30')"), sql);
    assertEquals(1, sqls.size());
  }

  private Job purgeLogsOnce() throws Exception
  {
    Job job = new Job();
    job.setEMConnection((EMConnection) host.repository());
    job.setSchemaName("HR");
    job.setName("PURGE_LOGS_ONCE");
    job.initializeAll();
    return job;
  }

  @Test
  void aJobOfAProgramGetsTheProgramsOtherArgumentsWithTheirDefaults() throws Exception
  {
    // the job view gives the program's bare name and its owner apart
    GenDataObjectList args = purgeLogsOnce().getProgArgList();
    assertEquals(2, args.getMax());
    DictionaryData logTable = (DictionaryData) args.getItem(1);
    assertEquals("LOG_TABLE", logTable.selectValue(null, "name"));
    assertEquals("VARCHAR2", logTable.selectValue(null, "type"));
    assertEquals("TRUE", logTable.selectValue(null, "use_default"));
  }

  @Test
  void aChangedScheduleLimitIsSetAsAnIntervalOfMinutes() throws Exception
  {
    Job job = purgeLogsOnce();
    job.setScheduleLimit("30");
    String sql = String.valueOf(job.getEditSQLs());
    assertTrue(sql.contains("attribute => 'schedule_limit', value => numtodsinterval(30, 'minute'));"), sql);
  }
}
