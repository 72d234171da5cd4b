package oracle.sysman.emo.dist.streams;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The databases chosen on the page that creates the streams administrators. */
class TargetListDataSourceTest
{
  @Test
  void theSelectedRowIsRemovedWhenTwoRowsShareATargetName()
  {
    TargetListDataSource targets = new TargetListDataSource();
    targets.addRow("sales", "19.0.0.0.0", "db01.example.com", "oracle_database");
    targets.addRow("sales", "19.0.0.0.0", "db02.example.com", "rac_database");
    targets.removeIndices(new int[] { 1 });
    assertEquals(1, targets.getRowCount());
    assertEquals("db01.example.com", targets.getDataAt(0, TargetListDataSource.HOST_NAME_INDEX));
  }
}
