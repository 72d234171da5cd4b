package oracle.sysman.emo.adm.osm.ofs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class ServicedHostsInfoDataSourceTest
{
  @Test
  void aSortKeyGivesTheColumnsSortStatusNotItsCell()
  {
    String[] row = { "host1", "1", "1", "", "1", "+ASM1", "1", "DATA" };
    ServicedHostsInfoDataSource ds = new ServicedHostsInfoDataSource(Collections.singletonList(row), Locale.US);
    assertEquals("host1", ds.selectValue(null, ServicedHostsInfoDataSource.S_HOST_COL));
    assertEquals("ascending", ds.selectValue(null, ServicedHostsInfoDataSource.S_SORT_HOST_COL));
  }
}
