package oracle.sysman.db.dg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.dg.rsc.DGMsg;

import org.junit.jupiter.api.Test;

/** The error conditions table of the fast-start failover page: its rows in pages of ten. */
class OraErrCondsTableTest
{
  @Test
  void clearingEmptyNamesOnTheSecondPageRemovesOnlyTheEmptyRow()
  {
    Vector names = new Vector(Arrays.asList("1578", "600", "1555", "", "4031", "27", "1652", "1653", "1654", "1688",
                                            "7445", "16"));
    Vector descs = new Vector(Arrays.asList("", "", "", "", "", "", "", "", "", "", "", ""));
    OraErrCondsTable table = new OraErrCondsTable(ResourceBundle.getBundle(DGMsg.class.getName(), Locale.ENGLISH),
                                                  names, descs);
    // the user is on the table's second page
    table.setIndexOfFirstVisibleRow(10);

    table.clearEmptyName();

    assertEquals(Arrays.asList("1578", "600", "1555", "4031", "27", "1652", "1653", "1654", "1688", "7445", "16"),
                 table.getAllConds());
  }
}
