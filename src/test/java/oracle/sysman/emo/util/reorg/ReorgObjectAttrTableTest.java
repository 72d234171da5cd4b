package oracle.sysman.emo.util.reorg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.sysman.emo.trb.eng.TREngStorage;

import org.junit.jupiter.api.Test;

/** The storage attributes a user changes in an object's attribute table. */
class ReorgObjectAttrTableTest
{
  @Test
  void valuesWithALeadingZeroAreReadAsDecimal() throws Exception
  {
    ReorgBean bean = new ReorgBean();
    ReorgObjectAttrTable orig = new ReorgObjectAttrTable(ReorgObjectAttrTable.ATTR_OVERFLOW_SEGMENT, bean);
    ReorgObjectAttrTable curr = new ReorgObjectAttrTable(ReorgObjectAttrTable.ATTR_OVERFLOW_SEGMENT, bean);
    orig.addRows(1);
    curr.addRows(1);
    orig.setDataAt(0, ReorgObjectAttrTable.OVERFLOW_SEG_COL_FREE_SPACE, "10");
    curr.setDataAt(0, ReorgObjectAttrTable.OVERFLOW_SEG_COL_FREE_SPACE, "020");
    orig.setDataAt(0, ReorgObjectAttrTable.OVERFLOW_SEG_COL_INIT_TRANS, "2");
    curr.setDataAt(0, ReorgObjectAttrTable.OVERFLOW_SEG_COL_INIT_TRANS, "010");

    TREngStorage sto = curr.compare(orig, 0);

    assertEquals(20, sto.getPercentFree());
    assertEquals(10, sto.getIniTrans());
  }
}
