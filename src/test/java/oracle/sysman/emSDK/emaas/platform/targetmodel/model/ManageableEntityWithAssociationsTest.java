package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ManageableEntityWithAssociationsTest
{
  @Test
  void anEmptyOneStillPrints()
  {
    assertEquals("null", new ManageableEntityWithAssociations().toString());
  }
}
