package oracle.sysman.db.dg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.rsc.DGMsg;

import org.junit.jupiter.api.Test;

/** The primary's current log table of the log file details page. */
class PrimaryLogTableTest
{
  @Test
  void sortingTheTableOfADatabaseWithoutLogsLeavesItEmpty()
  {
    PrimaryLogTable table = new PrimaryLogTable(null, ResourceBundle.getBundle(DGMsg.class.getName(), Locale.ENGLISH));

    table.sort(1, false);

    assertEquals(0, table.getRowCount());
    assertEquals(3, table.getColumnSortingStatus(1));
  }
}
