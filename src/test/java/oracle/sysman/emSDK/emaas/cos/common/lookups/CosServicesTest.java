/*
 * Checks CosServices.fromString: through a host bean call it ignores case, a registry name shared
 * by several constants resolves to the first, and an unknown or null name gives null.
 */
package oracle.sysman.emSDK.emaas.cos.common.lookups;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import console.host.Host;

import org.junit.jupiter.api.Test;

class CosServicesTest
{
  @Test
  void hostParsesARegistryNameIgnoringCase() throws Exception
  {
    assertEquals(CosServices.CosFacade2Service,
        new Host(System.out).run("bean", CosServices.class.getName(), "fromString", "cosfacade2service"));
  }

  @Test
  void aSharedRegistryNameGivesTheFirstConstantAndAnUnknownOneNone()
  {
    // CosFacadeTenantOffboard shares its registry name with CosFacadeService, so the lookup
    // returns CosFacadeService.
    assertEquals(CosServices.CosFacadeService, CosServices.fromString(CosServices.CosFacadeTenantOffboard.getServiceName()));
    assertNull(CosServices.fromString("NoSuchService"));
    assertNull(CosServices.fromString(null));
  }
}
