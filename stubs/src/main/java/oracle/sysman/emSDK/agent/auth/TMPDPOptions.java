// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.auth.TMPDPOptions (the server is not available here).
package oracle.sysman.emSDK.agent.auth;

import java.util.Properties;

public class TMPDPOptions {
    private final Properties m_props = new Properties();

    protected TMPDPOptions() {
    }

    /** Privilege delegation options taken from the given properties; null when none are set. */
    public static TMPDPOptions getNonTrustedPDPOptions(Properties props) {
        if (props == null || props.isEmpty()) {
            return null;
        }
        TMPDPOptions options = new TMPDPOptions();
        options.m_props.putAll(props);
        return options;
    }

    public Properties getProperties() {
        return m_props;
    }
}
