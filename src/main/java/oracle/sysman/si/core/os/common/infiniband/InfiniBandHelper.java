package oracle.sysman.si.core.os.common.infiniband;

import java.util.List;
import java.util.Locale;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.common.infiniband.InfiniBandSshHelper;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;

/**
 * The InfiniBand fabric metrics of a host, from the OFED tools run on it through the host's
 * session: the asset is the host (its name), the topology comes from ibnetdiscover and the
 * subnet manager from sminfo.
 */
public class InfiniBandHelper extends InfiniBandSshHelper
{
  private static final Logger logger = LoggerFactory.getLogger(InfiniBandHelper.class);

  /** Seconds an OFED tool may run (a fabric discovery walks the whole fabric). */
  protected static final long IB_CMD_TIMEOUT_SECS = 300;

  /**
   * Texts of the errors of the OFED tools (ibstat...) when the InfiniBand kernel modules are not
   * loaded, there is no channel adapter or the tools are not installed.
   */
  private static final String[] MODULE_NOT_LOADED_MARKERS = {
    "is ib_umad module loaded", "umad_init", "can't open umad port", "umad_get_cas_names", "no ib devices found",
    "can't read abi version", "stat of ib device", "no such file or directory", "command not found", "not found",
    "no hca", "cannot find any ca" };

  /**
   * Whether the error of an OFED tool leaves the InfiniBand modules loaded, i.e. is a real
   * failure; false when the message tells the modules (or the adapters, or the tools) are not
   * there, a normal case on hosts without InfiniBand.
   */
  public static boolean isInfiniBandModuleLoaded(String errorMessage)
  {
    if (errorMessage == null)
    {
      return true;
    }
    String msg = errorMessage.toLowerCase(Locale.ROOT);
    for (String marker : MODULE_NOT_LOADED_MARKERS)
    {
      if (msg.contains(marker))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Runs an OFED tool on the target of the request and answers its output.
   */
  protected static String exec(Properties requestEnv, String cmd) throws FetchletException
  {
    return Exec.exec(requestEnv, new String[] { cmd }, IB_CMD_TIMEOUT_SECS);
  }

  /**
   * The unique value of the asset: the host name.
   */
  protected static String generateAssetUniqueValue(Properties requestEnv) throws FetchletException
  {
    String hostName = UnixOperatingSystemUtils.getHostName(requestEnv);
    if (hostName == null || hostName.isEmpty())
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                  "Cannot get the host name for the InfiniBand fabric");
    }
    return hostName;
  }

  // The collectors, for the given locations of ibnetdiscover and sminfo.

  protected static List<FabricInfoConfig> collectFabricBasicInfo(Properties requestEnv) throws FetchletException
  {
    return getFabricBasicInfo(generateAssetUniqueValue(requestEnv));
  }

  protected static List<FabricElementConfig> collectFabricElement(Properties requestEnv, String ibnetdiscover,
                                                                  String sminfo)
    throws FetchletException
  {
    String ibOut = exec(requestEnv, ibnetdiscover);
    String name = generateAssetUniqueValue(requestEnv);
    String smOut = null;
    try
    {
      smOut = exec(requestEnv, sminfo);
    }
    catch (FetchletException e)
    {
      // the subnet manager details are optional
      logger.info("failed to execute " + sminfo + ": " + e.getMessage());
    }
    return getFabricElement(name, ibOut, smOut, null);
  }

  protected static List<FabricExtElementConfig> collectFabricExtElement(Properties requestEnv, String ibnetdiscover)
    throws FetchletException
  {
    return getFabricExtElement(generateAssetUniqueValue(requestEnv), exec(requestEnv, ibnetdiscover));
  }

  protected static List<FabricMgmtGatewayConfig> collectFabricMgmtGateway(Properties requestEnv, String ibnetdiscover)
    throws FetchletException
  {
    return getFabricMgmtGateway(generateAssetUniqueValue(requestEnv), exec(requestEnv, ibnetdiscover));
  }

  protected static List<FabricLinkConfig> collectFabricLink(Properties requestEnv, String ibnetdiscover)
    throws FetchletException
  {
    return getFabricLink(generateAssetUniqueValue(requestEnv), exec(requestEnv, ibnetdiscover));
  }

  protected static List<FabricPortConfig> collectFabricPort(Properties requestEnv, String ibnetdiscover)
    throws FetchletException
  {
    return getFabricPort(generateAssetUniqueValue(requestEnv), exec(requestEnv, ibnetdiscover));
  }
}
