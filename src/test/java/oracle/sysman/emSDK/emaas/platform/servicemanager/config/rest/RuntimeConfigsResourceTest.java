package oracle.sysman.emSDK.emaas.platform.servicemanager.config.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import console.cos.SchedulerService;
import console.host.Host;

import oracle.sysman.emSDK.emaas.platform.servicemanager.config.ConfigMgr;
import oracle.sysman.emSDK.emaas.platform.servicemanager.config.RuntimeConfigs;

import org.junit.jupiter.api.Test;

/**
 * The runtime configuration over REST: the example's scheduler service registers its configuration, whose
 * value its runtime file gives (the default in brackets).
 */
class RuntimeConfigsResourceTest
{
  @Test
  void theServicesRuntimeConfigurationIsServed() throws Exception
  {
    System.setProperty("console.local.services", "kafka");
    System.setProperty("console.rest.listener", SchedulerService.class.getName());
    System.setProperty("applicationShard.environment", "dev");
    Host host = new Host(System.out);
    try
    {
      assertEquals("200\nstartDaemonsOnBoot=true(false)\n\n200\ntrue",
                   host.run("rest", RuntimeConfigsResource.class.getName(), "GET", "configs", ";", "GET", "configs/startDaemonsOnBoot"));
    }
    finally
    {
      System.clearProperty("console.local.services");
      System.clearProperty("console.rest.listener");
      System.clearProperty("applicationShard.environment");
      host.close();
      // as the web app's class loader does when it goes, its runtime configuration goes with it
      for (Class<?> c : new Class<?>[] { ConfigMgr.class, RuntimeConfigs.class })
      {
        Field instance = c.getDeclaredField("s_instance");
        instance.setAccessible(true);
        instance.set(null, null);
      }
    }
  }
}
