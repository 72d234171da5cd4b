package oracle.sysman.emo.db.paasdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.Test;

/** The registry of console pages that PaaS databases leave out, read from the web application's resource. */
class PaaSDBExcludedFeatureManagerTest
{
  private static final String REGISTRY = "<emdbPageURLList><emdbPageURL url=\"/em/faces/dbTech/maintenance\"/></emdbPageURLList>";

  @SuppressWarnings("unchecked")
  private static <T> T answering(Class<T> type, String method, Object value)
  {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                                      (p, m, a) -> m.getName().equals(method) ? value : null);
  }

  @Test
  void theRegistryIsReadFromTheContainersStreamAndAnEmptyFlowIdIsIgnored()
  {
    ServletContext servletContext = answering(ServletContext.class, "getResourceAsStream",
                                              new ByteArrayInputStream(REGISTRY.getBytes(StandardCharsets.UTF_8)));
    HttpSession session = answering(HttpSession.class, "getServletContext", servletContext);
    PaaSDBExcludedFeatureManager manager =
      PaaSDBExcludedFeatureManager.getInstance(answering(HttpServletRequest.class, "getSession", session));
    assertEquals("/em/faces/dbTech/maintenance", manager.getMatchedPageInfoBean("/em/faces/dbTech/maintenance").getPageUrl());
    assertNull(manager.getMatchedPageInfoBean("https://oms.example.com/em/faces/home?adf.tfId=&x=1"));
  }
}
