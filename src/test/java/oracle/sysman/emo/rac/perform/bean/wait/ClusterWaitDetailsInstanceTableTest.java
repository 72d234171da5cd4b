package oracle.sysman.emo.rac.perform.bean.wait;

import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.sysman.emo.rac.perform.ClusterWaitDetails;
import oracle.sysman.emo.rac.perform.metric.ash.AshInstanceEventData;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

import org.junit.jupiter.api.Test;

/** The instance table of the cluster wait details page. */
class ClusterWaitDetailsInstanceTableTest
{
  private static AshInstanceEventData row(String instId)
  {
    return new AshInstanceEventData(new RacAshRawData(1, "sql1", 0L, 3, 7L, 42L, "billing", "post", "c1",
                                                      "gc cr request", 11, 0L, instId, null));
  }

  @Test
  void instanceTwoSortsBeforeInstanceTen()
  {
    ClusterWaitDetailsInstanceTable table = new ClusterWaitDetailsInstanceTable(new ClusterWaitDetails());
    assertTrue(table.compareKeys(row("2"), row("10"), true, ClusterWaitDetailsInstanceTable.LOCAL_INST_COLUMN) < 0);
  }
}
