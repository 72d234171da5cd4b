package oracle.sysman.si.core.os.common;

import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.host.metrics.TtyActivity;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * The terminal activity of a Linux host.
 */
public class LinuxIOActivityHelper
{
  private LinuxIOActivityHelper()
  {
  }

  /**
   * The receive and transmit interrupts per second of all serial lines together (sar -y);
   * Linux counts no terminal characters.
   */
  public static TtyActivity getTtyActivity(Properties requestEnv) throws FetchletException
  {
    // TTY rcvin/s xmtin/s framerr/s prtyerr/s brk/s ovrun/s, one Average row per line (summed)
    Map<String, Double> y = LinuxOSMemoryHelper.sar(requestEnv, "-y");
    return new TtyActivity(null, null, null, y.get("rcvin"), y.get("xmtin"), null);
  }
}
