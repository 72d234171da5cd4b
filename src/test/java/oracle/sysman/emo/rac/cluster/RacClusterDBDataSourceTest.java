package oracle.sysman.emo.rac.cluster;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/** The cluster page's table of cluster databases. */
class RacClusterDBDataSourceTest
{
  @Test
  void theIncidentsTooltipOfARowWithoutIncidentCountsIsShown()
  {
    ArrayList<Object[]> rows = new ArrayList<>();
    rows.add(new Object[] { "sales", 1, null, "", "19.0.0.0" });
    RacClusterDBDataSource table = new RacClusterDBDataSource(rows);
    // the cell shows the "not available" text, and so does its tooltip
    assertEquals(table.getDataAt(0, RacClusterDBDataSource.INCIDENTS_COL, 0),
                 table.getShortDescAt(0, RacClusterDBDataSource.INCIDENTS_COL, 0));
  }
}
