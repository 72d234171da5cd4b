package oracle.sysman.si.core.os.common.infiniband;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * The InfiniBand fabric metrics of a Linux (OFED tools in /usr/sbin) host.
 */
public class LinuxInfiniBandHelper extends InfiniBandHelper
{
  private static final String IBNETDISCOVER = "/usr/sbin/ibnetdiscover";
  private static final String SMINFO = "/usr/sbin/sminfo";

  public static List<FabricInfoConfig> getFabricBasicInfo(Properties requestEnv) throws FetchletException
  {
    return collectFabricBasicInfo(requestEnv);
  }

  public static List<FabricElementConfig> getFabricElement(Properties requestEnv) throws FetchletException
  {
    return collectFabricElement(requestEnv, IBNETDISCOVER, SMINFO);
  }

  public static List<FabricExtElementConfig> getFabricExtElement(Properties requestEnv) throws FetchletException
  {
    return collectFabricExtElement(requestEnv, IBNETDISCOVER);
  }

  public static List<FabricMgmtGatewayConfig> getFabricMgmtGateway(Properties requestEnv) throws FetchletException
  {
    return collectFabricMgmtGateway(requestEnv, IBNETDISCOVER);
  }

  public static List<FabricLinkConfig> getFabricLink(Properties requestEnv) throws FetchletException
  {
    return collectFabricLink(requestEnv, IBNETDISCOVER);
  }

  public static List<FabricPortConfig> getFabricPort(Properties requestEnv) throws FetchletException
  {
    return collectFabricPort(requestEnv, IBNETDISCOVER);
  }
}
