package oracle.sysman.assistants.common.util;

import java.io.File;
import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OsUtilsBase;

public class CommonOsUtils
{
  /*
   * Runs the orabase utility of the given Oracle home and returns the
   * Oracle base it reports, or null if it cannot be determined or does not exist.
   */
  public static String getBaseFromOrabase(String oracleHome)
  {
    // The utility is expected under bin of the home, with an exe suffix on Windows.
    String oraBaseString = "orabase";
    String baseLocation = null;

    if (OsUtilsBase.isWindows())
    {
      oraBaseString = "orabase.exe";
    }
    String oraBaseUtility = oracleHome + File.separator + "bin" +
                            File.separator + oraBaseString;

    Trace.out("oraBaseUtility " + oraBaseUtility);

    File orabaseFile = new File(oraBaseUtility);
    if (orabaseFile != null && orabaseFile.exists())
    {
      // Invoke orabase
      String[] cmds = new String[1];
      cmds[0] = oraBaseUtility;
      Trace.out("cmds: " + cmds[0]);

      String[] envs = new String[1];
      // The only variable passed is ORACLE_HOME, naming the home being queried.
      envs[0] = "ORACLE_HOME="+oracleHome;
      Trace.out("envs:  " + envs[0]);
      try
      {
        baseLocation = OsUtilsBase.getOsUtils().execProgNReturnOutput(cmds, envs);
        Trace.out("baseLocation from orabase " + baseLocation);
      }
      catch (IOException ie)
      {
        Trace.out(" exception while getting orabaseLocation= " + ie);
      }
    }
    else
    {
      Trace.out(" orabase utility does not exist");
    }

    // Verify the base location
    File location = null;
    if (baseLocation != null)
    {
      // Remove surrounding white space from the orabase output
      baseLocation = baseLocation.trim();
      location = new File(baseLocation);
    }
    // Any path that cannot be found on disk, including a missing result, gives null.
    if (location == null || !location.exists())
    {
      // Location does not exist
      baseLocation = null;
    }

    Trace.out(" orabaseLocation= " + baseLocation);
    return (baseLocation);
  }
}
