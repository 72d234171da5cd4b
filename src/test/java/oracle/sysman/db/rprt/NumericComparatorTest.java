package oracle.sysman.db.rprt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Report rows sorted on a numeric column whose cells are not all numbers. */
class NumericComparatorTest
{
  private static String sorted(boolean ascending, String... cells)
  {
    List<String[]> rows = new ArrayList<String[]>();
    for (String cell : cells)
      rows.add(new String[] { cell });
    rows.sort(new NumericComparator(0, ascending));
    StringBuilder order = new StringBuilder();
    for (String[] row : rows)
      order.append(row[0]).append(' ');
    return order.toString().trim();
  }

  @Test
  void cellsThatAreNotNumbersSortFirstUpwardsAndLastDownwards()
  {
    assertEquals("n/a - 5 10", sorted(true, "5", "n/a", "10", "-"));
    assertEquals("10 5 n/a -", sorted(false, "5", "n/a", "10", "-"));
  }
}
