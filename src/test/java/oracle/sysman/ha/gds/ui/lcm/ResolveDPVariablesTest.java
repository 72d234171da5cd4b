package oracle.sysman.ha.gds.ui.lcm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The step that resolves the home and base placeholders in the standby shard's file locations.
 */
class ResolveDPVariablesTest
{
  private static String run(String target) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("step", ResolveDPVariables.class.getName(), "execute", target);
    }
    finally
    {
      host.close();
    }
    return out.toString(StandardCharsets.UTF_8);
  }

  @Test
  void theRecoveryAreaIsOptional() throws Exception
  {
    String log = run("{shard1:oracle_database;dest_host_name=db01.example.com;dest_oracle_home=/u01/db;"
                     + "dest_db_database_area={ORACLE_HOME}/oradata}");
    assertTrue(log.contains("database files location:/u01/db/oradata ; recovery area location : null"), log);
    assertTrue(log.contains("ResolveDPVariables: Succeeded"), log);
  }

  @Test
  void aHomeWithBackslashesIsKeptAsItIs() throws Exception
  {
    String log = run("{shard1:oracle_database;dest_host_name=db01.example.com;dest_oracle_home=C:\\app\\db;"
                     + "dest_db_database_area={ORACLE_HOME}\\oradata;dest_db_recovery_area={ORACLE_HOME}\\fra}");
    assertTrue(log.contains("database files location:C:\\app\\db\\oradata ; recovery area location : C:\\app\\db\\fra"), log);
  }
}
