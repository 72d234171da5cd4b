package oracle.sysman.emaas.cos.service.rest.internal.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import console.cos.SchedulerService;
import console.host.Host;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.PartitionManager;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.PartitionManagers;
import oracle.sysman.emSDK.emaas.platform.servicemanager.config.ConfigMgr;
import oracle.sysman.emSDK.emaas.platform.servicemanager.config.RuntimeConfigs;

import org.junit.jupiter.api.Test;

/**
 * The object store's daemons over REST: the example's scheduler service (the web app's context listener)
 * runs its stateful daemon on the local ZooKeeper and Kafka.
 */
class DaemonStateServiceTest
{
  @Test
  void theServicesDaemonIsListedStoppedStartedAndSnapshotByName() throws Exception
  {
    System.setProperty("console.local.services", "kafka");
    System.setProperty("console.rest.listener", SchedulerService.class.getName() + "," + HubActivated.class.getName());
    System.setProperty("applicationShard.environment", "dev");
    Host host = new Host(System.out);
    try
    {
      String daemons = "200\n[{\"name\":\"scheduler\",\"stateful\":true,\"total\":0,\"daemons\":[],\"messageEventsController\":{\"id\":null,"
                       + "\"lastSeen\":null,\"channels\":[],\"perChannelSizeLimitInBytes\":65536,\"perChannelMessagesLimit\":0}}]";
      String unknown = "{\"errorCode\":-1,\"errorMessages\":[\"Supplied daemon doesn't exist\"]}";
      assertEquals(String.join("\n", daemons, daemons, daemons, "200\n{}", "200\n" + unknown, "400\n" + unknown),
                   host.run("rest", DaemonStateService.class.getName(), "GET", "coordinators", ";", "PUT", "coordinators/scheduler/stop", ";",
                            "PUT", "coordinators/scheduler/start", ";", "PUT", "coordinators/scheduler/snapshot", ";",
                            "PUT", "coordinators/purger/start", ";", "PUT", "coordinators/purger/snapshot"));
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

  /**
   * The partition manager's launcher thread activates its message hub a moment after the service has
   * started: the requests wait for it, as a first request some time after the server's start does.
   */
  public static class HubActivated implements ServletContextListener
  {
    @Override
    public void contextInitialized(ServletContextEvent event)
    {
      for (long deadline = System.currentTimeMillis() + 30000; System.currentTimeMillis() < deadline; )
      {
        PartitionManager<?> scheduler = PartitionManagers.get("scheduler");
        if (scheduler != null && scheduler.get().getMessageEventsController() != null)
          return;
        try
        {
          Thread.sleep(100);
        }
        catch (InterruptedException e)
        {
          Thread.currentThread().interrupt();
          return;
        }
      }
    }

    @Override
    public void contextDestroyed(ServletContextEvent event)
    {
    }
  }
}
