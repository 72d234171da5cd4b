package oracle.sysman.db.provisioning.model.dbcleanup;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The first step of deleting a database, on the user's rows (example/prov-db-targets.sql: the database hr). */
class DbCleanupInitImplTest
{
  @Test
  void theStepRunsWithoutHostCredentials() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/prov-db-targets.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("step", DbCleanupInitImpl.class.getName(), "execute", "DB_ORACLE_HOME_LOC=/u01/app/oracle/product/19c/dbhome_1",
               "DB_SID=hr", "HOST_NAME=db01.example.com", "DATABASE_TYPE=dbTypeSI", "PROVISIONING_TYPE=DB_RMAN",
               "DB_TARGET_GUID=48520000000000000000000000000001");
      assertTrue(out.toString(StandardCharsets.UTF_8).contains("DbCleanupInitImpl: Succeeded"), out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
