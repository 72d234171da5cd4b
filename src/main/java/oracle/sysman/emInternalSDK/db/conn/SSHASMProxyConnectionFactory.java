/*
 * Builds connect descriptors for "osm_proxy" targets through one shared instance. It records the
 * target name for the calling thread and then hands the request unchanged to the
 * ASMProxyConnectionFactory singleton. getTargetName reports the name from this thread's latest
 * getConnectDesccriptor call, so it is meaningful only after that call. The logging hooks tag
 * entries and exits with this class's name.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * SSHASMProxyConnectionFactory producer class for creating ASM Proxy target
 * connection.
 */
class SSHASMProxyConnectionFactory extends SSHDBTargetConnectionFactory
{
  private static final Logger s_log =
      Logger.getLogger(SSHASMProxyConnectionFactory.class);
  private static final SSHASMProxyConnectionFactory instance =
      new SSHASMProxyConnectionFactory();
  
  /**
   * Holds the name from the most recent getConnectDesccriptor call of each thread, so concurrent
   * callers of the single shared instance do not overwrite each other's value.
   */
  private final ThreadLocal<String> m_targetName = new ThreadLocal<String>();

  private SSHASMProxyConnectionFactory()
  {
  }


  public static SSHASMProxyConnectionFactory getInstance()
  {
    return instance;
  }


  @Override
  public String getConnectDesccriptor(String targetName, String serviceName,
                                      String instanceName,
                                      Connection reposConnection)
      throws SQLException, InvalidArgumentException
  {
    logMethodEntry("getConnectDesccriptor", targetName, serviceName,
                   instanceName, reposConnection);
    // Recorded before delegating, so this thread keeps the name even if the delegate throws.
    m_targetName.set(targetName);
    // All four arguments are passed on as received, and the delegate's descriptor is returned as
    // is.
    DbTargetConnectionFactory connFactory =
        ASMProxyConnectionFactory.getInstance();
    String connDesc =
        connFactory.getConnectDesccriptor(targetName, serviceName, instanceName,
                                          reposConnection);
    logMethodExit("getConnectDesccriptor", connDesc);
    return connDesc;
  }


  @Override
  public String getTargetType()
  {
    // Fixed target type for this factory, given as a literal rather than a field.
    return "osm_proxy";
  }
  
  
  @Override
  public String getTargetName()
  {
    // Null until getConnectDesccriptor has been called at least once on this thread.
    return m_targetName.get();
  }


  @Override
  protected Logger getLogger()
  {
    return s_log;
  }


  @Override
  protected void logMethodEntry(String methodName, Object ... args)
  {
    // Logs only when the fine level is enabled.
    if (s_log.isFineEnabled())
    {
      s_log.entering(SSHASMProxyConnectionFactory.class.getName(), methodName,
                     args);
    }
  }


  @Override
  protected void logMethodExit(String methodName, Object returnObj)
  {
    if (s_log.isFineEnabled())
    {
      s_log.exiting(SSHASMProxyConnectionFactory.class.getName(), methodName,
                    returnObj);
    }
  }


  @Override
  protected void logMethodExit(String methodName)
  {
    if (s_log.isFineEnabled())
    {
      s_log.exiting(SSHASMProxyConnectionFactory.class.getName(), methodName);
    }
  }
}
