package oracle.sysman.emo.rac.cluster;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The cluster page bean's top chart instance selection. */
class RacClusterTest
{
  @Test
  void aSelectionSubmittedFromTheSecondRowOnMarksTheInstancesOfThoseRows()
  {
    RacCluster bean = new RacCluster();
    ArrayList<Object[]> rows = new ArrayList<>();
    rows.add(new Object[] { "orcl1", 3.0, 3.0, 3.0, "" });
    rows.add(new Object[] { "orcl2", 2.0, 2.0, 2.0, "" });
    rows.add(new Object[] { "orcl3", 1.0, 1.0, 1.0, "" });
    bean.initRacTopChartInstsDSOrig(rows);
    bean.getRacTopChartInstsDSOrig().setIndexOfFirstVisibleRow(1);
    // one entry per shown row, from the first visible row on: orcl2 selected, orcl3 not
    ArrayList<Map<String, Boolean>> selection = new ArrayList<>();
    selection.add(new HashMap<>(Map.of("selected", true)));
    selection.add(new HashMap<>(Map.of("selected", false)));
    bean.setTopChartSelectionOrig(selection);
    assertEquals(List.of("orcl2"), bean.getTopChartSelInstsOrig());
  }
}
