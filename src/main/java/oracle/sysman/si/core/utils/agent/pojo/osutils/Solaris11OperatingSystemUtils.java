package oracle.sysman.si.core.utils.agent.pojo.osutils;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * Operating system information specific to Solaris 11, where the time zone is an SMF property
 * and the update is part of the release name.
 */
public class Solaris11OperatingSystemUtils extends SolarisOperatingSystemUtils
{
  private static Logger logger = LoggerFactory.getLogger(Solaris11OperatingSystemUtils.class);

  /** The time zone of the system, kept by the timezone SMF service. */
  static final String TIMEZONE_PROP_CMD = "/usr/sbin/svccfg -s svc:/system/timezone:default listprop timezone/localtime";

  /** "timezone/localtime astring US/Pacific" */
  private static final Pattern TIMEZONE_PROP_PATTERN = Pattern.compile("timezone/localtime\\s+\\S+\\s+(\\S+)");

  /** The first line of /etc/release, e.g. "Oracle Solaris 11.3 SPARC" or "Oracle Solaris 11 11/11 X86". */
  static final String RELEASE_CMD = "/usr/bin/head -1 /etc/release";

  private static final Pattern UPDATE_PATTERN = Pattern.compile("Solaris\\s+11\\.(\\d+)");

  private static final Pattern GA_PATTERN = Pattern.compile("Solaris\\s+11(\\s|$)");

  /**
   * The time zone region (e.g. "US/Pacific") from the timezone service; when the service does
   * not give one, the TZ setting of /etc/TIMEZONE as on Solaris 10.
   */
  public static String getTimeZoneRegion(Properties requestEnv) throws FetchletException
  {
    String region = null;
    try
    {
      String out = Exec.exec(requestEnv, TIMEZONE_PROP_CMD);
      if (null != out)
      {
        Matcher m = TIMEZONE_PROP_PATTERN.matcher(out);
        if (m.find())
        {
          region = m.group(1).replace("\\", "");
        }
      }
    }
    catch (FetchletException e)
    {
      logger.debug("timezone service property not available: " + e.getMessage());
    }
    if (null == region || region.isEmpty())
    {
      region = SolarisOperatingSystemUtils.getTimeZoneRegion(requestEnv);
    }
    return region;
  }

  /**
   * The update of Solaris 11: "3" for "Oracle Solaris 11.3", "0" for the first release
   * ("Oracle Solaris 11 11/11"); null when the release is not a Solaris 11 one.
   */
  public static String getUpdateLevel(Properties requestEnv) throws FetchletException
  {
    String out = Exec.exec(requestEnv, RELEASE_CMD);
    return parseUpdateLevel(out);
  }

  static String parseUpdateLevel(String release)
  {
    if (null == release)
    {
      return null;
    }
    Matcher m = UPDATE_PATTERN.matcher(release);
    if (m.find())
    {
      return m.group(1);
    }
    if (GA_PATTERN.matcher(release).find())
    {
      return "0";
    }
    return null;
  }
}
