package oracle.sysman.emo.smap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class AlertsDataSourceTest
{
  @Test
  void aFilterChosenAfterTheAlertsAreReadShowsTheRowsOfThatCategory()
  {
    DBInstance instance = new DBInstance();
    // The alerts table is built before any alert has been read.
    AlertsUIDataSource table = instance.getAlertsUIDataSource();

    ArrayList alerts = new ArrayList();
    alerts.add(alert("Tablespace USERS is 97% full", "Space"));
    alerts.add(alert("Session waits exceed the threshold", "Load"));
    instance.m_alerts = alerts;
    instance.setAlertsFilter("Load");

    assertEquals(1, table.getRowCount());
    assertEquals("Session waits exceed the threshold", table.getDataAt(0, 4));
  }

  private static Object[] alert(String message, String category)
  {
    Object[] row = new Object[14];
    row[0] = Integer.valueOf(20);
    row[1] = message;
    row[8] = category;
    return row;
  }
}
