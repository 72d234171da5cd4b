package oracle.sysman.has.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.has.AddResourceTemplate;

import org.junit.jupiter.api.Test;

class ResourcesListObjectTest
{
  /** The arguments of the script line &hasadm_main('a','b',...), read as Perl reads single-quoted literals. */
  static List<String> scriptArguments(String line)
  {
    List<String> args = new ArrayList<String>();
    int i = line.indexOf('(') + 1;
    while (i < line.length() && line.charAt(i) != ')')
    {
      char c = line.charAt(i);
      if (c == '\'')
      {
        StringBuilder sb = new StringBuilder();
        for (i++; line.charAt(i) != '\''; i++)
        {
          if (line.charAt(i) == '\\' && (line.charAt(i + 1) == '\\' || line.charAt(i + 1) == '\''))
            i++;
          sb.append(line.charAt(i));
        }
        args.add(sb.toString());
        i++;
      }
      else if (c == ',' || c == ' ')
        i++;
      else
      {
        int end = line.indexOf(',', i) < 0 ? line.indexOf(')', i) : Math.min(line.indexOf(',', i), line.indexOf(')', i));
        args.add(line.substring(i, end).trim());
        i = end;
      }
    }
    return args;
  }

  @Test
  void addedResourceKeepsADescriptionWithAnApostrophe()
  {
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(ResourcesListObjectTest.class.getClassLoader(),
        new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> null);
    final List<String> sent = new ArrayList<String>();
    ResourcesListObject obj = new ResourcesListObject(new PageInfo(null, null, null, null, request, null), null)
    {
      @Override
      public void remoteOperation(String crsCommand, boolean bUseXMLDocument)
      {
        sent.add(crsCommand);
      }
    };
    AddResourceTemplate addRes = new AddResourceTemplate();
    addRes.setActionProgramSelection("actionScript");

    obj.addEditResource(new Resource("sales_app", "cluster_resource", "O'Brien's sales app"), false, addRes);

    assertEquals(1, sent.size());
    List<String> args = scriptArguments(sent.get(0));
    assertEquals(2, args.size());
    assertEquals("hasadm_run_crs_command", args.get(0));
    assertTrue(args.get(1).contains("DESCRIPTION=O'Brien's sales app,"), args.get(1));
  }
}
