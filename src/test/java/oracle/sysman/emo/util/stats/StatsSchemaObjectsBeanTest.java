package oracle.sysman.emo.util.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.PageRequest;

import org.junit.jupiter.api.Test;

/** The table and index tables of the statistics wizard: the search result and the user's selection. */
class StatsSchemaObjectsBeanTest
{
  private static StatsSchemaObjectsBean objects(String... names)
  {
    StatsSchemaObjectsBean bean = new StatsSchemaObjectsBean("multiSelect", "sales", "oracle_database");
    for (int i = 0; i < names.length; i++)
    {
      bean.addRows(1);
      bean.setDataAt(i, StatsSchemaObjectsBean.SELECTION_NAME, names[i]);
      bean.setDataAt(i, StatsSchemaObjectsBean.SELECTION_TYPE, "Tables");
      bean.setDataAt(i, StatsSchemaObjectsBean.OBJECT_ID, Integer.valueOf(i));
    }
    return bean;
  }

  @Test
  void copyingATableLeavesTheSourceRowsIds()
  {
    StatsSchemaObjectsBean found = objects("HR.EMP", "HR.DEPT");
    StatsSchemaObjectsBean selected = objects();
    found.m_selectedRowsList.add(Integer.valueOf(1));
    found.copySelectedRows(PageRequest.page(PageRequest.request(PageRequest.parse(""))), selected);

    assertEquals(1, found.getDataAt(1, StatsSchemaObjectsBean.OBJECT_ID));
    assertEquals(-1, found.getRowId(99));
    assertEquals("HR.DEPT", selected.getDataAt(0, StatsSchemaObjectsBean.SELECTION_NAME));
    assertEquals(0, selected.getDataAt(0, StatsSchemaObjectsBean.OBJECT_ID));
  }
}
