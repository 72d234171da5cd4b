package oracle.sysman.has.resourceTypes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.has.AddResourceTemplate;

import org.junit.jupiter.api.Test;

class ResourceTypesObjectTest
{
  @Test
  void theAddCommandKeepsQuotesOfTheNameAndDescriptionAsText()
  {
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> null);
    ResourceTypesObject bean = new ResourceTypesObject(new PageInfo(null, null, null, null, request, null), null);
    ResourceType rt = new ResourceType();
    rt.setName("app_type");
    rt.setType("local_resource");
    rt.setDescription("Bob's \"app\"");
    String command = bean.getAddEditCommand(rt, new ResourceType(), false, new AddResourceTemplate());
    assertEquals("add type \"app_type\" -basetype \"local_resource\" -attr \""
        + " ATTRIBUTE=DESCRIPTION, TYPE=string, DEFAULT_VALUE=Bob\\'s \\\\\"app\\\\\", FLAGS=CONFIG\"",
        command.substring(command.indexOf("add type")));
  }
}
