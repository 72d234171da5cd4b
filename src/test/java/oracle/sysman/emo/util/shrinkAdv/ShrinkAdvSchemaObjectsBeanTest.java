package oracle.sysman.emo.util.shrinkAdv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/** The selected schema objects table. */
class ShrinkAdvSchemaObjectsBeanTest
{
  @Test
  void aPartitionCopiedIntoTheSelectionShowsItsSize()
  {
    ShrinkAdvSchemaObjectsBean bean = new ShrinkAdvSchemaObjectsBean("multiSelect", Locale.US, "sales", "oracle_database");
    bean.addRows(1);
    // a copied partition's size is the text the dictionary query gave
    bean.setDataAt(0, ShrinkAdvSchemaObjectsBean.SELECTION_SIZE, "12.5");
    bean.getItem(0);
    assertEquals("12.5", bean.selectValue(null, "size"));
  }
}
