package oracle.sysman.db.adm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.Host;
import console.host.PageRequest;

import oracle.sysman.emSDK.svlt.PageInfo;

import org.junit.jupiter.api.Test;

class DatabaseObjectsSearchControllerTest
{
  @Test
  void hostHandsThePageRequestToTheSearch() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      assertEquals("objectSearchBean@@TABLE",
                   host.run("controller", DatabaseObjectsSearchController.class.getName(), "getCachedKey",
                            "?otype=schema&objectType=table", "objectSearchBean"));
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void eachSearchedObjectTypeGetsItsOwnCacheKey()
  {
    DatabaseObjectsSearchController c = new DatabaseObjectsSearchController();
    // A schema search: the object type set earlier in the request wins over the URL's.
    PageInfo schema = page("otype=schema&objectType=table");
    schema.getServletRequest().setAttribute("objectType", "View");
    assertEquals("objectSearchBean@@VIEW", c.getCachedKey(schema, "objectSearchBean"));
    assertEquals("objectSearchBean", c.getCachedKey(page("otype=schema"), "objectSearchBean"));
    // Other searches: the selected object type, else the otype itself.
    assertEquals("objectSearchBean@@DATAFILE",
                 c.getCachedKey(page("otype=storage&selectedObjectType=datafile"), "objectSearchBean"));
    assertEquals("objectSearchBean@@TABLESPACE", c.getCachedKey(page("otype=tablespace"), "objectSearchBean"));
    // No object type: the key stays as it is.
    assertEquals("objectSearchBean", c.getCachedKey(page("target=orcl"), "objectSearchBean"));
  }

  private static PageInfo page(String query)
  {
    return PageRequest.page(PageRequest.request(PageRequest.parse(query)));
  }
}
