// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.config.TMClientSSHExecutor (the server is not available here).
package oracle.sysman.emSDK.agent.client.config;

import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;

public class TMClientSSHExecutor {
    public TMClientSSHExecutor() {
    }

    /** No proxy is configured here; the session is left as it is. */
    public void setProxyInSession(Object session) {
    }

    public TMSSHAuthScheme getSSHAuthSchemeForAgent(String agentURL) throws Exception {
        throw new UnsupportedOperationException("SSH credentials of agent " + agentURL
            + " come from the management server, which is not available");
    }
}
