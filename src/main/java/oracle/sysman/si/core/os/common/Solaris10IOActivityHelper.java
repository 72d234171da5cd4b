package oracle.sysman.si.core.os.common;

import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.host.metrics.TtyActivity;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * The terminal activity of a Solaris host.
 */
public class Solaris10IOActivityHelper
{
  private Solaris10IOActivityHelper()
  {
  }

  /** Terminal characters and interrupts per second (sar -y). */
  public static TtyActivity getTtyActivity(Properties requestEnv) throws FetchletException
  {
    // rawch canch outch rcvin xmtin mdmin
    Map<String, String> y = Solaris10OSMemoryHelper.sar(requestEnv, "-y");
    return new TtyActivity(Solaris10OSMemoryHelper.toDouble(y.get("rawch")), Solaris10OSMemoryHelper.toDouble(y.get("canch")),
                           Solaris10OSMemoryHelper.toDouble(y.get("outch")), Solaris10OSMemoryHelper.toDouble(y.get("rcvin")),
                           Solaris10OSMemoryHelper.toDouble(y.get("xmtin")), Solaris10OSMemoryHelper.toDouble(y.get("mdmin")));
  }
}
