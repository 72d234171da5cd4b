package oracle.sysman.emSDK.emaas.platform.targetmodel.model.entityrequest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class OMCEntityNameTest
{
  @Test
  void aDisplayNameWithAColonReadsBack()
  {
    OMCEntityName name = OMCEntityName.fromJSON(new OMCEntityName("host", "h1", "Host: prod").toString());
    assertEquals("h1", name.getEntityName());
    assertEquals("Host: prod", name.getEntityDisplayName());
  }

  @Test
  void anEmptyDisplayNameReadsBack()
  {
    assertEquals("", OMCEntityName.fromJSON("host:h1:").getEntityDisplayName());
  }
}
