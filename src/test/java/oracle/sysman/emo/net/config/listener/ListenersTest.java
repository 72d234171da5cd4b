package oracle.sysman.emo.net.config.listener;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import oracle.net.config.Config;
import oracle.net.config.Listener;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The listener page's check that a new address's port is not used by a listener of listener.ora. */
class ListenersTest
{
  private static boolean used(String listener, String port, String host)
  {
    return used("example/ha-listener.ora", listener, port, host);
  }

  private static boolean used(String file, String listener, String port, String host)
  {
    Config config = new Config(null, 7, null);
    config.setFilename(3, file);
    return Listeners.isPortUsed(new Listener(config, listener).enumEndpoints(), port, host, null);
  }

  @Test
  void aTcpPortOfTheSameHostIsUsedWhereverItStandsInTheDescriptions()
  {
    assertTrue(used("LISTENER", "1521", " DB01.example.com "));
    assertTrue(used("LSNR_EXTPROC", "1522", "db01.example.com"));
    assertFalse(used("LISTENER", "1522", "db01.example.com"));
    assertFalse(used("LISTENER", "1521", "db02.example.com"));
  }

  @Test
  void aTcpAddressWithoutAHostOrPortDoesNotStopTheCheck(@TempDir Path dir) throws Exception
  {
    String ora = Files.writeString(dir.resolve("listener.ora"), "LSNR =\n  (DESCRIPTION =\n"
        + "    (ADDRESS = (PROTOCOL = TCP)(PORT = 1522))\n    (ADDRESS = (PROTOCOL = TCP)(HOST = db01.example.com))\n"
        + "    (ADDRESS = (PROTOCOL = TCP)(HOST = db01.example.com)(PORT = 1522))\n  )\n").toString();
    assertTrue(used(ora, "LSNR", "1522", "db01.example.com"));
  }
}
