package oracle.sysman.assistants.dbma.backend;

import oracle.sysman.assistants.util.InstallUtils;

/**
 * Database release numbers ("11.2.0.2.0").
 */
public class OracleDBVersion
{
  private OracleDBVersion()
  {
  }

  /**
   * Negative when v1 is the lower release, 0 when equal, positive when higher.
   */
  public static int compareVersion(String v1, String v2)
  {
    return InstallUtils.compareVersion(v1, v2);
  }
}
