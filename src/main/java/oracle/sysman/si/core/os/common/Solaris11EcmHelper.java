package oracle.sysman.si.core.os.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsComponent;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsRegisteredSw;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsUlimits;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * The configuration management data of a Solaris 11 host: its IPS packages ("pkg info", one
 * block of "Label: value" lines per installed package) and its user limits.
 */
public class Solaris11EcmHelper
{
  static final String PKG_INFO_CMD = "LANG=C LC_ALL=C /usr/bin/pkg info";
  private static final long FIVE_MINUTES = 300;

  private static final String TYPE = "Package";
  private static final String DATA_SOURCE = "IPS";
  private static final String INSTALL_LOCATION = "/";

  private Solaris11EcmHelper()
  {
  }

  /** The installed packages, each as registered software. */
  public static List<EcmOsRegisteredSw> getEcmOsRegisteredSw(Properties requestEnv) throws FetchletException
  {
    List<EcmOsRegisteredSw> list = new ArrayList<EcmOsRegisteredSw>();
    for (Map<String, String> pkg : parsePkgInfo(getPkgInfo(requestEnv)))
    {
      String name = pkg.get("Name");
      String id = pkg.containsKey("FMRI") ? pkg.get("FMRI") : name;
      list.add(new EcmOsRegisteredSw(id, name, pkg.get("Publisher"), version(pkg), installTime(pkg), INSTALL_LOCATION,
                                     description(pkg), pkg.get("Branch"), null, null, null, null, null, DATA_SOURCE));
    }
    return list;
  }

  /** The installed packages as operating system components. */
  public static List<EcmOsComponent> getEcmOsComponent(Properties requestEnv) throws FetchletException
  {
    List<EcmOsComponent> list = new ArrayList<EcmOsComponent>();
    for (Map<String, String> pkg : parsePkgInfo(getPkgInfo(requestEnv)))
    {
      list.add(new EcmOsComponent(pkg.get("Name"), TYPE, version(pkg), installTime(pkg), description(pkg)));
    }
    return list;
  }

  /** The user limits (the same as on Solaris 10). */
  public static EcmOsUlimits getEcmOsUlimits(Properties requestEnv) throws FetchletException
  {
    return Solaris10EcmHelper.getEcmOsUlimits(requestEnv);
  }

  private static String getPkgInfo(Properties requestEnv) throws FetchletException
  {
    return Exec.exec(requestEnv, PKG_INFO_CMD, FIVE_MINUTES, false, false);
  }

  /** The packages of "pkg info": the values of each block by label. */
  static List<Map<String, String>> parsePkgInfo(String out)
  {
    List<Map<String, String>> pkgs = new ArrayList<Map<String, String>>();
    if (out == null)
    {
      return pkgs;
    }
    Map<String, String> current = null;
    String lastKey = null;
    for (String line : out.split("\\r?\\n"))
    {
      if (line.trim().isEmpty())
      {
        current = null;
        continue;
      }
      int colon = line.indexOf(':');
      String key = colon > 0 ? line.substring(0, colon).trim() : null;
      if (key != null && !key.isEmpty() && key.matches("[A-Za-z][A-Za-z ]*"))
      {
        if ("Name".equals(key) || current == null)
        {
          current = new LinkedHashMap<String, String>();
          pkgs.add(current);
        }
        current.put(key, line.substring(colon + 1).trim());
        lastKey = key;
      }
      else if (current != null && lastKey != null)
      {
        // a wrapped value (long descriptions)
        current.put(lastKey, current.get(lastKey) + " " + line.trim());
      }
    }
    List<Map<String, String>> named = new ArrayList<Map<String, String>>();
    for (Map<String, String> p : pkgs)
    {
      if (p.containsKey("Name"))
      {
        named.add(p);
      }
    }
    return named;
  }

  /** The version with its branch ("0.5.11,5.11-0.175.1.0.0.24.2"). */
  private static String version(Map<String, String> pkg)
  {
    String version = pkg.get("Version");
    String branch = pkg.get("Branch");
    String release = pkg.get("Build Release");
    if (version == null)
    {
      return null;
    }
    StringBuilder sb = new StringBuilder(version);
    if (release != null)
    {
      sb.append(',').append(release);
    }
    if (branch != null)
    {
      sb.append('-').append(branch);
    }
    return sb.toString();
  }

  private static String installTime(Map<String, String> pkg)
  {
    String t = pkg.get("Last Install Time");
    return t != null ? t : pkg.get("Packaging Date");
  }

  private static String description(Map<String, String> pkg)
  {
    String d = pkg.get("Summary");
    return d != null ? d : pkg.get("Description");
  }
}
