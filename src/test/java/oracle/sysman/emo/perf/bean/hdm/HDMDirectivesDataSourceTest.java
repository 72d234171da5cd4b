package oracle.sysman.emo.perf.bean.hdm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.HDMMsg;

import org.junit.jupiter.api.Test;

class HDMDirectivesDataSourceTest
{
  @Test
  void theTypeColumnSortsByTheShownType()
  {
    ArrayList directives = new ArrayList();
    directives.add(new String[] { "SYS_DIR_1", "7xk2b9q3m1d0a", "1", "2", "SQL" });
    directives.add(new String[] { "SYS_DIR_2", null, "HR", "EMP", "Segment" });
    directives.add(new String[] { "SYS_DIR_3", "Top SQL Statements", "0", "0", "Finding" });
    HDMDirectivesDataSource table = new HDMDirectivesDataSource(directives,
        ResourceBundle.getBundle(HDMMsg.class.getName(), Locale.US));

    table.sort(1, true);
    assertEquals("Finding", table.getDataAt(0, 1));
    assertEquals("SQL", table.getDataAt(1, 1));
    assertEquals("Segment", table.getDataAt(2, 1));
  }
}
