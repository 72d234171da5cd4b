package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class EntityWorkRequestTest
{
  @Test
  void keysThatDifferOnlyInSequenceAreDifferent()
  {
    assertNotEquals(new EntityWorkRequest.EntityWorkRequestPK("w1", 1, "h1", "host"),
                    new EntityWorkRequest.EntityWorkRequestPK("w1", 2, "h1", "host"));
  }
}
