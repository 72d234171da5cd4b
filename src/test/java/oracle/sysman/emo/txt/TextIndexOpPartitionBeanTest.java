package oracle.sysman.emo.txt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class TextIndexOpPartitionBeanTest
{
  @Test
  void theOptimizeTableShowsEachPartitionsFragmentation()
  {
    TextIndexHealthDetails index = new TextIndexHealthDetails();
    PartitionIndexHealthDetails partition = new PartitionIndexHealthDetails();
    partition.setPartitionIndexName("DOCS_P1");
    partition.setFragmentPercent(Long.valueOf(40));
    index.getPartitionDetails().put("DOCS_P1", partition);

    TextIndexOptimizeViewDataSource view =
      new TextIndexOptimizeViewDataSource(Locale.ENGLISH, null, "DOCS_IDX", true, "Full");
    view.populateTableData(index);

    assertEquals("DOCS_P1", view.getDataAt(0, 0));
    assertEquals(Long.valueOf(40), view.getDataAt(0, 3));
  }
}
