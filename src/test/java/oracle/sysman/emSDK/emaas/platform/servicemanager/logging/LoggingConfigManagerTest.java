package oracle.sysman.emSDK.emaas.platform.servicemanager.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.util.Properties;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.Test;

class LoggingConfigManagerTest
{
  @Test
  void aStoredLevelWithAnUnknownNameDoesNotStopTheOthers() throws Exception
  {
    Properties stored = new Properties();
    for (int i = 0; i < 4; i++) {
      stored.setProperty("cloud.test.stored.bad" + i, "loud");
      stored.setProperty("cloud.test.stored.good" + i, "debug");
    }
    Method init = LoggingConfigManager.class.getDeclaredMethod("initLogConfigs", Properties.class);
    init.setAccessible(true);

    init.invoke(LoggingConfigManager.getInstance(), stored);

    for (int i = 0; i < 4; i++) {
      assertEquals(Level.DEBUG, LogManager.getLogger("cloud.test.stored.good" + i).getLevel());
    }
  }
}
