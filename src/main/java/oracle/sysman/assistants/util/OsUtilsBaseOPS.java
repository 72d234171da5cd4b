package oracle.sysman.assistants.util;

/**
 * Hands out the cluster-wide operating system helper.
 */
public abstract class OsUtilsBaseOPS
{
  private static OsUtilsOPS s_osUtilsOPS;

  public static synchronized OsUtilsOPS getOsUtilsOPS()
  {
    if (s_osUtilsOPS == null)
    {
      s_osUtilsOPS = new OsUtilsOPS();
    }
    return s_osUtilsOPS;
  }
}
