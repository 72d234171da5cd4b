package oracle.sysman.db.dg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.ConfigInfo;

import org.junit.jupiter.api.Test;

/** The standby table of the Data Guard page: the column types and alignments of each configuration's layout. */
class DBListTest
{
  /** A configuration of a release also reports each earlier one. */
  private static DBList table(boolean is120, boolean saMode)
  {
    ConfigInfo config = new ConfigInfo();
    config.setIs102(true);
    config.setIs110(true);
    config.setIs120(is120);
    return new DBList(config, ResourceBundle.getBundle(DGMsg.class.getName(), Locale.ENGLISH), Locale.ENGLISH, saMode);
  }

  @Test
  void standaloneTableOfAVersion12ConfigurationHasTheFailoverTimeColumn()
  {
    DBList table = table(true, true);
    assertEquals(0, table.getColumnType(DBList.FOT_COLUMN_INDEX_12));
    assertEquals(103, table.getColumnType(DBList.RTQ_COLUMN_INDEX_12));
  }

  @Test
  void realTimeQueryColumnIsCenteredInItsOwnLayout()
  {
    assertEquals(203, table(false, false).getColumnAlignment(DBList.RTQ_COLUMN_INDEX));
    DBList twelve = table(true, false);
    assertEquals(203, twelve.getColumnAlignment(DBList.RTQ_COLUMN_INDEX_12));
    assertEquals(201, twelve.getColumnAlignment(DBList.REDO_SOURCE_COLUMN_INDEX));
  }
}
