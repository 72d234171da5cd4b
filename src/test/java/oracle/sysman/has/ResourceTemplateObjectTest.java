package oracle.sysman.has;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.has.resources.ResourcesListObject;

import org.junit.jupiter.api.Test;

class ResourceTemplateObjectTest
{
  static ResourcesListObject bean()
  {
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(ResourceTemplateObjectTest.class.getClassLoader(),
        new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> null);
    return new ResourcesListObject(new PageInfo(null, null, null, null, request, null), null);
  }

  @Test
  void fetchedFileContentIsReadFromAReplyWithAReturnCode()
  {
    ResourcesListObject obj = bean();
    obj.m_remoteOpResults = new Hashtable<String, String>();
    String reply = "<result><body><returncode><code>0</code><mesg>Success</mesg></returncode>"
        + "<filecontent><name>/tmp/a.pl</name><content>echo 1</content></filecontent></body></result>";
    assertEquals("echo 1", obj.extractFileContent(reply));
    assertTrue(obj.hasPreviousCommandSuceeded());
  }

  @Test
  void refreshTimeIsSetForALocaleWithAnotherCalendar()
  {
    ResourcesListObject obj = bean();
    obj.setLocale(new Locale("ja", "JP", "JP"));
    obj.setRefreshTime();
    assertNotNull(obj.getRefreshTime());
  }
}
