package oracle.sysman.wlm.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.junit.jupiter.api.Test;

class WLMConfigObjectTest
{
  private static final PageInfo PAGE = new PageInfo(null, null, null, null,
      (HttpServletRequest) Proxy.newProxyInstance(WLMConfigObjectTest.class.getClassLoader(),
          new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> null), null);

  @Test
  void theHostNameOfAnAgentUrlWithAPortAndNoPathHasNoScheme()
  {
    WLMConfigObject obj = new WLMConfigObject(PAGE);
    obj.setEmdUrl("https://db01.example.com:3872");
    assertEquals("db01.example.com", obj.getHostName());
  }

  @Test
  void aWalletQueryWithNoResultsFails()
  {
    WLMConfigObject obj = new WLMConfigObject(PAGE)
    {
      @Override
      String getCrsctlQuery(PageInfo pi, String type)
      {
        return "crsctl " + type + " wallet";
      }

      @Override
      public void remoteOperation(String crsCommand, boolean bUseXMLDocument)
      {
      }
    };
    obj.setCredSegBean("clusterDBHostCreds", new EMCredsSegmentBean("wlmCreds"));
    assertThrows(Exception.class, () -> obj.addUserToWallet(PAGE));
  }
}
