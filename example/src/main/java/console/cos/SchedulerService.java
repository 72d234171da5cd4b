// The short host example's cloud object store service: the scheduler service, as its web app bootstraps it.
package console.cos;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

import oracle.sysman.emInternalSDK.emaas.cos.common.service.EMCOSService;
import oracle.sysman.emSDK.emaas.platform.servicemanager.config.ConfigException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.config.RuntimeConfigs;
import oracle.sysman.emaas.cos.service.rest.AbstractDaemonServiceBootstrap;

/**
 * The object store's scheduler service (registration EMCOSService.SCHEDULER), the web app's context
 * listener (setting console.rest.listener). It runs one stateful daemon, {@code scheduler}: a partition
 * manager that consumes the scheduler's executions topic on Kafka, configured by the properties the
 * service bundles (scheduler-service.properties). Its runtime configuration is the runtime file of its
 * application (emcos-orchestration-service/..._config.properties beside them), where it reads whether
 * its daemons start with it ({@code startDaemonsOnBoot}).
 */
public class SchedulerService extends AbstractDaemonServiceBootstrap
{
  static final String START_DAEMONS = "startDaemonsOnBoot";

  public SchedulerService()
  {
    super(EMCOSService.SCHEDULER, "scheduler", false);
  }

  @Override
  protected boolean isStateful()
  {
    return true;
  }

  @Override
  public void initService()
  {
    try
    {
      RuntimeConfigs.registerConfig(START_DAEMONS, Boolean.class, Boolean.FALSE);
    }
    catch (ConfigException e)
    {
      throw new IllegalStateException(e.getMessage(), e);
    }
    // As the server's work manager does, the daemons' launchers run as daemon threads: they end with the server.
    Thread start = new Thread(super::initService, "scheduler service start");
    start.setDaemon(true);
    start.start();
    try
    {
      start.join();
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
  }

  @Override
  protected boolean shouldStartService()
  {
    return Boolean.TRUE.equals(RuntimeConfigs.getConfigValue(START_DAEMONS));
  }

  /** The folder of the applications' runtime files: the one the service ships, beside its properties. */
  @Override
  protected String getRuntimeConfigFolderPath()
  {
    URL application = getClass().getResource(EMCOSService.SCHEDULER.getApplicationName());
    try
    {
      return application == null ? super.getRuntimeConfigFolderPath() : new File(application.toURI()).getParent();
    }
    catch (URISyntaxException e)
    {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }
}
