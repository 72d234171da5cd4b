package oracle.sysman.has.serverGroups;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class ServerGroupsStringComparatorTest
{
  @Test
  void poolsWithoutAValueSortBeforeTheOthers()
  {
    List<String> sorted = new ArrayList<String>();
    for (boolean ascending : new boolean[] { true, false })
    {
      List<ServerGroup> pools = new ArrayList<ServerGroup>();
      for (String min : new String[] { "3", null, "1", "", "2" })
      {
        ServerGroup sg = new ServerGroup();
        sg.minSize = min;
        pools.add(sg);
      }
      Collections.sort(pools, new ServerGroupsStringComparator(ServerGroupsTable.MIN_SIZE_INDEX, ascending));
      StringBuilder sb = new StringBuilder();
      for (ServerGroup sg : pools)
        sb.append(sg.minSize == null || sg.minSize.isEmpty() ? "-" : sg.minSize);
      sorted.add(sb.toString());
    }
    assertEquals("[--123, 321--]", sorted.toString());
  }
}
