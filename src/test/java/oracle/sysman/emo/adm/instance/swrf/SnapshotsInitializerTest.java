package oracle.sysman.emo.adm.instance.swrf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SnapshotsInitializerTest
{
  @Test
  void eachLevelNameMapsBackToItsNumber()
  {
    for (int level = 0; level <= 2; level++)
      assertEquals(level, SnapshotsInitializer.reverseLookupLevel(SnapshotsInitializer.lookupLevel(level)));
  }
}
