package oracle.sysman.emSDK.emaas.authz.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.Principal;
import java.security.PrivilegedExceptionAction;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;

import weblogic.security.principal.WLSGroupImpl;

class AuthorizationListenerTest
{
  @Test
  void aRemoteUserWithoutAPrincipalNeedsNoSync()
  {
    HttpServletRequest request = request(Map.of("X-REMOTE-USER", "bob", "X-USER-IDENTITY-DOMAIN-NAME", "acme"));
    assertFalse(new AuthorizationListener().isSyncRequired(request));
  }

  @Test
  void rolesOfAHyphenatedServiceAreSynced() throws Exception
  {
    HttpServletRequest request = request(Map.of("X-USER-IDENTITY-DOMAIN-NAME", "Log-Analytics-acme"));
    Method roles = AuthorizationListener.class.getDeclaredMethod("getPrincipalRoles", HttpServletRequest.class);
    roles.setAccessible(true);
    Subject subject = new Subject(false, Set.of(new Group("Log-Analytics.LA_USER")), Set.of(), Set.of());
    Object found = Subject.doAs(subject,
        (PrivilegedExceptionAction<Object>) () -> roles.invoke(new AuthorizationListener(), request));
    assertEquals(Set.of("LA_USER"), found);
  }

  /** A request with the given headers and no signed-in principal. */
  private static HttpServletRequest request(Map<String, String> headers)
  {
    return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
        new Class<?>[] { HttpServletRequest.class },
        (p, m, a) -> m.getName().equals("getHeader") ? headers.get((String) a[0]) : null);
  }

  private static class Group extends WLSGroupImpl implements Principal
  {
    private final String name;

    Group(String name)
    {
      this.name = name;
    }

    @Override
    public String getName()
    {
      return name;
    }
  }
}
