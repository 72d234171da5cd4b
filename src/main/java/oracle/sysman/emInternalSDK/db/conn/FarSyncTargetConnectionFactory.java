/*
 * Supplies the connection factory for "oracle_farsync" targets as one shared instance, which
 * DbTargetConnectionFactory.getSharedFactory returns. It overrides only the target type and the
 * logging hooks, so connect descriptor lookup comes from SiDbTargetConnectionFactory. The reported
 * type drives the base class's credential lookup, permission checks and password-less target test.
 */
package oracle.sysman.emInternalSDK.db.conn;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class generates an appropriate connection object for a valid FarSync target parameters.
 *
 */
class FarSyncTargetConnectionFactory extends SiDbTargetConnectionFactory
{
  private static final Logger s_log = Logger.getLogger(FarSyncTargetConnectionFactory.class);

  private static final FarSyncTargetConnectionFactory instance = new FarSyncTargetConnectionFactory();

  /**
   * Private, so the eagerly built instance above stays the only one.
   */
  private FarSyncTargetConnectionFactory()
  {

  }

  public static DbTargetConnectionFactory getInstance()
  {
    return instance;
  }

  @Override
  public String getTargetType()
  {
    // Must equal the string getSharedFactory maps to this class.
    return "oracle_farsync";
  }

  @Override
  protected Logger getLogger()
  {
    return s_log;
  }

  @Override
  protected void logMethodEntry(String methodName, Object... args)
  {
    // The fine-level guard skips building trace records when tracing is off.
    if(s_log.isFineEnabled())
      s_log.entering(FarSyncTargetConnectionFactory.class.getName(), methodName, args);
  }

  @Override
  protected void logMethodExit(String methodName, Object returnObj)
  {
    if(s_log.isFineEnabled())
      s_log.exiting(FarSyncTargetConnectionFactory.class.getName(), methodName, returnObj);
  }

  @Override
  protected void logMethodExit(String methodName)
  {
    if(s_log.isFineEnabled())
      s_log.exiting(FarSyncTargetConnectionFactory.class.getName(), methodName);
  }
}
