package oracle.sysman.assistants.util;

import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;

/**
 * Operating system helper for Windows: Windows services stand in for oratab entries.
 */
public class OsUtilsWindows extends OsUtils
{
  protected OsUtilsWindows()
  {
  }

  /**
   * Whether a Windows service of that name is installed (as "sc query" reports).
   */
  public boolean isServiceExists(String serviceName)
  {
    try
    {
      String out = execProgNReturnOutput(new String[] { "sc", "query", serviceName }, null);
      return out != null && out.contains("SERVICE_NAME");
    }
    catch (IOException e)
    {
      Trace.out("OsUtilsWindows: cannot query service " + serviceName + ": " + e.getMessage());
      return false;
    }
  }

  /**
   * Grants the Administrators group full control of the directory and what it holds.
   */
  public void setAdminPermissions(String path)
  {
    try
    {
      execProg(new String[] { "icacls", path, "/grant", "Administrators:(OI)(CI)F", "/T" }, null);
    }
    catch (IOException e)
    {
      Trace.out("OsUtilsWindows: cannot set permissions on " + path + ": " + e.getMessage());
    }
  }

  /**
   * On Windows there is no oratab; the Oracle homes are named in the registry, which this helper
   * does not read, so no SID is known.
   */
  public String getOratabLocation()
  {
    return null;
  }

  public java.util.Map<String, String> readOratab()
  {
    return new java.util.LinkedHashMap<String, String>();
  }
}
