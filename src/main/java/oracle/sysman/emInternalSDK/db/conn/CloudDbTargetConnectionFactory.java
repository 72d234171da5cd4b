package oracle.sysman.emInternalSDK.db.conn;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Connection factory for targets of type "oracle_cloud_atp" (autonomous transaction processing
 * databases). Their connect descriptors are kept as for autonomous data warehouses: per-service
 * descriptor lists (TCP and TCPS) in the target's properties, so this factory works as the ADW
 * one, for its own target type.
 */
class CloudDbTargetConnectionFactory extends AdwCloudDbTargetConnectionFactory
{
  private static final Logger s_log = Logger.getLogger(CloudDbTargetConnectionFactory.class);

  /**
   * The singleton instance for class <code>CloudDbTargetConnectionFactory</code>.
   */
  private static final CloudDbTargetConnectionFactory instance = new CloudDbTargetConnectionFactory();

  protected CloudDbTargetConnectionFactory()
  {
  }

  /**
   * Get the singleton instance of <code>DbTargetConnectionFactory</code>.
   */
  public static DbTargetConnectionFactory getInstance()
  {
    return instance;
  }

  @Override
  public String getTargetType()
  {
    return "oracle_cloud_atp";
  }

  @Override
  protected Logger getLogger()
  {
    return s_log;
  }

  @Override
  protected void logMethodEntry(String methodName, Object... args)
  {
    if (s_log.isFineEnabled())
    {
      s_log.entering(CloudDbTargetConnectionFactory.class.getName(), methodName, args);
    }
  }

  @Override
  protected void logMethodExit(String methodName, Object returnObj)
  {
    if (s_log.isFineEnabled())
    {
      s_log.exiting(CloudDbTargetConnectionFactory.class.getName(), methodName, returnObj);
    }
  }

  @Override
  protected void logMethodExit(String methodName)
  {
    if (s_log.isFineEnabled())
    {
      s_log.exiting(CloudDbTargetConnectionFactory.class.getName(), methodName);
    }
  }
}
