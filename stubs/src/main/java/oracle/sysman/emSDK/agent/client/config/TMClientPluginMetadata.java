// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.config.TMClientPluginMetadata (the server is not available here).
package oracle.sysman.emSDK.agent.client.config;

import oracle.sysman.emSDK.agent.TargetID;

/** Plug-in metadata held by the management server; none is deployed here, so lookups find nothing. */
public class TMClientPluginMetadata {
    public TMClientPluginMetadata() {
    }

    public String getAgentId(TargetID target) {
        return null;
    }

    public String getTargetTypeMetadata(String targetType, String agentId) throws oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException {
        return null;
    }

    public String getTargetMetadata(TargetID target) throws oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException {
        return null;
    }
}
