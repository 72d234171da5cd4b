package oracle.sysman.emo.rac.state;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RacStateTest
{
  private Host host;

  @BeforeEach
  void open() throws Exception
  {
    host = new Host(new PrintStream(PrintStream.nullOutputStream()));
    try (Statement stmt = host.repository().createStatement())
    {
      stmt.execute("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('7A1E5DB0000000000000000000000001'), 'crm', 'rac_database')");
      // Two relocations of crm: the older one, which succeeded, is stored first.
      stmt.execute("INSERT INTO MGMT$JOB_EXECUTION_HISTORY (JOB_ID, EXECUTION_ID, JOB_NAME, JOB_TYPE, TARGET_NAME, TARGET_TYPE, TARGET_GUID, STATUS_INTERNAL, START_TIME) VALUES "
        + "('J1', 'E1', 'RELOCATE_1', 'RACOneNodeRelocation', 'crm', 'rac_database', HEXTORAW('7A1E5DB0000000000000000000000001'), 5, TIMESTAMP '2024-03-01 06:00:00'), "
        + "('J2', 'E2', 'RELOCATE_2', 'RACOneNodeRelocation', 'crm', 'rac_database', HEXTORAW('7A1E5DB0000000000000000000000001'), 4, TIMESTAMP '2024-03-02 06:00:00')");
    }
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void theLastCompletedRelocationIsTheNewest() throws Exception
  {
    RacState state = new RacState();
    state.setTargetName("crm");
    state.setTargetType("rac_database");
    Connection conn = host.repository();

    state.getLastCompletedOmotionJobDetails(conn);

    assertEquals("RELOCATE_2", state.getLastCompletedOmotionJobName());
    assertEquals("E2", state.getLastCompletedOmotionJobExecId());
  }
}
