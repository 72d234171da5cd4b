package oracle.sysman.si.core.os.networking;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBandwidthConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBondingConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Platform-specific source of data link metrics. Each method builds one list of metric rows from
 * the request environment in p, and reports collection failures as FetchletException.
 */
public interface DataLinkDelegate
{
  List<NetworkDataLinkTgtComp>             getNetworkDataLinkTgtComp(Properties p) throws FetchletException;
  List<NetworkDataLinkLAGConfig>           getNetworkDataLinkLAGConfig(Properties p) throws FetchletException;
  List<NetworkDataLinkLAGMembersConfig>    getNetworkDataLinkLAGMembersConfig(Properties p) throws FetchletException;
  List<NetworkDataLinkBondingConfig>       getNetworkDataLinkBondingConfig(Properties p) throws FetchletException;
  List<NetworkDataLinkBridgeConfig>        getNetworkDataLinkBridgeConfig(Properties p) throws FetchletException;
  List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties p) throws FetchletException;
  List<NetworkDataLinkPerformance>         getNetworkDataLinkPerformance(Properties p) throws FetchletException;
  List<NetworkDataLinkBandwidthConfig>     getNetworkDataLinkBandwidthConfig(Properties p) throws FetchletException;
}
