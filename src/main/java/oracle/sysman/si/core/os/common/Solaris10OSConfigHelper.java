package oracle.sysman.si.core.os.common;

import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;

/**
 * The operating system configuration values of a Solaris host: address length, swap space,
 * time zone offset, run level and process virtual memory limit.
 */
public class Solaris10OSConfigHelper
{
  static final String WHO_R_CMD = "/usr/bin/who -r";
  static final String ULIMIT_V_CMD = "ulimit -v";
  static final String DATE_Z_CMD = "/usr/bin/date '+%z'";

  private static final Pattern RUN_LEVEL_PATTERN = Pattern.compile("run-level\\s+(\\S+)");
  private static final Pattern UTC_OFFSET_PATTERN = Pattern.compile("([+-])(\\d\\d):?(\\d\\d)");

  private Solaris10OSConfigHelper()
  {
  }

  /** The address length of the kernel in bits (isainfo -b): 32 or 64. */
  public static Integer getAddressLengthInBits(Properties requestEnv) throws FetchletException
  {
    String out = SolarisOperatingSystemUtils.executeIsaInfoCmd(requestEnv);
    Integer bits = (null == out) ? null : ParserUtils.parseInt(out.trim());
    if (null == bits)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                  "Cannot read the address length from isainfo: " + out);
    }
    return bits;
  }

  /**
   * The size of the swap space in bytes: the swap areas (swap -l), else the total of swap -s.
   */
  public static Double getMaxSwapSpace(Properties requestEnv) throws FetchletException
  {
    List<SwapInfo> areas = Solaris10OSMemoryHelper.getSwapAreaStatus(requestEnv);
    double blocks = 0;
    for (SwapInfo area : areas)
    {
      if (null != area.getTotalBlock())
      {
        blocks += area.getTotalBlock();
      }
    }
    if (blocks > 0)
    {
      return blocks * 512.0;
    }
    SwapInfo total = Solaris10OSMemoryHelper.getSwapUsage(requestEnv);
    if (null == total || null == total.getTotalSwapSpace())
    {
      return null;
    }
    return total.getTotalSwapSpace() * 1024.0 * 1024.0;
  }

  /**
   * The offset of the time zone from UTC now, in minutes: that of the time zone region when the
   * JVM knows it, else the one the host reports (date +%z).
   */
  public static Integer deltaToUTC(Properties requestEnv, String timeZoneRegion) throws FetchletException
  {
    if (null != timeZoneRegion && !timeZoneRegion.trim().isEmpty())
    {
      TimeZone tz = TimeZone.getTimeZone(timeZoneRegion.trim());
      // an unknown id gives GMT: only trust it when the region really is GMT/UTC
      if (!"GMT".equals(tz.getID()) || timeZoneRegion.trim().matches("(?i)(Etc/)?(GMT|UTC|UCT|Universal|Zulu).*"))
      {
        return tz.getOffset(System.currentTimeMillis()) / 60000;
      }
    }
    return parseUtcOffset(Exec.exec(requestEnv, DATE_Z_CMD));
  }

  /** "+0530" or "-07:00" as minutes; null when not an offset. */
  static Integer parseUtcOffset(String out)
  {
    if (null == out)
    {
      return null;
    }
    Matcher m = UTC_OFFSET_PATTERN.matcher(out.trim());
    if (!m.find())
    {
      return null;
    }
    int minutes = Integer.parseInt(m.group(2)) * 60 + Integer.parseInt(m.group(3));
    return "-".equals(m.group(1)) ? -minutes : minutes;
  }

  /** The current run level (who -r). */
  public static String getRunLevel(Properties requestEnv) throws FetchletException
  {
    String out = Exec.exec(requestEnv, WHO_R_CMD);
    Matcher m = RUN_LEVEL_PATTERN.matcher(null == out ? "" : out);
    return m.find() ? m.group(1) : null;
  }

  /**
   * The virtual memory limit of a process in MB (ulimit -v); null when unlimited.
   */
  public static Double getMaxProcessVirtMem(Properties requestEnv) throws FetchletException
  {
    Long kb = parseUlimit(Exec.exec(requestEnv, ULIMIT_V_CMD));
    return (null == kb) ? null : Double.valueOf(kb / 1024.0);
  }

  /** A ulimit value; null for "unlimited" or no value. */
  static Long parseUlimit(String out)
  {
    if (null == out)
    {
      return null;
    }
    String v = out.trim();
    if (v.isEmpty() || v.equalsIgnoreCase("unlimited"))
    {
      return null;
    }
    try
    {
      return Long.valueOf(v.split("\\s+")[0]);
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }
}
