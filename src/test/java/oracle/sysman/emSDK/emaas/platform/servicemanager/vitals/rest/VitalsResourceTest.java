package oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import console.host.Host;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap.ServiceBootstrap;

import org.junit.jupiter.api.Test;

/**
 * The service manager's vitals over REST: the web app's bootstrap (its context listener) starts the
 * vital checks before the resource is published.
 */
class VitalsResourceTest
{
  @Test
  void theWebAppsBootstrapRunsBeforeTheVitalsAreServed() throws Exception
  {
    System.setProperty("console.rest.listener", ServiceBootstrap.class.getName());
    System.setProperty("applicationShard.environment", "dev");  // the container's environment
    Host host = new Host(System.out);
    try
    {
      String vitals = (String) host.run("rest", VitalsResource.class.getName(), "GET", "vitals");
      assertTrue(vitals.startsWith("200\n[") && vitals.contains("\"name\":\"regClnt.tenantWatcher\""), vitals);
      String one = (String) host.run("rest", VitalsResource.class.getName(), "GET", "vitals/regClnt.tenantWatcher");
      assertTrue(one.startsWith("200\n{\"status\":"), one);
      // the lookup client keeps the stats its vitals read
      for (String vital : new String[] { "lkClnt.slowLookups", "lkClnt.slowCacheUpdates" })
        assertEquals("200\n{\"status\":\"CLEAR\"}", host.run("rest", VitalsResource.class.getName(), "GET", "vitals/" + vital));
    }
    finally
    {
      System.clearProperty("console.rest.listener");
      System.clearProperty("applicationShard.environment");
      host.close();
    }
  }
}
