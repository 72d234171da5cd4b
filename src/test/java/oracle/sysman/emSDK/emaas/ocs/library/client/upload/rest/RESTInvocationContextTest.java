package oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class RESTInvocationContextTest
{
  @Test
  void aContextWithOnlyATenantIsNotValid()
  {
    RESTInvocationContext.setTenantID("tenant1");
    try {
      assertThrows(IllegalStateException.class, RESTInvocationContext::isContextValid);
    } finally {
      RESTInvocationContext.clearAllContext();
    }
  }
}
