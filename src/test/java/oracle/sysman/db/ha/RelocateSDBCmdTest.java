package oracle.sysman.db.ha;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The job step that points a sharded database at its new primary catalog database. */
class RelocateSDBCmdTest
{
  @Test
  void theCatalogTypeFollowsThePrimaryOnTheSameAgent() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try (Statement st = host.repository().createStatement())
    {
      st.execute("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, EMD_URL) VALUES "
                 + "(HEXTORAW('5D'), 'sdb1', 'gds_sharded_database', 'https://h1:3872/emd/main/'), (HEXTORAW('C2'), 'cat2', 'oracle_pdb', 'https://h1:3872/emd/main/')");
      st.execute("INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES "
                 + "(HEXTORAW('5D'), 'catalogDBTargetName', 'cat1'), (HEXTORAW('5D'), 'catalogDBTargetType', 'oracle_database')");
      host.run("command", RelocateSDBCmd.class.getName(), "Relocate", "PrimaryTargetName=cat2", "PrimaryTargetType=oracle_pdb", "SDBTargetName=sdb1");
      ResultSet rs = st.executeQuery("SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID = HEXTORAW('5D') AND PROPERTY_NAME = 'catalogDBTargetType'");
      rs.next();
      assertEquals("oracle_pdb", rs.getString(1));
    }
    finally
    {
      host.close();
    }
  }
}
