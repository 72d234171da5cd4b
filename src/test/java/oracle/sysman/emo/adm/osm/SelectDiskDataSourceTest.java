package oracle.sysman.emo.adm.osm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class SelectDiskDataSourceTest
{
  private static String[] disk(String path, String failGroup, String site)
  {
    return new String[] {"true", path, "CANDIDATE", "", "", "", "", "", "MB", "false",
                         failGroup, site, "false", ""};
  }

  @Test
  void aFailureGroupWithoutASiteIsKeptBesideOneWithASite()
  {
    SelectDiskDataSource ds = new SelectDiskDataSource(Locale.US, false);
    ds.rows = new ArrayList();
    ds.rows.add(disk("/dev/a", "FG1", "S1"));
    ds.rows.add(disk("/dev/b", "FG2", ""));
    String sql = ds.getSelectedDiskSql();
    assertTrue(sql.contains(" SITE S1 FAILGROUP FG1 DISK '/dev/a'"), sql);
    assertTrue(sql.contains(" FAILGROUP FG2 DISK '/dev/b'"), sql);
  }
}
