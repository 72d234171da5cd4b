package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class DerivedSourcesTypeTest
{
  @Test
  void aShorterKeyListClearsTheLegacyKeysPastItsEnd()
  {
    DerivedSourcesType source = new DerivedSourcesType();
    source.setSourceNormalizeKeys(Arrays.asList("a", "b"));
    source.setSourceNormalizeKeys(Arrays.asList("c"));
    assertEquals("c", source.getNormalizeKey1());
    assertNull(source.getNormalizeKey2());
  }

  @Test
  void aNullKeyListBecomesEmpty()
  {
    DerivedSourcesType source = new DerivedSourcesType();
    source.setSourceNormalizeKeys(null);
    assertTrue(source.getSourceNormalizeKeys().isEmpty());
  }
}
