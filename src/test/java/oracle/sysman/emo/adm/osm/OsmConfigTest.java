package oracle.sysman.emo.adm.osm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class OsmConfigTest
{
  @Test
  void aTrailingCommaLeavesNoDanglingSeparator()
  {
    assertEquals("'/dev/a*','/dev/b*'", OsmConfig.parseParameter("/dev/a*,/dev/b*,"));
  }
}
