package oracle.sysman.db.rac.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The members of a cluster the repository holds (example/db-targets-discovery.sql: db02 and db03 of crs1). */
class RacTargetUtilTest
{
  @Test
  void theMembersOfAClusterAreCounted() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-targets-discovery.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(2, host.run("call", "oracle.sysman.db.rac.util.RacTargetUtil", "getCompsCount", "@repos", "crs1", "cluster"));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
