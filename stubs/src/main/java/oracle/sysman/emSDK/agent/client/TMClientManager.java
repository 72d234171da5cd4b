// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMClientManager (the server is not available here).
package oracle.sysman.emSDK.agent.client;

import oracle.sysman.emSDK.agent.client.config.TMClientPluginMetadata;
import oracle.sysman.emSDK.agent.client.config.TMClientSSHExecutor;

public class TMClientManager {
    private static final TMClientManager s_instance = new TMClientManager();

    private final TMClientPluginMetadata m_pluginMetadata = new TMClientPluginMetadata();
    private final TMClientSSHExecutor m_sshExecutor = new TMClientSSHExecutor();

    protected TMClientManager() {
    }

    public static TMClientManager getInstance() {
        return s_instance;
    }

    public TMClientPluginMetadata getPluginMetadata() {
        return m_pluginMetadata;
    }

    public TMClientSSHExecutor getSSHExecutor() {
        return m_sshExecutor;
    }
}
