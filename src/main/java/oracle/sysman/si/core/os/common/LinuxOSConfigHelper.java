package oracle.sysman.si.core.os.common;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * Operating system configuration values of a Linux host.
 */
public class LinuxOSConfigHelper
{
  static final String ULIMIT_V_CMD = "ulimit -v";
  static final String DATE_Z_CMD = "/bin/date +%z";

  private LinuxOSConfigHelper()
  {
  }

  /**
   * The virtual memory limit of a process in MB (ulimit -v); null when unlimited.
   */
  public static Integer getMaxProcVirtualMemory(Properties requestEnv) throws FetchletException
  {
    Long kb = Solaris10OSConfigHelper.parseUlimit(Exec.exec(requestEnv, ULIMIT_V_CMD));
    return (null == kb) ? null : Integer.valueOf((int) (kb / 1024L));
  }

  /**
   * The offset of the host's time zone from UTC now, in minutes (date +%z).
   */
  public static Integer getTimeZoneDelta(Properties requestEnv) throws FetchletException
  {
    return Solaris10OSConfigHelper.parseUtcOffset(Exec.exec(requestEnv, DATE_Z_CMD, true, true));
  }
}
