package oracle.sysman.emo.rac;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class RacHistInstsDSTest
{
  @Test
  void aCloneKeepsTheValuesWhereTheDecimalSeparatorIsAComma()
  {
    Locale saved = Locale.getDefault();
    Locale.setDefault(Locale.GERMANY);
    try
    {
      ArrayList<Object[]> rows = new ArrayList<Object[]>();
      rows.add(new Object[] { "sales_1", 0f, 3.25f, 7.5f, "", 1 });
      RacHistInstsDS copy = new RacHistInstsDS(rows).clone();

      assertEquals(3.25f, copy.getObjectAt(0)[RacHistInstsDS.AVG_COL]);
      assertEquals(7.5f, copy.getObjectAt(0)[RacHistInstsDS.MAX_COL]);
    }
    finally
    {
      Locale.setDefault(saved);
    }
  }
}
