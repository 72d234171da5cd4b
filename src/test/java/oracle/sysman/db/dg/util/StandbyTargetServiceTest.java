package oracle.sysman.db.dg.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The Data Guard configuration's targets: a standby's DB unique name, as the primary's archive destinations name it,
 * is the repository's database target of that DBName (sample: example/ha-dg-standbys.sql).
 */
class StandbyTargetServiceTest
{
  @Test
  void hostFindsTheDatabaseOfADBUniqueNameAndTheClusterDatabaseOfAnInstance() throws Exception
  {
    System.setProperty("console.repos.data", "example/ha-dg-standbys.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      // the DBName is matched without regard to case (salessb's is SALESSB)
      assertArrayEquals(new String[] { "oracle_database", "salessb" }, (String[]) lookUp(host, "salessb"));
      // salesdr's DBName is its instance's, a member of the cluster database salesdr
      assertArrayEquals(new String[] { "rac_database", "salesdr" }, (String[]) lookUp(host, "salesdr"));
      assertNull(lookUp(host, "salesx"));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }

  private static Object lookUp(Host host, String dbUniqueName) throws Exception
  {
    return host.run("call", StandbyTargetService.class.getName(), "getTargetFromDBUniqueName", "@repos", dbUniqueName);
  }
}
