package oracle.sysman.db.provisioning.model.contsync.state;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The continuous sync page's default sizes and mount points for the database sales (sample: example/sdk-jobs.sql). */
class ContSyncContentStateTest
{
  @Test
  void aDatabaseWithASizeButNoRecoveryAreaMetricGetsTheDefaults() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      host.repository().createStatement().execute("INSERT INTO MGMT$METRIC_CURRENT (TARGET_GUID, METRIC_NAME, METRIC_COLUMN, VALUE) VALUES "
                                                  + "(HEXTORAW('5A1E5DB0000000000000000000000001'), 'DATABASE_SIZE', 'ALLOCATED_GB', '10')");
      ContSyncContentState state = (ContSyncContentState) host.run("bean", ContSyncContentState.class.getName(), "setDefaultTestMasterDetails",
                                                                   "targetName=sales,targetType=oracle_database");
      assertEquals("[15.0, 1.0] [/sales_data, /sales_arch]",
                   state.getTestMasterDetailsMap().get("Size") + " " + state.getTestMasterDetailsMap().get("MountPoint"));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
