package oracle.sysman.emo.rac;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import oracle.sysman.emo.perf.bean.hdm.HDMTaskCommonAttributes;

import org.junit.jupiter.api.Test;

class RacCompDataSourceTest
{
  @Test
  void theHdmColumnWithoutTheOsmColumnShowsTheFindingCount()
  {
    // as RacClusterInitializer.initComps lays out a member row: fixed cells, then the HDM cell
    HDMTaskCommonAttributes hdm = new HDMTaskCommonAttributes();
    hdm.m_recCount = "3";
    ArrayList<Object[]> rows = new ArrayList<Object[]>();
    rows.add(new Object[] { "sales_1", 1, "host1", "", "HUB", "0|0|0|0", "", "OPEN", hdm });
    RacCompDataSource ds = new RacCompDataSource(rows);
    ds.setIsHdmColumnVisible(true);

    assertEquals("3", ds.getDataAt(0, RacCompDataSource.getFixedColumnNames().length));
  }
}
