package oracle.sysman.db.provupgrade.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The port offered for a new listener on a host (src/test/resources/upgrade-listener-ports.sql). */
class DbUpgradeConfigurationModelImplTest
{
  @Test
  void theLowestPortNoListenerOfTheHostHoldsIsOfferedWhateverTheOrderOfTheListeners() throws Exception
  {
    System.setProperty("console.repos.data", "src/test/resources/upgrade-listener-ports.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      assertEquals(1523, host.run("call", DbUpgradeConfigurationModelImpl.class.getName(), "getUnusedPortForHost", "db05.example.com"));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
