package oracle.sysman.db.homepage.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The shard region of a shard's home page (example/ha-gds-shardspace.sql: sdb1 and its shard sh1). */
class DbHomePageShardBeanTest
{
  @Test
  void theServicesAreCountedWhenTheyAreAskedForFirst() throws Exception
  {
    System.setProperty("console.repos.data", "example/ha-gds-shardspace.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try (Statement st = host.repository().createStatement())
    {
      st.execute("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('B1'), 'sh1.example.com', 'oracle_database')");
      st.execute("INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW('B1'), 'DBName', 'sh1')");
      st.execute("INSERT INTO DB_HA_SHARD_GDS_SERV_ECM_V (CM_TARGET_NAME, SERVICE_NAME, ROLE) VALUES ('sdb1', 'OLTP_RW', '1'), ('sdb1', 'REPORTS', '1')");
      assertEquals(2, host.run("bean", DbHomePageShardBean.class.getName(), "getNumServices", "dplStatus=4", "sh1.example.com", "oracle_database"));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
