package oracle.sysman.emo.util.stgAdv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/** The tablespace table of the storage advisor. */
class StgAdvTablespaceBeanMendTest
{
  @Test
  void aLookupOnAShortLastPageStopsAtTheEndOfTheData()
  {
    StgAdvTablespaceBean bean = new StgAdvTablespaceBean(Locale.US, "sales", "oracle_database")
    {
      {
        addRows(12);
        for (int i = 0; i < 12; i++)
          setDataAt(i, OBJECT_ID, Integer.valueOf(i));
      }
    };
    bean.setStartIndex(11);
    assertEquals(11, bean.getRowId(11));
    assertEquals(-1, bean.getRowId(3));
  }
}
