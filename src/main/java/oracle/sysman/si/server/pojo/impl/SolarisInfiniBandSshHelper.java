/*
 * Collects InfiniBand fabric metrics on Solaris. Each method runs fabric commands through exec
 * with the request environment, then passes the raw text output and an asset identifier from
 * generateAssetUniqueValue to parsing overloads inherited from AbstractUnixInfiniBandSshHelper.
 * Every method is static and runs its own commands, so no output is cached or shared between
 * calls. A failure of ibnetdiscover propagates as FetchletException, whereas a failure of sminfo
 * is tolerated.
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

/**
 * SSH helper class for Solaris InfiniBand targets.
 *
 */
public class SolarisInfiniBandSshHelper extends AbstractUnixInfiniBandSshHelper {
    static Logger logger = LoggerFactory.getLogger(SolarisInfiniBandSshHelper.class);

    static List<FabricInfoConfig> getFabricBasicInfo (Properties requestEnv)
        throws FetchletException {
        // No command is run here; the result is built from the asset identifier alone.
        return getFabricBasicInfo(generateAssetUniqueValue(requestEnv));
    }
  
    static List<FabricElementConfig> getFabricElement (Properties requestEnv)
        throws FetchletException {
        // Runs first, so if it throws, sminfo is never attempted.
        String ibOut = exec(requestEnv, "/usr/sbin/ibnetdiscover");
        String srvName = generateAssetUniqueValue(requestEnv);
        // Stays null when sminfo fails, and that null is what reaches the parser.
        String smOut = null;

        try {
            smOut = exec(requestEnv, "/usr/sbin/sminfo");
        } catch (FetchletException e) {
            // Logs only the cause, at info level, and carries on, so a failed sminfo does not fail
            // the whole metric.
            logger.info("failed to execute sminfo", e.getCause());
        }

        // The fourth argument is passed as null.
        return getFabricElement(srvName, ibOut, smOut, null);
    }

    static List<FabricExtElementConfig> getFabricExtElement (Properties requestEnv)
        throws FetchletException {
        String ibOut = exec(requestEnv, "/usr/sbin/ibnetdiscover");
        String srvName = generateAssetUniqueValue(requestEnv);

        // Uses the two-argument inherited overload, since sminfo output is not needed here.
        return getFabricExtElement(srvName, ibOut);
    }

    static List<FabricLinkConfig> getFabricLink (Properties requestEnv)
        throws FetchletException {
        String ibOut = exec(requestEnv, "/usr/sbin/ibnetdiscover");
        String srvName = generateAssetUniqueValue(requestEnv);

        return getFabricLink(srvName, ibOut);
    }

    static List<FabricMgmtGatewayConfig> getFabricMgmtGateway (Properties requestEnv)
        throws FetchletException {
        String ibOut = exec(requestEnv, "/usr/sbin/ibnetdiscover");
        String srvName = generateAssetUniqueValue(requestEnv);

        return getFabricMgmtGateway(srvName, ibOut);
    }

    static List<FabricPortConfig> getFabricPort (Properties requestEnv)
        throws FetchletException {
        String ibOut = exec(requestEnv, "/usr/sbin/ibnetdiscover");
        String srvName = generateAssetUniqueValue(requestEnv);

        // Follows the same two steps as the other fabric methods: the command output first, then
        // the identifier, both handed to the inherited overload.
        return getFabricPort(srvName, ibOut);
    }

}
