package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ConfigurationManagerTest
{
  @Test
  void theRegistryPropertiesOnTheClasspathAreLoaded()
  {
    ConfigurationManager manager = new ConfigurationManager();
    manager.loadConfig();
    assertEquals("ConsoleServiceManager", manager.getRegistryConfigProperty("serviceName"));
  }
}
