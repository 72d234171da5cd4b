package oracle.sysman.emo.xdb.config;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The row-object overload of the client comparator orders two client rows as the plain one does.
 */
class NFSClientComparatorTest
{
  @Test
  void rowOverloadComparesTwoClients()
  {
    NFSClient a = new NFSClient();
    a.setNetMask("255.255.0.0");
    NFSClient b = new NFSClient();
    b.setNetMask("255.255.255.0");
    NFSClientComparator byMask = new NFSClientComparator(NFSClientComparator.SORT_BY_NFS_NETMASK, true);
    assertTrue(byMask.compare((NFSBaseRowObject) a, (NFSBaseRowObject) b) < 0);
  }
}
