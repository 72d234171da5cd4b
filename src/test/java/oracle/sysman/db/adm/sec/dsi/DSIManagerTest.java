package oracle.sysman.db.adm.sec.dsi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.SearchResult;

import org.junit.jupiter.api.Test;

/** The distinguished names a directory search returns. */
class DSIManagerTest
{
  @Test
  void aResultGivesItsDistinguishedName() throws Exception
  {
    BasicAttributes attrs = new BasicAttributes(true);
    attrs.put("distinguishedName", "CN=Sales,DC=corp,DC=example");
    Iterator<SearchResult> it = Collections.singletonList(new SearchResult("CN=Sales", null, attrs)).iterator();
    NamingEnumeration<SearchResult> result = new NamingEnumeration<SearchResult>()
    {
      public boolean hasMore() { return it.hasNext(); }
      public SearchResult next() { return it.next(); }
      public void close() { }
      public boolean hasMoreElements() { return it.hasNext(); }
      public SearchResult nextElement() { return it.next(); }
    };
    assertEquals(List.of("CN=Sales,DC=corp,DC=example"), DSIManager.getDNList(result));
  }
}
