package oracle.sysman.db.awrdashboard.pojo.jobs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import console.host.Host;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.junit.jupiter.api.Test;

/** The job step that fails the transfer when the dump files step could not log in to the database. */
class DbAwrNoFilesCommandTest
{
  @Test
  void aLoginFailureReportedAfterAnotherDatabaseErrorFailsTheStep() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      try (Statement stmt = host.repository().createStatement())
      {
        stmt.executeUpdate("CREATE TABLE MGMT$JOB_STEP_HISTORY (EXECUTION_ID RAW(16), ITERATE_PARAM_INDEX NUMBER, STEP_NAME VARCHAR(64), OUTPUT VARCHAR(4000))");
        stmt.executeUpdate("INSERT INTO MGMT$JOB_STEP_HISTORY VALUES (HEXTORAW('0A0B'), 0, 'getDumpFiles', "
                           + "'ORA-12514: TNS:listener does not currently know of service requested ORA-01017: invalid username/password; logon denied')");
      }
      CommandManager step = new CommandManager()
      {
        @Override
        public String getExecutionId()
        {
          return "0A0B";
        }

        @Override
        public Connection getContextConnection() throws SQLException
        {
          return EMSecurityContext.getConnection();
        }
      };
      HashMap<String, String> params = new HashMap<>();
      params.put("jobIterateIndex", "0");
      assertArrayEquals(new int[] { 3, 1 }, new DbAwrNoFilesCommand().executeCommand("checkNoFiles", params, step));
    }
    finally
    {
      host.close();
    }
  }
}
