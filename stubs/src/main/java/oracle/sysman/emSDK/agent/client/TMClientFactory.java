// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMClientFactory (the server is not available here).
package oracle.sysman.emSDK.agent.client;

import oracle.sysman.emSDK.agent.TargetID;

public class TMClientFactory {
    public enum Implementation {
        REMOTE_CLIENT,
        LOCAL_CLIENT
    }

    private static final TMClientFactory s_default = new TMClientFactory();
    private static Implementation s_impl = Implementation.REMOTE_CLIENT;

    protected TMClientFactory() {
    }

    public static TMClientFactory getDefaultTMClientFactory() {
        return s_default;
    }

    public static void loadImplementation(Implementation impl) {
        s_impl = impl;
    }

    public static Implementation getImplementation() {
        return s_impl;
    }

    public static TMClient getTMClient(String agentURL) {
        return s_default.createTMClient(agentURL);
    }

    /** The agent monitoring the target would come from the repository, which is not available. */
    public static TMClient getTMClient(TargetID target) throws java.sql.SQLException {
        return s_default.createTMClient(target);
    }

    public TMClient createTMClient(String agentURL) {
        return new TMClient(agentURL);
    }

    public TMClient createTMClient(TargetID target) {
        TMClient client = new TMClient(null);
        client.setTargetContext(target);
        return client;
    }
}
