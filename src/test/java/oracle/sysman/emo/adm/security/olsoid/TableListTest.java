package oracle.sysman.emo.adm.security.olsoid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Locale;

import oracle.security.ols.policy.Label;

import org.junit.jupiter.api.Test;

/** Labels chosen on the add page, appended to the levels, compartments or groups table. */
class TableListTest
{
  private static final List<Label> CHOSEN = List.of(new Label("FIN", "Finance", ""), new Label("HR", "Human Resources", "20"));

  @Test
  void aComponentWithoutTagIsAddedWithTheOthers()
  {
    ComponentTableList table = new ComponentTableList(Locale.ENGLISH);
    table.populateNew(CHOSEN);
    assertEquals(2, table.getLength());
    assertEquals(20L, table.getDataAt(1, ComponentTableList.NUM_TAG_NAME_INDEX));
  }

  @Test
  void aGroupWithoutTagIsAddedWithTheOthers()
  {
    GroupTableList table = new GroupTableList(Locale.ENGLISH);
    table.populateNew(CHOSEN);
    assertEquals(2, table.getLength());
    assertEquals(20L, table.getDataAt(1, GroupTableList.NUM_TAG_NAME_INDEX));
  }
}
