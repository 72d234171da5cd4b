package oracle.sysman.db.provisioning.model.massdb.dp.func.migration;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The first step of the database cleanup, on the user's rows (example/sdk-jobs.sql: sales on db01.example.com and
 * SYSMAN's HOST_SALES), with a root credential ROOT_SALES and the cleanup procedure it configures.
 */
class CleanupInitializeTest
{
  @Test
  void theRootCredentialGivenIsTheOneHandedOn() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      try (Connection c = host.repository(); Statement s = c.createStatement())
      {
        s.execute("INSERT INTO MGMT_NAMED_CREDENTIALS (CRED_GUID, CRED_OWNER, CRED_NAME, CRED_TYPE_NAME, TARGET_TYPE) "
            + "VALUES ('C5A1E5000000000000000000000000R1', 'SYSMAN', 'ROOT_SALES', 'HostCreds', 'host')");
        s.execute("INSERT INTO MGMT_CREDENTIAL_ATTRIBUTES (CRED_GUID, ATTR_NAME, ATTR_VALUE) VALUES "
            + "('C5A1E5000000000000000000000000R1', 'HostUserName', 'root'), ('C5A1E5000000000000000000000000R1', 'HostPassword', 'root_password')");
        s.execute("INSERT INTO GC$PAF_PROCEDURES (PROCEDURE_GUID, NAME, APPLICATION_NAME, VERSION) "
            + "VALUES (HEXTORAW('DBC10000000000000000000000000001'), 'DB_CLEANUP_PROC', 'DBPROV', 1)");
        for (String name : new String[] {"DB_SID", "HOST_NAME", "HOST_CREDS", "ROOT_CREDS", "DATABASE_TYPE", "DB_ORACLE_HOME_LOC", "DBNAME",
                                         "FORCE_CLEANUP", "RAC_NODE_LIST", "ORACLE_BASE", "DB_TARGET_GUID", "REFRESH_DATABASE", "DB_CREDS_NAME",
                                         "OPERATION_TYPE"})
          s.execute("INSERT INTO GC$PAF_PROCEDURE_VARIABLES (PROCEDURE_GUID, VARIABLE_NAME, VARIABLE_TYPE) "
              + "VALUES (HEXTORAW('DBC10000000000000000000000000001'), '" + name + "', 'SCALAR')");
      }
      host.run("step", CleanupInitialize.class.getName(), "execute", "target_name=sales", "target_type=oracle_database",
               "normal_credential=HOST_SALES", "ORACLE_HOME_ROOT_CRED_NAME=ROOT_SALES");
      String log = out.toString(StandardCharsets.UTF_8);
      assertTrue(log.contains("CleanupInitialize: Succeeded"), log);
      assertTrue(log.contains("HOST_CREDS:C5A1E5000000000000000000000000H1"), log);
      assertTrue(log.contains("ROOT_CREDS:C5A1E5000000000000000000000000R1"), log);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
