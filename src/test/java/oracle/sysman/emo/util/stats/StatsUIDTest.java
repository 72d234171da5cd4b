package oracle.sysman.emo.util.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Paging of the statistics tables. */
class StatsUIDTest
{
  @Test
  void removingARowOnTheFirstPageKeepsThatPage()
  {
    StatsSchemaBean bean = new StatsSchemaBean("multiSelect", "sales", "oracle_database");
    bean.addRows(51);
    bean.removeRowAt(0);
    assertEquals(1, bean.getStartIndex());

    bean.addRows(1);
    bean.setStartIndex(51);
    bean.removeRowAt(50);
    assertEquals(26, bean.getStartIndex(), "a page past the end moves to the last full page");
  }
}
