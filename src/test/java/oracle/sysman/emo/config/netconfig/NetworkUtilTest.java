package oracle.sysman.emo.config.netconfig;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import oracle.net.config.AddressConfig;
import oracle.net.config.Config;
import oracle.net.config.Listener;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Adding an address to a listener of listener.ora, and the check that a port is taken by a listener. */
class NetworkUtilTest
{
  private static final String LISTENER_ORA =
      "LISTENER =\n  (ADDRESS = (PROTOCOL = TCP)(HOST = db01.example.com)(PORT = 1521))\n\n"
    + "LSNR2 =\n  (DESCRIPTION =\n    (ADDRESS = (PROTOCOL = TCP)(PORT = 1522))\n"
    + "    (ADDRESS = (PROTOCOL = TCP)(HOST = db01.example.com)(PORT = 1522))\n  )\n";

  @TempDir
  Path dir;

  private String listenerOra() throws Exception
  {
    return Files.writeString(dir.resolve("listener.ora"), LISTENER_ORA).toString();
  }

  @Test
  void anAddressIsAddedBesideATopLevelAddress() throws Exception
  {
    Config config = new Config(null, 1, null);
    config.setFilename(3, listenerOra());
    NetworkUtil.addAddress(new Listener(config, "LISTENER"),
                           new AddressConfig("(ADDRESS=(PROTOCOL=TCP)(HOST=db01.example.com)(PORT=1523))", null));
    assertArrayEquals(new String[] { "(ADDRESS=(PROTOCOL=TCP)(HOST=db01.example.com)(PORT=1521))",
                                     "(ADDRESS=(PROTOCOL=TCP)(HOST=db01.example.com)(PORT=1523))" },
                      new Listener(config, "LISTENER").enumEndpointsArray());
  }

  @Test
  void aTcpAddressWithoutAHostDoesNotStopThePortCheck() throws Exception
  {
    NetworkUtil util = new NetworkUtil(null);
    util.setFilename(3, listenerOra());
    assertTrue(util.doesListenerExist("LSNR3", "1522", "db01.example.com"));
  }
}
