package oracle.sysman.emo.dblinks;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import console.host.Host;

import oracle.sysman.emSDK.svlt.PageInfo;

import org.junit.jupiter.api.Test;

class ResolveDBLinkBeanTest
{
  @Test
  void aFailedTestConnectionIsReportedAndNotSaved() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-credentials.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      host.repository();
      HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                                                                              new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> null);
      ResolveDBLinkBean bean = new ResolveDBLinkBean();
      bean.setDbLinkName("HR_LINK");
      bean.setConnectDescriptor("db09.example.com:1521/hr");  // an address no database answers
      bean.setSelectedDbCredName("SALES_MONITOR");
      Hashtable<String, String> errors = new Hashtable<>();
      assertFalse(bean.testConnection(errors, new Hashtable<>(), new PageInfo(null, null, null, null, request, null), true));
      assertTrue(errors.get("Test Connection Failed HR_LINK").contains("No suitable driver"), errors.toString());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
