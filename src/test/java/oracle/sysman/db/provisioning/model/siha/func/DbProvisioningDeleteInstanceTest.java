package oracle.sysman.db.provisioning.model.siha.func;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The cleanup step that configures the deletion of each database of the listed homes (example/prov-db-targets.sql: hr in
 * the home 0AD0B19000000000000000000000000B; example/sdk-jobs.sql: SYSMAN's host credential HOST_SALES).
 */
class DbProvisioningDeleteInstanceTest
{
  @Test
  void aDatabaseWhoseCleanupCannotBeConfiguredFailsTheStep() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/prov-db-targets.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // The repository holds no cleanup procedure to configure for hr.
      host.run("step", DbProvisioningDeleteInstance.class.getName(), "execute", "ORACLE_HOME_TARGET_LIST=0AD0B19000000000000000000000000B",
               "ORACLE_HOME_NORMAL_CRED_NAME=HOST_SALES:SYSMAN");
      assertTrue(out.toString(StandardCharsets.UTF_8).contains("DbProvisioningDeleteInstance: Failed: Error accessing procedure information"),
                 out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }

  @Test
  void aHostCredentialThatDoesNotExistFailsTheStep() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/prov-db-targets.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("step", DbProvisioningDeleteInstance.class.getName(), "execute", "ORACLE_HOME_TARGET_LIST=0AD0B19000000000000000000000000B",
               "ORACLE_HOME_NORMAL_CRED_NAME=HOST_SALE:SYSMAN");
      assertTrue(out.toString(StandardCharsets.UTF_8).contains("Failed: Error accessing procedure information - Error during checking if the credential is available"),
                 out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
