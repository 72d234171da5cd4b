package oracle.sysman.db.dg.func;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The far sync procedure's last step, on the compute step base: the host hands it its job context,
 * then calls it; it names the user's temporary directory and host and stops where the agent must
 * remove the directory.
 */
class CleanUpFSTempDirTest
{
  private static String run(String... variables) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    String[] args = new String[variables.length + 3];
    args[0] = "step";
    args[1] = CleanUpFSTempDir.class.getName();
    args[2] = "execute";
    System.arraycopy(variables, 0, args, 3, variables.length);
    try
    {
      host.run(args);
    }
    finally
    {
      host.close();
    }
    return out.toString(StandardCharsets.UTF_8);
  }

  @Test
  void theStepReadsTheUsersVariablesAndStopsAtTheAgent() throws Exception
  {
    String log = run("SOURCE_HOST=db01.example.com", "FS_FILES_TEMP_DIR=/tmp/fs1", "primaryDatabase={sales:oracle_database}",
                     "farSyncHost={fs01.example.com:host}");
    assertTrue(log.contains("(/tmp/fs1, db01.example.com)"), log);
    assertTrue(log.contains("CleanUpFSTempDir: Failed: Far sync remote script failed."), log);
  }
}
