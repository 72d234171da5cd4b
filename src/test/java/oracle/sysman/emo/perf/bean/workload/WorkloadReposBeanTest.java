package oracle.sysman.emo.perf.bean.workload;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The AWR settings page (sample: example/perf-awr.sql and perf-awr-settings.sql, hourly snapshots). */
class WorkloadReposBeanTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "example/perf-awr.sql,src/test/resources/perf-awr-settings.sql");
    host = new Host(System.out);
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void turningCollectionOffWithTheIntervalLeftAtZeroIsApplied() throws Exception
  {
    Object sql = host.run("call", WorkloadReposBean.class.getName(), "getSqlList",
                          "purgingChoice=1", "retentionTimeForSetting=8", "collectionChoice=0", "snapIntervalForSetting=0");
    assertEquals("[begin DBMS_WORKLOAD_REPOSITORY.MODIFY_SNAPSHOT_SETTINGS(11520,0); end;]", String.valueOf(sql));
  }
}
