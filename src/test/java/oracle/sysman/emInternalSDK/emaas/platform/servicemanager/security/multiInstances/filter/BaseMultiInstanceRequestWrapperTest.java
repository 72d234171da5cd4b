package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class BaseMultiInstanceRequestWrapperTest
{
  @Test
  void theEndWrapperNamesTheServiceHeaderOnceAndGivesNoValueForAnAbsentHeader()
  {
    MockHttpServletRequest request = new MockHttpServletRequest();
    request.addHeader("X-USER-IDENTITY-DOMAIN-NAME", "inst1-acme");
    BeginMultiInstanceRequestWrapper begin = new BeginMultiInstanceRequestWrapper(request);
    assertFalse(begin.getHeaders("X-REMOTE-USER").hasMoreElements());
    assertEquals(1, Collections.frequency(Collections.list(new EndMultiInstanceRequestWrapper(begin).getHeaderNames()),
        "X-USER-SERVICE-NAME"));
  }
}
