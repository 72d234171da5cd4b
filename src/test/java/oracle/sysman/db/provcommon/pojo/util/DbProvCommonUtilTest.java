package oracle.sysman.db.provcommon.pojo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DbProvCommonUtilTest
{
  @Test
  void windowsPathsAreResolvedAndLoseTheirTrailingSeparator()
  {
    assertEquals("dbs", DbProvCommonUtil.getCanonicalPath("..\\dbs"));
    assertEquals("", DbProvCommonUtil.getCanonicalPath("dbs\\.."));
    assertEquals("C:\\app\\oracle", DbProvCommonUtil.refineDirectory("C:\\app\\oracle/"));
  }
}
