package oracle.sysman.emo.util.dbclone;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import oracle.net.config.AddressConfig;
import oracle.net.config.Config;
import oracle.net.config.Listener;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The clone's listener.ora and tnsnames.ora entries. */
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

  private static NetworkConfig netConfig(Path dir, String listenerOra) throws Exception
  {
    NetworkConfig netConfig = new NetworkConfig(dir.toString());
    netConfig.setFilename(3, Files.writeString(dir.resolve("listener.ora"), listenerOra).toString());
    netConfig.setFilename(0, Files.writeString(dir.resolve("tnsnames.ora"), "").toString());
    return netConfig;
  }

  @Test
  void theSidIsFoundAfterAnEntryWithoutSidName(@TempDir Path dir) throws Exception
  {
    NetworkConfig netConfig = netConfig(dir,
        "LISTENER =\n  (ADDRESS = (PROTOCOL = TCP)(HOST = db01.example.com)(PORT = 1521))\n"
        + "SID_LIST_LISTENER =\n  (SID_LIST =\n"
        + "    (SID_DESC = (GLOBAL_DBNAME = sales.example.com)(ORACLE_HOME = /u01/app/oracle/product/19c))\n"
        + "    (SID_DESC = (SID_NAME = SCLONE1)(ORACLE_HOME = /u01/app/oracle/product/19c))\n  )\n");
    assertEquals("SCLONE1", NetworkConfig.getValueFromSID_DESC(netConfig.getSID_DESC("LISTENER", "SCLONE1"),
                                                               NetworkConfig.SID_NAME));
  }

  @Test
  void aTnsEntryForOneListenerIsWritten(@TempDir Path dir) throws Exception
  {
    NetworkConfig netConfig = netConfig(dir,
        "LISTENER =\n  (ADDRESS = (PROTOCOL = TCP)(HOST = db01.example.com)(PORT = 1521))\n");
    assertTrue(netConfig.addTNSEntry("LISTENER", "SCLONE1"));
    assertTrue(Files.readString(dir.resolve("tnsnames.ora")).contains("SCLONE1"));
  }
}
