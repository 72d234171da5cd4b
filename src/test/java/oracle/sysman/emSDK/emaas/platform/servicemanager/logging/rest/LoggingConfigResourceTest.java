/*
 * Drives LoggingConfigResource through host "rest" calls, each returning the status code, a
 * newline and the body as one string. The tests cover setting a logger's level, rejecting an
 * invalid level or an unknown logger, and a persist request made without runtime configuration. A
 * fresh Host is opened before each test and closed after it.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.logging.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import console.host.Host;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LoggingConfigResourceTest
{
  private static final String RESOURCE = LoggingConfigResource.class.getName();

  private Host host;

  @BeforeEach
  void openHost()
  {
    host = new Host(System.out);
  }

  @AfterEach
  void closeHost() throws Exception
  {
    host.close();
  }

  @Test
  void hostSetsTheLevelTheUserAsksForOverHttp() throws Exception
  {
    String put = (String) host.run("rest", RESOURCE, "PUT", "/v1/_logging/configs/cloud.test.orders", "{\"level\":\"debug\"}");
    // The level comes back lower case, followed by a timestamp that changes from run to run, so
    // only the prefix is checked.
    assertTrue(put.startsWith("200\n{\"level\":\"debug\",\"lastUpdatedEpoch\":"), put);
  }

  @Test
  void onlyKnownLevelsAndLoggersAreServed() throws Exception
  {
    String bad = (String) host.run("rest", RESOURCE, "PUT", "/v1/_logging/configs/cloud.test.bad", "{\"level\":\"loud\"}");
    // The given level is upper-cased in the message, and an invalid level is answered with 500.
    assertTrue(bad.startsWith("500\nLOUD is not a valid logging level. Please use '["), bad);

    String unknown = (String) host.run("rest", RESOURCE, "GET", "/v1/_logging/configs/cloud.test.nobody");
    assertTrue(unknown.startsWith("404\n"), unknown);
  }

  @Test
  void aChangeToPersistWithoutRuntimeConfigsFailsButStaysApplied() throws Exception
  {
    String persisted = (String) host.run("rest", RESOURCE, "PUT", "/v1/_logging/configs/cloud.test.kept?persist=true",
                                         "{\"level\":\"error\"}");
    assertTrue(persisted.startsWith("500\nUnable to persist logging level change"), persisted);
    // The level is set on the logger even though persisting it failed.
    assertEquals(Level.ERROR, LogManager.getLogger("cloud.test.kept").getLevel());
  }
}
