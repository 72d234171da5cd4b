/*
 * Each test opens a host on a repository seeded from the XML DB sample and closes it afterwards.
 * The XML-column check is run both through the host and directly with the host's connection. The
 * search-key conversion is a plain string mapping.
 */
package oracle.sysman.emo.xdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The XML DB pages: whether a table has XML columns, from the target's dictionary (sample: example/util-xdb.sql),
 * and the search key a name typed into a search field becomes.
 */
class XDBUtilTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "example/util-xdb.sql");
    // Printed output is discarded, since only return values are checked.
    host = new Host(new PrintStream(PrintStream.nullOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    System.clearProperty("console.repos.data");
    host.close();
  }

  @Test
  void hostFindsTheXmlColumnsOfTheUsersTable() throws Exception
  {
    assertEquals(true, host.run("call", XDBUtil.class.getName(), "isXMLColumnTable", "OE", "PURCHASEORDER", "@repos"));
  }

  @Test
  void onlyTheGivenOwnersTableCounts() throws Exception
  {
    // The same owner is checked against tables with and without XML columns, and PURCHASEORDER,
    // which has them under OE, gives false under HR. So the owner is part of the lookup, not just
    // the table name.
    assertTrue(XDBUtil.isXMLColumnTable("HR", "RESUMES", host.repository()));
    assertFalse(XDBUtil.isXMLColumnTable("HR", "PURCHASEORDER", host.repository()));
    assertFalse(XDBUtil.isXMLColumnTable("HR", "EMPLOYEES", host.repository()));
  }

  @Test
  void aSearchKeyBecomesALikePattern()
  {
    // An empty key matches everything, and a plain word becomes a prefix match. A * turns into %,
    // with a trailing % still added. A double-quoted key is taken exactly, with its quotes removed
    // and no % added.
    assertEquals("%", XDBUtil.convertSearchKey(""));
    assertEquals("purchase%", XDBUtil.convertSearchKey("purchase"));
    assertEquals("p%order%", XDBUtil.convertSearchKey("p*order"));
    assertEquals("PurchaseOrder", XDBUtil.convertSearchKey("\"PurchaseOrder\""));
  }
}
