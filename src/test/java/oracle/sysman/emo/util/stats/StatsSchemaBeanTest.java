package oracle.sysman.emo.util.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.PageRequest;

import org.junit.jupiter.api.Test;

/** The schema tables of the statistics wizard: the search result and the user's selection. */
class StatsSchemaBeanTest
{
  private static StatsSchemaBean schemas(String... names)
  {
    StatsSchemaBean bean = new StatsSchemaBean("multiSelect", "sales", "oracle_database");
    for (int i = 0; i < names.length; i++)
    {
      bean.addRows(1);
      bean.setDataAt(i, StatsSchemaBean.SELECTION_NAME, names[i]);
      bean.setDataAt(i, StatsSchemaBean.OBJECT_ID, Integer.valueOf(i));
    }
    return bean;
  }

  @Test
  void anIdNotOnAPartlyFilledPageIsNotFound()
  {
    assertEquals(-1, schemas("HR", "SCOTT").getRowId(99));
  }

  @Test
  void copyingASchemaLeavesTheSourceRowsIds()
  {
    StatsSchemaBean found = schemas("HR", "SCOTT");
    StatsSchemaBean selected = schemas();
    found.m_selectedRowsList.add(Integer.valueOf(1));
    found.copySelectedRows(PageRequest.page(PageRequest.request(PageRequest.parse(""))), selected);

    assertEquals(1, found.getDataAt(1, StatsSchemaBean.OBJECT_ID));
    assertEquals("SCOTT", selected.getDataAt(0, StatsSchemaBean.SELECTION_NAME));
    assertEquals(0, selected.getDataAt(0, StatsSchemaBean.OBJECT_ID));
  }
}
