package oracle.sysman.emo.adm.osm;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class OsmInstanceTest
{
  @Test
  void theImageMapIsBuiltForADiskGroupWithoutFileSystemsOrVolumes()
  {
    OsmInstance instance = new OsmInstance();
    instance.setLocale(Locale.US);
    instance.m_databases = new ArrayList();
    instance.m_databases.add(new String[] {"orcl"});
    instance.m_diskgroups = new Vector();
    // name, unallocated, system, orcl, OFS, other volumes
    instance.m_diskgroups.add(new Vector(Arrays.asList("DATA", "400", "100", "500", "0", "0")));
    assertNotNull(instance.getImageMapDataSource());
  }
}
