package oracle.sysman.emo.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * A permitted network interface of a backup host, as a set holds it.
 */
class PniItemTest
{
  @Test
  void theSameInterfaceOfAHostIsHeldOnce()
  {
    Set<PniItem> interfaces = new HashSet<>();
    interfaces.add(pni("mediasrv1", "192.0.2.5", "client1"));
    interfaces.add(pni("mediasrv1", "192.0.2.5", "client2"));
    assertEquals(1, interfaces.size());
    assertNotEquals(new PniItem(), new PniItem("mediasrv1"));
  }

  private static PniItem pni(String host, String address, String clients)
  {
    PniItem pni = new PniItem(host);
    pni.setInterface(address);
    pni.setClientNames(clients);
    return pni;
  }
}
