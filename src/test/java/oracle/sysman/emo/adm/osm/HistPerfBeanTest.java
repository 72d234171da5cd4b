package oracle.sysman.emo.adm.osm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import oracle.sql.NUMBER;

import org.junit.jupiter.api.Test;

class HistPerfBeanTest
{
  private static ArrayList rows(int... values)
  {
    ArrayList rows = new ArrayList();
    for (int i = 0; i < values.length; i++)
      rows.add(new ArrayList(List.of(new Date(3600000L * i), new NUMBER(values[i]), 1)));
    return rows;
  }

  @Test
  void aKeyWithOneCountRowLessStillChartsTheOtherKeys() throws Exception
  {
    HashMap time = new HashMap();
    time.put("read", rows(10, 30, 60));
    time.put("write", rows(5, 15));
    HashMap count = new HashMap();
    count.put("read", rows(1, 3));
    count.put("write", rows(1, 2));

    ArrayList chart = new DiskGroupHistPerfBean().calculatePerformanceMetrics(time, count, "ratio");
    assertEquals(2, chart.size());
    assertEquals("read", ((Object[]) chart.get(0))[0]);
    assertEquals(10.0f, ((Object[]) chart.get(0))[2]);
    assertEquals("write", ((Object[]) chart.get(1))[0]);
    assertEquals(10.0f, ((Object[]) chart.get(1))[2]);
  }
}
