// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMEnvironment (the server is not available here).
package oracle.sysman.emSDK.agent.client;

import java.util.HashMap;

public class TMEnvironment extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;

    public TMEnvironment() {
    }
}
