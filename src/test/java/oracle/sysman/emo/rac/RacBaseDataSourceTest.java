package oracle.sysman.emo.rac;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class RacBaseDataSourceTest
{
  @Test
  void largeNumbersGivenAsTextSortInOrder()
  {
    ArrayList<Object[]> rows = new ArrayList<Object[]>();
    rows.add(new Object[] { "16777217" });
    rows.add(new Object[] { "16777216" });
    RacBaseDataSource ds = new RacBaseDataSource(rows)
    {
      public int[] myGetColumnTypes() { return new int[] { 1 }; }
      public String[] myGetColumnNames() { return new String[] { "VALUE" }; }
      public int[] myGetSortingStatus() { return null; }
    };

    ds.sort(0, true);

    assertEquals("16777216", ds.getObjectAt(0)[0]);
  }
}
