package oracle.sysman.emo.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Proxy;
import java.util.Hashtable;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emo.net.common.ContextException;
import oracle.sysman.emo.net.common.WebConfigContext;

import org.junit.jupiter.api.Test;

/** The network administration login with host credentials. */
class NetAdminLoginTest
{
  @Test
  void credentialsThatVerifyButCannotBeSetOnTheContextDoNotLogIn()
  {
    WebConfigContext context = (WebConfigContext) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {WebConfigContext.class}, (proxy, method, args) -> {
          if (method.getName().equals("verifyCredentials"))
            return Boolean.TRUE;
          if (method.getName().equals("setCredentials"))
            throw new ContextException("credentials not stored");
          return null;
        });
    EMCredsSegmentBean creds = new EMCredsSegmentBean("netAdminCreds");
    creds.setCredentialReference(new EMCredentialReference(), null);
    NetAdminLogin login = new NetAdminLogin();
    login.setCredSegmentBean(creds);
    Hashtable errors = new Hashtable();

    assertFalse(login.login(context, errors, null));
    assertEquals("credentials not stored", errors.get("mainText"));
  }
}
