package oracle.sysman.sbrm.impl.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The host and domain a backup job reads from a database's connect descriptor.
 */
class SBRMUtilTest
{
  @Test
  void hostAndDomainOfEachFormOfDescriptor()
  {
    assertEquals("db01.example.com", SBRMUtil.getHostFromConnectDescriptor("db01.example.com:1521/sales"));
    assertEquals("db01.example.com", SBRMUtil.getHostFromConnectDescriptor(
        "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=db01.example.com)(PORT=1521))(CONNECT_DATA=(SID=sales)))"));
    assertEquals("db01.example.com", SBRMUtil.getHostFromConnectDescriptor("db01.example.com/sales"));
    assertEquals("db01", SBRMUtil.getHostFromConnectDescriptor("db01"));
    assertEquals("example.com", SBRMUtil.getHostDomain("db01.example.com/sales"));
    assertEquals("", SBRMUtil.getHostDomain("db01"));
    assertEquals("", SBRMUtil.getHostDomain(null));
  }
}
