package oracle.sysman.emInternalSDK.rproxy.util;

import static org.junit.jupiter.api.Assertions.assertThrows;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.junit.jupiter.api.Test;

class RestUtilTest
{
  @Test
  void withoutAnAuthTokenACallFailsWithARestException()
  {
    LookupManager.getInstance().withAuthorization((String) null);
    assertThrows(RestException.class, () -> RestUtil.invokeLinkMethod("http://127.0.0.1:9/instances", "GET"));
  }
}
