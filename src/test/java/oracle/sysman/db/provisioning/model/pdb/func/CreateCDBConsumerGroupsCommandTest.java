package oracle.sysman.db.provisioning.model.pdb.func;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The job command that creates the consumer groups of a PDB on its container database sales
 * (example/sdk-jobs.sql, SYSMAN's credential SYS_SALES).
 */
class CreateCDBConsumerGroupsCommandTest
{
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();

  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
  }

  @Test
  void aCpuLimitThatIsNoNumberFailsTheCommandWithItsFailureCode() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    Object result;
    try
    {
      result = host.run("command", CreateCDBConsumerGroupsCommand.class.getName(), "CreateCDBConsumerGroups",
                        "DB_TARGET_NAME=sales", "DB_TARGET_TYPE=oracle_database", "DBCRED=C5A1E5000000000000000000000000D1",
                        "EM_RSC_PLAN_NAME=EM_PLAN", "PDB_SERVICE_TARGET_NAME=HR", "MAX_CPU_UTILIZATION=75%");
    }
    finally
    {
      host.close();
    }
    assertArrayEquals(new int[] { 4, 0 }, (int[]) result, out.toString(StandardCharsets.UTF_8));
  }
}
