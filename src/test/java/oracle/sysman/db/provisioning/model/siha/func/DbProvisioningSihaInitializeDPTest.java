package oracle.sysman.db.provisioning.model.siha.func;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The first step of the single-instance cleanup, on the user's rows (example/prov-db-targets.sql: the database hr in the
 * home OraDB19Home2_db01.example.com, here a single-instance database home).
 */
class DbProvisioningSihaInitializeDPTest
{
  @Test
  void aDeployTypeInLowerCaseStillKeepsTheSoftwareOfAHomeWithADatabase() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/prov-db-targets.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      try (Connection c = host.repository(); Statement s = c.createStatement())
      {
        s.execute("INSERT INTO MGMT$TARGET (TARGET_GUID, TARGET_NAME, TARGET_TYPE, HOST_NAME) VALUES (HEXTORAW('0AD0B19000000000000000000000000B'), "
            + "'OraDB19Home2_db01.example.com', 'oracle_home', 'db01.example.com')");
        s.execute("INSERT INTO MGMT$OH_COMPONENT (TARGET_GUID, COMPONENT_NAME) VALUES (HEXTORAW('0AD0B19000000000000000000000000B'), 'oracle.server')");
        s.execute("INSERT INTO MGMT$OH_CLONE_PROPERTIES VALUES (HEXTORAW('0AD0B19000000000000000000000000B'), 'CLUSTER_NODES', '-')");
      }
      host.run("step", DbProvisioningSihaInitializeDP.class.getName(), "execute", "ORACLE_HOME_TARGET_LIST=OraDB19Home2_db01.example.com",
               "DEPLOY_TYPE=sidb", "DELETE_SOFTWARE=true");
      assertTrue(out.toString(StandardCharsets.UTF_8).contains("Failed: The Database has the running instance : hr"), out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
