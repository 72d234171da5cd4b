/*
 * Checks Listeners.isPortUsed on the endpoints of one listener read from example/ha-listener.ora.
 * A TCP port counts as used only when the host also matches, and the host " DB01.example.com "
 * with spaces and upper case still matches db01.example.com.
 */
package oracle.sysman.emo.net.config.listener;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.net.config.Config;
import oracle.net.config.Listener;

import org.junit.jupiter.api.Test;

/** The listener page's check that a new address's port is not used by a listener of listener.ora. */
class ListenersTest
{
  private static boolean used(String listener, String port, String host)
  {
    Config config = new Config(null, 7, null);
    config.setFilename(3, "example/ha-listener.ora");
    return Listeners.isPortUsed(new Listener(config, listener).enumEndpoints(), port, host, null);
  }

  @Test
  void aTcpPortOfTheSameHostIsUsedWhereverItStandsInTheDescriptions()
  {
    // The last two cases show that the port and the host must both match.
    assertTrue(used("LISTENER", "1521", " DB01.example.com "));
    assertTrue(used("LSNR_EXTPROC", "1522", "db01.example.com"));
    assertFalse(used("LISTENER", "1522", "db01.example.com"));
    assertFalse(used("LISTENER", "1521", "db02.example.com"));
  }
}
