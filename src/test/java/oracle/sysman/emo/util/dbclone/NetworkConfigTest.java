package oracle.sysman.emo.util.dbclone;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import oracle.net.config.AddressConfig;
import oracle.net.config.Config;
import oracle.net.config.Listener;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The clone's new listener address is added to a listener of listener.ora. */
class NetworkConfigTest
{
  @Test
  void anAddressIsAddedBesideATopLevelAddress(@TempDir Path dir) throws Exception
  {
    Config config = new Config(null, 1, null);
    config.setFilename(3, Files.writeString(dir.resolve("listener.ora"),
        "LISTENER =\n  (ADDRESS = (PROTOCOL = TCP)(HOST = db01.example.com)(PORT = 1521))\n").toString());
    NetworkConfig.addAddress(new Listener(config, "LISTENER"),
                             new AddressConfig("(ADDRESS=(PROTOCOL=TCP)(HOST=db01.example.com)(PORT=1523))", null));
    assertArrayEquals(new String[] { "(ADDRESS=(PROTOCOL=TCP)(HOST=db01.example.com)(PORT=1521))",
                                     "(ADDRESS=(PROTOCOL=TCP)(HOST=db01.example.com)(PORT=1523))" },
                      new Listener(config, "LISTENER").enumEndpointsArray());
  }
}
