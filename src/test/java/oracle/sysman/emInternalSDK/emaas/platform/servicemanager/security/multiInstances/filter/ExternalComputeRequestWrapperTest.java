package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class ExternalComputeRequestWrapperTest
{
  @Test
  void anIdentityHeaderTheRequestLacksHasNoValues()
  {
    MockHttpServletRequest request = new MockHttpServletRequest();
    request.addHeader("X-USER-IDENTITY-DOMAIN-NAME", "acme");
    request.addHeader("X-REMOTE-USER", "acme.joe");
    assertFalse(new ExternalComputeRequestWrapper(request).getHeaders("OAM_REMOTE_USER").hasMoreElements());
  }

  @Test
  void anIdentityHeaderTheRequestCarriesIsNamedOnce()
  {
    MockHttpServletRequest request = new MockHttpServletRequest();
    request.setRemoteUser("joe");
    request.addHeader("X-USER-IDENTITY-DOMAIN-NAME", "acme");
    assertEquals(1, Collections.frequency(Collections.list(new ExternalComputeRequestWrapper(request).getHeaderNames()),
        "X-USER-IDENTITY-DOMAIN-NAME"));
  }
}
