package oracle.sysman.si.core.utils.agent.pojo.osutils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PlatformHelperTest
{
  @Test
  void aPlatformWithoutVersionsInTheMapHasVersionIdZero() throws Exception
  {
    HostPlatformMapInfo loaded = PlatformHelper.platformMapInfo;
    PlatformHelper.platformMapInfo = new HostPlatformMapInfo();
    try
    {
      assertEquals(0, PlatformHelper.getPlatformVersionId("UnknownOS", null, "1.0", "x86_64", "64").intValue());
    }
    finally
    {
      PlatformHelper.platformMapInfo = loaded;
    }
  }
}
