package oracle.sysman.etl.objectstore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FiltersTest
{
  @Test
  void namesUnderMoreThanTenTopDirectoriesStopAtThoseDirectories()
  {
    List<ObjectName> names = new ArrayList<>();
    List<ObjectName> roots = new ArrayList<>();
    for (int i = 0; i < 11; i++)
    {
      names.add(new ObjectName("ns", "bucket", Paths.get("dir" + i, "sub", "data.gz")));
      roots.add(new ObjectName("ns", "bucket", Paths.get("dir" + i)));
    }
    assertEquals(roots, Filters.getParents(names));
  }
}
