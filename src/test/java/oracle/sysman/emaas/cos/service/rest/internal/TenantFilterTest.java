package oracle.sysman.emaas.cos.service.rest.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;

class TenantFilterTest
{
  @Test
  void aRequestOnTheServletPathItselfPassesToTheChain() throws Exception
  {
    // an internal request of tenant acme on the servlet path: no path info
    Map<String, String> headers = Map.of("X-USER-IDENTITY-DOMAIN-NAME", "acme", "X-ORCL-OMC-ORCH-EMBEDDED-USAGE", "true");
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {HttpServletRequest.class},
        (proxy, method, args) -> {
          switch (method.getName())
          {
            case "getHeader":
              return headers.get(args[0]);
            case "getRequestURI":
              return "/emcos";
            case "getMethod":
              return "GET";
            default:
              return null;
          }
        });
    List<String> tenants = new ArrayList<>();
    List<Object> passed = new ArrayList<>();
    TenantFilter filter = new TenantFilter()
    {
      @Override
      protected void setPublicTenantId(String tenantIdHeader)
      {
        tenants.add(tenantIdHeader);
      }
    };
    filter.doFilter(request, null, (FilterChain) (req, res) -> passed.add(req));
    assertEquals(List.of("acme"), tenants);
    assertEquals(1, passed.size());
    assertSame(request, passed.get(0));
  }
}
