package oracle.sysman.emo.util.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The numeric sort of the statistics tables. */
class StatsUIDComparatorNumericTest
{
  private static StatsUIDCell[] row(Object value)
  {
    StatsUIDCell[] row = { new StatsUIDCell() };
    row[0].data = value;
    return row;
  }

  @Test
  void aRowWithoutAValueSortsFirstWhicheverSideItIsOn()
  {
    StatsUIDComparatorNumeric c = new StatsUIDComparatorNumeric(0, true);
    assertEquals(-1, Integer.signum(c.compare(row(null), row(Integer.valueOf(5)))));
    assertEquals(1, Integer.signum(c.compare(row(Integer.valueOf(5)), row(null))));
  }
}
