package oracle.sysman.si.common;

import java.util.Properties;

/**
 * Facts about the target a collection runs for, read from the request environment.
 */
public final class AgentTargetUtils
{
  /**
   * Request property set by the agent when the target only exists for the time of a check (a
   * target being added or tested from the console, not yet saved).
   */
  public static final String TEMPORARY_TARGET_PROP = "bean.fetchlet.context.IS_TEMPORARY_TARGET";

  /** Name prefix the agent gives to such targets. */
  public static final String TEMPORARY_TARGET_NAME_PREFIX = "__TEMP__";

  private AgentTargetUtils()
  {
  }

  /**
   * Whether the request is for a temporary target: marked as such, or named with the temporary
   * prefix.
   */
  public static boolean isTemporaryTarget(Properties requestEnv)
  {
    if (requestEnv == null)
    {
      return false;
    }
    if (Boolean.parseBoolean(requestEnv.getProperty(TEMPORARY_TARGET_PROP)))
    {
      return true;
    }
    String name = requestEnv.getProperty("TARGET_NAME");
    return name != null && name.startsWith(TEMPORARY_TARGET_NAME_PREFIX);
  }
}
