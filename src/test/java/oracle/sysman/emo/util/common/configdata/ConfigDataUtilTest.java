package oracle.sysman.emo.util.common.configdata;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Timestamp;

import console.host.Host;

import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The credentials and procedure submissions of the configuration data jobs, on the user's named
 * credentials (example/sdk-credentials.sql) and the data transfer procedure (example/sdk-jobs.sql).
 */
class ConfigDataUtilTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/sdk-credentials.sql");
    host = new Host(new PrintStream(PrintStream.nullOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    System.clearProperty("console.repos.data");
    host.close();
  }

  @Test
  void aCredentialNamedWithoutItsOwnerIsTheUsersOwn() throws Exception
  {
    assertEquals(true, host.run("call", ConfigDataUtil.class.getName(), "isSYSDBACredential",
                                "SALES_SYSDBA", "sales", "oracle_database"));
  }

  @Test
  void aCredentialWithoutARoleIsNotSysdba() throws Exception
  {
    assertEquals(false, host.run("call", ConfigDataUtil.class.getName(), "isSYSDBACredential",
                                 "HOST1_ORACLE:SYSMAN", "host1.example.com", "host"));
  }

  @Test
  void aStartTimeAfterNoonIsKeptInTheAfternoon() throws Exception
  {
    Connection repos = host.repository();
    ProcedureConfiguration config = ConfigDataUtil.getProcedureConfiguration(repos, "data_migration");
    ConfigDataUtil.submitDpAndGetExecId(repos, config, "data_migration", null, false, "2030-01-01 12:30", "UTC");
    assertEquals(Timestamp.valueOf("2030-01-01 12:30:00"), config.getSchedule().getStartTime());
  }
}
