/*
 * Exercises LovBean's schema list of values against example/adm-db-lov.sql, both through the
 * host's call runner and on beans built from a parsed page request. Search text becomes a LIKE
 * pattern through stringtoSqlLikeValue, and a later setNewSearchCriteria call changes the row
 * count of the same bean.
 */
package oracle.sysman.emo.adm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import console.host.Host;
import console.host.PageRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LovBeanTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/adm-db-lov.sql");
    host = new Host(System.out);
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostListsTheSchemasMatchingTheSearchTextOfThePageRequest() throws Exception
  {
    List<?> rows = (List<?>) host.run("call", LovBean.class.getName(), "getBlockResultSet",
                                      "?lovID=ListSchema&filter0=s", "@repos", "1");
    // Only the first cell of each row, the schema name, is compared; the filter s matches the four
    // schemas that start with S.
    assertEquals(List.of("SALES", "SCOTT", "SYS", "SYSMAN"), rows.stream().map(r -> ((String[]) r)[0]).toList());
  }

  @Test
  void searchTextBecomesAnUpperCasePrefixUnlessQuotedOrWildcarded() throws Exception
  {
    LovBean lov = new LovBean(PageRequest.request(Map.of("lovID", new String[] { "ListSchema" })), null);
    // Unquoted text is upper-cased and gets a trailing %, unless it has a *, which becomes % in
    // place (s*t gives S%T); quoted text loses its quotes and keeps its case; null matches
    // everything.
    assertEquals("SC%", lov.stringtoSqlLikeValue("sc"));
    assertEquals("S%T", lov.stringtoSqlLikeValue("s*t"));
    assertEquals("Scott", lov.stringtoSqlLikeValue("\"Scott\""));
    assertEquals("%", lov.stringtoSqlLikeValue(null));
  }

  @Test
  void aNewSearchOnTheSameListNarrowsTheRows() throws Exception
  {
    LovBean lov = new LovBean(PageRequest.request(PageRequest.parse("lovID=ListSchema&filter0=S")),
                              (oracle.sysman.emSDK.core.util.jdbc.EMConnection) host.repository());
    assertEquals(4, lov.getLength());
    lov.setNewSearchCriteria(PageRequest.request(PageRequest.parse("lovID=ListSchema&filter0=sy*")));
    // sy* narrows the four S rows to SYS and SYSMAN.
    assertEquals(2, lov.getLength());
    lov.setNewSearchCriteria(PageRequest.request(PageRequest.parse("lovID=ListSchema&filter0=nobody")));
    assertEquals(0, lov.getLength());
  }
}
