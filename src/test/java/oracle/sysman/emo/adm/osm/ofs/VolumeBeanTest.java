package oracle.sysman.emo.adm.osm.ofs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class VolumeBeanTest
{
  @Test
  void thePageAsksForShowAllBeforeAnyVolumeWasLoaded()
  {
    assertEquals("yes", new VolumeBean().selectValue(null, VolumeBean.ATTR_SHOWALL));
  }
}
