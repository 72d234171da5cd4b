package oracle.sysman.db.config.model.dbclone;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import console.host.Host;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;

import org.junit.jupiter.api.Test;

/** The helpers of the database clone procedures. */
class DbCloneUtilTest
{
  @Test
  void theAsmInstanceThatIsUpIsChosenOverOneThatIsDown() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle");
         Statement st = conn.createStatement())
    {
      st.execute("CREATE TABLE mgmt_targets (target_guid VARCHAR(32), target_name VARCHAR(256), target_type VARCHAR(64), host_name VARCHAR(256))");
      st.execute("CREATE TABLE mgmt_target_properties (target_guid VARCHAR(32), property_name VARCHAR(256), property_value VARCHAR(4000))");
      st.execute("CREATE TABLE mgmt_current_availability (target_guid VARCHAR(32), current_status NUMBER)");
      String[][] asm = { { "A1", "+ASM1_db01", "1" }, { "A2", "+ASM2_db01", "0" } };
      for (String[] a : asm)
      {
        st.execute("INSERT INTO mgmt_targets VALUES ('" + a[0] + "', '" + a[1] + "', 'osm_instance', 'db01.example.com')");
        st.execute("INSERT INTO mgmt_target_properties VALUES ('" + a[0] + "', 'OracleHome', '/u01/app/grid')");
        st.execute("INSERT INTO mgmt_target_properties VALUES ('" + a[0] + "', 'SID', '+ASM')");
        st.execute("INSERT INTO mgmt_target_properties VALUES ('" + a[0] + "', 'Port', '1521')");
        st.execute("INSERT INTO mgmt_current_availability VALUES ('" + a[0] + "', " + a[2] + ")");
      }
      assertEquals("+ASM1_db01", DbCloneUtil.getAsmInstanceName(conn, "db01.example.com"));
    }
  }

  @Test
  void aCredentialNameWithoutOwnerNamesTheCurrentUsersCredential() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      EMCredentialReferenceForCredName ref = (EMCredentialReferenceForCredName)
          DbCloneUtil.getCredentialReference("HOST_SALES", null, null, null, host.repository());
      assertEquals("HOST_SALES", ref.getCredName());
      assertEquals("SYSMAN", ref.getCredOwner());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
