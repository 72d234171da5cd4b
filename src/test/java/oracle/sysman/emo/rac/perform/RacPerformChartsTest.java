package oracle.sysman.emo.rac.perform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

/**
 * The cluster performance drill-down tables and tile windows.
 */
class RacPerformChartsTest
{
  @Test
  void historicalTableAveragesAllValuesOfAnInstance()
  {
    RacTopActHistDrillChart chart = new RacTopActHistDrillChart(new RacTopActivityDrillBean());
    chart.m_instsNameTable = new Hashtable(Collections.singletonMap(1, "sales_1"));
    chart.loadTableData(1, 4f, null);
    chart.loadTableData(1, 6f, null);
    chart.loadTableData(1, 8f, null);
    Object[] row = (Object[]) chart.tableDataMap.get("sales_1");
    assertEquals(6f, row[ClusterWaitDtlDrillChart.MAX_COL]);
  }

  @Test
  void sevenTilesAtFourPerRowTakeTwoRows()
  {
    RacHealth health = new RacHealth();
    health.setTileChartDataList(new ArrayList(Collections.nCopies(7, "tile")));
    health.setTileNoOfChartsPerRow(4);
    assertEquals("400", health.getFlexWindowHeightForTileChart());
  }
}
