package oracle.sysman.emo.util.workload;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The acknowledge check boxes of the capture's environment checks. */
class EnvironmentCheckUIDataSourceTest
{
  @Test
  void aBoxPostedAsOffIsNotAcknowledged()
  {
    EnvironmentCheckDataSource checks = new EnvironmentCheckDataSource();
    checks.populate();
    EnvironmentCheckUIDataSource ui = new EnvironmentCheckUIDataSource(checks);
    for (int i = 0; i < checks.getRowCount(); i++)
      ui.setDataAt(i, 1, i == 0 ? "off" : EnvironmentCheckUIDataSource.ON);
    assertFalse(ui.isAllSelected());
  }
}
