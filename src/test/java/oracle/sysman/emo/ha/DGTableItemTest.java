package oracle.sysman.emo.ha;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The status text a Data Guard row shows, without its leading Error or Warning word. */
class DGTableItemTest
{
  @Test
  void theLeadingWordIsCutFromTheStatus()
  {
    DGTableItem item = new DGTableItem("sales_sb1", "oracle_database");
    item.setStatus("Error");
    assertEquals("", item.getStatus());
  }
}
