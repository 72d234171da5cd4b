package oracle.sysman.emo.dist.streams.apply;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class TableHandlerListTest
{
  @Test
  void thePageGetsTheNumberOfHandlerRows()
  {
    Vector<TableHandlerObject> rows = new Vector<>();
    rows.add(new TableHandlerObject("APPLY1"));
    rows.add(new TableHandlerObject("APPLY1"));
    TableHandlerList list = new TableHandlerList();
    list.populate(rows);
    assertEquals(2, list.selectValue(null, "numRows"));
  }
}
