package oracle.sysman.emo.perf.bean.hdm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.HDMMsg;

import org.junit.jupiter.api.Test;

class HDMFindingInstancesDataSourceTest
{
  @Test
  void instancesSortByImpactPercentAsNumbers()
  {
    HDMFindingInstancesDataSource table = new HDMFindingInstancesDataSource(
        new ArrayList(Arrays.asList("sales_1", "sales_2", "sales_3")),
        new ArrayList(Arrays.asList("9.5", "10", "40")),
        new ArrayList(Arrays.asList("101", "102", "103")), new ArrayList(),
        ResourceBundle.getBundle(HDMMsg.class.getName(), Locale.US));

    table.sort(1, false);
    assertEquals("40", table.getDataAt(0, 1));
    assertEquals("10", table.getDataAt(1, 1));
    assertEquals("9.5", table.getDataAt(2, 1));
  }
}
