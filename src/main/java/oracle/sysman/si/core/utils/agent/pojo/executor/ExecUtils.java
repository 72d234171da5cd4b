package oracle.sysman.si.core.utils.agent.pojo.executor;

import java.util.Properties;

import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionIdentifier;
import oracle.sysman.si.core.utils.agent.pojo.store.StoreHelper;

/**
 * Derived request environments for {@link Exec}: longer validity of stored results, high
 * priority collections.
 */
public final class ExecUtils
{
  /** Request property marking a high priority collection. */
  public static final String EXEC_HIGH_PRIORITY = "bean.fetchlet.context.EXEC_HIGH_PRIORITY";

  private ExecUtils()
  {
  }

  /**
   * A copy of the request environment whose command results stay valid (are reused by identical
   * commands) for {@code validitySecs} seconds.
   */
  public static Properties getExtendedValidityExecContext(Properties requestEnv, int validitySecs)
  {
    Properties env = copy(requestEnv);
    env.setProperty(StoreHelper.VALIDITY_SECS, Integer.toString(validitySecs));
    return env;
  }

  /** A copy of the request environment marked as a high priority collection. */
  public static Properties getHighPriorityExecContext(Properties requestEnv)
  {
    Properties env = copy(requestEnv);
    env.setProperty(EXEC_HIGH_PRIORITY, "true");
    return env;
  }

  public static boolean isHighPriorityCollection(Properties requestEnv)
  {
    return requestEnv != null && requestEnv.getProperty(EXEC_HIGH_PRIORITY) != null;
  }

  /** Whether the request on that session is to run with high priority. */
  public static boolean isHighPriorityRequired(Properties requestEnv, SessionIdentifier identifier)
  {
    return isHighPriorityCollection(requestEnv)
           || (identifier != null && identifier.getProperty(EXEC_HIGH_PRIORITY) != null);
  }

  private static Properties copy(Properties requestEnv)
  {
    Properties env = new Properties();
    if (requestEnv != null)
    {
      synchronized (requestEnv)
      {
        env.putAll(requestEnv);
      }
    }
    return env;
  }
}
