package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

class TenantServiceTest
{
  @Test
  void aServiceBuiltFromItsPropertyNamesKeepsEachValue() throws Exception
  {
    UUID subscription = UUID.randomUUID();
    TenantService service = new ObjectMapper().readValue("{\"serviceName\":\"logs\",\"statusUri\":\"/status\",\"targetUri\":\"/target\","
        + "\"internalTenantId\":42,\"subscriptionUUID\":\"" + subscription + "\",\"postOnboardStatus\":\"done\"}", TenantService.class);

    assertEquals("/status", service.getStatusUri());
    assertEquals("/target", service.getTargetUri());
    assertEquals(subscription, service.getSubscriptionUUID());
    assertEquals("done", service.getPostOnboardStatus());
  }
}
