/*
 * Maps a secure backup domain's client hosts to their EM host names with
 * ObHostObject.getEMHostClientHostMapping, both through the console Host and directly. Each test
 * gets a fresh Host built after the sample property is set. The property is cleared again
 * afterwards.
 */
package oracle.sysman.emo.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;
import java.util.Map;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The client hosts of a secure backup domain and the EM hosts they are, from the repository's rows
 * (sample: example/ha-ob.sql).
 */
class ObHostObjectTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "example/ha-ob.sql");
    // Output from the host is discarded.
    host = new Host(new PrintStream(PrintStream.nullOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    System.clearProperty("console.repos.data");
    host.close();
  }

  @Test
  void hostMapsTheDomainsClientHostsToTheirEmHosts() throws Exception
  {
    // "@repos" takes the place of the repository connection, which the other test passes directly
    // as host.repository().
    Object mapping = host.run("call", ObHostObject.class.getName(), "getEMHostClientHostMapping", "@repos", "osbadmin", "null");
    assertEquals(Map.of("obclient1", "db01.example.com", "obclient2", "db02.example.com"), mapping);
  }

  @Test
  void anUnknownDomainHasNoClientHosts() throws Exception
  {
    // A domain that is absent from the sample gives an empty map, not null.
    assertTrue(ObHostObject.getEMHostClientHostMapping(host.repository(), "osb2", null).isEmpty());
  }
}
