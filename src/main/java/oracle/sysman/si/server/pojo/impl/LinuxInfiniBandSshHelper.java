/*
 * Collects InfiniBand fabric data from a Linux host. Each method runs the fabric tools through the
 * two-argument exec and passes their raw output to a parser it inherits. The host's unique asset
 * value goes with it as the server name. Every call runs /usr/sbin/ibnetdiscover again, so no
 * output is shared between collections. The fabric-element collection also runs /usr/sbin/sminfo.
 */
package oracle.sysman.si.server.pojo.impl;

import java.util.List;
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

public class LinuxInfiniBandSshHelper extends AbstractUnixInfiniBandSshHelper {

    static Logger logger = LoggerFactory.getLogger(LinuxInfiniBandSshHelper.class);

    static List<FabricInfoConfig> getFabricBasicInfo(Properties requestEnv) throws FetchletException {
        // This collection runs no command; it builds its result only from the asset value taken
        // from the request.
        return getFabricBasicInfo(generateAssetUniqueValue(requestEnv));
    }

    static List<FabricElementConfig> getFabricElement(Properties requestEnv) throws FetchletException {
        // ibnetdiscover runs before the asset value is generated. A failing command therefore
        // stops the collection before that step.
        String ibOut = exec(requestEnv, "/usr/sbin/ibnetdiscover");
        String srvName = generateAssetUniqueValue(requestEnv);
        String smOut = exec(requestEnv, "/usr/sbin/sminfo");
        // The fourth argument is passed as null; only the ibnetdiscover and sminfo outputs go to
        // the parser.
        return getFabricElement(srvName, ibOut, smOut, null);
    }

    static List<FabricExtElementConfig> getFabricExtElement(Properties requestEnv) throws FetchletException {
        String ibOut = exec(requestEnv, "/usr/sbin/ibnetdiscover");
        String srvName = generateAssetUniqueValue(requestEnv);
        // Fabric elements, links, gateways and ports all come from ibnetdiscover output alone,
        // parsed in different ways.
        return getFabricExtElement(srvName, ibOut);
    }

    static List<FabricLinkConfig> getFabricLink(Properties requestEnv) throws FetchletException {
        String ibOut = exec(requestEnv, "/usr/sbin/ibnetdiscover");
        String srvName = generateAssetUniqueValue(requestEnv);
        return getFabricLink(srvName, ibOut);
    }

    static List<FabricMgmtGatewayConfig> getFabricMgmtGateway(Properties requestEnv) throws FetchletException {
        String ibOut = exec(requestEnv, "/usr/sbin/ibnetdiscover");
        String srvName = generateAssetUniqueValue(requestEnv);
        return getFabricMgmtGateway(srvName, ibOut);
    }

    static List<FabricPortConfig> getFabricPort(Properties requestEnv) throws FetchletException {
        String ibOut = exec(requestEnv, "/usr/sbin/ibnetdiscover");
        String srvName = generateAssetUniqueValue(requestEnv);
        return getFabricPort(srvName, ibOut);
    }
}
