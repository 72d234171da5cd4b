package oracle.sysman.emo.util.shrinkAdv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Numeric sorting of a column that holds whole and decimal numbers. */
class ShrinkAdvUIDComparatorNumericTest
{
  private static ShrinkAdvUIDCell[] row(Object value)
  {
    ShrinkAdvUIDCell cell = new ShrinkAdvUIDCell();
    cell.data = value;
    return new ShrinkAdvUIDCell[] { cell };
  }

  @Test
  void wholeAndDecimalNumbersSortByValue()
  {
    List<ShrinkAdvUIDCell[]> rows = new ArrayList<>(Arrays.asList(row(Integer.valueOf(1)), row(Float.valueOf(2.5f))));
    rows.sort(new ShrinkAdvUIDComparatorNumeric(0, true));
    assertEquals(Arrays.asList(1, 2.5f), Arrays.asList(rows.get(0)[0].data, rows.get(1)[0].data));
  }
}
