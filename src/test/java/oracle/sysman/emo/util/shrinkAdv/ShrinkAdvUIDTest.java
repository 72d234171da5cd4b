package oracle.sysman.emo.util.shrinkAdv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.cabo.ui.data.DataObjectList;

import org.junit.jupiter.api.Test;

/** The advisor's paged tables. */
class ShrinkAdvUIDTest
{
  @Test
  void showAllFromALaterBlockShowsEveryRowFromTheFirst() throws Exception
  {
    ShrinkAdvTablespaceBean bean = new ShrinkAdvTablespaceBean("multiSelect", java.util.Locale.US, "sales", "oracle_database");
    bean.addRows(15);
    for (int i = 0; i < 15; i++)
      bean.setDataAt(i, ShrinkAdvTablespaceBean.TABLESPACES_NAME, "TS" + i);
    bean.setStartIndex(11);
    bean.setShowAll(true);
    DataObjectList rows = bean.getRowData();
    assertEquals(15, rows.getLength());
    rows.getItem(0);
    assertEquals("TS0", bean.selectValue(null, "name"));
  }
}
