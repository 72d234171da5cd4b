package oracle.sysman.emo.rac;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class RacTileChartInstsDSTest
{
  @Test
  void movingUpAnInstanceNoLongerListedKeepsEveryRow()
  {
    ArrayList<Object[]> rows = new ArrayList<Object[]>();
    for (String name : new String[] { "sales_1", "sales_2", "sales_3" })
      rows.add(new Object[] { name, null, null, 0f, 0f, 0f, "", "", "", 1 });
    RacTileChartInstsDS ds = new RacTileChartInstsDS(rows);

    ds.reorder("sales_9", "customizeTileChartMoveUp");

    assertEquals(3, ds.getObjects().size());
    assertEquals("sales_3", ((Object[]) ds.getObjects().get(2))[0]);
  }
}
