/*
 * Supplies one shared connection factory for far sync targets. It reuses the single-instance SSH
 * factory it extends, reports the target type as oracle_farsync, and sends entry and exit tracing
 * to its own logger.
 */
package oracle.sysman.emInternalSDK.db.conn;

import oracle.sysman.emSDK.util.logging.Logger;

class SSHFarSyncTargetConnectionFactory extends SSHSiDBTargetConnectionFactory
{

  private static final Logger s_log = Logger.getLogger(SSHFarSyncTargetConnectionFactory.class);

  /**
   * Created eagerly when the class loads. The private constructor makes this the only instance,
   * and getInstance hands it out.
   */
  private static final SSHFarSyncTargetConnectionFactory instance = new SSHFarSyncTargetConnectionFactory();

  private SSHFarSyncTargetConnectionFactory()
  {
    super();
  }

  public static SSHDBTargetConnectionFactory getInstance()
  {
    return instance;
  }

  @Override
  public String getTargetType()
  {
    return "oracle_farsync";
  }

  @Override
  protected Logger getLogger()
  {
    return s_log;
  }

  @Override
  protected void logMethodEntry(String methodName, Object ... args)
  {
    // Tracing is written only at fine level, and under this class's name rather than the parent's.
    if(s_log.isFineEnabled())
    {
      s_log.entering(SSHFarSyncTargetConnectionFactory.class.getName(),
          methodName, args);
    }
  }

  @Override
  protected void logMethodExit(String methodName, Object returnObj)
  {
    if(s_log.isFineEnabled())
    {
      s_log.exiting(SSHFarSyncTargetConnectionFactory.class.getName(),
          methodName, returnObj);
    }
  }

  @Override
  protected void logMethodExit(String methodName)
  {
    if(s_log.isFineEnabled())
    {
      s_log.exiting(SSHFarSyncTargetConnectionFactory.class.getName(),
          methodName);
    }
  }
}
