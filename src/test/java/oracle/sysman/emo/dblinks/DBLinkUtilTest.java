package oracle.sysman.emo.dblinks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** Reading the destination of a database link from its connect string (the link's HOST column). */
class DBLinkUtilTest
{
  private static final String DESCRIPTOR =
    "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=db2.example.com)(PORT=1521))(CONNECT_DATA=(SERVICE_NAME=sales.example.com)))";

  @Test
  void hostReadsTheLinksDestinationFromItsDescriptor() throws Exception
  {
    Object dest = new Host(System.out).run("call", DBLinkUtil.class.getName(), "parseAllTNSFormats", DESCRIPTOR);
    assertEquals(Map.of("PROTOCOL", "TCP", "HOST", "db2.example.com", "PORT", "1521", "SID", "", "SERVICE_NAME", "sales.example.com"), dest);
  }

  @Test
  void theEasyConnectFormsAreTriedBeforeTheDescriptor()
  {
    assertEquals(Map.of("HOST", "db2", "PORT", "1521", "SERVICE_NAME", "sales"), DBLinkUtil.parseAllTNSFormats("db2:1521/sales"));
    assertEquals(Map.of("HOST", "db2", "PORT", "1521", "SID", "orcl"), DBLinkUtil.parseAllTNSFormats("db2:1521:orcl"));
    // a net alias is no destination of its own: nothing but empty values
    assertEquals("", DBLinkUtil.parseAllTNSFormats("SALES").get("HOST"));
    assertTrue(DBLinkUtil.isTNSAlias("SALES"));
    assertFalse(DBLinkUtil.isTNSAlias("db2:1521:orcl"));
  }

  @Test
  void theMonitoringConnectStringNeedsHostPortAndInstance()
  {
    assertEquals("db2.example.com:1521:sales1",
                 DBLinkUtil.getConnectString("(ADDRESS=(PROTOCOL=TCP)(HOST=db2.example.com)(PORT=1521))(CONNECT_DATA=(INSTANCE_NAME=sales1))"));
    assertNull(DBLinkUtil.getConnectString(DESCRIPTOR), "a service name alone names no instance");
    assertEquals("TCPS", DBLinkUtil.getProtocolFromConnectString("(ADDRESS=(PROTOCOL=TCPS)(HOST=h)(PORT=2484))"));
  }

  @Test
  void versionsCompareOnTheirCommonParts()
  {
    assertEquals(-1, DBLinkUtil.compareVersion("11.2.0.4", "12.1"));
    assertEquals(1, DBLinkUtil.compareVersion("19.3", "12.2.0.1"));
    assertEquals(0, DBLinkUtil.compareVersion("12.1", "12.1.0.2"));
    assertEquals("SALES", DBLinkUtil.formatLinkName("SALES.EXAMPLE.COM"));
    assertEquals("SALES", DBLinkUtil.getOrigDBLinkName("SALES(SCOTT)"));
  }

  @Test
  void noDatabaseWithTheCompatPatchGivesNoCommonCompatibility()
  {
    DB db = new DB("sales", "oracle_database", true);
    assertEquals(0, DBLinkUtil.getCommonSCNCompatValueforBulkOperation(new java.util.HashMap<>(Map.of("k", db))));
  }
}
