package oracle.sysman.db.homepage.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The storage region of an autonomous database's home page. */
class DbHomePageSpaceUsageBeanTest
{
  @Test
  void aServerlessDatabaseShowsItsUsedShareOfTheTotal() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try (Statement st = host.repository().createStatement())
    {
      st.execute("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('A1'), 'adb1', 'oracle_cloud_atp')");
      // 5 GB used of 20 GB
      st.execute("INSERT INTO GC_METRIC_VALUES_LATEST (ENTITY_NAME, ENTITY_TYPE, METRIC_GROUP_NAME, METRIC_COLUMN_NAME, VALUE) VALUES "
                 + "('adb1', 'oracle_cloud_atp', 'storage', 'storage_used', 5368709120), ('adb1', 'oracle_cloud_atp', 'storage', 'storage_total', 21474836480)");
      assertEquals("25.00% used", host.run("bean", DbHomePageSpaceUsageBean.class.getName(), "getData,getDonutStorageLabel", "target=adb1", "type=oracle_cloud_atp"));
    }
    finally
    {
      host.close();
    }
  }
}
